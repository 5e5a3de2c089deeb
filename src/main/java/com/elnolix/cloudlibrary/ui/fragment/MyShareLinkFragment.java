/*
 * Shows the user's share links in a pull-to-refresh list and lets them cancel shares, either one
 * at a time from a swipe menu or several at once in a multi-select mode. getShareData fetches the
 * list from the file-share HTTP API, turns each entry into a DMShareInfo and hands the list to
 * ShareLinkAdapter, which also holds each row's selected flag. mState, the adapter state and the
 * title bar change together only through switchMode, and the back key leaves multi-select mode
 * before it leaves the screen. A single cancel goes through the HTTP API and removes the row
 * locally, while a batch cancel calls the native SDK for each link and then reloads the whole
 * list.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMShareInfo;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentMyShareLinkBinding;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.sharelink.ShareListResponse;
import com.elnolix.cloudlibrary.ui.adapter.ShareLinkAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.SpaceItemDecoration;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerItemCallback;
import com.elnolix.cloudlibrary.util.AndroidConfig;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.ToastUtil;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyShareLinkFragment extends BaseSupportFragment {
    private FragmentMyShareLinkBinding binding;
    private ShareLinkAdapter mAdapter;
    /**
     * Set by onRefreshEvent and read in onVisible, so a refresh asked for while the screen is
     * hidden runs once, when it next becomes visible.
     */
    private boolean isRefreshShareDate;
    // 1 = normal mode, 3 = multi-select mode
    private int mState = 1;

    /**
     * Gives every row one right-side swipe item, the cancel-share button, as wide as the
     * swipe_menu_width dimension and as tall as the row.
     */
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        int width = getResources().getDimensionPixelSize(R.dimen.swipe_menu_width);
        SwipeMenuItem menuItem = new SwipeMenuItem(_mActivity)
                .setBackground(R.drawable.bg_swipe_menu)
                .setText(R.string.DL_Cancel_Share)
                .setTextColorResource(R.color.cloud_white);
        menuItem.setTextSize(14);
        menuItem.setWidth(width);
        menuItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(menuItem);
    };


    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge iMenuBridge, int adapterPosition) {
            // adapterPosition indexes the adapter's data source directly, so the list the adapter
            // draws must be the same list that getDataSource returns.
            showConfirmDialog(iMenuBridge, mAdapter.getDataSource().get(adapterPosition));

        }
    };

    public static MyShareLinkFragment newInstance() {
        Bundle args = new Bundle();
        // The arguments bundle is empty; the fragment reads no arguments and loads its data itself
        // in onViewCreated.
        MyShareLinkFragment mFragment = new MyShareLinkFragment();
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentMyShareLinkBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The text button on the right enters multi-select mode, and the select-all toggle marks
        // or clears every row, then updates the count and the delete button.
        binding.titleBar.setBaseTitle(R.string.DL_Home_Myspace_Shares).showTxtMoreLayout()
                .setMoreListener(v -> switchMode(3))
                .setBackListener(v -> _mActivity.onBackPressed())
                .setSelectAllListener(selected -> {
                    System.out.println("nnn 2:"+selected);
                    if (selected){
                        selectAll();
                    } else {
                        unselectAll();
                    }
                });
        binding.titleBar.getTxtMoreLayout().setText(R.string.DL_Set_Button_Edit);
        mAdapter = new ShareLinkAdapter(_mActivity);
        mAdapter.setRecItemClick(new RecyclerItemCallback<DMShareInfo, RecyclerView.ViewHolder>() {
            @Override
            public void onItemClick(int position, DMShareInfo model, int tag, RecyclerView.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // In multi-select mode a tap flips only that row's selected flag and redraws; in
                // normal mode it opens the detail screen for the tapped share.
                if (MyShareLinkFragment.this.getMode() == 3) {
                    boolean selected = model.selected;
                    model.selected = !selected;
                    mAdapter.notifyDataSetChanged();
                    // Must run after the flag is flipped, because updateSelect counts the selected
                    // rows again to set the title, the delete button and the select-all icon.
                    MyShareLinkFragment.this.updateSelect();
                } else {
                    MyShareLinkFragment.this.start(ShareLinkInfoFragment.newInstance(model));
                }

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.dirView.setLayoutManager(layoutManager);
        binding.dirView.setSwipeMenuCreator(swipeMenuCreator);
        // The swipe menu is the single-item cancel path; switchMode turns it off in multi-select
        // mode, so swiping and batch selection are never active together.
        binding.dirView.setOnItemMenuClickListener(mMenuItemClickListener);
        binding.dirView.setAdapter(mAdapter);
        binding.dirView.setLongPressDragEnabled(false);
        binding.dirView.setItemViewSwipeEnabled(false);
        binding.dirView.addItemDecoration(new SpaceItemDecoration(2, Kits.Dimens.dpToPxInt(_mActivity, 14),
                Kits.Dimens.dpToPxInt(_mActivity, 14)));

        binding.layoutInfo.setVisibility(View.VISIBLE);
        binding.txPolicy.setText(Html.fromHtml("<u>" + getString(R.string.DM_Share_Learn_More) + "</u>"));

        binding.swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#3B97F5"),
                Color.RED, Color.GREEN);
        // A pull reloads the list; getShareData clears the spinner itself in both onNext and
        // onError.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> getShareData());

        binding.layoutInfo.setOnClickListener(v -> start(new SharePolicyFragment()));
        // Enabled only while at least one row is selected, as set in updateSelect.
        binding.btnDelete.setOnClickListener(v -> {
            showMultiConfirmDialog();
        });
        // The first load runs as soon as the view is built; after that the list reloads only on a
        // pull, on a batch cancel, or on a flagged onVisible.
        getShareData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(CloudEvent.RefreshShareLinkEvent event) {
        // Only raises the flag and does not fetch, so events that arrive while the fragment is
        // hidden cause no network calls until onVisible.
        isRefreshShareDate = true;
    }

    private void showConfirmDialog(SwipeMenuBridge iMenuBridge, DMShareInfo info) {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tvTip = v.findViewById(R.id.tv_warn_tip);
                tvTip.setText(R.string.DL_Share_Deleted_Remind);
                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Confirm closes the row's open swipe menu before it cancels, so the menu does not
                // stay open over a row that may be removed.
                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iMenuBridge.closeMenu();
                        dialog.dismiss();
                        cancelShare(info);
                    }
                });
            }
        }).setMaskColor(Color.parseColor("#33000000")).setCancelable(true);
    }

    /**
     * Cancels one share on the server, using the cloud user's ak, the connected device's uuid, the
     * source token and the share URL.
     */
    private void cancelShare(DMShareInfo linkInfo) {
        showLoading();
        String ak = DMCSDK.getInstance().getCloudUserInfo().getAk();
        String deviceuuid = DMCSDK.getInstance().getConnectingDevice().getUuid();
        String token = DMCSDK.getInstance().getSrcToken();
        String link = linkInfo.getShareUrl();
        HttpServiceApi.getInstance().getFileManagerModule().getFileShare()
                .cancelShare(ak, deviceuuid, token, link)
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        dismissLoading();
                        // Error code 0 means success; a null response or any other code falls
                        // through to the failure toast.
                        if (baseResponse != null && baseResponse.getErrorCode() == 0) {
                            ToastUtil.showSuccessToast(_mActivity, R.string.DL_Operate_Success);
                            // On success only this item is removed and the adapter redrawn;
                            // nothing is fetched again, unlike the batch path.
                            mAdapter.getDataSource().remove(linkInfo);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showErrorToast(_mActivity, getString(R.string.DL_Toast_Operate_Fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        ToastUtil.showErrorToast(_mActivity, getString(R.string.DL_Toast_Operate_Fail));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getShareData() {
        // The spinner is shown at once, so a call from onViewCreated or onVisible looks the same
        // as a pull, and each result path hides it again.
        binding.swipeRefreshLayout.setRefreshing(true);
        String ak = DMCSDK.getInstance().getCloudUserInfo().getAk();
        String deviceuuid = DMCSDK.getInstance().getConnectingDevice().getUuid();
        String token = DMCSDK.getInstance().getSrcToken();
        HttpServiceApi.getInstance().getFileManagerModule().getFileShare()
                .getShareList(ak, deviceuuid, token, 0, 1000)
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShareListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ShareListResponse shareListResponse) {
                        binding.swipeRefreshLayout.setRefreshing(false);
                        // Three results lead to the empty view: a failed or null response, null
                        // data, or a total_count of 0. In those cases only visibility changes and
                        // the adapter keeps whatever list it had.
                        if (shareListResponse != null && shareListResponse.getError_code() == 0) {
                            if (shareListResponse.getData() != null
                                    && shareListResponse.getData().getTotal_count() > 0) {
                                List<DMShareInfo> shareinfos = new ArrayList<>();
                                for (ShareListResponse.DataBean.ShareListBean shareListBean : shareListResponse.getData().getShare_list()) {
                                    DMShareInfo shareInfo = new DMShareInfo(shareListBean.getStatus(),
                                            shareListBean.getFile_count(), shareListBean.getHave_pwd(), 0,
                                            shareListBean.getExpire(), shareListBean.getCreate_time() * 1000l, shareListBean.getName(),
                                            shareListBean.getUrl(), shareListBean.getPassword(), shareListBean.getType(),
                                            shareListBean.getShare_key());
                                    shareinfos.add(shareInfo);
                                }
                                // A new list replaces the old one, so every selected flag starts
                                // false after a reload.
                                mAdapter.setData(shareinfos);
                                binding.dirView.setVisibility(View.VISIBLE);
                                binding.emptyRl.setVisibility(View.GONE);
                            } else {
                                binding.emptyRl.setVisibility(View.VISIBLE);
                                binding.dirView.setVisibility(View.GONE);
                            }
                        } else {
                            binding.emptyRl.setVisibility(View.VISIBLE);
                            binding.dirView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        binding.swipeRefreshLayout.setRefreshing(false);
                        binding.emptyRl.setVisibility(View.VISIBLE);
                        binding.dirView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public int getMode() {
        return mState;
    }

    /**
     * Both mState and the adapter's state are set here, and they must stay equal, since row clicks
     * read getMode and row drawing reads the adapter.
     */
    public void switchMode(int state) {
        mState = state;
        binding.titleBar.switchMode(state);

        if (state == 1) {
            binding.layoutTask.setVisibility(View.GONE);
            binding.layoutInfo.setVisibility(View.VISIBLE);
            binding.titleBar.setBaseTitle(R.string.DL_Home_Myspace_Shares).showTxtMoreLayout();
            binding.dirView.setSwipeItemMenuEnabled(true);
        } else if (state == 3) {
            // Entering multi-select clears any earlier selection, so the count starts at 0 and the
            // delete button starts disabled.
            unselectAll();
            binding.layoutInfo.setVisibility(View.GONE);
            binding.layoutTask.setVisibility(View.VISIBLE);
            binding.titleBar.hideImgMoreLayout();
            // Swipe menus are turned off so a swipe cannot start a single cancel while rows are
            // selected.
            binding.dirView.setSwipeItemMenuEnabled(false);
            AndroidConfig.vibrate(_mActivity);
        }
        // All visible rows are redrawn so they can show or hide their selection state in the new
        // mode.
        mAdapter.setState(state);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The flag is cleared only after the fetch starts; an event arriving while hidden triggers
        // exactly one reload here.
        if (isRefreshShareDate) {
            getShareData();
            isRefreshShareDate = false;
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    private void selectAll() {
        // mAdapter is null until onViewCreated builds it, so an early call does nothing.
        if (mAdapter != null) {
            for (DMShareInfo Mfile : mAdapter.getDataSource()) {
                Mfile.selected = true;
            }
            mAdapter.notifyDataSetChanged();
            updateSelect();
        }
    }

    private void unselectAll() {
        if (mAdapter != null) {
            for (DMShareInfo Mfile : mAdapter.getDataSource()) {
                Mfile.selected = false;
            }
            mAdapter.notifyDataSetChanged();
            updateSelect();
        }
    }

    private void updateSelect() {
        int count = getSelectedFiles().size();
        // For example, with 3 of 5 rows selected the button is enabled, the title shows 3, and the
        // select-all icon is off. With 0 of 0 rows the counts match, so the icon shows as
        // selected.
        binding.btnDelete.setEnabled(count == 0 ? false : true);
        binding.titleBar.setTitle(String.format(_mActivity.getString(R.string.DL_File_Selection_Selected),
                String.valueOf(count)));
        binding.titleBar.getSelectAllImageView().setSelected(count == mAdapter.getDataSource().size());
    }

    /**
     * Returns a new list holding the same DMShareInfo objects, in adapter order, or an empty list
     * if the adapter has no data source.
     */
    public List<DMShareInfo> getSelectedFiles() {
        List<DMShareInfo> files = new ArrayList<>();
        if (mAdapter.getDataSource() == null) return files;
        for (DMShareInfo Mfile : mAdapter.getDataSource()) {
            if (Mfile.selected) {
                files.add(Mfile);
            }
        }
        return files;
    }

    private void showMultiConfirmDialog() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tvTip = v.findViewById(R.id.tv_warn_tip);
                tvTip.setText(R.string.DL_Share_Deleted_Remind);
                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // There is no swipe menu to close here, because multi-select mode turns swipe
                // menus off; confirm passes the selected rows at the moment of the tap.
                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        cancelShare(getSelectedFiles());
                    }
                });
            }
        }).setMaskColor(Color.parseColor("#33000000")).setCancelable(true);
    }

    /**
     * Cancels every link through the native SDK on an io thread, then reports one Boolean on the
     * main thread. An empty list skips the loop and reports success, but the delete button is
     * disabled when nothing is selected.
     */
    private void cancelShare(List<DMShareInfo> linkInfos) {
        showLoading();
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Stops at the first share that fails to cancel
                boolean success = true;
                for (DMShareInfo linkInfo : linkInfos) {
                    // A nonzero return counts as failure. Shares cancelled before the failing one
                    // stay cancelled, and those after it are not tried.
                    if (0 != DMNativeAPIs.getInstance().nativeCancelShare(linkInfo.getShareId(), linkInfo.getShareUrl())) {
                        success = false;
                        break;
                    }
                }
                e.onNext(success);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).compose(provider.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean success) {
                dismissLoading();
                if (success) {
                    ToastUtil.showSuccessToast(_mActivity, R.string.DL_Operate_Success);
                    // In multi-select mode this goes back to normal mode, and the full reload then
                    // brings the list in line with the server, since several rows may have
                    // changed.
                    onBackPressedSupport();
                    getShareData();
                } else {
                    // On failure the fragment stays in multi-select mode with the same rows
                    // selected, so the user can retry.
                    ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        System.out.println("333");
        // Back first leaves multi-select mode and consumes the key; only in normal mode does the
        // base class handle it.
        if (getMode() == 3) {
            switchMode(1);
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }

}
