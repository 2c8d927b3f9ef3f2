/*
 * Drives the VIP purchase screen against the fake AppServer, whose Vips maps hold the user's
 * coins, membership ends and orders. setUp signs in before the activity starts and then settles,
 * so the price lists are loaded when a test begins. The tests cover the lists on each tab, the
 * agreement box that gates paying, coin purchases, and every other pay row. The private helpers
 * click through performClick and then settle(), and pay() chains them: pick a price, tick the
 * agreement, open the pay dialog, fill name and number, click a row, and read the dialog title.
 */
package com.pelbelia.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.VipPriceAdapter2;
import com.pelbelia.main.bean.VipBuyBean;
import com.pelbelia.server.AppServer;
import com.pelbelia.server.Vips;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

@RunWith(RobolectricTestRunner.class)
public class VipCenterActivityTest {
    private VipCenterActivity activity;

    @Before
    public void setUp() throws Exception {
        AppServer.start();
        AppServer.signIn(AppServer.UID, AppServer.TOKEN);
        activity = Robolectric.setupActivity(VipCenterActivity.class);
        AppServer.settle();
    }

    @Test
    public void tabsShowPricesPrivilegesPayText() {
        // vip_details_recy is the three-row list; the prices live in vip_details_recy_open (see
        // prices()).
        assertEquals(3, ((RecyclerView) view(R.id.vip_details_recy)).getAdapter().getItemCount());
        // With the default data the price at index 2 starts selected, and the pay button shows its
        // amount, 598.
        assertEquals(2, ((VipPriceAdapter2) prices().getAdapter()).getSelectIndex());
        assertEquals("立即支付598元", payText());
        pick(0);
        assertTrue(prices().getChildAt(0).isSelected());
        assertEquals("立即支付30元", payText());
        // The svip tab swaps in its own prices, so the button text now comes from that list, 688.
        click(R.id.tab_svip);
        assertEquals("立即支付688元", payText());
    }

