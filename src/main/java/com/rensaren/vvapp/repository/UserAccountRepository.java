/*
 * Hands user account operations (creating a user, reading one, toggling a favorite lesson) to the
 * Firestore user source. String ids are null-checked before the call is made.
 */
package com.rensaren.vvapp.repository;

import com.rensaren.vvapp.model.FirestoreUser;
import com.rensaren.vvapp.firestore.FirestoreUserSource;
import com.rensaren.vvapp.firestore.UserRemoteSource;

import io.reactivex.Completable;
import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

public final class UserAccountRepository implements UserRemoteSource {
    public static final UserAccountRepository INSTANCE = new UserAccountRepository();

    private UserAccountRepository() {
    }

    private UserRemoteSource getUserRemoteSource() {
        return FirestoreUserSource.instance;
    }

    @Override
    public Completable toggleFavorite(String userId, long id) {
        // Only userId is checked, because the lesson id is a primitive long and cannot be null.
        Intrinsics.checkNotNullParameter(userId, "userId");
        return this.getUserRemoteSource().toggleFavorite(userId, id);
    }

    @Override
    public Completable createUser(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        return this.getUserRemoteSource().createUser(id);
    }

    @Override
    public Single<FirestoreUser> getUser(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        // The call returns a Single, so no remote read happens until it is subscribed.
        return this.getUserRemoteSource().getUser(id);
    }
}
