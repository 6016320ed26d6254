/* Part of the backend stand-in: the home screens' paths (util/UrlDataUtil, loopj GET, code/msg/data). */
package standin;

import static standin.StandInServer.reply;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class HomeApi {
    private HomeApi() {
    }

    static void register(StandInServer server) {
        final Store s = server.store;
        String p = "/venueMobileManage/";
        server.routes.put(p + "userLogin.do", r -> {
            String user = r.get("userid");
            if (!Store.fkeyMatches(r.get("FKEY"), user)) {
                return reply("0003", "FKEY校验失败");
            }
            if (!r.get("password").equals(s.admins.get(user))) {
                return reply("0001", "用户名或密码错误");
            }
            s.loggedIn.add(user);
            return reply("0000", "登录成功", loginData(s, user));
        });
        server.routes.put(p + "userLogout.do", r -> {
            if (!s.loggedIn.remove(r.get("userid"))) {
                return reply("0002", "用户未登录");
            }
            return reply("0000", "退出成功");
        });
        server.routes.put(p + "findNewVersion.do", r -> {
            if (compareVersions(Store.NEWEST_VERSION, r.get("versionCode")) > 0) {
                return reply(1111, "有新版本", Collections.singletonMap("address",
                        "http://127.0.0.1/download/manager-" + Store.NEWEST_VERSION + ".apk"));
            }
            return reply(0, "已是最新版本");
        });
        server.routes.put(p + "firstCheckCode.do", r -> {
            Store.Order o = s.orderByCode(r.get("checkCode"));
            return o == null ? reply(1, "验证码不存在") : reply(0, "验证码有效", o);
        });
        server.routes.put(p + "updateCheckCode.do", r -> {
            Store.Order o = s.orders.get(r.get("orderid"));
            List<String> ids = new ArrayList<>();
            for (String id : r.get("orderItemIds").split(",")) {
                Store.Item item = s.item(id);
                if (!id.isEmpty() && o != null && item != null && o.orderid.equals(item.orderid) && item.isChecked == 0) {
                    item.check();
                    ids.add(id);
                }
            }
            if (ids.isEmpty()) {
                return reply(1, "没有可验证的订单项");
            }
            Store.Verification v = new Store.Verification();
            v.orderType = o.orderType;
            v.checkTime = String.valueOf(System.currentTimeMillis());
            v.orderid = o.orderid;
            v.phone = o.phone;
            v.orderItemId = String.join(",", ids);
            v.uod_identifier_id = o.code;
            s.verifications.add(v);
            return reply(0, "验证成功", loginData(s, r.get("userid")));
        });
        server.routes.put(p + "checkCodeHistroyInfos.do", r -> {
            List<Store.Verification> list = new ArrayList<>(s.verifications);
            Collections.reverse(list);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("venueid", Store.VENUE_ID);
            data.put("userid", r.get("userid"));
            data.put("orderList", list);
            return reply(0, "", data);
        });
        server.routes.put(p + "checkCodeHistroyDetailInfos.do", r -> {
            for (Store.Verification v : s.verifications) {
                if (v.orderItemId.equals(r.get("orderItemId"))) {
                    Store.Order o = s.orders.get(v.orderid);
                    Map<String, Object> data = orderMap(o);
                    List<Store.Item> items = new ArrayList<>();
                    for (String id : v.orderItemId.split(",")) {
                        items.add(s.item(id));
                    }
                    data.put("orderItemInfos", items);
                    return reply(0, "", data);
                }
            }
            return reply(1, "记录不存在");
        });
        server.routes.put(p + "pay_account_all.do", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("venueid", Store.VENUE_ID);
            data.put("accountList", s.accounts);
            return reply(0, "", data);
        });
        server.routes.put(p + "pay_account_orderinfo.do", r -> {
            Store.Order o = s.orders.get(r.get("orderid"));
            return o == null ? reply(1, "订单不存在") : reply(0, "", o);
        });
        server.routes.put(p + "pay_account_confirm.do", r -> {
            for (Store.Account a : s.accounts) {
                if (a.orderid.equals(r.get("orderid")) && a.account_state == 0) {
                    a.account_state = 1;
                    return reply(0, "确认成功");
                }
            }
            return reply(1, "该支付不能确认");
        });
        server.routes.put(p + "venuePlaceProduct.do", r -> placeProduct(s, LocalDate.parse(r.get("date"))));
        server.routes.put(p + "cardProduct.do", r -> {
            Store.Product product = s.product(r.get("productid"));
            if (product == null || product.productType != 2) {
                return reply(1, "产品不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("productid", String.valueOf(product.productid));
            data.put("price", product.price);
            data.put("venueid", Store.VENUE_ID);
            data.put("productname", product.productname);
            data.put("coverpic", product.coverpic);
            data.put("productType", "2");
            return reply(0, "", data);
        });
        server.routes.put(p + "save_pay_place.do", r -> {
            Store.Product product = s.product(r.get("productid"));
            List<int[]> slots = new ArrayList<>();
            for (String id : r.get("venue_product_item_ids").split(",")) {
                int[] slot = id.isEmpty() ? null : findSlot(Integer.parseInt(id));
                if (slot == null || s.booked.contains(Integer.parseInt(id))) {
                    return reply(1, "场地已被预订或不存在");
                }
                slots.add(slot);
            }
            Store.Order o = s.newOrder(r.get("phone"), 0, null);
            for (int[] slot : slots) {
                LocalDate day = LocalDate.ofEpochDay(slot[0]);
                s.booked.add(Store.slotId(day, slot[1], slot[2]));
                o.uod_use_date = day.toString();
                o.addItem(product == null ? "" : product.productname, day + " " + Store.SLOTS[slot[2]], Store.FIELDS[slot[1]]);
            }
            return reply(0, "预订成功", Collections.singletonMap("checkCode", o.code));
        });
        server.routes.put(p + "save_pay_card.do", r -> {
            Store.Product product = s.product(r.get("productid"));
            int count = Integer.parseInt(r.get("totalnum"));
            if (product == null || count < 1) {
                return reply(1, "产品不存在");
            }
            Store.Order o = s.newOrder(r.get("phone"), product.bracelet ? 2 : 1, null);
            o.productid = String.valueOf(product.productid);
            o.productname = product.productname;
            if (product.bracelet) {
                o.isBracetlet = "2";
                o.isCarded = "2";
                o.usedays = 365;
            }
            for (int i = 0; i < count; i++) {
                o.addItem(product.productname, "", "");
            }
            return reply(0, "购买成功", Collections.singletonMap("checkCode", o.code));
        });
        server.routes.put(p + "pay_success.do", r -> reply(0, "", loginData(s, r.get("userid"))));
    }

    private static Map<String, Object> loginData(Store s, String userid) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("venueid", Store.VENUE_ID);
        data.put("userid", userid);
        data.put("venuename", Store.VENUE_NAME);
        data.put("productInfos", s.products);
        return data;
    }

    private static Map<String, Object> orderMap(Store.Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderid", o.orderid);
        m.put("venueid", o.venueid);
        m.put("phone", o.phone);
        m.put("orderType", o.orderType);
        return m;
    }

    /** The day, field and time slot of a place slot id in the booking window, or null. */
    private static int[] findSlot(int id) {
        for (LocalDate day : Store.window()) {
            for (int f = 0; f < Store.FIELDS.length; f++) {
                for (int t = 0; t < Store.SLOTS.length; t++) {
                    if (Store.slotId(day, f, t) == id) {
                        return new int[] {(int) day.toEpochDay(), f, t};
                    }
                }
            }
        }
        return null;
    }

    private static Map<String, Object> placeProduct(Store s, LocalDate day) {
        List<Map<String, Object>> fieldList = new ArrayList<>();
        for (String f : Store.FIELDS) {
            fieldList.add(Collections.singletonMap("fieldname", f));
        }
        List<Map<String, Object>> allList = new ArrayList<>();
        for (int t = 0; t < Store.SLOTS.length; t++) {
            List<Map<String, Object>> cells = new ArrayList<>();
            for (int f = 0; f < Store.FIELDS.length; f++) {
                int id = Store.slotId(day, f, t);
                Map<String, Object> cell = new LinkedHashMap<>();
                cell.put("starttime", Store.SLOTS[t].split("-")[0]);
                cell.put("endtime", Store.SLOTS[t].split("-")[1]);
                cell.put("price", Store.SLOT_PRICE);
                cell.put("status", Store.window().contains(day) && !s.booked.contains(id) ? 1 : 0);
                cell.put("fieldid", f + 1);
                cell.put("venue_product_item_id", id);
                cell.put("date", day.toString());
                cell.put("fieldname", Store.FIELDS[f]);
                cells.add(cell);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("date", Store.SLOTS[t]);
            row.put("data", cells);
            allList.add(row);
        }
        List<Map<String, Object>> dateList = new ArrayList<>();
        for (LocalDate d : Store.window()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("date", d.toString().substring(5));
            m.put("week", d.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.CHINA));
            dateList.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("fieldList", fieldList);
        data.put("allList", allList);
        data.put("dateList", dateList);
        return reply(0, "", data);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
