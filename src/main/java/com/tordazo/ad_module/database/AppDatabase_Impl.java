package com.tordazo.ad_module.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import prem.PremDao;

public final class AppDatabase_Impl extends AppDatabase {
  private volatile PremDao _adDao;

  // Builds the open helper that creates and validates the prem schema
  @Override
  protected g3.c_2 f(DatabaseConfiguration config) {
    // The first hash passed at the end must equal the one written to room_master_table in a(); the
    // two are compared when an existing file is opened.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      // Creates all tables
      @Override
      public void a(g3.b_2 _db) {
        // These columns must match the expected columns built in g(), or validation of an existing
        // table fails.
        _db.p("CREATE TABLE IF NOT EXISTS `prem` (`id` INTEGER NOT NULL, `prIdNeeded` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '68cd680f13468b7c05475ab44fa1d69f')");
      }

      // Drops all tables and notifies the registered callbacks
      @Override
      public void b(g3.b_2 _db) {
        _db.p("DROP TABLE IF EXISTS `prem`");
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      // Notifies the registered callbacks that the database was created
      @Override
      protected void c(g3.b_2 _db) {
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      // Keeps the opened database and notifies the registered callbacks
      @Override
      public void d(g3.b_2 _db) {
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.p(_db);
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void f(g3.b_2 _db) {
        e3.c_2.a(_db);
      }

      @Override
      public void e(g3.b_2 _db) {
      }

      // Checks that the existing prem table matches the expected schema
      @Override
      protected RoomOpenHelper.ValidationResult g(g3.b_2 _db) {
        final HashMap<String, e3.f_2.a_2> _columnsPrem = new HashMap<String, e3.f_2.a_2>(2);
        // id is the only key column; both columns are INTEGER and not null, as created in a().
        _columnsPrem.put("id", new e3.f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsPrem.put("prIdNeeded", new e3.f_2.a_2("prIdNeeded", "INTEGER", true, 0, null, 1));
        final HashSet<e3.f_2.b_2> _foreignKeysPrem = new HashSet<e3.f_2.b_2>(0);
        final HashSet<e3.f_2.d_2> _indicesPrem = new HashSet<e3.f_2.d_2>(0);
        final e3.f_2 _infoPrem = new e3.f_2("prem", _columnsPrem, _foreignKeysPrem, _indicesPrem);
        final e3.f_2 _existingPrem = e3.f_2.a(_db, "prem");
        // Any difference from the table on disk fails validation; the message carries both the
        // expected and the found layouts.
        if (!_infoPrem.equals(_existingPrem)) {
          return new RoomOpenHelper.ValidationResult(false, "prem(com.tordazo.ad_module.database.Prem).\n"
                  + " Expected:\n" + _infoPrem + "\n"
                  + " Found:\n" + _existingPrem);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "68cd680f13468b7c05475ab44fa1d69f", "689d43d2ac5b7b460d1f71cffc790c95");
    final g3.c_2.b_2 builder = g3.c_2.b_2.a(config.b)
        .c(config.c)
        .b(_openCallback)
        .a();
    final g3.c_2 _helper = config.a.a(builder);
    return _helper;
  }

  // Invalidation tracker for the prem table
  @Override
  protected InvalidationTracker e() {
    // Both maps are empty: there are no shadow tables and no views, so only changes to prem are
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "prem");
  }

  @Override
  public PremDao getAdDao() {
    // Double-checked lazy init: the volatile field lets the fast path skip locking, and this
    // method only ever hands out one PremDaoImpl per database.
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
