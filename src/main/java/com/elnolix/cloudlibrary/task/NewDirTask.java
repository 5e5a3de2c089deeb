/*
 * Collects a folder name through a non-cancelable input dialog and checks it locally. It then asks
 * the device over HTTP whether the target path already exists, and creates the folder through
 * either the encryption endpoint or the regular mkdir endpoint. Control loops back into the same
 * dialog whenever the name is taken or creation fails. The fields dirName and tip carry the last
 * entered name and a warning message into the reopened dialog, and execute clears both so a fresh
 * run starts empty. Network calls run on the io scheduler and deliver on the main thread, which is
 * where toasts, the dialog and the listener are touched.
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
import com.zenribex.dmcsdk.model.DMFile;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileExistResponse;
import com.elnolix.cloudlibrary.util.AndroidConfig;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class NewDirTask extends BaseTask {
    private Context mContext;
    /**
     * Parent folder the new directory goes under; its path decides how the child path is joined
     * when the user confirms.
     */
    private DMFile mPath;
    private OnCreateDirFinishListener mListener;
    private String tip;//dialog上显示的提示消息
    private int error;//本地错误码
    /**
     * Last name the user confirmed, stored before the existence check so a reopened dialog is
     * prefilled with it and the cursor placed at its end.
     */
    private String dirName;

    /**
     * 首先通过Dialog接收用户输入的文件夹名称，然后在mPath目录下创建该文件夹
     * @param context
     * @param mPath
     */
    public NewDirTask(Context context, DMFile mPath) {
        this.mPath = mPath;
        this.mContext = context;
    }

    /**
     * Resets the carried name and warning, then shows the dialog and returns this for chaining.
     * The listener is called only after the device confirms creation, never on cancel or failure.
     */
    public NewDirTask execute(final OnCreateDirFinishListener listener) {
        mListener = listener;
        dirName=null;
        tip=null;
        showNewDirDialog();
        return this;
    }

    /**
     * Builds and shows a new dialog on every call, so each retry binds a fresh view from the
     * dialog_input layout and reads dirName and tip at bind time.
     */
    private void showNewDirDialog() {

        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_input) {
                        @Override
                        public void onBind(CustomDialog dialog, View v) {

                            final EditText et = v.findViewById(R.id.et_new_name_input);
                            et.setHint(R.string.DL_New_Folder_Txt);
                            final ImageView ivClear = v.findViewById(R.id.iv_et_clear);
                            // Clearing the text also hides this icon, because afterTextChanged
                            // runs on that change.
                            ivClear.setOnClickListener(clicked -> et.setText(""));
                            et.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Shows the clear icon only while the field has text.
                                    ivClear.setVisibility(TextUtils.isEmpty(et.getText().toString()) ? View.GONE : View.VISIBLE);
                                }
                            });

                            // Prefill only happens on a retry, since execute sets dirName to null
                            // before the first show.
                            if (!TextUtils.isEmpty(dirName)) {
                                et.setText(dirName);
                                et.setSelection(dirName.length());
                                ivClear.setVisibility(View.VISIBLE);
                            }
                            // A warning left by a failed existence check or a failed creation is
                            // shown as soon as the dialog opens.
                            if (!TextUtils.isEmpty(tip)) {
                                TextView tv_warnTip = v.findViewById(R.id.tv_warn_tip);
                                tv_warnTip.setText(tip);
                                tv_warnTip.setVisibility(View.VISIBLE);
                            }
                            ((TextView) v.findViewById(R.id.tv_dialog_title)).setText(R.string.DL_Folders);

                            v.findViewById(R.id.tv_btn_cancel).setOnClickListener(clicked -> {
                                dialog.dismiss();
                                // Also hides the soft keyboard; cancelling ends the task without
                                // calling the listener.
                                AndroidConfig.hiddenInput(dialog.getOwnActivity());
                            });

                            v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(clicked -> {

                                // Hides any earlier warning first, so only the rule that fails now
                                // is visible.
                                TextView tv_warnTip = v.findViewById(R.id.tv_warn_tip);
                                tv_warnTip.setVisibility(View.GONE);

                                // Trims surrounding whitespace, so an input made only of spaces
                                // counts as empty below.
                                final String mInput = ((EditText) v.findViewById(R.id.et_new_name_input)).getText().toString().trim();

                                // The checks run in order and stop at the first failure, leaving
                                // the dialog open with that message: empty name, leading dot,
                                // characters rejected by Kits.File.isValidFileName, then length.
                                if (mInput == null || mInput.equals("")) {
                                    tv_warnTip.setVisibility(View.VISIBLE);
                                    tv_warnTip.setText(R.string.DL_Toast_Filename_Empty_prompt);
                                    return;
                                }
                                if (mInput.startsWith(".")) {
                                    tv_warnTip.setVisibility(View.VISIBLE);
                                    tv_warnTip.setText(R.string.DL_First_Letter_Rule);
                                    return;
                                }
                                if (!Kits.File.isValidFileName(mInput)) {
                                    tv_warnTip.setVisibility(View.VISIBLE);
                                    tv_warnTip.setText(R.string.DL_File_Name_Illegal_Characters);
                                    return;
                                }
                                // Limits the name by bytes rather than characters, in the platform
                                // default charset (UTF-8 on Android). For example, 86 characters
                                // of three bytes each make 258 bytes and are rejected, while 256
                                // ASCII letters pass.
                                if (mInput.getBytes().length > 256) {
                                    tv_warnTip.setVisibility(View.VISIBLE);
                                    tv_warnTip.setText(R.string.DL_File_Name_To_Long);
                                    return;
                                }
                                // The dialog closes before the network check; checkDirExisted or
                                // doCreateDir reopen it when the name must be changed.
                                dialog.dismiss();
                                final DMFile file = new DMFile();
                                file.isDir = true;
                                file.mName = mInput;
                                file.mLocation=1;
                                dirName = mInput;
                                // Joins the child path. The path "/" is mapped to the root from
                                // getMySpaceRootPath, so the name "a" becomes that root plus "/a".
                                // A parent of "/x/" gives "/x/a" and "/x" also gives "/x/a", so no
                                // separator is doubled.
                                if (mPath.getPath().equals("/")) {
                                    file.mPath = FileOperationHelper.getInstance().getMySpaceRootPath() + File.separator + mInput;
                                } else if (mPath.getPath().endsWith("/")) {
                                    file.mPath = mPath.getPath() + mInput;
                                } else {
                                    file.mPath = mPath.getPath() + File.separator + mInput;
                                }

                                //检查文件是否存在，若存在，则重新弹出dialog提示
                                checkDirExisted(file);
                            });
                            // Requests the soft keyboard for the field 600 ms after binding rather
                            // than at once.
                            et.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AndroidConfig.showInput(et);
                                }
                            }, 600);
                        }
                    }
        ).setMaskColor(ContextCompat.getColor(mContext, R.color.dialog_mask)).setCancelable(false);
    }

    /**
     * Queries the device for file.mPath, using the cloud user key, device uuid and token from
     * DMCSDK. If the path exists, it sets the name-exists warning and reopens the dialog with the
     * name kept; otherwise creation proceeds. A null response or a request error only shows a
     * failure toast without reopening the dialog, so the task ends without the listener.
     */
    private void checkDirExisted(final DMFile file) {
        HttpServiceApi.getInstance().getFileManagerModule().getFileBase()
                .isExist(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                        DMCSDK.getInstance().getConnectingDevice().getUuid(),
                        DMCSDK.getInstance().getSrcToken(),
                        file.mPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FileExistResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FileExistResponse fileExistResponse) {
                        if (fileExistResponse != null) {
                            if (fileExistResponse.getData().isExist()) {
                                tip = mContext.getString(R.string.DL_File_Name_Existed);
                                showNewDirDialog();
                            } else {
                                doCreateDir(file);
                            }
                        } else {
                            ToastUtil.showErrorToast(mContext, R.string.DL_Toast_Operate_Fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showErrorToast(mContext, R.string.DL_Toast_Operate_Fail);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows the loading indicator, which every outcome below dismisses before toasting. Paths
     * containing the encryption root, when one is set, go to mkdirEncryption and all others go to
     * mkdir. The null check comes first because String.contains throws on a null argument.
     */
    private void doCreateDir(final DMFile file) {
        showLoading();
        if (FileOperationHelper.getInstance().getEncryptionRootPath() != null && file.mPath.contains(FileOperationHelper.getInstance().getEncryptionRootPath())) {
            HttpServiceApi.getInstance().getFileManagerModule().getEncryption()
                    .mkdirEncryption(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                            DMCSDK.getInstance().getConnectingDevice().getUuid(),
                            DMCSDK.getInstance().getSrcToken(),
                            file.mPath)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            dismissLoading();
                            // Error code 0 means success; the listener receives 0 and the DMFile
                            // built from the dialog input.
                            if (baseResponse != null && baseResponse.getErrorCode() == 0) {
                                ToastUtil.showSuccessToast(mContext, R.string.DL_Operate_Success);
                                if (mListener != null) {
                                    mListener.OnCreateDirFinished(0, file);
                                }
                            } else {
                                ToastUtil.showErrorToast(mContext, R.string.DL_NewDir_Fail);
                                // Formats the device error code into the warning and reopens the
                                // dialog with the last name for another try.
                                tip = String.format(mContext.getString(R.string.DL_File_Name_Unknown_Error), (baseResponse != null ? baseResponse.getErrorCode() : error) + "");
                                showNewDirDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A transport failure formats the error field into the warning instead
                            // of a device code, then reopens the dialog with the last name.
                            dismissLoading();
                            ToastUtil.showErrorToast(mContext, mContext.getString(R.string.DL_NewDir_Fail));
                            tip = String.format(mContext.getString(R.string.DL_File_Name_Unknown_Error), error + "");
                            showNewDirDialog();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Same flow as the encryption branch, sent to the regular mkdir endpoint.
            HttpServiceApi.getInstance().getFileManagerModule().getFileBase()
                    .mkdir(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                            DMCSDK.getInstance().getConnectingDevice().getUuid(),
                            DMCSDK.getInstance().getSrcToken(),
                            file.mPath)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            dismissLoading();
                            if (baseResponse != null && baseResponse.getErrorCode() == 0) {
                                ToastUtil.showSuccessToast(mContext, R.string.DL_Operate_Success);
                                if (mListener != null) {
                                    mListener.OnCreateDirFinished(0, file);
                                }
                            } else {
                                ToastUtil.showErrorToast(mContext, R.string.DL_NewDir_Fail);
                                // A null response falls back to the error field for the formatted
                                // code.
                                tip = String.format(mContext.getString(R.string.DL_File_Name_Unknown_Error), (baseResponse != null ? baseResponse.getErrorCode() : error) + "");
                                showNewDirDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoading();
                            ToastUtil.showErrorToast(mContext, R.string.DL_NewDir_Fail);
                            tip = String.format(mContext.getString(R.string.DL_File_Name_Unknown_Error), error + "");
                            showNewDirDialog();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


    /**
     * Callback for a created folder; within this class it is called only on success and always
     * with fileCount 0.
     */
    public interface OnCreateDirFinishListener {
        public void OnCreateDirFinished(int fileCount, DMFile dirFile);
    }
}
