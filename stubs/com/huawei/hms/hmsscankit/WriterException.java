// Stand-in for HMS ScanKit's WriterException (not served by Maven Central): a code image could
// not be made from the content.
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {
    public WriterException(String message) {
        super(message);
    }
}
