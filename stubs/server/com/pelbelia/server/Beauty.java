/*
 * The server's beauty values: each user's default ("moren") and Meihu ("meihu") settings; ishave 1
 * means the server's preinstall values are used. A user with none set gets code 1001.
 */
package com.pelbelia.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

class Beauty {

    static void register(AppServer server) {
        Map<String, JSONObject> values = new HashMap<>();
        values.put(AppServer.UID, JSON.parseObject("{"
                + "\"moren\":{\"ishave\":1,\"preinstall\":{\"skin_whiting\":6,\"skin_smooth\":5,\"skin_tenderness\":3}},"
                + "\"meihu\":{\"ishave\":1,\"preinstall\":{\"skin_whiting\":40,\"skin_smooth\":60,\"skin_tenderness\":30}}}"));
        server.service("User.GetBeautyValue", c -> values.containsKey(c.user.uid)
                ? AppServer.ok(values.get(c.user.uid)) : AppServer.reply(1001, "还没有美颜设置"));
    }
}
