package com.rensaren.vvapp.repository;

import com.rensaren.vvapp.model.FirestoreUser;
import com.rensaren.vvapp.firestore.FirestoreUserSource;
import com.rensaren.vvapp.firestore.UserRemoteSource;

import e.d.a_2;
import e.d.j_2;

import g.n.c.k;

/**
 * Passes user account calls through to FirestoreUserSource.instance after checking arguments for
 * null.
 */
public final class UserAccountRepository implements UserRemoteSource {
    public static final UserAccountRepository INSTANCE = new UserAccountRepository();

    private UserAccountRepository() {
    }

    private UserRemoteSource getUserRemoteSource() {
        return FirestoreUserSource.instance;
    }

    @Override
    public a_2 toggleFavorite(String userId, long id) {
        k.d(userId, "userId");
        return this.getUserRemoteSource().toggleFavorite(userId, id);
    }

    @Override
    public a_2 createUser(String id) {
        k.d(id, "id");
        return this.getUserRemoteSource().createUser(id);
    }

    @Override
    public j_2<FirestoreUser> getUser(String id) {
        k.d(id, "id");
        return this.getUserRemoteSource().getUser(id);
    }
}
