/*
 * Binds DMFile rows showing the name, an info line of modification date and size, a marker for
 * files in the video category and a thumbnail. Binding here sets no click listeners.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.elnolix.cloudlibrary.databinding.ItemMiniprogramFileBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;
import com.elnolix.cloudlibrary.util.Kits;

public class MiniProgramFileAdapter extends RecyclerAdapter<DMFile, RecyclerView.ViewHolder> {
    /**
     * Used for thumbnail loading, while inflation uses the parent's context.
     */
    private Context mContext;

    public static final int TAG_VIEW = 0;

    public MiniProgramFileAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemMiniprogramFileBinding itemMiniprogramFileBinding = ItemMiniprogramFileBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FileHolder(itemMiniprogramFileBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DMFile dmFile = data.get(position);
        FileHolder mImageHolder = (FileHolder) holder;
        String name = dmFile.getName();
        mImageHolder.binding.tvFileName.setText(name);
        String date = dmFile.getLastModified("yyyy/MM/dd HH:mm");
        // Directories keep this empty, so their info line is the date followed by two spaces.
        String fileSize = "";
        mImageHolder.binding.tvFileInfo.setVisibility(View.VISIBLE);
        if (!dmFile.isDir()) {
            fileSize = Kits.File.getLegibilityFileSize(dmFile.mSize);

        }
        mImageHolder.binding.tvFileInfo.setText(date + "  " +fileSize);
        // The video marker is set in both branches because holders are reused and may show it from
        // an earlier row.
        if(dmFile.mType == DMFileCategoryType.E_VIDEO_CATEGORY){
            mImageHolder.binding.ivVideo.setVisibility(View.VISIBLE);
        }else{
            mImageHolder.binding.ivVideo.setVisibility(View.GONE);
        }

        FileOperationHelper.getInstance().loadImageThumb(mContext, dmFile, mImageHolder.binding.ivIcon);

    }

    public static class FileHolder extends RecyclerView.ViewHolder {

        /**
         * The holder keeps the whole binding, and onBindViewHolder reaches each view through it.
         */
        ItemMiniprogramFileBinding binding;
        public FileHolder(ItemMiniprogramFileBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


}
