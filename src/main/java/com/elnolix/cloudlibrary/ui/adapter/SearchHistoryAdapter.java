/*
 * Shows saved search entries as list rows, each with the search text and a delete icon. Tapping a
 * row goes to the base adapter's item-click callback with the position and entry. Tapping the icon
 * goes to the OnDeleteListener with only the position, and removing the entry from the data is
 * left to that listener.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolix.cloudlibrary.bean.SearchHistory;
import com.elnolix.cloudlibrary.databinding.ItemSearchHistoryBinding;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;

public class SearchHistoryAdapter extends RecyclerAdapter<SearchHistory, RecyclerView.ViewHolder> {

    private OnDeleteListener listener;

    /**
     * Registers the receiver of delete-icon taps; until one is set, taps on the icon do nothing.
     */
    public void setOnDetailListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    private Context mContext;
    public SearchHistoryAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemSearchHistoryBinding binding = ItemSearchHistoryBinding.inflate(LayoutInflater.from(context), parent, false);
        return new FileHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        XLog.p("onBindViewHolder:"+ position);
        final SearchHistory history = data.get(position);
        // Both click handlers capture the position given at bind time; row taps pass view tag 0
        // along with the entry and holder.
        holder.itemView.setOnClickListener(view->{
            if (getRecItemClick() != null) getRecItemClick().onItemClick(position, history, 0, holder);
        });
        FileHolder realHolder = (FileHolder) holder;
        realHolder.mTvSearchName.setText(history.getSearchContent());
        realHolder.mIvDelete.setOnClickListener(view -> {
            if (null != listener) {
                listener.delete(position);
            }
        });
    }

    public interface OnDeleteListener {
        void delete(int position);
    }

    /**
     * Keeps the name text and delete icon taken from the inflated binding, so binding does not
     * look them up on every call.
     */
    public static class FileHolder extends RecyclerView.ViewHolder {

        TextView mTvSearchName;
        ImageView mIvDelete;

        public FileHolder(ItemSearchHistoryBinding binding) {
            super(binding.getRoot());
            mTvSearchName = binding.tvSearchHistoryName;
            mIvDelete = binding.ivHistoryDelete;
        }
    }
}
