/*
 * Lists the device's mounted disks and lets the user choose one as the system disk, then asks the
 * device to use it and opens the success or the failure screen. After a one-second delay the list
 * is loaded through the V1 HTTP disk list or, without V1 support, through the native storage
 * query; each runs on an IO thread and delivers results on the main thread. The first mounted disk
 * is preselected, the selection lives in dmStorage, and the Next button is enabled only once that
 * field is set. On Next, a free-space check either proceeds directly or shows a warning that still
 * lets the user continue. The system-disk explanation opens after a disk list is processed and
 * when titleBelow is tapped.
 */
package com.elnolix.cloudlibrary.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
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
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.ActivityDiskListBinding;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.beans.diskmanage.DiskListResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.ui.adapter.DiskListAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportActivity;
import com.elnolix.cloudlibrary.ui.widget.SpaceItemDecoration;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerItemCallback;
import com.elnolix.cloudlibrary.util.Kits;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看磁盘列表
 */
public class DiskListActivity extends BaseSupportActivity {
    private ActivityDiskListBinding binding;
    private DiskListAdapter mAdapter;
    private LinearLayoutManager manager;
    /**
     * Mounted disks from the latest load. A click clears the selected flag on each entry here
     * before marking the tapped disk.
     */
    private List<DMStorage> infos = new ArrayList<>();
    /**
     * Main-thread handler that delays the disk load by one second.
     */
    private Handler handler=new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDiskListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
    }

    private void initData() {
        binding.title.setBackListener((v)->{
            finish();
        });
        mAdapter = new DiskListAdapter(this);
        binding.xrvDiskStatus.setAdapter(mAdapter);
        manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.xrvDiskStatus.setLayoutManager(manager);
        binding.xrvDiskStatus.addItemDecoration(new SpaceItemDecoration(2,0, Kits.Dimens.dpToPxInt(this,10)));
        // Kept disabled until a disk is selected, because checkDiskValid and startSetSystemDisk
        // read dmStorage without a null check.
        binding.btnSelectDiskNext.setEnabled(false);
        showLoading();
        // The load starts one second after onCreate. The loading indicator covers the wait and is
        // dismissed in every onNext and onError.
        handler.postDelayed(()->{
            if (DeviceSupportFetcher.isSupportNetApiV1()) {
                HttpServiceApi.getInstance().getDeviceManagerModule()
                        .getDiskList(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken())
                        .compose(provider.bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<DiskListResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(DiskListResponse response) {
                                dismissLoading();
                                // Error code 0 with at least one disk builds the list. A non-zero
                                // code, a null list or an empty list shows the empty layout
                                // instead.
                                if (response.getError_code() == 0 && response.getData().getDisk_list() != null && response.getData().getDisk_list().size() > 0) {
                                    List<DMStorage> mlist = new ArrayList<>();
                                    for (DiskListResponse.DataBean.DiskListBean info : response.getData().getDisk_list()) {
                                        // Only entries with is_mount 1 are kept, so the list
                                        // handed to the adapter on this path holds only mounted
                                        // disks.
                                        if (info.getIs_mount() == 1) {
                                            DMStorage dmStorage = new DMStorage(info.getTotal_capacity(), info.getFree_capacity(), info.getDisk_type(),
                                                    info.getFs_type(), info.getDev(), info.getNick_name(), info.getId(), info.getRw_status(), -1,
                                                    info.getIs_system_disk(), info.getIs_external_disk(), info.getIs_format(), info.getIs_mount());
                                            mlist.add(dmStorage);
                                        }
                                    }
                                    // Nothing mounted: the empty layout and the explanation are
                                    // shown here, and the return keeps the dialog from opening a
                                    // second time at the end.
                                    infos = mlist;
                                    if (infos.isEmpty()) {
                                        binding.layoutDiskInfo.setVisibility(View.GONE);
                                        binding.layoutEmpty.setVisibility(View.VISIBLE);
                                        showBottomExplain();
                                        return;
                                    }
                                    // The first mounted disk is preselected and becomes dmStorage
                                    // before Next is enabled.
                                    infos.get(0).selected = true;
                                    dmStorage = infos.get(0);
                                    binding.btnSelectDiskNext.setEnabled(true);
                                    mAdapter.setData(mlist);
                                    binding.layoutDiskInfo.setVisibility(View.VISIBLE);
                                    binding.layoutEmpty.setVisibility(View.GONE);
                                } else {
                                    binding.layoutDiskInfo.setVisibility(View.GONE);
                                    binding.layoutEmpty.setVisibility(View.VISIBLE);
                                }
                                showBottomExplain();
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissLoading();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } else {
                // The native storage query is wrapped in Observable.create, so it runs on the IO
                // thread chosen by subscribeOn and emits one value before completing.
                Observable.create((ObservableEmitter<DMStorageInfo> emitter) -> {
                    DMStorageInfo storageInfo = null;
                    storageInfo = DMNativeAPIs.getInstance().nativeGetStorageInfo();
                    emitter.onNext(storageInfo);
                    emitter.onComplete();
                })
                        .compose(provider.bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<DMStorageInfo>() {

                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(DMStorageInfo info) {
                                dismissLoading();
                                if (info == null) {
                                    return;
                                }
                                List<DMStorage> temp = new ArrayList<>();
                                for (int i = 0; i < info.getStorages().size(); i++) {
                                    DMStorage disk = info.getStorages().get(i);
                                    if (disk.getIsMounted() == 1) {
                                        temp.add(disk);
                                    }
                                }
                                infos = temp;
                                if (infos == null || infos.size() <= 0) {
                                    binding.layoutDiskInfo.setVisibility(View.GONE);
                                    binding.layoutEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    infos.get(0).selected = true;
                                    dmStorage = infos.get(0);
                                    binding.btnSelectDiskNext.setEnabled(true);
                                    // The adapter gets every storage from the query, mounted or
                                    // not, while infos holds only the mounted ones. Tapping an
                                    // unmounted row shows the unavailable tip instead of selecting
                                    // it.
                                    mAdapter.setData(info.getStorages());
                                    binding.layoutDiskInfo.setVisibility(View.VISIBLE);
                                    binding.layoutEmpty.setVisibility(View.GONE);
                                }
                                showBottomExplain();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed load only hides the loading indicator: the layouts keep
                                // their state and Next stays disabled.
                                dismissLoading();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        },1000);
        // Only mounted rows can be selected. The previous selection is cleared in infos, the
        // tapped disk becomes dmStorage, and the whole list is redrawn to show the new mark.
        mAdapter.setRecItemClick(new RecyclerItemCallback<DMStorage, RecyclerView.ViewHolder>() {
            @Override
            public void onItemClick(int position, DMStorage data, int action, RecyclerView.ViewHolder holder) {
                super.onItemClick(position, data, action, holder);
                if (data.getIsMounted() == 1) {
                    for (int i = 0; i < infos.size(); i++) {
                        infos.get(i).selected = false;
                    }
                    data.selected = true;
                    dmStorage = data;
                    mAdapter.notifyDataSetChanged();
                    binding.btnSelectDiskNext.setEnabled(true);
                } else {
                    showDiskUnavalibleTip();
                }
            }
        });
        // A disk that passes the free-space check goes straight to setup. Otherwise a warning lets
        // the user reselect or continue anyway.
        binding.btnSelectDiskNext.setOnClickListener(v -> {
            if (checkDiskValid()) {
                startSetSystemDisk();
            } else {
                showWarnDialog();
            }
        });
        // Lets the user reopen the system-disk explanation at any time.
        binding.titleBelow.setOnClickListener(view -> showBottomExplain());
    }

    private void showDiskUnavalibleTip() {
        // Single-button notice: the cancel button is hidden and the confirm button only closes the
        // dialog.
        CustomDialog baseDialog = CustomDialog.build(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tv = v.findViewById(R.id.tv_warn_tip);
                tv.setGravity(Gravity.LEFT);
                tv.setText(R.string.DL_Disk_Unavalible);
                v.findViewById(R.id.tv_btn_cancel).setVisibility(View.GONE);
                Button button = v.findViewById(R.id.tv_btn_comfirm);
                button.setText(R.string.DL_Button_Known);
                button.setOnClickListener(v1 -> {
                    dialog.dismiss();
                });
            }
        });
        baseDialog.setMaskColor(Color.parseColor("#33000000"))
                .setCancelable(true).show();
    }

    private void showBottomExplain() {
        // Bottom-aligned, cancelable sheet with the system-disk title and message.
        CustomDialog baseDialog = CustomDialog.build(new OnBindView<CustomDialog>(R.layout.dialog_bottom_info) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                v.findViewById(R.id.tv_bottom_info_title).setVisibility(View.VISIBLE);
                ((TextView) v.findViewById(R.id.tv_bottom_info_title)).setText(R.string.DL_SystemDisk_Title);
                ((TextView) v.findViewById(R.id.tv_bottom_info_title)).setTextColor(Color.parseColor("#FF303133"));
                ((TextView) v.findViewById(R.id.tv_bottom_info_title)).setTextSize(15f);
                ((TextView) v.findViewById(R.id.tv_bottom_info)).setTextSize(13f);
                ((TextView) v.findViewById(R.id.tv_bottom_info)).setTextColor(Color.parseColor("#FF303133"));
                ((TextView) v.findViewById(R.id.tv_bottom_info)).setText(R.string.DL_SystemDisk_Message);
            }
        });
        baseDialog.setMaskColor(Color.parseColor("#33000000"))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setCancelable(true).show();
    }

    private void showWarnDialog() {
        // Low-space prompt. Reselect only closes the dialog and leaves the current selection in
        // place, so another disk can be tapped. Continue closes it and starts setup with the
        // low-space disk.
        CustomDialog baseDialog = CustomDialog.build(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                ((TextView) v.findViewById(R.id.tv_title)).setText(R.string.DL_Disk_Available_Low_Ptompt);
                ((TextView) v.findViewById(R.id.tv_warn_tip)).setText(R.string.DL_Disk_Available_Size_10G_Prompt);
                Button cancelButton = v.findViewById(R.id.tv_btn_cancel);
                cancelButton.setText(R.string.DL_Set_Button_Reselect);
                cancelButton.setOnClickListener(v1 -> {
                    dialog.dismiss();
                });
                Button continueButton = v.findViewById(R.id.tv_btn_comfirm);
                continueButton.setText(R.string.DL_Set_Button_Continue);
                continueButton.setOnClickListener(v1 -> {
                    dialog.dismiss();
                    startSetSystemDisk();
                });
            }
        });
        baseDialog.setMaskColor(Color.parseColor("#33000000"))
                .setCancelable(true).show();
    }

    /**
     * The disk the user chose. It is set on load and on each click of a mounted row, and read by
     * the free-space check and the setup request.
     */
    DMStorage dmStorage;

    private boolean checkDiskValid() {
        // Passes only when the free value exceeds 10 * 1024 * 1024 = 10,485,760 in the units
        // getFree reports; exactly that amount fails.
        if (dmStorage.getFree() > 10 * 1024 * 1024) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends the set-system-disk exec for dmStorage with its device, id and nickname. The loading
     * indicator covers the wait and is dismissed in both result callbacks before navigation.
     */
    private void startSetSystemDisk() {
        showLoading();
        DMDeviceExec execSelectSystemDisk = new DMDeviceExec(DeviceStatus.DEVICE_DISK_SYS_DISK_NEED_SET, dmStorage.getDev(), dmStorage.getDiskId(), dmStorage.getNickname(),
                new DMDeviceExec.DeviceExecListener() {
                    @Override
                    public void onExecSuccess() {
                        dismissLoading();
                        Intent intent = new Intent(DiskListActivity.this, DevicePrepareSuccessActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onExecFailed(int errorCode) {
                        dismissLoading();
                        Intent intent = new Intent(DiskListActivity.this, DevicePrepareFailActivity.class);
                        // The failure code goes to DevicePrepareFailActivity under the same
                        // "DeviceStatus" key the format screen uses.
                        intent.putExtra("DeviceStatus", errorCode);
                        startActivity(intent);
                        finish();
                    }

                    // No progress is shown for this step.
                    @Override
                    public void onProgressChange(long progressTotal, long proceess) {

                    }
                });
        // Same host extraction as the disk format screen: the part before the first colon, or the
        // empty string when no host is set.
        String ip = "";
        if (ServerProperty.getHost() != null) {
            String hostStr[] = ServerProperty.getHost().split(":");
            ip = hostStr[0];
        }
        DMCSDK.getInstance().startCloudDeviceExec(ip, execSelectSystemDisk);
    }
}
