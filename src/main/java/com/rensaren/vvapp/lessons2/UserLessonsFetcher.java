/*
 * First flatMap step of LessonManager.getLessons. It passes the current user's id to the list
 * load, which chooses between the online zip with favorites and the offline stored list.
 */
package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.model.Lesson;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

final class UserLessonsFetcher<T, R> implements Function<String, SingleSource<? extends List<? extends Lesson>>> {

    public static final UserLessonsFetcher INSTANCE = new UserLessonsFetcher<>();

    UserLessonsFetcher() {
    }

    @Override
    public final SingleSource<? extends List<Lesson>> apply(String currentUserId) {
        return LessonManager.fetchLessonsFor(LessonManager.INSTANCE, currentUserId);
    }
}
