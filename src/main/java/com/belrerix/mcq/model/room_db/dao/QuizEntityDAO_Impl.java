/*
 * Stores and loads quizzes, the questions inside each quiz, and quiz scores in SQLite through
 * Room. The constructor builds three insert adapters and three update adapters around one
 * RoomDatabase, each owning one SQL statement, and every write method runs its adapter inside a
 * transaction of its own. Read methods bind parameters to a pooled RoomSQLiteQuery, walk the
 * cursor and rebuild entities column by column, using the converter classes to turn stored text
 * and integers back into dates, categories and lists. Quiz rows are tied to question rows and
 * score rows through the shared mt_id column.
 */
package com.belrerix.mcq.model.room_db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.room_db.converter.DateConverter;
import com.belrerix.mcq.model.room_db.converter.ExamCategoryConverter;
import com.belrerix.mcq.model.room_db.converter.IntConverters;
import com.belrerix.mcq.model.room_db.converter.LongConverters;
import com.belrerix.mcq.model.room_db.entity.QuizEntity;
import com.belrerix.mcq.model.room_db.entity.QuizQuestionEntity;
import com.belrerix.mcq.model.room_db.entity.ScoreEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class QuizEntityDAO_Impl implements QuizEntityDAO {
  /**
   * Database handle that every adapter and query in this class runs against; all transactions
   * below begin and end on it.
   */
  private final RoomDatabase __db;

  /**
   * Inserts one row into quizis; its statement text comes from createQuery and each entity's
   * values come from bind.
   */
  private final EntityInsertionAdapter __insertionAdapterOfQuizEntity;

  /**
   * Inserts one row into quizis_ques, the table of per-quiz question records.
   */
  private final EntityInsertionAdapter __insertionAdapterOfQuizQuestionEntity;

  /**
   * Inserts one row into score, the table of right, wrong and skipped counts per quiz.
   */
  private final EntityInsertionAdapter __insertionAdapterOfScoreEntity;

  /**
   * Updates an existing quizis row matched by mt_id; a row that does not exist is left alone and
   * counts as zero changes.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfQuizEntity;

  /**
   * Updates an existing quizis_ques row matched by qq_id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfQuizQuestionEntity;

  /**
   * Updates an existing score row matched by s_id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfScoreEntity;

  /**
   * Only builds the adapters; no SQL runs until one of the methods below is called, so
   * construction does not touch the database file.
   */
  public QuizEntityDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuizEntity = new EntityInsertionAdapter<QuizEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a primary id of 0 into NULL, so an entity whose id is still 0 does not
        // insert 0 as its key and leaves the key to the table's own rule; any other id is inserted
        // as given. OR ABORT makes a constraint conflict fail the statement with an exception
        // instead of replacing or skipping the row.
        return "INSERT OR ABORT INTO `quizis`(`mt_id`,`cat_id`,`mExamCategory`,`quiz_q_ids`,`totalTime`,`leftTime`,`locked`,`submitted`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, QuizEntity value) {
        // Parameter positions must follow the column order in the INSERT text exactly; swapping
        // two bind calls would silently store values in the wrong columns.
        statement.bindLong(1, value.getPrimaryId());
        statement.bindLong(2, value.getCategoryId());
        final Integer _tmp;
        // The category goes in as an integer code from ExamCategoryConverter; a null code is bound
        // as SQL NULL rather than as a number.
        _tmp = ExamCategoryConverter.toInteger(value.getExamCategory());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        final String _tmp_1;
        // The list of question ids is flattened to one string by LongConverters and read back with
        // LongConverters.fromString, so both sides must keep using the same pair.
        _tmp_1 = LongConverters.fromArrayList(value.getQuizQuesIds());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        statement.bindLong(5, value.getTotalTime());
        statement.bindLong(6, value.getLeftTime());
        final int _tmp_2;
        // Booleans have no SQL type here, so locked is stored as 1 for true and 0 for false; the
        // readers treat any non-zero value as true.
        _tmp_2 = value.isLocked() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isSubmitted() ? 1 : 0;
        statement.bindLong(8, _tmp_3);
        final String _tmp_4;
        // The creation date is stored as text from DateConverter, and this text is what the ORDER
        // BY created_at clauses in the queries sort on.
        _tmp_4 = DateConverter.fromDate(value.getCreatedAt());
        if (_tmp_4 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_4);
        }
      }
    };
    this.__insertionAdapterOfQuizQuestionEntity = new EntityInsertionAdapter<QuizQuestionEntity>(__db) {
      @Override
      public String createQuery() {
        // Same nullif rule for qq_id: an entity with id 0 gets its key from the table rather than
        // storing 0.
        return "INSERT OR ABORT INTO `quizis_ques`(`qq_id`,`q_id`,`mt_id`,`optionIndexes`,`answers`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, QuizQuestionEntity value) {
        statement.bindLong(1, value.getPrimaryId());
        statement.bindLong(2, value.getQuestionId());
        // mt_id here holds the owning quiz's id, which getQuizQuestionByQuizId later filters on.
        statement.bindLong(3, value.getQuizId());
        final String _tmp;
        // Both the option order and the chosen answers are integer lists stored as strings through
        // IntConverters.
        _tmp = IntConverters.fromArrayList(value.getOptionIndexes());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = IntConverters.fromArrayList(value.getAnswers());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
      }
    };
    this.__insertionAdapterOfScoreEntity = new EntityInsertionAdapter<ScoreEntity>(__db) {
      @Override
      public String createQuery() {
        // Same nullif rule for s_id; mt_id again links the score to its quiz.
        return "INSERT OR ABORT INTO `score`(`s_id`,`mt_id`,`ra`,`wa`,`skip`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, ScoreEntity value) {
        statement.bindLong(1, value.getPrimaryId());
        statement.bindLong(2, value.getQuizId());
        // ra, wa and skip are bound as plain integers in that order, matching columns 3 to 5 of
        // the INSERT text.
        statement.bindLong(3, value.getRa());
        statement.bindLong(4, value.getWa());
        statement.bindLong(5, value.getSkip());
      }
    };
    this.__updateAdapterOfQuizEntity = new EntityDeletionOrUpdateAdapter<QuizEntity>(__db) {
      @Override
      public String createQuery() {
        // The key column is both set and matched, with the same id bound to parameter 1 and
        // parameter 10, so the key never changes and only the other columns are rewritten.
        return "UPDATE OR ABORT `quizis` SET `mt_id` = ?,`cat_id` = ?,`mExamCategory` = ?,`quiz_q_ids` = ?,`totalTime` = ?,`leftTime` = ?,`locked` = ?,`submitted` = ?,`created_at` = ? WHERE `mt_id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, QuizEntity value) {
        // The first nine bindings mirror the insert adapter exactly; a column added to one adapter
        // must be added to the other too.
        statement.bindLong(1, value.getPrimaryId());
        statement.bindLong(2, value.getCategoryId());
        final Integer _tmp;
        _tmp = ExamCategoryConverter.toInteger(value.getExamCategory());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = LongConverters.fromArrayList(value.getQuizQuesIds());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        statement.bindLong(5, value.getTotalTime());
        statement.bindLong(6, value.getLeftTime());
        final int _tmp_2;
        _tmp_2 = value.isLocked() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isSubmitted() ? 1 : 0;
        statement.bindLong(8, _tmp_3);
        final String _tmp_4;
        _tmp_4 = DateConverter.fromDate(value.getCreatedAt());
        if (_tmp_4 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_4);
        }
        // WHERE parameter: the entity's own primary id picks which row gets overwritten; an id of
        // 0 or an unknown id matches nothing.
        statement.bindLong(10, value.getPrimaryId());
      }
    };
    this.__updateAdapterOfQuizQuestionEntity = new EntityDeletionOrUpdateAdapter<QuizQuestionEntity>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column of the question row matched by qq_id, including the lists of
        // option indexes and answers.
        return "UPDATE OR ABORT `quizis_ques` SET `qq_id` = ?,`q_id` = ?,`mt_id` = ?,`optionIndexes` = ?,`answers` = ? WHERE `qq_id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, QuizQuestionEntity value) {
        statement.bindLong(1, value.getPrimaryId());
        statement.bindLong(2, value.getQuestionId());
        statement.bindLong(3, value.getQuizId());
        final String _tmp;
        _tmp = IntConverters.fromArrayList(value.getOptionIndexes());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = IntConverters.fromArrayList(value.getAnswers());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        // Binds the primary id again as the WHERE key, after the five SET values.
        statement.bindLong(6, value.getPrimaryId());
      }
    };
    this.__updateAdapterOfScoreEntity = new EntityDeletionOrUpdateAdapter<ScoreEntity>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column of the score row matched by s_id.
        return "UPDATE OR ABORT `score` SET `s_id` = ?,`mt_id` = ?,`ra` = ?,`wa` = ?,`skip` = ? WHERE `s_id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, ScoreEntity value) {
        statement.bindLong(1, value.getPrimaryId());
        statement.bindLong(2, value.getQuizId());
        statement.bindLong(3, value.getRa());
        statement.bindLong(4, value.getWa());
        statement.bindLong(5, value.getSkip());
        // Parameter 6 is the WHERE key, the same value as parameter 1.
        statement.bindLong(6, value.getPrimaryId());
      }
    };
  }

  /**
   * Returns the row id that SQLite gives the new quiz; callers can use it as mt_id when inserting
   * its questions and score.
   */
  @Override
  public long insert(QuizEntity quizEntity) {
    // Wrapping the single insert in a transaction means a failure leaves no partial row: without
    // setTransactionSuccessful being reached, endTransaction rolls the work back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfQuizEntity.insertAndReturnId(quizEntity);
      // Marked successful only after the insert returned; an exception thrown by OR ABORT skips
      // this line and the finally block rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction runs on both success and failure, so the database is never left inside an
      // open transaction.
      __db.endTransaction();
    }
  }

  /**
   * Same pattern as insert, for one question record; the returned id becomes its qq_id.
   */
  @Override
  public long insertQuizQuestion(QuizQuestionEntity quizQuestionEntity) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfQuizQuestionEntity.insertAndReturnId(quizQuestionEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same pattern as insert, for one score record; the returned id becomes its s_id.
   */
  @Override
  public long insertScore(ScoreEntity scoreEntity) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfScoreEntity.insertAndReturnId(scoreEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows the update changed: 1 when a quiz with that mt_id exists, 0 when none
   * does.
   */
  @Override
  public int update(QuizEntity quizEntity) {
    // The count starts at 0 and is raised by handle, so a call that matches no row returns 0
    // rather than failing.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfQuizEntity.handle(quizEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns 1 if the question row with that qq_id was rewritten, 0 otherwise.
   */
  @Override
  public int updateQuizQuestionEntity(QuizQuestionEntity quizQuestionEntity) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfQuizQuestionEntity.handle(quizQuestionEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns 1 if the score row with that s_id was rewritten, 0 otherwise.
   */
  @Override
  public int updateScore(ScoreEntity scoreEntity) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfScoreEntity.handle(scoreEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reads every quiz and returns a list that is empty, never null, when the table has no rows.
   */
  @Override
  public List<QuizEntity> getAllQuiz() {
    // Rows are sorted by the stored text of created_at, so the order follows time only as far as
    // DateConverter's text sorts that way.
    final String _sql = "SELECT * FROM quizis order by created_at ASC";
    // acquire takes a statement object from a shared pool sized for 0 arguments; it must be
    // released in the finally block so the pool can hand it out again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reads run outside any transaction, so each call sees whatever the last committed write left.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; a renamed column throws here
      // instead of reading the wrong field.
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("mt_id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("cat_id");
      final int _cursorIndexOfExamCategory = _cursor.getColumnIndexOrThrow("mExamCategory");
      final int _cursorIndexOfQuizQuesIds = _cursor.getColumnIndexOrThrow("quiz_q_ids");
      final int _cursorIndexOfTotalTime = _cursor.getColumnIndexOrThrow("totalTime");
      final int _cursorIndexOfLeftTime = _cursor.getColumnIndexOrThrow("leftTime");
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
      final int _cursorIndexOfSubmitted = _cursor.getColumnIndexOrThrow("submitted");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      // Sized to the row count up front so the list does not regrow while rows are added.
      final List<QuizEntity> _result = new ArrayList<QuizEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so one loop both reaches the first row and stops
      // after the last.
      while(_cursor.moveToNext()) {
        final QuizEntity _item;
        _item = new QuizEntity();
        final long _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _item.setPrimaryId(_tmpPrimaryId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final ExamCategory _tmpExamCategory;
        final Integer _tmp;
        // isNull is checked first so a stored NULL category reaches the converter as null rather
        // than as a number.
        if (_cursor.isNull(_cursorIndexOfExamCategory)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfExamCategory);
        }
        _tmpExamCategory = ExamCategoryConverter.toExamCategory(_tmp);
        _item.setExamCategory(_tmpExamCategory);
        final List<Long> _tmpQuizQuesIds;
        final String _tmp_1;
        // The raw text of quiz_q_ids is handed to LongConverters.fromString, which rebuilds the
        // list of question ids.
        _tmp_1 = _cursor.getString(_cursorIndexOfQuizQuesIds);
        _tmpQuizQuesIds = LongConverters.fromString(_tmp_1);
        _item.setQuizQuesIds(_tmpQuizQuesIds);
        final long _tmpTotalTime;
        _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        _item.setTotalTime(_tmpTotalTime);
        final long _tmpLeftTime;
        _tmpLeftTime = _cursor.getLong(_cursorIndexOfLeftTime);
        _item.setLeftTime(_tmpLeftTime);
        final boolean _tmpLocked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
        // Any non-zero stored value reads as true, for example 1 or 2; only 0 reads as false.
        _tmpLocked = _tmp_2 != 0;
        _item.setLocked(_tmpLocked);
        final boolean _tmpSubmitted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSubmitted);
        _tmpSubmitted = _tmp_3 != 0;
        _item.setSubmitted(_tmpSubmitted);
        final Date _tmpCreatedAt;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfCreatedAt);
        // DateConverter.toDate turns the stored text back into a Date, the reverse of fromDate in
        // the adapters.
        _tmpCreatedAt = DateConverter.toDate(_tmp_4);
        _item.setCreatedAt(_tmpCreatedAt);
        _result.add(_item);
      }
      // Returning from inside try still runs the finally block, so the cursor and statement are
      // freed before the caller gets the list.
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, so no open cursor still
      // depends on a released statement.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the quizzes of one exam category, oldest first by created_at text.
   */
  @Override
  public List<QuizEntity> getAllQuizByExamType(ExamCategory examType) {
    // The category is compared as its integer code in mExamCategory.
    final String _sql = "SELECT * FROM quizis where mExamCategory= ? order by created_at ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    final Integer _tmp;
    // If the converter gives null for examType, NULL is bound; since a comparison with NULL is
    // never true in SQL, the query then returns an empty list.
    _tmp = ExamCategoryConverter.toInteger(examType);
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, _tmp);
    }
    // The parameter is bound before the query runs; binding after this line would not change the
    // result.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("mt_id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("cat_id");
      final int _cursorIndexOfExamCategory = _cursor.getColumnIndexOrThrow("mExamCategory");
      final int _cursorIndexOfQuizQuesIds = _cursor.getColumnIndexOrThrow("quiz_q_ids");
      final int _cursorIndexOfTotalTime = _cursor.getColumnIndexOrThrow("totalTime");
      final int _cursorIndexOfLeftTime = _cursor.getColumnIndexOrThrow("leftTime");
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
      final int _cursorIndexOfSubmitted = _cursor.getColumnIndexOrThrow("submitted");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      // Empty when no quiz has that category.
      final List<QuizEntity> _result = new ArrayList<QuizEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuizEntity _item;
        _item = new QuizEntity();
        final long _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _item.setPrimaryId(_tmpPrimaryId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final ExamCategory _tmpExamCategory;
        final Integer _tmp_1;
        // Same null check for the category column as in getAllQuiz.
        if (_cursor.isNull(_cursorIndexOfExamCategory)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfExamCategory);
        }
        _tmpExamCategory = ExamCategoryConverter.toExamCategory(_tmp_1);
        _item.setExamCategory(_tmpExamCategory);
        final List<Long> _tmpQuizQuesIds;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfQuizQuesIds);
        _tmpQuizQuesIds = LongConverters.fromString(_tmp_2);
        _item.setQuizQuesIds(_tmpQuizQuesIds);
        final long _tmpTotalTime;
        _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        _item.setTotalTime(_tmpTotalTime);
        final long _tmpLeftTime;
        _tmpLeftTime = _cursor.getLong(_cursorIndexOfLeftTime);
        _item.setLeftTime(_tmpLeftTime);
        final boolean _tmpLocked;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfLocked);
        // Same non-zero rule for locked as in getAllQuiz.
        _tmpLocked = _tmp_3 != 0;
        _item.setLocked(_tmpLocked);
        final boolean _tmpSubmitted;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSubmitted);
        _tmpSubmitted = _tmp_4 != 0;
        _item.setSubmitted(_tmpSubmitted);
        final Date _tmpCreatedAt;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfCreatedAt);
        _tmpCreatedAt = DateConverter.toDate(_tmp_5);
        _item.setCreatedAt(_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one quiz by its mt_id and returns null when no row has that id.
   */
  @Override
  public QuizEntity getQuizById(long quizId) {
    // LIMIT 1 stops after the first match; mt_id is the key that the update adapter matches on.
    final String _sql = "SELECT * FROM quizis where mt_id= ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, quizId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("mt_id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("cat_id");
      final int _cursorIndexOfExamCategory = _cursor.getColumnIndexOrThrow("mExamCategory");
      final int _cursorIndexOfQuizQuesIds = _cursor.getColumnIndexOrThrow("quiz_q_ids");
      final int _cursorIndexOfTotalTime = _cursor.getColumnIndexOrThrow("totalTime");
      final int _cursorIndexOfLeftTime = _cursor.getColumnIndexOrThrow("leftTime");
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
      final int _cursorIndexOfSubmitted = _cursor.getColumnIndexOrThrow("submitted");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final QuizEntity _result;
      // moveToFirst is false when the cursor has no rows, which leads to the null result below.
      if(_cursor.moveToFirst()) {
        _result = new QuizEntity();
        final long _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _result.setPrimaryId(_tmpPrimaryId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _result.setCategoryId(_tmpCategoryId);
        final ExamCategory _tmpExamCategory;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfExamCategory)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfExamCategory);
        }
        _tmpExamCategory = ExamCategoryConverter.toExamCategory(_tmp);
        _result.setExamCategory(_tmpExamCategory);
        final List<Long> _tmpQuizQuesIds;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfQuizQuesIds);
        _tmpQuizQuesIds = LongConverters.fromString(_tmp_1);
        _result.setQuizQuesIds(_tmpQuizQuesIds);
        final long _tmpTotalTime;
        _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        _result.setTotalTime(_tmpTotalTime);
        final long _tmpLeftTime;
        _tmpLeftTime = _cursor.getLong(_cursorIndexOfLeftTime);
        _result.setLeftTime(_tmpLeftTime);
        final boolean _tmpLocked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp_2 != 0;
        _result.setLocked(_tmpLocked);
        final boolean _tmpSubmitted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSubmitted);
        _tmpSubmitted = _tmp_3 != 0;
        _result.setSubmitted(_tmpSubmitted);
        final Date _tmpCreatedAt;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfCreatedAt);
        _tmpCreatedAt = DateConverter.toDate(_tmp_4);
        _result.setCreatedAt(_tmpCreatedAt);
      } else {
        // Callers must check for null: an unknown quizId, for example one never returned by
        // insert, ends up here.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every quiz with the given cat_id, or an empty list when none match.
   */
  @Override
  public List<QuizEntity> getAllQuizByCategoryId(int categoryId) {
    // There is no ORDER BY, so SQL guarantees no particular order of the returned quizzes.
    final String _sql = "SELECT * FROM quizis where cat_id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("mt_id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("cat_id");
      final int _cursorIndexOfExamCategory = _cursor.getColumnIndexOrThrow("mExamCategory");
      final int _cursorIndexOfQuizQuesIds = _cursor.getColumnIndexOrThrow("quiz_q_ids");
      final int _cursorIndexOfTotalTime = _cursor.getColumnIndexOrThrow("totalTime");
      final int _cursorIndexOfLeftTime = _cursor.getColumnIndexOrThrow("leftTime");
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
      final int _cursorIndexOfSubmitted = _cursor.getColumnIndexOrThrow("submitted");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      // One entity is built per matching row, with the same column handling as getAllQuiz.
      final List<QuizEntity> _result = new ArrayList<QuizEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuizEntity _item;
        _item = new QuizEntity();
        final long _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _item.setPrimaryId(_tmpPrimaryId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final ExamCategory _tmpExamCategory;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfExamCategory)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfExamCategory);
        }
        _tmpExamCategory = ExamCategoryConverter.toExamCategory(_tmp);
        _item.setExamCategory(_tmpExamCategory);
        final List<Long> _tmpQuizQuesIds;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfQuizQuesIds);
        _tmpQuizQuesIds = LongConverters.fromString(_tmp_1);
        _item.setQuizQuesIds(_tmpQuizQuesIds);
        final long _tmpTotalTime;
        _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        _item.setTotalTime(_tmpTotalTime);
        final long _tmpLeftTime;
        _tmpLeftTime = _cursor.getLong(_cursorIndexOfLeftTime);
        _item.setLeftTime(_tmpLeftTime);
        final boolean _tmpLocked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp_2 != 0;
        _item.setLocked(_tmpLocked);
        final boolean _tmpSubmitted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSubmitted);
        _tmpSubmitted = _tmp_3 != 0;
        _item.setSubmitted(_tmpSubmitted);
        final Date _tmpCreatedAt;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfCreatedAt);
        _tmpCreatedAt = DateConverter.toDate(_tmp_4);
        _item.setCreatedAt(_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the single quiz in a category with the greatest created_at text, or null when the
   * category has no quiz.
   */
  @Override
  public QuizEntity getLastCreatedQuizByCategoryId(int categoryId) {
    // DESC with LIMIT 1 keeps only the top row; if two quizzes share the same created_at text, SQL
    // does not fix which one is returned.
    final String _sql = "SELECT * FROM quizis where cat_id= ? order by created_at DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("mt_id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("cat_id");
      final int _cursorIndexOfExamCategory = _cursor.getColumnIndexOrThrow("mExamCategory");
      final int _cursorIndexOfQuizQuesIds = _cursor.getColumnIndexOrThrow("quiz_q_ids");
      final int _cursorIndexOfTotalTime = _cursor.getColumnIndexOrThrow("totalTime");
      final int _cursorIndexOfLeftTime = _cursor.getColumnIndexOrThrow("leftTime");
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
      final int _cursorIndexOfSubmitted = _cursor.getColumnIndexOrThrow("submitted");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final QuizEntity _result;
      // Only the first row is read; the result is null if no quiz has that cat_id.
      if(_cursor.moveToFirst()) {
        _result = new QuizEntity();
        final long _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _result.setPrimaryId(_tmpPrimaryId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _result.setCategoryId(_tmpCategoryId);
        final ExamCategory _tmpExamCategory;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfExamCategory)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfExamCategory);
        }
        _tmpExamCategory = ExamCategoryConverter.toExamCategory(_tmp);
        _result.setExamCategory(_tmpExamCategory);
        final List<Long> _tmpQuizQuesIds;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfQuizQuesIds);
        _tmpQuizQuesIds = LongConverters.fromString(_tmp_1);
        _result.setQuizQuesIds(_tmpQuizQuesIds);
        final long _tmpTotalTime;
        _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        _result.setTotalTime(_tmpTotalTime);
        final long _tmpLeftTime;
        _tmpLeftTime = _cursor.getLong(_cursorIndexOfLeftTime);
        _result.setLeftTime(_tmpLeftTime);
        final boolean _tmpLocked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp_2 != 0;
        _result.setLocked(_tmpLocked);
        final boolean _tmpSubmitted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSubmitted);
        _tmpSubmitted = _tmp_3 != 0;
        _result.setSubmitted(_tmpSubmitted);
        final Date _tmpCreatedAt;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfCreatedAt);
        _tmpCreatedAt = DateConverter.toDate(_tmp_4);
        _result.setCreatedAt(_tmpCreatedAt);
      } else {
        // Null means the category has no quiz yet.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every question record whose mt_id equals the quiz id, as a list that is empty when the
   * quiz has none.
   */
  @Override
  public List<QuizQuestionEntity> getQuizQuestionByQuizId(long quizId) {
    // There is no ORDER BY, so the questions come back in no order that SQL promises.
    final String _sql = "SELECT * FROM quizis_ques where mt_id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, quizId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("qq_id");
      final int _cursorIndexOfQuestionId = _cursor.getColumnIndexOrThrow("q_id");
      // mt_id is read back into quizId, the link to the owning quizis row.
      final int _cursorIndexOfQuizId = _cursor.getColumnIndexOrThrow("mt_id");
      final int _cursorIndexOfOptionIndexes = _cursor.getColumnIndexOrThrow("optionIndexes");
      final int _cursorIndexOfAnswers = _cursor.getColumnIndexOrThrow("answers");
      // Empty list, never null, when there are no matching rows.
      final List<QuizQuestionEntity> _result = new ArrayList<QuizQuestionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuizQuestionEntity _item;
        _item = new QuizQuestionEntity();
        final long _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _item.setPrimaryId(_tmpPrimaryId);
        final int _tmpQuestionId;
        _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
        _item.setQuestionId(_tmpQuestionId);
        final long _tmpQuizId;
        _tmpQuizId = _cursor.getLong(_cursorIndexOfQuizId);
        _item.setQuizId(_tmpQuizId);
        final List<Integer> _tmpOptionIndexes;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfOptionIndexes);
        // IntConverters.fromString rebuilds the option order from text, the reverse of
        // fromArrayList in the adapters.
        _tmpOptionIndexes = IntConverters.fromString(_tmp);
        _item.setOptionIndexes(_tmpOptionIndexes);
        final List<Integer> _tmpAnswers;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfAnswers);
        _tmpAnswers = IntConverters.fromString(_tmp_1);
        _item.setAnswers(_tmpAnswers);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one question record by qq_id and returns null when none has that id.
   */
  @Override
  public QuizQuestionEntity getQuizQuestionById(long id) {
    // The query has no LIMIT, but only the first returned row is turned into an entity.
    final String _sql = "SELECT * FROM quizis_ques where qq_id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("qq_id");
      final int _cursorIndexOfQuestionId = _cursor.getColumnIndexOrThrow("q_id");
      final int _cursorIndexOfQuizId = _cursor.getColumnIndexOrThrow("mt_id");
      final int _cursorIndexOfOptionIndexes = _cursor.getColumnIndexOrThrow("optionIndexes");
      final int _cursorIndexOfAnswers = _cursor.getColumnIndexOrThrow("answers");
      final QuizQuestionEntity _result;
      // When the cursor is empty, moveToFirst is false and the result is null.
      if(_cursor.moveToFirst()) {
        _result = new QuizQuestionEntity();
        final long _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _result.setPrimaryId(_tmpPrimaryId);
        final int _tmpQuestionId;
        _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
        _result.setQuestionId(_tmpQuestionId);
        final long _tmpQuizId;
        _tmpQuizId = _cursor.getLong(_cursorIndexOfQuizId);
        _result.setQuizId(_tmpQuizId);
        final List<Integer> _tmpOptionIndexes;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfOptionIndexes);
        _tmpOptionIndexes = IntConverters.fromString(_tmp);
        _result.setOptionIndexes(_tmpOptionIndexes);
        final List<Integer> _tmpAnswers;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfAnswers);
        _tmpAnswers = IntConverters.fromString(_tmp_1);
        _result.setAnswers(_tmpAnswers);
      } else {
        // An unknown id, including 0 for an entity that was never inserted, leads here.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the score row linked to a quiz through mt_id, or null when the quiz has no score yet.
   */
  @Override
  public ScoreEntity getScoreByQuizId(long quizId) {
    // LIMIT 1 with no ORDER BY: if a quiz has more than one score row, only one is returned and
    // SQL does not fix which.
    final String _sql = "SELECT * FROM score where mt_id= ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, quizId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("s_id");
      final int _cursorIndexOfQuizId = _cursor.getColumnIndexOrThrow("mt_id");
      final int _cursorIndexOfRa = _cursor.getColumnIndexOrThrow("ra");
      final int _cursorIndexOfWa = _cursor.getColumnIndexOrThrow("wa");
      final int _cursorIndexOfSkip = _cursor.getColumnIndexOrThrow("skip");
      final ScoreEntity _result;
      // The three counts are copied straight across as integers, with no converter involved.
      if(_cursor.moveToFirst()) {
        _result = new ScoreEntity();
        final long _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getLong(_cursorIndexOfPrimaryId);
        _result.setPrimaryId(_tmpPrimaryId);
        final long _tmpQuizId;
        _tmpQuizId = _cursor.getLong(_cursorIndexOfQuizId);
        _result.setQuizId(_tmpQuizId);
        final int _tmpRa;
        _tmpRa = _cursor.getInt(_cursorIndexOfRa);
        _result.setRa(_tmpRa);
        final int _tmpWa;
        _tmpWa = _cursor.getInt(_cursorIndexOfWa);
        _result.setWa(_tmpWa);
        final int _tmpSkip;
        _tmpSkip = _cursor.getInt(_cursorIndexOfSkip);
        _result.setSkip(_tmpSkip);
      } else {
        // Null tells the caller no score has been inserted for this quiz id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
