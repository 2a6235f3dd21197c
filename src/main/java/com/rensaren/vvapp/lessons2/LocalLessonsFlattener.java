/*
 * Lets flattenAsObservable emit each stored lesson separately by returning the incoming list
 * itself as the Iterable. The call to asIterable returns that same list.
 */
package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.data.database.LocalLesson;

import java.util.List;

import io.reactivex.functions.Function;

final class LocalLessonsFlattener<T, R> implements Function {

    public static final LocalLessonsFlattener INSTANCE = new LocalLessonsFlattener<>();

    LocalLessonsFlattener() {
    }

    @Override
    public Object apply(Object o) {
        List list = (List) o;
        asIterable(list);
        return list;
    }

    public final Iterable<LocalLesson> asIterable(List<LocalLesson> localLessons) {
        return localLessons;
    }
}
