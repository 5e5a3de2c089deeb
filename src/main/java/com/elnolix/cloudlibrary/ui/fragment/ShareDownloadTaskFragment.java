/*
 * Shows share-download tasks in two sticky sections, unfinished first and completed second, and
 * lets the user start, pause, select and delete them. getTransferData pages both lists from the
 * HTTP API, maps each record to a CloudFileTaskInfo and passes the pair to onGetDataFinish, which
 * fills BackGroundTaskAdapter and toggles the empty view. onBackgroundTaskEvent then patches those
 * adapter lists in place from EventBus events, moving tasks that reach status 3 to the completed
 * section. Edit mode is adapter state 3 and normal mode state 1; the selection lives in the
 * adapter, and deletes go through MvCpManager.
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
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.sharedownload.CompShareFileRespone;
import com.elnolix.cloudlibrary.network.beans.sharedownload.UncompShareFileRespone;
import com.elnolix.cloudlibrary.ui.adapter.BackGroundTaskAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.TaskItemBottomMarginDecoration;
import com.elnolix.cloudlibrary.ui.widget.stickheader.StickyHeaderLayoutManager;
import com.elnolix.cloudlibrary.util.AndroidConfig;
import com.elnolix.cloudlibrary.util.CloudSpUtil;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps no task data of its own: the sticky section list, the selection and the edit state all
 * live in mTaskAdapter, and the handlers here treat section 0 as the unfinished section while it
 * exists and the last section as the completed one.
 */
public class ShareDownloadTaskFragment extends BaseSupportFragment {
    /**
     * View binding created in setContentView; it is null until then, so initAdapter and every view
     * update must run after the view exists.
     */
    private FragmentTaskBinding binding;
    /**
     * Created in initAdapter; getState() is 1 in normal mode and 3 in edit mode, and its sticky
     * list and selected-task list are changed directly by this fragment.
     */
    private BackGroundTaskAdapter mTaskAdapter;

    /**
     * onBackgroundTaskEvent is an EventBus subscriber, so this opt-in has to stay true for the
     * list to get live progress after the first load.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Takes no parameters; the empty Bundle only gives setArguments a non-null value.
     */
    public static ShareDownloadTaskFragment newInstance() {
        Bundle args = new Bundle();
        ShareDownloadTaskFragment fragment = new ShareDownloadTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflates without attaching (false) because the returned root is attached by the
        // framework; the binding is kept for all later view access.
        binding = FragmentTaskBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lays out the adapter's sections with their headers; positions used below are a section
        // index plus an item index within that section.
        binding.recyclerView.setLayoutManager(new StickyHeaderLayoutManager());
        binding.recyclerView.setVerticalScrollBarEnabled(true);
        // With no item animator, the frequent notifySectionItemChanged calls from progress events
        // redraw rows directly instead of running change animations.
        binding.recyclerView.setItemAnimator(null);
        binding.emptyTextView.setText(R.string.DL_Share_Progress_Here);
        binding.includeFuncTip.tvTipMessage.setText(getString(R.string.DL_Share_Progress_Here_Two));
        // initAdapter has to run before getTransferData, because the load result goes to
        // onGetDataFinish, which writes into mTaskAdapter.
        initAdapter();
        getTransferData();
    }

