/*
 * Shows a list of DMFile items in a RecyclerView using two row layouts. Disk-category items get a
 * row with name, two formatted sizes and a capacity bar; every other item gets a file row with a
 * date, a size or a folder arrow, video, live-photo and favorite marks, and a thumbnail.
 * getItemViewType picks the layout from the item's category, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder fills it and sends taps to the listener from
 * getRecItemClick. Selection is held both as indexes in mSelected and as each DMFile's selected
 * flag, which selectRange updates together.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.ItemFileBinding;
import com.elnolix.cloudlibrary.databinding.ItemFileDiskBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;
import com.elnolix.cloudlibrary.util.Kits;

import java.util.HashSet;

public class SpaceListFileAdapter extends RecyclerAdapter<DMFile, RecyclerView.ViewHolder> {

    private final boolean isUsePublicNet;
    private Context mContext;
    private HashSet<Integer> mSelected;
    /**
     * Only the value 3 changes binding, by showing the per-row checkbox; any other value hides it.
     */
    private int mState = 1;
    /**
     * When true, file rows show the added time instead of the last-modified time.
     */
    private boolean mShowAddedTime;

    /**
     * Uses the public network by default; the two-argument constructor lets the caller choose.
     */
    public SpaceListFileAdapter(Context context) {
        super(context);
        this.mContext = context;
        this.isUsePublicNet = true;
        mSelected = new HashSet<>();
    }

    public SpaceListFileAdapter(Context context, boolean isUsePublic) {
        super(context);
        this.mContext = context;
        this.isUsePublicNet = isUsePublic;
        mSelected = new HashSet<>();
    }

    /**
     * Only stores the value, so rows already on screen keep their look until they are bound again.
     */
    public void setState(int state) {
        this.mState = state;
    }

    public void setShowAddedTime(boolean show) {
        this.mShowAddedTime = show;
    }

    /**
     * View type for file rows; it is also passed as the tag to the click callbacks for both row
     * types.
     */
    public static final int TAG_VIEW = 0;

    @Override
    public int getItemViewType(int position) {
        // Returns the literal 1 that onCreateViewHolder checks for to inflate the disk layout.
        if (data.get(position).mType == DMFileCategoryType.E_DISK_CATEGORY) {
            return 1;
        }
        return TAG_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {
            // 磁盘列表
            ItemFileDiskBinding diskBinding = ItemFileDiskBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false);
            holder = new DiskHolder(diskBinding);
        } else {
            // 文件列表
            ItemFileBinding binding = ItemFileBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new FileHolder(binding);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DMFile file = data.get(position);
        // The listeners are set again on every bind, so a recycled view reports the position and
        // file it was last bound to.
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, file, TAG_VIEW, holder);
            }
        });
        // Consumes the long press only when a listener exists; otherwise returning false leaves
        // the press to the view's default handling.
        holder.itemView.setOnLongClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemLongClick(position, file, TAG_VIEW, holder);
                return true;
            }
            return false;
        });
        if (holder instanceof DiskHolder) {
            DiskHolder diskHolder = (DiskHolder) holder;
            String fileName = file.getName();
            diskHolder.binding.tvFileName.setText(fileName);
            // Both fields are multiplied by 1024 before formatting, so for disk rows they hold
            // sizes in units of 1024 bytes, with mLastModify used as a second size rather than a
            // time.
            String sizeTxt = Kits.File.getLegibilityFileSize(file.mSize * 1024L);
            String surplusTxt = Kits.File.getLegibilityFileSize(file.mLastModify * 1024L);
            diskHolder.binding.tvFileSize.setText(context.getString(R.string.DL_Total) + sizeTxt);
            diskHolder.binding.tvFileDate.setText(context.getString(R.string.DL_Delete_File_Number_Tips) + surplusTxt);
            diskHolder.binding.tvSystemDisk.setVisibility(file.isSysDiskTempData() ? View.VISIBLE : View.GONE);
            Glide.with(mContext).load(R.drawable.icon_partition).fitCenter().into(diskHolder.binding.ivIcon);
            diskHolder.binding.tvFileSize.setVisibility(View.VISIBLE);
            diskHolder.binding.tvFileDate.setVisibility(View.VISIBLE);
            diskHolder.binding.imgArrow.setVisibility(View.VISIBLE);
            diskHolder.binding.progressbarDiskCapacity.setVisibility(View.VISIBLE);
            // Bar shows the used share, for example mSize 1000 and mLastModify 250 give
            // 250*100/1000 = 25 and progress 75; a zero mSize gives 0 instead of dividing by zero.
            int process = file.mSize == 0 ? 0 : 100 - (int) (file.mLastModify * 100L / file.mSize);
            diskHolder.binding.progressbarDiskCapacity.setProgress(process);
            return;
        }
        if (holder instanceof FileHolder) {
            FileHolder fileHolder = (FileHolder) holder;
            // Clears the arrow first so a recycled row that showed a folder does not keep its
            // arrow; directories set it again below.
            fileHolder.binding.imgArrow.setImageDrawable(null);
            fileHolder.binding.imgArrow.setVisibility(View.GONE);

            if (file.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                fileHolder.binding.layoutFlagVideo.setVisibility(View.VISIBLE);
            } else {
                fileHolder.binding.layoutFlagVideo.setVisibility(View.GONE);
            }
            String fileName = file.getName();
            fileHolder.binding.tvFileName.setText(fileName);
            if (mShowAddedTime) {
                fileHolder.binding.tvFileDate.setText(file.getAddedTime("yyyy/MM/dd HH:mm"));
            } else {
                fileHolder.binding.tvFileDate.setText(file.getLastModified("yyyy/MM/dd HH:mm"));
            }
            fileHolder.binding.tvFileDate.setVisibility(View.VISIBLE);
            // Plain files show their byte size without the 1024 scaling used for disk rows, while
            // directories show the arrow and hide the size.
            if (!file.isDir()) {
                fileHolder.binding.imgArrow.setVisibility(View.GONE);
                fileHolder.binding.tvFileSize.setVisibility(View.VISIBLE);
                long fileSize = file.mSize;
                String fileSizeStr = Kits.File.getLegibilityFileSize(fileSize);
                fileHolder.binding.tvFileSize.setText(fileSizeStr);
            } else {
                fileHolder.binding.imgArrow.setVisibility(View.VISIBLE);
                fileHolder.binding.imgArrow.setImageDrawable(getDrawable(R.drawable.icon_arrow));
                fileHolder.binding.tvFileSize.setVisibility(View.GONE);
            }

            if (file.isLivePhoto) {
                fileHolder.binding.ivLivephoto.setVisibility(View.VISIBLE);
            } else {
                fileHolder.binding.ivLivephoto.setVisibility(View.GONE);
            }
            //加载preview图片
            FileOperationHelper.getInstance().loadImageThumb(mContext, file, fileHolder.binding.ivIcon);
            if (file.isFavorite) {
                fileHolder.binding.ivFavorite.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so row layout does not shift
                // between favorite and other files.
                fileHolder.binding.ivFavorite.setVisibility(View.INVISIBLE);
            }
            // The checkbox follows the file's own selected flag, not the index set in mSelected.
            if (mState == 3) {
                fileHolder.binding.layoutCb.setVisibility(View.VISIBLE);
                fileHolder.binding.cbFile.setSelected(file.selected);
            } else {
                fileHolder.binding.layoutCb.setVisibility(View.GONE);
            }
            return;
        }
    }

    /**
     * Returns the adapter's own set, so changes made by the caller affect the adapter.
     */
    public HashSet<Integer> getSelections() {
        return mSelected;
    }

    /**
     * Stores the caller's set as is; later selectRange calls add and remove Integer indexes in
     * that same set.
     */
    public void setSelections(HashSet selected) {
        mSelected = selected;
    }

    /**
     * Works on the inclusive range start to end, for example start 2 and end 4 touch indexes 2, 3
     * and 4 and refresh 3 rows; an end past the last index makes no change at all.
     */
    public void selectRange(int start, int end, boolean selected) {
        if (end >= getDataSource().size()) {
            return;
        }
        for (int i = start; i <= end; i++) {
            if (selected) {
                mSelected.add(i);
                getDataSource().get(i).setSelected(true);
            } else {
                // The int index is boxed to an Integer, so it removes the stored index rather than
                // using a position in the set.
                mSelected.remove(i);
                getDataSource().get(i).setSelected(false);
            }
        }
        notifyItemRangeChanged(start, end - start + 1);
    }

    /**
     * Keeps the binding so onBindViewHolder can reach the row's views without looking them up.
     */
    public static class FileHolder extends RecyclerView.ViewHolder {
        ItemFileBinding binding;

        public FileHolder(@NonNull ItemFileBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    public static class DiskHolder extends RecyclerView.ViewHolder {
        ItemFileDiskBinding binding;

        public DiskHolder(@NonNull ItemFileDiskBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }
    }
}
