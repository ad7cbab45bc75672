/*
 * Immutable record of an OTP request: phone, nonce, id and timestamps, all held as strings.
 */
package com.lannevik.dssl.login.model

import androidx.annotation.Keep

@Keep
data class RequestOTPModel(val created_at: String,
                           val deleted_at: String,
                           val id: String,
                           val nonce: String,
                           val phone: String,
                           val updated_at: String)
