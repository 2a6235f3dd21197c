package com.rensaren.vvapp.model

import android.net.Uri

/**
 * The signed-in account as the sign-in flow reports it.
 */
data class User(
    val id: String,
    val fullName: String,
    val photoUrl: Uri?
)
