/*
 * Reads the JSON returned after an identity update: the user's id, names, phone, verified and
 * unverified email, and a list of Account entries.
 */
package com.lannevik.authlib.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are ignored, and every listed field is non-nullable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UpdateIdentityResponse(
  @JsonProperty("accounts") val accounts: List<Account>,
  @JsonProperty("unverified_email") val unverifiedEmail: String,
  @JsonProperty("email") val email: String,
  @JsonProperty("first_name") val firstName: String,
  @JsonProperty("id") val id: String,
  @JsonProperty("last_name") val lastName: String,
  @JsonProperty("phone") val phone: String,
)
