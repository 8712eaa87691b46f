package com.my.qukanbing.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.bean.DoctorBean;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家推荐
 */
public class FamousDoctorAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<DoctorBean> list = new ArrayList<DoctorBean>();

    public FamousDoctorAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<? extends DoctorBean> data) {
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
    public DoctorBean getItem(int position) {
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
            convertView = mLayoutInflater.inflate(R.layout.item_famousdoctor, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.doctor_image = (ImageView) convertView.findViewById(R.id.doctor_image);
            viewHolder.doctor_name = (TextView) convertView.findViewById(R.id.doctor_name);
            viewHolder.doctor_hospital = (TextView) convertView.findViewById(R.id.doctor_hospital);
            viewHolder.doctor_specialty = (TextView) convertView.findViewById(R.id.doctor_specialty);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DoctorBean bean = getItem(position);
        viewHolder.doctor_name.setText(bean.getName() + "  " + (Utils.isNull(bean.getJob()) ? "" : bean.getJob()));
        viewHolder.doctor_hospital.setText(bean.getHospitalName() + " " + bean.getDepartmentName());
        viewHolder.doctor_specialty.setText(Utils.isNull(bean.getSpecialty()) ? "" : "擅长：" + bean.getSpecialty());
        if (!Utils.isNull(bean.getPhotoUrl())) {
            ImageLoader.getInstance().displayImage(RequestParams.getSubPlatformIp() + bean.getPhotoUrl(), viewHolder.doctor_image, BaseApplication.options8);
        } else {
            viewHolder.doctor_image.setImageResource(R.drawable.no_doctor);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView doctor_image;
        TextView doctor_name;
        TextView doctor_hospital;
        TextView doctor_specialty;
    }
}
