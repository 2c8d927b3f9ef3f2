/*
 * Shows binding applications as rows of name, add time and state; addData only appends, so feeding
 * the same list twice shows every row twice.
 */
package com.pelbelia.main.adapter;

import android.content.Context;

import com.pelbelia.common.bean.ShareBindListBean;

import java.util.List;

public class ApplyRecordAdapter extends RecordAdapter<ShareBindListBean.DataDTO> {

    public ApplyRecordAdapter(Context context) {
    }

    public void addData(List<ShareBindListBean.DataDTO> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    String[] texts(ShareBindListBean.DataDTO item) {
        return new String[]{item.getName(), item.getAddtime(), item.getState()};
    }
}
