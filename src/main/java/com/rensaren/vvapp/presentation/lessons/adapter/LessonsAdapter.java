/*
 * Backs the lessons RecyclerView: it owns a mutable lesson list, inflates item_lesson rows, and
 * binds each lesson's image, title, category, favorite state and new badge. setItems swaps in a
 * new list and dispatches only the changes LessonDiffCallback finds. Row, favorite-button and
 * share-button clicks go to three replaceable callbacks that start as no-op defaults.
 * setFavoritesProgress sets a per-lesson flag and rebinds one row, so its favorite button gives
 * way to a progress bar.
 */
package com.rensaren.vvapp.presentation.lessons.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;

import com.rensaren.vvapp.R;
import com.rensaren.vvapp.ViewIds;
import com.rensaren.vvapp.extensions.ListKt;
import com.rensaren.vvapp.extensions.LessonColors;
import com.rensaren.vvapp.extensions.ViewInflater;
import com.rensaren.vvapp.extensions.ViewUtils;
import com.rensaren.vvapp.model.Lesson;
import com.rensaren.vvapp.base.BaseAdapter;
import com.rensaren.vvapp.base.BaseViewHolder;
import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class LessonsAdapter extends BaseAdapter<LessonsAdapter.LessonViewHolder> {

    /**
     * The stored field accepts wider parameter types, so reading it back needs this unchecked
     * cast; the other two getters do the same.
     */
    public Function2<Integer, Lesson, Unit> getOnItemClick() {
        return (Function2<Integer, Lesson, Unit>) this.onItemClick;
    }

    public void setOnItemClick(@NonNull Function2<? super Integer, ? super Lesson, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    public Function2<Integer, Lesson, Unit> getOnFavoriteClick() {
        return (Function2<Integer, Lesson, Unit>) this.onFavoriteClick;
    }

    public void setOnFavoriteClick(@NonNull Function2<? super Integer, ? super Lesson, Unit> onFavoriteClick) {
        this.onFavoriteClick = onFavoriteClick;
    }

    public Function2<Integer, Lesson, Unit> getOnShareClick() {
        return (Function2<Integer, Lesson, Unit>) this.onShareClick;
    }

    public void setOnShareClick(@NonNull Function2<? super Integer, ? super Lesson, Unit> onShareClick) {
        this.onShareClick = onShareClick;
    }

    private Function2<? super Integer, ? super Lesson, Unit> onItemClick;
    private Function2<? super Integer, ? super Lesson, Unit> onFavoriteClick;
    private Function2<? super Integer, ? super Lesson, Unit> onShareClick;
    /**
     * Mutated in place and never reassigned, so every diff sees this same instance as its old
     * list.
     */
    private final List<Lesson> lessons;

    @Override
    public int getItemCount() {
        return this.lessons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LessonsAdapter.LessonViewHolder holder, int position) {
        Lesson lesson = this.lessons.get(position);
        holder.bind(position, lesson);
    }

    @NonNull
    @Override
    public LessonsAdapter.LessonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LessonsAdapter.LessonViewHolder(
                ViewInflater.inflate(parent, R.layout.item_lesson)
        );
    }

    public final void setItems(@NonNull List<Lesson> list) {
        // The diff must be computed before clear and addAll, because the callback reads this very
        // list as its old list rather than a copy.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new LessonDiffCallback(LessonsAdapter.this.lessons, list));
        LessonsAdapter.this.lessons.clear();
        LessonsAdapter.this.lessons.addAll(list);
        // Dispatching after the swap lets RecyclerView rebind against the new contents with only
        // the inserts, removes, moves and changes the diff found.
        result.dispatchUpdatesTo(LessonsAdapter.this);
    }

    public final void setFavoritesProgress(int position, boolean visible) {
        if (ListKt.isIndexInList(this.lessons, position)) {
            (this.lessons.get(position)).setFavoritesProgressVisible(visible);
            // The diff does not compare this flag, so this explicit notifyItemChanged is what
            // makes bind swap the button and the progress bar.
            this.notifyItemChanged(position);
        }
    }

    public final class LessonViewHolder extends BaseViewHolder {

        /**
         * Listeners report the holder's current position, which stays right after moves without a
         * rebind.
         */
        public void bind(final int position, @NonNull final Lesson lesson) {
            final View view = this.view;
            ImageView imageView = view.findViewById(ViewIds.lessonImageView);
            Context context = view.getContext();
            // The background color does not depend on the Glide load below, so it is applied even
            // when that load throws.
            imageView.setBackgroundColor(LessonColors.getIndividualLessonColor(lesson, context));
            // A throw from Glide is only logged, so the title, category and buttons still bind for
            // this row.
            try {
                Glide.with(view.getContext())
                        .load(lesson.getImage())
                        .into((AppCompatImageView) view.findViewById(ViewIds.lessonImageView));
            } catch (Exception ex) {
                Timber.e(ex);
            }
            TextView titleTextView = view.findViewById(ViewIds.lessonTitleTextView);
            titleTextView.setText(lesson.getTitle());
            TextView categoryTextView = view.findViewById(ViewIds.lessonCategoryTextView);
            categoryTextView.setText(view.getContext().getString(lesson.getCategoryName()));
            imageView = view.findViewById(ViewIds.favoritesImageButton);
            // Filled icon when the lesson is a favorite, outlined otherwise.
            imageView.setImageDrawable(ContextCompat.getDrawable(view.getContext(), lesson.isInFavorites() ? R.drawable.ic_favorite_filled : R.drawable.ic_favorite_outlined));
            AppCompatImageButton favoritesImageButton = view.findViewById(ViewIds.favoritesImageButton);
            // The button and progress bar are exclusive: while the favorites progress flag is set
            // the button is gone and the bar shows, and the reverse when it is cleared.
            ViewUtils.setVisibleOrGone(favoritesImageButton, !lesson.isFavoritesProgressVisible());
            ProgressBar favoritesProgressBar = view.findViewById(ViewIds.favoritesProgressBar);
            ViewUtils.setVisibleOrGone(favoritesProgressBar, lesson.isFavoritesProgressVisible());
            ImageView newImageView = view.findViewById(ViewIds.newImageView);
            ViewUtils.setVisibleOrGone(newImageView, lesson.isNew());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, when the
                    // row no longer has an adapter position, and that value is passed on
                    // unchanged.
                    LessonsAdapter.this.getOnItemClick().invoke(getAdapterPosition(), lesson);
                }
            });
            view.findViewById(ViewIds.favoritesImageButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    LessonsAdapter.this.getOnFavoriteClick().invoke(getAdapterPosition(), lesson);
                }
            });
            view.findViewById(ViewIds.shareImageButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    LessonsAdapter.this.getOnShareClick().invoke(getAdapterPosition(), lesson);
                }
            });
        }


        private final View view;

        public LessonViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }

    /**
     * Starts with no-op click callbacks and an empty ArrayList, so getItemCount is 0 until
     * setItems runs.
     */
    public LessonsAdapter() {
        this.onItemClick = DefaultItemClickListener.INSTANCE;
        this.onFavoriteClick = DefaultFavoriteClickListener.INSTANCE;
        this.onShareClick = DefaultShareClickListener.INSTANCE;
        List<Lesson> lessons = new ArrayList<>();
        this.lessons = lessons;
    }


}
