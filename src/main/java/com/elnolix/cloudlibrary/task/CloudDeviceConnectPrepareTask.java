/*
 * Prepares a cloud device for use by chaining asynchronous steps, and reports each outcome through
 * a ConnectListener. connect either starts P2P at once, when the device already has a TUTK UUID,
 * or first looks the UUID up by BC code. A successful P2P init points ServerProperty at the
 * loopback address and passes the mapping port and device IP to native code. It then loads the
 * device config and checks how the account is bound, which may end in a silent bind. The Rx steps
 * subscribe on the io scheduler and observe on the Android main thread, so their listener calls
 * arrive on the main thread.
 */
package com.elnolix.cloudlibrary.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMDevice;
import com.zenribex.dmcsdk.util.DMSDKUtils;
import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudUserInfo;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.beans.devicemanage.DeviceUUidResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.InviteDeviceResponse;
import com.elnolix.cloudlibrary.network.beans.login.AccountDeviceBindResponse;
import com.elnolix.cloudlibrary.network.beans.login.IsAccountBindResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.tutk.IOTC.P2PInitTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

public class CloudDeviceConnectPrepareTask {
    private static final String TAG = CloudDeviceConnectPrepareTask.class.getName();
    private Context context;
    /**
     * Shared by every step and changed along the way: the TUTK UUID, the uuid and the online flag
     * are set on it.
     */
    private DMDevice mDevice;
    /**
     * Must not be null, because every result of the chain, success or failure, is sent only
     * through this listener.
     */
    private ConnectListener mListener;
    private boolean isAutoBind;

    /**
     * Only stores its arguments; no work starts until connect is called.
     */
    public CloudDeviceConnectPrepareTask(Context context, DMDevice mDevice, ConnectListener listener) {
        this.mDevice = mDevice;
        this.context = context;
        this.mListener = listener;

    }

    /**
     * A null device fails at once with code -1 and an empty message, before any network or P2P
     * work.
     */
    public void connect(final boolean autoBind) {
        isAutoBind = autoBind;
        if (mDevice == null) {
            mListener.onConnectFail(-1, "");
            return;
        }
        // A null or empty TUTK UUID both send the flow to the BC-code lookup; any non-empty value
        // goes straight to P2P init.
        if (mDevice.getTutkUuid() != null && mDevice.getTutkUuid().length() > 0) {
            initP2P(mDevice);
        } else {
            getDeviceP2PInfo();
        }


    }

    /**
     * unInit is called only when P2PInitTask reports a live connection.
     */
    public void disconnect() {
        if (P2PInitTask.getInstance().isP2PConnected()) {
            P2PInitTask.getInstance().unInit();
        }
    }


