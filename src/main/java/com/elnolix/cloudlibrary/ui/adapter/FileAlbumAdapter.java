/*
 * Shows albums as rows with a name, a file count and up to four preview thumbnails from the
 * album's show-file list. Albums with no show files stay in the adapter, but their rows are
 * hidden. Before the previews are filled, every slot is cleared of pending Glide loads and images.
 * Then one slot per available file is loaded through FileOperationHelper. Row taps go to the base
 * class listener with tag TAG_VIEW.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenribex.dmcsdk.model.DMAlbumInfo;
import com.zenribex.dmcsdk.model.DMFile;
import com.elnolix.cloudlibrary.databinding.ItemAlbumGridBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.ui.widget.RoundImageView;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;

public class FileAlbumAdapter extends RecyclerAdapter<DMAlbumInfo, FileAlbumAdapter.ViewHolder> {
    public static final int TAG_VIEW = 0x00;

    public FileAlbumAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemAlbumGridBinding binding = ItemAlbumGridBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final DMAlbumInfo item = data.get(position);

        holder.binding.tvAlbumName.setText(item.mName);
        // Concatenation with an empty string turns the count into text for the label.
        holder.binding.tvAlbumCount.setText(item.mCount + "");

        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
            }
        });

        //一个相册中文件个数为0时不显示
        if (item.mShowFiles == null || item.mShowFiles.size() == 0) {
            // A GONE row keeps its position and still counts in the adapter; it just takes no
            // space. The VISIBLE branch undoes this for recycled holders.
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            setImageThumb(holder, item);
        }
    }

    /**
     * Clearing all four views first cancels any load still pending from the holder's previous
     * album and drops its images, so slots this album cannot fill stay empty. For example, two
     * files fill slots 1 and 2 and leave 3 and 4 blank. Files past the fourth are not shown.
     */
    private void setImageThumb(ViewHolder holder, DMAlbumInfo item) {
        Glide.with(context).clear(holder.binding.ivAlbum1);
        Glide.with(context).clear(holder.binding.ivAlbum2);
        Glide.with(context).clear(holder.binding.ivAlbum3);
        Glide.with(context).clear(holder.binding.ivAlbum4);
        holder.binding.ivAlbum1.setImageDrawable(null);
        holder.binding.ivAlbum2.setImageDrawable(null);
        holder.binding.ivAlbum3.setImageDrawable(null);
        holder.binding.ivAlbum4.setImageDrawable(null);
        if (item.mShowFiles.size() > 0) {
            getImageThumb(item.mShowFiles.get(0), holder.binding.ivAlbum1);
        }
        if (item.mShowFiles.size() > 1) {
            getImageThumb(item.mShowFiles.get(1), holder.binding.ivAlbum2);
        }
        if (item.mShowFiles.size() > 2) {
            getImageThumb(item.mShowFiles.get(2), holder.binding.ivAlbum3);
        }
        if (item.mShowFiles.size() > 3) {
            getImageThumb(item.mShowFiles.get(3), holder.binding.ivAlbum4);
        }
    }

    /**
     * Grid previews use the helper's grid loader rather than the loadImageThumb call the list
     * adapters use.
     */
    private void getImageThumb(DMFile dmFile, RoundImageView imageView) {
        FileOperationHelper.getInstance().loadGridImageThumb(context, dmFile, imageView);


    }


    /**
     * Keeps the whole binding, so bind code reaches every view through it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ItemAlbumGridBinding binding;

        public ViewHolder(ItemAlbumGridBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


}
