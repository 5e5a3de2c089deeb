/*
 * Binds login-history entries. Each row shows the account name with its nickname in parentheses,
 * the client model, IP address, login type and access time, each formatted into a localized
 * template from string resources. Rows are display only, since no click listeners are set.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.UserLoginHistoryInfo;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.ItemDeviceLogListBinding;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;
import com.elnolix.cloudlibrary.util.Kits;

public class DeviceLogListAdapter extends RecyclerAdapter<UserLoginHistoryInfo, RecyclerView.ViewHolder> {

    public DeviceLogListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemDeviceLogListBinding binding = ItemDeviceLogListBinding.inflate(LayoutInflater.from(context),
                parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final UserLoginHistoryInfo partition = getDataSource().get(position);
        viewHolder.binding.tvLogAccountId.setText(partition.getUserName() + "(" + partition.getUserNickname() + ")");
        // Each template takes one argument, filled through String.format.
        viewHolder.binding.tvDevice.setText(String.format(getString(R.string.DL_Client_Deivce_Os), partition.getClientModel()));
        viewHolder.binding.tvIp.setText(String.format(getString(R.string.DL_Client_IP), partition.getClientIp()));

        if (partition.getClientType() == 0) {//0,web,1,samba,2 app
            // Samba is written literally, while the web and app labels come from string resources.
            viewHolder.binding.tvType.setText(String.format(getString(R.string.DL_Client_Login_Type), getString(R.string.DL_Client_Login_Type_Web)));
        } else if (partition.getClientType() == 1) {
            viewHolder.binding.tvType.setText(String.format(getString(R.string.DL_Client_Login_Type), "Samba"));
        } else if (partition.getClientType() == 2) {
            viewHolder.binding.tvType.setText(String.format(getString(R.string.DL_Client_Login_Type), getString(R.string.DL_Client_Login_Type_App)));
        }
        // getAccessTime is treated as seconds and scaled to milliseconds before formatting, so 60
        // becomes 60000. The 1000L keeps the multiply in long arithmetic.
        String loginTime = String.format(getString(R.string.DL_Client_Login_Time), Kits.Date.getYmdhms(partition.getAccessTime() * 1000L));
        viewHolder.binding.tvTime.setText(loginTime);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ItemDeviceLogListBinding binding;

        public ViewHolder(ItemDeviceLogListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
