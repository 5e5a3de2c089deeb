/*
 * Shows the files of one aggregate in a four-column grid, loaded in pages of PAGE_DATA_COUNT
 * either from the HTTP file-manager API or from the native SDK, as
 * DeviceSupportFetcher.isSupportNetApiV1() decides on each request. onViewCreated reads the
 * arguments packed by newInstance, builds the grid, and calls getPicData for page 0, which
 * replaces the adapter's data. Later pages come from the XRecyclerView load-more callback through
 * loadMoreData, which appends them. Both loaders share MAX_PAGE and the isLoadMore flag with the
 * list widget. Selection is a flag on each DMFile that the adapter reads, while picSelectedList
 * only ever receives positions 0 to 7.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.model.DMFilePage;
import com.elnolix.cloudlibrary.databinding.FragmentAggregationPictureBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.IFileExplorer;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.FileListBean;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.ui.adapter.AggregationPicAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.SpaceItemDecoration;
import com.elnolix.cloudlibrary.ui.widget.dragselect.DragSelectTouchListener;
import com.elnolix.cloudlibrary.ui.widget.dragselect.DragSelectionProcessor;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;
import com.elnolix.cloudlibrary.util.Kits;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AggregationPicFragment extends BaseSupportFragment implements IFileExplorer {
    private static final String TAG = AggregationPicFragment.class.getName();
    private FragmentAggregationPictureBinding binding;
    private WindowManager mWindowManager;
    private int totalCount;
    private int aggregateId;
    private String aggreationTime;
    private int listPos;
    private AggregationPicAdapter aggregationPicAdapter;
    private DragSelectTouchListener mDragSelectTouchListener;
    private DragSelectionProcessor mDragSelectionProcessor;
    private DragSelectionProcessor.Mode mMode = DragSelectionProcessor.Mode.FirstItemDependentToggleAndUndo;
    private GridLayoutManager mGridLayoutManager;
    private boolean isLoadMore;
    private boolean backFromOtherApp;
    private int currentPageDataCount;
    private int errorsCount;
    private int mPageIndex = 0;    //page index
    private static final int PAGE_DATA_COUNT = 1000;//每页的数据量
    private int MAX_PAGE = 0; //最大page数量
    /**
     * Positions in the first page to mark as selected when it arrives; the first successful
     * getPicData with files applies them once and then clears the list, so later refreshes do not
     * reapply them.
     */
    private ArrayList<Integer> unitSelectedList;
    /**
     * Positions of selected files, restricted to 0 through 7 by selectAll and
     * OnPhotoCheckedChange; unselectAll empties it.
     */
    private ArrayList<Integer> picSelectedList;
    /**
     * Packs the arguments under string keys that onViewCreated reads back, so the keys in both
     * places must match. unitSelectedList may be null; getIntegerArrayList then returns null, and
     * both loaders check for that before using it.
     */
    public static AggregationPicFragment newInstance(int totalCount, int aggregateId, int listPos, ArrayList<Integer> unitSelectedList, String aggreationTime) {
        Bundle bundle = new Bundle();
        bundle.putInt("TOTAL_COUNT", totalCount);
        bundle.putInt("AGGREGATE_ID", aggregateId);
        bundle.putInt("LIST_POSITION", listPos);
        bundle.putString("AGGREATION_TIME", aggreationTime);
        bundle.putIntegerArrayList("UNIT_SELECTED", unitSelectedList);
        AggregationPicFragment aggregationPicFragment = new AggregationPicFragment();
        aggregationPicFragment.setArguments(bundle);
        return aggregationPicFragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment machinery adds the returned root to the
        // container itself.
        binding = FragmentAggregationPictureBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must already be set, as newInstance does; without them getArguments() returns
        // null and these reads throw.
        totalCount = getArguments().getInt("TOTAL_COUNT");
        aggregateId = getArguments().getInt("AGGREGATE_ID");
        listPos = getArguments().getInt("LIST_POSITION");
        aggreationTime = getArguments().getString("AGGREATION_TIME");
        unitSelectedList = getArguments().getIntegerArrayList("UNIT_SELECTED");
        binding.includeTaskBar.fwTaskBar.setVisibility(View.GONE);
        picSelectedList = new ArrayList<>();
        mWindowManager = _mActivity.getWindowManager();
        // The title is replaced only for a non-empty time string; for null or "" the title bar
        // keeps the title from its layout.
        if (!TextUtils.isEmpty(aggreationTime)) {
            binding.titleBar.setTitle(aggreationTime);
        }
        binding.titleBar.setBackListener(v -> _mActivity.onBackPressed());
        binding.swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#3B97F5"), Color.RED, Color.GREEN);
        // Pull-to-refresh resets to page 0 and reloads it. Because getPicData calls setData, the
        // reloaded first page replaces everything, including pages appended by load-more.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            mPageIndex = 0;
            getPicData(mPageIndex);
        });
        binding.swipeRefreshLayout.setEnabled(true);
        // The loading indicator is dismissed in each onNext and onError of getPicData, so every
        // path out of the first request hides it.
        showLoading();
        mGridLayoutManager = new GridLayoutManager(_mActivity, 4);
        mGridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Spacing is 1dp on each axis, converted to pixels for the current screen density.
        binding.pictureRecycleview.addItemDecoration(new SpaceItemDecoration(3, Kits.Dimens.dpToPxInt(_mActivity, 1), Kits.Dimens.dpToPxInt(_mActivity, 1)));
        binding.pictureRecycleview.setLayoutManager(mGridLayoutManager);
        aggregationPicAdapter = new AggregationPicAdapter(_mActivity);
        binding.pictureRecycleview.setAdapter(aggregationPicAdapter);
        binding.pictureRecycleview.useDefLoadMoreView();
        binding.pictureRecycleview.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore(int page) {
                XLog.d(TAG, "onLoadMore:" + page, new Object[0]);
                // isLoadMore stops a second load-more from starting while one is in flight.
                // loadMoreData sets it, and each path's reply or error clears it.
                if (!isLoadMore) {
                    loadMoreData(page);
                }
            }
        });
        // The request runs on the io scheduler and its result is delivered later on the main
        // thread, after this method returns. The item listener set by initListener is therefore in
        // place before any data reaches the adapter.
        getPicData(mPageIndex);
        initListener();
    }

    @Override
    public int getMode() {
        // The adapter's state value; onBackPressedSupport treats state 3 specially.
        return aggregationPicAdapter.getState();
    }

    @Override
    public void switchMode(int mode) {
    }


    @Override
    public void selectAll() {
        // Sets the flag on every file and adds the positions of entries 0 through 7 to
        // picSelectedList. With 20 files, positions 0 to 7 are added and all 20 flags are set. The
        // positions are appended to what the list already holds.
        List<DMFile> dataList = aggregationPicAdapter.getDataSource();
        if (dataList != null && dataList.size() > 0) {
            for (DMFile item : dataList) {
                if (dataList.indexOf(item) <= 7){
                    picSelectedList.add(dataList.indexOf(item));
                }
                item.selected = true;
            }
        }
        // The flags were changed in place on the adapter's own objects, so a full redraw is needed
        // for the grid to show them.
        aggregationPicAdapter.notifyDataSetChanged();
        updateSelect();
    }

    @Override
    public void unselectAll() {
        // Clears every flag and picSelectedList, but only when the adapter holds data; on a null
        // or empty list nothing is changed.
        List<DMFile> dataList = aggregationPicAdapter.getDataSource();
        if (dataList != null && dataList.size() > 0) {
            Iterator<DMFile> iterator = dataList.iterator();
            while (iterator.hasNext()) {
                DMFile item = iterator.next();
                item.selected = false;
            }
            picSelectedList.clear();
            aggregationPicAdapter.notifyDataSetChanged();
        }

        updateSelect();
    }

    private void updateSelect() {
        int select = getSelectedFiles().size();
    }

    @Override
    public void reloadItems() {

    }

    @Override
    public void reloadItemsSilently() {

    }

    @Override
    public List<DMFile> getSelectedFiles() {
        // The adapter works out the selection from the selected flags on its files rather than
        // from picSelectedList.
        return aggregationPicAdapter.getSelectFiles();
    }

    @Override
    public DMFile getCurrentPath() {
        // An aggregation view has no directory, so IFileExplorer callers always get null here.
        return null;
    }

    @Override
    public boolean onBackPressedSupport() {
        // In adapter state 3 the back press is consumed by returning true, so the fragment stays
        // open; in any other state the default back handling runs.
        if (aggregationPicAdapter.getState() == 3) {
            switchMode(1);
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * 设置单个item的点击事件
     */
    private void initListener() {
        aggregationPicAdapter.setOnPhotoItemClickListener(new AggregationPicAdapter.OnPhotoItemClickListener() {
            @Override
            public void OnPhotoItemClick(View v, DMFile dmFile, List<DMFile> dataSource, int position) {
                // The viewer receives only files of the clicked file's type, so the adapter
                // position has to be mapped to an index in that filtered list. With [pic, video,
                // pic, pic] and a click at position 2, files becomes [pic0, pic2, pic3] and index
                // becomes 1.
                if (dmFile.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                    ArrayList<DMFile> files = new ArrayList<>();
                    int index = -1;
                    for (int i = 0; i < dataSource.size(); i++) {
                        DMFile file = dataSource.get(i);
                        if (file.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                            files.add(file);
                            if (i == position)
                                index = files.size() - 1;
                        }
                    }
                    XLog.d(TAG, "index:" + index, new Object[0]);
                    FileOperationHelper.getInstance().openRecentPicture(_mActivity, files, index, false);
                } else if (dmFile.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                    ArrayList<DMFile> files = new ArrayList<>();
                    int index = -1;
                    for (int i = 0, size = dataSource.size(); i < size; i++) {
                        DMFile file = dataSource.get(i);
                        if (file.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                            files.add(file);
                            if (i == position)
                                index = files.size() - 1;
                        }
                    }
                    FileOperationHelper.getInstance().openVideo(_mActivity, files, index);
                }
            }

            @Override
            public void OnPhotoCheckedChange(DMFile dmFile, int position) {
                // The flag is toggled on the adapter's own object, and notifyDataSetChanged
                // redraws the grid so the check mark follows the flag.
                dmFile.selected = !dmFile.selected;
                aggregationPicAdapter.notifyDataSetChanged();
                aggregationPicAdapter.getSelectFiles();
                // Only positions 0 through 7 are tracked. Adds and removes happen only while
                // picSelectedList already holds at least one entry, so checking a file while the
                // list is empty leaves the list empty.
                if (position <= 7){
                    if (picSelectedList.size() > 0){
                        if (dmFile.selected){
                            picSelectedList.add(position);
                        } else{
                            // remove is passed the index found by indexOf, because remove(int)
                            // would treat the position as a list index rather than as the Integer
                            // value to drop.
                            if (picSelectedList.contains(position))
                                picSelectedList.remove(picSelectedList.indexOf(position));
                        }
                    }
                }
                updateSelect();
            }

            @Override
            public void OnPhotoItemLongClick(DMFile dmFile, List<DMFile> dataSource, int position) {
            }
        });
    }

    private void getPicData(int pageIndex) {
        // The check is made on every call, so a refresh uses whichever path the device supports at
        // that moment.
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            // The offset is always 0, so this method serves only page 0; later pages go through
            // loadMoreData with an offset of pageIndex * PAGE_DATA_COUNT.
            HttpServiceApi.getInstance().getFileManagerModule().getFileRecent().getAggregationFiles(
                    DMCSDK.getInstance().getCloudUserInfo().getAk(),
                    DMCSDK.getInstance().getConnectingDevice().getUuid(),
                    DMCSDK.getInstance().getSrcToken(),
                    aggregateId,
                    0,
                    PAGE_DATA_COUNT
            ).flatMap(new Function<FileResponse, ObservableSource<FileResponse>>() {
                @Override
                public ObservableSource<FileResponse> apply(FileResponse fileResponse) {
                    // Each file's path token is turned into a URI here, before observeOn moves
                    // delivery to the main thread. On a non-zero error code the list is passed on
                    // unchanged.
                    if (fileResponse.getError_code() == 0) {
                        for (FileListBean item : fileResponse.getData().getFile_list()) {
                            String realPath = DMNativeAPIs.getInstance().nativeGetUriByToken(item.getPath());
                            item.setUri(realPath);
                        }
                    }
                    return Observable.just(fileResponse);
                }
            }).compose(provider.<FileResponse>bindUntilEvent(Lifecycle.Event.ON_DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FileResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(FileResponse fileResponse) {

                    if (fileResponse.getError_code() == 0) {
                        // MAX_PAGE is the last page index from the total count and PAGE_DATA_COUNT.
                        // For example, 2500 files give 2 and 1000 give 0. With pages
                        // counted from 0, 2500 files take pages 0 to 2. The value only changes on
                        // a zero error code; otherwise the previous value is passed to setPage.
                        MAX_PAGE = (fileResponse.getData().getTotal_count() - 1) / PAGE_DATA_COUNT;
                    }
                    // Tells the list the current page and the last page index, which it uses for
                    // its load-more paging.
                    binding.pictureRecycleview.setPage(pageIndex, MAX_PAGE);
                    binding.swipeRefreshLayout.setRefreshing(false);
                    dismissLoading();
                    if (fileResponse.getData().getFile_list() != null && fileResponse.getData().getFile_list().size() > 0) {
                        List<DMFile> dmFiles = new ArrayList<>();
                        for (FileListBean item : fileResponse.getData().getFile_list()) {
                            DMFile dmFile = new DMFile();
                            dmFile.setName(item.getName());
                            dmFile.setSize(item.getSize());
                            dmFile.setType(item.getFile_type());
                            dmFile.setPath(item.getPath());
                            dmFile.setUri(item.getUri());
                            dmFile.setDuration(item.getDuration());
                            dmFile.setDir(item.is_dir());
                            // The mtime is converted from seconds to milliseconds. The long
                            // literal makes the product a long: 90 seconds gives 90000, and values
                            // above 2,147,483 seconds do not overflow an int.
                            dmFile.setLastModify(item.getMtime() * 1000L);
                            dmFile.mLocation = 1;
                            dmFile.isFavorite = item.isIs_favorites();
                            // Tags each file with the page it came from; loadMoreData tags its
                            // files with their own pageIndex.
                            dmFile.page = 0;
                            dmFiles.add(dmFile);
                        }
                        binding.layoutEmptyContainer.setVisibility(View.GONE);
                        binding.pictureRecycleview.setVisibility(View.VISIBLE);
                        // Each Integer is used as an index into this page's list, so it must be
                        // below the page's size, or get throws IndexOutOfBoundsException. The list
                        // is cleared afterwards so the preselection happens only once.
                        if (unitSelectedList != null && unitSelectedList.size() > 0){
                            for (Integer item :
                                    unitSelectedList) {
                                dmFiles.get(item).setSelected(true);
                            }
                            unitSelectedList.clear();
                        }
                        // Replaces the adapter's whole data set instead of appending to it.
                        aggregationPicAdapter.setData(dmFiles);
                    } else {
                        binding.layoutEmptyContainer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    dismissLoading();
                    binding.swipeRefreshLayout.setRefreshing(false);
                    binding.layoutEmptyContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            // The lambda runs on the io scheduler, so the blocking native call and the MAX_PAGE
            // write happen off the main thread. onNext then reads MAX_PAGE on the main thread.
            Observable.create((ObservableEmitter<DMFilePage> emitter) -> {
                XLog.d(TAG, "DMFilePage aggregateId", aggregateId + "");
                DMFilePage dmFiles = DMNativeAPIs.getInstance().nativeGetAggregationPage(0, PAGE_DATA_COUNT, aggregateId);
                if (dmFiles != null) {
                    XLog.d(TAG, "success", new Object[0]);
                    MAX_PAGE = (dmFiles.getTotalCount() - 1) / PAGE_DATA_COUNT;
                } else {
                    XLog.e(TAG, "null", new Object[0]);
                }
                emitter.onNext(dmFiles);
                emitter.onComplete();
            }).compose(provider.<DMFilePage>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DMFilePage>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(DMFilePage dmFiles) {
                    dismissLoading();
                    binding.pictureRecycleview.setPage(pageIndex, MAX_PAGE);
                    binding.swipeRefreshLayout.setRefreshing(false);

                    // This tests the aggregate's total count, not the size of this page. A
                    // non-null page with a total of 0 shows the empty view.
                    if (dmFiles != null && dmFiles.getTotalCount() > 0) {
                        for (DMFile item : dmFiles.getFiles()) {
                            item.page = 0;
                        }
                        binding.layoutEmptyContainer.setVisibility(View.GONE);
                        binding.pictureRecycleview.setVisibility(View.VISIBLE);
                        if (unitSelectedList != null && unitSelectedList.size() > 0){
                            for (Integer item :
                                    unitSelectedList) {
                                // The same preselection rule as the HTTP path applies, using
                                // indices into the native page's file list.
                                dmFiles.getFiles().get(item).setSelected(true);
                            }
                            unitSelectedList.clear();
                        }
                        aggregationPicAdapter.setData(dmFiles.getFiles());
                    } else {
                        binding.layoutEmptyContainer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    dismissLoading();
                    binding.swipeRefreshLayout.setRefreshing(false);
                    binding.layoutEmptyContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /** Whether no picture is listed yet, so an empty or failed page may show the empty view. */
    private boolean noPicturesShown() {
        // Returns true for a null data source as well as an empty one, so the empty view can
        // appear before the first page has been set.
        return aggregationPicAdapter.getDataSource() == null || aggregationPicAdapter.getDataSource().isEmpty();
    }

    /**
     * isLoadMore is set before either request starts. The offset for page p is p *
     * PAGE_DATA_COUNT, so page 2 starts at 2000.
     */
    private void loadMoreData(int pageIndex) {
        isLoadMore = true;
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            HttpServiceApi.getInstance().getFileManagerModule().getFileRecent().getAggregationFiles(
                    DMCSDK.getInstance().getCloudUserInfo().getAk(),
                    DMCSDK.getInstance().getConnectingDevice().getUuid(),
                    DMCSDK.getInstance().getSrcToken(),
                    aggregateId,
                    pageIndex * PAGE_DATA_COUNT,
                    PAGE_DATA_COUNT
            ).flatMap(new Function<FileResponse, ObservableSource<FileResponse>>() {
                @Override
                public ObservableSource<FileResponse> apply(FileResponse fileResponse) {
                    if (fileResponse.getError_code() == 0) {
                        // Path tokens are resolved to URIs the same way as for the first page,
                        // before delivery moves to the main thread.
                        for (FileListBean item : fileResponse.getData().getFile_list()) {
                            String realPath = DMNativeAPIs.getInstance().nativeGetUriByToken(item.getPath());
                            item.setUri(realPath);
                        }
                    }
                    return Observable.just(fileResponse);
                }
            }).compose(provider.<FileResponse>bindUntilEvent(Lifecycle.Event.ON_DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FileResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(FileResponse fileResponse) {

                    // The flag is cleared first, before any work that could fail, so the next
                    // load-more can start.
                    isLoadMore = false;
                    if (fileResponse.getError_code() == 0) {
                        // The last page index is worked out again from the newest total, in case
                        // the aggregate changed since the previous page.
                        MAX_PAGE = (fileResponse.getData().getTotal_count() - 1) / PAGE_DATA_COUNT;
                    }
                    binding.pictureRecycleview.setPage(pageIndex, MAX_PAGE);
                    binding.swipeRefreshLayout.setRefreshing(false);
                    dismissLoading();
                    if (fileResponse.getData().getFile_list() != null && fileResponse.getData().getFile_list().size() > 0) {
                        List<DMFile> dmFiles = new ArrayList<>();
                        for (FileListBean item : fileResponse.getData().getFile_list()) {
                            DMFile dmFile = new DMFile();
                            dmFile.setName(item.getName());
                            dmFile.setSize(item.getSize());
                            dmFile.setType(item.getFile_type());
                            dmFile.setPath(item.getPath());
                            dmFile.setUri(item.getUri());
                            dmFile.setDuration(item.getDuration());
                            dmFile.setDir(item.is_dir());
                            dmFile.setLastModify(item.getMtime() * 1000L);
                            dmFile.mLocation = 1;
                            dmFile.isFavorite = item.isIs_favorites();
                            dmFile.page = pageIndex;
                            dmFiles.add(dmFile);
                        }
                        binding.layoutEmptyContainer.setVisibility(View.GONE);
                        // Files are appended only when the server reports a positive count for
                        // this page, even if the list itself was non-empty.
                        if (fileResponse.getData().getCount() > 0) {
                            aggregationPicAdapter.addDataToLast(dmFiles);
                        }
                    } else if (noPicturesShown()) {
                        binding.layoutEmptyContainer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    isLoadMore = false;
                    // On failure the list's footer is reset with loadMoreCompleted, because
                    // setPage is only called on success.
                    binding.pictureRecycleview.loadMoreCompleted();
                    if (noPicturesShown()) {
                        binding.layoutEmptyContainer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            Observable.create((ObservableEmitter<DMFilePage> emitter) -> {
                XLog.d(TAG, "DMFilePage aggregateId", aggregateId + "");
                // The offset is pageIndex * PAGE_DATA_COUNT, as in the HTTP path; MAX_PAGE is
                // written here on the io thread.
                DMFilePage dmFiles = DMNativeAPIs.getInstance().nativeGetAggregationPage(pageIndex*PAGE_DATA_COUNT, PAGE_DATA_COUNT, aggregateId);
                if (dmFiles != null) {
                    XLog.d(TAG, "success", new Object[0]);
                    MAX_PAGE = (dmFiles.getTotalCount() - 1) / PAGE_DATA_COUNT;
                } else {
                    XLog.e(TAG, "null", new Object[0]);
                }
                emitter.onNext(dmFiles);
                emitter.onComplete();
            }).compose(provider.<DMFilePage>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DMFilePage>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(DMFilePage dmFiles) {
                    isLoadMore = false;
                    binding.pictureRecycleview.setPage(pageIndex, MAX_PAGE);
                    binding.swipeRefreshLayout.setRefreshing(false);
                    dismissLoading();
                    // The total-count test lets pages that exist through, and the getCount test
                    // below skips appending a page that holds no files.
                    if (dmFiles != null && dmFiles.getTotalCount() > 0) {
                        for (DMFile item : dmFiles.getFiles()) {
                            item.page = pageIndex;
                        }
                        binding.layoutEmptyContainer.setVisibility(View.GONE);
                        if (dmFiles.getCount() > 0) {
                            aggregationPicAdapter.addDataToLast(dmFiles.getFiles());
                        }
                    } else if (noPicturesShown()) {
                        binding.layoutEmptyContainer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Unlike the HTTP path, this error path only logs and resets the footer; it
                    // never shows the empty view.
                    isLoadMore = false;
                    binding.pictureRecycleview.loadMoreCompleted();
                    XLog.e(TAG, "load more error: " + e, new Object[0]);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
