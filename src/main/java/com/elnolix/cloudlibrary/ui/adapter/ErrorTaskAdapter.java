/*
 * Lists failed file tasks, one row each, showing the file name from the task's source path, an
 * error line and a thumbnail. The error line maps two known codes to their own strings and
 * otherwise appends a looked-up message, or the raw code, to a generic failure text. A throwaway
 * DMFile built from the task lets FileOperationHelper load the thumbnail. Only the delete icon,
 * not the whole row, forwards clicks to the base class listener.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.CloudFileTaskInfo;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.util.DMFileTypeUtil;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.ItemErrorTaskBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;
import com.elnolix.cloudlibrary.util.ErrorMessageExchange;
import com.elnolix.cloudlibrary.util.Kits;

public class ErrorTaskAdapter extends RecyclerAdapter<CloudFileTaskInfo, RecyclerView.ViewHolder> {

    public ErrorTaskAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        ItemErrorTaskBinding binding = ItemErrorTaskBinding.inflate(LayoutInflater.from(context), parent, false);
        holder = new FileHolder(binding);

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final CloudFileTaskInfo item = data.get(position);

        final FileHolder fileHolder = (FileHolder) holder;
        // Delete taps go through the base class listener with tag 0, the task and the holder, so
        // whoever handles them decides what removal means.
        fileHolder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, 0, holder);
                }
            }
        });

        fileHolder.mFileName.setText(Kits.File.getFileName(item.getSrc_path()));
        // The generic failure text is the starting value, and only the default case builds on it.
        // The two named codes replace it outright.
        String errorInfo = getString(R.string.DL_Toast_Operate_Fail);
        switch (item.getErr()) {
            case 41062:
                errorInfo = getString(R.string.DL_Task_File_Not_Exist);
                break;
            case 100028://空间不足
                errorInfo = getString(R.string.DL_Task_Disk_No_Space);
                break;
            default:
                String errorMsg = ErrorMessageExchange.getErrorMessage(context, item.getErr());
                // When no message is found the code itself is shown. For example, code 12345 with
                // an empty message gives the failure text followed by ":12345".
                errorInfo += ":" + (TextUtils.isEmpty(errorMsg) ? ("" + item.getErr()) : errorMsg);
                break;
        }

        fileHolder.mTvErrorInfo.setText(errorInfo);

        // This DMFile exists only to carry the path, the name, the file category derived from the
        // name, and a location to the thumbnail loader.
        DMFile dmFile = new DMFile();
        dmFile.setPath(item.getSrc_path());
        dmFile.setName(Kits.File.getFileName(item.getSrc_path()));
        dmFile.mType = DMFileTypeUtil.getFileCategoryTypeByName(dmFile.mName);
        // A task type of 0 sets location 1 and every other type sets location 0. The loader
        // receives this value with the file.
        if (item.getType() == 0) {
            dmFile.mLocation = 1;
        } else {
            dmFile.mLocation = 0;
        }
        FileOperationHelper.getInstance().loadImageThumb(context, dmFile, fileHolder.mFileIcon);

    }

    public static class FileHolder extends RecyclerView.ViewHolder {
        ImageView mFileIcon;
        ImageView mIvDelete;
        TextView mFileName;
        TextView mTvErrorInfo;

        public FileHolder(ItemErrorTaskBinding binding) {
            super(binding.getRoot());
            mFileIcon = binding.ivIcon;
            mIvDelete = binding.imgDelete;
            mFileName = binding.tvFileName;
            mTvErrorInfo = binding.tvErrorInfo;
        }
    }

}
