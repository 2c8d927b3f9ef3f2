/*
 * Publishes the application instance in a static field at startup, so utilities can reach
 * resources and settings without being passed a context.
 */
package com.pelbelia.common;

import android.app.Application;

/**
 * The application: holds the context that the static utilities use.
 */
public class CommonAppContext extends Application {
    public static CommonAppContext sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
