/*
 * Wraps one MhRenderer in a lazily created singleton. init() creates the renderer, setMeiYanValue
 * stores a value bean, useMeiYan pushes that bean to the renderer, and render passes each frame's
 * texture through it. restoreBeautyValue reports the stored values to the listener. release drops
 * the renderer and the listener, so render returns its input texture unchanged until init() runs
 * again.
 */
package com.pelbelia.beauty.utils;

import com.meihu.beauty.MhRenderer;
import com.pelbelia.beauty.bean.MeiYanValueBean;
import com.pelbelia.beauty.interfaces.IBeautyEffectListener;

/**
 * The Meihu beauty: hands the values to the Meihu renderer, which draws each camera frame, and
 * reports them to the listener.
 */
public class MhDataManager {
    private static MhDataManager sInstance;
    private MhRenderer mRenderer;
    private IBeautyEffectListener mListener;
    private MeiYanValueBean mValue;

    public static MhDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new MhDataManager();
        }
        return sInstance;
    }

    public MhDataManager init() {
        if (mRenderer == null) {
            mRenderer = new MhRenderer();
        }
        return this;
    }

    public void setMeiYanChangedListener(IBeautyEffectListener listener) {
        mListener = listener;
    }

    public MhDataManager setMeiYanValue(MeiYanValueBean value) {
        mValue = value;
        return this;
    }

    /**
     * Needs init() and setMeiYanValue first, since a null mRenderer or mValue throws here.
     */
    public MhDataManager useMeiYan() {
        mRenderer.setBeauty(mValue.getMeiBai(), mValue.getMoPi(), mValue.getHongRun(), mValue.getLiangDu());
        return this;
    }

    /** Reports the values in use to the listener. */
    public void restoreBeautyValue() {
        if (mListener != null) {
            // Reports moPi in the first slot and hongRun in the third, with every changed flag
            // true so the listener reapplies all three values.
            mListener.onMeiYanChanged(mValue.getMoPi(), true, mValue.getMeiBai(), true, mValue.getHongRun(), true);
        }
    }

    /** Returns the texture that the frame was drawn onto; the given one once released. */
    public int render(int textureId, int width, int height) {
        return mRenderer == null ? textureId : mRenderer.render(textureId, width, height);
    }

    public void release() {
        if (mRenderer != null) {
            mRenderer.release();
        }
        mRenderer = null;
        mListener = null;
    }
}
