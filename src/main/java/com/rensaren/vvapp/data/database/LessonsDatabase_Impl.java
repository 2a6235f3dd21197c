/*
 * Connects the lessons schema to Room's open sequence. createOpenHelper wraps a version-1 delegate
 * that creates, drops, validates and opens the single lessons table, then passes it to the
 * configured SQLite open-helper factory. The open callback stores the opened database and starts
 * the invalidation tracker before any user callback runs. clearAllTables and getLessonDao both
 * work on that opened helper, and the DAO is built lazily, once per database object.
 */
package com.rensaren.vvapp.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class LessonsDatabase_Impl extends LessonsDatabase {
    /**
     * Cached DAO; volatile so that the unlocked read in getLessonDao sees a DAO fully built by
     * another thread.
     */
    private volatile LessonDao lessonDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because lessons has no shadow tables and no views depend on it, so
        // the tracker watches only lessons.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "lessons");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every column is nullable, including the id primary key. This definition must
                // match the TableInfo built in onValidateSchema, or validation fails on open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `lessons` (`id` INTEGER, `image` TEXT, `title` TEXT, `text` TEXT, `category` TEXT, `created_at` INTEGER, `read` INTEGER, PRIMARY KEY(`id`))");
                // room_master_table records the schema identity hash, which Room compares on later
                // opens with the hash passed to RoomOpenHelper below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a71ffc615de62294d8951c26279ef5be')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the lessons table, then tells each registered callback that a
                // destructive migration happened.
                _db.execSQL("DROP TABLE IF EXISTS `lessons`");
                if (LessonsDatabase_Impl.this.mCallbacks != null) {
                    int _size = LessonsDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        LessonsDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (LessonsDatabase_Impl.this.mCallbacks != null) {
                    int _size = LessonsDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        LessonsDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stored before the tracker and the callbacks run, so any code they trigger finds
                // the database already set.
                LessonsDatabase_Impl.this.mDatabase = _db;
                LessonsDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (LessonsDatabase_Impl.this.mCallbacks != null) {
                    int _size = LessonsDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        LessonsDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The Column arguments are name, affinity, notNull, primary-key position, default
                // value and origin. Only id has position 1, and no column is NOT NULL, which
                // matches the CREATE TABLE above.
                HashMap<String, TableInfo.Column> _columnsLessons = new HashMap<String, TableInfo.Column>(7);
                _columnsLessons.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsLessons.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                _columnsLessons.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsLessons.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
                _columnsLessons.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
                _columnsLessons.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, 1));
                _columnsLessons.put("read", new TableInfo.Column("read", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysLessons = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesLessons = new HashSet<TableInfo.Index>(0);
                TableInfo _infoLessons = new TableInfo("lessons", _columnsLessons, _foreignKeysLessons, _indicesLessons);
                TableInfo _existingLessons = TableInfo.read(_db, "lessons");
                if (!_infoLessons.equals(_existingLessons)) {
                    // A false result makes Room fail the open with this message, which shows the
                    // expected and found table info side by side.
                    return new RoomOpenHelper.ValidationResult(false, "lessons(com.rensaren.vvapp.data.database.LocalLesson).\n Expected:\n" + _infoLessons + "\n Found:\n" + _existingLessons);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a71ffc615de62294d8951c26279ef5be", "67855d33168b1d809f74129259556aeb");
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        builder.name(config.name);
        builder.callback(_openCallback);
        SupportSQLiteOpenHelper.Configuration sqliteConfig = builder.build();
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    public void clearAllTables() {
        // Fails fast on the main thread, because the delete, checkpoint and VACUUM all block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `lessons`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally, so the checkpoint and VACUUM are attempted even if the delete
            // throws. The cursor is closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so this step is skipped while an outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public LessonDao getLessonDao() {
        if (lessonDao != null) {
            return lessonDao;
        } else {
            synchronized(this) {
                // The second check under the lock stops two threads from each creating their own
                // DAO.
                if(lessonDao == null) {
                    lessonDao = new LessonDaoImpl(this);
                }
                return lessonDao;
            }
        }
    }
}
