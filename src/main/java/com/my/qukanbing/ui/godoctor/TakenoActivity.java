/*
 * Shows the outpatient number-taking list for the logged-in family member at a chosen hospital,
 * and passes the checked slot on to payment. A HospitalDialog callback drives the start. The
 * dialog reports the loading hospital through onBefore, then either firstLoad or onAfter.
 * firstLoad then fills the adapter: with demo data in demo mode, otherwise through
 * loadTaketheNoData. Pull-to-refresh, a hospital change and a successful return from the payment
 * screen all reload the list. After each load, updateFootView decides between the empty-view
 * footer and the next button.
 */
package com.my.qukanbing.ui.godoctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.my.qukanbing.bean.TaketheNoBean;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.godoctor.adapter.TaketheNoAdapter;
import com.my.qukanbing.util.IDCardUtil;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.dialog.HospitalDialog;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as the dialog callback, the click handler, the refresh delegate and the row-click handler,
 * so every UI event of the screen comes back to this one object.
 */
public class TakenoActivity extends BasicActivity
        implements HospitalDialog.HospitalCallback, View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate,
        AdapterView.OnItemClickListener {
    ListView listView;
    View emptyview;
    View headview;
    TextView text_age;
    private TextView hospital_name;
    private ProgressBar hospital_progressbar;

    ImageView btn_back;
    TextView userName;

    /**
     * Holds the loaded slots, the hospital they were loaded for and the checked row; the next
     * button and updateFootView both read from it.
     */
    private TaketheNoAdapter adapter = null;

    TextView titletext;
    BGARefreshLayout mRefreshLayout;
    Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takeno);
        AppManager.getInstance().addActivity(this);
        findView();
        initView();
        // The activity is passed as both context and HospitalCallback, so the dialog's results
        // arrive in the overridden callback methods below; the scene is set before the request is
        // started.
        hospitalDialog = new HospitalDialog(this, this);
        hospitalDialog.setScence("takeno");
        hospitalDialog.hospitalRequest();
    }

    public void findView() {
        titletext = (TextView) findViewById(R.id.titletext);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        listView = (ListView) findViewById(R.id.listview_hospital);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        next = (Button) findViewById(R.id.next);
        // Inflated once and reused, so updateFootView and the request's onBefore can remove the
        // same instance they added as a footer.
        emptyview = View.inflate(this, R.layout.activity_emptyview, null);
    }

    public void initView() {
        titletext.setText("门诊取号");
        //返回按钮的事件
        btn_back.setOnClickListener(this);
        // The header carries the patient's name, age and the tappable hospital name, so it scrolls
        // with the list rather than sitting above it.
        headview = View.inflate(this, R.layout.item_hospitaltool, null);
        //初始化用户的名字
        User user = UserUtils.getUser(this);
        userName = (TextView) headview.findViewById(R.id.patientName);
        text_age = (TextView) headview.findViewById(R.id.age);
        // The empty-string prefix turns any value into text, so a null name is shown as the word
        // null rather than throwing.
        userName.setText("" + user.getFamilyMember().getPatientName());
        text_age.setText("" + IDCardUtil.getAge(user.getFamilyMember().getCardId()));
        hospital_name = (TextView) headview.findViewById(R.id.hospital_name);
        hospital_progressbar = (ProgressBar) headview.findViewById(R.id.hospital_progressbar);
        adapter = new TaketheNoAdapter(this);
        // The header is added before setAdapter, which older ListView versions require. It shifts
        // every adapter position by one.
        listView.addHeaderView(headview);
        listView.setAdapter(adapter);
        hospital_name.setOnClickListener(this);
        mRefreshLayout.setDelegate(this);
        Utils.setBGAViewHolder(this, mRefreshLayout, true, false);
        listView.setOnItemClickListener(this);
        next.setOnClickListener(this);
    }


    /**
     * Source of the selected hospital for loadTaketheNoData; onAfter also checks it for null to
     * tell whether any hospital was resolved.
     */
    HospitalDialog hospitalDialog;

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
        // Demo mode fills the adapter locally and ends every loading indicator by hand, because no
        // request runs whose onAfter would do it.
        if (Constants.demoModel) {
            adapter.test(hospital);
            Utils.endBGA(mRefreshLayout);
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            updateFootView();
        } else {
            loadTaketheNoData();
        }
    }

    @Override
    public void changeHospital(Hospital hospital) {
        hospital_name.setText("" + hospital.getName());
        adapter.cleanData();
        loadTaketheNoData();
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
        // Only clears the loading state when no hospital was resolved. Otherwise firstLoad either
        // already did it (demo) or started a load whose own onAfter will.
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
                hospitalDialog.show();
                break;
            // 返回按钮
            case R.id.btn_back:
                finish();
                break;
            // Both checks must pass before leaving: the adapter must have data tied to a hospital,
            // and a row must be checked. The extras keys data and hospital are the ones
            // TakenoPayActivity reads back.
            case R.id.next: {
                if (adapter.getHospital() == null) {
                    Utils.showTipError("请选择就诊医院");
                } else {
                    TaketheNoBean item = adapter.getCheckItem();
                    if (item == null) {
                        Utils.showTipError("请选择一项");
                    } else {
                        Intent intent = new Intent(this, TakenoPayActivity.class);
                        intent.putExtra("data", item);
                        intent.putExtra("hospital", adapter.getHospital());
                        Utils.startActivityForResult(this, intent, 1);
                    }
                }
                break;

            }
        }
    }

    /**
     * Does nothing when the dialog has no hospital yet; otherwise posts the patient's card id and
     * the hospital id and replaces the adapter data with the returned list.
     */
    public void loadTaketheNoData() {

        // Captured as a final local so the response is paired with the hospital the request was
        // made for, even if the user switches hospitals meanwhile.
        final Hospital hospital = hospitalDialog.getHospital();
        if (hospital != null) {
            User user = UserUtils.getUser(this);
            RequestParams params = new RequestParams(this, "TaketheNo");
            params.put("hospitalId", hospital.getHospitalId());
            params.put("cardId", user.getFamilyMember().getCardId());
            PostRequest request = OkGo.post(RequestParams.getSubPlatformUrl())
                    .tag(this)
                    .params(params.getParams());
            request.execute(new RequestCallback() {
                @Override
                public void onBefore(BaseRequest request) {
                    findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                    // The next button and any empty footer are hidden during loading, so stale
                    // state is not shown; updateFootView restores one of them afterwards.
                    if (listView.getFooterViewsCount() > 0) {
                        next.setVisibility(View.GONE);
                        listView.removeFooterView(emptyview);
                    }
                }

                @Override
                public void onSuccess(ResponseBean jsonBean) {
                    Gson gson = new Gson();
                    // The response item is parsed as a JSON array of TaketheNoBean; an empty array
                    // yields an empty adapter, which updateFootView turns into the empty footer.
                    List<TaketheNoBean> objlist = gson.fromJson(jsonBean.getResponseItem(), new TypeToken<List<TaketheNoBean>>() {
                    }.getType());
                    adapter.setData(objlist, hospital);

                }

                @Override
                public void onFail(ResponseBean jsonBean) {
                    Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    showCookieBar(TakenoActivity.this);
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getAdapter().getItem(position);
        if (obj != null && obj instanceof TaketheNoBean) {
            TaketheNoBean item = (TaketheNoBean) obj;
            // Only rows whose istake is 1 can be checked; any other value leaves the selection
            // unchanged and shows a notice dialog instead.
            if (item.getIstake() == 1) {
                // position includes the header view
                adapter.setCheckposition(position - 1);
            } else {
                Utils.showDialogSingle(this, "只能取当天的号源", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        adapter.cleanData();
        loadTaketheNoData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used when starting TakenoPayActivity; only a RESULT_OK return
        // reloads, so slot states reflect the new booking.
        if (requestCode == 1 && RESULT_OK == resultCode) {
            loadTaketheNoData();
        }
    }

    /**
     * Any existing footer is removed first, so the empty view is never added twice. Example: the
     * adapter count is 0, so the footer is added and next is hidden; at count 3 there is no footer
     * and next is shown.
     */
    public void updateFootView() {
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(emptyview);
        }
        if (adapter.getCount() < 1) {
            listView.addFooterView(emptyview);
            next.setVisibility(View.GONE);
        } else {
            next.setVisibility(View.VISIBLE);
        }
    }


}
