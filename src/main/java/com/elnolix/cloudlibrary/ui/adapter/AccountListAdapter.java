/*
 * Binds each bound-user account record to one row showing an avatar, a display name, the bind date
 * and the used space, and reports taps through the base adapter's item-click callback. How the row
 * looks depends on which contact field the record has: a phone number wins over an email. An
 * account with neither gets its avatar from the connected server rather than from the image value
 * directly. Taps on the row and on the invite-to-bind label reach the same callback and are told
 * apart by the type argument: 0 for the row and TYPE_INVITE_BIND for the label.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.ItemAccountListBinding;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.beans.login.AccountUsersResponse;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.TransUtil;

public class AccountListAdapter extends RecyclerAdapter<AccountUsersResponse.DataBean.UsersBean, RecyclerView.ViewHolder> {

    /**
     * Type value passed to the item-click callback when the invite-to-bind label, not the row, is
     * tapped.
     */
    public static final int TYPE_INVITE_BIND = 1;

    public AccountListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemAccountListBinding binding = ItemAccountListBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        AccountUsersResponse.DataBean.UsersBean user = data.get(position);
        // Every branch sets the invite label's visibility explicitly because holders are reused;
        // the label stays hidden only for accounts that have a phone number.
        if (!TextUtils.isEmpty(user.getPhone())) {
            viewHolder.binding.tvInviteBind.setVisibility(View.GONE);
            // The phone number is shown only after passing through TransUtil.getSecretPhoneNumber,
            // never in its raw form.
            viewHolder.binding.tvListUserAccount.setText(user.getNickName() + " (" + TransUtil.getSecretPhoneNumber(user.getPhone()) + ")");
            Glide.with(context)
                    .load(user.getUserImage())
                    .placeholder(R.drawable.icon_default_avatar)
                    .error(R.drawable.icon_default_avatar)
                    .into(viewHolder.binding.civListDeviceManagementAvatar);
        } else {
            if (!TextUtils.isEmpty(user.getEmail())) {
                viewHolder.binding.tvInviteBind.setVisibility(View.VISIBLE);
                viewHolder.binding.tvListUserAccount.setText(user.getNickName() + " (" + user.getEmail() + ")");
                Glide.with(context)
                        .load(user.getUserImage())
                        .placeholder(R.drawable.icon_default_avatar)
                        .error(R.drawable.icon_default_avatar)
                        .into(viewHolder.binding.civListDeviceManagementAvatar);
            } else {
                viewHolder.binding.tvInviteBind.setVisibility(View.VISIBLE);
                viewHolder.binding.tvListUserAccount.setText(user.getNickName());
                String userIcon = DMNativeAPIs.getInstance().nativeGetFileUri(data.get(position).getUserImage());
                GlideUrl glideUrl = new GlideUrl("http://" + ServerProperty.getHost() + userIcon);
                Glide.with(context)
                        .load(glideUrl)
                        .placeholder(R.drawable.icon_default_avatar)
                        .error(R.drawable.icon_default_avatar)
                        .into(viewHolder.binding.civListDeviceManagementAvatar);

            }
        }
        // Bind time is multiplied by 1000 before formatting, so it is read as seconds: 86400
        // becomes 86,400,000 ms. The L suffix keeps the product in long arithmetic.
        viewHolder.binding.tvListCreateTime.setText(Kits.Date.getYmd(user.getBindTime() * 1000L));
        // Zero capacity is written as a fixed 0 KB label, and any other value is formatted by
        // Kits.File.getLegibilityFileSize.
        if (data.get(position).getCapacity() == 0) {
            viewHolder.binding.tvListUsedSpace.setText("0 KB");
        } else {
            viewHolder.binding.tvListUsedSpace.setText(Kits.File.getLegibilityFileSize(data.get(position).getCapacity()));
        }

        // The callback is looked up when the tap happens, so a listener registered after binding
        // still receives it.
        viewHolder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, data.get(position),
                        0, holder);
            }
        });

        viewHolder.binding.tvInviteBind.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, data.get(position),
                        TYPE_INVITE_BIND, holder);
            }
        });

    }

    /**
     * 内部类 ViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ItemAccountListBinding binding;

        public ViewHolder(ItemAccountListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
