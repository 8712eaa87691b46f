package com.my.qukanbing.ui.godoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.bean.CheckUseReport;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查报告列表
 */
public class CheckUseReportAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<CheckUseReport> list = new ArrayList<CheckUseReport>();

    public CheckUseReportAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<CheckUseReport> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CheckUseReport getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_checkreport, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.checkName = (TextView) convertView.findViewById(R.id.checkName);
            viewHolder.reportDate = (TextView) convertView.findViewById(R.id.reportDate);
            viewHolder.reportStatus = (TextView) convertView.findViewById(R.id.reportStatus);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CheckUseReport bean = getItem(position);
        viewHolder.checkName.setText(bean.getCheckName());
        viewHolder.reportDate.setText(bean.getReportDate());
        viewHolder.reportStatus.setText(1 == bean.getReportStatus() ? "已出报告" : "未出报告");
        return convertView;
    }

    class ViewHolder {
        TextView checkName;
        TextView reportDate;
        TextView reportStatus;
    }
}
