package com.talrilor.facelivedetection.utils;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.OkHttpUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求：返回体解析为 JSONObject，在主线程回调
 */
public class OkHttpUtil {

    private static OkHttpUtil instance;
    private Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpUtil getInstance() {
        if (instance == null) {
            instance = new OkHttpUtil();
        }
        return instance;
    }

    public void getRequest(int tag, String url, RequestCallBack callBack) {
        send(tag, new Request.Builder().url(url).get().build(), callBack);
    }

    public void postRequest(int tag, String url, Map<String, String> params, RequestCallBack callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        send(tag, new Request.Builder().url(url).post(body.build()).build(), callBack);
    }

    private void send(final int tag, Request request, final RequestCallBack callBack) {
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onError(e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callBack.onSuccess(tag, new JSONObject(body));
                        } catch (Exception e) {
                            callBack.onError(e.toString());
                        }
                    }
                });
            }
        });
    }
}
