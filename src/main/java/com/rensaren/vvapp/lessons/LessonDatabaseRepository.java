package com.rensaren.vvapp.lessons;

import com.rensaren.vvapp.App;
import com.rensaren.vvapp.data.database.LessonEntity;
import com.rensaren.vvapp.data.database.LessonsDatabase;

import e.d.j_2;

import g.n.c.k;

import java.util.List;

/**
 * Room-backed lessons; the database opens when this class is first loaded.
 */
public final class LessonDatabaseRepository implements LessonRepository {
    private static final LessonsDatabase database;
    public static final LessonDatabaseRepository instance = new LessonDatabaseRepository();

    public static final LessonsDatabase getDatabase(LessonDatabaseRepository repository) {
        return database;
    }

    @Override
    public j_2<LessonEntity> getLessonById(long lessonId) {
        j_2 single = j_2.j(new LessonByIdCallable(lessonId));
        k.c(single, "Single.fromCallable {\n  …nById(lessonId)\n        }");
        return single;
    }

    @Override
    public e.d.a_2 markLessonRead(long lessonId) {
        e.d.a_2 completable = e.d.a_2.i(new MarkLessonReadAction(lessonId));
        k.c(completable, "Completable.fromAction {…sRead(lessonId)\n        }");
        return completable;
    }

    @Override
    public e.d.a_2 saveLessons(List<LessonEntity> lessons) {
        k.d(lessons, "lessons");
        e.d.a_2 completable = e.d.a_2.i(new SaveLessonsAction(lessons));
        k.c(completable, "Completable.fromAction {…essons(lessons)\n        }");
        return completable;
    }

    @Override
    public j_2<List<LessonEntity>> getAllLessons() {
        j_2 single = j_2.j(AllLessonsCallable.INSTANCE);
        k.c(single, "Single.fromCallable {\n  …().getLessons()\n        }");
        return single;
    }

    private LessonDatabaseRepository() {}

    static {
        // Needs the App instance to exist, so this class must not load before the Application is
        // constructed.
        database = LessonsDatabase.Companion.getInstance(App.companion.getAppContext());
    }
}
