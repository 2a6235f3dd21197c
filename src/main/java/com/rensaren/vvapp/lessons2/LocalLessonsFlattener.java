package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.data.database.LessonEntity;

import java.util.List;

final class LocalLessonsFlattener<T, R> implements e.d.r.d_2 {

    public static final LocalLessonsFlattener INSTANCE = new LocalLessonsFlattener<>();

    LocalLessonsFlattener() {
    }

    @Override
    public Object a(Object o) {
        List list = (List) o;
        a(list);
        return list;
    }

    public final Iterable<LessonEntity> a(List<LessonEntity> localLessons) {
        return localLessons;
    }
}
