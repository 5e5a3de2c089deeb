/*
 * Passes screen-on, screen-off and user-present broadcasts from an inner receiver to one listener,
 * and can unregister that receiver from the stored context. unregister() acts only while the
 * public registered flag is true, so the code that registers the receiver has to set that flag.
 */
package com.android.cmcc.fidc.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ScreenStateMonitor {
    public final Context mContext;
    public final ScreenReceiver receiver;
    public ScreenListener listener;
    public boolean registered;

    public ScreenStateMonitor(Context mContext) {
        super();
        this.mContext = mContext;
        this.receiver = new ScreenReceiver();
    }

    /**
     * An IllegalArgumentException from unregisterReceiver is logged, and registered is cleared
     * either way, so a second call does nothing.
     */
    public final void unregister() {
        if (registered) {
            try {
                mContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            registered = false;
        }
    }

    public interface ScreenListener {

        public abstract void onScreenOn();

        public abstract void onScreenOff();

        public abstract void onUserPresent();

    }

    /**
     * As an inner class it reads the monitor's current listener field. That field is called
     * without a null check, so it must be set before any of these three actions arrive, and other
     * actions are ignored.
     */
    public final class ScreenReceiver extends BroadcastReceiver {
        private String action;

        @Override
        public final void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                listener.onUserPresent();
            }
        }


    }

}
