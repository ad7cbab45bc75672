/*
 * Enumerates the round 2 states, from UNKNOWN through YET_TO_START, STARTED and LIMIT_EXHAUSTED to
 * ENDED.
 */
package app.home.listeners

enum class Round2State {
    UNKNOWN,
    YET_TO_START,
    STARTED,
    LIMIT_EXHAUSTED,
    ENDED,
}
