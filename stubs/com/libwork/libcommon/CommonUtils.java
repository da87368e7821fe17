// Stand-in for the libcommon library (not served): CommonUtils, dp to px, the connectivity check
// (ConnectivityManager) and the ad configuration (a plain one; no ad is shown).
package com.libwork.libcommon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.a.a.a.a.b.c;

public class CommonUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A new plain ad configuration; the flag changes nothing here.
     */
    public static c getAdConfig(Context context, boolean flag) {
        return new c();
    }
}
