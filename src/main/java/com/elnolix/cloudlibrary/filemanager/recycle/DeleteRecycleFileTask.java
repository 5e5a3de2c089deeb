/*
 * Deletes the given recycle-bin entries after the user confirms, shows a progress dialog while the
 * delete runs, and reports the result to a listener as 0 for success or -1 for failure. execute
 * shows the confirmation dialog, and its confirm button calls doDelete. When the device supports
 * the newer network API, doDelete starts a server-side delete task and polls its progress every
 * second. Otherwise it runs the native SDK delete, which reports progress through a callback. Both
 * paths update the same dialog views through setProgress, and those views exist only after the
 * progress dialog has bound its layout.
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
import com.zenribex.dmcsdk.model.RecycleFileInfo;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.recyclebin.ProgressResponse;
import com.elnolix.cloudlibrary.network.beans.recyclebin.RecycleTaskResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DeleteRecycleFileTask {

    private Context mContext;
    /**
     * The entries to delete. The network path sends only their paths, the native path passes the
     * list and its size, and both progress handlers check whether it is empty.
     */
    private List<RecycleFileInfo> files;

    /**
     * Assigned in doDelete and dismissed on every final outcome of either path; the callbacks
     * null-check it before use.
     */
    private CustomDialog progressDialog;

    /**
     * These three views are assigned in the progress dialog's onBind, so setProgress works only
     * after that dialog has bound its layout.
     */
    private TextView mTvLeftSize;
    private ProgressBar mPbSpeed;
    private TextView mTvRate;
    private OnDeleteFinishListener mListener;

    /**
     * Holds the native delete job created on the path used when the newer network API is not
     * supported.
     */
    private RecycleFileDelete task;
    private boolean mCancel;
    private double mProgress;

    /**
     * Only stores its arguments; nothing is shown or deleted until execute is called.
     */
    public DeleteRecycleFileTask(Context context, List<RecycleFileInfo> fileInfoList) {
        this.files = fileInfoList;
        mContext = context;
    }

    /**
     * Returns this for chaining. The listener may be null, and every call site checks it before
     * use.
     */
    public DeleteRecycleFileTask execute(OnDeleteFinishListener listener) {
        mListener = listener;
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
            @Override
            public void onBind(final CustomDialog dialog, View v) {
                ((TextView) v.findViewById(R.id.tv_title)).setText(mContext.getText(R.string.DL_Deleted_Shift_Deleted_Prompt));
                ((TextView) v.findViewById(R.id.tv_warn_tip)).setText(mContext.getText(R.string.DL_Deleted_Shift_Deleted_Prompt_Sub));
                // Cancelling here only closes the prompt: no delete starts and the listener is
                // never called.
                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(clicked -> {
                    dialog.dismiss();
                });
                // Starts the delete first, so the progress dialog is already shown when the prompt
                // is dismissed.
                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(clicked -> {
                    doDelete();
                    dialog.dismiss();
                });

            }
        }).setMaskColor(Color.parseColor("#33000000"));

        return this;
    }

    private void doDelete() {

        // A one-element array so the lambda and anonymous classes can change the flag, since
        // captured locals must be effectively final. The cancel button and every final outcome set
        // it. takeWhile reads it to end polling, and onNext reads it to drop late responses.
        final boolean[] isStop = {false};

        progressDialog = CustomDialog
                .show(new OnBindView<CustomDialog>(R.layout.dialog_progress) {
                    @Override
                    public void onBind(final CustomDialog dialog, View v) {
                        mTvLeftSize = v.findViewById(R.id.tv_left_size);
                        mPbSpeed = v.findViewById(R.id.pb_task_speed);
                        mTvRate = v.findViewById(R.id.tv_progress_rate);
                        mTvLeftSize.setText(R.string.DM_Upload_Scan_Tasks);
                        // On the network path, this makes the interval stop at its next tick. On
                        // the native path, the flag is not read after this point.
                        v.findViewById(R.id.tv_btn_cancel).setOnClickListener(clicked -> {
                            isStop[0] = true;
                            dialog.dismiss();
                        });
                    }
                })
                .setMaskColor(Color.parseColor("#33000000"));

        // This branch ends with a return, so the native delete below runs only when the newer API
        // is unsupported.
        if (DeviceSupportFetcher.isSupportNetApiV2()) {
            List<String> pathList = new ArrayList<>();
            for (RecycleFileInfo recycleFileInfo : files) {
                pathList.add(recycleFileInfo.getPath());
            }
            // flatMap turns a start response with code 0 into a stream of progress queries. Any
            // other response is re-emitted unchanged, so onNext receives it as a
            // RecycleTaskResponse and reports failure. This is why the subscriber is typed to
            // Object.
            HttpServiceApi.getInstance().getFileManagerModule().getRecycleBin().deleteRecycleFiles(
                    DMCSDK.getInstance().getCloudUserInfo().getAk(),
                    DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), pathList
            ).flatMap(new Function<RecycleTaskResponse, Observable<?>>() {
                @Override
                public Observable<?> apply(RecycleTaskResponse recycleTaskResponse) {
                    if (recycleTaskResponse.getErrorCode() == 0) {
                        // poll the task progress every second until stopped
                        return Observable.interval(1L, TimeUnit.SECONDS).takeWhile(new Predicate<Long>() {
                            @Override
                            public boolean test(Long aLong) {
                                return !isStop[0];
                            }
                        }).flatMap(new Function<Long, Observable<ProgressResponse>>() {
                            @Override
                            public Observable<ProgressResponse> apply(Long aLong) {

                                // Each tick sends one query using the task id from the start
                                // response. flatMap subscribes to each query without waiting for
                                // the previous one, so slow queries can overlap.
                                return HttpServiceApi.getInstance().getFileManagerModule().getFileAdvance().queryProgress(
                                        DMCSDK.getInstance().getCloudUserInfo().getAk(),
                                        DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                        recycleTaskResponse.getData().getTaskId()
                                );
                            }
                        });
                    }
                    return Observable.just(recycleTaskResponse);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object o) {
                    if (o instanceof ProgressResponse) {
                        ProgressResponse imReadyQueueResponse = (ProgressResponse) o;
                        // Queries still in flight when polling stopped are ignored.
                        if (isStop[0]) {
                            return;
                        }
                        if (imReadyQueueResponse.getErrorCode() == 0) {
                            // Statuses 2 and 3 end the task as a success, and 0 and 1 update
                            // progress. Any other status does neither, and polling continues.
                            if (imReadyQueueResponse.getData().getStatus() == 2 || imReadyQueueResponse.getData().getStatus() == 3) {
                                // Setting the flag here ends the interval, so no further queries
                                // go out once the task has finished.
                                isStop[0] = true;
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }

                                ToastUtil.showSuccessToast(mContext, R.string.DL_Delete_Success);
                                setProgress(0, 100);

                                if (mListener != null) {
                                    mListener.onDeleteFinish(0);
                                }
                            } else if (imReadyQueueResponse.getData().getStatus() == 1 || imReadyQueueResponse.getData().getStatus() == 0) {
                                if (progressDialog != null) {
                                    int total = imReadyQueueResponse.getData().getTotal();
                                    // Integer division truncates: cur 3 of total 8 gives 300 / 8 =
                                    // 37 percent, with 5 left. A total of 0 shows 0 percent and
                                    // avoids dividing by zero.
                                    int percent = total > 0 ? imReadyQueueResponse.getData().getCur() * 100 / total : 0;
                                    // With an empty file list, the label shows 1 rather than the
                                    // server's remaining count.
                                    if (files.size() > 0) {
                                        int left = imReadyQueueResponse.getData().getTotal() - imReadyQueueResponse.getData().getCur();
                                        setProgress(left, percent);
                                    } else {
                                        setProgress(1, percent);
                                    }
                                }
                            }
                        } else {
                            // Any nonzero code from a progress query stops polling and reports -1.
                            // Codes 10116 and 20008 each get their own message, and every other
                            // code gets the generic retry message.
                            isStop[0] = true;
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            if (imReadyQueueResponse.getErrorCode() == 10116) {
                                ToastUtil.showErrorToast(mContext, R.string.DM_shareGroup_Permission_Change);
                            } else if (imReadyQueueResponse.getErrorCode() == 20008) {
                                ToastUtil.showErrorToast(mContext, R.string.DL_Toast_Operation_Been_Cancelled);
                            } else {
                                ToastUtil.showErrorToast(mContext, R.string.DL_Delete_Failed_Retry);
                            }
                            if (mListener != null) {
                                mListener.onDeleteFinish(-1);
                            }
                        }
                    }

                    // Reached only when the start request returned a nonzero code, because a
                    // successful start is replaced by the progress stream.
                    if (o instanceof RecycleTaskResponse) {
                        isStop[0] = true;
                        RecycleTaskResponse recycleTaskResponse = (RecycleTaskResponse) o;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        if (recycleTaskResponse.getErrorCode() == 10116) {
                            ToastUtil.showErrorToast(mContext, R.string.DM_shareGroup_Permission_Change);
                        } else if (recycleTaskResponse.getErrorCode() == 20008) {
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
                    // A failure of the start request or of any progress query ends the whole
                    // stream. The flag is set for consistency with the other final outcomes.
                    isStop[0] = true;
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

            return;
        }

        // Used when the newer network API is unsupported: the native task reports progress in
        // totalSize and cache units through this callback.
        task = new RecycleFileDelete(files, new RecycleFileDelete.RecycleBinProgressListener() {
            @Override
            public void onProgressChange(long totalSize, long cache) {
                System.out.println("cache = total= " + totalSize + "; already= " + cache);
                if (progressDialog != null) {
                    // 100 * cache is computed in long before dividing: totalSize 2000 with cache
                    // 500 gives 25 percent and a left value of 1500, cast to int for the label.
                    int percent = totalSize > 0 ? (int) (100 * cache / totalSize) : 0;
                    if (files.size() > 0) {
                        int left = (int) (totalSize - cache);
                        setProgress(left, percent);
                    } else {
                        setProgress(1, percent);
                    }
                }
            }
        });

        // Emits a single result code, where 0 means success. The file count is passed alongside
        // the task.
        DMNativeAPIs.getInstance().deleteRecyclerFiles(task, files.size())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Uses the same mapping as the network path: 0 is a success, 10116 and
                        // 20008 get their own messages, and anything else is a generic failure.
                        // The listener receives 0 or -1.
                        if (integer == 0) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }

                            ToastUtil.showSuccessToast(mContext, R.string.DL_Delete_Success);
                            setProgress(0, 100);

                            if (mListener != null) {
                                mListener.onDeleteFinish(0);
                            }
                        } else {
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

                    // A thrown error is reported like a nonzero code, with the generic retry
                    // message and -1 to the listener.
                    @Override
                    public void onError(Throwable e) {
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

    /**
     * Receives 0 when the delete succeeded and -1 for every kind of failure, including an error
     * code or a thrown error.
     */
    public interface OnDeleteFinishListener {
        public void onDeleteFinish(int code);
    }

    /**
     * Appends num directly to the label string and sets both the bar and the percent text. It
     * reads the view fields without a null check, so it must not run before the progress dialog
     * has bound.
     */
    public void setProgress(int num, final int percent) {
        mTvLeftSize.setText(mContext.getString(R.string.DL_Delete_File_Number_Tips) + num);
        mPbSpeed.setProgress(percent);
        mTvRate.setText(percent + "%");
    }
}
