/*
 * Keeps events that failed to report as one JSON array string in the SPUtils store
 * "event_cache_file" under "key_cachedata", and later replays them. cacheEvent appends to the
 * array, pollFirstEvent removes its head and getCacheSize counts it. All three are synchronized on
 * the singleton, so the read-parse-write of the stored string cannot interleave between threads.
 * uploadCachedEvents runs on a worker thread that gets its own Looper, drives a CountDownTimer
 * that polls and reports one event about every two seconds, and quits that Looper when the timer
 * ends.
 */
package com.cmic.promopush;

import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Looper;
import android.text.TextUtils;

import com.cmic.tyrz_android_common.utils.RzLogUtils;
import com.cmic.tyrz_android_common.utils.SPUtils;
import com.cmic.tyrz_android_common.utils.ThreadUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报失败事件的本地缓存：
 * 缓存未满时写入，缓存已满时丢弃当前数据；
 * 上传缓存时每隔两秒取出一条进行上报。
 */
public class EventCache {
    /**
     * Upper bound checked by cacheEvent: once the stored array holds 5 entries, new events are
     * dropped rather than replacing old ones.
     */
    private int maxCacheSize = 5;

    /**
     * volatile lets the unlocked first null check in getInstance see a fully constructed instance
     * published by another thread.
     */
    private static volatile EventCache instance = null;

    /**
     * Double-checked locking: only the first callers take the class lock, and the inner check
     * stops two of them from each creating an instance.
     */
    public static EventCache getInstance() {
        if (instance == null) {
            synchronized (EventCache.class) {
                if (instance == null) {
                    instance = new EventCache();
                }
            }
        }
        return instance;
    }

    /**
     * One cached event, held as strings. toJson and the String constructor use the same keys
     * ("appid", "rzzzid" and so on), so an event round-trips through the store.
     */
    public static final class CachedEvent {
        String appId;
        String tid;
        String eventName;
        String data;
        String rzzzId;
        String sendTime;

        public CachedEvent(String appId, String tid, String eventName, String data, String rzzzId, String sendTime) {
            this.appId = appId;
            this.tid = tid;
            this.eventName = eventName;
            this.data = data;
            this.rzzzId = rzzzId;
            this.sendTime = sendTime;
        }

        /**
         * Returns "" if a put fails. cacheEvent then hands that "" to new JSONObject, which throws
         * JSONException, so nothing is stored for that event.
         */
        public final String toJson() {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("appid", appId);
                jsonObject.put("tid", tid);
                jsonObject.put("eventName", eventName);
                jsonObject.put("data", data);
                jsonObject.put("rzzzid", rzzzId);
                jsonObject.put("sendTime", sendTime);
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
            return jsonObject.toString();
        }

