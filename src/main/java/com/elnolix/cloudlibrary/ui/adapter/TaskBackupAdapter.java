/*
 * Backs a sticky-section list of backup tasks: each section is a CloudBackupTaskSticky whose items
 * are BackupTaskInfo rows. The setters replace the section list wholesale and the delete methods
 * trim it, each followed by the matching notify call. Header holders show either a finished count
 * or the files left, plus a Start all/Pause all toggle; item holders render the type, counts, a
 * status line and progress from the task's status code. Clicks on rows, on the row operate button
 * and on the header toggle become section and in-section positions handed to
 * OnSetTaskStatusListener, which does the real work. The state value switches rows between the
 * normal look and an edit look with a selection checkbox.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudBackupTaskSticky;
import com.elnolix.cloudlibrary.databinding.ItemHeaderBinding;
import com.elnolix.cloudlibrary.databinding.ItemTaskBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.network.beans.backup.BackupTaskInfo;
import com.elnolix.cloudlibrary.ui.widget.ButtonCircleProgressBar;
import com.elnolix.cloudlibrary.ui.widget.stickheader.SectioningAdapter;
import com.elnolix.cloudlibrary.util.CloudSpUtil;
import com.elnolix.cloudlibrary.util.ErrorMessageExchange;
import com.elnolix.cloudlibrary.util.Kits;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskBackupAdapter extends SectioningAdapter {
    /**
     * Section list owned by the adapter; the setters copy entries into it, and getStickyItemList
     * returns this same list, so callers that change it must trigger the notify themselves.
     */
    private List<CloudBackupTaskSticky> stickyHeaderBackupList;
    private Context context;
    private LayoutInflater inflater;
    private OnSetTaskStatusListener mListener;
    private String preSpeed = "";
    private String mSpeed;

    private int mState = 1; //操作状态 1正常  3编辑
    /**
     * Tasks ticked while in edit state, kept in step with each task's selected flag during item
     * binding, so it reflects only rows that have been bound.
     */
    private List<BackupTaskInfo> mSelectedTasks = new ArrayList<BackupTaskInfo>();

    public TaskBackupAdapter(Context context) {
        this.context = context;
        stickyHeaderBackupList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null argument leaves the current sections untouched; otherwise all sections are replaced
     * and every section is rebound.
     */
    public void setStickyItemList(List<CloudBackupTaskSticky> stickyItemList) {
        if (stickyItemList == null) {
            return;
        }
        stickyHeaderBackupList.clear();
        stickyHeaderBackupList.addAll(stickyItemList);
        notifyAllSectionsDataSetChanged();
    }

    /**
     * Same replacement as setStickyItemList, including ignoring null.
     */
    public void setBackupStickyItemList(List<CloudBackupTaskSticky> stickyItemList) {
        if (stickyItemList == null) {
            return;
        }
        stickyHeaderBackupList.clear();
        stickyHeaderBackupList.addAll(stickyItemList);
        notifyAllSectionsDataSetChanged();
    }

    public List<CloudBackupTaskSticky> getStickyItemList() {
        return stickyHeaderBackupList;
    }

    public void setSpeed(String speed) {
        this.mSpeed = speed;
    }

    public void setOnSetTaskStatusListener(OnSetTaskStatusListener listener) {
        this.mListener = listener;
    }

    /**
     * After this getNumberOfSections returns 0, so the list shows nothing until new sections are
     * set.
     */
    public void clearData() {
        stickyHeaderBackupList.clear();
        notifyAllSectionsDataSetChanged();
    }

    /**
     * Sections whose item list is null or empty report no header.
     */
    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        //只有任务队列的数量大于0 的分组 才有分组的header
        return stickyHeaderBackupList.get(sectionIndex).getItems() != null
                && stickyHeaderBackupList.get(sectionIndex).getItems().size() > 0;
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    /**
     * Every row uses the same task layout whatever itemType is.
     */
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
        return stickyHeaderBackupList.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        return stickyHeaderBackupList.get(sectionIndex).getItems().size();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        ItemHeaderBinding binding = ItemHeaderBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ItemHeaderViewHolder(binding);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
        super.onBindHeaderViewHolder(viewHolder, sectionIndex, headerType);
        ItemHeaderViewHolder holderData = (ItemHeaderViewHolder) viewHolder;
        holderData.setHeaderDataToView(stickyHeaderBackupList.get(sectionIndex));
    }

    /**
     * The index check skips binding when itemIndex is past the section's current item count,
     * leaving the holder's previous content.
     */
    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
        super.onBindItemViewHolder(viewHolder, sectionIndex, itemIndex, itemType);
        ItemChildViewHolder holderData = (ItemChildViewHolder) viewHolder;
        if (itemIndex < stickyHeaderBackupList.get(sectionIndex).getItems().size()) {
            holderData.setChildDataToView(stickyHeaderBackupList.get(sectionIndex).getItems().get(itemIndex));
        }
    }

    /**
     * The task is removed from the data before notifying, so the counts already match when the
     * removal is announced; itemIndex is the index inside the section, not the adapter position.
     */
    public void onDeleteItem(int sectionIndex, int itemIndex) {
        stickyHeaderBackupList.get(sectionIndex).getItems().remove(itemIndex);
        notifySectionItemRemoved(sectionIndex, itemIndex);
    }

    /**
     * Removes the whole section, header and rows, from the data and then announces it.
     */
    public void onDeleteSection(int sectionIndex) {
        stickyHeaderBackupList.remove(sectionIndex);
        notifySectionRemoved(sectionIndex);
    }

    public int getState() {
        return mState;
    }

    /**
     * Affects only rows bound afterwards: 3 shows checkboxes and hides the operate button, any
     * other value gives the normal look.
     */
    public void setState(int state) {
        this.mState = state;
    }

    /**
     * Section and position in these callbacks are the section index and the index within that
     * section's items, the same pair onDeleteItem takes; the adapter ignores onClickTask's return
     * value.
     */
    public interface OnSetTaskStatusListener {
        void onSetTaskStatus(int section, int position, BackupTaskInfo task);

        void onStartAll(int section);

        void onPauseAll(int section);

        boolean onClickTask(int section, int position, BackupTaskInfo task, ImageView view);
    }

    class ItemHeaderViewHolder extends HeaderViewHolder {
        ItemHeaderBinding binding;

        public ItemHeaderViewHolder(ItemHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // The toggle's current text decides the action, and setHeaderDataToView sets it to
            // Pause all only when some task has status 0, so a section with a running task pauses
            // and any other starts.
            binding.tvStickyState.setOnClickListener(view -> {
                if (mListener != null) {
                    int section = getSection();
                    // 按钮文案为“全部暂停”时暂停全部，否则全部开始
                    if (binding.tvStickyState.getText().equals(context.getString(R.string.DL_Set_Button_Stop_All))) {
                        mListener.onPauseAll(section);
                    } else {
                        mListener.onStartAll(section);
                    }
                }
            });
        }

        /**
         * Finished sections show the task count and hide the toggle; unfinished sections with
         * tasks show the toggle and a files-left line taken from the first task only, e.g. 50
         * total and 20 completed files give 30.
         */
        public void setHeaderDataToView(CloudBackupTaskSticky stickyHeader) {
            if (stickyHeader != null) {
                if (stickyHeader.isFinished()) {
                    String msg = String.format(context.getString(R.string.DL_Task_Done), stickyHeader.getItems().size() + "");
                    binding.tvStickyHeader.setText(msg);
                    binding.tvStickyState.setVisibility(View.GONE);

                } else {
                    binding.tvStickyState.setVisibility(View.VISIBLE);
                    if (stickyHeader.getItems() != null && stickyHeader.getItems().size() > 0) {
                        // 是否有正在运行的任务
                        boolean isRun = false;
                        for (BackupTaskInfo task : stickyHeader.getItems()) {
                            if (task.getStatus() == 0) {
                                isRun = true;
                                break;
                            }
                        }
                        if (isRun) {
                            binding.tvStickyState.setText(R.string.DL_Set_Button_Stop_All);
                        } else {
                            binding.tvStickyState.setText(R.string.DL_Set_Button_Start_All);
                        }

                        // 上传备份任务的文案
                        String tranferStr = String.format(context.getString(R.string.DL_Task_tranfering), (stickyHeader.getItems().get(0).getTotalFiles() - stickyHeader.getItems().get(0).getCompletedFiles()) + "");
                        binding.tvStickyHeader.setText(tranferStr);

                    }
                }
            }
        }

    }

    /**
     * The whole row and the operate button share one click handler, which tells them apart by view
     * id.
     */
    class ItemChildViewHolder extends ItemViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ItemTaskBinding binding;

        public ItemChildViewHolder(ItemTaskBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(this);
            binding.ivOperate.setOnClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            return false;
        }

        @Override
        public void onClick(View view) {
            // Clicks are ignored while the holder has no adapter position; otherwise the flat
            // adapter position is turned into a section and an in-section index, and the task is
            // read from the data list rather than from the bound view.
            int childAdapterPosition = getAdapterPosition();
            if (childAdapterPosition >= 0) {
                int section = getSectionForAdapterPosition(childAdapterPosition);
                int position = getPositionOfItemInSection(section, childAdapterPosition);
                BackupTaskInfo task = stickyHeaderBackupList.get(section).getItems().get(position);
                if (mListener != null) {
                    if (view.getId() == R.id.iv_operate) {
                        Log.d("taskAdapter"," click");
                        mListener.onSetTaskStatus(section, position, task);
                    } else {
                        // Any other click on the row passes the task icon view along to the
                        // listener.
                        mListener.onClickTask(section, position, task, binding.ivTaskIcon);
                    }
                }
            }
        }

        /**
         * Fills the row in a fixed order: type name and icon, the edit-state checkbox, file
         * counts, then a status-dependent line that may overwrite the counts, and finally
         * progress.
         */
        public void setChildDataToView(BackupTaskInfo childItem) {

            // Types 0, 1 and 2 each pick a label and icon; any other value leaves childName null,
            // so the name view is emptied and the icon from the holder's last binding stays.
            int backupType = childItem.getBackupType();
            String childName = null;
            switch (backupType) {
                case 0:
                    childName = context.getString(R.string.DL_Home_Album_Backup);
                    binding.ivTaskIcon.setImageResource(R.drawable.icon_backup_task_album);
                    break;
                case 1:
                    childName = context.getString(R.string.DL_Wechat_Backup);
                    binding.ivTaskIcon.setImageResource(R.drawable.icon_backup_task_wechat);
                    break;
                case 2:
                    childName = context.getString(R.string.DL_QQ_Backup);
                    binding.ivTaskIcon.setImageResource(R.drawable.icon_backup_task_qq);
                    break;
            }
            binding.ivTransferType.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_backup_type));
            binding.tvTransferType.setText(R.string.DL_Set_Segment_Backup);
            // 根据状态 UI显示
            if (TaskBackupAdapter.this.mState == 3) {
                binding.cbFile.setVisibility(View.VISIBLE);
                // The checkbox mirrors the task's selected flag, and mSelectedTasks follows it:
                // the task is added once when selected, since contains guards against duplicates,
                // and removed when not.
                binding.cbFile.setSelected(childItem.selected);
                if (binding.cbFile.isSelected()) {
                    if (!mSelectedTasks.contains(childItem)) {
                        mSelectedTasks.add(childItem);
                    }
                } else {
                    mSelectedTasks.remove(childItem);
                }
                binding.ivOperate.setVisibility(View.GONE);
            } else {
                // Binding any row outside edit state empties the whole selection, not just this
                // task.
                binding.cbFile.setVisibility(View.GONE);
                mSelectedTasks.clear();
                binding.ivOperate.setVisibility(View.VISIBLE);
            }
            binding.tvFileName.setText(childName);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            Date curDate = new Date();
            String completeDate = simpleDateFormat.format(curDate);

            Log.d("TASK_BACKUP_ADAPTER",
                    " compelted size : " + childItem.getCompletedFiles() + "  total size : " + childItem.getTotalFiles());
            // Counts are hidden only when both are 0; e.g. 3 completed of 10 shows 3/10.
            if (childItem.getCompletedFiles() == 0 && childItem.getTotalFiles() == 0) {
                binding.tvFileSize.setVisibility(View.GONE);
            } else {
                binding.tvFileSize.setVisibility(View.VISIBLE);
                binding.tvFileSize.setText(childItem.getCompletedFiles() + "/" +
                        childItem.getTotalFiles());
            }
            int traanState = childItem.getStatus();
            switch (traanState) {
                // 正在运行中
                case 0:
                    //设置文件速度
                    binding.tvTaskSpeed.setText(String.format(
                            context.getString(R.string.DL_Task_tranfering),
                            Kits.File.getLegibilityFileSize(childItem.getSpeed()) + "/s"));
                    // Cases 0 to 3 each reset the compound drawable and text color that case 4
                    // sets, since a recycled failed row would otherwise keep its red text and
                    // error icon.
                    binding.tvTaskSpeed.setCompoundDrawables(null, null, null, null);
                    binding.tvTaskSpeed.setTextColor(context.getResources().getColor(R.color.gray_aa));
                    binding.ivOperate.setStatus(ButtonCircleProgressBar.Status.Starting);
                    binding.tvFileSize.setText(childItem.getCompletedFiles() + "/" +
                            childItem.getTotalFiles());
                    break;
                // 等待中
                case 1:
                    binding.tvTaskSpeed.setText(context.getText(R.string.DL_Task_Waiting));
                    binding.tvTaskSpeed.setCompoundDrawables(null, null, null, null);
                    binding.tvTaskSpeed.setTextColor(context.getResources().getColor(R.color.gray_aa));
                    binding.ivOperate.setStatus(ButtonCircleProgressBar.Status.Wait);
                    break;
                // 已暂停
                case 2:
                    binding.tvTaskSpeed.setCompoundDrawables(null, null, null, null);
                    binding.tvTaskSpeed.setTextColor(context.getResources().getColor(R.color.gray_aa));
                    // Both preferences default to true when unset, so a paused row assumes both
                    // restrictions apply unless they were turned off.
                    boolean onlyWifi = CloudSpUtil.getInstance().getBoolean(context, "DEFAULT", "BACKUP_WIFI_ONLY", true);
                    boolean onlyPower = CloudSpUtil.getInstance().getBoolean(context, "DEFAULT", "BACKUP_POWER", true);
                    // isWifiConnect becomes false only when an available active network is
                    // connected and its type name is not WIFI; having no active network counts as
                    // Wi-Fi here, so the no-Wi-Fi text needs some other connected network.
                    boolean isWifiConnect = true;
                    ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
                    if (netInfo != null && netInfo.isAvailable()) {

                        // 已连接且不是WIFI
                        if (NetworkInfo.State.CONNECTED == netInfo.getState()
                                && !netInfo.getTypeName().equals("WIFI")) {

                            isWifiConnect = false;
                        } else {

                            isWifiConnect = true;
                        }
                    } else {

                        isWifiConnect = true;
                    }

                    boolean isPowerLow = true;
                    // Battery counts as low only when a reading exists and is below 15: 14 is low,
                    // 15 is not, and a null reading is not low.
                    if (FileOperationHelper.getInstance().getPower() == null || FileOperationHelper.getInstance().getPower().getPower() >= 15) {
                        isPowerLow = false;
                    } else {
                        isPowerLow = true;
                    }

                    // The Wi-Fi reason takes priority over the battery reason; with neither, the
                    // plain paused text shows.
                    if (onlyWifi && !isWifiConnect) {
                        binding.tvTaskSpeed.setText(context.getText(R.string.DM_Tasklist_Remind_Nowifi));
                    } else if (onlyPower && isPowerLow) {
                        binding.tvTaskSpeed.setText(R.string.DM_Backup_Settings_Battery);
                    } else {
                        binding.tvTaskSpeed.setText(R.string.DL_Task_Stop);
                    }

                    binding.ivOperate.setStatus(ButtonCircleProgressBar.Status.End);
                    break;
                // 已完成
                case 3:
                    binding.tvTaskSpeed.setText(String.format(
                            context.getString(R.string.DL_Task_Bg_Transfered),
                            childItem.getCompletedFiles() + ""));
                    binding.tvTaskSpeed.setCompoundDrawables(null, null, null, null);
                    binding.tvTaskSpeed.setTextColor(context.getResources().getColor(R.color.black_909399));
                    binding.tvTaskSpeed.setTextColor(context.getResources().getColor(R.color.gray_aa));
                    // getCompleteDate is in seconds, so it is multiplied by 1000L in long
                    // arithmetic to get milliseconds; the counts slot then shows the completion
                    // time and is forced visible.
                    binding.tvFileSize.setText(simpleDateFormat.format(new Date(childItem.getCompleteDate() * 1000L)));
                    binding.tvFileSize.setVisibility(View.VISIBLE);
                    binding.ivOperate.setVisibility(View.GONE);
                    break;
                // 失败
                case 4:
                    binding.tvTaskSpeed.setTextColor(Color.RED);
                    binding.tvTaskSpeed.setText(ErrorMessageExchange.getTransferErrorMessage(childItem.getErrNo()));
                    // setCompoundDrawables draws with the drawable's existing bounds, so they are
                    // set from its minimum size; 3 dp are converted to pixels for the gap before
                    // the icon.
                    Drawable bgdrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_task_error, null);
                    bgdrawable.setBounds(0, 0, bgdrawable.getMinimumWidth(), bgdrawable.getMinimumHeight());
                    binding.tvTaskSpeed.setCompoundDrawablePadding(Kits.Dimens.dpToPxInt(context, 3));
                    binding.tvTaskSpeed.setCompoundDrawables(null, null, bgdrawable, null);
                    binding.ivOperate.setStatus(ButtonCircleProgressBar.Status.End);
                    break;
                default:
                    break;
            }

            //计算备份 百分比
            int unit = (int) ((float) childItem.getCompletedSize() / (childItem.getTotalSize()) * 100);

            // Float division keeps the fraction: 30 of 120 bytes gives 0.25, times 100, cast to
            // 25. With both sizes 0 the division gives NaN, which the int cast turns into 0.
            // Progress is set for every status.
            binding.ivOperate.setProgress(unit);
        }
    }

}
