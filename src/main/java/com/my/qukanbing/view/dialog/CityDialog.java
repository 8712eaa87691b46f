package com.my.qukanbing.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.City;
import com.my.qukanbing.bean.CityList;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选择城市（已开通的城市），当前城市排在最前
 */
public class CityDialog extends Dialog implements AdapterView.OnItemClickListener {
    Context context;
    ListView listview;
    List<City> list = new ArrayList<>();
    ArrayAdapter<City> adapteer;
    CityCallback callback;
    City city;

    public interface CityCallback {
        void firstLoad(City city);

        void changeCity(City city);

        void onBeforeCity(BaseRequest request);

        void onFailCity(ResponseBean jsonBean);

        void onErrorCity(Call call, Response response, Exception e);

        void onAfterCity(String s, Exception e);
    }

    public CityDialog(Context context, CityCallback cityCallback) {
        super(context, R.style.mydialog);
        this.context = context;
        this.callback = cityCallback;
        ViewGroup viewgroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_select_list, null);
        listview = (ListView) viewgroup.findViewById(R.id.select_list);
        adapteer = new ArrayAdapter<City>(context, R.layout.item_daozhen, R.id.daozhen, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((android.widget.TextView) v.findViewById(R.id.daozhen)).setText(getItem(position).getCity());
                return v;
            }
        };
        listview.setAdapter(adapteer);
        listview.setOnItemClickListener(this);
        setContentView(viewgroup);
    }

    public void cityRequest() {
        RequestParams params = new RequestParams(context, "GetCity");
        OkGo.post(RequestParams.getMainplatformUrl()).tag(this).params(params.getParams()).execute(new RequestCallback(false) {

            @Override
            public void onBefore(BaseRequest request) {
                if (callback != null) {
                    callback.onBeforeCity(request);
                }
            }

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                super.onSuccess(jsonBean);
                CityList objlist = new Gson().fromJson(jsonBean.getResponse(), CityList.class);
                loadSuccess(objlist == null || objlist.getReleased() == null ? new ArrayList<City>() : objlist.getReleased());
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                if (callback != null) {
                    callback.onFailCity(jsonBean);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (callback != null) {
                    callback.onErrorCity(call, response, e);
                }
            }

            @Override
            public void onAfter(String s, Exception e) {
                if (callback != null) {
                    callback.onAfterCity(s, e);
                }
            }
        });
    }

    public void loadSuccess(List<City> objlist) {
        List<City> citys = new ArrayList<>(objlist);
        // 当前城市排在最前
        City current = UserUtils.getCity(context);
        for (City c : citys) {
            if (current != null && c.getCityId() != null && c.getCityId().equals(current.getCityId())) {
                citys.remove(c);
                citys.add(0, c);
                break;
            }
        }
        adapteer.clear();
        adapteer.addAll(citys);
        adapteer.notifyDataSetChanged();
        if (citys.size() > 0) {
            city = citys.get(0);
            if (callback != null) {
                callback.firstLoad(city);
            }
        } else {
            ResponseBean rb = new ResponseBean();
            rb.setErrorcode("-1");
            rb.setMsg("无相关城市");
            if (callback != null) {
                callback.onFailCity(rb);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getAdapter().getItem(position);
        if (obj instanceof City) {
            city = (City) obj;
            if (callback != null) {
                callback.changeCity(city);
            }
        }
        dismiss();
    }

    public City getCity() {
        return city;
    }

    @Override
    public void show() {
        super.show();
        if (adapteer.getCount() < 1) {
            dismiss();
            Utils.showTipError("无相关城市");
        }
    }
}
