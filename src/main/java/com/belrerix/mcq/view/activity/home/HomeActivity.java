/*
 * Browsing runs through callbacks. onCreate builds the view, one main-looper Handler, the practice
 * and exam handlers and the category use case chosen by mode, registers this activity with each,
 * and asks for the first level. Each click asks the use case for the clicked id, and the answer
 * comes back as onLoadedLevel, which fills the list and title, or as onReachedLeaf, which branches
 * on mode. Exam leaves go through checkExam, then createExam when none exists, and both paths meet
 * in openExam. Back either steps up a level or closes the screen, and all three registrations are
 * dropped in onDestroy.
 */
package com.belrerix.mcq.view.activity.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import com.belrerix.mcq.model.CategoryEntityUseCase;
import com.belrerix.mcq.model.CategoryUseCase;
import com.belrerix.mcq.model.ExamHandler;
import com.belrerix.mcq.model.PointHandler;
import com.belrerix.mcq.model.PracticeTestHandler;
import com.belrerix.mcq.model.PreviousExamCategoryUseCase;
import com.belrerix.mcq.model.pojo.v_generalize.ExamInfo;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.model.pojo.v_generalize.ResultSummaryEntity;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.util.AdHelper;
import com.belrerix.mcq.view.activity.modeltest.ModelTestActivity;
import com.belrerix.mcq.view.activity.modeltestlist.ModelTestListActivity;
import com.belrerix.mcq.view.activity.solutionlist.SolutionListActivity;
import com.belrerix.mcq.view.base.BaseActivity;
import com.belrerix.mcq.view.base.ItemViewFactory;
import com.libwork.libcommon.SharedPrefs;
import com.solyman.chikongunia_information.R;

import java.util.List;

/**
 * Browses one category tree a level at a time: the categories, the exam categories or the
 * previous-year papers (the mode extra), and hands a reached leaf to the questions, a practice
 * test, an exam or a paper.
 */
