/*
 * Shows one directory of the encrypted area on the connected device in a pull-to-refresh
 * RecyclerView, as a list or a two-column grid, fetched through the Encryption API in pages of
 * 1000 items. A BrowserStack holds navigation: entering a subdirectory pushes a record with the
 * parent's scroll position, page state and items, and going up pops records and restores that
 * state without a request. fillDataToList is the one fetch path, guarded by mLoading, with the
 * request on an io thread and view updates through refreshFileListView on the main thread. A
 * DirViewStateChangeListener receives load, click and directory events.
 */
package com.elnolix.cloudlibrary.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.util.DMFileTypeUtil;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.BrowserRecord;
import com.elnolix.cloudlibrary.bean.BrowserStack;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.LayoutSpaceFileExploreViewBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.IFileExplorer;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.FileListBean;
import com.elnolix.cloudlibrary.network.beans.encryption.EncryptionFilesResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.Encryption;
import com.elnolix.cloudlibrary.ui.adapter.SpaceGridFileAdapter;
import com.elnolix.cloudlibrary.ui.adapter.SpaceListFileAdapter;
import com.elnolix.cloudlibrary.ui.widget.dragselect.DragSelectTouchListener;
import com.elnolix.cloudlibrary.ui.widget.dragselect.DragSelectionProcessor;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.LoadMoreUIHandler;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerItemCallback;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EncryptionFileExploreView extends FrameLayout implements IFileExplorer {

    private Context mContext;
    /**
     * Value 3 is the only state that disables pull-to-refresh and forwards drag-selection changes
     * to the listener; a pull-to-refresh sets it back to 1.
     */
    private int mState = 1;                       //当前视图显示状态 -- 正常
    /**
     * The bottom record is the root directory; each later record is pushed on entering a
     * subdirectory, and the path of the top record is the directory shown and fetched.
     */
    private BrowserStack mStackTrace = new BrowserStack();      //导航地址栈
    /**
     * Items of the current directory across all loaded pages; page 0 replaces it, later pages are
     * appended, and it is handed to the active adapter with setData.
     */
    private List<DMFile> mFiles = new ArrayList<>();
    private DirViewStateChangeListener mListener;     //目录视图状态改变侦听器
    private LayoutSpaceFileExploreViewBinding binding;
    private SpaceListFileAdapter mFileAdapter;
    private SpaceGridFileAdapter mGridFileAdapter;
    private SpaceItemDecoration mGridDecoration;
    private SpaceItemDecoration mListDecoration;
    /**
     * 0 selects the list adapter, any other value the grid adapter; it is read again from
     * FileOperationHelper on each refresh.
     */
    private int mSortView;//布局样式
    /**
     * Index of the last page of the current directory, computed from the server's total count and
     * restored from the stack when going up.
     */
    private int MAX_PAGE = 0;
    /**
     * Items per request, and also the step between request offsets.
     */
    private int PAGE_FILES = 1000;
    private int mPageIndex = 0;
    /**
     * True while a request is in flight; fillDataToList, gotoSubPage and both go-up methods return
     * at once while it is set, so a second load or navigation cannot interleave with it.
     */
    private boolean mLoading = false;
    // Add for support drag multi select.
    private DragSelectTouchListener mDragSelectTouchListener;
    private DragSelectionProcessor.Mode mMode = DragSelectionProcessor.Mode.FirstItemDependentToggleAndUndo;
    private DragSelectionProcessor mDragSelectionProcessor;
    private CustomLoadMoreFooter loadMoreView;
    private LoadMoreUIHandler loadMoreUIHandler;
    // the switch of load more, 0 on 1 off
    private int loadMoreSwitch = 0;
    /**
     * Position of the last clicked item or of the restored scroll position; a first page scrolls
     * the list to the top only while this is 0.
     */
    private int lastBrowseIndex;

    /**
     * gotoSubPage reads the first visible child from whichever of these two managers matches
     * mSortView.
     */
    LinearLayoutManager layoutManager;
    GridLayoutManager gridLayoutManager;
    /**
     * DirView monitor listener.
     */
    public interface DirViewStateChangeListener {
        /**
         * Called before a fetch that has its listen flag set, and before a restore from the stack.
         */
        void begin();

        void end();

        void onItemClick(int position, DMFile file, RecyclerView.ViewHolder holder);

        void onItemLongClick(int position, DMFile file, RecyclerView.ViewHolder holder);

        void onDragSelectChange();

        /**
         * Receives the current mode, the directory at the top of the stack, and only the batch
         * passed to the latest refresh, which for a later page is that page alone.
         */
        void onDirStateChange(int state, DMFile filePath, List<DMFile> files);
    }

    public EncryptionFileExploreView(Context context) {
        this(context, null);
    }

    public EncryptionFileExploreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so initView runs once per instance, after the context is
     * stored.
     */
    public EncryptionFileExploreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Builds the adapter for the saved layout, the load-more footer and its handler,
     * pull-to-refresh, paging, the reload button and drag selection; nothing is fetched here, so a
     * caller must push a root or call reloadItems.
     */
    private void initView() {
        binding = LayoutSpaceFileExploreViewBinding.inflate(LayoutInflater.from(mContext), this, true);
        mSortView = FileOperationHelper.getInstance().getSortView(mContext);

        // Bind ui recycle view.
        if (mSortView == 0) {
            initListAdapter();
        } else {
            initGridAdapter();
        }

        loadMoreView = new CustomLoadMoreFooter(mContext);
        loadMoreUIHandler = new LoadMoreUIHandler() {
            @Override
            public void onLoading() {
                loadMoreView.setVisibility(VISIBLE);
                loadMoreView.tvMsg.setText(R.string.DM_Remind_Loading);
                loadMoreView.progressBar.setVisibility(VISIBLE);
            }

            @Override
            public void onLoadFinish(boolean disabled) {
                if (disabled) {
                    loadMoreView.setVisibility(GONE);
                    return;
                }
                loadMoreView.setVisibility(VISIBLE);
                loadMoreView.progressBar.setVisibility(GONE);
                int folderNum = 0;
                int fileNum = 0;
                List<DMFile> dataSource;
                if (mSortView == 0) {
                    dataSource = mFileAdapter.getDataSource();
                } else {
                    dataSource = mGridFileAdapter.getDataSource();
                }
                for (DMFile item : dataSource) {
                    if (item.isDir) {
                        folderNum++;
                    } else {
                        fileNum++;
                    }
                }
                String folderText = String.format(mContext.getString(R.string.DM_Tips_Paging_Total_Folder), String.valueOf(folderNum));
                String fileText = String.format(mContext.getString(R.string.DM_Tips_Paging_Total_File), String.valueOf(fileNum));
                loadMoreView.tvMsg.setText(folderText + " ，" + fileText);
            }
        };

        // Set pull to refresh.
        binding.swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#3B97F5"), Color.RED, Color.GREEN);
        // Pull-to-refresh restarts at page 0 and returns to mode 1, which also clears any
        // selection, before refetching the current directory.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            mPageIndex = 0;
            switchMode(1);
            reloadItems();
        });

        binding.recyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener(){

            @Override
            public void onLoadMore(int page) {
                XLog.p("mySpace onLoadMore:"+page);
                XLog.p("mySpace onLoadMore max:"+MAX_PAGE);
                fillDataToList(false, page);
            }

            @Override
            public void onRefresh() {

            }
        });

        // Retries the directory at the top of the stack from the error panel.
        binding.btnReload.setOnClickListener(v -> {
            reloadItems();
        });

        /* setup drag select support */
        mDragSelectionProcessor = new DragSelectionProcessor(
                new DragSelectionProcessor.ISelectionHandler() {
                    // Drag selection works on the index set of whichever adapter is active, not on
                    // the files' selected flags.
                    @Override
                    public HashSet<Integer> getSelection() {
                        return mSortView == 0
                                ? mFileAdapter.getSelections()
                                : mGridFileAdapter.getSelections();
                    }

                    @Override
                    public boolean isSelected(int index) {
                        // getSelection uses the adapter of the layout currently shown.
                        return getSelection().contains(index);
                    }

                    @Override
                    public void updateSelection(int start, int end,
                                                boolean isSelected, boolean calledFromOnStart) {
                        // A negative start or end is ignored and leaves the selection unchanged.
                        if (start < 0 || end < 0) {
                            return;
                        }

                        if (mSortView == 0) {
                            mFileAdapter.selectRange(start, end, isSelected);
                        } else {
                            mGridFileAdapter.selectRange(start, end, isSelected);
                        }

                        // In other modes the adapter's ranges still change, but the listener is
                        // not told.
                        if (mState == 3
                                && mListener != null) {
                            mListener.onDragSelectChange();
                        }
                    }
                }).withMode(mMode);// set the selection mode
        // Drag selection is started from onItemLongClick below, with the pressed position.
        mDragSelectTouchListener = new DragSelectTouchListener()
                .withSelectListener(this, mDragSelectionProcessor);
        binding.recyclerView.addOnItemTouchListener(mDragSelectTouchListener);
    }

    /**
     * Switches to a two-column vertical grid, swaps the list spacing for grid spacing so only one
     * decoration stays attached, and drops the list adapter so the non-null adapter matches the
     * grid layout.
     */
    private void initGridAdapter() {
        mGridFileAdapter = new SpaceGridFileAdapter(mContext);
        mGridFileAdapter.setRecItemClick(onRecItemClick);
        gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        binding.recyclerView.setAdapter(mGridFileAdapter);
        if (mGridDecoration == null) {
            mGridDecoration = new SpaceItemDecoration(1,
                    Kits.Dimens.dpToPxInt(mContext, 14),
                    Kits.Dimens.dpToPxInt(mContext, 10));
        }
        if (mListDecoration != null) {
            binding.recyclerView.removeItemDecoration(mListDecoration);
        }
        binding.recyclerView.addItemDecoration(mGridDecoration);
        binding.recyclerView.setItemAnimator(null);
        mFileAdapter = null;
    }

    /**
     * Mirror of initGridAdapter for the vertical list: list spacing replaces grid spacing and the
     * grid adapter is dropped.
     */
    private void initListAdapter() {
        mFileAdapter = new SpaceListFileAdapter(mContext, false);
        mFileAdapter.setRecItemClick(onRecItemClick);
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        if (mListDecoration == null) {
            mListDecoration = new SpaceItemDecoration(2,
                    Kits.Dimens.dpToPxInt(mContext, 14),
                    Kits.Dimens.dpToPxInt(mContext, 10));
        }
        if (mGridDecoration != null) {
            binding.recyclerView.removeItemDecoration(mGridDecoration);
        }
        binding.recyclerView.addItemDecoration(mListDecoration);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(mFileAdapter);
        binding.recyclerView.setItemAnimator(null);
        mGridFileAdapter = null;
    }

    /**
     * Binds the quick-scroll handle to the active adapter; refreshFileListView calls this after
     * each refresh because the adapter may have been rebuilt.
     */
    private void setQuickScroll() {
        binding.quickscroll.setIndicatorHandleWidthValue(32);
        binding.quickscroll.setIndicatorHandleHeightValue(36);
        binding.quickscroll.setLayoutWidthValue(80);
        /* Add for support quick scroll view. */
        binding.quickscroll.init(3, mContext,
                binding.recyclerView,
                (mSortView == 0)
                        ? mFileAdapter
                        : mGridFileAdapter,
                1);
        binding.quickscroll.setSize(0, 0);
        binding.quickscroll.setIndicatorHandleMargin(0, -50, 0, 0);
        binding.quickscroll.setHandleHiddenFirst();
    }

    /**
     * Add a monitor listener to DirView
     *
     * @param listener
     */
    public void addDirViewStateChangeListener(DirViewStateChangeListener listener) {
        mListener = listener;
    }

    @Override
    public int getMode() {
        return mState;
    }

    /**
     * Clears the selection in both places it is kept, the files through FileOperationHelper and
     * the adapter's index set used by drag selection, then redraws every row so it shows the new
     * state.
     */
    @Override
    public void switchMode(int newState) {
        mState = newState;
        if (newState == 3) {
            binding.swipeRefreshLayout.setEnabled(false);
        } else {
            binding.swipeRefreshLayout.setEnabled(true);
        }

        if (mSortView == 0) {
            mFileAdapter.setState(newState);
            FileOperationHelper.getInstance().unselectAll(getAllFiles());
            mFileAdapter.getSelections().clear();
            mFileAdapter.notifyItemRangeChanged(0, mFileAdapter.getItemCount());
        } else {
            mGridFileAdapter.setState(newState);
            FileOperationHelper.getInstance().unselectAll(getAllFiles());
            mGridFileAdapter.getSelections().clear();
            mGridFileAdapter.notifyItemRangeChanged(0, mGridFileAdapter.getItemCount());
        }
    }

    @Override
    public void selectAll() {
        // Marks every loaded file through FileOperationHelper; the adapter's drag index set is
        // left as it is, and the full redraw shows the new marks.
        FileOperationHelper.getInstance().selectAll(getAllFiles());
        if (mSortView == 0) {
            mFileAdapter.notifyDataSetChanged();
        } else {
            mGridFileAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void unselectAll() {
        // Unlike selectAll, this also empties the adapter's drag index set.
        FileOperationHelper.getInstance().unselectAll(getAllFiles());
        if (mSortView == 0) {
            mFileAdapter.getSelections().clear();
            mFileAdapter.notifyDataSetChanged();
        } else {
            mGridFileAdapter.getSelections().clear();
            mGridFileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes reach the shown items.
     */
    public List<DMFile> getAllFiles() {
        return mFiles;
    }

    @Override
    public List<DMFile> getSelectedFiles() {
        List<DMFile> selected = new ArrayList<>();
        if (getAllFiles() == null) {
            return selected;
        }

        for (DMFile file : getAllFiles()) {
            if (file.selected) {
                selected.add(file);
            }
        }

        return selected;
    }

    @Override
    public void reloadItems() {
        XLog.p("reloadItems");
        DMFile lastFile = mStackTrace.getLastBrowserRecordPath();
        if(lastFile==null){
            lastFile = new DMFile();
            lastFile.isDir = true;
            lastFile.mPath = FileOperationHelper.getInstance().getEncryptionRootPath();
            // Add the item to stack.
            mStackTrace.addBrowserRecord(lastFile, 0, 0,
                    0,0,null);
        }
        fillDataToList(true, 0);
    }

    @Override
    public DMFile getCurrentPath() {
        return mStackTrace.getLastBrowserRecordPath();
    }

    /**
     * Pushes without fetching; the directory appears only after a later reloadItems, and a record
     * pushed here carries no saved item list.
     */
    public void setRootPath(DMFile file){
        // Add the item to stack.
        mStackTrace.addBrowserRecord(file, 0, 0,
                0,0,null);
    }

    @Override
    public void reloadItemsSilently() {
        XLog.p("reloadItemsSilently");
        DMFile lastFile = mStackTrace.getLastBrowserRecordPath();
        if(lastFile==null){
            lastFile = new DMFile();
            lastFile.isDir = true;
            lastFile.mPath = FileOperationHelper.getInstance().getEncryptionRootPath();
            // Add the item to stack.
            mStackTrace.addBrowserRecord(lastFile, 0, 0,
                    0,0,null);
        }
        fillDataToList(true, 0);
    }


    /**
     * Fetches one page of the directory at the top of the stack; pageIndex 0 starts that directory
     * afresh. Results reach refreshFileListView on the main thread and failures reach
     * showErrorView.
     */
    public void fillDataToList(boolean listen, final int pageIndex) {
        // A call made during a load is dropped, not queued.
        if (mLoading) {
            return;
        }
        binding.quickscroll.removeMessages();
        mLoading = true;
        // Page 0 clears the loaded items before the request, so a failed first page leaves nothing
        // loaded.
        if(pageIndex == 0){
            mFiles.clear();
        }
        this.mPageIndex = pageIndex;

        DMFile lastPath = mStackTrace.getLastBrowserRecordPath();
        if (listen) {
            if (mListener != null) {
                mListener.begin();
            }
            binding.swipeRefreshLayout.setRefreshing(true);
        }

        final List<DMFile> list = new ArrayList<>();
        List<String> pathList = new ArrayList<>();

        // A one-element array lets the mapping function store the server's error code and the
        // observer read it, since anonymous classes can only capture effectively final locals.
        final int[] errorCode = new int[1];
        Encryption encryption = HttpServiceApi.getInstance().getFileManagerModule().getEncryption();
        // The request starts at offset pageIndex*PAGE_FILES for PAGE_FILES items, e.g. page 2 asks
        // for items 2000 to 2999, sorted by the ordinal of the saved sort type.
        encryption.getFilesEncryption(DMCSDK.getInstance().getCloudUserInfo().getAk(),DMCSDK.getInstance().getConnectingDevice().getUuid(),DMCSDK.getInstance().getSrcToken(), lastPath.mPath, pageIndex*PAGE_FILES, PAGE_FILES, FileOperationHelper.getInstance().getSortType(mContext).ordinal())
        .flatMap(new Function<EncryptionFilesResponse, ObservableSource<List<DMFile>>>() {
            @Override
            public ObservableSource<List<DMFile>> apply(EncryptionFilesResponse response) {
                // Only error code 0 yields data; any other response, or null, becomes an error so
                // the observer's onError runs.
                if(response!=null && response.getError_code()==0){
                    if(response.getData().getTotal_file_amount()>0 && response.getData().getFile_list()!=null){
                        for(FileListBean bean : response.getData().getFile_list()){
                            DMFile file = new DMFile();
                            file.mPath = bean.getPath();
                            file.mName = Kits.File.getFileName(bean.getPath());
                            file.mSize = bean.getSize();
                            // The server's mtime is in seconds; multiplying by 1000L gives
                            // milliseconds in long arithmetic, so large values cannot overflow an
                            // int.
                            file.mLastModify = bean.getMtime()*1000L;
                            file.mLocation = 1;
                            file.isUsePublicNet = false;
                            // Directories get E_DIR_CATEGORY; other items get a category from
                            // DMFileTypeUtil based on their path.
                            if(bean.is_dir()){
                                file.isDir = true;
                                file.mType = DMFileCategoryType.E_DIR_CATEGORY;
                            }else{
                                file.mType = DMFileTypeUtil.getFileCategoryTypeByName(bean.getPath());
                            }

                            // refreshFileListView checks this tag to choose between appending and
                            // replacing.
                            file.page = pageIndex;
                            list.add(file);
                            pathList.add(file.getPath());
                        }
                    }

                    // Last page index: a total of 2500 gives MAX_PAGE 2, and pages 0 to 2 cover
                    // offsets 0 to 2999. A total of 1000 gives 0.
                    MAX_PAGE = (response.getData().getTotal_file_amount()-1)/PAGE_FILES;

                    // With a total of 0, (0-1)/1000 truncates toward zero to 0, so an empty
                    // directory still reports one page.
                    System.out.println("ent files:"+list.size());
                    System.out.println("ent MAX_PAGE= "+MAX_PAGE+"; "+"pageIndex= "+pageIndex+"; TotalCount= "+response.getData().getTotal_file_amount());

                    return Observable.just(list);
                }

                if(response!=null){
                    errorCode[0] = response.getError_code();
                }

                return Observable.error(new IllegalStateException("error_code " + errorCode[0]));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<DMFile>>() {

            @Override
            public void onSubscribe(Disposable query) {
            }

            // Runs on the main thread because of observeOn, while the request and the mapping run
            // on an io thread; the emitted list is the same list built in the mapping.
            @Override
            public void onNext(List<DMFile> data) {
                mLoading = false;
                if(data!=null){
                    binding.recyclerView.setVisibility(VISIBLE);
                    if (mListener != null) {
                        mListener.end();
                    }
                    refreshFileListView(list);
                    // Passes the loaded page and the last page index to the XRecyclerView for its
                    // paging.
                    binding.recyclerView.setPage(pageIndex, MAX_PAGE);
                }else{
                    if (mListener != null) {
                        mListener.end();
                    }
                    if (errorCode[0]==230001 || errorCode[0]==10100){
                        EventBus.getDefault().post(new CloudEvent.EncryptionStateEvent(true,false));
                    }
                    showErrorView();
                }
            }

            @Override
            public void onError(Throwable error) {
                // Clearing the guard first lets a retry or a navigation through again.
                mLoading = false;
                // A failure ends the listener, stops the spinner and shows the error view. Only
                // these two codes also post an EncryptionStateEvent(true, false).
                if (errorCode[0]==230001 || errorCode[0]==10100){
                    EventBus.getDefault().post(new CloudEvent.EncryptionStateEvent(true,false));
                }
                showErrorView();
            }

            @Override
            public void onComplete() {
            }

        });
    }


    /**
     * Hides the list and the empty view, shows the error panel with its reload button, stops the
     * spinner, calls the listener's end and shows a failure toast.
     */
    private void showErrorView() {
        if (mListener != null) {
            mListener.end();
        }
        binding.recyclerView.setVisibility(GONE);
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.emptyRl.setVisibility(GONE);
        binding.errorRl.setVisibility(VISIBLE);

        ToastUtil.showErrorToast(mContext, R.string.DL_Load_Fail);
    }

    /**
     * Merges a batch into mFiles, hands mFiles to the adapter for the current layout, and sets the
     * footer, the empty view and the listener to match.
     */
    private void refreshFileListView(List<DMFile> list) {
        XLog.p("refreshFileListView:"+list.size());
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.errorRl.setVisibility(GONE);
        binding.recyclerView.setVisibility(VISIBLE);

        if(list.size()>0){
            // Appends when items are already loaded and the batch is not page 0, e.g. page 1 after
            // 1000 items gives 2000; otherwise the batch replaces mFiles, and an empty batch
            // leaves mFiles as it was.
            if(mFiles!=null &&mFiles.size()>0 && list.get(0).page!=0){
                mFiles.addAll(list);
            }else{
                // A fresh first page scrolls to the top unless a position was clicked or restored;
                // GridLayoutManager extends LinearLayoutManager, so this covers the grid too.
                if (lastBrowseIndex == 0 && binding.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                }
                // mFiles now refers to the caller's list itself, not a copy.
                mFiles = list;
            }
        }



        // The layout setting is read again, so a change made elsewhere takes effect here by
        // building the missing adapter.
        mSortView = FileOperationHelper.getInstance().getSortView(mContext);
        if (mSortView == 0) {
            if (mFileAdapter == null) {
                initListAdapter();
            }
            mFileAdapter.setData(mFiles);
        } else {
            if (mGridFileAdapter == null) {
                initGridAdapter();
            }
            mGridFileAdapter.setData(mFiles);
        }
        setQuickScroll();

        // The footer is attached only when items exist and loadMoreSwitch is 0.
        if (mFiles==null || mFiles.size() == 0 || loadMoreSwitch==1) {
            binding.recyclerView.setLoadMoreView(null);
            binding.recyclerView.setLoadMoreUIHandler(null);
        } else {
            binding.recyclerView.setLoadMoreView(loadMoreView);
            binding.recyclerView.setLoadMoreUIHandler(loadMoreUIHandler);
        }

        if (mFiles==null || mFiles.size() == 0) {
            binding.emptyRl.setVisibility(VISIBLE);
        } else {
            binding.emptyRl.setVisibility(GONE);
        }

        if (mListener != null
                && mStackTrace.getLastBrowserRecordPath() != null) {
            mListener.onDirStateChange(mState, mStackTrace.getLastBrowserRecordPath(), list);
        }
    }

    /**
     * Open a sub directory.
     *
     * @param file       directory to open
     */
    public void gotoSubPage(DMFile file) {
        if (mLoading) {
            return;
        }

        // The first visible item's adapter position and its top in pixels are saved so going back
        // can restore the same scroll position.
        int lastSelection = 0;
        int top = 0;
        List<DMFile> fileList = null;
        if (mSortView == 0) {
            if(layoutManager !=null){
                View view = layoutManager.getChildAt(0);
                if (view != null) {
                    top = view.getTop();
                    lastSelection = layoutManager.getPosition(view);
                }
                // A copy is stored, so later changes to the adapter's list do not alter the saved
                // record.
                fileList = new ArrayList<>(mFileAdapter.getDataSource());
            }

        } else {
            if(gridLayoutManager !=null){
                View view = gridLayoutManager.getChildAt(0);
                if (view != null) {
                    top = view.getTop();
                    lastSelection = gridLayoutManager.getPosition(view);
                }
                fileList = new ArrayList<>(mGridFileAdapter.getDataSource());
            }
        }

        // Add the item to stack.
        mStackTrace.addBrowserRecord(file, lastSelection, top,mPageIndex,MAX_PAGE, fileList);
        // The pushed record pairs the child directory with the parent's scroll state, page index,
        // last page and items; lastBrowseIndex 0 then lets the child's first page scroll to the
        // top.
        lastBrowseIndex = 0;
        fillDataToList(true, 0);
    }

    /**
     * Return current action is not upper dir.
     *
     * @return true is not upper dir, false is current dir is home
     */
    public boolean isCanToUpper() {
        // More than one record means the top is not the root, e.g. [root, A] gives true.
        return mStackTrace.size() > 1;
    }

    public boolean isHadSubUpper() {
        // True only two or more levels below the root, e.g. [root, A, B].
        return mStackTrace.size() > 2;
    }


    /**
     * Return to the parent directory.
     */
    public void toUpperPath() {
        if (mLoading) {
            return;
        }

        // The root record is never popped.
        if (mStackTrace.size() <= 1) {
            return;
        }
        // The popped record was pushed on entering the current directory, so it holds the parent's
        // scroll position, page state and items; e.g. with [root, A, B], popping B's record
        // restores A's list without a request.
        BrowserRecord br = mStackTrace.removeLastBrowserRecord();//返回栈顶元素
        lastBrowseIndex = br.mSelection;
        mPageIndex=  br.mCurrentPage;
        MAX_PAGE=  br.mTotalPage;
        System.out.println("xxx toUpperPath mPageIndex:"+mPageIndex);
        System.out.println("xxx toUpperPath MAX_PAGE:"+MAX_PAGE);
        System.out.println("xxx toUpperPath lastBrowseIndex:"+lastBrowseIndex);
        // Clearing first makes refreshFileListView take its replace path with the saved list.
        mFiles.clear();

        if (mListener != null) {
            mListener.begin();
        }

        refreshFileListView(br.mFileList);
        // The saved page state lets load-more continue from where the parent was left.
        binding.recyclerView.setPage(mPageIndex, MAX_PAGE);
        System.out.println("xxx toUpperPath lastBrowseIndex22:"+lastBrowseIndex);
        // Restores the saved first item and its pixel offset, in either layout.
        if (binding.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(br.mSelection, br.mOffset);
        }

        if (mListener != null) {
            mListener.end();
        }
    }

    /**
     * Remove top browser record to BrowserStack.
     */
    public void  removeUpperPath(){
        // Drops a record through removeUpBrowserRecord without changing the shown items; nothing
        // happens at the root.
        if (mStackTrace.size() <= 1) {
            return;
        }
        mStackTrace.removeUpBrowserRecord();
    }

    /**
     * Go up the given number of directory levels.
     */
    public void toUpperPathByStep(int nStep) {
        if (mLoading) {
            return;
        }
        // nSize is the index that becomes the top; e.g. 4 records and nStep 2 give 1, so the loop
        // pops two records and the last one popped restores index 1's items. A negative nStep, or
        // one not less than the stack size, returns without change.
        int nSize = mStackTrace.size() - nStep - 1;
        if (nSize < 0 || nSize >= mStackTrace.size()) {
            return;
        }

        BrowserRecord br = null;
        while (mStackTrace.size() - 1 > nSize) {
            br = mStackTrace.removeLastBrowserRecord();//返回指定栈元素
        }
        lastBrowseIndex = br.mSelection;
        mPageIndex=  br.mCurrentPage;
        MAX_PAGE=  br.mTotalPage;
        mFiles.clear();
        if (mListener != null) {
            mListener.begin();
        }

        refreshFileListView(br.mFileList);
        binding.recyclerView.setPage(mPageIndex, MAX_PAGE);
        System.out.println("xxx toUpperPathByStep lastBrowseIndex22:"+lastBrowseIndex);
        if (binding.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(br.mSelection, br.mOffset);
        }

        if (mListener != null) {
            mListener.end();
        }
    }

    /**
     * Redraws through the adapter that matches mSortView, which must already exist.
     */
    public void notifyDataSetChanged() {
        if (mSortView == 0) {
            mFileAdapter.notifyDataSetChanged();
        } else {
            mGridFileAdapter.notifyDataSetChanged();
        }
    }

    public void notifyDataSetChanged(int position) {
        if (mSortView == 0) {
            mFileAdapter.notifyItemChanged(position);
        } else {
            mGridFileAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Nothing happens before an adapter exists; otherwise the file goes to position 0 and
     * refreshFileListView runs with mFiles itself.
     */
    public void addFile(DMFile file) {
        if (mGridFileAdapter != null || mFileAdapter != null) {
            if (mFiles == null) {
                mFiles = new ArrayList<>();
            }
            mFiles.add(0, file);
            refreshFileListView(mFiles);
        }
    }

    /**
     * Removes the first equal file, updates whichever adapter exists and toggles the empty view;
     * the footer is left as it is.
     */
    public void removeFile(DMFile file) {
        if (mFiles != null) {
            mFiles.remove(file);
            if (mGridFileAdapter != null) {
                mGridFileAdapter.setData(mFiles);
            }
            if (mFileAdapter != null) {
                mFileAdapter.setData(mFiles);
            }

            if (mFiles.size() == 0) {
                binding.emptyRl.setVisibility(VISIBLE);
            } else {
                binding.emptyRl.setVisibility(GONE);
            }
        }
    }

    public void removeFile(List<DMFile> list) {
        if (mFiles != null) {
            for (DMFile file : list) {
                mFiles.remove(file);
            }

            if (mFileAdapter != null) {
                mFileAdapter.setData(mFiles);
            }
            if (mGridFileAdapter != null) {
                mGridFileAdapter.setData(mFiles);
            }

            // When the last file is gone the footer is detached and a refresh shows the empty
            // view; otherwise useDefLoadMoreView is called on the XRecyclerView.
            if (mFiles.size() == 0) {
                binding.recyclerView.setLoadMoreView(null);
                binding.recyclerView.setLoadMoreUIHandler(null);
                refreshFileListView(mFiles);
            } else {
                binding.recyclerView.useDefLoadMoreView();
                binding.emptyRl.setVisibility(GONE);
            }
        }
    }

    /**
     * Replaces the file in place, keeping its position; the match uses equals, and an unknown file
     * is ignored.
     */
    public void updateFile(DMFile oldFile, DMFile newFile) {
        if (mFiles != null) {
            int index = mFiles.indexOf(oldFile);
            if (index != -1) {
                mFiles.set(index, newFile);

                if (mFileAdapter != null) {
                    mFileAdapter.setData(mFiles);
                }
                if (mGridFileAdapter != null) {
                    mGridFileAdapter.setData(mFiles);
                }
            }
        }
    }

    /**
     * Pairs the two lists by index, so newFiles must be at least as long as oldFiles; old files
     * not loaded are skipped, and the adapter is updated once at the end.
     */
    public void updateFile(List<DMFile> oldFiles, List<DMFile> newFiles) {
        if (mFiles != null) {
            for (int i = 0; i < oldFiles.size(); i ++) {
                DMFile oldFile = oldFiles.get(i);
                int index = mFiles.indexOf(oldFile);
                if (index != -1) {
                    mFiles.set(index, newFiles.get(i));
                }
            }

            if (mFileAdapter != null) {
                mFileAdapter.setData(mFiles);
            }
            if (mGridFileAdapter != null) {
                mGridFileAdapter.setData(mFiles);
            }
        }
    }

    /**
     * Returns the live stack, so a caller's changes affect navigation.
     */
    public BrowserStack getStackTrace() {
        return mStackTrace;
    }

    public RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    /**
     * Shared by both adapters.
     */
    private RecyclerItemCallback<DMFile, RecyclerView.ViewHolder> onRecItemClick
            = new RecyclerItemCallback<DMFile, RecyclerView.ViewHolder>() {
        // Forwards the click and stores the position in lastBrowseIndex; both happen only when a
        // listener is set.
        @Override
        public void onItemClick(int positon, DMFile model, int action, RecyclerView.ViewHolder holder) {
            super.onItemClick(positon, model, action, holder);
            if (mListener != null) {
                mListener.onItemClick(positon, model, holder);
                lastBrowseIndex = positon;
            }
        }

        // With a listener set, a long click also passes the pressed position to
        // startDragSelection.
        @Override
        public void onItemLongClick(int positon, DMFile model, int action, RecyclerView.ViewHolder holder) {
            super.onItemLongClick(positon, model, action, holder);
            if (mListener != null) {
                mListener.onItemLongClick(positon, model, holder);
                mDragSelectTouchListener.startDragSelection(positon,true);
            }
        }
    };

}
