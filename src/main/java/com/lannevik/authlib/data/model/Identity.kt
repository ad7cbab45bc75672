package com.lannevik.authlib.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The signed-in person (GET identities/{id}) and the accounts they hold.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Identity(
    @JsonProperty("id") val id: String,
    @JsonProperty("first_name") val firstName: String,
    @JsonProperty("last_name") val lastName: String,
    @JsonProperty("accounts") val accounts: List<Account> = emptyList(),
)
