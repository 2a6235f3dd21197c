package com.rensaren.vvapp.lessonfilter;

import com.rensaren.vvapp.repository.FilterType;
import com.rensaren.vvapp.model.Lesson;

import e.d.j_2;

import g.n.c.k;

import java.util.List;

public final class LessonFilter {
    public static final LessonFilter INSTANCE = new LessonFilter();

    private LessonFilter() {
    }

    /**
     * Builds a deferred filter: nothing is computed until the returned object is subscribed, and
     * each subscription re-runs the whole filter.
     */
    public final j_2<List<Lesson>> filter(List<Lesson> lessons, List<? extends FilterType> filters) {
        k.d(lessons, "lessons");
        k.d(filters, "filters");

        j_2 filteredLessons = j_2.j(new FilterTask<Lesson>(filters, lessons));
        k.c(filteredLessons, "Single.fromCallable {\n  \u2026redSet.toList()\n        }");
        return filteredLessons;
    }

}
