/*
 * Reads the JSON reply to an OTP request into its id, phone and nonce.
 */
package com.lannevik.authlib.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class RequestOTPResponse(
  @JsonProperty("id") val id: String,
  @JsonProperty("phone") val phone: String,
  @JsonProperty("nonce") val nonce: String,
)
