/*
 * The uid list and view list it is given stay paired by index: a uid's slot in mRemoteUidList
 * picks its view in mRemoteViewList, and null marks a free slot. A freed slot is reused before the
 * uid list grows, and the list never grows past the number of views.
 */
package com.pelbelia.one.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudListener;

import java.util.List;

/**
 * Shows each remote user's video in a free view of the holder, stops it when the user goes,
 * and reports the call's errors.
 */
public class TRTCCloudImplListener<T> extends TRTCCloudListener {
    private final Context mContext;
    private final TRTCCloud mTRTCCloud;
    private final List<String> mRemoteUidList;
    private final List<TXCloudVideoView> mRemoteViewList;

    public TRTCCloudImplListener(Context context, T holder, TRTCCloud trtcCloud, List<String> remoteUidList, List<TXCloudVideoView> remoteViewList) {
        mContext = context;
        mTRTCCloud = trtcCloud;
        mRemoteUidList = remoteUidList;
        mRemoteViewList = remoteViewList;
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        if (!available) {
            // Video going off is handled like leaving, so the slot frees at once.
            onRemoteUserLeaveRoom(userId, 0);
            return;
        }
        // With two views, uids [a, null] give index 1, so b takes slot 1. With [a, b] there is no
        // null and the size equals the view count, so c is ignored, as is an a that is already
        // listed.
        int index = mRemoteUidList.indexOf(null);
        if (mRemoteUidList.contains(userId) || index < 0 && mRemoteUidList.size() == mRemoteViewList.size()) {
            return;
        }
        // No free slot but fewer uids than views: a null is appended here and overwritten below.
        if (index < 0) {
            index = mRemoteUidList.size();
            mRemoteUidList.add(null);
        }
        mRemoteUidList.set(index, userId);
        mTRTCCloud.startRemoteView(userId, mRemoteViewList.get(index));
    }

    /** Stops the user's video and frees its view (its place in the uid list becomes null). */
    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        int index = mRemoteUidList.indexOf(userId);
        if (index >= 0) {
            mRemoteUidList.set(index, null);
            mTRTCCloud.stopRemoteView(userId);
        }
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        Toast.makeText(mContext, errMsg + "(" + errCode + ")", Toast.LENGTH_SHORT).show();
    }
}
