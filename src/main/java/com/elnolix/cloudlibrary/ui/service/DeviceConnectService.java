/*
 * Keeps the connection to the current device alive: a scheduled poll asks the native SDK for the
 * connection state and, based on the status code, either marks the device connected, requests a
 * new device token, or rebuilds the connection. Polling starts in onBind with mRunnable on a
 * scheduled executor. A rebuild goes doReConnect, then initDeviceConnectMode, then initP2P, which
 * picks a LAN or tunnel address, points ServerProperty and the native layer at it, and then loads
 * device config or requests a token. isDeviceConnecting stops attempts from overlapping, while
 * failCount and period move polling between 10 s and 60 s. Bound clients must call
 * startAutoConnect or startAutoConnectFromResume, because the poll does nothing until canWork is
 * true.
 */
package com.elnolix.cloudlibrary.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMDevice;
import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.bean.CloudUserInfo;
import com.elnolix.cloudlibrary.filemanager.backup.BackupManager;
import com.elnolix.cloudlibrary.filemanager.upload.TransferManager;
import com.elnolix.cloudlibrary.filemanager.upload.TransferTaskManager;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.beans.devicemanage.DeviceUUidResponse;
import com.elnolix.cloudlibrary.network.beans.login.GetDevTokenResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.util.AndroidUuidUtil;
import com.elnolix.cloudlibrary.util.DeviceInfoSaveUtil;
import com.elnolix.cloudlibrary.util.Kits;
import com.tutk.IOTC.P2PInitTask;

