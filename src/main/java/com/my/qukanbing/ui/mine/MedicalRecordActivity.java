/*
 * Shows the user's history appointments as a paged list with pull-to-refresh and load-more.
 * onCreate binds the views, sets up the adapter and requests page 1. Pull-to-refresh resets
 * pageNum to 1 and load-more increments it, and both then call getAppointList. That method posts
 * the paging values, replaces the adapter data for page 1 and appends it for later pages, and
 * rolls pageNum back when a later-page request fails. Tapping a row opens the appointment detail
 * screen for that record.
 */
package com.my.qukanbing.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.adapter.MedicalRecordAdapter;
import com.my.qukanbing.bean.AppointListBean;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.godoctor.AppointListDetailsActivity;
import com.my.qukanbing.util.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的病历（取得病历列表）
 */
public class MedicalRecordActivity extends BasicActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, AdapterView.OnItemClickListener
{

	private TextView titletext;
	private ImageView btn_back;
	private ListView ll_medical_record;
	private BGARefreshLayout bga_medical_record;

	private MedicalRecordAdapter medicalRecordAdapter;
	
	/**
	 * pageNum is 1-based and shared between the refresh and load-more handlers and the request
	 * callbacks, which read it when a response arrives.
	 */
	private int pageSize=10;//显示条数
	private int pageNum=1;// 当前第几页

	/**
	 * Holds only the most recently parsed page and is replaced on every success, so the full list
	 * lives in the adapter, not here.
	 */
	private List<AppointListBean> datas = new ArrayList<AppointListBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medicalrecord);
		
		// The views must be bound first and the adapter created in initView before getAppointList
		// runs, because its callbacks use the adapter and the refresh layout.
		this.findViewById();
		this.initView();
		// 数据展示
		this.getAppointList();
	}
	
	private void findViewById()
	{
		titletext = (TextView) findViewById(R.id.titletext);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		ll_medical_record = (ListView) findViewById(R.id.ll_medical_record);
		bga_medical_record = (BGARefreshLayout) findViewById(R.id.bga_medical_record);
	}

	private void initView()
	{
		titletext.setText("我的病历");
		btn_back.setOnClickListener(this);
		bga_medical_record.setDelegate(this);

		medicalRecordAdapter = new MedicalRecordAdapter(this);
		ll_medical_record.setAdapter(medicalRecordAdapter);
		ll_medical_record.setOnItemClickListener(this);
		Utils.setBGAViewHolder(this, bga_medical_record, true, true);
		
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btn_back:// 返回
				finish();
				break;
		}
	}

	/***历史预约列表**/
	public void getAppointList()
	{
		RequestParams params = new RequestParams(this, "AppointList");
		params.put("history", 1);
		params.put("pageSize", pageSize);
		params.put("pageNum", pageNum);
		// Records which page this request asked for, so the failure handlers can tell whether
		// pageNum has changed since. Example: load-more moves pageNum from 1 to 2 and the request
		// fails; pageNum still equals 2, so it is set back to 1 and the next load-more asks for
		// page 2 again.
		final int requestPage = pageNum;
		OkGo.<ResponseBean> post(RequestParams.getSubPlatformUrl()).tag(this).params(params.getParams()).execute(new RequestCallback()
		{
			public void onBefore(BaseRequest request)
			{
				super.onBefore(request);
			}

			public void onSuccess(ResponseBean jsonBean)
			{
				super.onSuccess(jsonBean);
				// The response item is parsed as a JSON array of AppointListBean.
				datas = new Gson().fromJson(jsonBean.getResponseItem(), new TypeToken<List<AppointListBean>>()
				{
				}.getType());
				// A page above 1 is appended after the rows already shown; page 1, from the first
				// load or a refresh, replaces the whole list.
				if (pageNum > 1)
				{
					medicalRecordAdapter.addData(datas);
				}else {
					medicalRecordAdapter.setData(datas);
				}
			}

			@Override
			public void onAfter(String s, Exception e)
			{
				super.onAfter(s, e);
				// Ends the refresh or load-more animation and hides the initial progress bar, then
				// shows the empty text only when the adapter holds no rows.
				Utils.endBGA(bga_medical_record);
				findViewById(R.id.progressBar).setVisibility(View.GONE);
				if (medicalRecordAdapter.getCount() > 0)
				{
					findViewById(R.id.text_emptyview).setVisibility(View.GONE);
				}else {
					findViewById(R.id.text_emptyview).setVisibility(View.VISIBLE);
				}
			}

			public void onFail(ResponseBean jsonBean)
			{
				super.onFail(jsonBean);
				// Rolls back only for pages after the first, and only if no newer refresh or
				// load-more has changed pageNum in the meantime.
				if (requestPage > 1 && pageNum == requestPage)
				{
					pageNum = requestPage - 1;
				}
				Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
			}

			@Override
			public void onError(Call call, Response response, Exception e)
			{
				super.onError(call, response, e);
				if (requestPage > 1 && pageNum == requestPage)
				{
					pageNum = requestPage - 1;
				}
				showCookieBar(MedicalRecordActivity.this);
			}
		});
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout)
	{
		// Restarting at page 1 makes the success handler replace the data instead of appending it.
		pageNum=1;
		getAppointList();
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout)
	{
		pageNum++;
		getAppointList();
		// Returns true to tell the refresh layout that loading is under way; the animation is
		// ended later in onAfter.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		AppointListBean appointListBean = (AppointListBean) parent.getAdapter().getItem(position);
		Intent intent = new Intent(this, AppointListDetailsActivity.class);
		intent.putExtra("registerRecordId", appointListBean.getRegisterRecordId());
		// The detail screen gets the sub-platform IP as its accessUrl, while details opened from a
		// message get the message's url attribute instead.
		intent.putExtra("accessUrl",RequestParams.getSubPlatformIp());
		Utils.start_Activity(this, intent);
	}
}
