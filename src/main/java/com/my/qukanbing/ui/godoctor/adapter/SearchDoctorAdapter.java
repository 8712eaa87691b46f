package com.my.qukanbing.ui.godoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.bean.SearchResultBean;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 搜索结果：医生
 */
public class SearchDoctorAdapter extends ArrayAdapter<SearchResultBean.DoctorsBean> {

    private LayoutInflater mLayoutInflater;

    public SearchDoctorAdapter(Context context, List<SearchResultBean.DoctorsBean> doctors) {
        super(context, 0, doctors);
        mLayoutInflater = LayoutInflater.from(context);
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
            convertView.findViewById(R.id.doctor_specialty).setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SearchResultBean.DoctorsBean bean = getItem(position);
        viewHolder.doctor_name.setText(bean.getName() + "  " + (Utils.isNull(bean.getJob()) ? "" : bean.getJob()));
        viewHolder.doctor_hospital.setText(bean.getHospitalName() + " " + bean.getDepartmentName());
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
    }
}
