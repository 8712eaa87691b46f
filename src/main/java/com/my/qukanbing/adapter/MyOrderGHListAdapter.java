package com.my.qukanbing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.bean.GHOrderInfo;
import com.my.qukanbing.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 挂号订单列表
 */
public class MyOrderGHListAdapter extends BaseAdapter {

    private List<GHOrderInfo> mList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    public MyOrderGHListAdapter(Context pContext) {
        mLayoutInflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(List<GHOrderInfo> pList) {
        mList.clear();
        addData(pList);
    }

    public void addData(List<GHOrderInfo> pList) {
        if (pList != null) {
            mList.addAll(pList);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public GHOrderInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_order, null);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_order_title);
            viewHolder.tv_info = (TextView) convertView.findViewById(R.id.tv_order_info);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_order_time);
            viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_order_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GHOrderInfo bean = getItem(position);
        viewHolder.tv_title.setText(bean.getHospitalName());
        viewHolder.tv_info.setText(bean.getDepartmentName() + " " + bean.getDoctorName() + " 就诊人：" + bean.getPatientName() + " ￥" + bean.getRegFee());
        viewHolder.tv_time.setText(DateUtil.parseToString(bean.getSourceDate(), "yyyy-MM-dd") + " " + bean.getTimestypeNoName());
        if (bean.getAppoinstate() == 1) {
            viewHolder.tv_state.setText("预约成功");
        } else if (bean.getAppoinstate() == 9) {
            viewHolder.tv_state.setText("预约已取消");
        } else if (bean.getAppoinstate() == 8) {
            viewHolder.tv_state.setText("预约已过期");
        } else if (bean.getAppoinstate() == 0) {
            viewHolder.tv_state.setText("未预约");
        } else {
            viewHolder.tv_state.setText("预约失败");
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_info;
        TextView tv_time;
        TextView tv_state;
    }
}
