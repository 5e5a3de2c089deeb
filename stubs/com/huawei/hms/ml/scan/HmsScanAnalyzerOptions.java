// Stand-in for HMS ScanKit's scan options (Huawei's camera code scanner, not served by Maven
// Central). The callers set nothing on them.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {

    public static class Creator {
        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions();
        }
    }
}
