/* Stand-in server routes for what the ERP web pages' bridges send: audio notes (FileUploadThread) and the files
 * the pages link for download (DOWNLOAD.ASPX). Part of the stand-in ERP server (see ErpServer). */
package erpserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class WebRoutes {
    private WebRoutes() {
    }

    static void register(ErpServer s) {
        // the page's audio upload: multipart USERID (the ERP user id, GH) + File; answered with the stored note's address in "datas"
        s.route("upload_audio.aspx", r -> {
            Map<String, String> u = s.userBy("GH", String.valueOf(r.get("USERID")));
            byte[] file = r.files.values().stream().findFirst().orElse(null);
            if (u == null || file == null) return s.json(ErpServer.result("0", u == null ? "用户不存在" : "没有文件"));
            String name = r.files.keySet().iterator().next();
            s.table("audioNotes").add(new LinkedHashMap<>(Map.of("user", u.get("GH"), "name", name, "size", file.length)));
            Map<String, Object> m = ErpServer.result("200", "上传成功");
            m.put("datas", ErpServer.ERP + "download.aspx?file=" + ErpServer.enc(name));
            return s.json(m);
        });
        // a file the pages link (seed table webFiles: name, text)
        s.route("download.aspx", r -> {
            for (Map<String, Object> f : s.table("webFiles")) {
                if (String.valueOf(f.get("name")).equalsIgnoreCase(r.get("file"))) {
                    ErpServer.Response res = new ErpServer.Response();
                    res.type = "application/octet-stream";
                    res.body = String.valueOf(f.get("text"));
                    return res;
                }
            }
            ErpServer.Response res = ErpServer.html("404 - Not Found", "no such file");
            res.status = 404;
            return res;
        });
    }
}
