/*
 * Carries an OTP with its nonce and phone; @get: applies each JSON name when serialized.
 */
package com.lannevik.authlib.data.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Verification(
  @get:JsonProperty("nonce") val nonce: String,
  @get:JsonProperty("otp") val otp: String,
  @get:JsonProperty("phone") val phone: String,
)
