/*
 * Shows each VIP perk in an item_vip row, which must itself be a TextView, with the name above the
 * description.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.VipDetail;

import java.util.List;

public class VipDescAdapter extends BaseQuickAdapter<VipDetail> {

    public VipDescAdapter(Context context, List<VipDetail> data) {
        super(R.layout.item_vip, data);
    }

    /**
     * Concatenation turns a null name or desc into the text null.
     */
    @Override
    protected void convert(BaseViewHolder helper, VipDetail item) {
        ((TextView) helper.itemView).setText(item.name + "\n" + item.desc);
    }
}
