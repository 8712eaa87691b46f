/*
 * Shows a dialog-style screen telling the user that the certificate has expired, with its views
 * built in code rather than from a layout resource. onCreate sets up the window, pushes the
 * activity onto ActivtyManager and calls generateContextView. It then wires the close icon to
 * finish every tracked activity. The confirm button deletes the certificate for Variables.appId
 * and Variables.businessUserID on a background thread, clears the saved apply number and posts the
 * outcome back to the UI thread. The fromFlag extra names the calling flow.
 */
package com.renlelio.www.mobileshieldsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * 证书超时调用
 */
public class CertOutTimeActivity extends Activity {

	/**
	 * All views are created in generateContextView, which must run before onCreate attaches
	 * listeners to imageView and button_timeout.
	 */
	private RelativeLayout mainRL;
	private ImageView imageView;
	private LinearLayout contentLL;
	private TextView tipText1,tipText2,tvSubContent;
	private Button button_timeout;
	private ImageView tipImageView;
	private RelativeLayout subContentRL;
	/**
	 * Shared activity stack; because this screen is pushed onto it, finishAllActivity closes this
	 * screen along with any screens pushed before it.
	 */
	private ActivtyManager activtyManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// Final so the click listeners can compare it later.
		final String fromFlag = intent.getStringExtra("fromFlag");
		Window window= getWindow();
		// 去除标题栏.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Clearing FLAG_NOT_FOCUSABLE lets the window take focus and key input.
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		super.onCreate(savedInstanceState);
		activtyManager = ActivtyManager.getInstance();
		// 将当前活动窗口推入栈中.
		activtyManager.pushOneActivity(this);
		// FLAG_SECURE keeps the window out of screenshots and non-secure displays.
		window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		// 动态生成界面.
		generateContextView();
		// Must follow generateContextView, because mainRL is only created there.
		mainRL.setBackgroundColor(LayoutUtil.transparentColor);
		// 当用户点击关闭按钮时.
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 关闭所有activity.
				activtyManager.finishAllActivity();
				if("UpdateCertStatusMethod".equals(fromFlag)){
				}else if ("VerifyCert".equals(fromFlag)) {
				} else if ("AsyEncAndDecMethod".equals(fromFlag)) {
				}
			}
		});
		// 当用户点击确认按钮时.
		button_timeout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The certificate deletion runs on a new thread so the service call does not block
				// the UI thread; every UI change from this thread goes through
				// button_timeout.post.
				new Thread(new Runnable(){
					public void run() {
				ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
				SecuritySDKService securitySDKService = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);
				// A return value of 0 means success; any other value leads to the error toast.
				final int delCertReturn = securitySDKService.delCertByCId(Variables.appId,  Variables.businessUserID);
				SecurePreOperate securePreOperate = new SecurePreOperate(CertOutTimeActivity.this);
				// The apply number stored under the user ID plus "ApplyNum" is cleared whatever
				// the delete result is.
				securePreOperate.setApplyNum(Variables.businessUserID + "ApplyNum", "");
				LogHelper.e("c", delCertReturn+"");
				if (delCertReturn == 0) {
					button_timeout.post(new Runnable() {
						public void run() {
							// 关闭所有activity.
							activtyManager.finishAllActivity();
						}
					});
				} else {
					button_timeout.post(new Runnable() {
						public void run() {
							Toast.makeText(CertOutTimeActivity.this, "删除证书异常", Toast.LENGTH_LONG).show();
						}
					});
				}
				// Posted after the success or failure runnable, so it runs after it on the UI
				// thread's queue.
				button_timeout.post(new Runnable() {
					public void run() {
						if ("UpdateCertStatusMethod".equals(fromFlag)) {
						} else if ("VerifyCert".equals(fromFlag)) {
						} else if ("AsyEncAndDecMethod".equals(fromFlag)) {
						} 
					}
				});
					}
					}).start();
			}
		});
	}

	/**
	 * 动态生成界面
	 */
	private void generateContextView() {
		// Root view: full width, wrapping its height and centred vertically; it holds contentLL,
		// which is the visible card.
		mainRL=new RelativeLayout(this);
		RelativeLayout.LayoutParams mainRLParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mainRLParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mainRL.setLayoutParams(mainRLParams);
		
		// 动态创建布局. 父节点添加布局.
		contentLL = new LinearLayout(this);
		RelativeLayout.LayoutParams contentLLParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 30dp side margins separate the card from the screen edges; its background is tinted by
		// Variables.toneVal.
		contentLLParams.setMargins(LayoutUtil.dip2px(this, 30), 0, LayoutUtil.dip2px(this, 30), 0);
		contentLL.setLayoutParams(contentLLParams);
		contentLL.setBackgroundDrawable(LayoutUtil.getDialogShape(this,Variables.toneVal));
		contentLL.setOrientation(LinearLayout.VERTICAL);

		subContentRL=new RelativeLayout(this);
		LinearLayout.LayoutParams subContentRLParams = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Header row that holds the close icon at the right and the warning mark in the centre.
		subContentRLParams.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 10), LayoutUtil.dip2px(this, 20), 0);
		subContentRL.setLayoutParams(subContentRLParams);
		subContentRL.setGravity(Gravity.CENTER_HORIZONTAL);
		
		// 关闭按钮设置
		imageView = new ImageView(this);
		//相对布局右对齐
		RelativeLayout.LayoutParams closeImgParams = new RelativeLayout.LayoutParams(LayoutUtil.dip2px(this, 15),LayoutUtil.dip2px(this, 15));
		// The 15dp close icon sits at the right edge of the header row.
		closeImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imageView.setLayoutParams(closeImgParams);
		BitmapDrawable bdCloseImg=LayoutUtil.getBitMapDrawable(this, "ico_guanbi");
		imageView.setBackgroundDrawable(bdCloseImg);
		LayoutUtil.setWord(imageView, "关");
		subContentRL.addView(imageView);
		
		tipImageView=new ImageView(this);
		// A 44dp square icon at the top of the header row, centred horizontally, whose background
		// follows the tone.
		RelativeLayout.LayoutParams tipImageViewParams = new RelativeLayout.LayoutParams(LayoutUtil.dip2px(this,44), LayoutUtil.dip2px(this,44));
		tipImageViewParams.setMargins(LayoutUtil.dip2px(this,6),0,0,0);
		tipImageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		//居上
		tipImageViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		//居中
		tipImageViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tipImageView.setLayoutParams(tipImageViewParams);
		tipImageView.setBackgroundDrawable(LayoutUtil.getBackgroundTextview(this, Variables.toneVal));
		subContentRL.addView(tipImageView);
		
		tvSubContent=new TextView(this);
		// Uses the same LayoutParams object as the icon, so the white "!" is drawn exactly on top
		// of the 44dp tinted icon.
		tvSubContent.setLayoutParams(tipImageViewParams);
		tvSubContent.setText("!");
		tvSubContent.setGravity(Gravity.CENTER);
		tvSubContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
		tvSubContent.setTextColor(Color.parseColor("#ffffff"));
		subContentRL.addView(tvSubContent);
		
		contentLL.addView(subContentRL);
		
		// 提示信息配置
		tipText1 = new TextView(this);
		// Each message line has a fixed 50dp height and 20dp side margins, matching the confirm
		// button below.
		LinearLayout.LayoutParams tipText1Params = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				LayoutUtil.dip2px(this, 50));
		tipText1Params.setMargins(LayoutUtil.dip2px(this, 20), 0, LayoutUtil.dip2px(this, 20), 0);
		tipText1.setLayoutParams(tipText1Params);
		// 获取控件焦点.
		tipText1.setFocusable(true);
		tipText1.setBackgroundDrawable(null);
		tipText1.setGravity(Gravity.CENTER);
		tipText1.setPadding(LayoutUtil.dip2px(this, 10), 0, 0, 0);
		tipText1.setText("您的证书已到期");
		tipText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		// The first line states the expiry in red; the second line, below it, asks the user to
		// apply for a new certificate.
		tipText1.setTextColor(Color.parseColor("#ff0000"));
		tipText1.setHintTextColor(Color.parseColor("#959BB4"));
		contentLL.addView(tipText1);
		
		// 提示信息配置
		tipText2 = new TextView(this);
			LinearLayout.LayoutParams tipText2Params = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				LayoutUtil.dip2px(this, 50));
		tipText2Params.setMargins(LayoutUtil.dip2px(this, 20), 0, LayoutUtil.dip2px(this, 20), 0);
		tipText2.setLayoutParams(tipText2Params);
		// 获取控件焦点.
		tipText2.setFocusable(true);
		tipText2.setBackgroundDrawable(null);
		tipText2.setGravity(Gravity.CENTER);
		tipText2.setPadding(LayoutUtil.dip2px(this, 10), 0, 0, 0);
		tipText2.setText("请重新申请证书！");
		tipText2.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
		// 文本颜色
		tipText2.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		// 提示文字颜色
		tipText2.setHintTextColor(Color.parseColor("#959BB4"));
		contentLL.addView(tipText2);
		
		// 确认按钮设置
		button_timeout= new Button(this);
		button_timeout.setText("确认");
		button_timeout.setTextColor(Color.parseColor("#ffffff"));
		button_timeout.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		// 按钮背景随色调设置
		button_timeout.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(this, Variables.toneVal));
		LinearLayout.LayoutParams confirmeParams = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				LayoutUtil.dip2px(this, 50));
		// 10dp top and bottom margins space the button from the text above and from the card's
		// lower edge.
		confirmeParams.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 10), LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 10));
		button_timeout.setLayoutParams(confirmeParams);
		contentLL.addView(button_timeout);
		
		mainRL.addView(contentLL);
		// The content is set only after the whole view tree is assembled.
		setContentView(mainRL);
	}
}
