package com.huawei.hms.base;

/**
 * Holds the default analytics instance.
 *
 */
public abstract class AnalyticsManager {
    public static AnalyticsInstance instance;

    /**
     * Get the default instance, taking it from the session manager on first use.
     *
     * @return AnalyticsInstance
     */
    public synchronized static AnalyticsInstance getInstance() {
        // Filled on first use. Once a non-null session is taken, it is not replaced here. A null
        // session is fetched again on the next call.
        if (instance == null) {
            instance = SessionManager.getInstance().session;
        }
        return instance;
    }
}
