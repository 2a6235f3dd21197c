package com.rensaren.vvapp.lessons2;

import e.d.e_2;

final class LessonCompletionMapper<T, R> implements e.d.r.d_2<String, e_2> {

    LessonCompletionMapper(long lessonId) {
        this.lessonId = lessonId;
    }

    final long lessonId;

    @Override
    public final e_2 a(String currentUserId) {
        return LessonStateFacade.getUserRepository(LessonStateFacade.INSTANCE).toggleFavorite(currentUserId, lessonId);
    }
}
