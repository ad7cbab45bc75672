package com.lannevik.authlib.data.model

/**
 * What a login to the identity gives the app: its id token and the identity's accounts.
 */
data class LoginResult(
    val idToken: String?,
    val accountsList: List<Account>,
)
