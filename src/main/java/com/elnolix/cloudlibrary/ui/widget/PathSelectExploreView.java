/*
 * Shows a browsable list of folders on a remote file service so the user can pick a destination
 * folder, with pull-to-refresh, paging and a back stack. A caller seeds the stack (setRootPath,
 * reloadItems or showTwoEntrance), and each gotoSubPage pushes a record holding the parent's
 * scroll position, page state and a copy of its rows before fillDataToList fetches page 0 of the
 * new folder. Folder listings are filtered to directories by formatHttpDataToDMFile on an io
 * thread, and every batch ends in refreshFileListView, which merges rows, sets up the load-more
 * footer and the empty view, and notifies the listener. Going up pops records and restores the
 * saved rows and scroll position without a new request. The mLoading flag blocks navigation while
 * a request is running, and the listener's begin and end calls bracket each load that shows the
 * spinner.
 */
package com.elnolix.cloudlibrary.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.aodplayer.api.AodPlayer;
import com.elnolix.cloudlibrary.aodplayer.impl.MediaPlayerImpl;
import com.elnolix.cloudlibrary.bean.BrowserRecord;
import com.elnolix.cloudlibrary.bean.BrowserStack;
import com.elnolix.cloudlibrary.databinding.LayoutSpaceFileExploreViewBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.IFileExplorer;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.FileListBean;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.SpaceResponse;
import com.elnolix.cloudlibrary.ui.adapter.CopyPathAdapter;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.LoadMoreUIHandler;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerItemCallback;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;
import com.elnolix.cloudlibrary.util.Kits;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PathSelectExploreView extends FrameLayout implements View.OnClickListener, IFileExplorer {

    /**
     * Inflated layout binding; the refresh layout, recycler, quick scroller and empty view are all
     * reached through it, so it must exist before any other method runs.
     */
    private LayoutSpaceFileExploreViewBinding binding;
    private Context mContext;
    /**
     * Current mode as passed to switchMode; mode 3 turns pull-to-refresh off, and the value is
     * also handed to the adapter and to onDirStateChange.
     */
    private int mState = 1;
    private CopyPathAdapter mFileAdapter;
    private int mSuspensionHeight;
    /**
     * Saved first-visible position of the folder being returned to; while it is 0, a first-page
     * refresh scrolls to the top, and gotoSubPage resets it to 0 so a newly entered folder opens
     * at the top.
     */
    private int lastBrowseIndex;
    private LinearLayoutManager layoutManager;
    /**
     * Kept so initListAdapter can remove the previous decoration before adding a new one; without
     * that, each reloadItemsSilently would add spacing again.
     */
    private RecyclerView.ItemDecoration mItemDecoration;
    private DirViewStateChangeListener mListener;
    /**
     * Back stack of visited folders; the last record is the folder on screen, and each record
     * holds the parent's first visible position, its top offset, page index, page count and a copy
     * of its rows.
     */
    private BrowserStack mStackTrace = new BrowserStack();
    /**
     * Rows shown so far across all loaded pages; a first-page batch replaces the list and a later
     * page is appended to it.
     */
    private List<DMFile> mFiles = new ArrayList<>();
    private CustomLoadMoreFooter loadMoreView;
    /**
     * Zero-based index of the last page, computed as (total - 1) / PAGE_FILES; for 2500 entries
     * that is 2499 / 1000 = 2, so pages 0 to 2, and for 0 or 1000 entries it is 0 because Java
     * integer division truncates toward zero.
     */
    private int MAX_PAGE = 0;
    /**
     * Page size, used both as the request limit and as the offset step; page 2 asks for 1000
     * entries starting at offset 2000.
     */
    private int PAGE_FILES = 1000;
    private int mPageIndex = 0;
    /**
     * Set when a load starts and cleared only by the result or error handlers, so a second
     * navigation cannot start on top of a load that is still running.
     */
    private boolean mLoading = false;

    private int mTaskType;//0：Copy；1：Move
    public PathSelectExploreView(Context context) {
        this(context, null);
    }

    public PathSelectExploreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation happens here so that the binding and adapter exist before the caller can set a
     * listener or load data.
     */
    public PathSelectExploreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * Selects the verb shown in the empty view: 2 and 3 map to the upload and backup strings, and
     * any value outside 0 to 3 leaves the text empty.
     */
    public void setTaskType(int taskType){
        mTaskType = taskType;
    }
    /**
     * Inflates the layout into this FrameLayout and wires pull-to-refresh and load-more; the
     * adapter is built here too, so later calls can rely on mFileAdapter not being null.
     */
    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        binding = LayoutSpaceFileExploreViewBinding.inflate(layoutInflater,this, true);
        loadMoreView = new CustomLoadMoreFooter(mContext);
        binding.swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#3B97F5"), Color.RED, Color.GREEN);
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            DMFile enter = mStackTrace.getLastBrowserRecordPath();
            // A record with an empty path is the marker pushed by showTwoEntrance, so a refresh
            // there rebuilds the two entrance rows locally instead of sending a request.
            if (enter != null && !enter.mPath.isEmpty()) {//一级入口路径
                mPageIndex = 0;
                switchMode(1);
                fillDataToList(true, mPageIndex);
            } else {
                showTwoEntrance();
            }
        });
        initListAdapter();
        // With no item animator, the full-range redraw in switchMode and the dataset rebinds
        // redraw rows without change animations.
        binding.recyclerView.setItemAnimator(null);
        // Load-more pages are fetched without the spinner or the listener's begin call, and their
        // rows are appended; the recycler's own refresh callback is left empty because the swipe
        // layout handles refresh.
        binding.recyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore(int pageNo) {
                fillDataToList(false, pageNo);
            }
        });
    }

    /**
     * Builds a fresh adapter and layout manager each time it runs, so after reloadItemsSilently
     * the old adapter's rows are no longer shown until the new load fills the new one.
     */
    private void initListAdapter() {
        binding.recyclerView.setPadding(0, 0, 0, 0);
        mFileAdapter = new CopyPathAdapter(mContext);
        mFileAdapter.setRecItemClick(onRecItemClick);
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(mFileAdapter);
        if (mItemDecoration != null) {
            binding.recyclerView.removeItemDecoration(mItemDecoration);
        }
        mItemDecoration = new SpaceItemDecoration(2, Kits.Dimens.dpToPxInt(mContext, 14), Kits.Dimens.dpToPxInt(mContext, 10));
        binding.recyclerView.addItemDecoration(mItemDecoration);
    }

    /**
     * Called on every refreshFileListView, so the fast-scroll handle is bound again to the current
     * recycler and adapter after each batch.
     */
    private void setQuickScroll() {
        binding.quickscroll.setIndicatorHandleWidthValue(32);
        binding.quickscroll.setIndicatorHandleHeightValue(36);
        binding.quickscroll.setLayoutWidthValue(80);
        binding.quickscroll.init(3, mContext, binding.recyclerView, mFileAdapter, 1);
        binding.quickscroll.setSize(0, 0);
        binding.quickscroll.setIndicatorHandleMargin(0, -50, 0, 0);
        binding.quickscroll.setHandleHiddenFirst();
    }

    /**
     * Holds only one listener; a second call replaces the first.
     */
    public void addDirViewStateChangeListener(DirViewStateChangeListener l) {
        this.mListener = l;
    }

    @Override
    public int getMode() {
        return mState;
    }

    /**
     * Every mode change clears the selection flag on all rows before redrawing them, so a
     * selection never carries over from one mode to another.
     */
    @Override
    public void switchMode(int mode) {
        this.mState = mode;
        if (mState == 3) {
            binding.swipeRefreshLayout.setEnabled(false);
        } else {
            binding.swipeRefreshLayout.setEnabled(true);
        }
        mFileAdapter.setState(mode);
        FileOperationHelper.getInstance().unselectAll(getAllFiles());
        mFileAdapter.notifyItemRangeChanged(0, mFileAdapter.getItemCount());
    }

    /**
     * Selection is stored as a flag on each DMFile through FileOperationHelper, so the adapter is
     * rebound to show it.
     */
    @Override
    public void selectAll() {
        FileOperationHelper.getInstance().selectAll(getAllFiles());
        mFileAdapter.notifyDataSetChanged();
    }

    @Override
    public void unselectAll() {
        FileOperationHelper.getInstance().unselectAll(getAllFiles());
        mFileAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the flagged rows in list order, or an empty list when there are no rows; the result
     * is a new list, but the DMFile objects are the ones shown.
     */
    @Override
    public List<DMFile> getSelectedFiles() {
        List<DMFile> selectedFiles = new ArrayList<>();
        if (getAllFiles() == null) {
            return selectedFiles;
        }
        for (DMFile file : getAllFiles()) {
            if (file.selected) {
                selectedFiles.add(file);
            }
        }
        return selectedFiles;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Pushes a record with zero scroll and page state and no saved rows; call it before
     * reloadItems, or reloadItems will seed the stack with the default space root.
     */
    public void setRootPath(DMFile path) {
        mStackTrace.addBrowserRecord(path, 0, 0, 0, 0, null);
    }

    /**
     * With an empty stack, seeds it with the default space root named by the my-space string, then
     * loads page 0 with the spinner and the listener's begin call.
     */
    @Override
    public void reloadItems() {
        XLog.p("reloadItems");
        if (mStackTrace.getLastBrowserRecordPath() == null) {
            DMFile file = new DMFile();
            file.isDir = true;
            file.mName = mContext.getString(R.string.DL_Home_Myspace);
            file.mPath = FileOperationHelper.getInstance().getMySpaceRootPath();
            mStackTrace.addBrowserRecord(file, 0, 0, 0, 0, null);
        }
        fillDataToList(true, 0);
    }

    @Override
    public DMFile getCurrentPath() {
        return mStackTrace.getLastBrowserRecordPath();
    }

    /**
     * With an empty stack, seeds it with "/", which fillDataToList treats as the space list; it
     * then rebuilds the adapter and loads page 0, passing true, so the spinner and the listener's
     * begin call still appear.
     */
    @Override
    public void reloadItemsSilently() {
        XLog.p("reloadItemsSilently");
        if (mStackTrace.getLastBrowserRecordPath() == null) {
            DMFile file = new DMFile();
            file.mPath = "/";
            file.isDir = true;
            mStackTrace.addBrowserRecord(file, 0, 0, 0, 0, null);
        }
        initListAdapter();
        fillDataToList(true, 0);
    }

    public List<DMFile> getAllFiles() {
        return mFiles;
    }

    /**
     * The stack must hold a record before this runs, because the last record's path is read
     * without a null check; pageNo 0 starts a fresh listing and higher numbers append a page.
     */
    public void fillDataToList(boolean showLoading, int pageNo) {
        mLoading = true;
        // Clearing on page 0 keeps a reload or a newly entered folder from appending to the rows
        // of the previous listing.
        if (pageNo == 0) mFiles.clear();
        mPageIndex = pageNo;
        DMFile path = mStackTrace.getLastBrowserRecordPath();
        // Load-more passes false, so only the footer shows progress and the listener gets no begin
        // call for that page.
        if (showLoading) {
            if (mListener != null) {
                mListener.begin();
            }
            binding.swipeRefreshLayout.setRefreshing(true);
        }

        if (path.mPath.equals("/")) {/**如果是一级目录**/
            // The request runs on the io scheduler and results arrive on the main thread, so the
            // handlers can update views directly.
            HttpServiceApi.getInstance().getFileManagerModule().getFileBase().getSpaceList(DMCSDK.getInstance().getCloudUserInfo().getAk(),DMCSDK.getInstance().getConnectingDevice().getUuid(),DMCSDK.getInstance().getSrcToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SpaceResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(SpaceResponse spaceResponse) {
                            List<DMFile> dmFiles = new ArrayList<>();
                            // An error code, missing data or an empty list yields no rows, which
                            // refreshFileListView then shows as the empty view; only spaces with
                            // is_public equal to 1 become disk-category directory rows carrying
                            // total and available size.
                            if (spaceResponse.getError_code() == 0 && spaceResponse.getData() != null && spaceResponse.getData().getSpace_list().size() > 0) {
                                for (SpaceResponse.DataBean.SpaceListBean b : spaceResponse.getData().getSpace_list()) {
                                    if (b.getIs_public() == 1) {
                                        DMFile dmFile = new DMFile(b.getName(), b.getPath(), true
                                                , b.getTotal_size(), b.getAvailable_size());
                                        dmFile.mLocation = 1;
                                        dmFile.setType(DMFileCategoryType.E_DISK_CATEGORY.ordinal());
                                        dmFiles.add(dmFile);
                                    }
                                }
                            }
                            binding.recyclerView.setVisibility(View.VISIBLE);
                            // Passes 0 as the last page index, the same value MAX_PAGE takes for a
                            // single page, since the space list is not paged here.
                            binding.recyclerView.setPage(pageNo, 0);
                            if (mListener != null) {
                                mListener.end();
                            }
                            refreshFileListView(dmFiles);
                            mLoading = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the spinner stops and mLoading clears, but the list and
                            // the pager are left unchanged.
                            mLoading = false;
                            if (mListener != null) {
                                mListener.end();
                            }
                            binding.swipeRefreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            // Asks for one page of the folder at offset pageNo * PAGE_FILES, sorted by the ordinal
            // of the sort type FileOperationHelper reports for this context.
            HttpServiceApi.getInstance().getFileManagerModule().getFileBase().getFileList(
                    DMCSDK.getInstance().getCloudUserInfo().getAk(),
                    DMCSDK.getInstance().getConnectingDevice().getUuid(),
                    DMCSDK.getInstance().getSrcToken(),
                    path.mPath,
                    pageNo * PAGE_FILES,
                    PAGE_FILES,
                    FileOperationHelper.getInstance().getSortType(mContext).ordinal())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FileResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(FileResponse fileResponse) {
                            if (fileResponse != null && fileResponse.getError_code() == 0) {
                                // MAX_PAGE is recomputed from each response, so the last-page
                                // index follows the server's current total for this folder.
                                MAX_PAGE = (fileResponse.getData().getTotal_count() - 1) / PAGE_FILES;
                                // Conversion continues off the main thread, and mLoading stays
                                // true until its handlers finish.
                                formatHttpDataToDMFile(fileResponse.getData().getFile_list(), pageNo);
                            } else {
                                // A null response or a non-zero error code only stops the spinner
                                // and clears mLoading; the rows already shown stay.
                                mLoading = false;
                                if (mListener != null) {
                                    mListener.end();
                                }
                                binding.swipeRefreshLayout.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mLoading = false;
                            if (mListener != null) {
                                mListener.end();
                            }
                            binding.swipeRefreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }

    /**
     * Converts one page of server entries into DMFile rows on the io scheduler and keeps only
     * directories, then hands the batch to refreshFileListView on the main thread together with
     * its page number.
     */
    private void formatHttpDataToDMFile(final List<FileListBean> file_list, int pageNo) {
        Observable.create(new ObservableOnSubscribe<List<DMFile>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DMFile>> observableEmitter) {
                List<DMFile> dmFiles = new ArrayList<>();
                if (file_list != null && file_list.size() > 0) {
                    for (FileListBean f : file_list) {
                        if(f.is_dir()) {
                            // The native layer is asked for a URI for each directory's path, and
                            // the result is stored on the row.
                            String uri = DMNativeAPIs.getInstance().nativeGetUriByToken(f.getPath());
                            // The long literal makes the product long, turning server seconds into
                            // milliseconds; 1700 s becomes 1700000 ms.
                            DMFile dmFile = new DMFile(f.getName(), f.getPath(), f.is_dir(), f.getSize(), f.getMtime() * 1000l);
                            dmFile.setUri(uri);
                            dmFile.setLivePhoto(f.getLp_value() != 0);
                            dmFile.isFavorite = f.isIs_favorites();
                            dmFile.mLocation = 1;
                            dmFile.setType(f.getFile_type());
                            dmFiles.add(dmFile);
                        }
                    }
                }
                observableEmitter.onNext(dmFiles);
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DMFile>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<DMFile> list) {
                        if (mListener != null) {
                            mListener.end();
                        }
                        XLog.p("loadend refreshFileListView");
                        // Each row is stamped with its page so refreshFileListView can tell a
                        // first page, which replaces the list, from a later page, which is
                        // appended.
                        for (DMFile f : list) {
                            f.page = pageNo;
                        }
                        refreshFileListView(list);
                        // Runs after the rows are set, so the recycler learns the current page and
                        // the last page index together with the new data.
                        binding.recyclerView.setPage(pageNo, MAX_PAGE);
                        mLoading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoading = false;
                        if (mListener != null) {
                            mListener.end();
                        }
                        binding.swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shared sink for space lists, folder pages, saved rows restored by going up and the two
     * entrance rows; an empty batch keeps mFiles as it is and only updates the footer, the empty
     * view and the listener.
     */
    private void refreshFileListView(List<DMFile> files) {
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.recyclerView.setVisibility(View.VISIBLE);
        setQuickScroll();
        if (files.size() > 0) {
            // The batch replaces mFiles when nothing is shown yet or when its first row is from
            // page 0; the up methods clear mFiles first so a saved list always replaces.
            if (mFiles == null || mFiles.size() == 0 || files.get(0).page == 0) {//刷新
                // Only a fresh listing jumps to the top; when a saved position is being restored,
                // lastBrowseIndex is non-zero and the caller scrolls to that position itself.
                if(lastBrowseIndex == 0 && binding.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    //刷新滚到顶部
                    ((LinearLayoutManager)binding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                }
                // mFiles becomes the incoming list object itself, so later pages are appended into
                // it.
                mFiles = files;
            } else {
                mFiles.addAll(files);
            }
        }

        mFileAdapter.setData(mFiles);

        //加载更多
        if (mFiles == null || mFiles.size() == 0) {
            binding.recyclerView.setLoadMoreView(null);
            binding.recyclerView.setLoadMoreUIHandler(null);
        } else {
            // The footer and its handler are attached only while rows exist, so an empty folder
            // shows no load-more footer.
            binding.recyclerView.setLoadMoreView(loadMoreView);
            binding.recyclerView.setLoadMoreUIHandler(new LoadMoreUIHandler() {
                @Override
                public void onLoading() {
                    loadMoreView.setVisibility(View.VISIBLE);
                    loadMoreView.tvMsg.setText(R.string.DM_Remind_Loading);
                    loadMoreView.progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFinish(boolean complete) {
                    // A finished listing hides the footer; otherwise the footer stays visible
                    // without the progress bar and shows a summary line.
                    if (complete) {
                        loadMoreView.setVisibility(View.GONE);
                    } else {
                        loadMoreView.setVisibility(View.VISIBLE);
                        loadMoreView.progressBar.setVisibility(View.GONE);
                        DMFile path = mStackTrace.getLastBrowserRecordPath();
                        // The entrance screen, marked by an empty path, and a record named with
                        // the public entry string show a blank summary; any other folder shows how
                        // many directory rows the adapter holds.
                        if ("".equals(path.mPath) || mContext.getString(R.string.DL_Home_Public).equals(path.mName)) {
                            loadMoreView.tvMsg.setText("");
                        } else {
                            int numDirs = 0;
                            List<DMFile> dmFiles = mFileAdapter.getDataSource();
                            for (DMFile f : dmFiles) {
                                if (f.isDir) {
                                    numDirs++;
                                }
                            }
                            String folderText = String.format(mContext.getString(R.string.DM_Tips_Paging_Total_Folder), String.valueOf(numDirs));
                            loadMoreView.tvMsg.setText(folderText);
                        }
                    }
                }
            });
        }
        //空列表

        if (mFiles == null || mFiles.size() == 0) {
            // Name of the empty view's text field comes from the layout, and the text is the
            // operation verb picked by mTaskType.
            binding.emptyRl.setVisibility(View.VISIBLE);
            binding.swipeRefreshLayout.setVisibility(View.GONE);
            TextView textView = binding.emptyRl.findViewById(R.id.emptyTextView);
            String operateText =     mTaskType ==0 ? mContext.getString(R.string.DM_Bottom_Bar_Btn_Copy)
                    : (mTaskType == 1 ? mContext.getString(R.string.DM_Bottom_Bar_Btn_Cut)
                    : (mTaskType == 2 ? mContext.getString(R.string.DM_Bottom_Bar_Btn_Upload)
                    : (mTaskType == 3 ? mContext.getString(R.string.DM_Bottom_Bar_Btn_Backup) :"")));
            textView.setText(operateText);
        }else {
            binding.emptyRl.setVisibility(View.GONE);
            binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
        // The listener is told about the mode, the current folder and the rows after every
        // refresh, but only while the stack holds a record.
        if (mListener != null && mStackTrace.getLastBrowserRecordPath() != null) {
            mListener.onDirStateChange(mState, mStackTrace.getLastBrowserRecordPath(), mFiles);
        }
    }

    /**
     * Clicks and long clicks are only passed on to the listener after the base handling; entering
     * a folder needs a separate gotoSubPage call.
     */
    private RecyclerItemCallback<DMFile, RecyclerView.ViewHolder> onRecItemClick = new RecyclerItemCallback<DMFile, RecyclerView.ViewHolder>() {

        @Override
        public void onItemClick(int position, DMFile dmFile, int action, RecyclerView.ViewHolder holder) {
            super.onItemClick(position, dmFile, action, holder);
            if (mListener != null) {
                mListener.onItemClick(position, dmFile, holder);
            }
        }

        @Override
        public void onItemLongClick(int position, DMFile dmFile, int action,RecyclerView.ViewHolder holder) {
            super.onItemLongClick(position, dmFile, action, holder);
            if (mListener != null) {
                mListener.onItemLongClick(position, dmFile, holder);
            }
        }
    };

    /**
     * Ignored while a load is running; otherwise the current view is saved on the stack with the
     * new folder, so going back can restore rows, page and scroll without a request.
     */
    public void gotoSubPage(DMFile path) {
        if (!mLoading) {
            // The first attached child gives the adapter position and pixel offset to restore; an
            // empty list has no child, and both values stay 0.
            View topView = layoutManager.getChildAt(0);
            int lastIndex = 0;
            int lastTopValue = 0;
            if (topView != null) {
                lastTopValue = topView.getTop();
                lastIndex = layoutManager.getPosition(topView);
            }
            // A copy of the adapter rows is stored, so later appends in the new folder cannot
            // change the saved parent list; a top child at position 37 that is 120 px above the
            // edge is saved as (37, -120).
            mStackTrace.addBrowserRecord(path, lastIndex, lastTopValue, mPageIndex, MAX_PAGE, new ArrayList<>(mFileAdapter.getDataSource()));
            lastBrowseIndex = 0;
            fillDataToList(true, 0);
        }
    }

    /**
     * The bottom record is the root and is never removed by going up, so there is an upper level
     * only when more than one record exists.
     */
    public boolean isCanToUpper() {
        if (mStackTrace.size() <= 1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The popped record belongs to the folder being left, but its saved fields are those of the
     * parent captured in gotoSubPage, which is why they restore the parent view.
     */
    public void toUpperPath() {
        if (!mLoading) {
            if (mStackTrace.size() <= 1) {
                return;
            }
            BrowserRecord lastBrowserRecord = mStackTrace.removeLastBrowserRecord();
            // Leaving the space root, whose path is "/" or the my-space root and whose name is the
            // my-space string, or leaving the public entry, whose path is "/" and whose name is
            // the public string, returns to the two entrance rows instead of a saved list.
            if ((lastBrowserRecord.mPath.getPath().equals("/") || lastBrowserRecord.mPath.getPath().equals(FileOperationHelper.getInstance().getMySpaceRootPath())) && lastBrowserRecord.mPath.getName().equals(mContext.getString(R.string.DL_Home_Myspace))) {
                showTwoEntrance();
                return;
            } else if (lastBrowserRecord.mPath.getPath().equals("/") && lastBrowserRecord.mPath.getName().equals(mContext.getString(R.string.DL_Home_Public))) {
                showTwoEntrance();
                return;
            }else {
                lastBrowseIndex = lastBrowserRecord.mSelection;
                mPageIndex = lastBrowserRecord.mCurrentPage;
                MAX_PAGE = lastBrowserRecord.mTotalPage;
                System.out.println("xxx toUpperPath mPageIndex:"+mPageIndex);
                System.out.println("xxx toUpperPath MAX_PAGE:"+MAX_PAGE);
                System.out.println("xxx toUpperPath lastBrowseIndex:"+lastBrowseIndex);
                // Clearing first makes refreshFileListView replace the rows with the saved list
                // whatever page stamps it carries; an empty saved list leaves the view empty.
                mFiles.clear();
                refreshFileListView(lastBrowserRecord.mFileList);
                // Restoring the saved page and page count lets load-more continue after the last
                // page the parent had loaded.
                binding.recyclerView.setPage(mPageIndex, MAX_PAGE);
                System.out.println("xxx toUpperPath lastBrowseIndex22:"+lastBrowseIndex);
                if(binding.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(lastBrowserRecord.mSelection, lastBrowserRecord.mOffset);
                }
            }
        }
    }

    //仅仅是记录回退栈，但是View仍然显示的是当前页
    public void removeUpperPath(){
        // The last remaining record is never removed.
        if (mStackTrace.size() <= 1) {
            return;
        }
        mStackTrace.removeUpBrowserRecord();
    }
    /**
     * Goes up several levels at once: whichelement is how many records to drop from the top; with
     * 5 records and whichelement 2 the kept index is 2, so the loop pops two records, and the last
     * one popped holds the state of the folder at index 2.
     */
    public void toUpperPathByStep(int whichelement) {
        int position = mStackTrace.size() - whichelement - 1;
        // An index outside the stack, from a negative or too large whichelement, is ignored; a
        // value of 0 keeps the current folder.
        if (position >=0 && position < mStackTrace.size()) {
            if (!mLoading) {
                BrowserRecord lastBrowserRecord = null;
                while (true) {
                    if ((mStackTrace.size() - 1) > position) {
                        lastBrowserRecord = mStackTrace.removeLastBrowserRecord();
                    } else {
                        break;
                    }
                }
                // nothing was popped, the current page stays
                if (lastBrowserRecord == null) {
                    return;
                }
                // Unlike toUpperPath, this path always restores the saved rows and has no switch
                // to the entrance screen.
                lastBrowseIndex = lastBrowserRecord.mSelection;
                mPageIndex = lastBrowserRecord.mCurrentPage;
                MAX_PAGE = lastBrowserRecord.mTotalPage;
                System.out.println("xxx toUpperPathByStep mPageIndex:"+mPageIndex);
                System.out.println("xxx toUpperPathByStep MAX_PAGE:"+MAX_PAGE);
                System.out.println("xxx toUpperPathByStep lastBrowseIndex:"+lastBrowseIndex);
                mFiles.clear();
                refreshFileListView(lastBrowserRecord.mFileList);
                binding.recyclerView.setPage(mPageIndex, MAX_PAGE);
                System.out.println("xxx toUpperPathByStep lastBrowseIndex22:"+lastBrowseIndex);
                if(binding.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(lastBrowserRecord.mSelection, lastBrowserRecord.mOffset);
                }
            }
        }
    }

    /**
     * Registers a player listener that rebinds all rows when the played file changes or the play
     * state becomes 4, and returns the value attachListener gives back.
     */
    public long attachAodListener() {
        return AodPlayer.getInstance().attachListener(new MediaPlayerImpl.MusicPlayerListener() {
            @Override
            public void onPlayFileChanged(String mac, String url) {
                mFileAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPlayStateChanged(int state) {
                if (state == 4) {
                    mFileAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onProgressChanged(String mac, int progress, int total) {

            }

            @Override
            public void onMusicFloatingViewClick() {

            }
        });
    }

    /**
     * Returns the live stack rather than a copy, so changes a caller makes to it change this
     * view's navigation.
     */
    public BrowserStack getStackTrace() {
        return mStackTrace;
    }

    /**
     * Builds the two top-level rows, the my-space root and the public space at "/", without any
     * request; an empty stack gets an empty-path marker record, which pull-to-refresh and the
     * footer text check for.
     */
    public void showTwoEntrance() {
        DMFile enter = mStackTrace.getLastBrowserRecordPath();
        DMFile mySpaceEntry = new DMFile();
        mySpaceEntry.isDir = true;
        mySpaceEntry.mPath = FileOperationHelper.getInstance().getMySpaceRootPath();
        mySpaceEntry.mName = mContext.getString(R.string.DL_Home_Myspace);
        mySpaceEntry.mType = DMFileCategoryType.E_DISK_CATEGORY;
        DMFile publicEntry = new DMFile();
        publicEntry.isDir = true;
        publicEntry.mPath = "/";
        publicEntry.mName = mContext.getString(R.string.DL_Home_Public);
        publicEntry.mType = DMFileCategoryType.E_DISK_CATEGORY;
        List<DMFile> files = new ArrayList<>();
        files.add(mySpaceEntry);
        files.add(publicEntry);
        if (enter == null) {
            DMFile dmFile = new DMFile();
            dmFile.mPath = "";
            mStackTrace.addBrowserRecord(dmFile, 0, 0, 0, 0, null);
        }
        refreshFileListView(files);
        // end is called even though no begin came first, which closes any spinner state the
        // listener opened for the load that led here.
        if (mListener != null) {
            mListener.end();
        }
    }

    /**
     * begin comes before every load that shows the spinner, end after its result or error and
     * after the entrance rows are shown, and onDirStateChange after each refresh of the rows.
     */
    public interface DirViewStateChangeListener {
        void begin();

        void end();

        void onItemClick(int position, DMFile f, RecyclerView.ViewHolder holder);

        void onItemLongClick(int position, DMFile f, RecyclerView.ViewHolder holder);

        void onDirStateChange(int state, DMFile dir, List<DMFile> list);
    }
}
