/*
 * Shows a full-screen PIN pad whose digit layout is shuffled, collects six digits, and checks them
 * through the SecuritySDKService from ServiceFactoryImpl for the container id read from
 * SecurePreOperate. onCreate first reads the stored error count and lock time, and asks the SDK to
 * unlock once a five-error lock is at least 24 hours old. It then builds the views in code and
 * wires the handlers in initview. Each key press fills one of six dot slots; the sixth runs
 * cheakPin, which turns the SDK result code into a stored error count, a lock time, a toast, or a
 * call on the static InputPinActivityInterface. That listener must be registered through
 * setOnClickListenerCallBack before the screen is used, because the handlers call it without a
 * null check.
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.activity.service.AlarmService;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Constants;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Input PIN
 */
public class InputPinActivity extends Activity {

	/**
	 * Listener shared by every instance, set by setOnClickListenerCallBack. The close, forgot-PIN
	 * and result paths call it directly, so it has to be non-null before any of them runs.
	 */
	static InputPinActivityInterface inputPinActivityInterface = null;
	/**
	 * One result object is reused for every callback from this screen. onCreate replaces it, so a
	 * newer instance overwrites what an older one reported.
	 */
	private static	InputPinActivityCallBackResultVo viewResult;
	/**
	 * Set in onCreate and read by closeActivity.
	 */
	private static  ActivtyManager activtyManager;
	/**
	 * Holds only the most recently created screen, so closeActivity can reach just that one.
	 */
	private static Activity instance;
	//主视图
	private RelativeLayout mainRL;
	private LinearLayout contentLL;
	//主标题部分
	private RelativeLayout subContentRL;
	private ImageView close;
	private TextView tvContentTitle;
	
	private ImageView ivMain;	//分割线
	
	//输入框部分
	private LinearLayout subContentLL;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private TextView tv5;
	private TextView tv6;
	
	//忘记密码部分
	private RelativeLayout subContentBtnRL;
	private RelativeLayout changePinRL;
	private TextView tvChangePin;
	private RelativeLayout forgetPinRL;
	private TextView tvForgetPin;
	private LinearLayout subKeyboardLL1;
	private Button btn1;
	private Button btn2;
	private Button btn3;
	private LinearLayout subKeyboardLL2;
	private Button btn4;
	private Button btn5;
	private Button btn6;
	private LinearLayout subKeyboardLL3;
	private Button btn7;
	private Button btn8;
	private Button btn9;
	private LinearLayout subKeyboardLL4;
	private Button btn_dell;
	private Button btn0;
	private Button btn_conf;
	
	private String input;
	private RelativeLayout eye_relative;
	private int eyeFlag=0;
	private ResultVo checkresult;
	/**
	 * Number of digits entered so far, from 0 to 6, which is also the index of the next empty slot
	 * in listtv. input moves it forward and delete moves it back.
	 */
	private int flag=0;
	/**
	 * Entered digits as one-character strings in press order; emptied after each six-digit
	 * attempt.
	 */
	private List<String> data;
	private List<TextView> listtv;
	/**
	 * Permutation of 0..9 from getRandomNum. Button N enters randomKeys[N], which is also the
	 * label it shows.
	 */
	private int[] randomKeys ;
	private String TAG = "InputPinActivity__lag";
	private String activity_Flag;
	/**
	 * A first Back or Home press in onKeyDown clears this so onPause skips the alarm; any other
	 * key sets it back to true.
	 */
	private Boolean needAlarm = true;
	/**
	 * Time onCreate ran, in ms. It drives the 24-hour unlock check and the elapsed time reported
	 * on success.
	 */
	private long oneMinBefore = 0;
	private long oneMinAfter = 0;
    //锁定时间
	private long lockPinTime = 0;
    //	cp传递过来的容器id
	private String businessUserID;
	/**
	 * Store for the per-container counters: the error count under businessUserID + "pin" and the
	 * lock time under businessUserID + "locktime".
	 */
	private SecurePreOperate securePreOperate;
	/**
	 * Consecutive wrong-PIN count as last read from the store; five or more means locked.
	 */
	private int errorNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Window wd = getWindow();
		// requestWindowFeature has to run before any content is set, and generateContextView sets
		// the content at the end of this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		wd.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		super.onCreate(savedInstanceState);
		oneMinBefore = System.currentTimeMillis();
		// FLAG_SECURE keeps the PIN pad out of screenshots and the recent-apps thumbnail.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		viewResult=new InputPinActivityCallBackResultVo();
		activtyManager = ActivtyManager.getInstance();
		// Registered so closeActivity can later pop this screen from the shared manager.
		activtyManager.pushOneActivity(InputPinActivity.this);
		instance = this;

