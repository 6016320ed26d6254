/*
 * Part of the backend stand-in: the member-card issuing platform (membersdk's SDKConfig,
 * JSON over retrofit). It commands the card, so it is a plain stand-in: it checks terminals,
 * registers users, and personalises a card by handing out APDUs for the card to run.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CardPlatform {
    static final String ISD = "A0000001510000";
    static final String APPLET = "D1560001360102008888888801000011";

    final List<String> verifiedCplcs = new ArrayList<>();
    /** Registrations by phone (the SDK's userId header). */
    final Map<String, Map<String, String>> users = new HashMap<>();
    final Map<String, Map<String, Object>> tasks = new HashMap<>();
    final Map<String, String> payOrders = new HashMap<>();
    private int seq = 1;

    private CardPlatform() {
    }

    static void register(StandInServer server) {
        CardPlatform p = new CardPlatform();
        String base = "/card/";
        server.routes.put(base + "device/verify", r -> {
            String cplc = r.headers.getOrDefault("cplc", "");
            if (!cplc.matches("[0-9A-Fa-f]{84}") || !cplc.equalsIgnoreCase(json(r).get("cplc").getAsString())) {
                return resp("5", "未找到对应的芯片信息");
            }
            p.verifiedCplcs.add(cplc.toUpperCase());
            return resp("0", "终端校验成功");
        });
        server.routes.put(base + "user/register", r -> {
            JsonObject body = json(r);
            String cplc = r.headers.getOrDefault("cplc", "").toUpperCase();
            if (!p.verifiedCplcs.contains(cplc)) {
                return resp("8", "未找到对应的设备信息");
            }
            for (Map.Entry<String, Map<String, String>> e : p.users.entrySet()) {
                if (e.getValue().get("cplc").equals(cplc) && !e.getKey().equals(r.headers.getOrDefault("userid", ""))) {
                    return resp("10", "该设备已与其他账号绑定");
                }
            }
            Map<String, String> user = new HashMap<>();
            user.put("name", body.get("userName").getAsString());
            user.put("phone", body.get("userPhone").getAsString());
            user.put("cplc", cplc);
            user.put("bizId", body.get("bizId").getAsString());
            p.users.put(r.headers.getOrDefault("userid", user.get("phone")), user);
            return resp("0", "开户成功");
        });
        server.routes.put(base + "business/getAppletInfo", r -> {
            Map<String, Object> m = resp("0", "biz " + json(r).get("bizId").getAsString());
            m.put("aid", APPLET);
            m.put("appletVersion", "1.0");
            return m;
        });
        server.routes.put(base + "pay/getPayInfo", r -> {
            JsonObject body = json(r);
            if (body.get("productPrice").getAsInt() <= 0) {
                return resp("1", "失败");
            }
            String orderId = "P" + (p.seq++);
            p.payOrders.put(orderId, "0");
            Map<String, Object> m = resp("0", "生单成功");
            m.put("orderId", orderId);
            m.put("payInfo", "payWay=" + body.get("payWay").getAsInt() + "&price=" + body.get("productPrice").getAsInt());
            return m;
        });
        server.routes.put(base + "pay/getOrderStatus", r -> {
            String orderId = json(r).get("orderId").getAsString();
            String status = p.payOrders.get(orderId);
            if (status == null) {
                return resp("2", "订单信息不存在");
            }
            Map<String, Object> m = resp("0", "未支付");
            m.put("orderId", orderId);
            m.put("orderStatus", status);
            return m;
        });
        server.routes.put(base + "appletManagement/appletInstall", r -> {
            Map<String, String> user = p.users.get(r.headers.getOrDefault("userid", ""));
            if (user == null) {
                return resp("4", "用户未注册");
            }
            String cardNo = String.format("8888%012d", (long) (Math.random() * 1e12));
            String issuer = "88880001010001" + cardNo + "2026121720361217";
            List<String> apdus = new ArrayList<>();
            apdus.add("00A4040007" + ISD);
            apdus.add("80E60C0010" + APPLET);
            apdus.add("00A4040010" + APPLET);
            apdus.add("80E0000002" + user.get("bizId"));
            apdus.add(String.format("00D69500%02X", issuer.length() / 2) + issuer);
            List<Map<String, Object>> capdus = new ArrayList<>();
            for (int i = 0; i < apdus.size(); i++) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("index", i);
                c.put("capdu", apdus.get(i));
                c.put("expectSw", "9000");
                capdus.add(c);
            }
            String taskSeqNum = "T" + (p.seq++);
            Map<String, Object> task = new HashMap<>();
            task.put("user", user);
            task.put("cardNo", cardNo);
            task.put("count", capdus.size());
            p.tasks.put(taskSeqNum, task);
            Map<String, Object> m = resp("0", "请执行指令");
            m.put("finishFlag", 0);
            m.put("taskSeqNum", taskSeqNum);
            m.put("rapduRespFlag", 1);
            m.put("capdus", capdus);
            return m;
        });
        server.routes.put(base + "appletManagement/notifyResult", r -> {
            JsonObject body = json(r);
            Map<String, Object> task = p.tasks.remove(body.get("taskSeqNum").getAsString());
            if (task == null) {
                return resp("2", "订单信息不存在");
            }
            JsonArray rapdus = body.getAsJsonArray("rapdus");
            boolean ok = rapdus.size() == (int) task.get("count");
            for (JsonElement e : rapdus) {
                ok &= "9000".equalsIgnoreCase(e.getAsJsonObject().get("sw").getAsString());
            }
            if (!ok) {
                return resp("1", "失败");
            }
            @SuppressWarnings("unchecked")
            Map<String, String> user = (Map<String, String>) task.get("user");
            user.put("cardNo", (String) task.get("cardNo"));
            Map<String, Object> m = resp("0", "个人化完成");
            m.put("finishFlag", 1);
            return m;
        });
    }

    private static JsonObject json(StandInServer.Req r) {
        return JsonParser.parseString(r.body.isEmpty() ? "{}" : r.body).getAsJsonObject();
    }

    private static Map<String, Object> resp(String status, String desc) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("desc", desc);
        return m;
    }
}
