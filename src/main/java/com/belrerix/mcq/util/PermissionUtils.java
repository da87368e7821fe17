/*
 * Asks the activity whether to show an explanation before requesting the given runtime permission,
 * a call available from API 23.
 */
package com.belrerix.mcq.util;

import android.annotation.TargetApi;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

@TargetApi(Build.VERSION_CODES.M)
public class PermissionUtils {

    public static boolean shouldShowRationale(AppCompatActivity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
