/*
 * Last step of LessonManager.getLessons. It runs the loaded lessons through LessonFilter with the
 * filter list given at construction.
 */
package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.model.Lesson;
import com.rensaren.vvapp.lessonfilter.LessonFilter;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

final class LessonFilterMapper<T, R> implements Function {

    LessonFilterMapper(List list) {
        this.filters = list;
    }

    final List filters;

    @Override
    public Object apply(Object o) {
        // The raw apply casts its input to List, so a non-list input throws ClassCastException.
        return filter((List) o);
    }

    public final SingleSource<? extends List<Lesson>> filter(List<Lesson> lessons) {
        return LessonFilter.INSTANCE.filter(lessons, filters);
    }
}
