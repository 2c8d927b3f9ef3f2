/*
 * Tints the status bar black at the given alpha, from 0 clear to 255 opaque, and lets content lay
 * out beneath it. It then sets the spacer view's height to the system status bar height, so
 * content below the spacer is not covered.
 */
package com.pelbelia.main.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;

public class StatusBarUtil {

    public static void setTranslucentForImageViewInFragment(Activity activity, int statusBarAlpha, View needOffsetView) {
        activity.getWindow().setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        Resources res = activity.getResources();
        needOffsetView.getLayoutParams().height = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        needOffsetView.requestLayout();
    }
}
