package com.pelbelia.main.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.VipDetail;

import java.util.List;

/**
 * The SVIP privileges.
 */
public class VipDescAdapter extends BaseQuickAdapter<VipDetail> {

    public VipDescAdapter(Context context, List<VipDetail> data) {
        super(R.layout.item_vip, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipDetail item) {
        helper.setText(R.id.text, item.name + "\n" + item.desc);
    }
}
