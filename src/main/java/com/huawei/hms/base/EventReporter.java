/*
 * Accepts one key-value event and passes it through a chain of gates: a default instance must
 * exist, data collection must be switched on, the type must be 0 or 1, the eventId must pass
 * validation, and the matching config must have a URL. An event that passes is turned into JSON
 * and handed to EventStorage under the instance's tag. A bad map does not block the event; it is
 * only cleared. The instance field read after the first check depends on getInstance having filled
 * it from the session manager.
 */
package com.huawei.hms.base;

import android.text.TextUtils;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * hiAnalytics sdk api. All events are reported through this method.
 */
public final class EventReporter {
    /**
     * This method is used to report user-defined free event data in the form of a key-value data set.
     *
     * @param type The event type.
     *             0: DATATYPE_OPER; 1: DATATYPE_MAINT; 2: DATATYPE_PREINS.
     * @param eventId an event Id
     * @param mapValue user-defined event data
     */
    public static void onEvent(final int type, final String eventId, LinkedHashMap<String, String> mapValue) {
        // This call also sets AnalyticsManager.instance on first use, so the direct field read
        // below relies on it running first.
        if (AnalyticsManager.getInstance() == null) {
            return;
        }
        if (!DataCollectSwitch.getInstance().isEnabled()) {
            return;
        }

        // 1. check data type.
        if (type != 1 && type != 0) {
            // Types outside 0 and 1 end here with only a debug log, and no failure log is written.
            Logger.d("hmsSdk", "Data type no longer collects range." + "type: " + type);
            return;
        }
        AnalyticsInstance instance = AnalyticsManager.instance;
        Logger.d("hmsSdk", "onEvent. TAG: " + instance.tag + ", TYPE: " + type + ", eventId : " + eventId);

        // 2. check event id and report URL
        if (ParamValidator.checkParam("eventId", eventId)) {
            boolean urlValid;
            if (type == 2) {
                if (!"_default_config_tag".equals(instance.tag)) {
                    Logger.e("hmsSdk", "verifyURL(): type: preins. Only default config can report Pre-install data.");
                    urlValid = false;
                } else {
                    urlValid = true;
                }
            } else {
                EventConfig config;
                if (type == 0) {
                    config = instance.instConfig.operConfig;
                } else if (type == 1) {
                    config = instance.instConfig.maintConfig;
                } else if (type == 2) {
                    config = instance.instConfig.preInstallConfig;
                } else if (type == 3) {
                    config = instance.instConfig.diffPrivacyConfig;
                } else {
                    config = null;
                }
                // A config that was never set, or one with a null or empty url, fails the check.
                // For example, type 0 with no operConfig stores nothing.
                if (config == null || TextUtils.isEmpty(config.url)) {
                    Logger.e("hmsSdk", "verifyURL(): URL check failed. type: " + type);
                    urlValid = false;
                } else {
                    urlValid = true;
                }
            }

            if (urlValid) {
                // check map data
                boolean result = true;
                // The map is rejected when it is null or empty, when its only entry is keyed by
                // constants or _constants, when it has more than 2048 entries, or when its
                // toString is longer than 204800 characters.
                if (mapValue != null && mapValue.size() != 0) {
                    if (mapValue.size() == 1
                            && (mapValue.get("constants") != null || mapValue.get("_constants") != null)) {
                        Logger.warn("hmsSdk", "checkMap() the key can't be constants or _constants");
                        result = false;
                    } else if (mapValue.size() > 2048 || mapValue.toString().length() > 204800) {
                        Logger.warn("hmsSdk", "checkMap Map data is too big! size: " + mapValue.size() + " length: "
                                + mapValue.toString().length());
                        result = false;
                    }
                } else {
                    Logger.warn("hmsSdk", "onEvent() mapValue has not data.so,The data will be empty");
                    result = false;
                }

                // 3. If the mapValue is invalid, the event is reported without it
                if (!result) {
                    Logger.e("hmsSdk", "onEvent() parameter mapValue will be cleared." + "TAG: "
                            + instance.tag + ", TYPE: " + type);
                    // With the map cleared, the event is still stored, just without data.
                    mapValue = null;
                }
                MapUtils.getInstance();
                String tag = instance.tag;
                JSONObject data = MapUtils.toJson(mapValue);
                EventStorage.getInstance();
                // The return skips the failure log below, which only a failed eventId or URL check
                // reaches.
                EventStorage.addEvent(tag, type, eventId, data);
                return;
            }
        }
        Logger.e("hmsSdk", "onEvent() parameters check fail. Nothing will be recorded.TAG: " + instance.tag
                + ", TYPE: " + type);
    }
}
