/*
 * Shows the recent-file records of the connected device in a paged list, and lets the user open,
 * select, hide or clear them. reloadItems and pull-to-refresh call getRecentData(0), which renders
 * a cached first page when one exists and then the network result; scrolling to the end asks for
 * later pages from the network only. Each successful response goes through transFormData, which
 * turns the response beans into DMFileRecord and DMFileRecordPage objects on an IO thread and
 * hands the page to RecentDataAdapter on the main thread. The adapter's state serves as the
 * fragment's mode: in mode 3 taps toggle file selection and the toolbar shows the count, while in
 * other modes taps open files by category. All Rx chains are bound to the lifecycle provider, and
 * isLoadMore, mPageIndex and unitSelecctedPosList are shared across the callbacks.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.model.DMFileRecord;
import com.zenribex.dmcsdk.model.DMFileRecordPage;
import com.zenribex.dmcsdk.model.DMUserInfo;
import com.zenribex.dmcsdk.util.DMFileTypeUtil;
import com.zenribex.dmcsdk.util.FileCacheManager;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.BrowserStack;
import com.elnolix.cloudlibrary.databinding.FragmentRecentBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.IFileExplorer;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.recent.RecentRecordsResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.ui.adapter.RecentDataAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.SpaceItemDecoration;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.ToastUtil;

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

/**
 * As an IFileExplorer it lets a host query the mode, the selected files and the current path, and
 * ask for a reload. Selection lives in the selected flag of the DMFile objects held by the
 * adapter, so every selection method works by walking the adapter's data source.
 */
public class RecentFragment extends BaseSupportFragment implements IFileExplorer {

    private static final String TAG = RecentFragment.class.getName();

    private FragmentRecentBinding binding;

    public boolean hidden = false;

    private LinearLayoutManager mLinearLayoutManager;

    private RecentDataAdapter recentDataAdapter;

    /**
     * Page number stamped on every record that transFormData builds and passed to the list
     * together with MAX_PAGE. Pull-to-refresh resets it to 0 before it reloads.
     */
    private int mPageIndex = 0;

    /**
     * Page size and offset unit: page n requests records from offset n * 1000, up to 1000 of them,
     * so page 2 starts at 2000. For page 0 the offset string "0" is also the cache key.
     */
    private static final int PAGE_DATA_COUNT = 1000;

    private int MAX_PAGE = 0;

    /**
     * onLoadMore requests a page only while this is false. The page-delivery handler and every
     * request-error handler set it back to false.
     */
    private boolean isLoadMore;

    /**
     * Holds selection keys built as position + "-" + type, for example "3-1" for position 3 and
     * type 1. The contains checks keep each key at most once, and the list is emptied whenever the
     * mode leaves 3.
     */
    private ArrayList<String> unitSelecctedPosList;

    public static RecentFragment newInstance() {
        // The arguments bundle is empty; nothing is read back from it.
        Bundle args = new Bundle();
        RecentFragment fragment = new RecentFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View setContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // attachToRoot is false because the caller attaches the returned root view itself.
        binding = FragmentRecentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.tbRecent.setBaseTitle(R.string.DL_Home_Recents)
                .setBackListener(v -> _mActivity.onBackPressed());

        // The clear-history button is installed only when the device reports support for it. A tap
        // opens a confirmation dialog instead of clearing straight away.
        if (DeviceSupportFetcher.isSupportClearRecent()) {
            binding.tbRecent.getMoreLayout().setImageResource(R.drawable.btn_clear_record_selector);
            binding.tbRecent.showImgMoreLayout().setMoreListener(view1 -> {
                showClearRecordDialog();
            });
        }


        // The list must exist before initListener runs, because the click callbacks registered
        // there read and write it.
        unitSelecctedPosList = new ArrayList<>();

        // The order matters: initRecycleView creates the adapter, initListener registers callbacks
        // on it, and reloadItems must come last because its handlers touch both the adapter and
        // the list.
        initRefreshLayout();
        initRecycleView();
        initListener();

        binding.swipeRefreshLayout.setEnabled(true);
        // The spinner starts at once. It stops when a page is delivered or a request fails, not
        // when the request starts.
        binding.swipeRefreshLayout.setRefreshing(true);
        reloadItems();
    }

