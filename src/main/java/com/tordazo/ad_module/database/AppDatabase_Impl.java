/*
 * Room database implementation over a single table, prem, with an integer id key and a boolean
 * stored as an integer. createOpenHelper wires a RoomOpenHelper delegate that creates, drops,
 * validates and opens the schema and relays those steps to the registered callbacks.
 * createInvalidationTracker watches prem so observers learn of writes. getAdDao lazily builds one
 * PremDaoImpl shared by all callers, and clearAllTables empties prem inside a transaction.
 */
package com.tordazo.ad_module.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the unlocked null check in getAdDao sees a fully built instance published by
   * another thread.
   */
  private volatile PremDao _adDao;

  // Builds the open helper that creates and validates the prem schema
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate is built for schema version 2; the two strings after it are identity hashes
    // that RoomOpenHelper compares with the one recorded in room_master_table when the file is
    // opened.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      // Creates all tables
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `prem` (`id` INTEGER NOT NULL, `prIdNeeded` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A fixed row key means INSERT OR REPLACE keeps exactly one row holding the identity hash,
        // overwriting any earlier value.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '68cd680f13468b7c05475ab44fa1d69f')");
      }

      // Drops all tables and notifies the registered callbacks
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `prem`");
        // The callback list may be null when none were registered, so each loop is guarded.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Notifies the registered callbacks that the database was created
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Keeps the opened database and notifies the registered callbacks
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before the tracker and callbacks run, so both work against this
        // open database.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step, so full-text-search sync triggers are removed before
        // tables change.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks that the existing prem table matches the expected schema
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes name, type, not-null flag, position in the primary key (0 means not in
        // the key), default value and origin; id is key position 1, prIdNeeded is outside the key.
        final HashMap<String, TableInfo.Column> _columnsPrem = new HashMap<String, TableInfo.Column>(2);
        _columnsPrem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPrem.put("prIdNeeded", new TableInfo.Column("prIdNeeded", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrem = new TableInfo("prem", _columnsPrem, _foreignKeysPrem, _indicesPrem);
        final TableInfo _existingPrem = TableInfo.read(_db, "prem");
        // On a mismatch the result carries both the expected and the found description, so the
        // failure message shows the exact difference.
        if (!_infoPrem.equals(_existingPrem)) {
          return new RoomOpenHelper.ValidationResult(false, "prem(com.tordazo.ad_module.database.Prem).\n"
                  + " Expected:\n" + _infoPrem + "\n"
                  + " Found:\n" + _existingPrem);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "68cd680f13468b7c05475ab44fa1d69f", "689d43d2ac5b7b460d1f71cffc790c95");
    final SupportSQLiteOpenHelper.Configuration builder = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(builder);
    return _helper;
  }

  // Invalidation tracker for the prem table
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because prem has no shadow tables and no views read from it, so only
    // prem itself is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "prem");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the delete below runs synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete commits only if setTransactionSuccessful is reached; an exception makes
      // endTransaction roll it back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `prem`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public PremDao getAdDao() {
    // Lock-free fast path once the DAO exists; the second check inside the lock stops two threads
    // from each creating one.
    if (_adDao != null) {
      return _adDao;
    } else {
      synchronized(this) {
        if(_adDao == null) {
          _adDao = new PremDaoImpl(this);
        }
        return _adDao;
      }
    }
  }
}
