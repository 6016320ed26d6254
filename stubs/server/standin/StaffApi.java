/* Part of the backend stand-in: the staff paths (utils/Urls and utils/URLDataConstant, OkGo). */
package standin;

import static standin.StandInServer.reply;

import java.util.Collections;
import java.util.Random;

final class StaffApi {
    private static final Random RANDOM = new Random();

    private StaffApi() {
    }

    static void register(StandInServer server) {
        final Store s = server.store;
        String p = "/venueMobileManage/";
        server.routes.put(p + "sendCodeToLogin", r -> {
            String account = r.get("account");
            if (!Store.fkeyMatches(r.get("FKEY"), account)) {
                return reply("0003", "FKEY校验失败");
            }
            if (!s.staff.containsKey(account)) {
                return reply("0001", "该手机号未注册");
            }
            s.smsCodes.put(account, String.format("%06d", RANDOM.nextInt(1000000)));
            s.codeChecked.remove(account);
            return reply("0000", "发送成功");
        });
        server.routes.put(p + "checkYZM", r -> {
            String account = r.get("account");
            if (!r.get("yzm").equals(s.smsCodes.get(account))) {
                return reply("0002", "验证码错误");
            }
            s.codeChecked.add(account);
            return reply("0000", "验证成功", Collections.singletonMap("type", s.staff.get(account).type));
        });
        server.routes.put(p + "changePass", r -> {
            String account = r.get("account");
            if (!s.codeChecked.remove(account)) {
                return reply("0002", "请先验证手机号码");
            }
            s.staff.get(account).password = r.get("password");
            s.smsCodes.remove(account);
            return reply("0000", "密码修改成功");
        });
        server.routes.put(p + "passLogin", r -> {
            Store.Staff user = s.staff.get(r.get("account"));
            if (user == null || !user.password.equals(r.get("password"))) {
                return reply("0001", "账号或密码错误");
            }
            return reply("0000", "登录成功", user);
        });
    }
}
