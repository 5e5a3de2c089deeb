/*
 * Feeds a sectioned RecyclerView of background transfer tasks: each CloudTaskSticky is one
 * section, its header sums up the tasks and its rows are CloudFileTaskInfo entries. Callers pass
 * sections in through setStickyItemList, and SectioningAdapter calls back for counts, holders and
 * binding. The header holder offers Stop All, Start All, Clear All or select-all, and the row
 * holder draws the icon, name, progress, speed and status. Row buttons stop or restart a task
 * through MvCpManager and then restart a poll in BackGroundTaskService. Both holders share the
 * section list, the multi-select flag mState, the selected-task list and the IDs of share
 * downloads just toggled, and everything else goes out through OnSetTaskStatusListener.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenribex.dmcsdk.model.CloudFileTaskInfo;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.ErrorLog;
import com.zenribex.dmcsdk.util.DMFileTypeUtil;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudTaskSticky;
import com.elnolix.cloudlibrary.databinding.ItemHeaderBinding;
import com.elnolix.cloudlibrary.databinding.ItemTaskBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.mvcp.MvCpManager;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.login.DownloadUrlResponse;
import com.elnolix.cloudlibrary.network.beans.login.ShareFileDownloadUrl;
import com.elnolix.cloudlibrary.ui.service.BackGroundTaskService;
import com.elnolix.cloudlibrary.ui.widget.ButtonCircleProgressBar;
import com.elnolix.cloudlibrary.ui.widget.stickheader.SectioningAdapter;
import com.elnolix.cloudlibrary.util.Kits;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Section index equals position in stickyHeaderUploadList, and item index equals position in that
 * section's task list; every callback and click handler below relies on this mapping.
 */
public class BackGroundTaskAdapter extends SectioningAdapter {
    private String preSpeed = "";
    private Context context;
    /**
     * Backing list of sections. setStickyItemList and clearData change it in place rather than
     * replacing it, so the list returned by getStickyItemList stays the live one.
     */
    private List<CloudTaskSticky> stickyHeaderUploadList;
    private LayoutInflater inflater;

    /**
     * Glide options built once in the constructor and reused for every remote or fallback icon
     * load in the rows.
     */
    private RequestOptions options;
    private OnSetTaskStatusListener mListener;
    private String mSpeed;
    //存放当前分享下载任务ID
    private List<String> curSingleShareTaskId = new ArrayList<>();
    private int mState = 1; // 列表显示状态，3 为多选状态
    /**
     * Tasks currently ticked in multi-select mode. Rows and the header's select-all add and remove
     * entries here, and contains checks keep each task in it at most once.
     */
    private List<CloudFileTaskInfo> mSelectedTasks = new ArrayList<>();

    public BackGroundTaskAdapter(Context context) {
        this.context = context;
        stickyHeaderUploadList = new ArrayList<CloudTaskSticky>();
        inflater = LayoutInflater.from(context);

        // Rounded corners with a 50 pixel radius, center crop, and separate placeholder and error
        // drawables apply to every icon load that uses these options.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(50)).centerCrop().placeholder(R.drawable.ready_to_loading_image)
                .error(R.drawable.loading_image_error);
        options = requestOptions;
    }

    /**
     * A null list is ignored and the current sections stay shown. Otherwise the elements are
     * copied into the adapter's own list, so later changes to the caller's list do not reach it,
     * and every section is redrawn.
     */
    public void setStickyItemList(List<CloudTaskSticky> cloudFileTaskInfoList) {
        if (cloudFileTaskInfoList == null) {
            return;
        }
        stickyHeaderUploadList.clear();
        stickyHeaderUploadList.addAll(cloudFileTaskInfoList);
        notifyAllSectionsDataSetChanged();
    }

    public List<CloudTaskSticky> getStickyItemList() {
        // Returns the live backing list; changes made through it are not seen by the view until a
        // notify call.
        return stickyHeaderUploadList;
    }

    public void setSpeed(String mSpeed) {
        this.mSpeed = mSpeed;
    }

    public void setOnSetTaskStatusListener(OnSetTaskStatusListener listener) {
        this.mListener = listener;
    }

    /**
     * Empties the sections and redraws, after which getNumberOfSections returns 0.
     */
    public void clearData() {
        stickyHeaderUploadList.clear();
        notifyAllSectionsDataSetChanged();
    }

    @Override
    public boolean doesSectionHaveHeader(int section) {
        // Only sections with at least one task get a header; an empty or null task list leaves the
        // section without one.
        return (stickyHeaderUploadList.get(section).getTasks() != null && stickyHeaderUploadList.get(section).getTasks().size() > 0);
    }

