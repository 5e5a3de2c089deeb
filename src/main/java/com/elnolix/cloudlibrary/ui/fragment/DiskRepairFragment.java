/*
 * Runs a disk repair on the connected device and shows a spinning status view until it finishes,
 * then shows success or failure and goes back one second later. onViewCreated reads the DMStorage
 * passed through newInstance, starts two rotating icons and picks one of two paths. When
 * DeviceSupportFetcher reports the v2 network API, it posts a repair request and polls that task's
 * progress every second through RxJava; otherwise it hands a DMDeviceExec listener to the device
 * SDK. Both paths end in the same result layout, toast and delayed back navigation, and only
 * success posts a DiskRepairEvent on EventBus.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMDeviceExec;
import com.zenribex.dmcsdk.model.DMStorage;
import com.zenribex.dmcsdk.model.DeviceStatus;
import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentDiskRepairBinding;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.beans.diskmanage.DiskProgressResponse;
import com.elnolix.cloudlibrary.network.beans.diskmanage.DiskTaskResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Create it through newInstance: onViewCreated reads its storage from the arguments bundle.
 */
public class DiskRepairFragment extends BaseSupportFragment {

    /**
     * View binding inflated in setContentView; every result callback below writes into it.
     */
    private FragmentDiskRepairBinding binding;
    /**
     * Subscription of the v2 repair-and-poll chain, captured in onSubscribe so onDestroyView can
     * stop the one-second polling. It stays null on the SDK path.
     */
    private Disposable mDsRepair;

    /**
     * Stores the disk under the "STORAGE_INFO" key, the same key onViewCreated reads back.
     */
    public static DiskRepairFragment newInstance(DMStorage dmStorage) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("STORAGE_INFO", dmStorage);
        DiskRepairFragment diskRepairFragment = new DiskRepairFragment();
        diskRepairFragment.setArguments(bundle);
        return diskRepairFragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false because the fragment framework attaches the returned root view
        // itself.
        binding = FragmentDiskRepairBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.tbDiskRepair.hideBackLayout();

        // The loading layout shows first; every outcome below hides it and shows layoutResult
        // instead.
        binding.layoutLoading.setVisibility(View.VISIBLE);
        // Two separate Animation instances are loaded so each icon runs its own rotation. The
        // linear interpolator keeps the spin at constant speed instead of easing in and out on
        // each cycle.
        Animation animation1 = AnimationUtils.loadAnimation(_mActivity, R.anim.title_loading_circle_anim);
        Animation animation2 = AnimationUtils.loadAnimation(_mActivity, R.anim.title_loading_circle_anim);
        LinearInterpolator lin = new LinearInterpolator();
        animation1.setInterpolator(lin);
        animation2.setInterpolator(lin);

        binding.ivStatusIcon1.startAnimation(animation1);
        binding.ivStatusIcon2.startAnimation(animation2);

        // Relies on newInstance having put the storage under this key.
        DMStorage storage = getArguments().getParcelable("STORAGE_INFO");

