/*
 * Stand-in ERP server (see ErpServer): login, session and account endpoints
 * and the plain workbench pages the web login redirects to (W1, W2).
 */
package erpserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class LoginRoutes {
    private LoginRoutes() {
    }

    private static final String[] ERP_FIELDS = {"GH", "MM", "MM_2", "USERID", "USERID_2", "DSWZ", "FUUID", "FWJDURL",
            "BM", "qxlb", "XM", "SFQYSPSC", "SFTMS", "SFXGMM"};

    static void register(ErpServer s) {
        // Account check; answers with the ERP address on this machine
        s.route("app_webservice.asmx/wwwxlogin_token", r -> {
            Map<String, String> u = s.user(r.get("WXZH"));
            if (u == null || !u.get("WXMM").equals(r.get("WXMM"))) return s.json(ErpServer.result("0", "账号或密码错误"));
            u.put("deviceType", String.valueOf(r.get("deviceType")));
            u.put("pushToken", String.valueOf(r.get("pushToken")));
            Map<String, Object> m = ErpServer.result("1", "登录成功");
            m.put("dxwz", ErpServer.ERP);
            m.put("wtwz", ErpServer.ERP);
            return s.json(m);
        });
        // The user's ERP record; every login gets a new FUUID (one device at a time)
        s.route("anywell_webservice.asmx/erpwapsettingjson", r -> {
            Map<String, String> u = s.user(r.get("WXZH"));
            List<Map<String, String>> rows = new ArrayList<>();
            if (u != null && u.get("WXMM").equals(r.get("WXMM"))) {
                u.put("FUUID", UUID.randomUUID().toString());
                u.put("DeviceName", String.valueOf(r.get("DeviceName")));
                Map<String, String> row = new LinkedHashMap<>();
                for (String f : ERP_FIELDS) row.put(f, u.getOrDefault(f, ""));
                row.put("DXWZ", ErpServer.ERP);
                row.put("WTWZ", ErpServer.ERP);
                rows.add(row);
            }
            return s.json(rows);
        });
        // First-login password change
        s.route("anywell_webservice.asmx/firstloginchangepwd", r -> {
            Map<String, String> u = s.user(r.get("userid"));
            if (u == null || !u.get("WXMM").equals(r.get("oldpwd"))) return s.json(ErpServer.result("0", "原密码错误"));
            u.put("WXMM", r.get("newpwd"));
            u.put("SFXGMM", "否");
            return s.json(ErpServer.result("1", "密码修改成功"));
        });
        // ERP web login: checks the ERP user and password, sets a session cookie and redirects
        s.route("wap_yw.aspx", r -> {
            // the app writes both values in literal brackets, and reads the message between brackets too
            Map<String, String> u = s.userBy("USERID", bare(r.get("Tuserid")));
            if (u == null || !u.get("MM").equals(bare(r.get("Tpwd")))) {
                return ErpServer.redirect(ErpServer.ERP + "INFORMATION.ASPX?Tmessage=" + ErpServer.enc("[用户名或密码错误]"));
            }
            // the activation check is refused, as the map licence is: every account lands on the recharge notice
            ErpServer.Response res = ErpServer.redirect(
                    ErpServer.ERP + "Information_wap_cz.aspx?Tmessage=" + ErpServer.enc("[账号未激活或已到期，请充值]"));
            res.headers.put("Set-Cookie", "ERPSESSION=" + s.newSession(u.get("GH")) + "; Path=/");
            return res;
        });
        // The account's current session id and last-news time: the date (rq, "yyyy-MM-dd[ HH:mm:ss]") of its
        // newest message, in seconds
        s.route("anywell_webservice.asmx/checkuuid", r -> {
            Map<String, String> u = s.user(r.get("WXZH"));
            Map<String, Object> m = ErpServer.result("200", "");
            m.put("data", u == null ? "" : u.getOrDefault("FUUID", ""));
            long newest = 0;
            if (u != null) for (Map<String, Object> msg : AppRoutes.messages(s, u.get("GH"))) {
                String rq = String.valueOf(msg.getOrDefault("rq", ""));
                if (rq.isEmpty()) continue;
                java.time.LocalDateTime at = rq.length() > 10 ? java.time.LocalDateTime.parse(rq.replace(' ', 'T'))
                        : java.time.LocalDate.parse(rq).atStartOfDay();
                newest = Math.max(newest, at.atZone(java.time.ZoneId.systemDefault()).toEpochSecond());
            }
            m.put("timestamp", newest);
            return s.json(m);
        });
        // On the ERP and on the chat host: log out ends the session / drops the push registration
        s.route("data/formservice_xt.aspx?xtlogout", r -> {
            Map<String, String> u = s.user(r.get("Userid"));
            if (u != null) {
                if ("xm".equals(r.get("serverType"))) u.put("FUUID", "");
                else u.put("pushToken", "");
            }
            return s.json(ErpServer.result("200", "退出成功"));
        });
        // The project address of an account
        s.route("webservice.asmx/wwwxgetprojecturl", r -> s.user(r.get("WXZH")) == null
                ? s.json(ErpServer.result("0", "账号不存在")) : s.json(ErpServer.result("1", ErpServer.ERP)));
        // An SMS code for the account's phone (kept; no SMS is sent)
        s.route("data/formservice_xt.aspx?xtsenretrievepawmeg", r -> {
            Map<String, String> u = s.user(r.get("Userid"));
            if (u == null || !u.get("phone").equals(r.get("phone"))) return s.json(ErpServer.result("0", "手机号与账号不符"));
            u.put("smsCode", String.format("%06d", new Random().nextInt(1000000)));
            Map<String, Object> m = ErpServer.result("200", "");
            m.put("data", "");
            return s.json(m);
        });
        // A new password with the SMS code
        s.route("data/formservice_xt.aspx?xtretrievepaw", r -> {
            Map<String, String> u = s.user(r.get("Userid"));
            if (u == null || u.get("smsCode") == null || !u.get("smsCode").equals(r.get("smscode"))) {
                return s.json(ErpServer.result("0", "验证码错误"));
            }
            u.put("WXMM", r.get("paw"));
            u.remove("smsCode");
            return s.json(ErpServer.result("200", "修改成功"));
        });
        // The user's location-report window
        s.route("anywell_webservice.asmx/syncdataandroidgzsj", r -> {
            Map<String, String> u = s.userBy("GH", r.get("FLoginId"));
            Map<String, Object> window = new LinkedHashMap<>();
            window.put("dwkssj", u == null ? "" : u.get("dwkssj"));
            window.put("dwjssj", u == null ? "" : u.get("dwjssj"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("SETTING_CLOUD", window);
            return s.json(m);
        });
        // The tenant's map licence: refused (expired), as this stand-in holds no licence
        s.route("data/formservice_map.aspx?getappmapdata", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("MapTime", "2000-01-01 00:00:00");
            data.put("AppMapKey", "");
            Map<String, Object> m = ErpServer.result("200", "");
            m.put("data", data);
            return s.json(m);
        });
        // W1, W2: plain pages of the workbench, for a logged-in web session only
        s.route("ywgl_wap.aspx", r -> page(s, r, "工作台"));
        s.route("wap_myhome.aspx", r -> page(s, r, "我的"));
        s.route("information.aspx", r -> ErpServer.html("提示", String.valueOf(r.get("Tmessage"))));
        // the recharge notice the web login sends an account to, with a link on to the workbench
        s.route("information_wap_cz.aspx", r -> ErpServer.html("提示",
                r.get("Tmessage") + "<br><a href=\"ywgl_wap.aspx\">进入工作台</a>"));
    }

    private static String bare(String v) {
        return v == null ? "" : v.replaceAll("^\\[|\\]$", "");
    }

    private static ErpServer.Response page(ErpServer s, ErpServer.Request r, String title) {
        String gh = s.sessionOf(r);
        if (gh == null) return ErpServer.redirect(ErpServer.ERP + "INFORMATION.ASPX?Tmessage=" + ErpServer.enc("请重新登录"));
        Map<String, String> u = s.userBy("GH", gh);
        return ErpServer.html(title, title + " - " + u.get("XM"));
    }
}
