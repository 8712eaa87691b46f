/*
 * Requests public keys for a batch of business user IDs in two chained calls: first a timestamp
 * for the app ID is fetched, then that timestamp is signed with the app credentials and sent with
 * the batch request. The CertApi client is built in onViewAttach, so batchGetUserKMCPubKey only
 * works after the view is attached. Results go back to the attached EncryptFileView as either the
 * list content or a failure message.
 */
package com.solraLin.androidsm2.presenter;

import com.solraLin.androidsm2.api.ApiFactory;
import com.solraLin.androidsm2.api.CertApi;
import com.solraLin.androidsm2.api.ResponseTransformer;
import com.solraLin.androidsm2.base.BasePresenter;
import com.solraLin.androidsm2.bean.AppTimestamp;
import com.solraLin.androidsm2.bean.BaseData;
import com.solraLin.androidsm2.bean.ListData;
import com.solraLin.androidsm2.bean.RecipientsInfo;
import com.solraLin.androidsm2.interfaces.EncryptFileView;
import com.solraLin.androidsm2.subscriber.ResponseSubscriber;
import com.solraLin.androidsm2.util.ApiDataCheck;
import com.solraLin.androidsm2.util.SignatureUtil;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class EncryptFilePresenter extends BasePresenter<EncryptFileView> {

    private CertApi certApi;

    @Override
    public void onStart() {

    }

    @Override
    protected void onViewAttach() {
        super.onViewAttach();

        // The base URL is registered under a shared key only when it is absent, so presenters that
        // attach one after another reuse one entry instead of adding it again.
        if (!ApiFactory.getFactory().checkBaseUrlAdded("BaseUrl_Key")) {
            ApiFactory.getFactory().add("BaseUrl_Key", "http://203.0.113.10:7003/");
        }
        certApi = getApi("BaseUrl_Key",CertApi.class);

    }
    public void batchGetUserKMCPubKey(final String businessUserIDs, final String idCardNum, final String ssn, final String deviceId, final String appId, final String appKey) {
        // flatMap sends the second request only after the timestamp response arrives, and the
        // whole chain is bound to the presenter lifecycle through ResponseTransformer.
        certApi.getTimestamp(appId)
                .flatMap(new Func1<BaseData<AppTimestamp>, Observable<BaseData<ListData<RecipientsInfo>>>>() {

                    @Override
                    public Observable<BaseData<ListData<RecipientsInfo>>> call(BaseData<AppTimestamp> appTimestampBaseData) {
                        //时间戳
                        final String timestamp = appTimestampBaseData.content.timestamp;

                        Map<String, String> map = SignatureUtil.getbatchKMCSignature(timestamp, businessUserIDs, deviceId, ssn, appId, appKey);

                        // The same timestamp goes into both the signature and the request, and the
                        // two signature values are read from the returned map by key.
                        return certApi.batchGetUserKMCPubKey(timestamp, appId, ssn, deviceId, businessUserIDs, map.get("certSignature"), map.get("signature"));


                    }

                })
                .compose(new ResponseTransformer<BaseData<ListData<RecipientsInfo>>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<ListData<RecipientsInfo>>>(view) {

                    @Override
                    public void success(BaseData<ListData<RecipientsInfo>> listDataBaseData) {

                        if (ApiDataCheck.checkListData(listDataBaseData)) {
                            view.batchGetUserKMCPubKeySuccess(listDataBaseData.content);


                        }else {
                            // A response that fails the list check still reaches the view as a
                            // failure, with a fixed message meaning the return value is empty.
                            view.batchGetUserKMCPubKeyFailed("返回值为空");
                        }

                    }

                    @Override
                    public boolean operationError(BaseData<ListData<RecipientsInfo>> listDataBaseData, int status, String message) {

                        view.batchGetUserKMCPubKeyFailed(message);

                        return true;
                    }

                });
    }

}
