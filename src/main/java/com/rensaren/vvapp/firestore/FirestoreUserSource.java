package com.rensaren.vvapp.firestore;

import com.rensaren.vvapp.model.FirestoreUser;

import e.d.j_2;

import g.n.c.k;

/**
 * Reads and writes user documents; all work starts on subscription.
 */
public final class FirestoreUserSource implements UserRemoteSource {
    public static final FirestoreUserSource instance = new FirestoreUserSource();

    @Override
    public e.d.a_2 createUser(String id) {
        k.d(id, "id");
        // The io scheduler applies only to observation of the result.
        e.d.a_2 completable = e.d.a_2.e(new CreateUserEmitter(id)).j(e.d.u.a_2.a());
        k.c(completable, "Completable.create { emi…bserveOn(Schedulers.io())");
        return completable;
    }

    @Override
    public j_2<FirestoreUser> getUser(String id) {
        k.d(id, "id");
        j_2 single = j_2.b(new GetUserEmitter(id)).l(e.d.u.a_2.a());
        k.c(single, "Single.create<FirestoreU…bserveOn(Schedulers.io())");
        return single;
    }

    @Override
    public e.d.a_2 toggleFavorite(String userId, long lessonId) {
        k.d(userId, "userId");
        return toggleFavoriteField(userId, lessonId, "favorites");
    }

    /**
     * Toggling runs in a transaction so concurrent toggles cannot lose each other's changes.
     */
    private final e.d.a_2 toggleFavoriteField(String userId, long lessonId, String field) {
        e.d.a_2 completable = e.d.a_2.e(new ToggleFavoriteEmitter(userId, field, lessonId)).j(e.d.u.a_2.a());
        k.c(completable, "Completable.create { emi…bserveOn(Schedulers.io())");
        return completable;
    }

    private FirestoreUserSource() {}
}
