/*
 * Base RecyclerView adapter that keeps its items in a protected list and offers set, add, remove,
 * update and clear helpers, most of which edit the list and then send RecyclerView change
 * notifications. Subclasses implement onBindItemHolder: full binds reach it through
 * onBindViewHolder, and binds with payloads go to its three-argument overload. The row count is
 * the list size plus dataSize, an extra count that setData derives from PicGroup items or that
 * callers set directly. Small view and resource helpers read from the Context given to the
 * constructor.
 */
package com.elnolix.cloudlibrary.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolix.cloudlibrary.bean.PicGroup;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerItemCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseRecycleAdapter<T, F extends
        RecyclerView.ViewHolder> extends RecyclerView.Adapter<F> {


    /**
     * This class only stores and returns this callback; any use of it happens elsewhere.
     */
    private RecyclerItemCallback<T, F> recItemClick;

    /**
     * Replaces the contents in place and sends no notification, so the view only refreshes when
     * notified elsewhere. dataSize becomes the sum of the list sizes of PicGroup items; for
     * example, PicGroups holding 3 and 4 entries give dataSize 7, and getItemCount then returns 9.
     * Other item types add nothing. A null list empties data and sets dataSize to 0.
     */
    public void setData(List<T> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        this.dataSize = 0;
        if (data != null) {
            for (T item : data) {
                if (item instanceof PicGroup) {
                    dataSize += ((PicGroup) item).list.size();
                }
            }
        }
    }

    /**
     * A null or empty array returns early and leaves data and dataSize as they were, unlike
     * setData(List) given null.
     */
    public void setData(T[] data) {
        if (data == null || data.length <= 0) return;
        setData(Arrays.asList(data));
    }

    /**
     * sizet keeps the old size, so the inserted range is reported starting at that index.
     * notifyDataSetChanged then runs whether or not anything was added.
     */
    public void addData(List<T> data) {
        int sizet = this.data.size();
        if (data != null && data.size() > 0) {
            if (this.data == null) {
                this.data = new ArrayList<>();
            }
            this.data.addAll(data);
            notifyItemRangeInserted(sizet, this.data.size());
        }
        notifyDataSetChanged();
    }

    /**
     * Arrays.asList throws NullPointerException on a null array, unlike setData(T[]).
     */
    public void addData(T[] data) {
        addData(Arrays.asList(data));
    }
  

    /**
     * Finds the first element that is equal by equals, removes it, and reports the removal at its
     * old index. dataSize is not changed.
     */
    public void removeElement(T data) {
        if (this.data.contains(data)) {
            int position = this.data.indexOf(data);
            this.data.remove(data);
            notifyItemRemoved(position);
            notifyItemChanged(position);

        }
    }

    /**
     * Positions at or past the end of the list are ignored.
     */
    public void removeElement(int position) {
        if (this.data != null && this.data.size() > position) {
            this.data.remove(position);
            notifyItemRemoved(position);
            notifyItemChanged(position);
        }

    }

    /**
     * Runs only when the removal list is no longer than the current list. Each entry removes its
     * first equal match, and one full refresh follows.
     */
    public void removeElements(List<T> data) {
        if (this.data != null && data != null && data.size() > 0 && this.data.size() >= data.size()) {
            for (T t : data) {
                if (this.data.contains(t)) {
                    this.data.remove(t);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void removeElements(T[] list) {
        if (list != null && list.length > 0) {
            removeElements(Arrays.asList(list));
        }
    }

    /**
     * Swaps in the new item through remove and then add, so the size stays the same. Positions
     * outside the list are ignored.
     */
    public void updateElement(T data, int position) {
        if (position >= 0 && this.data.size() > position) {
            this.data.remove(position);
            this.data.add(position, data);
            notifyItemChanged(position);
        }
    }

    /**
     * Null items are ignored. The new item's index, which is size minus one, is reported as
     * inserted.
     */
    public void addElement(T t) {
        if (t != null) {
            if (this.data == null) {
                this.data = new ArrayList<>();
            }
            this.data.add(t);
            notifyItemInserted(this.data.size() - 1);
        }
    }

    /**
     * position must lie between 0 and the current size inclusive, as List.add requires; otherwise
     * it throws IndexOutOfBoundsException.
     */
    public void addElement(int position, T t) {
        if (t != null) {
            if (this.data == null) {
                this.data = new ArrayList<>();
            }
            this.data.add(position, t);
            notifyItemInserted(position);
        }
    }

    public void clearData() {

        if (data != null) {
            this.data.clear();
            notifyDataSetChanged();

        }
    }

    /**
     * This is the live list that getDataSource returns; edits made through that reference send no
     * notifications.
     */
    protected List<T> data = new ArrayList();
    protected Context context;
    /**
     * Extra rows added to getItemCount on top of data.size().
     */
    protected int dataSize = 0;

    public BaseRecycleAdapter(Context context) {
        this.context = context;
    }


    protected void setVisible(View v) {
        v.setVisibility(View.VISIBLE);
    }

    protected void setGone(View v) {
        v.setVisibility(View.GONE);
    }

    protected void setInvisible(View v) {
        v.setVisibility(View.INVISIBLE);
    }

    protected void setEnable(View v) {
        v.setEnabled(true);
    }

    protected void setDisable(View v) {
        v.setEnabled(false);
    }

    protected Drawable getDrawable(int id) {
        return context.getResources().getDrawable(id);
    }

    protected String getString(int id) {
        return context.getResources().getString(id);
    }

    protected int getColor(int id) {
        return context.getResources().getColor(id);
    }

    public List<T> getDataSource() {
        return data;
    }

    public void setRecItemClick(RecyclerItemCallback<T, F> recItemClick) {
        this.recItemClick = recItemClick;
    }

    public RecyclerItemCallback<T, F> getRecItemClick() {
        return recItemClick;
    }


    /**
     * Subclasses bind the item at the adapter position that RecyclerView passes in.
     */
    public abstract void onBindItemHolder(F holder, int position);

    /**
     * Empty by default; a subclass overrides it to apply partial updates from payloads.
     */
    public void onBindItemHolder(F holder, int position, List<Object> payloads) {
    }

    /**
     * Returns the parent's value, which is 0 for every position, so all rows share one view type
     * unless a subclass overrides this.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull F holder, int position) {
        onBindItemHolder(holder, position);

    }

    /**
     * An empty payload list means a full rebind and is routed to the two-argument
     * onBindViewHolder; otherwise the payloads go to the three-argument onBindItemHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull F holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindItemHolder(holder, position, payloads);
        }
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public int getDataSize() {
        return dataSize;
    }

    /**
     * Returns 0 for an empty list even when dataSize is set. Otherwise it returns dataSize plus
     * the list size; for example, 2 items with dataSize 7 give 9.
     */
    @Override
    public int getItemCount() {
        return data == null ? 0 :
                (data.isEmpty() ? 0 : dataSize + data.size());
    }
}
