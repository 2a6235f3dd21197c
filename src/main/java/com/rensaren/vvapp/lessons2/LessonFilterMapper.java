package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.model.Lesson;
import com.rensaren.vvapp.ui.filter.LessonsFilter;

import e.d.n;

import java.util.List;

final class LessonFilterMapper<T, R> implements e.d.r.d_2 {

    LessonFilterMapper(List list) {
        this.filters = list;
    }

    final List filters;

    @Override
    public Object a(Object o) {
        return a((List) o);
    }

    public final n<? extends List<Lesson>> a(List<Lesson> lessons) {
        return LessonsFilter.INSTANCE.filter(lessons, filters);
    }
}
