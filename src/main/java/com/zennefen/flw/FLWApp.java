/*
 * Application class whose startup runs only the platform's default onCreate.
 */
package com.zennefen.flw;

import android.app.Application;

public class FLWApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
