/*
 * Keeps a bounded, oldest-first list of recent locations in memory and persists it to an encrypted
 * file in the app's files directory. The constructor loads the file, then posts saveTask on the
 * handler. That task rewrites the file whenever addLocation has set the dirty flag, and reposts
 * itself every 60 seconds. getRecentLocations hands the list back only when the caller's scan data
 * is too thin. stop can flush once, then cancels the pending save and sets a flag that keeps any
 * later run from writing or rescheduling.
 */
package com.g;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class HistoryLocationCache {
    /**
     * Ordered oldest first: new entries go to the tail and eviction takes the head.
     */
    LinkedList<HistoryLocation> history = new LinkedList();
    File historyFile;
    Handler handler;
    /**
     * Set by addLocation and cleared by saveTask; nothing is written while it stays false.
     */
    boolean dirty;
    // Writes the encrypted history to disk once a minute while changes are pending
    Runnable saveTask = new Runnable() {
        @Override
        public final void run() {
            // Once stopped, the task neither writes nor reposts itself, which ends the save loop.
            if (!HistoryLocationCache.this.stopped) {
                if (HistoryLocationCache.this.dirty) {
                    StringBuilder sb = new StringBuilder();
                    for (HistoryLocation location : HistoryLocationCache.this.history) {
                        try {
                            // One line per entry: UTF-8 JSON, encrypted with key, then Base64,
                            // which loadHistory reverses line by line; an entry whose encoding
                            // fails is left out of the file.
                            sb.append(Base64Util.encode(CryptoUtil.encrypt((location.toJson()).getBytes("UTF-8"), HistoryLocationCache.this.key)) + "\n");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                    String content = sb.toString();
                    // With an empty history nothing is written, so the previous file stays on
                    // disk, yet dirty is still cleared below.
                    if (!TextUtils.isEmpty(content)) {
                        FileUtil.writeFile(HistoryLocationCache.this.historyFile, content);
                    }
                    HistoryLocationCache.this.dirty = false;
                }

                // Reposts even when nothing was dirty, keeping a fixed 60-second polling cycle.
                if (HistoryLocationCache.this.handler != null) {
                    HistoryLocationCache.this.handler.postDelayed(HistoryLocationCache.this.saveTask, 60000L);
                    return;
                }
            }

        }
    };
    boolean stopped = false;
    String key = null;

    // The history is only returned when the given scan results are too sparse
    public final List<HistoryLocation> getRecentLocations(ArrayList<LocationSample> samples, ArrayList<LocationRecord> records) {
        boolean enoughScanData;
        // Both lists must be non-empty and at least one must be large; for example 2 samples with
        // 25 records counts as enough, while 5 samples with no records does not.
        if (samples != null && samples.size() > 0 && records != null && records.size() > 0 && (samples.size() >= 4L || records.size() >= 20L)) {
            enoughScanData = true;
        } else {
            enoughScanData = false;
        }

        if (enoughScanData) {
            return null;
        } else {
            long now = System.currentTimeMillis();
            List<HistoryLocation> recent = new ArrayList<>();
            int count = 0;

            for (HistoryLocation location : this.history) {
                // The age limit is 21,600,000,000 ms, which is 250 days; iteration starts at the
                // oldest entry, so if the list holds more than ten, the oldest ten qualifying
                // entries are returned.
                if (now - location.time < 21600000000L) {
                    recent.add(location);
                    ++count;
                }

                if (count == 10) {
                    break;
                }
            }

            return recent;
        }
    }

    public final void addLocation(final HistoryLocation location) {
        if (this.history.isEmpty()) {
            this.history.add(location);
            this.dirty = true;
        } else {
            boolean compareWithLast;
            // Types 5 and 6 are checked only against the newest entry by coordinates and radius;
            // every other type is skipped if any stored entry matches it under HistoryLocation's
            // equals.
            if (location.locationType != 6 && location.locationType != 5) {
                compareWithLast = false;
            } else {
                compareWithLast = true;
            }

            if (!compareWithLast) {
                if (!this.history.contains(location)) {
                    // Caps the list at ten by dropping the oldest entry before appending a new
                    // one.
                    if (this.history.size() >= 10L) {
                        this.history.removeFirst();
                    }

                    this.history.add(location);
                    this.dirty = true;
                }

            } else {
                HistoryLocation last = this.history.getLast();
                if (last.lon != location.lon || last.lat != location.lat || last.radius != location.radius) {
                    if (this.history.size() >= 10L) {
                        this.history.removeFirst();
                    }

                    this.history.add(location);
                    this.dirty = true;
                }

            }
        }
    }

    private void loadHistory() {
        // Only fills an empty list, so a repeated call does not duplicate entries.
        if (this.history == null || this.history.size() <= 0) {
            for (String line : FileUtil.readLines(this.historyFile)) {
                try {
                    // Needs key to be set already, which the constructor ensures; a line whose
                    // text fails to parse as JSON is skipped.
                    String json = new String(CryptoUtil.decrypt(Base64Util.decode(line), this.key), "UTF-8");
                    HistoryLocation location = new HistoryLocation();
                    JSONObject object = new JSONObject(json);

                    try {
                        location.lat = object.optDouble("lat", location.lat);
                        location.lon = object.optDouble("lon", location.lon);
                        location.locationType = object.optInt("locationType", location.locationType);
                        location.reType = object.optInt("reType", location.reType);
                        location.reSubType = object.optInt("reSubType", location.reSubType);
                        location.radius = object.optInt("radius", location.radius);
                        location.time = object.optLong("time", location.time);
                    } catch (Throwable e) {
                        ErrorReporter.report(e, "CoreUtil", "transformLocation");
                    }

                    this.history.add(location);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public final void stop(boolean skipSave) {
        if (!skipSave) {
            // Runs the save synchronously on the caller's thread while stopped is still false, so
            // pending changes are written; the repost it makes is then cancelled by
            // removeCallbacks below.
            this.saveTask.run();
        }

        if (this.handler != null) {
            this.handler.removeCallbacks(this.saveTask);
        }

        this.stopped = true;
    }

    public HistoryLocationCache(Context context, Handler handler) {
        this.handler = handler;
        String path = context.getFilesDir().getPath();
        // The key is fetched before loadHistory, which needs it to decrypt the stored lines.
        if (this.key == null) {
            this.key = FileUtil.getKey(context);
        }

        try {
            this.historyFile = new File(path, "hisloc");
        } catch (Throwable e) {
            CrashReporter.report(e);
        }

        this.loadHistory();
        if (this.handler != null) {
            // Removing first leaves a single pending save, which first runs after 60 seconds.
            this.handler.removeCallbacks(this.saveTask);
            this.handler.postDelayed(this.saveTask, 60000L);
        }

    }
}
