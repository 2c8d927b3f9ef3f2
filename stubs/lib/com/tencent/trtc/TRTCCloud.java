/*
 * Stand-in for the TRTC SDK's call service (com.tencent.trtc.TRTCCloud), served only as native code
 * that cannot load here: it keeps the state it is given for a run or test to read, and shows a
 * running preview or remote video as a flat colour in its view. A test plays a remote user by
 * calling the listeners.
 */
package com.tencent.trtc;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRTCCloud {
    private static final int PREVIEW_COLOR = 0xFF2E7D32;
    private static final int REMOTE_COLOR = 0xFF1565C0;
    private static TRTCCloud sInstance;
    public final List<TRTCCloudListener> listeners = new ArrayList<>();
    public final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    public final TXBeautyManager beautyManager = new TXBeautyManager();
    public final TXDeviceManager deviceManager = new TXDeviceManager();
    public TRTCCloudDef.TRTCParams params;
    public boolean inRoom, audioStarted, videoMuted;
    public int scene, gSensorMode, audioQuality, muteImageFps, frameFormat, frameBufferType;
    public TXCloudVideoView localView;
    public Bitmap muteImage;
    public TRTCCloudListener.TRTCVideoFrameListener frameListener;

    /**
     * The context is ignored here, unlike the SDK, which sets itself up with it.
     */
    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        sInstance = null;
    }

    /**
     * Nothing is checked and no listener is told, unlike the SDK, which reports the result through
     * onEnterRoom.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        this.params = params;
        this.scene = scene;
        inRoom = true;
    }

    /**
     * Remote views are dropped at once and no onExitRoom is sent, unlike the SDK.
     */
    public void exitRoom() {
        for (String userId : new ArrayList<>(remoteViews.keySet())) {
            stopRemoteView(userId);
        }
        inRoom = false;
    }

    public void addListener(TRTCCloudListener listener) {
        listeners.add(listener);
    }

    /** Makes this the only listener; null removes them all. */
    public void setListener(TRTCCloudListener listener) {
        listeners.clear();
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void setGSensorMode(int mode) {
        gSensorMode = mode;
    }

    /**
     * The frame listener is only stored and never called, so no frame is processed, unlike the
     * SDK.
     */
    public void setLocalVideoProcessListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoFrameListener listener) {
        frameFormat = pixelFormat;
        frameBufferType = bufferType;
        frameListener = listener;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        deviceManager.frontCamera = frontCamera;
        localView = view;
        view.setBackgroundColor(PREVIEW_COLOR);
    }

    public void stopLocalPreview() {
        if (localView != null) {
            localView.setBackground(null);
        }
        localView = null;
    }

    public void startLocalAudio(int quality) {
        audioQuality = quality;
        audioStarted = true;
    }

    public void stopLocalAudio() {
        audioStarted = false;
    }

    public void setVideoMuteImage(Bitmap image, int fps) {
        muteImage = image;
        muteImageFps = fps;
    }

    /**
     * streamType is ignored and every call sets the one flag, where the SDK mutes only the given
     * stream type.
     */
    public void muteLocalVideo(int streamType, boolean mute) {
        videoMuted = mute;
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        remoteViews.put(userId, view);
        view.setBackgroundColor(REMOTE_COLOR);
    }

    public void stopRemoteView(String userId) {
        TXCloudVideoView view = remoteViews.remove(userId);
        if (view != null) {
            view.setBackground(null);
        }
    }
}
