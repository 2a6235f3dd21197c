/*
 * Builds the filtered lesson list for one set of filter choices, and runs it as a Callable so the
 * caller decides when and on which thread it happens. Category filters are applied first, each
 * adding its matching lessons to a single ordered set. FAVORITES and then NEW are applied next,
 * and each works on whatever that set already holds. The set is returned as a list. The class
 * holds no state besides the two lists passed to its constructor, so a single instance gives the
 * same result on every call as long as those lists don't change.
 */
package com.rensaren.vvapp.lessonfilter;

import com.rensaren.vvapp.repository.FilterType;
import com.rensaren.vvapp.repository.LessonCategory;
import com.rensaren.vvapp.model.Lesson;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads both lists as raw types, so any element of lessons that is not a Lesson fails with
 * ClassCastException once a category, favorites or new check reaches it.
 */
final class FilterTask<V> implements Callable<List<? extends Lesson>> {
    /**
     * Only membership is checked, so duplicate entries and their order have no effect on the
     * result.
     */
    final List filters;
    final List lessons;

    FilterTask(List filters, List lessons) {
        this.filters = filters;
        this.lessons = lessons;
    }

    @Override
    public final List<Lesson> call() {
        // A LinkedHashSet drops repeated lessons (by the Lesson type's equals/hashCode) and keeps
        // first-insertion order, so ALL combined with a category does not list any lesson twice.
        LinkedHashSet filteredLessons = new LinkedHashSet();

        // ALL copies every lesson in input order, and the category blocks below then add nothing
        // new.
        if (this.filters.contains(FilterType.ALL)) {
            filteredLessons.addAll(this.lessons);
        }

        // Category blocks always run in the fixed order HAIR, FACE, ORAL_CAVITY, BODY,
        // HAND_AND_NAIL, FEET, SPORT, whatever order the filters list uses: lessons [A(face),
        // B(hair)] with filters [FACE, HAIR] give [B, A].
        if (this.filters.contains(FilterType.HAIR)) {
            Iterable source = this.lessons;
            Collection matching = new ArrayList();
            for (Object lesson : source) {
                // Categories are compared by enum identity, not by their string value.
                if ((((Lesson) lesson).getCategory() == LessonCategory.HAIR ? 1 : 0) != 0) {
                    matching.add(lesson);
                }
            }
            filteredLessons.addAll(matching);
        }

        if (this.filters.contains(FilterType.FACE)) {
            Iterable source = this.lessons;
            Collection matching = new ArrayList();
            for (Object lesson : source) {
                if ((((Lesson) lesson).getCategory() == LessonCategory.FACE ? 1 : 0) != 0) {
                    matching.add(lesson);
                }
            }
            filteredLessons.addAll(matching);
        }

        if (this.filters.contains(FilterType.ORAL_CAVITY)) {
            Iterable source = this.lessons;
            Collection matching = new ArrayList();
            for (Object lesson : source) {
                if ((((Lesson) lesson).getCategory() == LessonCategory.ORAL_CAVITY ? 1 : 0) != 0) {
                    matching.add(lesson);
                }
            }
            filteredLessons.addAll(matching);
        }

        if (this.filters.contains(FilterType.BODY)) {
            Iterable source = this.lessons;
            Collection matching = new ArrayList();
            for (Object lesson : source) {
                if ((((Lesson) lesson).getCategory() == LessonCategory.BODY ? 1 : 0) != 0) {
                    matching.add(lesson);
                }
            }
            filteredLessons.addAll(matching);
        }

        if (this.filters.contains(FilterType.HAND_AND_NAIL)) {
            Iterable source = this.lessons;
            Collection matching = new ArrayList();
            for (Object lesson : source) {
                if ((((Lesson) lesson).getCategory() == LessonCategory.HAND_AND_NAIL ? 1 : 0) != 0) {
                    matching.add(lesson);
                }
            }
            filteredLessons.addAll(matching);
        }

        if (this.filters.contains(FilterType.FEET)) {
            Iterable source = this.lessons;
            Collection matching = new ArrayList();
            for (Object lesson : source) {
                if ((((Lesson) lesson).getCategory() == LessonCategory.FEET ? 1 : 0) != 0) {
                    matching.add(lesson);
                }
            }
            filteredLessons.addAll(matching);
        }

        if (this.filters.contains(FilterType.SPORT)) {
            Iterable source = this.lessons;
            Collection matching = new ArrayList();
            for (Object lesson : source) {
                if ((((Lesson) lesson).getCategory() == LessonCategory.SPORT ? 1 : 0) != 0) {
                    matching.add(lesson);
                }
            }
            filteredLessons.addAll(matching);
        }

        Iterable source;

        // Favorites and new narrow the current selection, or select from all lessons when nothing is selected yet
        if (this.filters.contains(FilterType.FAVORITES)) {
            // If FAVORITES is the only filter, the set is still empty at this point, so the result
            // is every favorite lesson in input order.
            if (filteredLessons.isEmpty()) {
                source = this.lessons;
                Collection matching = new ArrayList();
                for (Object lesson : source)
                    if (((Lesson) lesson).isInFavorites()) {
                        matching.add(lesson);
                    }
                filteredLessons.addAll(matching);
            } else {
                // The matches are collected into a separate list before the set is cleared and
                // refilled, because removing elements from the set while iterating it would throw
                // ConcurrentModificationException. Refilling keeps the surviving lessons in their
                // original order.
                Iterable selected = (Iterable) filteredLessons;
                Collection matching = new ArrayList();
                for (Object lesson : selected)
                    if (((Lesson) lesson).isInFavorites()) {
                        matching.add(lesson);
                    }
                Collection selectedLessons = matching;
                filteredLessons.clear();
                filteredLessons.addAll(selectedLessons);
            }
        }

        // Runs after FAVORITES, so [FAVORITES, NEW] gives the lessons that are both favorite and
        // new.
        if (this.filters.contains(FilterType.NEW)) {
            if (filteredLessons.isEmpty()) {
                source = this.lessons;
                Collection matching = new ArrayList();
                for (Object lesson : source)
                    if (((Lesson) lesson).isNew()) {
                        matching.add(lesson);
                    }
                filteredLessons.addAll(matching);
            } else {
                Iterable selected = (Iterable) filteredLessons;
                Collection matching = new ArrayList();
                for (Object lesson : selected)
                    if (((Lesson) lesson).isNew()) {
                        matching.add(lesson);
                    }
                Collection selectedLessons = matching;
                filteredLessons.clear();
                filteredLessons.addAll(selectedLessons);
            }
        }

        // Gives back a list copy in set order, and an empty list when no filter matched or the
        // filters list was empty.
        return CollectionsKt.toList(filteredLessons);
    }
}
