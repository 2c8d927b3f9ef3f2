/*
 * Lazily created singleton over a single private preferences file named SharedPreferences, opened
 * from the application context.
 */
package com.pelbelia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelbelia.common.CommonAppContext;

/**
 * The app's saved settings.
 */
public class SpUtil {
    private static SpUtil sInstance;
    private final SharedPreferences mSharedPreferences;

    private SpUtil() {
        // Needs CommonAppContext.onCreate to have run first, otherwise sInstance is null here.
        mSharedPreferences = CommonAppContext.sInstance.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    }

    public static SpUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SpUtil();
        }
        return sInstance;
    }

    public void setStringValue(String key, String value) {
        // apply() writes to disk in the background, while later reads see the new value at once.
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public String getStringValue(String key) {
        return mSharedPreferences.getString(key, "");
    }
}
