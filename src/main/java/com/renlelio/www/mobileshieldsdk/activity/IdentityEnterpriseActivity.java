/*
 * Shows a read-only screen that summarises an enterprise's identity details, with a view tree
 * built entirely in code, and hands control to a caller-supplied callback when the confirm button
 * is tapped. onCreate sets up the window and calls generateContextView, which builds the view tree
 * and sets it as content. It then registers the activity with ActivtyManager, reads five stored
 * values through SecurePreOperate and fills the rows. Every row except the name row starts hidden.
 * onCreate then shows either the social credit code row or the three registration rows, depending
 * on whether the credit code is non-empty. The callback sits in a static field set by
 * setOnClickListenerCallBack, so every instance shares it and it must be registered before the
 * button is tapped.
 */
package com.renlelio.www.mobileshieldsdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.IdentityAuditActivityResultVo;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.IDGenerateUtils;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResManager;
import com.renlelio.www.mobileshieldsdk.util.RoundProcessDialog;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

/**
 * Every view field below stays null until generateContextView runs, so nothing may touch them
 * earlier in onCreate.
 */
public class IdentityEnterpriseActivity extends Activity{
	//原有界面,顶部,左边标题,中间用户图片,中间企业认证界面内容
	private RelativeLayout mainRL;
	private LinearLayout commonTitleLL;
		/**
		 * Ids are generated at runtime because the RelativeLayout BELOW rules refer to siblings
		 * only by id; each id is set on its view before a rule that names it is added.
		 */
		private int commonTitleID;
	private ImageView userImage;//中间用户图片
		private int userImageID;
	private LinearLayout contentLL;	//中间企业认证界面内容
		private int contentLLID;
		/**
		 * Each subContentLL row pairs a title TextView (weight 3) with a value TextView (weight
		 * 7). Only row one is never set GONE.
		 */
		private LinearLayout subContentLL1;
			private TextView tvEntNameTitle;
			private TextView entNameEdit;
		/**
		 * view1 to view4 are 1dp dividers that follow rows one to four; onCreate makes visible
		 * only those between rows that are shown.
		 */
		private View view1;
		private LinearLayout subContentLL2;
			private TextView tvBusiRegNoTitle;
			private TextView busiRegNoEdit;
		private View view2;
		private LinearLayout subContentLL3;
			private TextView tvEntOrgCodeTitle;
			private TextView entOrgCodeEdit;
		private View view3;
		private LinearLayout subContentLL4;
			private TextView tvEntTaxRegNoTitle;
			private TextView entTaxRegNoEdit;
		private View view4;
		private LinearLayout subContentLL5;
		private TextView tvSocialCreditCodeTitle;
		private TextView socialCreditCodeEdit;
	//下一步
	private Button submitBun;//提交信息并申请按钮
	/**
	 * 返回、退出按钮。
	 */
	private ImageButton exitBuuton;
	
	/**
	 * Static, so all instances of this activity share one object; each onCreate replaces it with a
	 * new one bound to the newest activity.
	 */
	private static SecurePreOperate securePreOperate = null;
	
	/**
	 * Filled once in onCreate from SecurePreOperate. Any of them may be null or empty, and only
	 * socialCreditCode decides which rows appear.
	 */
	private String entName = null;		//企业名称;
	private String busiRegNo = null;	//营业执照注册号
	private String entOrgCode = null;	//企业组织代码
	private String entTaxRegNo = null;	//企业税务登记号
	private String socialCreditCode = null;	//社会信用代码
	
