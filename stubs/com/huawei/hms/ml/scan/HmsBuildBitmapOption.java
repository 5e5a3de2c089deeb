// Stand-in for HMS ScanKit's code-image options (Huawei's code scanner/generator, not served by
// Maven Central). The callers set nothing on them: black modules on white.
package com.huawei.hms.ml.scan;

public class HmsBuildBitmapOption {

    public static class Creator {
        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption();
        }
    }
}
