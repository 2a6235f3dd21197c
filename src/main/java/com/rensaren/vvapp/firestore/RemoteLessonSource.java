package com.rensaren.vvapp.firestore;

import com.rensaren.vvapp.model.RemoteLesson;

import e.d.j_2;

import java.util.List;

/**
 * Remote lesson lookup by creation time.
 */
public interface RemoteLessonSource {
    j_2<List<RemoteLesson>> getRemoteLessons(long createdAt);
}
