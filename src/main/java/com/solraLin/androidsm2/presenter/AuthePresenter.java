/*
 * Sends one signed face-authentication request and reports the outcome through AutheView methods
 * rather than through the shared CertTools callback. identityAuth first fetches a server
 * timestamp, signs the identity fields and image with it, and then sends them; the reply selects
 * identitySuccess, identityFailed or onError. authApi is created in onViewAttach, so identityAuth
 * needs an attached view first.
 */
package com.solraLin.androidsm2.presenter;

import com.solraLin.androidsm2.api.ApiFactory;
import com.solraLin.androidsm2.api.AuthApi;
import com.solraLin.androidsm2.api.ResponseTransformer;
import com.solraLin.androidsm2.base.BasePresenter;
import com.solraLin.androidsm2.bean.AppTimestamp;
import com.solraLin.androidsm2.bean.BaseData;
import com.solraLin.androidsm2.bean.IdentityAuth;
import com.solraLin.androidsm2.interfaces.AutheView;
import com.solraLin.androidsm2.subscriber.ResponseSubscriber;
import com.solraLin.androidsm2.util.ApiDataCheck;
import com.solraLin.androidsm2.util.SignatureUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 * 人脸识别的presenter
 */
public class AuthePresenter extends BasePresenter<AutheView> {
    private AuthApi authApi;

    @Override
    protected void onViewAttach() {
        super.onViewAttach();
        // The key is registered only when it is missing, so this presenter shares the
        // "AuthUrl_Key" entry with ApplyCertPresenter.
        if (!ApiFactory.getFactory().checkBaseUrlAdded("AuthUrl_Key")) {
            ApiFactory.getFactory().add("AuthUrl_Key", "http://203.0.113.10:7003/");
        }
        authApi = getApi("AuthUrl_Key", AuthApi.class);

    }


    @Override
    public void onStart() {

    }

    /**
     * 人脸识别
     *
     * @param businessUserID 商户标识
     * @param appID
     * @param name           身份证名
     * @param idCardNum      身份证号
     * @param authLevel      验证级别
     * @param imgBase64      图片 base64
     * @param appKey         appKey
     */
    public void identityAuth(final String businessUserID, final String appID, final String name
            , final String idCardNum, final String authLevel, final String imgBase64, final String appKey) {
        // flatMap makes the signed identityAuth call wait for the timestamp, and the same
        // timestamp goes into both the signature and the request.
        authApi.getTimestamp(appID).flatMap(new Func1<BaseData<AppTimestamp>, Observable<BaseData<IdentityAuth>>>() {
            @Override
            public Observable<BaseData<IdentityAuth>> call(BaseData<AppTimestamp> appTimestampBaseData) {
                String timestamp = appTimestampBaseData.content.timestamp;
                //获取请求签名
                String signature = SignatureUtil.getIdentityAuthSignature(timestamp, businessUserID
                        , appID, name, idCardNum, authLevel, imgBase64, appKey);
                return authApi.identityAuth(timestamp, appID, businessUserID, name, idCardNum
                        , authLevel, imgBase64, signature);
            }
        }).compose(new ResponseTransformer<BaseData<IdentityAuth>>(bindToLifeCycle())).subscribe(new ResponseSubscriber<BaseData<IdentityAuth>>(view) {

            @Override
            public void success(BaseData<IdentityAuth> identityAuthBaseData) {
                if (!ApiDataCheck.checkData(identityAuthBaseData)) {
                    AuthePresenter.this.view.identityFailed("人脸认证失败");
                } else {
                    // Only an exact "Y" counts as a pass; a reply that fails checkData, or any
                    // other authResult, gets the same fixed failure message.
                    if ("Y".equals(identityAuthBaseData.content.authResult)) {
                        //在人脸识别通过以后回调页面进行申请证书
                        AuthePresenter.this.view.identitySuccess();
                    } else {
                        AuthePresenter.this.view.identityFailed("人脸认证失败");
                    }

                }
            }

            @Override
            public boolean operationError(BaseData<IdentityAuth> identityAuthBaseData, int status, String message) {
                // A failed request reaches the view through onError with the server message, kept
                // apart from a refused face match.
                AuthePresenter.this.view.onError(message);
                return true;
            }
        });
    }
}
