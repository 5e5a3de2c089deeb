/*
 * Reboots or shuts down the connected device through the device-manager API, optionally after a
 * confirmation dialog. execute picks the path; operateDevice shows a loading dialog and sends the
 * request with the user's ak, the device uuid and the source token, and a zero error code starts
 * startTimer's countdown. Reboot waits 60 seconds behind a progress dialog and shutdown waits 15
 * seconds behind the loading dialog. When the countdown ends, the host activity is finished if it
 * is a CloudContainerActivity and end events go out on EventBus; destroy cancels a running
 * countdown so none of that happens.
 */
package com.elnolix.cloudlibrary.task;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenribex.dmcsdk.DMCSDK;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.ui.activity.CloudContainerActivity;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备开关机
 */
public class ShutDownRebootTask {
    /**
     * Task types for the constructor; execute treats any value other than TASK_REBOOT, 0 included,
     * as shutdown.
     */
    public static final int TASK_REBOOT = 1;
    public static final int TASK_SHUTDOWN = 2;

    /**
     * When set by skipWarnTip, execute sends the request at once instead of asking first.
     */
    private boolean mSkipWarnTip;
    /**
     * Non-null while a countdown runs; startTimer does nothing in that state, and onFinish or
     * destroy set it back to null.
     */
    private CountDownTimer countDownTimer;
    private TextView mProgressText;
    private ProgressBar mPbSpeed;

    private TextView mDialogText;
    /**
     * Holds only the most recently shown loading dialog, so dismissLoading can close just that
     * one.
     */
    private CustomDialog mLoadingDialog;
    private int mTaskType;

    /**
     * Assigned only on the reboot path, which is also the only path that dismisses it.
     */
    private CustomDialog mProgressDialog;

    private Fragment mFragment;

    public ShutDownRebootTask(Fragment fragment, int taskType) {
        mFragment = fragment;
        mTaskType = taskType;
    }

    /**
     * Returns this so it can be chained before execute.
     */
    public ShutDownRebootTask skipWarnTip() {
        mSkipWarnTip = true;
        return this;
    }

    public void execute() {
        if (mTaskType == TASK_REBOOT) {
            if (mSkipWarnTip) {
                operateDevice(true);
            } else {
                showOperateDialog(true);
            }
        } else {
            if (mSkipWarnTip) {
                operateDevice(false);
            } else {
                showOperateDialog(false);
            }
        }

    }

