/*
 * Shows the device-preparation success screen. Its toolbar back goes through onBackPressedSupport,
 * and its next button posts SwitchDeviceEvent with DMCSDK's current connecting device and then
 * finishes, the same exit as the failure screen.
 */
package com.elnolix.cloudlibrary.ui.activity;

import android.os.Bundle;

import com.zenribex.dmcsdk.DMCSDK;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.ActivityDeviceprepareSuccessBinding;
import com.elnolix.cloudlibrary.ui.base.BaseSupportActivity;

import org.greenrobot.eventbus.EventBus;

public class DevicePrepareSuccessActivity extends BaseSupportActivity {

    private ActivityDeviceprepareSuccessBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDeviceprepareSuccessBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
    }

    private void initData() {
        binding.tbDeviceFail.setBackListener(view -> onBackPressedSupport());


        binding.btnNext.setOnClickListener(view -> {
            // The event is posted before finish(), and the device is read when the button is
            // clicked.
            EventBus.getDefault().post(new CloudEvent.SwitchDeviceEvent(DMCSDK.getInstance().getConnectingDevice()));
            DevicePrepareSuccessActivity.this.finish();
        });
    }


}
