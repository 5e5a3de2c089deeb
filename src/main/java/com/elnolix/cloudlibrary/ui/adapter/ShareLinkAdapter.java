/*
 * Lists share links; each row shows a name, the creation time, an icon and a status line. Status 1
 * uses the normal icons and tells how long the link stays valid, from the creation time, the
 * expiry length and the current clock. Statuses 2 to 4 use the outdated icons and a reason text. A
 * selection checkbox appears only while setState has set state 3, and setState does not redraw
 * rows itself. Row taps go to the base adapter's item-click callback with tag 0.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.DMShareInfo;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.ItemShareLinkBinding;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareLinkAdapter extends RecyclerAdapter<DMShareInfo, RecyclerView.ViewHolder> {

    /**
     * Mode flag; only the value 3 is checked, and it shows the checkbox, so the default 1 hides
     * it.
     */
    private int mState = 1;

    public ShareLinkAdapter(Context context) {
        super(context);
    }

    public void setState(int state) {
        mState = state;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemShareLinkBinding binding = ItemShareLinkBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FileHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DMShareInfo info = data.get(position);
        FileHolder h = (FileHolder) holder;
        holder.itemView.setOnClickListener(view -> {
            if (getRecItemClick() != null) getRecItemClick().onItemClick(position, info, 0, holder);
        });

        // The checkbox mirrors info.selected; this adapter reads that flag but never changes it.
        if (mState == 3) {
            h.layout_cb.setVisibility(View.VISIBLE);
            h.mSelectedButton.setSelected(info.selected);
        } else {
            h.layout_cb.setVisibility(View.GONE);
        }
        String name = info.getShareName();
        h.tvName.setText(name);

        // A new formatter is built on each bind; the creation time is used as a millisecond epoch
        // value, as Date expects.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        String date = sdf.format(new Date(info.getShareCreateTime()));
        h.tvDate.setText(date);

        int status = info.getShareStatus();
        // Type 3 picks the friend-share icons and any other type the link icons, in both status
        // branches.
        if (status == 1) {
            if (info.getType() == 3) {
                h.iv_item_share_link.setImageResource(R.drawable.icon_friendshare);
            } else {
                h.iv_item_share_link.setImageResource(R.drawable.icon_link);
            }
            h.tvState.setTextColor(Color.parseColor("#409eff"));
            // An expiry length of 0 means the share never expires, so no time is computed.
            if (info.getShareExpect() == 0) {
                h.tvState.setText(R.string.DL_Share_Expired_Never);
            } else {
                // Elapsed time is turned into seconds and the expiry length is treated as seconds;
                // e.g. expect 259200, elapsed 3600 gives diff 255600, per_day 2.958 and a count of
                // 3 days.
                long share = (System.currentTimeMillis() - info.getShareCreateTime()) / 1000;
                long diff = info.getShareExpect() - share;
                if (diff > 0) {
                    // The first division is on longs and truncates; e.g. diff 7200 gives 300, then
                    // 0.0833 days.
                    double per_day = diff / 24 / 60.0 / 60.0;
                    String remainder = "";
                    if (per_day < 1) {
                        // Adds one before truncating; e.g. 0.0833 days gives (int)(2.0 + 1) = 3
                        // hours.
                        int hour = (int) (per_day * 24 + 1);
                        remainder = String.format(getString(R.string.DM_Me_Share_Remind_Valid_Hours), String.valueOf(hour));
                    } else {
                        int count = (int) (per_day + 1);
                        remainder = String.format(getString(R.string.DM_Me_Share_Remind_Valid_Days), String.valueOf(count));
                    }
                    h.tvState.setText(remainder);
                } else {
                    h.tvState.setText(R.string.DL_Share_File_Expired_Prompt);
                }
            }

        } else {
            // Any status other than 1 through 4 leaves the reason empty, so the status line shows
            // no text.
            String reason = "";
            switch (status) {
                case 2:
                    reason = getString(R.string.DL_Share_File_Not_Exist_Prompt);
                    break;
                case 3:
                    reason = getString(R.string.DL_Share_File_Expired_Prompt);
                    break;
                case 4:
                    reason = getString(R.string.DL_Share_File_Illegal_Prompt);
                    break;
            }
            if (info.getType() == 3) {
                h.iv_item_share_link.setImageResource(R.drawable.icon_friendshare_outdate);
            } else {
                h.iv_item_share_link.setImageResource(R.drawable.icon_link_outdate);
            }
            h.tvState.setTextColor(Color.parseColor("#f56c6c"));
            h.tvState.setText(reason);
        }
    }

    /**
     * Every row uses the same layout, so a single view type is reported.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public static class FileHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvDate;
        TextView tvState;

        ImageView iv_item_share_link;
        ImageView mArrow;
        RelativeLayout layout_cb;
        ImageView mSelectedButton;

        public FileHolder(ItemShareLinkBinding binding) {
            super(binding.getRoot());
            tvName = binding.tvItemShareLinkName;
            tvDate = binding.tvItemShareLinkDate;
            tvState = binding.tvItemShareLinkState;
            iv_item_share_link = binding.ivItemShareLink;
            mArrow = binding.ivItemShareLinkArrow;
            layout_cb = binding.layoutCb;
            mSelectedButton = binding.cbFile;
        }
    }
}
