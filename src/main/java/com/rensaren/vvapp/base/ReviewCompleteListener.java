/*
 * Stateless listener for the review launch task: when the task completes, successfully or not, it
 * calls LessonManager.hideReviewDialog; BaseActivity attaches its single INSTANCE to each launch
 * task.
 */
package com.rensaren.vvapp.base;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.rensaren.vvapp.lessons2.LessonManager;

final class ReviewCompleteListener<ResultT> implements OnCompleteListener<Void> {

  public static final ReviewCompleteListener INSTANCE;

  static {
    ReviewCompleteListener reviewCompleteListener = new ReviewCompleteListener();
    INSTANCE = reviewCompleteListener;
  }

  @Override
  public final void onComplete(Task<Void> it) {
    LessonManager.INSTANCE.hideReviewDialog();
  }
}
