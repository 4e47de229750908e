package com.ml.yunmonitord.other;

import android.app.Application;

/**
 * The app's Application, named in AndroidManifest.xml. Its one instance is what the controllers
 * use as their Context.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static MyApplication getMyApplication() {
        return instance;
    }
}
