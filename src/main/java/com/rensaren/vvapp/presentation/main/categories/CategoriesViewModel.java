/*
 * Loads lessons for the categories screen and publishes them through LiveData, signalling loading
 * and error state to the base view model. loadLessons subscribes to the Single from LessonManager
 * and shows loading when the subscription starts. On success it posts the list and hides loading.
 * A failure goes first to handleError and then to ErrorLogger. Each subscription is added to the
 * base class's disposables.
 */
package com.rensaren.vvapp.presentation.main.categories;

import androidx.lifecycle.MutableLiveData;

import com.rensaren.vvapp.base.BaseViewModel;
import com.rensaren.vvapp.repository.FilterType;
import com.rensaren.vvapp.model.Lesson;
import com.rensaren.vvapp.extensions.DisposableUtils;
import com.rensaren.vvapp.extensions.RxUtils;
import com.rensaren.vvapp.lessons2.LessonManager;

import io.reactivex.Single;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CategoriesViewModel extends BaseViewModel {
   /**
    * Written only through postValue in loadLessons and observed by the fragment.
    */
   private final MutableLiveData<List<Lesson>> lessonsLiveData;

   public static final void handleErrorOf(CategoriesViewModel viewModel, Throwable error) {
      viewModel.handleError(error);
   }

   public static final void finishLoading(CategoriesViewModel viewModel) {
      viewModel.hideLoading();
   }

   public static final void startLoading(CategoriesViewModel viewModel) {
      viewModel.showLoading();
   }

   public final void loadLessons(List<? extends FilterType> filters) {
      Single<List<Lesson>> lessons = LessonManager.INSTANCE.getLessons(filters);
      Consumer<Disposable> onSubscribe = new Consumer<Disposable>() {
         @Override
         public final void accept(Disposable disposable) {
            CategoriesViewModel.startLoading(CategoriesViewModel.this);
         }
      };
      Function1<Throwable, Unit> errorHandler = new Function1<Throwable, Unit>() {
         @Override
         public Unit invoke(Throwable error) {
            CategoriesViewModel.handleErrorOf(CategoriesViewModel.this, error);
            return Unit.INSTANCE;
         }
      };
      // doOnError runs before the subscriber's error consumer, so handleError sees a failure
      // before ErrorLogger logs it.
      Single<List<Lesson>> lessonsWithCallbacks = lessons.doOnSubscribe(onSubscribe).doOnError(new ConsumerAdapter(errorHandler));
      Disposable disposable = RxUtils.applySchedulers(lessonsWithCallbacks).subscribe(new Consumer() {
         public final void accept(List<Lesson> list) {
            // postValue can be called from any thread, and observers receive the value on the main
            // thread.
            CategoriesViewModel.this.getLessons().postValue(list);
            CategoriesViewModel.finishLoading(CategoriesViewModel.this);
         }

          // Entry point for the raw Consumer type, which casts the value and forwards it to the
          // typed accept.
          @Override
          public void accept(Object value) {
              accept((List) value);
          }
      }, ErrorLogger.INSTANCE);
      // Adding the disposable to the base class's collection ties the subscription's lifetime to
      // that collection.
      DisposableUtils.addTo(disposable, this.getDisposables());
   }

   public final MutableLiveData<List<Lesson>> getLessons() {
      return this.lessonsLiveData;
   }

   public CategoriesViewModel() {
      this.lessonsLiveData = new MutableLiveData<>();
   }
}
