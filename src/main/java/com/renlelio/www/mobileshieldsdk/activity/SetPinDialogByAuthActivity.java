/*
 * Shows a full-screen dialog, with screenshots blocked, in which the user sets a six-digit
 * certificate PIN twice on an in-app digit pad whose key order is shuffled each time the activity
 * is created, in place of the system soft keyboard. onCreate builds the whole view tree in code
 * through generateContextView, then attaches touch listeners to the two fields; a touch picks the
 * active field and reveals the pad. Each pad key passes its shuffled digit to input, which keeps
 * the active field's digit list, the shared flag counter and the field text in step, and the
 * delete key undoes one such step. The confirm button checks length and equality, then hands the
 * PIN to the static callback that setCallBack installed earlier.
 */
package com.renlelio.www.mobileshieldsdk.activity;

import android.app.Activity;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinByAuthVo;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

// 设置证书Pin码对话框
public class SetPinDialogByAuthActivity extends Activity {
	private static SecurePreOperate securePreOperate;

	private RelativeLayout mainRL; // 主界面相对布局

	private LinearLayout contentLL; // 中间内容线性布局

	private RelativeLayout subContentRL; // 上半部分右上角x相对布局

	private TextView tvSetPinTitle; // 申请证书的标题

	private ImageView closeImg; // 关闭按钮

	private EditText firstPass; // 输入密码

	private EditText secondPass; // 确认密码

	private Button confirme; // 确定按钮

	/**
	 * Static, so it is shared by every instance and must be installed through setCallBack before
	 * the confirm button is pressed, because the confirm handler calls it directly.
	 */
	private static SetPinByAuthVo setPinByAuthVo; // 设置Pin码回调接口对象

	private LinearLayout keyboardLL; // 整体安全键盘线性布局

	private RelativeLayout keyboardRL; // 安全键盘相对布局

	private LinearLayout subKeyboardLL1; // 安全键盘上半部分线性布局

	private LinearLayout subKeyboardLL2; // 安全键盘中间部分线性布局

	private LinearLayout subKeyboardLL3; // 安全键盘下半部分线性布局

	private LinearLayout subKeyboardLL4; // 安全键盘最下半部分线性布局

	private Button btn0;

	private Button btn1;

	private Button btn2;

	private Button btn3;

	private Button btn4;

	private Button btn5;

	private Button btn6;

	private Button btn7;

	private Button btn8;

	private Button btn9;

	private Button btn10;

	private Button btn_conf;

	private Button btn_dell;

	private Button submit_bun; // 确定按钮

	private TextView tvKeyboard; // 安全键盘键盘

	/**
	 * Digit carried by each key: randomKeys[i] is the value that btn i both shows and types.
	 * updateKeyBoard fills it from getRandomNum with a permutation of 0 to 9, and it is not
	 * changed afterwards.
	 */
	private int[] randomKeys; // 随机数组

	/**
	 * Number of digits in the active field's list, and also the index that delete removes next.
	 * input appends only while it is below 6 and then increments it, delete decrements it, and
	 * touching a field resets it to that field's list size.
	 */
	private int flag = 0; // 键盘录入标示

	/**
	 * Selects the pad's target: 1 means firstPass with data, and any other value means secondPass
	 * with dataTwo.
	 */
	private int inputFlag = 1; // 键盘录入框标示

	/**
	 * The field text is rebuilt from these lists after every key press, so the lists, not the
	 * EditText, are where typed digits accumulate.
	 */
	private List<String> data; // 第一次输入密码

	private List<String> dataTwo; // 第二次输入密码

	private String cardNo; // 证书序列号

	private String name; // 用户名

	private String cardtype; // 种证书类型

	private String applyflag; // 用户主动申请证书差异标示

	private Boolean needAlarm = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/* 设置无标题 */
		Window window = getWindow();

		// Must run before a content view is set, which generateContextView does later in this
		// method, or the window rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Clearing FLAG_NOT_FOCUSABLE lets this window take input focus, so the two password
		// fields can become focused when touched.
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		super.onCreate(savedInstanceState);

		ActivtyManager activtyManager = ActivtyManager.getInstance();
		activtyManager.pushOneActivity(this);

