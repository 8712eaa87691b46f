/*
 * Fragment that builds a ListView in code and fills it with 48 fixed strings through an
 * ArrayAdapter. It also acts as the pull-to-refresh and load-more delegate for BGARefreshLayout.
 * Those callbacks only advance page counters and load nothing.
 */
package com.my.qukanbing.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据内容为 ListView 的 Fragment，同时处理下拉刷新与上拉加载更多的回调
 */
public class StickyNavListViewFragment extends Fragment implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
	private ListView mDataLv;

	/**
	 * Each counter counts how many times its gesture started; no data is tied to either value.
	 */
	private int mNewPageNumber = 0;
	private int mMorePageNumber = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mDataLv = new ListView(getActivity());
		mDataLv.setOnItemClickListener(this);
		mDataLv.setOnItemLongClickListener(this);
		mDataLv.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_expandable_list_item_1, getData()));
		return mDataLv;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning false leaves the long press unconsumed, so it is handled as a normal press.
		return false;
	}

	private List<String> getData() {
		// The first three entries are distinct; the remaining 45 repeat the fourth label, making
		// 48 rows, enough to scroll.
		List<String> data = new ArrayList<>();
		data.add("测试数据1");
		data.add("测试数据2");
		data.add("测试数据3");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		data.add("测试数据4");
		return data;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// Only the refresh counter changes; the list is not reloaded, and this method does not end
		// the refresh.
		mNewPageNumber++;
	}
	
	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		mMorePageNumber++;
		// Returning true from this callback signals to the layout that loading more has begun.
		return true;
	}
}
