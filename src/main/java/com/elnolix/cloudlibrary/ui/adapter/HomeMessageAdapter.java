/*
 * Binds message list entries into rows with title, body, creation time, a notice type label, an
 * unread mark and, in selection mode, a checkbox showing the item's selected flag. The mode is an
 * int set from outside, and 3 means selection mode. Taps and long presses go to the base class
 * listener with tag 0. Unlike in FileAdapter, the checkbox has no handler of its own here.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.ItemHomeMessageBinding;
import com.elnolix.cloudlibrary.network.beans.message.MessageListResponse;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;

public class HomeMessageAdapter extends RecyclerAdapter<MessageListResponse.DataBean.MsgListBean, RecyclerView.ViewHolder> {
    /**
     * Read on every bind; a value of 3 shows the checkboxes. Rows already on screen change only
     * once they are rebound.
     */
    private int mState = 1;

    public HomeMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHomeMessageBinding binding = ItemHomeMessageBinding.inflate(LayoutInflater.from(context), parent, false);

        return new ItemViewHolder(binding);
    }

    public void setState(int state) {
        this.mState = state;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MessageListResponse.DataBean.MsgListBean item = data.get(position);


        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        itemHolder.binding.tvTitle.setText(item.getMsgTitle());
        itemHolder.binding.tvMessage.setText(item.getMsgBody());
        itemHolder.binding.tvDate.setText(item.getCreateTime());
        String typeName = "";
        // Message types map by range: below 100 gives no label, 100 to 199 gives the device
        // notice, and 200 or more gives the system notice. For example, 150 is a device notice and
        // 250 a system one.
        if (item.getMsgType() >= 100) {
            if (item.getMsgType() < 200) {
                typeName = getString(R.string.DL_Device_Notice);
            } else {
                typeName = getString(R.string.DL_System_Notice);
            }
        }

        itemHolder.binding.tvType.setText(typeName);
        // Both branches set the flag, so a recycled holder does not keep the previous row's unread
        // mark.
        if (item.isIsRead()) {
            itemHolder.binding.ivFlagUnread.setVisibility(View.GONE);
        } else {
            itemHolder.binding.ivFlagUnread.setVisibility(View.VISIBLE);
        }
        if (mState == 3) {
            itemHolder.binding.layoutCb.setVisibility(View.VISIBLE);
            itemHolder.binding.cbFile.setSelected(item.selected);
        } else {
            itemHolder.binding.layoutCb.setVisibility(View.GONE);
        }

        itemHolder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, item, 0, holder);
            }
        });

        // Returns true only when a listener exists; otherwise the long press is left unconsumed.
        itemHolder.itemView.setOnLongClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemLongClick(position, item, 0, holder);
                return true;
            } else {
                return false;
            }
        });
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemHomeMessageBinding binding;

        /**
         * The private constructor is still reachable from the enclosing adapter, which creates the
         * holders in onCreateViewHolder.
         */
        private ItemViewHolder(ItemHomeMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
