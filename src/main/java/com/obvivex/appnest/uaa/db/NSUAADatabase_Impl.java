/*
 * Implements the abstract database. createOpenHelper sets up a RoomOpenHelper whose delegate
 * creates, drops and validates the three event tables, and then passes it to the configured SQLite
 * helper factory. When the database opens, the delegate stores it and starts the invalidation
 * tracker, which watches the same three tables. getDao lazily builds a single DAO bound to this
 * instance, and clearAllTables empties every table in one transaction and then compacts the file.
 */
package com.obvivex.appnest.uaa.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class NSUAADatabase_Impl extends NSUAADatabase {
  /**
   * The field is volatile so that the unlocked read in getDao sees a fully built DAO that another
   * thread may have created.
   */
  private volatile NSUAADao _nSUAADao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the delegate matches db_version in the @Database annotation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags here must agree with validateMigration and with the DAO
        // bindings.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NSPageEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pageid` TEXT, `pagelable` TEXT, `starttime` INTEGER NOT NULL, `endtime` INTEGER NOT NULL, `sessionid` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NSCustomEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventid` TEXT, `eventlable` TEXT, `eventtype` INTEGER NOT NULL, `starttime` INTEGER NOT NULL, `endtime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NSErrorEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `info` TEXT, `name` TEXT, `reason` TEXT, `memory` TEXT, `createtime` INTEGER NOT NULL)");
        // room_master_table stores the schema identity hash in row 42. Each time the database
        // opens, Room reads it back and compares it with the hash given to RoomOpenHelper to
        // detect a changed schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"62629f12c260bd404d6dba3a3254e5a5\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration. room_master_table stays in place, and createAllTables
        // afterwards overwrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `NSPageEvent`");
        _db.execSQL("DROP TABLE IF EXISTS `NSCustomEvent`");
        _db.execSQL("DROP TABLE IF EXISTS `NSErrorEvent`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks registered on the builder and is null when none were
        // added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is stored and the tracker is set up before user callbacks run, so those
        // callbacks can already query the tables.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // After a migration, the expected shape of each table is built here and compared with the
        // schema read back from SQLite. Any difference makes the open fail with an
        // IllegalStateException that prints both shapes.
        final HashMap<String, TableInfo.Column> _columnsNspageevent = new HashMap<String, TableInfo.Column>(6);
        // The last argument is the primary key position: id is the only key column, so it gets 1
        // and every other column gets 0.
        _columnsNspageevent.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNspageevent.put("pageid", new TableInfo.Column("pageid", "TEXT", false, 0));
        _columnsNspageevent.put("pagelable", new TableInfo.Column("pagelable", "TEXT", false, 0));
        _columnsNspageevent.put("starttime", new TableInfo.Column("starttime", "INTEGER", true, 0));
        _columnsNspageevent.put("endtime", new TableInfo.Column("endtime", "INTEGER", true, 0));
        _columnsNspageevent.put("sessionid", new TableInfo.Column("sessionid", "TEXT", false, 0));
        // No foreign keys or indices are declared, so empty sets are expected, and an index added
        // in a migration would fail this check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNspageevent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNspageevent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNspageevent = new TableInfo("NSPageEvent", _columnsNspageevent, _foreignKeysNspageevent, _indicesNspageevent);
        final TableInfo _existingNspageevent = TableInfo.read(_db, "NSPageEvent");
        if (! _infoNspageevent.equals(_existingNspageevent)) {
          throw new IllegalStateException("Migration didn't properly handle NSPageEvent(com.obvivex.appnest.uaa.db.entity.NSPageEvent).\n"
                  + " Expected:\n" + _infoNspageevent + "\n"
                  + " Found:\n" + _existingNspageevent);
        }
        // Checks the custom event table in the same way, column by column.
        final HashMap<String, TableInfo.Column> _columnsNscustomevent = new HashMap<String, TableInfo.Column>(6);
        _columnsNscustomevent.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNscustomevent.put("eventid", new TableInfo.Column("eventid", "TEXT", false, 0));
        _columnsNscustomevent.put("eventlable", new TableInfo.Column("eventlable", "TEXT", false, 0));
        _columnsNscustomevent.put("eventtype", new TableInfo.Column("eventtype", "INTEGER", true, 0));
        _columnsNscustomevent.put("starttime", new TableInfo.Column("starttime", "INTEGER", true, 0));
        _columnsNscustomevent.put("endtime", new TableInfo.Column("endtime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNscustomevent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNscustomevent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNscustomevent = new TableInfo("NSCustomEvent", _columnsNscustomevent, _foreignKeysNscustomevent, _indicesNscustomevent);
        final TableInfo _existingNscustomevent = TableInfo.read(_db, "NSCustomEvent");
        if (! _infoNscustomevent.equals(_existingNscustomevent)) {
          throw new IllegalStateException("Migration didn't properly handle NSCustomEvent(com.obvivex.appnest.uaa.db.entity.NSCustomEvent).\n"
                  + " Expected:\n" + _infoNscustomevent + "\n"
                  + " Found:\n" + _existingNscustomevent);
        }
        // Checks the error event table in the same way, column by column.
        final HashMap<String, TableInfo.Column> _columnsNserrorevent = new HashMap<String, TableInfo.Column>(6);
        _columnsNserrorevent.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNserrorevent.put("info", new TableInfo.Column("info", "TEXT", false, 0));
        _columnsNserrorevent.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsNserrorevent.put("reason", new TableInfo.Column("reason", "TEXT", false, 0));
        _columnsNserrorevent.put("memory", new TableInfo.Column("memory", "TEXT", false, 0));
        _columnsNserrorevent.put("createtime", new TableInfo.Column("createtime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNserrorevent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNserrorevent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNserrorevent = new TableInfo("NSErrorEvent", _columnsNserrorevent, _foreignKeysNserrorevent, _indicesNserrorevent);
        final TableInfo _existingNserrorevent = TableInfo.read(_db, "NSErrorEvent");
        if (! _infoNserrorevent.equals(_existingNserrorevent)) {
          throw new IllegalStateException("Migration didn't properly handle NSErrorEvent(com.obvivex.appnest.uaa.db.entity.NSErrorEvent).\n"
                  + " Expected:\n" + _infoNserrorevent + "\n"
                  + " Found:\n" + _existingNserrorevent);
        }
      }
    }, "62629f12c260bd404d6dba3a3254e5a5", "29f89c1db24c6aac5f7e269ed8dda113");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper factory comes from the builder configuration, so changing the helper type does
    // not require changes here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only writes to the tables listed here are reported to observers, so a new entity must also
    // be added here.
    return new InvalidationTracker(this, "NSPageEvent","NSCustomEvent","NSErrorEvent");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `NSPageEvent`");
      _db.execSQL("DELETE FROM `NSCustomEvent`");
      _db.execSQL("DELETE FROM `NSErrorEvent`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pending pages back to the
      // database file. VACUUM runs only when no outer transaction is still open, because SQLite
      // rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NSUAADao getDao() {
    // Once the DAO exists, this path returns it without locking. The second null check under the
    // lock stops two threads from each building a DAO.
    if (_nSUAADao != null) {
      return _nSUAADao;
    } else {
      synchronized(this) {
        if(_nSUAADao == null) {
          _nSUAADao = new NSUAADao_Impl(this);
        }
        return _nSUAADao;
      }
    }
  }
}
