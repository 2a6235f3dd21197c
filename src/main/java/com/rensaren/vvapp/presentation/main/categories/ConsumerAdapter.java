/*
 * Lets a Kotlin one-argument function serve as an RxJava Consumer, so the view model can pass its
 * error handler to doOnError. The function's result is discarded.
 */
package com.rensaren.vvapp.presentation.main.categories;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

// Passes each value to a Kotlin function
final class ConsumerAdapter implements Consumer {
   private final Function1 function;

   ConsumerAdapter(Function1 function) {
      this.function = function;
   }

   @Override
   public final void accept(Object value) {
      this.function.invoke(value);
   }
}
