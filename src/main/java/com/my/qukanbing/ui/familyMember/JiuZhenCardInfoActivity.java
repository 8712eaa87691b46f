package com.my.qukanbing.ui.familyMember;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.JiuZhenKaBean;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.Utils;

import okhttp3.Call;

public class JiuZhenCardInfoActivity extends BasicActivity implements View.OnClickListener {

	private TextView titletext;
	private ImageView btn_back;
	private ImageView righttext;
	private TextView tv_username;
	private TextView tv_city;
	private TextView tv_hospitalname;
	private EditText tv_menzhen;

	private String patientName;
	private String cardId;
	private JiuZhenKaBean jiuZhenKaBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_member_jiuzhencard_info);
		findViewById();
		getData();
		initView();
	}

	protected void findViewById() {
		titletext = (TextView) findViewById(R.id.titletext);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		righttext = (ImageView) findViewById(R.id.righttext);
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_hospitalname = (TextView) findViewById(R.id.tv_hospitalname);
		tv_menzhen = (EditText) findViewById(R.id.tv_menzhen);
	}

	private void getData() {
		patientName = getIntent().getStringExtra("patientName");
		cardId = getIntent().getStringExtra("cardId");
		jiuZhenKaBean = (JiuZhenKaBean) getIntent().getSerializableExtra("jiuZhenKaBean");
	}

	protected void initView() {
		titletext.setText("家庭成员");
		btn_back.setOnClickListener(this);
		righttext.setOnClickListener(this);
		if (!Utils.isNull(patientName)) {
		tv_username.setText(patientName);
		}
		if (!Utils.isNull(jiuZhenKaBean)) {
		tv_city.setText(jiuZhenKaBean.getCityName());
		tv_hospitalname.setText(jiuZhenKaBean.getHospitalName());
		tv_menzhen.setText(jiuZhenKaBean.getMedicareNo());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.righttext:
			final String cityCode = jiuZhenKaBean.getCityCode();
			final String cityName = jiuZhenKaBean.getCityName();
			final int hospitalId = jiuZhenKaBean.getHospitalId();
			final String hospitalName = jiuZhenKaBean.getHospitalName();
			final String medicareNo = jiuZhenKaBean.getMedicareNo();
			final int memberId = jiuZhenKaBean.getMemberId();
			Utils.showTipsDialog(this, "删除就诊卡", "确定删除就诊卡？",new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteJiuZhenKa(cityCode, cityName,
							hospitalId, hospitalName , medicareNo, memberId, cardId);
				}
			}, null);
			break;
		}
	}
	private void deleteJiuZhenKa(String cityCode, String cityName, int hospitalId, String hospitalName, String medicareNo, int memberId, String cardNo) {
		final RequestParams params = new RequestParams(this, "addMedicareNo");
		params.put("cityCode", cityCode);
		params.put("cityName", cityName);
		params.put("hospitalId", hospitalId);
		params.put("hospitalName", hospitalName);
		params.put("medicareNo", medicareNo);
		params.put("memberId", memberId);
		params.put("cardNo", cardNo);
		params.put("func", "03");
		OkGo.post(RequestParams.getMainplatformUrl()).params(params.getParams())
		.execute(new RequestCallback() {
			@Override
			public void onSuccess(ResponseBean jsonBean) {
				super.onSuccess(jsonBean);
				Intent intent = new Intent();
				setResult(2, intent);
				finish();
			}

			@Override
			public void onFail(ResponseBean jsonBean) {
				Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
			}

			@Override
			public void onError(Call call, okhttp3.Response response, Exception e) {
				showCookieBar(JiuZhenCardInfoActivity.this);
			}

			@Override
			public void onBefore(BaseRequest request) {
				showLoading("");
			}

			@Override
			public void onAfter(String s, Exception e) {
				hideLoading();
			}

		});
	}
}
