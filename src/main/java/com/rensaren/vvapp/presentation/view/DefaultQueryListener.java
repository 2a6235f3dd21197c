/*
 * No-op query callback: invoke forwards to onQuery, whose body is empty, and returns Unit. Its one
 * shared instance is SearchView's starting onQueryTextChange value.
 */
package com.rensaren.vvapp.presentation.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Ignores queries until a listener is set on the search view
final class DefaultQueryListener extends Lambda<Unit> implements Function1<CharSequence, Unit> {

    public static final DefaultQueryListener INSTANCE = new DefaultQueryListener();

    DefaultQueryListener() {
        super(1);
    }

    @Override
    public Unit invoke(CharSequence query) {
        onQuery(query);
        return Unit.INSTANCE;
    }

    public final void onQuery(CharSequence query) {
    }
}
