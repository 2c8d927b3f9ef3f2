/*
 * The VIP centre's part of the app server. Its order services are billing stand-ins: each makes an
 * unpaid order and answers in the shape its branch of the app parses; none is ever paid.
 */
package com.pelbelia.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.CommonAppConfig;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class Vips {
    public static final List<JSONObject> orders = new ArrayList<>();
    public static final Map<String, Integer> coins = new HashMap<>();
    /** By uid + vip|svip. */
    public static final Map<String, LocalDate> ends = new HashMap<>();
    /** By vip|svip + id. */
    private static final Map<String, JSONObject> prices = new HashMap<>();

    static void register(AppServer server) {
        orders.clear();
        coins.clear();
        ends.clear();
        coins.put(AppServer.UID, 1000);
        JSONArray pays = new JSONArray();
        for (String pay : ("coin:金币,ali:支付宝,wx:微信,kjmini:快捷小程序,sandmini:杉德小程序,fuyoumini_ali:富友支付宝,"
                + "fuyoumini_wx:富友微信,zhifu_alipay_app_pay:智付支付宝,zhifu_weixin_app_pay:智付微信,yifubao_weixin_pay:易付宝,"
                + "adapay_weixin_pay:汇付小程序,mihua_zhifubo_h5_pay:米花H5,jing_yang_gang_wx_pay:京扬港微信,"
                + "jing_yang_gang_ali_pay:京扬港支付宝").split(",")) {
            pays.add(obj("id", pay.split(":")[0], "name", pay.split(":")[1]));
        }
        kind(server, "Vip", pays, "[{id:'1',name:'1个月',money:'30',coin:'300',days:30},"
                + "{id:'2',name:'12个月',money:'298',coin:'2980',days:365},{id:'3',name:'永久',money:'598',coin:'5980',days:36500}]",
                "[{name:'尊贵标识',desc:'VIP标识'},{name:'专属礼物',desc:'VIP礼物'},{name:'进场特效',desc:'进房特效'}]");
        kind(server, "Svip", pays, "[{id:'11',name:'1个月',money:'68',coin:'680',days:30},"
                + "{id:'12',name:'12个月',money:'688',coin:'6880',days:365}]",
                "[{name:'至尊标识',desc:'SVIP标识'},{name:'隐身访问',desc:'来访无痕'},{name:'专属客服',desc:'一对一'}]");
        for (String name : new String[]{"Charge.GetKjMiniOrder", "Charge.GetSandMiniOrder"}) {
            orderService(server, name, o -> obj("username", "gh_pay", "path", "pay?orderid=" + o.get("orderid")));
        }
        orderService(server, "Charge.GetFuYouOrder", o -> obj("payUrl", page(o)));
        orderService(server, "Charge.GetZhiFuOrder", o -> obj("data", obj("qrCode", "ZF" + o.get("orderid"))));
        orderService(server, "Charge.GetYiFuBaoOrder", o -> obj("data", obj("success", true, "tradeOrderId", o.get("orderid"))));
        orderService(server, "/appapi/pay/mihua", o -> obj("status", 1, "data", obj("payUrl", page(o))));
        orderService(server, "/appapi/pay/jyg", o -> obj("data", obj("status", "0", "prepay_url", page(o))));
    }

    private static void kind(AppServer server, String name, JSONArray pays, String priceList, String details) {
        String kind = name.toLowerCase();
        orderService(server, name + ".GetAliOrder", o -> o);
        orderService(server, name + ".GetWxOrder", o -> obj("partnerid", "1900", "prepayid", "wx" + o.get("orderid"),
                "package", "Sign=WXPay", "noncestr", o.get("orderid"), "timestamp", "" + System.currentTimeMillis() / 1000, "sign", "0"));
        JSONArray list = JSON.parseArray(priceList);
        for (int i = 0; i < list.size(); i++) {
            prices.put(kind + list.getJSONObject(i).getString("id"), list.getJSONObject(i));
        }
        server.service(name + ".GetMy" + name, c -> {
            LocalDate end = ends.get(c.user.uid + kind);
            return AppServer.ok(obj("list", list, "paylist", pays, "vip_detail", JSON.parseArray(details),
                    "aliapp_partner", "2088", "aliapp_seller_id", "pay@pelbelia", "aliapp_key", "alikey01", "wx_appid", "wx01",
                    "is" + kind, end != null && !end.isBefore(LocalDate.now()) ? "1" : "0", "endtime", end == null ? "" : end.toString()));
        });
        server.service(name + ".Buy" + name, c -> {
            JSONObject price = prices.get(kind + c.get(kind + "id"));
            int left = coins.getOrDefault(c.user.uid, 0) - price.getIntValue("coin");
            if (left < 0) {
                return AppServer.reply(1001, "余额不足");
            }
            coins.put(c.user.uid, left);
            LocalDate end = ends.getOrDefault(c.user.uid + kind, LocalDate.now());
            end = (end.isBefore(LocalDate.now()) ? LocalDate.now() : end).plusDays(price.getIntValue("days"));
            ends.put(c.user.uid + kind, end);
            return AppServer.reply(0, "购买成功", obj("coin", left, "endtime", end.toString()));
        });
    }

    /** Answers the order, or 1002 and why not; a path answers info as one object, and code on top too. */
    private static void orderService(AppServer server, String name, Function<JSONObject, Object> answer) {
        AppServer.Route route = c -> {
            Object order = order(c, name);
            JSONObject reply = order instanceof String ? AppServer.reply(1002, (String) order) : AppServer.ok(answer.apply((JSONObject) order));
            if (name.startsWith("/")) {
                JSONObject data = reply.getJSONObject("data");
                Object[] info = (Object[]) data.get("info");
                data.put("info", info.length > 0 ? info[0] : null);
                reply.put("code", data.get("code"));
            }
            return reply;
        };
        if (name.startsWith("/")) {
            server.path(name, route);
        } else {
            server.service(name, route);
        }
    }

    private static Object order(AppServer.Call c, String service) {
        String id = c.params.containsKey("vipid") ? c.get("vipid") : c.get("svipid");
        String kind = service.startsWith("Svip") || c.get("chargetype").equals("2") ? "svip" : "vip";
        JSONObject price = prices.get(kind + id);
        if (price == null) {
            return "没有这个价格";
        }
        if ("".equals(c.params.get("name")) || "".equals(c.params.get("number"))) {
            return "请填写姓名和手机号";
        }
        JSONObject order = obj("orderid", "O" + (orders.size() + 1), "service", service, "kind", kind, "id", id,
                "money", price.getString("money"), "name", c.get("name"), "number", c.get("number"));
        orders.add(order);
        return order;
    }

    private static String page(JSONObject order) {
        return CommonAppConfig.HOST + "/appapi/pay/h5?orderid=" + order.get("orderid");
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }
}
