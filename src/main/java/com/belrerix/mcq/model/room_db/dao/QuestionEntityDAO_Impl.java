/*
 * Stores and reads multiple-choice question rows in the question_set table through a Room
 * database. Writes go through one insertion adapter and one shared delete statement, both built in
 * the constructor. Each write method opens a transaction, marks it successful only after the work
 * returns, and ends it in a finally block, so a thrown error leaves nothing committed. Reads
 * acquire a RoomSQLiteQuery, bind any argument, map cursor rows to QuestionEntity objects after
 * looking up column indexes once by name, and close the cursor and release the query in finally.
 * The answers and tags lists pass through Converters and IntConverters in both directions.
 */
package com.belrerix.mcq.model.room_db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.belrerix.mcq.model.pojo.v_generalize.AnswerEntity;
import com.belrerix.mcq.model.room_db.converter.Converters;
import com.belrerix.mcq.model.room_db.converter.IntConverters;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class QuestionEntityDAO_Impl extends QuestionEntityDAO {
  /**
   * Database handle supplied by the caller; every transaction, query and statement in this class
   * runs against it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by both insert and insertAll; its SQL text and its
   * bind order together define how an entity becomes a row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfQuestionEntity;

  /**
   * Compiled DELETE that is borrowed with acquire and must be handed back with release after each
   * use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public QuestionEntityDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuestionEntity = new EntityInsertionAdapter<QuestionEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a primaryId of 0 into NULL, so an entity whose primaryId was never
        // set inserts NULL in that column, while a primaryId of 42 inserts 42; OR ABORT makes a
        // conflicting row throw rather than replace the existing one.
        return "INSERT OR ABORT INTO `question_set`(`question`,`answers`,`primaryId`,`id`,`categoryId`,`status`,`tags`) VALUES (?,?,nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, QuestionEntity value) {
        if (value.getQuestion() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQuestion());
        }
        final String _tmp;
        // The answer list is stored as text; a null result from the converter is bound as SQL NULL
        // instead of being passed to bindString.
        _tmp = Converters.fromArrayList(value.getAnswers());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // Numeric fields are bound directly and can never be null here; slot 3 is the value that
        // nullif compares with 0.
        stmt.bindLong(3, value.getPrimaryId());
        stmt.bindLong(4, value.getId());
        stmt.bindLong(5, value.getCategoryId());
        if (value.getStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatus());
        }
        final String _tmp_1;
        // Tags are stored as text as well, and getQuesByTag later searches this text with LIKE.
        _tmp_1 = IntConverters.fromArrayList(value.getTags());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from question_set";
        return _query;
      }
    };
  }

  @Override
  public long insert(QuestionEntity questionEntity) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfQuestionEntity.insertAndReturnId(questionEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<QuestionEntity> questionEntityList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuestionEntity.insert(questionEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAndInsertAll(List<QuestionEntity> questionEntityList) {
    __db.beginTransaction();
    try {
      super.clearAndInsertAll(questionEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released only after endTransaction, so
    // it stays reserved for the whole delete and is returned even when the delete throws.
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
    final String _sql = "SELECT COUNT(*) from question_set";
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
  public QuestionEntity getQuestion(int id) {
    final String _sql = "SELECT * from question_set where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws when a column is absent from the result, so a table lacking
      // any of these seven names fails here before a row is read.
      final int _cursorIndexOfQuestion = _cursor.getColumnIndexOrThrow("question");
      final int _cursorIndexOfAnswers = _cursor.getColumnIndexOrThrow("answers");
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final QuestionEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new com.belrerix.mcq.model.room_db.entity.QuestionEntity();
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _result.setQuestion(_tmpQuestion);
        final List<AnswerEntity> _tmpAnswers;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAnswers);
        // Text read back from the answers column goes through the same converter class used when
        // binding, so both directions must agree on the format.
        _tmpAnswers = Converters.fromString(_tmp);
        _result.setAnswers(_tmpAnswers);
        final long _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _result.setPrimaryId(_tmpPrimaryId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _result.setCategoryId(_tmpCategoryId);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final List<Integer> _tmpTags;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTags);
        _tmpTags = IntConverters.fromString(_tmp_1);
        _result.setTags(_tmpTags);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<QuestionEntity> getQuesByTag(int tags) {
    // The LIKE finds rows whose JSON text holds the number anywhere (12 for 2, too); only rows
    // whose tag list has the tag are kept.
    final String _sql = "SELECT * FROM question_set where tags LIKE '%' || ?  || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tags);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfQuestion = _cursor.getColumnIndexOrThrow("question");
      final int _cursorIndexOfAnswers = _cursor.getColumnIndexOrThrow("answers");
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      // getCount is only an upper bound for the capacity here, because rows can be dropped by the
      // filter below.
      final List<QuestionEntity> _result = new ArrayList<QuestionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionEntity _item;
        _item = new com.belrerix.mcq.model.room_db.entity.QuestionEntity();
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final List<AnswerEntity> _tmpAnswers;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAnswers);
        _tmpAnswers = Converters.fromString(_tmp);
        _item.setAnswers(_tmpAnswers);
        final long _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _item.setPrimaryId(_tmpPrimaryId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final List<Integer> _tmpTags;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTags);
        _tmpTags = IntConverters.fromString(_tmp_1);
        _item.setTags(_tmpTags);
        // contains compares the boxed Integer by value, so a stored list holding 2 matches the
        // argument 2.
        if (_tmpTags.contains(tags)) {
          _result.add(_item);
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<QuestionEntity> getAllQues() {
    final String _sql = "SELECT * FROM question_set";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfQuestion = _cursor.getColumnIndexOrThrow("question");
      final int _cursorIndexOfAnswers = _cursor.getColumnIndexOrThrow("answers");
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final List<QuestionEntity> _result = new ArrayList<QuestionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionEntity _item;
        _item = new com.belrerix.mcq.model.room_db.entity.QuestionEntity();
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final List<AnswerEntity> _tmpAnswers;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAnswers);
        _tmpAnswers = Converters.fromString(_tmp);
        _item.setAnswers(_tmpAnswers);
        final long _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _item.setPrimaryId(_tmpPrimaryId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final List<Integer> _tmpTags;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTags);
        _tmpTags = IntConverters.fromString(_tmp_1);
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
  public List<QuestionEntity> getQues(int categoryID) {
    final String _sql = "SELECT * from question_set where categoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryID);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfQuestion = _cursor.getColumnIndexOrThrow("question");
      final int _cursorIndexOfAnswers = _cursor.getColumnIndexOrThrow("answers");
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final List<QuestionEntity> _result = new ArrayList<QuestionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionEntity _item;
        _item = new com.belrerix.mcq.model.room_db.entity.QuestionEntity();
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final List<AnswerEntity> _tmpAnswers;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAnswers);
        _tmpAnswers = Converters.fromString(_tmp);
        _item.setAnswers(_tmpAnswers);
        final long _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _item.setPrimaryId(_tmpPrimaryId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final List<Integer> _tmpTags;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTags);
        _tmpTags = IntConverters.fromString(_tmp_1);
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
  public int getTotalQuestionUnderCategory(int categoryId) {
    final String _sql = "SELECT COUNT(*) as \"Number of Rows\" FROM question_set WHERE categoryId= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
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
