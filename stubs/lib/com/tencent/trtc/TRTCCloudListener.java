/* Stand-in for the TRTC SDK's callbacks (com.tencent.trtc.TRTCCloudListener). */
package com.tencent.trtc;

import android.os.Bundle;

/**
 * Only three callbacks here; the SDK's listener also has onEnterRoom, onExitRoom and more.
 */
public abstract class TRTCCloudListener {

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    /** Processes each local camera frame before it is sent. */
    public interface TRTCVideoFrameListener {
        void onGLContextCreated();

        int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame srcFrame, TRTCCloudDef.TRTCVideoFrame dstFrame);

        void onGLContextDestory();
    }
}
