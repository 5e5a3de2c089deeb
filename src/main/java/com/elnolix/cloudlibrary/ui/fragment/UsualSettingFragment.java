/*
 * Shows general settings for the connected device and a hidden debug panel. The hide-recent switch
 * is stored per device UUID under "RECENT_SHOWN", with the inverse meaning, and each change is
 * announced with a HomeRecentHideEvent on EventBus. The p2p switch is stored app-wide in the
 * default shared preferences under "p2p_zhuanfa". Quick taps on the title open the debug rows,
 * which show the IOTC session mode and the remote address.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMDevice;
import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentUsualSettingsBinding;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.util.CloudSpUtil;
import com.elnolix.cloudlibrary.util.ToastUtil;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.P2PInitTask;
import com.tutk.IOTC.St_SInfoEx;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;

public class UsualSettingFragment extends BaseSupportFragment {

    private FragmentUsualSettingsBinding binding;
    private boolean hideStatusFlag;

    public static UsualSettingFragment newInstance() {
        Bundle args = new Bundle();
        UsualSettingFragment fragment = new UsualSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentUsualSettingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.tbSetting.setTitle(getString(R.string.DL_Normal_Set));
        binding.tbSetting.setBackListener(v -> _mActivity.onBackPressedSupport());
        binding.tbSetting.setTitleListener(v -> {
            continuousClick(3, 1000);
        });
        DMDevice mDevice = DMCSDK.getInstance().getConnectingDevice();
        // The switch state is loaded only when a device with a UUID is connected. It is set before
        // the listener is attached, so loading does not trigger a save.
        if (mDevice != null && mDevice.getUuid() != null) {
            //历史记录是否显示
            boolean isShow = CloudSpUtil.getInstance().getBoolean(requireContext(), mDevice.getUuid(), "RECENT_SHOWN", true);
            // hideStatusFlag mirrors the stored state. The listener compares against it so a
            // switch change that matches what is already saved does nothing.
            hideStatusFlag = !isShow;
            binding.spHideRecent.setChecked(!isShow);
        }
        binding.spHideRecent.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (hideStatusFlag)
                    return;
                // Without a device, UUID or source token the change is refused and the switch is
                // turned back 500 ms later. That turn-back comes into the listener again as
                // unchecked with hideStatusFlag false, so nothing else happens.
                if (mDevice == null || mDevice.getUuid() == null || DMCSDK.getInstance().getSrcToken() == null) {
                    ToastUtil.showErrorToast(_mActivity, R.string.DL_Device_Not_Connect);
                    CloudSdk.getInstance().getMainHandler().postDelayed(() -> {
                        binding.spHideRecent.setChecked(false);
                    }, 500);
                    return;
                }
                // Checked means hidden, so false is stored for "RECENT_SHOWN" and the event
                // carries true.
                CloudSpUtil.getInstance().put(requireContext(), mDevice.getUuid(), "RECENT_SHOWN", false);
                EventBus.getDefault().post(new CloudEvent.HomeRecentHideEvent(isChecked));
                hideStatusFlag = true;
                ToastUtil.showSuccessToast(_mActivity, R.string.DL_Toast_Operate_Done);
            } else {
                // Unchecking only has an effect when the saved state is hidden; it then stores
                // true and posts an event carrying false.
                if (hideStatusFlag) {
                    if (mDevice == null || mDevice.getUuid() == null || DMCSDK.getInstance().getSrcToken() == null) {
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Device_Not_Connect);
                        CloudSdk.getInstance().getMainHandler().postDelayed(() -> {
                            binding.spHideRecent.setChecked(true);
                        }, 500);
                        return;
                    }
                    CloudSpUtil.getInstance().put(requireContext(), mDevice.getUuid(), "RECENT_SHOWN", true);
                    EventBus.getDefault().post(new CloudEvent.HomeRecentHideEvent(isChecked));

                    hideStatusFlag = false;
                    ToastUtil.showSuccessToast(_mActivity, R.string.DL_Toast_Operate_Done);
                }
            }

        });


        // The app context and the activity both reach the same default preferences file, so this
        // read and the write below use one value.
        boolean p2pStatus = PreferenceManager.getDefaultSharedPreferences(CloudSdk.getInstance().getAppContext()).getBoolean("p2p_zhuanfa", false);
        binding.spP2p.setChecked(p2pStatus);

        binding.spP2p.setOnCheckedChangeListener((buttonView, isChecked) -> {
            System.out.println("sss isChecked:" + isChecked + "");
            // commit() writes to disk at once, before the toast appears.
            PreferenceManager.getDefaultSharedPreferences(_mActivity).edit().putBoolean("p2p_zhuanfa", isChecked).commit();
            ToastUtil.showErrorToast(_mActivity, "设置成功，需要重启APP才能生效");

        });

    }

    /**
     * mHits keeps the times of the last COUNTS title taps, oldest first.
     */
    static final int COUNTS = 4;
    static final long DURATION = 1000;
    long[] mHits = new long[COUNTS];

    /**
     * Opens the debug panel after COUNTS taps within DURATION ms. The count and time arguments are
     * not read; the constants decide. Once the panel is visible, further taps are ignored.
     */
    private void continuousClick(int count, long time) {
        if (binding.rlMode.getVisibility() == View.VISIBLE) {
            return;
        }
        // Shifts the tap times left by one and writes the newest at the end.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // Example: taps at 100, 400, 700 and 1000 ms leave mHits[0]=100, which is at least
        // 1000-1000=0, so the panel opens. A first tap at -50 would not.
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
            // The tap history is cleared so the next series starts from zero.
            mHits = new long[COUNTS];
            ToastUtil.showSuccessToast(_mActivity, "已进入调试模式");
            binding.rlMode.setVisibility(View.VISIBLE);
            binding.rlServer.setVisibility(View.VISIBLE);
            // A negative session handle means no IOTC session, so only a fixed label is shown.
            if (P2PInitTask.getInstance().getNstart() < 0) {
                binding.tvP2pMode.setText("未连接");
                return;
            }
            St_SInfoEx mInfo = new St_SInfoEx();
            // A return value of 0 means mInfo was filled with the session's mode, remote IP, port,
            // NAT type and version.
            int ret = IOTCAPIs.IOTC_Session_Check_Ex(P2PInitTask.getInstance().getNstart(), mInfo);
            if (ret == 0) {
                // Mode values 0, 1 and 2 index these names.
                String[] mode = {"P2P mode", "Relay mode", "Lan mode",};

                String deviceIp;
                XLog.d("wait xxx St_SInfoEx IP:Port=[" + (deviceIp = ByteToString(mInfo.RemoteIP)) + ":"
                        + mInfo.RemotePort + "]");
                if (mInfo.Mode >= 0 && mInfo.Mode <= 2)
                    XLog.d("wait xxx St_SInfoEx Mode=[" + mode[mInfo.Mode] + "]");
                XLog.d("wait xxx St_SInfoEx NatType=[" + mInfo.RemoteNatType + "]");
                XLog.d("wait xxx St_SInfoEx Version=[" + mInfo.IOTCVersion + "]");
                binding.tvP2pMode.setText(mode[mInfo.Mode]);
                binding.tvP2pSever.setText(deviceIp + ":" + mInfo.RemotePort);
            }
        }
    }

    /**
     * Decodes the whole byte array as UTF-8. If the charset is reported unsupported, it returns an
     * empty string.
     */
    private static String ByteToString(byte[] b) {
        String s = "";
        try {
            s = new String(b, 0, b.length, "utf-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }
}
