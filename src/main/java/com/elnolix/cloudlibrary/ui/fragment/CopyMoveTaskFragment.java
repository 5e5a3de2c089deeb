/*
 * Shows the user's cloud copy and move tasks in a sectioned list, keeps them current, and lets the
 * user start, pause, select and delete them. getTransferData loads tasks either through the HTTP
 * task API or through the native SDK call. It splits them into an uncompleted section at index 0
 * and a completed section at index 1, and hands the pair to onGetDataFinish, which switches
 * between the empty view and the list. Event bus progress events then patch the running tasks in
 * place and move finished ones into the completed section. Adapter state 3 is a selection mode,
 * entered by a long press and left by back press or cancleEdit; while it is active, taps toggle
 * selection and the bottom bar deletes the selected tasks.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.CloudFileTaskInfo;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBackPressedListener;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.bean.CloudTaskSticky;
import com.elnolix.cloudlibrary.databinding.FragmentTaskBinding;
import com.elnolix.cloudlibrary.filemanager.mvcp.MvCpManager;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.mvcp.CloudFileTaskResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.network.cloudapiimpl.FileMvCpApi;
import com.elnolix.cloudlibrary.ui.adapter.BackGroundTaskAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.service.BackGroundTaskService;
import com.elnolix.cloudlibrary.ui.widget.TaskItemBottomMarginDecoration;
import com.elnolix.cloudlibrary.ui.widget.stickheader.StickyHeaderLayoutManager;
import com.elnolix.cloudlibrary.util.AndroidConfig;
import com.elnolix.cloudlibrary.util.CloudSpUtil;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds only the view binding and the adapter. The section lists, the selected set and the edit
 * state all live in the adapter, so every handler reads them back from there each time.
 */
public class CopyMoveTaskFragment extends BaseSupportFragment {

    /**
     * Set in setContentView and read by nearly every method, so none of them may run before the
     * view is inflated.
     */
    private FragmentTaskBinding binding;

    /**
     * Created in initAdapter from onViewCreated; isEdit is the only method that checks it for
     * null.
     */
    private BackGroundTaskAdapter mTaskAdapter;

