/*
 * Runs the categories screen: a horizontal strip of shortcut categories and a vertical list built
 * from topCategories() and the loaded lessons. Taps become filter selections handed to the host's
 * CategoryListener, and the favorites shortcut is refused while no user is signed in. On every
 * resume the view model reloads all lessons. Each emitted list replaces the list contents and, if
 * the fragment was made for a notification, opens one random lesson a single time. Views are found
 * through a per-view cache that is emptied when the view is destroyed.
 */
package com.rensaren.vvapp.presentation.main.categories;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.rensaren.vvapp.R;
import com.rensaren.vvapp.ViewIds;
import com.rensaren.vvapp.base.BaseViewModelFragment;
import com.rensaren.vvapp.repository.FilterType;
import com.rensaren.vvapp.model.Category;
import com.rensaren.vvapp.model.Lesson;
import com.rensaren.vvapp.presentation.lessons.lesson.LessonActivity;
import com.rensaren.vvapp.presentation.main.category.CategoryAdapter;
import com.rensaren.vvapp.presentation.main.category.TopCategoryAdapter;
import com.rensaren.vvapp.extensions.ViewUtils;

import kotlin.collections.CollectionsKt;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CategoriesFragment extends BaseViewModelFragment<CategoriesViewModel, CategoriesFragment.CategoryListener> {
   /**
    * Maps a view id to the view found for it. findCachedView creates it lazily, and onDestroyView
    * empties it so that views from a destroyed layout are not handed out again.
    */
   private HashMap viewCache;
   /**
    * Both adapters are created in the constructor and live as long as the fragment, so each new
    * view in onViewCreated reattaches the same instances and their items.
    */
   private final TopCategoryAdapter topCategoryAdapter;
   private final CategoryAdapter categoryAdapter;
   /**
    * Starts true and is set false once the notification lesson has been started, so later reloads
    * from onResume do not open another lesson.
    */
   private boolean shouldOpenLesson;
   public static final CategoriesFragment.Factory Factory = new CategoriesFragment.Factory((DefaultConstructorMarker)null);
   public static final class Factory {
      private Factory() {
      }

      public Factory(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * The flag is stored in the arguments under the same key that setupLessons reads, so it is
       * kept when the framework recreates the fragment.
       */
      public final CategoriesFragment newInstance(boolean isOpenAfterNotification) {
         CategoriesFragment fragment = new CategoriesFragment();
         Bundle b = new Bundle();
         b.putBoolean("isOpenAfterNotification", isOpenAfterNotification);
         fragment.setArguments(b);
         return fragment;
      }
   }

   /**
    * Implemented by the host, which receives one filter per tap, or two from the list's "new"
    * button.
    */
   public interface CategoryListener extends BaseViewModelFragment.Listener {
      void onFiltersSelected(FilterType... filters);
   }

   /**
    * Built fresh on each call. Every entry pairs its own filter with NEW and FAVORITES, and
    * setupLessons passes the list together with the lessons to categoryAdapter.
    */
   private final List<Category> topCategories() {
      return CollectionsKt.listOf(new Category[]{new Category(R.string.category_hair, R.drawable.hair, FilterType.HAIR, FilterType.NEW, FilterType.FAVORITES), new Category(R.string.category_face, R.drawable.face, FilterType.FACE, FilterType.NEW, FilterType.FAVORITES), new Category(R.string.category_oral_cavity, R.drawable.oral_cavity, FilterType.ORAL_CAVITY, FilterType.NEW, FilterType.FAVORITES), new Category(R.string.category_body, R.drawable.body, FilterType.BODY, FilterType.NEW, FilterType.FAVORITES), new Category(R.string.category_hand_and_nail, R.drawable.hand_and_nail, FilterType.HAND_AND_NAIL, FilterType.NEW, FilterType.FAVORITES), new Category(R.string.category_feet, R.drawable.feet, FilterType.FEET, FilterType.NEW, FilterType.FAVORITES), new Category(R.string.category_sport, R.drawable.sport, FilterType.SPORT, FilterType.NEW, FilterType.FAVORITES)});
   }

   /**
    * Shortcut entries for the top strip. The search shortcut carries FilterType.ALL, and all three
    * reuse the sport drawable.
    */
   private final List<Category> additionalCategories() {
      return CollectionsKt.listOf(new Category[]{new Category(R.string.additional_category_new, R.drawable.sport, FilterType.NEW, FilterType.NEW, FilterType.FAVORITES), new Category(R.string.additional_category_favorites, R.drawable.sport, FilterType.FAVORITES, FilterType.NEW, FilterType.FAVORITES), new Category(R.string.additional_category_search, R.drawable.sport, FilterType.ALL, FilterType.NEW, FilterType.FAVORITES)});
   }

   /**
    * Each lookup may return null when the fragment has no view, so every RecyclerView is
    * configured only when it is found. The listeners are set on the adapters either way.
    */
   private final void setupRecyclerViews() {
      RecyclerView topRecyclerView = (RecyclerView)this.findCachedView(ViewIds.topCategoryRecyclerView);
      if (topRecyclerView != null) {
         topRecyclerView.setHasFixedSize(true);
         // The top strip scrolls sideways.
         topRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity(), RecyclerView.HORIZONTAL, false));
         topRecyclerView.setAdapter(this.topCategoryAdapter);
      }

      RecyclerView categoryRecyclerView = (RecyclerView)this.findCachedView(ViewIds.categoryRecyclerView);
      if (categoryRecyclerView != null) {
         categoryRecyclerView.setHasFixedSize(true);
         categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
         categoryRecyclerView.setAdapter(this.categoryAdapter);
      }

      TopCategoryAdapter topAdapter = this.topCategoryAdapter;
      // Called on every view creation while the adapter lives as long as the fragment, so the
      // shortcuts are added only while the strip is empty.
      if (topAdapter.getItemCount() == 0) {
         topAdapter.addItems(this.additionalCategories());
      }
      topAdapter.setTopClickListener(new Function2<Integer, Category, Unit>() {
         @Override
         public Unit invoke(Integer position, Category category) {
            this.onCategoryClick(position, category);
            return Unit.INSTANCE;
         }

         public final void onCategoryClick(int position, Category category) {
            // Favorites are only available to signed-in users
            if (category.getFilter() == FilterType.FAVORITES) {
               FirebaseAuth auth = FirebaseAuth.getInstance();
               FirebaseUser user = auth.getCurrentUser();
               // With no signed-in user a snackbar is shown and the method returns before the
               // listener is reached, so no filter is selected.
               if (user == null) {
                  CoordinatorLayout root = (CoordinatorLayout)CategoriesFragment.this.findCachedView(ViewIds.root);
                  ViewUtils.snackbar(root, R.string.error_sign_in_with_google, 0, 2, null);
                  return;
               }
            }

            // When the listener is null the tap is dropped silently.
            CategoriesFragment.CategoryListener listener = CategoriesFragment.listenerOf(CategoriesFragment.this);
            if (listener != null) {
               listener.onFiltersSelected(category.getFilter());
            }

         }
      });
      CategoryAdapter adapter = this.categoryAdapter;
      adapter.setCategoryClickListener(new Function2<Integer, Category, Unit>() {
         @Override
         public Unit invoke(Integer position, Category category) {
            this.onCategorySelected(position, category);
            return Unit.INSTANCE;
         }

         public final void onCategorySelected(int position, Category category) {
            CategoriesFragment.CategoryListener listener = CategoriesFragment.listenerOf(CategoriesFragment.this);
            if (listener != null) {
               listener.onFiltersSelected(category.getFilter());
            }

         }
      });
      adapter.setNewClickListener(new Function2<Integer, Category, Unit>() {
         @Override
         public Unit invoke(Integer position, Category category) {
            this.onCategoryNewSelected(position, category);
            return Unit.INSTANCE;
         }

         // Sends the category's own filter followed by its filterNew as two filters in one call.
         public final void onCategoryNewSelected(int position, Category category) {
            CategoriesFragment.CategoryListener listener = CategoriesFragment.listenerOf(CategoriesFragment.this);
            if (listener != null) {
               listener.onFiltersSelected(category.getFilter(), category.getFilterNew());
            }

         }
      });
   }

   /**
    * Runs on every lessons emission. The list is replaced each time, but the notification branch
    * can act only while shouldOpenLesson is still true.
    */
   private final void setupLessons(List<Lesson> lessons) {
      this.categoryAdapter.replaceItems(this.topCategories(), lessons);
      Bundle arguments = this.getArguments();
      // Opens a lesson once when the screen was started from a notification
      if ((arguments != null ? arguments.getBoolean("isOpenAfterNotification") : false) && this.shouldOpenLesson) {
         // Shuffling and then taking the first element picks a random lesson. An empty list gives
         // null, and nothing is opened.
         Lesson lesson = CollectionsKt.firstOrNull(CollectionsKt.shuffled(lessons));
         Number lessonId;
         if (lesson != null) {
            lessonId = lesson.getId();
         } else {
            lessonId = null;
         }

         // If there is no lesson, no id or no activity, the flag stays true, so a later emission
         // can still open a lesson.
         if (lessonId != null) {
            long id = lessonId.longValue();
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
               LessonActivity.Companion companion = LessonActivity.Companion;
               this.startActivity(companion.createIntent(activity, id));
               // The flag is cleared only after startActivity, so a second emission cannot start a
               // second lesson.
               this.shouldOpenLesson = false;
            }

         }
      }
   }

   private final void setupViews() {
      this.setupRecyclerViews();
   }

   @Override
   protected int getLayoutId() {
      return R.layout.fragment_categories;
   }

   @Override
   public void onResume() {
      super.onResume();
      // Reloads on each resume, including the return from an opened lesson. The result reaches
      // setupLessons through the observer set in observeViewModel.
      this.getViewModel().loadLessons(CollectionsKt.listOf(FilterType.ALL));
   }

   @Override
   protected void observeViewModel() {
      super.observeViewModel();
      MutableLiveData<List<Lesson>> lessons = this.getViewModel().getLessons();
      this.observe(lessons, new Function1<List<? extends Lesson>, Unit>() {
         @Override
         public Unit invoke(List<? extends Lesson> lessons) {
            this.onLessonsChanged(lessons);
            return Unit.INSTANCE;
         }

         public final void onLessonsChanged(List<? extends Lesson> lessons) {
            CategoriesFragment.onLessonsLoaded(CategoriesFragment.this, lessons);
         }
      });
   }

   @Override
   protected void showLoading(boolean isLoading) {
      ProgressBar progressBar = (ProgressBar)this.findCachedView(ViewIds.progressBar);
      ViewUtils.setVisibleOrGone(progressBar, isLoading);
      AppBarLayout appBarLayout = (AppBarLayout)this.findCachedView(ViewIds.appBarLayout);
      ViewUtils.setVisibleOrGone(appBarLayout, !isLoading);
      RecyclerView categoryRecyclerView = (RecyclerView)this.findCachedView(ViewIds.categoryRecyclerView);
      ViewUtils.setVisibleOrGone(categoryRecyclerView, !isLoading);
   }

   @Override
   protected void showError(String message) {
      CoordinatorLayout root = (CoordinatorLayout)this.findCachedView(ViewIds.root);
      ViewUtils.snackbar(root, R.string.error_base, 0, 2, null);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.setupViews();
   }

   @Override
   protected Class<CategoriesViewModel> getViewModelClass() {
      return CategoriesViewModel.class;
   }

   /**
    * Returns null when the fragment has no view. A null lookup result is stored, but because get
    * then yields null, the next call searches again. Ids are boxed as map keys.
    */
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         View rootView = this.getView();
         if (rootView == null) {
            return null;
         }

         view = rootView.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   @Override
   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   /**
    * The adapters and the flag are set here rather than in onViewCreated, so they keep their state
    * across view recreation.
    */
   public CategoriesFragment() {
      this.topCategoryAdapter = new TopCategoryAdapter();
      this.categoryAdapter = new CategoryAdapter();
      this.shouldOpenLesson = true;
   }

   /**
    * Static bridge that lets the anonymous click listeners reach the listener held by the base
    * class.
    */
   public static final CategoriesFragment.CategoryListener listenerOf(CategoriesFragment fragment) {
      return fragment.getListener();
   }

   /**
    * Static bridge from the LiveData observer to the private setupLessons.
    */
   public static final void onLessonsLoaded(CategoriesFragment fragment, List lessons) {
      fragment.setupLessons(lessons);
   }
}
