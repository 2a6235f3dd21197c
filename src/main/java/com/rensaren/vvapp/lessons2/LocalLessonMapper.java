/*
 * Reusable per-item converter from a stored lesson to a Lesson for the offline list path. It
 * shares its simple name with the extensions class, hence the fully qualified call.
 */
package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.data.database.LocalLesson;
import com.rensaren.vvapp.model.Lesson;

import io.reactivex.functions.Function;

final class LocalLessonMapper<T, R> implements Function<LocalLesson, Lesson> {

    public static final LocalLessonMapper INSTANCE = new LocalLessonMapper<>();

    LocalLessonMapper() {
    }

    @Override
    public final Lesson apply(LocalLesson localLesson) {
        return com.rensaren.vvapp.extensions.LocalLessonMapper.toLesson(localLesson);
    }
}
