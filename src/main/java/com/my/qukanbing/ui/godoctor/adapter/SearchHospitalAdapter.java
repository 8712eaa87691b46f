package com.my.qukanbing.ui.godoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.bean.SearchResultBean;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果：医院
 */
public class SearchHospitalAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<SearchResultBean.HospitalsBean> list = new ArrayList<SearchResultBean.HospitalsBean>();

    public SearchHospitalAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<SearchResultBean.HospitalsBean> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SearchResultBean.HospitalsBean getItem(int position) {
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
            convertView = mLayoutInflater.inflate(R.layout.item_find_yy, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.item_name_yy = (TextView) convertView.findViewById(R.id.item_name_yy);
            viewHolder.text_msg_yy = (TextView) convertView.findViewById(R.id.text_msg_yy);
            viewHolder.text_msg2_yy = (TextView) convertView.findViewById(R.id.text_msg2_yy);
            viewHolder.item_imageview_yy = (ImageView) convertView.findViewById(R.id.item_imageview_yy);
            viewHolder.alive = (TextView) convertView.findViewById(R.id.alive);
            convertView.findViewById(R.id.distance).setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SearchResultBean.HospitalsBean bean = getItem(position);
        viewHolder.item_name_yy.setText(bean.getName());
        viewHolder.text_msg_yy.setText(bean.getLevel() + "医院");
        viewHolder.text_msg2_yy.setText(bean.getAddress());
        viewHolder.alive.setVisibility(1 == bean.getStatus() ? View.INVISIBLE : View.VISIBLE);
        if (!Utils.isNull(bean.getPhotoUrl())) {
            ImageLoader.getInstance().displayImage(RequestParams.getSubPlatformIp() + bean.getPhotoUrl(), viewHolder.item_imageview_yy, BaseApplication.options5);
        } else {
            viewHolder.item_imageview_yy.setImageResource(R.drawable.no_hospital);
        }
        return convertView;
    }

    class ViewHolder {
        TextView item_name_yy;
        TextView text_msg_yy;
        TextView text_msg2_yy;
        ImageView item_imageview_yy;
        TextView alive;
    }
}