    @Override
    public boolean doesSectionHaveFooter(int section) {
        return false;
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        // Inflated against parent without attaching it, as RecyclerView requires for holder views.
        ItemHeaderBinding headerBinding = ItemHeaderBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ItemHeaderViewHolder(headerBinding);
    }


    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        inflater.inflate(R.layout.item_task,parent,false);
        ItemTaskBinding childBinding = ItemTaskBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ItemChildViewHolder(childBinding);
    }

    @Override
    public GhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {

        // An empty plain View is enough for the ghost header holder, which carries no data to
        // bind.
        View view = new View(parent.getContext());
        return new GhostHeaderViewHolder(view);
    }

    @Override
    public int getNumberOfSections() {
        return stickyHeaderUploadList.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        // Row count per section is the size of its task list, matching the indices that
        // onBindItemViewHolder and the click handlers look up.
        return stickyHeaderUploadList.get(sectionIndex).getTasks().size();

    }


    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
        super.onBindHeaderViewHolder(viewHolder, sectionIndex, headerType);
        ((ItemHeaderViewHolder) viewHolder).setHeaderDataToView(stickyHeaderUploadList.get(sectionIndex));

    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
        super.onBindItemViewHolder(viewHolder, sectionIndex, itemIndex, itemType);
        ItemChildViewHolder holder = (ItemChildViewHolder) viewHolder;
        // The bounds check skips binding when the index is past the current list size, so the list
        // lookup below cannot throw for that index.
        if (itemIndex < stickyHeaderUploadList.get(sectionIndex).getTasks().size()) {
            holder.setChildDataToView(stickyHeaderUploadList.get(sectionIndex).getTasks().get(itemIndex));
        }
    }


    /**
     * Treats a null, finishing or destroyed activity as gone. isDestroyed exists only from API 17
     * (JELLY_BEAN_MR1), so older devices rely on isFinishing alone.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Header holder for one section. Its click handlers read the section index at click time
     * through getSection, so they stay correct after the holder is reused for another section.
     */
    class ItemHeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
        ItemHeaderBinding binding;

        public ItemHeaderViewHolder(final ItemHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            //暂停全部、全部开始或全部清除
            binding.tvStickyState.setOnClickListener(v -> {
                if (mListener != null) {
                    int headerSection = getSection();
                    // The action is chosen by comparing the visible label with the string
                    // resources set in setHeaderDataToView, so those texts must stay in step; any
                    // other label, such as Clear All, leads to onClearTasks.
                    if (binding.tvStickyState.getText().equals(context.getString(R.string.DL_Set_Button_Stop_All))) {
                        mListener.onPauseAll(headerSection);

                    } else if (binding.tvStickyState.getText().equals(context.getString(R.string.DL_Set_Button_Start_All))) {
                        mListener.onStartAll(headerSection);
                    } else {
                        mListener.onClearTasks(headerSection);
                    }

                }
            });
            //全选、全不选
            binding.layoutSelectAll.setOnClickListener((view) -> {
                // The checkbox's selected flag is the toggle state. Selecting marks every task in
                // the section and adds each to mSelectedTasks once; deselecting unmarks and
                // removes them. notifySectionDataSetChanged then rebinds the rows so their
                // checkboxes match the model.
                if (!binding.cbSelectAll.isSelected()) {
                    binding.cbSelectAll.setSelected(true);
                    int headerSection = getSection();
                    List<CloudFileTaskInfo> taskInfoList = stickyHeaderUploadList.get(headerSection).getTasks();
                    for (CloudFileTaskInfo info : taskInfoList) {
                        info.selected = true;
                        if (!mSelectedTasks.contains(info)) {
                            mSelectedTasks.add(info);
                        }
                    }
                    notifySectionDataSetChanged(headerSection);
                    if (mListener != null) {
                        // The listener hears only the new all-selected state, not which section
                        // changed.
                        mListener.onSelectAll(true);
                    }
                } else {
                    binding.cbSelectAll.setSelected(false);
                    int headerSection = getSection();
                    List<CloudFileTaskInfo> taskInfoList = stickyHeaderUploadList.get(headerSection).getTasks();
                    for (CloudFileTaskInfo info : taskInfoList) {
                        info.selected = false;
                        mSelectedTasks.remove(info);
                    }
                    notifySectionDataSetChanged(headerSection);
                    if (mListener != null) {
                        mListener.onSelectAll(false);
                    }
                }
            });

        }

        /**
         * Finished sections show the task count with Clear All, and unfinished ones with tasks
         * show the count with Stop All or Start All. After that the multi-select mode decides
         * whether the action text or the select-all box is visible.
         */
        public void setHeaderDataToView(CloudTaskSticky bean) {

            if (bean != null) {
                if (bean.isFinished()) {
                    // The count is turned into a string before it fills the resource's format,
                    // e.g. 5 tasks become "5".
                    String txtHead = String.format(context.getString(R.string.DL_Task_Done), "" + bean.getTasks().size());
                    binding.tvStickyHeader.setText(txtHead);

                    binding.tvStickyState.setText(R.string.DL_Set_Button_Clear_All);
                } else {
                    if (bean.getTasks() != null && bean.getTasks().size() > 0) {
                        boolean hasStart = false;
                        // One task in STATUS_RUNNING or STATUS_WAIT is enough for the header
                        // to offer Stop All. Only when none is running or waiting does it offer
                        // Start All.
                        for (CloudFileTaskInfo info : bean.getTasks()) {
                            if (info.getStatus() == CloudFileTaskInfo.STATUS_WAIT || info.getStatus() == CloudFileTaskInfo.STATUS_RUNNING) {
                                Log.d("setHeaderDataToView", " hasStart : " + hasStart + " name : " + info.getTaskId() + " task id : " + info.getSrc_path());
                                hasStart = true;
                                break;
                            }
                        }

                        if (hasStart) {
                            binding.tvStickyState.setText(R.string.DL_Set_Button_Stop_All);
                        } else {
                            binding.tvStickyState.setText(R.string.DL_Set_Button_Start_All);
                        }
                        String txtHead = String.format(context.getString(R.string.DL_Task_tranfering), "" + bean.getTasks().size());
                        binding.tvStickyHeader.setText(txtHead);
                    }
                }
            }


            // In multi-select mode the action text is hidden and the select-all box is ticked only
            // when every task is selected; an empty task list leaves isAllSelect true.
            if (mState == 3) {
                binding.tvStickyState.setVisibility(View.GONE);
                binding.layoutSelectAll.setVisibility(View.VISIBLE);
                List<CloudFileTaskInfo> taskInfoList = bean.getTasks();
                boolean isAllSelect = true;
                for (CloudFileTaskInfo info : taskInfoList) {
                    if (!info.selected) {
                        isAllSelect = false;
                        break;
                    }
                }
                if (isAllSelect) {
                    binding.cbSelectAll.setSelected(true);
                } else {
                    binding.cbSelectAll.setSelected(false);
                }
            } else {
                binding.tvStickyState.setVisibility(View.VISIBLE);
                binding.layoutSelectAll.setVisibility(View.GONE);
            }

            // A section whose first task has type 0, the type the rows label as a download, never
            // shows the action text in either mode.
            if (bean.getTasks().get(0).getType() == 0) {
                binding.tvStickyState.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Row holder for one task. Row taps and long-presses go to the listener with section and item
     * indices worked out from the adapter position at event time.
     */
    class ItemChildViewHolder extends SectioningAdapter.ItemViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ItemTaskBinding binding;
        long time = 0;
        long completedSize = 0;
        /**
         * Task last bound to this holder. The asynchronous URL callbacks compare against it so a
         * reused holder is not painted with another task's icon.
         */
        CloudFileTaskInfo boundTask;

        public ItemChildViewHolder(ItemTaskBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            // setChildDataToView installs its own listener on ivOperate at each bind, replacing
            // this one, so after a bind, taps on the operate button run that lambda rather than
            // onClick.
            binding.ivOperate.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // getAdapterPosition returns a negative value (NO_POSITION) when the holder has no
            // current position, and the tap is then dropped.
            if (position < 0) {
                return;
            }
            // Turns the flat adapter position into a section index and an index inside that
            // section, which are then used to fetch the task.
            int headerSection = getSectionForAdapterPosition(position);
            int itemSection = getPositionOfItemInSection(headerSection, position);
            // The task is fetched from the backing list, not from boundTask, so it is whatever
            // task sits at that position now.
            CloudFileTaskInfo taskInfo = stickyHeaderUploadList.get(headerSection).getTasks().get(itemSection);
            if (mListener != null) {
                if (view.getId() == R.id.iv_operate) {//暂停等按钮

                    // A spinner covers the button until the stop or start callback hides it.
                    final CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);//旋转菊花
                    binding.ivLoading.setImageDrawable(circularProgressDrawable);
                    binding.ivLoading.setVisibility(View.VISIBLE);

                    circularProgressDrawable.setColorSchemeColors(Color.parseColor("#FFEAE9"));
                    circularProgressDrawable.setStrokeWidth(Kits.Dimens.dpToPx(context, 2));
                    circularProgressDrawable.start();


                    // STATUS_RUNNING or STATUS_WAIT means the tap stops the task, and the row is
                    // marked STATUS_STOP locally. STATUS_STOP or STATUS_ERROR means it restarts, and
                    // the row is marked STATUS_WAIT. STATUS_COMPLETED does nothing beyond showing the spinner.
                    if (taskInfo.getStatus() == CloudFileTaskInfo.STATUS_RUNNING || taskInfo.getStatus() == CloudFileTaskInfo.STATUS_WAIT) {
                        // Once the manager reports back, the row is updated directly without
                        // waiting for a rebind, the model's status is set to match, and the
                        // copy/move poll in BackGroundTaskService is restarted.
                        MvCpManager.getManager().stopTask(taskInfo.getTaskId(), taskInfo.getType(), eRet -> {
                            binding.tvFileSize.setText(R.string.DL_Task_Stop);
                            binding.tvTaskSpeed.setVisibility(View.GONE);
                            binding.ivOperate.setVisibility(View.VISIBLE);
                            binding.ivOperate.setStatus(ButtonCircleProgressBar.Status.End);
                            taskInfo.setStatus(CloudFileTaskInfo.STATUS_STOP);


                            circularProgressDrawable.stop();
                            binding.ivLoading.setVisibility(View.GONE);
                            BackGroundTaskService.reStartQueryMvCp();

                        });

                    } else if (taskInfo.getStatus() == CloudFileTaskInfo.STATUS_STOP || taskInfo.getStatus() == CloudFileTaskInfo.STATUS_ERROR) {//重试
                        MvCpManager.getManager().startTask(taskInfo.getTaskId(), taskInfo.getType(), eRet -> {
                            binding.tvFileSize.setText(R.string.DL_Task_Waiting);
                            binding.ivOperate.setVisibility(View.VISIBLE);
                            binding.tvTaskSpeed.setVisibility(View.GONE);
                            binding.ivOperate.setStatus(ButtonCircleProgressBar.Status.Wait);
                            taskInfo.setStatus(CloudFileTaskInfo.STATUS_WAIT);

                            circularProgressDrawable.stop();
                            binding.ivLoading.setVisibility(View.GONE);
                            BackGroundTaskService.reStartQueryMvCp();
                        });
                    }

                } else {
                    // A tap anywhere but the operate button opens the task through the listener,
                    // which also gets the icon view; the boolean it returns is not used here.
                    mListener.onClickTask(headerSection, itemSection, taskInfo, binding.ivTaskIcon);
                }
            }
        }

        @Override
        public boolean onLongClick(View view) {
            int position = getAdapterPosition();
            if (position < 0 || mListener == null) {
                return false;
            }
            int headerSection = getSectionForAdapterPosition(position);
            int itemSection = getPositionOfItemInSection(headerSection, position);
            CloudFileTaskInfo taskInfo = stickyHeaderUploadList.get(headerSection).getTasks().get(itemSection);
            // The listener's return value decides whether the long-press counts as handled; with
            // no listener or no position, false is returned.
            return mListener.onLongClickTask(headerSection, itemSection, taskInfo);
        }


        /**
         * Binds one task to the row in order: icon and transfer type, name, speed or counts,
         * status-specific text and button, progress, the operate button's handler, then
         * multi-select state. Views are reset each time because holders are reused across tasks.
         */
        public void setChildDataToView(final CloudFileTaskInfo taskInfo) {
            boundTask = taskInfo;

            //刚刚操作过的分享下载任务跳过本次刷新
            if (taskInfo.getType() == 0) {
                // Removing inside the for-each works only because the method returns at once,
                // before the iterator moves on. One ID is removed per skip, so exactly one later
                // bind of that task is skipped, leaving the view as the click callback drew it.
                for (String id : curSingleShareTaskId) {
                    if (taskInfo.getShareTaskId().equals(id)) {
                        curSingleShareTaskId.remove(id);
                        return;
                    }
                }
            }

            // Copy and move tasks use fixed icons: an encrypted-task icon when is_efs_task is set,
            // otherwise a move or copy icon.
            if (taskInfo.getType() == CloudFileTaskInfo.TASK_COPY || taskInfo.getType() == CloudFileTaskInfo.TASK_MOVE) {//复制移动

                if (taskInfo.is_efs_task()) {
                    binding.ivTaskIcon.setImageResource(R.drawable.icon_encryption_back_ground_task);
                } else {
                    if (taskInfo.getType() == CloudFileTaskInfo.TASK_MOVE) {
                        binding.ivTaskIcon.setImageResource(R.drawable.icon_back_ground_task_move);
                    } else {
                        binding.ivTaskIcon.setImageResource(R.drawable.icon_back_ground_task_copy);
                    }
                }

                if (taskInfo.getType() == CloudFileTaskInfo.TASK_MOVE) {
                    binding.ivTransferType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_move_type));
                    binding.tvTransferType.setText(R.string.DL_File_Move);
                } else if (taskInfo.getType() == CloudFileTaskInfo.TASK_COPY) {
                    binding.ivTransferType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_copy_type));
                    binding.tvTransferType.setText(R.string.DL_File_Copy);
                } else if (taskInfo.getType() == 0) {
                    binding.ivTransferType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_download_type));
                    binding.tvTransferType.setText(R.string.DL_File_Download);
                }

            } else {

                // Fallback icon picked from the share name, path and directory flag; it serves as
                // the error image for remote loads and as the icon itself for directories.
                int defaultImage = FileOperationHelper.getInstance().getFileLogo(new DMFile(taskInfo.getShareName(), taskInfo.getSharePath(), taskInfo.isDir(), 0, 0));

                if (!taskInfo.isDir()) {//非文件夹

                    // Finished downloads (STATUS_COMPLETED) show a thumbnail built from the local src_path
                    // and uri instead of the remote share file.
                    if (taskInfo.getStatus() == CloudFileTaskInfo.STATUS_COMPLETED) { //判断是否完成 获取本地预览图

                        // The local file is described to the thumbnail loader by its source path
                        // and uri, with its category taken from the file name.
                        DMFile dmFile = new DMFile(taskInfo.getSrc_path());
                        dmFile.setUri(taskInfo.getUri());
                        dmFile.mLocation = 0x01;
                        dmFile.mType = DMFileTypeUtil.getFileCategoryTypeByName(taskInfo.getSrc_path());

                        FileOperationHelper.getInstance().loadImageThumb(context, dmFile, binding.ivTaskIcon);

                    } else if (TextUtils.isEmpty(taskInfo.getUri())) {

                        List<ShareFileDownloadUrl> shareFiles = new ArrayList<>();
                        shareFiles.add(new ShareFileDownloadUrl(taskInfo.getSharePath(), taskInfo.getShareName(), taskInfo.getUri()));
                        HttpServiceApi.getInstance().getLoginModule().downloadUrlList("", taskInfo.getShareKey(), shareFiles).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DownloadUrlResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(DownloadUrlResponse response) {
                                // Only a response with code 0 and a non-empty list is used. The
                                // uri is stored on the task, with "&type=1" appended, only when
                                // the first entry's name equals the share name, so later binds
                                // take the direct Glide path below.
                                if (response.getCode() == 0 && response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {

                                    if (taskInfo.getShareName().equals(response.getData().getList().get(0).getName())) {
                                        taskInfo.setUri(response.getData().getList().get(0).getUrl() + "&type=1");
                                    }

                                    try {
                                        // Loads only if this holder still shows the same task and
                                        // the activity is alive; any exception from the cast or
                                        // Glide call is caught and ignored.
                                        if (boundTask == taskInfo && !isDestroy((Activity) context)) {
                                            Glide.with(context).load(taskInfo.getUri()).apply(options).error(defaultImage).into(binding.ivTaskIcon);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                try {
                                    // A failed request gets the same guarded load as a successful
                                    // one, using the task's current uri and the fallback icon on
                                    // error.
                                    if (boundTask == taskInfo && !isDestroy((Activity) context)) {
                                        Glide.with(context).load(taskInfo.getUri()).apply(options).error(defaultImage).into(binding.ivTaskIcon);
                                    }
                                } catch (Exception e1) {

                                }

                            }

                            @Override
                            public void onComplete() {

                            }
                        });


                    } else {
                        // A task that already has a uri loads it directly, with the fallback icon
                        // on error.
                        Glide.with(context).load(taskInfo.getUri()).apply(options).error(defaultImage).into(binding.ivTaskIcon);
                    }


                } else {
                    // Directories load the fallback icon resource through Glide so the same
                    // rounded options apply to it.
                    Glide.with(context).load(defaultImage).skipMemoryCache(false).apply(options).error(defaultImage).into(binding.ivTaskIcon);
                }


                // Every task that is neither copy nor move is labeled as a download.
                binding.ivTransferType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_download_type));
                binding.tvTransferType.setText(R.string.DL_File_Download);
            }

            binding.tvFileName.setText(taskInfo.getTitle());


            // These resets undo what the status branches below may have set on an earlier bind of
            // this reused holder, such as red text and the error icon.
            binding.ivTransferError.setVisibility(View.GONE);
            binding.tvFileSize.setVisibility(View.VISIBLE);
            binding.tvFileSize.setTextColor(context.getResources().getColor(R.color.black_909399));

            if (taskInfo.getType() == CloudFileTaskInfo.TASK_COPY || taskInfo.getType() == CloudFileTaskInfo.TASK_MOVE) {//拷贝移动
                // Java adds the two counts before appending the slash, so 3 files and 2 folders
                // done out of 10 show "5/10".
                binding.tvTaskSpeed.setText(taskInfo.getCompletedFiles() + taskInfo.getCompletedDirs() + "/" + taskInfo.getTotalFiles());
            } else {

                // The speed is divided by 1024 once, then again while large enough: 3,145,728
                // gives 3072, which is over 1024, so 3.00MB/s. The first test is strict, so
                // exactly 1,048,576 stays at 1024.00KB/s, while the second test uses >=.
                double speeds = taskInfo.getSpeed();
                speeds = speeds/1024;
                if (speeds > 1024)
                {
                    speeds = speeds/1024;
                    if (speeds >= 1024)
                    {
                        speeds = speeds/1024;
                        binding.tvTaskSpeed.setText(String.format("%.2f", speeds ) + "GB/s");
                    }
                    else
                    {
                        binding.tvTaskSpeed.setText(String.format("%.2f", speeds ) + "MB/s");
                    }
                }
                else
                {
                    binding.tvTaskSpeed.setText(String.format("%.2f", speeds ) + "KB/s");
                }
            }

            // Speed is shown by default; the status switch hides it for waiting, stopped and
            // failed tasks.
            binding.tvTaskSpeed.setVisibility(View.VISIBLE);

             // Each status sets the size text, the operate button's look and visibility, and
             // whether speed and the error icon show; a status matching no case keeps the defaults
             // set above.
             switch (taskInfo.getStatus()) {
                case CloudFileTaskInfo.STATUS_WAIT://等待中 为灰色
                     binding.tvFileSize.setText(R.string.DL_Task_Waiting);
                     binding.tvFileSize.setTextColor(Color.parseColor("#909399"));
                    binding.ivOperate.setVisibility(View.VISIBLE);
                     binding.tvTaskSpeed.setVisibility(View.GONE);
                     binding.ivOperate.setStatus(ButtonCircleProgressBar.Status.Wait);//等待中
                              break;
                case CloudFileTaskInfo.STATUS_RUNNING://开始中
                    if (taskInfo.getType() == 0) {
                         // Type 0 tasks show done and total bytes separated by a slash; others
                         // show only the completed size in the resource's format.
                         binding.tvFileSize.setText(String.format("%s/%s", Kits.File.getLegibilityFileSize(taskInfo.getCompletedBytes()), Kits.File.getLegibilityFileSize(taskInfo.getTotal_bytes())));
                     } else {
                        binding.tvFileSize.setText(String.format(context.getString(R.string.DL_Task_Completed_Size), Kits.File.getLegibilityFileSize(taskInfo.getCompletedBytes())));
                    }
                    binding.ivOperate.setVisibility(View.VISIBLE);
                     binding.ivOperate.setStatus(ButtonCircleProgressBar.Status.Starting);//传输中状态
                     break;
                case CloudFileTaskInfo.STATUS_STOP://暂停中
                     // A stopped task with entries in its error list shows the first entry's code
                     // as a red message with the error icon.
                     if (taskInfo.getErrList() != null && taskInfo.getErrList().size() > 0) {
                    binding.tvFileSize.setTextColor(context.getResources().getColor(R.color.red_da291c));
                      int err = taskInfo.getErrList().get(0).getErr();
                         String msg = null;
                         if (err == 100027) {//Fat32文件上传大于4G
                            msg = String.format(context.getString(R.string.DL_Toast_Fat32_Upload_More_Than4g),
                                    FileOperationHelper.getInstance().getDisplayPath(context, taskInfo.getErrList().get(0).getPath()));
                      } else {
                            msg = getErrorMsg(err);
                        }

                         binding.tvFileSize.setText(msg);
                       binding.ivTransferError.setVisibility(View.VISIBLE);
                     } else if (taskInfo.getErr() == 0 || taskInfo.getErr() == 20008) {
                          binding.tvFileSize.setText(R.string.DL_Task_Stop);
                     } else {
                          binding.tvFileSize.setTextColor(context.getResources().getColor(R.color.red_da291c));
                        binding.tvFileSize.setText(getErrorMsg(taskInfo.getErr()));
                         binding.ivTransferError.setVisibility(View.VISIBLE);
                     }

                    binding.tvTaskSpeed.setVisibility(View.GONE);
                     binding.ivOperate.setVisibility(View.VISIBLE);
                  binding.ivOperate.setStatus(ButtonCircleProgressBar.Status.End);//暂停中
                break;
                case CloudFileTaskInfo.STATUS_ERROR://失败
                     binding.tvFileSize.setTextColor(context.getResources().getColor(R.color.red_da291c));
                     // A failed task with err 0 gets the general failure text; otherwise the raw
                     // code is shown as a number.
                     if (taskInfo.getErr() == 0) {
                          binding.tvFileSize.setText(R.string.DL_Transfer_Error);
                     } else {
                          binding.tvFileSize.setText("" + taskInfo.getErr());
                     }
                     binding.tvTaskSpeed.setVisibility(View.GONE);
                  binding.ivOperate.setVisibility(View.VISIBLE);
                     binding.ivOperate.setStatus(ButtonCircleProgressBar.Status.End);//失败
                     binding.ivTransferError.setVisibility(View.VISIBLE);
                 break;
                case CloudFileTaskInfo.STATUS_COMPLETED://完成
                     // Completed type 0 tasks show their size in the speed field and hide the size
                     // line; others show the completion time, read as seconds and multiplied by
                     // 1000L into milliseconds for Date. The operate button is hidden in both
                     // cases.
                     if (taskInfo.getType() == 0) {
                    binding.tvTaskSpeed.setVisibility(View.VISIBLE);
                     binding.tvTaskSpeed.setText(Kits.File.getLegibilityFileSize(taskInfo.getCompletedBytes()));
                         binding.tvFileSize.setVisibility(View.GONE);
                     } else {
                        binding.tvTaskSpeed.setVisibility(View.VISIBLE);
                         SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                         String time = simpleDateFormat.format(new Date(taskInfo.getCompletedTime() * 1000L));
                         binding.tvFileSize.setText(time);
                     }
                     binding.ivOperate.setVisibility(View.GONE);
                 break;
        }

            // Progress is finished files plus folders over total files as a percentage, e.g. 3
            // files and 1 folder out of 8 gives 50; the float cast stops the division from
            // truncating to 0.
            binding.ivOperate.setProgress((int) (((float) (taskInfo.getCompletedFiles() + taskInfo.getCompletedDirs())) / taskInfo.getTotalFiles() * 100f));

            // The listener is replaced on every bind so the lambda holds this task. Running or
            // waiting tasks are stopped and shown as STATUS_STOP, stopped or failed ones are
            // restarted and shown as STATUS_WAIT, and other statuses send no request.
            binding.ivOperate.setOnClickListener(v -> {
                final CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);//旋转菊花
                binding.ivLoading.setImageDrawable(circularProgressDrawable);
                binding.ivLoading.setVisibility(View.VISIBLE);

                circularProgressDrawable.setColorSchemeColors(Color.parseColor("#FFEAE9"));
                circularProgressDrawable.setStrokeWidth(Kits.Dimens.dpToPx(context, 2));
                circularProgressDrawable.start();


                if (taskInfo.getStatus() == CloudFileTaskInfo.STATUS_RUNNING || taskInfo.getStatus() == CloudFileTaskInfo.STATUS_WAIT) {
                    // Tasks other than copy and move go through the share-download calls with a
                    // one-element list. Their callback records the share task ID in
                    // curSingleShareTaskId so the next bind keeps the state drawn here, then
                    // restarts the share-download poll.
                    if (taskInfo.getType() != CloudFileTaskInfo.TASK_COPY && taskInfo.getType() != CloudFileTaskInfo.TASK_MOVE) {
                        List<CloudFileTaskInfo> list = new ArrayList<>();
                        list.add(taskInfo);
                        MvCpManager.getManager().stopShareTasks(list, eRet -> {
                            binding.tvFileSize.setText(R.string.DL_Task_Stop);
                            binding.tvTaskSpeed.setVisibility(View.GONE);
                            binding.ivOperate.setVisibility(View.VISIBLE);
                            binding.ivOperate.setStatus(ButtonCircleProgressBar.Status.End);
                            taskInfo.setStatus(CloudFileTaskInfo.STATUS_STOP);

                            circularProgressDrawable.stop();
                            binding.ivLoading.setVisibility(View.GONE);
                            curSingleShareTaskId.add(taskInfo.getShareTaskId());
                            BackGroundTaskService.reStartQueryShareDownload();
                        });

                    } else {
                        // Copy and move tasks are stopped by task ID and type, and the copy/move
                        // poll is restarted.
                        MvCpManager.getManager().stopTask(taskInfo.getTaskId(), taskInfo.getType(), eRet -> {
                            binding.tvFileSize.setText(R.string.DL_Task_Stop);
                            binding.tvTaskSpeed.setVisibility(View.GONE);
                            binding.ivOperate.setVisibility(View.VISIBLE);
                            binding.ivOperate.setStatus(ButtonCircleProgressBar.Status.End);
                            taskInfo.setStatus(CloudFileTaskInfo.STATUS_STOP);


                            circularProgressDrawable.stop();
                            binding.ivLoading.setVisibility(View.GONE);
                            BackGroundTaskService.reStartQueryMvCp();
                        });
                    }

                } else if (taskInfo.getStatus() == CloudFileTaskInfo.STATUS_STOP || taskInfo.getStatus() == CloudFileTaskInfo.STATUS_ERROR) {//重试
                    // Restart mirrors the stop path: copy and move use startTask and their own
                    // poll, while other tasks use startShareTask with a one-element list and the
                    // share-download poll.
                    if (taskInfo.getType() == CloudFileTaskInfo.TASK_COPY || taskInfo.getType() == CloudFileTaskInfo.TASK_MOVE) {
                        MvCpManager.getManager().startTask(taskInfo.getTaskId(), taskInfo.getType(), eRet -> {
                            binding.tvFileSize.setText(R.string.DL_Task_Waiting);
                            binding.ivOperate.setVisibility(View.VISIBLE);
                            binding.tvTaskSpeed.setVisibility(View.GONE);
                            binding.ivOperate.setStatus(ButtonCircleProgressBar.Status.Wait);
                            taskInfo.setStatus(CloudFileTaskInfo.STATUS_WAIT);

                            circularProgressDrawable.stop();
                            binding.ivLoading.setVisibility(View.GONE);
                            BackGroundTaskService.reStartQueryMvCp();
                        });
                    } else {
                        List<CloudFileTaskInfo> list = new ArrayList<>();
                        list.add(taskInfo);
                        MvCpManager.getManager().startShareTask(list, eRet -> {
                            binding.tvFileSize.setText(R.string.DL_Task_Waiting);
                            binding.ivOperate.setVisibility(View.VISIBLE);
                            binding.tvTaskSpeed.setVisibility(View.GONE);
                            binding.ivOperate.setStatus(ButtonCircleProgressBar.Status.Wait);
                            taskInfo.setStatus(CloudFileTaskInfo.STATUS_WAIT);

                            circularProgressDrawable.stop();
                            binding.ivLoading.setVisibility(View.GONE);
                            curSingleShareTaskId.add(taskInfo.getShareTaskId());
                            BackGroundTaskService.reStartQueryShareDownload();
                        });
                    }
                }
            });

            // In multi-select mode the row checkbox follows the task's selected flag,
            // mSelectedTasks is brought in line with it on each bind, and the operate button is
            // hidden.
            if (mState == 3) {//多选
                binding.layoutCb.setVisibility(View.VISIBLE);
                binding.cbFile.setSelected(taskInfo.selected);
                if (binding.cbFile.isSelected()) {
                    if (!mSelectedTasks.contains(taskInfo)) {
                        mSelectedTasks.add(taskInfo);
                   }
                } else {
                    mSelectedTasks.remove(taskInfo);
                }
                binding.ivOperate.setVisibility(View.GONE);
            } else {
                binding.layoutCb.setVisibility(View.GONE);
                // Outside multi-select mode, binding any row empties the whole selection list, not
                // just this task's entry.
                mSelectedTasks.clear();
           }
        }

    }

    /**
     * 错误信息
     */
    private String getErrorMsg(int err) {
        // Any code not listed here gets the general transfer error message.
        String msg = null;
        // Maps storage-related codes to string resources; code 100027 is handled by the caller
        // before this is reached.
        switch (err) {
            case 100028:
                msg = context.getString(R.string.DL_Task_Disk_No_Space);
                break;
            case 100002:
                msg = context.getString(R.string.DL_Task_File_Not_Exist);

                break;
            case 100032:
                msg = context.getString(R.string.DL_Task_Disk_Error);

                break;
            case 100030:
                msg = context.getString(R.string.DL_Disk_ReadOnly);
                break;
            case 100005:
                msg = context.getString(R.string.DL_Task_Path_Not_Exist);

                break;
            default:
                msg = context.getString(R.string.DL_Transfer_Error);
                break;
        }
        return msg;
    }

    public void onDeleteItem(int headerSection, int itemSection) {
        // The task is removed from the backing list before notifying, so the section's count
        // already reflects the removal when the view is told.
        stickyHeaderUploadList.get(headerSection).getTasks().remove(itemSection);
        notifySectionItemRemoved(headerSection, itemSection);
    }

    public void onDeleteSection(int headerSection) {
        // Removes the whole section, and later sections shift down by one index; header holders
        // follow because they read getSection at click time.
        stickyHeaderUploadList.remove(headerSection);
        notifySectionRemoved(headerSection);
    }

    public int getState() {
        return mState;
    }

    /**
     * Only stores the mode and notifies nothing, so callers refresh the list for headers and rows
     * to switch between normal and multi-select (3) display.
     */
    public void setState(int mState) {
        this.mState = mState;
    }

    public List<CloudFileTaskInfo> getSelectedTasks() {
        // Returns the live list that the holders add to and remove from.
        return mSelectedTasks;
    }

    public void setSelectedTasks(List<CloudFileTaskInfo> mSelectedTasks) {
        // Keeps the given list itself, so the holders then add to and remove from the caller's
        // list.
        this.mSelectedTasks = mSelectedTasks;
    }

    /**
     * Callbacks for header and row actions. The int passed to onStartAll, onPauseAll and
     * onClearTasks is the header's section index, despite the parameter name.
     */
    public interface OnSetTaskStatusListener {
        public void onStartAll(int itemIndex);

        public void onPauseAll(int itemIndex);

        public boolean onClickTask(int headerSection, int itemSection, CloudFileTaskInfo taskInfo, ImageView imageView);

        public boolean onLongClickTask(int headerSection, int itemSection, CloudFileTaskInfo taskInfo);

        public void onClearTasks(int itemIndex);

        public void onSelectAll(boolean selected);
    }
}
