/*
 * Shows the check reports of the signed-in user, or of a chosen family member, for one hospital.
 * They appear in a pull-to-refresh list whose header holds the patient, hospital and date
 * controls. onCreate builds the views, then asks HospitalDialog for hospitals. Its callbacks
 * (onBefore, firstLoad, changeHospital, onAfter) drive the first load, and hospitalWaitNumRequest
 * sends every report query. The fields startTime, endTime, action and familyMember are shared
 * state read by each query, set beforehand by search, refresh, load-more and member switching.
 * Each query ends by stopping the refresh animation, hiding the progress bar and calling
 * updateFootView.
 */
package com.my.qukanbing.ui.godoctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.app.Constants;
import com.my.qukanbing.bean.CheckUseReport;
import com.my.qukanbing.bean.FamilyMember;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.familyMember.SwitchFamilyMemberActivity;
import com.my.qukanbing.ui.godoctor.adapter.CheckUseReportAdapter;
import com.my.qukanbing.util.ComUtil;
import com.my.qukanbing.util.DateUtil;
import com.my.qukanbing.util.IDCardUtil;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.dialog.HospitalDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 *
 * 检查报告
 *
 */

public class ReportActivity extends BasicActivity implements HospitalDialog.HospitalCallback,View.OnClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate,AdapterView.OnItemClickListener {
    ImageView btn_back;
    TextView titletext;
    TextView righttext;
    /**
     * Created in onCreate with this activity as its callback. hospitalWaitNumRequest reads its
     * current hospital and sends nothing while that is null.
     */
    HospitalDialog hospitalDialog;
    private TextView hospital_name;
    private ProgressBar hospital_progressbar;

