/*
 * Base of the app's activities. It gives anonymous inner classes the activity as a Context and
 * keeps one generated user id in shared preferences.
 */
package com.belrerix.mcq.view.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.libwork.libcommon.SharedPrefs;

import java.util.UUID;

public class BaseActivity extends AppCompatActivity {

    private static final String KEY_USER_ID = "_key_user_id_";

    public Context getActivityContext() {
        return this;
    }

    public String getAppUserId() {
        SharedPrefs prefs = SharedPrefs.getInstance(getApplicationContext());
        String userId = prefs.getString(KEY_USER_ID, "");
        // When no id was stored, a random UUID is made and saved, so every later call returns that
        // same id.
        if (userId.length() == 0) {
            userId = UUID.randomUUID().toString();
            prefs.putString(KEY_USER_ID, userId);
        }
        return userId;
    }
}
