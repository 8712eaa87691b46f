/*
 * Drives certificate application against two HTTP APIs and tells the ApplyCertView which step to
 * run next. Each public method first fetches a server timestamp, signs its parameters with that
 * timestamp through SignatureUtil, and makes the signed call inside flatMap, so the second request
 * starts only after the timestamp arrives. getSSN stores the SSN and then branches to live
 * detection or to a verification code; identityAuth and verifyUserInfo both lead to applyCertAsyn
 * on a "Y" result. Every failure branch goes through setErrorCallback. certApi and authApi are set
 * in onViewAttach, so no request method can run before a view is attached.
 */
package com.solraLin.androidsm2.presenter;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.solraLin.androidsm2.api.ApiFactory;
import com.solraLin.androidsm2.api.AuthApi;
import com.solraLin.androidsm2.api.CertApi;
import com.solraLin.androidsm2.api.ResponseTransformer;
import com.solraLin.androidsm2.base.BasePresenter;
import com.solraLin.androidsm2.bean.AppTimestamp;
import com.solraLin.androidsm2.bean.BaseData;
import com.solraLin.androidsm2.bean.IdentityAuth;
import com.solraLin.androidsm2.bean.SSN;
import com.solraLin.androidsm2.bean.VerifyCode;
import com.solraLin.androidsm2.bean.VerifyInfo;
import com.solraLin.androidsm2.interfaces.ApplyCertView;
import com.solraLin.androidsm2.subscriber.ResponseSubscriber;
import com.solraLin.androidsm2.util.ApiDataCheck;
import com.solraLin.androidsm2.util.CertTools;
import com.solraLin.androidsm2.util.SPUtils;
import com.solraLin.androidsm2.util.SignatureUtil;
import com.solraLin.androidsm2.util.ToolUtils;

import rx.Observable;
import rx.functions.Func1;

/**
 * 申请证书相关api调用，调用相关api接口，更新UI
 */
public class ApplyCertPresenter extends BasePresenter<ApplyCertView> {
    private CertApi certApi;
    private AuthApi authApi;

    @Override
    protected void onViewAttach() {
        super.onViewAttach();
        // The key is registered only when it is missing, so the other presenters that use
        // "BaseUrl_Key" share the one entry in the factory; getApi then builds CertApi against
        // that key.
        if (!ApiFactory.getFactory().checkBaseUrlAdded("BaseUrl_Key")) {
            ApiFactory.getFactory().add("BaseUrl_Key", "http://203.0.113.10:7003/");
        }
        certApi = getApi("BaseUrl_Key", CertApi.class);


        // AuthApi gets its own key, registered the same way, so the face and verification calls
        // can point somewhere other than the certificate calls.
        if (!ApiFactory.getFactory().checkBaseUrlAdded("AuthUrl_Key")) {
            ApiFactory.getFactory().add("AuthUrl_Key", "http://203.0.113.10:7003/");
        }
        authApi = getApi("AuthUrl_Key", AuthApi.class);

    }

    @Override
    public void onStart() {

    }


