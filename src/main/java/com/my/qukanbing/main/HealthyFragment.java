/*
 * Builds the health tab. It inflates the layout and caches its widgets, then wires the product
 * list adapter, the pull-to-refresh layout and the tab strip with its pager. Last, it posts a
 * product search whose JSON result fills the list. findView, initView and loadBaoxian must run in
 * that order: each step reads fields the one before it set. The request callbacks share the
 * adapter and the progress and empty views. They show a spinner while the request is in flight and
 * an empty message when the list has no rows.
 */
package com.my.qukanbing.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.BaoxianBean;
import com.my.qukanbing.main.adapter.BaoxianAdappter;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.PagerSlidingTabStrip;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HealthyFragment extends BasicMainFragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {


    BaoxianAdappter baoxianAdapter;

    private BGARefreshLayout mRefreshLayout;
    private ViewPager mContentVp;
    PagerSlidingTabStrip tabs;
    private TextView mText_more, mEmpty1,
            mTv_name, mText_focus_count,
            mText_saoyisao, mText_baoxian;
    private ListView mListview_baoxian;
    private LinearLayout mL_history, mL_focus, mTv_zhushu;
    private ProgressBar progressbar1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_healthy, container, false);
        // Swapping these calls would throw NullPointerException: initView dereferences the widgets
        // findView assigns, and loadBaoxian's callbacks use the adapter that initView creates.
        findView(v);
        initView();
        loadBaoxian();
        return v;
    }

    /**
     * Expects a view inflated from fragment_healthy; any id missing from that layout leaves its
     * field null, and the later setup calls on it fail.
     */
    public void findView(View v) {
        mRefreshLayout = (BGARefreshLayout) v.findViewById(R.id.refreshLayout);
        mContentVp = (ViewPager) v.findViewById(R.id.vp_viewpager_content);
        tabs = (PagerSlidingTabStrip) v.findViewById(R.id.tabs);
        mTv_name = (TextView) v.findViewById(R.id.tv_name);
        mL_history = (LinearLayout) v.findViewById(R.id.l_history);
        mL_focus = (LinearLayout) v.findViewById(R.id.l_focus);
        mText_focus_count = (TextView) v.findViewById(R.id.text_focus_count);
        mTv_zhushu = (LinearLayout) v.findViewById(R.id.tv_zhushu);
        mText_saoyisao = (TextView) v.findViewById(R.id.text_saoyisao);
        mText_baoxian = (TextView) v.findViewById(R.id.text_baoxian);
        mListview_baoxian = (ListView) v.findViewById(R.id.listview_baoxian);
        mEmpty1 = (TextView) v.findViewById(R.id.empty1);
        mText_more = (TextView) v.findViewById(R.id.text_more);
        progressbar1 = (ProgressBar) v.findViewById(R.id.progressbar1);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
            return;
    }

    public void initView() {

        // Kept as a field so the request callbacks can fill it and read its row count.
        baoxianAdapter = new BaoxianAdappter(getActivity());
        mListview_baoxian.setAdapter(baoxianAdapter);

        // This fragment receives the layout's refresh and load-more events through the two
        // delegate methods below.
        mRefreshLayout.setDelegate(this);
        Utils.setBGAViewHolder(getActivity(), mRefreshLayout, true, true);

        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        mContentVp.setAdapter(new ContentViewPagerAdapter(getChildFragmentManager()));

        // Bind the tabs to the ViewPager
        tabs.setViewPager(mContentVp);


    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void logined() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void changeInsuredplace() {
    }

    @Override
    public void newmessage() {
    }


    @Override
    public void changeCity() {
    }

    /**
     * FragmentPagerAdapter keeps every page fragment it creates in the given manager, and calls
     * getItem only for a position that has no fragment there yet.
     */
    class ContentViewPagerAdapter extends FragmentPagerAdapter {

        public ContentViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 30;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "test";
        }

        @Override
        public Fragment getItem(int position) {
            return new Fragment();
        }
    }

    @Override
    public void focusIn() {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    /**
     * Returning false tells the refresh layout that no load-more was started, so it shows no
     * loading footer.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }


    /**
     * Asks for the first page of 10 products with hqType "10" and empty hospital and keyword
     * filters. Results arrive asynchronously through the callback, never as a return value.
     */
    public void loadBaoxian() {

        RequestParams params = new RequestParams(getActivity(), "HospitalProductSearch");

        params.put("hqType", "10");
        params.put("pageSize", 10);
        params.put("pageNum", 1);
        params.put("hospitalId", "");
        params.put("keyWord", "");

        OkGo.post(RequestParams.getSubPlatformUrl())
                .tag(this)
                .params(params.getParams())
                .execute(new RequestCallback() {

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                    }

                    @Override
                    public void onSuccess(ResponseBean jsonBean) {
                        super.onSuccess(jsonBean);
                        // The response item holds a JSON array. A TypeToken is needed because the
                        // List element type is erased at runtime, and Gson would otherwise build
                        // untyped maps.
                        List<BaoxianBean> baoxianBeans = new Gson().fromJson(jsonBean.getResponseItem(), new TypeToken<List<BaoxianBean>>() {
                        }.getType());
                        baoxianAdapter.setData(baoxianBeans);
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        // Runs before the request is sent, so a stale empty message disappears
                        // while loading.
                        progressbar1.setVisibility(View.VISIBLE);
                        mEmpty1.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {

                        // OkGo calls onAfter after both success and error, so the empty message
                        // follows whatever the adapter holds. For example, a first load that fails
                        // leaves 0 rows and shows the empty text. A load that fails after an
                        // earlier one filled the list keeps the old rows and keeps the empty text
                        // hidden.
                        if (baoxianAdapter.getCount() > 0) {
                            progressbar1.setVisibility(View.GONE);
                            mEmpty1.setVisibility(View.GONE);
                        } else {
                            progressbar1.setVisibility(View.GONE);
                            mEmpty1.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onFail(ResponseBean jsonBean) {

                    }
                });

    }

}
