package com.rensaren.vvapp.firestore;

import com.rensaren.vvapp.model.RemoteLesson;

import e.d.j_2;

import g.n.c.k;

import java.util.List;

/**
 * Fetches lessons from Firestore filtered by their createdAt value.
 */
public final class FirestoreLessonSource implements RemoteLessonSource {
    public static final FirestoreLessonSource instance = new FirestoreLessonSource();

    @Override
    public j_2<List<RemoteLesson>> getRemoteLessons(long createdAt) {
        // Only downstream observation moves to the io scheduler; the query itself starts on the
        // subscribing thread.
        j_2 single = j_2.b(new LessonsQueryEmitter(createdAt)).l(e.d.u.a_2.a());
        k.c(single, "Single.create<List<Remot…bserveOn(Schedulers.io())");
        return single;
    }

    private FirestoreLessonSource() {}
}
