/*
 * Eagerly created shared instance returned by getInstance, carrying an AnalyticsInstance session
 * that starts null; the constructor stays public.
 */
package com.huawei.hms.base;

public final class SessionManager {
    public static SessionManager instance = new SessionManager();
    public AnalyticsInstance session = null;
    
    public SessionManager() {
    }
    
    public static SessionManager getInstance() {
        return instance;
    }
}
