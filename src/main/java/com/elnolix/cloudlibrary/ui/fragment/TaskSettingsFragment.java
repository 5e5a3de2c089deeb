/*
 * Settings screen with three switches backed by booleans in the DEFAULT preference store:
 * TRANSFER_WIFI_ONLY and BACKUP_WIFI_ONLY, each shown inverted as an allow-cellular switch, and
 * BACKUP_POWER, shown as is. Turning a cellular switch on writes nothing until its consent dialog
 * is confirmed, while turning it off writes true at once. The screen also labels the current
 * download folder.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.FragmentTaskSettingsBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.SwitchButton;
import com.elnolix.cloudlibrary.util.CloudSpUtil;
import com.elnolix.cloudlibrary.util.Kits;

import java.io.File;

public class TaskSettingsFragment extends BaseSupportFragment {
/**
 * View binding set in setContentView; the listeners and both dialogs read the switches through it.
 */
private FragmentTaskSettingsBinding binding;

    /**
     * Returns an instance with an empty arguments Bundle.
     */
    public static TaskSettingsFragment newInstance() {

        Bundle args = new Bundle();

        TaskSettingsFragment fragment = new TaskSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentTaskSettingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The back arrow routes through the activity's onBackPressedSupport.
        binding.tbSetting.setTitle(getString(R.string.DL_Network_Set)).setBackListener(v -> _mActivity.onBackPressedSupport());

        // All three preferences default to true when unset.
        boolean wifi = CloudSpUtil.getInstance().getBoolean(requireContext(),"DEFAULT","TRANSFER_WIFI_ONLY",true);
        boolean wifiBak = CloudSpUtil.getInstance().getBoolean(requireContext(),"DEFAULT","BACKUP_WIFI_ONLY",true);
        boolean power = CloudSpUtil.getInstance().getBoolean(requireContext(),"DEFAULT","BACKUP_POWER",true);

        // The network switches show the inverse of their Wi-Fi-only flags; for example, with
        // TRANSFER_WIFI_ONLY true the transfer switch is off. Initial states are set before the
        // listeners are attached, so restoring them writes nothing back.
        binding.btnTransferAllowSwitch.setChecked(!wifi);
        binding.btnBackupAllowSwitch.setChecked(!wifiBak);
        binding.btnPowerLessAllowSwitch.setChecked(power);


        binding.btnTransferAllowSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Turning on writes nothing yet; the consent dialog stores false only on confirm.
                if (isChecked) {
                    showTransConsultDialog();
                } else {
                    // Turning off restores Wi-Fi-only immediately, with no dialog.
                    CloudSpUtil.getInstance().put(requireContext(),"DEFAULT","TRANSFER_WIFI_ONLY",true);
                    ConnectivityManager connectivityManager = (ConnectivityManager) _mActivity.getSystemService
                            (Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    if (info != null && info.isAvailable() && NetworkInfo.State.CONNECTED == info.getState()) {     //网络是可用的
                        info.getTypeName().equals("WIFI");
                    }
                }
            }
        });
        binding.btnBackupAllowSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                if (isChecked) {
                    showBackupConsultDialog();
                } else {
                    CloudSpUtil.getInstance().put(requireContext(),"DEFAULT","BACKUP_WIFI_ONLY",true);

                    ConnectivityManager connectivityManager = (ConnectivityManager) _mActivity.getSystemService
                            (Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    if (info != null && info.isAvailable() && NetworkInfo.State.CONNECTED == info.getState()) {     //网络是可用的
                        info.getTypeName().equals("WIFI");
                    }
                }
            }
        });
        binding.btnPowerLessAllowSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Writes the switch state directly, with no confirmation step.
                CloudSpUtil.getInstance().put(requireContext(),"DEFAULT","BACKUP_POWER",isChecked);
            }
        });

        // Only the folder's last path component follows the phone-storage label; if the path does
        // not exist, the layout's default text stays.
        File file = new File(FileOperationHelper.getInstance().getDownloadPath());
        if (file.exists()){
            binding.tvDownloadPath.setText(getString(R.string.DL_Phone_Storage)+"/"+file.getName());
        }

    }

    /**
     * Non-cancelable consent dialog for cellular transfers, so the user must pick a button.
     * Confirm writes TRANSFER_WIFI_ONLY false. Cancel turns the switch back off through
     * setCheckNoEvent, and the preference keeps the true value it held while the switch was off.
     */
    private void showTransConsultDialog() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
            @Override
            public void onBind(final CustomDialog baseDialog, View v) {
                ((TextView) v.findViewById(R.id.tv_title)).setText(R.string.DL_Cellular_Transfer_Note);
                TextView tvTips = v.findViewById(R.id.tv_warn_tip);
                tvTips.setGravity(Gravity.CENTER);
                tvTips.setTextSize(14f);
                tvTips.setTextColor(Color.parseColor("#7f7f7f"));
                // Adds 14dp of top and bottom padding, converted to pixels for the current
                // display.
                tvTips.setPadding(0, Kits.Dimens.dpToPxInt(_mActivity, 14f), 0, Kits.Dimens.dpToPxInt(_mActivity, 14f));
                tvTips.setText(R.string.DL_Transfer_Cellular_Tips);
                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(v12 -> {

                    CloudSpUtil.getInstance().put(requireContext(),"DEFAULT","TRANSFER_WIFI_ONLY",false);

                    baseDialog.dismiss();
                });
                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(v1 -> {
                    binding.btnTransferAllowSwitch.setCheckNoEvent(false);
                    baseDialog.dismiss();
                });
            }
        }).setMaskColor(ContextCompat.getColor(requireContext(), R.color.dialog_mask)).setCancelable(false);
    }

    /**
     * Same flow as showTransConsultDialog, applied to backups: confirm writes BACKUP_WIFI_ONLY
     * false, and cancel resets btnBackupAllowSwitch.
     */
    private void showBackupConsultDialog() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
            @Override
            public void onBind(final CustomDialog baseDialog, View v) {
                ((TextView) v.findViewById(R.id.tv_title)).setText(R.string.DL_Cellular_Transfer_Note);
                TextView tvTips = v.findViewById(R.id.tv_warn_tip);
                tvTips.setGravity(Gravity.CENTER);
                tvTips.setTextSize(14f);
                tvTips.setTextColor(Color.parseColor("#7f7f7f"));
                tvTips.setPadding(0, Kits.Dimens.dpToPxInt(_mActivity, 14f), 0, Kits.Dimens.dpToPxInt(_mActivity, 14f));
                tvTips.setText(R.string.DL_Backup_Cellular_Tips);
                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(v12 -> {

                    CloudSpUtil.getInstance().put(requireContext(),"DEFAULT","BACKUP_WIFI_ONLY",false);

                    baseDialog.dismiss();
                });
                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(v1 -> {
                    binding.btnBackupAllowSwitch.setCheckNoEvent(false);
                    baseDialog.dismiss();
                });
            }
        }).setMaskColor(ContextCompat.getColor(requireContext(), R.color.dialog_mask)).setCancelable(false);
    }
}
