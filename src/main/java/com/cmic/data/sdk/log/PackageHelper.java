package com.cmic.data.sdk.log;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The start-up task: notes which app and version the agent runs in. */
final class PackageHelper {
    static TaskQueue.Task createInitTask(Context context) {
        return new TaskQueue.Task(context, new Bundle()) {
            @Override
            protected void execute() {
                String version = "";
                try {
                    version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    ConfigStore.exceptions.add(e);
                }
                Logger.info("TYRZDataAgent", "init in " + context.getPackageName() + " " + version);
            }
        };
    }
}
