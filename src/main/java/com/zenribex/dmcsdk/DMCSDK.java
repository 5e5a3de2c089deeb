/*
 * Acts as the SDK's process-wide entry point: a lazily created singleton that holds the session
 * state (Android context, signed-in cloud user, connecting device, source token and a few status
 * flags) and forwards work either to the native layer through DMNativeAPIs or to the cloud HTTP
 * API through HttpServiceApi. Call getInstance, then init, then start. The cloud user, connecting
 * device and source token must all be set before any disk command or attribute lookup takes an
 * HTTP branch. Disk commands and file-attribute lookups pick HTTP or native from
 * DeviceSupportFetcher's capability checks and report back to listeners on the Android main
 * thread. stop and destroy tear the native side down.
 */
package com.zenribex.dmcsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.api.ISDK;
import com.zenribex.dmcsdk.model.CloudBackupFileTask;
import com.zenribex.dmcsdk.model.DMBackupTaskSetting;
import com.zenribex.dmcsdk.model.DMDevice;
import com.zenribex.dmcsdk.model.DMDeviceExec;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileAttrInfo;
import com.zenribex.dmcsdk.model.DMFileAttrInfoResult;
import com.zenribex.dmcsdk.model.DMImageInfo;
import com.zenribex.dmcsdk.model.DMOtaInfo;
import com.zenribex.dmcsdk.model.DeviceStatus;
import com.zenribex.dmcsdk.util.BackupFileUtil;
import com.zenribex.dmcsdk.util.DMSDKUtils;
import com.elnolix.cloudlibrary.bean.CloudUserInfo;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.ImageAttrResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DMCSDK implements ISDK {
    private static final String TAG = DMCSDK.class.getName();
    /**
     * Supplies the access key (getAk) for every HTTP call in this class, so it must be set before
     * startCloudDeviceExec or getFileAttrAsync take an HTTP branch.
     */
    private CloudUserInfo cloudUserInfo;
    /**
     * Its UUID is sent with every HTTP disk or file request. A null value makes those branches
     * throw before any request is built.
     */
    private DMDevice connectDevice;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance. destroy sets it back to null.
     */
    private static volatile DMCSDK dmcSDK;
    /**
     * Set by init and cleared by destroy. start, getBackupTaskData and the two path helpers read
     * it, so calling any of them before init or after destroy fails on a null context.
     */
    private Context context;
    private boolean isDeviceConnect;
    private boolean isDeviceLan;
    private boolean isFwUpgrading;
    /**
     * Replaced with a new default object on every init call, so changes made through
     * getBackupTaskSetting before a second init are lost.
     */
    private DMBackupTaskSetting backupTaskSetting;
    /**
     * Rebuilt from scratch on each searchLanDevices subscription and never merged with the
     * previous list.
     */
    private List<DMDevice> deviceList;
    private DMOtaInfo mDeviceOtaInfo;

    /**
     * Kept as text for the HTTP requests. setSrcToken also hands a numeric form to the native
     * layer.
     */
    private String mSrcToken;

    /**
     * The unsynchronized first check keeps later calls lock-free. The second check inside the lock
     * stops two racing threads from each creating an instance. After destroy, the next call builds
     * a new instance, and that instance needs init again.
     */
    public static DMCSDK getInstance() {
        if (dmcSDK == null) {
            synchronized (DMCSDK.class) {
                if (dmcSDK == null) {
                    dmcSDK = new DMCSDK();
                }
            }
        }
        return dmcSDK;
    }

    @Override
    public ISDK init(Context context) {
        // Must run before start, because start reads the context to look up connectivity and
        // storage paths.
        this.context = context;
        backupTaskSetting = new DMBackupTaskSetting();
        return this;
    }

    @Override
    public Observable<Integer> start(final boolean isDev) {
        // Connectivity is read when start is called, not when the Observable is subscribed. A
        // network change between the two is not seen.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = manager.getActiveNetworkInfo();
        // No scheduler is set here, so the blocking native start-up runs on whatever thread
        // subscribes unless the caller adds subscribeOn.
        return Observable.create(emitter -> {
            // This fixed address is the default. It is replaced only when the active network is
            // Wi-Fi, in which case DMSDKUtils supplies the Wi-Fi broadcast address instead.
            String ip = "192.168.222.254";
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                ip = DMSDKUtils.getWifiBroadcastAddress(context);
            }
            XLog.d(TAG, "开始初始化服务");
            // The service is started with the log path first. The local cache is initialised and
            // the develop-environment flag is set after it. The native result code is emitted
            // unchecked, so callers must interpret non-zero values themselves.
            int result = DMNativeAPIs.getInstance().nativeStartService(ip, getCachePath(context));
            //初始化本地缓存
            DMNativeAPIs.getInstance().nativeCacheInit(getFilesPath(context, "cache"));
            XLog.d(TAG, "初始化服务完成：" + result);
            //设置开发调试环境
            DMNativeAPIs.getInstance().nativeSetDevelopEnvironment(isDev);
            emitter.onNext(result);
            emitter.onComplete();
        });
    }

    /**
     * Each subscription queries the native layer once. A null array from native becomes an empty
     * list, so subscribers never receive null.
     */
    public Observable<List<DMDevice>> searchLanDevices() {
        return Observable.create(emitter -> {
            DMDevice[] dmDevices = DMNativeAPIs.getInstance().nativeGetDevices();
            if (dmDevices != null) {
                deviceList = new ArrayList(Arrays.asList(dmDevices));
            } else {
                deviceList = new ArrayList<>();
            }
            emitter.onNext(deviceList);
            emitter.onComplete();
        });
    }


    public DMBackupTaskSetting getBackupTaskSetting() {
        return backupTaskSetting;
    }

    /**
     * The listener is registered only with the native layer. destroy clears
     * ServerProperty.errorListener, not this registration.
     */
    public void attachErrorListener(DMErrorListener listener) {
        DMNativeAPIs.getInstance().attachErrorListener(listener);
    }

    /**
     * Builds the log directory passed to nativeStartService. With external storage mounted at
     * /storage/emulated/0, it yields /storage/emulated/0 followed by the separator and the fixed
     * folder name. Otherwise the same folder name is appended to the app's internal files
     * directory.
     */
    private String getCachePath(Context context) {
        String path;
        String cachePath = File.separator + "EXAMPLECORP_LOG";
        if (Environment.getExternalStorageState().equals(
                (Environment.MEDIA_MOUNTED))) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + cachePath;
        } else {
            path = context.getFilesDir().getAbsolutePath() + cachePath;
        }
        return path;
    }

    /**
     * Resolves the app-specific directory for fileType, falling back to the internal cache
     * directory. start uses it with "cache" to give the native cache its root.
     */
    private String getFilesPath(Context context, String fileType) {
        String rootPath;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // getExternalFilesDir can return null even while storage reports mounted, so the cache
            // directory is used in that case.
            File externalFilesDir = context.getExternalFilesDir(fileType);
            if (externalFilesDir == null) {
                externalFilesDir = context.getCacheDir();
            }
            rootPath = externalFilesDir.getAbsolutePath();
        } else {
            // 没有挂载SD卡，无法使用Environment.getExternalStorageDirectory();
            try {
                // getExternalFilesDir can return null here. The resulting exception, like any
                // other, falls back to the internal cache directory.
                rootPath = context.getExternalFilesDir(fileType).getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                rootPath = context.getCacheDir().getAbsolutePath();
            }
        }
        return rootPath;
    }

    @Override
    public Observable<Boolean> stop() {
        // Order matters here. The cloud task is destroyed and the session logged out while the
        // service is still running, and the service is stopped last.
        return Observable.create(emitter -> {
            DMNativeAPIs.getInstance().nativeDestoryCloudTask();
            DMNativeAPIs.getInstance().nativeLogout();
            int result = DMNativeAPIs.getInstance().nativeStopService();
            // Only a native result of exactly 0 counts as success. Any other code is reduced to
            // false and the code itself is lost.
            if (result != 0) {
                emitter.onNext(false);
            } else {
                emitter.onNext(true);
            }
            emitter.onComplete();
        });
    }

    @Override
    public String getVersion() {
        return "2.0.0.1";
    }

    public String getSrcToken() {
        return mSrcToken;
    }

    /**
     * The token must be a decimal long. Otherwise Long.parseLong throws NumberFormatException
     * after the field has already taken the new text.
     */
    public void setSrcToken(String mSrcToken) {
        this.mSrcToken = mSrcToken;
        DMNativeAPIs.getInstance().nativeSetSrcToken(Long.parseLong(mSrcToken));
    }

    @Override
    public void destroy() {
        // The native layer is released first, and then the static error listener held by
        // ServerProperty is cleared.
        DMNativeAPIs.getInstance().destroy();
        if (ServerProperty.errorListener != null) {
            ServerProperty.errorListener = null;
        }
        context = null;
        // Dropping the static reference forces getInstance to build a new instance. A caller still
        // holding this one keeps its user, device and token fields, but its context is now null.
        dmcSDK = null;
    }

    public CloudUserInfo getCloudUserInfo() {
        return cloudUserInfo;
    }

    public void setCloudUserInfo(CloudUserInfo cloudUserInfo) {
        this.cloudUserInfo = cloudUserInfo;
    }

    public DMDevice getConnectingDevice() {
        return connectDevice;
    }

    public void setConnectingDevice(DMDevice connectDevice) {
        this.connectDevice = connectDevice;
    }

    /**
     * Delegates to BackupFileUtil with the stored context and the four arguments unchanged, and
     * emits its result once. The work runs on the subscribing thread.
     */
    public Observable<List<CloudBackupFileTask>> getBackupTaskData(final int appType, final int backupFolder,
                                                                   final int picHashOffset, final int albumHashOffset) {
        return Observable.create(emitter -> {
            emitter.onNext(BackupFileUtil.getBackupFolders(context, appType, backupFolder, picHashOffset, albumHashOffset));
            emitter.onComplete();
        });
    }

    /**
     * Passed through attachErrorListener to the native layer, which reports its codes via
     * onGetErrorCode.
     */
    public interface DMErrorListener {
        void onGetErrorCode(int code);
    }

    /**
     * Result callback for getFileAttrAsync. errorCode is the server or native code. It is -1 when
     * the response is null or when the request fails.
     */
    public interface FileAttrListener {
        void onGetSuccess(DMFileAttrInfo attrInfo);

        void onGetFailed(int errorCode);
    }


    /**
     * Routes a disk command in a fixed order. A rename uses HTTP when NetApiV1 is supported. An
     * eject or setting the system disk uses HTTP when NetApiV3 is supported. Every other case,
     * such as an eject on a device without V3, goes to nativeDeviceExecCloud. currentDir is only
     * used on the native path. Each HTTP branch returns early, and all outcomes reach exec's
     * listener on the main thread.
     */
    public void startCloudDeviceExec(String currentDir, DMDeviceExec exec) {
        // The getAk, getUuid and getSrcToken calls run synchronously while the request is being
        // built. An unset user or device throws here, before anything is subscribed.
        if (DeviceSupportFetcher.isSupportNetApiV1() && exec.getmDeviceStatus() == DeviceStatus.DEVICE_DISK_RENAME) {
            HttpServiceApi.getInstance().getDiskManagerApi()
                    .rename(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                            DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(),
                            exec.getDiskDev(), exec.getDiskNickname())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            // Only error code 0 is success. Any other server code is passed
                            // through unchanged to onExecFailed.
                            if (baseResponse.getErrorCode() == 0) {
                                exec.getListener().onExecSuccess();
                            } else {
                                exec.getListener().onExecFailed(baseResponse.getErrorCode());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport or parsing failures carry no server code, so -1 is
                            // reported instead.
                            exec.getListener().onExecFailed(-1);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            return;
        }
        // Same request-and-callback pattern as the rename branch, but this one needs NetApiV3 and
        // sends no nickname.
        if (DeviceSupportFetcher.isSupportNetApiV3() && exec.getmDeviceStatus() == DeviceStatus.DEVICE_DISK_EJECT) {
            HttpServiceApi.getInstance().getDiskManagerApi()
                    .eject(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                            DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(),
                            exec.getDiskDev())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if (baseResponse.getErrorCode() == 0) {
                                exec.getListener().onExecSuccess();
                            } else {
                                exec.getListener().onExecFailed(baseResponse.getErrorCode());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            exec.getListener().onExecFailed(-1);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            return;
        }
        // Also needs NetApiV3. Only the disk device is sent, so a status of
        // DEVICE_DISK_SYS_DISK_NEED_SET on a device without V3 falls through to the native call.
        if (DeviceSupportFetcher.isSupportNetApiV3() && exec.getmDeviceStatus() == DeviceStatus.DEVICE_DISK_SYS_DISK_NEED_SET) {
            HttpServiceApi.getInstance().getDiskManagerApi()
                    .setSysDisk(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                            DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(),
                            exec.getDiskDev())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if (baseResponse.getErrorCode() == 0) {
                                exec.getListener().onExecSuccess();
                            } else {
                                exec.getListener().onExecFailed(baseResponse.getErrorCode());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            exec.getListener().onExecFailed(-1);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            return;
        }
        // Native path. The blocking call runs on the io scheduler, and its integer result is
        // delivered on the main thread.
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            // exec is registered under its task ID before the native call starts, and it stays
            // registered until one of the observer callbacks removes it.
            DMNativeAPIs.getInstance().addListen(exec);
            int retCode = DMNativeAPIs.getInstance()
                    .nativeDeviceExecCloud(exec.getTaskID(), exec.getmDeviceStatus().getValue(),
                            currentDir, exec.getDiskDev(), exec.getDiskID(), exec.getDiskNickname());
            emitter.onNext(retCode);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer code) {
                        // The listener is removed before the result callback runs, in both onNext
                        // and onError, so the registration is dropped whatever the outcome.
                        DMNativeAPIs.getInstance().removeListen(exec.getTaskID());
                        if (code == 0) {
                            exec.getListener().onExecSuccess();
                        } else {
                            exec.getListener().onExecFailed(code);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DMNativeAPIs.getInstance().removeListen(exec.getTaskID());
                        exec.getListener().onExecFailed(-1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Tries three sources in order. The file-detail API is used when it is supported. Next comes
     * the NetApiV1 attribute call, unless the path lies under the encryption root. Otherwise
     * nativeGetFileAttr is used. Exactly one branch runs for each call, and its result reaches the
     * listener on the main thread.
     */
    public void getFileAttrAsync(DMFile path, final FileAttrListener listener) {
        // This branch passes the path first and the credentials after it, while the V1 branch
        // passes the path after the credentials.
        if (DeviceSupportFetcher.isSupportFileDetailApi()) {
            String ak = DMCSDK.getInstance().getCloudUserInfo().getAk();
            String deviceUUID = DMCSDK.getInstance().getConnectingDevice().getUuid();
            String srcToken = DMCSDK.getInstance().getSrcToken();
            HttpServiceApi.getInstance().getFileManagerModule().getFileBase().getFileAttrV3(path.getPath(),
                    1, ak, deviceUUID, srcToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ImageAttrResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ImageAttrResponse attrResponse) {
                            // A null response or a non-zero error_code goes to onGetFailed. Only
                            // code 0 is mapped to a DMFileAttrInfo.
                            if (attrResponse != null) {
                                if (attrResponse.getError_code() == 0) {
                                    // Only size, mtime, path and tag list come from the response.
                                    // The first three constructor values are fixed at -1 for HTTP
                                    // results.
                                    DMFileAttrInfo fileAttrInfo = new DMFileAttrInfo(-1, -1, -1, attrResponse.getData().getSize(), attrResponse.getData().getMtime(), path.getPath(), attrResponse.getData().getTag_list());
                                    if (attrResponse.getData().getAdvanced_attr() != null && attrResponse.getData().getAdvanced_attr().getImage_info() != null) {
                                        ImageAttrResponse.DataBean.AdvancedAttrBean.ImageInfoBean bean = attrResponse.getData().getAdvanced_attr().getImage_info();
                                        // Photo time is scaled from seconds to milliseconds. Only
                                        // this API supplies a location string.
                                        fileAttrInfo.setImageInfo(new DMImageInfo(bean.getWidth(),
                                                bean.getHeight(),
                                                bean.getPhoto_time() * 1000L,
                                                bean.getVendor_name(),
                                                bean.getCamera_type(), bean.getAperture_value(),
                                                bean.getExposure_time(), bean.getIso_value(),
                                                bean.getExposure_bias_val(), bean.getFocal_length(),
                                                bean.getMax_apeture_val(), bean.getMeter_mode(),
                                                bean.getFlashlight_on(), bean.getGPS_version_id(),
                                                bean.getGPS_latitude(), bean.getGPS_longtitude(), bean.getLocation_str()));
                                    } else if (attrResponse.getData().getAdvanced_attr() != null && attrResponse.getData().getAdvanced_attr().getVideo_info() != null) {
                                        // Reached only when there is no image info, so image data
                                        // wins when both are present. The video duration goes
                                        // unscaled into the slot that holds photo time for images,
                                        // and the camera and GPS fields are left null or zero.
                                        ImageAttrResponse.DataBean.AdvancedAttrBean.VideoInfoBean bean = attrResponse.getData().getAdvanced_attr().getVideo_info();
                                        fileAttrInfo.setImageInfo(new DMImageInfo(bean.getWidth(),
                                                bean.getHeight(),
                                                bean.getDuration_time(),
                                                null, null, null, null, null, null, null, null, null, null, null, 0.0, 0.0, ""));
                                    }
                                    listener.onGetSuccess(fileAttrInfo);
                                } else {
                                    listener.onGetFailed(attrResponse.getError_code());
                                }
                            } else {
                                listener.onGetFailed(-1);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            listener.onGetFailed(-1);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            return;
        }
        // If the encryption root is "/secret", the path "/secret/a.jpg" skips this branch and goes
        // native. The check is a plain substring match, so "/x/secret/b" is also treated as
        // encrypted. With no encryption root set, every path qualifies.
        if (DeviceSupportFetcher.isSupportNetApiV1() && (FileOperationHelper.getInstance().getEncryptionRootPath() == null
                || !path.getPath().contains(FileOperationHelper.getInstance().getEncryptionRootPath()))) {
            HttpServiceApi.getInstance().getFileManagerModule().getFileBase().getFileAttr(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                    DMCSDK.getInstance().getConnectingDevice().getUuid(),
                    DMCSDK.getInstance().getSrcToken(), path.getPath(), 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ImageAttrResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ImageAttrResponse attrResponse) {
                            if (attrResponse != null) {
                                if (attrResponse.getError_code() == 0) {
                                    // Same mapping as the file-detail branch, except that the
                                    // location string is always empty.
                                    DMFileAttrInfo fileAttrInfo = new DMFileAttrInfo(-1, -1, -1, attrResponse.getData().getSize(), attrResponse.getData().getMtime(), path.getPath(), attrResponse.getData().getTag_list());
                                    if (attrResponse.getData().getAdvanced_attr() != null && attrResponse.getData().getAdvanced_attr().getImage_info() != null) {
                                        ImageAttrResponse.DataBean.AdvancedAttrBean.ImageInfoBean bean = attrResponse.getData().getAdvanced_attr().getImage_info();
                                        fileAttrInfo.setImageInfo(new DMImageInfo(bean.getWidth(),
                                                bean.getHeight(),
                                                bean.getPhoto_time() * 1000L,
                                                bean.getVendor_name(),
                                                bean.getCamera_type(), bean.getAperture_value(),
                                                bean.getExposure_time(), bean.getIso_value(),
                                                bean.getExposure_bias_val(), bean.getFocal_length(),
                                                bean.getMax_apeture_val(), bean.getMeter_mode(),
                                                bean.getFlashlight_on(), bean.getGPS_version_id(),
                                                bean.getGPS_latitude(), bean.getGPS_longtitude(), ""));
                                    } else if (attrResponse.getData().getAdvanced_attr() != null && attrResponse.getData().getAdvanced_attr().getVideo_info() != null) {
                                        ImageAttrResponse.DataBean.AdvancedAttrBean.VideoInfoBean bean = attrResponse.getData().getAdvanced_attr().getVideo_info();
                                        fileAttrInfo.setImageInfo(new DMImageInfo(bean.getWidth(),
                                                bean.getHeight(),
                                                bean.getDuration_time(),
                                                null, null, null, null, null, null, null, null, null, null, null, 0.0, 0.0, ""));
                                    }
                                    listener.onGetSuccess(fileAttrInfo);
                                } else {
                                    listener.onGetFailed(attrResponse.getError_code());
                                }
                            } else {
                                listener.onGetFailed(-1);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            listener.onGetFailed(-1);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            return;
        }
        // Fallback for devices without either HTTP API and for encrypted paths. The native call
        // blocks, so it runs on the io scheduler.
        Observable.create((ObservableOnSubscribe<DMFileAttrInfoResult>) emitter -> {
            DMFileAttrInfoResult attrInfo = DMNativeAPIs.getInstance().nativeGetFileAttr(path);
            emitter.onNext(attrInfo);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DMFileAttrInfoResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(DMFileAttrInfoResult attrInfo) {
                        // The native result carries its own error code. Code 0 hands over its
                        // ready-built attribute info, any other code is passed through, and a null
                        // result becomes -1.
                        if (attrInfo != null) {
                            if (attrInfo.getErrorCode() == 0) {
                                listener.onGetSuccess(attrInfo.getAttrInfo());
                            } else {
                                listener.onGetFailed(attrInfo.getErrorCode());
                            }
                        } else {
                            listener.onGetFailed(-1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Observable.create routes an exception thrown inside the emitter here, so
                        // a failing native call is reported as -1 rather than crashing.
                        e.printStackTrace();
                        listener.onGetFailed(-1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Stored for callers only. Nothing else in this class reads the OTA info.
     */
    public DMOtaInfo getDeviceOtaInfo() {
        return mDeviceOtaInfo;
    }

    public void setDeviceOtaInfo(DMOtaInfo mDeviceOtaInfo) {
        this.mDeviceOtaInfo = mDeviceOtaInfo;
    }

    /**
     * Like isDeviceLan and isDeviceConnect below, this flag is only set and read through its
     * accessors. No other method here consults it, and destroy leaves all three unchanged.
     */
    public boolean isFwUpgrading() {
        return isFwUpgrading;
    }

    public void setFwUpgrading(boolean fwUpgrading) {
        isFwUpgrading = fwUpgrading;
    }

    public boolean isDeviceLan() {
        return isDeviceLan;
    }

    public void setDeviceLan(boolean deviceLan) {
        isDeviceLan = deviceLan;
    }

    public boolean isDeviceConnect() {
        return isDeviceConnect;
    }

    public void setDeviceConnect(boolean deviceConnect) {
        isDeviceConnect = deviceConnect;
    }
}
