/*
 * Builds one page of a file-backup picker from files found on the device's external storage. When
 * the view is created, a background RxJava task walks four fixed folders and their subfolders,
 * keeping only files that pass the category filter set when the page was made. The result is
 * sorted newest first and shown in a list. Tapping a row toggles its selection, and selectAllFiles
 * and clearSelectFiles change every row at once. Each of these keeps selectedFiles in step with
 * the rows and posts a FileSelectedEvent giving the selected count and the total row count.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.util.DMFileTypeUtil;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.BackupFile;
import com.elnolix.cloudlibrary.bean.BackupTaskSetting;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentBackupWechatPagerBinding;
import com.elnolix.cloudlibrary.ui.adapter.BackupFileAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.SpaceItemDecoration;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerItemCallback;
import com.elnolix.cloudlibrary.util.Kits;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 备份微信文件pager
 */
public class BackupWeChatFilePager extends BaseSupportFragment {
    /**
     * Holds the rows on screen. Its data source is what selectAllFiles and clearSelectFiles walk,
     * and its size is the total count sent in every FileSelectedEvent.
     */
    private BackupFileAdapter backupAdapter;

    /**
     * Category filter read from the "TYPE" argument. -1 keeps every file, and 10 keeps everything
     * except books, pictures and videos. Any other value keeps a file only when it equals the
     * DMFileCategoryType ordinal worked out from that file's name.
     */
    private int mFileType;

    private List<String> mFolders = new ArrayList<>();
    private BackupTaskSetting setting;

    public BackupWeChatFilePager() {
    }

