package app.splash

/**
 * The startup stage represents a stage during startup
 */
enum class StartupStage {
    /** An unknown stage. **/
    UNKNOWN,

    /** Setup language preference stage. **/
    LANGUAGE_SETUP,

    /** On boarding stage. **/
    ON_BOARDING,

    /** Login stage. **/
    LOGIN,

    /** Profile setup stage. **/
    SETUP_PROFILE,

    /** Final home screen stage. **/
    HOME
}
