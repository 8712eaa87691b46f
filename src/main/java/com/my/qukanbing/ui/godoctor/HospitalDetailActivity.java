/*
 * Shows one hospital's details and routes to its services. onCreate binds views, reads hospitalId
 * from the intent inside findViewById, wires clicks and posts "HospitalName"; on success the
 * returned Hospital becomes hp and initDataView fills in name, follower count, follow icon, level
 * and backdrop. Each of the six service buttons requires UserUtils.needLogined and checks that
 * hp's sysconfig text contains its feature keyword before opening its screen; otherwise it shows
 * an info tip. The follow icon's tag mirrors the followed state, and clicking it flips the tag and
 * posts UserAttention. A successful follow or unfollow reloads hp, which onBackPressed reads to
 * choose a result code.
 */
package com.my.qukanbing.ui.godoctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.daozhen.ZhinengActivity;
import com.my.qukanbing.ui.mine.AttentionHospital;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import okhttp3.Call;
import okhttp3.Response;

public class HospitalDetailActivity extends BasicActivity implements View.OnClickListener{
	private Button back_button;
	private ImageView mHospitalPhoto;
	private TextView mName;
	private TextView mLevel;
	private ImageView mIffocus;
	private TextView mAttentionNum;
	private LinearLayout mGuide;
	private LinearLayout mWait;
	private LinearLayout mReservation;
	private RelativeLayout mQuhao;
	private RelativeLayout mReport;
	private RelativeLayout mZyyj;
	private RelativeLayout mMypay;
	private RelativeLayout mProduct;
	private int hospitalId;
	private Hospital hp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_detail);
		// This no-argument findViewById sets hospitalId, so it must run before getHospitalName
		// receives it.
		findViewById();
		initView();
		getHospitalName(hospitalId);
	}
	protected void findViewById() {
		back_button = (Button) findViewById(R.id.back_button);
		mHospitalPhoto = (ImageView) findViewById(R.id.hospitalPhoto);
		mName = (TextView) findViewById(R.id.name);
		mLevel = (TextView) findViewById(R.id.level);
		mIffocus = (ImageView) findViewById(R.id.iffocus);
		mAttentionNum = (TextView) findViewById(R.id.attentionNum);
		mGuide = (LinearLayout) findViewById(R.id.guide);
		mWait = (LinearLayout) findViewById(R.id.wait);
		mReservation = (LinearLayout) findViewById(R.id.reservation);
		mQuhao = (RelativeLayout) findViewById(R.id.quhao);
		mReport = (RelativeLayout) findViewById(R.id.report);
		mZyyj = (RelativeLayout) findViewById(R.id.zyyj);
		mMypay = (RelativeLayout) findViewById(R.id.mypay);
		mProduct = (RelativeLayout) findViewById(R.id.product);
		// -1 when the intent carries no hospitalId.
		hospitalId = getIntent().getIntExtra("hospitalId",-1);
	}
	protected void initView() {
		back_button.setOnClickListener(this);
		mHospitalPhoto.setOnClickListener(this);
		mIffocus.setOnClickListener(this);
		mGuide.setOnClickListener(this);
		mWait.setOnClickListener(this);
		mReservation.setOnClickListener(this);
		mQuhao.setOnClickListener(this);
		mReport.setOnClickListener(this);
		mZyyj.setOnClickListener(this);
		mMypay.setOnClickListener(this);
		mProduct.setOnClickListener(this);
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iffocus:
			if(UserUtils.needLogined(this)){
				Object tag = mIffocus.getTag();
				// A non-null tag means currently followed, so the click sends type 2 (cancel); a
				// null tag sends type 1 (follow). Icon and tag change at once, before the server
				// answers.
				if(tag!=null){
					mIffocus.setImageResource(R.drawable.unfocus);
					userAttentionRequest(2);
					mIffocus.setTag(null);
				}else{
					mIffocus.setImageResource(R.drawable.focus);
					mIffocus.setTag(1);
					userAttentionRequest(1);
				}
			}
			break;
		case R.id.hospitalPhoto:
			Intent intent = new Intent(this,HpProfileActivity.class);
			// hp stays null until HospitalName succeeds, so an early tap passes a null extra.
			intent.putExtra("hospital", hp);
			Utils.start_Activity(this, intent);
			break;
		case R.id.back_button:
			finish();
			break;
		case R.id.guide:
			// The guide entry checks neither login nor sysconfig.
			Intent i = new Intent(this,ZhinengActivity.class);
			i.putExtra("hospitalId", hospitalId);
			Utils.start_Activity(this, i);
			break;
		case R.id.wait:
			if(UserUtils.needLogined(this)){
			//wait
				if(hp!=null && !Utils.isNull(hp.getSysconfig())  && hp.getSysconfig().contains("waiting")){
					Intent intent2 = new Intent(this,WaitingActivity.class);
					intent2.putExtra("hospitalId", hospitalId);
					intent2.putExtra("hospitalName", hp.getName());
					Utils.start_Activity(this,intent2);
				}else{
					Utils.showTipInfoEmpty();
				}
			}
			break;
		case R.id.reservation:
			if(UserUtils.needLogined(this)){
			//预约预挂
				if(hp!=null && !Utils.isNull(hp.getSysconfig())  && (hp.getSysconfig().contains("doreg") || hp.getSysconfig().contains("today")) ){
					Intent intent1 = new Intent(this,RoomActivity.class);
					intent1.putExtra("hospitalId", hospitalId);
					intent1.putExtra("h_id", "1");
					Utils.start_Activity(this,intent1);
				}else{
					Utils.showTipInfoEmpty();
				}
			}
			break;
		case R.id.quhao:
			if(UserUtils.needLogined(this)){
			//排队拿号
				if(hp!=null && !Utils.isNull(hp.getSysconfig())  && hp.getSysconfig().contains("takeno")){
					Intent intent5 = new Intent(this,TakenoActivity.class);
					intent5.putExtra("hospitalId", hp.getHospitalId());
					Utils.start_Activity(this,intent5);
				}else {
					Utils.showTipInfoEmpty();
				}
			}
			break;
		case R.id.report:
			if(UserUtils.needLogined(this)){
			//报告查询
				if(hp!=null && !Utils.isNull(hp.getSysconfig())  && hp.getSysconfig().contains("report")){
					Intent intent3 = new Intent(this,ReportActivity.class);
					// Here hospitalId is passed as text, while WaitingActivity, RoomActivity,
					// TakenoActivity and ChufangActivity receive an int.
					intent3.putExtra("hospitalId", ""+hp.getHospitalId());
					intent3.putExtra("hospitalName", hp.getName());
					Utils.start_Activity(this,intent3);
				}else {
					Utils.showTipInfoEmpty();
				}
			}
			break;
		case R.id.zyyj:
			//缴纳住院押金
			if(UserUtils.needLogined(this)){
				if(hp!=null && !Utils.isNull(hp.getSysconfig())  && hp.getSysconfig().contains("inhos")){
					Intent intent4 = new Intent(this,DepositActivity.class);
					intent4.putExtra("hospitalId",""+hp.getHospitalId());
					intent4.putExtra("hospitalName", hp.getName());
					Utils.start_Activity(this, intent4);
				}else{
					Utils.showTipInfoEmpty();
				}
			}
			break ;
		//我的处方--移动支付
		case R.id.mypay:
			if(UserUtils.needLogined(this)){
				if(hp!=null && !Utils.isNull(hp.getSysconfig())  && hp.getSysconfig().contains("payment")){
					Intent i5 = new Intent(this,ChufangActivity.class);
					i5.putExtra("hospitalId", hp.getHospitalId());
					i5.putExtra("hospitalName", hp.getName());
					startActivity(i5);
				}else{
					Utils.showTipInfoEmpty();
				}
			}
			break;
		case R.id.product:
			// The product entry always shows the info tip.
			Utils.showTipInfoEmpty();
			break;
		}
	}
	
	public void initDataView(){
		if(hp!=null){
			mName.setText(hp.getName());
			mAttentionNum.setText(""+hp.getAttentionNum());
			// The value is turned into text, so only text exactly equal to "true" counts as
			// followed; a null becomes "null" and takes the unfollowed branch.
			if("true".equals(hp.getIsuserAttention()+"")){
				mIffocus.setImageResource(R.drawable.focus);
				mIffocus.setTag(1);
			}else{
				mIffocus.setImageResource(R.drawable.unfocus);
				mIffocus.setTag(null);
			}
			setLevel(hp.getLevel());
			String photoUrl = hp.getBackdrop();
			// Loads the backdrop URL into the photo view with display options from
			// BaseApplication.options5.
			ImageLoader.getInstance().displayImage(photoUrl, mHospitalPhoto, BaseApplication.options5);
		}
	}
	private  void getHospitalName(int hospitalId) {
		RequestParams params = new RequestParams(this, "HospitalName");
		params.put("hospitalId", hospitalId);
		PostRequest postRequest = OkGo.post(RequestParams.getSubPlatformUrl()).params(params.getParams());
		postRequest.execute(new RequestCallback() {

			@Override
			public void onSuccess(ResponseBean jsonBean) {
				super.onSuccess(jsonBean);
				Gson gson = new Gson();
				// Parses getResponse() as a single Hospital; a null result leaves the previous hp
				// and views unchanged.
				Hospital result = gson.fromJson(jsonBean.getResponse(), Hospital.class);
				if(result!=null){
					hp = result;
					initDataView();
				}
			}

			@Override
			public void onFail(ResponseBean jsonBean) {
				super.onFail(jsonBean);
			}

			@Override
			public void onBefore(BaseRequest request) {
				super.onBefore(request);
				// Loading is shown before the request and hidden in onAfter, which runs whatever
				// the outcome.
				showLoading("");
			}

			@Override
			public void onAfter(String s, Exception e) {
				super.onAfter(s, e);
				//完成回调
				hideLoading();
			}
		});
	}
	
	public void userAttentionRequest(final int attentionCancelType){
		RequestParams params = new RequestParams(this, "UserAttention");
		params.put("attentionType", 2);// 2：医院
		// The hospital id is sent as text.
		params.put("otherId", ""+ hospitalId);
		params.put("attentionCancelType", attentionCancelType);// （1：关注，2：取消关注）
		PostRequest postRequest = OkGo.post(RequestParams.getSubPlatformUrl()).tag(this).params(params.getParams());
		postRequest.execute(new RequestCallback() {
			
			@Override
			public void onSuccess(ResponseBean jsonBean) {
				super.onSuccess(jsonBean);
				// Reloading the detail refreshes hp's follow flag and follower count from the
				// server; onBackPressed reads that flag.
				getHospitalName(hospitalId);
				Utils.showTipSuccess(jsonBean.getMsg() + "");
			}
			
			@Override
			public void onFail(ResponseBean jsonBean) {
				Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
			}
			
			@Override
			public void onError(Call call, Response response, Exception e) {
				showCookieBar(HospitalDetailActivity.this);
			}
			
			@Override
			public void onAfter(String s, Exception e) {
				hideLoading();
			}
			
			@Override
			public void onBefore(BaseRequest request) {
				showLoading("");
			}
		});
	}
	@Override
	public void onBackPressed() {
		// Same text comparison as initDataView: only "false" sets cancelCode, so a null flag
		// ("null") or an hp that never loaded leaves the result unset.
		if(hp!=null&&"false".equals(hp.getIsuserAttention()+"")){
			setResult(AttentionHospital.cancelCode);
		}
		super.onBackPressed();
	}
	private void setLevel(String level) {
		// A null level is shown as the text "null".
		mLevel.setText(level+"");
	}
}
