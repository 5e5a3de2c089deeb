/*
 * Static helpers that write promo fields into a ConcurrentBundle under fixed string keys. Every
 * value-taking helper turns null into "", so a reader of the bundle finds an empty string rather
 * than a missing or null value for these keys. putExposeFlag takes no value and writes "1" under
 * "expose".
 */
package com.cmic.promopush;

import com.cmic.tyrz_android_common.utils.ConcurrentBundle;

public final class PromoBundleKt {
    public static void putActId(ConcurrentBundle concurrentBundle, String actId) {
        if (actId == null) {
            actId = "";
        }
        concurrentBundle.putString("actId", actId);
    }

    public static void putContactId(ConcurrentBundle concurrentBundle, String contactId) {
        if (contactId == null) {
            contactId = "";
        }
        concurrentBundle.putString("contactId", contactId);
    }

    public static void putAdUrl(ConcurrentBundle concurrentBundle, String imageUrl) {
        if (imageUrl == null) {
            imageUrl = "";
        }
        concurrentBundle.putString("adUrl", imageUrl);
    }

    public static void putEventReachState(ConcurrentBundle promoBundle, String eventReachState) {
        if (eventReachState == null) {
            eventReachState = "";
        }
        promoBundle.putString("eventReachState", eventReachState);
    }

    public static void putRzzzId(ConcurrentBundle promoBundle, String rzzzId) {
        if (rzzzId == null) {
            rzzzId = "";
        }
        // The bundle key is lowercase "rzzzid", matching the key EventCache uses in its JSON.
        promoBundle.putString("rzzzid", rzzzId);
    }

    public static void putEventName(ConcurrentBundle promoBundle, String eventName) {
        if (eventName == null) {
            eventName = "";
        }
        promoBundle.putString("eventName", eventName);
    }

    public static void putMediaType(ConcurrentBundle promoBundle, String mediaType) {
        if (mediaType == null) {
            mediaType = "";
        }
        promoBundle.putString("mediaType", mediaType);
    }

    public static void putContactType(ConcurrentBundle promoBundle, String contactType) {
        if (contactType == null) {
            contactType = "";
        }
        promoBundle.putString("contactType", contactType);
    }

    public static void putGoUrl(ConcurrentBundle promoBundle, String goUrl) {
        if (goUrl == null) {
            goUrl = "";
        }
        // The key is spelled "goURL" here, unlike the "goUrl" key that PromoCache reads from promo
        // JSON.
        promoBundle.putString("goURL", goUrl);
    }

    public static void putExposeFlag(ConcurrentBundle promoBundle) {
        promoBundle.putString("expose", "1");
    }
}
