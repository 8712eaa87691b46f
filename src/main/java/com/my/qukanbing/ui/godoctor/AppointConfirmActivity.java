/*
 * Shows a registration order's fee and hospital name, then hands the booking to a payment helper
 * when the pay button is tapped. onCreate reads the hospital, doctor time slot, number source and
 * slot details from the intent, binds the views, then fills them in initView. The same extras are
 * passed unchanged to the helper's init before pay(1). Constants.demoModel decides whether the
 * demo helper or AppointNoPreUtil handles the payment.
 */
package com.my.qukanbing.ui.godoctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.my.qukanbing.R;
import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.app.Constants;
import com.my.qukanbing.bean.DoctorTimes;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.bean.NumSource;
import com.my.qukanbing.demo.AppointNoPreDemoUtil;
import com.my.qukanbing.pay.appoint.AppointNoPreUtil;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.LOG;

public class AppointConfirmActivity extends BasicActivity implements View.OnClickListener {

    private RelativeLayout mRoot;
    private RelativeLayout mRelativelayout_top;
    private ImageView mMy_bztb;

    private TextView mTotal_price;
    private TextView mMerchant;
    private TextView mOrder;
    private Button mPay;
    Hospital hospital;
    DoctorTimes.RegDoctorTimesEntity timebean;
    NumSource numSource;
    String timestypeNo;
    int numSourceTime;
    int regType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointconfirm);

        AppManager.getInstance().addActivity(this);
        hospital = (Hospital) getIntent().getSerializableExtra("hospital");
        timebean = (DoctorTimes.RegDoctorTimesEntity) getIntent().getSerializableExtra("timebean");
        numSource = (NumSource) getIntent().getSerializableExtra("numSource");
        timestypeNo = getIntent().getStringExtra("timestypeNo");
        // Both ints default to -1 when the extra is absent; a -1 numSourceTime falls through to
        // the evening fee in initView.
        numSourceTime = getIntent().getIntExtra("numSourceTime", -1);
        regType = getIntent().getIntExtra("regType", -1);
        LOG.LogShitou("babala=" + new Gson().toJson(numSource) + "-" + regType);
        // Views must be bound before initView, which sets their text and click listeners.
        findViewById();//绑定控件
        initView();//执行操作
    }

    public void findViewById() {
        mRoot = (RelativeLayout) findViewById(R.id.root);
        mRelativelayout_top = (RelativeLayout) findViewById(R.id.relativelayout_top);
        mMy_bztb = (ImageView) findViewById(R.id.my_bztb);
        mTotal_price = (TextView) findViewById(R.id.total_price);
        mMerchant = (TextView) findViewById(R.id.merchant);
        mOrder = (TextView) findViewById(R.id.order);
        mPay = (Button) findViewById(R.id.pay);
    }

    public void initView() {
        mMy_bztb.setOnClickListener(this);
        // numSourceTime 1 selects the consultation fee and 2 the afternoon fee; every other value,
        // including the missing-extra -1, takes the evening fee.
        double money;
        //判断传来的时刻
        if (numSourceTime == 1) {
            money = numSource.getConsultationFee();
        } else if (numSourceTime == 2) {
            money = numSource.getAfternoonFee();
        } else {
            money = numSource.getEveningFee();
        }
        // money is a double, so a fee of 15 shows as "15.0元".
        mTotal_price.setText(money + "元");
        mMerchant.setText("" + hospital.getName());
        mOrder.setText("挂号订单");
        mPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pay) {
            // Both helpers receive identical arguments through init, which is called before
            // pay(1); only Constants.demoModel decides which helper runs.
            if (Constants.demoModel) {
                AppointNoPreDemoUtil mAliPayUtil = AppointNoPreDemoUtil.getInstance();
                mAliPayUtil.init(getFragmentManager(), this, hospital, timebean, numSource, timestypeNo, numSourceTime, regType, mRoot);
                mAliPayUtil.pay(1);
            } else {
                AppointNoPreUtil mAliPayUtil = AppointNoPreUtil.getInstance();

                mAliPayUtil.init(getFragmentManager(), this, hospital, timebean, numSource, timestypeNo, numSourceTime, regType, mRoot);
                mAliPayUtil.pay(1);

            }

        } else if (id == R.id.my_bztb) {
            finish();

        }
    }

    /**
     * Only forwards to the base class; no result is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
