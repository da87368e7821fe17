/*
 * Shows the model tests grouped by category and routes each tap through two handlers.
 * ModelTestTupleHandler loads the grouped tuples, the info of a tapped test and its result
 * summary, and it also performs the unlock. DefaultModelTestTupleHandler creates more tests for a
 * category. Their callbacks come back here: a loaded list goes to ModelTestListView, exam info
 * opens a dialog to start, unlock or view the result, and an unlocked test starts at once.
 */
package com.belrerix.mcq.view.activity.modeltestlist;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.belrerix.mcq.model.DefaultModelTestTupleHandler;
import com.belrerix.mcq.model.ModelTestTupleHandler;
import com.belrerix.mcq.model.PointHandler;
import com.belrerix.mcq.model.pojo.v_generalize.ExamInfo;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.model.pojo.v_generalize.ResultSummaryEntity;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.util.AdHelper;
import com.belrerix.mcq.view.activity.modeltest.ModelTestActivity;
import com.belrerix.mcq.view.activity.solutionlist.SolutionListActivity;
import com.belrerix.mcq.view.base.BaseActivity;
import com.belrerix.mcq.view.base.ItemViewFactory;
import com.libwork.libcommon.SharedPrefs;
import com.solyman.chikongunia_information.R;

import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

/**
 * The model tests: daily tests of each top category, more tests, exam info, unlock, result summary.
 */
public class ModelTestListActivity extends BaseActivity implements ModelTestTupleHandler.Listener,
        DefaultModelTestTupleHandler.Listener, ModelTestListView.Listener {

    /**
     * Built with this activity as its listener, so row taps arrive at onMoreTestsClicked and
     * onTestClicked.
     */
    private ModelTestListView mView;
    private ModelTestTupleHandler mModelTestTupleHandler;
    private DefaultModelTestTupleHandler mDefaultModelTestTupleHandler;
    /**
     * Set by each onExamInfoLoaded before a result summary is requested, and null until the first
     * info arrives.
     */
    private ExamInfo mExamInfo;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ModelTestListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.model_tests_title);
        mView = new ModelTestListView(getLayoutInflater(), null, new ItemViewFactory(getLayoutInflater()), this);
        setContentView(mView.getRootView());

        mModelTestTupleHandler = new ModelTestTupleHandler(getApplicationContext(), AppDatabase.getInstance(getApplicationContext()));
        // Both listeners are registered here, before onResume makes its first load request.
        mModelTestTupleHandler.registerListener(this);
        mDefaultModelTestTupleHandler = new DefaultModelTestTupleHandler(getApplicationContext(), new Handler(Looper.getMainLooper()));
        mDefaultModelTestTupleHandler.registerListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // reloaded on each return, so a test unlocked or submitted meanwhile shows its new state
        mModelTestTupleHandler.loadModelTestTuples(-1);
    }

    @Override
    protected void onDestroy() {
        // The listeners are removed before super.onDestroy so that later results are not delivered
        // to this destroyed activity.
        mModelTestTupleHandler.unregisterListener(this);
        mDefaultModelTestTupleHandler.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onMoreTestsClicked(CategoryEntity categoryEntity) {
        // The list is refreshed later, in onModelTestsCreated, once the handler reports the new
        // tests.
        mDefaultModelTestTupleHandler.createModelTests(categoryEntity);
    }

    @Override
    public void onTestClicked(ModelTestTuple tuple) {
        // Only the info is requested here; the dialog is built in onExamInfoLoaded when the info
        // arrives.
        mModelTestTupleHandler.loadExamInfo(tuple);
    }

    @Override
    public void onModelTestsCreated(CategoryEntity categoryEntity, List<ModelTestTuple> modelTestTupleList) {
        // The result of this reload reaches the screen through onSucceed.
        mModelTestTupleHandler.loadModelTestTuples(categoryEntity, -1);
    }

    @Override
    public void onSucceed(List<Pair<CategoryEntity, List<ModelTestTuple>>> tuples) {
        mView.showTuples(tuples);
    }

    @Override
    public void onFailed(Exception e) {
        AdHelper.showMessageDialog(this, getString(R.string.model_tests_failed_title), getString(R.string.model_tests_failed));
    }

    @Override
    public void onExamInfoLoaded(final ExamInfo examInfo) {
        mExamInfo = examInfo;
        // A submitted test gets no dialog here. Its dialog is built in onResultTestSummary once
        // the summary loads, and that method reads the mExamInfo set just above.
        if (examInfo.isSubmitted()) {
            mModelTestTupleHandler.loadResultSummaryEntity(examInfo.getPrimaryId());
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(examInfo.getTitle())
                .setMessage(getInfoText(examInfo))
                .setNegativeButton(R.string.model_test_close, null);
        // The three branches are checked in order: locked with too few points, locked with enough
        // points, then open. With a cost of 10, holding 7 points takes the first branch. Holding
        // exactly 10 points takes the second, because cost > points is then false.
        final int cost = getResources().getInteger(R.integer.unlock_cost);
        // This same PointHandler is handed to unlockModelTest together with the cost.
        final PointHandler pointHandler = new PointHandler(SharedPrefs.getInstance(getApplicationContext()));
        int points = pointHandler.getTotalPoint();
        if (examInfo.isLocked() && cost > points) {
            // Replaces the message with the info text plus the points needed and held. No positive
            // button is added, so only close remains.
            builder.setMessage(getInfoText(examInfo) + "\n\n" + getString(R.string.unlock_needs_points, cost, points));
        } else if (examInfo.isLocked()) {
            builder.setPositiveButton(getString(R.string.model_test_unlock, cost), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The handler reports back through onModelTestUnlocked, which starts the test
                    // with no second dialog.
                    mModelTestTupleHandler.unlockModelTest(examInfo, pointHandler, cost);
                }
            });
        } else {
            builder.setPositiveButton(R.string.model_test_start, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Inside the anonymous listener, this refers to the listener, so the activity
                    // is reached through getActivityContext.
                    ModelTestActivity.start(getActivityContext(), examInfo.getPrimaryId());
                }
            });
        }
        builder.show();
    }

    @Override
    public void onResultTestSummary(final long id, ResultSummaryEntity resultSummaryEntity) {
        // asked for by onExamInfoLoaded, so mExamInfo is this test's
        final String title = mExamInfo.getTitle();
        // Shows the same info text as the start dialog, followed by getCa, getWa and
        // getUnattempted from the summary.
        String message = getInfoText(mExamInfo) + "\n\n" + getString(R.string.result_summary,
                resultSummaryEntity.getCa(), resultSummaryEntity.getWa(), resultSummaryEntity.getUnattempted());
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.model_test_close, null)
                .setPositiveButton(R.string.solutions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SolutionListActivity.startForModelTest(getActivityContext(), id, title);
                    }
                })
                .show();
    }

    @Override
    public void onModelTestUnlocked(ExamInfo examInfo) {
        // Reported by the handler after the dialog's unlock call, and it starts the test directly.
        ModelTestActivity.start(this, examInfo.getPrimaryId());
    }

    private String getInfoText(ExamInfo examInfo) {
        // The total time is divided by 1000 to get seconds, which are then split into minutes and
        // remaining seconds. For example, 125000 gives 125 seconds, shown as 2 and 5.
        long seconds = examInfo.getTotalTime() / 1000;
        return getString(R.string.model_test_info, examInfo.getTotalQ(), String.valueOf(examInfo.getTotalMark()),
                seconds / 60, seconds % 60);
    }
}
