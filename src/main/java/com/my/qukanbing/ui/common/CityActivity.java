/*
 * Screen for choosing the user's city. It shows the located city first, then lists from the server
 * and the local database. `onCreate` finds the views, builds the adapter around one shared
 * `CityList`, and then requests `GetCity`. The response refills that list and refreshes the
 * adapter and the index indicator. Tapping a city saves it and broadcasts the change only when its
 * released flag is 1.
 */
package com.my.qukanbing.ui.common;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.bean.City;
import com.my.qukanbing.bean.CityList;
import com.my.qukanbing.db.DatabaseHelper;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.common.adapter.CitySelectAdapter;
import com.my.qukanbing.util.BroadCastUtil;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.listview.ListViewCityIndicator;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CityActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView btn_back;
    private ListView select_city;
    private TextView titletext;
    private ListViewCityIndicator indicator;

    private CitySelectAdapter adapter;
    /**
     * Shared with the adapter and the indicator, so the request callback changes it in place and
     * then refreshes them.
     */
    private CityList cl = new CityList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        // Views must be bound before `initView` uses them, and the adapter must exist before
        // `cityRequest`'s callback notifies it.
        findViewById();
        initView();
        cityRequest();
    }

    /**
     * 获取XML中的控件
     */
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        titletext = (TextView) findViewById(R.id.titletext);
        select_city = (ListView) findViewById(R.id.select_city);
        indicator = (ListViewCityIndicator) findViewById(R.id.indicator_city);
        select_city.setOnItemClickListener(this);
    }

    protected void initView() {
        btn_back.setOnClickListener(this);
        titletext.setText("城市");
        BaseApplication app = ((BaseApplication) getApplication());
        // `getLocation` must not return null here, because its city is read with no check.
        BDLocation bdloc = app.getLocation();
        String loccity = bdloc.getCity();
        if (!Utils.isNull(loccity)) {
            cl.getCity().setCity(loccity);
        } else {
            // A placeholder name that `onItemClick` later recognises and refuses to select.
            cl.getCity().setCity("定位中");
        }
        adapter = new CitySelectAdapter(this, cl, this, this);
        select_city.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Non-`City` items fall through to the location-disabled tip, and null items are ignored.
        Object obj = arg0.getAdapter().getItem(arg2);
        if (obj != null) {
            if (obj instanceof City) {
                City city = (City) obj;
                city.getCityId();
                String city_name = city.getCity();
                Integer presentCityFlag = city.getReleased();
                // A city whose own flag is 1 is saved directly.
                if (presentCityFlag != null && presentCityFlag == 1) {
                    UserUtils.saveCity(this, city);
                    BroadCastUtil.MAIN(this, BroadCastUtil.ACTION_MAIN_CITY, null);
                    finish();
                } else {
                    if ("定位中".equals(city_name)) {
                        Utils.showTipError("定位中");
                    } else {
                        // Otherwise the adapter looks the name up, for example to match the
                        // located city entry to a released server record before saving.
                        City c = adapter.getCityByName(city_name);
                        if (c != null && c.getReleased() != null && c.getReleased() == 1) {
                            UserUtils.saveCity(this, c);
                            BroadCastUtil.MAIN(this, BroadCastUtil.ACTION_MAIN_CITY, null);
                            Utils.finish_updown(this);
                        } else {
                            Utils.showTipError("该城市未开通，敬请期待");
                        }
                    }
                }
            } else {
                Utils.showTipError("请检查是否禁用了定位功能");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                Utils.finish_updown(this);
                break;

            default:
                break;
        }
    }

    private void cityRequest() {
        RequestParams params = new RequestParams(this, "GetCity");

        // Tagged with this activity so the request can be found or cancelled by that tag.
        PostRequest request = OkGo.post(RequestParams.getMainplatformUrl()).tag(this);
        request.params(params.getParams());
        request.execute(new RequestCallback(false) {
            @Override
            public void onBefore(BaseRequest request) {
                showLoading("");
            }

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                Gson gson = new Gson();
                CityList objlist = gson.fromJson(jsonBean.getResponse(), CityList.class);
                List<City> releasedList = objlist.getReleased();
                // Clearing before `addAll` keeps the list object the adapter holds while replacing
                // its contents.
                cl.getReleased().clear();
                cl.getReleased().addAll(releasedList);
                // Rechecks the located city against the new released list.
                cl.currentCityIsReleased();

                cl.getInvolved().clear();
                cl.getInvolved().addAll(objlist.getInvolved());
                // The list filled just above is then replaced by all cities from the local
                // database, and that list is what the indicator indexes.
                List<City> citys = new DatabaseHelper(CityActivity.this).selectCityData("all");
                cl.setInvolved(citys);
                adapter.notifyDataSetChanged();

                indicator.setData(select_city, cl.getInvolved());

            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network errors show the empty tip rather than the server message used in
                // `onFail`.
                showCookieBar(CityActivity.this);
            }

            @Override
            public void onAfter(String s, Exception e) {
                // Runs after success or failure, so loading always closes.
                hideLoading();
            }
        });
    }

}
