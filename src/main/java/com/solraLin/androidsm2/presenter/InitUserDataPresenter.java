/*
 * Fetches a user's certificate data in two chained requests: a timestamp for the app ID, then a
 * signed request carrying name, ID card number, SSN and device ID. Valid content goes to the
 * InitUserDataView. On empty content or a request error, a ResultVo is sent to the static
 * CertTools.initResultVo callback when one is set, and the view is told to finish. The CertApi
 * client is created in onViewAttach, so getKMCCert needs the view attached first.
 */
package com.solraLin.androidsm2.presenter;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.solraLin.androidsm2.api.ApiFactory;
import com.solraLin.androidsm2.api.CertApi;
import com.solraLin.androidsm2.api.ResponseTransformer;
import com.solraLin.androidsm2.base.BasePresenter;
import com.solraLin.androidsm2.bean.AppTimestamp;
import com.solraLin.androidsm2.bean.BaseData;
import com.solraLin.androidsm2.bean.KMCInfo;
import com.solraLin.androidsm2.interfaces.InitUserDataView;
import com.solraLin.androidsm2.subscriber.ResponseSubscriber;
import com.solraLin.androidsm2.util.ApiDataCheck;
import com.solraLin.androidsm2.util.CertTools;
import com.solraLin.androidsm2.util.SignatureUtil;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 初始化用户数据
 */
public class InitUserDataPresenter extends BasePresenter<InitUserDataView> {

    /**
     * Null until onViewAttach runs; every request in getKMCCert goes through it.
     */
    private CertApi certApi;

    @Override
    protected void onViewAttach() {
        super.onViewAttach();

        if (!ApiFactory.getFactory().checkBaseUrlAdded("BaseUrl_Key")) {
            ApiFactory.getFactory().add("BaseUrl_Key", "http://203.0.113.10:7003/");
        }
        certApi = getApi("BaseUrl_Key",CertApi.class);

    }

    @Override
    public void onStart() {

    }


    public void getKMCCert(final String name, final String idCardNum, final String ssn, final String deviceId, final String appID, final String appKey) {

        certApi.getTimestamp(appID)
                .flatMap(new Func1<BaseData<AppTimestamp>, Observable<BaseData<KMCInfo>>>() {

                    @Override
                    public Observable<BaseData<KMCInfo>> call(final BaseData<AppTimestamp> appTimestampBaseData) {
                        //时间戳
                        final String timestamp = appTimestampBaseData.content.timestamp;

                        // Signs the timestamp together with all the identity fields; certSignature
                        // and signature are then taken from the returned map by key.
                        Map<String, String> map = SignatureUtil.getKMCSignature(timestamp, name, idCardNum, deviceId, ssn, appID, appKey);

                        return certApi.getUserKMCCert(timestamp, appID, name, idCardNum, ssn, deviceId, map.get("certSignature"), map.get("signature"));

                    }

                })
                .compose(new ResponseTransformer<BaseData<KMCInfo>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<KMCInfo>>(view) {

                    @Override
                    public void success(BaseData<KMCInfo> kmcInfoBaseData) {

                        if (ApiDataCheck.checkData(kmcInfoBaseData)) {
                            view.getKMCSuccess(kmcInfoBaseData.content);
                        } else {
                            //返回值为空

                            ResultVo resultVo = new ResultVo();
                            // Code -2 marks a response that arrived but failed the data check, and
                            // the server's own message becomes the description.
                            resultVo.setResultDesc(kmcInfoBaseData.resultMessage);
                            resultVo.setResultCode("-2");
                            // The callback is static and may be unset, in which case the result is
                            // dropped and only the activity closes.
                            if (CertTools.initResultVo != null) {
                                CertTools.initResultVo.initDataCallBack(resultVo);
                            }

                            view.finishActivity();

                        }
                    }

                    @Override
                    public boolean operationError(BaseData<KMCInfo> kmcInfoBaseData, int status, final String message) {

                        // Code -1 marks a failed request, which keeps it apart from the -2
                        // empty-data case. The activity finishes either way, so the caller learns
                        // the outcome only through the callback.
                        ResultVo resultVo = new ResultVo();
                        resultVo.setResultDesc(message);
                        resultVo.setResultCode("-1");
                        if (CertTools.initResultVo != null) {
                            CertTools.initResultVo.initDataCallBack(resultVo);
                        }

                        view.finishActivity();

                        return true;
                    }

                });

    }

}
