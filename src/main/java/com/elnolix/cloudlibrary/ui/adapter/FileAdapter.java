/*
 * Binds a list of DMFile entries into rows with name, modified date, size for plain files, video
 * and live-photo marks, and a thumbnail. An int state switches rows into selection mode at value
 * 3. In that mode a checkbox area shows each item's selected flag, and tapping it toggles that
 * flag and notifies a FileSelectedListener. Row taps and long presses go to the base class
 * listener with tag TAG_VIEW. A separate set of selected positions is updated by selectRange
 * together with the items' flags; the checkbox tap does not touch that set.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.elnolix.cloudlibrary.databinding.ItemUploadFileBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.ui.widget.RoundImageView;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;
import com.elnolix.cloudlibrary.util.Kits;

import java.util.ArrayList;
import java.util.HashSet;

public class FileAdapter extends RecyclerAdapter<DMFile, RecyclerView.ViewHolder> {
    /**
     * Tag sent with every row click and long press from this adapter.
     */
    public static final int TAG_VIEW = 0x00;

    private FileSelectedListener mFileSelectedListener;
    /**
     * Holds positions, not items, marked through selectRange. setSelections replaces the whole
     * set.
     */
    private HashSet<Integer> mSelected;
    private ArrayList<Bitmap> bitmapArrayList;


    /**
     * Display mode read on each bind. A value of 3 turns on the selection checkboxes; other values
     * hide them. A change reaches rows already on screen only after they are rebound.
     */
    private int mState = 1;

    public void setState(int state) {
        this.mState = state;
    }

    public FileAdapter(Context context) {
        super(context);
        bitmapArrayList = new ArrayList<>();
        mSelected = new HashSet<>();
    }

    public void setFileSelectedListener(FileSelectedListener fileSelectedListener) {
        mFileSelectedListener = fileSelectedListener;
    }

    public ArrayList<Bitmap> getBitmapList() {
        return bitmapArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemUploadFileBinding binding = ItemUploadFileBinding.inflate(LayoutInflater.from(context), parent, false);
        RecyclerView.ViewHolder holder = new FileHolder(binding);

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Log.d("FILEADAPTER", " POS : " + position + "");
        final DMFile item = data.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                }
            }
        });

        // The long press is consumed only when a listener exists; otherwise the default handling
        // continues.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemLongClick(position, item, TAG_VIEW, holder);
                    return true;
                }
                return false;
            }
        });

        FileHolder fileHolder = (FileHolder) holder;
        // The new value is the inverse of the checkbox view's current state, not of item.selected.
        // It is written to both the item and the view before the listener is told.
        fileHolder.layout_cb.setOnClickListener(v -> {
            item.selected = !((FileHolder) holder).mSelectedButton.isSelected();
            ((FileHolder) holder).mSelectedButton.setSelected(item.selected);
            if (mFileSelectedListener != null) {
                mFileSelectedListener.onFileSelectedChange(position, item);
            }
        });

        String name = item.getName();
        fileHolder.mFileName.setText(name);
        String fileDate = item.getLastModified("yyyy/MM/dd HH:mm");
        fileHolder.mFileDate.setText(fileDate);
        // Directories show no size. The arrow is hidden in both branches.
        if (!item.isDir()) {
            fileHolder.mGoImage.setVisibility(View.GONE);
            fileHolder.mFileSize.setVisibility(View.VISIBLE);
            long size = item.mSize;
            String sizeStr = Kits.File.getLegibilityFileSize(size);
            fileHolder.mFileSize.setText(sizeStr);
        } else {
            fileHolder.mGoImage.setVisibility(View.GONE);
            fileHolder.mFileSize.setVisibility(View.GONE);
        }

        if (item.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
            fileHolder.mVideoIcon.setVisibility(View.VISIBLE);
        } else {
            fileHolder.mVideoIcon.setVisibility(View.GONE);
        }

        // Thumbnail loading is left to FileOperationHelper, which gets the whole item and the
        // target view.
        FileOperationHelper.getInstance().loadImageThumb(context, item, fileHolder.mFileIcon);

        // Selection mode needs state 3. The checkbox is refreshed from item.selected on every
        // bind, so recycled rows show the right mark.
        if (mState == 3) {
            fileHolder.layout_cb.setVisibility(View.VISIBLE);
            fileHolder.mSelectedButton.setSelected(item.selected);
        } else {
            fileHolder.layout_cb.setVisibility(View.GONE);
            if (item.isDir()) {
                fileHolder.mGoImage.setVisibility(View.GONE);
            }
        }

        if (item.isLivePhoto) {
            fileHolder.mIvLivephoto.setVisibility(View.VISIBLE);
        } else {
            fileHolder.mIvLivephoto.setVisibility(View.GONE);
        }
    }

    public static class FileHolder extends RecyclerView.ViewHolder {

        RoundImageView mFileIcon;
        RelativeLayout mVideoIcon;
        TextView mFileName;
        TextView mFileSize;
        TextView mFileDate;
        RelativeLayout layout_cb;
        ImageView mSelectedButton;
        ImageView mGoImage;
        ImageView mIvLivephoto;

        public FileHolder(ItemUploadFileBinding binding) {
            super(binding.getRoot());
            mFileIcon = binding.ivIcon;
            mVideoIcon = binding.layoutFlagVideo;
            mFileName = binding.tvFileName;
            mFileSize = binding.tvFileSize;
            mFileDate = binding.tvFileDate;
            layout_cb = binding.layoutCb;
            mSelectedButton = binding.cbFile;
            mIvLivephoto = binding.ivLivephoto;
            mGoImage = binding.imgArrow;
        }
    }

    public HashSet<Integer> getSelections() {
        return mSelected;
    }

    public void setSelections(HashSet selections) {
        mSelected = selections;
    }


    /**
     * Marks or clears positions fromPosition through toPosition inclusive, in both the position
     * set and the items, then redraws them. For example, 2 to 5 touches 2, 3, 4 and 5 and notifies
     * start 2, count 4. A toPosition at or past the list size changes nothing.
     */
    public void selectRange(int fromPosition, int toPosition, boolean selectd) {
        if (toPosition >= getDataSource().size()) {
            return;
        }
        for (int i = fromPosition; i <= toPosition; i++) {
            if (selectd) {
                mSelected.add(i);
                getDataSource().get(i).setSelected(true);
            } else {
                mSelected.remove(i);
                getDataSource().get(i).setSelected(false);
            }
        }

        notifyItemRangeChanged(fromPosition, toPosition - fromPosition + 1);
    }


    /**
     * Called after the checkbox tap has already updated the item's selected flag.
     */
    public interface FileSelectedListener {
        void onFileSelectedChange(int pos, DMFile item);
    }


}
