/*
 * Stand-in for Huawei HMS Scan Kit's HmsScanAnalyzerOptions (not served on Maven Central): the code types
 * a scan asks for. The app asks for type 0 (every type); the stand-in scanner decodes every format ZXing
 * knows, so it reads no narrower choice from here.
 */
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    private final int[] scanTypes;

    private HmsScanAnalyzerOptions(int[] scanTypes) {
        this.scanTypes = scanTypes;
    }

    public static class Creator {
        private int[] scanTypes = {0};

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            int[] types = new int[moreTypes.length + 1];
            types[0] = type;
            System.arraycopy(moreTypes, 0, types, 1, moreTypes.length);
            scanTypes = types;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(scanTypes);
        }
    }
}
