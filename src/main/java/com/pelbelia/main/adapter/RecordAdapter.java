/*
 * Base for record lists: subclasses keep their rows in mList and turn each row into texts, which
 * are written into an item_record row. The anonymous ViewHolder caches nothing, so the children
 * are looked up on every bind.
 */
package com.pelbelia.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelia.main.R;

import java.util.ArrayList;
import java.util.List;

/** A list whose rows show a name, a time and a value. */
abstract class RecordAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final List<T> mList = new ArrayList<>();

    abstract String[] texts(T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String[] texts = texts(mList.get(position));
        // The i-th text goes to the i-th child, so texts() must not return more entries than the
        // row has TextView children.
        for (int i = 0; i < texts.length; i++) {
            ((TextView) ((ViewGroup) holder.itemView).getChildAt(i)).setText(texts[i]);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
