/*
 * Builds GET requests. get() targets the API with a service parameter, and path() targets any
 * server path. Both add the uid and token read from the saved settings.
 */
package com.pelbelia.common.http;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;
import com.pelbelia.common.CommonAppConfig;

/**
 * Requests to the app server's API, signed with the user's uid and token.
 */
public class HttpClient {
    public static final String API = CommonAppConfig.HOST + "/api/public/";

    /** A service of the API, such as "User.GetBaseInfo". */
    public static <T> Request<T> get(String service) {
        return user(OkGo.<T>get(API)).params("service", service);
    }

    /** Another path of the server, such as "/appapi/anchor/invite". */
    public static <T> Request<T> path(String path) {
        return user(OkGo.<T>get(CommonAppConfig.HOST + path));
    }

    private static <T> Request<T> user(Request<T> request) {
        CommonAppConfig config = CommonAppConfig.getInstance();
        // Read when the request is built, so a request made before sign-in keeps the values that
        // were saved at that time.
        return request.params("uid", config.getUid()).params("token", config.getToken());
    }
}
