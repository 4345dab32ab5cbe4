/*
 * Stand-in ERP server (see ErpServer): the application hall, messages, sign types and the
 * attendance control, face settings and diagnostics, answered from the seeded tables
 * and from what the app sent.
 */
package erpserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class AppRoutes {
    private AppRoutes() {
    }

    static void register(ErpServer s) {
        // The user's menu, feature flags and badge counts
        s.route("anywell_webservice.asmx/wap_applicationdetails", r -> {
            Map<String, String> u = s.userBy("GH", r.get("GH"));
            if (u == null) return s.json(ErpServer.result("0", "用户不存在"));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> item : rows(s, "menu")) {
                Map<String, Object> copy = new LinkedHashMap<>(item);
                if ("服务单".equals(item.get("MC"))) copy.put("JBSJLY", pendingOrders(s, u.get("GH")).size());
                items.add(copy);
            }
            Map<String, Object> m = ErpServer.result("200", "");
            m.put("SFQYSPSC", u.get("SFQYSPSC"));
            m.put("SFKQKQ", u.getOrDefault("SFKQKQ", "是"));
            m.put("SFKQWQ", u.getOrDefault("SFKQWQ", "是"));
            m.put("data", items);
            return s.json(m);
        });
        // Pending service orders exist?  Customers not yet delivered exist?
        s.route("anywell_webservice.asmx/serverbillbz", r -> s.json(pendingOrders(s, r.get("Userid")).isEmpty()
                ? ErpServer.result("0", "") : ErpServer.result("1", "")));
        s.route("anywell_webservice.asmx/xswqkhdabz", r -> {
            for (Map<String, Object> c : rows(s, "customers")) {
                if (r.get("Userid").equals(c.get("GH")) && !"是".equals(c.get("delivered"))) {
                    return s.json(ErpServer.result("1", ""));
                }
            }
            return s.json(ErpServer.result("0", ""));
        });
        // The user's navigation items and documents
        s.route("data/formservice_xt.aspx?getmessagelistnew", r -> {
            List<Map<String, Object>> nav = new ArrayList<>(), docs = new ArrayList<>();
            int badge = 0;
            for (Map<String, Object> msg : messages(s, r.get("Userid"))) {
                ("导航".equals(msg.get("Ftype")) ? nav : docs).add(sent(msg));
                badge += ((Number) msg.getOrDefault("badge", 0)).intValue();
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("searchUrl", ErpServer.ERP + "wap_messagesearch.aspx?tkey=[@tkey]");
            data.put("gdImgUrl", "");
            data.put("badge", badge);
            data.put("title", "消息");
            data.put("navigationData", nav);
            data.put("documentsData", docs);
            Map<String, Object> m = ErpServer.result("200", "");
            m.put("data", data);
            return s.json(m);
        });
        // Unread totals
        s.route("data/formservice_xt.aspx?getmessagebadge", r -> {
            int badge = 0;
            for (Map<String, Object> msg : messages(s, r.get("Userid"))) badge += ((Number) msg.getOrDefault("badge", 0)).intValue();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("title", "消息");
            data.put("badge", badge);
            Map<String, Object> m = ErpServer.result("200", "");
            m.put("data", data);
            return s.json(m);
        });
        // One item's current state, found by its address (a pushed notice's URL) or by its kind and name;
        // opening it marks it read
        s.route("data/formservice_xt.aspx?getmessagedata", r -> {
            String furl = r.get("Furl");
            for (Map<String, Object> msg : messages(s, r.get("Userid"))) {
                if (furl != null && !furl.isEmpty() ? furl.equals(sent(msg).get("url"))
                        : msg.get("Ftype").equals(r.get("Ftype")) && msg.get("Fname").equals(r.get("Fname"))) {
                    msg.put("badge", 0);
                    Map<String, Object> m = ErpServer.result("200", "");
                    m.put("data", sent(msg));
                    return s.json(m);
                }
            }
            return s.json(ErpServer.result("0", "消息不存在"));
        });
        // Sign types of the user's department, attendance ("") or service orders ("服务接单")
        s.route("anywell_webservice.asmx/syncdataandroidsblb", r -> {
            Map<String, String> user = s.userBy("GH", r.get("FLoginId"));
            if (user == null) return s.json(ErpServer.result("400", "登录信息已失效"));
            String table = r.get("FtableName") == null ? "" : r.get("FtableName");
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map<String, Object> t : rows(s, "signTypes")) {
                Object dept = t.get("dept");
                if (!table.equals(t.getOrDefault("table", "")) || (dept != null && !dept.equals(r.get("Fbm")))) continue;
                if ("是".equals(t.get("RLSBKQ"))) { // face types carry the user's face registration state
                    String reg = user.getOrDefault("IsReg", "0");
                    t = new LinkedHashMap<>(t);
                    t.put("ZCBS", "0".equals(reg) ? "未注册" : "1".equals(reg) ? "" : "注册中");
                }
                types.add(t);
            }
            Map<String, Object> m = ErpServer.result("200", "");
            m.put("SBWZLB", types);
            m.put("FWQDLX", rows(s, "photoTypes"));
            return s.json(m);
        });
        // A sign type may be used once a day
        s.route("anywell_webservice.asmx/getattendancecontrol", r -> {
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("msg", null);
            for (Map<String, Object> rec : rows(s, "records")) {
                if (r.get("Fuserid").equals(rec.get("user")) && r.get("Fsblb").equals(rec.get("type"))
                        && String.valueOf(rec.get("date")).startsWith(today)) {
                    data.put("msg", "今天已" + r.get("Fsblb"));
                }
            }
            Map<String, Object> m = ErpServer.result("200", "");
            m.put("data", data);
            return s.json(m);
        });
        // The user's face settings
        s.route("data/facebody_baidu.aspx?getinitsetting", r -> {
            Map<String, String> u = s.userBy("GH", r.get("Fuserid"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("IsFace", u == null ? "0" : u.getOrDefault("IsFace", "0"));
            data.put("IsReg", u == null ? "0" : u.getOrDefault("IsReg", "0"));
            Map<String, Object> m = ErpServer.result("200", "");
            m.put("data", data);
            return s.json(m);
        });
        // A zipped log upload; one debug log line
        s.route("uploadapplog.aspx", r -> {
            if (r.files.isEmpty()) return s.json(ErpServer.result("0", "没有文件"));
            r.files.forEach((name, bytes) -> {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user", r.get("USERID"));
                row.put("file", name);
                row.put("size", bytes.length);
                s.table("logs").add(row);
            });
            return s.json(ErpServer.result("1", "上传成功"));
        });
        s.route("data/wapxietonglog.aspx?uplog", r -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user", r.get("Fuserid"));
            row.put("tag", r.get("Ftag"));
            row.put("content", r.get("Fcontent"));
            s.table("logLines").add(row);
            return s.json(ErpServer.result("200", ""));
        });
    }

    static List<Map<String, Object>> rows(ErpServer s, String table) {
        synchronized (s.table(table)) {
            return new ArrayList<>(s.table(table));
        }
    }

    static List<Map<String, Object>> messages(ErpServer s, String gh) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> msg : rows(s, "messages")) if (String.valueOf(gh).equals(msg.get("user"))) out.add(msg);
        return out;
    }

    /** A message as the ERP sends it: its page and icon as absolute ERP addresses. */
    private static Map<String, Object> sent(Map<String, Object> msg) {
        Map<String, Object> copy = new LinkedHashMap<>(msg);
        for (String field : new String[]{"url", "icon"}) {
            String path = (String) msg.get(field);
            if (path != null && !path.isEmpty() && !path.startsWith("http")) copy.put(field, ErpServer.ERP + path);
        }
        return copy;
    }

    static List<Map<String, Object>> pendingOrders(ErpServer s, String gh) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : rows(s, "orders")) {
            if (String.valueOf(gh).equals(o.get("USERID")) && !"已完成".equals(o.get("WGBS")) && !"是".equals(o.get("rejected"))
                    && !"是".equals(o.get("withdrawn"))) {
                out.add(o);
            }
        }
        return out;
    }
}
