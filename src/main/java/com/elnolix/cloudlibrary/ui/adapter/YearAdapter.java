/*
 * Shows one text row per DateInfo with its year, and gives the row whose year equals the value
 * from setCurrentYear a different text color from the others. setData replaces the backing list
 * and redraws the rows. setCurrentYear only stores the year, so the new color appears when rows
 * are next bound.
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

public class YearAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 until data arrives. The two-argument constructor and setData
     * keep the caller's list as given.
     */
    private List<DateInfo> dateList = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Compared with each row's year in getView. It is 0 until setCurrentYear is called.
     */
    private int currentYear;

    public YearAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public YearAdapter(Context context, List<DateInfo> dateList) {
        this.inflater = LayoutInflater.from(context);
        this.dateList = dateList;
    }

    public void setData(List<DateInfo> dateInfoList) {
        // The old list object, unless it is the one passed in, is emptied before the reference
        // moves, so whoever passed the previous list sees it cleared. The new list is kept as
        // given, not copied.
        if (dateList != dateInfoList) {
            dateList.clear();
        }
        dateList = dateInfoList;
        notifyDataSetChanged();
    }

    /**
     * No notifyDataSetChanged here, so rows already on screen keep their color until they are
     * bound again.
     */
    public void setCurrentYear(int year) {
        currentYear = year;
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
        // A recycled row carries its ViewHolder as the tag. Only a fresh inflate runs
        // findViewById.
        ViewHolder viewHolder = null;
        DateInfo dateInfo = dateList.get(position);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_date, null);
            convertView.setTag(viewHolder);
            viewHolder.month =  convertView.findViewById(R.id.text1);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Appending "" turns the int into its decimal text. setText(int) would instead treat the
        // number as a string resource id.
        viewHolder.month.setText(dateInfo.getYear() + "");
        // Both branches set a color because a recycled view may still have the other color from
        // its previous row.
        if (dateInfo.getYear() == currentYear)
            viewHolder.month.setTextColor(Color.parseColor("#303133"));
        else
            viewHolder.month.setTextColor(Color.parseColor("#909399"));
        return convertView;
    }

    static class ViewHolder{
        TextView month;
    }

}
