/*
 * Posts JSON to server endpoints at ConstantPartOfURL.base_url plus a suffix through OkHttpUtils,
 * as the single form parameter "inputJson". The plain variant Base64-encodes the JSON and decodes
 * the reply. The encrypting variant passes the JSON through the SDK service's encrypt method
 * instead. The constructor must run first, because both requests use the context, the progress
 * dialog and the SDK instance it sets. Both response paths dismiss the dialog before doing
 * anything else.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.content.Context;
import android.util.Base64;

import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
import com.google.gson.JsonObject;
import okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;

public class CCITHttpUtils {
    private SecuritySDKServiceNormalImpl sdkImpl;
    private RoundProcessDialog roundProcessDialogloding;
    private Context context;

    interface HttpUtilSuccessCallback {
        void SuccessCallback(String response);

    }

    interface HttpUtilFailCallback {
        /**
         * Only the first argument carries data here, the exception text. Both methods pass null
         * for the other five.
         */
        void FailCallback(String response, String sucId, String EncodePlainText, String SDSI, String SESVR, String SDSVR);

    }

    public CCITHttpUtils(Context cx) {
        context = cx;
        roundProcessDialogloding = new RoundProcessDialog();
        sdkImpl = SecuritySDKServiceNormalImpl.getIntence(context);
    }

    /**
     * 普通http请求
     *
     * @param json            json信息（上传）
     * @param URL             url后缀
     * @param successCallback 成功接口
     * @param failCallback    失败接口
     */
    public void httpPost(JsonObject json, final String URL, final HttpUtilSuccessCallback successCallback, final HttpUtilFailCallback failCallback) {
        // Base64 flag 2 is NO_WRAP, so the encoded value has no line breaks. For example, "{}"
        // becomes "e30=". The JSON bytes use the platform default charset.
        OkHttpUtils
                .post()
                .url(ConstantPartOfURL.base_url + URL)
                .addParams("inputJson", new String(Base64.encode(json.toString().getBytes(), 2)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Dismissing the dialog comes first, so it closes even if the callback
                        // throws.
                        roundProcessDialogloding.dissmissProcessDialog(context);
                        LogHelper.e("检测sdk版本号失败", e + "");
                        failCallback.FailCallback(e + "", null, null, null, null, null);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        roundProcessDialogloding.dissmissProcessDialog(context);
                        // The reply must be NO_WRAP Base64. Invalid input throws
                        // IllegalArgumentException before successCallback runs.
                        String response1 = new String(Base64.decode(response, 2));
                        successCallback.SuccessCallback(response1);
                        LogHelper.e("response", response1);
                    }
                });

    }

    /**
     * 上传时加密的http请求
     *
     * @param json            json信息（上传）
     * @param URL             url后缀
     * @param successCallback 成功接口
     * @param failCallback    失败接口
     */
    public void httpPostWithEncrypt(JsonObject json, final String URL, final HttpUtilSuccessCallback successCallback, final HttpUtilFailCallback failCallback) {
        // Encryption runs on the calling thread before the request is queued. Its output is sent
        // as is, with no Base64 step.
        String secTxt = sdkImpl.encrypt(json.toString());
        OkHttpUtils
                .post()
                .url(ConstantPartOfURL.base_url + URL)
                .addParams("inputJson", secTxt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Error handling matches httpPost: dismiss the dialog, then report the
                        // exception text.
                        roundProcessDialogloding.dissmissProcessDialog(context);
                        LogHelper.e("检测sdk版本号失败", e + "");
                        failCallback.FailCallback(e + "", null, null, null, null, null);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        roundProcessDialogloding.dissmissProcessDialog(context);
                        LogHelper.e("response", response + "");
                        Base64.decode(response, 0);

                        SymEncryptandDecrypt symEncryptandDecrypt = SymEncryptandDecrypt.getIntence(context);

                        LogHelper.e("response", response);
                    }
                });


    }


}
