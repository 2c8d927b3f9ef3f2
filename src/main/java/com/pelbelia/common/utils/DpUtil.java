/*
 * Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5, plus 0.5, cast to 5.
 */
package com.pelbelia.common.utils;

import com.pelbelia.common.CommonAppContext;

public class DpUtil {

    public static int dp2px(int dpVal) {
        float scale = CommonAppContext.sInstance.getResources().getDisplayMetrics().density;
        return (int) (dpVal * scale + 0.5f);
    }
}
