/*
 * Callback through which SimpleDataManager and MhDataManager push beauty values and filter indexes
 * to the code that applies them to the picture.
 */
package com.pelbelia.beauty.interfaces;

/**
 * Hears the beauty values and filter that the beauty managers pick. The values come as smoothing
 * (beauty), whitening (whiteValue) and ruddiness (liangdu), each with whether it changed.
 */
public interface IBeautyEffectListener {

    void onMeiYanChanged(int beauty, boolean beautyChanged, int whiteValue, boolean whiteChanged, int liangdu, boolean liangduChanged);

    boolean isUseMhFilter();

    boolean isTieZhiEnable();

    /** 0: no filter. */
    void onFilterChanged(int index);
}
