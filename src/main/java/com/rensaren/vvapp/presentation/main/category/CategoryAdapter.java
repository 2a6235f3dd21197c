/*
 * Drives a list of category rows through BaseAdapter: replaceItems copies a category list and a
 * lesson list into the adapter and redraws, onCreateViewHolder inflates item_category, and
 * onBindViewHolder hands each category and its position to CategoryViewHolder.bind. Bind sets the
 * name and a circle-cropped icon, shows a "+n" badge counting new lessons that match the
 * category's filter, and attaches two tap handlers. Both handlers read the adapter's listener
 * fields when the tap happens, so a listener set after binding still reaches rows already on
 * screen. Until a setter runs, both fields hold no-op singletons.
 */
package com.rensaren.vvapp.presentation.main.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.request.RequestOptions;
import com.rensaren.vvapp.R;
import com.rensaren.vvapp.ViewIds;
import com.rensaren.vvapp.base.BaseAdapter;
import com.rensaren.vvapp.base.BaseViewHolder;
import com.rensaren.vvapp.repository.FilterType;
import com.rensaren.vvapp.repository.LessonCategory;
import com.rensaren.vvapp.model.Category;
import com.rensaren.vvapp.model.Lesson;
import com.rensaren.vvapp.extensions.ViewInflater;
import com.rensaren.vvapp.extensions.ViewUtils;
import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public final class CategoryAdapter extends BaseAdapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * Called with the row's position and category when the whole row is tapped; it starts as
     * DefaultCategoryClickListener.INSTANCE from the initializer block below.
     */
    private Function2<? super Integer, ? super Category, Unit> categoryClickListener;
    /**
     * Called with the row's position and category when the "+n" badge view of a row is tapped, not
     * the row itself; it starts as DefaultCategoryEventListener.INSTANCE.
     */
    private Function2<? super Integer, ? super Category, Unit> newClickListener;

    /**
     * One row per element; its size is the item count.
     */
    private final List<Category> categoryItems = new ArrayList<>();
    /**
     * Never adds rows; each bind scans all of it to compute that row's badge count.
     */
    private final List<Lesson> lessonItems = new ArrayList<>();

    @Override
    public int getItemCount() {
        return categoryItems.size();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.bind(position, categoryItems.get(position));
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(ViewInflater.inflate(parent, R.layout.item_category));
    }

    {
        // The instance initializer runs before any constructor body, so both listener fields are
        // non-null from construction; passing null to a setter would make the next matching tap
        // throw a NullPointerException.
        categoryClickListener = DefaultCategoryClickListener.INSTANCE;
        newClickListener = DefaultCategoryEventListener.INSTANCE;
    }

    /*
     * Setter, replace items.
     * */
    public void replaceItems(List<Category> categoryItems, List<Lesson> lessonItems) {
        // Clears and refills both lists, so the adapter keeps its own list of the elements and
        // later edits to the caller's lists do not appear until the next call. The isEmpty checks
        // only skip a clear with nothing to remove. A null argument makes addAll throw after the
        // preceding clear has already run.
        if(!this.categoryItems.isEmpty()) {
            this.categoryItems.clear();
        }

        this.categoryItems.addAll(categoryItems);

        if(!this.lessonItems.isEmpty()) {
            this.lessonItems.clear();
        }

        this.lessonItems.addAll(lessonItems);

        // A full refresh is used because a change in lessons alone can change the badge on every
        // row, even when the categories stay the same.
        notifyDataSetChanged();
    }

    /*
     * Getter, setter of properties.
     * */
    public Function2<Integer, Category, Unit> getCategoryClickListener() {
        // Returns the stored listener under the narrower Function2<Integer, Category, Unit> type;
        // the cast is unchecked and only changes the static type.
        return (Function2<Integer, Category, Unit>) categoryClickListener;
    }

    public void setCategoryClickListener(Function2<? super Integer, ? super Category, Unit> categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    public Function2<Integer, Category, Unit> getNewClickListener() {
        return (Function2<Integer, Category, Unit>) newClickListener;
    }

    public void setNewClickListener(Function2<? super Integer, ? super Category, Unit> newClickListener) {
        this.newClickListener = newClickListener;
    }

    /*
     * Inner class.
     * */
    public final class CategoryViewHolder extends BaseViewHolder {

        /**
         * Kept so that bind can look up each child with findViewById every time the row is bound.
         */
        private final View rootView;

        public CategoryViewHolder(@NonNull View view) {
            super(view);

            rootView = view;
        }

        /*
         * Bind data.
         * */
        public void bind(int position, Category category) {
            TextView categoryNameTextView = rootView.findViewById(ViewIds.categoryNameTextView);

            //load text
            Context context = rootView.getContext();
            // getName() is a string resource id, so the text is resolved through the row's context
            // resources.
            categoryNameTextView.setText(context.getResources().getString(category.getName()));

            //load icon
            RequestOptions options = new RequestOptions();
            // The icon load is wrapped in a try so an exception from Glide is passed on to
            // Timber.e and the row still binds its text, badge and clicks.
            options.circleCrop();

            try {
                Glide.with(rootView.getContext()).load(category.getIcon())
                        .apply(options)
                        .into((AppCompatImageView) rootView.findViewById(ViewIds.categoryImageView));
            } catch (Exception e) {
                Timber.e(e);
            }

            //count new items
            int countNewItems = countNewItems(category.getFilter(), lessonItems);

            //show new item count
            if(countNewItems > 0) {
                String newLabel = "+" + countNewItems;

                TextView newTextView = rootView.findViewById(ViewIds.newTextView);
                newTextView.setText(newLabel);
                ViewUtils.show(newTextView);
            }
            else {
                TextView newTextView = rootView.findViewById(ViewIds.newTextView);
                ViewUtils.hide(newTextView);
            }

            //set click listener
            rootView.setOnClickListener(v -> {
                categoryClickListener.invoke(position, category);
            });

            //set new item click event
            TextView newTextView = rootView.findViewById(ViewIds.newTextView);
            // A child with its own click listener takes its own taps, so tapping the badge calls
            // newClickListener instead of the row's listener.
            newTextView.setOnClickListener(v -> {
                newClickListener.invoke(position, category);
            });
        }

        /*
         * Count new lessons on category by filter.
         * */
        private int countNewItems(FilterType filter, List<Lesson> lessonItems) {
            // Each case keeps the lessons whose LessonCategory has the same name as the filter and
            // whose isNew() is true, then takes their count. A FilterType value without a case
            // leaves the count at 0, and a null filter makes the switch throw a
            // NullPointerException.
            int countNewItems = 0;

            switch (filter) {
                case HAIR: {
                    List<Lesson> filteredList = new ArrayList<>();

                    //filter new items
                    for (Lesson item: lessonItems) {
                        // Example: the lessons (HAIR, new), (HAIR, not new) and (FACE, new) give 1
                        // under HAIR, 1 under FACE and 0 under BODY.
                        if(item.getCategory() == LessonCategory.HAIR && item.isNew()) {
                            filteredList.add(item);
                        }
                    }

                    countNewItems = filteredList.size();
                    break;
                }
                case FACE: {
                    List<Lesson> filteredList = new ArrayList<>();

                    //filter new items
                    for (Lesson item: lessonItems) {
                        if(item.getCategory() == LessonCategory.FACE && item.isNew()) {
                            filteredList.add(item);
                        }
                    }

                    countNewItems = filteredList.size();
                    break;
                }
                case ORAL_CAVITY: {
                    List<Lesson> filteredList = new ArrayList<>();

                    //filter new items
                    for (Lesson item: lessonItems) {
                        if(item.getCategory() == LessonCategory.ORAL_CAVITY && item.isNew()) {
                            filteredList.add(item);
                        }
                    }

                    countNewItems = filteredList.size();
                    break;
                }
                case BODY: {
                    List<Lesson> filteredList = new ArrayList<>();

                    //filter new items
                    for (Lesson item: lessonItems) {
                        if(item.getCategory() == LessonCategory.BODY && item.isNew()) {
                            filteredList.add(item);
                        }
                    }

                    countNewItems = filteredList.size();
                    break;
                }
                case HAND_AND_NAIL: {
                    List<Lesson> filteredList = new ArrayList<>();

                    //filter new items
                    for (Lesson item: lessonItems) {
                        if(item.getCategory() == LessonCategory.HAND_AND_NAIL && item.isNew()) {
                            filteredList.add(item);
                        }
                    }

                    countNewItems = filteredList.size();
                    break;
                }
                case FEET: {
                    List<Lesson> filteredList = new ArrayList<>();

                    //filter new items
                    for (Lesson item: lessonItems) {
                        if(item.getCategory() == LessonCategory.FEET && item.isNew()) {
                            filteredList.add(item);
                        }
                    }

                    countNewItems = filteredList.size();
                    break;
                }
                case SPORT: {
                    List<Lesson> filteredList = new ArrayList<>();

                    //filter new items
                    for (Lesson item: lessonItems) {
                        if(item.getCategory() == LessonCategory.SPORT && item.isNew()) {
                            filteredList.add(item);
                        }
                    }

                    countNewItems = filteredList.size();
                    break;
                }
            }

            return countNewItems;
        }

    }

}
