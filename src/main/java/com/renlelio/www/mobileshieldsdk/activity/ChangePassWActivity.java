/*
 * Lets a user change a six-digit PIN on a screen built entirely in code, with an in-app digit
 * keypad used in place of the system keyboard. onCreate builds the views, reads the account id
 * from the launching intent, wires every listener and shuffles the keypad once. Touching one of
 * the three fields selects which digit list the keypad writes to; digit taps go through input, and
 * the delete key edits the same list, with the shared counter flag tracking how many digits the
 * active field holds. The confirm button validates the fields, calls modPin on the SDK service and
 * updates a stored wrong-PIN count according to the result code. Pausing the screen starts an
 * alert service unless the last key was a first press of Home or Back.
 */
package com.renlelio.www.mobileshieldsdk.activity;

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
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.activity.service.AlarmService;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * @Description: 修改密码
 */
public class ChangePassWActivity extends Activity {
	/**
	 * Root container; it holds the form column and, added after it, the keypad overlay.
	 */
	private RelativeLayout mainRL;
	private LinearLayout contentLL;
	private LinearLayout commonLL;
	TextView tvOldPinTitle,tvNewPinTitle,tvNewPinTooTitle,tvKeyboard;
	EditText oldPin,newPin,newPintoo;
	Button button;
	ImageButton exitButton;
	private RelativeLayout keyboardRL;
	private LinearLayout keyboardLL,subKeyboardLL1,subKeyboardLL2,subKeyboardLL3,subKeyboardLL4;
	private Button btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8,
			btn9,btn_dell,btn_conf;// 键盘
	/**
	 * Digits shown on btn0..btn9 in slot order; each key's click handler reads its same slot, so
	 * the digit entered always matches the key's label.
	 */
	private int[] randomKeys; // 获取随机键盘
	private SecurePreOperate securePreOperate;
	/**
	 * Read once from the launching intent; it prefixes the preference keys for the wrong-PIN count
	 * and the cached password.
	 */
	private String businessUserID;// 账号
	/**
	 * Starts true, so onPause starts the alert service unless onKeyDown has cleared it.
	 */
	private Boolean needAlarm = true; //是否需要告警
	/**
	 * One counter for all three fields: a touch resets it to the touched field's list size, input
	 * raises it by one up to 6, and delete lowers it before removing at that index.
	 */
	private int flag = 0; // 当前输入框已输入的位数
	/**
	 * Each press adds one single-digit string here, and the old-PIN field's text is rebuilt from
	 * this list after every change.
	 */
	private List<String> data;//输入的第一个ArrayList
	/**
	 * Digits of the new-PIN field, kept the same way as data.
	 */
	private List<String> dataTwo;//输入的第二ArrayList
	/**
	 * Digits of the confirm field, kept the same way as data.
	 */
	private List<String> dataThree;//输入的第三ArrayList
	private int inputFlag=1; //1选择第一个输入框，2选择第二个，3选择第三个
	/**
	 * Wrong-PIN count loaded from SecurePreOperate on each confirm and written back after a failed
	 * change.
	 */
	private int errorNum;//输入错误的次数


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		  // requestWindowFeature runs before super.onCreate and before generateContextView calls
		  // setContentView, because a window feature must be requested before content is added.
		  Window window = getWindow();   
		  requestWindowFeature(Window.FEATURE_NO_TITLE);   
		  window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);   
		super.onCreate(savedInstanceState);
		  // FLAG_SECURE keeps this window's contents out of screenshots and non-secure displays
		  // while PINs are typed.
		  window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);   
		// Creates every view that the listener setup below dereferences, so it has to run first.
		generateContextView();
		businessUserID = getIntent().getStringExtra("businessUserID");//账号
			securePreOperate = new SecurePreOperate(ChangePassWActivity.this);
			
			exitButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ChangePassWActivity.this.finish();
				}
			});
			
			// Checks run in order and stop at the first failure, so only one toast shows; the
			// length and match checks use trimmed text while modPin receives the untrimmed text.
			button.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if("".equals(oldPin.getText().toString())){
						Toast.makeText(ChangePassWActivity.this, "请输入旧密码！", Toast.LENGTH_SHORT ).show();
					}else if("".equals(newPin.getText().toString())){
						Toast.makeText(ChangePassWActivity.this,  "请输入新密码！", Toast.LENGTH_SHORT ).show();
					}else if("".equals(newPintoo.getText().toString())){
						Toast.makeText(ChangePassWActivity.this,  "请再次输入新密码！", Toast.LENGTH_SHORT ).show();
					}else if(6!=newPin.getText().toString().trim().length()){
						LogHelper.e("------->>", newPin.getText().toString().trim().length()+"");
						LogHelper.e("------->>", newPintoo.getText().toString().trim().length()+"");
						Toast.makeText(ChangePassWActivity.this,  "请输入6位新密码！", Toast.LENGTH_SHORT ).show();
					}else if(!newPin.getText().toString().trim().equals(newPintoo.getText().toString().trim())){
						LogHelper.e("------->>", newPin.getText().toString().trim().length()+"");
						LogHelper.e("------->>", newPintoo.getText().toString().trim().length()+"");
						Toast.makeText(ChangePassWActivity.this,  "新密码输入不一致！", Toast.LENGTH_SHORT ).show();
					}else{
						//获得输入的pin次数
						errorNum = securePreOperate.getInputPinNum(businessUserID+"pin");	
					LogHelper
								.e("----输入的错pin次数->",errorNum+"..." );	
					LogHelper
								.e("----输入的错pin次数->",errorNum+"..." );	
					LogHelper
								.e("----改pin入参1->",(oldPin.getText().length())+"..." );
					LogHelper
								.e("----改pin入参1->",(newPin.getText().length())+"..." );
					LogHelper
								.e("----改pin入参1->",(businessUserID)+"..." );
					LogHelper
								.e("----改pin入参1->",errorNum+"..." );
					LogHelper
								.e("----改pin入参1->",errorNum+"..." );
					LogHelper
								.e("----改pin入参1->",errorNum+"..." );
					LogHelper
								.e("----改pin入参1->",errorNum+"..." );
					LogHelper
								.e("----改pin入参1->",errorNum+"..." );
						// The service implementation is picked by ConstantPartOfURL.sdk_switch
						// through the factory singleton; modPin returns a ResultVo directly, so
						// this click handler waits on the UI thread until it returns.
						ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
						SecuritySDKService sdkImpl = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);
						ResultVo resultVo = sdkImpl.modPin(oldPin.getText().toString(), newPin.getText().toString(), businessUserID,3333);
						// Code 0: the cached password under businessUserID+"password" is emptied
						// and the wrong-PIN count reset to 0 before the screen closes.
						if(resultVo.getResultCode()==0){
							//提示修改成功
							securePreOperate.setCache(businessUserID+"password", "");						
							securePreOperate.setInputPinNum(businessUserID+"pin",0);
							Toast.makeText(ChangePassWActivity.this,  "修改成功", Toast.LENGTH_LONG ).show();
							ChangePassWActivity.this.finish();
						}else if(resultVo.getResultCode()==-13){
							//提示修改失败,剩余次数
							//pin错误次数
							errorNum = securePreOperate.getInputPinNum(businessUserID+"pin");
							errorNum++;
							securePreOperate.setInputPinNum(businessUserID+"pin",errorNum);
							Toast.makeText(ChangePassWActivity.this,  "原密码输入错误,剩余错误次数:"+resultVo.getResidueTime(), Toast.LENGTH_LONG ).show();
						}else if(resultVo.getResultCode()==-2){
							//提示
							//pin错误次数
							errorNum = securePreOperate.getInputPinNum(businessUserID+"pin");
							errorNum++;
							securePreOperate.setInputPinNum(businessUserID+"pin",errorNum);
							Toast.makeText(ChangePassWActivity.this,  "原密码输入错误,剩余错误次数:"+resultVo.getResidueTime(), Toast.LENGTH_LONG ).show();
						
						}else if(resultVo.getResultCode()==-50){
							//提示,软盾被锁
							errorNum++;
							securePreOperate.setInputPinNum(businessUserID+"pin",errorNum);
							LogHelper.e("---errorNum--->>", errorNum+"");
							Toast.makeText(ChangePassWActivity.this, "手机盾密码已锁定，请24小时候再试！" , Toast.LENGTH_SHORT ).show();
						}else{
							// Any other code logs the code and shows a generic failure; the stored
							// count is left as it was.
							LogHelper.e("------>>", resultVo.getResultCode()+"");
							Toast.makeText(ChangePassWActivity.this,  "修改失败", Toast.LENGTH_LONG ).show();				
						} 
						
					}
				}
			});
			
			
			// Stops the system keyboard from opening on these fields, so only the in-app keypad
			// fills them.
			cancelKeyBord(oldPin); 
			cancelKeyBord(newPin);			
			cancelKeyBord(newPintoo);
			
			// On touch-down, points the keypad at field 1 and syncs flag to that field's digit
			// count before showing the keypad; returning false lets the EditText still handle the
			// touch itself, such as taking focus.
			oldPin.setOnTouchListener(new OnTouchListener() {				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						LogHelper
						.e("------->>", "00" + "");
						inputFlag=1;
					flag = data.size();
					keyboardRL.setVisibility(View.VISIBLE);						
					}
					return false;
				}
			});
			
			// Same as the old-PIN listener, but selects field 2 and its list dataTwo.
			newPin.setOnTouchListener(new OnTouchListener() {				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						LogHelper
						.e("------->>", "11"+ "");
						inputFlag=2;
					flag = dataTwo.size();
					keyboardRL.setVisibility(View.VISIBLE);						
					}
					return false;
				}
			});
			
			// Same again for field 3 and its list dataThree.
			newPintoo.setOnTouchListener(new OnTouchListener() {				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						LogHelper
						.e("------->>", "11"+ "");
						inputFlag=3;
					flag = dataThree.size();
					keyboardRL.setVisibility(View.VISIBLE);						
					}
					return false;
				}
			});
			
			// The lists are created after the touch listeners that read them; no touch can be
			// delivered before onCreate returns, so the listeners never see them unset.
			data=new ArrayList<String>();
			dataTwo=new ArrayList<String>();
			dataThree=new ArrayList<String>();

			// Needs the buttons made in generateContextView; it is called only here, so the digit
			// layout is shuffled once per creation and stays fixed while the screen is open.
			updateKeyBoard();
			
			// Each digit key sends the value in its slot of randomKeys, e.g. if randomKeys[0] is
			// 7, btn0 shows 7 and enters 7.
			btn0.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					String key = randomKeys[0] + "";
					input(key);
				}
			});
			btn1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					String key = randomKeys[1] + "";
					input(key);
				}
			});
			btn2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					String key = randomKeys[2] + "";
					input(key);
				}
			});
			btn3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					String key = randomKeys[3] + "";
					input(key);
				}
			});
			btn4.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					String key = randomKeys[4] + "";
					input(key);
				}
			});
			btn5.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					String key = randomKeys[5] + "";
					input(key);
				}
			});
			btn6.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					String key = randomKeys[6] + "";
					input(key);
				}
			});
			btn7.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					String key = randomKeys[7] + "";
					input(key);
				}
			});
			btn8.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					String key = randomKeys[8] + "";
					input(key);
				}
			});
			btn9.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					String key = randomKeys[9] + "";
					input(key);
				}
			});
			
			// Delete lowers flag, then removes the digit at that index from the active field's
			// list and rebuilds the text; when flag is 0 and the list is empty, remove(0) throws
			// IndexOutOfBoundsException, the catch drops it and the field is left unchanged.
			btn_dell.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						String password  = "";
						if (flag > 0) {
							flag--;
						}
						if(inputFlag==1){//第一个输入框删除
							data.remove(flag);					
							for (int i = 0; i < data.size(); i++) {
								password = password + data.get(i);
							}	
							 LogHelper.e("----password-->",password.length()+"");	
							//显示密码
							oldPin.setText(password);
							setIndex(oldPin);
						}else if(inputFlag==2){//第二个输入框删除
							dataTwo.remove(flag);									
							for (int i = 0; i < dataTwo.size(); i++) {
								password = password + dataTwo.get(i);
							}	
							 LogHelper.e("----password-->",password.length()+"");	
							//显示密码
							newPin.setText(password);
							setIndex(newPin);	
						}else{//第三个输入框删除
							dataThree.remove(flag);									
							for (int i = 0; i < dataThree.size(); i++) {
								password = password + dataThree.get(i);
							}	
							 LogHelper.e("----password-->",password.length()+"");	
							//显示密码
							newPintoo.setText(password);
							setIndex(newPintoo);	
						}						
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			// Close only hides the keypad; the entered digits, flag and the selected field stay as
			// they are.
			btn_conf.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					keyboardRL.setVisibility(View.GONE);
				}
			});
		}

	/**
	 * Builds the screen in code: a vertical form of title bar, three labelled PIN fields and a
	 * confirm button inside a full-screen RelativeLayout, then a keypad overlay added after it,
	 * and finally sets the root as the content view.
	 */
	private void generateContextView(){
		mainRL = new RelativeLayout(this);
		RelativeLayout.LayoutParams mainRLParams = new RelativeLayout.LayoutParams( 
				RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		mainRL.setLayoutParams(mainRLParams);
		mainRL.setBackgroundColor(Color.parseColor("#f9f9f9"));
		
		contentLL = new LinearLayout(this);
		contentLL.setOrientation(LinearLayout.VERTICAL); 
		RelativeLayout.LayoutParams contentLLParams = new RelativeLayout.LayoutParams( 
				RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		contentLL.setLayoutParams(contentLLParams);
		
		commonLL = LayoutUtil.getCommonTitleLayout(this, "修改密码", Variables.toneVal);
		// onCreate attaches the finish listener to this button.
		exitButton = LayoutUtil.getCommonButtonFinish(this, "修改密码", Variables.toneVal);
		contentLL.addView(commonLL); 
		
		tvOldPinTitle = new TextView(this);
		tvOldPinTitle.setText("请输入原密码");
		tvOldPinTitle.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		tvOldPinTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP , 15F);
		LinearLayout.LayoutParams tvOldPinTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tvOldPinTitleParams.setMargins(LayoutUtil.dip2px(this, 20F), LayoutUtil.dip2px(this, 10F), LayoutUtil.dip2px(this, 20F), 0);
		tvOldPinTitle.setLayoutParams(tvOldPinTitleParams);
		contentLL.addView(tvOldPinTitle);
		
		oldPin = new EditText(this);
		oldPin.setHint("密码为6位数字组合");
		oldPin.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		oldPin.setHintTextColor(Color.parseColor("#959BB4"));
		oldPin.setTextSize(TypedValue.COMPLEX_UNIT_SP , 15F);
		// Numeric password input masks the digits; the LengthFilter caps the field at 6 characters
		// however the text is set.
		oldPin.setInputType(InputType.TYPE_CLASS_NUMBER |InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		oldPin.setPadding(10, 0, 0, 0);
		oldPin.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		// One drawable instance is shared by all three fields as their background.
		GradientDrawable gd = LayoutUtil.getEditShape(this);
		oldPin.setBackgroundDrawable(gd);
		LinearLayout.LayoutParams oldPinParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  LayoutUtil.dip2px(this, 50F));
		oldPinParams.setMargins(LayoutUtil.dip2px(this, 20F), LayoutUtil.dip2px(this, 10F), LayoutUtil.dip2px(this, 20F), 0);
		oldPin.setLayoutParams(oldPinParams);
		contentLL.addView(oldPin);
		
		tvNewPinTitle = new TextView(this);
		tvNewPinTitle.setText("设置新密码");
		tvNewPinTitle.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		tvNewPinTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP , 15F);
		// The three labels share one LayoutParams object, so their margins are identical; both
		// new-PIN fields likewise share newPinParams.
		tvNewPinTitle.setLayoutParams(tvOldPinTitleParams);
		contentLL.addView(tvNewPinTitle);
		
		newPin = new EditText(this);
		newPin.setHint("密码为6位数字组合");
		newPin.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		newPin.setHintTextColor(Color.parseColor("#959BB4"));
		newPin.setTextSize(TypedValue.COMPLEX_UNIT_SP , 15F);
		newPin.setInputType(InputType.TYPE_CLASS_NUMBER |InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		newPin.setPadding(10, 0, 0, 0);
		newPin.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		newPin.setBackgroundDrawable(gd);
		LinearLayout.LayoutParams newPinParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  LayoutUtil.dip2px(this, 50F));
		newPinParams.setMargins(LayoutUtil.dip2px(this, 20F), LayoutUtil.dip2px(this, 16F), LayoutUtil.dip2px(this, 20F), LayoutUtil.dip2px(this, 6F));
		newPin.setLayoutParams(newPinParams);
		newPin.setFocusable(true);
		contentLL.addView(newPin);
		
		tvNewPinTooTitle = new TextView(this);
		tvNewPinTooTitle.setText("再次确认新密码");
		tvNewPinTooTitle.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		tvNewPinTooTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP , 15F);
		tvNewPinTooTitle.setLayoutParams(tvOldPinTitleParams);
		contentLL.addView(tvNewPinTooTitle);
		
		newPintoo = new EditText(this);
		newPintoo.setHint("密码为6位数字组合");
		newPintoo.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		newPintoo.setHintTextColor(Color.parseColor("#959BB4"));
		newPintoo.setTextSize(TypedValue.COMPLEX_UNIT_SP , 15F);
		newPintoo.setInputType(InputType.TYPE_CLASS_NUMBER |InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		newPintoo.setPadding(10, 0, 0, 0);
		newPintoo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		newPintoo.setBackgroundDrawable(gd);
		newPintoo.setLayoutParams(newPinParams);
		newPintoo.setFocusable(true);
		contentLL.addView(newPintoo);
		
		button = new Button(this);
		button.setText("确认");
		button.setTextColor(Color.parseColor("#ffffff"));
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP , 15F);
		button.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(this, Variables.toneVal));
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		buttonParams.setMargins(LayoutUtil.dip2px(this, 20F), LayoutUtil.dip2px(this, 20F), LayoutUtil.dip2px(this, 20F), 0);
		button.setLayoutParams(buttonParams);
		contentLL.addView(button);

		mainRL.addView(contentLL);
		
		//安全键盘容器
		keyboardRL = new RelativeLayout(this);
		RelativeLayout.LayoutParams keyboardRLParams = new RelativeLayout.LayoutParams( 
				RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		keyboardRL.setLayoutParams(keyboardRLParams);
		// Stays hidden until a PIN field is touched.
		keyboardRL.setVisibility(View.GONE);
		
		//安全键盘，位于底部
		keyboardLL = new LinearLayout(this);
		RelativeLayout.LayoutParams keyboardLLParams = new RelativeLayout.LayoutParams( 
				RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		keyboardLLParams.addRule(12);
		keyboardLL.setLayoutParams(keyboardLLParams);
		keyboardLL.setOrientation(LinearLayout.VERTICAL); 
		
		tvKeyboard = new TextView(this);
		tvKeyboard.setText("安全键盘");
		tvKeyboard.setBackgroundColor(Color.parseColor("#ffffff"));
		LinearLayout.LayoutParams tvKeyboardParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tvKeyboardParams.setMargins(LayoutUtil.dip2px(this, 3F), 0, LayoutUtil.dip2px(this, 3F), 0);
		tvKeyboard.setLayoutParams(tvKeyboardParams);
		tvKeyboard.setGravity(Gravity.CENTER);
		tvKeyboard.setPadding(0, LayoutUtil.dip2px(this, 4F), 0, LayoutUtil.dip2px(this, 4F));
		keyboardLL.addView(tvKeyboard);
		
		subKeyboardLL1 = new LinearLayout(this);
		LinearLayout.LayoutParams subKeyboardLL1Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		subKeyboardLL1Params.setMargins(LayoutUtil.dip2px(this, 3F), 0, LayoutUtil.dip2px(this, 3F), 0);
		subKeyboardLL1.setLayoutParams(subKeyboardLL1Params);
		subKeyboardLL1.setOrientation(LinearLayout.HORIZONTAL); 
		
		// updateKeyBoard later replaces the text of btn0..btn9 with the shuffled digits, so these
		// labels show only before that call.
		btn1 = new Button(this);
		LinearLayout.LayoutParams btn1Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtil.dip2px(this, 50F));
		// Every key shares these params; MATCH_PARENT width with weight 1 splits each row evenly
		// among its buttons.
		btn1Params.weight = 1.0f;
		btn1.setLayoutParams(btn1Params);
		btn1.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn1.setText("1");
		btn1.setGravity(Gravity.CENTER);
		btn1.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn1.setTextSize(TypedValue.COMPLEX_UNIT_SP , 24F);
		subKeyboardLL1.addView(btn1);
		
		btn2 = new Button(this);
		btn2.setLayoutParams(btn1Params);
		btn2.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn2.setText("2");
		btn2.setGravity(Gravity.CENTER);
		btn2.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP , 24F);
		subKeyboardLL1.addView(btn2);
		
		btn3 = new Button(this);
		btn3.setLayoutParams(btn1Params);
		btn3.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn3.setText("3");
		btn3.setGravity(Gravity.CENTER);
		btn3.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn3.setTextSize(TypedValue.COMPLEX_UNIT_SP , 24F);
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
		btn4.setTextSize(TypedValue.COMPLEX_UNIT_SP , 24F);
		subKeyboardLL2.addView(btn4);
		
		btn5 = new Button(this);
		btn5.setLayoutParams(btn1Params);
		btn5.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn5.setText("5");
		btn5.setGravity(Gravity.CENTER);
		btn5.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn5.setTextSize(TypedValue.COMPLEX_UNIT_SP , 24F);
		subKeyboardLL2.addView(btn5);
		
		btn6 = new Button(this);
		btn6.setLayoutParams(btn1Params);
		btn6.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn6.setText("6");
		btn6.setGravity(Gravity.CENTER);
		btn6.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn6.setTextSize(TypedValue.COMPLEX_UNIT_SP , 24F);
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
		btn7.setTextSize(TypedValue.COMPLEX_UNIT_SP , 24F);
		subKeyboardLL3.addView(btn7);
		
		btn8 = new Button(this);
		btn8.setLayoutParams(btn1Params);
		btn8.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn8.setText("8");
		btn8.setGravity(Gravity.CENTER);
		btn8.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn8.setTextSize(TypedValue.COMPLEX_UNIT_SP , 24F);
		subKeyboardLL3.addView(btn8);
		
		btn9 = new Button(this);
		btn9.setLayoutParams(btn1Params);
		btn9.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn9.setText("9");
		btn9.setGravity(Gravity.CENTER);
		btn9.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn9.setTextSize(TypedValue.COMPLEX_UNIT_SP , 24F);
		subKeyboardLL3.addView(btn9);
		keyboardLL.addView(subKeyboardLL3);
		
		subKeyboardLL4 = new LinearLayout(this);
		LinearLayout.LayoutParams subKeyboardLL4Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		subKeyboardLL4Params.setMargins(LayoutUtil.dip2px(this, 3F), 0, LayoutUtil.dip2px(this, 3F), LayoutUtil.dip2px(this, 3F));
		subKeyboardLL4.setLayoutParams(subKeyboardLL4Params);
		subKeyboardLL4.setOrientation(LinearLayout.HORIZONTAL); 
		
		// The bottom row is Close, btn0 and Delete; only the ten digit keys take shuffled labels.
		btn_conf = new Button(this);			
		btn_conf.setLayoutParams(btn1Params);
		//设置背景图片
		BitmapDrawable  bdConf=LayoutUtil.getBitMapDrawable(this,"close_kong");
		btn_conf.setBackgroundDrawable(bdConf);
		btn_conf.setText("关闭");
		btn_conf.setGravity(Gravity.CENTER);
		btn_conf.setTextSize(TypedValue.COMPLEX_UNIT_SP , 24F);
		subKeyboardLL4.addView(btn_conf);
		
		btn0 = new Button(this);
		btn0.setLayoutParams(btn1Params);
		btn0.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn0.setText("0");
		btn0.setGravity(Gravity.CENTER);
		btn0.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn0.setTextSize(TypedValue.COMPLEX_UNIT_SP , 24F);
		subKeyboardLL4.addView(btn0);
		
		btn_dell = new Button(this);
		btn_dell.setLayoutParams(btn1Params);
		//设置背景图片
		BitmapDrawable  bdDel=LayoutUtil.getBitMapDrawable(this,"close_pay");
		btn_dell.setBackgroundDrawable(bdDel);
		btn_dell.setText("删除");
		btn_dell.setGravity(Gravity.CENTER);
		btn_dell.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn_dell.setTextSize(TypedValue.COMPLEX_UNIT_SP , 24F);
		subKeyboardLL4.addView(btn_dell);
		
		keyboardLL.addView(subKeyboardLL4);
		
		keyboardRL.addView(keyboardLL);
		
		// Added after contentLL, so the keypad draws over the form when visible.
		mainRL.addView(keyboardRL);
		setContentView(mainRL);
	}
	/**
	 * 
	 * 功	  能: 更新键盘
	 */
	private void updateKeyBoard(){		
		// Draws a fresh permutation and labels each key from its slot; the click handlers read
		// randomKeys at tap time, so they agree with the labels set here.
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
	 * 
	 * 功	  能: 键盘输入
	 * 
	 * @param value
	 */
	public void input(String value) {
		// Taps are ignored while flag is 6; e.g. with five digits a tap appends, shows six and
		// sets flag to 6, and the next tap changes nothing.
		if (flag < 6) {
			if(inputFlag==1){//第一个输入框输入
				LogHelper
						.e("----inputFlag-->",
								inputFlag+ "");
				// The text is rebuilt from the whole list instead of appended, so the field always
				// shows exactly the list's digits.
				data.add(value);
				String password = "";
				for (int i = 0; i < data.size(); i++) {
					password = password + data.get(i);
	
				}
			    LogHelper.e("----password-->",password.length()+"");	
				//显示密码
				oldPin.setText(password);
				setIndex(oldPin);
			}else if(inputFlag==2){//第二个输入框输入
				LogHelper
				.e("----inputFlag-->",
						inputFlag+ "");
		        // Same steps as the first field, on dataTwo and newPin.
		        dataTwo.add(value);
		        String password = "";
		        for (int i = 0; i < dataTwo.size(); i++) {
		                password = password + dataTwo.get(i);

		        }
		        LogHelper.e("----password-->",password.length()+"");        
		        //显示密码
		        newPin.setText(password);
				setIndex(newPin);
			}else{//第三个输入框输入
				LogHelper
				.e("----inputFlag-->",
						inputFlag+ "");
		        // Same steps again, on dataThree and newPintoo.
		        dataThree.add(value);
		        String password = "";
		        for (int i = 0; i < dataThree.size(); i++) {
		                password = password + dataThree.get(i);
		        }
		        LogHelper.e("----password-->",password.length()+"");        
		        //显示密码
		        newPintoo.setText(password);
				setIndex(newPintoo);
			}	
			// Raised once per accepted digit, whichever field took it.
			flag++;
		}
	}

	/**
	 * 用于设置EditText光标的位置
	 * @param editText 实例
	 */
	public void setIndex(EditText editText) {
		// Puts the caret after the last character; the cast cannot fail because Editable extends
		// Spannable.
		Editable ea = editText.getText();
		Spannable spanText = (Spannable)ea;
		Selection.setSelection(spanText, ea.length());
	}
	/**
	 * 
	 * 功	  能:生成随机键盘数
	 * 
	 * @return
	 */

	private int[] getRandomNum() {
		// Fills ten slots with the digits 0-9 in random order, redrawing until a usable value
		// comes up; at every slot at least one unused digit remains, so each slot is eventually
		// filled.
		Random random = new Random();
		int[] data = new int[10];
		boolean unique = false;
		// The array starts all zero, so a 0 is taken only through this flag on its first draw,
		// leaving that slot at 0; later zeros match an unfilled zero slot and are redrawn.
		boolean zeroFree = true;
		for (int i = 0; i < 10; i++) {
			boolean looping = true;
			while (looping) {
				int x = random.nextInt(10);

				// 保证0只显示在键盘一次
				if (x == 0 && zeroFree) {
					zeroFree = false;
					looping = false;
					break;
				}

				// A nonzero x is kept only if no slot holds it yet. Example: draws 4, 4
				// (rejected), 0, 9 fill the first three slots with 4, 0, 9.
				for (int y : data) {
					if (x == y) {
						unique = false;
						break;
					} else {
						unique = true;
					}
				}
				//如果是唯一值，将整数添加到数组中  
				if (unique) {
					data[i] = x;
					break;
				}
			}
		}
		return data;
	}
	
	 // 禁止输入框弹出系统软键盘
    public void  cancelKeyBord(EditText editText){  
        // On API level 10 and below, TYPE_NULL turns off keyboard input for the field; this also
        // replaces the numeric-password type set in generateContextView.
        if (Build.VERSION.SDK_INT <= 10) {  
            editText.setInputType(InputType.TYPE_NULL);  
        } else { //大于10的时候才做处理  
            // Above that, hides the soft input for the whole window and calls
            // setShowSoftInputOnFocus(false) by reflection, so the field can still take focus and
            // show a caret without opening the keyboard.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  
            try {  
                Class<EditText> cls = EditText.class;  
                Method setShowSoftInputOnFocus;  
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);  
                setShowSoftInputOnFocus.setAccessible(false);  
                setShowSoftInputOnFocus.invoke(editText, false);  
            }catch (NoSuchMethodException e) {  
                e.printStackTrace();  
            }catch (IllegalArgumentException e) {  
                e.printStackTrace();  
            }catch (IllegalAccessException e) {  
                e.printStackTrace();  
            }catch (InvocationTargetException e){  
                e.printStackTrace();  
            }  
          
        }  
  
    }  
  
  
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// A first press (repeat count 0) of Home or Back clears needAlarm so onPause skips the
    	// alert; any other key, or a repeat from a held key, sets it back to true. The event still
    	// goes to the default handling, so Back closes the screen as usual.
    	if( (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount()==0){
    		needAlarm = false;
    	}else{
    		needAlarm = true;
    	}
    	return super.onKeyDown(keyCode, event);
    	
    }
    

	@Override
	protected void onPause() {
		// Starts AlarmService with this app's package name and a tip saying the user left the
		// change-password screen; because the flag starts true, a pause with no key press also
		// triggers it.
		if(needAlarm){
			Intent intent = new Intent(this, AlarmService.class);
			String packageName = this.getPackageName();
			intent.putExtra("packageName", packageName);
			intent.putExtra("tip", "您离开了修改密码界面");
			startService(intent);		
		}
		
		super.onPause();
	}
}
