/*
 * Lists a doctor's bookable number sources for the coming week and starts a booking when one is
 * picked. onCreateView reads doctorId, hospitalId and departmentId, sets up the views, and sends a
 * NumeSearch request. The two toggle buttons restyle themselves and switch the adapter's flag
 * between false and true. When the adapter reports a chosen source through timeItemCallback, the
 * booking screen opens with that source and the stored ids.
 */
package com.my.qukanbing.ui.godoctor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.DocNumSourceType;
import com.my.qukanbing.bean.NumSource;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicFragment;
import com.my.qukanbing.ui.godoctor.AppointActivity;
import com.my.qukanbing.ui.godoctor.adapter.NumSourceAdater;
import com.my.qukanbing.util.DateUtil;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DoctorTimeFragment extends BasicFragment implements NumSourceAdater.TimeItemtCallback {

    private ListView listview;
    private Button use;
    private Button unUse;
    private NumSourceAdater numSourceAdater;
    private ProgressBar progressBar;

    private TextView text_emptyview;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments must be set before this runs: doctorId, hospitalId and departmentId are
        // read from them here.
        View v = inflater.inflate(R.layout.activity_doctortime, container, false);
        doctorId = getArguments().getString("doctorId");
        hospitalId = getArguments().getInt("hospitalId");
        departmentId = getArguments().getString("departmentId");
        findView(v);
        initView();
        loadDoctorTime();

        return v;
    }

    /**
     * These ids are filled from the arguments in onCreateView. The defaults only apply until then.
     */
    String doctorId = "";
    int hospitalId = -1;
    String departmentId = "";

    public void findView(View view) {
        listview = (ListView) view.findViewById(R.id.haoyuaninfo);
        use = (Button) view.findViewById(R.id.use);
        unUse = (Button) view.findViewById(R.id.unuse);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        text_emptyview = (TextView) view.findViewById(R.id.text_emptyview);
    }

    public void initView() {
        // The use button styles itself as the selected side and the other button as unselected,
        // then sets the adapter flag to false. The unUse handler mirrors this and sets the flag to
        // true.
        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                use.setTextColor(getResources().getColor(R.color.white));
                use.setBackgroundResource(R.drawable.button_left_shape_blue);
                unUse.setTextColor(getResources().getColor(R.color.color_dingbu));
                unUse.setBackgroundResource(R.drawable.button_right_shape_white);
                numSourceAdater.setFlag(false);
            }
        });
        unUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unUse.setTextColor(getResources().getColor(R.color.white));
                unUse.setBackgroundResource(R.drawable.button_right_shape_blue);
                use.setTextColor(getResources().getColor(R.color.color_dingbu));
                use.setBackgroundResource(R.drawable.button_left_shape_white);
                numSourceAdater.setFlag(true);
            }
        });
        numSourceAdater = new NumSourceAdater(getActivity(), this);
        listview.setAdapter(numSourceAdater);
        // With the empty view attached, the list shows text_emptyview whenever the adapter has no
        // rows, so no manual toggling is needed.
        listview.setEmptyView(text_emptyview);
    }

    @Override
    public void timeItemCallback(NumSource numSource, int type) {
        // Both user checks must return true before the booking screen opens. Because of the &&,
        // the second check runs only when the first passes.
        if (UserUtils.needLogined(getActivity()) && UserUtils.needQuasiRealname(getActivity())) {
            Intent intent = new Intent(getActivity(), AppointActivity.class);
            intent.putExtra("numSource", numSource);
            intent.putExtra("type", type);
            intent.putExtra("hospitalId", hospitalId);
            intent.putExtra("doctorId", doctorId);
            intent.putExtra("departmentId", departmentId);
            Utils.start_Activity(getActivity(), intent);
        }
    }

    /*
    * 加载医生未来7天的号源
    *
    * */
    public void loadDoctorTime() {
        // Asks for sources from today (offset 0) to offset 7 days. departmentId is not sent in
        // this request; it is only passed on to the booking screen.
        RequestParams params = new RequestParams(getActivity(), "NumeSearch");
        params.put("startDate", DateUtil.getYYMMDD(0));
        params.put("endDate", DateUtil.getYYMMDD(7));
        params.put("doctorId", doctorId);
        params.put("hospitalId", hospitalId);
        OkGo.post(RequestParams.getSubPlatformUrl()).tag(this).params(params.getParams()).execute(new RequestCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                super.onSuccess(jsonBean);
                List<DocNumSourceType> objlist = new Gson().fromJson(jsonBean.getResponseItem(), new TypeToken<
                        List<DocNumSourceType>>() {
                }.getType());
                // Only the first DocNumSourceType in the response is used. A null or empty
                // response leaves the adapter's current rows in place.
                if (objlist != null && !objlist.isEmpty()) {
                    numSourceAdater.setData(objlist.get(0).getNumSourcelist());
                }
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                showCookieBar(getActivity());
            }

            // Hides the progress bar after both success and failure, matching the onBefore call
            // that showed it.
            @Override
            public void onAfter(String s, Exception e) {
                progressBar.setVisibility(View.GONE);
            }
        });

    }
}
