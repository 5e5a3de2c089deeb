/*
 * Builds a four-column grid of feature tiles and sends each tap to a page in the cloud container
 * activity, a web plugin screen, or a permission request first. Which tiles appear depends on the
 * connected device's type and on whether the cloud user is an admin, both read from the DMCSDK
 * singleton when the view is created. Taps are dispatched by comparing the tapped item's title
 * with localized strings, so the titles also act as identifiers. An offline flag from the fragment
 * arguments blocks most navigation, and the private-space tile first asks the server for
 * encryption status and chooses one of three pages from the reply.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.DMCSDK;
import com.permissionx.guolindev.callback.RequestCallback;
import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.FragmentAllFunctionBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.backup.BackupManager;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.beans.encryption.StatusResponse;
import com.elnolix.cloudlibrary.ui.activity.CloudContainerActivity;
import com.elnolix.cloudlibrary.ui.activity.PluginWebActivity;
import com.elnolix.cloudlibrary.ui.adapter.AdvanceFcuntionAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerItemCallback;
import com.elnolix.cloudlibrary.util.CloudSdkUtils;
import com.elnolix.cloudlibrary.util.PermissionUtil;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AllFunctionFragment extends BaseSupportFragment {

    /**
     * Log tag for the encryption status callbacks.
     */
    private static final String TAG = AllFunctionFragment.class.getName();

    private FragmentAllFunctionBinding binding;
    /**
     * Tiles in display order; the adapter receives this list only after every conditional entry
     * has been added.
     */
    private List<AdvanceFcuntionAdapter.AdvanceFunctionItem> mAFunctionItems;
    private AdvanceFcuntionAdapter mAdapter;
    /**
     * Read from the arguments in onViewCreated; when true, both launch overloads return without
     * navigating, and the private space, plugin and backup branches also check it themselves.
     */
    private boolean mOffLine;

    /**
     * The flag is stored under the key "offline", which onViewCreated reads back, so build the
     * fragment through this factory so that the arguments bundle exists there.
     */
    public static AllFunctionFragment newInstance(boolean offline) {
        Bundle args = new Bundle();
        args.putBoolean("offline", offline);
        AllFunctionFragment fragment = new AllFunctionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // Not attached to the parent here because the base class returns the root view; the
        // binding is kept for the title bar and the recycler view.
        binding = FragmentAllFunctionBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is set before the tiles are built; the click handlers read the field at tap
        // time, not at build time.
        mOffLine = getArguments().getBoolean("offline");
        // The title bar's back arrow hands off to the host activity's back handling through
        // _mActivity from the base class.
        binding.titleBar.setBackListener(v -> _mActivity.onBackPressed());
        initAllFunction();
    }

    private void initAllFunction() {
        mAdapter = new AdvanceFcuntionAdapter(requireActivity());
        // Four spans per row: a non-admin user on a device whose type is not FCNSBOX gets 15
        // tiles, which fill three rows with three left on a fourth.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(requireActivity(), 4);
        binding.recyclerViewAllFunction.setLayoutManager(mGridLayoutManager);
        mAFunctionItems = new ArrayList<>();
        // Only this tile passes a third constructor argument, 2; how it is used lives in the
        // adapter.
        mAFunctionItems.add(new AdvanceFcuntionAdapter.AdvanceFunctionItem(getString(R.string.DL_Task_Manage), R.drawable.icon_main_back_task, 2));
        mAFunctionItems.add(new AdvanceFcuntionAdapter.AdvanceFunctionItem(getString(R.string.DM_Private_Title), R.drawable.icon_home_encspace_close));
        mAFunctionItems.add(new AdvanceFcuntionAdapter.AdvanceFunctionItem(getString(R.string.DL_Plugin_Box), R.drawable.icon_main_plugin));
        mAFunctionItems.add(new AdvanceFcuntionAdapter.AdvanceFunctionItem(getString(R.string.DL_Home_Album_Backup), R.drawable.icon_main_album_backup));
        mAFunctionItems.add(new AdvanceFcuntionAdapter.AdvanceFunctionItem(getString(R.string.DL_Home_Files_Backup), R.drawable.icon_main_file_backup));
        mAFunctionItems.add(new AdvanceFcuntionAdapter.AdvanceFunctionItem(getString(R.string.DL_Home_Deleted), R.drawable.icon_main_bin));
        mAFunctionItems.add(new AdvanceFcuntionAdapter.AdvanceFunctionItem(getString(R.string.DL_Home_Myspace_Shares), R.drawable.icon_my_share));
        mAFunctionItems.add(new AdvanceFcuntionAdapter.AdvanceFunctionItem(getString(R.string.DL_Home_Favorite), R.drawable.icon_main_mark));
        mAFunctionItems.add(new AdvanceFcuntionAdapter.AdvanceFunctionItem(getString(R.string.DL_Home_Tags), R.drawable.icon_main_tag));
        mAFunctionItems.add(new AdvanceFcuntionAdapter.AdvanceFunctionItem(getString(R.string.DL_My_Download), R.drawable.icon_home_my_download));
        // SAMBA appears only when a device is connected, its type is known, and that type is not
        // FCNSBOX in any letter case. Its title is the literal "SAMBA", not a resource string, and
        // the click handler matches that literal.
        if (DMCSDK.getInstance().getConnectingDevice() != null
                && DMCSDK.getInstance().getConnectingDevice().getDeviceType() != null
                && !DMCSDK.getInstance().getConnectingDevice().getDeviceType().equalsIgnoreCase("FCNSBOX"))
            mAFunctionItems.add(new AdvanceFcuntionAdapter.AdvanceFunctionItem("SAMBA", R.drawable.icon_main_samba));
        // Reuses the file-backup icon.
        mAFunctionItems.add(new AdvanceFcuntionAdapter.AdvanceFunctionItem(getString(R.string.DL_System_Notice), R.drawable.icon_main_file_backup));
        // The user management tile is shown only to an admin cloud user.
        if (DMCSDK.getInstance().getCloudUserInfo() != null && DMCSDK.getInstance().getCloudUserInfo().isAdmin)
            mAFunctionItems.add(new AdvanceFcuntionAdapter.AdvanceFunctionItem(getString(R.string.DL_Device_Users_Settings_Title), R.drawable.icon_main_usermanager));
        mAFunctionItems.add(new AdvanceFcuntionAdapter.AdvanceFunctionItem(getString(R.string.DL_My_Device_Management), R.drawable.icon_main_devicemanager));
        mAFunctionItems.add(new AdvanceFcuntionAdapter.AdvanceFunctionItem(getString(R.string.DL_My_Settings), R.drawable.icon_main_settings));
        mAFunctionItems.add(new AdvanceFcuntionAdapter.AdvanceFunctionItem(getString(R.string.DL_Scan_Login), R.drawable.icon_main_usermanager));

        // The device log tile needs both conditions at once: an admin user and a known device type
        // other than FCNSBOX.
        if (DMCSDK.getInstance().getCloudUserInfo() != null && DMCSDK.getInstance().getCloudUserInfo().isAdmin && DMCSDK.getInstance().getConnectingDevice()!=null && DMCSDK.getInstance().getConnectingDevice().getDeviceType() != null
                && !DMCSDK.getInstance().getConnectingDevice().getDeviceType().equalsIgnoreCase("FCNSBOX"))
            mAFunctionItems.add(new AdvanceFcuntionAdapter.AdvanceFunctionItem(getString(R.string.DL_Device_Log), R.drawable.icon_main_tag));
        mAdapter.setRecItemClick(new RecyclerItemCallback<AdvanceFcuntionAdapter.AdvanceFunctionItem, RecyclerView.ViewHolder>() {
            @Override
            public void onItemClick(int position, AdvanceFcuntionAdapter.AdvanceFunctionItem model, int tag, RecyclerView.ViewHolder viewHolder) {
                // Taps are dropped whenever CloudSdkUtils.canClick() returns false.
                if (!CloudSdkUtils.canClick())
                    return;
                // Each branch compares the title with getString at tap time, and the first match
                // wins, so two tiles sharing a title string would route to the same place.
                if (model.title.equals(getString(R.string.DL_Task_Manage)))
                    launch("TaskPage");
                else if (model.title.equals(getString(R.string.DL_Home_Myspace_Shares)))
                    launch("SharePage");
                else if (model.title.equals(getString(R.string.DM_Private_Title))) {
                    // Offline taps are ignored; otherwise a loading indicator stays up until a
                    // getEncryptionStatus callback dismisses it.
                    if (mOffLine)
                        return;
                    showLoading();
                    getEncryptionStatus();
                } else if (model.title.equals(getString(R.string.DL_Home_Deleted)))
                    launch("RecyclePage");
                else if (model.title.equals(getString(R.string.DL_Home_Favorite)))
                    launch("FavoritePage");
                else if (model.title.equals(getString(R.string.DL_Home_Tags)))
                    launch("TagMangePage");
                else if (model.title.equals(getString(R.string.DL_Home_Favorite)))
                    launch("FavoritePage");
                else if (model.title.equals("SAMBA"))
                    launch("SambaPage");
                else if (model.title.equals(getString(R.string.DL_Device_Users_Settings_Title)))
                    launch("AccountManager");
                else if (model.title.equals(getString(R.string.DL_My_Device_Management)))
                    launch("DeviceManager");
                else if (model.title.equals(getString(R.string.DL_Device_Log)))
                    launch("DeviceLogPage");
                else if (model.title.equals(getString(R.string.DL_My_Download))) {
                    // These three branches call CloudContainerActivity.start directly instead of
                    // launch, so the offline flag does not stop them.
                    CloudContainerActivity.start(requireActivity(), "MyDownloadPage");
                } else if (model.title.equals(getString(R.string.DL_System_Notice))) {
                    CloudContainerActivity.start(requireActivity(), "MessagePage");
                }else if (model.title.equals(getString(R.string.DL_My_Settings))) {
                    CloudContainerActivity.start(requireActivity(), "SettingsPage");
                } else if (model.title.equals(getString(R.string.DL_Scan_Login))) {
                    // QR login needs the camera permission; the page opens only when it is
                    // granted, and launch still applies the offline check.
                    PermissionUtil.get().requestPermission(requireActivity(), PermissionUtil.Permission.CAMERA, new RequestCallback() {
                        @Override
                        public void onResult(boolean granted, List<String> failedPers, List<String> neverAskPers) {
                            if (granted)
                                launch("QrLoginPage");
                        }
                    });
                } else if (model.title.equals(getString(R.string.DL_Plugin_Box))) {
                    if (mOffLine)
                        return;
                    // The plugin box opens a web activity instead of a container page.
                    Intent intent = new Intent(requireActivity(), PluginWebActivity.class);
                    String url = CloudSdk.getInstance().isTestEnvironment()
                            ? ServerProperty.APPS_BASE_URL + "plugin-center/plugincenter/" : ServerProperty.APPS_BASE_URL + "plugin-center/plugincenter/";
                    // The query string carries the SDK source token as kid, the user's ak and user
                    // id, the device uuid, the user's phone as userName, and the device type.
                    url = url + "?kid=" + DMCSDK.getInstance().getSrcToken() + "&ak=" + DMCSDK.getInstance().getCloudUserInfo().getAk() + "&userId=" + DMCSDK.getInstance().getCloudUserInfo().userInfo.getUserId() + "&deviceId=" + DMCSDK.getInstance().getConnectingDevice().getUuid() + "&userName=" + DMCSDK.getInstance().getCloudUserInfo().userInfo.getPhone() + "&deviceType=" + DMCSDK.getInstance().getConnectingDevice().getDeviceType();
                    // Current epoch milliseconds, so each opened URL differs from the last.
                    String time = "&time=" + System.currentTimeMillis();
                    // A fixed loopback host and port 8082 are appended before the timestamp.
                    url = url + "&host=127.0.0.1&devicePort=8082" + time;
                    // Read back by PluginWebActivity under the keys "URL" and "TITLE"; the title
                    // is passed empty.
                    intent.putExtra("URL", url);
                    intent.putExtra("TITLE", "");
                    startActivity(intent);
                } else if (model.title.equals(getString(R.string.DL_Home_Album_Backup))) {
                    // Album backup asks for storage permission first; after a grant, an offline
                    // state ends the tap silently and missing backup task settings end it with a
                    // device-initializing toast.
                    PermissionUtil.get().requestPermission(requireActivity(), PermissionUtil.Permission.SDCARD, new RequestCallback() {
                        @Override
                        public void onResult(boolean granted, List<String> failedPers, List<String> neverAskPers) {
                            if (granted) {
                                if (mOffLine)
                                    return;
                                if (BackupManager.getBackupTaskSetting() == null) {
                                    ToastUtil.showToast(requireActivity(), R.string.DL_Device_Initing);
                                    return;
                                }
                                CloudContainerActivity.start(requireActivity(), "AlbumBackupPage");
                            }
                        }
                    });
                } else if (model.title.equals(getString(R.string.DL_Home_Files_Backup))) {
                    // Same checks as album backup, ending at the file backup page instead.
                    PermissionUtil.get().requestPermission(requireActivity(), PermissionUtil.Permission.SDCARD, new RequestCallback() {
                        @Override
                        public void onResult(boolean granted, List<String> failedPers, List<String> neverAskPers) {
                            if (granted) {
                                if (mOffLine)
                                    return;
                                if (BackupManager.getBackupTaskSetting() == null) {
                                    ToastUtil.showToast(requireActivity(), R.string.DL_Device_Initing);
                                    return;
                                }
                                CloudContainerActivity.start(requireActivity(), "FileBackupPage");
                            }
                        }
                    });

                }
            }
        });
        // The data is set after the list is complete and the listener attached; the adapter is
        // attached to the recycler view last.
        mAdapter.setData(mAFunctionItems);
        binding.recyclerViewAllFunction.setAdapter(mAdapter);
    }

    /**
     * Queries encryption status with the user's ak, the device uuid and the source token. The
     * request runs on the io scheduler, is tied to the fragment lifecycle through provider, and
     * delivers its result on the main thread, where the loading indicator and navigation are
     * handled.
     */
    private void getEncryptionStatus() {
        HttpServiceApi.getInstance().getFileManagerModule().getEncryption().getEncryptionStatus(
                DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(),
                DMCSDK.getInstance().getSrcToken())
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StatusResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull StatusResponse statusResponse) {
                        // A null reply or any nonzero error code hides the indicator, logs, and
                        // opens no page.
                        if (null == statusResponse || statusResponse.getError_code() != 0) {
                            dismissLoading();
                            XLog.d(TAG, "xxx getEncryptionStatus fail");
                            return;
                        }
                        // The flag is stored in the FileOperationHelper singleton, so other code
                        // reading it sees this result.
                        FileOperationHelper.getInstance().setEncryptionEnabled(statusResponse.getData().getStatus() == 1);//关闭是0，开启是1
                        XLog.d(TAG, "xxx getEncryptionStatus status:" + statusResponse.getData().getStatus());
                        dismissLoading();
                        // With status 1 and a root path, EntSpacePage opens; with status 1 and no
                        // root path, LoginEntPage; with any other status, VerifyCodePage. For
                        // example, status 1 with a null root path goes to LoginEntPage.
                        if (FileOperationHelper.getInstance().isEncryptionEnabled()) {
                            if (null != FileOperationHelper.getInstance().getEncryptionRootPath()) {
                                launch("EntSpacePage");
                            } else {
                                launch("LoginEntPage");
                            }
                        } else {
                            launch("VerifyCodePage");
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A network failure only hides the indicator and logs the message; no page
                        // opens and no toast is shown.
                        dismissLoading();
                        XLog.d(TAG, "xxx getEncryptionStatus error:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Common offline gate: every branch routed through here does nothing while offline.
     */
    private void launch(String tag) {
        if (mOffLine)
            return;
        CloudContainerActivity.start(requireActivity(), tag);
    }

    /**
     * Same offline gate, also passing a page title to the container activity.
     */
    private void launch(String tag, String title) {
        if (mOffLine)
            return;
        CloudContainerActivity.start(requireActivity(), tag, title);
    }
}
