/*
 * Shows a photo grid as one flat RecyclerView list: fixed header views first, then group title
 * rows mixed with picture cells, then fixed footer views. The data is a list of PicGroup, and the
 * host supplies two index lists that tie each content position to a group (mGroupDataPos) and mark
 * the title rows (mGroupTitlePos). Binding, click handling and range selection all turn a content
 * position into a group index and an in-group index through those lists. Selection lives in each
 * DMFile's selected flag and in the mSelected position set, and mState switches cells between
 * normal click callbacks and selection toggling. Section arrays for the fast-scroll indicator are
 * derived from runs of equal unitGroupId, so they must be rebuilt through notifyData or
 * notifyRangeData whenever the data changes.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.base.BaseRecycleAdapter;
import com.elnolix.cloudlibrary.bean.PicGroup;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.ui.widget.PicImageView;
import com.elnolix.cloudlibrary.ui.widget.pinnedsectionitemdecoration.utils.FullSpanUtil;
import com.elnolix.cloudlibrary.ui.widget.quickscroll.Scrollable;
import com.elnolix.cloudlibrary.util.Kits;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FilePictureRecycleWithStickyHeaderAdapter extends BaseRecycleAdapter<PicGroup, RecyclerView.ViewHolder> implements Scrollable {

    /**
     * Both item constants have their top two bits clear, so ViewTypeSpec.getType returns
     * UNSPECIFIED for them and onCreateViewHolder falls through to the inner title-or-picture
     * check.
     */
    public static final int ITEM_HEADER = 10000;
    public static final int ITEM_CONTENT = 10001;
    private final Context mContext;

    /**
     * Start index in the data source of each run of consecutive PicGroups that share a
     * unitGroupId, as built by getSectionIndices.
     */
    private int[] mSectionIndices;
    /**
     * Date of the first PicGroup of each section, one entry per mSectionIndices entry and in the
     * same order.
     */
    private String[] mSectionLetters;


    /**
     * Column count last passed to setItemSize; loadData2Holder draws a larger video badge only
     * when it is 4.
     */
    private int mSpanSize;
    private LayoutInflater mInflater;
    /**
     * Content positions (header views not counted) of selected cells, kept in step with
     * DMFile.selected by selectRange and the group toggles.
     */
    private HashSet<Integer> mSelected; // postion
    /**
     * One entry per content position holding the PicGroup index that position belongs to; the
     * first position carrying a value is treated as that group's title row, so its pictures start
     * one position later.
     */
    private List mGroupDataPos;//存放分组tag在ListView中的position
    /**
     * Content positions of group title rows; getItemViewType, isGroupTitlePos and dataPos2ListPos
     * all read it, and the shift in dataPos2ListPos is right only when the entries are ascending.
     */
    private List mGroupTitlePos;//存放标题Titler在ListView中的position
    /**
     * Owned copy of the flat file list; setAllDataResour replaces its contents instead of keeping
     * the caller's list.
     */
    private List<DMFile> allDataResoure;
    /**
     * Side in pixels of each square picture cell, recomputed by setItemSize.
     */
    private int width;
    private int screenWith;
    private OnPhotoItemClickListener listener;
    /**
     * When true, tapping a cell reports a plain click and a separate operation button toggles
     * selection, instead of PicItemClickListener's mode-dependent behaviour.
     */
    private boolean isUploadPage;


    public void setIsUploadPage(boolean flag) {
        isUploadPage = flag;
    }

    /**
     * Each added view becomes exactly one row; its index in the list is packed into the view type
     * so onCreateViewHolder can find it again.
     */
    List<View> mHeaderViews = new ArrayList<>();
    List<View> mFooterViews = new ArrayList<>();
    /**
     * 1 is the normal mode in which taps and long presses reach the listener; any other value puts
     * cells in selection mode, and 3 is also passed to PicImageView.setEditState.
     */
    private int mState = 1;

    private long mLastUnitGroupId = -1;

    /**
     * Section arrays are derived here from whatever data the base adapter already holds and are
     * only refreshed by notifyData and notifyRangeData.
     */
    public FilePictureRecycleWithStickyHeaderAdapter(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
        mSelected = new HashSet<>();
        mGroupDataPos = new ArrayList<>();
        mGroupTitlePos = new ArrayList<>();
        allDataResoure = new ArrayList<>();
        // The screen width must be read before setItemSize runs, since the cell width is computed
        // from it.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWith = dm.widthPixels;
        // Starts at four columns; with a 1080 px screen and 3 dp equal to 9 px, the cell side is
        // (1080 - 9) / 4 = 267 px after integer division.
        setItemSize(4);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder;
        int type = ViewTypeSpec.getType(viewType);
        int value = ViewTypeSpec.getValue(viewType);
        // For a packed header type the low 30 bits are the index into mHeaderViews, for example
        // 0x40000002 selects the third header view.
        if (type == ViewTypeSpec.HEADER) {
            holder = new FixedViewHolder(mHeaderViews.get(value));
        } else if (type == ViewTypeSpec.FOOTER) {
            holder = new FixedViewHolder(mFooterViews.get(value));
        } else {
            if (viewType == ITEM_HEADER) {
                View item_content = mInflater.inflate(R.layout.item_pic_recycleview_header, parent, false);
                holder = new ItemViewHeader(item_content);
            } else {
                View item_content = mInflater.inflate(R.layout.item_pic_view, parent, false);
                holder = new ItemViewHolder(item_content);
            }
        }
        return holder;

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, ITEM_HEADER);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, ViewTypeSpec.HEADER);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, ViewTypeSpec.FOOTER);
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {

        // All index lists are kept in content coordinates, so the header view count is removed
        // first.
        final int pos = position - mHeaderViews.size();

        if (holder instanceof FixedViewHolder) {
            FixedViewHolder fixedHolder = (FixedViewHolder) holder;
            fixedHolder.onBind();
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;

            // Edit state is set on every bind because holders are reused across rows bound in
            // different modes.
            if (mState == 3) {
                viewHolder.ivIcon0.setEditState(3);
            } else {
                viewHolder.ivIcon0.setEditState(1);
            }

            PicItemClickListener picItemClickListener;
            // Listeners capture the content position at bind time and read the file and group id
            // back from the PicImageView, which loadData2Holder fills further down.
            final PicItemLongClickListener picItemLongClickListener = new
                    PicItemLongClickListener(pos);
            viewHolder.ivIcon0.setOnLongClickListener(picItemLongClickListener);
            if (isUploadPage) {
                final UploadPicItemClickListener uploadPicItemClickListener = new
                        UploadPicItemClickListener(pos, viewHolder.ivIcon0);
                viewHolder.ivIcon0.setOnClickListener(uploadPicItemClickListener);
                final SelecterIconClickListener selecterIconClickListener = new SelecterIconClickListener(pos, viewHolder, viewHolder.ivIcon0);
                viewHolder.layout_operatinobtn0.setVisibility(View.VISIBLE);
                viewHolder.layout_operatinobtn0.setOnClickListener(selecterIconClickListener);
                viewHolder.iv_preview.setVisibility(View.GONE);
            } else {
                picItemClickListener = new PicItemClickListener(pos, viewHolder);
                viewHolder.ivIcon0.setOnClickListener(picItemClickListener);
                viewHolder.iv_preview.setVisibility(View.GONE);
            }
            List<PicGroup> mDatas = getDataSource();

            int mPos;
            // A position beyond the map is pulled back to its last entry, so a stale map still
            // binds some cell instead of indexing past the end.
            if (pos >= mGroupDataPos.size()) {
                mPos = mGroupDataPos.size() - 1;
            } else {
                mPos = pos;
            }

            // With an empty map there is nothing to resolve, so the cell keeps its listeners but
            // shows no new data.
            if (mGroupDataPos.size() == 0) {
                return;
            }
            int sectionPos = (int) mGroupDataPos.get(mPos);
            // Example: with mGroupDataPos [0, 0, 0, 1, 1], position 2 is in group 0, whose first
            // position is 0, so subPos = 2 - (0 + 1) = 1; a position equal to the group's first
            // entry would give -1 and is clamped to 0.
            int subPos = mPos - (mGroupDataPos.indexOf(sectionPos) + 1);
            if (subPos < 0) {
                subPos = 0;
            }

            // Both indices are clamped to the current data so a map built for a larger data set
            // still resolves to an existing file.
            if (sectionPos >= mDatas.size()) {
                sectionPos = mDatas.size() - 1;
            }

            if (subPos >= mDatas.get(sectionPos).list.size()) {
                subPos = mDatas.get(sectionPos).list.size() - 1;
            }
            loadData2Holder(viewHolder, mDatas.get(sectionPos), mDatas.get(sectionPos).list.get(subPos));
        } else {
            // A title row's ordinal among mGroupTitlePos is used directly as the PicGroup index;
            // indexOf gives -1 when pos is not listed.
            List<PicGroup> mDatas = getDataSource();
            int realPos = mGroupTitlePos.indexOf(pos);
            loadData2Header((ItemViewHeader) holder, mDatas, realPos);
        }

    }

    /**
     * Uses the same mapping as picture binding but returns null for a position past the end of
     * mGroupDataPos; a position inside it is clamped to the nearest existing group and file.
     */
    public DMFile getPositionDMFile(int pos) {
        List<PicGroup> mDatas = getDataSource();
        if (pos >= mGroupDataPos.size()) {
            return null;
        }
        int sectionPos = (int) mGroupDataPos.get(pos);
        int subPos = pos - (mGroupDataPos.indexOf(sectionPos) + 1);
        if (subPos < 0) {
            subPos = 0;
        }

        if (sectionPos >= mDatas.size()) {
            sectionPos = mDatas.size() - 1;
        }

        if (subPos >= mDatas.get(sectionPos).list.size()) {
            subPos = mDatas.get(sectionPos).list.size() - 1;
        }
        return mDatas.get(sectionPos).list.get(subPos);
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindItemHolder(holder, position, payloads);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int numHeaders = mHeaderViews.size();
        int numFooters = mFooterViews.size();

        // check if position is a header, footer, or item view
        if (position < numHeaders) {
            // type is header at this position
            return ViewTypeSpec.makeItemViewTypeSpec(position, ViewTypeSpec.HEADER);
        } else {
            int itemPosition = position - numHeaders;
            // numItems is the adapter position of the first footer, so footer index is position -
            // numItems; with 1 header, 20 rows and 2 footers, position 21 is footer index 0.
            int numItems = getItemCount() - numFooters;
            if (position >= numItems) {
                // type is footer at this position
                return ViewTypeSpec.makeItemViewTypeSpec(position - numItems, ViewTypeSpec.FOOTER);
            } else {
                return mGroupTitlePos.contains(itemPosition) ? ITEM_HEADER : ITEM_CONTENT;
            }
        }

    }

    @Override
    public int getScrollPosition(int childposition, int groupposition) {
        return childposition;
    }

    @Override
    public String getIndicatorForPosition(int childposition, int groupposition) {
        List<PicGroup> mDatas = getDataSource();
        if (childposition >= mDatas.size()) {
            childposition = mDatas.size() - 1;
        } else if (childposition < 0) {
            return "";
        }
        return mDatas.get(childposition).getDate();
    }


    /**
     * Sizes the cell to the square width, sets the video badge and favourite and live-photo marks,
     * stores the group ids and file on the PicImageView, applies selection chrome, then starts
     * thumbnail loading.
     */
    private void loadData2Holder(final ItemViewHolder holder, PicGroup picGroup, DMFile dmFile) {
        resetImageRLSize(holder.rlPicItem0, width);
        int id = picGroup.unitId;
        int picGroupId = picGroup.unitGroupId;
        holder.ivIcon0.setVisibility(View.VISIBLE);
        if (dmFile.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
            holder.ivVideo0.setVisibility(View.VISIBLE);
            // The video badge is 33 dp square in the four-column layout and 20 dp for any other
            // column count, always centred in the cell.
            if (mSpanSize == 4) {
                final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Kits.Dimens.dpToPxInt(context, 33), Kits.Dimens.dpToPxInt(context, 33));
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                holder.ivVideo0.setLayoutParams(layoutParams);
            } else {
                final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Kits.Dimens.dpToPxInt(context, 20), Kits.Dimens.dpToPxInt(context, 20));
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                holder.ivVideo0.setLayoutParams(layoutParams);
            }
        } else {
            holder.ivVideo0.setVisibility(View.GONE);
        }
        // The click listeners depend on these stored values, so they must be set before any tap on
        // the rebound cell is handled.
        loadImageDate(holder.ivIcon0, id, picGroupId, dmFile, 0);
        imgIsChoose(holder, dmFile.selected);
        getThumbnail(dmFile, holder.ivIcon0);

        if (dmFile.isFavorite) {
            holder.mFileFavorite.setVisibility(View.VISIBLE);
        } else {
            holder.mFileFavorite.setVisibility(View.GONE);
        }

        if (dmFile.isLivePhoto) {
            holder.mIvLivephoto.setVisibility(View.VISIBLE);
        } else {
            holder.mIvLivephoto.setVisibility(View.GONE);
        }


        // In any state other than 3 the picture view is reset after binding.
        if (mState != 3) {
            holder.ivIcon0.resetPic();
        }


    }

    /**
     * Every header or footer change shifts all positions and section arrays, so the whole list is
     * refreshed; remove only refreshes when the view was present.
     */
    public void addHeaderView(View header) {
        if (mHeaderViews.add(header)) {
            notifyData();
        }
    }

    public void removeHeaderView(View header) {
        if (mHeaderViews.remove(header)) {
            notifyData();
        }
    }

    public void addFooterView(View footer) {
        if (mFooterViews.add(footer)) {
            notifyData();
        }
    }

    public void removeFooterView(View footer) {
        if (mFooterViews.remove(footer)) {
            notifyData();
        }
    }

    public int getHeaderCount() {
        return mHeaderViews.size();
    }

    public int getFooterCount() {
        return mFooterViews.size();
    }


    /**
     * Uses measured heights, so it returns 0 for header views that have not been measured yet.
     */
    public int getHeaderHeight() {
        int height = 0;
        for (int i = 0; i < mHeaderViews.size(); i++) {
            View header = mHeaderViews.get(i);
            height = height + header.getMeasuredHeight();
        }
        return height;
    }


    @Override
    public int getItemCount() {

        // Fixed rows are added on top of the base adapter's count, which is why content positions
        // are offset by the header count everywhere.
        return mHeaderViews.size() + mFooterViews.size() + super.getItemCount();

    }

    /**
     * Wraps one of the stored header or footer views; onBind has nothing to do because the view's
     * content is managed by its owner.
     */
    static class FixedViewHolder extends RecyclerView.ViewHolder {

        public FixedViewHolder(View itemView) {
            super(itemView);
            // Keeping the holder out of the recycle pool stops the shared header or footer View
            // from being handed to another position.
            setIsRecyclable(false);
        }

        public void onBind() {

        }
    }

    /**
     * Reports a long press with the in-group index and content position, only in normal mode
     * (state 1).
     */
    class PicItemLongClickListener implements View.OnLongClickListener {


        int itemPos = -1;

        public PicItemLongClickListener(int pos) {

            itemPos = pos;

        }

        @Override
        public boolean onLongClick(View v) {
            PicImageView imageView = (PicImageView) v;
            int unitGroupId = imageView.getUnitGroupId();
            int sectionPos = (int) mGroupDataPos.get(itemPos);
            int subPos = itemPos - mGroupDataPos.indexOf(sectionPos) - 1;

            DMFile dmFile = imageView.getDMFile();
            if (mState == 1) {
                if (listener != null) {
                    listener.OnPhotoItemLongClick(dmFile, unitGroupId, subPos, itemPos);
                }
            }
            // Returning false leaves the long press unconsumed, so the view's click handling may
            // still run when the finger lifts.
            return false;
        }
    }

    /**
     * Used on the upload page, where a tap on the picture always reports a plain click whatever
     * the mode.
     */
    class UploadPicItemClickListener implements View.OnClickListener {

        PicImageView picImageView;
        int itemPos = -1;

        public UploadPicItemClickListener(int pos, PicImageView v) {
            itemPos = pos;
            picImageView = v;
        }

        @Override
        public void onClick(View v) {
            int unitGroupId = picImageView.getUnitGroupId();
            int sectionPos = (int) mGroupDataPos.get(itemPos);
            int subPos = itemPos - mGroupDataPos.indexOf(sectionPos) - 1;
            DMFile dmFile = picImageView.getDMFile();
            if (listener != null) {
                // The child index passed is itemPos - sectionPos - 1; for position 2 in group 0
                // this gives 1.
                listener.OnPhotoItemClick(dmFile, unitGroupId, itemPos - sectionPos - 1);
            }
        }
    }

    /**
     * Operation-button handler on the upload page: flips the file's selected flag in place,
     * mirrors it on the icon, live-photo mark, checkbox and mask, then reports the change;
     * mSelected is not touched here.
     */
    class SelecterIconClickListener implements View.OnClickListener {

        PicImageView picImageView;
        int itemPos = -1;
        ItemViewHolder picHolder;

        public SelecterIconClickListener(int pos, ItemViewHolder picHolder, PicImageView v) {
            itemPos = pos;
            picImageView = v;
            this.picHolder = picHolder;
        }

        @Override
        public void onClick(View v) {
            int unitGroupId = picImageView.getUnitGroupId();
            int sectionPos = (int) mGroupDataPos.get(itemPos);
            int subPos = itemPos - mGroupDataPos.indexOf(sectionPos) - 1;
            DMFile dmFile = picImageView.getDMFile();
            // The flag lives on the shared DMFile object, so the change survives rebinding and is
            // what imgIsChoose reads next time.
            picImageView.getDMFile().selected = !picImageView.getDMFile().selected;
            ImageView icon = picImageView.getIcon();
            if (icon != null) {
                icon.setVisibility(View.VISIBLE);
                icon.setSelected(picImageView.getDMFile().selected);
            }
            picHolder.mIvLivephoto.setSelected(picImageView.getDMFile().selected);
            picHolder.cb_file.setSelected(picImageView.getDMFile().selected);
            picHolder.iv_mask.setVisibility(picImageView.getDMFile().selected ? View.VISIBLE : View.GONE);
            if (listener != null) {
                listener.OnPhotoCheckedChange(dmFile, unitGroupId, subPos, itemPos);
            }
        }
    }


    /**
     * Picture tap handler off the upload page: in normal mode it reports a click, otherwise it
     * toggles the file's selection and updates this holder's views directly without a rebind.
     */
    class PicItemClickListener implements View.OnClickListener {


        ItemViewHolder picHolder;
        int itemPos = -1;

        public PicItemClickListener(int pos, ItemViewHolder picHolder) {
            itemPos = pos;
            this.picHolder = picHolder;
        }

        @Override
        public void onClick(View v) {
            PicImageView imageView = (PicImageView) v;
            int unitGroupId = imageView.getUnitGroupId();
            int sectionPos = (int) mGroupDataPos.get(itemPos);
            int subPos = itemPos - mGroupDataPos.indexOf(sectionPos) - 1;
            DMFile dmFile = imageView.getDMFile();
            if (mState == 1) {
                if (listener != null) {
                    listener.OnPhotoItemClick(dmFile, unitGroupId, itemPos - sectionPos - 1);
                }
            } else {
                dmFile.selected = !dmFile.selected;
                picHolder.layout_operatinobtn0.setVisibility(dmFile.selected ? View.VISIBLE : View.GONE);
                picHolder.mIvLivephoto.setSelected(imageView.getDMFile().selected);
                picHolder.iv_mask.setVisibility(dmFile.selected ? View.VISIBLE : View.GONE);
                if (listener != null) {
                    listener.OnPhotoCheckedChange(dmFile, unitGroupId, subPos, itemPos);
                }
            }

        }
    }


    /**
     * Expects the cell's layout params to be LinearLayout params, since they are cast before both
     * sides are set to the same size.
     */
    private void resetImageRLSize(RelativeLayout rl, int i) {
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl.getLayoutParams();
        params.height = i;
        params.width = i;
        rl.setLayoutParams(params);
    }

    /**
     * The file, both group ids and a zero in-line index are stored on the view so later click
     * handlers can read them back.
     */
    private void loadImageDate(PicImageView image, int id, int uiteId, DMFile dmFile, int position0) {
        image.setUnitId(id);
        image.setUnitGroupId(uiteId);
        image.setDMFile(dmFile);
        image.setIdInLine(position0);
    }

    /**
     * Thumbnail loading is delegated to the shared FileOperationHelper instance for the given
     * view.
     */
    private void getThumbnail(DMFile file, ImageView ivIcon0) {
        FileOperationHelper.getInstance().loadGridImageThumb(mContext, file, ivIcon0);
    }


    /**
     * The argument is an index into the data source, not a group id; it returns the unitGroupId of
     * the PicGroup at that index and throws for an index outside it.
     */
    public long getHeaderId(int mLastUnitGroupId) {
        List<PicGroup> mDatas = getDataSource();
        long headId = mDatas.get(mLastUnitGroupId).unitGroupId;

        return headId;
    }


    /**
     * 是否可以选择显示
     *
     * @param itemViewHolder
     * @param isSelect
     */
    private void imgIsChoose(ItemViewHolder itemViewHolder, boolean isSelect) {
        // Normal mode clears every selection mark no matter what the file's flag says.
        if (mState == 1) {
            itemViewHolder.layout_operatinobtn0.setVisibility(View.GONE);
            itemViewHolder.layout_operatinobtn0.setSelected(false);
            itemViewHolder.mIvLivephoto.setSelected(false);
            itemViewHolder.iv_mask.setVisibility(View.GONE);
        } else {
            // The upload page always shows the operation button and lets the checkbox show the
            // flag.
            if (isUploadPage) {
                itemViewHolder.layout_operatinobtn0.setVisibility(View.VISIBLE);
                itemViewHolder.cb_file.setSelected(isSelect);
            } else {
                itemViewHolder.layout_operatinobtn0.setVisibility(isSelect ? View.VISIBLE : View.GONE);
                itemViewHolder.iv_mask.setVisibility(isSelect ? View.VISIBLE : View.GONE);
                // Elsewhere the checkbox always looks checked, and the button and mask that
                // contain it are shown only for selected files.
                itemViewHolder.cb_file.setSelected(true);
            }

            itemViewHolder.mIvLivephoto.setSelected(isSelect);
        }

    }

    /**
     * Out-of-range sections are clamped to the first or last section; an empty section array has
     * no entry to return.
     */
    public int getPositionForSection(int section) {

        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    /**
     * Returns the section whose start is the last one not above position; with starts [0, 3, 7],
     * position 5 gives 1, position 8 gives 2 and a negative position gives -1.
     */
    public int getSectionForPosition(int position) {
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }


    public Object[] getSections() {
        return mSectionLetters;
    }

    /**
     * Section arrays are rebuilt before notifying so the fast-scroll data matches the rows that
     * will be rebound.
     */
    public void notifyData() {
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
        notifyDataSetChanged();
    }

    /**
     * Same rebuild as notifyData but issues a range change over the whole item count instead of a
     * full data-set change.
     */
    public void notifyRangeData() {
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
        notifyItemRangeChanged(0, getItemCount());
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        this.mState = state;
    }

    //产生标题标签的会数组
    public int[] getSectionIndices() {
        List<PicGroup> mDatas = getDataSource();
        // Marks each index where unitGroupId differs from the previous PicGroup; ids [5, 5, 7, 7,
        // 7, 9] give [0, 2, 5], and a repeated id after a different one starts a new section.
        if (mDatas != null && mDatas.size() > 0) {
            ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
            long mLast = mDatas.get(0).unitGroupId;
            int lastPrefix = 0;
            sectionIndices.add(0);
            for (int i = 1; i < mDatas.size(); i++) {
                long preface = mDatas.get(i).unitGroupId;
                if (preface != mLast) {
                    mLast = mDatas.get(i).unitGroupId;
                    lastPrefix = i;
                    sectionIndices.add(lastPrefix);
                }
            }
            int[] sections = new int[sectionIndices.size()];
            for (int i = 0; i < sectionIndices.size(); i++) {
                sections[i] = sectionIndices.get(i);
            }
            return sections;
        }
        return new int[0];
    }

    /**
     * Reads mSectionIndices, so it must run after getSectionIndices has refreshed that field, as
     * the constructor and both notify methods do.
     */
    private String[] getSectionLetters() {
        List<PicGroup> mDatas = getDataSource();
        String[] letters = new String[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {
            letters[i] = mDatas.get(mSectionIndices[i]).date;
        }
        return letters;
    }

    public void setmGroupTitlePos(List mGroupTitlePos) {
        this.mGroupTitlePos = mGroupTitlePos;
    }

    /**
     * Returns false when no title list has been set.
     */
    public boolean isGroupTitlePos(int position) {
        if (mGroupTitlePos != null && mGroupTitlePos.contains(position)) {
            return true;
        }
        return false;
    }

    public void setmGroupDataPos(List mGroupDataPos) {
        this.mGroupDataPos = mGroupDataPos;
    }

    public List getmGroupDataPos() {
        return mGroupDataPos;
    }

    //数据中的位置转化成在listview中的位置
    public int dataPos2ListPos(int realPos) {
        // Each title at or before the running position pushes it one further; with titles [0, 4],
        // data position 2 becomes 3 and data position 3 becomes 4 and then 5.
        int listPos = realPos;
        for (Object obj : mGroupTitlePos) {
            if (obj instanceof Integer) {
                int goupPos = (int) obj;
                if (listPos >= goupPos) {
                    listPos++;
                }
            }
        }
        return listPos;
    }

    public HashSet<Integer> getSelections() {
        return mSelected;
    }

    public void setSelections(HashSet<Integer> mSelected) {
        this.mSelected = mSelected;
    }


    /**
     * Walks content positions from start to end, stopping early at the first title row, and sets
     * or clears both the file flag and mSelected for each picture whose indices fall inside the
     * data.
     */
    public void selectRange(int start, int end, boolean isSelect) {
        int tempPos = start;
        while (true) {
            // A negative start returns without any notification, while stopping at a title still
            // refreshes the requested range below.
            if (tempPos > end || isGroupTitlePos(tempPos)) {
                break;
            }
            if (tempPos < 0) {
                return;
            }
            int sectionPos = (int) mGroupDataPos.get(tempPos);
            int subPos = tempPos - mGroupDataPos.indexOf(sectionPos) - 1;
            // The first position of the file's group is refreshed on every step so its group
            // checkbox can reflect the new selection.
            notifyItemChanged(mGroupDataPos.indexOf(sectionPos) + getHeaderCount());
            if (isSelect) {//两种情况：1-选择对象，整体为yes.2-取消对象，表示取消组中的选择，子项变false
                if (sectionPos < getDataSource().size() && subPos < getDataSource().get(sectionPos).list.size()) {
                    mSelected.add(tempPos);// listViewpos
                    getDataSource().get(sectionPos).list.get(subPos).selected = true;
                }
            } else {
                if (sectionPos < getDataSource().size() && subPos < getDataSource().get(sectionPos).list.size()) {
                    mSelected.remove(tempPos);// listViewpos
                    getDataSource().get(sectionPos).list.get(subPos).selected = false;
                }
            }
            tempPos++;
        }
        // The refresh covers the whole requested range in adapter positions, even when the walk
        // stopped early.
        notifyItemRangeChanged(start + getHeaderCount(), end - start + 1);
    }

    /**
     * A null list leaves the current contents unchanged.
     */
    public void setAllDataResour(List<DMFile> allDMFiles) {
        if (allDMFiles != null) {
            allDataResoure.clear();
            allDataResoure.addAll(allDMFiles);
        }
    }

    public List<DMFile> getAllDataResoure() {
        return allDataResoure;
    }


    /**
     * position is the title's ordinal, used as the PicGroup index; indices past the data are
     * ignored.
     */
    private void loadData2Header(final ItemViewHeader holder, List<PicGroup> mDatas, final int position) {
        if (position >= mDatas.size()) {
            return;
        }
        // The calendar icon is hidden and also stored as a tag on the row view under its own id.
        holder.iv_calendar.setVisibility(View.GONE);
        holder.itemView.setTag(
                R.id.iv_calendar,
                holder.iv_calendar
        );
        String subTitle = mDatas.get(position).date;
        holder.text.setText(subTitle);

        if (mState == 1) {
            holder.iv_line_choose_group.setVisibility(View.GONE);
            holder.iv_line_choose_group.setSelected(false);
        } else {
            // In selection mode the title's checkbox is on only if every file in every PicGroup of
            // its section is selected; a section whose groups hold no files counts as selected.
            long mGroupId = getHeaderId(position);
            int findFirstPos = 0;
            for (int i = 0; i < mDatas.size(); ++i) {
                if (mDatas.get(i).unitGroupId == mGroupId) {
                    findFirstPos = i;
                    break;
                }
            }
            int mCurrSecition = getSectionForPosition(findFirstPos);
            // The section ends where the next one starts, or at the data end for the last section.
            int lastPos = mCurrSecition >= mSectionIndices.length - 1 ? mDatas.size() : getPositionForSection(mCurrSecition + 1);
            boolean isGroupSelect = true;
            for (int i = findFirstPos; i < lastPos; i++) {
                PicGroup picGroup = mDatas.get(i);
                for (int k = 0; k < picGroup.list.size(); k++) {
                    if (!picGroup.list.get(k).selected) {
                        isGroupSelect = false;
                        break;
                    }
                }
                if (!isGroupSelect) {
                    break;
                }
            }
            if (isGroupSelect) {
                holder.iv_line_choose_group.setSelected(true);
            } else {
                holder.iv_line_choose_group.setSelected(false);
            }

            holder.iv_line_choose_group.setVisibility(View.VISIBLE);
            holder.iv_line_choose_group.setSelected(isGroupSelect);
            // Toggling applies only to the first PicGroup whose id matches, because the loop
            // breaks after it, then rebinds every row.
            holder.iv_line_choose_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean tempSelect = !holder.iv_line_choose_group.isSelected();
                    holder.iv_line_choose_group.setSelected(tempSelect);


                    long mGroupId = getHeaderId(position);
                    for (int i = 0; i < mDatas.size(); i++) {
                        PicGroup mPicGroups = mDatas.get(i);
                        if (mPicGroups.unitGroupId == mGroupId) {
                            for (int j = 0; j < mPicGroups.list.size(); j++) {
                                mPicGroups.list.get(j).selected = tempSelect;
                                if (tempSelect) {
                                    // mSelected entries are the group's first mapped position plus
                                    // one plus the file index, with the title ordinal looked up as
                                    // the group value.
                                    mSelected.add(mGroupDataPos.indexOf(position) + j + 1);
                                } else {
                                    mSelected.remove(mGroupDataPos.indexOf(position) + j + 1);
                                }
                            }
                            if (listener != null) {
                                listener.OnPhotoGroupSelectedChange(tempSelect, mPicGroups);
                            }
                            break;
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Same toggle for a pinned header outside the list: the adapter position is turned into a
     * content position, then into the title ordinal used as the PicGroup index.
     */
    public void stickyGroupClick(ImageView iv_line_choose_group, int position) {
        int pos = position - getHeaderCount();
        int tempPos = mGroupTitlePos.indexOf(pos);
        boolean tempSelect = !iv_line_choose_group.isSelected();
        iv_line_choose_group.setSelected(tempSelect);
        long mGroupId = getHeaderId(tempPos);
        List<PicGroup> mDatas = getDataSource();
        for (int i = 0; i < mDatas.size(); i++) {
            PicGroup mPicGroups = mDatas.get(i);
            if (mPicGroups.unitGroupId == mGroupId) {
                for (int j = 0; j < mPicGroups.list.size(); j++) {
                    mPicGroups.list.get(j).selected = tempSelect;
                    if (tempSelect) {
                        mSelected.add(mGroupDataPos.indexOf(tempPos) + j + 1);
                    } else {
                        mSelected.remove(mGroupDataPos.indexOf(tempPos) + j + 1);
                    }
                }
                if (listener != null) {
                    listener.OnPhotoGroupSelectedChange(tempSelect, mPicGroups);
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the picture cell's child views once per holder so binding does not repeat the
     * lookups.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        PicImageView ivIcon0;
        ImageView mFileFavorite;
        RelativeLayout rlPicItem0;
        ImageView mIvLivephoto;
        LinearLayout layout_operatinobtn0;
        ImageView cb_file;
        ImageView ivVideo0;
        ImageView iv_preview;
        ImageView iv_mask;

        public ItemViewHolder(View item_content) {
            super(item_content);
            ivIcon0 = item_content.findViewById(R.id.piv_line_icon0);
            layout_operatinobtn0 = item_content.findViewById(R.id.layout_operatinobtn0);
            cb_file = item_content.findViewById(R.id.cb_file);
            iv_mask = item_content.findViewById(R.id.iv_mask);
            iv_preview = item_content.findViewById(R.id.iv_preview);
            mFileFavorite = item_content.findViewById(R.id.iv_favorite);
            mIvLivephoto = item_content.findViewById(R.id.iv_livephoto);
            ivVideo0 = item_content.findViewById(R.id.iv_video0);
            rlPicItem0 = item_content.findViewById(R.id.rl_line_picitem0);

        }

    }

    /**
     * Caches the title row's date text, group checkbox and calendar icon.
     */
    static class ItemViewHeader extends RecyclerView.ViewHolder {

        TextView text;
        ImageView iv_line_choose_group;
        ImageView iv_calendar;

        public ItemViewHeader(View item_header) {
            super(item_header);
            text = item_header.findViewById(R.id.text1);
            iv_line_choose_group = item_header.findViewById(R.id.iv_line_choose_group);
            iv_calendar = item_header.findViewById(R.id.iv_calendar);
        }

    }

    /**
     * Cell side is the screen width minus a 3 dp margin, divided by the column count using integer
     * division.
     */
    public void setItemSize(int unitItemSize) {
        this.mSpanSize = unitItemSize;
        width = (screenWith - Kits.Dimens.dpToPxInt(mContext, 3)) / unitItemSize;
    }

    public void setOnPhotoItemClickListener(OnPhotoItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks from this adapter; each receives the DMFile object from the adapter's data, not a
     * copy made here.
     */
    public interface OnPhotoItemClickListener {
        /**
         * 在选择模式下，当某一个item的状态变化时
         *
         * @param pDMFile       file对象
         * @param unitGroupId   对象所在的分组的id
         * @param selectedIndex 对象所在分组的position
         * @param position      整个adpter中的position
         */
        public void OnPhotoCheckedChange(DMFile pDMFile, int unitGroupId, int selectedIndex, int position);

        /**
         * 在普通模式下, 当某一个item被点击时
         *
         * @param pDMFile file
         */
        public void OnPhotoItemClick(DMFile pDMFile, int unitGroupId, int childPosition);

        /**
         * 在普通模式下，当某一个item被长按的时候, 变成选择模式
         *
         * @param pDMFile       file对象
         * @param unitGroupId   对象所在的分组的id
         * @param selectedIndex 对象所在分组的position
         * @param itemPos       整个adpter中的position
         */
        public void OnPhotoItemLongClick(DMFile pDMFile, int unitGroupId, int selectedIndex, int itemPos);

        /**
         * 当全部的组的状态变化的时候
         *
         * @param isSelected 组是否被选中
         * @param group      状态变化的组
         */
        public void OnPhotoGroupSelectedChange(boolean isSelected, PicGroup group);
    }

    /**
     * Packs a row kind into the top two bits of a view type and an index into the low 30 bits, so
     * header and footer rows get distinct types without clashing with the small item type
     * constants.
     */
    static class ViewTypeSpec {

        static final int TYPE_MASK = 0xC0000000;
        static final int TYPE_SHIFT = 30;

        public static final int UNSPECIFIED = 0;
        public static final int HEADER = 1 << TYPE_SHIFT;//0x40000000
        public static final int FOOTER = 0x80000000;

        @Retention(RetentionPolicy.SOURCE)
        public @interface ViewTypeSpecMode {
        }

        public static int makeItemViewTypeSpec(int position, int viewType) {
            // Since & binds tighter than |, the index keeps its low 30 bits and the kind keeps its
            // top two; position 3 with HEADER gives 0x40000003.
            return position & ~TYPE_MASK | viewType & TYPE_MASK;
        }

        /**
         * 获取 mode
         *
         * @param itemViewType 传入 viewType
         * @return mode
         */
        public static int getType(int itemViewType) {
            // getType keeps the top two bits and getValue the low 30, so 0x40000003 splits back
            // into HEADER and 3.
            return itemViewType & TYPE_MASK;
        }

        /**
         * 获取值
         *
         * @param itemViewType 传入 viewType
         * @return 值
         */
        public static int getValue(int itemViewType) {
            return itemViewType & ~TYPE_MASK;
        }
    }


}
