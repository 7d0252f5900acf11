/* Stand-in for HMS ScanKit's HmsScanAnalyzerOptions (not served by the registry): the code types a scan looks for. */
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    /** The requested code types; empty means every type. */
    private final int[] scanTypes;

    private HmsScanAnalyzerOptions(int[] scanTypes) {
        this.scanTypes = scanTypes;
    }

    public static class Creator {
        private int[] scanTypes = new int[0];

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            int[] types = new int[1 + moreTypes.length];
            types[0] = type;
            System.arraycopy(moreTypes, 0, types, 1, moreTypes.length);
            this.scanTypes = types;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(scanTypes);
        }
    }
}
