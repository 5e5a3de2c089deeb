/*
 * Shows a set of feature entries, each a title with an icon drawn above it and an optional badge
 * text for entries marked as tasks. Items are plain AdvanceFunctionItem holders held in the base
 * adapter's data list. A tap on any entry is passed to the base item-click callback with type 0
 * and the item itself.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolix.cloudlibrary.databinding.CloudItemAdvanceItemBinding;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;

public class AdvanceFcuntionAdapter extends RecyclerAdapter<AdvanceFcuntionAdapter.AdvanceFunctionItem, RecyclerView.ViewHolder> {

    public static final int ITEM_NO_TASK = 1;
    public static final int ITEM_TASK = 2;

    public AdvanceFcuntionAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CloudItemAdvanceItemBinding binding = CloudItemAdvanceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHeader(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdvanceFunctionItem advanceFunctionItem = data.get(position);
        ItemViewHeader viewHeader = (ItemViewHeader) holder;
        viewHeader.binding.tvItem.setText(advanceFunctionItem.title);

        // The drawable goes into the top slot of the label's compound drawables, so the icon sits
        // above the title at its intrinsic size.
        Drawable drawableTop = ContextCompat.getDrawable(context, advanceFunctionItem.imageId);
        viewHeader.binding.tvItem.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);

        // The badge appears only for ITEM_TASK entries with a non-empty message. INVISIBLE rather
        // than GONE keeps the badge's layout space reserved when it is hidden.
        if (advanceFunctionItem.viewType == ITEM_TASK && advanceFunctionItem.message != null && !advanceFunctionItem.message.isEmpty()) {
            viewHeader.binding.tvTransferTaskSizePonit.setVisibility(View.VISIBLE);
            viewHeader.binding.tvTransferTaskSizePonit.setText(advanceFunctionItem.message);
        } else {
            viewHeader.binding.tvTransferTaskSizePonit.setVisibility(View.INVISIBLE);
        }

        viewHeader.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, advanceFunctionItem,
                        0, holder);
            }
        });

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }


    static class ItemViewHeader extends RecyclerView.ViewHolder {
        private CloudItemAdvanceItemBinding binding;

        public ItemViewHeader(CloudItemAdvanceItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Mutable value holder for one entry. Neither constructor sets message, so badge text must be
     * assigned to the field directly.
     */
    public static class AdvanceFunctionItem {
        public @DrawableRes
        int imageId;
        public String title;
        public int viewType;
        public String message;

        public AdvanceFunctionItem(String title, @DrawableRes int imageId, int viewType) {
            this.title = title;
            this.imageId = imageId;
            this.viewType = viewType;
        }

        /**
         * This form leaves viewType at 0 and message null, so an entry built this way never shows
         * a badge.
         */
        public AdvanceFunctionItem(String title, @DrawableRes int imageId) {
            this.title = title;
            this.imageId = imageId;
        }
    }
}
