/*
 * Four navigation states, declared in order from BACK through COMPLETED.
 */
package app.onboarding.model

enum class NavState {
    BACK, INTERMEDIATE, LAST, COMPLETED
}
