/*
 * Lists the folders inside an encrypted storage area, one server page at a time, so the user can
 * pick a copy or move destination. A BrowserStack holds the visited directories, with the last
 * record being the one on screen. gotoSubPage, toUpperPath and toUpperPathByStep change the stack
 * and then call fillDataToList, which fetches one page on an IO thread and handles the reply on
 * the main thread. Each reply is reduced to folder entries and passed to refreshFileListView,
 * which appends them to mFiles, rebinds the adapter, footer and empty view, and notifies the
 * DirViewStateChangeListener. While a request is running, mLoading blocks navigation, and a
 * request cut off by detaching from the window is sent again when the view is reattached.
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
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.aodplayer.api.AodPlayer;
import com.elnolix.cloudlibrary.aodplayer.impl.MediaPlayerImpl;
import com.elnolix.cloudlibrary.bean.BrowserStack;
import com.elnolix.cloudlibrary.databinding.LayoutSpaceFileExploreViewBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.IFileExplorer;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.FileListBean;
import com.elnolix.cloudlibrary.network.beans.encryption.EncryptionFilesResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.Encryption;
import com.elnolix.cloudlibrary.ui.adapter.CopyPathAdapter;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.LoadMoreUIHandler;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerItemCallback;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;
import com.elnolix.cloudlibrary.util.Kits;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries out the IFileExplorer mode and selection calls over mFiles, the folders already loaded,
 * and forwards row clicks to one listener.
 */
public class CopyPathEncryptionExploreView extends FrameLayout implements View.OnClickListener, IFileExplorer {

    private int mSuspensionHeight;
    /**
     * Current mode, passed to the adapter and the listener; it starts at 1, and mode 3 turns off
     * pull-to-refresh.
     */
    private int mState = 1;
    /**
     * Each record keeps a directory and a row number, and the last record is the directory being
     * listed.
     */
    private BrowserStack mStackTrace = new BrowserStack();
    /**
     * Folders loaded so far for the current directory: page 0 clears it and later pages append to
     * it, so it grows with each load-more.
     */
    private List<DMFile> mFiles = new ArrayList<>();
    private LayoutSpaceFileExploreViewBinding binding;
    private CopyPathAdapter mFileAdapter;
    private DirViewStateChangeListener mListener;
    private Context mContext;
    LinearLayoutManager layoutManager;
    /**
     * Picks the empty-view text: the cut wording when true, the copy wording when false.
     */
    private boolean move;

    public CopyPathEncryptionExploreView(Context context) {
        this(context, null);
    }

    public CopyPathEncryptionExploreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CopyPathEncryptionExploreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public void isMove(boolean move) {
        this.move = move;
    }

    /**
     * Last page index from the latest successful reply, handed to the recycler view together with
     * the page just loaded.
     */
    private int MAX_PAGE = 0;
    /**
     * Also the offset step: page n asks for entries starting at n * PAGE_FILES, so page 2 starts
     * at entry 2000.
     */
    private int PAGE_FILES = 1000;//每一页返回多少条目
    /**
     * Page most recently requested; the saved scroll row is restored only when this is 0.
     */
    private int mPageIndex = 0;
    private boolean mLoading = false;
    /**
     * Handle for the running request, kept so onDetachedFromWindow can cancel it.
     */
    private Disposable mDisposable;
    private boolean mReloadOnAttach = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the load that detaching cancelled, at the same page; for a page above 0 the
        // results are appended to what is already in mFiles.
        if (mReloadOnAttach) {
            mReloadOnAttach = false;
            fillDataToList(true, mPageIndex);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only a request that has not finished is cancelled. end() closes whatever begin() opened,
        // and the retry flag makes the next attach load again.
        if (mLoading && mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mLoading = false;
            mReloadOnAttach = true;
            if (mListener != null) {
                mListener.end();
            }
        }
        super.onDetachedFromWindow();
    }

