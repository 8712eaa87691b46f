package com.my.qukanbing.ui.godoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.bean.AppointListBean;
import com.my.qukanbing.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的挂号（预约记录）列表
 */
public class ReservationAdapter extends BaseAdapter {

    /**
     * 条目内控件点击
     */
    public interface OnItemChildClickListener {
        void onItemChildClick();
    }

    private List<AppointListBean> mList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private OnItemChildClickListener listener;

    public ReservationAdapter(Context pContext, OnItemChildClickListener listener) {
        mLayoutInflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    public void setData(List<AppointListBean> pList) {
        mList.clear();
        addData(pList);
    }

    public void addData(List<AppointListBean> pList) {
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
    public AppointListBean getItem(int position) {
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
        AppointListBean bean = getItem(position);
        viewHolder.tv_title.setText(bean.getHospitalName());
        viewHolder.tv_info.setText(bean.getDepartmentName() + " " + bean.getDoctorName() + " 就诊人：" + bean.getPatientName());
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
        viewHolder.tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemChildClick();
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_info;
        TextView tv_time;
        TextView tv_state;
    }
}
