/*
 * Feeds a sectioned, sticky-header list of transfer tasks. Each TransferTaskSticky becomes one
 * section: its header shows a task count and a start, pause or clear action, and each
 * TransferTaskInfo becomes a row showing name, direction, progress and a status line. Data enters
 * through setStickyItemList, which copies the given entries into the adapter's own list. Header
 * and row clicks are mapped to a section and an in-section index and passed to
 * OnSetTaskStatusListener. The shared mState value switches every header and row into multi-select
 * when it is 3; header select-all and row binding then keep mSelectedTasks in step with each
 * task's selected flag.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.util.DMFileTypeUtil;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.TransferTaskSticky;
import com.elnolix.cloudlibrary.databinding.ItemHeaderBinding;
import com.elnolix.cloudlibrary.databinding.ItemTaskBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.network.beans.transfer.TransferTaskInfo;
import com.elnolix.cloudlibrary.ui.widget.ButtonCircleProgressBar;
import com.elnolix.cloudlibrary.ui.widget.stickheader.SectioningAdapter;
import com.elnolix.cloudlibrary.util.CloudSpUtil;
import com.elnolix.cloudlibrary.util.ErrorMessageExchange;
import com.elnolix.cloudlibrary.util.Kits;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskAdapter extends SectioningAdapter {
    private Context context;
    /**
     * Backing data for every section and item count; header and row holders index into it
     * directly, so it must only change through methods that also notify the adapter.
     */
    private List<TransferTaskSticky> stickyHeaderUploadList;
    private LayoutInflater inflater;
    private OnSetTaskStatusListener mListener;

    private String mSpeed;
    private String preSpeed = "";
    /**
     * Page mode set by the owner; only the value 3 is acted on here, turning on selection
     * checkboxes in headers and rows.
     */
    private int mState = 1; // 当前状态
    /**
     * Shared by the header select-all handler and row binding; getSelectedTasks hands out this
     * same live list, not a copy.
     */
    private List<TransferTaskInfo> mSelectedTasks = new ArrayList<>(); // 可多选的list
    private Handler mHandler;

    public TaskAdapter(Context context) {
        this.context = context;
        stickyHeaderUploadList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        mHandler = new Handler();
    }

    /**
     * A null argument is ignored and keeps the current data, while an empty list clears every
     * section.
     */
    public void setStickyItemList(List<TransferTaskSticky> sticky) {
        if (sticky == null) {
            return;
        }
        stickyHeaderUploadList.clear();
        stickyHeaderUploadList.addAll(sticky);
        /* section 变化后Item重新计数---- */
        notifyAllSectionsDataSetChanged();
    }

    public List<TransferTaskSticky> getStickyItemList() {
        return stickyHeaderUploadList;
    }

    public void setSpeed(String speed) {
        mSpeed = speed;
    }

    public void setOnSetTaskStatusListener(OnSetTaskStatusListener listener) {
        this.mListener = listener;
    }

    /**
     * Empties all sections; the row selection list is left untouched here.
     */
    public void clearData() {
        stickyHeaderUploadList.clear();
        notifyAllSectionsDataSetChanged();
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        if (stickyHeaderUploadList.get(sectionIndex).getTasks() != null
                && stickyHeaderUploadList.get(sectionIndex).getTasks().size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        ItemHeaderBinding headerBinding = ItemHeaderBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ItemHeaderViewHolder(headerBinding);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        ItemTaskBinding binding = ItemTaskBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ItemChildViewHolder(binding);
    }

    @Override
    public GhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
        View view = new View(parent.getContext());
        return new GhostHeaderViewHolder(view);
    }

    @Override
    public int getNumberOfSections() {
        return stickyHeaderUploadList.size();
    }

    /**
     * Calls size() on the task list directly, so each section is expected to carry a non-null list
     * here.
     */
    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        return stickyHeaderUploadList.get(sectionIndex).getTasks().size();
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
        super.onBindHeaderViewHolder(viewHolder, sectionIndex, headerType);
        ItemHeaderViewHolder holder = (ItemHeaderViewHolder) viewHolder;
        holder.setHeaderDataToView(stickyHeaderUploadList.get(sectionIndex));
    }

    /**
     * The bounds check skips binding when the section's list has shrunk below the requested index,
     * leaving the recycled row as last bound.
     */
    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
        super.onBindItemViewHolder(viewHolder, sectionIndex, itemIndex, itemType);
        ItemChildViewHolder holder = (ItemChildViewHolder) viewHolder;
        if (itemIndex < stickyHeaderUploadList.get(sectionIndex).getTasks().size()) {
            holder.setChildDataToView(stickyHeaderUploadList.get(sectionIndex).getTasks().get(itemIndex));
        }
    }

    /**
     * Only the section index is range-checked; an item index outside the task list makes
     * List.remove throw before any notification is sent.
     */
    public void onDeleteItem(int sectionIndex, int itemIndex) {
        if (sectionIndex < getNumberOfSections()) {
            stickyHeaderUploadList.get(sectionIndex).getTasks().remove(itemIndex);
            notifySectionItemRemoved(sectionIndex, itemIndex);
        }
    }

    /**
     * Removes the whole group and its header in one step; later sections shift down by one index.
     */
    public void onDeleteSection(int sectionIndex) {
        if (sectionIndex < getNumberOfSections()) {
            stickyHeaderUploadList.remove(sectionIndex);
            notifySectionRemoved(sectionIndex);
        }
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    public List<TransferTaskInfo> getSelectedTasks() {
        return mSelectedTasks;
    }

    /**
     * Every callback receives the section index and the index inside that section, not the flat
     * adapter position.
     */
    public interface OnSetTaskStatusListener {

        void onStartAll(int section);

        void onPauseAll(int section);

        void onClearTasks(int section);

        void onSetTaskStatus(int section, int position, TransferTaskInfo info);

        boolean onClickTask(int section, int position, TransferTaskInfo info, ImageView ivImg);

        boolean onLongClickTask(int section, int position, TransferTaskInfo info);

        void onSelectAll(boolean state);
    }

    class ItemHeaderViewHolder extends HeaderViewHolder {
        ItemHeaderBinding headerBinding;

        public ItemHeaderViewHolder(ItemHeaderBinding headerBinding) {
            super(headerBinding.getRoot());
            this.headerBinding = headerBinding;
            // The action is chosen by comparing the label text that setHeaderDataToView wrote. The
            // stop-all label pauses, the start-all label starts, and any other text, such as the
            // clear-all label on finished sections, clears the section.
            headerBinding.tvStickyState.setOnClickListener(v -> {
                if (mListener != null) {
                    int section = getSection();
                    if (headerBinding.tvStickyState.getText().equals(context.getString(R.string.DL_Set_Button_Stop_All))) {
                        mListener.onPauseAll(section);
                    } else if (headerBinding.tvStickyState.getText().equals(context.getString(R.string.DL_Set_Button_Start_All))) {
                        mListener.onStartAll(section);
                    } else {
                        mListener.onClearTasks(section);
                    }
                }
            });
            // Toggles on the current checkbox state. Selecting marks every task in the section and
            // adds it to mSelectedTasks without duplicates; unselecting clears the flags and
            // removes them. The section is then rebound so each row's checkbox matches, and the
            // listener learns the new state.
            headerBinding.layoutSelectAll.setOnClickListener(v -> {
                if (!headerBinding.cbSelectAll.isSelected()) {
                    headerBinding.cbSelectAll.setSelected(true);
                    int section = getSection();
                    List<TransferTaskInfo> tasks = stickyHeaderUploadList.get(section).getTasks();
                    for (TransferTaskInfo info : tasks) {
                        info.selected = true;
                        if (!mSelectedTasks.contains(info)) {
                            mSelectedTasks.add(info);
                        }
                    }
                    // Rebinding runs setChildDataToView for each row, which checks the selection
                    // list against info.selected again.
                    notifySectionDataSetChanged(section);
                    if (mListener != null) {
                        mListener.onSelectAll(true);
                    }
                } else {
                    headerBinding.cbSelectAll.setSelected(false);
                    int section = getSection();
                    List<TransferTaskInfo> uploadTasks = stickyHeaderUploadList.get(section).getTasks();
                    for (TransferTaskInfo info : uploadTasks) {
                        info.selected = false;
                        mSelectedTasks.remove(info);
                    }
                    notifySectionDataSetChanged(section);
                    if (mListener != null) {
                        mListener.onSelectAll(false);
                    }
                }
            });
        }

        /**
         * A null item leaves the header as last bound, which matters because header holders are
         * recycled.
         */
        public void setHeaderDataToView(TransferTaskSticky item) {
            if (item != null) {
                // Finished sections always offer clear-all, whatever the state of their tasks.
                if (item.isFinished()) {
                    String text = String.format(context.getString(R.string.DL_Task_Done), "" + item.getTasks().size());
                    headerBinding.tvStickyHeader.setText(text);
                    headerBinding.tvStickyState.setText(R.string.DL_Set_Button_Clear_All);
                } else {
                    // An unfinished section with no tasks keeps the label and count it last
                    // showed.
                    if (item.getTasks() != null && item.getTasks().size() > 0) {
                        boolean hasStart = false;
                        // The loop stops at the first waiting or running task. For statuses 2, 4,
                        // 0 it reaches the third task and shows stop-all; if every task is paused
                        // or failed, start-all is shown instead.
                        for (TransferTaskInfo info : item.getTasks()) {
                            if (info.getStatus() == 1 || info.getStatus() == 0) { // 等待中或传输中
                                Log.d("setHeaderDataToView", " hasStart : " + hasStart + " name : " + info.getId() + " task id : " + info.getSrcPath());
                                hasStart = true;
                                break;
                            }
                        }
                        if (hasStart) {
                            headerBinding.tvStickyState.setText(R.string.DL_Set_Button_Stop_All);
                        } else {
                            headerBinding.tvStickyState.setText(R.string.DL_Set_Button_Start_All);
                        }
                        String text = String.format(context.getString(R.string.DL_Task_tranfering), "" + item.getTasks().size());
                        headerBinding.tvStickyHeader.setText(text);
                    }
                }
                if (mState == 3) { // 如果整个页面处于管理状态，header 设置不可再暂停或再启动
                    headerBinding.tvStickyState.setVisibility(View.GONE);
                    headerBinding.layoutSelectAll.setVisibility(View.VISIBLE);
                    // The select-all box is ticked only when every task is selected. An empty list
                    // never enters the loop, so flag stays true.
                    boolean flag = true;
                    for (TransferTaskInfo info : item.getTasks()) {
                        if (!info.selected) {
                            flag = false;
                            break;
                        }
                    }
                    headerBinding.cbSelectAll.setSelected(flag);
                } else {
                    headerBinding.tvStickyState.setVisibility(View.VISIBLE);
                    headerBinding.layoutSelectAll.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * One holder serves both the row click and the operate button, telling them apart by view id.
     */
    class ItemChildViewHolder extends ItemViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ItemTaskBinding binding;

        public ItemChildViewHolder(ItemTaskBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            binding.ivOperate.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            //点击事件
            int itemPosition = getAdapterPosition();
            if (itemPosition >= 0) {
                // Converts the flat adapter position, which also counts headers, into the section
                // and the item index inside it.
                int section = getSectionForAdapterPosition(itemPosition);
                int position = getPositionOfItemInSection(section, itemPosition);
                TransferTaskInfo info = stickyHeaderUploadList.get(section).getTasks().get(position);

                // 改变动画
                CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
                circularProgressDrawable.setColorSchemeColors(Color.parseColor("#da291c"));
                circularProgressDrawable.setStrokeWidth(Kits.Dimens.dpToPx(context, 2.0f));
                binding.ivLoading.setImageDrawable(circularProgressDrawable);
                circularProgressDrawable.start();

                if (mListener != null) {
                    // The operate button swaps itself for the spinner before asking the listener
                    // to change the task status. Any other click opens the task and passes the
                    // icon view along.
                    if (v.getId() == R.id.iv_operate) {
                        binding.ivOperate.setVisibility(View.GONE);
                        binding.ivLoading.setVisibility(View.VISIBLE);
                        mListener.onSetTaskStatus(section, position, info);
                    } else {
                        mListener.onClickTask(section, position, info, binding.ivTaskIcon);
                    }
                }
            }
        }

        /**
         * Returning false when there is no position or no listener leaves the long press
         * unconsumed.
         */
        @Override
        public boolean onLongClick(View v) {
            int itemPosition = getAdapterPosition();
            if (itemPosition < 0 || mListener == null) {
                return false;
            }
            int section = getSectionForAdapterPosition(itemPosition);
            int position = getPositionOfItemInSection(section, itemPosition);
            TransferTaskInfo info = stickyHeaderUploadList.get(section).getTasks().get(position);
            return mListener.onLongClickTask(section, position, info);
        }

        public void setChildDataToView(TransferTaskInfo info) {
            String name;
            // A trailing slash marks a folder path, so "/a/b/" is cut to "/a/b" before
            // getFileName, rather than passing the path with its trailing slash.
            if (info.getSrcPath().endsWith("/")) {
                String path = info.getSrcPath().substring(0, info.getSrcPath().lastIndexOf('/'));
                name = Kits.File.getFileName(path);
            } else {
                name = Kits.File.getFileName(info.getSrcPath());
            }
            // A transfer type other than 0, 1 or 2 leaves the direction icon and label as last
            // bound on this recycled row.
            if (info.getTransferType() == 1 || info.getTransferType() == 2) { // 上传或备份
                binding.ivTransferType.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_upload_type));
                binding.tvTransferType.setText(R.string.DL_Set_Button_Upload);
            } else if (info.getTransferType() == 0) { // 下载
                binding.ivTransferType.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_download_type));
                binding.tvTransferType.setText(R.string.DL_File_Download);
            }
            binding.tvFileName.setText(name);

            // Size text is filled only for upload and download; other types clear it. A zero total
            // size shows an empty string instead of "0/0".
            if (info.getTransferType() == 1 || info.getTransferType() == 0) {
                if (info.getTotalSize() == 0) {
                    binding.tvFileSize.setText("");
                } else {
                    binding.tvFileSize.setText(Kits.File.getLegibilityFileSize(info.getCompletedSize()) + "/" + Kits.File.getLegibilityFileSize(info.getTotalSize()));
                }
            } else {
                binding.tvFileSize.setText("");
            }

            // Both views are reset first because only the error branch shows the error icon, and a
            // previous click may have left the spinner visible.
            binding.ivTransferError.setVisibility(View.GONE);
            binding.ivLoading.setVisibility(View.GONE);
            // A status outside 0 to 4 leaves the speed text, colour and operate button as last
            // bound.
            switch (info.getStatus()) {
                case 1: // 等待中
                    binding.tvTaskSpeed.setText(context.getText(R.string.DL_Task_Waiting));
                    binding.tvTaskSpeed.setTextColor(
                            context.getResources().getColor(R.color.black_909399));
                    binding.tvFileSize.setVisibility(View.VISIBLE);
                    binding.ivOperate.setVisibility(View.VISIBLE);
                    binding.ivOperate.setStatus(ButtonCircleProgressBar.Status.Wait);
                    break;
                case 0: // 传输中
                    binding.tvTaskSpeed.setTextColor(
                            context.getResources().getColor(R.color.black_909399));
                    binding.tvFileSize.setVisibility(View.VISIBLE);
                    binding.ivOperate.setVisibility(View.VISIBLE);
                    binding.ivOperate.setStatus(ButtonCircleProgressBar.Status.Starting);
                    if (!info.isDir()) {
                        // A zero speed shows the preparing label; otherwise the speed is formatted
                        // and given a "/s" suffix.
                        if (info.getSpeed() == 0) {
                            binding.tvTaskSpeed.setText(R.string.DL_Task_Prepare);
                        } else {
                            binding.tvTaskSpeed.setText(Kits.File.getLegibilityFileSize(info.getSpeed()) + "/s");
                        }
                    } else {
                        if (info.getSpeed() == 0) {
                            binding.tvTaskSpeed.setText(R.string.DL_Task_Prepare);
                        } else {
                            binding.tvTaskSpeed.setText(Kits.File.getLegibilityFileSize(info.getSpeed()) + "/s");
                        }
                    }
                    break;
                case 3: // 已完成
                    // For finished tasks the speed line shows the total size, and the size line is
                    // reused for the completion time.
                    binding.tvTaskSpeed.setText(Kits.File.getLegibilityFileSize(info.getTotalSize()));
                    binding.tvTaskSpeed.setTextColor(
                            context.getResources().getColor(R.color.black_909399));
                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                    // The completion value is in seconds and is multiplied by the long 1000L to
                    // get milliseconds, so 60 becomes 60000 without int overflow.
                    binding.tvFileSize.setText(format.format(new Date(info.getCompletedDate() * 1000L)));

                    binding.tvFileSize.setVisibility(View.VISIBLE);
                    binding.ivOperate.setVisibility(View.GONE);
                    break;
                case 2: // 暂停
                    binding.tvTaskSpeed.setTextColor(
                            context.getResources().getColor(R.color.black_909399));
                    // The wifi-only setting defaults to true when unset, so a paused task on a
                    // connected non-WIFI network shows the no-wifi reason even without error -3.
                    boolean transferWifiOnly = CloudSpUtil.getInstance().getBoolean(context, "DEFAULT", "TRANSFER_WIFI_ONLY", true);
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    // Counts as mobile only when an active network is available, connected and not
                    // reported with the type name "WIFI"; with no active network it is false.
                    boolean isMobile = networkInfo != null && networkInfo.isAvailable() &&
                            NetworkInfo.State.CONNECTED == networkInfo.getState() && !networkInfo.getTypeName().equals("WIFI");
                    if (info.getErrNo() == -3 || (transferWifiOnly && isMobile)) { // 无wifi
                        binding.tvTaskSpeed.setText(context.getText(R.string.DM_Tasklist_Remind_Nowifi));
                    } else if (info.getErrNo() == -4) { // 低电量暂停
                        binding.tvTaskSpeed.setText(context.getText(R.string.DM_Backup_Settings_Battery));
                    } else if (info.getErrNo() == -5) { // 网络切换
                        binding.tvTaskSpeed.setText(R.string.DL_Task_Net_Change);
                    } else {
                        binding.tvTaskSpeed.setText(R.string.DL_Task_Suspeed);
                    }
                    binding.tvFileSize.setVisibility(View.GONE);
                    binding.ivOperate.setVisibility(View.VISIBLE);
                    binding.ivOperate.setStatus(ButtonCircleProgressBar.Status.End);
                    break;
                case 4: // 出错
                    binding.tvTaskSpeed.setTextColor(context.getResources().getColor(R.color.red_da291c));
                    // The message is looked up from the error number, and the size line is hidden
                    // so the red error text stands alone.
                    binding.tvTaskSpeed.setText(ErrorMessageExchange.getTransferErrorMessage(info.getErrNo()));
                    binding.ivTransferError.setVisibility(View.VISIBLE);
                    binding.tvFileSize.setVisibility(View.GONE);
                    binding.ivOperate.setVisibility(View.VISIBLE);
                    binding.ivOperate.setStatus(ButtonCircleProgressBar.Status.End);
                    break;
            }
            // Files get a type-based thumbnail and byte-based progress; folders get a fixed folder
            // icon.
            if (!info.isDir()) {
                DMFile file = new DMFile();
                file.setName(Kits.File.getFileName(info.getSrcPath()));
                file.mType = DMFileTypeUtil.getFileCategoryTypeByName(info.getTask_name());
                // The path is the same in both branches; only mLocation differs, 1 for downloads
                // and 0 for uploads and backups.
                if (info.getTransferType() == 0) {
                    file.setPath(info.getSrcPath());
                    file.mLocation = 1;
                } else {
                    file.setPath(info.getSrcPath());
                    file.mLocation = 0;
                }
                FileOperationHelper.getInstance().loadImageThumb(context, file, binding.ivTaskIcon);
                // A zero total shows 0 rather than dividing by zero. Otherwise, 512 of 2048 bytes
                // gives 0.25 × 100 = 25.
                if (info.getTotalSize() == 0) {
                    binding.ivOperate.setProgress(0);
                } else {
                    binding.ivOperate.setProgress((int) (info.getCompletedSize() / (float) info.getTotalSize() * 100));
                }
            } else {
                binding.ivTaskIcon.setImageResource(R.drawable.icon_file_folder);
                if (info.getTransferType() == 1 || info.getTransferType() == 0) {
                    if (info.getTotalSize() == 0) {
                        binding.ivOperate.setProgress(0);
                    } else {
                        binding.ivOperate.setProgress((int) (info.getCompletedSize() / (float) info.getTotalSize() * 100));
                    }
                } else if (info.getTransferType() == 2) {
                    // The check is on completed files, so any folder with none finished shows 0
                    // without dividing.
                    if (info.getCompletedFiles() == 0) {
                        binding.ivOperate.setProgress(0);
                    } else {
                        binding.ivOperate.setProgress((int) (info.getCompletedFiles() / (float) info.getTotalFiles() * 100));
                    }
                }
            }

            // In select mode, each bind reconciles the shared list with info.selected, adding once
            // or removing, and hides the operate button so rows only toggle selection.
            if (mState == 3) {
                binding.layoutCb.setVisibility(View.VISIBLE);
                binding.cbFile.setSelected(info.selected);
                if (binding.cbFile.isSelected()) {
                    if (!mSelectedTasks.contains(info)) {
                        mSelectedTasks.add(info);
                    }
                } else {
                    mSelectedTasks.remove(info);
                }
                binding.ivOperate.setVisibility(View.GONE);
            } else {
                binding.layoutCb.setVisibility(View.GONE);
                // Binding any row outside select mode empties the whole selection list, not just
                // this task's entry.
                mSelectedTasks.clear();
            }
        }
    }
}
