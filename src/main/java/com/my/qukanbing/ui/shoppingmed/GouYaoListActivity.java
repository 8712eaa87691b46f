/*
 * Shows a paged, searchable list of pharmacies fetched from the sub-platform service
 * "SearchChemistShop" and sends the current location with each request. The search text changing,
 * the keyboard search action, pull-to-refresh and load-more all end in shopRequest. shopRequest
 * reads the shared fields keywork and pageNum when it builds its parameters. Its callback replaces
 * the adapter rows when pageNum is 1 and appends them otherwise, steps pageNum back on failure,
 * and updates the progress and empty views after every call. Tapping a row hands that store's bean
 * to GouyaoDetailActivity.
 */
package com.my.qukanbing.ui.shoppingmed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.bean.DingdianStoreBean;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 购药-药店列表
 */
public class GouYaoListActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    ListView listview;
    BGARefreshLayout mRefreshLayout;//刷新控件
    /**
     * One-based page index shared by every request path; it is reset to 1 by search and refresh,
     * incremented by load-more, and decremented again when that load fails.
     */
    int pageNum = 1;
    /**
     * Sent as rowsPerPage, so with 10 the second page covers rows 11 to 20.
     */
    int pageSize = 10;
    //控件
    private ImageView back;
    private TextView titletext;
    private TextView righttext;
    EditText search;
    YaofangAdapter adapter;
    /**
     * Store-name filter sent as chemistShopName with every request; it is overwritten from the
     * search box on each text change or search action.
     */
    String keywork = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be looked up before initView attaches listeners to them, and initView
        // must create the adapter before shopRequest's callback writes into it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gouyaolist);
        findViewById();
        initView();
        shopRequest();
    }

    public void findViewById() {
        titletext = (TextView) findViewById(R.id.titletext);
        back = (ImageView) findViewById(R.id.btn_back);
        listview = (ListView) findViewById(R.id.listview);
        righttext = (TextView) findViewById(R.id.righttext);
        search = (EditText) findViewById(R.id.search);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
    }

    public void initView() {
        titletext.setText("定点药店");
        righttext.setText("地图");
        righttext.setOnClickListener(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        search.addTextChangedListener(new TextChange());
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Accepts either the soft keyboard's search action or a hardware Enter key; event
                // is null for plain IME actions, so it is checked before reading its key code.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //隐藏软键盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    keywork = search.getText().toString();
                    // Going back to page 1 makes the response replace the list instead of
                    // appending to it.
                    pageNum = 1;
                    shopRequest();
                    // Returning true consumes the action so the editor does no default handling
                    // for it.
                    return true;
                }
                return false;
            }
        });
        search.setFocusableInTouchMode(true);
        search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        adapter = new YaofangAdapter(this);
        listview.setAdapter(adapter);
        mRefreshLayout.setDelegate(this);
        Utils.setBGAViewHolder(this, mRefreshLayout, true, true);//设置头部尾部
        listview.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The right-hand title text, labelled "地图", only closes this screen and returns to
            // whatever launched it.
            case R.id.righttext:
                this.finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getAdapter().getItem(position);
        // The instanceof test also rejects null, so a tap on any row that is not a store bean does
        // nothing.
        if (obj == null || !(obj instanceof DingdianStoreBean)) {
            return;
        }
        DingdianStoreBean bean = (DingdianStoreBean) obj;
        Intent intent = new Intent();
        // The key "data" must match the one GouyaoDetailActivity reads back with
        // getSerializableExtra.
        intent.putExtra("data", bean);
        Utils.start_Activity(this, GouyaoDetailActivity.class, intent);
    }

    //查询所有的商店的信息
    public void shopRequest() {
        // The location is read from the application object on every call, so each page uses the
        // latest stored coordinates.
        BDLocation location = BaseApplication.getBaseApplication().getLocation();
        //请求参数
        RequestParams params = new RequestParams(this, "SearchChemistShop");
        params.put("chemistShopName", keywork);
        params.put("rowsPerPage", pageSize);//分页会用到
        params.put("currentPage", pageNum);
        params.put("longitude", location.getLongitude());
        params.put("latitude", location.getLatitude());
        //开始请求
        OkGo.post(RequestParams.getSubPlatformUrl())
                .tag(this)
                .params(params.getParams())
                .execute(new RequestCallback() {
                    @Override
                    public void onSuccess(ResponseBean jsonBean) {
                        super.onSuccess(jsonBean);
                        //返回数据
                        List<DingdianStoreBean> objlist = new Gson().fromJson(jsonBean.getResponseItem(), new TypeToken<List<DingdianStoreBean>>() {
                        }.getType());
                        // Page 1 replaces the rows and any later page appends; for example, after
                        // one load-more pageNum is 2, so the new 10 rows go under the first 10.
                        if (pageNum < 2) {
                            adapter.setData(objlist);
                        } else {
                            adapter.addData(objlist);
                        }
                    }

                    @Override
                    public void onFail(ResponseBean jsonBean) {
                        // Undoes the increment made by load-more so that the next load-more asks
                        // for the same page again; for example, a failed page 3 sets pageNum back
                        // to 2, and the next pull requests 3 again.
                        if (pageNum > 1) pageNum--;
                        Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (pageNum > 1) pageNum--;
                        showCookieBar(GouYaoListActivity.this);
                    }

                    @Override
                    public void onBefore(BaseRequest request) {

                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        // onAfter runs after both success and failure, so the refresh or load-more
                        // animation always ends here and the progress bar is hidden.
                        Utils.endBGA(mRefreshLayout);
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        // The empty view depends on the row count held by the adapter, not on this
                        // response, so a failed reload keeps the old rows and does not show the
                        // empty text.
                        if (adapter.getCount() > 0) {
                            findViewById(R.id.text_emptyview).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.text_emptyview).setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    //刷新页面的回调
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh starts again from page 1, which makes the callback replace all rows.
        pageNum = 1;
        shopRequest();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        pageNum++;
        shopRequest();
        // Returning true tells the refresh layout that loading more has begun; it ends in onAfter
        // through Utils.endBGA.
        return true;
    }

    class TextChange implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Each keystroke sends a new page-1 request using the full current text, not just the
            // changed characters.
            keywork = search.getText().toString();
            pageNum = 1;
            shopRequest();
        }

    }

    //adapter
    class YaofangAdapter extends BaseAdapter {
        Context context;
        private LayoutInflater mLayoutInflater;//布局加载器
        private List<DingdianStoreBean> mList;

        public YaofangAdapter(Context pContext) {
            this.context = pContext;
            this.mList = new ArrayList<>();
            this.mLayoutInflater = (LayoutInflater) pContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public DingdianStoreBean getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, so ids are not stable across a reload.
            return position;
        }

        public void addData(List<DingdianStoreBean> ml) {
            this.mList.addAll(ml);
            notifyDataSetChanged();
        }

        public void clear() {
            this.mList.clear();
            notifyDataSetChanged();
        }

        public void setData(List<DingdianStoreBean> ml) {
            this.mList.clear();
            this.mList.addAll(ml);
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            //ViewHolder
            ViewHolder viewHolder = null;
            // Recycled row views keep their ViewHolder in the tag, so the child lookups run only
            // when a new row view is inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                //获取view对象
                convertView = mLayoutInflater.inflate(R.layout.item_gouyao, null);
                //初始化控件
                viewHolder.list_ico = (ImageView) convertView.findViewById(R.id.list_ico);
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.address = (TextView) convertView.findViewById(R.id.address);
                viewHolder.distance = (TextView) convertView.findViewById(R.id.distance);
                viewHolder.phone = (TextView) convertView.findViewById(R.id.phone);

                viewHolder.iv_ding = (ImageView) convertView.findViewById(R.id.iv_ding);
                viewHolder.iv_fu = (ImageView) convertView.findViewById(R.id.iv_fu);
                viewHolder.iv_gou = (ImageView) convertView.findViewById(R.id.iv_gou);
                viewHolder.iv_song = (ImageView) convertView.findViewById(R.id.iv_song);
                //setTag，标识该viewHolder已经实例化
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final DingdianStoreBean item = getItem(position);

            // The displayed number is position + 1, so the first row shows "1." before the
            // pharmacy name.
            viewHolder.name.setText((position + 1) + "." + item.getPharmName());
            viewHolder.address.setText(item.getAddress());
            // The stored distance is multiplied by 1000.0 before Utils.getDistanceStr formats it.
            viewHolder.distance.setText(Utils.getDistanceStr(item.getDistance() * 1000.0));

            //药店图标
            if (!Utils.isNull(item.getLogoUrl())) {
                try {
                    // The logo URL is relative and is prefixed with the sub-platform address; any
                    // exception from the loader is only printed.
                    ImageLoader.getInstance().displayImage(RequestParams.getSubPlatformIp() + item.getLogoUrl(), viewHolder.list_ico, BaseApplication.options7);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                viewHolder.list_ico.setImageResource(R.drawable.yaodian_default);
            }
            // The click handler is bound only when a phone number exists, and the phone view is
            // hidden otherwise, so rows without a number show no call control.
            if (!Utils.isNull(item.getPhone1())) {
                //电话
                viewHolder.phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Utils.isNull(item.getPhone1())) {
                            Utils.call(context, item.getPhone1());
                        } else {
                            Utils.showTipError("该药店暂无联系电话");
                        }
                    }

                });
                viewHolder.phone.setVisibility(View.VISIBLE);
            } else {
                viewHolder.phone.setVisibility(View.GONE);
            }

            // Each badge is driven by a substring test on funlist: "point" for iv_ding, "yibao"
            // for iv_fu and "delivery" for iv_song. Both branches set visibility so that a
            // recycled row never keeps the previous row's badges.
            String funlist = item.getFunlist();
            if (Utils.isNull(funlist) || !funlist.contains("point")) {
                viewHolder.iv_ding.setVisibility(View.GONE);
            } else {
                viewHolder.iv_ding.setVisibility(View.VISIBLE);
            }
            if (Utils.isNull(funlist) || !funlist.contains("yibao")) {
                viewHolder.iv_fu.setVisibility(View.GONE);
            } else {
                viewHolder.iv_fu.setVisibility(View.VISIBLE);
            }
            if (Utils.isNull(funlist) || !funlist.contains("delivery")) {
                viewHolder.iv_song.setVisibility(View.GONE);
            } else {
                viewHolder.iv_song.setVisibility(View.VISIBLE);
            }
            // The online-purchase badge shows only when isOpen is exactly the string "1".
            if (Utils.isNull(item.getIsOpen()) || !"1".equals(item.getIsOpen())) {
                viewHolder.iv_gou.setVisibility(View.GONE);
            } else {
                viewHolder.iv_gou.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView list_ico;
            TextView name;
            TextView address;
            TextView distance;
            TextView phone;
            ImageView iv_ding;
            ImageView iv_fu;
            ImageView iv_gou;
            ImageView iv_song;
        }
    }
}
