/*
 * Shows the device currently connected through the DMCSDK singleton: its name, online state,
 * picture and storage usage, plus links to its settings pages. onViewCreated reads the connecting
 * device and the user's admin flag once, fills the views, and then hides rows that non-admin users
 * may not use. The device is kept in mDevice for the later dialogs. The delete button opens one of
 * three dialogs, depending on admin status and whether encryption is on. Both unbind paths first
 * check that the connecting device still has mDevice's UUID. Nickname changes arrive as EventBus
 * events, and a shutdown task started from the toolbar is kept so it can be destroyed along with
 * the view.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMDevice;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.bean.CloudUserInfo;
import com.elnolix.cloudlibrary.databinding.FragmentDeviceManagementBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.task.ShutDownRebootTask;
import com.elnolix.cloudlibrary.task.UnbindDeviceTask;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.util.AndroidConfig;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备管理页面
 */
public class DeviceManagementFragment extends BaseSupportFragment {
    private FragmentDeviceManagementBinding binding;
    /**
     * Captured once in onViewCreated and read again by the delete dialogs. It stays null if no
     * device was connecting, and then none of the device rows get click listeners.
     */
    private DMDevice mDevice;
    /**
     * Held only so onDestroyView can destroy a shutdown task that is still running. It stays null
     * until the user confirms the shutdown dialog.
     */
    private ShutDownRebootTask mShutDownRebootTask;

