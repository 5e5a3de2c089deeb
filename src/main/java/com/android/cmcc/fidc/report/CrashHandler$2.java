/*
 * Runs ErrorActivity's report for one throwable on its own thread, using the crash handler's
 * stored context.
 */
package com.android.cmcc.fidc.report;

final class CrashHandler$2 extends Thread {
    final CrashHandler crashHandler;
    final Throwable throwable;

    CrashHandler$2(CrashHandler crashHandler, Throwable throwable) {
        this.crashHandler = crashHandler;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        ErrorActivity.reportError(crashHandler.mContext, throwable);
    }
}
