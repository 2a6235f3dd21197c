/*
 * Shared view-model state: the loading and error LiveData that BaseActivity observes, plus a
 * CompositeDisposable for subscriptions that is disposed in onCleared. The helpers post values
 * instead of setting them, so they work off the main thread. handleError passes a Throwable to
 * ErrorKt.convertError, whose description callback turns loading off and posts the message.
 */
package com.rensaren.vvapp.base;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.rensaren.vvapp.extensions.ErrorKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseViewModel extends ViewModel {
  /**
   * Starts with no value; ObserverWrapper skips the null, so nothing is shown until the first
   * post.
   */
  private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

  private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

  /**
   * Subclasses add their subscriptions through getDisposables; all of them end when the model is
   * cleared.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  public final MutableLiveData<Boolean> getLoading() {
    return loading;
  }

  public final MutableLiveData<String> getErrorMessage() {
    return errorMessage;
  }

  protected final CompositeDisposable getDisposables() {
    return disposables;
  }

  protected final void showLoading() {
    // postValue posts the value, so it may be called from a background thread.
    loading.postValue(Boolean.TRUE);
  }

  /**
   * A show followed quickly by a hide may reach observers only as false, because pending posts
   * collapse to the latest value.
   */
  protected final void hideLoading() {
    loading.postValue(Boolean.FALSE);
  }

  protected final void showErrorMessage(String message) {
    errorMessage.postValue(message);
  }

  // Stops loading and publishes the error's description
  protected final void handleError(Throwable throwable) {
    // Loading is hidden before the message is posted, so the progress bar goes off along with the
    // error.
    final Function1<String, Unit> onDescription = (String description) -> {
      hideLoading();
      showErrorMessage(description);
      return Unit.INSTANCE;
    };
    ErrorKt.convertError(throwable, onDescription);
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    CompositeDisposable disposables = this.disposables;
    // clear ends current subscriptions, and dispose makes any later addition end immediately.
    if (!disposables.isDisposed()) {
      disposables.clear();
      disposables.dispose();
    }
  }
}
