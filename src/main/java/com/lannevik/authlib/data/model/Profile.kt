/*
 * Holds a profile record read from JSON, binding each snake_case key to a camelCase property
 * through @JsonProperty.
 */
package com.lannevik.authlib.data.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * deletedAt is the only property declared nullable, and it has a default.
 */
data class Profile(
    @JsonProperty("app_client_id") val appClientId: String,
    @JsonProperty("backend_uid") val backendUid: String,
    @JsonProperty("created_at") val createdAt: String,
    @JsonProperty("deleted_at") val deletedAt: String? = "",
    @JsonProperty("id") val id: String,
    @JsonProperty("type") val type: String,
    @JsonProperty("updated_at") val updatedAt: String,
)
