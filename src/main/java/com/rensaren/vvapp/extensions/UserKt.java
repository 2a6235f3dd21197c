/*
 * A user counts as empty exactly when its id is null.
 */
package com.rensaren.vvapp.extensions;

import com.rensaren.vvapp.model.FirestoreUser;

public final class UserKt {
    public static final boolean isUserEmpty(FirestoreUser $this$isUserEmpty) {
        return $this$isUserEmpty.getId() == null;
    }
}
