/*
 * Runs the local camera and microphone side of a live chat through a TRTC cloud instance. init
 * enters the room through EnterRoomUtils, registers a listener that shares the parent's remote uid
 * and view lists, and fetches beauty settings from the server in the background. Those settings
 * pick one of two beauty pipelines, depending on CommonAppConfig. Changes made in either pipeline
 * reach the SDK through one shared IBeautyEffectListener. release frees the beauty data, stops
 * pushing, exits the room and destroys the shared TRTC instance, in that order.
 */
package com.pelbelia.one.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.pelbelia.beauty.bean.MeiYanValueBean;
import com.pelbelia.beauty.interfaces.IBeautyEffectListener;
import com.pelbelia.beauty.utils.MhDataManager;
import com.pelbelia.beauty.utils.SimpleDataManager;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.http.CommonHttpUtil;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.BitmapUtil;
import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.SpUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.one.R;
import com.pelbelia.one.activity.EnterRoomUtils;
import com.pelbelia.one.activity.TRTCCloudImplListener;

public class ChatLivePushTxViewHolder extends AbsChatLivePushViewHolder {

    private static final String TAG = "ChatLivePushTxViewHolder";
    private TXCloudVideoView mTXCloudVideoView;
    private TRTCCloud mTRTCCloud;//腾讯云视频通话SDK
    /**
     * Set by startPush and cleared by stopPush, so the stop work runs at most once for each start.
     */
    private boolean mPushStarted;
    private View mRoot;
    /**
     * Size the root currently has; init sets it to true, so a first setBig(true) does nothing.
     */
    private boolean mBig;
    private String userId;
    private String roomId;

    public ChatLivePushTxViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public ChatLivePushTxViewHolder(Context context, ViewGroup parentView, String userId, String roomId) {
        super(context, parentView, userId, roomId);
    }

    /**
     * Expects at least two arguments, both Strings, in the order userId then roomId; fewer
     * arguments or other types throw.
     */
    @Override
    protected void processArguments(Object... args) {
        userId = (String) args[0];
        roomId = (String) args[1];
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_live_push_tx;
    }

