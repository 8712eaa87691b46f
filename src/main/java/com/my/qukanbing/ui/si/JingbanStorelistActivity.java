package com.my.qukanbing.ui.si;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
import com.my.qukanbing.R;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.bean.JingbanStoreBean;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 经办机构列表（按名称搜索）
 */
public class JingbanStorelistActivity extends BasicActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    ListView listview;
    BGARefreshLayout mRefreshLayout;
    int pageNum = 1;
    int pageSize = 10;
    private ImageView back;
    private TextView titletext;
    private TextView righttext;
    EditText search;
    JingbanAdapter adapter;
    String agencyname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gouyaolist);
        titletext = (TextView) findViewById(R.id.titletext);
        back = (ImageView) findViewById(R.id.btn_back);
        listview = (ListView) findViewById(R.id.listview);
        righttext = (TextView) findViewById(R.id.righttext);
        search = (EditText) findViewById(R.id.search);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        initView();
        loadlData();
    }

    public void initView() {
        titletext.setText("经办机构");
        righttext.setText("地图");
        View.OnClickListener finish = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        righttext.setOnClickListener(finish);
        back.setOnClickListener(finish);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    agencyname = search.getText().toString();
                    pageNum = 1;
                    loadlData();
                    return true;
                }
                return false;
            }
        });
        adapter = new JingbanAdapter(this);
        listview.setAdapter(adapter);
        mRefreshLayout.setDelegate(this);
        Utils.setBGAViewHolder(this, mRefreshLayout, true, true);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Utils.showTip("暂未开通，敬请期待！");
            }
        });
    }

    public void loadlData() {
        RequestParams params = new RequestParams(this, "SearchAgency");
        params.put("agencyname", agencyname);
        params.put("currentPage", pageNum);
        params.put("rowsPerPage", pageSize);
        BDLocation bdlocation = BaseApplication.getBaseApplication().getLocation();
        params.put("longitude", bdlocation.getLongitude());
        params.put("latitude", bdlocation.getLatitude());
        OkGo.post(RequestParams.getSubPlatformUrl())
                .tag(this)
                .params(params.getParams())
                .execute(new RequestCallback() {

                    @Override
                    public void onSuccess(ResponseBean jsonBean) {
                        super.onSuccess(jsonBean);
                        List<JingbanStoreBean> objlist = new Gson().fromJson(jsonBean.getResponseItem(),
                                new TypeToken<List<JingbanStoreBean>>() {}.getType());
                        if (pageNum < 2) {
                            adapter.setData(objlist);
                        } else {
                            adapter.addData(objlist);
                        }
                    }

                    @Override
                    public void onFail(ResponseBean jsonBean) {
                        if (pageNum > 1) pageNum--;
                        Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (pageNum > 1) pageNum--;
                        showCookieBar(JingbanStorelistActivity.this);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        Utils.endBGA(mRefreshLayout);
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        findViewById(R.id.text_emptyview).setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                    }
                });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageNum = 1;
        loadlData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        pageNum++;
        loadlData();
        return true;
    }

    class JingbanAdapter extends BaseAdapter {

        private List<JingbanStoreBean> mList = new ArrayList<>();
        private LayoutInflater mLayoutInflater;
        Context context;

        public JingbanAdapter(Context pContext) {
            this.context = pContext;
            mLayoutInflater = LayoutInflater.from(pContext);
        }

        public void setData(List<JingbanStoreBean> ml) {
            mList.clear();
            addData(ml);
        }

        public void addData(List<JingbanStoreBean> ml) {
            if (ml != null) {
                mList.addAll(ml);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public JingbanStoreBean getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_dingdianstore, parent, false);
            }
            final JingbanStoreBean item = getItem(position);
            ((TextView) convertView.findViewById(R.id.name)).setText(position + 1 + "." + item.getAgencyname());
            ((TextView) convertView.findViewById(R.id.address)).setText(item.getAddress());
            ((TextView) convertView.findViewById(R.id.distance)).setText(Utils.getDistanceStr(item.getDistance() * 1000.0));
            TextView phone = (TextView) convertView.findViewById(R.id.phone);
            phone.setVisibility(Utils.isNull(item.getPhone1()) ? View.GONE : View.VISIBLE);
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.call(context, "" + item.getPhone1());
                }
            });
            ((ImageView) convertView.findViewById(R.id.list_ico)).setImageResource(R.drawable.logo_jigou);
            return convertView;
        }
    }
}
