/*
 * Restores recycle-bin files on the connected device after the user confirms, showing a progress
 * dialog and reporting the result through a listener. execute shows a confirmation dialog whose
 * confirm button calls doRestore, which opens the progress dialog and picks one of two paths. When
 * the network API v2 is supported, it sends the file paths in a restore request and then polls
 * that task's progress once a second; otherwise it passes the file list to a native restore call
 * whose listener reports progress. Both paths share the views bound in the progress dialog, a stop
 * flag and setProgress, and report finished outcomes as 0 for success or -1 for failure.
 */
package com.elnolix.cloudlibrary.filemanager.recycle;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.RecycleFileInfo;
import com.zenribex.dmcsdk.model.RecycleFileRestore;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.recyclebin.ProgressResponse;
import com.elnolix.cloudlibrary.network.beans.recyclebin.RecycleTaskResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ReStoreRecycleFileTask {

    /**
     * Assigned only in the non-v2 branch of doRestore, where it carries the file list and the
     * progress listener into the native restore call.
     */
    private RecycleFileRestore task;
    private List<RecycleFileInfo> files;
    /**
     * Bound inside the progress dialog's onBind; setProgress dereferences all three views, so it
     * must not run before that binding has happened.
     */
    private ProgressBar mPbSpeed;
    private TextView mTvLeftSize;
    private TextView mTvRate;
    /**
     * Null until doRestore shows the dialog, which is why every callback checks it before
     * dismissing.
     */
    private CustomDialog progressDialog;
    private Context mContext;
    private OnRestoreFinishListener mListener;

    /**
     * Only stores the arguments; no dialog or request starts until execute is called.
     */
    public ReStoreRecycleFileTask(Context context, List<RecycleFileInfo> files) {
        this.files = files;
        mContext = context;
    }

    /**
     * Returns this for chaining. The restore starts only when the confirm button is tapped;
     * tapping cancel just dismisses the dialog and never calls the listener.
     */
    public ReStoreRecycleFileTask execute(final OnRestoreFinishListener listener) {
        mListener = listener;
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                ((TextView) v.findViewById(R.id.tv_title)).setText(R.string.DL_Restore_Title);
                ((TextView) v.findViewById(R.id.tv_warn_tip)).setText(R.string.DM_Me_RecycleBin_Tips_Restore);

                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(clicked -> {
                    dialog.dismiss();
                });
                ((TextView) v.findViewById(R.id.tv_btn_comfirm)).setText(R.string.DL_File_Restore);
                // doRestore runs before this dialog is dismissed, so the progress dialog is opened
                // while the confirmation is still showing.
                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(clicked -> {
                    doRestore();
                    dialog.dismiss();
                });
            }
        }).setMaskColor(Color.parseColor("#33000000"));
        return this;
    }

    private void doRestore() {
        // A one-element array lets the lambdas and anonymous classes below set the flag from
        // inside a final local. The cancel button, completion statuses and error responses set it;
        // takeWhile ends the polling interval on the next tick after it turns true.
        final boolean[] isStop = {false};
        progressDialog = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_progress) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                mTvLeftSize = v.findViewById(R.id.tv_left_size);
                mPbSpeed = v.findViewById(R.id.pb_task_speed);
                mTvRate = v.findViewById(R.id.tv_progress_rate);
                mTvLeftSize.setText(R.string.DM_Upload_Scan_Tasks);
                // Cancel only sets the flag and closes the dialog. It does not dispose the
                // subscription, so a query already in flight can still deliver a response, which
                // onNext then drops, and the listener is not called.
                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(clicked -> {
                    isStop[0] = true;
                    dialog.dismiss();
                });
            }
        }).setMaskColor(Color.parseColor("#33000000"));
        if (DeviceSupportFetcher.isSupportNetApiV2()) {
            List<String> pathFiles = new ArrayList<>();
            for (RecycleFileInfo file : files) {
                pathFiles.add(file.getPath());
            }
            // Sends the account key, the device UUID, the source token and the path list. flatMap
            // turns an accepted request into a polling stream and a rejected one into a single
            // pass-through of the response, so onNext can tell the two apart by type.
            HttpServiceApi.getInstance().getFileManagerModule().getRecycleBin().restoreRecycleFiles(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                    DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), pathFiles).flatMap(new Function<RecycleTaskResponse, Observable<?>>() {
                @Override
                public Observable<?> apply(RecycleTaskResponse response) {
                    // An error code of 0 means the restore task was created and its task id can be
                    // polled.
                    if (response.getErrorCode() == 0) {
                        // Poll the restore task progress every second until stopped
                        return Observable.interval(1L, TimeUnit.SECONDS).takeWhile(t -> !isStop[0]).flatMap(new Function<Long, ObservableSource<ProgressResponse>>() {
                            @Override
                            public ObservableSource<ProgressResponse> apply(Long aLong) {
                                // Each tick issues a progress query for the task id from the
                                // restore response. flatMap does not wait for the previous query,
                                // so queries can overlap and finish out of order.
                                return HttpServiceApi.getInstance().getFileManagerModule().getFileAdvance().queryProgress(
                                        DMCSDK.getInstance().getCloudUserInfo().getAk(),
                                        DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                        response.getData().getTaskId());
                            }
                        });
                    } else {
                        return Observable.just(response);
                    }
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {
                            // Progress responses come from polling. A RecycleTaskResponse arrives
                            // only when the restore request itself returned a non-zero code.
                            if (o instanceof ProgressResponse) {
                                ProgressResponse progressResponse = (ProgressResponse) o;
                                // Queries still in flight when polling stopped are ignored.
                                if (isStop[0]) {
                                    return;
                                }
                                if (progressResponse.getErrorCode() == 0) {
                                    // Statuses 2 and 3 are handled as completion: polling stops
                                    // and success is reported. setProgress still updates the bound
                                    // views after the dismiss.
                                    if (progressResponse.getData().getStatus() == 2 || progressResponse.getData().getStatus() == 3) {
                                        isStop[0] = true;
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                        ToastUtil.showSuccessToast(mContext, R.string.DL_Restore_Success);
                                        setProgress(0, 100);
                                        if (mListener != null) {
                                            mListener.onRestoreFinish(0);
                                        }
                                    } else if (progressResponse.getData().getStatus() == 1 || progressResponse.getData().getStatus() == 0) {
                                        // Statuses 0 and 1 update the progress. Any other status
                                        // is ignored and polling goes on.
                                        System.out.println("cache = total= " + progressResponse.getData().getTotal() + "; already= " + progressResponse.getData().getCur());
                                        if (progressDialog != null) {
                                            // A total of 0 gives 0% rather than dividing by zero.
                                            // Multiplying before dividing keeps integer precision:
                                            // cur 10 of total 40 gives 1000 / 40 = 25%, and 40 -
                                            // 10 = 30 is shown as the remaining count.
                                            int progress = progressResponse.getData().getTotal() == 0 ? 0 : (int) (progressResponse.getData().getCur() * 100 / progressResponse.getData().getTotal());
                                            // With an empty file list the label shows 1 instead of
                                            // the remaining count.
                                            if (files.size() > 0) {
                                                int size = (int) (progressResponse.getData().getTotal() - progressResponse.getData().getCur());
                                                setProgress(size, progress);
                                            } else {
                                                setProgress(1, progress);
                                            }
                                        }
                                    }
                                } else {
                                    // A non-zero query code stops polling and reports failure.
                                    // Codes 10116 and 20008 get their own messages, and every
                                    // other code gets the generic restore-failed message.
                                    isStop[0] = true;
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    if (progressResponse.getErrorCode() == 10116) {
                                        ToastUtil.showErrorToast(mContext, R.string.DM_shareGroup_Permission_Change);
                                    } else if (progressResponse.getErrorCode() == 20008) {
                                        ToastUtil.showErrorToast(mContext, R.string.DL_Toast_Operation_Been_Cancelled);
                                    } else {
                                        ToastUtil.showErrorToast(mContext, R.string.DL_Restore_Failed_Tip);
                                    }
                                    if (mListener != null) {
                                        mListener.onRestoreFinish(-1);
                                    }
                                }
                            } else if (o instanceof RecycleTaskResponse) {
                                // This is the rejected-request case from the else branch of the
                                // flatMap, so no polling was started.
                                isStop[0] = true;
                                RecycleTaskResponse response = (RecycleTaskResponse) o;
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                if (response.getErrorCode() == 10116) {
                                    ToastUtil.showErrorToast(mContext, R.string.DM_shareGroup_Permission_Change);
                                } else if (response.getErrorCode() == 20008) {
                                    ToastUtil.showErrorToast(mContext, R.string.DL_Toast_Operation_Been_Cancelled);
                                } else {
                                    ToastUtil.showErrorToast(mContext, R.string.DL_Restore_Failed_Tip);
                                }
                                if (mListener != null) {
                                    mListener.onRestoreFinish(-1);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any exception from the restore request or from a progress query ends
                            // the whole stream, including the interval, so polling stops here even
                            // though the flag is not set.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            ToastUtil.showErrorToast(mContext, R.string.DL_Restore_Failed_Tip);
                            if (mListener != null) {
                                mListener.onRestoreFinish(-1);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // The native listener uses the same formula as the v2 path: for example, total 8 with
            // 2 already done gives 200 / 8 = 25% and 6 remaining, and a total of 0 gives 0%.
            task = new RecycleFileRestore(files, new RecycleFileRestore.RecycleBinProgressListener() {
                @Override
                public void onProgressChange(long total, long already) {
                    System.out.println("cache = total= " + total + "; already= " + already);
                    if (progressDialog != null) {
                        int progress = total == 0 ? 0 : (int) (100 * already / total);
                        if (files.size() > 0) {
                            setProgress((int) (total - already), progress);
                        } else {
                            setProgress(1, progress);
                        }
                    }
                }
            });
            // The native call takes the task and the file count and emits one integer result code,
            // which is observed on the main thread.
            DMNativeAPIs.getInstance().restoreRecyclerFiles(task, files.size()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Integer errorCode) {
                            // Code 0 is success. Unlike the v2 path, there is no polling here and
                            // no stop flag to set.
                            if (errorCode == 0) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                ToastUtil.showSuccessToast(mContext, R.string.DL_Restore_Success);
                                setProgress(0, 100);
                                if (mListener != null) {
                                    mListener.onRestoreFinish(0);
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                // This uses the same code-to-message mapping as the v2 path: 10116
                                // and 20008 are singled out, and every other code gets the generic
                                // failure message.
                                if (errorCode == 10116) {
                                    ToastUtil.showErrorToast(mContext, R.string.DM_shareGroup_Permission_Change);
                                } else if (errorCode == 20008) {
                                    ToastUtil.showErrorToast(mContext, R.string.DL_Toast_Operation_Been_Cancelled);
                                } else {
                                    ToastUtil.showErrorToast(mContext, R.string.DL_Restore_Failed_Tip);
                                }
                                if (mListener != null) {
                                    mListener.onRestoreFinish(-1);
                                }
                            }
                        }

                        // A thrown error is reported like a non-zero code but always with the
                        // generic message.
                        @Override
                        public void onError(Throwable e) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            ToastUtil.showErrorToast(mContext, R.string.DL_Restore_Failed_Tip);
                            if (mListener != null) {
                                mListener.onRestoreFinish(-1);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


    /**
     * cur is appended to the file-number label, and progrss, expected to be 0 to 100, drives both
     * the bar and the percent text. Both parameters are ints, so callers cast the long values they
     * compute before passing them in.
     */
    public void setProgress(int cur, int progrss) {
        mTvLeftSize.setText(mContext.getString(R.string.DL_Delete_File_Number_Tips) + cur);
        mPbSpeed.setProgress(progrss);
        mTvRate.setText(progrss + "%");
    }

    /**
     * In this class the callback receives 0 after a successful restore and -1 after any reported
     * failure. It is not called when the user cancels the progress dialog.
     */
    public interface OnRestoreFinishListener {
        void onRestoreFinish(int errorCode);
    }
}
