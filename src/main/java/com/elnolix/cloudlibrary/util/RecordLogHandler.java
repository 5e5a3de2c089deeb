package com.elnolix.cloudlibrary.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Records this app's log to a file in its own storage ("log/app.log"), so a fault can be looked into later.
 */
public class RecordLogHandler {
    private static RecordLogHandler instance;
    private final File logFile;
    private Thread worker;

    private RecordLogHandler(Context context) {
        File dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(), "log");
        dir.mkdirs();
        logFile = new File(dir, "app.log");
    }

    public static synchronized RecordLogHandler getInstance(Context context) {
        if (instance == null) {
            instance = new RecordLogHandler(context.getApplicationContext());
        }
        return instance;
    }

    /** Starts copying this process's log lines to the file; a second call while running does nothing. */
    public synchronized void start() {
        if (worker != null && worker.isAlive()) {
            return;
        }
        worker = new Thread(() -> {
            Process process = null;
            try {
                process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "--pid=" + android.os.Process.myPid()});
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                     FileWriter writer = new FileWriter(logFile, true)) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        writer.write(line);
                        writer.write('\n');
                        writer.flush();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }, "RecordLogHandler");
        worker.start();
    }
}
