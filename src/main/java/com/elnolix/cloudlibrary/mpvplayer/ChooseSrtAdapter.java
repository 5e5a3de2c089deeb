package com.elnolix.cloudlibrary.mpvplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnolix.cloudlibrary.mpvplayer.subtitle.ChooseSrtBean;

import java.util.List;

/**
 * The subtitle files a video can use, by name; the chosen one (selectedPosition) is shown highlighted.
 */
public class ChooseSrtAdapter extends BaseAdapter {
    private static final int COLOR_SELECTED = Color.parseColor("#FF3D8BFF");
    private static final int COLOR_NORMAL = Color.WHITE;

    private final Context context;
    private final List<ChooseSrtBean> data;
    public int selectedPosition = -1;

    public ChooseSrtAdapter(Context context, List<ChooseSrtBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(data.get(position).name);
        view.setTextColor(position == selectedPosition ? COLOR_SELECTED : COLOR_NORMAL);
        return view;
    }
}
