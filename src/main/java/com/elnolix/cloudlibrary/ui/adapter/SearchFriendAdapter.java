/*
 * Lists user search results in a RecyclerView, binding each DataBean's nickname, phone and avatar
 * through the view binding held by the holder. Only the operate button is wired to the item click
 * listener, with tag 0; taps elsewhere on the row are not reported.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.ItemSearchFriendBinding;
import com.elnolix.cloudlibrary.network.beans.login.SearchUserInfoResponse;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;

public class SearchFriendAdapter extends RecyclerAdapter<SearchUserInfoResponse.DataBean, SearchFriendAdapter.ViewHolder> {

    public SearchFriendAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        ItemSearchFriendBinding binding = ItemSearchFriendBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final SearchUserInfoResponse.DataBean bean = data.get(position);

        holder.binding.tvName.setText(bean.getNickName());
        holder.binding.tvPhone.setText(bean.getPhone());
        Drawable drawable = getDrawable(R.drawable.dot_67c23a);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // Glide loads the avatar URL, showing the default avatar while loading and when loading
        // fails.
        Glide.with(context)
                .load(bean.getAvatar())
                .fitCenter()
                .placeholder(R.drawable.icon_default_avatar)
                .error(R.drawable.icon_default_avatar)
                .into(holder.binding.imgUser);

        // Position and bean are captured at bind time, so a tap reports the row as it was last
        // bound.
        holder.binding.imgOperate.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, bean, 0, holder);
            }
        });
    }

    /**
     * Keeps the whole generated binding, so onBindViewHolder reaches each view through it instead
     * of through copied fields.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ItemSearchFriendBinding binding;

        public ViewHolder(ItemSearchFriendBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
