/*
 * Shows a certificate-expiry dialog built entirely in code: onCreate reads the remaining-days and
 * business-user extras, calls generateContextView to build and install the view tree, then fills
 * in the day count and wires the buttons. The close icon and the "稍后更新" button only finish the
 * activity. The "更新证书" button starts InputPinActivity with flag "3" and the same business user ID,
 * then finishes. generateContextView must run before any view field is used, because the fields
 * stay null until it assigns them.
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

import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;

/**
 * 证书剩余时间提示框
 * @ClassName: RemainTimeActivity 
 *
 */
public class RemainTimeActivity extends Activity{
	/**
	 * All view fields are assigned only inside generateContextView, so onCreate calls it before
	 * touching any of them.
	 */
	private RelativeLayout mainRL;
	private LinearLayout contentLL;
	private TextView tvSubContent;
	private ImageView imageView;
	private TextView tipText1;
	private TextView tipText2;
	private Button button_later;
	private Button button_update;
	private LinearLayout subBtnLL;
	private RelativeLayout subContentRL;
	/**
	 * Read from the launching intent and forwarded unchanged to InputPinActivity when the user
	 * chooses to update.
	 */
	private String businessUserID;

	protected void onCreate(Bundle savedInstanceState) {
		Window window = this.getWindow();  
		// Window features must be requested before a content view is set, so this comes before
		// generateContextView, which calls setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		// Clearing FLAG_NOT_FOCUSABLE lets the dialog window take focus and receive touch and key
		// input.
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Both extras are read as strings; if remainTime is absent, day is null, the badge shows
		// empty text and the tip reads 您的证书还有null天到期 through string concatenation.
		String day = intent.getStringExtra("remainTime");
		businessUserID=intent.getStringExtra("businessUserID");
		generateContextView();
		
		mainRL.setBackgroundColor(LayoutUtil.transparentColor);
		// This replaces the preset badge text; for remainTime "5" the badge shows 5 and the line
		// below becomes 您的证书还有5天到期.
		tvSubContent.setText(day);
		String tip = "您的证书还有"+day+"天到期";
		tipText1.setText(tip);
		
		// The close icon and the later button both just finish, so the dialog closes without
		// starting anything else.
		imageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		button_later.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		button_update.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// These two extras are the only data handed to InputPinActivity; calling finish
				// right after startActivity removes this dialog, so pressing back there does not
				// return to it.
				Intent intent = new Intent(RemainTimeActivity.this,InputPinActivity.class);
				intent.putExtra("flag", "3"); //证书过期提示更新证
				intent.putExtra("businessUserID", businessUserID);
				startActivity(intent);
				finish();
			}
		});

	}

	/**
	 * 	构建剩余时间提示框布局
	 */
	private void generateContextView() {
		// The tree nests as mainRL > contentLL > (subContentRL, tipText1, tipText2, subBtnLL), and
		// each view is added to its parent before the parent is added further up.
		mainRL = new RelativeLayout(this);
		RelativeLayout.LayoutParams mainRLParams=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mainRLParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mainRL.setLayoutParams(mainRLParams);
		
		
/*the content*/
		contentLL=new LinearLayout(this);
		RelativeLayout.LayoutParams contentLLParams=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The 30dp side margins inset the card from the screen edges; the rounded, tinted
		// background comes from LayoutUtil using Variables.toneVal.
		contentLLParams.setMargins(LayoutUtil.dip2px(this, 30),0,LayoutUtil.dip2px(this, 30),0);
		contentLL.setLayoutParams(contentLLParams);
		contentLL.setBackgroundDrawable(LayoutUtil.getDialogShape(this, Variables.toneVal));
		contentLL.setOrientation(LinearLayout.VERTICAL);

			subContentRL = new RelativeLayout(this);
			LinearLayout.LayoutParams subContentRLParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			subContentRLParams.setMargins(LayoutUtil.dip2px(this, 20),LayoutUtil.dip2px(this, 10), LayoutUtil.dip2px(this, 20), 0);
			subContentRL.setLayoutParams(subContentRLParams);
			subContentRL.setGravity(Gravity.CENTER_HORIZONTAL);
			
			imageView = new ImageView(this);
			RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(
					LayoutUtil.dip2px(this, 15), LayoutUtil.dip2px(this, 15));
			// The close icon and the badge share subContentRL, so they sit on the same row: the
			// icon at the right edge, the badge centered at the top.
			imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			imageView.setLayoutParams(imageViewParams);
			BitmapDrawable bdImage = LayoutUtil.getBitMapDrawable(this, "ico_guanbi");
			imageView.setBackgroundDrawable(bdImage);
			LayoutUtil.setWord(imageView, "关");
			subContentRL.addView(imageView);
			
			tvSubContent = new TextView(this);
			RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
					LayoutUtil.dip2px(this, 44), LayoutUtil.dip2px(this, 44));
			textParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			tvSubContent.setLayoutParams(textParams);
			// Preset text, replaced in onCreate by the remainTime extra.
			tvSubContent.setText("16");
			tvSubContent.setGravity(Gravity.CENTER);
			tvSubContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			tvSubContent.setTextColor(Color.parseColor("#ffffff"));
			tvSubContent.setBackgroundDrawable(LayoutUtil.getBackgroundTextview(this, Variables.toneVal));
			subContentRL.addView(tvSubContent);
			contentLL.addView(subContentRL);

			tipText1 = new TextView(this);
			LinearLayout.LayoutParams tipText1Params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LayoutUtil.dip2px(this, 50));
			tipText1Params.setMargins(LayoutUtil.dip2px(this, 20), 0,
					  LayoutUtil.dip2px(this, 20),0);
			tipText1.setLayoutParams(tipText1Params);
			tipText1.setFocusable(true);
			tipText1.setBackgroundDrawable(null);
			tipText1.setGravity(Gravity.CENTER);
			tipText1.setPadding(LayoutUtil.dip2px(this, 10), 0, 0, 0);
			// Preset text, rebuilt in onCreate from the remainTime extra.
			tipText1.setText("您的证书还有6天到期");
			tipText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			tipText1.setTextColor(Color.parseColor("#eb4e38"));
			tipText1.setHintTextColor(Color.parseColor("#959BB4"));
			contentLL.addView(tipText1);
			
			tipText2 = new TextView(this);
			LinearLayout.LayoutParams tipText2Params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LayoutUtil.dip2px(this, 50));
			tipText2Params.setMargins(LayoutUtil.dip2px(this, 20), 0,
					  LayoutUtil.dip2px(this, 20),0);
			tipText2.setLayoutParams(tipText2Params);
			tipText2.setFocusable(true);
			tipText2.setBackgroundDrawable(null);
			tipText2.setGravity(Gravity.CENTER);
			tipText2.setPadding(LayoutUtil.dip2px(this, 10), 0, 0, 0);
			tipText2.setText("证书到期将不可用，请点击“更新证书”更新！");
			tipText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tipText2.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
			tipText2.setHintTextColor(Color.parseColor("#959BB4"));
			contentLL.addView(tipText2);
			
			subBtnLL = new LinearLayout(this);
			LinearLayout.LayoutParams subBtnLLParams=new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			subBtnLLParams.setMargins(LayoutUtil.dip2px(this, 20),LayoutUtil.dip2px(this, 10), LayoutUtil.dip2px(this, 20), 0);
			subBtnLL.setLayoutParams(subBtnLLParams);
			subBtnLL.setOrientation(LinearLayout.HORIZONTAL);
		
				button_later=new Button(this);
				LinearLayout.LayoutParams buttonLaterParams=new LinearLayout.LayoutParams(
						0,LayoutUtil.dip2px(this, 50));
				buttonLaterParams.weight=1;
				buttonLaterParams.setMargins(LayoutUtil.dip2px(this, 20),LayoutUtil.dip2px(this, 10), LayoutUtil.dip2px(this, 10), LayoutUtil.dip2px(this, 10));
				button_later.setLayoutParams(buttonLaterParams);
				button_later.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(this, Variables.toneVal));
				button_later.setText("稍后更新");
				button_later.setTextColor(Color.parseColor("#ffffff"));
				button_later.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				subBtnLL.addView(button_later);
				
				button_update=new Button(this);
				LinearLayout.LayoutParams buttonUpdateParams=new LinearLayout.LayoutParams(
						0,LayoutUtil.dip2px(this, 50));
				buttonUpdateParams.weight=1;
				buttonUpdateParams.setMargins(LayoutUtil.dip2px(this, 10),LayoutUtil.dip2px(this, 10), LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 10));
				button_update.setLayoutParams(buttonUpdateParams);
				button_update.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(this, Variables.toneVal));
				button_update.setText("更新证书");
				button_update.setTextColor(Color.parseColor("#ffffff"));
				button_update.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				subBtnLL.addView(button_update);
				contentLL.addView(subBtnLL);

		mainRL.addView(contentLL);
		// Installing the root only after every child is attached means the whole dialog appears in
		// one step.
		setContentView(mainRL);
		
	}
	
}
