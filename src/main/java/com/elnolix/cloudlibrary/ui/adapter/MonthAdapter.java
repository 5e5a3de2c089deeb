/*
 * Supplies month cells to an adapter-backed list or grid view from a list of DateInfo entries.
 * getView reuses rows through a ViewHolder kept in the view tag. It turns each entry's month
 * number into text from the month_text string array, which is loaded once on first use, and leaves
 * entries with year 0 blank. Text color depends on whether the entry's year equals the year given
 * to setCurrentYear. That setter does not refresh the view, so a new year only shows after the
 * next setData or notifyDataSetChanged.
 */
package com.elnolix.cloudlibrary.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenribex.dmcsdk.model.DateInfo;
import com.elnolix.cloudlibrary.R;

import java.util.ArrayList;
import java.util.List;

public class MonthAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, so the one-argument constructor yields zero items; the two-argument
     * constructor replaces it with the caller's list reference.
     */
    private List<DateInfo> dateList = new ArrayList<>();
    private LayoutInflater inflater;
    static class ViewHolder {
        TextView month;
    }

    private String[] monthArray;
    private Context mContext;
    private int currentYear;

    public MonthAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public MonthAdapter(Context context,List<DateInfo> month) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.dateList = month;
    }

    /**
     * The old list, unless it is the one passed in, is cleared before the reference is replaced. That empties the list that was
     * held, which may be the caller's list passed to the constructor. Passing null here makes
     * getCount throw.
     */
    public void setData(List<DateInfo> month){
        if (dateList != month) {
            dateList.clear();
        }
        this.dateList = month;
        notifyDataSetChanged();
    }

    /**
     * Only stores the value; rows already drawn keep their color until the adapter rebinds them.
     */
    public void setCurrentYear(int currentYear) {
        this.currentYear = currentYear;
    }

    @Override
    public int getCount() {
        return dateList.size();
    }

    @Override
    public Object getItem(int position) {
        return dateList.get(position);
    }
     @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DateInfo info = dateList.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null root, the item layout's own root layout parameters are not applied.
            convertView = inflater.inflate(R.layout.item_date, null);
            convertView.setTag(holder);
            holder.month = convertView.findViewById(R.id.text1);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Year 0 marks a placeholder cell, which is drawn with no text.
        if (info.getYear() == 0) {
            holder.month.setText(null);
        } else {
            if (monthArray == null)
                monthArray = mContext.getResources().getStringArray(R.array.month_text);
            // Month is one-based, so month 3 reads monthArray[2]; a month past the array's end
            // gets empty text.
            if (monthArray != null && (info.getMonth() - 1) < monthArray.length) {
                holder.month.setText(monthArray[info.getMonth() - 1]);
            }
            else{
                holder.month.setText("");
            }
        }

        // Placeholder cells have year 0, so they match and take the current-year color while
        // currentYear is still its default 0.
        if (info.getYear() == currentYear) {
            holder.month.setTextColor(Color.parseColor("#303133"));
        } else {
            holder.month.setTextColor(Color.parseColor("#909399"));
        }
        return convertView;
    }

}
