/*
 * Lists storage partitions in a bottom dialog by nickname and tags system disks. A system disk is
 * shown grey and cannot be tapped unless DeviceSupportFetcher reports net API v3 support. Every
 * other row shows the layout's default text colour and forwards taps to the item listener with tag
 * 0.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.DMStorage;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.ItemBottomDialogDeviceBinding;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;

public class BottomDialogDeviceAdapter extends RecyclerAdapter<DMStorage, RecyclerView.ViewHolder> {

    public BottomDialogDeviceAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemBottomDialogDeviceBinding binding = ItemBottomDialogDeviceBinding.inflate(
                LayoutInflater.from(context), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final DMStorage partition = getDataSource().get(position);
        viewHolder.binding.tvDiskName.setText(partition.getNickname());
        // The tag is shown for system disks and hidden for other rows.
        if (partition.getIsSysDisk() == 1) {
            viewHolder.binding.tvSysDiskTag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.binding.tvSysDiskTag.setVisibility(View.GONE);
        }

        // Both branches set the colour and the listener, because a recycled holder may still carry
        // the other branch's settings. Clearing the listener is what stops taps on the greyed
        // name.
        if (partition.getIsSysDisk() == 1
                && !DeviceSupportFetcher.isSupportNetApiV3()) {
            viewHolder.binding.tvDiskName.setTextColor(ContextCompat.getColor(context, R.color.black_33));
            viewHolder.binding.tvDiskName.setOnClickListener(null);
        } else {
            viewHolder.binding.tvDiskName.setTextColor(viewHolder.defaultTextColors);
            // getRecItemClick() is called without a null check, so a listener must be set before a
            // tappable row is tapped.
            viewHolder.binding.tvDiskName.setOnClickListener(v -> getRecItemClick().onItemClick(position, partition, 0, viewHolder));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ItemBottomDialogDeviceBinding binding;
        private final ColorStateList defaultTextColors;

        public ViewHolder(ItemBottomDialogDeviceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Captured at construction, before any bind changes the colour, so rows can be
            // returned to the layout's original colours.
            this.defaultTextColors = binding.tvDiskName.getTextColors();
        }
    }
}
