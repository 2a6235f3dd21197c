package com.rensaren.vvapp.presentation.lessons.lesson.adapter;

import com.rensaren.vvapp.model.Lesson;

import g.j_2;
import g.n.b.p;
import g.n.c.k;
import g.n.c.l;

/**
 * Shared singleton click handler that does nothing. The arity of 2 passed to super matches the two
 * arguments of c.
 */
final class NoOpLessonClick extends l implements p<Integer, Lesson, j_2> {
    public static final NoOpLessonClick INSTANCE = new NoOpLessonClick();

    NoOpLessonClick() {
        super(2);
    }

    @Override
    public Object c(Object obj, Object obj2) {
        // Unboxes the position and casts the lesson. A non-Number or non-Lesson argument throws
        // ClassCastException.
        onLessonClick(((Number) obj).intValue(), (Lesson) obj2);
        return j_2.a;
    }

    public final void onLessonClick(int position, Lesson lesson) {
        k.d(lesson, "lesson");
    }
}
