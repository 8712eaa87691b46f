/*
 * Lists body parts as an alternative to tapping the diagram. It stores the chosen label and
 * parts_id in ZnImageActivity.znBean, then starts ZnBranchActivity. The static index i selects
 * which parts are loaded, and the list is reloaded on each resume so it follows changes made on
 * the diagram.
 */
package com.my.qukanbing.ui.daozhen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.my.qukanbing.R;
import com.my.qukanbing.bean.ZnBean;
import com.my.qukanbing.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZnListActivity extends ListFragment {

	private String hospitalId;

	private List<Map<String, Object>> parts;

	private SimpleAdapter adapter;

	private ListView listView;
	
	@Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 从医院主页进入时带着医院编号
		int id = getActivity().getIntent().getIntExtra("hospitalId", -1);
		this.hospitalId = id < 0 ? "" : String.valueOf(id);
		View view = inflater.inflate(R.layout.zhinengdaozhen_list_content,container, false);
		parts = new ArrayList<Map<String, Object>>();
		adapter = new SimpleAdapter(getActivity(), parts,
				R.layout.item_daozhen, new String[] { "bodyparts" },
				new int[] { R.id.daozhen });

		setListAdapter(adapter);
		return view;
	}
	


	@Override
	public void onResume() {
		super.onResume();
		String id;
		// Indices 0 and 1 query with "0", and 2 and 3 query with "1". So the flip within a pair
		// leaves the list unchanged, while switching pairs changes it.
		if (ZnImageActivity.i == 0 ||1 == ZnImageActivity.i) {
			id = "0";
		} else {
			id = "1";
		}
		// The list is cleared and refilled in place because the adapter holds this list object;
		// assigning a new list would leave the adapter showing the old rows.
		parts.clear();
		DatabaseHelper db = new DatabaseHelper(getActivity());
		parts.addAll(db.loadParts(ZnBean.M_TABNAME, id));
		adapter.notifyDataSetChanged();

	}

	@Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
		String name = (String) parts.get(position).get("bodyparts");
		// The value is cast to Integer and unboxed, so each row's "parts_id" must be a non-null
		// Integer.
		int parts_id = (Integer) parts.get(position).get("parts_id");
		
		ZnImageActivity.znBean.setBodyparts(name);
		ZnImageActivity.znBean.setSymptom_id(parts_id);
		
		Intent intent = new Intent(getActivity(), ZnBranchActivity.class);
		intent.putExtra("hospitalId", hospitalId);
		startActivity(intent);
		
	}
}
