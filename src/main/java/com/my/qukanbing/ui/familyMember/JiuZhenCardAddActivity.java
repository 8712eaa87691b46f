/*
 * Collects a city, a hospital and an outpatient number for a family member, then posts them to the
 * main platform with the "addMedicareNo" method. On create, the intent's patient name, member id
 * and card id are read, and the city dialog starts loading cities. Its first city fills the city
 * label and starts a hospital request for that city, and each later city change does the same. The
 * confirm button checks that all three fields are filled, then reads the selected city and
 * hospital from the dialogs and sends them. A successful post returns result code 2 to the caller
 * and closes the screen.
 */
package com.my.qukanbing.ui.familyMember;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.City;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.dialog.CityDialog;
import com.my.qukanbing.view.dialog.HospitalDialog;

import okhttp3.Call;
import okhttp3.Response;

public class JiuZhenCardAddActivity extends BasicActivity implements View.OnClickListener, CityDialog.CityCallback, HospitalDialog.HospitalCallback {

	private TextView titletext;
	private ImageView btn_back;
	private TextView tv_username;
	private LinearLayout ll_city;
	private LinearLayout ll_hospital;
	private EditText tv_menzhen;
	private Button btn_sure;

	private CityDialog cityDialog;
	private TextView tv_city;
	private TextView tv_hospitalname;