    private void initView() {
        binding = LayoutSpaceFileExploreViewBinding.inflate(LayoutInflater.from(mContext), this, true);

        // Created once and reused whenever the list receives data.
        loadMoreView = new CustomLoadMoreFooter(mContext);



        // recyclerview
        binding.swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#3B97F5"), Color.RED, Color.GREEN);
        // Pull-to-refresh returns to mode 1, which also clears every selection, and then reloads
        // page 0 of the current directory.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            mPageIndex = 0;
            switchMode(1);
            fillDataToList(true, mPageIndex);
        });

        initListAdapter();
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onLoadMore(int page) {
                // Pages after the first arrive here from the recycler view and are appended. Its
                // own refresh callback does nothing, because the swipe layout handles refreshing.
                fillDataToList(false, page);
            }

            @Override
            public void onRefresh() {

            }
        });

        binding.recyclerView.addItemDecoration(new SpaceItemBottomMarginDecoration(2,
                Kits.Dimens.dpToPxInt(mContext, 15),
                Kits.Dimens.dpToPxInt(mContext, 10)));
    }

    /**
     * 初始化列表Adapter
     */
    private void initListAdapter() {
        binding.recyclerView.setPadding(0,0,0,0);
        // Each call replaces the adapter and layout manager. reloadItemsSilently uses this to
        // start again from a new adapter, which gets the row click callback again.
        mFileAdapter = new CopyPathAdapter(mContext);
        mFileAdapter.setRecItemClick(onRecItemClick);
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);

        binding.recyclerView.setAdapter(mFileAdapter);
    }

    /**
     * 注册右侧SiderBar
     */
    private void setQuickScroll() {
        // Runs on every list refresh, so the side scroller is set up again against the current
        // adapter and recycler view.
        binding.quickscroll.setIndicatorHandleWidthValue(40);
        binding.quickscroll.setIndicatorHandleHeightValue(36);
        binding.quickscroll.setLayoutWidthValue(80);
        binding.quickscroll.init(3, mContext, binding.recyclerView, mFileAdapter, 1);
        binding.quickscroll.setSize(0, 0);
        binding.quickscroll.setHandleHiddenFirst();
    }

    /**
     * 文件列表状态改变监听器，包括是否进入空文件目录，浏览状态改变为编辑状态等
     */
    public interface DirViewStateChangeListener {
        /**
         * begin() is sent when a load starts with needDismissDlg true. end() is sent after each
         * reply or error, and when a running load is cancelled by detaching.
         */
        void begin();
        void end();
        /**
         * Called after each list refresh with the mode, the current directory and every folder
         * loaded so far.
         */
        void onDirStateChange(int state, DMFile f, List<DMFile> files);
        void onItemClick(int position, DMFile file, RecyclerView.ViewHolder vh);
        void onItemLongClick(int position, DMFile file, RecyclerView.ViewHolder vh);
    }

    public void addDirViewStateChangeListener(DirViewStateChangeListener listener) {
        // Only one listener is kept, so a new one replaces the last.
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public int getMode() {
        return mState;
    }

    @Override
    public void switchMode(int newmode) {
        mState = newmode;
        // Each mode change, to any mode, clears the selection flags on every loaded file and
        // redraws all rows, so old selections never carry over.
        if (mState == 3) {
            binding.swipeRefreshLayout.setEnabled(false);
        } else {
            binding.swipeRefreshLayout.setEnabled(true);
        }
        mFileAdapter.setState(mState);
        FileOperationHelper.getInstance().unselectAll(getAllFiles());
        mFileAdapter.notifyItemRangeChanged(0, mFileAdapter.getItemCount());
    }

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

    @Override
    public List<DMFile> getSelectedFiles() {
        // Reads the selected flag on each loaded file. It returns an empty list rather than null
        // when there is nothing to scan.
        List<DMFile> selectedFiles = new ArrayList<DMFile>();
        if (getAllFiles() == null) {
            return selectedFiles;
        }
        for (DMFile f : getAllFiles()) {
            if (f.selected) {
                selectedFiles.add(f);
            }
        }
        return selectedFiles;
    }

    public void setRootPath(DMFile rootDir) {
        // 初始化根路径
        mStackTrace.addBrowserRecord(rootDir, 0);
    }

    @Override
    public void reloadItems() {
        XLog.p("reloadItems");
        // An empty stack falls back to the encryption root with saved row 0, so fillDataToList
        // always has a directory to read.
        if (mStackTrace.getLastBrowserRecordPath() == null) {
            DMFile currentPath = new DMFile();
            currentPath.isDir = true;
            currentPath.mPath = FileOperationHelper.getInstance().getEncryptionRootPath();
            mStackTrace.addBrowserRecord(currentPath, 0);
        }
        fillDataToList(true, 0);
    }

    @Override
    public DMFile getCurrentPath() {
        return mStackTrace.getLastBrowserRecordPath();
    }

    @Override
    public void reloadItemsSilently() {
        XLog.p("reloadItemsSilently");
        // Unlike reloadItems, the fallback here is the path "/", and the adapter is rebuilt before
        // loading.
        if (mStackTrace.getLastBrowserRecordPath() == null) {
            DMFile currentPath = new DMFile();
            currentPath.mPath = "/";
            currentPath.isDir = true;
            mStackTrace.addBrowserRecord(currentPath, 0);
        }

        initListAdapter();
        fillDataToList(true, 0);
    }

    public List<DMFile> getAllFiles() {
        return mFiles;
    }

    /**
     * Row to scroll to after page 0 arrives. toUpperPath sets it from the record it pops, and
     * gotoSubPage sets it back to 0.
     */
    private int lastBrowseIndex;

    /**
     * 刷新列表，这个不会从网络上取数据，调用前请自行取数据
     *
     * @param allFiles
     */
    private void refreshFileListView(List<DMFile> allFiles) {
        // Stops the pull-to-refresh spinner whether or not new files arrived.
        binding.swipeRefreshLayout.setRefreshing(false);
        if (allFiles != null) {
            if (mFiles != null) {
                mFiles.addAll(allFiles);
            } else {
                if (lastBrowseIndex == 0 && binding.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    //防止跳转到指定处
                    ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                }
                mFiles = allFiles;
            }
        }
        setQuickScroll();
        // The adapter always gets the whole mFiles, not just the page that was added.
        mFileAdapter.setData(mFiles);

        // An empty list gets no footer and no load-more handler, so no paging text appears under
        // the empty view.
        if (mFiles.size() == 0) {
            binding.recyclerView.setLoadMoreView(null);
            binding.recyclerView.setLoadMoreUIHandler(null);
        } else {
            binding.recyclerView.setLoadMoreView(loadMoreView);

            binding.recyclerView.setLoadMoreUIHandler(new LoadMoreUIHandler() {
                @Override
                public void onLoading() {
                    loadMoreView.setVisibility(View.VISIBLE);
                    loadMoreView.tvMsg.setText(R.string.DM_Remind_Loading);
                    loadMoreView.progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFinish(boolean hasMore) {
                    // While more pages remain the footer stays hidden; on the last page it drops
                    // the spinner and shows an end message.
                    if (hasMore) {
                        loadMoreView.setVisibility(View.GONE);
                    } else {
                        loadMoreView.setVisibility(View.VISIBLE);
                        loadMoreView.progressBar.setVisibility(View.GONE);
                        DMFile lastBrowserRecordPath = mStackTrace.getLastBrowserRecordPath();
                        // In a directory with an empty path, or one named by DL_Home_Public, the
                        // end message is blank. Anywhere else it counts the adapter's folders; for
                        // example, 12 folders fill the total-folder tip with 12.
                        if ("".equals(lastBrowserRecordPath.mPath) || mContext.getString(R.string.DL_Home_Public).equals(lastBrowserRecordPath.mName)) {
                            loadMoreView.tvMsg.setText("");
                        } else {
                            int num = 0;
                            for (DMFile file : mFileAdapter.getDataSource()) {
                                if (file.isDir) {
                                    num++;
                                }
                            }
                            String strFolder = String.format(mContext.getString(R.string.DM_Tips_Paging_Total_Folder), String.valueOf(num));
                            loadMoreView.tvMsg.setText(strFolder);
                        }
                    }
                }
            });
        }

        if (mFiles != null && mFiles.size() != 0) {
            binding.emptyRl.setVisibility(GONE);
            // The saved row is applied only after page 0 and only if it falls inside that page.
            // For example, a saved row of 40 with 30 folders loaded causes no scroll and resets
            // the row to 0.
            if (mPageIndex == 0) {
                if (lastBrowseIndex >= 0 && lastBrowseIndex < allFiles.size()) {
                    layoutManager.scrollToPositionWithOffset(lastBrowseIndex, 0);
                } else {
                    lastBrowseIndex = 0;
                }
            }
        } else {
            binding.emptyRl.setVisibility(VISIBLE);
            TextView tv = binding.emptyRl.findViewById(R.id.emptyTextView);
            // The empty view names the pending action, cut or copy, as set through isMove.
            if(move){
                tv.setText(mContext.getString(R.string.DM_Bottom_Bar_Btn_Cut));
            }else{
                tv.setText(mContext.getString(R.string.DM_Bottom_Bar_Btn_Copy));
            }
        }

        // 每加载完新的目录下文件时都需要回调，包括回到顶层目录
        if (mListener != null && mStackTrace.getLastBrowserRecordPath() != null) {
            mListener.onDirStateChange(mState, mStackTrace.getLastBrowserRecordPath(), mFiles);
        }
    }

    private RecyclerItemCallback<DMFile, RecyclerView.ViewHolder> onRecItemClick = new RecyclerItemCallback<DMFile, RecyclerView.ViewHolder>() {
        @Override
        public void onItemClick(int position, DMFile localMedia, int childPosition, RecyclerView.ViewHolder viewHolder) {
            super.onItemClick(position, localMedia, childPosition, viewHolder);
            if (mListener != null) {
                mListener.onItemClick(position, localMedia, viewHolder);
            }
        }

        @Override
        public void onItemLongClick(int position, DMFile localMedia, int childPosition, RecyclerView.ViewHolder holder) {
            super.onItemLongClick(position, localMedia, childPosition, holder);
            if (mListener != null) {
                mListener.onItemLongClick(position, localMedia, holder);
            }
        }
    };

    /**
     * Fetches one page of the directory at the top of the stack. needDismissDlg only decides
     * whether begin() is sent. mLoading stays true until the reply or error is handled.
     */
    public void fillDataToList(boolean needDismissDlg, int pageIndex) {
        mLoading = true;
        if (0 == pageIndex) {
            mFiles.clear();
        }
        mPageIndex = pageIndex;

        // The stack must hold a record here, because its path is read below.
        DMFile dirF = mStackTrace.getLastBrowserRecordPath();
        if (needDismissDlg) {
            if (mListener != null) {
                mListener.begin();
            }
        }

        Encryption encryption = HttpServiceApi.getInstance().getFileManagerModule().getEncryption();

        // Credentials and the target device come from the SDK's current user and connected device.
        String ak = DMCSDK.getInstance().getCloudUserInfo().getAk();
        String uuid = DMCSDK.getInstance().getConnectingDevice().getUuid();
        String srcToken = DMCSDK.getInstance().getSrcToken();
        String path = dirF.mPath;

        // Requests PAGE_FILES entries from offset PAGE_FILES * pageIndex, sorted by the user's
        // chosen sort type, passed as its ordinal.
        encryption.getFilesEncryption(ak, uuid, srcToken, path, PAGE_FILES * pageIndex, PAGE_FILES,
                        FileOperationHelper.getInstance().getSortType(mContext).ordinal())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EncryptionFilesResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored before any result arrives, so a detach during the request can
                        // cancel it.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(EncryptionFilesResponse response) {

                        // A null reply or a non-zero error code is handled like onError: the list
                        // area and empty view are both hidden.
                        if (response != null && response.getError_code() == 0) {

                            List<DMFile> files = new ArrayList<>();

                            // Entries are read only when the server total is positive. Plain files
                            // are skipped, so only folders are listed.
                            if (response.getData().getTotal_file_amount() > 0 && response.getData().getFile_list() != null) {
                                for (FileListBean bean : response.getData().getFile_list()) {

                                    if (!bean.is_dir()) {
                                        continue;
                                    }

                                    DMFile dmFile = new DMFile();
                                    dmFile.mPath = bean.getPath();
                                    dmFile.mName = (Kits.File.getFileName(bean.getPath()));
                                    dmFile.mSize = bean.getSize();
                                    // Seconds from the server become milliseconds; for example, 90
                                    // becomes 90000.
                                    dmFile.mLastModify = bean.getMtime() * 1000L;
                                    dmFile.isDir = true;
                                    dmFile.mLocation = 1;
                                    dmFile.mType = DMFileCategoryType.E_DIR_CATEGORY;
                                    // Tags each folder with the page it came from.
                                    dmFile.page = pageIndex;
                                    files.add(dmFile);
                                }
                            }

                            // Last page index from the server total, which counts files as well as
                            // folders. For example, 2500 entries give 2 and 1000 entries give 0.
                            MAX_PAGE = (response.getData().getTotal_file_amount() - 1) / PAGE_FILES;
                            System.out.println("ent MAX_PAGE= " + MAX_PAGE + "; pageIndex= " + pageIndex + "; TotalCount= " + response.getData().getTotal_file_amount());
                            binding.recyclerView.setVisibility(VISIBLE);
                            binding.swipeRefreshLayout.setVisibility(VISIBLE);

                            // end() is sent before the list is redrawn.
                            if (mListener != null) {
                                mListener.end();
                            }

                            refreshFileListView(files);
                            // Gives the recycler view's paging the page just loaded and the last
                            // page index.
                            binding.recyclerView.setPage(pageIndex, MAX_PAGE);
                            // Cleared only after the list is updated, so navigation stays blocked
                            // until the new page is shown.
                            mLoading = false;
                        } else {
                            mLoading = false;
                            if (mListener != null) {
                                mListener.end();
                            }
                            binding.swipeRefreshLayout.setVisibility(GONE);
                            binding.emptyRl.setVisibility(GONE);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Same outcome as an error reply: the loading flag is cleared, end() is
                        // sent, and both the list and the empty view are hidden.
                        mLoading = false;

                        XLog.d("xxx ent onError:" + e.getMessage());
                        if (mListener != null) {
                            mListener.end();
                        }
                        binding.swipeRefreshLayout.setVisibility(GONE);
                        binding.emptyRl.setVisibility(GONE);
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    private CustomLoadMoreFooter loadMoreView;

    public void gotoSubPage(DMFile f) {
        // Ignored while a page is loading, so a tap cannot push a second directory over an
        // unfinished request.
        if (mLoading) return;
        // The parent's first visible row is stored in the child's record, so popping that record
        // later gives the row to restore in the parent.
        int selection = layoutManager.findFirstVisibleItemPosition();
        mStackTrace.addBrowserRecord(f, selection);
        // Reset so the new directory's first page is not scrolled to a parent's position.
        lastBrowseIndex = 0;
        fillDataToList(true, 0);
        binding.recyclerView.smoothScrollToPosition(0);
    }

    public boolean isCanToUpper() {

        // One record means only the root is left, so there is no parent to go to.
        return mStackTrace.size() > 1;
    }

    public void toUpperPath() {
        if (mLoading) return;
        if (mStackTrace.size() <= 1) {
            return;
        }

        com.elnolix.cloudlibrary.bean.BrowserRecord prePathRecord = mStackTrace.removeLastBrowserRecord();
        // Row saved when this directory was entered; it is applied once page 0 of the parent
        // arrives.
        lastBrowseIndex = prePathRecord.mSelection;
        fillDataToList(true, 0);
    }

    public void removeUpperPath() {
        // Does nothing when only one record remains, and never starts a reload; the loading flag
        // is not checked here.
        if (mStackTrace.size() <= 1) {
            return;
        }

        mStackTrace.removeUpBrowserRecord();
    }

    public void toUpperPathByStep(int step) {
        if (mLoading) return;
        // Target index is size - step - 1. For example, with 4 records and step 2 the target is 1,
        // so two records are popped and index 1 is loaded. A step that would pass the root, or a
        // negative step, does nothing.
        int targetPathStackPos = mStackTrace.size() - step - 1;
        if (targetPathStackPos >= 0 && targetPathStackPos < mStackTrace.size()) {
            while ((mStackTrace.size() - 1) > targetPathStackPos) {
                mStackTrace.removeLastBrowserRecord();
            }
            fillDataToList(true, 0);
        }
    }

    /***
     * 注册播放监听，播放状态为4或切换播放文件时刷新列表
     */
    public long attachAodListener(){

        // Redraws every row when playback reaches state 4 or the playing file changes. Progress
        // updates and floating-view clicks are ignored. Returns the value given by attachListener.
        return AodPlayer.getInstance().attachListener(new MediaPlayerImpl.MusicPlayerListener() {
            @Override
            public void onPlayStateChanged(int state) {
                if (4 == state) {
                    mFileAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onProgressChanged(String musicPath, int position, int playState) {

            }

            @Override
            public void onPlayFileChanged(String musicPath, String musicName) {
                mFileAdapter.notifyDataSetChanged();
            }

            @Override
            public void onMusicFloatingViewClick() {

            }
        });
    }

    public BrowserStack getStackTrace() {
        // Returns the live stack, so changes made by the caller alter what later loads read.
        return mStackTrace;
    }
}
