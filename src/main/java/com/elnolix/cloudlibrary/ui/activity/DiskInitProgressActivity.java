/*
 * Runs a device disk format and shows its percentage until it ends, then opens the success or the
 * failure screen. When the device supports the V3 network API, a format request is sent and, if it
 * is accepted, its task id is polled once a second. Otherwise the SDK's device exec runs the disk
 * init and reports progress through a listener. Both paths follow one outcome rule: success waits
 * five seconds before moving on, and failure moves on at once with a code under the "DeviceStatus"
 * extra. The polling subscription is kept so that onDestroy can dispose it.
 */
package com.elnolix.cloudlibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMDeviceExec;
import com.zenribex.dmcsdk.model.DeviceStatus;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.elnolix.cloudlibrary.databinding.ActivityDiskinitProgressBinding;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.beans.diskmanage.DiskProgressResponse;
import com.elnolix.cloudlibrary.network.beans.diskmanage.DiskTaskResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.ui.base.BaseSupportActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 磁盘初始化中
 */
public class DiskInitProgressActivity extends BaseSupportActivity {
    private ActivityDiskinitProgressBinding binding;
    /**
     * Set in onSubscribe. Disposing it in onDestroy stops the once-a-second polling and drops any
     * pending request, so no callback reaches the finished activity.
     */
    private Disposable mSspFunc;
    /**
     * Created on the thread running onCreate, so the five-second delayed navigation runs on the
     * main thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDiskinitProgressBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
    }

    private void initData() {
        listenInitProgress();
    }

    /**
     * Chooses the path by API support. Either way the screen ends by starting
     * DevicePrepareSuccessActivity or DevicePrepareFailActivity and finishing itself.
     */
    public void listenInitProgress() {
        if (DeviceSupportFetcher.isSupportNetApiV3()) {
            // One-element arrays let the anonymous callbacks below change these values, since
            // captured locals must be effectively final. isStop ends polling once a final status
            // arrives. errorCode stays -1 unless the format request returned a code.
            final boolean[] isStop = {false};
            final int[] errorCode = {-1};
            HttpServiceApi.getInstance().getDiskManagerApi()
                    .formatDisk(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(),
                            DMCSDK.getInstance().getSrcToken())
                    .flatMap(new Function<DiskTaskResponse, ObservableSource<DiskProgressResponse>>() {
                        @Override
                        public ObservableSource<DiskProgressResponse> apply(DiskTaskResponse diskTaskResponse) {
                            // Progress polling starts only when the format request returned
                            // errorCode 0. A null response or any other code skips polling
                            // entirely and ends the stream with that code as its error.
                            if (diskTaskResponse != null && diskTaskResponse.getErrorCode() == 0) {
                                // 每秒查询一次进度,直到结束
                                return Observable.interval(1, TimeUnit.SECONDS)
                                        .takeWhile(new Predicate<Long>() {
                                            @Override
                                            public boolean test(Long aLong) {
                                                // Checked at each tick: once onNext or onError has
                                                // set the flag, the next tick completes the interval
                                                // instead of issuing another query.
                                                if (isStop[0]) {
                                                    return false;
                                                } else {
                                                    return true;
                                                }
                                            }
                                        })
                                        .flatMap(new Function<Long, ObservableSource<DiskProgressResponse>>() {
                                            @Override
                                            public ObservableSource<DiskProgressResponse> apply(Long aLong) {
                                                // Each tick starts its own query with the task id
                                                // from the format response. With flatMap, replies
                                                // can arrive out of order or after the stop flag is
                                                // set, which is why onNext checks the flag again.
                                                return HttpServiceApi.getInstance().getDiskManagerApi()
                                                        .queryProgress(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                                                                DMCSDK.getInstance().getConnectingDevice().getUuid(), diskTaskResponse.getData().getTaskId());
                                            }
                                        });
                            }
                            if (diskTaskResponse != null) {
                                errorCode[0] = diskTaskResponse.getErrorCode();
                            }
                            // Also reached for a null response; errorCode then stays -1 and
                            // onError reports -1.
                            return Observable.error(new IllegalStateException("error_code " + errorCode[0]));
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DiskProgressResponse>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            mSspFunc = d;
                        }

                        @Override
                        public void onNext(DiskProgressResponse response) {
                            // Drops replies to queries that were already in flight when a final
                            // status stopped polling, so a late reply cannot start a second
                            // navigation.
                            if (isStop[0]) {
                                return;
                            }
                            // Statuses 0 and 1 both count as in progress. The progress value is
                            // used as a percentage: 42 shows "42%" and sets the bar to 42.
                            if (response != null && (response.getData().getStatus() == 0 || response.getData().getStatus() == 1)) {//进行中
                                binding.txProgress.setText(response.getData().getProgress() + "%");
                                binding.formatProgress.setProgress(response.getData().getProgress());
                            } else if (response != null && response.getData().getStatus() == 2) {//成功
                                // Stopping first ends polling during the five-second wait, so no
                                // later status can reach the failure branch.
                                isStop[0] = true;
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        WaitDialog.dismiss();
                                        Intent intent = new Intent(DiskInitProgressActivity.this, DevicePrepareSuccessActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }, 5000);
                            } else {//失败
                                // A status other than 0, 1 or 2 lands here, and the response's own
                                // error code is passed on rather than errorCode[0].
                                isStop[0] = true;
                                Intent intent = new Intent(DiskInitProgressActivity.this, DevicePrepareFailActivity.class);
                                intent.putExtra("DeviceStatus", response.getErrorCode());
                                startActivity(intent);
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            isStop[0] = true;
                            Intent intent = new Intent(DiskInitProgressActivity.this, DevicePrepareFailActivity.class);
                            // A refused format request carries the device's error code as its
                            // "DeviceStatus"; a transport or stream error carries -1, so it
                            // differs from any device-reported code.
                            intent.putExtra("DeviceStatus", errorCode[0]);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Fallback for devices without V3 support. The init is handed to the SDK as a
            // DEVICE_DISK_NEED_INIT exec, and its listener drives the same screens as the polling
            // path, with no stop flag because the SDK calls back by itself.
            DMDeviceExec execStorageInit = new DMDeviceExec(DeviceStatus.DEVICE_DISK_NEED_INIT, "", "", "",
                    new DMDeviceExec.DeviceExecListener() {
                        @Override
                        public void onExecSuccess() {
                            // Same five-second pause as the polling path before the success
                            // screen.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    WaitDialog.dismiss();
                                    Intent intent = new Intent(DiskInitProgressActivity.this, DevicePrepareSuccessActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 5000);
                        }

                        @Override
                        public void onExecFailed(int errorCode) {
                            Intent intent = new Intent(DiskInitProgressActivity.this, DevicePrepareFailActivity.class);
                            intent.putExtra("DeviceStatus", errorCode);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onProgressChange(long progressTotal, long progeress) {
                            // Multiplying before dividing keeps the whole-percent result: 512 of
                            // 2048 gives 51200 / 2048 = 25.
                            int progressRate = (int) (progeress * 100 / progressTotal);
                            binding.txProgress.setText(progressRate + "%");
                            binding.formatProgress.setProgress(progressRate);
                        }
                    });
            // The SDK call receives only the part of ServerProperty's host string before the first
            // colon, so "host:8080" gives "host". When no host is set, the empty string is passed.
            String ip = "";
            if (ServerProperty.getHost() != null) {
                String hostStr[] = ServerProperty.getHost().split(":");
                ip = hostStr[0];
            }
            DMCSDK.getInstance().startCloudDeviceExec(ip, execStorageInit);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null on the fallback path, which keeps no subscription in this activity.
        if (mSspFunc != null) {
            mSspFunc.dispose();
        }
    }
}
