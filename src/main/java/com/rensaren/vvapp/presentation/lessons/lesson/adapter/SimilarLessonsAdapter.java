package com.rensaren.vvapp.presentation.lessons.lesson.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.rensaren.vvapp.R;
import com.rensaren.vvapp.ViewIds;
import com.rensaren.vvapp.base.BaseAdapter;
import com.rensaren.vvapp.base.BaseViewHolder;
import com.rensaren.vvapp.model.Lesson;
import com.rensaren.vvapp.utils.ViewInflater;

import g.j_2;
import g.n.b.p;
import g.n.c.k;

import java.util.ArrayList;
import java.util.List;

public final class SimilarLessonsAdapter extends BaseAdapter<SimilarLessonsAdapter.LessonViewHolder> {
    private final List<Lesson> lessons = new ArrayList();
    /**
     * Defaults to a no-op listener so clicks before setOnItemClick is called never hit null.
     */
    private p<? super Integer, ? super Lesson, j_2> onItemClick = NoOpLessonClick.INSTANCE;

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        k.d(viewGroup, "parent");
        return new LessonViewHolder(ViewInflater.inflate(viewGroup, R.layout.item_similar_lesson));
    }

    public final class LessonViewHolder extends BaseViewHolder {
        private final View rootView;

        public LessonViewHolder(View view) {
            super(view);
            k.d(view, "view");
            this.rootView = view;
        }

        /**
         * The listener is reattached on every bind, so a recycled holder reports the position and
         * lesson it was last bound to. The position is the one captured at bind time, and can be
         * stale if the list changes without a rebind.
         */
        public final void bind(final int position, final Lesson lesson) {
            k.d(lesson, "lesson");
            View view = this.rootView;
            Chip chip = (Chip) view.findViewById(ViewIds.chip);
            k.c(chip, "chip");
            chip.setText(lesson.getTitle());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    SimilarLessonsAdapter.this.getOnItemClick().c(position, lesson);
                }
            });
        }
    }

    public final p<Integer, Lesson, j_2> getOnItemClick() {
        // This cast is unchecked. The listener is only ever called with an Integer and a Lesson.
        return (p<Integer, Lesson, j_2>) this.onItemClick;
    }

    @Override
    public void onBindViewHolder(LessonViewHolder lessonViewHolder, int position) {
        k.d(lessonViewHolder, "holder");
        lessonViewHolder.bind(position, this.lessons.get(position));
    }

    public final void setOnItemClick(p<? super Integer, ? super Lesson, j_2> listener) {
        k.d(listener, "<set-?>");
        this.onItemClick = listener;
    }

    @Override
    public int getItemCount() {
        return this.lessons.size();
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * seen. notifyDataSetChanged redraws every row because no item-level diff is computed.
     */
    public final void setLessons(List<Lesson> list) {
        k.d(list, "items");
        this.lessons.clear();
        this.lessons.addAll(list);
        notifyDataSetChanged();
    }
}
