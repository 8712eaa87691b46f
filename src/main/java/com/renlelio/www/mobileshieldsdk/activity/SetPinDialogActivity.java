/*
 * Shows a full-screen dialog where the user sets a six-digit PIN twice on an in-app keypad with
 * shuffled digits, while the system keyboard is suppressed and FLAG_SECURE blocks screenshots.
 * onCreate builds every view in code through generateContextView, then wires touch listeners that
 * choose which field the keypad writes to. Keypad buttons append digits through input and the
 * delete button removes the last one. Digits are kept in the lists data and dataTwo, with the
 * counter flag tracking the active field's length, and each field's text is rebuilt from its list.
 * On confirm, two matching six-digit entries go to the static callback registered through
 * setOnClickListenerCallBack, and pausing the screen starts AlarmService unless the last key event
 * was a first press of Back or Home.
 */
package com.renlelio.www.mobileshieldsdk.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelio.www.mobileshieldsdk.activity.service.AlarmService;
import com.renlelio.www.mobileshieldsdk.constant.Constants;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SetPinDialogActivity extends Activity{
	private RelativeLayout keybordRlative,mainRL,subContentRL,keyboardRL;
	private LinearLayout keyboardLL,contentLL,subKeyboardLL1,subKeyboardLL2,subKeyboardLL3,subKeyboardLL4;
	private EditText firstPass,secondPass;
	private TextView tvKeyboard,tvSetPinTitle;
	private Button btn0,btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8,btn9,confirme,btn_dell,btn_conf,btn10;
	private ImageView closeImg;
	/**
	 * Digits typed into firstPass and secondPass, one string per key; the field text is rebuilt by
	 * joining the matching list, so the lists hold the entries and the EditTexts only show them.
	 */
	private List<String> data,dataTwo;
	/**
	 * Digit count of the field selected by inputFlag; reset to that list's size whenever a field
	 * is touched and kept at most 6 by input.
	 */
	private int flag = 0;
	/**
	 * Target field for the keypad: 1 means firstPass, and any other value means secondPass.
	 */
	private int inputFlag = 1;
	/**
	 * mark comes from the launching intent and the other three from SecurePreOperate, all read in
	 * onCreate.
	 */
	private String name,cardtype,cardNo,mark;
	/**
	 * Shuffled digits 0–9 from getRandomNum; button btnN shows randomKeys[N] as its label and
	 * types that same value.
	 */
	private int[] randomKeys;
	/**
	 * Static, so one callback registered through setOnClickListenerCallBack serves every instance
	 * until it is replaced.
	 */
	private static SetPinDialogActivityResultVo onClickListener;
	/**
	 * Static as well, but recreated in each onCreate with the current activity as its context.
	 */
	private static SecurePreOperate securePreOperate;
	private Button submit_bun;
	/**
	 * Cleared by onKeyDown for a first Back or Home press and set again by any other key; onPause
	 * starts AlarmService only while it is true.
	 */
	private Boolean needAlarm = true;

	protected void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before setContentView, which generateContextView
		// calls later, so the window setup comes before any view is built.
		Window window = this.getWindow();
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除程序标题栏
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE); // 使窗口可获得焦点
		super.onCreate(savedInstanceState);
		// FLAG_SECURE keeps the window contents out of screenshots and non-secure displays while
		// PIN digits are visible on the keypad.
		window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		ActivtyManager manager = ActivtyManager.getInstance();
		manager.pushOneActivity(this);
		securePreOperate = new SecurePreOperate(this);
		Intent intent = getIntent();
		try {
			// A missing extra just leaves mark null; the catch only logs.
			mark      = intent.getStringExtra("mark");

		} catch (Exception e) {
			e.printStackTrace();
		}

		name = securePreOperate.getInfoOfCustomer("userNameForIntent");
		cardtype = securePreOperate.getInfoOfCustomer("cardTypeForIntent");
		cardNo = securePreOperate.getInfoOfCustomer("cardNumForIntent");
		// Builds and installs the whole view tree; every view field used below stays null until
		// this runs.
		generateContextView();

		mainRL.setBackgroundColor(LayoutUtil.transparentColor);

		// Touching a field routes keypad input to it and resets flag to that field's digit count,
		// so the six-digit cap and the delete index apply to the right list; returning false lets
		// the EditText still handle the touch and take focus.
		firstPass.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						LogHelper.e("------->>", "00");
						inputFlag = 1;
						flag =data.size();
						keyboardRL.setVisibility(View.VISIBLE);
						break;
				}
				return false;
			}
		});

		// Same as the first field's listener, with inputFlag 2 and dataTwo.
		secondPass.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						LogHelper.e("------->>", 11 + "");
						inputFlag = 2;
						flag = dataTwo.size();
						keyboardRL.setVisibility(View.VISIBLE);
						break;
				}
				return false;
			}
		});
		closeImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SetPinDialogActivity.this.finish();
			}
		});
		// Validates both entries and passes the PIN on only when both have six digits and match;
		// the activity is not finished here, so the callback decides what happens next.
		confirme.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String firstPin = firstPass.getText().toString().trim();
				String secondPin = secondPass.getText().toString().trim();
				LogHelper.e("firstPin",firstPin.length()+"");
				LogHelper.e("secondPin",secondPin.length()+"");

				// LengthFilter(6) and the flag guard in input keep each field at six characters at
				// most, so this passes only at exactly six. Example: 12345 and 123456 fail here,
				// while 123456 and 123465 pass here and fail the equality check.
				if (firstPin.length() < 6 || secondPin.length() < 6) {
					Toast.makeText(SetPinDialogActivity.this, "请输入6位" + Constants.MAKE_TIPS, Toast.LENGTH_SHORT).show();
				}else if (!firstPin.equals(secondPin)) {
					Toast.makeText(SetPinDialogActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
				} else {
					// The callback has to be registered through setOnClickListenerCallBack before
					// this press, because it is called without a null check.
					onClickListener.SetPinDialogActivityCallBack(SetPinDialogActivity.this,firstPin);
				}
			}
		});

		// Created after the listeners above are attached but before any touch or key event can
		// reach them.
		data = new ArrayList<String>();
		dataTwo = new ArrayList<String>();
		// Has to run after generateContextView, because it relabels the digit buttons created
		// there, replacing their 1–9 placeholder text.
		updateKeyBoard();
		
		// Each digit button sends randomKeys at its own index, the same value updateKeyBoard put
		// on its label, so the digit typed matches the digit shown.
		btn0.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[0]+"";
				input(key);
			}
		});

		btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[1]+"";
				input(key);
			}
		});

		btn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[2]+"";
				input(key);
			}
		});

		btn3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[3]+"";
				input(key);
			}
		});

		btn4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[4]+"";
				input(key);
			}
		});

		btn5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[5]+"";
				input(key);
			}
		});

		btn6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[6]+"";
				input(key);
			}
		});

		btn7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[7]+"";
				input(key);
			}
		});

		btn8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[8]+"";
				input(key);
			}
		});

		btn9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[9]+"";
				input(key);
			}
		});
		
		// Decrements flag first so it becomes the index of the last digit, then removes that
		// element and rebuilds the text. Example: data [3,7] with flag 2 becomes flag 1, index 1
		// is removed, and the field shows 3. On an empty list flag stays 0, remove(0) throws
		// IndexOutOfBoundsException, the catch logs it, and nothing changes.
		btn_dell.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					if (flag > 0) {
						flag--;
					}
					if (inputFlag == 1) {
						data.remove(flag);
						String password = "";
						for (int i = 0; i < data.size(); i++) {

							password += data.get(i);
						}
						LogHelper.e("----password-->", password.length()+"");
						firstPass.setText(password);
						setIndex(firstPass);
					}else {
						dataTwo.remove(flag);
						String password = "";
						for (int i = 0; i < dataTwo.size(); i++) {

							password += dataTwo.get(i);
						}
						LogHelper.e("----password-->", password.length()+"");
						secondPass.setText(password);
						setIndex(secondPass);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// 关闭
		btn_conf.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only hides the keypad; typed digits and flag stay as they are.
				keyboardRL.setVisibility(View.GONE);

			}
		});

	}
	/**
	 * Stores the receiver of the confirmed PIN in the static field, so it can be set before this
	 * activity is started.
	 */
	public static void setOnClickListenerCallBack(SetPinDialogActivityResultVo onClickListenerCallBack){
		onClickListener = onClickListenerCallBack;
	}

	
	/**
	 * Builds mainRL, a full-screen RelativeLayout holding the centred dialog card contentLL (title
	 * row, two PIN fields, confirm button) and the hidden keypad keyboardRL at the bottom, then
	 * makes mainRL the content view. Sizes pass through LayoutUtil.dip2px.
	 */
	private void generateContextView() {
		mainRL = new RelativeLayout(this);
		RelativeLayout.LayoutParams mainRLParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mainRL.setLayoutParams(mainRLParams);

		contentLL = new LinearLayout(this);
		RelativeLayout.LayoutParams contentLLParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		contentLLParams.setMargins(LayoutUtil.dip2px(this, 30), 0, LayoutUtil.dip2px(this, 30), 0);
		contentLLParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLL.setLayoutParams(contentLLParams);
		
		// The card's background shape takes its colour from Variables.toneVal, the same value used
		// for the confirm button.
		contentLL.setBackgroundDrawable(LayoutUtil.getDialogShape(this,Variables.toneVal));
		contentLL.setOrientation(LinearLayout.VERTICAL);

		subContentRL = new RelativeLayout(this);
		LinearLayout.LayoutParams subContentRLParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		subContentRLParams.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 10), LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 10));
		subContentRL.setLayoutParams(subContentRLParams);
		subContentRL.setGravity(Gravity.CENTER_HORIZONTAL);

		tvSetPinTitle = new TextView(this);
		RelativeLayout.LayoutParams tvSetPinTitleParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tvSetPinTitle.setLayoutParams(tvSetPinTitleParams);
		tvSetPinTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		tvSetPinTitle.setText("设置"+Constants.MAKE_TIPS);
		tvSetPinTitle.setTextColor(Color.parseColor("#000000"));
		tvSetPinTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		subContentRL.addView(tvSetPinTitle);
		
		closeImg = new ImageView(this);
		RelativeLayout.LayoutParams closeImgParams = new RelativeLayout.LayoutParams(LayoutUtil.dip2px(this, 15), LayoutUtil.dip2px(this, 15));
		closeImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeImg.setLayoutParams(closeImgParams);
		BitmapDrawable bdClose = LayoutUtil.getBitMapDrawable(this,"ico_guanbi");
		closeImg.setBackgroundDrawable(bdClose);
		LayoutUtil.setWord(closeImg, "关");
		subContentRL.addView(closeImg);
		
		contentLL.addView(subContentRL);

		firstPass = new EditText(this);
		firstPass.setHint("请输入6位数字");
		firstPass.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		firstPass.setHintTextColor(Color.parseColor("#959BB4"));
		firstPass.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
		// The numeric password input type masks the digits; cancelKeyBord below keeps the system
		// keyboard from opening for this field.
		firstPass.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		firstPass.setPadding(10, 0, 0, 0);
		// Caps the field at six characters even if text reaches it other than through input.
		InputFilter[] filters={new InputFilter.LengthFilter(6)};
		firstPass.setFilters(filters);
		GradientDrawable gd =LayoutUtil.getEditShape(this);
		firstPass.setBackgroundDrawable(gd);
		LinearLayout.LayoutParams firstPassParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				LayoutUtil.dip2px(this, 50));
		firstPassParams.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 16), LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 6));
		firstPass.setLayoutParams(firstPassParams);
		firstPass.setFocusable(true);
		contentLL.addView(firstPass);
		cancelKeyBord(firstPass);


		secondPass = new EditText(this);
		secondPass.setHint("请输入6位数字");
		secondPass.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		secondPass.setHintTextColor(Color.parseColor("#959BB4"));
		secondPass.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
		secondPass.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		secondPass.setPadding(10, 0, 0, 0);
		InputFilter[] filtersTwo={new InputFilter.LengthFilter(6)};
		secondPass.setFilters(filtersTwo);
		secondPass.setBackgroundDrawable(gd);
		// Reuses the first field's params and background, so both fields have the same size and
		// margins.
		secondPass.setLayoutParams(firstPassParams);
		secondPass.setFocusable(true);
		contentLL.addView(secondPass);
		cancelKeyBord(secondPass);
		
		confirme = new Button(this);
		confirme.setText("确认");
		confirme.setTextColor(Color.parseColor("#ffffff"));
		confirme.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
		confirme.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(this,Variables.toneVal));

		LinearLayout.LayoutParams confirmeParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				LayoutUtil.dip2px(this, 50));
		confirmeParams.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 10));
		confirme.setLayoutParams(confirmeParams);
		contentLL.addView(confirme);
		
		mainRL.addView(contentLL);
		
		keyboardRL = new RelativeLayout(this);
		LinearLayout.LayoutParams keyboardRLParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		keyboardRL.setLayoutParams(keyboardRLParams);
		// The keypad starts hidden; touching either field shows it and btn_conf hides it again.
		keyboardRL.setVisibility(View.GONE);
		
		keyboardLL = new LinearLayout(this);
		RelativeLayout.LayoutParams keyboardLLParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Pins the key rows to the bottom of keyboardRL.
		keyboardLLParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		keyboardLL.setLayoutParams(keyboardLLParams);
		keyboardLL.setOrientation(LinearLayout.VERTICAL);
		
		tvKeyboard = new TextView(this);
		tvKeyboard.setText("安全键盘");
		tvKeyboard.setBackgroundColor(Color.parseColor("#ffffff"));
		LinearLayout.LayoutParams tvKeyboardParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		//Margin(左，上，右，下)
		tvKeyboardParams.setMargins(LayoutUtil.dip2px(this, 3), 0, LayoutUtil.dip2px(this, 3), 0);
		tvKeyboard.setLayoutParams(tvKeyboardParams);
		tvKeyboard.setGravity(Gravity.CENTER);
		//Padding (左，上，右，下)
		tvKeyboard.setPadding(0, LayoutUtil.dip2px(this, 4), 0, LayoutUtil.dip2px(this, 4));
		keyboardLL.addView(tvKeyboard);
		
		
		subKeyboardLL1 = new LinearLayout(this);
		LinearLayout.LayoutParams subKeyboardLL1Params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		subKeyboardLL1Params.setMargins(LayoutUtil.dip2px(this, 3), 0,  LayoutUtil.dip2px(this, 3), 0);
		subKeyboardLL1.setLayoutParams(subKeyboardLL1Params);
		subKeyboardLL1.setOrientation(LinearLayout.HORIZONTAL);
		

		btn1 = new Button(this);
		LinearLayout.LayoutParams btn1Params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				LayoutUtil.dip2px(this, 50));
		// Every key reuses btn1Params with weight 1, so the three keys in a row split its width
		// evenly.
		btn1Params.weight = 1;
		btn1.setLayoutParams(btn1Params);
		btn1.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		// Placeholder label; updateKeyBoard replaces the labels of btn0 to btn9 with the shuffled
		// digits.
		btn1.setText("1");
		btn1.setGravity(Gravity.CENTER);
		btn1.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn1.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
		subKeyboardLL1.addView(btn1);

		btn2 = new Button(this);
		btn2.setLayoutParams(btn1Params);
		btn2.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn2.setText("2");
		btn2.setGravity(Gravity.CENTER);
		btn2.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
		subKeyboardLL1.addView(btn2);

		btn3 = new Button(this);
		btn3.setLayoutParams(btn1Params);
		btn3.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn3.setText("3");
		btn3.setGravity(Gravity.CENTER);
		btn3.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn3.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
		subKeyboardLL1.addView(btn3);
		
		keyboardLL.addView(subKeyboardLL1);
		
		
		subKeyboardLL2 = new LinearLayout(this);
		subKeyboardLL2.setLayoutParams(subKeyboardLL1Params);
		subKeyboardLL2.setOrientation(LinearLayout.HORIZONTAL);
		
		btn4 = new Button(this);
		btn4.setLayoutParams(btn1Params);
		btn4.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn4.setText("4");
		btn4.setGravity(Gravity.CENTER);
		btn4.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn4.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
		subKeyboardLL2.addView(btn4);

		btn5= new Button(this);
		btn5.setLayoutParams(btn1Params);
		btn5.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn5.setText("5");
		btn5.setGravity(Gravity.CENTER);
		btn5.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn5.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
		subKeyboardLL2.addView(btn5);

		btn6= new Button(this);
		btn6.setLayoutParams(btn1Params);
		btn6.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn6.setText("6");
		btn6.setGravity(Gravity.CENTER);
		btn6.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn6.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
		subKeyboardLL2.addView(btn6);
		
		keyboardLL.addView(subKeyboardLL2);

		
		subKeyboardLL3 = new LinearLayout(this);
		subKeyboardLL3.setLayoutParams(subKeyboardLL1Params);
		subKeyboardLL3.setOrientation(LinearLayout.HORIZONTAL);
		
		btn7 = new Button(this);
		btn7.setLayoutParams(btn1Params);
		btn7.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn7.setText("7");
		btn7.setGravity(Gravity.CENTER);
		btn7.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn7.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
		subKeyboardLL3.addView(btn7);

		btn8 = new Button(this);
		btn8.setLayoutParams(btn1Params);
		btn8.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn8.setText("8");
		btn8.setGravity(Gravity.CENTER);
		btn8.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn8.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
		subKeyboardLL3.addView(btn8);

		btn9 = new Button(this);
		btn9.setLayoutParams(btn1Params);
		btn9.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn9.setText("9");
		btn9.setGravity(Gravity.CENTER);
		btn9.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn9.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
		subKeyboardLL3.addView(btn9);
		
		keyboardLL.addView(subKeyboardLL3);
		
		
		subKeyboardLL4 = new LinearLayout(this);
		LinearLayout.LayoutParams subKeyboardLL4Params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		subKeyboardLL4Params.setMargins(LayoutUtil.dip2px(this, 3), 0, LayoutUtil.dip2px(this, 3), LayoutUtil.dip2px(this, 3));
		subKeyboardLL4.setLayoutParams(subKeyboardLL4Params);
		subKeyboardLL4.setOrientation(LinearLayout.HORIZONTAL);
		
		// Bottom-left key: its listener in onCreate hides the keypad and types nothing.
		btn_conf = new Button(this);
		btn_conf.setLayoutParams(btn1Params);
		BitmapDrawable bdConf = LayoutUtil.getBitMapDrawable(this,"close_kong");
		btn_conf.setBackgroundDrawable(bdConf);
		btn_conf.setText("关闭");
		btn_conf.setGravity(Gravity.CENTER);
		btn_conf.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
		subKeyboardLL4.addView(btn_conf);

		btn0 = new Button(this);
		btn0.setLayoutParams(btn1Params);
		btn0.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn0.setText("0");
		btn0.setGravity(Gravity.CENTER);
		btn0.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn0.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
		subKeyboardLL4.addView(btn0);

		// Bottom-right key: its listener in onCreate removes the last digit of the active field.
		btn_dell = new Button(this);
		btn_dell.setLayoutParams(btn1Params);
		BitmapDrawable bdDel = LayoutUtil.getBitMapDrawable(this,"close_pay");
		btn_dell.setBackgroundDrawable(bdDel);
		btn_dell.setText("删除");
		btn_dell.setGravity(Gravity.CENTER);
		btn_dell.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn_dell.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
		subKeyboardLL4.addView(btn_dell);
		
		keyboardLL.addView(subKeyboardLL4);
		
		keyboardRL.addView(keyboardLL);
		mainRL.addView(keyboardRL);
		// Set last, so the full tree is assembled before it is shown.
		this.setContentView(mainRL);
	}
	
	/**
	 * 取消系统键盘弹出框
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void cancelKeyBord(EditText editText) {
		// On API level 10 and below, TYPE_NULL stops the input method from opening for this field,
		// which replaces the numeric password type set earlier.
		if (Build.VERSION.SDK_INT <= 10) {
			editText.setInputType(InputType.TYPE_NULL);
		} else {
			// On newer levels the soft keyboard is hidden for the whole window and this field is
			// also told not to open it on focus.
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {
				Class<EditText> cls = EditText.class;
				Method setShowInputType;
				// Looked up by reflection so the code compiles without the method; if the runtime
				// lacks it, the NoSuchMethodException is only logged and the window-level hiding
				// still applies.
				setShowInputType = cls.getMethod("setShowSoftInputOnFocus",
						boolean.class);
				setShowInputType.setAccessible(false);
				setShowInputType.invoke(editText, false);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

		}

	}
	
	/**
	 * Draws a fresh permutation and labels btn0 to btn9 from it; it runs only from onCreate, so
	 * the keypad layout stays fixed while the screen is open.
	 */
	private void updateKeyBoard(){
		randomKeys = getRandomNum();
		btn0.setText(randomKeys[0]+"");
		btn1.setText(randomKeys[1]+"");
		btn2.setText(randomKeys[2]+"");
		btn3.setText(randomKeys[3]+"");
		btn4.setText(randomKeys[4]+"");
		btn5.setText(randomKeys[5]+"");
		btn6.setText(randomKeys[6]+"");
		btn7.setText(randomKeys[7]+"");
		btn8.setText(randomKeys[8]+"");
		btn9.setText(randomKeys[9]+"");
	}
	// 键盘 往输入上填密码
		public void input(String value) {
			// flag counts the active field's digits, so a press with six already entered is
			// ignored. Example: with five digits, flag 5 passes, the sixth is appended, flag
			// becomes 6, and the next press does nothing.
			if (flag < 6) {
				if (inputFlag == 1) {// 第一次输入
					LogHelper.e("----inputFlag-->",inputFlag+"");
					// The list holds the digits; the field text is rebuilt from it on every press.
					data.add(value);
					String password = "";
					for (int i = 0; i < data.size(); i++) {

						password += data.get(i);
					}
					LogHelper.e("----password-->", password.length()+"");
					firstPass.setText(password);
					// setText puts the cursor at the start, so setIndex moves it back after the
					// last digit.
					setIndex(firstPass);
				}else {// 第二次输入
					LogHelper.e("----inputFlag-->",inputFlag+"");
					dataTwo.add(value);
					String password = "";
					for (int i = 0; i < dataTwo.size(); i++) {

						password += dataTwo.get(i);
					}
					LogHelper.e("----password-->", password.length()+"");
					secondPass.setText(password);
					setIndex(secondPass);
				}

				// Incremented after either branch, keeping flag equal to the active list's size.
				flag++;
			}

		}
	
	// 光标设定在最后。
	public void setIndex(EditText editText) {
		// Editable extends Spannable, so the cast succeeds; selecting at the text's length places
		// the cursor after the last character.
		Editable editable = editText.getText();
		Spannable spanText = (Spannable) editable;
		Selection.setSelection(spanText, editable.length());
	}
	
	/**
	 * 生成随机密码键盘方法
	 */
	private int[] getRandomNum() {

		// Returns a random permutation of 0–9. Unfilled slots already hold 0, so a nonzero draw is
		// accepted only if no slot holds it yet, the first 0 drawn keeps the current slot at 0,
		// and any later 0 matches an unfilled slot and is drawn again.
		Random rand = new Random();
		int data[] = new int[10];
		boolean unique = false;
		boolean zeroUnused = true;

		for (int i = 0; i < 10; i++) {
			boolean searching = true;
			while (searching) {
				// Draws again until a value not yet placed is found or the first 0 is taken.
				int m = rand.nextInt(10);
				// 未填的位置本身就是0，第一次抽到0时直接保留该位置
				if (m == 0 && zeroUnused) {
					zeroUnused = false;
					// Ending the search leaves data[i] at its default 0; the scan below still
					// runs, finds the 0 in slot i, and writes nothing.
					searching = false;
				}
				// The scan sets unique on its first element, so a value from an earlier draw never
				// carries over; unique ends true only when no element equals m.
				for (int n : data) {
					if (m == n) {
						unique = false;
						break;
					}
					unique = true;
				}
				// Example: with data [4,0,0,…] and i 1, drawing 4 matches slot 0 and repeats,
				// while drawing 7 matches nothing and is stored in slot 1.
				if (unique) {
					data[i] = m;
					break;
				}
			}
		}
		// Each slot still has an unused digit that a draw can hit, so the loop ends; the last slot
		// waits for the one digit left.
		return data;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a first, non-repeated Back or Home press disables the alarm; any other key,
		// including a repeat, turns it back on.
		if ((keyCode==KeyEvent.KEYCODE_BACK||keyCode==KeyEvent.KEYCODE_HOME)
				&&event.getRepeatCount()==0) {
			needAlarm = false ;
		}else{
			needAlarm = true ;
		}
		// The key still goes to the default Activity handling, so Back keeps its normal effect.
		return super.onKeyDown(keyCode, event);
	}
	// 开启service
		@Override
		protected void onPause() {
			// needAlarm starts true, so pausing without a prior key press starts the service.
			if (needAlarm) {
				Intent intent = new Intent(this, AlarmService.class);
				String packageName = this.getPackageName();
				// The service gets this app's package name and the tip text as extras.
				intent.putExtra("packageName", packageName);
				intent.putExtra("tip", "您离开了设置密码界面");
				this.startService(intent);
			}
			super.onPause();
		}

	/**
	 * Applies the same checks as the confirm button but returns the PIN instead of calling the
	 * callback; null means a check failed and a toast was shown.
	 */
	public String getPin(){
		String firstPin = firstPass.getText().toString().trim();
		String secondPin = secondPass.getText().toString().trim();
		LogHelper.e("firstPin",firstPin.length()+"");
		LogHelper.e("secondPin",secondPin.length()+"");

		if (firstPin.length() < 6 || secondPin.length() < 6) {
			Toast.makeText(SetPinDialogActivity.this, "请输入6位" + Constants.MAKE_TIPS, Toast.LENGTH_SHORT).show();
			return null;
		}else if (!firstPin.equals(secondPin)) {
			Toast.makeText(SetPinDialogActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
			return null;
		} else {
			return firstPin;
		}
	}
}
