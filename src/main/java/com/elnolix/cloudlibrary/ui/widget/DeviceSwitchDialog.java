/*
 * Shows a top-aligned, cancelable dialog where the user picks another device bound to the account
 * and hands it to a listener for switching. show reads the currently connected device from the SDK
 * singleton; the dialog's bind callback then runs initPopViews, which fills the header with that
 * device's name, icon and capacity and starts getBindedDevices. That request fills the adapter on
 * the main thread with the account's other devices, and tapping one marks it selected and enables
 * the confirm button. The connected device and the selection live in fields shared by these steps,
 * and the listener receives either an add-device request or the selected device.
 */
package com.elnolix.cloudlibrary.ui.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMDevice;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.login.AccountBindListResponse;
import com.elnolix.cloudlibrary.ui.adapter.MainDeviceAdapter;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerItemCallback;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;
import com.elnolix.cloudlibrary.util.Kits;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DeviceSwitchDialog {
    private Activity mContext;
    private XRecyclerView recyclerView;
    private MainDeviceAdapter mDeviceAdapter;
    private Button btn_add_device, btn_confirm;
    private LinearLayout layout_devices;
    /**
     * Read again on each show; it must be non-null when show is called, because initPopViews reads
     * its name and type directly and the list callback compares names against it.
     */
    private DMDevice connectedDevice;
    /**
     * Set only by an item tap outside edit mode; the confirm button stays disabled until such a
     * tap, so onStartSwitch is not reached before a selection is made in this dialog.
     */
    private DMDevice mSelectDevice;

    public DeviceSwitchDialog(Activity context) {
        this.mContext = context;
    }

    public DeviceSwitchDialog show(final View parent, final DeviceSwitchListner listner) {
        // Captured before the dialog binds its layout, since both the header setup and the
        // bind-list filtering below depend on it.
        connectedDevice = DMCSDK.getInstance().getConnectingDevice();
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.popup_device_list){ //绑定指定的布局

            @Override
            public void onBind(CustomDialog dialog, View v) {
                initPopViews(dialog,v, listner);
            }
        })
                .setAlign(CustomDialog.ALIGN.TOP)
                .setMaskColor(ContextCompat.getColor(mContext, R.color.dialog_mask))
                .setCancelable(true);
        return this;
    }

    /**
     * Runs inside the dialog's onBind, so these views exist only from here on. The device request
     * starts before the click callbacks are attached, but its result is delivered through the main
     * thread, so it arrives after this method has finished.
     */
    private void initPopViews(CustomDialog dialog, View view, DeviceSwitchListner listner) {
        XLog.d("DeviceSwitch", "initPopViews");

        recyclerView = view.findViewById(R.id.xrecycle_device_list);
        final ProgressBar progressBar = view.findViewById(R.id.progressbar);
        ImageView iv_device = view.findViewById(R.id.iv_device);
        TextView tv_device_name = view.findViewById(R.id.tv_device_name);
        TextView tv_used_sapce = view.findViewById(R.id.tv_used_sapce);
        TextView tv_total_sapce = view.findViewById(R.id.tv_total_sapce);
        btn_add_device = view.findViewById(R.id.btn_add_device);
        btn_confirm = view.findViewById(R.id.btn_confirm);
        layout_devices = view.findViewById(R.id.layout_devices);
        // Horizontal layout, so the bound devices scroll sideways in one row.
        LinearLayoutManager managerReport = new LinearLayoutManager(mContext);
        managerReport.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(managerReport);
        mDeviceAdapter = new MainDeviceAdapter(mContext);
        recyclerView.setAdapter(mDeviceAdapter);
        getBindedDevices();
        btn_add_device.setOnClickListener(v -> {
            System.out.println("sssss click btn_add_device");
            dialog.dismiss();
            if (listner != null) {
                listner.onAddDevice();
            }
        });

        // Disabled until an item is tapped, so confirming always carries a selection made in this
        // dialog.
        btn_confirm.setEnabled(false);
        btn_confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (listner != null) {
                listner.onStartSwitch(mSelectDevice);
            }
        });

        // Falls back to the device name when the nickname is empty or null.
        tv_device_name.setText(TextUtils.isEmpty(connectedDevice.getNickName())?connectedDevice.getName():connectedDevice.getNickName());
        // The icon is chosen by substring of the upper-cased type, and the first match wins; for
        // example "fcnsbox-2" becomes "FCNSBOX-2" and gets the nas icon, while a type matching
        // none of the four gets the m1 icon.
        if(connectedDevice.getDeviceType().toUpperCase().contains("M2")){
            iv_device.setImageResource(R.drawable.icon_device_m2);
        }else if(connectedDevice.getDeviceType().toUpperCase().contains("Y1")){
            iv_device.setImageResource(R.drawable.icon_device_y1);
        }else if(connectedDevice.getDeviceType().toUpperCase().contains("T3")){
            iv_device.setImageResource(R.drawable.icon_device_t3);
        }else if(connectedDevice.getDeviceType().toUpperCase().contains("FCNSBOX")){
            iv_device.setImageResource(R.drawable.icon_device_nas);
        }else{
            iv_device.setImageResource(R.drawable.icon_device_m1);
        }

        if(connectedDevice.getDeviceInfo()!=null){
            // Both capacities are multiplied by 1024 before formatting, so the stored values are
            // in units 1024 times larger than what Kits.File.getLegibilityFileSize takes.
            String availableValue = Kits.File.getLegibilityFileSize(connectedDevice.getDeviceInfo().getAvailableCapacity() * 1024);
            String totalValue = Kits.File.getLegibilityFileSize(connectedDevice.getDeviceInfo().getTotalCapacity() * 1024);
            long availableSize = connectedDevice.getDeviceInfo().getAvailableCapacity();
            long totalSize = connectedDevice.getDeviceInfo().getTotalCapacity();
            // Used share as a percent, with the float cast keeping the fraction: total 1000 and
            // available 250 give 750 / 1000 = 0.75, so the progress is 75.
            int progress = (int) (((float) (totalSize - availableSize) / totalSize)*100);
            progressBar.setProgress(progress);
            tv_used_sapce.setText(mContext.getString(R.string.DL_Delete_File_Number_Tips) + availableValue);
            tv_total_sapce.setText(totalValue);
        }else{
            progressBar.setProgress(0);
            tv_used_sapce.setText(mContext.getString(R.string.DL_Delete_File_Number_Tips) + "--");
            tv_total_sapce.setText("--");
        }

        // Taps are ignored while the adapter is in edit mode. Otherwise every flag is cleared
        // before the tapped item is marked, so at most one device is selected, and the whole list
        // is redrawn to show the change.
        mDeviceAdapter.setRecItemClick(new RecyclerItemCallback<DMDevice, RecyclerView.ViewHolder>() {
            @Override
            public void onItemClick(int position, DMDevice model, int tag, RecyclerView.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                if (!mDeviceAdapter.isEdit()) {
                    btn_confirm.setEnabled(true);
                    unSelectDevice(mDeviceAdapter.getDataSource());
                    model.selected = true;
                    mSelectDevice = model;
                    mDeviceAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Requests the "v2" bind list with the cloud user's ak; the call runs on the io scheduler and
     * its result is handled on the main thread, where the views can be touched.
     */
    private void getBindedDevices() {
        HttpServiceApi.getInstance().getLoginModule().getAccountBindList(
                "v2", DMCSDK.getInstance().getCloudUserInfo().getAk()).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AccountBindListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AccountBindListResponse accountBindedDevice) {
                        // A non-zero code or an empty device array both fall to the else branch,
                        // which hides the list and the confirm button.
                        if (accountBindedDevice.getCode() == 0 && accountBindedDevice.getData().getDevices().length > 0) {
                            List<DMDevice> onLineDevices = new ArrayList<>();
                            List<DMDevice> offLineDevices = new ArrayList<>();
                            for (AccountBindListResponse.Device dataDevice : accountBindedDevice.getData().getDevices()) {
                                // The device that is already connected is dropped by exact name
                                // match, so it is never offered as a switch target.
                                if (dataDevice.getDeviceName().equals(connectedDevice.getName())) {
                                    continue;
                                }
                                DMDevice dmDevice = new DMDevice();
                                dmDevice.setName(dataDevice.getDeviceName());
                                dmDevice.setNickName(dataDevice.getDeviceNickName());
                                dmDevice.setDeviceType(dataDevice.getDeviceType());
                                dmDevice.setMac(dataDevice.getMac());
                                dmDevice.setUuid(dataDevice.getDeviceId());
                                dmDevice.setTutkUuid(dataDevice.getUuid());
                                dmDevice.setBcCode(dataDevice.getBc());
                                // Status 2 or 3 marks a device offline, but only status 0 puts it
                                // in the first group; for example status 1 is flagged online yet
                                // is listed after the status-0 devices.
                                dmDevice.setOnline(!(dataDevice.getStatus() == 2 || dataDevice.getStatus() == 3));
                                if (dataDevice.getStatus() == 0) {
                                    onLineDevices.add(dmDevice);
                                } else {
                                    offLineDevices.add(dmDevice);
                                }
                            }
                            // Status-0 devices come first and the rest after them, each group
                            // keeping the order of the response.
                            onLineDevices.addAll(offLineDevices);
                            mDeviceAdapter.setData(onLineDevices);
                            // The list can be empty here when the only bound device was the
                            // connected one, in which case the picker stays hidden.
                            if(onLineDevices.size()>0){
                                btn_confirm.setVisibility(View.VISIBLE);
                                layout_devices.setVisibility(View.VISIBLE);
                            }else{
                                btn_confirm.setVisibility(View.GONE);
                                layout_devices.setVisibility(View.GONE);
                            }
                        } else {
                            switch (accountBindedDevice.getCode()) {
                            }
                            btn_confirm.setVisibility(View.GONE);
                            layout_devices.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a request error, the picker and confirm button are hidden, so nothing
                        // can be selected or confirmed.
                        btn_confirm.setVisibility(View.GONE);
                        layout_devices.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Clears the flags in place on the adapter's own list objects, which the following
     * notifyDataSetChanged then redraws.
     */
    private void unSelectDevice(List<DMDevice> dmDevices) {
        for (DMDevice device : dmDevices) {
            if (device.selected) {
                device.selected = false;
            }
        }
    }

    /**
     * Both callbacks run after the dialog has already been dismissed.
     */
    public interface DeviceSwitchListner {
        void onAddDevice();

        void onStartSwitch(DMDevice selectedDevice);
    }

}