    /**
     * Passes an empty arguments Bundle, because the page reads everything from the SDK rather than
     * from its arguments.
     */
    public static DeviceManagementFragment newInstance() {
        Bundle args = new Bundle();
        DeviceManagementFragment fragment = new DeviceManagementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup parent) {
        binding = FragmentDeviceManagementBinding.inflate(inflater, parent, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.tbDeviceManagement.setBackListener((v) -> {
            _mActivity.onBackPressedSupport();
        });
        //显示更多的按钮
        binding.tbDeviceManagement.showImgMoreLayout().getMoreLayout().setImageResource(R.drawable.icon_shutdown);
        // The toolbar's extra button shows the shutdown icon set just above. It opens a
        // confirmation dialog instead of acting at once.
        binding.tbDeviceManagement.setMoreListener(view1 -> {
            showComfirmDialog();
        });

        if (!DMCSDK.getInstance().getCloudUserInfo().isAdmin) {
            binding.ivNameEdit.setVisibility(View.GONE);
        }

        mDevice = DMCSDK.getInstance().getConnectingDevice();
        if (mDevice != null) {
            // A nickname is preferred over the device name only when it is non-null and non-empty.
            // An empty nickname falls back to getName().
            if (mDevice.getNickName() != null && !mDevice.getNickName().isEmpty()) {
                binding.tvDeviceName.setText(mDevice.getNickName());
            } else {
                binding.tvDeviceName.setText(mDevice.getName());
            }
            binding.ivNameEdit.setOnClickListener(v -> {
                // Passes the name currently on screen, which may already carry a nickname update
                // event. NICK_TYPE_DEVICE is the 2 that onUpdateNickNameEvent filters on.
                start(NickNameFragment.newInstance(NickNameFragment.NICK_TYPE_DEVICE, binding.tvDeviceName.getText().toString()));
            });
            binding.rlDeviceInfo.setOnClickListener(view1 -> start(DeviceInfoFragment.newInstance()));
            binding.rlNetworkConfiguration.setOnClickListener(view1 -> start(NetWorkInfoFragment.newInstance()));
            binding.rlDiskManagement.setOnClickListener(view1 -> start(DiskManagementFragment.newInstance()));
            binding.rlSystemSetting.setOnClickListener(view1 -> start(DeviceSettingFragment.newInstance()));
            binding.rlUpdate.setOnClickListener(view1 -> start(FwUpgradeFragment.newInstance(false)));
            binding.rlDeviceSecurityLog.setOnClickListener(view1 -> start(DeviceLogFragment.newInstance()));
            binding.rlDeviceSmaba.setOnClickListener(view1 -> start(DeviceSambaSettingFragment.newInstance()));
            // Admins who have encryption enabled only get an information dialog and cannot unbind
            // from here. Admins without encryption confirm and then go to code verification. Other
            // users must type a confirmation phrase.
            binding.btnDeleteDeviceConfirm.setOnClickListener(view1 -> {
                if (DMCSDK.getInstance().getCloudUserInfo().isAdmin) {
                    if (FileOperationHelper.getInstance().isEncryptionEnabled()) {
                        shutEncryptionDialog();
                    } else {
                        shutDeleteDeviceDialog();
                    }

                } else {
                    showUserInputDialog();
                }


            });
            // Without device info, the storage panel and the name edit icon are hidden. The rename
            // entry is therefore shown only when this info exists, and for admins.
            if (mDevice.getDeviceInfo() != null) {
                binding.ivNameEdit.setVisibility(View.VISIBLE);
                binding.layoutInfo.setVisibility(View.VISIBLE);
                // The capacity values are multiplied by 1024 before being formatted for display.
                // The progress bar below uses the raw values, since only their ratio matters
                // there.
                String usedSize = Kits.File.getLegibilityFileSize(mDevice.getDeviceInfo().getAvailableCapacity() * 1024);
                String totalSizeSize = Kits.File.getLegibilityFileSize(mDevice.getDeviceInfo().getTotalCapacity() * 1024);
                long used = mDevice.getDeviceInfo().getAvailableCapacity();
                long total = mDevice.getDeviceInfo().getTotalCapacity();
                // The used share is (total - available) / total. For example, available 300 and
                // total 1000 gives (1000 - 300) / 1000 * 100 = 70, so the bar is set to 70.
                float percent = (float) (total - used) / (float) total * 100f;
                binding.pbStorage.setProgress((int) percent);
                binding.tvUsedSapce.setText(getString(R.string.DL_Delete_File_Number_Tips) + usedSize);
                binding.tvTotalSapce.setText(totalSizeSize);
            } else {
                binding.layoutInfo.setVisibility(View.GONE);
                binding.ivNameEdit.setVisibility(View.GONE);
            }
            if (mDevice.isOnline()) {
                binding.tvOnlineStatus.setText(R.string.DL_Online);
                binding.tvOnlineStatus.setTextColor(Color.parseColor("#67c23a"));
                binding.tvOnlineStatus.setBackgroundResource(R.drawable.bg_online_tag);
            } else {
                binding.tvOnlineStatus.setText(R.string.DL_Outline);
                binding.tvOnlineStatus.setTextColor(Color.parseColor("#909399"));
                binding.tvOnlineStatus.setBackgroundResource(R.drawable.bg_offline_tag);
            }
            // The type is upper-cased, and the first substring that matches wins, so a type such
            // as "m2-y1" shows the M2 picture. A type that matches none of the checks falls back
            // to the M1 picture.
            if (mDevice.getDeviceType().toUpperCase().contains("M2")) {
                binding.ivDevicePic.setImageResource(R.drawable.icon_device_m2);
            } else if (mDevice.getDeviceType().toUpperCase().contains("Y1")) {
                binding.ivDevicePic.setImageResource(R.drawable.icon_device_y1);
            } else if (mDevice.getDeviceType().toUpperCase().contains("T3")) {
                binding.ivDevicePic.setImageResource(R.drawable.icon_device_t3);
            } else if (mDevice.getDeviceType().toUpperCase().contains("FCNSBOX")) {
                // This branch runs after the storage panel may have been made visible above, so it
                // overrides that. It also removes the toolbar's shutdown button for this device
                // type.
                binding.ivDevicePic.setImageResource(R.drawable.icon_device_nas);
                binding.layoutInfo.setVisibility(View.GONE);
                binding.tbDeviceManagement.hideImgMoreLayout();
            } else {
                binding.ivDevicePic.setImageResource(R.drawable.icon_device_m1);
            }
        }


        CloudUserInfo mCloudUserInfo = DMCSDK.getInstance().getCloudUserInfo();
        if (mCloudUserInfo != null && mCloudUserInfo.isAdmin) {
            binding.rlDeviceStatus.setVisibility(View.GONE);
            // An update is shown as available only when OTA info exists and its status is 1. In
            // that case the dot and the new version string appear; any other case shows the "no
            // update" text.
            if (DMCSDK.getInstance().getDeviceOtaInfo() != null && DMCSDK.getInstance().getDeviceOtaInfo().status == 1) {
                binding.ivCheckPoint.setVisibility(View.VISIBLE);
                binding.tvUpdateVersion.setText(DMCSDK.getInstance().getDeviceOtaInfo().version);
            } else {
                binding.tvUpdateVersion.setText(R.string.DM_Remind_Set_NoUpdate);
            }
        } else {
            // rlDeviceStatus is hidden in both branches. For non-admins, the delete button's label
            // also changes, and every management row except device info, network and Samba is
            // hidden.
            binding.rlDeviceStatus.setVisibility(View.GONE);
            binding.ivNameEdit.setVisibility(View.GONE);
            binding.btnDeleteDeviceConfirm.setText(R.string.DL_Delete_Device_And_Personal_Data);
            binding.dividerNetwork.setVisibility(View.GONE);
            binding.rlDiskManagement.setVisibility(View.GONE);
            binding.rlSystemSetting.setVisibility(View.GONE);
            binding.rlUpdate.setVisibility(View.GONE);
            binding.rlDeviceSecurityLog.setVisibility(View.GONE);
        }

    }

    /**
     * 监听 更新设备昵称
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNickNameEvent(CloudEvent.MeUpdateEvent meEvent) {
        // Only updates of type 2 are applied, which is the device nickname type that is passed to
        // NickNameFragment. A null content is ignored, so the name already shown stays.
        if (meEvent.updateType == 2 && meEvent.updateContent != null) {
            binding.tvDeviceName.setText(meEvent.updateContent);
        }
    }

    private void showComfirmDialog() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                ((TextView) v.findViewById(R.id.tv_title)).setText(R.string.DL_Close_Device);
                ((TextView) v.findViewById(R.id.tv_warn_tip)).setText(R.string.DL_Close_Device_Tip);
                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(v1 -> {
                    dialog.dismiss();
                });
                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(v2 -> {
                    dialog.dismiss();
                    // skipWarnTip is chained because this dialog has already asked for
                    // confirmation. The argument 2 is passed to the task as is.
                    mShutDownRebootTask = new ShutDownRebootTask(DeviceManagementFragment.this, 2).skipWarnTip();
                    mShutDownRebootTask.execute();
                });
            }
        }).setMaskColor(ContextCompat.getColor(requireContext(), R.color.dialog_mask))
                .setCancelable(false);
    }

    private void showUserInputDialog() {

        // The keyboard is forced open before the dialog is shown, so the user can type the
        // confirmation phrase straight away. The dismiss callback closes it again.
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_input) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                EditText et_new_name_input = v.findViewById(R.id.et_new_name_input);
                et_new_name_input.requestFocus();
                final ImageView clearBtn = v.findViewById(R.id.iv_et_clear);
                clearBtn.setOnClickListener(view -> et_new_name_input.setText(""));
                // The clear button tracks the field: it is hidden when the text becomes empty and
                // shown otherwise. It only changes after the first edit; before that, the layout
                // decides its visibility.
                et_new_name_input.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (TextUtils.isEmpty(et_new_name_input.getText().toString())) {
                            clearBtn.setVisibility(View.GONE);
                        } else {
                            clearBtn.setVisibility(View.VISIBLE);
                        }
                    }
                });
                TextView tv_warn_tip = v.findViewById(R.id.tv_warn_tip);
                tv_warn_tip.setVisibility(View.VISIBLE);
                tv_warn_tip.setText(R.string.DL_Delete_Device_Tip);
                ((TextView) v.findViewById(R.id.tv_dialog_title)).setText(R.string.DL_Sure_Delete_Device);
                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(v1 -> {
                    dialog.dismiss();
                });
                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(view -> {
                    EditText etInput = v.findViewById(R.id.et_new_name_input);
                    String input = etInput.getText().toString().trim();
                    // Unbinding needs the trimmed input to equal the localized phrase exactly. Any
                    // other input keeps the dialog open and shows an error toast.
                    if (input.equals(getString(R.string.DL_Delete_Device_And_Data))) {
                        dialog.dismiss();
                        // The UUID check skips the unbind if the connecting device has changed
                        // since this page captured mDevice.
                        if (mDevice.getUuid().equals(DMCSDK.getInstance().getConnectingDevice().getUuid())) {
                            new UnbindDeviceTask(_mActivity).execute();
                        }
                    } else {
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Input_As_Allow);
                    }
                });
            }
        }).setDialogLifecycleCallback(new DialogLifecycleCallback<CustomDialog>() {
            // The dialog cannot be cancelled, so it closes only through its buttons. Either way,
            // this callback hides the keyboard that was forced open earlier, if it is still
            // showing.
            @Override
            public void onDismiss(CustomDialog dialog) {
                super.onDismiss(dialog);
                if (AndroidConfig.isSoftShowing(_mActivity)) {
                    hideSoftInput();
                }
            }
        }).setMaskColor(ContextCompat.getColor(requireContext(), R.color.dialog_mask)).setCancelable(false);
    }

    private void shutEncryptionDialog() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                ((TextView) v.findViewById(R.id.tv_title)).setText(R.string.DM_Remind_Tips);
                ((TextView) v.findViewById(R.id.tv_warn_tip)).setText(R.string.DL_Close_Secret_After_Unbind);
                // This is an information-only dialog: the cancel button is removed and the confirm
                // button just closes it, so no unbind follows.
                v.findViewById(R.id.tv_btn_cancel).setVisibility(View.GONE);
                TextView mTvComfirm = v.findViewById(R.id.tv_btn_comfirm);
                mTvComfirm.setText(R.string.DL_Set_Button_Got_It);
                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(v1 -> dialog.dismiss());
            }
        }).setMaskColor(ContextCompat.getColor(requireContext(), R.color.dialog_mask))
                .setCancelable(false);
    }


    private void shutDeleteDeviceDialog() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                ((TextView) v.findViewById(R.id.tv_title)).setText(R.string.DL_Delete_Tip);
                ((TextView) v.findViewById(R.id.tv_warn_tip)).setText(R.string.DL_Sure_Unbind_Device);
                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(v1 -> {
                    dialog.dismiss();
                    // After confirmation, unbinding continues in the verification code page with
                    // mode 4, and only if the connecting device is still mDevice.
                    if (mDevice.getUuid().equals(DMCSDK.getInstance().getConnectingDevice().getUuid())) {
                        start(AccountVerifyCodeFragment.newInstance(4));
                    }
                });
                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(v1 -> {
                    dialog.dismiss();
                });
            }
        }).setMaskColor(ContextCompat.getColor(requireContext(), R.color.dialog_mask))
                .setCancelable(false);
    }


    @Override
    public boolean isRegisterEventBus() {
        // Returning true makes the base class register this fragment with EventBus, which is
        // needed for onUpdateNickNameEvent to receive events.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The task is destroyed together with the view, because it was created with this fragment
        // as its owner.
        if (mShutDownRebootTask != null) mShutDownRebootTask.destroy();
    }

}