		// 禁止activity截图
		window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);

		// applyflag is only logged, here and in the confirm handler; a missing extra leaves it
		// null.
		applyflag = getIntent().getStringExtra("applyflag");
		LogHelper.e("---applyflag--->>", applyflag);

		// 绘制弹出内容布局
		generateContextView();

		mainRL.setBackgroundColor(LayoutUtil.transparentColor);

		// 设置触摸监听事件
		firstPass.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					LogHelper.e("------->>", "00");
					// On press, makes the first field the pad's target and resets flag to that
					// field's digit count, so typing continues where it stopped. For example,
					// after four digits in firstPass and a switch to secondPass, touching
					// firstPass again brings flag back to 4.
					inputFlag = 1;
					flag = data.size();

					keyboardRL.setVisibility(View.VISIBLE);

					break;

				default:
					break;
				}

				// Returning false lets the EditText still handle the touch, so it gains focus and
				// places its cursor; cancelKeyBord keeps the system keyboard from opening.
				return false;
			}
		});

		// 设置触摸监听事件
		secondPass.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					LogHelper.e("------->>", "11");
					// Mirrors the first field but targets secondPass and dataTwo. Switching flag
					// to dataTwo's size gives each field its own six-digit limit.
					inputFlag = 2;
					flag = dataTwo.size();

					keyboardRL.setVisibility(View.VISIBLE);
					break;

				default:
					break;
				}

				return false;
			}
		});

		// 绑定关闭事件
		closeImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Closes the dialog without calling the callback, so a cancel reports nothing
				// back.
				finish();
			}
		});

		// 绑定设置Pin码确定按钮
		confirme.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Reads the field texts rather than the lists; they hold the same digits because
				// input and the delete key write the fields only from data and dataTwo.
				String firstPin = firstPass.getText().toString().trim();
				String secondPin = secondPass.getText().toString().trim();

				LogHelper.e("firstPin", String.valueOf(firstPin.length()));
				LogHelper.e("secondPin", String.valueOf(secondPin.length()));

				// Both fields are capped at six characters by their LengthFilter and by input, so
				// this test in effect requires exactly six. For example, '12345' gets the first
				// toast, and '123456' against '123465' gets the second.
				if (firstPin.length() < 6 || secondPin.length() < 6) {
					Toast.makeText(SetPinDialogByAuthActivity.this,
							"请输入6位证书密码", Toast.LENGTH_SHORT).show();
				} else if (!firstPin.equals(secondPin)) {
					Toast.makeText(SetPinDialogByAuthActivity.this,
							"两次密码输入不一致", Toast.LENGTH_SHORT).show();
				} else {
					LogHelper.e("----->>", "setpingdialog---"+applyflag);
						// The only path that reports a PIN: the activity and the confirmed digits
						// go to the static callback. This handler does not finish the activity
						// itself.
						setPinByAuthVo.setPinByAuthCallBack(
								SetPinDialogByAuthActivity.this, firstPin);

				}
			}
		});

		// The lists are created after the listeners are attached, but no touch or click can arrive
		// before onCreate returns, so every handler sees them initialised.
		data = new ArrayList<String>();

		dataTwo = new ArrayList<String>();

		// Runs after generateContextView has created the buttons, and overwrites the fixed 1 to 9
		// and 0 labels set there with the shuffled digits.
		updateKeyBoard();

		// 安全键盘按钮点击事件，此处可以优化成一个按钮统一监听，然后判断点击按钮为哪个然后对应处理
		btn0.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				// Each key types the digit on its label, not the one in its name. For example,
				// with randomKeys[0] = 7, btn0 shows and types 7.
				String keyValue = randomKeys[0] + "";

				input(keyValue);
			}
		});

		btn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				String keyValue = randomKeys[1] + "";

				input(keyValue);
			}
		});

		btn2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				String keyValue = randomKeys[2] + "";

				input(keyValue);
			}
		});

		btn3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				String keyValue = randomKeys[3] + "";

				input(keyValue);
			}
		});

		btn4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				String keyValue = randomKeys[4] + "";

				input(keyValue);
			}
		});

		btn5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				String keyValue = randomKeys[5] + "";

				input(keyValue);
			}
		});

		btn6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				String keyValue = randomKeys[6] + "";

				input(keyValue);
			}
		});

		btn7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				String keyValue = randomKeys[7] + "";

				input(keyValue);
			}
		});

		btn8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				String keyValue = randomKeys[8] + "";

				input(keyValue);
			}
		});

		btn9.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				String keyValue = randomKeys[9] + "";

				input(keyValue);
			}
		});

		// 删除键盘上按钮
		btn_dell.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Steps flag back to the index of the last digit. At 0 it stays 0, so on an
					// empty list remove(0) throws IndexOutOfBoundsException and the catch below
					// makes the press do nothing.
					if (flag > 0) {
						flag--;
					}

					if (inputFlag == 1) {
						// Drops the last digit and rebuilds the text from the rest. For example,
						// digits [4,9,1] with flag 3 become flag 2 and the text '49'.
						data.remove(flag);

						String password = "";

						for (int i = 0; i < data.size(); i++) {
							password += data.get(i);
						}

						LogHelper.e("----password-->", String.valueOf(password.length()));

						firstPass.setText(password);
						setIndex(firstPass);
					} else {
						// Same removal for the second field; flag was set from dataTwo's size when
						// that field was touched, so it indexes dataTwo's last digit.
						dataTwo.remove(flag);

						String password = "";

						for (int i = 0; i < dataTwo.size(); i++) {
							password += dataTwo.get(i);
						}

						LogHelper.e("----password-->", String.valueOf(password.length()));

						secondPass.setText(password);
						setIndex(secondPass);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// 关闭键盘按钮
		btn_conf.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Only hides the pad: the typed digits and flag are kept, and touching either
				// field shows the pad again.
				keyboardRL.setVisibility(View.GONE);
			}
		});

	}

	/*
	 * 实现密码确定接口回调
	 */
	public static void setCallBack(SetPinByAuthVo pinvo) {
		// Held in a static field, so the most recent call applies to every dialog opened
		// afterwards, not just the next one.
		setPinByAuthVo = pinvo;
	}


	/**
	 * 自定义组成ContentView
	 * 
	 */
	private void generateContextView() {
		// Full-screen root that holds the centered dialog card and, added after it so it is drawn
		// on top, the keypad, which starts hidden.
		mainRL = new RelativeLayout(this);
		// 设置宽高
		RelativeLayout.LayoutParams mainRLParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mainRL.setLayoutParams(mainRLParams);

		contentLL = new LinearLayout(this);
		RelativeLayout.LayoutParams contentLLParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 30dp side margins together with CENTER_IN_PARENT keep the card centered and inset from
		// both screen edges, while its height wraps its content.
		contentLLParams.setMargins(
				LayoutUtil.dip2px(SetPinDialogByAuthActivity.this, 30), 0,
				LayoutUtil.dip2px(SetPinDialogByAuthActivity.this, 30), 0);
		contentLLParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLL.setLayoutParams(contentLLParams);

		// 获取背景图片
		contentLL.setBackgroundDrawable(LayoutUtil.getDialogShape(this,
				Variables.toneVal));
		contentLL.setOrientation(LinearLayout.VERTICAL);

		// 创建标题布局布局
		subContentRL = new RelativeLayout(this);
		LinearLayout.LayoutParams subContentRLParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		subContentRLParams.setMargins(
				LayoutUtil.dip2px(SetPinDialogByAuthActivity.this, 20),
				LayoutUtil.dip2px(SetPinDialogByAuthActivity.this, 10),
				LayoutUtil.dip2px(SetPinDialogByAuthActivity.this, 20),
				LayoutUtil.dip2px(SetPinDialogByAuthActivity.this, 10));
		subContentRL.setLayoutParams(subContentRLParams);
		subContentRL.setGravity(Gravity.CENTER_HORIZONTAL);

		tvSetPinTitle = new TextView(this);
		RelativeLayout.LayoutParams tvSetPinTitleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvSetPinTitle.setLayoutParams(tvSetPinTitleParams);
		tvSetPinTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		// 设置显示文字
		tvSetPinTitle.setText("设置证书密码");
		tvSetPinTitle.setTextColor(Color.parseColor("#000000"));
		tvSetPinTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		subContentRL.addView(tvSetPinTitle);

		// 创建X布局样式
		closeImg = new ImageView(this);
		RelativeLayout.LayoutParams closeImgParams = new RelativeLayout.LayoutParams(
				LayoutUtil.dip2px(SetPinDialogByAuthActivity.this, 15),
				LayoutUtil.dip2px(SetPinDialogByAuthActivity.this, 15));
		// Pins the 15dp close image to the right edge of the title row, over the full-width
		// centered title.
		closeImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeImg.setLayoutParams(closeImgParams);
		BitmapDrawable bdClose = LayoutUtil.getBitMapDrawable(this,
				"ico_guanbi");
		closeImg.setBackgroundDrawable(bdClose);
		LayoutUtil.setWord(closeImg, "关");

		subContentRL.addView(closeImg);

		contentLL.addView(subContentRL);

		// 创建密码输入布局
		firstPass = new EditText(this);
		firstPass.setHint("请输入6位数字");
		firstPass.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		firstPass.setHintTextColor(Color.parseColor("#959BB4"));
		firstPass.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		/** 设置为数字密码输入 */
		firstPass.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		firstPass.setPadding(10, 0, 0, 0);
		/** 限制最多输入6位 */
		InputFilter filter[] = new InputFilter[] { new InputFilter.LengthFilter(
				6) };
		// LengthFilter limits the text to six characters whatever its source, including setText,
		// which backs up the flag check in input.
		firstPass.setFilters(filter);

		GradientDrawable gd = LayoutUtil.getEditShape(this);
		firstPass.setBackgroundDrawable(gd);
		LinearLayout.LayoutParams firstPassParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LayoutUtil.dip2px(SetPinDialogByAuthActivity.this, 50));
		firstPassParams.setMargins(
				LayoutUtil.dip2px(SetPinDialogByAuthActivity.this, 20),
				LayoutUtil.dip2px(SetPinDialogByAuthActivity.this, 16),
				LayoutUtil.dip2px(SetPinDialogByAuthActivity.this, 20),
				LayoutUtil.dip2px(SetPinDialogByAuthActivity.this, 6));
		firstPass.setLayoutParams(firstPassParams);
		firstPass.setFocusable(true);

		contentLL.addView(firstPass);
		// Suppresses the system keyboard for this field so its digits come only from the in-app
		// pad.
		cancelKeyBord(firstPass);

		// 创建密码确认布局
		secondPass = new EditText(this);
		secondPass.setHint("请输入6位数字");
		secondPass.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		secondPass.setHintTextColor(Color.parseColor("#959BB4"));
		secondPass.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		/** 设置为数字密码输入 */
		secondPass.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		secondPass.setPadding(10, 0, 0, 0);
		/** 限制最多输入6位 */
		InputFilter filter2[] = new InputFilter[] { new InputFilter.LengthFilter(
				6) };
		secondPass.setFilters(filter2);

		secondPass.setBackgroundDrawable(gd);
		// Reuses firstPassParams so both fields get the same 50dp height and margins.
		secondPass.setLayoutParams(firstPassParams);
		secondPass.setFocusable(true);

		contentLL.addView(secondPass);
		cancelKeyBord(secondPass);

		// 确定按钮布局
		confirme = new Button(this);
		confirme.setText("确认");
		confirme.setTextColor(Color.parseColor("#ffffff"));
		confirme.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		confirme.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(this,
				Variables.toneVal));
		LinearLayout.LayoutParams confirmeParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LayoutUtil.dip2px(SetPinDialogByAuthActivity.this, 50));
		confirmeParams.setMargins(
				LayoutUtil.dip2px(SetPinDialogByAuthActivity.this, 20),
				LayoutUtil.dip2px(SetPinDialogByAuthActivity.this, 20),
				LayoutUtil.dip2px(SetPinDialogByAuthActivity.this, 20),
				LayoutUtil.dip2px(SetPinDialogByAuthActivity.this, 10));
		confirme.setLayoutParams(confirmeParams);

		contentLL.addView(confirme);

		mainRL.addView(contentLL);

		keyboardRL = new RelativeLayout(this);
		LinearLayout.LayoutParams keyboardRLParams = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		keyboardRL.setLayoutParams(keyboardRLParams);

		// Hidden at start; a touch on either field shows it, and the pad's close key hides it.
		keyboardRL.setVisibility(View.GONE);

		keyboardLL = new LinearLayout(this);
		RelativeLayout.LayoutParams keyboardLLParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		keyboardLLParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		keyboardLL.setLayoutParams(keyboardLLParams);
		keyboardLL.setOrientation(LinearLayout.VERTICAL);

		tvKeyboard = new TextView(this);
		tvKeyboard.setText("安全键盘");
		tvKeyboard.setBackgroundColor(Color.parseColor("#ffffff"));
		LinearLayout.LayoutParams tvKeyboardParams = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvKeyboardParams.setMargins(
				LayoutUtil.dip2px(SetPinDialogByAuthActivity.this, 3), 0,
				LayoutUtil.dip2px(SetPinDialogByAuthActivity.this, 3), 0);
		tvKeyboard.setLayoutParams(tvKeyboardParams);
		tvKeyboard.setGravity(Gravity.CENTER);
		tvKeyboard.setPadding(0, LayoutUtil.dip2px(
				SetPinDialogByAuthActivity.this, 4), 0,
				LayoutUtil.dip2px(SetPinDialogByAuthActivity.this, 4));

		keyboardLL.addView(tvKeyboard);

		subKeyboardLL1 = new LinearLayout(this);
		LinearLayout.LayoutParams subKeyboardLL1Params = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		subKeyboardLL1Params.setMargins(
				LayoutUtil.dip2px(SetPinDialogByAuthActivity.this, 3), 0,
				LayoutUtil.dip2px(SetPinDialogByAuthActivity.this, 3), 0);
		subKeyboardLL1.setLayoutParams(subKeyboardLL1Params);

		subKeyboardLL1.setOrientation(LinearLayout.HORIZONTAL);

		btn1 = new Button(this);
		LinearLayout.LayoutParams btn1Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LayoutUtil.dip2px(SetPinDialogByAuthActivity.this, 50));
		// Every key shares this params object with weight 1, so each row's width is split equally
		// among its three keys.
		btn1Params.weight = 1;
		btn1.setLayoutParams(btn1Params);
		btn1.setBackgroundDrawable(LayoutUtil
				.getKeyboardSelector(SetPinDialogByAuthActivity.this));
		btn1.setText("1");
		btn1.setGravity(Gravity.CENTER);
		btn1.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

		subKeyboardLL1.addView(btn1);

		btn2 = new Button(this);
		btn2.setLayoutParams(btn1Params);
		btn2.setBackgroundDrawable(LayoutUtil
				.getKeyboardSelector(SetPinDialogByAuthActivity.this));
		btn2.setText("2");
		btn2.setGravity(Gravity.CENTER);
		btn2.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

		subKeyboardLL1.addView(btn2);

		btn3 = new Button(this);
		btn3.setLayoutParams(btn1Params);
		btn3.setBackgroundDrawable(LayoutUtil
				.getKeyboardSelector(SetPinDialogByAuthActivity.this));
		btn3.setText("3");
		btn3.setGravity(Gravity.CENTER);
		btn3.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

		subKeyboardLL1.addView(btn3);

		keyboardLL.addView(subKeyboardLL1);

		subKeyboardLL2 = new LinearLayout(this);
		subKeyboardLL2
				.setLayoutParams(subKeyboardLL1Params);

		subKeyboardLL2.setOrientation(LinearLayout.HORIZONTAL);

		btn4 = new Button(this);
		btn4.setLayoutParams(btn1Params);
		btn4.setBackgroundDrawable(LayoutUtil
				.getKeyboardSelector(SetPinDialogByAuthActivity.this));
		btn4.setText("4");
		btn4.setGravity(Gravity.CENTER);
		btn4.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

		subKeyboardLL2.addView(btn4);

		btn5 = new Button(this);
		btn5.setLayoutParams(btn1Params);
		btn5.setBackgroundDrawable(LayoutUtil
				.getKeyboardSelector(SetPinDialogByAuthActivity.this));
		btn5.setText("5");
		btn5.setGravity(Gravity.CENTER);
		btn5.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

		subKeyboardLL2.addView(btn5);

		btn6 = new Button(this);
		btn6.setLayoutParams(btn1Params);
		btn6.setBackgroundDrawable(LayoutUtil
				.getKeyboardSelector(SetPinDialogByAuthActivity.this));
		btn6.setText("6");
		btn6.setGravity(Gravity.CENTER);
		btn6.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

		subKeyboardLL2.addView(btn6);

		keyboardLL.addView(subKeyboardLL2);

		subKeyboardLL3 = new LinearLayout(this);
		subKeyboardLL3
				.setLayoutParams(subKeyboardLL1Params);

		subKeyboardLL3.setOrientation(LinearLayout.HORIZONTAL);

		btn7 = new Button(this);
		btn7.setLayoutParams(btn1Params);
		btn7.setBackgroundDrawable(LayoutUtil
				.getKeyboardSelector(SetPinDialogByAuthActivity.this));
		btn7.setText("7");
		btn7.setGravity(Gravity.CENTER);
		btn7.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

		subKeyboardLL3.addView(btn7);

		btn8 = new Button(this);
		btn8.setLayoutParams(btn1Params);
		btn8.setBackgroundDrawable(LayoutUtil
				.getKeyboardSelector(SetPinDialogByAuthActivity.this));
		btn8.setText("8");
		btn8.setGravity(Gravity.CENTER);
		btn8.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

		subKeyboardLL3.addView(btn8);

		btn9 = new Button(this);
		btn9.setLayoutParams(btn1Params);
		btn9.setBackgroundDrawable(LayoutUtil
				.getKeyboardSelector(SetPinDialogByAuthActivity.this));
		btn9.setText("9");
		btn9.setGravity(Gravity.CENTER);
		btn9.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

		subKeyboardLL3.addView(btn9);

		keyboardLL.addView(subKeyboardLL3);

		subKeyboardLL4 = new LinearLayout(this);
		LinearLayout.LayoutParams subKeyboardLL4Params = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		subKeyboardLL4Params.setMargins(
				LayoutUtil.dip2px(SetPinDialogByAuthActivity.this, 3), 0,
				LayoutUtil.dip2px(SetPinDialogByAuthActivity.this, 3),
				LayoutUtil.dip2px(SetPinDialogByAuthActivity.this, 3));
		subKeyboardLL4.setLayoutParams(subKeyboardLL4Params);

		subKeyboardLL4.setOrientation(LinearLayout.HORIZONTAL);

		// Bottom row holds the close key, digit key btn0 and the delete key; btn0's digit comes
		// from randomKeys like the others'.
		btn_conf = new Button(this);
		btn_conf.setLayoutParams(btn1Params);
		BitmapDrawable bdConf = LayoutUtil.getBitMapDrawable(this, "close_kong");
		btn_conf.setBackgroundDrawable(bdConf);
		btn_conf.setText("关闭");
		btn_conf.setGravity(Gravity.CENTER);
		btn_conf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

		subKeyboardLL4.addView(btn_conf);

		btn0 = new Button(this);
		btn0.setLayoutParams(btn1Params);
		btn0.setBackgroundDrawable(LayoutUtil
				.getKeyboardSelector(SetPinDialogByAuthActivity.this));
		btn0.setText("0");
		btn0.setGravity(Gravity.CENTER);
		btn0.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

		subKeyboardLL4.addView(btn0);

		btn_dell = new Button(this);
		btn_dell.setLayoutParams(btn1Params);

		BitmapDrawable bdDel = LayoutUtil.getBitMapDrawable(this, "close_pay");
		btn_dell.setBackgroundDrawable(bdDel);
		btn_dell.setText("删除");

		btn_dell.setGravity(Gravity.CENTER);
		btn_dell.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn_dell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

		subKeyboardLL4.addView(btn_dell);

		keyboardLL.addView(subKeyboardLL4);

		keyboardRL.addView(keyboardLL);

		mainRL.addView(keyboardRL);

		setContentView(mainRL);
	}

	public void cancelKeyBord(EditText edit) {
		// Up to API level 10, TYPE_NULL stops the soft keyboard from opening, but it also replaces
		// the numeric password input type set for the field earlier.
		if (Build.VERSION.SDK_INT <= 10) {

			edit.setInputType(InputType.TYPE_NULL);
		} else {

			// On later releases the numeric password type is kept: the window hides the soft
			// keyboard, and setShowSoftInputOnFocus(false) is called by reflection so that
			// focusing the field does not open it.
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {
				Class<EditText> cls = EditText.class;
				Method setSoftInputShownOnFocus;
				setSoftInputShownOnFocus = cls.getMethod(
						"setShowSoftInputOnFocus", boolean.class);
				setSoftInputShownOnFocus.setAccessible(false);
				setSoftInputShownOnFocus.invoke(edit, false);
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
	 * Labels key i with randomKeys[i], the same entry its click listener reads, so the digit shown
	 * and the digit typed match.
	 */
	private void updateKeyBoard() {
		// 随机排列键盘数字
		randomKeys = getRandomNum();

		btn0.setText(randomKeys[0] + "");
		btn1.setText(randomKeys[1] + "");
		btn2.setText(randomKeys[2] + "");
		btn3.setText(randomKeys[3] + "");
		btn4.setText(randomKeys[4] + "");
		btn5.setText(randomKeys[5] + "");
		btn6.setText(randomKeys[6] + "");
		btn7.setText(randomKeys[7] + "");
		btn8.setText(randomKeys[8] + "");
		btn9.setText(randomKeys[9] + "");
	}

	/**
	 * 用户录入
	 * 
	 * @param value 按下的数字
	 */
	public void input(String value) {
		// Blocks a seventh digit: with six digits in the active list flag is 6 and the key press
		// is ignored.
		if (flag < 6) { // 防止超限

			if (inputFlag == 1) {

				LogHelper.e("----inputFlag-->", inputFlag + "");

				// 往data里面增加一个元素
				data.add(value);

				String password = "";

				// 拼接已输入的数字
				for (int i = 0; i < data.size(); i++) {
					// Rebuilds the whole string on each press; for example, data [3,0,8] sets the
					// field to '308'.
					password += data.get(i);
				}
				LogHelper.e("----password-->", String.valueOf(password.length()));
				firstPass.setText(password);
				setIndex(firstPass);
			} else {

				LogHelper.e("----inputFlag-->", inputFlag + "");

				// 往列表中增加一个元素
				dataTwo.add(value);

				String password = "";

				// 拼接已输入的数字
				for (int i = 0; i < dataTwo.size(); i++) {
					password += dataTwo.get(i);
				}

				LogHelper.e("----password-->", String.valueOf(password.length()));

				secondPass.setText(password);
				setIndex(secondPass);
			}

			// Incremented only after a digit is stored, so flag equals the active list's size
			// after each accepted key.
			flag++;
		}
	}

	/**
	 * Moves the cursor past the last character, for example to index 3 for '308', so it sits at
	 * the end after each rewrite of the field.
	 */
	public void setIndex(EditText et) {
		Editable text = et.getText();
		Spannable spanText = text;
		// 光标移到末尾
		Selection.setSelection(spanText, text.length());
	}

	// 获取10个随机数字
	private int[] getRandomNum() {
		// Builds a random permutation of 0 to 9 by redrawing until a value is new. Because num
		// starts as all zeros, a candidate counts as new only if no slot, filled or still empty,
		// already holds it.
		Random random = new Random();
		int[] num = new int[10];
		boolean unique = false, zeroFlag = true;

		for (int i = 0; i < 10; i++) {
			boolean retry = true;
			while (retry) {
				int tempNum = random.nextInt(10);

				// 第一次抽到0时保留该位置的默认值0
				if (tempNum == 0 && zeroFlag == true) {

					// The first 0 drawn is accepted by leaving the slot at its default 0: retry
					// turns false, the uniqueness test then fails because 0 is in num, and the
					// while loop ends with num[i] still 0. Every later 0 keeps retry true and is
					// drawn again.
					zeroFlag = false;
					retry = false;
				}

				// Example: with num = [3,0,0,...] at i = 2, drawing 3 matches num[0] and is drawn
				// again, while drawing 7 matches nothing and is stored in num[2].
				for (int j : num) {
					if (tempNum == j) {
						unique = false;
						break;
					} else {
						unique = true;
					}
				}

				if (unique) {
					num[i] = tempNum;
					break;
				}
			}
		}
		// Every slot leaves its loop either by storing a nonzero digit not yet in num or by
		// keeping the single first 0, so the ten values are 0 to 9 once each.
		return num;
	}

}
