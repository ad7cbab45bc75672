/*
 * Immutable pair of a user id and its token.
 */
package com.lannevik.dssl.login.model

import androidx.annotation.Keep

@Keep
data class UserInfoModel(val user_id: Int,
                         val token: String)
