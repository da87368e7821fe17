// Stand-in for the libcommon library (not served): SharedPrefs, a key-value store kept in the
// app's SharedPreferences. Each typed put writes the slot the getters of the same type read, so
// put(String, int) and putInt(String, int) both reach every getInt form.
package com.libwork.libcommon;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    private static SharedPrefs sInstance;

    private final Context mContext;
    private final SharedPreferences mPrefs;

    private SharedPrefs(Context appContext) {
        mContext = appContext;
        mPrefs = appContext.getSharedPreferences(appContext.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
    }

    /**
     * One store per application context.
     */
    public static SharedPrefs getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new SharedPrefs(appContext);
        }
        return sInstance;
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void put(String key, float value) {
        mPrefs.edit().putFloat(key, value).apply();
    }

    public void put(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }

    public void putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    /**
     * 0 when the key is not set.
     */
    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public int getIntOrDefault(String key, int defValue) {
        return getInt(key, defValue);
    }

    /**
     * false when the key is not set.
     */
    public boolean getBoolean(String key) {
        return mPrefs.getBoolean(key, false);
    }

    /**
     * null when the key is not set.
     */
    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return mPrefs.getFloat(key, defValue);
    }
}
