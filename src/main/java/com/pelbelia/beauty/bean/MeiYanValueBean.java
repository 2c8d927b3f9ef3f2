/*
 * Holds four integer beauty values that fastjson fills from the server's JSON keys. MhDataManager
 * hands them to its renderer in the order meiBai, moPi, hongRun, liangDu.
 */
package com.pelbelia.beauty.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The Meihu beauty values: a preset of the server, or those saved on the device.
 */
public class MeiYanValueBean {
    @JSONField(name = "skin_whiting")
    private int meiBai;
    @JSONField(name = "skin_smooth")
    private int moPi;
    @JSONField(name = "skin_tenderness")
    private int hongRun;
    /**
     * Has no JSONField name, so fastjson reads and writes it under its own property name, liangDu.
     */
    private int liangDu;

    public int getMeiBai() {
        return meiBai;
    }

    public void setMeiBai(int meiBai) {
        this.meiBai = meiBai;
    }

    public int getMoPi() {
        return moPi;
    }

    public void setMoPi(int moPi) {
        this.moPi = moPi;
    }

    public int getHongRun() {
        return hongRun;
    }

    public void setHongRun(int hongRun) {
        this.hongRun = hongRun;
    }

    public int getLiangDu() {
        return liangDu;
    }

    public void setLiangDu(int liangDu) {
        this.liangDu = liangDu;
    }
}
