/*
 * Binds Java to the native library loaded when the class initialises and routes its notifications
 * back to the app. Public native methods are thin bindings. A few Java wrappers run native calls
 * inside RxJava Observables, and private handler methods receive progress, search, location,
 * cache, device-list and task notifications and pass them on. Task-style requests sit in mTaskpMap
 * from addListen until removeListen, keyed by their int task ID widened to long, and the progress
 * and result handlers find the request's listener through that key. Several handlers post to the
 * main thread through mHandler before touching shared lists or listeners, while others publish
 * events on the default EventBus or call a listener directly. Input streams opened elsewhere are
 * looked up by handle in streamMap and filemMap and are read, closed and released through
 * streamRead, streamClose and destroy.
 */
package com.zenribex.dmcsdk.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.event.BackGroundTaskCallBackEvent;
import com.zenribex.dmcsdk.event.CacheCallBackEvent;
import com.zenribex.dmcsdk.event.FileTransferCallBackEvent;
import com.zenribex.dmcsdk.model.CloudBackupFileTask;
import com.zenribex.dmcsdk.model.CloudFileTaskInfo;
import com.zenribex.dmcsdk.model.CloudTransferFileTask;
import com.zenribex.dmcsdk.model.ConditionInfo;
import com.zenribex.dmcsdk.model.DMAlbumPageResult;
import com.zenribex.dmcsdk.model.DMBackup;
import com.zenribex.dmcsdk.model.DMBackupAsync;
import com.zenribex.dmcsdk.model.DMBackupFilesResult;
import com.zenribex.dmcsdk.model.DMBackupResult;
import com.zenribex.dmcsdk.model.DMBindCodeResult;
import com.zenribex.dmcsdk.model.DMBooleanResult;
import com.zenribex.dmcsdk.model.DMBucketInfo;
import com.zenribex.dmcsdk.model.DMByteResult;
import com.zenribex.dmcsdk.model.DMClientRecvInfo;
import com.zenribex.dmcsdk.model.DMCopy;
import com.zenribex.dmcsdk.model.DMCopyAsync;
import com.zenribex.dmcsdk.model.DMDefaultSpaceLimitInfo;
import com.zenribex.dmcsdk.model.DMDefaultSpaceLimitInfoResult;
import com.zenribex.dmcsdk.model.DMDelete;
import com.zenribex.dmcsdk.model.DMDeleteAsync;
import com.zenribex.dmcsdk.model.DMDevice;
import com.zenribex.dmcsdk.model.DMDeviceExec;
import com.zenribex.dmcsdk.model.DMDeviceInfoResult;
import com.zenribex.dmcsdk.model.DMDeviceNickNameResult;
import com.zenribex.dmcsdk.model.DMDeviceStatusInfo;
import com.zenribex.dmcsdk.model.DMDiskStatusInfoListResult;
import com.zenribex.dmcsdk.model.DMDownload;
import com.zenribex.dmcsdk.model.DMDownloadAsync;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileAttrInfoResult;
import com.zenribex.dmcsdk.model.DMFileAttrTask;
import com.zenribex.dmcsdk.model.DMFilePage;
import com.zenribex.dmcsdk.model.DMFilePageResult;
import com.zenribex.dmcsdk.model.DMFileRecordPage;
import com.zenribex.dmcsdk.model.DMFileWithGps;
import com.zenribex.dmcsdk.model.DMFileWithTag;
import com.zenribex.dmcsdk.model.DMFwVersionResult;
import com.zenribex.dmcsdk.model.DMGpsTask;
import com.zenribex.dmcsdk.model.DMGpsTaskAsync;
import com.zenribex.dmcsdk.model.DMHideSpaceInfo;
import com.zenribex.dmcsdk.model.DMInitTask;
import com.zenribex.dmcsdk.model.DMLoginResult;
import com.zenribex.dmcsdk.model.DMMemInfo;
import com.zenribex.dmcsdk.model.DMOtaInfoResult;
import com.zenribex.dmcsdk.model.DMRequestInfoResult;
import com.zenribex.dmcsdk.model.DMSambaStatus;
import com.zenribex.dmcsdk.model.DMSearch;
import com.zenribex.dmcsdk.model.DMSearchAsync;
import com.zenribex.dmcsdk.model.DMShareGroupInfo;
import com.zenribex.dmcsdk.model.DMShareInfoResult;
import com.zenribex.dmcsdk.model.DMSharePageResult;
import com.zenribex.dmcsdk.model.DMSharedBindUrlResult;
import com.zenribex.dmcsdk.model.DMStorageInfo;
import com.zenribex.dmcsdk.model.DMStringResult;
import com.zenribex.dmcsdk.model.ZenriBexInfoResult;
import com.zenribex.dmcsdk.model.DMTimerSwitchInfo;
import com.zenribex.dmcsdk.model.DMTimerSwitchInfoResult;
import com.zenribex.dmcsdk.model.DMTimezoneResult;
import com.zenribex.dmcsdk.model.DMTutkInfoResult;
import com.zenribex.dmcsdk.model.DMUpload;
import com.zenribex.dmcsdk.model.DMUploadAsync;
import com.zenribex.dmcsdk.model.DMUploadLogAsync;
import com.zenribex.dmcsdk.model.DMUsbBackupInfo;
import com.zenribex.dmcsdk.model.DMUsbBackupInfoResult;
import com.zenribex.dmcsdk.model.DMUserInfoResult;
import com.zenribex.dmcsdk.model.DMUserSpaceInfo;
import com.zenribex.dmcsdk.model.DMUserSpaceResult;
import com.zenribex.dmcsdk.model.DateInfo;
import com.zenribex.dmcsdk.model.DiskSmartInfoList;
import com.zenribex.dmcsdk.model.FaceRect;
import com.zenribex.dmcsdk.model.NativeResult;
import com.zenribex.dmcsdk.model.QRLoginResult;
import com.zenribex.dmcsdk.model.QRNotifyResult;
import com.zenribex.dmcsdk.model.RecycleFileCountResult;
import com.zenribex.dmcsdk.model.RecycleFileDelete;
import com.zenribex.dmcsdk.model.RecycleFileInfo;
import com.zenribex.dmcsdk.model.RecycleFileInfoResult;
import com.zenribex.dmcsdk.model.RecycleFileRestore;
import com.zenribex.dmcsdk.model.RecycleSurviveTimeResult;
import com.zenribex.dmcsdk.model.Request;
import com.zenribex.dmcsdk.model.SambaStatus;
import com.zenribex.dmcsdk.model.SpaceList;
import com.zenribex.dmcsdk.model.TimeInfo;
import com.zenribex.dmcsdk.model.USBTaskInfo;
import com.zenribex.dmcsdk.model.UserAuthority;
import com.zenribex.dmcsdk.model.UserEnterWebStatus;
import com.zenribex.dmcsdk.model.UserInfo;
import com.zenribex.dmcsdk.model.UserInfoList;
import com.zenribex.dmcsdk.model.UserLoginHistoryInfoList;
import com.zenribex.dmcsdk.model.UserLoginInfo;
import com.zenribex.dmcsdk.model.UserNickName;
import com.zenribex.dmcsdk.model.UserPublicStatus;
import com.zenribex.dmcsdk.util.DMSDKUtils;
import com.elnolix.cloudlibrary.bean.CloudEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * jni 底层接口
 */

public class DMNativeAPIs {
    /**
     * Single app-level error listener; attachErrorListener replaces it, and passing null turns
     * error forwarding off.
     */
    private DMCSDK.DMErrorListener errorListener;
    /**
     * Holds the interval subscription started by startCountDown so that the timer callback can
     * dispose of it once it has posted a batch.
     */
    private Disposable disposable;
    private int ret_progress = 0;
    private int handle = 0;

