/*
 * Shows the user's followed doctors as a paged list with pull-to-refresh and load-more. After the
 * view is built, lazyLoad fetches only when the fragment is prepared and visible. getAttentionList
 * posts an AttentionList request with attentionType 1 for the current pageNum. onSuccess parses
 * responseItem into UserAttention objects and either replaces the adapter data (page 1) or appends
 * to it. onAfter then ends the refresh state, hides the progress bar, and switches between the
 * list and the empty view. pageNum is shared by every callback: refresh sets it to 1, load-more
 * raises it, and a failure rolls it back.
 */
package com.my.qukanbing.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.my.qukanbing.adapter.UserAttentionAdapter;
import com.my.qukanbing.bean.UserAttention;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.LazyBasicFragment;
import com.my.qukanbing.ui.godoctor.DoctorDetailActivity;
import com.my.qukanbing.util.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AttentionDoctor extends LazyBasicFragment implements AdapterView.OnItemClickListener,BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout bga_doctor_list;
    ProgressBar progressBar;
    private ListView doctor_list;
    private LinearLayout ll_data;
    private LinearLayout ll_no_data;
    private TextView total_of_doctor;

    /**
     * Set only once the views and adapter exist, so that lazyLoad cannot request data into missing
     * widgets.
     */
    private boolean isPrepared;
    private UserAttentionAdapter userAttentionAdapter;
    // 默认查询10条数据
    private int pageNum = 1;
    /**
     * pageNum above is 1-based and counts pages already requested, and each request asks for
     * pageSize rows.
     */
    private int pageSize = 10;
    private int selected = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View views = inflater.inflate(R.layout.attention_doctor, container ,false);
        findView(views);
        initView();
        // Set before the immediate lazyLoad call, so a fragment that is visible on creation
        // fetches page 1 right away.
        isPrepared = true;
        lazyLoad();
        return views;
    }

    public void findView(View view){
        ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
        ll_data = (LinearLayout) view.findViewById(R.id.ll_data);
        total_of_doctor = (TextView) view.findViewById(R.id.total_of_doctor);
        bga_doctor_list = (BGARefreshLayout) view.findViewById(R.id.bga_doctor_refresh);
        doctor_list = (ListView) view.findViewById(R.id.doctor_list);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
    }

    public void initView(){
        doctor_list.setOnItemClickListener(this);
        userAttentionAdapter = new UserAttentionAdapter(getActivity());
        doctor_list.setAdapter(userAttentionAdapter);
        bga_doctor_list.setDelegate(this);
        Utils.setBGAViewHolder(getContext(),bga_doctor_list,true,true);
    }

    private void getAttentionList(){
        // 默认查询10条数据
        RequestParams params = new RequestParams(getActivity(), "AttentionList");
        params.put("pageSize",this.pageSize);
        params.put("attentionType",1);
        params.put("pageNum",this.pageNum);
        // The tag differs from the hospital list's "AttentionList2", so the two requests are kept
        // apart by tag.
        OkGo.post(RequestParams.getSubPlatformUrl()).tag("AttentionList1").params(params.getParams()).execute(new RequestCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                super.onSuccess(jsonBean);
                Gson gson = new Gson();
                Type listType = new TypeToken<List<UserAttention>>(){}.getType();
                List<UserAttention> userAttentionList = gson.fromJson(jsonBean.getResponseItem(),listType);
                // For later pages, the items already in the adapter are copied and the new page is
                // added after them. For example, 10 shown plus a page of 4 gives 14 items, and a
                // null page leaves the 10. On page 1 the parsed list replaces the data as is.
                if (pageNum > 1) {
                    List<UserAttention> merged = new ArrayList<UserAttention>();
                    for (int i = 0; i < userAttentionAdapter.getCount(); i++) {
                        merged.add((UserAttention) userAttentionAdapter.getItem(i));
                    }
                    if (userAttentionList != null) {
                        merged.addAll(userAttentionList);
                    }
                    userAttentionList = merged;
                }
                userAttentionAdapter.setData(userAttentionList);
                userAttentionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                super.onFail(jsonBean);
                // Rolls back the increment made by load-more, so a retry asks for the same page
                // again. For example, a failed page 3 leaves pageNum at 2, and the next load-more
                // requests 3 once more.
                if (pageNum > 1) pageNum--;
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (pageNum > 1) pageNum--;
                showCookieBar(getActivity());
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                Utils.endBGA(bga_doctor_list);
                // 隐藏进度条
                progressBar.setVisibility(View.GONE);
                // The count shown is the number of loaded items, not a server total. For example,
                // 14 loaded items read "共 14 位医生".
                if(userAttentionAdapter.getCount() > 0){
                    ll_data.setVisibility(View.VISIBLE);
                    ll_no_data.setVisibility(View.GONE);
                    total_of_doctor.setText("共 "+userAttentionAdapter.getCount()+" 位医生");
                }else{
                    ll_data.setVisibility(View.GONE);
                    ll_no_data.setVisibility(View.VISIBLE);
                    total_of_doctor.setText("共 0"+" 位医生");
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The instanceof check skips any row that is not a UserAttention and also rules out null.
        Object obj = adapterView.getAdapter().getItem(i);
        if(obj != null && obj instanceof UserAttention){
            UserAttention bean = (UserAttention)obj;
            String doctorId = bean.getDoctorId();
            String departmentId = bean.getDepartmentId();
            int hospitalId = bean.getHospitalId();

            Intent it = new Intent(getActivity(),DoctorDetailActivity.class);
            it.putExtra("hospitalId",hospitalId);
            it.putExtra("doctorId",doctorId);
            it.putExtra("departmentId",departmentId);
            // Request code 201 is used here, and this fragment's onActivityResult only passes the
            // result to super.
            startActivityForResult(it,201);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A pull-to-refresh restarts at page 1, so onSuccess replaces the list instead of
        // appending to it.
        this.pageNum = 1;
        this.getAttentionList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // The counter is raised before the request goes out, and onFail or onError undo it.
        // Returning true keeps the load-more state until onAfter ends it.
        this.pageNum++;
        this.getAttentionList();
        return true;
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from LazyBasicFragment. Both flags must be set before anything is
        // fetched.
        if(!isPrepared || !isVisible){
            return;
        }
        this.getAttentionList();
    }
}
