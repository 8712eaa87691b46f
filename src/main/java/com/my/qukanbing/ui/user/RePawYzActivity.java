/*
 * Lets a user who has already passed code verification set a new password. It reads the mobile
 * number and verification code from the launching Intent and checks the two typed passwords. It
 * then posts a lowercase MD5 hash of the new password to the "UserPassWordUpdate" action. The
 * request callback shows a loading indicator before the call and hides it in onAfter; on success
 * the screen closes.
 */
package com.my.qukanbing.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.ComUtil;
import com.my.qukanbing.util.Dao;
import com.my.qukanbing.util.Utils;

import okhttp3.Call;
import okhttp3.Response;

public class RePawYzActivity extends BasicActivity implements View.OnClickListener {

	private TextView titletext, btn_next;
	private ImageView btn_back;
	private EditText paw, re_paw;
	/**
	 * userName and checkCode come from Intent extras set by the previous screen, and both are sent
	 * to the server without further checks.
	 */
	private String userName,checkCode,channelId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_paw);
		findViewById();
		initView();
	}

	protected void findViewById() {
		btn_next = (TextView) findViewById(R.id.btn_next);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		titletext = (TextView) findViewById(R.id.titletext);
		paw = (EditText) findViewById(R.id.paw);
		re_paw = (EditText) findViewById(R.id.re_paw);
	}

	protected void initView() {
		btn_next.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		titletext.setText("设置密码");
		channelId = Dao.getInstance("user").getData(RePawYzActivity.this, "channelId");
		userName = getIntent().getStringExtra("userName");
		checkCode = getIntent().getStringExtra("checkCode");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.btn_next:
			changePasswordRequest();
			break;
		}
	}

	// 忘记密码修改密码
	public void changePasswordRequest() {
		// Trimming means surrounding spaces count toward neither the length check nor the match;
		// for example " 12345 " becomes "12345", which has 5 characters and is rejected.
		String password = paw.getText().toString().trim();
		String re_password = re_paw.getText().toString().trim();
		// The checks run in order (empty, shorter than 6, mismatch), and only the first failure is
		// shown.
		if (Utils.isNull(password)) {
			Utils.showTipError("密码不能为空");
		} else if (6 > password.length()) {
			Utils.showTipError("密码不能少于6位数");
		} else if (!password.equals(re_password)) {
			Utils.showTipError("两次输入的密码不一致");
		}else {
			// Only the lowercase hex digest is sent, never the plain text, which gives the same
			// form RegisterPawActivity sends at registration.
			String pawMd5 = ComUtil.getMD5Str(password).toLowerCase();
			RequestParams params = new RequestParams(this, "UserPassWordUpdate");
			params.put("mobileNo", userName);
			params.put("newPass", pawMd5);
			params.put("checkCode", checkCode);

			// tag(this) labels the request with this activity so OkGo can cancel it by that tag.
			OkGo.post(RequestParams.getMainplatformUrl()).tag(this).params(params.getParams()).execute(new RequestCallback() {

				@Override
				public void onBefore(BaseRequest request) {
					showLoading("");
				}

				@Override
				public void onSuccess(ResponseBean jsonBean) {
					super.onSuccess(jsonBean);
					Utils.showTipSuccess("修改密码成功");
					finish();
				}

				@Override
				public void onFail(ResponseBean jsonBean) {
					// The server message is shown with its error code in parentheses, for example
					// "msg(1002)".
					Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
				}

				@Override
				public void onError(Call call, Response response, Exception e) {
					// A request error carries no parsed server message, so a generic notice bar is
					// shown instead.
					showCookieBar(RePawYzActivity.this);
				}

				@Override
				public void onAfter(String s, Exception e) {
					hideLoading();
				}
			});
		}

	}

}
