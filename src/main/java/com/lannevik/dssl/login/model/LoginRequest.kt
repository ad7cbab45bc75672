/*
 * Request body for login; Gson writes the nullable user id, the mobile number and a nested
 * verification payload under the same snake_case keys.
 */
package com.lannevik.dssl.login.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class LoginRequest(user_id: Int?, mobile: String, verification_payload: VerificationPayload) {
    @SerializedName("user_id")
    var user_id: Int? = user_id
    @SerializedName("mobile")
    var mobile: String = mobile
    @SerializedName("verification_payload")
    var verification_payload: VerificationPayload = verification_payload
}
