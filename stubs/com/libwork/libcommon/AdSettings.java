// Stand-in for the libcommon library (not served): AdSettings, plain ad settings with ads off.
package com.libwork.libcommon;

import android.content.Context;

public class AdSettings {

    private static AdSettings sInstance;

    public static AdSettings getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdSettings();
        }
        return sInstance;
    }

    /**
     * There is no ad server to ask, so nothing changes.
     */
    public void refresh() {
    }

    public boolean isAdsEnabled() {
        return false;
    }
}
