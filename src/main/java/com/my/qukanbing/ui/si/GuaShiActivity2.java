/*
 * Result screen of the loss report. It reads the acf014 and acf015 extras from GuaShiActivity1.
 * When acf014 is "0" it shows a success image and a fixed message, and when it is "1" it shows a
 * fail image with acf015 as the message. Any other value leaves the layout's defaults in place.
 */
package com.my.qukanbing.ui.si;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.ui.basic.BasicActivity;

public class GuaShiActivity2 extends BasicActivity implements View.OnClickListener {

	private TextView titletext;
	private ImageView btn_back;
	private ImageView isSuccess;
	private TextView msg;
	private Button sure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guashi2);

		AppManager.getInstance().addActivity(this);
		findViewById();
		initView();
	}
	
	/**
	 * @功能描述 : 初始化控件
	 */
	protected void findViewById() {

		titletext = (TextView) findViewById(R.id.titletext);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		isSuccess = (ImageView) findViewById(R.id.isSuccess);
		msg = (TextView) findViewById(R.id.msg);
		sure = (Button) findViewById(R.id.sure);
	}
	
	/**
	 * @功能描述 : 初始化
	 */
	protected void initView() {

		titletext.setText("挂失申请");
		btn_back.setOnClickListener(this);
		
		//挂失后的回调数据
		Intent intent = getIntent();
		// GuaShiActivity1 puts both extras before starting this screen, so getExtras() has them on
		// that path.
		String acf014 = intent.getExtras().getString("acf014");
		if ("0".equals(acf014)) {

			isSuccess.setImageResource(R.drawable.successful);
			msg.setText("挂失申请成功!");
		} else if ("1".equals(acf014)) {

			isSuccess.setImageResource(R.drawable.fail);
			msg.setText(intent.getExtras().getString("acf015"));
		}
		sure.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.btn_back:
			// Back closes only this screen and returns to the code step.
			finish();
			break;
			
		case R.id.sure:
			AppManager.getInstance();
			// Unlike back, this goes through AppManager, with which both screens registered in
			// onCreate.
			AppManager.finishAll();
			break;
		
		}
		
	}

}
