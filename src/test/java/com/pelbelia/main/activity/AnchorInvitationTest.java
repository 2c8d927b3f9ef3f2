/*
 * Robolectric tests of the invite flow against a local AppServer: each test starts from
 * LauncherActivity, clicks through to a screen, and checks lists, dialogs, toasts, the clipboard
 * and started intents. The system starts no activity here; next() takes the intent the last screen
 * fired, checks its target and builds that screen by hand. Every click, drag and start is followed
 * by AppServer.settle(), so the assertions come after it.
 */
package com.pelbelia.main.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelbelia.common.HtmlConfig;
import com.pelbelia.main.R;
import com.pelbelia.server.AppServer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnchorInvitationTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts signed in as AppServer.UID; tests that need another user or a stale
        // token sign in again.
        AppServer.start();
        AppServer.signIn(AppServer.UID, AppServer.TOKEN);
    }

    @Test
    public void invitesPageOnPullUpAndReloadOnPullDown() {
        // The list opens with 10 rows, a pull-up brings it to 12, a second pull-up adds none, and
        // a pull-down reloads it back to 10.
        Activity a = share();
        assertEquals(10, rows(a, R.id.rv));
        drag(a, -300);
        assertEquals(12, rows(a, R.id.rv));
        drag(a, -300);
        assertEquals(12, rows(a, R.id.rv));
        drag(a, 300);
        assertEquals(10, rows(a, R.id.rv));
    }

    @Test
    public void failedRefreshShowsEmptyViewAndServerMessage() {
        Activity a = share();
        // The stale token is set after the screen has loaded, so only the refresh fails.
        AppServer.signIn(AppServer.UID, "stale");
        drag(a, 300);
        assertEquals(View.GONE, a.findViewById(R.id.ll_data).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_empty_data).getVisibility());
        assertEquals("登录信息过期,请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unauthenticatedUserIsAskedToAuthenticate() {
        Activity a = share();
        assertEquals("实名认证", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The negative button closes the share screen and starts nothing; the positive one closes
        // it and opens AuthActivity, so share() must open a new screen in between.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        a = share();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());
        next(a, AuthActivity.class);
    }

    @Test
    public void authGivesShareCode() {
        Activity auth = Robolectric.setupActivity(AuthActivity.class);
        // The first submit lacks a card number and is refused locally; after a full submit, the
        // share screen shows this user's code.
        type(auth, R.id.et_name, "张三");
        click(auth, R.id.btn_submit);
        assertEquals("请填写真实姓名和身份证号", ShadowToast.getTextOfLatestToast());
        type(auth, R.id.et_card_no, "110101199001011234");
        click(auth, R.id.btn_submit);
        assertTrue(auth.isFinishing());
        assertEquals("PB1001", text(share(), R.id.share_code));
    }

    @Test
    public void copiesCodeAndInvitesByLinkWeChatAndPoster() throws Exception {
        AppServer.signIn("1002", "token-1002");
        Activity a = share();
        ClipboardManager clipboard = a.getSystemService(ClipboardManager.class);
        click(a, R.id.img_copy);
        assertEquals("PB1002", clipboard.getText());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        String url = HtmlConfig.SHARE_URL + "PB1002";
        invite(a, R.id.btn_link);
        assertEquals(url, clipboard.getText());
        invite(a, R.id.btn_wx);
        assertEquals("分享失败，请先安装微信", ShadowToast.getTextOfLatestToast());
        // WeChat sharing only toasts until a package with WeChat's name and the SDK's expected
        // signature is installed; the signature is read from the SDK class so that both agree.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(ReflectionHelpers.<String>getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(a.getPackageManager()).installPackage(weChat);
        invite(a, R.id.btn_wx);
        Intent sent = shadowOf(a.getApplication()).getNextStartedActivity();
        // The share request comes out as an activity intent, so its extras rebuild the request,
        // whose title, description, page URL and thumbnail size are then compared.
        WXMediaMessage msg = new SendMessageToWX.Req(sent.getExtras()).message;
        assertEquals("邀请你一起来直播 填写我的邀请码，开播领奖励 " + url + " 67",
                msg.title + " " + msg.description + " " + ((WXWebpageObject) msg.mediaObject).webpageUrl + " " + msg.thumbData.length);
        invite(a, R.id.btn_posters);
        Activity poster = next(a, PostersActivity.class);
        assertEquals("PB1002", text(poster, R.id.tv_code));
        assertEquals(url, text(poster, R.id.tv_url));
    }

    @Test
    public void recordsShowInviteRewardsAndBindingApplications() {
        // For the default user, anchor records have 10 rows and binding applications have none;
        // applying with code PB1002 then makes the record screen show the new entry.
        assertEquals(10, rows(open(R.id.btn_anchor_record, ApplyRecordActivity.class), R.id.recyclerView));
        Activity record = open(R.id.btn_apply_record, ApplyRecordActivity.class);
        assertEquals(View.VISIBLE, record.findViewById(R.id.empty_layout).getVisibility());
        Activity a = share();
        click(a, R.id.tv_binding);
        Activity binding = next(a, AutonomousBindingActivity.class);
        click(binding, R.id.btn_apply);
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        type(binding, R.id.et_code, "PB1002");
        click(binding, R.id.btn_apply);
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
        click(binding, R.id.tv_record);
        record = next(binding, ApplyRecordActivity.class);
        assertEquals(View.GONE, record.findViewById(R.id.empty_layout).getVisibility());
        assertEquals("阿杰", text(record, R.id.tv_name));
    }

    private static Activity share() {
        return open(R.id.btn_anchor_share, AnchorShareActivity.class);
    }

    private static Activity open(int launcherButton, Class<? extends Activity> type) {
        Activity launcher = Robolectric.setupActivity(LauncherActivity.class);
        click(launcher, launcherButton);
        return next(launcher, type);
    }

    private static Activity next(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the captured intent, so its extras arrive as a real start would deliver them.
        Activity next = Robolectric.buildActivity(type, intent).setup().get();
        AppServer.settle();
        return next;
    }

    private static void click(View v) {
        v.performClick();
        AppServer.settle();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /**
     * Opens the invite dialog, then clicks an option in whichever dialog was shown last.
     */
    private static void invite(Activity a, int item) {
        click(a, R.id.btn_invite);
        click(ShadowDialog.getLatestDialog().findViewById(item));
    }

    /** Scrolls the list to its end (dy < 0) or top, then drags dy over it. */
    private static void drag(Activity a, int dy) {
        // The scroll overshoots either end: dy -300 scrolls 30000 pixels down to the end, and dy
        // 300 scrolls back to the top.
        a.findViewById(R.id.rv).scrollBy(0, -dy * 100);
        View v = a.findViewById(R.id.rvRefresh);
        // Down at y 200, then move and up at 200 + dy: -300 drags the finger up for load-more, and
        // 300 drags it down for refresh.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 9, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 9, 200 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 9, 200 + dy, 0));
        AppServer.settle();
    }

    /**
     * Counts adapter items, so rows off screen count too.
     */
    private static int rows(Activity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    /**
     * Sets the text without key events, which is enough since the screens read it only on click.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
