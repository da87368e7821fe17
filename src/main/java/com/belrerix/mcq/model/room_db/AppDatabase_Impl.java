/*
 * Creates and opens the SQLite database behind AppDatabase and serves its data access objects.
 * createOpenHelper wires a RoomOpenHelper whose delegate builds the eight tables, stores the
 * opened database and starts the invalidation tracker. createInvalidationTracker names the same
 * eight tables, so writes to them can notify observers. Each DAO getter creates its object once
 * under a lock on this database and then returns it without locking. clearAllTables empties every
 * table off the main thread.
 */
package com.belrerix.mcq.model.room_db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.belrerix.mcq.model.room_db.dao.CategoryEntityDAO;
import com.belrerix.mcq.model.room_db.dao.CategoryEntityDAO_Impl;
import com.belrerix.mcq.model.room_db.dao.FavQuestionEntityDAO;
import com.belrerix.mcq.model.room_db.dao.FavQuestionEntityDAO_Impl;
import com.belrerix.mcq.model.room_db.dao.ModelTestEntityDao;
import com.belrerix.mcq.model.room_db.dao.ModelTestEntityDao_Impl;
import com.belrerix.mcq.model.room_db.dao.QAEntityDAO;
import com.belrerix.mcq.model.room_db.dao.QuestionEntityDAO;
import com.belrerix.mcq.model.room_db.dao.QuestionEntityDAO_Impl;
import com.belrerix.mcq.model.room_db.dao.QuizEntityDAO;
import com.belrerix.mcq.model.room_db.dao.QuizEntityDAO_Impl;
import com.belrerix.mcq.model.room_db.dao.TagEntityDAO;
import com.belrerix.mcq.model.room_db.dao.TagEntityDAO_Impl;

import java.util.HashMap;
import java.util.Set;

