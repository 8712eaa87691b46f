/*
 * CertTools is the entry point a merchant app calls for certificate application, signing,
 * verification, file and data encryption, identity checks and fetching the signing public key.
 * Most methods store the caller's callback in a public static field and start an activity, passing
 * their arguments as Intent extras, with a "flag" extra naming the mode where one is set. The
 * results come back later through those static callbacks rather than as return values. Other
 * methods read the SIM serial saved under "ssn" in SPUtils and call ShieldSDK or ShieldSDKWithPin
 * directly. getSignPubkey answers from cached preferences or from a two-step network chain, which
 * then fills that cache.
 */
package com.solraLin.androidsm2.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.renlelio.www.mobileshieldsdk.ShieldSDK;
import com.renlelio.www.mobileshieldsdk.ShieldSDKWithPin;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertSynResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.solraLin.androidsm2.Sm2Utils;
import com.solraLin.androidsm2.api.ApiFactory;
import com.solraLin.androidsm2.api.CertApi;
import com.solraLin.androidsm2.bean.AGCert;
import com.solraLin.androidsm2.bean.AppTimestamp;
import com.solraLin.androidsm2.bean.BaseData;
import com.solraLin.androidsm2.callback.AutheCallBack;
import com.solraLin.androidsm2.callback.DecyptFileResultVo;
import com.solraLin.androidsm2.callback.EncyptFileResultVo;
import com.solraLin.androidsm2.callback.InitResultVo;
import com.solraLin.androidsm2.callback.PubKeyResultVo;
import com.solraLin.androidsm2.ui.ApplyCertActivity;
import com.solraLin.androidsm2.ui.AutheActivity;
import com.solraLin.androidsm2.ui.DecryptFileActivity;
import com.solraLin.androidsm2.ui.EncryptFileActivity;
import com.solraLin.androidsm2.ui.InitUserDataActivity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Instances built with the Context constructor are the usable ones, since nearly every method
 * reads the context field.
 */
public class CertTools {

    public static final String TAG = "CertTools";

    private final int TIME_STAMP = 273;
    private final int AUTH = 290;
    private final int APPLY_AUTHE_TIME_SCAMP = 293;
    private final int KEY_TIME_STAMP = 294;
    private final int DOWN_CERT = 295;

    private Map<String, String> apply_params;
    private Map<String, String> ssn_params;
    private Map<String, String> params;
    private Map<String, String> signKey_params;
    private Context context;
    private byte[] sessionKey;
    private PubKeyResultVo pubKeyResultVo;
    private boolean hasSSN = false;
    private String businessUserID;
    private ShieldSDK shieldSDK;


    /**
     * These static callback and user fields are shared by every instance, so each new call
     * replaces whatever an earlier call stored.
     */
    public static EncyptFileResultVo fileEnResultVo;
    public static DecyptFileResultVo fileDeResultVo;
    public static ApplyCertSynResultVo applyCallBack;
    public static User appleyUser;
    public static User ssnUser;

    private String appKey;
    private String appId;
    private User user;

    public static String businessCode;

