package com.belrerix.mcq.application;

import android.app.Application;

/**
 * The application class named in the manifest.
 */
public class MyApplication extends Application {
}
