/*
 * Reads bodies shaped like {"error": {"message": ...}}; a missing error or message stays null.
 */
package com.lannevik.dssl.data.models.remote

import com.google.gson.annotations.SerializedName

data class ErrorResponseParser(@SerializedName("error") val error: Error?) {
    data class Error(@SerializedName("message") val message: String?)
}
