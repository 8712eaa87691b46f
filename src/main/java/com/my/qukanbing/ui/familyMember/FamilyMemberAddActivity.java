/*
 * Collects a new family member's avatar, name, ID card number, relationship and mobile number,
 * then posts a FamilyMembers "add" request. The avatar and relationship come back from child
 * screens through onActivityResult, which stores the relationship text in tv_select and the avatar
 * index in headNo. Saving validates the fields in a fixed order, shows the first failure as a tip,
 * and sends the request only when every check passes. On success it returns result code 1 so the
 * list screen reloads.
 */
package com.my.qukanbing.ui.familyMember;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.IDCardUtil;
import com.my.qukanbing.util.Utils;

import okhttp3.Call;
import okhttp3.Response;

public class FamilyMemberAddActivity extends BasicActivity implements View.OnClickListener{
	private TextView titletext, righttext, tv_select;
	private ImageView btn_back, iv_image;
	private EditText et_name, et_cardId, et_mobileNo;
	private LinearLayout ll_relationship, ll_add_jiuzhenka;
	/**
	 * 0 means no avatar chosen; after a pick it holds the grid position plus one, which is 1 to 8
	 * for the eight avatars.
	 */
	private int headNo = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_member_add);
		findViewById();
		initView();
	}
	
	
	protected void findViewById() {
		titletext = (TextView) findViewById(R.id.titletext);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		righttext = (TextView) findViewById(R.id.righttext);
		iv_image = (ImageView) findViewById(R.id.iv_image);
		et_name = (EditText) findViewById(R.id.et_name);
		et_cardId = (EditText) findViewById(R.id.et_cardId);
		ll_relationship = (LinearLayout) findViewById(R.id.ll_relationship);
		tv_select = (TextView) findViewById(R.id.tv_select);
		et_mobileNo = (EditText) findViewById(R.id.et_mobileNo);
		ll_add_jiuzhenka = (LinearLayout) findViewById(R.id.ll_add_jiuzhenka);
	}

	protected void initView() {
		titletext.setText("家庭成员");
		
		btn_back.setOnClickListener(this);
		
		righttext.setText("保存");
		righttext.setOnClickListener(this);
		iv_image.setOnClickListener(this);
		ll_relationship.setOnClickListener(this);
		ll_add_jiuzhenka.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_image:
			Intent imageIntent = new Intent(this,FamilyMemberImageActivity.class);
			// Request codes 3, 1 and 2 are set here, but onActivityResult switches on the result
			// code the child returns.
			startActivityForResult(imageIntent, 3);
			break;
		case R.id.ll_relationship:
			Intent rsIntent = new Intent(this,FamilyMemberRelationShipActivity.class);
			startActivityForResult(rsIntent, 1);
			break;
		case R.id.ll_add_jiuzhenka:
			Intent intent = new Intent(this,JiuZhenCardAddActivity.class);
			startActivityForResult(intent, 2);
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.righttext:
			String patientName = et_name.getText().toString().trim();
			String cardId = et_cardId.getText().toString().trim();
			String mobileNo = et_mobileNo.getText().toString().trim();
			String relation = tv_select.getText().toString().trim();
			// Checks run in order: name, ID card (empty or failing IDCardUtil), relationship, then
			// mobile. Only the first failing check shows a tip.
			if(Utils.isNull(patientName)){
				Utils.showTip("用户名不能为空");
			}else if(Utils.isNull(cardId)||!IDCardUtil.isIDCard(cardId)){
				Utils.showTip("身份证不合法或者不能为空");
			}else if("必填".equals(relation)){
				Utils.showTip("请选择关系");
			}else if(!Utils.isMobileNO(mobileNo)){
				Utils.showTip("请输入合法手机号");
			}else{
				addFamilyMember(headNo, patientName, cardId, mobileNo, relation);
			}
			
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 carries the "relation" extra and result code 3 carries the avatar; any
		// other code is ignored.
		switch (resultCode) {
		case 1:
			String relation = data.getStringExtra("relation");
			tv_select.setText(relation);
			tv_select.setTextColor(Color.BLACK);
			break;
		case 3:
			int image = data.getIntExtra("image", -1);
			// FamilyMemberImageActivity sends a zero-based grid position, so position 0 is stored
			// as headNo 1.
			headNo = data.getIntExtra("headNo", -1)+1;
			// The image extra is a drawable resource id and is set as the view's background.
			iv_image.setBackgroundResource(image);
			break;
		default:
			break;
		}
	}
	
	private void addFamilyMember(int headNo,String patientName,String cardId ,String mobile,final String relation){
		RequestParams params = new RequestParams(this, "FamilyMembers");
		params.put("action", "add");
		params.put("headNo", headNo);
		params.put("patientName", patientName);
		params.put("cardId", cardId);
		params.put("mobile", mobile);
		params.put("relation", relation);
		
		OkGo.<ResponseBean>post(RequestParams.getMainplatformUrl())
				.params(params.getParams())// 参数
				.execute(new RequestCallback() {

					@Override
					public void onSuccess(ResponseBean jsonBean) {
						super.onSuccess(jsonBean);
						Intent intent = new Intent();
						// Result code 1 tells FamilyMemberActivity to reload its list.
						FamilyMemberAddActivity.this.setResult(1, intent);
						finish();
					}

					@Override
					public void onFail(ResponseBean jsonBean) {
						Utils.showTipError(jsonBean.getMsg()
								+ "(" + jsonBean.getErrorcode() + ")");
						
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						showCookieBar(FamilyMemberAddActivity.this);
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
