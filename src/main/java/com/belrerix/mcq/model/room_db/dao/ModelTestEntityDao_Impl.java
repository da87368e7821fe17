/*
 * Stores and reads model test records in the model_tests table through one RoomDatabase. Writes go
 * through an insert adapter, an update adapter keyed by primaryId and two shared DELETE statements
 * filtered by exam category, each run in its own transaction. Reads bind their arguments into a
 * pooled RoomSQLiteQuery, walk the cursor and copy it column by column, then close the cursor and
 * release the query in a finally block. Values pass through converters on the way in and out:
 * booleans become 1/0, dates become strings, ExamCategory becomes an Integer and the answer list
 * becomes one string. Full reads return ModelTestEntity, while summary reads return ModelTestTuple
 * built from seven columns.
 */
package com.belrerix.mcq.model.room_db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.model.room_db.converter.AnsQEntityListConverter;
import com.belrerix.mcq.model.room_db.converter.DateConverter;
import com.belrerix.mcq.model.room_db.converter.DateConverterSimpl;
import com.belrerix.mcq.model.room_db.converter.ExamCategoryConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The constructor builds every statement holder once and ties it to the given database, so an
 * instance must only be used with that database.
 */
@SuppressWarnings("unchecked")
public final class ModelTestEntityDao_Impl implements ModelTestEntityDao {
  /**
   * The database that compiles every statement here and opens the transactions around each write.
   */
  private final RoomDatabase __db;

  /**
   * Compiles INSERT OR REPLACE, so inserting an entity whose primaryId already exists replaces
   * that whole row instead of failing.
   */
  private final EntityInsertionAdapter<ModelTestEntity> __insertionAdapterOfModelTestEntity;

  /**
   * Compiles UPDATE OR ABORT matched on primaryId, so a constraint conflict aborts the statement
   * and the surrounding transaction is not marked successful.
   */
  private final EntityDeletionOrUpdateAdapter<ModelTestEntity> __updateAdapterOfModelTestEntity;

