/*
 * Replacement of the app server, which can't be had: a small HTTP server on this machine (the port of
 * CommonAppConfig.HOST) with real state in memory, seeded anew by reset(). Each part of the app adds
 * its routes from its own file (Anchors, Vips, Beauty). The API answers
 * {"ret":200,"data":{"code":0,"msg":"","info":[...]}}; other paths answer what their screen parses.
 */
package com.pelbelia.server;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.pelbelia.common.CommonAppConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class AppServer {
    /** The seeded user that the runner and the tests sign in as. */
    public static final String UID = "1001";
    public static final String TOKEN = "token-1001";

    /** What a route does with a call; its return value is sent as JSON (a String or byte[] as it is). */
    public interface Route {
        Object handle(Call call);
    }

    /** One request: its parameters and the signed-in user they name, if the token is right. */
    public static class Call {
        public final Map<String, String> params;
        public final User user;

        Call(Map<String, String> params, User user) {
            this.params = params;
            this.user = user;
        }

        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public int getInt(String key, int fallback) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    public static class User {
        public final String uid;
        public final String token;
        public final String nickname;

        public User(String uid, String token, String nickname) {
            this.uid = uid;
            this.token = token;
            this.nickname = nickname;
        }

        public String avatar() {
            return CommonAppConfig.HOST + "/avatar/" + uid + ".png";
        }
    }

    private static AppServer sInstance;
    public final Map<String, User> users = new LinkedHashMap<>();
    /** The app config that Home.GetConfig answers. */
    public final JSONObject config = new JSONObject();
    private final Map<String, Route> routes = new HashMap<>();

    /** Starts the server once, and seeds its state anew. */
    public static synchronized AppServer start() throws IOException {
        if (sInstance == null) {
            sInstance = new AppServer();
            int port = URI.create(CommonAppConfig.HOST).getPort();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            http.createContext("/", sInstance::serve);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
        }
        sInstance.reset();
        return sInstance;
    }

    public synchronized void reset() {
        routes.clear();
        users.clear();
        config.clear();
        addUser(new User(UID, TOKEN, "小鹿"));
        addUser(new User("1002", "token-1002", "阿杰"));
        config.put("agent_share_title", "邀请你一起来直播");
        config.put("agent_share_des", "填写我的邀请码，开播领奖励");
        config.put("mh_beauty_switch", 0);
        service("Home.GetConfig", c -> ok(config));
        service("User.GetBaseInfo", c -> {
            JSONObject u = new JSONObject();
            u.put("id", c.user.uid);
            u.put("user_nicename", c.user.nickname);
            u.put("avatar_thumb", c.user.avatar());
            return ok(u);
        });
        Anchors.register(this);
        Beauty.register(this);
        Vips.register(this);
    }

    /** The sign-in stand-in: the app as freshly started, signed in as this user. */
    public static void signIn(String uid, String token) {
        CommonAppConfig config = CommonAppConfig.getInstance();
        config.setConfig(null);
        config.setUserBean(null);
        config.setLoginInfo(uid, token);
    }

    /** Adds the user, with a placeholder avatar: one grey pixel. */
    public void addUser(User user) {
        users.put(user.uid, user);
        path(URI.create(user.avatar()).getPath(), c -> Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg=="));
    }

    /** A service of /api/public/?service=NAME; it answers only a signed-in user. */
    public void service(String name, Route route) {
        routes.put(name, route);
    }

    /** Any other path; it answers whether or not the user is signed in. */
    public void path(String path, Route route) {
        routes.put(path, route);
    }

    public static JSONObject ok(Object... info) {
        return reply(0, "", info);
    }

    public static JSONObject reply(int code, String msg, Object... info) {
        JSONObject data = new JSONObject();
        data.put("code", code);
        data.put("msg", msg);
        data.put("info", info);
        JSONObject body = new JSONObject();
        body.put("ret", 200);
        body.put("data", data);
        return body;
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        parse(read(ex.getRequestBody()), params);
        Object answer;
        synchronized (this) {
            User user = users.get(params.get("uid"));
            if (user != null && !user.token.equals(params.get("token"))) {
                user = null;
            }
            String path = ex.getRequestURI().getPath();
            boolean api = path.equals("/api/public/");
            Route route = routes.get(api ? params.get("service") : path);
            if (route == null) {
                answer = null;
            } else if (api && user == null) {
                answer = reply(700, "登录信息过期,请重新登录");
            } else {
                answer = route.handle(new Call(params, user));
            }
        }
        byte[] out = answer == null ? new byte[0] : answer instanceof byte[] ? (byte[]) answer
                : (answer instanceof String ? (String) answer : JSON.toJSONString(answer)).getBytes(StandardCharsets.UTF_8);
        String type = answer instanceof byte[] ? "image/png" : answer instanceof String ? "text/html" : "application/json";
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /**
     * Runs the main thread until every request has been answered and every reply delivered. Call
     * from the main (test) thread.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (OkGo.PENDING.get() == 0 && Shadows.shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
        throw new IllegalStateException("requests still pending");
    }
}
