/*
 * Shows the signed-in user's messages for the connected device, loaded page by page from the
 * message service, and lets the user open messages, mark them read, multi-select them and delete
 * them. getMessages fills the shared mDatas list, which the adapter displays. selectAll,
 * unselectAll, getSelected and updateSelect all work on that list through each bean's selected
 * flag. The title bar's Edit button, a long press and the back key move between normal mode 1 and
 * edit mode 3 through switchMode, which keeps mMode, the adapter state and the title bar in step.
 * Every request runs on the io scheduler, is bound to the fragment lifecycle through provider, and
 * delivers its result on the main thread, where views are updated.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.DMCSDK;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.FragmentMessageCenterBinding;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.message.MessageListResponse;
import com.elnolix.cloudlibrary.network.beans.message.MessageResultResponse;
import com.elnolix.cloudlibrary.ui.adapter.HomeMessageAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.SpaceItemBottomMarginDecoration;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerItemCallback;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterFragment extends BaseSupportFragment {

    private FragmentMessageCenterBinding binding;
    /**
     * Page index of the last successful load; it is set only in onNext when the code is 0, and is
     * passed with MAX_PAGE to recyclerView.setPage.
     */
    private int mPageIndex = 1;
    /**
     * Total page count taken from the response paginator; it stays 1 until a response carries a
     * paginator.
     */
    private int MAX_PAGE = 1  ;
    /**
     * Page size sent with every getMessages request.
     */
    private static final int PAGE_DATA_COUNT = 100;
    /**
     * When true, onLoadMore skips the fetch; getMessages resets it to false on each successful
     * response and on each error.
     */
    private boolean isLoadMore;

    /**
     * Backing list for the adapter: cleared before each page-1 request and appended to by every
     * non-empty page, so later pages accumulate after the first.
     */
    private List<MessageListResponse.DataBean.MsgListBean> mDatas = new ArrayList<>();

    private HomeMessageAdapter messageAdapter;

    // 1 = normal mode, 3 = edit (multi-select) mode
    private int mMode = 1;

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static MessageCenterFragment newInstance() {
        Bundle args = new Bundle();

        MessageCenterFragment fragment = new MessageCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(final LayoutInflater inflater, final ViewGroup container) {
        binding = FragmentMessageCenterBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.titleBar.setTitle(getString(R.string.DL_Message_Center))
                .setBackListener(v -> _mActivity.onBackPressed())
                .showTxtMoreLayout().setMoreListener(v -> {
                    // Edit switches to mode 3 only while the title bar is in mode 1;
                    // notifyDataSetChanged redraws every row for the adapter's new state, and
                    // updateSelect sets the delete count and the select-all icon.
                    if (binding.titleBar.getEditMode() == 1) {
                        switchMode(3);
                        messageAdapter.notifyDataSetChanged();
                        updateSelect();
                    }
                }
        ).setSelectAllListener(block -> {
            System.out.println("nnn 2:" + block);
            if (block) {
                selectAll();//全选
            } else {
                unselectAll();//全不选
            }
        });
        binding.titleBar.getTxtMoreLayout().setText(R.string.DL_Set_Button_Edit);

        // initRecycleView creates messageAdapter, which the title-bar listeners and selection
        // helpers use; those listeners only fire later on user action, so registering them first
        // is harmless.
        initRefreshLayout();
        initRecycleView();
        binding.btnDelete.setOnClickListener(v -> {
            onClickDelete();
        });
    }

    /**
     * Marks every loaded bean, redraws all rows, then calls updateSelect so that the delete button
     * and the select-all icon match the new state.
     */
    private void selectAll() {
        for (MessageListResponse.DataBean.MsgListBean bean : mDatas) {
            bean.selected = true;
        }
        messageAdapter.notifyDataSetChanged();
        updateSelect();
    }

    private void unselectAll() {
        for (MessageListResponse.DataBean.MsgListBean bean : mDatas) {
            bean.selected = false;
        }
        messageAdapter.notifyDataSetChanged();
        updateSelect();
    }

    /**
     * Always starts again from page 1, which clears mDatas before fetching, so selections and
     * earlier pages are dropped.
     */
    private void reloadItems() {
        getMessages(1);
    }

    private void initRefreshLayout() {
        // A pull on the swipe layout reloads page 1; switchMode disables this while in edit mode.
        binding.swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#3B97F5"), Color.RED, Color.GREEN);
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            getMessages(1);
        });
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        messageAdapter = new HomeMessageAdapter(_mActivity);

        binding.recyclerView.setAdapter(messageAdapter);
        // Zero change duration makes notifyItemChanged on a toggled row redraw at once instead of
        // cross-fading.
        binding.recyclerView.getItemAnimator().setChangeDuration(0l);


        // The list reports the page to load next; the request is skipped while isLoadMore is true.
        binding.recyclerView.useDefLoadMoreView();
        binding.recyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onLoadMore(int page) {
                XLog.p("onLoadMore:" + page);
                if(!isLoadMore){
                    getMessages(page);
                }
            }

            @Override
            public void onRefresh() {

            }
        });

        messageAdapter.setRecItemClick(new RecyclerItemCallback<MessageListResponse.DataBean.MsgListBean, RecyclerView.ViewHolder>() {
            @Override
            public void onItemClick(final int position, final MessageListResponse.DataBean.MsgListBean model, final int tag, final RecyclerView.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);

                // In edit mode a tap toggles only that row. In normal mode an unread message is
                // first marked read through setMessageRead, which opens the detail afterwards; a
                // read message opens the detail directly.
                if(mMode == 3){
                    model.selected = !model.selected;
                    messageAdapter.notifyItemChanged(position);
                    updateSelect();
                }else {
                    if(!model.isIsRead()){
                        setMessageRead(position, model);
                    }else{
                        start(MessageCenterDetailFragment.newInstance(model.getMsgTitle(),model.getMsgType(), model.getMsgBody(), model.getCreateTime(),
                                model.isIsIgnore(), model.getExt(), model.getMsgId()));
                    }
                }
            }

            @Override
            public void onItemLongClick(final int position, final MessageListResponse.DataBean.MsgListBean model, final int tag, final RecyclerView.ViewHolder holder) {
                super.onItemLongClick(position, model, tag, holder);
                // A long press enters edit mode from either mode and toggles the pressed row; the
                // full refresh is needed because every row changes to its edit-state look.
                switchMode(3);

                model.selected = !model.selected;
                messageAdapter.notifyDataSetChanged();
                updateSelect();
            }
        });

        // The 15dp and 10dp spacing values are converted to pixels for the current screen density.
        binding.recyclerView.addItemDecoration(new SpaceItemBottomMarginDecoration(2,
                Kits.Dimens.dpToPxInt(_mActivity, 15f), Kits.Dimens.dpToPxInt(_mActivity, 10f)));
        setQuickScroll();
    }

    /**
     * Builds a new list on each call, in mDatas order; it is empty when nothing is selected.
     */
    private List<MessageListResponse.DataBean.MsgListBean> getSelected() {
        List<MessageListResponse.DataBean.MsgListBean> selected = new ArrayList<>();
        for (MessageListResponse.DataBean.MsgListBean msgListBean : mDatas) {
            if(msgListBean.selected){
                selected.add(msgListBean);
            }
        }
        return selected;
    }

    private void updateSelect() {
        // update selected state
        int selectSize = getSelected().size();
        // Delete is enabled only while at least one message is selected.
        if (selectSize == 0) {
            binding.btnDelete.setEnabled(false);
        } else {
            binding.btnDelete.setEnabled(true);
        }
        // The select-all icon shows as selected when the selected count equals the adapter's item
        // count; for example, 5 of 5 selected marks it, 4 of 5 clears it, and with no items loaded
        // 0 equals 0, so it also shows as selected.
        binding.titleBar.getSelectAllImageView().setSelected(selectSize == messageAdapter.getDataSource().size());
        binding.btnDelete.setText(getString(R.string.DL_Delete_Msg) +"(" + selectSize + ")" );
    }

    /**
     * Mode 3 shows the bottom delete bar and disables swipe refresh, so a pull cannot call
     * getMessages(1) and wipe mDatas and the selection during editing. Any other value restores
     * normal mode with the Edit button and refresh enabled.
     */
    private void switchMode(int mode) {
        mMode = mode;
        messageAdapter.setState(mode);
        if (mode == 3) {
            binding.titleBar.switchMode(3);
            binding.titleBottom.setVisibility(View.VISIBLE);
            binding.titleBar.setTitle(R.string.DL_Message_Center);
            // Sets the label with the current count straight away, because entering edit mode from
            // the title bar or a long press may happen before any selection change.
            binding.btnDelete.setText(getString(R.string.DL_Delete_Msg) +"(" + getSelected().size() + ")" );
            binding.swipeRefreshLayout.setEnabled(false);
        } else {
            binding.titleBar.switchMode(1);
            binding.titleBar.showTxtMoreLayout();
            binding.titleBottom.setVisibility(View.GONE);
            binding.swipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * Attaches the fast-scroll handle to the same recycler view and adapter; the handle starts
     * hidden.
     */
    private void setQuickScroll() {
        binding.quickscroll.setIndicatorHandleWidthValue(32);
        binding.quickscroll.setIndicatorHandleHeightValue(36);
        binding.quickscroll.setLayoutWidthValue(80);

        binding.quickscroll.init(3, _mActivity,
                binding.recyclerView, messageAdapter, 1);
        binding.quickscroll.setSize(0, 0);
        binding.quickscroll.setIndicatorHandleMargin(0, 0,
                0, 0);
        binding.quickscroll.setHandleHiddenFirst();
    }

    /**
     * Reloads page 1 each time the base class reports the fragment visible, so read flags and
     * deletions made elsewhere show up.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        reloadItems();
    }

    /**
     * Does nothing when there is no cloud user info or its Ak is null. A request for page 1 clears
     * mDatas first; later pages append. For example, page 1 returning 100 messages gives 100
     * items, and page 2 returning 40 then gives 140.
     */
    private void getMessages(final int pageIndex) {
        if(DMCSDK.getInstance().getCloudUserInfo()!=null&&DMCSDK.getInstance().getCloudUserInfo().getAk()!=null) {
            if(pageIndex==1) {
                if(mDatas.size()>0){
                    mDatas.clear();
                }
            }

            // The spinner shows for load-more requests as well, and is cleared in both onNext and
            // onError.
            binding.swipeRefreshLayout.setRefreshing(true);

            // The request sends the Ak, the page index, the page size and the uuid of the
            // connecting device.
            HttpServiceApi.getInstance().getMessageService()
                    .getMessages(DMCSDK.getInstance().getCloudUserInfo().getAk(), pageIndex, PAGE_DATA_COUNT,
                            DMCSDK.getInstance().getConnectingDevice().getUuid())
                    .subscribeOn(Schedulers.io())
                    .compose(provider.<MessageListResponse>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<MessageListResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(MessageListResponse response) {
                            binding.swipeRefreshLayout.setRefreshing(false);
                            // Only a response with code 0 updates the page index, clears
                            // isLoadMore and applies the paginator.
                            if (response != null && response.getCode() == 0 ) {
                                mPageIndex = pageIndex;
                                isLoadMore = false;
                                if(response.getData()!=null&&response.getData().getPaginator()!=null){
                                    // setPage receives the index just loaded and the total page
                                    // count from the server.
                                    MAX_PAGE = response.getData().getPaginator().getTotalPage();
                                    binding.recyclerView.setPage(mPageIndex, MAX_PAGE);
                                }

                                // A first page with no messages hides the list and shows the empty view.
                                if (response.getData()!=null&& response.getData().getMsgList() != null && response.getData().getMsgList().size()>0) {
                                    binding.recyclerView.setVisibility(View.VISIBLE);
                                    binding.layoutEmptyContainer.setVisibility(View.GONE);
                                    // The same mDatas list is handed to the adapter each time, now
                                    // holding all pages loaded so far.
                                    mDatas.addAll(response.getData().getMsgList());
                                    messageAdapter.setData(mDatas);
                                } else if (pageIndex == 1) {
                                    binding.recyclerView.setVisibility(View.GONE);
                                    binding.layoutEmptyContainer.setVisibility(View.VISIBLE);
                                }
                            }else if(pageIndex == 1){
                                binding.recyclerView.setVisibility(View.GONE);
                                binding.layoutEmptyContainer.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            binding.swipeRefreshLayout.setRefreshing(false);
                            isLoadMore = false;
                            // loadMoreCompleted ends the list's load-more indicator; onNext does
                            // not call it.
                            binding.recyclerView.loadMoreCompleted();
                            XLog.d(e.getMessage());

                            // On page 1, mDatas was already cleared before the request, so the
                            // empty view matches the list contents.
                            if(pageIndex== 1) {
                                binding.recyclerView.setVisibility(View.GONE);
                                binding.layoutEmptyContainer.setVisibility(View.VISIBLE);
                            }

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    /**
     * Sends a single id. On code 0 the bean is flagged as read and only its row is redrawn. The
     * detail opens after any onNext, whatever the code, but on onError nothing opens and the user
     * stays on the list.
     */
    private void setMessageRead(final int pos, MessageListResponse.DataBean.MsgListBean message) {
        showLoading();
        List<String> ids = new ArrayList<>();
        ids.add(message.getMsgId());

        HttpServiceApi.getInstance().getMessageService()
                .readMessage(DMCSDK.getInstance().getCloudUserInfo().getAk(), ids)
                .subscribeOn(Schedulers.io())
                .compose(provider.<MessageResultResponse>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MessageResultResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MessageResultResponse response) {
                        dismissLoading();
                        if (response != null && response.getCode() == 0) {
                            message.setIsRead(true);
                            messageAdapter.notifyItemChanged(pos);
                        }
                        start(MessageCenterDetailFragment.newInstance(message.getMsgTitle(),message.getMsgType(), message.getMsgBody(), message.getCreateTime(),
                                message.isIsIgnore(), message.getExt(), message.getMsgId()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * More than 100 selected messages are refused with a toast, and no dialog or request follows.
     */
    private void onClickDelete() {
        List<MessageListResponse.DataBean.MsgListBean> selected = getSelected();
        if(selected.size() > 100) {
            ToastUtil.showToast(_mActivity, R.string.DL_Delete_Msg_Failed);
            return;
        }

        // The dialog uses the dialog_warn_tip layout; confirm runs doDelete and then dismisses,
        // and cancel only dismisses.
        OnBindView<CustomDialog> onBindView = new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
            @Override
            public void onBind(final CustomDialog dialog, View view) {
                TextView tvTitle = view.findViewById(R.id.tv_title);
                tvTitle.setText(R.string.DL_Delete_Tip);

                TextView tvWarnTip = view.findViewById(R.id.tv_warn_tip);
                tvWarnTip.setText(R.string.DL_Delete_Notice_Remind);

                View comfirmView = view.findViewById(R.id.tv_btn_comfirm);
                comfirmView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        doDelete();
                        dialog.dismiss();
                    }
                });
                View cancelView = view.findViewById(R.id.tv_btn_cancel);
                cancelView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        dialog.dismiss();
                    }
                });
            }
        };
        CustomDialog.show(onBindView);
    }

    /**
     * Reads the selection again at the moment of confirmation and sends all selected ids in one
     * request.
     */
    private void doDelete() {
        // call API
        showLoading();
        List<String> ids = new ArrayList<>();
        for (MessageListResponse.DataBean.MsgListBean bean : getSelected()) {
            ids.add(bean.getMsgId());
        }
        HttpServiceApi.getInstance().getMessageService()
                .deleteMessage(DMCSDK.getInstance().getCloudUserInfo().getAk(),ids)
                .subscribeOn(Schedulers.io())
                .compose(provider.<MessageResultResponse>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MessageResultResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MessageResultResponse response) {
                        dismissLoading();
                        // On success, reloadItems clears mDatas, so the old selected beans go
                        // away; switchMode(1) then restores normal mode.
                        if (response != null && response.getCode() == 0) {
                            reloadItems();
                            switchMode(1);
                            ToastUtil.showSuccessToast(_mActivity, R.string.DL_Delete_Success);
                        } else {
                            ToastUtil.showErrorToast(_mActivity, R.string.DL_Delete_Failed_Retry);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        ToastUtil.showErrorToast(_mActivity,"消息删除失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public boolean onBackPressedSupport() {
        // In edit mode, back leaves edit mode and clears every selection, then returns true so the
        // press goes no further; otherwise the base class handles it.
        if (binding.titleBar.getEditMode() == 3) {
            switchMode(1);
            unselectAll();
            return true;
        }
        return super.onBackPressedSupport();
    }

}
