package com.my.qukanbing.ui.shoppingmed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.bean.HospitalFee;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.shoppingmed.adapter.RecipeAdapter;
import com.my.qukanbing.util.IDCardUtil;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.dialog.HospitalDialog;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 购药-选择处方（按处方购药）
 */
public class GouChufangListActivity extends BasicActivity implements HospitalDialog.HospitalCallback, View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, RecipeAdapter.OnFeeInterface {
    ImageView btn_back;
    TextView titletext;
    ExpandableListView expandableListView;
    HospitalDialog hospitalDialog;
    View headview;
    TextView userName;
    TextView hospital_name;
    ProgressBar hospital_progressbar;
    BGARefreshLayout mRefreshLayout;

    View emptyview;
    View chufangfoot;
    TextView text_age;
    private TextView mTotal_money;
    private Button mJiesuan;
    RecipeAdapter adapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chufang);
        this.findView();
        this.initView();
        hospitalDialog = new HospitalDialog(this, this);
        hospitalDialog.setScence("payment");
        hospitalDialog.hospitalRequest();
    }

    public void findView() {
        this.titletext = (TextView) findViewById(R.id.titletext);
        this.btn_back = (ImageView) findViewById(R.id.btn_back);
        this.expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        this.mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        this.mRefreshLayout.setDelegate(this);
        Utils.setBGAViewHolder(this, mRefreshLayout, true, false);
    }

    public void initView() {
        this.titletext.setText("选择处方");
        this.btn_back.setOnClickListener(this);

        User user = UserUtils.getUser(this);
        headview = View.inflate(this, R.layout.item_hospitaltool, null);
        this.userName = (TextView) headview.findViewById(R.id.patientName);
        this.text_age = (TextView) headview.findViewById(R.id.age);
        this.hospital_name = (TextView) headview.findViewById(R.id.hospital_name);
        this.hospital_progressbar = (ProgressBar) headview.findViewById(R.id.hospital_progressbar);
        this.userName.setText("" + user.getFamilyMember().getPatientName());
        this.text_age.setText("" + IDCardUtil.getAge(user.getFamilyMember().getCardId()));

        hospital_name.setOnClickListener(this);
        adapter = new RecipeAdapter(this, this);
        expandableListView.setAdapter(adapter);
        expandableListView.addHeaderView(headview);

        chufangfoot = View.inflate(this, R.layout.activity_chufangfoot, null);
        this.mTotal_money = (TextView) chufangfoot.findViewById(R.id.total_money);
        this.mJiesuan = (Button) chufangfoot.findViewById(R.id.jiesuan);
        this.mJiesuan.setText("选择药店");
        this.mJiesuan.setOnClickListener(this);

        emptyview = View.inflate(this, R.layout.activity_chufangempty, null);
    }

    /**
     * 演示处方（购药只在演示模式下开放）
     */
    private void loadRecipe() {
        adapter.clearData();
        adapter.testDataGouyao1();
        Utils.endBGA(mRefreshLayout);
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        updateFootView();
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
        loadRecipe();
    }

    @Override
    public void changeHospital(Hospital hospital) {
        hospital_name.setText("" + hospital.getName());
        loadRecipe();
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
        int id = v.getId();
        if (id == R.id.hospital_name) {
            hospitalDialog.show();
        } else if (id == R.id.jiesuan) {
            xuanzeYaodian();
        } else if (id == R.id.btn_back) {
            finish();
        }
    }

    //选择处方后去选药店
    public void xuanzeYaodian() {
        Hospital hospital = hospitalDialog.getHospital();
        if (hospital != null) {
            HospitalFee hospitalFee = adapter.getFirstSelectItem();
            if (hospitalFee == null) {
                Utils.showTipError("请选择处方");
            } else {
                Intent intent = new Intent(this, GouChufangShopListActivity.class);
                intent.putExtra("hospital", hospital);
                intent.putExtra("hospitalFee", hospitalFee);
                Utils.start_Activity(this, intent);
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadRecipe();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void onFeeChange(int position, HospitalFee fee) {
        adapter.setSetlectPosition(position);
        mTotal_money.setText("" + fee.getSettleAmount());
    }

    public void updateFootView() {
        if (expandableListView.getFooterViewsCount() > 0) {
            expandableListView.removeFooterView(emptyview);
            expandableListView.removeFooterView(chufangfoot);
        }
        if (adapter.getGroupCount() > 0) {
            expandableListView.addFooterView(chufangfoot);
        } else {
            expandableListView.addFooterView(emptyview);
        }
    }
}
