/*
 * Binds the home screen's recent-activity list, where each DMFileRecord becomes either a
 * single-file row or, for aggregated records, a row with a grid of up to five thumbnails.
 * getItemViewType picks the layout from isAggregation, onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder fills dates, operation labels, user names, badges and thumbnails,
 * handing grid cells to setData2Holder and the per-slot setters. Clicks go to an
 * OnItemClickListener supplied by the host. Each grid thumbnail stores its own file, slot, group
 * id and row position on the RecentImageView, so one shared listener class can report any cell.
 * The host removes rows through notifyDataRemove, which refreshes the whole list.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.model.DMFileRecord;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.ItemHomeRecentMultiBinding;
import com.elnolix.cloudlibrary.databinding.ItemHomeRecentOneBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.ui.widget.RecentImageView;
import com.elnolix.cloudlibrary.ui.widget.RoundImageView;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;
import com.elnolix.cloudlibrary.util.Kits;
import com.lihang.ShadowLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * desc 首页最近列表
 */

public class HomeRecentAdapter extends RecyclerAdapter<DMFileRecord, RecyclerView.ViewHolder> {

    /**
     * Command codes compared against DMFileRecord.getCmd() to choose the operation label; both
     * label switches in this class use the same mapping.
     */
    private static final int RECORDS_UPLOAD = 0;
    private static final int RECORDS_RENAME = 1;
    private static final int RECORDS_DOWNLOAD = 2;
    private static final int RECORDS_STORE = 3;
    private static final int RECORDS_COPY = 4;
    private static final int RECORDS_MKDIR = 5;
    private static final int RECORDS_PLAY = 6;
    private static final int RECORDS_VIEW = 7;
    private static final int RECORDS_MOVE = 8;
    private static final int RECORDS_BACKUP = 9;

    /**
     * Formats record times as year/month/day hour:minute on a 24-hour clock, in the default
     * locale. It is only used inside onBindViewHolder, so a single shared instance serves every
     * row.
     */
    private SimpleDateFormat mDataFormater;
    /**
     * Optional; each click handler checks it for null, so clicks before setOnItemClickListener are
     * ignored.
     */
    private OnItemClickListener listener;
    private Context mContext;

    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder.
     */
    public static final int ITEM_CONTENT_ONE = 1001;
    public static final int ITEM_CONTENT_MULTI = 1002;

