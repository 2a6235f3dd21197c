package com.rensaren.vvapp.base;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.p;

import com.rensaren.vvapp.util.ErrorHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class BaseViewModel extends ViewModel {
  /**
   * Observed by BaseActivity to show or hide its progress bar.
   */
  private final p<Boolean> loading = new p<>();

  private final p<String> errorMessage = new p<>();

  private final e.d.p.a_2 disposables = new e.d.p.a_2();

  public final p<Boolean> getLoading() {
    return loading;
  }

  public final p<String> getErrorMessage() {
    return errorMessage;
  }

  protected final e.d.p.a_2 getDisposables() {
    return disposables;
  }

  protected final void showLoading() {
    // j posts the value, so it may be called from a background thread.
    loading.j(Boolean.TRUE);
  }

  protected final void hideLoading() {
    loading.j(Boolean.FALSE);
  }

  protected final void showErrorMessage(String message) {
    errorMessage.j(message);
  }

  // Stops loading and publishes the error's description
  protected final void handleError(Throwable throwable) {
    final Function1<String, Unit> onDescription = (String description) -> {
      hideLoading();
      showErrorMessage(description);
      return Unit.INSTANCE;
    };
    ErrorHandler.handle(throwable, onDescription);
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    e.d.p.a_2 disposables = this.disposables;
    // Same cleanup as in the activity, tied to the view model being cleared.
    if (!disposables.f()) {
      disposables.h();
      disposables.d();
    }
  }
}
