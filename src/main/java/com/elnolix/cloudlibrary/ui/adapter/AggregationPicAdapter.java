/*
 * Shows a grid of photo and video thumbnails and overlays markers for live photos, favorites,
 * videos and, in edit state 3, selected items. The adapter keeps its own file list instead of the
 * inherited one: setData replaces it, addDataToLast extends it, and getItemCount, getDataSource
 * and getSelectFiles read it. Taps and long presses go to an OnPhotoItemClickListener. In edit
 * state 3 a tap reports a check change; otherwise it reports an item click along with the whole
 * list.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.elnolix.cloudlibrary.databinding.ItemGirdSpacePicBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AggregationPicAdapter extends RecyclerAdapter<DMFile, RecyclerView.ViewHolder> {

    private List<DMFile> dmFileList;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * 显示状态：1 为普通，3 为编辑
     */
    private int mState = 1;

    public static class PicHolder extends RecyclerView.ViewHolder
    {
        ImageView ivIcon;
        RelativeLayout ivOperation;
        ImageView mFileFavorite;
        ImageView ivLivephoto;
        ImageView ivVideo;

        public PicHolder(ItemGirdSpacePicBinding binding) {
            super(binding.getRoot());
            ivIcon = binding.ivIcon;
            ivOperation = binding.ivLineOperation;
            mFileFavorite = binding.ivFavorite;
            ivLivephoto = binding.ivLivephoto;
            ivVideo = binding.ivVideo;
        }
    }

    /**
     * Read at bind time to decide whether to attach handlers, and read again inside each handler,
     * so clearing it later stops callbacks from rows that were already bound.
     */
    private OnPhotoItemClickListener listener;


    public AggregationPicAdapter(Context context) {
        super(context);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        dmFileList = new ArrayList<>();

    }

    public void setOnPhotoItemClickListener(OnPhotoItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemGirdSpacePicBinding binding = ItemGirdSpacePicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PicHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Reads from dmFileList, not the inherited data, because this adapter's item count and
        // setters all work on that list.
        final DMFile dmFile = dmFileList.get(position);
        if (holder instanceof PicHolder) {
            PicHolder picHolder = (PicHolder) holder;
            if (dmFile.isLivePhoto) {
                picHolder.ivLivephoto.setVisibility(View.VISIBLE);
            } else {
                picHolder.ivLivephoto.setVisibility(View.GONE);
            }
            // The live-photo marker's selected state follows the file's selection even while the
            // marker is hidden.
            picHolder.ivLivephoto.setSelected(dmFile.isSelected());

            if (dmFile.isFavorite) {
                picHolder.mFileFavorite.setVisibility(View.VISIBLE);
            } else {
                picHolder.mFileFavorite.setVisibility(View.GONE);
            }
            if (dmFile.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                picHolder.ivVideo.setVisibility(View.VISIBLE);
            } else {
                picHolder.ivVideo.setVisibility(View.GONE);
            }


            // The selection overlay needs both edit state 3 and the file's selected field to be
            // set; in state 1 it stays hidden even for files marked selected.
            if (mState == 3 && dmFile.selected) {
                picHolder.ivOperation.setVisibility(View.VISIBLE);
            } else {
                picHolder.ivOperation.setVisibility(View.GONE);
            }

            FileOperationHelper.getInstance().loadGridImageThumb(mContext, dmFile, picHolder.ivIcon);
            //点击和长按事件
            if (listener != null) {
                picHolder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        // The state is checked at tap time, not at bind time, so switching to edit
                        // mode changes what a tap does even before the row is rebound.
                        if (mState == 3) {
                            listener.OnPhotoCheckedChange(dmFileList.get(position), position);
                        } else {
                            listener.OnPhotoItemClick(v, dmFileList.get(position), dmFileList, position);
                        }
                    }
                });
                picHolder.itemView.setOnLongClickListener(v -> {
                    if (listener != null) {
                        listener.OnPhotoItemLongClick(dmFileList.get(position), dmFileList, position);
                        // Returning true consumes the long press, so no ordinary click follows it.
                        return true;
                    }
                    return false;
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list, which setData accepts, counts as empty.
        if (dmFileList != null) {
            return dmFileList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void setData(List<DMFile> list) {
        // Keeps the caller's list itself, so later changes to it show up here, and addDataToLast
        // writes into the caller's list as well.
        this.dmFileList = list;
        notifyDataSetChanged();
    }


    public List<DMFile> getData() {
        return dmFileList;
    }


    public void addDataToLast(List<DMFile> list) {
        // Appends to the current list in place and then redraws every row.
        dmFileList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public List<DMFile> getDataSource() {
        return dmFileList;
    }

    /**
     * 设置状态
     *
     * @param state The state
     */
    public void setState(int state) {
        // Does not notify the adapter, so visible rows keep their old look until the caller
        // triggers a rebind.
        mState = state;
    }

    public int getState() {
        return mState;
    }

    /**
     * 获取选中的列表
     */
    public List<DMFile> getSelectFiles() {
        // Builds a new list on each call, in data-source order, holding every file whose
        // isSelected() is true; an empty source gives an empty list.
        List<DMFile> dmFiles = new ArrayList<>();
        for (DMFile file : getDataSource()) {
            if (file.isSelected()) {
                dmFiles.add(file);
            }
        }
        return dmFiles;
    }


    /**
     * 设置图片选中状态
     *
     * @param iv         The iv
     * @param isSelected The is selected
     */
    private void imgIsChoose(ImageView iv, boolean isSelected) {
        if (mState == 1) {
            iv.setVisibility(View.GONE);
            iv.setSelected(false);
        } else {
            iv.setVisibility(View.VISIBLE);
            iv.setSelected(isSelected);
        }
    }


    /**
     * 重置相框的大小
     *
     * @param parent The parent
     * @param width  The width
     */
    private void resetImageRLSize(RelativeLayout parent, int width) {
        LinearLayout.LayoutParams rParams = (LinearLayout.LayoutParams) parent.getLayoutParams();
        rParams.height = width;
        rParams.width = width;
        parent.setLayoutParams(rParams);
    }

    public interface OnPhotoItemClickListener {

        void OnPhotoItemClick(View view, DMFile dmFile, List<DMFile> files, int position);

        void OnPhotoItemLongClick(DMFile dmFile, List<DMFile> files, int position);

        void OnPhotoCheckedChange(DMFile dmFile, int position);
    }

}
