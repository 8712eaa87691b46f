/*
 * Shows a menu of the user's orders with three entries. Registrations open MyOrderGHListActivity
 * with poType 3, payments open MyOrderListActivity with poType 5, and each gets a title extra. The
 * outpatient ticket entry only shows an info tip. onCreate binds the views before initView
 * attaches the click listeners to them.
 */
package com.my.qukanbing.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.Utils;

public class MyOrderActivity extends BasicActivity implements OnClickListener{
	private TextView titletext;//标题
	private ImageView btn_back;//返回
	TextView tv_my_guahao;
	TextView tv_my_zhuyuanyajin;
	TextView tv_my_menzhenquhao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder);
		// This no-argument overload is separate from Activity.findViewById(int), which it calls
		// for each view.
		findViewById();
		initView();
	}
	/**
	 * 初始化布局以及控件
	 */
	protected void findViewById(){
		titletext=(TextView) findViewById(R.id.titletext);
		btn_back=(ImageView) findViewById(R.id.btn_back);
		tv_my_guahao = (TextView) findViewById(R.id.tv_my_guahao);
		tv_my_zhuyuanyajin = (TextView) findViewById(R.id.tv_my_zhuyuanyajin);
		tv_my_menzhenquhao = (TextView) findViewById(R.id.tv_my_menzhenquhao);
	}
	/**
	 * 初始化控件信息
	 */
	protected void initView(){
		// This activity is the single click listener for all four views; onClick tells them apart
		// by view id.
		titletext.setText("我的订单");
		btn_back.setOnClickListener(this);
		tv_my_guahao.setOnClickListener(this);
		tv_my_zhuyuanyajin.setOnClickListener(this);
		tv_my_menzhenquhao.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.btn_back:// 返回
				finish();
				break;
			case R.id.tv_my_guahao://我的挂号
				intent = new Intent(this, MyOrderGHListActivity.class);
				intent.putExtra("titlename", "我的挂号");
				// poType is passed as an int extra, 3 here, so the list screen must read it as an
				// int.
				intent.putExtra("poType", 3);
				Utils.start_Activity(this, intent);
				break;
			case R.id.tv_my_zhuyuanyajin://我的缴费
				intent = new Intent(this, MyOrderListActivity.class);
				intent.putExtra("titlename", "我的缴费");
				// The payment list uses poType 5 and a different list activity from the
				// registration entry.
				intent.putExtra("poType", 5);
				Utils.start_Activity(this, intent);
				break;
			case R.id.tv_my_menzhenquhao://我的门诊取号
				// Starts no screen; it only shows a tip.
				Utils.showTipInfoEmpty();
				break;

		};
	}
}
