package com.lannevik.dssl.utils

/**
 * Keys of the contest API's responses that more than one class reads.
 */
object Constants {
    /** In version_check's "android" entry of a version code: the minimum version it needs. */
    const val ANDROID_APP_MIN_VERSION_KEY_API = "min_version"
}
