/*
 * Shows a device's photos and videos as a grid grouped by day, with pinned day headers,
 * pull-to-refresh, paged loading on scroll, drag and group selection, and a fast-scroll handle.
 * fillDataToList fetches one page of up to PAGE_FILES files on an io thread. The all-pictures
 * album uses the remote condition-file request, with a cached first page shown first, and other
 * albums use the native directory listing. The files are merged into mFiles, sorted by time, split
 * into per-day PicGroup lists and turned into title and data position tables, which
 * refreshFileListView hands to the adapter on the main thread before it clears isLoading, the flag
 * fillDataToList checks to drop overlapping requests. The scroll listener asks for the next page
 * when the final row appears, and the footer shows loading text or, after the last page, video and
 * photo totals.
 */
package com.elnolix.cloudlibrary.ui.widget;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.ConditionInfo;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.model.DMFilePage;
import com.zenribex.dmcsdk.model.DMFilePageResult;
import com.zenribex.dmcsdk.model.DMSortType;
import com.zenribex.dmcsdk.model.PicFile;
import com.zenribex.dmcsdk.util.FileCacheManager;
import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.PicGroup;
import com.elnolix.cloudlibrary.databinding.LayoutFilePictureRecycleViewWithStickheaderBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.IFileExplorer;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.FileListBean;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.ui.adapter.FilePictureRecycleWithStickyHeaderAdapter;
import com.elnolix.cloudlibrary.ui.widget.dragselect.DragSelectTouchListener;
import com.elnolix.cloudlibrary.ui.widget.dragselect.DragSelectionProcessor;
import com.elnolix.cloudlibrary.ui.widget.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.elnolix.cloudlibrary.ui.widget.pinnedsectionitemdecoration.callback.OnHeaderClickAdapter;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.LoadMoreUIHandler;
import com.elnolix.cloudlibrary.util.Kits;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * Implements IFileExplorer so a host screen can switch modes, select or clear all, collect
 * selected files and reload; mState holds the current mode and the adapter holds the selection set
 * of adapter row indexes.
 */
public class FilePictureRecycleViewWithStickyHeaders extends FrameLayout implements IFileExplorer {
    private LayoutFilePictureRecycleViewWithStickheaderBinding binding;
    private FilePictureRecycleWithStickyHeaderAdapter mPicAdapter;
    private Context mContext;
    private OnPictureViewListener mListener;
    /**
     * Flat list of every loaded file in time order; page 0 clears or replaces it and later pages
     * append to it. Background tasks can swap its reference, so getAllFiles returns whichever list
     * is current at call time.
     */
    private List<DMFile> mFiles=new ArrayList<>();
    /**
     * Album being shown; its name chooses the loading path in fillDataToList and whether the
     * footer shows totals, so it must be set before the first load or footer update.
     */
    private DMFile mAlbumPath;
    /**
     * Current mode from switchMode; it starts at 1, and in mode 3 drag-selection changes are
     * reported to the listener and pull-to-refresh is off.
     */
    private int mState= 1;
    /**
     * 最大页码
     */
    private int MAX_PAGE = 0;
    /**
     * 每页加载数
     */
    private int PAGE_FILES = 1000;
    /**
     * 当前加载到第几页
     */
    private int mPageIndex = 0;
    /**
     * 是否加载更多
     */
    private static boolean isLoadMore = false;
    private HashSet<Integer> pageSet = new HashSet<>();
    /**
     * 头部大类所在的postion位置
     */
    private List titlePosList;
    /**
     * Group index and in-group index (indexInGroupId) of the file last matched by the single-file
     * updateFile; the group index starts at -1 and is only written when a match is found.
     */
    private int updateDataGroupId = -1;
    private int indexInGroupId;
    /**
     * 每个数据在RecyclerView中所属的分组
     */
    private List allDataInRecyclePos;
    /**
     * Grid manager with 4 columns by default, created in initView; setGlmSpanCount changes the
     * column count and setLayoutManager makes titles, header and footer rows span all columns.
     */
    private GridLayoutManager glm = null;
    /**
     * Set at the start of fillDataToList and cleared by refreshFileListView, by stopRefresh or by
     * the error paths; while it is set, further fillDataToList calls return at once.
     */
    private boolean isLoading = false;
    private LoadMoreUIHandler loadMoreUIHandler;
    private CustomLoadMoreFooter loadMoreView;
    private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;
    /**
     * Total file count reported by the native directory listing; the all-pictures path does not
     * write it.
     */
    private long mTotalCount;
    /**
     * Per-day file lists from the last formatPhotos call, indexed by group number; the
     * checked-change callback passes tmp.get(position) to the listener.
     */
    private List<List<DMFile>> tmp;

    enum LayoutManagerType {
        LINEAR, GRID, STAGGERED_GRID
    }

    /**
     * Header and footer views live in the adapter, so span sizes, title lookups and notify
     * positions all add getHeaderCount to data indexes.
     */
    public void addHeaderView(View headerView) {
        mPicAdapter.addHeaderView(headerView);
    }

    public void addFooterView(View footerView) {
        mPicAdapter.addFooterView(footerView);
    }

    public void removeHeaderView(View headerView) {
        mPicAdapter.removeHeaderView(headerView);
    }

    /**
     * Only stores the album; nothing loads until fillDataToList, reloadItems or a pull-to-refresh
     * runs.
     */
    public void setAlbumPath(DMFile path) {
        mAlbumPath = path;
    }

    /**
     * If any footer exists, the view held in the loadMoreView field is removed before the given
     * one is added; initView passes the field's own view, so it ends up added once.
     */
    public void setLoadMoreView(View loadMoreView) {
        if (mPicAdapter.getFooterCount() != 0) {
            mPicAdapter.removeFooterView(this.loadMoreView);
        }
        addFooterView(loadMoreView);
    }

    /**
     * 当前LayoutManager类型
     */
    private LayoutManagerType layoutManagerType;

    /**
     * 最后一个的位置
     */
    private int[] lastScrollPositions;

    /**
     * Used as lastVisible + 2 > itemCount, which holds only when the last visible position is
     * itemCount - 1, the final row: with 50 rows, position 49 triggers (51 > 50) and 48 does not
     * (50 is not greater).
     */
    public static final int LOAD_MORE_ITEM_SLOP = 2;

    /**
     * 获取最后一个可见的ItemPosition
     */
    private int getLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        int lastVisibleItemPosition = -1;

