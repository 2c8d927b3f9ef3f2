/* Stand-in for okgo's request builder: query or form parameters, then execute(callback). */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;

public class Request<T> {
    private final String url;
    private final boolean post;
    private final Map<String, String> params = new LinkedHashMap<>();

    public Request(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    public Request<T> params(String key, Object value) {
        params.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    /**
     * No onStart call comes before the request here, unlike okgo, whose execute first tells the
     * callback it is starting.
     */
    public void execute(final Callback<T> callback) {
        OkGo.PENDING.incrementAndGet();
        final Handler main = new Handler(Looper.getMainLooper());
        OkGo.EXECUTOR.execute(() -> {
            Response<T> response;
            try (okhttp3.Response raw = OkGo.CLIENT.newCall(build()).execute()) {
                if (!raw.isSuccessful()) {
                    throw new IllegalStateException("HTTP " + raw.code());
                }
                response = Response.success(callback.convertResponse(raw));
            } catch (Throwable e) {
                response = Response.error(e);
            }
            final Response<T> result = response;
            main.post(() -> {
                if (result.isSuccessful()) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
                callback.onFinish();
            });
            OkGo.PENDING.decrementAndGet();
        });
    }

    private okhttp3.Request build() {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        okhttp3.Request.Builder b = new okhttp3.Request.Builder();
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            b.post(form.build());
        } else {
            for (Map.Entry<String, String> e : params.entrySet()) {
                u.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return b.url(u.build()).build();
    }
}
