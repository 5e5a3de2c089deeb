/*
 * Keeps the promo list as a JSON array in the SPUtils store "promo_push_content_file_V2" (key
 * "key_promo_content"), mirrored in cachedJson, and keeps promo images in an adImage directory.
 * updateCache merges a server result into the stored list, either for one contact or by replacing
 * the whole list, and tags entries eventAdd, eventKeep or eventReplace. It then persists the
 * result and calls downloadAndDispatch. That method deletes image files no promo refers to,
 * downloads missing images on worker threads, and waits on a CountDownLatch. It then hands the
 * entries whose images are present to PromoCallback with a result code and tip. Image files are
 * named by getImagePath from the MD5 of the URL, which is how downloads, cleanup and the ready
 * filters find the same file.
 */
package com.cmic.promopush;

import android.content.Context;
import android.text.TextUtils;

import com.cmic.promopush.bean.PromoContentBean;
import com.cmic.tyrz_android_common.base.ResultCode;
import com.cmic.tyrz_android_common.http.HttpCallback;
import com.cmic.tyrz_android_common.http.HttpDownloader;
import com.cmic.tyrz_android_common.http.HttpError;
import com.cmic.tyrz_android_common.http.HttpResponse;
import com.cmic.tyrz_android_common.utils.MD5STo16Byte;
import com.cmic.tyrz_android_common.utils.RzLogUtils;
import com.cmic.tyrz_android_common.utils.SPUtils;
import com.cmic.tyrz_android_common.utils.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PromoCache {
    /**
     * Holder-class singleton: INSTANCE is created when InstanceHolder is first loaded, and class
     * initialisation makes that thread-safe.
     */
    static final class InstanceHolder {
        static final PromoCache INSTANCE = new PromoCache();
    }

    /**
     * In-memory copy of the stored promo JSON. getCachedPromoList reloads it from storage only
     * while it is empty.
     */
    public String cachedJson;

    /**
     * result is a ResultCode value or "102223"; the list holds the promos ready to show; tip is a
     * localized message.
     */
    interface PromoCallback {
        void onResult(String result, List<PromoContentBean> promoContentBeanList, String tip);
    }

    /**
     * Synchronized, and downloadAndDispatch waits for downloads inside it, so a concurrent update
     * waits for the whole merge, download and callback.
     */
    public final synchronized void updateCache(Context context, List<PromoContentBean> netPromoList,
                                        String contactId, PromoCallback callback) {

        RzLogUtils.d("PromoPush",
                "updataCache ,new promo data is :" + contactId);
        SPUtils mSPUtils = SPUtils.getInstance("promo_push_content_file_V2");
        String oldCachedPromoJson = mSPUtils.getString("key_promo_content", "[]");
        RzLogUtils.d("PromoPush",
                "oldPromoJson contactId" +
                        contactId + ",net size " + netPromoList.size() + ",old data:" + oldCachedPromoJson);

        List<PromoContentBean> cachedPromoList = parsePromoList(oldCachedPromoJson);
        String newJsonStr;
        // With a contact id, only the first server entry is merged and other contacts' cached
        // entries are kept. An empty server list clears that contact instead.
        if (!TextUtils.isEmpty(contactId)) {
            if (netPromoList.size() > 0) {
                PromoContentBean netPromo = netPromoList.get(0);
                for (int i = 0; i < cachedPromoList.size(); i++) {
                    PromoContentBean cpPromo = cachedPromoList.get(i);
                    if (netPromo.getCreativeType().equals("2") && !netPromo.getAdUrl().contains(".mp4")) {
                        continue;
                    }
                    // Same contact: the full JSON text decides whether the entry is kept as is or
                    // replaced, and the server entry takes over the cached slot.
                    if (cpPromo.getContactId().equals(netPromo.getContactId())) {
                        if (cpPromo.getJsonString().equals(netPromo.getJsonString())) {
                            netPromo.setEventReachState("eventKeep");
                        } else {
                            netPromo.setEventReachState("eventReplace");

                        }
                        cachedPromoList.set(i, netPromo);
                    }
                }
                // After a replacement above, the same object sits in the list, so contains finds
                // it and the entry is not appended twice.
                if (!cachedPromoList.contains(netPromo)) {//新增前判断动图是否为 mp4
                    if (!(netPromo.getCreativeType().equals("2") && !netPromo.getAdUrl().contains(".mp4"))) {
                        cachedPromoList.add(netPromo);
                        netPromo.setEventReachState("eventAdd");
                    }
                }
            } else {
                //清除一个联系人类型的
                for (Iterator<PromoContentBean> iterator = cachedPromoList.iterator(); iterator.hasNext(); ) {
                    // Iterator.remove is used because removing through the list while iterating it
                    // with for-each would throw ConcurrentModificationException.
                    PromoContentBean promoContentBean = iterator.next();
                    if (contactId.equals(promoContentBean.getContactId())) {
                        iterator.remove();
                    }
                }
            }
            newJsonStr = toJsonString(cachedPromoList);
        } else {
            //联系人为空时，整体替换缓存

            for (int i = netPromoList.size() - 1; i >= 0; i--) {
                // The loop runs from the end so that removing entry i does not shift the unvisited
                // indexes below it.
                PromoContentBean netPromo = netPromoList.get(i);
                if (netPromo.getCreativeType().equals("2") && !netPromo.getAdUrl().contains(".mp4")) {
                    netPromoList.remove(netPromo);
                }
                // Defaults to eventAdd. A cached entry with the same contactId turns it into
                // eventKeep when the JSON text is identical, or eventReplace when it differs.
                netPromo.setEventReachState("eventAdd");//默认新增
                for (PromoContentBean cpPromo : cachedPromoList) {
                    if (netPromo.getContactId().equals(cpPromo.getContactId())) {
                        if (netPromo.getJsonString().equals(cpPromo.getJsonString())) {
                            netPromo.setEventReachState("eventKeep");
                        } else {
                            netPromo.setEventReachState("eventReplace");
                        }
                    }
                }
            }
            newJsonStr = toJsonString(netPromoList);
        }
        // Set before getCachedPromoList runs below. newJsonStr is at least "[]", never empty, so
        // that call parses the merged data instead of rereading storage.
        cachedJson = newJsonStr;

        RzLogUtils.d("PromoPush", "updataCache ,new promo data is :"
                + newJsonStr);
        try {
            // 使 JSONException 的捕获分支可以通过编译
            if (false) {
                throw (JSONException) null;
            }
            List<PromoContentBean> updatedPromoList = getCachedPromoList();
            mSPUtils.put("key_promo_content", newJsonStr);
            // An empty result removes stored data and every image file, then reports success with
            // an empty list.
            if (updatedPromoList.size() == 0) {
                clearCache(context);
                callback.onResult(ResultCode.Success, new ArrayList<PromoContentBean>(), context.getString(R.string.promo_load_success));
                return;
            }
            downloadAndDispatch(context, contactId, updatedPromoList, callback);
        } catch (JSONException e) {
            RzLogUtils.e("PromoPush", e);
            // On this path the callback gets the fixed code "102223" with the exception message as
            // the tip, and the cache is cleared.
            callback.onResult("102223", new ArrayList<PromoContentBean>(), e.getMessage());
            clearCache(context);
        }
    }

    /**
     * With a contact id, returns a one-element list with the first entry of that contact whose
     * creativeType is not "2". If none matches, or the id is empty, the input list comes back
     * whole. Example: contact "A" with [B, A] → [A]; with [B] → [B].
     */
    private static List<PromoContentBean> getNeedDownloadList(String contactId, List<PromoContentBean> cachedPromoList) {
        RzLogUtils.d("PromoPush",
                "getNeedDownLoadList contactId :" + contactId);
        RzLogUtils.d("PromoPush",
                "getNeedDownLoadList listsize :" + cachedPromoList.size());

        if ((!TextUtils.isEmpty(contactId)) && cachedPromoList.size() > 0) {
            List<PromoContentBean> needDownLoadList = new ArrayList<>();
            for (PromoContentBean bean : cachedPromoList) {
                RzLogUtils.d("PromoPush",
                        "getNeedDownLoadList bean :" + bean.getAdUrl());
                if (bean.getContactId().equals(contactId) && !bean.getCreativeType().equals("2")) {
                    RzLogUtils.d("PromoPush",
                            "getNeedDownLoadList bean :" + bean.getAdUrl());
                    needDownLoadList.add(bean);
                    return needDownLoadList;
                }
            }
        }
        return cachedPromoList;
    }

    /*联系人不为空时，只保留该联系人的第一条*/
    private static List<PromoContentBean> filterByContactId(String contactId, List<PromoContentBean> promoList) {
        // Unlike getNeedDownloadList, a contact with no match yields an empty list. Example:
        // contact "A" with [B, C] → []; with an empty id, [B, C] comes back unchanged.
        if (!TextUtils.isEmpty(contactId) && promoList.size() > 0) {
            List<PromoContentBean> contactPromoList = new ArrayList<>();
            for (PromoContentBean bean : promoList) {
                if (bean.getContactId().equals(contactId)) {
                    contactPromoList.add(bean);
                    break;
                }
            }
            return contactPromoList;
        }
        return promoList;
    }

    /**
     * Blocks the calling thread until every started download reports success or error, then
     * invokes the callback once.
     */
    private void downloadAndDispatch(final Context context, String contactId, List<PromoContentBean> cachedPromoList, PromoCallback callback) {
        List<PromoContentBean> unCacheList = new ArrayList<>();//图片不存在本地的

        List<String> hasLocalFileUrlMd5 = new ArrayList<>();
        String cacheDir = getImageCacheDir(context);
        File[] localFiles = new File(cacheDir).listFiles();
        HashMap<String, File> localFileMap = new HashMap<>();
        // Indexes the files in adImage by name, which is the MD5 of an image URL, so each promo
        // can be matched to its file.
        for (File localFile : localFiles) {
            localFileMap.put(localFile.getName(), localFile);
        }
        for (PromoContentBean bean : cachedPromoList) {
            String imagUrl = bean.getAdUrl();
            String md5ImageName = MD5STo16Byte.getMD5Str32(imagUrl);
            // An entry needs no download when it is not a window, when it is a window whose image
            // file exists, or when its creativeType is "2". Only windows with a missing file go to
            // unCacheList.
            if (!(bean.isWindow() && (localFileMap.get(md5ImageName) == null)) ||//localFileMap.get(md5ImageName)==null代表这张图片本地没有下载过
                    bean.getCreativeType().equals("2")) {//不需要下载
                hasLocalFileUrlMd5.add(md5ImageName);
                RzLogUtils.d("PromoPush",
                        "getUnCacheImageList:hadLocalFile-> " + bean.getAdUrl());
            } else {
                RzLogUtils.d("PromoPush",
                        "getUnCacheImageList:unCacheList-> " + bean.getAdUrl());
                unCacheList.add(bean);
            }
        }
        // Names still in the map after this belong to no current promo, and their files are
        // deleted. Example: files {x, y} with only x in use → y is deleted.
        for (String usedName : hasLocalFileUrlMd5) {
            localFileMap.remove(usedName);
        }
        for (Map.Entry<String, File> nameEntry : localFileMap.entrySet()) {
            if (nameEntry.getValue().exists()) {
                nameEntry.getValue().delete();
            }
        }

        List<PromoContentBean> needDownLoadList = getNeedDownloadList(contactId, unCacheList);
        RzLogUtils.d("PromoPush",
                "needDownLoadList size " + needDownLoadList.size());

        if (needDownLoadList.size() > 0) {
            // The latch is held in a one-element array so the anonymous callbacks, which can only
            // capture effectively final locals, can reach it.
            final CountDownLatch[] countDownLatch = {new CountDownLatch(needDownLoadList.size())};
            for (final PromoContentBean bean : needDownLoadList) {
                RzLogUtils.d("PromoPush",
                        "bean.getCreativeType()= " + bean.getCreativeType() +
                                "--" + !bean.getCreativeType().equals("2"));
                if (!bean.getCreativeType().equals("2")) {

                    RzLogUtils.d("PromoPush",
                            " 开始下载" + bean.getAdUrl());
                    HttpDownloader downloader = new HttpDownloader();
                    String adUrl = bean.getAdUrl();
                    // The target path is the same MD5-named path the filters check, so a
                    // successful download makes the entry pass filterReadyPromos.
                    String imagePath = getImagePath(context, bean.getAdUrl());
                    HttpCallback downloadCallback = new HttpCallback() {
                        @Override
                        public void onSuccess(HttpResponse value) {
                            RzLogUtils.d("PromoPush",
                                    bean.getAdUrl() + " 下载成功");
                            // Counting down on success and on error lets await return whatever the
                            // download outcome is.
                            countDownLatch[0].countDown();
                        }

                        @Override
                        public void onError(HttpError error) {
                            RzLogUtils.d("PromoPush",
                                    bean.getAdUrl() + " 下载失败：" + error.code + error.message);
                            countDownLatch[0].countDown();
                        }
                    };
                    ThreadUtils.executeSubThread(new HttpDownloader.DownloadTask(downloader, adUrl, imagePath, downloadCallback));
                }
            }
            try {
                // An interrupt only ends the wait early. Dispatch still goes ahead with whatever
                // files exist.
                countDownLatch[0].await();
            } catch (InterruptedException e) {
                e.printStackTrace();
                RzLogUtils.e("PromoPush", e);
            }

            //下载失败无所谓，已经失败了，继续分发，分发成功的就分发，不成功的不分发

            RzLogUtils.d("PromoPush",
                    " 循环结束");
            List<PromoContentBean> readyPromoList = filterByContactId(contactId, filterReadyPromos(context, cachedPromoList));

            String result = ResultCode.Success;
            // All-contacts mode compares ready entries with all cached ones. Example: 3 cached, 2
            // ready → Success_Part; 0 ready → FAIL_ALL; 3 ready → Success.
            if (TextUtils.isEmpty(contactId)) {//更新所有的
                if (readyPromoList.size() < cachedPromoList.size()) {//有图片加载不成功
                    if (readyPromoList.size() == 0) {//图片全部加载失败，需要返回下载失败
                        result = ResultCode.FAIL_ALL;
                    } else {//图片加载不成功，加载成功的会分发,返回部分成功
                        result = ResultCode.Success_Part;
                    }
                }
            } else {//更新某一个联系人的
                // Per-contact mode reports FAIL_ALL only when the contact has a cached entry and
                // nothing is ready for it. Otherwise it stays Success.
                for (PromoContentBean promoBean : cachedPromoList) {
                    if (promoBean.getContactId().equals(contactId)) {
                        if (readyPromoList.size() == 0) {//图片全部加载失败，需要返回下载失败
                            result = ResultCode.FAIL_ALL;
                        }
                    }
                }
            }
            String tip = context.getString(R.string.promo_load_success);
            if (ResultCode.Success.equals(result)) {
                tip = context.getString(R.string.promo_load_success);
            } else if (ResultCode.Success_Part.equals(result)) {
                tip = context.getString(R.string.promo_load_part_success);
            } else {
                tip = context.getString(R.string.promo_load_fail);
            }
            RzLogUtils.d("PromoPush",
                    " 结果" + result);
            callback.onResult(result, readyPromoList, tip);
        } else {
            RzLogUtils.d("PromoPush",
                    " 结果0");
            // Nothing needed downloading, so the result is Success, with the list filtered the
            // same way as the download branch.
            List<PromoContentBean> readyPromoList = filterByContactId(contactId, filterReadyPromos(context, cachedPromoList));

            callback.onResult(ResultCode.Success, readyPromoList, context.getString(R.string.promo_load_success));
        }
    }

    /**
     * Builds the app's external files directory plus "/adImage" and creates it if missing.
     * getImagePath and deleteCacheFiles call it, so the directory exists before files are read or
     * written there.
     */
    private static String getImageCacheDir(Context context) {
        String dir = context.getExternalFilesDir(null).getPath()
                + File.separator + "adImage";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    /**
     * Falls back to storage, with "[]" as the default, only while cachedJson is empty. clearCache
     * sets it to "[]" so later calls do not reread storage.
     */
    final List<PromoContentBean> getCachedPromoList() {
        if (TextUtils.isEmpty(cachedJson)) {
            cachedJson = SPUtils.getInstance("promo_push_content_file_V2")
                    .getString("key_promo_content", "[]");
        }
        return parsePromoList(cachedJson);
    }

    /**
     * Stricter than filterReadyPromos: keeps windows whose image file exists and creativeType "2"
     * entries, and drops non-window entries of other types.
     */
    static List<PromoContentBean> getHadCacheImageList(Context context, List<PromoContentBean> beanList) {
        List<PromoContentBean> cachedPromoList = new ArrayList<>();
        for (PromoContentBean bean : beanList) {
            String path = getImagePath(context, bean.getAdUrl());
            if ((bean.isWindow() && new File(path).exists())
                    || bean.getCreativeType().equals("2")) {
                RzLogUtils.d("PromoPush",
                        "getHadCacheImageList: " + bean.getAdUrl());
                cachedPromoList.add(bean);
            }
        }
        return cachedPromoList;
    }

    /**
     * The stored list, the image files and the in-memory copy are all reset, so the next
     * getCachedPromoList returns an empty list.
     */
    private void clearCache(Context context) {
        RzLogUtils.d("PromoPush", "deleteCache");
        SPUtils.getInstance("promo_push_content_file_V2").put("key_promo_content", "[]");

        deleteCacheFiles(context);
        cachedJson = "[]";
    }

    private static void deleteCacheFiles(Context context) {
        String dir = getImageCacheDir(context);
        File[] files = new File(dir).listFiles();
        for (File file : files) {
            file.delete();
        }
    }

    /*过滤掉一部分下载失败的，用于分发*/
    private static List<PromoContentBean> filterReadyPromos(Context context,
                                                            List<PromoContentBean> netPromoList) {

        // Keeps an entry when it is not a window, when its image file exists, or when its
        // creativeType is "2". Example: a window whose download failed has no file and is left
        // out.
        List<PromoContentBean> promoContentBeanList = new ArrayList<>();
        for (PromoContentBean bean : netPromoList) {
            String path = getImagePath(context, bean.getAdUrl());
            if ((!bean.isWindow() || new File(path).exists())
                    || bean.getCreativeType().equals("2")) {
                RzLogUtils.d("PromoPush",
                        "getHadCacheImageList: " + bean.getAdUrl());
                promoContentBeanList.add(bean);
            }
        }
        return promoContentBeanList;
    }

    /**
     * The file name comes from MD5STo16Byte.getMD5Str32 of the URL, so one URL always maps to one
     * file in adImage.
     */
    public static String getImagePath(Context context, String adUrl) {
        String imageCacheDir = getImageCacheDir(context);

        String name = MD5STo16Byte.getMD5Str32(adUrl);
        return imageCacheDir + File.separator + name;
    }

    /**
     * If the array fails to parse, the result is empty. If one element fails, the entries read
     * before it are returned. Each bean keeps the object's full JSON text, which updateCache
     * compares and toJsonString writes back.
     */
    public static List<PromoContentBean> parsePromoList(String jsonString) {
        List<PromoContentBean> list = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(jsonString);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // 从 JSON 对象中提取各个字段
                String actId = jsonObject.optString("actId");
                String goUrl = jsonObject.optString("goUrl", "");
                String adUrl = jsonObject.optString("adUrl", "");
                String contactId = jsonObject.optString("contactId", "");
                String adPosType = jsonObject.optString("adPosType", "");
                String creativeType = jsonObject.optString("creativeType", "");
                String notifyText = jsonObject.optString("notifyText", "");
                String notifyTitle = jsonObject.optString("notifyTitle", "");
                String jsonStr = jsonObject.toString();

                // 创建 PromoContentBean 对象，并将其添加到列表中
                PromoContentBean promoContent = new PromoContentBean(actId,
                        contactId,
                        adPosType,
                        creativeType,
                        goUrl,
                        adUrl,
                        notifyTitle,
                        notifyText,
                        jsonStr);
                // 非弹窗，或 adUrl 不为空时才加入列表
                if (!promoContent.isWindow() || !TextUtils.isEmpty(promoContent.getAdUrl())) {
                    list.add(promoContent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Writes each bean's stored JSON text, not its individual fields. If one text fails to parse,
     * the entries before it are still returned.
     */
    private static String toJsonString(List<PromoContentBean> promoContentBeanList) {
        // 创建一个 JSONArray 对象
        JSONArray jsonArray = new JSONArray();

        try {
            // 遍历 promoContentBeanList
            for (PromoContentBean promoContentBean : promoContentBeanList) {
                // 将每个 PromoContentBean 转换为 JSONObject，并将其添加到 JSONArray 中
                jsonArray.put(new JSONObject(promoContentBean.getJsonString()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 返回转换后的 JSON 字符串
        return jsonArray.toString();
    }
}
