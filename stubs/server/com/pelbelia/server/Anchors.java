/* Anchor invitation's part of the server; its /appapi paths answer {"code":200,"status":1,"msg":"","data":..}. */
package com.pelbelia.server;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Anchors {
    /** uid to share code, given on real-name authentication. */
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, List<JSONObject>> binds = new HashMap<>();
    private static final Map<String, List<JSONObject>> rewards = new HashMap<>();

    static void register(AppServer server) {
        codes.clear();
        binds.clear();
        rewards.clear();
        codes.put("1002", "PB1002");
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            rows.add(row("name", "主播" + i, "addtime", "2024-05-" + (10 + i), "reward", i * 10 + "钻石"));
        }
        rewards.put(AppServer.UID, rows);

        server.path("/appapi/auth/status", signedIn(c -> res(codes.containsKey(c.user.uid) ? 1 : 0, "", null)));
        server.path("/appapi/share/code", signedIn(c -> codes.containsKey(c.user.uid)
                ? res(1, "", row("code", codes.get(c.user.uid))) : res(0, "请先完成实名认证", null)));
        server.path("/appapi/share/bindList", signedIn(c -> res(1, "", binds.getOrDefault(c.user.uid, Collections.emptyList()))));
        server.path("/appapi/anchor/invite", signedIn(c -> {
            List<JSONObject> all = rewards.getOrDefault(c.user.uid, Collections.emptyList());
            int limit = c.getInt("limit", 10);
            int from = Math.min(all.size(), (c.getInt("page", 1) - 1) * limit);
            return res(1, "", all.subList(from, Math.min(all.size(), from + limit)));
        }));
        server.service("User.SetAuth", c -> {
            codes.putIfAbsent(c.user.uid, "PB" + c.user.uid);
            return AppServer.reply(0, "认证成功");
        });
        server.service("Agent.ApplyBind", c -> {
            for (Map.Entry<String, String> e : codes.entrySet()) {
                if (e.getValue().equals(c.get("code")) && !e.getKey().equals(c.user.uid)) {
                    binds.computeIfAbsent(c.user.uid, k -> new ArrayList<>()).add(row("name",
                            server.users.get(e.getKey()).nickname, "addtime", LocalDate.now().toString(), "state", "审核中"));
                    return AppServer.reply(0, "申请已提交");
                }
            }
            return AppServer.reply(1001, "邀请码无效");
        });
    }

    private static AppServer.Route signedIn(AppServer.Route route) {
        return c -> c.user == null ? res(0, "登录信息过期,请重新登录", null) : route.handle(c);
    }

    private static JSONObject res(int status, String msg, Object data) {
        return row("code", 200, "status", status, "msg", msg, "data", data);
    }

    private static JSONObject row(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }
}
