/*
 * No-op favorite-button callback that LessonsAdapter starts with, so a favorite click before
 * setOnFavoriteClick does nothing. The boxed invoke unboxes the position for the int overload; a
 * null position would throw NullPointerException.
 */
package com.rensaren.vvapp.presentation.lessons.adapter;

import androidx.annotation.NonNull;

import com.rensaren.vvapp.model.Lesson;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class DefaultFavoriteClickListener extends Lambda<Unit> implements Function2<Integer, Lesson, Unit> {
    @Override
    public Unit invoke(Integer position, Lesson lesson) {
        invoke(position.intValue(), lesson);
        return Unit.INSTANCE;
    }

    public static final DefaultFavoriteClickListener INSTANCE;

    public final void invoke(int position, @NonNull Lesson lesson) {
    }

    DefaultFavoriteClickListener() {
        super(2);
    }

    static {
        DefaultFavoriteClickListener listener = new DefaultFavoriteClickListener();
        INSTANCE = listener;
    }
}
