/*
 * Shows the payment-failure summary screen. onCreate reads the failure reason, amounts and order
 * details from the launching Intent into fields, looks up the layout's views, then fills them and
 * wires up the two back controls. getData must run before initView, because initView reads the
 * fields directly. Both the title-bar back image and the "return to merchant" text close every
 * activity held by AppManager and then this one.
 */
package com.my.qukanbing.pay.disanfangnopre;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.ui.basic.BasicActivity;

/**
 * 自主支付支付失败
 * 1.poNo：商户端的订单编号
 * 2.merchantName：商家名称
 * 3.payMoney：付出的钱
 * 4.cashMoney：优惠的钱
 * 5.payTime：下单时间
 * 6.successActivity:转回调活动的字符串名称
 * 7.packageName：调用支付的商户活动所有的包名
 * 8.appName：商户名称
 */
public class DisanfangNoPreFailActivity extends BasicActivity implements View.OnClickListener{
    String reason;
    String appName;
    String packageName;
    String successActivity;
    double totalMoney;
    double cashMoney;
    double payMoney;
    double overMoney;
    String  merchantName,poNo,payTime;

    private TextView titletext,fail_result,back;
    private ImageView btn_back;
    private TextView   payAllMoney,merchants,orderNo,pay_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wz_pay_fail);
        // Fills the fields first so that initView below has values to show.
        getData();
        // The lookup runs after setContentView so the IDs resolve against this layout, and before
        // initView, which dereferences every view field.
        findViewById();
        initView();
    }

    /**
     * 得到支付失败界面相关参数
     */
    public void getData(){
        reason=getIntent().getStringExtra("reason");
        appName=getIntent().getStringExtra("appName");
        packageName=getIntent().getStringExtra("packageName");
        successActivity=getIntent().getStringExtra("successActivity");
        // A missing amount extra falls back to 0, so the total then shows as "￥0.0".
        totalMoney=getIntent().getDoubleExtra("totalMoney",0);
        cashMoney=getIntent().getDoubleExtra("cashMoney",0);
        payMoney=getIntent().getDoubleExtra("payMoney",0);
        overMoney=getIntent().getDoubleExtra("overMoney",0);
        merchantName=getIntent().getStringExtra("merchantName");
        poNo=getIntent().getStringExtra("poNo");
        payTime=getIntent().getStringExtra("payTime");
    }


    /**
     * 添加控件
     */
    protected void findViewById() {
        titletext= (TextView) findViewById(R.id.titletext);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        fail_result= (TextView) findViewById(R.id.fail_result);
        payAllMoney= (TextView) findViewById(R.id.payAllMoney);
        merchants= (TextView) findViewById(R.id.merchants);
        orderNo= (TextView) findViewById(R.id.orderNo);
        pay_time= (TextView) findViewById(R.id.pay_time);
        back= (TextView) findViewById(R.id.back);
    }

    /**
     * 添加view事件
     */
    protected void initView() {
        titletext.setText("收银台");
        // If the appName extra is absent, string concatenation shows the label as "返回null".
        back.setText("返回"+appName);
        btn_back.setOnClickListener(this);
        fail_result.setText(reason);
        // The double is appended with its default text form, so 12.5 shows as "￥12.5" and 10 as
        // "￥10.0"; there is no fixed two-decimal format.
        payAllMoney.setText("￥"+totalMoney);
        // Appending "" turns a null extra into the text "null" rather than passing null to
        // setText.
        merchants.setText(merchantName+"");
        orderNo.setText(poNo+"");
        pay_time.setText(payTime+"");
        back.setOnClickListener(this);
    }

    /**
     * view点击事件
     */

    @Override
    public void onClick(View view) {
        // Both cases do the same thing: close every activity tracked by AppManager, then finish
        // this screen too.
        switch (view.getId()){
            case R.id.btn_back:
                AppManager.getInstance().killAllActivity();
                finish();
                break;
            case R.id.back:
                AppManager.getInstance().killAllActivity();
                finish();
                break;
        }
    }
}
