/*
 * True only for indices 0 through size − 1, so an empty list always gives false.
 */
package com.rensaren.vvapp.extensions;

import java.util.List;

public final class ListKt {
    public static final <T> boolean isIndexInList(List<? extends T> $this$isIndexInList, int index) {
        int collectionSize = $this$isIndexInList.size();
        return 0 <= index && collectionSize > index;
    }
}
