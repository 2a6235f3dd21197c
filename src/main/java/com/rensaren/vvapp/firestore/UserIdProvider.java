/*
 * Supplies the current user's id asynchronously as a Single.
 */
package com.rensaren.vvapp.firestore;

import io.reactivex.Single;

public interface UserIdProvider {
    Single<String> getUserId();
}