    /**
     * 获取SSN
     *
     * @param user 证书申请用户
     * @param businessUserID
     * @param appID
     * @param appKey
     * @param type 当前的APP状态，apply还是phone_email
     */
    public void getSSN(final User user, final String businessUserID, final String appID
            , final String appKey, final String type) {
        // The timestamp is fetched from certApi here, while the other three methods fetch it from
        // authApi; the signature covers the timestamp, so the same value must be passed to
        // mobileGetSSN.
        certApi.getTimestamp(appID).flatMap(new Func1<BaseData<AppTimestamp>, Observable<BaseData<SSN>>>() {
            @Override
            public Observable<BaseData<SSN>> call(BaseData<AppTimestamp> appTimestampBaseData) {
                String timestamp = appTimestampBaseData.content.timestamp;
                // The same deviceId goes into both the signature and the request, so the value the
                // server receives is the one that was signed.
                String deviceId = ToolUtils.getDeviceIMEI(getContext());
                String signature = SignatureUtil.getSSNSignature(user, businessUserID, appID
                        , appKey, deviceId, timestamp);
                // The arguments are positional: only the timestamp, appID, businessUserID, user
                // name, card type, card number, deviceId and signature carry values, and every
                // other slot is an empty string; keep this order matched to mobileGetSSN.
                return certApi.mobileGetSSN(timestamp,appID,businessUserID
                        ,"","","","",user.getUserName()
                        ,user.getCardType(),user.getCardNum(),deviceId,"","",""
                        ,"","","","","","",""
                        ,"","","","","",signature);
            }
        }).compose(new ResponseTransformer<BaseData<SSN>>(this.bindToLifeCycle())).subscribe(new ResponseSubscriber<BaseData<SSN>>(view) {

            @Override
            public void success(BaseData<SSN> ssnBaseData) {
                // An unusable reply is reported with "-6", which is distinct from the "-4" used by
                // every other failure in this class.
                if (!ApiDataCheck.checkData(ssnBaseData)) {
                    setErrorCallback("-6","获取SSN失败");
                }else{
                    //获取SSN码
                    String ssn = ssnBaseData.content.ssn;
                    // The SSN is saved both on the shared CertTools.appleyUser request object and
                    // through SPUtils under "ssn" before the flow branches.
                    CertTools.appleyUser.setExtend2(ssn);//存入证书请求对象中
                    //在SP中存入SSN
                    SPUtils.putValue(ApplyCertPresenter.this.getContext(),"ssn",ssn);
                    // type must be non-null; a value other than "apply" or "phone_email" still
                    // stores the SSN but neither continues the flow nor finishes the view.
                    if(type.equals("apply")){
                        //调用人脸识别活体检测
                        ApplyCertPresenter.this.view.startLiveDect();
                    }else if (type.equals("phone_email")) {
                        //通过邮箱或手机号获取验证码
                        ApplyCertPresenter.this.view.getVerifyCode();
                    }
                }
            }

            @Override
            public boolean operationError(BaseData<SSN> ssnBaseData, int status, String message) {
                // The server message is appended directly after the fixed text, with no separator.
                setErrorCallback("-4", "获取SSN失败"+message);
                return true;
            }
        });

    }

    /**
     * Wraps the code and message in a ResultVo, notifies the static CertTools.applyCallBack only
     * when one is set, and then finishes the view's activity in every case, so each failure ends
     * the screen.
     */
    private void setErrorCallback(String resCode,String msg){
        ResultVo resultVo = new ResultVo();
        resultVo.setResultCode(resCode);
        resultVo.setResultDesc(msg);
        if (CertTools.applyCallBack != null) {
            CertTools.applyCallBack.applyCertSynCallBack(resultVo);
        }
        view.finishActivity();
    }

    /**
     * 人脸识别
     *
     * @param businessUserID
     * @param appID
     * @param name
     * @param idCardNum
     * @param authLevel
     * @param imgBase64
     * @param appKey
     */
    public void identityAuth(final String businessUserID, final String appID, final String name
            , final String idCardNum, final String authLevel, final String imgBase64, final String appKey) {
        // Same signed flow as getSSN, but the timestamp comes from authApi, and the signature
        // covers the whole image string together with the identity fields.
        authApi.getTimestamp(appID).flatMap(new Func1<BaseData<AppTimestamp>, Observable<BaseData<IdentityAuth>>>() {
            @Override
            public Observable<BaseData<IdentityAuth>> call(BaseData<AppTimestamp> appTimestampBaseData) {
                String timestamp = appTimestampBaseData.content.timestamp;
                //获取请求签名
                String signData = SignatureUtil.getIdentityAuthSignature(timestamp, businessUserID
                        , appID, name, idCardNum, authLevel, imgBase64, appKey);
                return authApi.identityAuth(timestamp, appID, businessUserID, name, idCardNum, authLevel
                        , imgBase64, signData);
            }
        }).compose(new ResponseTransformer<BaseData<IdentityAuth>>(bindToLifeCycle())).subscribe(new ResponseSubscriber<BaseData<IdentityAuth>>(view) {

            @Override
            public void success(BaseData<IdentityAuth> identityAuthBaseData) {
                if (!ApiDataCheck.checkData(identityAuthBaseData)) {
                    setErrorCallback("-4","人脸认证失败");
                } else {
                    // Only an exact "Y" passes; a null authResult or any other value is reported
                    // as "-4".
                    if("Y".equals(identityAuthBaseData.content.authResult)){
                        //在人脸识别通过以后申请证书
                        ApplyCertPresenter.this.view.applyCertAsyn();
                    }else{
                        setErrorCallback("-4","人脸认证失败");
                    }
                }
            }

            @Override
            public boolean operationError(BaseData<IdentityAuth> identityAuthBaseData, int status, String message) {
                // Unlike the other error paths, the server message is passed on without a prefix.
                setErrorCallback("-4", message);
                return true;
            }
        });
    }