    private void getDeviceTutkUUid() {
        if (mDevice != null && mDevice.getDeviceType().equalsIgnoreCase("FCNSBOX")) {
            HttpServiceApi.getInstance().getDeviceManagerModule().requireDeviceUUid(mDevice.getDeviceType(), mDevice.getUuid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DeviceUUidResponse>() {
                        @Override
                        public void onNext(DeviceUUidResponse response) {
                            if (response.getError_code() == 0) {
                                XLog.d(TAG, "xxx getDeviceTutkUUid:" + response.getData().getUuid());
                                DMCSDK.getInstance().getConnectingDevice().setTutkUuid(response.getData().getUuid());
                                initP2P(mDevice);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                    });
        }
    }

    // Fetches the device's TUTK UUID and device id by its BC code
    private void getDeviceP2PInfo() {
        // getMac must return non-null here, since contains would otherwise throw on the next line.
        String mac = mDevice.getMac();

        // A MAC without any colon is reformatted by DMSDKUtils.transMac before the request; one
        // that already has a colon is sent unchanged.
        if (!mac.contains(":")) {
            mac = (DMSDKUtils.transMac(mac));
        }
        XLog.d(TAG, "getDeviceP2PInfo bc:" + mDevice.getBcCode());
        HttpServiceApi.getInstance().getLoginModule().getBCInviteDeviceInfo(mDevice.getBcCode(), mDevice.getDeviceType(),mac)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InviteDeviceResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(InviteDeviceResponse response) {
                        // On code 0 the response gives both the TUTK UUID and the device id. The
                        // id overwrites mDevice's uuid, and the later bind requests send that
                        // uuid.
                        if (response.getError_code() == 0) {
                            mDevice.setTutkUuid(response.getData().getUuid());
                            mDevice.setUuid(response.getData().getDeviceId());
                            initP2P(mDevice);
                        } else {
                            XLog.d(TAG, "getDeviceP2PInfo:" + response.getError_code());
                            // A non-zero code ends the chain here and passes on the server's own
                            // code and message.
                            mListener.onConnectFail(response.getError_code(), response.getError_msg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures arrive here rather than in onNext, and are
                        // wrapped in a new Exception.
                        mListener.onConnectError(new Exception(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void initP2P(DMDevice device) {
        P2PInitTask.getInstance().init(true, device, new P2PInitTask.OnP2PInitListener() {
            @Override
            public void onInitSuccess(DMDevice device) {
                ServerProperty.setHost("127.0.0.1", P2PInitTask.LOCAL_HTTP_PORT);
                updateMappingPort("127.0.0.1", 30000);
                // The device is marked online as soon as P2P succeeds; a later failure in config
                // or bind checking does not reset this flag.
                mDevice.setOnline(true);

            }

            @Override
            public void onInitFail(int errorCode) {
                // Error codes are mapped to messages. For example, -48 gets DL_Max_Connection and
                // -90 gets DL_Banner_Device_Offline, and only -90 also sets the device offline.
                // Any other code keeps this generic text.
                String msg = "p2p init failed";
                if (errorCode == -48) {
                    msg = context.getString(R.string.DL_Max_Connection);
                } else if (errorCode == -90) {
                    msg = context.getString(R.string.DL_Banner_Device_Offline);
                    mDevice.setOnline(false);
                }
                mListener.onConnectFail(errorCode, msg);

            }
        });
    }


    /**
     * Runs the three native calls in order (port, IP, keep-alive) on the io thread and emits true
     * once they finish. That onNext is what moves the chain on to getDeviceConfig. An exception
     * thrown by the native calls reaches onError and goes to the listener as onConnectError.
     */
    public void updateMappingPort(String ip, int port) {
        Observable.create((ObservableEmitter<Boolean> emitter) -> {
            DMNativeAPIs.getInstance().nativeSetMappingPort(port);
            DMNativeAPIs.getInstance().nativeUpdateDeviceIp(ip);
            DMNativeAPIs.getInstance().nativeSetKeepAlive(true);

            emitter.onNext(true);
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        mListener.onConnectError(new Exception(e));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean value) {
                        getDeviceConfig();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * On success the config JSON is stored in ServerProperty before checkDeviceAdminBind runs.
     * That method picks its path from DeviceSupportFetcher.isSupportCloudV2().
     */
    private void getDeviceConfig() {

        DeviceSupportFetcher.getDeviceConfig(new DeviceSupportFetcher.OnGetDeviceSupportListener() {
            @Override
            public void onGetFail() {
                mListener.onConnectError(new Exception(context.getString(R.string.DL_Get_DeviceConfig_Fail)));
            }

            @Override
            public void onGetSuccess(JsonObject config) {
                ServerProperty.setDeviceSupportJson(config);
                checkDeviceAdminBind();
            }
        });

    }

    private void checkDeviceAdminBind() {
        // Without v2 support no bind request is sent; the listener gets onConnectUnBindV1 instead.
        if (DeviceSupportFetcher.isSupportCloudV2()) {
            // Needs a logged-in CloudUserInfo with userInfo set, because its access key and user
            // id are read directly.
            HttpServiceApi.getInstance().getLoginModule().isAccountBind(DMCSDK.getInstance().getCloudUserInfo().getAk(), mDevice.getUuid(), mDevice.getDeviceType(), 1, DMCSDK.getInstance().getCloudUserInfo().userInfo.getUserId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<IsAccountBindResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(IsAccountBindResponse response) {
                            // Only the listed codes get their own handling. For example, 10001
                            // starts a silent bind, 28009 passes the response data to
                            // onConnectOtherBind, and 28011 reports a "v2" bind. Any other code, 0
                            // included, falls through to the DL_Get_Device_Bind_Fail message.
                            if (response.getError_code() == 10001) {
                                doBindSlient();
                            } else if (response.getError_code() == 28009) {
                                mListener.onConnectOtherBind(mDevice, response.getData());
                            } else if (response.getError_code() == 28011) {
                                mListener.onConnectBind("v2",mDevice);
                            } else if (response.getError_code() == 28015) {
                                mListener.onConnectFail(response.getError_code(), context.getString(R.string.DL_Token_Expire));
                            } else if (response.getError_code() == 28006) {

                                mListener.onConnectFail(response.getError_code(), context.getString(R.string.DL_Banner_Device_Offline));

                            } else {
                                mListener.onConnectFail(response.getError_code(), context.getString(R.string.DL_Get_Device_Bind_Fail));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mListener.onConnectError(new Exception(e));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else {
            mListener.onConnectUnBindV1(mDevice);
        }
    }

    private void doBindSlient() {
        Log.d("10001", "start");
        CloudUserInfo userInfo = DMCSDK.getInstance().getCloudUserInfo();
        // A fixed string is encrypted by native code, and the result is sent as the bind password.
        String pwdCode = DMNativeAPIs.getInstance().nativeEncryptUserPwd("<DEVICE_BIND_PASSWORD>");
        // The nickname is used when it is present; a null or empty nickname falls back to getName.
        String deviceName = TextUtils.isEmpty(mDevice.getNickName())?mDevice.getName():mDevice.getNickName();
        // onTerminateDetach drops the observer references once the request ends or is disposed.
        HttpServiceApi.getInstance().getLoginModule().accountBind(userInfo.getAk(), mDevice.getUuid(), mDevice.getDeviceType(),deviceName, pwdCode)
                .subscribeOn(Schedulers.io()).onTerminateDetach()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AccountDeviceBindResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AccountDeviceBindResponse response) {
                        if (response.getError_code() == 0) {
                            mListener.onConnectToBindSuccess(mDevice);
                        } else {
                            mListener.onConnectToBindFail(response.getError_code(), response.getError_msg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error is reported as -1 with a generic message; the
                        // throwable itself is not forwarded.
                        mListener.onConnectToBindFail(-1, context.getString(R.string.DL_Bind_Failed));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void reLoginCloud() {
    }


    /**
     * onConnectBind, onConnectOtherBind and onConnectUnBindV1 come from the bind check, and the
     * two ToBind callbacks come only from the silent bind. onConnectFail carries a code and a
     * message, while onConnectError wraps an exception.
     */
    public interface ConnectListener {

        void onConnectBind(String type,DMDevice device);

        void onConnectToBindSuccess(DMDevice device);

        void onConnectToBindFail(int errorId,String err);

        void onConnectFail(int errorId,String err);

        void onConnectError(Exception e);

        void onConnectOtherBind(DMDevice device, IsAccountBindResponse.DataBean dataBean);

        void onConnectUnBindV1(DMDevice device);

    }

}
