/*
 * Deletes a list of files after the user confirms, choosing one of three routes from the first
 * file's location. Device files go through the HTTP file API and a one-second progress poll when
 * the device supports net API v3, and otherwise through the native SDK delete with a progress
 * callback. Any other location is deleted from the local file system, recursively, on an IO
 * thread. The caller constructs the task and calls execute, whose confirm button starts doDelete.
 * Each route ends in toasts, a listener code of 0 or -1, and, on success, a FileDeleteEvent on the
 * EventBus.
 */
package com.elnolix.cloudlibrary.task;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMDelete;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.util.DMFileTypeUtil;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.aodplayer.api.AodPlayer;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileTaskResponse;
import com.elnolix.cloudlibrary.network.beans.recyclebin.ProgressResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the file list, the progress-dialog views and the delete state for one delete request; the
 * list must be non-empty because several branches read files.get(0).
 */
public class DeleteTask extends BaseTask {

    private Context mContext;
    private List<DMFile> files;
    private TextView mTvLeftSize;
    /**
     * The three progress views are assigned only when the device progress dialog binds, so
     * setProgress can run only after that.
     */
    private ProgressBar mPbSpeed;
    private TextView mTvRate;
    private CustomDialog progressDialog;
    private OnDeleteFinishListener mListener;
    /**
     * The 'already' value at which the native progress callback last refreshed the UI; the next
     * refresh is measured from it.
     */
    private double mProgress;
    private DMDelete task;
    /**
     * Read at every level of deleteLocalFile; while true, every local entry reports failure
     * without being touched.
     */
    private boolean mCancel;
    private boolean shareGroupDelete;


    public DeleteTask(Context mContext, List<DMFile> files) {
        this.files = files;
        this.mContext = mContext;
    }

    public DeleteTask(Context mContext, List<DMFile> files, boolean shareGroupDelete) {
        this.files = files;
        this.mContext = mContext;
        this.shareGroupDelete = shareGroupDelete;
    }

