/*
 * Shows deposit figures for the inpatient record passed from DepositActivity, asks the user to
 * pick a payment method and, once one is checked, moves to DepositResultActivity. Payment options
 * are held as PayTypeHolder pairs of a row layout and its checkbox in listpaytype. The pay button
 * takes the row id of the first checked holder as the chosen method. loadSaveproductlData builds
 * and posts a save-order request for the deposit using the same record and hospital.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.bean.InHospitalInfo;
import com.my.qukanbing.bean.ProductOrder;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DepositPayActivity extends BasicActivity implements View.OnClickListener {
    private ImageView btn_back;
    private TextView titletext;
    private TextView mPatientname;
    private TextView mYajinyue;
    private TextView mBujiao;
    private RelativeLayout mRelativelayout_alipay;
    private ImageView mIv_alipay;
    private CheckBox mCheckbox_alipay;
    private Button mPayyajin;

    /**
     * One holder per payment option, registered in initView; list order decides which checked
     * option wins in onClick.
     */
    List<PayTypeHolder> listpaytype = new ArrayList<>();
    /**
     * Both come from intent extras; initView dereferences inHospitalInfo immediately, and hospital
     * supplies the id for the order request.
     */
    InHospitalInfo inHospitalInfo;
    Hospital hospital;

    /**
     * The extras are read before the views are initialised because initView fills the screen from
     * inHospitalInfo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuyuanyajin2);
        AppManager.getInstance().addActivity(this);
        inHospitalInfo = (InHospitalInfo) getIntent().getSerializableExtra("inHospitalInfo");
        hospital = (Hospital) getIntent().getSerializableExtra("hospital");


        findViewById();
        initView();
    }

    /**
     * 控件初始化
     */
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        titletext = (TextView) findViewById(R.id.titletext);
        mPatientname = (TextView) findViewById(R.id.patientname);
        mYajinyue = (TextView) findViewById(R.id.yajinyue);
        mBujiao = (TextView) findViewById(R.id.bujiao);
        mRelativelayout_alipay = (RelativeLayout) findViewById(R.id.relativelayout_alipay);
        mIv_alipay = (ImageView) findViewById(R.id.iv_alipay);
        mCheckbox_alipay = (CheckBox) findViewById(R.id.checkbox_alipay);
        mPayyajin = (Button) findViewById(R.id.payyajin);
    }

    /**
     * 控件初始化
     */
    protected void initView() {
        btn_back.setOnClickListener(this);
        titletext.setText("住院押金");
        mPatientname.setText(inHospitalInfo.getPatientName());
        mYajinyue.setText(inHospitalInfo.getTotalMoney() + "元");
        mBujiao.setText(inHospitalInfo.getDepositMoney() + "元");
        listpaytype.add(new PayTypeHolder(mRelativelayout_alipay, mCheckbox_alipay));
        mPayyajin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.payyajin:
                // -1 marks "nothing checked". For example, with the Alipay checkbox ticked, id
                // becomes the Alipay row's id and the flow continues; with nothing ticked, a tip
                // is shown and the screen stays.
                int id = -1;


                for (PayTypeHolder payyType : listpaytype) {
                    if (payyType.getCb().isChecked()) {
                        id = payyType.getRelativeLayout().getId();
                        break;
                    }
                }
                if (id == -1) {
                    Utils.showTipError("请选择一种支付方式");
                    return;
                }

                Intent intent = new Intent(DepositPayActivity.this, DepositResultActivity.class);
                intent.putExtra("inHospitalInfo", inHospitalInfo);
                Utils.start_Activity(this, intent);
                // Called after the result screen is started. This activity and DepositActivity
                // registered with AppManager in onCreate, while DepositResultActivity does not.
                AppManager.getInstance().killAllActivity();
                break;
            case R.id.btn_back:  //返回
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Posts a "SaveProductOrder" request for the selected hospital with poType 7 and the given
     * poPayType. poAllPrice and cashMoney are both the record's total money, while payMoney and
     * overMoney are "0". The loading dialog shown in onBefore is hidden in onAfter whatever the
     * outcome; on success only the first ProductOrder of the returned list is read.
     */
    public void loadSaveproductlData(int poPayType) {
        User user = UserUtils.getUser(this);
        RequestParams params = new RequestParams(this, "SaveProductOrder");  //保存服务订单
        params.put("hospitalId", hospital.getHospitalId());
        params.put("departmentId", 1);
        params.put("doctorId", 1);
        params.put("objectId", 22);//服务标示
        params.put("userId", user.getUser().getUserId());
        params.put("hpCount", 1);
        params.put("poState", "0");
        params.put("poPayType", poPayType);
        params.put("poType", 7);
        params.put("numSourceTime", "");
        params.put("takeAddress", "");
        params.put("visitAddress", "");
        params.put("timestypeNo", "");
        params.put("isOverall", "0");
        params.put("poAllPrice", inHospitalInfo.getTotalMoney());
        params.put("cashMoney", inHospitalInfo.getTotalMoney());
        params.put("payMoney", "0");
        params.put("overMoney", "0");
        params.put("orderDescription", "");


        final PostRequest postRequest = OkGo.post(RequestParams.getSubPlatformUrl())// 请求方式和请求url
                .tag(this)// 请求的 tag, 主要用于取消对应的请求
                .params(params.getParams());

        postRequest.execute(new RequestCallback() {

            @Override
            public void onBefore(BaseRequest request) {
                showLoading("");
            }

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                super.onSuccess(jsonBean);
                Gson gson = new Gson();
                List<ProductOrder> objlist = gson.fromJson(jsonBean.getResponseItem(), new TypeToken<List<ProductOrder>>() {
                }.getType());
                if (objlist != null && objlist.size() > 0) {
                    ProductOrder productOrder = objlist.get(0);
                }
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }

            @Override
            public void onAfter(String s, Exception e) {
                hideLoading();
            }
        });


    }

    /**
     * Makes the checkboxes behave like radio buttons: the holder whose row id equals the clicked
     * view's id is checked and every other one is unchecked. A view matching no row leaves all
     * options unchecked.
     */
    public void changePayType(View view) {
        int id = view.getId();
        for (PayTypeHolder payyType : listpaytype) {
            if (payyType.getRelativeLayout().getId() == id) {
                payyType.getCb().setChecked(true);
            } else {
                payyType.getCb().setChecked(false);
            }
        }

    }

    /**
     * Pairs a payment row with its checkbox, so a click on the row can be matched by id and its
     * checked state read.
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
