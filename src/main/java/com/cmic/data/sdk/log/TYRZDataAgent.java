/*
 * Serves as the public entry point. init stores the application context, app id and identifiers
 * and marks the agent initialized; onEvent then checks each event against that state and queues an
 * upload task. Both share static fields, so init must succeed before events are sent. Failures are
 * logged, not thrown, except for init's argument checks.
 */
package com.cmic.data.sdk.log;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class TYRZDataAgent {

    protected static boolean initialized = false;
    private static Context appContext;

    protected static PreferenceStore preferences;

    public static void init(Context context, String appId, String tid) {

        // Returns false without throwing when already initialized, so repeated init calls do
        // nothing.
        if (Validator.validateInit(context, initialized, appId)) {
            if (TextUtils.isEmpty(appId)||CommonUtils.isLengthExceeded(appId, 50)){
                Logger.error("TYRZDataAgent", "Exception occurent in init ,appID cann't be empty or lenth more 50");
                throw new RuntimeException("Exception occurent in init ,appID cann't be empty or lenth more 50");
            }
            try {
                appContext = context.getApplicationContext();
                ConfigStore.setAppId(appId);
                preferences = PreferenceStore.getInstance(appContext);
                //设置tid,有新值覆盖旧值，无则不设置;
                if (!TextUtils.isEmpty(tid)) {
                    preferences.put("mm_tid", tid);
                    ConfigStore.setTid(tid);
                } else {
                    // Without a new tid, the one saved by an earlier run is restored into
                    // ConfigStore.
                    ConfigStore.setTid((String) preferences.get("mm_tid", ""));
                }
                //设置aid
                if (TextUtils.isEmpty(((String) preferences.get("mm_aid", "")))) {
                    // The aid is generated once and persisted, so it stays the same across later
                    // inits.
                    preferences.put("mm_aid", CommonUtils.generateAid());
                }
                // Set before the init task is submitted; the catch resets it, so a failed init can
                // be retried.
                initialized = true;
                TaskQueue.submit(PackageHelper.createInitTask(context));

                Logger.info("TYRZDataAgent", "DataUSDK init success");
            }catch (Exception e){
                initialized = false;
                Logger.error("TYRZDataAgent", "DataUSDK init failed");
                Logger.error("TYRZDataAgentRun",e.toString());
            }

        }

    }

    public static void onEvent(String eventId, HashMap<String, String> params){
        try{
            Logger.info("TYRZDataAgent", "run in onEventBase [" + eventId + "]");

            boolean valid = Validator.validateEvent(appContext, initialized, eventId, params);
            if (!valid) return;

            TaskQueue.submit(EventTaskFactory.createEventTask(appContext, eventId, params));
        }catch (Exception e){
            Logger.error("TYRZDataAgent","Exception occurred in TYRZDataAgent.onEvent(). ");
            Logger.info("TYRZDataAgentRun", e.toString());
        }
    }


    /**
     * 设置Debug开关
     * @param isDebug true or false
     */
    public static void setDebug(boolean isDebug) {
       ConfigStore.setDebug(isDebug);
    }

}
