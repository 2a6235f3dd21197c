/*
 * Converts one stored lesson to the Lesson model for the offline single-lesson path in
 * LessonManager. The result carries no favorite flag from a user document.
 */
package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.data.database.LocalLesson;
import com.rensaren.vvapp.extensions.LocalLessonMapper;
import com.rensaren.vvapp.model.Lesson;

import io.reactivex.functions.Function;

final class LocalLessonConverter<T, R> implements Function<LocalLesson, Lesson> {
    public static final LocalLessonConverter INSTANCE = new LocalLessonConverter<>();

    LocalLessonConverter() {
    }

    @Override
    public final Lesson apply(LocalLesson localLesson) {
        return LocalLessonMapper.toLesson(localLesson);
    }
}
