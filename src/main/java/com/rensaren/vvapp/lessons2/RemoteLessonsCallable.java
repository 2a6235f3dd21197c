/*
 * Returns the remote lesson list captured at construction. This lets RemoteLessonsConverter
 * re-emit the same list once the local save completes.
 */
package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.model.RemoteLesson;

import java.util.List;
import java.util.concurrent.Callable;

final class RemoteLessonsCallable<V> implements Callable<List<? extends RemoteLesson>> {

    RemoteLessonsCallable(List list) {
        this.remoteLessons = list;
    }

    final List remoteLessons;

    @Override
    public final List<RemoteLesson> call() {
        return remoteLessons;
    }
}