        /**
         * Rebuilds an event from a stored object. optString yields "" for missing keys. If the
         * text does not parse, every field stays null.
         */
        public CachedEvent(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                appId = jsonObject.optString("appid");
                tid = jsonObject.optString("tid");
                eventName = jsonObject.optString("eventName");
                data = jsonObject.optString("data");
                rzzzId = jsonObject.optString("rzzzid");
                sendTime = jsonObject.optString("sendTime");
                new CachedEvent(appId, tid, eventName, data, rzzzId, sendTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private static final String TAG = "com.cmic.promopush.c";


    /**
     * Counts entries by parsing the stored string, with "[]" as the default, so no data gives 0.
     * Unparseable data also returns 0, which lets cacheEvent keep trying to append.
     */
    public final synchronized int getCacheSize() {
        String jsonData = SPUtils.getInstance("event_cache_file").getString("key_cachedata", "[]");
        int cacheSize = 0;
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            cacheSize = jsonArray.length();
            RzLogUtils.d(TAG, "当前缓存大小：" + cacheSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

    /**
     * Removes and returns the oldest entry: stored [A,B,C] becomes [B,C] and A's JSON is returned.
     * Returns "" when the array is empty or any element fails to parse, and in that case the store
     * is left untouched.
     */
    public final synchronized String pollFirstEvent() {
        String json = "";
        String jsonData = SPUtils.getInstance("event_cache_file").getString("key_cachedata", "[]");
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            if (jsonArray.length() > 0) {
                JSONObject firstObject = jsonArray.getJSONObject(0);

                JSONArray newJsonArray = new JSONArray();
                for (int i = 1; i < jsonArray.length(); i++) {
                    // Add elements from index i to n-1 (excluding the first element).
                    newJsonArray.put(jsonArray.getJSONObject(i));
                }
                // The shortened array is written back before returning, so the next poll or count
                // sees the entry as gone.
                SPUtils.getInstance("event_cache_file").put("key_cachedata", newJsonArray.toString(), true);
                json = firstObject.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * getCacheSize is synchronized on the same monitor, and Java locks are reentrant, so the size
     * check and the append form one atomic step.
     */
    public final synchronized void cacheEvent(CachedEvent event) {
        RzLogUtils.d(TAG, "尝试存失败请求");
        //如果没有达到最大缓存，则写入到缓存
        if (getCacheSize() < maxCacheSize) {
            try {
                String json = event.toJson();
                SPUtils spUtils = SPUtils.getInstance("event_cache_file");
                String jsonData = spUtils.getString("key_cachedata", "[]");
                JSONArray jsonArray = new JSONArray(jsonData);
                jsonArray.put(new JSONObject(json));
                spUtils.put("key_cachedata", jsonArray.toString(), true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {//如果达到了最大缓存，则不写入到缓存中，直接丢弃
            RzLogUtils.d(TAG, "缓存已满，丢弃当前数据");
        }
    }

    /**
     * Returns at once; the work runs on a ThreadUtils sub-thread. The context is captured for the
     * reports made later from timer ticks.
     */
    public final synchronized void uploadCachedEvents(final Context context) {
        ThreadUtils.executeSubThread(new ThreadUtils.SafeRunnable() {
            @Override
            public void runSub() {
                // CountDownTimer posts its callbacks through a Handler on the current thread's
                // Looper. A pooled thread may already have one, and calling Looper.prepare twice
                // throws.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                RzLogUtils.d(TAG, "当前线程名字为" + Thread.currentThread().getName());
                //读取所有的缓存，进行请求，当前方法不用同步
                RzLogUtils.d(TAG, "开始尝试上传失败缓存");
                // The count is taken once. Entries cached after this point are left for a later
                // call to uploadCachedEvents.
                int cacheSize = getCacheSize();
                // Leaving before Looper.loop keeps an empty cache from blocking the thread in a
                // loop nothing would quit.
                if (cacheSize == 0) return;
                // Total time is two seconds per cached entry, with a two-second interval, giving
                // about one tick per entry. Example: 3 entries → 6000 ms timer, ticks about 2 s
                // apart.
                new CountDownTimer(2000 * cacheSize, 2 * 1000) {
                    @Override
                    public void onTick(long l) {
                        // Each tick takes the current head through the synchronized poll, so
                        // events cached meanwhile by other threads stay consistent with it.
                        String json = getInstance().pollFirstEvent();
                        RzLogUtils.d(TAG,
                                Thread.currentThread().getName() + ":从缓存获取到的数据 json：" + json);
                        // An empty string means the cache ran dry or could not be read, so this
                        // tick reports nothing.
                        if (!TextUtils.isEmpty(json)) {
                            CachedEvent cachedEvent = new CachedEvent(json);
                            EventReporter.reportEventWithoutRetry(context,
                                    cachedEvent.appId,
                                    cachedEvent.tid,
                                    cachedEvent.eventName,
                                    cachedEvent.data
                                    , cachedEvent.rzzzId
                                    , cachedEvent.sendTime
                            );
                        }
                    }

                    @Override
                    public void onFinish() {
                        RzLogUtils.d(TAG, Thread.currentThread().getName() + ":CountDownTimer onFinish");
                        // Quitting this thread's Looper ends the Looper.loop below, so runSub
                        // returns and the worker thread is freed.
                        Looper looper = Looper.myLooper();
                        if (looper != null) {
                            RzLogUtils.d(TAG, "looper quit");
                            // quitSafely exists only from API 18 (JELLY_BEAN_MR2). Older devices
                            // fall back to quit, which drops pending messages.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                // 此方法的调用必须在 Android 4.3 (API 18) 或更高版本上
                                looper.quitSafely();
                            } else {
                                looper.quit();
                            }
                        }
                    }
                }.start();
                // Blocks here, dispatching timer ticks, until onFinish quits the Looper.
                Looper.loop();
            }
        });
    }

}
