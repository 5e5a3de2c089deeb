/*
 * Binds the list of devices, where each row shows a name, an online or offline tag, a device-type
 * icon and a marker for the device saved as the current one. The saved device is read through
 * DeviceInfoSaveUtil on every bind, so the marker follows whatever was last saved once rows are
 * rebound. Taps on a row's layout go to the listener from getRecItemClick with tag 0 and the bound
 * model.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.DMDevice;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.ItemBindDeviceBinding;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;
import com.elnolix.cloudlibrary.util.DeviceInfoSaveUtil;

public class BindDeviceAdapter extends RecyclerAdapter<DMDevice, BindDeviceAdapter.ViewHolder> {

    public BindDeviceAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemBindDeviceBinding binding = ItemBindDeviceBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final DMDevice model = data.get(position);
        DMDevice curDevice = DeviceInfoSaveUtil.getCurDevice(context);
        // The nickname is preferred; an empty or null nickname falls back to getName, because
        // TextUtils.isEmpty treats both as empty.
        holder.mTvDeviceName.setText(TextUtils.isEmpty(model.getNickName()) ? model.getName() : model.getNickName());
        if (model.isOnline()) {
            holder.mTvDeviceStatus.setText(R.string.DL_Online);
            holder.mTvDeviceStatus.setBackground(getDrawable(R.drawable.bg_online_tag));
            holder.mTvDeviceStatus.setTextColor(Color.parseColor("#67c23a"));
            Drawable drawable = getDrawable(R.drawable.dot_67c23a);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first; a freshly loaded drawable has zero bounds and would not
            // show.
            if(drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            holder.mTvDeviceStatus.setCompoundDrawables(drawable, null, null, null);
            // The type is upper-cased and tested by substring in the order M2, Y1, T3, FCNSBOX, so
            // the first match wins: a type such as m2-t3 gets the M2 icon. Types that match none
            // get the M1 icon.
            if (model.getDeviceType().toUpperCase().contains("M2")) {
                holder.mIvDeviceTypeIcon.setImageResource(R.drawable.icon_device_m2);
            } else if (model.getDeviceType().toUpperCase().contains("Y1")) {
                holder.mIvDeviceTypeIcon.setImageResource(R.drawable.icon_device_y1);
            } else if (model.getDeviceType().toUpperCase().contains("T3")) {
                holder.mIvDeviceTypeIcon.setImageResource(R.drawable.icon_device_t3);
            } else if (model.getDeviceType().toUpperCase().contains("FCNSBOX")) {
                holder.mIvDeviceTypeIcon.setImageResource(R.drawable.icon_device_nas);
            } else {
                holder.mIvDeviceTypeIcon.setImageResource(R.drawable.icon_device_m1);
            }
        } else {
            holder.mTvDeviceStatus.setText(R.string.DL_Outline);
            holder.mTvDeviceStatus.setBackground(getDrawable(R.drawable.bg_offline_tag));
            holder.mTvDeviceStatus.setTextColor(Color.parseColor("#909399"));
            // Same bounds step as the online dot, for the grey offline dot.
            Drawable drawable = getDrawable(R.drawable.dot_909399);
            if(drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            holder.mTvDeviceStatus.setCompoundDrawables(drawable, null, null, null);
            // Same matching order as the online branch, using the offline icon variants.
            if (model.getDeviceType().toUpperCase().contains("M2")) {
                holder.mIvDeviceTypeIcon.setImageResource(R.drawable.icon_device_m2_offline);
            } else if (model.getDeviceType().toUpperCase().contains("Y1")) {
                holder.mIvDeviceTypeIcon.setImageResource(R.drawable.icon_device_y1_offline);
            } else if (model.getDeviceType().toUpperCase().contains("T3")) {
                holder.mIvDeviceTypeIcon.setImageResource(R.drawable.icon_device_t3_offline);
            } else if (model.getDeviceType().toUpperCase().contains("FCNSBOX")) {
                holder.mIvDeviceTypeIcon.setImageResource(R.drawable.icon_device_nas_offline);
            } else {
                holder.mIvDeviceTypeIcon.setImageResource(R.drawable.icon_device_m1_offline);
            }
        }

        // Rows are matched to the saved device by uuid. When no device is saved, the marker
        // is hidden.
        if (curDevice != null) {
            if (curDevice.getUuid().equals(data.get(position).getUuid())) {
                holder.mTvRecentConnectStatus.setVisibility(View.VISIBLE);
            } else {
                holder.mTvRecentConnectStatus.setVisibility(View.GONE);
            }
        } else {
            holder.mTvRecentConnectStatus.setVisibility(View.GONE);
        }

        // The status tag is made visible on every bind, whatever the online state.
        holder.mTvDeviceStatus.setVisibility(View.VISIBLE);

        // The lambda captures the position and model of this bind, and it does nothing while no
        // item listener is registered.
        holder.layout_device.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 0, holder);
            }
        });
    }


    /**
     * Caches the binding's views in fields so that onBindViewHolder reaches them directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout_device;
        ImageView mIvDeviceTypeIcon;
        TextView mTvDeviceName;
        TextView mTvDeviceStatus;
        TextView mTvRecentConnectStatus;

        public ViewHolder(ItemBindDeviceBinding binding) {
            super(binding.getRoot());
            this.layout_device = binding.layoutDevice;
            this.mIvDeviceTypeIcon = binding.ivDeviceIcon;
            this.mTvDeviceName = binding.tvDeviceName;
            this.mTvDeviceStatus = binding.tvDeviceStatus;
            this.mTvRecentConnectStatus = binding.tvRecentConnectStatus;
        }
    }


}
