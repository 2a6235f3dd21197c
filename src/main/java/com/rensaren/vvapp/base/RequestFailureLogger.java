/*
 * Stateless listener that logs a failed review-info request through Timber; BaseActivity attaches
 * its single INSTANCE to each request task.
 */
package com.rensaren.vvapp.base;

import com.google.android.play.core.tasks.OnFailureListener;

import timber.log.Timber;

final class RequestFailureLogger implements OnFailureListener {

  public static final RequestFailureLogger INSTANCE;

  static {
    RequestFailureLogger requestFailureLogger2 = new RequestFailureLogger();
    INSTANCE = requestFailureLogger2;
  }

  @Override
  public final void onFailure(Exception e) {
    Timber.e(e);
  }
}
