package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.data.database.LessonEntity;
import com.rensaren.vvapp.extensions.LessonEntityExtensions;
import com.rensaren.vvapp.model.FirestoreUser;
import com.rensaren.vvapp.model.Lesson;

import g.k.h_2;

import java.util.ArrayList;
import java.util.List;

final class LessonListMerger<T1, T2, R> implements e.d.r.b_2 {
    public static final LessonListMerger INSTANCE = new LessonListMerger<>();

    LessonListMerger() {
    }

    @Override
    public Object a(Object o, Object o1) {
        return a((FirestoreUser) o, (List) o1);
    }

    public final List<Lesson> a(FirestoreUser firestoreUser, List<LessonEntity> localLessons) {
        // Preallocates capacity from the list size, defaulting to 10 when unknown.
        ArrayList<Lesson> arrayList = new ArrayList<>(h_2.i(localLessons, 10));
        for (LessonEntity localLesson : localLessons) {
            arrayList.add(LessonEntityExtensions.toLesson(localLesson));
        }
        // Favorites are applied only after all conversions finish; each lesson is changed in
        // place.
        for (Lesson lesson : arrayList) {
            LessonManager.applyFavorite(LessonManager.INSTANCE, firestoreUser, lesson);
        }
        return arrayList;
    }
}
