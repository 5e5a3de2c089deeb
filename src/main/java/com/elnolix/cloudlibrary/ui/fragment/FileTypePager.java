/*
 * Shows the files of one category (video, music or picture) in a file explorer view and lets the
 * user open them, search them, or select them for batch operations. The category arrives as an
 * enum ordinal in the fragment arguments, and onViewCreated reads it before setting the title,
 * search target and click handling. The view has two modes, 1 for normal and 3 for selection, and
 * switchMode keeps the explorer view, title bar, task bar and search box in step. EventBus
 * handlers react to sorting, task and deletion events on the main thread. Deletions are matched on
 * an io thread and removed on the main thread.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.model.DMSearch;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentFileTypeBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.IFileExplorer;
import com.elnolix.cloudlibrary.ui.base.BaseFileFragment;
import com.elnolix.cloudlibrary.ui.widget.SpaceFileExploreView;
import com.elnolix.cloudlibrary.util.AndroidConfig;
import com.elnolix.cloudlibrary.util.CloudSdkUtils;
import com.elnolix.cloudlibrary.util.Kits;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileTypePager extends BaseFileFragment implements IFileExplorer {
    private FragmentFileTypeBinding binding;

    /**
     * Holds a DMFileCategoryType ordinal, not the enum itself, so every check below compares it
     * with ordinal() values.
     */
    private int mFileType;  // 文件类型

    public static final String PAGER_TYPE = "PAGER_TYPE";

    /**
     * Only the ordinal is stored, so the fragment depends on the enum's order being the same when
     * the arguments are read back in onViewCreated.
     */
    public static FileTypePager newInstance(DMFileCategoryType fileType) {
        Bundle args = new Bundle();
        args.putInt(PAGER_TYPE, fileType.ordinal());
        FileTypePager fragment = new FileTypePager();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentFileTypeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() returns null for a fragment not built through newInstance, and this line
        // would then throw.
        mFileType = getArguments().getInt(PAGER_TYPE);

        // Only the video category shows the filter row. For a category other than these three, no
        // title is set and the search box gets no click listener.
        if (mFileType == DMFileCategoryType.E_VIDEO_CATEGORY.ordinal()) {
            layout_filter.setVisibility(View.VISIBLE);
            binding.titleBar.setTitle(_mActivity.getString(R.string.DL_Videos));
            tv_search.setOnClickListener(v -> {
                if (CloudSdkUtils.canClick()) {
                    // Each search opens at the currently shown folder, with the search type that
                    // matches this pager's category.
                    _mActivity.start(HttpSearchFragment.newInstance(getCurrentPath(), DMSearch.DMSearchType.TYPE_VIDEO.ordinal()));
                }
            });
        } else if (mFileType == DMFileCategoryType.E_MUSIC_CATEGORY.ordinal()) {
            binding.titleBar.setTitle(_mActivity.getString(R.string.DL_Audios));
            tv_search.setOnClickListener(v -> {
                if (CloudSdkUtils.canClick()) {
                    _mActivity.start(HttpSearchFragment.newInstance(getCurrentPath(), DMSearch.DMSearchType.TYPE_MUSIC.ordinal()));
                }
            });
        } else if (mFileType == DMFileCategoryType.E_PICTURE_CATEGORY.ordinal()) {
            binding.titleBar.setTitle(_mActivity.getString(R.string.DL_Photos));
            tv_search.setOnClickListener(v -> {
                if (CloudSdkUtils.canClick()) {
                    _mActivity.start(HttpSearchFragment.newInstance(getCurrentPath(), DMSearch.DMSearchType.TYPE_PICTURE.ordinal()));
                }
            });
        }
        // Sort and display-mode controls are shown for every category, unlike the filter row.
        layout_sort.setVisibility(View.VISIBLE);
        layout_show_mode.setVisibility(View.VISIBLE);

        binding.dirView.setVisibility(View.VISIBLE);

        binding.titleBar
                .showTaskStatusBtn()
                .setBackListener(v -> _mActivity.onBackPressed())
                .setBackupEntranceBtnListener(v -> {
                    if (CloudSdkUtils.canClick()) {
                        _mActivity.start(TaskListFragment.newInstance());
                    }
                })
                .setSelectAllListener(isSelectedAll -> {
                    if (isSelectedAll) {
                        selectAll();
                    } else {
                        unselectAll();
                    }
                });

        binding.dirView.setFileType(mFileType);
        binding.dirView.setMainOperVisibility(true);
        binding.dirView.addDirViewStateChangeListener(new SpaceFileExploreView.DirViewStateChangeListener() {

            @Override
            public void onItemClick(int position, DMFile file, RecyclerView.ViewHolder holder) {
                // 3 = 选择模式
                if (FileTypePager.this.getMode() == 3) {
                    file.selected = !file.selected;
                    binding.dirView.notifyDataSetChanged(position);
                    updateSelect();
                } else {
                    //打开文件
                    if (null != binding.dirView.getAllFiles()) {
                        if (file.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                            // Builds a video-only playlist and maps the tapped adapter position to
                            // an index in it. For example, with [picture, video, picture, video]
                            // and position 3, viewFiles gets two entries and pos becomes 1. pos
                            // stays -1 if the tapped index is never reached.
                            ArrayList<DMFile> viewFiles = new ArrayList<>();
                            ArrayList<String> videofiles = new ArrayList<>();
                            int pos = -1;
                            for (int i = 0, size = getCurrentFiles().size(); i < size; i++) {
                                DMFile f = getCurrentFiles().get(i);
                                if (f.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                                    viewFiles.add(f);
                                    videofiles.add(f.getPath());
                                    if (i == position) {
                                        pos = viewFiles.size() - 1; //视频文件列表中的选择到的下标
                                    }
                                }
                            }
                            FileOperationHelper.getInstance().openVideo(_mActivity, viewFiles, pos);
                        } else if (file.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                            // Same mapping as for video, but for a picture-only list handed to the
                            // picture viewer.
                            List<DMFile> viewFiles = new ArrayList<>();
                            int pos = -1;
                            for (int i = 0; i < binding.dirView.getAllFiles().size(); i++) {
                                DMFile f = binding.dirView.getAllFiles().get(i);
                                if (f.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                                    viewFiles.add(f);
                                    if (i == position) {
                                        pos = viewFiles.size() - 1; //图片文件列表中的选择到的下标
                                    }
                                }
                            }
                            FileOperationHelper.getInstance().openPicture(_mActivity, viewFiles, pos);
                        } else if (file.mType == DMFileCategoryType.E_MUSIC_CATEGORY) {
                            // Music gets the tapped file plus every music file in the list, in
                            // list order, as its queue.
                            FileOperationHelper.getInstance().openMusic(_mActivity, true, file, getCurrentMusicFiles(binding.dirView.getAllFiles()));
                        } else {
                            // Other files are routed by extension, ignoring case, so "TXT" and
                            // "Pdf" match as well.
                            String ext = Kits.File.getFileExtension(file.getName());
                            if (ext.equalsIgnoreCase("txt")) {
                                FileOperationHelper.getInstance().openTxt(_mActivity, file);
                            } else if (ext.equalsIgnoreCase("pdf")) {
                                FileOperationHelper.getInstance().openPDF(_mActivity, file);
                            } else {
                                FileOperationHelper.getInstance().openOthers(_mActivity, file);
                            }
                        }
                    }
                }
            }

            @Override
            public void onItemLongClick(int position, DMFile file, RecyclerView.ViewHolder holder) {
                // 1 = 普通模式, 3 = 选择模式
                if (binding.dirView.getMode() == 1) {
                    switchMode(3);
                }
            }

            @Override
            public void onDirStateChange(int currentDepth, DMFile leafFolder, List<DMFile> fileItems) {

            }

            @Override
            public void end() {

            }

            @Override
            public void begin(DMFile path) {
            }

            // Drag selection changes selected flags without a tap, so the title count is refreshed
            // here.
            @Override
            public void onDragSelectChange() {
                updateSelect();
            }
        });

        // The task bar buttons are wired before the first load, so they already exist by the time
        // selection mode can show the bar.
        initTaskList();

        reloadItems();
    }

    /**
     * Five task bar buttons are passed in a fixed order: download, share, copy, delete, more. The
     * same "share_video" string is passed whatever the category.
     */
    private void initTaskList() {
        List<RelativeLayout> taskList = new ArrayList<>();
        taskList.add(binding.includeTaskBar.taskDownload);//下载到本地
        taskList.add(binding.includeTaskBar.taskShare);//分享
        taskList.add(binding.includeTaskBar.taskCopy);//添加到文件
        taskList.add(binding.includeTaskBar.taskDelete);//删除
        taskList.add(binding.includeTaskBar.taskMore);//更多
        FileOperationHelper.getInstance().initTaskList(_mActivity, this, taskList, binding.dirView, "share_video");
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileSortEvent(CloudEvent.FileSortEvent event) {
        // The sort or display setting is read back from the helper. The value 1 shows the list
        // icon, any other value shows the grid icon, and the list is then reloaded.
        mSortView = FileOperationHelper.getInstance().getSortView(requireActivity());
        if (mSortView == 1) {
            iv_show_mode.setImageResource(R.drawable.icon_file_list);
        } else {
            iv_show_mode.setImageResource(R.drawable.icon_file_view);
        }
        binding.dirView.reloadItems();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.TaskStatusEvent event) {
        binding.titleBar.updateTaskStatus(event.taskStatus);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileDeleteEvent(CloudEvent.FileDeleteEvent event) {
        deleteListInType(event.files);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileDeleteEvent(CloudEvent.OperateBackEvent event) {
        if (getMode() == 3) {
            onBackPressedSupport();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.AddMCTaskFinishEvent event) {
        // A list reload happens only when errorCode is 1, but selection mode is exited whatever
        // the outcome.
        if (event.errorCode == 1) {
            binding.dirView.reloadItems();
        }
        if (binding.dirView.getMode() == 3) {
            onBackPressedSupport();
        }
    }

    /**
     * Appends files through the explorer view with no category check here.
     */
    public void addFiles(List<DMFile> files) {
        binding.dirView.addFiles(files);
    }

    /**
     * Takes a snapshot of the listed files and normalises paths on the main thread, matches off
     * the main thread, then hands the matches back to the main thread for removal. Only files of
     * this pager's category or directories cause removals; other event files are skipped.
     */
    private void deleteListInType(List<DMFile> files) {
        // Only the list is copied. The prefixing below changes the same DMFile objects that the
        // view and the event hold, so their paths stay prefixed afterwards.
        CopyOnWriteArrayList<DMFile> allFiles = new CopyOnWriteArrayList<>(binding.dirView.getAllFiles());
        for (DMFile fileItem : files) {
            // Brings both sides to a leading-slash form so the equality test below works. For
            // example, "a/b.mp4" becomes "/a/b.mp4" and then matches "/a/b.mp4".
            if (!fileItem.mPath.startsWith("/")) {
                fileItem.mPath = "/" + fileItem.mPath;
            }
        }
        for (DMFile file : allFiles) {
            if (!file.mPath.startsWith("/")) {
                file.mPath = "/" + file.mPath;
            }
        }
        // The matching runs on an io thread over the copy, so changes to the view's own list
        // during the scan do not affect it.
        Observable.<List<DMFile>>create(emitter -> {
            List<DMFile> removeList = new ArrayList<>();
            //遍历拷贝后的列表，删除的是文件就直接删除，是文件夹则把文件夹下的文件都删除
            for (DMFile fileItem : files) {
                // A deleted file of this category removes only the first listed entry with an
                // equal path.
                if (fileItem.mType.ordinal() == mFileType) {
                    for (DMFile file : allFiles) {
                        if (file.mPath.equals(fileItem.mPath)) {
                            removeList.add(file);
                            break;
                        }
                    }
                } else if (fileItem.isDir) {
                    for (DMFile file : allFiles) {
                        // Directory: every listed file whose parent path is the directory path or
                        // lies below it is removed, so nested files go too.
                        if (Kits.File.isInFolder(file.getParent(), fileItem.mPath)) {
                            removeList.add(file);
                        }
                    }
                }
            }
            // Exactly one list is emitted, which may be empty if nothing matched.
            emitter.onNext(removeList);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .compose(this.provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DMFile>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<DMFile> removeList) {
                        // Removal runs on the main thread because observeOn switches back there
                        // before delivery.
                        binding.dirView.removeFile(removeList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If matching fails, the whole list is reloaded instead of patched.
                        binding.dirView.reloadItems();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The title shows the selected count, and the select-all icon is lit when that count equals
     * the listed total. An empty list with nothing selected counts as all selected.
     */
    private void updateSelect() {
        int selectedSize = getSelectedFiles().size();
        binding.titleBar.setTitle(String.format(_mActivity.getString(R.string.DL_File_Selection_Selected), String.valueOf(selectedSize)));
        binding.titleBar.getSelectAllImageView().setSelected((selectedSize == binding.dirView.getAllFiles().size()));
    }

    /**
     * Keeps only music entries, in their original order. An empty input gives an empty list.
     */
    List<DMFile> getCurrentMusicFiles(List<DMFile> allFiles) {
        List<DMFile> files = new ArrayList<>();
        for (int i = 0; i < allFiles.size(); i++) {
            if (allFiles.get(i).mType == DMFileCategoryType.E_MUSIC_CATEGORY) {
                files.add(allFiles.get(i));
            }
        }
        return files;
    }

    @Override
    public int getMode() {
        return binding.dirView.getMode();
    }

    @Override
    public void switchMode(int mode) {
        binding.dirView.switchMode(mode);
        if (mode == 3) {
            binding.titleBar.switchMode(3);
            binding.includeTaskBar.fwTaskBar.setVisibility(View.VISIBLE);
            // Search is disabled while selecting so that a search screen cannot open over a
            // half-made selection.
            tv_search.setEnabled(false);
            AndroidConfig.vibrate(_mActivity);
        } else {
            binding.titleBar.switchMode(1);
            binding.titleBar.showTaskStatusBtn();
            binding.includeTaskBar.fwTaskBar.setVisibility(View.GONE);
            tv_search.setEnabled(true);
        }
    }

    @Override
    public void selectAll() {
        binding.dirView.selectAll();
        updateSelect();
    }

    @Override
    public void unselectAll() {
        binding.dirView.unselectAll();
        updateSelect();
    }

    @Override
    public List<DMFile> getSelectedFiles() {
        return binding.dirView.getSelectedFiles();
    }

    @Override
    public void reloadItems() {
        binding.dirView.reloadItems();
    }

    @Override
    public DMFile getCurrentPath() {
        return binding.dirView.getCurrentPath();
    }


    // 获取当前的文件类型（图片，视频，音频，文件[doc,pdf,...]）
    public int getCurrentFileType() {
        return mFileType;
    }

    @Override
    public void reloadItemsSilently() {
        binding.dirView.reloadItemsSilently();
    }

    @Override
    public boolean onBackPressedSupport() {
        if (binding.dirView.getMode() == 3) {
            switchMode(1);
            return true;
        } else if (binding.dirView.isCanToUpper()) {
            binding.dirView.toUpperPath();
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * fileTypeIndex and extName are passed unchanged to the explorer view.
     */
    public void filterFiles(int fileTypeIndex, String extName) {
        binding.dirView.filterFiles(fileTypeIndex, extName);
    }

    // 获取当前文件下所有文件
    public List<DMFile> getCurrentFiles() {
        return binding.dirView.getAllFiles();
    }
}
