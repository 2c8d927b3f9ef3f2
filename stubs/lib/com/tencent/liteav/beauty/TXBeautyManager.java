/* Stand-in for the TRTC SDK's beauty manager (com.tencent.liteav.beauty.TXBeautyManager): keeps the levels and filter it is given. */
package com.tencent.liteav.beauty;

import android.graphics.Bitmap;

public class TXBeautyManager {
    public int style, beautyLevel, whitenessLevel, ruddyLevel;
    public Bitmap filter;

    public void setBeautyStyle(int style) {
        this.style = style;
    }

    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    public void setWhitenessLevel(int level) {
        whitenessLevel = level;
    }

    public void setRuddyLevel(int level) {
        ruddyLevel = level;
    }

    public void setFilter(Bitmap image) {
        filter = image;
    }
}
