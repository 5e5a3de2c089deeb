/*
 * Drives a confirm dialog, then a progress dialog, while the recycle bin is emptied. execute
 * stores the listener and shows the prompt. Only the confirm button calls doDelete, which opens
 * the progress dialog and caches its three views in fields. It then starts one Rx pipeline whose
 * results update those views through setProgress, close the dialog, show a toast and notify the
 * listener. The fields are shared across these callbacks, so setProgress only works after the
 * progress dialog has bound its views.
 */
package com.elnolix.cloudlibrary.filemanager.recycle;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.RecycleFileDelete;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.recyclebin.ProgressResponse;
import com.elnolix.cloudlibrary.network.beans.recyclebin.RecycleTaskResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Clears the recycle bin after the user confirms. On NetApi V2 devices it uses the HTTP clear call
 * and then polls its progress. On other devices it uses the native clearRecyclerFiles call. Every
 * outcome reports 0 or -1 to the listener.
 */
public class ClearRecycleFileTask {

    /**
     * Used to resolve strings and to show toasts.
     */
    private Context mContext;

    /**
     * Set by execute, and may be null: each call to it is guarded.
     */
    private OnDeleteFinishListener mListener;

    /**
     * Assigned in doDelete before any pipeline starts, and closed on every success, failure or
     * cancel.
     */
    private CustomDialog progressDialog;

    /**
     * Filled in the progress dialog's onBind. setProgress reads them without null checks.
     */
    private TextView mTvLeftSize;
    private ProgressBar mPbSpeed;
    private TextView mTvRate;

    /**
     * Rebuilt on each doDelete. Only the native path passes it on, so its progress callback drives
     * the views only there.
     */
    private RecycleFileDelete task;

    /**
     * Set by the HTTP path's onSubscribe. The native observer does not store its Disposable, so on
     * that path cancel only closes the dialog.
     */
    private Disposable mDisposable;

    /**
     * Receives 0 on success and -1 on any failure.
     */
    public interface OnDeleteFinishListener {
        void onDeleteFinish(int responseCode);
    }

    public ClearRecycleFileTask(Context context) {
        mContext = context;
    }

