/*
 * Shows the signed-in user's inpatient record at a chosen hospital and lets them go on to pay a
 * deposit. onCreate binds the views, fills in the patient name and age from the stored user, then
 * creates a HospitalDialog for scene "inhos" and asks it to fetch hospitals. The dialog reports
 * back through the HospitalCallback methods below. Once a hospital is known, whether through
 * firstLoad, changeHospital or a pull-to-refresh, loadHospitaRequest queries the record and keeps
 * the first result in info. That field drives the display and is handed to DepositPayActivity. The
 * content panel is visible only while info is non-null; otherwise the empty view is shown.
 */
package com.my.qukanbing.ui.godoctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.app.Constants;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.bean.InHospitalInfo;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.IDCardUtil;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.dialog.HospitalDialog;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DepositActivity extends BasicActivity implements HospitalDialog.HospitalCallback, View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    HospitalDialog hospitalDialog;
    BGARefreshLayout mRefreshLayout;
    TextView patientName;
    TextView age;
    private TextView hospital_name;
    private ProgressBar hospital_progressbar;
    private ImageView btn_back;
    private TextView titletext;
    private LinearLayout ll_content;

    private TextView zhuyuanid;         //住院号
    private TextView patientname;            //姓名
    private TextView cardid;              //身份证号
    private TextView ruyuankeshi;      //住院科室
    private TextView bedid;              //床位
    /**
     * Inpatient record from the latest successful query, or from test data in demo mode; null
     * means no record was found, so the empty view is shown.
     */
    InHospitalInfo info;

    private Button payyajin;  //支付住院押金

    /**
     * findView must run before initView because initView dereferences the bound views; the dialog
     * is created last, and its hospitalRequest starts the callback chain that ends in the record
     * query.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        AppManager.getInstance().addActivity(this);
        findView();
        initView();
        hospitalDialog = new HospitalDialog(this, this);
        hospitalDialog.setScence("inhos");
        hospitalDialog.hospitalRequest();
    }

    public void findView() {
        patientName = (TextView) findViewById(R.id.patientName);
        age = (TextView) findViewById(R.id.age);
        hospital_name = (TextView) findViewById(R.id.hospital_name);
        hospital_progressbar = (ProgressBar) findViewById(R.id.hospital_progressbar);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);

        zhuyuanid = (TextView) findViewById(R.id.zhuyuanid);         //住院号
        patientname = (TextView) findViewById(R.id.patientname);            //姓名
        cardid = (TextView) findViewById(R.id.cardid);              //身份证号
        ruyuankeshi = (TextView) findViewById(R.id.ruyuankeshi);      //住院科室
        bedid = (TextView) findViewById(R.id.bedid);              //床位
        payyajin = (Button) findViewById(R.id.payyajin);  //支付住院押金
        btn_back = (ImageView) findViewById(R.id.btn_back);
        titletext = (TextView) findViewById(R.id.titletext);
        ll_content = (LinearLayout) findViewById((R.id.ll_content));

    }

    /**
     * Pull-down refresh re-runs the record query for the dialog's current hospital; with no
     * hospital selected, loadHospitaRequest only ends the refresh animation.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadHospitaRequest();


    }

    /**
     * Returning false tells the refresh layout there is no "load more" step for this single-record
     * screen.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * Expects a stored user with a family member: the name comes from it directly and the age is
     * derived from its ID card number by IDCardUtil. The content panel stays hidden until a record
     * arrives.
     */
    public void initView() {
        titletext.setText("住院押金");
        User user = UserUtils.getUser(this);
        patientName.setText(user.getFamilyMember().getPatientName() + "");
        age.setText(IDCardUtil.getAge(user.getFamilyMember().getCardId()) + "");
        hospital_name.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        ll_content.setVisibility(View.GONE);
        mRefreshLayout.setDelegate(this);
        Utils.setBGAViewHolder(this, mRefreshLayout, true, false);
        payyajin.setOnClickListener(this);

    }

    /**
     * While the dialog fetches hospitals, a spinner replaces the hospital name label.
     */
    @Override
    public void onBefore(BaseRequest request) {
        hospital_name.setVisibility(View.GONE);
        hospital_progressbar.setVisibility(View.VISIBLE);
    }

    /**
     * Called with the hospital the dialog first settles on. In demo mode the fields are filled
     * from InHospitalInfo test data and all progress indicators are stopped without any network
     * call; otherwise the real record query runs.
     */
    @Override
    public void firstLoad(Hospital hospital) {
        hospital_name.setVisibility(View.VISIBLE);
        hospital_progressbar.setVisibility(View.GONE);
        hospital_name.setText(hospital.getName() + "");
        if (Constants.demoModel) {
            info = new InHospitalInfo();
            info.testData(this);
            zhuyuanid.setText(info.getInHosNo());
            patientname.setText(info.getPatientName());
            cardid.setText("2131755607");
            ruyuankeshi.setText(info.getDepartmentName());
            bedid.setText(info.getBedNo());
            ll_content.setVisibility(View.VISIBLE);
            findViewById(R.id.text_emptyview).setVisibility(View.GONE);
            Utils.endBGA(mRefreshLayout);
            findViewById(R.id.progressBar).setVisibility(View.GONE);
        } else {
            loadHospitaRequest();
        }

    }

    /**
     * The user picked another hospital in the dialog, so the label is updated and the record is
     * fetched again for the new hospital id.
     */
    @Override
    public void changeHospital(Hospital hospital) {
        hospital_name.setText(hospital.getName() + "");
        loadHospitaRequest();
    }

    /**
     * Server-side failures are shown as the message followed by the error code in parentheses,
     * e.g. "msg(1001)".
     */
    @Override
    public void onFail(ResponseBean jsonBean) {
        Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
    }

    /**
     * Transport-level failures of the hospital fetch only show the base class's cookie bar.
     */
    @Override
    public void onError(Call call, Response response, Exception e) {
        showCookieBar(this);
    }

    /**
     * Runs when the dialog's hospital request finishes. This only touches the UI when the dialog
     * ended up with no hospital; in that case no record query will run, so spinners are stopped
     * here and whatever info holds is shown, or the empty view. When a hospital exists, firstLoad
     * and the record query handle the display.
     */
    @Override
    public void onAfter(String s, Exception e) {
        if (hospitalDialog == null || hospitalDialog.getHospital() == null) {
            hospital_progressbar.setVisibility(View.GONE);
            Utils.endBGA(mRefreshLayout);
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            if (info != null) {
                zhuyuanid.setText(info.getInHosNo());
                patientname.setText(info.getPatientName());
                cardid.setText("2131755607");
                ruyuankeshi.setText(info.getDepartmentName());
                bedid.setText(info.getBedNo());
                ll_content.setVisibility(View.VISIBLE);
                findViewById(R.id.text_emptyview).setVisibility(View.GONE);
            } else {
                findViewById(R.id.text_emptyview).setVisibility(View.VISIBLE);
                ll_content.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hospital_name:
                hospitalDialog.show();
                break;
            case R.id.btn_back:  //返回
                finish();
                break;
            case R.id.payyajin:  //支付押金
                // Payment starts only when a hospital is selected; both info and the hospital are
                // passed as Serializable extras under the keys DepositPayActivity reads.
                Hospital hospital = hospitalDialog.getHospital();
                if (hospital != null) {
                    Intent intent = new Intent(DepositActivity.this, DepositPayActivity.class);
                    intent.putExtra("inHospitalInfo", info);
                    intent.putExtra("hospital", hospital);
                    Utils.start_Activity(this, intent);
                }
                break;
        }
    }

    /**
     * 查询住院信息
     */
    public void loadHospitaRequest() {
            // With no hospital there is nothing to query, so the refresh animation is simply
            // ended.
            Hospital hospital = hospitalDialog.getHospital();
        if (hospital == null) {
            Utils.endBGA(mRefreshLayout);
        } else {
            // The request is the "BeInHospital" service with action "queryInHos", keyed by user
            // id, the family member's card number and the hospital id. It is posted to the
            // sub-platform URL and tagged with this activity.
            RequestParams params = new RequestParams(this, "BeInHospital");
            User user = UserUtils.getUser(this);
            params.put("action", "queryInHos");
            params.put("userId", user.getUser().getUserId());
            params.put("cardNo", user.getFamilyMember().getCardId());
            params.put("hospitalId", hospital.getHospitalId());
            final PostRequest postRequest = OkGo.post(RequestParams.getSubPlatformUrl())// 请求方式和请求url
                    .tag(this)// 请求的 tag, 主要用于取消对应的请求
                    .params(params.getParams());
            postRequest.execute(new RequestCallback() {
                @Override
                public void onBefore(BaseRequest request) {
                    // Hide stale content while the query is in flight.
                    ll_content.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(ResponseBean jsonBean) {
                    super.onSuccess(jsonBean);
                    Gson gson = new Gson();
                    // responseItem is parsed as a JSON list of InHospitalInfo and only its first
                    // entry is kept; an empty or null list clears info, so onAfter shows the empty
                    // view.
                    List<InHospitalInfo> objlist = gson.fromJson(jsonBean.getResponseItem(), new TypeToken<List<InHospitalInfo>>() {
                    }.getType());
                    if (objlist != null && objlist.size()>0) {
                        info=objlist.get(0);
                    } else {
                        info = null;
                    }
                }

                @Override
                public void onFail(ResponseBean jsonBean) {
                    Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    showCookieBar(DepositActivity.this);
                }

                @Override
                public void onAfter(String s, Exception e) {
                    // Runs after success or failure alike, so the refresh and progress bar always
                    // stop. The panel or the empty view is chosen from info as it stands after
                    // onSuccess.
                    Utils.endBGA(mRefreshLayout);
                    findViewById(R.id.progressBar).setVisibility(View.GONE);
                    if (info != null) {
                        zhuyuanid.setText(info.getInHosNo());
                        patientname.setText(info.getPatientName());
                        cardid.setText("2131755607");
                        ruyuankeshi.setText(info.getDepartmentName());
                        bedid.setText(info.getBedNo());
                        ll_content.setVisibility(View.VISIBLE);
                        findViewById(R.id.text_emptyview).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.text_emptyview).setVisibility(View.VISIBLE);
                        ll_content.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

}
