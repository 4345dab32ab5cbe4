/* Stand-in server routes for work-order batches and the village survey. Part of the stand-in ERP server (see ErpServer). */
package erpserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class WorkOrderRoutes {
    private WorkOrderRoutes() {
    }

    static void register(ErpServer s) {
        // The order type's fields: ISRADIO 是 = cascading single choice, the 否 one = multi choice with photos
        s.route("anywell_webservice.asmx/servermxbillupload", r -> {
            List<Map<String, Object>> radio = new ArrayList<>();
            Map<String, Object> multi = null;
            for (Map<String, Object> f : fields(s, r.get("Fsystem_Id"), r.get("Fmxtablename"))) {
                Map<String, Object> b = pick(f, "NAME", "TKEY", "ISRADIO");
                if ("是".equals(f.get("ISRADIO"))) radio.add(b);
                else if (multi == null) multi = b;
            }
            if (radio.isEmpty() && multi == null) return s.json(ErpServer.result("400", "该单据没有明细设置"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("multi", multi);
            data.put("radio", radio);
            return s.json(withData("200", "", data));
        });
        // A field's values, narrowed by the values chosen above it (Fwhere "KEY = 'v' &KEY2 = 'v2' ")
        s.route("anywell_webservice.asmx/serverzdmx_upload", r -> {
            Map<String, String> where = new LinkedHashMap<>();
            Matcher m = Pattern.compile("(\\w+)\\s*=\\s*'([^']*)'").matcher(String.valueOf(r.get("Fwhere")));
            while (m.find()) where.put(m.group(1), m.group(2));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> v : AppRoutes.rows(s, "workOrderValues")) {
                if (!v.get("MXTABLENAME").equals(r.get("Fmxtablename")) || !v.get("TKEY").equals(r.get("Fzdm"))) continue;
                boolean ok = true;
                for (Map.Entry<String, String> w : where.entrySet()) {
                    if (v.containsKey(w.getKey()) && !w.getValue().equals(v.get(w.getKey()))) ok = false;
                }
                if (ok) out.add(pick(v, "TVALUE"));
            }
            return s.json(withData("200", "", out));
        });
        // One batch: every chosen field filled, every photo named in Fdata received
        s.route("anywell_webservice.asmx/servermxtp_upload", r -> {
            Map<String, Object> data = new Gson().fromJson(r.get("Fdata"), new TypeToken<Map<String, Object>>() {}.getType());
            int photos = 0;
            for (Map<String, Object> f : fields(s, r.get("Fsystem_Id"), r.get("Fmxtablename"))) {
                Object v = data.get(f.get("TKEY"));
                if (v == null || "".equals(v)) return s.json(ErpServer.result("400", "请选择" + f.get("NAME")));
                if (v instanceof List) for (Object tag : (List<?>) v) {
                    for (Object name : (List<?>) ((Map<?, ?>) tag).get("TSL")) {
                        if (!r.files.containsKey(String.valueOf(name))) return s.json(ErpServer.result("400", "缺少图片" + name));
                        photos++;
                    }
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Fuserid", r.get("Fuserid"));
            row.put("SYSTEM_ID", r.get("Fsystem_Id"));
            row.put("MXTABLENAME", r.get("Fmxtablename"));
            row.put("DH", r.get("Fserverno"));
            row.put("data", data);
            row.put("files", new ArrayList<>(r.files.keySet()));
            row.put("TPS", String.valueOf(photos));
            row.put("TJSJ", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
            s.table("workOrderUploads").add(row);
            return s.json(withData("200", "上传成功", new ArrayList<>()));
        });
        // The user's uploads of this order type
        s.route("anywell_webservice.asmx/servermxorderlist", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> u : AppRoutes.rows(s, "workOrderUploads")) {
                if (!u.get("Fuserid").equals(r.get("Fuserid")) || !u.get("SYSTEM_ID").equals(r.get("Fsystem_Id"))
                        || !u.get("MXTABLENAME").equals(r.get("Fmxtablename"))) continue;
                Map<String, Object> h = pick(u, "DH", "TPS", "TJSJ");
                h.put("XQ", ((Map<?, ?>) u.get("data")).get("XQ"));
                for (Map<String, Object> o : AppRoutes.rows(s, "orders")) {
                    if (Objects.equals(o.get("SERVERNO"), u.get("DH"))) h.put("KHMC", o.get("KHMC"));
                }
                out.add(h);
            }
            return s.json(withData("200", "", out));
        });
        // The user's villages by keyword, split recorded / not (JLSJ) and opened / not (KPSJ), with building totals
        s.route("anywell_webservice.asmx/getxqlb_xqsl", r -> {
            Map<String, Object> q = fdata(r);
            Map<String, Object> data = new LinkedHashMap<>();
            for (String k : new String[]{"yjlList", "wjlList", "ykpList", "wkpList"}) data.put(k, new ArrayList<>());
            for (Map<String, Object> v : AppRoutes.rows(s, "sweepVillages")) {
                if (!v.get("USERID").equals(q.get("USERID")) || !String.valueOf(v.get("XQMCJQS")).contains(String.valueOf(q.get("KEYWORD")))) continue;
                Map<String, Object> info = new LinkedHashMap<>(v);
                long count = 0, households = 0;
                for (Map<String, Object> b : buildings(s, v.get("SYSTEM_ID"))) {
                    count++;
                    households += Long.parseLong(String.valueOf(b.get("CS"))) * Long.parseLong(String.valueOf(b.get("HS")));
                }
                info.put("TOTALCOUNT", count);
                info.put("ZYHS", households);
                list(data, isEmpty(v.get("JLSJ")) ? "wjlList" : "yjlList").add(info);
                list(data, isEmpty(v.get("KPSJ")) ? "wkpList" : "ykpList").add(info);
            }
            Map<String, Object> out = withData("200", "", data);
            out.put("isSuccess", true);
            return s.json(out);
        });
        // The buildings of a village
        s.route("anywell_webservice.asmx/getxqldxq_xqsl", r -> {
            Map<String, Object> out = withData("200", "", buildings(s, fdata(r).get("Tsystem_id")));
            out.put("isSuccess", true);
            return s.json(out);
        });
        // A new building (period, building, unit unique within the village)
        s.route("anywell_webservice.asmx/addxqldlb_xqsl", r -> {
            Map<String, Object> q = fdata(r);
            for (Map<String, Object> b : buildings(s, q.get("Tsystem_id"))) {
                if (key(b).equals("" + q.get("Tqs") + q.get("Tld") + q.get("Tdy"))) return s.json(ErpServer.result("400", "该楼栋已存在"));
            }
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("SYSTEM_ID", q.get("Tsystem_id"));
            b.put("XQMCJQS", q.get("Txq"));
            b.put("QS", q.get("Tqs"));
            b.put("LD", q.get("Tld"));
            b.put("DY", q.get("Tdy"));
            b.put("CS", q.get("Tcs"));
            b.put("HS", q.get("Ths"));
            s.table("sweepBuildings").add(b);
            return s.json(ErpServer.result("200", "添加成功"));
        });
        // A building's floors and households (found by Tyqld = period + building + unit)
        s.route("anywell_webservice.asmx/updatexqldlb_xqsl", r -> {
            Map<String, Object> q = fdata(r);
            for (Map<String, Object> b : buildings(s, q.get("Tsystem_id"))) {
                if (key(b).equals(q.get("Tyqld"))) {
                    b.put("CS", q.get("Tcs"));
                    b.put("HS", q.get("Ths"));
                    return s.json(ErpServer.result("200", "修改成功"));
                }
            }
            return s.json(ErpServer.result("400", "楼栋不存在"));
        });
    }

    private static List<Map<String, Object>> fields(ErpServer s, String systemId, String table) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : AppRoutes.rows(s, "workOrderFields")) {
            if (f.get("SYSTEM_ID").equals(systemId) && f.get("MXTABLENAME").equals(table)) out.add(f);
        }
        return out;
    }

    private static List<Map<String, Object>> buildings(ErpServer s, Object systemId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : AppRoutes.rows(s, "sweepBuildings")) if (b.get("SYSTEM_ID").equals(systemId)) out.add(b);
        return out;
    }

    private static String key(Map<String, Object> b) {
        return "" + b.get("QS") + b.get("LD") + b.get("DY");
    }

    private static Map<String, Object> fdata(ErpServer.Request r) {
        return new Gson().fromJson(r.get("Fdata"), new TypeToken<Map<String, Object>>() {}.getType());
    }

    private static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) out.put(k, row.get(k));
        return out;
    }

    private static Map<String, Object> withData(String code, String msg, Object data) {
        Map<String, Object> m = ErpServer.result(code, msg);
        m.put("data", data);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> data, String key) {
        return (List<Object>) data.get(key);
    }

    private static boolean isEmpty(Object v) {
        return v == null || "".equals(v);
    }
}
