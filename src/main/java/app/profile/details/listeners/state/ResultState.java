/*
 * Two-valued outcome of an operation: SUCCESS or ERROR.
 */
package app.profile.details.listeners.state;

public enum ResultState {
    SUCCESS,
    ERROR,
}
