/*
 * Lists the files of one category, favorites or a single tag, chosen by the ordinal and optional
 * string in the fragment arguments, inside a SpaceFileExploreView that loads and shows them.
 * onViewCreated reads those arguments, sets the title bar and toolbar visibility, hooks the
 * explorer's listener and the task bar, then triggers the first load. Taps open files by category
 * or enter folders; a long press in mode 1 enters mode 3, where taps toggle selection and the
 * title shows the selected count. switchMode keeps the explorer, title bar and task bar in step,
 * saving the title on entering mode 3 and restoring it on leaving, and back presses leave mode 3
 * before climbing folders. EventBus events re-sort, reload or update the task status button.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.model.DMSearch;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentSpecialFileBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.IFileExplorer;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.ui.base.BaseFileFragment;
import com.elnolix.cloudlibrary.ui.widget.SpaceFileExploreView;
import com.elnolix.cloudlibrary.util.AndroidConfig;
import com.elnolix.cloudlibrary.util.CloudSdkUtils;
import com.elnolix.cloudlibrary.util.Kits;
import com.weikaiyun.fragmentation.SupportActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IFileExplorer by passing each query and selection call to binding.dirView, so
 * FileOperationHelper's task bar can act on the explorer through this fragment.
 */
public class SpecialFileFragment extends BaseFileFragment implements IFileExplorer {

    private FragmentSpecialFileBinding binding;
    /**
     * Ordinal of the DMFileCategoryType given to newInstance; it is compared with the E_FAVORITE
     * and E_TAG ordinals rather than converted back to the enum.
     */
    private int mType;
    /**
     * Tag name for E_TAG; null when the one-argument newInstance built the fragment, since
     * Bundle.getString returns null for a missing key.
     */
    private String mParam;
    /**
     * Title saved on entering mode 3, because updateSelect overwrites the title with the selection
     * count; switchMode restores it on leaving.
     */
    private String mTitleText;


