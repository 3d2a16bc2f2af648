/*
 * Implements the event DAO on top of a RoomDatabase. The constructor builds, for each event table,
 * one insertion adapter and one shared DELETE statement, and the public methods use these fields.
 * Inserts and deletes each run in a database transaction, so a call either commits fully or rolls
 * back. Reads run a SELECT, copy each cursor row into a new entity using column indexes, and close
 * the cursor before returning. In each INSERT, the column order must match the bind indexes used
 * by its adapter.
 */
package com.obvivex.appnest.uaa.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.obvivex.appnest.uaa.db.entity.NSCustomEvent;
import com.obvivex.appnest.uaa.db.entity.NSErrorEvent;
import com.obvivex.appnest.uaa.db.entity.NSPageEvent;

import java.util.ArrayList;
import java.util.List;

public class NSUAADao_Impl implements NSUAADao {
  /**
   * Owns the connection and the transactions, and every adapter and shared statement below is
   * built against it.
   */
  private final RoomDatabase __db;

  /**
   * Each insertion adapter pairs one INSERT statement with a bind method and runs that pair once
   * per element of the array passed in.
   */
  private final EntityInsertionAdapter __insertionAdapterOfNSPageEvent;

  private final EntityInsertionAdapter __insertionAdapterOfNSCustomEvent;

  private final EntityInsertionAdapter __insertionAdapterOfNSErrorEvent;

