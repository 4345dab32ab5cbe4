/*
 * Wraps one SETTING_CLOUD object that carries two times as plain strings, with no parsing or
 * checks here; either may be null when unset.
 */
package com.android.yanghai.model;

public class SettingCloudBean {

    /**
     * SETTING_CLOUD : {"dwkssj":"05:59","dwjssj":"06:00"}
     */

    private LocationTimeBean SETTING_CLOUD;

    public LocationTimeBean getSETTING_CLOUD() {
        return SETTING_CLOUD;
    }

    public void setSETTING_CLOUD(LocationTimeBean SETTING_CLOUD) {
        this.SETTING_CLOUD = SETTING_CLOUD;
    }

    /**
     * An inner, non-static class, so creating one directly in Java needs an existing
     * SettingCloudBean instance.
     */
    public class LocationTimeBean {
        /**
         * dwkssj : 05:59
         * dwjssj : 06:00
         */

        private String dwkssj;
        private String dwjssj;

        public String getDwkssj() {
            return dwkssj;
        }

        public void setDwkssj(String dwkssj) {
            this.dwkssj = dwkssj;
        }

        public String getDwjssj() {
            return dwjssj;
        }

        public void setDwjssj(String dwjssj) {
            this.dwjssj = dwjssj;
        }
    }

}
