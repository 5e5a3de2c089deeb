/*
 * Shows the downloaded files in a browsable directory list, opens a tapped file with a handler
 * chosen by its category and extension, and lets the user select files to delete or to open with
 * another app. Almost all state lives in the FileExploreView held by the binding; the fragment
 * reacts to its callbacks and mirrors its mode and selection onto the title bar and the bottom
 * bar. Every selection change is followed by updateSelect, which keeps the count, the select-all
 * icon and the action buttons in step. File delete events from the event bus trigger a silent
 * reload of the list.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentMyDownloadBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.IFileExplorer;
import com.elnolix.cloudlibrary.task.DeleteTask;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.FileExploreView;
import com.elnolix.cloudlibrary.util.AndroidConfig;
import com.elnolix.cloudlibrary.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：我的下载
 */
public class MyDownloadFragment extends BaseSupportFragment implements IFileExplorer {
    private FragmentMyDownloadBinding binding;

    private long mCurrentPlayTime;
    private DMFile mPath;
    private List<DMFile> mSelectedFiles;
    private String mRootName = "My Downloads";

    /**
     * Creates the fragment with an empty argument bundle; this class reads no arguments from it.
     */
    public static MyDownloadFragment newInstance() {
        Bundle bundle = new Bundle();
        MyDownloadFragment fragment = new MyDownloadFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // The binding is kept for the life of the view, and every other method reaches the list
        // and the bars through it, so none of them may run before this inflation.
        binding = FragmentMyDownloadBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.titleBar.setTitle(_mActivity.getString(R.string.DL_My_Download));
        // The title bar's select-all toggle forwards to selectAll or unselectAll, and each of
        // those refreshes the selection display.
        binding.titleBar.setBackListener((v) -> {
            onBackPressedSupport();
        }).setSelectAllListener((selected) -> {
            if (selected) selectAll();
            else unselectAll();
        });
        mSelectedFiles = new ArrayList<>();


        binding.dirView.setFileType(20);
        binding.dirView.addDirViewStateChangeListener(new FileExploreView.DirViewStateChangeListener() {
            @Override
            public void begin() {

            }

            @Override
            public void end() {
                // When the view calls end, the selected-count title is refreshed only in mode 3;
                // in other modes the title stays as onDirStateChange set it.
                if (binding.dirView.getMode() == 3) {
                    updateSelect();
                }
            }

            @Override
            public void onItemClick(int position, DMFile mydiskFile, RecyclerView.ViewHolder holder) {
                if (binding.dirView.getMode() == 3) {
                    // A null holder still refreshes the row and the count, but it leaves the
                    // file's selected flag unchanged.
                    if (holder != null) {
                        mydiskFile.selected = !mydiskFile.selected;
                    }
                    binding.dirView.notifyDataSetChanged(position);
                    updateSelect();
                } else {
                    if (!mydiskFile.isDir()) {
                        // Videos are passed as a playlist of only the video entries in the current
                        // listing, and targetIndex maps the tapped list position to its place in
                        // that playlist. Example: listing [picture, video, video] with position 2
                        // gives files [video1, video2] and targetIndex 1.
                        if (mydiskFile.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                            ArrayList<DMFile> files = new ArrayList<>();
                            int targetIndex = -1;
                            for (int i = 0, size = binding.dirView.getAllFiles().size(); i < size; i++) {
                                DMFile file = binding.dirView.getAllFiles().get(i);
                                if (file.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                                    files.add(file);
                                    if (i == position) {
                                        targetIndex = files.size() - 1;
                                    }
                                }
                            }
                            FileOperationHelper.getInstance().openVideo(_mActivity, files, targetIndex);
                        } else if (mydiskFile.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                            int targetIndex = -1;
                            List<DMFile> files = new ArrayList<>();
                            for (int i = 0; i < binding.dirView.getAllFiles().size(); i++) {
                                DMFile file = binding.dirView.getAllFiles().get(i);
                                if (file.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                                    files.add(file);
                                    if (mydiskFile.mPath.equals(file.mPath)) {
                                        targetIndex = files.indexOf(file);
                                    }
                                }
                            }
                            FileOperationHelper.getInstance().openDownloadPicture(_mActivity, files, targetIndex);
                        } else if (mydiskFile.mType == DMFileCategoryType.E_MUSIC_CATEGORY) {
                            // Music opens with the tapped file plus every music entry in the
                            // current listing, as collected by getCurrentMusicFiles.
                            FileOperationHelper.getInstance().openMusic(_mActivity, false, mydiskFile, getCurrentMusicFiles(binding.dirView.getAllFiles()));
                        } else if (mydiskFile.mType == DMFileCategoryType.E_BOOK_CATEGORY
                                || mydiskFile.mType == DMFileCategoryType.E_SOFTWARE_CATEGORY
                                || mydiskFile.mType == DMFileCategoryType.E_ZIP_CATEGORY) {
                            //其他类型文件  没有分类的 根据后缀名分类
                            String fileExtension = com.elnolix.cloudlibrary.util.Kits.File.getFileExtension(mydiskFile.getName());
                            //txt
                            if (fileExtension.equalsIgnoreCase("txt")) {
                                // Book, software and archive files are dispatched by extension,
                                // compared case-insensitively. txt and pdf get their own viewers,
                                // tif goes to the picture viewer as a one-item list at index 0,
                                // and anything else goes to openOthers.
                                FileOperationHelper.getInstance().openTxt(_mActivity, mydiskFile);
                            }
                            //PDF
                            else if (fileExtension.equalsIgnoreCase("pdf")) {
                                FileOperationHelper.getInstance().openPDF(_mActivity, mydiskFile);
                            }
                            //tif
                            else if (fileExtension.equalsIgnoreCase("tif")) {
                                List<DMFile> files = new ArrayList<>();
                                files.add(mydiskFile);
                                FileOperationHelper.getInstance().openPicture(_mActivity, files, 0);
                            }
                            //其他
                            else {
                                FileOperationHelper.getInstance().openOthers(_mActivity, mydiskFile);
                            }
                        } else {
                            // Any category not matched above is opened through openUnknown.
                            FileOperationHelper.getInstance().openUnknown(_mActivity, false, mydiskFile);
                        }


                    } else {
                        // Tapping a directory enters it inside the same view instead of opening a
                        // handler.
                        binding.dirView.gotoSubPage(mydiskFile);
                    }
                }
            }

            @Override
            public void onItemLongClick(int position, DMFile mydiskFile, RecyclerView.ViewHolder holder) {
                // A long press enters selection only from mode 1, and it selects the pressed file
                // at once; in mode 3 long presses do nothing, so taps are what toggle files there.
                if (binding.dirView.getMode() == 1) {
                    switchMode(3);
                    mydiskFile.selected = !mydiskFile.selected;
                    binding.dirView.notifyDataSetChanged(position);
                    updateSelect();
                }
            }

            @Override
            public void onDirStateChange(int targetCount, DMFile path, List<DMFile> nodes) {
                // The title falls back to the localized root name when the current path equals the
                // download root. Example: with root /sdcard/Download, the path /sdcard/Download
                // becomes empty and shows the root title. The path /sdcard/Download/Movies leaves
                // /Movies and shows the folder's name.
                String isFirst = FileOperationHelper.getInstance().getDownloadPath();
                System.out.println("ddd root；" + isFirst);
                System.out.println("ddd path；" + path.mPath);
                if (path.mPath.replaceFirst(isFirst, "").equals("")) {
                    binding.titleBar.setTitle(getString(R.string.DL_My_Download));
                } else {
                    binding.titleBar.setTitle(path.mName);
                }

            }

            @Override
            public void onDragSelectChange() {
                updateSelect();
            }
        });

        // Both bottom buttons act on the view's current selection, not on the fragment's own list.
        binding.taskDelete.setOnClickListener(task -> {
            onPressDelete();
        });
        binding.taskOpenby.setOnClickListener(task -> {
            onPressOpenBy();
        });

        // The initial listing is loaded only after all listeners are attached, so the first
        // callbacks reach them.
        binding.dirView.reloadItems();


    }

