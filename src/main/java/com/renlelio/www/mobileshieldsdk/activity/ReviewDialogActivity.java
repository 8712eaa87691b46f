/*
 * Shows a dialog-style screen telling the user a certificate request is under review, with the
 * whole view tree built in code rather than from XML. onCreate sets the window flags, registers
 * the activity, builds the views, and then wires the confirm button and the close icon to the same
 * handler. That handler calls a static callback installed earlier through setCallBack, or finishes
 * the activity when no callback is set. The back key is consumed, so those two controls are the
 * only ways to dismiss the screen.
 */
package com.renlelio.www.mobileshieldsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;

/**
 * 提交证书申请后，返回申请中状态提示框
 * @ClassName: ReviewDialogActivity 
 *
 */
public class ReviewDialogActivity extends Activity {

	/**
	 * Root container holding the content card. It is vertically centred and given
	 * LayoutUtil.transparentColor as its background in onCreate.
	 */
	private RelativeLayout mainRL;
	private LinearLayout contentLL;
	private ImageView ivUnderReview;
	private TextView tvContent,tvContentTip;
	private String fromFlag;
	private ImageView close;
	private ActivtyManager activityManager;
	private Button confirmBun;
	/**
	 * Static, so every instance shares it and it stays set after an instance finishes. It is null
	 * until setCallBack runs, and a null value makes both controls simply finish the activity.
	 */
	private static ReviewActivityInterface onClickInterface;
	private RelativeLayout subContentRL;

	protected void onCreate(Bundle savedInstanceState) {
		Window window = this.getWindow();  
		// requestWindowFeature has to run before setContentView, which generateContextView calls,
		// or Android throws an AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		// Clearing FLAG_NOT_FOCUSABLE lets the window take focus, so it receives key events,
		// including the back key that onKeyDown consumes.
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		super.onCreate(savedInstanceState);
		activityManager = ActivtyManager.getInstance();
		activityManager.pushOneActivity(this);
		window.addFlags(WindowManager.LayoutParams.FLAG_SECURE); //禁止截屏
		// This has to come before the listener setup, because it is what creates confirmBun and
		// close; calling it later would make the listener calls throw a NullPointerException.
		generateContextView();
		mainRL.setBackgroundColor(LayoutUtil.transparentColor);

		Intent intent = getIntent();
		fromFlag = intent.getStringExtra("fromFlag");
		
		confirmBun.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 无回调（如进程重建后）时关闭提示框
				if (onClickInterface != null) {
					onClickInterface.reviewActivityCallBack();
				} else {
					finish();
				}
			}
		});
		
		// Same logic as the confirm button, so both ways of dismissing behave identically.
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onClickInterface != null) {
					onClickInterface.reviewActivityCallBack();
				} else {
					finish();
				}
			}
		});

	}
	
	/**
	 * When a callback is set, neither control calls finish, so the callback itself is responsible
	 * for closing or replacing this screen.
	 */
	public static void setCallBack(ReviewActivityInterface reviewInterface) {  
		onClickInterface = reviewInterface;  
	} 

	/**
	 * Builds the tree mainRL → contentLL (vertical card) → a header row with the review image and
	 * close icon, then two text lines and the confirm button, and finally installs it with
	 * setContentView.
	 */
	private void generateContextView() {
		mainRL = new RelativeLayout(this);
		RelativeLayout.LayoutParams mainRLParams=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mainRL.setLayoutParams(mainRLParams);
		mainRL.setGravity(Gravity.CENTER_VERTICAL);
				
/*the content*/
		contentLL=new LinearLayout(this);
		RelativeLayout.LayoutParams contentLLParams=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 30dp margins on the left and right keep the card inset from the screen edges.
		contentLLParams.setMargins(LayoutUtil.dip2px(this, 30),0,LayoutUtil.dip2px(this, 30),0);
		contentLL.setLayoutParams(contentLLParams);
		contentLL.setBackgroundDrawable(LayoutUtil.getDialogShape(this, Variables.toneVal));
		contentLL.setOrientation(LinearLayout.VERTICAL);

			subContentRL = new RelativeLayout(this);
			LinearLayout.LayoutParams subContentRLParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			subContentRLParams.gravity = Gravity.CENTER_VERTICAL;
			subContentRL.setLayoutParams(subContentRLParams);
			
			ivUnderReview = new ImageView(this);
			RelativeLayout.LayoutParams ivUnderReviewParams = new RelativeLayout.LayoutParams(
					LayoutUtil.dip2px(this, 70), LayoutUtil.dip2px(this, 70));
			// The review image is centred horizontally in the header row, and the close icon below
			// is pinned to the right edge of the same row, so the two overlap only on very narrow
			// cards.
			ivUnderReviewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			ivUnderReview.setLayoutParams(ivUnderReviewParams);
			BitmapDrawable bdUnderReview = LayoutUtil.getBitMapDrawable(this, "shenhezhong");
			ivUnderReview.setBackgroundDrawable(bdUnderReview);
			subContentRL.addView(ivUnderReview);
			

			close = new ImageView(this);
			RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
					LayoutUtil.dip2px(this, 15), LayoutUtil.dip2px(this, 15));
			// 10dp top margin and 20dp right margin place the 15dp icon in the card's top-right
			// corner.
			closeParams.setMargins(0,LayoutUtil.dip2px(this, 10),LayoutUtil.dip2px(this, 20), 0);
			closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			close.setLayoutParams(closeParams);
			BitmapDrawable bdClose = LayoutUtil.getBitMapDrawable(this, "ico_guanbi");
			close.setBackgroundDrawable(bdClose);
			LayoutUtil.setWord(close, "关");
			subContentRL.addView(close);
			
			contentLL.addView(subContentRL);
			
			tvContent = new TextView(this);
			LinearLayout.LayoutParams tvContentParams=new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tvContentParams.gravity=Gravity.CENTER_HORIZONTAL;
			tvContentParams.setMargins(0,LayoutUtil.dip2px(this, 10), 0, 0);
			tvContent.setLayoutParams(tvContentParams);
			tvContent.setText("证书正在审核中");
			tvContent.setTextColor(Color.parseColor("#50ccff"));
			tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			contentLL.addView(tvContent);
			
			tvContentTip = new TextView(this);
			// This reuses tvContent's LayoutParams object, so both lines are centred with a 10dp
			// top margin, and a change to that object affects both views.
			tvContentTip.setLayoutParams(tvContentParams);
			tvContentTip.setText("请点击“证书审核进度查询”查看进度");
			tvContentTip.setTextColor(Color.parseColor("#50ccff"));
			tvContentTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			contentLL.addView(tvContentTip);
			
			confirmBun = new Button(this);
			LinearLayout.LayoutParams confirmBunParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			confirmBunParams.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20),
					  LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 10));
			confirmBun.setLayoutParams(confirmBunParams);
			confirmBun.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(this, Variables.toneVal));
			confirmBun.setText("确认");
			confirmBun.setTextColor(Color.parseColor("#ffffff"));
			// The button text uses sp, so it scales with the user's font-size setting; the two
			// labels above use dip and do not.
			confirmBun.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			contentLL.addView(confirmBun);
			
		mainRL.addView(contentLL);
		setContentView(mainRL);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the user cannot leave without tapping the
		// confirm button or the close icon.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
