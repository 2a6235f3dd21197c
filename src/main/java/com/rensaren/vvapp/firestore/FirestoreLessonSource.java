/*
 * Singleton that fetches lessons from Firestore that were created after a given timestamp. It
 * wraps a LessonsQueryEmitter in a Single and delivers results on the io scheduler.
 */
package com.rensaren.vvapp.firestore;

import com.rensaren.vvapp.model.RemoteLesson;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FirestoreLessonSource implements RemoteLessonSource {
    public static final FirestoreLessonSource instance = new FirestoreLessonSource();

    @Override
    public Single<List<RemoteLesson>> getRemoteLessons(long createdAt) {
        // The query starts on the subscribing thread; observeOn only moves the emitted list and
        // errors onto the io scheduler.
        Single single = Single.create(new LessonsQueryEmitter(createdAt)).observeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(single, "Single.create<List<Remot…bserveOn(Schedulers.io())");
        return single;
    }

    private FirestoreLessonSource() {}
}
