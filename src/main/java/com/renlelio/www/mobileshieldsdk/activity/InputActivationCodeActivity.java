package com.renlelio.www.mobileshieldsdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.InputActivationCodeVo;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;

/**
 * 输入激活码界面：用户输入激活码，确认后通过 InputActivationCodeVo 返回激活码
 */
public class InputActivationCodeActivity extends Activity {
    private LinearLayout mainLL;
    private EditText etActivationCode;
    private Button submitBun;
    private ImageButton exitBuuton;

    private static InputActivationCodeVo onClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Window win = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.onCreate(savedInstanceState);
        win.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        generateContextView();
        ActivtyManager.getInstance().pushOneActivity(this);

        /********************** 响应事件以及回调 ***********************/
        submitBun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String activationCode = etActivationCode.getText().toString().trim();
                if ("".equals(activationCode)) {
                    Toast.makeText(InputActivationCodeActivity.this, "请输入激活码", Toast.LENGTH_SHORT).show();
                } else {
                    onClickListener.inputActivationCodeCallBack(activationCode);
                }
            }
        });
        exitBuuton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputActivationCodeActivity.this.finish();
            }
        });
    }

    public static void setCallBack(InputActivationCodeVo callBack) {
        onClickListener = callBack;
    }

    private void generateContextView() {
        mainLL = new LinearLayout(this);
        mainLL.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mainLL.setOrientation(LinearLayout.VERTICAL);
        mainLL.setBackgroundColor(Color.parseColor("#f9f9f9"));
        //添加标题布局
        mainLL.addView(LayoutUtil.getCommonTitleLayout(this, "输入激活码", Variables.toneVal));
        exitBuuton = LayoutUtil.getCommonButtonFinish(this, "输入激活码", Variables.toneVal);

        //激活码输入框
        etActivationCode = new EditText(this);
        LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutUtil.dip2px(this, 50));
        etParams.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 30), LayoutUtil.dip2px(this, 20), 0);
        etActivationCode.setLayoutParams(etParams);
        etActivationCode.setHint("请输入激活码");
        etActivationCode.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        etActivationCode.setHintTextColor(Color.parseColor("#959BB4"));
        etActivationCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        etActivationCode.setBackgroundDrawable(LayoutUtil.getEditShape(this));
        mainLL.addView(etActivationCode);

        /** *****************确定按扭********************/
        submitBun = new Button(this);
        LinearLayout.LayoutParams submitBunParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        submitBunParams.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20), 0);
        submitBun.setLayoutParams(submitBunParams);
        submitBun.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(this, Variables.toneVal));
        submitBun.setText("确定");
        submitBun.setTextColor(Color.parseColor("#ffffff"));
        submitBun.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mainLL.addView(submitBun);
        setContentView(mainLL);
    }
}
