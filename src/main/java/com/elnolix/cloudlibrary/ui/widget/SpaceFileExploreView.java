/*
 * Shows the files of a remote device space in a pull-to-refresh RecyclerView and lets the user
 * browse into folders and back. The list or grid layout comes from the stored sort-view setting.
 * Navigation is kept in a BrowserStack whose top record gives the current path. fillDataToList
 * reads that path and the file-type setting and picks a fetch helper; the helper pushes DMFile
 * lists into a Flowable, and refreshFileListView renders them on the main thread. For page 0 each
 * helper emits a cached response first and then the server response, while later pages of 1000
 * entries are appended through the load-more footer. Selection lives both in the DMFile selected
 * flags and in the active adapter's index set, and a DirViewStateChangeListener hears about loads,
 * directory changes, clicks and drag selection.
 */
package com.elnolix.cloudlibrary.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.ConditionInfo;
import com.zenribex.dmcsdk.model.DMDevice;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.util.FileCacheManager;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.BrowserRecord;
import com.elnolix.cloudlibrary.bean.BrowserStack;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.bean.CloudUserInfo;
import com.elnolix.cloudlibrary.databinding.LayoutSpaceFileExploreViewBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.IFileExplorer;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.FileListBean;
import com.elnolix.cloudlibrary.network.beans.favorite.GetFavoriteFilesResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.SpaceResponse;
import com.elnolix.cloudlibrary.network.beans.tag.GetTagFilesResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.FavoriteFile;
import com.elnolix.cloudlibrary.network.cloudapiimpl.FileBase;
import com.elnolix.cloudlibrary.network.cloudapiimpl.FileTag;
import com.elnolix.cloudlibrary.ui.adapter.SpaceGridFileAdapter;
import com.elnolix.cloudlibrary.ui.adapter.SpaceListFileAdapter;
import com.elnolix.cloudlibrary.ui.widget.dragselect.DragSelectTouchListener;
import com.elnolix.cloudlibrary.ui.widget.dragselect.DragSelectionProcessor;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.LoadMoreUIHandler;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerItemCallback;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;
import com.elnolix.cloudlibrary.util.Kits;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Implements IFileExplorer on one RecyclerView. After initView exactly one of mFileAdapter and
 * mGridFileAdapter is non-null, because each init method nulls the other. Most methods branch on
 * mSortView to reach the live adapter, so mSortView and that adapter must stay in step or the
 * branch dereferences null.
 */
public class SpaceFileExploreView extends FrameLayout implements IFileExplorer {
    private static final String TAG = "SpaceFileExploreView";

    private CloudUserInfo userInfo;
    private LayoutSpaceFileExploreViewBinding binding;

    private Context mContext;
    private DirViewStateChangeListener mListener;
    /**
     * Current explorer state, passed on to the adapter. It is 1 at start and after a swipe
     * refresh. In state 3 the main operation button is hidden, swipe refresh is disabled and
     * drag-selection changes are reported to the listener.
     */
    private int mState = 1;

    private SpaceListFileAdapter mFileAdapter;
    private SpaceGridFileAdapter mGridFileAdapter;

    private BrowserStack mStackTrace = new BrowserStack();
    private List<DMFile> mFiles = new ArrayList<DMFile>();

    private LinearLayoutManager layoutManager;
    private GridLayoutManager gridLayoutManager;

    /**
     * Zero-based index of the last page, computed as (total - 1) / PAGE_FILES. A total of 2500
     * gives 2499 / 1000 = 2, so pages 0, 1 and 2 exist. A total of 0 gives -1 / 1000 = 0, because
     * Java integer division truncates toward zero.
     */
    private int MAX_PAGE = 0;
    /**
     * Page size, used both as the request count and as the offset step: page 2 starts at offset 2
     * * 1000 = 2000.
     */
    private int PAGE_FILES = 1000;
    /**
     * Page most recently requested. It is saved into a BrowserRecord when a folder is entered and
     * restored from it when going back.
     */
    private int mPageIndex = 0;
    private SpaceItemDecoration mListDecoration;
    private SpaceItemDecoration mGridDecoration;
    private CustomLoadMoreFooter loadMoreView;
    private LoadMoreUIHandler loadMoreUIHandler;

    /**
     * Set at the start of fillDataToList and cleared only when its Flowable errors or completes.
     * gotoSubPage and both toUpperPath methods return early while it is set, so navigation is
     * blocked during a load, including the wait for the server after cached data has already been
     * shown.
     */
    private boolean mLoading = false;

    private DragSelectTouchListener mDragSelectTouchListener;
    private DragSelectionProcessor.Mode mMode = DragSelectionProcessor.Mode.FirstItemDependentToggleAndUndo; // default
    private DragSelectionProcessor mDragSelectionProcessor;

    /**
     * Saved position of the record being restored. While it is 0, a replacing render scrolls to
     * the top; otherwise the caller scrolls to the saved position after rendering.
     */
    private int lastBrowseIndex;

    /**
     * Compared with DMFileCategoryType ordinals to choose the query in fillDataToList and the
     * filtering in formatHttpDataToDMFile. A value matching none of the listed categories falls
     * through to a plain folder listing.
     */
    private int mFileType = 0;
    /**
     * Duration and date filters set by filterFiles; only the category condition query in
     * getTypeFiles sends them.
     */
    private int duration = 0;
    private String date = "";
    /**
     * Extra argument whose meaning depends on mFileType: the tag sent to the tag query, the suffix
     * filter for books, and part of the category cache key.
     */
    private String mParam;
    /**
     * Remembered so switchMode can restore the button's visibility when it leaves state 3.
     */
    private boolean mainOperVisible;
    /**
     * 0 selects the list adapter and any other value the grid adapter; refreshFileListView
     * re-reads it from FileOperationHelper on every render.
     */
    private int mSortView;
    /**
     * Device captured at construction; its uuid is sent with most requests.
     */
    private DMDevice connectDevice;

    public SpaceFileExploreView(Context context) {
        this(context, null);
    }