    /**
     * Builds the confirmation from the dialog_warn_tip layout. Confirm runs doClear and then
     * dismisses the dialog. Cancel, or a tap outside the dialog because it is cancelable,
     * dismisses it without sending a request.
     */
    private void showClearRecordDialog() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView title = v.findViewById(R.id.tv_warn_tip);
                title.setText(R.string.DL_Clean_All_History_Record);

                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(v1 -> dialog.dismiss());

                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(v12 -> {
                    doClear();
                    dialog.dismiss();
                });

            }
        }).setMaskColor(ContextCompat.getColor(requireContext(),R.color.dialog_mask)).setCancelable(true);
    }

    /**
     * Sends the clear request with the user's ak, the connected device's uuid and the source
     * token, all read from DMCSDK. On error code 0 it reloads page 0. Because page 0 reads the
     * cache first, the earlier records can show until the network reply replaces them and rewrites
     * the cache.
     */
    private void doClear() {
        showLoading("记录清除中");
        // Binding to the lifecycle drops the result if the fragment goes away. The request runs on
        // the io scheduler and the callbacks run on the main thread, where views may be touched.
        HttpServiceApi.getInstance().getFileManagerModule().getFileRecent().clearRecords(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken())
                .compose(provider.<BaseResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // The loading indicator is dismissed before the code is checked, so it
                        // closes on both success and failure. Errors also dismiss it in onError.
                        dismissLoading();
                        if (response.getErrorCode() == 0) {
                            getRecentData(0);
                            ToastUtil.showSuccessToast(_mActivity, R.string.DL_Clean_History_Record_Succcess);
                        } else {
                            XLog.e(TAG, "hideFileRecord fail code: " + response.getErrorCode());
                            ToastUtil.showErrorToast(_mActivity, getString(R.string.DL_Toast_Operate_Fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        XLog.e(TAG, "hideFileRecord fail : " + e.getMessage());
                        ToastUtil.showErrorToast(_mActivity, getString(R.string.DL_Toast_Operate_Fail));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    private void initRefreshLayout() {
        binding.swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#3B97F5"), Color.RED, Color.GREEN);
        // A pull resets the page index to 0 and goes through reloadItems, so a refresh also takes
        // the cache-then-network path of the first page.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            mPageIndex = 0;
            reloadItems();
        });
    }

    /**
     * Sets up the list, its adapter and its load-more view. It also wires the adapter's continue
     * and empty callbacks to the list and the empty layout.
     */
    private void initRecycleView() {
        mLinearLayoutManager = new LinearLayoutManager(_mActivity);
        binding.recyclerView.setLayoutManager(mLinearLayoutManager);
        recentDataAdapter = new RecentDataAdapter(requireContext());

        binding.recyclerView.setAdapter(recentDataAdapter);
        binding.recyclerView.useDefLoadMoreView();
        // Hides the list until data arrives, although onViewCreated set it visible just before.
        // transFormData makes it visible again only when the total count is above zero.
        binding.recyclerView.setVisibility(View.INVISIBLE);
        // Only load-more is acted on. onRefresh is empty because the swipe layout's own listener
        // handles refresh.
        binding.recyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onLoadMore(int currentPage) {
                XLog.d(TAG, "onLoadMore:" + currentPage);
                // While isLoadMore is true a second request for the same scroll is not sent;
                // currentPage comes from the list widget.
                if (!isLoadMore) {
                    getRecentData(currentPage);
                }
            }

            @Override
            public void onRefresh() {

            }
        });


        // The adapter reports whether more data follows, and the list receives the inverse flag to
        // control manual load-more.
        recentDataAdapter.setIsContinueListener(isContinue -> binding.recyclerView.manualLoadMore(!isContinue));


        // Empty data switches to the same empty state used by the error branches: the list is
        // gone, the empty layout is visible and the clear button is disabled.
        recentDataAdapter.setEmptyDataListener(() -> {
            binding.recyclerView.setVisibility(View.GONE);
            binding.layoutEmptyContainer.setVisibility(View.VISIBLE);
            binding.tbRecent.getMoreLayout().setEnabled(false);
        });

        // Spacing values are given in dp and converted to pixels for this screen: 15dp and 10dp.
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(2, Kits.Dimens.dpToPxInt(_mActivity, 15), Kits.Dimens.dpToPxInt(_mActivity, 10)));
    }


    /**
     * Page 0 is read from the cache, re-requested from the network and written back to the cache.
     * Any other page is fetched from the network only and is not cached.
     */
    private void getRecentData(int currentPage) {
        if (currentPage == 0) {
            // A one-element array lets the anonymous flatMap function record whether the cache
            // already filled the list. Java only lets inner classes capture effectively final
            // locals. onError later uses the flag to decide how much list state to reset.
            final boolean[] isHadCache = {false};
            // 如果当前请求的是第一页，默认使用缓存
            FileCacheManager.getFileCache("get_recent_list", String.valueOf(currentPage * PAGE_DATA_COUNT), RecentRecordsResponse.class)
                    .flatMap(new Function<RecentRecordsResponse, ObservableSource<RecentRecordsResponse>>() {
                        @Override
                        public ObservableSource<RecentRecordsResponse> apply(RecentRecordsResponse recentRecordsResponse) {
                            // A cached response is rendered only when its error code is 0 and it
                            // holds at least one record. Either way the network request follows,
                            // so the adapter can receive setData twice: first the cached page,
                            // then the fresh one.
                            if (recentRecordsResponse != null && recentRecordsResponse.getError_code() == 0) {
                                if (recentRecordsResponse.getData().getRecord_list().size() > 0) {
                                    // 有有效数据才显示
                                    isHadCache[0] = true;
                                    transFormData(recentRecordsResponse);
                                }
                            }
                            // Offset is currentPage * 1000 and the count is 1000; for this branch
                            // currentPage is 0, so the offset is 0.
                            return HttpServiceApi.getInstance().getFileManagerModule().getFileRecent()
                                    .getRecords(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), currentPage * PAGE_DATA_COUNT, PAGE_DATA_COUNT, 16);
                        }
                    }).compose(provider.<RecentRecordsResponse>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<RecentRecordsResponse>() {


                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(RecentRecordsResponse recordsResponse) {
                            if (recordsResponse != null) {
                                if (recordsResponse.getError_code() == 0) {
                                    // A successful first page overwrites the cache under the same
                                    // key before it is rendered, so the next visit can show it
                                    // without waiting for the network.
                                    FileCacheManager.addFileCache("get_recent_list", String.valueOf(currentPage * PAGE_DATA_COUNT), recordsResponse);
                                    transFormData(recordsResponse);
                                } else {
                                    // A nonzero error code stops the spinner and switches to the
                                    // empty state instead of keeping any list on screen.
                                    binding.swipeRefreshLayout.setRefreshing(false);
                                    binding.recyclerView.setVisibility(View.GONE);
                                    binding.layoutEmptyContainer.setVisibility(View.VISIBLE);
                                    binding.tbRecent.getMoreLayout().setEnabled(false);
                                }
                            } else {
                                binding.recyclerView.setVisibility(View.GONE);
                                binding.layoutEmptyContainer.setVisibility(View.VISIBLE);
                                binding.tbRecent.getMoreLayout().setEnabled(false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // When no cached page was shown, the list's load-more state is also
                            // completed and the adapter is notified. When a cached page is on
                            // screen, only the spinner and the isLoadMore flag are reset, so the
                            // cached records stay visible.
                            if (!isHadCache[0]) {
                                recentDataAdapter.loadMoreNotifyData();
                                binding.swipeRefreshLayout.setRefreshing(false);
                                isLoadMore = false;
                                binding.recyclerView.loadMoreCompleted();
                                recentDataAdapter.loadMoreNotifyData();
                            } else {
                                binding.swipeRefreshLayout.setRefreshing(false);
                                isLoadMore = false;
                            }
                            XLog.e(TAG, e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Later pages skip the cache entirely, and their successful responses are not stored.
            HttpServiceApi.getInstance().getFileManagerModule().getFileRecent()
                    .getRecords(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), currentPage * PAGE_DATA_COUNT, PAGE_DATA_COUNT, 16)
                    .subscribeOn(Schedulers.io())
                    .compose(provider.<RecentRecordsResponse>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<RecentRecordsResponse>() {


                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(RecentRecordsResponse recordsResponse) {
                            if (recordsResponse != null) {
                                if (recordsResponse.getError_code() == 0) {
                                    transFormData(recordsResponse);
                                } else {
                                    binding.recyclerView.setVisibility(View.GONE);
                                    binding.layoutEmptyContainer.setVisibility(View.VISIBLE);
                                    binding.tbRecent.getMoreLayout().setEnabled(false);
                                }
                            } else {
                                binding.recyclerView.setVisibility(View.GONE);
                                binding.layoutEmptyContainer.setVisibility(View.VISIBLE);
                                binding.tbRecent.getMoreLayout().setEnabled(false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Resets the spinner, the isLoadMore flag and the list's load-more
                            // state so a later scroll can try the same page again.
                            recentDataAdapter.loadMoreNotifyData();
                            binding.swipeRefreshLayout.setRefreshing(false);
                            isLoadMore = false;
                            binding.recyclerView.loadMoreCompleted();
                            recentDataAdapter.loadMoreNotifyData();
                            XLog.d(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }


    /**
     * Conversion runs inside Observable.create on the io scheduler, and the finished page is
     * delivered on the main thread. Aggregated records keep all of their files, while single
     * records are wrapped as a one-file group so the adapter handles both shapes the same way.
     */
    private void transFormData(RecentRecordsResponse recordsResponse) {
        Observable.create((ObservableOnSubscribe<DMFileRecordPage>) e -> {
            List<DMFileRecord> recordList = new ArrayList<>();
            for (RecentRecordsResponse.DataBean.RecordListBean recordListBean : recordsResponse.getData().getRecord_list()) {
                int id = recordListBean.getRecord_id();
                int date = recordListBean.getRecord_id();
                int isAggregation = recordListBean.getIs_aggregation();//是否是聚合组
                // record_time is in seconds and is widened to long before it is multiplied. For
                // example, 1,700,000,000 s times 1000 exceeds the int maximum of 2,147,483,647, so
                // doing this in int would overflow.
                long time = (long) recordListBean.getRecord_time() * 1000;//这里是秒
                int type = recordListBean.getCmd();
                int count = recordListBean.getFile_count();
                int picNum = recordListBean.getPicture_count();
                int movieNum = recordListBean.getVideo_count();
                String deviceName = recordListBean.getNick_name();
                List<DMFile> fileList = new ArrayList<>();
                // Only is_aggregation equal to 1 reads the aggregation list; any other value is
                // treated as a single file taken from the record's own fields.
                if (isAggregation == 1) {
                    //聚合组
                    for (RecentRecordsResponse.DataBean.RecordListBean.AggregationListBean aggregationListBean : recordListBean.getAggregation_list()) {
                        //这里是毫秒
                        DMFile localFile = new DMFile(aggregationListBean.getName(), aggregationListBean.getPath(), aggregationListBean.isDir(), aggregationListBean.getSize(), (long) aggregationListBean.getMtime() * 1000);
                        // The file URI comes from the native API, which is given the file path as
                        // its token.
                        localFile.setUri(DMNativeAPIs.getInstance().nativeGetUriByToken(aggregationListBean.getPath()));
                        // Any nonzero lp_value marks the file as a live photo.
                        localFile.setLivePhoto(aggregationListBean.getLp_value() != 0);
                        localFile.mLocation = 1;
                        // The category is derived from the file name and stored as its ordinal,
                        // which the click handlers later compare against DMFileCategoryType
                        // values.
                        localFile.setType(DMFileTypeUtil.getFileCategoryTypeByName(aggregationListBean.getName()).ordinal());
                        fileList.add(localFile);
                    }
                } else {
                    //非聚合组，那么文件列表里就一条数据，我们自己做个聚合组
                    //这里是毫秒
                    DMFile localFile = new DMFile(recordListBean.getName(), recordListBean.getPath(), recordListBean.getIs_dir() == 1, recordListBean.getSize(), (long) recordListBean.getMtime() * 1000);
                    localFile.setUri(DMNativeAPIs.getInstance().nativeGetUriByToken(recordListBean.getPath()));
                    localFile.setLivePhoto(recordListBean.getLp_value() != 0);
                    localFile.mLocation = 1;
                    localFile.setType(DMFileTypeUtil.getFileCategoryTypeByName(recordListBean.getName()).ordinal());
                    fileList.add(localFile);

                }
                // Id, aggregation flag, time, command type, the three counts and the device nick
                // name are copied from the record; the file array is built from fileList above.
                DMFileRecord model = new DMFileRecord(id, date, 0, isAggregation, 1, time, type, count, picNum, movieNum,0, deviceName, fileList.toArray(new DMFile[0]));
                model.setPage(mPageIndex);
                recordList.add(model);
            }
            // The page carries the response's count and total_count, and total_count alone decides
            // later whether the list or the empty layout is shown.
            DMFileRecordPage page = new DMFileRecordPage(recordsResponse.getData().getCount(), recordsResponse.getData().getTotal_count(), recordList.toArray(new DMFileRecord[0]));
            //最终传递的数据
            e.onNext(page);
            e.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .compose(provider.<DMFileRecordPage>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DMFileRecordPage>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DMFileRecordPage page) {
                        // Delivery is asynchronous, so the view work is skipped if the fragment is
                        // no longer attached to its activity.
                        if (isAdded()) {
                            binding.recyclerView.setPage(mPageIndex, MAX_PAGE);
                            isLoadMore = false;
                            binding.swipeRefreshLayout.setRefreshing(false);
                            // A total count above zero shows the list, enables the clear button
                            // and restamps every record with the current page index. Otherwise the
                            // empty state is shown; setData still receives the page in both cases.
                            if (page != null && page.getTotalCount() > 0) {
                                binding.recyclerView.setVisibility(View.VISIBLE);
                                binding.layoutEmptyContainer.setVisibility(View.GONE);
                                binding.tbRecent.getMoreLayout().setEnabled(true);
                                for (int i = 0; i < page.getRecords().size(); i++) {
                                    page.getRecords().get(i).setPage(mPageIndex);
                                }
                            } else {
                                binding.recyclerView.setVisibility(View.GONE);
                                binding.layoutEmptyContainer.setVisibility(View.VISIBLE);
                                binding.tbRecent.getMoreLayout().setEnabled(false);
                            }
                            recentDataAdapter.setData(page);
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
     * 滑动到指定位置
     */
    public void moveToPosition(int position) {

        // Chooses how to scroll from the visible range. At or above the first visible item, or
        // below the last one, scrollToPosition simply brings the item into view. For an item
        // already visible, the list scrolls by the child's top so it lands at the top; with first
        // 5, last 9 and position 7, child index 2's top offset is used.
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (position <= firstItem) {
            binding.recyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            int top = binding.recyclerView.getChildAt(position - firstItem).getTop();
            binding.recyclerView.scrollBy(0, top);
        } else {
            binding.recyclerView.scrollToPosition(position);
        }
    }


    /**
     * Registers two adapter callback sets: one for photo grid items and one for line items. Both
     * share the same pattern: in mode 3 a tap toggles selection, and otherwise it opens the file
     * by category.
     */
    private void initListener() {
        recentDataAdapter.setOnPhotoItemClickListener(new RecentDataAdapter.OnPhotoItemClickListener() {
            // Opens the group in AggregationPicFragment only when the network type name is neither
            // "disconnect" nor "unknown"; otherwise a no-network toast is shown. In mode 3 a tap
            // on the group does nothing.
            @Override
            public void GotoNextPage(int pos, int id, int type, String title) {
                //显示更多
                if (!Kits.NetWork.getNetworkTypeName(_mActivity).equals("disconnect") && !Kits.NetWork.getNetworkTypeName(_mActivity).equals("unknown")) {
                    if (getMode() != 3) {
                        start(AggregationPicFragment.newInstance(pos, id, type, new ArrayList<>(), title));

                    } else {
                        //选择模式不处理
                    }
                } else {
                    ToastUtil.showErrorToast(_mActivity, R.string.DM_Tips_Nonetwork);
                }
            }

            @Override
            public void OnPhotoItemClick(View view, DMFile info, int pos, int id, int type) {
                // In mode 3 the tap flips the file's selected flag and adds or removes its
                // position-type key, then rebinds the list and updates the toolbar count.
                if (getMode() == 3) {
                    info.selected = !info.selected;
                    if (info.selected) {
                        if (!unitSelecctedPosList.contains(pos + "-" + type)) {
                            unitSelecctedPosList.add(pos + "-" + type);
                        }
                    } else {
                        if (unitSelecctedPosList.contains(pos + "-" + type)) {
                            unitSelecctedPosList.remove(pos + "-" + type);
                        }
                    }
                    recentDataAdapter.notifyData();
                    updateSelect();
                } else {
                    // Directories are never opened, and only the video and picture categories are
                    // handled from the photo grid.
                    if (recentDataAdapter.getDataSource() != null) {
                        if (!info.isDir()) {
                            // Gathers every video of the tapped record and finds the tapped one's
                            // index by path. For files [image, videoA, videoB] with videoB tapped,
                            // the list becomes [videoA, videoB] and n is 1. If no path matches, n
                            // stays -1.
                            if (info.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                                int n = -1;
                                ArrayList<DMFile> tmpArray = new ArrayList<>();
                                for (DMFile localFile : ((RecentDataAdapter.DetailInfoItem) recentDataAdapter.getDataSource().get(pos)).visibleDataItem.getFiles()) {
                                    if (localFile.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                                        tmpArray.add(localFile);
                                        if (info.getPath().equals(localFile.getPath())) {
                                            n = tmpArray.size() - 1;
                                        }
                                    }
                                }

                                FileOperationHelper.getInstance().openVideo(_mActivity, tmpArray, n);
                            } else if (info.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                                List<DMFile> originArray = ((RecentDataAdapter.DetailInfoItem) recentDataAdapter.getDataSource().get(pos)).visibleDataItem.getFiles();
                                //过滤掉其他类型的文件
                                List<DMFile> tmpArray = new ArrayList<>();
                                // Keeps only picture files and stops after five. The index of the
                                // tapped file comes from indexOf, so a picture that is not among
                                // those first five gives -1.
                                for (DMFile localFile : originArray) {
                                    if (localFile.getType() != DMFileCategoryType.E_PICTURE_CATEGORY) {
                                        continue;
                                    }
                                    tmpArray.add(localFile);
                                    if (tmpArray.size() >= 5) {
                                        break;
                                    }
                                }
                                int n = tmpArray.indexOf(info);
                                FileOperationHelper.getInstance().openRecentPicture(_mActivity, tmpArray, n, false);
                            }
                        }
                    }
                }

            }

            @Override
            public void OnPhotoCheckedChange(DMFile uri, int pos, int id, int type) {
                if (uri.selected) {
                    if (!unitSelecctedPosList.contains(pos + "-" + type)) {
                        unitSelecctedPosList.add(pos + "-" + type);
                    }
                } else {
                    if (unitSelecctedPosList.contains(pos + "-" + type)) {
                        unitSelecctedPosList.remove(pos + "-" + type);
                    }
                }
                recentDataAdapter.notifyItemChanged(pos);
            }

            @Override
            public void OnPhotoItemLongClick(DMFile info, int pos, int id, int type) {

            }

            // Hiding a record always goes through a confirmation dialog first.
            @Override
            public void HideOperationClick(int pos, int id) {
                showHideDataDialog(pos,id);
            }

        });

        recentDataAdapter.setOnLineItemClickListener(new RecentDataAdapter.OnLineItemClickListener() {
            @Override
            public void OnLineItemClick(View view, final DMFile info, final int pos, int id) {


                if (getMode() != 3) {

                    if (recentDataAdapter.getDataSource() != null) {
                        if (info.isDir())
                            return;
                        if (info.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                            int n = -1;
                            ArrayList<DMFile> tmpArray = new ArrayList<>();
                            for (DMFile localFile : ((RecentDataAdapter.DetailInfoItem) recentDataAdapter.getDataSource().get(pos)).visibleDataItem.getFiles()) {
                                if (localFile.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                                    tmpArray.add(localFile);
                                    if (info.getPath().equals(localFile.getPath())) {
                                        n = tmpArray.size() - 1;
                                    }
                                }
                            }
                            // Uses the same path-matched video index as the grid, with -1 when
                            // nothing matches.
                            FileOperationHelper.getInstance().openVideo(_mActivity, tmpArray, n);
                        } else if (info.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                            List<DMFile> tmpArray = new ArrayList<>();
                            // A tapped picture is opened alone at index 0, without its neighbours.
                            tmpArray.add(info);
                            XLog.p("index:" + -1);
                            FileOperationHelper.getInstance().openRecentPicture(_mActivity, tmpArray, 0, false);
                        } else if (info.mType == DMFileCategoryType.E_MUSIC_CATEGORY) {
                            // The tapped track is opened with the music files of the same record
                            // as its list.
                            FileOperationHelper.getInstance().openMusic(_mActivity, true, info, getCurrentMusicFiles(((RecentDataAdapter.DetailInfoItem) recentDataAdapter.getDataSource().get(pos)).visibleDataItem.getFiles()));
                        } else if (info.mType == DMFileCategoryType.E_BOOK_CATEGORY ||
                                info.mType == DMFileCategoryType.E_SOFTWARE_CATEGORY ||
                                info.mType == DMFileCategoryType.E_ZIP_CATEGORY) {
                            // Books, software and archives are routed by extension, compared
                            // without case: "TXT" goes to the text viewer and "Pdf" to the PDF
                            // viewer, and anything else goes to openOthers.
                            String ext = Kits.File.getFileExtension(info.getName());
                            if (ext.equalsIgnoreCase("txt")) {
                                FileOperationHelper.getInstance().openTxt(_mActivity, info);
                            } else if (ext.equalsIgnoreCase("pdf")) {
                                FileOperationHelper.getInstance().openPDF(_mActivity, info);
                            } else {
                                FileOperationHelper.getInstance().openOthers(_mActivity, info);
                            }
                        } else {
                            FileOperationHelper.getInstance().openUnknown(_mActivity, true, info);
                        }
                    }
                } else {
                    // Line taps in mode 3 change only the file's flag and do not touch
                    // unitSelecctedPosList. The toolbar count still matches because updateSelect
                    // counts flags through getSelectedFiles.
                    info.selected = !info.selected;
                    recentDataAdapter.notifyData();
                    updateSelect();
                }
            }

            @Override
            public void OnLineItemLongClick(DMFile info, int pos, int id) {
            }

            @Override
            public void HideOperationClick(RecentDataAdapter.ItemViewHolderOne holder, DMFile info, int pos, int id) {
                showHideDataDialog(pos,id);
            }
        });

    }

    /**
     * Returns the music files of the input in their original order; an input with no music files
     * gives an empty list.
     */
    List<DMFile> getCurrentMusicFiles(List<DMFile> inputArray) {
        List<DMFile> localMusics = new ArrayList<>();

        for (int i = 0; i < inputArray.size(); i++) {
            if (inputArray.get(i).mType == DMFileCategoryType.E_MUSIC_CATEGORY) {
                localMusics.add(inputArray.get(i));
            }
        }
        return localMusics;
    }

    /**
     * Any user-list update reloads the first page, ignoring the users passed in.
     */
    public void onGetUsers(List<DMUserInfo> deviceUsers) {
        getRecentData(0);
    }


    /**
     * The record is looked up by list position only when the user confirms. The request sends that
     * record's log id, and on error code 0 the adapter removes the entry at pos with id.
     */
    private void showHideDataDialog(int pos, int id) {

        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView title = v.findViewById(R.id.tv_title);
                TextView message = v.findViewById(R.id.tv_warn_tip);
                title.setText(R.string.DL_Hide_Sure);
                message.setText(R.string.DL_Hide_Tip);

                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(v1 -> dialog.dismiss());

                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(v12 -> {
                    dialog.dismiss();
                    // The dialog is dismissed before this lookup, and the request and loading
                    // indicator start only if the item holds a record.
                    DMFileRecord record = ((RecentDataAdapter.DetailInfoItem) recentDataAdapter.getDataSource().get(pos)).visibleDataItem;
                    if (record!=null){
                        showLoading(R.string.DM_Recent_Hiding_Record);

                        HttpServiceApi.getInstance().getFileManagerModule().getFileRecent().hideRecord(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), record.getLogId())
                                .compose(provider.<BaseResponse>bindToLifecycle())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<BaseResponse>() {

                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(BaseResponse response) {
                                        dismissLoading();
                                        if (response.getErrorCode() == 0) {
                                            recentDataAdapter.notifyDataRemove(pos, id);
                                            ToastUtil.showSuccessToast(_mActivity, R.string.DL_Operate_Success);
                                        } else {
                                            XLog.e(TAG, "hideFileRecord fail code: " + response.getErrorCode());
                                            ToastUtil.showErrorToast(_mActivity, getString(R.string.DL_Toast_Operate_Fail));
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        dismissLoading();
                                        XLog.e(TAG, "hideFileRecord fail : " + e.getMessage());
                                        // This error toast uses requireContext(), while the
                                        // success and error-code paths use the activity.
                                        ToastUtil.showErrorToast(requireContext(), getString(R.string.DL_Toast_Operate_Fail));
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });

                    }

                });

            }
        }).setMaskColor(ContextCompat.getColor(requireContext(),R.color.dialog_mask)).setCancelable(true);
    }

    @Override
    public boolean onBackPressedSupport() {
        // In mode 3 the back press returns the list to mode 1 and is consumed instead of leaving
        // the screen.
        if (getMode() == 3) {
            switchMode(1);
            return true;
        }
        return super.onBackPressedSupport();
    }


    /**
     * The count spans every selected file in every record, formatted into the selection-title
     * string.
     */
    private void updateSelect() {
        int size = getSelectedFiles().size();
        binding.tbRecent.setTitle(String.format(_mActivity.getString(R.string.DL_File_Selection_Selected), String.valueOf(size)));
    }

    /**
     * The adapter state is the only store of the mode; the fragment keeps no mode field of its
     * own.
     */
    @Override
    public int getMode() {
        return recentDataAdapter.getState();
    }

    @Override
    public void switchMode(int newMode) {
        // The adapter state is set before the toolbar changes. Mode 3 disables pull-to-refresh so
        // a swipe cannot reload the list during selection. Any other value re-enables refresh,
        // clears the keys and sets the toolbar back to mode 1. Both paths clear the file flags and
        // rebind every row.
        recentDataAdapter.setState(newMode);
        if (newMode == 3) {
            binding.swipeRefreshLayout.setEnabled(false);
            binding.tbRecent.switchMode(3);
            binding.tbRecent.showCancelLayout();
        } else {
            binding.swipeRefreshLayout.setEnabled(true);
            unitSelecctedPosList.clear();
            binding.tbRecent.switchMode(1);
        }
        unselectAll();
        recentDataAdapter.notifyDataSetChanged();
    }

    @Override
    public void selectAll() {

        // Marks every file of every item, including items whose itemType is 1000, which
        // getSelectedFiles later skips.
        List<RecentDataAdapter.DetailInfoItem> recentDataList = recentDataAdapter.getDataSource();
        if (recentDataList != null) {
            for (RecentDataAdapter.DetailInfoItem detailInfoItem : recentDataList) {
                for (DMFile localFile : detailInfoItem.visibleDataItem.getFiles()) {
                    localFile.selected = true;
                }
            }
            recentDataAdapter.notifyData();
        }
    }

    @Override
    public void unselectAll() {
        // The data source may be null before the first page arrives; in that case nothing changes
        // and the list is not notified.
        if (recentDataAdapter.getDataSource() != null) {
            List<RecentDataAdapter.DetailInfoItem> recentDataList = recentDataAdapter.getDataSource();
            if (recentDataList != null) {
                for (RecentDataAdapter.DetailInfoItem detailInfoItem : recentDataList) {
                    for (DMFile localFile : detailInfoItem.visibleDataItem.getFiles()) {
                        localFile.selected = false;
                    }
                }
                recentDataAdapter.notifyData();
            }
        }
    }

    @Override
    public DMFile getCurrentPath() {
        // The path comes from the fragment's own BrowserStack. Field initializers run when the
        // instance is created, so it exists even though it is declared at the end of the class.
        return mStackTrace.getLastBrowserRecordPath();
    }

    @Override
    public void reloadItems() {
        // Always asks for page 0, so it takes the cache-then-network route.
        getRecentData(0);
    }

    @Override
    public void reloadItemsSilently() {

    }

    @Override
    public List<DMFile> getSelectedFiles() {
        // Collects flagged files in list order from every item whose itemType is not 1000. A null
        // data source gives an empty list rather than null.
        List<DMFile> mSelectedFiles = new ArrayList<>();
        if (recentDataAdapter.getDataSource() != null) {
            for (RecentDataAdapter.DetailInfoItem detailInfoItem : recentDataAdapter.getDataSource()) {
                if (detailInfoItem.itemType != 1000) {
                    for (DMFile localFile : detailInfoItem.visibleDataItem.getFiles()) {
                        if (localFile.isSelected()) {
                            mSelectedFiles.add(localFile);
                        }
                    }
                }
            }
        }
        return mSelectedFiles;
    }

    /**
     * Created with each fragment instance and read only by getCurrentPath.
     */
    private BrowserStack mStackTrace = new BrowserStack();

}
