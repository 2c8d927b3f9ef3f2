/*
 * Shares a web page to WeChat in two steps. execute fetches the thumbnail image, then send builds
 * the page message with title, description and thumbnail, and picks the scene. Both the success
 * and failure paths of the fetch reach send, so the share goes out whether or not the image
 * loaded.
 */
package com.pelbelia.common.mob;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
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

    /** WeChat takes the thumbnail as bytes, so the image is fetched first; without it the page is shared bare. */
    public void execute(String type, ShareData data, MobCallback callback) {
        OkGo.<byte[]>get(data.imgUrl).execute(new AbsCallback<byte[]>() {
            @Override
            public byte[] convertResponse(okhttp3.Response response) throws Throwable {
                return response.body().bytes();
            }

            @Override
            public void onSuccess(Response<byte[]> response) {
                send(type, data, response.body(), callback);
            }

            @Override
            public void onError(Response<byte[]> response) {
                send(type, data, null, callback);
            }
        });
    }

    private void send(String type, ShareData data, byte[] thumb, MobCallback callback) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(data.webUrl));
        msg.title = data.title;
        msg.description = data.des;
        msg.thumbData = thumb;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // Only "wchat" selects moments, and any other type, including "wx" or null, shares to a
        // chat.
        req.scene = "wchat".equals(type) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // Creates a WeChat API object for each share using the app id. A false result means WeChat
        // did not take the request, which triggers the install toast.
        boolean sent = WXAPIFactory.createWXAPI(CommonAppContext.sInstance, WX_APP_ID).sendReq(req);
        if (!sent) {
            ToastUtil.show("分享失败，请先安装微信");
        }
        // The callback may be null, and the toast above is shown whether or not a callback is set.
        if (callback != null) {
            callback.onFinish(sent);
        }
    }
}
