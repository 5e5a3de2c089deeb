package com.elnolix.cloudlibrary.ui.widget.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.CustomLoadMoreFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that pages: the adapter set on it is shown between header views and footer views
 * (the load-more footer last), and scrolling to the end asks the listener for the next page while
 * pages remain. setPage tells it the page just shown and how many there are.
 */
public class XRecyclerView extends RecyclerView {

    public interface OnRefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore(int page);
    }

    public interface StateCallback {
        void notifyEmpty();

        void notifyContent();

        void refreshState(boolean isRefreshing);

        void refreshEnabled(boolean enabled);
    }

    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_FOOTER = -2000;

    private final List<View> headerViewList = new ArrayList<>();
    private final List<View> footerViewList = new ArrayList<>();
    private View loadMoreView;
    private LoadMoreUIHandler loadMoreUIHandler;
    private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;
    private StateCallback stateCallback;
    private Adapter innerAdapter;
    private WrapperAdapter wrapperAdapter;
    private int currentPage = 1;
    private int totalPage = 1;
    private boolean isLoadingMore;
    private boolean manualLoadMore;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (wrapperAdapter != null) {
                wrapperAdapter.notifyDataSetChanged();
            }
            notifyState();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapperAdapter.notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            notifyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            notifyState();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapperAdapter.notifyDataSetChanged();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!manualLoadMore && isAtEnd()) {
                    loadNextPage();
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        innerAdapter = adapter;
        if (adapter == null) {
            wrapperAdapter = null;
            super.setAdapter(null);
            return;
        }
        adapter.registerAdapterDataObserver(dataObserver);
        wrapperAdapter = new WrapperAdapter();
        super.setAdapter(wrapperAdapter);
        notifyState();
    }

    /** Puts the given footer in place of the current load-more footer; null leaves none. */
    public void setLoadMoreView(View view) {
        if (loadMoreView != null) {
            footerViewList.remove(loadMoreView);
        }
        loadMoreView = view;
        if (view != null) {
            view.setOnClickListener(v -> loadNextPage());
            footerViewList.add(view);
        }
        if (wrapperAdapter != null) {
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    /** Adds a footer below the rows, before the load-more footer. */
    public void addFooterView(View view) {
        int index = loadMoreView == null ? footerViewList.size() : footerViewList.indexOf(loadMoreView);
        footerViewList.add(index, view);
        if (wrapperAdapter != null) {
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        loadMoreUIHandler = handler;
    }

    /** Uses the plain footer: a progress bar while a page loads, gone once all pages are shown. */
    public void useDefLoadMoreView() {
        final CustomLoadMoreFooter footer = new CustomLoadMoreFooter(getContext());
        footer.setVisibility(GONE);
        setLoadMoreView(footer);
        setLoadMoreUIHandler(new LoadMoreUIHandler() {
            @Override
            public void onLoading() {
                footer.setVisibility(VISIBLE);
                footer.progressBar.setVisibility(VISIBLE);
                footer.tvMsg.setText(R.string.DM_Remind_Loading);
            }

            @Override
            public void onLoadFinish(boolean hasMore) {
                footer.setVisibility(GONE);
            }
        });
    }

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        onRefreshAndLoadMoreListener = listener;
    }

    public void stateCallback(StateCallback callback) {
        stateCallback = callback;
    }

    /** The page just shown and the number of pages: ends the running load. */
    public void setPage(int currentPage, int totalPage) {
        this.currentPage = currentPage;
        this.totalPage = totalPage;
        loadMoreCompleted();
    }

    public void loadMoreCompleted() {
        isLoadingMore = false;
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onLoadFinish(currentPage < totalPage);
        }
    }

    /** With true, the next page loads only when the footer is tapped, not on scrolling to the end. */
    public void manualLoadMore(boolean manual) {
        manualLoadMore = manual;
    }

    public int getHeaderCount() {
        return headerViewList.size();
    }

    public int getFooterCount() {
        return footerViewList.size();
    }

    public List<View> getHeaderViewList() {
        return headerViewList;
    }

    private void loadNextPage() {
        if (isLoadingMore || onRefreshAndLoadMoreListener == null || currentPage >= totalPage) {
            return;
        }
        isLoadingMore = true;
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onLoading();
        }
        onRefreshAndLoadMoreListener.onLoadMore(currentPage + 1);
    }

    private boolean isAtEnd() {
        LayoutManager manager = getLayoutManager();
        if (manager == null || wrapperAdapter == null || wrapperAdapter.getItemCount() == 0) {
            return false;
        }
        int last;
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            last = -1;
            for (int p : positions) {
                last = Math.max(last, p);
            }
        } else {
            return false;
        }
        return last >= wrapperAdapter.getItemCount() - 1 - getFooterCount();
    }

    private void notifyState() {
        if (stateCallback == null || innerAdapter == null) {
            return;
        }
        if (innerAdapter.getItemCount() == 0) {
            stateCallback.notifyEmpty();
        } else {
            stateCallback.notifyContent();
        }
    }

    private static final class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Shows the header views, then the inner adapter's rows, then the footer views. */
    private final class WrapperAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return getHeaderCount() + innerAdapter.getItemCount() + getFooterCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < getHeaderCount()) {
                return TYPE_HEADER - position;
            }
            int inner = position - getHeaderCount();
            if (inner < innerAdapter.getItemCount()) {
                return innerAdapter.getItemViewType(inner);
            }
            return TYPE_FOOTER - (inner - innerAdapter.getItemCount());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType <= TYPE_HEADER && viewType > TYPE_FOOTER) {
                return fixed(headerViewList.get(TYPE_HEADER - viewType));
            }
            if (viewType <= TYPE_FOOTER && viewType > TYPE_FOOTER - 1000) {
                return fixed(footerViewList.get(TYPE_FOOTER - viewType));
            }
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }

        private ViewHolder fixed(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            FrameLayout holderView = new FrameLayout(getContext());
            holderView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            holderView.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lp.setFullSpan(true);
                holderView.setLayoutParams(lp);
            }
            return new FixedViewHolder(holderView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (holder instanceof FixedViewHolder) {
                return;
            }
            innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (holder instanceof FixedViewHolder) {
                return;
            }
            innerAdapter.onBindViewHolder(holder, position - getHeaderCount(), payloads);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                innerAdapter.onViewRecycled(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                innerAdapter.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                innerAdapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            fullRowsForFixedViews(recyclerView.getLayoutManager());
        }
    }

    /** A grid set after the adapter also gives the header and footer views a whole row. */
    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (wrapperAdapter != null) {
            fullRowsForFixedViews(layout);
        }
    }

    private void fullRowsForFixedViews(LayoutManager manager) {
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int inner = position - getHeaderCount();
                    if (inner < 0 || inner >= innerAdapter.getItemCount()) {
                        return grid.getSpanCount();
                    }
                    return lookup.getSpanSize(position);
                }
            });
        }
    }
}
