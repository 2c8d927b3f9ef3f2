/*
 * Static wrappers that only set the path or action and the parameters, then execute; results
 * arrive on the callback and nothing is returned. Two styles are used: path() with an /appapi path
 * and an OkGo AbsCallback, typed by a bean where one is given, and get() with an action name and
 * the app's HttpCallback.
 */
package com.pelbelia.main.http;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.AbsCallback;
import com.pelbelia.common.bean.RealNameBean;
import com.pelbelia.common.bean.ShareBindListBean;
import com.pelbelia.common.bean.ShareCodeBean;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;

/**
 * Calls of the app server for the main screens.
 */
public class MainHttpUtil {

    /**
     * page and limit are sent as given; the caller decides whether a page replaces its list or
     * extends it.
     */
    public static void getAnchorInvite(int page, int limit, AbsCallback callback) {
        HttpClient.path("/appapi/anchor/invite").params("page", page).params("limit", limit).execute(callback);
    }

    public static void getGetUserAuthStatus(AbsCallback<RealNameBean> callback) {
        HttpClient.<RealNameBean>path("/appapi/auth/status").execute(callback);
    }

    public static void getSetCode(AbsCallback<ShareCodeBean> callback) {
        HttpClient.<ShareCodeBean>path("/appapi/share/code").execute(callback);
    }

    public static void getShareBindList(AbsCallback<ShareBindListBean> callback) {
        HttpClient.<ShareBindListBean>path("/appapi/share/bindList").execute(callback);
    }

    /**
     * The server reads real_name and cardno; AuthActivity calls this only when both values are
     * non-empty.
     */
    public static void setUserAuth(String realName, String cardNo, HttpCallback callback) {
        HttpClient.<JSONObject>get("User.SetAuth").params("real_name", realName).params("cardno", cardNo).execute(callback);
    }

    public static void applyBind(String code, HttpCallback callback) {
        HttpClient.<JSONObject>get("Agent.ApplyBind").params("code", code).execute(callback);
    }

    /**
     * The VIP and SVIP pairs differ only in the action name and in the name of the id parameter.
     */
    public static void getMyVip(HttpCallback callback) {
        HttpClient.<JSONObject>get("Vip.GetMyVip").execute(callback);
    }

    public static void getMySVip(HttpCallback callback) {
        HttpClient.<JSONObject>get("Svip.GetMySvip").execute(callback);
    }

    public static void buyVipWithCoin(String vipid, HttpCallback callback) {
        HttpClient.<JSONObject>get("Vip.BuyVip").params("vipid", vipid).execute(callback);
    }

    public static void buySvipWithCoin(String svipid, HttpCallback callback) {
        HttpClient.<JSONObject>get("Svip.BuySvip").params("svipid", svipid).execute(callback);
    }
}
