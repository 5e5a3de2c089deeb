/*
 * Shows tags as a single-choice set, where each tag view's selected state mirrors its checked
 * flag. Tapping an unchecked tag unchecks every tag in the data, checks the tapped one and redraws
 * the list. Tapping the already checked tag does nothing, so once a tag is chosen, one stays
 * chosen. No callback reports the choice; callers read the checked flags from the data.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolix.cloudlibrary.databinding.ItemShareTagBinding;
import com.elnolix.cloudlibrary.ui.widget.tagview.Tag;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;

public class ShareTagAdapter extends RecyclerAdapter<Tag, RecyclerView.ViewHolder> {


    public ShareTagAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemShareTagBinding binding = ItemShareTagBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHeader(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Tag tag = data.get(position);
        ItemViewHeader header = (ItemViewHeader) holder;
        header.binding.tvTag.setText(tag.getTitle());
        header.binding.tvTag.setSelected(tag.isChecked());
        header.itemView.setOnClickListener(view -> {
            if(!tag.isChecked()){
                for (Tag t : data) {
                    t.setChecked(false);
                }
                tag.setChecked(true);
                // Refreshes every row, because the tag that was checked before may sit anywhere in
                // the list.
                notifyDataSetChanged();
            }
        });
    }

    static class ItemViewHeader extends RecyclerView.ViewHolder {

        ItemShareTagBinding binding;

        public ItemViewHeader(ItemShareTagBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
