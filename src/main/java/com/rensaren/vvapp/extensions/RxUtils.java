/*
 * Makes a Single run its subscription work on the shared io pool and deliver its value or error on
 * the Android main thread.
 */
package com.rensaren.vvapp.extensions;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class RxUtils {
    public static final <T> Single<T> applySchedulers(Single<T> $this$applySchedulers) {
        // Passes Schedulers.io() to subscribeOn and AndroidSchedulers.mainThread() to observeOn.
        Single<T> result = $this$applySchedulers.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return result;
    }
}
