/*
 * Lists the user's payment orders of one order type in a paged, pull-to-refresh list and opens a
 * payment detail screen when an order is tapped. The type comes from the poType intent extra and
 * is sent with every OrderInfoList request, together with a fixed page size of 10 and the page
 * number. loadOrders takes the page number as a parameter, so each response is replaced (page 1)
 * or appended (later pages) according to the page it asked for. Taps on types 5 and 6 open
 * OrderDetailJFActivity with request code 1, and its return triggers a refresh back to page 1.
 */
package com.my.qukanbing.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.adapter.MyOrderListAdapter;
import com.my.qukanbing.bean.OrderInfoBean;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.Utils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的缴费列表界面
 */
public class MyOrderListActivity extends BasicActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, AdapterView.OnItemClickListener{

    private TextView titletext;
    private ImageView btn_back;
    MyOrderListAdapter adapter;
    private BGARefreshLayout bga_orderlist;
    private ListView lv_order;
    String titlename = "";
    /**
     * Order type read from the launching intent, defaulting to 0. It filters the server query and
     * decides in onItemClick whether a tap opens details.
     */
    int poType = 0;
    /**
     * Page most recently requested, starting at 1. It is passed into loadOrders rather than read
     * inside the callback.
     */
    int pageno = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorderlist);
        titlename = getIntent().getStringExtra("titlename");
        poType = getIntent().getIntExtra("poType",0);
        findViewById();
        initView();

        // Initial load of page 1 with 10 rows, run after initView so the adapter already exists.
        loadOrders(10,pageno);
    }

    private void findViewById(){

        titletext = (TextView) findViewById(R.id.titletext);
        btn_back=(ImageView) findViewById(R.id.btn_back);
        bga_orderlist = (BGARefreshLayout) findViewById(R.id.bga_orderlist);

        lv_order = (ListView) findViewById(R.id.lv_order);
    }
    private void initView() {
        titletext.setText("我的缴费订单");
        btn_back.setOnClickListener(this);
        adapter = new MyOrderListAdapter(this);
        lv_order.setAdapter(adapter);
        lv_order.setOnItemClickListener(this);

        bga_orderlist.setDelegate(this);
//        设置刷新样式
        Utils.setBGAViewHolder(this,bga_orderlist,true,true);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * bga下拉刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Page 1 makes onSuccess call setData, so the old rows are replaced when the response
        // arrives rather than cleared up front.
        pageno = 1;
        loadOrders(10,pageno);
        // The header is ended right after the request is sent, without waiting for the response.
        // onAfter calls Utils.endBGA again once the request finishes.
        bga_orderlist.endRefreshing();
    }
    /**
     * bga分页加载回调
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // For example, from page 1 the next load asks for page 2, and its rows are appended.
        pageno = pageno + 1;
        loadOrders(10,pageno);
        // As with refresh, the footer ends straight away, and onAfter ends the layout again when
        // the response comes back.
        bga_orderlist.endLoadingMore();
        return true;
    }

    /**
     * AdapterListView点击条目事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object o = parent.getAdapter().getItem(position);
        if (o != null) {
            if (o instanceof OrderInfoBean) {
                OrderInfoBean productOrder = (OrderInfoBean)o;
                // Type 5 opens details only when Utils.isNull reports neither the access URL nor
                // the order number as missing. Otherwise an order-data error tip is shown. Any
                // poType other than 5 or 6 leaves the tap with no effect.
                if(5==poType){
                    if(!Utils.isNull(productOrder.getAccessUrl())
                            &&!Utils.isNull(productOrder.getPoNo())){
                        Intent intent = new Intent(this,OrderDetailJFActivity.class);
                        intent.putExtra("poNo",productOrder.getPoNo());
                        intent.putExtra("accessUrl",productOrder.getAccessUrl());
                        Utils.startActivityForResult(this,intent,1);
                    }else {
                        Utils.showTipError("订单数据异常");
                    }
                }else if(6==poType){
                    // Type 6 opens details without checking either field.
                    Intent intent = new Intent(this,OrderDetailJFActivity.class);
                    intent.putExtra("poNo",productOrder.getPoNo());
                    intent.putExtra("accessUrl",productOrder.getAccessUrl());
                    Utils.startActivityForResult(this,intent,1);
                }
            }
        }
    }

    /**
     * @Method: loadOrders
     * @Description:获取数据
     */
    public void loadOrders( int pageSize,int pageNum)
    {
        // The OrderInfoList service name carries pageSize, pageNum and poType as parameters.
        RequestParams params = new RequestParams(this,"OrderInfoList");
        params.put("pageSize",pageSize);
        params.put("pageNum",pageNum);
        params.put("poType",poType);

        // Tagging the request with this activity lets OkGo look it up or cancel it by that tag.
        OkGo.<ResponseBean>post(RequestParams.getMainplatformUrl())//
                .tag(this)//
                .params(params.getParams())//
                .execute(new RequestCallback(false) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        super.onSuccess(responseBean);
                        Gson gson = new Gson();
                        // The response item is parsed as a JSON array of OrderInfoBean.
                        List<OrderInfoBean> objlist = gson.fromJson(responseBean.getResponseItem(),new TypeToken<List<OrderInfoBean>>(){}.getType());

                        // The check uses the pageNum argument captured by this callback. A
                        // response for page 2 therefore still appends, even if pageno has been
                        // reset to 1 since the request was sent.
                        if(pageNum>1){
                            adapter.addData(objlist);
                        }else {
                            adapter.setData(objlist);
                        }
                    }

                    @Override
                    public void onFail(ResponseBean responseBean) {
                        // The tip shows the server message followed by its error code in
                        // parentheses.
                        Utils.showTipError(responseBean.getMsg() + "(" + responseBean.getErrorcode() + ")");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Transport errors show the base activity's cookie bar instead of a tip.
                        showCookieBar(MyOrderListActivity.this);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        // onAfter runs when the request ends, whatever the outcome, so the layout,
                        // the progress bar and the empty view are settled here.
                        Utils.endBGA(bga_orderlist);
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        // The empty view appears only when the adapter holds no rows.
                        if(adapter.getCount()>0){
                            findViewById(R.id.text_emptyview).setVisibility(View.GONE);
                        }else {
                            findViewById(R.id.text_emptyview).setVisibility(View.VISIBLE);
                        }

                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新当前界面
        if(1==requestCode){
            // Request code 1, used by both detail launches, refreshes on any result code.
            // beginRefreshing drives onBGARefreshLayoutBeginRefreshing, which reloads page 1.
            bga_orderlist.beginRefreshing();
        }
    }
}
