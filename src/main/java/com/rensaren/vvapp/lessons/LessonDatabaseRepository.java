/*
 * Local lesson repository backed by a single LessonsDatabase that is opened when the class loads.
 * Each method wraps its DAO call in a Callable or Action, so nothing touches the database until
 * the returned Single or Completable is subscribed. No scheduler is applied here, so callers
 * choose the thread. Loading the class needs App to be constructed first, because the database is
 * opened from the application context.
 */
package com.rensaren.vvapp.lessons;

import com.rensaren.vvapp.App;
import com.rensaren.vvapp.data.database.LocalLesson;
import com.rensaren.vvapp.data.database.LessonsDatabase;

import io.reactivex.Completable;
import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LessonDatabaseRepository implements LessonRepository {
    /**
     * Set once in the static block and shared by the callables and actions through getDatabase.
     */
    private static final LessonsDatabase database;
    public static final LessonDatabaseRepository instance = new LessonDatabaseRepository();

    /**
     * The repository argument is ignored; it only gives the helper classes access to the private
     * static field.
     */
    public static final LessonsDatabase getDatabase(LessonDatabaseRepository repository) {
        return database;
    }

    @Override
    public Single<LocalLesson> getLessonById(long lessonId) {
        // Each subscription runs the lookup again, because fromCallable defers the call.
        Single single = Single.fromCallable(new LessonByIdCallable(lessonId));
        Intrinsics.checkNotNullExpressionValue(single, "Single.fromCallable {\n  …nById(lessonId)\n        }");
        return single;
    }

    @Override
    public Completable markLessonRead(long lessonId) {
        // Marking as read runs on subscription, and again for each new subscription.
        Completable completable = Completable.fromAction(new MarkLessonReadAction(lessonId));
        Intrinsics.checkNotNullExpressionValue(completable, "Completable.fromAction {…sRead(lessonId)\n        }");
        return completable;
    }

    @Override
    public Completable saveLessons(List<LocalLesson> lessons) {
        Intrinsics.checkNotNullParameter(lessons, "lessons");
        // The list is held until subscription, so changes made to it before then are what get
        // inserted.
        Completable completable = Completable.fromAction(new SaveLessonsAction(lessons));
        Intrinsics.checkNotNullExpressionValue(completable, "Completable.fromAction {…essons(lessons)\n        }");
        return completable;
    }

    @Override
    public Single<List<LocalLesson>> getAllLessons() {
        // The shared AllLessonsCallable instance works here because it has no state.
        Single single = Single.fromCallable(AllLessonsCallable.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(single, "Single.fromCallable {\n  …().getLessons()\n        }");
        return single;
    }

    private LessonDatabaseRepository() {}

    static {
        database = LessonsDatabase.companion.getInstance(App.companion.getAppContext());
    }
}