/**
 * The implementation Room.databaseBuilder looks up by name for AppDatabase: it creates the tables
 * (version 1) and hands out one DAO of each kind, created on first use.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Stored in room_master_table; must change whenever a CREATE statement below changes.
   */
  private static final String IDENTITY_HASH = "b6cdb38e9d261faead45f3905d035e01";

  /**
   * Volatile, so the unlocked first read in each getter sees a DAO fully built by another thread.
   * The same holds for the other six fields.
   */
  private volatile CategoryEntityDAO _categoryEntityDAO;

  private volatile QuestionEntityDAO _questionEntityDAO;

  private volatile FavQuestionEntityDAO _favQuestionEntityDAO;

  private volatile TagEntityDAO _tagEntityDAO;

  private volatile QuizEntityDAO _quizEntityDAO;

  private volatile QAEntityDAO _qAEntityDAO;

  private volatile ModelTestEntityDao _modelTestEntityDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. The identity hash is passed both as the current hash and as the legacy
    // hash that RoomOpenHelper compares with room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id and parentId are plain integers with no uniqueness or foreign-key constraint, so
        // duplicate values are accepted. Only mPrimId is assigned by SQLite.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category_set` (`mPrimId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `icon` TEXT, `id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `parentId` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `question_set` (`question` TEXT, `answers` TEXT, `primaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `status` TEXT, `tags` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favques_set` (`mPrimId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `questindId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `tags` TEXT)");
        // Unlike the other tables, tag_set has no AUTOINCREMENT: its id comes from the inserted
        // data, which is why the tag DAO inserts with REPLACE.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tag_set` (`id` INTEGER PRIMARY KEY NOT NULL, `tag` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quizis` (`mt_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cat_id` INTEGER NOT NULL, `mExamCategory` INTEGER, `quiz_q_ids` TEXT, `totalTime` INTEGER NOT NULL, `leftTime` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `submitted` INTEGER NOT NULL, `created_at` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quizis_ques` (`qq_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `q_id` INTEGER NOT NULL, `mt_id` INTEGER NOT NULL, `optionIndexes` TEXT, `answers` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `score` (`s_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mt_id` INTEGER NOT NULL, `ra` INTEGER NOT NULL, `wa` INTEGER NOT NULL, `skip` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `model_tests` (`primaryId` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `submitted` INTEGER NOT NULL, `createdTime` TEXT, `updateTime` TEXT, `mCreatedTimeInSImp` TEXT, `time_left` INTEGER NOT NULL, `total_time` INTEGER NOT NULL, `test_category` INTEGER, `mCategoryEntityId` INTEGER NOT NULL, `mAnsQuestionEntities` TEXT, PRIMARY KEY(`primaryId`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the same eight tables that createAllTables creates. A table added there must be
        // dropped here too.
        _db.execSQL("DROP TABLE IF EXISTS `category_set`");
        _db.execSQL("DROP TABLE IF EXISTS `question_set`");
        _db.execSQL("DROP TABLE IF EXISTS `favques_set`");
        _db.execSQL("DROP TABLE IF EXISTS `tag_set`");
        _db.execSQL("DROP TABLE IF EXISTS `quizis`");
        _db.execSQL("DROP TABLE IF EXISTS `quizis_ques`");
        _db.execSQL("DROP TABLE IF EXISTS `score`");
        _db.execSQL("DROP TABLE IF EXISTS `model_tests`");
      }

      // Nothing extra is done on first creation; the tables come from createAllTables.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open database for the base class before the invalidation tracker is set up on
        // it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The file name and the open-helper factory both come from the configuration built for
    // AppDatabase.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no table here has a shadow table, and no view reads from these tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // A table must be listed here for writes to it to reach observers. This list matches the eight
    // tables above.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "category_set", "question_set", "favques_set", "tag_set", "quizis", "quizis_ques", "score", "model_tests");
  }

  @Override
  public void clearAllTables() {
    // Rejects a call from the main thread, because the deletes and the VACUUM below are blocking
    // database work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eight deletes share one transaction, so either every table is emptied or, on failure,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `category_set`");
      _db.execSQL("DELETE FROM `question_set`");
      _db.execSQL("DELETE FROM `favques_set`");
      _db.execSQL("DELETE FROM `tag_set`");
      _db.execSQL("DELETE FROM `quizis`");
      _db.execSQL("DELETE FROM `quizis_ques`");
      _db.execSQL("DELETE FROM `score`");
      _db.execSQL("DELETE FROM `model_tests`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full checkpoint copies the write-ahead log back into the
      // database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while the caller still holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CategoryEntityDAO categoryEntityDAO() {
    // Fast path with no lock once the DAO exists. Otherwise the null check is repeated inside the
    // lock, so two threads cannot each build one. The other getters follow the same pattern.
    if (_categoryEntityDAO != null) {
      return _categoryEntityDAO;
    } else {
      synchronized(this) {
        if(_categoryEntityDAO == null) {
          _categoryEntityDAO = new CategoryEntityDAO_Impl(this);
        }
        return _categoryEntityDAO;
      }
    }
  }

  @Override
  public QuestionEntityDAO questionEntityDAO() {
    if (_questionEntityDAO != null) {
      return _questionEntityDAO;
    } else {
      synchronized(this) {
        if(_questionEntityDAO == null) {
          _questionEntityDAO = new QuestionEntityDAO_Impl(this);
        }
        return _questionEntityDAO;
      }
    }
  }

  @Override
  public FavQuestionEntityDAO favQuestionEntityDAO() {
    if (_favQuestionEntityDAO != null) {
      return _favQuestionEntityDAO;
    } else {
      synchronized(this) {
        if(_favQuestionEntityDAO == null) {
          _favQuestionEntityDAO = new FavQuestionEntityDAO_Impl(this);
        }
        return _favQuestionEntityDAO;
      }
    }
  }

  @Override
  public TagEntityDAO tagEntityDAO() {
    if (_tagEntityDAO != null) {
      return _tagEntityDAO;
    } else {
      synchronized(this) {
        if(_tagEntityDAO == null) {
          _tagEntityDAO = new TagEntityDAO_Impl(this);
        }
        return _tagEntityDAO;
      }
    }
  }

  @Override
  public QuizEntityDAO quizEntityDAO() {
    if (_quizEntityDAO != null) {
      return _quizEntityDAO;
    } else {
      synchronized(this) {
        if(_quizEntityDAO == null) {
          _quizEntityDAO = new QuizEntityDAO_Impl(this);
        }
        return _quizEntityDAO;
      }
    }
  }

  /**
   * QAEntityDAO has no members, so there is no query class behind it.
   */
  @Override
  public QAEntityDAO qaEntityDAO() {
    if (_qAEntityDAO != null) {
      return _qAEntityDAO;
    } else {
      synchronized(this) {
        if(_qAEntityDAO == null) {
          _qAEntityDAO = new QAEntityDAO() {
          };
        }
        return _qAEntityDAO;
      }
    }
  }

  @Override
  public ModelTestEntityDao modelTestEntityDao() {
    if (_modelTestEntityDao != null) {
      return _modelTestEntityDao;
    } else {
      synchronized(this) {
        if(_modelTestEntityDao == null) {
          _modelTestEntityDao = new ModelTestEntityDao_Impl(this);
        }
        return _modelTestEntityDao;
      }
    }
  }
}
