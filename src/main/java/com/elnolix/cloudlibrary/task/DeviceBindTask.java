/*
 * Binds a device to the current account through a chain of RxJava HTTP requests and reports the
 * outcome to a CloudSdk.DeviceBindListener. One of three entry points records a device identifier
 * (QR info, MAC or CMEI) and the listener, checks the input, creates the lifecycle provider and
 * starts the chain by exchanging the caller's token for a second token. The chain then fetches the
 * user id, looks up the device by the recorded identifier, asks the server whether the device may
 * be bound and, for one response code only, sends the bind request. Tokens, user id and
 * identifiers live in fields that each step sets for the next one. Each request subscribes on the
 * io scheduler, delivers on the main thread and is disposed at the activity's ON_DESTROY, and
 * every failure branch dismisses the loading indicator and reports a message through onBindFail.
 */
package com.elnolix.cloudlibrary.task;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMDevice;
import com.zenribex.dmcsdk.util.DMSDKUtils;
import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.QrInfo;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.devicemanage.InviteDeviceResponse;
import com.elnolix.cloudlibrary.network.beans.login.AccountDeviceBindResponse;
import com.elnolix.cloudlibrary.network.beans.login.ExchangeTokenResponse;
import com.elnolix.cloudlibrary.network.beans.login.IsAccountBindResponse;
import com.elnolix.cloudlibrary.network.beans.login.UserInfoResponse;
import com.elnolix.cloudlibrary.util.TransUtil;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * One instance carries the state of a bind run: the entry point fills the identifier and listener,
 * exChangeToken fills elnolixToken, and getAccountUserInfo fills userId, so the private steps only
 * work when called in this chain order.
 */
public class DeviceBindTask extends BaseTask {

    private static final String TAG = DeviceBindTask.class.getCanonicalName();

    /**
     * Token given at construction; each entry point rejects it when empty, and it is only sent to
     * the exchange request, never to later steps.
     */
    private final String cmToken;
    /**
     * Activity whose lifecycle disposes the requests and whose resources supply the localized
     * failure messages.
     */
    private final FragmentActivity mContext;

    /**
     * Created by each entry point right before the chain starts; every request composes with it,
     * so it must be set before exChangeToken runs.
     */
    protected LifecycleProvider<Lifecycle.Event> provider;

    /**
     * May be null; every callback checks it before reporting.
     */
    private CloudSdk.DeviceBindListener listener;
    /**
     * QR data, used only when both deviceMac and deviceCmei are empty at the time the user id
     * arrives.
     */
    private QrInfo info;
    /**
     * Token returned by the exchange step; passed to the user info, isAccountBind and accountBind
     * requests.
     */
    private String elnolixToken;
    /**
     * Filled from the user info response and sent with the isAccountBind request.
     */
    private String userId;
    /**
     * Checked first when choosing the lookup, so it wins over deviceCmei and info whenever it is
     * non-empty.
     */
    private String deviceMac;
    /**
     * Used for the lookup only when deviceMac is empty.
     */
    private String deviceCmei;

    /**
     * Only stores the activity and token; no request starts until an execute method runs.
     */
    public DeviceBindTask(FragmentActivity context, String cmToken) {
        this.mContext = context;
        this.cmToken = cmToken;
    }


    /**
     * QR entry point: the device type, MAC and bc code must all be non-empty, so a code with an
     * empty bc code fails at once with no request sent.
     */
    public void execute(QrInfo info, CloudSdk.DeviceBindListener listener) {
        this.info = info;
        this.listener = listener;
        // Same token check as the other entry points; the failing branch returns before a provider
        // is created or a request sent.
        if (TextUtils.isEmpty(cmToken)) {
            if (null != listener) {
                listener.onBindFail("Token不能为空");
                return;
            }
        }
        if (null != listener) {
            if (info == null || TextUtils.isEmpty(info.getDeviceType())
                    || TextUtils.isEmpty(info.getDeviceMac()) || TextUtils.isEmpty(info.getBcCode())) {
                listener.onBindFail("二维码里面设备信息不正确，请确认设备二维码并重新扫描");
                return;
            }
        }
        // Built from the activity so that every later request is tied to its ON_DESTROY event.
        provider = AndroidLifecycle.createLifecycleProvider(mContext);
        exChangeToken(cmToken);
    }

