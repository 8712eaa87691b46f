/*
 * Shows the user's registration records in a pull-to-refresh list and, when none load, switches to
 * a list of recommended hospitals under a header with a button. appointListRequest fetches records
 * one page at a time in two phases, tracked by history (1, then 2). Its callbacks either replace
 * or append rows and move to phase 2 when a page comes back short. When a request finishes with an
 * empty list, it sets flag and calls RecommendHospitalRequest, which swaps in the hospital adapter
 * and adds the header. pageNum, history and flag are shared by both requests and the refresh and
 * load-more handlers, so a pull-to-refresh must reset all three.
 */
package com.my.qukanbing.ui.godoctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.AppointListBean;
import com.my.qukanbing.bean.City;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.godoctor.adapter.HospitalAdapter;
import com.my.qukanbing.ui.godoctor.adapter.ReservationAdapter;
import com.my.qukanbing.ui.order.AppointListDetailsActivity;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AppointListActivity extends BasicActivity implements BGARefreshLayout.BGARefreshLayoutDelegate,
        AdapterView.OnItemClickListener, ReservationAdapter.OnItemChildClickListener, View.OnClickListener {

    /**
     * The list view alternates between this adapter and hospitalAdapter; each request puts its own
     * adapter back before loading.
     */
    private ReservationAdapter adapter;
    HospitalAdapter hospitalAdapter = null;

    BGARefreshLayout mRefreshLayout;
    ImageView btn_back;
    TextView titletext;
    ListView listView;
    View headview;

    /**
     * pageNum is a 1-based page index sent with each request; history is the loading phase, where
     * 1 comes first and 2 follows.
     */
    int pageNum = 1;
    int pageSize = 10;
    int history = 1;

    /**
     * Becomes true once a request ends with no rows and the hospital fallback has started; after
     * that, load-more stops at once instead of paging.
     */
    boolean flag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointlist);
        findView();
        initView();
        initHeadView();
        // The first load runs with history 1 and pageNum 1, so the progress bar is shown.
        appointListRequest();
    }

    public void findView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        titletext = (TextView) findViewById(R.id.titletext);
        listView = (ListView) findViewById(R.id.listview_hospital);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
    }

    public void initView() {
        titletext.setText("我的挂号");
        btn_back.setOnClickListener(this);
        adapter = new ReservationAdapter(this, this);
        listView.setAdapter(adapter);
        mRefreshLayout.setDelegate(this);
        Utils.setBGAViewHolder(this, mRefreshLayout, true, true);

        listView.setOnItemClickListener(this);
        hospitalAdapter = new HospitalAdapter(this);

    }

    public void initHeadView() {
        // The header is inflated once and reused; it is attached only while the hospital list is
        // shown.
        headview = getLayoutInflater().inflate(R.layout.activity_appointlist_headview, null);
        Button guahao_button = (Button) headview.findViewById(R.id.guahao_button);
        guahao_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.start_Activity(AppointListActivity.this, HospitalActivity.class);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With the header attached, ListView wraps the adapter, so the position counts the header
        // and the header row yields null, which neither branch handles.
        Object object = parent.getAdapter().getItem(position);
        // The item's type shows which adapter is active: a Hospital opens its rooms, and a record
        // opens its details.
        if (object != null && object instanceof Hospital) {
            Hospital hospital = (Hospital) object;
            Intent intent = new Intent(this, RoomActivity.class);
            intent.putExtra("hospitalId", hospital.getHospitalId());
            Utils.start_Activity(this, intent);
        } else if (object != null && object instanceof AppointListBean) {
            AppointListBean appointListBean = (AppointListBean) object;
            Intent intent = new Intent(this, AppointListDetailsActivity.class);
            intent.putExtra("registerRecordId", appointListBean.getRegisterRecordId());
            intent.putExtra("accessUrl", RequestParams.getSubPlatformIp());
            // Request code 1 is what onActivityResult checks to refresh the list after the details
            // screen closes.
            Utils.startActivityForResult(this, intent, 1);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Refreshing restarts from phase 1, page 1 and clears the fallback so records are tried
        // again.
        history = 1;
        pageNum = 1;
        flag = false;
        adapter.clearData();
        appointListRequest();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
    	// Returns true when a request was sent and false when loading was ended here.
    	boolean isSuccess = false;
    	
        if (flag) {
            Utils.endBGA(refreshLayout);
        } else {
            if (history == 1) {
                // Phase 1 asks for the next page; after a full first page of 10, pageNum goes to
                // 2.
                pageNum++;
                appointListRequest();
                isSuccess = true;
            } else if (history == 2) {
                // Phase 2 loads one page only: a short phase 1 page resets pageNum to 1, this
                // branch requests page 1, and that page's success raises pageNum to 2, so the next
                // load-more ends here.
                if (pageNum > 1) {
                    Utils.endBGA(refreshLayout);
                    return isSuccess;
                } else {
                    pageNum = 1;
                    appointListRequest();
                    isSuccess = true;
                }
            } else {
            	// Any other history value reports success without sending a request.
            	isSuccess = true;
            }
        }
        
        return isSuccess;
    }

    public void appointListRequest() {

        // Puts the record adapter back in case an earlier empty result left the hospital adapter
        // in place.
        if (!(this.listView.getAdapter() instanceof ReservationAdapter)) {
            this.listView.setAdapter(adapter);
        }


        RequestParams params = new RequestParams(this, "AppointList");
        params.put("history", history);
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);

        OkGo.post(RequestParams.getSubPlatformUrl()).tag(this)
                .params(params.getParams())
                .execute(new RequestCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        // The spinner shows only for the very first page; the header is removed so
                        // it never sits above records.
                        if (history == 1 && pageNum == 1)
                            findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                        if (listView.getHeaderViewsCount() > 0)
                            listView.removeHeaderView(headview);
                    }

                    @Override
                    public void onFail(ResponseBean jsonBean) {

                    }

                    @Override
                    public void onSuccess(ResponseBean jsonBean) {
                        super.onSuccess(jsonBean);

                        List<AppointListBean> datas = new Gson().fromJson(jsonBean.getResponseItem(), new TypeToken<List<AppointListBean>>() {
                        }.getType());


                        // In phase 1, page 1 replaces the rows and later pages append. A page
                        // shorter than pageSize (say 7 of 10) means phase 1 is exhausted, so the
                        // next load-more starts phase 2 at page 1.
                        if (history == 1) {
                            if (pageNum < 2) {
                                adapter.setData(datas);
                            } else {
                                adapter.addData(datas);
                            }
                            if (datas.size() < pageSize) {
                                history = 2;
                                pageNum = 1;
                            }


                        } else if (history == 2) {

                            // Raising pageNum after the phase 2 page stops further phase 2
                            // requests in onBGARefreshLayoutBeginLoadingMore.
                            pageNum++;
                            adapter.addData(datas);

                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showCookieBar(AppointListActivity.this);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        // Runs after success and after failure alike, so the refresh and load-more
                        // indicators always close.
                        Utils.endBGA(mRefreshLayout);
                        findViewById(R.id.progressBar).setVisibility(View.GONE);

                        // An empty adapter after any request, including a failed one, triggers the
                        // hospital fallback.
                        if (adapter.getCount() < 1) {
                            flag = true;
                            RecommendHospitalRequest();
                        }
                    }
                });
    }

    public void RecommendHospitalRequest() {

        if (!(this.listView.getAdapter() instanceof HospitalAdapter)) {
            this.listView.setAdapter(hospitalAdapter);
        }


        // The recommendations are for the city stored for the user.
        City city = UserUtils.getCity(this);

        RequestParams params = new RequestParams(this, "RecommendHospital");
        params.put("cityName", city.getCity());
        // This reuses the current pageNum from the record paging, while the page size is fixed at
        // 10.
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);

        OkGo.post(RequestParams.getSubPlatformUrl()).tag(this)
                .params(params.getParams())
                .execute(new RequestCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(ResponseBean jsonBean) {
                        super.onSuccess(jsonBean);

                        List<Hospital> objlist = new Gson().fromJson(jsonBean.getResponseItem(), new TypeToken<List<Hospital>>() {
                        }.getType());
                        // The hospital list is replaced rather than appended, since this request
                        // is not paged further.
                        hospitalAdapter.setData(objlist);
                    }

                    @Override
                    public void onFail(ResponseBean jsonBean) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showCookieBar(AppointListActivity.this);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        Utils.endBGA(mRefreshLayout);
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        // The check keeps the header from being added twice when the fallback runs
                        // more than once.
                        if (listView.getHeaderViewsCount() < 1)
                            listView.addHeaderView(headview);
                    }
                });
    }

    @Override
    public void onItemChildClick() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the details screen started with code 1 triggers a full refresh, whatever
        // the resultCode.
        if (1 == requestCode) {
            mRefreshLayout.beginRefreshing();
        }

    }
}
