package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.data.database.LessonEntity;
import com.rensaren.vvapp.extensions.RemoteLessonExtensions;
import com.rensaren.vvapp.model.RemoteLesson;

import e.d.j_2;
import e.d.n;

import g.k.h_2;

import java.util.ArrayList;
import java.util.List;

// Stores the remote lessons locally, then emits the remote lessons again.
final class RemoteLessonsConverter<T, R> implements e.d.r.d_2 {
    public static final RemoteLessonsConverter INSTANCE = new RemoteLessonsConverter<>();

    RemoteLessonsConverter() {
    }

    @Override
    public Object a(Object o) {
        return a((List) o);
    }

    public final n<? extends List<RemoteLesson>> a(List<RemoteLesson> remoteLessons) {
        // Preallocates capacity for the list size, falling back to 10 when the size is unknown.
        ArrayList<LessonEntity> arrayList = new ArrayList<>(h_2.i(remoteLessons, 10));
        for (RemoteLesson remoteLesson : remoteLessons) {
            arrayList.add(RemoteLessonExtensions.toLessonEntity(remoteLesson));
        }
        // The save runs first; the remote list is passed on only after it completes successfully.
        return LessonManager.getLessonsRepository(LessonManager.INSTANCE).saveLessons(arrayList).c(j_2.j(new RemoteLessonsCallable<>(remoteLessons)));
    }
}
