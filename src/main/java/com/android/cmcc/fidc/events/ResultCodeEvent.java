/*
 * Final event holding an SDK result code in a package-private field.
 */
package com.android.cmcc.fidc.events;

import com.android.cmcc.fidc.sdk.ResultCode;

/**
 * 返回码事件
**/
public final class ResultCodeEvent {
    ResultCode resultCode;

    public ResultCodeEvent(ResultCode value) {
        resultCode = value;
    }
}
