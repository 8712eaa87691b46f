/*
 * Confirmation screen that shows the inpatient record from the "inHospitalInfo" extra: admission
 * number, name, ID card, department, bed, insurance type and deposit balance. Its button opens
 * MyOrderYJListActivity with a title and poType 6, and both the button and the back arrow call
 * AppManager.killAllActivity and then finish this screen.
 */
package com.my.qukanbing.ui.godoctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.bean.InHospitalInfo;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.order.MyOrderYJListActivity;
import com.my.qukanbing.util.Utils;

public class DepositResultActivity extends BasicActivity implements View.OnClickListener {
    private ImageView btn_back;
    private TextView titletext;

    private TextView zhuyuanid;         //住院号
    private TextView patientname;            //姓名
    private TextView cardid;              //身份证号
    private TextView ruyuankeshi;      //住院科室
    private TextView bedid;              //床位
    private TextView yibaotype;              //医保类型
    private TextView ruyuanyajinyue;              //入院押金余额

    private Button payyajin;  //查看我的押金
    private InHospitalInfo inHospitalInfo;

    /**
     * The extra must be present, because initView dereferences inHospitalInfo for every field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuyuanyajin4);
        inHospitalInfo= (InHospitalInfo) getIntent().getSerializableExtra("inHospitalInfo");
        findViewById();
        initView();
    }

    /**
     * 控件初始化
     */
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        titletext = (TextView) findViewById(R.id.titletext);
        zhuyuanid = (TextView) findViewById(R.id.zhuyuanid);         //住院号
        patientname = (TextView) findViewById(R.id.patientname);            //姓名
        cardid = (TextView) findViewById(R.id.cardid);              //身份证号
        ruyuankeshi = (TextView) findViewById(R.id.ruyuankeshi);      //住院科室
        bedid = (TextView) findViewById(R.id.bedid);              //床位
        yibaotype = (TextView) findViewById(R.id.yibaotype);     //医保类型
        ruyuanyajinyue = (TextView) findViewById(R.id.ruyuanyajinyue);  //入院押金余额
        payyajin = (Button) findViewById(R.id.payyajin);  //查看我的押金
    }

    /**
     * 控件初始化
     */
    protected void initView() {
        btn_back.setOnClickListener(this);
        titletext.setText("住院押金");
        payyajin.setOnClickListener(this);
        zhuyuanid.setText(inHospitalInfo.getInHosNo());
        patientname.setText(inHospitalInfo.getPatientName());
        cardid.setText(inHospitalInfo.getCardNo());
        ruyuankeshi.setText(inHospitalInfo.getDepartmentName());
        bedid.setText(inHospitalInfo.getBedNo());
        yibaotype.setText(inHospitalInfo.getMedicalTypeNmae());
        // Appending "" turns the deposit balance into a String before it is set as text.
        ruyuanyajinyue.setText(inHospitalInfo.getDepositMoney()+"");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the deposit order list with a title and poType 6. killAllActivity closes the
            // activities registered with AppManager, and finish is still needed here because this
            // activity never registered itself.
            case R.id.payyajin: //查看押金
                Intent intent = new Intent(DepositResultActivity.this, MyOrderYJListActivity.class);  //我的押金
                intent.putExtra("titlename","我的住院押金");
                intent.putExtra("poType",6);
                Utils.start_Activity(this, intent);
                AppManager.getInstance().killAllActivity();
                finish();
                break;
            // Back leaves the whole deposit flow instead of returning to the payment screen: the
            // registered activities are closed and then this one finishes.
            case R.id.btn_back:  //返回
                AppManager.getInstance().killAllActivity();
                finish();
                finish();
                break;
            default:
                break;
        }
    }
}
