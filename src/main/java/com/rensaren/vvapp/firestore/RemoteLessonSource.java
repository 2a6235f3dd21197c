/*
 * Source of lessons stored remotely, returning those created after the given timestamp.
 */
package com.rensaren.vvapp.firestore;

import com.rensaren.vvapp.model.RemoteLesson;

import io.reactivex.Single;

import java.util.List;

public interface RemoteLessonSource {
    Single<List<RemoteLesson>> getRemoteLessons(long createdAt);
}
