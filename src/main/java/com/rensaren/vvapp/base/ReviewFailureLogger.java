/*
 * Stateless listener that logs a failed review-flow launch through Timber; BaseActivity attaches
 * its single INSTANCE to each launch task.
 */
package com.rensaren.vvapp.base;

import com.google.android.play.core.tasks.OnFailureListener;

import timber.log.Timber;

final class ReviewFailureLogger implements OnFailureListener {

  public static final ReviewFailureLogger INSTANCE;

  static {
    ReviewFailureLogger reviewFailureLogger2 = new ReviewFailureLogger();
    INSTANCE = reviewFailureLogger2;
  }

  @Override
  public final void onFailure(Exception e) {
    Timber.e(e);
  }
}
