/*
 * Displays location clusters as a flat list in which each cluster contributes one header row
 * followed by one row per item. setData and addData store the clusters and call caluTitlePos,
 * which rebuilds two derived lists: contentDataList, the flattened rows with null at each header
 * slot, and titlePos, the list positions of those headers. getItemViewType and onBindViewHolder
 * read both. Headers show the first non-empty formatted address in their cluster, spread over up
 * to three lines. Content rows load a thumbnail and report taps through LocClickListener, and
 * dataPos2ListPos and getGroupInData convert between item indexes and list positions.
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

import com.baidu.mapapi.clusterutil.clustering.Cluster;
import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.LocalPicture;
import com.elnolix.cloudlibrary.databinding.ItemImageLocInfoContentBinding;
import com.elnolix.cloudlibrary.databinding.ItemImageLocInfoHeaderBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.ui.widget.PicImageView;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 地理信息Content适配器
 */
public class ImageLocInfoAdapter extends RecyclerAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Clusters as passed to setData or appended by addData; while null, getItemCount returns 0.
     */
    private List<Cluster<ClusterItem>> dataList;
    /**
     * List positions of header rows in ascending order, one per cluster, so the n-th entry belongs
     * to dataList.get(n).
     */
    private ArrayList<Integer> titlePos;
    /**
     * One entry per list row: null at every header position and a ClusterItem elsewhere, so its
     * size is the item count.
     */
    private ArrayList<ClusterItem> contentDataList;
    public static final int ITEM_HEADER = 10000;
    public static final int ITEM_CONTENT = 10001;

    public ImageLocInfoAdapter(Context context) {
        super(context);
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        titlePos = new ArrayList<>();
        contentDataList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_HEADER) {
            ItemImageLocInfoHeaderBinding headerBinding = ItemImageLocInfoHeaderBinding.inflate(mInflater, parent, false);
            holder = new ItemViewHeader(headerBinding);
        } else if (viewType == ITEM_CONTENT) {
            ItemImageLocInfoContentBinding itemArtistContentBinding = ItemImageLocInfoContentBinding.inflate(mInflater, parent, false);
            holder = new ItemViewHolder(itemArtistContentBinding);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHeader) {
            String strLocImage = null;

            // indexOf turns the header's list position into its ordinal, which is the index of its
            // cluster in dataList.
            List<ClusterItem> items = dataList.get(titlePos.indexOf(position)).getItems();

            for (ClusterItem clusterItem : items) {

                // Items are cast to LocalPicture; the first one with a non-empty formatted_address
                // supplies the header text.
                LocalPicture localPicture = (LocalPicture) clusterItem;

                if (localPicture != null) {

                    if (!TextUtils.isEmpty(localPicture.formatted_address)) {
                        strLocImage = localPicture.formatted_address;
                        break;
                    }
                }
            }

            // Both extra lines are made visible first because a reused holder may have hidden
            // them.
            if (!TextUtils.isEmpty(strLocImage)){
                ((ItemViewHeader) holder).text2.setVisibility(View.VISIBLE);
                ((ItemViewHeader) holder).text3.setVisibility(View.VISIBLE);

                // Example: "A B C D E F" splits on single spaces into text1 "A", text2 "B C D" and
                // text3 "E F"; "A B" gives text2 "B" followed by two spaces from the empty fillers
                // and hides text3.
                String[] strArray = strLocImage.split(" ");

                ((ItemViewHeader) holder).text1.setText(strArray[0]);

                if (strArray.length>1){
                    String strLocInfo2 = String.format("%s %s %s",
                            strArray[1],strArray.length > 2 ? strArray[2] : "",strArray.length > 3 ? strArray[3] : "");
                                ((ItemViewHeader) holder).text2.setText(strLocInfo2);
                }else {
                    ((ItemViewHeader) holder).text2.setVisibility(View.GONE);
                }

                if (strArray.length > 4){
                    String strLocInfo3 = String.format("%s %s", strArray[4], strArray.length > 5 ? strArray[5] : "");
                            ((ItemViewHeader) holder).text3.setText(strLocInfo3);
                }else {
                    ((ItemViewHeader) holder).text3.setVisibility(View.GONE);
                }

            }else {
                ((ItemViewHeader) holder).text1.setText(R.string.DM_Pictures_No_Location);
                ((ItemViewHeader) holder).text2.setVisibility(View.GONE);
                ((ItemViewHeader) holder).text3.setVisibility(View.GONE);
            }
            // Returning here keeps header holders out of the content branch, which casts to
            // ItemViewHolder.
            return;
        }
        //根据获取的本地文件数据设置缩略图
        if (dataList != null && dataList.size() > 0 && contentDataList.size() > 0 && contentDataList.get(position)!= null) {
            // At a non-header position contentDataList holds an item, cast to LocalPicture for
            // thumbnail loading.
            getThumbnail((LocalPicture) contentDataList.get(position), ((ItemViewHolder) holder).imgAvatar);
        }
        ((ItemViewHolder) holder).imgAvatar.setOnClickListener(v -> clickListener.click(v, contentDataList.get(position), position));
    }

    @Override
    public int getItemCount() {

        if (dataList != null) {
            // The count includes header rows, because contentDataList holds a null for each
            // header.
            return contentDataList.size();
        }
        return 0;
    }
    @Override
    public int getItemViewType(int position) {
        // titlePos is empty only when there are no clusters, and then getItemCount is 0.
        if (titlePos.size() > 0) {
            if (titlePos.contains(position)) {
                return ITEM_HEADER;
            } else {
                return ITEM_CONTENT;
            }
        } else {
            return position;
        }
    }

    @Override
    public void setData(List data) {
        super.setData(data);
        // caluTitlePos must run before notifyDataSetChanged so the count and view types match the
        // new clusters.
        dataList = data;
        caluTitlePos();
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        // dataList is the same list object passed to setData, so this also empties the caller's
        // list.
        dataList.clear();
        titlePos.clear();
        contentDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void addData(List data) {
        super.addData(data);
        if (dataList == null)
            dataList = new ArrayList<>();
        dataList.addAll(data);
        // The whole layout is recomputed from the combined clusters, not just the appended part.
        caluTitlePos();
        notifyDataSetChanged();
    }

    public List<Cluster<ClusterItem>> getData() {
        return dataList;
    }

    /**
     * 计算title的位置序号
     *
     * @return title的位置集合
     */
    public List caluTitlePos() {//计算title的位置
        // Example: clusters holding 2 and 3 items give titlePos [0, 3] and contentDataList [null,
        // a, b, null, c, d, e], which is 7 rows.
        titlePos.clear();
        contentDataList.clear();
        if (dataList != null) {


            for (int i = 0; i < dataList.size(); i++) {

                // Both branches record the current size of contentDataList, which is 0 for the
                // first cluster.
                if (i == 0) {
                    //添加header数据
                    titlePos.add(0);
                    contentDataList.add(null);
                } else {
                    //标记当前header在列表中的位置
                    titlePos.add(contentDataList.size());

                    //添加header
                    contentDataList.add(null);
                }

                List<ClusterItem> items = dataList.get(i).getItems();
                for (ClusterItem clusterItem : items) {

                    //添加内容数据
                    contentDataList.add(clusterItem);
                }
            }

        }

        return titlePos;
    }

    public boolean isGroupTitlePos(int position) {//判断当前列表的位置,是否是group
        return titlePos != null && titlePos.contains(position);
    }

    //根据位置获得当前分组在data中的位置
    public int getGroupInData(int position) {
        // posValue minus its ordinal is the count of items before that header, i.e. the item index
        // where its cluster starts. Example: titlePos [0, 3] gives starts 0 and 2, so item indexes
        // 0 and 1 map to cluster 0 and index 2 maps to cluster 1.
        int value = 0;
        for (int posValue : titlePos) {
            if (titlePos.indexOf(posValue) > 1) {//大于1
                if (((posValue - titlePos.indexOf(posValue)) > position)) {//前一个header索引
                    value = titlePos.indexOf(posValue) - 1;
                    break;
                } else if ((posValue - titlePos.indexOf(posValue)) == position) {//当前header索引
                    value = titlePos.indexOf(posValue);
                    break;
                } else if ((titlePos.get(titlePos.size() - 1) - (titlePos.size() - 1)) < position) {//最后一个header索引
                    value = titlePos.size() - 1;
                    break;
                }
            } else {//小于等于1
                if ((posValue - titlePos.indexOf(posValue)) > position) {
                    value = titlePos.indexOf(posValue) - 1;
                    break;
                } else if ((posValue - titlePos.indexOf(posValue)) == position) {
                    value = titlePos.indexOf(posValue);
                    break;
                } else if ((titlePos.get(titlePos.size() - 1) - (titlePos.size() - 1)) <= position) {//最后一个header索引
                    value = titlePos.size() - 1;
                    break;
                }
            }
        }
        return value;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        PicImageView imgAvatar;

        public ItemViewHolder(ItemImageLocInfoContentBinding binding) {
            super(binding.getRoot());
            imgAvatar = binding.ivPic;
        }
    }

    static class ItemViewHeader extends RecyclerView.ViewHolder {
        TextView text1;
        TextView text2;
        TextView text3;

        public ItemViewHeader(ItemImageLocInfoHeaderBinding binding) {
            super(binding.getRoot());
            text1 = binding.tvHeader1;
            text2 = binding.tvHeader2;
            text3 = binding.tvHeader3;
        }
    }

    //获取缩略图
    private void getThumbnail(LocalPicture file, ImageView iv) {
        // Thumbnail loading is left to FileOperationHelper.loadGridImageThumb.
        FileOperationHelper.getInstance().loadGridImageThumb(mContext, file, iv);

    }

    public int dataPos2ListPos(int dataPos) {
        // Each header at or before the running position shifts it by one; because titlePos is
        // ascending, a shift can bring later headers into range. Example: titlePos [0, 3] and item
        // index 2 become 3 and then 4, the row of c.
        for (Object obj : titlePos) {
            if (obj instanceof Integer) {
                if (dataPos >= (Integer) obj) {
                    dataPos++;
                }
            }
        }
        return dataPos;
    }

    private LocClickListener clickListener;


    public interface LocClickListener {
        void click(View v, ClusterItem file, int pos);
    }

    public void setLocClickListener(LocClickListener listener) {
        clickListener = listener;
    }
}