import io.reactivex.FlowableSubscriber;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DeviceConnectService extends Service {
    private static final String TAG = DeviceConnectService.class.getCanonicalName();

    /**
     * Read on every poll and set only through the start and stop methods; while false the executor
     * keeps ticking but each run returns without checking the device.
     */
    private boolean canWork;
    private ScheduledExecutorService executorService;
    /**
     * Volatile because it is set inside a synchronized block on the polling thread but cleared
     * from RxJava io-thread callbacks.
     */
    private volatile boolean isDeviceConnecting;
    /**
     * Set under the instance lock in onDestroy, so the synchronized restartExecutorService cannot
     * build a new pool once the service is destroyed.
     */
    private boolean destroyed;
    /**
     * Used up by the first timeout poll after a resume, and cleared by any poll that treats the
     * device as connected.
     */
    private boolean fromResume;//是否从后台切回到前台

    private DMDevice mDevice;
    private final IBinder mBinder = new MyBinder();
    /**
     * Holds the last period passed to startExecutorService; the poll checks for exactly 60 to tell
     * that it is in the slow back-off mode.
     */
    private int period=10;//单位：s


    /**
     * Only the value 2 triggers a reconnect, and doReConnect zeroes it, so at 10 s polling a
     * device that keeps timing out is reconnected on every second poll.
     */
    private int timeoutCount;//记录超时次数
    private int failCount;//记录重连失败次数

    /**
     * Runs on the executor for each tick, and once more at once from startAutoConnectFromResume;
     * it checks only when work is enabled, the network is up and the SDK has a connecting device.
     */
    private final Runnable mRunnable = new Runnable() {
        public void run() {

            System.out.println("xxx canWork："+ canWork+",netconnect:"+ Kits.NetWork.isNetworkConnected(DeviceConnectService.this));
            if(canWork && Kits.NetWork.isNetworkConnected(DeviceConnectService.this)){

                if (DMCSDK.getInstance().getConnectingDevice() != null) {
                    System.out.println("xxx background status checkstart");
                    int status = DMNativeAPIs.getInstance().nativeCheckDeviceConnectState(3000);
                    System.out.println("xxx background status:"+status+",taskRunning:"+isTaskRunning());
                    // Status 15000 rebuilds the connection straight away and resets the timeout
                    // streak.
                    if (status == 15000) {
                        timeoutCount = 0;
                        doReConnect();
                    } else if (status == 10100) {
                        timeoutCount = 0;

                        // Devices without net API v1 support get a full P2P rebuild; the other
                        // branch keeps the current path and only renews the device token.
                        if(!DeviceSupportFetcher.isSupportNetApiV1()){
                            doReConnect();
                        }else{
                            //直接登录，不需要走p2p
                            mDevice = DMCSDK.getInstance().getConnectingDevice();
                            doDeviceConnect();
                        }
                    } else if (status == 10103 && !isTaskRunning()) {
                        timeoutCount++;
                        // After a resume the first timeout reconnects without waiting for a
                        // second, and the flag is cleared so later timeouts need the usual two in
                        // a row.
                        if(fromResume){
                            //从后台切回，如果超时，直接触发重连
                            System.out.println("xxx background 后台返回，触发重连");
                            doReConnect();
                            fromResume = false;
                        }else{
                            if(timeoutCount==2){
                                System.out.println("xxx background 连续2次超时，触发重连");
                                doReConnect();
                            }
                        }
                    } else {
                        timeoutCount = 0;
                        fromResume = false;
                        DMCSDK.getInstance().setDeviceConnect(true);

                        if(period==60){
                            failCount = 0;
                            restartExecutorService(10);
                        }

                    }

                }


            }
        }
    };

    /**
     * Must be called after onBind, which creates executorService. It queues one poll at once
     * instead of waiting for the next tick.
     */
    public void startAutoConnectFromResume(){
        canWork = true;
        fromResume = true;
        System.out.println("xxx background startAutoConnectFromResume");
        executorService.execute(mRunnable);
    }

    /**
     * Only enables work; the next scheduled tick does the first check.
     */
    public void startAutoConnect() {
        canWork = true;
        System.out.println("xxx background startAutoConnect");
    }

    public void stopAutoConnect() {
        canWork = false;
        System.out.println("xxx background stopAutoConnect");
    }

    /**
     * Marks the SDK disconnected before trying, and refreshes mDevice from the SDK so the attempt
     * uses the current connecting device; it returns quietly when there is none.
     */
    public void doReConnect() {
        timeoutCount = 0;

        DMCSDK.getInstance().setDeviceConnect(false);
        mDevice = DMCSDK.getInstance().getConnectingDevice();
        if (mDevice == null) {
            System.out.println("xxx background no device");
            return;
        }
        initDeviceConnectMode();

    }

    /**
     * 初始化并且连接设备
     */
    private void initDeviceConnectMode() {
        // Check-and-set under the lock, so an immediate poll from a resume and a scheduled poll
        // cannot both start an attempt; initP2P's exit paths or the tutk check below clear the
        // flag again.
        synchronized (this) {
            if(isDeviceConnecting){
                return;
            }
            isDeviceConnecting = true;
        }
        System.out.println("xxx background initDeviceConnectMode start");
        // Saves the device to the stored device list and as the current device before any network
        // work.
        DeviceInfoSaveUtil.addDeviceToList(this, DMCSDK.getInstance().getConnectingDevice());
        DeviceInfoSaveUtil.saveCurDevice(this, DMCSDK.getInstance().getConnectingDevice());

        System.out.println("xxx background 开始远程连接 start");

        // With no tutk uuid the attempt ends here, and the flag is cleared so a later poll can
        // start a new one.
        if(mDevice.getTutkUuid()==null ||mDevice.getTutkUuid().length()<=0){
            System.out.println("xxx background 远程连接终止，无tutk信息 ");
            isDeviceConnecting = false;

            return;
        }
        initP2P(mDevice);
    }

    /**
     * Only for devices of type FCNSBOX: asks the server for the device's uuid, stores it as the
     * tutk uuid on the connecting device, then starts P2P. Errors are dropped and
     * isDeviceConnecting is left as it is.
     */
    private void getDeviceTutkUUid(){
        if(DMCSDK.getInstance().getConnectingDevice()!=null && DMCSDK.getInstance().getConnectingDevice().getDeviceType().equalsIgnoreCase("FCNSBOX")){
            HttpServiceApi.getInstance().getDeviceManagerModule().requireDeviceUUid(DMCSDK.getInstance().getConnectingDevice().getDeviceType(), DMCSDK.getInstance().getConnectingDevice().getUuid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DeviceUUidResponse>() {
                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(DeviceUUidResponse deviceUUidResponse) {
                            // A nonzero error_code ends the call without setting the uuid or
                            // starting P2P.
                            if (deviceUUidResponse.getError_code() == 0) {
                                XLog.d(TAG, "xxx getDeviceTutkUUid2:" + deviceUUidResponse.getData().getUuid());
                                DMCSDK.getInstance().getConnectingDevice().setTutkUuid(deviceUUidResponse.getData().getUuid());
                                initP2P(mDevice);
                            }
                        }
                    });
        }
    }


    /**
     * Asks for a device access token from the user's ak, the device uuid and type, and this
     * phone's unique id. On success it stores the returned kid as the src token, clears failCount
     * and returns polling to 10 s; an error or a nonzero code goes to reConnectFail. The callbacks
     * run on an io thread, since there is no observeOn.
     */
    private void doDeviceConnect() {
        System.out.println("xxx background 开始设备连接");
        CloudUserInfo info = DMCSDK.getInstance().getCloudUserInfo();
        if(info==null || mDevice==null){
            return;
        }
        HttpServiceApi.getInstance().getLoginModule().devAccessToken(info.getAk(), mDevice.getUuid(),
                mDevice.getDeviceType(), AndroidUuidUtil.getInstance().getUniqueID())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<GetDevTokenResponse>() {
                    @Override
                    public void onError(Throwable throwable) {
                        System.out.println("xxx background 登录失败");
                        reConnectFail(-1);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetDevTokenResponse devTokenResponse) {
                        if (devTokenResponse.getError_code() == 0) {
                            DMCSDK.getInstance().setSrcToken(devTokenResponse.getData().getKid());
                            System.out.println("xxx background setSrcToken");
                            failCount = 0;
                            restartExecutorService(10);
                        } else {
                            System.out.println("xxx background 登录失败");
                            reConnectFail(devTokenResponse.getError_code());
                        }
                    }
                });
    }

    /**
     * 初始化p2ptunnel或判断局域网
     */
    private void initP2P(DMDevice device) {

        // The connecting device is read from the SDK again here and inside the probe, so the
        // attempt stops if it was cleared in the meantime.
        if(DMCSDK.getInstance().getConnectingDevice()==null){
            return;
        }


        System.out.println("xxx background start initP2P");
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                // FCNSBOX devices are never treated as LAN. Other devices are probed with
                // nativeIsDevLan at their stored IP, passing 1000000.
                if(DMCSDK.getInstance().getConnectingDevice()!=null && DMCSDK.getInstance().getConnectingDevice().getDeviceType().equalsIgnoreCase("FCNSBOX")){
                    e.onNext(false);
                }else{
                    e.onNext(DMNativeAPIs.getInstance().nativeIsDevLan(DMCSDK.getInstance().getConnectingDevice().getIp(),
                            1000000));
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // A failed probe only releases the flag; it is not counted by reConnectFail.
                    @Override
                    public void onError(Throwable throwable) {
                        isDeviceConnecting = false;
                    }

                    @Override
                    public void onNext(Boolean isLanDev) {
                        System.out.println("xxx background isLanDev : " + isLanDev);
                        // Transfers are de-initialised before the host changes. initWait then
                        // blocks this io thread while the tunnel is set up, and a return value of
                        // 0 or more counts as success.
                        TransferManager.deInitTransfer();
                        DMCSDK.getInstance().setDeviceLan(isLanDev);
                        int ret = P2PInitTask.getInstance().initWait(device);
                        System.out.println("xxx background P2P:"+ret);
                        if (ret >= 0) {
                            DMCSDK.getInstance().setDeviceConnect(true);
                            DMCSDK.getInstance().setConnectingDevice(mDevice);
                            if (isLanDev) {
                                ServerProperty.setHost(DMCSDK.getInstance().getConnectingDevice().getIp(), 13111);
                                DMNativeAPIs.getInstance().nativeSetMappingPort(13111);
                                DMNativeAPIs.getInstance().nativeUpdateDeviceIp(DMCSDK.getInstance().getConnectingDevice().getIp());
                            } else {
                                ServerProperty.setHost("127.0.0.1", P2PInitTask.LOCAL_HTTP_PORT);
                                DMNativeAPIs.getInstance().nativeSetMappingPort(30000);
                                DMNativeAPIs.getInstance().nativeUpdateDeviceIp("127.0.0.1");
                            }
                            // When no support JSON is cached, getDeviceConfig loads it and then
                            // asks for a token whatever the result. When it is cached, a token is
                            // requested only for devices without net API v1 support.
                            if(ServerProperty.getDeviceSupportJson()==null){
                                getDeviceConfig();
                            }else{
                                if(!DeviceSupportFetcher.isSupportNetApiV1()){
                                    doDeviceConnect();
                                }
                            }

                            // Requests every item; the first transfer-address result or an error
                            // ends the attempt by clearing isDeviceConnecting.
                            TransferManager.initTransferAddress().filter(Functions.alwaysTrue()).subscribeOn(Schedulers.io()).subscribe(new FlowableSubscriber<Integer>() {
                                @Override
                                public void onSubscribe(Subscription s) {
                                    s.request(Long.MAX_VALUE);
                                }

                                @Override
                                public void onNext(Integer integer) {
                                    isDeviceConnecting = false;
                                    XLog.d(TAG, "initTransferAddress:" + integer);
                                }

                                @Override
                                public void onError(Throwable t) {
                                    isDeviceConnecting = false;
                                }

                                @Override
                                public void onComplete() {}
                            });
                        } else {
                            // The tunnel failed but the device is on the LAN, so the LAN address
                            // is applied directly, without loading config or requesting a token.
                            if (isLanDev) {
                                DMCSDK.getInstance().setDeviceConnect(true);
                                DMCSDK.getInstance().setConnectingDevice(mDevice);
                                ServerProperty.setHost(DMCSDK.getInstance().getConnectingDevice().getIp(), 13111);
                                DMNativeAPIs.getInstance().nativeSetMappingPort(13111);
                                DMNativeAPIs.getInstance().nativeUpdateDeviceIp(DMCSDK.getInstance().getConnectingDevice().getIp());
                                TransferManager.initTransferAddress().filter(Functions.alwaysTrue()).subscribeOn(Schedulers.io()).subscribe(new FlowableSubscriber<Integer>() {
                                    @Override
                                    public void onSubscribe(Subscription s) {
                                        s.request(Long.MAX_VALUE);
                                    }

                                    @Override
                                    public void onNext(Integer integer) {
                                        isDeviceConnecting = false;
                                        XLog.d(TAG, "initTransferAddress:" + integer);
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        isDeviceConnecting = false;
                                    }

                                    @Override
                                    public void onComplete() {}
                                });
                            } else {
                                // Neither path works: the attempt ends, the SDK is marked
                                // disconnected and the failure is counted toward back-off.
                                isDeviceConnecting = false;
                                DMCSDK.getInstance().setDeviceConnect(false);
                                reConnectFail(ret);
                            }
                        }
                    }
                });
    }

    private void reConnectFail(int errorCode){
        // failCount is reset by a successful device token or when a healthy check ends the 60 s
        // back-off. Failures 1 and 2 change nothing,
        // the third switches polling to 60 s, and later ones keep that period.
        failCount++;
        System.out.println("xxx failCount:"+failCount);
        if(failCount<3){
            return;
        }
        // Only the third failure restarts the pool, so later failures do not rebuild it every
        // time.
        if(failCount==3){
            //改成60s尝试一次
            restartExecutorService(60);
        }
    }


    /**
     * Caches the device's support JSON on success. Both outcomes go on to request a token, so
     * failing to get the config does not stop the connection.
     */
    private void getDeviceConfig() {
        DeviceSupportFetcher.getDeviceConfig(new DeviceSupportFetcher.OnGetDeviceSupportListener() {
            @Override
            public void onGetSuccess(JsonObject data) {
                ServerProperty.setDeviceSupportJson(data);
                doDeviceConnect();
            }

            @Override
            public void onGetFail() {
                doDeviceConnect();
            }
        });
    }


    @Override
    public void onCreate() {
        super.onCreate();

    }

    /**
     * Each bind starts a new 10 s polling pool whose first run is immediate, since the initial
     * delay is 0.
     */
    @Override
    public IBinder onBind(Intent intent) {
        System.out.println("xxx backgroud onBind");
        startExecutorService(10);
        return mBinder;
    }

    /**
     * Creates a new pool of five threads. The period is stored so the poll can detect the 60 s
     * back-off mode.
     */
    private void startExecutorService(int period) {
        this.period = period;
        executorService = Executors.newScheduledThreadPool(5);
        executorService.scheduleAtFixedRate(mRunnable, 0, period, TimeUnit.SECONDS);
    }

    private void stopExecutorService() {
        // shutdownNow also interrupts a poll in progress; the field is cleared until
        // startExecutorService creates a new pool.
        executorService.shutdownNow();
        executorService = null;
    }

    /**
     * Synchronized on this instance, like onDestroy's block, so a restart from a late callback
     * cannot race with shutdown.
     */
    private synchronized void restartExecutorService(int period) {
        if (destroyed) {
            return;
        }
        stopExecutorService();
        startExecutorService(period);
    }


    /**
     * 判断是否有传输、备份任务在运行
     * @return true 任务正在执行  false 任务为停止或者没有任务
     */
    public boolean isTaskRunning() {
        // Adds waiting and running transfer tasks for argument 1; a backup in progress also counts
        // as running.
        int transferCount = TransferTaskManager.getWaitingTaskSize(1)+TransferTaskManager.getRunningTaskSize(1);
        boolean backupRunning = BackupManager.getManager().isBackuping();
        System.out.println("xxx transCount:" + transferCount + ",backupRun:" + backupRunning);
        if(transferCount>0 || backupRunning){
            return true;
        }
        return false;
    }

    /**
     * Local binder that hands same-process clients the service instance, so they can call the
     * start and stop methods directly.
     */
    public class MyBinder extends Binder {
        public DeviceConnectService getService() {
            return DeviceConnectService.this;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("xxx backgroud destroy");
        // Setting destroyed and stopping the pool happen under the same lock that
        // restartExecutorService holds.
        synchronized (this) {
            destroyed = true;
            stopExecutorService();
        }
    }
}