    /**
     * Stores the raw code, so this form is the one that can pass the -1 or 10 filters that
     * getFiles treats specially.
     */
    public static BackupWeChatFilePager newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        BackupWeChatFilePager pager = new BackupWeChatFilePager();
        pager.setArguments(args);
        return pager;
    }

    /**
     * Stores the enum's ordinal, which getFiles compares against the ordinal of each file's
     * category.
     */
    public static BackupWeChatFilePager newInstance(DMFileCategoryType type) {
        Bundle args = new Bundle();
        args.putInt("TYPE", type.ordinal());
        BackupWeChatFilePager pager = new BackupWeChatFilePager();
        pager.setArguments(args);
        return pager;
    }

    /**
     * Set in setContentView and read later on the main thread by the scan subscriber, so it must
     * be set before that subscriber runs.
     */
    private FragmentBackupWechatPagerBinding binding;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentBackupWechatPagerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() must not be null, so the page has to be made through one of the
        // newInstance methods. The filter is read here, before the scan starts, because getFiles
        // reads mFileType on the io thread.
        mFileType = getArguments().getInt("TYPE");
        backupAdapter = new BackupFileAdapter(_mActivity);
        // Tapping a row flips its selection, adds it to or removes it from selectedFiles, and
        // posts the new counts. notifyItemChanged then redraws only that row.
        backupAdapter.setRecItemClick(new RecyclerItemCallback<BackupFile, RecyclerView.ViewHolder>() {
            @Override
            public void onItemClick(int position, BackupFile model, int tag, RecyclerView.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // The public field is flipped directly, and the branch below reads it back through
                // isSelected() to decide whether to add or remove.
                if (model.selected) {
                    model.selected = false;
                } else {
                    model.selected = true;
                }
                if (model.isSelected()) {
                    selectedFiles.add(model);
                    EventBus.getDefault().post(new CloudEvent.FileSelectedEvent("Back", getSelectedFiles().size(), backupAdapter.getDataSource().size()));
                } else {
                    selectedFiles.remove(model);
                    EventBus.getDefault().post(new CloudEvent.FileSelectedEvent("Back", getSelectedFiles().size(), backupAdapter.getDataSource().size()));
                }
                backupAdapter.notifyItemChanged(position);
            }
        });
        binding.fileView.setAdapter(backupAdapter);
        binding.fileView.addItemDecoration(new SpaceItemDecoration(2,
            Kits.Dimens.dpToPxInt(_mActivity,15),
            Kits.Dimens.dpToPxInt(_mActivity,10)));
        binding.fileView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // Inflated with a null parent, so any layout_ attributes on the footer's root are not
        // applied by the inflater.
        View footerView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_footer_with_edge,null);
        binding.fileView.addFooterView(footerView);
        // Runs the disk scan on an io thread when the view is created, and shows the files found on
        // the main thread. The adapter is only given data when something was found; with an empty
        // result it keeps whatever it held and the empty view is shown instead.
        Observable.create((ObservableOnSubscribe<List<BackupFile>>) emitter -> {
            // Emits exactly one list, the whole scan result, and then completes. bindToLifecycle
            // ties the subscription to the page's lifecycle.
            emitter.onNext(getFiles());
            emitter.onComplete();
        }).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(found -> {
                    // sortData both sorts the list and hands it to the adapter, so there is no
                    // separate setData call here.
                    if (found.size() > 0) {
                        sortData(found);
                    } else {
                        // Nothing in any of the four folders passed the filter, so only the empty
                        // view is shown.
                        binding.emptyRl.setVisibility(View.VISIBLE);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Scratch list used by getFiles. Callers only receive copies of it, so a later scan clearing
     * it does not change a list the adapter already holds.
     */
    List<BackupFile> backupFiles = new ArrayList<>();

    /**
     * Fills backupFiles and returns a copy of it for the adapter. Synchronized, so a scan started
     * when the page's view is made again waits for one still running instead of filling the same
     * list at once.
     */
    private synchronized List<BackupFile> getFiles() {
        // Cleared first so that a second scan starts fresh instead of adding to the files found
        // last time.
        backupFiles.clear();
        File file  ;
        String dirPath ;//图片
        String wxFilePath ;//文件
        String wxFileDownPath;//文件下载地址
        String wxFileAndroidDownPath;//安卓文件下载地址
        // All four roots are fixed paths under primary external storage. They are scanned in this
        // order: the WeiXin folder, the Pictures folder, the Download folder, then the Download
        // folder under Android/data. The order does not matter for display because sortData
        // reorders by time.
        String SDRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

        dirPath = SDRoot + "/Pictures/WeiXin";
        wxFilePath = SDRoot + "/tencent/MicroMsg/WeiXin";
        wxFileDownPath = SDRoot+"/tencent/MicroMsg/Download";
        wxFileAndroidDownPath = SDRoot+"/Android/data/com.tencent.mm/MicroMsg/Download";
        file = new File(dirPath);
        File wxFile = new File(wxFilePath);
        File wxFileDownLoadPath = new File(wxFileDownPath);
        File wxAndroidDownLoadPath = new File(wxFileAndroidDownPath );

        // listFiles() returns null when the folder is missing, is not a directory, or cannot be
        // read. An empty array instead lets the loop run zero times.
        File[] files = wxFile.listFiles();
        if (null == files) {
            files = new File[0];
        }

        //根据wxFilePath地址，获取里面的所有的文件
        for (int j = 0;j<files.length;j++) {

            if (!files[j].isDirectory()){
                DMFileCategoryType type = DMFileTypeUtil.getFileCategoryTypeByName(files[j].getName());
                int fileTypeCode = type.ordinal();
                // The same three-way filter appears in every scan loop and in recurionFolder, and
                // all copies must change together. For example, with mFileType 10, a name that
                // maps to E_PICTURE_CATEGORY fails the third test and is skipped.
                if (mFileType == -1) {
                    BackupFile backupFile = new BackupFile();
                    backupFile.setName(files[j].getName());
                    String absolutePath = files[j].getAbsolutePath();
                    backupFile.setPath(absolutePath);
                    backupFile.setSize(files[j].length());
                    backupFile.setModifyTime(files[j].lastModified());
                    backupFiles.add(backupFile);
                } else if (mFileType == DMFileTypeUtil.getFileCategoryTypeByName(files[j].getName()).ordinal()) {
                    BackupFile backupFile = new BackupFile();
                    backupFile.setName(files[j].getName());
                    backupFile.setPath(files[j].getAbsolutePath());
                    backupFile.setSize(files[j].length());
                    backupFile.setModifyTime(files[j].lastModified());
                    backupFiles.add(backupFile);
                    //类型为10时，过滤掉视频，图书，图片
                }  else if (mFileType == 10){
                    if (DMFileCategoryType.E_BOOK_CATEGORY.ordinal() != fileTypeCode
                        && DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() != fileTypeCode
                        && DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() != fileTypeCode){
                        BackupFile backupFile = new BackupFile();
                        backupFile.setName(files[j].getName());
                        String absolutePath = files[j].getAbsolutePath();
                        backupFile.setPath(absolutePath);
                        backupFile.setSize(files[j].length());
                        backupFile.setModifyTime(files[j].lastModified());
                        backupFiles.add(backupFile);
                    }
                }
            }else {
                //递归文件
                backupFiles.addAll(recurionFolder(files[j]));
            }
        }

        // Second root, the Pictures/WeiXin folder, scanned with the same rules as the first.
        File[] fs = file.listFiles();
        if (null == fs) {
            fs = new File[0];
        }

        int l = fs.length;

        for (int i = 0; i < l; i++) {
            File f = fs[i];
            if (!f.isDirectory()) {
                DMFileCategoryType type = DMFileTypeUtil.getFileCategoryTypeByName(f.getName());
                int fileTypeCode = type.ordinal();

                //如果选择的是所有文件
                if (mFileType == -1) {
                    BackupFile backupFile = new BackupFile();
                    backupFile.setName(f.getName());
                    backupFile.setPath(f.getAbsolutePath());
                    backupFile.setSize(f.length());
                    backupFile.setModifyTime(f.lastModified());
                    backupFiles.add(backupFile);
                } else if (mFileType == DMFileTypeUtil.getFileCategoryTypeByName(f.getName()).ordinal()) {
                    BackupFile backupFile = new BackupFile();
                    backupFile.setName(f.getName());
                    backupFile.setPath(f.getAbsolutePath());
                    backupFile.setSize(f.length());
                    backupFile.setModifyTime(f.lastModified());
                    backupFiles.add(backupFile);
                //类型为10时，过滤掉视频，图书，图片
                }  else if (mFileType == 10){
                    if (DMFileCategoryType.E_BOOK_CATEGORY.ordinal() != fileTypeCode
                            && DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() != fileTypeCode
                            && DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() != fileTypeCode){
                        BackupFile backupFile = new BackupFile();
                        backupFile.setName(f.getName());
                        backupFile.setPath(f.getAbsolutePath());
                        backupFile.setSize(f.length());
                        backupFile.setModifyTime(f.lastModified());
                        backupFiles.add(backupFile);
                    }
                }
            } else {
                backupFiles.addAll(recurionFolder(fs[i]));
            }
        }

        //如果路径存在
        if (wxFileDownLoadPath.exists()){
            File[] wxFileDownLoadPathFiles = wxFileDownLoadPath.listFiles();
            if (null == wxFileDownLoadPathFiles) wxFileDownLoadPathFiles = new File[0];
            for (int i = 0;i<wxFileDownLoadPathFiles.length;i++){
                if (!wxFileDownLoadPathFiles[i].isDirectory()){
                    int fileTypeCode = DMFileTypeUtil.getFileCategoryTypeByName(wxFileDownLoadPathFiles[i].getName()).ordinal();
                    if (mFileType == -1) {
                        BackupFile backupFile = new BackupFile();
                        backupFile.setName(wxFileDownLoadPathFiles[i].getName());
                        backupFile.setPath(wxFileDownLoadPathFiles[i].getAbsolutePath());
                        backupFile.setSize(wxFileDownLoadPathFiles[i].length());
                        backupFile.setModifyTime(wxFileDownLoadPathFiles[i].lastModified());
                        backupFiles.add(backupFile);
                    }
                    else if (mFileType == fileTypeCode) {
                        BackupFile backupFile = new BackupFile();
                        backupFile.setName(wxFileDownLoadPathFiles[i].getName());
                        backupFile.setPath(wxFileDownLoadPathFiles[i].getAbsolutePath());
                        backupFile.setSize(wxFileDownLoadPathFiles[i].length());
                        backupFile.setModifyTime(wxFileDownLoadPathFiles[i].lastModified());
                        backupFiles.add(backupFile);
                        //类型为10时，过滤掉视频，图书，图片
                    }  else if (mFileType == 10){
                        if (DMFileCategoryType.E_BOOK_CATEGORY.ordinal() != fileTypeCode
                            && DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() != fileTypeCode
                            && DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() != fileTypeCode){
                            BackupFile backupFile = new BackupFile();
                            backupFile.setName(wxFileDownLoadPathFiles[i].getName());
                            backupFile.setPath(wxFileDownLoadPathFiles[i].getAbsolutePath());
                            backupFile.setSize(wxFileDownLoadPathFiles[i].length());
                            backupFile.setModifyTime(wxFileDownLoadPathFiles[i].lastModified());
                            backupFiles.add(backupFile);
                        }
                    }
                }else{
                    backupFiles.addAll(recurionFolder(wxFileDownLoadPathFiles[i]));
                }

            }


        }


        //安卓系统微信下载目录
        File[] wxFileAndroidDownLoadPathFiles = wxAndroidDownLoadPath.listFiles();
        if (null == wxFileAndroidDownLoadPathFiles) wxFileAndroidDownLoadPathFiles = new File[0];
        for (int i = 0;i<wxFileAndroidDownLoadPathFiles.length;i++){
            if (!wxFileAndroidDownLoadPathFiles[i].isDirectory()){
                int fileTypeCode = DMFileTypeUtil.getFileCategoryTypeByName(wxFileAndroidDownLoadPathFiles[i].getName()).ordinal();
                if (mFileType == -1) {
                    BackupFile backupFile = new BackupFile();
                    backupFile.setName(wxFileAndroidDownLoadPathFiles[i].getName());
                    backupFile.setPath(wxFileAndroidDownLoadPathFiles[i].getAbsolutePath());
                    backupFile.setSize(wxFileAndroidDownLoadPathFiles[i].length());
                    backupFile.setModifyTime(wxFileAndroidDownLoadPathFiles[i].lastModified());
                    backupFiles.add(backupFile);
                }
                else if (mFileType == fileTypeCode) {
                    BackupFile backupFile = new BackupFile();
                    backupFile.setName(wxFileAndroidDownLoadPathFiles[i].getName());
                    backupFile.setPath(wxFileAndroidDownLoadPathFiles[i].getAbsolutePath());
                    backupFile.setSize(wxFileAndroidDownLoadPathFiles[i].length());
                    backupFile.setModifyTime(wxFileAndroidDownLoadPathFiles[i].lastModified());
                    backupFiles.add(backupFile);
                    //类型为10时，过滤掉视频，图书，图片
                }  else if (mFileType == 10){
                    if (DMFileCategoryType.E_BOOK_CATEGORY.ordinal() != fileTypeCode
                            && DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() != fileTypeCode
                            && DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() != fileTypeCode){
                        BackupFile backupFile = new BackupFile();
                        backupFile.setName(wxFileAndroidDownLoadPathFiles[i].getName());
                        backupFile.setPath(wxFileAndroidDownLoadPathFiles[i].getAbsolutePath());
                        backupFile.setSize(wxFileAndroidDownLoadPathFiles[i].length());
                        backupFile.setModifyTime(wxFileAndroidDownLoadPathFiles[i].lastModified());
                        backupFiles.add(backupFile);
                    }
                }

            }else{
                backupFiles.addAll(recurionFolder(wxFileAndroidDownLoadPathFiles[i]));
            }

        }

        // Returns a copy, so the list handed to the main thread is not the one the next scan
        // clears.
        return new ArrayList<>(backupFiles);
    }

    /**
     * Shared by the row click handler, selectAllFiles and clearSelectFiles. getSelectedFiles
     * returns this same list, so callers see later changes to it.
     */
    List<BackupFile> selectedFiles = new ArrayList<>();

    public List<BackupFile> getSelectedFiles() {
        return selectedFiles;
    }

    /**
     * Clears first so that calling this twice does not list any file twice. The posted event then
     * has the selected count equal to the total, and notifyDataSetChanged redraws every row.
     */
    public void selectAllFiles() {
        selectedFiles.clear();
        for (BackupFile f : backupAdapter.getDataSource()) {
            f.setSelected(true);
            selectedFiles.add(f);
        }
        EventBus.getDefault().post(new CloudEvent.FileSelectedEvent("Back", getSelectedFiles().size(), backupAdapter.getDataSource().size()));

        backupAdapter.notifyDataSetChanged();
    }

    /**
     * Unmarks every row and posts an event with 0 selected out of the current total.
     */
    public void clearSelectFiles() {
        selectedFiles.clear();
        for (BackupFile f : backupAdapter.getDataSource()) {
            f.setSelected(false);
        }
        EventBus.getDefault().post(new CloudEvent.FileSelectedEvent("Back", getSelectedFiles().size(), backupAdapter.getDataSource().size()));
        backupAdapter.notifyDataSetChanged();
    }

    /**
     * 按照时间顺序排序文件列表
     *
     * @param data 数据
     */
    private void sortData(List<BackupFile> data) {
        // Sorts the given list in place, then gives that same list to the adapter. A null list
        // leaves the adapter unchanged.
        if (data != null) {
            Collections.sort(data, new Comparator<BackupFile>() {
                @Override
                public int compare(BackupFile f1, BackupFile f2) {
                    // Null entries sort after all real ones, and two nulls compare as equal.
                    if (f1 == null) {
                        return f2 == null ? 0 : 1;
                    }
                    // f2's time is passed first, so newer files come first. For example, f1 at 100
                    // and f2 at 200 gives Long.compare(200, 100) = 1, which places f1 after f2.
                    return f2 == null ? -1 : Long.compare(f2.getModifyTime(), f1.getModifyTime());
                }
            });
            backupAdapter.setData(data);
        }
    }

    /**
     * 递归遍历目录
     */
    private List<BackupFile> recurionFolder(File dictionary) {
    
        List<BackupFile> totalbackupFiles = new ArrayList<>();
        // A directory is expanded through each of its children, with no depth limit. A directory
        // that is empty or cannot be listed adds nothing.
        if (dictionary.isDirectory()) {
            File f = new File(dictionary.getAbsolutePath());
            File[] files = f.listFiles();

            if (files != null && files.length != 0) {
                for (File child : files) {
                    totalbackupFiles.addAll(recurionFolder(child));
                }
            }
        } else {    //如果是文件，那么不再递归
            //如果是文件类型，那么添加
            DMFileCategoryType type = DMFileTypeUtil.getFileCategoryTypeByName(dictionary.getName());
            // Files are kept by the same -1 / exact ordinal / 10 filter used in getFiles.
            int fileTypeCode = type.ordinal();
            //如果选择的是所有文件
            if (mFileType == -1) {
                BackupFile backupFile = new BackupFile();
                backupFile.setName(dictionary.getName());
                backupFile.setPath(dictionary.getAbsolutePath());
                backupFile.setSize(dictionary.length());
                backupFile.setModifyTime(dictionary.lastModified());
                totalbackupFiles.add(backupFile);
            } else if (mFileType == DMFileTypeUtil.getFileCategoryTypeByName(dictionary.getName()).ordinal()) {
                BackupFile backupFile = new BackupFile();
                backupFile.setName(dictionary.getName());
                backupFile.setPath(dictionary.getAbsolutePath());
                backupFile.setSize(dictionary.length());
                backupFile.setModifyTime(dictionary.lastModified());
                totalbackupFiles.add(backupFile);
            }
            //类型为10时，过滤掉视频，图书，图片
            else if (mFileType == 10){
                //如果不属于视频，图书，图片
                if (DMFileCategoryType.E_BOOK_CATEGORY.ordinal() != fileTypeCode
                        && DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() != fileTypeCode
                        && DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() != fileTypeCode){
                    BackupFile backupFile = new BackupFile();
                    backupFile.setName(dictionary.getName());
                    backupFile.setPath(dictionary.getAbsolutePath());
                    backupFile.setSize(dictionary.length());
                    backupFile.setModifyTime(dictionary.lastModified());
                    totalbackupFiles.add(backupFile);
                }
            }
        }
        // A new list is built on every call, and the caller adds it into backupFiles.
        return totalbackupFiles;
    }
}
