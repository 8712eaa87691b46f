/*
 * First step of a card loss report. It shows the logged-in user's mobile number and asks the main
 * platform to send an SMS code. The code returned in the success response is kept in verifyCode,
 * and the typed code is compared against it. getSmsCode starts a 60-second TimeCount that relabels
 * btn_gain. onClick only resends while that button shows one of its two request labels, so repeat
 * taps are ignored during the countdown. After the codes match, getMedicareCardManager posts to
 * the sub platform and passes the ACF014 and ACF015 fields on to GuaShiActivity2.
 */
package com.my.qukanbing.ui.si;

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
import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GuaShiActivity1 extends BasicActivity implements View.OnClickListener{

	private TextView titletext;
	private ImageView btn_back;
	private TextView mobile_number;
	private EditText verCode;
	private Button btn_gain;
	private Button next;
	
	/**
	 * A new timer is created on each successful SMS request and stays null until the first one.
	 */
	private TimeCount time;
	/**
	 * An empty string means no SMS request has succeeded yet, which onClick checks before
	 * comparing codes.
	 */
	private String verifyCode = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guashi1);

		// Registering here lets the AppManager.finishAll call in GuaShiActivity2 take this screen
		// into account.
		AppManager.getInstance().addActivity(this);
		// The views must be bound before initView sets text and listeners on them.
		findViewById();
		initView();
	}
	
	/**
	 * @功能描述 : 初始化控件
	 */
	protected void findViewById() {

		titletext = (TextView) findViewById(R.id.titletext);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		mobile_number = (TextView) findViewById(R.id.mobile_number);
		verCode = (EditText) findViewById(R.id.ver_code);
		btn_gain = (Button) findViewById(R.id.btn_gain);
		next = (Button) findViewById(R.id.next);
	}
	
	/**
	 * @功能描述 : 初始化
	 */
	protected void initView() {

		titletext.setText("挂失申请");
		btn_back.setOnClickListener(this);
		
		User user = UserUtils.getUser(this);
		mobile_number.setText(user.getUser().getMobileNo() + "");
		verCode.addTextChangedListener(new TextChange());
		btn_gain.setOnClickListener(this);
		next.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
			case R.id.btn_gain:
				String btn = btn_gain.getText().toString().trim();
				// During the countdown the label reads like "59秒后重发", which matches neither text,
				// so taps do nothing until onFinish restores "重新获取验证码".
				if (btn.equals("获取验证码") || btn.equals("重新获取验证码")) {
					getSmsCode();
				}
				break;
				
			case R.id.next:
				
				String codeNumber = verCode.getText().toString().trim();
				if (Utils.isNull(verifyCode)) {
					Utils.showTipError("请先获取验证码");
				} else {
					// Both sides are compared exactly after the input is trimmed, so a stored
					// "1234" matches a typed " 1234 ".
					if (verifyCode.equals(codeNumber)) {
						getMedicareCardManager();
					} else {
						Utils.showTipError("验证码不正确");
					}
				}
				break;
			
			case R.id.btn_back:
				finish();
				break;
		}		
	}
	
	class TextChange implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			String cardType_text = verCode.getText().toString().trim();
			// Next is enabled only while the field holds text, and clearing the field disables it
			// again with the inactive drawable.
			if (!Utils.isNull(cardType_text)) {
				next.setBackgroundDrawable(GuaShiActivity1.this.getResources()
						.getDrawable(R.drawable.btn_blue_selector));
				next.setEnabled(true);
			} else {
				next.setBackgroundDrawable(GuaShiActivity1.this.getResources()
						.getDrawable(R.drawable.btn_blue_enable_shape));

				next.setEnabled(false);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}	
	}
	
	/**
	 * @功能描述 :获取验证码 
	 */
	protected void getSmsCode() {
		
		User user = UserUtils.getUser(this);
		final RequestParams params = new RequestParams(this, "SmsCode");
		params.put("mobileNo", user.getUser().getMobileNo());
		
		OkGo.post(RequestParams.getMainplatformUrl()).params(params.getParams())
				.execute(new RequestCallback() {
					
					@Override
					public void onSuccess(ResponseBean result) {
						super.onSuccess(result);
						// The message field of the success response carries the code that the next
						// button compares against.
						verifyCode = result.getMsg();
						// A total of 60000 ms with 1000 ms ticks gives about sixty ticks, and a
						// tick at 59000 ms remaining shows 59.
						time = new TimeCount(60000, 1000);
						
						// The grey text marks the countdown, and onFinish switches it back to
						// blue.
						btn_gain.setTextColor(Color.parseColor("#7F7C7C"));
						time.start();
						
						Utils.showTipSuccess("获取验证码成功");
					}
					
					@Override
					public void onFail(ResponseBean jsonBean) {
						super.onFail(jsonBean);
						// The server message is shown with its error code in parentheses.
						Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
					}
					
					@Override
					public void onBefore(BaseRequest request) {
						super.onBefore(request);
						// The loading view opens before the request, and onAfter closes it whether
						// the request succeeded or failed.
						showLoading("");
					}
					@Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        hideLoading();
                    }
				});  
	}

	/**
	* @功能描述 : 验证通过后调用挂失申请
	*/
	private void getMedicareCardManager() {

		User user = UserUtils.getUser(this);
		final RequestParams params = new RequestParams(this, "MedicareCardManager");

		// The card id and name come from the user's family member record, not from the mobile
		// number's owner.
		String cardId = user.getFamilyMember().getCardId();
		String patientName = user.getFamilyMember().getPatientName();
		params.put("cardId", cardId);
		params.put("userName", patientName);
		params.put("funCode", "003");
		params.put("medicareCardPwd", "");

		OkGo.post(RequestParams.getSubHttpsPlatformUrl()).params(params.getParams())
				.execute(new RequestCallback() {

					@Override
					public void onSuccess(ResponseBean jsonBean) {
						super.onSuccess(jsonBean);
						Intent intent = new Intent(GuaShiActivity1.this, GuaShiActivity2.class);

						try {
							String str = jsonBean.getResponse();
							// A null response body shows a network error and does not navigate.
							if (str != null) {

								JSONObject object = new JSONObject(str);
								// getString throws JSONException if either key is missing, and
								// that exception is only printed, so no screen opens.
								String acf014 = object.getString("ACF014");
								String acf015 = object.getString("ACF015");
								intent.putExtra("acf014", acf014);
								intent.putExtra("acf015", acf015);

								startActivity(intent);
							} else {
								Utils.showTipError("网络连接失败，请检查网络设置！");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(ResponseBean jsonBean) {
						super.onFail(jsonBean);
						Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
					}

					@Override
					public void onBefore(BaseRequest request) {
						super.onBefore(request);
						showLoading("");
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						// Transport errors show the cookie bar rather than an error tip.
						showCookieBar(GuaShiActivity1.this);
					}

					@Override
					public void onAfter(String s, Exception e) {
						super.onAfter(s, e);
						hideLoading();
					}
				});
	}
	
	/**
	 * @功能描述 : 获取验证码倒计时
	 */
	class TimeCount extends CountDownTimer { 
		
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,倒计时的间隔 
		} 
		
		@Override
		public void onFinish() {// 计时完毕时触发 
			btn_gain.setText("重新获取验证码"); 
			btn_gain.setTextColor(Color.parseColor("#4994EB"));
			btn_gain.setClickable(true); 
		} 
		
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示 
			// Clickable is cleared on every tick, so the button stays blocked throughout the
			// countdown.
			btn_gain.setClickable(false); 
			btn_gain.setText(millisUntilFinished / 1000 +"秒后重发"); 
		}
	}

}