    /**
     * Returning true opts this fragment in to event-bus delivery, so onReceiveEvent receives
     * delete events.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Runs on the main thread because it touches the list view; any FileDeleteEvent posted
     * elsewhere refreshes this listing through the silent reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.FileDeleteEvent event) {
        reloadItemsSilently();
    }


    /**
     * Keeps only the music entries, in listing order; an empty input gives an empty list.
     */
    List<DMFile> getCurrentMusicFiles(List<DMFile> all) {
        List<DMFile> files = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).mType == DMFileCategoryType.E_MUSIC_CATEGORY) {
                files.add(all.get(i));
            }
        }
        return files;
    }

    //底部删除
    private void onPressDelete() {
        // With nothing selected, a toast is shown and no task is started.
        if (binding.dirView.getSelectedFiles().size() == 0) {
            ToastUtil.showToast(_mActivity, R.string.DL_Operated_Afile_Selected_Prompt);
            return;
        }

        DeleteTask task = new DeleteTask(_mActivity, binding.dirView.getSelectedFiles());
        task.execute(result -> {
            // Only a result of 0 leaves selection mode and reloads the list; any other result
            // keeps the current mode and selection.
            if (result == 0) {
                switchMode(1);
                binding.dirView.reloadItems();
            }
        });
    }

    //底部打开方式
    private void onPressOpenBy() {
        if (binding.dirView.getSelectedFiles().size() == 0) {
            ToastUtil.showToast(_mActivity, R.string.DL_Operated_Afile_Selected_Prompt);
            return;
        }

        // Only the first selected file is opened. updateSelect shows this button only when exactly
        // one file is selected and it is not a directory.
        DMFile mydiskFile = binding.dirView.getSelectedFiles().get(0);
        FileOperationHelper.getInstance().thirdPartOpen(_mActivity, mydiskFile);
    }

    /**
     * Rebuilds the selection UI from the view's state each time instead of keeping its own count.
     */
    private void updateSelect() {
        int count = binding.dirView.getSelectedFiles().size();
        binding.titleBar.setTitle(String.format(getString(R.string.DL_File_Selection_Selected), String.valueOf(count)));
        // The select-all icon is lit only when the selected count equals the number of listed
        // files, for example 5 of 5.
        binding.titleBar.getSelectAllImageView().setSelected(count == binding.dirView.getAllFiles().size());
        if (count > 0) {
            binding.titleBottom.setVisibility(View.VISIBLE);
            // Open-with needs exactly one selected item that is not a directory, while the bottom
            // bar stays visible for any non-empty selection.
            if (count == 1 && !binding.dirView.getSelectedFiles().get(0).isDir) {
                binding.taskOpenby.setVisibility(View.VISIBLE);
            } else {
                binding.taskOpenby.setVisibility(View.GONE);
            }
        } else {
            binding.titleBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back first leaves mode 3, then climbs one directory, and only at the top passes the
        // press to the activity; every branch reports the press as handled.
        if (binding.dirView.getMode() == 3) {
            switchMode(1);
            return true;
        }
        //子目录返回上级
        if (binding.dirView.isCanToUpper()) {
            binding.dirView.toUpperPath();
            return true;
        }
        _mActivity.onBackPressedSupport();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the list view's resources after the base class has torn down the view.
        binding.dirView.release();
    }

    /**
     * These IFileExplorer methods delegate straight to the list view, so outside callers see the
     * same state the fragment itself uses.
     */
    @Override
    public int getMode() {
        return binding.dirView.getMode();
    }

    /**
     * Any value other than 3 switches the view and title bar to mode 1 and hides the bottom bar;
     * entering mode 3 also vibrates the device.
     */
    @Override
    public void switchMode(int mode) {
        if (mode == 3) {
            binding.dirView.switchMode(3);
            binding.titleBar.switchMode(3);
            binding.titleBottom.setVisibility(View.VISIBLE);
            AndroidConfig.vibrate(requireContext());
        } else {
            binding.dirView.switchMode(1);
            binding.titleBar.switchMode(1);
            binding.titleBottom.setVisibility(View.GONE);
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

    /**
     * This reload variant is the one used for refreshes driven by delete events.
     */
    @Override
    public void reloadItemsSilently() {
        binding.dirView.reloadItemsSilently();
    }
}
