/*
 * Stores favourite questions in the favques_set table through a RoomDatabase, each row holding a
 * question id, a category id and a list of integer tags. The tag list is written as JSON array
 * text through IntConverters on insert and parsed back the same way on every read, so both
 * directions must agree on that format. Writes run inside a transaction that commits only if the
 * step finishes; reads close their cursor and release their query in finally. Lookups go by
 * question id, category, tag or the whole table, and the tag lookup narrows with LIKE in SQL and
 * then checks the parsed list in Java.
 */
package com.belrerix.mcq.model.room_db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.belrerix.mcq.model.room_db.converter.IntConverters;
import com.belrerix.mcq.model.room_db.entity.FavQuestionEntity;

import java.util.ArrayList;
import java.util.List;

public final class FavQuestionEntityDAO_Impl implements FavQuestionEntityDAO {
  /**
   * The database every statement and query here runs against.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the insert statement for one FavQuestionEntity.
   */
  private final EntityInsertionAdapter<FavQuestionEntity> __insertionAdapterOfFavQuestionEntity;

  /**
   * Reusable compiled DELETE for the rows of one question id, bound fresh on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Reusable compiled DELETE for the whole table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FavQuestionEntityDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavQuestionEntity = new EntityInsertionAdapter<FavQuestionEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a row that clashes on a unique key; nullif(?, 0) sends a
        // primary id of 0 as NULL, so an entity not yet stored does not write 0 as its key.
        return "INSERT OR REPLACE INTO `favques_set`(`mPrimId`,`questindId`,`categoryId`,`tags`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, FavQuestionEntity value) {
        // Placeholders are 1-based and follow the column list: mPrimId, questindId, categoryId,
        // then tags.
        stmt.bindLong(1, value.getPrimId());
        stmt.bindLong(2, value.getQuestindId());
        stmt.bindLong(3, value.getCategoryId());
        final String _tmp;
        // Tags are stored as JSON array text such as [3,7], which the read methods and the LIKE in
        // getFavQuesByTag depend on.
        _tmp = IntConverters.fromArrayList(value.getTags());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favques_set where questindId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favques_set";
        return _query;
      }
    };
  }

  @Override
  public long insert(FavQuestionEntity favQuestion) {
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite reports for the inserted row, or -1 if the insert did not happen.
      long _result = __insertionAdapterOfFavQuestionEntity.insertAndReturnId(favQuestion);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(int questionId) {
    // Acquired before the transaction and released in finally after endTransaction, so the
    // statement returns to the pool even if the delete throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The argument is rebound on every call because the statement object is shared between
      // calls.
      _stmt.bindLong(_argIndex, questionId);
      // Every row with that question id is removed; the result is the number removed, 0 when none
      // matched.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // Same acquire, transaction and release order as delete, with nothing to bind.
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
  public int total() {
    // COUNT(*) returns exactly one row, so the empty-cursor branch is only a fallback giving 0.
    final String _sql = "SELECT COUNT(*) from favques_set";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FavQuestionEntity> getFavQues(int questionId) {
    // Returns a list because the query does not stop at the first row that has this question id.
    final String _sql = "SELECT * FROM favques_set where questindId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, questionId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws.
      final int _cursorIndexOfPrimId = _cursor.getColumnIndexOrThrow("mPrimId");
      final int _cursorIndexOfQuestindId = _cursor.getColumnIndexOrThrow("questindId");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      // The list is sized from the row count; no match gives an empty list, never null.
      final List<FavQuestionEntity> _result = new ArrayList<FavQuestionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavQuestionEntity _item;
        _item = new FavQuestionEntity();
        final long _tmpPrimId;
        _tmpPrimId = _cursor.getLong(_cursorIndexOfPrimId);
        _item.setPrimId(_tmpPrimId);
        final int _tmpQuestindId;
        _tmpQuestindId = _cursor.getInt(_cursorIndexOfQuestindId);
        _item.setQuestindId(_tmpQuestindId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final List<Integer> _tmpTags;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTags);
        // The JSON text is parsed back into the tag list, so "[3,7]" becomes the integers 3 and 7.
        _tmpTags = IntConverters.fromString(_tmp);
        _item.setTags(_tmpTags);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FavQuestionEntity> getFavQuesByCategory(int categoryId) {
    // Filters on the exact category id, one object per matching row.
    final String _sql = "SELECT * FROM favques_set where categoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimId = _cursor.getColumnIndexOrThrow("mPrimId");
      final int _cursorIndexOfQuestindId = _cursor.getColumnIndexOrThrow("questindId");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final List<FavQuestionEntity> _result = new ArrayList<FavQuestionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavQuestionEntity _item;
        _item = new FavQuestionEntity();
        final long _tmpPrimId;
        _tmpPrimId = _cursor.getLong(_cursorIndexOfPrimId);
        _item.setPrimId(_tmpPrimId);
        final int _tmpQuestindId;
        _tmpQuestindId = _cursor.getInt(_cursorIndexOfQuestindId);
        _item.setQuestindId(_tmpQuestindId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final List<Integer> _tmpTags;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTags);
        _tmpTags = IntConverters.fromString(_tmp);
        _item.setTags(_tmpTags);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FavQuestionEntity> getAllFavQues() {
    // Returns every favourite, in no order the query asks for.
    final String _sql = "SELECT * FROM favques_set";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimId = _cursor.getColumnIndexOrThrow("mPrimId");
      final int _cursorIndexOfQuestindId = _cursor.getColumnIndexOrThrow("questindId");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final List<FavQuestionEntity> _result = new ArrayList<FavQuestionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavQuestionEntity _item;
        _item = new FavQuestionEntity();
        final long _tmpPrimId;
        _tmpPrimId = _cursor.getLong(_cursorIndexOfPrimId);
        _item.setPrimId(_tmpPrimId);
        final int _tmpQuestindId;
        _tmpQuestindId = _cursor.getInt(_cursorIndexOfQuestindId);
        _item.setQuestindId(_tmpQuestindId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final List<Integer> _tmpTags;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTags);
        _tmpTags = IntConverters.fromString(_tmp);
        _item.setTags(_tmpTags);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FavQuestionEntity> getFavQuesByTag(int tag) {
    // The LIKE finds rows whose JSON text holds the number anywhere (12 for 2, too); only rows
    // whose tag list has the tag are kept.
    final String _sql = "SELECT * FROM favques_set where tags LIKE '%' || ?  || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int tag is bound as a number and SQLite turns it into text for the concatenation, so tag
    // 7 gives the pattern %7%; rows whose tags are NULL never pass the LIKE.
    _statement.bindLong(_argIndex, tag);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimId = _cursor.getColumnIndexOrThrow("mPrimId");
      final int _cursorIndexOfQuestindId = _cursor.getColumnIndexOrThrow("questindId");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      // The capacity counts every row the LIKE matched, so it can exceed the size after the Java
      // check.
      final List<FavQuestionEntity> _result = new ArrayList<FavQuestionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavQuestionEntity _item;
        _item = new FavQuestionEntity();
        final long _tmpPrimId;
        _tmpPrimId = _cursor.getLong(_cursorIndexOfPrimId);
        _item.setPrimId(_tmpPrimId);
        final int _tmpQuestindId;
        _tmpQuestindId = _cursor.getInt(_cursorIndexOfQuestindId);
        _item.setQuestindId(_tmpQuestindId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final List<Integer> _tmpTags;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTags);
        _tmpTags = IntConverters.fromString(_tmp);
        _item.setTags(_tmpTags);
        // contains compares Integer values, so for tag 7 a row with tags [7,12] is kept and a row
        // with [17], which passed the LIKE, is dropped.
        if (_tmpTags.contains(tag)) {
          _result.add(_item);
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
