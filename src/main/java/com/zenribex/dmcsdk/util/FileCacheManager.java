/*
 * Stores and reads JSON results in the native cache, keyed per signed-in account and connected
 * device. getFileCacheKey builds every key as an MD5 of the account's ak, the device uuid and the
 * path, with the method appended in the two-argument forms. An entry written with (path) or (path,
 * method) must therefore be read back with the same arguments. The writers swallow failures, while
 * the readers return Observables that run the lookup anew on each subscription.
 */
package com.zenribex.dmcsdk.util;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

public class FileCacheManager {
    private static final String TAG = FileCacheManager.class.getName();

    public static void addFileCache(String path, String result) {
        try {
            // Throws when no user or device is set; the catch turns that into a printed stack
            // trace, and nothing is stored.
            String key = getFileCacheKey(path);
            DMNativeAPIs.getInstance().nativeCacheInsert(key, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addFileCache(String path, Object object) {
        String result = new Gson().toJson(object);
        try {
            String key = getFileCacheKey(path);
            DMNativeAPIs.getInstance().nativeCacheInsert(key, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addFileCache(String path, String method, Object object) {
        String result = new Gson().toJson(object);
        // Returns without storing when user or device info is missing, before getFileCacheKey
        // would throw.
        if (DMCSDK.getInstance().getCloudUserInfo() == null
                || DMCSDK.getInstance().getCloudUserInfo().getAk() == null
                || DMCSDK.getInstance().getConnectingDevice() == null
                || DMCSDK.getInstance().getConnectingDevice().getUuid() == null) {
            return;
        }
        try {
            String key = getFileCacheKey(path + method);
            DMNativeAPIs.getInstance().nativeCacheInsert(key, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> Observable<T> getFileCache(String path, Class<T> clazz) {
        return Observable.create(e -> {
            String key = getFileCacheKey(path);
            String result = DMNativeAPIs.getInstance().nativeCacheQuery(key);
            // On a miss, a body of just {"error_code":-1} is parsed instead. The subscriber then
            // gets an instance of clazz with error_code -1, if the class has that field, and every
            // other field at its default.
            if (result == null) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("error_code", -1);
                result = jsonObject.toString();
            }
            // Any exception in this block, such as the missing-user one from getFileCacheKey or a
            // Gson parse failure, is delivered to onError by Observable.create.
            e.onNext(new Gson().fromJson(result, clazz));
            e.onComplete();
        });
    }

    public static <T> Observable<T> getFileCache(String path, String method, Class<T> clazz) {
        return Observable.create(e -> {
            String key = getFileCacheKey(path + method);
            String result = DMNativeAPIs.getInstance().nativeCacheQuery(key);
            if (result == null) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("error_code", -1);
                result = jsonObject.toString();
            }
            e.onNext(new Gson().fromJson(result, clazz));
            e.onComplete();
        });
    }

    public static String getFileCacheKey(String path) throws Exception{
        if (DMCSDK.getInstance().getCloudUserInfo() == null
                || DMCSDK.getInstance().getCloudUserInfo().getAk() == null
                || DMCSDK.getInstance().getConnectingDevice() == null
                || DMCSDK.getInstance().getConnectingDevice().getUuid() == null) {
            throw new Exception("User info null");
        }
        // The ak, uuid and path are joined with no separator before hashing, so a different
        // account or device gives a different key for the same path.
        return MD5.getMD5(DMCSDK.getInstance().getCloudUserInfo().getAk()
                + DMCSDK.getInstance().getConnectingDevice().getUuid() + path);
    }
}
