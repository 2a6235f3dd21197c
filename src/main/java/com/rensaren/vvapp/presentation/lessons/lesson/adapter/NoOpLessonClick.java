package com.rensaren.vvapp.presentation.lessons.lesson.adapter;

import com.rensaren.vvapp.model.Lesson;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Shared singleton click handler that does nothing. The arity of 2 passed to super matches the two
 * arguments of invoke.
 */
final class NoOpLessonClick extends Lambda<Unit> implements Function2<Integer, Lesson, Unit> {
    public static final NoOpLessonClick INSTANCE = new NoOpLessonClick();

    NoOpLessonClick() {
        super(2);
    }

    @Override
    public Unit invoke(Integer position, Lesson lesson) {
        // Unboxes the position, so a null position throws here.
        onLessonClick(position, lesson);
        return Unit.INSTANCE;
    }

    public final void onLessonClick(int position, Lesson lesson) {
        Intrinsics.checkNotNullParameter(lesson, "lesson");
    }
}
