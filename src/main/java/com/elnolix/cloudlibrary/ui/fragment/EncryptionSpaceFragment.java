/*
 * Shows a directory browser over the helper's encryption root, with a title bar, a bottom task
 * bar, and sort, display-mode and search controls taken from the base fragment. The dir view loads
 * and navigates folders and reports back through one state listener. In mode 3 the listener
 * toggles file selection; otherwise it opens a file by category or descends into a folder.
 * EventBus subscribers reload the list after delete, new-folder, sort and copy/move events, and
 * leave or switch to login when the encryption state changes. Back presses first leave mode 3,
 * then climb one folder, and only then reach the base class.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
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
import com.elnolix.cloudlibrary.databinding.FragmentEncryptionSpaceBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.IFileExplorer;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.task.NewDirTask;
import com.elnolix.cloudlibrary.ui.base.BaseFileFragment;
import com.elnolix.cloudlibrary.ui.widget.EncryptionFileExploreView;
import com.elnolix.cloudlibrary.util.AndroidConfig;
import com.elnolix.cloudlibrary.util.CloudSdkUtils;
import com.elnolix.cloudlibrary.util.Kits;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EncryptionSpaceFragment extends BaseFileFragment implements IFileExplorer {
    /**
     * Set in setContentView and read by every later method, so none of them may run before the
     * view is inflated.
     */
    private FragmentEncryptionSpaceBinding binding;
    /**
     * Optional starting folder from the "PATH" argument; while it is non-null, the settings button
     * stays hidden even after leaving mode 3.
     */
    private DMFile mInitPath;

    /**
     * Create EncryptionSpaceFragment
     *
     * @return EncryptionSpaceFragment
     */
    public static EncryptionSpaceFragment newInstance() {
        // No "PATH" key is stored, so initDirView reads null and the dir view keeps its default
        // root.
        Bundle args = new Bundle();
        EncryptionSpaceFragment fragment = new EncryptionSpaceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Create EncryptionSpaceFragment
     *
     * @return EncryptionSpaceFragment
     */
    public static EncryptionSpaceFragment newInstance(DMFile path) {
        Bundle args = new Bundle();
        // Read back in initDirView, which makes this folder the dir view's root.
        args.putParcelable("PATH", path);
        EncryptionSpaceFragment fragment = new EncryptionSpaceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // Passes false for attachToRoot because the returned root is handed back to the base
        // fragment.
        binding = FragmentEncryptionSpaceBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.titleBar.setTitle(R.string.DM_Private_Title);
        binding.titleBar.getMoreLayout().setImageResource(R.drawable.icon_titlebar_settings);
        // Each title-bar setter returns the bar, so back, task status, settings and select-all are
        // configured in one chain.
        binding.titleBar.setBackListener(v -> _mActivity.onBackPressed())
                .showTaskStatusBtn()
                .setBackupEntranceBtnListener(v -> {
                    // The task list opens only when CloudSdkUtils.canClick() allows it.
                    if (CloudSdkUtils.canClick()) {
                        _mActivity.start(TaskListFragment.newInstance());
                    }
                })
                .showImgMoreLayout()
                .setMoreListener(v -> start(EncryptionSettingsFragment.newInstance()))
                .setSelectAllListener(select -> {
                    if (select) {
                        selectAll();
                    } else {
                        unselectAll();
                    }
                });
        // initDirView installs the state listener before reloadItems at the end of this method, so
        // the first load already updates the title.
        initDirView();
        initTaskList();
        layout_sort.setVisibility(View.VISIBLE);
        layout_show_mode.setVisibility(View.VISIBLE);
        tv_search.setOnClickListener(v -> {
            if (CloudSdkUtils.canClick()) {
                // The search is scoped to the folder shown now and uses the TYPE_UNKNOW search
                // type.
                _mActivity.start(HttpSearchFragment.newInstance(getCurrentPath(), DMSearch.DMSearchType.TYPE_UNKNOW.ordinal()));
            }
        });
        reloadItems();
    }

    private void initDirView() {
        // Both factories set an arguments Bundle, which this call relies on.
        mInitPath = getArguments().getParcelable("PATH");
        if (mInitPath != null) {
            binding.dirView.setRootPath(mInitPath);
            binding.titleBar.hideImgMoreLayout();
        }
        binding.dirView.addDirViewStateChangeListener(new EncryptionFileExploreView.DirViewStateChangeListener() {
            @Override
            public void begin() {

            }

            @Override
            public void end() {

                // After each load ends, the new-folder button is shown.
                binding.ivMainOper.setVisibility(View.VISIBLE);

            }

            @Override
            public void onDirStateChange(int index, DMFile currentDir, List<DMFile> files) {
                System.out.println("eeen path:" + currentDir.mPath);
                System.out.println("eeen root path:" + FileOperationHelper.getInstance().getEncryptionRootPath());
                // At the encryption root the fixed private title is shown; in any subfolder the
                // folder's own name is used instead.
                if (currentDir.mPath.equals(FileOperationHelper.getInstance().getEncryptionRootPath())) {
                    binding.titleBar.setTitle(R.string.DM_Private_Title);
                } else {
                    binding.titleBar.setTitle(currentDir.mName);
                }
            }

            @Override
            public void onItemClick(int index, DMFile file, RecyclerView.ViewHolder holder) {
                /**
                 * 编辑模式的处理
                 */
                if (getMode() == 3) {
                    file.selected = !file.selected;
                    binding.dirView.notifyDataSetChanged(index);
                    //更新一下标题的选择数目
                    updateSelect();
                    return;
                } else {
                    //预览模式,分不同情况处理
                    if (binding.dirView.getAllFiles() != null) {
                        if (!file.isDir()) {
                            if (file.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {

                                //找到同样类型的文件列表

                                ArrayList<DMFile> videoFileList = new ArrayList<>();
                                int videoIndex = -1;
                                // The tapped position is remapped into a videos-only list. For
                                // example, files [dir, v1, pic, v2] with index 3 give the list
                                // [v1, v2] and videoIndex 1.
                                for (int i = 0, j = binding.dirView.getAllFiles().size(); i < j; i++) {
                                    DMFile temp = binding.dirView.getAllFiles().get(i);
                                    if (temp.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                                        videoFileList.add(temp);
                                        if (i == index) {
                                            videoIndex = videoFileList.size() - 1;
                                        }
                                    }
                                }
                                FileOperationHelper.getInstance().openVideo(_mActivity, videoFileList, videoIndex);


                            } else if (file.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                                ArrayList<DMFile> pictureFileList = new ArrayList<>();
                                int picIndex = -1;
                                // Same remapping for pictures: [p1, doc, p2] with index 2 yields
                                // picIndex 1 in [p1, p2].
                                for (int i = 0; i < binding.dirView.getAllFiles().size(); i++) {
                                    DMFile temp = binding.dirView.getAllFiles().get(i);
                                    if (temp.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                                        pictureFileList.add(temp);
                                        if (i == index) {
                                            picIndex = pictureFileList.size() - 1;
                                        }
                                    }
                                }
                                XLog.p("index:" + picIndex);
                                FileOperationHelper.getInstance().openPicture(_mActivity, pictureFileList, picIndex);
                            } else if (file.mType == DMFileCategoryType.E_MUSIC_CATEGORY) {
                                // The player receives the tapped file plus every music file in the
                                // current folder, in listing order.
                                FileOperationHelper.getInstance().openMusic(_mActivity, true, file, getCurrentMusicFiles(binding.dirView.getAllFiles()));
                            } else if (file.mType == DMFileCategoryType.E_BOOK_CATEGORY
                                    || file.mType == DMFileCategoryType.E_SOFTWARE_CATEGORY
                                    || file.mType == DMFileCategoryType.E_ZIP_CATEGORY
                                    ) {
                                // These three categories are routed by extension only, ignoring
                                // case: "txt" and "pdf" have their own viewers, and everything
                                // else goes to openOthers.
                                String ext = Kits.File.getFileExtension(file.getName());
                                if (ext.equalsIgnoreCase("txt")) {
                                    FileOperationHelper.getInstance().openTxt(_mActivity, file);
                                } else if (ext.equalsIgnoreCase("pdf")) {
                                    FileOperationHelper.getInstance().openPDF(_mActivity, file);
                                } else {
                                    FileOperationHelper.getInstance().openOthers(_mActivity, file);
                                }
                            } else {
                                FileOperationHelper.getInstance().openUnknown(_mActivity, true, file);
                            }

                            // Returns so that a file tap never reaches gotoSubPage, which is
                            // reached only for folders.
                            return;
                        }
                        binding.dirView.gotoSubPage(file);
                    }
                }
            }


            @Override
            public void onItemLongClick(int index, DMFile file, RecyclerView.ViewHolder holder) {
                // A long press enters mode 3 only from mode 1 and selects the pressed file; in
                // mode 3 a long press does nothing.
                if (binding.dirView.getMode() == 1) {
                    switchMode(3);
                    file.selected = !file.selected;
                    binding.dirView.notifyDataSetChanged(index);
                    //更新一下标题的选择数目
                    updateSelect();
                }
            }

            @Override
            public void onDragSelectChange() {
                updateSelect();
            }
        });

        binding.ivMainOper.setOnClickListener((v) -> {
            if (getMode() != 3) {
                // Folder creation is blocked in mode 3. On result code 0, the posted event comes
                // back to this fragment's own subscriber, which reloads the list silently.
                new NewDirTask(requireContext(), getCurrentPath()).execute((code, dmFile) -> {
                    if (code == 0) {
                        EventBus.getDefault().post(new CloudEvent.NewDirSuccessEvent());
                    }
                });
            }
        });
    }

    /**
     * Keeps music files in their original order; the list passed in must not be null.
     */
    List<DMFile> getCurrentMusicFiles(List<DMFile> list) {
        List<DMFile> musicList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).mType == DMFileCategoryType.E_MUSIC_CATEGORY) {
                musicList.add(list.get(i));
            }
        }
        return musicList;
    }

    /**
     * 更新标题的选择数目显示
     */
    private void updateSelect() {
        int count = getSelectedFiles().size();
        String str = _mActivity.getString(R.string.DL_File_Selection_Selected);
        binding.titleBar.setTitle(String.format(str, String.valueOf(count)));
        // The select-all icon is marked only when the selected count equals the file count, for
        // example 5 of 5; at 4 of 5 it is cleared.
        binding.titleBar.getSelectAllImageView().setSelected(count == binding.dirView.getAllFiles().size());
    }

    /**
     * 初始化界面下的工具条显示
     */
    private void initTaskList() {
        // The order download, share, copy, delete, more matters: index 1 is hidden below, which
        // removes share.
        List<RelativeLayout> layout_tasklist = new ArrayList<>();
        layout_tasklist.add(binding.includeTaskBar.taskDownload);
        layout_tasklist.add(binding.includeTaskBar.taskShare);
        layout_tasklist.add(binding.includeTaskBar.taskCopy);
        layout_tasklist.add(binding.includeTaskBar.taskDelete);
        layout_tasklist.add(binding.includeTaskBar.taskMore);
        layout_tasklist.get(1).setVisibility(View.GONE);
        // The helper wires these buttons to act on the dir view's selection, using the
        // "share_encryption_file" key.
        FileOperationHelper.getInstance().initTaskList(_mActivity, this, layout_tasklist, binding.dirView, "share_encryption_file");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileSortEvent(CloudEvent.FileSortEvent event) {

        // Sort view value 1 shows the list icon; any other value shows the grid icon. The list is
        // then reloaded with the new setting.
        mSortView = FileOperationHelper.getInstance().getSortView(requireActivity());
        if (mSortView == 1) {
            iv_show_mode.setImageResource(R.drawable.icon_file_list);
        } else {
            iv_show_mode.setImageResource(R.drawable.icon_file_view);
        }
        binding.dirView.reloadItems();
    }

    /**
     * Once true, onBackPressedSupport skips leaving mode 3 and climbing folders and goes straight
     * to the base class.
     */
    private boolean exit;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEncryptionStateEvent(CloudEvent.EncryptionStateEvent event) {

        System.out.println("EncryptionStateEvent isenable:" + event.isEnabled() + ",isexit:" + event.isExit());

        // If encryption is disabled or an exit is requested, the fragment leaves. If encryption is
        // enabled but not logged in, this fragment is replaced by the login screen after 300 ms.
        if (!event.isEnabled() || event.isExit()) {
            exit = true;
            _mActivity.onBackPressed();
        } else if (!event.isLogined()) {
            // The no-argument Handler binds to the current looper, which is the main one because
            // this subscriber runs in MAIN thread mode.
            new Handler().postDelayed(() -> startWithPop(LoginEncryptionFragment.newInstance()), 300);

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileDeleteEvent(CloudEvent.FileDeleteEvent event) {
        // Reloads silently so a deletion elsewhere refreshes the list without a visible load.
        binding.dirView.reloadItemsSilently();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.TaskStatusEvent event) {
        // Forwards the task status to the title bar's status button.
        binding.titleBar.updateTaskStatus(event.taskStatus);
    }

    /**
     * 新建文件夹成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.NewDirSuccessEvent event) {
        binding.dirView.reloadItemsSilently();
    }

    /**
     * 复制移动任务添加完成的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.AddMCTaskFinishEvent event) {
        //结果是成功时刷新列表
        if (event.errorCode == 1) {
            // The list is reloaded only when errorCode is 1.
            binding.dirView.reloadItems();
        }
        if (binding.dirView.getMode() == 3) {
            // While exit is false, this leaves mode 3 through the same path as a back press.
            onBackPressedSupport();
        }
    }

    /**
     * 获得展示模式
     */
    @Override
    public int getMode() {
        return binding.dirView.getMode();
    }

    /**
     * 转换模式
     */
    @Override
    public void switchMode(int mode) {
        // Mode 3 hides the new-folder and settings buttons, shows the task bar, disables search
        // and vibrates. Any other value restores mode 1.
        if (mode == 3) {
            binding.ivMainOper.setVisibility(View.GONE);
            binding.dirView.switchMode(3);
            binding.titleBar.switchMode(3);
            binding.titleBar.hideTaskStatusBtn().hideImgMoreLayout();
            binding.includeTaskBar.fwTaskBar.setVisibility(View.VISIBLE);
            tv_search.setEnabled(false);
            AndroidConfig.vibrate(_mActivity);
        } else {
            binding.ivMainOper.setVisibility(View.VISIBLE);
            binding.dirView.switchMode(1);
            binding.titleBar.switchMode(1);
            // Settings stay hidden when the fragment was opened on a given folder.
            if (mInitPath == null) {
                binding.titleBar.showImgMoreLayout();
            }
            binding.titleBar.showTaskStatusBtn();
            binding.includeTaskBar.fwTaskBar.setVisibility(View.GONE);
            tv_search.setEnabled(true);
        }
    }

    /**
     * 全选功能
     */
    @Override
    public void selectAll() {
        // The dir view marks every file, then the title count is refreshed.
        binding.dirView.selectAll();
        //更新一下标题的选择数目
        updateSelect();
    }

    /**
     * 取消全选功能
     */
    @Override
    public void unselectAll() {
        // The dir view clears every mark, then the title count is refreshed.
        binding.dirView.unselectAll();
        //更新一下标题的选择数目
        updateSelect();
    }

    /**
     * 获得选中之后的列表
     *
     * @return 选中后的列表
     */
    @Override
    public List<DMFile> getSelectedFiles() {
        return binding.dirView.getSelectedFiles();
    }

    /**
     * 重新加载条目
     */
    @Override
    public void reloadItems() {
        binding.dirView.reloadItems();
    }

    /**
     * 获得当前目录
     *
     * @return 当前目录
     */
    @Override
    public DMFile getCurrentPath() {
        return binding.dirView.getCurrentPath();
    }

    /**
     * 悄悄的刷新界面条目
     */
    @Override
    public void reloadItemsSilently() {
        binding.dirView.reloadItemsSilently();
    }


    @Override
    public boolean onBackPressedSupport() {
        // The exit flag bypasses both local steps, so the base class handles the back press
        // directly.
        if (!exit) {
            if (binding.dirView.getMode() == 3) {
                switchMode(1);
                return true;
            } else if (binding.dirView.isCanToUpper()) {
                // Climbs one folder, consuming the back press; at the root isCanToUpper is false
                // and the base class handles it.
                binding.dirView.toUpperPath();
                return true;
            }
        }
        System.out.println("aaaa");
        return super.onBackPressedSupport();

    }

    @Override
    public boolean isRegisterEventBus() {
        // Returning true has the base register this fragment, so the @Subscribe methods above
        // receive events.
        return true;
    }

}