    /**
     * The date pattern is fixed once here, so every row shows the same format.
     */
    public HomeRecentAdapter(Context context) {
        super(context);
        this.mContext = context;
        mDataFormater = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Aggregated records get the multi-thumbnail layout and all others get the single-file layout.
     * The decision is made per position, so a recycled holder only ever receives records of its
     * own kind.
     */
    @Override
    public int getItemViewType(int position) {
        if (data.get(position).isAggregation()) {
            return ITEM_CONTENT_MULTI;
        } else {
            return ITEM_CONTENT_ONE;
        }
    }

    /**
     * One of the two branches runs for the two types that getItemViewType produces. Each binding
     * is inflated with attachToRoot false, because RecyclerView attaches the item view itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_CONTENT_ONE) {
            ItemHomeRecentOneBinding binding = ItemHomeRecentOneBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new ItemViewHolderOne(binding);
        } else if (viewType == ITEM_CONTENT_MULTI) {
            ItemHomeRecentMultiBinding binding = ItemHomeRecentMultiBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new ItemViewHolderMulti(binding);
        }
        return holder;
    }


    /**
     * Dispatches on the holder's class rather than on the view type; the class always matches the
     * type chosen in onCreateViewHolder. Each row is fully rebound because holders are reused and
     * would otherwise keep the previous record's text and badges.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolderOne) {
            final ItemViewHolderOne viewHolderOne = (ItemViewHolderOne) holder;

            // A null record or null file list leaves the holder as it is, so a reused holder keeps
            // showing its earlier content.
            if (data != null && data.get(position) != null && data.get(position).getFiles() != null) {

                // Only the first file of the record is shown in this layout, so the file list must
                // hold at least one entry here.
                final DMFile file = data.get(position).getFiles().get(0);
                // getTime() is taken as epoch milliseconds through the Date constructor and
                // rendered with the shared formatter.
                viewHolderOne.tv_date.setText(mDataFormater.format(new Date(data.get(position).getTime())));
                viewHolderOne.tv_file_name.setText(file.getName());
                FileOperationHelper.getInstance().loadImageThumb(mContext, file, viewHolderOne.iv_icon);
                viewHolderOne.tv_size.setText(Kits.File.getLegibilityFileSize(file.mSize));

                // getOperation returns an empty string for store, mkdir and unknown commands, so
                // the label is blank in those cases.
                viewHolderOne.tv_operate.setText(getOperation(data.get(position).getCmd()));


                // The text is cleared explicitly when there is no nickname so that a recycled row
                // never shows the previous user.
                String nickName = data.get(position).getNickName();
                if (!TextUtils.isEmpty(nickName)) {
                    viewHolderOne.tv_user.setText(nickName);
                } else {
                    viewHolderOne.tv_user.setText("");
                }

                // Each badge is set both VISIBLE and GONE, never left untouched, because a reused
                // holder may still show a badge from another file.
                if (file.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                    viewHolderOne.layout_flag_video.setVisibility(View.VISIBLE);
                } else {
                    viewHolderOne.layout_flag_video.setVisibility(View.GONE);
                }

                if(file.isFavorite){
                    viewHolderOne.iv_favorite.setVisibility(View.VISIBLE);
                }else{
                    viewHolderOne.iv_favorite.setVisibility(View.GONE);
                }
                if(file.isLivePhoto){
                    viewHolderOne.iv_livephoto.setVisibility(View.VISIBLE);
                }else{
                    viewHolderOne.iv_livephoto.setVisibility(View.GONE);
                }

                // The captured file is the first file of the bound record. The listener is
                // replaced on every bind, so the click always reports the file currently shown.
                viewHolderOne.layout_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onOneItemClick(v, file);
                        }
                    }
                });

                // The position is captured at bind time. notifyDataRemove refreshes the whole
                // list, which rebinds rows, so the captured indices are renewed after each
                // removal.
                viewHolderOne.layout_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.hideItem(position);
                        }
                    }
                });
            }

        } else if (holder instanceof ItemViewHolderMulti) {
            // Multi rows show a date, an operation label and a user, plus a grid of up to five
            // thumbnail cells whose count follows the size of the file list.
            final ItemViewHolderMulti viewHolderMulti = (ItemViewHolderMulti) holder;

            if (data != null && data.get(position) != null && data.get(position).getFiles() != null) {

                viewHolderMulti.tv_date.setText(mDataFormater.format(new Date(data.get(position).getTime())));


                // Repeats the mapping in getOperation. Store, mkdir and unknown codes leave the
                // label empty.
                String operate = "";
                int cmd = data.get(position).getCmd();
                switch (cmd) {
                    case RECORDS_UPLOAD:
                        operate = mContext.getString(R.string.DL_Set_Button_Upload);//上传
                        break;
                    case RECORDS_RENAME:
                        operate = mContext.getString(R.string.DL_File_Rename); //重命名
                        break;
                    case RECORDS_DOWNLOAD:
                        operate = mContext.getString(R.string.DL_File_Download); //下载
                        break;
                    case RECORDS_STORE:
                        break;
                    case RECORDS_COPY:
                        operate = mContext.getString(R.string.DL_File_Copy); //复制
                        break;
                    case RECORDS_MKDIR:
                        break;
                    case RECORDS_PLAY:
                        operate = mContext.getString(R.string.DL_Video_Play); //播放视频
                        break;
                    case RECORDS_VIEW:
                        operate = mContext.getString(R.string.DM_Recent_View);//查看图片
                        break;
                    case RECORDS_MOVE:
                        operate = mContext.getString(R.string.DL_File_Move); //移动
                        break;
                    case RECORDS_BACKUP:
                        operate = mContext.getString(R.string.DL_Set_Segment_Backup); //分区备份
                        break;
                    default:
                        break;
                }

                viewHolderMulti.tv_operate.setText(operate);


                // The nickname is set directly here, without the empty-check used for single rows.
                viewHolderMulti.tv_user.setText(data.get(position).getNickName());
                // Aggregated rows have no single size, so the size field is blanked.
                viewHolderMulti.tv_size.setText("");
                // Shows as many cells as there are files, up to five. Unused cells become
                // INVISIBLE rather than GONE, so they keep their space and the visible cells stay
                // in fixed grid positions. For example, three files show cells 0 to 2 and hide
                // cells 3 and 4.
                switch (data.get(position).getFiles().size()) {
                    case 1:
                        viewHolderMulti.rlPicItem4.setVisibility(View.INVISIBLE);
                        setInvisibleHolder(viewHolderMulti.rlPicItem3, viewHolderMulti.rlPicItem2, viewHolderMulti.rlPicItem1);
                        viewHolderMulti.rlPicItem0.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        viewHolderMulti.rlPicItem4.setVisibility(View.INVISIBLE);
                        setInvisibleHolder(viewHolderMulti.rlPicItem3, viewHolderMulti.rlPicItem2);
                        setVisibleHolder(viewHolderMulti.rlPicItem1);
                        viewHolderMulti.rlPicItem0.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        viewHolderMulti.rlPicItem4.setVisibility(View.INVISIBLE);
                        setInvisibleHolder(viewHolderMulti.rlPicItem3);
                        setVisibleHolder(viewHolderMulti.rlPicItem1, viewHolderMulti.rlPicItem2);
                        viewHolderMulti.rlPicItem0.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        viewHolderMulti.rlPicItem4.setVisibility(View.INVISIBLE);
                        setVisibleHolder(viewHolderMulti.rlPicItem1, viewHolderMulti.rlPicItem2, viewHolderMulti.rlPicItem3);
                        viewHolderMulti.rlPicItem0.setVisibility(View.VISIBLE);
                        break;
                    // Reached for five or more files. All five cells are shown and any extra files
                    // are counted by the overlay that setData2Holder sets up.
                    default: //5
                        viewHolderMulti.rlPicItem4.setVisibility(View.VISIBLE);
                        setVisibleHolder(viewHolderMulti.rlPicItem1, viewHolderMulti.rlPicItem2, viewHolderMulti.rlPicItem3);
                        viewHolderMulti.rlPicItem0.setVisibility(View.VISIBLE);
                        break;
                }

                // The aggregate id becomes the group id and the adapter position becomes the row
                // index on every thumbnail. PicItemClickListener and gotoNextPage later read these
                // back.
                setData2Holder(data.get(position), data.get(position).getFiles(), viewHolderMulti, data.get(position).getAggregateId(), position);

                // A new listener per cell per bind. It takes its data from the clicked view, so it
                // does not need the position or the record.
                viewHolderMulti.pivImageIcon0.setOnClickListener(new PicItemClickListener());
                viewHolderMulti.pivImageIcon1.setOnClickListener(new PicItemClickListener());
                viewHolderMulti.pivImageIcon2.setOnClickListener(new PicItemClickListener());
                viewHolderMulti.pivImageIcon3.setOnClickListener(new PicItemClickListener());
                viewHolderMulti.pivImageIcon4.setOnClickListener(new PicItemClickListener());

                // Same bind-time position capture as the single-file row's more button.
                viewHolderMulti.layout_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.hideItem(position);
                        }
                    }
                });
            }
        }
    }

    /**
     * Removes the record and redraws every row, not just the removed one, so positions captured in
     * click handlers are refreshed. The position must be a valid index into data.
     */
    public void notifyDataRemove(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Hides cells while keeping their layout space, so the grid cells keep their places.
     */
    private void setInvisibleHolder(RelativeLayout... viewHolderMulti) {
        for (RelativeLayout layout : viewHolderMulti) {
            layout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Counterpart of setInvisibleHolder, used for the middle cells of the grid.
     */
    private void setVisibleHolder(RelativeLayout... viewHolderMulti) {
        for (RelativeLayout layout : viewHolderMulti) {
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the first min(size, 5) cells with files 0 to 4 in order, each through its own slot
     * setter. modeId is the record's aggregate id and idInLine is the adapter position. Cells that
     * are not filled keep their old content but are invisible after the switch in
     * onBindViewHolder.
     */
    private void setData2Holder(DMFileRecord dmFileRecord, List<DMFile> files, ItemViewHolderMulti viewMulti, int modeId, int idInLine) {
        int size = files.size();

        switch (size) {
            case 1:
                setFirstPicItemData(viewMulti, files.get(0), modeId, idInLine);
                break;
            case 2:
                setFirstPicItemData(viewMulti, files.get(0), modeId, idInLine);
                setSecondPicItemData(viewMulti, files.get(1), modeId, idInLine);
                break;
            case 3:
                setFirstPicItemData(viewMulti, files.get(0), modeId, idInLine);
                setSecondPicItemData(viewMulti, files.get(1), modeId, idInLine);
                setThirdPicItemData(viewMulti, files.get(2), modeId, idInLine);
                break;
            case 4:
                setFirstPicItemData(viewMulti, files.get(0), modeId, idInLine);
                setSecondPicItemData(viewMulti, files.get(1), modeId, idInLine);
                setThirdPicItemData(viewMulti, files.get(2), modeId, idInLine);
                setFouthPicItemData(viewMulti, files.get(3), modeId, idInLine);
                break;
            // Five or more files. Only the first five are bound; the rest are counted on the
            // overlay drawn over the fifth cell.
            default:
                setFirstPicItemData(viewMulti, files.get(0), modeId, idInLine);
                setSecondPicItemData(viewMulti, files.get(1), modeId, idInLine);
                setThirdPicItemData(viewMulti, files.get(2), modeId, idInLine);
                setFouthPicItemData(viewMulti, files.get(3), modeId, idInLine);
                setFifthPicItemData(viewMulti, files.get(4), modeId, idInLine);
                // getTotalChild() is the total number of files in the aggregate, which may be
                // larger than the number of entries in the file list. The overlay appears only
                // when more than five files exist.
                if (dmFileRecord.getTotalChild() > 5) {
                    viewMulti.tvMorePicCount.setVisibility(View.VISIBLE);
                    // A count of 1007 or more gives a label of at least four digits ("+1002"), so
                    // the smaller text16 size is used. Below that, text20 is used, for example a
                    // total of 12 shows "+7".
                    if (dmFileRecord.getTotalChild() >= 1007) {
                        viewMulti.tvMorePicCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelOffset(R.dimen.text16));
                    } else {
                        viewMulti.tvMorePicCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelOffset(R.dimen.text20));
                    }
                    // Shows how many files lie beyond the five visible cells: a total of 9 gives
                    // "+4".
                    viewMulti.tvMorePicCount.setText("+" + (dmFileRecord.getTotalChild() - 5));
                    // Tapping the overlay asks the host to open the full aggregate. It passes the
                    // total count, the aggregate id, the row position and the record time
                    // formatted by FileOperationHelper.
                    viewMulti.tvMorePicCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("xxxxxx tvMorePicCount click");
                            if (null != listener) {
                                listener.gotoNextPage(dmFileRecord.getTotalChild(), dmFileRecord.getAggregateId(), idInLine, FileOperationHelper.getInstance().formatPicDate(mContext, dmFileRecord.getTime()));
                            }
                        }
                    });
                } else {
                    viewMulti.tvMorePicCount.setVisibility(View.GONE);
                }

                break;
        }

    }

    /**
     * Slot 0 setter; the other four slot setters are identical apart from the views they touch and
     * the slot index they store. Each tags the image view first so that a tap can be resolved,
     * then loads the thumbnail and sets the video, favourite and live-photo badges both on and off
     * to clear recycled state.
     */
    private void setFirstPicItemData(ItemViewHolderMulti viewHolderMulti, DMFile imgFile, int modeId, int idInLine) {
        setImageInfo(viewHolderMulti.pivImageIcon0, 0, modeId, imgFile, idInLine);
        // Grid cells load thumbnails through the variant without rounded corners, unlike the
        // single-file row's loadImageThumb.
        FileOperationHelper.getInstance().loadImageThumbWithoutRoundCornor(mContext, imgFile, viewHolderMulti.pivImageIcon0, false);
        if (imgFile.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
            viewHolderMulti.ivVideo0.setVisibility(View.VISIBLE);
        } else {
            viewHolderMulti.ivVideo0.setVisibility(View.GONE);
        }
        if (imgFile.isFavorite) {
            viewHolderMulti.iv_favorite0.setVisibility(View.VISIBLE);
        } else {
            viewHolderMulti.iv_favorite0.setVisibility(View.GONE);
        }
        if (imgFile.isLivePhoto) {
            viewHolderMulti.iv_livephoto0.setVisibility(View.VISIBLE);
        } else {
            viewHolderMulti.iv_livephoto0.setVisibility(View.GONE);
        }
    }

    private void setSecondPicItemData(ItemViewHolderMulti viewHolderMulti, DMFile imgFile, int modeId, int idInLine) {
        setImageInfo(viewHolderMulti.pivImageIcon1, 1, modeId, imgFile, idInLine);
        FileOperationHelper.getInstance().loadImageThumbWithoutRoundCornor(mContext, imgFile, viewHolderMulti.pivImageIcon1, false);
        if (imgFile.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
            viewHolderMulti.ivVideo1.setVisibility(View.VISIBLE);
        } else {
            viewHolderMulti.ivVideo1.setVisibility(View.GONE);
        }
        if (imgFile.isFavorite) {
            viewHolderMulti.iv_favorite1.setVisibility(View.VISIBLE);
        } else {
            viewHolderMulti.iv_favorite1.setVisibility(View.GONE);
        }
        if (imgFile.isLivePhoto) {
            viewHolderMulti.iv_livephoto1.setVisibility(View.VISIBLE);
        } else {
            viewHolderMulti.iv_livephoto1.setVisibility(View.GONE);
        }
    }

    private void setThirdPicItemData(ItemViewHolderMulti viewHolderMulti, DMFile imgFile, int modeId, int idInLine) {
        setImageInfo(viewHolderMulti.pivImageIcon2, 2, modeId, imgFile, idInLine);
        FileOperationHelper.getInstance().loadImageThumbWithoutRoundCornor(mContext, imgFile, viewHolderMulti.pivImageIcon2, false);
        if (imgFile.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
            viewHolderMulti.ivVideo2.setVisibility(View.VISIBLE);
        } else {
            viewHolderMulti.ivVideo2.setVisibility(View.GONE);
        }
        if (imgFile.isFavorite) {
            viewHolderMulti.iv_favorite2.setVisibility(View.VISIBLE);
        } else {
            viewHolderMulti.iv_favorite2.setVisibility(View.GONE);
        }
        if (imgFile.isLivePhoto) {
            viewHolderMulti.iv_livephoto2.setVisibility(View.VISIBLE);
        } else {
            viewHolderMulti.iv_livephoto2.setVisibility(View.GONE);
        }
    }

    private void setFouthPicItemData(ItemViewHolderMulti viewHolderMulti, DMFile imgFile, int modeId, int idInLine) {
        setImageInfo(viewHolderMulti.pivImageIcon3, 3, modeId, imgFile, idInLine);
        FileOperationHelper.getInstance().loadImageThumbWithoutRoundCornor(mContext, imgFile, viewHolderMulti.pivImageIcon3, false);
        if (imgFile.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
            viewHolderMulti.ivVideo3.setVisibility(View.VISIBLE);
        } else {
            viewHolderMulti.ivVideo3.setVisibility(View.GONE);
        }
        if (imgFile.isFavorite) {
            viewHolderMulti.iv_favorite3.setVisibility(View.VISIBLE);
        } else {
            viewHolderMulti.iv_favorite3.setVisibility(View.GONE);
        }
        if (imgFile.isLivePhoto) {
            viewHolderMulti.iv_livephoto3.setVisibility(View.VISIBLE);
        } else {
            viewHolderMulti.iv_livephoto3.setVisibility(View.GONE);
        }
    }

    private void setFifthPicItemData(ItemViewHolderMulti viewHolderMulti, DMFile imgFile, int modeId, int idInLine) {
        setImageInfo(viewHolderMulti.pivImageIcon4, 4, modeId, imgFile, idInLine);
        FileOperationHelper.getInstance().loadImageThumbWithoutRoundCornor(mContext, imgFile, viewHolderMulti.pivImageIcon4, false);
        if (imgFile.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
            viewHolderMulti.ivVideo4.setVisibility(View.VISIBLE);
        } else {
            viewHolderMulti.ivVideo4.setVisibility(View.GONE);
        }
        if (imgFile.isFavorite) {
            viewHolderMulti.iv_favorite4.setVisibility(View.VISIBLE);
        } else {
            viewHolderMulti.iv_favorite4.setVisibility(View.GONE);
        }
        if (imgFile.isLivePhoto) {
            viewHolderMulti.iv_livephoto4.setVisibility(View.VISIBLE);
        } else {
            viewHolderMulti.iv_livephoto4.setVisibility(View.GONE);
        }
    }

    /**
     * One listener class serves all five grid cells. Instead of capturing any state, it reads what
     * setImageInfo stored on the clicked view, so the report stays correct when holders are
     * reused.
     */
    class PicItemClickListener implements View.OnClickListener {

        private PicItemClickListener() {
        }

        @Override
        public void onClick(View v) {
            // The cast holds because this listener is only attached to the pivImageIcon views,
            // which are RecentImageView instances.
            RecentImageView recentImageView = (RecentImageView) v;
            DMFile imgFile = recentImageView.getDMFile();
            int modeId = recentImageView.getUnitGroupId();
            int idInLine = recentImageView.getIdInLine();
            if (null != listener) {
                listener.onPhotoItemClick(v, imgFile, idInLine, modeId);
            }
        }
    }

    /**
     * Stores the slot index (0 to 4), the group id, the file and the row position on the view.
     * PicItemClickListener later reads the file, the group id and the row position back.
     */
    private void setImageInfo(RecentImageView imageView, int unid, int modeId, DMFile baseRes, int idInLine) {
        imageView.setUnitId(unid);
        imageView.setUnitGroupId(modeId);
        imageView.setDMFile(baseRes);
        imageView.setIdInLine(idInLine);
    }

    /**
     * Maps a record command code to its localized label. Store, mkdir and any code outside 0 to 9
     * produce an empty string.
     */
    private String getOperation(int cmd) {
        String operate = "";
        switch (cmd) {
            case RECORDS_UPLOAD:
                operate = context.getString(R.string.DL_Set_Button_Upload);//上传
                break;
            case RECORDS_RENAME:
                operate = context.getString(R.string.DL_File_Rename); //重命名
                break;
            case RECORDS_DOWNLOAD:
                operate = context.getString(R.string.DL_File_Download); //下载
                break;
            // Store has no label, so the empty default is kept.
            case RECORDS_STORE:
                break;
            case RECORDS_COPY:
                operate = context.getString(R.string.DL_File_Copy); //复制
                break;
            case RECORDS_MKDIR:
                break;
            case RECORDS_PLAY:
                operate = mContext.getString(R.string.DL_Video_Play);
                break;
            case RECORDS_VIEW:
                operate = context.getString(R.string.DM_Recent_View);//查看图片
                break;
            case RECORDS_MOVE:
                operate = context.getString(R.string.DL_File_Move); //移动
                break;
            case RECORDS_BACKUP:
                operate = context.getString(R.string.DL_Set_Segment_Backup); //分区备份
                break;
            default:
                break;
        }
        return operate;
    }

    /**
     * Holds the views of the single-file row, copied out of the view binding once when the holder
     * is created.
     */
    public static class ItemViewHolderOne extends RecyclerView.ViewHolder {
        LinearLayout layout_item;
        RoundImageView iv_icon;
        RelativeLayout layout_flag_video;
        ImageView iv_livephoto;
        ImageView iv_favorite;
        RelativeLayout layout_more;
        TextView tv_date, tv_file_name, tv_operate, tv_user, tv_size;

        private ItemViewHolderOne(ItemHomeRecentOneBinding binding) {
            super(binding.getRoot());

            this.layout_item = binding.layoutItem;
            this.iv_icon = binding.ivIcon;
            this.layout_flag_video = binding.layoutFlagVideo;
            this.iv_livephoto = binding.ivLivephoto;
            this.iv_favorite = binding.ivFavorite;
            this.layout_more = binding.layoutMore;
            this.tv_date = binding.tvDate;
            this.tv_file_name = binding.tvFileName;
            this.tv_operate = binding.tvOperate;
            this.tv_user = binding.tvUser;
            this.tv_size = binding.tvSize;
        }
    }

    /**
     * Holds the views of the multi-thumbnail row: the shared header texts, the more button, five
     * thumbnail cells with their own video, favourite and live-photo badges, and the count overlay
     * on the fifth cell.
     */
    public static class ItemViewHolderMulti extends RecyclerView.ViewHolder {
        RelativeLayout layout_more;
        TextView tv_date, tv_operate, tv_user, tv_size;

        /**
         * Cells 0 and 4 are ShadowLayout containers and cells 1 to 3 are RelativeLayout. Cell 0 is
         * declared as ShadowLayout, yet it is never passed to the RelativeLayout-only visibility
         * helpers; its visibility is set directly.
         */
        ShadowLayout rlPicItem0;
        RelativeLayout ivVideo0;
        RecentImageView pivImageIcon0;

        RelativeLayout rlPicItem1;
        RelativeLayout ivVideo1;
        RecentImageView pivImageIcon1;

        RelativeLayout rlPicItem2;
        RelativeLayout ivVideo2;
        RecentImageView pivImageIcon2;

        RelativeLayout rlPicItem3;
        RelativeLayout ivVideo3;
        RecentImageView pivImageIcon3;

        /**
         * Cell 4's video badge is a plain ImageView, while the badges of cells 0 to 3 are
         * RelativeLayout containers.
         */
        ShadowLayout rlPicItem4;
        ImageView ivVideo4;
        RecentImageView pivImageIcon4;

        /**
         * Count overlay drawn over the fifth cell. Its visibility, text size and text are only set
         * in the branch for five or more files in setData2Holder.
         */
        TextView tvMorePicCount;
        ImageView iv_livephoto0,iv_favorite0;
        ImageView iv_livephoto1,iv_favorite1;
        ImageView iv_livephoto2,iv_favorite2;
        ImageView iv_livephoto3,iv_favorite3;
        ImageView iv_livephoto4,iv_favorite4;

        private ItemViewHolderMulti(ItemHomeRecentMultiBinding binding) {
            super(binding.getRoot());

            this.layout_more = binding.layoutMore;
            this.tv_date = binding.tvDate;
            this.tv_operate = binding.tvOperate;
            this.tv_user = binding.tvUser;
            this.tv_size = binding.tvSize;

            this.rlPicItem0 = binding.rlLinePicitem0;
            this.pivImageIcon0 = binding.pivLineIcon0;
            this.ivVideo0 = binding.layoutFlagVideo0;
            this.iv_livephoto0 = binding.ivLivephoto0;
            this.iv_favorite0 = binding.ivFavorite0;

            this.rlPicItem1 = binding.rlLinePicitem1;
            this.pivImageIcon1 = binding.pivLineIcon1;
            this.ivVideo1 = binding.layoutFlagVideo1;
            this.iv_livephoto1 = binding.ivLivephoto1;
            this.iv_favorite1 = binding.ivFavorite1;


            this.rlPicItem2 = binding.rlLinePicitem2;
            this.pivImageIcon2 = binding.pivLineIcon2;
            this.ivVideo2 = binding.layoutFlagVideo2;
            this.iv_livephoto2 = binding.ivLivephoto2;
            this.iv_favorite2 = binding.ivFavorite2;


            this.rlPicItem3 = binding.rlLinePicitem3;
            this.pivImageIcon3 = binding.pivLineIcon3;
            this.ivVideo3 = binding.layoutFlagVideo3;
            this.iv_livephoto3 = binding.ivLivephoto3;
            this.iv_favorite3 = binding.ivFavorite3;


            this.rlPicItem4 = binding.rlLinePicitem4;
            this.pivImageIcon4 = binding.pivLineIcon4;
            this.ivVideo4 = binding.ivVideo4;
            this.iv_livephoto4 = binding.ivLivephoto4;
            this.iv_favorite4 = binding.ivFavorite4;

            this.tvMorePicCount = binding.tvMorePicCount;
        }

    }

    /**
     * Callbacks the host implements to react to taps on rows, grid cells, the more button and the
     * count overlay.
     */
    public interface OnItemClickListener {
        void onOneItemClick(View v, DMFile file);

        /**
         * Receives the tapped file together with the row position and the aggregate id taken from
         * the cell's RecentImageView. Note that idInLine comes before modeId here.
         */
        void onPhotoItemClick(View v, DMFile file, final int idInLine, final int modeId);

        /**
         * Receives the adapter position captured when the row was bound. The host can pass it to
         * notifyDataRemove.
         */
        void hideItem(int pos);

        /**
         * Receives the aggregate's total file count, its aggregate id, the row position and a date
         * string already formatted by FileOperationHelper.
         */
        void gotoNextPage(final int totalChild, final int modeId, final int idInLine, final String date);
    }

}
