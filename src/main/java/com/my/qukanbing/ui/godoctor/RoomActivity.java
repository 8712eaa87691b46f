/*
 * Lists a hospital's departments, sorted by the pinyin head character of their names, with a
 * letter index beside the list. onCreate reads hospitalId from the intent and calls
 * loadRoomRequest. Refresh and load-more resend it with pageNum reset or incremented. Each
 * response is sorted and given to both the adapter and the letter indicator. onAfter shows either
 * the indicator or the empty text depending on whether any rows exist. A tap opens the doctor
 * screen, saves the department locally and broadcasts a main-screen hospital action.
 */
package com.my.qukanbing.ui.godoctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.bean.Department;
import com.my.qukanbing.bean.HospitalLocal;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.godoctor.adapter.RoomAdapter;
import com.my.qukanbing.util.BroadCastUtil;
import com.my.qukanbing.util.PinyinUtil;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.listview.ListViewLetterIndicator;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 *
 * 选择科室
 *
 */
public class RoomActivity extends BasicActivity implements BGARefreshLayout.BGARefreshLayoutDelegate,
		AdapterView.OnItemClickListener ,View.OnClickListener{
	ListViewLetterIndicator indicator;
	ListView listview;
	BGARefreshLayout mRefreshLayout;
	/**
	 * Page counter sent with each request: reset to 1 by pull-to-refresh and raised by load-more.
	 * pageSize stays 10.
	 */
	int pageNum = 1;
	int pageSize = 10;
	/**
	 * Comes from the intent extra "hospitalId". It is -1 when that extra is absent, and -1 is then
	 * still sent in queries and extras.
	 */
	int hospitalId = -1 ;
	RoomAdapter adapter = null;
	private ImageView mBtn_back;
	private TextView mTitletext;
	private RelativeLayout go_home_doctor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_room);
		// Registers this screen with the app's AppManager.
		AppManager.getInstance().addActivity(this);

		hospitalId =  getIntent().getIntExtra("hospitalId",-1);

		findView();
		initView();
		loadRoomRequest();
	}

	public void findView() {
		listview = (ListView) findViewById(R.id.select_room);
		indicator = (ListViewLetterIndicator) findViewById(R.id.indicator);


		mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
		mBtn_back = (ImageView) findViewById(R.id.btn_back);
		mTitletext = (TextView) findViewById(R.id.titletext);
		go_home_doctor = (RelativeLayout) findViewById(R.id.go_home_doctor);
	}

	public void initView() {
		mTitletext.setText("选择科室");
		adapter = new RoomAdapter(this);
		listview.setAdapter(adapter);
		mRefreshLayout.setDelegate(this);
		Utils.setBGAViewHolder(this, mRefreshLayout, true,false);
		listview.setOnItemClickListener(this);
		mBtn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// go_home_doctor is the only view using this activity as click listener, so onClick does
		// not check the view id.
		go_home_doctor.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast assumes every list item is a Department; this list has no header or footer.
		Department department = (Department) parent.getAdapter()
				.getItem(position);

		Intent intent = new Intent(this, DoctorHomeActivity.class);
		intent.putExtra("hospitalId", hospitalId);
		intent.putExtra("departmentId", department.getDepartmentId());
		Utils.start_Activity(this, intent);
		//本地持久化
		HospitalLocal hospitalLocal = new HospitalLocal();
		hospitalLocal.setDepartmentId(department.getDepartmentId());
		hospitalLocal.setDepartmentName(department.getName());
		UserUtils.saveDepartment(this, hospitalLocal);
		BroadCastUtil.MAIN(this, BroadCastUtil.ACTION_MAIN_HOSPITAL, null);
	}
	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		pageNum = 1;
		loadRoomRequest();

	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// Load-more asks for the next page and returns true, where ReportActivity returns false.
		pageNum++;
		loadRoomRequest();
		return true;
	}
	public void loadRoomRequest() {
		RequestParams params = new RequestParams(this, "DepartmentListSearch");
		params.put("pageNum", pageNum);
		params.put("pageSize", pageSize);
		params.put("hospitalId", hospitalId);
		// gh is sent fixed at 1 with every page.
		params.put("gh", 1);

		OkGo.post(RequestParams.getSubPlatformUrl()).tag(this).params(params.getParams()).execute(new RequestCallback() {
			@Override
			public void onBefore(BaseRequest request) {

			}

			@Override
			public void onSuccess(ResponseBean jsonBean) {
				super.onSuccess(jsonBean);
				// Orders departments by the pinyin head character of their names, ignoring case:
				// head characters "e" and "N" sort as e, then N.
				Comparator<Department> comp = new Comparator<Department>() {

					@Override
					public int compare(Department object1, Department object2) {
						String n1 = PinyinUtil.getHeadChar(object1.getName());
						String n2 = PinyinUtil.getHeadChar(object2.getName());

						return n1.compareToIgnoreCase(n2);
					}
				};
				List<Department> objlist = new Gson().fromJson(jsonBean.getResponseItem(),
						new TypeToken<List<Department>>() {}.getType());
				// The sorted list goes to both the adapter and the indicator, so the letter index
				// lines up with list positions.
				Collections.sort(objlist, comp);
				adapter.setData(objlist);
				indicator.setData(listview, objlist);

			}

			@Override
			public void onFail(ResponseBean jsonBean) {
				Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				showCookieBar(RoomActivity.this);
			}

			@Override
			public void onAfter(String s, Exception e) {
				// Runs after every outcome. It stops the refresh animation and hides the progress
				// bar. It then shows either the letter indicator or the empty text, depending on
				// whether the adapter holds any row.
				Utils.endBGA(mRefreshLayout);


				if (adapter.getCount()>0) {
					indicator.setVisibility(View.VISIBLE);
				}else{
					indicator.setVisibility(View.GONE);
				}
				findViewById(R.id.progressBar).setVisibility(View.GONE);
				if (adapter.getCount()>0) {
					findViewById(R.id.text_emptyview).setVisibility(View.GONE);
				}else{
					findViewById(R.id.text_emptyview).setVisibility(View.VISIBLE);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {

		// Opens the hospital detail screen for the same hospitalId.
		Intent intent = new Intent(this,HospitalDetailActivity.class);
		intent.putExtra("hospitalId",hospitalId);
		Utils.start_Activity(this,intent);

	}
}