        // Built before the path is chosen but started only on the SDK path at the end. The disk id
        // becomes a string by concatenation with an empty string.
        DMDeviceExec dmDeviceExec = new DMDeviceExec(DeviceStatus.DEVICE_DISK_REPAIR, storage.getDev(), storage.getDiskId() + "", storage.getNickname(), new DMDeviceExec.DeviceExecListener() {
            // Swaps the spinner for the result view, stops both rotations, hides the second icon
            // and turns the first into the success mark. Black text marks success; onExecFailed
            // uses red.
            @Override
            public void onExecSuccess() {
                binding.layoutLoading.setVisibility(View.GONE);
                binding.layoutResult.setVisibility(View.VISIBLE);
                binding.tvStatusTip.setText(R.string.DL_Toast_Disk_Repair_Done);
                binding.tvStatusTip.setTextColor(ContextCompat.getColor(_mActivity,R.color.black_33));
                binding.ivStatusIcon2.clearAnimation();
                binding.ivStatusIcon2.setVisibility(View.GONE);
                binding.ivStatusIcon1.clearAnimation();
                binding.ivStatusIcon1.setImageDrawable(ContextCompat.getDrawable(_mActivity,R.drawable.icon_disk_oper_success));

                ToastUtil.showSuccessToast(_mActivity, R.string.DL_Toast_Disk_Repair_Done);
                // After one second the event is posted even if the fragment has been detached.
                // Navigating back happens only while isAdded is true, because _mActivity may no
                // longer host this fragment.
                CloudSdk.getInstance().getMainHandler().postDelayed(() -> {
                    EventBus.getDefault().post(new CloudEvent.DiskRepairEvent());

                    if (!isAdded()) {
                        return;
                    }

                    _mActivity.onBackPressedSupport();
                }, 1000);
            }

            // Progress is only printed; the spinner stays until success or failure.
            @Override
            public void onProgressChange(long current, long progress) {
                System.out.println("repair disk:" + progress);
            }

            // Same result view as success, but with the failure text in red and no EventBus post,
            // so DiskRepairEvent listeners hear only of successful repairs.
            @Override
            public void onExecFailed(int code) {
                binding.layoutLoading.setVisibility(View.GONE);
                binding.layoutResult.setVisibility(View.VISIBLE);
                binding.tvStatusTip.setText(R.string.DL_Device_Disk_Repair_Fail);
                binding.tvStatusTip.setTextColor(ContextCompat.getColor(_mActivity,R.color.red_da291c));
                binding.ivStatusIcon2.clearAnimation();
                binding.ivStatusIcon2.setVisibility(View.GONE);
                binding.ivStatusIcon1.clearAnimation();
                binding.ivStatusIcon1.setImageDrawable(ContextCompat.getDrawable(_mActivity,R.drawable.icon_disk_oper_failed));

                ToastUtil.showErrorToast(_mActivity, R.string.DL_Device_Disk_Repair_Fail);
                CloudSdk.getInstance().getMainHandler().postDelayed(() -> {
                    if (!isAdded()) {
                        return;
                    }

                    _mActivity.onBackPressedSupport();
                }, 1000);
            }
        });

