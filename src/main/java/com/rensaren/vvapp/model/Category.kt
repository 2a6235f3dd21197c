/*
 * Holds two Int values and a filter, with the new and favorites filters defaulting to NEW and
 * FAVORITES.
 */
package com.rensaren.vvapp.model

import com.rensaren.vvapp.repository.FilterType

data class Category(
    val name: Int,
    val icon: Int,
    val filter: FilterType,
    val filterNew: FilterType = FilterType.NEW,
    val filterFavorites: FilterType = FilterType.FAVORITES
)
