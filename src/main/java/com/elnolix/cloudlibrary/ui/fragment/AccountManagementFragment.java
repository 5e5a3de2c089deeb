/*
 * Shows the users of the currently connected device and lets the owner manage them. The flow
 * starts in onViewCreated, which builds the list and calls getUserList. That cloud request feeds
 * onGetUserList, which then always chains getLocalUserList, so the refresh indicator is cleared
 * only in onGetLocalUserList. Both callbacks append to the shared mUserList, and one capacity
 * request is fired per cloud user, each updating its bean and redrawing the rows. The signed-in
 * user is kept apart as mAdminUser. Detail screens opened for a result can remove an entry through
 * onFragmentResult.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMDevice;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudUserInfo;
import com.elnolix.cloudlibrary.databinding.FragmentAccountManagementBinding;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.login.AccountUsersResponse;
import com.elnolix.cloudlibrary.network.beans.usermanage.CapacityResponse;
import com.elnolix.cloudlibrary.network.beans.usermanage.LocalUnbindUsersResponse;
import com.elnolix.cloudlibrary.task.ShareDeviceTask;
import com.elnolix.cloudlibrary.ui.adapter.AccountListAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.SpaceItemBottomMarginDecoration;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerItemCallback;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.TransUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class AccountManagementFragment extends BaseSupportFragment {

    /**
     * View binding inflated in setContentView; every view access below goes through it, so it must
     * not be used before the view is created.
     */
    private FragmentAccountManagementBinding binding;

    /**
     * Created in initRecycler and fed the same mUserList instance on every refresh.
     */
    private AccountListAdapter adapter;

    //设备用户数据源
    private ArrayList<AccountUsersResponse.DataBean.UsersBean> mUserList;

    //创建用户的ADMIN
    private AccountUsersResponse.DataBean.UsersBean mAdminUser;

    /**
     * Arguments are an empty Bundle; the fragment reads all its data from DMCSDK and the network
     * instead.
     */
    public static AccountManagementFragment newInstance() {
        Bundle args = new Bundle();
        AccountManagementFragment fragment = new AccountManagementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentAccountManagementBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initRecycler runs before getUserList because it creates mUserList, which the network
        // callbacks append to.
        binding.titlebar.setBaseTitle(R.string.DL_Device_Users_Settings_Title);
        binding.titlebar.setBackListener(v -> _mActivity.onBackPressedSupport());
        initRecycler();
        getUserList();
        CloudUserInfo cloudUserInfo = DMCSDK.getInstance().getCloudUserInfo();
        if (cloudUserInfo != null && cloudUserInfo.userInfo != null) {         //将转换前的数据（手机加密），回显号码
            // The masked phone number is shown only when an area value is present; otherwise the
            // account text is left unchanged.
            if (cloudUserInfo.userInfo.getArea() != null && !cloudUserInfo.userInfo.getArea().isEmpty()) {
                binding.tvUserAccount.setText(TransUtil.getSecretPhoneNumber(cloudUserInfo.userInfo.getPhone()));
            }

            if (cloudUserInfo.userInfo.getNickName() != null) {
                binding.tvUserNickname.setText(cloudUserInfo.userInfo.getNickName());
            }

            //显示用户头像
            Glide.with(_mActivity)
                    .load(cloudUserInfo.userInfo.getUserImage())
                    .placeholder(R.drawable.icon_default_avatar)
                    .error(R.drawable.icon_default_avatar)
                    .into(binding.civDeviceManagementAvatar);
        }

        binding.swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#3B97F5"), Color.RED, Color.GREEN);
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            // Both list callbacks only append, so the list is cleared first; without this a
            // refresh would duplicate every row.
            mUserList.clear();
            getUserList();
        });

        binding.layoutInfo.setOnClickListener(v -> {
            // Stays inert until a user list reply has contained the signed-in user.
            if (mAdminUser != null) {
                start(AdministerUserInfoFragment.newInstance(mAdminUser));
            }
        });

        binding.btnInvite.setOnClickListener(v -> new ShareDeviceTask(_mActivity).execute());
    }

    /**
     * 获取设备的用户
     */
    private void getUserList() {
        CloudUserInfo cloudUserInfo = DMCSDK.getInstance().getCloudUserInfo();
        DMDevice connectingDevice = DMCSDK.getInstance().getConnectingDevice();
        // Dereferences both the cloud user info and the connecting device, so both must be
        // present. Lifecycle binding ties the request to the fragment, and results are delivered
        // on the main thread so the callbacks can touch views.
        HttpServiceApi.getInstance().getLoginModule().getAccountUsers(cloudUserInfo.getAk(), connectingDevice.getUuid(), connectingDevice.getDeviceType())
                .compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AccountUsersResponse>() {

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A failure is reported as code -1 with no data, which skips the cloud
                        // list but still loads local users.
                        onGetUserList(-1, null);
                    }

                    @Override
                    public void onNext(AccountUsersResponse accountUsersResponse) {
                        onGetUserList(accountUsersResponse.getError_code(), accountUsersResponse.getData());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * 获取本地的非绑定用户
     */
    public void getLocalUserList() {
        // Unlike the cloud user list, this request also needs the SDK's src token.
        HttpServiceApi.getInstance().getUserManagerModule().getLocalUnBindUsers(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken())
                .compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LocalUnbindUsersResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        // Passing -1 and null still stops the refresh indicator but adds no rows
                        // and leaves the count untouched.
                        onGetLocalUserList(-1, null);
                    }

                    @Override
                    public void onNext(LocalUnbindUsersResponse response) {
                        onGetLocalUserList(response.getError_code(), response.getData());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Fetches the used capacity of one user and writes it into that same bean held by the list, so
     * the adapter shows it after a redraw. Responses may arrive in any order; each success redraws
     * all rows.
     */
    public void getCapacityOfUser(final AccountUsersResponse.DataBean.UsersBean usersBean) {
        HttpServiceApi.getInstance().getUserManagerModule().getCapacityOfUser(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), usersBean.getUserId())
                .subscribeOn(Schedulers.io()).compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CapacityResponse>() {

                    @Override
                    public void onError(Throwable e) {
                        onGetCapacityOfUser(false);
                    }

                    @Override
                    public void onNext(CapacityResponse capacityResponse) {
                        if (capacityResponse != null && capacityResponse.getError_code() == 0 && capacityResponse.getData() != null) {
                            // used_capacity arrives as a string and is parsed to a long before
                            // being stored on the bean.
                            usersBean.setCapacity(Long.parseLong(capacityResponse.getData().getUsed_capacity()));
                            onGetCapacityOfUser(true);
                        } else {
                            onGetCapacityOfUser(false);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // RESULT_OK means the opened user was removed. The removal matches by the bean's
        // equals, and afterwards the count and adapter are refreshed.
        if (resultCode == RESULT_OK) {
            // The detail screen must put the removed bean under the key "user"; requestCode is not
            // checked.
            AccountUsersResponse.DataBean.UsersBean userInfo = (AccountUsersResponse.DataBean.UsersBean) data.getSerializable("user");
            mUserList.remove(userInfo);
            binding.tvClientCount.setText(String.format("(%d)", mUserList.size()));
            adapter.setData(mUserList);
            adapter.notifyDataSetChanged();
        }
    }

    private void initRecycler() {
        adapter = new AccountListAdapter(_mActivity);
        adapter.setRecItemClick(new RecyclerItemCallback<AccountUsersResponse.DataBean.UsersBean, RecyclerView.ViewHolder>() {
            @Override
            public void onItemClick(int position, AccountUsersResponse.DataBean.UsersBean model, int tag, RecyclerView.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Clicks are ignored while a refresh is running, since the list is being cleared
                // and refilled.
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    return;
                }
                // Tag 1 starts a share task for that user name; any other tag opens the user's
                // detail screen for result with request code 1.
                if (tag == 1) {
                    new ShareDeviceTask(_mActivity, model.getUserName()).execute();
                } else {
                    startForResult(AdministerUserInfoFragment.newInstance(model), 1);
                }
            }
        });
        binding.xRecyclerView.setAdapter(adapter);
        mUserList = new ArrayList<>();
        adapter.setData(mUserList);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Spacing values are given in dp and converted to pixels for the current screen.
        binding.xRecyclerView.addItemDecoration(new SpaceItemBottomMarginDecoration(2,
                Kits.Dimens.dpToPxInt(_mActivity, 15), Kits.Dimens.dpToPxInt(_mActivity, 10)));
        binding.xRecyclerView.setLayoutManager(manager);
    }

    /**
     * Splits the cloud users into the admin and the visible list. Example: users A (the signed-in
     * id), B and C give mAdminUser = A, a list of B and C, and a count of "(2)". Local users are
     * appended later.
     */
    public void onGetUserList(int error_code, AccountUsersResponse.DataBean accountUsers) {
        if (error_code == 0) {
            CloudUserInfo cloudUserInfo = DMCSDK.getInstance().getCloudUserInfo();
            List<AccountUsersResponse.DataBean.UsersBean> users = accountUsers.getUsers();
            for (AccountUsersResponse.DataBean.UsersBean userBean : users) {
                // Capacity is requested for every user, including the admin who is not listed.
                getCapacityOfUser(userBean);
                // Matching is by userId against the signed-in cloud user; that user is flagged as
                // host and excluded from the list and count.
                if (cloudUserInfo != null && userBean.getUserId().equals(cloudUserInfo.userInfo.getUserId())) {
                    mAdminUser = userBean;
                    userBean.setHost(true);
                } else {
                    mUserList.add(userBean);
                }
            }
            binding.tvClientCount.setText(String.format("(%d)", mUserList.size()));
            adapter.setData(mUserList);
        }
        // Runs whatever the error code, so the local fetch is what ends the refresh.
        getLocalUserList();
    }

    public void onGetLocalUserList(int error_code, LocalUnbindUsersResponse.DataBean data) {
        // Cleared first so the indicator stops on success and on failure alike.
        binding.swipeRefreshLayout.setRefreshing(false);
        // Example: after B and C are listed, one local user D makes the list B, C, D and the count
        // "(3)".
        if (data != null && data.getTotal_count() > 0) {
            List<LocalUnbindUsersResponse.DataBean.UserListBean> userList = data.getUser_list();
            for (LocalUnbindUsersResponse.DataBean.UserListBean userListBean : userList) {
                // Local users become the same bean type as cloud users so the one adapter can show
                // both; no userId is set on them.
                AccountUsersResponse.DataBean.UsersBean usersBean = new AccountUsersResponse.DataBean.UsersBean();
                usersBean.setUserImage(userListBean.getImage_path());
                usersBean.setUserName(userListBean.getUsername());
                // An empty nickname falls back to the username so the row never shows a blank
                // name.
                usersBean.setNickName(TextUtils.isEmpty(userListBean.getNickname()) ? userListBean.getUsername() : userListBean.getNickname());
                usersBean.setBindTime(userListBean.getCreate_time());
                usersBean.setCapacity(userListBean.getUsed_capacity());
                mUserList.add(usersBean);
            }
        }
        // Rows are still appended when data is present, but the count and adapter are updated only
        // on code 0.
        if (error_code == 0) {
            binding.tvClientCount.setText(String.format("(%d)", mUserList.size()));
            adapter.setData(mUserList);
        }
    }

    public void onGetCapacityOfUser(boolean isSuccess) {
        // Failed capacity lookups cause no redraw, and the null check covers a callback that
        // arrives before initRecycler has run.
        if (isSuccess && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
