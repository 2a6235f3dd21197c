/*
 * Shows a list of lessons, each row displaying the lesson title on a chip and reporting taps back
 * through a replaceable click callback. The adapter keeps its own list: setLessons copies the
 * given items into it and triggers a full refresh, and getItemCount and onBindViewHolder both read
 * from that list. Each row's click listener fetches the current callback when it is tapped, not
 * when the row is bound, so a callback set after binding still takes effect without rebinding.
 * Until a callback is set, taps go to a shared handler that does nothing.
 */
package com.rensaren.vvapp.presentation.lessons.lesson.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.rensaren.vvapp.R;
import com.rensaren.vvapp.ViewIds;
import com.rensaren.vvapp.base.BaseAdapter;
import com.rensaren.vvapp.base.BaseViewHolder;
import com.rensaren.vvapp.model.Lesson;
import com.rensaren.vvapp.extensions.ViewInflater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class SimilarLessonsAdapter extends BaseAdapter<SimilarLessonsAdapter.LessonViewHolder> {
    /**
     * The adapter owns this list. Because setLessons copies items into it, later changes to the
     * caller's list show up only after setLessons is called again.
     */
    private final List<Lesson> lessons = new ArrayList();
    /**
     * This starts as the no-op handler and the setter rejects null, so the click listener always
     * has a function to invoke.
     */
    private Function2<? super Integer, ? super Lesson, Unit> onItemClick = NoOpLessonClick.INSTANCE;

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return new LessonViewHolder(ViewInflater.inflate(viewGroup, R.layout.item_similar_lesson));
    }

    public final class LessonViewHolder extends BaseViewHolder {
        private final View rootView;

        public LessonViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.rootView = view;
        }

        /**
         * The position stored here is the one passed in at bind time, and it is the value given to
         * the callback when the row is tapped.
         */
        public final void bind(final int position, final Lesson lesson) {
            Intrinsics.checkNotNullParameter(lesson, "lesson");
            View view = this.rootView;
            Chip chip = (Chip) view.findViewById(ViewIds.chip);
            Intrinsics.checkNotNullExpressionValue(chip, "chip");
            chip.setText(lesson.getTitle());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The callback is looked up through the getter on each tap, so the latest
                    // function passed to setOnItemClick is the one that runs.
                    SimilarLessonsAdapter.this.getOnItemClick().invoke(position, lesson);
                }
            });
        }
    }

    public final Function2<Integer, Lesson, Unit> getOnItemClick() {
        // The cast only narrows the wildcard declaration. Any stored function accepts Integer and
        // Lesson arguments, so it can be called with them.
        return (Function2<Integer, Lesson, Unit>) this.onItemClick;
    }

    @Override
    public void onBindViewHolder(LessonViewHolder lessonViewHolder, int position) {
        Intrinsics.checkNotNullParameter(lessonViewHolder, "holder");
        lessonViewHolder.bind(position, this.lessons.get(position));
    }

    public final void setOnItemClick(Function2<? super Integer, ? super Lesson, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "<set-?>");
        this.onItemClick = listener;
    }

    @Override
    public int getItemCount() {
        return this.lessons.size();
    }

    /**
     * Clearing before adding replaces the whole content and does not append. An empty list leaves
     * zero rows.
     */
    public final void setLessons(List<Lesson> list) {
        Intrinsics.checkNotNullParameter(list, "items");
        this.lessons.clear();
        this.lessons.addAll(list);
        notifyDataSetChanged();
    }
}
