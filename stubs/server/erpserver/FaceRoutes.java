/*
 * Stand-in server routes for face registration and verification and the ERP reverse geocode. Part of
 * the stand-in ERP server (see ErpServer). Face recognition itself is a vendor service: this stand-in keeps each
 * user's registered face image and takes a face as the same person's when its bytes equal the one it holds.
 */
package erpserver;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class FaceRoutes {
    /** Registered face images by GH. */
    static final Map<String, byte[]> FACES = new ConcurrentHashMap<>();

    private FaceRoutes() {
    }

    static void register(ErpServer s) {
        FACES.clear();
        // The face engine's version for the user's tenant
        s.route("data/facebody_baidu.aspx?getversion", r -> {
            Map<String, Object> m = ErpServer.result("200", "");
            m.put("data", Map.of("Version", "1"));
            return s.json(m);
        });
        // A registration request: the image is kept, the request waits for review (IsReg "2")
        s.route("data/facebody_baidu.aspx?facereg", r -> {
            Map<String, String> u = s.userBy("GH", r.get("Fuserid"));
            if (u == null || r.files.isEmpty()) return s.json(ErpServer.result("0", u == null ? "用户不存在" : "没有人脸照片"));
            FACES.put(u.get("GH"), r.files.values().iterator().next());
            u.put("IsReg", "2");
            return s.json(ErpServer.result("200", "已提交人脸注册申请，请等待审核"));
        });
        // One face compared with the registered one
        s.route("data/facebody_baidu.aspx?faceverify_baidu", r -> s.json(verify(s, r)));
        // Registration state: result1 "0" registered, "2" uploaded (in review), "1" none
        s.route("anywell_webservice.asmx/facerecognitioninsert", r -> {
            Map<String, String> u = s.userBy("GH", r.get("Fuserid"));
            String reg = u == null ? "0" : u.getOrDefault("IsReg", "0");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("result1", "1".equals(reg) ? "0" : "0".equals(reg) ? "1" : "2");
            m.put("result2", "0");
            return s.json(m);
        });
        // An address for coordinates: one held in the "mapAddresses" table, else the stand-in names the grid cell
        s.route("anywell_xietong.aspx?getmapaddress", r -> {
            if (r.get("lon") == null || r.get("lat") == null) return s.json(ErpServer.result("0", "缺少坐标"));
            Map<String, Object> m = ErpServer.result("200", "");
            List<Map<String, Object>> held = s.table("mapAddresses");
            m.put("data", !held.isEmpty() ? held.get(0).get("DZ")
                    : String.format("浙江省杭州市（%.3f,%.3f）附近", Double.parseDouble(r.get("lat")), Double.parseDouble(r.get("lon"))));
            return s.json(m);
        });
    }

    /** The request's face image ("faceImage.png") against the user's registered one. */
    static Map<String, Object> verify(ErpServer s, ErpServer.Request r) {
        Map<String, String> u = s.userBy("GH", String.valueOf(r.get("Fuserid")));
        byte[] held = u == null ? null : FACES.get(u.get("GH"));
        if (held == null || !"1".equals(u.get("IsReg"))) return ErpServer.result("0", "人脸未注册或未审核");
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            if (f.getKey().contains("faceImage") && Arrays.equals(f.getValue(), held)) return ErpServer.result("1", "验证通过");
        }
        return ErpServer.result("0", "人脸验证失败");
    }
}
