/*
 * Shows the current user's account balance and links to payment and consumption queries. onCreate
 * binds the views and sets this activity as their click listener. It then posts a cost query to
 * the platform URL of the user's insured place. A successful response is parsed into the shared
 * cost field, and its balance is written into yue. When the request finishes, onAfter hides the
 * loading indicator and shows either the content area or the empty view, depending on whether cost
 * was set. Clicks either close the screen or start one of two query activities.
 */
package com.my.qukanbing.ui.si;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.CityCBD;
import com.my.qukanbing.bean.Cost;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.UserUtils;

import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 余额Activity
 * 
 */
public class YuerActivity extends BasicActivity implements View.OnClickListener {

	TextView titletext;
	ImageView back;
	TextView yue; // 我的账户余额
	TextView text_jiaofeichaxu; // 缴费查询
	TextView text_xiaofeichaxun; // 消费查询；
	/**
	 * Only onSuccess in costQueryRequest assigns this, and onAfter reads it to choose between the
	 * content view and the empty view. It therefore stays null, and the empty view is shown, when
	 * no response was parsed.
	 */
	Cost cost;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yue);
		findViewById();
		initView();
		// The query is sent once per creation and only after the views are bound, because its
		// callbacks write into yue and toggle views found by id.
		costQueryRequest();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_back:// 返回
			finish();
			break;
		case R.id.text_jiaofeichaxu:// 进入缴费查询
			Intent intent = new Intent(YuerActivity.this, YibaoPaymentQueryActivity.class);
			startActivity(intent);
			break;
		case R.id.text_xiaofeichaxun:// 进入消费查询
			Intent intent2 = new Intent(YuerActivity.this, DoctorRecordsActivity.class);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	protected void findViewById() {
		titletext = (TextView) findViewById(R.id.titletext);
		back = (ImageView) findViewById(R.id.btn_back);
		yue = (TextView) findViewById(R.id.yue);
		text_jiaofeichaxu = (TextView) findViewById(R.id.text_jiaofeichaxu);
		text_xiaofeichaxun = (TextView) findViewById(R.id.text_xiaofeichaxun);
	}

	protected void initView() {
		titletext.setText("我的账户余额");
		back.setOnClickListener(this);
		text_jiaofeichaxu.setOnClickListener(this);
		text_xiaofeichaxun.setOnClickListener(this);
	}

	public void costQueryRequest() {
		User user = UserUtils.getUser(this);
		CityCBD cbd = UserUtils.getInsuredPlace(this);
		// The request fields come from the stored user's account number and from the selected
		// family member's card id and name. The target URL and the area number come from the
		// insured place, so both UserUtils lookups must return non-null objects.
		RequestParams params = new RequestParams(this, "CmiInquiry");
		params.put("targetAction", "costQuery");
		params.put("arg1", user.getRealUserInfo().getUserNo());
		params.put("arg2", user.getFamilyMember().getCardId());
		params.put("arg3", user.getFamilyMember().getPatientName());
		params.put("overallArea", cbd.getOverallAreaNum());
		PostRequest request = OkGo.post(RequestParams.getCustomPlatformUrl(cbd.getAccessUrl()))
				.tag(this);
		request.params(params.getParams());
		request.execute(new RequestCallback() {
			@Override
			public void onBefore(BaseRequest request) {
				showLoading("");
			}

			@Override
			public void onSuccess(ResponseBean jsonBean) {
				cost = new Gson().fromJson(jsonBean.getResponse(), new TypeToken<Cost>() {
				}.getType());
				// The balance string is parsed as a double and shown with at least one integer
				// digit and exactly two decimals, so "12.5" becomes "12.50" and "0" becomes
				// "0.00". A non-numeric or null balance makes parseDouble throw.
				DecimalFormat df = new DecimalFormat("######0.00");
				yue.setText(df.format(Double.parseDouble(cost.getBalance())));
			}

			@Override
			public void onFail(ResponseBean jsonBean) {

			}

			@Override
			public void onError(Call call, Response response, Exception e) {

			}

			@Override
			public void onAfter(String s, Exception e) {
				hideLoading();
				if (cost != null) {
					findViewById(R.id.context).setVisibility(View.VISIBLE);
					findViewById(R.id.text_emptyview).setVisibility(View.GONE);
				} else {
					findViewById(R.id.context).setVisibility(View.GONE);
					findViewById(R.id.text_emptyview).setVisibility(View.VISIBLE);
				}
			}
		});
	}

}
