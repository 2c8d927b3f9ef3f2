/*
 * Construction order matters to subclasses: processArguments and getLayoutId both run inside this
 * constructor, before a subclass's field initializers. They therefore can't rely on those fields,
 * and a value that processArguments stores in a field with an initializer is overwritten right
 * afterwards. The content view is attached to the parent only once the constructor has finished.
 */
package com.pelbelia.one.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * A call's camera push view, inflated from getLayoutId() into the parent view. The remote users'
 * videos show in the views of mRemoteViewList, the user of mRemoteUidList at the same index.
 */
public abstract class AbsChatLivePushViewHolder {
    protected Context mContext;
    protected boolean mCameraFront = true;
    protected boolean mFlashOpen;
    protected boolean mPaused;
    protected List<String> mRemoteUidList = new ArrayList<>();
    protected List<TXCloudVideoView> mRemoteViewList = new ArrayList<>();
    private ViewGroup mParentView;
    private View mContentView;

    public AbsChatLivePushViewHolder(Context context, ViewGroup parentView) {
        build(context, parentView);
    }

    /** Hands args to processArguments before the view is built. */
    public AbsChatLivePushViewHolder(Context context, ViewGroup parentView, Object... args) {
        // mContext and the content view are still null here, so processArguments may only store
        // its args.
        processArguments(args);
        build(context, parentView);
    }

    private void build(Context context, ViewGroup parentView) {
        mContext = context;
        mParentView = parentView;
        // Inflated with the parent to get its layout params but not attached, then added
        // explicitly.
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        parentView.addView(mContentView);
    }

    protected void processArguments(Object... args) {
    }

    protected abstract int getLayoutId();

    public void init() {
    }

    protected View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    /** A view where a remote user's video can show. */
    public void addRemoteView(TXCloudVideoView view) {
        mRemoteViewList.add(view);
    }

    public abstract void setBig(boolean big);

    public void release() {
        // Removes only the content view; the remote lists keep their entries.
        mParentView.removeView(mContentView);
    }
}
