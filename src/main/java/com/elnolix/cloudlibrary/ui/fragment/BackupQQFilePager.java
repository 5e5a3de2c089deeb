/*
 * Lists files from a fixed set of folders under shared storage as backup candidates, filtered by a
 * category code, and tracks which of them the user has picked. newInstance puts the code under
 * "TYPE"; onViewCreated reads it, sets up the adapter and runs getFiles on an io thread, and
 * sortData orders the result newest first before handing it to the adapter. getFiles reads five
 * top-level folders and passes each subfolder to recurionFolder, which walks it and applies the
 * same code-based filter to every file it finds. The click handler, selectAllFiles and
 * clearSelectFiles share selectedFiles, and each change posts a FileSelectedEvent carrying the
 * selected count and the adapter's total.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.util.DMFileTypeUtil;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.BackupFile;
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

public class BackupQQFilePager extends BaseSupportFragment {

    /**
     * Holds the rows on screen; its getDataSource list is the total count sent in every
     * FileSelectedEvent and the list selectAllFiles and clearSelectFiles walk.
     */
    private BackupFileAdapter backupAdapter;

    /**
     * Category code read from the "TYPE" argument: -1 keeps every file, the picture, video and
     * book ordinals keep only files of that category, and 10 keeps files outside those three; any
     * other value matches no branch in getFiles, so the list comes back empty and emptyRl is
     * shown.
     */
    private int mFileType;

    /**
     * Set in setContentView and used for fileView and emptyRl; it is null before the view is
     * inflated.
     */
    private FragmentBackupWechatPagerBinding binding;
    private List<String> mFolders = new ArrayList<String>();

    /**
     * Scratch list that getFiles fills while holding the fragment's lock; the adapter receives a
     * copy, so a later clear here does not empty what is on screen.
     */
    List<BackupFile> backupFiles = new ArrayList<>();
    /**
     * Holds the same BackupFile objects as the adapter's data, kept in step with each item's
     * selected flag by the click handler, selectAllFiles and clearSelectFiles.
     */
    List<BackupFile> selectedFiles = new ArrayList<>();

    /**
     * The int form takes the code unchanged, so callers can pass -1 or 10, which getFiles handles
     * alongside category ordinals.
     */
    public static BackupQQFilePager newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        BackupQQFilePager fragment = new BackupQQFilePager();
        fragment.setArguments(args);
        return fragment;
    }

    public static BackupQQFilePager newInstance(DMFileCategoryType fileCategoryType) {

        Bundle args = new Bundle();
        // Storing the ordinal lets getFiles compare mFileType against DMFileCategoryType constants
        // with plain int equality.
        args.putInt("TYPE", fileCategoryType.ordinal());
        BackupQQFilePager fragment = new BackupQQFilePager();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment adds the returned root to the container
        // itself.
        binding = FragmentBackupWechatPagerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is non-null only when the fragment was built through newInstance; a
        // missing "TYPE" key would read as 0 by Bundle's default.
        mFileType = getArguments().getInt("TYPE");
        backupAdapter = new BackupFileAdapter(_mActivity);
        // A click flips the item's selected flag, adds it to or removes it from selectedFiles,
        // then posts the new selected count against the adapter's total.
        backupAdapter.setRecItemClick(new RecyclerItemCallback<BackupFile, RecyclerView.ViewHolder>() {
            @Override
            public void onItemClick(int i, BackupFile wechatFile, int action, RecyclerView.ViewHolder holder) {
                super.onItemClick(i, wechatFile, action, holder);
                // The flag is flipped first so the branch below reacts to the new state: an item
                // that was unselected ends up selected and is added.
                wechatFile.setSelected(!wechatFile.isSelected());
                if (wechatFile.isSelected()) {
                    selectedFiles.add(wechatFile);
                    EventBus.getDefault().post(new CloudEvent.FileSelectedEvent("Back", getSelectedFiles().size(), backupAdapter.getDataSource().size()));

                } else {
                    selectedFiles.remove(wechatFile);
                    EventBus.getDefault().post(new CloudEvent.FileSelectedEvent("Back", getSelectedFiles().size(), backupAdapter.getDataSource().size()));
                }
                // Rebinds only the clicked row so its selected look matches the flag.
                backupAdapter.notifyItemChanged(i);
            }
        });
        binding.fileView.setAdapter(backupAdapter);
        // Gap sizes are given in dp and turned into pixels for the current display density.
        binding.fileView.addItemDecoration(new SpaceItemDecoration(2, Kits.Dimens.dpToPxInt(_mActivity, 15), Kits.Dimens.dpToPxInt(_mActivity, 10)));
        binding.fileView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // A footer row is added below the list.
        View view1 = LayoutInflater.from(_mActivity).inflate(R.layout.layout_footer_with_edge, null);
        binding.fileView.addFooterView(view1);


        // The folders are scanned on an io thread; the files found are shown on the main thread.
        // Only a non-empty result is sorted and handed to the adapter. An empty result shows
        // emptyRl and leaves the adapter's data unchanged.
        Observable.create((ObservableOnSubscribe<List<BackupFile>>) emitter -> {
            // Runs on the io scheduler set below, so the folder walk in getFiles stays off the
            // main thread; bindToLifecycle drops the result if the fragment's lifecycle ends
            // first.
            emitter.onNext(getFiles());
            emitter.onComplete();
        }).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(files -> {
                    if (files.size() > 0) {
                        // sortData sorts the copy in place and passes it to the adapter.
                        sortData(files);
                    } else {
                        binding.emptyRl.setVisibility(View.VISIBLE);
                    }
                }, Throwable::printStackTrace);
    }


    /**
     * Fills backupFiles and returns a copy of it for the adapter. Synchronized, so a scan started
     * when the page's view is made again waits for one still running instead of filling the same
     * list at once.
     */
    private synchronized List<BackupFile> getFiles() {
        // Cleared first so a second scan does not add each file again.
        backupFiles.clear();

        // Root of shared storage; all five scanned folders, and the one handed to the document
        // helpers, are built from it.
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String qqPictures1 = absolutePath + "/tencent/QQ_Images";
        String qqPictures2 = absolutePath + "/Pictures/QQ";
        String qFileRecv1 = absolutePath + "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv";
        String qFileRecv2 = absolutePath + "/tencent/QQfile_recv";
        String qVideo = absolutePath + "/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/shortvideo";
        File file_qqPictures1 = new File(qqPictures1);
        File file_qqPictures2 = new File(qqPictures2);
        File file_Recv1 = new File(qFileRecv1);
        File file_Recv2 = new File(qFileRecv2);
        File file_video = new File(qVideo);

        // listFiles returns null when a folder is missing or cannot be read; each such result
        // becomes an empty array so the loops below run zero times.
        File[] q1 = file_qqPictures1.listFiles();

        if (q1 == null) {
            q1 = new File[]{};
        }

        File[] q2 = file_qqPictures2.listFiles();
        if (q2 == null) {
            q2 = new File[]{};
        }
        File[] r1 = file_Recv1.listFiles();
        if (r1 == null) {
            r1 = new File[]{};
        }
        File[] r2 = file_Recv2.listFiles();
        if (r2 == null) {
            r2 = new File[]{};
        }
        File[] vf = file_video.listFiles();
        if (vf == null) {
            vf = new File[]{};
        }

        // Storage Access Framework view of the download folder; only logged, not listed
        String onlineA = absolutePath + "/Android/data/My Downloads";
        // fromTreeUri wraps the tree URI built by pathToTreeUri; the object is read only for the
        // debug log line below.
        DocumentFile ondDoc = DocumentFile.fromTreeUri(_mActivity, Uri.parse(pathToTreeUri(onlineA)));
        Log.d("BackupQQFilePager", "doc name : " + ondDoc.getName() + "  exitd : " + ondDoc.exists() + "  " + ondDoc.isDirectory());
        // The DocumentFile returned here is not kept.
        getDoucmentFile(_mActivity, onlineA);


        // Code -1: every non-hidden file at the top of the five folders is kept, and each
        // subfolder is passed to recurionFolder, which for -1 keeps every file below it.
        if (mFileType == -1) {
            for (int i = 0; i < q1.length; i++) {
                if (!q1[i].isDirectory()) {
                    if (q1[i].isHidden()) {
                        continue;
                    }
                    BackupFile backupFile = new BackupFile();
                    backupFile.setName(q1[i].getName());
                    backupFile.setPath(q1[i].getAbsolutePath());
                    backupFile.setSize(q1[i].length());
                    backupFile.setModifyTime(q1[i].lastModified());
                    Log.d("QQFilePager", "name : " + backupFile.getName() + "size : " + backupFile.getSize());
                    backupFiles.add(backupFile);
                } else {
                    backupFiles.addAll(recurionFolder(q1[i]));
                }
            }

            for (int i = 0; i < q2.length; i++) {

                if (!q2[i].isDirectory()) {
                    if (q2[i].isHidden()) {
                        continue;
                    }
                    BackupFile backupFile = new BackupFile();
                    backupFile.setName(q2[i].getName());
                    backupFile.setPath(q2[i].getAbsolutePath());
                    backupFile.setSize(q2[i].length());
                    backupFile.setModifyTime(q2[i].lastModified());
                    Log.d("QQFilePager", "name : " + backupFile.getName() + "size : " + backupFile.getSize());
                    backupFiles.add(backupFile);
                } else {
                    backupFiles.addAll(recurionFolder(q2[i]));
                }
            }
            for (int i = 0; i < r1.length; i++) {
                if (!r1[i].isDirectory()) {
                    if (r1[i].isHidden()) {
                        continue;
                    }
                    BackupFile backupFile = new BackupFile();
                    backupFile.setName(r1[i].getName());
                    backupFile.setPath(r1[i].getAbsolutePath());
                    backupFile.setSize(r1[i].length());
                    backupFile.setModifyTime(r1[i].lastModified());
                    Log.d("QQFilePager", "name : " + backupFile.getName() + "size : " + backupFile.getSize());
                    backupFiles.add(backupFile);
                } else {
                    backupFiles.addAll(recurionFolder(r1[i]));
                }
            }
            for (int i = 0; i < r2.length; i++) {
                if (!r2[i].isDirectory()) {
                    if (r2[i].isHidden()) {
                        continue;
                    }
                    BackupFile backupFile = new BackupFile();
                    backupFile.setName(r2[i].getName());
                    backupFile.setPath(r2[i].getAbsolutePath());
                    backupFile.setSize(r2[i].length());
                    backupFile.setModifyTime(r2[i].lastModified());
                    Log.d("QQFilePager", "name : " + backupFile.getName() + "size : " + backupFile.getSize());
                    backupFiles.add(backupFile);
                } else {
                    backupFiles.addAll(recurionFolder(r2[i]));
                }
            }
            // In this folder a file named "thumbs" is skipped along with hidden files; a folder of
            // that name fails the isDirectory test first and is still walked.
            for (File f : vf) {
                if (!f.isDirectory()) {
                    if ("thumbs".equals(f.getName()) || f.isHidden()) {
                        continue;
                    }
                    BackupFile backupFile = new BackupFile();
                    backupFile.setName(f.getName());
                    backupFile.setPath(f.getAbsolutePath());
                    backupFile.setSize(f.length());
                    backupFile.setModifyTime(f.lastModified());
                    backupFiles.add(backupFile);
                } else {
                    backupFiles.addAll(recurionFolder(f));
                }
            }

        } else if (mFileType == DMFileCategoryType.E_PICTURE_CATEGORY.ordinal()) {

            for (int i = 0; i < q1.length; i++) {
                if (!q1[i].isDirectory()) {

                    // With mFileType set to the picture ordinal, a file whose name the lookup
                    // classifies as a picture is added; a file classified as anything else is
                    // dropped.
                    if (mFileType == DMFileTypeUtil.getFileCategoryTypeByName(q1[i].getName()).ordinal()) {
                        BackupFile backupFile = new BackupFile();
                        backupFile.setName(q1[i].getName());
                        backupFile.setPath(q1[i].getAbsolutePath());
                        backupFile.setSize(q1[i].length());
                        backupFile.setModifyTime(q1[i].lastModified());
                        Log.d("QQFilePager", "name : " + backupFile.getName() + "size : " + backupFile.getSize());
                        backupFiles.add(backupFile);
                    }
                } else {
                    backupFiles.addAll(recurionFolder(q1[i]));
                }
            }

            // For this folder the hidden test comes before the directory test, so hidden
            // subfolders are not walked either.
            for (int i = 0; i < q2.length; i++) {
                if (q2[i].isHidden()) {
                    continue;
                }
                if (!q2[i].isDirectory()) {
                    if (mFileType == DMFileTypeUtil.getFileCategoryTypeByName(q2[i].getName()).ordinal()) {
                        BackupFile backupFile = new BackupFile();
                        backupFile.setName(q2[i].getName());
                        backupFile.setPath(q2[i].getAbsolutePath());
                        backupFile.setSize(q2[i].length());
                        backupFile.setModifyTime(q2[i].lastModified());
                        Log.d("QQFilePager", "name : " + backupFile.getName() + "size : " + backupFile.getSize());
                        backupFiles.add(backupFile);
                    }
                } else {
                    backupFiles.addAll(recurionFolder(q2[i]));
                }
            }
            for (int i = 0; i < r1.length; i++) {
                if (r1[i].isHidden()) {
                    continue;
                }
                if (!r1[i].isDirectory()) {
                    if (mFileType == DMFileTypeUtil.getFileCategoryTypeByName(r1[i].getName()).ordinal()) {
                        BackupFile backupFile = new BackupFile();
                        backupFile.setName(r1[i].getName());
                        backupFile.setPath(r1[i].getAbsolutePath());
                        backupFile.setSize(r1[i].length());
                        backupFile.setModifyTime(r1[i].lastModified());
                        Log.d("QQFilePager", "name : " + backupFile.getName() + "size : " + backupFile.getSize());
                        backupFiles.add(backupFile);
                    }
                } else {
                    backupFiles.addAll(recurionFolder(r1[i]));
                }
            }
            for (int i = 0; i < r2.length; i++) {
                if (r2[i].isHidden()) {
                    continue;
                }
                if (!r2[i].isDirectory()) {
                    if (mFileType == DMFileTypeUtil.getFileCategoryTypeByName(r2[i].getName()).ordinal()) {
                        BackupFile backupFile = new BackupFile();
                        backupFile.setName(r2[i].getName());
                        backupFile.setPath(r2[i].getAbsolutePath());
                        backupFile.setSize(r2[i].length());
                        backupFile.setModifyTime(r2[i].lastModified());
                        Log.d("QQFilePager", "name : " + backupFile.getName() + "size : " + backupFile.getSize());
                        backupFiles.add(backupFile);
                    }
                } else {
                    backupFiles.addAll(recurionFolder(r2[i]));
                }
            }
            for (int i = 0; i < vf.length; i++) {
                // Here the name and hidden tests come before the directory test, so an entry named
                // "thumbs" is skipped whether it is a file or a folder.
                if ("thumbs".equals(vf[i].getName()) || vf[i].isHidden()) {
                    continue;
                }
                if (!vf[i].isDirectory()) {
                    if (mFileType == DMFileTypeUtil.getFileCategoryTypeByName(vf[i].getName()).ordinal()) {
                        BackupFile backupFile = new BackupFile();
                        backupFile.setName(vf[i].getName());
                        backupFile.setPath(vf[i].getAbsolutePath());
                        backupFile.setSize(vf[i].length());
                        backupFile.setModifyTime(vf[i].lastModified());
                        backupFiles.add(backupFile);
                    }
                } else {
                    backupFiles.addAll(recurionFolder(vf[i]));
                }
            }

        } else if (mFileType == DMFileCategoryType.E_VIDEO_CATEGORY.ordinal()) {
            for (int i = 0; i < q1.length; i++) {
                if (!q1[i].isDirectory()) {
                    if (mFileType == DMFileTypeUtil.getFileCategoryTypeByName(q1[i].getName()).ordinal()) {
                        BackupFile backupFile = new BackupFile();
                        backupFile.setName(q1[i].getName());
                        backupFile.setPath(q1[i].getAbsolutePath());
                        backupFile.setSize(q1[i].length());
                        backupFile.setModifyTime(q1[i].lastModified());
                        backupFiles.add(backupFile);
                    }
                } else {
                    backupFiles.addAll(recurionFolder(q1[i]));
                }
            }

            for (int i = 0; i < q2.length; i++) {
                if (q2[i].isHidden()) {
                    continue;
                }
                if (!q2[i].isDirectory()) {
                    if (mFileType == DMFileTypeUtil.getFileCategoryTypeByName(q2[i].getName()).ordinal()) {
                        BackupFile backupFile = new BackupFile();
                        backupFile.setName(q2[i].getName());
                        backupFile.setPath(q2[i].getAbsolutePath());
                        backupFile.setSize(q2[i].length());
                        backupFile.setModifyTime(q2[i].lastModified());
                        Log.d("QQFilePager", "name : " + backupFile.getName() + "size : " + backupFile.getSize());
                        backupFiles.add(backupFile);
                    }
                } else {
                    backupFiles.addAll(recurionFolder(q2[i]));
                }
            }
            for (int i = 0; i < r1.length; i++) {
                if (r1[i].isHidden()) {
                    continue;
                }
                if (!r1[i].isDirectory()) {
                    if (mFileType == DMFileTypeUtil.getFileCategoryTypeByName(r1[i].getName()).ordinal()) {
                        BackupFile backupFile = new BackupFile();
                        backupFile.setName(r1[i].getName());
                        backupFile.setPath(r1[i].getAbsolutePath());
                        backupFile.setSize(r1[i].length());
                        backupFile.setModifyTime(r1[i].lastModified());
                        backupFiles.add(backupFile);
                    }
                } else {
                    backupFiles.addAll(recurionFolder(r1[i]));
                }
            }
            for (int i = 0; i < r2.length; i++) {
                if (r2[i].isHidden()) {
                    continue;
                }
                if (!r2[i].isDirectory()) {
                    if (mFileType == DMFileTypeUtil.getFileCategoryTypeByName(r2[i].getName()).ordinal()) {
                        BackupFile backupFile = new BackupFile();
                        backupFile.setName(r2[i].getName());
                        backupFile.setPath(r2[i].getAbsolutePath());
                        backupFile.setSize(r2[i].length());
                        backupFile.setModifyTime(r2[i].lastModified());
                        backupFiles.add(backupFile);
                    }
                } else {
                    backupFiles.addAll(recurionFolder(r2[i]));
                }
            }
            for (int i = 0; i < vf.length; i++) {
                if ("thumbs".equals(vf[i].getName()) || vf[i].isHidden()) {
                    continue;
                }
                if (!vf[i].isDirectory()) {
                    if (mFileType == DMFileTypeUtil.getFileCategoryTypeByName(vf[i].getName()).ordinal()) {
                        BackupFile backupFile = new BackupFile();
                        backupFile.setName(vf[i].getName());
                        backupFile.setPath(vf[i].getAbsolutePath());
                        backupFile.setSize(vf[i].length());
                        backupFile.setModifyTime(vf[i].lastModified());
                        backupFiles.add(backupFile);
                    }
                } else {
                    backupFiles.addAll(recurionFolder(vf[i]));
                }
            }

        } else if (mFileType == DMFileCategoryType.E_BOOK_CATEGORY.ordinal()) {
            for (int i = 0; i < q1.length; i++) {
                if (!q1[i].isDirectory()) {
                    if (mFileType == DMFileTypeUtil.getFileCategoryTypeByName(q1[i].getName()).ordinal()) {
                        BackupFile backupFile = new BackupFile();
                        backupFile.setName(q1[i].getName());
                        backupFile.setPath(q1[i].getAbsolutePath());
                        backupFile.setSize(q1[i].length());
                        backupFile.setModifyTime(q1[i].lastModified());
                        backupFiles.add(backupFile);
                    }
                } else {
                    backupFiles.addAll(recurionFolder(q1[i]));
                }
            }

            for (int i = 0; i < q2.length; i++) {
                if (q2[i].isHidden()) {
                    continue;
                }
                if (!q2[i].isDirectory()) {
                    if (mFileType == DMFileTypeUtil.getFileCategoryTypeByName(q2[i].getName()).ordinal()) {
                        BackupFile backupFile = new BackupFile();
                        backupFile.setName(q2[i].getName());
                        backupFile.setPath(q2[i].getAbsolutePath());
                        backupFile.setSize(q2[i].length());
                        backupFile.setModifyTime(q2[i].lastModified());
                        Log.d("QQFilePager", "name : " + backupFile.getName() + "size : " + backupFile.getSize());
                        backupFiles.add(backupFile);
                    }
                } else {
                    backupFiles.addAll(recurionFolder(q2[i]));
                }
            }
            for (int i = 0; i < r1.length; i++) {
                if (r1[i].isHidden()) {
                    continue;
                }
                if (!r1[i].isDirectory()) {
                    if (mFileType == DMFileTypeUtil.getFileCategoryTypeByName(r1[i].getName()).ordinal()) {
                        BackupFile backupFile = new BackupFile();
                        backupFile.setName(r1[i].getName());
                        backupFile.setPath(r1[i].getAbsolutePath());
                        backupFile.setSize(r1[i].length());
                        backupFile.setModifyTime(r1[i].lastModified());
                        backupFiles.add(backupFile);
                    }
                } else {
                    backupFiles.addAll(recurionFolder(r1[i]));
                }
            }
            for (int i = 0; i < r2.length; i++) {
                if (r2[i].isHidden()) {
                    continue;
                }
                if (!r2[i].isDirectory()) {
                    if (mFileType == DMFileTypeUtil.getFileCategoryTypeByName(r2[i].getName()).ordinal()) {
                        BackupFile backupFile = new BackupFile();
                        backupFile.setName(r2[i].getName());
                        backupFile.setPath(r2[i].getAbsolutePath());
                        backupFile.setSize(r2[i].length());
                        backupFile.setModifyTime(r2[i].lastModified());
                        backupFiles.add(backupFile);
                    }
                } else {
                    backupFiles.addAll(recurionFolder(r2[i]));
                }
            }
            for (int i = 0; i < vf.length; i++) {
                if ("thumbs".equals(vf[i].getName()) || vf[i].isHidden()) {
                    continue;
                }
                if (!vf[i].isDirectory()) {
                    if (mFileType == DMFileTypeUtil.getFileCategoryTypeByName(vf[i].getName()).ordinal()) {
                        BackupFile backupFile = new BackupFile();
                        backupFile.setName(vf[i].getName());
                        backupFile.setPath(vf[i].getAbsolutePath());
                        backupFile.setSize(vf[i].length());
                        backupFile.setModifyTime(vf[i].lastModified());
                        backupFiles.add(backupFile);
                    }
                } else {
                    backupFiles.addAll(recurionFolder(vf[i]));
                }
            }

        } else if (mFileType == 10) {
            // "Other" files: everything that is neither a document, a picture nor a video
            for (int i = 0; i < r1.length; i++) {
                if (mFileType == 10) {
                    // The category is looked up from the name before the directory test, so a
                    // folder whose name is classified as book, picture or video is skipped rather
                    // than walked.
                    if (DMFileCategoryType.E_BOOK_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(r1[i].getName()).ordinal()
                            || DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(r1[i].getName()).ordinal()
                            || DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(r1[i].getName()).ordinal()) {
                        continue;
                    }

                    // Hidden entries, files or folders, are skipped after the category test.
                    if (r1[i].isHidden()) {
                        continue;
                    }
                    if (!r1[i].isDirectory()) {
                        BackupFile backupFile = new BackupFile();
                        backupFile.setName(r1[i].getName());
                        backupFile.setPath(r1[i].getAbsolutePath());
                        backupFile.setSize(r1[i].length());
                        backupFile.setModifyTime(r1[i].lastModified());
                        backupFiles.add(backupFile);
                    } else {
                        backupFiles.addAll(recurionFolder(r1[i]));
                    }
                }
            }
            for (int i = 0; i < q2.length; i++) {
                if (mFileType == 10) {
                    if (DMFileCategoryType.E_BOOK_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(q2[i].getName()).ordinal()
                            || DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(q2[i].getName()).ordinal()
                            || DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(q2[i].getName()).ordinal()) {
                        continue;
                    }
                    if (q2[i].isHidden()) {
                        continue;
                    }
                    if (!q2[i].isDirectory()) {

                        BackupFile backupFile = new BackupFile();
                        backupFile.setName(q2[i].getName());
                        backupFile.setPath(q2[i].getAbsolutePath());
                        backupFile.setSize(q2[i].length());
                        backupFile.setModifyTime(q2[i].lastModified());
                        backupFiles.add(backupFile);
                    } else {
                        backupFiles.addAll(recurionFolder(q2[i]));
                    }
                }
            }
            for (int i = 0; i < r2.length; i++) {
                if (mFileType == 10) {
                    if (DMFileCategoryType.E_BOOK_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(r2[i].getName()).ordinal()
                            || DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(r2[i].getName()).ordinal()
                            || DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() == DMFileTypeUtil.getFileCategoryTypeByName(r2[i].getName()).ordinal()) {
                        continue;
                    }
                    if (r2[i].isHidden()) {
                        continue;
                    }
                    if (!r2[i].isDirectory()) {
                        BackupFile backupFile = new BackupFile();
                        backupFile.setName(r2[i].getName());
                        backupFile.setPath(r2[i].getAbsolutePath());
                        backupFile.setSize(r2[i].length());
                        backupFile.setModifyTime(r2[i].lastModified());
                        backupFiles.add(backupFile);
                    } else {
                        backupFiles.addAll(recurionFolder(r2[i]));
                    }
                }
            }
        }
        // Returns a new list so the adapter never shares the backupFiles field that the next scan
        // clears.
        return new ArrayList<>(backupFiles);
    }


    /**
     * Strips the "/storage/emulated/0/" prefix and turns slashes into "%2F" after the primary
     * volume; "/storage/emulated/0/Android/data/My Downloads" becomes "Android/data/My Downloads",
     * then "Android%2Fdata%2FMy Downloads", appended to the tree prefix. A path without that
     * prefix keeps its leading slash, which becomes a leading "%2F".
     */
    private String pathToTreeUri(String path) {
        path = path.replace("/storage/emulated/0/", "");
        path = path.replace("/", "%2F");
        String trunk = "content://com.android.externalstorage.documents/tree/primary%3A";
        return trunk.concat(path);
    }

    /**
     * Builds a single-document URI inside the tree rooted at Android/data, using the same
     * prefix-strip and slash encoding as pathToTreeUri.
     */
    private DocumentFile getDoucmentFile(Context context, String path) {
        String doc = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A";
        // Trims one trailing slash so the encoded path does not end in "%2F":
        // "/storage/emulated/0/Android/data/My Downloads/" ends up as "Android%2Fdata%2FMy
        // Downloads".
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        path = path.replace("/storage/emulated/0/", "");
        path = path.replace("/", "%2F");
        Uri documentUri = Uri.parse(doc.concat(path));
        DocumentFile onDocument = DocumentFile.fromSingleUri(context, documentUri);

        return onDocument;
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it changes the fragment's
     * selection.
     */
    public List<BackupFile> getSelectedFiles() {
        return selectedFiles;
    }

    /**
     * Rebuilds selectedFiles from the adapter's current rows, so it holds each row once and the
     * posted selected count equals the total; notifyDataSetChanged then redraws every row with its
     * new flag.
     */
    public void selectAllFiles() {
        selectedFiles.clear();
        List<BackupFile> list = backupAdapter.getDataSource();
        for (BackupFile wechatFile : list) {
            wechatFile.setSelected(true);
            selectedFiles.add(wechatFile);
        }
        EventBus.getDefault().post(new CloudEvent.FileSelectedEvent("Back", getSelectedFiles().size(), backupAdapter.getDataSource().size()));
        backupAdapter.notifyDataSetChanged();
    }


    /**
     * Clears the list and every row's flag together, so the posted event reports zero selected
     * against the current total.
     */
    public void clearSelectFiles() {
        selectedFiles.clear();
        List<BackupFile> list = backupAdapter.getDataSource();
        for (BackupFile wechatFile : list) {
            wechatFile.setSelected(false);
        }
        EventBus.getDefault().post(new CloudEvent.FileSelectedEvent("Back", getSelectedFiles().size(), backupAdapter.getDataSource().size()));
        backupAdapter.notifyDataSetChanged();
    }


    /**
     * Sorts the given list in place and passes it to the adapter; a null list is ignored and
     * leaves the adapter's data unchanged.
     */
    private void sortData(List<BackupFile> backupFileList) {
        if (backupFileList != null) {
            Collections.sort(backupFileList, new Comparator<BackupFile>() {
                @Override
                public int compare(BackupFile o1, BackupFile o2) {
                    // Null entries sort after all non-null ones, and two nulls compare equal.
                    if (o1 == null) {
                        return o2 == null ? 0 : 1;
                    }

                    if (o2 == null) {
                        return -1;
                    }

                    // 最后修改时间降序
                    return Long.compare(o2.getModifyTime(), o1.getModifyTime());
                }
            });

            backupAdapter.setData(backupFileList);
        }
    }

    /**
     * Returns a fresh list for one file or folder; the local backupFiles hides the field, so the
     * walk never touches the field directly and the caller adds the result. A directory that is
     * empty or cannot be listed gives an empty list, and a plain file gives one entry or none,
     * depending on mFileType.
     */
    private List<BackupFile> recurionFolder(File file) {
        List<BackupFile> backupFiles = new ArrayList<>();
        if (file.isDirectory()) {
            File nFile = new File(file.getAbsolutePath());
            // listFiles returns null for an unreadable folder, handled below together with the
            // empty case.
            File[] nFiles = nFile.listFiles();
            if (nFiles == null || nFiles.length == 0) {
                return backupFiles;
            }
            for (File f : nFiles) {
                // Each child is handled by the same method, so folders of any depth flatten into
                // one list.
                backupFiles.addAll(recurionFolder(f));
            }
        } else {
            // The category ordinal is looked up once here; only the 10 branch uses this value.
            int ordinal = DMFileTypeUtil.getFileCategoryTypeByName(file.getName()).ordinal();

            // Code -1 keeps every file found below a walked folder, with no category test.
            if (mFileType == -1) {
                BackupFile backupFile = new BackupFile();
                backupFile.setName(file.getName());
                backupFile.setPath(file.getAbsolutePath());
                backupFile.setSize(file.length());
                backupFile.setModifyTime(file.lastModified());
                backupFiles.add(backupFile);
            } else if (mFileType == DMFileTypeUtil.getFileCategoryTypeByName(file.getName()).ordinal()) {
                BackupFile backupFile = new BackupFile();
                backupFile.setName(file.getName());
                backupFile.setPath(file.getAbsolutePath());
                backupFile.setSize(file.length());
                backupFile.setModifyTime(file.lastModified());
                backupFiles.add(backupFile);
            } else if (mFileType == 10) {
                if (DMFileCategoryType.E_BOOK_CATEGORY.ordinal() != ordinal
                        && DMFileCategoryType.E_PICTURE_CATEGORY.ordinal() != ordinal
                        && DMFileCategoryType.E_VIDEO_CATEGORY.ordinal() != ordinal) {
                    BackupFile backupFile = new BackupFile();
                    backupFile.setName(file.getName());
                    backupFile.setPath(file.getAbsolutePath());
                    backupFile.setSize(file.length());
                    backupFile.setModifyTime(file.lastModified());
                    backupFiles.add(backupFile);
                }
            }
        }
        return backupFiles;
    }
}
