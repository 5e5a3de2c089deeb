/*
 * Shows the connected device's mounted disks and lets an admin pick one from a bottom sheet to
 * repair or safely eject. getDiskList runs when the view is created and caches the filtered disks
 * in mStorageInfo. It loads them over HTTP when NetApiV1 is supported, or through a native SDK
 * call otherwise. showDialog and showComfirmDialog only read that cache, so a tap before a
 * successful load just shows a failure toast. Repair opens DiskRepairFragment, while eject either
 * starts an HTTP task and polls its progress each second or runs a DMDeviceExec job through the
 * SDK.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMDeviceExec;
import com.zenribex.dmcsdk.model.DMStorage;
import com.zenribex.dmcsdk.model.DMStorageInfo;
import com.zenribex.dmcsdk.model.DeviceStatus;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.FragmentDiskManagementBinding;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.beans.diskmanage.DiskListResponse;
import com.elnolix.cloudlibrary.network.beans.diskmanage.DiskProgressResponse;
import com.elnolix.cloudlibrary.network.beans.diskmanage.DiskTaskResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.ui.adapter.BottomDialogDeviceAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerItemCallback;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DiskManagementFragment extends BaseSupportFragment {

    /**
     * Set in setContentView and used by onViewCreated to reach the toolbar and clickable rows.
     */
    private FragmentDiskManagementBinding binding;

    /**
     * Cached, already filtered disk list read by both dialogs. It is null until a load succeeds
     * and is replaced on each successful load. A failed load (non-zero error_code or onError)
     * leaves the previous value in place.
     */
    private DMStorageInfo mStorageInfo;
    /**
     * Subscription of the most recent HTTP eject poll, overwritten by each new eject. onNext
     * disposes it to stop polling, and onDestroyView disposes it when the view goes away.
     */
    private Disposable mDsEject;

    /**
     * Action codes carried from the row click through showDialog into showComfirmDialog. There,
     * any value other than TYPE_REPAIR is handled as an eject.
     */
    private final static int TYPE_REPAIR = 1;
    private final static int TYPE_UNMOUNT = 2;

    /**
     * No arguments are put in the Bundle and none are read back, so every instance starts the same
     * way.
     */
    public static DiskManagementFragment newInstance() {
        Bundle args = new Bundle();
        DiskManagementFragment fragment = new DiskManagementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // The inflated view is not attached to the container here; it is returned so the base
        // fragment can place it.
        binding = FragmentDiskManagementBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        binding.tbDiskManage.setBackListener(v -> _mActivity.onBackPressedSupport());
        binding.rlDiskStatusInfo.setVisibility(View.GONE);
        // Admin rights are checked at click time against the current cloud user, so a non-admin
        // sees a toast and no dialog opens.
        binding.rlDiskRepairTool.setOnClickListener(v -> {
            if (DMCSDK.getInstance().getCloudUserInfo().isAdmin) {
                showDialog(TYPE_REPAIR);
            } else {
                ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_No_Rights_To_Manage);
            }
        });

        binding.rlDiskLogout.setOnClickListener(v -> {
            if (DMCSDK.getInstance().getCloudUserInfo().isAdmin) {
                showDialog(TYPE_UNMOUNT);
            } else {
                ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_No_Rights_To_Manage);
            }
        });

        // Within this class the disk list is loaded only here, once per view creation; nothing
        // reloads it after an eject.
        getDiskList();
    }

    private void getDiskList() {
        // Both branches call dismissLoading in onNext and in onError; onComplete leaves the
        // loading indicator alone.
        showLoading();
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            // The request passes the user's access key, the connected device's uuid and the source
            // token. It is bound to the fragment lifecycle, runs on the io scheduler and delivers
            // results on the main thread.
            HttpServiceApi.getInstance().getDeviceManagerModule().getDiskList(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                    DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken()).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DiskListResponse>() {

                @Override
                public void onNext(DiskListResponse diskListResponse) {
                    dismissLoading();
                    // Only error_code 0 builds a new list; any other code shows the failure toast
                    // and keeps the old cache.
                    if (diskListResponse.getError_code() == 0) {
                        List<DMStorage> storages = new ArrayList<>();
                        for (int i = 0; i < diskListResponse.getData().getDisk_list().size(); i++) {
                            DiskListResponse.DataBean.DiskListBean diskListBean = diskListResponse.getData().getDisk_list().get(i);
                            DMStorage dmStorage = new DMStorage();
                            dmStorage.setDev(diskListBean.getDev());
                            dmStorage.setDiskId(diskListBean.getId());
                            // Auth is not copied from the response and is set to -1 for every
                            // disk.
                            dmStorage.setAuth(-1);
                            dmStorage.setDiskType(diskListBean.getDisk_type());
                            dmStorage.setFsType(diskListBean.getFs_type());
                            dmStorage.setFreeSize(diskListBean.getFree_capacity());
                            dmStorage.setIsExtDisk(diskListBean.getIs_external_disk());
                            dmStorage.setIsFormatted(diskListBean.getIs_format());
                            dmStorage.setIsMounted(diskListBean.getIs_mount());
                            dmStorage.setIsSysDisk(diskListBean.getIs_system_disk());
                            dmStorage.setRw(diskListBean.getRw_status());
                            dmStorage.setName(diskListBean.getName());
                            dmStorage.setNickname(diskListBean.getNick_name());
                            dmStorage.setTotal(diskListBean.getTotal_capacity());
                            // Only mounted disks are kept. For example, take a mounted data disk,
                            // a mounted system disk and an unmounted disk. With NetApiV4 the first
                            // two are listed; without it, only the data disk is listed.
                            if (diskListBean.getIs_mount() == 1) {
                                // 判断系统盘，支持 NetApiV4 时保留系统盘，否则不列出系统盘
                                if (DeviceSupportFetcher.isSupportNetApiV4()) {
                                    storages.add(dmStorage);
                                } else if (diskListResponse.getData().getDisk_list().get(i).getIs_system_disk() == 1) {
                                    // 移除系统盘
                                    continue;
                                } else {
                                    storages.add(dmStorage);
                                }
                            }
                        }
                        // The list is wrapped in a new DMStorageInfo, so the dialogs never see a
                        // half-built list.
                        mStorageInfo = new DMStorageInfo(storages);
                    } else {
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Disk_List_Get_Fail);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    dismissLoading();
                    ToastUtil.showErrorToast(_mActivity, R.string.DL_Disk_List_Get_Fail);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onSubscribe(Disposable disposable) {
                }

            });
        } else {
            // The native call runs inside subscribe, so subscribeOn(io) keeps it off the main
            // thread. The emitter sends one value and then completes.
            Observable.create(new ObservableOnSubscribe<DMStorageInfo>() {
                @Override
                public void subscribe(ObservableEmitter<DMStorageInfo> emitter) throws Exception {
                    emitter.onNext(DMNativeAPIs.getInstance().nativeGetStorageInfo());
                    emitter.onComplete();
                }
            }).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DMStorageInfo>() {

                @Override
                public void onSubscribe(Disposable disposable) {
                }

                @Override
                public void onNext(DMStorageInfo storageInfo) {
                    dismissLoading();
                    if (storageInfo != null) {
                        List<DMStorage> storages = new ArrayList<>();
                        for (int i = 0; i < storageInfo.getStorages().size(); i++) {
                            DMStorage storage = storageInfo.getStorages().get(i);
                            // This branch always drops system disks and unmounted disks, whatever
                            // the NetApiV4 support.
                            if (storage.getIsMounted() == 1 && storage.getIsSysDisk() != 1) {
                                storages.add(storage);
                            }
                        }
                        mStorageInfo = new DMStorageInfo(storages);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    dismissLoading();
                    ToastUtil.showErrorToast(_mActivity, R.string.DL_Disk_List_Get_Fail);
                }

                @Override
                public void onComplete() {
                }

            });
        }
    }

    private void showDialog(int type) {
        // A null cache means no load has succeeded yet, so the disk-list failure toast is shown
        // instead of an empty sheet.
        if (mStorageInfo == null) {
            ToastUtil.showErrorToast(_mActivity, R.string.DL_Disk_List_Get_Fail);
            return;
        }
        if (mStorageInfo.getStorages() == null || mStorageInfo.getStorages().size() == 0) {
            ToastUtil.showErrorToast(_mActivity, R.string.DL_No_Disk_Choose);
            return;
        }

        // A list whose only entry is a system disk is treated as having nothing to choose. Only
        // the NetApiV4 HTTP path can keep system disks, so only it can reach this case.
        if (mStorageInfo.getStorages() != null && mStorageInfo.getStorages().size() == 1 && mStorageInfo.getStorages().get(0).getIsSysDisk() == 1) {
            ToastUtil.showErrorToast(_mActivity, R.string.DL_No_Disk_Choose);
            return;
        }
        // The bottom sheet uses a translucent dark mask, sits at the bottom of the screen and can
        // be cancelled by the user.
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_bottom_list) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                XRecyclerView xrvDialogList = v.findViewById(R.id.xrv_dialog_list);
                BottomDialogDeviceAdapter bottomDialogDeviceAdapter = new BottomDialogDeviceAdapter(_mActivity);
                // The adapter gets the cached list itself, so the rows match exactly what the
                // guards above checked.
                bottomDialogDeviceAdapter.setData(mStorageInfo.getStorages());
                xrvDialogList.setAdapter(bottomDialogDeviceAdapter);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(_mActivity);
                mLayoutManager.setOrientation(RecyclerView.VERTICAL);
                xrvDialogList.setLayoutManager(mLayoutManager);
                bottomDialogDeviceAdapter.setRecItemClick(new RecyclerItemCallback<DMStorage, RecyclerView.ViewHolder>() {
                    @Override
                    public void onItemClick(int position, DMStorage model, int tag, RecyclerView.ViewHolder holder) {
                        super.onItemClick(position, model, tag, holder);
                        // The sheet is closed before acting, so the toast or confirmation dialog
                        // appears on its own.
                        dialog.dismiss();
                        // Any system disk gets the not-supported toast for both repair and eject;
                        // only other disks reach the confirmation dialog.
                        if (model.getIsSysDisk() == 1 || (model.getIsSysDisk() == 1 && type == 2)) {
                            ToastUtil.showErrorToast(_mActivity, R.string.DL_System_Not_Support);
                        } else {
                            showComfirmDialog(type, model);
                        }
                    }
                });
                TextView tvTitle = v.findViewById(R.id.tv_title);
                // The same layout serves both actions; only the title changes with type.
                tvTitle.setText(type == TYPE_REPAIR ? R.string.DL_Device_Fix_Disk_Selected_Prompt : R.string.DL_Device_Eject_Disk_Selected_Prompt);
            }
        }).setMaskColor(Color.parseColor("#33000000")).setAlign(CustomDialog.ALIGN.BOTTOM).setCancelable(true);
    }

    /**
     * Builds a confirmation sheet whose note has the disk nickname formatted into a localized
     * template. Its button either opens the repair screen or starts the eject, then closes the
     * sheet.
     */
    public void showComfirmDialog(int type, DMStorage storage) {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_bottom_confirm) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                String showText;
                String btString;
                if (type == TYPE_REPAIR) {
                    showText = String.format(getString(R.string.DL_Device_Disk_Fix_Note), storage.getNickname());
                    btString = getString(R.string.DL_Device_Disk_Repair_Start);
                } else {
                    showText = String.format(getString(R.string.DL_Device_Disk_Eject_Note), storage.getNickname());
                    btString = getString(R.string.DL_Device_Disk_Eject_Safely);
                }

                TextView tvTitle = v.findViewById(R.id.tv_title);
                tvTitle.setText(showText);
                TextView tvRepair = v.findViewById(R.id.tv_repair_confirm);
                tvRepair.setText(btString);
                v.findViewById(R.id.tv_repair_confirm).setOnClickListener(v1 -> {
                    if (type == TYPE_REPAIR) {
                        // The chosen DMStorage is passed to the repair fragment, which is pushed
                        // on top of this one.
                        start(DiskRepairFragment.newInstance(storage));
                    } else {
                        startEject(storage);
                    }
                    dialog.dismiss();
                });

            }
        }).setMaskColor(Color.parseColor("#33000000")).setAlign(CustomDialog.ALIGN.BOTTOM).setCancelable(true);
    }

    /**
     * 开始弹卸磁盘
     */
    private void startEject(DMStorage storage) {
        // The wait dialog stays up until a terminal result in either branch. In the HTTP branch
        // that is status 2, another status or onError; in the SDK branch it is onExecSuccess or
        // onExecFailed.
        WaitDialog.show(_mActivity, R.string.DL_Toast_Operating);
        if (DeviceSupportFetcher.isSupportNetApiV3()) {
            // A one-element array gives a mutable flag that both the takeWhile predicate and the
            // observer can read and set from their anonymous classes.
            final boolean[] isStop = {false};
            // The eject call returns a task response, and flatMap turns it into a stream of
            // progress responses for that task's id.
            HttpServiceApi.getInstance().getDiskManagerApi().eject(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), storage.getDev()).flatMap(new Function<DiskTaskResponse, ObservableSource<DiskProgressResponse>>() {
                @Override
                public ObservableSource<DiskProgressResponse> apply(DiskTaskResponse response) {
                    if (response.getErrorCode() == 0) {
                        // 每秒查询一次进度，直到 isStop 被置位
                        return Observable.interval(1, TimeUnit.SECONDS).takeWhile(new Predicate<Long>() {
                            @Override
                            public boolean test(Long aLong) {
                                return !isStop[0];
                            }
                        }).flatMap(new Function<Long, ObservableSource<DiskProgressResponse>>() {
                            @Override
                            public ObservableSource<DiskProgressResponse> apply(Long aLong) {
                                return HttpServiceApi.getInstance().getDiskManagerApi().queryProgress(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), response.getData().getTaskId());
                            }
                        });
                    }
                    return Observable.just(null);
                }
            }).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DiskProgressResponse>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    // Keeping the disposable lets onNext stop the interval and drop pending
                    // queries as soon as a final status arrives.
                    mDsEject = disposable;
                }

                @Override
                public void onNext(DiskProgressResponse diskProgressResponse) {
                    // Results that arrive after a final status has been handled are ignored, so no
                    // second toast is shown.
                    if (isStop[0]) {
                        return;
                    }
                    // Status 0 or 1 keeps polling and only prints the progress. Status 2 means
                    // done, and anything else means failure. For example, statuses 0, 1, 1, 2 poll
                    // four times and then show the success toast.
                    if (diskProgressResponse != null && (diskProgressResponse.getData().status == 0 || diskProgressResponse.getData().status == 1)) {
                        System.out.println("repair disk:" + diskProgressResponse.getData().getProgress());
                    } else if (diskProgressResponse != null && diskProgressResponse.getData().status == 2) {
                        // Setting the flag and disposing together means no further tick passes
                        // takeWhile and no in-flight result reaches this observer.
                        isStop[0] = true;
                        if (mDsEject != null) {
                            mDsEject.dispose();
                        }
                        WaitDialog.dismiss();
                        ToastUtil.showSuccessToast(_mActivity, R.string.DL_Toast_Operate_Done);
                    } else {
                        isStop[0] = true;
                        if (mDsEject != null) {
                            mDsEject.dispose();
                        }
                        WaitDialog.dismiss();
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // After onError the stream has already ended, so only the flag, the dialog and
                    // the toast need handling here.
                    isStop[0] = true;
                    WaitDialog.dismiss();
                    ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                }

                @Override
                public void onComplete() {
                }

            });
        } else {
            // Devices without NetApiV3 eject through an SDK job. It takes the device path, the
            // disk id as a string and the nickname, and its listener ends the wait dialog on
            // success or failure. Progress updates are ignored.
            DMDeviceExec dmDeviceExec = new DMDeviceExec(DeviceStatus.DEVICE_DISK_EJECT, storage.getDev(), storage.getDiskId() + "", storage.getNickname(), new DMDeviceExec.DeviceExecListener() {
                @Override
                public void onExecSuccess() {
                    WaitDialog.dismiss();
                    ToastUtil.showSuccessToast(_mActivity, R.string.DL_Toast_Operate_Done);
                }

                @Override
                public void onExecFailed(int i) {
                    WaitDialog.dismiss();
                    ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                }

                @Override
                public void onProgressChange(long l, long l1) {

                }
            });
            // Keeps the part of the host before the first colon, so "host:port" becomes "host"; a
            // null host gives an empty string.
            String host = ServerProperty.getHost() != null ? ServerProperty.getHost().split(":")[0] : "";
            DMCSDK.getInstance().startCloudDeviceExec(host, dmDeviceExec);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops an eject poll that is still running when the view goes away, so no more queries or
        // toasts target the destroyed view.
        if (mDsEject != null) {
            mDsEject.dispose();
        }
    }
}
