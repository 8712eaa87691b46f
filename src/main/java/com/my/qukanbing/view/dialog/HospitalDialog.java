/*
 * Lets the user pick a hospital from a list fetched from the server, filtered by an optional scene
 * string and reordered so that the remembered or requested hospital comes first. A caller builds
 * the dialog with a HospitalCallback, may set the scene, then calls one of the hospitalRequest
 * overloads. Network events are forwarded to the callback, and on success loadSuccess refills the
 * adapter and reports the first hospital through firstLoad. show should follow loading, because it
 * closes the dialog at once when the list is empty. Picking an item saves it as the local
 * hospital, broadcasts the change and closes the dialog.
 */
package com.my.qukanbing.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.app.Constants;
import com.my.qukanbing.bean.City;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.bean.HospitalLocal;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.util.BroadCastUtil;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HospitalDialog extends Dialog implements AdapterView.OnItemClickListener {
    Context context;
    ListView listview;
    /**
     * Backing list of the ArrayAdapter; loadSuccess changes it only through the adapter's clear
     * and addAll.
     */
    List<Hospital> list = new ArrayList<>();
    ArrayAdapter adapteer;
    HospitalCallback callback;
    /**
     * Current choice: set to the first entry after loading and replaced on item click, but only
     * when a callback exists; it stays null until then.
     */
    Hospital hospital;
    /**
     * Text that a hospital's sysconfig must contain for the hospital to be listed; an empty value
     * means no filtering.
     */
    private String scence = "";

    /**
     * Receives the request lifecycle events passed straight through from RequestCallback, plus
     * firstLoad for the default pick and changeHospital for a user pick. A failed request and an
     * empty result both arrive as onFail.
     */
    public interface HospitalCallback {
        void firstLoad(Hospital hospital);

        void changeHospital(Hospital hospital);

        void onBefore(BaseRequest request);

        void onFail(ResponseBean jsonBean);

        void onError(Call call, Response response, java.lang.Exception e);

        void onAfter(String s, Exception e);
    }

    public HospitalDialog(Context context, HospitalCallback hospitalCallback) {
        super(context, R.style.mydialog);
        this.callback = hospitalCallback;
        Init(context);
    }

    public void setScence(String scence) {
        // In demo mode the scene is ignored, so no hospital is filtered out.
        if (!Constants.demoModel) {
            this.scence = scence;
        }
    }

    private void Init(Context context) {
        this.context = context;
        ViewGroup viewgroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.mypay_hospital_dialog, null);
        listview = (ListView) viewgroup.findViewById(R.id.select_hospital);
        // Each row uses item_daozhen and puts the Hospital's toString text into the daozhen view.
        adapteer = new ArrayAdapter(context, R.layout.item_daozhen, R.id.daozhen, list);
        listview.setAdapter(adapteer);
        listview.setOnItemClickListener(this);
        setContentView(viewgroup);
    }

    /**
     * Searches the hospitals of the city stored by UserUtils, posting to the sub-platform URL.
     * Tagging the request with this dialog lets OkGo cancel it by that tag.
     */
    public void hospitalRequest() {
        City city = UserUtils.getCity(context);
        RequestParams params = new RequestParams(context, "HospitalListSearch");
        params.put("cityId", city.getCityId());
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
                Gson gson = new Gson();
                // The anonymous TypeToken keeps the generic List<Hospital> type at runtime, so
                // Gson builds Hospital objects rather than maps.
                Type listType = new TypeToken<List<Hospital>>() {
                }.getType();
                List<Hospital> objlist = gson.fromJson(jsonBean.getResponseItem(), listType);
                loadSuccess(objlist);
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                if (callback != null) {
                    callback.onFail(jsonBean);
                }
            }

            @Override
            public void onError(Call call, Response response, java.lang.Exception e) {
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

    /**
     * Same search as the other overload, but for the given city, posted to that city's own access
     * URL joined with Constants.actionUrl.
     */
    public void hospitalRequest(City city) {
        RequestParams params = new RequestParams(context, "HospitalListSearch");
        params.put("cityId", city.getCityId());
        OkGo.post(city.getAccessUrl() + Constants.actionUrl).tag(this).params(params.getParams()).execute(new RequestCallback() {

            @Override
            public void onBefore(BaseRequest request) {
                if (callback != null) {
                    callback.onBefore(request);
                }
            }

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                super.onSuccess(jsonBean);
                Gson gson = new Gson();
                Type listType = new TypeToken<List<Hospital>>() {
                }.getType();
                List<Hospital> objlist = gson.fromJson(jsonBean.getResponseItem(), listType);
                loadSuccess(objlist);
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                if (callback != null) {
                    callback.onFail(jsonBean);
                }
            }

            @Override
            public void onError(Call call, Response response, java.lang.Exception e) {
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


    /**
     * Can also be called directly with a list. Null is treated as an empty list, which ends in the
     * onFail path.
     */
    public void loadSuccess(List<Hospital> objlist) {
        if (objlist == null) objlist = new ArrayList<>();
        List<Hospital> hospitalnews = new ArrayList<>();
        for (Hospital hospital : objlist) {
            // With no scene, the first pass copies the whole list and stops. With a scene, a
            // hospital is kept only if its sysconfig contains that text, so scene A keeps
            // sysconfig A,B but drops B.
            if (Utils.isNull(scence)) {
                hospitalnews.addAll(objlist);
                break;
            } else {
                if (!Utils.isNull(hospital.getSysconfig()) && hospital.getSysconfig().contains(scence)) {
                    hospitalnews.add(hospital);
                }
            }
        }


        // Move the locally saved hospital to the top of the list
        HospitalLocal hospitalLocal = UserUtils.getHospital(context);
        int hospital_id = hospitalLocal.getHospitalId();
        String hospital_name = hospitalLocal.getHospitalName();
        // 从医院主页进入时，先选中那家医院
        if (context instanceof Activity && ((Activity) context).getIntent().hasExtra("hospitalId")) {
            // The extra may be stored as a number or a string, so it is turned into text before
            // parsing; a non-numeric value throws NumberFormatException.
            hospital_id = Integer.parseInt("" + ((Activity) context).getIntent().getExtras().get("hospitalId"));
        }
        for (Hospital hospital : hospitalnews) {
            // A negative id together with no saved name means nothing is remembered, so the order
            // stays as the server returned it.
            if (hospital_id < 0 && Utils.isNull(hospital_name)) {
                break;
            }
            if (hospital.getHospitalId() == hospital_id) {
                // Removing inside the for-each works only because the loop breaks right after;
                // continuing the loop would throw ConcurrentModificationException. Example: id 7
                // at index 2 moves to index 0, and the two hospitals before it shift down by one.
                hospitalnews.remove(hospital);
                hospitalnews.add(0, hospital);
                break;
            }
        }
        adapteer.clear();
        adapteer.addAll(hospitalnews);
        adapteer.notifyDataSetChanged();
        // With a null callback this branch is skipped even when the list is non-empty, so hospital
        // is left unchanged and nothing is reported.
        if (callback != null && hospitalnews.size() > 0) {
            this.hospital = hospitalnews.get(0);
            callback.firstLoad(this.hospital);
        } else {
            // An empty result is reported as a failure with error code -1 and the no-hospital
            // message.
            ResponseBean rb = new ResponseBean();
            rb.setErrorcode("-1");
            rb.setMsg("无相关医院");
            if (callback != null) {
                callback.onFail(rb);
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getAdapter().getItem(position);
        if (obj != null && obj instanceof Hospital) {
            // The pick is stored, saved and broadcast only when a callback exists, but the dialog
            // closes on every click.
            if (callback != null) {
                hospital = (Hospital) obj;
                callback.changeHospital(hospital);
                HospitalLocal hl = new HospitalLocal();
                hl.setHospitalId(hospital.getHospitalId());
                hl.setHospitalName(hospital.getName());
                UserUtils.saveHospital(context,hl);
                BroadCastUtil.MAIN(context, BroadCastUtil.ACTION_MAIN_HOSPITAL, null);
            }
        }
        dismiss();
    }

    public Hospital getHospital() {
        return hospital;
    }

    @Override
    public void show() {
        super.show();
        // The list is checked only after showing, so an empty dialog appears and is dismissed at
        // once with an error tip.
        if (adapteer.getCount() < 1) {
            dismiss();
            Utils.showTipError("无相关医院");
        }
    }

}
