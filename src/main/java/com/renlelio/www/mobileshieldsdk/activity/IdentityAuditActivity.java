/*
 * Shows a read-only confirmation screen with a customer's name, certificate type and certificate
 * number, then hands control to a caller-supplied callback when the user confirms. onCreate builds
 * the whole view tree in code through generateContextView, reads the three values from
 * SecurePreOperate and fills the value TextViews. It then wires the two buttons. The callback must
 * be registered through the static setter before the submit button is tapped; the exit button
 * finishes the activity without calling it.
 */
package com.renlelio.www.mobileshieldsdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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
 * The view fields are created in generateContextView and filled in onCreate, so they stay null
 * until generateContextView has run.
 */
public class IdentityAuditActivity extends Activity {
    private RelativeLayout mainRL;
    private LinearLayout commonTitleLL,contentLL,subContentLL1,subContentLL2,subContentLL3;
    private int commonTitleID,userImageID,contentLLID;
    private View view1,view2;
    private TextView tvNameTitle,nameEdit,tvCardTypeTitle,certType,tvCardNoTitle,certNum;
    private ImageView userImage;
    private Button submitBun;
    private ImageButton exitBuuton;

    /**
     * Static, so every instance shares it and it outlives any one activity; the submit button
     * calls whatever was set last, and it must be set before that button is tapped.
     */
    private static IdentityAuditActivityResultVo onClickListener;
    /**
     * Static and reassigned on each onCreate, so it holds the store created by the most recent
     * instance.
     */
    private static SecurePreOperate securePreOperate;
    private String name;
    private String cardtype;
    private String cardNo;
    RoundProcessDialog roundProcessDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before super.onCreate and before setContentView inside
        // generateContextView, because Android rejects requestWindowFeature once content has been
        // set.
        final Window win = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's contents out of screenshots and off non-secure displays
        // while personal identity data is on screen.
        win.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ResManager.getInstance().init(this,"","");
        generateContextView();

        // finishAllActivity runs before pushOneActivity, so this activity is registered with the
        // manager only after the manager's clear.
        ActivtyManager activtyManager = ActivtyManager.getInstance();
        activtyManager.finishAllActivity();
        activtyManager.pushOneActivity(this);

