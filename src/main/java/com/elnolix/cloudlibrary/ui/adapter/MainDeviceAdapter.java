/*
 * Binds the device list. Each row shows the nickname or, when it is empty, the device name, an
 * online or offline tag with its own text, colour, background and leading dot, and an icon chosen
 * from the device type. Row clicks go to the item-click listener with tag 0. The last position
 * reports view type EDIT, while onCreateViewHolder inflates the same layout for every type.
 * setEdit and isEdit only store and read a flag that binding does not use.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.DMDevice;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.ItemMainDeviceListBinding;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;

public class MainDeviceAdapter extends RecyclerAdapter<DMDevice, RecyclerView.ViewHolder> {
    private boolean isEdit = false;   //是否处于编辑模式
    public final static int EDIT =1;    //是否处于编辑模式 标签
    public MainDeviceAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ItemMainDeviceListBinding itemMainDeviceListBinding = ItemMainDeviceListBinding.inflate(LayoutInflater.from(context), parent, false);

        return new ViewHolder(itemMainDeviceListBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DMDevice deviceInfo = getDataSource().get(position);
            // The listener is set before the null check, so a row whose device is null still
            // forwards clicks, with null as the item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getRecItemClick()!=null){
                        getRecItemClick().onItemClick(position, deviceInfo, 0, holder);
                    }
                }
            });

        ViewHolder deviceInfoViewHolder = (ViewHolder) holder;
        if (deviceInfo != null) {

            // Marks the row view selected so state-dependent resources in the row can reflect
            // deviceInfo.selected.
            holder.itemView.setSelected(deviceInfo.selected); //处理选中
            if (deviceInfo.getNickName() != null && !deviceInfo.getNickName().isEmpty()) {
                deviceInfoViewHolder.tv_device_name.setText(deviceInfo.getNickName());
            } else {
                deviceInfoViewHolder.tv_device_name.setText(deviceInfo.getName());
            }
            if (deviceInfo.isOnline()) {
                deviceInfoViewHolder.tv_online_status.setText(R.string.DL_Online);
                deviceInfoViewHolder.tv_online_status.setTextColor(Color.parseColor("#67c23a"));
                deviceInfoViewHolder.tv_online_status.setBackgroundResource(R.drawable.bg_online_tag);
                Drawable drawable = getDrawable(R.drawable.dot_67c23a);
                if (drawable != null) {
                    // setCompoundDrawables draws with the bounds already set on the drawable, so
                    // they are sized to its minimum width and height here.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                deviceInfoViewHolder.tv_online_status.setCompoundDrawables(drawable, null, null, null);
            } else {
                deviceInfoViewHolder.tv_online_status.setText(R.string.DL_Outline);
                deviceInfoViewHolder.tv_online_status.setTextColor(Color.parseColor("#909399"));
                deviceInfoViewHolder.tv_online_status.setBackgroundResource(R.drawable.bg_offline_tag);
                Drawable drawable = getDrawable(R.drawable.dot_909399);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                deviceInfoViewHolder.tv_online_status.setCompoundDrawables(drawable, null, null, null);
            }
            //设备图标
            if (deviceInfo.getDeviceType().toUpperCase().contains("M2")) {//M2
                deviceInfoViewHolder.iv_device.setImageResource(R.drawable.icon_device_m2);
            } else if (deviceInfo.getDeviceType().toUpperCase().contains("Y1")) {//Y1
                deviceInfoViewHolder.iv_device.setImageResource(R.drawable.icon_device_y1);
            } else if (deviceInfo.getDeviceType().toUpperCase().contains("T3")) {//T3
                deviceInfoViewHolder.iv_device.setImageResource(R.drawable.icon_device_t3);
            } else if (deviceInfo.getDeviceType().toUpperCase().contains("FCNSBOX")) {//NAS
                deviceInfoViewHolder.iv_device.setImageResource(R.drawable.icon_device_nas);
            } else {//M1 or none of all
                deviceInfoViewHolder.iv_device.setImageResource(R.drawable.icon_device_m1);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position gets EDIT: with 3 devices, position 2 returns EDIT and positions
        // 0 and 1 return 0.
        if (getDataSource().size() == position + 1) {
            return EDIT;
        }
        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_device;
        TextView tv_device_name,
                tv_online_status;

        public ViewHolder(ItemMainDeviceListBinding itemMainDeviceListBinding) {
            super(itemMainDeviceListBinding.getRoot());
            iv_device = itemMainDeviceListBinding.ivDevice;
            tv_device_name = itemMainDeviceListBinding.tvDeviceName;
            tv_online_status = itemMainDeviceListBinding.tvOnlineStatus;
        }
    }
    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

}
