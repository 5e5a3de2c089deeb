/*
 * Runs a camera code scanner and sends each decoded string either to a login-authorization screen
 * or to a device lookup and connect flow, depending on the add-device flag passed to newInstance.
 * The scan view is built in onViewCreated, receives the fragment's lifecycle calls, and pauses
 * itself after each non-empty result. handleDecode picks a route by the string's shape. Each
 * device lookup calls the server on an IO thread and passes a successful response to
 * doDeviceConnect. That method starts a connect task whose callbacks either save the device, post
 * a switch event and finish the activity, or show a warning dialog. Closing a warning dialog
 * resumes scanning after 600 ms, so the next code can be tried.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMDevice;
import com.zenribex.dmcsdk.util.DMSDKUtils;
import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.RemoteView;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.BcCode;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentQrScanBinding;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.devicemanage.InviteDeviceResponse;
import com.elnolix.cloudlibrary.network.beans.login.IsAccountBindResponse;
import com.elnolix.cloudlibrary.task.CloudDeviceConnectPrepareTask;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.util.AndroidConfig;
import com.elnolix.cloudlibrary.util.CloudSdkUtils;
import com.elnolix.cloudlibrary.util.DeviceInfoSaveUtil;
import com.elnolix.cloudlibrary.util.ErrorMessageExchange;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.TransUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scanner screen in one of two modes: device-add mode, which accepts several device code formats,
 * or plain scan mode, which accepts only login codes carrying a clientID.
 */
public class QRScanFragment extends BaseSupportFragment {


    /**
     * Created in onViewCreated, so each lifecycle method null-checks it before forwarding.
     */
    private RemoteView remoteView;

    final int SCAN_FRAME_SIZE = 240;

    /**
     * View binding inflated in setContentView; the flash button and the container that hosts the
     * scan view come from it.
     */
    private FragmentQrScanBinding binding;

    /**
     * The flag is stored under ADD_DEVICE and read back in onViewCreated, so the fragment must be
     * created here; without arguments, getArguments() returns null and onViewCreated throws.
     */
    public static QRScanFragment newInstance(boolean adddevice) {
        Bundle args = new Bundle();
        args.putBoolean(ADD_DEVICE, adddevice);
        QRScanFragment fragment = new QRScanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentQrScanBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    private int mScreenWidth;
    private int mScreenHeight;
    private boolean mAddDevice = false;
    private static final String ADD_DEVICE = "ADDDEVICE";
    /**
     * Created in onViewCreated on the main thread, so the delayed scan-resume tasks posted by the
     * dialogs run on the UI thread.
     */
    private Handler mHandler;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.titleBar.setBaseTitle(R.string.DL_Set_Button_Add_Device).setBackListener(v -> _mActivity.onBackPressedSupport());
        // Read after the add-device title is set, so scan mode can overwrite the title below.
        mAddDevice = getArguments().getBoolean(ADD_DEVICE);
        mHandler = new Handler();

        if (!mAddDevice) {
            binding.titleBar.setBaseTitle(R.string.DL_Scan);
        }

        remoteView = new RemoteView.Builder().setContext(_mActivity).setFormat(0).build();
        // Only ever makes the flash button visible; it is not hidden again when the callback
        // reports false.
        remoteView.setOnLightVisibleCallback(visible -> {
            if (visible) {
                binding.tvFlash.setVisibility(View.VISIBLE);
            }
        });

        remoteView.setOnResultCallback(result -> {
            // Ignores empty or null results, so the scanner keeps running until a code with a
            // non-empty value arrives; only the first decoded code is used.
            if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                // Pausing stops the same code from being decoded again while the request or dialog
                // it triggers is open. Scanning resumes after a warning dialog closes or when
                // onVisible runs.
                remoteView.pauseContinuouslyScan();
                handleDecode(result[0].getOriginalValue());
            }
        });

        // The scan view must get onCreate before it is attached and before onStart/onResume are
        // forwarded to it.
        remoteView.onCreate(savedInstanceState);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        binding.rim.addView(remoteView, params);

