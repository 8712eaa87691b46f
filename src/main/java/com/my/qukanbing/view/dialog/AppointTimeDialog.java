package com.my.qukanbing.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.DoctorTimes;
import com.my.qukanbing.bean.NumSource;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选择就诊时段：按号源（医生、日期、上午/下午/晚上）向医院查询可预约时段
 */
public class AppointTimeDialog extends Dialog implements AdapterView.OnItemClickListener {
    Context context;
    ListView listview;
    List<DoctorTimes.RegDoctorTimesEntity> list = new ArrayList<>();
    ArrayAdapter<DoctorTimes.RegDoctorTimesEntity> adapteer;
    TimeCallback callback;
    NumSource numSource;
    int type;
    DoctorTimes.RegDoctorTimesEntity timebean;

    public interface TimeCallback {
        void firstLoad(DoctorTimes.RegDoctorTimesEntity bean);

        void changeTime(DoctorTimes.RegDoctorTimesEntity timeBean);

        void onBefore(BaseRequest request);

        void onFail(ResponseBean jsonBean);

        void onError(Call call, Response response, Exception e);

        void onAfter(String s, Exception e);
    }

    /**
     * @param type 1上午 2下午 3傍晚
     */
    public AppointTimeDialog(Context context, TimeCallback timeCallback, NumSource numSource, int type) {
        super(context, R.style.mydialog);
        this.context = context;
        this.callback = timeCallback;
        this.numSource = numSource;
        this.type = type;
        ViewGroup viewgroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_select_list, null);
        listview = (ListView) viewgroup.findViewById(R.id.select_list);
        adapteer = new ArrayAdapter<DoctorTimes.RegDoctorTimesEntity>(context, R.layout.item_daozhen, R.id.daozhen, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v.findViewById(R.id.daozhen)).setText(getItem(position).getTimestypeNoName());
                return v;
            }
        };
        listview.setAdapter(adapteer);
        listview.setOnItemClickListener(this);
        setContentView(viewgroup);
        timesRequest();
    }

    public void timesRequest() {
        RequestParams params = new RequestParams(context, "DoctorTimes");
        params.put("hospitalId", numSource.getHospitalId());
        params.put("departmentId", numSource.getDepartmentId());
        params.put("doctorId", numSource.getDoctorId());
        params.put("sourceId", numSource.getSourceId());
        params.put("sourceDate", DateUtil.parseToString(numSource.getSourceDate(), "yyyy-MM-dd"));
        params.put("sourceTime", type);
        OkGo.post(RequestParams.getSubPlatformUrl()).tag(this).params(params.getParams()).execute(new RequestCallback() {

            @Override
            public void onBefore(BaseRequest request) {
                if (callback != null) {
                    callback.onBefore(request);
                }
            }

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                super.onSuccess(jsonBean);
                DoctorTimes doctorTimes = new Gson().fromJson(jsonBean.getResponse(), DoctorTimes.class);
                loadSuccess(doctorTimes == null || doctorTimes.getRegDoctorTimes() == null ? new ArrayList<DoctorTimes.RegDoctorTimesEntity>() : doctorTimes.getRegDoctorTimes());
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                if (callback != null) {
                    callback.onFail(jsonBean);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (callback != null) {
                    callback.onError(call, response, e);
                }
            }

            @Override
            public void onAfter(String s, Exception e) {
                if (callback != null) {
                    callback.onAfter(s, e);
                }
            }
        });
    }

    public void loadSuccess(List<DoctorTimes.RegDoctorTimesEntity> objlist) {
        timebean = null;
        adapteer.clear();
        adapteer.addAll(objlist);
        adapteer.notifyDataSetChanged();
        if (objlist.size() > 0) {
            timebean = objlist.get(0);
            if (callback != null) {
                callback.firstLoad(timebean);
            }
        } else {
            ResponseBean rb = new ResponseBean();
            rb.setErrorcode("-1");
            rb.setMsg("该号源已无可预约时段");
            if (callback != null) {
                callback.onFail(rb);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getAdapter().getItem(position);
        if (obj instanceof DoctorTimes.RegDoctorTimesEntity) {
            timebean = (DoctorTimes.RegDoctorTimesEntity) obj;
            if (callback != null) {
                callback.changeTime(timebean);
            }
        }
        dismiss();
    }

    public DoctorTimes.RegDoctorTimesEntity getTimebean() {
        return timebean;
    }
}
