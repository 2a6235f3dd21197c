/*
 * Keeps one process-wide Room database, stored in the file lessons.db, and gives out its lesson
 * DAO. Callers go through companion.getInstance(context), which builds the database on first use
 * and saves it in the volatile static field that the static getter and setter read and write.
 */
package com.rensaren.vvapp.data.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class LessonsDatabase extends RoomDatabase {
    /**
     * Volatile, so a database built under the lock in Companion is seen by threads that take the
     * unlocked fast path.
     */
    private static volatile LessonsDatabase instance;
    public static final Companion companion = new Companion(null);

    public static final LessonsDatabase getInstance() {
        return instance;
    }

    public static final void setInstance(LessonsDatabase lessonsDatabase) {
        instance = lessonsDatabase;
    }

    public abstract LessonDao getLessonDao();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final LessonsDatabase getInstance(Context context) {
            LessonsDatabase currentInstance = LessonsDatabase.getInstance();
            if (currentInstance != null) {
                return currentInstance;
            }
            LessonsDatabase lessonsDatabase;
            // Checks again under the lock, so two threads that both saw null build only one
            // database.
            synchronized(this) {
                lessonsDatabase = LessonsDatabase.getInstance();
                if (lessonsDatabase == null) {
                    lessonsDatabase = buildDatabase(context);
                    LessonsDatabase.setInstance(lessonsDatabase);
                }
            }
            return lessonsDatabase;
        }

        private LessonsDatabase buildDatabase(Context context) {
            // Passing the application context keeps the singleton from holding on to the context
            // the caller passed in.
            RoomDatabase build = Room.databaseBuilder(context.getApplicationContext(), LessonsDatabase.class, "lessons.db").build();
            return (LessonsDatabase) build;
        }
    }
}
