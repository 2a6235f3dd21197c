package com.rensaren.vvapp.extensions;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class RxTransformer {
    /**
     * @return the completable subscribed on a {@link Schedulers} scheduler and observed on the main thread.
     */
    public static final Completable applySchedulers(Completable $this$applySchedulers) {
        // subscribeOn sets where the upstream work runs, wherever it sits in the chain. observeOn
        // moves only the downstream callbacks to the main thread.
        Completable completable = $this$applySchedulers.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return completable;
    }
}
