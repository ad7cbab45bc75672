/*
 * Lets a type supply the name text that search matches against.
 */
package com.lannevik.dssl.data.models.remote

interface Searchable {
    fun getSearchableName(): String
}
