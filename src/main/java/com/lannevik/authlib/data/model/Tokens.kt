/*
 * Groups an access token and an ID token into one value.
 */
package com.lannevik.authlib.data.model

data class Tokens(
    val accessToken: String,
    val idToken: String,
)
