/*
 * Remote store for user records: creating one by id, reading one, and toggling a lesson in its
 * favorites.
 */
package com.rensaren.vvapp.firestore;

import com.rensaren.vvapp.model.FirestoreUser;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface UserRemoteSource {
    Completable createUser(String id);

    Single<FirestoreUser> getUser(String id);

    Completable toggleFavorite(String userId, long lessonId);
}
