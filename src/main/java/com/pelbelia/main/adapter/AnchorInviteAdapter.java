/*
 * Fills record rows from a fastjson array of invite objects, showing each row's name, addtime and
 * reward in that order.
 */
package com.pelbelia.main.adapter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class AnchorInviteAdapter extends RecordAdapter<Object> {

    public AnchorInviteAdapter(Context context) {
    }

    /** Page 1 replaces the rows; a later page is appended to them. */
    public void setData(JSONArray array, int page) {
        if (page == 1) {
            mList.clear();
        }
        mList.addAll(array);
        notifyDataSetChanged();
    }

    @Override
    String[] texts(Object item) {
        // An element that is not an object fails this cast at bind time, not when setData adds it.
        JSONObject row = (JSONObject) item;
        return new String[]{row.getString("name"), row.getString("addtime"), row.getString("reward")};
    }
}
