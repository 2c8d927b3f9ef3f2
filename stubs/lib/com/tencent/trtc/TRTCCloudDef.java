/* Stand-in for the TRTC SDK's definitions (com.tencent.trtc.TRTCCloudDef): room params and frames. */
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;

    /**
     * Only two fields here; the SDK's params also carry sdkAppId, userSig and roomId.
     */
    public static class TRTCParams {
        public String userId;
        public String strRoomId;
    }

    public static class TRTCTexture {
        public int textureId;
    }

    public static class TRTCVideoFrame {
        public TRTCTexture texture = new TRTCTexture();
        public int width;
        public int height;
    }
}
