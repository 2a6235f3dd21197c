/*
 * Checks how a stored lesson's category string maps to its category, display name and filter, and
 * how stored text is formatted. Unknown categories are rejected, and literal backslash-n sequences
 * become line breaks.
 */
package com.rensaren.vvapp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.rensaren.vvapp.repository.LessonCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LessonTest {

    @Test
    public void eachStoredCategoryMapsToItsCategoryNameAndFilterAndAnUnknownOneIsRejected() {
        Context app = RuntimeEnvironment.getApplication();
        // These are indexed by the enum's ordinal, so their order must match the declaration order
        // of LessonCategory. A category added without a name here makes the lookup throw an index
        // exception.
        String[] names = {"Hair", "Face", "Oral cavity", "Body", "Hand and nail", "Feet", "Sport"};
        for (LessonCategory category : LessonCategory.values()) {
            Lesson lesson = withCategory(category.getValue());
            assertEquals(category, lesson.getCategory());
            assertEquals(names[category.ordinal()], app.getString(lesson.getCategoryName()));
            // Only names are compared, so each filter constant is expected to share its category
            // constant's name.
            assertEquals(category.name(), lesson.getFilterByCategory().name());
        }
        // A string that matches no category's value should make all three getters throw.
        Lesson unknown = withCategory("eyes");
        assertThrows(IllegalArgumentException.class, unknown::getCategory);
        assertThrows(IllegalArgumentException.class, unknown::getCategoryName);
        assertThrows(IllegalArgumentException.class, unknown::getFilterByCategory);
    }

    @Test
    public void formattedTextTurnsStoredBackslashNIntoLineBreaks() {
        // In source, "\\n" is a backslash followed by n in the stored text, and the result must
        // hold real line breaks.
        assertEquals("Wet hair\nApply shampoo\n", text("Wet hair\\nApply shampoo\\n").getFormattedText());
        // Text that already holds real line breaks passes through unchanged.
        assertEquals("Rinse\nwell", text("Rinse\nwell").getFormattedText());
        // Null text formats to an empty string rather than throwing.
        assertEquals("", text(null).getFormattedText());
    }

    /**
     * Only the category varies; every other constructor argument is fixed so the category alone
     * drives the result.
     */
    private static Lesson withCategory(String category) {
        return new Lesson(1L, null, "t", "x", false, false, false, 1L, category);
    }

    private static Lesson text(String text) {
        return new Lesson(1L, null, "t", text, false, false, false, 1L, "hair");
    }
}
