package com.pelbelia.main.http;

import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;

public class MainHttpUtil {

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