    /**
     * Returns this so the call can be chained. Nothing is deleted until the user confirms, and
     * cancelling the prompt never calls the listener.
     */
    public ClearRecycleFileTask execute(OnDeleteFinishListener listener) {
        mListener = listener;
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
            @Override
            public void onBind(CustomDialog baseDialog, View v) {
                TextView tvTitle = v.findViewById(R.id.tv_title);
                tvTitle.setText(mContext.getText(R.string.DL_Deleted_Clear_Prompt));
                TextView tvWarnTip = v.findViewById(R.id.tv_warn_tip);
                tvWarnTip.setText(R.string.DL_Deleted_Clear_Prompt_Sub);

                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(clicked -> baseDialog.dismiss());
                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(clicked -> {
                    doDelete();
                    baseDialog.dismiss();
                });
            }
        }).setMaskColor(Color.parseColor("#33000000"));
        return this;
    }

    private void doDelete() {
        task = new RecycleFileDelete(null, new RecycleFileDelete.RecycleBinProgressListener() {
            @Override
            public void onProgressChange(long total, long already) {
                System.out.println("cache = total= " + total + "; already= " + already);
                if (progressDialog != null) {
                    // The division uses long arithmetic and is guarded against total 0. For
                    // example, total 200 and already 50 give 25 percent and 150 left.
                    int progress = total == 0 ? 0 : (int) (100L * already / total);
                    setProgress((int) (total - already), progress);
                }
            }
        });
        // Shown before the request starts so that setProgress has views to write to.
        progressDialog = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_progress) {
            @Override
            public void onBind(CustomDialog baseDialog, View v) {
                mTvLeftSize = v.findViewById(R.id.tv_left_size);
                mPbSpeed = v.findViewById(R.id.pb_task_speed);
                mTvRate = v.findViewById(R.id.tv_progress_rate);

                mTvLeftSize.setText(R.string.DM_Upload_Scan_Tasks);
                // Disposing stops the polling and drops any later responses, so after a cancel on
                // the HTTP path the listener is not called.
                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(clicked -> {
                    if (mDisposable != null) {
                        mDisposable.dispose();
                    }
                    baseDialog.dismiss();
                });
            }
        }).setMaskColor(Color.parseColor("#33000000"));

        if (DeviceSupportFetcher.isSupportNetApiV2()) {
            // The flag sits in a one-element array because lambdas and anonymous classes can only
            // capture effectively final locals; the array lets the observer stop the polling.
            final boolean[] isStop = {false};
            // Sends the clear request with the user's ak, the connected device's uuid and the
            // source token.
            HttpServiceApi.getInstance().getFileManagerModule().getRecycleBin().clearRecycle(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                    DMCSDK.getInstance().getConnectingDevice().getUuid(),
                    DMCSDK.getInstance().getSrcToken())
                    .flatMap(response -> {
                        // Only a zero error code starts polling. Otherwise the clear reply itself
                        // goes downstream and onNext reports it as a failure.
                        if (response.getErrorCode() == 0) {
                            // Poll the clearing progress every second until it is stopped
                            return Observable.interval(1L, TimeUnit.SECONDS)
                                    .takeWhile(tick -> !isStop[0])
                                    .flatMap(new Function<Long, ObservableSource<ProgressResponse>>() {
                                        @Override
                                        public ObservableSource<ProgressResponse> apply(Long tick) {
                                            // Asks for progress on the task id that the clear
                                            // reply returned.
                                            return HttpServiceApi.getInstance().getFileManagerModule().getFileAdvance().queryProgress(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), response.getData().getTaskId());
                                        }
                                    });
                        }
                        return Observable.just(response);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mDisposable = d;
                        }

                        @Override
                        public void onNext(Object response) {
                            // Ignores replies that arrive after the task was marked finished or
                            // failed.
                            if (isStop[0]) {
                                return;
                            }
                            if (response instanceof ProgressResponse) {
                                ProgressResponse progressResponse = (ProgressResponse) response;
                                if (progressResponse.getErrorCode() == 0) {
                                    // Status 2 or 3 is handled as finished, and 0 or 1 as still
                                    // running. Any other status leaves the views unchanged and
                                    // polling goes on.
                                    if (progressResponse.getData().getStatus() == 2 || progressResponse.getData().getStatus() == 3) {
                                        isStop[0] = true;
                                        //完成
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }

                                        ToastUtil.showSuccessToast(mContext, R.string.DL_Delete_Success);
                                        setProgress(0, 100);
                                        if (mListener != null) {
                                            mListener.onDeleteFinish(0);
                                        }
                                        return;
                                    } else if (progressResponse.getData().getStatus() == 1 || progressResponse.getData().getStatus() == 0) {
                                        //执行中
                                        if (progressDialog != null) {
                                            // Integer math: cur 30 and total 120 give 25 percent
                                            // with 90 left. A total of 0 shows 0 percent.
                                            int status = progressResponse.getData().getTotal() == 0 ? 0 : progressResponse.getData().getCur() * 100 / progressResponse.getData().getTotal();
                                            int size = progressResponse.getData().getTotal() - progressResponse.getData().getCur();
                                            setProgress(size, status);
                                        }
                                    }
                                } else {//进度查询接口报错
                                    // A failed progress query stops polling. Codes 10116 and 20008
                                    // get their own toasts, and any other code gets the generic
                                    // delete-failed toast.
                                    isStop[0] = true;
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
                                }
                            }
                            // The flatMap only passes the clear reply through when its error code
                            // is non-zero, so this branch always reports a failure.
                            if (response instanceof RecycleTaskResponse) {
                                RecycleTaskResponse progressResponse = (RecycleTaskResponse) response;
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                if (progressResponse.getErrorCode() == 10116) {
                                    ToastUtil.showErrorToast(mContext, R.string.DM_shareGroup_Permission_Change);
                                } else if (progressResponse.getErrorCode() == 20008) {
                                    ToastUtil.showErrorToast(mContext, R.string.DL_Toast_Operation_Been_Cancelled);
                                } else {
                                    ToastUtil.showErrorToast(mContext, R.string.DL_Clean_Failed_Retry);
                                }

                                if (mListener != null) {
                                    mListener.onDeleteFinish(-1);
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Covers request or stream errors on either call. An Rx error ends the
                            // stream, so no further ticks arrive.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            ToastUtil.showErrorToast(mContext, R.string.DL_Clean_Failed_Retry);

                            if (mListener != null) {
                                mListener.onDeleteFinish(-1);
                            }
                        }

                        // Reached once takeWhile ends the polling. The outcome was already
                        // reported in onNext.
                        @Override
                        public void onComplete() {
                        }
                    });
            // Returning here keeps the native clear from also running.
            return;
        }
        // The native call gets task, so progress arrives through its onProgressChange rather than
        // through polling.
        DMNativeAPIs.getInstance().clearRecyclerFiles(task)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer result) {
                // Zero is passed through as the success code. Any other result is mapped to -1
                // after the matching toast.
                if (result == 0) {
                    //删除成功
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    ToastUtil.showSuccessToast(mContext, R.string.DL_Clean_Success);
                    setProgress(0, 100);
                    if (mListener != null) {
                        mListener.onDeleteFinish(result);
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (result == 10116) {
                        ToastUtil.showErrorToast(mContext, R.string.DM_shareGroup_Permission_Change);
                    } else if (result == 20008) {
                        ToastUtil.showErrorToast(mContext, R.string.DL_Toast_Operation_Been_Cancelled);
                    } else {
                        ToastUtil.showErrorToast(mContext, R.string.DL_Clean_Failed_Retry);
                    }

                    if (mListener != null) {
                        mListener.onDeleteFinish(-1);
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastUtil.showErrorToast(mContext, R.string.DL_Clean_Failed_Retry);

                if (mListener != null) {
                    mListener.onDeleteFinish(-1);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * cur is the count shown after the tips text, and rate is a 0–100 percent used for both the
     * bar and the label. All three views must already be bound by the progress dialog.
     */
    public void setProgress(int cur, int rate) {
        mTvLeftSize.setText(mContext.getString(R.string.DL_Delete_File_Number_Tips) + cur);
        mPbSpeed.setProgress(rate);
        mTvRate.setText(rate + "%");
    }
}
