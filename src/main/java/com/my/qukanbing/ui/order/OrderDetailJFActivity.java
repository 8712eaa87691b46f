/*
 * Shows the details of one paid order. onCreate reads the order number and a base server address
 * from the launching Intent, binds the views, then posts a ProductOrderSingle request. On success
 * the JSON response is parsed with Gson into the po field, and initView copies its order, fee and
 * dispensing parts into the views; on failure the server message is shown as an error tip. The
 * loading indicator is shown in onBefore and hidden in onAfter, whatever the outcome. accessUrl is
 * both the request platform address and the prefix for the medical code image path.
 */
package com.my.qukanbing.ui.order;

import android.app.Dialog;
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
import com.my.qukanbing.R;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.bean.ChufangOrderDetailBean;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.DateUtil;
import com.my.qukanbing.util.PhoneUtil;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OrderDetailJFActivity extends BasicActivity implements OnClickListener {

	private TextView titletext;
	private ImageView btn_back;

	private TextView order_type, poAllPrice, poNo, poState, payTime, payWay, hospital_name;
	private LinearLayout jiaofei_content;

	private TextView patientNo, patientName, sex, age;

	private TextView dispensaryWin, guidelinesInfo;
	private ImageView code_image;

	private TextView text_phone, text_cardId;
	private TextView room_name, doctor_name;

	/**
	 * Order number from the Intent extra poNo; it is the only lookup value that carries data in
	 * the request.
	 */
	private String myPoNo;
	/**
	 * Base address from the Intent extra accessUrl; it builds the request URL and is prefixed to
	 * the code image path.
	 */
	private String accessUrl;

	/**
	 * Parsed response; it stays null until the request succeeds, and initView does nothing while
	 * it is null.
	 */
	private ChufangOrderDetailBean po;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details_jf);
		myPoNo = getIntent().getStringExtra("poNo");
		accessUrl = getIntent().getStringExtra("accessUrl");

		// Views must be bound before the request starts, because the success callback writes into
		// them.
		findViewById();
		getProductOrderSingle();
	}

	/**
	 * Containers that are shown only when the order's process state is 1.
	 */
	LinearLayout ll_pep, ll_ewm;

	private void findViewById() {
		// 初始化页面
		titletext = (TextView) findViewById(R.id.titletext);
		btn_back = (ImageView) findViewById(R.id.btn_back);

		order_type = (TextView) findViewById(R.id.order_type);
		poAllPrice = (TextView) findViewById(R.id.poAllPrice);
		poNo = (TextView) findViewById(R.id.poNo);
		poState = (TextView) findViewById(R.id.poState);
		payTime = (TextView) findViewById(R.id.payTime);
		payWay = (TextView) findViewById(R.id.payWay);
		hospital_name = (TextView) findViewById(R.id.hospital_name);
		jiaofei_content = (LinearLayout) findViewById(R.id.jiaofei_content);

		patientNo = (TextView) findViewById(R.id.patientNo);
		patientName = (TextView) findViewById(R.id.patientName);
		sex = (TextView) findViewById(R.id.sex);
		age = (TextView) findViewById(R.id.age);

		dispensaryWin = (TextView) findViewById(R.id.dispensaryWin);
		guidelinesInfo = (TextView) findViewById(R.id.guidelinesInfo);
		code_image = (ImageView) findViewById(R.id.code_image);

		text_phone = (TextView) findViewById(R.id.text_phone);
		text_cardId = (TextView) findViewById(R.id.text_cardId);

		room_name = (TextView) findViewById(R.id.room_name);
		doctor_name = (TextView) findViewById(R.id.doctor_name);
		ll_pep = (LinearLayout) findViewById(R.id.ll_pep);
		ll_ewm = (LinearLayout) findViewById(R.id.ll_ewm);

		titletext.setText("缴费详情");
		btn_back.setOnClickListener(this);
	}

	/**
	 * Fills the views from po in three independent parts: the product order, the first hospital
	 * fee item and the order detail. A part that is absent is skipped, so its views keep their
	 * layout defaults.
	 */
	private void initView() {
		// 初始化数据
		if (po != null) {
			if (po.getProductorder() != null) {
				ChufangOrderDetailBean.ProductOrder productOrder = po.getProductorder();

				// The price string is parsed with Double.valueOf and shown with two decimals, e.g.
				// "12.5" becomes 12.50 plus the currency suffix; a non-numeric string throws
				// NumberFormatException here.
				poAllPrice.setText(String.format("%.2f", Double.valueOf(productOrder.getPoAllPrice())) + "元");
				poNo.setText(productOrder.getPoNo() + "");
				poState.setText(productOrder.getOrderStatus() + "");
				// A create time of 0 or less counts as missing and shows a placeholder; otherwise
				// DateUtil formats the timestamp to the second.
				payTime.setText(productOrder.getPoCreateTime() > 0 ? DateUtil.parseToString(productOrder.getPoCreateTime(), "yyyy-MM-dd HH:mm:ss") : "暂无");
				// Pay types 2, 4 and 5 map to labels, with 4 and 5 sharing one label; any other
				// code is shown as its raw number.
				if (productOrder.getPoPayType() == 2) {
					payWay.setText("支付宝");
				} else if(productOrder.getPoPayType() == 4){
					payWay.setText("医保账户支付");
				}else if(productOrder.getPoPayType() == 5){
					payWay.setText("医保账户支付");
				} else {
					payWay.setText(productOrder.getPoPayType() + "");
				}
				hospital_name.setText(productOrder.getHospitalName() + "");

				// The order type field shows the hospital name as well.
				order_type.setText(productOrder.getHospitalName() + "");

				patientNo.setText(productOrder.getPatientNo());
				patientName.setText(productOrder.getPatientName() + "");
				sex.setText(productOrder.getSex() + "");
				age.setText(productOrder.getAge() + "");
				// Phone and card number come from the locally stored user and its family member,
				// not from the order.
				User user = UserUtils.getUser(this);
				text_phone.setText(user.getUser().getMobileNo());
				text_cardId.setText(user.getFamilyMember().getCardId() + "");
				// In any other state both containers are set to GONE, so they take no space in the
				// layout.
				if(productOrder.getProcessState()==1){
					ll_pep.setVisibility(View.VISIBLE);
					ll_ewm.setVisibility(View.VISIBLE);
				}else{
					ll_pep.setVisibility(View.GONE);
					ll_ewm.setVisibility(View.GONE);
				}
			}
			// Only the first fee item supplies the department and doctor names; blank values fall
			// back to a placeholder.
			if(po.getHospitalFees() != null && po.getHospitalFees().size() > 0){
				ChufangOrderDetailBean.HospitalFeeItem item= po.getHospitalFees().get(0);
				room_name.setText(Utils.isNull(item.getOrganName())?"暂无":item.getOrganName());
				doctor_name.setText(Utils.isNull(item.getDoctorName())?"暂无":item.getDoctorName());
			}
			if (po.getProductOrderDetail() != null) {
				ChufangOrderDetailBean.ProductOrderDetailBean productOrderDetail = po.getProductOrderDetail();
				dispensaryWin.setText(Utils.isNull(productOrderDetail.getDispensaryWin())?"暂无":productOrderDetail.getDispensaryWin());
				guidelinesInfo.setText(Utils.isNull(productOrderDetail.getGuidelinesInfo())?"暂无":productOrderDetail.getGuidelinesInfo());
				// Without a code image path the image is hidden. Otherwise it is loaded from
				// accessUrl plus the path, and tapping it opens a dialog with a larger copy.
				if(Utils.isNull(productOrderDetail.getMedicalCodePath())){
					code_image.setVisibility(View.GONE);
					
				}else{
					ImageLoader.getInstance().displayImage(accessUrl + productOrderDetail.getMedicalCodePath(), code_image, BaseApplication.options1);
					// The dialog is built once per initView call and reused by every tap on the
					// code image.
					View dialog_image = View.inflate(OrderDetailJFActivity.this, R.layout.bar_code_dialog, null);
					final Dialog dialog = new Dialog(OrderDetailJFActivity.this, R.style.mydialog);
					ImageView imageView = (ImageView) dialog_image.findViewById(R.id.image);
					ImageLoader.getInstance().displayImage(accessUrl + productOrderDetail.getMedicalCodePath(), imageView, BaseApplication.options1);
					int width = PhoneUtil.widthPixels(OrderDetailJFActivity.this);
					// Keeps a 150:60 aspect ratio at full screen width; e.g. 1080 px wide gives
					// 1080 * 60 / 150 = 432 px high, with integer division.
					int height = width * 60 / 150;
					RelativeLayout.LayoutParams yuyue_params = new RelativeLayout.LayoutParams(width, height);
					imageView.setLayoutParams(yuyue_params);
					dialog.setContentView(dialog_image);
					code_image.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.show();
						}
					});
					// Tapping outside the dialog closes it.
					dialog.setCanceledOnTouchOutside(true);
					code_image.setVisibility(View.VISIBLE);
					
				}
			}

		}
	}

	@Override
	public void onClick(View view) {
		// 点击监听
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}

	// 获取处方订单详情 ProductOrderSingle
	private void getProductOrderSingle() {
		// The second argument names the server operation; poId is sent empty, so only poNo carries
		// a value.
		RequestParams requestParams = new RequestParams(this, "ProductOrderSingle");
		requestParams.put("poNo", myPoNo);
		requestParams.put("poId", "");
		// Posts to the platform URL derived from accessUrl; the callbacks below wrap the request
		// with the loading indicator.
		OkGo.post(RequestParams.getCustomPlatformUrl(accessUrl)).params(requestParams.getParams()).execute(new RequestCallback() {
			@Override
			public void onBefore(BaseRequest request) {
				super.onBefore(request);
				showLoading("");
			}

			@Override
			public void onSuccess(ResponseBean jsonBean) {
				super.onSuccess(jsonBean);
				Gson gson = new Gson();
				// po must be assigned before initView runs, because initView reads the field
				// rather than taking a parameter.
				po = gson.fromJson(jsonBean.getResponse(), ChufangOrderDetailBean.class);
				initView();
			}

			@Override
			public void onFail(ResponseBean jsonBean) {
				super.onFail(jsonBean);
				Utils.showTipError(jsonBean.getMsg());
			}

			@Override
			public void onAfter(String s, Exception e) {
				super.onAfter(s, e);
				hideLoading();
			}
		});
	}
}
