package com.my.qukanbing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.bean.UserAttentionHospital;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的医院
 */
public class AttentionHospitalAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<UserAttentionHospital> list = new ArrayList<UserAttentionHospital>();

    public AttentionHospitalAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<UserAttentionHospital> data) {
        list.clear();
        addData(data);
    }

    public void addData(List<UserAttentionHospital> data) {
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
    public UserAttentionHospital getItem(int position) {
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
            convertView.findViewById(R.id.distance).setVisibility(View.GONE);
            convertView.findViewById(R.id.alive).setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        UserAttentionHospital bean = getItem(position);
        viewHolder.item_name_yy.setText(bean.getName());
        viewHolder.text_msg_yy.setText(bean.getLevel() + "医院");
        viewHolder.text_msg2_yy.setText(bean.getAddress());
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
    }
}
