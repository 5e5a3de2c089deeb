/*
 * Lists files held in the recycle bin, one FileHolder row per RecycleFileInfo, and tracks a
 * multi-selection. Each bind fills in the name, the deletion time, the size for files, the display
 * path of the original location, and the time left before purge. That time comes from the
 * retention period in RecycleFileFragment.defaultRecycleTime; a period of 0 shows the forever
 * label instead. Thumbnails come from getFileThumb, which asks FileOperationHelper for a thumbnail
 * path for pictures, music and video, and falls back to a static logo for other types. Row taps
 * report TAG_VIEW and checkbox taps report TAG_CHECK_BTN. selectAllFiles and clearSelectedFiles
 * keep each file's selected flag and mCurSelectedFiles in step.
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
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.model.RecycleFileInfo;
import com.zenribex.dmcsdk.util.DMFileTypeUtil;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.ItemSearchFileBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.ui.fragment.RecycleFileFragment;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;
import com.elnolix.cloudlibrary.util.Kits;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecycleBinFileAdapter extends RecyclerAdapter<RecycleFileInfo, RecyclerView.ViewHolder> {

    /**
     * Tag values passed to the item click listener to tell a row tap from a checkbox tap.
     */
    public static final int TAG_VIEW = 0;
    public static final int TAG_CHECK_BTN = 1;

    public RecycleBinFileAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        ItemSearchFileBinding binding = ItemSearchFileBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
        return new FileHolder(binding);
    }

    /**
     * Only one view type exists, which is why onBindViewHolder can cast every holder to
     * FileHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return TAG_VIEW;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final RecycleFileInfo file = data.get(position);
        FileHolder fileHolder = (FileHolder) holder;

        fileHolder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, file, TAG_VIEW, holder);
            }
        });

        fileHolder.layout_cb.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, file, TAG_CHECK_BTN, holder);
            }
        });

        if (file.isDir()) {
            // Folders always use the bundled folder icon, with the same 50-pixel rounded corners
            // and center crop as thumbnails.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(50)).centerCrop();
            Glide.with(context)
                    .load(R.drawable.icon_file_folder)
                    .apply(options)
                    .into(fileHolder.mFileIcon);
            fileHolder.mGoImage.setVisibility(View.GONE);
        } else {
            getFileThumb(file, fileHolder.mFileIcon);
            fileHolder.mGoImage.setVisibility(View.GONE);
        }

        fileHolder.mFileName.setText(file.getName());
        // Deletion time is in seconds; multiplying by the long 1000L converts it to milliseconds
        // in long arithmetic. The pattern is formatted in the device's default locale and time
        // zone.
        String date = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(file.getDtime() * 1000L));
        String fileSize = Kits.File.getLegibilityFileSize(file.getSize());
        // Folders show only the date; files append the readable size after a space.
        if (file.isDir()) {
            fileHolder.mFileDate.setText(date);
        } else {
            fileHolder.mFileDate.setText(date + " " + fileSize);
        }

        fileHolder.mTvFilePath.setText(FileOperationHelper.getInstance().getDisplayPath(context,file.getOriginal_path()));

        // A retention period of 0 is treated as no purge and shows the forever label.
        if(RecycleFileFragment.defaultRecycleTime != 0) {
        long currentTime = new Date().getTime();
            // days left before the file is purged from the recycle bin
            double gap = RecycleFileFragment.defaultRecycleTime - (System.currentTimeMillis() / 1000.0 - file.getDtime()) / 3600.0 / 24.0;
        String remainTime = "";
            // Example with defaultRecycleTime 15: deleted 14.5 days ago gives gap 0.5, shown as
            // (int)(0.5*24+1) = 13 hours. Gap 3.2 shows 4 days. Gap 0 or below shows 0 hours. Any
            // gap above 15 shows the full 15 days.
            if(gap < 1){
                if(gap > 0)
                    remainTime = (int)(gap * 24 + 1) + context.getString(R.string.DL_Hour);
                else
                    remainTime = "0" + context.getString(R.string.DL_Hour);
            }else if(gap > RecycleFileFragment.defaultRecycleTime)
                remainTime = RecycleFileFragment.defaultRecycleTime + context.getString(R.string.DL_Day);
            else
                remainTime = (int)(gap + 1) + context.getString(R.string.DL_Day);
        fileHolder.mFileSize.setText(remainTime);
        }else {
            fileHolder.mFileSize.setText(R.string.DL_Forever);
        }

        fileHolder.layout_cb.setVisibility(View.VISIBLE);
        // Checkbox state comes from the file's own selected flag, so the selection survives
        // rebinds and recycled holders.
        fileHolder.mSelectedButton.setSelected(file.selected);

    }


    /**
     * Chooses the icon for a non-folder entry. A null uri clears any pending Glide load and the
     * image, so a recycled row does not keep a previous file's picture.
     */
    private void getFileThumb(RecycleFileInfo file, ImageView fileIcon) {
        String uuid = file.getUri();
        if (uuid != null) {
            DMFile dmFile = new DMFile();
            dmFile.setUri(uuid);
            dmFile.setPath(file.getPath());
            dmFile.mLocation = 1;
            // The DMFile built above carries only uri, path and location, which is what this
            // lookup is given to resolve a thumbnail path.
            Object pathObj = FileOperationHelper.getInstance().getThumbFullPath(dmFile);
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(50)).centerCrop();
            System.out.println("thumb path:" + pathObj);
            DMFileCategoryType cateType = DMFileTypeUtil.getFileCategoryTypeByName(file.getName());
            // Pictures fall back to a generic error image, while music and video fall back to
            // their own category icons when no thumbnail loads.
            if (cateType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                Glide.with(context)
                        .load(pathObj)
                        .apply(options)
                        .placeholder(R.drawable.ready_to_loading_image) //loading过程中显示的图片
                        .error(R.drawable.loading_image_error)
                        .into(fileIcon);
                return;
            } else if (cateType == DMFileCategoryType.E_MUSIC_CATEGORY) {
                Glide.with(context)
                        .load(pathObj)
                        .apply(options)
                        .error(R.drawable.icon_file_music)
                        .placeholder(R.drawable.ready_to_loading_image)
                        .into(fileIcon);
                return;
            } else if (cateType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                Glide.with(context)
                        .load(pathObj)
                        .apply(options)
                        .error(R.drawable.icon_file_video)
                        .placeholder(R.drawable.ready_to_loading_image)
                        .into(fileIcon);
                return;
            }

            // Any other type skips the thumbnail path and shows the static logo chosen from the
            // file name.
            int logoResId = FileOperationHelper.getFileLogo(file.getName());
            Glide.with(context)
                    .load(logoResId)
                    .apply(options)
                    .into(fileIcon);
        } else {
            Glide.with(context).clear(fileIcon);
            fileIcon.setImageDrawable(null);
        }
    }


    public static class FileHolder extends RecyclerView.ViewHolder {
        ImageView mFileIcon;
        TextView mFileName;
        ImageView mFileFavorite;
        ImageView mFileLocation;
        ImageView mFileTag;
        TextView mFileSize;
        TextView mFileDate;
        TextView mTvFilePath;
        RelativeLayout layout_cb;
        ImageView mSelectedButton;
        ImageView mGoImage;

        public FileHolder(ItemSearchFileBinding bind) {
            super(bind.getRoot());
            mFileIcon = bind.ivIcon;
            mFileName = bind.tvFileName;
            mFileFavorite = bind.ivFavorite;
            mFileLocation = bind.ivLocation;
            mFileTag = bind.ivTag;
            mFileSize = bind.tvFileSize;
            mFileDate = bind.tvFileDate;
            mTvFilePath = bind.tvFilePath;
            layout_cb = bind.layoutCb;
            mSelectedButton = bind.cbFile;
            mGoImage = bind.imgArrow;

        }
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller change the adapter's
     * selection.
     */
    public List<RecycleFileInfo> getSelectedFileList() {
        return mCurSelectedFiles;
    }

    /**
     * Holds the selected entries; the two methods below set or clear each entry's selected flag
     * together with this list.
     */
    private List<RecycleFileInfo> mCurSelectedFiles = new ArrayList<RecycleFileInfo>();

    /**
     * Unflags only the entries held in this list, then empties it and rebinds every row.
     */
    public void clearSelectedFiles() {
        for (RecycleFileInfo file : mCurSelectedFiles) {
            file.selected = false;
        }
        mCurSelectedFiles.clear();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the selection from the data source, capped at 1000 entries; with 1500 entries, only
     * the first 1000 are flagged and listed, and the rest keep their current flag.
     */
    public void selectAllFiles(){
        mCurSelectedFiles.clear();
        for (RecycleFileInfo srcFile : getDataSource()) {
            if (mCurSelectedFiles.size() >= 1000)
                break;
            srcFile.selected = true;
            mCurSelectedFiles.add(srcFile);
        }
        notifyDataSetChanged();
    }

}
