/*
 * Binds a list of picture albums from the SDK: each row shows the album name, its entry count and
 * a cover taken from the album's first entry. A row tap is forwarded to the base adapter's
 * item-click listener together with the album and TAG_VIEW as the tag.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.model.PicAlbum;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.ItemUploadAlbumBinding;
import com.elnolix.cloudlibrary.ui.widget.RoundImageView;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;

import java.io.File;

public class UploadAlbumAdapter extends RecyclerAdapter<PicAlbum, UploadAlbumAdapter.ViewHolder> {

    private int mState = 1;
    /**
     * Tag sent with every row tap; it is the only tag this adapter sends.
     */
    public static final int TAG_VIEW = 0;


    public UploadAlbumAdapter(Context context) {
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
        ItemUploadAlbumBinding itemBinding = ItemUploadAlbumBinding.inflate(LayoutInflater.from(context),
                parent, false);
        return new ViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int pos = position;
        // data is the base adapter's list, and position must be within it.
        PicAlbum item = data.get(position);
        holder.tv_album_name.setText(item.getName());
        // Shows the number of entries in the album as plain text.
        holder.tv_album_count.setText(item.getList().size() + "");
        // The listener reports the position and album captured at this bind, and the click
        // listener is looked up at tap time, so one set later still receives taps.
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(pos, item, TAG_VIEW, holder);
            }
        });

        // Pictures load from the file with centerCrop, and videos load through a file Uri. For
        // other types no request is made, and the cover of a recycled holder is cleared first.
        Glide.with(context).clear(holder.iv_album);
        holder.iv_album.setImageDrawable(null);
        // The cover comes from entry 0 only; a null or empty list leaves the image blank after the
        // clear above.
        if (item.getList() != null && item.getList().size() > 0) {
            if (item.getList().get(0).mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                Glide.with(context).load(new File(item.getList().get(0).mPath))
                        .centerCrop()
                        .placeholder(R.drawable.ready_to_loading_image)
                        .error(R.drawable.loading_image_error)
                        .into(holder.iv_album);
            } else if (item.getList().get(0).mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                Glide.with(context).load(Uri.fromFile(new File(item.getList().get(0).mPath)))
                        .placeholder(R.drawable.ready_to_loading_image)
                        .error(R.drawable.loading_image_error)
                        .into(holder.iv_album);
            }
        }
    }

    /**
     * Keeps direct view references taken from the binding, so binding does not look the views up
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        RoundImageView iv_album;
        TextView tv_album_name;
        TextView tv_album_count;

        public ViewHolder(ItemUploadAlbumBinding itemBinding) {
            super(itemBinding.getRoot());
            iv_album = itemBinding.ivAlbum;
            tv_album_name = itemBinding.tvAlbumName;
            tv_album_count = itemBinding.tvAlbumCount;

        }
    }
}
