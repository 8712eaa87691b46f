/*
 * Runs the first step of registration. The user enters a mobile number and requests an SMS code
 * from the "SmsCode" action, and the code returned in the response message is kept in verifyCode.
 * Tapping next compares the typed code with that value; on a match it forwards the number and code
 * to RegisterPawActivity and closes. A 60-second CountDownTimer locks the request button between
 * requests. The agreement checkbox decides whether next is clickable, and a separate link opens
 * the service agreement in a web view.
 */
package com.my.qukanbing.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.x5webview.WebTbsActivity;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterActivity extends BasicActivity implements View.OnClickListener {

	private ImageView btn_back;
	private TextView titletext;
	private EditText userName, ver_code;
	private Button btn_gain;
	private CheckBox checkbox;
	private TextView xieyi;

	/**
	 * A new timer is created on each successful code request.
	 */
	private TimeCount time;
	/**
	 * Holds the number captured at the last code request, not the field's current text, so editing
	 * the field afterwards does not change what next forwards.
	 */
	private String username;
	/**
	 * This is set only when a code request succeeds; blank input is rejected first, so next cannot
	 * pass before then.
	 */
	private String verifyCode = "";
	private TextView btn_next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		findViewById();
		initView();
	}

	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		titletext = (TextView) findViewById(R.id.titletext);
		userName = (EditText) findViewById(R.id.userName);
		ver_code = (EditText) findViewById(R.id.ver_code);
		btn_gain = (Button) findViewById(R.id.btn_gain);
		btn_next = (TextView) findViewById(R.id.btn_next);
		checkbox = (CheckBox) findViewById(R.id.checkbox);
		xieyi = (TextView) findViewById(R.id.xieyi);
	}

	protected void initView() {
		titletext.setText("注册");
		btn_back.setOnClickListener(this);
		btn_gain.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		checkbox.setOnClickListener(this);
		xieyi.setOnClickListener(this);
		// Sets initial clickability from the checkbox state defined in the layout.
		if(!checkbox.isChecked()){
			btn_next.setClickable(false);
		}else {
			btn_next.setClickable(true);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.checkbox:
			// CheckBox toggles its state before calling the click listener, so isChecked already
			// reflects the tap.
			if(!checkbox.isChecked()){
				btn_next.setClickable(false);
			}else {
				btn_next.setClickable(true);
			}
			break;
		case R.id.btn_gain:
			String blString = btn_gain.getText().toString().trim();
			// The button label serves as state: a request goes out only while the label shows one
			// of the two idle texts. During the countdown it reads "N秒后重发", so taps do nothing.
			if (blString.equals("获取验证码") || blString.equals("重新获取验证码")) {
				codeRequest();
			}
			break;
		case R.id.btn_back:
			finish();
			break;

		case R.id.btn_next:
			String inpuVerifyCode = ver_code.getText().toString().trim();
			if (Utils.isNull(inpuVerifyCode)) {
				Utils.showTipError("请输入验证码");
				break;
			}
			// 判断验证码
			if (!verifyCode.equals(inpuVerifyCode)) {
				Utils.showTipError("验证码错误，请重新输入");
				break;
			}
			Intent intent = new Intent(RegisterActivity.this, RegisterPawActivity.class);
			intent.putExtra("userName", username);
			intent.putExtra("checkCode", verifyCode);
			Utils.start_Activity(RegisterActivity.this, intent);
			// Finishing here means back navigation from the password screen skips this one.
			finish();
			break;
			case R.id.xieyi:
				Intent intent1 =new Intent(RegisterActivity.this, WebTbsActivity.class);
				intent1.putExtra("showtitle",true);
				intent1.putExtra("titlename","服务协议");
				intent1.putExtra("url", "http://app-host.example/more/protocol/register.html");
				Utils.start_Activity(this, intent1);
			break;
		}
	}

	private void codeRequest() {
		username = userName.getText().toString().trim();
		// An invalid number sends no request and starts no timer.
		if (!Utils.isMobileNO(username)) {
			Utils.showTipError("请输入正确的手机号码");
		} else {

			RequestParams params = new RequestParams(this, "SmsCode");//注册验证码
			params.put("mobileNo", username);
			params.put("type", 3);

			OkGo.post(RequestParams.getMainplatformUrl()).tag(this).params(params.getParams()).execute(new RequestCallback() {

				@Override
				public void onBefore(BaseRequest request) {
					showLoading("");
				}

				@Override
				public void onSuccess(ResponseBean jsonBean) {
					super.onSuccess(jsonBean);
					// Grey text marks the countdown; onFinish restores the blue colour.
					btn_gain.setTextColor(Color.parseColor("#7F7C7C"));
					// The server returns the code in the message field, and it is kept for the
					// local comparison on next.
					verifyCode = jsonBean.getMsg();
					// Runs 60000 ms in total with 1000 ms ticks, giving about one label update per
					// second.
					time = new TimeCount(60 * 1000, 1000);
					time.start();
					Utils.showTipSuccess("获取验证码成功");
				}

				@Override
				public void onFail(ResponseBean jsonBean) {
					super.onFail(jsonBean);
					Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
				}

				@Override
				public void onError(Call call, Response response, Exception e) {
					showCookieBar(RegisterActivity.this);
				}

				@Override
				public void onAfter(String s, Exception e) {
					hideLoading();
				}
			});

		}
	}

	/*
	 * 自定义一个计时器
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Resetting the label to the retry text lets the btn_gain branch accept the next tap.
			btn_gain.setText("重新获取验证码");
			btn_gain.setTextColor(Color.parseColor("#4994EB"));
			btn_gain.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btn_gain.setClickable(false);
			// Integer division floors the value; for example, 59500 ms left becomes "59秒后重发".
			btn_gain.setText(millisUntilFinished / 1000 + "秒后重发");
		}
	}

	class TextChange implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String cardType_text = ver_code.getText().toString().trim();
			if (!Utils.isNull(cardType_text)) {
				btn_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue_selector));
				btn_next.setEnabled(true);
			} else {
				btn_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue_enable_shape));
				btn_next.setEnabled(false);
			}

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

}
