/*
 * Singleton that reads display metrics from the application context's resources on every call
 * rather than caching them.
 */
package com.pelbelia.common.utils;

import com.pelbelia.common.CommonAppContext;

public class ScreenDimenUtil {
    private static ScreenDimenUtil sInstance;

    public static ScreenDimenUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenDimenUtil();
        }
        return sInstance;
    }

    /** The screen's width in pixels. */
    public int getScreenWidth() {
        return CommonAppContext.sInstance.getResources().getDisplayMetrics().widthPixels;
    }
}
