/*
 * Turns a page of recent file-operation records into a RecyclerView list grouped by date. Each run
 * of consecutive records on the same day gets a date header, and each record becomes either a
 * single-file row or, for aggregated records, a strip of up to five thumbnails. A day with more
 * than eight records ends in a "show more" row that hides the rest. caluVisibleItem builds the
 * flat DetailInfoItem list from recordData, eachGroupRemoveCount keeps one hidden count per "show
 * more" row, and expandItems swaps such a row for its records in place. Rebuilds other than
 * setData reuse the previous rows so that expanded days stay open.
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

import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.model.DMFileRecord;
import com.zenribex.dmcsdk.model.DMFileRecordPage;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.ItemHomeRecentMultiBinding;
import com.elnolix.cloudlibrary.databinding.ItemHomeRecentOneBinding;
import com.elnolix.cloudlibrary.databinding.ItemRecentListContentThreeBinding;
import com.elnolix.cloudlibrary.databinding.ItemRecentListHeaderBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.ui.widget.RecentImageView;
import com.elnolix.cloudlibrary.ui.widget.RoundImageView;
import com.elnolix.cloudlibrary.util.Kits;
import com.lihang.ShadowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Raw RecyclerView.Adapter, so binding casts holders by instanceof, and listItem alone decides
 * positions, view types and the row each click reports.
 */
public class RecentDataAdapter extends RecyclerView.Adapter {
    /**
     * View types returned by getItemViewType and stored as DetailInfoItem.itemType. HEADER is a
     * date row, CONTENT_ONE a single-file record, CONTENT_TWO an aggregated record with a
     * thumbnail strip, and CONTENT_THREE the "show more" row of a long day.
     */
    public static final int ITEM_HEADER = 1000;
    public static final int ITEM_CONTENT_ONE = 1001;
    public static final int ITEM_CONTENT_TWO = 1002;
    public static final int ITEM_CONTENT_THREE = 1003;

    /**
     * Operation codes matched against DMFileRecord.getCmd() to pick the operation label. STORE and
     * MKDIR have no case in either switch, so those records show an empty label, as does any code
     * outside 0 to 9.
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
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Page currently shown. DetailInfoItem.pos values are indexes into its record list, and
     * notifyDataRemove and expandItems index into that same list.
     */
    private DMFileRecordPage recordData;

    /**
     * Formats each row's date text as yyyy/MM/dd HH:mm in the default locale. Grouping by day uses
     * formatPicDate instead, so the two can differ in form.
     */
    private SimpleDateFormat mDataFormater;
    // 1 = normal mode, anything else = selection mode
    private int mState = 1;
    /**
     * Receives events from aggregated rows: thumbnail taps and long clicks, the more button and
     * the "+N" label.
     */
    private OnPhotoItemClickListener listener;
    /**
     * Receives row taps and more-button taps from single-file rows.
     */
    private OnLineItemClickListener lineClickListener;
    private IsContinueListener continueListener;

    /**
     * Rows in display order: headers, record rows and "show more" rows. caluVisibleItem rebuilds
     * it, expandItems edits it in place, and every bind and view-type lookup reads it by position.
     */
    private List<DetailInfoItem> listItem;

    private DMFileRecordPage visibleDataItem;

    /**
     * Called from caluVisibleItem when a non-null page has an empty record list.
     */
    private EmptyDataListener emptyDataListener;

    public void setEmptyDataListener(EmptyDataListener listener) {
        this.emptyDataListener = listener;
    }

