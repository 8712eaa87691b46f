/*
 * Looks up the carrier and region of a mobile number typed by the user. onClick trims the input,
 * rejects an empty or malformed number with a tip, and otherwise calls apiTest, which sends one
 * GET with the number as phone. The success callback copies phone, supplier, province, city and
 * suit from retData into the result views, but only when retMsg is "success" and errNum is "0".
 * findViewById must run before initView so that the listeners attach to bound views.
 */
package com.my.qukanbing.ui.other;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.apistore.sdk.ApiCallBack;
import com.baidu.apistore.sdk.ApiStoreSDK;
import com.baidu.apistore.sdk.network.Parameters;
import com.my.qukanbing.R;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeServiceMobilenumberActivity extends BasicActivity implements
		View.OnClickListener {

	private TextView titletext;
	private ImageView btn_back;
	private TextView phone;
	private TextView supplier;
	private TextView province;
	private TextView city;
	private TextView suit;
	private Button query;
	private EditText phoneinput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lifeservice_mobilenumber);

		findViewById();
		initView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.query:
			// Trimming first means input made only of spaces counts as empty.
			String val = phoneinput.getText().toString().trim();
			if (Utils.isNull(val)) {
				Utils.showTipError("手机号不能为空");
				return;
			}
			// The format check runs on the device, so a malformed number never reaches the
			// network.
			if (!isMobileNO(val)) {
				Utils.showTipError("请输入正确的手机号码");
				return;
			}
			apiTest(val);
			break;
		default:
			break;
		}
	}

	protected void findViewById() {
		titletext = (TextView) findViewById(R.id.titletext);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		phone = (TextView) findViewById(R.id.phone);
		supplier = (TextView) findViewById(R.id.supplier);
		province = (TextView) findViewById(R.id.province);
		city = (TextView) findViewById(R.id.city);
		suit = (TextView) findViewById(R.id.suit);
		query = (Button) findViewById(R.id.query);
		phoneinput = (EditText) findViewById(R.id.phoneinput);
	}

	protected void initView() {
		titletext.setText("手机号归属地查询");
		btn_back.setOnClickListener(this);
		query.setOnClickListener(this);
	}

	private void apiTest(String myphone) {
		// Paired with hideLoading in onComplete.
		showLoading("");
		Parameters para = new Parameters();
		para.put("phone", myphone);
		ApiStoreSDK
				.execute(
						System.getProperty("apistore.url", "http://apis.baidu.com/") + "apistore/mobilenumber/mobilenumber",
						"GET", para, new ApiCallBack() {

							@Override
							public void onSuccess(int status,
									String responseString) {
								try {
									JSONObject json = new JSONObject(
											responseString);
									String retMsg = json.getString("retMsg");
									String errNum = json.getString("errNum");
									// Any other reply leaves the earlier results in place and
									// shows no tip.
									if ("success".equals(retMsg)
											&& "0".equals(errNum)) {
										JSONObject retData = json
												.getJSONObject("retData");
										// Each getString throws if its field is missing, so fields
										// set before the missing one stay updated while the catch
										// shows the raw reply.
										phone.setText(retData.getString("phone"));
										supplier.setText(retData
												.getString("supplier"));
										province.setText(retData
												.getString("province"));
										city.setText(retData.getString("city"));
										suit.setText(retData.getString("suit"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
									Utils.showTipError("数据异常："
											+ responseString);
								}
							}

							@Override
							public void onComplete() {
								hideLoading();
							}

							@Override
							public void onError(int status,
									String responseString, Exception e) {

								try {
									// A JSON body with a retMsg key is shown raw; anything else
									// gives the generic network error tip.
									JSONObject json = new JSONObject(
											responseString);
									String retMsg = json.getString("retMsg");
									Utils.showTipError(responseString);
								} catch (JSONException e1) {
									e1.printStackTrace();
									Utils.showTipError("网络错误");
								}
							}
						});

	}

	/**
	 * Returns the message plus one stack frame per line, or an empty string for null.
	 */
	String getStackTrace(Throwable e) {
		if (e == null)
			return "";
		StringBuilder builder = new StringBuilder();
		builder.append(e.getMessage()).append("\n");
		for (int i = 0; i < e.getStackTrace().length; i++)
			builder.append(e.getStackTrace()[i]).append("\n");
		return builder.toString();
	}

	// 11-digit numbers starting with 13x, 15x (not 154) or 180/185-189
	public boolean isMobileNO(String mobiles) {
		// Example: "13812345678" matches, since 138 fits 13[0-9] and eight digits follow;
		// "15412345678" fails because 4 is excluded after 15, and a 12-digit string fails at the
		// end anchor.
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
}
