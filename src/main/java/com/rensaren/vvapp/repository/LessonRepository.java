/*
 * One entry point for lesson data that sends each call to one of three singletons. Stored lessons
 * go to the local database source, lessons after a timestamp come from the Firestore source, and
 * the read counter, sync time and review flag go to LessonProgressPrefs. It keeps no state of its
 * own, and every method returns or forwards that backend's result without change.
 */
package com.rensaren.vvapp.repository;

import com.rensaren.vvapp.data.database.LocalLesson;
import com.rensaren.vvapp.model.RemoteLesson;
import com.rensaren.vvapp.firestore.FirestoreLessonSource;
import com.rensaren.vvapp.firestore.RemoteLessonSource;
import com.rensaren.vvapp.lessons.LessonDatabaseRepository;
import com.rensaren.vvapp.preferences.LessonProgressPrefs;
import com.rensaren.vvapp.preferences.LessonProgressStore;

import io.reactivex.Completable;
import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * The local-source interface has the same simple name as this class, so it is written with its
 * full package name.
 */
public final class LessonRepository implements RemoteLessonSource, com.rensaren.vvapp.lessons.LessonRepository, LessonProgressStore {
    public static final LessonRepository INSTANCE = new LessonRepository();

    private LessonRepository() {
    }

    /**
     * The source singletons are looked up on each call rather than stored in fields, so their
     * static instances only need to exist when a method first runs.
     */
    private final com.rensaren.vvapp.lessons.LessonRepository getLessonLocalSource() {
        return LessonDatabaseRepository.instance;
    }

    private final RemoteLessonSource getLessonRemoteSource() {
        return FirestoreLessonSource.instance;
    }

    private final LessonProgressStore getLessonProgressStore() {
        return LessonProgressPrefs.INSTANCE;
    }

    @Override
    public Completable markLessonRead(long lessonId) {
        return getLessonLocalSource().markLessonRead(lessonId);
    }

    @Override
    public void incrementLessonsCounter() {
        getLessonProgressStore().incrementLessonsCounter();
    }

    @Override
    public boolean hasCompletedEnoughLessons() {
        return getLessonProgressStore().hasCompletedEnoughLessons();
    }

    @Override
    public Single<LocalLesson> getLessonById(long lessonId) {
        return getLessonLocalSource().getLessonById(lessonId);
    }

    @Override
    public boolean shouldShowReviewDialog() {
        return getLessonProgressStore().shouldShowReviewDialog();
    }

    @Override
    public long getSyncTime() {
        return getLessonProgressStore().getSyncTime();
    }

    @Override
    public Completable saveLessons(List<LocalLesson> lessons) {
        Intrinsics.checkNotNullParameter(lessons, "lessons");
        // Only the null check happens here. Nothing is saved until the returned Completable is
        // subscribed.
        return getLessonLocalSource().saveLessons(lessons);
    }

    @Override
    public void hideReviewDialog() {
        getLessonProgressStore().hideReviewDialog();
    }

    @Override
    public Single<List<LocalLesson>> getAllLessons() {
        return getLessonLocalSource().getAllLessons();
    }

    @Override
    public void setSyncTime(long timestamp) {
        // Goes to LessonProgressPrefs, where getSyncTime reads 0 until this method has been
        // called.
        getLessonProgressStore().setSyncTime(timestamp);
    }

    @Override
    public Single<List<RemoteLesson>> getRemoteLessons(long lastSyncTimestamp) {
        // Passes the timestamp through unchanged to the Firestore source.
        return getLessonRemoteSource().getRemoteLessons(lastSyncTimestamp);
    }
}