        securePreOperate = new SecurePreOperate(this);
        // This container id builds every store key below and is passed to the SDK.
        businessUserID = securePreOperate.getInfoOfCustomer("businessUserIDIntent");
        LogHelper.e("----容器id--->>","--"+businessUserID);
        //从文件中获得 输入pin的次数
        errorNum = securePreOperate.getInputPinNum(businessUserID+"pin");
        LogHelper.e("-----开始次数-1--->>",errorNum+"...");
        //获取锁定的时间
        lockPinTime = securePreOperate.getLockTime(businessUserID+"locktime");
        LogHelper.e("-----开始次数-0--->>",lockPinTime+"...");
        //锁定一天后 sdk自动解锁(pin错5次之后并持续24小时以上才执行)
        if(errorNum >=5){
        	LogHelper.e("-----开始次数--2-->>",errorNum+"");
        	LogHelper.e("-----时间差值--2-->>",(oneMinBefore - lockPinTime)+"....");
            // 24*3600*1000 is 86,400,000 ms, so a lock written at time T is lifted by a launch at
            // T + 86,400,000 or later. The stored lock time is left untouched. Only the error
            // count is reset, and only when UnLockPin returns 0, so any other result leaves the
            // count at 5 or more.
            if(oneMinBefore - lockPinTime >= 24*3600*1000){
                LogHelper.e("-----开始时间---->>",((oneMinBefore - lockPinTime>=24*3600*1000)?true:false)+"");
                LogHelper.e("-----解锁使用的--businessUserID-->>",businessUserID+"....");
                ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
                // ConstantPartOfURL.sdk_switch selects the SDK implementation; cheakPin repeats
                // the same lookup.
                SecuritySDKService securitySDKService = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);
                int unlockResult = securitySDKService.UnLockPin(businessUserID);
                if(unlockResult == 0){
                	LogHelper.e("-----解锁成功--2-->>",unlockResult+"....");
                    //pin计数还原
                    securePreOperate.setInputPinNum(businessUserID+"pin",0);
                }
                LogHelper.e("-----解锁成功--3-->>",unlockResult+"....");
            }
        }
		// generateContextView must come first, because initview attaches listeners to the views it
		// creates and relabels them.
		generateContextView();
		initview();
	}
	/**
	 * 注册监听
	 */
	public static void setOnClickListenerCallBack(InputPinActivityInterface inputPinActivityInterfaceVo) {
		// Static, so the listener outlives any one screen and has to be set before the activity
		// starts; the last call wins.
		InputPinActivity.inputPinActivityInterface = inputPinActivityInterfaceVo;
	}

	/**
	 * Wires every control, once, from onCreate after the views exist. The order of listtv decides
	 * which slot each entered digit lands in.
	 */
	public void initview() {
		data=new ArrayList<String>();
		listtv=new ArrayList<TextView>();
		listtv.add(tv1);
		listtv.add(tv2);
		listtv.add(tv3);
		listtv.add(tv4);
		listtv.add(tv5);
		listtv.add(tv6);
		// Labels are shuffled only here. This file calls updateKeyBoard nowhere else, so the
		// layout stays the same for every attempt on this screen.
		updateKeyBoard();
		tvForgetPin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When UserAudit is "01" or "1", the caller gets result code 9999 through
				// callBackFail instead of the reset screen opening.
				if("01".equals(Variables.UserAudit)||"1".equals(Variables.UserAudit)){
					viewResult.setResultCode("9999");
					viewResult.setResultDesc("需要业务方审核用户信息");
					inputPinActivityInterface.callBackFail(InputPinActivity.this, viewResult);
				}else{
					// For cert flag "1002", the reset screen opens only when both stored apply
					// numbers are empty strings; otherwise a toast says the certificate is under
					// review. The first two keys are built from Variables.businessUserID, the
					// third from the field read in onCreate.
					if("1002".equals(securePreOperate.getCertFlag(Variables.businessUserID + "CertFlag"))){
						String applyNum = securePreOperate.getApplyNum(Variables.businessUserID + "ApplyNum");
						String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
						LogHelper.e("applyNum+applyNumUpdate", applyNum+""+applyNumUpdate+".....");
						if("".equals(applyNum)&&"".equals(applyNumUpdate)){
							Intent forgetintent=new Intent(InputPinActivity.this,ForgetPassWActivity.class);
							forgetintent.putExtra("flag","2");
							startActivity(forgetintent);
						}else{
							Toast.makeText(InputPinActivity.this, "您的证书正在审核中，请稍后重试", Toast.LENGTH_SHORT).show();
						}
					}else{
						Intent forgetintent=new Intent(InputPinActivity.this,ForgetPassWActivity.class);
						forgetintent.putExtra("flag","2");
						startActivity(forgetintent);
					}

				}
			}
		});

		btn0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each digit button sends the shuffled value shown on it, not its position. For
				// example, if randomKeys[0] is 7, btn0 reads 7 and enters "7".
				String key = randomKeys[0] + "";
				input(key);
			}
		});
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[1] + "";
				input(key);
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[2] + "";
				input(key);
			}
		});
		btn3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[3]+"";
				input(key);
			}
		});
		btn4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[4]+"";
				input(key);
			}
		});
		btn5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[5]+"";
				input(key);
			}
		});
		btn6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[6]+"";
				input(key);
			}
		});
		btn7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[7]+"";
				input(key);
			}
		});
		btn8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[8]+"";
				input(key);
			}
		});
		btn9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[9]+"";
				input(key);
			}
		});
		btn_dell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// flag is stepped back first so it points at the last filled slot. After three
				// digits it goes from 3 to 2, and the third digit and tv3 are cleared. With
				// nothing entered, flag stays 0 and data.remove(0) throws on the empty list; the
				// catch swallows that, so the press does nothing.
				try {
					if (flag > 0) {
						flag--;
					}
					data.remove(flag);
					listtv.get(flag).setText("");
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		btn_conf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The close key on the pad and the close icon behave alike: both report code "-4"
				// to the caller and then finish.
				viewResult.setResultCode("-4");
				viewResult.setResultDesc("系统异常（用户点击关闭）");
				inputPinActivityInterface.callBackFail(InputPinActivity.this,viewResult);
				finish();
			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewResult.setResultCode("-4");
				viewResult.setResultDesc("系统异常（用户点击关闭）");
				inputPinActivityInterface.callBackFail(InputPinActivity.this, viewResult);
				finish();
			}
		});
		tvChangePin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LogHelper.e("------->>","监听啊。。。");
				// The count is read from the store rather than from errorNum, so a lock set during
				// this visit is seen.
				if(securePreOperate.getInputPinNum(businessUserID+"pin") >= 5){
					Toast.makeText(InputPinActivity.this,"密码已锁定，请解锁后在进行修改！",Toast.LENGTH_SHORT).show();
				}else{
					Intent intent =new Intent(InputPinActivity.this,ChangePassWActivity.class);
					intent.putExtra("businessUserID",businessUserID);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 生成界面
	 */
	private void generateContextView() {
		//主视图
		mainRL =new RelativeLayout(this);
		// Full-screen root with a transparent background; the white panel is aligned to its
		// bottom, so the pad sits at the foot of the screen.
		RelativeLayout.LayoutParams mainRLParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mainRL.setLayoutParams(mainRLParams);
		mainRL.setBackgroundColor(LayoutUtil.transparentColor);
		contentLL =new LinearLayout(this);
        RelativeLayout.LayoutParams contentLLParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        contentLLParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLL.setLayoutParams(contentLLParams);
        contentLL.setBackgroundColor(Color.parseColor("#FFFFFF"));
        contentLL.setOrientation(LinearLayout.VERTICAL);
        
        //内容部分
        //主标题部分
        subContentRL=new RelativeLayout(this);
        LinearLayout.LayoutParams subContentRLParams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        subContentRL.setLayoutParams(subContentRLParams);
        close=new ImageView(this);
        RelativeLayout.LayoutParams closeParams=new RelativeLayout.LayoutParams(LayoutUtil.dip2px(this, 15),LayoutUtil.dip2px(this, 15));
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeParams.setMargins(LayoutUtil.dip2px(this, 10), 0, 0, 0);
        close.setLayoutParams(closeParams);
        BitmapDrawable bdClose=LayoutUtil.getBitMapDrawable(this, "ico_guanbi");
        close.setBackgroundDrawable(bdClose);
        LayoutUtil.setWord(close, "关");
        subContentRL.addView(close);
        tvContentTitle=new TextView(this);
        RelativeLayout.LayoutParams tvContentTitleParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        tvContentTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvContentTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tvContentTitleParams.setMargins(0,LayoutUtil.dip2px(this, 12),0,LayoutUtil.dip2px(this, 12));
        tvContentTitle.setLayoutParams(tvContentTitleParams);
        tvContentTitle.setText("请输入"+Constants.MAKE_TIPS);
        tvContentTitle.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        tvContentTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        subContentRL.addView(tvContentTitle);
        contentLL.addView(subContentRL);
        
        ivMain=new ImageView(this);
        LinearLayout.LayoutParams ivMainParams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutUtil.dip2px(this, 1));
        ivMainParams.setMargins(LayoutUtil.dip2px(this, 5),0,LayoutUtil.dip2px(this, 5),LayoutUtil.dip2px(this, 15));
        ivMain.setLayoutParams(ivMainParams);
        ivMain.setBackgroundColor(Color.parseColor("#dddddd"));
        contentLL.addView(ivMain);
        
        //输入框部分
        subContentLL =new LinearLayout(this);
        LinearLayout.LayoutParams subContentLLParams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        subContentLLParams.setMargins(LayoutUtil.dip2px(this, 15), 0, LayoutUtil.dip2px(this,15),0);
        subContentLL.setLayoutParams(subContentLLParams);
        subContentLL.setOrientation(LinearLayout.HORIZONTAL);
        // A weight sum of 6 with weight 1 per slot gives the six PIN slots equal widths. All six
        // share tv1Params.
        subContentLL.setWeightSum(6);
        tv1=new TextView(this);
        LinearLayout.LayoutParams tv1Params=new LinearLayout.LayoutParams(0,LayoutUtil.dip2px(this, 50));
        tv1Params.weight=1;
        tv1.setLayoutParams(tv1Params);
        tv1.setTextColor(Color.parseColor("#000000"));
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        // The first and last slots use end-cap drawables; the four middle slots share one center
        // drawable.
        BitmapDrawable bdTv1=LayoutUtil.getBitMapDrawable(this, "pswd_bg_l");
        tv1.setBackgroundDrawable(bdTv1);
        tv1.setSingleLine(true);
        tv1.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        subContentLL.addView(tv1);
        
        tv2=new TextView(this);
        tv2.setLayoutParams(tv1Params);
        tv2.setTextColor(Color.parseColor("#000000"));
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        BitmapDrawable bdTv2=LayoutUtil.getBitMapDrawable(this, "pswd_bg_c");
        tv2.setBackgroundDrawable(bdTv2);
        tv2.setSingleLine(true);
        tv2.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        subContentLL.addView(tv2);
        
        tv3=new TextView(this);
        tv3.setLayoutParams(tv1Params);
        tv3.setTextColor(Color.parseColor("#000000"));
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        tv3.setBackgroundDrawable(bdTv2);
        tv3.setSingleLine(true);
        tv3.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        subContentLL.addView(tv3);
        
        tv4=new TextView(this);
        tv4.setLayoutParams(tv1Params);
        tv4.setTextColor(Color.parseColor("#000000"));
        tv4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        tv4.setBackgroundDrawable(bdTv2);
        tv4.setSingleLine(true);
        tv4.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        subContentLL.addView(tv4);

        tv5=new TextView(this);
        tv5.setLayoutParams(tv1Params);
        tv5.setTextColor(Color.parseColor("#000000"));
        tv5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        tv5.setBackgroundDrawable(bdTv2);
        tv5.setSingleLine(true);
        tv5.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        subContentLL.addView(tv5);
        
        tv6=new TextView(this);
        tv6.setLayoutParams(tv1Params);
        tv6.setTextColor(Color.parseColor("#000000"));
        tv6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        BitmapDrawable bdTv6=LayoutUtil.getBitMapDrawable(this, "pswd_bg_r");
        tv6.setBackgroundDrawable(bdTv6);
        tv6.setSingleLine(true);
        tv6.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        subContentLL.addView(tv6);
        contentLL.addView(subContentLL);
        
        //忘记密码部分
        subContentBtnRL=new RelativeLayout(this);
        LinearLayout.LayoutParams subContentBtnRLParams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        subContentBtnRLParams.setMargins(LayoutUtil.dip2px(this, 15),LayoutUtil.dip2px(this, 15),LayoutUtil.dip2px(this, 15), LayoutUtil.dip2px(this, 15));
        subContentBtnRL.setLayoutParams(subContentBtnRLParams);
        changePinRL=new RelativeLayout(this);
		RelativeLayout.LayoutParams changePinRLParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		changePinRLParams.addRule(RelativeLayout.CENTER_VERTICAL);
		changePinRLParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		changePinRL.setLayoutParams(changePinRLParams);
		tvChangePin=new TextView(this);
		RelativeLayout.LayoutParams tvChangePinParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvChangePinParams.addRule(RelativeLayout.CENTER_VERTICAL);
		tvChangePin.setLayoutParams(tvChangePinParams);
		tvChangePin.setText("修改密码");
		tvChangePin.setTextColor(Color.parseColor(LayoutUtil.colorselect));
		tvChangePin.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		tvChangePin.setVisibility(View.VISIBLE);
		changePinRL.addView(tvChangePin);
		subContentBtnRL.addView(changePinRL);

		forgetPinRL = new RelativeLayout(this);
		RelativeLayout.LayoutParams forgetPinRLParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		forgetPinRLParams.addRule(RelativeLayout.CENTER_VERTICAL);
		forgetPinRLParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		forgetPinRL.setLayoutParams(forgetPinRLParams);
        tvForgetPin=new TextView(this);
        RelativeLayout.LayoutParams tvForgetPinParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvForgetPinParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tvForgetPinParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvForgetPin.setLayoutParams(tvForgetPinParams);
        tvForgetPin.setText("忘记密码");
        tvForgetPin.setTextColor(Color.parseColor(LayoutUtil.colorselect));
        tvForgetPin.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        // The forgot-PIN link is hidden when Variables.processName == "06" holds or when
        // netWorking is "1". netWorking is then reset to an empty string, so a later screen shows
        // the link again unless a condition holds anew.
        if (Variables.processName == "06" || Variables.netWorking.equals("1")){
        	tvForgetPin.setVisibility(View.GONE);
        	Variables.netWorking="";
		}else {
			tvForgetPin.setVisibility(View.VISIBLE);
		}

        forgetPinRL.addView(tvForgetPin);
        subContentBtnRL.addView(forgetPinRL);

        contentLL.addView(subContentBtnRL);
        
        subKeyboardLL1=new LinearLayout(this);
        LinearLayout.LayoutParams subKeyboardLL1Params=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        subKeyboardLL1Params.setMargins(LayoutUtil.dip2px(this, 3), LayoutUtil.dip2px(this, 10), LayoutUtil.dip2px(this, 3), 0);
        subKeyboardLL1.setLayoutParams(subKeyboardLL1Params);
        subKeyboardLL1.setOrientation(LinearLayout.HORIZONTAL); 
        btn1=new Button(this);
        LinearLayout.LayoutParams btn1Params=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutUtil.dip2px(this, 52));
        btn1Params.weight=1;
        btn1.setLayoutParams(btn1Params);
		btn1.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
        // The digits set here are placeholders in keypad order. updateKeyBoard overwrites all ten
        // digit labels with the shuffled values.
        btn1.setText("1");
        btn1.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        btn1.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24); 
        subKeyboardLL1.addView(btn1);
        btn2=new Button(this);
        btn2.setLayoutParams(btn1Params);
		btn2.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
        btn2.setText("2");
        btn2.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        btn2.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24); 
        subKeyboardLL1.addView(btn2);
        btn3=new Button(this);
        btn3.setLayoutParams(btn1Params);
		btn3.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
        btn3.setText("3");
        btn3.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        btn3.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        subKeyboardLL1.addView(btn3);
        contentLL.addView(subKeyboardLL1);
        subKeyboardLL2=new LinearLayout(this);
        LinearLayout.LayoutParams subKeyboardLL2Params=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        subKeyboardLL2Params.setMargins(LayoutUtil.dip2px(this, 3), 0, LayoutUtil.dip2px(this, 3), 0);
        subKeyboardLL2.setLayoutParams(subKeyboardLL2Params);
        subKeyboardLL2.setOrientation(LinearLayout.HORIZONTAL); 
        btn4=new Button(this);
        btn4.setLayoutParams(btn1Params);
		btn4.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
        btn4.setText("4"); 
        btn4.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        btn4.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24); 
        subKeyboardLL2.addView(btn4);
        btn5=new Button(this);
        btn5.setLayoutParams(btn1Params);
		btn5.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
        btn5.setText("5"); 
        btn5.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        btn5.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        subKeyboardLL2.addView(btn5);
        btn6=new Button(this);
        btn6.setLayoutParams(btn1Params);
		btn6.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
        btn6.setText("6");
        btn6.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        btn6.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        subKeyboardLL2.addView(btn6);
        contentLL.addView(subKeyboardLL2);
        subKeyboardLL3=new LinearLayout(this);
        subKeyboardLL3.setLayoutParams(subKeyboardLL2Params);
        subKeyboardLL3.setOrientation(LinearLayout.HORIZONTAL); 
        btn7=new Button(this);
        btn7.setLayoutParams(btn1Params);
		btn7.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
        btn7.setText("7");
        btn7.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        btn7.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        subKeyboardLL3.addView(btn7);
        btn8=new Button(this);
        btn8.setLayoutParams(btn1Params);
		btn8.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
        btn8.setText("8");
        btn8.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        btn8.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        subKeyboardLL3.addView(btn8);
        btn9=new Button(this);
        btn9.setLayoutParams(btn1Params);
		btn9.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
        btn9.setText("9");
        btn9.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        btn9.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24); 
        subKeyboardLL3.addView(btn9);
        contentLL.addView(subKeyboardLL3);
        subKeyboardLL4=new LinearLayout(this);
        LinearLayout.LayoutParams subKeyboardLL4Params=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        subKeyboardLL4Params.setMargins(LayoutUtil.dip2px(this, 3), 0, LayoutUtil.dip2px(this, 3), LayoutUtil.dip2px(this, 3));
        subKeyboardLL4.setLayoutParams(subKeyboardLL4Params);
        subKeyboardLL4.setOrientation(LinearLayout.HORIZONTAL); 
        // The bottom row is close, 0, delete. btn_conf carries the close label, and its listener
        // reports a cancel rather than confirming anything.
        btn_conf=new Button(this);
        btn_conf.setLayoutParams(btn1Params);
        BitmapDrawable bdConf=LayoutUtil.getBitMapDrawable(this, "close_kong");
        btn_conf.setBackgroundDrawable(bdConf);
        btn_conf.setText("关闭");
        btn_conf.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        btn_conf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        subKeyboardLL4.addView(btn_conf);
        btn0=new Button(this);
        btn0.setLayoutParams(btn1Params);
		btn0.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
        btn0.setText("0");
        btn0.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        btn0.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        subKeyboardLL4.addView(btn0);
        btn_dell=new Button(this);
        btn_dell.setLayoutParams(btn1Params);
        BitmapDrawable bdDel=LayoutUtil.getBitMapDrawable(this, "close_pay");
        btn_dell.setBackgroundDrawable(bdDel);
        btn_dell.setText("删除");
		btn_dell.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        btn_dell.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn_dell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24); 
      
        subKeyboardLL4.addView(btn_dell);
        contentLL.addView(subKeyboardLL4);
        mainRL.addView(contentLL);
        setContentView(mainRL);
    }
	/**
	 * Adds one digit; once six are entered, the flag guard ignores further presses. On the sixth
	 * digit it re-reads the stored error count and runs cheakPin. It then clears data, flag and
	 * every slot whatever the result, so each attempt starts from an empty pad. For example,
	 * pressing 1 to 6 fills tv1..tv6 with dots, flag reaches 6, and "123456" is checked.
	 */
	public void input(String value) {
		if (flag < 6) {
			data.add(value);
			listtv.get(flag).setText("●");// 圆点
            flag++;
            if(6 == flag){
                errorNum = securePreOperate.getInputPinNum(businessUserID+"pin");
                LogHelper.e("----输入的错pin次数->",errorNum+"...");
                cheakPin(errorNum);
                data.clear();
                flag = 0;
                for (TextView tv : listtv) {
                    tv.setText("");
                }
            }
		}
	}

	/**
	 * Keeps randomKeys and the labels in step: btnN shows randomKeys[N], which is exactly the
	 * value its listener enters.
	 */
	private void updateKeyBoard() {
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
	 * Builds a permutation of 0..9 by drawing and rejecting repeats. The array starts all zeros,
	 * so the duplicate scan cannot place 0. Instead, the first draw of 0 leaves the current slot
	 * at its default 0 and clears zero. Any later 0, and any digit already placed, is drawn again.
	 * The local data and flag hide the fields of the same names.
	 */
	private int[] getRandomNum() {
		Random rnd = new Random();
		int[] data = new int[10];
		boolean zero = true;// 控制0键只能出现一次
		boolean flag = false;
		for (int i = 0; i < 10; i++) {
			f: while (true) {
				int c = rnd.nextInt(10);
				// This break leaves the while loop, so slot i keeps its default 0.
				if (c == 0 && zero) {
					zero = false;
					break;
				}
				// flag ends true only when c matched none of the ten entries. Unfilled slots are
				// still 0, which is why a repeated 0 never gets past this scan.
				for (int j : data) {
					if (c == j) {
						flag = false;
						break;
					} else {
						flag = true;
					}

				}
				if (flag) {
					data[i] = c;
					break f;
				}
			}

		}
		return data;
	}

	@Override
	protected void onRestart() {
		// Adds nothing beyond the framework call.
		super.onRestart();
	}
	
	/**
	 * Joins the digits, passes them to the SDK's checkPin and acts on the result code. The
	 * errorNum parameter hides the field, so changes made here reach only the store, never the
	 * field. If the SDK throws, a toast is shown and the method returns; input still clears the
	 * pad afterwards.
	 */
	private  void cheakPin(int errorNum) {
		if (data.size() >=6) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < data.size(); i++) {
				sb.append(data.get(i));
			}
			LogHelper.e(TAG, "------- 验证输入PIN--businessUserID---->>>"+businessUserID);
			try{
			    //sdk验pin结果
				 ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
				 SecuritySDKService sdkImpl = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);
				 checkresult = sdkImpl.checkPin(sb.toString().trim(), businessUserID);
                LogHelper.e("checkresult",checkresult+"he");
                
			}catch(Exception e){
				e.printStackTrace();
				LogHelper.e("-----sdk验pin结果---->","inputpinActivity验pin已经出错了");
				Toast.makeText(this, "抱歉！系统异常", Toast.LENGTH_SHORT).show();
				return;
			}
			LogHelper.e(TAG, "------- 验PIN结果------" + checkresult.getResultCode());
			// On -50, the count passed in is incremented and stored. The lock time is written only
			// when the count becomes exactly 5, and the locked toast is shown on every -50. For
			// example, a stored 4 becomes 5 and the lock starts now; a stored 5 becomes 6 and the
			// earlier lock time is kept.
			if(checkresult.getResultCode() == -50){
                 errorNum++;
                 LogHelper.e("------pinerror次数--0000----->>","..."+errorNum);
                if(errorNum==5){	//错误次数达到5次时记录锁定时间
                    lockPinTime= System.currentTimeMillis(); //记录锁定密码的时间
                    LogHelper.e("------时间-1------->>","..."+lockPinTime);
                    //获取锁定的时间
                    LogHelper.e("------时间-flag------->>","..."+businessUserID+"locktime");
                    securePreOperate.setLockTime(businessUserID+"locktime",lockPinTime);
                    LogHelper.e("-----锁定时间-1-->>","=====>>"+securePreOperate.getLockTime(businessUserID+"locktime"));
                }
                //保存pin密码连续计数
                securePreOperate.setInputPinNum(businessUserID+"pin",errorNum);
                Toast.makeText(this, "手机盾密码已锁定，请24小时后再试！",Toast.LENGTH_SHORT).show();
            }else if(checkresult.getResultCode() == 0){
				// On 0, the stored count is reset, and the PIN is reported with the ms elapsed
				// since onCreate. The screen is not finished here, so closing it is up to the
				// callback.
				this.oneMinAfter = System.currentTimeMillis();
                //pin计数还原
                securePreOperate.setInputPinNum(businessUserID+"pin",0);
                viewResult.setResultCode("0");
                viewResult.setResultDesc("获取pin码成功");
				viewResult.setPin(sb.toString());
                viewResult.setTime(oneMinAfter-oneMinBefore);
                inputPinActivityInterface.callBackSucess(this, viewResult);
			}else if(checkresult.getResultCode() == -13){
                // On -13, the count is re-read from the store instead of taken from the parameter,
                // then incremented and stored. At 5 or more, the lock time is rewritten on every
                // such result. Below 5, the toast shows 5 minus the count: a count of 2 leaves 3
                // tries.
                errorNum = securePreOperate.getInputPinNum(businessUserID+"pin");
                errorNum++;
                securePreOperate.setInputPinNum(businessUserID+"pin",errorNum);
                LogHelper.e("------pinerror次数------->>","..."+errorNum);
                if(errorNum>=5){    //pin错误次数达到5次后，记录锁定时间
                    lockPinTime= System.currentTimeMillis(); //记录锁定密码的时间
                    LogHelper.e("------时间-1------->>","..."+lockPinTime);
                    //获取锁定的时间
                    LogHelper.e("------时间-flag------->>","..."+businessUserID+"locktime");
                    securePreOperate.setLockTime(businessUserID+"locktime",lockPinTime);
                    LogHelper.e("-----锁定时间-1-->>","=====>>"+securePreOperate.getLockTime(businessUserID+"locktime"));
                    Toast.makeText(this, "手机盾密码已锁定，请24小时后再试！",Toast.LENGTH_SHORT).show();
                } else{
                    LogHelper.e(TAG, "--------输错PIN码后--------" + errorNum);
                    Toast.makeText(this, "抱歉！证书密码有误，请重新输入！您还有" + (5 - (errorNum)) + "次认证机会", Toast.LENGTH_SHORT).show();
                }
            }else if(checkresult.getResultCode() == -51){
				// On -51, "-4" is reported through callBackFail. Code 3 and every other code only
				// show a toast and log.
				viewResult.setResultCode("-4");
				viewResult.setResultDesc("系统异常（pin码未设置）");
				inputPinActivityInterface.callBackFail(this, viewResult);
				LogHelper.e(TAG, "验PIN的结果:参数错误" + checkresult);
			}else if(3 == checkresult.getResultCode()){
				Toast.makeText(this, "抱歉！系统异常", Toast.LENGTH_SHORT).show();
				LogHelper.e(TAG, "验PIN的结果:参数错误" + checkresult);
			}else{
				Toast.makeText(this, "抱歉！系统异常", Toast.LENGTH_SHORT).show();
				LogHelper.e(TAG, "验PIN的结果:else系统异常");
			}
		} else {
			// Reached only when fewer than six digits are passed to this method.
			Toast.makeText(this, "请填写6位手机盾密码", Toast.LENGTH_SHORT).show();
		}
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a Back or Home press clears needAlarm. A held key (repeat count
		// above 0) or any other key sets it true, so the next onPause raises the alarm.
		if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) && event.getRepeatCount() == 0) {
			needAlarm = false;
		}else{
			needAlarm = true;
		}

		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause() {
		// needAlarm starts true and only onKeyDown changes it. So any pause not preceded by a
		// first Back or Home press starts AlarmService, including when this screen opens
		// ForgetPassWActivity or ChangePassWActivity.
		if (needAlarm) {
			Intent intent = new Intent(this, AlarmService.class);
			String packageName = getPackageName();
			intent.putExtra("packageName", packageName);
			intent.putExtra("tip", "您离开了输入密码界面");
			startService(intent);
		}
		super.onPause();
	}

	/**
	 * Pops the most recently created screen from the shared manager. It does nothing if onCreate
	 * has not yet run in this process.
	 */
	public static void closeActivity() {
		if (activtyManager != null) {
			if (instance != null) {
				activtyManager.popOneActivity(instance);
			}
		}
	}
}