    ListView listView;
    BGARefreshLayout mRefreshLayout;
    private TextView  mEndTime;
    private LinearLayout mMore_l;
    private TextView mStartTime;
    private Button mSear;
    TextView patientName;
    TextView age ;
    private Button btn_switch_member;
    /**
     * emptyview is attached as a list footer only while the adapter is empty. headview holds the
     * patient, hospital and date controls and is the list's header.
     */
    View emptyview, headview;
    /**
     * Query window and mode sent with each request. Both dates stay empty until firstLoaadReport
     * or the search button fills them. action is "more" after a search or load-more, and empty
     * after a pull-to-refresh.
     */
    String startTime = "";
    String endTime = "";
    /**
     * Set only by onActivityResult. While it is null, queries use the card id of the user's own
     * family member.
     */
    private FamilyMember familyMember;
    private CheckUseReportAdapter adapter = null;
    String action = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        findView();
        initView();
        // The dialog is created after initView because its callbacks touch hospital_name,
        // hospital_progressbar and the list set up there.
        hospitalDialog = new HospitalDialog(this,this);
        hospitalDialog.setScence("report");
        hospitalDialog.hospitalRequest();
    }

    public void findView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        titletext = (TextView) findViewById(R.id.titletext);
        righttext = (TextView) findViewById(R.id.righttext);

        listView = (ListView) findViewById(R.id.listview);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        // Inflated once and reused, so updateFootView can remove and re-add the same instance.
        emptyview = View.inflate(this, R.layout.activity_reportempty, null);
    }

    public void initView() {

        titletext.setText("我的检查报告");

        btn_back.setOnClickListener(this);
        headview = View.inflate(this, R.layout.item_hospitaltoolreport, null);
        mMore_l = (LinearLayout) headview.findViewById(R.id.more_l);
        mStartTime = (TextView) headview.findViewById(R.id.startTime);
        mEndTime = (TextView) headview.findViewById(R.id.endTime);
        mSear = (Button) headview.findViewById(R.id.sear);


        patientName = (TextView) headview.findViewById(R.id.patientName);
        btn_switch_member = (Button) headview.findViewById(R.id.btn_switch_member);
        btn_switch_member.setVisibility(View.VISIBLE);
        age = (TextView) headview.findViewById(R.id.age);
        hospital_name = (TextView) headview.findViewById(R.id.hospital_name);
        hospital_progressbar = (ProgressBar)headview.findViewById(R.id.hospital_progressbar);


        mStartTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);
        mSear.setOnClickListener(this);

        // The header starts with the logged-in user's default family member. initData overwrites
        // these two labels when another member is picked.
        User user = UserUtils.getUser(this);
        patientName.setText("" + user.getFamilyMember().getPatientName());
        btn_switch_member.setOnClickListener(this);
        age.setText("" + IDCardUtil.getAge(user.getFamilyMember().getCardId()));

        hospital_name.setOnClickListener(this);
        adapter = new CheckUseReportAdapter(this);
        listView.setAdapter(adapter);
        // The header takes list position 0, which is why onItemClick type-checks the item it gets
        // back.
        listView.addHeaderView(headview);
        mRefreshLayout.setDelegate(this);
        Utils.setBGAViewHolder(this, mRefreshLayout, true, true);
        listView.setOnItemClickListener(this);

        // These offsets match the ones firstLoaadReport uses, so the shown range equals the first
        // query's range until the user edits it.
        mStartTime.setText(DateUtil.getYYMMDD(-180));
        mEndTime.setText(DateUtil.getYYMMDD(0));

        // The date row starts visible, so the toggle starts labelled 收起. onClick flips the row and
        // the label together.
        righttext.setText("收起");
        righttext.setVisibility(View.VISIBLE);
        righttext.setOnClickListener(this);

    }

    /**
     * Resets the query window to the default offsets (-180 and 0) and sends the first query.
     * action keeps whatever value it has, which is empty at start.
     */
    public void firstLoaadReport() {
        startTime =  DateUtil.getYYMMDD(-180);
        endTime =  DateUtil.getYYMMDD(0);
        hospitalWaitNumRequest();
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
        if(Constants.demoModel){
            List<CheckUseReport> datas = new ArrayList<>();
            CheckUseReport rp = new CheckUseReport();
            rp.setCheckName("CT检查");
            rp.setReportDate("2017-05-02");
            rp.setContentpicsrc("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1494317213245&di=907974349c98535474897fed84465970&imgtype=0&src=http%3A%2F%2Fc.hiphotos.baidu.com%2Fzhidao%2Fpic%2Fitem%2Fa8ec8a13632762d01de9d175a2ec08fa503dc621.jpg,https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1494307056&di=d7545a5be22b343a8828690bcf33a3b1&src=http://e.hiphotos.baidu.com/zhidao/pic/item/960a304e251f95caf504334dc9177f3e66095253.jpg");
            rp.setReportStatus(1);
            datas.add(rp);
            datas.add(rp);
            datas.add(rp);

            adapter.setData(datas);
            Utils.endBGA(mRefreshLayout);
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            updateFootView();
        }else{
            firstLoaadReport();
        }
    }
    @Override
    public void changeHospital(Hospital hospital) {
        hospital_name.setText("" + hospital.getName());
        adapter.clearData();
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
        if(hospitalDialog == null || hospitalDialog.getHospital() == null){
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
                //返回
                finish();
                break;
            case R.id.startTime:
                //开始时间
                ComUtil.setdata(mStartTime,this);
                break;
            case R.id.endTime:
                //结束时间
                ComUtil.setdata(mEndTime,this);
                break;
            case R.id.sear:
                // The search takes the header's dates as shown. It is sent with action "more" and
                // does not clear the list first.
                startTime = mStartTime.getText().toString().trim();
                endTime = mEndTime.getText().toString().trim();
                action =  "more";
                hospitalWaitNumRequest();
                break;
            case R.id.righttext:
                // The label names what the next tap does: 时间 means the row is hidden and will be
                // shown.
                String temp = righttext.getText().toString().trim();
                if("时间".equals(temp)){
                    mMore_l.setVisibility(View.VISIBLE);
                    righttext.setText("收起");
                }else{
                    mMore_l.setVisibility(View.GONE);
                    righttext.setText("时间");
                }
                break;
            case R.id.btn_switch_member:
                //切换家人
                Intent intent = new Intent(this, SwitchFamilyMemberActivity.class);
                Utils.startActivityForResult(this, intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code, not the request code. Result 1 carries the chosen member
        // under "FamilyMember".
        switch (resultCode) {
            case 1:
                // Keeping the member in the field makes every later query, including refresh and
                // load-more, use that member's card id.
                familyMember = (FamilyMember) data.getSerializableExtra("FamilyMember");
                if (familyMember != null)
                    initData(familyMember);
                break;
        }
    }

    /**
     * Updates the header labels for the new member, empties the list and queries again with the
     * current dates and action.
     */
    private void initData(FamilyMember familyMember) {
        patientName.setText(familyMember.getPatientName());
        age.setText(""+ IDCardUtil.getAge(familyMember.getCardId()));
        adapter.clearData();
        hospitalWaitNumRequest();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent adapter wraps the header, so position 0 yields the header's data rather than
        // a report. The instanceof check lets only CheckUseReport items open the detail screen,
        // which reads the extra "CheckUseReport".
        Object obj = parent.getAdapter().getItem(position);
        if (obj != null && obj instanceof CheckUseReport) {
            CheckUseReport item = (CheckUseReport) obj;
            Intent intent = new Intent(this, ReportDetailActivity.class);
            intent.putExtra("CheckUseReport",item);
            startActivity(intent);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh clears the list and queries with an empty action, keeping the last
        // dates.
        action = "";
        adapter.clearData();
        hospitalWaitNumRequest();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more resends the query with action "more" and leaves the current rows in place. It
        // returns false, where RoomActivity returns true.
        action = "more";
        hospitalWaitNumRequest();
        return false;
    }


    private void hospitalWaitNumRequest() {
        // Without a chosen hospital nothing is sent and no callback runs, so this path does not
        // end the refresh animation.
        Hospital hospital = hospitalDialog.getHospital();
        if(hospital != null){
            RequestParams params = new RequestParams(this, "MyReport");
            User user = UserUtils.getUser(this);
            params.put("hospitalId", hospital.getHospitalId());
            params.put("startTime", startTime);
            params.put("endTime", endTime);
            params.put("action", action);

            // cardId prefers the member picked through the switch screen over the user's own
            // family member.
            if(familyMember != null){
                params.put("cardId",  familyMember.getCardId());
            }else{
                params.put("cardId",  user.getFamilyMember().getCardId());
            }

            params.put("userId", user.getUser().getUserId());

            // Tagged with this activity so OkGo can associate the request with it.
            OkGo.post(RequestParams.getSubPlatformUrl()).tag(this).params(params.getParams()).execute(new RequestCallback(false) {

                @Override
                public void onBefore(BaseRequest request) {
                    // The empty footer is removed while loading so it does not show under the
                    // spinner. onAfter decides whether to add it back.
                    findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                    if (listView.getFooterViewsCount() > 0) {
                        listView.removeFooterView(emptyview);
                    }
                }

                @Override
                public void onSuccess(ResponseBean jsonBean) {
                    // responseItem is parsed as a JSON array of CheckUseReport and handed to the
                    // adapter.
                    List<CheckUseReport> datas = new Gson().fromJson(jsonBean.getResponseItem(),
                            new TypeToken<List<CheckUseReport>>() {
                            }.getType());
                    adapter.setData(datas);
                }

                @Override
                public void onFail(ResponseBean jsonBean) {
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    showCookieBar(ReportActivity.this);
                }

                @Override
                public void onAfter(String s, Exception e) {
                    // Runs after success, failure or error alike, so the spinners stop and the
                    // footer matches the adapter.
                    Utils.endBGA(mRefreshLayout);
                    findViewById(R.id.progressBar).setVisibility(View.GONE);
                    updateFootView();
                }
            });
        }
    }

    /**
     * Removing first keeps at most one copy of emptyview. It is then added only when the adapter
     * has zero items, for example after a query returns an empty array.
     */
    public void updateFootView(){
        if(listView.getFooterViewsCount()>0){
            listView.removeFooterView(emptyview);
        }

        if(adapter.getCount() <1){
            listView.addFooterView(emptyview);
        }
    }
}
