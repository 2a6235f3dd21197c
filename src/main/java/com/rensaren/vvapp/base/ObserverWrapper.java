/*
 * Adapts a Kotlin Function1 to a LiveData Observer, calling it with each non-null value and
 * skipping nulls.
 */
package com.rensaren.vvapp.base;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

final class ObserverWrapper<T> implements Observer<T> {

  final Function1 onChanged;

  ObserverWrapper(Function1 onChanged) {
    this.onChanged = onChanged;
  }

  @Override
  public final void onChanged(T t) {
    if (t != null) {
      this.onChanged.invoke(t);
    }
  }
}
