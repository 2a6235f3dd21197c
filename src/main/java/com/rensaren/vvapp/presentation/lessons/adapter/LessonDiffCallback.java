/*
 * Tells DiffUtil how an old and a new lesson list differ: two rows are the same item when their
 * ids match, and they have the same content when title, text, image, favorite flag and new flag
 * all match. LessonsAdapter.setItems builds one from its current list and the incoming list, and
 * both are held by reference during the diff.
 */
package com.rensaren.vvapp.presentation.lessons.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.rensaren.vvapp.extensions.ListKt;
import com.rensaren.vvapp.model.Lesson;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LessonDiffCallback extends DiffUtil.Callback {
    private final List<Lesson> oldList;
    private final List<Lesson> newList;

    @Override
    public int getOldListSize() {
        return this.oldList.size();
    }

    @Override
    public int getNewListSize() {
        return this.newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        if (ListKt.isIndexInList(this.oldList, oldItemPosition) && ListKt.isIndexInList(this.oldList, oldItemPosition)) {
            // Intrinsics.areEqual is null-safe, so two lessons that both lack an id count as the
            // same item.
            return Intrinsics.areEqual(this.oldList.get(oldItemPosition).getId(), this.newList.get(newItemPosition).getId());
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        if (ListKt.isIndexInList(this.oldList, oldItemPosition) && ListKt.isIndexInList(this.oldList, oldItemPosition)) {
            Lesson oldLesson = this.oldList.get(oldItemPosition);
            Lesson newLesson = this.newList.get(newItemPosition);
            // Category and favorites-progress state are not compared, so a change in only those
            // gives no rebind from the diff.
            if (Intrinsics.areEqual(oldLesson.getTitle(), newLesson.getTitle()) && Intrinsics.areEqual(oldLesson.getText(), newLesson.getText()) && Intrinsics.areEqual(oldLesson.getImage(), newLesson.getImage()) && oldLesson.isInFavorites() == newLesson.isInFavorites() && oldLesson.isNew() == newLesson.isNew()) {
                return true;
            }
        }

        return false;
    }

    public LessonDiffCallback(@NonNull List<Lesson> oldList, @NonNull List<Lesson> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }
}
