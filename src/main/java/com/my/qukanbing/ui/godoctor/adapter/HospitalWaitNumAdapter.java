/*
 * Adapter for a list of waiting-queue entries: each row shows a doctor's name, department,
 * department address, how many people are waiting and the number now being called. The adapter
 * keeps its own ArrayList. updateListView and clearDta refill or empty it and then call
 * notifyDataSetChanged so the ListView rebinds, and getView fills recycled rows through a
 * ViewHolder kept in each row's tag.
 */
package com.my.qukanbing.ui.godoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.bean.HospitalWaitNum;

import java.util.ArrayList;
import java.util.List;

public class HospitalWaitNumAdapter extends BaseAdapter {

	private List<HospitalWaitNum> objects;
	private Context  context;
	private int currentItem = -1;
	View.OnClickListener onClickListener = null;

	public HospitalWaitNumAdapter(Context context) {
		this.context = context;
		objects = new ArrayList<HospitalWaitNum>();
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public Object getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Copies the given list's elements into the adapter's own list, so later changes to the
	 * caller's list don't show until this is called again; the list must not be null, since addAll
	 * throws on null.
	 */
	public void updateListView(List<HospitalWaitNum> list) {
		objects.clear();
		objects.addAll(list);
		notifyDataSetChanged();
	}
	
	public void clearDta(){
		objects.clear();
		notifyDataSetChanged();
	}

	class ViewHolder {
		LinearLayout show; 
		TextView doctorName;
		TextView roomName;
		TextView roomAdr;
		TextView waiting_num;
		TextView call_number;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no entries, a hidden empty TextView is returned instead of an inflated row.
		if (getCount()<1) {

			TextView emptyText = new TextView(context);
			emptyText.setVisibility(View.GONE);
			return emptyText;
		}

		ViewHolder holder;
		// A new row is inflated and its child views are looked up only once; recycled rows reuse
		// the holder kept in their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_waiting_new, null);
			holder.show = (LinearLayout) convertView.findViewById(R.id.show);
			holder.doctorName = (TextView) convertView.findViewById(R.id.doctorName);
			holder.roomName = (TextView) convertView.findViewById(R.id.roomName);
			holder.roomAdr = (TextView) convertView.findViewById(R.id.roomAdr);
			holder.waiting_num = (TextView) convertView.findViewById(R.id.waiting_num);
			holder.call_number = (TextView) convertView.findViewById(R.id.call_number);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HospitalWaitNum obj = objects.get(position);
		if (obj != null) {
			holder.doctorName.setText(obj.getDoctorName());//医生姓名
			holder.roomName.setText(obj.getDepartmentNum());//科室名称
			holder.roomAdr.setText(obj.getDepartmentAddress());//科室地址
            holder.waiting_num.setText(obj.getWaitNum());
			// Appending an empty string turns the value into text before it reaches setText.
			holder.call_number.setText(obj.getTakeNo()+"");//当前号码
		}

		return convertView;
	}
}
