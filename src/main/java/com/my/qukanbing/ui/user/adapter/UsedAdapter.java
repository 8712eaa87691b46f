package com.my.qukanbing.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;

import java.util.List;

/**
 * 登录页用过的账号下拉列表，每行可删除
 */
public class UsedAdapter extends BaseAdapter {

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    private LayoutInflater mLayoutInflater;
    private List<String> datas;
    private OnDeleteListener listener;

    public UsedAdapter(Context context, List<String> datas, OnDeleteListener listener) {
        mLayoutInflater = LayoutInflater.from(context);
        this.datas = datas;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public String getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_used, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.used_name)).setText(getItem(position));
        ImageView delete = (ImageView) convertView.findViewById(R.id.used_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(position);
                }
            }
        });
        return convertView;
    }
}