        // The manager type is worked out on the first call and cached, so later managers are
        // treated as the same kind. GridLayoutManager extends LinearLayoutManager, so the grid
        // used here is classed LINEAR, whose branch calls the same findLastVisibleItemPosition;
        // any other manager throws.
        if (layoutManagerType == null) {
            if (layoutManager instanceof LinearLayoutManager) {
                layoutManagerType = LayoutManagerType.LINEAR;
            } else if (layoutManager instanceof GridLayoutManager) {
                layoutManagerType = LayoutManagerType.GRID;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutManagerType = LayoutManagerType.STAGGERED_GRID;
            } else {
                throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutManagerType) {
            case LINEAR:
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case GRID:
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // The span array is allocated once and reused, so it keeps the span count seen on
                // first use.
                if (lastScrollPositions == null) {
                    lastScrollPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastScrollPositions);
                lastVisibleItemPosition = findMax(lastScrollPositions);
                break;
        }
        return lastVisibleItemPosition;
    }

    /**
     * Returns the largest entry, or Integer.MIN_VALUE for an empty array; spans ending at
     * positions 12, 15 and 14 give 15.
     */
    private int findMax(int[] positions) {
        int max = Integer.MIN_VALUE;
        for (int value : positions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    public void setLoadMoreUIHandler(LoadMoreUIHandler loadMoreUIHandler) {
        this.loadMoreUIHandler = loadMoreUIHandler;
    }

    /**
     * Records the loaded page and the last page index, and tells the footer handler more pages
     * remain only when MAX_PAGE is greater than the page index: with MAX_PAGE 2, page 1 reports
     * more and page 2 does not.
     */
    public void setPage(int mPageIndex, int MAX_PAGE) {
        this.mPageIndex = mPageIndex;
        this.MAX_PAGE = MAX_PAGE;
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onLoadFinish(MAX_PAGE > mPageIndex);
        }
    }

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener) {
        this.onRefreshAndLoadMoreListener = onRefreshAndLoadMoreListener;
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller or by later loads
     * are seen on both sides.
     */
    public List<DMFile> getAllFiles() {
        return mFiles;
    }

    /**
     * Callbacks to the host: begin and end bracket a load that shows the loading view, item clicks
     * carry the whole flat file list, checked changes carry that day's file list, and group and
     * drag callbacks report selection changes.
     */
    public interface OnPictureViewListener{

        void begin();
        void end();
        /**
         * item点击事件
         */
        void onItemClick(DMFile file, int position, int pos, List<DMFile> items);
        /**
         * 长按Item事件
         */
        void onItemLongClick(DMFile file, int position, int pos, int recycleViewPos);
        /**
         * view 选中或者取消
         */
        void onItemChecked(DMFile file, int position, int pos, List<DMFile> items);
        void onGroupChecked(PicGroup file);
        void onDragSelectChange();
    }

    public FilePictureRecycleViewWithStickyHeaders(Context context) {
        this(context,null);
    }

    public FilePictureRecycleViewWithStickyHeaders(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    /**
     * Both position tables must exist before initView wires the adapter; glm is created inside
     * initView.
     */
    public FilePictureRecycleViewWithStickyHeaders(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        titlePosList=new ArrayList<Integer>();
        allDataInRecyclePos=new ArrayList<Integer>();
        glm=null;
        initView();
    }

    public void setPictureViewListener(OnPictureViewListener listener) {
        mListener = listener;
    }

    public RecyclerView getPicView() {
        return binding.stickyHeaderRcv;
    }

    public FilePictureRecycleWithStickyHeaderAdapter getPicAdapter() {
        return mPicAdapter;
    }


    public SwipeRefreshLayout getRefreshLayout() {
        return binding.swipeRefreshLayout;
    }


    /**
     * Keeps the adapter's item size equal to the grid's column count; it relies on glm, which
     * initView creates during construction.
     */
    public void setGlmSpanCount(int num){
        mPicAdapter.setItemSize(num);
        glm.setSpanCount(num);
    }


    private PinnedHeaderItemDecoration mHeaderItemDecoration;
    private DragSelectTouchListener mDragSelectTouchListener;
    private DragSelectionProcessor mDragSelectionProcessor;
    private DragSelectionProcessor.Mode mMode = DragSelectionProcessor.Mode.FirstItemDependentToggleAndUndo;


    /**
     * Builds the view tree once: inflates the layout into this frame, creates the adapter and
     * footer, wires click, drag-select, pinned-header, refresh and scroll listeners, and installs
     * the default load-more listener and footer handler. The adapter must exist before
     * setLoadMoreView, which asks it for the footer count.
     */
    private void initView() {
        binding  = LayoutFilePictureRecycleViewWithStickheaderBinding.inflate(LayoutInflater.from(mContext),this,true);
        loadMoreView=new CustomLoadMoreFooter(mContext);
        mPicAdapter=new FilePictureRecycleWithStickyHeaderAdapter(mContext);
        mPicAdapter.setOnPhotoItemClickListener(new FilePictureRecycleWithStickyHeaderAdapter.OnPhotoItemClickListener() {
            @Override
            public void OnPhotoItemClick(DMFile file, int position, int pos) {
                // Item clicks pass the whole flat file list so the host can move through all
                // loaded files.
                if(mListener!=null && mFiles!=null)
                    mListener.onItemClick(file,position,pos,mFiles);
            }

            @Override
            public void OnPhotoGroupSelectedChange(boolean value, PicGroup photoGroup) {
                if(mListener!=null)
                    mListener.onGroupChecked(photoGroup);
            }

            @Override
            public void OnPhotoCheckedChange(DMFile file, int position, int pos, int recycleViewPos) {
                // The toggle is keyed by adapter row index, the same key drag selection and
                // selectAll put in the selection set.
                if(mListener!=null) {
                    HashSet<Integer> selected=mPicAdapter.getSelections();
                    if(selected.contains(recycleViewPos))
                        selected.remove(recycleViewPos);
                    else
                        selected.add(recycleViewPos);
                    // position indexes tmp, so it is the group number and tmp.get(position) is
                    // that day's file list in the order formatPhotos built it.
                    mListener.onItemChecked(file,position,pos,tmp.get(position));
                    // The data-position table maps each row to its group number, so
                    // indexOf(position) finds the group's title row; with groups of 3, 5 and 2
                    // files, group 1 first appears at index 4, and adding the header count gives
                    // the adapter row whose title is redrawn.
                    int refreshPos = mPicAdapter.getmGroupDataPos().indexOf(position)+mPicAdapter.getHeaderCount();
                    mPicAdapter.notifyItemChanged(refreshPos);
                }
            }

            @Override
            public void OnPhotoItemLongClick(DMFile file, int position, int pos, int recycleViewPos) {
                if(mListener!=null) {
                    mListener.onItemLongClick(file,position,pos,recycleViewPos);
                    // A long press also starts drag selection at the pressed adapter row, but only
                    // when a listener is set.
                    mDragSelectTouchListener.startDragSelection(recycleViewPos,true);
                }
            }
        });
        // Drag selection reads and writes the adapter's selection set by row index, and mMode is
        // passed through to the processor.
        mDragSelectionProcessor = new DragSelectionProcessor(new DragSelectionProcessor.ISelectionHandler() {
            @Override
            public HashSet<Integer> getSelection() {
                return mPicAdapter.getSelections();
            }

            @Override
            public boolean isSelected(int index) {
                return mPicAdapter.getSelections().contains(index);
            }

            @Override
            public void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnStart) {
                // Negative indexes from the drag helper are dropped, so selectRange only receives
                // non-negative ranges.
                if(start<0 || end <0) return;
                mPicAdapter.selectRange(start, end, isSelected);
                // Only in mode 3 is the listener told about drag changes.
                if(mState== 3 && mListener!=null)
                    mListener.onDragSelectChange();
            }
        }).withMode(mMode);
        mDragSelectTouchListener = new DragSelectTouchListener().withSelectListener(this,mDragSelectionProcessor);
        binding.stickyHeaderRcv.addOnItemTouchListener(mDragSelectTouchListener);
        // Adds cell spacing through SpaceItemDecoration, with both gaps set to 1 dp converted to
        // pixels.
        binding.stickyHeaderRcv.addItemDecoration(new SpaceItemDecoration(3, Kits.Dimens.dpToPxInt(mContext,1f),Kits.Dimens.dpToPxInt(mContext,1f)));

        binding.swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#3B97F5"),
                Color.RED,
                Color.GREEN);
        // Pull-to-refresh restarts from page 0, which clears mFiles and shows the loading view.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            mPageIndex = 0;
            fillDataToList(true, 0);
        });
        binding.swipeRefreshLayout.setEnabled(true);
        // Four columns until setGlmSpanCount changes them.
        glm=new GridLayoutManager(mContext,4);
        binding.stickyHeaderRcv.setLayoutManager(glm);
        OnHeaderClickAdapter stickyHeaderClickListener = new OnHeaderClickAdapter() {
            @Override
            public void onHeaderClick(View view, int id, int headerPos){
                if(id == R.id.iv_calendar){

                }else if(id == R.id.iv_line_choose_group){
                    ImageView checkBox = (ImageView) view;
                    mPicAdapter.stickyGroupClick(checkBox,headerPos);
                    binding.stickyHeaderRcv.invalidateItemDecorations();
                }
            }
         };
        // Only the two listed view ids inside the pinned header react to clicks.
        mHeaderItemDecoration = new PinnedHeaderItemDecoration.Builder(10000)
                .setClickIds(R.id.iv_line_choose_group, R.id.iv_calendar)
                .disableHeaderClick(false)
                .setHeaderClickListener(stickyHeaderClickListener).create();
        binding.stickyHeaderRcv.addItemDecoration(mHeaderItemDecoration);
        binding.stickyHeaderRcv.setAdapter(mPicAdapter);
        binding.stickyHeaderRcv.addOnScrollListener(processMoreListener);

        // Change animations are off so notifyItemChanged on a cell or title updates it without a
        // cross-fade.
        binding.stickyHeaderRcv.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) binding.stickyHeaderRcv.getItemAnimator()).setSupportsChangeAnimations(false);

        // Default load-more listener: it loads the requested page without the loading view unless
        // the load-more flag is set; the scroll listener clears that flag just before calling it.
        setOnRefreshAndLoadMoreListener(new OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore(int currentPage) {
                XLog.p("ALL_PIC onLoadMore:" + currentPage);
                XLog.p("ALL_PIC onLoadMore max:" + MAX_PAGE);
                XLog.p("ALL_PIC isLoadMore:" + isLoadMore);
                if (!isLoadMore) {
                    fillDataToList(false, currentPage);
                }
            }
        });
        setLoadMoreView(loadMoreView);
        setLoadMoreUIHandler(new LoadMoreUIHandler() {

            @Override
            public void onLoading() {
                loadMoreView.setVisibility(VISIBLE);
                loadMoreView.tvMsg.setText(R.string.DM_Remind_Loading);
                loadMoreView.progressBar.setVisibility(VISIBLE);
            }

            @Override
            public void onLoadFinish(boolean hasMore) {
                // After the last page the footer shows counts of video and non-video files in
                // mFiles, except for the GROUP_PIC and CANDIDATE_PIC albums, where it is hidden;
                // while more pages remain it stays hidden. mAlbumPath must be non-null here.
                if (!hasMore) {
                    loadMoreView.setVisibility(VISIBLE);
                    loadMoreView.progressBar.setVisibility(GONE);
                    if (mFiles != null && !(mAlbumPath.getName().equals("GROUP_PIC")||mAlbumPath.getName().equals("CANDIDATE_PIC"))) {
                        int size = mFiles.size();
                        int videosSize = 0;
                        int picsSize = 0;
                        for (int i = 0; i < size; i++) {
                            // Every file whose type is not the video category counts as a photo,
                            // so with 7 videos and 993 other files the footer reads the video
                            // total of 7, then the photo total of 993.
                            if (mFiles.get(i).mType == DMFileCategoryType.E_VIDEO_CATEGORY ) {
                                videosSize++;
                            } else {
                                picsSize++;
                            }
                        }
                        String videosStr = String.format(mContext.getString(R.string.DM_Tips_Paging_Total_Video), String.valueOf(videosSize));
                        String picStr = String.format(mContext.getString(R.string.DM_Tips_Paging_Total_Photo), String.valueOf(picsSize));
                        String statisticsStr = videosStr+ " ，" +picStr;
                        loadMoreView.tvMsg.setText(statisticsStr);
                    } else {
                        loadMoreView.setVisibility(GONE);
                    }
                } else {
                    loadMoreView.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Updates the footer for the current page and MAX_PAGE and clears the load-more flag.
     */
    public void loadMoreCompleted() {
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onLoadFinish(MAX_PAGE > mPageIndex);
        }
        isLoadMore = false;
    }

    /**
     * 异步加载数据放入list中，分页加载
     *
     * @param showLoadingView 是否显示加载动画
     */
    public void fillDataToList(boolean showLoadingView, final int pageIndex) {
        // Calls made while a load is pending are dropped; the flag is only cleared on the main
        // thread once the result is shown or a failure is handled, or by stopRefresh.
        if(isLoading) return;
        isLoading = true;
        // The class-wide lock only covers setting up the request; the work itself runs later on io
        // threads, which lock on this instance instead.
        synchronized (FilePictureRecycleViewWithStickyHeaders.class) {
            System.out.println("aaa showLoadingView:" + showLoadingView);
            // The loading view and spinner appear only when requested and a listener is set;
            // load-more calls pass false.
            if(showLoadingView  && mListener != null) {
                mListener.begin();

                binding.swipeRefreshLayout.setRefreshing(true);
            }
            // Page 0 starts over, so the previously loaded files are dropped before anything is
            // fetched.
            if (pageIndex == 0) {
                mFiles.clear();
            }
            mPageIndex = pageIndex;
            // stopRefresh disposes and nulls the container, so it is recreated here before new
            // subscriptions are added.
            if (compositeDisposable == null) {
                compositeDisposable = new CompositeDisposable();
            }
            // The all-pictures album is fetched through the remote condition-file request; every
            // other album uses the native directory listing below.
            if (mAlbumPath.mName.equals("ALL_PIC")) {
                ConditionInfo conditionInfo = new ConditionInfo();
                // 设备支持相册包含视频时同时请求照片和视频，否则只请求照片
                if (DeviceSupportFetcher.isSupportAlbumContainVideo()) {
                    conditionInfo.setType(3);
                } else {
                    conditionInfo.setType(2);
                }
                conditionInfo.setSortType(DMSortType.TIME_DES.ordinal());
                // The offset is the page times the page size, so page 2 asks for files 2000 to
                // 2999, newest first.
                conditionInfo.setOffset(PAGE_FILES * pageIndex);
                conditionInfo.setCount(PAGE_FILES);
                conditionInfo.setDuration(0);
                conditionInfo.setDate("");
                // For page 0 a cached response under the same type key is read first and then the
                // network request follows; later pages go straight to the network.
                if (pageIndex == 0) {
                    final boolean[] isHadCache = {false};
                    FileCacheManager.getFileCache("get_condition_list", "ALBUM&" + conditionInfo.getType(),
                                    FileResponse.class)
                            .flatMap(new Function<FileResponse, ObservableSource<FileResponse>>() {
                                @Override
                                public ObservableSource<FileResponse> apply(FileResponse fileResponse) {
                                    // A non-empty cached list is rendered at once through
                                    // formatHttpDataToDMFile with page 0, which replaces mFiles,
                                    // so the grid shows cached files while the live request runs.
                                    if (fileResponse != null && fileResponse.getError_code() == 0 && fileResponse.getData().getFile_list().size() > 0) {
                                        isHadCache[0] = true;
                                        formatHttpDataToDMFile(fileResponse.getData().getFile_list(), pageIndex);
                                    }
                                    // Each cached value is followed by the live request, and only
                                    // the live response reaches the observer below.
                                    return HttpServiceApi.getInstance().getFileManagerModule().getFileAdvance()
                                            .getConditionFiles(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid()
                                                    , DMCSDK.getInstance().getSrcToken(), conditionInfo);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<FileResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    compositeDisposable.add(d);
                                }

                                @Override
                                public void onNext(final FileResponse fileResponse) {
                                    if (fileResponse != null && fileResponse.getError_code() == 0) {
                                        // A good response is cached under the same key for the
                                        // next page-0 load, and mFiles is cleared so the response
                                        // replaces any cached files instead of adding to them.
                                        FileCacheManager.addFileCache("get_condition_list", "ALBUM&" + conditionInfo.getType(), fileResponse);
                                        synchronized (FilePictureRecycleViewWithStickyHeaders.this) {
                                            mFiles.clear();
                                        }
                                        // MAX_PAGE is the last zero-based page: 2500 files give
                                        // 2499 / 1000 = 2 (pages 0, 1, 2), 1000 files give 0, and
                                        // 0 files give -1 / 1000, which Java truncates to 0.
                                        MAX_PAGE = (fileResponse.getData().getTotal_count() - 1) / PAGE_FILES;
                                        formatHttpDataToDMFile(fileResponse.getData().getFile_list(), pageIndex);
                                    } else {
                                        // A response with an error code ends the load here,
                                        // because formatHttpDataToDMFile, which would clear
                                        // isLoading through refreshFileListView, is not reached.
                                        binding.swipeRefreshLayout.setRefreshing(false);
                                        isLoading = false;
                                        if (mListener != null) {
                                            mListener.end();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    binding.swipeRefreshLayout.setRefreshing(false);
                                    isLoading = false;
                                    if (mListener != null) {
                                        mListener.end();
                                    }
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } else {
                    HttpServiceApi.getInstance().getFileManagerModule().getFileAdvance()
                            .getConditionFiles(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid()
                                    , DMCSDK.getInstance().getSrcToken(), conditionInfo)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<FileResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    compositeDisposable.add(d);
                                }

                                @Override
                                public void onNext(FileResponse fileResponse) {
                                    // Later pages leave mFiles as it is and let
                                    // formatHttpDataToDMFile append to it.
                                    if (fileResponse != null && fileResponse.getError_code() == 0) {
                                        MAX_PAGE = (fileResponse.getData().getTotal_count() - 1) / PAGE_FILES;
                                        formatHttpDataToDMFile(fileResponse.getData().getFile_list(), pageIndex);
                                    } else {
                                        binding.swipeRefreshLayout.setRefreshing(false);
                                        isLoading = false;
                                        if (mListener != null) {
                                            mListener.end();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    binding.swipeRefreshLayout.setRefreshing(false);
                                    isLoading = false;
                                    if (mListener != null) {
                                        mListener.end();
                                    }
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            } else {
                // Runs on an io thread: lists one page of the album directory through the native
                // API, appends it to mFiles, re-sorts by time and rebuilds the day groups and both
                // position tables before the main thread sees them.
                Observable.create((ObservableEmitter<List<PicGroup>> e) -> {
                    DMFilePageResult result = DMNativeAPIs.getInstance().
                            nativeGetFileListInDirByType(
                                    3,
                                    mAlbumPath,
                                    pageIndex * PAGE_FILES,
                                    PAGE_FILES,
                                    DMSortType.TIME_DES.ordinal());
                    List<PicGroup> photos = null;
                    // When the call fails or gives no result, photos stays null and the tables are
                    // not rebuilt.
                    if (result != null && result.getErrorCode() == 0) {
                        DMFilePage filePage = result.getFilePage();
                        // An empty page leaves mFiles unchanged but still regroups it, so earlier
                        // pages stay on screen.
                        if (filePage.getFiles() != null && filePage.getFiles().size() > 0) {
                            mTotalCount = filePage.getTotalCount();
                            // Files are appended, so later pages add to earlier ones and page 0
                            // relies on the clear made before the request.
                            if (mFiles != null) {
                                mFiles.addAll(filePage.getFiles());
                            } else {
                                mFiles = filePage.getFiles();
                            }
                            XLog.p("mFiles size:" + mFiles.size());
                            // Re-sorting after each append keeps same-day files next to each
                            // other, which the grouping in formatPhotos depends on.
                            FileOperationHelper.getInstance().sortFileListByTime(mFiles);
                        }
                        photos = formatPhotos(mFiles);
                        sortPhotoByName(photos);
                        calculateTitlePos(photos);
                        saveAllDataPosInRecycleView(photos);
                        MAX_PAGE = (filePage.getTotalCount() - 1) / PAGE_FILES;
                        XLog.p("mFiles MAX_PAGE:" + MAX_PAGE);
                    }
                    e.onNext(photos);
                    e.onComplete();
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<PicGroup>>() {

                            @Override
                            public void onSubscribe(Disposable d) {
                                compositeDisposable.add(d);

                            }

                            @Override
                            public void onNext(List<PicGroup> photos) {
                                // Records the page and updates the footer before the list is
                                // redrawn; refreshFileListView then clears isLoading.
                                setPage(pageIndex, MAX_PAGE);
                                System.out.println("ALL_PIC onLoadMore current:" + pageIndex);
                                binding.swipeRefreshLayout.setRefreshing(false);
                                if (photos != null) {
                                    refreshFileListView(photos);
                                } else {
                                    refreshFileListView(new ArrayList<PicGroup>());
                                }
                                // Clears the static load-more flag, which is shared by every
                                // instance of this view.
                                setLoadMore(false);
                                if (mListener != null)
                                    mListener.end();
                            }

                            @Override
                            public void onError(Throwable e) {
                                binding.swipeRefreshLayout.setRefreshing(false);
                                isLoading = false;
                                if (mListener != null) {
                                    mListener.end();
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        }
    }

    /**
     * Holds the load subscriptions so stopRefresh can cancel them together; stopRefresh sets it to
     * null and fillDataToList recreates it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Cancels pending loads and resets the loading flag and spinner so the next fillDataToList
     * call is not dropped.
     */
    public void stopRefresh() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
        isLoading = false;
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Converts one page of remote entries to DMFile objects on an io thread, merges them into
     * mFiles by page, then groups by day and rebuilds the title and data position tables before
     * redrawing the grid on the main thread.
     */
    private void formatHttpDataToDMFile(final List<FileListBean> httpFileList, final int pageIndex) {
        Observable.create((ObservableEmitter<List<PicGroup>> e) -> {
            List<DMFile> dmFileList = new ArrayList<DMFile>();
            if (httpFileList != null && httpFileList.size() > 0) {
                for (FileListBean fileListBean : httpFileList) {
                    String uri = DMNativeAPIs.getInstance()
                            .nativeGetUriByToken(fileListBean.getPath());

                    // The remote mtime is in seconds and DMFile takes milliseconds, so a value of
                    // 60 becomes 60000.
                    DMFile file = new DMFile(fileListBean.getName(), fileListBean.getPath(), fileListBean.is_dir(), fileListBean.getSize(), fileListBean.getMtime() * 1000L);
                    file.setUri(uri);
                    // Any non-zero lp_value marks a live photo.
                    file.setLivePhoto((fileListBean.getLp_value() != 0));
                    file.isFavorite = fileListBean.isIs_favorites();
                    file.mLocation = 1;
                    file.setType(fileListBean.getFile_type());
                    dmFileList.add(file);
                }
            }

            List<DMFile> photosInit = new ArrayList<>();
            synchronized (FilePictureRecycleViewWithStickyHeaders.this) {
                // Later pages append when files are already loaded; page 0, or any page arriving
                // while mFiles is empty, replaces the list with this page.
                if (pageIndex > 0 && mFiles != null && mFiles.size() > 0) {
                    mFiles.addAll(dmFileList);
                } else {
                    mFiles = dmFileList;
                }
                XLog.p("ALL_PIC mFiles size:" + mFiles.size());
                FileOperationHelper.getInstance().sortFileListByTime(mFiles);

                // The sorted list is copied under the lock so the grouping below works on a
                // snapshot while other tasks may change mFiles.
                photosInit.addAll(mFiles);
            }
            List<PicGroup> photos = formatPhotos(photosInit);
            Log.e("photos", "ALL_PIC photos : " + photos.size());
            sortPhotoByName(photos);
            // Title and data positions are computed from the same sorted groups that go to the
            // adapter, so title rows and span sizes line up with the drawn data.
            calculateTitlePos(photos);
            saveAllDataPosInRecycleView(photos);
            e.onNext(photos);
            e.onComplete();

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<PicGroup>>() {

            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(List<PicGroup> photos) {
                setPage(pageIndex, MAX_PAGE);
                System.out.println("ALL_PIC onLoadMore current:" + pageIndex);
                binding.swipeRefreshLayout.setRefreshing(false);
                if (photos != null) {
                    refreshFileListView(photos);
                } else {
                    refreshFileListView(new ArrayList<PicGroup>());
                }
                setLoadMore(false);
                if (mListener != null) {
                    mListener.end();
                }
            }

            @Override
            public void onError(Throwable e) {
                binding.swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                if (mListener != null) {
                    mListener.end();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 获取照片总数
     */
    public long getTotalCount() {
        // Only the native directory listing writes this value; it stays 0 until such a listing
        // succeeds with files.
        return mTotalCount;
    }

    /**
     * 将图片按时间分组
     */
    private List<PicGroup> formatPhotos(List<DMFile> photos) {
        // Splits a time-sorted list into runs of files from the same day, starting a new group
        // whenever a file's day differs from the current group's; files of days A, A, B, A give
        // three groups [A, A], [B], [A]. A null or empty list gives no groups, and each group
        // becomes one PicGroup.
        synchronized (FilePictureRecycleViewWithStickyHeaders.this) {
            List<List<DMFile>> group = new ArrayList<>();
            List<DMFile> items = null;
            if (photos != null) {
                long lastModify = -1;

                for (DMFile file : photos) {
                    long modify = file.mLastModify;

                    // The first file seeds the day being grouped.
                    if (lastModify == -1) {
                        lastModify = modify;
                    }
                    if (items == null) {
                        items = new ArrayList<>();
                        group.add(items);
                    }
                    // The comparison is with lastModify, the day of the current group's first
                    // file, which only moves when a new group starts.
                    if (Kits.Date.isSameDay(modify, lastModify)) {
                        items.add(file);
                    } else {
                        if (items != null) {
                            items = new ArrayList<>();
                            group.add(items);
                        }
                        items.add(file);
                        lastModify = modify;
                    }
                }
            }
            // tmp keeps the per-day lists in the order built here, indexed by group number.
            tmp = group;
            return getPicsUnitList(group);
        }
    }

    /**
     * Wraps each day list in a PicGroup, passing its index in the grouping as the id; addSameUnit
     * skips empty lists.
     */
    private List<PicGroup> getPicsUnitList(List<List<DMFile>> group) {
        List<PicGroup> photoGroups = new ArrayList<>();
        for (int i = 0; i < group.size(); i++) {
            addSameUnit(i, photoGroups, group.get(i));
        }
        return photoGroups;
    }

    private void addSameUnit(int i, List<PicGroup> photoGroups, List<DMFile> photos) {
        if (photos.size() > 0) {
            photoGroups.addAll(buildUnits(i, photos));
        }
    }

    /**
     * Builds one PicGroup for a day: both ids are the group index and the date label comes from
     * the first file, so photos must not be empty.
     */
    private List<PicGroup> buildUnits(int unitGroupId, List<DMFile> photos) {
        List<PicGroup> photoList = new ArrayList<>();
        PicGroup photoUnit = new PicGroup();
        photoUnit.unitGroupId = unitGroupId;
        photoUnit.unitId = unitGroupId;
        photoUnit.list = photos;
        photoUnit.date = FileOperationHelper.getInstance().formatPicDate(mContext, photos.get(0).mLastModify);
        photoList.add(photoUnit);
        return photoList;
    }

    /**
     * 对图片分组排序
     */
    private void sortPhotoByName(List<PicGroup> photo) {
        Collections.sort(photo, PhotoComparator);
    }

    /**
     * 按PicGroup自身顺序比较，null排在前面
     */
    private Comparator<PicGroup> PhotoComparator = (o1, o2) -> {
        if (o1 != null && o2 != null) {
            return o1.compareTo(o2);
        } else if (o1 == null) {
            return -1;
        }
        return 1;
    };

    /**
     * 计算大类在RecyclerView中的位置
     */
    private void calculateTitlePos(List<PicGroup> photos) {
        // Each group takes one title row plus one row per file, so a title's position is the
        // previous title's position plus the previous group's size plus 1; groups of 3, 5 and 2
        // files give [0, 4, 10]. The i == 1 case is the same formula with a first entry of 0, and
        // an empty group list still yields [0].
        titlePosList.clear();

        titlePosList.add(0);
        for(int i = 1; i< photos.size(); i++) {
            if(i==1) {
                titlePosList.add(photos.get(i-1).list.size()+1);
            }else {
                titlePosList.add((int)titlePosList.get(i-1)+photos.get(i-1).list.size()+1);
            }
        }
    }
    /**
     * 保存所有数据在RecyclerView中的位置
     */
    private void saveAllDataPosInRecycleView(List<PicGroup> photos) {
        // Adds the group index once for the title row and once per file, giving one entry per data
        // row; groups of 3, 5 and 2 give 0 four times, 1 six times and 2 three times, 13 entries
        // matching title positions [0, 4, 10].
        allDataInRecyclePos.clear();
        for(int i = 0; i < photos.size(); i++) {
            allDataInRecyclePos.add(i);
            for(int j = 0; j < photos.get(i).list.size(); j++) {
                allDataInRecyclePos.add(i);
            }
        }

    }

    /**
     * 刷新列表视图
     *
     */
    private void refreshFileListView(List<PicGroup> photos) {

        // Hands the position tables, groups and flat list to the adapter before notifying it, so
        // the adapter draws with tables from the same grouping; it then resets the span lookup,
        // rebinds fast scroll, toggles the empty view and clears isLoading.
        binding.swipeRefreshLayout.setRefreshing(false);

        mPicAdapter.setmGroupTitlePos(titlePosList);
        mPicAdapter.setmGroupDataPos(allDataInRecyclePos);
        mPicAdapter.setData(photos);
        mPicAdapter.setAllDataResour(mFiles);


        setLayoutManager();

        mPicAdapter.notifyData();


        setQuickScroll();
        // An empty group list swaps the grid for the empty view.
        if(photos == null || photos.size() == 0) {
            binding.emptyRl.setVisibility(VISIBLE);
            binding.stickyHeaderRcv.setVisibility(GONE);
        }else{
            binding.emptyRl.setVisibility(GONE);
            binding.stickyHeaderRcv.setVisibility(VISIBLE);
        }

        // Clearing isLoading last lets the next page load start only after this one is on screen.
        isLoading = false;
    }

    private void setLayoutManager(){
        Log.i("GridLayoutManager","setGlmSpanCount in filepicRcycle");
        // 头尾和分组标题占满一行
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header and footer rows and group titles fill the whole row, while file cells
                // take one column; with one header, 20 rows and one footer, rows 0 and 19 are full
                // width and row 5 is full width only if data index 4 is a title.
                if(position < mPicAdapter.getHeaderCount() || position >= mPicAdapter.getItemCount()-mPicAdapter.getFooterCount()) {
                    return glm.getSpanCount();
                }
                return mPicAdapter.isGroupTitlePos(position-mPicAdapter.getHeaderCount()) ? glm.getSpanCount() : 1;
            }
        });
    }
    public void notifyDataSetChanged(){
        mPicAdapter.notifyData();
    }
    public void notifyItemRangeChange(){
        mPicAdapter.notifyRangeData();
    }
    /**
     * Recomputes both position tables from the given groups and gives them to the adapter without
     * redrawing; callers notify afterwards.
     */
    private void resetAllDataPos(List<PicGroup> photos) {
        calculateTitlePos(photos);
        saveAllDataPosInRecycleView(photos);
        mPicAdapter.setmGroupTitlePos(titlePosList);
        mPicAdapter.setmGroupDataPos(allDataInRecyclePos);
    }

    /**
     * Swaps one file in place on an io thread without regrouping: the file is replaced in mFiles
     * and in each adapter group holding it, and on the main thread only its cell is refreshed. If
     * oldFile is not in mFiles, the whole list is redrawn from the adapter's data 300 ms later.
     */
    public void updateFile(DMFile oldFile, DMFile newFile) {
        if (mPicAdapter == null || mFiles == null) {
            return;
        }
        Observable.create((ObservableEmitter<List<PicGroup>> e) -> {
            List<PicGroup> photos = mPicAdapter.getDataSource();
            // indexOf uses DMFile equality, so the old instance must compare equal to the one held
            // in mFiles.
            int position = mFiles.indexOf(oldFile);
            if (position != -1 && position < mFiles.size()) {
                mFiles.set(position, newFile);
                // Groups are only searched when the first group has files; when several groups
                // hold the file, the last one sets the recorded group and index.
                if ((photos != null && photos.size() > 0) && photos.get(0).list.size() > 0) {
                    for (PicGroup photogroup : photos) {
                        if (photogroup.list.contains(oldFile)) {
                            int indexInGroup = photogroup.list.indexOf(oldFile);
                            photogroup.list.set(indexInGroup, newFile);
                            indexInGroupId = indexInGroup;
                            updateDataGroupId = photos.indexOf(photogroup);
                        }
                    }
                }
                e.onNext(photos);
            } else {
                e.onNext(new ArrayList<>());
            }
            e.onComplete();

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PicGroup>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<PicGroup> photos) {
                        if (photos != null && photos.size() > 0) {
                            resetAllDataPos(photos);
                            if (updateDataGroupId != -1) {
                                // The cell sits after its group's title: a file at index 2 in the
                                // group whose title is at row 4 gives 4 + 2 + 1 = 7, plus the
                                // header count.
                                mPicAdapter.notifyItemChanged(
                                        (int) titlePosList.get(updateDataGroupId) + indexInGroupId + 1 + mPicAdapter.getHeaderCount());
                            }
                        } else {
                            // The redraw is posted to the main handler and rebuilds the view from
                            // the adapter's current groups.
                            CloudSdk.getInstance().getMainHandler().postDelayed(() ->
                                            refreshFileListView(mPicAdapter.getDataSource())
                                    , 300);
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
     * Replaces each oldFiles[i] found in mFiles with newFiles[i], so newFiles must be at least as
     * long as oldFiles; files not found are skipped, then everything is regrouped and redrawn.
     */
    public void updateFile(final List<DMFile> oldFiles, final List<DMFile> newFiles) {
        if (mPicAdapter == null || mFiles == null) {
            return;
        }
        Observable.create((ObservableEmitter<List<PicGroup>> e) -> {
            for (int i = 0; i < oldFiles.size(); i++) {
                DMFile oldFile = oldFiles.get(i);
                int position = mFiles.indexOf(oldFile);
                if (position != -1) {
                    mFiles.set(position, newFiles.get(i));
                }
            }
            // formatPhotos also refreshes tmp, and resetAllDataPos in onNext rebuilds the tables
            // from these groups before the redraw.
            List<PicGroup> photos = formatPhotos(mFiles);
            sortPhotoByName(photos);

            e.onNext(photos);
            e.onComplete();

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PicGroup>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<PicGroup> photos) {
                        if (photos != null) {
                            resetAllDataPos(photos);
                            refreshFileListView(photos);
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
     * Re-initialises the fast-scroll handle against the grid and adapter after each refresh and
     * starts with the handle hidden.
     */
    private void setQuickScroll() {
        binding.quickscroll.setIndicatorHandleWidthValue(32);
        binding.quickscroll.setIndicatorHandleHeightValue(36);
        binding.quickscroll.setLayoutWidthValue(80);
        binding.quickscroll.init(3,
                mContext,
                binding.stickyHeaderRcv,
                mPicAdapter,
                mPicAdapter,
                1);
        binding.quickscroll.setSize(0, 0);
        binding.quickscroll.setHandleHiddenFirst();
    }

    /**
     * Queries the device media store for external images, most recently modified first, and turns
     * the rows into PicFile objects.
     */
    private List<PicFile> getPictrueFiles(Context context) {

        Cursor item =
                context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                        MediaStore.Images.Media.DATE_MODIFIED
                                + " desc");

        return readPictrueCursor(item);
    }

    private List<PicFile> readPictrueCursor(Cursor item) {
        List<PicFile> files = new ArrayList<>();

        // moveToFirst returns false for an empty result, so an empty or null cursor gives an empty
        // list.
        if (null != item && item.moveToFirst()) {
            int idColIndx = item.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            int dataColIndx = item.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            do {
                String name = item.getString(idColIndx);
                String data = item.getString(dataColIndx);
                if (name == null || data == null) {
                    // continue inside do-while jumps to the while test, so rows with a missing
                    // name or path are skipped and the cursor still advances.
                    continue;
                }
                // When the display name equals the full path, the part after the last slash is
                // used, so a name equal to its path a/b/c.jpg becomes c.jpg.
                if (name.equals(data)) {
                    name = data.substring(data.lastIndexOf("/") + 1);
                }
                long parent = item.getLong(item.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));

                File file = new File(data);
                long size = file.length();

                // File.length is 0 for a missing file, so files of 1024 bytes or less, missing
                // ones included, are left out.
                if (size > 1024) {
                    PicFile picfile = new PicFile(name, data, file.isDirectory(), size, file.lastModified());
                    picfile.setParentID(parent);
                    files.add(picfile);
                }
            } while (item.moveToNext());
        }
        // The cursor is closed on every path that reaches here, including an empty result.
        if (item != null) {
            item.close();
        }
        return files;
    }

    /**
     * 添加一些文件
     */
    public void addFiles(List<DMFile> files) {
        // Appends the given files to mFiles on an io thread, regroups the whole list in its
        // current order and redraws it.
        if(mPicAdapter==null || mFiles==null)
            return;
        Observable.create((ObservableEmitter<List<PicGroup>> e) -> {
            XLog.e("pictureView addFiles", files.size() + "", new Object[]{});

            mFiles.addAll(files);
            List<PicGroup> photos = formatPhotos(mFiles);

            sortPhotoByName(photos);

            e.onNext(photos);
            e.onComplete();

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PicGroup>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<PicGroup> photos) {
                        if( photos != null) {
                            resetAllDataPos(photos);
                            refreshFileListView(photos);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }});
    }


    /**
     * The flag is static, so it is shared by every instance of this view.
     */
    public static boolean isLoadMore() {
        return isLoadMore;
    }

    public static void setLoadMore(boolean isLoadMore) {
        FilePictureRecycleViewWithStickyHeaders.isLoadMore = isLoadMore;
    }

    public void setIsHadBottomBar(boolean var){
        binding.quickscroll.setIsHadBottomBar(var);
    }

    public void setIsHadTabLayout(boolean var){
        binding.quickscroll.setIsHadTabLayout(var);
    }


    /**
     * 滑动到底部附近时加载下一页
     */
    RecyclerView.OnScrollListener processMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (mPicAdapter == null || recyclerView.getLayoutManager() == null) {
                return;
            }
            // Once scrolling stops with the final row visible, this either marks loading finished
            // when the last page is already loaded or asks the listener for the next page.
            int totalItemCount = mPicAdapter.getItemCount();
            //判断是否到达底部的临界点
            if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    (getLastVisibleItemPosition(recyclerView.getLayoutManager()) + LOAD_MORE_ITEM_SLOP) > totalItemCount) {
                //最后一页
                if (MAX_PAGE <= mPageIndex) {
                    loadMoreCompleted();
                    return;
                }
                // The flag is cleared right before calling the listener so the default listener
                // does not skip the request; fillDataToList's isLoading check is what drops
                // duplicates.
                isLoadMore = false;
                if (onRefreshAndLoadMoreListener != null) {
                    // mPageIndex is incremented before the call, so with page 0 loaded the
                    // listener is asked for page 1, and fillDataToList sets mPageIndex to that
                    // same value.
                    onRefreshAndLoadMoreListener.onLoadMore(++mPageIndex);
                    changeRefreshEnableState(false);
                    if (loadMoreUIHandler != null) {
                        loadMoreUIHandler.onLoading();
                    }
                }
            } else {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Stopping anywhere else empties pageSet.
                    pageSet.clear();
                } else {
                    changeRefreshEnableState(true);
                }
            }
        }


        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mPicAdapter == null || recyclerView.getLayoutManager() == null) {
                return;
            }
            // Without an album nothing is paged, so scroll events are ignored until setAlbumPath.
            if (mAlbumPath == null) {
                return;
            }
            int totalItemCount = mPicAdapter.getItemCount();

            // While the user is still scrolling, reaching the final row runs the idle-state logic
            // at once instead of waiting for the scroll to end.
            if (!isLoadMore && (getLastVisibleItemPosition(recyclerView.getLayoutManager()) + LOAD_MORE_ITEM_SLOP) > totalItemCount) {
                onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE);
            }

        }
    };

    private void changeRefreshEnableState(boolean enable) {
    }


    //-----------------多选相关接口实现
    @Override
    public int getMode() {
        return mState;
    }

    @Override
    public void switchMode(int mode) {
        // Mode 3 turns off pull-to-refresh; every mode change clears the adapter's selection set
        // and all file selected flags.
        mState=mode;
        if(mode== 3) {
            binding.swipeRefreshLayout.setEnabled(false);
        }else
            binding.swipeRefreshLayout.setEnabled(true);

        mPicAdapter.setState(mode);
        mPicAdapter.getSelections().clear();
        unselectAll();
    }

    @Override
    public void selectAll() {
        // Marks every file selected and adds every data row index, title rows included, to the
        // selection set; groups of 3, 5 and 2 give indexes 0 to 12.
        List<PicGroup> data=mPicAdapter.getDataSource();
        for(PicGroup group : data){
            for(DMFile file:group.list) {
                file.selected=true;
            }
        }
        for(int i = 0; i < mPicAdapter.getmGroupDataPos().size(); i++){
            mPicAdapter.getSelections().add(i);
        }
        mPicAdapter.notifyRangeData();
    }

    @Override
    public void unselectAll() {
        // A missing data source is tolerated, since switchMode can run before the first load.
        List<PicGroup> data=mPicAdapter.getDataSource();
        if(data!=null) {
            for (PicGroup group : data) {
                for (DMFile file : group.list) {
                    file.selected = false;
                }
            }
        }
        mPicAdapter.getSelections().clear();
        mPicAdapter.notifyRangeData();
    }

    @Override
    public List<DMFile> getSelectedFiles() {
        // Collects files by their selected flag in group order, not from the selection index set.
        List<PicGroup> data=mPicAdapter.getDataSource();
        List<DMFile> selectedFiles=new ArrayList<DMFile>();
        for(PicGroup group : data){
            for(DMFile file:group.list) {
                if(file.isSelected())
                    selectedFiles.add(file);
            }
        }
        return selectedFiles;
    }

    @Override
    public void reloadItems() {
        // Reloads from page 0 with the loading view and spinner.
        fillDataToList(true,0);
    }

    @Override
    public DMFile getCurrentPath() {
        return mAlbumPath;
    }

    @Override
    public void reloadItemsSilently() {
        // Does the same as reloadItems, loading view included.
        fillDataToList(true,0);
    }

    public interface StateCallback{
        public void refreshEnabled(boolean enable);
        public void refreshState(boolean refresh);
        public void notifyEmpty();
        public void notifyContent();
    }
    StateCallback stateCallback;

    /**
     * onLoadMore receives the zero-based page to load next.
     */
    public interface OnRefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore(int currentPage);
    }

}
