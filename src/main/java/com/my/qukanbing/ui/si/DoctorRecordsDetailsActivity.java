/*
 * Shows every field of one visit record, passed from DoctorRecordsActivity as a Serializable extra
 * under the key "doctorRecords". onCreate looks up the views first, and then initView fills them
 * from that record, so this order matters. The screen makes no request of its own. It also reads
 * the stored userNo into arg1.
 */
package com.my.qukanbing.ui.si;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.bean.DoctorRecords;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.Dao;

public class DoctorRecordsDetailsActivity extends BasicActivity implements View.OnClickListener {
    private TextView titletext;
    private ImageView btn_back;
    private TextView settleDate,medicalInsName,medicalType,hospitalName,totalMoney,beforeMoney;
    private TextView basicOverallMoney,largeOverallMoney,civilSubsidyMoney,medicalMoney,cashMoney,civilServantsMoney,cashOverallMoney;
    private String arg1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctorrecords_detail);
        findViewById();
        initView();
		// Read from the Dao store named "user" after the views are filled, so what is displayed
		// does not depend on it.
		arg1 = Dao.getInstance("user").getData(DoctorRecordsDetailsActivity.this, "userNo");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    //初始化按钮事件
    protected void findViewById() {
        titletext = (TextView)findViewById(R.id.titletext);
        btn_back = (ImageView)findViewById(R.id.btn_back);
        settleDate = (TextView)findViewById(R.id.settleDate);
        medicalInsName = (TextView)findViewById(R.id.medicalInsName);
        medicalType = (TextView)findViewById(R.id.medicalType);
        hospitalName = (TextView)findViewById(R.id.hospitalName);
        totalMoney = (TextView)findViewById(R.id.totalMoney);
        beforeMoney = (TextView)findViewById(R.id.beforeMoney);
        basicOverallMoney = (TextView)findViewById(R.id.basicOverallMoney);
        largeOverallMoney = (TextView)findViewById(R.id.largeOverallMoney);
        civilSubsidyMoney = (TextView)findViewById(R.id.civilSubsidyMoney);
        medicalMoney = (TextView)findViewById(R.id.medicalMoney);
        cashMoney = (TextView)findViewById(R.id.cashMoney);
        civilServantsMoney = (TextView)findViewById(R.id.civilServantsMoney);
        cashOverallMoney = (TextView)findViewById(R.id.cashOverallMoney);
    }
    //控件设置
    protected void initView() {
        titletext.setText("就诊基本信息");
        btn_back.setOnClickListener(this);
        // The record must be present in the intent, because every line below reads from it.
        DoctorRecords doctorRecords = (DoctorRecords)getIntent().getSerializableExtra("doctorRecords");
        settleDate.setText(doctorRecords.getSettleDate());
        medicalInsName.setText(doctorRecords.getMedicalInsName());
        medicalType.setText(doctorRecords.getMedicalType());
        hospitalName.setText(doctorRecords.getHospitalName());
        // Only totalMoney is turned into text with +"", as in the list screen; the other amounts
        // go to setText as their getters return them.
        totalMoney.setText(doctorRecords.getTotalMoney()+"");
        beforeMoney.setText(doctorRecords.getBeforeMoney());
        basicOverallMoney.setText(doctorRecords.getBasicOverallMoney());
        largeOverallMoney.setText(doctorRecords.getLargeOverallMoney());
        civilSubsidyMoney.setText(doctorRecords.getCivilSubsidyMoney());
        medicalMoney.setText(doctorRecords.getMedicalMoney());
        cashMoney.setText(doctorRecords.getCashMoney());
        civilServantsMoney.setText(doctorRecords.getCivilServantsMoney());
        cashOverallMoney.setText(doctorRecords.getCashOverallMoney());
    }


}