    public SpaceFileExploreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpaceFileExploreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // mContext must be assigned before initView, which inflates the layout and builds the
        // adapters with it.
        initView();
    }

    private void initView() {
        // Inflation must come first: every later step reaches views through binding, and the
        // adapter init methods attach to binding.recyclerView.
        binding = LayoutSpaceFileExploreViewBinding.inflate(LayoutInflater.from(mContext), this, true);

        // Read once here; userInfo.accessToken is sent with every request made later.
        userInfo = DMCSDK.getInstance().getCloudUserInfo();
        connectDevice = DMCSDK.getInstance().getConnectingDevice();

        mSortView = FileOperationHelper.getInstance().getSortView(mContext);
        // The stored sort view decides which adapter is built first. refreshFileListView checks
        // the setting again and builds the other adapter if it has changed.
        if (mSortView == 0) {
            initListAdapter();
        } else {
            initGridAdapter();
        }

        loadMoreView = new CustomLoadMoreFooter(mContext);

        // Drives the load-more footer. While loading it shows a spinner and a loading message;
        // when paging finishes without new data it shows folder and file totals counted from the
        // active adapter's data source.
        loadMoreUIHandler = new LoadMoreUIHandler() {
            @Override
            public void onLoading() {//上拉加载中状态改变时的回调
                loadMoreView.setVisibility(VISIBLE);
                loadMoreView.tvMsg.setText(R.string.DM_Remind_Loading);
                loadMoreView.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFinish(boolean setDataSource) { //加载更多状态改变时的回调
                // setDataSource true hides the footer. false turns the footer into a summary: for
                // example, 3 folders and 12 files in the adapter data give the counts 3 and 12 for
                // the two formatted strings.
                if (setDataSource) {
                    loadMoreView.setVisibility(GONE);
                } else {
                    loadMoreView.setVisibility(VISIBLE);
                    loadMoreView.progressBar.setVisibility(View.GONE);

                    int fileCount = 0;
                    int dirCount = 0;

                    if (mSortView == 0) {
                        List<DMFile> data = mFileAdapter.getDataSource();
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).isDir) {
                                dirCount++;
                            } else {
                                fileCount++;
                            }
                        }
                    } else {
                        List<DMFile> data = mGridFileAdapter.getDataSource();
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).isDir) {
                                dirCount++;
                            } else {
                                fileCount++;
                            }
                        }
                    }
                    // Both counts are formatted into localized strings and joined with a separator
                    // into a single footer line.
                    String tips = String.format(mContext.getString(R.string.DM_Tips_Paging_Total_Folder),
                            String.valueOf(dirCount)) + " \uff0c" + String.format(mContext.getString(R.string.DM_Tips_Paging_Total_File),
                            String.valueOf(fileCount));
                    loadMoreView.tvMsg.setText(tips);
                }
            }
        };

        binding.swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#3B97F5"), Color.RED, Color.GREEN);
        // A pull-to-refresh goes back to page 0 and returns to state 1, which clears every
        // selection. It then reloads with the spinner shown.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            mPageIndex = 0;
            switchMode(1);
            reloadItems();
        });
        // Only load-more is handled here; refreshing comes from swipeRefreshLayout's own listener.
        binding.recyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore(int currentPage) {
                XLog.p("mySpace onLoadMore:" + currentPage);
                XLog.p("mySpace onLoadMore max:" + MAX_PAGE);
                // currentPage is non-zero here, so the stamped results are appended to mFiles
                // instead of replacing them.
                fillDataToList(false, currentPage);
            }
        });
        // The reload button lives in the error view that showErrorView reveals.
        binding.btnReload.setOnClickListener(view -> reloadItems());

        // Posts an OpenListDialogEvent carrying the folder on top of the stack, for an EventBus
        // subscriber to handle.
        binding.ivMainOper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DMFile curPath = getCurrentPath();
                EventBus.getDefault().post(new CloudEvent.OpenListDialogEvent(curPath));
            }
        });

        // Bridges drag-select gestures to the selection set of whichever adapter matches
        // mSortView. Indexes are adapter positions, and a range with a negative end is ignored
        // before any adapter is touched.
        mDragSelectionProcessor = new DragSelectionProcessor(new DragSelectionProcessor.ISelectionHandler() {
            @Override
            public HashSet<Integer> getSelection() {
                if (mSortView == 0) {
                    return mFileAdapter.getSelections();
                } else {
                    return mGridFileAdapter.getSelections();
                }
            }

            @Override
            public boolean isSelected(int index) {
                // Uses the cached sort view, so it matches the adapter that exists.
                if (mSortView == 0) {
                    return mFileAdapter.getSelections().contains(index);
                } else {
                    return mGridFileAdapter.getSelections().contains(index);
                }
            }

            @Override
            public void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnStart) {
                if (start < 0 || end < 0) return;
                if (mSortView == 0) {
                    mFileAdapter.selectRange(start, end, isSelected);
                } else {
                    mGridFileAdapter.selectRange(start, end, isSelected);
                }

                // Only state 3 forwards drag-selection changes to the listener.
                if (mState == 3 && mListener != null) {
                    mListener.onDragSelectChange();
                }
            }
        }).withMode(mMode);

        // Registered on the RecyclerView so that the long-press handler in onRecItemClick can
        // start a drag selection from the pressed position.
        mDragSelectTouchListener = new DragSelectTouchListener()
                .withSelectListener(SpaceFileExploreView.this, mDragSelectionProcessor);
        binding.recyclerView.addOnItemTouchListener(mDragSelectTouchListener);
    }

    private void initGridAdapter() {
        // Two-column grid. Decorations are created once and reused. The list decoration is removed
        // first so that list and grid spacings never stack on the same RecyclerView.
        mGridFileAdapter = new SpaceGridFileAdapter(mContext);
        mGridFileAdapter.setRecItemClick(onRecItemClick);
        gridLayoutManager = new GridLayoutManager(mContext, 2);
        if (mGridDecoration == null) {
            mGridDecoration = new SpaceItemDecoration(1, Kits.Dimens.dpToPxInt(mContext, 14), Kits.Dimens.dpToPxInt(mContext, 10));
        }
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        binding.recyclerView.setAdapter(mGridFileAdapter);
        if (mListDecoration != null) {
            binding.recyclerView.removeItemDecoration(mListDecoration);
        }
        binding.recyclerView.addItemDecoration(mGridDecoration);

        // With no item animator, the range and data-set notifications redraw rows without change
        // animations.
        binding.recyclerView.setItemAnimator(null);
        // Dropping the list adapter lets the null check in refreshFileListView rebuild it if the
        // setting switches back to list.
        mFileAdapter = null;
    }

    private void initListAdapter() {
        // Single-column list; mirrors initGridAdapter with the list decoration.
        mFileAdapter = new SpaceListFileAdapter(mContext);
        mFileAdapter.setRecItemClick(onRecItemClick);
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);

        binding.recyclerView.setAdapter(mFileAdapter);
        if (mListDecoration == null) {
            mListDecoration = new SpaceItemDecoration(2, Kits.Dimens.dpToPxInt(mContext, 14), Kits.Dimens.dpToPxInt(mContext, 10));
        }

        if (mGridDecoration != null) {
            binding.recyclerView.removeItemDecoration(mGridDecoration);
        }

        binding.recyclerView.addItemDecoration(mListDecoration);

        binding.recyclerView.setItemAnimator(null);
        // Same reason as in initGridAdapter: the grid adapter is rebuilt on demand if the sort
        // view changes back.
        mGridFileAdapter = null;
    }

    /**
     * Rebinds the quick-scroll bar to the adapter that matches mSortView. refreshFileListView
     * calls this before it re-reads the sort setting, so the bar is bound to the adapter chosen on
     * the previous render.
     */
    private void setQuickScroll() {
        binding.quickscroll.setIndicatorHandleWidthValue(32);
        binding.quickscroll.setIndicatorHandleHeightValue(36);
        binding.quickscroll.setLayoutWidthValue(80);

        binding.quickscroll.init(3, mContext, binding.recyclerView, mSortView == 0 ? mFileAdapter : mGridFileAdapter, 1);
        binding.quickscroll.setSize(0, 0);
        binding.quickscroll.setIndicatorHandleMargin(0, -50, 0, 0);
        binding.quickscroll.setHandleHiddenFirst();
    }

    /**
     * Holds a single listener; a second call replaces the first.
     */
    public void addDirViewStateChangeListener(DirViewStateChangeListener lstn) {
        mListener = lstn;
    }

    public void setFileType(int fileType) {
        this.mFileType = fileType;
    }

    /**
     * Sets the category and its extra argument; the next reloadItems or fillDataToList uses both.
     */
    public void setFileType(int fileType, String param) {
        this.mFileType = fileType;
        this.mParam = param;
    }

    @Override
    public int getMode() {
        return mState;
    }

    /**
     * Sets the state on the active adapter and clears all selection. Both the DMFile selected
     * flags, through FileOperationHelper, and the adapter's index set are cleared, and then every
     * row is redrawn. The adapter matching mSortView must already exist.
     */
    @Override
    public void switchMode(int mode) {
        mState = mode;
        if (mState == 3) {
            binding.ivMainOper.setVisibility(GONE);
            binding.swipeRefreshLayout.setEnabled(false);
        } else {
            binding.ivMainOper.setVisibility(mainOperVisible ? VISIBLE : GONE);
            binding.swipeRefreshLayout.setEnabled(true);
        }

        if (mSortView == 0) {
            mFileAdapter.setState(mode);
            FileOperationHelper.getInstance().unselectAll(getAllFiles());
            mFileAdapter.getSelections().clear();
            mFileAdapter.notifyItemRangeChanged(0, mFileAdapter.getItemCount());
        } else {
            mGridFileAdapter.setState(mode);
            FileOperationHelper.getInstance().unselectAll(getAllFiles());
            mGridFileAdapter.getSelections().clear();
            mGridFileAdapter.notifyItemRangeChanged(0, mGridFileAdapter.getItemCount());
        }
    }

    public void setMainOperVisibility(boolean isVable) {
        mainOperVisible = isVable;
        binding.ivMainOper.setVisibility(isVable ? VISIBLE : GONE);
    }

    /**
     * Marks every loaded DMFile as selected through FileOperationHelper and redraws all rows;
     * getSelectedFiles reads these flags.
     */
    @Override
    public void selectAll() {
        FileOperationHelper.getInstance().selectAll(getAllFiles());
        if (mSortView == 0) {
            mFileAdapter.notifyDataSetChanged();
        } else {
            mGridFileAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void unselectAll() {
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
     * Returns the live list rather than a copy, so callers see later clears, appends and
     * replacements of its contents.
     */
    public List<DMFile> getAllFiles() {
        return mFiles;
    }

    /**
     * Built from each loaded file's selected flag, not from the adapter's index set; returns an
     * empty list when nothing is loaded.
     */
    @Override
    public List<DMFile> getSelectedFiles() {
        List<DMFile> files = new ArrayList<>();
        if (getAllFiles() == null) {
            return files;
        }
        for (DMFile f : getAllFiles()) {
            if (f.selected) {
                files.add(f);
            }
        }
        return files;
    }

    public RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    /**
     * If the stack has no current path, seeds it with a directory record for the my-space root
     * from FileOperationHelper, so that getCurrentPath becomes non-null. It then loads page 0 with
     * the spinner and the begin callback.
     */
    @Override
    public void reloadItems() {
        XLog.p("reloadItems");
        if (mStackTrace.getLastBrowserRecordPath() == null) {
            DMFile mPath = new DMFile();
            mPath.isDir = true;
            mPath.mPath = FileOperationHelper.getInstance().getMySpaceRootPath();

            mStackTrace.addBrowserRecord(mPath, 0, 0, 0, 0, null);
        }

        fillDataToList(true, 0);
    }

    /**
     * Path of the top stack record; null until reloadItems, reloadItemsSilently or setRootPath has
     * added one.
     */
    @Override
    public DMFile getCurrentPath() {
        return mStackTrace.getLastBrowserRecordPath();
    }

    /**
     * Pushes the path on top of whatever is already there. Calling it before the first reload
     * starts browsing at that path, because the reload methods seed the root only when no current
     * path exists.
     */
    public void setRootPath(DMFile path) {
        mStackTrace.addBrowserRecord(path, 0, 0, 0, 0, null);
    }

    /**
     * Seeds the root like reloadItems, but loads with isShowLoading false, so there is no spinner
     * and no begin callback; end is still called when data arrives.
     */
    @Override
    public void reloadItemsSilently() {
        XLog.d(TAG, "reloadItemsSilently");
        if (mStackTrace.getLastBrowserRecordPath() == null) {
            DMFile mPath = new DMFile();
            mPath.isDir = true;
            mPath.mPath = FileOperationHelper.getInstance().getMySpaceRootPath();
            mStackTrace.addBrowserRecord(mPath, 0, 0, 0, 0, null);
        }

        fillDataToList(false, 0);
    }

    /**
     * Stores the filters and reloads page 0; only the category query in getTypeFiles uses them.
     */
    public void filterFiles(int key, String val) {
        this.duration = key;
        this.date = val;
        fillDataToList(true, 0);
    }

    /**
     * Starts an asynchronous load of one page for the current path. Page 0 clears mFiles at once.
     * The chosen helper runs on the io scheduler, emits zero, one or two lists (cached, then
     * fresh) and ends with complete or error; every result is rendered on the main thread.
     */
    public void fillDataToList(boolean isShowLoading, int pageIndex) {
        binding.quickscroll.removeMessages();
        mLoading = true;

        if (pageIndex == 0) {
            mFiles.clear();
        }
        mPageIndex = pageIndex;

        // The path is read now, so the folder on top at call time is the one loaded, even if the
        // stack changes before the response arrives.
        DMFile path = mStackTrace.getLastBrowserRecordPath();

        // begin is sent only when the spinner is requested, while end is sent whenever data
        // arrives; a listener can therefore see end without a matching begin.
        if (isShowLoading && mListener != null) {
            binding.swipeRefreshLayout.setRefreshing(true);
            mListener.begin(path);
        }

        // Dispatch by category. The four media categories use the condition query. Favorites and
        // tags use their own listing only at the root, with a stack size of 1 or less, and an
        // ordinary folder listing once a folder has been entered. Every other value lists the
        // current folder.
        Flowable.<List<DMFile>>create(emitter -> {
            if (mFileType == DMFileCategoryType.E_VIDEO_CATEGORY.ordinal()
                    || mFileType == DMFileCategoryType.E_MUSIC_CATEGORY.ordinal()
                    || mFileType == DMFileCategoryType.E_BOOK_CATEGORY.ordinal()
                    || mFileType == DMFileCategoryType.E_PICTURE_CATEGORY.ordinal()) {
                getTypeFiles(pageIndex, emitter);
            } else if (mFileType == DMFileCategoryType.E_FAVORITE.ordinal()) {
                if (mStackTrace.size() <= 1) {
                    getFavoriteFiles(pageIndex, emitter);
                } else {
                    getFileList(path, pageIndex, emitter);
                }
            } else if (mFileType == DMFileCategoryType.E_TAG.ordinal()) {
                if (mStackTrace.size() <= 1) {
                    getTagFiles(pageIndex, emitter);
                } else {
                    getFileList(path, pageIndex, emitter);
                }
            } else if (mFileType == DMFileCategoryType.E_BACKUP_FOLDER.ordinal()) {
                // The backup category is listed like any folder; only directories survive
                // conversion in formatHttpDataToDMFile.
                getFileList(path, pageIndex, emitter);
            } else {
                getFileList(path, pageIndex, emitter);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DMFile>>() {
                    // Requests without limit, so with the BUFFER strategy every emitted list is
                    // delivered.
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    // Runs once per emitted list, so on page 0 it can run twice: first with cached
                    // files, then with server files. Each call hides the error view, stops the
                    // spinner and calls end. It stamps the page index on every file so
                    // refreshFileListView can tell appending from replacing, then hands the page
                    // range to the RecyclerView for load-more.
                    @Override
                    public void onNext(List<DMFile> files) {
                        binding.errorRl.setVisibility(View.GONE);
                        binding.swipeRefreshLayout.setVisibility(VISIBLE);
                        binding.recyclerView.setVisibility(VISIBLE);

                        if (mListener != null) {
                            binding.swipeRefreshLayout.setRefreshing(false);
                            mListener.end();
                        }

                        for (DMFile file : files) {
                            file.page = pageIndex;
                        }

                        refreshFileListView(files);
                        binding.recyclerView.setPage(pageIndex, MAX_PAGE);
                    }

                    // Reached when the server answers with a non-zero error code or with no
                    // response, or when the request itself fails and no cached list was shown.
                    // mLoading is released and the error view replaces the list.
                    @Override
                    public void onError(Throwable t) {
                        mLoading = false;
                        Log.d("MY_SPACE", "get file error : " + t.getMessage());
                        showErrorView();
                    }

                    // Releases mLoading so navigation works again; end may already have been
                    // called from onNext for this load.
                    @Override
                    public void onComplete() {
                        mLoading = false;
                        if (mListener != null) {
                            mListener.end();
                        }

                    }
                });
    }

    /**
     * Lists the files carrying the tag in mParam. For page 0, a successful cached tag response is
     * emitted first and the server request is chained after it with flatMap; later pages go
     * straight to the server. Unlike the favorite and folder paths, this method does not write any
     * response back to the cache.
     */
    private void getTagFiles(int pageIndex, FlowableEmitter<List<DMFile>> emitter) {
        if (pageIndex == 0) {
            // Cached data is shown first; a failed server request then only completes the stream
            boolean[] isHadCache = new boolean[]{false};
            FileCacheManager.getFileCache("tags/tag/get", GetTagFilesResponse.class)
                    .flatMap(response -> {
                        // A cached response counts when its error code is 0, even if its list is
                        // empty, unlike the folder and category paths, which also require at least
                        // one file.
                        if (response != null && response.getError_code() == 0) {
                            isHadCache[0] = true;
                            emitter.onNext(formatHttpDataToDMFile(response.getData().getFile_list()));
                        }
                        FileTag fileTag = HttpServiceApi.getInstance().getFileManagerModule().getFileTag();
                        // The offset is pageIndex * PAGE_FILES and the sort type is the stored
                        // ordinal from FileOperationHelper. The device uuid is read from DMCSDK
                        // again here rather than from connectDevice.
                        return fileTag.getFilesFromTag(userInfo.accessToken, DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), mParam, pageIndex * PAGE_FILES, PAGE_FILES,
                                FileOperationHelper.getInstance().getSortType(mContext).ordinal());
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GetTagFilesResponse>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(GetTagFilesResponse response) {
                            if (response != null && response.getError_code() == 0) {
                                // With a total of 1000, (1000 - 1) / 1000 = 0, so only page 0
                                // exists and load-more has nothing further to fetch.
                                MAX_PAGE = (response.getData().getTotal_file_amount() - 1) / PAGE_FILES;
                                emitter.onNext(formatHttpDataToDMFile(response.getData().getFile_list()));
                                emitter.onComplete();
                            } else if (response != null) {
                                // A non-zero error code becomes an exception whose message is the
                                // code, even when cached data was already shown.
                                emitter.onError(new Exception("" + response.getError_code()));
                            } else {
                                emitter.onError(new NullPointerException());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (!isHadCache[0]) {
                                emitter.onError(e);
                            } else {
                                emitter.onComplete();
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
            return;
        }

        // Pages after 0 skip the cache and query the server directly, with the same offset
        // arithmetic.
        FileTag fileTag = HttpServiceApi.getInstance().getFileManagerModule().getFileTag();
        fileTag.getFilesFromTag(userInfo.accessToken, connectDevice.getUuid(), DMCSDK.getInstance().getSrcToken(),
                mParam, pageIndex * PAGE_FILES, PAGE_FILES, FileOperationHelper.getInstance().getSortType(mContext).ordinal())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetTagFilesResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetTagFilesResponse response) {
                        if (response != null && response.getError_code() == 0) {
                            MAX_PAGE = (response.getData().getTotal_file_amount() - 1) / PAGE_FILES;
                            emitter.onNext(formatHttpDataToDMFile(response.getData().getFile_list()));
                            emitter.onComplete();
                        } else if (response != null) {
                            emitter.onError(new Exception("" + response.getError_code()));
                        } else {
                            emitter.onError(new NullPointerException());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs the condition query for the media categories. Each category maps to a type code: 1 for
     * video, 2 for picture, 4 for music and 8 for books. Only books add a suffix filter from
     * mParam, and that filter is skipped when mParam is null or "all".
     */
    private void getTypeFiles(int pageIndex, FlowableEmitter<List<DMFile>> emitter) {
        ConditionInfo conditionInfo = new ConditionInfo();
        if (mFileType == DMFileCategoryType.E_VIDEO_CATEGORY.ordinal()) {
            conditionInfo.setType(1);
        } else if (mFileType == DMFileCategoryType.E_PICTURE_CATEGORY.ordinal()) {
            conditionInfo.setType(2);
        } else if (mFileType == DMFileCategoryType.E_MUSIC_CATEGORY.ordinal()) {
            conditionInfo.setType(4);
        } else if (mFileType == DMFileCategoryType.E_BOOK_CATEGORY.ordinal()) {
            conditionInfo.setType(8);
            if (mParam != null && !"all".equals(mParam)) {
                conditionInfo.setSuffix_array(new String[]{mParam});
                conditionInfo.setSuffix_len(1);
            }
        }

        // The filters from filterFiles, the stored sort type and the paging window all go into the
        // same ConditionInfo; for example, page 1 sends offset 1000 and count 1000.
        conditionInfo.setDuration(duration);
        conditionInfo.setDate(date);
        conditionInfo.setSortType(FileOperationHelper.getInstance().getSortType(mContext).ordinal());
        conditionInfo.setOffset(pageIndex * PAGE_FILES);
        conditionInfo.setSize_filter(-1);
        conditionInfo.setCount(PAGE_FILES);

        if (pageIndex == 0) {
            boolean[] isHadCache = new boolean[]{false};
            // The page-0 cache key joins the category and mParam. With a null mParam the key ends
            // in "&SUFFIX:null", because Java string concatenation writes null that way.
            FileCacheManager.getFileCache("get_condition_list", "&SPACE:" + mFileType + "&SUFFIX:" + mParam, FileResponse.class)
                    .flatMap(response -> {
                        // Only a successful cached response with at least one file is emitted, and
                        // only then is the cache counted as present for the error fallback.
                        if (response != null && response.getError_code() == 0 && response.getData().getFile_list().size() > 0) {
                            isHadCache[0] = true;
                            emitter.onNext(formatHttpDataToDMFile(response.getData().getFile_list()));
                        }
                        return HttpServiceApi.getInstance().getFileManagerModule().getFileAdvance().
                                getConditionFiles(userInfo.accessToken, connectDevice.getUuid(), DMCSDK.getInstance().getSrcToken(),
                                        conditionInfo);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FileResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(FileResponse response) {
                            if (response != null && response.getError_code() == 0) {
                                // The fresh response overwrites the cache entry. mFiles is emptied
                                // before the fresh list is emitted, and its page-0 stamp then
                                // makes refreshFileListView replace the list.
                                FileCacheManager.addFileCache("get_condition_list", "&SPACE:" + mFileType + "&SUFFIX:" + mParam, response);
                                mFiles.clear();
                                MAX_PAGE = (response.getData().getTotal_count() - 1) / PAGE_FILES;
                                emitter.onNext(formatHttpDataToDMFile(response.getData().getFile_list()));
                                emitter.onComplete();

                            } else if (response != null) {
                                emitter.onError(new Exception("" + response.getError_code()));
                            } else {
                                emitter.onError(new NullPointerException());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (!isHadCache[0]) {
                                emitter.onError(e);
                            } else {
                                emitter.onComplete();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            return;
        }
        // Pages after 0 send the same condition with a later offset and bypass the cache.
        HttpServiceApi.getInstance().getFileManagerModule().getFileAdvance().
                getConditionFiles(userInfo.accessToken, connectDevice.getUuid(), DMCSDK.getInstance().getSrcToken(),
                        conditionInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FileResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FileResponse response) {
                        if (response != null && response.getError_code() == 0) {
                            MAX_PAGE = (response.getData().getTotal_count() - 1) / PAGE_FILES;
                            emitter.onNext(formatHttpDataToDMFile(response.getData().getFile_list()));
                            emitter.onComplete();
                        } else if (response != null) {
                            emitter.onError(new Exception("" + response.getError_code()));
                        } else {
                            emitter.onError(new NullPointerException());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Lists favorite files at the favorites root. Page 0 keys its cache by the offset string,
     * which is "0" here. It also sets MAX_PAGE from the cached total, so load-more works before
     * the server answers, and stores each successful fresh response back under the same key.
     */
    private void getFavoriteFiles(int pageIndex, FlowableEmitter<List<DMFile>> emitter) {
        if (pageIndex == 0) {
            boolean[] isHadCache = new boolean[]{false};
            FileCacheManager.getFileCache("favorite_files/get", String.valueOf(pageIndex * PAGE_FILES), GetFavoriteFilesResponse.class)
                    .flatMap(response -> {
                        if (response != null && response.getError_code() == 0) {
                            isHadCache[0] = true;
                            MAX_PAGE = (response.getData().getTotal_file_amount() - 1) / PAGE_FILES;
                            emitter.onNext(formatHttpDataToDMFile(response.getData().getFile_list()));
                        }
                        FavoriteFile favoriteFile = HttpServiceApi.getInstance().getFileManagerModule().getFavoriteFile();
                        return favoriteFile.getFavoriteFiles(userInfo.accessToken, connectDevice.getUuid(), DMCSDK.getInstance().getSrcToken(),
                                pageIndex * PAGE_FILES, PAGE_FILES, FileOperationHelper.getInstance().getSortType(mContext).ordinal());
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GetFavoriteFilesResponse>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(GetFavoriteFilesResponse response) {
                            if (response != null && response.getError_code() == 0) {
                                FileCacheManager.addFileCache("favorite_files/get", String.valueOf(pageIndex * PAGE_FILES), response);
                                mFiles.clear();
                                MAX_PAGE = (response.getData().getTotal_file_amount() - 1) / PAGE_FILES;
                                emitter.onNext(formatHttpDataToDMFile(response.getData().getFile_list()));
                                emitter.onComplete();

                            } else if (response != null) {
                                emitter.onError(new Exception("" + response.getError_code()));
                            } else {
                                emitter.onError(new NullPointerException());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (!isHadCache[0]) {
                                emitter.onError(e);
                            } else {
                                emitter.onComplete();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            return;
        }

        // Pages after 0 query the server only, without touching the cache.
        FavoriteFile favoriteFile = HttpServiceApi.getInstance().getFileManagerModule().getFavoriteFile();
        favoriteFile.getFavoriteFiles(userInfo.accessToken, connectDevice.getUuid(), DMCSDK.getInstance().getSrcToken(),
                pageIndex * PAGE_FILES, PAGE_FILES, FileOperationHelper.getInstance().getSortType(mContext).ordinal())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetFavoriteFilesResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetFavoriteFilesResponse response) {
                        if (response != null && response.getError_code() == 0) {
                            MAX_PAGE = (response.getData().getTotal_file_amount() - 1) / PAGE_FILES;
                            emitter.onNext(formatHttpDataToDMFile(response.getData().getFile_list()));
                            emitter.onComplete();
                        } else if (response != null) {
                            emitter.onError(new Exception("" + response.getError_code()));
                        } else {
                            emitter.onError(new NullPointerException());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Lists the folder nextPath. Page 0 emits the cached listing for that path when it is
     * successful and non-empty, then requests the server and stores the fresh response under the
     * path; later pages request the server only.
     */
    private void getFileList(DMFile nextPath, int pageIndex, FlowableEmitter<List<DMFile>> emitter) {
        if (pageIndex == 0) {
            boolean[] isHadCache = new boolean[]{false};

            FileCacheManager.getFileCache("get_list", nextPath.getPath(), FileResponse.class)
                    .flatMap(response -> {
                        if (response != null && response.getError_code() == 0 && response.getData().getFile_list().size() > 0) {
                            isHadCache[0] = true;
                            emitter.onNext(formatHttpDataToDMFile(response.getData().getFile_list()));
                        }
                        FileBase fileBase = HttpServiceApi.getInstance().getFileManagerModule().getFileBase();
                        return fileBase.
                                getFileList(userInfo.accessToken, connectDevice.getUuid(),
                                        DMCSDK.getInstance().getSrcToken(), nextPath.getPath(),
                                        pageIndex * PAGE_FILES, PAGE_FILES, FileOperationHelper.getInstance().getSortType(mContext).ordinal());
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FileResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(FileResponse response) {
                            // A response with null data is treated as a failure carrying its error
                            // code, so it reaches onError instead of dereferencing the missing
                            // data.
                            if (response != null && response.getData() != null && response.getError_code() == 0) {
                                FileCacheManager.addFileCache("get_list", nextPath.getPath(), response);

                                mFiles.clear();
                                MAX_PAGE = (response.getData().getTotal_count() - 1) / PAGE_FILES;
                                emitter.onNext(formatHttpDataToDMFile(response.getData().getFile_list()));
                                emitter.onComplete();
                            } else if (response != null) {
                                emitter.onError(new Exception("" + response.getError_code()));
                            } else {
                                emitter.onError(new NullPointerException());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (!isHadCache[0]) {
                                emitter.onError(e);
                            } else {
                                emitter.onComplete();
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
            return;
        }

        // Later pages append to what page 0 showed, using offset pageIndex * PAGE_FILES.
        FileBase fileBase = HttpServiceApi.getInstance().getFileManagerModule().getFileBase();
        fileBase.
                getFileList(userInfo.accessToken, connectDevice.getUuid(),
                        DMCSDK.getInstance().getSrcToken(), nextPath.mPath,
                        pageIndex * PAGE_FILES, PAGE_FILES, FileOperationHelper.getInstance().getSortType(mContext).ordinal())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FileResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FileResponse response) {
                        if (response != null && response.getData() != null && response.getError_code() == 0) {
                            MAX_PAGE = (response.getData().getTotal_count() - 1) / PAGE_FILES;
                            emitter.onNext(formatHttpDataToDMFile(response.getData().getFile_list()));
                            emitter.onComplete();
                        } else if (response != null) {
                            emitter.onError(new Exception("" + response.getError_code()));
                        } else {
                            emitter.onError(new NullPointerException());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        emitter.onError(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Hides both the list and the empty view so that only the error view with its reload button
     * remains; the next successful onNext turns the list back on.
     */
    private void showErrorView() {
        if (mListener != null) {
            mListener.end();
        }
        binding.swipeRefreshLayout.setVisibility(GONE);
        binding.emptyRl.setVisibility(GONE);
        binding.errorRl.setVisibility(VISIBLE);
    }

    /**
     * Renders a result list. An empty result keeps the current mFiles. A result whose first file
     * carries a non-zero page is appended when files are already loaded. Otherwise the result
     * becomes mFiles, and the list jumps to the top unless a saved position is about to be
     * restored.
     */
    private void refreshFileListView(List<DMFile> files) {
        XLog.p("refreshFileListView:" + files.size());
        binding.swipeRefreshLayout.setRefreshing(false);

        if (files.size() > 0) {
            // After pages 0 and 1 hold 2000 files, page 2 arrives stamped 2 and is appended,
            // giving up to 3000 entries. A page-0 result, or any result arriving into an empty
            // mFiles, replaces the list.
            if (mFiles != null && mFiles.size() > 0 && files.get(0).page != 0) {
                mFiles.addAll(files);
            } else {
                if (lastBrowseIndex == 0) {
                    // GridLayoutManager extends LinearLayoutManager, so this jump to the top also
                    // applies to the grid.
                    if (binding.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(0, 0);
                    }
                }
                // The result list object itself becomes mFiles; later clears and appends act on
                // that object.
                mFiles = files;
            }
        }

        setQuickScroll();

        // Re-reading the setting lets a sort-view change made elsewhere take effect on the next
        // render; the matching adapter is built if it is missing.
        mSortView = FileOperationHelper.getInstance().getSortView(mContext);
        if (mSortView == 0) {
            if (mFileAdapter == null) {
                initListAdapter();
            }
            if (mFileType == DMFileCategoryType.E_FAVORITE.ordinal()) {
                // At the favorites root the added time is shown; inside a favorite folder it is
                // not.
                mFileAdapter.setShowAddedTime(mStackTrace.size() > 1 ? false : true);
            }
            mFileAdapter.setData(mFiles);
        } else {
            if (mGridFileAdapter == null) {
                initGridAdapter();
            }
            if (mFileType == DMFileCategoryType.E_FAVORITE.ordinal()) {
                mGridFileAdapter.setShowAddedTime(mStackTrace.size() > 1 ? false : true);
            } else if (mFileType == DMFileCategoryType.E_PICTURE_CATEGORY.ordinal()) {
                // In grid mode, the picture category switches to the four-column layout on each
                // page-0 render.
                if (mPageIndex == 0) {
                    resetPictureSpan();
                }
            }
            mGridFileAdapter.setData(mFiles);
        }

        // With no files, the footer and its handler are detached so that load-more cannot trigger
        // on an empty list.
        if (mFiles.size() == 0) {
            binding.recyclerView.setLoadMoreView(null);
            binding.recyclerView.setLoadMoreUIHandler(null);
        } else {
            binding.recyclerView.setLoadMoreView(loadMoreView);
            binding.recyclerView.setLoadMoreUIHandler(loadMoreUIHandler);
        }

        if ((mFiles == null) || mFiles.size() == 0) {
            binding.emptyRl.setVisibility(View.VISIBLE);
            binding.emptyImageView.setImageResource(R.drawable.empty);
        } else {
            binding.emptyRl.setVisibility(View.GONE);
        }

        // After each render, the listener receives the state, the current path and the live file
        // list.
        if (mListener != null && mStackTrace.getLastBrowserRecordPath() != null) {
            mListener.onDirStateChange(mState, mStackTrace.getLastBrowserRecordPath(), mFiles);
        }
    }

    /**
     * Switches the grid to four columns with 1dp spacing and puts the adapter in picture mode;
     * only the layout manager and decoration change, not the adapter. Because mGridDecoration now
     * holds this decoration, a later initGridAdapter reuses it instead of creating the 14/10dp
     * one.
     */
    private void resetPictureSpan() {
        if (mListDecoration != null) {
            binding.recyclerView.removeItemDecoration(mListDecoration);
        }
        if (mGridDecoration != null) {
            binding.recyclerView.removeItemDecoration(mGridDecoration);
        }
        gridLayoutManager = new GridLayoutManager(mContext, 4);
        mGridFileAdapter.setIsPicType(true);
        mGridDecoration = new SpaceItemDecoration(3, Kits.Dimens.dpToPxInt(mContext, 1), Kits.Dimens.dpToPxInt(mContext, 1));
        binding.recyclerView.addItemDecoration(mGridDecoration);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Enters the folder file. The pushed record holds file as its path but stores the current
     * view: the first visible item's adapter position and top pixel offset, the current page,
     * MAX_PAGE and a copy of the adapter data. Popping that record later restores this view
     * without a request. The call is ignored while a load is running.
     */
    public void gotoSubPage(DMFile file) {
        if (mLoading) {
            return;
        }

        int mSelection = 0;
        int mSelectionTop = 0;
        ArrayList<DMFile> list = new ArrayList<>();

        if (mSortView == 0) {
            if (layoutManager != null) {
                View firstVisibleChild = layoutManager.getChildAt(0);
                if (firstVisibleChild != null) {
                    mSelectionTop = firstVisibleChild.getTop();
                    mSelection = layoutManager.getPosition(firstVisibleChild);
                }
                // A copy, so the list cleared and refilled for the new folder is independent of
                // the saved one.
                list = new ArrayList<>(mFileAdapter.getDataSource());
            }
        } else {
            if (gridLayoutManager != null) {
                View firstVisibleChild = gridLayoutManager.getChildAt(0);
                if (firstVisibleChild != null) {
                    mSelectionTop = firstVisibleChild.getTop();
                    mSelection = gridLayoutManager.getPosition(firstVisibleChild);
                }
                list = new ArrayList<>(mGridFileAdapter.getDataSource());
            }
        }
        mStackTrace.addBrowserRecord(file, mSelection, mSelectionTop, mPageIndex, MAX_PAGE, list);
        // Zero makes the new folder's first render scroll to the top.
        lastBrowseIndex = 0;
        fillDataToList(true, 0);
    }

    /**
     * True once a folder has been entered above the root record.
     */
    public boolean isCanToUpper() {
        return (mStackTrace.size() > 1);
    }

    /**
     * True when at least two folders have been entered above the root record.
     */
    public boolean isHadSubUpper() {
        return (mStackTrace.size() > 2);
    }

    /**
     * Goes back one level without a request. It pops the top record, restores the page index and
     * MAX_PAGE from it and shows its saved list. mFiles is cleared first so refreshFileListView
     * takes the replace branch, and if the saved list is empty the empty view shows. A non-zero
     * lastBrowseIndex skips the jump to the top so that the saved position and offset can be
     * applied afterwards.
     */
    public void toUpperPath() {
        if (mLoading) {
            return;
        }

        if (mStackTrace.size() <= 1) {
            return;
        }

        BrowserRecord last = mStackTrace.removeLastBrowserRecord();

        lastBrowseIndex = last.mSelection;
        mPageIndex = last.mCurrentPage;
        MAX_PAGE = last.mTotalPage;
        System.out.println("xxx toUpperPath mPageIndex:" + mPageIndex);
        System.out.println("xxx toUpperPath MAX_PAGE:" + MAX_PAGE);
        System.out.println("xxx toUpperPath lastBrowseIndex:" + lastBrowseIndex);

        mFiles.clear();
        refreshFileListView(last.mFileList);
        // Restores load-more paging to the page the parent folder had reached.
        binding.recyclerView.setPage(mPageIndex, MAX_PAGE);
        System.out.println("xxx toUpperPath lastBrowseIndex22:" + lastBrowseIndex);

        if (binding.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(last.mSelection, last.mOffset);
        }
    }

    /**
     * Does nothing when the stack holds one record or none; otherwise it delegates to
     * BrowserStack.removeUpBrowserRecord.
     */
    public void removeUpperPath() {
        if (mStackTrace.size() <= 1) {
            return;
        }
        mStackTrace.removeUpBrowserRecord();
    }

    /**
     * Pops step levels at once. top is the index of the record that stays on top: with 4 records
     * and step 2, top is 1 and two records are popped. The last popped record carries the saved
     * view of the folder now on top and is restored as in toUpperPath. A negative step, or one
     * larger than size - 1, leaves top out of range and does nothing.
     */
    public void toUpperPathByStep(int step) {
        if (mLoading) {
            return;
        }

        int top = mStackTrace.size() - step - 1;
        if (top >= 0 && top < mStackTrace.size()) {
            BrowserRecord last = null;
            while ((mStackTrace.size() - 1) > top) {
                last = mStackTrace.removeLastBrowserRecord();
            }
            // nothing was popped when step is 0
            if (last != null) {
                lastBrowseIndex = last.mSelection;
                mPageIndex = last.mCurrentPage;
                MAX_PAGE = last.mTotalPage;
                System.out.println("xxx toUpperPathByStep mPageIndex:" + mPageIndex);
                System.out.println("xxx toUpperPathByStep MAX_PAGE:" + MAX_PAGE);
                System.out.println("xxx toUpperPathByStep lastBrowseIndex:" + lastBrowseIndex);

                mFiles.clear();
                refreshFileListView(last.mFileList);
                System.out.println("xxx toUpperPathByStep lastBrowseIndex22:" + lastBrowseIndex);

                if (binding.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                    // Only the item position is restored here, with pixel offset 0.
                    layoutManager.scrollToPositionWithOffset(last.mSelection, 0);
                }
            }
        }
    }

    /**
     * Uses the cached mSortView, so it notifies the adapter that currently exists.
     */
    public void notifyDataSetChanged() {
        // The adapter matching the cached mSortView must exist, since the other one is null.
        if (mSortView == 0) {
            mFileAdapter.notifyDataSetChanged();
        } else {
            mGridFileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * position is an adapter position in the active adapter.
     */
    public void notifyDataSetChanged(int position) {
        if (mSortView == 0) {
            mFileAdapter.notifyItemChanged(position);
        } else {
            mGridFileAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Inserts at the front of the live list and re-renders through refreshFileListView with mFiles
     * itself. Does nothing before an adapter exists.
     */
    public void addFile(DMFile file) {
        if (mGridFileAdapter == null && mFileAdapter == null) {
            return;
        }

        if (mFiles == null) {
            mFiles = new ArrayList<>();
        }
        mFiles.add(0, file);

        refreshFileListView(mFiles);
    }

    /**
     * Inserts all files at the front in their given order, re-renders and scrolls to the first
     * one.
     */
    public void addFiles(List<DMFile> files) {
        if (mGridFileAdapter == null && mFileAdapter == null) {
            return;
        }

        if (mFiles == null) {
            mFiles = new ArrayList<>();
        }

        mFiles.addAll(0, files);
        refreshFileListView(mFiles);
        binding.recyclerView.scrollToPosition(0);
    }

    /**
     * Removes the first element equal to f and gives the list to whichever adapter exists. Only
     * the empty view is toggled; the load-more footer and the listener are left unchanged.
     */
    public void removeFile(DMFile f) {
        if (mFiles != null) {
            mFiles.remove(f);
            if (mGridFileAdapter != null) {
                mGridFileAdapter.setData(mFiles);
            }
            if (mFileAdapter != null) {
                mFileAdapter.setData(mFiles);
            }
            if ((mFiles == null) || mFiles.size() == 0) {
                binding.emptyRl.setVisibility(View.VISIBLE);
            } else {

                binding.emptyRl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removes each file. If the list is now empty, it detaches the footer and runs a full render
     * so that the empty view shows and the listener is notified; otherwise it keeps the footer
     * attached and the empty view hidden.
     */
    public void removeFile(List<DMFile> files) {
        if (mFiles != null) {
            for (DMFile f : files) {
                mFiles.remove(f);
            }

            if (mFileAdapter != null) {
                mFileAdapter.setData(mFiles);
            }

            if (mGridFileAdapter != null) {
                mGridFileAdapter.setData(mFiles);
            }

            if (mFiles.size() == 0) {
                binding.recyclerView.setLoadMoreView(null);
                binding.recyclerView.setLoadMoreUIHandler(null);
                refreshFileListView(mFiles);
            } else {
                binding.recyclerView.setLoadMoreView(loadMoreView);
                binding.recyclerView.setLoadMoreUIHandler(loadMoreUIHandler);
                binding.emptyRl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the first element equal to oldFile at the same position; nothing happens if oldFile
     * is not loaded.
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
     * oldFiles and newFiles are paired by index: an old file found at index i is replaced by
     * newFiles.get(i), so newFiles needs an entry for every such i. Old files that are not found
     * are skipped, and the list is given to the existing adapters once at the end.
     */
    public void updateFile(List<DMFile> oldFiles, List<DMFile> newFiles) {
        if (mFiles != null) {
            for (int i = 0; i < oldFiles.size(); i++) {
                DMFile oldF = oldFiles.get(i);
                int index = mFiles.indexOf(oldF);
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
     * Converts server entries to DMFile. File entries get seconds converted to milliseconds (an
     * mtime of 60 becomes 60000), a name taken from the path when the server sent none, and a uri
     * resolved through DMNativeAPIs. Space entries become directories only when public. Null or
     * empty input yields an empty list.
     */
    private <T> List<DMFile> formatHttpDataToDMFile(List<T> fileList) {
        List<DMFile> files = new ArrayList<>();
        if (fileList != null && fileList.size() > 0) {
            for (T object : fileList) {
                if (object instanceof FileListBean) {
                    FileListBean bean = (FileListBean) object;
                    String uri = DMNativeAPIs.getInstance().nativeGetUriByToken(bean.getPath());
                    DMFile file = new DMFile(bean.getName(), bean.getPath(), bean.is_dir(), bean.getSize(), bean.getMtime() * 1000L);
                    if (file.mName == null) {
                        file.mName = Kits.File.getFileName(bean.getPath());
                    }
                    file.setUri(uri);
                    file.setLivePhoto(bean.getLp_value() != 0);
                    file.isFavorite = bean.isIs_favorites();
                    // At the favorites root, with a stack size of 1, the favorite flag is forced
                    // to true regardless of the bean.
                    if (mFileType == DMFileCategoryType.E_FAVORITE.ordinal() &&
                            mStackTrace.size() == 1) {
                        file.isFavorite = true;
                    }
                    file.mLocation = 1;
                    file.duration = bean.getDuration();
                    file.mAddedTime = bean.getAdd_time() * 1000L;
                    file.setType(bean.getFile_type());
                    // The backup category keeps only directories, so its folder listing shows no
                    // files.
                    if (mFileType == DMFileCategoryType.E_BACKUP_FOLDER.ordinal()) {
                        if (file.isDir) {
                            files.add(file);
                        }
                    } else {
                        files.add(file);
                    }
                } else if (object instanceof SpaceResponse.DataBean.SpaceListBean) {
                    SpaceResponse.DataBean.SpaceListBean bean = (SpaceResponse.DataBean.SpaceListBean) object;
                    if (bean.getIs_public() == 1) {
                        // Public spaces are listed as directory entries with the disk category
                        // type.
                        DMFile file = new DMFile(bean.getName(), bean.getPath(), true,
                                bean.getTotal_size(), bean.getAvailable_size());
                        file.mLocation = 1;
                        file.setType(DMFileCategoryType.E_DISK_CATEGORY.ordinal());
                        files.add(file);
                    } else if (bean.getIs_public() == 0) {
                        FileOperationHelper.getInstance().setMySpaceRootPath(bean.getPath());
                    }
                }
            }
        }
        return files;
    }

    /**
     * Clears the whole stack so that reloadItems seeds a fresh root record and loads it.
     */
    public void reset() {
        mStackTrace.clearAllBrowserRecord();
        reloadItems();
    }

    /**
     * Clears the stack without loading anything.
     */
    public void clearRecord() {
        mStackTrace.clearAllBrowserRecord();
    }

    /**
     * The live stack, not a copy; pushing or popping through it changes what getCurrentPath
     * returns.
     */
    public BrowserStack getStackTrace() {
        return mStackTrace;
    }

    /**
     * begin and end bracket a load, but begin is sent only for loads that show the spinner. end
     * can arrive more than once for a single load, because onNext, onComplete and showErrorView
     * each call it.
     */
    public interface DirViewStateChangeListener {
        void onDirStateChange(int state, DMFile curPath, List<DMFile> filesInPath);

        void begin(DMFile curPath);

        void end();

        void onItemClick(int position, DMFile file, RecyclerView.ViewHolder holder);

        void onItemLongClick(int position, DMFile file, RecyclerView.ViewHolder holder);

        void onDragSelectChange();
    }

    /**
     * Shared by both adapters. Clicks reach the listener after the base callback runs, and a long
     * press also starts drag selection from that position, but only when a listener is set.
     */
    private final RecyclerItemCallback<DMFile, RecyclerView.ViewHolder> onRecItemClick = new RecyclerItemCallback<DMFile, RecyclerView.ViewHolder>() {
        @Override
        public void onItemClick(int position, DMFile file, int actionId, RecyclerView.ViewHolder holder) {
            super.onItemClick(position, file, actionId, holder);
            if (mListener != null) {
                mListener.onItemClick(position, file, holder);
            }
        }

        @Override
        public void onItemLongClick(int position, DMFile file, int action, RecyclerView.ViewHolder holder) {
            super.onItemLongClick(position, file, action, holder);
            if (mListener != null) {
                mListener.onItemLongClick(position, file, holder);
                mDragSelectTouchListener.startDragSelection(position, true);
            }
        }
    };

}
