package app.common

/**
 * A generic class that holds a value with its loading status.
 */

data class Resource<out T>(val status: ResourceStatus, val data: T?, val message: String?) {}
