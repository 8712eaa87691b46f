/*
 * Displays a cashier page with the amounts of an appointment payment received through the Intent,
 * and on tapping pay moves on toward AppointSuccessNoPreActivity. getData reads the extras,
 * findViewById finds the views and initView fills them, in that order. In demo mode the success
 * page opens at once and this page closes; otherwise payAlipay passes a success intent carrying
 * the same extras to PayChufangAlipayUtil. The back icon asks for confirmation before closing.
 */
package com.my.qukanbing.pay.appoint;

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

public class AppointNeedFinanceNoPreActivity extends BasicActivity implements View.OnClickListener {

    private TextView titletext;
    private ImageView btn_back;
    private TextView mFail_result;
    private TextView mTv_payAllMoney;
    private TextView mTv_overMoney;
    private TextView mTv_payMoney_titlw;
    private TextView mTv_payMoney;
    private TextView mTv_cashMoney;
    private TextView mTv_pay;

    /**
     * Amounts read from the Intent; each is 0.0 when its extra is missing.
     */
    double totalMoney;
    double cashMoney;
    double payMoney;
    double overMoney;
    /**
     * Text extras; each is null when absent and is passed on unchanged.
     */
    String merchantName;
    String registerRecordId;
    String poNo;
    String payTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_needpayfinance);
        // getData must come first because initView prints the amount fields it sets.
        getData();
        findViewById();
        initView();

    }

    public void getData() {
        totalMoney = getIntent().getDoubleExtra("totalMoney", 0.00);
        cashMoney = getIntent().getDoubleExtra("cashMoney", 0.00);
        payMoney = getIntent().getDoubleExtra("payMoney", 0.00);
        overMoney = getIntent().getDoubleExtra("overMoney", 0.00);
        merchantName = getIntent().getStringExtra("merchantName");
        registerRecordId = getIntent().getStringExtra("registerRecordId");
        poNo = getIntent().getStringExtra("poNo");
        payTime = getIntent().getStringExtra("payTime");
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

    protected void initView() {
        titletext.setText("收银台");
        btn_back.setOnClickListener(this);
        // Amounts are joined as plain doubles, so 12.5 shows as ￥12.5 and 10 as ￥10.0, with no
        // fixed number of decimals.
        mTv_payAllMoney.setText("￥" + totalMoney + "");
        mTv_overMoney.setText("￥" + overMoney + "");
        mTv_payMoney.setText("￥" + payMoney + "");
        mTv_cashMoney.setText("￥" + cashMoney + "");
        mTv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Constants.demoModel skips payment: the success page gets the same eight extras
                // and this page finishes, so going back does not return here.
                if (Constants.demoModel) {
                    Intent intent = new Intent(AppointNeedFinanceNoPreActivity.this, AppointSuccessNoPreActivity.class);
                    intent.putExtra("registerRecordId", registerRecordId);
                    intent.putExtra("poNo", poNo);
                    intent.putExtra("merchantName", merchantName);
                    intent.putExtra("totalMoney", totalMoney);
                    intent.putExtra("cashMoney", cashMoney);
                    intent.putExtra("payMoney", payMoney);
                    intent.putExtra("overMoney", overMoney);
                    intent.putExtra("payTime", payTime);
                    Utils.start_Activity(AppointNeedFinanceNoPreActivity.this, intent);
                    finish();
                }else{
                    payAlipay(poNo,registerRecordId,merchantName,totalMoney,overMoney,payMoney,cashMoney,payTime);
                }
            }
        });


    }

    //支付宝支付
    public void payAlipay(String poNo, String registerRecordId, String merchantName, double totalMoney, double overMoney, double payMoney, double cashMoney, String payTime) {
        // The success intent is built before paying and handed over with poNo; unlike the demo
        // path, this activity does not finish itself here.
        Intent intent = new Intent(this, AppointSuccessNoPreActivity.class);
        intent.putExtra("poNo", poNo);
        intent.putExtra("registerRecordId", registerRecordId);
        intent.putExtra("merchantName", merchantName);
        intent.putExtra("totalMoney", totalMoney);
        intent.putExtra("cashMoney", cashMoney);
        intent.putExtra("payMoney", payMoney);
        intent.putExtra("overMoney", overMoney);
        intent.putExtra("payTime", payTime);
        // init takes the fragment manager, this activity, poNo and the success intent, and pay(1)
        // is chained on what init returns.
        PayChufangAlipayUtil.getInstance()
                .init(getFragmentManager(), this, poNo, intent)
                .pay(1);
    }

    @Override
    public void onClick(View v) {
        // Only btn_back is handled here; tv_pay has its own listener set in initView.
        switch (v.getId()) {
            case R.id.btn_back:
                // Back only opens a confirm dialog with 取消 and 退出 buttons; the listener given
                // finishes the activity and the other slot is null.
                Utils.showTipsDialog(this, "确定退出", "是否退出支付流程", "取消", "退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, null);
                break;
        }
    }
}
