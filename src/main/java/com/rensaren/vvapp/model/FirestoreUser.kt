/*
 * Holds a nullable id and favorites list, plus constants naming both fields.
 */
package com.rensaren.vvapp.model

data class FirestoreUser(
    var id: String? = null,
    var favorites: List<Long>? = null
) {
    companion object {
        const val FIELD_ID = "id"
        const val FIELD_FAVORITES = "favorites"
    }
}
