/*
 * Shows one row per storage partition from the data source. Mounted partitions get a name, total
 * and free size text, a partition icon, a selection mark taken from the item's selected flag, and
 * a usage bar whose percentage also decides whether the low-space warning shows. Unmounted
 * partitions have their text cleared and those extras hidden. Row clicks pass the row position and
 * storage object to the click listener held by the RecyclerAdapter base class.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zenribex.dmcsdk.model.DMStorage;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.ItemDiskFileBinding;
import com.elnolix.cloudlibrary.ui.widget.StorageProgressBar;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;
import com.elnolix.cloudlibrary.util.Kits;

/**
 * Rows are created from a data-binding layout and bound from the DMStorage list kept by the base
 * class. The view type is ignored, so every row uses the same holder.
 */
public class DiskListAdapter extends RecyclerAdapter<DMStorage, RecyclerView.ViewHolder> {

    public DiskListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater.from(context).inflate(R.layout.item_disk_file, parent, false);
        ItemDiskFileBinding binding = ItemDiskFileBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        RecyclerView.ViewHolder holder = new DiskListAdapter.FileHolder(binding);

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // A row click reports tag 0. The listener is looked up when the click happens, so a
        // listener set after binding is still used.
        final DMStorage mStorage = getDataSource().get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, mStorage, 0, holder);
                }
            }
        });
        String fileSizeString;
        String fileLeft;
        FileHolder fileHolder = (FileHolder) holder;
        // Only an isMounted value of 1 counts as mounted; any other value takes the blank branch.
        if (mStorage.getIsMounted() == 1) {
            String name = mStorage.getNickname();
            fileHolder.mFileName.setText(name);
            // Total and free are multiplied by 1024 as longs before formatting, so the stored
            // values are read as counts of 1024 bytes.
            fileSizeString = Kits.File.getLegibilityFileSize(mStorage.getTotal() * 1024L);
            fileSizeString = context.getString(R.string.DL_Total) + fileSizeString;
            fileLeft = Kits.File.getLegibilityFileSize(mStorage.getFree() * 1024L) + getString(R.string.DL_Left);
            fileHolder.mTvFileTotalSize.setText(fileSizeString);
            fileHolder.mFileAvailableSize.setText(fileLeft);
            RequestBuilder<Drawable> request = Glide.with(context).load(R.drawable.icon_partition).fitCenter();
            request.into(fileHolder.mFileIcon);
            fileHolder.mFileAvailableSize.setVisibility(View.VISIBLE);
            fileHolder.mSelectedButton.setVisibility(View.VISIBLE);
            fileHolder.mSelectedButton.setSelected(mStorage.selected);
            fileHolder.disk_capacity.setVisibility(View.VISIBLE);

            // Used percentage is 100 minus the integer free share. For example, total 1000 and
            // free 55 gives 55*100/1000 = 5, so 95 percent used. A total of 0 leaves the
            // percentage at 0 and skips the division.
            int percentage = 0;
            if (mStorage.getTotal() > 0L) {
                percentage = 100 - (int) (mStorage.getFree() * 100L / mStorage.getTotal());
            }
            // At 90 percent used or more the space warning appears. The else branch resets it
            // because holders are reused across rows.
            if (percentage >= 90) {
                fileHolder.mTvSpaceError.setVisibility(View.VISIBLE);
            } else {
                fileHolder.mTvSpaceError.setVisibility(View.GONE);
            }

            fileHolder.disk_capacity.setProgress(percentage);
        } else {
            // Text is cleared and the size, selection, bar and warning views are hidden, so a
            // recycled holder shows nothing from a mounted row it last held.
            fileHolder.mFileName.setText("");
            fileHolder.mTvFileTotalSize.setText("");
            fileHolder.mFileAvailableSize.setText("");
            fileHolder.mFileAvailableSize.setVisibility(View.GONE);
            fileHolder.mSelectedButton.setVisibility(View.GONE);
            fileHolder.disk_capacity.setVisibility(View.GONE);
            fileHolder.mTvSpaceError.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the binding's views once per holder so each bind can reach them directly.
     */
    public static class FileHolder extends RecyclerView.ViewHolder {

        ImageView mFileIcon;
        TextView mFileName;
        TextView mFileAvailableSize;
        TextView mTvFileTotalSize;
        ImageView mSelectedButton;
        StorageProgressBar disk_capacity;
        TextView mTvSpaceError;

        public FileHolder(ItemDiskFileBinding binding) {
            super(binding.getRoot());
            mFileIcon = binding.ivIcon;
            mFileName = binding.tvFileName;
            mTvFileTotalSize = binding.tvFileTotalSize;
            mFileAvailableSize = binding.tvFileAvailableSize;
            mSelectedButton = binding.cbFile;
            mTvSpaceError = binding.tvSpaceError;
            disk_capacity = binding.progressbarDiskCapacity;
        }
    }
}