  /**
   * Holds a DELETE statement that acquire() hands out and release() takes back, so repeated clears
   * reuse one compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearPageEvent;

  private final SharedSQLiteStatement __preparedStmtOfClearCustomEvent;

  private final SharedSQLiteStatement __preparedStmtOfClearErrorEvent;

  public NSUAADao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNSPageEvent = new EntityInsertionAdapter<NSPageEvent>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, and SQLite AUTOINCREMENT then assigns a fresh
        // id. For example, id 0 always adds a new row, while id 7 replaces row 7 through OR
        // REPLACE if that row exists.
        return "INSERT OR REPLACE INTO `NSPageEvent`(`id`,`pageid`,`pagelable`,`starttime`,`endtime`,`sessionid`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NSPageEvent value) {
        // The id is always bound, even when it is 0, and the SQL decides whether it becomes NULL.
        stmt.bindLong(1, value.id);
        // Text columns accept NULL, so each string is checked first. bindString is used only for
        // non-null values, and bindNull otherwise.
        if (value.pageid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.pageid);
        }
        if (value.pagelable == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.pagelable);
        }
        // starttime and endtime fill NOT NULL INTEGER columns, so they are bound with bindLong and
        // have no null branch.
        stmt.bindLong(4, value.starttime);
        stmt.bindLong(5, value.endtime);
        if (value.sessionid == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.sessionid);
        }
      }
    };
    this.__insertionAdapterOfNSCustomEvent = new EntityInsertionAdapter<NSCustomEvent>(__db) {
      @Override
      public String createQuery() {
        // Uses the same id rule as the page insert, where 0 means a new row. The column order here
        // fixes bind indexes 1 to 6 below.
        return "INSERT OR REPLACE INTO `NSCustomEvent`(`id`,`eventid`,`eventlable`,`eventtype`,`starttime`,`endtime`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NSCustomEvent value) {
        stmt.bindLong(1, value.id);
        if (value.eventid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.eventid);
        }
        if (value.eventlable == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.eventlable);
        }
        // eventtype, starttime and endtime go into NOT NULL INTEGER columns, so they are bound
        // directly.
        stmt.bindLong(4, value.eventtype);
        stmt.bindLong(5, value.starttime);
        stmt.bindLong(6, value.endtime);
      }
    };
    this.__insertionAdapterOfNSErrorEvent = new EntityInsertionAdapter<NSErrorEvent>(__db) {
      @Override
      public String createQuery() {
        // An error row has four nullable text fields and a NOT NULL createtime, and an id of 0
        // again becomes an autoincremented key.
        return "INSERT OR REPLACE INTO `NSErrorEvent`(`id`,`info`,`name`,`reason`,`memory`,`createtime`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NSErrorEvent value) {
        stmt.bindLong(1, value.id);
        if (value.info == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.info);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.reason == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.reason);
        }
        if (value.memory == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.memory);
        }
        // createtime is the sixth and last placeholder.
        stmt.bindLong(6, value.createtime);
      }
    };
    // createQuery supplies the SQL that acquire() compiles. These deletes have no placeholders, so
    // nothing is ever bound.
    this.__preparedStmtOfClearPageEvent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM nspageevent";
        return _query;
      }
    };
    this.__preparedStmtOfClearCustomEvent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM nscustomevent";
        return _query;
      }
    };
    this.__preparedStmtOfClearErrorEvent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM nserrorevent";
        return _query;
      }
    };
  }

  @Override
  public void insertPageEvent(NSPageEvent... events) {
    // The whole array goes through one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of the call. An empty array commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNSPageEvent.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so the transaction always ends, and it commits only when
      // it was marked successful.
      __db.endTransaction();
    }
  }

  @Override
  public void insertCustomEvent(NSCustomEvent... events) {
    __db.beginTransaction();
    try {
      // Uses the same all-or-nothing batch as insertPageEvent.
      __insertionAdapterOfNSCustomEvent.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertErrorEvent(NSErrorEvent... events) {
    __db.beginTransaction();
    try {
      // Uses the same all-or-nothing batch as insertPageEvent.
      __insertionAdapterOfNSErrorEvent.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearPageEvent() {
    // The statement is acquired before the transaction and released in finally after the
    // transaction ends. This way it is returned for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearPageEvent.acquire();
    __db.beginTransaction();
    try {
      // Removes every row and discards the deleted-row count. AUTOINCREMENT does not reuse ids, so
      // after rows 1 to 10 are cleared the next insert with id 0 gets id 11.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearPageEvent.release(_stmt);
    }
  }

  @Override
  public void clearCustomEvent() {
    // Uses the same acquire, delete, release order as clearPageEvent.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCustomEvent.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearCustomEvent.release(_stmt);
    }
  }

  @Override
  public void clearErrorEvent() {
    // Uses the same acquire, delete, release order as clearPageEvent.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearErrorEvent.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearErrorEvent.release(_stmt);
    }
  }

  @Override
  public List<NSPageEvent> loadAllPageEvent() {
    final String _sql = "SELECT * FROM nspageevent order by id asc";
    // The query takes 0 arguments because the SQL has no placeholders. The statement is released
    // in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each column index is looked up once before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing from the result.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPageid = _cursor.getColumnIndexOrThrow("pageid");
      final int _cursorIndexOfPagelable = _cursor.getColumnIndexOrThrow("pagelable");
      final int _cursorIndexOfStarttime = _cursor.getColumnIndexOrThrow("starttime");
      final int _cursorIndexOfEndtime = _cursor.getColumnIndexOrThrow("endtime");
      final int _cursorIndexOfSessionid = _cursor.getColumnIndexOrThrow("sessionid");
      // The list is sized to the row count so it does not need to grow, and an empty table returns
      // an empty list.
      final List<NSPageEvent> _result = new ArrayList<NSPageEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NSPageEvent _item;
        _item = new NSPageEvent();
        // getString returns null for NULL text columns, which mirrors the bindNull branches of the
        // insert.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.pageid = _cursor.getString(_cursorIndexOfPageid);
        _item.pagelable = _cursor.getString(_cursorIndexOfPagelable);
        _item.starttime = _cursor.getLong(_cursorIndexOfStarttime);
        _item.endtime = _cursor.getLong(_cursorIndexOfEndtime);
        _item.sessionid = _cursor.getString(_cursorIndexOfSessionid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, both on a normal return and when an
      // exception is thrown.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NSCustomEvent> loadAllCustomEvent() {
    final String _sql = "SELECT * FROM nscustomevent order by id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Resolves the custom-event column indexes once, and throws if any of them is absent.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEventid = _cursor.getColumnIndexOrThrow("eventid");
      final int _cursorIndexOfEventlable = _cursor.getColumnIndexOrThrow("eventlable");
      final int _cursorIndexOfEventtype = _cursor.getColumnIndexOrThrow("eventtype");
      final int _cursorIndexOfStarttime = _cursor.getColumnIndexOrThrow("starttime");
      final int _cursorIndexOfEndtime = _cursor.getColumnIndexOrThrow("endtime");
      final List<NSCustomEvent> _result = new ArrayList<NSCustomEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NSCustomEvent _item;
        _item = new NSCustomEvent();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.eventid = _cursor.getString(_cursorIndexOfEventid);
        _item.eventlable = _cursor.getString(_cursorIndexOfEventlable);
        // eventtype is read with getInt, the same way as id.
        _item.eventtype = _cursor.getInt(_cursorIndexOfEventtype);
        _item.starttime = _cursor.getLong(_cursorIndexOfStarttime);
        _item.endtime = _cursor.getLong(_cursorIndexOfEndtime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NSErrorEvent> loadAllErrorEvent() {
    final String _sql = "SELECT * FROM nserrorevent order by id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Resolves the error-event column indexes once, and throws if any of them is absent.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfInfo = _cursor.getColumnIndexOrThrow("info");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfReason = _cursor.getColumnIndexOrThrow("reason");
      final int _cursorIndexOfMemory = _cursor.getColumnIndexOrThrow("memory");
      final int _cursorIndexOfCreatetime = _cursor.getColumnIndexOrThrow("createtime");
      final List<NSErrorEvent> _result = new ArrayList<NSErrorEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NSErrorEvent _item;
        _item = new NSErrorEvent();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.info = _cursor.getString(_cursorIndexOfInfo);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.reason = _cursor.getString(_cursorIndexOfReason);
        _item.memory = _cursor.getString(_cursorIndexOfMemory);
        // createtime is read as a long, and the four text fields may come back as null.
        _item.createtime = _cursor.getLong(_cursorIndexOfCreatetime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