    /**
     * Attaches an empty argument bundle; nothing in the fragment reads arguments.
     */
    public static CopyMoveTaskFragment newInstance() {
        Bundle args = new Bundle();

        CopyMoveTaskFragment fragment = new CopyMoveTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the returned root is not yet added to the container.
        binding = FragmentTaskBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public boolean isRegisterEventBus() {
        // The @Subscribe handler below only receives progress events while the fragment is
        // registered, which this flag requests.
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setLayoutManager(new StickyHeaderLayoutManager());
        binding.recyclerView.setVerticalScrollBarEnabled(true);
        // With no item animator, the frequent row refreshes from progress events redraw in place
        // without change animations.
        binding.recyclerView.setItemAnimator(null);
        binding.includeFuncTip.tvTipMessage.setText(getString(R.string.DL_Copy_Move_Progress_Here_Two));
        // The adapter must exist before getTransferData runs, because its result is handed to the
        // adapter in onGetDataFinish.
        initAdapter();
        getTransferData();
    }

    private void initAdapter() {
        mTaskAdapter = new BackGroundTaskAdapter(_mActivity);
        mTaskAdapter.setOnSetTaskStatusListener(new BackGroundTaskAdapter.OnSetTaskStatusListener() {
            @Override
            public boolean onClickTask(int section, int position, CloudFileTaskInfo item, ImageView root) {
                CloudFileTaskInfo taskInfo;
                // Taps do nothing outside state 3. The task is looked up again by section and
                // position instead of using the item argument, and its flag is flipped from the
                // value read first.
                if (mTaskAdapter.getState() == 3) {
                    taskInfo = mTaskAdapter.getStickyItemList().get(section).getTasks().get(position);
                    boolean selected = taskInfo.selected;
                    taskInfo.selected = !selected;
                    mTaskAdapter.notifySectionItemChanged(section, position);
                    // The old value decides the set change: an unselected task is added and a
                    // selected one removed, so the set and the flags stay in step.
                    if (!selected) {
                        mTaskAdapter.getSelectedTasks().add(taskInfo);
                    } else {
                        mTaskAdapter.getSelectedTasks().remove(taskInfo);
                    }
                    mTaskAdapter.notifySectionDataSetChanged(section);
                    // The button is disabled at zero. Its label is the delete text followed by the
                    // count in parentheses, for example (2) after taps on two different tasks.
                    binding.btnTaskDelete.setEnabled(mTaskAdapter.getSelectedTasks().size() > 0);
                    binding.btnTaskDelete.setText(getText(R.string.DL_File_Delete) + "(" + mTaskAdapter.getSelectedTasks().size() + ")");
                }

                // Returns false in every state, whether or not the tap changed the selection.
                return false;
            }

            @Override
            public boolean onLongClickTask(int section, int position, CloudFileTaskInfo item) {
                // Only a long press in state 1 enters selection mode. In any other state it
                // changes nothing but still returns true.
                if (mTaskAdapter.getState() == 1) {
                    mTaskAdapter.setState(3);
                    // The pressed task is marked and added at once, so entering the mode already
                    // counts it and the button reads (1) when the set was empty.
                    mTaskAdapter.getStickyItemList().get(section).getTasks().get(position).selected = true;
                    mTaskAdapter.notifyAllSectionsDataSetChanged();
                    mTaskAdapter.getSelectedTasks().add(mTaskAdapter.getStickyItemList().get(section).getTasks().get(position));
                    binding.rlBottom.setVisibility(View.VISIBLE);
                    // The tip is hidden while the bottom bar is shown; leaving the mode restores
                    // it from the stored preference.
                    binding.includeFuncTip.rlTipContent.setVisibility(View.GONE);
                    binding.btnTaskDelete.setEnabled(mTaskAdapter.getSelectedTasks().size() > 0);
                    binding.btnTaskDelete.setText(getText(R.string.DL_File_Delete) + "(" + mTaskAdapter.getSelectedTasks().size() + ")");
                    AndroidConfig.vibrate(_mActivity);
                }
                return true;
            }

            @Override
            public void onClearTasks(int section) {
                 // Only the confirm button starts the delete. Cancel, or dismissing the cancelable
                 // dialog, leaves the tasks untouched.
                 CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {

                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        ((TextView) (v.findViewById(R.id.tv_warn_tip))).setText(R.string.DL_Clean_Complate_Task);
                        TextView tvCancel = v.findViewById(R.id.tv_btn_cancel);
                        TextView tvBtnComfirm = v.findViewById(R.id.tv_btn_comfirm);

                        tvCancel.setOnClickListener(v12 -> dialog.dismiss());

                        tvBtnComfirm.setOnClickListener(v1 -> {
                            dialog.dismiss();
                            WaitDialog.show(_mActivity, R.string.DL_Remind_Waiting);
                            // Deletes every task in the tapped section. The waiting dialog is
                            // dismissed whatever the result. Only a result of 0 shows the success
                            // toast and clears the local list.
                            MvCpManager.getManager().deleteTasks(mTaskAdapter.getStickyItemList().get(section).getTasks(), integer -> {
                                if (integer == 0) {
                                    ToastUtil.showSuccessToast(_mActivity, R.string.DL_Delete_Success);
                                    mTaskAdapter.getStickyItemList().get(section).getTasks().clear();
                                    mTaskAdapter.notifyAllSectionsDataSetChanged();
                                    mTaskAdapter.notifyDataSetChanged();
                                    // After clearing, the empty view appears only when the
                                    // remaining sections are empty. With two or more sections,
                                    // both index 0 and index 1 must be empty; with exactly one,
                                    // only index 0 is checked; with none, nothing changes.
                                    if (mTaskAdapter.getStickyItemList().size() > 1) {
                                        if (mTaskAdapter.getStickyItemList().get(0).getTasks().size() == 0
                                                && mTaskAdapter.getStickyItemList().get(1).getTasks().size() == 0) {
                                            binding.emptyRl.setVisibility(View.VISIBLE);
                                            binding.recyclerView.setVisibility(View.GONE);
                                        }
                                    } else if (mTaskAdapter.getStickyItemList().size() > 0
                                            && mTaskAdapter.getStickyItemList().get(0).getTasks().size() == 0){
                                        binding.emptyRl.setVisibility(View.VISIBLE);
                                        binding.recyclerView.setVisibility(View.GONE);
                                    }
                                }
                                WaitDialog.dismiss();
                                dialog.dismiss();
                            });
                        });
                    }
                }).setMaskColor(ContextCompat.getColor(requireContext(), R.color.dialog_mask)).setCancelable(true);
            }

            @Override
            public void onStartAll(int section) {
                // The section argument is ignored; start and pause both act on section 0, the
                // uncompleted tasks.
                startAllTasks(mTaskAdapter.getStickyItemList().get(0).getTasks());
            }

            @Override
            public void onPauseAll(int section) {
                pauseAllTasks(mTaskAdapter.getStickyItemList().get(0).getTasks());
            }

            @Override
            public void onSelectAll(boolean checked) {
                // The checked flag is not used. The button is refreshed from the selected set's
                // current size, the same way as in onClickTask.
                binding.btnTaskDelete.setEnabled(mTaskAdapter.getSelectedTasks().size() > 0);
                binding.btnTaskDelete.setText(getText(R.string.DL_File_Delete) + "(" + mTaskAdapter.getSelectedTasks().size() + ")");
            }
        });

