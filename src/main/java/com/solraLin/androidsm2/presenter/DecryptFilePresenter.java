/*
 * Fetches the user's AGCert, which holds a signing certificate, public key and signature, and
 * hands it to DecryptFileView. getSignCert gets a timestamp from certApi, signs the identity, SSN
 * and device fields with it, and then calls getUserAgCert. Both a reply that fails the check and a
 * request error end in getAgCertFailed. certApi is set in onViewAttach, so getSignCert needs an
 * attached view first.
 */
package com.solraLin.androidsm2.presenter;

import com.solraLin.androidsm2.api.ApiFactory;
import com.solraLin.androidsm2.api.CertApi;
import com.solraLin.androidsm2.api.ResponseTransformer;
import com.solraLin.androidsm2.base.BasePresenter;
import com.solraLin.androidsm2.bean.AGCert;
import com.solraLin.androidsm2.bean.AppTimestamp;
import com.solraLin.androidsm2.bean.BaseData;
import com.solraLin.androidsm2.interfaces.DecryptFileView;
import com.solraLin.androidsm2.subscriber.ResponseSubscriber;
import com.solraLin.androidsm2.util.ApiDataCheck;
import com.solraLin.androidsm2.util.SignatureUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 * 解密文件相关的presenter，获取签名证书后回调页面
 */
public class DecryptFilePresenter extends BasePresenter<DecryptFileView> {
    private CertApi certApi;

    @Override
    public void onStart() {

    }

    @Override
    protected void onViewAttach() {
        super.onViewAttach();
        // The key is registered only when it is missing, so this presenter shares the
        // "BaseUrl_Key" entry with ApplyCertPresenter.
        if (!ApiFactory.getFactory().checkBaseUrlAdded("BaseUrl_Key")) {
            ApiFactory.getFactory().add("BaseUrl_Key", "http://203.0.113.10:7003/");
        }
        certApi = getApi("BaseUrl_Key", CertApi.class);
    }


    /**
     * 获取signCert
     */
    public void getSignCert(final String name, final String idCardNum, final String ssn, final String deviceId, final String appId
            , final String appKey) {
        certApi.getTimestamp(appId).flatMap(new Func1<BaseData<AppTimestamp>, Observable<BaseData<AGCert>>>() {
            @Override
            public Observable<BaseData<AGCert>> call(BaseData<AppTimestamp> appTimestampBaseData) {
                String timestamp = appTimestampBaseData.content.timestamp;
                //获取请求签名
                String signData = SignatureUtil.getUserAgCertSignature(timestamp, name, idCardNum, deviceId, ssn
                        , appId, appKey);
                return certApi.getUserAgCert(timestamp, appId, name, idCardNum, ssn, deviceId, signData);
            }
        }).compose(new ResponseTransformer<BaseData<AGCert>>(bindToLifeCycle())).subscribe(new ResponseSubscriber<BaseData<AGCert>>(view) {

            @Override
            public void success(BaseData<AGCert> agCertBaseData) {
                // Only data that passes checkData is handed on, as the content object itself.
                if (ApiDataCheck.checkData(agCertBaseData)) {
                    //获取到agCert,回调页面
                    DecryptFilePresenter.this.view.getAgCertSuccess(agCertBaseData.content);
                }else{
                    DecryptFilePresenter.this.view.getAgCertFailed("获取AgCert失败");
                }
            }
            @Override
            public boolean operationError(BaseData<AGCert> agCertBaseData, int status, String message) {
                // The server message goes straight to getAgCertFailed, the same method the
                // empty-data branch uses.
                DecryptFilePresenter.this.view.getAgCertFailed(message);
                return true;
            }
        });
    }


}
