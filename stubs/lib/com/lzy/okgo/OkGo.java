/*
 * Stand-in for the okgo HTTP library (com.lzy.okgo), which no registry serves: the members this app
 * calls, with the HTTP work handed to okhttp3. A request runs off the main thread; its callback is
 * delivered on the main thread afterwards, never inside execute().
 */
package com.lzy.okgo;

import com.lzy.okgo.request.base.Request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

public class OkGo {
    public static final OkHttpClient CLIENT = new OkHttpClient();
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /** Requests whose callback has not been posted to the main thread yet. */
    public static final AtomicInteger PENDING = new AtomicInteger();

    public static <T> Request<T> get(String url) {
        return new Request<>(url, false);
    }

    public static <T> Request<T> post(String url) {
        return new Request<>(url, true);
    }
}
