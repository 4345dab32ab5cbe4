/* Stand-in server routes for the app's own upkeep: the version record. Part of the stand-in ERP server (see ErpServer). */
package erpserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class SystemRoutes {
    private SystemRoutes() {
    }

    static void register(ErpServer s) {
        // On both fixed hosts: the latest release on record for the asking system
        s.route("webservice.asmx/getappversion", r -> version(s, r));
        s.route("app_webservice.asmx/getappversion", r -> version(s, r));
    }

    private static ErpServer.Response version(ErpServer s, ErpServer.Request r) {
        for (Map<String, Object> v : AppRoutes.rows(s, "appVersion")) {
            if (String.valueOf(v.get("Os")).equalsIgnoreCase(r.get("Os"))) return s.json(new LinkedHashMap<>(v));
        }
        return s.json(ErpServer.result("0", "没有版本信息"));
    }
}
