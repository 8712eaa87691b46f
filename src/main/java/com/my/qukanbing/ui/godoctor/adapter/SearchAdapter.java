package com.my.qukanbing.ui.godoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.ui.godoctor.SearchActivityc;
import com.my.qukanbing.ui.godoctor.SearchData;

import java.util.List;

/**
 * 旧版搜索（SearchActivityc）的结果分组：医生、医院各一行
 */
public class SearchAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<SearchData> list;

    public SearchAdapter(Context context, List<SearchData> list) {
        mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SearchData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_simple_search, parent, false);
        }
        SearchData data = getItem(position);
        String type = data.type == SearchActivityc.SEARCHDOCTOR ? "医生" : "医院";
        ((TextView) convertView.findViewById(R.id.tip_name)).setText(type + "（" + (data.list == null ? 0 : data.list.size()) + "）");
        return convertView;
    }
}
