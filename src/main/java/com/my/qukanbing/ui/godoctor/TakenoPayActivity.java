/*
 * Confirms a chosen number-taking slot and takes payment for it. getData must run before initView,
 * since initView fills the labels from the TaketheNoBean and Hospital read out of the intent. Each
 * payment option is a row-and-checkbox pair kept in listpaytype. changePayType checks exactly one
 * pair, and submit sends the first checked pair's row id to the matching payment branch. In demo
 * mode that branch opens the result screen directly; otherwise PayTakenoUtil handles it.
 */
package com.my.qukanbing.ui.godoctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.app.Constants;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.bean.TaketheNoBean;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.pay.takeno.PayTakenoUtil;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.IDCardUtil;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class TakenoPayActivity extends BasicActivity implements View.OnClickListener {
    ImageView btn_back;
    TextView titletext;
    /**
     * Each holder ties a clickable row to its checkbox, and the row's view id identifies the
     * payment method; only the Alipay pair is added.
     */
    List<PayTypeHolder> listpaytype = new ArrayList<>();
    RelativeLayout relativelayout_alipay;
    CheckBox checkbox_alipay;
    Button next;
    TextView people;
    TextView text_age;
    TextView hospital_name;
    TextView text_room;
    TextView text_doctorname;
    TextView text_time;
    TextView text_times;
    TextView text_money;
    /**
     * Default instances keep the labels from hitting a null when the intent lacks an extra or
     * carries another type.
     */
    TaketheNoBean bean = new TaketheNoBean();
    Hospital hospital = new Hospital();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_quhaopay);
        getData();
        findViewById();
        initView();
    }

    /**
     * Each extra replaces its default only when present and of the expected type; otherwise the
     * empty default stays.
     */
    protected void getData() {
        titletext = (TextView) findViewById(R.id.titletext);
        btn_back = (ImageView) findViewById(R.id.my_bztb);
        Object obj = getIntent().getSerializableExtra("data");
        if (obj != null && obj instanceof TaketheNoBean) {
            bean = (TaketheNoBean) obj;
        }
        Object hospitalobj = getIntent().getSerializableExtra("hospital");
        if (hospitalobj != null && hospitalobj instanceof Hospital) {
            hospital = (Hospital) hospitalobj;
        }

    }

    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.my_bztb);
        titletext = (TextView) findViewById(R.id.people);
        people = (TextView) findViewById(R.id.people);
        text_age = (TextView) findViewById(R.id.text_age);
        hospital_name = (TextView) findViewById(R.id.hospital_name);
        text_room = (TextView) findViewById(R.id.text_room);
        text_doctorname = (TextView) findViewById(R.id.text_doctorname);
        text_time = (TextView) findViewById(R.id.text_time);
        text_times = (TextView) findViewById(R.id.text_times);
        text_money = (TextView) findViewById(R.id.text_money);
        relativelayout_alipay = (RelativeLayout) findViewById(R.id.relativelayout_alipay);
        checkbox_alipay = (CheckBox) findViewById(R.id.checkbox_alipay);
        next = (Button) findViewById(R.id.submit);
    }

    protected void initView() {
        btn_back.setOnClickListener(this);
        User user = UserUtils.getUser(this);
        people.setText(user.getFamilyMember().getPatientName());
        text_age.setText("" + IDCardUtil.getAge(user.getFamilyMember().getCardId()));
        listpaytype.add(new PayTypeHolder(relativelayout_alipay, checkbox_alipay));
        hospital_name.setText("" + hospital.getName());
        text_room.setText("" + bean.getDepartmentName());
        text_doctorname.setText("" + bean.getOrgandoctorName());
        // A source time type of exactly "1" is shown as morning; any other value, null included,
        // is shown as afternoon.
        text_time.setText("" + bean.getSourceDate() + ("1".equals(bean.getSourceTimeType()) ? "  上午" : "  下午"));
        text_times.setText("" + bean.getTimestypeNoName());
        text_money.setText("￥" + bean.getConsultationFee() + "元");
        if (!Utils.isNull(hospital.getPayConfig()) && hospital.getPayConfig().contains("f2")) {
            relativelayout_alipay.setVisibility(View.VISIBLE);
        } else {
            // 兼容没有payconfig
            relativelayout_alipay.setVisibility(View.VISIBLE);
        }
        next.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回按钮
            case R.id.my_bztb:
                finish();
                break;
            case R.id.submit:
                // -1 marks that nothing is checked, since a real view id is never -1; the loop
                // stops at the first checked holder.
                int checkId = -1;
                for (PayTypeHolder payTypeHolder : listpaytype) {
                    if (payTypeHolder.getCb().isChecked()) {
                        checkId = payTypeHolder.getRelativeLayout().getId();
                        break;
                    }
                }
                // With the single Alipay holder, an unticked checkbox leaves checkId at -1 and
                // payment is refused with a tip.
                if (checkId == -1) {
                    Utils.showTipError("请选择一种支付方式");
                    return;
                }
                // Dispatches on the checked row's id; an id with no case here does nothing.
                switch (checkId) {
                    case R.id.relativelayout_alipay: {
                        // Demo mode skips payment entirely and goes straight to the result screen.
                        if (Constants.demoModel) {
                            Utils.start_Activity(TakenoPayActivity.this, TakenoResultActivity.class);
                        } else {
                            PayTakenoUtil payTakenoUtil = PayTakenoUtil.getInstance();
                            // init must come before pay, since it hands over the fragment manager,
                            // this activity, the hospital and the slot that the payment uses.
                            payTakenoUtil.init(getFragmentManager(), this, hospital, bean);
                            payTakenoUtil.pay(1);
                        }
                    }
                    break;
                }
                break;
        }
    }

    /**
     * Makes the options mutually exclusive: the holder whose row id matches the clicked view is
     * checked and every other holder is unchecked.
     */
    public void changePayType(View view) {
        int checkId = view.getId();
        for (PayTypeHolder payTypeHolder : listpaytype) {
            if (payTypeHolder.getRelativeLayout().getId() == checkId) {
                payTypeHolder.getCb().setChecked(true);
            } else {
                payTypeHolder.getCb().setChecked(false);
            }
        }

    }

    /**
     * Inner (non-static) class, so each holder keeps a reference to the activity that created it.
     */
    class PayTypeHolder {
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
}
