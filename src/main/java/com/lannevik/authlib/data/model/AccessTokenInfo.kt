package com.lannevik.authlib.data.model

/**
 * The tokens of an account's login, with the identity's accounts.
 */
data class AccessTokenInfo(
    val accessToken: String,
    val idToken: String,
    val refreshToken: String,
    val identities: List<Account>,
)
