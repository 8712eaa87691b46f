/*
 * Looks up an identity card number typed by the user and shows the returned sex, birthday and
 * address. onClick trims the input, rejects an empty or malformed number with a tip, and otherwise
 * calls apiTest, which sends one GET with the number as id. The success callback fills the result
 * views only when retMsg is "success" and errNum is "0"; any other reply leaves the earlier
 * results on screen. findViewById must run before initView, which attaches listeners to the bound
 * views.
 */
package com.my.qukanbing.ui.other;

import android.os.Bundle;
import android.util.Log;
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

public class LifeServiceIDActivity extends BasicActivity implements
		View.OnClickListener {

	private TextView titletext;
	private ImageView btn_back;
	private TextView idnum;
	private TextView sex;
	private TextView birthday;
	private TextView address;
	private Button query;
	private EditText idinput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lifeservice_id);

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
			String val = idinput.getText().toString().trim();
			if (Utils.isNull(val)) {
				Utils.showTipError("身份证号码不能为空");
				return;
			}
			// The format check runs on the device, so a malformed number never reaches the
			// network.
			if (!isID(val)) {
				Utils.showTipError("请输入正确的身份证号码");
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
		idnum = (TextView) findViewById(R.id.idnum);
		sex = (TextView) findViewById(R.id.sex);
		birthday = (TextView) findViewById(R.id.birthday);
		address = (TextView) findViewById(R.id.address);
		query = (Button) findViewById(R.id.query);
		idinput = (EditText) findViewById(R.id.idinput);
	}

	protected void initView() {
		titletext.setText("身份证号码查询");
		btn_back.setOnClickListener(this);
		query.setOnClickListener(this);
	}

	private void apiTest(String id) {
		showLoading("");
		Parameters para = new Parameters();
		para.put("id", id);
		ApiStoreSDK.execute(System.getProperty("apistore.url", "http://apis.baidu.com/") + "apistore/idservice/id",
				"GET", para, new ApiCallBack() {

					@Override
					public void onSuccess(int status, String responseString) {
						Log.i("sdkdemo", "onSuccess");
						try {
							JSONObject json = new JSONObject(responseString);
							String retMsg = json.getString("retMsg");
							String errNum = json.getString("errNum");
							// A reply that fails this check changes nothing on screen and shows no
							// tip.
							if ("success".equals(retMsg) && "0".equals(errNum)) {

								JSONObject retData = json
										.getJSONObject("retData");
								String sexstr = retData.getString("sex");
								String birthdaystr = retData
										.getString("birthday");
								String addressstr = retData
										.getString("address");
								
								// Shows the number that was sent, not a value from the reply.
								idnum.setText(id);
								String mysex = null;
								// Maps the M, F and N codes to display labels; any other code
								// leaves mysex null.
								if ("M".equals(sexstr)) {
									mysex = "男";
								} else if ("F".equals(sexstr)) {
									mysex = "女";
								} else if ("N".equals(sexstr)) {
									mysex = "未知";
								}
								sex.setText(mysex);
								birthday.setText(birthdaystr);
								address.setText(addressstr);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Utils.showTipError("数据异常：" + responseString);
						}
					}

					@Override
					public void onComplete() {
						hideLoading();
					}

					@Override
					public void onError(int status, String responseString,
							Exception e) {
						try {
							// A JSON body with a retMsg key is shown raw; anything else gives the
							// generic network error tip.
							JSONObject json = new JSONObject(responseString);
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

	// 15 digits, or 18 characters with an optional trailing X check character
	public boolean isID(String id) {
		// Example: "12345678901234567X" is 17 digits then X and matches the third branch, while a
		// 16-digit string matches none. The pattern is compiled again on every call.
		Pattern p = Pattern
				.compile("^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$");
		Matcher m = p.matcher(id);
		return m.matches();
	}
}
