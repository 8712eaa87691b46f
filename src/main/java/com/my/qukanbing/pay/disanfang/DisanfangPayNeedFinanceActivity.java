/*
 * Shows the cashier step for a financed third-party order. getData reads the order and amount
 * extras, and initView writes the four amounts and wires the pay button. Pressing pay builds an
 * intent for DisanfangNeedFinanceResultActivity that carries the same ten extras. In demo mode
 * that screen starts at once and this one closes; otherwise payAlipay hands the intent and poNo to
 * the Alipay helper. The back arrow asks for confirmation before closing.
 */
package com.my.qukanbing.pay.disanfang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.app.Constants;
import com.my.qukanbing.pay.chufang.PayChufangAlipayUtil;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.Utils;

/**
 * 订单支付金融购买页面
 */
public class DisanfangPayNeedFinanceActivity extends BasicActivity implements View.OnClickListener {
    private TextView titletext;
    private ImageView btn_back;
    private TextView mFail_result;
    private TextView mTv_payAllMoney;
    private TextView mTv_overMoney;
    private TextView mTv_payMoney_titlw;
    private TextView mTv_payMoney;
    private TextView mTv_cashMoney;
    private TextView mTv_pay;
    //其余
    String appName,packageName,successActivity;
    /**
     * The amounts are forwarded unchanged to the result screen; merchantName and payTime are not
     * shown here but are passed on as well.
     */
    double totalMoney,cashMoney,payMoney,overMoney;
    String poNo;
    String merchantName;
    String payTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_needpayfinance);
        // getData must run before initView, because initView writes these fields into the labels.
        getData();
        findViewById();
        initView();
    }

    /**
     * These keys must stay identical to the ones read by
     * DisanfangNeedFinanceResultActivity.getData, since that screen displays what is passed here.
     */
    public void getData(){
        appName = getIntent().getStringExtra("appName");
        packageName = getIntent().getStringExtra("packageName");
        successActivity = getIntent().getStringExtra("successActivity");
        totalMoney = getIntent().getDoubleExtra("totalMoney",0);
        cashMoney = getIntent().getDoubleExtra("cashMoney",0);
        payMoney = getIntent().getDoubleExtra("payMoney",0);
        overMoney = getIntent().getDoubleExtra("overMoney",0);
        merchantName = getIntent().getStringExtra("merchantName");
        poNo = getIntent().getStringExtra("poNo");
        payTime = getIntent().getStringExtra("payTime");

     }
    protected void findViewById(){
        titletext = (TextView) findViewById(R.id.titletext);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        mFail_result = (TextView) findViewById(R.id.fail_result);
        mTv_payAllMoney = (TextView) findViewById(R.id.tv_payAllMoney);
        mTv_overMoney = (TextView) findViewById(R.id.tv_overMoney);
        mTv_payMoney_titlw = (TextView) findViewById(R.id.tv_payMoney_titlw);
        mTv_payMoney = (TextView) findViewById(R.id.tv_payMoney);
        mTv_cashMoney = (TextView) findViewById(R.id.tv_cashMoney);
        mTv_pay = (TextView) findViewById(R.id.tv_pay);
    }
    protected void initView(){
        titletext.setText("收银台");
        btn_back.setOnClickListener(this);
        // Each amount shows as "￥" plus Java's double text, so a missing extra shows "￥0.0".
        mTv_payAllMoney.setText("￥"+totalMoney);
        mTv_overMoney.setText("￥"+overMoney);
        mTv_payMoney.setText("￥"+payMoney);
        mTv_cashMoney.setText("￥"+cashMoney);
        mTv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Demo mode skips payment entirely and goes straight to the result screen with the
                // same extras payAlipay would attach.
                if (Constants.demoModel){
                    Intent intent = new Intent(DisanfangPayNeedFinanceActivity.this,DisanfangNeedFinanceResultActivity.class);
                    intent.putExtra("appName", appName);
                    intent.putExtra("packageName",packageName);
                    intent.putExtra("successActivity",successActivity);
                    intent.putExtra("poNo", poNo);
                    intent.putExtra("merchantName", merchantName);
                    intent.putExtra("totalMoney", totalMoney);
                    intent.putExtra("cashMoney", cashMoney);
                    intent.putExtra("payMoney", payMoney);
                    intent.putExtra("overMoney", overMoney);
                    intent.putExtra("payTime", payTime);
                    Utils.start_Activity(DisanfangPayNeedFinanceActivity.this,intent);
                    // Finishing removes the cashier so that going back from the result screen does
                    // not return to the payment step.
                    finish();
                }else {
                    payAlipay(poNo,merchantName,totalMoney,overMoney,payMoney,cashMoney,payTime);
                }
            }
        });

    }

    /**
     * The parameters shadow the fields of the same names, while appName, packageName and
     * successActivity still come from the fields. The result intent is not started here; it is
     * passed, with poNo and the fragment manager, to PayChufangAlipayUtil, and pay is called with
     * 1.
     */
    public void payAlipay(String poNo,String merchantName,double totalMoney,double overMoney,double payMoney,double cashMoney,String payTime) {
        Intent intent = new Intent(this,DisanfangNeedFinanceResultActivity.class);
        intent.putExtra("appName",appName);
        intent.putExtra("packageName",packageName);
        intent.putExtra("successActivity",successActivity);
        intent.putExtra("poNo", poNo);
        intent.putExtra("merchantName", merchantName);
        intent.putExtra("totalMoney", totalMoney);
        intent.putExtra("cashMoney", cashMoney);
        intent.putExtra("payMoney", payMoney);
        intent.putExtra("overMoney", overMoney);
        intent.putExtra("payTime", payTime);
        PayChufangAlipayUtil.getInstance().init(getFragmentManager(),this, poNo, intent).pay(1);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Only the listener passed third closes the screen; the other dialog action is
                // given null.
                Utils.showTipsDialog(this, "确定退出", "是否退出支付流程", "取消", "退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, null);
                break;
            default:
                break;
        }
    }
}
