package com.renlelio.www.mobileshieldsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.IdentityAuditActivityResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;

/**
 * 手机号验证界面：输入手机号获取授权码（checkPhone），再输入授权码验证（checkAuthCode），
 * 验证通过后通过 IdentityAuditActivityResultVo 回调
 */
public class PhoneInputActivationCodeActivity extends Activity {
    private LinearLayout mainLL;
    private EditText etPhone, etAuthCode;
    private Button getCodeBun, submitBun;
    private ImageButton exitBuuton;
    private String busiUserCode, businessCode;

    private static IdentityAuditActivityResultVo onClickListener;
    private static PhoneInputActivationCodeActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Window win = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.onCreate(savedInstanceState);
        win.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        instance = this;
        ActivtyManager.getInstance().pushOneActivity(this);
        // 业务用户标识、业务编码
        busiUserCode = getIntent().getStringExtra("ActiveCode");
        businessCode = getIntent().getStringExtra("businessCode");
        generateContextView();

        final ExternalITFService externalITFService = ServiceFactoryImpl.getInstance().getExternalITFService(ConstantPartOfURL.net_switch);
        /********************** 响应事件以及回调 ***********************/
        getCodeBun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                if (phone.length() != 11) {
                    Toast.makeText(PhoneInputActivationCodeActivity.this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                externalITFService.accessAuth(busiUserCode, phone, businessCode, PhoneInputActivationCodeActivity.this, new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo netResultVo) {
                        LogHelper.e("----手机授权码-->>", "发送成功");
                    }

                    @Override
                    public void getFailResult(NetResultVo netResultVo) {
                        Toast.makeText(PhoneInputActivationCodeActivity.this, netResultVo.getResultDesc(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        submitBun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                String authCode = etAuthCode.getText().toString().trim();
                if (phone.length() != 11 || "".equals(authCode)) {
                    Toast.makeText(PhoneInputActivationCodeActivity.this, "请输入手机号和授权码", Toast.LENGTH_SHORT).show();
                } else {
                    // 申请证书时上送的手机号
                    Variables.Phone = phone;
                    externalITFService.verifyActionCodeByPhone(authCode, phone);
                }
            }
        });
        exitBuuton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneInputActivationCodeActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public static void setCallBack(IdentityAuditActivityResultVo callBack) {
        onClickListener = callBack;
    }

    /**
     * 授权码验证通过
     */
    public static void success(Context context) {
        onClickListener.indentutyAuditActivityCallBack(instance != null ? instance : context);
    }

    /**
     * 授权码验证失败
     */
    public static void wrong(Context context) {
        Toast.makeText(instance != null ? instance : context, "授权码错误，请重新输入", Toast.LENGTH_SHORT).show();
    }

    private EditText addEditText(String hint, int inputType) {
        EditText editText = new EditText(this);
        LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutUtil.dip2px(this, 50));
        etParams.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20), 0);
        editText.setLayoutParams(etParams);
        editText.setHint(hint);
        editText.setInputType(inputType);
        editText.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        editText.setHintTextColor(Color.parseColor("#959BB4"));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        editText.setBackgroundDrawable(LayoutUtil.getEditShape(this));
        mainLL.addView(editText);
        return editText;
    }

    private Button addButton(String text) {
        Button button = new Button(this);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20), 0);
        button.setLayoutParams(buttonParams);
        button.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(this, Variables.toneVal));
        button.setText(text);
        button.setTextColor(Color.parseColor("#ffffff"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mainLL.addView(button);
        return button;
    }

    private void generateContextView() {
        mainLL = new LinearLayout(this);
        mainLL.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mainLL.setOrientation(LinearLayout.VERTICAL);
        mainLL.setBackgroundColor(Color.parseColor("#f9f9f9"));
        //添加标题布局
        mainLL.addView(LayoutUtil.getCommonTitleLayout(this, "手机号验证", Variables.toneVal));
        exitBuuton = LayoutUtil.getCommonButtonFinish(this, "手机号验证", Variables.toneVal);

        etPhone = addEditText("请输入手机号", InputType.TYPE_CLASS_PHONE);
        getCodeBun = addButton("获取授权码");
        etAuthCode = addEditText("请输入授权码", InputType.TYPE_CLASS_NUMBER);
        submitBun = addButton("确定");
        setContentView(mainLL);
    }
}