	private String patientName;
	private int familyMemberId;
	private String cardId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_member_jiuzhencard_add);
		findViewById();
		// Runs before initView, which needs patientName to be read already so it can show it.
		getData();
		cityDialog = new CityDialog(this, this);
		// Results come back through the CityCallback methods this activity implements, starting
		// with onBeforeCity and then firstLoad.
		cityDialog.cityRequest();
		hospitalDialog = new HospitalDialog(this, this);
		initView();
	}

	protected void findViewById() {
		titletext = (TextView) findViewById(R.id.titletext);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		tv_username = (TextView) findViewById(R.id.tv_username);
		ll_city = (LinearLayout) findViewById(R.id.ll_city);
		tv_city = (TextView) findViewById(R.id.tv_city);
		ll_hospital = (LinearLayout) findViewById(R.id.ll_hospital);
		tv_hospitalname = (TextView) findViewById(R.id.tv_hospitalname);
		tv_menzhen = (EditText) findViewById(R.id.tv_menzhen);
		btn_sure = (Button) findViewById(R.id.btn_sure);
	}

	protected void initView() {
		titletext.setText("家庭成员");
		btn_back.setOnClickListener(this);
		ll_city.setOnClickListener(this);
		ll_hospital.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
		if (!Utils.isNull(patientName)) {
			tv_username.setText(patientName);
		}
	}

	private void getData() {
		patientName = getIntent().getStringExtra("patientName");
		// When the extra is absent the id defaults to -1, and that value is sent unchanged as
		// memberId.
		familyMemberId = getIntent().getIntExtra("FamilyMemberId", -1);
		cardId = getIntent().getStringExtra("cardId");
	}

	private void addJiuZhenKa(String cityCode, String cityName, int hospitalId, String hospitalName, String medicareNo, int memberId, String cardNo) {
		final RequestParams params = new RequestParams(this, "addMedicareNo");
		params.put("cityCode", cityCode);
		params.put("cityName", cityName);
		params.put("hospitalId", hospitalId);
		params.put("hospitalName", hospitalName);
		params.put("medicareNo", medicareNo);
		params.put("memberId", memberId);
		params.put("cardNo", cardNo);
		// Every call sends the fixed func value "01" alongside the method name given to
		// RequestParams.
		params.put("func", "01");
		OkGo.post(RequestParams.getMainplatformUrl()).params(params.getParams()).execute(new RequestCallback() {
			@Override
			public void onSuccess(ResponseBean jsonBean) {
				super.onSuccess(jsonBean);
				Intent intent = new Intent();
				// Result code 2 with an empty intent tells the calling screen that a card was
				// added.
				setResult(2, intent);
				finish();
			}

			@Override
			public void onFail(ResponseBean jsonBean) {
				// A server-side failure shows its message with its error code in brackets, for
				// example "msg(12)".
				Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
			}

			@Override
			public void onError(Call call, okhttp3.Response response, Exception e) {
				// Transport errors show the cookie bar instead of a server message.
				showCookieBar(JiuZhenCardAddActivity.this);
			}

			@Override
			public void onBefore(BaseRequest request) {
				// The loading indicator is shown before each post and hidden in onAfter, whatever
				// the outcome.
				showLoading("");
			}

			@Override
			public void onAfter(String s, Exception e) {
				hideLoading();
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_city:
				cityDialog.show();
				break;
			case R.id.ll_hospital:
				hospitalDialog.show();
				break;
			case R.id.btn_sure:
				// All three values are read from the on-screen text. The checks run in the order
				// city, hospital, outpatient number, and the first empty field shows its tip and
				// stops the submit.
				String menzhenNo = tv_menzhen.getText().toString().trim();
				String cityName = tv_city.getText().toString().trim();
				String hospitalName = tv_hospitalname.getText().toString().trim();
				if (Utils.isNull(cityName)){
					Utils.showTip("请选择城市");
					break;
				}
				if (Utils.isNull(hospitalName)){
					Utils.showTip("请选择医院");
					break;
				}
				if (Utils.isNull(menzhenNo)){
					Utils.showTip("门诊号不能为空");
					break;
				}

				// The values that are sent come from the dialogs' current selections; the label
				// text is only used to confirm that a selection exists.
				City city = cityDialog.getCity();
				String cityCode = city.getCityId();
				String cityname = city.getCity();
				Hospital hospital = hospitalDialog.getHospital();
				int hospitalId = hospital.getHospitalId();
				String hospitalname = hospital.getName();
				addJiuZhenKa(cityCode, cityname, hospitalId, hospitalname, menzhenNo, familyMemberId, cardId);
				break;
			case R.id.btn_back:
				finish();
				break;
		}
	}

	@Override
	public void onBeforeCity(BaseRequest request) {
		// The city label stays hidden while cities load and is shown again in firstLoad.
		tv_city.setVisibility(View.GONE);
	}

	@Override
	public void firstLoad(City city) {
		tv_city.setVisibility(View.VISIBLE);
		tv_city.setText(city.getCity());
		// Each city change reloads the hospital list for that city, so the hospital must be chosen
		// after the city.
		hospitalDialog.hospitalRequest(city);
	}

	@Override
	public void changeCity(City city) {
		tv_city.setText(city.getCity());
		hospitalDialog.hospitalRequest(city);
	}

	@Override
	public void onFailCity(ResponseBean jsonBean) {
		Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
	}

	@Override
	public void onErrorCity(Call call, Response response, Exception e) {
		showCookieBar(this);
	}

	@Override
	public void onAfterCity(String s, Exception e) {
		if (cityDialog != null) {
			City city = cityDialog.getCity();
			if (city == null) {

			}
		}
	}

	HospitalDialog hospitalDialog;

	@Override
	public void onBefore(BaseRequest request) {
		// The hospital label is hidden while hospitals load for a city, and firstLoad shows it
		// with the first hospital.
		tv_hospitalname.setVisibility(View.GONE);
	}

	@Override
	public void firstLoad(Hospital hospital) {
		tv_hospitalname.setVisibility(View.VISIBLE);
		tv_hospitalname.setText(hospital.getName());
	}

	@Override
	public void changeHospital(Hospital hospital) {
		// Only the label changes here; submit reads the hospital from
		// hospitalDialog.getHospital().
		tv_hospitalname.setText(hospital.getName());
	}

	@Override
	public void onFail(ResponseBean jsonBean) {
		// Hospital request failures use the same message and bracketed error code format as the
		// other requests.
		Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
	}

	@Override
	public void onError(Call call, Response response, Exception e) {
		showCookieBar(this);
	}

	@Override
	public void onAfter(String s, Exception e) {

	}
}
