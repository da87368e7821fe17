/*
 * Runs the tag_set SQL for TagEntityDAO on the RoomDatabase given to the constructor. The
 * constructor prepares a REPLACE insert adapter and a shared delete statement. insertAll,
 * deleteAll and clearAndInsertAll each run inside a transaction, and getAllTags maps every row
 * into a new TagEntity.
 */
package com.belrerix.mcq.model.room_db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.belrerix.mcq.model.room_db.entity.TagEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Database access for the tag_set table.
 */
public final class TagEntityDAO_Impl extends TagEntityDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TagEntity> __insertionAdapterOfTagEntity;

  /**
   * One compiled DELETE statement, acquired and released around each deleteAll call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TagEntityDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTagEntity = new EntityInsertionAdapter<TagEntity>(__db) {
      @Override
      public String createQuery() {
        // The id comes from the bundled data; REPLACE overwrites a row with the same id.
        return "INSERT OR REPLACE INTO `tag_set`(`id`,`tag`) VALUES (?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, TagEntity value) {
        stmt.bindLong(1, value.getId());
        // A null tag is written as SQL NULL, because bindString does not accept null.
        if (value.getTag() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTag());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from tag_set";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<TagEntity> tagEntityList) {
    // One transaction covers the whole list, so a failing row rolls back the rows inserted before
    // it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTagEntity.insert(tagEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the parent class's clear-and-insert in one transaction.
   */
  @Override
  public void clearAndInsertAll(List<TagEntity> tagEntityList) {
    // deleteAll opens its own transaction nested inside this one. The outer transaction commits
    // only when both the delete and the insert succeed, so a failure leaves the old tags in place.
    __db.beginTransaction();
    try {
      super.clearAndInsertAll(tagEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is taken before the transaction and given back after it ends, even when the
    // delete throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<TagEntity> getAllTags() {
    final String _sql = "SELECT * FROM tag_set";
    // The query has no bind arguments, hence the count 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      // Sized to the row count. An empty table gives an empty list, never null.
      final List<TagEntity> _result = new ArrayList<TagEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TagEntity _item;
        _item = new TagEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTag(_tmpTag);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