    private char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'a', 'b', 'c', 'd', 'e', 'f' };


    private String type = "";  //证书还是公钥

    //是否获取证书时间戳成功
    private int timeScampFlag = TIME_STAMP;  //默认获取时间戳


    /**
     * 构造函数初始化变量，商户侧SP应用中调用，仅调用一次即可
     */
    public CertTools(Context context, String businessCode) {
        this.context = context;
        // businessCode is static, so constructing a second CertTools changes the business code
        // used by every existing instance.
        this.businessCode = businessCode;
        // dataEncrypt and dataDecrypt call this ShieldSDK instance, so they depend on this
        // constructor having run.
        shieldSDK = ShieldSDK.getInstance(context);
    }


    /**
     * This constructor leaves context and shieldSDK null, so only initUserData, which takes its
     * own Context, and verify can work on such an instance.
     */
    public CertTools() {
    }

    /**
     * 获取SIM卡序列号（SSN）并申请证书
     * 商户侧App中调用
     *
     * @param user             User 对象需填写证件号码、证件类型、姓名等为必须填写项
     * @param businessUserID   用户在本地内容服务平台的标识
     * @param AppID            APP应用的ID
     * @param AppKey           APP应用的Secret Key
     * @param applyCertCallBack 申请证书结果回调
     */
    public void applyCert(final User user, final String businessUserID, final String AppID, final String AppKey, ApplyCertSynResultVo applyCertCallBack) {
        // The arguments are kept on the instance and the user and callback in static fields, so
        // they outlive this call while ApplyCertActivity runs.
        this.businessUserID = businessUserID;
        this.user = user;
        this.appId = AppID;
        this.appKey = AppKey;
        this.appleyUser = user;
        this.applyCallBack = applyCertCallBack;

        Intent intent = new Intent();
        // The "apply" flag tells the shared ApplyCertActivity which flow to run, since
        // phoneOrEmailGetCode and phoneOrEmailApply start the same activity with other flags.
        intent.putExtra("flag", "apply");
        intent.putExtra("businessUserID", businessUserID);
        intent.putExtra("AppID", AppID);
        intent.putExtra("AppKey", AppKey);
        intent.putExtra("name", user.getUserName());
        intent.putExtra("idCardNum", user.getCardNum());
        // The user id, name and card number are also saved in SPUtils, so they remain readable
        // after the Intent is gone.
        SPUtils.putValue(context, "businessUserID", businessUserID);
        SPUtils.putValue(context, "name", user.getUserName());
        SPUtils.putValue(context, "idCardNum", user.getCardNum());
        intent.setClass(context, ApplyCertActivity.class);
        context.startActivity(intent);
    }


    /**
     * 手机号或邮箱获取验证码
     */
    public void phoneOrEmailGetCode(User user, String verifyType, String businessUserID, String AppID, String AppKey) {
        this.user = user;
        this.appId = AppID;
        this.appKey = AppKey;
        this.businessUserID = businessUserID;
        this.appleyUser = user;

        // The verification type goes only into SPUtils, not into the Intent, so later steps must
        // read it from preferences.
        SPUtils.putValue(context, "verifyType", verifyType);
        SPUtils.putValue(context, "name", user.getUserName());
        SPUtils.putValue(context, "idCardNum", user.getCardNum());
        Intent intent = new Intent();
        intent.putExtra("flag", "phone_email");
        intent.putExtra("businessUserID", businessUserID);
        intent.putExtra("AppID", AppID);
        intent.putExtra("AppKey", AppKey);
        intent.putExtra("name", user.getUserName());
        intent.putExtra("type", user.getCardType());
        intent.putExtra("idCardNum", user.getCardNum());
        intent.setClass(context, ApplyCertActivity.class);
        context.startActivity(intent);
    }

    /**
     * Completes the phone or email flow with the code the user received. Unlike the two methods
     * above, it neither stores businessUserID nor writes SPUtils.
     */
    public void phoneOrEmailApply(User user, String AppID, String AppKey, String code, ApplyCertSynResultVo applyCertCallBack) {
        this.appId = AppID;
        this.appKey = AppKey;
        this.appleyUser = user;
        this.applyCallBack = applyCertCallBack;

        Intent intent = new Intent();
        intent.putExtra("AppID", AppID);
        intent.putExtra("AppKey", AppKey);
        intent.putExtra("flag", "phone_email_apply");
        intent.putExtra("name", user.getUserName());
        intent.putExtra("idCardNum", user.getCardNum());
        intent.putExtra("code", code);
        intent.setClass(context, ApplyCertActivity.class);
        context.startActivity(intent);
    }

    /**
     * 更新证书状态
     * 商户侧App中调用
     *
     * @param businessUserID 用户在本地内容服务平台的标识
     * @param certType       证书类型
     */
    public void updateCertStatus(String businessUserID, int certType, String AppID, String AppKey) {
        // The SIM serial is stored by the certificate application flow, so an empty value means no
        // certificate is ready: a toast is shown and nothing is reported to any callback.
        String ssn = SPUtils.getValue(context, "ssn", "");
        if (TextUtils.isEmpty(ssn)) {
            Toast.makeText(context, "初始化数据失败！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The outcome of the status update is not returned here; this method only forwards ssn,
        // businessCode and certType.
        ShieldSDKWithPin.getInstance(context).updateCertStatus(ssn, businessCode, certType );
    }


    /**
     *  信息签名
     * @param signContent   待签名数据
     * @param AppID         商户侧运营平台的APP相关信息注册后获得
     * @param AppKey        商户侧运营平台的APP相关信息注册后获得
     */
    public void signature(String signContent, String businessUserID, String businessType, String AppID, String AppKey, Context context) {
        // A fresh business number is generated for each signature request.
        String SignatureNo = ToolUtils.getBusinessNo();

        String ssn = SPUtils.getValue(context, "ssn", "");
        LogUtils.d(TAG, "sign ssn===>" + ssn);
        // The same empty-serial guard as updateCertStatus, but this one reads preferences through
        // the passed-in Context rather than the field.
        if (TextUtils.isEmpty(ssn)) {
            Toast.makeText(context, "初始化数据失败，请先申请证书！", Toast.LENGTH_SHORT).show();
            return;
        }
        // getBytes() uses the platform default charset, which is UTF-8 on Android, so the verifier
        // must encode the original text the same way.
        ShieldSDKWithPin.getInstance(context).signature(signContent.getBytes(), ssn, businessCode, businessType, SignatureNo, "123456");

    }

    /**
     *  验证签名
     * @param verifyStr     原文
     * @param pbSignData    签名值
     * @param cert          证书
     */
    public int verify(String verifyStr, byte[] pbSignData, byte[] cert) {
        // Verification runs locally with Sm2Utils, needs no context or serial, and returns its
        // result code unchanged.
        Sm2Utils sm2Utils = new Sm2Utils();
        int ret = sm2Utils.verify(verifyStr, pbSignData, cert);
        return ret;
    }


    /**
     * 文件加密
     * 商户侧App中调用
     *
     * @param businessUserIDs   加密文件列表
     * @param filePath          加密文件路径
     * @param AppID             商户侧运营平台的APP相关信息注册后获得
     * @param AppKey            商户侧运营平台的APP相关信息注册后获得
     * @param fileEncryptResultVo 文件加密接口回调
     * @param encryptFileDir    密文输出文件夹
     */
    public void fileEncrypt(String businessUserIDs, String filePath, String AppID, String AppKey, EncyptFileResultVo fileEncryptResultVo, String encryptFileDir) {

        // Only one encryption callback can be pending at a time, because a second call overwrites
        // this static field before the first activity finishes.
        fileEnResultVo = fileEncryptResultVo;
        Intent intent = new Intent();
        intent.putExtra("flag", "fileEncy");
        intent.putExtra("businessUserIDs", businessUserIDs);
        intent.putExtra("filePath", filePath);
        intent.putExtra("encryptFileDir", encryptFileDir);

        intent.putExtra("AppID", AppID);
        intent.putExtra("AppKey", AppKey);
        intent.setClass(context, EncryptFileActivity.class);
        context.startActivity(intent);


    }

    /**
     * 文件解密
     * 商户侧App中调用
     *
     * @param businessUserID      本地用户identify
     * @param filePath            待解密文件路径
     * @param AppID               商户侧运营平台的APP相关信息注册后获得
     * @param AppKey              商户侧运营平台的APP相关信息注册后获得
     * @param decyptFileResultVo  文件解密接口回调
     * @param decryptFileDir      输出文件夹
     */
    public void fileDecrypt(String businessUserID, String filePath, String AppID, String AppKey, DecyptFileResultVo decyptFileResultVo, String decryptFileDir) {
        Intent intent = new Intent();
        // As with encryption, the static decryption callback is replaced on each call.
        fileDeResultVo = decyptFileResultVo;
        intent.putExtra("flag", "filedecrypt");
        intent.putExtra("businessUserID", businessUserID);
        intent.putExtra("filePath", filePath);
        intent.putExtra("AppID", AppID);
        intent.putExtra("AppKey", AppKey);
        intent.putExtra("decryptFileDir", decryptFileDir);
        intent.setClass(context, DecryptFileActivity.class);
        context.startActivity(intent);

    }


    /**
     * 本地加密
     * 商户侧App中调用
     *
     * @param businessUserID     用户在本地内容服务平台的标识
     * @param asyKey             加密所用的密钥
     * @param input              拟加密数据
     * @param AppID              APP应用的ID
     * @param AppKey             APP应用的Secret Key
     */
    public void dataEncrypt(String businessUserID, byte[] asyKey, byte[] input, String AppID, String AppKey) {
        String ssn = SPUtils.getValue(context, "ssn", "");

        // With no stored serial the call returns silently and asyEncrypt is never reached, so the
        // caller gets no result at all.
        if (TextUtils.isEmpty(ssn)) {
            return;
        }
        shieldSDK.asyEncrypt(ssn, businessCode, 103, 1, asyKey, input);

    }


    /**
     * 本地解密
     * 商户侧App中调用
     * @param businessUserID     用户在本地内容服务平台的标识
     * @param encryptData        密文数据
     * @param AppID              APP应用的ID
     * @param AppKey             APP应用的Secret Key
     */
    public void dataDecrypt(String businessUserID, byte[] encryptData, String AppID, String AppKey) {
        // This method has no empty-serial guard, so an empty string can be passed to asyDecrypt.
        String ssn = SPUtils.getValue(context, "ssn", "");
        shieldSDK.asyDecrypt(ssn, businessCode, 103, encryptData);
    }

    /**
     * These Base64 helpers omit padding and line breaks. For example, 1 input byte encodes to 2
     * characters instead of "xx==", and 3 bytes encode to exactly 4.
     */
    private byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.NO_PADDING | Base64.NO_WRAP);
    }


    private String encode(byte[] dara) {
        return Base64.encodeToString(dara, Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * Holds the identity-check callback for AutheActivity; like the other static callbacks, the
     * latest call wins.
     */
    public static AutheCallBack autheCallBack;

    /**
     * 身份认证接口
     */
    public void identityAuth(String businessUserID, String AppID, String AppKey, String name, String idCardNum, AutheCallBack autheCallBack) {
        Intent intent = new Intent();
        // The static field is set through the class name because the parameter has the same name.
        CertTools.autheCallBack = autheCallBack;
        this.appKey = AppKey;
        intent.putExtra("businessUserID", businessUserID);
        intent.putExtra("AppID", AppID);
        intent.putExtra("AppKey", AppKey);
        intent.putExtra("name", name);
        intent.putExtra("idCardNum", idCardNum);
        intent.setClass(context, AutheActivity.class);
        context.startActivity(intent);
    }

    public static InitResultVo initResultVo;


    /**
     * This method uses its own Context parameter, which shadows the field, so it does not need the
     * field to have been set.
     */
    public void initUserData(Context context, String AppID, String AppKey, String name, String idCardNum, InitResultVo resultVo) {
        initResultVo = resultVo;
        Intent intent = new Intent();
        intent.putExtra("AppID", AppID);
        intent.putExtra("AppKey", AppKey);
        intent.putExtra("name", name);
        intent.putExtra("idCardNum", idCardNum);
        intent.setClass(context, InitUserDataActivity.class);
        context.startActivity(intent);
    }


    /*
    * 获取sm2公钥接口
    * @param appId   商户侧运营平台的APP相关信息注册后获得
    * @param pubkeyVo  获取公钥结果回调,resultCode = 0成功; resultCode = -1 失败
    *
    */
    public void getSignPubkey(String name, String idCardNum, String appId, String appKey, PubKeyResultVo pubkeyVo) {
        // The callback and app key are kept on the instance, but the network path receives them
        // again as parameters.
        this.pubKeyResultVo = pubkeyVo;
        this.appKey = appKey;

        // A new map is built on each call, so a timestamp left over from an earlier request never
        // leaks into this signature.
        signKey_params = new HashMap<>();
        signKey_params.put("appId", appId);
        signKey_params.put("name", name);
        signKey_params.put("pno", idCardNum);
        String ssn = SPUtils.getValue(context, "ssn", "");
        signKey_params.put("ssn", ssn);
        LogUtils.d(TAG, "getUserAgCert-->ssn:" + ssn);
        String deviceId = ToolUtils.getDeviceIMEI(context);
        signKey_params.put("deviceId", deviceId);

        // The cache is used only when both the public key and the certificate are present.
        // Otherwise both are fetched again, even if one of them is already stored.
        String signPubkey = SPUtils.getValue(context, "signPubkey", "");
        String cert = SPUtils.getValue(context, "signcert", "");
        if (TextUtils.isEmpty(signPubkey) || TextUtils.isEmpty(cert)) {
            getSignPubkeyFormNet(name, idCardNum, ssn, deviceId, appId, appKey, pubkeyVo);
        } else {
            ResultVo resultVo = new ResultVo();
            resultVo.setResultCode("0");
            // The result packs the public key first and then the certificate, joined by a comma,
            // the same order the network path uses.
            resultVo.setResultDesc(signPubkey + "," + cert);
            // On a cache hit the callback runs synchronously on the calling thread; on a miss it
            // runs later on the main thread.
            pubkeyVo.pubKeyCallBack(resultVo);
        }
    }


    /**
     * 功能描述：从网络获取签名证书和公钥
     **/
    private void getSignPubkeyFormNet(final String name, final String idCardNum, final String ssn, final String deviceId, final String appId, final String appKey, final PubKeyResultVo pubkeyVo) {
        // The base URL is registered under "BaseUrl_Key" only once per ApiFactory, so later calls
        // reuse the existing entry.
        if (!ApiFactory.getFactory().checkBaseUrlAdded("BaseUrl_Key")) {
            ApiFactory.getFactory().add("BaseUrl_Key", "http://203.0.113.10:7003/");
        }

        final CertApi certApi = ApiFactory.getFactory().create("BaseUrl_Key", CertApi.class);

        // The chain first fetches a server timestamp and then requests the certificate with it, so
        // the signature always includes a fresh timestamp.
        certApi.getTimestamp(appId)
                .flatMap(new Func1<BaseData<AppTimestamp>, Observable<BaseData<AGCert>>>() {
                    @Override
                    public Observable<BaseData<AGCert>> call(BaseData<AppTimestamp> appTimestampBaseData) {
                        String timestamp = appTimestampBaseData.content.timestamp;
                        // The signature covers every entry in signKey_params: appId, name, pno,
                        // ssn, deviceId and now timestamp. A new getSignPubkey call made while
                        // this one is in flight replaces the map this step writes into.
                        signKey_params.put("timestamp", timestamp);
                        String signature = ParameterUtil.getSignData(signKey_params, appKey);
                        return certApi.getUserAgCert(timestamp, appId, name, idCardNum, ssn, deviceId, signature);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData<AGCert>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failure in either the timestamp request or the certificate request ends up
                    // here and is reported with result code "-1" and the exception message.
                    @Override
                    public void onError(Throwable e) {
                        ResultVo resultVo = new ResultVo();
                        resultVo.setResultDesc(e.getMessage());
                        resultVo.setResultCode("-1");
                        if (pubkeyVo != null) {
                            pubkeyVo.pubKeyCallBack(resultVo);
                        }
                    }

                    @Override
                    public void onNext(BaseData<AGCert> agCertBaseData) {
                        ResultVo resultVo = new ResultVo();
                        // Only data that passes ApiDataCheck is cached, so a server-side failure
                        // does not overwrite a previously stored key or certificate.
                        if (ApiDataCheck.checkData(agCertBaseData)) {
                            AGCert aGCert = agCertBaseData.content;
                            // Caching both values here lets the next getSignPubkey call take the
                            // local path and skip the network.
                            SPUtils.putValue(context, "signcert", aGCert.agCert);
                            SPUtils.putValue(context, "signPubkey", aGCert.publicKey);
                            resultVo.setResultCode("0");
                            resultVo.setResultDesc(aGCert.publicKey + "," + aGCert.agCert);
                        } else {
                            // The server's resultMessage becomes the failure description, with
                            // code "-1", the same code used for transport errors.
                            resultVo.setResultDesc(agCertBaseData.resultMessage);
                            resultVo.setResultCode("-1");
                        }

                        if (pubkeyVo != null) {
                            pubkeyVo.pubKeyCallBack(resultVo);
                        }
                    }
                });
    }


}
