package com.cmic.data.sdk.log;

import android.content.Context;
import android.os.Bundle;

/** The task that records how a request ended: its code, and the exception if one ended it. */
final class ResultBuilder {
    static TaskQueue.Task build(Context context, final String code, Bundle bundle, final Exception exception) {
        return new TaskQueue.Task(context, bundle) {
            @Override
            protected void execute() {
                bundle.putString("resultCode", code);
                bundle.putString("endTime", CommonUtils.currentTime());
                if (exception != null) {
                    ConfigStore.exceptions.add(exception);
                    Logger.error("TYRZDataAgent", bundle.getString("requestType") + " failed: " + exception);
                } else {
                    Logger.info("TYRZDataAgent", bundle.getString("requestType") + " " + bundle.getString("event_name")
                            + " -> " + code);
                }
            }
        };
    }
}
