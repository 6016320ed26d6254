/* Part of the backend stand-in: the check-code, order and card-opening paths of utils/URLDataConstant. */
package standin;

import static standin.StandInServer.reply;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OrderApi {
    private OrderApi() {
    }

    /** Names and addresses travel Base64-encoded twice. */
    static String decode(String twice) {
        if (twice.isEmpty()) {
            return "";
        }
        byte[] once = Base64.getDecoder().decode(twice);
        return new String(Base64.getDecoder().decode(once), StandardCharsets.UTF_8);
    }

    static void register(StandInServer server) {
        final Store s = server.store;
        String p = "/venueMobileManage/";
        server.routes.put(p + "findBVenueEmployeeInfos", r -> reply(0, "", s.employees));
        server.routes.put(p + "updateCheckCodeForEmp", r -> {
            Store.Order o = s.orders.get(r.get("orderid"));
            Store.Employee emp = null;
            for (Store.Employee e : s.employees) {
                if (e.ddhid.equals(r.get("emp_ddhId"))) {
                    emp = e;
                }
            }
            if (o == null) {
                return reply(1, "订单不存在");
            }
            if (emp == null) {
                return reply(2, "业务员不存在");
            }
            int checked = 0;
            for (String id : r.get("orderItemIds").split(",")) {
                Store.Item item = s.item(id);
                if (item != null && o.orderid.equals(item.orderid) && item.isChecked == 0) {
                    item.check();
                    checked++;
                }
            }
            if (checked == 0) {
                return reply(3, "没有可核销的订单项");
            }
            o.empId = emp.ddhid;
            o.empName = emp.empname;
            if (!r.get("realName").isEmpty()) {
                o.realName = decode(r.get("realName"));
                o.address = decode(r.get("address"));
                o.IDCard = r.get("IDCard");
                o.photoUrl = r.get("photoUrl");
                o.sex = r.get("sex");
                o.birthday = r.get("birthday");
            }
            o.orderStatus = "2".equals(o.isBracetlet) ? 2 : 3;
            return reply(0, "核销成功");
        });
        server.routes.put(p + "findBVenueOrdersByDate", r -> {
            LocalDate day = r.get("date").isEmpty() ? LocalDate.now() : LocalDate.parse(r.get("date"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Order o : s.orders.values()) {
                List<Map<String, Object>> detail = new ArrayList<>();
                for (Store.Item i : o.orderItemInfos) {
                    if (day.equals(i.checkDate)) {
                        Map<String, Object> d = new LinkedHashMap<>();
                        d.put("vname", o.orderType == 0 ? i.placename : i.pdname);
                        d.put("useTime", i.useTime);
                        d.put("status", 2);
                        detail.add(d);
                    }
                }
                if (!detail.isEmpty()) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("phone", o.phone);
                    m.put("orderType", o.orderType == 0 ? "1" : "2");
                    m.put("useDate", o.uod_use_date);
                    m.put("orderTime", o.uoi_create_at);
                    m.put("orderDetail", detail);
                    list.add(m);
                }
            }
            return reply(0, "", list);
        });
        server.routes.put(p + "uploadHeadPic", r -> {
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) {
                return reply("0001", "没有上传文件");
            }
            String url = "/upload/head_" + s.nextId() + ".jpg";
            s.uploads.put(url, file);
            return reply("0000", "上传成功", java.util.Collections.singletonMap("relative_url", url));
        });
        server.routes.put(p + "showCardInfos", r -> {
            Store.Order o = s.orders.get(r.get("orderid"));
            if (o == null) {
                return reply("0001", "订单不存在");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("mobile", o.phone);
            m.put("orderId", o.orderid);
            m.put("leiserId", "L" + o.orderid);
            m.put("productName", o.productname);
            m.put("usedays", o.usedays + "天");
            m.put("status", String.valueOf(o.orderStatus));
            return reply("0000", "", m);
        });
        server.routes.put(p + "updateCardInfos", r -> {
            Store.Order o = s.orders.get(r.get("orderId"));
            if (o == null || r.get("cardNumber").isEmpty()) {
                return reply("0001", "开卡信息不完整");
            }
            o.cardNo = r.get("cardNumber");
            o.isCarded = "1";
            o.orderStatus = 3;
            s.openCard(o, r.get("bracetlet_id"));
            return reply("0000", "开卡成功");
        });
        server.routes.put(p + "saveThirdExceptions", r -> {
            s.exceptions.add(new LinkedHashMap<>(r.params));
            return reply("0000", "已记录");
        });
    }
}
