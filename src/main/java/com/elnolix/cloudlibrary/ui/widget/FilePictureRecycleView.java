/*
 * Shows a cloud or on-device photo library as a grid grouped by calendar day, with sticky day
 * titles, pull-to-refresh, paged loading and drag selection. fillDataToList picks a source from
 * the album name in mAlbumPath and fetches a page off the main thread. Each source then merges its
 * files into mFiles, sorts them by time, splits them into day groups and builds the title and
 * group position tables the adapter reads. refreshFileListView hands those tables and groups to
 * the adapter on the main thread and clears the isLoading flag that blocks overlapping loads.
 * Selection is kept in two places: an index set inside the adapter and the selected flag on each
 * DMFile.
 */
package com.elnolix.cloudlibrary.ui.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.ConditionInfo;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.model.DMSortType;
import com.zenribex.dmcsdk.model.DateInfo;
import com.zenribex.dmcsdk.model.PicAlbum;
import com.zenribex.dmcsdk.model.PicFile;
import com.zenribex.dmcsdk.util.FileCacheManager;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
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
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.LoadMoreUIHandler;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;
import com.elnolix.cloudlibrary.util.Kits;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FilePictureRecycleView extends FrameLayout implements IFileExplorer {
    private Context mContext;
    private LayoutFilePictureRecycleViewWithStickheaderBinding binding;

    private OnPictureViewListener mListener;
    /**
     * Every file loaded so far for the current album, across all pages. Page 0 starts it afresh,
     * later pages append, and it is re-sorted by time after each change.
     */
    private List<DMFile> mFiles;
    private FilePictureRecycleWithStickyHeaderAdapter mPicAdapter;
    private DragSelectionProcessor mDragSelectionProcessor;
    private DragSelectTouchListener mDragSelectTouchListener;
    private GridLayoutManager glm;
    /**
     * Either STATE_BROWSER or STATE_SELECTION. Drag changes reach the listener only in selection
     * mode.
     */
    private int mState = STATE_BROWSER;
    /**
     * Set at the start of fillDataToList and cleared by refreshFileListView or endLoading. While
     * it is set, further load requests return without effect and are not queued.
     */
    private boolean isLoading = false;
    private DMFile mAlbumPath;

    /**
     * Last zero-based page index, recomputed from the server's total count on each response.
     * Device-side sources set it to 0.
     */
    private int MAX_PAGE = 0;
    private long mTotalCount;
    /**
     * Used both as the request count and to compute offsets, so page n starts at file n * 1000.
     */
    private int PAGE_FILES = 1000;
    private int mPageIndex = 0;
    private String dateStr;

    private CustomLoadMoreFooter loadMoreView;

    /**
     * Day runs from the last formatPhotos call. Their indices match the group ids given to each
     * PicGroup.
     */
    private List<List<DMFile>> dayLists;


    /**
     * Set from outside together with currentMonthPos; getDatePos returns that position unchanged.
     */
    List<DateInfo> monthList = new ArrayList<>();
    int currentMonthPos;
    private int date;
    private int indexInGroupId;
    /**
     * Adapter position of each day title, one entry per group, rebuilt by calculateTitlePos.
     */
    private List titlePosList;
    /**
     * For each adapter position, title rows included, the index of the group it belongs to;
     * rebuilt by saveAllDataPosInRecycleView.
     */
    private List allDataInRecyclePos;


    private int updateDataGroupId = -1;
    boolean isShowSwitchMonth = true;

    public void addFooterView(View view) {
        mPicAdapter.addFooterView(view);
    }

    /**
     * Must be set before any load, because every branch of fillDataToList and the load-finish
     * footer read this album's name.
     */
    public void setAlbumPath(DMFile path) {
        this.mAlbumPath = path;
    }

    public void setAlbumDate(int date) {
        this.date = date;
    }

    public void setAlbumDateStr(String date) {
        this.dateStr = date;
    }

    public void setCurrentMonthPos(int pos) {
        currentMonthPos = pos;
    }

    public void setMonthList(List<DateInfo> list) {
        monthList = list;
    }

    public int getDatePos() {
        return currentMonthPos;
    }

    public void setPictureViewListener(OnPictureViewListener listener) {
        this.mListener = listener;
    }

    public List<DMFile> getAllFiles() {
        return mFiles;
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
     * Adapter item size and grid span count are changed together, so cells are sized for the new
     * column count.
     */
    public void setGlmSpanCount(int column) {
        mPicAdapter.setItemSize(column);
        glm.setSpanCount(column);
    }

    public FilePictureRecycleView(Context context) {
        this(context, null);
    }

    public FilePictureRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilePictureRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        titlePosList = new ArrayList();
        allDataInRecyclePos = new ArrayList();
        this.glm = null;
        // glm stays null until initView creates the grid manager.
        initView();
    }

    /**
     * Static, so every instance shares this flag: a load running in one view stops load-more
     * paging in every other view.
     */
    private static boolean isLoadMore = false;

    public static boolean isLoadMore() {
        return isLoadMore;
    }

    /**
     * Also callable from outside. Setting it to true stops onLoadMore in every instance until it
     * is cleared.
     */
    public static void setLoadMore(boolean isLoad) {
        isLoadMore = isLoad;
    }

    private void initView() {
        binding = LayoutFilePictureRecycleViewWithStickheaderBinding.inflate(LayoutInflater.from(mContext), this, true);
        loadMoreView = new CustomLoadMoreFooter(mContext);

        mPicAdapter = new FilePictureRecycleWithStickyHeaderAdapter(mContext);
        mPicAdapter.setOnPhotoItemClickListener(new FilePictureRecycleWithStickyHeaderAdapter.OnPhotoItemClickListener() {
            @Override
            public void OnPhotoItemClick(DMFile picFile, int groupId, int itemId) {
                // Clicks are ignored until a first load has created mFiles. The listener gets the
                // whole loaded list, not just the day group.
                if (mListener != null && mFiles != null) {

                    mListener.onItemClick(picFile, groupId, itemId, mFiles);
                }
            }

            @Override
            public void OnPhotoGroupSelectedChange(boolean isChecked, PicGroup unit) {
                if (null != mListener) {
                    mListener.onGroupChecked(unit);
                }
            }

            @Override
            public void OnPhotoCheckedChange(DMFile picFile, int groupId, int itemId, int fileID) {
                if (null != mListener) {
                    // The file id is toggled in the adapter's own selection set before the
                    // listener runs, so the listener sees the updated set.
                    HashSet<Integer> selections = mPicAdapter.getSelections();
                    if (selections.contains(fileID)) {
                        selections.remove(fileID);
                    } else {
                        selections.add(fileID);
                    }
                    // dayLists holds the lists from the last formatPhotos call, indexed by the same
                    // group id the adapter reports. A regroup between render and click changes
                    // which list is passed here.
                    mListener.onItemChecked(picFile, groupId, itemId, dayLists.get(groupId)
                    );
                    // indexOf returns the first adapter position mapped to this group, which is
                    // the group's title row. For example, with day sizes 3 and 2, group 1 first
                    // appears at 4. Only that one position is redrawn.
                    int pos = mPicAdapter.getmGroupDataPos().indexOf(groupId);
                    mPicAdapter.notifyItemChanged(pos);

                }
            }

            @Override
            public void OnPhotoItemLongClick(DMFile picFile, int groupId, int itemId, int fileID) {
                if (null != mListener) {
                    mListener.onItemLongClick(picFile, groupId, itemId, fileID);
                    // A long press also starts drag selection from the pressed file id, so a drag
                    // that follows extends the selection.
                    mDragSelectTouchListener.startDragSelection(fileID, true);
                }
            }
        });

        mDragSelectionProcessor = new DragSelectionProcessor(
                new DragSelectionProcessor.ISelectionHandler() {
                    @Override
                    public HashSet<Integer> getSelection() {
                        return mPicAdapter.getSelections();
                    }

                    @Override
                    public boolean isSelected(int index) {
                        return mPicAdapter.getSelections().contains(index);
                    }

                    @Override
                    public void updateSelection(int start, int end,
                                                boolean isSelected, boolean calledFromOnStart) {
                        // Negative indices mean there is no valid range and are skipped. A valid
                        // range reaches the adapter in any mode but is reported to the listener
                        // only in selection mode.
                        if (start >= 0 && end >= 0) {
                            mPicAdapter.selectRange(start, end, isSelected);

                            if (mState == STATE_SELECTION) {
                                if (mListener != null) {
                                    mListener.onDragSelectChange();
                                }
                            }
                        }
                    }
                }).withMode(mMode);
        // The touch listener passes drag gestures on the recycler to the processor, which calls
        // back into the handler above.
        mDragSelectTouchListener = new DragSelectTouchListener().
                withSelectListener(this, mDragSelectionProcessor);
        binding.stickyHeaderRcv.addOnItemTouchListener(mDragSelectTouchListener);


        binding.swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#3B97F5"), Color.RED, Color.GREEN);
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            mPicAdapter.getSelections().clear();//刷新时，要清楚选择条目信息
            // A pull restarts at page 0, which empties mFiles, so the list is rebuilt from the
            // first page.
            mPageIndex = 0;
            fillDataToList(true, 0);//刷新，直接显示最新内容
            // start data fill
        });
        binding.swipeRefreshLayout.setEnabled(true);
        // Starts at four columns; setGlmSpanCount can change this later.
        glm = new GridLayoutManager(mContext, 4);
        binding.stickyHeaderRcv.setLayoutManager(glm);
        binding.stickyHeaderRcv.setAdapter(mPicAdapter);
        // The next line turns off change animations, so notifyItemChanged redraws in place without
        // the default crossfade.
        binding.stickyHeaderRcv.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) binding.stickyHeaderRcv.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.stickyHeaderRcv.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {

            // Pull-to-refresh is handled by the SwipeRefreshLayout listener above, so this
            // callback does nothing.
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore(int currentPage) {
                XLog.p("onLoadMore:" + currentPage);
                XLog.p("onLoadMore max:" + MAX_PAGE);
                // Skipped while any instance is loading, because the flag is static.
                if (!isLoadMore) {
                    fillDataToList(false, currentPage);
                }
            }
        });
        // This view owns the load-more footer; the handler below sets its text, spinner and
        // visibility.
        binding.stickyHeaderRcv.setLoadMoreView(loadMoreView);
        binding.stickyHeaderRcv.setLoadMoreUIHandler(new LoadMoreUIHandler() {
            @Override
            public void onLoading() {
                // While a page loads, the footer shows the loading text with a spinner.
                loadMoreView.setVisibility(View.VISIBLE);
                loadMoreView.tvMsg.setText(R.string.DM_Remind_Loading);
                loadMoreView.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFinish(boolean hasMoreData) {
                // The footer hides while more pages remain. On the last page it shows totals,
                // except for the GROUP_PIC and CANDIDATE_PIC albums, where it hides.
                if (!hasMoreData) {
                    loadMoreView.setVisibility(View.VISIBLE);
                    loadMoreView.progressBar.setVisibility(View.GONE);
                    if (mFiles != null && !mAlbumPath.getName().equals("GROUP_PIC") && !mAlbumPath.getName().equals("CANDIDATE_PIC")) {
                        int vcount = 0;
                        int picount = 0;
                        // Files whose type is the video category count as videos, and all others
                        // count as photos. For example, 5 videos and 120 photos fill the two
                        // formatted strings, which are joined by a comma.
                        for (int i = 0; i < mFiles.size(); i++) {
                            if (mFiles.get(i).mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                                vcount = vcount + 1;
                            } else {
                                picount = picount + 1;
                            }
                        }
                        String msg = String.format(mContext.getString(R.string.DM_Tips_Paging_Total_Video), String.valueOf(vcount)) + " ，" +
                                String.format(mContext.getString(R.string.DM_Tips_Paging_Total_Photo), String.valueOf(picount));
                        loadMoreView.tvMsg.setText(msg);
                    } else {
                        loadMoreView.setVisibility(View.GONE);
                    }
                } else {
                    loadMoreView.setVisibility(View.GONE);
                }
            }
        });
        binding.stickyHeaderRcv.addItemDecoration(new SpaceItemDecoration(3, Kits.Dimens.dpToPxInt(mContext, 1.0F), Kits.Dimens.dpToPxInt(mContext, 1.0F)));

        // Tapping the main action button posts an event on the default bus that carries a DMFile
        // for the user's space root path.
        binding.ivMainOper.setOnClickListener(v -> EventBus.getDefault().post(new CloudEvent.OpenListDialogEvent(new DMFile(FileOperationHelper.getInstance().getMySpaceRootPath()))));

    }

    private HashSet<Integer> pageSet = new HashSet<>();
    private Map<Integer, Boolean> pageCacheStatus = new HashMap<>();

    /**
     * Loads one page for the current album and hands the result to the grid. isInit shows the
     * refresh spinner and calls begin on the listener, and currentPage 0 starts a new file list. A
     * call made while a load is running returns at once without being queued.
     */
    public void fillDataToList(boolean isInit, final int currentPage) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // The lock covers only the request setup. The requests run and complete on other threads
        // after this block exits.
        synchronized (FilePictureRecycleView.class) {

            if (isInit) {
                if (mListener != null) {
                    mListener.begin();
                }
                binding.swipeRefreshLayout.setRefreshing(true);
            }

            // Page 0 starts a fresh list; later pages append to the list already held.
            if (currentPage == 0) {
                mFiles = new ArrayList<>();
            }
            mPageIndex = currentPage;

            pageCacheStatus.put(currentPage, false);

            // Blocks the load-more callback until this page finishes or fails.
            setLoadMore(true);
            // ALL_PIC, FILE_ALBUM and PART_PIC query the server. Other names fall through to the
            // final branch, which reads LOCAL_PIC and ALBUM_PIC on the device.
            if (mAlbumPath.mName.equals("ALL_PIC")) {
                final ConditionInfo conditionInfo = new ConditionInfo();
                // The type depends on whether the device reports that albums may contain video.
                // The same type also keys the cache entry below.
                if (DeviceSupportFetcher.isSupportAlbumContainVideo()) {
                    conditionInfo.setType(3);
                } else {
                    conditionInfo.setType(2);
                }
                conditionInfo.setSortType(DMSortType.TIME_DES.ordinal());
                // The offset is counted in files: page 2 starts at 2000, with a count of 1000.
                conditionInfo.setOffset(PAGE_FILES * currentPage);
                conditionInfo.setCount(PAGE_FILES);

                //date 对于“所有文件”是无意义的，用一个空串
                conditionInfo.setDuration(0);
                conditionInfo.setDate("");

                // Only the first page reads the cache; later pages go straight to the server.
                if (currentPage == 0) {
                    final boolean[] isHadCache = {false};
                    // 先显示缓存数据，再请求最新数据
                    FileCacheManager.getFileCache("get_condition_list", "ALBUM&" + conditionInfo.getType(), FileResponse.class).flatMap(new Function<FileResponse, ObservableSource<FileResponse>>() {
                        @Override
                        public ObservableSource<FileResponse> apply(FileResponse photoResponse) {
                            // The cache is formatted only when it holds a successful, non-empty
                            // list. The server request is returned in both cases, so the fresh
                            // page follows.
                            if ((photoResponse!= null) && (photoResponse.getError_code() == 0) && (photoResponse.getData().getFile_list().size() > 0)) {
                                isHadCache[0] = true;
                                formatHttpDataToDMFile(photoResponse.getData().getFile_list(), currentPage);
                            }
                            return HttpServiceApi.getInstance().getFileManagerModule()
                                    .getFileAdvance().getConditionFiles(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                                            DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), conditionInfo);
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FileResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(FileResponse photoResponse) {
                            // A null or failed response ends the load and leaves the grid as it
                            // was, including any cached page already shown.
                            if ((photoResponse == null) || (photoResponse.getError_code() != 0)) {
                                endLoading();
                                return;
                            } else {
                                // The fresh response replaces the cache entry that the next
                                // first-page load will show.
                                FileCacheManager.addFileCache("get_condition_list", "ALBUM&" + conditionInfo.getType(), photoResponse);

                                // The cached first page may already be in mFiles. Formatting page 0
                                // empties the list first, so the fresh page replaces it rather than
                                // duplicating it.

                                // Integer division gives the last zero-based page index. Example:
                                // a total of 2500 at 1000 per page gives 2, so pages 0 to 2 are
                                // requested, and a total of 2000 gives 1.
                                MAX_PAGE = (int) ((photoResponse.getData().getTotal_count() - 1) / PAGE_FILES);

                                formatHttpDataToDMFile(photoResponse.getData().getFile_list(), currentPage);

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A network error ends the load the same way an error code does.
                            endLoading();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                } else {
                    // Later pages skip the cache and only append, and they are not written back to
                    // it.
                    HttpServiceApi.getInstance().getFileManagerModule()
                            .getFileAdvance().getConditionFiles(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                            DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), conditionInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FileResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(FileResponse photoResponse) {
                            if ((photoResponse == null) || (photoResponse.getError_code() != 0)) {
                                endLoading();
                                return;
                            } else {
                                // Each page recomputes the last page index, so if the total
                                // changes between pages, the end of paging moves.
                                MAX_PAGE = (int) ((photoResponse.getData().getTotal_count() - 1) / PAGE_FILES);

                                formatHttpDataToDMFile(photoResponse.getData().getFile_list(), currentPage);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            endLoading();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            } else if (mAlbumPath.mName.equals("FILE_ALBUM")) {
                // Fetches the files of one album folder by its path, passing type 3, the same page
                // offset and count, and newest-first ordering.
                HttpServiceApi.getInstance().getFileManagerModule()
                        .getFileAdvance().getFilesInAlbumPro(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                        DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), 3,
                        mAlbumPath.mPath, currentPage * PAGE_FILES,
                        PAGE_FILES, DMSortType.TIME_DES.ordinal()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FileResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FileResponse photoResponse) {
                        if ((photoResponse == null) || (photoResponse.getError_code() != 0)) {
                            endLoading();
                            return;
                        } else {

                            MAX_PAGE = (int) ((photoResponse.getData().getTotal_count() - 1) / PAGE_FILES);

                            formatHttpDataToDMFile(photoResponse.getData().getFile_list(), currentPage);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        endLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } else if (mAlbumPath.mName.equals("PART_PIC")) {
                // The same query as ALL_PIC, except for the date filter from setAlbumDateStr. No
                // cache is read or written for it.
                final ConditionInfo conditionInfo = new ConditionInfo();
                if (DeviceSupportFetcher.isSupportAlbumContainVideo()) {
                    conditionInfo.setType(3);
                } else {
                    conditionInfo.setType(2);
                }
                conditionInfo.setSortType(DMSortType.TIME_DES.ordinal());
                conditionInfo.setOffset(PAGE_FILES * currentPage);
                conditionInfo.setCount(PAGE_FILES);

                conditionInfo.setDate(dateStr);

                HttpServiceApi.getInstance().getFileManagerModule()
                        .getFileAdvance().getConditionFiles(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                        DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), conditionInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FileResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FileResponse photoResponse) {
                        if ((photoResponse == null) || (photoResponse.getError_code() != 0)) {
                            endLoading();
                            return;
                        } else {

                            MAX_PAGE = (int) ((photoResponse.getData().getTotal_count() - 1) / PAGE_FILES);

                            formatHttpDataToDMFile(photoResponse.getData().getFile_list(), currentPage);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        endLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

            } else {

                // Device-side sources load everything in one pass on an io thread, so MAX_PAGE is
                // 0 and no later page follows.
                Observable.create(new ObservableOnSubscribe<List<PicGroup>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<PicGroup>> emitter) throws Exception {

                        List<PicGroup> datasGroup = null;
                        if (mAlbumPath.mName.equals("LOCAL_PIC")) {
                            // Appends MediaStore images to mFiles, which page 0 has just emptied.
                            List<PicFile> tmp = getPictrueFiles(mContext);
                            mFiles.addAll(tmp);
                            FileOperationHelper.getInstance().sortFileListByTime(mFiles);

                            // Grouping, group sorting and both position tables run off the main
                            // thread. The tables must be built after the sort because they follow
                            // the sorted group order.
                            datasGroup = formatPhotos(mFiles);
                            sortPhotoByName(datasGroup);
                            calculateTitlePos(datasGroup);
                            saveAllDataPosInRecycleView(datasGroup);
                            MAX_PAGE = 0;
                        } else if (mAlbumPath.mName.equals("ALBUM_PIC")) {
                            // Takes the album files that FileOperationHelper already holds.
                            mFiles.addAll(FileOperationHelper.getInstance().getFilesInAlbum());
                            FileOperationHelper.getInstance().sortFileListByTime(mFiles);

                            datasGroup = formatPhotos(mFiles);
                            sortPhotoByName(datasGroup);
                            calculateTitlePos(datasGroup);
                            saveAllDataPosInRecycleView(datasGroup);
                            MAX_PAGE = 0;
                        }

                        emitter.onNext(datasGroup);
                        emitter.onComplete();

                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<PicGroup>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<PicGroup> picGroups) {

                        binding.stickyHeaderRcv.setPage(currentPage, MAX_PAGE);//设置当前数据加载到哪一页

                        // Paging and the spinner are released before the grid redraws.
                        setLoadMore(false);
                        binding.swipeRefreshLayout.setRefreshing(false);

                        if (picGroups != null) {
                            refreshFileListView(picGroups);
                        } else {
                            List<PicGroup> groups = new ArrayList<>();
                            refreshFileListView(groups);
                        }
                        // end is called after each successful load, whether or not begin ran.
                        if (mListener != null) {
                            mListener.end();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        endLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

        }
    }

    public long getTotalCount() {
        return mTotalCount;
    }

    /**
     * Converts one page of server entries to DMFile, merges them into mFiles and rebuilds every
     * group and position table on a worker thread, then redraws on the main thread. The cache path
     * and each server response both call it, so page 0 can be formatted twice: once from cache and
     * once fresh.
     */
    private void formatHttpDataToDMFile(List<FileListBean> dataList, int currentPage) {
        Observable.create(new ObservableOnSubscribe<List<PicGroup>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PicGroup>> emitter) {

                List<DMFile> tmp = new ArrayList<DMFile>();
                if ((dataList != null) && (dataList.size() > 0)) {
                    for (FileListBean bean : dataList) {
                        // The display uri comes from the native layer and is resolved from the
                        // entry's path.
                        String uri = DMNativeAPIs.getInstance().nativeGetUriByToken(bean.getPath());

                        // mtime arrives in seconds and DMFile stores milliseconds, so 1600000000
                        // becomes 1600000000000.
                        DMFile tmpFile = new DMFile(bean.getName(), bean.getPath(),
                                bean.is_dir(), bean.getSize(), bean.getMtime() * 1000L);
                        tmpFile.setUri(uri);
                        // Any nonzero lp_value marks a live photo.
                        tmpFile.setLivePhoto(bean.getLp_value() != 0);
                        tmpFile.isFavorite = bean.isIs_favorites();
                        tmpFile.mLocation = 1;
                        tmpFile.setType(bean.getFile_type());
                        tmp.add(tmpFile);
                    }

                }
                // Appends this page; page 0 first empties the list, so it replaces any earlier
                // first page. The whole list is then re-sorted and regrouped, so every page
                // rebuilds all groups, not just the new ones.
                if (mFiles != null) {
                    if (currentPage == 0) {
                        mFiles.clear();
                    }
                    mFiles.addAll(tmp);
                } else {
                    mFiles = tmp;
                }

                XLog.p("mFiles size:" + mFiles.size());
                FileOperationHelper.getInstance().sortFileListByTime(mFiles);

                List<DMFile> datas = new ArrayList<DMFile>();
                List<PicGroup> datasGroup = new ArrayList<PicGroup>();

                // datas is a separate list, so the day runs are built from a snapshot while mFiles
                // remains the list handed to the adapter.
                if (mFiles != null) {
                    datas.addAll(mFiles);
                    datasGroup = formatPhotos(datas);
                    sortPhotoByName(datasGroup);
                    calculateTitlePos(datasGroup);
                    saveAllDataPosInRecycleView(datasGroup);
                }

                emitter.onNext(datasGroup);
                emitter.onComplete();
            }
            // One worker thread, so pages are formatted one after another in the order requested.
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<PicGroup>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<PicGroup> picGroups) {

                binding.stickyHeaderRcv.setPage(currentPage, MAX_PAGE);//设置当前数据加载到哪一页
                System.out.println("onLoadMore current:" + currentPage);

                binding.swipeRefreshLayout.setRefreshing(false);

                if (picGroups != null) {
                    refreshFileListView(picGroups);
                } else {
                    List<PicGroup> groups = new ArrayList<>();
                    refreshFileListView(groups);
                }
                // The load-more block is lifted only after the grid has the new page, so the next
                // page cannot start before this one is drawn.
                setLoadMore(false);
                if (mListener != null) {
                    mListener.end();
                }
            }

            @Override
            public void onError(Throwable e) {
                endLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Splits a time-sorted list into runs of files that share a calendar day. Only adjacent files
     * are merged, so unsorted input yields the same day as several groups. As a side effect it
     * stores the runs in dayLists, which the check callback reads by group id. Null or empty input
     * gives no groups.
     */
    private List<PicGroup> formatPhotos(List<DMFile> files) {
        List<List<DMFile>> dataList = new ArrayList<>();
        if (files != null) {
            String dateTmp = null;
            List<DMFile> filesTmp = null;

            for (DMFile file : files) {
                // Files are compared by their day string. For example, modified times on the 5th,
                // the 5th and the 4th give the runs [a, b] and [c].
                String newDate = file.getLastModified("yyyy-MM-dd");
                // The first file sets the current day and opens the first run.
                if (dateTmp == null) {
                    dateTmp = newDate;
                }
                if (filesTmp == null) {
                    filesTmp = new ArrayList<DMFile>();
                    dataList.add(filesTmp);
                }

                if (newDate.equals(dateTmp)) {
                    filesTmp.add(file);
                } else {
                    if (filesTmp != null) {
                        filesTmp = new ArrayList<DMFile>();
                        dataList.add(filesTmp);
                    }

                    filesTmp.add(file);
                    dateTmp = newDate;
                }

            }
        }
        dayLists = dataList;
        return getPicsUnitList(dataList);
    }

    /**
     * Turns each day run into one PicGroup, using the run's index as its group id; empty runs are
     * skipped.
     */
    private List<PicGroup> getPicsUnitList(List<List<DMFile>> filesList) {
        List<PicGroup> list = new ArrayList<>();
        for (int i = 0; i < filesList.size(); i++) {
            addSameUnit(i, list, filesList.get(i));
        }
        return list;
    }

    private void addSameUnit(int unitGroupId, List<PicGroup> list, List<DMFile> files) {
        if (files.size() > 0) {
            list.addAll(buildUnits(unitGroupId, files));
        }
    }

    /**
     * Builds a single group for the run. Its title date comes from the first file's modified time.
     */
    private List<PicGroup> buildUnits(int unitGroupId, List<DMFile> files) {
        List<PicGroup> list = new ArrayList<>();

        int groupId = unitGroupId;
        PicGroup picGroup = new PicGroup();
        // The group id is the index into dayLists at build time and is assigned before sortPhotoByName
        // runs.
        picGroup.unitGroupId = groupId;
        picGroup.unitId = groupId;
        picGroup.list = files;

        picGroup.date = FileOperationHelper.getInstance().formatPicDate(mContext, files.get(0).mLastModify);
        list.add(picGroup);

        return list;
    }

    /**
     * Null groups sort before non-null ones; other pairs use PicGroup's own ordering.
     */
    private Comparator<PicGroup> PhotoComparator = new Comparator<PicGroup>() {
        @Override
        public int compare(PicGroup o1, PicGroup o2) {
            if ((o1 == null) || (o2 == null)) {
                return (o1 == null) ? -1 : 1;
            }
            return o1.compareTo(o2);
        }
    };

    /**
     * Reorders the groups with PhotoComparator. The title and position tables must be computed
     * after this because they follow list order.
     */
    private void sortPhotoByName(List<PicGroup> list) {
        Collections.sort(list, PhotoComparator);
    }

    /**
     * Each group takes one title row plus one row per file, so each title comes right after the
     * previous title and its files. Sizes 3, 5 and 2 give titles at 0, 4 and 10. An empty list
     * still yields a single 0 entry.
     */
    private void calculateTitlePos(List<PicGroup> list) {
        titlePosList.clear();

        titlePosList.add(0);
        for (int i = 1; i < list.size(); i++) {
            if (i == 1) {
                titlePosList.add(list.get(i - 1).list.size() + 1);
            } else {
                titlePosList.add((int) titlePosList.get(i - 1) + list.get(i - 1).list.size() + 1);
            }
        }

        XLog.e("pictureView titlepos", "calculateTitlePos " + titlePosList.size());
    }

    /**
     * Writes the group index once for the title and once per file, so the table has one entry per
     * title or photo row. Sizes 3 and 2 give 0,0,0,0,1,1,1.
     */
    private void saveAllDataPosInRecycleView(List<PicGroup> list) {
        allDataInRecyclePos.clear();

        for (int i = 0; i < list.size(); i++) {
            allDataInRecyclePos.add(i);
            for (int j = 0; j < list.get(i).list.size(); j++) {
                allDataInRecyclePos.add(i);
            }
        }
    }

    /** Ends a load that failed or was refused: the spinner stops and the next pull or page may start. */
    private void endLoading() {
        setLoadMore(false);
        binding.swipeRefreshLayout.setRefreshing(false);
        isLoading = false;
        if (mListener != null) {
            mListener.end();
        }
    }

    /**
     * Position tables reach the adapter before the groups, so both are in place when notifyData
     * redraws. The span lookup and the fast scroller are rebuilt each time, and clearing isLoading
     * last lets the next load start.
     */
    private void refreshFileListView(List<PicGroup> picGroups) {
        binding.swipeRefreshLayout.setRefreshing(false);

        mPicAdapter.setmGroupTitlePos(titlePosList);
        mPicAdapter.setmGroupDataPos(allDataInRecyclePos);
        mPicAdapter.setData(picGroups);
        mPicAdapter.setAllDataResour(mFiles);
        setLayoutManager();
        mPicAdapter.notifyData();
        setQuickScroll();
        // An empty result hides the grid and shows the empty layout.
        if (picGroups == null || picGroups.size() == 0) {
            binding.emptyRl.setVisibility(View.VISIBLE);
            binding.stickyHeaderRcv.setVisibility(View.GONE);
        } else {
            binding.emptyRl.setVisibility(View.GONE);
            binding.stickyHeaderRcv.setVisibility(View.VISIBLE);
        }

        isLoading = false;
    }

    private void refreshCacheFileListView(List<PicGroup> picGroups) {
        mPicAdapter.setmGroupTitlePos(titlePosList);
        mPicAdapter.setmGroupDataPos(allDataInRecyclePos);
        mPicAdapter.setData(picGroups);
        mPicAdapter.setAllDataResour(mFiles);
        setLayoutManager();
        mPicAdapter.notifyData();
        setQuickScroll();
        if (picGroups == null || picGroups.size() == 0) {
            binding.emptyRl.setVisibility(View.VISIBLE);
        } else {
            binding.emptyRl.setVisibility(View.GONE);
        }
    }

    /**
     * Installs a lookup that gives a full row to day titles and to positions outside the adapter
     * range, such as header and load-more rows, and one column to each photo. With 4 columns and
     * one header: position 0 is the header (4 spans), position 1 is adapter row 0, a title (4
     * spans), and position 2 is a photo (1 span).
     */
    private void setLayoutManager() {

        Log.i("GridLayoutManager", "setGlmSpanCount in filepicRcycle");
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions are shifted by the recycler's header count before the adapter is asked
                // about them.
                if (((position >= binding.stickyHeaderRcv.getHeaderCount()) && (position < (binding.stickyHeaderRcv.getHeaderCount() + mPicAdapter.getItemCount())))) {

                    boolean isGroupTitle = mPicAdapter.isGroupTitlePos(position - binding.stickyHeaderRcv.getHeaderCount());

                    if (isGroupTitle) {
                        return glm.getSpanCount();
                    }
                } else {
                    return glm.getSpanCount();
                }
                return 1;
            }
        });
    }

    public void notifyDataSetChanged() {
        mPicAdapter.notifyData();
    }

    public void notifyItemRangeChange() {
        mPicAdapter.notifyRangeData();
    }

    private void resetAllDataPos(List<PicGroup> picGroups) {
        calculateTitlePos(picGroups);
        saveAllDataPosInRecycleView(picGroups);
        mPicAdapter.setmGroupTitlePos(titlePosList);
        mPicAdapter.setmGroupDataPos(allDataInRecyclePos);
    }

    /**
     * Called after each redraw so the fast scroller is set up again against the current adapter
     * contents; its handle starts hidden each time.
     */
    private void setQuickScroll() {
        //在调用 init 方法之前设置一些属性
        binding.quickscroll.setIndicatorHandleWidthValue(32);
        binding.quickscroll.setIndicatorHandleHeightValue(36);
        binding.quickscroll.setLayoutWidthValue(80);

        binding.quickscroll.init(3, mContext, binding.stickyHeaderRcv, mPicAdapter, mPicAdapter, 1);
        binding.quickscroll.setSize(0, 0);      //如果你要自定义quickscroll的长宽（单位:像素）请在 init 方法后面调用
        binding.quickscroll.setHandleHiddenFirst();
    }

    /**
     * Queries external MediaStore images, newest first by modification date. readPictrueCursor
     * reads the cursor and closes it.
     */
    private List<PicFile> getPictrueFiles(Context context) {

        ContentResolver mContentResolver = context.getContentResolver();
        Cursor cursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        return readPictrueCursor(cursor);
    }

    private List<PicFile> readPictrueCursor(Cursor cursor) {
        List<PicFile> files = new ArrayList<PicFile>();

        Log.d("readPic", " start : 1111111");
        // A null or empty cursor yields an empty list.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor.getColumnIndexOrThrow(Media.DISPLAY_NAME));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(Media.DATA));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(Media.SIZE));
                // DATE_MODIFIED is stored in seconds, so it is scaled to milliseconds to match the
                // server times.
                long modiyfied = cursor.getLong(cursor.getColumnIndexOrThrow(Media.DATE_MODIFIED)) * 1000;

                if (name != null && path != null) {

                    // When the display name equals the full path, the name is cut to the part
                    // after the last slash, so a path ending in /DCIM/a.jpg gives a.jpg.
                    if (name.equals(path)) {
                        name = path.substring(path.lastIndexOf("/") + 1);
                    }

                    long bid = cursor.getLong(cursor.getColumnIndexOrThrow(Media.BUCKET_ID));

                    // Files of 1024 bytes or less are left out.
                    if (size > 1024) {
                        PicFile file = new PicFile(name, path, false, size, modiyfied);
                        file.setParentID(bid);
                        files.add(file);
                    }
                }
            } while (cursor.moveToNext());
        }
        // The cursor is closed even when it held no rows.
        if (cursor != null) {
            cursor.close();
        }
        Log.d("readPic", " end : 1111111");

        return files;
    }


    private List<PicAlbum> formatAlbums(List<PicFile> files) {
        List<PicAlbum> albums = new ArrayList<PicAlbum>();
        for (int i = 0; i < files.size(); i++) {
            PicAlbum album = findItemUseHash(albums, files.get(i).getParentID());
            if (album == null) {
                List<PicFile> list = new ArrayList<PicFile>();
                list.add(files.get(i));
                album = new PicAlbum(files.get(i).getParentID(), files.get(i).getParentName(), files.get(i).getParent(), false, list);
                albums.add(album);
            } else {
                PicFile file = files.get(i);
                album.getList().add(file);
            }
        }

        return albums;
    }

    private PicAlbum findItemUseHash(List<PicAlbum> albums, long hash) {
        for (int i = 0; i < albums.size(); i++) {
            if (albums.get(i).getParentHash() == hash) {
                return albums.get(i);
            }
        }
        return null;
    }

    /**
     * Callbacks from the grid to its host. begin runs when an init load starts, and end runs after
     * a load finishes or fails. The item callbacks carry the group and item ids reported by the
     * adapter.
     */
    public interface OnPictureViewListener {

        void begin();
        void end();

        void onGroupChecked(PicGroup file);

        /**
         * Receives the day run for the group, taken from dayLists, not the whole library.
         */
        void onItemChecked(DMFile picFile, int groupId, int itemId, List<DMFile> mFiles);

        /**
         * Receives mFiles, every loaded file across all days.
         */
        void onItemClick(DMFile picFile, int groupId, int itemId, List<DMFile> mFiles);

        void onItemLongClick(DMFile picFile, int groupId, int itemId, int fileId);

        void onDragSelectChange();
    }

    /**
     * 文件管理的状态（普通模式  正常状态，可以单选文件，进行文件夹操作）
     */
    private final static int STATE_BROWSER = 1;
    /**
     * 文件管理的状态（选择模式  根据不同的入口，处理已选文件的不同操作）
     */
    private final static int STATE_SELECTION = 3;


    /**
     * Passed to the drag processor in initView. Field initializers run before the constructor
     * body, so it is already set by then.
     */
    private DragSelectionProcessor.Mode mMode = DragSelectionProcessor.Mode.FirstItemDependentToggleAndUndo;

    /**
     * Reports the state set by switchMode, not the drag mode above.
     */
    @Override
    public int getMode() {
        return mState;
    }

    @Override
    public void switchMode(int mode) {
        mState = mode;
        if (mState == STATE_SELECTION) {
            binding.swipeRefreshLayout.setEnabled(false);

        } else {
            binding.swipeRefreshLayout.setEnabled(true);
        }
        mPicAdapter.setState(mState);
        mPicAdapter.getSelections().clear();
        unselectAll();
    }

    @Override
    public void selectAll() {

        // Marks every file as selected, then fills the adapter's index set with every position in
        // the group table, title rows included: day sizes 3 and 2 give indices 0 to 6.
        for (PicGroup group : mPicAdapter.getDataSource()) {
            for (DMFile file : group.list) {
                file.selected = true;
            }
        }

        for (int i = 0; i < mPicAdapter.getmGroupDataPos().size(); i++) {
            mPicAdapter.getSelections().add(i);
        }
        mPicAdapter.notifyRangeData();
    }

    @Override
    public void unselectAll() {

        // The null check covers a call made before any data was set, which switchMode can make.
        List<PicGroup> datas = mPicAdapter.getDataSource();
        if (datas != null) {
            for (PicGroup group : mPicAdapter.getDataSource()) {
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
        // Builds the result from each file's selected flag, not from the adapter's index set, in
        // group order.
        List<DMFile> selected = new ArrayList<DMFile>();

        for (PicGroup group : mPicAdapter.getDataSource()) {
            for (DMFile file : group.list) {
                if (file.isSelected()) {
                    selected.add(file);
                }
            }
        }
        return selected;
    }

    @Override
    public void reloadItems() {
        fillDataToList(true, 0);
    }

    @Override
    public DMFile getCurrentPath() {
        return mAlbumPath;
    }

    @Override
    public void reloadItemsSilently() {
        fillDataToList(true, 0);
    }

    /**
     * Merges new files into the loaded list, rebuilds the groups and tables on an io thread, then
     * redraws. Does nothing before the first load creates mFiles, and errors are dropped.
     */
    public void addFiles(final List<DMFile> files) {
        if (mPicAdapter != null && mFiles != null) {
            Observable.create(new ObservableOnSubscribe<List<PicGroup>>() {
                @Override
                public void subscribe(ObservableEmitter<List<PicGroup>> emitter) {
                    List<PicGroup> dataSources = null;
                    XLog.d("FilePicView", "pictureView addFiles", "" + files.size());

                    mFiles.addAll(files);
                    FileOperationHelper.getInstance().sortFileListByTime(mFiles);
                    dataSources = formatPhotos(mFiles);
                    sortPhotoByName(dataSources);
                    calculateTitlePos(dataSources);
                    saveAllDataPosInRecycleView(dataSources);
                    emitter.onNext(dataSources);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<PicGroup>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<PicGroup> groups) {
                            if (groups != null) {
                                refreshFileListView(groups);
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
     * Removes files by equality from the loaded list, then regroups and redraws the same way
     * addFiles does.
     */
    public void removeFiles(final List<DMFile> list) {
        if (mPicAdapter != null && mFiles != null) {
            Observable.create(new ObservableOnSubscribe<List<PicGroup>>() {
                @Override
                public void subscribe(ObservableEmitter<List<PicGroup>> emitter) {
                    List<PicGroup> dataSources = null;
                    mFiles.removeAll(list);
                    FileOperationHelper.getInstance().sortFileListByTime(mFiles);

                    dataSources = formatPhotos(mFiles);
                    sortPhotoByName(dataSources);
                    calculateTitlePos(dataSources);
                    saveAllDataPosInRecycleView(dataSources);
                    emitter.onNext(dataSources);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<PicGroup>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<PicGroup> groups) {
                            if (groups != null) {
                                refreshFileListView(groups);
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
     * Upload pages hide the main action button; the adapter is given the same flag.
     */
    public void setIsUploadPage(boolean isUploadPage) {
        mPicAdapter.setIsUploadPage(isUploadPage);
        binding.ivMainOper.setVisibility(isUploadPage ? View.GONE : View.VISIBLE);
    }
}
