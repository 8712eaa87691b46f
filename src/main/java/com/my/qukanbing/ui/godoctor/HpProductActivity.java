/*
 * Lists one hospital's medical products in a pull-to-refresh list, ten per page. Refresh loads
 * page one and replaces the contents of lh. Loading more derives the next page number from how
 * many items lh holds and appends the server's result. The adapter was built over this same lh
 * instance, so both paths change lh in place and then notify it. Tapping a product only shows a
 * not-yet-available tip.
 */
package com.my.qukanbing.ui.godoctor;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.my.qukanbing.app.Constants;
import com.my.qukanbing.bean.HospitalProduct;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.godoctor.adapter.HpProductAdapter;
import com.my.qukanbing.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HpProductActivity extends BasicActivity implements View.OnClickListener,AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    private TextView titletext;
    private ImageView btn_back;
    private ListView select_product;
    private BGARefreshLayout bga_product;
    private HpProductAdapter hpa=null;
    /**
     * The adapter keeps this very list, so it must be cleared and refilled, never reassigned.
     */
    private List<HospitalProduct> lh=new ArrayList<HospitalProduct>();
    private String hospitalId;
    private String keyWord;
    private int pageSize=10;
    private int pageNum=1;
    private File cache;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hp_product);
        findViewById();
        initView();
    }

    protected void findViewById() {
        //缓存文件的创建
        cache = null;
        cache = new File(Constants.BASE_IMAGE_CACHE, "cache");
        if (!cache.exists()) {
            cache.mkdirs();
        }
        btn_back = (ImageView) findViewById(R.id.btn_back);
        titletext = (TextView) findViewById(R.id.titletext);
        select_product=(ListView)findViewById(R.id.select_product);
        bga_product=(BGARefreshLayout)findViewById(R.id.bga_product);

        // Built before initView attaches it to the list view; it shares lh with the request
        // callbacks.
        hpa=new HpProductAdapter(HpProductActivity.this,lh,cache);
    }

    protected void initView() {
        titletext.setText("医疗产品");
        keyWord="";
        // A missing hospitalId extra becomes an empty string, which is still sent to the server.
        hospitalId=getIntent().getStringExtra("hospitalId");
        if(TextUtils.isEmpty(hospitalId)){
            hospitalId="";
        }
        btn_back.setOnClickListener(this);
        select_product.setAdapter(hpa);
        select_product.setOnItemClickListener(this);
        bga_product.setDelegate(this);
        Utils.setBGAViewHolder(this,bga_product,true,true);
        // Starting the refresh in code triggers onBGARefreshLayoutBeginRefreshing, which fetches
        // the first page; there is no other initial load.
        bga_product.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageNum=1;
        getHospitalProduct(keyWord,hospitalId,pageNum,pageSize);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The next page comes from the current count: 20 items give 20/10+1 = 3, and 25 items also
        // give 3 because integer division drops the 5, so a partial page is fetched again.
        pageNum=lh.size()/pageSize+1;
        getHospitalProductMore(keyWord,hospitalId,pageNum,pageSize);
        // Returning true tells the layout a load is under way; onAfter ends it with
        // endLoadingMore.
        return true;
    }

    private void getHospitalProduct(String keyWord,String hospitalId,int pageNum,int pageSize){
        RequestParams requestParams =new RequestParams(this,"HospitalProductSearch");
        requestParams.put("keyWord",keyWord);
        requestParams.put("hospitalId",hospitalId);
        requestParams.put("pageNum",pageNum);
        requestParams.put("pageSize",pageSize);
        OkGo.post(RequestParams.getMainplatformUrl()).params(requestParams.getParams())
                .execute(new RequestCallback() {
                    @Override
                    public void onSuccess(ResponseBean jsonBean) {
                        super.onSuccess(jsonBean);
                        Gson gson = new Gson();
                        List<HospitalProduct> objlist = gson.fromJson(jsonBean.getResponseItem(), new TypeToken<List<HospitalProduct>>() {
                        }.getType());
                        // A null parse leaves the current items untouched.
                        if(objlist!=null){
                            lh.clear();
                            lh.addAll(objlist);
                            // Pull-down refresh stays enabled only when the first page filled at
                            // least ten items.
                            bga_product.setPullDownRefreshEnable(lh.size()>=10?true:false);
                            hpa.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(ResponseBean jsonBean) {
                        super.onFail(jsonBean);
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoading("");
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        hideLoading();
                        // onAfter runs whether the request succeeds or fails, so the loading
                        // dialog and the refresh header are cleared either way.
                        bga_product.endRefreshing();
                    }
                });
    }

    private void getHospitalProductMore(String keyWord,String hospitalId,int pageNum,int pageSize){
        RequestParams requestParams =new RequestParams(this,"HospitalProductSearch");
        requestParams.put("keyWord",keyWord);
        requestParams.put("hospitalId",hospitalId);
        requestParams.put("pageNum",pageNum);
        requestParams.put("pageSize",pageSize);
        OkGo.post(RequestParams.getMainplatformUrl()).params(requestParams.getParams())
                .execute(new RequestCallback() {
                    @Override
                    public void onSuccess(ResponseBean jsonBean) {
                        super.onSuccess(jsonBean);
                        Gson gson = new Gson();
                        List<HospitalProduct> objlist = gson.fromJson(jsonBean.getResponseItem(), new TypeToken<List<HospitalProduct>>() {
                        }.getType());
                        if(objlist!=null){
                            // drop the incomplete last page before appending the reloaded one
                            int y=lh.size()%pageSize;
                            int z=lh.size();
                            for(int i=z-1;i>z-y-1;i--){
                                lh.remove(i);
                            }
                            lh.addAll(objlist);
                            hpa.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(ResponseBean jsonBean) {
                        super.onFail(jsonBean);
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoading("");
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        hideLoading();
                        bga_product.endLoadingMore();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Product details are not available from here; every tap only shows this notice.
        Utils.showTipInfo("尚未开通，敬请期待");
    }
}
