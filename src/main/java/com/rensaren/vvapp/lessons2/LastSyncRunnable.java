/*
 * Runs as a Completable action at the end of a sync. It reads the batch of lessons it was built
 * with and writes one long into the lesson repository.
 */
package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.model.RemoteLesson;

import io.reactivex.functions.Action;
import kotlin.collections.CollectionsKt;

import java.util.List;

// Saves the creation time of the newest remote lesson as the next sync time.
final class LastSyncRunnable implements Action {

    LastSyncRunnable(List list) {
        this.remoteLessons = list;
    }

    final List remoteLessons;

    @Override
    public final void run() {
        List list = remoteLessons;
        // Sorting newest first and taking the head gives the newest lesson, or null for an empty
        // list. Example: times 5, 9, 7 sort to 9, 7, 5, so 9 is picked.
        Object latestLesson = CollectionsKt.firstOrNull(CollectionsKt.sortedWith(list, new CreatedAtComparator<>()));

        Number createdAt;
        if ((RemoteLesson) latestLesson != null) {
            createdAt = ((RemoteLesson) latestLesson).getCreatedAt();
        } else {
            createdAt = null;
        }
        // The sync time is left unchanged when the list is empty or no lesson has a creation time,
        // because null times sort last.
        if (createdAt != null) {
            long longValue = createdAt.longValue();
            LessonManager.getLessonsRepository(LessonManager.INSTANCE).setSyncTime(longValue);
        }
    }
}
