/*
 * Builds a SOAP request to the identity verification web service and turns its JSON reply into
 * callback calls. query and queryExtended pack their arguments into a list. send folds that list
 * into one comma-joined JSON string under the parameter key and hands it to WebServiceRequest,
 * together with a CompletionHandler that wraps the caller's ResultCallback. Each CompletionHandler
 * method ends in one call of either result or authFail. The boolean returned is whatever
 * execRequest reports.
 */
package com.belriza.android.nanningauth.sdk.request;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belriza.android.nanningauth.sdk.data.WebServiceResponseData;
import com.belriza.android.nanningauth.sdk.util.LogUtil2;
import com.belriza.android.webservice.RequestCompletion;
import com.belriza.android.webservice.WebServiceRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.HttpResponseException;

/**
 * 向 WebService 服务提交验证请求
 */
public class WebServiceAuthRequest {
    /**
     * WebService 请求标识
     */
    private static final String REQUEST_ID = "";
    /**
     * WebService接口地址
     */
    private static final String END_POINT = "http://203.0.113.10:8003/services/MainWebService?wsdl";

    /**
     *
     * @param  idCardNumber 用户身份证号码
     * @param resultCallback  返回结果
     */
    public boolean query(String idCardNumber, int idCardMode, @NonNull ResultCallback resultCallback) {
        // An empty or null ID number returns false before any request is built, so the callback is
        // never invoked on this path.
        if (!TextUtils.isEmpty(idCardNumber)) {
            // List order becomes field order in the joined parameter string: ID number "X" with
            // mode 2 gives X,2, in the payload.
            ArrayList<String> list = new ArrayList<>();
            list.add(idCardNumber);
            list.add(String.valueOf(idCardMode));
            return send(REQUEST_ID, list, resultCallback);
        }
        return false;
    }

    /**
     *
     * @param  idCardNumber 用户身份证号码
     * @param  strCardName 姓名
     * @param resultCallback  返回结果
     */
    public boolean queryExtended(String idCardNumber, int idCardMode, String strCardName,@NonNull String strCardName2, @NonNull ResultCallback resultCallback) {
        // Only the ID number is checked here; a null name is still added, and StringBuilder writes
        // it as the text null.
        if (!TextUtils.isEmpty(idCardNumber)) {
            ArrayList<String> list = new ArrayList<>();
            list.add(idCardNumber);
            list.add(String.valueOf(idCardMode));
            list.add(strCardName);
            list.add(strCardName2);
            return send(REQUEST_ID, list, resultCallback);
        }
        return false;
    }

    /**
     * 执行请求查询
     *
     * @param requestId  WebService 请求标识
     * @param params     请求参数
     * @param completion 请求结果回调接口
     */
    private boolean send(String requestId, ArrayList<String> params, ResultCallback completion) {
        // LinkedHashMap keeps insertion order, so transNo is passed before parameter.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("transNo", requestId);
        // Putting parameter early fixes its slot; the later put on the same key replaces the value
        // without moving it.
        map.put("parameter", "");
        StringBuilder sb = new StringBuilder();
        sb.append("{\"parameter\":\"");
        // Every element gets a trailing comma, so params X and 1 produce {"parameter":"X,1,"}, and
        // a null list yields {"parameter":""}.
        for (int i = 0; params != null && i < params.size(); i++) {
            sb.append(params.get(i));
            sb.append(",");
        }
        sb.append("\"}");
        map.put("parameter", sb.toString());

        // When the nanningauth.endpoint system property is set, it replaces the built-in endpoint;
        // the namespace, method name and SOAP 1.1 version fixed here must match the service.
        return WebServiceRequest
                .create(new CompletionHandler(completion)).
                        endPoint(System.getProperty("nanningauth.endpoint", END_POINT))
                .nameSpace("http://www.example.org/main/")
                .methodName("dataCenterMainWebService")
                .params(map)
                .timeout(12000)
                .soapVer(SoapEnvelope.VER11)
                .execRequest();
    }

    /**
     * 请求结果回调处理
     */
    private static class CompletionHandler implements RequestCompletion {
        /**
         * The caller's callback; every outcome method below reports through it.
         */
        private ResultCallback callback;

        public CompletionHandler(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void finish(String result) {
            // Null and empty bodies both end in the same no-data failure.
            if (result != null && !TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                WebServiceResponseData responseData = null;
                try {
                    responseData = gson.fromJson(result, WebServiceResponseData.class);
                    // A negative code passes the server's output text straight to authFail as the
                    // reason; zero and positive codes go on to the success path.
                    if (responseData == null) { // 空白或 null 报文
                        callback.authFail("没有查询到相关数据");
                    } else if (responseData.getCode() < 0) {
                        callback.authFail(responseData.getOutput());
                    } else {
                        // Output is split on commas, so "a,b" gives two fields and "a," gives one;
                        // empty output leaves the array null, and "," gives a zero-length array,
                        // both reported as an error.
                        String[] resultNumber = null;
                        if (responseData != null && !TextUtils.isEmpty(responseData.getOutput())) {
                            resultNumber = responseData.getOutput().split(",");
                        }
                        if (resultNumber != null && resultNumber.length > 0) {
                            callback.result(resultNumber);
                        } else {
                            callback.authFail("验证发生错误，请稍后再次尝试");
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // Only malformed JSON is caught here and reported as a format error, so it is
                    // not thrown to the caller.
                    callback.authFail("返回数据格式错误，请稍后再次尝试");
                }
            } else {
                callback.authFail("没有查询到相关数据");
            }
        }

        @Override
        public void httpError(HttpResponseException e) {
            String errorMsg = "服务器连接失败，请稍后再次尝试";
            // Only status 504 gets the timeout message; any other HTTP status uses the generic
            // connection-failure text.
            if (e.getStatusCode() == 504) {
                errorMsg = "服务器响应超时，请稍后再次尝试";
            }
            callback.authFail(errorMsg);
        }

        @Override
        public void fail(int errorCode, String errorMessage) {
            LogUtil2.logInfo(this.getClass().getSimpleName(), "请求失败：" + errorMessage);
            // An error code other than the three known constants leaves msg empty, so authFail
            // receives an empty string.
            String msg = "";
            switch (errorCode) {
                case WebServiceRequest.ERROR_NETWORK:
                    msg = "网络连接失败，请检查网络设置";
                    break;
                case WebServiceRequest.ERROR_TIMEOUT:
                    msg = "网络请求超时，请稍后再次尝试";
                    break;
                case WebServiceRequest.ERROR_SERVICE:
                    msg = "服务器返回错误，请稍后再次尝试";
                    break;
            }

            callback.authFail(msg);
        }
    }
}
