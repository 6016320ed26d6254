/* Part of the backend stand-in: the sign-in hub's paths (update check, member sign-in by phone or bracelet, records, statistics). */
package standin;

import static standin.StandInServer.reply;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class SignApi {
    private SignApi() {
    }

    static void register(StandInServer server) {
        final Store s = server.store;
        String p = "/venueMobileManage/";
        server.routes.put(p + "checkUpdate.do", r -> {
            boolean newer = HomeApi.compareVersions(Store.NEWEST_VERSION, r.get("version")) > 0;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isUpdate", newer ? "1" : "0");
            data.put("updateUrl", newer ? "http://127.0.0.1/download/manager-" + Store.NEWEST_VERSION + ".apk" : "");
            data.put("updateMsg", "新版本 " + Store.NEWEST_VERSION + " 已发布");
            data.put("mustUpdate", "0");
            return reply("0000", "", data);
        });
        server.routes.put(p + "firstCheckCode", r -> {
            Store.Order o = s.orderByCode(r.get("checkCode"));
            if (o != null) {
                return reply(0, "查询成功", o);
            }
            Store.Member m = s.members.get(r.get("checkCode"));
            if (m == null) {
                return reply(1, "验证码不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("returnType", 2);
            data.put("phone", m.mobile);
            data.put("realName", m.realName);
            data.put("photoUrl", m.photoUrl);
            return reply(0, "会员", data);
        });
        server.routes.put(p + "signByPhone", r -> {
            Store.Member m = s.members.get(r.get("mobile"));
            if (m == null) {
                return reply(1, "该手机号不是会员");
            }
            signIn(s, m, 1);
            return reply(0, "打卡成功");
        });
        server.routes.put(p + "signByBracetlet", r -> {
            for (Store.Member m : s.members.values()) {
                if (m.bracelet.equalsIgnoreCase(r.get("bracetlet_id")) && !m.bracelet.isEmpty()) {
                    signIn(s, m, 2);
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("photoUrl", m.photoUrl);
                    data.put("realName", m.realName);
                    data.put("status", LocalDate.parse(m.endTime).isBefore(LocalDate.now()) ? "过期" : m.status);
                    data.put("beginTime", m.beginTime);
                    data.put("endTime", m.endTime);
                    return reply(0, "打卡成功", data);
                }
            }
            return reply(1, "手环未开卡");
        });
        server.routes.put(p + "signInfosList", r -> {
            List<Store.SignIn> all = new ArrayList<>(s.signIns);
            Collections.reverse(all);
            int page = r.get("current").isEmpty() ? 1 : Integer.parseInt(r.get("current"));
            int from = Math.min(all.size(), (page - 1) * 20);
            return reply("0000", "", all.subList(from, Math.min(all.size(), from + 20)));
        });
        server.routes.put(p + "showVenueSignMemberInfos", r -> {
            Store.Member m = s.members.get(r.get("mobile"));
            if (m == null) {
                return reply("0001", "会员不存在");
            }
            String last = "";
            for (Store.SignIn in : s.signIns) {
                last = in.mobile.equals(m.mobile) ? in.signTime : last;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("realName", m.realName);
            data.put("photoUrl", m.photoUrl);
            data.put("status", m.status);
            data.put("beginTime", m.beginTime);
            data.put("endTime", m.endTime);
            data.put("lastSignTime", last);
            data.put("productList", m.productList());
            return reply("0000", "", data);
        });
        server.routes.put(p + "showVenueMemberSignHistoryInfos", r -> {
            TreeMap<String, Integer> byDay = new TreeMap<>(Collections.reverseOrder());
            for (Store.SignIn in : s.signIns) {
                byDay.merge(in.signTime.substring(0, 10), 1, Integer::sum);
            }
            String today = LocalDate.now().toString();
            List<Map<String, Object>> history = new ArrayList<>();
            for (Map.Entry<String, Integer> e : byDay.entrySet()) {
                history.add(day(e.getKey(), e.getValue(), s.members.size()));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("today", day(today, byDay.getOrDefault(today, 0), s.members.size()));
            data.put("history", history);
            return reply("0000", "", data);
        });
    }

    private static void signIn(Store s, Store.Member m, int type) {
        Store.SignIn in = new Store.SignIn();
        in.realName = m.realName;
        in.mobile = m.mobile;
        in.type = type;
        in.bracetlet_id = type == 2 ? m.bracelet : "";
        in.signTime = LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        s.signIns.add(in);
    }

    private static Map<String, Object> day(String date, int signs, int members) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("date", date);
        m.put("signNums", String.valueOf(signs));
        m.put("totalNums", String.valueOf(members));
        return m;
    }
}