    /**
     * MAC entry point; the MAC is stored before validation so the user info step can choose the
     * MAC lookup.
     */
    public void executeMac(String deviceMac, CloudSdk.DeviceBindListener listener) {
        this.deviceMac = deviceMac;
        this.listener = listener;
        if (TextUtils.isEmpty(cmToken)) {
            if (null != listener) {
                listener.onBindFail("Token不能为空");
                return;
            }
        }
        if (null != listener) {
            if (TextUtils.isEmpty(deviceMac)) {
                listener.onBindFail("Mac不能为空");
                return;
            }
        }
        provider = AndroidLifecycle.createLifecycleProvider(mContext);
        exChangeToken(cmToken);
    }

    /**
     * CMEI entry point; the CMEI is used for the lookup only if deviceMac is empty on this
     * instance.
     */
    public void executeCmei(String deviceCmei, CloudSdk.DeviceBindListener listener) {
        this.deviceCmei = deviceCmei;
        this.listener = listener;
        if (TextUtils.isEmpty(cmToken)) {
            if (null != listener) {
                listener.onBindFail("Token不能为空");
                return;
            }
        }
        if (null != listener) {
            if (TextUtils.isEmpty(deviceCmei)) {
                listener.onBindFail("CMEI号不能为空");
                return;
            }
        }
        provider = AndroidLifecycle.createLifecycleProvider(mContext);
        exChangeToken(cmToken);
    }