    /**
     * 获取身份验证码
     *
     * @param name
     * @param idCardNum
     * @param verifyType 验证类型
     * @param appId
     * @param appKey
     */
    public void getVerifyCode(final String name, final String idCardNum, final String verifyType
            , final String appId, final String appKey) {
        authApi.getTimestamp(appId).flatMap(new Func1<BaseData<AppTimestamp>, Observable<BaseData<VerifyCode>>>() {
            @Override
            public Observable<BaseData<VerifyCode>> call(BaseData<AppTimestamp> appTimestampBaseData) {
                String timestamp = appTimestampBaseData.content.timestamp;
                //获取请求签名
                String signData = SignatureUtil.getVerifyCodeSignature(timestamp, appId, name, idCardNum
                        , verifyType, appKey);
                // The signature and the request take their fields in the same order, with
                // verifyType last before the key or the signature.
                return authApi.getVerifyCode(timestamp, appId, name, idCardNum, verifyType, signData);
            }
        }).compose(new ResponseTransformer<BaseData<VerifyCode>>(bindToLifeCycle())).subscribe(new ResponseSubscriber<BaseData<VerifyCode>>(view) {

            @Override
            public void success(BaseData<VerifyCode> verifyCodeBaseData) {
                // On success the token is saved through SPUtils under "token", and the screen
                // closes without notifying CertTools.applyCallBack.
                if (ApiDataCheck.checkData(verifyCodeBaseData)) {
                    //获取token
                    String token = verifyCodeBaseData.content.token;
                    //在SP中存入
                    SPUtils.putValue(ApplyCertPresenter.this.getContext(),"token",token);
                    //关闭界面
                    ApplyCertPresenter.this.view.finishActivity();
                }else{
                    // A reply that fails checkData ends through setErrorCallback with "-4", so the
                    // screen closes and applyCallBack, when set, gets the failure.
                    setErrorCallback("-4","获取身份验证码失败");
                }
            }

            @Override
            public boolean operationError(BaseData<VerifyCode> verifyCodeBaseData, int status, String message) {
                setErrorCallback("-4", "获取身份验证码失败"+message);
                return true;
            }
        });
    }

    /**
     * 发送验证码给服务器校验
     *
     * @param idCardNum
     * @param name
     * @param code      验证码
     * @param verifyType    验证类型
     * @param token     验证token
     * @param appId
     * @param appKey
     */
    public void verifyUserInfo(final String idCardNum, final String name, final String code
            , final String verifyType, final String token, final String appId, final String appKey) {
        authApi.getTimestamp(appId).flatMap(new Func1<BaseData<AppTimestamp>, Observable<BaseData<VerifyInfo>>>() {
            @Override
            public Observable<BaseData<VerifyInfo>> call(BaseData<AppTimestamp> appTimestampBaseData) {
                String timestamp = appTimestampBaseData.content.timestamp;
                //获取请求签名
                String signData = SignatureUtil.getVerifyInfoSignature(timestamp, appId, name, idCardNum
                        , verifyType, appKey, code, token);
                return authApi.verifyUserInfo(timestamp, appId, name, idCardNum
                        , token, code, verifyType, signData);
            }
        }).compose(new ResponseTransformer<BaseData<VerifyInfo>>(bindToLifeCycle())).subscribe(new ResponseSubscriber<BaseData<VerifyInfo>>(view) {

            @Override
            public void success(BaseData<VerifyInfo> verifyInfoBaseData) {
                if (ApiDataCheck.checkData(verifyInfoBaseData)) {
                    // Only an exact "Y" starts applyCertAsyn; any other result, or unusable data,
                    // is reported as "-4".
                    if("Y".equals(verifyInfoBaseData.content.verifyResult)){
                        //申请证书
                        ApplyCertPresenter.this.view.applyCertAsyn();
                    }else{
                        setErrorCallback("-4","身份验证失败");
                    }
                }else{
                    setErrorCallback("-4","身份验证失败");
                }
            }

            @Override
            public boolean operationError(BaseData<VerifyInfo> verifyInfoBaseData, int status, String message) {
                setErrorCallback("-4", "身份验证失败"+message);
                return true;
            }
        });
    }
}