        // On the v2 path, repairDisk starts a task on the device and its task id is then polled.
        // The else branch uses the SDK instead.
        if (DeviceSupportFetcher.isSupportNetApiV2()) {

            // A one-element array lets the anonymous filter and observer share a mutable stop
            // flag. Once set, the filter drops further ticks and onNext ignores late responses.
            final boolean[] isStop = {false};

            // Authenticates with the user's ak, the connected device's uuid and the source token,
            // and passes the disk's dev and isSysDisk flag.
            HttpServiceApi
                    .getInstance()
                    .getDiskManagerApi()
                    .repairDisk(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), storage.getDev(), storage.getIsSysDisk())
                    .flatMap(new Function<DiskTaskResponse, ObservableSource<DiskProgressResponse>>() {
                        @Override
                        public ObservableSource<DiskProgressResponse> apply(DiskTaskResponse response) {

                            // Error code 0 means the repair task was accepted, so its taskId is
                            // polled; any other code skips polling entirely.
                            if (response.getErrorCode() == 0) {

                                // poll the task progress every second until a final state is reached
                                return Observable
                                        .interval(1, TimeUnit.SECONDS)
                                        .filter(new Predicate<Long>() {
                                            // Ticks start one second after subscription. Once
                                            // isStop is set no further queryProgress calls are
                                            // made, though the interval keeps ticking until it is
                                            // disposed.
                                            @Override
                                            public boolean test(Long second) {
                                                return !isStop[0];
                                            }
                                        }).flatMap(new Function<Long, ObservableSource<? extends DiskProgressResponse>>() {
                                            // Each surviving tick issues its own queryProgress
                                            // call. flatMap merges the replies, so a slow reply
                                            // can arrive after a later one.
                                            @Override
                                            public ObservableSource<? extends DiskProgressResponse> apply(Long second) {
                                                return HttpServiceApi
                                                        .getInstance()
                                                        .getDiskManagerApi()
                                                        .queryProgress(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), response.getData().getTaskId());
                                            }
                                        });
                            }

                            return Observable.just(null);
                        }
                    })
                    .compose(provider.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DiskProgressResponse>() {
                        // Keeps the disposable so onDestroyView can end polling as well as the
                        // lifecycle binding.
                        @Override
                        public void onSubscribe(Disposable d) {
                            mDsRepair = d;
                        }

                        @Override
                        public void onNext(DiskProgressResponse response) {
                            // Drops replies already in flight when a final state was reached, so
                            // the result view and toast appear once.
                            if (isStop[0]) {
                                return;
                            }
                            // Status 0 or 1 only logs and polling continues; 2 or 3 is handled as
                            // success; any other status, or a null response, is handled as
                            // failure. For example, replies of 0, 1, 1 then 3 print three log
                            // lines and then show the success view.
                            if (response != null && (response.getData().status == 0 || response.getData().status == 1)) {
                                System.out.println("repair disk:" + response.getData().getProgress());
                            } else if (response != null && (response.getData().status == 2 || response.getData().getStatus() == 3)) {

                                // Set first so later ticks stop querying and late replies are
                                // ignored.
                                isStop[0] = true;

                                binding.layoutLoading.setVisibility(View.GONE);
                                binding.layoutResult.setVisibility(View.VISIBLE);
                                binding.tvStatusTip.setText(R.string.DL_Toast_Disk_Repair_Done);
                                binding.tvStatusTip.setTextColor(_mActivity.getResources().getColor(R.color.black_33));
                                binding.ivStatusIcon2.clearAnimation();
                                binding.ivStatusIcon2.setVisibility(View.GONE);
                                binding.ivStatusIcon1.clearAnimation();
                                binding.ivStatusIcon1.setImageDrawable(ContextCompat.getDrawable(requireContext(),R.drawable.icon_disk_oper_success));

                                ToastUtil.showSuccessToast(_mActivity, R.string.DL_Toast_Disk_Repair_Done);

                                // Same one-second delay as onExecSuccess: the event is posted
                                // first and back navigation waits for isAdded.
                                CloudSdk.getInstance().getMainHandler().postDelayed(() -> {
                                    EventBus.getDefault().post(new CloudEvent.DiskRepairEvent());
                                    if (!isAdded()) {
                                        return;
                                    }
                                    _mActivity.onBackPressedSupport();
                                }, 1000);

                            } else {

                                isStop[0] = true;

                                binding.layoutLoading.setVisibility(View.GONE);
                                binding.layoutResult.setVisibility(View.VISIBLE);
                                binding.tvStatusTip.setText(R.string.DL_Device_Disk_Repair_Fail);
                                binding.tvStatusTip.setTextColor(_mActivity.getResources().getColor(R.color.red_da291c));
                                binding.ivStatusIcon2.clearAnimation();
                                binding.ivStatusIcon2.setVisibility(View.GONE);
                                binding.ivStatusIcon1.clearAnimation();
                                binding.ivStatusIcon1.setImageDrawable(ContextCompat.getDrawable(requireContext(),R.drawable.icon_disk_oper_failed));

                                ToastUtil.showErrorToast(_mActivity, R.string.DL_Device_Disk_Repair_Fail);
                                // new Handler() binds to the current thread's looper, which is the
                                // main thread here because of observeOn.
                                new Handler().postDelayed(() -> {
                                    if (!isAdded()) {
                                        return;
                                    }
                                    _mActivity.onBackPressedSupport();
                                }, 1000);
                            }
                        }

                        // Network or stream errors lead to the same failure screen as a failed
                        // status, and setting the flag stops further polling ticks.
                        @Override
                        public void onError(Throwable e) {

                            isStop[0] = true;

                            binding.layoutLoading.setVisibility(View.GONE);
                            binding.layoutResult.setVisibility(View.VISIBLE);
                            binding.tvStatusTip.setText(R.string.DL_Device_Disk_Repair_Fail);
                            binding.tvStatusTip.setTextColor(_mActivity.getResources().getColor(R.color.red_da291c));
                            binding.ivStatusIcon2.clearAnimation();
                            binding.ivStatusIcon2.setVisibility(View.GONE);
                            binding.ivStatusIcon1.clearAnimation();
                            binding.ivStatusIcon1.setImageDrawable(ContextCompat.getDrawable(requireContext(),R.drawable.icon_disk_oper_failed));

                            ToastUtil.showErrorToast(_mActivity, R.string.DL_Device_Disk_Repair_Fail);
                            new Handler().postDelayed(() -> {
                                if (!isAdded()) {
                                    return;
                                }
                                _mActivity.onBackPressedSupport();
                            }, 1000);
                        }

                        // Results are handled in onNext and onError, so nothing is needed here.
                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // The SDK path takes the host without its port: a value of the form host:port yields
            // just host. With no host set, an empty string is passed.
            String ip = ServerProperty.getHost() != null ? ServerProperty.getHost().split(":")[0] : "";
            DMCSDK.getInstance().startCloudDeviceExec(ip, dmDeviceExec);
        }
    }

    /**
     * Disposes the polling chain when the view is destroyed; on the SDK path mDsRepair is null and
     * this step is skipped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (null != mDsRepair)
            mDsRepair.dispose();
    }

}
