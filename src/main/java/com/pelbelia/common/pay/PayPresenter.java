/*
 * Starts payments for an activity. Each path asks the server for an order, then hands it to
 * Alipay, WeChat pay, a WeChat mini program or a browser, and reports the outcome through
 * PayCallback. The setters must be called before paying: the service names pick the order call,
 * and the Alipay and WeChat settings fill the payment request. Order replies arrive through
 * OrderCallback, which uses info[0] as the order when code is 0 and toasts msg otherwise. The
 * static methods only place an order and leave the reply to the caller.
 */
package com.pelbelia.common.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;
import com.pelbelia.common.interfaces.SNFPayImp;
import com.pelbelia.common.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigInteger;
import java.security.MessageDigest;

public class PayPresenter {
    private final Activity mActivity;
    private String mServiceNameAli;
    private String mServiceNameWx;
    private String mAliCallbackUrl;
    private String mAliPartner;
    private String mAliSellerId;
    private String mAliPrivateKey;
    private String mWxAppID;
    private PayCallback mPayCallback;

    public PayPresenter(Activity activity) {
        mActivity = activity;
    }

    public void setServiceNameAli(String serviceNameAli) {
        mServiceNameAli = serviceNameAli;
    }

    public void setServiceNameWx(String serviceNameWx) {
        mServiceNameWx = serviceNameWx;
    }

    public void setAliCallbackUrl(String aliCallbackUrl) {
        mAliCallbackUrl = aliCallbackUrl;
    }

    public void setAliPartner(String aliPartner) {
        mAliPartner = aliPartner;
    }

    public void setAliSellerId(String aliSellerId) {
        mAliSellerId = aliSellerId;
    }

    public void setAliPrivateKey(String aliPrivateKey) {
        mAliPrivateKey = aliPrivateKey;
    }

    public void setWxAppID(String wxAppID) {
        mWxAppID = wxAppID;
    }

    public void setPayCallback(PayCallback payCallback) {
        mPayCallback = payCallback;
    }

