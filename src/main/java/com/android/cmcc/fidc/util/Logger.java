/*
 * Per-tag wrapper around android.util.Log that prefixes each message with the current thread's
 * name. Loggers are fetched through LoggerFactory.getLogger, which caches one instance per
 * class-name key in a shared LruCache. Output is produced only while the static enabled flag is
 * true.
 */
package com.android.cmcc.fidc.util;

import kotlin.jvm.internal.Intrinsics;
import android.util.Log;
import android.util.LruCache;

public final class Logger {
    /**
     * The byte argument only selects the public constructor; it is otherwise ignored.
     */
    public static final LoggerFactory factory = new LoggerFactory((byte) 0);
    /**
     * Shared by every Logger instance; debug, warn and error all return without writing while this
     * is false.
     */
    private static boolean enabled = false;
    /**
     * Each entry counts as size 1, so the cache holds at most 100 loggers and evicts the least
     * recently used one beyond that.
     */
    private static LruCache<String, Logger> sLoggerTable = new LruCache<String, Logger>(100) {
        @Override
        public final int sizeOf(String key, Logger logger) {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(logger, "logger");
            return 1;
        }
    };
    private final String mClassName;

    public static final class LoggerFactory {
        private LoggerFactory() {
        }

        public LoggerFactory(byte marker) {
            this();
        }

        /**
         * Returns the cached Logger for className or creates and caches one, so repeated calls
         * with the same name return the same instance until it is evicted.
         */
        public static Logger getLogger(String className) {
            Intrinsics.checkNotNullParameter(className, "className");
            Intrinsics.checkNotNull(Logger.sLoggerTable);
            Logger logger = Logger.sLoggerTable.get(className);
            if (logger == null) {
                logger = new Logger(className, (byte) 0);
                Intrinsics.checkNotNull(Logger.sLoggerTable);
                Logger.sLoggerTable.put(className, logger);
            }
            return logger;
        }
    }

    private Logger(String className) {
        mClassName = className;
    }

    /**
     * The byte marker exists only to give the factory a public constructor; the private one does
     * the work.
     */
    public Logger(String className, byte marker) {
        this(className);
    }

    public final void debug(String msg) {
        if (enabled) {
            // Example output: the message "start" from thread main is logged as "{Thread:  main}
            // start" under the class-name tag.
            Log.d(this.mClassName, "{Thread:  " + Thread.currentThread().getName() + "} " + msg);
        }
    }

    public final void error(String msg) {
        if (enabled) {
            Log.e(this.mClassName, "{Thread:  " + Thread.currentThread().getName() + "} " + msg);
        }
    }

    public final void warn(String msg) {
        if (enabled) {
            Log.w(this.mClassName, "{Thread:  " + Thread.currentThread().getName() + "} " + msg);
        }
    }
}
