/*
 * Drives the video call screen, opened from the launcher's call button, and checks what it did to
 * the shared TRTCCloud, whose fields record room entry, the local view, camera, audio, beauty and
 * listeners. setUp signs in and destroys any shared cloud, so cloud() in each test returns the
 * instance this call used. The tests cover default and server-driven beauty, a failing beauty
 * reply, the on-screen controls, remote users and errors, and a release done twice. open() runs
 * the launcher first so that the config choosing the beauty path has arrived before the call
 * starts.
 */
package com.pelbelia.one.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.pelbelia.beauty.utils.SimpleDataManager;
import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.main.activity.LauncherActivity;
import com.pelbelia.one.R;
import com.pelbelia.server.AppServer;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoCallActivityTest {
    /**
     * Kept so that a test can edit the server's config before open().
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        AppServer.signIn(AppServer.UID, AppServer.TOKEN);
        // Without this, cloud() could return an instance left over from an earlier test.
        TRTCCloud.destroySharedInstance();
    }

    /** Opens the call from the launcher's entry once the config has arrived, and lets the beauty values arrive. */
    private ActivityController<VideoCallActivity> open() {
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        AppServer.settle();
        launcher.findViewById(com.pelbelia.main.R.id.btn_call).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // Built from the intent the launcher actually started, so the call gets exactly its
        // extras; setup() runs create, start and resume.
        ActivityController<VideoCallActivity> call = Robolectric.buildActivity(VideoCallActivity.class, intent).setup();
        AppServer.settle();
        return call;
    }

    private static TRTCCloud cloud() {
        // The activity's cloud is the shared one, so this reaches the same object the call
        // configured.
        return TRTCCloud.sharedInstance(null);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static int[] levels(TXBeautyManager beauty) {
        // The order is whiteness, beauty, ruddy, so {6, 5, 3} means whiteness 6, beauty 5 and
        // ruddy 3.
        return new int[]{beauty.whitenessLevel, beauty.beautyLevel, beauty.ruddyLevel};
    }

    @Test
    public void callEntersRoomWithPreviewPushAndDefaultBeauty() {
        VideoCallActivity activity = open().get();
        TRTCCloud cloud = cloud();
        assertTrue(cloud.inRoom);
        assertEquals(AppServer.UID, cloud.params.userId);
        assertEquals("8001", cloud.params.strRoomId);
        assertSame(activity.findViewById(R.id.camera_preview), cloud.localView);
        assertTrue(cloud.deviceManager.frontCamera);
        assertTrue(cloud.audioStarted);
        // Without the beauty switch the default levels are set and no frame listener is installed.
        assertArrayEquals(new int[]{6, 5, 3}, levels(cloud.beautyManager));
        assertNull(cloud.frameListener);
        // Filters are set through SimpleDataManager rather than the activity: index 2 sets a
        // filter bitmap and 0 removes it.
        SimpleDataManager.getInstance().setFilter(2);
        assertNotNull(cloud.beautyManager.filter);
        SimpleDataManager.getInstance().setFilter(0);
        assertNull(cloud.beautyManager.filter);
    }

    @Test
    public void meihuBeautyAppliesServerValuesAndRendersFrames() {
        // Set before open() so that the launcher's config turns this beauty path on.
        server.config.put("mh_beauty_switch", 1);
        open();
        TRTCCloud cloud = cloud();
        // Here the levels come from the server's beauty values: whiteness 40, beauty 60, ruddy 30.
        assertArrayEquals(new int[]{40, 60, 30}, levels(cloud.beautyManager));
        TRTCCloudDef.TRTCVideoFrame src = new TRTCCloudDef.TRTCVideoFrame();
        TRTCCloudDef.TRTCVideoFrame dst = new TRTCCloudDef.TRTCVideoFrame();
        src.texture.textureId = 5;
        // The listener renders into a texture of its own, so the returned id differs from the
        // source 5 and is also written into dst.
        int texture = cloud.frameListener.onProcessVideoFrame(src, dst);
        assertNotEquals(5, texture);
        assertEquals(texture, dst.texture.textureId);
    }

    @Test
    public void beautyReplyWithErrorCodeLeavesBeautyUntouched() {
        // For user 1002 the beauty reply carries an error code; the call still enters the room,
        // and all levels stay 0.
        AppServer.signIn("1002", "token-1002");
        open();
        assertTrue(cloud().inRoom);
        assertArrayEquals(new int[]{0, 0, 0}, levels(cloud().beautyManager));
    }

    @Test
    public void controlsActOnTheCall() {
        VideoCallActivity activity = open().get();
        TRTCCloud cloud = cloud();
        // btn_camera switches to the back camera, where the flash is allowed.
        click(activity, R.id.btn_camera);
        assertFalse(cloud.deviceManager.frontCamera);
        click(activity, R.id.btn_flash);
        assertTrue(cloud.deviceManager.torch);
        // Switching back to the front camera also turns the torch off.
        click(activity, R.id.btn_camera);
        assertFalse(cloud.deviceManager.torch);
        assertTrue(cloud.deviceManager.frontCamera);
        click(activity, R.id.btn_mute);
        assertFalse(cloud.audioStarted);
        click(activity, R.id.btn_mute);
        assertTrue(cloud.audioStarted);
        // Turning the camera off mutes the video and sets a mute image.
        click(activity, R.id.btn_camera_off);
        assertTrue(cloud.videoMuted);
        assertNotNull(cloud.muteImage);
        click(activity, R.id.btn_camera_off);
        assertFalse(cloud.videoMuted);
        // The same LayoutParams object is read after each click, so btn_small resizes it in place:
        // 120dp when small, then MATCH_PARENT again on the second click.
        ViewGroup.LayoutParams params = activity.findViewById(R.id.root).getLayoutParams();
        click(activity, R.id.btn_small);
        assertEquals(DpUtil.dp2px(120), params.width);
        click(activity, R.id.btn_small);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        // Calling stopPush directly stops the audio and detaches the local view.
        activity.mHolder.stopPush();
        assertFalse(cloud.audioStarted);
        assertNull(cloud.localView);
        click(activity, R.id.btn_hang_up);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void frontCameraFlashIsRefused() {
        VideoCallActivity activity = open().get();
        // The call starts on the front camera, so the flash is refused with the live_open_flash
        // toast and the torch stays off.
        click(activity, R.id.btn_flash);
        assertEquals(activity.getString(R.string.live_open_flash), ShadowToast.getTextOfLatestToast());
        assertFalse(cloud().deviceManager.torch);
    }

    @Test
    public void remoteUserVideoShowsInTheRemoteView() {
        VideoCallActivity activity = open().get();
        TRTCCloud cloud = cloud();
        // The cloud is fresh, so the first listener registered is the one the call added.
        TRTCCloudListener listener = cloud.listeners.get(0);
        listener.onUserVideoAvailable("1002", true);
        listener.onUserVideoAvailable("1003", true);
        // Only the first remote user with video gets the single remote view; 1003 is not shown
        // while 1002 holds it.
        assertEquals(1, cloud.remoteViews.size());
        assertSame(activity.findViewById(R.id.remote_view), cloud.remoteViews.get("1002"));
        listener.onRemoteUserLeaveRoom("1002", 0);
        assertTrue(cloud.remoteViews.isEmpty());
        // Errors are toasted as message(code), so -1301 with "camera busy" shows camera
        // busy(-1301).
        listener.onError(-1301, "camera busy", null);
        assertEquals("camera busy(-1301)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void releaseTwiceLeavesTheCallReleased() {
        ActivityController<VideoCallActivity> call = open();
        TRTCCloud cloud = cloud();
        // Destroying runs the activity's own teardown; the explicit second release checks that
        // releasing again neither throws nor undoes it.
        call.pause().stop().destroy();
        call.get().mHolder.release();
        assertFalse(cloud.inRoom || cloud.audioStarted);
        assertNull(cloud.localView);
        assertTrue(cloud.listeners.isEmpty());
        // Release also destroyed the shared instance, so cloud() now creates a new one.
        assertNotSame(cloud, cloud());
    }
}
