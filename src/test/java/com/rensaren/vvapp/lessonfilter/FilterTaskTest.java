/*
 * Runs FilterTask over four fixed lessons that cover each mix of new and favourite across hair,
 * face and sport, and compares the titles it keeps. Category filters join their lessons. NEW and
 * FAVORITES then cut down what the categories gave, or cut down all lessons when no category is
 * chosen.
 */
package com.rensaren.vvapp.lessonfilter;

import static org.junit.Assert.assertEquals;

import com.rensaren.vvapp.model.Lesson;
import com.rensaren.vvapp.repository.FilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.rensaren.vvapp.repository.FilterType.ALL;
import static com.rensaren.vvapp.repository.FilterType.FACE;
import static com.rensaren.vvapp.repository.FilterType.FAVORITES;
import static com.rensaren.vvapp.repository.FilterType.HAIR;
import static com.rensaren.vvapp.repository.FilterType.NEW;

@RunWith(RobolectricTestRunner.class)
public class FilterTaskTest {
    private final List<Lesson> lessons = Arrays.asList(
            lesson("hair new favourite", "hair", true, true),
            lesson("hair read", "hair", false, false),
            lesson("face new", "face", true, false),
            lesson("sport read favourite", "sport", false, true));

    @Test
    public void categoriesAddUpNewAndFavoritesNarrowOrPickFromAllWhenNothingIsSelected() {
        // Union, in the lessons' order and without repeats.
        assertEquals("[hair new favourite, hair read, face new]", titles(FACE, HAIR));
        assertEquals("[hair new favourite, hair read, face new, sport read favourite]", titles(HAIR, ALL));
        // Narrowing of the selection.
        assertEquals("[hair new favourite]", titles(HAIR, NEW));
        assertEquals("[hair new favourite]", titles(HAIR, FAVORITES));
        assertEquals("[hair new favourite, face new]", titles(ALL, NEW));
        // ALL gives all four lessons, FAVORITES leaves the first and last, and NEW then leaves
        // only the first.
        assertEquals("[hair new favourite]", titles(ALL, FAVORITES, NEW));
        // With no category selected, New and Favorites pick from all lessons.
        assertEquals("[hair new favourite, face new]", titles(NEW));
        assertEquals("[hair new favourite, sport read favourite]", titles(FAVORITES));
        // An empty filter list keeps nothing.
        assertEquals("[]", titles());
    }

    private String titles(FilterType... filters) {
        List<String> titles = new ArrayList<>();
        // call() runs the task on the test thread, so its result is ready at once.
        for (Lesson lesson : new FilterTask<Lesson>(Arrays.asList(filters), lessons).call()) {
            titles.add(lesson.getTitle());
        }
        return titles.toString();
    }

    private static Lesson lesson(String title, String category, boolean isNew, boolean favourite) {
        // The id is taken from the title's hash, so each lesson's id follows from its title.
        return new Lesson((long) title.hashCode(), "", title, "text", favourite, false, isNew, 1L, category);
    }
}
