/*
 * Supplies the do-nothing listener TopCategoryAdapter uses for chip taps until setTopClickListener
 * replaces it. All adapters share one INSTANCE, and super(2) gives Lambda the arity of Function2.
 * invoke unboxes the position, so a null position throws, then returns Unit.INSTANCE.
 */
package com.rensaren.vvapp.presentation.main.category;

import androidx.annotation.NonNull;

import com.rensaren.vvapp.model.Category;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class DefaultTopCategoryListener extends Lambda<Unit> implements Function2<Integer, Category, Unit> {

    public static final DefaultTopCategoryListener INSTANCE = new DefaultTopCategoryListener();

    DefaultTopCategoryListener() {
        super(2);
    }

    @Override
    public Unit invoke(Integer position, Category category) {
        handleTopCategoryEvent(position, category);
        return Unit.INSTANCE;
    }

    public final void handleTopCategoryEvent(int position, @NonNull Category category) {
        // no-op by default
    }

}
