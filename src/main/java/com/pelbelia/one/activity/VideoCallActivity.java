/*
 * Builds the call holder from the userId and roomId extras, gives it the one remote view as its
 * only remote video slot, then calls init and startPush in that order. Each button forwards to one
 * holder call. Lifecycle calls go on to the holder: onResume and onPause after super, release
 * before super.onDestroy.
 */
package com.pelbelia.one.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.one.R;
import com.pelbelia.one.views.ChatLivePushTxViewHolder;

/**
 * A one-to-one video call: the camera push view over the remote user's video, and its controls.
 */
public class VideoCallActivity extends AbsActivity {
    ChatLivePushTxViewHolder mHolder;

    public static void forward(Context context, String userId, String roomId) {
        context.startActivity(new Intent(context, VideoCallActivity.class).putExtra("userId", userId).putExtra("roomId", roomId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_call;
    }

    @Override
    protected void main() {
        // The container must be a ViewGroup, since the holder adds its content view to it.
        mHolder = new ChatLivePushTxViewHolder(mContext, findViewById(R.id.container),
                getIntent().getStringExtra("userId"), getIntent().getStringExtra("roomId"));
        // Added before init, so the view is already in the holder's list when init runs.
        mHolder.addRemoteView(findViewById(R.id.remote_view));
        mHolder.init();
        mHolder.startPush(null, true);
        findViewById(R.id.btn_camera).setOnClickListener(v -> mHolder.toggleCamera());
        findViewById(R.id.btn_flash).setOnClickListener(v -> mHolder.toggleFlash());
        ((CompoundButton) findViewById(R.id.btn_mute)).setOnCheckedChangeListener((v, on) -> mHolder.setMute(on));
        ((CompoundButton) findViewById(R.id.btn_camera_off)).setOnCheckedChangeListener((v, on) -> {
            if (on) {
                mHolder.showCameraImg();
            } else {
                mHolder.hideCameraImg();
            }
        });
        ((CompoundButton) findViewById(R.id.btn_small)).setOnCheckedChangeListener((v, on) -> mHolder.setBig(!on));
        // Hanging up only finishes the activity; the holder is released in onDestroy.
        findViewById(R.id.btn_hang_up).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHolder.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHolder.onPause();
    }

    @Override
    protected void onDestroy() {
        mHolder.release();
        super.onDestroy();
    }
}
