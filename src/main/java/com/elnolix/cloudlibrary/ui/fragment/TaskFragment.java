/*
 * Shows the user's upload and download tasks in a RecyclerView with two sticky sections, and lets
 * the user pause, start, open, inspect and delete them. getUploadData queries both task lists off
 * the main thread; onGetUploadDataFinish hands them to the adapter and builds two id-to-task maps
 * through initCurrentDataMap. Each later TransferTaskEvent re-queries both lists, copies the new
 * values onto the cached task objects, and turns each change into a TaskEvent that becomes a
 * targeted adapter notification. Deletion starts from the edit-mode selection, the clear-section
 * dialog or doOperation, and always goes through startDelete, which keeps the adapter, the maps
 * and TransferTaskManager in step before onDeleteFinish resets the screen.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.CloudFileTaskInfo;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBackPressedListener;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.bean.ErrorTaskList;
import com.elnolix.cloudlibrary.bean.TransferTaskSticky;
import com.elnolix.cloudlibrary.databinding.FragmentTaskBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.upload.FileTransferService;
import com.elnolix.cloudlibrary.filemanager.upload.TransferManager;
import com.elnolix.cloudlibrary.filemanager.upload.TransferTaskManager;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.transfer.TransferTaskInfo;
import com.elnolix.cloudlibrary.ui.adapter.TaskAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.TaskItemBottomMarginDecoration;
import com.elnolix.cloudlibrary.ui.widget.stickheader.StickyHeaderLayoutManager;
import com.elnolix.cloudlibrary.util.AndroidConfig;
import com.elnolix.cloudlibrary.util.CloudSpUtil;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

/**
 * Section 0 of the adapter is normally the non-completed list and section 1 the completed one.
 * After a section is deleted, the remaining section shifts to index 0. Adapter state 1 is normal
 * browsing and state 3 is edit mode, as isEdit and the click handlers test.
 */
public class TaskFragment extends BaseSupportFragment {
    private static final String TAG = TaskFragment.class.getName();
    /**
     * Set in setContentView and used by every view access below, so the methods that touch views
     * need the view to exist.
     */
    private FragmentTaskBinding binding;

    /**
     * Operation codes for doOperation, each matched against tasks in section 0: 0 deletes tasks
     * with status 0 or 1, 1 retries, and 2 deletes tasks with status 4.
     */
    public static final int TASK_RUNNING_CLEAR = 0;
    public static final int TASK_FAILED_RETRY = 1;
    public static final int TASK_FAILED_CLEAR = 2;

    private TaskAdapter mTaskAdapter;

    /**
     * clickAlltaskAction is set after a start-all or pause-all response; the next transfer event
     * then emits UPDATE_ACTION_BAR, which clears it. showDownloadTip mirrors the TASK_TIP_DOWNLOAD
     * preference, which defaults to true and becomes false once the tip is closed.
     */
    private boolean clickAlltaskAction, showDownloadTip;

    /**
     * Maps each id to the same TransferTaskInfo instance held in the adapter's section-0 list, so
     * in-place updates in onReceiveEvent show up on the next rebind. It stays null until the first
     * non-empty load.
     */
    private Map<Integer, TransferTaskInfo> currentActionDataMapById;

    /**
     * The completed-side counterpart of the action map; ids move into it from the action map when
     * onReceiveEvent sees a task finish.
     */
    private Map<Integer, TransferTaskInfo> currentFinishedDataMapById;

    /**
     * The argument bundle is empty; the fragment reads all of its state from preferences and
     * TransferTaskManager.
     */
    public static TaskFragment newInstance() {
        Bundle args = new Bundle();
        TaskFragment fragment = new TaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflates without attaching, because the container receives the returned root view.
        binding = FragmentTaskBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The item animator is removed, so the frequent per-row change notifications for progress
        // redraw in place instead of running change animations.
        binding.recyclerView.setLayoutManager(new StickyHeaderLayoutManager());
        binding.recyclerView.setVerticalScrollBarEnabled(true);
        binding.recyclerView.setItemAnimator(null);
        binding.emptyTextView.setText(R.string.DL_Upload_Download_Progress_Here);
        binding.includeFuncTip.tvTipMessage.setText(R.string.DL_Upload_Download_Progress_Here_Two);
        // This cached flag decides the tip's visibility after each transfer event.
        showDownloadTip = CloudSpUtil.getInstance().getBoolean(requireContext(), "DEFAULT", "TASK_TIP_DOWNLOAD", true);

        // The adapter must exist before getUploadData, because its callback writes into
        // mTaskAdapter.
        binding.btnTaskDelete.setOnClickListener(v -> clickDeleteTask());
        initUploadAdapter();
        getUploadData();
    }

