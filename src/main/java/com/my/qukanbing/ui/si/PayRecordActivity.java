package com.my.qukanbing.ui.si;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.PayRecoder;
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
 * 交易记录
 */
public class PayRecordActivity extends BasicActivity {

    private TextView titletext;
    private ImageView btn_back;
    private ListView listview;
    private RecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payrecord);
        titletext = (TextView) findViewById(R.id.titletext);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        listview = (ListView) findViewById(R.id.listview);
        titletext.setText("交易记录");
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new RecordAdapter(this);
        listview.setAdapter(adapter);
        payRecordRequest();
    }

    private void payRecordRequest() {
        RequestParams params = new RequestParams(this, "PayRecord");
        params.put("pageNum", 1);
        params.put("pageSize", 100);
        OkGo.post(RequestParams.getMainplatformUrl())
                .tag(this)
                .params(params.getParams())
                .execute(new RequestCallback() {

                    @Override
                    public void onSuccess(ResponseBean jsonBean) {
                        super.onSuccess(jsonBean);
                        List<PayRecoder> result = new Gson().fromJson(jsonBean.getResponseItem(), new TypeToken<List<PayRecoder>>() {}.getType());
                        adapter.setData(result);
                    }

                    @Override
                    public void onFail(ResponseBean jsonBean) {
                        Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showCookieBar(PayRecordActivity.this);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        findViewById(R.id.text_emptyview).setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                    }
                });
    }

    class RecordAdapter extends BaseAdapter {

        private LayoutInflater mLayoutInflater;
        private List<PayRecoder> mList = new ArrayList<>();

        public RecordAdapter(Context pContext) {
            mLayoutInflater = LayoutInflater.from(pContext);
        }

        public void setData(List<PayRecoder> pList) {
            mList.clear();
            if (pList != null) {
                mList.addAll(pList);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public PayRecoder getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_payrecord, parent, false);
            }
            PayRecoder item = getItem(position);
            ((TextView) convertView.findViewById(R.id.merchantName)).setText(item.getMerchantName());
            ((TextView) convertView.findViewById(R.id.orderDescription)).setText(item.getOrderDescription());
            ((TextView) convertView.findViewById(R.id.poPayMoney)).setText(item.getPoPayMoney() + "元");
            ((TextView) convertView.findViewById(R.id.payTimeStr)).setText(item.getPayTimeStr());
            ((TextView) convertView.findViewById(R.id.payStatus)).setText("1".equals(item.getPayStatus()) ? "支付成功" : "未支付");
            return convertView;
        }
    }
}
