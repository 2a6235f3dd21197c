/*
 * Final step of LessonManager.syncLessons. It wraps the saved remote lessons in a Completable that
 * stores their newest creation time as the sync time, and that time is computed only when the
 * Completable runs.
 */
package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.model.RemoteLesson;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

import java.util.List;

final class RemoteLessonsSyncer<T, R> implements Function {
    public static final RemoteLessonsSyncer INSTANCE = new RemoteLessonsSyncer<>();

    RemoteLessonsSyncer() {
    }

    @Override
    public Object apply(Object o) {
        return saveSyncTime((List) o);
    }

    public final CompletableSource saveSyncTime(List<RemoteLesson> remoteLessons) {
        return Completable.fromAction(new LastSyncRunnable(remoteLessons));
    }
}
