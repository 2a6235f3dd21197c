package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.model.RemoteLesson;

import java.util.Comparator;

// Orders remote lessons from newest to oldest.
public final class CreatedAtComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        // Arguments are swapped so a larger createdAt sorts first, giving newest to oldest order.
        return g.l.a_2.a(((RemoteLesson) t2).getCreatedAt(), ((RemoteLesson) t).getCreatedAt());
    }
}
