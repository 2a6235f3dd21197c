/*
 * Singleton that turns Firestore user operations into Rx types: creating a user document, reading
 * one, and toggling a lesson id in the user's favorites list. Each method wraps an emitter class
 * in Completable.create or Single.create. The Firestore call starts only when subscribed, and
 * results are observed on the io scheduler.
 */
package com.rensaren.vvapp.firestore;

import com.rensaren.vvapp.model.FirestoreUser;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

public final class FirestoreUserSource implements UserRemoteSource {
    public static final FirestoreUserSource instance = new FirestoreUserSource();

    @Override
    public Completable createUser(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        // Nothing is written until the Completable is subscribed; each subscription performs the
        // write again.
        Completable completable = Completable.create(new CreateUserEmitter(id)).observeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(completable, "Completable.create { emi…bserveOn(Schedulers.io())");
        return completable;
    }

    @Override
    public Single<FirestoreUser> getUser(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        // Emits an empty FirestoreUser rather than failing when the document does not exist (see
        // UserReadSuccessListener).
        Single single = Single.create(new GetUserEmitter(id)).observeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(single, "Single.create<FirestoreU…bserveOn(Schedulers.io())");
        return single;
    }

    @Override
    public Completable toggleFavorite(String userId, long lessonId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        // The toggle always targets the "favorites" field of the user document.
        return toggleFavoriteField(userId, lessonId, "favorites");
    }

    /**
     * Toggling twice with the same lessonId restores the list, since each run removes what is
     * there or adds what is missing.
     */
    private final Completable toggleFavoriteField(String userId, long lessonId, String field) {
        Completable completable = Completable.create(new ToggleFavoriteEmitter(userId, field, lessonId)).observeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(completable, "Completable.create { emi…bserveOn(Schedulers.io())");
        return completable;
    }

    private FirestoreUserSource() {}
}
