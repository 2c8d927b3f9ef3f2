/*
 * Adds nothing to VipDescAdapter and lists VIP perks the same way.
 */
package com.pelbelia.main.adapter;

import android.content.Context;

import com.pelbelia.main.bean.VipDetail;

import java.util.List;

public class VipDescAdapter1 extends VipDescAdapter {

    public VipDescAdapter1(Context context, List<VipDetail> data) {
        super(context, data);
    }
}
