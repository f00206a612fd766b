/*
 * Room DAO over the prem table. Writes go through an insertion adapter inside a transaction. Reads
 * map the first row of SELECT * FROM prem to a Prem, either once or as a Flow that re-queries
 * whenever prem changes. prIdNeeded is stored as 0 or 1 and read back as true for any non-zero
 * value, and an empty table yields null on both read paths.
 */
package com.tordazo.ad_module.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class PremDaoImpl implements PremDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<Prem> insertionAdapter;


  public PremDaoImpl(RoomDatabase database) {
    this.database = database;
    // Built once, so its compiled insert statement is reused by every insertPrem call.
    this.insertionAdapter = new EntityInsertionAdapter<Prem>(database) {
      // Insert statement used by the adapter
      @Override
      public String createQuery() {
        // OR REPLACE makes a second insert with an existing id overwrite that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `prem` (`id`,`prIdNeeded`) VALUES (?,?)";
      }

      // Binds the entity's values to the insert statement
      @Override
      public void bind(SupportSQLiteStatement statement, Prem value) {
        statement.bindLong(1, value.getId());
        final int _tmp;
        // The boolean is bound as an integer: true binds 1, false binds 0.
        _tmp = value.getPrIdNeeded() ? 1 : 0;
        statement.bindLong(2, _tmp);
      }
    };
  }

  @Override
  public void insertPrem(Prem prem) {
    // Rejects use from inside a suspending transaction, where this blocking call is not permitted.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(prem);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Prem getPrem() {
    final String _sql = "SELECT * FROM prem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Prem _result;
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPrIdNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "prIdNeeded");
      // Only the first row is read; with no rows the result is null, so callers must handle an
      // empty table.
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
      // The cursor is closed and the pooled query released even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  @Override
  public Flow<Prem> getPremFlow() {
    final String _sql = "SELECT * FROM prem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow observes prem through the invalidation tracker, so each write to prem reruns call()
    // and emits the new first row or null.
    return CoroutinesRoom.createFlow(database, false, new String[]{"prem"}, new Callable<Prem>() {
      @Override
      public Prem call() throws Exception {
        final Prem _result;
        // Reuses the statement acquired above, so it must stay unreleased across every rerun.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPrIdNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "prIdNeeded");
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

      // Released only when the callable is finalized, because every emission reuses the same
      // statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
