/*
 * Renames one file or folder on the connected cloud device through an input dialog. execute splits
 * the current name into an editable base name and a kept extension, then shows the dialog. On
 * confirm, the entered name is checked locally and the server is asked whether the target path
 * exists; doRename runs only if it does not. doRename uses the encryption rename endpoint for
 * targets under the encryption root and the ordinary endpoint otherwise. On success it posts a
 * sort event and reports 0 to the listener; on failure it stores a warning carrying the last error
 * code and rebuilds the dialog, which then shows that warning.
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
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.util.DMFileTypeUtil;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.aodplayer.api.AodPlayer;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileExistResponse;
import com.elnolix.cloudlibrary.util.AndroidConfig;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance serves one source entry; the fields below carry state between the first dialog,
 * later dialogs after failures, and the asynchronous callbacks.
 */
public class RenameTask extends BaseTask {

    private Context mContext;

    /**
     * Source entry; its parent directory is also the parent of the rename target.
     */
    private DMFile mPath;

    private EditText et;

    /**
     * Text prefilled in the input and compared with the trimmed input to reject an unchanged name;
     * for folders it is the whole mName.
     */
    private String namePart = "";

    /**
     * Extension appended back after a dot when building the target name; stays empty for folders.
     */
    private String extendPart = "";

    private CustomDialog renameDialog;

    private OnRenameFinishListener mListener;

    /**
     * Warning text shown when the dialog is next built; assigned only after a failed rename.
     */
    private String tip;

    /**
     * Last nonzero server error code; it keeps its default 0 until a failure stores one, and it is
     * formatted into tip.
     */
    private int error;

    public RenameTask(Context context, DMFile path) {
        mPath = path;
        mContext = context;
    }

    /**
     * Returns this so the call can be chained onto the constructor; the listener must be passed
     * here because the callbacks read mListener.
     */
    public RenameTask execute(OnRenameFinishListener renameFinishListener) {
        mListener = renameFinishListener;
        namePart = mPath.mName;
        if (!mPath.isDir) {
            namePart = Kits.File.getFileNameWithoutExtension(mPath.getName());
            extendPart = Kits.File.getFileExtension(mPath.getName());
        }
        showRenameTaskDialog();
        return this;
    }

