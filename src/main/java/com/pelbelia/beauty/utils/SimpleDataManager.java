/*
 * Singleton that remembers the last whitening, smoothing and ruddiness values and forwards each
 * new set to the listener, with a changed flag for each value. Filter indexes pass straight
 * through to the listener. create() resets the remembered values to zero, so the next setData
 * marks any nonzero value as changed.
 */
package com.pelbelia.beauty.utils;

import com.pelbelia.beauty.interfaces.IBeautyEffectListener;

/**
 * The plain beauty: whitening, smoothing, ruddiness and a filter, reported to the listener that
 * applies them.
 */
public class SimpleDataManager {
    private static SimpleDataManager sInstance;
    private IBeautyEffectListener mListener;
    private int mWhiting;
    private int mSmooth;
    private int mTenderness;

    public static SimpleDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new SimpleDataManager();
        }
        return sInstance;
    }

    public SimpleDataManager create() {
        mWhiting = mSmooth = mTenderness = 0;
        return this;
    }

    public void setMeiYanChangedListener(IBeautyEffectListener listener) {
        mListener = listener;
    }

    public void setData(int whiting, int smooth, int tenderness) {
        // Flags compare against the previous call. After create(), setData(30, 0, 10) reports
        // whitening and ruddiness as changed but not smoothing. Values are stored even when no
        // listener is set.
        boolean whitingChanged = whiting != mWhiting;
        boolean smoothChanged = smooth != mSmooth;
        boolean tendernessChanged = tenderness != mTenderness;
        mWhiting = whiting;
        mSmooth = smooth;
        mTenderness = tenderness;
        if (mListener != null) {
            mListener.onMeiYanChanged(smooth, smoothChanged, whiting, whitingChanged, tenderness, tendernessChanged);
        }
    }

    public void setFilter(int index) {
        if (mListener != null) {
            mListener.onFilterChanged(index);
        }
    }

    public void release() {
        mListener = null;
    }
}
