/* Part of the backend stand-in: the venue's contacts (utils/Urls): the list, details, and a remark name. */
package standin;

import static standin.StandInServer.reply;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FriendApi {
    private FriendApi() {
    }

    static void register(StandInServer server) {
        final Store s = server.store;
        String p = "/venueMobileManage/";
        server.routes.put(p + "findBVenueFriend", r -> reply("0000", "", new ArrayList<>(s.friends.values())));
        server.routes.put(p + "getSimleInfoByIds.do", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : r.get("ids").split(",")) {
                Store.Friend f = s.friends.get(id);
                for (Store.Staff st : s.staff.values()) {
                    if (st.ddhid.equals(id)) {
                        f = new Store.Friend(st.ddhid, st.nick_name, st.mobile, st.type, "1");
                    }
                }
                if (f != null) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", f.friendId);
                    m.put("nick_name", f.friendName);
                    m.put("mobile", f.mobile);
                    m.put("photoUrl", f.photoUrl);
                    m.put("hx_user_type", "1");
                    m.put("type", f.type);
                    list.add(m);
                }
            }
            return reply("0000", "", list);
        });
        server.routes.put(p + "findBVenueFriendInfosByID", r -> {
            Store.Friend f = s.friends.get(r.get("friendId"));
            if (f == null) {
                return reply("0001", "好友不存在");
            }
            String last = "";
            for (Store.SignIn in : s.signIns) {
                last = in.mobile.equals(f.mobile) ? in.signTime : last;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ddhid", f.friendId);
            m.put("nickname", f.friendName);
            m.put("sex", f.sex);
            m.put("lastTime", last);
            m.put("photoUrl", f.photoUrl);
            return reply("0000", "", m);
        });
        server.routes.put(p + "findBVenueMemberInfosByID", r -> {
            Store.Friend f = s.friends.get(r.get("friendId"));
            if (f == null) {
                return reply("0001", "会员不存在");
            }
            Store.Member member = s.members.get(f.mobile);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ddhid", f.friendId);
            m.put("nickname", f.friendName);
            m.put("mobile", f.mobile);
            m.put("photoUrl", f.photoUrl);
            m.put("productList", member == null ? new ArrayList<>() : member.productList());
            return reply("0000", "", m);
        });
        server.routes.put(p + "updateBVenueFriendName", r -> {
            Store.Friend f = s.friends.get(r.get("friendId"));
            if (f == null || r.get("friendName").isEmpty()) {
                return reply("0001", "好友不存在或名字为空");
            }
            f.friendName = r.get("friendName");
            return reply("0000", "修改成功");
        });
    }
}
