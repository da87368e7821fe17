/*
 * Room database that gives access to each DAO through one shared instance. getInstance builds it
 * the first time from the application context and names the database after the app's package name;
 * later calls return the same object until destroyInstance clears it.
 */
package com.belrerix.mcq.model.room_db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.belrerix.mcq.model.room_db.dao.CategoryEntityDAO;
import com.belrerix.mcq.model.room_db.dao.FavQuestionEntityDAO;
import com.belrerix.mcq.model.room_db.dao.ModelTestEntityDao;
import com.belrerix.mcq.model.room_db.dao.QAEntityDAO;
import com.belrerix.mcq.model.room_db.dao.QuestionEntityDAO;
import com.belrerix.mcq.model.room_db.dao.QuizEntityDAO;
import com.belrerix.mcq.model.room_db.dao.TagEntityDAO;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * Null before the first getInstance call and after destroyInstance; otherwise the object every
     * caller shares.
     */
    private static AppDatabase INSTANCE;

    public abstract CategoryEntityDAO categoryEntityDAO();

    public abstract QuestionEntityDAO questionEntityDAO();

    public abstract FavQuestionEntityDAO favQuestionEntityDAO();

    public abstract TagEntityDAO tagEntityDAO();

    public abstract QuizEntityDAO quizEntityDAO();

    public abstract QAEntityDAO qaEntityDAO();

    public abstract ModelTestEntityDao modelTestEntityDao();

    public static AppDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            // Using the application context means the stored singleton does not hold on to the
            // caller's own context.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, context.getApplicationContext().getPackageName())
                    .build();
        }
        return INSTANCE;
    }

    /**
     * Closes the database and drops the reference; the next getInstance call builds a new one.
     */
    public static void destroyInstance() {
        if (INSTANCE != null) {
            INSTANCE.close();
        }
        // Cleared even when it was already null, so destroyInstance can be called any number of
        // times.
        INSTANCE = null;
    }
}
