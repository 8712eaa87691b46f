/*
 * Drives the registration confirmation screen for one doctor slot. The slot (a NumSource), its
 * session type and the hospital, department and doctor ids come in through the Intent; the screen
 * shows the patient and the slot, then starts a hospital-info request and a doctor lookup. The
 * hospital reply decides whether the registration-type row appears, and through initHospital which
 * payment rows and the submit button are visible. Time and registration type are picked in two
 * dialogs that report back through callbacks. submit then checks the choices and goes to
 * pay-at-hospital registration (DoReg), an order-and-pay flow (SaveProductOrder), or
 * AppointConfirmActivity for insurance.
 */
package com.my.qukanbing.ui.godoctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.bean.City;
import com.my.qukanbing.bean.DoctorBean;
import com.my.qukanbing.bean.DoctorTimes;
import com.my.qukanbing.bean.FamilyMember;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.bean.NumSource;
import com.my.qukanbing.bean.ProductOrder;
import com.my.qukanbing.bean.SaveProductOrderBean;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.pay.appoint.AppointSuccessNoPreActivity;
import com.my.qukanbing.pay.appoint.AppointUtil;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.familyMember.SwitchFamilyMemberActivity;
import com.my.qukanbing.ui.si.SheBaoKaActivity;
import com.my.qukanbing.util.DateUtil;
import com.my.qukanbing.util.IDCardUtil;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.dialog.AppointTimeDialog;
import com.my.qukanbing.view.dialog.AppointTypeDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 确认挂号页
 */
public class AppointActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AppointTypeDialog.AppointTypeCallback, AppointTimeDialog.TimeCallback {

