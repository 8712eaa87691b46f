/*
 * Binds JiuZhenKaBean cards to rows of item_jiuzhenka, showing each card's hospital name and
 * medicare number on a background that cycles red, blue and green by row position. getView reuses
 * recycled rows through a ViewHolder stored in the view's tag, so the three views are looked up
 * only when a row is first inflated.
 */
package com.my.qukanbing.ui.familyMember.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.bean.JiuZhenKaBean;

import java.util.ArrayList;
import java.util.List;

public class JiuZhenKaAdapter extends BaseAdapter{
	
	Context mContext;
	List<JiuZhenKaBean> mJiuZhenKaList=new ArrayList<JiuZhenKaBean>();
	
	/**
	 * The list is kept by reference, so getCount and getItem read the caller's list directly.
	 */
	public JiuZhenKaAdapter(Context pContext,List<JiuZhenKaBean> pJiuZhenKaList){
		this.mContext=pContext;
		this.mJiuZhenKaList=pJiuZhenKaList;
	}

	@Override
	public int getCount() {
		return mJiuZhenKaList.size();
	}

	@Override
	public JiuZhenKaBean getItem(int arg0) {
		return mJiuZhenKaList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_jiuzhenka, null);
			holder.jiuZhenKaItem=(RelativeLayout) convertView.findViewById(R.id.rl_jiuzhenka_item);
			holder.hospitalName = (TextView) convertView.findViewById(R.id.tv_hospitalname);
			holder.jiuZhenKaNo = (TextView) convertView.findViewById(R.id.tv_jiuzhenkano);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Position modulo 3 picks the colour and every branch sets one, so each row gets its
		// background on every bind; e.g. position 4 gives 1, blue.
		if (position%3==0) {
			holder.jiuZhenKaItem.setBackgroundResource(R.drawable.ll_red_background);
		}else if (position%3==1) {
			holder.jiuZhenKaItem.setBackgroundResource(R.drawable.ll_blue_background);
		}else {
			holder.jiuZhenKaItem.setBackgroundResource(R.drawable.ll_green_background);
		}
		JiuZhenKaBean jiuZhenKaBean=getItem(position);
		holder.hospitalName.setText(jiuZhenKaBean.getHospitalName());
		holder.jiuZhenKaNo.setText(jiuZhenKaBean.getMedicareNo());

		return convertView;
	}
	
	class ViewHolder {
		RelativeLayout jiuZhenKaItem;
		TextView hospitalName;
		TextView jiuZhenKaNo;
	}
}