    /**
     * The dialog cannot be cancelled by back or outside taps, so the user must pick confirm or
     * cancel; confirm starts the request before the dialog closes.
     */
    private void showOperateDialog(boolean isReboot) {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                if (isReboot) {
                    TextView title = v.findViewById(R.id.tv_title);
                    title.setText(R.string.DL_Restart_Device);
                    TextView tip = v.findViewById(R.id.tv_warn_tip);
                    tip.setText(R.string.DL_Restart_Device_Tip);
                } else {
                    TextView title = v.findViewById(R.id.tv_title);
                    title.setText(R.string.DL_Close_Device);
                    TextView tip = v.findViewById(R.id.tv_warn_tip);
                    tip.setText(R.string.DL_Close_Device_Tip);
                }

                View ok = v.findViewById(R.id.tv_btn_comfirm);
                ok.setOnClickListener(view -> {
                    operateDevice(isReboot);
                    dialog.dismiss();
                });

                View cancle = v.findViewById(R.id.tv_btn_cancel);
                cancle.setOnClickListener(view -> dialog.dismiss());
            }
        }).setMaskColor(Color.parseColor("#33000000")).setCancelable(false);
    }

    /**
     * The two branches differ only in the endpoint; their results are handled the same way.
     */
    private void operateDevice(boolean isReboot) {
        showLoading(com.elnolix.cloudlibrary.R.string.DL_Toast_Operating);
        if (isReboot) {
            HttpServiceApi.getInstance().getDeviceManagerModule().reboot(
                    DMCSDK.getInstance().getCloudUserInfo().getAk(),
                    DMCSDK.getInstance().getConnectingDevice().getUuid(),
                    DMCSDK.getInstance().getSrcToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            // On success the loading dialog is left up here: startTimer closes it
                            // at once for reboot, while for shutdown it stays until the countdown
                            // ends.
                            if (baseResponse.getErrorCode() != 0) {
                                dismissLoading();
                                ToastUtil.showErrorToast(mFragment.requireContext(), R.string.DL_Toast_Operate_Fail);
                            } else {
                                startTimer(isReboot);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport errors close the loader and show the same failure toast as
                            // a non-zero code.
                            dismissLoading();
                            ToastUtil.showErrorToast(mFragment.requireContext(), R.string.DL_Toast_Operate_Fail);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            HttpServiceApi.getInstance().getDeviceManagerModule().shutdown(
                    DMCSDK.getInstance().getCloudUserInfo().getAk(),
                    DMCSDK.getInstance().getConnectingDevice().getUuid(),
                    DMCSDK.getInstance().getSrcToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if (baseResponse.getErrorCode() != 0) {
                                dismissLoading();
                                ToastUtil.showErrorToast(mFragment.requireContext(), R.string.DL_Toast_Operate_Fail);
                            } else {
                                startTimer(isReboot);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoading();
                            ToastUtil.showErrorToast(mFragment.requireContext(), R.string.DL_Toast_Operate_Fail);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    /**
     * The null check means a second success while a countdown runs starts no new timer. Ticks come
     * every 1000 ms; for reboot each tick turns elapsed time into seconds, e.g. 45000 ms left
     * gives (60000 - 45000) / 1000 = 15.
     */
    private void startTimer(boolean isReboot) {
        if (countDownTimer == null) {
            long totalTime = 15000;
            if (isReboot) {
                dismissLoading();
                totalTime = 60000;
                showRebootProgressDialog();
            }
            countDownTimer = new CountDownTimer(totalTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (isReboot) {
                        // This 60000 must match the reboot totalTime, or the elapsed seconds drift
                        // from the bar's max of 60.
                        setProgress((int) ((60000 - millisUntilFinished) / 1000));
                    }
                }

                @Override
                public void onFinish() {
                    // Cleared first so a later success can start a fresh countdown.
                    countDownTimer = null;
                    dismissLoading();

                    // requireActivity throws if the fragment is no longer attached when the
                    // countdown ends.
                    if (mFragment.requireActivity() instanceof CloudContainerActivity) {
                        mFragment.requireActivity().finish();
                    }

                    // ShutDownRebootEndEvent is posted for both task types; the device switch
                    // event only follows a reboot and carries the device still held as connecting.
                    EventBus.getDefault().post(new CloudEvent.ShutDownRebootEndEvent());
                    if (isReboot) {
                        mProgressDialog.dismiss();
                        EventBus.getDefault().post(new CloudEvent.SwitchDeviceEvent(DMCSDK.getInstance().getConnectingDevice()));
                    }

                }
            };
            countDownTimer.start();
        }
    }

    private void showRebootProgressDialog() {
        mProgressDialog = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_progress_no_btn) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                mDialogText = v.findViewById(R.id.dialog_msg);
                mDialogText.setText(R.string.DL_Toast_Rebooting);
                mProgressText = v.findViewById(R.id.dialog_progress_num);
                mPbSpeed = v.findViewById(R.id.dialog_progress);
                mProgressText.setVisibility(View.VISIBLE);
                mPbSpeed.setVisibility(View.VISIBLE);
                // A max of 60 gives one bar step per second of the 60-second reboot countdown.
                mPbSpeed.setMax(60);
            }
        }).setMaskColor(Color.parseColor("#33000000")).setCancelable(false);
    }

    private void setProgress(int progress) {
        mDialogText.setText(R.string.DL_Toast_Rebooting);
        // Integer percentage of the bar: 15 seconds gives 15 * 100 / 60 = 25%. The views must
        // already be bound by showRebootProgressDialog.
        mProgressText.setText(progress * 100 / mPbSpeed.getMax() + "%");
        mPbSpeed.setProgress(progress);
    }

    /**
     * Titled variant used by operateDevice; unlike the untitled one it sets neither cancelable nor
     * a mask color.
     */
    public void showLoading(int res) {
        mLoadingDialog = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.layout_wait_dialog) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView title = v.findViewById(R.id.title);
                title.setVisibility(View.VISIBLE);
                title.setText(res);
            }
        });
    }

    /**
     * Untitled variant: cancelable and with a transparent mask.
     */
    public void showLoading() {
        mLoadingDialog = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.layout_wait_dialog) {
            @Override
            public void onBind(CustomDialog dialog, View v) {

            }
        }).setCancelable(true).setMaskColor(Color.TRANSPARENT);
    }

    public void dismissLoading() {
        // Guards against a call before any loading dialog was shown and against a second dismiss,
        // as when onFinish runs after startTimer already closed it for reboot.
        if (mLoadingDialog != null && mLoadingDialog.isShow()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Cancels the pending countdown.
     */
    public void destroy() {
        // CountDownTimer.cancel stops further ticks and onFinish, so no activity finish or events
        // follow; clearing the field lets startTimer run again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
