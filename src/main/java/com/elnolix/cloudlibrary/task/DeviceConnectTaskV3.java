/*
 * Connects the app to a cloud device through four chained network steps: an online-status check, a
 * device configuration fetch, a device token request and an account-bind check. Each step runs on
 * the io scheduler, delivers on the main thread and starts the next step only on success. The
 * steps share mUserInfo, read once in startLogin, the canRetry flag that allows one delayed retry
 * of the configuration fetch, and the device support JSON kept in ServerProperty. The caller
 * learns the outcome only through DeviceConnectListener, with -1 for local or transport failures
 * and the server's error code otherwise.
 */
package com.elnolix.cloudlibrary.task;

import android.content.Context;
import android.text.TextUtils;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMDevice;
import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.bean.CloudUserInfo;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.RetryWithFunction;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.login.GetDevTokenResponse;
import com.elnolix.cloudlibrary.network.beans.login.IsAccountBindResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.util.AndroidUuidUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class DeviceConnectTaskV3 {

    private static final String TAG = DeviceConnectTaskV3.class.getName();

    private Context mContext;
    private DeviceConnectListener mListener;
    private DMDevice mDevice;
    private CloudUserInfo mUserInfo;
    /**
     * Allows exactly one delayed retry of the configuration fetch. It goes back to true after a
     * successful fetch or after the second failure, so a later fetch again gets one retry.
     */
    private boolean canRetry = true;  //网络请求失败后是否需要重新访问

    public DeviceConnectTaskV3(Context context, DMDevice device, DeviceConnectListener listener) {
        mContext = context;
        mDevice = device;
        mListener = listener;
    }

    /**
     * onConnectFail receives -1 for local or transport failures and the server error code
     * otherwise. onConnectOtherBind and the role-based onConnectFail are both called after
     * onConnectSuccess for the same token.
     */
    public interface DeviceConnectListener {
        void onConnectSuccess(String accessToken, DMDevice loginedDevice);

        void onConnectFail(int errorCode);

        void onConnectOtherBind(String accessToken, DMDevice loginedDevice, IsAccountBindResponse.DataBean dataBean);
    }

    /**
     * Each call runs the whole chain again from the user check onward.
     */
    public void excute() {
        startLogin();
    }

    private void startLogin() {
        mUserInfo = DMCSDK.getInstance().getCloudUserInfo();
        // A logged-in user with both an access token and a user id is required. Without them the
        // task fails with -1 and makes no request.
        if (mUserInfo == null || TextUtils.isEmpty(mUserInfo.accessToken) ||
                TextUtils.isEmpty(mUserInfo.userInfo.getUserId())) {
            mListener.onConnectFail(-1);
            return;
        }

        mDevice.setOnline(true);
        //检查在线状态
        HttpServiceApi.getInstance().getLoginModule()
                .devOnlineStatus(mUserInfo.accessToken, mDevice.getUuid())
                //网络请求发生异常的情况，再次重试发送该网络请求，重试3次
                .retryWhen(new RetryWithFunction(3))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Reached once RetryWithFunction gives up after its 3 retries.
                mListener.onConnectFail(-1);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse response) {
                XLog.d(TAG, "devOnlineStatus:" + response.getErrorCode());
                if (response.getErrorCode() == 0) {
                    //首先获取设备配置
                    getDeviceConfigAndToken(mUserInfo.accessToken, mDevice);
                } else {
                    //返回设备不在线的错误码（设备未联网）
                    mDevice.setOnline(response.getErrorCode() != 28006);
                    // Any non-zero code goes straight to the caller. For example, 28006 leaves the
                    // device offline, while 28005 would keep it marked online.
                    mListener.onConnectFail(response.getErrorCode());
                }
            }
        });
    }

    private void getDeviceConfigAndToken(final String ak, final DMDevice loginedDevice) {
        // Cleared first so that support JSON from an earlier fetch is not left in place when this
        // fetch fails.
        ServerProperty.setDeviceSupportJson(null);
        DeviceSupportFetcher.getDeviceConfigV2(ak, loginedDevice.getUuid(), new DeviceSupportFetcher.OnGetDeviceSupportListener() {
            @Override
            public void onGetFail() {
                // Trace: the first failure sets canRetry to false and reruns the fetch after 1500
                // ms on the main handler. The second failure sets canRetry back to true and
                // reports -1.
                if (canRetry) {
                    canRetry = false;
                    System.out.println("getDeviceConfigV2 retry");
                    CloudSdk.getInstance().getMainHandler().postDelayed(() -> getDeviceConfigAndToken(ak, loginedDevice), 1500);
                } else {
                    canRetry = true;
                    System.out.println("getDeviceConfigV2 retry fail");
                    mListener.onConnectFail(-1);
                }
            }

            @Override
            public void onGetSuccess(JsonObject result) {
                canRetry = true;
                int errorCode = result.get("error_code").getAsInt();
                System.out.println("getDeviceConfigV2 errorCode:" + errorCode);
                if (errorCode == 0) {
                    try {
                        // If "data" is not a JSON object, getAsJsonObject throws, and the task
                        // reports -1 instead of crashing.
                        ServerProperty.setDeviceSupportJson(result.get("data").getAsJsonObject());
                    } catch (Exception e) {
                        mListener.onConnectFail(-1);
                        return;
                    }

                    // Both cloud V2 support and net API V1 support must be present in the JSON
                    // just stored. If either is missing, the task fails with -1 before a token is
                    // requested.
                    if (DeviceSupportFetcher.isSupportCloudV2()) {
                        if (!DeviceSupportFetcher.isSupportNetApiV1()) {
                            mListener.onConnectFail(-1);
                            return;
                        }
                    } else {
                        mListener.onConnectFail(-1);
                        return;
                    }

                    // The client id is read inside create, so it runs on the io scheduler. Because
                    // retryWhen resubscribes to the whole chain, each retry reads the id again and
                    // repeats the token request.
                    Observable.create((ObservableOnSubscribe<String>) emitter -> {
                        emitter.onNext(AndroidUuidUtil.getInstance().getUniqueID());
                        emitter.onComplete();
                    }).flatMap(new Function<String, ObservableSource<GetDevTokenResponse>>() {
                        @Override
                        public ObservableSource<GetDevTokenResponse> apply(String clientId) {
                            return HttpServiceApi.getInstance().getLoginModule()
                                    .devAccessToken(ak, loginedDevice.getUuid(),
                                            loginedDevice.getDeviceType(), clientId);
                        }
                    }).retryWhen(new RetryWithFunction(3))
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<GetDevTokenResponse>() {
                                @Override
                                public void onError(Throwable e) {
                                    mListener.onConnectFail(-1);
                                }

                                @Override
                                public void onComplete() {
                                }

                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(GetDevTokenResponse response) {
                                    if (response.getError_code() == 0) {
                                        // The returned kid becomes the accessToken passed to every
                                        // listener callback from here on.
                                        checkAccountBind(response.getData().getKid(), loginedDevice);
                                    } else {
                                        mListener.onConnectFail(response.getError_code());
                                    }
                                }
                            });
                } else {
                    mListener.onConnectFail(-1);
                }
            }
        });
    }

    private void checkAccountBind(final String kid, final DMDevice device) {
        if (DMCSDK.getInstance().getCloudUserInfo() == null) {
            return;
        }
        // mDevice and device are the same object here, because the chain was started with mDevice.
        // The token comes from the current user info, not from the kid.
        HttpServiceApi.getInstance().getLoginModule().isAccountBind(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                mDevice.getUuid(), mDevice.getDeviceType(), 1, DMCSDK.getInstance().getCloudUserInfo().userInfo.getUserId())
                //网络请求发生异常的情况，再次重试发送该网络请求，重试3次
                .retryWhen(new RetryWithFunction(3))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IsAccountBindResponse>() {
            @Override
            public void onError(Throwable e) {
                // A failed bind check still counts as a connection, because the device token was
                // already obtained.
                mListener.onConnectSuccess(kid, device);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(IsAccountBindResponse response) {
                // Success is reported before isAdmin is updated, so during onConnectSuccess the
                // listener still sees the earlier role.
                mListener.onConnectSuccess(kid, device);
                // 28011 sets isAdmin to true. 28009 sets it to false and passes the bind data to
                // onConnectOtherBind. Any other code sets it to false and reports that code
                // through onConnectFail.
                if (response.getError_code() == 28011) {    //管理员
                    if (DMCSDK.getInstance().getCloudUserInfo() != null) {
                        DMCSDK.getInstance().getCloudUserInfo().isAdmin = true;
                    }
                } else if (response.getError_code() == 28009) { //成员
                    if (DMCSDK.getInstance().getCloudUserInfo() != null) {
                        DMCSDK.getInstance().getCloudUserInfo().isAdmin = false;
                    }
                    mListener.onConnectOtherBind(kid, mDevice, response.getData());
                } else {
                    if (DMCSDK.getInstance().getCloudUserInfo() != null) {
                        DMCSDK.getInstance().getCloudUserInfo().isAdmin = false;
                    }
                    mListener.onConnectFail(response.getError_code());
                }
            }
        });
    }

}
