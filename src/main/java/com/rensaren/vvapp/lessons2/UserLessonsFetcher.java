package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.model.Lesson;

import e.d.n;

import java.util.List;

final class UserLessonsFetcher<T, R> implements e.d.r.d_2<String, n<? extends List<? extends Lesson>>> {

    public static final UserLessonsFetcher INSTANCE = new UserLessonsFetcher<>();

    UserLessonsFetcher() {
    }

    @Override
    public final n<? extends List<Lesson>> a(String currentUserId) {
        return LessonManager.fetchLessonsFor(LessonManager.INSTANCE, currentUserId);
    }
}
