/*
 * Shows a pull-to-refresh list of medical-insurance policy articles and opens a detail screen for
 * the tapped one. initView sets up the refresh layout and an adapter over an empty list, then
 * fetches the "NewsTypeTag" items tagged "yibaopolicy" from the sub-platform. A pull-down refresh
 * repeats that same fetch. Each response replaces the adapter contents, and onAfter ends the
 * refresh animation and switches between the list and the empty text. Tapping a row passes its
 * YibaoPolicy as the serializable extra "data" to YibaoPolicyDetailActivity.
 */
package com.my.qukanbing.ui.si;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.bean.YibaoPolicy;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class YibaoPolicyActivity extends BasicActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener,BGARefreshLayout.BGARefreshLayoutDelegate{

    private TextView titletext;
    private ImageView btn_back;

    private ListView insuredlist;
    private BGARefreshLayout bga_insuredlist;

    private YibaoPolicyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yibaopolicy);
        findViewById();
        // initView also starts the first load, so onCreate needs no separate fetch call.
        initView();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only a non-null YibaoPolicy item opens the detail screen; any other object is ignored.
        Object object = parent.getAdapter().getItem(position);
        if (object != null && object instanceof YibaoPolicy) {
            YibaoPolicy data = (YibaoPolicy) object;
            Intent intent = new Intent(this, YibaoPolicyDetailActivity.class);
            Bundle b = new Bundle();
            // The key "data" must match what YibaoPolicyDetailActivity.getData reads, and
            // YibaoPolicy must be Serializable for putSerializable.
            b.putSerializable("data", data);
            intent.putExtras(b);
            this.startActivity(intent);
        }
    }

    protected void findViewById() {
        titletext = (TextView) this.findViewById(R.id.titletext);
        btn_back = (ImageView) this.findViewById(R.id.btn_back);

        insuredlist = (ListView) this.findViewById(R.id.insuredlist);
        bga_insuredlist = (BGARefreshLayout) this.findViewById(R.id.bga_insuredlist);
    }

    protected void initView() {
        titletext.setText("医保政策");

        // 返回按钮
        btn_back.setOnClickListener(this);

        // The delegate receives both refresh and load-more callbacks from the layout.
        bga_insuredlist.setDelegate(this);
        Utils.setBGAViewHolder(this, bga_insuredlist, true, false);

        insuredlist.setOnItemClickListener(this);
        List<YibaoPolicy> list = new ArrayList<YibaoPolicy>();
        adapter = new YibaoPolicyAdapter(this, list);
        insuredlist.setAdapter(adapter);

        // Loads the list once when the screen opens.
        getNewTypeTag();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down reloads the whole list. updateListView clears the old items first, so rows
        // are not duplicated.
        getNewTypeTag();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines load-more, so only pull-down refresh and the initial load fetch
        // data.
        return false;
    }

    private void getNewTypeTag() {
        RequestParams params = new RequestParams(this, "NewsTypeTag");
        // This tag selects which news category the server returns for this screen.
        params.put("newsTypeTag", "yibaopolicy");

        OkGo.<String> post(RequestParams.getSubPlatformUrl())
                .params(params.getParams())
                .execute(new RequestCallback() {
                    @Override
                    public void onSuccess(ResponseBean jsonBean) {
                        super.onSuccess(jsonBean);
                        Gson gson = new Gson();
                        // The response item holds a JSON array, which is parsed into a list of
                        // YibaoPolicy.
                        List<YibaoPolicy> result = gson.fromJson(jsonBean.getResponseItem(), new TypeToken<List<YibaoPolicy>>() {
                        }.getType());
                        adapter.updateListView(result);
                    }

                    @Override
                    public void onFail(ResponseBean jsonBean) {
                        super.onFail(jsonBean);
                        // On a server-reported failure the adapter is not updated, so the list
                        // keeps its previous contents.
                        showCookieBar(YibaoPolicyActivity.this);
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        // Ends the refresh animation whether the request came from a pull-down or
                        // the initial load.
                        Utils.endBGA(bga_insuredlist);
                        // The progress bar is hidden once any reply arrives. After that, only the
                        // empty text changes with the row count.
                        YibaoPolicyActivity.this.findViewById(R.id.progressBar).setVisibility(View.GONE);
                        if (adapter.getCount() > 0) {
                            YibaoPolicyActivity.this.findViewById(R.id.text_emptyview).setVisibility(View.GONE);
                        } else {
                            YibaoPolicyActivity.this.findViewById(R.id.text_emptyview).setVisibility(View.VISIBLE);
                        }
                    }

                });
    }

    class YibaoPolicyAdapter extends BaseAdapter {
        /**
         * All rows share the one ImageLoader instance returned by getInstance.
         */
        ImageLoader imageLoader = ImageLoader.getInstance();
        private List<YibaoPolicy> mList;
        private LayoutInflater mLayoutInflater;

        public YibaoPolicyAdapter(Context pContext, List<YibaoPolicy> list) {
            mList = list;
            // The inflater is obtained once here and reused for every row inflated in getView.
            mLayoutInflater = (LayoutInflater) pContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public YibaoPolicy getItem(int pPosition) {
            return mList.get(pPosition);
        }

        @Override
        public long getItemId(int pPosition) {
            return pPosition;
        }

        public void updateListView(List<YibaoPolicy> list) {
            // 下拉刷新会重新加载全部数据，先清空旧数据
            this.mList.clear();
            this.mList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
            ViewHolder viewHolder;
            // Inflates a new row only when nothing is recycled; otherwise it takes the holder from
            // the view's tag.
            if (pConvertView == null) {
                viewHolder = new ViewHolder();
                pConvertView = mLayoutInflater.inflate(R.layout.item_yibaopolicy, null);
                viewHolder.list_ico = (ImageView) pConvertView.findViewById(R.id.list_ico);
                viewHolder.name = (TextView) pConvertView.findViewById(R.id.name);
                viewHolder.detail = (TextView) pConvertView.findViewById(R.id.detail);
                pConvertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) pConvertView.getTag();
            }

            YibaoPolicy item = getItem(pPosition);
            viewHolder.name.setText(item.getNewsDetailTitle());
            viewHolder.detail.setText(item.getNewsDetailAbstract());
            // The image URL is the sub-platform IP followed by the item's relative picture path.
            // If the picture is missing, the row shows the loadpic placeholder.
            if (!Utils.isNull(item.getNewsDetailSpicture())) {
                imageLoader.displayImage(RequestParams.getSubPlatformIp()
                                + item.getNewsDetailSpicture(), viewHolder.list_ico,
                        BaseApplication.options1);
            } else {
                viewHolder.list_ico.setBackgroundResource(R.drawable.loadpic);
            }

            return pConvertView;
        }

        class ViewHolder {
            ImageView list_ico;
            TextView name;
            TextView detail;
        }

    }

}
