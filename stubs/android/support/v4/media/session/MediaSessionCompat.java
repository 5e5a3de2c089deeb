/*
 * Stand-in for AndroidX Media's MediaSessionCompat (android.support.v4.media.session), served only by Google's
 * repository. Only the members the code calls; the work is done by Android's own MediaSession.
 */
package android.support.v4.media.session;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.session.MediaSession;

public class MediaSessionCompat {
    public static final int FLAG_HANDLES_MEDIA_BUTTONS = 1;
    public static final int FLAG_HANDLES_TRANSPORT_CONTROLS = 2;

    private final MediaSession session;

    public MediaSessionCompat(Context context, String tag, ComponentName mediaButtonEventReceiver, PendingIntent mbrIntent) {
        session = new MediaSession(context, tag);
        if (mbrIntent != null) {
            session.setMediaButtonReceiver(mbrIntent);
        }
    }

    /** Media button and transport control handling are always on for Android's MediaSession. */
    public void setFlags(int flags) {
    }

    public void setCallback(final Callback callback) {
        session.setCallback(callback == null ? null : new MediaSession.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
                return callback.onMediaButtonEvent(mediaButtonIntent);
            }
        });
    }

    public boolean isActive() {
        return session.isActive();
    }

    public void setActive(boolean active) {
        session.setActive(active);
    }

    public void release() {
        session.release();
    }

    public abstract static class Callback {
        public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
            return false;
        }
    }
}
