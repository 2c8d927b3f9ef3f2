/*
 * Singleton that finds filter images by name at run time: index 3 looks up the drawable filter_3
 * in the app's package.
 */
package com.pelbelia.common.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelbelia.common.CommonAppContext;

public class BitmapUtil {
    private static BitmapUtil sInstance;

    public static BitmapUtil getInstance() {
        if (sInstance == null) {
            sInstance = new BitmapUtil();
        }
        return sInstance;
    }

    /** The image of filter index (drawable filter_INDEX), or null when there is no such filter. */
    public Bitmap decodeBitmap(int index) {
        Resources res = CommonAppContext.sInstance.getResources();
        int id = res.getIdentifier("filter_" + index, "drawable", CommonAppContext.sInstance.getPackageName());
        // getIdentifier returns 0 for a missing name, and that case returns null instead of
        // decoding.
        return id == 0 ? null : BitmapFactory.decodeResource(res, id);
    }
}
