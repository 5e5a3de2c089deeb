/*
 * Lets the user browse folders and choose one as the target for copying or moving the files passed
 * in the arguments. Each navigation step updates mCurPath and shows a display path that is
 * resolved on an io thread. On confirm, each source file is checked against the destination, one
 * transfer entry is built per file, and a single CopyMoveTask is submitted through MvCpManager. A
 * successful submit fetches the cloud task list and then closes through mHandler after a delay; a
 * failed submit closes at once with a canceled result. Back moves up one folder level until the
 * top, then closes.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.CloudFileTaskInfo;
import com.zenribex.dmcsdk.model.CloudTransferFileTask;
import com.zenribex.dmcsdk.model.CopyMoveTask;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.NativeResult;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.bean.PassingFileList;
import com.elnolix.cloudlibrary.databinding.FragmentCopyToEncryptionBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.mvcp.MvCpManager;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.task.NewDirTask;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.service.BackGroundTaskService;
import com.elnolix.cloudlibrary.ui.widget.CopyPathEncryptionExploreView;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks a destination folder for copying or moving the passed files. It validates the destination,
 * submits one copy/move task, and closes once the task list fetch has finished or failed.
 */
public class CopyToEncryptionFragment extends BaseSupportFragment {

    private FragmentCopyToEncryptionBinding binding;
    /**
     * The files to copy or move, from the PassingFileList argument; the task title is taken from
     * the first entry.
     */
    private List<DMFile> files;
    /**
     * True for move, false for copy; it chooses the title, the error texts and the task operation
     * code (4 for move, 3 for copy).
     */
    private boolean move;

    private DMFile mCurPath;//当前复制的路径
    private String srcPath;//原始路径
    private String desPath;//目的路径
    private String  mRootName;
    private String source;

    private String[] mFolderArray;

