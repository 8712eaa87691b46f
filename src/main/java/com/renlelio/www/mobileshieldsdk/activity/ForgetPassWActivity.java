/*
 * Shows a screen where the user picks an identity document type and types its number, then checks
 * that identity with the server and, depending on the "flag" intent extra, either unlocks the
 * business PIN or stores the returned user profile and opens SetPinActivity. onCreate reads the
 * flag and picks the title, generateContextView builds the whole view tree in code, and setupViews
 * wires the listeners and fills the type list. Choosing a type sets idNum through setHero, which
 * onClick then uses to validate the input. The button sends a signed, encrypted request, and the
 * callback decrypts and checks the reply before acting on it. The per-request symmetric key is
 * shared between the request and the callback's decryption.
 */
package com.renlelio.www.mobileshieldsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.UserConfireResultVo;
import com.renlelio.www.mobileshieldsdk.util.AbstractSpinerAdapter;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.IDGenerateUtils;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SpinerPopWindow;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class ForgetPassWActivity extends Activity implements

		View.OnClickListener,AbstractSpinerAdapter.IOnItemSelectListener {
	/**
	 * Shared screen manager; this activity registers itself in it during onCreate.
	 */
	private ActivtyManager activtyManager;
	private android.widget.TextView tvCardType,tvCardNo;
	private TextView tvCardTypeTitle;//证件类型标题
	private TextView common_title_msg;//公用标题栏信息
	private ImageView ivDown;//指向下的箭头
	private LinearLayout commonLL;//公用title
    private ImageButton exitBuuton;//关闭按钮
	private EditText etCardNo;//证件号码输入框
	private Button button;//确定按钮
	private LinearLayout mainLL;//主布局
	private RelativeLayout cardTypeSelRL;// 证件类型
	
	/**
	 * The view IDs below are generated at runtime because the views are built in code, and onClick
	 * tells its three clickable views apart by comparing against these values.
	 */
	private int tvCardTypeID;//证件类型的控件id
	private int etCardNoID;//证件号码的控件id
	private int buttonID;//确定按钮的id
	private int exitButtonID;//关闭按钮的id
	
	/**
	 * Static, but replaced with a new instance bound to this activity on every onCreate; it
	 * supplies the platform code and stores the PIN counter and customer info.
	 */
	private static SecurePreOperate securePreOperate;
	
	//证件类型数据
	private List<String> nameList=new ArrayList<String>();
	private SpinerPopWindow mSpinerPopWindow;
	/**
	 * Empty until a type is picked, and onClick treats empty as "no type selected"; otherwise it
	 * holds "01" to "06" or "99", as set by setHero.
	 */
	private String idNum = "";//证件类型代码
	protected void onCreate(Bundle savedInstanceState) {
		
		// requestWindowFeature must run before setContentView, which generateContextView calls, so
		// the window is set up first.
		Window window = getWindow(); //去标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);// 允许窗口获取焦点
		super.onCreate(savedInstanceState);
		
		// 自定义一个类（ActivtyManager）用于管理界面
		activtyManager = ActivtyManager.getInstance();
		activtyManager.pushOneActivity(ForgetPassWActivity.this);
		// FLAG_SECURE keeps this window's content out of screenshots and non-secure displays while
		// an ID number is on screen.
		window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		// The flag is read before the title is chosen and before the views are built, because both
		// the title and the later server callback depend on it.
		flag=getIntent().getStringExtra("flag");
		LogHelper.e("flag",flag);
		securePreOperate = new SecurePreOperate(ForgetPassWActivity.this);
		if("1".equals(flag)){
			comonTitleStr="解锁密码";
		}else{
			comonTitleStr="忘记密码";
		}
		// Building the views needs comonTitleStr, and setupViews needs the views, so these two
		// calls must stay in this order.
		generateContextView();
		setupViews();
	}
	/**
	 * Set in onCreate from the flag and read by generateContextView for both the title bar and the
	 * close button.
	 */
	private String comonTitleStr;
	/**
	 * 生成页面
	 */
	private void generateContextView() {
		// 设置主布局
				mainLL = new LinearLayout(this);
				mainLL.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
				mainLL.setOrientation(LinearLayout.VERTICAL);
				mainLL.setBackgroundColor(Color.parseColor("#f9f9f9"));
		// The title bar and close button are both tinted with Variables.toneVal, so they follow
		// the SDK-wide colour setting.
		commonLL = LayoutUtil.getCommonTitleLayout(this,
				comonTitleStr, Variables.toneVal);
		// 当前页面添加关闭按钮
		exitBuuton = LayoutUtil.getCommonButtonFinish(this,
				comonTitleStr, Variables.toneVal);
		// The close button gets a generated ID so onClick can match it; it is not added to mainLL
		// here.
		exitButtonID=IDGenerateUtils.generateViewId();
		exitBuuton.setId(exitButtonID);
		mainLL.addView(commonLL);
		
		tvCardTypeTitle=new TextView(this);
		LinearLayout.LayoutParams tvCardTypeTitleParams=new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		tvCardTypeTitleParams.setMargins(LayoutUtil.dip2px(this, 20),
				LayoutUtil.dip2px(this, 20),
				LayoutUtil.dip2px(this, 20),
				0);
		tvCardTypeTitle.setLayoutParams(tvCardTypeTitleParams);
		tvCardTypeTitle.setText("选择证件类型");
		tvCardTypeTitle.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		tvCardTypeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		mainLL.addView(tvCardTypeTitle);
		
		cardTypeSelRL=new RelativeLayout(this);
		LinearLayout.LayoutParams cardTypeSelRLParams =new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,LayoutUtil.dip2px(this, 50));
		cardTypeSelRLParams.setMargins(LayoutUtil.dip2px(this, 20),
				LayoutUtil.dip2px(this, 10),
				LayoutUtil.dip2px(this, 20),
				0);
		cardTypeSelRLParams.gravity=Gravity.CENTER;
		cardTypeSelRL.setLayoutParams(cardTypeSelRLParams);
		cardTypeSelRL.setBackgroundDrawable(LayoutUtil.getEditShape(this));
		tvCardType=new TextView(this);
		RelativeLayout.LayoutParams tvCardTypeParams=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		tvCardTypeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		tvCardType.setLayoutParams(tvCardTypeParams);
		tvCardType.setHint("证件类型");
		tvCardType.setBackgroundDrawable(null);
		tvCardType.setPadding(LayoutUtil.dip2px(this, 10), LayoutUtil.dip2px(this, 10),0,0);
		tvCardType.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		tvCardType.setHintTextColor(Color.parseColor("#959BB4"));
		tvCardType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		// This text view acts as the spinner anchor: clicking it opens the pop-up list, and
		// setHero writes the chosen type name into it.
		tvCardTypeID=IDGenerateUtils.generateViewId();
		tvCardType.setId(tvCardTypeID);
		cardTypeSelRL.addView(tvCardType);
		
        ivDown=new ImageView(this);
        RelativeLayout.LayoutParams ivDownParams =new RelativeLayout.LayoutParams(
        		LayoutUtil.dip2px(this, 15),
        		LayoutUtil.dip2px(this, 15));
        ivDownParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivDownParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ivDownParams.setMargins(0, 0, LayoutUtil.dip2px(this, 15), 0);
        ivDown.setLayoutParams(ivDownParams);
        // The arrow bitmap is loaded by name through LayoutUtil and only marks the field as a
        // drop-down; it has no click listener of its own.
        BitmapDrawable bdArrowDown = LayoutUtil.getBitMapDrawable(this, "arrow_down");// 箭头
		ivDown.setBackgroundDrawable(bdArrowDown);
		cardTypeSelRL.addView(ivDown);
		mainLL.addView(cardTypeSelRL);
		
		tvCardNo=new TextView(this);
		LinearLayout.LayoutParams tvCardNoParams=new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		tvCardNoParams.setMargins(LayoutUtil.dip2px(this, 20),
				LayoutUtil.dip2px(this, 10),
				LayoutUtil.dip2px(this, 20),
				0);
		tvCardNo.setLayoutParams(tvCardNoParams);
		tvCardNo.setText("输入证件号码");
		tvCardNo.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		tvCardNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		mainLL.addView(tvCardNo);
		
		etCardNo=new EditText(this);
		LinearLayout.LayoutParams etCardNoParams =new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,LayoutUtil.dip2px(this, 50));
		etCardNoParams.setMargins(LayoutUtil.dip2px(this, 20),
				LayoutUtil.dip2px(this, 16),
				LayoutUtil.dip2px(this, 20),
				LayoutUtil.dip2px(this, 6));
		etCardNo.setLayoutParams(etCardNoParams);
		etCardNo.setHint("输入证件号码");
		etCardNo.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		etCardNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		etCardNo.setHintTextColor(Color.parseColor("#959BB4"));
		etCardNo.setPadding(LayoutUtil.dip2px(this, 10),0,0,0);
		etCardNo.setBackgroundDrawable(LayoutUtil.getEditShape(this));
		etCardNo.setFocusable(true);
		etCardNoID=IDGenerateUtils.generateViewId();
		etCardNo.setId(etCardNoID);
		mainLL.addView(etCardNo);
		
		button =new Button(this);
		button.setText("确认");
		button.setTextColor(Color.parseColor("#ffffff"));
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		button.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(this, Variables.toneVal));
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.setMargins(LayoutUtil.dip2px(this, 20),
				LayoutUtil.dip2px(this, 20),
				LayoutUtil.dip2px(this, 20),
				0);
		button.setLayoutParams(buttonParams);
		buttonID=IDGenerateUtils.generateViewId();
		button.setId(buttonID);
		mainLL.addView(button);
		
		// The hand-built tree becomes the whole content view; there is no XML layout behind this
		// screen.
		setContentView(mainLL);
		
	}
    
    /**
     * 设置控件监听和数据填充
     */
	private void setupViews() {
		// This activity is the single click listener for the type field, the confirm button and
		// the close button.
		tvCardType.setOnClickListener(this);
		button.setOnClickListener(this);
    	exitBuuton.setOnClickListener(this);//当前页面添加关闭按钮
    	
    	
		// The order of this list decides the type codes: setHero maps index 0 to "01" through
		// index 5 to "06", and the last entry to "99".
		String[] names = new String[] { "身份证", "军官证", "护照", "士兵证", "外交官证", "武警警官证",
				"其他" };
		// 填充证件类型的数据
		for (int i = 0; i < names.length; i++) {
			nameList.add(names[i]);
		}
		mSpinerPopWindow = new SpinerPopWindow(this);
		mSpinerPopWindow.refreshData(nameList, 0);
		mSpinerPopWindow.setItemListener(this);
	}


	/**
	 * 根据证件类型的spinner改变证件类型代码
	 * @param pos
	 */
	private void setHero(int pos) {
		// Maps a list position to a two-digit code. With seven entries, pos 2 gives "0" + 3 =
		// "03", while pos 6, the last entry, gives "99"; the zero-prefix form only yields two
		// digits because there are fewer than ten entries.
		if (pos >= 0 && pos <= nameList.size()) {
			String value = nameList.get(pos);
			if (pos < nameList.size()-1) {
				idNum ="0"+ (pos + 1);
			} else {
				idNum = "99";
			}
			tvCardType.setText(value);
		}
	}

	/**
	 * 证件类型spinner的点击显示方法
	 */
	private void showSpinWindow() {
		// The pop-up is sized to the anchor's measured width, so it lines up with the type field
		// once layout has run.
		mSpinerPopWindow.setWidth(tvCardType.getWidth());
		mSpinerPopWindow.showAsDropDown(tvCardType);
	}
	/**
	 * 证件类型的spinner点击事件
	 */
	@Override
	public void onItemClick(int pos) {
		// Called by SpinerPopWindow when an entry is chosen; this is the only place idNum is set.
		setHero(pos);

	}

	@Override
	public void onClick(View v) {
		// The if blocks are independent checks on the same ID; exactly one matches, because each
		// generated ID is assigned to only one view.
		int i = v.getId();
		if (i == tvCardTypeID) {
			showSpinWindow();
		}
		if (i == exitButtonID) {
			finish();
		}
		if (i ==buttonID) {
			// True means the length is wrong for the first type, which accepts only 15 or 18
			// characters; it is used only when idNum is "01".
			boolean idNumboolean = true;
			if (etCardNo.getText().toString().length() == 15
					|| etCardNo.getText().toString().length() == 18) {
				idNumboolean = false;
			}
			// Checks run in order: type chosen, number not empty, then a per-type length rule. For
			// example, type "03" with a 10-character number fails the maximum of 9 and shows the
			// error toast.
			if ("".equals(idNum)) {
				Toast.makeText(ForgetPassWActivity.this, "请选择证件类型", Toast.LENGTH_LONG).show();
			} else if ("".equals(etCardNo.getText().toString())) {
				Toast.makeText(ForgetPassWActivity.this, "请输入证件号码", Toast.LENGTH_LONG).show();
			} else if ("01".equals(idNum) && idNumboolean) {
				Toast.makeText(ForgetPassWActivity.this, "请输入正确的证件号码", Toast.LENGTH_LONG).show();
			} else if ("02".equals(idNum) && etCardNo.getText().toString().length() > 12) {
				Toast.makeText(ForgetPassWActivity.this, "请输入正确的证件号码", Toast.LENGTH_LONG).show();
			} else if ("03".equals(idNum) && etCardNo.getText().toString().length() > 9) {
				Toast.makeText(ForgetPassWActivity.this, "请输入正确的证件号码", Toast.LENGTH_LONG).show();
			} else if ("04".equals(idNum) && etCardNo.getText().toString().length() > 11) {
				Toast.makeText(ForgetPassWActivity.this, "请输入正确的证件号码", Toast.LENGTH_LONG).show();
			} else if ("05".equals(idNum) && etCardNo.getText().toString().length() > 20) {
				Toast.makeText(ForgetPassWActivity.this, "请输入正确的证件号码", Toast.LENGTH_LONG).show();
			} else if ("06".equals(idNum) && etCardNo.getText().toString().length() > 12) {
				Toast.makeText(ForgetPassWActivity.this, "请输入正确的证件号码", Toast.LENGTH_LONG).show();
			} else if ("99".equals(idNum) && etCardNo.getText().toString().length() > 20) {
				Toast.makeText(ForgetPassWActivity.this, "请输入正确的证件号码", Toast.LENGTH_LONG).show();
			} else {
				// A fresh key is made for each submit. It goes to the server as Sm4Key inside the
				// encrypted body, and the callback captures it to decrypt the reply, so the
				// request and its reply share one key.
				final String sig = EncryptionUtil.getAutoCreateAESKey();
				// 步骤一、认证签名
				String input = Variables.BusinessCode
						+ securePreOperate.getPlatCode(Variables.businessUserID+"platFormId")
						+ etCardNo.getText().toString()
						+ ConstantPartOfURL.sysflag_code
						+ idNum
						+ sig;

				ServiceFactory serviceFactory = ServiceFactoryImpl
						.getInstance();
				// ConstantPartOfURL.sdk_switch selects which SecuritySDKService implementation
				// signs, encrypts and later unlocks the PIN.
				final SecuritySDKService sdkImpl = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);
				String sigValues = sdkImpl.signatureByDev(input);
				LogHelper.e("-----签名值----------->>", sigValues);
				 // 步骤二、加密
				JsonObject json = new JsonObject();
				json.addProperty("BusinessCode", Variables.BusinessCode);
				json.addProperty("PlatformId", securePreOperate.getPlatCode(
						Variables.businessUserID+"platFormId"));
				json.addProperty("CertificateNum", etCardNo.getText()
						.toString());
				json.addProperty("SysFlag", ConstantPartOfURL.sysflag_code);
				json.addProperty("CertificateType", idNum);
				json.addProperty("Sm4Key", sig);
				json.addProperty("Signature", sigValues);
				// The whole JSON, signature included, is encrypted, and only that ciphertext is
				// sent, as the single form field "inputJson".
				String secTxt = sdkImpl.encrypt(json.toString());
				// 步骤三、访问第三方业务系统
				OkHttpUtils.post()
						.url(ConstantPartOfURL.base_url
								+ "/services/userAuthenId.action")
						.addParams("inputJson", secTxt).build()
						.execute(new StringCallback() {
							@Override
							public void onError(Call call, Exception e, int id) {
								Toast.makeText(
										ForgetPassWActivity.this,
										"系统异常请重试", Toast.LENGTH_LONG).show();
							}
							@Override
							public void onResponse(String response, int id) {
								// This decode is only used to log the raw reply; decryption below
								// decodes the response again on its own.
								byte[] rbyte = Base64.decode(response, Base64.NO_WRAP);
								LogHelper.e("response", new String(rbyte)+"");
								 // 步骤六、解密
								try {
									// Base64解码
									byte[] json = Base64.decode(response, Base64.DEFAULT);
									SymEncryptandDecrypt symEncryptandDecrypt = SymEncryptandDecrypt
											.getIntence(ForgetPassWActivity.this);
									// The reply is decrypted with the bytes of the key generated
									// for this request, so a reply can only be read by the
									// callback of the request that made it.
									SymResultVo symResultVo = symEncryptandDecrypt
											.decrypt(Variables.businessUserID,
													Variables.BusinessCode,
													202,
													111,
													new byte[16],
													sig.getBytes(), json);
									LogHelper.e("-----解密结果-----",symResultVo.getResultCode()
													+ "-----"
													+ symResultVo.getDecData());
									// A result code of "0" means decryption worked; any other code
									// gives the generic error toast.
									if ("0".equals(symResultVo
											.getResultCode())) {
										LogHelper.e("--解密原文-->",
												"解密成功");
										Gson gson = new Gson();
										UserConfireResultVo userConfireResultVo = gson
												.fromJson(new String(
														symResultVo
																.getDecData()),
																UserConfireResultVo.class);

										String resultCode = userConfireResultVo
												.getResultCode();
										 // 成功结果码
										if ("0000".equals(resultCode)) {
											// 验证数字签名
											if(ResponseSignatureCheck.checkSignature("/services/userAuthenId.action"
															,new String(symResultVo.getDecData())
															,ForgetPassWActivity.this)){
												LogHelper.e("flag", "验签成功");
												// Result "0" means the type and number matched a
												// user; any other value asks the user to correct the
												// input.
												if("0".equals(userConfireResultVo.getResult())){
													LogHelper.e("flag", "用户信息成功");
													if("1".equals(flag)){//解锁密码
														LogHelper.e("flag", "进去了");
														//作用：解锁业务pin码，返回0为成功
														int c=sdkImpl.UnLockPin(Variables.businessUserID);
														if(c==0){
															Toast.makeText(
																	ForgetPassWActivity.this,
																	"解锁成功", Toast.LENGTH_SHORT)
																	.show();
															// Resetting the stored count to 0 clears the record
															// of wrong PIN entries for this business user after
															// the unlock.
															securePreOperate.setInputPinNum(Variables.businessUserID+"pin", 0);
															finish();
														}else{
															Toast.makeText(
																	ForgetPassWActivity.this,
																	"解锁失败", Toast.LENGTH_SHORT)
																	.show();
														}
														
													}else if("2".equals(flag)){//保存用户信息
														LogHelper.e("flag", "保存用户信息了");
														// Text fields such as province, city, org, unit,
														// address and user name are URL-decoded before being
														// stored in the static Variables; sex, zip, country
														// and the extend fields are stored as received.
														Variables.Province=URLDecoder.decode(userConfireResultVo.getProvince());
														Variables.city=URLDecoder.decode(userConfireResultVo.getCity());
														Variables.userorg=URLDecoder.decode(userConfireResultVo.getOrg());
														Variables.unitname=URLDecoder.decode(userConfireResultVo.getUnit());
														Variables.Sex=userConfireResultVo.getSex();
														Variables.Zip=userConfireResultVo.getZip();
														Variables.Adress=URLDecoder.decode(userConfireResultVo.getAdress());
														Variables.CountryName=userConfireResultVo.getCountryName();
														Variables.Extend1=userConfireResultVo.getExtend1();
														Variables.Extend2=userConfireResultVo.getExtend2();
														Variables.Extend3=userConfireResultVo.getExtend3();
														Variables.Extend4=userConfireResultVo.getExtend4();
														Variables.Extend5=userConfireResultVo.getExtend5();
														Variables.UserName=URLDecoder.decode(userConfireResultVo.getUserName());
														Intent intent = new Intent(
																ForgetPassWActivity.this,
																SetPinActivity.class);
														// The raw user name, the type code and the number
														// are saved through securePreOperate for
														// SetPinActivity to read, since the intent carries
														// no extras.
														securePreOperate.setInfoOfCustomer("userNameForIntent", userConfireResultVo.getUserName());
														securePreOperate.setInfoOfCustomer("cardTypeForIntent", idNum);
														securePreOperate.setInfoOfCustomer("cardNumForIntent", etCardNo.getText().toString());
														startActivity(intent);
														finish();
														}
												}else{
													Toast.makeText(
															ForgetPassWActivity.this,
															"验证失败，请填写正确的信息", Toast.LENGTH_LONG).show();
												}

											 //验签失败
											}else {
												Toast.makeText(
														ForgetPassWActivity.this,
														"系统异常请重试", Toast.LENGTH_LONG).show();
											}
										} else if ("1001".equals(resultCode)) {
											Toast.makeText(
													ForgetPassWActivity.this,
													"系统异常请重试", Toast.LENGTH_LONG).show();
										} else if ("2001".equals(resultCode)) {
											Toast.makeText(
													ForgetPassWActivity.this,
													"系统异常请重试", Toast.LENGTH_LONG).show();
										} else if ("7777".equals(resultCode)) {
											Toast.makeText(
													ForgetPassWActivity.this,
													"系统内部网络异常", Toast.LENGTH_LONG).show();
											//其他异常
										} else {
											Toast.makeText(
													ForgetPassWActivity.this,
													"系统异常请重试", Toast.LENGTH_LONG).show();
										}
										//解密失败
									}else{
										Toast.makeText(
												ForgetPassWActivity.this,
												"系统异常请重试", Toast.LENGTH_LONG).show();
									}
								} catch (Exception e) {
									Toast.makeText(
											ForgetPassWActivity.this,
											"系统异常请重试", Toast.LENGTH_LONG).show();
								}
							}
						});
			}
		}
		
	}
	/**
	 * Read from the "flag" intent extra in onCreate; it chooses the title and decides what the
	 * success path of the server callback does.
	 */
	private String flag;//判断是通过哪里设置这个页面的
	  /*
	     * 1为解锁密码，2为忘记密码
	     * */
}
