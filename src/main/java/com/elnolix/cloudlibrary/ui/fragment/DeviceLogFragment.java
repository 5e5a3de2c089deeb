/*
 * Shows the connected device's login history in a scrolling list. onViewCreated sets the title,
 * adapter, layout manager and spacing decoration, then starts loadHistroy. That method shows a
 * loading indicator and fetches history either from the cloud HTTP API or from a native call,
 * chosen by DeviceSupportFetcher.isSupportNetApiV1. HTTP records are converted into
 * UserLoginHistoryInfo, so the adapter receives the same type from both sources. Each path
 * dismisses the indicator in onNext and onError, and shows an error toast when a load fails.
 * MyItemDecoration reserves a 10-pixel gap above every row except the first and paints a rectangle
 * into each gap.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.UserLoginHistoryInfo;
import com.zenribex.dmcsdk.model.UserLoginHistoryInfoList;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.FragmentDeviceLogBinding;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.usermanage.LoginHistoryResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.ui.adapter.DeviceLogListAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DeviceLogFragment extends BaseSupportFragment {
    private FragmentDeviceLogBinding binding;
    /**
     * Created in onViewCreated before loadHistroy runs, because both result handlers call setData
     * on it.
     */
    private DeviceLogListAdapter adapter;

    public static DeviceLogFragment newInstance() {
        Bundle args = new Bundle();
        DeviceLogFragment fragment = new DeviceLogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentDeviceLogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.titlebar.setBaseTitle(R.string.DL_Device_Seurity_Log)
                .setBackListener(v -> _mActivity.onBackPressedSupport());
        adapter = new DeviceLogListAdapter(_mActivity);
        // Decorations added here affect both the offsets and the drawing of every row.
        binding.xrvLogList.setAdapter(adapter);
        binding.xrvLogList.setLayoutManager(new LinearLayoutManager(_mActivity));
        binding.xrvLogList.addItemDecoration(new MyItemDecoration());
        loadHistroy();
    }

    private void loadHistroy() {
        // Both onNext handlers and both onError handlers call dismissLoading to pair with this
        // call.
        showLoading();
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            // Requests history for the connecting device, authenticated with the user's access key
            // and source token; the call is bound to the fragment lifecycle.
            HttpServiceApi.getInstance().getUserManagerModule().getLoginHistory(
                    DMCSDK.getInstance().getCloudUserInfo().getAk(),
                    DMCSDK.getInstance().getConnectingDevice().getUuid(),
                    DMCSDK.getInstance().getSrcToken(), 0, 1000
            ).compose(provider.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<LoginHistoryResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(LoginHistoryResponse response) {
                            dismissLoading();
                            // Error code 0 is success; any other code shows the failure toast and
                            // keeps the current list.
                            if (response.getError_code() == 0) {
                                List<LoginHistoryResponse.DataBean.HistoryListBean> history_list = response.getData().getHistory_list();
                                List<UserLoginHistoryInfo> list = new ArrayList<>();
                                for (LoginHistoryResponse.DataBean.HistoryListBean bean : history_list) {
                                    // The HTTP record lacks two fields the constructor needs, so
                                    // they are filled with -1 and an empty string. The remaining
                                    // fields are copied in the record's order.
                                    UserLoginHistoryInfo info = new UserLoginHistoryInfo(
                                            -1,
                                            bean.getUser_name(),
                                            bean.getNick_name(),
                                            "",
                                            bean.getClient_ip(),
                                            bean.getAccess_time(),
                                            bean.getClient_type(),
                                            bean.getClient_mode()
                                    );
                                    list.add(info);
                                }
                                // The converted list keeps the server's order and replaces the
                                // adapter data in one call.
                                adapter.setData(list);
                            } else {
                                ToastUtil.showErrorToast(_mActivity, R.string.DL_Load_Fail);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoading();
                            ToastUtil.showErrorToast(_mActivity, R.string.DL_Load_Fail);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            // Returning here keeps the native path below from also running when the HTTP path is
            // chosen.
            return;
        }
        // Blocking native fetch run on the IO thread via subscribeOn; it emits its result even
        // when that result is null.
        Observable.create((ObservableOnSubscribe<UserLoginHistoryInfoList>) emitter -> {
            UserLoginHistoryInfoList userLoginHistoryInfoList = DMNativeAPIs.getInstance().nativeGetUserLoginHistoryList();
            emitter.onNext(userLoginHistoryInfoList);
            emitter.onComplete();
        }).compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserLoginHistoryInfoList>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserLoginHistoryInfoList userLoginHistoryInfoList) {
                        dismissLoading();
                        // A null result only dismisses the indicator: the list stays as it was and
                        // no toast is shown.
                        if (userLoginHistoryInfoList != null) {
                            adapter.setData(userLoginHistoryInfoList.getInfos());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Load_Fail);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Static so it holds no reference to the fragment; the single Paint is built once and reused
     * for every draw.
     */
    static class MyItemDecoration extends RecyclerView.ItemDecoration {
        private final Paint mPaint;

        public MyItemDecoration() {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(0x0000000);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
            // For views without a valid adapter position this returns RecyclerView.NO_POSITION,
            // which is not 0, so those views also get the gap.
            int position = parent.getChildAdapterPosition(view);
            if (position != 0) {
                // Only top is set, so each row except the first is pushed down by 10 pixels; left,
                // right and bottom stay 0.
                outRect.top = 10;
            }
        }

        @Override
        public void onDraw(@NonNull Canvas canvas, RecyclerView parent, @NonNull RecyclerView.State state) {
            // Uses layout order rather than adapter position. Example with three visible children:
            // i = 1 and 2 draw rects from each child's top minus 10 up to its top, matching the
            // reserved gaps. The first visible child is skipped even when it is not adapter
            // position 0.
            int childCount = parent.getChildCount();
            Rect outRect = new Rect();
            // The rectangle spans the width inside the RecyclerView's left and right padding.
            outRect.left = parent.getPaddingLeft();
            outRect.right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 1; i < childCount; i++) {
                View child = parent.getChildAt(i);
                outRect.bottom = child.getTop();
                outRect.top = outRect.bottom - 10;
                canvas.drawRect(outRect, mPaint);
            }

        }
    }
}
