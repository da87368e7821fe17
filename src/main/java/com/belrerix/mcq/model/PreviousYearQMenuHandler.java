/*
 * Imports the app's bundled JSON asset, named after the package, into the Room tables and
 * SharedPrefs, then tells listeners whether any tag has the exam@name@digits form. The work runs
 * once per call on a new thread. It stores settings values, replaces the category, tag and
 * question tables, saves per-leaf question counts, clears model tests for two exam categories and
 * stores the flag. It finishes with the version stamp 4, after which later calls skip the import
 * and only report the stored flag. Listener callbacks are posted to the main looper.
 */
package com.belrerix.mcq.model;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belrerix.mcq.model.common.ObservableBaseModelHandler;
import com.belrerix.mcq.model.pojo.Settings;
import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.JsonEntity;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.dao.CategoryEntityDAO;
import com.belrerix.mcq.model.room_db.dao.QuestionEntityDAO;
import com.belrerix.mcq.model.room_db.dao.TagEntityDAO;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.belrerix.mcq.model.room_db.entity.TagEntity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.libwork.libcommon.SharedPrefs;
import com.solyman.chikongunia_information.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class PreviousYearQMenuHandler extends ObservableBaseModelHandler<PreviousYearQMenuHandler.Listener> {
    private Context mContext;
    private AppDatabase mAppDatabase;
    private Handler mHandler;
    private Gson mGson;

    /**
     * Both callbacks run on the main thread. previousYearQMenu carries the stored flag, and
     * onError carries any exception from the import.
     */
    public interface Listener {
        void previousYearQMenu(boolean exist);
        void onError(Exception e);
    }

    public PreviousYearQMenuHandler(Context context, AppDatabase appDatabase, Gson gson) {
        this.mContext = context;
        // Bound to the main looper, so every listener call made through post runs on the UI
        // thread.
        mHandler = new Handler(Looper.getMainLooper());
        mAppDatabase = appDatabase;
        mGson = gson;
    }

    /**
     * Synchronized so overlapping checks import one at a time. Tables are refilled before per-leaf
     * counts are read back from them. The stamp 4 is written last, so if any step throws, the
     * stamp stays unset and the next call imports again.
     */
    private synchronized void initAll() {
        try {
            int oldVersionCode = SharedPrefs.getInstance(mContext).getInt("_key_app_version_code");
            // -1 marks an unset total. The resource default is written only in that case, so
            // earned points are never reset here.
            if (SharedPrefs.getInstance(mContext).getIntOrDefault("_key_total_points_earned_", -1) == -1) {
                int defaultPoints = mContext.getResources().getInteger(R.integer.default_points);
                SharedPrefs.getInstance(mContext).put("_key_total_points_earned_",defaultPoints);
            }

            // Once stamped with 4, the import is skipped and listeners get the flag saved by the
            // earlier run.
            if (oldVersionCode == 4) {
                for (final Listener listener : getListeners()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.previousYearQMenu(SharedPrefs.getInstance(mContext).getBoolean("previous_year_q_menu"));
                        }
                    });
                }
                return;
            }

            AssetManager am = mContext.getAssets();
            InputStream is = null;
            BufferedReader reader = null;
            JsonEntity jsonEntity;

            is = am.open(mContext.getApplicationContext().getPackageName() + ".json");
            reader = new BufferedReader(new InputStreamReader(is));

            try {
                // An empty asset makes fromJson return null. The next dereference then throws into
                // the outer catch and reaches listeners as onError.
                jsonEntity = mGson.fromJson(reader, JsonEntity.class);
            } finally {
                reader.close();
            }
            if (jsonEntity.getSettings() != null) {
                // The whole settings object is kept as JSON holding only @Expose fields, alongside
                // the separate values written below.
                SharedPrefs.getInstance(mContext).putString("_key_settings_format_", new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(jsonEntity.getSettings()));

                Settings settings = jsonEntity.getSettings();
                SharedPrefs.getInstance(mContext).put("key_mark_per_ques_", settings.getMarkPerQuestion());
                SharedPrefs.getInstance(mContext).put("_key_negative_mark_per_ques_", settings.getNegativeMarking());
                SharedPrefs.getInstance(mContext).putBoolean("_key_negative_mark_enabled_", settings.getNegativeMarkEnabled());
                SharedPrefs.getInstance(mContext).put("_key_ques_per_exam_", settings.getQuestionPerExam());

                // Time per question is the duration times 60 divided by the question count,
                // rounded up. A duration of 20 with 30 questions gives 40, and 25 with 40 gives
                // 37.5, stored as 38.
                long timePerQuestion = (long) Math.ceil(settings.getExamTimeDuration() * 60.0F / settings.getQuestionPerExam());
                SharedPrefs.getInstance(mContext).put("_key_time_per_ques_", timePerQuestion);
            }
            //insert all categories
            insertCategories(jsonEntity.getCategories(), mAppDatabase.categoryEntityDAO());
            //insert all tags
            insertTags(jsonEntity.getTags(), mAppDatabase.tagEntityDAO());
            //insert questions
            insertQuestions(jsonEntity.getQuestions(), mAppDatabase.questionEntityDAO());

            // Must follow the inserts, since it reads the just-written category and question
            // tables.
            saveTotalQPerLeafInSharedPref(SharedPrefs.getInstance(mContext));

            // Runs the DAO deletion for both EXAM and DAILY only after the data has been replaced.
            deleteIncompleteModelTest(ExamCategory.EXAM);
            deleteIncompleteModelTest(ExamCategory.DAILY);

            //calculate Total questions
            if (jsonEntity.getQuestions() != null) {
                SharedPrefs.getInstance(mContext).put("_key_total_questions_set_", jsonEntity.getQuestions().size());
            }

            boolean isPreviousYearQMenu = false;
            List<TagEntity> tags = jsonEntity.getTags();
            if (tags != null && tags.size() != 0) {
                String [] tagPart;
                for (TagEntity tagEntity : tags) {
                    String tag = tagEntity.getTag();
                    tagPart = null;
                    try {
                        // A null tag makes split throw. The catch leaves tagPart null, so that tag
                        // is passed over.
                        tagPart= tag.split("@");
                    } catch (Exception e) {
                        //ignore
                    }
                    // 'Exam@Physics@2019' qualifies: it has three parts, the first matches exam in
                    // any case, and the third is all digits. 'exam@Physics' and
                    // 'exam@Physics@first' do not. One match is enough, though the loop still
                    // visits every tag.
                    if ( tagPart!= null && tagPart.length == 3 && tagPart[0].equalsIgnoreCase("exam") && TextUtils.isDigitsOnly(tagPart[2])) {
                        isPreviousYearQMenu = true;
                    }
                }
            }
            SharedPrefs.getInstance(mContext).putBoolean("previous_year_q_menu", isPreviousYearQMenu);

            SharedPrefs.getInstance(mContext).put("_key_app_version_code", 4);

            for (final Listener listener : getListeners()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.previousYearQMenu(SharedPrefs.getInstance(mContext).getBoolean("previous_year_q_menu"));
                    }
                });
            }
        } catch (final Exception e) {
            e.printStackTrace();
            for (final Listener listener : getListeners()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(e);
                    }
                });
            }
        }
    }

    /**
     * Starts a new thread on every call. Results arrive on the main thread through post.
     */
    public void checkPreviousYearQExist() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                initAll();
            }
        }).start();
    }

    private void post(Runnable r) {
        if(mHandler!=null) {
            mHandler.post(r);
        }
    }

    /**
     * Finds the last category named exam, ignoring case, and removes it from the passed list
     * itself. Its id is saved, then the table is replaced with what remains. Given [exam(7),
     * Biology(8)], only Biology is stored and 7 is saved.
     */
    private void insertCategories(List<CategoryEntity> categoryEntities, CategoryEntityDAO categoryEntityDAO) {
        int index = -1;
        if (categoryEntities != null && categoryEntities.size() != 0) {
            for (int i = 0, length = categoryEntities.size(); i < length; i++) {
                if (categoryEntities.get(i).getName().equalsIgnoreCase("exam")) {
                    index = i;
                }
            }
        }
        // the "exam" category is not stored; only its id is remembered
        if (index != -1) {
            CategoryEntity entity = categoryEntities.remove(index);
            SharedPrefs.getInstance(mContext).put("_key_exam_cat_id_", entity.getId());
        }
        categoryEntityDAO.clearAndInsertAll(categoryEntities);
    }

    private void insertTags(List<TagEntity> tagEntities, TagEntityDAO tagEntityDAO) {
        tagEntityDAO.clearAndInsertAll(tagEntities);
    }

    private void insertQuestions(List<QuestionEntity> questionEntities, QuestionEntityDAO questionEntityDAO) {
        questionEntityDAO.clearAndInsertAll(questionEntities);
    }

    private void deleteIncompleteModelTest(ExamCategory examCategory) {
        mAppDatabase.modelTestEntityDao().deleteIncompleteModelTest(examCategory);
    }

    /**
     * Leaves are categories with zero subcategories. Each leaf's question count is stored under
     * the key id_parentId, so leaf 12 under parent 3 is saved as '12_3'. Two queries run per
     * category.
     */
    private void saveTotalQPerLeafInSharedPref(SharedPrefs sharedPrefs) {
        List<CategoryEntity> categoryEntityList = mAppDatabase.categoryEntityDAO().getAllCategories();
        int size = categoryEntityList.size();
        for (int i = 0; i < size; i++) {
            if (mAppDatabase.categoryEntityDAO().getTotalSubCategory(categoryEntityList.get(i).getId()) == 0) {
                int totalQuestion = mAppDatabase.questionEntityDAO().getTotalQuestionUnderCategory(categoryEntityList.get(i).getId());
                sharedPrefs.put(categoryEntityList.get(i).getId() + "_" + categoryEntityList.get(i).getParentId(), totalQuestion);
            }
        }
    }
}
