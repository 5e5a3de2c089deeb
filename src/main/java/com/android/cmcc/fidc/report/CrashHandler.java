/*
 * Acts as one shared uncaught-exception handler that reports only the first crash: it starts a
 * separate thread that opens the error report, then holds the crashing thread for three seconds.
 * mContext must hold a context before that crash, since the report rejects a null one.
 */
package com.android.cmcc.fidc.report;

import android.content.Context;

import com.android.cmcc.fidc.tools.LazyValue;

import java.util.Properties;

/**
 * 当 UncaughtException 发生时会转入该重写的方法来处理
 */
final public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final LazyValue<CrashHandler> INSTANCE = new LazyValue<CrashHandler>() {
        @Override
        public final CrashHandler createValue() {
            return new CrashHandler();
        }
    };
    public Thread.UncaughtExceptionHandler previousHandler;
    public Context mContext;
    private Properties properties = new Properties();

    /**
     * 获取 CrashHandler 实例
     */
    public static CrashHandler getInstance() {
        return CrashHandler.INSTANCE.get();
    }

    /**
     * Starts true for each instance and is cleared by the first crash, so later crashes return at
     * once.
     */
    boolean handling;

    {
        handling = true;
    }

    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        if (!handling) return;
        handling = false;
        if (ex != null) {
            ex.getLocalizedMessage();
            new CrashHandler$2(this, ex).start();

        }

        // The three-second pause gives the report thread time to run before this method returns.
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
        }

    }
}
