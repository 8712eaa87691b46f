/*
 * Lists departments by name and draws an alphabetic section header above the first row of each
 * group. The header letter comes from PinyinUtil.getHeadChar on the department name. Each row
 * compares its head char with the previous row's, so grouping depends on the order in which the
 * list is supplied.
 */
package com.my.qukanbing.ui.daozhen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.bean.Department;
import com.my.qukanbing.util.PinyinUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomAdapter extends ArrayAdapter<Department> {

	private LayoutInflater mLayoutInflater;

	public RoomAdapter(Context context, List<Department> ddlist) {
		super(context, 0, ddlist);
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public RoomAdapter(Context context) {
		this(context, new ArrayList<Department>());
	}

	/**
	 * Clears first, so a null list leaves the adapter empty.
	 */
	public void setData(List<Department> list) {
		clear();
		if (list != null) {
			addAll(list);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_find2, null);
			viewHolder.item_name = (TextView) convertView
					.findViewById(R.id.name);
			viewHolder.section = (TextView) convertView
					.findViewById(R.id.section);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Department ddbean = getItem(position);
		viewHolder.item_name.setText(ddbean.getName());

		// The section is recomputed on every getView call rather than cached, so it always matches
		// the current data.
		String section = PinyinUtil.getHeadChar(getItem(position).getName());
		
		// Row 0 always shows its header because it has no previous row to compare with.
		if (position == 0) {
			viewHolder.section.setText(section.toUpperCase());
			viewHolder.section.setVisibility(View.VISIBLE);
		} else {
			// Only adjacent rows are compared, so a letter appears once only if the list is
			// ordered by head char. For example, head chars "e","e","f" give E shown, hidden, F
			// shown.
			String lastSection = PinyinUtil.getHeadChar(getItem(position - 1)
					.getName());
			
			// The comparison uses the raw head chars, while the displayed text is upper-cased. A
			// recycled row's header must be hidden or refreshed explicitly in both branches.
			if (section.equals(lastSection)) {
				viewHolder.section.setVisibility(View.GONE);
			} else {
				viewHolder.section.setText(section.toUpperCase());
				viewHolder.section.setVisibility(View.VISIBLE);

			}

		}

		return convertView;
	}

	class ViewHolder {
		TextView item_name;
		TextView section;

	}
}
