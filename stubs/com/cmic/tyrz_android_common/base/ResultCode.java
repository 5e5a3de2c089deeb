// Stand-in for the China Mobile tyrz_android_common library (not served by any registry):
// the result codes the promo SDK hands to its callers.
package com.cmic.tyrz_android_common.base;

public final class ResultCode {
    public static final String Success = "103000";
    public static final String Success_Part = "103001";
    public static final String FAIL_ALL = "103002";
    public static final String ExceptionUnknown = "102222";
    public static final String ExceptionParseData = "102223";
}
