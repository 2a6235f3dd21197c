/*
 * First step after fetching in LessonManager.syncLessons. It converts each remote lesson to its
 * stored form and saves the batch through the lesson repository. It then passes the original
 * remote list on to RemoteLessonsSyncer, which reads their creation times.
 */
package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.data.database.LocalLesson;
import com.rensaren.vvapp.extensions.RemoteLessonMapper;
import com.rensaren.vvapp.model.RemoteLesson;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

// Stores the remote lessons locally, then emits the remote lessons again.
final class RemoteLessonsConverter<T, R> implements Function {
    public static final RemoteLessonsConverter INSTANCE = new RemoteLessonsConverter<>();

    RemoteLessonsConverter() {
    }

    @Override
    public Object apply(Object o) {
        return saveLocally((List) o);
    }

    public final SingleSource<? extends List<? extends RemoteLesson>> saveLocally(List<RemoteLesson> remoteLessons) {
        // Presized to the input's size, or to 10 if the input is not a Collection. Input order is
        // kept.
        ArrayList<LocalLesson> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(remoteLessons, 10));
        for (RemoteLesson remoteLesson : remoteLessons) {
            arrayList.add(RemoteLessonMapper.toLocalLesson(remoteLesson));
        }
        // andThen subscribes the Single only after saveLessons completes, so a failed save errors
        // the chain and nothing is re-emitted. An empty input still calls saveLessons with an
        // empty list.
        return LessonManager.getLessonsRepository(LessonManager.INSTANCE).saveLessons(arrayList).andThen(Single.fromCallable(new RemoteLessonsCallable<>(remoteLessons)));
    }
}
