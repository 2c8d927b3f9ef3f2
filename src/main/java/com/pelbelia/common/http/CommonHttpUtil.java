/*
 * Each call sends a GET to the API with the service name plus the stored uid and token. The reply
 * goes to the callback, which parses it into code, msg and info.
 */
package com.pelbelia.common.http;

/**
 * Calls of the app server that every part of the app uses.
 */
public class CommonHttpUtil {

    /** The app config. */
    public static void getConfig(HttpCallback callback) {
        HttpClient.<com.alibaba.fastjson.JSONObject>get("Home.GetConfig").execute(callback);
    }

    /** The signed-in user's info. */
    public static void getBaseInfo(HttpCallback callback) {
        HttpClient.<com.alibaba.fastjson.JSONObject>get("User.GetBaseInfo").execute(callback);
    }

    /** The user's beauty values: the default ("moren") and the Meihu ones. */
    public static void getBeautyValue(HttpCallback callback) {
        HttpClient.<com.alibaba.fastjson.JSONObject>get("User.GetBeautyValue").execute(callback);
    }
}