    @Test
    public void agreeBoxNeededTogglesAndLinksTheAgreement() {
        // With the box unticked the pay button only toasts, and no pay dialog is opened.
        click(R.id.mRelative_Pay);
        assertEquals("请仔细阅读会员协议条款并勾选", getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // Clicks go to agree_cb while agreed() reads the vip_agree CheckBox, so these lines check
        // that each click toggles that box.
        click(R.id.agree_cb);
        assertTrue(agreed());
        click(R.id.agree_cb);
        assertFalse(agreed());
        click(R.id.privacy_tv);
        // The agreement link starts WebViewActivity with the VIP_PRIVACY page as its URL extra.
        assertEquals(HtmlConfig.VIP_PRIVACY, shadowOf(activity).getNextStartedActivity().getStringExtra(WebViewActivity.URL));
    }

    @Test
    public void coinsShortRefusedElseBuyMembership() {
        // pay(price index, pay row, text for name and number), where row 0 pays with coins. Index
        // 2 is refused and the balance stays 1000, while index 0 (30) then takes 300 coins,
        // leaving 700.
        pay(2, 0, "");
        assertEquals("余额不足", getTextOfLatestToast());
        assertEquals(1000, (int) Vips.coins.get(AppServer.UID));
        pay(0, 0, "");
        assertEquals("购买成功", getTextOfLatestToast());
        assertEquals(700, (int) Vips.coins.get(AppServer.UID));
        assertTrue(Vips.ends.containsKey(AppServer.UID + "vip"));
    }

    @Test
    public void orderRefusedShowsWhy() {
        // The order through row 12 is refused for the empty name and number, and the reason comes
        // back as a toast.
        pay(0, 12, "");
        assertEquals("请填写姓名和手机号", getTextOfLatestToast());
    }

    /** Rows but coins (0): the order, and what reached the pay app. */
    @Test
    public void eachPayMethodOrdersTheChosenPrice() throws Exception {
        // Installs a package with WeChat's name and the signature the WeChat SDK checks, read from
        // the SDK by reflection, so the app treats WeChat as installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(ReflectionHelpers.<String>getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        // Queries on the mini program provider are answered by this cursor, and Robolectric stores
        // each query's selectionArgs on it; index 2 is read as the path that reached the mini
        // program.
        RoboCursor miniProgram = new RoboCursor();
        shadowOf(activity.getContentResolver()).setCursor(Uri.parse("content://com.tencent.mm.sdk.comm.provider/launchWXMiniprogram"), miniProgram);
        for (String kind : new String[]{"vip", "svip"}) {
            click(kind.equals("vip") ? R.id.tab_vip : R.id.tab_svip);
            // Each tab pays for its first price, so the expected name, money and id come from that
            // row.
            VipBuyBean price = ((VipPriceAdapter2) prices().getAdapter()).getData().get(0);
            // Rows 1 to 13 are every pay row after coins; pay() clicks child 3 + row of the pay
            // list.
            for (int row = 1; row < 14; row++) {
                // The order count before the click tells whether this row created an order on the
                // server.
                int orders = Vips.orders.size();
                // Fresh selectionArgs and a cleared toast keep reached null unless this row
                // launched something or toasted.
                miniProgram.selectionArgs = new String[3];
                ShadowToast.reset();
                // The dialog title is the chosen price's name, a space, ¥ and its money, such as
                // name + " ¥30" for a price of 30.
                assertEquals(price.getName() + " ¥" + price.getMoney(), pay(0, row, "张三"));
                Intent intent = shadowOf(activity).getNextStartedActivity();
                // What reached the pay app: the data of a started intent, otherwise the mini
                // program path.
                String reached = intent != null ? intent.getDataString() : miniProgram.selectionArgs[2];
                // Replies may arrive later, so this polls every 20 ms for up to 20 s, settling
                // each time and taking the latest toast as the outcome.
                for (long end = System.currentTimeMillis() + 20000; reached == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                    AppServer.settle();
                    reached = getTextOfLatestToast();
                }
                // Without an order the price went out directly, so what was reached must carry its
                // money and kind id, for example money=30&vipid= followed by the id.
                if (Vips.orders.size() == orders) {
                    assertTrue(reached, reached.contains("money=" + price.getMoney() + "&" + kind + "id=" + price.getId()));
                } else {
                    JSONObject order = Vips.orders.get(orders);
                    // The stored order must record the tab's kind, the price id and its money,
                    // compared as one joined string.
                    assertEquals(kind + price.getId() + price.getMoney(), order.getString("kind") + order.get("id") + order.get("money"));
                    // The order id must reach the pay app, unless the payment ended with the 支付失败
                    // toast.
                    assertTrue(reached, reached.contains(order.getString("orderid")) || reached.equals("支付失败"));
                }
            }
        }
    }

    /**
     * Returns the dialog title once the row click has settled; the same text fills both the name
     * and the number field.
     */
    private String pay(int price, int row, String text) {
        pick(price);
        // Ticks the agreement only when needed, since a second click would untick it and paying
        // would stop at the toast.
        if (!agreed()) {
            click(R.id.agree_cb);
        }
        click(R.id.mRelative_Pay);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.name)).setText(text);
        ((TextView) dialog.findViewById(R.id.number)).setText(text);
        ((ViewGroup) dialog.findViewById(R.id.pay_list)).getChildAt(3 + row).performClick();
        AppServer.settle();
        return ((TextView) dialog.findViewById(R.id.title)).getText().toString();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        AppServer.settle();
    }

    private void pick(int position) {
        prices().getChildAt(position).performClick();
        AppServer.settle();
    }

    private boolean agreed() {
        return ((CheckBox) view(R.id.vip_agree)).isChecked();
    }

    private RecyclerView prices() {
        return (RecyclerView) view(R.id.vip_details_recy_open);
    }

    private String payText() {
        return ((TextView) view(R.id.mText_Pay)).getText().toString();
    }
}
