/*
 * Lists hospitals for the user's city with paging, pull-to-refresh and keyword search, and opens
 * the department screen for a chosen hospital. The first load, refresh, load-more, each text
 * change and the keyboard search action all set pageNum and keywork and then call
 * loadHospitaRequest. That call posts a "HospitalListSearch" request with city id, page, page
 * size, keyword and, when a location fix exists, coordinates. The shared pageNum decides whether
 * results replace or extend the list: page 1 clears and sets, later pages append, and a failed
 * later page steps pageNum back. Choosing a hospital with status 1 saves it locally and sends a
 * main-hospital broadcast.
 */
package com.my.qukanbing.ui.godoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.lzy.okgo.request.PostRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.bean.HospitalLocal;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.godoctor.adapter.HospitalAdapter;
import com.my.qukanbing.util.BroadCastUtil;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;

import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HospitalActivity extends BasicActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, AdapterView.OnItemClickListener, View.OnClickListener {


    private ImageView mBtn_back;
    private TextView mTitletext;
    private TextView mRighttext;
    ListView listView;
    HospitalAdapter adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecthospital);
        AppManager.getInstance().addActivity(this);
        findView();
        initView();
        // The first load uses pageNum 1 and a null keyword, which loadHospitaRequest sends as an
        // empty keyword.
        loadHospitaRequest();
    }

    public void findView() {
        mBtn_back = (ImageView) findViewById(R.id.btn_back);
        mTitletext = (TextView) findViewById(R.id.titletext);
        mRighttext = (TextView) findViewById(R.id.righttext);
        listView = (ListView) findViewById(R.id.listview_hospital);
        // mRefreshLayout and search are declared further down but looked up here; initView uses
        // both, so findView must run first.
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        search = (EditText) findViewById(R.id.search);
    }

    public void initView() {
        adapter = new HospitalAdapter(this);
        listView.setAdapter(adapter);

        mRefreshLayout.setDelegate(this);
        Utils.setBGAViewHolder(this, mRefreshLayout, true, true);
        listView.setOnItemClickListener(this);
        mTitletext.setText("选择医院");
        mBtn_back.setOnClickListener(this);
        mRighttext.setText("地图");
        mRighttext.setOnClickListener(this);
        search.addTextChangedListener(new TextChange());
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView arg0, int actionId, KeyEvent event) {
                boolean flag = false;
                // Accepts either the keyboard's search action or an Enter key event; the event can
                // be null for keyboard actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    /*隐藏软键盘*/
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    String strs = search.getText().toString();
                    keywork = strs;
                    // Resets to page 1 so the new search replaces the list instead of appending to
                    // it.
                    pageNum = 1;
                    loadHospitaRequest();
                    flag = true;
                }
                // Returning true consumes the action; any other action or key falls through with
                // false.
                return flag;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.righttext:
                Utils.start_Activity(this, HospitalmapActivity.class);
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Hospital hospital = (Hospital) parent.getAdapter().getItem(position);
        // Only status 1 opens the department screen; any other status only shows a tip that the
        // hospital is not yet open.
        if (1 == hospital.getStatus()) {
            Intent intent = new Intent(this, RoomActivity.class);
            intent.putExtra("hospitalId", hospital.getHospitalId());
            Utils.start_Activity(this, intent);

            HospitalLocal hospitalLocal = new HospitalLocal();
            hospitalLocal.setHospitalId(hospital.getHospitalId());
            hospitalLocal.setHospitalName(hospital.getName());

            // Stores the id and name as the user's hospital through UserUtils before the broadcast
            // is sent.
            UserUtils.saveHospital(this, hospitalLocal);

            BroadCastUtil.MAIN(this, BroadCastUtil.ACTION_MAIN_HOSPITAL, null);
        } else {
            Utils.showTip("该医院暂未开通");
        }
    }

    class ComparatorMap2 implements Comparator {
        public int compare(Object arg0, Object arg1) {
            Hospital hospital0 = (Hospital) arg0;
            Hospital hospital1 = (Hospital) arg1;
            // Orders by status descending; with statuses 0 and 1, compare(status 0, status 1)
            // gives 1, so the status-1 hospital sorts first.
            return hospital1.getStatus() - hospital0.getStatus();
        }
    }

    class ComparatorMap implements Comparator {
        public int compare(Object arg0, Object arg1) {
            Hospital hospital0 = (Hospital) arg0;
            Hospital hospital1 = (Hospital) arg1;

            // Distances are text; a null value throws NullPointerException and non-numeric text
            // throws NumberFormatException.
            double a = Double.parseDouble(hospital0.getDistance());
            double b = Double.parseDouble(hospital1.getDistance());
            // Returns only the sign, because casting the difference to int would truncate; 1.2 vs
            // 0.8 differ by 0.4, which would become 0 and count as equal.
            return a - b > 0 ? 1 : a - b < 0 ? -1 : 0;

        }
    }

    class TextChange implements TextWatcher {
        public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
        }

        /**
         * Fires on every change to the text, so each keystroke sends a new page-1 request with the
         * current box contents.
         */
        public void onTextChanged(CharSequence cs, int start, int before, int count) {
            String strs = search.getText().toString();
            keywork = strs;
            pageNum = 1;
            loadHospitaRequest();
        }

        public void afterTextChanged(Editable newText) {
        }
    }


    /**
     * One-based page counter shared by every load path and read again inside the callbacks.
     */
    int pageNum = 1;
    int pageSize = 10;

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageNum = 1;
        loadHospitaRequest();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout arg0) {
        // Advances before the request; onFail and onError step it back if this page does not load.
        pageNum++;
        loadHospitaRequest();
        // Returns true on every call; no end-of-list check is made here.
        return true;
    }

    BGARefreshLayout mRefreshLayout;
    EditText search;
    /**
     * Stays null until the first search or text change.
     */
    String keywork;

    public void loadHospitaRequest() {
        RequestParams params = new RequestParams(this, "HospitalListSearch");
        params.put("cityId", UserUtils.getCity(this).getCityId());
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // When Utils.isNull reports the keyword as empty, an empty string is sent so the keyWord
        // parameter is always present.
        if (!Utils.isNull(keywork)) {
            params.put("keyWord", keywork);
        } else {
            params.put("keyWord", "");
        }
        BaseApplication application = (BaseApplication) getApplication();
        BDLocation location = application.getLocation();
        // Coordinates are only added when the application holds a location; otherwise the request
        // goes without them.
        if (location != null) {
            params.put("longitude", location.getLongitude());
            params.put("latitude", location.getLatitude());
        }
        // Page 1 clears the list before sending, so a failed refresh or search leaves the list
        // empty and onAfter shows the empty view.
        if (pageNum < 2)
            adapter.clearData();
        PostRequest request = OkGo.post(RequestParams.getSubPlatformUrl()).tag(this).params(params.getParams());
        request.execute(new RequestCallback() {

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                super.onSuccess(jsonBean);
                Gson gson = new Gson();
                List<Hospital> objlist = gson.fromJson(jsonBean.getResponseItem(), new TypeToken<List<Hospital>>() {
                }.getType());
                // pageNum is read when the response arrives, not when the request was sent, so it
                // reflects the field's value at that moment.
                if (pageNum < 2)
                    adapter.setData(objlist);
                else
                    adapter.addData(objlist);
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                // Steps back so the next load-more asks for the same page again; failing on page 3
                // returns pageNum to 2, and the next load-more asks for 3 again.
                if (pageNum > 1) pageNum--;
                Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network-level errors roll the page back the same way as a failed response.
                if (pageNum > 1) pageNum--;
                showCookieBar(HospitalActivity.this);
            }

            @Override
            public void onAfter(String s, Exception e) {
                // Resetting the mRefreshLayout
                Utils.endBGA(mRefreshLayout);
                // Runs after success, failure or error alike, so the refresh state and progress
                // bar are always cleared.
                findViewById(R.id.progressBar).setVisibility(View.GONE);

                // The empty view reflects the adapter's count after this response, including a
                // list cleared for page 1.
                if (adapter.getCount() > 0)
                    findViewById(R.id.text_emptyview).setVisibility(View.GONE);
                else
                    findViewById(R.id.text_emptyview).setVisibility(View.VISIBLE);
            }

            @Override
            public void onBefore(BaseRequest baseRequest) {
            }
        });
    }
}
