package app.common

/**
 * A generic class that holds a value with its loading status.
 */

data class Resource<out T>(@JvmField val status: ResourceStatus, @JvmField val data: T? = null, @JvmField val message: String? = null) {
    companion object {
        fun <T> loading(): Resource<T> = Resource(ResourceStatus.LOADING)

        fun <T> success(data: T?): Resource<T> = Resource(ResourceStatus.SUCCESS, data)

        fun <T> error(message: String?, data: T?): Resource<T> = Resource(ResourceStatus.ERROR, data, message)
    }
}
