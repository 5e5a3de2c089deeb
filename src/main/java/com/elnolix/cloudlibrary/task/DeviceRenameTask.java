/*
 * Shows a dialog for renaming the connecting device, checks the typed nickname, and sends it to
 * the server. On success it updates the connecting device and the saved device records, then
 * notifies the listener. On failure it shows a toast, stores a warning in tip and rebuilds the
 * dialog, which then shows that warning. This repeats until a rename succeeds or the user cancels.
 * The fields et, tip and namePart carry state from one showing of the dialog to the next.
 */
package com.elnolix.cloudlibrary.task;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMDevice;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.util.AndroidConfig;
import com.elnolix.cloudlibrary.util.DeviceInfoSaveUtil;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DeviceRenameTask extends BaseTask {

    private Context mContext;
    private EditText et;
    /**
     * When non-empty, this replaces the prefilled device name in the input, with the cursor placed
     * at its end.
     */
    private String namePart = "";
    /**
     * Set after a failed rename and shown under the input each time the dialog is rebuilt. It is
     * never cleared.
     */
    private String tip;    //弹框提示
    private CustomDialog renameDialog;
    private OnRenameFinishListener mListener;
    private String mDeviceName;

    public DeviceRenameTask(Context context, String deviceName) {
        mContext = context;
        mDeviceName = deviceName;
    }

    public DeviceRenameTask execute(OnRenameFinishListener listener) {
        mListener = listener;
        showRenameTaskDialog();
        return this;
    }

    private void showRenameTaskDialog() {
        mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // onBind runs each time the dialog is shown, so et is reassigned to the new input view
        // every time.
        renameDialog = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_input) {
            @Override
            public void onBind(final CustomDialog dialog, View v) {
                et = v.findViewById(R.id.et_new_name_input);
                et.setText(mDeviceName);
                et.requestFocus();
                final ImageView ivClear = v.findViewById(R.id.iv_et_clear);
                ivClear.setOnClickListener(clicked -> et.setText(""));
                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The clear icon is visible only while there is text. The watcher updates
                        // it on every edit, including the empty text set by a clear tap.
                        int isHasWords = TextUtils.isEmpty(et.getText().toString()) ? View.GONE : View.VISIBLE;
                        ivClear.setVisibility(isHasWords);
                    }
                });
                if (!TextUtils.isEmpty(namePart)) {
                    et.setText(namePart);
                    et.setSelection(namePart.length());
                    et.setHint(R.string.DL_New_Folder_Txt);
                    ivClear.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(tip)) {
                    TextView tvTip = v.findViewById(R.id.tv_warn_tip);
                    tvTip.setText(tip);
                    tvTip.setVisibility(View.VISIBLE);
                }
                TextView tvTitle = v.findViewById(R.id.tv_dialog_title);
                tvTitle.setText(R.string.DL_My_Nickname_Change);
                final View vTxtCancel = v.findViewById(R.id.tv_btn_cancel);

                // The keyboard is hidden here and again by onDismiss in the lifecycle callback.
                vTxtCancel.setOnClickListener(clicked -> {
                    dialog.dismiss();
                    AndroidConfig.hiddenInput(dialog.getOwnActivity());
                });
                View vTxtConfirm = v.findViewById(R.id.tv_btn_comfirm);

                vTxtConfirm.setOnClickListener(clicked -> {
                    EditText editText = v.findViewById(R.id.et_new_name_input);
                    String input = editText.getText().toString().trim();
                    TextView tvTip = v.findViewById(R.id.tv_warn_tip);
                    tvTip.setVisibility(View.GONE);
                    // Length is counted in bytes of the platform default charset, which is UTF-8
                    // on Android. For example, 10 CJK characters take 30 bytes and pass, while 11
                    // take 33 bytes and are rejected. A name that is empty after trimming is also
                    // rejected.
                    if (input.getBytes().length <= 0 || input.getBytes().length > 32) {
                        tvTip.setVisibility(View.VISIBLE);
                        tvTip.setText(R.string.DL_My_Nickname_Enter_To_Short_Long);
                        return;
                    }

                    // Rejects any of the characters \ / : * ? " < > |. For example, "Cam:1" fails,
                    // while "Cam-1" passes.
                    boolean isValid = (input.indexOf('\\') == -1) && (input.indexOf('/') == -1) && (input.indexOf(':') == -1) && (input.indexOf('*') == -1) &&
                            (input.indexOf('?') == -1) && (input.indexOf('\"') == -1) && (input.indexOf('<') == -1) &&
                            (input.indexOf('>') == -1) && (input.indexOf('|') == -1);
                    if (!isValid) {
                        tvTip.setVisibility(View.VISIBLE);
                        tvTip.setText(R.string.DL_Toast_Nickname_Format_Incorrect);
                        return;
                    }

                    // The dialog is closed before the request is sent. A failure rebuilds it
                    // through showRenameTaskDialog.
                    dialog.dismiss();
                    doRename(input);
                });

                // The keyboard is requested 600 ms after binding, and any exception from showing
                // it is ignored.
                et.postDelayed(() -> {
                    try {
                        AndroidConfig.showInput(et);
                    } catch (Exception e) {
                    }
                }, 600);
            }
        }).setDialogLifecycleCallback(new DialogLifecycleCallback<CustomDialog>() {
            @Override
            public void onDismiss(CustomDialog dialog) {
                super.onDismiss(dialog);
                AndroidConfig.hiddenInput(dialog.getOwnActivity());
            }
        }).setMaskColor(ContextCompat.getColor(mContext, R.color.dialog_mask)).setCancelable(true);
    }

    private void doRename(String newName) {
        showLoading();
        // The user token and the connecting device are read when the rename is sent, not when the
        // task was created.
        String accessToken = DMCSDK.getInstance().getCloudUserInfo().getAk();
        String deviceId = DMCSDK.getInstance().getConnectingDevice().getUuid();
        String deviceType = DMCSDK.getInstance().getConnectingDevice().getDeviceType();
        HttpServiceApi.getInstance().getLoginModule()
                .updateDeviceNickName("v3", accessToken, deviceId, deviceType, newName)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                ToastUtil.showErrorToast(mContext, R.string.DL_Toast_Rename_Fail);
                // Formatting with an empty argument fills the message's placeholder with an empty
                // string.
                tip = String.format(mContext.getString(R.string.DL_File_Rename_Unknown_Error),
                        "");
                // The rebuilt dialog is prefilled with mDeviceName again, not with the name that
                // was just rejected.
                showRenameTaskDialog();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(BaseResponse response) {
                dismissLoading();
                // A null response or a non-zero code takes the same path as onError: toast, tip,
                // then the dialog again.
                if (response != null && response.getErrorCode() == 0) {
                    ToastUtil.showSuccessToast(mContext, R.string.DL_Toast_Settings_Done);
                    updateLocalRecord(newName);
                    if (mListener != null) {
                        // The listener is called only on success, and always with code 0.
                        mListener.OnRenameFinished(0, newName);
                    }
                } else {
                    ToastUtil.showErrorToast(mContext, R.string.DL_Toast_Rename_Fail);
                    tip = String.format(mContext.getString(R.string.DL_File_Rename_Unknown_Error),
                            "");
                    showRenameTaskDialog();
                }
            }
        });
    }

    /**
     * Saved devices are matched by getName, and only the first match is updated. The list is saved
     * even when nothing matches, and the connecting device is also stored as the current device.
     */
    private void updateLocalRecord(String newNickName) {
        DMDevice connectingDevice = DMCSDK.getInstance().getConnectingDevice();
        connectingDevice.setNickName(newNickName);
        List<DMDevice> deviceList = DeviceInfoSaveUtil.getSavedDevices(mContext);
        for (DMDevice device : deviceList) {
            if (device.getName().equals(connectingDevice.getName())) {
                device.setNickName(newNickName);
                break;
            }
        }
        DeviceInfoSaveUtil.saveDevices(mContext, deviceList);
        DeviceInfoSaveUtil.saveCurDevice(mContext, connectingDevice);
    }

    public interface OnRenameFinishListener {
        void OnRenameFinished(int errorCode, String newNickName);
    }

}
