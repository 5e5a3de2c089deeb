/*
 * Shows a directory listing in a swipe-refreshable, paged RecyclerView. The user can move into
 * subdirectories and back and select items by tap, long-press drag or select-all, and one
 * DirViewStateChangeListener hears about each change. Navigation is held in a BrowserStack: each
 * record pairs the directory entered with the list and scroll position of the view left behind, so
 * going up restores a saved list instead of reading the disk again. fillDataToList reads the top
 * directory on an io thread and hands the result to refreshFileListView on the main thread, which
 * merges pages and updates the adapter, footer and empty view. Selection lives both in each
 * DMFile's selected flag and in the adapter's index set, and switchMode clears both.
 */
package com.elnolix.cloudlibrary.ui.widget;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.util.DMFileTypeUtil;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.aodplayer.util.FileUtil;
import com.elnolix.cloudlibrary.bean.BrowserRecord;
import com.elnolix.cloudlibrary.bean.BrowserStack;
import com.elnolix.cloudlibrary.databinding.LayoutSpaceFileExploreViewBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.IFileExplorer;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.ui.adapter.FileAdapter;
import com.elnolix.cloudlibrary.ui.widget.dragselect.DragSelectTouchListener;
import com.elnolix.cloudlibrary.ui.widget.dragselect.DragSelectionProcessor;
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

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FileExploreView extends FrameLayout implements IFileExplorer {
    private LayoutSpaceFileExploreViewBinding binding;

    /**
     * Only FILE_TYPE_DOWNLOAD makes fillDataToList read the disk; any other value yields an empty
     * list. The value also picks the footer text and decides whether onDirStateChange fires.
     */
    private int mFileType = 0;//显示文件类型
    /**
     * Current mode as returned by getMode and set by switchMode; 3 disables swipe refresh and is
     * the only value in which drag-selection changes reach the listener, and a swipe refresh
     * resets it to 1.
     */
    private int mState = 1;

    private Context mContext;
    private DirViewStateChangeListener mListener;
    private DragSelectTouchListener mDragSelectTouchListener;
    private DragSelectionProcessor mDragSelectionProcessor;

    /**
     * The bottom record is the root seeded by reloadItems or reloadItemsSilently; the stack size
     * decides isCanToUpper and isHadSubUpper.
     */
    private BrowserStack mStackTrace = new BrowserStack();
    private FileAdapter mFileAdapter;

    /**
     * List handed to the adapter: cleared when a page-0 load starts, then replaced by a first-page
     * result or grown by later pages.
     */
    private List<DMFile> mFiles = new ArrayList<>();
    /**
     * Passed unchanged to XRecyclerView.setPage after each load; nothing in this class assigns it.
     */
    private int MAX_PAGE = 0;
    /**
     * Page being loaded; each DMFile in the result gets this value stamped into its page field.
     */
    private int mPageIndex = 0;
    private boolean mLoading = false;
    private CustomLoadMoreFooter loadMoreView;

    /**
     * Scroll index set by toUpperPath and reset by gotoSubPage; zero lets refreshFileListView jump
     * to the top when a fresh listing arrives, non-zero skips that jump.
     */
    private int lastBrowseIndex;

    /**
     * Values for setFileType; refreshFileListView uses them to choose the footer text and whether
     * to notify the listener.
     */
    public static final int FILE_TYPE_FOLDER = 10;
    public static final int FILE_TYPE_DOWNLOAD = 20;
    public static final int FILE_TYPE_HIDESPACE = 30;
    public static final int FILE_TYPE_HIDESPACE_FOLDER = 40;


    public FileExploreView(Context context) {
        this(context, null);
    }

    public FileExploreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileExploreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }


    /**
     * Kept as a field so gotoSubPage can read the first visible child to save the scroll position.
     */
    LinearLayoutManager layoutManager;

    /**
     * 初始化界面
     */
    private void initView() {
        // Inflated with attachToParent true, so the layout becomes this FrameLayout's child.
        binding = LayoutSpaceFileExploreViewBinding.inflate(LayoutInflater.from(mContext), this, true);

        loadMoreView = new CustomLoadMoreFooter(mContext);
        binding.swipeRefreshLayout.setColorSchemeColors(
                Color.parseColor("#3B97F5"), Color.RED, Color.GREEN);
        // Swipe refresh restarts from page 0 and calls switchMode(1) first, which drops any
        // selection before the list is reloaded.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageIndex = 0;
                switchMode(1);
                fillDataToList(true, mPageIndex);
            }
        });

        // Drag selection works on adapter positions in the adapter's selection set, not on
        // DMFile.selected.
        mDragSelectionProcessor = new DragSelectionProcessor(new DragSelectionProcessor.ISelectionHandler() {
            @Override
            public HashSet<Integer> getSelection() {
                return mFileAdapter.getSelections();
            }

            @Override
            public boolean isSelected(int index) {
                return mFileAdapter.getSelections().contains(index);
            }

            @Override
            public void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnStart) {
                // Negative bounds are ignored, so a drag reported outside any item changes
                // nothing.
                if (start >= 0 && end >= 0) {
                    mFileAdapter.selectRange(start, end, isSelected);
                    if (mState == 3 && mListener != null) {
                        mListener.onDragSelectChange();
                    }
                }

            }
        }).withMode(mMode);
        mDragSelectTouchListener = new DragSelectTouchListener().withSelectListener(this, mDragSelectionProcessor);

        binding.recyclerView.addOnItemTouchListener(mDragSelectTouchListener);
        binding.recyclerView.setItemAnimator(null);
        // XRecyclerView's own refresh does nothing here, since refresh comes from the
        // SwipeRefreshLayout. Load-more passes the requested page with isRefresh false, so there
        // is no spinner and no begin callback, and mFiles is kept unless the page is 0.
        binding.recyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore(int index) {
                XLog.p("onLoadMore:" + index);
                XLog.p("onLoadMore max:" + MAX_PAGE);
                fillDataToList(false, index);
            }
        });
        initListAdapter();
    }

    private void initListAdapter() {
        System.out.println("xxx initListAdapter");
        mFileAdapter = new FileAdapter(mContext);
        mFileAdapter.setRecItemClick(onRecItemClick);
        // Forwards a selection change as onItemClick with the selected count in the position
        // argument and a null holder; mListener is used without a null check, so a listener must
        // be registered before selections can change.
        mFileAdapter.setFileSelectedListener(new FileAdapter.FileSelectedListener() {
            @Override
            public void onFileSelectedChange(int selectedCount, DMFile file) {
                mListener.onItemClick(selectedCount, file, null);
            }
        });
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(2, Kits.Dimens.dpToPxInt(mContext, 14)
                , Kits.Dimens.dpToPxInt(mContext, 10)));
        binding.recyclerView.setAdapter(mFileAdapter);
    }

    public void setFileType(int fileType) {
        mFileType = fileType;
    }

    /**
     * Rebinds the quick-scroll bar to the current adapter and recycler; refreshFileListView calls
     * it on every result.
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

    public int getFileType() {
        return mFileType;
    }

    /**
     * Replaces rather than adds: only one listener is held.
     */
    public void addDirViewStateChangeListener(DirViewStateChangeListener listener) {
        this.mListener = listener;
    }


    @Override
    public int getMode() {
        return mState;
    }

    /**
     * Any mode change clears both the DMFile.selected flags and the adapter's index set, then
     * redraws every item for the new state.
     */
    @Override
    public void switchMode(int mode) {
        this.mState = mode;
        binding.swipeRefreshLayout.setEnabled(mode != 3);
        mFileAdapter.setState(mode);
        FileOperationHelper.getInstance().unselectAll(getAllFiles());
        mFileAdapter.getSelections().clear();
        mFileAdapter.notifyItemRangeChanged(0, mFileAdapter.getItemCount());
    }

    @Override
    public void selectAll() {
        // Sets flags through FileOperationHelper only; the adapter's index set used by drag
        // selection is left untouched.
        FileOperationHelper.getInstance().selectAll(getAllFiles());
        mFileAdapter.notifyDataSetChanged();
    }

    @Override
    public void unselectAll() {
        FileOperationHelper.getInstance().unselectAll(getAllFiles());
        mFileAdapter.notifyDataSetChanged();
        // Clearing the index set as well keeps drag selection in step with the cleared flags.
        mFileAdapter.getSelections().clear();
    }

    public List<DMFile> getAllFiles() {
        return mFiles;
    }

    @Override
    public List<DMFile> getSelectedFiles() {
        // Built from each file's selected flag rather than from the adapter's index set.
        List<DMFile> selectedFiles = new ArrayList<DMFile>();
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
    public void reloadItems() {
        XLog.p("reloadItems");
        // An empty stack is seeded with a root record at FileOperationHelper's download path, so
        // fillDataToList has a current directory to read.
        if (mStackTrace.getLastBrowserRecordPath() == null) {
            DMFile file = new DMFile();
            file.isDir = true;
            file.mPath = FileOperationHelper.getInstance().getDownloadPath();
            mStackTrace.addBrowserRecord(file, 0, 0, 0, 0, null);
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
        // Seeds the root as "/" instead of the download path; after that it takes the same refresh
        // path as reloadItems, including begin and the spinner.
        if (mStackTrace.getLastBrowserRecordPath() == null) {
            DMFile file = new DMFile();
            file.mPath = "/";
            file.isDir = true;
            mStackTrace.addBrowserRecord(file, 0, 0, 0, 0, null);
        }
        fillDataToList(true, 0);
    }

    /**
     * Loads one page of the top directory. For example, swipe refresh calls (true, 0) and
     * load-more calls (false, n). The result is stamped with pageIndex and passed to
     * refreshFileListView on the main thread.
     */
    public void fillDataToList(boolean isRefresh, int pageIndex) {
        // This stays true until onNext or onError runs, and it blocks gotoSubPage and
        // toUpperPath while a listing is in flight.
        mLoading = true;
        XLog.p("file fillDataToList");
        if (pageIndex == 0) {
            mFiles.clear();
        }
        mPageIndex = pageIndex;
        // Read on the calling thread and captured, so a later push or pop does not change which
        // directory this load reads.
        DMFile currentFile = mStackTrace.getLastBrowserRecordPath();
        XLog.p("liu cur:" + currentFile.getPath());
        // begin and the spinner come only for refresh loads, while end follows every result or
        // error, so a load-more call gives end without begin.
        if (isRefresh) {

            if (mListener != null) {
                mListener.begin();
            }
            binding.swipeRefreshLayout.setRefreshing(true);
        }


        Observable.create(new ObservableOnSubscribe<List<DMFile>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DMFile>> emitter) throws Exception {
                List<DMFile> fileList = new ArrayList<>();
                // Other file types emit an empty list, which refreshFileListView shows as the
                // empty view.
                if (mFileType == FILE_TYPE_DOWNLOAD) {
                    fileList = getDownloadFileData(currentFile);
                    // Sorting is skipped for zero or one entry.
                    if (fileList != null && fileList.size() > 1) {
                        FileOperationHelper.getInstance().sortFileListByTime(fileList);
                    }
                }
                emitter.onNext(fileList);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<DMFile>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<DMFile> list) {
                if (mListener != null) {
                    mListener.end();
                }
                XLog.p("loadend refreshFileListView");
                // The page stamp lets refreshFileListView tell a first page from a later one.
                for (DMFile file : list) {
                    file.page = pageIndex;
                }
                refreshFileListView(list);
                binding.recyclerView.setPage(pageIndex, MAX_PAGE);
                mLoading = false;
            }

            @Override
            public void onError(Throwable e) {
                // On error the adapter is not updated and mFiles stays as it was left, already
                // cleared for a page-0 load.
                XLog.p("fillDataToList error:" + e);
                binding.swipeRefreshLayout.setRefreshing(false);
                if (mListener != null) {
                    mListener.end();
                }
                mLoading = false;
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取下载文件的内容
     *
     * @param currentFile 当前目录
     * @return 具体目录list
     */
    private List<DMFile> getDownloadFileData(DMFile currentFile) {
        // Builds entries for the direct children of the directory, skipping names that begin with
        // a dot. listFiles returns null for a non-directory or a read failure, which gives an
        // empty list. This runs on the io scheduler, so the MediaStore query and file reads stay
        // off the main thread.
        List<DMFile> parents = new ArrayList<>();
        String pathname = currentFile.getPath();
        File file = new File(pathname);
        File[] files = file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return !pathname.getName().startsWith(".");
            }
        });
        if (files != null && files.length > 0) {
            for (File fileItem : files) {
                DMFile item;
                if (fileItem.isDirectory()) {
                    item = new DMFile();
                    item.isDir = true;
                    item.mType = DMFileCategoryType.E_DIR_CATEGORY;
                } else {
                    item = new DMFile();
                    item.mType = DMFileTypeUtil.getFileCategoryTypeByName(fileItem.getName());

                }
                if (item.mType == DMFileCategoryType.E_MUSIC_CATEGORY) {
                    ContentResolver contentResolver = mContext.getContentResolver();
                    Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                            MediaStore.Audio.Media.DATA + "=?", new String[]{fileItem.getAbsolutePath()}, null);
                    if (null != cursor) {
                        if (cursor.moveToFirst()) {
                            int album_id = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                            if (album_id != -1) {
                                long aid = cursor.getLong(album_id);
                                Uri sArtworkUri = Uri
                                        .parse("content://media/external/audio/albumart");
                                item.mUri = ContentUris.withAppendedId(sArtworkUri, aid).toString();
                            }
                        }
                        // Closed whenever the query returned a cursor, whether or not a row
                        // matched.
                        cursor.close();
                    }
                }
                item.mLastModify = fileItem.lastModified();
                item.mPath = fileItem.getAbsolutePath();
                item.mSize = fileItem.length();
                item.mName = fileItem.getName();
                item.mLocation = 0;
                File file1 = new File(item.mPath);
                // Pictures get their live-photo flag from the text FileUtil reads starting 40
                // bytes before the end of the file, set when it contains LIVE_; every other type
                // is set false.
                if (item.mType == DMFileCategoryType.E_PICTURE_CATEGORY){
                    long start = file1.length() - 40;
                    String strTarget = FileUtil.getFileTargetByte(file1, start);
                    if (strTarget.contains("LIVE_")){
                        item.setLivePhoto(true);
                    }else {
                        item.setLivePhoto(false);
                    }
                }else {
                    item.setLivePhoto(false);
                }
                parents.add(item);
            }
        }
        return parents;
    }

    /**
     * Merges a result into mFiles: a non-empty result whose first item has a non-zero page is
     * appended when mFiles already has items, and anything else replaces mFiles. With 20 items
     * loaded, page 1 bringing 20 more gives 40, while a page-0 result of 15 replaces them with 15.
     * toUpperPath also calls this with a saved list.
     */
    private void refreshFileListView(List<DMFile> searchResult) {
        binding.swipeRefreshLayout.setRefreshing(false);
        if (searchResult.size() > 0) {
            if (mFiles != null && mFiles.size() > 0 && searchResult.get(0).page != 0) {
                mFiles.addAll(searchResult);
            } else {

                // The jump to the top is for fresh listings; toUpperPath sets lastBrowseIndex
                // before calling here and then restores its own position.
                if (lastBrowseIndex == 0) {
                    if (binding.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                    }
                }

                mFiles = searchResult;
            }
        } else {
            mFiles = searchResult;
        }
        setQuickScroll();
        mFileAdapter.setData(mFiles);
        // The footer and its handler are attached only when something is listed.
        if (mFiles == null || mFiles.size() == 0) {
            binding.recyclerView.setLoadMoreView(null);
            binding.recyclerView.setLoadMoreUIHandler(null);
        } else {
            binding.recyclerView.setLoadMoreView(loadMoreView);
            binding.recyclerView.setLoadMoreUIHandler(new LoadMoreUIHandler() {
                @Override
                public void onLoading() {
                    loadMoreView.setVisibility(VISIBLE);
                    loadMoreView.tvMsg.setText(R.string.DM_Remind_Loading);
                    loadMoreView.progressBar.setVisibility(VISIBLE);
                }

                @Override
                public void onLoadFinish(boolean hasNoMore) {
                    // hasNoMore hides the footer; otherwise it shows totals counted over the
                    // adapter's whole data source, not just the last page.
                    if (hasNoMore) {
                        loadMoreView.setVisibility(View.GONE);
                    } else {
                        loadMoreView.setVisibility(VISIBLE);
                        loadMoreView.progressBar.setVisibility(View.GONE);
                        int fileCount = 0;
                        int dirCount = 0;
                        for (DMFile file : mFileAdapter.getDataSource()) {
                            if (file.isDir) {
                                dirCount++;
                            } else {
                                fileCount++;
                            }
                        }
                        String msg;
                        // Download mode with 3 folders and 5 files shows the folder text with 3,
                        // then " ，", then the file text with 5; folder types show only the folder
                        // count, and other types only the file count.
                        if (mFileType == 0 || mFileType == FILE_TYPE_DOWNLOAD || mFileType == FILE_TYPE_HIDESPACE) {
                            msg = String.format(mContext.getString(R.string.DM_Tips_Paging_Total_Folder), String.valueOf(dirCount))
                                    + " ，" + String.format(mContext.getString(R.string.DM_Tips_Paging_Total_File), String.valueOf(fileCount));
                        } else if (mFileType == FILE_TYPE_FOLDER || mFileType == FILE_TYPE_HIDESPACE_FOLDER) {
                            msg = String.format(mContext.getString(R.string.DM_Tips_Paging_Total_Folder), String.valueOf(dirCount));
                        } else {
                            msg = String.format(mContext.getString(R.string.DM_Tips_Paging_Total_File), String.valueOf(fileCount));
                        }
                        loadMoreView.tvMsg.setText(msg);
                    }
                }


            });
        }

        if (mFiles == null || mFiles.size() == 0) {
            binding.emptyRl.setVisibility(VISIBLE);
            binding.emptyTextView.setText(R.string.DL_Load_Empty);
        } else {
            binding.recyclerView.setVisibility(VISIBLE);
            binding.emptyRl.setVisibility(GONE);
        }
        // Fires only for the listed type values, with the category types compared by ordinal. It
        // passes searchResult, the newest page or restored list, not the merged mFiles.
        if (mListener != null && mStackTrace.getLastBrowserRecordPath() != null
                && (mFileType == 0 || mFileType == FILE_TYPE_DOWNLOAD || mFileType == FILE_TYPE_FOLDER
                || mFileType == DMFileCategoryType.E_PICTURE_CATEGORY.ordinal()
                || mFileType == DMFileCategoryType.E_VIDEO_CATEGORY.ordinal()
                || mFileType == DMFileCategoryType.E_MUSIC_CATEGORY.ordinal()
                || mFileType == DMFileCategoryType.E_BOOK_CATEGORY.ordinal()
                || mFileType == FILE_TYPE_HIDESPACE
                || mFileType == FILE_TYPE_HIDESPACE_FOLDER)) {
            mListener.onDirStateChange(mState, mStackTrace.getLastBrowserRecordPath(), searchResult);
        }

    }


    /**
     * 进入子目录
     */
    public void gotoSubPage(DMFile currentFile) {
        // Ignored while a load is running, so a call during a load pushes no extra record.
        if (mLoading) {
            return;
        }
        int offset = 0;
        int selection = 0;
        // The first attached child gives the adapter position and pixel top used to restore this
        // view on the way back.
        if (layoutManager != null) {
            View view = layoutManager.getChildAt(0);
            if (view != null) {
                offset = view.getTop();
                selection = layoutManager.getPosition(view);
            }
        }

        // The record pairs the directory entered with a copy of the current list and scroll; the
        // copy is separate from mFiles, which the next page-0 load clears.
        mStackTrace.addBrowserRecord(currentFile, selection, offset, 0, 0, new ArrayList<>(mFileAdapter.getDataSource()));
        lastBrowseIndex = 0;
        fillDataToList(true, 0);
    }

    /**
     * 是否有上层目录
     *
     * @return 是否
     */
    public boolean isCanToUpper() {
        return mStackTrace.size() > 1;
    }

    /**
     * True when one more toUpperPath would still leave isCanToUpper true.
     */
    public boolean isHadSubUpper() {
        return mStackTrace.size() > 2;
    }

    public void toUpperPath() {
        if (mLoading) {
            return;
        }
        // The root record is never popped.
        if (mStackTrace.size() <= 1) {
            return;
        }

        // Going up needs no disk read: the removed record holds the parent's list and scroll, and
        // the new top record is the parent directory.
        BrowserRecord record = mStackTrace.removeLastBrowserRecord();
        lastBrowseIndex = record.mSelection;
        System.out.println("xxx toUpperPath lastBrowseIndex:" + lastBrowseIndex);
        // A non-zero lastBrowseIndex stops refreshFileListView's jump to the top, and the explicit
        // scroll afterwards restores the exact offset.
        refreshFileListView(record.mFileList);
        System.out.println("xxx toUpperPath lastBrowseIndex22:" + lastBrowseIndex);
        if (binding.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(record.mSelection, record.mOffset);
        }
    }

    public void notifyDataSetChanged() {
        mFileAdapter.notifyDataSetChanged();
    }


    public void notifyDataSetChanged(int position) {
        mFileAdapter.notifyItemChanged(position);
    }

    /**
     * Recycles each non-null, not-yet-recycled bitmap the adapter collected, dropping any
     * exception from recycle. Recycled bitmaps can no longer be drawn, so this belongs at the end
     * of the view's use.
     */
    public void release() {
        ArrayList<Bitmap> bitmapList = mFileAdapter.getBitmapList();
        if (bitmapList != null && bitmapList.size() != 0) {
            for (Bitmap bitmap : bitmapList) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    try {
                        bitmap.recycle();
                    } catch (Exception e) {

                    }
                }
            }
        }
    }


    /**
     * begin and end bracket loads, but begin comes only for refresh loads while end follows every
     * load. onItemClick also carries selection changes, with the count as position and a null
     * holder.
     */
    public interface DirViewStateChangeListener {
        public void onItemClick(int position, DMFile file, RecyclerView.ViewHolder holder);

        public void onItemLongClick(int position, DMFile file, RecyclerView.ViewHolder holder);

        public void onDirStateChange(int state, DMFile curPath, List<DMFile> files);

        public void onDragSelectChange();

        public void begin();

        public void end();
    }


    /**
     * Adapter clicks go to the listener; a long press also starts drag selection at that position,
     * but only when a listener is set.
     */
    private RecyclerItemCallback<DMFile, RecyclerView.ViewHolder> onRecItemClick = new RecyclerItemCallback<DMFile, RecyclerView.ViewHolder>() {
        @Override
        public void onItemClick(int position, DMFile model, int tag, RecyclerView.ViewHolder holder) {
            super.onItemClick(position, model, tag, holder);
            if (mListener != null) {
                mListener.onItemClick(position, model, holder);
            }
        }

        @Override
        public void onItemLongClick(int position, DMFile data, int tag, RecyclerView.ViewHolder holder) {
            super.onItemLongClick(position, data, tag, holder);
            if (mListener != null) {
                mListener.onItemLongClick(position, data, holder);
                mDragSelectTouchListener.startDragSelection(position, true);
            }
        }
    };

    /**
     * Returns the live stack, so changes made by the caller affect navigation.
     */
    public BrowserStack getStackTrace() {
        return mStackTrace;
    }

    /**
     * initView reads this during construction; Java field initializers run after super and before
     * the constructor body, so it is set in time despite being declared last.
     */
    private DragSelectionProcessor.Mode mMode = DragSelectionProcessor.Mode.FirstItemDependentToggleAndUndo;
}
