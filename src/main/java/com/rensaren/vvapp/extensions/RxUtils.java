package com.rensaren.vvapp.extensions;

import e.d.j_2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class RxUtils {
    public static final <T> j_2<T> applySchedulers(j_2<T> $this$applySchedulers) {
        // Passes Schedulers.a() to o and AndroidSchedulers.mainThread() to l.
        j_2<T> result = $this$applySchedulers.o(Schedulers.a()).l(AndroidSchedulers.mainThread());
        return result;
    }
}
