/*
 * Stand-in ERP server (see ErpServer): sign-in record uploads (and the face-verified ones), one file per
 * request with the record's fields travelling along; page uploads and crash logs. Records are kept
 * with their files, and each has a page at the path the upload answers with.
 */
package erpserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class UploadRoutes {
    private UploadRoutes() {
    }

    static void register(ErpServer s) {
        s.route("upload_android.aspx", r -> upload(s, r));
        // Kept only when the face sent matches the user's registered one
        s.route("data/facebody_baidu.aspx?kaoqin", r -> {
            Map<String, Object> face = FaceRoutes.verify(s, r);
            return "1".equals(face.get("code")) ? upload(s, r) : s.json(face);
        });
        // the page of a stored record
        s.route("record.aspx", r -> {
            Map<String, Object> rec = record(s, r.get("id"));
            if (rec == null) return ErpServer.html("404 - Not Found", "no such record");
            return ErpServer.html(String.valueOf(rec.get("type")), rec.get("type") + " " + rec.get("date") + " "
                    + rec.get("fields") + " files: " + rec.get("files"));
        });
        // Files for a web page; answered to the page as given
        s.route("anywell_webservice.asmx/univeruploadimg", r -> {
            List<String> urls = new ArrayList<>();
            r.files.forEach((name, bytes) -> {
                s.table("pageFiles").add(new LinkedHashMap<>(Map.of("name", name, "size", bytes.length, "Fdata",
                        String.valueOf(r.get("Fdata")))));
                urls.add(ErpServer.ERP + "files/" + name);
            });
            Map<String, Object> m = ErpServer.result(urls.isEmpty() ? "0" : "200", urls.isEmpty() ? "没有文件" : "上传成功");
            m.put("data", urls);
            return s.json(m);
        });
        // A crash log
        s.route("uploadcrashfile.aspx", r -> {
            r.files.forEach((name, bytes) -> s.table("crashLogs").add(new LinkedHashMap<>(Map.of("name", name,
                    "text", new String(bytes, java.nio.charset.StandardCharsets.UTF_8)))));
            return s.json(ErpServer.result(r.files.isEmpty() ? "0" : "1", ""));
        });
    }

    /** The record a request belongs to is found by user, kind and the client's time stamp; its files add up. */
    private static ErpServer.Response upload(ErpServer s, ErpServer.Request r) {
        String user = r.get("userId"), stamp = r.get("timeStamp") != null ? r.get("timeStamp") : r.get("signDatetime");
        if (user == null || user.isEmpty()) return s.json(ErpServer.result("0", "缺少用户"));
        Map<String, String> u = s.userBy("GH", user);
        if (u == null) return s.json(ErpServer.result("0", "用户不存在"));
        if (r.get("fpassword") != null && !r.get("fpassword").isEmpty() && !r.get("fpassword").equals(u.get("MM"))) {
            return s.json(ErpServer.result("0", "当前密码与修改后的密码不一致，请重新登录"));
        }
        String kind = String.valueOf(r.get("fieldworkType"));
        Map<String, Object> rec = null;
        for (Map<String, Object> row : AppRoutes.rows(s, "records")) {
            if (user.equals(row.get("user")) && kind.equals(row.get("kind")) && String.valueOf(stamp).equals(row.get("stamp"))) rec = row;
        }
        if (rec == null) {
            rec = new LinkedHashMap<>();
            rec.put("id", String.valueOf(s.table("records").size() + 1));
            rec.put("user", user);
            rec.put("kind", kind);
            rec.put("stamp", String.valueOf(stamp));
            rec.put("type", r.get("uploadTypeName"));
            rec.put("date", r.get("signDatetime"));
            rec.put("files", new ArrayList<String>());
            s.table("records").add(rec);
        }
        rec.put("fields", new LinkedHashMap<>(r.params));
        @SuppressWarnings("unchecked")
        List<String> files = (List<String>) rec.get("files");
        files.addAll(r.files.keySet());
        return s.json(ErpServer.result("1", "/record.aspx?id=" + rec.get("id")));
    }

    private static Map<String, Object> record(ErpServer s, String id) {
        for (Map<String, Object> row : AppRoutes.rows(s, "records")) if (row.get("id").equals(id)) return row;
        return null;
    }
}
