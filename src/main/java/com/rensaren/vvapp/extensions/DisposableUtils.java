/*
 * Adds a disposable to a composite and returns that same disposable, so a subscription can be
 * registered and kept in one expression.
 */
package com.rensaren.vvapp.extensions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class DisposableUtils {
    public static final Disposable addTo(Disposable $this$addTo, CompositeDisposable compositeDisposable) {
        compositeDisposable.add($this$addTo);
        return $this$addTo;
    }
}