	/**
	 * Static, so it outlives any single activity and is shared by all instances;
	 * setOnClickListenerCallBack is the only place it is assigned.
	 */
	private static IdentityAuditActivityResultVo onClickListener;
	 // 显示对话框
	 RoundProcessDialog roundProcessDialog; 
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The window is prepared before super.onCreate and before any content exists, because
		// feature requests are only accepted before setContentView.
		Window window = getWindow();  
    	// Must stay ahead of generateContextView, whose last step calls setContentView; Android
    	// rejects requestWindowFeature once content has been added.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);    
		 // Clearing FLAG_NOT_FOCUSABLE lets this window take input focus, so the buttons can
		 // receive touches and key events.
		 window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		super.onCreate(savedInstanceState);
		// FLAG_SECURE marks the window content as secure, which blocks screenshots and display on
		// non-secure screens while the enterprise details are shown.
		window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		
		ResManager.getInstance().init(IdentityEnterpriseActivity.this,"","");	
		// Has to come before the setText and setVisibility calls below, because it creates
		// entNameEdit, view1 and the other views they use.
		generateContextView();
		ActivtyManager activtyManager = ActivtyManager.getInstance();
    	// finishAllActivity runs before this activity is pushed, so it acts on earlier entries and
    	// not on this one.
    	activtyManager.finishAllActivity();
    	activtyManager.pushOneActivity(IdentityEnterpriseActivity.this);
    	
    	securePreOperate = new SecurePreOperate(IdentityEnterpriseActivity.this);
    	// Each key is read on its own. The checks below treat whatever getInfoOfCustomer returns
    	// as possibly null or empty.
    	entName = securePreOperate.getInfoOfCustomer("entNameForIntent");	//企业名称;
		busiRegNo = securePreOperate.getInfoOfCustomer("busiRegNoForIntent");	//营业执照注册号
		entOrgCode = securePreOperate.getInfoOfCustomer("entOrgCodeForIntent");	//企业组织代码
		entTaxRegNo = securePreOperate.getInfoOfCustomer("entTaxRegNoForIntent");	//企业税务登记号
		socialCreditCode = securePreOperate.getInfoOfCustomer("socialCreditCodeForIntent");	//社会信用代码
		
		// String concatenation turns a null value into the text null, so a missing name logs as
		// "null-123" instead of throwing.
		LogHelper.e("---1-->>", entName+"-123");
		LogHelper.e("---2-->>", busiRegNo+"-123");
		LogHelper.e("---3-->>", entOrgCode+"-123");
		LogHelper.e("---4-->>", entTaxRegNo+"-123");
		LogHelper.e("---5-->>", socialCreditCode+"-123");
		
		// The name row shows in both branches below; while its text is empty the "xxx" hint
		// appears instead.
		entNameEdit.setText(entName);
		
		// Example: socialCreditCode null or "" takes the else branch and shows rows one to four; a
		// non-empty value shows only rows one and five, and the registration values are never
		// written.
		if(socialCreditCode != null && !socialCreditCode.equals("")){
			//社会信用代码不为空，则展示社会信用代码和企业名称
			socialCreditCodeEdit.setText(socialCreditCode);
			
			// view4 is the divider that follows row four. Row four stays GONE here, so view4 ends
			// up separating the name row from the credit code row.
			view4.setVisibility(View.VISIBLE);
			subContentLL5.setVisibility(View.VISIBLE);
		}else{
			// These three values are written only in this branch; in the other branch their views
			// keep empty text and stay hidden.
			busiRegNoEdit.setText(busiRegNo);
			entOrgCodeEdit.setText(entOrgCode);
			entTaxRegNoEdit.setText(entTaxRegNo);
			
			// Each divider is shown together with the row below it, so view4 stays GONE and no
			// divider trails after row four.
			view1.setVisibility(View.VISIBLE);
			subContentLL2.setVisibility(View.VISIBLE);
			view2.setVisibility(View.VISIBLE);
			subContentLL3.setVisibility(View.VISIBLE);
			view3.setVisibility(View.VISIBLE);
			subContentLL4.setVisibility(View.VISIBLE);
		}
		
