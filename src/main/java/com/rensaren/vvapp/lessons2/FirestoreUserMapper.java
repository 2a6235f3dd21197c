package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.extensions.FirestoreUserExtensions;
import com.rensaren.vvapp.model.FirestoreUser;

import e.d.e_2;

// Creates the user document when the fetched user is empty, otherwise completes right away.
final class FirestoreUserMapper<T, R> implements e.d.r.d_2<FirestoreUser, e_2> {

    FirestoreUserMapper(String id) {
        this.id = id;
    }

    final String id;

    @Override
    public final e_2 a(FirestoreUser firestoreUser) {
        // A non-empty user yields an already completed completable, so nothing is written.
        return FirestoreUserExtensions.isEmpty(firestoreUser) ? UserFacade.getUserRepository(UserFacade.INSTANCE).createUser(id) : e.d.a_2.d();
    }
}