    /**
     * Creates the adapter and wires its row and header callbacks to transfer requests, file
     * opening, the error detail screen, edit mode and deletion. It also wires the tip close button
     * and the item spacing.
     */
    private void initUploadAdapter() {
        mTaskAdapter = new TaskAdapter(_mActivity);
        mTaskAdapter.setOnSetTaskStatusListener(new TaskAdapter.OnSetTaskStatusListener() {
            @Override
            public void onSetTaskStatus(int selection, int position, TransferTaskInfo task) {
                // TransferManager takes a list of ids, so the single task is wrapped.
                List<Integer> task_ids = new ArrayList<>();
                task_ids.add(task.getId());
                // Statuses 0 and 1 both send a pause request. Any other status goes to the start
                // path below, which may first ask for confirmation off Wi-Fi.
                if (task.getStatus() == 0) {
                    //暂停任务
                    TransferManager.pauseTask(task_ids).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<BaseResponse>() {
                        @Override
                        public void onSubscribe(Subscription t) {
                            t.request(Long.MAX_VALUE);
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            // After a successful pause the transfer service is started again, so
                            // its state reflects the change.
                            FileTransferService.startService();
                        }

                        @Override
                        public void onError(Throwable t) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                } else if (task.getStatus() == 1) {
                    //暂停任务
                    TransferManager.pauseTask(task_ids).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<BaseResponse>() {
                        @Override
                        public void onSubscribe(Subscription t) {
                            t.request(Long.MAX_VALUE);
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            FileTransferService.startService();
                        }

                        @Override
                        public void onError(Throwable t) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                } else {
                    // The Wi-Fi-only preference defaults to true. With it on, a connected,
                    // available network whose type name is not "WIFI" opens a confirmation dialog
                    // instead of starting at once.
                    boolean isWifionly = CloudSpUtil.getInstance().getBoolean(requireContext(), "DEFAULT", "TRANSFER_WIFI_ONLY", true);
                    if (isWifionly) {
                        NetworkInfo activeNetworkInfo = ((ConnectivityManager) _mActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                        //已连接网络但不是WIFI时先提示
                        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()
                                && NetworkInfo.State.CONNECTED == activeNetworkInfo.getState()
                                && !activeNetworkInfo.getTypeName().equals("WIFI")) {
                            // The dialog cannot be cancelled, so only its two buttons close it.
                            // The confirm label reads upload for transfer type 1 and download
                            // otherwise.
                            CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
                                @Override
                                public void onBind(CustomDialog dialog, View view) {
                                    ((TextView) view.findViewById(R.id.tv_warn_tip)).setText(R.string.DM_Remind_Add_Task_UnWifi);
                                    view.findViewById(R.id.tv_btn_cancel).setOnClickListener(v -> dialog.dismiss());
                                    ((TextView) view.findViewById(R.id.tv_btn_comfirm)).setText(task.getTransferType() == 1 ? getString(R.string.DL_Upload_Now) : getString(R.string.DL_Download_Now));
                                    view.findViewById(R.id.tv_btn_comfirm).setOnClickListener(v -> {
                                        dialog.dismiss();
                                        // The start request is only sent from the confirm button,
                                        // after the dialog has been dismissed.
                                        TransferManager.startTask(task_ids).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<BaseResponse>() {
                                            @Override
                                            public void onSubscribe(Subscription t) {
                                                t.request(Long.MAX_VALUE);
                                            }

                                            @Override
                                            public void onNext(BaseResponse baseResponse) {
                                                FileTransferService.startService();
                                            }

                                            @Override
                                            public void onError(Throwable t) {

                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                                    });
                                }
                            }).setMaskColor(getResources().getColor(R.color.dialog_mask)).setCancelable(false);
                            // Returning here skips the direct start, the status-4 rewrite and the
                            // delayed service start below, so on this path only the confirm button
                            // acts.
                            return;
                        }

                    }
                    // Reached when Wi-Fi-only is off, when there is no active network, when the
                    // network is not connected or not available, or when it is on Wi-Fi.
                    TransferManager.startTask(task_ids).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<BaseResponse>() {
                        @Override
                        public void onSubscribe(Subscription t) {
                            t.request(Long.MAX_VALUE);
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            FileTransferService.startService();
                        }

                        @Override
                        public void onError(Throwable t) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
                //重试失败的任务时先改变其状态，再开启任务队列
                if (task.getStatus() == 4) {
                    // Only the in-memory object changes here. A status-4 task has already had a
                    // start request issued above, because 4 takes the start branch.
                    task.setStatus(1);
                }
                // One second after any pause or start click, the service is started again on the
                // main handler, in addition to the start in each onNext.
                CloudSdk.getInstance().getMainHandler().postDelayed(() -> FileTransferService.startService(), 1000);
            }

            @Override
            public boolean onClickTask(int selection, int position, TransferTaskInfo task, ImageView ivCheckbox) {
                if (mTaskAdapter.getState() == 3) {
                    // The row is read again from the adapter's own list by section and position
                    // before its flag is flipped.
                    TransferTaskInfo t = mTaskAdapter.getStickyItemList().get(selection).getTasks().get(position);
                    t.selected = !t.selected;
                    mTaskAdapter.notifySectionItemChanged(selection, position);
                    // The selected list is kept equal to the set of flagged rows: added on select,
                    // removed on deselect.
                    if (t.selected) {
                        mTaskAdapter.getSelectedTasks().add(t);
                    } else {
                        mTaskAdapter.getSelectedTasks().remove(t);
                    }
                    // The section is redrawn after the selection change, not just the single item.
                    mTaskAdapter.notifySectionDataSetChanged(selection);
                    // The delete button is disabled at zero selections. Its label takes the count
                    // in brackets, so three selected rows show the delete text followed by "(3)".
                    binding.btnTaskDelete.setEnabled(mTaskAdapter.getSelectedTasks().size() > 0);
                    binding.btnTaskDelete.setText(getString(R.string.DL_File_Delete) + "(" + mTaskAdapter.getSelectedTasks().size() + ")");
                } else {
                    if (task.getStatus() == 3) {
                        DMFile file = new DMFile();
                        // The target path is built from the file name of the source path. For
                        // example, src "/a/c.mp4" with des "/dl" gives "/dl/c.mp4", while des
                        // "/dl/c.mp4" already contains "c.mp4" and is used as is.
                        String fileName = Kits.File.getFileName(task.getSrcPath());
                        if (!task.getDesPath().contains(fileName)) {
                            file.setPath(task.getDesPath() + File.separator + fileName);
                        } else {
                            file.setPath(task.getDesPath());
                        }
                        //返回秒级别的时间
                        file.setLastModify(task.getCompletedDate() * 1000L);
                        file.mName = fileName;
                        // The type is derived by the DMFile itself; consumeFile branches on it to
                        // choose a viewer.
                        file.mType = file.getType();
                        file.mSize = task.getTotalSize();
                        // Transfer type 0 is opened as a local file with location 0, and only if
                        // it exists on disk. Type 1 is checked and opened as a remote file with
                        // location 1. Other types open nothing.
                        if (task.getTransferType() == 0) {
                            if (new File(file.mPath).exists()) {
                                file.mLocation = 0;
                                consumeFile(file);
                            } else {
                                ToastUtil.showErrorToast(_mActivity, R.string.DL_Task_File_Not_Exist);
                            }
                        } else if (task.getTransferType() == 1) {
                            file.mLocation = 1;
                            // The existence check and the URI lookup both run on the io scheduler,
                            // and consumeFile only runs on the main thread after both have
                            // succeeded.
                            Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
                                // A native result of 0 counts as the file existing; any other
                                // value shows the not-exist toast.
                                emitter.onNext(DMNativeAPIs.getInstance().nativeIsExisted(file) == 0);
                                emitter.onComplete();
                            }).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(Boolean isExist) {
                                    if (isExist) {
                                        Observable.create((ObservableOnSubscribe<String>) emitter -> {
                                            // The URI is fetched by the file's path and stored in
                                            // mUri before the file is handed to consumeFile.
                                            emitter.onNext(DMNativeAPIs.getInstance().nativeGetUriByToken(file.getPath()));
                                            emitter.onComplete();
                                        }).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                            }

                                            @Override
                                            public void onNext(String s) {
                                                file.mUri = s;
                                                consumeFile(file);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                            }

                                            @Override
                                            public void onComplete() {
                                            }
                                        });
                                    } else {
                                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Task_File_Not_Exist);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                        }
                        // These prints run as soon as the chain is subscribed, before the
                        // asynchronous remote check has finished.
                        System.out.println("consume file location:" + "" + file.mLocation);
                        System.out.println("consume file:" + "" + file.mPath);
                    } else if (task.getStatus() == 4) {
                        // Copies the task into a CloudFileTaskInfo of type 2 for the error screen.
                        // The completed file count is narrowed to int here.
                        CloudFileTaskInfo errorEvent = new CloudFileTaskInfo(task.getId());
                        errorEvent.setType(2);
                        errorEvent.setCompletedFiles((int) task.getCompletedFiles());
                        errorEvent.setCompletedBytes(task.getCompletedSize());
                        errorEvent.setCompletedTime(task.getCompletedDate());
                        errorEvent.setDesPath(task.getDesPath());
                        errorEvent.setErr(task.getErrNo());
                        errorEvent.setSpeed(task.getSpeed());
                        errorEvent.setSrc_path(task.getSrcPath());
                        errorEvent.setStatus(task.getStatus());
                        //打开错误详情
                        ErrorTaskList errorTasks = new ErrorTaskList(errorEvent);
                        // Opens the detail screen for a result with request code 1000, in mode 1,
                        // holding this single error.
                        _mActivity.startForResult(TaskErrorDetailFragment.newInstance(1, errorTasks), 1000);
                    }
                }
                return false;
            }

            @Override
            public boolean onLongClickTask(int selection, int position, TransferTaskInfo task) {
                if (mTaskAdapter.getState() == 1) {
                    mTaskAdapter.setState(3);
                    //长按进入编辑模式
                    mTaskAdapter.getStickyItemList().get(selection).getTasks().get(position).selected = true;
                    // Every section is redrawn because the state change affects all rows, not only
                    // the pressed one.
                    mTaskAdapter.notifyAllSectionsDataSetChanged();
                    mTaskAdapter.getSelectedTasks().add(mTaskAdapter.getStickyItemList().get(selection).getTasks().get(position));
                    binding.rlBottom.setVisibility(View.VISIBLE);
                    binding.includeFuncTip.rlTipContent.setVisibility(View.GONE);
                    binding.btnTaskDelete.setEnabled(mTaskAdapter.getSelectedTasks().size() > 0);
                    binding.btnTaskDelete.setText(getString(R.string.DL_File_Delete) + "(" + mTaskAdapter.getSelectedTasks().size() + ")");
                    AndroidConfig.vibrate(_mActivity);
                }
                return true;
            }

            @Override
            public void onClearTasks(int section) {
                CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip_with_checkbox) {
                    @Override
                    public void onBind(CustomDialog dialog, View view) {
                        boolean isHasDownload = false;
                        for (TransferTaskInfo t : mTaskAdapter.getStickyItemList().get(section).getTasks()) {
                            if (t.getTransferType() == 0) {
                                isHasDownload = true;
                                break;
                            }
                        }
                        if (isHasDownload) {
                            view.findViewById(R.id.tv_checkpoint).setVisibility(View.VISIBLE);
                        }
                        ((TextView) view.findViewById(R.id.tv_warn_tip)).setText(R.string.DL_Clean_Complate_Task);
                        TextView tvCkeckPoint = view.findViewById(R.id.tv_checkpoint);
                        tvCkeckPoint.setOnClickListener(v -> {
                            // The checkbox state is kept in the view's selected flag, which
                            // confirm reads back.
                            v.setSelected(!v.isSelected());
                        });
                        view.findViewById(R.id.tv_btn_cancel).setOnClickListener(v -> dialog.dismiss());
                        view.findViewById(R.id.tv_btn_comfirm).setOnClickListener(v -> {
                            dialog.dismiss();
                            WaitDialog.show(_mActivity, R.string.DL_Remind_Waiting);
                            boolean isDeleteLocal = tvCkeckPoint.isSelected() ? true : false;
                            // The section's own task list is passed in; startDelete copies the ids
                            // first, so later changes to the list do not affect which ids are
                            // deleted.
                            startDelete(mTaskAdapter.getStickyItemList().get(section).getTasks(), isDeleteLocal);
                        });
                    }
                }).setMaskColor(getResources().getColor(R.color.dialog_mask)).setCancelable(false);
            }

            @Override
            public void onStartAll(int selection) {
                // Header buttons act on all of section 0, whichever section raised them.
                startAllTasks();
            }

            @Override
            public void onPauseAll(int selection) {
                pauseAllTasks();
            }

            @Override
            public void onSelectAll(boolean isSelectAll) {
                // The adapter has already changed its selection list, so only the delete button's
                // enabled state and count are refreshed here.
                binding.btnTaskDelete.setEnabled(mTaskAdapter.getSelectedTasks().size() > 0);
                binding.btnTaskDelete.setText(getString(R.string.DL_File_Delete) + "(" + mTaskAdapter.getSelectedTasks().size() + ")");

            }
        });
        // Closing the tip updates the cached flag and the preference together, so later events and
        // later screens keep it hidden.
        binding.includeFuncTip.rlTipClose.setOnClickListener(v -> {
            showDownloadTip = false;
            binding.includeFuncTip.rlTipContent.setVisibility(View.GONE);
            CloudSpUtil.getInstance().put(requireContext(), "DEFAULT", "TASK_TIP_DOWNLOAD", false);
        });
        binding.recyclerView.setAdapter(mTaskAdapter);
        // The two spacing values are given in dp (15 and 10) and converted to pixels for the
        // current display.
        binding.recyclerView.addItemDecoration(new TaskItemBottomMarginDecoration(Kits.Dimens.dpToPxInt(_mActivity, 15f), Kits.Dimens.dpToPxInt(_mActivity, 10f)));
    }

    /**
     * Applies a transfer event as small adapter updates instead of a full reload. The work runs
     * on the main thread; the resulting TaskEvents are handled on the main thread in order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.TransferTaskEvent event) {
        //任务刚开始的时候 或者任务刚结束  可能出现需要更新任务列表类型的操作
        Flowable.create(new FlowableOnSubscribe<TaskEvent>() {
                    // Finds the finished section, re-queries both task lists, and compares them
                    // against the cached maps. It emits one TaskEvent per row to update, then at
                    // most one action-bar event.
                    @Override
                    public void subscribe(FlowableEmitter<TaskEvent> emitter) {
                        // Starts empty and stays a detached empty list if no section is flagged
                        // finished. In that case the insertions below reach no displayed list.
                        CopyOnWriteArrayList<TransferTaskInfo> currentFinishedData = new CopyOnWriteArrayList<>();
                        //先从已经完成的数据中获取最近完成的任务数据
                        for (TransferTaskSticky sticky : mTaskAdapter.getStickyItemList()) {
                            if (sticky.isFinished()) {
                                // If several sections were flagged finished, the last one would
                                // win. The reference is the adapter's own list, so the add(0, …)
                                // below changes the displayed completed section directly.
                                currentFinishedData = sticky.getTasks();
                            }
                        }
                        //获取最新的数据，分别用于更新操作数据和已完成数据
                        List<TransferTaskInfo> newActionDataList = new ArrayList<>(TransferTaskManager.queryNonCompletedData());
                        List<TransferTaskInfo> newFinishDataList = new ArrayList<>(TransferTaskManager.queryCompletedData());
                        XLog.d(TAG, "getItemCount : " + mTaskAdapter.getItemCount());
                        XLog.d(TAG, "newActionDataList : " + newActionDataList.size());
                        XLog.d(TAG, "newFinishDataList : " + newFinishDataList.size());
                        // An empty adapter emits EMPTY_DATA and returns without completing; the
                        // subscriber then reloads everything through getUploadData.
                        if (mTaskAdapter.getItemCount() == 0) {
                            emitter.onNext(new TaskEvent(ActionStatus.EMPTY_DATA.ordinal(), null));
                            return;
                        }
                        // Both maps are null until the first non-empty load; until then an event
                        // emits nothing and the stream never completes.
                        if (currentActionDataMapById != null && currentFinishedDataMapById != null) {
                            // Ids missing from the action map are skipped, so a task that is not
                            // yet shown waits for a full reload. A status change emits
                            // CHANG_STATUS. An unchanged status 0 emits UPDATE with fresh
                            // progress. Any other unchanged status emits nothing.
                            for (TransferTaskInfo newInfo : newActionDataList) {
                                TransferTaskInfo oldInfo = currentActionDataMapById.get(newInfo.getId());
                                if (oldInfo == null) {
                                    continue;
                                }
                                if (newInfo.getStatus() != oldInfo.getStatus()) {
                                    //状态发生变化的任务需要更新
                                    oldInfo.setStatus(newInfo.getStatus());
                                    oldInfo.setCompletedDate(newInfo.getCompletedDate());
                                    oldInfo.setCompletedFiles(newInfo.getCompletedFiles());
                                    oldInfo.setTotalFiles(newInfo.getTotalFiles());
                                    oldInfo.setCompletedSize(newInfo.getCompletedSize());
                                    oldInfo.setTotalSize(newInfo.getTotalSize());
                                    oldInfo.setSpeed(newInfo.getSpeed());
                                    oldInfo.setErrMsg(newInfo.getErrMsg());
                                    oldInfo.setErrNo(newInfo.getErrNo());
                                    Log.d("TRANSFER", " Accept data info need to change , name : " + newInfo.getTask_name());
                                    emitter.onNext(new TaskEvent(ActionStatus.CHANG_STATUS.ordinal(), oldInfo));
                                } else {
                                    //状态为0的任务更新进度数据
                                    if (newInfo.getStatus() == 0) {
                                        oldInfo.setStatus(newInfo.getStatus());
                                        oldInfo.setCompletedDate(newInfo.getCompletedDate());
                                        oldInfo.setCompletedFiles(newInfo.getCompletedFiles());
                                        oldInfo.setTotalFiles(newInfo.getTotalFiles());
                                        oldInfo.setCompletedSize(newInfo.getCompletedSize());
                                        oldInfo.setTotalSize(newInfo.getTotalSize());
                                        oldInfo.setSpeed(newInfo.getSpeed());
                                        oldInfo.setErrMsg(newInfo.getErrMsg());
                                        oldInfo.setErrNo(newInfo.getErrNo());
                                        emitter.onNext(new TaskEvent(ActionStatus.UPDATE.ordinal(), oldInfo));
                                    }
                                }
                            }
                            // The completed list is walked from end to start and each item is
                            // inserted at index 0, which keeps the query order. For example, new
                            // finishes [A, B] are inserted B then A, giving [A, B, …].
                            for (int i = newFinishDataList.size() - 1; i >= 0; i--) {
                                TransferTaskInfo newFinishInfo = newFinishDataList.get(i);
                                XLog.d(TAG, "finish map size: " + currentFinishedDataMapById.size());
                                // A task already in the finished map was moved by an earlier event
                                // and is skipped.
                                TransferTaskInfo info = currentFinishedDataMapById.get(newFinishInfo.getId());
                                if (info != null) {
                                    XLog.d(TAG, "finish map not contain newFinishInfo ");
                                    continue;
                                }
                                XLog.d(TAG, "action map size: " + currentActionDataMapById.size());
                                //再次从中获取最新的添加进去
                                TransferTaskInfo oldInfo = currentActionDataMapById.get(newFinishInfo.getId());
                                if (oldInfo == null) {
                                    XLog.d(TAG, "action map not contain newFinishInfo ");
                                    continue;
                                }
                                //有新完成的才插入到已完成列表的最前面
                                oldInfo.setStatus(newFinishInfo.getStatus());
                                oldInfo.setCompletedDate(newFinishInfo.getCompletedDate());
                                oldInfo.setCompletedFiles(newFinishInfo.getCompletedFiles());
                                oldInfo.setTotalFiles(newFinishInfo.getTotalFiles());
                                oldInfo.setCompletedSize(newFinishInfo.getCompletedSize());
                                oldInfo.setTotalSize(newFinishInfo.getTotalSize());
                                oldInfo.setSpeed(newFinishInfo.getSpeed());
                                oldInfo.setErrMsg(newFinishInfo.getErrMsg());
                                oldInfo.setErrNo(newFinishInfo.getErrNo());
                                // The task is inserted into the completed list and its id moved
                                // between the maps, so the next event does not move it again. Its
                                // row in section 0 is removed by the subscriber.
                                currentFinishedData.add(0, oldInfo);
                                currentFinishedDataMapById.put(oldInfo.getId(), oldInfo);
                                currentActionDataMapById.remove(oldInfo.getId());
                                Log.d("TRANSFER", " ADD_NEW_FINISH_DATA , name : " + oldInfo.getTask_name());
                                emitter.onNext(new TaskEvent(ActionStatus.ADD_NEW_FINISH_DATA.ordinal(), oldInfo));
                            }
                            // One UPDATE_ACTION_BAR is emitted per event while the flag is set;
                            // the subscriber clears the flag on the first one.
                            if (clickAlltaskAction) {
                                emitter.onNext(new TaskEvent(ActionStatus.UPDATE_ACTION_BAR.ordinal(), null));
                            }
                            emitter.onComplete();
                        }
                    }
                }, BackpressureStrategy.BUFFER).compose(provider.bindToLifecycle()).subscribeOn(AndroidSchedulers.mainThread()).
                onBackpressureBuffer().
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<TaskEvent>() {
                    @Override
                    public void onSubscribe(Subscription t) {
                        // Requests everything at once, so the buffered events are delivered in
                        // emission order.
                        t.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(TaskEvent taskEvent) {
                        XLog.d(TAG, "TaskEvent : " + taskEvent.status);
                        // Removes the finished task's row from section 0 and announces it at the
                        // top of the completed section. If the row was the last one in section 0,
                        // the whole section is deleted and the completed section shifts to index
                        // 0. A position of -1 ends this event, including the tip update at the
                        // end.
                        if (taskEvent.status == ActionStatus.ADD_NEW_FINISH_DATA.ordinal()) {
                            int itemSec = 0;
                            int itemPosition = mTaskAdapter.getStickyItemList().get(itemSec).getTasks().indexOf(taskEvent.info);
                            int position = mTaskAdapter.getAdapterPositionForSectionItem(itemSec, itemPosition);
                            int itemPOI = mTaskAdapter.getPositionOfItemInSection(itemSec, position);
                            if (itemPOI == -1) return;
                            // With other tasks still running, the completed section stays at index
                            // 1, so the insertion is announced at position 0 of section 1.
                            if (mTaskAdapter.getStickyItemList().get(itemSec).getTasks().size() > 1) {
                                mTaskAdapter.onDeleteItem(0, itemPOI);
                                mTaskAdapter.notifySectionItemInserted(itemSec + 1, 0);
                                mTaskAdapter.notifySectionDataSetChanged(0);
                                mTaskAdapter.notifySectionDataSetChanged(1);
                            } else {
                                // Deleting the only running row removes section 0. When nothing
                                // remains, the list is rebuilt from a fresh completed query as a
                                // single finished section.
                                mTaskAdapter.onDeleteSection(itemSec);
                                if (mTaskAdapter.getNumberOfSections() == 0) {
                                    CopyOnWriteArrayList<TransferTaskSticky> stickies = new CopyOnWriteArrayList<>();
                                    CopyOnWriteArrayList<TransferTaskInfo> runningList = new CopyOnWriteArrayList<>(TransferTaskManager.queryCompletedData());
                                    //完成任务
                                    stickies.add(new TransferTaskSticky(true, runningList));
                                    mTaskAdapter.setStickyItemList(stickies);
                                    mTaskAdapter.notifyAllSectionsDataSetChanged();
                                } else {
                                    // The completed section now sits at index 0, so the insertion
                                    // is announced there.
                                    mTaskAdapter.notifySectionItemInserted(itemSec, 0);
                                    mTaskAdapter.notifySectionDataSetChanged(0);
                                }
                            }
                        }
                        // CHANG_STATUS and UPDATE both redraw only the one row, located in section
                        // 0 the same way as above.
                        if (taskEvent.status == ActionStatus.CHANG_STATUS.ordinal()) {
                            int itemSec = 0;
                            int itemPosition = mTaskAdapter.getStickyItemList().get(itemSec).getTasks().indexOf(taskEvent.info);
                            int position = mTaskAdapter.getAdapterPositionForSectionItem(itemSec, itemPosition);
                            int itemPOI = mTaskAdapter.getPositionOfItemInSection(itemSec, position);
                            if (itemPOI == -1) return;
                            mTaskAdapter.notifySectionItemChanged(0, itemPOI);
                        }
                        if (taskEvent.status == ActionStatus.UPDATE.ordinal()) {
                            //更新状态
                            int itemSec = 0;
                            int itemPosition = mTaskAdapter.getStickyItemList().get(itemSec).getTasks().indexOf(taskEvent.info);
                            int position = mTaskAdapter.getAdapterPositionForSectionItem(itemSec, itemPosition);
                            int itemPOI = mTaskAdapter.getPositionOfItemInSection(itemSec, position);
                            if (itemPOI == -1) return;
                            mTaskAdapter.notifySectionItemChanged(0, itemPOI);
                        }
                        // Clearing the flag here limits the header redraw to one per start-all or
                        // pause-all action.
                        if (taskEvent.status == ActionStatus.UPDATE_ACTION_BAR.ordinal()) {
                            //修改上方暂停或者开始按钮状态
                            clickAlltaskAction = false;
                            mTaskAdapter.notifySectionDataSetChanged(0);
                        }
                        // The return skips the tip update, because getUploadData sets the tip
                        // itself after reloading.
                        if (taskEvent.status == ActionStatus.EMPTY_DATA.ordinal()) {
                            //列表为空时重新加载数据
                            getUploadData();
                            return;
                        }
                        // The tip visibility is reapplied after every handled event from the
                        // cached flag.
                        if (showDownloadTip) {
                            binding.includeFuncTip.rlTipContent.setVisibility(View.VISIBLE);
                        } else {
                            binding.includeFuncTip.rlTipContent.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * status holds an ActionStatus ordinal. info is the cached task object, or null for
     * UPDATE_ACTION_BAR and EMPTY_DATA.
     */
    static class TaskEvent {
        public int status;
        public TransferTaskInfo info;

        public TaskEvent(int status, TransferTaskInfo info) {
            this.status = status;
            this.info = info;
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Sends a retry request that carries no task ids. On error code 0 it starts the transfer
     * service again and shows a success toast.
     */
    private void retryTask() {
        HttpServiceApi.getInstance().getTransferTaskApi().retryTask().
                subscribeOn(Schedulers.io()).compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<BaseResponse>() {
                    @Override
                    public void onSubscribe(Subscription t) {
                        t.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getErrorCode() == 0) {
                            FileTransferService.startService();
                            ToastUtil.showSuccessToast(_mActivity, "操作成功");
                        } else {
                            ToastUtil.showSuccessToast(_mActivity, "操作失败");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Only ordinal() values travel in TaskEvent.status, and both producer and consumer use
     * ordinal(), so reordering the constants changes the numbers on both sides together.
     */
    enum ActionStatus {
        UPDATE,
        UPDATE_ACTION_BAR,
        CHANG_STATUS,
        ADD_NEW_FINISH_DATA,
        EMPTY_DATA
    }

    /**
     * 删除任务
     *
     * @param tasks 可以是正在上传，下载任务
     */
    private void startDelete(List<TransferTaskInfo> tasks, boolean deleteLocal) {
        List<Integer> task_ids = new ArrayList<>();
        for (final TransferTaskInfo t : tasks) {
            task_ids.add(t.getId());
        }
        HttpServiceApi.getInstance().getTransferTaskApi().deleteTask(task_ids)
                .flatMap(new io.reactivex.functions.Function<BaseResponse, Publisher<Integer>>() {
                    @Override
                    public Publisher<Integer> apply(BaseResponse baseResponse) throws Exception {
                        // Local files are only touched after the server reports error code 0 and
                        // the user ticked the checkbox. Only finished tasks (status 3) of transfer
                        // type 0 have a local copy removed.
                        if (baseResponse.getErrorCode() == 0) {
                            if (deleteLocal) {
                                for (final TransferTaskInfo info : tasks) {
                                    if (info.getTransferType() == 0) {
                                        if (info.getStatus() == 3) {
                                            String taskName;
                                            // A source path ending in "/" has the slash cut before
                                            // the name is taken. For example, "/a/dir/" is cut to
                                            // "/a/dir", and the local target becomes desPath plus
                                            // the separator plus that name.
                                            if (info.getSrcPath().endsWith("/")) {
                                                //删除本地文件
                                                taskName = Kits.File.getFileName(info.getSrcPath().substring(0, info.getSrcPath().lastIndexOf('/')));
                                            } else {
                                                taskName = Kits.File.getFileName(info.getSrcPath());
                                            }
                                            File deleteFile = new File(info.getDesPath() + File.separator + taskName);
                                            XLog.d("startDeleteLocal", "file : " + deleteFile.getName());
                                            if (deleteFile.exists()) {
                                                Kits.File.deleteFile(deleteFile.getPath());
                                            }
                                        }
                                    }
                                }
                            }

                        }
                        // The error code is passed on whether or not local files were deleted;
                        // onNext decides what to update from it.
                        return Flowable.just(baseResponse.getErrorCode());
                    }
                })
                .compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Integer>() {

                    @Override
                    public void onSubscribe(Subscription t) {
                        t.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Integer errorCode) {
                        // Each id is looked up in the action map (section 0) first, then in the
                        // finished map. The finished map gives section 1 when two sections exist
                        // and section 0 otherwise.
                        if (errorCode == 0) {
                            //更新已完成的任务和操作任务的数据，增删改
                            int sectionDelete = -1, positionDelete = -1;
                            TransferTaskInfo operaInfo = null;
                            for (Integer id : task_ids) {
                                // Reset on each pass so an id found in neither map does not reuse
                                // the previous id's task.
                                operaInfo = null;
                                //先从map中取出开始从集合中删除
                                if (currentActionDataMapById.containsKey(id)) {
                                    operaInfo = currentActionDataMapById.get(id);
                                    sectionDelete = 0;
                                    if (mTaskAdapter.getStickyItemList().size() > 0) {
                                        positionDelete = mTaskAdapter.getStickyItemList().get(0).getTasks().indexOf(operaInfo);
                                    }
                                } else if (currentFinishedDataMapById.containsKey(id)) {
                                    operaInfo = currentFinishedDataMapById.get(id);
                                    //第一个区域有任务的时候
                                    if (mTaskAdapter.getNumberOfSections() > 1) {
                                        sectionDelete = 1;
                                        positionDelete = mTaskAdapter.getStickyItemList().get(1).getTasks().indexOf(operaInfo);
                                    } else {
                                        sectionDelete = 0;
                                        positionDelete = mTaskAdapter.getStickyItemList().get(0).getTasks().indexOf(operaInfo);
                                    }
                                }
                                //可能存在这两者都没有的情况
                                if (operaInfo != null) {
                                    // A status-3 task is removed from the finished section, or the
                                    // whole section is removed if it is the last row. If no
                                    // section is flagged finished, the return leaves onNext, so
                                    // the remaining ids, the toast and onDeleteFinish are not
                                    // reached.
                                    if (operaInfo.getStatus() == 3) {
                                        TransferTaskSticky finisheSticky = null;
                                        for (TransferTaskSticky sticky : mTaskAdapter.getStickyItemList()) {
                                            if (sticky.isFinished()) {
                                                finisheSticky = sticky;
                                            }
                                        }
                                        if (finisheSticky == null) {
                                            return;
                                        }
                                        if (finisheSticky.getTasks().size() > 1) {
                                            mTaskAdapter.onDeleteItem(sectionDelete, positionDelete);
                                        } else {
                                            mTaskAdapter.onDeleteSection(sectionDelete);
                                            mTaskAdapter.notifyAllSectionsDataSetChanged();
                                        }
                                    } else {
                                        // A task that is not finished is removed as a row of
                                        // section 0, or the section is dropped if that row was its
                                        // last.
                                        if (mTaskAdapter.getStickyItemList().size() > 0) {
                                            if (mTaskAdapter.getStickyItemList().get(0).getTasks().size() > 1) {
                                                mTaskAdapter.onDeleteItem(sectionDelete, positionDelete);
                                            } else {
                                                mTaskAdapter.onDeleteSection(sectionDelete);
                                                mTaskAdapter.notifySectionDataSetChanged(0);
                                            }
                                        }
                                    }
                                }
                                //对全局中的map和数据进行操作
                                TransferTaskManager.removeTaskData(id);
                                TransferTaskManager.removeActionTask(id);
                            }
                            ToastUtil.showSuccessToast(_mActivity, "删除成功");
                            onDeleteFinish();
                        } else {
                            onDeleteFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        onDeleteFinish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Ends every delete path: dismisses the wait dialog, shows the empty view when no rows remain,
     * leaves edit mode back to state 1 and redraws. The parent fragment must be a
     * TaskListFragment.
     */
    private void onDeleteFinish() {
        WaitDialog.dismiss();
        if (mTaskAdapter.getItemCount() == 0) {
            // The global store is cleared only when the adapter has no items left.
            TransferTaskManager.clear();//能保证走这里说明没有上传和完成的任务了，那么就可以清空全局的变量
            binding.emptyRl.setVisibility(View.VISIBLE);
        } else {
            binding.emptyRl.setVisibility(View.GONE);
        }
        binding.rlBottom.setVisibility(View.GONE);
        mTaskAdapter.setState(1);
        mTaskAdapter.notifyAllSectionsDataSetChanged();
        ((TaskListFragment) getParentFragment()).showMoreBtn();
    }

    /**
     * 全部开始
     */
    private void startAllTasks() {
        // The dialog is dismissed only in onNext or onError. A back press is forwarded to the
        // activity and reported as handled.
        WaitDialog.show(_mActivity, R.string.DL_Remind_Waiting).setOnBackPressedListener(new OnBackPressedListener<WaitDialog>() {
            @Override
            public boolean onBackPressed(WaitDialog dialog) {
                _mActivity.onBackPressedSupport();
                return true;
            }
        });
        //暂停查寻线程
        FileTransferService.stopQueryThread();
        // Collects every task in section 0, so the adapter must hold at least one section when
        // this is called.
        List<Integer> ids = new ArrayList<>();
        for (TransferTaskInfo task : mTaskAdapter.getStickyItemList().get(0).getTasks()) {
            ids.add(task.getId());
        }
        // The start response is delayed 500 ms, then the service is started. After a further 1 s
        // the dialog closes and the action-bar flag is set. The delay operators run on RxJava's
        // computation scheduler, so startService is called there.
        TransferManager.startTask(ids)
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new io.reactivex.functions.Function<BaseResponse, Publisher<BaseResponse>>() {
                    @Override
                    public Publisher<BaseResponse> apply(BaseResponse baseResponse) throws Exception {
                        FileTransferService.startService();
                        return Flowable.just(baseResponse);
                    }
                })
                .compose(provider.bindToLifecycle())
                .delay(1, TimeUnit.SECONDS).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<BaseResponse>() {

                    @Override
                    public void onSubscribe(Subscription t) {
                        t.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        WaitDialog.dismiss();
                        clickAlltaskAction = true;
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        WaitDialog.dismiss();
                        clickAlltaskAction = true;
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void pauseAllTasks() {
        // Unlike startAllTasks, this wait dialog gets no back-press handler.
        WaitDialog.show(_mActivity, R.string.DL_Remind_Waiting);
        XLog.d("TaskFragment", "FileTransferCallBackEvent stop now");
        FileTransferService.stopQueryThread();
        List<Integer> ids = new ArrayList<>();
        for (TransferTaskInfo task : mTaskAdapter.getStickyItemList().get(0).getTasks()) {
            ids.add(task.getId());
        }
        // Same timing as startAllTasks. The service is also started again on the main thread after
        // the final delay.
        TransferManager.pauseTask(ids)
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new io.reactivex.functions.Function<BaseResponse, Publisher<BaseResponse>>() {
                    @Override
                    public Publisher<BaseResponse> apply(BaseResponse baseResponse) throws Exception {
                        FileTransferService.startService();
                        return Flowable.just(baseResponse);
                    }
                })
                .delay(1, TimeUnit.SECONDS)
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<BaseResponse>() {

                    @Override
                    public void onSubscribe(Subscription t) {
                        t.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        WaitDialog.dismiss();
                        clickAlltaskAction = true;
                        FileTransferService.startService();
                    }

                    @Override
                    public void onError(Throwable t) {
                        WaitDialog.dismiss();
                        clickAlltaskAction = true;
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Picks a viewer by file category. Pictures and music are passed as one-item lists; music
     * opens as remote unless mLocation is 0. Books, software and archives open as text only for a
     * "txt" extension in any case, so "notes.TXT" counts. Everything else goes to the unknown-file
     * handler.
     */
    private void consumeFile(DMFile file) {
        if (file.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {  //picture preview
            ArrayList<DMFile> nodes = new ArrayList<DMFile>();
            nodes.add(file);
            FileOperationHelper.getInstance().openRecentPicture(_mActivity, nodes, 0, false);
        } else if (file.mType == DMFileCategoryType.E_MUSIC_CATEGORY) {//music play
            ArrayList<DMFile> nodes = new ArrayList<DMFile>();
            nodes.add(file);
            if (file.mLocation == 0) {//local file
                FileOperationHelper.getInstance().openMusic(_mActivity, false, file, nodes);
            } else {
                FileOperationHelper.getInstance().openMusic(_mActivity, true, file, nodes);
            }
        } else if (file.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {//video play
            FileOperationHelper.getInstance().openVideo(_mActivity, file);
        } else if (file.mType == DMFileCategoryType.E_BOOK_CATEGORY
                || file.mType == DMFileCategoryType.E_SOFTWARE_CATEGORY || file.mType == DMFileCategoryType.E_ZIP_CATEGORY) {
            if (Kits.File.getFileExtension(file.mName).equalsIgnoreCase("txt")) { //TXT file
                FileOperationHelper.getInstance().openTxt(_mActivity, file);
            } else { //other document
                FileOperationHelper.getInstance().openOthers(_mActivity, file);
            }
        } else {
            FileOperationHelper.getInstance().openUnknown(_mActivity, true, file);
        }

    }


    /**
     * The tip is hidden while the bottom bar is shown, matching what the long-press entry to edit
     * mode does.
     */
    public void showBottomBar() {
        binding.rlBottom.setVisibility(View.VISIBLE);
        binding.includeFuncTip.rlTipContent.setVisibility(View.GONE);

    }

    /**
     * Reads the preference directly instead of the cached showDownloadTip; both change together
     * when the tip is closed.
     */
    public void hideBottomBar() {
        binding.rlBottom.setVisibility(View.GONE);
        boolean isShow = CloudSpUtil.getInstance().getBoolean(requireContext(), "DEFAULT", "TASK_TIP_DOWNLOAD", true);
        if (isShow) {
            binding.includeFuncTip.rlTipContent.setVisibility(View.VISIBLE);
        } else {
            binding.includeFuncTip.rlTipContent.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null before onViewCreated has created the adapter.
     */
    public TaskAdapter getTaskAdapter() {
        return mTaskAdapter;
    }

    /**
     * Leaves edit mode. Selections are cleared and state 1 is set on the main thread; the bottom
     * bar and the redraw run on the main thread. Only the first two sections are unselected.
     */
    public void cancleEdit() {
        if (isEdit()) {
            Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                mTaskAdapter.getSelectedTasks().clear();
                if (mTaskAdapter.getStickyItemList().size() > 0) {
                    for (TransferTaskInfo task : mTaskAdapter.getStickyItemList().get(0).getTasks()) {
                        task.selected = false;
                    }
                }
                if (mTaskAdapter.getStickyItemList().size() > 1) {
                    for (TransferTaskInfo task : mTaskAdapter.getStickyItemList().get(1).getTasks()) {
                        task.selected = false;
                    }
                }
                mTaskAdapter.setState(1);
                emitter.onNext(0);
                emitter.onComplete();
            }).compose(provider.bindToLifecycle()).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Integer i) {
                    binding.rlBottom.setVisibility(View.GONE);
                    mTaskAdapter.notifyAllSectionsDataSetChanged();
                    ((TaskListFragment) getParentFragment()).showMoreBtn();
                    boolean isShow = CloudSpUtil.getInstance().getBoolean(requireContext(), "DEFAULT", "TASK_TIP_DOWNLOAD", true);
                    if (isShow) {
                        binding.includeFuncTip.rlTipContent.setVisibility(View.VISIBLE);
                    } else {
                        binding.includeFuncTip.rlTipContent.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * 不从界面显示逻辑上来分隔数据，只从数据层面，可以更新界面的数据变化
     */
    public void getUploadData() {
        // Shows the loading layout, queries both lists on the io scheduler and delivers them on
        // the main thread.
        binding.layoutLoading.setVisibility(View.VISIBLE);
        Log.i(TAG, "TRANSFER TASK : START GET DATA  ");
        Flowable.create((FlowableOnSubscribe<CopyOnWriteArrayList<TransferTaskSticky>>) emitter -> {
                    CopyOnWriteArrayList<TransferTaskSticky> stickies = new CopyOnWriteArrayList<>();
                    //正在任务
                    CopyOnWriteArrayList<TransferTaskInfo> runningList = new CopyOnWriteArrayList<>(TransferTaskManager.queryNonCompletedData());
                    //完成任务
                    CopyOnWriteArrayList<TransferTaskInfo> completeList = new CopyOnWriteArrayList<>(TransferTaskManager.queryCompletedData());
                    Log.i(TAG, "TRANSFER TASK : GET uncomplete SIZE : " + runningList.size());
                    Log.i(TAG, "TRANSFER TASK : GET Complete SIZE : " + completeList.size());
                    // The order is fixed: index 0 holds the non-completed tasks and index 1 the
                    // completed ones. initCurrentDataMap and onReceiveEvent rely on this order.
                    stickies.add(new TransferTaskSticky(false, runningList));
                    stickies.add(new TransferTaskSticky(true, completeList));
                    emitter.onNext(stickies);
                    emitter.onComplete();
                }, BackpressureStrategy.BUFFER)
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<CopyOnWriteArrayList<TransferTaskSticky>>() {

                    @Override
                    public void onSubscribe(Subscription t) {
                        t.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(CopyOnWriteArrayList<TransferTaskSticky> items) {
                        // The list always holds two sections, so it is handed on even when both of
                        // them are empty.
                        Log.i(TAG, "TRANSFER TASK : GET DATA:" + items.size());
                        if (items.size() > 0) {
                            onGetUploadDataFinish(items);
                        } else {
                            onGetUploadDataFinish(null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 初始化缓存中的列表，方便后续利用
     */
    private void initCurrentDataMap() {
        // Duplicate ids in section 0 keep the first task. The completed map has no merge function,
        // so a duplicate id there makes toMap throw IllegalStateException. For example, [A(5),
        // B(5)] in section 0 gives {5: A}.
        currentActionDataMapById = mTaskAdapter.getStickyItemList().get(0).getTasks().stream()
                .collect(Collectors.toMap(TransferTaskInfo::getId, Function.identity(), (item1, item2) -> item1));
        currentFinishedDataMapById = mTaskAdapter.getStickyItemList().get(1).getTasks().stream()
                .collect(Collectors.toMap(TransferTaskInfo::getId, Function.identity()));
    }

    public void onGetUploadDataFinish(List<TransferTaskSticky> datas) {
        // The adapter is given the list before it is checked, so an empty result is still shown as
        // two empty sections.
        mTaskAdapter.setStickyItemList(datas);
        mTaskAdapter.notifyAllSectionsDataSetChanged();
        // 可能会出现上传列表为空
        if (datas == null || (datas.get(0).getTasks().size() == 0
                && datas.get(1).getTasks().size() == 0)) {
            //当服务不在运行的时候才显示空布局
            if (AndroidConfig.isRunService(_mActivity, FileTransferService.class.getName())) {
                // While the transfer service runs, an empty result returns here with the loading
                // layout still visible and the maps left as they were.
                return;
            }
            binding.emptyRl.setVisibility(View.VISIBLE);
            binding.includeFuncTip.rlTipContent.setVisibility(View.GONE);
            binding.layoutLoading.setVisibility(View.GONE);
        } else {
            //缓存查询的上传和未完成任务列表
            initCurrentDataMap();
            binding.layoutLoading.setVisibility(View.GONE);

            boolean isShow = CloudSpUtil.getInstance().getBoolean(requireContext(), "DEFAULT", "TASK_TIP_DOWNLOAD", true);
            if (isShow) {
                binding.includeFuncTip.rlTipContent.setVisibility(View.VISIBLE);
            } else {
                binding.includeFuncTip.rlTipContent.setVisibility(View.GONE);
            }
        }

    }

    public boolean isEdit() {
        // Null-safe, so it can be called before the view and its adapter exist.
        return mTaskAdapter != null && mTaskAdapter.getState() == 3;
    }

    /**
     * Filters section 0 on the io scheduler by operation code, then deletes or retries on the main
     * thread. For statuses [0, 1, 4, 3], code 0 selects the first two tasks and code 2 selects the
     * 4. Code 1 calls retryTask, which sends no ids.
     */
    public void doOperation(int operation) {
        // With no sections there is nothing to filter, so the loading indicator is never shown.
        if (mTaskAdapter.getStickyItemList().size() == 0) {
            return;
        }
        showLoading("加载中..");
        Observable.create((ObservableOnSubscribe<List<TransferTaskInfo>>) emitter -> {
            List<TransferTaskInfo> list = mTaskAdapter.getStickyItemList().get(0).getTasks();
            List<TransferTaskInfo> compeletList = new ArrayList<>();
            for (TransferTaskInfo info : list) {
                if ((operation == TASK_RUNNING_CLEAR && info.getStatus() == 0)
                        || (operation == TASK_RUNNING_CLEAR && info.getStatus() == 1)) {
                    compeletList.add(info);
                }
                if (operation == TASK_FAILED_RETRY && info.getStatus() == 4) {
                    compeletList.add(info);
                }
                if (operation == TASK_FAILED_CLEAR && info.getStatus() == 4) {
                    compeletList.add(info);
                }
            }
            emitter.onNext(compeletList);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TransferTaskInfo>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<TransferTaskInfo> datas) {
                        if (datas != null && datas.size() > 0) {
                            if (operation == TASK_RUNNING_CLEAR) {
                                startDelete(datas, false);
                            } else if (operation == TASK_FAILED_RETRY) {
                                retryTask();
                            } else if (operation == TASK_FAILED_CLEAR) {
                                startDelete(datas, false);
                            }
                        }
                        // The loading indicator closes as soon as the request is dispatched. A
                        // delete started here closes its own wait state in onDeleteFinish.
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Asks for confirmation before deleting the edit-mode selection. The warning text is stronger
     * when any selected task is not status 3. The delete-local checkbox appears only when a
     * finished download (type 0, status 3) is selected.
     */
    private void clickDeleteTask() {
        if (mTaskAdapter.getSelectedTasks().size() == 0) {
            ToastUtil.showToast(_mActivity, "请至少选择一个任务");
            return;
        }
        boolean isHasUnCompeletedTask = false;
        //是否有删除下载任务
        boolean isHasDownloadTask = false;
        for (TransferTaskInfo info : mTaskAdapter.getSelectedTasks()) {
            if (info.getStatus() != 3) {
                isHasUnCompeletedTask = true;
                break;
            }
        }
        for (TransferTaskInfo info : mTaskAdapter.getSelectedTasks()) {
            if (info.getTransferType() == 0 && info.getStatus() == 3) {
                isHasDownloadTask = true;
                break;
            }
        }
        // Copied into final locals so the anonymous dialog binder can capture them.
        boolean finalContainsDownload = isHasDownloadTask, finalIsHasUnCompeletedTask = isHasUnCompeletedTask;
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip_with_checkbox) {
            @Override
            public void onBind(CustomDialog dialog, View view) {
                if (finalIsHasUnCompeletedTask) {
                    ((TextView) view.findViewById(R.id.tv_warn_tip)).setText(getString(R.string.DL_Task_Clear_Not_Done_Confirm));
                } else {
                    ((TextView) view.findViewById(R.id.tv_warn_tip)).setText(getString(R.string.DL_Task_Clear_Selected_Confirm));
                }
                if (finalContainsDownload) {
                    view.findViewById(R.id.tv_checkpoint).setVisibility(View.VISIBLE);
                }
                TextView tvCkeckPoint = view.findViewById(R.id.tv_checkpoint);
                tvCkeckPoint.setOnClickListener(v -> {
                    v.setSelected(!v.isSelected());
                });
                view.findViewById(R.id.tv_btn_cancel).setOnClickListener(v -> dialog.dismiss());
                view.findViewById(R.id.tv_btn_comfirm).setOnClickListener(v -> {
                    dialog.dismiss();
                    WaitDialog.show(_mActivity, R.string.DL_Remind_Waiting);
                    boolean isDeleteLocal = tvCkeckPoint.isSelected() ? true : false;
                    //从selectedList中删除选中数据
                    startDelete(mTaskAdapter.getSelectedTasks(), isDeleteLocal);
                });
            }
        }).setMaskColor(getResources().getColor(R.color.dialog_mask)).setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        // The maps are cleared but not set to null. Until the next non-empty load, event diffs
        // find no ids and only emit the action-bar event.
        super.onDestroyView();
        if (currentActionDataMapById != null) {
            currentActionDataMapById.clear();
        }
        if (currentFinishedDataMapById != null) {
            currentFinishedDataMapById.clear();
        }
    }
}
