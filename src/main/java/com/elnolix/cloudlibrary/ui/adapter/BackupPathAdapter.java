/*
 * Shows backup folder candidates as rows with a folder icon, a display path and a date, and lets a
 * tap move a single selected choice between rows. The tap handler changes the items' selected
 * flags and mCurrentSelectedPath, then rebinds every row. Binding in turn adopts any selected item
 * as mCurrentSelectedPath, so the rows follow the flags on the items. The pathType given at
 * construction decides whether rows are compared and shown by getPath or by the parent folder of
 * getWechatPath. getCurrentSelectedPath reads the result back for the caller.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.BackupPathSetting;
import com.elnolix.cloudlibrary.databinding.ItemFileBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.ui.fragment.BackupPathFragment;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BackupPathAdapter extends RecyclerAdapter<BackupPathSetting, BackupPathAdapter.FileHolder> {

    private Context mContext;
    /**
     * Last item the user picked, or the last selected item that was bound; null until one of those
     * happens. Click handling compares against it to decide whether another row must be cleared.
     */
    private BackupPathSetting mCurrentSelectedPath;

    /**
     * Compared against BackupPathFragment.TYPE_ALBUM and TYPE_FILE. For any other value, a tap
     * only acts while nothing is tracked yet, and rows are displayed like the file type.
     */
    private int pathType;

    public BackupPathAdapter(Context context, int pathType) {
        super(context);
        this.mContext = context;
        this.pathType = pathType;
    }

    @Override
    public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemFileBinding binding = ItemFileBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new FileHolder(binding);
    }

    @Override
    public void onBindViewHolder(final BackupPathAdapter.FileHolder holder, final int position) {
        final BackupPathSetting itemSource = data.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a tracked choice, a tap on another row clears the tracked item and then
                // toggles the tapped one; only turning it on makes it the new tracked item. A tap
                // on the tracked row itself only turns it back on, so that tap never clears the
                // current choice.
                if (mCurrentSelectedPath != null) {
                    if (pathType == BackupPathFragment.TYPE_ALBUM) {
                        // Album rows are told apart by getPath.
                        if (!mCurrentSelectedPath.getPath().equals(itemSource.getPath())) {
                            mCurrentSelectedPath.setSelected(false);
                            if (itemSource.isSelected()) {
                                itemSource.setSelected(false);
                                holder.binding.cbFile.setSelected(false);
                            } else {
                                itemSource.setSelected(true);
                                holder.binding.cbFile.setSelected(true);
                                mCurrentSelectedPath = itemSource;
                            }
                        } else {
                            if (!itemSource.isSelected()) {
                                itemSource.setSelected(true);
                                holder.binding.cbFile.setSelected(true);
                            }
                        }
                    } else if (pathType == BackupPathFragment.TYPE_FILE) {
                        // File rows are told apart by getWechatPath; otherwise the steps match the
                        // album branch.
                        if (!mCurrentSelectedPath.getWechatPath().equals(itemSource.getWechatPath())) {
                            mCurrentSelectedPath.setSelected(false);
                            if (itemSource.isSelected()) {
                                itemSource.setSelected(false);
                                holder.binding.cbFile.setSelected(false);
                            } else {
                                itemSource.setSelected(true);
                                holder.binding.cbFile.setSelected(true);
                                mCurrentSelectedPath = itemSource;
                            }
                        } else {
                            if (!itemSource.isSelected()) {
                                itemSource.setSelected(true);
                                holder.binding.cbFile.setSelected(true);
                            }
                        }
                    }
                } else {
                    // First tap with nothing tracked: the tapped row becomes tracked and simply
                    // toggles, and no other row is cleared.
                    mCurrentSelectedPath = itemSource;
                    if (itemSource.isSelected()) {
                        itemSource.setSelected(false);
                        holder.binding.cbFile.setSelected(false);
                    } else {
                        itemSource.setSelected(true);
                        holder.binding.cbFile.setSelected(true);
                    }
                }

                // Rebinding every row is what refreshes the previously tracked row, whose flag was
                // cleared above but whose checkbox was not.
                notifyDataSetChanged();
            }
        });

        Glide.with(context).load(R.drawable.icon_file_folder).into(holder.binding.ivIcon);

        String showPath;
        if (pathType == BackupPathFragment.TYPE_ALBUM) {
            showPath = FileOperationHelper.getInstance().getDisplayPath(mContext, itemSource.getPath());
            holder.binding.tvFileName.setText(showPath);
        } else {
            // Shows the folder that holds the wechat path: for a/b/c.txt, the text before the last
            // slash is a/b, which is then turned into a display path. The path must contain a
            // slash, because lastIndexOf gives -1 otherwise and substring(0, -1) throws.
            int cutIndex = itemSource.getWechatPath().lastIndexOf("/");
            showPath = itemSource.getWechatPath().substring(0, cutIndex);
            showPath = FileOperationHelper.getInstance().getDisplayPath(mContext, showPath);
            holder.binding.tvFileName.setText(showPath);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        // getDate is treated as milliseconds since the epoch, as new Date(long) expects.
        String createDate = sdf.format(new Date(itemSource.getDate()));
        holder.binding.tvFileDate.setText(createDate);
        if (itemSource.isSelected()) {
            // Binding adopts a selected item as the tracked choice, so after notifyDataSetChanged
            // the field follows the data.
            mCurrentSelectedPath = itemSource;
            holder.binding.cbFile.setSelected(true);
        } else {
            holder.binding.cbFile.setSelected(false);
        }
    }

    public static class FileHolder extends RecyclerView.ViewHolder {
        ItemFileBinding binding;

        public FileHolder(ItemFileBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Returns the first item whose selected flag is set, scanning in list order. When none is set,
     * it falls back to the tracked field, which can be null or an item that has since been
     * deselected.
     */
    public BackupPathSetting getCurrentSelectedPath() {
        List<BackupPathSetting> dataSets = getDataSource();
        for (BackupPathSetting path : dataSets) {
            if (path.isSelected()) {
                return path;
            }
        }
        return mCurrentSelectedPath;
    }
}