    /**
     * Stores the category as its ordinal, so onViewCreated can only match it against ordinals of
     * the same enum.
     */
    public static SpecialFileFragment newInstance(DMFileCategoryType type) {
        Bundle args = new Bundle();
        args.putInt("type", type.ordinal());
        SpecialFileFragment fragment = new SpecialFileFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Adds param, which is used as the tag name and the root title when type is E_TAG.
     */
    public static SpecialFileFragment newInstance(DMFileCategoryType type, String param) {
        Bundle args = new Bundle();
        args.putInt("type", type.ordinal());
        args.putString("param", param);
        SpecialFileFragment fragment = new SpecialFileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentSpecialFileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read here, so getArguments() must be non-null and the fragment has to be
        // built through newInstance.
        mType = getArguments().getInt("type");
        mParam = getArguments().getString("param");
        // Both handled categories show search, show-mode and sort controls but make the search
        // text INVISIBLE, keeping its space in the layout; other types leave these views unchanged
        // here.
        if (mType == DMFileCategoryType.E_FAVORITE.ordinal()) {
            binding.titleBar.setTitle(getString(R.string.DL_Home_Favorite));
            layout_search.setVisibility(View.VISIBLE);
            tv_search.setVisibility(View.INVISIBLE);
            layout_show_mode.setVisibility(View.VISIBLE);
            layout_sort.setVisibility(View.VISIBLE);
        } else if (mType == DMFileCategoryType.E_TAG.ordinal()) {
            binding.titleBar.setTitle(mParam);
            layout_search.setVisibility(View.VISIBLE);
            tv_search.setVisibility(View.INVISIBLE);
            layout_show_mode.setVisibility(View.VISIBLE);
            layout_sort.setVisibility(View.VISIBLE);
        }
        // The task-status button opens the task list only when CloudSdkUtils.canClick() allows it;
        // the select-all toggle selects or clears every listed file.
        binding.titleBar.showTaskStatusBtn().setBackListener(v -> _mActivity.onBackPressed())
                .setBackupEntranceBtnListener(v -> {
                    if (CloudSdkUtils.canClick()) {
                        _mActivity.start(TaskListFragment.newInstance());
                    }
                })
                .setSelectAllListener(selected -> {
                    if (selected) {
                        selectAll();
                    } else {
                        unselectAll();
                    }
                });
        // dirView gets its file type and listener before reloadItems below, so the first load uses
        // the right category and its events reach this fragment.
        initDirView();
        initTaskList();
        tv_search.setOnClickListener(v -> {
            if (CloudSdkUtils.canClick()) {
                // Search starts from the explorer's current folder with search type TYPE_UNKNOW.
                _mActivity.start(HttpSearchFragment.newInstance(getCurrentPath(),
                        DMSearch.DMSearchType.TYPE_UNKNOW.ordinal()));
            }
        });
        binding.dirView.reloadItems();
    }

    private void initDirView() {
        // E_TAG needs the tag name as well as the type; every other type is passed alone.
        if (mType == DMFileCategoryType.E_TAG.ordinal()) {
            binding.dirView.setFileType(mType, mParam);
        } else {
            binding.dirView.setFileType(mType);
        }
        binding.dirView.addDirViewStateChangeListener(new SpaceFileExploreView.DirViewStateChangeListener() {
            @Override
            public void begin(DMFile file) {
            }

            @Override
            public void end() {
            }

            @Override
            public void onItemClick(int position, DMFile file, RecyclerView.ViewHolder viewHolder) {
                // In mode 3 a tap only toggles the item's selection; otherwise folders are entered
                // and files opened by category.
                if (getMode() == 3) {
                    file.selected = !file.selected;
                    binding.dirView.notifyDataSetChanged(position);
                    updateSelect();
                } else {
                    // Stops a tap from acting before the explorer has a file list.
                    if (binding.dirView.getAllFiles() == null) {
                        return;
                    }
                    if (!file.isDir()) {
                        if (file.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                            // Builds a playlist of only the videos in the listing and maps the
                            // tapped position to its index in it. Example: listing [video,
                            // picture, video] with position 2 gives two files and index 1; index
                            // stays -1 if no video sits at position.
                            ArrayList<DMFile> files = new ArrayList<>();
                            int index = -1;
                            for (int i = 0, size = binding.dirView.getAllFiles().size(); i < size; i++) {
                                DMFile dmFile = binding.dirView.getAllFiles().get(i);
                                if (dmFile.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                                    files.add(dmFile);
                                    if (i == position) {
                                        index = files.size() - 1;
                                    }
                                }
                            }
                            FileOperationHelper.getInstance().openVideo(_mActivity, files, index);
                        } else if (file.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                            // Same position-to-index mapping as for videos, restricted to
                            // pictures.
                            List<DMFile> files = new ArrayList<>();
                            int index = -1;
                            for (int i = 0; i < binding.dirView.getAllFiles().size(); i++) {
                                DMFile dmFile = binding.dirView.getAllFiles().get(i);
                                if (dmFile.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                                    files.add(dmFile);
                                    if (i == position) {
                                        index = files.size() - 1;
                                    }
                                }
                            }
                            XLog.p("index:" + index);
                            FileOperationHelper.getInstance().openPicture(_mActivity, files, index);
                        } else if (file.mType == DMFileCategoryType.E_MUSIC_CATEGORY) {
                            // Music gets the tapped file plus every music file in the listing,
                            // rather than an index.
                            FileOperationHelper.getInstance().openMusic(_mActivity, true,
                                    file, getCurrentMusicFiles(binding.dirView.getAllFiles()));
                        } else if (file.mType == DMFileCategoryType.E_BOOK_CATEGORY
                                || file.mType == DMFileCategoryType.E_SOFTWARE_CATEGORY
                                || file.mType == DMFileCategoryType.E_ZIP_CATEGORY) {
                            // Books, software and archives are routed by the extension
                            // Kits.File.getFileExtension returns, compared case-insensitively, so
                            // txt and pdf get their own viewers and anything else goes to
                            // openOthers.
                            String fileSuffix = Kits.File.getFileExtension(file.getName());
                            if (fileSuffix.equalsIgnoreCase("txt")) {
                                FileOperationHelper.getInstance().openTxt(_mActivity, file);
                            } else if (fileSuffix.equalsIgnoreCase("pdf")) {
                                FileOperationHelper.getInstance().openPDF(_mActivity, file);
                            } else {
                                FileOperationHelper.getInstance().openOthers(_mActivity, file);
                            }
                        } else {
                            FileOperationHelper.getInstance().openUnknown(_mActivity, true, file);
                        }
                    } else {
                        // Folders open inside the same explorer; onDirStateChange then updates the
                        // title and controls.
                        binding.dirView.gotoSubPage(file);
                    }
                }
            }

            @Override
            public void onDragSelectChange() {
                updateSelect();
            }

            @Override
            public void onItemLongClick(int position, DMFile file, RecyclerView.ViewHolder viewHolder) {
                // A long press acts only in mode 1: it enters mode 3 and selects the pressed item
                // in one gesture.
                if (binding.dirView.getMode() == 1) {
                    switchMode(3);
                    file.selected = !file.selected;
                    binding.dirView.notifyDataSetChanged(position);
                    updateSelect();
                }
            }

            @Override
            public void onDirStateChange(int position, DMFile file, List<DMFile> paths) {
                // A non-null name shows that folder's title with the search text visible; the
                // null-name branch restores the same title and controls onViewCreated sets for the
                // category.
                String name = file.getName();
                if (name != null) {
                    binding.titleBar.setTitle(name);
                    layout_search.setVisibility(View.VISIBLE);
                    tv_search.setVisibility(View.VISIBLE);
                    layout_sort.setVisibility(View.VISIBLE);
                    layout_show_mode.setVisibility(View.VISIBLE);
                } else {
                    if (mType == DMFileCategoryType.E_TAG.ordinal()) {
                        binding.titleBar.setTitle(mParam);
                        layout_search.setVisibility(View.VISIBLE);
                        tv_search.setVisibility(View.INVISIBLE);
                        layout_sort.setVisibility(View.VISIBLE);
                        layout_show_mode.setVisibility(View.VISIBLE);
                    } else if (mType == DMFileCategoryType.E_FAVORITE.ordinal()) {
                        binding.titleBar.setTitle(_mActivity.getString(R.string.DL_Home_Favorite));
                        layout_search.setVisibility(View.VISIBLE);
                        tv_search.setVisibility(View.INVISIBLE);
                        layout_sort.setVisibility(View.VISIBLE);
                        layout_show_mode.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    /**
     * Keeps the listing's order and filters by category only; allFiles must be non-null.
     */
    List<DMFile> getCurrentMusicFiles(List<DMFile> allFiles) {
        List<DMFile> musicFiles = new ArrayList<>();
        for (int i = 0; i < allFiles.size(); i++) {
            if (allFiles.get(i).mType == DMFileCategoryType.E_MUSIC_CATEGORY) {
                musicFiles.add(allFiles.get(i));
            }
        }
        return musicFiles;
    }

    private void updateSelect() {
        int selectedCount = getSelectedFiles().size();
        // The title becomes the selected-count string, and the select-all icon is selected exactly
        // when every listed file is selected, e.g. 5 of 5 but not 4 of 5.
        binding.titleBar.setTitle(String.format(_mActivity.getString(R.string.DL_File_Selection_Selected),
                String.valueOf(selectedCount)));
        binding.titleBar.getSelectAllImageView().setSelected(selectedCount == binding.dirView.getAllFiles().size());
    }

    private void initTaskList() {
        List<RelativeLayout> taskList = new ArrayList<>();
        taskList.add(binding.includeTaskBar.taskDownload);
        taskList.add(binding.includeTaskBar.taskShare);
        taskList.add(binding.includeTaskBar.taskCopy);
        taskList.add(binding.includeTaskBar.taskDelete);
        taskList.add(binding.includeTaskBar.taskMore);
        // Hands the five task bar buttons to FileOperationHelper with this fragment as the
        // IFileExplorer they act on.
        FileOperationHelper.getInstance().initTaskList(_mActivity, this, taskList, binding.dirView, "share_spacial_file");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileSortEvent(CloudEvent.FileSortEvent fileSortEvent) {
        // Re-reads the stored view setting: 1 shows icon_file_list, any other value
        // icon_file_view, then reloads so the new order or layout is applied.
        mSortView = FileOperationHelper.getInstance().getSortView(requireActivity());
        if (mSortView == 1) {
            iv_show_mode.setImageResource(R.drawable.icon_file_list);
        } else {
            iv_show_mode.setImageResource(R.drawable.icon_file_view);
        }
        binding.dirView.reloadItems();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileDeleteEvent(CloudEvent.FileDeleteEvent deleteEvent) {
        // Uses the explorer's silent reload directly, so unlike this fragment's reloadItems it
        // does not call switchMode(1).
        binding.dirView.reloadItemsSilently();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.TaskStatusEvent event) {
        binding.titleBar.updateTaskStatus(event.taskStatus);
    }

    @Override
    public boolean isRegisterEventBus() {
        // Opts into event bus registration, which the three @Subscribe handlers above depend on.
        return true;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back first leaves mode 3, then climbs one folder, and only at the category root falls
        // through to the default back handling.
        if (binding.dirView.getMode() == 3) {
            switchMode(1);
            return true;
        }
        if (binding.dirView.isCanToUpper()) {
            binding.dirView.toUpperPath();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public int getMode() {
        return binding.dirView.getMode();
    }

    @Override
    public void switchMode(int mode) {
        binding.dirView.switchMode(mode);
        binding.titleBar.switchMode(mode);
        if (mode == 3) {
            // Saved before updateSelect starts replacing the title with counts.
            mTitleText = binding.titleBar.getTitleText();
            binding.includeTaskBar.fwTaskBar.setVisibility(View.VISIBLE);
            tv_search.setEnabled(false);
            AndroidConfig.vibrate(_mActivity);
        } else {

            // Leaving edit mode in the favorites root: drop files that are no longer favorites
            if (mType == DMFileCategoryType.E_FAVORITE.ordinal() && !binding.dirView.isCanToUpper()) {
                // Unfavoriting in mode 3 can leave non-favorites listed; if every listed file lost
                // favorite status the list is reloaded, otherwise only those files are removed.
                // Example: 4 listed, 1 unfavorited removes that 1; 4 of 4 triggers reloadItems.
                List<DMFile> fileNotFavorite = new ArrayList<>();
                for (DMFile file : binding.dirView.getAllFiles()) {
                    if (!file.isFavorite) {
                        fileNotFavorite.add(file);
                    }
                }
                System.out.println("xxx not fav:" + fileNotFavorite.size());
                if (!fileNotFavorite.isEmpty()) {
                    if (fileNotFavorite.size() == binding.dirView.getAllFiles().size()) {
                        reloadItems();
                    } else {
                        binding.dirView.removeFile(fileNotFavorite);
                    }
                }
            }

            // Restores the title saved on entering mode 3, shows the task-status button again and
            // hides the task bar.
            binding.titleBar.setTitle(mTitleText).showTaskStatusBtn();
            binding.includeTaskBar.fwTaskBar.setVisibility(View.GONE);
            tv_search.setEnabled(true);
        }
    }

    @Override
    public void selectAll() {
        // Each selection change ends in updateSelect so the count title and select-all icon stay
        // in step.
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
        // Reloading also leaves mode 3, which restores the saved title and hides the task bar.
        binding.dirView.reloadItems();
        if (binding.dirView.getMode() == 3) {
            switchMode(1);
        }
    }

    @Override
    public DMFile getCurrentPath() {
        // The explorer's current folder, used as the starting point for search.
        return binding.dirView.getCurrentPath();
    }

    @Override
    public void reloadItemsSilently() {
        binding.dirView.reloadItemsSilently();
    }
}
