/*
 * Search screen with a single result list. A keyword containing "医院" is looked up locally through
 * DatabaseHelper.findHospital and shown with HospitalAdapter; any other keyword goes to the server
 * as "GlobalSearch", and the doctor and hospital results are wrapped as two SearchData entries for
 * SearchAdapter. currentSearch records which path the last search took. History is loaded, saved
 * and cleared through SharedPreUtil, and findViewById must run before initView. getSearchTest
 * posts a "DoctorSearch" request with paging values and refills listDoctor.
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.adapter.UserAttentionAdapter;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.bean.SearchResultBean;
import com.my.qukanbing.bean.UserAttention;
import com.my.qukanbing.db.DatabaseHelper;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.godoctor.adapter.HospitalAdapter;
import com.my.qukanbing.ui.godoctor.adapter.SearchAdapter;
import com.my.qukanbing.util.SharedPreUtil;
import com.my.qukanbing.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivityc extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher, TextView.OnEditorActionListener {

    private ListView listview_find_ss;
    private ListView listview;
    private View activity_find_item2;
    private EditText edit_find;
    private TextView btn_qc;
    private TextView btn_qx;
    private ArrayList<String> simpleResults;
    private ArrayAdapter<String> simpleAdapter;
    /**
     * Filled by getSearchTest from the DoctorSearch response.
     */
    private List<UserAttention> listDoctor;
    private UserAttentionAdapter doctorAdapter;
    private HospitalAdapter hospitalAdapter;
    /**
     * Local hospital lookup results; onItemClick indexes this list by the clicked position, so it
     * must match hospitalAdapter's data.
     */
    private List<Hospital> hospitals;

    private ArrayList<String> historys;

    private ArrayAdapter<String> historyAdapter;

    /**
     * Starts as SEARCHDOCTOR and is reset on every search from whether the keyword contains "医院".
     */
    private int currentSearch = SEARCHDOCTOR;
    public static final int SEARCHDOCTOR = 1;
    public static final int SEARCHHISPITAL = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sear);
        findViewById();
        initView();
    }
    private void globalSearch(String keyWord){
        RequestParams params = new RequestParams(this, "GlobalSearch");
        params.put("keyWord", keyWord);
        OkGo.post(RequestParams.getSubPlatformUrl())
                .params(params.getParams())
                .execute(new RequestCallback(){
                    @Override
                    public void onSuccess(ResponseBean jsonBean) {
                        super.onSuccess(jsonBean);
                        Gson gson = new Gson();
                        SearchResultBean searchResultBean = gson.fromJson(jsonBean.getResponse(),SearchResultBean.class);
                        List<SearchResultBean.DoctorsBean> doctors=searchResultBean.getDoctors();
                        List<SearchResultBean.HospitalsBean> hospitals=searchResultBean.getHospitals();

                        // The doctor entry always comes first (index 0) and the hospital entry
                        // second (index 1), each tagged with its type constant.
                        List<SearchData> searchdata=new ArrayList<>();
                        searchdata.add(new SearchData(SearchActivityc.SEARCHDOCTOR,doctors));
                        searchdata.add(new SearchData(SearchActivityc.SEARCHHISPITAL,hospitals));

                        SearchAdapter adapter=new SearchAdapter(SearchActivityc.this,searchdata);
                        // Replaces whatever adapter the list held, including a local hospital
                        // result.
                        listview.setAdapter(adapter);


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
                    }
                });
    }

    protected void findViewById() {
        // The one result list; it shows suggestions, local hospital results or global results,
        // depending on the adapter last set.
        listview = (ListView)findViewById(R.id.list); //一级列表
        edit_find = (EditText)findViewById(R.id.edit_find);
        activity_find_item2 = findViewById(R.id.activity_find_item2);//未搜索到时显示
        listview_find_ss = (ListView)findViewById(R.id.listview_find_ss);
        btn_qc = (TextView)findViewById(R.id.btn_qc);
        btn_qx = (TextView)findViewById(R.id.btn_qx);
    }

    protected void initView() {
        listview.setOnItemClickListener(this);
        listview_find_ss.setOnItemClickListener(this);
        edit_find.addTextChangedListener(this);
        edit_find.setOnEditorActionListener(this);
        btn_qc.setOnClickListener(this);
        btn_qx.setOnClickListener(this);

        simpleResults = new ArrayList<>();
        simpleAdapter = new ArrayAdapter<>(this, R.layout.item_simple_search, R.id.tip_name, simpleResults) ;
        // The no-results view is shown whenever the attached adapter is empty.
        listview.setEmptyView(activity_find_item2);
        listview.setAdapter(simpleAdapter);

        new SharedPreUtil(this);
        historys = SharedPreUtil.loadSearchHistory();
        historyAdapter = new ArrayAdapter<>(this, R.layout.item_simple_search, R.id.tip_name, historys);
        // Empty history, or history whose first entry is "", is treated as none: the list is
        // emptied and the clear button is hidden.
        if (historys.isEmpty() || "".equals(historys.get(0))) {
            historys.clear();
            btn_qc.setVisibility(View.GONE);
        }
        listview_find_ss.setAdapter(historyAdapter);

        // Lists and adapters are made up front, so a local lookup can fill them and onItemClick
        // can compare against them before any search.
        listDoctor = new ArrayList<UserAttention>();
        doctorAdapter = new UserAttentionAdapter(this);
        hospitals = new ArrayList<Hospital>();
        hospitalAdapter = new HospitalAdapter(this);

        edit_find.requestFocus();


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Dispatches on which adapter is currently attached to the clicked list.
        if (parent.getAdapter().equals(hospitalAdapter)) {
            // Status 1 opens the hospital detail page, status 0 shows a tip, and other values do
            // nothing.
            if(1 == hospitals.get(position).getStatus()){
                int hospitalId = hospitals.get(position).getHospitalId();
                Intent intent = new Intent(this, HospitalDetailActivity.class);
                intent.putExtra("hospitalId", hospitalId);
                startActivity(intent);
            } else if( hospitals.get(position).getStatus() == 0){
                Utils.showTipInfo("即将开通");
            }
        } else if (parent.getAdapter().equals(doctorAdapter)) {
            // getItem returns Object here, so the cast to UserAttention is needed; ids are passed
            // as strings, and the page starts with request code 1.
            UserAttention doctor = (UserAttention) doctorAdapter.getItem(position);
            Intent intent = new Intent(this, DoctorDetailActivity.class);
            intent.putExtra("hospitalId", doctor.getHospitalId());
            intent.putExtra("doctorId", "" + doctor.getDoctorId());
            intent.putExtra("departmentId", "" + doctor.getDepartmentId());
            startActivityForResult(intent, 1);


        } else if (parent.getAdapter().equals(simpleAdapter)) {

            String clickItem = simpleResults.get(position);
            edit_find.setText(clickItem);
            edit_find.setSelection(clickItem.length());
            // Routing example: "人民医院" contains "医院", so it goes to the local database; "张医生" does
            // not, so it goes to GlobalSearch.
            if(clickItem.contains("医院")){
                currentSearch = SEARCHHISPITAL;
            } else {
                currentSearch = SEARCHDOCTOR;
            }
            if(SEARCHHISPITAL == currentSearch){
                // A new DatabaseHelper is built per lookup. hospitals is cleared before adding so
                // old rows do not remain, then it is set on the adapter and the adapter is
                // attached.
                List<Hospital> resultList = new DatabaseHelper(this).findHospital(clickItem);
                hospitals.clear();
                hospitals.addAll(resultList);
                hospitalAdapter.setData(hospitals);
                listview.setAdapter(hospitalAdapter);
            } else {
                globalSearch(clickItem);
            }


        } else if (parent.getAdapter().equals(historyAdapter)) {
            // The same routing as a suggestion click, driven by a history entry.
            String clickItem = historys.get(position);
            edit_find.setText(clickItem);
            edit_find.setSelection(clickItem.length());
            if(clickItem.contains("医院")){
                currentSearch = SEARCHHISPITAL;
            } else {
                currentSearch = SEARCHDOCTOR;
            }
            if(SEARCHHISPITAL == currentSearch){
                List<Hospital> resultList = new DatabaseHelper(this).findHospital(clickItem);
                hospitals.clear();
                hospitals.addAll(resultList);
                hospitalAdapter.setData(hospitals);
                listview.setAdapter(hospitalAdapter);
            } else {
                globalSearch(clickItem);
            }


        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_qc:
                // Clears the stored history first, then the in-memory list that historyAdapter
                // wraps, and refreshes the adapter so the rows disappear.
                new SharedPreUtil(this);//清除历史搜索
                SharedPreUtil.clearSearchHistory();
                historys.clear();
                historyAdapter.notifyDataSetChanged();
                btn_qc.setVisibility(View.GONE);
                break;
            case R.id.btn_qx:
                this.finish();
                break;
        }
    }

    /**
     * Sends each argument as a request parameter under the same name; on success the parsed
     * doctors replace listDoctor and doctorAdapter is attached.
     */
    private void getSearchTest(String doctorId, String departmentId,
                               String keyWord, int doctorType, int pageNum, int pageSize, int gh){
        RequestParams params = new RequestParams(this, "DoctorSearch");
        params.put("doctorId",doctorId);
        params.put("departmentId",departmentId);
        params.put("keyWord",keyWord);
        params.put("doctorType",doctorType);
        params.put("pageNum",pageNum);
        params.put("pageSize",pageSize);
        params.put("gh",gh);

        OkGo.post(RequestParams.getSubPlatformUrl())
                .params(params.getParams()).execute(new RequestCallback() {

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                super.onSuccess(jsonBean);
                Gson gson = new Gson();
                // The response item is parsed as a list of UserAttention; the TypeToken carries
                // the generic element type that a plain class literal would lose.
                List<UserAttention> objlist = gson.fromJson(jsonBean.getResponseItem(),
                        new TypeToken<List<UserAttention>>(){}.getType());

                // Clearing first makes the result replace earlier rows rather than append to them.
                listDoctor.clear();
                listDoctor.addAll(objlist);
                listview.setAdapter(doctorAdapter);

            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                super.onFail(jsonBean);
                // Any failure is reported with the same fixed tip.
                Utils.showTipInfo("查不到相当的信息！");
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // The loading indicator shown here is hidden in onAfter, which runs on both
                // success and failure.
                showLoading("");
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                hideLoading();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Only the IME search action is handled; it returns true once a search starts, so empty input
     * returns false.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {

            // Trimming makes input of only whitespace count as empty.
            String searchContent = v.getText().toString().trim();
            if(searchContent == null || "".equals(searchContent)){
                Utils.showTipInfo("输入不能为空哦！");
            } else {
                InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the result list changes.
                imm.hideSoftInputFromWindow(edit_find.getWindowToken(), 0);

                new SharedPreUtil(this);
                // History is saved before routing, so both local and server searches are recorded
                // even if they later fail.
                SharedPreUtil.saveSearchHistory(searchContent);

                // Same keyword routing as the click paths: text containing "医院" selects the local
                // hospital lookup.
                if(searchContent.contains("医院")){
                    currentSearch = SEARCHHISPITAL;
                } else {
                    currentSearch = SEARCHDOCTOR;
                }
                if(SEARCHHISPITAL == currentSearch){
                    List<Hospital> resultList = new DatabaseHelper(this).findHospital(searchContent);
                    hospitals.clear();
                    hospitals.addAll(resultList);
                    hospitalAdapter.setData(hospitals);
                    listview.setAdapter(hospitalAdapter);
                } else {
                    globalSearch(searchContent);
                }

                handled = true;
            }
        }

        return handled;
    }
}
