package com.huawei.hms.base;

import android.text.TextUtils;

public final class ParamValidator {
    
    /**  PUBLIC  **/

    /**
     * Check a single string parameter
     * @param param     parameter name
     * @param value     parameter value
     * @return          The check result
     */
    public static boolean checkString2(String param, String value) {
        if (TextUtils.isEmpty(value)) {
            Logger.x("hmsSdk", "checkString() Parameter is empty : " + param);
            return false;
        }
        // Null or empty already failed. Up to 256 chars passes, and 257 fails.
        if (value.length() <= 256) {
            return true;
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("checkString() Failure of parameter length check! Parameter:");
        sb2.append(param);
        Logger.x("hmsSdk", sb2.toString());
        return false;
    }
}
