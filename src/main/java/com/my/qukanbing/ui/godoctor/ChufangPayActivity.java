/*
 * Lets the user pick a payment method for one outpatient fee and starts the matching payment flow.
 * onCreate reads the hospital, fee and optional family member from the intent extras set by
 * ChufangActivity and fills the summary. initPayTool then shows or hides the method rows according
 * to the hospital's payConfig string. The three rows are held in listpaytype: changePayType ticks
 * one row's box and clears the others, and onClick sends the first ticked row to yibaoPay,
 * alipayPay or yinlianPay. Activity results are forwarded only to the payChufangUtil field.
 */
package com.my.qukanbing.ui.godoctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.app.Constants;
import com.my.qukanbing.bean.FamilyMember;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.bean.HospitalFee;
import com.my.qukanbing.bean.HospitalFeeItem;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.demo.PayChufangDemoUtil;
import com.my.qukanbing.demo.PayChufangNoPreDemoUtil;
import com.my.qukanbing.pay.chufang.PayChufangUtil;
import com.my.qukanbing.pay.chufangnopre.PayChufangNoPreUtil;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.si.SheBaoKaActivity;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChufangPayActivity extends BasicActivity implements View.OnClickListener{
    /**
     * hospital and hospitalFee are used without null checks in initView and initPayTool, so the
     * caller must supply both.
     */
    Hospital hospital;
    HospitalFee hospitalFee;
    /**
     * Stays null when the extra is missing or is not a FamilyMember.
     */
    FamilyMember familyMember;

    private RelativeLayout mRoot;
    private RelativeLayout mRelativelayout_top;
    private ImageView mMy_bztb;
    private TextView mTotal_price;
    private TextView mMerchant;
    private TextView mOrder;
    private RelativeLayout mRelativelayout_yibao;
    private RelativeLayout mIv_yibao;
    private CheckBox mCheckbox_yibao;
    private RelativeLayout mRelativelayout_alipay;
    private RelativeLayout mIv_alipay;
    private CheckBox mCheckbox_alipay;
    private RelativeLayout mRelativelayout_yinlian;
    private RelativeLayout mIv_yinlian;
    private CheckBox mCheckbox_yinlian;
    private Button mPay;

    /**
     * Set only by the live, non-demo settle path of yibaoPay, and kept so that onActivityResult
     * can forward results to it.
     */
    PayChufangUtil payChufangUtil;
    /**
     * Pairs a method's row with its checkbox so that a ticked box can be traced back to its row
     * id, which identifies the method.
     */
    class PayTypeHolder{
        RelativeLayout relativeLayout;
        CheckBox cb;

        public PayTypeHolder(RelativeLayout relativeLayout, CheckBox cb) {
            this.relativeLayout = relativeLayout;
            this.cb = cb;
        }

        public CheckBox getCb() {
            return cb;
        }

        public RelativeLayout getRelativeLayout() {
            return relativeLayout;
        }
    }
    /**
     * onClick walks this list in insertion order (yibao, alipay, yinlian) and uses the first
     * ticked box.
     */
    List<PayTypeHolder> listpaytype = new ArrayList<PayTypeHolder>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chufangpay);
        AppManager.getInstance().addActivity(this);

        hospital = (Hospital) getIntent().getSerializableExtra("hospital");
        hospitalFee = (HospitalFee) getIntent().getSerializableExtra("hospitalFee");
        Serializable obj= getIntent().getSerializableExtra("familyMember");
        if(obj!=null&&obj instanceof FamilyMember){
            familyMember = (FamilyMember) obj;
        }

        findViewById();
        initView();
        initPayTool();

    }

    public void findViewById() {


        this.mRoot=(RelativeLayout)findViewById(R.id.root);
        this.mRelativelayout_top=(RelativeLayout)findViewById(R.id.relativelayout_top);
        this.mMy_bztb=(ImageView)findViewById(R.id.my_bztb);
        this.mTotal_price=(TextView)findViewById(R.id.total_price);
        this.mMerchant=(TextView)findViewById(R.id.merchant);
        this.mOrder=(TextView)findViewById(R.id.order);
        this.mRelativelayout_yibao=(RelativeLayout)findViewById(R.id.relativelayout_yibao);
        this.mIv_yibao=(RelativeLayout)findViewById(R.id.iv_yibao);
        this.mCheckbox_yibao=(CheckBox)findViewById(R.id.checkbox_yibao);
        this.mRelativelayout_alipay=(RelativeLayout)findViewById(R.id.relativelayout_alipay);
        this.mIv_alipay=(RelativeLayout)findViewById(R.id.iv_alipay);
        this.mCheckbox_alipay=(CheckBox)findViewById(R.id.checkbox_alipay);
        this.mRelativelayout_yinlian=(RelativeLayout)findViewById(R.id.relativelayout_yinlian);
        this.mIv_yinlian=(RelativeLayout)findViewById(R.id.iv_yinlian);
        this.mCheckbox_yinlian=(CheckBox)findViewById(R.id.checkbox_yinlian);
        this.mPay=(Button)findViewById(R.id.pay);
    }

    public void initView() {
        mMy_bztb.setOnClickListener(this);

        mTotal_price.setText(""+hospitalFee.getSettleAmount());
        mMerchant.setText(""+hospital.getName());

        StringBuilder recipe_desp = new StringBuilder("处方摘要:");
        // circled digits ①②③... number the fee items
        char x = '\u2460';

        // With items "A" and "B" the text becomes "处方摘要:①A②B". The char is concatenated as a
        // character, not as its numeric code, because a String follows it.
        for(int i=0;i<hospitalFee.getHospitalFeeItem().size();i++){
            recipe_desp.append((char)(x+i)+hospitalFee.getHospitalFeeItem().get(i).getFeeItemName());
        }

        mOrder.setText(""+recipe_desp.toString());


        listpaytype.add(new PayTypeHolder(mRelativelayout_yibao,mCheckbox_yibao));
        listpaytype.add(new PayTypeHolder(mRelativelayout_alipay,mCheckbox_alipay));
        listpaytype.add(new PayTypeHolder(mRelativelayout_yinlian,mCheckbox_yinlian));
        mPay.setOnClickListener(this);
    }

    public void initPayTool(){
        // When Utils.isNull reports payConfig as empty, every row and the pay button keep their
        // layout visibility.
        if(!Utils.isNull(hospital.getPayConfig())){
            boolean haspayitem = false;
            // Codes are matched as substrings of payConfig. With a switched-in member, the yibao
            // row also needs that member's card ID to equal the logged-in user's. The "" prefix
            // turns a null ID into "null", so equals never throws.
            if(hospital.getPayConfig().contains("b10")||hospital.getPayConfig().contains("b5")){
                if(familyMember==null){
                    mRelativelayout_yibao.setVisibility(View.VISIBLE);
                    haspayitem =true;
                }else{
                    User user = UserUtils.getUser(this);
                    if((""+user.getFamilyMember().getCardId()).equals(""+familyMember.getCardId())){
                        mRelativelayout_yibao.setVisibility(View.VISIBLE);
                        haspayitem =true;
                    }else{
                        mRelativelayout_yibao.setVisibility(View.GONE);
                    }
                }

            }else{
                mRelativelayout_yibao.setVisibility(View.GONE);
            }

            if(hospital.getPayConfig().contains("b2")){
                mRelativelayout_alipay.setVisibility(View.VISIBLE);
                haspayitem =true;
            }else{
                mRelativelayout_alipay.setVisibility(View.GONE);
            }

            // The pay button shows only when the yibao or alipay row was made visible. The yinlian
            // row is never changed here.
            mPay.setVisibility(haspayitem?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.pay){
            // -1 means no box is ticked; any other value is the ticked row's id, which selects the
            // method.
            int idd=-1;
            for(PayTypeHolder holder:listpaytype){
                if(holder.getCb().isChecked()){
                    idd=holder.getRelativeLayout().getId();
                    break;
                }
            }
            if(idd==-1){
                Utils.showTipError("请选择一种支付方式");
            }else{
                if(idd==R.id.relativelayout_yibao){
                    yibaoPay();
                }else if(idd==R.id.relativelayout_alipay){
                    alipayPay();
                }else if(idd==R.id.relativelayout_yinlian){
                    yinlianPay();
                }
            }
        } else if (id == R.id.my_bztb) {
            finish();
        }
    }


    public void yibaoPay(){
        // Without real-name verification, a dialog offers to open SheBaoKaActivity and no payment
        // starts.
        if(!UserUtils.isRealname(this)) //是否实名认证
        {
            Utils.showTipsDialog(ChufangPayActivity.this, "实名认证", "您暂时无法使用该功能，请先实名认证",
                    "取消","去实名", new OnClickListener()
                    {
                        @Override
                        public void onClick(View arg0) {
                            Utils.start_Activity(ChufangPayActivity.this, SheBaoKaActivity.class);
                        }
                    },null);
            return;
        }

        if(hospital==null||hospitalFee==null)return;

        // A sysconfig containing "nosettle" selects the PayChufangNoPre helpers, which also
        // receive mRoot. The other branch uses the PayChufang helpers without it.
        if(!Utils.isNull(hospital.getSysconfig())&& hospital.getSysconfig().contains("nosettle")){
            if(Constants.demoModel){
                PayChufangNoPreDemoUtil payChufangDemoUtil = PayChufangNoPreDemoUtil.getInstance().init(this.getFragmentManager(),this, hospital, hospitalFee,mRoot);
                payChufangDemoUtil.pay(1);
            }else{
                PayChufangNoPreUtil payChufangNoPreUtil = PayChufangNoPreUtil.getInstance();
                payChufangNoPreUtil.init(this.getFragmentManager(),this, hospital, hospitalFee,mRoot);
                payChufangNoPreUtil.pay(1);
            }
        }else{
            //纯医保 混合
            if(Constants.demoModel){
                // In demo mode the user picks the flow: the 纯医保 button runs pay(2) and the 混合
                // button runs pay(1). The live path below always uses pay(2).
                Utils.showTipsDialog(this, "提示", "选择支付流程",
                        "纯医保","混合", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PayChufangDemoUtil payChufangDemoUtil = PayChufangDemoUtil.getInstance().init(getFragmentManager(),ChufangPayActivity.this, hospital, hospitalFee);
                                payChufangDemoUtil.pay(2);
                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PayChufangDemoUtil payChufangDemoUtil = PayChufangDemoUtil.getInstance().init(getFragmentManager(),ChufangPayActivity.this, hospital, hospitalFee);
                                payChufangDemoUtil.pay(1);
                            }
                        });

            }else{
                // Stored in the field so that onActivityResult can forward results to it.
                payChufangUtil = PayChufangUtil.getInstance();
                payChufangUtil.init(this.getFragmentManager(),this, hospital, hospitalFee);
                payChufangUtil.pay(2);
            }
        }
    }

    public void alipayPay(){
        if(hospital==null||hospitalFee==null)return;
        // This local is separate from the payChufangUtil field, so onActivityResult reaches this
        // helper only if yibaoPay stored it earlier. Only this path hands the family member to the
        // helper.
        PayChufangUtil payChufangUtil = PayChufangUtil.getInstance().init(this.getFragmentManager(),this, hospital, hospitalFee);
        payChufangUtil.initFamilyMember(familyMember);
        payChufangUtil.pay(3);
    }

    public void yinlianPay(){
        // Only shows a tip through Utils.showTipInfoEmpty; no payment starts.
        Utils.showTipInfoEmpty();
    }



    /**
     * Ticks the box whose row id equals the clicked view's id and clears the rest. A view whose id
     * matches no row clears every box.
     */
    public void changePayType(View view){
        int id = view.getId();
        for(PayTypeHolder holder:listpaytype){
            if(holder.getRelativeLayout().getId()==id){
                holder.getCb().setChecked(true);
            }else{
                holder.getCb().setChecked(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null unless yibaoPay's live settle path has run, in which case results go to that
        // helper.
        if(payChufangUtil!=null)payChufangUtil.onActivityResult(requestCode,resultCode,data);
    }
}
