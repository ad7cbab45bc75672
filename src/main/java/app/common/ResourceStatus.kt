/*
 * States a Resource carries; its factories set only LOADING, SUCCESS and ERROR.
 */
package app.common

enum class ResourceStatus {
    SUCCESS,
    ERROR,
    LOADING,
    AUTO_VERIFYING,
    EXISTING_USER,
    NEW_USER,
    INCORRECT_OTP
}
