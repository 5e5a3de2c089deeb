/*
 * Lists local backup files as rows, each with a thumbnail or type icon, the name, the modification
 * time, a readable size and a selection mark. Every row is drawn in selection style: the check
 * area is always shown and the navigation arrow is hidden. Tapping a row sends the file to the
 * base item-click callback with type TAG_VIEW. The check mark only shows the file's isSelected()
 * state.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.elnolix.cloudlibrary.bean.BackupFile;
import com.elnolix.cloudlibrary.databinding.ItemFileBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.ui.widget.RoundImageView;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;
import com.elnolix.cloudlibrary.util.Kits;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BackupFileAdapter extends RecyclerAdapter<BackupFile, RecyclerView.ViewHolder> {

    /**
     * Type value sent with the file when a row is tapped.
     */
    public static final int TAG_VIEW = 0;
    public static final int TAG_CHECK_BTN = 1;

    public BackupFileAdapter(Context context) {
        super(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemFileBinding binding = ItemFileBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FileHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BackupFile bkFile = data.get(position);
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, bkFile,
                        TAG_VIEW, holder);
            }
        });

        FileHolder myHolder = (FileHolder) holder;
        myHolder.mRlSelectedButton.setVisibility(View.VISIBLE);
        myHolder.mRlSelectedButton.setVisibility(View.VISIBLE);
        myHolder.mGoImage.setVisibility(View.GONE);
        String fileName = bkFile.getName();
        myHolder.mFileName.setText(fileName);

        myHolder.mSelectedButton.setSelected(bkFile.isSelected());

        // A new formatter is built on each bind, using the device's default locale. getModifyTime
        // is read as milliseconds since the epoch, as Date expects.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        String dateString = sdf.format(new Date(bkFile.getModifyTime()));
        myHolder.mFileDate.setText(dateString);

        myHolder.mFileSize.setVisibility(View.VISIBLE);
        String fileSize = Kits.File.getLegibilityFileSize(bkFile.getSize());
        myHolder.mFileSize.setText(fileSize);

        // The logo chosen from the file name serves as both placeholder and error image, so a file
        // whose path Glide cannot load as an image shows its type icon instead.
        int logoId = FileOperationHelper.getFileLogo(bkFile.getName());

        // Corners are rounded with a 50-pixel radius and the image is center-cropped; these
        // options are rebuilt on each bind.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(50)).centerCrop();
        Glide.with(context).load(bkFile.getPath()).apply(options).placeholder(logoId).error(logoId).into(myHolder.mFileIcon);

    }

    /**
     * Holds references to the row's views, taken from the binding once when the holder is created.
     */
    public static class FileHolder extends RecyclerView.ViewHolder {
        RoundImageView mFileIcon;
        RelativeLayout mVideoIcon;

        TextView mFileName;
        TextView mFileSize;
        TextView mFileDate;

        ImageView mSelectedButton;
        RelativeLayout mRlSelectedButton;

        ImageView mGoImage;

        public FileHolder(ItemFileBinding binding) {
            super(binding.getRoot());

            mFileIcon = binding.ivIcon;
            mVideoIcon = binding.layoutFlagVideo;
            mFileName = binding.tvFileName;
            mFileSize = binding.tvFileSize;
            mFileDate = binding.tvFileDate;
            mSelectedButton = binding.cbFile;
            mRlSelectedButton = binding.layoutCb;
            mGoImage = binding.imgArrow;
        }
    }
}
