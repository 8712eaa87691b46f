/*
 * Shows the logged-in family member's name and social-security card details, and lets the user
 * confirm binding the card. On creation it finds and wires the views, fills the name from the
 * stored user, then posts a "realUserInfo" request with mflag 0. The parsed ShebaokaBean from that
 * request fills the detail fields through initInfo. Tapping the bind button posts the same action
 * with mflag 1. When that succeeds, the activity returns RESULT_OK with its launching intent and
 * closes, and both requests show a loading indicator in onBefore and hide it in onAfter.
 */
package com.my.qukanbing.ui.si;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.ShebaokaBean;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;

import okhttp3.Call;
import okhttp3.Response;

public class SheBaoKaBindConfirmActivity extends BasicActivity implements View.OnClickListener {
	private ImageView back;
	private TextView titletext;
	
	private TextView jtcyname;
	private TextView name;
	private TextView no;
	private TextView yes;
	private TextView del_tip;
	
	private TextView overall;
	private TextView shebaokano;
	private TextView visitcard_num;
	private TextView financial_account;
	private Button bing;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_shebaoka_bing);
		// View lookup must run before initView, which dereferences the views found here.
		findViewById();
		initView();
		
		// Runs after initView, so the detail fields already exist when initInfo fills them from
		// the response.
		getSheBaoKaInfo();
	}

	@Override
	public void onClick(View v) {

		// In initView, only the back image and the bind button register this activity as their
		// listener.
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
			
		case R.id.bing:
			bingSheBaoKaInfoRequest();
			break;

		default:
			break;
		}
	}
	
	protected void findViewById() {
		titletext = (TextView)this.findViewById(R.id.titletext);
		back = (ImageView)this.findViewById(R.id.btn_back);
		
		name = (TextView)this.findViewById(R.id.name);
		shebaokano = (TextView)this.findViewById(R.id.shebaokano);
		overall = (TextView)this.findViewById(R.id.overall);
		visitcard_num = (TextView)this.findViewById(R.id.visitcard_num);
		financial_account = (TextView)this.findViewById(R.id.financial_account);
		bing = (Button)this.findViewById(R.id.bing);
	}
	
	protected void initView() {
		titletext.setText("绑定社保卡");

		// 返回按钮
		back.setOnClickListener(this);
		User user = UserUtils.getUser(this);
		// Requires a stored user with a family member, or this line throws. Appending "" turns a
		// null patient name into the text "null" instead of passing null.
		name.setText(user.getFamilyMember().getPatientName()+"");
		bing.setOnClickListener(this);
	}
	
	
	/**
	 * 初始化显示社保卡信息
	 * 
	 * @param result
	 */
	public void initInfo(ShebaokaBean result) {
		// Each field shows "暂无" when Utils.isNull reports the value as missing, and shows the raw
		// value otherwise.
		shebaokano.setText(Utils.isNull(result.getVisitcardNum()) ? "暂无" : result.getVisitcardNum());
		overall.setText(Utils.isNull(result.getOverallArea()) ? "暂无" : result.getOverallArea());
		visitcard_num.setText(Utils.isNull(result.getVisitcardNum()) ? "暂无" : result.getVisitcardNum());
		financial_account.setText(Utils.isNull(result.getFinancialAccount()) ? "暂无" : result.getFinancialAccount()); 
	}
	
	/**
	 * 绑定社保卡用户信息
	 */
	private void bingSheBaoKaInfoRequest() {
		// Uses the same action as getSheBaoKaInfo. Only mflag differs: 1 here and 0 there, with
		// uflag 0 in both.
		RequestParams params = new RequestParams(this, "realUserInfo");
		params.put("mflag", 1);
		params.put("uflag", 0); 
		OkGo.<String> post(RequestParams.getMainplatformUrl())
				.params(params.getParams())
				.execute(new RequestCallback() {
					@Override
					public void onBefore(BaseRequest request) {
						super.onBefore(request);
						showLoading("");
					}

					@Override
					public void onSuccess(ResponseBean jsonBean) {
						super.onSuccess(jsonBean);
						ShebaokaBean bean = new Gson().fromJson(jsonBean.getResponse(), new TypeToken<ShebaokaBean>() {
						}.getType());
						// The caller receives RESULT_OK with its own intent in onActivityResult.
						// Calling finish then closes this confirm screen.
						setResult(RESULT_OK, getIntent());
						finish();
					}
					
					@Override
					public void onFail(ResponseBean jsonBean) {
						super.onFail(jsonBean);
						// Shows the server message followed by the error code in parentheses; for
						// example, message "失败" with code 500 gives "失败(500)".
						Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
					}
					
					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						// Transport-level errors show the cookie bar instead of the server-message
						// tip used in onFail.
						showCookieBar(SheBaoKaBindConfirmActivity.this);
					}

					@Override
					public void onAfter(String s, Exception e) {
						super.onAfter(s, e);
						// Hides the indicator shown in onBefore once the request completes.
						hideLoading();
					}

				});
	}

	/**
	 * 获取用户信息
	 */
	private void getSheBaoKaInfo() {
		// Uses mflag 0 to read the current card information without binding.
		RequestParams params = new RequestParams(this, "realUserInfo");
		params.put("mflag", 0);
		params.put("uflag", 0);
		OkGo.<String> post(RequestParams.getMainplatformUrl())
				.params(params.getParams())
				.execute(new RequestCallback() {
					@Override
					public void onBefore(BaseRequest request) {
						super.onBefore(request);
						showLoading("");
					}

					@Override
					public void onSuccess(ResponseBean jsonBean) {
						super.onSuccess(jsonBean);
						Gson gson = new Gson();
						ShebaokaBean result = gson.fromJson(jsonBean.getResponse(), new TypeToken<ShebaokaBean>() {
								}.getType());
						// The parsed bean goes straight to initInfo, which fills the four detail
						// fields.
						initInfo(result);
					}
					
					@Override
					public void onFail(ResponseBean jsonBean) {
						super.onFail(jsonBean);
						Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
					}
					
					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						showCookieBar(SheBaoKaBindConfirmActivity.this);
					}

					@Override
					public void onAfter(String s, Exception e) {
						super.onAfter(s, e);
						hideLoading();
					}

				});
	}


}
