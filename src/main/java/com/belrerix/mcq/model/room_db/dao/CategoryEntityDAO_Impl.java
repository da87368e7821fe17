/*
 * Runs the category queries and writes against the category_set table through a RoomDatabase.
 * Inserts go through one insertion adapter that binds a CategoryEntity's six columns, a shared
 * DELETE statement empties the table, and each query binds its arguments, reads a cursor and maps
 * rows into CategoryEntity objects by looking up column positions by name. Every write runs
 * between beginTransaction, setTransactionSuccessful and endTransaction, so a step that throws
 * rolls back; every read closes its cursor and releases its query in finally. clearAndInsertAll
 * wraps the superclass's steps in an outer transaction so they commit together.
 */
package com.belrerix.mcq.model.room_db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.belrerix.mcq.model.room_db.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

public final class CategoryEntityDAO_Impl extends CategoryEntityDAO {
  /**
   * The database every statement and query runs against; all members below share it.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the insert statement for one CategoryEntity; used by both insert and
   * insertAll.
   */
  private final EntityInsertionAdapter<CategoryEntity> __insertionAdapterOfCategoryEntity;

  /**
   * Reusable compiled DELETE for the whole table, handed out by acquire and returned by release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CategoryEntityDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryEntity = new EntityInsertionAdapter<CategoryEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a row that clashes on a unique key instead of failing;
        // nullif(?, 0) sends a primary id of 0 as NULL, so an entity not yet stored does not write
        // 0 as its key.
        return "INSERT OR REPLACE INTO `category_set`(`mPrimId`,`name`,`icon`,`id`,`position`,`parentId`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, CategoryEntity value) {
        // Placeholders are 1-based and follow the column list in the query: 1 is mPrimId, through
        // 6 for parentId.
        stmt.bindLong(1, value.getPrimId());
        // Null strings must be bound as SQL NULL explicitly; the numeric fields are primitives and
        // always bind as integers.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIcon());
        }
        stmt.bindLong(4, value.getId());
        stmt.bindLong(5, value.getPosition());
        stmt.bindLong(6, value.getParentId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from category_set";
        return _query;
      }
    };
  }

  @Override
  public long insert(CategoryEntity category) {
    // Returns the rowid SQLite reports for the inserted row, or -1 if the insert did not happen;
    // the transaction makes the single insert commit only on success.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCategoryEntity.insertAndReturnId(category);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<CategoryEntity> categoryList) {
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so if any row throws, none of the rows are
      // kept.
      __insertionAdapterOfCategoryEntity.insert(categoryList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAndInsertAll(List<CategoryEntity> categoryList) {
    __db.beginTransaction();
    try {
      // The superclass supplies the steps; running them here inside a transaction makes them
      // commit or roll back as one unit.
      super.clearAndInsertAll(categoryList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so it returns to the pool even when the delete throws.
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
    // COUNT(*) returns exactly one row, so the empty-cursor branch below is only a fallback giving
    // 0.
    final String _sql = "SELECT COUNT(*) from category_set";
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
  public List<CategoryEntity> getAllCategories() {
    // Returns every category, in no order the query asks for.
    final String _sql = "SELECT * FROM category_set";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // instead of reading the wrong one.
      final int _cursorIndexOfPrimId = _cursor.getColumnIndexOrThrow("mPrimId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      // The list is sized from the row count up front; an empty table gives an empty list, never
      // null.
      final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once.
      while(_cursor.moveToNext()) {
        final CategoryEntity _item;
        _item = new CategoryEntity();
        final long _tmpPrimId;
        _tmpPrimId = _cursor.getLong(_cursorIndexOfPrimId);
        _item.setPrimId(_tmpPrimId);
        final String _tmpName;
        // getString gives null for a NULL column, matching how the insert adapter stores a null
        // name or icon.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _item.setParentId(_tmpParentId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CategoryEntity> getAllCategories(int parentId) {
    // Only direct children are returned: rows whose parentId equals the argument, so with parentId
    // 4 a grandchild stored under parentId 9 is not included.
    final String _sql = "SELECT * FROM category_set where parentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimId = _cursor.getColumnIndexOrThrow("mPrimId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryEntity _item;
        _item = new CategoryEntity();
        final long _tmpPrimId;
        _tmpPrimId = _cursor.getLong(_cursorIndexOfPrimId);
        _item.setPrimId(_tmpPrimId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _item.setParentId(_tmpParentId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CategoryEntity getCategory(int categoryId) {
    // Matches on the id column, not on the mPrimId key.
    final String _sql = "SELECT * from category_set where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimId = _cursor.getColumnIndexOrThrow("mPrimId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final CategoryEntity _result;
      // Only the first matching row is mapped; any further rows sharing the id are ignored.
      if(_cursor.moveToFirst()) {
        _result = new CategoryEntity();
        final long _tmpPrimId;
        _tmpPrimId = _cursor.getLong(_cursorIndexOfPrimId);
        _result.setPrimId(_tmpPrimId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _result.setIcon(_tmpIcon);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _result.setParentId(_tmpParentId);
      } else {
        // No row with that id gives null, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getTotalSubCategory(int parentId) {
    // Gives the same number as the size of getAllCategories with that parentId, without building
    // objects; the alias only names the column, which is read by position 0.
    final String _sql = "SELECT COUNT(*) as \"Number of Rows\" FROM category_set WHERE parentId= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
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
}
