// Stand-in for the libcommon library (not served): AppConfig, plain app settings with ads off.
package com.libwork.libcommon;

public class AppConfig {

    private static AppConfig sInstance;

    public static AppConfig getInstance() {
        if (sInstance == null) {
            sInstance = new AppConfig();
        }
        return sInstance;
    }

    public boolean isAdEnabled() {
        return false;
    }
}
