/*
 * Enumerates three verify methods: none, SMS or call.
 */
package app.login.model

enum class VerifyMethod {
    NONE,
    SMS,
    CALL
}
