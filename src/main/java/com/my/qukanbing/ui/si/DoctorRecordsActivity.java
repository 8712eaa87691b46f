/*
 * Shows the signed-in user's medical visit records fetched from the server, with a two-tab filter
 * bar for record type and sort order. onCreate reads the user's identifiers and posts one query.
 * On success the parsed records are kept in allList as the master copy, and DoctorRecordAdapter
 * shows a filtered, sorted list that updateListView rebuilds through getData. Picking an entry in
 * either drop-down list changes select_left or select_right and calls updateListView again.
 * Tapping a row opens DoctorRecordsDetailsActivity with that record.
 */
package com.my.qukanbing.ui.si;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.app.Constants;
import com.my.qukanbing.bean.DoctorRecords;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.filter.ExpandTabView;
import com.my.qukanbing.view.filter.FilterTabView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DoctorRecordsActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ExpandTabView.OnFilterSelected, BGARefreshLayout.BGARefreshLayoutDelegate {
	private TextView titletext;
	private ImageView btn_back;
	private ListView doctorrecordslist;
	private DoctorRecordAdapter adapter;
	private BGARefreshLayout bga_doctorrecordslist;
	private ExpandTabView expandTabView; // 选择筛选
	private ArrayList<String> tabList; // 保存筛选类别
	/**
	 * These two choices are the only inputs getData uses to filter and sort. Their starting values
	 * equal the first entry of each drop-down list and the initial tab names, so all types show in
	 * time order until the user picks something else.
	 */
	private String select_left = "全部";// 想要类别
	private String select_right = "按时间排序";// 排序
	/**
	 * Holds every record from the server and is never filtered itself; the adapter's list is
	 * rebuilt from it, so a filter can be undone without another request.
	 */
	private List<DoctorRecords> allList = new ArrayList<DoctorRecords>(); // 所有数据
	/**
	 * User number read in onCreate and sent as the request's arg1.
	 */
	private String arg1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctorrecords);
		// Views must be looked up and set up before the request starts, because the success
		// callback puts the adapter on doctorrecordslist.
		findViewById();
		initView();
		User user = UserUtils.getUser(DoctorRecordsActivity.this);
		arg1 = user.getRealUserInfo().getUserNo();
		String cardId = user.getFamilyMember().getCardId();
		String patientName = user.getFamilyMember().getPatientName();
		// The query goes to the user's own yibao URL with Constants.actionUrl appended. Card id
		// and patient name come from the selected family member, and user number and area come
		// from the real user info.
		String url = user.getRealUserInfo().getYibaoUrl() + Constants.actionUrl;
		String overallArea = user.getRealUserInfo().getOverallArea();
		getDoctorRecord(url, arg1, cardId, patientName, overallArea);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(DoctorRecordsActivity.this, DoctorRecordsDetailsActivity.class);
		// Reads the adapter's filtered list, not allList, so position matches the row on screen
		// after filtering or sorting. DoctorRecordsDetailsActivity reads the record back under the
		// same "doctorRecords" key.
		DoctorRecords doctorRecords = adapter.mList.get(position);
		intent.putExtra("doctorRecords", doctorRecords);
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	// 初始化按钮事件
	protected void findViewById() {
		titletext = (TextView) findViewById(R.id.titletext);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		bga_doctorrecordslist = (BGARefreshLayout) findViewById(R.id.bga_doctorrecordslist);
		doctorrecordslist = (ListView) findViewById(R.id.doctorrecordslist);
		expandTabView = (ExpandTabView) findViewById(R.id.expand_tabview);
	}

	// 控件设置
	protected void initView() {
		titletext.setText("就诊记录");
		btn_back.setOnClickListener(this);
		// 展开筛选
		expandTabView.setOnFilterSelected(this);
		// Tab 0 holds the type filter and tab 1 the sort order; onSelected relies on this order.
		tabList = new ArrayList<String>();
		tabList.add("全部");
		tabList.add("按时间排序");
		expandTabView.setNameList(tabList);

		bga_doctorrecordslist.setDelegate(this);
		Utils.setBGAViewHolder(this, bga_doctorrecordslist, true, true);
		doctorrecordslist.setOnItemClickListener(this);
	}

	/**
	 * 从网络获取数据
	 */
	private void getDoctorRecord(String url, String arg1, String cardId, String patientName, String overallArea) {
		// Targets CmiInquiry with the recordsQuery action; arg1 to arg3 carry user number, card id
		// and patient name.
		RequestParams params = new RequestParams(this, "CmiInquiry");
		params.put("targetAction", "recordsQuery");
		params.put("arg1", arg1);
		params.put("arg2", cardId);
		params.put("arg3", patientName);
		params.put("overallArea", overallArea);

		OkGo.post(url).params(params.getParams()).execute(new RequestCallback() {

			private Gson gson;

			@Override
			public void onSuccess(ResponseBean jsonBean) {
				super.onSuccess(jsonBean);
				gson = new Gson();
				// responseItem is parsed as a JSON array of DoctorRecords. A null result leaves
				// the list empty and adapter null, and the drop-down handlers check for that.
				List<DoctorRecords> result = gson.fromJson(jsonBean.getResponseItem(), new TypeToken<List<DoctorRecords>>() {
				}.getType());
				if (result != null) {
					// The adapter is given the parsed list itself. updateListView then clears that
					// list and refills it from allList through getData, so the first screen
					// already follows the current filter and sort.
					adapter = new DoctorRecordAdapter(DoctorRecordsActivity.this, result);
					adapter.notifyDataSetChanged();
					doctorrecordslist.setAdapter(adapter);
					allList.addAll(result);
					adapter.updateListView();
				}
			}

			@Override
			public void onFail(ResponseBean jsonBean) {
				super.onFail(jsonBean);
			}

			@Override
			public void onBefore(BaseRequest request) {
				super.onBefore(request);
				// Loading prompt shown before sending and hidden again in onAfter.
				showLoading(""); //提示框
			}

			@Override
			public void onAfter(String s, Exception e) {
				super.onAfter(s, e);
				hideLoading(); //隐藏提示框
			}

		});
	}

	/**
	 * 给左边弹出列表选项，并实现点击监听
	 */
	private ListView getClassificationListView() {
		ListView classificationListView = new ListView(this);
		// These labels must equal the medical type strings in the records, because getData
		// compares them with equals; 全部 at position 0 turns type filtering off.
		classificationListView.setAdapter(new XialaAdapter(this, Arrays.asList(new String[] { "全部", "普通门诊", "定点药店购药", "门诊慢性病", "门诊特病", "普通住院", "其他" })));
		classificationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each position maps to the label shown at that row; a position outside 0 to 6
				// leaves select_left unchanged.
				if (position == 0) {
					select_left = "全部";
				} else if (position == 1) {
					select_left = "普通门诊";
				} else if (position == 2) {
					select_left = "定点药店购药";
				} else if (position == 3) {
					select_left = "门诊慢性病";
				} else if (position == 4) {
					select_left = "门诊特病";
				} else if (position == 5) {
					select_left = "普通住院";
				} else if (position == 6) {
					select_left = "其他";
				}

				expandTabView.setLeftName(select_left);

				// adapter stays null until data has arrived, so a choice made earlier only renames
				// the tab. It still takes effect once data comes in, because onSuccess calls
				// updateListView.
				if (adapter != null) {
					adapter.updateListView();
				}
				expandTabView.closeExpand();
			}
		});
		return classificationListView;
	}

	/**
	 * 给右边弹出列表选项，并实现点击监听
	 */
	private ListView geSortListView() {
		ListView sortListView = new ListView(this);
		// Position 0 sorts by settle date, newest first, and position 1 by total cost, highest
		// first; getData recognises only these two strings.
		sortListView.setAdapter(new XialaAdapter(this, Arrays.asList(new String[] { "按时间排序", "按就医花费排序" })));
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String item = (String) parent.getAdapter().getItem(position);

				if (position == 0) {
					select_right = "按时间排序";
				} else if (position == 1) {
					select_right = "按就医花费排序";
				}

				expandTabView.setRightName(select_right);
				if (adapter != null) {
					adapter.updateListView();
				}

				expandTabView.closeExpand();
			}
		});
		return sortListView;
	}

	/**
	 * Plain text list used for both drop-downs; the entry matching a current selection is drawn in
	 * the highlight colour.
	 */
	class XialaAdapter extends BaseAdapter {
		private LayoutInflater mLayoutInflater;
		private List<String> mList;

		public XialaAdapter(Context pContext, List<String> pList) {
			mList = pList;
			mLayoutInflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public String getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.simple_list_item_1, null);
				viewHolder.text1 = (TextView) convertView.findViewById(R.id.text1);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			String item = getItem(position) + "";
			viewHolder.text1.setText(item);
			// 当前选中项高亮
			if (!item.equals(select_left + "") && !item.equals(select_right + "")) {
				viewHolder.text1.setTextColor(Color.parseColor("#000000"));
			} else {
				viewHolder.text1.setTextColor(Color.parseColor("#00acff"));
			}
			return convertView;
		}

		class ViewHolder {
			TextView text1;
		}
	}

	/**
	 * Shows the filtered records; in time order each row can carry a header taken from its settle
	 * date.
	 */
	class DoctorRecordAdapter extends BaseAdapter {
		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options;
		private List<DoctorRecords> mList;
		private LayoutInflater mLayoutInflater;

		public DoctorRecordAdapter(Context pContext, List<DoctorRecords> pList) {
			mList = pList;
			mLayoutInflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			options = new DisplayImageOptions.Builder()
					.cacheInMemory(false).cacheOnDisc(true).showImageForEmptyUri(R.drawable.loadpic).showImageOnFail(R.drawable.loadpic)
					.showStubImage(R.drawable.loadpic).bitmapConfig(Bitmap.Config.RGB_565).build();
		}

		/**
		 * Replaces the shown rows with a fresh result of getData. mList is cleared in place, so it
		 * must never be the same list object as allList, or clearing would empty the source as
		 * well.
		 */
		public void updateListView() {
			this.mList.clear();
			this.mList.addAll(getData());
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public DoctorRecords getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.item_doctorrecords, null);
				viewHolder.section = (TextView) convertView.findViewById(R.id.section);
				viewHolder.name = (TextView) convertView.findViewById(R.id.name);
				viewHolder.type = (TextView) convertView.findViewById(R.id.type);
				viewHolder.date = (TextView) convertView.findViewById(R.id.date);
				viewHolder.cost = (TextView) convertView.findViewById(R.id.cost);
				viewHolder.llTime = (LinearLayout) convertView.findViewById(R.id.ll_time);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			DoctorRecords doctorRecords = mList.get(position);
			String date = doctorRecords.getSettleDate();
			viewHolder.name.setText(doctorRecords.getMedicalInsName());
			viewHolder.type.setText(doctorRecords.getMedicalType());
			viewHolder.date.setText(date);
			viewHolder.cost.setText(doctorRecords.getTotalMoney() + "");

			// Visibility is set in both branches because rows are recycled and would otherwise
			// keep an old header state. In time order the header shows the first seven characters
			// of the settle date; in cost order no header is shown.
			if (select_right == "按时间排序") {

				viewHolder.llTime.setVisibility(View.VISIBLE);
				String strTrimmed = date.substring(0, 7);
				viewHolder.section.setText(strTrimmed);
			} else {
				viewHolder.llTime.setVisibility(View.GONE);
			}
			// Hides the header when the previous row has the same seven-character prefix, so only
			// the first row of each group shows it. Example: if rows 0 and 1 share a prefix and
			// row 2 has another, headers show on rows 0 and 2.
			if (position > 0) {
				String strTrimmed1 = mList.get(position).getSettleDate().substring(0, 7);
				String strTrimmed2 = mList.get(position - 1).getSettleDate().substring(0, 7);
				if (strTrimmed1.equals(strTrimmed2)) {
					viewHolder.llTime.setVisibility(View.GONE);
				}
			}

			return convertView;
		}

		class ViewHolder {
			TextView section;
			TextView name;
			TextView type;
			TextView date;
			TextView cost;
			LinearLayout llTime;
		}
	}

	@Override
	public void onSelected(FilterTabView view, int position, boolean singleCheck) {
		// Acts only when singleCheck. Tab 0 gets a type list and any other tab a sort list, and
		// each list is built fresh every time a tab opens.
		if (singleCheck) {
			if (position == 0) {
				expandTabView.setExpandView(getClassificationListView());
			} else {
				expandTabView.setExpandView(geSortListView());
			}
		}
	}

	/**
	 * Builds the rows to show from allList, filtering by type first and then sorting in place.
	 * Each call returns a new list, which is empty when allList is empty.
	 */
	public List<DoctorRecords> getData() {
		List<DoctorRecords> sub = new ArrayList<DoctorRecords>();
		for (DoctorRecords doctorRecords : allList) {
			String type = doctorRecords.getMedicalType();
			// With 全部 the whole of allList is copied on the first pass and the loop stops.
			// Otherwise each record whose medical type equals select_left is kept.
			if ("全部".equals(select_left)) {
				sub.addAll(allList);
				break;
			} else if (type.equals(select_left)) {
				sub.add(doctorRecords);
			}
		}
		if ("按时间排序".equals(select_right)) {
			// 时间倒序
			Collections.sort(sub, new Comparator<DoctorRecords>() {
				@Override
				public int compare(DoctorRecords dr1, DoctorRecords dr2) {
					int flag = dr2.getSettleDate().compareTo(dr1.getSettleDate());
					return flag;
				}
			});
		} else if ("按就医花费排序".equals(select_right)) {
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			// 金额倒序
			Collections.sort(sub, new Comparator<DoctorRecords>() {
				@Override
				public int compare(DoctorRecords dr1, DoctorRecords dr2) {
					return (dr2.getTotalMoney() == dr1.getTotalMoney() ? 0 : (dr2.getTotalMoney() > dr1.getTotalMoney() ? 1 : -1));
				}
			});
		}
		return sub;
	}

	/**
	 * Pull-to-refresh does nothing here.
	 */
	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		return false;
	}
}
