/*
 * Lists devices found on the local network and lets the user connect to one or open its self-check
 * page. On start, a Wi-Fi connection leads to resetGateWay, which sets the native gateway on an IO
 * thread and then runs getLanDevices one second later through mHandler. With any other network the
 * empty view shows at once. Results fill searchDeviceAdapter, and tapping a row runs a
 * CloudDeviceConnectPrepareTask whose callbacks either save the device, post a switch event and
 * finish the activity, or show a dialog. The row's swipe menu item probes the device over HTTP and
 * opens a web page if the device's reply reports self-check support.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMDevice;
import com.zenribex.dmcsdk.util.DMSDKUtils;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentDeviceSearchBinding;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.beans.login.IsAccountBindResponse;
import com.elnolix.cloudlibrary.task.CloudDeviceConnectPrepareTask;
import com.elnolix.cloudlibrary.ui.activity.WebCommunicateActivity;
import com.elnolix.cloudlibrary.ui.adapter.SearchDeviceAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.SpaceItemBottomMarginDecoration;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerItemCallback;
import com.elnolix.cloudlibrary.util.DeviceInfoSaveUtil;
import com.elnolix.cloudlibrary.util.ErrorMessageExchange;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.ToastUtil;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class DeviceSearchFragment extends BaseSupportFragment {
    private static final String TAG = DeviceSearchFragment.class.getName();

    private FragmentDeviceSearchBinding binding;
    private SearchDeviceAdapter searchDeviceAdapter;
    /**
     * Built in onViewCreated before the first search starts, because resetGateWay's callbacks and
     * the research button post their delayed getLanDevices calls on it; created with no Looper
     * argument, it uses the looper of the thread that constructs it, here the main thread.
     */
    private Handler mHandler;
    /**
     * Replaced by each row tap; only the most recent connect task is referenced.
     */
    private CloudDeviceConnectPrepareTask mConnectPrepareTask;
    /**
     * Gives every row one right-side menu item, as tall as the row and as wide as the
     * swipe_menu_width dimension; taps on it go to mMenuItemClickListener.
     */
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        int width = getResources().getDimensionPixelSize(R.dimen.swipe_menu_width);
        SwipeMenuItem deleteItem = new SwipeMenuItem(_mActivity)
                .setBackground(R.drawable.bg_swipe_menu)                      // 背景。
                .setText(R.string.DL_Self_Test) // 标题。
                .setTextColorResource(R.color.cloud_white);
        deleteItem.setTextSize(15);
        deleteItem.setWidth(width);                          // 宽度。
        deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);                         // 高度。
        rightMenu.addMenuItem(deleteItem);
    };

    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // The menu position indexes the adapter's current data list, so it must match the list
            // the adapter is showing.
            DMDevice dmDevice = searchDeviceAdapter.getDataSource().get(position);
            checkDeviceConfig(dmDevice);
        }
    };

    public static DeviceSearchFragment newInstance() {

        Bundle args = new Bundle();

        DeviceSearchFragment fragment = new DeviceSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentDeviceSearchBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.rlBackButtons.setOnClickListener(view1 -> _mActivity.onBackPressedSupport());
        binding.tvTitle.setText(R.string.DL_Search_Device);

        initRecyelerView();
        // Must follow initRecyelerView, because loadingControl(true) clears searchDeviceAdapter,
        // which is created there.
        loadingControl(true);

        binding.tvCustomService.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.tvCustomService.getPaint().setAntiAlias(true);

        mHandler = new Handler();

        // Only a network type name of exactly "wifi" starts the search here; any other name skips
        // it and shows the empty view with the research bar.
        if (Kits.NetWork.getNetworkTypeName(_mActivity).equals("wifi")) {
            resetGateWay(true);
        } else {
            showEmptyView(1);
            loadingControl(false);
        }

    }

    private void initRecyelerView() {
        searchDeviceAdapter = new SearchDeviceAdapter(_mActivity);
        searchDeviceAdapter.setShowType(0);
        searchDeviceAdapter.setRecItemClick(new RecyclerItemCallback<DMDevice, SearchDeviceAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, DMDevice model, int tag, SearchDeviceAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // The loading overlay stays until a callback below dismisses it or the activity
                // finishes.
                showLoading();

                mConnectPrepareTask = new CloudDeviceConnectPrepareTask(_mActivity, model, new CloudDeviceConnectPrepareTask.ConnectListener() {

                    @Override
                    public void onConnectError(Exception ex) {
                        // Each callback first checks isAdded, so a result that arrives after the
                        // fragment is detached does not touch its activity, resources or dialogs.
                        if (isAdded()) {
                            // Only this callback switches to the UI thread itself before changing
                            // views.
                            _mActivity.runOnUiThread(() -> {
                                dismissLoading();
                                showConnectFailDialog(getString(R.string.DL_Connect_Error_Network_Tip));
                            });
                        }
                    }

                    @Override
                    public void onConnectUnBindV1(DMDevice connectedDevice) {
                        if (isAdded()) {
                            dismissLoading();
                            DMCSDK.getInstance().setConnectingDevice(connectedDevice);
                            DeviceInfoSaveUtil.saveCurDevice(_mActivity, DMCSDK.getInstance().getConnectingDevice());
                            EventBus.getDefault().post(new CloudEvent.SwitchDeviceEvent("V1", connectedDevice));
                            _mActivity.finish();
                        }
                    }

                    @Override
                    public void onConnectBind(String bindMsg, DMDevice connectedDevice) {
                        if (isAdded()) {
                            dismissLoading();
                            // Passes the signed-in user's own phone, so showWarningDialog picks
                            // its double-bind text unless that phone is empty.
                            showWarningDialog(DMCSDK.getInstance().getCloudUserInfo().userInfo.getPhone());
                        }
                    }

                    @Override
                    public void onConnectOtherBind(DMDevice connectedDevice, IsAccountBindResponse.DataBean item) {
                        if (isAdded()) {
                            dismissLoading();
                            // Passes the phone from the other account's bind record;
                            // showWarningDialog compares it with the signed-in user's phone to
                            // pick the text.
                            showWarningDialog(item.getPhone());
                        }
                    }

                    @Override
                    public void onConnectToBindSuccess(DMDevice connectedDevice) {
                        if (isAdded()) {
                            DMCSDK.getInstance().setConnectingDevice(connectedDevice);
                            DeviceInfoSaveUtil.saveCurDevice(_mActivity, DMCSDK.getInstance().getConnectingDevice());
                            EventBus.getDefault().post(new CloudEvent.SwitchDeviceEvent(connectedDevice));
                            _mActivity.finish();
                        }
                    }

                    @Override
                    public void onConnectToBindFail(int result, String msg) {
                        if (isAdded()) {
                            dismissLoading();
                            // The numeric result is appended straight after the message, e.g.
                            // result -3 gives the bind-fail text followed by "-3".
                            showConnectFailDialog(getString(R.string.DL_Device_Bind_Fail) + result);
                        }
                    }

                    @Override
                    public void onConnectFail(int result, String msg) {
                        if (isAdded()) {
                            dismissLoading();
                            // The result code is turned into text by ErrorMessageExchange and
                            // appended to the connect-fail message.
                            showConnectFailDialog(getString(R.string.DL_Device_Connect_Fail) + ErrorMessageExchange.getErrorMessage(_mActivity, result, ""));
                        }
                    }
                });

                // Starts the attempt; every outcome comes back only through the listener above.
                mConnectPrepareTask.connect(true);
            }
        });

        // On Wi-Fi the gateway is reset first, which itself schedules the search; otherwise the
        // search runs after one second with the gateway left as it is.
        binding.btnResearch.setOnClickListener(view -> {
            loadingControl(true);
            if (Kits.NetWork.getNetworkTypeName(_mActivity).equals("wifi")) {
                resetGateWay(true);
            } else {
                mHandler.postDelayed(this::getLanDevices, 1000);
            }
        });

        binding.recycleDeviceSearch.setSwipeMenuCreator(swipeMenuCreator);
        binding.recycleDeviceSearch.setOnItemMenuClickListener(mMenuItemClickListener);
        binding.recycleDeviceSearch.setAdapter(searchDeviceAdapter);
        // Long-press dragging and item swiping are turned off on this list.
        binding.recycleDeviceSearch.setLongPressDragEnabled(false);
        binding.recycleDeviceSearch.setItemViewSwipeEnabled(false);
        binding.recycleDeviceSearch.setLayoutManager(new LinearLayoutManager(_mActivity));
        int spanCount = 2;
        // The 15 dp item space and 20 dp margin are converted to pixels for the current display
        // density before being given to the decoration.
        int itemSpace = Kits.Dimens.dpToPxInt(_mActivity, 15);
        binding.recycleDeviceSearch.addItemDecoration(new SpaceItemBottomMarginDecoration(spanCount, itemSpace, Kits.Dimens.dpToPxInt(_mActivity, 20)));
    }

    /**
     * Runs when a row's swipe-menu item is tapped. A new OkHttpClient with 10-second connect, read
     * and write timeouts sends a GET for list_interface.json to the device's IP; a network failure
     * shows a no-internet toast, and a reply is read off the main thread and then judged on the UI
     * thread.
     */
    private void checkDeviceConfig(DMDevice device) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        String url = "http://" + device.getIp() + "/list_interface.json";


        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // OkHttp runs enqueue callbacks on a background thread, so the toast is posted to
                // the UI thread.
                _mActivity.runOnUiThread(() -> ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Phone_No_Internet));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body on OkHttp's callback thread, keeping that I/O off
                // the main thread; the text is held in a final local so the UI lambda can use it.
                final String result = response.body().string();
                XLog.d("main", "response ----->" + result, new Object[0]);
                _mActivity.runOnUiThread(() -> {
                    // Only the body text decides: any non-empty reply containing "self_check"
                    // opens the self-check page, and an empty reply or one without it shows the
                    // firmware-not-supported toast.
                    if (!TextUtils.isEmpty(result) && result.contains("self_check")) {
                        //跳转界面
                        Intent intent = new Intent(_mActivity, WebCommunicateActivity.class);
                        // The page is served by the device itself at /check/home with
                        // supportinvitehelp=true.
                        String performTestUrl = "http://" + device.getIp() + "/check/home?supportinvitehelp=true";
                        System.out.println("xxx url:" + performTestUrl);
                        intent.putExtra("URL", performTestUrl);
                        // The cast requires the device object to implement Serializable; otherwise
                        // it throws ClassCastException here on the UI thread.
                        intent.putExtra("Device", (Serializable) device);
                        _mActivity.startActivity(intent);
                    } else {
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_FW_Not_Support_Check);
                    }
                });

            }
        });
    }

    /**
     * Does nothing once the fragment is detached. The SDK search runs on an IO thread, is bound to
     * the fragment lifecycle through provider, and delivers on the main thread, where each list
     * ends loading and either fills the adapter or shows the empty view.
     */
    private void getLanDevices() {
        if (isAdded()) {
            DMCSDK.getInstance().searchLanDevices().subscribeOn(Schedulers.io()).compose(provider.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<DMDevice>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }


                @Override
                public void onError(Throwable e) {
                    // A failed search ends loading and shows the empty view and research bar, the
                    // same as an empty result.
                    loadingControl(false);
                    showEmptyView(1);
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onNext(List<DMDevice> list) {
                    loadingControl(false);
                    // Null and empty lists are both treated as no devices; a non-empty list
                    // replaces the adapter's data.
                    if (list != null && list.size() > 0) {
                        System.out.println("getLanDevices:" + list.size());
                        showContent();
                        searchDeviceAdapter.setData(list);
                    } else {
                        showEmptyView(1);
                    }
                }
            });
        }

    }

    private void resetGateWay(boolean mIsBroadcast) {

        Observable.<Boolean>create(emitter -> {
            String gw = "";
            if (mIsBroadcast) {
                gw = DMSDKUtils.getBroadcastAddress(_mActivity);
            } else {
                gw = "127.0.0.1";
            }

            DMNativeAPIs.getInstance().nativeSetGateway(gw);
            // Emits once so onNext schedules the search.
            emitter.onNext(true);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                mHandler.postDelayed(() -> getLanDevices(), 1000);
            }


            @Override
            public void onError(Throwable e) {
                // A failure to set the gateway still schedules the search, so the user gets either
                // a list or the empty view.
                mHandler.postDelayed(() -> getLanDevices(), 1000);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Shows the list and research bar and hides the loading and empty views; tvCustomService is
     * left as it is.
     */
    private void showContent() {
        binding.recycleDeviceSearch.setVisibility(View.VISIBLE);
        binding.rlResearchBottom.setVisibility(View.VISIBLE);
        binding.llDevicesLoadingView.setVisibility(View.GONE);
        binding.llSearchEmpty.setVisibility(View.GONE);
    }

    /**
     * Shows the empty view and research bar and hides the list, loading view and customer-service
     * link.
     */
    private void showEmptyView(int type) {
        binding.tvCustomService.setVisibility(View.GONE);
        binding.recycleDeviceSearch.setVisibility(View.GONE);
        binding.llDevicesLoadingView.setVisibility(View.GONE);
        binding.llSearchEmpty.setVisibility(View.VISIBLE);
        binding.rlResearchBottom.setVisibility(View.VISIBLE);
    }

    /**
     * true clears the adapter and the empty view and shows the loading view; false only hides the
     * loading view, so the caller must then call showContent or showEmptyView to fill its place.
     */
    private void loadingControl(boolean start) {
        if (start) {
            searchDeviceAdapter.clearData();
            binding.llSearchEmpty.setVisibility(View.GONE);
            binding.llDevicesLoadingView.setVisibility(View.VISIBLE);
        } else {
            binding.llDevicesLoadingView.setVisibility(View.GONE);
        }
    }

    //连接失败提示框
    private void showConnectFailDialog(String warnTip) {
        // Uses the warn-tip layout with the customer-service link and cancel button hidden,
        // leaving the message and one confirm button that dismisses the dialog; the mask is
        // translucent black and the dialog can be cancelled.
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
            @Override
            public void onBind(final CustomDialog dialog, View v) {
                ((TextView) v.findViewById(R.id.tv_custom_service)).setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                ((TextView) v.findViewById(R.id.tv_custom_service)).getPaint().setAntiAlias(true);
                v.findViewById(R.id.tv_custom_service).setVisibility(View.GONE);
                ((TextView) v.findViewById(R.id.tv_warn_tip)).setText(warnTip);
                v.findViewById(R.id.tv_btn_cancel).setVisibility(View.GONE);
                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(v1 -> dialog.dismiss());
            }
        }).setMaskColor(Color.parseColor("#33000000")).setCancelable(true);
    }


    //提示弹窗
    private void showWarningDialog(String phone) {
        // Builds a single-button dialog whose message depends on phone; the customer-service link
        // is hidden and the confirm button closes it.
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip_single_btn) {
            @Override
            public void onBind(final CustomDialog dialog, View v) {
                ((TextView) v.findViewById(R.id.tv_title)).setText("提示");
                ((TextView) v.findViewById(R.id.tv_custom_service)).setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                ((TextView) v.findViewById(R.id.tv_custom_service)).getPaint().setAntiAlias(true);
                v.findViewById(R.id.tv_custom_service).setVisibility(View.GONE);
                // An empty phone gives the generic already-bound text; a phone equal to the
                // signed-in user's gives the double-bind text; any other phone gives the
                // bound-by-another text. The last two fill in the masked phone.
                String tipStr = "";
                if (TextUtils.isEmpty(phone)) {
                    tipStr = getString(R.string.DL_Already_Bind_Device_Tip);
                } else if (phone.equals(DMCSDK.getInstance().getCloudUserInfo().userInfo.getPhone())) {
                    tipStr = String.format(getString(R.string.DL_Double_Bind_Device_Tip), hidePhoneNum(phone));
                } else {
                    tipStr = String.format(getString(R.string.DL_Device_Had_Bind_Tip), hidePhoneNum(phone));
                }
                ((TextView) v.findViewById(R.id.tv_warn_tip)).setText(tipStr);
                ((TextView) v.findViewById(R.id.tv_warn_tip)).setGravity(Gravity.CENTER);
                ((TextView) v.findViewById(R.id.tv_warn_tip)).setTextSize(14);
                ((TextView) v.findViewById(R.id.tv_warn_tip)).setTextColor(Color.parseColor("#7f7f7f"));
                // 14 dp of padding above and below the message, converted to pixels.
                v.findViewById(R.id.tv_warn_tip).setPadding(0, Kits.Dimens.dpToPxInt(_mActivity, 14), 0, Kits.Dimens.dpToPxInt(_mActivity, 14));

                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(v1 -> dialog.dismiss());
            }
        }).setMaskColor(Color.parseColor("#33000000")).setCancelable(true);
    }


    /**
     * Masks indices 3 to 6 with '*', e.g. "12345678901" becomes "123****8901" and "1234567"
     * becomes "123****".
     */
    private String hidePhoneNum(String phoneNumber) {
        // A null or empty number, or one of at most six characters, returns an empty string
        // instead of a partly masked number, so the format string then gets "".
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() <= 6) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < phoneNumber.length(); i++) {
            char c = phoneNumber.charAt(i);
            if (i >= 3 && i <= 6) {
                stringBuilder.append('*');
            } else {
                stringBuilder.append(c);
            }
        }
        return stringBuilder.toString();
    }
}
