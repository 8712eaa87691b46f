package com.renlelio.www.mobileshieldsdk.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择列表的适配器（列表项在代码中创建）
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

	public static interface IOnItemSelectListener {
		public void onItemClick(int pos);
	}

	private Context mContext;
	private List<T> mObjects = new ArrayList<T>();
	private int mSelectItem = 0;

	public AbstractSpinerAdapter(Context context) {
		mContext = context;
	}

	public void refreshData(List<T> objects, int selIndex) {
		mObjects = objects;
		if (selIndex < 0) {
			selIndex = 0;
		}
		if (selIndex >= mObjects.size()) {
			selIndex = mObjects.size() - 1;
		}
		mSelectItem = selIndex;
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int pos) {
		return mObjects.get(pos).toString();
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup arg2) {
		TextView textView;
		if (convertView == null) {
			textView = new TextView(mContext);
			int padding = LayoutUtil.dip2px(mContext, 10);
			textView.setPadding(padding, padding, padding, padding);
			textView.setTextColor(Color.BLACK);
			textView.setBackgroundColor(Color.WHITE);
		} else {
			textView = (TextView) convertView;
		}
		textView.setText((String) getItem(pos));
		textView.setSelected(pos == mSelectItem);
		return textView;
	}
}
