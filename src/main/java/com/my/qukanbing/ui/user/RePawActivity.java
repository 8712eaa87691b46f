/*
 * The first step of a password reset: it requests an SMS code for a phone number, then opens
 * RePawYzActivity once the typed code matches. codeRequest checks the number, posts "SmsCode",
 * stores the response message in verifyCode and starts a 60-second TimeCount that relabels
 * btn_gain each second. A tap on btn_gain sends a request only while the button shows one of the
 * two request labels, so taps during the countdown do nothing. The next button compares the input
 * with verifyCode and forwards the number and code.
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

import okhttp3.Call;
import okhttp3.Response;

/**
 * 重设密码
 */

public class RePawActivity extends BasicActivity implements View.OnClickListener {

	private TextView titletext;

	private ImageView btn_back;

    private EditText userName;
	private EditText ver_code;

	private Button btn_gain;//获取验证码
	
	private TextView btn_next;//下一步
	
	private TimeCount time;

	/**
	 * Empty until a code request succeeds; since empty input is rejected first, an empty
	 * verifyCode never matches.
	 */
	private String verifyCode="";//验证码

	/**
	 * Captured when the code is requested, so later edits to the number field do not change what
	 * is forwarded.
	 */
	private String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repaw);
		findViewById();
		initView();
	}

	protected void findViewById() {
		titletext = (TextView) findViewById(R.id.titletext);
		btn_back = (ImageView) findViewById(R.id.btn_back);
        userName = (EditText) findViewById(R.id.userName);
		ver_code = (EditText) findViewById(R.id.ver_code);
		btn_gain = (Button) findViewById(R.id.btn_gain);
		btn_next = (TextView) findViewById(R.id.btn_next);
	}

	protected void initView() {
		titletext.setText("忘记密码");
		btn_back.setOnClickListener(this);
		btn_gain.setOnClickListener(this);
		btn_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_gain://重新获取验证码
			// Countdown labels such as "45秒后重发" fail this test, so repeated requests are blocked
			// until onFinish restores a request label.
			boolean bool = (btn_gain.getText().toString().trim().equals("获取验证码")
					|| btn_gain.getText().toString().trim().equals("重新获取验证码"));
			if (bool) {
				codeRequest();
			}
			break;
		case R.id.btn_back://返回键
			finish();
			break;
		case R.id.btn_next://确定按钮
			String inpuVerifyCode= ver_code.getText().toString().trim();
			if (Utils.isNull(inpuVerifyCode)) {
				Utils.showTipError("请输入验证码");
				return;
			}else if(!verifyCode.equals(inpuVerifyCode)){
				Utils.showTipError("验证码不正确");
				return;
			}
			Intent intent=new Intent(this,RePawYzActivity.class);
			// Forwards the number and code that were checked, then finishes so that Back does not
			// return to this step.
			intent.putExtra("userName",username);
			intent.putExtra("checkCode",verifyCode);
			Utils.start_Activity(this,intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取验证码网络请求
	 */
	private void codeRequest(){
        username= userName.getText().toString().trim();
		// An invalid number stops here, so username still holds the rejected text, but verifyCode
		// keeps any earlier value.
		if (!Utils.isMobileNO(username)) {
			Utils.showTipError("请输入正确的手机号码");
			return;
		}
        RequestParams params = new RequestParams(this, "SmsCode");
		params.put("mobileNo", username);
		params.put("type", 4);

         OkGo.post(RequestParams.getMainplatformUrl()).tag(this)
                 .params(params.getParams())
                 .execute(new RequestCallback(false) {

                     @Override
                     public void onBefore(BaseRequest request) {
                         showLoading("");
                     }

                     @Override
                     public void onSuccess(ResponseBean jsonBean) {
                         super.onSuccess(jsonBean);
					  	// The code is taken from the response's msg field.
					  	verifyCode=jsonBean.getMsg();
                         btn_gain.setTextColor(Color.parseColor("#7F7C7C"));
						 // 60000 ms in total with a tick every 1000 ms, which drives the seconds
						 // shown on the button.
						 time = new TimeCount(60000, 1000);
						 time.start();
						 Utils.showTipSuccess("获取验证码成功");
                     }

                     @Override
                     public void onFail(ResponseBean jsonBean) {
                         super.onFail(jsonBean);
                         Utils.showTipError(jsonBean.getMsg()+"("+jsonBean.getErrorcode()+")");
                     }

                     @Override
                     public void onError(Call call, Response response, Exception e) {
                         // Network errors show the shared bar; onAfter still hides the loading
                         // indicator.
                         showCookieBar(RePawActivity.this);
                     }

                     @Override
                     public void onAfter(String s, Exception e) {
                         hideLoading();
                     }
                 });
	}
	/**
	 * 验证码输入框改变监听
	 */
	class TextChange implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Enables the next button only while the trimmed code field is non-empty, swapping its
			// background to match.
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

	/**
	 * 计时器
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores a label that passes the check in onClick and makes the button clickable
			// again.
			btn_gain.setText("重新获取验证码");
			btn_gain.setTextColor(Color.parseColor("#4994EB"));
			btn_gain.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {

			btn_gain.setClickable(false);
			// Integer division drops the fraction: 45300 ms remaining shows "45秒后重发".
			btn_gain.setText(millisUntilFinished / 1000 + "秒后重发");
		}
	}
}
