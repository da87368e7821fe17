/*
 * Robolectric tests for SplashActivity's launch path. They cover the first-run import of the
 * bundled question bank and default preferences, skipping that import on a later launch,
 * redirecting a "dl" deep link to a store page, writing referral records through
 * FirebaseDBHandler, and creating daily tests per top category. setUp resets the database and
 * fetches SharedPrefs before each test. Most tests drive the screen with launch, which returns the
 * next started intent, and count reads how many children a database query has.
 */
package com.belrerix.mcq.view.activity.splash;

import static com.belrerix.mcq.AppTestSupport.db;
import static com.belrerix.mcq.AppTestSupport.launch;
import static com.belrerix.mcq.AppTestSupport.onWorker;
import static com.belrerix.mcq.AppTestSupport.resetDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.belrerix.mcq.AppTestSupport;
import com.belrerix.mcq.model.firebasedb.FirebaseDBHandler;
import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.view.activity.home.HomeActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.libwork.libcommon.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private SharedPrefs prefs;

    @Before
    public void setUp() {
        // The database is reset before each test so that rows from an earlier test don't leak in.
        resetDatabase();
        prefs = SharedPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    private static Intent launcher() {
        // Acts like a tap on the app icon; tests copy it with new Intent(...) before adding extras
        // or data.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void launchImportsBankAndOpensHome() {
        Intent next = launch(launcher(), false);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        List<CategoryEntity> categories = onWorker(() -> db().categoryEntityDAO().getAllCategories());
        // The import must yield eleven categories and none named "exam", in any letter case.
        assertEquals(11, categories.size());
        for (CategoryEntity category : categories) {
            assertFalse(category.getName().equalsIgnoreCase("exam"));
        }
        assertEquals(3, onWorker(() -> db().tagEntityDAO().getAllTags()).size());
        // Three tags and 34 questions pin the contents of the bundled bank.
        assertEquals(34, (int) onWorker(() -> db().questionEntityDAO().total()));
        // Only the presence of the format setting is checked, not its value.
        assertNotNull(prefs.getString("_key_settings_format_"));
        assertEquals(5, prefs.getInt("_key_ques_per_exam_"));
        assertEquals(1.0f, prefs.getFloat("key_mark_per_ques_", 0f), 0f);
        assertEquals(4, prefs.getInt("11_1"));
        assertEquals(5, prefs.getInt("41_4"));
        assertEquals(0, prefs.getInt("1_0"));
        assertTrue(prefs.getBoolean("previous_year_q_menu"));
        assertEquals(4, prefs.getInt("_key_exam_cat_id_"));
        assertEquals(100, prefs.getInt("_key_total_points_earned_"));
    }

    @Test
    public void secondLaunchDoesNotImportAgain() {
        launch(launcher(), true);
        onWorker(() -> {
            // After the first launch the questions are wiped and the points set to 42. A second
            // import would bring back 34 questions and 100 points, so 0 and 42 show nothing was
            // redone.
            db().questionEntityDAO().deleteAll();
            return null;
        });
        prefs.putInt("_key_total_points_earned_", 42);

        Intent next = launch(launcher(), false);

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, (int) onWorker(() -> db().questionEntityDAO().total()));
        assertEquals(42, prefs.getInt("_key_total_points_earned_"));
    }

    @Test
    public void deepLinkRedirectsAndFinishesUnlessThatAppIsInstalled() {
        // The "dl" extra carries a package name; the splash must open its market details URI with
        // ACTION_VIEW and finish.
        Intent dl = new Intent(launcher()).putExtra("dl", "com.other.App");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, dl).setup();
        Intent redirect = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, redirect.getAction());
        assertEquals(Uri.parse("market://details?id=com.other.App"), redirect.getData());
        assertTrue(splash.get().isFinishing());

        // no store app to open it: the app starts as from the launcher
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent restart = launch(new Intent(launcher()).putExtra("dl", "com.other.App"), false);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertFalse(restart.hasExtra("dl"));

        // Once the named package is installed, the same kind of link goes straight to Home with no
        // redirect.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.other.app";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        Intent next = launch(new Intent(launcher()).putExtra("dl", "com.other.app"), false);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void referralLinkWritesUserAndOneReferralButNotForOneself() {
        prefs.putString("_key_user_id_", "invitee1");
        launch(new Intent(launcher()).setData(Uri.parse("https://example.invalid/?inviteby=inviter1")), false);
        // The Firebase writes may land after launch returns, so both counts are polled.
        AppTestSupport.waitFor(() -> count(FirebaseDBHandler.getInstance().getUserDatabaseReference().orderByChild("uid").equalTo("invitee1")) == 1);
        AppTestSupport.waitFor(() -> count(FirebaseDBHandler.getInstance().getReferralDatabaseReference().child("inviter1")) == 1);
        assertEquals(1, count(FirebaseDBHandler.getInstance().getReferralDatabaseReference().child("inviter1").orderByChild("c").equalTo("invitee1")));

        resetDatabase();
        prefs.putString("_already_in_pipeline_", "");
        prefs.putString("_key_user_id_", "self1");
        launch(new Intent(launcher()).setData(Uri.parse("https://example.invalid/?inviteby=self1")), false);
        // A link whose inviteby equals the user's own id must write no referral under that id.
        assertEquals(0, count(FirebaseDBHandler.getInstance().getReferralDatabaseReference().child("self1")));

        resetDatabase();
        // A link without inviteby still reaches Home.
        Intent next = launch(new Intent(launcher()).setData(Uri.parse("https://example.invalid/?from=mail")), false);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startGivesEachTopCategoryThreeDailyTests() {
        AppTestSupport.startApp();
        // Three categories come back for 0, and each must hold exactly three DAILY model tests.
        List<CategoryEntity> top = onWorker(() -> db().categoryEntityDAO().getAllCategories(0));
        assertEquals(3, top.size());
        for (CategoryEntity category : top) {
            List<ModelTestTuple> tests = onWorker(() -> db().modelTestEntityDao().getAllModelTest(ExamCategory.DAILY, category.getId()));
            assertEquals(3, tests.size());
        }
    }

    private static int count(Query query) {
        // Starts at -1 so that "no callback yet" differs from an empty result of 0; only direct
        // children are counted.
        final int[] children = {-1};
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                children[0] = 0;
                for (DataSnapshot ignored : snapshot.getChildren()) {
                    children[0]++;
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        query.addValueEventListener(listener);
        // The listener is removed at once, so the result reflects only a snapshot delivered during
        // the add call.
        query.removeEventListener(listener);
        return children[0];
    }
}