		// The listener is attached after the rows are filled, but it reads no values; the callback
		// gets only the activity.
		submitBun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Throws if no callback was registered. Otherwise the callback receives this
				// activity and decides what follows, since this click neither finishes the screen
				// nor reads the displayed values.
				onClickListener.indentutyAuditActivityCallBack(IdentityEnterpriseActivity.this);
			}
		});
		
		// The back button only finishes this activity; the static callback is not told about the
		// exit.
		exitBuuton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//返回上一个界面。
				finish();
			}
		});
	}
	
	/**
	 * 提供一个onclickListener对外的接口
	 * @param onClickListenerCallBack 回调接口
	 */
	public static void setOnClickListenerCallBack(IdentityAuditActivityResultVo onClickListenerCallBack){
		// Overwrites any earlier callback. Because the field is static, the new callback serves
		// every later click in any instance and stays referenced after the activity is destroyed.
		onClickListener = onClickListenerCallBack;
	}
	/**
	 *  动态生成全部的界面
	 */
	private void generateContextView() {
		//界面的最底层布局
		mainRL = new RelativeLayout(IdentityEnterpriseActivity.this);
		// The root RelativeLayout fills the window; every other block is positioned relative to
		// the title bar through BELOW chains.
		mainRL.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mainRL.setBackgroundColor(Color.parseColor("#f9f9f9"));
			//标题布局
		commonTitleLL = LayoutUtil.getCommonTitleLayout(IdentityEnterpriseActivity.this,"身份审核",Variables.toneVal);
		exitBuuton = LayoutUtil.getCommonButtonFinish(IdentityEnterpriseActivity.this,"身份审核",Variables.toneVal);
		
		// This id must be on commonTitleLL before the picture's BELOW rule references it, or the
		// picture would not sit under the title.
		commonTitleID = IDGenerateUtils.generateViewId();
		commonTitleLL.setId(commonTitleID);
		mainRL.addView(commonTitleLL);
		//定义用户图片
		userImage = new ImageView(IdentityEnterpriseActivity.this);
		// An 85dp square, converted to pixels by dip2px, so the picture keeps the same physical
		// size across screen densities.
		RelativeLayout.LayoutParams userImageParams = new RelativeLayout.LayoutParams(
				LayoutUtil.dip2px(this,85),LayoutUtil.dip2px(this,85));
		userImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		userImageParams.addRule(RelativeLayout.BELOW, commonTitleID);
		userImageParams.setMargins(0,LayoutUtil.dip2px(this, 50),0,0);
		userImage.setLayoutParams(userImageParams);
		userImageID = IDGenerateUtils.generateViewId();
		userImage.setId(userImageID);
		BitmapDrawable bd = LayoutUtil.getBitMapDrawable(IdentityEnterpriseActivity.this, "pic_user");
		userImage.setImageDrawable(bd);
		mainRL.addView(userImage);
		
		//显示认证通知单布局
		contentLL = new LinearLayout(IdentityEnterpriseActivity.this);
		RelativeLayout.LayoutParams contentLLParams = new RelativeLayout.LayoutParams(	
				LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		contentLLParams.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 30),LayoutUtil.dip2px(this, 20),0);
		// BELOW the picture id ties the content block's position to the picture; with the 30dp top
		// margin it sits 30dp under it.
		contentLLParams.addRule(RelativeLayout.BELOW, userImageID);
		contentLLParams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		contentLLID = IDGenerateUtils.generateViewId();
		contentLL.setId(contentLLID);
		contentLL.setLayoutParams(contentLLParams);
		contentLL.setOrientation(LinearLayout.VERTICAL);
		contentLL.setGravity(Gravity.CENTER_VERTICAL);
		// The background shape comes from LayoutUtil and frames all five rows together as one
		// block.
		contentLL.setBackgroundDrawable(LayoutUtil.getLayoutShape(IdentityEnterpriseActivity.this));
		//第一项：企业名称---------------
			subContentLL1 = new LinearLayout(IdentityEnterpriseActivity.this);
			LinearLayout.LayoutParams subContentLL1Params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			subContentLL1Params.setMargins(0,LayoutUtil.dip2px(this, 5),0,0);
			subContentLL1.setLayoutParams(subContentLL1Params);
			subContentLL1.setOrientation(LinearLayout.HORIZONTAL);
			// weightSum 10 with child weights 3 and 7 splits the width left after margins 30/70.
			// For example, 200px left gives the title 60px and the value 140px.
			subContentLL1.setWeightSum(10);
			
				//tv标题企业名称
				tvEntNameTitle = new TextView(IdentityEnterpriseActivity.this);
				// This params object is reused by the row two title, and tvValueParams by the row
				// two value, so changing either one changes both rows.
				LinearLayout.LayoutParams tvTitleParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
				tvTitleParams.weight = 3f;
				tvTitleParams.setMargins(LayoutUtil.dip2px(this, 15),LayoutUtil.dip2px(this, 15),0,LayoutUtil.dip2px(this, 15));
				tvEntNameTitle.setLayoutParams(tvTitleParams);
				tvEntNameTitle.setText("企业名称");
				tvEntNameTitle.setTextColor(Color.parseColor("#33475F"));
				tvEntNameTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15f);
				subContentLL1.addView(tvEntNameTitle);
				
				//tv企业名称详情
				entNameEdit = new TextView(IdentityEnterpriseActivity.this);
				LinearLayout.LayoutParams tvValueParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
				tvValueParams.weight = 7f;
				tvValueParams.setMargins(0,LayoutUtil.dip2px(this, 15),LayoutUtil.dip2px(this, 10),LayoutUtil.dip2px(this, 15));
				entNameEdit.setLayoutParams(tvValueParams);
				// The hint is visible only while the text is empty, which happens when entName is
				// null or "".
				entNameEdit.setHint("xxx");
				entNameEdit.setTextColor(Color.parseColor("#959bb4"));
				entNameEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15f);
				subContentLL1.addView(entNameEdit);
			contentLL.addView(subContentLL1);
			//第一条横线。
			view1 = new View(IdentityEnterpriseActivity.this);
			// A 1dp-high line with 20dp side margins, drawn in a light grey.
			LinearLayout.LayoutParams view1Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutUtil.dip2px(this, 1));
			view1Params.setMargins(LayoutUtil.dip2px(this,20),0,LayoutUtil.dip2px(this,20),0);
			view1.setLayoutParams(view1Params);
			view1.setBackgroundColor(Color.parseColor("#EEEEF1"));
			// Starts GONE, so it takes no space until onCreate decides this divider is needed.
			view1.setVisibility(View.GONE);
			contentLL.addView(view1);
		//第2项：营业执照注册布局---------------------
			subContentLL2 = new LinearLayout(IdentityEnterpriseActivity.this);
			LinearLayout.LayoutParams subContentLL2Params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			subContentLL2Params.setMargins(0,LayoutUtil.dip2px(this, 5),0,0);
			subContentLL2.setLayoutParams(subContentLL2Params);
			subContentLL2.setOrientation(LinearLayout.HORIZONTAL);
			subContentLL2.setWeightSum(10);
			// GONE rows take no space, so contentLL shrinks to the visible rows and the submit
			// button, which sits BELOW contentLL, moves up with it.
			subContentLL2.setVisibility(View.GONE);
				//tv标题营业执照注册号
				tvBusiRegNoTitle = new TextView(IdentityEnterpriseActivity.this);
				// Uses the same params object as the row one title; see the note where
				// tvTitleParams is created.
				tvBusiRegNoTitle.setLayoutParams(tvTitleParams);
				tvBusiRegNoTitle.setText("工商注册号");
				tvBusiRegNoTitle.setTextColor(Color.parseColor("#33475F"));
				tvBusiRegNoTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15f);
				subContentLL2.addView(tvBusiRegNoTitle);
				
				//tv营业执照注册号详情
				busiRegNoEdit = new TextView(IdentityEnterpriseActivity.this);
				busiRegNoEdit.setLayoutParams(tvValueParams);
				busiRegNoEdit.setTextColor(Color.parseColor("#959bb4"));
				busiRegNoEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15f);
				subContentLL2.addView(busiRegNoEdit);
			contentLL.addView(subContentLL2);
			//第2条横线。
			view2 = new View(IdentityEnterpriseActivity.this);
			LinearLayout.LayoutParams view2Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutUtil.dip2px(this, 1));
			view2Params.setMargins(LayoutUtil.dip2px(this,20),0,LayoutUtil.dip2px(this,20),0);
			view2.setLayoutParams(view2Params);
			view2.setBackgroundColor(Color.parseColor("#EEEEF1"));
			view2.setVisibility(View.GONE);
			contentLL.addView(view2);
		//第3项：机构代码详情布局---------
			subContentLL3 = new LinearLayout(IdentityEnterpriseActivity.this);
			LinearLayout.LayoutParams subContentLL3Params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			subContentLL3Params.setMargins(0,LayoutUtil.dip2px(this, 5),0,0);
			subContentLL3.setLayoutParams(subContentLL3Params);
			subContentLL3.setOrientation(LinearLayout.HORIZONTAL);
			subContentLL3.setWeightSum(10);
			subContentLL3.setVisibility(View.GONE);
				//tv标题企业组织机构代码
				tvEntOrgCodeTitle = new TextView(IdentityEnterpriseActivity.this);
				// Rows three to five each build their own params objects, with the same weights
				// and margins as rows one and two.
				LinearLayout.LayoutParams tvEntOrgCodeTitleParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
				tvEntOrgCodeTitleParams.weight = 3f;
				tvEntOrgCodeTitleParams.setMargins(LayoutUtil.dip2px(this, 15),LayoutUtil.dip2px(this, 15),0,LayoutUtil.dip2px(this, 15));
				tvEntOrgCodeTitle.setLayoutParams(tvEntOrgCodeTitleParams);
				tvEntOrgCodeTitle.setText("企业组织机构代码");
				tvEntOrgCodeTitle.setTextColor(Color.parseColor("#33475F"));
				tvEntOrgCodeTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15f);
				subContentLL3.addView(tvEntOrgCodeTitle);
				
				//tv机构代码编辑
				entOrgCodeEdit = new TextView(IdentityEnterpriseActivity.this);
				LinearLayout.LayoutParams entOrgCodeEditParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
				entOrgCodeEditParams.weight = 7f;
				entOrgCodeEditParams.setMargins(0,LayoutUtil.dip2px(this, 15),LayoutUtil.dip2px(this, 10),LayoutUtil.dip2px(this, 15));
				entOrgCodeEdit.setLayoutParams(entOrgCodeEditParams);
				entOrgCodeEdit.setTextColor(Color.parseColor("#959bb4"));
				entOrgCodeEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15f);
				subContentLL3.addView(entOrgCodeEdit);
				
			contentLL.addView(subContentLL3);
			//第3条横线。
			view3 = new View(IdentityEnterpriseActivity.this);
			LinearLayout.LayoutParams view3Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutUtil.dip2px(this, 1));
			view3Params.setMargins(LayoutUtil.dip2px(this,20),0,LayoutUtil.dip2px(this,20),0);
			view3.setLayoutParams(view3Params);
			view3.setBackgroundColor(Color.parseColor("#EEEEF1"));
			view3.setVisibility(View.GONE);
			contentLL.addView(view3);
		//第4项：税务登记号布局----------
			subContentLL4 = new LinearLayout(IdentityEnterpriseActivity.this);
			LinearLayout.LayoutParams subContentLL4Params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			subContentLL4Params.setMargins(0,LayoutUtil.dip2px(this, 5),0,0);
			subContentLL4.setLayoutParams(subContentLL4Params);
			subContentLL4.setOrientation(LinearLayout.HORIZONTAL);
			subContentLL4.setWeightSum(10);
			subContentLL4.setVisibility(View.GONE);
			//tv企业税务登记号标题
				tvEntTaxRegNoTitle = new TextView(IdentityEnterpriseActivity.this);
				LinearLayout.LayoutParams tvEntTaxRegNoTitleParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
				tvEntTaxRegNoTitleParams.weight = 3f;
				tvEntTaxRegNoTitleParams.setMargins(LayoutUtil.dip2px(this, 15),LayoutUtil.dip2px(this, 15),0,LayoutUtil.dip2px(this, 15));
				tvEntTaxRegNoTitle.setLayoutParams(tvEntTaxRegNoTitleParams);
				tvEntTaxRegNoTitle.setText("企业税务登记号");
				tvEntTaxRegNoTitle.setTextColor(Color.parseColor("#33475F"));
				tvEntTaxRegNoTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15f);
				subContentLL4.addView(tvEntTaxRegNoTitle);
				
				//etv税务登记号编辑
				entTaxRegNoEdit = new TextView(IdentityEnterpriseActivity.this);
				LinearLayout.LayoutParams entTaxRegNoEditParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
				entTaxRegNoEditParams.weight = 7f;
				entTaxRegNoEditParams.setMargins(0,LayoutUtil.dip2px(this, 15),LayoutUtil.dip2px(this, 10),LayoutUtil.dip2px(this, 15));
				entTaxRegNoEdit.setLayoutParams(entTaxRegNoEditParams);
				entTaxRegNoEdit.setTextColor(Color.parseColor("#959bb4"));
				entTaxRegNoEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15f);
				subContentLL4.addView(entTaxRegNoEdit);
			contentLL.addView(subContentLL4);
			//第4条横线。
			view4 = new View(IdentityEnterpriseActivity.this);
			LinearLayout.LayoutParams view4Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutUtil.dip2px(this, 1));
			view4Params.setMargins(LayoutUtil.dip2px(this,20),0,LayoutUtil.dip2px(this,20),0);
			view4.setLayoutParams(view4Params);
			view4.setBackgroundColor(Color.parseColor("#EEEEF1"));
			view4.setVisibility(View.GONE);
			contentLL.addView(view4);
		
		//第5项：社会信用代码
				subContentLL5 = new LinearLayout(IdentityEnterpriseActivity.this);
				LinearLayout.LayoutParams subContentLL5Params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				subContentLL5Params.setMargins(0,LayoutUtil.dip2px(this, 5),0,0);
				subContentLL5.setLayoutParams(subContentLL5Params);
				subContentLL5.setOrientation(LinearLayout.HORIZONTAL);
				subContentLL5.setWeightSum(10);
				subContentLL5.setVisibility(View.GONE);
					//tv标题社会信用代码
					tvSocialCreditCodeTitle = new TextView(IdentityEnterpriseActivity.this);
					LinearLayout.LayoutParams tvSocialCreditCodeTitleParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
					tvSocialCreditCodeTitleParams.weight = 3f;
					tvSocialCreditCodeTitleParams.setMargins(LayoutUtil.dip2px(this, 15),LayoutUtil.dip2px(this, 15),0,LayoutUtil.dip2px(this, 15));
					tvSocialCreditCodeTitle.setLayoutParams(tvSocialCreditCodeTitleParams);
					tvSocialCreditCodeTitle.setText("社会信用代码");
					tvSocialCreditCodeTitle.setTextColor(Color.parseColor("#33475F"));
					tvSocialCreditCodeTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15f);
					subContentLL5.addView(tvSocialCreditCodeTitle);
					
					//社会信用代码详情
					socialCreditCodeEdit = new TextView(IdentityEnterpriseActivity.this);
					LinearLayout.LayoutParams socialCreditCodeEditParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
					socialCreditCodeEditParams.weight = 7f;
					socialCreditCodeEditParams.setMargins(0,LayoutUtil.dip2px(this, 15),LayoutUtil.dip2px(this, 10),LayoutUtil.dip2px(this, 15));
					socialCreditCodeEdit.setLayoutParams(socialCreditCodeEditParams);
					socialCreditCodeEdit.setTextColor(Color.parseColor("#959bb4"));
					socialCreditCodeEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15f);
					subContentLL5.addView(socialCreditCodeEdit);
				contentLL.addView(subContentLL5);
		// contentLL is added to the root only after all its rows and dividers are in place, so it
		// joins the tree already complete.
		mainRL.addView(contentLL);
		
		submitBun = new Button(IdentityEnterpriseActivity.this);
		RelativeLayout.LayoutParams submitBunParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		submitBunParams.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20),LayoutUtil.dip2px(this, 20),0);
		// Anchored BELOW contentLLID, so the button follows the content block's height, which
		// depends on which rows onCreate shows.
		submitBunParams.addRule(RelativeLayout.BELOW, contentLLID);
		submitBun.setLayoutParams(submitBunParams);
		submitBun.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(IdentityEnterpriseActivity.this,Variables.toneVal));
		submitBun.setText("确认并申请");
		submitBun.setTextColor(Color.parseColor("#ffffff"));
		// The button text uses SP, which follows the user's font-size setting, while the row
		// labels use DIP and do not.
		submitBun.setTextSize(TypedValue.COMPLEX_UNIT_SP,15f);
		mainRL.addView(submitBun);
		
	// Setting the content last hands over the finished tree in one step; requestWindowFeature has
	// already run in onCreate before this point.
	setContentView(mainRL);
	}
}