public class HomeActivity extends BaseActivity implements CategoryUseCase.Listener, HomeView.Listener,
        PracticeTestHandler.Listener, ExamHandler.Listener {

    /**
     * Read in onCreate; when the intent lacks it, the screen opens in MODE_CATEGORIES.
     */
    public static final String EXTRA_MODE = "mode";
    /**
     * Any mode other than MODE_PREVIOUS_YEAR loads through CategoryEntityUseCase, and any mode
     * other than MODE_PREVIOUS_YEAR or MODE_EXAMS gets the read-or-practice dialog at a leaf.
     */
    public static final int MODE_CATEGORIES = 0;
    public static final int MODE_EXAMS = 1;
    public static final int MODE_PREVIOUS_YEAR = 2;

    private HomeView homeView;
    private CategoryUseCase categoryUseCase;
    private PracticeTestHandler practiceTestHandler;
    private ExamHandler examHandler;
    private PointHandler pointHandler;
    private SharedPrefs prefs;
    /**
     * Set once in onCreate: the package name alone in previous-year mode, with ".json" appended
     * otherwise. It is passed with every level load, including the loads from clicks.
     */
    private String fileName;
    private int mode;

    /**
     * The menu uses this to open the same screen again in another mode.
     */
    public static void start(Context context, int mode) {
        context.startActivity(new Intent(context, HomeActivity.class).putExtra(EXTRA_MODE, mode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No parent is given because the root view becomes the whole content view.
        homeView = new HomeView(getLayoutInflater(), null, new ItemViewFactory(getLayoutInflater()));
        homeView.setListener(this);
        setContentView(homeView.getRootView());
        setTitle(R.string.app_name);

        prefs = SharedPrefs.getInstance(this);
        pointHandler = new PointHandler(prefs);
        AppDatabase appDatabase = AppDatabase.getInstance(this);
        // One main-looper Handler is shared by both handlers and the use case.
        Handler handler = new Handler(Looper.getMainLooper());
        practiceTestHandler = new PracticeTestHandler(this, appDatabase, handler);
        // Registration comes before any load so that no callback is missed; each registration here
        // is undone in onDestroy.
        practiceTestHandler.registerListener(this);
        examHandler = new ExamHandler(this, appDatabase, handler);
        examHandler.registerListener(this);

        // neither use case loads from this name; it names the bank the tree was imported from
        mode = getIntent().getIntExtra(EXTRA_MODE, MODE_CATEGORIES);
        if (mode == MODE_PREVIOUS_YEAR) {
            fileName = getPackageName();
            categoryUseCase = new PreviousExamCategoryUseCase(appDatabase, handler);
            categoryUseCase.registerListener(this);
            categoryUseCase.loadDataAndNotify(fileName, PreviousExamCategoryUseCase.ROOT_ID);
        } else {
            fileName = getPackageName() + ".json";
            categoryUseCase = new CategoryEntityUseCase(prefs, appDatabase, handler);
            categoryUseCase.registerListener(this);
            // Exam mode starts at the stored exam category; the menu here offers exam mode only
            // when that id is not -1.
            categoryUseCase.loadDataAndNotify(fileName, mode == MODE_EXAMS ? getExamCategoryId() : CategoryEntityUseCase.ROOT_ID);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points are read again each time the screen returns to the front, not only at creation.
        homeView.showPoints(pointHandler.getTotalPoint());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        categoryUseCase.unregisterListener(this);
        practiceTestHandler.unregisterListener(this);
        examHandler.unregisterListener(this);
    }

    @Override
    public void onBackPressed() {
        // A true answer lets the system handle back, closing this screen; false has the use case
        // step back one level and notify again.
        if (categoryUseCase.onBackPressed()) {
            super.onBackPressed();
        } else {
            categoryUseCase.popDataAndNotify();
        }
    }

    /**
     * The exam category is kept out of the tree at import; -1 when the bank has none.
     */
    private int getExamCategoryId() {
        return prefs.getInt("_key_exam_cat_id_", -1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // The exams item shows only outside exam mode and only when an exam category exists; the
        // previous-year item shows only outside that mode and only when the previous_year_q_menu
        // flag is set.
        menu.findItem(R.id.home_menu_exams).setVisible(mode != MODE_EXAMS && getExamCategoryId() != -1);
        menu.findItem(R.id.home_menu_previous_year).setVisible(mode != MODE_PREVIOUS_YEAR && prefs.getBoolean("previous_year_q_menu"));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; any other item goes to the base class.
        int id = item.getItemId();
        if (id == R.id.home_menu_exams) {
            start(this, MODE_EXAMS);
        } else if (id == R.id.home_menu_previous_year) {
            start(this, MODE_PREVIOUS_YEAR);
        } else if (id == R.id.home_menu_model_tests) {
            ModelTestListActivity.start(this);
        } else if (id == R.id.home_menu_facebook) {
            startActivity(AdHelper.createFacebookPageIntent(this));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCategoryClicked(CategoryEntity categoryEntity) {
        // The same call serves every level: the clicked id becomes the next parent, and the use
        // case answers through this class's callbacks.
        categoryUseCase.loadDataAndNotify(fileName, categoryEntity.getId());
    }

    @Override
    public void onLoadedLevel(List<CategoryEntity> categoryEntities, String parentName) {
        homeView.showCategories(categoryEntities);
        // A null parent name, as at the root, falls back to the app name.
        setTitle(parentName == null ? getString(R.string.app_name) : parentName);
    }

    @Override
    public void onReachedLeaf(final CategoryEntity categoryEntity) {
        if (mode == MODE_PREVIOUS_YEAR) {
            // a paper: its id is the tag id
            SolutionListActivity.start(this, categoryEntity.getId(), true, categoryEntity.getName());
        } else if (mode == MODE_EXAMS) {
            // The result arrives as onExamFound or onExamNotFound; both lead to openExam unless
            // the handler reports onExamFailed.
            examHandler.checkExam(categoryEntity);
        } else {
            // In categories mode, a dialog shows the question count. Its neutral button opens the
            // questions in SolutionListActivity, and its positive button builds a practice test.
            new AlertDialog.Builder(this)
                    .setTitle(categoryEntity.getName())
                    .setMessage(getString(R.string.home_question_count, categoryEntity.getTotalQues()))
                    .setNeutralButton(R.string.home_read_questions, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SolutionListActivity.start(HomeActivity.this, categoryEntity.getId(), false, categoryEntity.getName());
                        }
                    })
                    .setPositiveButton(R.string.home_practice_test, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The outcome arrives as onPracticeTestCreated or
                            // onPracticeTestCreateFailed.
                            practiceTestHandler.createTest(categoryEntity, 1);
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onError(Exception e) {
        // The exception itself is not shown; every load error gets the same fixed message.
        AdHelper.showMessageDialog(this, getString(R.string.home_error_title), getString(R.string.home_error_message));
    }

    @Override
    public void onPracticeTestCreated(List<ModelTestTuple> tuples) {
        // Only the first tuple's id is used to open the test.
        ModelTestActivity.start(this, tuples.get(0).getPrimaryId());
    }

    @Override
    public void onPracticeTestCreateFailed() {
        AdHelper.showMessageDialog(this, getString(R.string.home_error_title), getString(R.string.home_practice_failed));
    }

    @Override
    public void onPracticeTestHistoryLoaded(List<ModelTestTuple> tuples) {
    }

    @Override
    public void onExamNotFound(CategoryEntity categoryEntity) {
        // A missing exam is created at once, and onExamCreated then opens it like a found one.
        examHandler.createExam(categoryEntity);
    }

    @Override
    public void onExamCreated(ModelTestTuple modelTestTuple) {
        openExam(modelTestTuple);
    }

    @Override
    public void onExamFound(ModelTestTuple modelTestTuple) {
        openExam(modelTestTuple);
    }

    /**
     * A submitted exam shows its result, a locked one offers the unlock when the points cover it, any other opens.
     */
    private void openExam(ModelTestTuple modelTestTuple) {
        // The checks run in order, submitted first, so a submitted exam shows its result whether
        // or not it is also locked.
        final ExamInfo examInfo = ExamInfo.getInstance(modelTestTuple, prefs);
        if (examInfo.isSubmitted()) {
            examHandler.loadResultSummaryEntity(examInfo.getPrimaryId());
        } else if (examInfo.isLocked()) {
            // For example, a cost of 50 with 30 points gives only Cancel and the needs-points
            // message. With 50 or more points the Unlock button appears, since only cost > points
            // blocks it.
            final int cost = getResources().getInteger(R.integer.unlock_cost);
            int points = pointHandler.getTotalPoint();
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(examInfo.getTitle())
                    .setNegativeButton(android.R.string.cancel, null);
            if (cost > points) {
                builder.setMessage(getString(R.string.unlock_needs_points, cost, points));
            } else {
                builder.setMessage(getString(R.string.home_unlock_message, examInfo.getTotalQ(), cost))
                        .setPositiveButton(R.string.home_unlock, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The handler reports back through onExamUnlocked, which opens the
                                // test.
                                examHandler.unlockExam(examInfo, pointHandler, cost);
                            }
                        });
            }
            builder.show();
        } else {
            ModelTestActivity.start(this, examInfo.getPrimaryId());
        }
    }

    @Override
    public void onExamUnlocked(ExamInfo examInfo) {
        // Points are read again so the label shows the balance after the unlock.
        homeView.showPoints(pointHandler.getTotalPoint());
        ModelTestActivity.start(this, examInfo.getPrimaryId());
    }

    @Override
    public void onResultSummaryLoaded(final long modelTestId, final ResultSummaryEntity resultSummaryEntity) {
        // The summary gives the correct, wrong and unattempted counts; Solutions opens the answers
        // of this model test by its id.
        new AlertDialog.Builder(this)
                .setTitle(resultSummaryEntity.getTopic())
                .setMessage(getString(R.string.result_summary, resultSummaryEntity.getCa(),
                        resultSummaryEntity.getWa(), resultSummaryEntity.getUnattempted()))
                .setPositiveButton(R.string.solutions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SolutionListActivity.startForModelTest(HomeActivity.this, modelTestId, resultSummaryEntity.getTopic());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onExamFailed(Exception e) {
        // Exam failures share one fixed message; the exception is not shown.
        AdHelper.showMessageDialog(this, getString(R.string.home_error_title), getString(R.string.home_exam_failed));
    }
}