        binding.tvFlash.setOnClickListener((v) -> {
            // getString below needs an attached fragment, so late clicks are dropped.
            if (!isAdded()) {
                return;
            }
            // The light state is tracked by the button's label, not by the scanner. If the label
            // reads "touch to light", the light is off, so the switch turns it on and the label
            // and icon flip to the close form; the else branch does the reverse.
            if (binding.tvFlash.getText().equals(getString(R.string.DL_Scan_Touch_Your_Light))) {
                remoteView.switchLight();
                binding.tvFlash.setText(R.string.DL_Close_Touch);
                binding.tvFlash.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_flash_on, 0, 0);
            } else {
                remoteView.switchLight();
                binding.tvFlash.setText(getString(R.string.DL_Scan_Touch_Your_Light));
                binding.tvFlash.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_flash_off, 0, 0);
            }
        });


    }


    @Override
    public void onStart() {
        super.onStart();
        // Forwards each fragment lifecycle step to the scan view so the camera opens and closes
        // with the screen.
        if (remoteView != null) {
            remoteView.onStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (remoteView != null) {
            remoteView.onPause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (remoteView != null) {
            remoteView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (remoteView != null) {
            remoteView.onStop();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (remoteView != null) {
            // Turns the light off before destroying the scanner so the torch is not left on. Then
            // the scan view is removed from its container because the view hierarchy is being torn
            // down.
            if (remoteView.getLightStatus()) {
                remoteView.switchLight();
            }
            remoteView.onDestroy();
            binding.rim.removeAllViews();
        }
    }

    /**
     * Each decoded string is checked in a fixed order. In scan mode, only JSON with a clientID key
     * is accepted. In add mode: a string containing "|" is split into three parts; JSON with a
     * "BC" key goes through BcCode; a 12-character string with the given prefix goes to the MAC
     * lookup; a 15-character string starting with "111" goes to the CMEI lookup. Anything else is
     * reported as invalid. A string with "|" never reaches the JSON checks.
     */
    public void handleDecode(String resultString) {
        Log.d("QRSCAN", " QR RESULT : " + resultString);
        // Loading is shown before routing. Each failure branch dismisses it itself, and the
        // network callbacks dismiss it when the response arrives.
        AndroidConfig.vibrate(_mActivity);
        showLoading();
        if (!mAddDevice) {
            //检测是否为登录授权
            if (checkLoginV2(resultString)) {
                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(resultString);
                    // checkLoginV2 has already confirmed the key exists, so this lookup finds it;
                    // a parse failure here is only printed and no dialog is shown.
                    String clientID = jsonObject.getString("clientID");

                    if (clientID != null) {
                        startWithPop(QRLoginV2Fragment.newInstance(clientID));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Returns before the device branches because scan mode never treats a code as a
                // device code.
                return;
            } else {
                dismissLoading();
                showWarningDialog(getString(R.string.DL_Toast_Qr_Code_Invalid));
            }
            return;
        }
        if (resultString.contains("|")) {
            // The bar is escaped because split takes a regex, where "|" means alternation. split
            // also drops trailing empty strings, so "a|b|" yields two parts and is rejected as
            // invalid, while "a|b|c" yields head "a", MAC part "b", tail "c".
            String[] qStrings = resultString.split("\\|");
            if (qStrings.length == 3) {
                // The middle part is normalized by CloudSdkUtils.transMac before the lookup; the
                // head and tail are passed unchanged.
                String machin = CloudSdkUtils.transMac(qStrings[1]);
                getBCInviteDeviceInfo(qStrings[0], machin, qStrings[2]);
            } else {
                dismissLoading();
                showWarningDialog(getString(R.string.DL_Toast_Qr_Code_Invalid));
            }
        } else if (checkContainBcCode(resultString)) {
            BcCode item = new Gson().fromJson(resultString, BcCode.class);
            if (item != null) getBCInviteDeviceInfo(item);
        } else if (resultString.toUpperCase().startsWith("845DD7") && resultString.length() == 12) {
            getDeviceInfoByMac(resultString);
        } else if (resultString.startsWith("111") && resultString.length() == 15) {
            getDeviceInfoByCmei(resultString);
        } else {
            dismissLoading();
            showWarningDialog(getString(R.string.DL_Toast_Qr_Code_Invalid));
        }
    }


    /**
     * Returns true only when the string parses as a JSON object with a "BC" key. Any parse failure
     * quietly returns false, so non-JSON codes fall through to the later checks.
     */
    private boolean checkContainBcCode(String resultString) {
        boolean res = false;
        try {
            JSONObject item = new JSONObject(resultString);
            if (item != null && item.has("BC")) {
                res = true;
            }
        } catch (JSONException e) {
        }

        return res;
    }

    /**
     * Same test as checkContainBcCode, but for the "clientID" key, and parse failures are printed.
     * Non-JSON codes in scan mode end at the invalid-code dialog.
     */
    private boolean checkLoginV2(String resultString) {
        boolean res = false;
        try {
            JSONObject item = new JSONObject(resultString);
            if (item != null && item.has("clientID")) {
                res = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Sends only the BC value from the parsed JSON code.
     */
    private void getBCInviteDeviceInfo(BcCode bcode_json) {
        // The chain ties the request to the fragment's lifecycle through provider, runs the call
        // on an IO thread and delivers results on the main thread, so the callbacks can touch
        // views directly.
        HttpServiceApi.getInstance().getLoginModule().getBCInviteDeviceInfo(bcode_json.getBC())
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InviteDeviceResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(InviteDeviceResponse inviteDeviceResponse) {
                        dismissLoading();
                        // An error_code of 0 means success; any other code is appended to the
                        // failure text, so a response with code 5 shows that text followed by "5".
                        if (inviteDeviceResponse.getError_code() == 0) {
                            doDeviceConnect(inviteDeviceResponse);
                        } else {
                            showWarningDialog(getString(R.string.DL_Get_Device_Info_Fail) + inviteDeviceResponse.getError_code());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every transport or parsing failure is reported as no internet
                        // connection, whatever its cause.
                        dismissLoading();
                        showWarningDialog(getString(R.string.DL_Toast_Phone_No_Internet));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Handles the three-part "|" code. The server call takes the tail first, then the head and the
     * MAC, so the argument order differs from this method's parameters.
     */
    private void getBCInviteDeviceInfo(String head, String mac, String tail) {
        HttpServiceApi.getInstance().getLoginModule().getBCInviteDeviceInfo(tail, head, mac)
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InviteDeviceResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(InviteDeviceResponse inviteDeviceResponse) {
                        dismissLoading();
                        if (inviteDeviceResponse.getError_code() == 0) {
                            doDeviceConnect(inviteDeviceResponse);
                        } else {
                            showWarningDialog(getString(R.string.DL_Get_Device_Info_Fail) + inviteDeviceResponse.getError_code());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        showWarningDialog(getString(R.string.DL_Toast_Phone_No_Internet));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getDeviceInfoByMac(String mac) {
        // Normalized by DMSDKUtils.transMac, then uppercased, so the server receives the MAC in
        // one fixed case whatever case was scanned.
        String transMac = DMSDKUtils.transMac(mac);
        HttpServiceApi.getInstance().getLoginModule().getDeviceInfoByMac(transMac.toUpperCase())
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InviteDeviceResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(InviteDeviceResponse inviteDeviceResponse) {
                        dismissLoading();
                        if (inviteDeviceResponse.getError_code() == 0) {
                            doDeviceConnect(inviteDeviceResponse);
                        } else {
                            showWarningDialog(getString(R.string.DL_Get_Device_Info_Fail) + inviteDeviceResponse.getError_code());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        showWarningDialog(getString(R.string.DL_Toast_Phone_No_Internet));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Looks up a device by its 15-character CMEI code. The response handling is the same as in the
     * other lookups.
     */
    private void getDeviceInfoByCmei(String cmei) {
        HttpServiceApi.getInstance().getLoginModule().getDeviceInfoByCmei(cmei)
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InviteDeviceResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(InviteDeviceResponse inviteDeviceResponse) {
                        dismissLoading();
                        if (inviteDeviceResponse.getError_code() == 0) {
                            doDeviceConnect(inviteDeviceResponse);
                        } else {
                            showWarningDialog(getString(R.string.DL_Get_Device_Info_Fail) + inviteDeviceResponse.getError_code());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        showWarningDialog(getString(R.string.DL_Toast_Phone_No_Internet));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Accepts a lookup result only when it has a non-empty uuid and the device is online; each
     * rejection dismisses loading and shows its own warning. Field mapping matters: DMDevice's
     * uuid gets the response's deviceId, while the response's uuid goes into tutkUuid.
     */
    private void doDeviceConnect(InviteDeviceResponse inviteDeviceResponse) {
        if (inviteDeviceResponse.getError_code() == 0) {
            if (TextUtils.isEmpty(inviteDeviceResponse.getData().getUuid())) {
                dismissLoading();
                showWarningDialog(getString(R.string.DL_Device_Not_In_Network));
                return;
            }
            if (!inviteDeviceResponse.getData().isOnline()) {
                dismissLoading();
                showWarningDialog(getString(R.string.DL_Device_Online_Cannot_Bind));
                return;
            }
            DMDevice dmDevice = new DMDevice();
            dmDevice.setUuid(inviteDeviceResponse.getData().getDeviceId());
            dmDevice.setName(inviteDeviceResponse.getData().getDeviceName());
            dmDevice.setDeviceType(inviteDeviceResponse.getData().getDeviceType());
            dmDevice.setMac(inviteDeviceResponse.getData().getMac());
            dmDevice.setTutkUuid(inviteDeviceResponse.getData().getUuid());
            dmDevice.setOnline(inviteDeviceResponse.getData().isOnline());
            dmDevice.setIp("127.0.0.1");
            // The task is started with connect(true). Every callback first checks isAdded, so a
            // result that arrives after the fragment is detached changes nothing. Only
            // onConnectError moves itself onto the UI thread explicitly.
            new CloudDeviceConnectPrepareTask(_mActivity, dmDevice, new CloudDeviceConnectPrepareTask.ConnectListener() {
                @Override
                public void onConnectError(Exception e) {
                    if (!isAdded()){
                        return;
                    }
                    _mActivity.runOnUiThread(() -> {
                        dismissLoading();
                        // ERROR_CONNECT ignores this text and shows the generic connect-fail string.
                        showWarningDialog(ERROR_CONNECT, "无法连接到您的设备，请检查设备和网络状态");
                    });
                }

                @Override
                public void onConnectUnBindV1(DMDevice dmDevice) {
                    if (!isAdded()){
                        return;
                    }
                    dismissLoading();
                    DMCSDK.getInstance().setConnectingDevice(dmDevice);
                    DeviceInfoSaveUtil.saveCurDevice(_mActivity, DMCSDK.getInstance().getConnectingDevice());
                    EventBus.getDefault().post(new CloudEvent.SwitchDeviceEvent("V1", dmDevice));
                    _mActivity.finish();
                }

                @Override
                public void onConnectBind(String phone, DMDevice device) {
                    if (!isAdded()){
                        return;
                    }
                    dismissLoading();
                    // Passing the current user's own phone makes the ERROR_BIND dialog show the
                    // "already bound by you" text.
                    showWarningDialog(ERROR_BIND, DMCSDK.getInstance().getCloudUserInfo().userInfo.getPhone());
                }

                @Override
                public void onConnectOtherBind(DMDevice device, IsAccountBindResponse.DataBean bean) {
                    if (!isAdded()){
                        return;
                    }
                    dismissLoading();
                    // Passing the other account's phone makes the ERROR_BIND dialog show the masked
                    // number of whoever holds the binding.
                    showWarningDialog(ERROR_BIND, bean.getPhone());
                }

                @Override
                public void onConnectToBindSuccess(DMDevice dmdevice) {
                    if (!isAdded()){
                        return;
                    }
                    DMCSDK.getInstance().setConnectingDevice(dmdevice);
                    DeviceInfoSaveUtil.saveCurDevice(_mActivity, DMCSDK.getInstance().getConnectingDevice());
                    EventBus.getDefault().post(new CloudEvent.SwitchDeviceEvent(dmdevice));
                    _mActivity.finish();
                }

                @Override
                public void onConnectToBindFail(int errorCode, String msgInfo) {
                    if (!isAdded()){
                        return;
                    }
                    dismissLoading();
                    showWarningDialog(getString(R.string.DL_Device_Bind_Fail) + errorCode);
                }

                @Override
                public void onConnectFail(int errorCode, String msgInfo) {
                    if (!isAdded()){
                        return;
                    }
                    dismissLoading();
                    showWarningDialog(ERROR_CONNECT, getString(R.string.DL_Device_Connect_Fail) + ErrorMessageExchange.getErrorMessage(_mActivity, errorCode, ""));
                }
            }).connect(true);

        }
    }

    /**
     * Type codes that select the text in the two-argument showWarningDialog.
     */
    private static final int ERROR_BIND = 1;
    private static final int ERROR_CONNECT = 2;
    /**
     * Only the single-argument overload stores its dialog here, so the open-dialog check covers
     * only dialogs from that overload.
     */
    private CustomDialog warnDialog;

    /**
     * The type selects the text. For ERROR_BIND, obj is masked and formatted into the double-bind
     * tip when it equals the current user's phone, and into the had-bind tip otherwise. For
     * ERROR_CONNECT, obj is not shown. Any other type leaves the text null. Unlike the
     * single-argument overload, this one does not check for an open dialog.
     */
    private void showWarningDialog(final int type, final String obj) {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip_single_btn) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView debug_tv_title = v.findViewById(R.id.tv_title);
                debug_tv_title.setText(R.string.DM_Remind_Tips);
                TextView tvCustomService = v.findViewById(R.id.tv_custom_service);
                tvCustomService.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                tvCustomService.getPaint().setAntiAlias(true);//抗锯齿
                tvCustomService.setVisibility(View.GONE);
                String warnTip = null;
                switch (type) {
                    case ERROR_BIND:
                        // obj is compared with equals, so obj must not be null for the bind case.
                        // Either way, the number shown is the masked form from
                        // TransUtil.getSecretPhoneNumber.
                        String phone = DMCSDK.getInstance().getCloudUserInfo().userInfo.getPhone();
                        if (!obj.equals(phone)) {
                            warnTip = String.format(getString(R.string.DL_Device_Had_Bind_Tip), TransUtil.getSecretPhoneNumber(obj));
                        } else {
                            warnTip = String.format(getString(R.string.DL_Double_Bind_Device_Tip), TransUtil.getSecretPhoneNumber(obj));
                        }
                        break;
                    case ERROR_CONNECT:
                        warnTip = getString(R.string.DL_Connect_Fail);
                        break;
                }
                TextView tvWarnTip = v.findViewById(R.id.tv_warn_tip);
                tvWarnTip.setText(warnTip);
                tvWarnTip.setGravity(Gravity.CENTER);
                tvWarnTip.setTextSize(14);
                tvWarnTip.setTextColor(Color.parseColor("#7f7f7f"));
                // A 14 dp top and bottom padding, converted to pixels for the current screen.
                tvWarnTip.setPadding(0, Kits.Dimens.dpToPxInt(_mActivity, 14), 0, Kits.Dimens.dpToPxInt(_mActivity, 14));
                // The single button only dismisses the dialog; the dismiss callback below then
                // resumes scanning.
                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(v1 -> {
                    dialog.dismiss();
                });
            }
        }).setDialogLifecycleCallback(new DialogLifecycleCallback<CustomDialog>() {
            @Override
            public void onDismiss(CustomDialog dialog) {
                super.onDismiss(dialog);
                // resume scanning shortly after the dialog is closed
                mHandler.postDelayed(() -> {
                    // The delayed task can run after the fragment has left its activity, so it
                    // resumes the scanner only while the fragment is still added.
                    if (isAdded()){
                        if (remoteView != null) {
                            remoteView.resumeContinuouslyScan();
                        }
                    }
                }, 600);
            }
        }).setMaskColor(Color.parseColor("#33000000")).setCancelable(true);
    }

    /**
     * The text is passed in already built, unlike the type-based overload, and the dialog created
     * here is kept in warnDialog.
     */
    private void showWarningDialog(String warnTip) {
        // A new dialog is built only when none exists yet or the previous one's isShow() is false.
        // Otherwise the call shows nothing and the text is dropped.
        if (warnDialog == null || !warnDialog.isShow()) {
            warnDialog = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip_single_btn) {
                @Override
                public void onBind(CustomDialog dialog, View v) {
                    TextView debug_tv_title = v.findViewById(R.id.tv_title);
                    debug_tv_title.setText(R.string.DM_Remind_Tips);
                    TextView tvCustomService = v.findViewById(R.id.tv_custom_service);
                    tvCustomService.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                    tvCustomService.getPaint().setAntiAlias(true);//抗锯齿
                    tvCustomService.setVisibility(View.GONE);
                    TextView tvWarnTip = v.findViewById(R.id.tv_warn_tip);
                    tvWarnTip.setText(warnTip);
                    tvWarnTip.setGravity(Gravity.CENTER);
                    tvWarnTip.setTextSize(14);
                    tvWarnTip.setTextColor(Color.parseColor("#7f7f7f"));
                    // Same text styling as the type-based dialog, so both warning dialogs look
                    // alike.
                    tvWarnTip.setPadding(0, Kits.Dimens.dpToPxInt(_mActivity, 14), 0, Kits.Dimens.dpToPxInt(_mActivity, 14));
                    v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(v1 -> {
                        dialog.dismiss();
                    });
                }
            }).setDialogLifecycleCallback(new DialogLifecycleCallback<CustomDialog>() {
                @Override
                public void onDismiss(CustomDialog dialog) {
                    super.onDismiss(dialog);
                    // resume scanning shortly after the dialog is closed
                    mHandler.postDelayed(() -> {
                        if (isAdded()){
                            if (remoteView != null) {
                                remoteView.resumeContinuouslyScan();
                            }
                        }
                    }, 600);
                }
            }).setMaskColor(Color.parseColor("#33000000")).setCancelable(true);
        }
    }

    @Override
    public void onVisible() {
        System.out.println("qqqq onVisible");
        super.onVisible();
        if (remoteView != null) {

            remoteView.resumeContinuouslyScan();
        }
    }
}