        getIntent();
        // The three values are read by fixed keys that are written elsewhere; cardtype and cardNo
        // are used below without a null check, so both must be present.
        securePreOperate=new SecurePreOperate(this);
        this.name=securePreOperate.getInfoOfCustomer("userNameForIntent");
        this.cardtype=securePreOperate.getInfoOfCustomer("cardTypeForIntent");
        this.cardNo=securePreOperate.getInfoOfCustomer("cardNumForIntent");
        LogHelper.e("---1-->>",""+name+"123");
        LogHelper.e("---2-->>",""+cardtype+"123");
        LogHelper.e("---3-->>",""+cardNo+"123");
        // Maps the type code to a display label; an unknown code sets no text, so the greyed hint
        // from generateContextView stays visible.
        if(cardtype.equals("01")){
            certType.setText("身份证");
        }else if(cardtype.equals("02")){
            certType.setText("军官证");
        }else if(cardtype.equals("03")){
            certType.setText("护照");
        }else if(cardtype.equals("04")){
            certType.setText("士兵证");
        }else if(cardtype.equals("05")){
            certType.setText("外交官证");
        }else if(cardtype.equals("06")){
            certType.setText("武警军官证");
        }else if(cardtype.equals("99")){
            certType.setText("其他");
        }
        //身份证号保留前3位和后3位,中间以 * 隐藏
        nameEdit.setText(name);
        // Only type "01" with a length of 15 or 18 is masked. The first three and last three
        // characters stay, and the middle is always replaced by exactly four asterisks whatever
        // its length, e.g. "123456789012345678" becomes "123****678". Other lengths and other
        // types are shown in full.
        if(cardtype.equals("01")){
            if(cardNo.length()==15 || cardNo.length() == 18){
                String  cardNos = cardNo.substring(0,3)+"****"+cardNo.substring(cardNo.length()-3,cardNo.length());
                certNum.setText(cardNos);
            }else{
                certNum.setText(cardNo);
            }
        }else{
            certNum.setText(cardNo);
        }
        /********************** 响应事件以及回调 ***********************/
        submitBun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this activity to the registered callback, which is the only way the
                // confirmation leaves this screen.
                onClickListener.indentutyAuditActivityCallBack(IdentityAuditActivity.this);
            }
        });
        exitBuuton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen without calling the callback.
                IdentityAuditActivity.this.finish();
            }
        });

    }

    /**
     * Stores the submit callback in the static field; call it before the activity is shown, and it
     * stays in place for later instances until replaced.
     */
    public static void setOnClickListenerCallBack (IdentityAuditActivityResultVo onClickListenerCallBack) {
        onClickListener = onClickListenerCallBack;
    }

    /**
     * Builds the screen top-down in one RelativeLayout: the title bar, an 85dp user image below
     * it, a card with three label/value rows split by 1dp dividers, and the submit button below
     * the card. It ends with setContentView, so onCreate may touch the views only after this
     * returns.
     */
    private void generateContextView(){
        mainRL = new RelativeLayout(this);
        mainRL.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mainRL.setBackgroundColor(Color.parseColor("#f9f9f9"));
        //添加标题布局
        commonTitleLL = LayoutUtil.getCommonTitleLayout(this,"身份审核",Variables.toneVal);
        exitBuuton = LayoutUtil.getCommonButtonFinish(this,"身份审核",Variables.toneVal);

        // Each RelativeLayout BELOW rule refers to the sibling above it by id, so the title, image
        // and card need generated ids before the rules that point at them take effect.
        commonTitleID = IDGenerateUtils.generateViewId();
        commonTitleLL.setId(commonTitleID);
        mainRL.addView(commonTitleLL);
        //添加用户头像
        userImage=new ImageView(this);
        RelativeLayout.LayoutParams userImageParams=new RelativeLayout.LayoutParams(LayoutUtil.dip2px(this , 85), LayoutUtil.dip2px(this , 85));
        userImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        userImageParams.addRule(RelativeLayout.BELOW,commonTitleID);
        userImageParams.setMargins(0,LayoutUtil.dip2px(this,50),0,0);
        userImage.setLayoutParams(userImageParams);
        userImageID=IDGenerateUtils.generateViewId();
        userImage.setId(userImageID);
        BitmapDrawable bd = LayoutUtil.getBitMapDrawable(this ,"pic_user");
        userImage.setImageDrawable(bd);
        mainRL.addView(userImage);
        //添加用户身份信息布局
        contentLL=new LinearLayout(this);
        RelativeLayout.LayoutParams contentLLParams=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLLParams.setMargins(LayoutUtil.dip2px(this,20),LayoutUtil.dip2px(this,30),LayoutUtil.dip2px(this,20),0);
        contentLLParams.addRule(RelativeLayout.BELOW,userImageID);
        contentLLParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLLID = IDGenerateUtils.generateViewId();
        contentLL.setId(contentLLID);
        contentLL.setLayoutParams(contentLLParams);
        contentLL.setOrientation(LinearLayout.VERTICAL);
        contentLL.setGravity(Gravity.CENTER_VERTICAL);
        contentLL.setBackgroundDrawable(LayoutUtil.getLayoutShape(this));

        //姓名信息布局
        subContentLL1=new LinearLayout(this);
        LinearLayout.LayoutParams subContentLL1Params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subContentLL1Params.setMargins(0,LayoutUtil.dip2px(this,10),0,0);
        subContentLL1.setLayoutParams(subContentLL1Params);
        subContentLL1.setOrientation(LinearLayout.HORIZONTAL);
        // A weight sum of 4, with a label weight of 1 and a value weight of 3, splits each row a
        // quarter to three quarters; the zero widths let the weights decide.
        subContentLL1.setWeightSum(4);
        /** 标题部分 */
        tvNameTitle=new TextView(this);
        // tvTitleParams is reused by the labels of all three rows, so changing its margins or
        // weight here changes every row.
        LinearLayout.LayoutParams tvTitleParams=new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
        tvTitleParams.weight=1;
        tvTitleParams.setMargins(LayoutUtil.dip2px(this,20),LayoutUtil.dip2px(this,15),0,LayoutUtil.dip2px(this,15));
        tvNameTitle.setLayoutParams(tvTitleParams);
        tvNameTitle.setText("姓名");
        tvNameTitle.setTextColor(Color.parseColor("#33475F"));
        tvNameTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        subContentLL1.addView(tvNameTitle);
        /** 填充部分 */
        nameEdit=new TextView(this);
        // tvValueParams is likewise shared by nameEdit, certType and certNum, so edits to it
        // affect all three values.
        LinearLayout.LayoutParams tvValueParams=new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
        tvValueParams.weight=3;
        tvValueParams.setMargins(0,LayoutUtil.dip2px(this,15),LayoutUtil.dip2px(this,10),LayoutUtil.dip2px(this,15));
        nameEdit.setLayoutParams(tvValueParams);
        nameEdit.setHint("xxx");
        nameEdit.setTextColor(Color.parseColor("#959bb4"));
        nameEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        subContentLL1.addView(nameEdit);
        /** 将姓名信息布局添加到用户信息布局中  */
        contentLL.addView(subContentLL1);

        //添加颜色为#EEEEF1的分隔线
        view1=new View(this);
        LinearLayout.LayoutParams view1Params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutUtil.dip2px(this,1));
        view1Params.setMargins(LayoutUtil.dip2px(this,20),0,LayoutUtil.dip2px(this,20),0);
        view1.setLayoutParams(view1Params);
        view1.setBackgroundColor(Color.parseColor("#EEEEF1"));
        contentLL.addView(view1);
