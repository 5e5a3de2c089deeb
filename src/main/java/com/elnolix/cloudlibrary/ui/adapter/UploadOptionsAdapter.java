/*
 * Shows a list of action labels: each data string is compared with localized resource strings and,
 * on a match, gets that label and an icon above the text. A tap forwards the position and the
 * string to the base adapter's item-click listener with tag 0.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.ItemUploadActionBinding;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;

public class UploadOptionsAdapter extends RecyclerAdapter<String, UploadOptionsAdapter.OptionHolder> {
    public UploadOptionsAdapter(Context context) {
        super(context);
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemUploadActionBinding itemBinding =
                ItemUploadActionBinding.inflate(LayoutInflater.from(context), parent, false);
        return new OptionHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        // Matching uses equality with the current locale's text, so the data has to be built from
        // these same string resources.
        String src = getDataSource().get(position);
        int pos = position;
        // The position and string are captured at bind time; the click listener is read when the
        // tap happens.
        holder.itemView.setOnClickListener(view -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(pos, src, 0, holder);
            }
        });
        // img stays null when no label matches, and then this row gets neither text nor icon.
        Drawable img = null;

        if (src.equals(context.getString(R.string.DL_Videos))) {
            holder.mItemView.setText(R.string.DL_Videos);
            img = context.getDrawable(R.drawable.cloud_icon_home_video);
        } else if (src.equals(context.getString(R.string.DL_Photos))) {
            holder.mItemView.setText(R.string.DL_Photos);
            img = context.getDrawable(R.drawable.cloud_icon_home_pic);

        } else if (src.equals(context.getString(R.string.DL_Audios))) {
            holder.mItemView.setText(R.string.DL_Audios);
            img = context.getDrawable(R.drawable.cloud_icon_home_music);

        } else if (src.equals(context.getString(R.string.DL_Files))) {
            holder.mItemView.setText(R.string.DL_Files);
            img = context.getDrawable(R.drawable.cloud_icon_home_doc);
        } else if (src.equals(context.getString(R.string.DL_Scan_Login))) {
            // Scan login reuses the file icon.
            holder.mItemView.setText(R.string.DL_Scan_Login);
            img = context.getDrawable(R.drawable.cloud_icon_home_doc);
        } else if (src.equals(context.getString(R.string.DL_Folders))) {
            holder.mItemView.setText(R.string.DL_Folders);
            img = context.getDrawable(R.drawable.cloud_icon_newdir);
        }

        if (img != null) {
            // setCompoundDrawables uses the bounds already on the drawable, so they are set from
            // its minimum size first; the icon goes in the top slot, above the label.
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            holder.mItemView.setCompoundDrawables(null, img, null, null);
        }
    }

    /**
     * Holds the single text view that carries both the label and its icon.
     */
    public static class OptionHolder extends RecyclerView.ViewHolder {

        TextView mItemView;

        public OptionHolder(ItemUploadActionBinding itemView) {
            super(itemView.getRoot());
            mItemView=itemView.tvOptions;
        }
    }
}
