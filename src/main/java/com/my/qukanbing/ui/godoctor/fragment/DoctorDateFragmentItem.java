/*
 * Lists the doctors of one hospital department for a single date, using the arguments it was
 * created with. onCreateView reads hospitalId, departmentId and date, builds the list, and sends a
 * getDoctorList request. Pull-to-refresh sends the same request again. The response is parsed into
 * DoctorBean rows for the adapter. Tapping a doctor who still has slots opens the doctor detail
 * screen with the same hospital and department.
 */
package com.my.qukanbing.ui.godoctor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.my.qukanbing.ui.basic.BasicFragment;
import com.my.qukanbing.ui.godoctor.DoctorDetailActivity;
import com.my.qukanbing.ui.godoctor.adapter.DoctoDateAdapter;
import com.my.qukanbing.util.Utils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DoctorDateFragmentItem extends BasicFragment implements AdapterView.OnItemClickListener, View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    private ListView listview;
    private DoctoDateAdapter adapter = null;
    private String departmentId = "";
    private int hospitalId = -1;
    View contextView;
    String date;
    BGARefreshLayout mRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contextView = inflater.inflate(R.layout.activity_doctordate_item, container, false);
        findViewById(contextView);

        // The arguments bundle must be set by whoever creates this fragment. If hospitalId is
        // absent it falls back to -1.
        Bundle bd = getArguments();
        hospitalId = bd.getInt("hospitalId", -1);
        departmentId = bd.getString("departmentId");
        date = bd.getString("date");
        // The order matters: the views must already be found before initView can attach the
        // adapter and refresh delegate.
        initView();
        getDoctorListRequest();
        return contextView;
    }

    protected void findViewById(View view) {
        mRefreshLayout = (BGARefreshLayout) view.findViewById(R.id.rl_modulename_refresh);
        listview = (ListView) view.findViewById(R.id.listview);
        listview.setOnItemClickListener(this);
    }

    protected void initView() {
        adapter = new DoctoDateAdapter(getActivity());
        listview.setAdapter(adapter);
        mRefreshLayout.setDelegate(this);
        Utils.setBGAViewHolder(getActivity(), mRefreshLayout, true, false);
        listview.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {


    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DoctorBean bean = (DoctorBean) parent.getAdapter().getItem(position);
        // A leaveNum of 0 or below means the doctor is fully booked, so the user only sees a tip
        // and no screen opens.
        if (bean.getLeaveNum() < 1) {
            Utils.showTipError("已约满");
        } else {
            Intent intent = new Intent(getActivity(), DoctorDetailActivity.class);
            intent.putExtra("hospitalId", hospitalId);
            // The doctorId is converted to a String here, so the detail screen has to read it as a
            // String extra.
            intent.putExtra("doctorId", bean.getDoctorId()+"");
            intent.putExtra("departmentId", departmentId);
            Utils.start_Activity(getActivity(), intent);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getDoctorListRequest();
    }

    /**
     * Returns true without sending any request, so this screen has no paging.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return true;
    }

    /**
     * Each call replaces the adapter contents with the server's full list. It is used both for the
     * first load and for refresh.
     */
    public void getDoctorListRequest() {
        final RequestParams params = new RequestParams(getActivity(), "getDoctorList");
        params.put("hospitalId", hospitalId);
        params.put("date", date);
        params.put("departmentId", departmentId);
        OkGo.post(RequestParams.getSubPlatformUrl()).tag(this).params(params.getParams()).execute(new RequestCallback() {
            @Override
            public void onBefore(BaseRequest request) {

            }

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                super.onSuccess(jsonBean);
                // The response item is parsed as a JSON array of DoctorBean.
                List<DoctorBean> objlist = new Gson().fromJson(jsonBean.getResponseItem(), new TypeToken<
                        List<DoctorBean>>() {
                }.getType());
                adapter.setData(objlist);
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                showCookieBar(getActivity());
            }

            // Runs after both success and failure. It stops the refresh spinner, hides the
            // progress bar, and shows the empty text only when the adapter has no rows, so a
            // failed reload still shows the earlier rows.
            @Override
            public void onAfter(String s, Exception e) {
                Utils.endBGA(mRefreshLayout);
                contextView.findViewById(R.id.progressBar).setVisibility(View.GONE);
                if (adapter.getCount() > 0) {
                    contextView.findViewById(R.id.text_emptyview).setVisibility(View.GONE);
                } else {
                    contextView.findViewById(R.id.text_emptyview).setVisibility(View.VISIBLE);
                }
            }
        });

    }


}
