// Stand-in for the Baidu ApiStore SDK's ApiStoreSDK: sends the request for real (okhttp3), with the parameters in
// the query for GET and as a form otherwise, and answers on the main thread. It shares the app's HTTP client (OkGo's),
// so a test waits for its answers the same way (Launch.settle()).
package com.baidu.apistore.sdk;

import android.os.Handler;
import android.os.Looper;

import com.baidu.apistore.sdk.network.Parameters;
import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class ApiStoreSDK {

    public static void execute(String url, String method, Parameters parameters, final ApiCallBack callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request.Builder request = new Request.Builder();
        if ("GET".equalsIgnoreCase(method)) {
            HttpUrl.Builder u = HttpUrl.parse(url).newBuilder();
            for (Map.Entry<String, String> e : parameters.getParams().entrySet()) {
                u.addQueryParameter(e.getKey(), e.getValue());
            }
            request.url(u.build());
        } else {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> e : parameters.getParams().entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
            request.url(url).post(body.build());
        }
        OkGo.getInstance().getOkHttpClient().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onError(-1, e.getMessage(), e);
                        callBack.onComplete();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int status = response.code();
                final String body = response.body().string();
                final boolean ok = response.isSuccessful();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callBack.onSuccess(status, body);
                        } else {
                            callBack.onError(status, body, new IOException("HTTP " + status));
                        }
                        callBack.onComplete();
                    }
                });
            }
        });
    }
}