    @Override
    public void init() {
        super.init();
        // The preview view must be found before enterRoom, which receives it.
        mRoot = findViewById(R.id.root);
        mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.camera_preview);
        mBig = true;
        // The request runs before mTRTCCloud is assigned below; its callback checks mTRTCCloud
        // itself.
        getBeautyValue();
        // 创建实例
        mTRTCCloud = EnterRoomUtils.enterRoom(mContext, mCameraFront, userId, roomId, mTXCloudVideoView);
        mTRTCCloud.setGSensorMode(0);
        // Gives the listener the parent's remote uid and view lists, which it shares with this
        // holder.
        mTRTCCloud.addListener(new TRTCCloudImplListener<>(mContext, this,mTRTCCloud, mRemoteUidList, mRemoteViewList));
    }

    /**
     * 获取美颜配置
     */
    private void getBeautyValue() {
        CommonHttpUtil.getBeautyValue(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 with at least one entry is used; info[0] is a JSON object whose
                // "meihu" part feeds the MH path and whose "moren" part feeds the simple path.
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    if (CommonAppConfig.getInstance().isMhBeautyEnable()) {
                        // If the response arrives while mTRTCCloud is still null, the MH path sets
                        // up nothing.
                        if (mTRTCCloud != null) {
                            // The manager is initialised and given the listener before frame
                            // processing is hooked in, so render has a ready manager.
                            MhDataManager.getInstance().init().setMeiYanChangedListener(getMeiYanChangedListener());
                            // 2: 2D纹理格式, 3: 纹理缓冲类型
                            mTRTCCloud.setLocalVideoProcessListener(2, 3,
                                    new TRTCCloudListener.TRTCVideoFrameListener() {
                                        @Override
                                        public void onGLContextCreated() {

                                        }

                                        @Override
                                        public int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame srcFrame, TRTCCloudDef.TRTCVideoFrame dstFrame) {
                                            // Each camera frame's texture goes through
                                            // MhDataManager.render; the texture id it returns
                                            // becomes the output frame's texture and the return
                                            // value.
                                            dstFrame.texture.textureId = MhDataManager.getInstance().render(srcFrame.texture.textureId, srcFrame.width, srcFrame.height);
                                            return dstFrame.texture.textureId;
                                        }

                                        @Override
                                        public void onGLContextDestory() {
                                            // The MH resources live with the SDK's GL context, so
                                            // they are freed when that context is torn down.
                                            MhDataManager.getInstance().release();
                                        }
                                    });
                            JSONObject meihu = obj.getJSONObject("meihu");
                            MeiYanValueBean valueBean = null;
                            // ishave 0 means use the settings saved locally under "config"; any
                            // other value means use the server's "preinstall" values.
                            if (meihu.getIntValue("ishave") == 0) {
                                try {
                                    String meiyan = SpUtil.getInstance().getStringValue("config");
                                    if (!TextUtils.isEmpty(meiyan)) {
                                        // A parse failure is caught and leaves valueBean null, so
                                        // the default bean below is used.
                                        valueBean = JSON.parseObject(meiyan, MeiYanValueBean.class);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                valueBean = JSON.parseObject(meihu.getString("preinstall"), MeiYanValueBean.class);
                            }
                            if (valueBean == null) {
                                valueBean = new MeiYanValueBean();
                            }
                            // Brightness is set to 50 whatever the source of the other values.
                            valueBean.setLiangDu(50);
                            MhDataManager.getInstance()
                                    .setMeiYanValue(valueBean)
                                    .useMeiYan()
                                    .restoreBeautyValue();
                        }
                    } else {
                        int bingfu, mopi, ziran;
                        JSONObject object = obj.getJSONObject("moren");
                        // Same ishave rule as the MH path, with all three levels starting at 0.
                        if (object.getIntValue("ishave") == 0) {
                            bingfu = 0;
                            mopi = 0;
                            ziran = 0;
                            try {
                                String mhData = SpUtil.getInstance().getStringValue("config");
                                if (!TextUtils.isEmpty(mhData)) {
                                    // If parsing throws, any level already read is kept and the
                                    // rest stay 0.
                                    JSONObject savedValues = JSON.parseObject(mhData);
                                    bingfu = savedValues.getIntValue("skin_whiting");
                                    mopi = savedValues.getIntValue("skin_smooth");
                                    ziran = savedValues.getIntValue("skin_tenderness");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            JSONObject preinstall = object.getJSONObject("preinstall");
                            bingfu = preinstall.getIntValue("skin_whiting");
                            mopi = preinstall.getIntValue("skin_smooth");
                            ziran = preinstall.getIntValue("skin_tenderness");
                        }
                        // The listener is attached before setData hands over the three levels.
                        SimpleDataManager.getInstance().create().setMeiYanChangedListener(getMeiYanChangedListener());
                        SimpleDataManager.getInstance().setData(bingfu, mopi, ziran);
                    }
                }
            }
        });
    }


    private IBeautyEffectListener getMeiYanChangedListener() {
        return new IBeautyEffectListener() {
            @Override
            public void onMeiYanChanged(int beauty, boolean beautyChanged, int whiteValue, boolean whiteChanged, int liangdu, boolean liangduChanged) {
                // All three levels are reapplied when any one flag is set: beauty 5, white 3 and
                // liangdu 2 with only whiteChanged true still calls setBeautyLevel(5),
                // setWhitenessLevel(3) and setRuddyLevel(2).
                if (beautyChanged || whiteChanged || liangduChanged) {
                    if (mTRTCCloud != null) {
                        // The style is set before the levels.
                        mTRTCCloud.getBeautyManager().setBeautyStyle(0);
                        mTRTCCloud.getBeautyManager().setBeautyLevel(beauty);
                        mTRTCCloud.getBeautyManager().setWhitenessLevel(whiteValue);
                        mTRTCCloud.getBeautyManager().setRuddyLevel(liangdu);
                    }
                }
            }


            @Override
            public boolean isUseMhFilter() {
                return true;
            }


            @Override
            public boolean isTieZhiEnable() {
                return true;
            }


            @Override
            public void onFilterChanged(int index) {
                // Filters go to the SDK only when MH beauty is off.
                if (!CommonAppConfig.getInstance().isMhBeautyEnable()) {
                    if (mTRTCCloud != null) {
                        TXBeautyManager beautyManager = mTRTCCloud.getBeautyManager();
                        if (beautyManager != null) {
                            // Index 0 clears the filter; any other index is turned into a bitmap
                            // by BitmapUtil.
                            if (index == 0) {
                                beautyManager.setFilter(null);
                            } else {
                                Bitmap bitmap = BitmapUtil.getInstance().decodeBitmap(index);
                                beautyManager.setFilter(bitmap);
                            }
                        }
                    }
                }

            }
        };
    }


    @Override
    public void setBig(boolean big) {
        // Does nothing before init sets mRoot, or when the size is unchanged.
        if (mRoot == null || mBig == big) {
            return;
        }
        mBig = big;
        // The cast assumes the root sits in a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRoot.getLayoutParams();
        if (mBig) {
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            params.topMargin = 0;
            params.rightMargin = 0;
            params.gravity = Gravity.NO_GRAVITY;
        } else {
            //如果当前不是大屏
            params.width = DpUtil.dp2px(120);
            // The small window is 120 by 160 dp, right-aligned, 35 dp from the top and 5 dp from
            // the right.
            params.height = DpUtil.dp2px(160);
            params.topMargin = DpUtil.dp2px(35);
            params.rightMargin = DpUtil.dp2px(5);
            params.gravity = Gravity.RIGHT;

        }
        // Applies the changed layout params.
        mRoot.requestLayout();
    }

    /**
     * 切换摄像头
     */
    public void toggleCamera() {
        if (mTRTCCloud != null) {
            // toggleFlash flips the flag and turns the torch off, so a lit torch is not carried
            // over to the new camera.
            if (mFlashOpen) {
                toggleFlash();
            }
            // Receives the other camera; the flag is flipped right after.
            mTRTCCloud.getDeviceManager().switchCamera(!mCameraFront);
            mCameraFront = !mCameraFront;
        }
    }

    /**
     * 切换麦克风
     */
    public void setMute(boolean mute) {
        if (mTRTCCloud != null) {
            if (mute) {
                ToastUtil.show("开启静音");
                mTRTCCloud.stopLocalAudio();
            } else {
                ToastUtil.show("关闭静音");
                mTRTCCloud.startLocalAudio(2);
            }
        }
    }

    /**
     * 切换闪光灯
     */
    public void toggleFlash() {
        // The front camera has no torch here, so a toast is shown and the flag stays unchanged.
        if (mCameraFront) {
            ToastUtil.show(R.string.live_open_flash);
            return;
        }
        mFlashOpen = !mFlashOpen;
        // No null check is made on mTRTCCloud here, unlike toggleCamera.
        mTRTCCloud.getDeviceManager().enableCameraTorch(mFlashOpen);
    }

    /**
     * 开始推流
     */
    public void startPush(String pushUrl, boolean useCamera) {
        // Only audio is started here; video preview starts separately through startCameraPreview.
        if (useCamera) {
            mTRTCCloud.startLocalAudio(2);
        }
        // Set even when no audio was started, so stopPush still runs its stop calls.
        mPushStarted = true;


    }

    public void startCameraPreview() {
        if (mTRTCCloud != null) {
            mTRTCCloud.startLocalPreview(mCameraFront, mTXCloudVideoView);
        }
    }


    /**
     * 停止推流
     */
    public void stopPush() {
        // Stop errors are logged, not thrown, so release always goes on to exitRoom.
        try {
            if (mPushStarted) {
                mPushStarted = false;
                if (mTRTCCloud != null) {
                    mTRTCCloud.stopLocalAudio();
                    mTRTCCloud.stopLocalPreview();
                }
            }
        } catch (Exception e) {
            L.e("---e----" + e.toString());
        }

    }

    /**
     * 关闭摄像头画面，显示暂停图片
     */
    public void showCameraImg() {
        // Decoded without density scaling by decodeResource; the image is set before the video is
        // muted, so it is ready when the mute takes effect.
        Bitmap bitmap = decodeResource(mContext.getResources(), R.mipmap.bg_live_tx_pause);
        mTRTCCloud.setVideoMuteImage(bitmap, 5);
        mTRTCCloud.muteLocalVideo(0, true);
    }

    /**
     * 恢复摄像头画面
     */
    public void hideCameraImg() {
        // Undoes showCameraImg's mute, using the same stream argument.
        mTRTCCloud.muteLocalVideo(0, false);
    }


    public void onPause() {
        // Only records the state in the parent's flag; the TRTC instance is not touched.
        mPaused = true;
    }


    public void onResume() {
        mPaused = false;
    }

    @Override
    public void release() {
        // Frees whichever beauty manager the same config check chose in getBeautyValue.
        if (CommonAppConfig.getInstance().isMhBeautyEnable()) {
            MhDataManager.getInstance().release();
        } else {
            SimpleDataManager.getInstance().release();
        }
        stopPush();
        // exitRoom repeats the stop calls, so audio and preview stop even when no push was
        // started.
        exitRoom();
        super.release();
    }

    private void exitRoom() {
        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.exitRoom();
            // The listener is removed after leaving the room, so the exit callbacks can still
            // reach it.
            mTRTCCloud.setListener(null);
        }
        // Once this is null, the null checks in other methods skip their SDK calls; the shared
        // instance is destroyed even when it was already null.
        mTRTCCloud = null;
        TRTCCloud.destroySharedInstance();
    }




    private Bitmap decodeResource(Resources resources, int id) {
        TypedValue value = new TypedValue();
        // Reading the resource's value only serves to fill value.density. Setting inTargetDensity
        // to that density stops BitmapFactory from scaling the bitmap.
        resources.getValue(id, value, true);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, id, opts);
    }
}