    /**
     * Builds a new dialog on each call, so a dialog reopened after a failure rebinds its views and
     * picks up the current tip.
     */
    private void showRenameTaskDialog() {
        mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        renameDialog = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_input) {
            @Override
            public void onBind(final CustomDialog dialog, View v) {

                // Kept in a field so the delayed keyboard request below can reach the same
                // EditText.
                et = v.findViewById(R.id.et_new_name_input);
                et.requestFocus();

                final ImageView ivClear = v.findViewById(R.id.iv_et_clear);
                ivClear.setOnClickListener(view -> {
                    et.setText("");
                });

                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                            int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The clear icon is visible only while the input holds text.
                        ivClear.setVisibility(TextUtils.isEmpty(et.getText().toString()) ? View.GONE : View.VISIBLE);
                    }
                });

                // Prefills the old base name and puts the cursor at its end, so the user can edit
                // it in place.
                if (!TextUtils.isEmpty(namePart)) {
                    et.setText(namePart);
                    et.setSelection(namePart.length());
                    et.setHint(R.string.DL_New_Folder_Txt);
                    ivClear.setVisibility(View.VISIBLE);
                }

                // Shown only on a dialog reopened after a failed rename, because tip is set only
                // in the failure paths.
                if (!TextUtils.isEmpty(tip)) {
                    TextView tvTip = v.findViewById(R.id.tv_warn_tip);
                    tvTip.setText(tip);
                    tvTip.setVisibility(View.VISIBLE);
                }

                TextView tvTile = v.findViewById(R.id.tv_dialog_title);
                tvTile.setText(R.string.DL_File_Rename);

                // Cancel closes the dialog and hides the soft keyboard.
                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(view -> {
                    dialog.dismiss();
                    AndroidConfig.hiddenInput(dialog.getOwnActivity());
                });

                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(view -> {
                    EditText etName = v.findViewById(R.id.et_new_name_input);
                    // The user edits only the base name of a file, so the extension is re-added
                    // next.
                    String inputName = etName.getText().toString().trim();
                    String fileNameStr = inputName;
                    // For example, input "holiday" with extendPart "jpg" gives "holiday.jpg";
                    // folders and files without an extension use the input unchanged.
                    if (!mPath.isDir && !extendPart.equals("")) {
                        fileNameStr = inputName + "." + extendPart;
                    }
                    // The target stays in the source's parent directory, so only the last path
                    // segment changes.
                    String desPathStr = new File(mPath.getParent(), fileNameStr).getPath();

                    // The target copies all the source's metadata so later code sees the same
                    // type, size and flags under the new path and name.
                    final DMFile desPath = new DMFile(desPathStr);
                    desPath.mName = fileNameStr;
                    desPath.mType = mPath.mType;
                    desPath.mUri = mPath.mUri;
                    desPath.mLastModify = mPath.mLastModify;
                    desPath.mLocation = mPath.mLocation;
                    desPath.mSize = mPath.mSize;
                    desPath.isDir = mPath.isDir;
                    desPath.isFavorite = mPath.isFavorite;
                    desPath.isLivePhoto = mPath.isLivePhoto;

                    // Clears the warning from the previous attempt before the checks run again.
                    TextView tvTip = v.findViewById(R.id.tv_warn_tip);
                    tvTip.setVisibility(View.GONE);

                    // The checks run in order, and the first one that fails shows its message and
                    // keeps the dialog open. Input of only spaces on "jpg" trims to "" while
                    // fileNameStr becomes ".jpg", so the inputName test is needed to report it as
                    // empty rather than as a leading dot.
                    if (TextUtils.isEmpty(fileNameStr) || TextUtils.isEmpty(inputName)) {
                        tvTip.setVisibility(View.VISIBLE);
                        tvTip.setText(R.string.DL_Toast_Filename_Empty_prompt);
                        return;
                    } else if (fileNameStr.startsWith(".")) {
                        tvTip.setVisibility(View.VISIBLE);
                        tvTip.setText(R.string.DL_First_Letter_Rule);
                        return;
                    } else if (!Kits.File.isValidFileName(fileNameStr)) {
                        tvTip.setVisibility(View.VISIBLE);
                        tvTip.setText(R.string.DL_File_Name_Illegal_Characters);
                        return;
                    } else if (namePart.equals(inputName)) {
                        tvTip.setVisibility(View.VISIBLE);
                        tvTip.setText(R.string.DL_New_Folder_Txt);
                        return;
                    } else if (fileNameStr.getBytes().length > 256) {
                        tvTip.setVisibility(View.VISIBLE);
                        tvTip.setText(R.string.DL_File_Name_To_Long);
                        return;
                    }
                    // The dialog stays open until the server reports that the name is free.
                    checkExist(desPath, tvTip);
                });

                // Opens the soft keyboard 600 ms after binding, not at once.
                et.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AndroidConfig.showInput(et);
                    }
                }, 600);
            }
        }).setDialogLifecycleCallback(new DialogLifecycleCallback<CustomDialog>() {
            @Override
            public void onDismiss(CustomDialog dialog) {
                // Runs on every dismissal, including the one made before a rename starts, so the
                // keyboard never stays open behind the loading view.
                super.onDismiss(dialog);
                AndroidConfig.hiddenInput(dialog.getOwnActivity());
            }
        }).setMaskColor(ContextCompat.getColor(mContext, R.color.dialog_mask)).setCancelable(true);
    }

    /**
     * Makes the request on an io thread and handles the reply on the main thread, where it can
     * touch tvTip and the dialog.
     */
    private void checkExist(final DMFile desPath, TextView tvTip) {
        HttpServiceApi.getInstance()
                .getFileManagerModule()
                .getFileBase()
                .isExist(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                        DMCSDK.getInstance().getConnectingDevice().getUuid(),
                        DMCSDK.getInstance().getSrcToken(),
                        desPath.getPath())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FileExistResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FileExistResponse fileExistResponse) {
                        // The name counts as taken only when the call succeeds and the server
                        // reports it exists. Any response with a nonzero error code falls through
                        // to the rename.
                        if (fileExistResponse.getError_code() == 0
                                && fileExistResponse.getData().isExist()) {
                            tvTip.setVisibility(View.VISIBLE);
                            tvTip.setText(R.string.DL_File_Name_Existed);
                        } else {
                            renameDialog.dismiss();
                            doRename(desPath);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed existence check only shows a toast, and the dialog stays open
                        // for another try.
                        ToastUtil.showErrorToast(mContext, R.string.DL_Toast_Rename_Fail);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Loading is shown first, and every success or failure path below dismisses it.
     */
    private void doRename(final DMFile desPath) {
        showLoading();
        // The test is a substring match of the encryption root on the target's full path, and it
        // is skipped when no root is set.
        if (FileOperationHelper.getInstance().getEncryptionRootPath() != null
                && desPath.getPath().contains(FileOperationHelper.getInstance().getEncryptionRootPath())) {
            //加密文件夹重命名调用加密接口
            HttpServiceApi.getInstance()
                    .getFileManagerModule()
                    .getEncryption()
                    .renameEncryption(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                            DMCSDK.getInstance().getConnectingDevice().getUuid(),
                            DMCSDK.getInstance().getSrcToken(),
                            mPath.mPath, desPath.mPath)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            // A null response counts as a failure but leaves error unchanged, so
                            // the tip shows the previous code or 0.
                            if (response != null && response.getErrorCode() == 0) {
                                dismissLoading();
                                ToastUtil.showSuccessToast(mContext, R.string.DL_Toast_Rename_Done);
                                EventBus.getDefault().post(new CloudEvent.FileSortEvent());
                                if (mListener != null) {
                                    mListener.OnRenameFinished(0);
                                }
                            } else {
                                if (response != null) {
                                    error = response.getErrorCode();
                                }
                                dismissLoading();
                                ToastUtil.showErrorToast(mContext, R.string.DL_Toast_Rename_Fail);
                                // Reopening the dialog, with the server code in the warning, lets
                                // the user try another name.
                                tip = String.format(mContext.getString(R.string.DL_File_Rename_Unknown_Error), error + "");
                                showRenameTaskDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoading();
                            ToastUtil.showErrorToast(mContext, R.string.DL_Toast_Rename_Fail);
                            // A transport error does not set error, so the tip shows any earlier
                            // code or 0.
                            tip = String.format(mContext.getString(R.string.DL_File_Rename_Unknown_Error), error + "");
                            showRenameTaskDialog();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            return;
        }
        // The map below runs before observeOn, so it and the native URI lookup run on the io
        // thread and not on the main thread.
        rename(mPath, desPath)
                .map(new Function<BaseResponse, Integer>() {
                    @Override
                    public Integer apply(BaseResponse baseResponse) {
                        XLog.d("Rename", "rename ret:" + baseResponse.getErrorCode());
                        if (baseResponse.getErrorCode() == 0) {
                            if (!desPath.isDir) {
                                //更新服务器图片Uri信息
                                desPath.mUri = getFileUri(desPath);
                            }
                        } else {
                            // Stored here so the main-thread failure handler can format it into
                            // the tip.
                            error = baseResponse.getErrorCode();
                        }
                        return baseResponse.getErrorCode();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // The code from map is 0 only when the server rename succeeded.
                        if (integer == 0) {
                            dismissLoading();
                            ToastUtil.showSuccessToast(mContext, R.string.DL_Toast_Rename_Done);
                            EventBus.getDefault().post(new CloudEvent.FileSortEvent());

                            // Music is detected by the new name. The player list swaps the old
                            // full path for the new one and drops the player entry under the old
                            // path.
                            if (DMFileTypeUtil.getFileCategoryTypeByName(desPath.getName())
                                    == DMFileCategoryType.E_MUSIC_CATEGORY) {
                                //重命名后在aodplayer播放列表中替换
                                AodPlayer.getInstance().getFileList().remove(FileOperationHelper.getInstance().getFullPath(mPath));
                                AodPlayer.getInstance().getFileList().add(FileOperationHelper.getInstance().getFullPath(desPath));
                                AodPlayer.getInstance().removeUrl(FileOperationHelper.getInstance().getFullPath(mPath));
                            }

                            if (mListener != null) {
                                // 0 is the only code reported to the listener in this class.
                                mListener.OnRenameFinished(0);
                            }
                        } else {
                            dismissLoading();
                            ToastUtil.showErrorToast(mContext, R.string.DL_Toast_Rename_Fail);
                            tip = String.format(mContext.getString(R.string.DL_File_Rename_Unknown_Error), error + "");
                            showRenameTaskDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached for network errors and for exceptions thrown inside map, such as
                        // from the URI lookup.
                        dismissLoading();
                        ToastUtil.showErrorToast(mContext, R.string.DL_Toast_Rename_Fail);
                        tip = String.format(mContext.getString(R.string.DL_File_Rename_Unknown_Error), error + "");
                        showRenameTaskDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the source and target full paths with credentials from DMCSDK; the request needs a
     * logged-in user and a connecting device.
     */
    public Observable<BaseResponse> rename(DMFile path, DMFile name) {
        return HttpServiceApi.getInstance().getFileManagerModule().getFileBase().rename(
                DMCSDK.getInstance().getCloudUserInfo().getAk(),
                DMCSDK.getInstance().getConnectingDevice().getUuid(),
                DMCSDK.getInstance().getSrcToken(),
                path.getPath(), name.getPath());
    }

    /**
     * Asks the native layer for the URI of the entry at the given path; doRename calls it only
     * after a successful rename of a file.
     */
    public String getFileUri(DMFile path) {
        return DMNativeAPIs.getInstance().nativeGetFileUri(path.getPath());
    }

    /**
     * Called only after a successful rename. Failures reopen the dialog instead of calling back.
     */
    public interface OnRenameFinishListener {
        void OnRenameFinished(int requestCode);
    }
}
