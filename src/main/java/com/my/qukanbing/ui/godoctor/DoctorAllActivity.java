/*
 * Shows a paged list of doctors for the hospital, department and doctor ids taken from the
 * launching intent, fetched by posting a "DoctorSearch" request. onCreate reads the extras, binds
 * the views and issues the first request. Pull-to-refresh resets pageNum to 1 and load-more raises
 * it by one; both then call doctorSearchRequest. On success the accumulated doctorList is cleared
 * only for page 1, the new page is appended, and the adapter gets a copy. Tapping a row opens
 * DoctorDetailActivity unless the doctor has no remaining slots.
 */
package com.my.qukanbing.ui.godoctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.DoctorBean;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.godoctor.adapter.DoctoDateAdapter;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DoctorAllActivity extends BasicActivity implements AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    BGARefreshLayout mRefreshLayout;
    private ListView listView;
    private DoctoDateAdapter adapter = null;
    /**
     * Holds every page loaded so far, so load-more can append. The adapter only ever receives
     * copies of it.
     */
    private List<DoctorBean> doctorList = new ArrayList<DoctorBean>();

    private int pageSize = 10;   //每页数量
    /**
     * Starts at 1. Each load-more adds 1 before its request, and refresh puts it back to 1.
     */
    private int pageNum = 1;     //当前页数

    private String departmentId = "";  //科ID
    private int hospitalId = -1;             //医院ID
    private String doctorId = "";     //医生ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctorall);

        // hospitalId falls back to -1 when the extra is absent. The two string extras come back
        // null when absent and are sent to the server as they are.
        hospitalId = getIntent().getIntExtra("hospitalId", -1);
        departmentId = getIntent().getStringExtra("departmentId");
        doctorId = getIntent().getStringExtra("doctorId");

        findView();
        initView();

        // The first load runs with pageNum 1, so its success path clears the list before filling
        // it.
        doctorSearchRequest();
    }

    protected void findView() {
        listView = (ListView) this.findViewById(R.id.listview);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
    }

    protected void initView() {
        adapter = new DoctoDateAdapter(DoctorAllActivity.this);
        listView.setAdapter(adapter);

        mRefreshLayout.setDelegate(this);
        Utils.setBGAViewHolder(this, mRefreshLayout, true, true);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DoctorBean bean = (DoctorBean) parent.getAdapter().getItem(position);
        // A remaining count below 1 (0 or negative) blocks navigation and only shows the
        // fully-booked tip.
        if (bean.getLeaveNum() < 1) {
            Utils.showTipError("已约满");
        } else {
            Intent intent = new Intent(DoctorAllActivity.this, DoctorDetailActivity.class);
            intent.putExtra("hospitalId", hospitalId);
            // The id is turned into a String here because DoctorDetailActivity reads it back with
            // getStringExtra.
            intent.putExtra("doctorId", "" + bean.getDoctorId());
            intent.putExtra("departmentId", departmentId);
            Utils.start_Activity(this, intent);
        }
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageNum = 1;

        doctorSearchRequest();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page number advances before the request is sent, so the next page is asked for.
        // Example: after two load-mores pageNum is 3.
        pageNum++;

        doctorSearchRequest();
        // Returning true tells the refresh layout that a load is running. It stays in that state
        // until onAfter calls Utils.endBGA.
        return true;
    }

    public void doctorSearchRequest() {
        RequestParams params = new RequestParams(this, "DoctorSearch");

        params.put("userId", UserUtils.getUser(this).getUser().getUserId());
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("doctorId", doctorId);
        params.put("hospitalId", hospitalId);
        params.put("departmentId", departmentId);
        params.put("keyWord", "");
        params.put("doctorType", 0);
        params.put("gh", 1);

        OkGo.post(RequestParams.getSubPlatformUrl())
                .tag(this)
                .params(params.getParams())
                .execute(new RequestCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                    }

                    @Override
                    public void onSuccess(ResponseBean jsonBean) {
                        super.onSuccess(jsonBean);


                        Gson gson = new Gson();
                        List<DoctorBean> objlist = gson.fromJson(jsonBean.getResponseItem(), new TypeToken<List<DoctorBean>>() {
                        }.getType());

                        // Clearing only on page 1 makes refresh replace the list and load-more
                        // extend it. Example: 10 items on page 1 plus 4 on page 2 gives 14 rows.
                        if (pageNum == 1) {
                            doctorList.clear();
                        }
                        // objlist is null when the response holds no list. Nothing is appended
                        // then, but the adapter is still refreshed.
                        if (objlist != null) {
                            doctorList.addAll(objlist);
                        }
                        // A new ArrayList is passed so that the adapter does not share the list
                        // this activity keeps changing.
                        adapter.setData(new ArrayList<DoctorBean>(doctorList));
                    }

                    @Override
                    public void onFail(ResponseBean jsonBean) {
                        Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        DoctorAllActivity.this.showCookieBar(DoctorAllActivity.this);
                    }

                    @Override
                    public void onAfter(String body, Exception e) {
                        // Runs after success, failure or error alike. It ends the refresh
                        // animation and hides the progress bar. The empty-state text is shown only
                        // when the adapter has no rows.
                        Utils.endBGA(mRefreshLayout);
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        if (adapter.getCount() > 0) {
                            findViewById(R.id.text_emptyview).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.text_emptyview).setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