/************************************************************************************/
        //证件类型信息布局
        subContentLL2=new LinearLayout(this);
        LinearLayout.LayoutParams subContentLL2Params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subContentLL2Params.setMargins(0,LayoutUtil.dip2px(this,10),0,0);
        subContentLL2.setLayoutParams(subContentLL2Params);
        subContentLL2.setOrientation(LinearLayout.HORIZONTAL);
        subContentLL2.setWeightSum(4);
        /** 标题部分 */
        tvCardTypeTitle=new TextView(this);
        tvCardTypeTitle.setLayoutParams(tvTitleParams);
        tvCardTypeTitle.setText("证件类型");
        tvCardTypeTitle.setTextColor(Color.parseColor("#33475F"));
        tvCardTypeTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        subContentLL2.addView(tvCardTypeTitle);
        /** 填充部分 */
        certType=new TextView(this);
        certType.setLayoutParams(tvValueParams);
        certType.setHint("身份证");
        certType.setTextColor(Color.parseColor("#959bb4"));
        certType.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        subContentLL2.addView(certType);
        /** 将证件类型信息布局添加到用户信息布局中  */
        contentLL.addView(subContentLL2);

        //添加颜色为#EEEEF1的分隔线
        view2=new View(this);
        LinearLayout.LayoutParams view2Params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutUtil.dip2px(this,1));
        view2Params.setMargins(LayoutUtil.dip2px(this,20),0,LayoutUtil.dip2px(this,20),0);
        view2.setLayoutParams(view2Params);
        view2.setBackgroundColor(Color.parseColor("#EEEEF1"));
        contentLL.addView(view2);
/************************************************************************************/
        //证件号码信息布局
        subContentLL3=new LinearLayout(this);
        LinearLayout.LayoutParams subContentLL3Params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subContentLL3Params.setMargins(0,LayoutUtil.dip2px(this,10),0,0);
        subContentLL3.setLayoutParams(subContentLL3Params);
        subContentLL3.setOrientation(LinearLayout.HORIZONTAL);
        subContentLL3.setWeightSum(4);
        /** 标题部分 */
        tvCardNoTitle=new TextView(this);
        tvCardNoTitle.setLayoutParams(tvTitleParams);
        tvCardNoTitle.setText("证件号码");
        tvCardNoTitle.setTextColor(Color.parseColor("#33475F"));
        tvCardNoTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        subContentLL3.addView(tvCardNoTitle);
        /** 填充部分 */
        certNum=new TextView(this);
        certNum.setLayoutParams(tvValueParams);
        // The hint shows only while certNum has no text; onCreate always sets text, so it appears
        // only when cardNo is empty.
        certNum.setHint("130*************0923");
        certNum.setTextColor(Color.parseColor("#959bb4"));
        certNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        subContentLL3.addView(certNum);
        /** 将证件号码信息布局添加到用户信息布局中  */
        contentLL.addView(subContentLL3);

        /** 将用户信息布局添加到根布局中  */
        mainRL.addView(contentLL);

        /** *****************确定并申请按扭布局********************/
        submitBun=new Button(this);
        RelativeLayout.LayoutParams submitBunParams=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        submitBunParams.setMargins(LayoutUtil.dip2px(this,20),LayoutUtil.dip2px(this,20),LayoutUtil.dip2px(this,20),0);
        submitBunParams.addRule(RelativeLayout.BELOW,contentLLID);
        submitBun.setLayoutParams(submitBunParams);
        submitBun.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(this,Variables.toneVal));
        submitBun.setText("确认并申请");
        submitBun.setTextColor(Color.parseColor("#ffffff"));
        // Unlike the row text, which is sized in dip, the button is sized in sp, so it follows the
        // user's font-scale setting while the rows do not.
        submitBun.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        mainRL.addView(submitBun);
        // Installs the finished tree as the content view; this call must stay after
        // requestWindowFeature in onCreate.
        setContentView(mainRL);
    }


}
