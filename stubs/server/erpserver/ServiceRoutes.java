/* Stand-in server routes for service orders beyond the order sync: navigation track points; and the location-report points. Part of the stand-in ERP server (see ErpServer). */
package erpserver;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ServiceRoutes {
    private ServiceRoutes() {
    }

    private static final List<String> TRACK_FIELDS = Arrays.asList("lon", "lat", "serverNo", "serviceType", "totalDistance",
            "timeStamp", "userId", "permission", "deviceId", "locationTime", "area", "city", "distance");
    private static final List<String> LOCATION_FIELDS = Arrays.asList("FLoginId", "Ftime", "Flatitude", "Flongitude", "Faddress");

    static void register(ErpServer s) {
        // One navigation track point, sent as "[lon][lat][serverNo]…" (NavigationBean.toString)
        s.route("anywell_webservice.asmx/guideinfoinsert", r -> {
            String data = r.get("Fdata");
            if (data == null || !data.startsWith("[") || !data.endsWith("]")) return s.json(ErpServer.result("0", "数据格式错误"));
            String[] values = data.substring(1, data.length() - 1).split("\\]\\[", -1);
            if (values.length != TRACK_FIELDS.size()) return s.json(ErpServer.result("0", "数据格式错误"));
            Map<String, Object> point = new LinkedHashMap<>();
            for (int i = 0; i < values.length; i++) point.put(TRACK_FIELDS.get(i), values[i]);
            s.table("navigation").add(point);
            return s.json(ErpServer.result("1", ""));
        });
        // 位置上报: one point LocationService recorded, kept for its user
        s.route("anywell_webservice.asmx/syncdataandroidwzsb", r -> {
            if (s.userBy("GH", r.get("FLoginId")) == null) return s.json(ErpServer.result("0", "用户不存在"));
            Map<String, Object> point = new LinkedHashMap<>();
            for (String f : LOCATION_FIELDS) point.put(f, r.get(f));
            s.table("location").add(point);
            return s.json(ErpServer.result("1", ""));
        });
    }
}