  /**
   * A reusable delete statement: each call must acquire it and release it, which clearModelTest
   * does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearModelTest;

  /**
   * Same acquire/release contract as the clear statement, but this one deletes only rows whose
   * submitted column is 0.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteIncompleteModelTest;

  public ModelTestEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind method below must fill placeholders 1 to 11 in the same order as the column list in
    // createQuery.
    this.__insertionAdapterOfModelTestEntity = new EntityInsertionAdapter<ModelTestEntity>(__db) {
      @Override
      public String createQuery() {
        // Eleven columns and eleven placeholders; adding a column to the entity means extending
        // both this list and every bind index below.
        return "INSERT OR REPLACE INTO `model_tests`(`primaryId`,`locked`,`submitted`,`createdTime`,`updateTime`,`mCreatedTimeInSImp`,`time_left`,`total_time`,`test_category`,`mCategoryEntityId`,`mAnsQuestionEntities`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, ModelTestEntity value) {
        // Index 1 is the key, so this value decides which existing row, if any, the REPLACE
        // overwrites.
        stmt.bindLong(1, value.getPrimaryId());
        final int _tmp;
        // Booleans are stored as 1 or 0; the read methods turn them back with != 0, so any nonzero
        // stored value reads as true.
        _tmp = value.isLocked() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSubmitted() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final String _tmp_2;
        // A converter may return null for a null date. The null check routes it to bindNull,
        // because Android's bindString rejects a null string with an exception.
        _tmp_2 = DateConverter.fromDate(value.getCreatedTime());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = DateConverter.fromDate(value.getUpdateTime());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
        final String _tmp_4;
        // This column uses DateConverterSimpl rather than DateConverter. The by-date query at the
        // end converts its argument the same way, and its equality match relies on that.
        _tmp_4 = DateConverterSimpl.fromDate(value.getCreatedTimeInSImp());
        if (_tmp_4 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_4);
        }
        // Time values are bound as raw longs with no conversion, so the units the entity uses are
        // the units stored.
        stmt.bindLong(7, value.getTimeLeft());
        stmt.bindLong(8, value.getTotalTime());
        final Integer _tmp_5;
        // The exam category is stored as an Integer code. A null category stores NULL, and the
        // category-filtered queries below can never match that row.
        _tmp_5 = ExamCategoryConverter.toInteger(value.getExamCategory());
        if (_tmp_5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_5);
        }
        // The int category entity id is widened to long for binding and read back with getInt.
        stmt.bindLong(10, value.getCategoryEntityId());
        final String _tmp_6;
        // The whole answer list is serialized into one string column. A null result stores NULL.
        _tmp_6 = AnsQEntityListConverter.fromArrayList(value.getAnsQuestionEntities());
        if (_tmp_6 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_6);
        }
      }
    };
    // Same eleven value bindings as the insert adapter, plus a twelfth for the WHERE key.
    this.__updateAdapterOfModelTestEntity = new EntityDeletionOrUpdateAdapter<ModelTestEntity>(__db) {
      @Override
      public String createQuery() {
        // Twelve placeholders: eleven SET values, then primaryId in WHERE. SET also rewrites
        // primaryId, but with the same value, so the key never changes.
        return "UPDATE OR ABORT `model_tests` SET `primaryId` = ?,`locked` = ?,`submitted` = ?,`createdTime` = ?,`updateTime` = ?,`mCreatedTimeInSImp` = ?,`time_left` = ?,`total_time` = ?,`test_category` = ?,`mCategoryEntityId` = ?,`mAnsQuestionEntities` = ? WHERE `primaryId` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, ModelTestEntity value) {
        // Indices 1 to 11 mirror the insert binding exactly; keep the two in step when columns
        // change.
        stmt.bindLong(1, value.getPrimaryId());
        final int _tmp;
        _tmp = value.isLocked() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSubmitted() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final String _tmp_2;
        _tmp_2 = DateConverter.fromDate(value.getCreatedTime());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = DateConverter.fromDate(value.getUpdateTime());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = DateConverterSimpl.fromDate(value.getCreatedTimeInSImp());
        if (_tmp_4 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_4);
        }
        stmt.bindLong(7, value.getTimeLeft());
        stmt.bindLong(8, value.getTotalTime());
        final Integer _tmp_5;
        _tmp_5 = ExamCategoryConverter.toInteger(value.getExamCategory());
        if (_tmp_5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_5);
        }
        stmt.bindLong(10, value.getCategoryEntityId());
        final String _tmp_6;
        _tmp_6 = AnsQEntityListConverter.fromArrayList(value.getAnsQuestionEntities());
        if (_tmp_6 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_6);
        }
        // The WHERE key reuses getPrimaryId. If no row has this id, nothing changes and the
        // adapter reports 0 rows.
        stmt.bindLong(12, value.getPrimaryId());
      }
    };
    // Removes every row of one exam category, whether submitted or not.
    this.__preparedStmtOfClearModelTest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With a null category the statement compares test_category = NULL, which SQL treats as
        // unknown, so nothing is deleted.
        final String _query = "DELETE from model_tests where test_category = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteIncompleteModelTest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The submitted = 0 filter matches rows written with submitted false, because the adapters
        // store that flag as 0.
        final String _query = "DELETE from model_tests where test_category = ? and submitted = 0";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one row in a transaction and returns the row id reported by the insert.
   */
  @Override
  public long insert(final ModelTestEntity modelTestEntity) {
    __db.beginTransaction();
    try {
      // If binding or the insert throws, setTransactionSuccessful is skipped and endTransaction
      // rolls the work back.
      long _result = __insertionAdapterOfModelTestEntity.insertAndReturnId(modelTestEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the row whose primaryId matches the entity and returns how many rows changed: 1 on a
   * match, 0 when the id is absent.
   */
  @Override
  public int update(final ModelTestEntity modelTestEntity) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // The counter starts at 0 and takes the adapter's row count for this single entity.
      _total +=__updateAdapterOfModelTestEntity.handle(modelTestEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every model test of the given category and returns the number of rows removed.
   */
  @Override
  public int clearModelTest(final ExamCategory examCategory) {
    // The shared statement is acquired before the transaction opens. The finally block ends the
    // transaction first and releases the statement second, so it goes back to the holder even
    // after a failure.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfClearModelTest.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final Integer _tmp;
      _tmp = ExamCategoryConverter.toInteger(examCategory);
      if (_tmp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _tmp);
      }
      // executeUpdateDelete returns the number of rows the DELETE affected, for example 3 if three
      // tests of that category existed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearModelTest.release(_stmt);
    }
  }

  /**
   * Deletes only the unsubmitted tests of the given category and returns how many were removed.
   * Submitted ones stay.
   */
  @Override
  public int deleteIncompleteModelTest(final ExamCategory examCategory) {
    // Same acquire, transaction and release order as clearModelTest, using the other shared
    // statement.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIncompleteModelTest.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final Integer _tmp;
      _tmp = ExamCategoryConverter.toInteger(examCategory);
      if (_tmp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _tmp);
      }
      // The returned count covers only rows with submitted = 0; a category whose tests are all
      // submitted gives 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteIncompleteModelTest.release(_stmt);
    }
  }

