package com.lannevik.authlib.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * An account of an identity, with the app profiles opened under it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Account(
    @JsonProperty("id") val id: String,
    @JsonProperty("profiles") val profiles: List<Profile>? = null,
)
