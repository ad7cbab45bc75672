/*
 * Reads the sid and sub claims from a JSON user-info reply.
 */
package com.lannevik.authlib.data.model

import com.fasterxml.jackson.annotation.JsonProperty

data class UserInfo(
    @JsonProperty("sid") val sid: String,
    @JsonProperty("sub") val sub: String,
)
