package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.extensions.UserKt;
import com.rensaren.vvapp.model.FirestoreUser;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

// Creates the user document when the fetched user is empty, otherwise completes right away.
final class FirestoreUserMapper<T, R> implements Function<FirestoreUser, CompletableSource> {

    FirestoreUserMapper(String id) {
        this.id = id;
    }

    final String id;

    @Override
    public final CompletableSource apply(FirestoreUser firestoreUser) {
        // A non-empty user yields an already completed completable, so nothing is written.
        return UserKt.isUserEmpty(firestoreUser) ? UserFacade.getUserRepository(UserFacade.INSTANCE).createUser(id) : Completable.complete();
    }
}
