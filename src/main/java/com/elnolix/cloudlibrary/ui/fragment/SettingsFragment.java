/*
 * Shows the settings menu and sends each row tap to its own sub-page through start: task settings,
 * usual settings and invite help. The title bar back button hands the press to the activity's
 * support back handling.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenribex.dmcsdk.DMCSDK;
import com.elnolix.cloudlibrary.databinding.FragmentSettingsBinding;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;

public class SettingsFragment extends BaseSupportFragment {
    private FragmentSettingsBinding binding;


    public static SettingsFragment newInstance() {
        Bundle args = new Bundle();
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentSettingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The invite-help row is hidden when no device is connected. Its click handler reads the
        // connecting device again and ignores the tap when none is connected.
        if (DMCSDK.getInstance().getConnectingDevice() == null) {
            binding.rlInviteHelp.setVisibility(View.GONE);
        }
        binding.tbSetting.setBackListener(v -> {
            _mActivity.onBackPressedSupport();
        });
        // Each tap pushes a new page instance on top of this one.
        binding.rlTaskSettings.setOnClickListener(v -> start(TaskSettingsFragment.newInstance()));
        binding.rlUsualSettings.setOnClickListener(v -> start(UsualSettingFragment.newInstance()));
        binding.rlInviteHelp.setOnClickListener(v -> {
            if (DMCSDK.getInstance().getConnectingDevice() == null) {
                return;
            }
            // Type, name, nick name and uuid are all read from the device connected at tap time,
            // not at the time the view was built.
            start(InviteHelpFragment.newInstance(DMCSDK.getInstance().getConnectingDevice().getDeviceType(), DMCSDK.getInstance().getConnectingDevice().getName(),
                DMCSDK.getInstance().getConnectingDevice().getNickName(), DMCSDK.getInstance().getConnectingDevice().getUuid()));
        });
    }
}
