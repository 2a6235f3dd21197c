/*
 * Entry point for lesson reads and sync. The read methods build RxJava chains that get the user id
 * first. They then load lessons either zipped with the user document (online) or from local
 * storage only (offline), and finally mark the lesson read or filter the list. The static helpers
 * that take a LessonManager let the mapper classes in this package reach private methods and the
 * shared repository; getLessonsRepository ignores its argument. Online state is checked when a
 * chain reaches its load step, not when the Single is built.
 */
package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.repository.FilterType;
import com.rensaren.vvapp.repository.LessonRepository;
import com.rensaren.vvapp.repository.UserAccountRepository;
import com.rensaren.vvapp.repository.UserRepository;
import com.rensaren.vvapp.model.FirestoreUser;
import com.rensaren.vvapp.model.Lesson;
import com.rensaren.vvapp.util.NetworkUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public final class LessonManager {
    public static final LessonManager INSTANCE = new LessonManager();

    private LessonManager() {
    }

    private static final UserRepository authenticationRepository = UserRepository.INSTANCE;
    private static final UserAccountRepository userRepository = UserAccountRepository.INSTANCE;
    private static final LessonRepository lessonsRepository = LessonRepository.INSTANCE;

    public final boolean hasCompletedEnoughLessons() {
        return lessonsRepository.hasCompletedEnoughLessons();
    }

    public final Single<Lesson> getLesson(long lessonId) {
        // Steps run in order: user id, lesson load, mark read. An error at any step ends the chain
        // before the later steps.
        Single result = authenticationRepository.getUserId().flatMap(new LessonByUserMapper<>(lessonId)).flatMap(new LessonFallbackMapper<>(lessonId));
        return result;
    }

    public final Single<List<Lesson>> getLessons(List<? extends FilterType> filters) {
        // UserLessonsFetcher turns the id into the online or offline list, which is then filtered.
        Single result = authenticationRepository.getUserId().flatMap(UserLessonsFetcher.INSTANCE).flatMap(new LessonFilterMapper<>(filters));
        return result;
    }

    public final boolean shouldShowReviewDialog() {
        return lessonsRepository.shouldShowReviewDialog();
    }

    public final Completable syncLessons() {
        // The sync time is read here, when syncLessons is called, not at subscription. A
        // Completable built earlier therefore keeps the time that was current when it was built.
        long syncTime = lessonsRepository.getSyncTime();
        // The fetched lessons are saved locally, then re-emitted, and their newest creation time
        // becomes the next sync time. A failed save leaves the sync time unchanged.
        Completable result = lessonsRepository.getRemoteLessons(syncTime).flatMap(RemoteLessonsConverter.INSTANCE).flatMapCompletable(RemoteLessonsSyncer.INSTANCE);
        return result;
    }

    public final void hideReviewDialog() {
        lessonsRepository.hideReviewDialog();
    }

    public final void incrementLessonsCounter() {
        lessonsRepository.incrementLessonsCounter();
    }

    /**
     * Bridge that lets LessonByUserMapper call the private loadLesson.
     */
    public static final Single fetchLesson(LessonManager lessonManager, long lessonId, String userId) {
        return lessonManager.loadLesson(lessonId, userId);
    }

    /**
     * Returns the static repository whatever instance is passed.
     */
    public static final LessonRepository getLessonsRepository(LessonManager lessonManager) {
        return lessonsRepository;
    }

    public static final Single fetchLessonsFor(LessonManager lessonManager, String userId) {
        return lessonManager.loadLessons(userId);
    }

    /**
     * Bridge used by LessonMerger and LessonListMerger to reach the private markFavorite.
     */
    public static final void applyFavorite(LessonManager lessonManager, FirestoreUser firestoreUser, Lesson lesson) {
        lessonManager.markFavorite(firestoreUser, lesson);
    }

    // Combines the lesson with the user's favorites when online, otherwise uses the local lesson only.
    private final Single<Lesson> loadLesson(long lessonId, String userId) {
        return NetworkUtils.INSTANCE.isOnline() ? zipLesson(lessonId, userId) : loadLocalLesson(lessonId);
    }

    private final Single<Lesson> loadLocalLesson(long lessonId) {
        // Offline single path: the stored lesson is converted, and its favorite flag is not set
        // from any user document.
        Single result = lessonsRepository.getLessonById(lessonId).map(LocalLessonConverter.INSTANCE);
        return result;
    }

    private final Single<List<Lesson>> loadLessons(String userId) {
        return NetworkUtils.INSTANCE.isOnline() ? zipLessons(userId) : loadLocalLessons();
    }

    private final Single<List<Lesson>> loadLocalLessons() {
        // Offline list path: each stored lesson is emitted separately, converted, and collected
        // again in the same order, with no favorite flags applied.
        Single result = lessonsRepository.getAllLessons().flattenAsObservable(LocalLessonsFlattener.INSTANCE).map(LocalLessonMapper.INSTANCE).toList();
        return result;
    }

    private final Single<Lesson> zipLesson(long lessonId, String userId) {
        // Both sources are subscribed, and zip fails if either one fails. A failed user fetch
        // therefore fails the whole lesson load.
        Single result = Single.zip(userRepository.getUser(userId), lessonsRepository.getLessonById(lessonId), LessonMerger.INSTANCE);
        return result;
    }

    private final Single<List<Lesson>> zipLessons(String userId) {
        // Same shape as zipLesson but for the whole stored list. LessonListMerger sets the
        // favorite flags.
        Single result = Single.zip(userRepository.getUser(userId), lessonsRepository.getAllLessons(), LessonListMerger.INSTANCE);
        return result;
    }

    // Flags the lesson as favorite when its id is in the user's favorites.
    private final void markFavorite(FirestoreUser firestoreUser, Lesson lesson) {
        Long id = lesson.getId();
        // The setter runs only when both the id and the favorites list are present. Example:
        // favorites [3, 8] sets true for id 8 and false for id 5.
        if (id != null) {
            long longValue;
            longValue = id;
            List<Long> favorites = firestoreUser.getFavorites();
            if (favorites != null) {
                lesson.setInFavorites(favorites.contains(longValue));
            }
        }
    }
}