        binding.recyclerView.setAdapter(mTaskAdapter);
        // Both margins are given in dp and converted to whole pixels for the screen density before
        // being passed to the decoration.
        binding.recyclerView.addItemDecoration(new TaskItemBottomMarginDecoration(Kits.Dimens.dpToPxInt(_mActivity, 15.0F), Kits.Dimens.dpToPxInt(_mActivity, 10.0F)));
        // Deletes the tasks in the adapter's selected set after a confirmation.
        binding.btnTaskDelete.setOnClickListener(v -> {
            CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {

                @Override
                public void onBind(CustomDialog dialog, View v) {
                    ((TextView) (v.findViewById(R.id.tv_warn_tip))).setText(R.string.DL_Task_Clear_Selected_Confirm);
                    TextView tvCancel = v.findViewById(R.id.tv_btn_cancel);
                    TextView tvBtnComfirm = v.findViewById(R.id.tv_btn_comfirm);

                    tvCancel.setOnClickListener(v1 -> dialog.dismiss());

                    // Unlike the clear-section dialog, this one stays open behind the waiting
                    // dialog until the delete reports back.
                    tvBtnComfirm.setOnClickListener(v12 -> {
                        WaitDialog.show(_mActivity, R.string.DL_Remind_Waiting);
                        MvCpManager.getManager().deleteTasks(mTaskAdapter.getSelectedTasks(), integer -> {
                            WaitDialog.dismiss();
                            // Success reloads from the source instead of patching the list. On any
                            // result the dialog then closes and onBackPressedSupport leaves
                            // selection mode, clearing the set and hiding the bottom bar.
                            if (integer == 0) {
                                ToastUtil.showSuccessToast(_mActivity, R.string.DL_Delete_Success);
                                getTransferData();
                            }
                            dialog.dismiss();
                            onBackPressedSupport();
                        });
                    });
                }
            }).setMaskColor(ContextCompat.getColor(requireContext(), R.color.dialog_mask)).setCancelable(true);
        });
        // Closing the tip stores false under the TASK_TIP_COPYMV key. Every later place that shows
        // the tip checks that value, which defaults to true.
        binding.includeFuncTip.rlTipClose.setOnClickListener(v -> {
            binding.includeFuncTip.rlTipContent.setVisibility(View.GONE);
            CloudSpUtil.getInstance().put(requireContext(), "DEFAULT", "TASK_TIP_COPYMV", Boolean.FALSE);
        });
    }

    /**
     * Runs on the main thread, so it can touch the adapter and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackgroundTaskEvent(CloudEvent.BackGroundTaskEvent backGroundTaskEvent) {
        // Nothing is patched before a load has filled the adapter with at least one section.
        if ((mTaskAdapter.getStickyItemList() == null || mTaskAdapter.getStickyItemList().size() <= 0)) {
            return;
        }

        CloudTaskSticky cloudTaskSticky = mTaskAdapter.getStickyItemList().get(0);
        CloudTaskSticky completeTaskSticky;
        // With two sections, the completed section is the adapter's own; with only one, a new
        // empty completed section is built here instead.
        if (mTaskAdapter.getStickyItemList().size() > 1) {
            completeTaskSticky = mTaskAdapter.getStickyItemList().get(1);
        } else {
            completeTaskSticky = new CloudTaskSticky(true, new CopyOnWriteArrayList<>());
        }
        // Only the running section is scanned, and each task is matched by id against every entry
        // of the event. An event with no list leaves every task unchanged.
        for (CloudFileTaskInfo taskInfo : mTaskAdapter.getStickyItemList().get(0).getTasks()) {
            if (backGroundTaskEvent.getInfos() == null) {
                continue;
            }
            for (CloudFileTaskInfo info : backGroundTaskEvent.getInfos()) {
                if (taskInfo.getTaskId() == info.getTaskId()) {
                    // The index in section 0 is taken before any change. It is used for the row
                    // refresh and, offset by two, as the adapter position.
                    int index = mTaskAdapter.getStickyItemList().get(0).getTasks().indexOf(taskInfo);

                    // Progress fields are copied on every match, before the status checks, so even
                    // the skipped error cases below still update the counts and bytes.
                    taskInfo.setCompletedFiles(info.getCompletedFiles());
                    taskInfo.setTotalFiles(info.getTotalFiles());
                    taskInfo.setBackupTaskType(info.getBackupTaskType());
                    taskInfo.setCompletedBytes(info.getCompletedBytes());
                    taskInfo.setType(info.getType());
                    // Only a change from status 0 to 3 moves the task. A task whose local status
                    // is not 0 but reports 3 falls to the last branch and stays in section 0 with
                    // status 3.
                    if (taskInfo.getStatus() == 0 && info.getStatus() == 3) {
                        // Move the finished task from the running section to the completed one
                        int section = mTaskAdapter.getSectionForAdapterPosition(2 + index);
                        if (section < 0) {
                            // A negative section ends the whole handler, so the remaining tasks of
                            // this event are not patched either.
                            return;
                        }
                        int rawPosition = mTaskAdapter.getPositionOfItemInSection(section, 2 + index);
                        info.setStatus(3);
                        // The event's object, not the local one, is inserted at the top of the
                        // completed section with its status forced to 3.
                        completeTaskSticky.getTasks().add(0, info);
                        // When other running tasks remain, only the row is removed and the
                        // insertion is reported at section 1. When it was the last one, the whole
                        // running section is removed and the insertion is reported at section 0
                        // instead.
                        if (cloudTaskSticky.getTasks().size() > 1) {
                            mTaskAdapter.onDeleteItem(section, rawPosition);
                            mTaskAdapter.notifySectionItemInserted(1, 0);
                            mTaskAdapter.notifySectionDataSetChanged(0);
                            mTaskAdapter.notifySectionDataSetChanged(1);
                        } else {
                            mTaskAdapter.onDeleteSection(section);
                            mTaskAdapter.notifySectionItemInserted(0, 0);
                            mTaskAdapter.notifySectionDataSetChanged(0);
                        }
                    } else if (info.getStatus() == 0) {
                        info.setStatus(0);
                        info.setErr(info.getErr());
                        taskInfo.setStatus(0);
                        taskInfo.setErr(info.getErr());
                        mTaskAdapter.notifySectionItemChanged(0, index);
                    } else if (info.getErr() == 15000 || info.getErr() == 10103) {
                        continue;
                    } else {
                        // Any other status and error are copied as received, and both the row and
                        // its section are refreshed.
                        info.setStatus(info.getStatus());
                        info.setErr(info.getErr());
                        taskInfo.setStatus(info.getStatus());
                        taskInfo.setErr(info.getErr());
                        mTaskAdapter.notifySectionItemChanged(0, index);
                        mTaskAdapter.notifySectionDataSetChanged(0);
                    }
                }
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // In selection mode, back leaves the mode instead of closing. The state returns to 1,
        // flags and the set are cleared, the bar hides, and the tip returns if its preference is
        // still true; true is returned so the press goes no further.
        if (mTaskAdapter.getState() == 3) {
            mTaskAdapter.setState(1);
            unSelectAll();
            mTaskAdapter.getSelectedTasks().clear();
            mTaskAdapter.notifyDataSetChanged();
            binding.rlBottom.setVisibility(View.GONE);
            if (CloudSpUtil.getInstance().getBoolean(requireContext(), "DEFAULT", "TASK_TIP_COPYMV", true)) {
                binding.includeFuncTip.rlTipContent.setVisibility(View.VISIBLE);
            } else {
                binding.includeFuncTip.rlTipContent.setVisibility(View.GONE);
            }
            return true;
        } else
            return super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts a task count change with the arguments -1 and 3 for subscribers elsewhere once the
        // fragment is destroyed.
        EventBus.getDefault().post(new CloudEvent.TaskCountChangeEvent(-1, 3));
    }

    private void updateSwitch(boolean backgroundOrForeground) {
        // Forwards the flag unchanged to MvCpManager.
        MvCpManager.getManager().switchMVCallBack(backgroundOrForeground);
    }

    public void selectAll() {
        // Marking and collecting run on an io thread and change the adapter's flags and set; only
        // the redraw moves to the main thread. The set is cleared first, so repeated calls add no
        // duplicates.
        Observable.create((ObservableOnSubscribe<Integer>) e -> {
            mTaskAdapter.getSelectedTasks().clear();
            if (mTaskAdapter.getStickyItemList().size() > 0) {
                for(CloudFileTaskInfo cloudFileTaskInfo: mTaskAdapter.getStickyItemList().get(0).getTasks()) {
                    cloudFileTaskInfo.selected = true;
                    mTaskAdapter.getSelectedTasks().add(cloudFileTaskInfo);
                }
                if (mTaskAdapter.getStickyItemList().size() > 1) {
                    for(CloudFileTaskInfo cloudFileTaskInfo: mTaskAdapter.getStickyItemList().get(1).getTasks()) {
                        cloudFileTaskInfo.selected = true;
                        mTaskAdapter.getSelectedTasks().add(cloudFileTaskInfo);
                    }
                }
            }
            e.onNext(0);
            e.onComplete();
        }).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                mTaskAdapter.notifyAllSectionsDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void unSelectAll() {
        Observable.create((ObservableOnSubscribe<Integer>) e -> {
            // Only flags and the set are cleared; the edit state and the bottom bar are left
            // alone, and onBackPressedSupport handles those itself.
            mTaskAdapter.getSelectedTasks().clear();
            if (mTaskAdapter.getStickyItemList().size() > 0) {
                for(CloudFileTaskInfo cloudFileTaskInfo: mTaskAdapter.getStickyItemList().get(0).getTasks()) {
                    cloudFileTaskInfo.selected = false;
                }
            }
            if (mTaskAdapter.getStickyItemList().size() > 1) {
                for(CloudFileTaskInfo cloudFileTaskInfo: mTaskAdapter.getStickyItemList().get(1).getTasks()) {
                    cloudFileTaskInfo.selected = false;
                }
            }
            e.onNext(0);
            e.onComplete();
        }).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                mTaskAdapter.notifyAllSectionsDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void cancleEdit() {
        // Does nothing unless selection mode is active.
        if (isEdit()) {
            Observable.create((ObservableOnSubscribe<Integer>) e -> {
                mTaskAdapter.getSelectedTasks().clear();
                if (mTaskAdapter.getStickyItemList().size() > 0) {
                    for(CloudFileTaskInfo cloudFileTaskInfo: mTaskAdapter.getStickyItemList().get(0).getTasks()) {
                        cloudFileTaskInfo.selected = false;
                    }
                }
                if (mTaskAdapter.getStickyItemList().size() > 1) {
                    for(CloudFileTaskInfo cloudFileTaskInfo: mTaskAdapter.getStickyItemList().get(1).getTasks()) {
                        cloudFileTaskInfo.selected = false;
                    }
                }
                // The state is reset on the io thread before the redraw is posted, so isEdit
                // already returns false when onNext runs.
                mTaskAdapter.setState(1);
                e.onNext(0);
                e.onComplete();
            }).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Integer integer) {
                    binding.rlBottom.setVisibility(View.GONE);
                    mTaskAdapter.notifyAllSectionsDataSetChanged();
                    ((TaskListFragment) (getParentFragment())).showMoreBtn();
                    if (CloudSpUtil.getInstance().getBoolean(requireContext(), "DEFAULT", "TASK_TIP_COPYMV", true)) {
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

    public boolean isEdit() {
        // Returns false before initAdapter has run, instead of failing on a null adapter.
        return mTaskAdapter != null && mTaskAdapter.getState() == 3;
    }

    public void getTransferData() {
        // The loading layer stays visible until onNext or onError hides it.
        binding.layoutLoading.setVisibility(View.VISIBLE);
        Observable.just(true).flatMap(new Function<Boolean, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Boolean b) throws Exception {
                // Devices that pass the v3 check fetch uncompleted tasks over HTTP; others get a
                // single list from the native SDK, which is sorted further down.
                if (DeviceSupportFetcher.isSupportNetApiV3()) {
                    return HttpServiceApi.getInstance().getFileManagerModule().getFileMvCpApi().getTask(0, 0, DMCSDK.getInstance().getSrcToken(), DMCSDK.getInstance().getCloudUserInfo().taskUserId, FileMvCpApi.Policy.UNCOMPLETED.ordinal());
                }
                return Observable.create(new ObservableOnSubscribe<CloudFileTaskInfo[]>() {
                    @Override
                    public void subscribe(ObservableEmitter<CloudFileTaskInfo[]> e) {
                        // The native call returns one array for the task user and the connected
                        // device, called with the arguments 3, 0 and 0.
                        e.onNext(DMNativeAPIs.getInstance().nativeGetCloudTaskList(DMCSDK.getInstance().getCloudUserInfo().taskUserId, DMCSDK.getInstance().getConnectingDevice().getUuid(), 3, 0, 0));
                        e.onComplete();
                    }
                });
            }
        }).flatMap(new Function<Object, ObservableSource<CopyOnWriteArrayList<CloudTaskSticky>>>() {
            @Override
            public ObservableSource<CopyOnWriteArrayList<CloudTaskSticky>> apply(Object t) throws Exception {
                // Both section lists start empty, so a branch that fills nothing still yields two
                // empty sections.
                CopyOnWriteArrayList<CloudTaskSticky> ret = new CopyOnWriteArrayList<>();
                CopyOnWriteArrayList<CloudFileTaskInfo> subUncompletedList = new CopyOnWriteArrayList<>();
                CopyOnWriteArrayList<CloudFileTaskInfo> subCompletedList = new CopyOnWriteArrayList<>();
                // An HTTP reply triggers a second request for completed tasks. The first reply's
                // error code is not checked, only its data.
                if (t instanceof CloudFileTaskResponse) {
                    CloudFileTaskResponse.DataBean data = ((CloudFileTaskResponse) t).getData();
                    if (data != null && data.getTaskList() != null) {
                        CloudFileTaskInfo[] taskList = data.getTaskList();
                        if (taskList != null) {
                            subUncompletedList.addAll(Arrays.asList(taskList));
                        }
                    }
                    return HttpServiceApi.getInstance().getFileManagerModule().getFileMvCpApi().getTask(0, 0, DMCSDK.getInstance().getSrcToken(), DMCSDK.getInstance().getCloudUserInfo().taskUserId, FileMvCpApi.Policy.COMPLETED.ordinal()).flatMap(new Function<CloudFileTaskResponse, ObservableSource<CopyOnWriteArrayList<CloudTaskSticky>>>() {
                        @Override
                        public ObservableSource<CopyOnWriteArrayList<CloudTaskSticky>> apply(CloudFileTaskResponse response) throws Exception {
                            // A failed completed request still yields both sections, with the
                            // completed one empty.
                            if (response.getErrorCode() == 0) {
                                CloudFileTaskResponse.DataBean data = response.getData();
                                if (data != null && data.getTaskList() != null) {
                                    CloudFileTaskInfo[] taskList = data.getTaskList();
                                    if (taskList != null) {
                                        subCompletedList.addAll(Arrays.asList(taskList));
                                    }
                                }
                            }
                            // This order sets the rule the rest of the fragment depends on: index
                            // 0 holds uncompleted tasks and index 1 holds completed ones.
                            ret.add(new CloudTaskSticky(false, subUncompletedList));
                            ret.add(new CloudTaskSticky(true, subCompletedList));
                            return Observable.just(ret);
                        }
                    });
                }

                // For the native array, null entries are skipped and only types 3 and 4 are kept.
                // Status 3 goes to completed and any other status to uncompleted.
                if (t instanceof CloudFileTaskInfo[]) {
                    for (CloudFileTaskInfo taskInfo : (CloudFileTaskInfo[]) t) {
                        if (taskInfo == null) {
                            continue;
                        }
                        if (taskInfo.getType() == 3 || taskInfo.getType() == 4) {
                            if (taskInfo.getStatus() == 3) {
                                subCompletedList.add(taskInfo);
                            } else {
                                subUncompletedList.add(taskInfo);
                            }
                        }
                    }
                    ret.add(new CloudTaskSticky(false, subUncompletedList));
                    ret.add(new CloudTaskSticky(true, subCompletedList));
                }

                // An upstream value of neither type leaves ret empty, which onNext turns into a
                // null list.
                return Observable.just(ret);
            }
        }).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CopyOnWriteArrayList<CloudTaskSticky>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CopyOnWriteArrayList<CloudTaskSticky> cloudTaskStickies) {
                // An empty result is passed on as null, so onGetDataFinish shows the empty view.
                XLog.d("BackGroundTaskFrag", "getTransferData ret:" + cloudTaskStickies.size());
                binding.layoutLoading.setVisibility(View.GONE);
                if (cloudTaskStickies.size() > 0) {
                    onGetDataFinish(cloudTaskStickies);
                } else {
                    onGetDataFinish(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure only hides the loading layer; the list keeps whatever content it had
                // before.
                e.printStackTrace();
                binding.layoutLoading.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void onGetDataFinish(List<CloudTaskSticky> taskStickyList) {
        // A null list is handed to the adapter as it is.
        mTaskAdapter.setStickyItemList(taskStickyList);
        mTaskAdapter.notifyDataSetChanged();
        // A non-null list must have at least two sections, as getTransferData builds them. The
        // list shows when either section has a task; otherwise the empty view shows and the tip is
        // hidden.
        if (taskStickyList != null && (taskStickyList.get(0).getTasks().size() != 0 || taskStickyList.get(1).getTasks().size() != 0)) {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyRl.setVisibility(View.GONE);
            if (CloudSpUtil.getInstance().getBoolean(requireContext(), "DEFAULT", "TASK_TIP_COPYMV", true)) {
                binding.includeFuncTip.rlTipContent.setVisibility(View.VISIBLE);
            } else {
                binding.includeFuncTip.rlTipContent.setVisibility(View.GONE);
            }
        } else {
            binding.emptyRl.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
            binding.includeFuncTip.rlTipContent.setVisibility(View.GONE);
        }
        // The background service queries are restarted after every successful load, whether or not
        // any tasks were found.
        BackGroundTaskService.reStartQueryMvCp();
        BackGroundTaskService.reStartQueryShareDownload();
    }

    private void startAllTasks(List<CloudFileTaskInfo> taskInfos) {
        // A back press on the waiting dialog is forwarded to the activity's back handling and
        // reported as consumed.
        WaitDialog.show(_mActivity, R.string.DL_Remind_Waiting).setOnBackPressedListener(new OnBackPressedListener<WaitDialog>() {
            @Override
            public boolean onBackPressed(WaitDialog dialog) {
                _mActivity.onBackPressedSupport();
                return true;
            }
        });

        // Any result, success or not, reloads the list and then closes the waiting dialog.
        MvCpManager.getManager().startCloudFileTasks(taskInfos, new MvCpManager.MvCpListner<Integer>() {
            @Override
            public void onResult(Integer integer) {
                getTransferData();
                WaitDialog.dismiss();
            }
        });
    }

    private void pauseAllTasks(List<CloudFileTaskInfo> taskInfos) {

        WaitDialog.show(_mActivity, R.string.DL_Remind_Waiting);
        Log.d("TaskFragment", "FileTransferCallBackEvent " + "stop now");
        // As in startAllTasks, any result reloads and then closes the dialog, but here the waiting
        // dialog keeps its default back handling.
        MvCpManager.getManager().stopTasks(taskInfos, new MvCpManager.MvCpListner<Integer>() {
            @Override
            public void onResult(Integer integer) {
                getTransferData();
                WaitDialog.dismiss();
            }
        });
    }

    public void showBottomBar() {
        // Only changes visibility; the edit state and the selected set stay as they are.
        binding.rlBottom.setVisibility(View.VISIBLE);
    }

    public void hideBottomBar() {
        binding.rlBottom.setVisibility(View.GONE);
    }

    public void doOperation() {
        // A missing or empty adapter list stops the call. The delete then targets the last
        // section, the completed one.
        if (mTaskAdapter.getStickyItemList() == null || mTaskAdapter.getStickyItemList().size() == 0) {
            return;
        }
        // With the usual two sections this is index 1. With one section it is index 0, the same
        // section the empty check below reads as running.
        int completed = mTaskAdapter.getStickyItemList().size() - 1;
        WaitDialog.show(_mActivity, R.string.DL_Remind_Waiting);
        // Success clears this section locally and shows the empty view only when both section 0
        // and this one are empty. A failure only closes the waiting dialog.
        MvCpManager.getManager().deleteTasks(mTaskAdapter.getStickyItemList().get(completed).getTasks(), integer -> {
            WaitDialog.dismiss();
            if (integer == 0) {
                mTaskAdapter.getStickyItemList().get(completed).getTasks().clear();
                mTaskAdapter.notifyAllSectionsDataSetChanged();
                mTaskAdapter.notifyDataSetChanged();
                if (mTaskAdapter.getStickyItemList().get(0).getTasks().size() == 0
                        && mTaskAdapter.getStickyItemList().get(completed).getTasks().size() == 0) {
                    binding.emptyRl.setVisibility(View.VISIBLE);
                    binding.recyclerView.setVisibility(View.GONE);
                }
                ToastUtil.showSuccessToast(_mActivity, R.string.DL_Delete_Success);
            }
        });
    }
}
