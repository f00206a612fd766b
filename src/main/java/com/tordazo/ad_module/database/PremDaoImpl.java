package com.tordazo.ad_module.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import c3.b_2;
import c3.d_2;

import g3.f_2;

import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import prem.Prem;
import prem.PremDao;

public final class PremDaoImpl implements PremDao {
  private final RoomDatabase database;

  private final b_2<Prem> insertionAdapter;


  public PremDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new b_2<Prem>(database) {
      // Insert statement used by the adapter
      @Override
      public String d() {
        // OR REPLACE: inserting an id that already exists overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `prem` (`id`,`prIdNeeded`) VALUES (?,?)";
      }

      // Binds the entity's values to the insert statement
      @Override
      public void g(f_2 statement, Prem value) {
        statement.P(1, value.getId());
        final int _tmp;
        // The flag is stored as 1 or 0; reads treat any nonzero value as true.
        _tmp = value.getPrIdNeeded() ? 1 : 0;
        statement.P(2, _tmp);
      }
    };
  }

  @Override
  public void insertPrem(Prem prem) {
    database.b();
    database.c();
    // u() is reached only if the insert does not throw; g() in finally runs either way.
    try {
      insertionAdapter.h(prem);
      database.u();
    } finally {
      database.g();
    }
  }

  @Override
  public Prem getPrem() {
    // No WHERE or LIMIT: only the first row returned is mapped, and an empty table gives null.
    final String _sql = "SELECT * FROM prem";
    final d_2 _statement = d_2.c(_sql, 0);
    database.b();
    final Prem _result;
    final Cursor _cursor = e3.c_2.b(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = e3.b_2.b(_cursor, "id");
      final int _cursorIndexOfPrIdNeeded = e3.b_2.b(_cursor, "prIdNeeded");
      if (_cursor.moveToFirst()) {
        _result = new Prem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final boolean _tmpPrIdNeeded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPrIdNeeded);
        _tmpPrIdNeeded = _tmp != 0;
        _result.setPrIdNeeded(_tmpPrIdNeeded);
      } else {
        _result = null;
      }
    } finally {
      // The cursor and statement are released even if reading a column throws.
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  @Override
  public Flow<Prem> getPremFlow() {
    final String _sql = "SELECT * FROM prem";
    // Created once and reused by every run of call(); it is released only when the Callable is
    // finalized, not after each query.
    final d_2 _statement = d_2.c(_sql, 0);
    return c3.a_2.a(database, false, new String[]{"prem"}, new Callable<Prem>() {
      @Override
      public Prem call() throws Exception {
        final Prem _result;
        final Cursor _cursor = e3.c_2.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = e3.b_2.b(_cursor, "id");
          final int _cursorIndexOfPrIdNeeded = e3.b_2.b(_cursor, "prIdNeeded");
          if (_cursor.moveToFirst()) {
            _result = new Prem();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final boolean _tmpPrIdNeeded;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPrIdNeeded);
            _tmpPrIdNeeded = _tmp != 0;
            _result.setPrIdNeeded(_tmpPrIdNeeded);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
