/*
 * Nested verification object of a login request, carrying one optional token.
 */
package com.lannevik.dssl.login.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class VerificationPayload(root_oidc_token: String?) {
    @SerializedName("root_oidc_token")
    var root_oidc_token: String? = root_oidc_token

}