    /**
     * Indexes typearr and picks the fee: 1 uses getConsultationFee, 2 uses getAfternoonFee, and
     * any other value uses getEveningFee. It must be 1 to 3 by the time initView builds the time
     * label.
     */
    int type = 0;// 1：上午号源 ，2：下午号源，3:傍晚号源
    private String departmentId = "";
    /**
     * Sent with DoctorSearch and SaveProductOrder, while hospitalRequest reads the hospital id
     * from numSource instead.
     */
    private int hospitalId = -1;
    private String doctorId = "";
    AppointTimeDialog appointTimeDialog;
    AppointTypeDialog appointTypeDialog;
    private ImageView mMy_bztb;
    private TextView mPeople, mAge, mHospital_name, mRoom, mName, mTime;
    private TextView mGuahaotype, mTimes, mType, mMoney;
    private LinearLayout mGoh, mGoz, mGoyibao;
    private CheckBox mDyyzf, mZfbzf, mYbzf;
    private Button mSubmit, mSwitcher;
    private TextView mTv_needsm;
    private LinearLayout mLl_root, mGuahaotype2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with the same AppManager whose killAllActivity is called after a
        // successful DoReg.
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_appoint);
        type = getIntent().getIntExtra("type", -1);
        hospitalId = getIntent().getIntExtra("hospitalId", -1);
        departmentId = getIntent().getStringExtra("departmentId");
        doctorId = getIntent().getStringExtra("doctorId");
        // initView and hospitalRequest both read numSource, so it has to be assigned before they
        // run.
        Serializable obj = getIntent().getSerializableExtra("numSource");
        if (obj instanceof NumSource) {
            numSource = (NumSource) obj;
        }
        // The order matters: views are bound first, then initView fills them, then the two
        // requests start. Their replies update the same views.
        findViewById();
        initView();
        hospitalRequest();
        loadDoctor();
    }

    /**
     * Binds every widget field. It must run before initView or any click handler touches a view.
     */
    protected void findViewById() {
        mMy_bztb = (ImageView) findViewById(R.id.my_bztb);
        mPeople = (TextView) findViewById(R.id.people);
        mSwitcher = (Button) findViewById(R.id.btn_switch_member);
        mAge = (TextView) findViewById(R.id.age);
        mHospital_name = (TextView) findViewById(R.id.hospital_name);
        mRoom = (TextView) findViewById(R.id.room);
        mName = (TextView) findViewById(R.id.name);
        mTime = (TextView) findViewById(R.id.time);
        mGuahaotype2 = (LinearLayout) findViewById(R.id.guahaotype2);
        mGuahaotype = (TextView) findViewById(R.id.guahaotype);
        mTimes = (TextView) findViewById(R.id.times);
        mType = (TextView) findViewById(R.id.type);
        mMoney = (TextView) findViewById(R.id.money);
        mGoh = (LinearLayout) findViewById(R.id.goh);
        mDyyzf = (CheckBox) findViewById(R.id.dyyzf);
        mGoz = (LinearLayout) findViewById(R.id.goz);
        mZfbzf = (CheckBox) findViewById(R.id.zfbzf);
        mGoyibao = (LinearLayout) findViewById(R.id.goyibao);
        mYbzf = (CheckBox) findViewById(R.id.ybzf);
        mTv_needsm = (TextView) findViewById(R.id.tv_needsm);
        mSubmit = (Button) findViewById(R.id.submit);
        mLl_root = (LinearLayout) findViewById(R.id.ll_root);
    }


    /**
     * The header starts with the logged-in user's own family member. The time label joins the
     * "MM-dd" date, the session word and the weekday: type 2 on a slot dated the 15th of March
     * gives "03-15 下午 " followed by the weekday. The fee shown uses the same type-to-fee rule as
     * the two order requests.
     */
    public void initView() {
        mMy_bztb.setOnClickListener(this);
        User user = UserUtils.getUser(this);
        mPeople.setText("" + user.getFamilyMember().getPatientName());
        mAge.setText("" + IDCardUtil.getAge(user.getFamilyMember().getCardId()));
        mSwitcher.setOnClickListener(this);
        String MMdd = DateUtil.parseToString(numSource.getSourceDate(), "MM-dd");
        String week = Utils.getDayWeek(numSource.getSourceDate());
        String timestr = MMdd + " " + typearr[type] + " " + week;
        mTime.setText("" + timestr);
        double money = 0;
        if (type == 1) {
            money = numSource.getConsultationFee();
        } else if (type == 2) {
            money = numSource.getAfternoonFee();
        } else {
            money = numSource.getEveningFee();
        }
        mMoney.setText("¥" + money + "元");
        // The three holders are registered only here, in the order hospital, goz, insurance.
        // changePayType and submit both iterate this list.
        listpaytype.add(new PayTypeHolder(mGoh, mDyyzf));
        listpaytype.add(new PayTypeHolder(mGoz, mZfbzf));
        listpaytype.add(new PayTypeHolder(mGoyibao, mYbzf));
        mHospital_name.setText(numSource.getHospitalName());
        mRoom.setText(numSource.getDepartmentName());

        // The real-name hint is visible only while the user is not real-name verified.
        mTv_needsm.setVisibility(UserUtils.isRealname(this) ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_bztb:
                finish();
                break;
            // Request code 1 is passed, but onActivityResult branches on resultCode.
            case R.id.btn_switch_member:
                Intent intent = new Intent(this, SwitchFamilyMemberActivity.class);
                Utils.startActivityForResult(this, intent, 1);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 is expected to carry a FamilyMember extra. Other result codes leave
        // the current patient unchanged.
        switch (resultCode) {
            case 1:
                familyMember = (FamilyMember) data.getSerializableExtra("FamilyMember");
                if (familyMember != null) {
                    initData(familyMember);
                }
                break;
        }
    }


    /**
     * initHospital runs again because the insurance row depends on whether the chosen member has
     * the logged-in user's card id.
     */
    private void initData(FamilyMember familyMember) {
        mPeople.setText(familyMember.getPatientName());
        mAge.setText("" + IDCardUtil.getAge(familyMember.getCardId()));
        initHospital();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }


    /**
     * Pairs a clickable payment row with its checkbox, so that the row's view id identifies the
     * payment method in changePayType and submit.
     */
    class PayTypeHolder {
        LinearLayout linearLayout;
        CheckBox cb;

        public PayTypeHolder(LinearLayout linearLayout, CheckBox cb) {
            this.linearLayout = linearLayout;
            this.cb = cb;
        }

        public LinearLayout getLinearLayout() {
            return linearLayout;
        }

        public CheckBox getCb() {
            return cb;
        }
    }

    List<PayTypeHolder> listpaytype = new ArrayList<>();


    /**
     * Makes the three checkboxes act as a single choice. The holder whose row id matches the
     * clicked view is checked and every other one is unchecked. A view that matches no row clears
     * all of them.
     */
    public void changePayType(View view) {
        int id = view.getId();
        for (PayTypeHolder holder : listpaytype) {
            if (holder.getLinearLayout().getId() == id) {
                holder.getCb().setChecked(true);
            } else {
                holder.getCb().setChecked(false);
            }

        }
    }

    NumSource numSource;

    /**
     * The first call builds the dialog with the slot and session type. Later calls keep the same
     * instance and call timesRequest to reload the time periods before showing it again.
     */
    public void times(View view) {
        if (appointTimeDialog == null) {
            appointTimeDialog = new AppointTimeDialog(this, this, numSource, type);
        } else {
            appointTimeDialog.timesRequest();
        }
        appointTimeDialog.show();
    }

    /**
     * Checks run in this order: the registration type (only when its row is visible), then a
     * selected time, then a payment method. A checked box whose row is hidden is not counted, and
     * the first visible checked row in list order wins.
     */
    public void submit(View view) {
        if (mGuahaotype2.getVisibility() == View.VISIBLE) {
            // Passes only after appointType has created the dialog and a type has been chosen in
            // it.
            if (appointTypeDialog == null || Utils.isNull(appointTypeDialog.getAppointType())) {
                Utils.showTipError("请选择挂号类型");
                return;
            }
        }
        if (appointTimeDialog == null || appointTimeDialog.getTimebean() == null) {
            Utils.showTipError("请选择时间段");
            return;
        }
        int paycheck = -1;
        for (PayTypeHolder holder : listpaytype) {
            if (holder.getLinearLayout().getVisibility() == View.VISIBLE && holder.getCb().isChecked()) {
                paycheck = holder.getLinearLayout().getId();
                break;
            }
        }
        if (paycheck == -1) {
            Utils.showTipError("请选择一种支付方式");
            return;
        }
        if (paycheck == R.id.goh) {
            gohospital();
            return;
        }
        if (paycheck == R.id.goz) {
            goalipay();
            return;
        }
        if (paycheck == R.id.goyibao) {
            // The insurance path needs real-name verification. The dialog's second button opens
            // SheBaoKaActivity.
            if (!UserUtils.isRealname(this)) {
                Utils.showTipsDialog(this, "实名认证", "您暂时无法使用该功能，请先实名认证", "取消", "去实名", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.start_Activity(AppointActivity.this, SheBaoKaActivity.class);
                    }
                }, null);
                return;
            }
            // The "" + hospital.getSysconfig() prefix turns a null config into the text "null", so
            // contains can run without a null check. Insurance goes on only when the config
            // contains "nosettle".
            if (hospital != null && ("" + hospital.getSysconfig()).contains("nosettle")) {
                int regType = 0;
                if (appointTypeDialog != null) {
                    // regType stays 0 when the type dialog was never opened.
                    regType = appointTypeDialog.getIndex();
                }
                // timestypeNo comes from the dialog's current selection, while the timebean extra
                // is the field last set by changeTime or firstLoad.
                String timesTypeNo = appointTimeDialog.getTimebean().getTimestypeNo();
                Intent intent = new Intent(this, AppointConfirmActivity.class);
                intent.putExtra("hospital", hospital);
                intent.putExtra("numSource", numSource);
                intent.putExtra("timebean", timebean);
                intent.putExtra("timestypeNo", timesTypeNo);
                intent.putExtra("numSourceTime", type);
                intent.putExtra("regType", regType);
                Utils.start_Activity(this, intent);
            } else {
                Utils.showTipInfoEmpty();
            }

        }
    }

    /**
     * Only updates the label. The numeric type sent to the server is read later from
     * appointTypeDialog.getIndex().
     */
    @Override
    public void changeAppointType(String appointType) {
        mGuahaotype.setText(appointType);
    }


    public void gohospital() {
        doRegRequest();
    }

    public void goalipay() {
        saveProductOrderRequest();
    }


    public void appointType(View view) {
        if (appointTypeDialog == null) {
            appointTypeDialog = new AppointTypeDialog(this, this);
        }
        appointTypeDialog.show();
    }

    /**
     * Index 0 is empty, so the session types 1, 2 and 3 map straight to morning, afternoon and
     * evening.
     */
    String[] typearr = {"", "上午", "下午", "晚上"};

    /**
     * Does nothing until both numSource and hospital are set. It runs from the hospital reply and
     * again after a member switch, so a switch made before the reply arrives is applied when the
     * reply comes. The keys of the payConfig map pick the rows: same-day slots (istoday == 1) use
     * d-prefixed keys and advance slots use a-prefixed ones. Suffix 1 shows goh, 2 shows goz, and
     * 10 or 5 shows insurance. Example: keys {a1, a10}, an advance slot and no switched member
     * leave goh and insurance visible and goz hidden.
     */
    public void initHospital() {
        if (numSource == null || hospital == null) {
            return;
        }
        boolean has = false;
        Map<String, Boolean> paymap = Utils.splitStringMap(hospital.getPayConfig());
        if (numSource.getIstoday() == 1) {
            //医院配置的当日支付方式
            if (paymap.containsKey("d1")) {
                mGoh.setVisibility(View.VISIBLE);
                has = true;
            } else {
                mGoh.setVisibility(View.GONE);
            }
            if (paymap.containsKey("d2")) {
                mGoz.setVisibility(View.VISIBLE);
                has = true;
            } else {
                mGoz.setVisibility(View.GONE);
            }

            // Insurance is offered only for the logged-in user's own record: no switched member,
            // or a member whose card id text equals the user's. Both ids go through "" +, so two
            // null ids compare equal as "null".
            if (paymap.containsKey("d10") || paymap.containsKey("d5")) {
                /**
                 * familyMember==null 当前本人
                 * familyMember!=null 当前为本人或家庭成员
                 */
                if (familyMember == null) {
                    mGoyibao.setVisibility(View.VISIBLE);
                    has = true;
                } else {
                    User user = UserUtils.getUser(this);
                    String id1 = user.getFamilyMember().getCardId() + "";
                    String id2 = familyMember.getCardId() + "";
                    if (id1.equals(id2)) {
                        mGoyibao.setVisibility(View.VISIBLE);
                        has = true;
                    } else {
                        mGoyibao.setVisibility(View.GONE);
                    }
                }

            } else {
                mGoyibao.setVisibility(View.GONE);
            }
            // A same-day slot at a hospital whose sysconfig lacks "today" gets a dialog whose
            // button closes the screen. The payment rows above are still set first.
            if (!("" + hospital.getSysconfig()).contains("today")) {
                Utils.showDialogSingle(this, "温馨提示", "该医院暂不支持当天挂号！", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        } else {
            //医院配置的预约支付方式
            if (paymap.containsKey("a1")) {
                mGoh.setVisibility(View.VISIBLE);
                has = true;
            } else {
                mGoh.setVisibility(View.GONE);
            }
            if (paymap.containsKey("a2")) {
                mGoz.setVisibility(View.VISIBLE);
                has = true;
            } else {
                mGoz.setVisibility(View.GONE);
            }

            if (paymap.containsKey("a10") || paymap.containsKey("a5")) {
                if (familyMember == null) {
                    mGoyibao.setVisibility(View.VISIBLE);
                    has = true;
                } else {
                    User user = UserUtils.getUser(this);
                    String id1 = user.getFamilyMember().getCardId() + "";
                    String id2 = familyMember.getCardId() + "";
                    if (id1.equals(id2)) {
                        mGoyibao.setVisibility(View.VISIBLE);
                        has = true;
                    } else {
                        mGoyibao.setVisibility(View.GONE);
                    }
                }
            } else {
                mGoyibao.setVisibility(View.GONE);
            }

        }


        // With no payment row visible there is nothing to choose, so submit is hidden.
        mSubmit.setVisibility(has ? View.VISIBLE : View.GONE);
    }

    /**
     * Null means the logged-in user's own family member. It is set only from the member picker's
     * result, and the two order requests send its card id, name and mobile instead of the user's.
     */
    private FamilyMember familyMember;


    /**
     * Stays null until the HospitalName reply is parsed. initHospital and the insurance branch of
     * submit both check it.
     */
    private Hospital hospital;

    /**
     * 获取医院信息
     */
    public void hospitalRequest() {

        // Posts HospitalName with the user id and the slot's hospital id, and shows the loading
        // view until onAfter.
        User user = UserUtils.getUser(this);
        RequestParams params = new RequestParams(this, "HospitalName");
        params.put("userId", user.getUser().getUserId());
        params.put("hospitalId", numSource.getHospitalId());
        OkGo.<String>post(RequestParams.getSubPlatformUrl()).tag(this).params(params.getParams()).execute(new RequestCallback() {

            public void onBefore(BaseRequest request) {
                showLoading("");
            }

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                super.onSuccess(jsonBean);
                hospital = new Gson().fromJson(jsonBean.getResponse(), Hospital.class);
                // The registration-type row is shown only when sysconfig is non-empty and contains
                // "regType". That same row's visibility later decides whether submit asks for a
                // type.
                if (!Utils.isNull(hospital.getSysconfig())) {
                    if (hospital.getSysconfig().contains("regType")) {
                        mGuahaotype2.setVisibility(View.VISIBLE);
                    } else {
                        mGuahaotype2.setVisibility(View.GONE);
                    }
                } else {
                    mGuahaotype2.setVisibility(View.GONE);
                }
                initHospital();
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                showCookieBar(AppointActivity.this);
            }

            public void onAfter(String s, Exception e) {
                hideLoading();
            }
        });
    }


    /**
     * Set by changeTime or firstLoad from the time dialog. The two order requests read its ProCode
     * and period name from here, and its timestypeNo from the dialog's own getTimebean.
     */
    DoctorTimes.RegDoctorTimesEntity timebean;

    @Override
    public void changeTime(DoctorTimes.RegDoctorTimesEntity timeBean) {
        timebean = timeBean;
        mTimes.setText(timeBean.getTimestypeNoName());
    }

    @Override
    public void onBefore(BaseRequest request) {
        showLoading("");
    }

    /**
     * Receives the period the time dialog reports on its first load, so a time is already chosen
     * before the user taps anything.
     */
    @Override
    public void firstLoad(DoctorTimes.RegDoctorTimesEntity bean) {
        timebean = bean;
        mTimes.setText(timebean.getTimestypeNoName());
    }

    /**
     * After a failed time load the message is shown and the dialog is closed, so it is not left
     * open and empty.
     */
    @Override
    public void onFail(ResponseBean jsonBean) {
        Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
        if (appointTimeDialog != null) {
            appointTimeDialog.dismiss();
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        showCookieBar(AppointActivity.this);
    }

    /**
     * Closes the time dialog only if it still has no selected period once loading ends. A dialog
     * with a period stays open for the user.
     */
    @Override
    public void onAfter(String s, Exception e) {
        hideLoading();
        if (appointTimeDialog != null && appointTimeDialog.getTimebean() == null) {
            appointTimeDialog.dismiss();
        }
    }

    /**
     * 挂号
     */

    public void doRegRequest() {
        // Stops with an error tip when no period has been reported yet. regType defaults to 0 as
        // in submit.
        int regType = 0;
        if (timebean == null) {
            Utils.showTipError("");
            return;
        }
        if (appointTypeDialog != null) {
            regType = appointTypeDialog.getIndex();
        }
        User user = UserUtils.getUser(this);
        City city = UserUtils.getCity(this);

        RequestParams params = new RequestParams(this, "DoReg");
        params.put("regType", regType);
        params.put("ProCode", timebean.getProCode());
        // numSourceTime carries the session type 1 to 3. timestypeNo is put twice, first from
        // timebean and then from the dialog's selection.
        params.put("numSourceTime", type);
        params.put("timestypeNo", timebean.getTimestypeNo());
        params.put("cityCode", city.getCityId());
        params.put("timestypeNo", appointTimeDialog.getTimebean().getTimestypeNo());
        params.put("timestypeNoName", timebean.getTimestypeNoName());
        params.put("objectId", numSource.getSourceId());
        if (familyMember == null) {/**familyMember==null 当前本人*/
            params.put("cardId", user.getFamilyMember().getCardId());
            params.put("patientName", user.getFamilyMember().getPatientName());
            params.put("mobile", user.getUser().getMobileNo());
        } else {/* familyMember!=null 当前为本人或家庭成员*/
            params.put("cardId", familyMember.getCardId());
            params.put("patientName", familyMember.getPatientName());
            params.put("mobile", familyMember.getMobile());
        }
        // Same fee rule as initView. The amount goes as text, so a fee of 12 is sent as "12.0".
        double money = 0;
        if (type == 1) {
            money = numSource.getConsultationFee();
        } else if (type == 2) {
            money = numSource.getAfternoonFee();
        } else {
            money = numSource.getEveningFee();
        }
        params.put("poAllPrice", money + "");
        OkGo.<String>post(RequestParams.getSubHttpsPlatformUrl()).tag(this).params(params.getParams()).execute(new RequestCallback() {

            @Override
            public void onBefore(BaseRequest request) {
                showLoading("");
            }

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                super.onSuccess(jsonBean);
                // On success the details screen opens with the returned registerRecordId and the
                // platform address. killAllActivity runs before finish, so this screen is closed
                // along with the rest of the registered activities.
                ProductOrder order = new Gson().fromJson(jsonBean.getResponse(), ProductOrder.class);
                Intent intent = new Intent(AppointActivity.this, AppointListDetailsActivity.class);
                intent.putExtra("registerRecordId", order.getRegisterRecordId());
                intent.putExtra("accessUrl", RequestParams.getSubPlatformIp());
                Utils.start_Activity(AppointActivity.this, intent);
                AppManager.getInstance().killAllActivity();
                finish();
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                showCookieBar(AppointActivity.this);
            }

            @Override
            public void onAfter(String s, Exception e) {
                hideLoading();
            }
        });

    }


    /**
     * Creates an order of poType 3 for the chosen slot and patient, using the same patient, fee
     * and period fields as doRegRequest plus hospitalId. Unlike doRegRequest, it does not check
     * timebean before reading it.
     */
    public void saveProductOrderRequest() {
        int regType = 0;
        if (appointTypeDialog != null) {
            regType = appointTypeDialog.getIndex();
        }
        User user = UserUtils.getUser(this);
        UserUtils.getCity(this);

        RequestParams params = new RequestParams(this, "SaveProductOrder");
        params.put("poType", 3);
        params.put("ProCode", timebean.getProCode());
        params.put("objectId", numSource.getSourceId());
        params.put("timestypeNo", appointTimeDialog.getTimebean().getTimestypeNo());
        params.put("timestypeNoName", timebean.getTimestypeNoName());
        params.put("numSourceTime", type);
        params.put("hospitalId", hospitalId);
        params.put("regType", regType);
        if (familyMember == null) {/**familyMember==null 当前本人*/
            params.put("cardId", user.getFamilyMember().getCardId());
            params.put("patientName", user.getFamilyMember().getPatientName());
            params.put("mobile", user.getUser().getMobileNo());
        } else {/* familyMember!=null 当前为本人或家庭成员*/
            params.put("cardId", familyMember.getCardId());
            params.put("patientName", familyMember.getPatientName());
            params.put("mobile", familyMember.getMobile());
        }
        double money = 0;
        if (type == 1) {
            money = numSource.getConsultationFee();
        } else if (type == 2) {
            money = numSource.getAfternoonFee();
        } else {
            money = numSource.getEveningFee();
        }
        params.put("poAllPrice", money + "");
        OkGo.<String>post(RequestParams.getSubHttpsPlatformUrl()).tag(this).params(params.getParams()).execute(new RequestCallback(false) {

            public void onBefore(BaseRequest request) {
                showLoading("");
            }

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                // Builds the success-screen Intent with the whole price as both total and cash
                // amount, zero for pay and over amounts, and the creation time as "yyyy-MM-dd
                // HH:mm:ss". AppointUtil gets that Intent with the order number and record id, and
                // then pay(1) is called on it.
                SaveProductOrderBean obj = new Gson().fromJson(jsonBean.getResponse(), new TypeToken<SaveProductOrderBean>() {
                }.getType());
                Intent intent = new Intent(AppointActivity.this, AppointSuccessNoPreActivity.class);
                intent.putExtra("poNo", obj.getPoNo());
                intent.putExtra("registerRecordId", obj.getObjectId());
                intent.putExtra("merchantName", obj.getHospitalName());
                intent.putExtra("totalMoney", obj.getPoAllPrice());
                intent.putExtra("cashMoney", obj.getPoAllPrice());
                intent.putExtra("payMoney", 0.0);
                intent.putExtra("overMoney", 0.0);
                intent.putExtra("payTime", DateUtil.parseToString(obj.getPoCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                AppointUtil.getInstance().init(getFragmentManager(), AppointActivity.this, obj.getPoNo(), obj.getObjectId(), intent).pay(1);
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network error here shows a plain error tip instead of the cookie bar used by
                // the other requests.
                Utils.showTipError("网络异常");
            }

            public void onAfter(String s, Exception e) {
                hideLoading();
            }
        });

    }

    /**
     * Looks up the doctor by id within the hospital and department, asking for the first page of
     * 10. Only the first result fills the specialty and name fields, and an empty or null list
     * leaves them as they were.
     */
    public void loadDoctor() {
        User user = UserUtils.getUser(this);
        RequestParams params = new RequestParams(this, "DoctorSearch");
        params.put("userId", user.getUser().getUserId());
        params.put("hospitalId", hospitalId);
        params.put("pageNum", 1);
        params.put("pageSize", 10);
        params.put("doctorId", doctorId);
        params.put("hospitalId", hospitalId);
        params.put("departmentId", departmentId);
        params.put("keyWord", "");
        params.put("gh", 0);
        OkGo.<String>post(RequestParams.getSubPlatformUrl()).tag(this).params(params.getParams()).execute(new RequestCallback() {

            public void onBefore(BaseRequest request) {
                showLoading("");
            }

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                super.onSuccess(jsonBean);
                List<DoctorBean> objlist = new Gson().fromJson(jsonBean.getResponseItem(), new TypeToken<List<DoctorBean>>() {
                }.getType());
                if (objlist != null && objlist.size() > 0) {
                    DoctorBean db = objlist.get(0);
                    mType.setText("" + db.getSpecialtyName());
                    mName.setText("" + db.getName());
                }
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                showCookieBar(AppointActivity.this);
            }

            public void onAfter(String s, Exception e) {
                hideLoading();
            }
        });
    }


}
