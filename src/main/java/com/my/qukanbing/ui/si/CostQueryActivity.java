/*
 * Shows the account cost summary for the current family member under the saved insured place.
 * onCreate binds the views, sets the listeners and sends one query. The query goes to a platform
 * URL built from the insured place's access URL and carries the user number, card id and patient
 * name. On success the parsed Cost fills the year, balance, income and payment fields along with
 * the patient name. onAfter then shows either the content or the empty text, depending on whether
 * costdata was set.
 */
package com.my.qukanbing.ui.si;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.CityCBD;
import com.my.qukanbing.bean.Cost;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.UserUtils;

public class CostQueryActivity extends BasicActivity implements
		View.OnClickListener {

	private TextView titletext;
	private ImageView btn_back;
	private LinearLayout Costdetail;
	private LinearLayout Countchange;
	private TextView name;
	private TextView year;
	private TextView balance;
	private TextView income;
	private TextView cost;
	/**
	 * Set only by onSuccess. onAfter reads it to choose between the content and the empty view, so
	 * it stays null when the request fails.
	 */
	Cost costdata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_costquery);

		findViewById();
		initView();
		getPersonCount();
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// The Costdetails row opens the doctor records screen.
		case R.id.Costdetails:
			i = new Intent(CostQueryActivity.this, DoctorRecordsActivity.class);
			startActivity(i);
			break;
		}
	}

	protected void findViewById() {
		titletext = (TextView) findViewById(R.id.titletext);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		Costdetail = (LinearLayout) findViewById(R.id.Costdetails);
		Countchange = (LinearLayout) findViewById(R.id.Countchange);
		name = (TextView) findViewById(R.id.name);
		year = (TextView) findViewById(R.id.year);
		balance = (TextView) findViewById(R.id.balance);
		income = (TextView) findViewById(R.id.income);
		cost = (TextView) findViewById(R.id.cost);
	}

	protected void initView() {
		titletext.setText("费用查询");
		btn_back.setOnClickListener(this);
		Costdetail.setOnClickListener(this);
		Countchange.setOnClickListener(this);
	}

	private void getPersonCount() {
		// The stored user and insured place are both dereferenced without checks. This screen
		// therefore expects a logged-in user and a place already saved, as CBDActivity saves it.
		User user = UserUtils.getUser(this);
		CityCBD cityCBD = UserUtils.getInsuredPlace(this);

		RequestParams params = new RequestParams(this, "CmiInquiry");
		params.put("targetAction", "costQuery");
		// The three positional args are the stored user's number and the family member's card id
		// and patient name.
		params.put("arg1", user.getRealUserInfo().getUserNo());
		params.put("arg2", user.getFamilyMember().getCardId());
		params.put("arg3", user.getFamilyMember().getPatientName());
		params.put("overallArea", user.getRealUserInfo().getOverallArea());
		// The URL comes from the insured place's access URL, not from the main platform URL that
		// CBDActivity uses.
		OkGo.post(RequestParams.getCustomPlatformUrl(cityCBD.getAccessUrl()))
				.params(params.getParams())
				.execute(new RequestCallback() {

					@Override
					public void onSuccess(ResponseBean jsonBean) {
						super.onSuccess(jsonBean);
						Gson gson = new Gson();
						// Parses the whole response as one Cost object, unlike CBDActivity, which
						// parses the response item as a list.
						costdata = gson.fromJson(jsonBean.getResponse(), new TypeToken<Cost>() {}.getType());
						// empty response: onAfter shows the empty view
						if (costdata == null) {
							return;
						}
						// The user is read again here. The name shown is the family member's
						// patient name.
						User user = UserUtils.getUser(CostQueryActivity.this);
						name.setText(user.getFamilyMember().getPatientName());
						year.setText(costdata.getYear());
						balance.setText(costdata.getBalance());
						income.setText(costdata.getAccountIncome());
						cost.setText(costdata.getAccountPay());
					}

					@Override
					public void onFail(ResponseBean jsonBean) {
						super.onFail(jsonBean);
						// After the cookie bar is shown, onAfter still runs and, with costdata
						// null, shows the empty text.
						showCookieBar(CostQueryActivity.this);
					}

					@Override
					public void onAfter(String s, Exception e) {
						super.onAfter(s, e);
						// Both branches hide the progress bar; they differ only in showing the
						// content or the empty text.
						if (costdata != null) {
							findViewById(R.id.content).setVisibility(View.VISIBLE);
							findViewById(R.id.text_emptyview).setVisibility(View.GONE);
							findViewById(R.id.progressBar).setVisibility(View.GONE);
						} else {
							findViewById(R.id.content).setVisibility(View.GONE);
							findViewById(R.id.text_emptyview).setVisibility(View.VISIBLE);
							findViewById(R.id.progressBar).setVisibility(View.GONE);
						}
					}

					@Override
					public void onBefore(BaseRequest request) {
						super.onBefore(request);
					}
				});
	}
}
