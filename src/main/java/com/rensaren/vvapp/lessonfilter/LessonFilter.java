/*
 * Exposes the lesson filtering as an RxJava Single. The Single wraps a FilterTask, so no filtering
 * runs until something subscribes, and each subscription runs it again on that subscriber's thread
 * or scheduler.
 */
package com.rensaren.vvapp.lessonfilter;

import com.rensaren.vvapp.repository.FilterType;
import com.rensaren.vvapp.model.Lesson;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LessonFilter {
    public static final LessonFilter INSTANCE = new LessonFilter();

    private LessonFilter() {
    }

    /**
     * Null arguments are rejected at once, before any Single is built. The lists are passed by
     * reference, so changes made to them before subscription show up in the result.
     */
    public final Single<List<Lesson>> filter(List<Lesson> lessons, List<? extends FilterType> filters) {
        Intrinsics.checkNotNullParameter(lessons, "lessons");
        Intrinsics.checkNotNullParameter(filters, "filters");

        Single filteredLessons = Single.fromCallable(new FilterTask<Lesson>(filters, lessons));
        Intrinsics.checkNotNullExpressionValue(filteredLessons, "Single.fromCallable {\n  \u2026redSet.toList()\n        }");
        return filteredLessons;
    }

}
