/*
 * Loads lesson lists for a set of filters and toggles a lesson's favorite state, publishing
 * results through two LiveData fields. Each request is built from LessonManager or
 * LessonStateFacade singles, passed through RxUtils.applySchedulers, and its Disposable is added
 * to the base class's disposables. Failures reach the base error handler through ErrorHandler
 * before the subscriber's own error callback runs. A failed favorite toggle also publishes the row
 * position in rollbackPosition.
 */
package com.rensaren.vvapp.presentation.lessons;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.rensaren.vvapp.extensions.DisposableUtils;
import com.rensaren.vvapp.extensions.RxUtils;
import com.rensaren.vvapp.repository.FilterType;
import com.rensaren.vvapp.model.Lesson;
import com.rensaren.vvapp.lessons2.LessonManager;
import com.rensaren.vvapp.lessons2.LessonStateFacade;
import com.rensaren.vvapp.base.BaseViewModel;

import io.reactivex.Single;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import java.util.List;

import timber.log.Timber;

public final class LessonsViewModel extends BaseViewModel {

    /**
     * Latest lesson list from either a load or a toggle; each success replaces the whole list.
     */
    private final MutableLiveData<List<Lesson>> lessons = new MutableLiveData<>();
    /**
     * Position of the last row whose favorite toggle failed; it is only set on that error path.
     */
    private final MutableLiveData<Integer> rollbackPosition = new MutableLiveData<>();

    // Accessors to the protected base methods, used by the callbacks below
    public static final void forwardError(LessonsViewModel viewModel, Throwable throwable) {
        viewModel.handleError(throwable);
    }

    public static final void forwardHideLoading(LessonsViewModel viewModel) {
        viewModel.hideLoading();
    }

    public static final void forwardShowLoading(LessonsViewModel viewModel) {
        viewModel.showLoading();
    }

    public final MutableLiveData<List<Lesson>> getLessons() {
        return lessons;
    }

    public final MutableLiveData<Integer> getRollbackPosition() {
        return rollbackPosition;
    }

    public final void loadLessons(@NonNull List<? extends FilterType> filters) {
        Single single = LessonManager
                .INSTANCE
                .getLessons(filters);

        Single scheduled = RxUtils.applySchedulers(single);

        // Loading is shown on subscription and hidden only in the success callback. On failure,
        // doOnError first passes the throwable to handleError, and then ErrorLogger logs it as the
        // subscribe error callback.
        Disposable disposable = scheduled.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable subscription) {
                LessonsViewModel.forwardShowLoading(LessonsViewModel.this);
            }
        }).doOnError(new LambdaConsumer(new ErrorHandler(this)))
                .subscribe(
                        new Consumer<List<Lesson>>() {
                            @Override
                            public final void accept(List<Lesson> list) {
                                LessonsViewModel.this.getLessons().postValue(list);
                                LessonsViewModel.forwardHideLoading(LessonsViewModel.this);
                            }
                        }
                        , ErrorLogger.INSTANCE);

        DisposableUtils.addTo(disposable, getDisposables());
    }

    public final void toggleFavorite(final int position,
                                      @NonNull Lesson lesson,
                                      @NonNull List<? extends FilterType> filters) {
        Number id = lesson.getId();
        // A lesson without an id cannot be toggled, so the call does nothing for it: no request is
        // made and no rollback is published.
        if (id != null) {

            long lessonId = id.longValue();

            // update the favorites, then reload the lesson list
            Single single =
                    LessonStateFacade.INSTANCE.toggleFavorite(lessonId).andThen(LessonManager.INSTANCE.getLessons(filters));

            // andThen subscribes to getLessons only after the toggle completes, so a failed toggle
            // skips the reload and emits its error. The no-op subscribe hook means nothing is
            // shown on start, unlike loadLessons.
            Single scheduled = RxUtils.applySchedulers(single).doOnSubscribe(NoOpConsumer.INSTANCE);
            Disposable disposable = scheduled.doOnError(new FunctionConsumer(new LessonsViewModel.ErrorHandler(this)))
                    .subscribe(new Consumer<List<Lesson>>() {
                        @Override
                        public final void accept(List<Lesson> list) {
                            LessonsViewModel.this.getLessons().postValue(list);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public final void accept(Throwable throwable) {
                            Timber.e(throwable);
                            // For example, a failed toggle at row 3 sets rollbackPosition to 3,
                            // using the position captured when toggleFavorite was called;
                            // handleError has already run through doOnError.
                            LessonsViewModel.this.getRollbackPosition().setValue(position);
                        }
                    });

            DisposableUtils.addTo(disposable, getDisposables());
        }
    }

    /**
     * Kotlin-style function reference of arity 1, bound to a view model as its receiver; invoke
     * casts its argument to Throwable and forwards it to that view model's handleError.
     */
    private static final class ErrorHandler extends FunctionReferenceImpl implements Function1 {
        public ErrorHandler(LessonsViewModel viewModel) {
            super(1, viewModel, LessonsViewModel.class, "handleError", "handleError(Ljava/lang/Throwable;)V", 0);
        }

        @Override
        public Unit invoke(Object throwable) {
            handleError((Throwable) throwable);
            return Unit.INSTANCE;
        }

        public final void handleError(@NonNull Throwable throwable) {
            LessonsViewModel.forwardError((LessonsViewModel) this.receiver, throwable);
        }
    }
}
