package com.rensaren.vvapp.firestore;

import com.rensaren.vvapp.model.FirestoreUser;

import e.d.j_2;

/**
 * Remote user operations, keyed by user id.
 */
public interface UserRemoteSource {
    e.d.a_2 createUser(String id);

    j_2<FirestoreUser> getUser(String id);

    e.d.a_2 toggleFavorite(String userId, long lessonId);
}
