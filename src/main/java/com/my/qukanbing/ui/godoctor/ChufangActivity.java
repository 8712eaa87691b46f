/*
 * Lists a patient's outpatient fee prescriptions for one hospital and hands the selected
 * prescription to ChufangPayActivity for payment. onCreate builds the views, then asks
 * HospitalDialog to load hospitals. Its callbacks (onBefore, firstLoad, changeHospital, onAfter)
 * update the header and start hospitalFeeSearchRequest, which fills RecipeAdapter.
 * Pull-to-refresh, a hospital change and a family-member switch all clear the adapter and search
 * again, or load the adapter's test data when Constants.demoModel is set. Loads finish in
 * updateFootView, which swaps in either the total-and-settle footer or the empty view.
 */
package com.my.qukanbing.ui.godoctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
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
import com.my.qukanbing.bean.FamilyMember;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.bean.HospitalFee;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.familyMember.SwitchFamilyMemberActivity;
import com.my.qukanbing.ui.godoctor.adapter.RecipeAdapter;
import com.my.qukanbing.util.IDCardUtil;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.dialog.HospitalDialog;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ChufangActivity extends BasicActivity implements HospitalDialog.HospitalCallback,View.OnClickListener,BGARefreshLayout.BGARefreshLayoutDelegate,RecipeAdapter.OnFeeInterface{
    ImageView btn_back;
    TextView titletext;
    ExpandableListView expandableListView;
    HospitalDialog hospitalDialog;
    View headview;
    TextView userName;
    TextView hospital_name;
    ProgressBar hospital_progressbar;
    BGARefreshLayout mRefreshLayout;

    /**
     * Both views are inflated once in initView and moved in and out as list footers by
     * updateFootView.
     */
    View emptyview;
    View chufangfoot;
    private Button btn_switch_member;
    TextView text_age;
    private TextView mTotal_money;
    private Button mJiesuan;
    RecipeAdapter adapter;
    /**
     * Stays null until SwitchFamilyMemberActivity returns a member. While it is null, the fee
     * search sends the logged-in user's own details.
     */
    private FamilyMember familyMember;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chufang);
        AppManager.getInstance().addActivity(this);
        this.findView();
        this.initView();
        // The dialog is created after initView because its callbacks write to hospital_name,
        // hospital_progressbar and the adapter built there. The "payment" scene is set before
        // hospitalRequest starts loading.
        hospitalDialog = new HospitalDialog(this,this);
        hospitalDialog.setScence("payment");
        hospitalDialog.hospitalRequest();
    }

    public void findView()
    {
        this.titletext=(TextView)findViewById(R.id.titletext);
        this.btn_back=(ImageView)findViewById(R.id.btn_back);
        this.expandableListView=(ExpandableListView)findViewById(R.id.expandableListView);
        this.mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        this.mRefreshLayout.setDelegate(this);
        Utils.setBGAViewHolder(this,mRefreshLayout,true,true);
    }

    public void initView()
    {
        this.titletext.setText("门诊缴费");
        this.btn_back.setOnClickListener(this);

        User user = UserUtils.getUser(this);
        headview = View.inflate(this, R.layout.item_hospitaltool,null);
        this.userName=(TextView)headview.findViewById(R.id.patientName);
        this.btn_switch_member=(Button)headview.findViewById(R.id.btn_switch_member);
        this.btn_switch_member.setVisibility(View.VISIBLE);
        this.text_age=(TextView)headview.findViewById(R.id.age);
        this.hospital_name=(TextView)headview.findViewById(R.id.hospital_name);
        this.hospital_progressbar=(ProgressBar)headview.findViewById(R.id.hospital_progressbar);
        this.userName.setText(""+user.getFamilyMember().getPatientName());
        this.btn_switch_member.setOnClickListener(this);
        this.text_age.setText(""+IDCardUtil.getAge(user.getFamilyMember().getCardId()));

        hospital_name.setOnClickListener(this);
        adapter = new RecipeAdapter(this,this);
        expandableListView.setAdapter(adapter);
        expandableListView.addHeaderView(headview);

        chufangfoot = View.inflate(this,R.layout.activity_chufangfoot,null);
        this.mTotal_money=(TextView)chufangfoot.findViewById(R.id.total_money);
        this.mJiesuan=(Button)chufangfoot.findViewById(R.id.jiesuan);
        // The settle footer is attached up front; updateFootView later replaces it with emptyview
        // when no groups load.
        expandableListView.addFooterView(chufangfoot);
        this.mJiesuan.setOnClickListener(this);

        emptyview = View.inflate(this,R.layout.activity_chufangempty,null);
    }

    /**
     * Rebinds the header to the chosen member and reloads fees for the current hospital.
     * onActivityResult sets the familyMember field before calling this, so the search sends the
     * new member's name and card ID. The adapter is cleared first so the old member's rows are not
     * shown while the request runs.
     */
    private void initData(FamilyMember familyMember) {
        userName.setText(familyMember.getPatientName());
        text_age.setText(""+IDCardUtil.getAge(familyMember.getCardId()));
        adapter.clearData();
        if(Constants.demoModel){
            adapter.testData();
            Utils.endBGA(mRefreshLayout);
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            updateFootView();
        }else{
            hospitalFeeSearchRequest();
        }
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
        hospital_name.setText(""+hospital.getName());
        if(Constants.demoModel){
            adapter.testData();
            Utils.endBGA(mRefreshLayout);
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            updateFootView();
        }else{
            hospitalFeeSearchRequest();
        }
    }

    @Override
    public void changeHospital(Hospital hospital) {
        hospital_name.setText(""+hospital.getName());
        adapter.clearData();
        if(Constants.demoModel){
            adapter.testData();
            Utils.endBGA(mRefreshLayout);
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            updateFootView();
        }else{
            hospitalFeeSearchRequest();
        }
    }

    @Override
    public void onFail(ResponseBean jsonBean) {
        // The message is shown with the code in parentheses, e.g. message "失败" and code 5 give
        // "失败(5)".
        Utils.showTipError(jsonBean.getMsg()+"("+jsonBean.getErrorcode()+")");
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        showCookieBar(this);
    }

    @Override
    public void onAfter(String s, Exception e) {
        // This runs only when loading ended with no hospital selected. In that case no fee search
        // follows, so the spinners are stopped and the empty footer is shown here. Otherwise the
        // search's own onAfter does this.
        if(hospitalDialog==null||hospitalDialog.getHospital()==null){
            hospital_progressbar.setVisibility(View.GONE);
            Utils.endBGA(mRefreshLayout);
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            updateFootView();
        }
    }


    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.hospital_name) {
            //选择医院对话框
            hospitalDialog.show();

        } else if (id == R.id.jiesuan) {
            //结算
            jiesuan();

        } else if (id == R.id.btn_back) {
            finish();

        } else if (id == R.id.btn_switch_member) {
            Intent intent = new Intent(this, SwitchFamilyMemberActivity.class);
            Utils.startActivityForResult(this, intent, 1);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on resultCode, not requestCode. A result of 1 with a "FamilyMember" extra
        // switches the member, and other results change nothing.
        switch (resultCode) {
            case 1:
                familyMember = (FamilyMember) data.getSerializableExtra("FamilyMember");
                if (familyMember != null)
                {
                    initData(familyMember);
                }

                break;
        }
    }

    /**
     * With no hospital selected this does nothing. Otherwise it passes the hospital, the adapter's
     * first selected fee and familyMember, which may be null, to the payment screen.
     */
    public void jiesuan(){
        Hospital hospital = hospitalDialog.getHospital();
        if(hospital!=null){
            HospitalFee hospitalFee = adapter.getFirstSelectItem();
            if(hospitalFee==null){
                Utils.showTipError("请选择缴费处方");
            }else{
                Intent intent = new Intent(this, ChufangPayActivity.class);
                intent.putExtra("hospital",hospital);
                intent.putExtra("hospitalFee",hospitalFee);
                intent.putExtra("familyMember",familyMember);
                Utils.start_Activity(this, intent);
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        adapter.clearData();
        hospitalFeeSearchRequest();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * Posts a HospitalFeeSearch request for the dialog's current hospital; with no hospital
     * nothing is sent. onSuccess replaces the adapter data, and onAfter ends the refresh and picks
     * the footer on both success and failure.
     */
    public void hospitalFeeSearchRequest(){
        Hospital hospital = hospitalDialog.getHospital();
        if(hospital!=null){
            User user = UserUtils.getUser(this);
            RequestParams params = new RequestParams(this,"HospitalFeeSearch");
            params.put("pageNum",1);
            params.put("pageSize",100);
            params.put("hospitalId",hospital.getHospitalId());
            // A switched-in member is searched by name and card ID only, with bindFlag and
            // medicareType set to 0 and the card fields empty. Otherwise the user's real-name
            // record supplies these fields, and bindFlag is 1 when the user is real-name verified.
            if(familyMember!=null){
                params.put("bindFlag",0);
                params.put("medicareType",0);
                params.put("visitCardNum","");
                params.put("cardinfo","");
                params.put("patientName",familyMember.getPatientName());
                params.put("cardId",familyMember.getCardId());

            }else{
                params.put("bindFlag",UserUtils.isRealname(this)?1:0);
                params.put("medicareType",user.getRealUserInfo().getMedicareType());
                params.put("visitCardNum",user.getRealUserInfo().getVisitcardNum());
                params.put("cardinfo",user.getRealUserInfo().getCardinfo());
                params.put("patientName",user.getFamilyMember().getPatientName());
                params.put("cardId",user.getFamilyMember().getCardId());
            }

            PostRequest postRequest = OkGo.post(RequestParams.getSubPlatformUrl());
            postRequest.tag(this);
            postRequest.params(params.getParams());
            postRequest.execute(new RequestCallback(){
                @Override
                public void onBefore(BaseRequest request) {

                    findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                    // Both footers are removed while loading so that neither the settle bar nor
                    // the empty message shows during the request.
                    if(expandableListView.getFooterViewsCount()>0){
                        expandableListView.removeFooterView(emptyview);
                        expandableListView.removeFooterView(chufangfoot);
                    }

                }
                @Override
                public void onSuccess(ResponseBean jsonBean) {
                    super.onSuccess(jsonBean);
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<HospitalFee>>(){}.getType();
                    // responseItem is parsed as a JSON array of HospitalFee. The TypeToken
                    // supplies the generic list type that Gson needs.
                    List<HospitalFee> objlist = gson.fromJson(jsonBean.getResponseItem(), listType);

                    adapter.setData(objlist);
                }
                @Override
                public void onFail(ResponseBean jsonBean) {
                    Utils.showTipError(jsonBean.getMsg()+"("+jsonBean.getErrorcode()+")");
                }
                @Override
                public void onError(Call call, Response response, Exception e) {
                    showCookieBar(ChufangActivity.this);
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

    @Override
    public void onFeeChange(int position,HospitalFee fee) {
        adapter.setSetlectPosition(position);
        mTotal_money.setText(""+fee.getSettleAmount());
    }

    /**
     * Both footers are removed before one is added back, so repeated calls don't stack footers.
     * For example, 3 groups give chufangfoot and 0 groups give emptyview.
     */
    public void updateFootView(){
        if(expandableListView.getFooterViewsCount()>0){
            expandableListView.removeFooterView(emptyview);
            expandableListView.removeFooterView(chufangfoot);
        }
        if(adapter.getGroupCount()>0){
            expandableListView.addFooterView(chufangfoot);
        }else{
            expandableListView.addFooterView(emptyview);
        }
    }
}
