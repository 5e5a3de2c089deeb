/*
 * Shows files in a grid, in one of two layouts picked for the whole list by setIsPicType: square
 * picture cells about a quarter of the screen wide, or file cards with name, date, size and
 * thumbnail. Both layouts send taps and long presses to the base adapter's item callback with
 * TAG_VIEW. Selection is kept in two places, the position set mSelected and each file's selected
 * flag. selectRange updates both, but binding reads only the flag, and state 3 turns on the
 * selection marks. The setters do not redraw rows themselves.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.elnolix.cloudlibrary.databinding.ItemFileGridBinding;
import com.elnolix.cloudlibrary.databinding.ItemGirdSpacePicBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;
import com.elnolix.cloudlibrary.util.Kits;

import java.util.HashSet;

public class SpaceGridFileAdapter extends RecyclerAdapter<DMFile, RecyclerView.ViewHolder> {
    /**
     * Tag passed with every click and long click from this adapter.
     */
    public static final int TAG_VIEW = 0;

    private boolean isPicType;
    private boolean mShowAddedTime;
    /**
     * Positions of selected items; only selectRange keeps it in step with the files' selected
     * flags.
     */
    private HashSet<Integer> mSelected;
    private int mState = 1;
    private Context mContext;
    /**
     * Side length in pixels of a square picture cell, computed once at construction.
     */
    private int width;

    public SpaceGridFileAdapter(Context context) {
        super(context);
        mContext = context;
        mSelected = new HashSet<Integer>();

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Takes 3dp off the screen width, then splits the rest four ways with integer division;
        // e.g. 1080px minus 9px gives 1071 / 4 = 267.
        width = (outMetrics.widthPixels - Kits.Dimens.dpToPxInt(mContext, 3)) / 4;

    }

    public void setState(int state) {
        mState = state;
    }

    public void setShowAddedTime(boolean isShowAddedTime) {
        mShowAddedTime = isShowAddedTime;
    }

    public void setIsPicType(boolean isPictype) {
        isPicType = isPictype;
    }

    /**
     * Returns the same type for every position: 1 for picture cells, 0 for file cards.
     */
    @Override
    public int getItemViewType(int position) {
        if(isPicType) return 1;
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            ItemGirdSpacePicBinding binding = ItemGirdSpacePicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            PicHolder picHolder = new PicHolder(binding);
            holder = picHolder;
        } else {
            ItemFileGridBinding binding = ItemFileGridBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            FileHolder fileHolder = new FileHolder(binding);
            holder = fileHolder;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DMFile file = data.get(position);
        holder.itemView.setOnClickListener(view -> {
            if (getRecItemClick() != null) getRecItemClick().onItemClick(position, file, TAG_VIEW, holder);
        });
        // The long press is consumed only when a callback exists; otherwise false lets the system
        // handle it as usual.
        holder.itemView.setOnLongClickListener(view -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemLongClick(position, file, TAG_VIEW, holder);
                return true;
            }
            return false;
        });
        if(holder instanceof PicHolder){
            PicHolder pic = (PicHolder) holder;
            // Forces the cell to width by width pixels so picture cells stay square whatever the
            // layout file says.
            ViewGroup.LayoutParams params = pic.binding.layoutItem.getLayoutParams();
            params.width = width;
            params.height = width;
            pic.binding.layoutItem.setLayoutParams(params);

            if(file.isLivePhoto){
                pic.binding.ivLivephoto.setVisibility(View.VISIBLE);
            }else {
                pic.binding.ivLivephoto.setVisibility(View.GONE);
            }
            // The live-photo badge's selected state follows file.isSelected(), while the overlay
            // below uses the selected field directly.
            pic.binding.ivLivephoto.setSelected(file.isSelected());
            if(file.isFavorite){
                pic.binding.ivFavorite.setVisibility(View.VISIBLE);
            }else{
                pic.binding.ivFavorite.setVisibility(View.GONE);
            }
            // The overlay shows only in state 3 and only on selected files.
            if (mState == 3 && file.selected) {
                pic.binding.ivLineOperation.setVisibility(View.VISIBLE);
            } else {
                pic.binding.ivLineOperation.setVisibility(View.GONE);
            }
            FileOperationHelper.getInstance().loadGridImageThumb(mContext, file, pic.binding.ivIcon);
        }else if(holder instanceof FileHolder){
            FileHolder h = (FileHolder) holder;
            String name = file.getName();
            // A null name leaves the text view as it was from the last file bound to this recycled
            // holder.
            if (name != null) {
                h.binding.tvFileName.setText(name);
            }
            if (file.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                h.binding.layoutFlagVideo.setVisibility(View.VISIBLE);
            } else {
                h.binding.layoutFlagVideo.setVisibility(View.GONE);
            }

            // Shows the added time or the last-modified time, depending on setShowAddedTime.
            if (mShowAddedTime) {
                h.binding.tvFileDate.setText(file.getAddedTime("yyyy/MM/dd HH:mm"));
            } else {
                h.binding.tvFileDate.setText(file.getLastModified("yyyy/MM/dd HH:mm"));
            }
            h.binding.tvFileDate.setVisibility(View.VISIBLE);
            // Directories hide the size field; files show a readable size built from mSize.
            if (!file.isDir()) {
                h.binding.tvFileSize.setVisibility(View.VISIBLE);
                String size = Kits.File.getLegibilityFileSize(file.mSize);
                h.binding.tvFileSize.setText(size);
            } else {
                h.binding.tvFileSize.setVisibility(View.GONE);
            }

            if (file.isLivePhoto) {
                h.binding.ivGridLivephoto.setVisibility(View.VISIBLE);
            } else {
                h.binding.ivGridLivephoto.setVisibility(View.GONE);
            }

            // Pictures and videos load their thumbnail into ivMedia and hide ivIcon; every other
            // type loads into ivIcon instead.
            if (file.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                h.binding.ivIcon.setVisibility(View.GONE);
                h.binding.ivMedia.setVisibility(View.VISIBLE);
                h.binding.tvVideoDuration.setVisibility(View.GONE);
                FileOperationHelper.getInstance().loadCardImageThumb(mContext, file, h.binding.ivMedia);
            } else if (file.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                h.binding.ivIcon.setVisibility(View.GONE);
                h.binding.ivMedia.setVisibility(View.VISIBLE);
                // The duration label shows only when the duration is positive.
                if (file.getDuration() > 0) {
                    h.binding.tvVideoDuration.setVisibility(View.VISIBLE);
                    h.binding.tvVideoDuration.setText(Kits.Date.formatSec2Day(file.getDuration()));
                } else {
                    h.binding.tvVideoDuration.setVisibility(View.GONE);
                }
                FileOperationHelper.getInstance().loadCardImageThumb(mContext, file, h.binding.ivMedia);
            } else {
                h.binding.ivIcon.setVisibility(View.VISIBLE);
                h.binding.ivMedia.setVisibility(View.GONE);
                h.binding.tvVideoDuration.setVisibility(View.GONE);
                FileOperationHelper.getInstance().loadCardImageThumb(mContext, file, h.binding.ivIcon);
            }
            if(file.isFavorite){
                h.binding.ivFavorite.setVisibility(View.VISIBLE);
            }else{
                h.binding.ivFavorite.setVisibility(View.GONE);
            }
            if (mState == 3) {
                h.binding.cbFile.setVisibility(View.VISIBLE);
                h.binding.cbFile.setSelected(file.selected);
            } else {
                h.binding.cbFile.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Returns the adapter's own set rather than a copy, so changes made by the caller change the
     * adapter's selection.
     */
    public HashSet<Integer> getSelections() {
        return mSelected;
    }

    /**
     * Replaces the set outright; because the parameter is a raw HashSet, its contents are not
     * type-checked, and selectRange later adds Integer positions to it.
     */
    public void setSelections(HashSet seletions) {
        mSelected = seletions;
    }

    /**
     * Selects or clears the inclusive range from to to; e.g. 2 to 5 covers four items. A to past
     * the end of the data returns without changes, while from is not checked.
     */
    public void selectRange(int from, int to, boolean isSelect) {
        if (to >= getDataSource().size()) {
            return;
        }
        for (int i = from; i <= to; ++i) {
            if (isSelect) {
                mSelected.add(i);
                getDataSource().get(i).setSelected(true);
            } else {
                mSelected.remove(i);
                getDataSource().get(i).setSelected(false);
            }
        }
        // Redraws only the changed rows; the count is inclusive, e.g. 5 - 2 + 1 = 4.
        notifyItemRangeChanged(from, to-from+1);
    }

    /**
     * Keeps the picture-cell binding so onBindViewHolder can reach its views.
     */
    public static class PicHolder extends RecyclerView.ViewHolder {
        ItemGirdSpacePicBinding binding;
        public PicHolder(ItemGirdSpacePicBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Keeps the file-card binding so onBindViewHolder can reach its views.
     */
    public static class FileHolder extends RecyclerView.ViewHolder {
        ItemFileGridBinding binding;

        public FileHolder(ItemFileGridBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
