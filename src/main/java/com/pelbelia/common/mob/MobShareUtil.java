package com.pelbelia.common.mob;

import com.pelbelia.common.CommonAppContext;
import com.pelbelia.common.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Shares a web page through WeChat: type "wx" to a friend, "wchat" to moments. */
public class MobShareUtil {
    /** The app id that WeChat's open platform gives the app; none is registered for this build. */
    public static final String WX_APP_ID = "";

    /** WeChat takes a thumbnail only as bytes, so the image URL is not sent. */
    public void execute(String type, ShareData data, MobCallback callback) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(data.webUrl));
        msg.title = data.title;
        msg.description = data.des;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = "wchat".equals(type) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        boolean sent = WXAPIFactory.createWXAPI(CommonAppContext.sInstance, WX_APP_ID).sendReq(req);
        if (!sent) {
            ToastUtil.show("分享失败，请先安装微信");
        }
        if (callback != null) {
            callback.onFinish(sent);
        }
    }
}
