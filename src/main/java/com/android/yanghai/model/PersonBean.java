/*
 * Gson model of a reply holding a code, a message and a data block with further text fields and a
 * QX list of entries. Each level has an objectFromData that parses a JSON string straight into
 * that class. Gson matches JSON keys to field names exactly, so renaming a field drops its value.
 */
package com.android.yanghai.model;

import com.google.gson.Gson;

import java.util.List;

public class PersonBean {


    /**
     * code : 0024
     * msg : 成功！
     */

    private String code;
    private String msg;
    private DataBean data;

    /**
     * Gson's fromJson returns null for null input and throws JsonSyntaxException for malformed
     * JSON; a key missing from the JSON leaves its field null.
     */
    public static PersonBean objectFromData(String str) {

        return new Gson().fromJson(str, PersonBean.class);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created and parsed on its own through its objectFromData without
     * a PersonBean instance.
     */
    public static class DataBean {
        /**
         * GH : 0024
         * WXTX :
         * WWWX :
         * QX : [{"ZN":"#"},{"ZN":"!"}]
         */

        private String GH;
        private String WXTX;
        private String WWWX;
        private String XM;
        /**
         * Null when the key is absent from the JSON and an empty list when the array is empty.
         */
        private List<QXBean> QX;

        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        public String getGH() {
            return GH;
        }

        public void setGH(String GH) {
            this.GH = GH;
        }

        public String getWXTX() {
            return WXTX;
        }

        public void setWXTX(String WXTX) {
            this.WXTX = WXTX;
        }

        public String getWWWX() {
            return WWWX;
        }

        public void setWWWX(String WWWX) {
            this.WWWX = WWWX;
        }

        public String getXM() {
            return XM;
        }

        public void setXM(String XM) {
            this.XM = XM;
        }

        public List<QXBean> getQX() {
            return QX;
        }

        public void setQX(List<QXBean> QX) {
            this.QX = QX;
        }

        public static class QXBean {
            /**
             * ZN : #
             */

            private String ZN;

            public static QXBean objectFromData(String str) {

                return new Gson().fromJson(str, QXBean.class);
            }

            public String getZN() {
                return ZN;
            }

            public void setZN(String ZN) {
                this.ZN = ZN;
            }
        }
    }
}
