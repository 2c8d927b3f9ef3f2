/*
 * Shows VIP price options as a name over a ¥ amount and marks one of them as selected; setChecked
 * moves the mark and redraws every row.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.VipBuyBean;

import java.util.List;

public class VipPriceAdapter2 extends BaseQuickAdapter<VipBuyBean> {
    /**
     * Starts at 0, so the first row shows as selected before any setChecked; an index outside the
     * list selects no row.
     */
    private int mSelectIndex;

    public VipPriceAdapter2(Context context, List<VipBuyBean> data) {
        super(R.layout.item_vip, data);
    }

    public void setChecked(int position) {
        mSelectIndex = position;
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipBuyBean item) {
        ((TextView) helper.itemView).setText(item.getName() + "\n¥" + item.getMoney());
        helper.itemView.setSelected(helper.getLayoutPosition() == mSelectIndex);
    }
}