    //so库的加载
    static {
        // The native library must load before any native method can be bound; if loading fails for
        // a missing library or a security restriction, the stack trace is printed and the process
        // exits with status 1, so no code of this class ever runs without the library.
        try {
            System.loadLibrary("DMCSdk");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            System.exit(1);
        } catch (SecurityException e) {
            e.printStackTrace();
            System.exit(1);
        }
    }

    /**
     * volatile makes the unsynchronised first null check in getInstance see a fully constructed
     * object once another thread has published it.
     */
    private static volatile DMNativeAPIs mInstance;

    /**
     * Private so that getInstance is the only way to obtain the object, which keeps one shared
     * mTaskpMap, mHandler and listener set.
     */
    private DMNativeAPIs() {

    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static DMNativeAPIs getInstance() {
        if (mInstance == null) {
            synchronized (DMNativeAPIs.class) {
                if (mInstance == null) {
                    mInstance = new DMNativeAPIs();
                }
            }
        }
        return mInstance;
    }

    /**
     * 错误码 提供给应用层的回调接口
     *
     * @param errorcode
     */
    private void listenErrorCode(int errorcode) {
        // A null listener turns the forwarding into a no-op, so error codes before
        // attachErrorListener or after it was given null are dropped.
        if (errorListener != null) {
            errorListener.onGetErrorCode(errorcode);
        }
    }

    public void attachErrorListener(DMCSDK.DMErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * Wraps the whole task-info array in one BackGroundTaskCallBackEvent on the default EventBus
     * and always returns 0; the thread each subscriber runs on follows that subscriber's EventBus
     * thread mode.
     */
    private int onGroundFileTaskCallBack(CloudFileTaskInfo[] taskInfos) {
        EventBus.getDefault().post(new BackGroundTaskCallBackEvent(taskInfos));
        return 0;
    }


    /**
     * Republishes one transfer update as a FileTransferCallBackEvent; note that the event
     * constructor receives taskId before taskType, the reverse of this method's parameter order,
     * so keep that order in step with the event class when changing either.
     */
    private int onFileTaskCallBack(int error, String srcPath, String desPath, int taskType, int taskId, int switchType, int sourceDevice, long taskUid, long speed, int offset, int length, int progress, long fileSize) {
        Log.d("FileBackupService post", "onFileTaskCallBack taskType : " + taskId + " taskStatus : " + switchType + " error : "
                + error + " taskID : " + sourceDevice + " speed : " + fileSize + " already :  " + speed + " total :  "
                + "name : " + srcPath + " des : " + desPath);

        EventBus.getDefault().post(new FileTransferCallBackEvent(error, srcPath, desPath, taskId, taskType, switchType, sourceDevice
                , taskUid, speed, offset, length, progress, fileSize));
        return 0;

    }

    /**
     * Fetches one page of backup tasks, selected by taskType, taskId, offset and length, from
     * DMCSDK and hands it back through nativeSetBackupList together with taskUid and taskType; the
     * method returns at once and the page is delivered asynchronously.
     */
    private void onBackupTaskCallBack(int taskUid, int taskType, int taskId, int offset, int length) {
        Log.d("onBackupTaskCallBack", "taskType : " + taskType + " switchType : " + taskId + " offset : " + offset + "length :  " + length);

        // Subscription happens on the io scheduler and there is no observeOn, so onNext and
        // nativeSetBackupList run on whatever thread emits the list, never on the main thread by
        // design.
        DMCSDK.getInstance()
                .getBackupTaskData(taskType, taskId, offset, length)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<CloudBackupFileTask>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<CloudBackupFileTask> cloudBackupFileTasks) {
                        // A null list sends nothing back, so the native side receives no page for
                        // that request.
                        if (cloudBackupFileTasks != null) {
                            // toArray with an empty typed array allocates a correctly sized
                            // CloudBackupFileTask array, so an empty list becomes a zero-length
                            // array rather than null.
                            nativeSetBackupList(taskUid, taskType, cloudBackupFileTasks.toArray(new CloudBackupFileTask[0]));

                        }
                    }

                    // Errors are swallowed: a failed fetch leaves nativeSetBackupList uncalled for
                    // this page, with no log entry and no error code.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Registry of active requests keyed by task ID as a Long. addListen and removeListen run on
     * subscriber threads while the lookups run on the main thread or a callback thread, hence the
     * concurrent map. int IDs must be cast to long before lookup, because an Integer key never
     * matches a Long.
     */
    private Map<Long, Request> mTaskpMap = new ConcurrentHashMap<>();

    /**
     * Unlike the other progress handlers this one does not post to mHandler, so the listener runs
     * on the thread that delivered the callback; the request is looked up by deviceId and is
     * notified only when it is a DMUploadLogAsync.
     */
    private int onUploadLogProgressCallBack(int index, long deviceId, double progress) {
        // containsKey, the type test and get are separate map reads, so an entry removed in
        // between yields null, which the null check below absorbs.
        if (mTaskpMap != null && mTaskpMap.containsKey(deviceId) && DMUploadLogAsync.class.isInstance(mTaskpMap.get(deviceId))) {
            DMUploadLogAsync dmUploadLogAsync = (DMUploadLogAsync) mTaskpMap.get(deviceId);

            if (dmUploadLogAsync != null && dmUploadLogAsync.getListener() != null) {
                dmUploadLogAsync.getListener().onProgressChange(index, progress);
            }

        }

        return 0;
    }

    /**
     * Routes generic progress by type: 0 download, 1 upload or backup, 2 copy, 4 firmware upgrade,
     * 5 device exec or init task. Any other type is ignored, and so is any report whose total is
     * not above zero. The method always returns 0 right away, before the listener runs.
     */
    private int onProgressCallBack(int type, final long uid, final long total, final long already) {

        // The map lookup happens inside the posted Runnable, so a request removed by removeListen
        // before the main thread runs this is skipped even if the report was produced while it was
        // registered.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (type == 0) {
                    // A zero or negative total is never forwarded, so listeners never receive a
                    // report with total at or below zero, for example total=0, already=0.
                    if (total > 0) {
                        if (mTaskpMap != null && mTaskpMap.containsKey(uid)) {
                            System.out.println("download = uid= " + uid + "; total= " + total + "; already= " + already);
                            if (DMDownload.class.isInstance(mTaskpMap.get(uid))) {


                                final DMDownload dmDownload = (DMDownload) mTaskpMap.get(uid);
                                if (dmDownload != null && dmDownload.getDownloadListener() != null) {
                                    dmDownload.getDownloadListener().onProgressChange(total, already);
                                }
                            } else if (DMDownloadAsync.class.isInstance(mTaskpMap.get(uid))) {
                                final DMDownloadAsync dmDownloadAsync = (DMDownloadAsync) mTaskpMap.get(uid);
                                if (dmDownloadAsync != null && dmDownloadAsync.getDownloadListener() != null) {

                                    dmDownloadAsync.getDownloadListener().onProgressChange(total, already);
                                }
                            }
                        }
                    }
                } else if (type == 1) {
                    if (total > 0) {
                        if (mTaskpMap != null && mTaskpMap.containsKey(uid)) {
                            if (DMUpload.class.isInstance(mTaskpMap.get(uid))) {

                                mTaskpMap.get(uid);
                            } else if (DMUploadAsync.class.isInstance(mTaskpMap.get(uid))) {
                                final DMUploadAsync dmUploadAsync = (DMUploadAsync) mTaskpMap.get(uid);
                                if (dmUploadAsync != null && dmUploadAsync.getUploadListener() != null) {
                                    dmUploadAsync.getUploadListener().onProgressChange(total, already);
                                }
                            } else if (DMBackup.class.isInstance(mTaskpMap.get(uid))) {

                                mTaskpMap.get(uid);
                            } else if (DMBackupAsync.class.isInstance(mTaskpMap.get(uid))) {
                                final DMBackupAsync dmBackupAsync = (DMBackupAsync) mTaskpMap.get(uid);

                                if (dmBackupAsync != null && dmBackupAsync.getBackupListener() != null) {

                                    dmBackupAsync.getBackupListener().onProgressChange(total, already);
                                }

                            }
                        }
                    }
                } else if (type == 2) {
                    if (total > 0) {
                        if (mTaskpMap != null && mTaskpMap.containsKey(uid)) {

                            if (DMCopy.class.isInstance(mTaskpMap.get(uid))) {

                                final DMCopy dmCopy = (DMCopy) mTaskpMap.get(uid);
                                if (dmCopy != null && dmCopy.getCopyListener() != null) {
                                    dmCopy.getCopyListener().onProgressChange(total, already);
                                }
                            } else if (DMCopyAsync.class.isInstance(mTaskpMap.get(uid))) {

                                final DMCopyAsync dmCopyAsync = (DMCopyAsync) mTaskpMap.get(uid);
                                if (dmCopyAsync != null && dmCopyAsync.getCopyListener() != null) {
                                    dmCopyAsync.getCopyListener().onProgressChange(total, already);
                                }
                            }
                        }
                    }
                } else if (type == 4) {//设备升级的进度
                    // Firmware progress ignores uid and mTaskpMap and goes to the single
                    // fwUpgradeListener stored by setUpgradeFw, so only the most recent upgrade
                    // call's listener is notified.
                    if (total > 0) {
                        if (fwUpgradeListener != null) {
                            fwUpgradeListener.onProgressChange(total, already);
                        }
                    }
                } else if (type == 5) {
                    // Type 5 serves both DMDeviceExec and DMInitTask requests; which listener
                    // fires depends only on the runtime class of the entry under uid.
                    if (total > 0) {
                        if (mTaskpMap != null && mTaskpMap.containsKey(uid)) {

                            if (DMDeviceExec.class.isInstance(mTaskpMap.get(uid))) {

                                final DMDeviceExec dmDeviceExec = (DMDeviceExec) mTaskpMap.get(uid);
                                if (dmDeviceExec != null && dmDeviceExec.getListener() != null) {
                                    dmDeviceExec.getListener().onProgressChange(total, already);
                                }
                            } else if (DMInitTask.class.isInstance(mTaskpMap.get(uid))) {
                                final DMInitTask dmInitTask = (DMInitTask) mTaskpMap.get(uid);
                                if (dmInitTask != null && dmInitTask.getListener() != null) {
                                    dmInitTask.getListener().onProgressChange(total, already);
                                }
                            }
                        }
                    }
                }

            }
        });
        return 0;
    }

    /**
     * Re-entry guard for onCacheCallBack: it is false only while a call is inside the body, so a
     * call arriving meanwhile, for example from another thread, returns without doing anything.
     */
    private boolean isDone = true;


    /**
     * Reports cache state for two indexes, 0 and 1. State 2 is posted at once as a
     * CacheCallBackEvent. State 1 is debounced through mHandler so that a burst collapses into one
     * event posted a second after the last report. Any other index or state does nothing.
     */
    private void onCacheCallBack(int index, int state) {

        if (isDone) {
            isDone = false;
            Log.i("onCacheCallBack", index + "--" + state);

            if (index == 0) {

                // Debounce example: state-1 reports for index 0 at t=0, 0.4 s and 0.9 s each
                // cancel the pending message 256 and reschedule it, so exactly one
                // CacheCallBackEvent(0, 1) is posted at about t=1.9 s.
                if (state == 1) {
                    mHandler.removeMessages(256);
                    Message msg = mHandler.obtainMessage();
                    msg.what = 256;
                    mHandler.sendMessageDelayed(msg, 1000);
                } else if (state == 2) {
                    // Completion is not debounced and is not ordered against a pending state-1
                    // message, so a state-2 event can reach subscribers before the delayed state-1
                    // event for the same index.
                    EventBus.getDefault().post(new CacheCallBackEvent(index, state));
                }
            } else if (index == 1) {

                if (state == 1) {

                    // Index 1 uses message code 512 so that its debounce timer is independent of
                    // index 0's code 256.
                    mHandler.removeMessages(512);
                    Message msg = mHandler.obtainMessage();
                    msg.what = 512;
                    mHandler.sendMessageDelayed(msg, 1000);

                } else if (state == 2) {
                    EventBus.getDefault().post(new CacheCallBackEvent(index, state));
                }

            }

            isDone = true;
        }
    }

    /**
     * Scratch buffer shared by all searches; it is touched only inside Runnables posted to the
     * main thread, so each batch is appended, delivered and cleared without interleaving with
     * another batch.
     */
    private List<DMFileWithTag> searchList = new ArrayList<>();

    /**
     * Delivers one batch of search results for task uid on the main thread. Each batch's files are
     * given a type from DMSDKUtils and the U-disk location, then passed to the request's listener.
     * Status 2 marks the end and triggers a final listener call. Results for an unregistered uid
     * are dropped.
     */
    private void onMultiSeachCallBack(final long uid, final int status, final DMFileWithTag[] result) {
        Log.d("SearchFrag", " onMultiSeachCallBack");
        System.out.println("onMultiSeachCallBack:" + uid);
        System.out.println("onMultiSeachCallBack CONTAIN:" + mTaskpMap.containsKey(uid));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mTaskpMap != null && mTaskpMap.containsKey(uid)) {
                    //同步搜索
                    if (DMSearch.class.isInstance(mTaskpMap.get(uid))) {

                        final DMSearch dmSearch = (DMSearch) mTaskpMap.get(uid);

                        //本次搜索到的片段
                        if (result != null && dmSearch != null && dmSearch.getSearchListener() != null) {
                            // Arrays.asList wraps the native array without copying, so setting
                            // mType and mLocation below changes the same objects the listener
                            // receives.
                            List<DMFileWithTag> tempList = Arrays.asList(result);

                            //监听回调以 类型地址属性来做区分，给出属性值
                            for (DMFile file : tempList) {
                                // Null entries in the result array are skipped here but are still
                                // added to searchList and passed to the listener.
                                if (file != null) {
                                    // The file type is derived from the file itself, and mLocation
                                    // is set on every result before the listener sees it.
                                    file.mType = DMSDKUtils.getFileType(file);
                                    file.mLocation = DMFile.LOCATION_UDISK;
                                }
                            }
                            // The listener receives the shared searchList itself, which is cleared
                            // right after it returns; a listener that needs the files later must
                            // copy them during the call.
                            searchList.addAll(tempList);

                            dmSearch.getSearchListener().onFileSearched(searchList);

                            searchList.clear();
                        }

                        //结束状态 状态为2时  通知界面
                        if (status == 2) {

                            // Because every batch clears searchList after delivery, this
                            // end-of-search call always passes an empty list; it acts only as the
                            // completion signal.
                            if (dmSearch != null && dmSearch.getSearchListener() != null) {

                                //返回app层
                                dmSearch.getSearchListener().onFileSearched(searchList);
                            }
                            searchList.clear();
                        }
                    } else if (DMSearchAsync.class.isInstance(mTaskpMap.get(uid))) {

                        //异步搜索
                        final DMSearchAsync dmSearchAsync = (DMSearchAsync) mTaskpMap.get(uid);

                        //本次搜索到的片段
                        if (result != null && dmSearchAsync != null && dmSearchAsync.getSearchListener() != null) {
                            // Same per-batch handling as the synchronous branch, except that no
                            // element is checked for null before its type and location are set.
                            List<DMFileWithTag> tempList = Arrays.asList(result);
                            for (DMFile file : tempList) {
                                file.mType = DMSDKUtils.getFileType(file);
                                file.mLocation = DMFile.LOCATION_UDISK;
                            }
                            searchList.addAll(tempList);
                            dmSearchAsync.getSearchListener().onFileSearched(searchList);
                            searchList.clear();
                        }

                        //结束状态
                        if (status == 2) {

                            if (dmSearchAsync != null && dmSearchAsync.getSearchListener() != null) {
                                //返回app层

                                dmSearchAsync.getSearchListener().onFileSearched(searchList);
                            }
                            searchList.clear();
                        }
                    }
                }
            }
        });
    }

    /**
     * Progress for delete, async delete, recycle-bin delete and recycle-bin restore requests; type
     * is only logged, and the request's runtime class alone picks the listener. Reports whose
     * total is not above zero, or whose uid is not registered when the Runnable runs, are dropped.
     * Always returns 0.
     */
    private int onNewProgressCallBack(final int type, final long uid, final long total, final long already) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The registration check runs on the main thread, so progress that arrives while a
                // native delete runs but is posted after removeListen is discarded.
                if (mTaskpMap != null && mTaskpMap.containsKey(uid)) {
                    if (total > 0) {
                        System.out.println("ProgressCallBack cache = type= " + type + "; uid= " + uid + "; total= " + total + "; already= " + already);
                        if (DMDelete.class.isInstance(mTaskpMap.get(uid))) {

                            final DMDelete dmDelete = (DMDelete) mTaskpMap.get(uid);

                            if (dmDelete != null && dmDelete.getDeleteListener() != null) {
                                dmDelete.getDeleteListener().onProgressChange(total, already);
                            }
                        } else if (mTaskpMap.get(uid) instanceof DMDeleteAsync) {

                            final DMDeleteAsync dmDeleteAsync = (DMDeleteAsync) mTaskpMap.get(uid);
                            if (dmDeleteAsync != null && dmDeleteAsync.getDeleteListener() != null) {

                                dmDeleteAsync.getDeleteListener().onProgressChange(total, already);
                            }
                        } else if (mTaskpMap.get(uid) instanceof RecycleFileDelete) {
                            final RecycleFileDelete recycleFileDelete = (RecycleFileDelete) mTaskpMap.get(uid);
                            if (recycleFileDelete != null && recycleFileDelete.getListener() != null) {
                                recycleFileDelete.getListener().onProgressChange(total, already);
                            }
                        } else if (mTaskpMap.get(uid) instanceof RecycleFileRestore) {
                            final RecycleFileRestore recycleFileRestore = (RecycleFileRestore) mTaskpMap.get(uid);
                            if (recycleFileRestore != null && recycleFileRestore.getListener() != null) {
                                recycleFileRestore.getListener().onProgressChange(total, already);
                            }
                        }
                    }
                }
            }
        });

        return 0;
    }

    /**
     * Scratch buffer for GPS results, used only inside main-thread Runnables and cleared after
     * every delivery.
     */
    private List<DMFileWithGps> gpsList = new ArrayList<>();

    /**
     * Delivers one batch of GPS-tagged files for task uid on the main thread; the int uid is
     * widened to long so that it matches the Long keys of mTaskpMap.
     */
    private void onLocationCallBack(final int uid, final int status, final DMFileWithGps[] results) {
        if (results != null && results.length > 0) {
            System.out.println("baidu = onLocationCallBack uid= " + uid + "; state= " + status + "; files.size= " + results.length);
        }
        final long taskUid = uid;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                System.out.println("baidu = mTaskpMap= " + mTaskpMap + "; containsKey= " + mTaskpMap.containsKey(taskUid));
                if (mTaskpMap != null && mTaskpMap.containsKey(taskUid)) {

                    //同步
                    if (DMGpsTask.class.isInstance(mTaskpMap.get(taskUid))) {

                        final DMGpsTask dmGpsTask = (DMGpsTask) mTaskpMap.get(taskUid);

                        if (results != null && dmGpsTask != null && dmGpsTask.getListener() != null) {
                            List<DMFileWithGps> tempList = Arrays.asList(results);

                            for (DMFileWithGps file : tempList) {
                                file.mType = DMSDKUtils.getFileType(file);
                                file.mLocation = DMFile.LOCATION_UDISK;
                            }

                            gpsList.addAll(tempList);
                        }
                        // The listener is called even when results is null, in which case it
                        // receives an empty list; as with search, gpsList is cleared afterwards,
                        // so the listener must copy what it keeps.
                        if (dmGpsTask != null && dmGpsTask.getListener() != null) {
                            //返回给上层
                            dmGpsTask.getListener().onGetGpsFile(gpsList);
                        }

                        gpsList.clear();

                    } else if (DMGpsTaskAsync.class.isInstance(mTaskpMap.get(taskUid))) {

                        //异步
                        final DMGpsTaskAsync dmGpsTaskAsync = (DMGpsTaskAsync) mTaskpMap.get(taskUid);
                        // Asynchronous requests get the same treatment: type and U-disk location
                        // are set on each file, the batch goes through the shared gpsList, and it
                        // is cleared afterwards.
                        if (results != null && dmGpsTaskAsync != null && dmGpsTaskAsync.getListener() != null) {
                            List<DMFileWithGps> tempList = Arrays.asList(results);

                            for (DMFileWithGps file : tempList) {
                                file.mType = DMSDKUtils.getFileType(file);
                                file.mLocation = DMFile.LOCATION_UDISK;
                            }

                            gpsList.addAll(tempList);
                        }
                        if (dmGpsTaskAsync != null && dmGpsTaskAsync.getListener() != null) {
                            dmGpsTaskAsync.getListener().onGetGpsFile(gpsList);
                        }

                        gpsList.clear();
                    }
                }
            }
        });
    }

    /**
     * Device-list listeners keyed by the cookie returned from attachDeviceListListener. It is a
     * plain HashMap created lazily on first attach, and it is iterated on the main thread.
     */
    private Map<Integer, DMDeviceListChangeListener> mDevicesListenerMap;
    /**
     * Handler bound to the main looper: every Runnable posted here and every debounced cache
     * message run on the main thread in posting order.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Message code 256 stands for cache index 0 and 512 for index 1; both are sent only by
            // the state-1 branch of onCacheCallBack, so the event built here always carries state
            // 1.
            if (message.what == 256) {
                EventBus.getDefault().post(new CacheCallBackEvent(0, 1));
            } else if (message.what == 512) {
                EventBus.getDefault().post(new CacheCallBackEvent(1, 1));
            }
        }

    };

    /**
     * Broadcasts a device state change to every registered listener on the main thread. Before the
     * first attachDeviceListListener the map is null and the change is dropped without being
     * queued.
     */
    private void onDeviceListChangeCallBack(final int state, final DMDevice dmDevice) {

        if (mDevicesListenerMap == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // HashMap iteration order is unspecified, so listeners must not rely on being
                // called in registration order.
                Iterator iter = mDevicesListenerMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    DMDeviceListChangeListener listener = (DMDeviceListChangeListener) entry.getValue();
                    listener.onDeviceListChanged(state, dmDevice);
                }
            }
        });
    }

    /**
     * Next cookie to hand out; static, starting at 1, and incremented on every attach, so cookies
     * are never reused within a process.
     */
    private static int mInitCookie = 1;

    /**
     * Registers a device-list listener and returns its cookie for removeListen. For example, the
     * first call stores the listener under 1, moves the counter to 2 and returns 1, and the next
     * call returns 2. Registering the same listener twice gives two cookies, and it is then called
     * twice per change.
     */
    public int attachDeviceListListener(DMDeviceListChangeListener listener) {
        if (mDevicesListenerMap == null) {
            mDevicesListenerMap = new HashMap<>();
        }
        mDevicesListenerMap.put(mInitCookie, listener);
        mInitCookie += 1;
        return mInitCookie - 1;
    }

    /**
     * Holds the listener of the attribute task now running in getFileListAttr; only one can be
     * held, so a second subscription replaces the first's listener until its own call ends.
     */
    private DMFileAttrTask.FileAttrListener folderAttrListener;

    /**
     * Forwards the folder totals (size, folder count, file count) to the current attribute
     * listener; a report that arrives while no getFileListAttr call is active is logged and then
     * dropped.
     */
    private void listenFolderCallBack(long size, int totalFolderCount, int totalFileCount) {

        System.out.println("file list attr listenFolderCallBack = size= " + size + "; totalFolderCount= " + totalFolderCount + "; totalFileCount= " + totalFileCount);
        if (folderAttrListener != null) {
            folderAttrListener.onReceiveAttr(size, totalFolderCount, totalFileCount);
        }

    }

    /**
     * Callback for device list changes; it is always invoked on the main thread through mHandler.
     */
    public interface DMDeviceListChangeListener {
        void onDeviceListChanged(int state, DMDevice device);
    }


    /**
     * Stores the progress listener before starting the native upgrade so that type-4 progress
     * reports can reach it; it returns the native status, and the listener stays set after the
     * call.
     */
    public int setUpgradeFw(String path, UpgradeProgressListener upgradeProgressListener) {
        fwUpgradeListener = upgradeProgressListener;
        return nativeUpgradeFw(path);
    }

    /**
     * Receives firmware upgrade progress as total and already-done amounts, on the main thread and
     * only when total is above zero.
     */
    public interface UpgradeProgressListener {
        void onProgressChange(long total, long already);
    }

    private UpgradeProgressListener fwUpgradeListener;

    /**
     * Registers a request under its task ID widened to long; a second request with the same ID
     * replaces the first, whose listener then stops getting callbacks.
     */
    public void addListen(Request dmRequest) {
        mTaskpMap.put((long) dmRequest.getTaskID(), dmRequest);
    }

    /**
     * Task entries take precedence: when a task ID and a device-listener cookie share the same
     * number, only the task entry is removed, and the device listener stays registered.
     */
    public void removeListen(int id) {

        if (mTaskpMap != null && mTaskpMap.containsKey((long) id)) {
            mTaskpMap.remove((long) id);
        } else if (mDevicesListenerMap != null && mDevicesListenerMap.containsKey(id)) {
            mDevicesListenerMap.remove(id);
        }
    }

    /**
     * File names gathered for the next FileNotifyEvent batch; it is filled on the caller's thread
     * in taskNotify and drained on the main thread by the countdown.
     */
    private List<String> notifyFiles = new ArrayList<>();

    /**
     * Only status 1 is collected; other statuses are ignored. The first name added to an empty
     * batch starts the countdown, so later names join the batch already pending.
     */
    public void taskNotify(int status, String name) {
        if (status == 1) {

            if (notifyFiles.isEmpty()) {
                startCountDown();
            }
            notifyFiles.add(name);
        }
    }

    /**
     * Posts the names gathered during a fixed window. Observable.interval emits 0, 1 and 2 at
     * about 1, 2 and 3 seconds, and the batch is sent on tick 2. Example: names A at t=0 and B at
     * t=1.5 s produce one FileNotifyEvent with [A, B] at about t=3 s.
     */
    private void startCountDown() {
        disposable = Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {

                        if (aLong == 2) {
                            // The list is copied before clearing so that the posted event keeps
                            // its names after notifyFiles is emptied for the next batch.
                            ArrayList<String> files = new ArrayList<>(notifyFiles);
                            EventBus.getDefault().post(new CloudEvent.FileNotifyEvent(files));
                            notifyFiles.clear();

                            // Disposing after the first post stops the interval, so each countdown
                            // sends exactly one batch; the next status-1 name on an empty list
                            // starts a new timer.
                            if (!disposable.isDisposed()) {
                                disposable.dispose();
                            }
                        }
                    }
                });
    }

    /**
     * Input streams keyed by an int handle; streamRead reads from them, and streamClose and
     * destroy close and remove them.
     */
    private ConcurrentHashMap<Integer, InputStream> streamMap;

    /**
     * Name kept per stream handle; streamClose uses it to build the name of a cached .JPG file to
     * mark for deletion.
     */
    private ConcurrentHashMap<Integer, String> filemMap;

    /**
     * Reads at most bufferSize bytes from the stream under handle into a new buffer and returns it
     * with the count read. It returns null when the handle is unknown or the read throws.
     * synchronized serialises reads across all handles.
     */
    public synchronized DMByteResult streamRead(int handle, int bufferSize) {

        System.out.println("Thead:" + Thread.currentThread().getId() + ",sss streamRead start:" + handle + ",size:" + bufferSize);

        DMByteResult result = null;
        byte[] buf = null;
        try {
            InputStream ins = streamMap.get(handle);
            if (ins != null) {
                System.out.println("Thead:" + Thread.currentThread().getId() + ",sss ins:" + ins.toString());

                // A fresh buffer is allocated on each call; only the first readCount bytes are
                // valid, and readCount is -1 at end of stream, following InputStream.read.
                buf = new byte[bufferSize];
                int readCount = ins.read(buf);
                result = new DMByteResult(buf, readCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("Thead:" + Thread.currentThread().getId() + ",sss streamRead end:" + handle);

        return result;
    }

    /**
     * Closes the stream under handle and marks its cached file for deletion; the finally block
     * drops the handle from both maps even if closing throws, so a handle cannot be closed twice
     * through this path.
     */
    public void streamClose(int handle) {
        System.out.println("Thead:" + Thread.currentThread().getId() + ",sss streamClose:" + handle);

        try {
            InputStream ins = streamMap.get(handle);
            if (ins != null) {
                System.out.println("Thead:" + Thread.currentThread().getId() + ",sss ins:" + ins.toString());
                ins.close();
            }

            String name = filemMap.get(handle);
            // The file name is the stored name plus ".JPG" under a fixed app cache directory; with
            // no stored name the concatenation yields "null.JPG".
            File file = new File("/storage/emulated/0/Android/data/com.elnolix.cloud/cache/" + name + ".JPG");
            // deleteOnExit does not delete now; it only asks the runtime to delete the file when
            // the virtual machine terminates normally.
            file.deleteOnExit();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (streamMap != null) {

                streamMap.remove(handle);
            }
            if (filemMap != null) {
                filemMap.remove(handle);
            }
        }
    }

    /**
     * Closes every open stream, ignoring close errors, then empties both maps; when streamMap is
     * null or already empty nothing is done, and filemMap is left as it is.
     */
    public void destroy() {
        if (streamMap != null && !streamMap.isEmpty()) {
            for (Integer key : streamMap.keySet()) {
                InputStream ins = streamMap.get(key);
                if (ins != null) {
                    try {
                        ins.close();
                    } catch (Exception e) {
                    }
                }
            }

            streamMap.clear();
            filemMap.clear();
        }
    }

    /**
     * Deletes recycle-bin entries when subscribed. The request is registered so that
     * onNewProgressCallBack can route progress to it during the native call, and is removed once
     * the call returns. Emits the native status once and completes. Nothing runs until
     * subscription, and it runs on the subscribing thread unless subscribeOn is applied.
     */
    public Observable<Integer> deleteRecyclerFiles(final RecycleFileDelete request, final int flags) {

        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {

                addListen(request);
                List<RecycleFileInfo> paths = request.getPaths();

                // The entries become an array in list order, and flags and the task ID are passed
                // unchanged; an empty list gives a zero-length array.
                final int status = nativeDeleteRecycleFileList(paths.toArray(new RecycleFileInfo[0]), flags, request.getTaskID());
                removeListen(request.getTaskID());

                e.onNext(status);
                e.onComplete();
            }
        });
    }

    /**
     * Empties the recycle bin under the request's task ID, with progress routed through mTaskpMap
     * while the native call runs; the request's path list is not used.
     */
    public Observable<Integer> clearRecyclerFiles(final RecycleFileDelete request) {


        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {

                addListen(request);
                final int status = nativeSetRecycleEmpty(request.getTaskID());
                removeListen(request.getTaskID());

                e.onNext(status);
                e.onComplete();

            }
        });
    }

    /**
     * Restores recycle-bin entries; it follows the same register, call, unregister order as
     * deleteRecyclerFiles, and restore progress reaches the request's listener through
     * onNewProgressCallBack.
     */
    public Observable<Integer> restoreRecyclerFiles(final RecycleFileRestore request, final int flags) {

        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {

                addListen(request);
                List<RecycleFileInfo> paths = request.getPaths();

                final int status = nativeRestoreRecycleFileList(paths.toArray(new RecycleFileInfo[0]), flags, request.getTaskID());

                removeListen(request.getTaskID());

                e.onNext(status);
                e.onComplete();
            }
        });
    }

    /**
     * Takes the recycle entries, flags and the task ID under which deleteRecyclerFiles registered
     * its request.
     */
    private native int nativeDeleteRecycleFileList(RecycleFileInfo[] paths, int flags, int taskid);

    private native int nativeSetRecycleEmpty(int taskid);

    private native int nativeRestoreRecycleFileList(RecycleFileInfo[] paths, int flags, int taskid);


    /**
     * Deletes the request's source files with progress callbacks. The array is sized from
     * getSrcPaths and filled in list order. The emitted value is the native status, and
     * removeListen runs after the native call, so late progress is dropped.
     */
    public Observable<Integer> delete(final DMDelete dmDelete) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {

                addListen(dmDelete);
                int size = dmDelete.getSrcPaths().size();
                DMFile[] files = dmDelete.getSrcPaths().toArray(new DMFile[size]);
                // getInstance() returns this same singleton, so the native call shares the
                // mTaskpMap registration made just above.
                final int status = getInstance().nativeMultiDeleteWithCB(files, dmDelete.getTaskID());
                removeListen(dmDelete.getTaskID());
                e.onNext(status);
                e.onComplete();
            }
        });
    }

    /**
     * The task ID passed here is the key under which delete registered its request, which lets
     * onNewProgressCallBack find the DMDelete listener.
     */
    private native int nativeMultiDeleteWithCB(DMFile[] src, int taskid);

    /**
     * Computes attribute totals for the task's paths. The listener is installed before the native
     * call and cleared after, so listenFolderCallBack reaches it only while the call runs. Emits
     * the native status once.
     */
    public Observable<Integer> getFileListAttr(final DMFileAttrTask dmFileAttrTask) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {

                folderAttrListener = dmFileAttrTask.getListener();
                int status = getInstance().nativeGetFileListAttr(dmFileAttrTask.getTaskID(), dmFileAttrTask.path);
                // Clearing the listener here, rather than on dispose, means an errored or
                // unsubscribed stream still holds it until the native call returns.
                folderAttrListener = null;
                e.onNext(status);
                e.onComplete();
            }
        });
    }

    /**
     * paths comes directly from the task's public path field, not through a getter.
     */
    private native int nativeGetFileListAttr(int taskId, String[] paths);

    /**
     * Takes a task ID in the same form that getFileListAttr passes to nativeGetFileListAttr.
     */
    public native int nativeCancelFileListAttrTask(int taskId);

    public native String nativeGetUriByToken(String token);

    public native void nativeSetSrcToken(long token);

    public native int nativeSetGateway(String gateway);

    public native int nativeInitDmsl(String deviceid, String addr, String port, String usr, String pwd);

    public native int nativeDestoryCloudTask();

    public native int nativeStartService(String deviceId, String token);

    public native int nativeStopService();

    @Deprecated
    public native int nativeMultiSearch(int taskId, int status, int mediaType, String[] tags, int limit, String path);

    @Deprecated
    public native DMShareInfoResult nativeCreateShare(String shareDir, String password, DMFile[] files, int limitTimes, long expireTime);

    @Deprecated
    public native DMShareInfoResult nativeCreateSharePro(String shareDir, String password, DMFile[] files, int limitTimes, long expireTime, String files_prefix, String shareName);

    public native int nativeCacheInit(String path);

    public native String nativeCacheQuery(String key);

    public native int nativeCacheInsert(String key, String value);

    public native int nativeCacheDestory();

    public native int nativeQRDestory();

    public native NativeResult nativeCopyMoveTaskAdd(String deviceId, int type, int count, CloudTransferFileTask[] tasks, String desPath);

    public native void nativeCopyMoveTaskUpdateSwitch(boolean enabled);

    public native int nativeCopyMoveTaskInit(String deviceId);

    public native int nativeCopyMoveTaskDestroy();

    public native int nativeCopyMoveTaskDelete(Integer[] taskIds, int type);

    public native void nativeInitCloudTask(String deviceId);

    public native int nativeClearCloudTask(String deviceId);

    public native int nativeClearCloudBackupTaskRecord(int taskType, int switchType);

    public native int nativeSetAllCloudTaskWait(int taskType, String deviceId, String token);

    public native int nativeStopAllCloudTask(int taskType, String deviceId, String token);

    public native int nativeStartCloudTask(String deviceId, int taskType, String srcPath, String desPath, int switchType, int taskId, int priority);

    public native int nativeStopCloudTask(String deviceId, String token, int taskType, int taskId);

    public native int nativeDeleteCloudTask(String deviceId, String token, int taskType, int taskId);

    public native void nativeStopCloudBackupTask(int taskType);

    public native void nativeDeInitCloudTask();

    public native CloudFileTaskInfo nativeGetCloudBackupTask(int taskType, int switchType);

    public native int nativeSetCloudTaskWait(int taskType, int taskId);

    public native CloudFileTaskInfo[] nativeGetCloudTaskList(String deviceId, String token, int taskStatus, int offset, int maxCount);

    public native int nativeGetUnfinishTaskCount(String deviceId, String token, int taskStatus);

    public native boolean nativeIsDevLan(String ip, int port);

    public native int nativeInitTransfer(int type, String deviceId);

    public native DMTutkInfoResult natvieGetTutukInfo();

    public native String nativeGetLocalPathByRemotePath(String remotePath);

    public native int nativeGetDeviceNetworkStatusUnLogin(String data);

    public native DMBindCodeResult nativeGetBindCode(String token);

    public native int nativeCheckDeviceConnectState(int time);

    @Deprecated
    public native DMDeviceStatusInfo nativeGetDeviceStatusInfo(String deviceKey);

    public native int nativeGetProDeviceStatusInfo(String deviceKey);

    public native DMDeviceInfoResult nativeGetDeviceInfo();

    public native int nativeGetDeviceNetworkStatus();

    public native void nativeInitQueryDirCallBack();

    public native void nativeInitTaskNotifyCallBack();

    public native int nativeCancelShare(long uid, String fileName);

    public native DMFilePageResult nativeGetFilelistByCondition(ConditionInfo conditionInfo);

    public native DMOtaInfoResult nativeCheckNewFw(String versionCode, String modelId);

    public native DMFilePageResult nativeGetFileList(DMFile src, int taskid, int page, int size);

    public native DMFilePageResult nativeGetFileListInDirByType(int taskid, DMFile src, int page, int size, int type);

    public native int nativeCreateDir(DMFile src);

    public native int nativeCopy(DMFile[] src, DMFile des, int size);

    public native int nativeMove(DMFile[] src, DMFile des, int size);

    public native int nativeDownload(DMFile src, String des, int type);

    public native int nativeUpload(String src, int taskid, DMFile des, int type);

    public native int nativeTagUpload(String data, String[] tag, DMFile des, int type);

    @Deprecated
    public native int nativeInitScanLogin(String appkey, String deviceId);

    @Deprecated
    public native int nativeInitScanLoginPro(String appkey, String deviceId, String versionName);

    public native int nativeUserLogin(String device_id, String deviceKey, String userName, String passwrod, String serviceUrl,
                                      int versionType, String autoLoginToken, String caId);

    public native DMLoginResult nativeLoginDeviceByAuth(String deviceId, String authCode);

    @Deprecated
    public native int nativeLoginAdmin(String password);

    public native QRLoginResult nativeQRLogin(String appkey, String channelId, String deviceId, int versionType, String deviceTypeName,
                                              String autoLoginToken, String caId);

    public native QRNotifyResult nativeNotifyScanCode(String channelId, String deviceId, int versionType);

    @Deprecated
    public native int nativeUnionGroup(String[] deviceKey);

    /**
     * setUpgradeFw stores fwUpgradeListener before calling this, so upgrade progress reported as
     * type 4 can reach it; calling this binding directly gives progress to whatever listener was
     * stored last.
     */
    public native int nativeUpgradeFw(String des);

    public native DMDevice[] nativeGetDevices();

    public native UserLoginInfo nativeGetLoginUserInfo();

    public native UserLoginHistoryInfoList nativeGetUserLoginHistoryList();

    public native int nativeLogout();

    public native DMBucketInfo[] nativeGetBucketList();

    public native DMFile[] nativeGetPublicInfoList();

    public native DMStorageInfo nativeGetStorageInfo();

    public native SpaceList nativeGetSpaceList();

    public native long nativeGetLoginUserCapacity();

    @Deprecated
    public native ZenriBexInfoResult nativeGetSysInfo();

    @Deprecated
    public native int nativeGetFolderAttr(String path, boolean isCurDirOnly);

    public native DMFileAttrInfoResult nativeGetFileAttr(DMFile file);


    public native int nativeRename(DMFile oldname, DMFile newname);

    public native DMFilePage nativeGetAggregationPage(int fileCategoryType, int pageIndex, int pageSize);

    public native DMFilePageResult nativeGetFileMutilTypeListByDate(Integer[] fileCategoryType, int date, int desc, int page, int size);

    public native DMFilePageResult nativeGetFilteredDirListByMultiType(Integer[] fileCategoryType, int page, int size, int direction);

    @Deprecated
    public native DMFileRecordPage nativeGetFileRecordPage(int taskid, int page, int size);

    public native int nativeHideFileRecord(int taskid, int type, int flag);

    public native String nativeGetFileUri(String path);

    @Deprecated
    public native int nativeHasDateFileList();

    @Deprecated
    public native int nativeHasDirTypeList(int type, int page, int size);

    @Deprecated
    public native int nativeHasFileAggregationList(int fileCategoryType, int page, int size);

    @Deprecated
    public native int nativeHasFileList(DMFile src, int taskid, int page, int size);

    @Deprecated
    public native int nativeHasFileMutilTypeListByDate(Integer[] fileCategoryType, int date, int desc, int page, int size);

    @Deprecated
    public native int nativeHasFileMutilTypeListPro(Integer[] fileCategoryType, int page, int size, int direction);

    @Deprecated
    public native int nativeHasFileRecordsList(int taskid, int page, int size);

    @Deprecated
    public native int nativeHasFileTypeListByPath(int taskid, DMFile src, int page, int size, int type);

    @Deprecated
    public native int nativeHasHideSpaceFileList(DMFile src, int taskid, int page, int size);

    public native DMBackupFilesResult nativefilterBackupFiles(String[] backupFiles);

    @Deprecated
    public native TimeInfo nativeGetTime();


    public native int nativeCancelFileTask(int type, int token);

    @Deprecated
    public native int nativeSetTimeZone(String timeZone);

    public native void nativeSetWXBackupDir(String deviceID);

    public native void nativeSetQQBackupDir(String deviceID);

    public native void nativeSetTcpSendSize(int size);

    @Deprecated
    public native DMStringResult nativeGetTimeZone();

    @Deprecated
    public native int nativeSetSyncTime(String data, String time);

    @Deprecated
    public native DMTimezoneResult nativeGetTimeZoneDataList();


    @Deprecated
    public native int nativeSetSelfStartStatus(int status);

    @Deprecated
    public native int nativeGetSelfStartStatus();

    public native int nativeSetDeviceShutdown();


    public native DMFwVersionResult nativeGetFWVersion();

    @Deprecated
    public native int nativeIsSupportModule(int moduleType);

    @Deprecated
    public native long nativeGetDeviceSleepTime();

    @Deprecated
    public native int nativeSetDeviceSleepTime(long sleepTime);

    @Deprecated
    public native int nativeGetDeviceBindFlag(int type);

    @Deprecated
    public native int nativeSetDeviceBindFlag(int type, int flag);

    public native long nativeGetToken();

    public native void nativeSetDeviceID(String deviceID);

    public native int nativeSetUserNickname(String nickName);

    public native void nativeSetUserID(String userID);

    public native int nativeSetDevelopEnvironment(boolean isTest);

    public native int nativeSetUserProfile(String profile);

    @Deprecated
    public native int nativeSetGroupName(String groupID, String name);

    @Deprecated
    public native UserNickName nativeGetUserNickname();

    @Deprecated
    public native int nativeAddTagToFiles(DMFile[] dmFiles, String[] tags);


    @Deprecated
    public native int nativeSetFileTag(DMFile dmFile, String[] tags);

    public native DateInfo[] nativeGetFileDateList();

    @Deprecated
    public native FaceRect[] nativeGetFaceRectList(int type, String fileName);

    @Deprecated
    public native DMFilePageResult nativeGetHideSpaceFilePage(final DMFile src, int taskid, int page, int size);

    @Deprecated
    public native DMHideSpaceInfo nativeGetHideSpaceBucketInfo();

    /***********************************
     * 回收站相关的native方法
     **********************************/
    @Deprecated
    public native RecycleFileInfoResult nativeGetRecycleFileList(int taskid, int page, int size);

    @Deprecated
    public native int nativeHasRecycleFileList(int taskid, int page);
    @Deprecated
    public native RecycleSurviveTimeResult nativeGetRecycleSurviveTime();
    @Deprecated
    public native int nativeSetRecycleSurviveTime(long time);

    @Deprecated
    public native RecycleFileCountResult nativeGetRecycleFileListCount();

    public native int nativeGetMaxRunningTaskSize();

    /***********************************
     * 隐藏空间相关的native方法
     **********************************/
    @Deprecated
    public native DMBooleanResult nativeGetHideSpaceEnable();

    @Deprecated
    public native int nativeSetHideSpaceEnable();

    @Deprecated
    public native DMBooleanResult nativeHideSpaceGetPwdState();

    @Deprecated
    public native int nativeHideSpaceLogin(String pwd);

    @Deprecated
    public native int nativeHideSpaceLogout();

    @Deprecated
    public native int nativeHideSpaceSendVerifyCode();

    @Deprecated
    public native int nativeHideSpaceResetPassword(String verifyCode, String pwd);

    @Deprecated
    public native int nativeHideSpaceSetPassword(String pwd);

    public native int nativeUploadLogUnLogin(String data, int domainType, int taskId, String testAccount, String message);

    public native int nativeUploadLog(int port, int roleType, String startTime, String endTime);

    @Deprecated
    public native int nativeIdentityComfirm(String message);

    @Deprecated
    public native int nativeModifyAdminPassword(String preAdminPwd, String adminPwd);

    public native int nativeModifyPassword(String oldPwd, String newPwd);

    @Deprecated
    public native int nativeDisableRemoteAccess();

    @Deprecated
    public native int nativeEnableRemoteAccess();

    @Deprecated
    public native int nativeGetRemoteAccessStatus();

    public native int nativeRebootDevice();

    @Deprecated
    public native int nativeRegisterDevice(String randomCode, String deviceIP);

    /**
     * Unlike most bindings here, it returns a result object rather than an int status.
     */
    public native DMBackupResult nativeBackup(String uploadFilePath, String backupPath, String childName, int switchType);

    @Deprecated
    public native int nativeRelaxUpload(String sourcePath, long fileSize,long uid , DMFile desFile);


    @Deprecated
    public native int nativeAddShareGroupMember(int userId, DMMemInfo[] dmMemInfoList);

    @Deprecated
    public native int nativeGetShareGroupNewNum();


    @Deprecated
    public native int nativeAddGroupImage(String groupId, String[] path);


    @Deprecated
    public native int nativeDeleteGroupImage(String groupId, String[] path);

    @Deprecated
    public native DMSambaStatus nativeGetSambaStatus();
    @Deprecated
    public native int nativeAddUser(String userName, String password, UserAuthority userAuthority);

    public native int nativeDeleteUser(String userName);

    @Deprecated
    public native int nativeClearUser(int userId);

    @Deprecated
    public native int nativeSetUserSpace(int userId, long userSize);

    @Deprecated
    public native DMUserSpaceResult nativeGetUserSpaceInfo();

    @Deprecated
    public native DMUserSpaceInfo[] nativeGetUserSpaceInfos();

    @Deprecated
    public native int nativeSetSambaStatus(int userId, int status, int readwrite);

    @Deprecated
    public native int nativeModifyShareGroupStatus(int userId, int status);

    @Deprecated
    public native int nativeChangeShareGroupAuthority(int userId, int status, int response);


    @Deprecated
    public native int nativeSetTimerSwitchInfo(int eventId, DMTimerSwitchInfo data);

    @Deprecated
    public native DMTimerSwitchInfoResult nativeGetTimerSwitchInfo(int status);

    @Deprecated
    public native DMBooleanResult nativeGetTimerSwitchState();

    @Deprecated
    public native int nativeSetSpaceLimitInfo(DMDefaultSpaceLimitInfo status);

    @Deprecated
    public native int nativeFreezeUser(String userName);

    @Deprecated
    public native int nativeUnfreezeUser(String userName);

    @Deprecated
    public native int nativeModifyShareGroupname(int userId, String name);

    public native int nativeGetAdminPasswordState(String status);

    public native int nativeSetAdminPassword(String password, String response);

    @Deprecated
    public native UserInfoList nativeGetUserInfoList();

    public native DMUserInfoResult nativeGetDeviceUsers();

    @Deprecated
    public native int nativeDelShareGroupMember(int userId, int members);

    @Deprecated
    public native DMSharedBindUrlResult nativeGetSharedBindUrl();

    @Deprecated
    public native DMRequestInfoResult nativeGetRequestInfo(String response);

    @Deprecated
    public native DMSharePageResult nativeGetShareFilePage(String name, int page, int count);

    @Deprecated
    public native DMShareGroupInfo[] nativeGetShareGroupList();

    @Deprecated
    public native DMShareGroupInfo nativeGetShareGroupdetail(int groupId);

    @Deprecated
    public native int nativeCreateShareGroup(String name, DMMemInfo[] dmMemInfos);

    @Deprecated
    public native int nativeCancelShareGroup(int id);


    @Deprecated
    public native DMDiskStatusInfoListResult nativeGetDiskStatusInfos();


    @Deprecated
    public native DMAlbumPageResult nativeGetAlbumPage(int page, int count, int status);

    public native int nativeIsExisted(DMFile newFile);


    public native DateInfo[] nativeGetFileYearList();

    @Deprecated
    public native int nativeListenOtaState(String timeZone);

    @Deprecated
    public native int nativeSetTimerSwitchState(int status);

    @Deprecated
    public native DiskSmartInfoList nativeGetSmartInfo();

    @Deprecated
    public native int nativeListenUserStateChange(String requestId);

    public native String nativeGetDisplayPath(String requestId, String bucketName, String cloudPath, String deviceId, String areaCode);

    @Deprecated
    public native DMUserInfoResult nativeGetNonShareGroupMemberList(int groupId);


    @Deprecated
    public native int nativeSetDeviceNickName(String nickName);

    @Deprecated
    public native DMDeviceNickNameResult nativeGetDeviceNickName();

    @Deprecated
    public native int nativeRefreshToken();

    @Deprecated
    public native UserInfo nativeGetUserInfo(String status);

    @Deprecated
    public native int nativeSendAuthCode(String userName, String receiver);

    @Deprecated
    public native int nativeSendUserInfo(String userName, String password, String nickName, String extra);

    @Deprecated
    public native int nativeDisableUserWeb(String userName);

    @Deprecated
    public native int nativeEnableUserWeb(String userName);

    @Deprecated
    public native int nativeEnableUserSamba(String userName);
    @Deprecated
    public native int nativeGetUserFreezeStatus(String response);

    @Deprecated
    public native int nativeDisableUserSamba(String userName);

    @Deprecated
    public native int nativeDisableUserPublic(String userName);

    @Deprecated
    public native int nativeEnableUserPublic(String userName);

    @Deprecated
    public native SambaStatus nativeGetUserSambaStatus(String userName);

    @Deprecated
    public native UserPublicStatus nativeGetUserPublicStatus(String userName);

    @Deprecated
    public native UserEnterWebStatus nativeGetUserWebStatus(String userName);

    @Deprecated
    public native int nativeResetUserPassword(String adminName, String adminPwd);

    public native int nativeDeviceExecCloud(int type, int taskId, String apikey, String commond, String params, String timestamp);


    public native String nativeEncryptUserPwd(String pwd);

    public native String nativeEncryptEfsPwd(String pwd);

    @Deprecated
    public native USBTaskInfo[] nativeGetUsbTaskList(String devPath);

    @Deprecated
    public native int nativeGetUsbTaskNum(String path);

    @Deprecated
    public native int nativeGetUsbMountNum();

    @Deprecated
    public native int nativeGetUsbTaskIngNum(String path);

    @Deprecated
    public native USBTaskInfo nativeGetUsbTaskInfo(int taskId);

    @Deprecated
    public native int nativeStartUsbTask(DMFile[] src, DMFile des, int type);

    @Deprecated
    public native int nativeStopUsbTask(int type, int action);

    @Deprecated
    public native int nativeSetUsbBackupSettings(DMUsbBackupInfo backupInfo);

    @Deprecated
    public native DMUsbBackupInfoResult nativeGetUsbBackupSettings();

    @Deprecated
    public native int nativeUmountUsb(String path);


    @Deprecated
    public native DMDefaultSpaceLimitInfoResult nativeGetSpaceLimitInfo();

    @Deprecated
    public native int nativeGetSpaceLimitStatus();

    @Deprecated
    public native int nativeSetSpaceLimitStatus(int status);

    /**
     * Takes the search area as minimum and maximum longitude and latitude plus a minimum zoom;
     * results come back asynchronously through onLocationCallBack under the uid of a registered
     * DMGpsTask or DMGpsTaskAsync.
     */
    public native int nativeGetFileListByGPS(int minLongitude, double minLatitude, double maxLongitude, double maxLatitude, double minZoom);

    @Deprecated
    public native int nativeDeviceExec(String key, int port, int loginType);

    public native DMClientRecvInfo nativeProDeviceExec(String key, int port, int loginType);

    public native void nativeSetReadBackupChildListCallback();

    /**
     * onBackupTaskCallBack calls this with taskUid as index and taskType as taskId, passing the
     * fetched page as an array that is never null there.
     */
    public native void nativeSetBackupList(int index, int taskId, CloudBackupFileTask cloudBackupFileTask[]);

    public native void nativeSetBackupStrategy(int staregy);

    public native void nativeSetBackupDir(String name);

    public native int nativeSetBackupByPhoneID(String slpitTaskCount, String deviceId);

    public native int nativeVerifyBackup(String slpitTaskCount, String deviceId);

    public native void nativeSetKeepAlive(boolean isAlive);

    public native int nativeUpdateDeviceIp(String ip);
    //设置端口号
    public native void nativeSetMappingPort(int port);

}