    /**
     * Returns this at once; deleting starts only when the confirm button is tapped, and the
     * listener is kept for whichever route runs.
     */
    public DeleteTask execute(OnDeleteFinishListener listener) {
        mListener = listener;
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tvTip = v.findViewById(R.id.tv_warn_tip);
                // Local files and files under the encryption root get the plain warning. Other
                // remote files also get a second line saying deleted files can be recovered.
                if (files.get(0).mLocation == DMFile.LOCATION_LOCAL) {
                    tvTip.setText(R.string.DL_Delete_Selected_Files);
                } else if (FileOperationHelper.getInstance().getEncryptionRootPath() != null && files.get(0).getPath().contains(FileOperationHelper.getInstance().getEncryptionRootPath())) {
                    tvTip.setText(R.string.DL_Delete_Selected_Files);
                } else {
                    tvTip.setText(mContext.getString(R.string.DL_Delete_Selected_Files) + "\n" + mContext.getString(R.string.DL_Deleted_File_Can_Recover));
                }
                TextView mtvTip = v.findViewById(R.id.tv_custom_service);
                // Only the first 1000 entries are kept. The tail is removed from the list held
                // here, which is the same list object passed to the constructor, and a red note
                // tells the user about the cap.
                if (files.size() > 1000) {
                    List fileList = files.subList(1000, files.size());
                    files.removeAll(fileList);
                    mtvTip.setVisibility(View.VISIBLE);
                    mtvTip.setTextSize(13f);
                    mtvTip.setTextColor(mContext.getResources().getColor(R.color.red_da291c));
                    mtvTip.setText(R.string.DL_Delete_First_1000);
                }
                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(clicked -> dialog.dismiss());
                // The dialog is dismissed before doDelete so the loading or progress dialog it
                // opens is not stacked under the confirmation.
                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(clicked -> {
                    dialog.dismiss();
                    doDelete();
                });
            }
        }).setMaskColor(ContextCompat.getColor(mContext, R.color.dialog_mask)).setCancelable(false);
        return this;
    }

    private void doDelete() {
        // Device deletes get a progress dialog with remaining count, bar and percentage; the other
        // routes only get the BaseTask loading indicator.
        if (files.get(0).mLocation == DMFile.LOCATION_UDISK) {
            progressDialog = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_progress) {
                @Override
                public void onBind(CustomDialog dialog, View v) {
                    mTvLeftSize = v.findViewById(R.id.tv_left_size);
                    mPbSpeed = v.findViewById(R.id.pb_task_speed);
                    mTvRate = v.findViewById(R.id.tv_progress_rate);
                    mTvLeftSize.setText(R.string.DM_Upload_Scan_Tasks);
                    // Cancel here only closes the dialog; it does not touch isStop or mCancel.
                    v.findViewById(R.id.tv_btn_cancel).setOnClickListener(clicked -> dialog.dismiss());

                }
            }).setMaskColor(ContextCompat.getColor(mContext, R.color.dialog_mask)).setCancelable(false);
        } else {
            showLoading(R.string.DL_Toast_Deleting);
        }

        if (files.get(0).mLocation == DMFile.LOCATION_UDISK) {
            if (DeviceSupportFetcher.isSupportNetApiV3()) {
                // A one-element array so the anonymous predicate and observer can share a flag
                // they both change. Once it is set, polling stops and late responses are ignored.
                boolean[] isStop = {false};
                List<String> copyAllFile = new ArrayList<>();
                for (DMFile dmFile : files) {
                    String name = dmFile.getPath();
                    copyAllFile.add(name);
                }
                // Sends the paths of all files in one delete request; the response either carries
                // a task id to poll or an error code.
                HttpServiceApi.getInstance().getFileManagerModule().getFileBase().delete(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken()
                        , copyAllFile).flatMap(new Function<FileTaskResponse, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(FileTaskResponse fileTaskResponse) throws Exception {
                        // On success, switches to polling queryProgress with the returned task id
                        // once per second until isStop is set. On a nonzero code, the response is
                        // passed on so the observer reports the failure.
                        if (fileTaskResponse.getErrorCode() == 0) {
                            // poll the task progress every second until stopped
                            return Observable.interval(1L, TimeUnit.SECONDS).takeWhile(new Predicate<Long>() {
                                @Override
                                public boolean test(Long aLong) throws Exception {
                                    return !isStop[0];
                                }
                            }).flatMap(new Function<Long, ObservableSource<?>>() {
                                @Override
                                public ObservableSource<?> apply(Long aLong) throws Exception {
                                    return HttpServiceApi.getInstance().getFileManagerModule().getFileAdvance().queryProgress(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                            fileTaskResponse.getData().getTaskId());
                                }

                            });
                        } else {
                            return Observable.just(fileTaskResponse);
                        }

                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // A query issued before the flag was set can still arrive, so results
                        // after the end are dropped here.
                        if (isStop[0]) {
                            return;
                        }
                        if (o instanceof ProgressResponse) {
                            ProgressResponse progressResponse = (ProgressResponse) o;
                            if (progressResponse.getErrorCode() == 0) {
                                // Status 0 or 1 means the task is still running. For example, cur
                                // 30 and total 120 give progress 30*100/120 = 25 and a remaining
                                // count of 90. The total > 0 check avoids dividing by zero.
                                if (progressResponse.getData().getStatus() == 0 || progressResponse.getData().getStatus() == 1) {
                                    if (progressDialog != null && progressResponse.getData().getTotal() > 0) {
                                        int progress = progressResponse.getData().getCur() * 100 / progressResponse.getData().getTotal();
                                        if (files.size() > 0) {
                                            int allTotal = progressResponse.getData().getTotal() - progressResponse.getData().getCur();
                                            setProgress(allTotal, progress);
                                        } else {
                                            setProgress(1, progress);
                                        }
                                    }
                                    return;
                                } else if (progressResponse.getData().getStatus() == 2 || progressResponse.getData().getStatus() == 3) {
                                    isStop[0] = true;
                                    dismissLoading();
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    ToastUtil.showSuccessToast(mContext, R.string.DL_Delete_Success);
                                    if (files.get(0).mLocation == DMFile.LOCATION_UDISK) {
                                        setProgress(0, 100);
                                        EventBus.getDefault().post(new CloudEvent.FileDeleteEvent(files));
                                    }
                                    if (mListener != null) {
                                        mListener.onDeleteFinish(0);
                                    }
                                    return;
                                }
                            }
                            // Reached for a nonzero error code or any other status. 10116 and
                            // 20008 get their own messages, and any other value gets the generic
                            // retry message.
                            isStop[0] = true;
                            dismissLoading();
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            if (progressResponse.getErrorCode() == 10116) {
                                ToastUtil.showErrorToast(mContext, R.string.DM_shareGroup_Permission_Change);
                            } else if (progressResponse.getErrorCode() == 20008) {
                                ToastUtil.showErrorToast(mContext, R.string.DL_Toast_Operation_Been_Cancelled);
                            } else {
                                ToastUtil.showErrorToast(mContext, R.string.DL_Delete_Failed_Retry);
                            }
                            if (mListener != null) {
                                mListener.onDeleteFinish(-1);
                            }
                        } else if (o instanceof FileTaskResponse) {
                            //删除失败
                            isStop[0] = true;
                            FileTaskResponse fileTaskResponse = (FileTaskResponse) o;
                            dismissLoading();
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            if (fileTaskResponse.getErrorCode() == 10116) {
                                ToastUtil.showErrorToast(mContext, R.string.DM_shareGroup_Permission_Change);
                            } else if (fileTaskResponse.getErrorCode() == 20008) {
                                ToastUtil.showErrorToast(mContext, R.string.DL_Toast_Operation_Been_Cancelled);
                            } else {
                                ToastUtil.showErrorToast(mContext, R.string.DL_Delete_Failed_Retry);
                            }
                            if (mListener != null) {
                                mListener.onDeleteFinish(-1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Setting the flag stops the interval, though an error from the chain has
                        // already ended the subscription.
                        isStop[0] = true;
                        dismissLoading();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        e.printStackTrace();
                        // The code is parsed from the text after the first colon, or from the
                        // whole message, and is only logged. A null or non-numeric message throws
                        // inside the try and is ignored, so the generic failure toast always
                        // follows.
                        try {
                            String message = e.getMessage();
                            int errorCode;
                            if (message.contains(":")) {
                                errorCode = Integer.parseInt(message.substring(message.indexOf(":") + 1));
                            } else {
                                errorCode = Integer.parseInt(e.getMessage());
                            }
                            XLog.p("cache = copytask onError:" + errorCode);
                        } catch (Exception exception) {

                        }
                        ToastUtil.showErrorToast(mContext, R.string.DL_Delete_Failed_Retry);
                        if (mListener != null) {
                            mListener.onDeleteFinish(-1);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            } else {
                // The callback refreshes the UI only after at least about 1% more has been
                // deleted. For example, with total 500, maxInterval is 5; at already 6 the gap 6
                // exceeds 5, so progress becomes 1% with 494 remaining and mProgress becomes 6.
                task = new DMDelete(files, (total, already) -> {
                    System.out.println("cache = total= " + total + "; already= " + already);
                    int maxInterval = (int) (total / 100); //每1%更新一次
                    double interval = already - mProgress;
                    if (interval > maxInterval) {
                        XLog.p("cache = total:" + total + ",already:" + already);
                        mProgress = already;

                        int progress = (int) (already * 100 / total);
                        if (files.size() > 0) {
                            int allTotal = (int) (total - already);
                            setProgress(allTotal, progress);
                        } else {
                            setProgress(1, progress);
                        }
                    }
                });
                // Reset before starting so the first callback measures its gap from zero rather
                // than from an earlier run.
                mProgress = 0;
                DMNativeAPIs.getInstance().delete(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // 0 is success, and any other value is an error code mapped the same way
                        // as on the HTTP route.
                        if (integer == 0) {
                            dismissLoading();
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            ToastUtil.showSuccessToast(mContext, R.string.DL_Delete_Success);
                            if (files.get(0).mLocation == DMFile.LOCATION_UDISK) {
                                setProgress(0, 100);
                                EventBus.getDefault().post(new CloudEvent.FileDeleteEvent(files));
                            }
                            // Deleted music files are dropped from the player's file list and URL
                            // set by full path, so the player does not keep entries for files that
                            // are gone.
                            for (DMFile dmFile : files) {
                                if (DMFileTypeUtil.getFileCategoryTypeByName(dmFile.getName()) == DMFileCategoryType.E_MUSIC_CATEGORY) {
                                    AodPlayer.getInstance().getFileList().remove(FileOperationHelper.getInstance().getFullPath(dmFile));
                                    AodPlayer.getInstance().removeUrl(FileOperationHelper.getInstance().getFullPath(dmFile));
                                }
                            }
                            if (mListener != null) {
                                mListener.onDeleteFinish(0);
                            }
                        } else {
                            dismissLoading();
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            if (integer == 10116) {
                                ToastUtil.showErrorToast(mContext, R.string.DM_shareGroup_Permission_Change);
                            } else if (integer == 20008) {
                                ToastUtil.showErrorToast(mContext, R.string.DL_Toast_Operation_Been_Cancelled);
                            } else {
                                ToastUtil.showErrorToast(mContext, R.string.DL_Delete_Failed_Retry);
                            }
                            if (mListener != null) {
                                mListener.onDeleteFinish(-1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ToastUtil.showErrorToast(mContext, R.string.DL_Delete_Failed_Retry);
                        if (mListener != null) {
                            mListener.onDeleteFinish(-1);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        } else {
            // Local deletion runs on an IO thread through fromCallable, and its 0 or -1 result is
            // handled on the main thread.
            Observable.fromCallable(new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    return deleteLocalFiles(files);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Integer integer) {
                    dismissLoading();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // -1 means an entry could not be deleted: a failure, with no delete event.
                    if (integer != 0) {
                        ToastUtil.showErrorToast(mContext, R.string.DL_Toast_Delete_Fail);
                        if (mListener != null) {
                            mListener.onDeleteFinish(-1);
                        }
                        return;
                    }
                    ToastUtil.showSuccessToast(mContext, R.string.DL_Delete_Success);
                    if (files.get(0).mLocation == DMFile.LOCATION_UDISK) {
                        setProgress(0, 100);
                    }
                    if (mListener != null) {
                        mListener.onDeleteFinish(0);
                    }
                    // On this route, the listener is called before the delete event is posted.
                    EventBus.getDefault().post(new CloudEvent.FileDeleteEvent(files));
                }

                @Override
                public void onError(Throwable e) {
                    dismissLoading();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    ToastUtil.showSuccessToast(mContext, R.string.DL_Toast_Delete_Fail);
                    if (mListener != null) {
                        mListener.onDeleteFinish(-1);
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }


    /**
     * Tries every entry even after a failure, then returns 0 only if the number of successes
     * equals the list size, and otherwise -1.
     */
    private int deleteLocalFiles(List<DMFile> files) {
        List<DMFile> successList = new ArrayList<>();
        for (DMFile dmFile : files) {
            File file = new File(dmFile.getPath());
            boolean isSuccess = deleteLocalFile(file);
            if (isSuccess) {
                successList.add(dmFile);
            }
        }
        if (successList.size() == files.size()) {
            return 0;
        }
        return -1;
    }

    /**
     * Returns true only if the whole tree under file is gone. A path that is neither a file nor a
     * directory, such as one that no longer exists, counts as success.
     */
    private boolean deleteLocalFile(File file) {
        if (mCancel) {
            return false;
        }
        if (file.isFile()) {
            return file.delete();
        }

        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            // listFiles gives null when the directory cannot be read. In that case, as for an
            // empty directory, only the directory itself is deleted.
            if (childFiles == null || childFiles.length == 0) {
                return file.delete();
            }

            boolean allUploadSuccess = true;
            // All children are tried, even after one fails, so as much as possible is removed
            // before the result is combined.
            for (File childFile : childFiles) {
                boolean isSuccess = deleteLocalFile(childFile);
                if (!isSuccess) {
                    allUploadSuccess = false;
                }

            }

            // The directory is deleted last because File.delete fails on a non-empty directory. A
            // failed child therefore makes this step fail too.
            boolean deleteSuccess = file.delete();
            return deleteSuccess && allUploadSuccess;
        }
        return true;
    }


    /**
     * Shows the remaining-count label, the bar position and the percentage text. It reads views
     * set by the progress dialog's onBind, so it must not run before that dialog has bound.
     */
    public void setProgress(int total, int progress) {
        mTvLeftSize.setText(mContext.getString(R.string.DL_Delete_File_Number_Tips) + total);
        mPbSpeed.setProgress(progress);
        mTvRate.setText(progress + "%");
    }

    /**
     * Receives 0 when the delete succeeded and -1 for any failure, including server error codes
     * and exceptions.
     */
    public interface OnDeleteFinishListener {
        void onDeleteFinish(int code);
    }
}
