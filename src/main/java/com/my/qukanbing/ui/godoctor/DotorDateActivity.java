/*
 * Shows a swipeable set of tabs, one per available date, for the hospital passed in the intent.
 * onCreate reads hospitalId, binds a pager adapter to the ViewPager and the day indicator, then
 * posts a "getSourceDate" request. On success the response item is parsed as a list of strings
 * that becomes the adapter's data, and the indicator is told to redraw its tabs. Each page is a
 * DoctorDateFragmentItem whose arguments hold the activity's intent extras plus that tab's string
 * under "date".
 */
package com.my.qukanbing.ui.godoctor;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.godoctor.fragment.DoctorDateFragmentItem;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.viewpagerindicator.TabPageIndicatorDay;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DotorDateActivity extends FragmentActivity {

    TabPageIndicatorAdapter adapter;
    ViewPager pager;
    TabPageIndicatorDay indicator;

    int hospitalId = -1;
    String departmentId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctordate);

        // Defaults to -1 when the intent carries no hospitalId; the value is sent unchanged in the
        // request.
        hospitalId = getIntent().getIntExtra("hospitalId", -1);
        findView();
        initView();

        // Runs after findView so the adapter and indicator already exist when the callback uses
        // them.
        getSourceDateRequest();
    }

    public void findView() {
        adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        indicator = (TabPageIndicatorDay) findViewById(R.id.indicator);
        // The adapter still holds an empty list here, so the indicator starts with zero tabs until
        // the request returns.
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    public void initView() {
    }

    class TabPageIndicatorAdapter extends FragmentPagerAdapter {
        /**
         * Starts empty so getCount returns 0 before any data arrives.
         */
        List<String> list = new ArrayList<String>();

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Replaces the list reference and makes the pager ask again for its count and pages.
         */
        public void setData(List<String> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        public android.support.v4.app.Fragment getItem(int position) {
            android.support.v4.app.Fragment fragment;
            fragment = new DoctorDateFragmentItem();
            // The arguments carry every intent extra, including hospitalId, and add the tab's date
            // string under "date".
            Bundle bd = getIntent().getExtras();
            bd.putString("date", list.get(position));
            fragment.setArguments(bd);
            return fragment;
        }

        /**
         * FragmentPagerAdapter uses this id to look up a fragment it has already created, so ids
         * follow positions rather than the date strings.
         */
        public long getItemId(int position) {
            return position;
        }

        public CharSequence getPageTitle(int position) {
            return list.get(position);
        }

        public int getCount() {
            return list.size();
        }
    }

    public void getSourceDateRequest() {
        RequestParams params = new RequestParams(this, "getSourceDate");
        params.put("hospitalId", hospitalId);
        PostRequest request = OkGo.post(RequestParams.getSubPlatformUrl()).tag(this).params(params.getParams());
        request.execute(new RequestCallback() {

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                super.onSuccess(jsonBean);
                Gson gson = new Gson();
                // A JSON array of strings is expected; for example, a two-element array yields two
                // tabs titled with those two strings.
                List<String> objlist = gson.fromJson(jsonBean.getResponseItem(), new TypeToken<List<String>>() {
                }.getType());
                adapter.setData(objlist);
                // The adapter update alone does not refresh the indicator's tab row, so it is
                // notified separately.
                indicator.notifyDataSetChanged();
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                // Shows the message followed by the code in parentheses; message "x" with code 5
                // displays "x(5)".
                Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
            }

            @Override
            public void onAfter(String s, Exception e) {
            }

            @Override
            public void onBefore(BaseRequest baseRequest) {
            }
        });
    }

}
