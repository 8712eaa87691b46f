/*
 * Shows a diagnosis screen: the advice text passed in the intent, plus a list of departments near
 * the user loaded from the server. onCreate binds views, then sets up the adapter and listeners,
 * then sends the request, whose success callback fills that adapter. Tapping a department opens
 * the doctor home page for its hospital and department. The footer button opens the hospital list.
 */
package com.my.qukanbing.ui.daozhen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.bean.Department;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.db.DatabaseHelper;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.daozhen.adapter.NearSuggestHPAdapter;
import com.my.qukanbing.ui.godoctor.DoctorHomeActivity;
import com.my.qukanbing.ui.godoctor.HospitalActivity;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.listview.ListViews;

import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 根据该科室的推荐，加载移动平台内医院列表
 */
public class DaoZhenRusultActivity extends BasicActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private DatabaseHelper db;
	private ImageView back;
	private TextView advise, titletext;
	private String department;
	private ListViews listview;
	private NearSuggestHPAdapter adapter;
	private Button more;
	private View foot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daozhen_result);

		// initView uses the fields set here, and the request comes last because its callback
		// writes into the adapter that initView creates.
		findViewById();
		initView();

		nearHospitalByDepartRequest();
	}

	protected void findViewById() {
		titletext = (TextView) findViewById(R.id.titletext);
		advise = (TextView) findViewById(R.id.advise);
		back = (ImageView) findViewById(R.id.btn_back);
		listview = (ListViews) findViewById(R.id.daozhen_result_list);
		listview.setOnItemClickListener(this);
		// The footer is inflated without a parent and carries the "more hospitals" button.
		foot = View.inflate(this, R.layout.advise_foot_view, null);
		more = (Button) foot.findViewById(R.id.more_hospital);
	}

	protected void initView() {
		titletext.setText("诊断结果");
		advise.setText(getIntent().getStringExtra("advise"));
		db = new DatabaseHelper(this);
		back.setOnClickListener(this);
		// The footer is added before setAdapter, because older Android versions allow
		// addFooterView only before the adapter is set.
		listview.addFooterView(foot);
		adapter = new NearSuggestHPAdapter(this);
		listview.setAdapter(adapter);

		more.setOnClickListener(this);
		department = getIntent().getStringExtra("department");
		// Turns full-width commas into ASCII commas and trims. The launching intent must supply
		// "department", or replace is called on null.
		department = department.replace("，", ",").trim();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.more_hospital: // 到医院
			Intent intent = new Intent(this, HospitalActivity.class);
			Utils.start_Activity(this, intent);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read from the parent's adapter, which wraps NearSuggestHPAdapter once a
		// footer exists. The footer row yields no Department, so the instanceof check skips it.
		Object obj = parent.getAdapter().getItem(position);
		if (obj != null && obj instanceof Department) {
			Department dp = (Department) obj;
			Intent intent = new Intent(this, DoctorHomeActivity.class);
			intent.putExtra("hospitalId", dp.getHospitalId());
			intent.putExtra("departmentId", dp.getDepartmentId());
			Utils.start_Activity(this, intent);
		}
	}

	/**
	 * 按科室查询附近的医院
	 */
	public void nearHospitalByDepartRequest() {
		// Needs the application to already hold a location; the coordinates are sent together with
		// a fixed department number.
		BDLocation location = BaseApplication.getBaseApplication().getLocation();
		RequestParams params = new RequestParams(this, "NearHospitalByDepart");
		params.put("departmentNum", "00002");
		params.put("userlongitude", location.getLongitude());
		params.put("userlatitude", location.getLatitude());
		// Tagging the request with this activity lets OkGo cancel it by that tag.
		OkGo.post(RequestParams.getSubPlatformUrl()).tag(this).params(params.getParams())
				.execute(new RequestCallback() {

					@Override
					public void onBefore(BaseRequest request) {
						showLoading("");
					}

					@Override
					public void onSuccess(ResponseBean jsonBean) {
						super.onSuccess(jsonBean);
						// The response item is parsed as a JSON array of Department; TypeToken
						// keeps the generic list type for Gson.
						List<Department> objlist = new Gson().fromJson(jsonBean.getResponseItem(),
								new TypeToken<List<Department>>() {
								}.getType());
						adapter.setData(objlist);
						Utils.setListViewHeightBasedOnChildren(listview);
					}

					@Override
					public void onFail(ResponseBean jsonBean) {
						// Shows the server message followed by its error code in parentheses, for
						// example "msg(500)".
						Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						showCookieBar(DaoZhenRusultActivity.this);
					}

					@Override
					public void onAfter(String s, Exception e) {
						// Hides the loading view shown in onBefore, whether the request succeeded
						// or failed.
						hideLoading();
					}
				});
	}

	/**
	 * 按距离升序比较医院
	 */
	class ComparatorMap implements Comparator {

		@Override
		public int compare(Object o1, Object o2) {

			// Orders hospitals by distance, ascending, after parsing each distance string as a
			// double. For "1.5" against "0.8" it returns 1, and equal distances return 0. A
			// distance that is not a number throws NumberFormatException.
			Hospital hospital0 = (Hospital) o1;
			Hospital hospital1 = (Hospital) o2;

			double ss0 = Double.parseDouble(hospital0.getDistance());
			double ss1 = Double.parseDouble(hospital1.getDistance());

			return ss0 - ss1 > 0 ? 1 : ss0 - ss1 < 0 ? -1 : 0;

		}
		
		
	}
}