    /**
     * First step of the chain: the loading indicator is shown once here and stays up until a later
     * step dismisses it.
     */
    private void exChangeToken(String cmToken) {
        showLoading("设备绑定中...");
        HttpServiceApi.getInstance().getLoginModule()
                .exchangeToken(cmToken)
                .compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ExchangeTokenResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ExchangeTokenResponse response) {
                        // Success needs all three: a response, error code 0 and non-null data;
                        // otherwise the chain stops with the token conversion message.
                        if (response != null && response.getError_code() == 0 && response.getData() != null) {
                            elnolixToken = response.getData().getToken();
                            // Starts the next step only after elnolixToken is assigned, since that
                            // request sends it.
                            getAccountUserInfo();
                        } else {
                            XLog.d(TAG, "xxx exChangeToken onFail");
                            dismissLoading();
                            if (listener != null)
                                listener.onBindFail("Token转换出错了");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        XLog.d(TAG, "xxx exChangeToken onError");
                        dismissLoading();
                        if (listener != null)
                            listener.onBindFail("Token转换出错了");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Second step: fetches the current user with the exchanged token and stores the user id needed
     * by the bind check.
     */
    private void getAccountUserInfo() {
        HttpServiceApi.getInstance().getLoginModule()
                .getCurrentUserInfo(elnolixToken)
                .compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserInfoResponse response) {
                        // Only the error code is checked here; the data is read directly to log
                        // the image and take the user id.
                        if (response != null && response.getError_code() == 0) {
                            XLog.d(TAG, "xxx getUserImage:" + response.getData().getUserImage());
                            userId = response.getData().getUserId();
                            // Lookup choice in fixed order: MAC if set, else CMEI, else the QR
                            // fields; with all three empty the QR branch reads info.
                            if (!TextUtils.isEmpty(deviceMac))
                                getDeviceInfoByMac(deviceMac);
                            else if (!TextUtils.isEmpty(deviceCmei))
                                getDeviceInfoByCmei(deviceCmei);
                            else
                                getBCInviteDeviceInfo(info.getDeviceType(), info.getDeviceMac(), info.getBcCode());
                        } else {
                            XLog.d(TAG, "xxx getAccountUserInfo fail");
                            dismissLoading();
                            if (listener != null)
                                listener.onBindFail("获取用户信息出错了");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        XLog.d(TAG, "xxx getAccountUserInfo onError");
                        dismissLoading();
                        if (listener != null)
                            listener.onBindFail("获取用户信息出错了");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Third step for QR input; note that the request takes the bc code first, then the type and
     * MAC, unlike this method's parameter order.
     */
    private void getBCInviteDeviceInfo(String deviceType, String deviceMac, String bcCode) {
        HttpServiceApi.getInstance().getLoginModule()
                .getBCInviteDeviceInfo(bcCode, deviceType, deviceMac)
                .compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InviteDeviceResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(InviteDeviceResponse response) {
                        // The indicator is dismissed as soon as any response arrives, before the
                        // online check decides whether to continue.
                        dismissLoading();
                        if (response != null && response.getError_code() == 0) {
                            // Only a device reported online goes on to the bind check; otherwise
                            // the DL_Device_Online_Cannot_Bind message is reported.
                            if (response.getData().isOnline()) {
                                // Maps the response onto a DMDevice: the response's device id
                                // becomes the uuid and its uuid becomes the tutk uuid, the rest
                                // keeps its names.
                                DMDevice device = new DMDevice();
                                device.setUuid(response.getData().getDeviceId());
                                device.setName(response.getData().getDeviceName());
                                device.setDeviceType(response.getData().getDeviceType());
                                device.setMac(response.getData().getMac());
                                device.setTutkUuid(response.getData().getUuid());
                                device.setOnline(response.getData().isOnline());
                                //绑定设备
                                checkDeviceAdminBind(device);
                            } else {
                                dismissLoading();
                                if (listener != null)
                                    listener.onBindFail(mContext.getString(R.string.DL_Device_Online_Cannot_Bind));
                            }
                        } else {
                            // Error code not 0 or no response: same message as a network error
                            // below.
                            XLog.d(TAG, "xxx getBCInviteDeviceInfo onFail");
                            dismissLoading();
                            if (listener != null)
                                listener.onBindFail("设备信息获取出错了");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        XLog.d(TAG, "xxx getBCInviteDeviceInfo onError");
                        dismissLoading();
                        if (listener != null)
                            listener.onBindFail("设备信息获取出错了");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * MAC lookup. Like the other steps, it is bound until ON_DESTROY, so pausing the activity does
     * not dispose it.
     */
    private void getDeviceInfoByMac(String deviceMac) {
        // The MAC is first passed through DMSDKUtils.transMac and the result is upper-cased before
        // sending, so letter case in the input does not reach the server.
        deviceMac = DMSDKUtils.transMac(deviceMac);
        HttpServiceApi.getInstance().getLoginModule()
                .getDeviceInfoByMac(deviceMac.toUpperCase())
                .compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InviteDeviceResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(InviteDeviceResponse response) {
                        dismissLoading();
                        if (response != null && response.getError_code() == 0) {
                            if (response.getData().isOnline()) {
                                // Same field mapping as the QR lookup, so all three lookups
                                // produce the same kind of device for the bind steps.
                                DMDevice device = new DMDevice();
                                device.setUuid(response.getData().getDeviceId());
                                device.setName(response.getData().getDeviceName());
                                device.setDeviceType(response.getData().getDeviceType());
                                device.setMac(response.getData().getMac());
                                device.setTutkUuid(response.getData().getUuid());
                                device.setOnline(response.getData().isOnline());
                                //绑定设备
                                checkDeviceAdminBind(device);
                            } else {
                                dismissLoading();
                                if (listener != null)
                                    listener.onBindFail(mContext.getString(R.string.DL_Device_Online_Cannot_Bind));
                            }
                        } else {
                            XLog.d(TAG, "xxx getBCInviteDeviceInfo onFail");
                            dismissLoading();
                            if (listener != null)
                                listener.onBindFail("设备信息获取出错了");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        XLog.d(TAG, "xxx getBCInviteDeviceInfo onError");
                        dismissLoading();
                        if (listener != null)
                            listener.onBindFail("设备信息获取出错了");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * CMEI lookup. The value is sent as given, with no normalization, and the request is bound
     * until ON_DESTROY like the MAC lookup.
     */
    private void getDeviceInfoByCmei(String deviceCmei) {
        // Third step for CMEI input; it returns the same response type as the other lookups and is
        // handled the same way.
        HttpServiceApi.getInstance().getLoginModule()
                .getDeviceInfoByCmei(deviceCmei)
                .compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InviteDeviceResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(InviteDeviceResponse response) {
                        dismissLoading();
                        if (response != null && response.getError_code() == 0) {
                            // Offline devices stop here with the same message as the other
                            // lookups.
                            if (response.getData().isOnline()) {
                                DMDevice device = new DMDevice();
                                device.setUuid(response.getData().getDeviceId());
                                device.setName(response.getData().getDeviceName());
                                device.setDeviceType(response.getData().getDeviceType());
                                device.setMac(response.getData().getMac());
                                device.setTutkUuid(response.getData().getUuid());
                                device.setOnline(response.getData().isOnline());
                                //绑定设备
                                checkDeviceAdminBind(device);
                            } else {
                                dismissLoading();
                                if (listener != null)
                                    listener.onBindFail(mContext.getString(R.string.DL_Device_Online_Cannot_Bind));
                            }
                        } else {
                            XLog.d(TAG, "xxx getBCInviteDeviceInfo onFail");
                            dismissLoading();
                            if (listener != null)
                                listener.onBindFail("设备信息获取出错了");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        XLog.d(TAG, "xxx getBCInviteDeviceInfo onError");
                        dismissLoading();
                        if (listener != null)
                            listener.onBindFail("设备信息获取出错了");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 检查设备是否绑定
     */
    private void checkDeviceAdminBind(DMDevice device) {
        // Fourth step: asks whether the device may be bound, sending the exchanged token, the
        // device uuid and type, the literal 1 and the user id from the user info step.
        HttpServiceApi.getInstance().getLoginModule()
                .isAccountBind(elnolixToken, device.getUuid(), device.getDeviceType(), 1, userId)
                .compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IsAccountBindResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IsAccountBindResponse response) {
                        // Error code 10001 is the only one that leads to binding; 28009 and 28011
                        // put the masked phone from the response data into their messages, and
                        // 28015, 28006 and any other code report fixed strings.
                        if (response.getError_code() == 10001) {
                            doBindSlient(device);
                        } else if (response.getError_code() == 28009) {
                            dismissLoading();
                            // The tip is a format string filled with the phone number after
                            // TransUtil.getSecretPhoneNumber has processed it.
                            String tip = mContext.getString(R.string.DL_Device_Had_Bind_Tip);
                            if (listener != null)
                                listener.onBindFail(String.format(tip, TransUtil.getSecretPhoneNumber(response.getData().getPhone())));
                        } else if (response.getError_code() == 28011) {
                            dismissLoading();
                            if (listener != null)
                                listener.onBindFail(String.format(mContext.getString(R.string.DL_Double_Bind_Device_Tip), TransUtil.getSecretPhoneNumber(response.getData().getPhone())));
                        } else if (response.getError_code() == 28015) {
                            dismissLoading();
                            if (listener != null)
                                listener.onBindFail(mContext.getString(R.string.DL_Token_Expire));
                        } else if (response.getError_code() == 28006) {
                            dismissLoading();
                            if (listener != null)
                                listener.onBindFail(mContext.getString(R.string.DL_Banner_Device_Offline));
                        } else {
                            // Any code not listed above, including 0, falls back to the generic
                            // bind failure message.
                            dismissLoading();
                            if (listener != null)
                                listener.onBindFail(mContext.getString(R.string.DL_Get_Device_Bind_Fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse errors report the same generic message as unknown
                        // codes.
                        XLog.d(TAG, "xxx checkDeviceAdminBind onFail");
                        dismissLoading();
                        if (listener != null)
                            listener.onBindFail(mContext.getString(R.string.DL_Get_Device_Bind_Fail));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 静默绑定
     */
    private void doBindSlient(DMDevice device) {
        // A fixed default password is passed through the native encryptUserPwd call, and only the
        // encrypted result is sent with the bind request.
        String defPwd = "<bind-password>";
        String bindPwd = DMNativeAPIs.getInstance().nativeEncryptUserPwd(defPwd);
        String deviceName = device.getName();
        // A non-empty nickname takes precedence over the name; the lookup steps in this class set
        // only the name.
        if (!TextUtils.isEmpty(device.getNickName()))
            deviceName = device.getNickName();
        // Final step: binds the device to the account identified by the exchanged token under the
        // chosen display name.
        HttpServiceApi.getInstance().getLoginModule()
                .accountBind(elnolixToken, device.getUuid(), device.getDeviceType(),
                        deviceName, bindPwd)
                .compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AccountDeviceBindResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AccountDeviceBindResponse response) {
                        // Error code 0 reports success with the device built by the lookup; the
                        // listener then receives its uuid, type, MAC and online flag.
                        if (response.getError_code() == 0) {
                            if (listener != null)
                                listener.onBindSuccess(device);
                        } else {
                            // Any non-zero code reports the generic bind failure after dismissing
                            // the indicator.
                            XLog.d(TAG, "xxx checkDeviceAdminBind onError");
                            dismissLoading();
                            if (listener != null)
                                listener.onBindFail(mContext.getString(R.string.DL_Get_Device_Bind_Fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors on the bind request end the chain with the same generic
                        // message.
                        XLog.d(TAG, "xxx checkDeviceAdminBind onFail");
                        dismissLoading();
                        if (listener != null)
                            listener.onBindFail(mContext.getString(R.string.DL_Get_Device_Bind_Fail));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
