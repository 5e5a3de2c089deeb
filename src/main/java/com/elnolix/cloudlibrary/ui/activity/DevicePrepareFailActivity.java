/*
 * Shows why preparing a device's disk failed, choosing title and message text from the integer
 * "DeviceStatus" extra. Its button posts SwitchDeviceEvent for the SDK's connecting device and
 * then closes the screen.
 */
package com.elnolix.cloudlibrary.ui.activity;

import android.os.Bundle;

import com.zenribex.dmcsdk.DMCSDK;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.ActivityDeviceprepareFailBinding;
import com.elnolix.cloudlibrary.ui.base.BaseSupportActivity;

import org.greenrobot.eventbus.EventBus;

public class DevicePrepareFailActivity extends BaseSupportActivity {

    private ActivityDeviceprepareFailBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDeviceprepareFailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
    }

    private void initData() {
        binding.tbDeviceFail.setBackListener(view -> onBackPressedSupport());

        //设备挂载失败原因码
        int deviceMountStatus = getIntent().getIntExtra("DeviceStatus", 0);
        // Four status codes have fixed texts. Any other value, including 0 when the extra is
        // absent, falls to default, which formats the number into the title: 30004 puts "30004"
        // into the template. Only 30002 sets a message; the other cases clear it.
        switch (deviceMountStatus) {
            case 30002:
                binding.guideTitle.setText(R.string.DM_Add_Disk_Error_Capacity);
                binding.guideMessage.setText(R.string.DM_Add_Disk_Error_Capacity_Replace);
                break;
            case 30006:
                binding.guideTitle.setText("\u7cfb\u7edf\u76d8\u672a\u6302\u8f7d");
                binding.guideMessage.setText("");
                break;
            case 30008:
                binding.guideTitle.setText(R.string.DL_Banner_Disk_Read_Only_Tip);
                binding.guideMessage.setText("");
                break;
            case 30010:
                binding.guideTitle.setText("\u7cfb\u7edf\u76d8\u5df2\u914d\u7f6e\u5b8c\u6210\uff0c\u8bf7\u91cd\u65b0\u8fde\u63a5");
                binding.guideMessage.setText("");
                break;
            default:
                binding.guideTitle.setText(String.format(getString(R.string.DL_Banner_Disk_Unknown_Error_Tip), String.valueOf(deviceMountStatus)));
                binding.guideMessage.setText("");
                break;
        }

        binding.btnNext.setOnClickListener(view -> {
            // The event is posted before finish(). The device is read from DMCSDK at click time,
            // not when the screen opened.
            EventBus.getDefault().post(new CloudEvent.SwitchDeviceEvent(DMCSDK.getInstance().getConnectingDevice()));
            DevicePrepareFailActivity.this.finish();
        });
    }
}
