/*
 * Adds nothing to VipPriceAdapter2 and shows and selects prices the same way.
 */
package com.pelbelia.main.adapter;

import android.content.Context;

import com.pelbelia.main.bean.VipBuyBean;

import java.util.List;

public class VipPriceAdapter1 extends VipPriceAdapter2 {

    public VipPriceAdapter1(Context context, List<VipBuyBean> data) {
        super(context, data);
    }
}
