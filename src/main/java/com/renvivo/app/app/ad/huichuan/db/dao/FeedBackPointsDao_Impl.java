/*
 * Stores FeedBackPointsBean rows in the FeedBackPointsBean table through Room, matching rows by
 * the id column. The constructor prepares three statement adapters, for insert, delete and update,
 * and each binds a bean's fields to the positional parameters of its SQL. Each write method runs
 * its adapter inside one database transaction per call, so a batch either commits as a whole or is
 * rolled back when an exception escapes. getAllData reads every row back into new beans and maps
 * SQL NULL to null for id, url and action.
 */
package com.renvivo.app.app.ad.huichuan.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renvivo.app.app.ad.huichuan.db.bean.FeedBackPointsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FeedBackPointsDao_Impl implements FeedBackPointsDao {
  // Shared database handle; the three adapters are bound to it at construction and every method
  // runs its statements through it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FeedBackPointsBean> __insertionAdapterOfFeedBackPointsBean;

  private final EntityDeletionOrUpdateAdapter<FeedBackPointsBean> __deletionAdapterOfFeedBackPointsBean;

  private final EntityDeletionOrUpdateAdapter<FeedBackPointsBean> __updateAdapterOfFeedBackPointsBean;

  public FeedBackPointsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedBackPointsBean = new EntityInsertionAdapter<FeedBackPointsBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement instead of replacing a row, and
        // the resulting exception then skips setTransactionSuccessful in insert.
        return "INSERT OR ABORT INTO `FeedBackPointsBean` (`id`,`url`,`action`,`timestamp`,`retryCount`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedBackPointsBean value) {
        // Parameter indexes follow the column order in the query: 1 id, 2 url, 3 action, 4
        // timestamp, 5 retryCount. A null id, url or action is bound as SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getAction() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAction());
        }
        // timestamp and retryCount are always bound as numbers, never as NULL.
        stmt.bindLong(4, value.getTimestamp());
        stmt.bindLong(5, value.getRetryCount());
      }
    };
    this.__deletionAdapterOfFeedBackPointsBean = new EntityDeletionOrUpdateAdapter<FeedBackPointsBean>(__db) {
      @Override
      public String createQuery() {
        // Only the id selects the row, so a bean's other fields do not affect which row is
        // deleted.
        return "DELETE FROM `FeedBackPointsBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedBackPointsBean value) {
        // A null id binds NULL, and `id` = NULL is never true in SQL, so such a bean deletes
        // nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfFeedBackPointsBean = new EntityDeletionOrUpdateAdapter<FeedBackPointsBean>(__db) {
      @Override
      public String createQuery() {
        // id appears twice: parameter 1 sets it and parameter 6 selects the row, both from the
        // same getter, so the row keeps its id while every other column is overwritten.
        return "UPDATE OR ABORT `FeedBackPointsBean` SET `id` = ?,`url` = ?,`action` = ?,`timestamp` = ?,`retryCount` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedBackPointsBean value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getAction() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAction());
        }
        stmt.bindLong(4, value.getTimestamp());
        stmt.bindLong(5, value.getRetryCount());
        // Parameter 6 is the WHERE value; with a null id no row matches and the update changes
        // nothing.
        if (value.getId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final FeedBackPointsBean... item) {
    // Blocking calls are rejected while a suspending transaction is active on this thread, so the
    // check runs before the transaction begins.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeedBackPointsBean.insert(item);
      // Marking success before endTransaction commits the batch; if insert throws, this line is
      // skipped and endTransaction in finally rolls back every row of the call.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FeedBackPointsBean... item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per bean, all within the one transaction.
      __deletionAdapterOfFeedBackPointsBean.handleMultiple(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<FeedBackPointsBean> inspectBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All beans in the list share one transaction, so a failure partway through leaves none of
      // them deleted.
      __deletionAdapterOfFeedBackPointsBean.handleMultiple(inspectBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FeedBackPointsBean... item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every bean is updated by its own id, and a failure in any of them rolls back the whole
      // call.
      __updateAdapterOfFeedBackPointsBean.handleMultiple(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FeedBackPointsBean> getAllData() {
    final String _sql = "SELECT * FROM FeedBackPointsBean";
    // The query has no bind arguments, hence 0; the statement taken here must be released in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop, and a missing column throws
      // instead of reading a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
      // The list is presized to the row count; an empty table yields an empty list, never null.
      final List<FeedBackPointsBean> _result = new ArrayList<FeedBackPointsBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FeedBackPointsBean _item;
        _item = new FeedBackPointsBean();
        final Long _tmpId;
        // Nullable columns are checked for NULL first, so a NULL id, url or action becomes null on
        // the bean.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpAction;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfAction);
        }
        _item.setAction(_tmpAction);
        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _item.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement run even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns no converter classes, since every field above is read and written with plain long, int
  // or string binds.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
