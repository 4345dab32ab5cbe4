/*
 * Stand-in ERP server (see ErpServer): customers and sales visits, service / delivery orders
 *, answered from the seeded tables and from what the app sent.
 */
package erpserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FieldRoutes {
    private FieldRoutes() {
    }

    static void register(ErpServer s) {
        // The user's customers (both the nearby list and the customer list read it)
        s.route("anywell_webservice.asmx/xswqkhda", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : AppRoutes.rows(s, "customers")) {
                if (r.get("userid").equals(c.get("GH")) && !"是".equals(c.get("deleted"))) out.add(c);
            }
            return s.json(out);
        });
        // Customers removed since the last sync (their IDs)
        s.route("anywell_webservice.asmx/xswqkhdadelete", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : AppRoutes.rows(s, "customers")) {
                if (r.get("Userid").equals(c.get("GH")) && "是".equals(c.get("deleted"))) out.add(idOnly(c.get("ID")));
            }
            return s.json(out);
        });
        // The app has the customers: mark them delivered
        s.route("anywell_webservice.asmx/xswqkhdaupdate", r -> {
            List<String> ids = Arrays.asList(String.valueOf(r.get("Idlist")).split(","));
            for (Map<String, Object> c : AppRoutes.rows(s, "customers")) {
                if (ids.contains(String.valueOf(c.get("ID")))) c.put("delivered", "是");
            }
            return s.json(ErpServer.result("200", ""));
        });
        // A customer may not be signed in to again before the last visit was signed out
        s.route("anywell_webservice.asmx/pdsfywqtddz", r -> {
            Map<String, Object> data = new Gson().fromJson(r.get("Fdata"), new TypeToken<Map<String, Object>>() {}.getType());
            Map<String, Object> open = null;
            for (Map<String, Object> v : AppRoutes.rows(s, "visits")) {
                if (v.get("userid").equals(data.get("userid")) && v.get("khbm").equals(data.get("khbm"))) {
                    open = "签到".equals(v.get("sblb")) ? v : null;
                }
            }
            if ("签到".equals(data.get("sblb")) && open != null) {
                Map<String, Object> m = ErpServer.result("0", "该客户上次拜访还未签退");
                m.put("yckqbs", "是");
                m.put("khbm", data.get("khbm"));
                m.put("LASTID", open.get("id"));
                return s.json(m);
            }
            Map<String, Object> visit = new LinkedHashMap<>(data);
            visit.put("id", String.valueOf(s.table("visits").size() + 1));
            s.table("visits").add(visit);
            return s.json(ErpServer.result("1", ""));
        });
        // Orders assigned to the user; the same for the calendar (users with calendar=否: 500)
        s.route("anywell_webservice.asmx/serverbillupload", r -> s.json(AppRoutes.pendingOrders(s, r.get("userid"))));
        s.route("anywell_webservice.asmx/serverbilluploadcalendar", r -> {
            Map<String, String> u = s.userBy("GH", r.get("userid"));
            if (u != null && "否".equals(u.get("calendar"))) { // an ERP without the calendar answers 500
                ErpServer.Response no = ErpServer.html("500 - Internal Server Error", "serverbillUploadCalendar");
                no.status = 500;
                return no;
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : AppRoutes.rows(s, "orders")) {
                if (!r.get("userid").equals(o.get("USERID"))) continue;
                Map<String, Object> copy = new LinkedHashMap<>(o);
                copy.put("RQ", String.valueOf(o.get("RQ")).replace(' ', 'T')); // the calendar's dates come in ISO form
                out.add(copy);
            }
            return s.json(out);
        });
        // Orders withdrawn (withdrawn=是), rejected or completed since the last sync; the app has these orders
        s.route("anywell_webservice.asmx/serverbilldelete", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : AppRoutes.rows(s, "orders")) {
                if (r.get("Userid").equals(o.get("USERID")) && ("是".equals(o.get("rejected")) || "是".equals(o.get("withdrawn")) || "已完成".equals(o.get("WGBS")))) {
                    out.add(idOnly(o.get("ID")));
                }
            }
            return s.json(out);
        });
        s.route("anywell_webservice.asmx/serverbillupdate", r -> {
            List<String> ids = Arrays.asList(String.valueOf(r.get("Idlist")).split(","));
            for (Map<String, Object> o : AppRoutes.rows(s, "orders")) if (ids.contains(String.valueOf(o.get("ID")))) o.put("XZBS", "是");
            return s.json(ErpServer.result("200", ""));
        });
        // A call to the customer is logged
        s.route("anywell_webservice.asmx/appteljl", r -> logCall(s, r));
        // The driver set off; the order is rejected and leaves the user's list
        s.route("anywell_webservice.asmx/serverbilltspushsms", r -> {
            Map<String, Object> o = order(s, r.get("Fdata"));
            if (o == null) return s.json(ErpServer.result("0", "单据不存在"));
            o.put("departed", "是");
            return s.json(ErpServer.result("1", "已出发"));
        });
        s.route("anywell_webservice.asmx/serverbillrejection", r -> {
            Map<String, Object> o = order(s, r.get("Fdata"));
            if (o == null) return s.json(ErpServer.result("0", "单据不存在"));
            o.put("rejected", "是");
            return s.json(ErpServer.result("1", "拒单成功"));
        });
    }

    private static Map<String, Object> idOnly(Object id) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ID", id);
        return m;
    }

    private static ErpServer.Response logCall(ErpServer s, ErpServer.Request r) {
        s.table("calls").add(new LinkedHashMap<>(r.params));
        return s.json(ErpServer.result("1", ""));
    }

    private static Map<String, Object> order(ErpServer s, String fdata) {
        Map<String, Object> data = new Gson().fromJson(fdata, new TypeToken<Map<String, Object>>() {}.getType());
        for (Map<String, Object> o : AppRoutes.rows(s, "orders")) {
            if (o.get("SERVERNO").equals(data.get("SERVERNO")) && o.get("FWLB").equals(data.get("FWLB"))) return o;
        }
        return null;
    }
}
