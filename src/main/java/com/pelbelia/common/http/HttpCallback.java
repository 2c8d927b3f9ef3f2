/*
 * Base callback for app server replies. It converts the body to a JSONObject, unwraps data, and
 * calls the three-argument onSuccess. A missing body or a missing data object is treated as a
 * failed request.
 */
package com.pelbelia.common.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.ToastUtil;

/**
 * The server's reply {"ret":200,"data":{"code":0,"msg":"","info":[...]}} as code, msg and the JSON
 * text of each info item.
 */
public abstract class HttpCallback extends AbsCallback<JSONObject> {

    public abstract void onSuccess(int code, String msg, String[] info);

    @Override
    public JSONObject convertResponse(okhttp3.Response response) throws Throwable {
        return JSON.parseObject(response.body().string());
    }

    @Override
    public void onSuccess(Response<JSONObject> response) {
        JSONObject body = response.body();
        JSONObject data = body == null ? null : body.getJSONObject("data");
        // A reply without a data object goes to onError, so subclasses only ever see replies that
        // have data.
        if (data == null) {
            onError(response);
            return;
        }
        JSONArray array = data.getJSONArray("info");
        // A missing info array yields an empty array, so the abstract onSuccess never receives
        // null info.
        String[] info = new String[array == null ? 0 : array.size()];
        for (int i = 0; i < info.length; i++) {
            info[i] = array.getString(i);
        }
        onSuccess(data.getIntValue("code"), data.getString("msg"), info);
    }

    @Override
    public void onError(Response<JSONObject> response) {
        // Logs the exception and shows a fixed network-failure toast. Subclasses can override this
        // to change the behaviour.
        L.e("HttpCallback", String.valueOf(response.getException()));
        ToastUtil.show("网络请求失败");
    }
}