    /** "ali" or "wx": orders with body's "&key=value" pairs, then pays. */
    public void pay(String payType, String money, String subject, String body) {
        boolean ali = "ali".equals(payType);
        // Any other pay type returns silently, and no callback fires.
        if (!ali && !"wx".equals(payType)) {
            return;
        }
        Request<JSONObject> request = HttpClient.get(ali ? mServiceNameAli : mServiceNameWx);
        // A body like "a=1&b=x=y" adds a=1 and b=x=y, because the split stops at the first '='.
        // Pairs without '=' are dropped, and a null body throws.
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                request.params(kv[0], kv[1]);
            }
        }
        request.execute(new OrderCallback() {
            @Override
            void onOrder(JSONObject order) {
                if (ali) {
                    aliPay(order.getString("orderid"), money, subject);
                } else {
                    wxPay(order);
                }
            }
        });
    }

    private void aliPay(String orderId, String money, String subject) {
        // Each value is quoted and joined with &, and this exact string is what gets signed and
        // sent.
        String order = "partner=\"" + mAliPartner + "\"&seller_id=\"" + mAliSellerId + "\"&out_trade_no=\"" + orderId
                + "\"&subject=\"" + subject + "\"&total_fee=\"" + money + "\"&notify_url=\"" + mAliCallbackUrl + "\"";
        // payV2 blocks until Alipay finishes, so it runs on a new thread and the result is passed
        // back to the UI thread.
        new Thread(() -> {
            String status = null;
            try {
                // The sign is the MD5 of the order string followed by the private key, written as
                // 32 lowercase hex digits. %032x keeps leading zeros, so a digest whose first byte
                // is 0x0a still starts with "0a".
                byte[] md5 = MessageDigest.getInstance("MD5").digest((order + mAliPrivateKey).getBytes("UTF-8"));
                String sign = String.format("%032x", new BigInteger(1, md5));
                status = new PayTask(mActivity).payV2(order + "&sign=\"" + sign + "\"&sign_type=\"MD5\"", true).get("resultStatus");
            } catch (Exception ignored) {
            }
            // Only resultStatus "9000" counts as success. A null status left by the catch counts
            // as failure.
            boolean paid = "9000".equals(status);
            // done shows a toast and calls the callback, so it runs on the UI thread.
            mActivity.runOnUiThread(() -> done(paid));
        }).start();
    }

    private void wxPay(JSONObject order) {
        PayReq req = new PayReq();
        req.appId = mWxAppID;
        req.partnerId = order.getString("partnerid");
        req.prepayId = order.getString("prepayid");
        req.packageValue = order.getString("package");
        req.nonceStr = order.getString("noncestr");
        req.timeStamp = order.getString("timestamp");
        req.sign = order.getString("sign");
        // Only a refused send reports failure here, and this path never calls onSuccess.
        if (!wxApi(mActivity).sendReq(req)) {
            done(false);
        }
    }

    private IWXAPI wxApi(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, mWxAppID);
        api.registerApp(mWxAppID);
        return api;
    }

    private void done(boolean paid) {
        // Needs setPayCallback first, since a null callback throws here.
        if (paid) {
            mPayCallback.onSuccess();
        } else {
            ToastUtil.show("支付失败");
            mPayCallback.onFailed();
        }
    }

    public void kjMiniProgram(boolean svip, String id, String money) {
        miniProgram("Charge.GetKjMiniOrder", svip, id, money, mActivity);
    }

    public void sandMiniProgram(boolean svip, String id, String money, Activity activity) {
        miniProgram("Charge.GetSandMiniOrder", svip, id, money, activity);
    }

    private void miniProgram(String service, boolean svip, String id, String money, Context context) {
        order(service, svip, id, money).execute(new OrderCallback() {
            @Override
            void onOrder(JSONObject order) {
                // Launches the mini program named by the order's username and path. Only a refused
                // launch reports failure.
                if (!new SNFPayImp(wxApi(context)).launchWXMiniProgram(order.getString("username"), order.getString("path"))) {
                    done(false);
                }
            }
        });
    }

    public void getFuYouAli(boolean svip, String id, String money, String name, Activity activity) {
        order("Charge.GetFuYouOrder", svip, id, money).params("name", name).execute(new OrderCallback() {
            @Override
            void onOrder(JSONObject order) {
                // Opens the order's payUrl in whatever app handles the address, and no outcome is
                // reported.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(order.getString("payUrl"))));
            }
        });
    }

    public static void getVipZhiFuAppOrder(boolean svip, String id, String money, String name, HttpCallback callback) {
        order("Charge.GetZhiFuOrder", svip, id, money).params("name", name).execute(callback);
    }

    public static void getVipYiFuBaoOrder(boolean svip, String id, String money, String name, HttpCallback callback) {
        order("Charge.GetYiFuBaoOrder", svip, id, money).params("name", name).execute(callback);
    }

    /**
     * These use a server path instead of an API service and accept any AbsCallback, which receives
     * the reply without parsing by this class.
     */
    public static void getMiHuaMiniOrder(boolean svip, String id, String money, String name, String number, AbsCallback callback) {
        order("/appapi/pay/mihua", svip, id, money).params("name", name).params("number", number).execute(callback);
    }

    public static void getjygMiniOrder(boolean svip, String id, String money, String name, String number, AbsCallback callback) {
        order("/appapi/pay/jyg", svip, id, money).params("name", name).params("number", number).execute(callback);
    }

    private static Request<JSONObject> order(String service, boolean svip, String id, String money) {
        // A leading slash selects a plain server path, otherwise an API service. For example,
        // "/appapi/pay/jyg" goes to HOST plus that path, while "Charge.GetZhiFuOrder" goes to the
        // API.
        Request<JSONObject> request = service.startsWith("/") ? HttpClient.path(service) : HttpClient.get(service);
        // chargetype is 2 when svip is true and 1 otherwise.
        return request.params("chargetype", svip ? 2 : 1).params("vipid", id).params("money", money);
    }

    private abstract static class OrderCallback extends HttpCallback {
        abstract void onOrder(JSONObject order);

        @Override
        public void onSuccess(int code, String msg, String[] info) {
            // Code 0 with at least one info item counts as an order. Any other reply only toasts
            // msg and never calls onOrder, so no PayCallback fires.
            if (code == 0 && info.length > 0) {
                onOrder(JSON.parseObject(info[0]));
            } else {
                ToastUtil.show(msg);
            }
        }
    }
}
