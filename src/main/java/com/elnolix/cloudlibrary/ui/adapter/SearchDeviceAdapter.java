/*
 * Lists DMDevice entries in a RecyclerView in one of two layouts, chosen by setShowType. In
 * VIEW_BINDLIST mode, each row shows an online or offline status badge with a colored dot and a
 * matching online or offline device icon. It also shows a recent-connect marker when the device's
 * uuid matches the current device saved by DeviceInfoSaveUtil, and the operate button is hidden.
 * Any other show type, including the default 0 (equal to VIEW_LAN), hides the status badge and
 * shows the operate button with the online icon. Row taps report TAG_DEVICE and operate-button
 * taps report TAG_OPERATE to the item click listener.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.DMDevice;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.ItemSearchDevicesBinding;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;
import com.elnolix.cloudlibrary.util.DeviceInfoSaveUtil;

public class SearchDeviceAdapter extends RecyclerAdapter<DMDevice, SearchDeviceAdapter.ViewHolder> {

    /**
     * Show types for setShowType; the tag constants below are the values sent with item clicks.
     */
    public static final int VIEW_LAN = 0;
    public static final int VIEW_BINDLIST = 1;
    public static final int TAG_DEVICE = 0;
    public static final int TAG_OPERATE = 1;

    //要展示的界面类型
    private int mShowType;

    public SearchDeviceAdapter(Context context) {
        super(context);
    }

    /**
     * Only stores the type; rows already bound keep their layout until the list rebinds.
     */
    public void setShowType(int mshowtype) {
        this.mShowType = mshowtype;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        ItemSearchDevicesBinding binding = ItemSearchDevicesBinding.inflate(LayoutInflater.from(container.getContext()), container, false);

        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final DMDevice dmDevice = data.get(position);
        // Read once per bind, so a change to the saved current device only shows after the rows
        // are rebound.
        DMDevice curDevice = DeviceInfoSaveUtil.getCurDevice(context);

        // An empty or null nickname falls back to the device name.
        holder.mTvDeviceName.setText(TextUtils.isEmpty(dmDevice.getNickName()) ? dmDevice.getName() : dmDevice.getNickName());
        // Reset first because holders are reused; the bind-list branch may set it visible again.
        holder.mTvRecentConnectStatus.setVisibility(View.GONE);
        if(mShowType == VIEW_BINDLIST){
            if(dmDevice.isOnline()){
                holder.mTvDeviceStatus.setText(R.string.DL_Online);
                holder.mTvDeviceStatus.setBackground(getDrawable(R.drawable.bg_online_tag));
                holder.mTvDeviceStatus.setTextColor(Color.parseColor("#67c23a"));
                Drawable drawable = getDrawable(R.drawable.dot_67c23a);
                if (drawable != null) {
                    // setCompoundDrawables draws nothing unless bounds are set, so the dot is
                    // sized to its own minimum width and height.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                holder.mTvDeviceStatus.setCompoundDrawables(drawable, null, null, null);
                // Only type "M2" gets the M2 icon; every other type uses the M1 icon.
                if (dmDevice.getDeviceType().equals("M2"))
                    holder.mIvDeviceTypeIcon.setImageResource(R.drawable.icon_device_m2);
                else
                    holder.mIvDeviceTypeIcon.setImageResource(R.drawable.icon_device_m1);
            }else {
                holder.mTvDeviceStatus.setText(R.string.DL_Outline);
                holder.mTvDeviceStatus.setBackground(getDrawable(R.drawable.bg_offline_tag));
                holder.mTvDeviceStatus.setTextColor(Color.parseColor("#909399"));
                Drawable drawable = getDrawable(R.drawable.dot_909399);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                holder.mTvDeviceStatus.setCompoundDrawables(drawable, null, null, null);
                if (dmDevice.getDeviceType().equals("M2"))
                    holder.mIvDeviceTypeIcon.setImageResource(R.drawable.icon_device_m2_offline);
                else
                    holder.mIvDeviceTypeIcon.setImageResource(R.drawable.icon_device_m1_offline);

            }
            // With no saved current device, the marker stays hidden from the reset above.
            if (curDevice != null) {
                if (curDevice.getUuid().equals(data.get(position).getUuid())) {
                    holder.mTvRecentConnectStatus.setVisibility(View.VISIBLE);
                }else {
                    holder.mTvRecentConnectStatus.setVisibility(View.GONE);
                }
            }

            // Bind-list rows hide the operate button, so TAG_OPERATE clicks come only from rows in
            // the other show type.
            holder.mIvOper.setVisibility(View.GONE);
            holder.mTvDeviceStatus.setVisibility(View.VISIBLE);
        }else {
            holder.mIvOper.setVisibility(View.VISIBLE);
            holder.mTvDeviceStatus.setVisibility(View.GONE);
            if (dmDevice.getDeviceType().equals("M2"))
                holder.mIvDeviceTypeIcon.setImageResource(R.drawable.icon_device_m2);
            else
                holder.mIvDeviceTypeIcon.setImageResource(R.drawable.icon_device_m1);

        }

        // Both listeners capture the position and device at bind time and check for a listener
        // only when tapped.
        holder.layout_device.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, dmDevice, TAG_DEVICE, holder);
            }
        });


        holder.mIvOper.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, dmDevice, TAG_OPERATE, holder);
            }
        });

    }



    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mIvOper;
        RelativeLayout layout_device;
        ImageView mIvDeviceTypeIcon;
        TextView mTvDeviceName;
        TextView mTvDeviceStatus;
        TextView mTvRecentConnectStatus;

        public ViewHolder(ItemSearchDevicesBinding binding) {
            super(binding.getRoot());
            mIvOper = binding.imgOperate;
            layout_device = binding.layoutDevice;
            mIvDeviceTypeIcon = binding.ivDeviceIcon;
            mTvDeviceName = binding.tvDeviceName;
            mTvDeviceStatus = binding.tvDeviceStatus;
            mTvRecentConnectStatus = binding.tvRecentConnectStatus;
        }
    }
}
