/*
 * Lesson categories, each paired with a fixed string value. FilterTask matches lessons on the enum
 * constant itself, so the string plays no part in filtering.
 */
package com.rensaren.vvapp.repository;

public enum LessonCategory {
    HAIR("hair"),
    FACE("face"),
    ORAL_CAVITY("oralCavity"),
    BODY("body"),
    HAND_AND_NAIL("handAndNail"),
    FEET("feet"),
    SPORT("sport");

    /**
     * Read through getValue. A category's string differs from its constant name in some cases,
     * such as ORAL_CAVITY and "oralCavity".
     */
    private final String value;

    LessonCategory(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
