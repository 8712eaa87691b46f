/*
 * Shows the user's followed hospitals as a paged list with pull-to-refresh and load-more, on the
 * same pattern as the doctor list but with attentionType 2. findView wires the refresh delegate
 * and the item click listener, and initView attaches the adapter. lazyLoad fetches only when the
 * fragment is prepared and visible. onSuccess parses UserAttentionHospital objects and either
 * replaces the adapter data or appends through addData. onAfter updates the list or empty view and
 * the count. Tapping an item opens the hospital detail with requestCode. A returned cancelCode
 * reloads the list from page 1.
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
import com.my.qukanbing.adapter.AttentionHospitalAdapter;
import com.my.qukanbing.bean.UserAttentionHospital;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.LazyBasicFragment;
import com.my.qukanbing.ui.godoctor.HospitalDetailActivity;
import com.my.qukanbing.util.Utils;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AttentionHospital extends LazyBasicFragment implements AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout bgahospitalrefresh;
    ProgressBar progressBar;
    private ListView hospitallist;
    private TextView totalofhospital;
    private LinearLayout lldata;
    private LinearLayout llnodata;

    private boolean isPrepared;
    private AttentionHospitalAdapter attentionHospitalAdapter;
    // 默认查询10条数据
    private int pageSize = 10;
    private int pageNum = 1;

    /**
     * requestCode tags the detail launch, and cancelCode is the result that triggers a reload.
     */
    public static final int requestCode = 1;
    public static final int cancelCode = 2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View views = inflater.inflate(R.layout.attention_hospital, container ,false);
        findView(views);
        initView();
        isPrepared = true;
        lazyLoad();
        return views;
    }

    public void findView(View view){
        lldata = (LinearLayout) view.findViewById(R.id.ll_data);
        bgahospitalrefresh = (BGARefreshLayout) view.findViewById(R.id.bga_hospital_refresh);
        // The listeners are set here, before initView creates the adapter, so findView must run
        // first.
        bgahospitalrefresh.setDelegate(this);
        hospitallist = (ListView) view.findViewById(R.id.hospital_list);
        hospitallist.setOnItemClickListener(this);
        totalofhospital = (TextView) view.findViewById(R.id.total_of_hospital);
        llnodata = (LinearLayout) view.findViewById(R.id.ll_no_data);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
    }

    public void initView(){
        attentionHospitalAdapter = new AttentionHospitalAdapter(getActivity());
        hospitallist.setAdapter(attentionHospitalAdapter);
        Utils.setBGAViewHolder(getContext(),bgahospitalrefresh,true,true);
        // This notify runs on an adapter that has no data yet.
        attentionHospitalAdapter.notifyDataSetChanged();
    }

    private void getAttentionList(){
        // 默认查询10条数据
        RequestParams params = new RequestParams(getActivity(), "AttentionList");
        params.put("pageSize", this.pageSize);
        // attentionType 2 selects hospitals, where the doctor list sends 1.
        params.put("attentionType", 2);
        params.put("pageNum", this.pageNum);
        OkGo.post(RequestParams.getSubPlatformUrl()).tag("AttentionList2").params(params.getParams()).execute(new RequestCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                super.onSuccess(jsonBean);
                Gson gson = new Gson();
                Type listType = new TypeToken<List<UserAttentionHospital>>(){}.getType();
                List<UserAttentionHospital> userAttentionList = gson.fromJson(jsonBean.getResponseItem(),listType);
                // Page 1 replaces the adapter contents, and later pages are appended with addData.
                if(pageNum > 1){
                    attentionHospitalAdapter.addData(userAttentionList);
                }else{
                    attentionHospitalAdapter.setData(userAttentionList);
                }
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                super.onFail(jsonBean);
                // Undoes the load-more increment so a retry asks for the same page. For example, a
                // failed page 2 returns pageNum to 1.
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
                Utils.endBGA(bgahospitalrefresh);
                // 隐藏进度条
                progressBar.setVisibility(View.GONE);
                // The count reflects the items loaded so far. For example, 12 loaded items read "共
                // 12 家医院".
                if(attentionHospitalAdapter.getCount() > 0){
                    lldata.setVisibility(View.VISIBLE);
                    llnodata.setVisibility(View.GONE);
                    totalofhospital.setText("共 "+attentionHospitalAdapter.getCount()+" 家医院");
                }else{
                    lldata.setVisibility(View.GONE);
                    llnodata.setVisibility(View.VISIBLE);
                    totalofhospital.setText("共 0"+" 家医院");
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Object obj = adapterView.getAdapter().getItem(i);
        if(obj != null && obj instanceof UserAttentionHospital){
            UserAttentionHospital bean = (UserAttentionHospital)obj;
            Intent it = new Intent(getActivity(),HospitalDetailActivity.class);
            it.putExtra("hospitalId",bean.getHospitalId());
            // Because requestCode is launched from this fragment, the result comes back to this
            // fragment's onActivityResult.
            startActivityForResult(it,requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // The parameter named requestCode hides the static field, so the constant is qualified
            // with the class name here.
            case AttentionHospital.requestCode:
                // Only cancelCode causes a reload, and other result codes leave the list
                // unchanged.
                switch (resultCode){
                    case AttentionHospital.cancelCode:
                        //注销关注后，刷新本页面
                        this.pageNum = 1;
                        this.getAttentionList();
                        break;
                }
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A pull-to-refresh resets to page 1 so the data is replaced, not appended.
        this.pageNum = 1;
        this.getAttentionList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // The counter is raised before the request, and onFail or onError undo it. Returning true
        // keeps the load-more state until onAfter ends it.
        this.pageNum++;
        this.getAttentionList();
        return true;
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from LazyBasicFragment, and nothing is fetched until both flags are set.
        if(!isPrepared || !isVisible){
            return;
        }
        this.getAttentionList();
    }
}
