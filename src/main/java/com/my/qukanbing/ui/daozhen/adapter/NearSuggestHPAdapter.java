package com.my.qukanbing.ui.daozhen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.bean.Department;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 导诊结果：附近有该科室的医院
 */
public class NearSuggestHPAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private List<Department> list = new ArrayList<Department>();

	public NearSuggestHPAdapter(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
	}

	public void setData(List<Department> data) {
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
	public Department getItem(int position) {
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
			viewHolder.distance = (TextView) convertView.findViewById(R.id.distance);
			convertView.findViewById(R.id.alive).setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Department department = getItem(position);
		Hospital hospital = department.getHospital();
		viewHolder.text_msg_yy.setText(department.getName());
		if (hospital != null) {
			viewHolder.item_name_yy.setText(hospital.getName());
			viewHolder.text_msg2_yy.setText(hospital.getAddress());
			viewHolder.distance.setText(hospital.getDistance() + "km");
			if (!Utils.isNull(hospital.getPhotoUrl())) {
				ImageLoader.getInstance().displayImage(RequestParams.getSubPlatformIp() + hospital.getPhotoUrl(), viewHolder.item_imageview_yy, BaseApplication.options5);
			} else {
				viewHolder.item_imageview_yy.setImageResource(R.drawable.no_hospital);
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView item_name_yy;
		TextView text_msg_yy;
		TextView text_msg2_yy;
		ImageView item_imageview_yy;
		TextView distance;
	}
}
