/*
 * Checks how LessonColors picks a lesson's background from the lessonImageBackground colour array,
 * using lessons that differ only in id.
 */
package com.rensaren.vvapp.extensions;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.rensaren.vvapp.R;
import com.rensaren.vvapp.model.Lesson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LessonColorsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void colourIsFirstForHashZeroLastForMultiplesOfNineElseTheHashModuloNine() {
        // Index 9 is read, so the array must hold at least ten colours.
        int[] colours = app.getResources().getIntArray(R.array.lessonImageBackground);
        assertEquals(colours[0], colour(2475355424L)); // "2475355424face".hashCode() == 0
        assertEquals(colours[0], colour(1024446965L)); // hash Integer.MIN_VALUE, negative even after abs
        assertEquals(colours[9], colour(6L)); // hash 53005203 == 9 * 5889467
        assertEquals(colours[2], colour(2L)); // hash 49311119, remainder 2
        assertEquals(colours[7], colour(1L)); // hash 48387598, remainder 7
    }

    private int colour(long id) {
        // Only id and category are set, and the category is always face, so the hash noted beside
        // each assertion changes only with the id.
        return LessonColors.getIndividualLessonColor(new Lesson(id, null, null, null, false, false, false, null, "face"), app);
    }
}
