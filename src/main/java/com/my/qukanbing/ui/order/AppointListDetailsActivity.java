/*
 * Shows the details of one appointment record, identified by the registerRecordId and accessUrl
 * extras. onCreate binds the views and then posts a DoRegInfo request to the platform URL built
 * from accessUrl. On success, the response is parsed into GHOrderDetail and its register record is
 * passed to initView. initView maps status and payment codes to labels, shows the barcode image
 * with a tap-to-enlarge dialog, and sets up the bottom button. That button either cancels the
 * appointment with an AppointCancel request or clears the activity stack.
 */
package com.my.qukanbing.ui.order;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.bean.GHOrderDetail;
import com.my.qukanbing.bean.RegisterRecordBean;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.DateUtil;
import com.my.qukanbing.util.PhoneUtil;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.dialog.AppointTypeDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import okhttp3.Call;
import okhttp3.Response;

public class AppointListDetailsActivity extends BasicActivity implements
		OnClickListener {
	private ImageView mBtn_back;
	private TextView mTitletext;
	private TextView mYyState;
	private TextView mName;
	private TextView mNumber;
	private TextView mPhone;
	private TextView mPoPayTime;
	private TextView mHospital_name;
	private TextView mRoom;
	private TextView mDoctor;
	private TextView mGuahaotype;
	private TextView mType;
	private TextView mMoney;
	private TextView mZffs;
	private TextView mVisitAddress;
	private TextView mTakeAddress;
	private TextView mPoNo;
	private TextView mTime;
	private TextView mPoState;
	private TextView mPay;
	private LinearLayout mGuahaotype1;

	/**
	 * Sent with both the detail request and the cancel request.
	 */
	String registerRecordId;

	/**
	 * Chooses the platform URL that the detail request is posted to.
	 */
	String accessUrl;

	/**
	 * 预约返回的条码图片
	 */
	private ImageView mYuyue_code_image;

	private TextView patientNo;
	private TextView sex;
	private TextView age;
	private TextView tiaoxingma;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointlist_details);
		registerRecordId = getIntent().getStringExtra("registerRecordId");
		accessUrl = getIntent().getStringExtra("accessUrl");
		// findView must run before getDoRegInfo, because the response callback calls initView,
		// which writes to the bound fields.
		findView();
		getDoRegInfo();
	}

	public void findView() {
		mBtn_back = (ImageView) findViewById(R.id.btn_back);
		mTitletext = (TextView) findViewById(R.id.titletext);
		mYyState = (TextView) findViewById(R.id.yyState);
		mName = (TextView) findViewById(R.id.name);
		mNumber = (TextView) findViewById(R.id.number);
		mPhone = (TextView) findViewById(R.id.phone);
		mPoPayTime = (TextView) findViewById(R.id.poPayTime);
		mHospital_name = (TextView) findViewById(R.id.hospital_name);
		mRoom = (TextView) findViewById(R.id.room);
		mDoctor = (TextView) findViewById(R.id.doctor);
		mGuahaotype1 = (LinearLayout) findViewById(R.id.guahaotype1);
		mGuahaotype = (TextView) findViewById(R.id.guahaotype);
		mType = (TextView) findViewById(R.id.type);
		mMoney = (TextView) findViewById(R.id.money);
		mZffs = (TextView) findViewById(R.id.zffs);
		mVisitAddress = (TextView) findViewById(R.id.visitAddress);
		mTakeAddress = (TextView) findViewById(R.id.takeAddress);
		mPoNo = (TextView) findViewById(R.id.poNo);
		mTime = (TextView) findViewById(R.id.time);
		mPoState = (TextView) findViewById(R.id.poState);
		mYuyue_code_image = (ImageView) findViewById(R.id.yuyue_code_image);
		mPay = (TextView) findViewById(R.id.pay);
		patientNo = (TextView) findViewById(R.id.patientNo);
		sex = (TextView) findViewById(R.id.sex);
		age = (TextView) findViewById(R.id.age);
		tiaoxingma = (TextView) findViewById(R.id.tiaoxingma);
		mTitletext.setText("预约详情");
		mBtn_back.setOnClickListener(this);
	}

	/**
	 * Does nothing for a null record, so the views keep their layout defaults.
	 */
	public void initView(RegisterRecordBean registerRecordBean) {
		if (registerRecordBean != null) {
			if (registerRecordBean.getAppoinstate() == 0) {
				mYyState.setText("未预约");
			}else if(registerRecordBean.getAppoinstate() == 1){
				mYyState.setText("预约成功");
			}else if(registerRecordBean.getAppoinstate() == 2){
				mYyState.setText("预约失败");
			}else if(registerRecordBean.getAppoinstate() == 8){
				mYyState.setText("预约已过期");
			}else if(registerRecordBean.getAppoinstate() == 9){
				mYyState.setText("预约已取消");
			} else {
				// Codes 0, 1, 2, 8 and 9 get fixed labels; any other code is shown with its
				// number, for example 5 becomes 失败(5).
				mYyState.setText("失败(" + registerRecordBean.getAppoinstate() + ")");
			}

			// Concatenating with "" turns numbers into text and turns a null value into the
			// literal text "null".
			mName.setText("" + registerRecordBean.getPatientName());
			mNumber.setText("" + registerRecordBean.getCardId());
			mPhone.setText("" + registerRecordBean.getMobileNo());
			patientNo.setText("" + registerRecordBean.getPatientNo());
			sex.setText("" + registerRecordBean.getSex());
			age.setText("" + registerRecordBean.getAge());

			String SourceTimeTypeStr = "";
			// Codes 1, 2 and 3 map to the morning, afternoon and evening labels; any other code
			// appends nothing.
			int SourceTimeType = registerRecordBean.getSourceTimeType();
			if (1 == SourceTimeType) {
				SourceTimeTypeStr = "上午";
			} else if (2 == SourceTimeType) {
				SourceTimeTypeStr = "下午";
			} else if (3 == SourceTimeType) {
				SourceTimeTypeStr = "晚上";
			}
			// Shows the date, a space, the time-slot name, then the period label; for example,
			// type 2 ends the line with 下午.
			mPoPayTime.setText(DateUtil.parseToString(registerRecordBean.getSourceDate(), "yyyy-MM-dd")
								+" "+ registerRecordBean.getTimestypeNoName() + SourceTimeTypeStr);
			mHospital_name.setText("" + registerRecordBean.getHospitalName());
			mRoom.setText("" + registerRecordBean.getDepartmentName());
			mDoctor.setText("" + registerRecordBean.getDoctorName());
			mType.setText(""
					+ AppointTypeDialog.getRegType(registerRecordBean.getRegType()));
			mMoney.setText("" + registerRecordBean.getRegFee());

			// Pay type 2, 4 and 3 get named labels; any other type is shown with its number in
			// brackets.
			if (registerRecordBean.getPoPayType() == 2) {
				mZffs.setText("支付宝");
			} else if (4 == registerRecordBean.getPoPayType()) {
				mZffs.setText("医保支付");
			} else if (registerRecordBean.getPoPayType() == 3) {
				mZffs.setText("到医院支付");
			} else {
				mZffs.setText("其他(" + registerRecordBean.getPoPayType() + ")");
			}

			mVisitAddress.setText("" + registerRecordBean.getVisitAddress());
			mTakeAddress.setText("" + registerRecordBean.getTakeAddress());
			// An empty record id is shown as 暂无 instead of blank.
			mPoNo.setText(""
					+ (Utils.isNull(registerRecordBean.getRegisterRecordId()) ? "暂无"
					: registerRecordBean.getRegisterRecordId()));
			mTime.setText(DateUtil.parseToString(registerRecordBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));

			// Only poState 0 to 2 are checked here; after them the branches test appoinstate
			// instead. For example, poState 5 with appoinstate 9 shows 取消, while the final
			// fallback prints poState.
			if (registerRecordBean.getPoState() == 0) {
				mPoState.setText("未支付");
			}else if(registerRecordBean.getPoState() == 1){
				mPoState.setText("支付成功");
			}else if(registerRecordBean.getPoState() == 2){
				mPoState.setText("支付失败");
			}else if(registerRecordBean.getAppoinstate() == 10){
				mPoState.setText("取号成功");
			}else if(registerRecordBean.getAppoinstate() == 20){
				mPoState.setText("取号失败");
			}else if(registerRecordBean.getAppoinstate() == 9){
				mPoState.setText("取消");
			} else {
				mPoState.setText("失败(" + registerRecordBean.getPoState() + ")");
			}


			// With no barcode path, both the image and its label are hidden and no dialog is
			// built.
			if (!Utils.isNull(registerRecordBean.getMedicalCodePath())) {
				final ImageLoader yuyue_imageLoader = ImageLoader.getInstance();
				// Caching is switched off in memory and on disk, with RGB_565 pixels and no
				// scaling, so each display fetches the image again.
				DisplayImageOptions yuyue_options = new DisplayImageOptions.Builder()
						.cacheInMemory(false).cacheOnDisc(false)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.imageScaleType(ImageScaleType.NONE).build();
				// The enlarged copy lives in a separate dialog view, loaded from the same
				// sub-platform address plus path as the inline image.
				View yuyue_dialog_image = View.inflate(this, R.layout.bar_code_dialog, null);
				final Dialog yuyue_dialog = new Dialog(this, R.style.mydialog);
				final ImageView yuyue_imageView = (ImageView) yuyue_dialog_image.findViewById(R.id.image);
				yuyue_imageLoader.displayImage(RequestParams.getSubPlatformIp()
						+ registerRecordBean.getMedicalCodePath(), yuyue_imageView,
						yuyue_options);
				int yuyue_width = PhoneUtil.widthPixels(this);
				// The height keeps a 150:60 width-to-height ratio with integer division; a 1080
				// pixel wide screen gives 1080*60/150 = 432.
				int yuyue_height = yuyue_width*60/150;
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(yuyue_width, yuyue_height);
				yuyue_imageView.setLayoutParams(params);
				yuyue_dialog.setContentView(yuyue_dialog_image);

				yuyue_imageLoader.displayImage(RequestParams.getSubPlatformIp()
								+ registerRecordBean.getMedicalCodePath(),
						mYuyue_code_image, yuyue_options);
				// Tapping the small barcode opens the full-width dialog, and touching outside the
				// dialog closes it.
				mYuyue_code_image.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						yuyue_dialog.show();
					}
				});
				yuyue_dialog.setCanceledOnTouchOutside(true);
				mYuyue_code_image.setVisibility(View.VISIBLE);
			} else {
				mYuyue_code_image.setVisibility(View.GONE);
				tiaoxingma.setVisibility(View.GONE);
			}

			// Cancelling is offered only when the pay type is 3 and the appointment state is 1;
			// every other record gets the return-home button.
			if (registerRecordBean.getPoPayType() == 3
					&& registerRecordBean.getAppoinstate() == 1) {
				mPay.setText("取消预约");
				mPay.setVisibility(View.VISIBLE);
				mPay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						cancleOrderRequest();
					}
				});
			} else {
				mPay.setText("返回首页");
				mPay.setVisibility(View.VISIBLE);
				mPay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Closes every activity that AppManager tracks, then this one.
						AppManager.getInstance().killAllActivity();
						finish();
					}
				});
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			default:
				break;
		}
	}

	public void cancleOrderRequest() {
		// Cancel requests go to the sub-platform URL, not the accessUrl-based one used for loading
		// the details.
		RequestParams params = new RequestParams(this,"AppointCancel");
		params.put("registerRecordId", registerRecordId);

		// The request is tagged with this activity, so OkGo can refer to it by that tag.
		PostRequest cancelRequest = OkGo.post(RequestParams.getSubPlatformUrl()).tag(this);
		cancelRequest.params(params.getParams());
		cancelRequest.execute(new RequestCallback() {
			@Override
			public void onBefore(BaseRequest request) {
				showLoading("");
			}

			@Override
			public void onSuccess(ResponseBean jsonBean) {
				super.onSuccess(jsonBean);
				// RESULT_OK tells an activity that started this one for a result that the cancel
				// succeeded.
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFail(ResponseBean jsonBean) {
				// Failure shows the server message followed by its error code in brackets.
				Utils.showTipError(jsonBean.getMsg()+"("+jsonBean.getErrorcode()+")");
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				// Transport errors show the base activity's cookie bar instead of a server
				// message.
				showCookieBar(AppointListDetailsActivity.this);
			}

			@Override
			public void onAfter(String s, Exception e) {
				// Hides the loading indicator that onBefore showed.
				hideLoading();
			}
		});
	}

	private void getDoRegInfo(){
		RequestParams params = new RequestParams(this,"DoRegInfo");
		params.put("registerRecordId", registerRecordId);

		PostRequest currentOrderDatailRequest = OkGo.post(RequestParams.getCustomPlatformUrl(accessUrl));
		currentOrderDatailRequest.params(params.getParams());
		currentOrderDatailRequest.execute(new RequestCallback() {
			@Override
			public void onSuccess(ResponseBean jsonBean) {
				super.onSuccess(jsonBean);
				// Gson maps the response JSON to GHOrderDetail; only its register record is used
				// for display.
				GHOrderDetail ghOrderDetail = new Gson().fromJson(jsonBean.getResponse(), GHOrderDetail.class);
				RegisterRecordBean registerRecordBean = ghOrderDetail.getRegisterRecord();
				initView(registerRecordBean);
			}

			@Override
			public void onFail(ResponseBean jsonBean) {
				super.onFail(jsonBean);
				// Shows the server message followed by its error code, for example msg(code).
				Utils.showTipError(jsonBean.getMsg()+"("+jsonBean.getErrorcode()+")");
			}

			@Override
			public void onBefore(BaseRequest request) {
				super.onBefore(request);
				showLoading("");
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				showCookieBar(AppointListDetailsActivity.this);
			}

			@Override
			public void onAfter(String s, Exception e) {
				super.onAfter(s, e);
				hideLoading();
			}

		});
	}

}
