/*
 * Counts resumed activities through lifecycle callbacks. Two seconds after any pause, it shows a
 * long toast on the paused activity if no activity is resumed then. Each pause posts a delayed
 * message to a handler holding the tracker weakly, and the handler forwards it to the static
 * handleMessage, which reads the shared counter. Creating any activity drops all pending messages.
 * The shared instance is stored through setInstance and read through getInstance.
 */
package com.android.cmcc.fidc.tools;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.android.cmcc.fidc.util.ContextUtilsKt;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

  public static final Companion Companion = new Companion((byte) 0);
  /**
   * Static count of resumed activities: it goes up on resume and down on pause, and 0 means none
   * is in the foreground.
   */
  private static int active;
  private static ActivityTracker instance;
  private final Companion.ForegroundHandler handler;

  private ActivityTracker() {
    this.handler = new Companion.ForegroundHandler(this);
  }

  public static final class Companion {
    public static final class ForegroundHandler extends WeakHandler<ActivityTracker> {
      public ForegroundHandler(ActivityTracker owner) {
        super(owner);
      }

      @Override
      public final void handleMessage(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (this.getOwner() != null) {
          ActivityTracker.handleMessage(msg);
        }
      }
    }

    private Companion() {
    }

    public Companion(byte marker) {
      this();
    }
  }

  public static final void setInstance(ActivityTracker instance) {
    ActivityTracker.instance = instance;
  }

  public static final ActivityTracker getInstance() {
    return ActivityTracker.instance;
  }

  // Shows a hint when no activity came back to the foreground after a pause
  public static void handleMessage(Message msg) {
    Intrinsics.checkNotNullParameter(msg, "msg");
    // Example: one activity pauses (1 to 0) and another resumes within two seconds (back to 1), so
    // no toast. If none resumes, the count is still 0 and the toast appears.
    if (active == 0) {
      Activity activity = (Activity) msg.obj;
      if (activity != null) {
        ContextUtilsKt.showToastSafely(activity, "示例应用已运行在后台", Toast.LENGTH_LONG);
      }
    }
  }

  public void onActivityCreated(Activity activity, Bundle bundle) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    // Passing null removes every pending callback and message, which cancels all pending
    // background hints.
    this.handler.removeCallbacksAndMessages(null);
  }

  public void onActivityStarted(Activity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
  }

  public void onActivityResumed(Activity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    ++active;
  }

  public void onActivityPaused(Activity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    --active;
    // The 2000 ms delay lets a switch between activities resume the next one before the count is
    // checked; the paused activity travels in msg.obj.
    this.handler.sendMessageDelayed(this.handler.obtainMessage(0, activity), 2000L);
  }

  public void onActivityStopped(Activity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
  }

  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    Intrinsics.checkNotNullParameter(outState, "outState");
  }

  public void onActivityDestroyed(Activity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
  }

  public ActivityTracker(byte marker) {
    this();
  }
}
