/*
 * Shows search results for HTTP files. Each row highlights the first case-insensitive match of the
 * search string in the name and shows the folder path, date, size, thumbnail and markers for
 * favourite, live photo, location and tag. Callers set the search string and a state through
 * setSearchString and setState before rows are bound. State 3 shows a selection checkbox, and
 * while that state holds, binding keeps selectedFiles in step with each bound row's selected flag.
 * Clicks and long clicks go to the adapter's item-click listener with TAG_VIEW.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMHttpFileWithTag;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.ItemSearchFileBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;
import com.elnolix.cloudlibrary.util.Kits;

import java.util.ArrayList;
import java.util.List;

public class HttpSearchFileAdapter extends RecyclerAdapter<DMHttpFileWithTag, RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Files recorded as selected while rows bind in state 3; getSelectedFiles returns this same
     * list object.
     */
    private List<DMFile> selectedFiles;
    /**
     * Starts at 1; binding only checks for 3, and every other value hides the checkbox.
     */
    private int mState = 1;
    /**
     * Matched without regard to case against names, geo locations and tags; when null, the name is
     * shown without highlighting.
     */
    private String mSearchString;

    public static final int TAG_VIEW = 0;
    public static final int TAG_SELECTED = 1;

    public HttpSearchFileAdapter(Context context) {
        super(context);
        this.selectedFiles = new ArrayList<>();
        this.mContext = context;
    }

    public void setState(int state) {
        mState = state;
    }

    public void setSearchString(String searchString) {
        mSearchString = searchString;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemSearchFileBinding itemSearchFileBinding = ItemSearchFileBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new FileHolder(itemSearchFileBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DMHttpFileWithTag dmFile = data.get(position);
        // The lambda captures this bind's position and file, and rebinding replaces it; the
        // listener is looked up at click time, so one set after binding still receives the click.
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, dmFile, HttpSearchFileAdapter.TAG_VIEW, holder);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemLongClick(position, dmFile, HttpSearchFileAdapter.TAG_VIEW, holder);
                // The long press is consumed only when a listener exists; otherwise false lets the
                // view's default long-click handling run.
                return true;
            }
            return false;
        });
        FileHolder mImageHolder = (FileHolder) holder;

        String name = dmFile.getName();

        SpannableStringBuilder style = new SpannableStringBuilder(name);

        if (mSearchString != null) {
            // Example: name "Holiday.JPG" and search "jpg" lowercase to "holiday.jpg" and "jpg",
            // so indexOf gives 8 and the end is 11, which colours characters 8 to 10; only the
            // first occurrence is highlighted.
            int startIndex = name.toLowerCase().indexOf((mSearchString.toLowerCase()));
            if (startIndex != -1) {

                int endIndex = startIndex + mSearchString.length();
                style.setSpan(new ForegroundColorSpan(getColor(R.color.red_da291c)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            }

        }

        mImageHolder.mFileName.setText(style);
        String date = dmFile.getLastModified("yyyy/MM/dd HH:mm");
        mImageHolder.mFileDate.setText(date);

        String originPath = dmFile.getPath();
        String displayPath = FileOperationHelper.getInstance().getDisplayPath(context, originPath);
        // Keeps everything up to and including the last slash, so "/Photos/Trip/a.jpg" shows
        // "/Photos/Trip/"; with no slash, lastIndexOf is -1 and the text is empty.
        String filePath = displayPath.substring(0, displayPath.lastIndexOf("/") + 1);
        mImageHolder.mTvFilePath.setText(filePath);

        // Size is shown only for files and hidden for directories; the arrow is hidden in both
        // branches.
        if (!dmFile.isDir()) {
            mImageHolder.mFileSize.setVisibility(View.VISIBLE);
            String fileSize = Kits.File.getLegibilityFileSize(dmFile.getSize());
            mImageHolder.mFileSize.setText(fileSize);
            mImageHolder.mGoImage.setVisibility(View.GONE);
        } else {
            mImageHolder.mFileSize.setVisibility(View.GONE);
            mImageHolder.mGoImage.setVisibility(View.GONE);
        }
        FileOperationHelper.getInstance().loadImageThumb(mContext, dmFile, mImageHolder.mFileIcon);
        if (dmFile.isFavorite) {
            mImageHolder.mFileFavorite.setVisibility(View.VISIBLE);
        } else {
            mImageHolder.mFileFavorite.setVisibility(View.GONE);
        }

        if (dmFile.isLivePhoto) {
            mImageHolder.mIvLive.setVisibility(View.VISIBLE);
        } else {
            mImageHolder.mIvLive.setVisibility(View.GONE);
        }


        // The location icon appears only when the file's geo location text contains the search
        // string, ignoring case.
        if (dmFile.mGeoLocation != null && !dmFile.mGeoLocation.isEmpty() && dmFile.mGeoLocation.toLowerCase().contains(mSearchString.toLowerCase())) {
            mImageHolder.mFileLocation.setVisibility(View.VISIBLE);
        } else {
            mImageHolder.mFileLocation.setVisibility(View.GONE);
        }

        if (dmFile.mTags != null && dmFile.mTags.size() > 0) {
            // Hidden first because holders are reused; the first tag containing the search string,
            // ignoring case, makes it visible and ends the loop.
            mImageHolder.mFileTag.setVisibility(View.GONE);
            for (String s : dmFile.mTags) {
                if (s.toLowerCase().contains(mSearchString.toLowerCase())) {
                    mImageHolder.mFileTag.setVisibility(View.VISIBLE);
                    break;
                }
            }
        } else {
            mImageHolder.mFileTag.setVisibility(View.GONE);
        }

        // 3: 多选状态
        if (mState == 3) {
            mImageHolder.layout_cb.setVisibility(View.VISIBLE);
            // The checkbox image's selected state mirrors dmFile.selected, so it tracks whatever
            // the caller last set on the file.
            mImageHolder.mSelectedButton.setSelected(dmFile.selected);
            // Selection is collected as a side effect of binding, so only rows bound while in
            // state 3 are recorded. A file already in the list is not added again, and remove drops
            // one occurrence.
            if (dmFile.isSelected()) {
                if (!selectedFiles.contains(dmFile)) {
                    selectedFiles.add(dmFile);
                }
            } else {
                selectedFiles.remove(dmFile);
            }
            mImageHolder.mGoImage.setVisibility(View.GONE);
        } else {
            mImageHolder.layout_cb.setVisibility(View.GONE);
            // Outside state 3 directories keep the arrow hidden; files had it hidden earlier in
            // this method.
            if (dmFile.isDir) {
                mImageHolder.mGoImage.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Returns the internal list itself, so a caller's changes alter what the adapter tracks.
     */
    public List<DMFile> getSelectedFiles() {
        return selectedFiles;
    }

    /**
     * Looks up each row's views from the binding once when the row is inflated, so
     * onBindViewHolder only sets values on them.
     */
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
        ImageView mIvLive;

        public FileHolder(ItemSearchFileBinding binding) {
            super(binding.getRoot());
            mFileIcon = binding.ivIcon;
            mFileName = binding.tvFileName;
            mFileFavorite = binding.ivFavorite;
            mFileLocation = binding.ivLocation;
            mFileTag = binding.ivTag;
            mFileSize = binding.tvFileSize;
            mFileDate = binding.tvFileDate;
            mTvFilePath = binding.tvFilePath;
            layout_cb = binding.layoutCb;
            mSelectedButton = binding.cbFile;
            mGoImage = binding.imgArrow;
            mIvLive = binding.ivLivephoto;
        }
    }
}
