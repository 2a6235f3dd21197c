/*
 * Filter options passed to FilterTask. ALL and the category values add lessons, while NEW and
 * FAVORITES narrow the selection.
 */
package com.rensaren.vvapp.repository;

public enum FilterType {
    ALL,
    NEW,
    FAVORITES,
    HAIR,
    FACE,
    ORAL_CAVITY,
    BODY,
    HAND_AND_NAIL,
    FEET,
    SPORT
}