    //完成操作，关闭页面
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {

            // Reports success: RESULT_OK to the caller, a finish event with code 1 and a task
            // count change of -1, then pops this fragment.
            WaitDialog.dismiss();
            setFragmentResult(RESULT_OK, new Bundle());
            EventBus.getDefault().post(new CloudEvent.AddMCTaskFinishEvent(1));
            EventBus.getDefault().post(new CloudEvent.TaskCountChangeEvent(-1, 3));
            _mActivity.onBackPressedSupport();
            return true;
        }
    });


    /**
     * Stores the file list as a serializable under "FILES" and the flag under "MOVE";
     * onViewCreated reads them back with the same keys.
     */
    public static CopyToEncryptionFragment newInstance(boolean move, PassingFileList passingFileList) {
        Bundle args = new Bundle();
        args.putSerializable("FILES", passingFileList);
        args.putBoolean("MOVE", move);
        CopyToEncryptionFragment fragment = new CopyToEncryptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentCopyToEncryptionBinding.inflate(getLayoutInflater(),container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Depends on the fragment having been built through newInstance, since getArguments
        // returns null when no arguments were set.
        PassingFileList passingFileList = (PassingFileList) getArguments().getSerializable("FILES");
        files = passingFileList.getFiles();
        source = passingFileList.getSource();
        move = getArguments().getBoolean("MOVE");

        // The back arrow moves up through onBackPressedSupport, while the Cancel text button
        // closes the page directly from any depth.
        binding.titleBar.setBackListener(view1 -> onBackPressedSupport())
                .setMoreListener(view1 -> _mActivity.onBackPressedSupport())
                .showTxtMoreLayout()
                .getTxtMoreLayout()
                .setText(R.string.DL_Set_Button_Cancel);

        if (move) {
            binding.titleBar.setBaseTitle(R.string.DL_File_Move);
        } else {
            binding.titleBar.setBaseTitle(R.string.DL_File_Copy);
        }

        binding.dirView.isMove(move);

        // The listener drives the loading indicator and tracks the current folder; mCurPath is
        // first set in onDirStateChange, which also makes the bottom bar with the confirm button
        // visible.
        binding.dirView.addDirViewStateChangeListener(new CopyPathEncryptionExploreView.DirViewStateChangeListener() {
            @Override
            public void begin() {
                showLoading();
            }

            @Override
            public void end() {
                dismissLoading();
            }

            @Override
            public void onItemClick(int pos, DMFile f, RecyclerView.ViewHolder holder) {
                binding.dirView.gotoSubPage(f);
            }

            @Override
            public void onDirStateChange(int rootState, DMFile currentPath, List<DMFile> files) {
                mCurPath = currentPath;
                binding.rlCopyToBottomBar.setVisibility(View.VISIBLE);
                // The display path is resolved off the main thread, so tvNavigate changes only
                // after this callback has returned.
                getDisplayPath(mCurPath.mPath);
            }

            @Override
            public void onItemLongClick(int pos, DMFile f, RecyclerView.ViewHolder holder) {

            }

        });
        binding.btnSelectComfirm.setOnClickListener(v -> {
            onCopyClick();
        });

        binding.btnCreateDir.setOnClickListener(v -> {
            onCreateDir();
        });

        // Called after the listener is attached, so state changes from the first listing reach it.
        binding.dirView.reloadItems();
    }

    private void getDisplayPath(String mPath) {
        // Resolves the shown path with FileOperationHelper on an io thread. An empty result falls
        // back to the raw path, and an error shows the raw path without updating desPath.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            emitter.onNext(FileOperationHelper.getInstance().getDisplayPath(_mActivity, mPath));
            emitter.onComplete();
        }).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
            }

            @Override
            public void onNext(String o) {
                desPath = TextUtils.isEmpty(o) ? mPath : o;
                binding.tvNavigate.setText(desPath);

            }

            @Override
            public void onError(Throwable e) {
                binding.tvNavigate.setText(mPath);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        // Moves one folder up while the view reports a parent is available; both branches return
        // true, so this fragment always consumes the back event.
        if (binding.dirView.isCanToUpper()) {
            binding.dirView.toUpperPath();
            return true;
        } else {
            _mActivity.onBackPressedSupport();
            return true;
        }
    }

    /**
     * Checks every file before anything is submitted; the first failing file shows a toast and
     * aborts the whole operation, so no partial task is created.
     */
    private void onCopyClick() {
        List<CloudTransferFileTask> task_list = new ArrayList<>();

        for (DMFile file : files) {
            String file_parent = file.getParent();
            // When the file and the destination share a parent, only a destination equal to the
            // file itself is rejected. For example, "/a/b" into "/a/b" fails, while "/a/b" into
            // sibling "/a/c" passes.
            if (file_parent.equals(mCurPath.getParent())) {
                if (mCurPath.mPath.equals(file.mPath)) {
                    String str;
                    if (move) {
                        str = String.format(getString(R.string.DL_Move_Des_Path_Error), file.mName);
                    } else {
                        str = String.format(getString(R.string.DL_Copy_Des_Path_Error), file.mName);
                    }
                    ToastUtil.showErrorToast(_mActivity, str);
                    return;
                }
            } else {
                // Rejects a file already directly inside the destination. For example, file
                // "/a/b.txt" with parent "/a" and destination "/a" is rejected.
                if (file_parent.equals(mCurPath.getPath())) {
                    ToastUtil.showErrorToast(_mActivity, R.string.DM_Remind_CutTo_Error);
                    return;
                }
                // Also rejects the pair when Kits.File.isInFolder reports a folder relation
                // between the destination and the file, using the same copy or move error text as
                // above.
                if (Kits.File.isInFolder(mCurPath.mPath, file.mPath)) {
                    String str;
                    if (move) {
                        str = String.format(getString(R.string.DL_Move_Des_Path_Error), file.mName);
                    } else {
                        str = String.format(getString(R.string.DL_Copy_Des_Path_Error), file.mName);
                    }
                    ToastUtil.showErrorToast(_mActivity, str);
                    return;
                }
            }
            // Each accepted file becomes one entry, with type 1 for a folder and 0 for a file.
            task_list.add(new CloudTransferFileTask(file.mPath, file.isDir ? 1 : 0));
        }

        System.out.println("copy = list.size= " + task_list.size());
        System.out.println("copy = toArray= " + Arrays.toString(task_list.toArray(new CloudTransferFileTask[task_list.size()])));

        // The wait dialog and the disabled confirm button block a second tap from submitting a
        // duplicate task; confirm is enabled again when the callback arrives.
        WaitDialog.show(_mActivity, R.string.DL_Remind_Waiting);
        binding.btnSelectComfirm.setEnabled(false);

        // The title is the first file's name alone, or with several files the formatted title
        // built from the first name and the count; for example, three files starting with "x.jpg"
        // pass "x.jpg" and "3".
        String CMTitle = files.get(0).mName;
        if (files.size() > 1) {
            CMTitle = String.format(getString(R.string.DL_Tasks_Real_Title), files.get(0).mName, "" + files.size());
        }
        System.out.println("copyMove title= " + CMTitle);

        // A destination of "/" is replaced by FileOperationHelper's my-space root path, and other
        // paths pass through unchanged; the op code is 4 for move and 3 for copy.
        MvCpManager.getManager().addTask(new CopyMoveTask(CMTitle,
                (mCurPath.mPath.equals("/")) ? FileOperationHelper.getInstance().getMySpaceRootPath() : mCurPath.mPath, move ? 4: 3, 2,
                task_list.toArray(new CloudTransferFileTask[0])), value -> {
            binding.btnSelectComfirm.setEnabled(true);
            // The callback value can be a NativeResult or a BaseResponse: a NativeResult counts as
            // success when getRet is above 0, a BaseResponse when its error code is 0.
            if (value instanceof NativeResult) {
                NativeResult result = (NativeResult) value;
                if (result.getRet() > 0) {
                    getFileTaskList();
                } else {
                    WaitDialog.dismiss();
                    setFragmentResult(RESULT_CANCELED, new Bundle());
                    // On failure the page closes at once with RESULT_CANCELED, and the native
                    // error code travels in the finish event.
                    EventBus.getDefault().post(new CloudEvent.AddMCTaskFinishEvent(result.getError()));
                    _mActivity.onBackPressedSupport();
                }
            }
            if (value instanceof BaseResponse) {
                BaseResponse response = (BaseResponse) value;
                if (response.getErrorCode() == 0) {
                    // Only the BaseResponse path restarts the background move/copy polling before
                    // fetching the task list.
                    BackGroundTaskService.reStartQueryMvCp();
                    getFileTaskList();
                } else {
                    WaitDialog.dismiss();
                    setFragmentResult(RESULT_CANCELED, new Bundle());
                    EventBus.getDefault().post(new CloudEvent.AddMCTaskFinishEvent(response.getErrorCode()));
                    _mActivity.onBackPressedSupport();

                }
            }
        });


    }

    /**
     * Creates a folder under the view's current path; on result 0 the view opens the new folder,
     * so it becomes the destination.
     */
    private void onCreateDir() {
        System.out.println("copy = CurrentPath= " + binding.dirView.getCurrentPath());
        new NewDirTask(_mActivity, binding.dirView.getCurrentPath()).execute((ret, file) -> {
            if (ret == 0) {
                binding.dirView.gotoSubPage(file);
            }
        });
    }

    /**
     * 重新获取任务数据
     */
    public void getFileTaskList() {
        Observable.create((ObservableOnSubscribe<List<CloudTransferFileTask>>) emitter -> {
            // Runs on an io thread and asks for the task list of the signed-in user's phone and
            // the connected device's uuid, passing 4, 0 and 0 as the remaining arguments.
            CloudFileTaskInfo[] cloudTransTask = DMNativeAPIs.getInstance().nativeGetCloudTaskList(DMCSDK.getInstance().getCloudUserInfo().userInfo.getPhone(),
                    DMCSDK.getInstance().getConnectingDevice().getUuid(), 4,
                    0, 0);
            List<CloudTransferFileTask> mTransTaskList = new ArrayList<>();
            // A null array yields an empty list. Only tasks with status 0 or 1 are kept, each
            // copying source path, type, status, bucket id and task id; any other status is
            // dropped.
            if (cloudTransTask != null) {
                for (CloudFileTaskInfo transTaskInfo : cloudTransTask) {
                    if (transTaskInfo.getStatus() == 0) {
                        CloudTransferFileTask task = new CloudTransferFileTask(transTaskInfo.getSrc_path(), transTaskInfo.getType(),
                                transTaskInfo.getStatus(), transTaskInfo.getSrcBucketID());
                        task.setTaskID(transTaskInfo.getTaskId());
                        mTransTaskList.add(task);
                    } else if (transTaskInfo.getStatus() == 1) {
                        CloudTransferFileTask task = new CloudTransferFileTask(transTaskInfo.getSrc_path(), transTaskInfo.getType(),
                                transTaskInfo.getStatus(), transTaskInfo.getSrcBucketID());
                        task.setTaskID(transTaskInfo.getTaskId());
                        mTransTaskList.add(task);
                    }
                }
            }

            // The list is emitted, but the subscriber only uses its arrival as the signal to
            // close.
            emitter.onNext(mTransTaskList);
            emitter.onComplete();
        }).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<CloudTransferFileTask>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
            }

            @Override
            public void onNext(List<CloudTransferFileTask> o) {
                // Closes the page after 500 ms through mHandler. If the fetch errors, onError
                // schedules the same close, since the task was already submitted.
                mHandler.sendEmptyMessageDelayed(0, 500);
            }

            @Override
            public void onError(Throwable e) {
                mHandler.sendEmptyMessageDelayed(0, 500);
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