    public RecentDataAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        listItem = new ArrayList<>();
        mDataFormater = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    }

    public void setOnPhotoItemClickListener(OnPhotoItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnLineItemClickListener(OnLineItemClickListener listener) {
        this.lineClickListener = listener;
    }

    public void setIsContinueListener(IsContinueListener continueListener) {
        this.continueListener = continueListener;
    }

    /**
     * Header and button rows are typed by their stored itemType. Other rows are typed from the
     * record's isAggregation() at call time, which matches the stored type because caluVisibleItem
     * chose it the same way.
     */
    @Override
    public int getItemViewType(int position) {
        if (listItem.get(position).itemType == ITEM_HEADER) {
            return ITEM_HEADER;
        } else if (listItem.get(position).itemType == ITEM_CONTENT_THREE) {
            return ITEM_CONTENT_THREE;
        } else if (listItem.get(position).visibleDataItem.isAggregation()) {
            return ITEM_CONTENT_TWO;
        } else {
            return ITEM_CONTENT_ONE;
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return (listItem != null && listItem.size() > 0) ? listItem.size() : 0;
    }

    /**
     * Inflates with the parent's inflater. Each of the four types getItemViewType can return has a
     * branch; any other value leaves the holder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == ITEM_HEADER) {
            ItemRecentListHeaderBinding headerBinding = ItemRecentListHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new ItemViewHeader(headerBinding);
        } else if (viewType == ITEM_CONTENT_ONE) {
            ItemHomeRecentOneBinding itemHomeRecentOne = ItemHomeRecentOneBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new ItemViewHolderOne(itemHomeRecentOne);
        } else if (viewType == ITEM_CONTENT_TWO) {
            ItemHomeRecentMultiBinding itemHomeRecentMultiBinding = ItemHomeRecentMultiBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new ItemViewHolderTwo(itemHomeRecentMultiBinding);
        } else if (viewType == ITEM_CONTENT_THREE) {
            ItemRecentListContentThreeBinding itemRecentListContentThreeBinding = ItemRecentListContentThreeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new ItemViewHolderThree(itemRecentListContentThreeBinding);
        }

        return holder;
    }

    /**
     * Listeners set here capture the bound position. After rows shift they report correct values
     * only once the rows are rebound, which is why expandItems asks for a range change after
     * inserting.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHeader) {
            // Both branches show the day of the row's own record, as formatted by formatPicDate.
            if (position == 0) {
                ((ItemViewHeader) holder).text.setText(FileOperationHelper.getInstance().formatPicDate(mContext, listItem.get(0).visibleDataItem.getTime()));
            } else {
                ((ItemViewHeader) holder).text.setText(FileOperationHelper.getInstance().formatPicDate(mContext, listItem.get(position).visibleDataItem.getTime()));
            }
        } else if (holder instanceof ItemViewHolderOne) {
            // A single-file row shows only the first file of its record.
            final DMFile dmFile = listItem.get(position).visibleDataItem.getFiles().get(0);
            FileOperationHelper.getInstance().loadImageThumb(mContext, dmFile, ((ItemViewHolderOne) holder).iv_icon);

            ((ItemViewHolderOne) holder).tv_file_name.setText(dmFile.getName());

            ((ItemViewHolderOne) holder).tv_date.setText(mDataFormater.format(new Date(listItem.get(position).visibleDataItem.getTime())));
            ((ItemViewHolderOne) holder).tv_size.setText(Kits.File.getLegibilityFileSize(dmFile.mSize));
            // Stays empty for codes without a case, so the label is blank rather than stale.
            String operate = "";
            switch (listItem.get(position).visibleDataItem.getCmd()) {
                case RECORDS_DOWNLOAD:
                    operate = mContext.getString(R.string.DL_File_Download);
                    break;
                case RECORDS_RENAME:
                    operate = mContext.getString(R.string.DL_File_Rename);
                    break;
                case RECORDS_COPY:
                    operate = mContext.getString(R.string.DL_File_Copy);
                    break;
                case RECORDS_MOVE:
                    operate = mContext.getString(R.string.DL_File_Move);
                    break;
                case RECORDS_UPLOAD:
                    operate = mContext.getString(R.string.DL_Set_Button_Upload);
                    break;
                case RECORDS_BACKUP:
                    operate = mContext.getString(R.string.DL_Set_Segment_Backup);
                    break;
                case RECORDS_VIEW:
                    operate = mContext.getString(R.string.DM_Recent_View);
                    break;
                case RECORDS_PLAY:
                    operate = mContext.getString(R.string.DL_Video_Play);
                    break;
                default:
                    break;
            }
            // A null or empty nickname sets the text to an empty string so a recycled holder does
            // not keep another row's name.
            String nickName = listItem.get(position).visibleDataItem.getNickName();
            if (!TextUtils.isEmpty(nickName)) {
                ((ItemViewHolderOne) holder).tv_user.setText(nickName);
            } else {
                ((ItemViewHolderOne) holder).tv_user.setText("");
            }

            ((ItemViewHolderOne) holder).tv_operate.setText(operate);
            ((ItemViewHolderOne) holder).layout_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the holder itself, the adapter position and the record index pos of
                    // this row.
                    lineClickListener.HideOperationClick((ItemViewHolderOne) holder, dmFile, position, listItem.get(position).pos);
                }
            });

            ((ItemViewHolderOne) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lineClickListener != null) {
                        lineClickListener.OnLineItemClick(v, dmFile, position, listItem.get(position).pos);
                    }
                }
            });
            // The more button ends visible only for records that allow hiding; the GONE then
            // VISIBLE pair leaves it VISIBLE.
            if (listItem.get(position).visibleDataItem.isEnableHide()) {
                ((ItemViewHolderOne) holder).layout_more.setVisibility(View.GONE);
                ((ItemViewHolderOne) holder).layout_more.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolderOne) holder).layout_more.setVisibility(View.GONE);
            }
            // Set in both branches because holders are reused for other records.
            if (dmFile.isLivePhoto) {
                ((ItemViewHolderOne) holder).iv_livephoto.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolderOne) holder).iv_livephoto.setVisibility(View.GONE);
            }
        } else if (holder instanceof ItemViewHolderTwo) {
            // Aggregated row: date, operation and user come from the record, the size text is
            // always blank, and the thumbnails fill up to five slots.
            ItemViewHolderTwo multiHolder = ((ItemViewHolderTwo) holder);

            multiHolder.tv_date.setText(mDataFormater.format(new Date(listItem.get(position).visibleDataItem.getTime())));

            String operate = "";
            switch (listItem.get(position).visibleDataItem.getCmd()) {
                case RECORDS_DOWNLOAD:
                    operate = mContext.getString(R.string.DL_File_Download);
                    break;
                case RECORDS_RENAME:
                    operate = mContext.getString(R.string.DL_File_Rename);
                    break;
                case RECORDS_COPY:
                    operate = mContext.getString(R.string.DL_File_Copy);
                    break;
                case RECORDS_MOVE:
                    operate = mContext.getString(R.string.DL_File_Move);
                    break;
                case RECORDS_UPLOAD:
                    operate = mContext.getString(R.string.DL_Set_Button_Upload);
                    break;
                case RECORDS_BACKUP:
                    operate = mContext.getString(R.string.DL_Set_Segment_Backup);
                    break;
                case RECORDS_VIEW:
                    operate = mContext.getString(R.string.DM_Recent_View);
                    break;
                case RECORDS_PLAY:
                    operate = mContext.getString(R.string.DL_Video_Play);
                    break;
                default:
                    break;
            }

            multiHolder.tv_operate.setText(operate);
            multiHolder.tv_user.setText(listItem.get(position).visibleDataItem.getNickName());
            multiHolder.tv_size.setText("");

            // Slots beyond the file count are made INVISIBLE rather than GONE, so they keep their
            // space. Example: 3 files show slots 0 to 2 and hide 3 and 4. Five or more files show
            // all slots, and setData2Holder's "+N" label stands for the rest.
            switch (listItem.get(position).visibleDataItem.getFiles().size()) {
                case 1:
                    multiHolder.rlPicItem4.setVisibility(View.INVISIBLE);
                    setInvisibleHolder(multiHolder.rlPicItem3, multiHolder.rlPicItem2, multiHolder.rlPicItem1);
                    multiHolder.rlPicItem0.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    multiHolder.rlPicItem4.setVisibility(View.INVISIBLE);
                    setInvisibleHolder(multiHolder.rlPicItem3, multiHolder.rlPicItem2);
                    multiHolder.rlPicItem1.setVisibility(View.VISIBLE);
                    multiHolder.rlPicItem0.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    multiHolder.rlPicItem4.setVisibility(View.INVISIBLE);
                    setInvisibleHolder(multiHolder.rlPicItem3);
                    multiHolder.rlPicItem2.setVisibility(View.VISIBLE);
                    multiHolder.rlPicItem1.setVisibility(View.VISIBLE);
                    multiHolder.rlPicItem0.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    multiHolder.rlPicItem4.setVisibility(View.INVISIBLE);
                    multiHolder.rlPicItem3.setVisibility(View.VISIBLE);
                    multiHolder.rlPicItem2.setVisibility(View.VISIBLE);
                    multiHolder.rlPicItem1.setVisibility(View.VISIBLE);
                    multiHolder.rlPicItem0.setVisibility(View.VISIBLE);
                    break;
                default:
                    multiHolder.rlPicItem4.setVisibility(View.VISIBLE);
                    multiHolder.rlPicItem3.setVisibility(View.VISIBLE);
                    multiHolder.rlPicItem2.setVisibility(View.VISIBLE);
                    multiHolder.rlPicItem1.setVisibility(View.VISIBLE);
                    multiHolder.rlPicItem0.setVisibility(View.VISIBLE);
                    break;
            }

            // The aggregate id becomes each thumbnail's group id and the position becomes its row
            // id; the click listeners read both back from the view.
            setData2Holder(listItem.get(position).visibleDataItem, listItem.get(position).visibleDataItem.getFiles(), multiHolder, listItem.get(position).visibleDataItem.getAggregateId(), position);
            // New listener objects on each bind. They hold no state and take everything from the
            // RecentImageView that was touched.
            initHolderListener(multiHolder, position);

            multiHolder.layout_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports this row's adapter position and the index of its record in
                    // recordData.
                    listener.HideOperationClick(position, listItem.get(position).pos);
                }
            });
        } else if (holder instanceof ItemViewHolderThree) {
            ((ItemViewHolderThree) holder).tvShowAll.setText(String.format(mContext.getString(R.string.DM_Recent_Show_More_Record), eachGroupRemoveCount.get(listItem.get(position).btnAboveSize - 1) + ""));
            ((ItemViewHolderThree) holder).tvShowAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label above shows this button's hidden count, eachGroupRemoveCount at
                    // btnAboveSize - 1. The position is read at tap time, not captured at bind,
                    // because expanding an earlier day moves this row.
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        expandItems(currentPosition);
                    }
                }
            });
        }
    }

    /**
     * Attaches a tap and a long-click listener to all five slots, whatever the file count.
     */
    private void initHolderListener(ItemViewHolderTwo holder, int position) {
        holder.pivImageIcon0.setOnLongClickListener(new PicItemLongClickListener());
        holder.pivImageIcon1.setOnLongClickListener(new PicItemLongClickListener());
        holder.pivImageIcon2.setOnLongClickListener(new PicItemLongClickListener());
        holder.pivImageIcon3.setOnLongClickListener(new PicItemLongClickListener());
        holder.pivImageIcon4.setOnLongClickListener(new PicItemLongClickListener());
        holder.pivImageIcon0.setOnClickListener(new PicItemClickListener());
        holder.pivImageIcon1.setOnClickListener(new PicItemClickListener());
        holder.pivImageIcon2.setOnClickListener(new PicItemClickListener());
        holder.pivImageIcon3.setOnClickListener(new PicItemClickListener());
        holder.pivImageIcon4.setOnClickListener(new PicItemClickListener());
    }

    /**
     * 首次
     */
    public void setData(DMFileRecordPage data) {
        this.recordData = data;
        // The counts must be emptied before any rebuild, because caluVisibleItem only appends
        // entries and overwrites the last one.
        eachGroupRemoveCount.clear();
        // With listItem empty, caluVisibleItem has no earlier rows to consult, so every long day
        // comes back collapsed behind a fresh button.
        listItem.clear();

        caluVisibleItem();
        notifyDataSetChanged();
    }

    /**
     * 不重新计算visibleItem
     */
    public void setNoCaluData(DMFileRecordPage data) {
        // Unlike setData, listItem is kept, so caluVisibleItem can find rows that were expanded
        // before and keep those days open.
        this.recordData = data;
        eachGroupRemoveCount.clear();
        caluVisibleItem();
        notifyDataSetChanged();
    }

    /**
     * Maps an adapter position to the page number of a nearby record. A negative position counts
     * as 0, and the position just past the end uses the last row. A header uses the row after it
     * and a "show more" row uses the row before it. Example: when rows exist, position 0 is a
     * header, so it reports the page of the record row at 1.
     */
    public int getPage(int position) {
        if (position < 0) {
            position = 0;
        }

        if (position == listItem.size()) {
            return listItem.get(position - 1).visibleDataItem.getPage();
        } else {
            if (listItem.get(position).itemType == ITEM_HEADER) {
                return listItem.get(position + 1).visibleDataItem.getPage();
            } else if (listItem.get(position).itemType == ITEM_CONTENT_THREE) {
                return listItem.get(position - 1).visibleDataItem.getPage();
            } else if (listItem.get(position).visibleDataItem.isAggregation()) {
                return listItem.get(position).visibleDataItem.getPage();
            } else {
                return listItem.get(position).visibleDataItem.getPage();
            }
        }
    }

    public DMFileRecordPage getData() {
        return this.recordData;
    }

    /**
     * Rebuilds listItem from recordData. Each record is compared with the one before it by the
     * first space-separated token of formatPicDate. A change of token opens a new group with a
     * header. Within a group the first eight records become rows, and the ninth becomes a "show
     * more" row instead of a content row. From then on, the group's count in eachGroupRemoveCount
     * equals repeat - 8.
     */
    private List<DetailInfoItem> caluVisibleItem() {
        // A null page or a null record list leaves listItem as it was and calls no listener.
        if (recordData != null && recordData.getRecords() != null && recordData.getRecords().size() > 0) {
            List<DetailInfoItem> originItemList = null;
            // The old rows are copied out first so that expanded state can be looked up by index
            // while the new list fills the same field.
            if (listItem != null && listItem.size() > 0) {
                originItemList = new ArrayList<>();
                originItemList.addAll(listItem);
                listItem.clear();
            }
            // The first record opens group 1 with a header and its own row; the loop starts from
            // the second record.
            listItem.add(new DetailInfoItem(0, false, 1, 0, ITEM_HEADER, recordData.getRecords().get(0)));
            if (recordData.getRecords().get(0).isAggregation()) {
                listItem.add(new DetailInfoItem(0, false, 1, 0, ITEM_CONTENT_TWO, recordData.getRecords().get(0)));
            } else {
                listItem.add(new DetailInfoItem(0, false, 1, 0, ITEM_CONTENT_ONE, recordData.getRecords().get(0)));
            }
            // repeat counts records in the current group, group the groups opened so far, and
            // btnAboveSize the buttons created. originBtnShowSign tells whether the current long
            // group was open in the old rows.
            int repeat = 1;
            int group = 1;
            int btnAboveSize = 0;
            boolean originBtnShowSign = false;
            for (int i = 1; i < recordData.getRecords().size(); i++) {
                String left = FileOperationHelper.getInstance().formatPicDate(mContext, recordData.getRecords().get(i - 1).getTime()).split(" ")[0];
                String right = FileOperationHelper.getInstance().formatPicDate(mContext, recordData.getRecords().get(i).getTime()).split(" ")[0];
                //比较日期字符串是否相同
                if (left.equals(right)) {
                    repeat++;
                    // Records two to eight of a group are added as ordinary rows.
                    if (repeat <= 8) {
                        if (repeat == 1) {
                            group++;
                            listItem.add(new DetailInfoItem(i, false, group, btnAboveSize, ITEM_HEADER, recordData.getRecords().get(i)));
                            if (recordData.getRecords().get(i).isAggregation()) {
                                listItem.add(new DetailInfoItem(i, false, group, btnAboveSize, ITEM_CONTENT_TWO, recordData.getRecords().get(i)));
                            } else {
                                listItem.add(new DetailInfoItem(i, false, group, btnAboveSize, ITEM_CONTENT_ONE, recordData.getRecords().get(i)));
                            }
                        } else {
                            if (recordData.getRecords().get(i).isAggregation()) {
                                listItem.add(new DetailInfoItem(i, false, group, btnAboveSize, ITEM_CONTENT_TWO, recordData.getRecords().get(i)));
                            } else {
                                listItem.add(new DetailInfoItem(i, false, group, btnAboveSize, ITEM_CONTENT_ONE, recordData.getRecords().get(i)));
                            }
                        }
                    } else if (repeat == 9) {
                        // At the ninth record, the old row at the index about to be filled
                        // decides. If it was an expanded row, the group stays open and no button
                        // is made. Example: a group that starts the list fills indexes 0 to 8 with
                        // a header and eight rows, so index 9 of the old list is checked.
                        originBtnShowSign = false;
                        if (originItemList != null && listItem.size() < originItemList.size()) {
                            originBtnShowSign = originItemList.get(listItem.size()).isShowOut;
                        }
                        if (!originBtnShowSign) {
                            // The button carries the ninth record and the incremented
                            // btnAboveSize, a 1-based index of its count; the 1 added here is
                            // overwritten at once below.
                            btnAboveSize++;
                            listItem.add(new DetailInfoItem(i, false, group, btnAboveSize, ITEM_CONTENT_THREE, recordData.getRecords().get(i)));
                            eachGroupRemoveCount.add(1);
                        }
                    }
                    // Example: a 12-record group ends with its count at 12 - 8 = 4, so records
                    // nine to twelve sit behind the button. In a group kept open, each of them is
                    // instead added as a row marked isShowOut.
                    if (repeat > 8) {
                        if (!originBtnShowSign) {
                            int originBttonIndex = eachGroupRemoveCount.size() - 1;
                            if (eachGroupRemoveCount.size() > originBttonIndex && eachGroupRemoveCount.size() > 0) {
                                eachGroupRemoveCount.set(originBttonIndex, repeat - 8);
                            }
                        } else {
                            if (recordData.getRecords().get(i).isAggregation()) {

                                listItem.add(new DetailInfoItem(i, true, group, btnAboveSize, ITEM_CONTENT_TWO, recordData.getRecords().get(i)));
                            } else {
                                listItem.add(new DetailInfoItem(i, true, group, btnAboveSize, ITEM_CONTENT_ONE, recordData.getRecords().get(i)));
                            }
                        }
                    }

                } else {
                    // A new date resets repeat and opens a group with a header and the record's
                    // row. btnAboveSize carries over, so later rows still know how many buttons
                    // precede them.
                    repeat = 1;
                    if (i == 1) {
                        group++;
                        listItem.add(new DetailInfoItem(1, false, group, btnAboveSize, ITEM_HEADER, recordData.getRecords().get(i)));
                        if (recordData.getRecords().get(i).isAggregation()) {
                            listItem.add(new DetailInfoItem(1, false, group, btnAboveSize, ITEM_CONTENT_TWO, recordData.getRecords().get(i)));
                        } else {
                            listItem.add(new DetailInfoItem(1, false, group, btnAboveSize, ITEM_CONTENT_ONE, recordData.getRecords().get(i)));
                        }
                    } else {
                        group++;
                        listItem.add(new DetailInfoItem(i, false, group, btnAboveSize, ITEM_HEADER, recordData.getRecords().get(i)));
                        if (recordData.getRecords().get(i).isAggregation()) {
                            listItem.add(new DetailInfoItem(i, false, group, btnAboveSize, ITEM_CONTENT_TWO, recordData.getRecords().get(i)));
                        } else {
                            listItem.add(new DetailInfoItem(i, false, group, btnAboveSize, ITEM_CONTENT_ONE, recordData.getRecords().get(i)));
                        }
                    }
                }
            }
        } else {
            // Only a non-null, empty record list clears the rows and calls emptyDataListener.
            if (recordData != null && recordData.getRecords() != null && recordData.getRecords().size() == 0) {
                listItem.clear();
                if (emptyDataListener != null) {
                    emptyDataListener.dataEmpty();
                }
            }
        }
        return listItem;
    }

    /**
     * 加载更多
     */
    public void loadMoreNotifyData() {
        // Rebuilds from the current recordData while keeping listItem, so days already expanded
        // stay open.
        eachGroupRemoveCount.clear();
        caluVisibleItem();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy; changing it changes what positions mean without
     * any notify.
     */
    public List<DetailInfoItem> getDataSource() {
        return listItem;
    }

    public void notifyData() {
        notifyDataSetChanged();
    }

    /**
     * Rebinds every current row without a structural change.
     */
    public void notifyRangeData() {
        notifyItemRangeChanged(0, getItemCount());
    }

    public void notifyDataRemove(int position, int index) {
        // index is a record index such as DetailInfoItem.pos; values at or past the end are
        // ignored. The rebuild reuses the old rows to keep expanded days open.
        if (recordData.getRecords().size() > index) {
            recordData.getRecords().remove(index);
            eachGroupRemoveCount.clear();
            caluVisibleItem();
            notifyDataSetChanged();

        }
    }

    private void resetPicItemVisible(ItemViewHolderTwo holder) {
        holder.rlPicItem0.setVisibility(View.VISIBLE);
        holder.rlPicItem1.setVisibility(View.VISIBLE);
        holder.rlPicItem2.setVisibility(View.VISIBLE);
        holder.rlPicItem3.setVisibility(View.VISIBLE);
        holder.rlPicItem4.setVisibility(View.VISIBLE);
        holder.pivImageIcon0.setImageDrawable(null);
        holder.pivImageIcon1.setImageDrawable(null);
        holder.pivImageIcon2.setImageDrawable(null);
        holder.pivImageIcon3.setImageDrawable(null);
        holder.pivImageIcon4.setImageDrawable(null);
    }

    /**
     * Fills slots in order from the record's files, one helper per slot. The "+N" label is hidden
     * first so that a reused holder does not keep an earlier count.
     */
    private void setData2Holder(DMFileRecord dmFileRecord, List<DMFile> files, ItemViewHolderTwo holder, int aggregateId, int position) {
        holder.tvMorePicCount.setVisibility(View.GONE);
        switch (files.size()) {
            // Default covers five or more files: only files 0 to 4 are drawn, and the extra count
            // comes from getTotalChild, not from the list size. Example: getTotalChild of 12 gives
            // "+7".
            default:
                setFirstPicItemData(holder, files.get(0), aggregateId, position);
                setSecondPicItemData(holder, files.get(1), aggregateId, position);
                setThirdPicItemData(holder, files.get(2), aggregateId, position);
                setFouthPicItemData(holder, files.get(3), aggregateId, position);
                setFifthPicItemData(holder, files.get(4), aggregateId, position);

                if (dmFileRecord.getTotalChild() > 5) {
                    holder.tvMorePicCount.setVisibility(View.VISIBLE);
                    // The pixel dimension is used as it is. From 1007 children the label reaches "+1002" and takes the smaller size.
                    if (dmFileRecord.getTotalChild() >= 1007) {
                        holder.tvMorePicCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelOffset(R.dimen.text16));
                    } else {
                        holder.tvMorePicCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelOffset(R.dimen.text20));
                    }
                    holder.tvMorePicCount.setText("+" + (dmFileRecord.getTotalChild() - 5));

                    // A tap on "+N" sends the total, the aggregate id, the row position and the
                    // formatted day to GotoNextPage.
                    holder.tvMorePicCount.setOnClickListener(v -> {
                        System.out.println("xxxxxx tvMorePicCount click");
                        if (listener != null) {
                            listener.GotoNextPage(dmFileRecord.getTotalChild(), dmFileRecord.getAggregateId(), position, FileOperationHelper.getInstance().formatPicDate(mContext, dmFileRecord.getTime()));
                        }
                    });
                } else {
                    holder.tvMorePicCount.setVisibility(View.GONE);
                }
                break;
            // With four or fewer files the "+N" label stays hidden whatever getTotalChild returns.
            case 4:
                setFirstPicItemData(holder, files.get(0), aggregateId, position);
                setSecondPicItemData(holder, files.get(1), aggregateId, position);
                setThirdPicItemData(holder, files.get(2), aggregateId, position);
                setFouthPicItemData(holder, files.get(3), aggregateId, position);
                break;
            case 3:
                setFirstPicItemData(holder, files.get(0), aggregateId, position);
                setSecondPicItemData(holder, files.get(1), aggregateId, position);
                setThirdPicItemData(holder, files.get(2), aggregateId, position);
                break;
            case 2:
                setFirstPicItemData(holder, files.get(0), aggregateId, position);
                setSecondPicItemData(holder, files.get(1), aggregateId, position);
                break;
            case 1:
                setFirstPicItemData(holder, files.get(0), aggregateId, position);
                break;
        }
    }

    /**
     * Slot 0 binder; the four others do the same for their own views. setImageInfo stores the
     * file, slot, group and row on the view for the listeners. The video, favorite and live-photo
     * badges are switched on or off every time because views are reused.
     */
    private void setFirstPicItemData(ItemViewHolderTwo holder, DMFile imgFile, int aggregateId, int position) {
        setImageInfo(holder.pivImageIcon0, 0, aggregateId, imgFile, position);
        FileOperationHelper.getInstance().loadImageThumbWithoutRoundCornor(mContext, imgFile, holder.pivImageIcon0, false);
        if (imgFile.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
            holder.ivVideo0.setVisibility(View.VISIBLE);
        } else {
            holder.ivVideo0.setVisibility(View.GONE);
        }
        if (imgFile.isFavorite) {
            holder.iv_favorite0.setVisibility(View.VISIBLE);
        } else {
            holder.iv_favorite0.setVisibility(View.GONE);
        }
        if (imgFile.isLivePhoto) {
            holder.iv_livephoto0.setVisibility(View.VISIBLE);
        } else {
            holder.iv_livephoto0.setVisibility(View.GONE);
        }
    }

    /**
     * Slot 1, with slot index 1 stored on the view.
     */
    private void setSecondPicItemData(ItemViewHolderTwo holder, DMFile imgFile, int aggregateId, int position) {
        setImageInfo(holder.pivImageIcon1, 1, aggregateId, imgFile, position);
        FileOperationHelper.getInstance().loadImageThumbWithoutRoundCornor(mContext, imgFile, holder.pivImageIcon1, false);
        if (imgFile.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
            holder.ivVideo1.setVisibility(View.VISIBLE);
        } else {
            holder.ivVideo1.setVisibility(View.GONE);
        }
        if (imgFile.isFavorite) {
            holder.iv_favorite1.setVisibility(View.VISIBLE);
        } else {
            holder.iv_favorite1.setVisibility(View.GONE);
        }
        if (imgFile.isLivePhoto) {
            holder.iv_livephoto1.setVisibility(View.VISIBLE);
        } else {
            holder.iv_livephoto1.setVisibility(View.GONE);
        }
    }

    /**
     * Slot 2, with slot index 2 stored on the view.
     */
    private void setThirdPicItemData(ItemViewHolderTwo holder, DMFile imgFile, int aggregateId, int position) {
        setImageInfo(holder.pivImageIcon2, 2, aggregateId, imgFile, position);
        FileOperationHelper.getInstance().loadImageThumbWithoutRoundCornor(mContext, imgFile, holder.pivImageIcon2, false);
        if (imgFile.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
            holder.ivVideo2.setVisibility(View.VISIBLE);
        } else {
            holder.ivVideo2.setVisibility(View.GONE);
        }
        if (imgFile.isFavorite) {
            holder.iv_favorite2.setVisibility(View.VISIBLE);
        } else {
            holder.iv_favorite2.setVisibility(View.GONE);
        }
        if (imgFile.isLivePhoto) {
            holder.iv_livephoto2.setVisibility(View.VISIBLE);
        } else {
            holder.iv_livephoto2.setVisibility(View.GONE);
        }
    }

    /**
     * Slot 3, with slot index 3 stored on the view.
     */
    private void setFouthPicItemData(ItemViewHolderTwo holder, DMFile imgFile, int aggregateId, int position) {
        setImageInfo(holder.pivImageIcon3, 3, aggregateId, imgFile, position);
        FileOperationHelper.getInstance().loadImageThumbWithoutRoundCornor(mContext, imgFile, holder.pivImageIcon3, false);
        if (imgFile.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
            holder.ivVideo3.setVisibility(View.VISIBLE);
        } else {
            holder.ivVideo3.setVisibility(View.GONE);
        }
        if (imgFile.isFavorite) {
            holder.iv_favorite3.setVisibility(View.VISIBLE);
        } else {
            holder.iv_favorite3.setVisibility(View.GONE);
        }
        if (imgFile.isLivePhoto) {
            holder.iv_livephoto3.setVisibility(View.VISIBLE);
        } else {
            holder.iv_livephoto3.setVisibility(View.GONE);
        }
    }

    /**
     * Slot 4, the last drawn. Files past it are counted only by the "+N" label.
     */
    private void setFifthPicItemData(ItemViewHolderTwo holder, DMFile imgFile, int aggregateId, int position) {
        setImageInfo(holder.pivImageIcon4, 4, aggregateId, imgFile, position);
        FileOperationHelper.getInstance().loadImageThumbWithoutRoundCornor(mContext, imgFile, holder.pivImageIcon4, false);
        if (imgFile.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
            holder.ivVideo4.setVisibility(View.VISIBLE);
        } else {
            holder.ivVideo4.setVisibility(View.GONE);
        }
        if (imgFile.isFavorite) {
            holder.iv_favorite4.setVisibility(View.VISIBLE);
        } else {
            holder.iv_favorite4.setVisibility(View.GONE);
        }
        if (imgFile.isLivePhoto) {
            holder.iv_livephoto4.setVisibility(View.VISIBLE);
        } else {
            holder.iv_livephoto4.setVisibility(View.GONE);
        }
    }

    public int getState() {
        return mState;
    }

    /**
     * Only compared with 1 by the listeners; nothing is rebound here, so rows change behaviour on
     * their next tap.
     */
    public void setState(int mState) {
        this.mState = mState;
    }

    private void imgIsChoose(ImageView imageView, boolean isChoose) {
        if (mState == 1) {
            imageView.setVisibility(View.GONE);
            imageView.setSelected(false);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setSelected(isChoose);
        }
    }

    /**
     * unitId is the slot 0 to 4, unitGroupId the aggregate id and the line id the adapter
     * position. The listeners report them as positionInGroup, groupPos and listPos.
     */
    private void setImageInfo(RecentImageView pivImage, int unitId, int unitGroupId, DMFile data, int listPos) {
        pivImage.setUnitId(unitId);
        pivImage.setUnitGroupId(unitGroupId);
        pivImage.setDMFile(data);
        pivImage.setIdInLine(listPos);
    }

    /**
     * INVISIBLE rather than GONE, so hidden slots keep their width in the strip.
     */
    private void setInvisibleHolder(RelativeLayout... layouts) {
        for (RelativeLayout layout : layouts) {
            layout.setVisibility(View.INVISIBLE);
        }
    }

    //分别存放头按钮后需要多加载出来隐藏项的个数
    private List<Integer> eachGroupRemoveCount = new ArrayList<>();

    /**
     * Replaces the "show more" row at positon with the records it hid. The button's record is the
     * first hidden one, so its index in recordData is where the copying starts, and the count
     * comes from eachGroupRemoveCount. Example: a 12-record group hides 4, so records nine to
     * twelve go in at positon to positon + 3, each marked isShowOut.
     */
    public void expandItems(int positon) {
        // indexOf matches with the record's equals and takes the first match.
        int outsiderIndexInRecordData = recordData.getRecords().indexOf(listItem.get(positon).visibleDataItem);
        int removeCount = 0;
        // The count is zeroed after reading, so a later lookup for the same button finds nothing
        // to insert; a negative count inserts nothing.
        if (listItem.get(positon).btnAboveSize - 1 >= 0) {
            removeCount = eachGroupRemoveCount.get(listItem.get(positon).btnAboveSize - 1);
            if (removeCount < 0) {
                removeCount = 0;
            }
            eachGroupRemoveCount.set(listItem.get(positon).btnAboveSize - 1, 0);
        }
        // The button is removed first so that the inserted rows take its index.
        listItem.remove(positon);
        notifyItemRemoved(positon);

        for (int i = 0; i < removeCount; i++) {
            // Group and btnAboveSize are copied from the row just above, the group's last visible
            // row, so the new rows belong to that group.
            int groupValue = listItem.get(positon - 1).group;
            int listSize = listItem.get(positon - 1).btnAboveSize;
            DMFileRecord data = recordData.getRecords().get(outsiderIndexInRecordData + i);
            if (data.isAggregation()) {
                listItem.add(positon + i, new DetailInfoItem(outsiderIndexInRecordData + i, true, groupValue, listSize, ITEM_CONTENT_TWO, data));
            } else {
                listItem.add(positon + i, new DetailInfoItem(outsiderIndexInRecordData + i, true, groupValue, listSize, ITEM_CONTENT_ONE, data));
            }

        }
        XLog.d("expandItems index", "index : " + outsiderIndexInRecordData);
        // The inserted range matches the rows added above. The rows below shift, so they are
        // rebound too and their listeners get their new positions.
        notifyItemRangeInserted(positon, removeCount);
        notifyItemRangeChanged(positon, listItem.size() - positon);
    }

    /**
     * One display row. pos is the index of its record in recordData: the first record of the day
     * for a header and the first hidden record for a button. isShowOut marks rows revealed by
     * expansion, which caluVisibleItem looks up to keep a day open. group is the 1-based day
     * group, and btnAboveSize counts the buttons created up to this row.
     */
    public static class DetailInfoItem {

        public DetailInfoItem(int pos, boolean isShowOut, int group, int btnAboveSize, int itemType, DMFileRecord visibleDataItem) {
            this.pos = pos;
            this.isShowOut = isShowOut;
            this.group = group;
            this.btnAboveSize = btnAboveSize;
            this.itemType = itemType;
            this.visibleDataItem = visibleDataItem;
        }

        public int pos;
        public boolean isShowOut;
        public int group;
        public int btnAboveSize;
        public int itemType;
        public DMFileRecord visibleDataItem;
    }

    /**
     * Events from aggregated rows. listPos is the adapter position, unitGroupId the aggregate id
     * and positionInGroup the slot 0 to 4, as stored by setImageInfo.
     */
    public interface OnPhotoItemClickListener {
        void OnPhotoItemClick(View view, DMFile dmFile, int listPos, int unitGroupId, int positionInGroup);

        void OnPhotoItemLongClick(DMFile dmFile, int listPos, int unitGroupId, int positionInGroup);

        void OnPhotoCheckedChange(DMFile dmFile, int listPos, int unitGroupId, int positionInGroup);

        void HideOperationClick(int position, int pos);

        void GotoNextPage(int totalChild, int aggregateId, int position, String time);

    }

    /**
     * Events from single-file rows; pos is the row's record index in recordData, listPos its
     * adapter position.
     */
    public interface OnLineItemClickListener {
        void OnLineItemClick(View view, DMFile dmFile, int listPos, int pos);

        void OnLineItemLongClick(DMFile dmFile, int listPos, int pos);

        void HideOperationClick(ItemViewHolderOne holder, DMFile dmFile, int listPos, int pos);

    }

    public interface IsContinueListener {
        void IsContinue(boolean isContinue);
    }

    /**
     * Fired by caluVisibleItem on an empty record list.
     */
    public interface EmptyDataListener {
        void dataEmpty();
    }

    /**
     * Holder of the "show more" row; the label is its only view.
     */
    class ItemViewHolderThree extends RecyclerView.ViewHolder {
        TextView tvShowAll;

        private ItemViewHolderThree(ItemRecentListContentThreeBinding itemRecentListContentThreeBinding) {
            super(itemRecentListContentThreeBinding.getRoot());
            this.tvShowAll = itemRecentListContentThreeBinding.tvShowAll;
        }
    }

    /**
     * Holder of an aggregated row: five slots, each with a container, a RecentImageView, a video
     * marker and live-photo and favorite badges, plus the "+N" label. Slots 0 and 4 use
     * ShadowLayout containers, and slot 4's video marker is an ImageView instead of a
     * RelativeLayout.
     */
    public class ItemViewHolderTwo extends RecyclerView.ViewHolder {
        RelativeLayout layout_more;

        TextView tv_date;
        TextView tv_operate;
        TextView tv_user;
        TextView tv_size;

        ShadowLayout rlPicItem0;
        RecentImageView pivImageIcon0;
        RelativeLayout ivVideo0;
        ImageView iv_livephoto0;
        ImageView iv_favorite0;

        RelativeLayout rlPicItem1;
        RecentImageView pivImageIcon1;
        RelativeLayout ivVideo1;
        ImageView iv_livephoto1;
        ImageView iv_favorite1;

        RelativeLayout rlPicItem2;
        RecentImageView pivImageIcon2;
        RelativeLayout ivVideo2;
        ImageView iv_livephoto2;
        ImageView iv_favorite2;

        RelativeLayout rlPicItem3;
        RecentImageView pivImageIcon3;
        RelativeLayout ivVideo3;
        ImageView iv_livephoto3;
        ImageView iv_favorite3;

        ShadowLayout rlPicItem4;
        RecentImageView pivImageIcon4;
        ImageView ivVideo4;
        ImageView iv_livephoto4;
        ImageView iv_favorite4;

        TextView tvMorePicCount;

        private ItemViewHolderTwo(ItemHomeRecentMultiBinding itemHomeRecentMultiBinding) {
            super(itemHomeRecentMultiBinding.getRoot());

            this.layout_more = itemHomeRecentMultiBinding.layoutMore;
            this.tv_date = itemHomeRecentMultiBinding.tvDate;
            this.tv_operate = itemHomeRecentMultiBinding.tvOperate;
            this.tv_user = itemHomeRecentMultiBinding.tvUser;
            this.tv_size = itemHomeRecentMultiBinding.tvSize;
            this.rlPicItem0 = itemHomeRecentMultiBinding.rlLinePicitem0;
            this.pivImageIcon0 = itemHomeRecentMultiBinding.pivLineIcon0;
            this.ivVideo0 = itemHomeRecentMultiBinding.layoutFlagVideo0;
            iv_livephoto0 = itemHomeRecentMultiBinding.ivLivephoto0;
            iv_favorite0 = itemHomeRecentMultiBinding.ivFavorite0;
            this.rlPicItem1 = itemHomeRecentMultiBinding.rlLinePicitem1;
            this.pivImageIcon1 = itemHomeRecentMultiBinding.pivLineIcon1;
            this.ivVideo1 = itemHomeRecentMultiBinding.layoutFlagVideo1;
            iv_livephoto1 = itemHomeRecentMultiBinding.ivLivephoto1;
            iv_favorite1 = itemHomeRecentMultiBinding.ivFavorite1;
            this.rlPicItem2 = itemHomeRecentMultiBinding.rlLinePicitem2;
            this.pivImageIcon2 = itemHomeRecentMultiBinding.pivLineIcon2;
            this.ivVideo2 = itemHomeRecentMultiBinding.layoutFlagVideo2;
            iv_livephoto2 = itemHomeRecentMultiBinding.ivLivephoto2;
            iv_favorite2 = itemHomeRecentMultiBinding.ivFavorite2;
            this.rlPicItem3 = itemHomeRecentMultiBinding.rlLinePicitem3;
            this.pivImageIcon3 = itemHomeRecentMultiBinding.pivLineIcon3;
            this.ivVideo3 = itemHomeRecentMultiBinding.layoutFlagVideo3;
            iv_livephoto3 = itemHomeRecentMultiBinding.ivLivephoto3;
            iv_favorite3 = itemHomeRecentMultiBinding.ivFavorite3;
            this.rlPicItem4 = itemHomeRecentMultiBinding.rlLinePicitem4;
            this.pivImageIcon4 = itemHomeRecentMultiBinding.pivLineIcon4;
            this.ivVideo4 = itemHomeRecentMultiBinding.ivVideo4;
            iv_livephoto4 = itemHomeRecentMultiBinding.ivLivephoto4;
            iv_favorite4 = itemHomeRecentMultiBinding.ivFavorite4;

            this.tvMorePicCount = itemHomeRecentMultiBinding.tvMorePicCount;
        }

        public RecentImageView getPivImageIcon0() {
            return this.pivImageIcon0;
        }

        public RecentImageView getPivImageIcon1() {
            return this.pivImageIcon1;
        }

        public RecentImageView getPivImageIcon2() {
            return this.pivImageIcon2;
        }

        public RecentImageView getPivImageIcon3() {
            return this.pivImageIcon3;
        }

        public RecentImageView getPivImageIcon4() {
            return this.pivImageIcon4;
        }
    }

    /**
     * Holder of a single-file row: icon, name, date, operation, user, size and a more button.
     */
    public class ItemViewHolderOne extends RecyclerView.ViewHolder {
        LinearLayout layout_item;

        RoundImageView iv_icon;
        TextView tv_file_name;
        RelativeLayout layout_more;

        TextView tv_date;
        TextView tv_operate;
        TextView tv_user;

        TextView tv_size;
        RelativeLayout layout_flag_video;
        ImageView iv_livephoto;
        ImageView iv_favorite;

        private ItemViewHolderOne(ItemHomeRecentOneBinding itemHomeRecentOneBinding) {
            super(itemHomeRecentOneBinding.getRoot());
            this.layout_item = itemHomeRecentOneBinding.layoutItem;
            this.iv_icon = itemHomeRecentOneBinding.ivIcon;
            this.layout_flag_video = itemHomeRecentOneBinding.layoutFlagVideo;
            iv_livephoto = itemHomeRecentOneBinding.ivLivephoto;
            this.iv_favorite = itemHomeRecentOneBinding.ivFavorite;
            this.layout_more = itemHomeRecentOneBinding.layoutMore;
            this.tv_date = itemHomeRecentOneBinding.tvDate;
            this.tv_file_name = itemHomeRecentOneBinding.tvFileName;
            this.tv_operate = itemHomeRecentOneBinding.tvOperate;
            this.tv_user = itemHomeRecentOneBinding.tvUser;
            this.tv_size = itemHomeRecentOneBinding.tvSize;
        }
    }

    public class ItemViewHeader extends RecyclerView.ViewHolder {
        TextView text;

        public ItemViewHeader(ItemRecentListHeaderBinding itemRecentListHeaderBinding) {
            super(itemRecentListHeaderBinding.getRoot());
            this.text = itemRecentListHeaderBinding.tvHeader;
        }
    }

    /**
     * Forwards a thumbnail tap to listener in any mode, with the file, row, group and slot stored
     * by setImageInfo.
     */
    class UploadPicItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            RecentImageView picImageView = (RecentImageView) v;
            DMFile data = picImageView.getDMFile();
            int groupPos = picImageView.getUnitGroupId();
            int positionInGroup = picImageView.getUnitId();
            int shouldPosInList = picImageView.getIdInLine();
            listener.OnPhotoItemClick(v, data, shouldPosInList, groupPos, positionInGroup);
        }
    }

    /**
     * Flips the selected flag on the view's file, shows its check icon in the new state, and
     * reports the change with the position given at construction.
     */
    class SelecterIconClickListener implements View.OnClickListener {
        RecentImageView picImageView;
        int listPos = -1;

        public SelecterIconClickListener(int position, RecentImageView picImageView) {
            this.listPos = position;
            this.picImageView = picImageView;
        }

        @Override
        public void onClick(View v) {
            int groupPos = picImageView.getUnitGroupId();
            int positionInGroup = picImageView.getUnitId();
            DMFile data = picImageView.getDMFile();
            picImageView.getDMFile().selected = !picImageView.getDMFile().selected;
            ImageView imageIcon = picImageView.getIcon();
            if (imageIcon != null) {
                imageIcon.setVisibility(View.VISIBLE);
                imageIcon.setSelected(picImageView.getDMFile().selected);
            }
            if (listener != null) {
                listener.OnPhotoCheckedChange(data, listPos, groupPos, positionInGroup);
            }
        }
    }

    /**
     * In normal mode the tap goes to listener. In any other mode it flips the file's selected flag
     * and shows the view's check icon without calling listener.
     */
    class PicItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            RecentImageView picImageView = (RecentImageView) v;
            DMFile data = picImageView.getDMFile();
            int groupPos = picImageView.getUnitGroupId();
            int positionInGroup = picImageView.getUnitId();
            int listPos = picImageView.getIdInLine();
            if (mState == 1) {
                if (listener != null) {
                    listener.OnPhotoItemClick(v, data, listPos, groupPos, positionInGroup);
                }
            } else {
                // The flag lives on the DMFile, so selection follows the file object rather than
                // the row or view.
                picImageView.getDMFile().selected = !picImageView.getDMFile().selected;
                ImageView imageIcon = picImageView.getIcon();
                if (imageIcon != null) {
                    imageIcon.setVisibility(View.VISIBLE);
                    imageIcon.setSelected(picImageView.getDMFile().selected);
                }
            }
        }
    }

    /**
     * Reported only in normal mode. Returning false leaves the long press unconsumed, so the
     * view's tap listener also runs when the finger lifts.
     */
    class PicItemLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            RecentImageView picImageView = (RecentImageView) v;
            DMFile data = picImageView.getDMFile();
            int groupPos = picImageView.getUnitGroupId();
            int positionInGroup = picImageView.getUnitId();
            int listPos = picImageView.getIdInLine();
            if (mState == 1 && listener != null) {
                listener.OnPhotoItemLongClick(data, listPos, groupPos, positionInGroup);
            }
            return false;
        }
    }
}
