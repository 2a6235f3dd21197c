/*
 * One shared RxJava error consumer that sends each throwable to Timber at error level. It serves
 * as the subscriber's error handler in the view model.
 */
package com.rensaren.vvapp.presentation.main.categories;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

// Logs errors of the lessons subscription
final class ErrorLogger<T> implements Consumer<Throwable> {
   public static final ErrorLogger INSTANCE = new ErrorLogger();

   @Override
   public final void accept(Throwable throwable) {
      Timber.e(throwable);
   }
}
