/*
 * Walks the app screen by screen. Each activity runs until it starts another or stays quiet, and
 * then it is shown. The intent that screen started builds the next activity, and the walk stops at
 * the first screen that starts nothing.
 */
package com.belrerix.mcq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrerix.mcq.view.activity.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): launches SplashActivity as the Android launcher does, lets the app
 * settle, prints each screen reached with its visible texts and saves a PNG of it under target/.
 * Not part of the normal test run (its name matches no surefire pattern): mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup takes the activity through create, start and resume, so any work it posts is
        // already queued before settle idles the looper.
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // screen only numbers the output. The loop continues for as long as each screen starts
        // another one.
        for (int screen = 1; activity != null; screen++) {
            Intent next = settle(activity);
            show(activity, screen);
            // The class is loaded by name from the intent's component, which settle only returns
            // when it is set.
            activity = next == null ? null
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /** Idles the main looper until the activity starts another one or a few quiet seconds pass. */
    private static Intent settle(Activity activity) throws InterruptedException {
        // Runs at most 100 rounds of idling plus a 50 ms sleep, about 5 seconds, and then returns
        // null.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so one without a component is
            // dropped and the waiting continues.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            // The sleep gives background threads time to post results, which the next round's idle
            // then runs.
            Thread.sleep(50);
        }
        return null;
    }

    private static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The exact 720 by 1280 measure and layout give the decor view a size without a real
        // screen, and drawing needs that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen " + screen + ": " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finished)" : "") + " " + texts);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist. Files are named by screen number and class, so
        // a later run overwrites them.
        File png = new File("target", "screen-" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + png.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view prunes its whole subtree, because isShown is also false for every
        // descendant.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, so blank labels add nothing to the printed list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
