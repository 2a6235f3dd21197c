/*
 * Hands back a lesson captured earlier, so a Single can emit it after a Completable finishes.
 */
package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.model.Lesson;

import java.util.concurrent.Callable;

final class LessonCallable<V> implements Callable<Lesson> {

    LessonCallable(Lesson lesson) {
        this.lesson = lesson;
    }

    final Lesson lesson;

    @Override
    public final Lesson call() {
        return lesson;
    }
}
