/*
 * Binds a list of DMFile entries as one of three row kinds chosen in getItemViewType.
 * Disk-category entries at "/" or the my-space root become space rows, other disk-category entries
 * become disk rows, and everything else becomes a file row. onCreateViewHolder inflates the
 * matching layout and onBindViewHolder fills it, returning as soon as one holder kind is handled.
 * Every row forwards taps and long presses to the item listener with TAG_VIEW. setState and
 * setShowAddedTime change how file rows look and take effect when rows are next bound.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.ItemFileBinding;
import com.elnolix.cloudlibrary.databinding.ItemFileDiskBinding;
import com.elnolix.cloudlibrary.databinding.ItemSpaceBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;
import com.elnolix.cloudlibrary.util.Kits;

import java.util.HashSet;

public class CopyPathAdapter extends RecyclerAdapter<DMFile, RecyclerView.ViewHolder> {

    private HashSet<Integer> mSelected;
    private Context mContext;
    /**
     * File rows show their checkbox only when this is 3; it starts at 1.
     */
    private int mState = 1;
    /**
     * When true, file rows show the added time instead of the last-modified time.
     */
    private boolean mShowAddedTime;

    /**
     * Tag passed with every click and long click from this adapter.
     */
    public static final int TAG_VIEW = 0;

    public CopyPathAdapter(Context context) {
        super(context);
        mContext = context;
        mSelected = new HashSet<>();
    }

    public void setState(int state) {
        mState = state;
    }

    public void setShowAddedTime(boolean showAddedTime) {
        mShowAddedTime = showAddedTime;
    }

    //2 空间, 1 磁盘, 0 文件
    @Override
    public int getItemViewType(int position) {
        // A disk-category entry whose path is neither "/" nor the my-space root becomes a disk
        // row, while those two paths become space rows.
        if (data.get(position).mType == DMFileCategoryType.E_DISK_CATEGORY) {
            if (!data.get(position).mPath.equals("/")
                    && !data.get(position).mPath.equals(FileOperationHelper.getInstance().getMySpaceRootPath())) {
                return 1;
            } else
                return 2;
        } else if (data.get(position).mType == DMFileCategoryType.E_DISK_CATEGORY) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //硬盘类型
        RecyclerView.ViewHolder holder = null;
        // onBindViewHolder picks its branch by holder class, so each number returned by
        // getItemViewType must map here to the holder its rows are filled through.
        if (viewType == 2) {
            ItemSpaceBinding binding = ItemSpaceBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            holder = new SpaceHolder(binding);
        } else if (viewType == 1) {
            ItemFileDiskBinding binding = ItemFileDiskBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            holder = new DiskHolder(binding);
        } else {
            //文件类型
            ItemFileBinding binding = ItemFileBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            holder = new FileHolder(binding);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        System.out.println("oooo onBindViewHolder");
        final DMFile model = data.get(position);


        // Listeners are reattached on every bind so that they carry this row's position and model.
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, TAG_VIEW, holder);
            }
        });

        // The long press is consumed with true only when a listener exists; otherwise false leaves
        // it unhandled.
        holder.itemView.setOnLongClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemLongClick(position, model, TAG_VIEW, holder);
                return true;
            } else return false;
        });
        //空间
        if (holder instanceof SpaceHolder) {
            SpaceHolder spaceHolder = (SpaceHolder) holder;

            //磁盘名字
            String name = model.getName();
            spaceHolder.binding.tvFileName.setText(name);
            //文件夹的图标
            if (model.mPath.equals("/")) {
                Glide.with(mContext).load(R.drawable.icon_partition).fitCenter().into(spaceHolder.binding.ivIcon);
            } else {
                Glide.with(mContext).load(R.drawable.icon_partition_myspace).fitCenter().into(spaceHolder.binding.ivIcon);
            }

            return;
        }
        //磁盘
        if (holder instanceof DiskHolder) {
            DiskHolder diskHolder = (DiskHolder) holder;
            //磁盘名字
            String name = model.getName();
            diskHolder.binding.tvFileName.setText(name);
            //总容量
            String totalCapacity = Kits.File.getLegibilityFileSize(model.mSize * 1024L);
            String useSize = Kits.File.getLegibilityFileSize(model.mLastModify * 1024L);
            diskHolder.binding.tvFileSize.setText(context.getString(R.string.DL_Total)+totalCapacity);
            diskHolder.binding.tvFileDate.setText(context.getString(R.string.DL_Delete_File_Number_Tips) + useSize);
            //是否显示系统磁盘
            diskHolder.binding.tvSystemDisk.setVisibility(model.isSysDiskTempData() ? View.VISIBLE : View.GONE);
            //磁盘的图标
            Glide.with(mContext)
                    .load(R.drawable.icon_partition)
                    .fitCenter()
                    .into(diskHolder.binding.ivIcon);
            diskHolder.binding.tvFileSize.setVisibility(View.VISIBLE);
            diskHolder.binding.tvFileDate.setVisibility(View.VISIBLE);
            diskHolder.binding.imgArrow.setVisibility(View.VISIBLE);

            diskHolder.binding.progressbarDiskCapacity.setVisibility(View.VISIBLE);
            // The bar shows 100 minus the share that mLastModify takes of mSize. With mSize 2000
            // and mLastModify 500, 500*100/2000 is 25, so the bar is at 75. A zero mSize gives 0
            // instead of dividing by zero, and 100L keeps the product in long arithmetic.
            int rate = model.mSize == 0 ? 0 : 100 - (int) (model.mLastModify * 100L / model.mSize);
            diskHolder.binding.progressbarDiskCapacity.setProgress(rate);
            return;
        }
        //设备 空间 相册 文档
        if (holder instanceof FileHolder) {
            FileHolder fileHolder = (FileHolder) holder;
            //视频标识
            if (model.mType == DMFileCategoryType.E_VIDEO_CATEGORY)
                fileHolder.binding.layoutFlagVideo.setVisibility(View.VISIBLE);
            else
                fileHolder.binding.layoutFlagVideo.setVisibility(View.GONE);

            //文件名称
            String name = model.getName();
            fileHolder.binding.tvFileName.setText(name);
            if (mShowAddedTime) {
                fileHolder.binding.tvFileDate.setText(model.getAddedTime("yyyy/MM/dd HH:mm"));
            } else {
                fileHolder.binding.tvFileDate.setText(model.getLastModified("yyyy/MM/dd HH:mm"));
            }
            fileHolder.binding.tvFileDate.setVisibility(View.VISIBLE);

            // Files show their size and no arrow; folders show the arrow and hide the size.
            if (!model.isDir()) {
                fileHolder.binding.imgArrow.setVisibility(View.GONE);
                fileHolder.binding.tvFileSize.setVisibility(View.VISIBLE);
                String fileSize = Kits.File.getLegibilityFileSize(model.mSize);
                fileHolder.binding.tvFileSize.setText(fileSize);
            } else {
                fileHolder.binding.imgArrow.setVisibility(View.VISIBLE);
                fileHolder.binding.imgArrow.setImageDrawable(getDrawable(R.drawable.icon_arrow));
                fileHolder.binding.tvFileSize.setVisibility(View.GONE);
            }

            //livePhoto标识
            if (model.isLivePhoto) {
                fileHolder.binding.ivLivephoto.setVisibility(View.VISIBLE);
            } else {
                fileHolder.binding.ivLivephoto.setVisibility(View.GONE);
            }
            //缩略图
            FileOperationHelper.getInstance().loadImageThumb(mContext, model, fileHolder.binding.ivIcon);

            //收藏标识
            if (model.isFavorite) {
                fileHolder.binding.ivFavorite.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout is the same
                // with or without the mark.
                fileHolder.binding.ivFavorite.setVisibility(View.INVISIBLE);
            }

            // In state 3 the checkbox mirrors the model's selected flag; in any other state it is
            // hidden.
            if (mState == 3) {
                fileHolder.binding.layoutCb.setVisibility(View.VISIBLE);
                fileHolder.binding.cbFile.setSelected(model.selected);
            } else {
                fileHolder.binding.layoutCb.setVisibility(View.GONE);
            }
        }
    }

    public static class SpaceHolder extends RecyclerView.ViewHolder {
        ItemSpaceBinding binding;

        public SpaceHolder(ItemSpaceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class DiskHolder extends RecyclerView.ViewHolder {
        ItemFileDiskBinding binding;

        public DiskHolder(ItemFileDiskBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class FileHolder extends RecyclerView.ViewHolder {
        ItemFileBinding binding;

        public FileHolder(ItemFileBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
