package com.rensaren.vvapp.repository;

import com.rensaren.vvapp.data.database.LessonEntity;
import com.rensaren.vvapp.model.RemoteLesson;
import com.rensaren.vvapp.firestore.FirestoreLessonSource;
import com.rensaren.vvapp.firestore.RemoteLessonSource;
import com.rensaren.vvapp.lessons.LessonDatabaseRepository;
import com.rensaren.vvapp.source.lessons.LessonLocalSource;
import com.rensaren.vvapp.preferences.LessonProgressPrefs;
import com.rensaren.vvapp.preferences.LessonProgressStore;

import e.d.a_2;
import e.d.j_2;

import g.n.c.k;

import java.util.List;

/**
 * Gives one entry point to lessons: local reads and writes go to LessonDatabaseRepository, remote
 * fetches to FirestoreLessonSource, and progress to LessonProgressPrefs.
 */
public final class LessonRepository implements RemoteLessonSource, LessonLocalSource, LessonProgressStore {
    public static final LessonRepository INSTANCE = new LessonRepository();

    private LessonRepository() {
    }

    private final LessonLocalSource getLessonLocalSource() {
        return LessonDatabaseRepository.INSTANCE;
    }

    private final RemoteLessonSource getLessonRemoteSource() {
        return FirestoreLessonSource.INSTANCE;
    }

    private final LessonProgressStore getLessonProgressStore() {
        return LessonProgressPrefs.INSTANCE;
    }

    @Override
    public a_2 markLessonRead(long lessonId) {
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
    public j_2<LessonEntity> getLessonById(long lessonId) {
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
    public a_2 saveLessons(List<LessonEntity> lessons) {
        k.d(lessons, "lessons");
        return getLessonLocalSource().saveLessons(lessons);
    }

    @Override
    public void hideReviewDialog() {
        getLessonProgressStore().hideReviewDialog();
    }

    @Override
    public j_2<List<LessonEntity>> getAllLessons() {
        return getLessonLocalSource().getAllLessons();
    }

    @Override
    public void setSyncTime(long timestamp) {
        getLessonProgressStore().setSyncTime(timestamp);
    }

    @Override
    public j_2<List<RemoteLesson>> getRemoteLessons(long lastSyncTimestamp) {
        return getLessonRemoteSource().getRemoteLessons(lastSyncTimestamp);
    }
}
