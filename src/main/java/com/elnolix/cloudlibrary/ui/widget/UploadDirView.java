/*
 * A file-picker view for choosing what to upload from local storage. It opens on a virtual root,
 * "/multisdcard/", which lists the primary and secondary storage cards and the download folder.
 * Every other level is a real directory listing. Each step into a folder pushes a BrowserStack
 * record holding the parent's list and scroll position, so going back up restores that list
 * without reading the disk again. Directory reads run on an RxJava io thread, and results that
 * arrive after the user has moved to another folder are dropped. Clicks, long clicks, selection
 * changes and loaded-directory events are forwarded to the one registered
 * DirViewStateChangeListener.
 */
package com.elnolix.cloudlibrary.ui.widget;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.util.DMFileTypeUtil;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.BrowserRecord;
import com.elnolix.cloudlibrary.bean.BrowserStack;
import com.elnolix.cloudlibrary.databinding.LayoutSpaceFileExploreViewBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.ui.adapter.FileAdapter;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerItemCallback;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.SDCardUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class UploadDirView extends FrameLayout {
    /**
     * Path of the virtual root that lists storage roots instead of a real directory; the literal
     * "/multisdcard/" used in reloadItems and fillDataToList must stay equal to it.
     */
    public static final String mMultSDCardFlag = "/multisdcard/";
    private LayoutSpaceFileExploreViewBinding binding;
    /**
     * Mode passed to the adapter; the value 3 disables pull-to-refresh and removes the left
     * padding, and every other value enables refresh with 15dp padding.
     */
    private int mState = 1;
    private FileAdapter mFileAdapter;
    private Context mContext;
    private String mRootPath;
    /**
     * Navigation history; the last record is the folder being shown, and the first is the root
     * used by getRelativePath.
     */
    private BrowserStack mStackTrace = new BrowserStack();
    private DirViewStateChangeListener mListener;

    private String mPrimarySdcard;
    private String mSavedSdcard;

    /**
     * Zero means a fresh listing that scrolls to the top; going up sets it to the saved position
     * so refreshFileListView skips the reset to the top.
     */
    private int lastBrowseIndex;


    /**
     * Callbacks from this view; begin and end bracket a load started with needCallback true, and
     * end also fires when the result is dropped as stale.
     */
    public interface DirViewStateChangeListener {
        void onDirStateChange(int state, DMFile path, List<DMFile> files);

        void onFileSelectedChange(int index, DMFile fileInfo);

        void onItemClick(int index, DMFile fileInfo, RecyclerView.ViewHolder holder);

        void onItemLongClick(int index, DMFile fileInfo, RecyclerView.ViewHolder holder);

        void begin();

        void end();
    }

    public UploadDirView(Context context) {
        this(context, null);
    }

    public UploadDirView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadDirView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflated straight into this FrameLayout; later code reaches the list, the refresh layout
        // and the empty view only through this binding.
        binding = LayoutSpaceFileExploreViewBinding.inflate(LayoutInflater.from(mContext), this, true);
        // Storage roots are read once here, so a card mounted later is missing from the root
        // listing until the view is rebuilt.
        initSdcardStr();

        mFileAdapter = new FileAdapter(mContext);
        mFileAdapter.setRecItemClick(new RecyclerItemCallback<DMFile, RecyclerView.ViewHolder>() {

            @Override
            public void onItemClick(int position, DMFile model, int subIndex, RecyclerView.ViewHolder holder) {
                super.onItemClick(position, model, subIndex, holder);
                if (null != mListener) {
                    mListener.onItemClick(position, model, holder);
                }
            }

            @Override
            public void onItemLongClick(int position, DMFile model, int subIndex, RecyclerView.ViewHolder holder) {
                super.onItemLongClick(position, model, subIndex, holder);
                if (null != mListener) {
                    mListener.onItemLongClick(position, model, holder);
                }
            }
        });
        // Selection changes made inside the adapter are forwarded with the item index and file.
        mFileAdapter.setFileSelectedListener((index, fileInfo) -> {
            if (null != mListener) {
                mListener.onFileSelectedChange(index, fileInfo);
            }
        });

        binding.swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#3B97F5"), Color.RED, Color.GREEN);
        // A pull gesture reloads the folder that is currently on top of the stack.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            //加载数据
            fillDataToList(true);
        });
        LinearLayoutManager layoutManage = new LinearLayoutManager(mContext);
        layoutManage.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManage);
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(4, Kits.Dimens.dpToPxInt(mContext, 10), Kits.Dimens.dpToPxInt(mContext, 10)));
        binding.recyclerView.setAdapter(mFileAdapter);
    }

    public void addDirViewStateChangeListener(DirViewStateChangeListener listener) {
        mListener = listener;
    }

    public int getMode() {
        return mState;
    }

    /**
     * Changing mode also clears the selection on every loaded item, so no selection survives from
     * the previous mode.
     */
    public void switchMode(int mode) {
        mState = mode;
        if (mState == 3) {
            binding.swipeRefreshLayout.setEnabled(false);
            binding.recyclerView.setPadding(0,0,0,0);
        } else {
            binding.swipeRefreshLayout.setEnabled(true);
            binding.recyclerView.setPadding(Kits.Dimens.dpToPxInt(mContext, 15),0,0,0);
        }
        mFileAdapter.setState(mState);
        // Clears the selected flags through the shared FileOperationHelper on the adapter's own
        // list, and the redraw below makes the cleared state visible.
        FileOperationHelper.getInstance().unselectAll(getAllFiles());
        mFileAdapter.notifyDataSetChanged();
    }

    /**
     * 全选
     */
    public void selectAll() {
        FileOperationHelper.getInstance().selectAll(getAllFiles());
        mFileAdapter.notifyDataSetChanged();
    }

    /**
     * 取消全选
     */
    public void unselectAll() {
        FileOperationHelper.getInstance().unselectAll(getAllFiles());
        mFileAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so any change to it changes what the adapter
     * holds.
     */
    public List<DMFile> getAllFiles() {
        return mFileAdapter.getDataSource();
    }

    /**
     * Builds a new list from items whose selected flag is set; it returns an empty list when the
     * adapter has no data.
     */
    public List<DMFile> getSelectedFiles() {
        List<DMFile> result = new ArrayList<DMFile>();
        if (getAllFiles() == null) {
            return result;
        }
        for (DMFile item: getAllFiles()) {
            if (item.selected) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Seeds the stack with the virtual root only when it is empty, so an existing history is kept
     * and just refreshed; mRootPath is cleared so the stack's first record becomes the root.
     */
    public void reloadItems() {
        if (mStackTrace.getLastBrowserRecordPath() == null) {
            DMFile fileInfo = new DMFile();
            fileInfo.isDir = true;
            fileInfo.mPath = "/multisdcard/";
            mRootPath = null;
            mStackTrace.addBrowserRecord(fileInfo, 0, 0, 0, 0, null);
        }
        fillDataToList(true);
    }

    /**
     * Needs at least one record on the stack; call reloadItems first.
     */
    public String getCurrentPath() {
        return mStackTrace.getLastBrowserRecordPath().mPath;
    }

    /**
     * The folder path is captured before the background work starts, so a later navigation can be
     * detected when the result returns.
     */
    public void fillDataToList(boolean needCallback) {
        String cur = mStackTrace.getLastBrowserRecordPath().mPath;
        XLog.p("liu cur:" + cur);
        if (needCallback) {
            if (mListener != null) {
                mListener.begin();
            }
            binding.swipeRefreshLayout.setRefreshing(true);
        }
        Observable.create((ObservableOnSubscribe<List<DMFile>>) emitter -> {
            // Runs on the io scheduler, so the disk listing and MediaStore queries stay off the
            // main thread.
            List<DMFile> files = getFileDatabyRootPath(cur);
            FileOperationHelper.getInstance().sortFileListByName(files);
            // At the virtual root, the download folder entry is added after sorting, so it always
            // comes last, after the storage roots.
            if (cur.equals("/multisdcard/")) {
                File download = new File(FileOperationHelper.getInstance().getDownloadPath());
                DMFile fileInfo = new DMFile();
                fileInfo.setName(mContext.getString(R.string.DL_Download_Files));
                fileInfo.setPath(download.getAbsolutePath());
                fileInfo.setLastModify(download.lastModified());
                fileInfo.setType(DMFileCategoryType.E_DIR_CATEGORY.ordinal());
                fileInfo.setDir(true);
                files.add(fileInfo);
            }
            emitter.onNext(files);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<DMFile>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(List<DMFile> files) {
                            if (mListener != null) {
                                mListener.end();
                            }
                            binding.swipeRefreshLayout.setRefreshing(false);
                            // Stale check: if the top of the stack changed while loading, for
                            // example after toUpperPath, the result is discarded so it cannot
                            // overwrite the newer list.
                            if (!cur.equals(mStackTrace.getLastBrowserRecordPath().mPath)) {
                                return;
                            }
                            refreshFileListView(files);
                        }

                        @Override
                        public void onError(Throwable e) {
                            binding.swipeRefreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onComplete() {
                        }

                });
    }

    /**
     * Shared by fresh loads and by going up, which passes the saved list from the popped record.
     */
    private void refreshFileListView(List<DMFile> fileInfo) {
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.recyclerView.setVisibility(View.VISIBLE);
        // Scrolls to the top only for a fresh listing; when lastBrowseIndex is nonzero the caller
        // restores the saved scroll position afterwards.
        if (lastBrowseIndex == 0 && binding.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }
        mFileAdapter.setData(fileInfo);
        // A null or empty list shows the empty placeholder instead of rows.
        if (fileInfo == null || fileInfo.size() == 0) {
            binding.emptyRl.setVisibility(View.VISIBLE);
        } else {
            binding.emptyRl.setVisibility(View.GONE);
        }
        // Reports the current mode, the folder record on top of the stack and the list that is now
        // shown.
        mListener.onDirStateChange(mState, mStackTrace.getLastBrowserRecordPath(), fileInfo);
    }

    /**
     * Turns a path into DMFile entries; the virtual root yields storage-root entries, and any
     * other path is read as a real directory.
     */
    private List<DMFile> getFileDatabyRootPath(String rootPath) {
        List<DMFile> list = new ArrayList<DMFile>();
        if (rootPath == null || !rootPath.equals(mMultSDCardFlag)) {
            // list a local directory, skipping hidden entries
            File root = new File(rootPath);
            // Names starting with "." are filtered out; listFiles returns null when the path is
            // not a readable directory, which leaves the list empty.
            File[] files = root.listFiles(new FileFilter() {
                public boolean accept(File f) {
                    return !f.getName().startsWith(".");
                }
            });
            if (files != null) {
                DMFile fileInfo = null;
                for (File file : files) {
                    if (file.isDirectory()) {
                        fileInfo = new DMFile();
                        fileInfo.isDir = true;
                        fileInfo.mType = DMFileCategoryType.E_DIR_CATEGORY;
                    } else {
                        fileInfo = new DMFile();
                        fileInfo.mType = DMFileTypeUtil.getFileCategoryTypeByName(file.getName());
                    }
                    // For music files, MediaStore is asked for the row whose _data equals the
                    // absolute path, and the album-art content Uri is built from its album_id.
                    if (fileInfo.mType == DMFileCategoryType.E_MUSIC_CATEGORY) {
                        Cursor cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_data=?", new String[]{file.getAbsolutePath()}, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                int index = cursor.getColumnIndex("album_id");
                                // When the cursor has no album_id column the cursor is closed and
                                // the loop continues, so that file gets no entry in the list at
                                // all.
                                if (index == -1) {
                                    cursor.close();
                                    continue;
                                }
                                long albumId = cursor.getLong(index);
                                Uri uri = Uri.parse("content://media/external/audio/albumart");
                                Uri trackUri = ContentUris.withAppendedId(uri, albumId);
                                fileInfo.mUri = trackUri.toString();
                                System.out.println("getDownloadFileData music mUri=" + fileInfo.mUri);
                            }
                            cursor.close();
                        }
                    }
                    fileInfo.mLastModify = file.lastModified();
                    fileInfo.mPath = file.getAbsolutePath();
                    fileInfo.mSize = file.length();
                    fileInfo.mName = file.getName();
                    list.add(fileInfo);
                }
            }
        } else {
            // storage roots under /multisdcard/
            if (!TextUtils.isEmpty(mPrimarySdcard)) {
                // The primary entry is added whenever the path text is not empty; name, date, size
                // and type are filled only when the folder exists and can be read.
                DMFile rootDmFileInfo = new DMFile();
                rootDmFileInfo.isDir = true;
                rootDmFileInfo.mPath = mPrimarySdcard;
                File root = new File(mPrimarySdcard);
                boolean exists = root.canRead() && root.exists();
                if (exists) {
                    rootDmFileInfo.mName = getResources().getString(R.string.DM_Save_Photo_To_System);
                    rootDmFileInfo.mLastModify = root.lastModified();
                    rootDmFileInfo.mSize = root.length();
                    rootDmFileInfo.mType = DMFileTypeUtil.getFileCategoryTypeByName(rootPath);
                }
                list.add(rootDmFileInfo);
            }

            if (!TextUtils.isEmpty(mSavedSdcard)) {
                // The trailing slash is added to the field itself, so the normalized value
                // persists for later loads.
                if (!mSavedSdcard.endsWith("/")) {
                    mSavedSdcard = mSavedSdcard + "/";
                }
                // When the secondary path equals the primary one, the entry is left out so the
                // same storage is not listed twice.
                if (!mSavedSdcard.equals(mPrimarySdcard)) {
                    DMFile albumDmFileInfo = new DMFile();
                    albumDmFileInfo.isDir = true;
                    albumDmFileInfo.mPath = mSavedSdcard;
                    File album = new File(mSavedSdcard);
                    boolean exists = album.canRead() && album.exists();
                    if (exists) {
                        albumDmFileInfo.mName = getResources().getString(R.string.DM__Remind_Operate_Backup_Album_Selected);
                        albumDmFileInfo.mLastModify = album.lastModified();
                        albumDmFileInfo.mSize = album.length();
                        albumDmFileInfo.mType = DMFileTypeUtil.getFileCategoryTypeByName(rootPath);
                    }
                    list.add(albumDmFileInfo);
                }
            }
        }
        return list;
    }

    /**
     * The first visible child's adapter position and top offset are recorded with a copy of the
     * current list, so going up restores both the rows and the scroll position; nothing happens
     * without a LinearLayoutManager.
     */
    public void gotoSubPage(DMFile fileInfo) {
        if (binding.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int position = 0;
            int offset = 0;
            View view = binding.recyclerView.getLayoutManager().getChildAt(0);
            if (view != null) {
                offset = view.getTop();
                position = binding.recyclerView.getLayoutManager().getPosition(view);
            }
            // The list is copied, so later changes to the adapter's data do not change the saved
            // snapshot.
            mStackTrace.addBrowserRecord(fileInfo, position, offset, 0, 0, new ArrayList<DMFile>(mFileAdapter.getDataSource()));
            lastBrowseIndex = 0;
            fillDataToList(true);
        }
    }

    //获取相对于根目录的相对地址
    public String getRelativePath(String path) {
        List<BrowserRecord> list = mStackTrace.getStackTrace();
        String rootpath = mRootPath;
        XLog.p("rrr 11:" + rootpath);
        if (!list.isEmpty()) {
            rootpath = list.get(0).mPath.mPath;
            XLog.p("rrr 22:" + rootpath);
        }
        if (rootpath.charAt(rootpath.length() - 1) == '/') {
            rootpath = rootpath.substring(0, rootpath.length() - 1);
        }
        String desPath = path.replaceFirst(rootpath, "");
        // True when the root is "/multisdcard" or another substring of the flag; only then are
        // storage-root prefixes stripped.
        if (mMultSDCardFlag.contains(rootpath)) {
            desPath = strokePath(desPath);
        }
        XLog.p("rrr path:" + desPath);
        return desPath;
    }

    // 针对与/multsdcard/下的多个存储卡
    // 剥去上传到于/multsdcard/下多个存储卡上的根目录前缀
    private String strokePath(String path) {
        // Roots are tried in order: primary first, then secondary; the first root that matches
        // decides the result.
        List<String> roots = getAllSdcard(mContext);
        for (int index = 0; index < roots.size(); index++) {
            String root = roots.get(index);

            // /sdcard1/a/b/ -> /sdcard1/a
            String temp = root.substring(0, root.substring(0, root.length() - 1).lastIndexOf("/"));

            if (path.contains(temp)) {
                // Removes the first temp.length() characters of the root, which equal temp, from
                // the path. "/storage/emulated/0/DCIM/a.jpg" becomes "/0/DCIM/a.jpg".
                return path.replace(root.substring(0, temp.length()), "");
            }
        }
        return path;
    }

    /**
     * The root record is never popped, so going up is possible only when more than one record
     * exists.
     */
    public boolean isCanToUpper() {
        return (mStackTrace.size() > 1);
    }

    public void toUpperPath() {
        if (mStackTrace.size() <= 1) {
            return;
        }
        // The popped record was pushed when entering the current folder, so it holds the parent's
        // list and the parent's scroll position.
        BrowserRecord record = mStackTrace.removeLastBrowserRecord();
        lastBrowseIndex = record.mSelection;
        System.out.println("xxx toUpperPath lastBrowseIndex:" + lastBrowseIndex);
        refreshFileListView(record.mFileList);
        System.out.println("xxx toUpperPath lastBrowseIndex22:" + lastBrowseIndex);
        if (binding.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(record.mSelection, record.mOffset);
        }
    }

    /**
     * Pops step records at once. For example, with 4 records and step 2, the target index is 1;
     * records are removed until 2 remain, and the last one removed holds the list of the folder at
     * index 1. A step of 0 removes nothing and returns, and a step that is too large is rejected
     * by the bounds check.
     */
    public void toUpperPathByStep(int step) {
        int index = mStackTrace.size() - step - 1;
        if (index < 0 || index >= mStackTrace.size()) {
            return;
        }

        BrowserRecord record = null;
        while (mStackTrace.size() - 1 > index) {
            record = mStackTrace.removeLastBrowserRecord();
        }
        if (record == null) {
            return;
        }

        lastBrowseIndex = record.mSelection;
        System.out.println("xxx toUpperPathByStep lastBrowseIndex:" + lastBrowseIndex);
        refreshFileListView(record.mFileList);
        if (binding.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(record.mSelection, record.mOffset);
        }
    }

    /**
     * Keeps only roots whose trimmed text is longer than one character, so null, empty and
     * single-character values such as "/" are dropped.
     */
    public static List<String> getAllSdcard(Context context) {
        String primary = SDCardUtil.getPrimarySDCard();
        String secondary = SDCardUtil.getSlaveSDCard(context);
        List<String> roots = new ArrayList<String>();
        if (primary != null && primary.trim().length() > 1) {
            roots.add(primary);
        }
        if (secondary != null && secondary.trim().length() > 1) {
            roots.add(secondary);
        }
        return roots;
    }

    /**
     * Recycles every bitmap the adapter has collected that is not already recycled; exceptions
     * from recycle are ignored so the loop goes on. The list is not cleared, so those bitmaps must
     * not be drawn after this call.
     */
    public void release() {
        ArrayList<Bitmap> bitmapList = mFileAdapter.getBitmapList();
        if (bitmapList == null || bitmapList.size() == 0) {
            return;
        }

        for (Bitmap bt : bitmapList) {
            if (bt != null && !bt.isRecycled()) {
                try {
                    bt.recycle();
                } catch (Exception e) {
                }
            }
        }
    }

    public void notifyDataSetChanged() {
        mFileAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws one row; the position is an adapter index.
     */
    public void notifyDataSetChanged(int position) {
        mFileAdapter.notifyItemChanged(position);
    }

    private void initSdcardStr() {
        // The primary path is forced to a String by concatenation, while the secondary path may
        // stay null; the root listing and the duplicate check both read these fields.
        mPrimarySdcard = "" + SDCardUtil.getPrimarySDCard();
        mSavedSdcard = SDCardUtil.getSlaveSDCard(mContext);
    }
}
