/*
 * Shows a list of users with avatars in a RecyclerView and has a normal mode and an edit mode.
 * Outside edit mode, a row shows a selected marker only when its bean is flagged selected, and row
 * taps report tag 0 to the item click listener. A long press switches the whole adapter into edit
 * mode, rebinds every row to show a delete icon, and forwards the press. In edit mode, only taps
 * on that icon are reported, with tag 1. setEditMode and setSmallPic only store flags, so callers
 * must refresh the list before the change shows.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.ItemShareFriendsBinding;
import com.elnolix.cloudlibrary.network.beans.login.ParticularUsersResponse;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;
import com.elnolix.cloudlibrary.util.Kits;

import de.hdodenhof.circleimageview.CircleImageView;

public class ParticularFriendAdapter extends RecyclerAdapter<ParticularUsersResponse.DataBean.UsersBean, ParticularFriendAdapter.ViewHolder> {

    /**
     * When set, avatars are shrunk to a 36 dp square; the cast below requires the avatar's parent
     * to be a RelativeLayout.
     */
    private boolean smallPic;
    private boolean edit;

    public ParticularFriendAdapter(Context context) {
        super(context);
    }

    public void setSmallPic(boolean smallPic) {
        this.smallPic = smallPic;
    }

    public void setEditMode(boolean edit){
        this.edit = edit;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        ItemShareFriendsBinding binding = ItemShareFriendsBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ParticularUsersResponse.DataBean.UsersBean bean = data.get(position);
        holder.mTvName.setText(bean.getNickName());

        if (smallPic) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.img_user.getLayoutParams();
            layoutParams.width = Kits.Dimens.dpToPxInt(context, 36);
            layoutParams.height = Kits.Dimens.dpToPxInt(context, 36);
            holder.img_user.setLayoutParams(layoutParams);
        }
        // Glide shows the default avatar while loading and when the avatar URL fails to load.
        Glide.with(context)
                .load(bean.getAvatar())
                .fitCenter()
                .placeholder(R.drawable.icon_default_avatar)
                .error(R.drawable.icon_default_avatar)
                .into(holder.img_user);

        if (edit){
            holder.cb_friend.setVisibility(View.VISIBLE);
            holder.cb_friend.setImageResource(R.drawable.cb_delete);

        }else {
            if (bean.selected) {
                holder.cb_friend.setVisibility(View.VISIBLE);
                holder.cb_friend.setImageResource(R.drawable.cb_friend_selected);

            }else {
                holder.cb_friend.setVisibility(View.GONE);
            }
        }


        // The listener is set in both modes, but it reports only while edit is true at the moment
        // of the tap.
        holder.cb_friend.setOnClickListener(v -> {
            if (getRecItemClick() != null && edit) {
                getRecItemClick().onItemClick(position, bean, 1,holder);
            }
        });


        // Position and bean are captured at bind time, so a tap reports the row as it was last
        // bound.
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null && !edit) {
                getRecItemClick().onItemClick(position, bean, 0, holder);
            }
        });
        // Returns false once the adapter is already in edit mode, which leaves that long press
        // unconsumed.
        holder.itemView.setOnLongClickListener(v -> {
            if (!edit){
                edit = true;
                notifyDataSetChanged();
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemLongClick(position, bean, 0, holder);
                }
                return true;
            }
            return false;
        });

    }



    public static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView img_user;
        TextView mTvName;
        ImageView cb_friend;

        public ViewHolder(ItemShareFriendsBinding binding) {
            super(binding.getRoot());
            img_user = binding.imgUser;
            mTvName = binding.tvName;
            cb_friend = binding.cbFriend;
        }
    }

}
