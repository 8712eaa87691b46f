package com.my.qukanbing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.bean.OrderInfoBean;
import com.my.qukanbing.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费/押金订单列表
 */
public class MyOrderListAdapter extends BaseAdapter {

    private List<OrderInfoBean> mList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    public MyOrderListAdapter(Context pContext) {
        mLayoutInflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(List<OrderInfoBean> pList) {
        mList.clear();
        addData(pList);
    }

    public void addData(List<OrderInfoBean> pList) {
        if (pList != null) {
            mList.addAll(pList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public OrderInfoBean getItem(int position) {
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
        OrderInfoBean bean = getItem(position);
        viewHolder.tv_title.setText(bean.getHospitalName());
        viewHolder.tv_info.setText("订单号：" + bean.getPoNo() + " ￥" + bean.getPoAllPrice());
        viewHolder.tv_time.setText(DateUtil.parseToString(bean.getPoCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        if (bean.getProcessState() == 1) {
            viewHolder.tv_state.setText("支付成功");
        } else if (bean.getProcessState() == 2) {
            viewHolder.tv_state.setText("支付失败");
        } else {
            viewHolder.tv_state.setText("未支付");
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