    /**
     * Builds the adapter and wires every user action: tap and long-press drive edit-mode
     * selection, section header actions clear, start or pause tasks, and the bottom delete button
     * and the tip close button are hooked up here.
     */
    private void initAdapter() {
        mTaskAdapter = new BackGroundTaskAdapter(_mActivity);
        mTaskAdapter.setOnSetTaskStatusListener(new BackGroundTaskAdapter.OnSetTaskStatusListener() {

            @Override
            public boolean onClickTask(int headerPosition, int adapterPosition, CloudFileTaskInfo taskInfo, ImageView backgroundMenu) {
                // Taps matter only in edit mode; in state 1 nothing happens here, and false is
                // returned in both cases.
                if (mTaskAdapter.getState() == 3) {//编辑模式选择
                    // The task is looked up by section and item position instead of using the
                    // taskInfo argument, so the flag is toggled on the object held in the
                    // adapter's own list.
                    CloudFileTaskInfo info = mTaskAdapter.getStickyItemList().get(headerPosition).getTasks().get(adapterPosition);
                    info.selected = !info.selected;
                    mTaskAdapter.notifySectionItemChanged(headerPosition, adapterPosition);
                    // Keeps the selected-task list in step with the flag, adding on select and
                    // removing on deselect, so its size is the count shown on the delete button.
                    if (info.selected)
                        mTaskAdapter.getSelectedTasks().add(info);
                    else
                        mTaskAdapter.getSelectedTasks().remove(info);
                    mTaskAdapter.notifySectionDataSetChanged(headerPosition);
                    // Delete is enabled only with at least one selection; the label appends the
                    // count, so three selected tasks show the delete text followed by (3).
                    binding.btnTaskDelete.setEnabled(mTaskAdapter.getSelectedTasks().size() <= 0 ? false : true);
                    binding.btnTaskDelete.setText(getText(R.string.DL_File_Delete) + "(" + mTaskAdapter.getSelectedTasks().size() + ")");
                }
                return false;
            }

            @Override
            public boolean onLongClickTask(int headerPosition, int adapterPosition, CloudFileTaskInfo taskInfo) {
                // A long press in normal mode enters edit mode with the pressed task already
                // selected; in edit mode it changes nothing but is still consumed by returning
                // true.
                if (mTaskAdapter.getState() == 1) {
                    mTaskAdapter.setState(3);
                    (mTaskAdapter.getStickyItemList().get(headerPosition).getTasks().get(adapterPosition)).selected = true;
                    mTaskAdapter.notifyAllSectionsDataSetChanged();
                    mTaskAdapter.getSelectedTasks().add(mTaskAdapter.getStickyItemList().get(headerPosition).getTasks().get(adapterPosition));
                    // Edit mode shows the bottom delete bar and hides the tip;
                    // onBackPressedSupport and cancleEdit restore both.
                    binding.rlBottom.setVisibility(View.VISIBLE);
                    binding.includeFuncTip.rlTipContent.setVisibility(View.GONE);
                    binding.btnTaskDelete.setEnabled(mTaskAdapter.getSelectedTasks().size() > 0);
                    binding.btnTaskDelete.setText(getText(R.string.DL_File_Delete) + "(" + mTaskAdapter.getSelectedTasks().size() + ")");
                    AndroidConfig.vibrate(_mActivity);
                }
                return true;
            }

            @Override
            public void onClearTasks(int headerPosition) {
                // Asks for confirmation before deleting every task of the tapped section; cancel
                // only closes the dialog.
                CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {

                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        TextView textView = v.findViewById(R.id.tv_warn_tip);
                        textView.setText(R.string.DL_Clean_Complate_Task);
                        v.findViewById(R.id.tv_btn_cancel).setOnClickListener(v1 -> {
                            dialog.dismiss();//取消
                        });
                        v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(v12 -> {
                            dialog.dismiss();
                            //清空已完成任务
                            WaitDialog.show(_mActivity, R.string.DL_Remind_Waiting);
                            // Only the tapped section's tasks are deleted. The local list is
                            // cleared and the success toast shown only when the result is 0.
                            MvCpManager.getManager().deleteShareTasks(mTaskAdapter.getStickyItemList().get(headerPosition).getTasks(), integer -> {
                                WaitDialog.dismiss();
                                if (integer == 0) {
                                    ToastUtil.showSuccessToast(_mActivity, R.string.DL_Delete_Success);
                                    mTaskAdapter.getStickyItemList().get(headerPosition).getTasks().clear();
                                    mTaskAdapter.notifyAllSectionsDataSetChanged();
                                    mTaskAdapter.notifyDataSetChanged();
                                    // Shows the empty view once no tasks remain: with two sections
                                    // both must be empty, with one section only that one is
                                    // checked. For example, clearing the completed section while
                                    // section 0 still holds two running tasks keeps the list
                                    // visible.
                                    if (mTaskAdapter.getStickyItemList().size() > 1) {
                                        if (mTaskAdapter.getStickyItemList().get(0).getTasks().size() == 0 && mTaskAdapter.getStickyItemList().get(1).getTasks().size() == 0) {
                                            binding.emptyRl.setVisibility(View.VISIBLE);
                                            binding.recyclerView.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (mTaskAdapter.getStickyItemList().size() > 0 && mTaskAdapter.getStickyItemList().get(0).getTasks().size() == 0) {
                                            binding.emptyRl.setVisibility(View.VISIBLE);
                                            binding.recyclerView.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                // Runs for any result; a non-zero result leaves the local list as
                                // it was and only closes the dialogs.
                                dialog.dismiss();
                            });
                        });
                    }
                }).setMaskColor(ContextCompat.getColor(requireContext(), R.color.dialog_mask)).setCancelable(true);
            }

            @Override
            public void onStartAll(int headerPosition) {
                // Always passes section 0's tasks, whichever headerPosition was tapped.
                startAllTasks(mTaskAdapter.getStickyItemList().get(0).getTasks());
            }

            @Override
            public void onPauseAll(int headerPosition) {
                // Like onStartAll, always pauses section 0's tasks regardless of headerPosition.
                pauseAllTasks(mTaskAdapter.getStickyItemList().get(0).getTasks());
            }

            // Leaves the selection alone; it reads the selected-task list's current size to enable
            // the delete button and update its count.
            @Override
            public void onSelectAll(boolean select) {
                //修改底部状态
                binding.btnTaskDelete.setEnabled(mTaskAdapter.getSelectedTasks().size() > 0);
                binding.btnTaskDelete.setText(getText(R.string.DL_File_Delete) + "(" + mTaskAdapter.getSelectedTasks().size() + ")");
            }
        });
        binding.recyclerView.setAdapter(mTaskAdapter);
        binding.recyclerView.addItemDecoration(new TaskItemBottomMarginDecoration(Kits.Dimens.dpToPxInt(_mActivity, 15), Kits.Dimens.dpToPxInt(_mActivity, 10)));
        // Bottom-bar delete: after confirmation, selections over 1000 go to showWarningDialog, and
        // smaller selections are deleted directly.
        binding.btnTaskDelete.setOnClickListener(v -> {
            CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {

                @Override
                public void onBind(CustomDialog dialog, View v) {
                    TextView textView = v.findViewById(R.id.tv_warn_tip);
                    textView.setText(R.string.DL_Task_Clear_Selected_Confirm);
                    v.findViewById(R.id.tv_btn_cancel).setOnClickListener(v1 -> {
                        dialog.dismiss();
                    });
                    v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(v12 -> {
                        // For example, 1001 selected tasks take the warning path, while exactly
                        // 1000 are deleted here.
                        if (mTaskAdapter.getSelectedTasks().size() > 1000) {
                            showWarningDialog();
                            dialog.dismiss();
                        } else {
                            WaitDialog.show(_mActivity, R.string.DL_Remind_Waiting);
                            // On result 0 the whole list is reloaded from the server instead of
                            // patched locally, since the selection can span both sections.
                            MvCpManager.getManager().deleteShareTasks(mTaskAdapter.getSelectedTasks(), integer -> {
                                WaitDialog.dismiss();
                                if (integer == 0) {
                                    ToastUtil.showSuccessToast(_mActivity, R.string.DL_Delete_Success);
                                    getTransferData();
                                }
                                dialog.dismiss();
                                // Runs for any result; as the fragment is in edit mode, this
                                // leaves it, clearing the selection and hiding the bottom bar.
                                onBackPressedSupport();
                            });
                        }

                    });
                }
            }).setMaskColor(ContextCompat.getColor(requireContext(), R.color.dialog_mask)).setCancelable(true);

        });
        // Closing the tip stores false under TASK_TIP_SHAREDOWNLOAD; every later visibility check
        // reads that key with default true, so the tip stays hidden from then on.
        binding.includeFuncTip.rlTipClose.setOnClickListener((view) -> {
            binding.includeFuncTip.rlTipContent.setVisibility(View.GONE);
            CloudSpUtil.getInstance().put(requireContext(), "DEFAULT", "TASK_TIP_SHAREDOWNLOAD", false);
        });
    }

    /**
     * Single-button notice for selections of more than 1000 tasks; confirming goes on to delete
     * instead of cancelling.
     */
    private void showWarningDialog() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip_single_btn) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                String str = getString(R.string.DL_Selete_Task_More_Than_1000);
                TextView textView = v.findViewById(R.id.tv_warn_tip);
                textView.setText(str);
                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        WaitDialog.show(_mActivity, R.string.DL_Remind_Waiting);
                        List<CloudFileTaskInfo> tasks = mTaskAdapter.getSelectedTasks();
                        // The selection list is changed in place, so the adapter's own
                        // selected-task list shrinks too; removeAll is given the entries from
                        // index 1000 to the end, so with 1500 selected it is the first 1000 that
                        // remain for deleteShareTasks.
                        tasks.removeAll(tasks.subList(1000, tasks.size()));
                        MvCpManager.getManager().deleteShareTasks(tasks, integer -> {
                            WaitDialog.dismiss();
                            if (integer == 0) {
                                ToastUtil.showSuccessToast(_mActivity, R.string.DL_Delete_Success);
                                getTransferData();
                            }
                            // Leaves edit mode for any result, as the direct delete path does.
                            onBackPressedSupport();
                        });
                    }
                });
            }
        }).setMaskColor(ContextCompat.getColor(requireContext(), R.color.dialog_mask)).setCancelable(true);
    }

    /**
     * Receives progress batches on the main thread and merges them into the adapter lists without
     * a full reload. Matching entries in the unfinished section get their progress fields copied,
     * a change to status 3 moves the task to the completed section, and unknown type-0 tasks that
     * are not completed are inserted at the top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackgroundTaskEvent(CloudEvent.BackGroundTaskEvent event) {
        // Skips events until the adapter holds at least one section.
        if (mTaskAdapter.getStickyItemList() == null || mTaskAdapter.getStickyItemList().size() <= 0)
            return;
        // runnings is section 0 only if that section is unfinished; otherwise it is a detached
        // empty unfinished section, which reaches the adapter only if a new task is added to it
        // below.
        CloudTaskSticky runnings;
        if (mTaskAdapter.getStickyItemList().size() > 0) {
            if (!mTaskAdapter.getStickyItemList().get(0).isFinished())
                runnings = mTaskAdapter.getStickyItemList().get(0);
            else
                runnings = new CloudTaskSticky(false, new CopyOnWriteArrayList<>());
        } else {
            runnings = new CloudTaskSticky(false, new CopyOnWriteArrayList<>());
        }
        // completes is section 1 when two sections exist, section 0 when that is the only one and
        // it is finished, and otherwise a detached empty finished section that is never added to
        // the adapter.
        CloudTaskSticky completes;
        if (mTaskAdapter.getStickyItemList().size() > 1) {
            completes = mTaskAdapter.getStickyItemList().get(1);
        } else {
            if (mTaskAdapter.getStickyItemList().size() > 0) {
                if (mTaskAdapter.getStickyItemList().get(0).isFinished())
                    completes = mTaskAdapter.getStickyItemList().get(0);
                else
                    completes = new CloudTaskSticky(true, new CopyOnWriteArrayList<>());
            } else {
                completes = new CloudTaskSticky(true, new CopyOnWriteArrayList<>());
            }
        }
        List<CloudFileTaskInfo> oldInfos = runnings.getTasks();
        for (CloudFileTaskInfo item : event.getInfos()) {
            boolean isTaskExist = false;
            for (CloudFileTaskInfo info : oldInfos) {
                if (event == null || event.getInfos() == null) return;
                // Type-0 event items match existing entries by share task id using equals, other
                // types by task id using ==; the type read is the event item's, taken before
                // info's type is overwritten below.
                if (item.getType() == 0 ? info.getShareTaskId().equals(item.getShareTaskId()) : info.getTaskId() == item.getTaskId()) {
                    isTaskExist = true;
                    //更新数据
                    info.setCompletedFiles(item.getCompletedFiles());
                    info.setTotalFiles(item.getTotalFiles());
                    info.setBackupTaskType(item.getBackupTaskType());
                    info.setCompletedBytes(item.getCompletedBytes());
                    info.setType(item.getType());
                    info.setSpeed(item.getSpeed());
                    info.setSrc_path(item.getSrc_path());
                    // Only a change from old status 0, 4 or 1 to 3 counts as completion; an entry
                    // at old status 2, for instance, gets a new status 3 only through the else
                    // branch and stays in section 0.
                    if ((info.getStatus() == 0 || info.getStatus() == 4 || info.getStatus() == 1) && item.getStatus() == 3) {//已成功
                        //改变状态
                        item.setStatus(3);
                        // The event's own item, not the existing entry, is put at the top of the
                        // completed list.
                        completes.getTasks().add(0, item);
                        //移除该item
                        _mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This handler runs on the main thread, so runOnUiThread executes
                                // this block at once, still inside the loop; it returns early if
                                // info is no longer in section 0.
                                int currentPos = mTaskAdapter.getStickyItemList().get(0).getTasks().indexOf(info);
                                if (currentPos < 0) return;

                                // With other tasks still running, only this row is removed from
                                // section 0 and row 0 of section 1 is announced as inserted.
                                if (mTaskAdapter.getStickyItemList().get(0).getTasks().size() > 1) {
                                    //移动到完成Sticky
                                    mTaskAdapter.onDeleteItem(0, currentPos);
                                    mTaskAdapter.notifySectionItemInserted(1, 0);//内容
                                    mTaskAdapter.notifySectionDataSetChanged(0);
                                    mTaskAdapter.notifySectionDataSetChanged(1);
                                } else {
                                    // When it was the last running task the whole section 0 is
                                    // dropped, so the completed section becomes section 0 and the
                                    // insert is announced at (0, 0); later events then use a
                                    // detached runnings, as section 0 is finished.
                                    mTaskAdapter.onDeleteSection(0);
                                    mTaskAdapter.notifySectionItemInserted(0, 0);//内容
                                    mTaskAdapter.notifySectionDataSetChanged(0);
                                }
                            }
                        });
                    } else {
                        // Status 0 is always taken over together with the error code, even if the
                        // entry already had status 0, so repeated status-0 events still refresh
                        // the row.
                        if (item.getStatus() == 0) {
                            info.setStatus(0);
                            info.setErr(item.getErr());
                            _mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // With section 0 unfinished the matching row is refreshed in
                                    // place; the remaining branches announce an insert at (0, 0)
                                    // instead.
                                    if (runnings.getTasks().size() > 1) {
                                        int finalSectionIndex = mTaskAdapter.getStickyItemList().get(0).getTasks().indexOf(info);
                                        mTaskAdapter.notifySectionItemChanged(0, finalSectionIndex);
                                    } else {
                                        if (runnings.getTasks().size() > 0) {
                                            if (!mTaskAdapter.getStickyItemList().get(0).isFinished()) {
                                                int finalSectionIndex = mTaskAdapter.getStickyItemList().get(0).getTasks().indexOf(info);
                                                mTaskAdapter.notifySectionItemChanged(0, finalSectionIndex);
                                            } else {
                                                mTaskAdapter.notifySectionItemInserted(0, 0);//内容
                                                mTaskAdapter.notifySectionDataSetChanged(0);
                                            }
                                        } else {
                                            mTaskAdapter.notifySectionItemInserted(0, 0);//内容
                                            mTaskAdapter.notifySectionDataSetChanged(0);
                                        }

                                    }

                                }
                            });

                        } else if (item.getStatus() != info.getStatus() && item.getErr() != 15000 && item.getErr() != 10103) {//状态不一致才更新
                            // Other status changes are copied, with uri and error, only when the
                            // status differs and the error code is neither 15000 nor 10103; in
                            // those two cases the entry keeps its old status while the progress
                            // fields copied above still change.
                            info.setStatus(item.getStatus());
                            info.setUri(item.getUri());
                            info.setErr(item.getErr());
                            // Read before posting; it is -1 if info is not found in section 0.
                            int finalSectionIndex = mTaskAdapter.getStickyItemList().get(0).getTasks().indexOf(info);
                            _mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTaskAdapter.notifySectionItemChanged(0, finalSectionIndex);
                                    mTaskAdapter.notifySectionDataSetChanged(0);
                                }
                            });

                        }
                    }
                }
            }
            // Unmatched items are added only when they are type 0 and not at status 3; other types
            // and completed items are dropped.
            if (!isTaskExist) {
                if (item.getType() == 0 && item.getStatus() != 3) {
                    _mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            runnings.getTasks().add(0, item);
                            // If runnings was the detached empty section, it is inserted as the
                            // new section 0 and every section is refreshed; otherwise one insert
                            // at (0, 0) is announced.
                            if (mTaskAdapter.getStickyItemList().get(0) != runnings) {
                                mTaskAdapter.getStickyItemList().add(0, runnings);
                                mTaskAdapter.notifyAllSectionsDataSetChanged();
                                return;
                            }
                            mTaskAdapter.notifySectionItemInserted(0, 0);
                            mTaskAdapter.notifySectionDataSetChanged(0);
                        }
                    });

                }
            }
        }
    }

    /**
     * In edit mode, back leaves edit mode and is consumed; otherwise the base fragment handles it.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (mTaskAdapter.getState() == 3) {
            //退出编辑状态
            mTaskAdapter.setState(1);
            // unSelectAll clears flags on an io thread and refreshes later on the main thread, so
            // the selected-task list is also cleared here at once for the state that follows.
            unSelectAll();
            mTaskAdapter.getSelectedTasks().clear();
            mTaskAdapter.notifyDataSetChanged();
            binding.rlBottom.setVisibility(View.GONE);
            // The tip comes back only while the stored TASK_TIP_SHAREDOWNLOAD flag is true, which
            // it is by default until the close button is pressed.
            if (CloudSpUtil.getInstance().getBoolean(requireContext(), "DEFAULT", "TASK_TIP_SHAREDOWNLOAD", true)) {
                binding.includeFuncTip.rlTipContent.setVisibility(View.VISIBLE);
            } else {
                binding.includeFuncTip.rlTipContent.setVisibility(View.GONE);
            }
            return true;
        } else
            return super.onBackPressedSupport();

    }

    /**
     * After the base teardown, posts TaskCountChangeEvent with -1 and 3 for whichever subscribers
     * listen for it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new CloudEvent.TaskCountChangeEvent(-1, 3));
    }

    private void updateSwitch(boolean isOpen) {
        MvCpManager.getManager().switchMVCallBack(isOpen);
    }

    /**
     * 编辑模式 - 全选
     */
    public void selectAll() {
        // Marks every task of both sections selected and rebuilds the selected-task list on an io
        // thread, then refreshes all sections on the main thread; the chain is tied to the
        // fragment lifecycle, and the empty onError drops any failure.
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            mTaskAdapter.getSelectedTasks().clear();
            //更新所有
            if (mTaskAdapter.getStickyItemList().size() > 0) {
                for (CloudFileTaskInfo fileItem : mTaskAdapter.getStickyItemList().get(0).getTasks()) {
                    fileItem.selected = true;
                    mTaskAdapter.getSelectedTasks().add(fileItem);
                }
                if (mTaskAdapter.getStickyItemList().size() > 1) {
                    for (CloudFileTaskInfo fileItem : mTaskAdapter.getStickyItemList().get(1).getTasks()) {
                        fileItem.selected = true;
                        mTaskAdapter.getSelectedTasks().add(fileItem);
                    }
                }
            }
            // A single value 0 is enough to trigger the main-thread refresh in onNext.
            emitter.onNext(0);
            emitter.onComplete();
        })
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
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

    /**
     * 编辑模式 - 取消全选
     */
    public void unSelectAll() {
        // Clears the selection and every task's flag in both sections off the main thread, then
        // refreshes all sections; unlike cancleEdit it leaves the adapter state as it is.
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            mTaskAdapter.getSelectedTasks().clear();
            //更新所有
            if (mTaskAdapter.getStickyItemList().size() > 0) {
                for (CloudFileTaskInfo fileItem : mTaskAdapter.getStickyItemList().get(0).getTasks()) {
                    fileItem.selected = false;
                }
            }
            // Checked separately from the first section; with only one section this loop is
            // skipped.
            if (mTaskAdapter.getStickyItemList().size() > 1) {
                for (CloudFileTaskInfo fileItem : mTaskAdapter.getStickyItemList().get(1).getTasks()) {
                    fileItem.selected = false;
                }
            }

            emitter.onNext(0);
            emitter.onComplete();
        })
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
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

    /**
     * Leaves edit mode from outside the fragment: unmarks all tasks and sets state 1 on an io
     * thread, then hides the bottom bar, refreshes, restores the tip per the stored flag and calls
     * the parent's showMoreBtn. The parent must be a TaskListFragment, or the cast throws.
     */
    public void cancleEdit() {
        //退出编辑状态
        if (isEdit()) {
            Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                mTaskAdapter.getSelectedTasks().clear();
                //更新所有
                if (mTaskAdapter.getStickyItemList().size() > 0) {
                    for (CloudFileTaskInfo fileItem : mTaskAdapter.getStickyItemList().get(0).getTasks()) {
                        fileItem.selected = false;
                    }
                }
                if (mTaskAdapter.getStickyItemList().size() > 1) {
                    for (CloudFileTaskInfo fileItem : mTaskAdapter.getStickyItemList().get(1).getTasks()) {
                        fileItem.selected = false;
                    }
                }
                // The state switches to 1 on the io thread, before the main-thread refresh redraws
                // the rows.
                mTaskAdapter.setState(1);
                emitter.onNext(0);
                emitter.onComplete();
            })
                    .compose(provider.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Integer integer) {
                            // This step and the parent call run on the main thread through
                            // observeOn.
                            binding.rlBottom.setVisibility(View.GONE);
                            mTaskAdapter.notifyAllSectionsDataSetChanged();
                            ((TaskListFragment) getParentFragment()).showMoreBtn();
                            if (CloudSpUtil.getInstance().getBoolean(requireContext(), "DEFAULT", "TASK_TIP_SHAREDOWNLOAD", true)) {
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
     * Returns false before initAdapter has created the adapter, so callers may ask before the view
     * exists.
     */
    public boolean isEdit() {
        if (mTaskAdapter == null)
            return false;
        return mTaskAdapter.getState() == 3;
    }

    /**
     * Loads both sections in one chain: unfinished tasks are paged and collected into an
     * unfinished sticky, then completed tasks are paged the same way into a finished sticky, and
     * the two are emitted together. The loading overlay is shown now and hidden on success or
     * error; requests run on io and results arrive on the main thread, bound to the lifecycle.
     */
    public void getTransferData() {
        binding.layoutLoading.setVisibility(View.VISIBLE);
        // This first request asks for one record at offset 0 only to read the total count.
        HttpServiceApi.getInstance().getFileManagerModule()
                .getFileShareDownload()
                .getUnCompTasks(DMCSDK.getInstance().getSrcToken(), 0, 1, 0)
                .flatMap(new Function<UncompShareFileRespone, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(UncompShareFileRespone response) {
                        CopyOnWriteArrayList<CloudFileTaskInfo> tasks = new CopyOnWriteArrayList<>();
                        CopyOnWriteArrayList<CloudFileTaskInfo> tasksFail = new CopyOnWriteArrayList<>();
                        CopyOnWriteArrayList<CloudFileTaskInfo> tasksSucess = new CopyOnWriteArrayList<>();
                        int page = 0;
                        // More than 1000 tasks are split into totalCount / 1000 + 1 pages: 2500
                        // gives 3 pages at offsets 0, 1000 and 2000, and exactly 2000 also gives
                        // 3, the last one empty. A count up to 1000, or an error code, yields one
                        // page at offset 0.
                        if (response.getError_code() == 0 && response.getData().getTotalCount() > 1000) {
                            page = response.getData().getTotalCount() / 1000 + 1;
                            return Observable.range(0, page);
                        } else
                            return Observable.just(0);
                    }

                })
                .flatMap(new Function<Integer, ObservableSource<CopyOnWriteArrayList<CloudFileTaskInfo>>>() {
                    @Override
                    public ObservableSource<CopyOnWriteArrayList<CloudFileTaskInfo>> apply(final Integer startPage) {
                        // Each page index becomes an offset of index * 1000 with a limit of 1000;
                        // a page with an error code or no task list emits nothing instead of
                        // failing the chain.
                        return HttpServiceApi.getInstance().getFileManagerModule()
                                .getFileShareDownload()
                                .getUnCompTasks(DMCSDK.getInstance().getSrcToken(), startPage * 1000, 1000, 0)
                                .flatMap(new Function<UncompShareFileRespone, ObservableSource<? extends CopyOnWriteArrayList<CloudFileTaskInfo>>>() {
                                    @Override
                                    public ObservableSource<? extends CopyOnWriteArrayList<CloudFileTaskInfo>> apply(UncompShareFileRespone response) {
                                        if (response.getError_code() == 0) {
                                            if (response.getError_code() == 0 && response.getData().getTask_list() != null) {
                                                CopyOnWriteArrayList<CloudFileTaskInfo> list = new CopyOnWriteArrayList<>();
                                                for (UncompShareFileRespone.UncompShareFile.UnCompShareFileInfo data : response.getData().getTask_list()) {
                                                    // map the server status to the local task status
                                                    int taskStatus = -1;
                                                    // Server statuses map as 0 or 1 to 1, 2 to 0, 3 to
                                                    // 2, 4 to 3 and 5 to 4; any other value stays -1.
                                                    // Local status 3 is the value that the completed
                                                    // list and onBackgroundTaskEvent use for completion.
                                                    if (data.getStatus() == 0 || data.getStatus() == 1)
                                                        taskStatus = 1;
                                                    if (data.getStatus() == 2)
                                                        taskStatus = 0;
                                                    if (data.getStatus() == 3)
                                                        taskStatus = 2;
                                                    if (data.getStatus() == 4)
                                                        taskStatus = 3;
                                                    if (data.getStatus() == 5)
                                                        taskStatus = 4;
                                                    // Unfinished entries get empty uri and path strings;
                                                    // the speed is turned into a long through BigDecimal
                                                    // built from its string form, which drops any
                                                    // fractional part.
                                                    list.add(new CloudFileTaskInfo(data.getTaskId(),
                                                            data.getShareKey(),
                                                            data.getSharePath(),
                                                            "",
                                                            "",
                                                            data.getShareName(),
                                                            data.getName(),
                                                            data.getIsDir(),
                                                            0,
                                                            data.getSize(),
                                                            data.getCompletedSize(),
                                                            taskStatus,
                                                            (new BigDecimal("" + data.getSpeed())).longValue()));
                                                }
                                                return Observable.just(list);
                                            }
                                        }
                                        return Observable.empty();
                                    }
                                });
                    }
                })
                .collect(new Callable<CloudTaskSticky>() {
                    @Override
                    public CloudTaskSticky call() {
                        // All pages are merged into one unfinished section (first argument false),
                        // which becomes element 0 of the final list.
                        return new CloudTaskSticky(false, new CopyOnWriteArrayList<>());
                    }
                }, new BiConsumer<CloudTaskSticky, CopyOnWriteArrayList<CloudFileTaskInfo>>() {
                    @Override
                    public void accept(CloudTaskSticky cloudTaskSticky, CopyOnWriteArrayList<CloudFileTaskInfo> cloudFileTaskInfos) {
                        cloudTaskSticky.addTasks(cloudFileTaskInfos);
                    }
                })
                .flatMap(new Function<CloudTaskSticky, SingleSource<CopyOnWriteArrayList<CloudTaskSticky>>>() {
                    @Override
                    public SingleSource<CopyOnWriteArrayList<CloudTaskSticky>> apply(CloudTaskSticky runnings) {
                        CopyOnWriteArrayList<CloudTaskSticky> ret = new CopyOnWriteArrayList<>();
                        ret.add(runnings);
                        // Same one-record count probe for completed tasks; the last argument is 1
                        // here where the uncompleted calls pass 0.
                        return HttpServiceApi.getInstance().getFileManagerModule()
                                .getFileShareDownload()
                                .getCompTasks(DMCSDK.getInstance().getSrcToken(), 0, 1, 1)
                                .flatMap(new Function<CompShareFileRespone, ObservableSource<Integer>>() {
                                    @Override
                                    public ObservableSource<Integer> apply(CompShareFileRespone response) {
                                        // An error code becomes the value -1, which the next step
                                        // turns into no pages, so a failed completed-count request
                                        // leaves that section empty instead of failing the whole
                                        // load.
                                        if (response.getError_code() == 0) {
                                            if (response.getData() != null && response.getData().getTotalCount() > 1000) {
                                                int page = response.getData().getTotalCount() / 1000 + 1;
                                                return Observable.range(0, page);
                                            }
                                            return Observable.just(0);
                                        } else {
                                            return Observable.just(-1);
                                        }
                                    }
                                }).flatMap(new Function<Integer, ObservableSource<CopyOnWriteArrayList<CloudFileTaskInfo>>>() {
                                    @Override
                                    public ObservableSource<CopyOnWriteArrayList<CloudFileTaskInfo>> apply(final Integer startPage) {
                                        if (startPage == -1) return Observable.empty();
                                        return HttpServiceApi.getInstance().getFileManagerModule()
                                                .getFileShareDownload()
                                                .getCompTasks(DMCSDK.getInstance().getSrcToken(), startPage * 1000, 1000, 1)
                                                .flatMap(new Function<CompShareFileRespone, ObservableSource<? extends CopyOnWriteArrayList<CloudFileTaskInfo>>>() {
                                                    @Override
                                                    public ObservableSource<? extends CopyOnWriteArrayList<CloudFileTaskInfo>> apply(CompShareFileRespone response) {
                                                        if (response.getError_code() == 0) {
                                                            CopyOnWriteArrayList<CloudFileTaskInfo> list = new CopyOnWriteArrayList<>();
                                                            if (response.getData().getTask_list() != null) {
                                                                for (CompShareFileRespone.CompShareFile.CompShareFileInfo file : response.getData().getTask_list()) {
                                                                    // Completed entries get a uri resolved from their
                                                                    // path by the native API, status 3 and speed 0;
                                                                    // compared with the uncompleted call, -1 fills the
                                                                    // slot that holds the size there, and the size fills
                                                                    // the slot that holds getCompletedSize there.
                                                                    String uri = DMNativeAPIs.getInstance().nativeGetUriByToken(file.getPath());
                                                                    list.add(new CloudFileTaskInfo(file.getTaskId(),
                                                                            file.getShareKey(),
                                                                            file.getSharePath(),
                                                                            uri,
                                                                            file.getPath(),
                                                                            file.getShareName(),
                                                                            file.getName(),
                                                                            file.getIsDir(),
                                                                            0,
                                                                            -1,
                                                                            file.getSize(),
                                                                            3,
                                                                            0));
                                                                }
                                                                return Observable.just(list);
                                                            }
                                                        }
                                                        return Observable.empty();
                                                    }
                                                });
                                    }
                                }).collect(new Callable<CloudTaskSticky>() {
                                    @Override
                                    public CloudTaskSticky call() {
                                        // Finished section (first argument true); it is appended
                                        // after the unfinished one, so ret ends up as [unfinished,
                                        // finished].
                                        return new CloudTaskSticky(true, new CopyOnWriteArrayList<>());
                                    }
                                }, new BiConsumer<CloudTaskSticky, CopyOnWriteArrayList<CloudFileTaskInfo>>() {
                                    @Override
                                    public void accept(CloudTaskSticky cloudTaskSticky, CopyOnWriteArrayList<CloudFileTaskInfo> cloudFileTaskInfos) {
                                        cloudTaskSticky.addTasks(cloudFileTaskInfos);
                                    }
                                }).flatMap(new Function<CloudTaskSticky, SingleSource<? extends CopyOnWriteArrayList<CloudTaskSticky>>>() {
                                    @Override
                                    public SingleSource<? extends CopyOnWriteArrayList<CloudTaskSticky>> apply(CloudTaskSticky completes) {
                                        ret.add(completes);
                                        return Single.just(ret);
                                    }
                                });

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
                .subscribe(new SingleObserver<CopyOnWriteArrayList<CloudTaskSticky>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(CopyOnWriteArrayList<CloudTaskSticky> cloudTaskStickies) {
                        // ret holds two sections on success, so the null branch is not taken here;
                        // an exception thrown in either request chain reaches onError instead,
                        // which shows the empty state.
                        binding.layoutLoading.setVisibility(View.GONE);
                        if (cloudTaskStickies.size() > 0) {
                            onGetDataFinish(cloudTaskStickies);
                        } else {
                            onGetDataFinish(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        binding.layoutLoading.setVisibility(View.GONE);
                        onGetDataFinish(null);
                    }
                });
    }

    /**
     * Installs the sections and chooses between list and empty view; null means the load failed.
     */
    public void onGetDataFinish(List<CloudTaskSticky> tasks) {
        mTaskAdapter.setStickyItemList(tasks);
        mTaskAdapter.notifyDataSetChanged();
        // Reads as null or (both sections empty), so a non-null list must hold at least two
        // sections, as getTransferData supplies.
        if (tasks == null || tasks.get(0).getTasks().size() == 0 && tasks.get(1).getTasks().size() == 0) {
            binding.emptyRl.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
            binding.includeFuncTip.rlTipContent.setVisibility(View.GONE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyRl.setVisibility(View.GONE);
            if (CloudSpUtil.getInstance().getBoolean(requireContext(), "DEFAULT", "TASK_TIP_SHAREDOWNLOAD", true)) {
                binding.includeFuncTip.rlTipContent.setVisibility(View.VISIBLE);
            } else {
                binding.includeFuncTip.rlTipContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts the given tasks through MvCpManager and, whatever the result, reloads the list from
     * the server instead of patching it.
     */
    private void startAllTasks(List<CloudFileTaskInfo> taskInfos) {
        // Back pressed during the wait is forwarded to the activity's onBackPressedSupport.
        WaitDialog.show(_mActivity, R.string.DL_Remind_Waiting).setOnBackPressedListener(new OnBackPressedListener<WaitDialog>() {
            @Override
            public boolean onBackPressed(WaitDialog v) {
                _mActivity.onBackPressedSupport();
                return true;
            }
        });
        //开始所有任务，等待刷新状态
        MvCpManager.getManager().startCloudFileTasks(taskInfos, new MvCpManager.MvCpListner<Integer>() {
            @Override
            public void onResult(Integer result) {
                getTransferData();
                WaitDialog.dismiss();
            }
        });
    }

    /**
     * Stops the given tasks and reloads the list for any result; the wait dialog closes once the
     * reload has started, not when it finishes.
     */
    private void pauseAllTasks(List<CloudFileTaskInfo> taskInfos) {
        WaitDialog.show(_mActivity, R.string.DL_Remind_Waiting);
        Log.d("TaskFragment", "FileTransferCallBackEvent stop now");
        //暂停所有任务，等待刷新状态
        MvCpManager.getManager().stopTasks(taskInfos, new MvCpManager.MvCpListner<Integer>() {
            @Override
            public void onResult(Integer result) {
                getTransferData();
                WaitDialog.dismiss();
            }
        });
    }

    /**
     * Only changes the bottom bar's visibility; edit state and selection stay as they are.
     */
    public void showBottomBar() {
        binding.rlBottom.setVisibility(View.VISIBLE);
    }

    public void hideBottomBar() {
        binding.rlBottom.setVisibility(View.GONE);
    }

    /**
     * Deletes every task of the last section through deleteTasks, not the deleteShareTasks call
     * the other delete paths use, and clears that section locally on result 0.
     */
    public void doOperation() {
        if (mTaskAdapter.getStickyItemList() == null || mTaskAdapter.getStickyItemList().size() == 0)
            return;
        CloudTaskSticky completes = mTaskAdapter.getStickyItemList().get(mTaskAdapter.getStickyItemList().size() - 1);
        WaitDialog.show(_mActivity, R.string.DL_Remind_Waiting);
        // Deletion targets the last section, the completed tasks, which is section 0 once the
        // running section has been removed.
        MvCpManager.getManager().deleteTasks(completes.getTasks(), integer -> {
            WaitDialog.dismiss();
            if (integer == 0) {
                completes.getTasks().clear();
                mTaskAdapter.notifyAllSectionsDataSetChanged();
                mTaskAdapter.notifyDataSetChanged();
                // When completes is itself section 0, both sides name the same cleared list and
                // the empty view appears; with two sections it appears only if the unfinished
                // section is empty too.
                if (mTaskAdapter.getStickyItemList().get(0).getTasks().size() == 0 && completes.getTasks().size() == 0) {
                    binding.emptyRl.setVisibility(View.VISIBLE);
                    binding.recyclerView.setVisibility(View.GONE);
                }
                ToastUtil.showSuccessToast(_mActivity, R.string.DL_Delete_Success);
            }

        });
    }

}
