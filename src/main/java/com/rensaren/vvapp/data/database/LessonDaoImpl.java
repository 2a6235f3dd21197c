/*
 * Implements LessonDao on a Room database for the lessons table: bulk upsert, marking one lesson
 * read, and reading one or all lessons back as LocalLesson. The insertion adapter and the update
 * statement are built once in the constructor and reused. Each query takes a RoomSQLiteQuery from
 * Room's pool and returns it together with the cursor in a finally block. Every method asserts it
 * is not inside a suspending transaction and runs as a blocking call. Writes run inside a
 * transaction, so a failure rolls back.
 */
package com.rensaren.vvapp.data.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class LessonDaoImpl implements LessonDao {
  private final RoomDatabase __db;

  /**
   * Binds one LocalLesson per row; INSERT OR REPLACE means a lesson whose id already exists
   * overwrites the stored row instead of failing.
   */
  private final EntityInsertionAdapter<LocalLesson> __insertionAdapterOfLessonEntity;

  private final SharedSQLiteStatement __preparedStmtOfMarkAsRead;

  public LessonDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLessonEntity = new EntityInsertionAdapter<LocalLesson>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders in column order; bind fills positions 1 to 7 in the same order.
        return "INSERT OR REPLACE INTO `lessons` (`id`,`image`,`title`,`text`,`category`,`created_at`,`read`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LocalLesson value) {
        // Each nullable field binds SQL NULL rather than throwing, so a partly filled lesson still
        // inserts.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
        if (value.getImage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getImage());
        }
        if (value.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getTitle());
        }
        if (value.getText() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getText());
        }
        if (value.getCategory() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getCategory());
        }
        if (value.getCreatedAt() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getCreatedAt());
        }
        if (value.isRead() == null) {
          statement.bindNull(7);
        } else {
          // read is stored as an integer, for example 1 once markAsRead has run for that lesson.
          statement.bindLong(7, value.isRead());
        }
      }
    };
    // One compiled UPDATE is shared across calls; markAsRead borrows it with acquire and gives it
    // back with release.
    this.__preparedStmtOfMarkAsRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // An unknown id updates zero rows and raises no error.
        final String _query = "UPDATE lessons SET read = 1 WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<LocalLesson> lessons) {
    __db.assertNotSuspendingTransaction();
    // All rows go in one transaction: if any insert throws, endTransaction runs without
    // setTransactionSuccessful and rolls back the whole list; an empty list commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLessonEntity.insert(lessons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void markAsRead(long id) {
    __db.assertNotSuspendingTransaction();
    // Release sits in finally, so the shared statement is returned even when the update fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAsRead.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkAsRead.release(_stmt);
    }
  }

  @Override
  public LocalLesson getLesson(long id) {
    // Only the first matching row is mapped.
    final String _sql = "SELECT * FROM lessons WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    RoomDatabase db = __db;
    // false means the query is not wrapped in its own transaction; null means no cancellation
    // signal is passed.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column indexes are looked up once by name, so the column order of SELECT * does not
      // matter; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final LocalLesson _result;
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        // Integer columns are checked for NULL because getLong would return 0 for them; string
        // columns need no check since getString returns null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        final Integer _tmpRead;
        if (_cursor.isNull(_cursorIndexOfRead)) {
          _tmpRead = null;
        } else {
          _tmpRead = _cursor.getInt(_cursorIndexOfRead);
        }
        _result = new LocalLesson(_tmpId,_tmpImage,_tmpTitle,_tmpText,_tmpCategory,_tmpCreatedAt,_tmpRead);
      } else {
        // No lesson with this id
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LocalLesson> getAll() {
    final String _sql = "SELECT * FROM lessons";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      // The capacity is set to the row count; an empty table gives an empty list, never null.
      final List<LocalLesson> _result = new ArrayList<LocalLesson>(_cursor.getCount());
      // The cursor starts before the first row, so each row is visited once, in the order SQLite
      // returns them.
      while(_cursor.moveToNext()) {
        final LocalLesson _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        final Integer _tmpRead;
        if (_cursor.isNull(_cursorIndexOfRead)) {
          _tmpRead = null;
        } else {
          _tmpRead = _cursor.getInt(_cursorIndexOfRead);
        }
        _item = new LocalLesson(_tmpId,_tmpImage,_tmpTitle,_tmpText,_tmpCategory,_tmpCreatedAt,_tmpRead);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
