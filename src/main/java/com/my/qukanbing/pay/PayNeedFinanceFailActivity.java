/*
 * Shows a payment failure page with the reason, total, merchant, order number and time taken from
 * the starting Intent. Both the title-bar back icon and the back text run AppManager's
 * killAllActivity and then finish().
 */
package com.my.qukanbing.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.ui.basic.BasicActivity;

/**
 * 支付失败页面
 */

public class PayNeedFinanceFailActivity extends BasicActivity implements View.OnClickListener {
    private TextView titletext;
    private ImageView btn_back;
    private TextView fail_result;
    private TextView payAllMoney;
    private TextView merchants;
    private TextView orderNo;
    private TextView pay_time;
    private TextView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wz_pay_fail);
        findViewById();
        initView();
    }

    /****
     * 加载组件
     ****/
    protected void findViewById() {
        titletext = (TextView) findViewById(R.id.titletext);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        fail_result = (TextView) findViewById(R.id.fail_result);
        payAllMoney = findViewById(R.id.payAllMoney);
        merchants = findViewById(R.id.merchants);
        orderNo = findViewById(R.id.orderNo);
        pay_time = findViewById(R.id.pay_time);
        back = findViewById(R.id.back);
    }

    /*****
     * 设置相关数据
     *******/
    protected void initView() {
        titletext.setText("收银台");
        btn_back.setOnClickListener(this);
        // A missing total defaults to 0 and is shown as "￥0.0".
        double totalMoney = getIntent().getDoubleExtra("totalMoney", 0);
        String merchantName = getIntent().getStringExtra("merchantName");
        String poNo = getIntent().getStringExtra("poNo");
        String payTime = getIntent().getStringExtra("payTime");
        String reason = getIntent().getStringExtra("reason");
        // The "" + prefix turns a missing string extra into the text "null"; the merchant, order
        // number and time below behave the same way.
        fail_result.setText("" + reason);
        payAllMoney.setText("￥" + totalMoney);
        merchants.setText("" + merchantName);
        orderNo.setText("" + poNo);
        pay_time.setText("" + payTime);
        // The back text shares this class's onClick with btn_back, and both cases do the same
        // thing.
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Both exit cases run the same two steps in the same order: first killAllActivity,
                // then finish() on this page.
                AppManager.getInstance().killAllActivity();
                finish();
                break;
            case R.id.back:
                AppManager.getInstance().killAllActivity();
                finish();
                break;
            default:
                break;
        }
    }
}
