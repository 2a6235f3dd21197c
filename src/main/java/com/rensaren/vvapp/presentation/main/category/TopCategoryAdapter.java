/*
 * Shows categories as chips inflated from item_top_category and reports chip taps. addItems
 * appends to the current list and redraws every row; nothing here removes items, so two calls with
 * the same list show each category twice. Each bound chip displays its category's name and, when
 * tapped, reads topClickListener and passes it the position and category from that bind.
 */
package com.rensaren.vvapp.presentation.main.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.chip.Chip;
import com.rensaren.vvapp.R;
import com.rensaren.vvapp.ViewIds;
import com.rensaren.vvapp.base.BaseAdapter;
import com.rensaren.vvapp.base.BaseViewHolder;
import com.rensaren.vvapp.model.Category;
import com.rensaren.vvapp.extensions.ViewInflater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.List;

public final class TopCategoryAdapter extends BaseAdapter<TopCategoryAdapter.TopCategoryViewHolder> {

    private final List<Category> topCategories = new ArrayList<>();
    /**
     * Starts as the no-op singleton, so a tap before setTopClickListener does nothing; setting
     * null makes the next tap throw a NullPointerException.
     */
    private Function2<? super Integer, ? super Category, Unit> topClickListener = DefaultTopCategoryListener.INSTANCE;

    @Override
    public int getItemCount() {
        return topCategories.size();
    }

    @Override
    public void onBindViewHolder(TopCategoryViewHolder holder, int position) {
        holder.bind(position, topCategories.get(position));
    }

    @Override
    public TopCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopCategoryViewHolder(ViewInflater.inflate(parent, R.layout.item_top_category));
    }

    public void addItems(List<Category> items) {
        topCategories.addAll(items);

        notifyDataSetChanged();
    }

    /*
     * Setter, setTopClickListener.
     * */
    public void setTopClickListener(Function2<? super Integer, ? super Category, Unit> event) {
        topClickListener = event;
    }

    /*
     * Inner class.
     * */
    public final class TopCategoryViewHolder extends BaseViewHolder {

        private final View rootView;

        public TopCategoryViewHolder(@NonNull View view) {
            super(view);

            rootView = view;
        }

        public void bind(int position, Category category) {
            Chip chip = rootView.findViewById(ViewIds.chip);

            //load text
            Context context = chip.getContext();
            // getName() is a string resource id, resolved through the chip's context resources.
            chip.setText(context.getResources().getString(category.getName()));

            //set event top listener
            chip.setOnClickListener(view -> {
                topClickListener.invoke(position, category);
            });
        }

    }

}
