/*
 * Guides the user through getting a device ready to bind. Two tabs switch the guide picture, the
 * step texts and the label of a video link between the M1 and M2 devices. The video link decides
 * which tutorial to play by reading its own current label, so the tab listeners drive it by
 * changing that text. Binding then continues either by QR scan, after camera permission is
 * granted, or by a device search.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenribex.dmcsdk.model.DMFile;
import com.permissionx.guolindev.callback.RequestCallback;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.FragmentDevicePrepareBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.util.PermissionUtil;

import java.util.List;

/**
 * 设备准备页面
 */
public class DevicePrepareFragment extends BaseSupportFragment {
    private static final String TAG = DevicePrepareFragment.class.getName();

    private FragmentDevicePrepareBinding binding;

    public static DevicePrepareFragment newInstance() {
        Bundle args = new Bundle();
        DevicePrepareFragment fragment = new DevicePrepareFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup parent) {
        binding = FragmentDevicePrepareBinding.inflate(inflater, parent, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.rlBackButtons.setOnClickListener(v -> _mActivity.onBackPressedSupport());
        binding.tvTitle.setText(R.string.DL_Prepare_Device);

        // The video label is drawn underlined, with anti-aliasing, so it looks like a link.
        binding.tvOperVideo.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.tvOperVideo.getPaint().setAntiAlias(true);//抗锯齿
        binding.tvOperVideo.setOnClickListener(v -> {
            DMFile dmFile = new DMFile();
            String operVideoTxt = binding.tvOperVideo.getText().toString();
            // The tutorial is chosen by whether the label contains "M1" or "M2", and M1 is checked
            // first. If it contains neither, the DMFile is still opened, with its name and path
            // left unset.
            if (operVideoTxt.contains("M1")) {
                dmFile.mName = getString(R.string.DL_M1_Readme);
                dmFile.mPath = "https://cdn.vendor.example/video/M1%E5%85%A5%E9%97%A8%E4%BD%BF%E7%94%A8%E6%95%99%E7%A8%8B.mp4";
            } else if (operVideoTxt.contains("M2")) {
                dmFile.mName = getString(R.string.DL_M2_Readme);
                dmFile.mPath = "https://cdn.vendor.example/video/M2%E5%85%A5%E9%97%A8%E4%BD%BF%E7%94%A8%E6%95%99%E7%A8%8B.mp4";
            }
            FileOperationHelper.getInstance().openVideoSimpleConsume(_mActivity, dmFile);
        });

        // Selecting M1 highlights its tab and underline, shows the M1 guide picture and puts the
        // step strings in their normal order. It also relabels the video link, which changes the
        // tutorial that link opens.
        binding.llM1.setOnClickListener(v -> {
            binding.ivDeviceGuide.setImageResource(R.drawable.img_device_set_guide);
            binding.tvM2.setTextColor(getResources().getColor(R.color.black_909399));
            binding.tvM1.setTextColor(getResources().getColor(R.color.red_da291c));
            binding.lineM2.setVisibility(View.INVISIBLE);
            binding.lineM1.setVisibility(View.VISIBLE);

            binding.tvStep1.setText(R.string.DL_Connect_Device_Step_1);
            binding.tvStep2.setText(R.string.DL_Connect_Device_Step_2);
            binding.tvOperVideo.setText(R.string.DL_Show_Operate_Video_M1);
        });

        binding.llM2.setOnClickListener(v -> {
            binding.ivDeviceGuide.setImageResource(R.drawable.img_device_set_guide_m2);
            binding.tvM2.setTextColor(getResources().getColor(R.color.red_da291c));
            binding.tvM1.setTextColor(getResources().getColor(R.color.black_909399));
            binding.lineM2.setVisibility(View.VISIBLE);
            binding.lineM1.setVisibility(View.INVISIBLE);

            // For M2, the same two step strings are shown in reverse order: step 2 first, then
            // step 1.
            binding.tvStep1.setText(R.string.DL_Connect_Device_Step_2);
            binding.tvStep2.setText(R.string.DL_Connect_Device_Step_1);
            binding.tvOperVideo.setText(R.string.DL_Show_Operate_Video_M2);
        });

        binding.btnQrscanBindDevice.setOnClickListener(v -> {
            // The QR scanner opens only when the camera permission is granted. A denial does
            // nothing on this page.
            PermissionUtil.get().requestPermission(requireActivity(), PermissionUtil.Permission.CAMERA, new RequestCallback() {
                @Override
                public void onResult(boolean isOk, List<String> grantedList, List<String> deniedList) {
                    if (isOk) {
                        start(QRScanFragment.newInstance(true));
                    }
                }
            });
        });

        binding.btnSearchDevice.setOnClickListener(v -> {
            start(DeviceSearchFragment.newInstance());
        });
    }
}
