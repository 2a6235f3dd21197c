package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.model.RemoteLesson;

import e.d.e_2;

import java.util.List;

final class RemoteLessonsSyncer<T, R> implements e.d.r.d_2 {
    public static final RemoteLessonsSyncer INSTANCE = new RemoteLessonsSyncer<>();

    RemoteLessonsSyncer() {
    }

    @Override
    public Object a(Object o) {
        return a((List) o);
    }

    public final e_2 a(List<RemoteLesson> remoteLessons) {
        // The sync time is written only when the completable is subscribed, not when this mapping
        // runs.
        return e.d.a_2.i(new LastSyncRunnable(remoteLessons));
    }
}
