/*
 * Base screen that lazily gets its view model from the activity-scoped ViewModel provider, links
 * the model's loading and error LiveData to the subclass's progress and error hooks, and can start
 * the in-app review flow. On create, it registers the observers first and then sets the layout
 * whose id the subclass supplies. The review path first asks LessonManager whether a review is due
 * and enough lessons are done. It then requests review info, launches the flow over this activity,
 * and on completion calls LessonManager.hideReviewDialog. Failures at either step are logged
 * through Timber.
 */
package com.rensaren.vvapp.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.rensaren.vvapp.lessons2.LessonManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import io.reactivex.disposables.CompositeDisposable;
import timber.log.Timber;

public abstract class BaseActivity<VM extends BaseViewModel> extends AppCompatActivity {
  /**
   * Cleared and disposed in onDestroy; once disposed, a CompositeDisposable disposes anything
   * added later at once.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Resolved on first access, which happens in onCreate through observeViewModel; later calls
   * return the same instance.
   */
  private final Lazy viewModel$delegate = LazyKt.lazy(() -> createViewModel());

  /**
   * The ReviewManager is likewise created only when requestReview first needs it.
   */
  private final Lazy reviewManager$delegate = LazyKt.lazy(() -> ReviewManagerFactory.create(this));

  private final ReviewManager getReviewManager() {
    return (ReviewManager) reviewManager$delegate.getValue();
  }

  protected final VM getViewModel() {
    return (VM) viewModel$delegate.getValue();
  }

  /**
   * The provider scopes the model to this activity, so the same instance survives configuration
   * changes, keyed by the class from getViewModelClass.
   */
  private final VM createViewModel() {
    final ViewModel viewModel = ViewModelProviders.of(this).get(getViewModelClass());
    return (VM) viewModel;
  }

  protected abstract Class<VM> getViewModelClass();

  protected abstract void showProgressBar(boolean visible);

  protected abstract void showError(String message);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Observers are added before super.onCreate and before the layout is set; LiveData delivers
    // only once the activity is at least started, so showProgressBar and showError run after
    // setContentView.
    this.observeViewModel();
    super.onCreate(savedInstanceState);
    setContentView(getLayoutId());
  }

  protected abstract int getLayoutId();

  protected void observeViewModel() {
    // A new observer receives the current value, so after the activity is recreated the last
    // loading state and error message are delivered again.
    observe(getViewModel().getLoading(), (Boolean visible) -> {
      showProgressBar(visible);
      return Unit.INSTANCE;
    });
    observe(getViewModel().getErrorMessage(), (String message) -> {
      showError(message);
      return Unit.INSTANCE;
    });
  }

  // Null values are not forwarded to the callback
  protected final <T, LD extends LiveData<T>> void observe(LD liveData, Function1<? super T, Unit> onChanged) {
    // The activity is the lifecycle owner, so LiveData removes this observer when the activity is
    // destroyed.
    liveData.observe(this, new ObserverWrapper<T>(onChanged));
  }

  protected final void requestReview() {
    final boolean reviewDue = LessonManager.INSTANCE.shouldShowReviewDialog();
    final boolean enoughLessonsRead = LessonManager.INSTANCE.hasCompletedEnoughLessons();
    // The review flow is only started while the review is still due and enough lessons were read;
    // otherwise the call does nothing.
    if (reviewDue && enoughLessonsRead) {
      // The request is asynchronous; its result arrives in the listener below.
      final Task<ReviewInfo> requestTask = getReviewManager().requestReviewFlow();
      requestTask.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
        @Override
        public final void onComplete(Task<ReviewInfo> request) {
          final ReviewInfo reviewInfo;
          // On success, the ReviewInfo is used at once to launch the flow; whatever the launch
          // outcome, ReviewCompleteListener then calls LessonManager.hideReviewDialog.
          if (request.isSuccessful()) {
            reviewInfo = request.getResult();
            final Task<Void> launchTask = getReviewManager().launchReviewFlow(BaseActivity.this, reviewInfo);
            launchTask.addOnCompleteListener(ReviewCompleteListener.INSTANCE);
            launchTask.addOnFailureListener(ReviewFailureLogger.INSTANCE);
          } else {
            // An unsuccessful request is logged as an IllegalStateException naming the step; the
            // failure listener added below also logs the task's own exception.
            Timber.e(new IllegalStateException("requestReviewFlow"));
          }
        }
      });
      requestTask.addOnFailureListener(RequestFailureLogger.INSTANCE);
    }
  }

  @Override
  protected void onDestroy() {
    CompositeDisposable disposables = this.disposables;
    // The isDisposed guard makes a repeated call do nothing; clear drops the current subscriptions
    // and dispose makes later additions end at once.
    if (!disposables.isDisposed()) {
      disposables.clear();
      disposables.dispose();
    }
    super.onDestroy();
  }
}
