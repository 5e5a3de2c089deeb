/*
 * Lets the user browse folders and pick a destination for a copy, move, upload or backup. The
 * factories store a start path or a file list plus the task type. onViewCreated sets the title,
 * follows the explorer's state changes to keep mCurPath and the navigation text up to date, and
 * wires the buttons. For upload and backup, confirming returns the chosen path as a fragment
 * result. For copy and move, each file is checked against the target and a CopyMoveTask is
 * submitted through MvCpManager. Once the task is accepted, getFileTaskList queries the native
 * task list off the main thread, then mHandler closes the page with RESULT_OK after 500 ms.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.CloudFileTaskInfo;
import com.zenribex.dmcsdk.model.CloudTransferFileTask;
import com.zenribex.dmcsdk.model.CopyMoveTask;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.model.NativeResult;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.bean.PassingFileList;
import com.elnolix.cloudlibrary.databinding.FragmentPathSelectBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.mvcp.MvCpManager;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.task.NewDirTask;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.service.BackGroundTaskService;
import com.elnolix.cloudlibrary.ui.widget.PathSelectExploreView;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PathSelectFragment extends BaseSupportFragment {

    /**
     * TYPE_UPLOAD and TYPE_BACKUP only return a path; TYPE_COPY and TYPE_MOVE submit a task built
     * from files.
     */
    public final static int TYPE_COPY = 0;
    public final static int TYPE_MOVE = 1;
    public final static int TYPE_UPLOAD = 2;
    public final static int TYPE_BACKUP = 3;

    private FragmentPathSelectBinding binding;
    /**
     * The folder the explorer currently shows. It is replaced on every onDirStateChange and used
     * as the confirm target. setPathResult may rewrite its path for backup.
     */
    private DMFile mCurPath;

    private int mTaskType;

    /**
     * This is null unless a "FILES" argument was given. doCopyMoveTask loops over it, so copy and
     * move must be opened through a factory that passes files.
     */
    private List<DMFile> files;
    private boolean out;
    /**
     * Written by getDisplayPath from either the display form or the raw path.
     */
    private String desPath;

    /**
     * This factory puts no "FILES" and no "OUT", so files stays null and out reads as false.
     */
    public static PathSelectFragment newInstance(DMFile path, int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PATH", path);
        bundle.putInt("TYPE", type);
        PathSelectFragment fragment = new PathSelectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PathSelectFragment newInstance(int type, PassingFileList files) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("FILES", files);
        bundle.putInt("TYPE", type);
        bundle.putBoolean("OUT",false);
        PathSelectFragment fragment = new PathSelectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * out only changes the title, and only when the type is TYPE_MOVE.
     */
    public static PathSelectFragment newInstance(int type, boolean out, PassingFileList files) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("FILES", files);
        bundle.putInt("TYPE", type);
        bundle.putBoolean("OUT",out);
        PathSelectFragment fragment = new PathSelectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentPathSelectBinding.inflate(getLayoutInflater(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing "FILES" argument leaves files unset; the start path may also be null when a
        // file-list factory was used.
        PassingFileList filelist = (PassingFileList) getArguments().getSerializable("FILES");
        if (filelist != null) {
            files = filelist.getFiles();
        }
        out = getArguments().getBoolean("OUT");
        mCurPath = (DMFile) getArguments().getSerializable("PATH");

        mTaskType = getArguments().getInt("TYPE");
        binding.titleBar.setBackListener(v-> onBackPressedSupport());        
        if (mTaskType == TYPE_MOVE) {
            binding.titleBar.setBaseTitle(R.string.DL_File_Move);
            if (out) {
                binding.titleBar.setTitle(R.string.DL_File_Out_To_Hidenspace);
            }
        } else if (mTaskType == TYPE_COPY) {
            binding.titleBar.setBaseTitle(R.string.DL_File_Copy);
        } else if (mTaskType == TYPE_UPLOAD) {
            binding.titleBar.setBaseTitle(R.string.DL_Upload_Target_Path_Title);
        }else if(mTaskType == TYPE_BACKUP){
            binding.titleBar.setBaseTitle(R.string.DL_Backup_Path_Select);
        }

        binding.dirView.setTaskType(mTaskType);

        binding.dirView.addDirViewStateChangeListener(new PathSelectExploreView.DirViewStateChangeListener() {

            @Override
            public void begin() {

            }

            @Override
            public void onDirStateChange(int type, DMFile file, List<DMFile> items) {
                // An empty path means the volume list is shown. No target can be chosen there, so
                // the bottom bar is hidden.
                mCurPath = file;
                if (file.getPath().equals("")) {
                    binding.rlBottomBar.setVisibility(View.GONE);
                    binding.tvNavigate.setText(R.string.DL_Device_Volume_List);
                } else {
                    // The else branch runs only when all four checks fail: the path does not
                    // contain the my-space root, the type is E_DISK_CATEGORY, the path is exactly
                    // "/", and the name equals the public-home string. For that public disk root
                    // the bar is hidden; for every other folder the display path is shown.
                    if (file.getPath().contains(FileOperationHelper.getInstance().getMySpaceRootPath())
                            || file.getType() != DMFileCategoryType.E_DISK_CATEGORY || !file.getPath().equals("/")
                            || !file.getName().equals(_mActivity.getString(R.string.DL_Home_Public))) {
                        getDisplayPath(file.mPath);
                        binding.tvNavigate.setVisibility(View.VISIBLE);
                        binding.rlBottomBar.setVisibility(View.VISIBLE);
                    } else {
                        binding.rlBottomBar.setVisibility(View.GONE);
                        binding.tvNavigate.setText(getText(R.string.DL_Device_Volume_List) +"/"+ _mActivity.getString(R.string.DL_Home_Public));
                    }
                }
                // Confirm is disabled only for backup at the my-space root itself. A subfolder
                // such as root + "/photos" leaves it enabled.
                binding.btnSelectComfirm.setEnabled(!(mTaskType == TYPE_BACKUP && mCurPath.getPath().equals(FileOperationHelper.getInstance().getMySpaceRootPath())));
            }

            @Override
            public void onItemClick(int type, DMFile file, RecyclerView.ViewHolder holder) {
                // Tapping any item navigates into it; items are never selected here.
                binding.dirView.gotoSubPage(file);
            }

            @Override
            public void onItemLongClick(int type, DMFile file, RecyclerView.ViewHolder holder) {

            }

            @Override
            public void end() {


            }
        });
        binding.btnSelectComfirm.setOnClickListener(btnView -> {
            if(mTaskType == TYPE_UPLOAD || mTaskType == TYPE_BACKUP){
                setPathResult();
            }else{
                doCopyMoveTask();
            }
        });
        // A folder is created inside the explorer's current path; on ret 0 the explorer opens the
        // new folder.
        binding.btnCreateDir.setOnClickListener(v -> {
            System.out.println("copy = CurrentPath= " + binding.dirView.getCurrentPath());
            new NewDirTask(_mActivity, binding.dirView.getCurrentPath()).execute((ret, doc) -> {
                if (ret == 0) {
                    binding.dirView.gotoSubPage(doc);
                }
            });
        });
        // Backup loads the folder items at once, while the other types start from the two-entrance
        // screen.
        if(mTaskType == TYPE_BACKUP){
            binding.dirView.reloadItems();
        }else {
            binding.dirView.showTwoEntrance();
        }
    }

    private void getDisplayPath(String path) {
        String displayPath = FileOperationHelper.getInstance().getDisplayPath(_mActivity, path);
        // If no display form exists, the raw path is used. Backup shows it without the volume-list
        // prefix.
        desPath = (TextUtils.isEmpty(displayPath) ? path : displayPath);
        if(mTaskType == TYPE_BACKUP){
            binding.tvNavigate.setText(desPath);
        }else{
            binding.tvNavigate.setText(getString(R.string.DL_Device_Volume_List) +"/"+desPath);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back moves up one folder while possible and leaves the page only at the top. It always
        // reports the event as handled.
        if (binding.dirView.isCanToUpper()) {
            binding.dirView.toUpperPath();
            return true;
        }
        _mActivity.onBackPressedSupport();
        return true;
    }


    private void setPathResult() {
        Bundle bundle = new Bundle();
        // For backup, the my-space root plus "/" is removed from the path. With root "/R" and
        // current "/R/docs/a", the result is "docs/a". This changes the shared mCurPath object in
        // place before it is returned.
        if(mTaskType == TYPE_BACKUP && !mCurPath.getPath().equals(FileOperationHelper.getInstance().getMySpaceRootPath())){
            String curPath = mCurPath.getPath().replace(FileOperationHelper.getInstance().getMySpaceRootPath() + "/", "");
            mCurPath.setPath(curPath);
        }
        bundle.putSerializable("PATH", mCurPath);
        setFragmentResult(RESULT_OK, bundle);
        _mActivity.onBackPressedSupport();
    }

    /**
     * Every item is checked before anything is submitted; the first conflict shows a toast and
     * aborts the whole batch.
     */
    private void doCopyMoveTask() {
        List<CloudTransferFileTask> list = new ArrayList<>();
        for (DMFile item : files) {
            String parentPath = item.getParent();
            // Item "/a/b" and target "/a/b" share the parent "/a" and have equal paths, so the
            // target is the item itself and is rejected. A sibling target such as "/a/c" passes.
            if (parentPath.equals(mCurPath.getParent())) {//在同一根目录下，必须不同名
                if (mCurPath.mPath.equals(item.mPath)) {
                    String errorText = mTaskType == TYPE_MOVE ? String.format(getString(R.string.DL_Move_Des_Path_Error), item.mName) :
                            String.format(getString(R.string.DL_Copy_Des_Path_Error), item.mName);
                    ToastUtil.showErrorToast(_mActivity, errorText);
                    return;
                }
            } else {//根目录不同
                // Item "/a/f" has parent "/a", so the target "/a" is rejected because the item is
                // already there.
                if (parentPath.equals(mCurPath.getPath())) {
                    ToastUtil.showErrorToast(_mActivity, R.string.DM_Remind_CutTo_Error);
                    return;
                }
                // This rejects the item itself or a target inside it; "/a/bc" is not inside "/a/b".
                if (Kits.File.isInFolder(mCurPath.mPath, item.mPath)) {
                    String errorText = mTaskType == TYPE_MOVE ? String.format(getString(R.string.DL_Move_Des_Path_Error), item.mName) :
                            String.format(getString(R.string.DL_Copy_Des_Path_Error), item.mName);
                    ToastUtil.showErrorToast(_mActivity, errorText);
                    return;
                }
            }
            // Each item becomes one transfer entry with the flag 1 for a directory and 0 for a
            // file.
            list.add(new CloudTransferFileTask(item.mPath, item.isDir ? 1 : 0));
        }
        System.out.println("copy = list.size= " + list.size());
        System.out.println("copy = toArray= " + Arrays.toString(list.toArray(new CloudTransferFileTask[list.size()])));
        // Loading is shown and confirm stays disabled until the manager callback runs, so the task
        // is not submitted twice.
        showLoading();
        binding.btnSelectComfirm.setEnabled(false);
        // Requires files to be non-empty. A single item uses its own name; for example, three
        // items use the formatted title built from the first name and the count "3".
        String taskName = files.get(0).mName;
        if (files.size() > 1) {
            taskName = String.format(getString(R.string.DL_Tasks_Real_Title), files.get(0).mName, "" + files.size());
        }
        // A target of "/" is replaced by the my-space root. Move and copy pass different operation
        // codes.
        MvCpManager
                .getManager()
                .addTask(new CopyMoveTask(
                                taskName,
                                mCurPath.mPath.equals("/") ? FileOperationHelper.getInstance().getMySpaceRootPath() : mCurPath.mPath,
                                (mTaskType == TYPE_MOVE ? 4 : 3),
                                2, list.toArray(new CloudTransferFileTask[0])),
                        obj -> {
                            binding.btnSelectComfirm.setEnabled(true);
                            // The callback may deliver a NativeResult, where ret > 0 means
                            // accepted, or a BaseResponse, where errorCode 0 means accepted. On
                            // rejection the result code is RESULT_CANCELED and the error is posted before
                            // closing.
                            if (obj instanceof NativeResult) {
                                // A NativeResult with ret greater than 0 is accepted and moves on
                                // to the task-list query.
                                NativeResult result = (NativeResult) obj;
                                if (result.getRet() > 0) {
                                    getFileTaskList();
                                } else {
                                    dismissLoading();
                                    setFragmentResult(RESULT_CANCELED,new Bundle());
                                    EventBus.getDefault().post(new CloudEvent.AddMCTaskFinishEvent(result.getError()));

                                    _mActivity.onBackPressedSupport();
                                }
                            }
                            if (obj instanceof BaseResponse) {
                                BaseResponse response = (BaseResponse) obj;
                                if (response.getErrorCode() == 0) {
                                    // An accepted BaseResponse also restarts the background
                                    // move/copy polling before the task list is queried.
                                    BackGroundTaskService.reStartQueryMvCp();
                                    getFileTaskList();
                                } else {
                                    dismissLoading();
                                    setFragmentResult(RESULT_CANCELED,new Bundle());
                                    EventBus.getDefault().post(new CloudEvent.AddMCTaskFinishEvent(response.getErrorCode()));
                                    _mActivity.onBackPressedSupport();
                                }
                            }
                        });
    }


    /**
     * Runs after the task list query ends. It closes with RESULT_OK and posts the finish and task
     * count events.
     */
    Handler mHandler = new Handler(message -> {
        // Whether the task-list query succeeded or failed, the page closes with RESULT_OK and the
        // finish and count events are posted.
        dismissLoading();
        setFragmentResult(RESULT_OK,new Bundle());
        EventBus.getDefault().post(new CloudEvent.AddMCTaskFinishEvent(1));
        EventBus.getDefault().post(new CloudEvent.TaskCountChangeEvent(-1, 3));
        _mActivity.onBackPressedSupport();
        return true;
    });
    public void getFileTaskList(){

        // The native list is read on the io scheduler. Only entries with status 0 or 1 are turned
        // into transfer tasks, and each keeps its task id.
        Observable
                .create((ObservableOnSubscribe<List<CloudTransferFileTask>>)
                        emitter -> {
                            CloudFileTaskInfo[] cloudFileTaskInfos = DMNativeAPIs.getInstance()
                                    .nativeGetCloudTaskList(DMCSDK.getInstance().getCloudUserInfo().userInfo.getPhone(),
                                            DMCSDK.getInstance().getConnectingDevice().getUuid(), 4, 0,0);
                            List<CloudTransferFileTask> cloudTaskList = new ArrayList<>();
                            // A null array from the native call yields an empty list rather than
                            // an error.
                            if (cloudFileTaskInfos != null) {
                                for (CloudFileTaskInfo info : cloudFileTaskInfos) {
                                    if (info.getStatus() == 0) {
                                        CloudTransferFileTask child = new CloudTransferFileTask(info.getSrc_path(),info.getType(),info.getStatus(),info.getSrcBucketID());
                                        child.setTaskID(info.getTaskId());
                                        cloudTaskList.add(child);
                                    }else if (info.getStatus() == 1) {
                                        CloudTransferFileTask child = new CloudTransferFileTask(info.getSrc_path(),info.getType(),info.getStatus(),info.getSrcBucketID());
                                        child.setTaskID(info.getTaskId());
                                        cloudTaskList.add(child);
                                    }
                                }
                            }
                            emitter.onNext(cloudTaskList);
                            emitter.onComplete();
                        })
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CloudTransferFileTask>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<CloudTransferFileTask> tasks) {
                        // The 500 ms delayed message, not the list contents, triggers closing the
                        // page through mHandler.
                        mHandler.sendEmptyMessageDelayed(0,500);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed query takes the same delayed close path, so the page still
                        // closes after an accepted task.
                        mHandler.sendEmptyMessageDelayed(0,500);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
