/*
 * Runs the home screen of a cloud storage client. It trades the access token it is given for an
 * account token, loads the account profile and starts DMCSDK with its local HTTP server. It then
 * connects to a device: the saved current device, the account's single bound device, or the one
 * the user picks from a list. getDeviceStatus passes the reported status to
 * deviceDiskStatusAction, which opens a progress or failure screen, shows the yellow warning bar
 * through showWarnTip, or, for DEVICE_OK, loads spaces, device and user info, recent records and
 * firmware state; the user-info step leads to checkTutkConnect, which picks a LAN, local or P2P
 * route and starts the task, transfer and backup services. mOffLine is cleared only by
 * getDeviceStatus and blocks launch() and most taps while set, while mTaskInited and mTaskInitLate
 * let checkTutkConnect wait for the HTTP server start that runs alongside connecting.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.event.CloudNasEventListener;
import com.zenribex.dmcsdk.model.CloudFileTaskInfo;
import com.zenribex.dmcsdk.model.DMDevice;
import com.zenribex.dmcsdk.model.DMDeviceExec;
import com.zenribex.dmcsdk.model.DMDeviceInfo;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.model.DMFileRecord;
import com.zenribex.dmcsdk.model.DMOtaInfo;
import com.zenribex.dmcsdk.model.DMOtaInfoResult;
import com.zenribex.dmcsdk.model.DMStorage;
import com.zenribex.dmcsdk.model.DMStorageInfo;
import com.zenribex.dmcsdk.model.DeviceStatus;
import com.zenribex.dmcsdk.model.UserLoginInfo;
import com.zenribex.dmcsdk.util.DMFileTypeUtil;
import com.zenribex.dmcsdk.util.FileCacheManager;
import com.google.gson.JsonObject;
import com.permissionx.guolindev.callback.RequestCallback;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.aodplayer.api.AodPlayer;
import com.elnolix.cloudlibrary.aodplayer.dialog.MusicPlayerDialog;
import com.elnolix.cloudlibrary.aodplayer.impl.MediaPlayerImpl;
import com.elnolix.cloudlibrary.bean.AlbumBackupPathSetting;
import com.elnolix.cloudlibrary.bean.BackupTaskSetting;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.bean.CloudUserInfo;
import com.elnolix.cloudlibrary.bean.FileBackupPathSetting;
import com.elnolix.cloudlibrary.bean.SearchHistory;
import com.elnolix.cloudlibrary.databinding.CloudFragmentHomeBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.backup.BackupManager;
import com.elnolix.cloudlibrary.filemanager.backup.FileBackupService;
import com.elnolix.cloudlibrary.filemanager.backup.MultiFileObserver;
import com.elnolix.cloudlibrary.filemanager.mvcp.BackGroundTaskManager;
import com.elnolix.cloudlibrary.filemanager.upload.FileTransferService;
import com.elnolix.cloudlibrary.filemanager.upload.TransferManager;
import com.elnolix.cloudlibrary.filemanager.upload.TransferTaskManager;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.RetryWithFunction;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.backup.BackupTaskInfo;
import com.elnolix.cloudlibrary.network.beans.backup.BackupTaskResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.DeviceDiskStatusBean;
import com.elnolix.cloudlibrary.network.beans.devicemanage.DeviceUUidResponse;
import com.elnolix.cloudlibrary.network.beans.devicemanage.FwVersionBean;
import com.elnolix.cloudlibrary.network.beans.diskmanage.DiskListResponse;
import com.elnolix.cloudlibrary.network.beans.encryption.StatusResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.DeviceInfoBean;
import com.elnolix.cloudlibrary.network.beans.filemanage.SpaceResponse;
import com.elnolix.cloudlibrary.network.beans.login.AccountBindListResponse;
import com.elnolix.cloudlibrary.network.beans.login.ExchangeTokenResponse;
import com.elnolix.cloudlibrary.network.beans.login.GetDevTokenResponse;
import com.elnolix.cloudlibrary.network.beans.login.IsAccountBindResponse;
import com.elnolix.cloudlibrary.network.beans.login.UserInfoResponse;
import com.elnolix.cloudlibrary.network.beans.mvcp.CloudFileTaskResponse;
import com.elnolix.cloudlibrary.network.beans.recent.RecentRecordsResponse;
import com.elnolix.cloudlibrary.network.beans.sharedownload.UncompShareFileRespone;
import com.elnolix.cloudlibrary.network.beans.transfer.TaskCountResponse;
import com.elnolix.cloudlibrary.network.beans.usermanage.CurrentUserInfoResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.network.cloudapiimpl.FileMvCpApi;
import com.elnolix.cloudlibrary.task.DeviceConnectTaskV3;
import com.elnolix.cloudlibrary.task.DeviceRenameTask;
import com.elnolix.cloudlibrary.task.ShutDownRebootTask;
import com.elnolix.cloudlibrary.ui.activity.CloudContainerActivity;
import com.elnolix.cloudlibrary.ui.activity.DevicePrepareFailActivity;
import com.elnolix.cloudlibrary.ui.activity.DiskInitProgressActivity;
import com.elnolix.cloudlibrary.ui.activity.DiskListActivity;
import com.elnolix.cloudlibrary.ui.activity.ForceUpgradeActivity;
import com.elnolix.cloudlibrary.ui.activity.InitProgressActivity;
import com.elnolix.cloudlibrary.ui.activity.PluginWebActivity;
import com.elnolix.cloudlibrary.ui.activity.SetMainDiskActivity;
import com.elnolix.cloudlibrary.ui.adapter.AdvanceFcuntionAdapter;
import com.elnolix.cloudlibrary.ui.adapter.BindDeviceAdapter;
import com.elnolix.cloudlibrary.ui.adapter.HomeRecentAdapter;
import com.elnolix.cloudlibrary.ui.service.BackGroundTaskService;
import com.elnolix.cloudlibrary.ui.service.DeviceConnectService;
import com.elnolix.cloudlibrary.ui.widget.DeviceSwitchDialog;
import com.elnolix.cloudlibrary.ui.widget.NoLineClickSpan;
import com.elnolix.cloudlibrary.ui.widget.SpaceItemBottomMarginDecoration;
import com.elnolix.cloudlibrary.ui.widget.SpaceItemDecoration;
import com.elnolix.cloudlibrary.ui.widget.UploadOperDialog;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerItemCallback;
import com.elnolix.cloudlibrary.util.AndroidConfig;
import com.elnolix.cloudlibrary.util.AndroidUuidUtil;
import com.elnolix.cloudlibrary.util.CloudSdkUtils;
import com.elnolix.cloudlibrary.util.CloudSpUtil;
import com.elnolix.cloudlibrary.util.CloudStatusBarUtil;
import com.elnolix.cloudlibrary.util.DeviceInfoSaveUtil;
import com.elnolix.cloudlibrary.util.ErrorMessageExchange;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.PermissionUtil;
import com.elnolix.cloudlibrary.util.RecordLogHandler;
import com.elnolix.cloudlibrary.util.ToastUtil;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.tutk.IOTC.P2PInitTask;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;
import org.litepal.LitePalDB;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

public class HomeFragment extends Fragment {
    private static final String TAG = "Home";

    /**
     * View binding created in onCreateView and set to null in onDestroyView. Among the
     * asynchronous callbacks in this class, only exChangeToken's onNext checks it for null before
     * touching views.
     */
    private CloudFragmentHomeBinding binding;
    /**
     * Connection to DeviceConnectService, made in initBackgroudConnect; onDestroyView unbinds it
     * and sets it back to null.
     */
    private ServiceConnection conn;
    /**
     * Every Rx chain here composes bindUntilEvent(ON_DESTROY) from this provider, so a pending
     * request stops delivering results once the fragment reaches ON_DESTROY.
     */
    protected LifecycleProvider<Lifecycle.Event> provider = AndroidLifecycle.createLifecycleProvider(this);
    /**
     * Starts true and is set to false only in getDeviceStatus, once a connection attempt has
     * produced a token. exChangeToken, SwitchDeviceEvent, HTTP code 28006 and showWarnTip for
     * 28006 or -90 set it back to true. While it is true, launch() and most tap handlers return
     * without acting.
     */
    private boolean mOffLine = true;
    private HomeRecentAdapter recentDataAdapter;
    /**
     * Adapter for the five-column grid of function tiles; initAdvanceFunction creates it once and
     * clears and refills it on later calls.
     */
    private AdvanceFcuntionAdapter mAdvanceFcuntionAdapter;
    /**
     * Tile list given to the adapter. Item 0 is the task-manager tile, and showTaskCountTip writes
     * its badge text through index 0, so the task tile has to stay first in the list.
     */
    private List<AdvanceFcuntionAdapter.AdvanceFunctionItem> mAdvanceFunctionItems;
    /**
     * Single-thread executor that starts RecordLogHandler off the main thread; onDestroyView shuts
     * it down.
     */
    private ExecutorService mExecutorService;
    /**
     * Set to true in onServiceConnected. The unbind event, logout and onDestroyView check it
     * before calling stopAutoConnect on connectService.
     */
    private boolean flagBindService;
    /**
     * Shared by both showLoading overloads and dismissLoading, so only one wait dialog exists at a
     * time and a second showLoading call retitles it instead of opening another.
     */
    private CustomDialog mLoadingDialog;
    /**
     * Outside token, from the "accessToken" argument or setCloudAccessToken. Pull-to-refresh
     * refuses to run while it is null, and logout sets it back to null.
     */
    private String mFcnsAccessToken;
    /**
     * Countdown for the disk-initialise confirm button in showWarnTip case 3001; the dialog's
     * onDismiss cancels it and sets it to null.
     */
    private CountDownTimer dialogCdt;
    /**
     * True when a network is up at view creation. The receiver then skips the first
     * CONNECTIVITY_ACTION broadcast it gets after registering and clears the flag, so only later
     * network changes trigger a reconnect.
     */
    private boolean mFirstNetConnected;
    /**
     * Set to true when TransferManager.initHttpServer emits; until then checkTutkConnect only
     * records that it was asked.
     */
    private boolean mTaskInited;
    /**
     * Records that checkTutkConnect ran before the HTTP server was ready, so initHttpServer's
     * onNext calls it once more and clears the flag.
     */
    private boolean mTaskInitLate;

    /**
     * Stores the token under the "accessToken" key that onViewCreated reads back and passes to
     * exChangeToken.
     */
    public static HomeFragment newInstance(String accessToken) {
        Bundle args = new Bundle();
        args.putString("accessToken", accessToken);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restarts the login flow only when the token differs from the current one. When binding is
     * null, the new token is neither stored nor used; for example, a call made before onCreateView
     * is lost. Passing the same token twice leaves the second call with no effect.
     */
    public void setCloudAccessToken(String cloudAccessToken) {
        XLog.d(TAG, "setCloudAccessToken, hasToken:" + (cloudAccessToken != null) + ",hasCurrentToken:" + (mFcnsAccessToken != null));
        if (mFcnsAccessToken == null || !mFcnsAccessToken.equals(cloudAccessToken)) {
            if (binding != null) {
                mFcnsAccessToken = cloudAccessToken;
                exChangeToken(cloudAccessToken);
            }
        }
    }

    /**
     * This listener is notified through onTokenInvalid when the HTTP error listener reports code
     * 28015 or 10000.
     */
    public void setCloudNasEventListener(CloudNasEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Network-change receiver, created and registered once by initNetWorkBroadcast and
     * unregistered in onDestroyView.
     */
    private BroadcastReceiver mNetWorkReceiver;

    /**
     * Registers with EventBus for the fragment's whole life. onViewCreated registers again only if
     * onDestroyView has unregistered it, so a view rebuilt from the back stack receives events
     * again.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CloudFragmentHomeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * The token exchange starts before initViews, but its result is observed on the main thread,
     * so it arrives after this method has wired the views. The player, service binding and network
     * receiver are set up afterwards on every view creation.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFcnsAccessToken = bundle.getString("accessToken");
            XLog.d(TAG, "onViewCreated, hasToken:" + (mFcnsAccessToken != null));
            exChangeToken(mFcnsAccessToken);
        }
        initViews();
        initAodPlayer();
        initBackgroudConnect();
        initNetWorkBroadcast();
        // The network type name is compared with "disconnect"; any other value means a network was
        // present when the receiver was registered.
        String type = Kits.NetWork.getNetworkTypeName(requireContext());
        if (!type.equals("disconnect")) {
            mFirstNetConnected = true;
        }
    }

    /**
     * Guarded by a null check so that repeated calls register at most one receiver. On a change to
     * a connected network it asks the bound service to reconnect, but only when the screen is
     * online; a lost network is only logged.
     */
    private void initNetWorkBroadcast() {
        if (mNetWorkReceiver == null) {
            mNetWorkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                        ConnectivityManager cm = (ConnectivityManager) context
                                .getSystemService(Context.CONNECTIVITY_SERVICE);   //获取系统的连接服务
                        // getActiveNetworkInfo can return null when there is no network, so the
                        // null check below must come before isAvailable is read.
                        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();   //获取网络的连接情况
                        // 首次注册时收到的广播忽略
                        if (mFirstNetConnected) {
                            mFirstNetConnected = false;
                            return;
                        }
                        if (activeNetwork != null && activeNetwork.isAvailable()
                                && NetworkInfo.State.CONNECTED == activeNetwork.getState()) {
                            XLog.d("xxx MAIN NET CONNECTED");
                            // connectService is null until the service binding completes, and a
                            // reconnect is pointless while no device session is established
                            // (mOffLine true).
                            if (connectService != null && !mOffLine) {
                                connectService.doReConnect();
                            }
                        } else {
                            XLog.d("xxx MAIN NET DISCONNECTED");
                        }
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            requireActivity().registerReceiver(mNetWorkReceiver, intentFilter);
        }
    }


    /**
     * Marks the screen offline first, so nothing can be opened until a device connects again. A
     * successful exchange builds a new CloudUserInfo with the returned token and continues in
     * getAccountUserInfo. A failing error code, or an error left after RetryWithFunction(3), shows
     * the no-device panel. The refresh spinner is stopped in both cases.
     */
    private void exChangeToken(String fcnsAccessToken) {
        mOffLine = true;
        HttpServiceApi.getInstance().getLoginModule().exchangeToken(fcnsAccessToken).compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .retryWhen(new RetryWithFunction(3)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ExchangeTokenResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ExchangeTokenResponse value) {
                // The exchange can finish after onDestroyView has set binding to null; in that
                // case the result is dropped.
                if (binding == null) return;
                binding.swipeRefreshLayout.setRefreshing(false);
                if (value.getError_code() == 0 && value.getData() != null) {
                    // A fresh CloudUserInfo replaces any previous one, so the profile fields from
                    // an earlier login do not carry over; getAccountUserInfo fills userInfo next.
                    mUserInfo = new CloudUserInfo();
                    mUserInfo.accessToken = value.getData().getToken();
                    //获取用户的头像、名称等信息
                    getAccountUserInfo();
                } else {
                    XLog.d(TAG, "xxx exChangeToken fail:" + value.getError_code());
                    showNoDevice();
                }
            }

            @Override
            public void onError(Throwable e) {
                binding.swipeRefreshLayout.setRefreshing(false);
                showNoDevice();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Uses the account token just stored in mUserInfo. On error code 0 it saves the profile and
     * calls initCloudSDK; a failing code or an error shows the no-device panel. It must run after
     * exChangeToken has created mUserInfo.
     */
    private void getAccountUserInfo() {
        HttpServiceApi.getInstance().getLoginModule().getCurrentUserInfo(mUserInfo.accessToken).compose(provider
                .bindUntilEvent(Lifecycle.Event.ON_DESTROY)).retryWhen(new RetryWithFunction(3)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UserInfoResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserInfoResponse value) {
                if (value.getError_code() == 0) {
                    XLog.d(TAG, "xxx getUserImage:" + value.getData().getUserImage());
                    // initCloudSDK reads the user id for the per-user database from this profile,
                    // so it has to be stored before that call.
                    mUserInfo.userInfo = value.getData();
                    initCloudSDK();
                } else {
                    XLog.d(TAG, "xxx getUserImage fail:" + value.getError_code());
                    showNoDevice();
                }
            }

            @Override
            public void onError(Throwable e) {
                showNoDevice();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private DeviceConnectService connectService;

    /**
     * Binding is asynchronous: connectService stays null until onServiceConnected runs, so code
     * that runs early must tolerate a null service. BIND_AUTO_CREATE starts the service if it is
     * not already running.
     */
    private void initBackgroudConnect() {
        conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                DeviceConnectService.MyBinder binder = (DeviceConnectService.MyBinder) iBinder;
                connectService = binder.getService();
                flagBindService = true;
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        };
        Intent intent = new Intent(requireActivity(), DeviceConnectService.class);
        requireActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Built in exChangeToken and completed in getAccountUserInfo. Pull-to-refresh checks it,
     * together with DMCSDK's stored user, to decide whether it must redo the token exchange.
     */
    private CloudUserInfo mUserInfo;

    /**
     * Wires the static parts of the screen. Most tiles go through launch(), which does nothing
     * while offline. The device-name tap, the add-device buttons and the upload button do not
     * check mOffLine.
     */
    private void initViews() {
        binding.textDir.setOnClickListener(v -> launch("MySpacePage"));
        binding.textPicture.setOnClickListener(v -> launch("PicPage"));
        binding.textVideo.setOnClickListener(v -> launch("VideoPage"));
        binding.textMusic.setOnClickListener(v -> launch("MusicPage"));
        binding.textDoc.setOnClickListener(v -> launch("DocPage"));
        binding.tvHomeDeviceName.setOnClickListener(v -> {
            showDevicePopupWindow();
        });

        binding.rlPublic.setOnClickListener(v -> launch("PublicSpacePage"));
        binding.rlAlbum.setOnClickListener(v -> launch("AlbumPage"));

        binding.rlEdit.setOnClickListener(v -> {
            editDeviceName();

        });

        // Moves the title bar below the status bar by using the status-bar height as its top
        // margin.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.rlTitleBar.getLayoutParams();
        layoutParams.topMargin = CloudStatusBarUtil.getStatusBarHeight(requireActivity());

        // Asks for camera permission before opening the QR add-device page. The canClick debounce
        // runs only after the permission result, so a denied request ends without any further
        // action.
        View.OnClickListener clickListener = v -> PermissionUtil.get().requestPermission(requireActivity(), PermissionUtil.Permission.CAMERA, new RequestCallback() {
            @Override
            public void onResult(boolean hasPermission, List<String> grantedPermissions, List<String> deniedPermissions) {
                if (!hasPermission || !CloudSdkUtils.canClick()) return;
                CloudContainerActivity.start(requireActivity(), "QrAddDevicePage");
            }
        });
        binding.rlAddDevice.setOnClickListener(clickListener);
        // Opens the manual add-device page directly, with no permission or offline check.
        binding.btnAddDevice.setOnClickListener(v -> CloudContainerActivity.start(requireActivity(), "AddDevicePage"));

        binding.ivMainOper.setOnClickListener(v -> {
            // The upload menu needs the personal-space root path. initRootPath sets it after a
            // connection, and the device-switch handler clears it, so taps in between are ignored.
            if (FileOperationHelper.getInstance().getMySpaceRootPath() == null) {
                return;
            }
            DMFile dmFile = new DMFile(FileOperationHelper.getInstance().getMySpaceRootPath());
            UploadOperDialog dialog = new UploadOperDialog(requireActivity(), dmFile);
            dialog.show();
        });

        mExecutorService = Executors.newSingleThreadExecutor();
        // RecordLogHandler is started on the executor thread, and any exception it throws is
        // swallowed, so a log-handler failure cannot stop the screen from starting.
        mExecutorService.execute(() -> {
            try {
                RecordLogHandler logHandler = RecordLogHandler.getInstance(requireContext());
                logHandler.start();
            } catch (Exception e) {
            }
        });

        // Device list spacing: 0dp across and 15dp along the list, with 2 passed as the first
        // decoration argument.
        int crossAxisSpacing = Kits.Dimens.dpToPxInt(requireContext(), 0);
        int mainAxisSpacing = Kits.Dimens.dpToPxInt(requireContext(), 15);
        binding.recycleDevices.addItemDecoration(new SpaceItemBottomMarginDecoration(2, crossAxisSpacing, mainAxisSpacing));
        binding.recycleDevices.setLayoutManager(new LinearLayoutManager(requireContext()));

        initAdvanceFunction();
        initRecentViews();
    }

    /**
     * Renaming needs an online device and passes the debounce check. The rename task starts from
     * the title currently shown. Only result 0 updates the title, and only while the fragment is
     * still attached.
     */
    private void editDeviceName() {
        if (mOffLine) return;
        if (!CloudSdkUtils.canClick()) return;
        DeviceRenameTask task = new DeviceRenameTask(requireContext(), binding.tvHomeDeviceName.getText().toString());
        task.execute(new DeviceRenameTask.OnRenameFinishListener() {
            @Override
            public void OnRenameFinished(int result, String newName) {
                if (result != 0 || !isAdded()) return;
                binding.tvHomeDeviceName.setText(newName);

            }
        });
    }

    /**
     * Resets the task flags, opens the per-user database and starts DMCSDK. Device connection then
     * starts immediately, without waiting for the SDK. Because the SDK start and the HTTP server
     * start run in parallel with connecting, checkTutkConnect may be reached first; mTaskInitLate
     * makes sure it runs again once the server is up.
     */
    private void initCloudSDK() {
        XLog.d(TAG, "accountAccessToken received:" + !TextUtils.isEmpty(mUserInfo.accessToken));
        mTaskInited = false;
        mTaskInitLate = false;
        initDataBase(mUserInfo.userInfo.getUserId());
        DMCSDK.getInstance().setCloudUserInfo(mUserInfo);
        // RetryWithFunction(3) wraps the SDK start. If it still fails, the bar shows the generic
        // status -1.
        DMCSDK.getInstance().init(requireActivity()).start(CloudSdk.getInstance().isTestEnvironment()).compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY)).retryWhen(new RetryWithFunction(3)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                TransferManager.initHttpServer().compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Integer>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests every item at once, so the subscription never stalls on
                        // backpressure.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Integer result) {
                        XLog.d(TAG, "initHttpServer:" + result);
                        mTaskInited = true;
                        // Replays a checkTutkConnect call that arrived before the server was
                        // ready; the flag is cleared so it runs only once.
                        if (mTaskInitLate) {
                            checkTutkConnect();
                            mTaskInitLate = false;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                showWarnTip(-1);
            }

            @Override
            public void onComplete() {

            }
        });

        // A device saved by an earlier doConnectV3 is reconnected directly. Without one, the
        // bound-device list is fetched with auto-connect enabled.
        DMDevice device = DeviceInfoSaveUtil.getCurDevice(requireContext());
        if (device != null) {
            XLog.d(TAG, "remDevice:" + device.getName());
            DMCSDK.getInstance().setConnectingDevice(device);
            binding.pgConnectLoading.setVisibility(View.VISIBLE);
            hideYellowBar();
            // The title shows the nickname when one is set and falls back to the device name; the
            // same rule is repeated wherever a device becomes the connecting one.
            if (!TextUtils.isEmpty(DMCSDK.getInstance().getConnectingDevice().getNickName())) {
                binding.tvHomeDeviceName.setText(DMCSDK.getInstance().getConnectingDevice().getNickName());
            } else {
                binding.tvHomeDeviceName.setText(DMCSDK.getInstance().getConnectingDevice().getName());
            }
            doDeviceConnect(device);
        } else {
            getBindDevices(true);
        }
    }

    /**
     * Loads the account's bound devices and maps each to a DMDevice. Status 2 or 3 counts as
     * offline, and any other value as online. With connect true and exactly one device it connects
     * straight away; otherwise it shows the list. An empty list, a nonzero code or an error shows
     * the no-device panel.
     */
    public void getBindDevices(boolean connect) {
        HttpServiceApi.getInstance().getLoginModule().getAccountBindList("v2", DMCSDK.getInstance().getCloudUserInfo().getAk()).compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY)).retryWhen(new RetryWithFunction(3)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AccountBindListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AccountBindListResponse response) {
                binding.swipeRefreshLayout.setRefreshing(false);
                if (response.getCode() == 0 && response.getData().getDevices().length > 0) {
                    List<DMDevice> devices = new ArrayList<>();
                    for (AccountBindListResponse.Device device : response.getData().getDevices()) {
                        DMDevice dmDevice = new DMDevice();
                        dmDevice.setName(device.getDeviceName());
                        dmDevice.setNickName(device.getDeviceNickName());
                        dmDevice.setDeviceType(device.getDeviceType());
                        dmDevice.setMac(device.getMac());
                        dmDevice.setUuid(device.getDeviceId());
                        dmDevice.setTutkUuid(device.getUuid());
                        dmDevice.setBcCode(device.getBc());
                        boolean isOnline;
                        if (device.getStatus() == 2 || device.getStatus() == 3) {
                            isOnline = false;
                        } else {
                            isOnline = true;
                        }
                        dmDevice.setOnline(isOnline);
                        devices.add(dmDevice);
                    }
                    // The list is known to be non-empty here, so size <= 1 means exactly one
                    // device. For example, three devices with connect true open the list, and one
                    // device with connect false, as after a pull-to-refresh, also opens the list.
                    if (devices.size() <= 1 && connect) {
                        showContent();
                        DMCSDK.getInstance().setConnectingDevice(devices.get(0));
                        binding.pgConnectLoading.setVisibility(View.VISIBLE);
                        hideYellowBar();
                        if (!TextUtils.isEmpty(DMCSDK.getInstance().getConnectingDevice().getNickName())) {
                            binding.tvHomeDeviceName.setText(DMCSDK.getInstance().getConnectingDevice().getNickName());
                        } else {
                            binding.tvHomeDeviceName.setText(DMCSDK.getInstance().getConnectingDevice().getName());
                        }
                        doDeviceConnect(devices.get(0));
                    } else {
                        showBindDevices(devices);
                    }
                } else {
                    showNoDevice();
                }
            }

            @Override
            public void onError(Throwable e) {
                binding.swipeRefreshLayout.setRefreshing(false);
                showNoDevice();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Switches LitePal's global database to one named after the user id, at schema version 2 and
     * on external storage. Each account therefore keeps its own backup settings and search
     * history, with the four registered classes as its tables.
     */
    private void initDataBase(String userId) {
        LitePalDB litePalDB = new LitePalDB(userId, 2);
        litePalDB.setExternalStorage(true);
        litePalDB.addClassName(BackupTaskSetting.class.getName());
        litePalDB.addClassName(AlbumBackupPathSetting.class.getName());
        litePalDB.addClassName(FileBackupPathSetting.class.getName());
        litePalDB.addClassName(SearchHistory.class.getName());

        LitePal.use(litePalDB);
    }

    /**
     * Rebuilds the ten function tiles in a five-column grid, which gives two rows. Clicks are
     * matched by comparing the tile title with the same string resources, so the first branch
     * whose title matches decides the action.
     */
    private void initAdvanceFunction() {
        if (mAdvanceFcuntionAdapter != null) {
            mAdvanceFcuntionAdapter.clearData();
        } else {
            mAdvanceFcuntionAdapter = new AdvanceFcuntionAdapter(requireActivity());
        }
        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 5);
        binding.recyclerViewAdvanceFunction.setLayoutManager(layoutManager);
        mAdvanceFunctionItems = new ArrayList<>();
        // The task-manager entry gets a third constructor argument of 2. Its position at index 0
        // is what showTaskCountTip depends on.
        mAdvanceFunctionItems.add(new AdvanceFcuntionAdapter.AdvanceFunctionItem(getString(R.string.DL_Task_Manage), R.drawable.icon_main_back_task, 2));
        mAdvanceFunctionItems.add(new AdvanceFcuntionAdapter.AdvanceFunctionItem(getString(R.string.DM_Private_Title), R.drawable.icon_home_encspace_close));
        mAdvanceFunctionItems.add(new AdvanceFcuntionAdapter.AdvanceFunctionItem(getString(R.string.DL_Plugin_Box), R.drawable.icon_main_plugin));
        mAdvanceFunctionItems.add(new AdvanceFcuntionAdapter.AdvanceFunctionItem(getString(R.string.DL_Home_Album_Backup), R.drawable.icon_main_album_backup));
        mAdvanceFunctionItems.add(new AdvanceFcuntionAdapter.AdvanceFunctionItem(getString(R.string.DL_Home_Files_Backup), R.drawable.icon_main_file_backup));
        mAdvanceFunctionItems.add(new AdvanceFcuntionAdapter.AdvanceFunctionItem(getString(R.string.DL_Home_Deleted), R.drawable.icon_main_bin));
        mAdvanceFunctionItems.add(new AdvanceFcuntionAdapter.AdvanceFunctionItem(getString(R.string.DL_Home_Myspace_Shares), R.drawable.icon_my_share));
        mAdvanceFunctionItems.add(new AdvanceFcuntionAdapter.AdvanceFunctionItem(getString(R.string.DL_Home_Favorite), R.drawable.icon_main_mark));
        mAdvanceFunctionItems.add(new AdvanceFcuntionAdapter.AdvanceFunctionItem(getString(R.string.DL_Home_Tags), R.drawable.icon_main_tag));
        mAdvanceFunctionItems.add(new AdvanceFcuntionAdapter.AdvanceFunctionItem(getString(R.string.DL_More_Function), R.drawable.icon_home_more));
        mAdvanceFcuntionAdapter.setRecItemClick(new RecyclerItemCallback<AdvanceFcuntionAdapter.AdvanceFunctionItem, RecyclerView.ViewHolder>() {
            @Override
            public void onItemClick(int position, AdvanceFcuntionAdapter.AdvanceFunctionItem model, int tag, RecyclerView.ViewHolder holder) {
                if (model.title.equals(getString(R.string.DL_Task_Manage))) {
                    launch("TaskPage");
                } else if (model.title.equals(getString(R.string.DL_Home_Myspace_Shares))) {
                    launch("SharePage");
                } else if (model.title.equals(getString(R.string.DM_Private_Title))) {
                    // The encrypted-space tile needs an online device. It shows the wait dialog
                    // and lets getEncryptionStatus(true) choose the target page.
                    if (mOffLine) return;
                    showLoading();
                    getEncryptionStatus(true);
                } else if (model.title.equals(getString(R.string.DL_Home_Deleted))) {
                    launch("RecyclePage");
                } else if (model.title.equals(getString(R.string.DL_Home_Favorite))) {
                    launch("FavoritePage");
                } else if (model.title.equals(getString(R.string.DL_Home_Tags))) {
                    launch("TagMangePage");
                } else if (model.title.equals(getString(R.string.DL_Home_Favorite))) {
                    launch("FavoritePage");
                } else if (model.title.equals(getString(R.string.DL_Plugin_Box))) {
                    if (mOffLine) return;
                    Intent intent = new Intent(requireActivity(), PluginWebActivity.class);
                    String baseUrl;
                    if (CloudSdk.getInstance().isTestEnvironment()) {
                        baseUrl = ServerProperty.APPS_BASE_URL + "plugin-center/plugincenter/";
                    } else {
                        baseUrl = ServerProperty.APPS_BASE_URL + "plugin-center/plugincenter/";
                    }
                    String param = "?kid=" + DMCSDK.getInstance().getSrcToken() +
                            "&ak=" + DMCSDK.getInstance().getCloudUserInfo().getAk() +
                            "&userId=" + DMCSDK.getInstance().getCloudUserInfo().userInfo.getUserId() +
                            "&deviceId=" + DMCSDK.getInstance().getConnectingDevice().getUuid() +
                            "&userName=" + DMCSDK.getInstance().getCloudUserInfo().userInfo.getPhone() +
                            "&deviceType=" + DMCSDK.getInstance().getConnectingDevice().getDeviceType();
                    String time = "&time=" + (System.currentTimeMillis());
                    String host = "&host=127.0.0.1&devicePort=8082";
                    String fullUrl = baseUrl + param + host + time;
                    System.out.println("mmm url:" + baseUrl);
                    intent.putExtra("URL", fullUrl);
                    intent.putExtra("TITLE", "");
                    requireActivity().startActivity(intent);
                } else if (model.title.equals(getString(R.string.DL_More_Function))) {
                    // The More page receives the offline state as JSON, for example
                    // {"offline":true}, so it can adapt its entries.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("offline", mOffLine);
                    CloudContainerActivity.start(requireActivity(), "MorePage", jsonObject.toString());
                } else if (model.title.equals(getString(R.string.DL_Home_Album_Backup))) {
                    // Backup pages first ask for storage permission, then require an online device
                    // and the debounce check. If BackupManager has no task setting yet, the user
                    // gets a "device initialising" toast instead of the page.
                    PermissionUtil.get().requestPermission(requireActivity(), PermissionUtil.Permission.SDCARD, new RequestCallback() {
                        @Override
                        public void onResult(boolean success, List<String> grantedPermissions, List<String> deprivedPermissions) {
                            if (success) {
                                if (mOffLine) return;
                                if (!CloudSdkUtils.canClick()) return;
                                if (BackupManager.getBackupTaskSetting() == null) {
                                    ToastUtil.showToast(requireActivity(), R.string.DL_Device_Initing);
                                    return;
                                }
                                CloudContainerActivity.start(requireActivity(), "AlbumBackupPage");
                            }
                        }
                    });
                } else if (model.title.equals(getString(R.string.DL_Home_Files_Backup))) {
                    PermissionUtil.get().requestPermission(requireActivity(), PermissionUtil.Permission.SDCARD, new RequestCallback() {
                        @Override
                        public void onResult(boolean success, List<String> grantedPermissions, List<String> deprivedPermissions) {
                            if (success) {
                                if (mOffLine) return;
                                if (!CloudSdkUtils.canClick()) return;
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
        mAdvanceFcuntionAdapter.setData(mAdvanceFunctionItems);
        binding.recyclerViewAdvanceFunction.setAdapter(mAdvanceFcuntionAdapter);
    }

    /**
     * Sets up pull-to-refresh, the recent-records list and its hide toggle. The refresh handler
     * works down a fixed order of checks, and the first one that applies decides what the pull
     * does.
     */
    private void initRecentViews() {
        binding.swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#3B97F5"),
                Color.RED,
                Color.GREEN);
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {

            // Without an outside token nothing can be refreshed, so the spinner is stopped and the
            // user gets a toast.
            if (mFcnsAccessToken == null) {
                binding.swipeRefreshLayout.setRefreshing(false);
                ToastUtil.showErrorToast(requireContext(), "no token");
                return;
            }
            // A connection attempt is already running, shown by the connect spinner, so this pull
            // is ignored.
            if (binding.pgConnectLoading.getVisibility() == View.VISIBLE) {
                binding.swipeRefreshLayout.setRefreshing(false);
                return;
            }
            // With no account token, or no user stored in DMCSDK, the pull restarts the whole
            // chain from the token exchange.
            if (mUserInfo == null || TextUtils.isEmpty(mUserInfo.accessToken) || DMCSDK.getInstance().getCloudUserInfo() == null) {
                exChangeToken(mFcnsAccessToken);
            } else {
                // When the empty panel or the device list is showing, the pull reloads the bound
                // devices without connecting automatically.
                if (binding.llEmpty.getVisibility() == View.VISIBLE
                        || binding.llDevices.getVisibility() == View.VISIBLE) {
                    getBindDevices(false);
                    return;
                }
                // While the offline banner is up, the pull posts a SwitchDeviceEvent for the same
                // device, which runs the full reconnect.
                if (binding.yellowBarContainer.getVisibility() == View.VISIBLE
                        && binding.yellowBar.getText().equals(getString(R.string.DL_Banner_Device_Offline))) {
                    EventBus.getDefault().post(new CloudEvent.SwitchDeviceEvent(DMCSDK.getInstance().getConnectingDevice()));
                    return;
                }
                // An online device only reloads recent records. An offline one reconnects unless
                // P2PInitTask is still running, in which case the pull just stops the spinner.
                if (!mOffLine) {
                    getRecentData();
                } else {
                    if (!P2PInitTask.getInstance().isRunning()) {
                        EventBus.getDefault().post(new CloudEvent.SwitchDeviceEvent(DMCSDK.getInstance().getConnectingDevice()));
                    } else {
                        binding.swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        });
        // This layout manager is replaced further down by one that cannot scroll vertically.
        binding.recyclerViewRecent.setLayoutManager(new LinearLayoutManager(requireContext()));
        recentDataAdapter = new HomeRecentAdapter(requireContext());
        recentDataAdapter.setOnItemClickListener(new HomeRecentAdapter.OnItemClickListener() {
            @Override
            public void hideItem(int position) {
                if (mOffLine) return;
                showHideDataDialog(position);
            }

            @Override
            public void gotoNextPage(int totalCount, int aggregateId, int listPosition, String aggreationTime) {
                if (mOffLine) return;
                JsonObject content = new JsonObject();
                content.addProperty("totalCount", totalCount);
                content.addProperty("aggregateId", aggregateId);
                content.addProperty("listPosition", listPosition);
                content.addProperty("aggreationTime", aggreationTime);
                launch("AggregationPicPage", content.toString());
            }

            // For a video, the player gets every video in the same aggregated record and the index
            // of the tapped one. For example, files [picture, video A, picture, video B] with B
            // tapped give list [A, B] and position 1. For a picture, only the first eight pictures
            // are passed, and indexOf gives the position. Directories and other types are ignored
            // here.
            @Override
            public void onPhotoItemClick(View view, DMFile dmFile, int aggPosition, int picPosition) {

                if (recentDataAdapter.getDataSource() == null || mOffLine) {
                    return;
                }
                if (dmFile.isDir()) {
                    return;
                }
                if (dmFile.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                    int videoPosition = -1;
                    ArrayList<DMFile> videoFileList = new ArrayList<>();
                    int size = recentDataAdapter.getDataSource().get(aggPosition).getFiles().size();
                    for (int i = 0; i < size; i++) {
                        DMFile file = recentDataAdapter.getDataSource().get(aggPosition).getFiles().get(i);
                        if (file.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                            videoFileList.add(file);
                            if (dmFile.getPath().equals(file.getPath())) {
                                videoPosition = videoFileList.size() - 1;
                            }
                        }
                    }
                    FileOperationHelper.getInstance().openVideo(requireContext(), videoFileList, videoPosition);
                    return;
                } else if (dmFile.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                    List<DMFile> files = recentDataAdapter.getDataSource().get(aggPosition).getFiles();
                    List<DMFile> fileList = new ArrayList<>();
                    for (DMFile file : files) {
                        if (file.getType() == DMFileCategoryType.E_PICTURE_CATEGORY) {
                            fileList.add(file);
                            // The list passed to the picture viewer stops at eight pictures; a
                            // tapped picture after the eighth gets index -1 from indexOf.
                            if (fileList.size() >= 8) {
                                break;
                            }
                        }
                    }
                    picPosition = fileList.indexOf(dmFile);
                    FileOperationHelper.getInstance().openRecentPicture(requireContext(), fileList, picPosition, false);
                    return;
                }

            }

            @Override
            public void onOneItemClick(View view, DMFile dmFile) {

                if (recentDataAdapter.getDataSource() == null || mOffLine) {
                    return;
                }
                if (dmFile.isDir()) {
                    return;
                }
                if (dmFile.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                    FileOperationHelper.getInstance().openVideo(requireContext(), dmFile);
                    return;
                } else if (dmFile.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                    ArrayList<DMFile> picFileList = new ArrayList<>();
                    picFileList.add(dmFile);
                    FileOperationHelper.getInstance().openRecentPicture(requireContext(), picFileList, 0, false);
                    return;
                } else if (dmFile.mType == DMFileCategoryType.E_MUSIC_CATEGORY) {
                    List<DMFile> list = new ArrayList<>();
                    list.add(dmFile);
                    FileOperationHelper.getInstance().openMusic(requireActivity(), true, dmFile, list);
                    return;
                } else if (dmFile.mType == DMFileCategoryType.E_BOOK_CATEGORY
                        || dmFile.mType == DMFileCategoryType.E_SOFTWARE_CATEGORY
                        || dmFile.mType == DMFileCategoryType.E_ZIP_CATEGORY) {
                    String ext = Kits.File.getFileExtension(dmFile.getName());
                    if (ext.equalsIgnoreCase("txt")) {
                        FileOperationHelper.getInstance().openTxt(requireActivity(), dmFile);
                    } else if (ext.equalsIgnoreCase("pdf")) {
                        FileOperationHelper.getInstance().openPDF(requireActivity(), dmFile);
                    } else {
                        FileOperationHelper.getInstance().openOthers(requireActivity(), dmFile);
                    }
                    return;
                }
                FileOperationHelper.getInstance().openUnknown(requireActivity(), true, dmFile);


            }
        });
        binding.recyclerViewRecent.setAdapter(recentDataAdapter);

        // Vertical scrolling is turned off for the list itself, so it does not scroll on its own.
        binding.recyclerViewRecent.setLayoutManager(new LinearLayoutManager(requireContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The list stays invisible until transFormData has data to show.
        binding.recyclerViewRecent.setVisibility(View.INVISIBLE);
        binding.recyclerViewRecent.addItemDecoration(new SpaceItemDecoration(2, 0, Kits.Dimens.dpToPxInt(requireContext(), 10)));
        binding.recyclerViewRecent.setFocusable(false);

        // Applies the saved per-device "RECENT_SHOWN" choice, which defaults to shown. On a first
        // start, before any device is connecting, this is skipped, and deviceDiskStatusAction
        // applies the same choice after connecting.
        DMDevice device = DMCSDK.getInstance().getConnectingDevice();
        if (device != null && device.getUuid() != null) {
            boolean isShow = CloudSpUtil.getInstance().getBoolean(requireContext(), device.getUuid(), "RECENT_SHOWN", true);
            if (isShow) {
                binding.ivRecentHide.setImageResource(R.drawable.icon_history_eye_open);
            } else {
                binding.ivRecentHide.setImageResource(R.drawable.icon_history_eye_close);
                binding.recyclerViewRecent.setVisibility(View.GONE);
                binding.layoutRecentEmpty.setVisibility(View.VISIBLE);
                binding.tvRecentMessage.setText("内容已隐藏");
                binding.tvRecentMore.setVisibility(View.GONE);
                binding.swipeRefreshLayout.setEnabled(false);
            }
        }
        // Flips the per-device show/hide preference. Hiding shows the hidden message and disables
        // pull-to-refresh. Showing saves true and reloads through getRecentData, which turns
        // refresh back on.
        binding.rlRecentHide.setOnClickListener(v -> {
            if (mOffLine) return;
            DMDevice d = DMCSDK.getInstance().getConnectingDevice();
            if (d == null || d.getUuid() == null) {
                return;
            }
            boolean shown = CloudSpUtil.getInstance().getBoolean(requireContext(), d.getUuid(), "RECENT_SHOWN", true);
            if (shown) {
                binding.ivRecentHide.setImageResource(R.drawable.icon_history_eye_close);
                CloudSpUtil.getInstance().put(requireContext(), d.getUuid(), "RECENT_SHOWN", false);
                binding.recyclerViewRecent.setVisibility(View.GONE);
                binding.layoutRecentEmpty.setVisibility(View.VISIBLE);
                binding.tvRecentMessage.setText(R.string.DL_Had_Hide_Content);
                binding.tvRecentMore.setVisibility(View.GONE);
                binding.swipeRefreshLayout.setEnabled(false);
            } else {
                binding.ivRecentHide.setImageResource(R.drawable.icon_history_eye_open);
                CloudSpUtil.getInstance().put(requireContext(), d.getUuid(), "RECENT_SHOWN", true);
                getRecentData();
            }
        });
        binding.tvRecentMore.setOnClickListener(v -> launch("RecentPage"));
    }

    /**
     * Asks for confirmation and then hides the record at listPosition on the server through
     * hideRecord with its log id. On success the row is removed, and an emptied list switches to
     * the no-results panel. The position is captured when the dialog opens, so it refers to the
     * list as it was at that moment.
     */
    private void showHideDataDialog(int listPosition) {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tvTitle = v.findViewById(R.id.tv_title);
                tvTitle.setText(R.string.DL_Hide_Sure);

                TextView tvContent = v.findViewById(R.id.tv_warn_tip);
                tvContent.setText(R.string.DL_Hide_Tip);

                View btn_cancel = v.findViewById(R.id.tv_btn_cancel);
                btn_cancel.setOnClickListener(v1 -> dialog.dismiss());
                View btn_comfirm = v.findViewById(R.id.tv_btn_comfirm);
                btn_comfirm.setOnClickListener(v12 -> {
                    dialog.dismiss();
                    DMFileRecord dmFileRecord = recentDataAdapter.getDataSource().get(listPosition);
                    if (dmFileRecord != null) {
                        showLoading(R.string.DM_Recent_Hiding_Record);
                        HttpServiceApi.getInstance().getFileManagerModule().getFileRecent().hideRecord(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), dmFileRecord.getLogId()).compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(BaseResponse value) {
                                dismissLoading();
                                if (value.getErrorCode() == 0) {
                                    recentDataAdapter.notifyDataRemove(listPosition);
                                    ToastUtil.showSuccessToast(requireContext(), R.string.DL_Operate_Success);
                                    if (recentDataAdapter.getDataSource().isEmpty()) {
                                        binding.layoutRecentEmpty.setVisibility(View.VISIBLE);
                                        binding.recyclerViewRecent.setVisibility(View.GONE);
                                        binding.tvRecentMessage.setText(R.string.DL_No_Related_Res);
                                    }
                                } else {
                                    XLog.e(TAG, "hideFileRecord fail code: " + value.getErrorCode());
                                    ToastUtil.showErrorToast(requireContext(), getString(R.string.DL_Toast_Operate_Fail));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissLoading();
                                XLog.e(TAG, "hideFileRecord fail : " + e.getMessage());
                                ToastUtil.showErrorToast(requireContext(), getString(R.string.DL_Toast_Operate_Fail));
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                });

            }
        }).setMaskColor(ContextCompat.getColor(requireContext(), R.color.dialog_mask)).setCancelable(true);
    }

    /**
     * Stores whether encrypted space is enabled (status 1) in FileOperationHelper. With needJump
     * it also routes: enabled with a known encryption root goes to EntSpacePage, enabled without
     * one goes to LoginEntPage, and disabled goes to VerifyCodePage. A failing response only
     * closes the wait dialog.
     */
    private void getEncryptionStatus(boolean needJump) {
        HttpServiceApi.getInstance().getFileManagerModule().getEncryption().getEncryptionStatus(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken()).subscribeOn(Schedulers.io()).compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY)).retryWhen(new RetryWithFunction(3)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<StatusResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(StatusResponse statusResponse) {
                dismissLoading();
                if (statusResponse == null || statusResponse.getError_code() != 0) {
                    XLog.d(TAG, "xxx getEncryptionStatus fail");
                    return;
                }
                FileOperationHelper.getInstance().setEncryptionEnabled(statusResponse.getData().getStatus() == 1);
                XLog.d(TAG, "xxx getEncryptionStatus status:" + statusResponse.getData().getStatus());
                if (needJump) {
                    dismissLoading();
                    if (FileOperationHelper.getInstance().isEncryptionEnabled()) {
                        if (FileOperationHelper.getInstance().getEncryptionRootPath() != null) {
                            launch("EntSpacePage");
                        } else {
                            launch("LoginEntPage");
                        }
                    } else {
                        launch("VerifyCodePage");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (needJump) {
                    dismissLoading();
                }
                XLog.d(TAG, "xxx getEncryptionStatus error:" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * After a device is unbound, automatic reconnection stops and the bound list is reloaded
     * without auto-connect, so the user picks again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.UnbindDeviceEvent event) {
        if (flagBindService) {
            connectService.stopAutoConnect();
        }
        getBindDevices(false);
    }

    //设备切换
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.SwitchDeviceEvent event) {
        mOffLine = true;
        binding.pgConnectLoading.setVisibility(View.VISIBLE);
        binding.swipeRefreshLayout.setRefreshing(false);
        connectService.stopAutoConnect();
        try {
            Intent taskServiceIntent = new Intent(requireContext(), BackGroundTaskService.class);
            requireActivity().stopService(taskServiceIntent);
            Intent transferServiceIntent = new Intent(requireContext(), FileTransferService.class);
            requireActivity().stopService(transferServiceIntent);
            Intent backupServiceIntent = new Intent(requireContext(), FileBackupService.class);
            requireActivity().stopService(backupServiceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing these paths keeps the upload button and encrypted-space tile from using the
        // previous device's roots until initRootPath runs for the new one.
        FileOperationHelper.getInstance().setEncryptionEnabled(false);
        FileOperationHelper.getInstance().setEncryptionRootPath(null);
        FileOperationHelper.getInstance().setMySpaceRootPath(null);
        FileOperationHelper.getInstance().setSpaceList(null);
        hideYellowBar();
        if (null != DMCSDK.getInstance().getConnectingDevice()) {
            if (!TextUtils.isEmpty(DMCSDK.getInstance().getConnectingDevice().getNickName())) {
                binding.tvHomeDeviceName.setText(DMCSDK.getInstance().getConnectingDevice().getNickName());
            } else {
                binding.tvHomeDeviceName.setText(DMCSDK.getInstance().getConnectingDevice().getName());
            }
        }
        showContent();
        doDeviceConnect(event.device);
    }

    /**
     * Only updateType 2 with non-null content is handled; the content replaces the device title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.MeUpdateEvent updateEvent) {
        if (updateEvent.updateType == 2) {
            if (updateEvent.updateContent != null) {
                binding.tvHomeDeviceName.setText(updateEvent.updateContent);
            }
        }
    }

    /**
     * Applies a show/hide change made elsewhere. It does nothing without a connecting device, and
     * it reloads records only when the screen is online.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.HomeRecentHideEvent hideEvent) {
        DMDevice device = DMCSDK.getInstance().getConnectingDevice();
        if (device == null || device.getUuid() == null) {
            return;
        }
        binding.ivRecentHide.setImageResource(R.drawable.icon_history_eye_open);
        if (!hideEvent.hide) {
            if (mOffLine) return;
            getRecentData();
        } else {
            binding.ivRecentHide.setImageResource(R.drawable.icon_history_eye_close);
            binding.recyclerViewRecent.setVisibility(View.GONE);
            binding.layoutRecentEmpty.setVisibility(View.VISIBLE);
            binding.tvRecentMessage.setText(R.string.DL_Had_Hide_Content);
            binding.tvRecentMore.setVisibility(View.GONE);
            binding.swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Any task-count change triggers a full recount from the server and local task managers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.TaskCountChangeEvent changeEvent) {
        getTaskTransferCount();
    }

    /**
     * Connecting needs storage permission. If it is granted, the connection proceeds; if denied,
     * the user falls back to the bound-device list without auto-connect.
     */
    private void doDeviceConnect(final DMDevice device) {
        binding.pgConnectLoading.setVisibility(View.VISIBLE);

        PermissionUtil.get().requestPermission(requireActivity(), PermissionUtil.Permission.SDCARD, new RequestCallback() {
            @Override
            public void onResult(boolean success, List<String> grantedPermissions, List<String> deprivedPermissions) {
                if (success) {
                    doConnectV3(device);
                } else {
                    getBindDevices(false);
                }
            }
        });
    }

    /**
     * Saves the device as current before connecting, so the next initCloudSDK reconnects to it
     * even if this attempt fails, unless code 10001 deletes it below. Both success callbacks store
     * the returned token and continue with getDeviceStatus for the device this task was started
     * with.
     */
    private void doConnectV3(DMDevice device) {
        DeviceInfoSaveUtil.saveCurDevice(requireContext(), device);

        DeviceConnectTaskV3 connetTask = new DeviceConnectTaskV3(requireContext(),
                device, new DeviceConnectTaskV3.DeviceConnectListener() {
            @Override
            public void onConnectFail(int errCode) {
                // Failures are ignored once the fragment is detached; the UI work is posted to the
                // main thread with runOnUiThread.
                if (!isAdded()) return;
                XLog.d(TAG, "connectTaskV3 result:" + errCode);
                requireActivity().runOnUiThread(() -> {
                    // Code 91002 shows the bar and opens InitProgressActivity with the code. 28006
                    // only shows the bar. 10001 forgets the saved device and reloads the bound
                    // list. Any other code shows the bar.
                    if (errCode == 91002) {
                        showWarnTip(errCode);
                        android.content.Intent intent =
                                new android.content.Intent(requireContext(), InitProgressActivity.class);
                        intent.putExtra("DeviceStatus", errCode);
                        requireContext().startActivity(intent);
                    } else if (errCode == 28006) {
                        showWarnTip(errCode);
                    } else if (errCode == 10001) {
                        ToastUtil.showErrorToast(requireContext(), R.string.DL_Device_Not_Bind);
                        DeviceInfoSaveUtil.deleteCurDevice(requireContext());
                        getBindDevices(false);
                    } else {
                        XLog.d(TAG, "V3流程登录失败");
                        showWarnTip(errCode);
                    }
                });
            }

            @Override
            public void onConnectOtherBind(String token, DMDevice device, IsAccountBindResponse.DataBean userInfo) {
                if (!isAdded()) return;
                DMCSDK.getInstance().setSrcToken(token);
                getDeviceStatus(device);
            }

            @Override
            public void onConnectSuccess(String token, DMDevice connectedDevice) {
                if (!isAdded()) return;
                DMCSDK.getInstance().setSrcToken(token);
                getDeviceStatus(device);
            }
        });
        connetTask.excute();
    }

    /**
     * Marks the screen online, then gets a status code for deviceDiskStatusAction. With cloud V2
     * support it asks the HTTP API first and falls back to a native query when the response
     * carries an error code. Without V2 it uses the native query directly. Errors show the generic
     * status -1.
     */
    private void getDeviceStatus(DMDevice connectingDevice) {
        mOffLine = false;
        if (DeviceSupportFetcher.isSupportCloudV2()) {
            //通过接口获取设备状态
            HttpServiceApi.getInstance().getDeviceManagerModule().getDeviceStatus(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid()).compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY)).retryWhen(new RetryWithFunction(3)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DeviceDiskStatusBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(DeviceDiskStatusBean value) {
                    if (value.getErrorCode() == 0) {
                        // A nonzero OTA status takes precedence over the disk status; for example,
                        // OTA 2 with disk 0 passes 2.
                        if (value.getData().getOtaStatus().getStatus() != 0) {

                            deviceDiskStatusAction(value.getData().getOtaStatus().getStatus());
                        } else {
                            deviceDiskStatusAction(value.getData().getDiskStatus().getStatus());
                        }
                    } else {
                        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                            String ip;
                            // For error code 40006 the native query goes to the host part of the
                            // current server host, for example "host:port" becomes "host".
                            // Otherwise it goes to the device's own IP.
                            if (value.getErrorCode() == 40006) {
                                if (ServerProperty.getHost() != null) {
                                    ip = ServerProperty.getHost().split(":")[0];
                                } else {
                                    ip = null;
                                }
                            } else {
                                ip = DMCSDK.getInstance().getConnectingDevice().getIp();
                            }
                            int res = DMNativeAPIs.getInstance().nativeGetProDeviceStatusInfo(ip);
                            emitter.onNext(res);
                            emitter.onComplete();
                        }).compose(
                                provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Integer result) {
                                if (result != null) {
                                    deviceDiskStatusAction(result);
                                } else {
                                    binding.pgConnectLoading.setVisibility(View.GONE);
                                }

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                showWarnTip(-1);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }

                }

                @Override
                public void onError(Throwable e) {
                    showWarnTip(-1);
                }

                @Override
                public void onComplete() {
                }
            });
        } else {
            // The native status query blocks, so it runs on the io scheduler. RetryWithFunction(3)
            // is applied on this branch only.
            Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                int res = DMNativeAPIs.getInstance().nativeGetProDeviceStatusInfo(connectingDevice.getIp());
                emitter.onNext(res);
                emitter.onComplete();
            }).compose(
                    provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY)).retryWhen(new RetryWithFunction(3)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Integer result) {
                    if (result != null) {
                        deviceDiskStatusAction(result);
                    } else {
                        binding.pgConnectLoading.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onError(Throwable throwable) {
                    showWarnTip(-1);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Handles a missing or unset system disk. Non-admin users get a help bar with the arrow
     * hidden, and nothing else happens. For admins, exactly one disk is made the system disk; zero
     * or several disks show the bar with the original status. The disk list comes from the HTTP
     * API when NetApiV1 is supported and from the native API otherwise.
     */
    private void autoSetDisk(int disStatus) {
        if (!DMCSDK.getInstance().getCloudUserInfo().isAdmin) {
            showYellowBar();
            binding.imgBarWarn.setVisibility(View.VISIBLE);
            binding.pgConnectLoading.setVisibility(View.GONE);
            binding.yellowBar.setText(R.string.DL_System_Not_Ready_Help);
            binding.yellowBarArrow.setVisibility(View.GONE);
            return;

        }
        hideYellowBar();
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            HttpServiceApi.getInstance().getDeviceManagerModule().getDiskList(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken()).compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY)).retryWhen(new RetryWithFunction(3)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DiskListResponse>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(DiskListResponse value) {
                    if (value.getError_code() == 0) {
                        // Automatic setup applies only with a single disk, so a null list or any
                        // other count leaves the choice to the user through the warning bar.
                        if (value.getData().getDisk_list() == null || value.getData().getDisk_list().size() != 1) {
                            showWarnTip(disStatus);
                            return;
                        }
                        DiskListResponse.DataBean.DiskListBean diskListBean = value.getData().getDisk_list().get(0);
                        DMStorage dmStorage = new DMStorage(diskListBean.getTotal_capacity(), diskListBean.getFree_capacity(), diskListBean.getDisk_type(), diskListBean.getFs_type(), diskListBean.getDev(), diskListBean.getNick_name(), diskListBean.getId(), diskListBean.getRw_status(), -1, diskListBean.getIs_system_disk(), diskListBean.getIs_external_disk(), diskListBean.getIs_format(), diskListBean.getIs_mount());
                        startSetSystemDisk(dmStorage);
                    }

                }

                @Override
                public void onError(Throwable e) {
                    dismissLoading();
                    showWarnTip(disStatus);
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            Observable.create((ObservableOnSubscribe<DMStorageInfo>) emitter -> {
                DMStorageInfo value = DMNativeAPIs.getInstance().nativeGetStorageInfo();
                emitter.onNext(value);
                emitter.onComplete();
            }).compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY)).retryWhen(new RetryWithFunction(3)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DMStorageInfo>() {
                @Override
                public void onNext(DMStorageInfo value) {
                    dismissLoading();
                    if (value != null && value.getStorages() != null) {
                        if (value.getStorages().size() == 1) {
                            startSetSystemDisk(value.getStorages().get(0));
                        } else {
                            showWarnTip(disStatus);
                        }
                    } else {
                        showWarnTip(disStatus);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    dismissLoading();
                    showWarnTip(disStatus);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
        }
    }

    /**
     * Runs the set-system-disk command on the device with the disk's dev, id and nickname. Success
     * restarts the whole connect flow, so the device status is read again. Failure shows the
     * command's error code. The command is sent to the host part of the current server host, or to
     * an empty string when there is none.
     */
    private void startSetSystemDisk(DMStorage dmStorage) {
        DMDeviceExec deviceExec = new DMDeviceExec(DeviceStatus.DEVICE_DISK_SYS_DISK_NEED_SET, dmStorage.getDev(), dmStorage.getDiskId(), dmStorage.getNickname(), new DMDeviceExec.DeviceExecListener() {
            @Override
            public void onExecSuccess() {
                dismissLoading();
                binding.pgConnectLoading.setVisibility(View.GONE);
                doDeviceConnect(DMCSDK.getInstance().getConnectingDevice());
            }

            @Override
            public void onExecFailed(int errCode) {
                dismissLoading();
                binding.pgConnectLoading.setVisibility(View.GONE);
                showWarnTip(errCode);
            }

            @Override
            public void onProgressChange(long currentState, long maxState) {

            }
        });
        String ip = "";
        if (ServerProperty.getHost() != null) {
            ip = ServerProperty.getHost().split(":")[0];
        }
        DMCSDK.getInstance().startCloudDeviceExec(ip, deviceExec);
    }

    /**
     * Requests a fresh device token from the phone's unique id; getting that id runs on the io
     * scheduler before the request. On success the returned kid becomes the source token and the
     * device status is read again. A failing code shows the bar, and errors are ignored. User and
     * device are captured at call time.
     */
    public void getDeviceToken() {
        CloudUserInfo cloudUserInfo = DMCSDK.getInstance().getCloudUserInfo();
        DMDevice dmDevice = DMCSDK.getInstance().getConnectingDevice();

        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            emitter.onNext(AndroidUuidUtil.getInstance().getUniqueID());
            emitter.onComplete();
        }).flatMap(new Function<String, ObservableSource<GetDevTokenResponse>>() {
            @Override
            public ObservableSource<GetDevTokenResponse> apply(String phoneId) {
                return HttpServiceApi.getInstance().getLoginModule().devAccessToken(cloudUserInfo.getAk(), dmDevice.getUuid(), dmDevice.getDeviceType(), phoneId);
            }
        }).compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY)).retryWhen(new RetryWithFunction(3)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetDevTokenResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GetDevTokenResponse response) {
                if (response.getError_code() == 0) {
                    Log.d("Home", "KID received");
                    DMCSDK.getInstance().setSrcToken(response.getData().getKid());
                    getDeviceStatus(dmDevice);

                } else {
                    showWarnTip(response.getError_code());
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Maps a device status to an action. DEVICE_OK starts the post-connect work. Updating or
     * initialising states open InitProgressActivity, damaged database or RAID errors open
     * DevicePrepareFailActivity, and a missing disk or a system disk that needs setting go to
     * autoSetDisk. Every other status shows the warning bar.
     */
    private void deviceDiskStatusAction(int status) {
        XLog.d(TAG, "home getDeviceStatus:" + status);
        android.content.Intent intent = null;
        if (status == DeviceStatus.DEVICE_OK.getValue()) {
            // The post-connect steps run in parallel. initRootPath hides the connect spinner, and
            // getDeviceInfo leads through getLoginUserInfo to checkTutkConnect and the background
            // services.
            listenErrorCode();
            initRootPath();
            getDeviceInfo();
            syncClientInfo();
            DMDevice device = DMCSDK.getInstance().getConnectingDevice();
            if (device != null && device.getUuid() != null) {
                boolean isShow = CloudSpUtil.getInstance().getBoolean(requireContext(), device.getUuid(), "RECENT_SHOWN", true);
                if (isShow) {
                    binding.ivRecentHide.setImageResource(R.drawable.icon_history_eye_open);
                    getRecentData();
                } else {
                    binding.ivRecentHide.setImageResource(R.drawable.icon_history_eye_close);
                    binding.recyclerViewRecent.setVisibility(View.GONE);
                    binding.layoutRecentEmpty.setVisibility(View.VISIBLE);
                    binding.tvRecentMessage.setText(R.string.DL_Had_Hide_Content);
                    binding.swipeRefreshLayout.setEnabled(false);
                    binding.tvRecentMore.setVisibility(View.GONE);
                }
            }
            if (DeviceSupportFetcher.isSupportEntSpace()) {
                getEncryptionStatus(false);
            }
            // Passing the same tile list again makes the grid redraw with any updated tile state.
            mAdvanceFcuntionAdapter.setData(mAdvanceFunctionItems);
        } else if (status == DeviceStatus.DEVICE_DB_IS_UPDATING.getValue()
                || status == DeviceStatus.DEVICE_FW_IS_UPDATING.getValue()
                || status == DeviceStatus.DEVICE_DISK_INITING.getValue()
                || status == DeviceStatus.DEVICE_DISK_DATA_SYNCING.getValue()) {
            XLog.d("home InitProgressActivity:" + status);
            intent = new android.content.Intent(requireContext(), InitProgressActivity.class);
            intent.putExtra("DeviceStatus", status);
        } else if (status == DeviceStatus.DEVICE_DB_IS_DAMAGE.getValue()
                || status == DeviceStatus.DEVICE_DISK_RAID_ERROR.getValue()) {
            intent = new android.content.Intent(requireContext(), DevicePrepareFailActivity.class);
        } else if (status == DeviceStatus.DEVICE_DISK_IS_NULL.getValue()) {
            autoSetDisk(status);
        } else if (status == DeviceStatus.DEVICE_DISK_SYS_DISK_LOST.getValue()) {
            showWarnTip(status);
        } else if (status == DeviceStatus.DEVICE_DISK_SYS_DISK_NEED_SET.getValue()) {
            autoSetDisk(status);
        } else if (status == DeviceStatus.DEVICE_DISK_NEED_INIT.getValue()) {
            showWarnTip(status);
        } else {
            showWarnTip(status);
        }
        // At most one activity is started, after the branch has chosen it.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Attaches two error listeners, one for SDK errors and one for HTTP errors; the HTTP one posts
     * its work to the main thread. SDK code 16000 forces an app upgrade. Code 10285 opens the
     * firmware-update progress screen unless an upgrade is already running, and 10284 opens the
     * upgrade screen. Codes 30005, 30006, 30008 and 100028 show the warning bar.
     */
    private void listenErrorCode() {
        DMCSDK.getInstance().attachErrorListener(code -> {
            XLog.d("收到错误码：" + code);
            if (code == 16000) {
                XLog.d("APP需要强制升级 LowVersion");
                android.content.Intent intent = new android.content.Intent(requireContext(), ForceUpgradeActivity.class);
                intent.putExtra("CODE", 16000);
                startActivity(intent);
            } else if (code == 10285) {
                XLog.d("Main InitProgressActivity:" + DeviceStatus.DEVICE_FW_IS_UPDATING.getValue());
                if (!DMCSDK.getInstance().isFwUpgrading()) {
                    android.content.Intent intent = new android.content.Intent(requireContext(), InitProgressActivity.class);
                    // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing progress screen forward
                    // instead of stacking another one on repeated errors.
                    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("DeviceStatus", DeviceStatus.DEVICE_FW_IS_UPDATING.getValue());
                    startActivity(intent);
                }
            } else if (code == 10284) {
                android.content.Intent intent = new android.content.Intent(requireContext(), ForceUpgradeActivity.class);
                startActivity(intent);
            } else if (code == 30005 || code == 30006 || code == 30008 || code == 100028) {
                showWarnTip(code);
            }
        });

        HttpServiceApi.getInstance().attachErrorListener(code -> requireActivity().runOnUiThread(() -> {
            // HTTP code 10100 refreshes the device token. It is skipped when there is no saved
            // device, as after logout, and when the connecting device is marked offline.
            if (code == 10100) {
                XLog.d("收到http错误码：" + code);
                if (DeviceInfoSaveUtil.getCurDevice(requireContext()) == null) {
                    XLog.d("attachErrorListener already logout");
                    return;
                }
                DMDevice dmDevice = DMCSDK.getInstance().getConnectingDevice();
                if (dmDevice != null) {
                    if (!dmDevice.isOnline()) {
                        XLog.d("attachErrorListener phoneRefreshToken no device");
                        return;
                    }
                }
                getDeviceToken();
            } else if (code == 28015 || code == 10000) {
                XLog.d(TAG, "登录已失效");
                ToastUtil.showErrorToast(requireContext(), R.string.DL_Token_Expire);
                if (eventListener != null) {
                    eventListener.onTokenInvalid();
                }
            } else if (code == 28006) {
                // Code 28006 marks the screen offline before showing the offline bar, so
                // navigation stops right away.
                mOffLine = true;
                showWarnTip(code);
            } else if (code == 91002) {
                if (DMCSDK.getInstance().isFwUpgrading()) {
                    return;
                }
                android.content.Intent intent = new android.content.Intent(requireContext(), InitProgressActivity.class);
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("DeviceStatus", code);
                startActivity(intent);
            }
        }));
    }

    /**
     * Loads the device's spaces into FileOperationHelper and hides the connect spinner. The space
     * with is_public 0 supplies the personal-space root; if several match, the last one wins. A
     * failing response or an error shows the generic status -1.
     */
    public void initRootPath() {
        HttpServiceApi.getInstance().getFileManagerModule().getFileBase().getSpaceList(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken()).subscribeOn(Schedulers.io()).compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY)).retryWhen(new RetryWithFunction(3)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SpaceResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SpaceResponse response) {
                if (response == null || response.getError_code() != 0) {
                    showWarnTip(-1);
                    return;
                }
                binding.pgConnectLoading.setVisibility(View.GONE);
                FileOperationHelper.getInstance().setSpaceList(response.getData().getSpace_list());
                for (SpaceResponse.DataBean.SpaceListBean spaceListBean : response.getData().getSpace_list()) {
                    if (spaceListBean.getIs_public() == 0) {
                        XLog.p("mainfragment2 result.mySpacePath:" + spaceListBean.getPath());
                        FileOperationHelper.getInstance().setMySpaceRootPath(spaceListBean.getPath());
                    }
                }
            }


            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                showWarnTip(-1);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * With NetApiV1 it fetches device details into the connecting device, including its IP, which
     * later routing uses. It then continues with getLoginUserInfo whether the request succeeded or
     * not. getLoginUserInfo is reached from here only on this branch.
     */
    public void getDeviceInfo() {
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            HttpServiceApi.getInstance().getDeviceManagerModule().getDeviceInfo(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken()).compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY)).retryWhen(new RetryWithFunction(3)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DeviceInfoBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(DeviceInfoBean result) {
                    if (result != null && result.getErrorCode() == 0) {
                        DeviceInfoBean.DataBean deviceInfoBean = result.getDeviceInfo();
                        DMDeviceInfo deviceInfo = new DMDeviceInfo(deviceInfoBean.getModel(), deviceInfoBean.getModelName(), deviceInfoBean.getIp(), deviceInfoBean.getMac(), deviceInfoBean.getMask(), deviceInfoBean.getMcuVersion(), deviceInfoBean.getDns1(), deviceInfoBean.getDns2(), deviceInfoBean.getGateway(), deviceInfoBean.getTotalCapacity(), deviceInfoBean.getFreeCapacity());
                        DMCSDK.getInstance().getConnectingDevice().setDeviceInfo(deviceInfo);
                        DMCSDK.getInstance().getConnectingDevice().setIp(deviceInfoBean.getIp());
                    }
                    getLoginUserInfo();

                }

                @Override
                public void onError(Throwable e) {
                    XLog.e(TAG, "GET_DEVICE_INFO ERROR : " + e.getMessage());
                    getLoginUserInfo();
                }

                @Override
                public void onComplete() {

                }
            });
        }
        // The firmware check starts at once, in parallel with the info request, for any device
        // type other than "FCNSBOX"; a null type skips it.
        if (DMCSDK.getInstance().getConnectingDevice() != null) {
            if (DMCSDK.getInstance().getConnectingDevice().getDeviceType() != null && !DMCSDK.getInstance().getConnectingDevice().getDeviceType().equalsIgnoreCase("FCNSBOX")) {
                checkFWUpgrade();
            }
        }
    }

    /**
     * Learns the device-side user name and stores it as taskUserId, which the copy/move task init
     * and backup setup use later, then calls checkTutkConnect. The HTTP path also sets up
     * BackupManager here and shows the bar on error. The native path stops quietly when it gets no
     * user name.
     */
    private void getLoginUserInfo() {

        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            HttpServiceApi.getInstance().getUserManagerModule().getUserInfo(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken()).compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY)).retryWhen(new RetryWithFunction(3)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CurrentUserInfoResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CurrentUserInfoResponse result) {
                    if (result == null || result.getError_code() != 0) {
                        return;
                    }
                    if (DMCSDK.getInstance().getCloudUserInfo() != null) {
                        DMCSDK.getInstance().getCloudUserInfo().taskUserId = result.getData().getUsername();
                        /**初始化任务SDK*/
                        BackupManager.getManager().initConfig(result.getData().getUsername(), DMCSDK.getInstance().getConnectingDevice().getUuid());
                        checkTutkConnect();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    showWarnTip(-1);
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            Observable.create((ObservableOnSubscribe<UserLoginInfo>) e -> {
                UserLoginInfo value = DMNativeAPIs.getInstance().nativeGetLoginUserInfo();
                e.onNext(value);
                e.onComplete();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UserLoginInfo>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(UserLoginInfo value) {
                    if (value == null || value.getUserName() == null) return;
                    if (DMCSDK.getInstance().getCloudUserInfo() != null) {
                        DMCSDK.getInstance().getCloudUserInfo().taskUserId = value.getUserName();
                        checkTutkConnect();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }


    }

    /**
     * For "FCNSBOX" devices it first asks the server for the P2P uuid and stores it on the device.
     * checkTutkConnect then runs whether that request succeeds or fails. Other device types go
     * straight to checkTutkConnect.
     */
    private void getDeviceTutkUUid() {
        if (DMCSDK.getInstance().getConnectingDevice() != null
                && DMCSDK.getInstance().getConnectingDevice().getDeviceType().equalsIgnoreCase("FCNSBOX")) {
            HttpServiceApi.getInstance().getDeviceManagerModule().requireDeviceUUid(DMCSDK.getInstance().getConnectingDevice().getDeviceType(), DMCSDK.getInstance().getConnectingDevice().getUuid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DeviceUUidResponse>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(DeviceUUidResponse result) {
                    if (result.getError_code() == 0) {
                        XLog.d(TAG, "xxx getDeviceTutkUUid2:" + result.getData().getUuid());
                        DMCSDK.getInstance().getConnectingDevice().setTutkUuid(result.getData().getUuid());
                    }
                    checkTutkConnect();
                }

                @Override
                public void onError(Throwable e) {
                    checkTutkConnect();
                }

                @Override
                public void onComplete() {
                }
            });
            return;
        }
        checkTutkConnect();
    }

    /**
     * Waits for the local HTTP server, then decides how transfers reach the device. "FCNSBOX"
     * devices use the native connection-state check. Other devices with an IP use a LAN probe
     * first and then the same check. If neither works, a P2P tunnel is tried. The transfer address
     * is then set up, and the task services start whatever the outcome.
     */
    private void checkTutkConnect() {
        if (!mTaskInited) {
            mTaskInitLate = true;
            return;
        }
        TransferManager.setDeviceInfo().toObservable().flatMap(new Function<Integer, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Integer integer) {
                return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
                    boolean ret = false;

                    if (DMCSDK.getInstance().getConnectingDevice() != null && DMCSDK.getInstance().getConnectingDevice().getDeviceType().equalsIgnoreCase("FCNSBOX")) {
                        int status = DMNativeAPIs.getInstance().nativeCheckDeviceConnectState(3000);
                        XLog.d("TRANSFER DEVICE_CONNECT", " STATUS2 : " + status);
                        if (status == 15000 || status == 10100 || status == 10103) {
                            ret = false;
                        } else {
                            ret = true;
                            ServerProperty.setHost("127.0.0.1", P2PInitTask.LOCAL_HTTP_PORT);
                            DMCSDK.getInstance().setDeviceLan(false);
                        }
                    } else if (DMCSDK.getInstance().getConnectingDevice() != null && !TextUtils.isEmpty(DMCSDK.getInstance().getConnectingDevice().getIp())) {
                        // On the LAN the device is reached directly at its IP on port 13111, and
                        // the native layer gets the same port and IP. For example, a device found
                        // on the local network uses its own IP with 13111 as the server host.
                        boolean isLan = DMNativeAPIs.getInstance().nativeIsDevLan(DMCSDK.getInstance().getConnectingDevice().getIp(), 1000000);
                        if (isLan) {
                            DMNativeAPIs.getInstance().nativeSetMappingPort(13111);
                            DMNativeAPIs.getInstance().nativeUpdateDeviceIp(DMCSDK.getInstance().getConnectingDevice().getIp());
                            DMCSDK.getInstance().setDeviceLan(true);
                            ServerProperty.setHost(DMCSDK.getInstance().getConnectingDevice().getIp(), 13111);
                            ret = true;
                        } else {
                            int status = DMNativeAPIs.getInstance().nativeCheckDeviceConnectState(3000);
                            XLog.d("TRANSFER DEVICE_CONNECT", " STATUS : " + status);
                            if (status == 15000 || status == 10100 || status == 10103) {
                                ret = false;
                            } else {
                                ret = true;
                                ServerProperty.setHost("127.0.0.1", P2PInitTask.LOCAL_HTTP_PORT);
                                DMCSDK.getInstance().setDeviceLan(false);
                            }
                        }
                    }
                    emitter.onNext(ret);
                    emitter.onComplete();
                });
            }
        }).flatMap(ret -> {
            XLog.d("TRANSFER DEVICE_CONNECT", " flatMap1 : " + ret);
            if (!ret) {
                // 直连不可用时尝试通过 P2P 连接
                return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
                    boolean p2pConnected = false;
                    if (DMCSDK.getInstance().getConnectingDevice() != null && !TextUtils.isEmpty(DMCSDK.getInstance().getConnectingDevice().getTutkUuid()) && P2PInitTask.getInstance().initWait(DMCSDK.getInstance().getConnectingDevice()) >= 0) {
                        p2pConnected = true;
                        DMNativeAPIs.getInstance().nativeSetMappingPort(30000);
                        DMNativeAPIs.getInstance().nativeUpdateDeviceIp("127.0.0.1");
                        ServerProperty.setHost("127.0.0.1", P2PInitTask.LOCAL_HTTP_PORT);
                    }
                    XLog.d("TRANSFER DEVICE_CONNECT", " flatMap1 RET2: " + ret);
                    emitter.onNext(p2pConnected);
                    emitter.onComplete();
                });
            }
            return Observable.just(true);
        }).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Boolean aBoolean) {
                XLog.d("TRANSFER DEVICE_CONNECT", " flatMap2 ");
                // initTransferAddress runs on every route; the earlier boolean is only passed on
                // to the subscriber.
                return TransferManager.initTransferAddress().toObservable().flatMap(new Function<Integer, ObservableSource<? extends Boolean>>() {
                    @Override
                    public ObservableSource<? extends Boolean> apply(Integer integer) {
                        XLog.d("TRANSFER DEVICE_CONNECT", " flatMap2 1");
                        return Observable.just(aBoolean);
                    }
                });
            }
        }).compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY)).retryWhen(new RetryWithFunction(3)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean ret) {
                XLog.d("TRANSFER DEVICE_CONNECT", " onNext:" + ret);
                // Tasks and services start after any route outcome, including a failed P2P
                // attempt. Errors that remain after the retries are ignored.
                initAllTask();
                onTransTaskInitEnd();

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * Starts the transfer service and refreshes the task badge once the routing pipeline has
     * finished.
     */
    private void onTransTaskInitEnd() {
        FileTransferService.startService();
        getTaskTransferCount();
    }

    /**
     * Devices without cloud V2 support are sent to the upgrade screen with UPDATE_FW false.
     * Otherwise firmware information comes from the HTTP API with NetApiV1, or from the native
     * API. In both cases it is requested in Chinese or English to match the app locale.
     */
    private void checkFWUpgrade() {

        if (!DeviceSupportFetcher.isSupportCloudV2()) {
            System.out.println("not SupportCloudV2");
            android.content.Intent intent = new android.content.Intent(requireContext(), ForceUpgradeActivity.class);
            intent.putExtra("UPDATE_FW", false);
            startActivity(intent);
            return;
        }
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            String lang = AndroidConfig.isZh() ? "zh" : "en";
            HttpServiceApi.getInstance().getDeviceManagerModule().getFWVersion(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), lang).subscribeOn(Schedulers.io()).compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY)).retryWhen(new RetryWithFunction(3)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FwVersionBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(FwVersionBean fwVersionBean) {
                    if (fwVersionBean.getErrorCode() == 0) {
                        System.out.println("checkNewFw success");
                        DMOtaInfo dmOtaInfo = new DMOtaInfo();
                        dmOtaInfo.status = fwVersionBean.getData().getStatus();
                        // The HTTP API reports force as an integer, and any nonzero value means a
                        // forced update.
                        dmOtaInfo.force = fwVersionBean.getData().getForce() != 0;
                        dmOtaInfo.name = fwVersionBean.getData().getVerionInfo().getProductId();
                        dmOtaInfo.description = fwVersionBean.getData().getVerionInfo().getDescription();
                        dmOtaInfo.size = fwVersionBean.getData().getVerionInfo().getSize();
                        dmOtaInfo.version = fwVersionBean.getData().getVerionInfo().getVersion();
                        onGetNewFw(dmOtaInfo);
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            Observable.create((ObservableOnSubscribe<DMOtaInfoResult>) emitter -> {
                String host = ServerProperty.getHost();
                if (host == null || host.startsWith("127.0.0.1")) {
                    host = "127.0.0.1";
                }
                String lang = AndroidConfig.isZh() ? "zh" : "en";
                DMOtaInfoResult newFw = DMNativeAPIs.getInstance().nativeCheckNewFw(host, lang);
                emitter.onNext(newFw);
                emitter.onComplete();
            }).subscribeOn(Schedulers.io()).compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DMOtaInfoResult>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(DMOtaInfoResult result) {
                    if (result == null || result.getErrorCode() != 0) {
                        return;
                    }
                    onGetNewFw(result.getOtaInfo());
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }


    /**
     * Stores the OTA info in DMCSDK, or clears it when null. A forced update opens the upgrade
     * screen. Otherwise the dialog appears only for status 1, an admin user, and a version
     * different from the one the user asked not to be reminded about.
     */
    private void onGetNewFw(DMOtaInfo otaInfo) {
        if (otaInfo != null) {
            DMCSDK.getInstance().setDeviceOtaInfo(otaInfo);
            if (otaInfo.isForce()) {
                android.content.Intent intent = new android.content.Intent(requireContext(), ForceUpgradeActivity.class);
                intent.putExtra("UPDATE_FW", false);
                startActivity(intent);
            } else {
                String version = CloudSpUtil.getInstance().get(requireContext(), "APP_FW_UPDATE", "FW_UPDATE_VERSION");
                if (otaInfo.status == 1 && DMCSDK.getInstance().getCloudUserInfo().isAdmin) {
                    if (!version.equals(otaInfo.getVersion())) {
                        showFWUpdateDialog(otaInfo);
                    }
                }
            }
        } else {
            DMCSDK.getInstance().setDeviceOtaInfo(null);
        }
    }

    /**
     * Non-cancelable update dialog. OK opens the firmware upgrade page. Closing with the checkbox
     * selected saves this version so later checks skip it; closing without it clears the saved
     * version, so the dialog returns next time.
     */
    private void showFWUpdateDialog(DMOtaInfo otaInfo) {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_update) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tv_version = v.findViewById(R.id.tv_fw_version);
                tv_version.setText("FW " + otaInfo.getVersion());
                TextView tv_info = v.findViewById(R.id.tv_fw_update_info);
                tv_info.setText(otaInfo.getDescription());
                v.findViewById(R.id.tv_btn_ok).setOnClickListener(v12 -> {
                    launch("FwUpgradePage");
                    dialog.dismiss();
                });
                v.findViewById(R.id.tv_fw_dialog_checkpoint).setOnClickListener(v13 -> v13.setSelected(!v13.isSelected()));
                v.findViewById(R.id.iv_dialog_close).setOnClickListener(v14 -> {
                    if (v.findViewById(R.id.tv_fw_dialog_checkpoint).isSelected()) {
                        CloudSpUtil.getInstance().put(requireContext(), "APP_FW_UPDATE", "FW_UPDATE_VERSION", otaInfo.getVersion());
                    } else {
                        CloudSpUtil.getInstance().put(requireContext(), "APP_FW_UPDATE", "FW_UPDATE_VERSION", "");
                    }
                    dialog.dismiss();
                });
            }
        }).setMaskColor(getResources().getColor(R.color.dialog_mask)).setAlign(CustomDialog.ALIGN.CENTER).setCancelable(false);
    }

    /**
     * Reports this phone to the device: account phone, device description and IP, read on the main
     * thread, plus the unique id fetched on the io scheduler. The result is only logged, and
     * errors also close any wait dialog.
     */
    private void syncClientInfo() {
        String deviceInfo = AndroidConfig.getDeviceInfo();
        String ip = AndroidConfig.getIPAddress(requireContext());
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            emitter.onNext(AndroidUuidUtil.getInstance().getUniqueID());
            emitter.onComplete();
        }).flatMap(new Function<String, ObservableSource<BaseResponse>>() {
            @Override
            public ObservableSource<BaseResponse> apply(String phoneId) {
                return HttpServiceApi.getInstance().getLoginModule().syncClientInfo(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), DMCSDK.getInstance().getCloudUserInfo().userInfo.getPhone(), deviceInfo, phoneId, "", 2, ip);

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse result) {
                if (result.getErrorCode() == 0) {
                    XLog.d(TAG, "设备信息同步成功!!!");
                } else {
                    XLog.e(TAG, "同步设备信息失败 : " + result.getErrorCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                XLog.e(TAG, "同步设备信息失败 : " + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sets up the native copy/move task store for taskUserId, turns off its update switch and
     * configures BackupManager. It then starts the background task and backup services, file
     * watching and auto-reconnect. If setup fails, only auto-reconnect starts.
     */
    private void initAllTask() {
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            int ret = DMNativeAPIs.getInstance().nativeCopyMoveTaskInit(DMCSDK.getInstance().getCloudUserInfo().taskUserId);
            DMNativeAPIs.getInstance().nativeCopyMoveTaskUpdateSwitch(false);
            BackupManager.getManager().initConfig(DMCSDK.getInstance().getCloudUserInfo().taskUserId, DMCSDK.getInstance().getConnectingDevice().getUuid());
            emitter.onNext(ret);
            emitter.onComplete();
        }).compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY)).retryWhen(new RetryWithFunction(3)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer result) {
                XLog.d(TAG, "initcpmv:" + result);
                BackGroundTaskService.startService();

                FileBackupService.startService();
                MultiFileObserver.getInstance().startWatching();
                connectService.startAutoConnect();
            }

            @Override
            public void onError(Throwable e) {
                connectService.startAutoConnect();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 获取当前任务数目
     */
    public void getTaskTransferCount() {
        if (DMCSDK.getInstance().getConnectingDevice() == null) {
            return;
        }
        int[] totalUploadTaskCount = {0};
        int[] totalAllCopyTaskCount = {0};
        int[] totalShareTaskCount = {0};
        int[] totalBackupTaskCount = {0};
        int[] totalAllTaskCount = {0};
        HttpServiceApi.getInstance().getTransferTaskApi().getTaskCount().flatMap(new Function<TaskCountResponse, Publisher<?>>() {
            @Override
            public Publisher<?> apply(TaskCountResponse countResponse) {
                if (countResponse.getErrorCode() == 0) {
                    totalUploadTaskCount[0] = countResponse.getData().getTotal_count();
                } else {
                    totalUploadTaskCount[0] = 0;
                }
                if (DeviceSupportFetcher.isSupportNetApiV3()) {
                    return HttpServiceApi.getInstance().getFileManagerModule().getFileMvCpApi()
                            .getTask(0, 0, DMCSDK.getInstance().getSrcToken(),
                                    DMCSDK.getInstance().getCloudUserInfo().taskUserId, FileMvCpApi.Policy.UNCOMPLETED.ordinal()).toFlowable(BackpressureStrategy.BUFFER);

                } else {
                    return Flowable.create(new FlowableOnSubscribe<CloudFileTaskInfo[]>() {
                        @Override
                        public void subscribe(FlowableEmitter<CloudFileTaskInfo[]> emitter) throws Exception {
                            CloudFileTaskInfo[] infos = DMNativeAPIs.getInstance().nativeGetCloudTaskList(DMCSDK.getInstance().getCloudUserInfo().taskUserId, DMCSDK.getInstance().getConnectingDevice().getUuid(), 3, 0, 0);
                            emitter.onNext(infos);
                        }
                    }, BackpressureStrategy.BUFFER);
                }
            }
        }).flatMap(new Function<Object, Publisher<?>>() {
            @Override
            public Publisher<?> apply(Object object) {
                if (object instanceof CloudFileTaskResponse) {
                    CloudFileTaskResponse taskResponse = (CloudFileTaskResponse) object;
                    if (taskResponse.getErrorCode() == 0) {
                        totalAllCopyTaskCount[0] = taskResponse.getData().getTaskList().length;
                    } else {
                        totalAllCopyTaskCount[0] = 0;
                    }

                } else if (object instanceof CloudFileTaskInfo[]) {
                    CloudFileTaskInfo[] infos = (CloudFileTaskInfo[]) object;
                    totalAllCopyTaskCount[0] = infos.length;
                }

                if (DeviceSupportFetcher.isSupportShareDownload()) {
                    return HttpServiceApi.getInstance().getFileManagerModule().getFileShareDownload().getUnCompTasks(
                            DMCSDK.getInstance().getSrcToken(), 0, 1000, 1).toFlowable(BackpressureStrategy.BUFFER);
                } else {
                    // Flowable.just(0) stands for "no share support", and the next step turns the
                    // Integer into a share count of 0.
                    return Flowable.just(0);
                }
            }
        }).flatMap(new Function<Object, Publisher<BackupTaskResponse>>() {
            @Override
            public Publisher<BackupTaskResponse> apply(Object result) {
                if (result instanceof UncompShareFileRespone) {
                    UncompShareFileRespone uncompShareFileRespone = (UncompShareFileRespone) result;
                    if (uncompShareFileRespone.getError_code() == 0) {
                        totalShareTaskCount[0] = uncompShareFileRespone.getData().getTotalCount();
                    }
                } else if (result instanceof Integer) {
                    totalShareTaskCount[0] = 0;
                }

                return BackupManager.getManager().getCloudBackupTask();
            }
        }).compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<BackupTaskResponse>() {
            @Override
            public void onSubscribe(Subscription s) {

                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(BackupTaskResponse backupTaskResponse) {
                boolean flag = false;
                if (backupTaskResponse.getErrorCode() == 0) {
                    // Tasks with status 3 are skipped. Type 0 counts when album or video backup is
                    // switched on; types 1 and 2 count when the settings read by
                    // getStartBackupWechat and getStartBackupQQ are 1. Any counted task with
                    // status 0 or 1 marks backup as running.
                    for (BackupTaskInfo info : backupTaskResponse.getData().getTaskList()) {
                        if (info.getStatus() == 3) {
                            continue;
                        }
                        if (info.getBackupType() == 0) {
                            if ((BackupManager.getBackupTaskSetting().getStartBackupAlbum() == 1) ||
                                    (BackupManager.getBackupTaskSetting().getStartBackupVideo() == 1)) {
                                totalBackupTaskCount[0] += 1;
                            }
                        }
                        if (info.getBackupType() == 1) {
                            if ((BackupManager.getBackupTaskSetting().getStartBackupWechat() == 1)) {
                                totalBackupTaskCount[0] += 1;
                            }
                        }
                        if (info.getBackupType() == 2) {
                            if ((BackupManager.getBackupTaskSetting().getStartBackupQQ() == 1)) {
                                totalBackupTaskCount[0] += 1;
                            }
                        }
                        if (info.getStatus() == 1 || info.getStatus() == 0) {
                            flag = true;
                        }

                    }
                } else {
                    totalBackupTaskCount[0] = 0;
                }

                System.out.println("xxx filebackservice3 run:" + flag);
                BackupManager.getManager().setBackuping(flag);
                // For example, 2 uploads, 1 copy task, 0 shares and 3 backups give a total of 6
                // for the badge.
                totalAllTaskCount[0] = 0 + totalUploadTaskCount[0] + totalAllCopyTaskCount[0] + totalShareTaskCount[0] + totalBackupTaskCount[0];
                showTaskCountTip(totalAllTaskCount, 0);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Writes the badge on tile 0: empty for zero or less, "999+" above 999 (so 1000 shows "999+"),
     * and the plain number otherwise. It then posts TaskStatusEvent 2 if any local transfer,
     * copy/move, share or backup task is waiting or running. If none is, it posts 1 when the
     * server count is zero and 3 when it is positive.
     */
    private void showTaskCountTip(int[] countNUm, int transCount) {
        if (countNUm == null || countNUm[0] <= 0) {
            mAdvanceFunctionItems.get(0).message = "";
            mAdvanceFcuntionAdapter.notifyDataSetChanged();
        } else {
            if (countNUm[0] > 999) {
                mAdvanceFunctionItems.get(0).message = "999+";
                mAdvanceFcuntionAdapter.notifyDataSetChanged();
            } else {
                mAdvanceFunctionItems.get(0).message = String.format("%s", countNUm[0] + "");
                mAdvanceFcuntionAdapter.notifyDataSetChanged();
            }
        }
        int infoTransfer = TransferTaskManager.getWaitingTaskSize(1)
                + TransferTaskManager.getRunningTaskSize(1);
        int infoMvcp = BackGroundTaskManager.getInstance().getMvcpRunningTaskSize() +
                BackGroundTaskManager.getInstance().countShareTask();

        int infoBackup = TransferTaskManager.getRunningTaskSize(2)
                + TransferTaskManager.getWaitingTaskSize(2);

        XLog.d(TAG, "TransTask Count : " + infoTransfer + " ShareTask Count : " +
                infoMvcp + " BackupTaskCount : " + infoBackup);
        if ((infoTransfer + infoMvcp + infoBackup) == 0) {
            if (countNUm == null || countNUm[0] <= 0) {
                EventBus.getDefault().post(new CloudEvent.TaskStatusEvent(1));
            } else {
                EventBus.getDefault().post(new CloudEvent.TaskStatusEvent(3));
            }

        } else {
            EventBus.getDefault().post(new CloudEvent.TaskStatusEvent(2));
        }
    }

    /**
     * Resets the recent area to loading, shows cached records first, then fetches the latest 30
     * and caches a successful reply under the same key. The show/hide preference is read before
     * the request; when hidden, the reply is ignored, apart from stopping the spinners.
     */
    public void getRecentData() {
        binding.loadingRecent.setVisibility(View.VISIBLE);
        binding.layoutRecentEmpty.setVisibility(View.GONE);
        binding.recyclerViewRecent.setVisibility(View.GONE);
        binding.tvRecentMore.setVisibility(View.VISIBLE);
        binding.swipeRefreshLayout.setEnabled(true);
        binding.tvRecentMessage.setText(R.string.DL_No_Related_Res);
        boolean[] isHadCache = {false};
        boolean show = CloudSpUtil.getInstance().getBoolean(requireContext(), DMCSDK.getInstance().getConnectingDevice().getUuid(), "RECENT_SHOWN", true);
        // 先显示缓存数据，再请求最新记录
        FileCacheManager.getFileCache("get_recent_list_home", "30", RecentRecordsResponse.class).flatMap(cache -> {
            // Only a non-empty, successful cache is drawn, and isHadCache records that so the
            // error path knows cached rows are on screen.
            if (cache != null && cache.getError_code() == 0 && cache.getData().getRecord_list().size() > 0) {
                isHadCache[0] = true;
                transFormData(cache);
            }
            return HttpServiceApi.getInstance().getFileManagerModule().getFileRecent().getRecords(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), 0, 30, 5);
        }).subscribeOn(Schedulers.io()).compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY)).retryWhen(new RetryWithFunction(3)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RecentRecordsResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RecentRecordsResponse response) {
                binding.swipeRefreshLayout.setRefreshing(false);
                binding.loadingRecent.setVisibility(View.GONE);
                if (show) {
                    if (response != null && response.getError_code() == 0) {
                        FileCacheManager.addFileCache("get_recent_list_home", "30", response);
                        transFormData(response);
                        return;
                    }
                    Log.i("Home", "GET RECENT : ");
                    binding.layoutRecentEmpty.setVisibility(View.VISIBLE);
                    binding.recyclerViewRecent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                XLog.d(e.getMessage());
                // Both error paths stop the spinners; when cached rows are on screen the list is
                // also told loading has completed.
                if (!isHadCache[0]) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                    binding.loadingRecent.setVisibility(View.GONE);
                    return;
                }
                binding.swipeRefreshLayout.setRefreshing(false);
                binding.loadingRecent.setVisibility(View.GONE);
                binding.recyclerViewRecent.loadMoreCompleted();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Converts the server records into DMFileRecord items off the main thread. Aggregated records
     * get one DMFile per aggregation entry, and plain records get a single file. Each file gets a
     * native URI for its path, a live-photo flag from a nonzero lp_value, location 1 and a
     * category from its name.
     */
    private void transFormData(RecentRecordsResponse response) {
        Observable.create((ObservableOnSubscribe<List<DMFileRecord>>) emitter -> {
            List<DMFileRecord> records = new ArrayList<>();
            for (RecentRecordsResponse.DataBean.RecordListBean recordBean : response.getData().getRecord_list()) {
                int recordId = recordBean.getRecord_id();
                // The log id that hideRecord later sends is also taken from record_id.
                int logId = recordBean.getRecord_id();
                int isAggregation = recordBean.getIs_aggregation();
                // Server times are in seconds and DMFile expects milliseconds; for example, 90
                // becomes 90000.
                long recordTime = recordBean.getRecord_time() * 1000L;
                int cmd = recordBean.getCmd();
                int fileCount = recordBean.getFile_count();
                int pictureCount = recordBean.getPicture_count();
                int videoCount = recordBean.getVideo_count();
                String nickName = recordBean.getNick_name();
                List<DMFile> files = new ArrayList<>();
                if (isAggregation == 1) {
                    for (RecentRecordsResponse.DataBean.RecordListBean.AggregationListBean aggregationBean : recordBean.getAggregation_list()) {
                        DMFile file = new DMFile(aggregationBean.getName(), aggregationBean.getPath(), aggregationBean.isDir(), aggregationBean.getSize(),
                                aggregationBean.getMtime() * 1000L);
                        file.setUri(DMNativeAPIs.getInstance().nativeGetUriByToken(aggregationBean.getPath()));
                        file.setLivePhoto(aggregationBean.getLp_value() != 0);
                        file.mLocation = 1;
                        file.setType(DMFileTypeUtil.getFileCategoryTypeByName(aggregationBean.getName()).ordinal());
                        files.add(file);
                    }
                } else {
                    DMFile file = new DMFile(recordBean.getName(), recordBean.getPath(), recordBean.getIs_dir() == 1, recordBean.getSize(),
                            recordBean.getMtime() * 1000L);
                    file.setUri(DMNativeAPIs.getInstance().nativeGetUriByToken(recordBean.getPath()));
                    file.setLivePhoto(recordBean.getLp_value() != 0);
                    file.mLocation = 1;
                    file.setType(DMFileTypeUtil.getFileCategoryTypeByName(recordBean.getName()).ordinal());
                    files.add(file);
                }
                records.add(new DMFileRecord(recordId, logId, 0, isAggregation, 1, recordTime, cmd, fileCount,
                        pictureCount, videoCount, 0, nickName, files.toArray(new DMFile[0])));
            }
            emitter.onNext(records);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY)).retryWhen(new RetryWithFunction(3)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<DMFileRecord>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<DMFileRecord> list) {
                // An empty result shows the no-results panel instead of the list.
                if (list.size() > 0) {
                    binding.recyclerViewRecent.setVisibility(View.VISIBLE);
                } else {
                    binding.recyclerViewRecent.setVisibility(View.GONE);
                    binding.layoutRecentEmpty.setVisibility(View.VISIBLE);
                }
                recentDataAdapter.setData(list);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private ShutDownRebootTask mShutDownRebootTask;

    /**
     * Runs the reboot task for this fragment with argument 1 and without its own warning prompt,
     * so the yellow-bar button acts at once.
     */
    private void gotoRebootDevice() {
        mShutDownRebootTask = new ShutDownRebootTask(this, 1).skipWarnTip();
        mShutDownRebootTask.execute();

    }

    /**
     * Fills the yellow bar for a status code, sets its text and the action of the arrow button,
     * and hides the connect spinner. Code 10001 is handled before the switch, and its second
     * setText overwrites the first.
     */
    private void showWarnTip(int status) {
        if (status == 10001) {
            showYellowBar();
            binding.imgBarWarn.setVisibility(View.VISIBLE);
            binding.pgConnectLoading.setVisibility(View.GONE);
            binding.yellowBar.setText(ErrorMessageExchange.getErrorMessage(requireContext(), status, getString(R.string.DL_Banner_Device_Not_Connected_Notifications)));
            binding.yellowBarArrow.setText(R.string.DL_Button_Go_Bind);
            binding.yellowBar.setText(ErrorMessageExchange.getErrorMessage(requireContext(), status, getString(R.string.DL_Device_Not_Bind_Tip)));
            binding.yellowBarArrow.setOnClickListener(v -> doDeviceConnect(DMCSDK.getInstance().getConnectingDevice()));
            return;
        }
        // Codes 3015 and 30005 offer a reboot, 3014 and 3000 open the disk list, 30006 opens
        // main-disk setup, and 3001 asks before initialising the disk. Codes 30001, 28006 and -90
        // hide the arrow. Any other code offers a reconnect through SwitchDeviceEvent.
        switch (status) {
            case 260110:
                showYellowBar();
                binding.imgBarWarn.setVisibility(View.VISIBLE);
                binding.pgConnectLoading.setVisibility(View.GONE);
                binding.yellowBar.setText(ErrorMessageExchange.getErrorMessage(requireContext(), status, getString(R.string.DL_Banner_Device_Not_Connected_Notifications)));
                binding.yellowBarArrow.setText(R.string.DL_Set_Button_Go_Settings);
                binding.yellowBarArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            case 3015:
                showYellowBar();
                binding.pgConnectLoading.setVisibility(View.GONE);
                binding.imgBarWarn.setVisibility(View.VISIBLE);
                binding.yellowBar.setText(R.string.DL_Baner_Device_Sysdisk_Unmount_);
                binding.yellowBarArrow.setText(R.string.DL_Device_To_Restart);
                binding.yellowBarArrow.setOnClickListener(v -> gotoRebootDevice());
                break;
            case 3014:
                showYellowBar();
                binding.pgConnectLoading.setVisibility(View.GONE);
                binding.imgBarWarn.setVisibility(View.VISIBLE);
                binding.yellowBar.setText(R.string.DL_Device_Must_Set_Adisk);
                binding.yellowBarArrow.setText(R.string.DL_Set_Button_Go_Settings);
                binding.yellowBarArrow.setOnClickListener(v -> startActivity(new android.content.Intent(requireContext(), DiskListActivity.class)));
                break;
            case 3000:
                showYellowBar();
                binding.pgConnectLoading.setVisibility(View.GONE);
                binding.imgBarWarn.setVisibility(View.VISIBLE);
                binding.yellowBar.setText(R.string.DL_SysytemDisk_Lost);
                binding.yellowBarArrow.setText(R.string.DL_Set_Button_Go_Settings);
                binding.yellowBarArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(requireContext(), DiskListActivity.class);
                        startActivity(intent);
                    }
                });
                break;
            case 3001:
                showYellowBar();
                binding.imgBarWarn.setVisibility(View.VISIBLE);
                binding.pgConnectLoading.setVisibility(View.GONE);
                binding.yellowBar.setText(R.string.DM_Initialize_Remind_UnFormat);
                binding.yellowBarArrow.setText(R.string.DL_Set_Button_Initialized);
                binding.yellowBarArrow.setOnClickListener(v -> {
                    CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
                        @Override
                        public void onBind(CustomDialog dialog, View v) {
                            TextView tvContent = v.findViewById(R.id.tv_warn_tip);
                            tvContent.setText(R.string.DL_Disk_Init_Tip);
                            v.findViewById(R.id.tv_btn_cancel).setOnClickListener(v1 -> dialog.dismiss());
                            final Button btn_comfirm = v.findViewById(R.id.tv_btn_comfirm);
                            btn_comfirm.setText(getString(R.string.DL_Set_Button_Initialized) + " (3s)");
                            btn_comfirm.setEnabled(false);
                            btn_comfirm.setOnClickListener(v12 -> {
                                dialog.dismiss();
                                Intent intent = new Intent(requireContext(), DiskInitProgressActivity.class);
                                startActivity(intent);
                            });
                            // The 4000 ms timer ticks each second: 3999/1000 gives "(3s)", then 2s
                            // and 1s, and onFinish enables the button. The user therefore waits
                            // about three seconds before confirming a disk initialisation.
                            dialogCdt = new CountDownTimer(4000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    int seconds = (int) (millisUntilFinished / 1000);
                                    String text = seconds > 0 ? getString(R.string.DL_Set_Button_Initialized) + " ("
                                            + seconds + "s)" : getString(R.string.DL_Set_Button_Initialized);
                                    btn_comfirm.setText(text);
                                }

                                @Override
                                public void onFinish() {
                                    btn_comfirm.setEnabled(true);
                                    btn_comfirm.setText(R.string.DL_Set_Button_Initialized);
                                }
                            };
                            dialogCdt.start();
                        }
                    }).setDialogLifecycleCallback(new DialogLifecycleCallback<CustomDialog>() {
                        @Override
                        public void onDismiss(CustomDialog dialog) {
                            super.onDismiss(dialog);
                            // 对话框关闭时取消倒计时
                            if (dialogCdt != null) {
                                dialogCdt.cancel();
                                dialogCdt = null;
                            }
                        }
                    }).setMaskColor(ContextCompat.getColor(requireContext(), R.color.dialog_mask));
                });
                break;
            case 30005:
                showYellowBar();
                binding.imgBarWarn.setVisibility(View.VISIBLE);
                binding.pgConnectLoading.setVisibility(View.GONE);
                binding.yellowBar.setText(ErrorMessageExchange.getErrorMessage(requireContext(), status, getString(R.string.DL_Banner_Device_Not_Connected_Notifications)));
                binding.yellowBarArrow.setText(R.string.DL_Device_To_Restart);
                binding.yellowBarArrow.setOnClickListener(v -> gotoRebootDevice());
                break;
            case 30006:
                showYellowBar();
                binding.imgBarWarn.setVisibility(View.VISIBLE);
                binding.pgConnectLoading.setVisibility(View.GONE);
                binding.yellowBar.setText(ErrorMessageExchange.getErrorMessage(requireContext(), status, getString(R.string.DL_Banner_Device_Not_Connected_Notifications)));
                binding.yellowBarArrow.setText(R.string.DL_Set_Button_Go_Settings);
                binding.yellowBarArrow.setOnClickListener(v -> startActivity(new android.content.Intent(requireContext(), SetMainDiskActivity.class)));
                break;
            case 30001:
                showYellowBar();
                binding.imgBarWarn.setVisibility(View.VISIBLE);
                binding.yellowBarArrow.setVisibility(View.GONE);
                binding.pgConnectLoading.setVisibility(View.GONE);
                binding.yellowBar.setText(R.string.DL_Disk_Health_Error);
                break;
            case 30008:
            case 101301:
                showYellowBar();
                binding.imgBarWarn.setVisibility(View.VISIBLE);
                binding.pgConnectLoading.setVisibility(View.GONE);
                binding.yellowBar.setText(ErrorMessageExchange.getErrorMessage(requireContext(), status, getString(R.string.DL_Banner_Device_Not_Connected_Notifications)));
                binding.yellowBarArrow.setText("查看帮助");
                binding.yellowBarArrow.setOnClickListener(v -> {
                });
                break;
            case 28006:
            case -90:
                // Offline codes set mOffLine and keep pull-to-refresh enabled. A pull then finds
                // the offline banner and posts a reconnect.
                mOffLine = true;
                showYellowBar();
                binding.swipeRefreshLayout.setEnabled(true);
                binding.imgBarWarn.setVisibility(View.VISIBLE);
                binding.yellowBarArrow.setVisibility(View.GONE);
                binding.pgConnectLoading.setVisibility(View.GONE);
                binding.yellowBar.setText(ErrorMessageExchange.getErrorMessage(requireContext(), status, getString(R.string.DL_Banner_Device_Offline)));
                break;
            default:
                showYellowBar();
                binding.pgConnectLoading.setVisibility(View.GONE);
                binding.yellowBar.setText(ErrorMessageExchange.getErrorMessage(requireContext(), status, getString(R.string.DL_Banner_Device_Not_Connected_Notifications)));
                binding.yellowBarArrow.setText(R.string.DL_Device_To_Connect);
                // The default action reconnects to the current device through the normal switch
                // path.
                binding.yellowBarArrow.setOnClickListener(v -> EventBus.getDefault().post(new CloudEvent.SwitchDeviceEvent(DMCSDK.getInstance().getConnectingDevice())));
                break;
        }

    }

    /**
     * Shows the device list with a new adapter each time. Tapping a device runs the same steps as
     * the single-device path in getBindDevices: show content, set the connecting device, set the
     * title and connect.
     */
    private void showBindDevices(List<DMDevice> dmDevices) {
        binding.llContent.setVisibility(View.GONE);
        binding.ivMainOper.setVisibility(View.GONE);
        binding.llEmpty.setVisibility(View.GONE);
        binding.llDevices.setVisibility(View.VISIBLE);
        binding.swipeRefreshLayout.setEnabled(true);
        BindDeviceAdapter adapter = new BindDeviceAdapter(requireContext());
        adapter.setRecItemClick(new RecyclerItemCallback<DMDevice, BindDeviceAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, DMDevice model, int tag, BindDeviceAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                XLog.d(TAG, "onItemClick Device:" + model.getName());
                showContent();
                DMCSDK.getInstance().setConnectingDevice(model);
                binding.pgConnectLoading.setVisibility(View.VISIBLE);
                hideYellowBar();
                if (!TextUtils.isEmpty(DMCSDK.getInstance().getConnectingDevice().getNickName())) {
                    binding.tvHomeDeviceName.setText(DMCSDK.getInstance().getConnectingDevice().getNickName());
                } else {
                    binding.tvHomeDeviceName.setText(DMCSDK.getInstance().getConnectingDevice().getName());
                }
                doDeviceConnect(model);
            }
        });
        binding.recycleDevices.setAdapter(adapter);
        adapter.setData(dmDevices);
    }

    /**
     * Shows the empty panel with the no-device text. The first occurrence of linkUrl inside that
     * string resource becomes a clickable span that copies the link to the clipboard and shows a
     * toast.
     */
    private void showNoDevice() {
        binding.llContent.setVisibility(View.GONE);
        binding.ivMainOper.setVisibility(View.GONE);
        binding.llEmpty.setVisibility(View.VISIBLE);
        binding.llDevices.setVisibility(View.GONE);
        binding.swipeRefreshLayout.setEnabled(true);

        String text = getString(R.string.DL_No_Storage_Device);
        binding.emptyTextView.setLinkTextColor(Color.parseColor("#409eff"));
        binding.emptyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        final String linkUrl = "https://nasapps.example/#/download/windows"; // 要截取的链接字符串
        int startIndex = text.indexOf(linkUrl);  // 获取链接起始位置索引
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);

        spanBuilder.setSpan(new NoLineClickSpan() {
            @Override
            public void onClick(View widget) {
                // 将链接复制到剪贴板
                ClipboardManager clipboardManager = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null, linkUrl);  // 创建剪贴板数据(第一个参数 label 标签基本没用)
                clipboardManager.setPrimaryClip(clipData);  // 将剪贴板数据设置到剪贴板管理器中
                if (clipboardManager.hasPrimaryClip()) {      // 判断剪贴板中是否有内容
                    clipboardManager.getPrimaryClip().getItemAt(0).getText();     // 取出剪贴板中的内容
                }
                ToastUtil.showSuccessToast(requireContext(), R.string.DL_Link_Coped_Tip);
            }
        }, startIndex, startIndex + linkUrl.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.emptyTextView.setText(spanBuilder);

    }

    /**
     * Switches to the main content and the upload button, hiding the empty panel and the device
     * list.
     */
    public void showContent() {
        binding.llContent.setVisibility(View.VISIBLE);
        binding.ivMainOper.setVisibility(View.VISIBLE);
        binding.llEmpty.setVisibility(View.GONE);
        binding.llDevices.setVisibility(View.GONE);
    }


    /**
     * Shows the device switcher. Adding a device needs camera permission. Switching tears down
     * transfers, pending tasks and music playback before the new device is saved. It then posts
     * SwitchDeviceEvent, whose handler stops the services and reconnects.
     */
    private void showDevicePopupWindow() {
        new DeviceSwitchDialog(requireActivity()).show(binding.rlHomeContainer, new DeviceSwitchDialog.DeviceSwitchListner() {
            @Override
            public void onAddDevice() {
                PermissionUtil.get().requestPermission(requireActivity(), PermissionUtil.Permission.CAMERA, new RequestCallback() {
                    @Override
                    public void onResult(boolean hasPermission, List<String> grantedPermissions, List<String> deniedPermissions) {
                        if (hasPermission) {
                            CloudContainerActivity.start(requireActivity(), "QrAddDevicePage");
                        }
                    }
                });
            }

            @Override
            public void onStartSwitch(DMDevice device) {
                //断开tutk
                TransferManager.deInitTransfer();
                //任务停止
                TransferTaskManager.clear();
                if (AodPlayer.getInstance().getIsPlaying()) {
                    AodPlayer.getInstance().stop();
                }
                DMCSDK.getInstance().setConnectingDevice(device);
                DeviceInfoSaveUtil.saveCurDevice(requireContext(), DMCSDK.getInstance().getConnectingDevice());
                EventBus.getDefault().post(new CloudEvent.SwitchDeviceEvent(device));
            }
        });
    }

    /**
     * Does nothing when already visible, so the slide animation is not restarted. Otherwise it
     * slides the bar in from one bar-height above its place over 500 ms.
     */
    private void showYellowBar() {
        if (binding.yellowBarContainer.getVisibility() == View.VISIBLE)
            return;
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, -0f);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(500);
        binding.yellowBarContainer.setAnimation(animation);
        binding.yellowBarContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when already gone; otherwise it slides the bar up by its own height over 500 ms
     * and marks it GONE.
     */
    private void hideYellowBar() {
        if (binding.yellowBarContainer.getVisibility() == View.GONE)
            return;
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        animation.setDuration(500);
        binding.yellowBarContainer.setAnimation(animation);
        binding.yellowBarContainer.setVisibility(View.GONE);
    }

    /**
     * Returns early when the current dialog's isShow() is true; dismissLoading uses the same check.
     */
    private void showLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShow()) {
            return;
        }

        mLoadingDialog = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.layout_wait_dialog) {
            @Override
            public void onBind(CustomDialog dialog, View v) {

            }
        }).setCancelable(true).setMaskColor(Color.TRANSPARENT);
    }

    private void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShow()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * With a dialog already open, only its title changes; otherwise a new wait dialog is opened
     * with this title.
     */
    private void showLoading(final int titleId) {
        if (mLoadingDialog != null && mLoadingDialog.isShow()) {

            TextView tvTitle = mLoadingDialog.getCustomView().findViewById(R.id.title);
            tvTitle.setText(titleId);
            return;
        }

        mLoadingDialog = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.layout_wait_dialog) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tvTitle = v.findViewById(R.id.title);
                tvTitle.setText(titleId);
            }
        });
    }

    /**
     * Same as the resource-id overload, but takes the title as text.
     */
    private void showLoading(final String title) {
        if (mLoadingDialog != null && mLoadingDialog.isShow()) {
            TextView tvTitle = mLoadingDialog.getCustomView().findViewById(R.id.title);
            tvTitle.setText(title);
            return;
        }

        mLoadingDialog = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.layout_wait_dialog) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tvTitle = v.findViewById(R.id.title);
                tvTitle.setText(title);
            }
        });
    }

    /**
     * Tokens returned by AodPlayer when the listeners are added; onDestroyView passes them back to
     * remove exactly these listeners.
     */
    private long cookie_status;
    private long cookie_l;

    /**
     * Player status 0 closes the music dialog, and status 1 resets and shows it. Track changes
     * update the floating view's cover, and tapping the floating view reopens the dialog.
     */
    private void initAodPlayer() {
        cookie_status = AodPlayer.getInstance().addAodPlayerStatusListener(status -> {
            XLog.d(TAG, "mMUSIC STATUS:" + status);
            if (status == 0) {
                closeMusicDialog();
            } else if (status == 1) {
                if (mMusicPlayerDialog != null) {
                    mMusicPlayerDialog.resetView();
                }
                showMusicDialog();
                AodPlayer.getInstance().getCurPlayPath();
            }
        });
        cookie_l = AodPlayer.getInstance().attachListener(new MediaPlayerImpl.MusicPlayerListener() {
            @Override
            public void onPlayFileChanged(String filePath, String coverPath) {
                AodPlayer.getInstance().setFloatingViewCover(coverPath);
            }

            @Override
            public void onPlayStateChanged(int status) {
            }

            @Override
            public void onProgressChanged(String filePath, int currentPos, int totalPos) {
            }

            @Override
            public void onMusicFloatingViewClick() {
                showMusicDialog();
            }
        });
    }

    private MusicPlayerDialog mMusicPlayerDialog;

    /**
     * Reuses one dialog. Cancelling it brings back the floating view, and showing it hides that
     * view. Overlay window types let it appear above other windows; on Android these types need
     * the draw-over-other-apps permission. Nothing is shown while the activity is finishing.
     */
    private void showMusicDialog() {
        XLog.d(TAG, " now show music dialog");
        if (requireActivity().isFinishing()) {
            return;
        }
        if (mMusicPlayerDialog == null) {
            mMusicPlayerDialog = new MusicPlayerDialog(requireContext());
        }
        mMusicPlayerDialog.setOnCancelListener(dialogInterface -> AodPlayer.getInstance().showFloatingView());
        if (mMusicPlayerDialog != null && !mMusicPlayerDialog.isShowing()) {
            AodPlayer.getInstance().hideFloatingView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mMusicPlayerDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                mMusicPlayerDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            mMusicPlayerDialog.show();
        }
    }

    private void closeMusicDialog() {
        if (mMusicPlayerDialog != null && mMusicPlayerDialog.isShowing()) {
            mMusicPlayerDialog.dismiss();
        }
    }


    /**
     * Host-app listener set through setCloudNasEventListener; it may be null, so it is checked
     * before onTokenInvalid.
     */
    private CloudNasEventListener eventListener;

    /**
     * Every route change made through this method needs an online device and passes the
     * CloudSdkUtils debounce check.
     */
    private void launch(final String routeID) {
        if (mOffLine || !CloudSdkUtils.canClick()) return;
        CloudContainerActivity.start(requireActivity(), routeID);
    }

    private void launch(final String routeID, final String params) {
        if (mOffLine || !CloudSdkUtils.canClick()) return;
        CloudContainerActivity.start(requireActivity(), routeID, params);
    }

    /**
     * EventBus is unregistered first, so no event handler runs against the null binding. The
     * player listeners are then removed, the service unbound after stopping auto-connect, and the
     * task and transfer services stopped. The receiver is unregistered inside a try block because
     * it may not be registered, and DMCSDK is torn down last.
     */
    @Override
    public void onDestroyView() {
        XLog.d(TAG, "onDestroyView");
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mExecutorService != null) {
            mExecutorService.shutdown();
        }
        if (mAdvanceFunctionItems != null) {
            mAdvanceFunctionItems.clear();
            mAdvanceFunctionItems = null;
        }
        AodPlayer.getInstance().removeAodPlayerStatusListener(cookie_status);
        AodPlayer.getInstance().removeListener(cookie_l);

        binding = null;
        if (conn != null) {
            if (flagBindService) {
                connectService.stopAutoConnect();
            }
            requireActivity().unbindService(conn);
            conn = null;
            flagBindService = false;
        }
        try {
            Intent taskServiceIntent = new Intent(requireContext(), BackGroundTaskService.class);
            requireActivity().stopService(taskServiceIntent);
            Intent transferServiceIntent = new Intent(requireContext(), FileTransferService.class);
            requireActivity().stopService(transferServiceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            requireActivity().unregisterReceiver(mNetWorkReceiver);
        } catch (Exception e) {
        }
        mNetWorkReceiver = null;
        DMCSDK.getInstance().destroy();
    }

    /**
     * For "FCNSBOX" devices it asks the server to recycle the device uuid; the result is only
     * logged.
     */
    private void recycleUUid() {
        if (DMCSDK.getInstance().getConnectingDevice() != null) {
            if (DMCSDK.getInstance().getConnectingDevice().getDeviceType().equalsIgnoreCase("FCNSBOX")) {
                HttpServiceApi.getInstance().getDeviceManagerModule().recycleDeviceUUid(DMCSDK.getInstance().getConnectingDevice().getDeviceType(), DMCSDK.getInstance().getConnectingDevice().getUuid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getErrorCode() == 0) {
                            XLog.d("xxx recycleDeviceUUid success");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        }
    }

    /**
     * Clears the title and the saved device, so the next initCloudSDK goes to the bound list. It
     * stops auto-connect and transfers, stops the task and transfer services, drops the encryption
     * root and the outside token (pull-to-refresh then reports "no token"), and finally destroys
     * DMCSDK. Failures in the first group are printed and do not stop the rest.
     */
    public void logout() {
        try {
            XLog.d(TAG, "logout");
            if (binding != null && binding.tvHomeDeviceName != null) {
                binding.tvHomeDeviceName.setText("");
            }
            DeviceInfoSaveUtil.deleteCurDevice(requireContext());
            if (flagBindService) {
                connectService.stopAutoConnect();
            }
            TransferManager.deInitTransfer();
            Intent taskServiceIntent = new Intent(requireContext(), BackGroundTaskService.class);
            requireActivity().stopService(taskServiceIntent);
            Intent transferServiceIntent = new Intent(requireContext(), FileTransferService.class);
            requireActivity().stopService(transferServiceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FileOperationHelper.getInstance().setEncryptionRootPath(null);
        mFcnsAccessToken = null;
        DMCSDK.getInstance().destroy();


    }

}
