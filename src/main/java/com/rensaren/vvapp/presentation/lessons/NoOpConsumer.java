/*
 * Shared subscription hook that ignores the Disposable; toggleFavorite uses it, so unlike
 * loadLessons nothing happens on subscribe.
 */
package com.rensaren.vvapp.presentation.lessons;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class NoOpConsumer implements Consumer<Disposable> {

    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    @Override
    public final void accept(Disposable disposable) {
        // do nothing
    }

}
