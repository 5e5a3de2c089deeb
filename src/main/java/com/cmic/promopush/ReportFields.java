/*
 * Static setters that write known report keys into a ConcurrentBundle, each turning a null
 * argument into "" so a key set here never holds null. ConnectActionListener, for example, fills a
 * bundle this way and passes it to RzLogSender.sendLog.
 */
package com.cmic.promopush;

import com.cmic.tyrz_android_common.utils.ConcurrentBundle;

/**
 * 数据上报字段
 */
public final class ReportFields {
    public static void setEventReachState(ConcurrentBundle bundle, String eventReachState) {
        bundle.putString("eventReachState", eventReachState == null ? "" : eventReachState);
    }

    public static void setPushId(ConcurrentBundle bundle, String pushid) {
        bundle.putString("pushid", pushid == null ? "" : pushid);
    }

    public static void setAppId(ConcurrentBundle bundle, String appId) {
        // The key is lowercase "appid", and ConnectActionListener reads it back under that exact
        // spelling when sending its log.
        bundle.putString("appid", appId == null ? "" : appId);
    }

    public static void setExceptionStackTrace(ConcurrentBundle bundle, String exceptionStackTrace) {
        bundle.putString("exceptionStackTrace", exceptionStackTrace == null ? "" : exceptionStackTrace);
    }

    public static void setResponseTime(ConcurrentBundle bundle, String responseTime) {
        bundle.putString("responseTime", responseTime == null ? "" : responseTime);
    }

    public static void setRequestTime(ConcurrentBundle bundle, String requestTime) {
        bundle.putString("requestTime", requestTime == null ? "" : requestTime);
    }

    public static void setTraceId(ConcurrentBundle bundle, String traceId) {
        bundle.putString("traceId", traceId == null ? "" : traceId);
    }


    public static void setResultCode(ConcurrentBundle bundle, String resultCode) {
        // Each call overwrites the previous resultCode, so the value set last before sending is
        // the one reported.
        bundle.putString("resultCode", resultCode == null ? "" : resultCode);
    }

    public static void setContactId(ConcurrentBundle bundle, String contactId) {
        bundle.putString("contactId", contactId == null ? "" : contactId);
    }

    public static void setActId(ConcurrentBundle bundle, String actId) {
        bundle.putString("actId", actId == null ? "" : actId);
    }
}
