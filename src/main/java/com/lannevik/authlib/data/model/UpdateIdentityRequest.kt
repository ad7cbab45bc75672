/*
 * Shapes the JSON body for an identity update: both names, plus an optional unverified email and
 * Verification.
 */
package com.lannevik.authlib.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class UpdateIdentityRequest(
  @get:JsonProperty("first_name") val firstName: String,
  @get:JsonProperty("last_name") val lastName: String,
  @get:JsonProperty("unverified_email") val unverifiedEmail: String? = null,
  @get:JsonProperty("verification") var verification: Verification? = null,
)
