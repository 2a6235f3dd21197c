package com.rensaren.vvapp.firestore;

import e.d.j_2;

/**
 * Source of the id used for user documents.
 */
public interface UserIdProvider {
    j_2<String> getUserId();
}
