// Stand-in for the libcommon library (not served): LogUtil, a debug line to android.util.Log.
package com.libwork.libcommon;

import android.util.Log;

public class LogUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
