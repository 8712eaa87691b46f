/*
 * Shows a payment-confirmation screen with the total, balance, payable and discount amounts taken
 * from the launching Intent. Pressing the pay text leads to
 * DisanfangNoPreNeedFinanceResultActivity. In demo mode it goes there directly; otherwise it
 * starts an Alipay payment through PayChufangAlipayUtil, handing over a prepared Intent for that
 * result screen. Both paths forward the same extras under the keys getData reads, so the result
 * screen can rebuild the same fields. The title-bar back button asks for confirmation before
 * leaving.
 */
package com.my.qukanbing.pay.disanfangnopre;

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
 * 第三方需要预支付界面
 * 1.poNo：商户端的订单编号
 * 2.merchantName：商家名称
 * 3.payMoney：付出的钱
 * 4.cashMoney：优惠的钱
 * 5.successActivity:转回调活动的字符串名称
 * 6.packageName：调用支付的商户活动所有的包名
 * 7.appName：商户名称
 */
public class DisanfangNoPreNeedFinanceActivity extends BasicActivity implements View.OnClickListener {
    String appName;
    String packageName;
    String successActivity;
    double totalMoney;
    double cashMoney;
    double payMoney;
    double overMoney;
    /**
     * payTime is not displayed here; it is only carried forward to the result screen.
     */
    String merchantName, poNo, payTime;

    private TextView titletext, mFail_result;
    private ImageView btn_back;
    private TextView mTv_payAllMoney, mTv_overMoney, mTv_payMoney_titlw, mTv_payMoney, mTv_cashMoney, mTv_pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_needpayfinance_nopre);
        getData();
        findViewById();
        // initView reads the fields filled by getData and the views found by findViewById, so the
        // three calls must stay in this order.
        initView();
    }

    protected void findViewById() {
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

    /**
     * 得到支付界面相关参数
     */
    public void getData() {
        appName = getIntent().getStringExtra("appName");
        packageName = getIntent().getStringExtra("packageName");
        successActivity = getIntent().getStringExtra("successActivity");
        totalMoney = getIntent().getDoubleExtra("totalMoney", 0);
        cashMoney = getIntent().getDoubleExtra("cashMoney", 0);
        payMoney = getIntent().getDoubleExtra("payMoney", 0);
        overMoney = getIntent().getDoubleExtra("overMoney", 0);
        merchantName = getIntent().getStringExtra("merchantName");
        poNo = getIntent().getStringExtra("poNo");
        payTime = getIntent().getStringExtra("payTime");
    }


    protected void initView() {
        titletext.setText("收银台");
        btn_back.setOnClickListener(this);
        // Amounts are shown with the double's default text form, for example 8.0 as "￥8.0".
        mTv_payAllMoney.setText("￥" + totalMoney);
        mTv_overMoney.setText("￥" + overMoney);
        mTv_payMoney.setText("￥" + payMoney);
        mTv_cashMoney.setText("￥" + cashMoney);
        // The pay text uses its own listener, so the activity-level onClick below does not handle
        // it.
        mTv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Constants.demoModel skips the real payment and opens the result screen at once;
                // that screen also reports success without querying the server in demo mode.
                if (Constants.demoModel) {
                    // The extras use exactly the keys that the result activity's getData reads;
                    // renaming one here without renaming it there leaves that field at null or 0.
                    Intent intent = new Intent(DisanfangNoPreNeedFinanceActivity.this, DisanfangNoPreNeedFinanceResultActivity.class);
                    intent.putExtra("appName", appName);
                    intent.putExtra("packageName", packageName);
                    intent.putExtra("successActivity", successActivity);
                    intent.putExtra("poNo", poNo);
                    intent.putExtra("merchantName", merchantName);
                    intent.putExtra("totalMoney", totalMoney);
                    intent.putExtra("cashMoney", cashMoney);
                    intent.putExtra("payMoney", payMoney);
                    intent.putExtra("overMoney", overMoney);
                    intent.putExtra("payTime", payTime);
                    Utils.start_Activity(DisanfangNoPreNeedFinanceActivity.this, intent);
                    // Finishing here means going back from the result screen does not return to
                    // this confirmation page.
                    finish();
                } else {
                    // The arguments are this activity's own fields, so the payment uses the values
                    // read in getData.
                    payAlipay(poNo, merchantName, totalMoney, overMoney, payMoney, cashMoney, payTime);
                }
            }
        });
    }

    /**
     * The parameters shadow the fields of the same name, while appName, packageName and
     * successActivity still come from the fields. Unlike the demo branch, this path does not
     * finish the current screen.
     */
    public void payAlipay(String poNo, String merchantName, double totalMoney, double overMoney, double payMoney, double cashMoney, String payTime) {
        Intent intent = new Intent(this, DisanfangNoPreNeedFinanceResultActivity.class);
        intent.putExtra("appName", appName);
        intent.putExtra("packageName", packageName);
        intent.putExtra("successActivity", successActivity);
        intent.putExtra("poNo", poNo);
        intent.putExtra("merchantName", merchantName);
        intent.putExtra("totalMoney", totalMoney);
        intent.putExtra("cashMoney", cashMoney);
        intent.putExtra("payMoney", payMoney);
        intent.putExtra("overMoney", overMoney);
        intent.putExtra("payTime", payTime);

        // The prepared result Intent is handed to PayChufangAlipayUtil along with the fragment
        // manager, this activity and the order number poNo, and then pay(1) is called on it.
        PayChufangAlipayUtil.getInstance().init(getFragmentManager(), this, poNo, intent).pay(1);

    }


    @Override
    public void onClick(View v) {
        // Only btn_back registers this activity as its listener, so it is the only case handled.
        switch (v.getId()) {
            case R.id.btn_back:
                // The confirmation dialog gets one listener that finishes this screen; the other
                // listener argument is null.
                Utils.showTipsDialog(this, "确定退出", "是否退出支付流程", "取消", "退出",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                },null);
                break;
        }

    }
}