  /**
   * Loads the full entity with the given primaryId, or returns null when no row matches.
   */
  @Override
  public ModelTestEntity get(final long id) {
    final String _sql = "SELECT * FROM model_tests where primaryId = ?";
    // The pooled query is sized for one argument and must be released; the finally block does that
    // after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow fails fast if SELECT * does not return a column with this name, so
      // all eleven columns must exist in the table.
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
      final int _cursorIndexOfSubmitted = _cursor.getColumnIndexOrThrow("submitted");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      final int _cursorIndexOfCreatedTimeInSImp = _cursor.getColumnIndexOrThrow("mCreatedTimeInSImp");
      final int _cursorIndexOfTimeLeft = _cursor.getColumnIndexOrThrow("time_left");
      final int _cursorIndexOfTotalTime = _cursor.getColumnIndexOrThrow("total_time");
      final int _cursorIndexOfExamCategory = _cursor.getColumnIndexOrThrow("test_category");
      final int _cursorIndexOfCategoryEntityId = _cursor.getColumnIndexOrThrow("mCategoryEntityId");
      final int _cursorIndexOfAnsQuestionEntities = _cursor.getColumnIndexOrThrow("mAnsQuestionEntities");
      final ModelTestEntity _result;
      // Only the first row is read. An empty cursor makes moveToFirst return false, and the method
      // returns null rather than an empty entity.
      if(_cursor.moveToFirst()) {
        _result = new ModelTestEntity();
        final long _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _result.setPrimaryId(_tmpPrimaryId);
        final boolean _tmpLocked;
        final int locked = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = locked != 0;
        _result.setLocked(_tmpLocked);
        final boolean _tmpSubmitted;
        final int submitted = _cursor.getInt(_cursorIndexOfSubmitted);
        _tmpSubmitted = submitted != 0;
        _result.setSubmitted(_tmpSubmitted);
        final Date _tmpCreatedTime;
        // Dates are rebuilt with the same converter used to write them; createdTimeInSImp below
        // uses DateConverterSimpl to match its write side.
        _tmpCreatedTime = DateConverter.toDate(_cursor.getString(_cursorIndexOfCreatedTime));
        _result.setCreatedTime(_tmpCreatedTime);
        final Date _tmpUpdateTime;
        _tmpUpdateTime = DateConverter.toDate(_cursor.getString(_cursorIndexOfUpdateTime));
        _result.setUpdateTime(_tmpUpdateTime);
        final Date _tmpCreatedTimeInSImp;
        _tmpCreatedTimeInSImp = DateConverterSimpl.toDate(_cursor.getString(_cursorIndexOfCreatedTimeInSImp));
        _result.setCreatedTimeInSImp(_tmpCreatedTimeInSImp);
        final long _tmpTimeLeft;
        _tmpTimeLeft = _cursor.getLong(_cursorIndexOfTimeLeft);
        _result.setTimeLeft(_tmpTimeLeft);
        final long _tmpTotalTime;
        _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        _result.setTotalTime(_tmpTotalTime);
        final ExamCategory _tmpExamCategory;
        final Integer _tmp;
        // The explicit isNull check keeps a NULL category as a null Integer. getInt alone would
        // not signal NULL, so the row could be read as having code 0.
        if (_cursor.isNull(_cursorIndexOfExamCategory)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfExamCategory);
        }
        _tmpExamCategory = ExamCategoryConverter.toExamCategory(_tmp);
        _result.setExamCategory(_tmpExamCategory);
        final int _tmpCategoryEntityId;
        _tmpCategoryEntityId = _cursor.getInt(_cursorIndexOfCategoryEntityId);
        _result.setCategoryEntityId(_tmpCategoryEntityId);
        // The stored string is turned back into the answer list by the converter that serialized
        // it during insert and update.
        _result.setAnsQuestionEntities(AnsQEntityListConverter.fromString(_cursor.getString(_cursorIndexOfAnsQuestionEntities)));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even if mapping throws, so the pooled query
      // is always returned.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the full entity with the greatest createdTime for one category entity id, or null if
   * that id has no tests.
   */
  @Override
  public ModelTestEntity getLastCreatedModelTestByCategoryId(final int categoryId) {
    // ORDER BY works on the text DateConverter stored, so "latest" follows real time only as far
    // as that text sorts in time order; LIMIT 1 keeps a single row.
    final String _sql = "SELECT * FROM model_tests where mCategoryEntityId= ? order by createdTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
      final int _cursorIndexOfSubmitted = _cursor.getColumnIndexOrThrow("submitted");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      final int _cursorIndexOfCreatedTimeInSImp = _cursor.getColumnIndexOrThrow("mCreatedTimeInSImp");
      final int _cursorIndexOfTimeLeft = _cursor.getColumnIndexOrThrow("time_left");
      final int _cursorIndexOfTotalTime = _cursor.getColumnIndexOrThrow("total_time");
      final int _cursorIndexOfExamCategory = _cursor.getColumnIndexOrThrow("test_category");
      final int _cursorIndexOfCategoryEntityId = _cursor.getColumnIndexOrThrow("mCategoryEntityId");
      final int _cursorIndexOfAnsQuestionEntities = _cursor.getColumnIndexOrThrow("mAnsQuestionEntities");
      final ModelTestEntity _result;
      // No row for the id means moveToFirst fails and null is returned.
      if(_cursor.moveToFirst()) {
        _result = new ModelTestEntity();
        final long _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _result.setPrimaryId(_tmpPrimaryId);
        final boolean _tmpLocked;
        final int locked = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = locked != 0;
        _result.setLocked(_tmpLocked);
        final boolean _tmpSubmitted;
        final int submitted = _cursor.getInt(_cursorIndexOfSubmitted);
        _tmpSubmitted = submitted != 0;
        _result.setSubmitted(_tmpSubmitted);
        final Date _tmpCreatedTime;
        _tmpCreatedTime = DateConverter.toDate(_cursor.getString(_cursorIndexOfCreatedTime));
        _result.setCreatedTime(_tmpCreatedTime);
        final Date _tmpUpdateTime;
        _tmpUpdateTime = DateConverter.toDate(_cursor.getString(_cursorIndexOfUpdateTime));
        _result.setUpdateTime(_tmpUpdateTime);
        final Date _tmpCreatedTimeInSImp;
        _tmpCreatedTimeInSImp = DateConverterSimpl.toDate(_cursor.getString(_cursorIndexOfCreatedTimeInSImp));
        _result.setCreatedTimeInSImp(_tmpCreatedTimeInSImp);
        final long _tmpTimeLeft;
        _tmpTimeLeft = _cursor.getLong(_cursorIndexOfTimeLeft);
        _result.setTimeLeft(_tmpTimeLeft);
        final long _tmpTotalTime;
        _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        _result.setTotalTime(_tmpTotalTime);
        final ExamCategory _tmpExamCategory;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfExamCategory)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfExamCategory);
        }
        _tmpExamCategory = ExamCategoryConverter.toExamCategory(_tmp);
        _result.setExamCategory(_tmpExamCategory);
        final int _tmpCategoryEntityId;
        _tmpCategoryEntityId = _cursor.getInt(_cursorIndexOfCategoryEntityId);
        _result.setCategoryEntityId(_tmpCategoryEntityId);
        // Answers are restored here as well, unlike the tuple queries, which never select that
        // column.
        _result.setAnsQuestionEntities(AnsQEntityListConverter.fromString(_cursor.getString(_cursorIndexOfAnsQuestionEntities)));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like the previous lookup, but the newest row must also belong to the given exam category.
   */
  @Override
  public ModelTestEntity getLastCreatedModelTestByCategoryIdAndExamType(final int categoryId,
      final ExamCategory examCategory) {
    final String _sql = "SELECT * FROM model_tests where mCategoryEntityId= ? and test_category= ? order by createdTime DESC LIMIT 1";
    // Two arguments: placeholder 1 takes the category entity id and placeholder 2 the exam
    // category code, in the order they appear in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 2;
    final Integer _tmp;
    _tmp = ExamCategoryConverter.toInteger(examCategory);
    // A null exam category binds NULL, and test_category = NULL matches no row, so the method then
    // returns null.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
      final int _cursorIndexOfSubmitted = _cursor.getColumnIndexOrThrow("submitted");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      final int _cursorIndexOfCreatedTimeInSImp = _cursor.getColumnIndexOrThrow("mCreatedTimeInSImp");
      final int _cursorIndexOfTimeLeft = _cursor.getColumnIndexOrThrow("time_left");
      final int _cursorIndexOfTotalTime = _cursor.getColumnIndexOrThrow("total_time");
      final int _cursorIndexOfExamCategory = _cursor.getColumnIndexOrThrow("test_category");
      final int _cursorIndexOfCategoryEntityId = _cursor.getColumnIndexOrThrow("mCategoryEntityId");
      final int _cursorIndexOfAnsQuestionEntities = _cursor.getColumnIndexOrThrow("mAnsQuestionEntities");
      final ModelTestEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new ModelTestEntity();
        final long _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _result.setPrimaryId(_tmpPrimaryId);
        final boolean _tmpLocked;
        final int locked = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = locked != 0;
        _result.setLocked(_tmpLocked);
        final boolean _tmpSubmitted;
        final int submitted = _cursor.getInt(_cursorIndexOfSubmitted);
        _tmpSubmitted = submitted != 0;
        _result.setSubmitted(_tmpSubmitted);
        final Date _tmpCreatedTime;
        _tmpCreatedTime = DateConverter.toDate(_cursor.getString(_cursorIndexOfCreatedTime));
        _result.setCreatedTime(_tmpCreatedTime);
        final Date _tmpUpdateTime;
        _tmpUpdateTime = DateConverter.toDate(_cursor.getString(_cursorIndexOfUpdateTime));
        _result.setUpdateTime(_tmpUpdateTime);
        final Date _tmpCreatedTimeInSImp;
        _tmpCreatedTimeInSImp = DateConverterSimpl.toDate(_cursor.getString(_cursorIndexOfCreatedTimeInSImp));
        _result.setCreatedTimeInSImp(_tmpCreatedTimeInSImp);
        final long _tmpTimeLeft;
        _tmpTimeLeft = _cursor.getLong(_cursorIndexOfTimeLeft);
        _result.setTimeLeft(_tmpTimeLeft);
        final long _tmpTotalTime;
        _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        _result.setTotalTime(_tmpTotalTime);
        final ExamCategory _tmpExamCategory;
        // This is a separate variable from _tmp, which already holds the bound argument, so the
        // column value can be mapped on its own.
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExamCategory)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfExamCategory);
        }
        _tmpExamCategory = ExamCategoryConverter.toExamCategory(_tmp_1);
        _result.setExamCategory(_tmpExamCategory);
        final int _tmpCategoryEntityId;
        _tmpCategoryEntityId = _cursor.getInt(_cursorIndexOfCategoryEntityId);
        _result.setCategoryEntityId(_tmpCategoryEntityId);
        _result.setAnsQuestionEntities(AnsQEntityListConverter.fromString(_cursor.getString(_cursorIndexOfAnsQuestionEntities)));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists summary tuples for one exam category, oldest first by createdTime text. An unmatched
   * category gives an empty list.
   */
  @Override
  public List<ModelTestTuple> getAllModelTest(final ExamCategory examCategory) {
    // Only seven columns are selected, so the tuples never carry answers, updateTime, exam
    // category or the simplified creation date.
    final String _sql = "SELECT primaryId, locked, submitted, time_left, total_time, createdTime, mCategoryEntityId FROM model_tests where test_category = ? order by createdTime asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Integer _tmp;
    _tmp = ExamCategoryConverter.toInteger(examCategory);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
      final int _cursorIndexOfSubmitted = _cursor.getColumnIndexOrThrow("submitted");
      final int _cursorIndexOfTimeLeft = _cursor.getColumnIndexOrThrow("time_left");
      final int _cursorIndexOfTotalTime = _cursor.getColumnIndexOrThrow("total_time");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfCategoryEntityId = _cursor.getColumnIndexOrThrow("mCategoryEntityId");
      // The list is pre-sized from the row count. With no rows it stays empty and is returned as
      // an empty list, never null.
      final List<ModelTestTuple> _result = new ArrayList<ModelTestTuple>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once, in the query's
      // order.
      while(_cursor.moveToNext()) {
        final ModelTestTuple _item;
        _item = new ModelTestTuple();
        final long _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _item.setPrimaryId(_tmpPrimaryId);
        final boolean _tmpLocked;
        final int locked = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = locked != 0;
        _item.setLocked(_tmpLocked);
        final boolean _tmpSubmitted;
        final int submitted = _cursor.getInt(_cursorIndexOfSubmitted);
        _tmpSubmitted = submitted != 0;
        _item.setSubmitted(_tmpSubmitted);
        final long _tmpTimeLeft;
        _tmpTimeLeft = _cursor.getLong(_cursorIndexOfTimeLeft);
        _item.setTimeLeft(_tmpTimeLeft);
        final long _tmpTotalTime;
        _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        _item.setTotalTime(_tmpTotalTime);
        final Date _tmpCreatedTime;
        _tmpCreatedTime = DateConverter.toDate(_cursor.getString(_cursorIndexOfCreatedTime));
        _item.setCreatedTime(_tmpCreatedTime);
        final int _tmpCategoryEntityId;
        _tmpCategoryEntityId = _cursor.getInt(_cursorIndexOfCategoryEntityId);
        _item.setCategoryEntityId(_tmpCategoryEntityId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as the single-argument overload, but also restricted to one category entity id.
   */
  @Override
  public List<ModelTestTuple> getAllModelTest(final ExamCategory examCategory,
      final int categoryId) {
    // Both filters must hold; the exam category binds to placeholder 1 and the category id to
    // placeholder 2.
    final String _sql = "SELECT primaryId, locked, submitted, time_left, total_time, createdTime, mCategoryEntityId FROM model_tests where test_category = ? and mCategoryEntityId = ? order by createdTime asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Integer _tmp;
    _tmp = ExamCategoryConverter.toInteger(examCategory);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
      final int _cursorIndexOfSubmitted = _cursor.getColumnIndexOrThrow("submitted");
      final int _cursorIndexOfTimeLeft = _cursor.getColumnIndexOrThrow("time_left");
      final int _cursorIndexOfTotalTime = _cursor.getColumnIndexOrThrow("total_time");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfCategoryEntityId = _cursor.getColumnIndexOrThrow("mCategoryEntityId");
      // No matching rows give an empty list.
      final List<ModelTestTuple> _result = new ArrayList<ModelTestTuple>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ModelTestTuple _item;
        _item = new ModelTestTuple();
        final long _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _item.setPrimaryId(_tmpPrimaryId);
        final boolean _tmpLocked;
        final int locked = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = locked != 0;
        _item.setLocked(_tmpLocked);
        final boolean _tmpSubmitted;
        final int submitted = _cursor.getInt(_cursorIndexOfSubmitted);
        _tmpSubmitted = submitted != 0;
        _item.setSubmitted(_tmpSubmitted);
        final long _tmpTimeLeft;
        _tmpTimeLeft = _cursor.getLong(_cursorIndexOfTimeLeft);
        _item.setTimeLeft(_tmpTimeLeft);
        final long _tmpTotalTime;
        _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        _item.setTotalTime(_tmpTotalTime);
        final Date _tmpCreatedTime;
        _tmpCreatedTime = DateConverter.toDate(_cursor.getString(_cursorIndexOfCreatedTime));
        _item.setCreatedTime(_tmpCreatedTime);
        final int _tmpCategoryEntityId;
        _tmpCategoryEntityId = _cursor.getInt(_cursorIndexOfCategoryEntityId);
        _item.setCategoryEntityId(_tmpCategoryEntityId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at most the three oldest summary tuples for one exam category and category entity id.
   */
  @Override
  public List<ModelTestTuple> getAllModelTestLimit(final ExamCategory examCategory,
      final int categoryId) {
    // LIMIT 3 applies after the ascending sort. With five matching tests the three with the
    // smallest createdTime text come back; with two, both come back.
    final String _sql = "SELECT primaryId, locked, submitted, time_left, total_time, createdTime, mCategoryEntityId FROM model_tests where test_category = ? and mCategoryEntityId = ? order by createdTime asc LIMIT 3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Integer _tmp;
    _tmp = ExamCategoryConverter.toInteger(examCategory);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
      final int _cursorIndexOfSubmitted = _cursor.getColumnIndexOrThrow("submitted");
      final int _cursorIndexOfTimeLeft = _cursor.getColumnIndexOrThrow("time_left");
      final int _cursorIndexOfTotalTime = _cursor.getColumnIndexOrThrow("total_time");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfCategoryEntityId = _cursor.getColumnIndexOrThrow("mCategoryEntityId");
      // The list capacity comes from the cursor count, which the LIMIT caps at 3.
      final List<ModelTestTuple> _result = new ArrayList<ModelTestTuple>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ModelTestTuple _item;
        _item = new ModelTestTuple();
        final long _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _item.setPrimaryId(_tmpPrimaryId);
        final boolean _tmpLocked;
        final int locked = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = locked != 0;
        _item.setLocked(_tmpLocked);
        final boolean _tmpSubmitted;
        final int submitted = _cursor.getInt(_cursorIndexOfSubmitted);
        _tmpSubmitted = submitted != 0;
        _item.setSubmitted(_tmpSubmitted);
        final long _tmpTimeLeft;
        _tmpTimeLeft = _cursor.getLong(_cursorIndexOfTimeLeft);
        _item.setTimeLeft(_tmpTimeLeft);
        final long _tmpTotalTime;
        _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        _item.setTotalTime(_tmpTotalTime);
        final Date _tmpCreatedTime;
        _tmpCreatedTime = DateConverter.toDate(_cursor.getString(_cursorIndexOfCreatedTime));
        _item.setCreatedTime(_tmpCreatedTime);
        final int _tmpCategoryEntityId;
        _tmpCategoryEntityId = _cursor.getInt(_cursorIndexOfCategoryEntityId);
        _item.setCategoryEntityId(_tmpCategoryEntityId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the summary tuple whose exam category, category entity id and primaryId all match, or
   * null when any one of them differs.
   */
  @Override
  public ModelTestTuple getTuple(final ExamCategory examCategory, final int categoryId,
      final long primaryId) {
    final String _sql = "SELECT primaryId, locked, submitted, time_left, total_time, createdTime, mCategoryEntityId FROM model_tests where test_category = ? and mCategoryEntityId = ? and primaryId = ? order by createdTime asc";
    // Three arguments, bound in placeholder order: the category code, then the category id, then
    // the primaryId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final Integer _tmp;
    _tmp = ExamCategoryConverter.toInteger(examCategory);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, primaryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
      final int _cursorIndexOfSubmitted = _cursor.getColumnIndexOrThrow("submitted");
      final int _cursorIndexOfTimeLeft = _cursor.getColumnIndexOrThrow("time_left");
      final int _cursorIndexOfTotalTime = _cursor.getColumnIndexOrThrow("total_time");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfCategoryEntityId = _cursor.getColumnIndexOrThrow("mCategoryEntityId");
      final ModelTestTuple _result;
      // Only the first matching row is read; null is returned when the cursor is empty.
      if(_cursor.moveToFirst()) {
        _result = new ModelTestTuple();
        final long _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _result.setPrimaryId(_tmpPrimaryId);
        final boolean _tmpLocked;
        final int locked = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = locked != 0;
        _result.setLocked(_tmpLocked);
        final boolean _tmpSubmitted;
        final int submitted = _cursor.getInt(_cursorIndexOfSubmitted);
        _tmpSubmitted = submitted != 0;
        _result.setSubmitted(_tmpSubmitted);
        final long _tmpTimeLeft;
        _tmpTimeLeft = _cursor.getLong(_cursorIndexOfTimeLeft);
        _result.setTimeLeft(_tmpTimeLeft);
        final long _tmpTotalTime;
        _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        _result.setTotalTime(_tmpTotalTime);
        final Date _tmpCreatedTime;
        _tmpCreatedTime = DateConverter.toDate(_cursor.getString(_cursorIndexOfCreatedTime));
        _result.setCreatedTime(_tmpCreatedTime);
        final int _tmpCategoryEntityId;
        _tmpCategoryEntityId = _cursor.getInt(_cursorIndexOfCategoryEntityId);
        _result.setCategoryEntityId(_tmpCategoryEntityId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists summary tuples for one exam category, filtered by submitted state and sorted oldest
   * first.
   */
  @Override
  public List<ModelTestTuple> getAllModelTest(final ExamCategory examCategory,
      final boolean submitted) {
    final String _sql = "SELECT primaryId, locked, submitted, time_left, total_time, createdTime, mCategoryEntityId FROM model_tests where test_category = ? and submitted = ? order by createdTime asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Integer _tmp;
    _tmp = ExamCategoryConverter.toInteger(examCategory);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final int _tmp_1;
    // The flag is bound as 1 or 0, the same encoding the adapters write, so true matches submitted
    // rows and false matches unsubmitted ones.
    _tmp_1 = submitted ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
      final int _cursorIndexOfSubmitted = _cursor.getColumnIndexOrThrow("submitted");
      final int _cursorIndexOfTimeLeft = _cursor.getColumnIndexOrThrow("time_left");
      final int _cursorIndexOfTotalTime = _cursor.getColumnIndexOrThrow("total_time");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfCategoryEntityId = _cursor.getColumnIndexOrThrow("mCategoryEntityId");
      final List<ModelTestTuple> _result = new ArrayList<ModelTestTuple>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ModelTestTuple _item;
        _item = new ModelTestTuple();
        final long _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _item.setPrimaryId(_tmpPrimaryId);
        final boolean _tmpLocked;
        final int locked = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = locked != 0;
        _item.setLocked(_tmpLocked);
        final boolean _tmpSubmitted;
        // The parameter already uses the name submitted, so the column value gets a different
        // local name.
        final int submitted_1 = _cursor.getInt(_cursorIndexOfSubmitted);
        _tmpSubmitted = submitted_1 != 0;
        _item.setSubmitted(_tmpSubmitted);
        final long _tmpTimeLeft;
        _tmpTimeLeft = _cursor.getLong(_cursorIndexOfTimeLeft);
        _item.setTimeLeft(_tmpTimeLeft);
        final long _tmpTotalTime;
        _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        _item.setTotalTime(_tmpTotalTime);
        final Date _tmpCreatedTime;
        _tmpCreatedTime = DateConverter.toDate(_cursor.getString(_cursorIndexOfCreatedTime));
        _item.setCreatedTime(_tmpCreatedTime);
        final int _tmpCategoryEntityId;
        _tmpCategoryEntityId = _cursor.getInt(_cursorIndexOfCategoryEntityId);
        _item.setCategoryEntityId(_tmpCategoryEntityId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists summary tuples whose simplified creation date equals the given date within one exam
   * category.
   */
  @Override
  public List<ModelTestTuple> getAllModelTest(final Date date, final ExamCategory examCategory) {
    // This query has no ORDER BY, so the list comes back in whatever order SQLite returns the
    // rows.
    final String _sql = "SELECT primaryId, locked, submitted, time_left, total_time, createdTime, mCategoryEntityId FROM model_tests where test_category = ? AND mCreatedTimeInSImp = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Integer _tmp;
    _tmp = ExamCategoryConverter.toInteger(examCategory);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1;
    // The date goes through DateConverterSimpl, the converter that wrote mCreatedTimeInSImp,
    // because the match is exact text equality. A null date binds NULL and matches nothing.
    _tmp_1 = DateConverterSimpl.fromDate(date);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
      final int _cursorIndexOfSubmitted = _cursor.getColumnIndexOrThrow("submitted");
      final int _cursorIndexOfTimeLeft = _cursor.getColumnIndexOrThrow("time_left");
      final int _cursorIndexOfTotalTime = _cursor.getColumnIndexOrThrow("total_time");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfCategoryEntityId = _cursor.getColumnIndexOrThrow("mCategoryEntityId");
      // No matching rows give an empty list.
      final List<ModelTestTuple> _result = new ArrayList<ModelTestTuple>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ModelTestTuple _item;
        _item = new ModelTestTuple();
        final long _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _item.setPrimaryId(_tmpPrimaryId);
        final boolean _tmpLocked;
        final int locked = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = locked != 0;
        _item.setLocked(_tmpLocked);
        final boolean _tmpSubmitted;
        final int submitted = _cursor.getInt(_cursorIndexOfSubmitted);
        _tmpSubmitted = submitted != 0;
        _item.setSubmitted(_tmpSubmitted);
        final long _tmpTimeLeft;
        _tmpTimeLeft = _cursor.getLong(_cursorIndexOfTimeLeft);
        _item.setTimeLeft(_tmpTimeLeft);
        final long _tmpTotalTime;
        _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        _item.setTotalTime(_tmpTotalTime);
        final Date _tmpCreatedTime;
        // Only createdTime is mapped back; the simplified date used for filtering is not among the
        // selected columns.
        _tmpCreatedTime = DateConverter.toDate(_cursor.getString(_cursorIndexOfCreatedTime));
        _item.setCreatedTime(_tmpCreatedTime);
        final int _tmpCategoryEntityId;
        _tmpCategoryEntityId = _cursor.getInt(_cursorIndexOfCategoryEntityId);
        _item.setCategoryEntityId(_tmpCategoryEntityId);
        _result.add(_item);
      }
      // Every matched row has been copied into its own tuple before the cursor closes in the
      // finally block.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
