/*
 * Comparator used by LastSyncRunnable to sort remote lessons by creation time before it takes the
 * first one.
 */
package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.model.RemoteLesson;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

// Orders remote lessons from newest to oldest.
public final class CreatedAtComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        // The arguments are swapped (t2 before t), which gives descending order. compareValues
        // ranks null below any value, so lessons without a time sort last.
        return ComparisonsKt.compareValues(((RemoteLesson) t2).getCreatedAt(), ((RemoteLesson) t).getCreatedAt());
    }
}
