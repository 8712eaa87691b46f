// Stand-in for OkGo 2.x's BaseRequest (com.lzy.okgo.request): url, tag and parameters of a request; execute runs it
// on okhttp3 and hands the outcome to the callback on the main thread (onBefore, onSuccess/onError, onAfter).
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseRequest {

    protected final String url;
    protected Object tag;
    protected final Map<String, String> urlParams = new LinkedHashMap<>();
    protected final Map<String, File> fileParams = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return urlParams;
    }

    protected abstract RequestBody generateRequestBody();

    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        Request request = new Request.Builder().url(url).tag(tag).post(generateRequestBody()).build();
        Call call = OkGo.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResult(callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    sendFailResult(callback, call, response, new IllegalStateException("服务器数据异常! code " + response.code()));
                    return;
                }
                try {
                    final T data = callback.convertSuccess(response);
                    final Call c = call;
                    final Response r = response;
                    OkGo.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data, c, r);
                            callback.onAfter(data, null);
                        }
                    });
                } catch (Exception e) {
                    sendFailResult(callback, call, response, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    /** A call cancelled through cancelTag ends with onAfter only. */
    private <T> void sendFailResult(final AbsCallback<T> callback, final Call call, final Response response, final Exception e) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    callback.onError(call, response, e);
                }
                callback.onAfter(null, e);
            }
        });
    }
}
