/*
 * Sets the user and the string room id on fresh TRTC params, enters the room in video call mode on
 * the shared TRTCCloud instance, starts the camera preview, and returns that instance so the
 * caller can keep driving it.
 */
package com.pelbelia.one.activity;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

public class EnterRoomUtils {

    /** Enters the video call room as the user and shows the camera's preview in videoView. */
    public static TRTCCloud enterRoom(Context context, boolean cameraFront, String userId, String roomId, TXCloudVideoView videoView) {
        TRTCCloud cloud = TRTCCloud.sharedInstance(context);
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.userId = userId;
        params.strRoomId = roomId;
        cloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        cloud.startLocalPreview(cameraFront, videoView);
        return cloud;
    }
}
