package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.repository.FilterType;
import com.rensaren.vvapp.repository.LessonRepository;
import com.rensaren.vvapp.repository.UserAccountRepository;
import com.rensaren.vvapp.repository.UserRepository;
import com.rensaren.vvapp.model.FirestoreUser;
import com.rensaren.vvapp.model.Lesson;
import com.rensaren.vvapp.util.NetworkUtils;

import e.d.j_2;

import java.util.List;

public final class LessonManager {
    public static final LessonManager INSTANCE = new LessonManager();

    private LessonManager() {
    }

    private static final UserRepository authenticationRepository = UserRepository.INSTANCE;
    private static final UserAccountRepository userRepository = UserAccountRepository.INSTANCE;
    private static final LessonRepository lessonsRepository = LessonRepository.INSTANCE;

    public final boolean isSyncing() {
        return lessonsRepository.hasCompletedEnoughLessons();
    }

    public final j_2<Lesson> getLesson(long lessonId) {
        // The user id is resolved first; the lesson is then loaded for it and marked read before
        // being emitted.
        j_2 result = authenticationRepository.getUserId().g(new LessonByUserMapper<>(lessonId)).g(new LessonFallbackMapper<>(lessonId));
        return result;
    }

    public final j_2<List<Lesson>> getLessons(List<? extends FilterType> filters) {
        // Filters are applied after loading, so they see the merged online list or the local list.
        j_2 result = authenticationRepository.getUserId().g(UserLessonsFetcher.INSTANCE).g(new LessonFilterMapper<>(filters));
        return result;
    }

    public final boolean hasLessons() {
        return lessonsRepository.shouldShowReviewDialog();
    }

    public final e.d.a_2 syncLessons() {
        // The stored sync time bounds the remote fetch; RemoteLessonsSyncer later advances it.
        long syncTime = lessonsRepository.getSyncTime();
        // Lessons are saved locally before the sync time is updated, so a failed save leaves the
        // old time.
        e.d.a_2 result = lessonsRepository.getRemoteLessons(syncTime).g(RemoteLessonsConverter.INSTANCE).h(RemoteLessonsSyncer.INSTANCE);
        return result;
    }

    public final void refresh() {
        lessonsRepository.hideReviewDialog();
    }

    public final void clearLessons() {
        lessonsRepository.incrementLessonsCounter();
    }

    /**
     * Static bridges let the package helper classes call the private loaders and repository.
     */
    public static final j_2 fetchLesson(LessonManager lessonManager, long lessonId, String userId) {
        return lessonManager.loadLesson(lessonId, userId);
    }

    public static final LessonRepository getLessonsRepository(LessonManager lessonManager) {
        return lessonsRepository;
    }

    public static final j_2 fetchLessonsFor(LessonManager lessonManager, String userId) {
        return lessonManager.loadLessons(userId);
    }

    public static final void applyFavorite(LessonManager lessonManager, FirestoreUser firestoreUser, Lesson lesson) {
        lessonManager.markFavorite(firestoreUser, lesson);
    }

    // Combines the lesson with the user's favorites when online, otherwise uses the local lesson only.
    private final j_2<Lesson> loadLesson(long lessonId, String userId) {
        // Connectivity is checked once, when the chain is built, not when it runs.
        return NetworkUtils.INSTANCE.isOnline() ? zipLesson(lessonId, userId) : loadLocalLesson(lessonId);
    }

    private final j_2<Lesson> loadLocalLesson(long lessonId) {
        j_2 result = lessonsRepository.getLessonById(lessonId).k(LocalLessonConverter.INSTANCE);
        return result;
    }

    private final j_2<List<Lesson>> loadLessons(String userId) {
        return NetworkUtils.INSTANCE.isOnline() ? zipLessons(userId) : loadLocalLessons();
    }

    private final j_2<List<Lesson>> loadLocalLessons() {
        // Each local entity is emitted separately, converted and collected back into one list.
        j_2 result = lessonsRepository.getAllLessons().i(LocalLessonsFlattener.INSTANCE).b(LocalLessonMapper.INSTANCE).d();
        return result;
    }

    private final j_2<Lesson> zipLesson(long lessonId, String userId) {
        // Emits only when both the user and the lesson are available; either failing fails the
        // zip.
        j_2 result = j_2.p(userRepository.getUser(userId), lessonsRepository.getLessonById(lessonId), LessonMerger.INSTANCE);
        return result;
    }

    private final j_2<List<Lesson>> zipLessons(String userId) {
        j_2 result = j_2.p(userRepository.getUser(userId), lessonsRepository.getAllLessons(), LessonListMerger.INSTANCE);
        return result;
    }

    // Flags the lesson as favorite when its id is in the user's favorites.
    private final void markFavorite(FirestoreUser firestoreUser, Lesson lesson) {
        Long id = lesson.getId();
        // Lessons without an id keep their current favorite flag.
        if (id != null) {
            long longValue;
            longValue = id;
            List<Long> favorites = firestoreUser.getFavorites();
            // A user with no favorites list also leaves the flag untouched, rather than clearing
            // it.
            if (favorites != null) {
                lesson.setInFavorites(favorites.contains(longValue));
            }
        }
    }
}
