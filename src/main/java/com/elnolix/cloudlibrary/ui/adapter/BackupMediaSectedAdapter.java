/*
 * Lists media albums for backup selection, one row per album with its name, its file count and a
 * thumbnail from the album's first file. State 3 switches rows to selection style, with a check
 * mark that shows each album's selected flag. Any other state shows a navigation arrow instead. A
 * row tap goes to the base item-click callback with type TAG_VIEW in either state.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.model.PicAlbum;
import com.zenribex.dmcsdk.model.PicFile;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.ItemMediaBinding;
import com.elnolix.cloudlibrary.ui.widget.RoundImageView;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;

import java.io.File;
import java.util.List;

public class BackupMediaSectedAdapter extends RecyclerAdapter<PicAlbum, BackupMediaSectedAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0;

    /**
     * Display state read during binding, where 3 means selection mode. setState does not notify
     * the adapter, so the caller must refresh rows after changing it.
     */
    private int mState = 1;

    public BackupMediaSectedAdapter(Context context) {
        super(context);

    }

    public void setState(int state) {
        mState = state;
    }

    public int getState() {
        return mState;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemMediaBinding binding = ItemMediaBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PicAlbum picAlbum = data.get(position);
        List<PicFile> pic = picAlbum.getList();
        holder.tv_album_name.setText(picAlbum.getName());
        // The second text line carries the album's file count as text, so 12 files give "12",
        // while the count view itself is hidden.
        holder.tv_album_date.setText(pic.size() + "");
        holder.tv_album_count.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, picAlbum,
                        TAG_VIEW, holder);
            }
        });

        // In selection mode the arrow is made INVISIBLE rather than GONE, which keeps its space;
        // outside selection mode the check area is GONE.
        if (mState == 3) {
            holder.layout_cb.setVisibility(View.VISIBLE);
            holder.cb_album.setSelected(picAlbum.selected);
            holder.mGoImage.setVisibility(View.INVISIBLE);
        } else {
            holder.layout_cb.setVisibility(View.GONE);
            holder.mGoImage.setVisibility(View.VISIBLE);
        }

        // The thumbnail comes only from the first file, and its category decides how it loads: a
        // picture is loaded from its path with placeholder and error images, and a video through a
        // file Uri with neither.
        if (pic.get(0).mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
            Glide.with(context)
                    .load(new File(pic.get(0).mPath))
                    .centerCrop()
                    .placeholder(R.drawable.ready_to_loading_image)
                    .error(R.drawable.loading_image_error)
                    .into(holder.iv_album);
        } else if (pic.get(0).mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
            Glide.with(context).load(Uri.fromFile(new File(pic.get(0).mPath)))
                    .into(holder.iv_album);
        }
    }

    /**
     * 内部类 ViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView iv_album;
        TextView tv_album_name;
        TextView tv_album_date;
        TextView tv_album_count;
        ImageView cb_album;
        RelativeLayout layout_cb;
        ImageView mGoImage;

        public ViewHolder(ItemMediaBinding binding) {
            super(binding.getRoot());
            this.iv_album = binding.ivAlbum;
            this.tv_album_name = binding.tvAlbumName;
            this.tv_album_date = binding.tvAlbumDate;
            this.tv_album_count = binding.tvAlbumCount;
            this.layout_cb = binding.layoutCb;
            this.cb_album = binding.cbAlbum;
            this.mGoImage = binding.imgArrow;
        }
    }
}
