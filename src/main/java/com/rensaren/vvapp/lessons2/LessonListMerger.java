/*
 * Zip combiner for the online list path. It converts each stored lesson to a Lesson in stored
 * order, then sets each favorite flag from the user document.
 */
package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.data.database.LocalLesson;
import com.rensaren.vvapp.extensions.LocalLessonMapper;
import com.rensaren.vvapp.model.FirestoreUser;
import com.rensaren.vvapp.model.Lesson;

import io.reactivex.functions.BiFunction;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

final class LessonListMerger<T1, T2, R> implements BiFunction {
    public static final LessonListMerger INSTANCE = new LessonListMerger<>();

    LessonListMerger() {
    }

    @Override
    public Object apply(Object o, Object o1) {
        return merge((FirestoreUser) o, (List) o1);
    }

    public final List<Lesson> merge(FirestoreUser firestoreUser, List<LocalLesson> localLessons) {
        // collectionSizeOrDefault presizes the list to the input's size, or to 10 when the input
        // is not a Collection.
        ArrayList<Lesson> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(localLessons, 10));
        for (LocalLesson localLesson : localLessons) {
            arrayList.add(LocalLessonMapper.toLesson(localLesson));
        }
        // Flags are set in place on the new objects. A lesson with a null id, or a user with no
        // favorites list, keeps the flag the conversion gave it.
        for (Lesson lesson : arrayList) {
            LessonManager.applyFavorite(LessonManager.INSTANCE, firestoreUser, lesson);
        }
        return arrayList;
    }
}
