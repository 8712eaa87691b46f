package com.my.qukanbing.ui.godoctor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.bean.HospitalWaitNum;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.godoctor.adapter.HospitalWaitNumAdapter;
import com.my.qukanbing.util.IDCardUtil;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.dialog.HospitalDialog;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 *
 * 候诊排队：本人在所选医院的排队情况
 *
 */

public class WaitingActivity extends BasicActivity implements HospitalDialog.HospitalCallback, View.OnClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate {
    ImageView btn_back;
    TextView titletext;
    HospitalDialog hospitalDialog;
    private TextView hospital_name;
    private ProgressBar hospital_progressbar;

    ListView listView;
    BGARefreshLayout mRefreshLayout;
    TextView patientName;
    TextView age;
    View emptyview, headview;
    private HospitalWaitNumAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        findView();
        initView();
        hospitalDialog = new HospitalDialog(this, this);
        hospitalDialog.setScence("waiting");
        hospitalDialog.hospitalRequest();
    }

    public void findView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        titletext = (TextView) findViewById(R.id.titletext);
        listView = (ListView) findViewById(R.id.listview);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        emptyview = View.inflate(this, R.layout.activity_emptyview, null);
    }

    public void initView() {
        titletext.setText("候诊排队");
        btn_back.setOnClickListener(this);
        headview = View.inflate(this, R.layout.item_hospitaltool, null);
        patientName = (TextView) headview.findViewById(R.id.patientName);
        age = (TextView) headview.findViewById(R.id.age);
        headview.findViewById(R.id.btn_switch_member).setVisibility(View.GONE);
        hospital_name = (TextView) headview.findViewById(R.id.hospital_name);
        hospital_progressbar = (ProgressBar) headview.findViewById(R.id.hospital_progressbar);
        hospital_name.setOnClickListener(this);

        User user = UserUtils.getUser(this);
        patientName.setText("" + user.getFamilyMember().getPatientName());
        age.setText("" + IDCardUtil.getAge(user.getFamilyMember().getCardId()));

        adapter = new HospitalWaitNumAdapter(this);
        listView.addHeaderView(headview);
        listView.setAdapter(adapter);
        mRefreshLayout.setDelegate(this);
        Utils.setBGAViewHolder(this, mRefreshLayout, true, false);
    }

    @Override
    public void onBefore(BaseRequest request) {
        hospital_name.setVisibility(View.GONE);
        hospital_progressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void firstLoad(Hospital hospital) {
        hospital_name.setVisibility(View.VISIBLE);
        hospital_progressbar.setVisibility(View.GONE);
        hospital_name.setText("" + hospital.getName());
        hospitalWaitNumRequest();
    }

    @Override
    public void changeHospital(Hospital hospital) {
        hospital_name.setText("" + hospital.getName());
        adapter.clearDta();
        hospitalWaitNumRequest();
    }

    @Override
    public void onFail(ResponseBean jsonBean) {
        Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        showCookieBar(this);
    }

    @Override
    public void onAfter(String s, Exception e) {
        if (hospitalDialog == null || hospitalDialog.getHospital() == null) {
            hospital_progressbar.setVisibility(View.GONE);
            Utils.endBGA(mRefreshLayout);
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            updateFootView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hospital_name:
                //选择医院
                hospitalDialog.show();
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        hospitalWaitNumRequest();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * 查询排队情况
     */
    private void hospitalWaitNumRequest() {
        Hospital hospital = hospitalDialog.getHospital();
        if (hospital != null) {
            User user = UserUtils.getUser(this);
            RequestParams params = new RequestParams(this, "HospitalWaitNum");
            params.put("hospitalId", hospital.getHospitalId());
            params.put("cardId", user.getFamilyMember().getCardId());
            params.put("userId", user.getUser().getUserId());
            OkGo.post(RequestParams.getSubPlatformUrl()).tag(this).params(params.getParams()).execute(new RequestCallback() {

                @Override
                public void onBefore(BaseRequest request) {
                    findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(ResponseBean jsonBean) {
                    List<HospitalWaitNum> datas = new Gson().fromJson(jsonBean.getResponseItem(),
                            new TypeToken<List<HospitalWaitNum>>() {
                            }.getType());
                    adapter.updateListView(datas);
                }

                @Override
                public void onFail(ResponseBean jsonBean) {
                    adapter.clearDta();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    showCookieBar(WaitingActivity.this);
                }

                @Override
                public void onAfter(String s, Exception e) {
                    Utils.endBGA(mRefreshLayout);
                    findViewById(R.id.progressBar).setVisibility(View.GONE);
                    updateFootView();
                }
            });
        }
    }

    public void updateFootView() {
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(emptyview);
        }
        if (adapter.getCount() < 1) {
            listView.addFooterView(emptyview);
        }
    }
}
