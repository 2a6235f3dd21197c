package com.rensaren.vvapp.presentation.view;

import g.j_2;
import g.n.c.l;

// Ignores queries until a listener is set on the search view
final class DefaultQueryListener extends l implements g.n.b.l<CharSequence, j_2> {

    /**
     * One shared instance serves as the default for every search view, since it keeps no state.
     */
    public static final DefaultQueryListener INSTANCE = new DefaultQueryListener();

    DefaultQueryListener() {
        // The value 1 passed to the superclass is the function's arity and matches the single
        // CharSequence argument.
        super(1);
    }

    @Override
    public j_2 b(CharSequence query) {
        onQuery(query);
        return j_2.a;
    }

    public final void onQuery(CharSequence query) {
    }
}
