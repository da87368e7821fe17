// Stand-in for the libcommon library (not served): Logger, a debug line to android.util.Log.
package com.libwork.libcommon;

import android.util.Log;

public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
