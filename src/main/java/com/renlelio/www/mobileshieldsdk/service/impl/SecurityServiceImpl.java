/*
 * Provides the SDK's signing, verification, asymmetric and symmetric encryption, digital envelope,
 * digest, certificate lookup, PIN change and reset, and electronic seal operations through one
 * lazily created SecurityService instance. Most asynchronous operations first validate arguments
 * and report a bad one as -3 through the caller's callback. They then show a progress dialog and
 * chain ExternalITFService steps, where any failure forwards that step's own result and calls
 * processFinish. The last step hands off to shared helpers that may open the PIN screen, check the
 * PIN, call the SecuritySDKService, answer the callback, record a user log and sync the outcome.
 * Data passes between steps through instance fields, static fields and Variables, so a call's
 * values hold only until the next call on the shared instance overwrites them.
 */
package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.AsyEncAndDecResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.DigestResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureByHashResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EntVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.UserVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.RoundProcessDialog;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl.NetResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import android.annotation.SuppressLint;
import com.renlelio.www.mobileshieldsdk.activity.SetPinActivity;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.HandwriteSignActivityInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ElectronicSignResult;
import java.util.Arrays;
import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;

public class SecurityServiceImpl implements SecurityService {


    /**
     * Static context shared by every flow for dialogs, PIN screens and service lookups.
     * getInstance(Context) replaces it on every call. getInstance() leaves whatever value was
     * stored last, which is null if the Context overload was never called.
     */
    private static Context context;
    /**
     * The single instance returned by both getInstance overloads. Whichever overload runs first
     * creates it, and every later call returns the same object.
     */
    private static SecurityService securityServiceImpl;
    /**
     * Obtained once in getInstance(Context). processFinish uses it to finish every tracked
     * activity, so any flow that ends, in success or failure, closes all the SDK screens it opened
     * on the way.
     */
    private static ActivtyManager activtyManager;
    /**
     * Local store for PIN error counters, lock times, cached values, pending application numbers
     * and platform codes, and the encryptor and decryptor for PINs passed to and returned from
     * callers. It is created only when getInstance(Context) builds the instance, so the Context
     * overload must be called first for any flow that reads local storage.
     */
    private static SecurePreOperate securePreOperate;
    /**
     * Factory assigned by the constructor. Several methods ask it again on each operation for the
     * SecuritySDKService selected by the SDK switch, instead of using the securitySDKService
     * field.
     */
    private static ServiceFactory serviceFactory;
    private static SignatureResultVo signatureResultVo;
    private static SignatureByHashResultVo signatureByHashResultVo;
    private static AsyResultVo asyResultVo;
    private static AsyEncAndDecResultVo asyEncAndDecResultVo;
    private static DigestResultVo abstractResultVo;
    /**
     * One dialog helper per instance. Every show and dismiss in this class goes through it, so a
     * dismiss closes whatever the last show opened, whichever flow opened it.
     */
    private RoundProcessDialog roundProcessDialogloding = new RoundProcessDialog();
    /**
     * SDK implementation picked by sdkSwitch at construction. Some methods use this field and
     * others ask the factory again; both lookups use the same switch value.
     */
    private SecuritySDKService securitySDKService;
    /**
     * Opens the PIN input, PIN setting and handwriting screens. Each screen reports back through
     * the interface object passed to it, and this class continues the flow from those callbacks.
     */
    private ViewService viewService;
    /**
     * Person details from the latest successful initinalCheck in the equipment-ID signing flows.
     * resetPin reads them, together with entVo, to build the certificate subject, and prefers them
     * when the user name is present.
     */
    private UserVo userVo;
    /**
     * Enterprise details from the same initinalCheck. resetPin uses them when no person name is
     * available.
     */
    private EntVo entVo;
    /**
     * Old and new PIN kept by modifyPin. The PIN change itself uses the method parameters captured
     * by its callbacks, not these fields.
     */
    private String oldPin;
    private String newPin;
    /**
     * Result object shared by the signing, envelope and PIN flows and reused across calls. Each
     * flow sets only the code and description it reports, plus its own data fields, so fields such
     * as signData may still hold values from an earlier call.
     */
    private NetResultVo netResult;
    /**
     * Outcome of the latest SDK PIN check. Both checkPin overloads read it after the SDK call
     * returns to pick their return string.
     */
    private ResultVo checkresult;

    public static String appId = ""; //应用id

    /**
     * Algorithm, CA and public key type flags from the latest business query or initinalCheck.
     * They are static, so every flow shares them. signatureData maps AlgFlag to an SDK algorithm
     * code, and CAFlag selects between the SDCA00 signing variants and the others.
     */
    public static String AlgFlag = "";//签名算法
    public static String CAFlag = "";//CA证书标识
    public static String PubKeyType = ""; //公钥模(密钥)长

    /**
     * SDK algorithm code read by encrypt, decrypt and createCSRNEW. It is set by asyEncrypt,
     * asyDecrypt, getHash and verifySignature. resetPin replaces it with the stored CSR algorithm
     * when that value parses as a number.
     */
    private int algorithm;
    /**
     * User code and name from the latest login result. encrypt and decrypt pass them to the
     * encryption record sync.
     */
    private String userCode;
    private String userName;
    /**
     * Pending certificate application or update number read from local storage. When it is set,
     * the flows also download the certificate with the user's PIN and then save it.
     */
    private String applyNum;
    /**
     * Generated AES key string used when packing an envelope. Its bytes become symkey.
     */
    private String sig;
    /**
     * Reset to an empty string by every signing entry point. When it is non-empty during an apply
     * or update flow, it replaces the locally read signing certificate in the result.
     */
    private String signCertDownload = "";
    /**
     * Latest signature bytes. The signing helpers write the produced signature here, and
     * verifySignature stores the caller's signature here before verifying.
     */
    private byte[] sign;
    // 第一类加解密
    private byte[] asyKey;  //非对称公钥
    /**
     * Data for the current asymmetric, envelope, digest or verification call. encrypt, decrypt and
     * asypart read it from this field, not from parameters, so it must be set before they run.
     */
    private byte[] input;   //待加密明文
    /**
     * Base64 X.509 certificate for envelope packing or verification. asypart decodes it before
     * packing.
     */
    private String cert;
    /**
     * Server time from the latest login. signaturepart passes it to the signature business query.
     */
    private String mServiceTime;
    /**
     * Envelope bytes decoded from the caller's Base64 text by the public ParseP7EnvelopedData. The
     * private overload consumes them later, after the PIN step.
     */
    private byte[] pkcs7Envelope;

    /**
     * Symmetric key bytes taken from the generated AES key string when packing an envelope.
     */
    private byte[] symkey;   //对称密钥
    /**
     * Equipment ID stored by the equipment-ID signing entry points. signatureDatas and resetPin
     * combine it with businessUserID to build the keys for the stored CSR algorithm and container
     * ID.
     */
    private String EquipmentID;
    private int cacheTime;//PIN码缓存时间
    /**
     * A value of 1 means asyKey holds raw public key bytes, and 2 means it holds PEM text.
     * asyCheckParams rejects any other value for encryption.
     */
    private int encryptFlag;//加密标志
    /**
     * Wrong-PIN count that modifyPin reads for the container. A count of five or more allows the
     * unlock attempt.
     */
    private int errorNum;
    /**
     * Application state. apply or update means a certificate application is pending, and the flows
     * also download the certificate. Any other value, including empty, treats the certificate as
     * already present.
     */
    private String operateFlag;   //操作标志
    // 第二类加解密
    private String businessUserID;  //业务用户标识
    /**
     * The business user ID field just above and this business code field hold the current call's
     * values. The business queries, downloads, logs and record syncs read them. signatureDatas
     * overwrites the user ID with the stored businessUserIDIntent value.
     */
    private String businessCode;  //业务编号
    /**
     * Content encryption algorithm for envelope packing. envelopedData accepts only 201 or 202.
     */
    private int contentEncryAlgorithm;  //对称加密算法
    /**
     * Key encryption algorithm for envelope packing. envelopedData accepts only 101, 102 or 103.
     */
    private int encryKeyAlgorithm;  //密钥加密算法id

    /**
     * Base64 envelope text as given to the public ParseP7EnvelopedData. The decoded bytes go to
     * pkcs7Envelope.
     */
    private String envelopedData; // 数字信封

    /**
     * Static buffers written by symEncrypt and symDecrypt. encrypt and decrypt declare locals with
     * the same names, so they do not touch these buffers.
     */
    private static byte[] enpassWord = null; //旧口令
    private static  byte[] depassWord = null; //新口令

    /**
     * Screen context saved when the PIN screen reports code 9999. resetPin opens the PIN setting
     * screen on this context, so resetPin depends on that report having come first.
     */
    private Context resetPinContext; //重置口令的上下文环境

    /**
     * Caller's transaction serial number. It is returned as the request serial number and sent
     * with the signature record sync.
     */
    private String businessNo; //业务交易流水号

    /**
     * Container ID looked up from the equipment ID in modifyPin. It keys the PIN error counter,
     * lock time and cached password in local storage.
     */
    private String containerId; // 容器Id

    /**
     * Content for flag-2 (hash) signing. The signatureByHash entry points store the hash here, and
     * the flag-2 branches sign this field instead of the input parameter.
     */
    private byte[] signContentByte;  //待签名信息 类型：byte[]

    private String TAG = "SecurityServiceImpl";

    private InputPinActivityCallBackResultVo inputPinCallBackResultVo = null;

    /**
     * Snapshot that myHandler reads when it logs a user action. symEncrypt, symDecrypt and getHash
     * overwrite these fields. The defaults appear in the log if nothing has set them.
     */
    private String handlerResult = "0";

    private String handlerDesc = "";

    private String handlerInput = "input is null";

    private String handlerOutput = "output is null";

    /**
     * Signature structure type. A non-empty value selects the SDK overloads that take a structure
     * type and an extension-field text.
     */
    private String signStructType = "";  //签名值类型
    /**
     * Time modifyPin starts its lock check. It is compared against lockPinTime to decide whether
     * to try an unlock.
     */
    private long oneMinBefore = 0L;
    private long oneMinAfter = 0L;
    /**
     * Lock time read from storage for the container. An unlock is attempted only once at least 24
     * hours have passed since this time.
     */
    private long lockPinTime = 0L;  //记录锁PIN码的时间

    /**
     * 记录用户行为日志
     */
    Handler myHandler = new Handler() {
        // Handler built with the no-argument constructor, so it delivers messages on the looper of
        // the thread that created this instance. getHash sends it message 1009. The handler then
        // runs checkInitSDK again and, on success, logs the handler fields as they are when the
        // message is handled, which may differ from their values when it was sent.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1009 is acted on. Any other message value falls through to the default
            // branch and is ignored.
            switch (msg.what) {
                case 1009://记录日志
                    // Initialisation is checked again before logging. A failure here drops the log
                    // entry silently.
                    externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo result) {
                            // 记录用户行为日志
                            LogHelper.e("-----business-1---->>", "test" + Variables.BusinessCode);
                            // These log lines show the shared Variables values that the user log
                            // below will carry.
                            LogHelper.e("-----business-2---->>", "test" + Variables.businessUserID);
                            // 调用业务日志
                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                    Variables.processName, handlerResult,
                                    "", handlerInput, handlerOutput, handlerDesc);
                        }

                        // Failure leaves no trace. getHash has already answered its caller before
                        // it sent the message.
                        @Override
                        public void getFailResult(NetResultVo result) {

                        }
                    });
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Switch values are read by field initializers. These run before the constructor body, so the
     * switches are set when the constructor asks the factory for implementations.
     */
    private String netSwitch = ConstantPartOfURL.net_switch;
    private String viewSwitch = ConstantPartOfURL.view_switch;
    private String sdkSwitch = ConstantPartOfURL.sdk_switch;
    /**
     * Service for the remote and local steps: version check, initialisation, platform code, login,
     * queries, downloads, syncs and logs. Picked by netSwitch.
     */
    private ExternalITFService externalITFService;

    /**
     * 初始化
     */
    private SecurityServiceImpl() {
        // Reads the static context. getInstance(Context) therefore stores the context before
        // constructing, and getInstance() constructs with whatever was stored before, possibly
        // null.
        serviceFactory = ServiceFactoryImpl.getInstance(context);
        externalITFService = serviceFactory.getExternalITFService(netSwitch);
        securitySDKService = serviceFactory.getSecuritySDKService(sdkSwitch);
        viewService = serviceFactory.getViewService(viewSwitch);
        // Shared result object that later calls reuse; see the netResult field for which values
        // carry over.
        netResult = new NetResultVo();
    }

    /**
     * Function： 获得SecurityServicImp 实例对象
     *
     * @return securityServiceImpl
     */
    public static SecurityService getInstance(Context cx) {
        // The context is replaced on every call, even when the instance already exists. Later
        // dialogs and screens therefore use the most recent caller's context.
        context = cx;
        // The first call creates the instance and the local store together. Later calls reuse both
        // and only refresh the context.
        if (securityServiceImpl == null) {
            securityServiceImpl = new SecurityServiceImpl();
            securePreOperate = new SecurePreOperate(cx);
        }
        // Fetched once and kept, so every processFinish call finishes activities through the same
        // manager.
        if (activtyManager == null) {
            activtyManager = ActivtyManager.getInstance();
        }
        return securityServiceImpl;
    }

    /**
     * 获得单例对象
     */
    public static SecurityService getInstance() {

        // Creates the instance without creating securePreOperate. Flows that read local storage
        // therefore still need an earlier getInstance(Context) call.
        if (securityServiceImpl == null) {
            securityServiceImpl = new SecurityServiceImpl();
        }
        return securityServiceImpl;
    }

    /**
     * Function：表示正在加载对话框，防止页面点击
     */
    public void showRoundProcessDialog(Context cx) {
        // Dialog with a text prompt. The flows below use the no-text variant.
        roundProcessDialogloding.showRoundProcessDialog(cx);
    }

    /**
     * Function：不带文字提示框
     */
    public void showNonTextRoundProcessDialog(Context cx) {
        // Busy indicator used by every flow while its network steps run. processFinish dismisses
        // it, or it is dismissed just before a PIN or handwriting screen opens.
        roundProcessDialogloding.showRoundProcessDialogloading(cx);
    }

    /**
     * Function：关闭加载对话框
     */
    public void dismissRoundProcessDialog(Context cx) {
        // Closes the dialog shown with this context. processFinish calls this first and then
        // finishes every tracked activity.
        roundProcessDialogloding.dissmissProcessDialog(cx);
    }

    /**
     * Function：进程结束，关闭所有活动
     *
     * @param parentContext ：所有页面的跳入的上下文环境
     */
    private void processFinish(Context parentContext) {
        // 进程结束，关闭对话框
        dismissRoundProcessDialog(parentContext);
        // 销毁所有存留的页面
        activtyManager.finishAllActivity();
    }


    /**
     * Function：处理非对称加密，非对称加密时带返回值的，为了统一处理，将返回结果存入NetResultVO对象
     */
    public NetResultVo returnResultasy(int flag, String resultDescribe, String ResultCode, byte[] output) {
        // Packs the code and description into a new result and places output by flag: 1 into
        // encData, 2 into decData, and any other flag adds no data. A non-null empty output adds
        // nothing either. A null output takes the second branch and stores null. Example: flag 2
        // with 16 decrypted bytes returns a result whose decData holds those 16 bytes.
        NetResultVo netResultVo = new NetResultVo();
        netResultVo.setResultCode(ResultCode);
        netResultVo.setResultDesc(resultDescribe);

        // Only a non-null, zero-length array counts as an empty result here. Null takes the other
        // branch.
        if (output != null && output.length == 0) {
            if (flag == 1) {
                LogHelper.e(TAG, "加密失败------->>");
            }
        } else {
            LogHelper.e(TAG, "加密成功------->>");
            // Flags 3 and 4 from the envelope flows match neither branch, so their results carry
            // only the code and description.
            if (flag == 1) {
                netResultVo.setEncData(output);
            } else if (flag == 2) {
                netResultVo.setDecData(output);
            }
        }
        return netResultVo;
    }

    /**
     * Builds a new result with description, code and encData. getHash uses it for argument errors,
     * chain failures and digests alike.
     */
    private NetResultVo returnResult(String resultDesc, String ResultCode, byte[] encData) {
        NetResultVo resultVo = new NetResultVo();
        resultVo.setResultDesc(resultDesc);
        resultVo.setResultCode(ResultCode);
        resultVo.setEncData(encData);
        return resultVo;
    }


    /**
     * Function：实现签名
     */
    @Override
    public void signature(byte[] signContent, String businessUserID, String businessCode, String businessType, final String businessNo,
                          final String pin, String signStructType, final ResultForShieldInterface resultForShield) {
        // Sets -3 on the shared result first, so whichever check fails reports -3 with its own
        // description. The checks run in order: non-empty content, user ID of 1 to 32 characters,
        // business code of 1 to 10, business type of 1 to 2, serial number of 1 to 32. The first
        // failure answers and ends the call. A null argument throws NullPointerException from
        // length() instead of producing an answer.
        netResult.setResultCode("-3");
        if (signContent.length == 0) {

            netResult.setResultDesc("签名内容字段不正确");
            resultForShield.callback(netResult);
        } else if (businessUserID.length() > 32 || businessUserID.length() <= 0) {
            netResult.setResultDesc("业务用户标识字段不正确");
            resultForShield.callback(netResult);
        } else if (businessCode.length() > 10 || businessCode.length() <= 0) {
            netResult.setResultDesc("业务编号字段不正确");
            resultForShield.callback(netResult);
        } else if (businessType.length() > 2 || businessType.isEmpty()) {
            netResult.setResultDesc("业务类型字段不正确");
            resultForShield.callback(netResult);
        } else if ((businessNo.length() > 32 || businessNo.length() <= 0)) {
            netResult.setResultDesc("业务流水号字段不正确");
            resultForShield.callback(netResult);
        }
        else {

            // The dialog stays up through the network chain. Each failure branch closes it through
            // processFinish.
            showNonTextRoundProcessDialog(context);

            // Stored in fields because signaturepart and the signing helpers read them later from
            // callbacks, not from parameters.
            this.businessCode = businessCode;
            this.businessUserID = businessUserID;
            // Cleared so that a certificate left over from an earlier call does not replace this
            // call's certificate in the result.
            signCertDownload = "";

            this.businessNo = businessNo;

            // These Variables copies are what the user log calls made later in the flow read.
            Variables.BusinessCode = businessCode;
            Variables.businessUserID = businessUserID;

            // A non-empty structure type here makes the signing helpers use the extension-field
            // overloads.
            this.signStructType = signStructType;

            LogHelper.e("--------->>", "流程提示1");

            // Chain order: SDK version check, SDK init check, platform account check, login for
            // signature, then signaturepart. Each step starts only from the previous step's
            // success callback.
            externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getFailResult(NetResultVo result) {
                    // 签名失败
                    resultForShield.callback(result);
                    // Every failure forwards that step's own result unchanged and ends the flow
                    // with processFinish.
                    processFinish(context);
                }

                @Override
                public void getSuccessResult(NetResultVo result) {
                    LogHelper.e("-----检测sdk版本号---->>", "成功");
                    externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo result) {
                            LogHelper.e("-----初始化sdk---->>", "成功");
                            // The platform check uses the caller's user ID captured by the
                            // closure, not the field.
                            externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                @Override
                                public void getSuccessResult(NetResultVo result) {
                                    // 检测平台账号
                                    LogHelper.e("----检测平台账号---->>", "成功");
                                    externalITFService.userLoginForSignature(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getSuccessResult(NetResultVo result) {
                                            // 用户登录
                                            //获取证书
                                            LogHelper.e("----鉴权---->>", "成功");
                                            LogHelper.e("----获取证书1---->>", "成功");
                                            // 把业务的operateFlag传入变量
                                            operateFlag = result.getOperateFlag();
                                            mServiceTime = result.getSystemTime();
                                            // Flag 1 means standard signing of signContent itself.
                                            // signatureByHash passes 2 instead.
                                            signaturepart(signContent, "1",  pin,  resultForShield);
                                        }

                                        @Override
                                        public void getFailResult(NetResultVo result) {
                                            // 签名失败
                                            resultForShield.callback(result);
                                            processFinish(context);
                                        }
                                    });
                                }

                                @Override
                                public void getFailResult(NetResultVo result) {
                                    resultForShield.callback(result);
                                    LogHelper.e("----检测平台账号---->>", "失败");
                                    processFinish(context);
                                }
                            });
                        }

                        @Override
                        public void getFailResult(NetResultVo result) {
                            // 签名失败
                            resultForShield.callback(result);
                            processFinish(context);
                        }
                    });
                }
            });
        }
    }

    /**
     * 签名主流程
     */
    private void signaturepart(final byte[] signContent, final String flag, final String pin,
                               final ResultForShieldInterface resultForShield) {
        // Runs the signature business query with the stored certificate flag for this user. Its
        // success supplies the algorithm, CA and public key type flags. The flow then splits on
        // operateFlag and on whether the caller passed a cached PIN: an empty pin opens the PIN
        // screen, and a non-empty pin is decrypted and checked locally.
        externalITFService.busQueryForSignature(businessCode, mServiceTime, operateFlag, securePreOperate.getCertFlag(businessUserID + "CertFlag"), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo netResultVo) {

                LogHelper.e("----业务资料查询接口---->>", "成功");
                // Kept both in the static fields that signatureData reads and in Variables for the
                // logs.
                AlgFlag = netResultVo.getAlgFlag();
                CAFlag = netResultVo.getCAFlag();
                PubKeyType = netResultVo.getPubKeyType();
                Variables.AlgFlag = AlgFlag;
                Variables.CAFlag = CAFlag;
                Variables.PubKeyType = PubKeyType;
                securePreOperate.getCertFlag(businessUserID + "CertFlag");
                // Neither apply nor update: the certificate is treated as present, so signing runs
                // without any download.
                if (!"apply".equals(operateFlag) && !"update".equals(operateFlag)) {
                if ("".equals(pin)) {
                    // Stores the user ID under businessUserIDIntent before the PIN screen opens.
                    // signatureDatas reads it back from this key.
                    securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                    //关闭过程动画
                    dismissRoundProcessDialog(context);
                    viewService.showInputPinActivity(context, new InputPinActivityInterface() {

                        public void callBackSucess(Context contextFromInputPin,
                                                   InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                            String resultCode = inputPinActivityCallBackResultVo.getResultCode();
                            // Code -4 from the PIN screen is passed on with the screen's own
                            // description and logged as a failed signature.
                            if ("-4".equals(resultCode)) {
                                netResult.setResultCode("-4");
                                netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                                resultForShield.callback(netResult);
                                processFinish(contextFromInputPin);
                                //日志记录
                                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName
                                        ,"1","","businessUserIDIntent" + businessUserID
                                        ,"", "签名失败");

                            } else if ("0".equals(resultCode)) {
                                long time = inputPinActivityCallBackResultVo.getTime();
                                // An entry time of 60000 ms or more is treated as a timeout (-22).
                                // Example: 61000 fails, and 59999 goes on to sign.
                                if (time >= 60000) {
                                    netResult.setResultCode("-22");
                                    netResult.setResultDesc("签名超时");
                                    resultForShield.callback(netResult);
                                    processFinish(contextFromInputPin);
                                    //日志记录
                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName
                                            ,"1","","businessUserIDIntent" + businessUserID
                                            ,"", "签名超时");

                                } else {
                                    LogHelper.e("---签名方法------->>", "走签名流程");
                                    //签名
                                    showNonTextRoundProcessDialog(contextFromInputPin);
                                    // The dialog is shown on the PIN screen's context, which
                                    // processFinish later closes together with the other tracked
                                    // screens.
                                    signatureData(inputPinActivityCallBackResultVo.getPin(),
                                            signContent, flag, resultForShield,contextFromInputPin);// 执行签名数据
                                }
                            }
                        }

                        public void callBackFail(Context contextFromInputPin,
                                                 InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                            String resultCode = inputPinActivityCallBackResultVo.getResultCode();
                            // callBackFail reports only -4. Any other code returns without
                            // answering the caller.
                            if ("-4".equals(resultCode)) {
                                netResult.setResultCode("-4");
                                netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                                resultForShield.callback(netResult);
                                processFinish(contextFromInputPin);
                                //日志记录
                                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName
                                        ,"1","","businessUserIDIntent" + businessUserID
                                        ,"", "签名失败");

                            }
                        }
                    });
                } else {
                    // processFinish runs before the PIN check. The failure branches below call it
                    // again, which only dismisses and finishes whatever remains.
                    processFinish(context);
                    // The pin parameter is the encrypted form that an earlier successful call
                    // returned as its description, so it is decrypted before checking.
                    String decryptPIN = securePreOperate.decrypt(pin);
                    // checkPin returns "0" on success. A return equal to the lock text maps to
                    // -23, and every other return, including the empty string, maps to -20.
                    String resultCode = checkPin(decryptPIN);
                    if ("0".equals(resultCode)) {
                        signatureData(decryptPIN, signContent, flag, resultForShield,context);// 执行签名数据
                    } else if ("pin已锁".equals(resultCode)) {
                        netResult.setResultCode("-23");//PIN已锁
                        netResult.setResultDesc("pin码已锁");
                        resultForShield.callback(netResult);
                        processFinish(context);
                    } else {
                        netResult.setResultCode("-20");//PIN错误
                        netResult.setResultDesc("pin码错误");
                        resultForShield.callback(netResult);
                        processFinish(context);
                    }
                }
            } else {
                // Apply or update pending: signing still happens, and when an application number
                // is known a certificate download starts alongside it.
                if ("".equals(pin)) {
                    securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                    dismissRoundProcessDialog(context);
                    viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                        public void callBackSucess(final Context contextFromInputPin,
                                                   InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                            String resultCode = inputPinActivityCallBackResultVo.getResultCode();
                            if ("-4".equals(resultCode)) {
                                netResult.setResultCode("-4");
                                netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                                resultForShield.callback(netResult);
                                processFinish(contextFromInputPin);
                            } else if ("0".equals(resultCode)) {
                                // Falls back to the update number when no application number is
                                // stored. Example: ApplyNum empty and ApplyNumUpdate A1 gives A1.
                                applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
                                String applyNumUm = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
                                if (applyNum.isEmpty() && !applyNumUm.isEmpty()) {
                                    applyNum = applyNumUm;
                                }
                                // The download runs asynchronously. Signing below starts right
                                // away and does not wait for the download or its save.
                                if (!applyNum.isEmpty()) {
                                    //异步下载证书
                                    externalITFService.downLoadCert(businessCode, businessUserID,
                                            applyNum, AlgFlag, CAFlag, PubKeyType,
                                            inputPinActivityCallBackResultVo.getPin(), new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getSuccessResult(NetResultVo netResultVo) {
                                            LogHelper.e("-------签名---异步下载证书结果码-->>",
                                                    netResultVo.getResultCode());
                                            LogHelper.e("-------签名---异步下载证书结果描述-->>",
                                                    netResultVo.getResultDesc());
                                            // Only a download with code 0 is saved. Both save
                                            // callbacks ignore their results.
                                            if ("0".equals(netResultVo.getResultCode())) {
                                                //下载成功之后保存证书
                                                    externalITFService.savePfxCert(netResultVo.getCertID(), netResultVo.getSignCert(),
                                                            netResultVo.getEncCert(), netResultVo.getPfxCertPin(), businessUserID
                                                            , new ExternalITFServiceNormalImpl.NetResult() {
                                                        @Override
                                                        public void getSuccessResult(NetResultVo netResultVo) {

                                                        }

                                                        @Override
                                                        public void getFailResult(NetResultVo netResultVo) {

                                                        }
                                                    });
                                            }

                                        }

                                        @Override
                                        public void getFailResult(NetResultVo netResultVo) {
                                            LogHelper.e("-------签名---异步下载证书结果码-->>",
                                                    netResultVo.getResultCode());
                                            LogHelper.e("-------签名---异步下载证书结果描述-->>",
                                                    netResultVo.getResultDesc());
                                        }
                                    });
                                }
                                //签名
                                showNonTextRoundProcessDialog(contextFromInputPin);
                                // Signing runs whether or not an application number was found,
                                // with the PIN just entered.
                                signatureData(inputPinActivityCallBackResultVo.getPin(),
                                        signContent, flag, resultForShield,contextFromInputPin);// 执行签名数据
                            }
                        }

                        // On this branch, PIN screen failures are not reported to the caller.
                        public void callBackFail(Context contextFromInputPin,
                                                 InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

                        }
                    });
                } else {
                    // Cached PIN path: the download uses the applyNum field as it stands, without
                    // reading local storage again, and signing follows at once.
                    final String decryptPIN = securePreOperate.decrypt(pin);
                    String resultCode = checkPin(decryptPIN);
                    if ("0".equals(resultCode)) {
                        //异步下载证书
                        externalITFService.downLoadCert(businessCode, businessUserID,
                                applyNum, AlgFlag, CAFlag, PubKeyType,
                                decryptPIN, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo netResultVo) {
                                LogHelper.e("-------签名---异步下载证书结果码-->>",
                                        netResultVo.getResultCode());
                                LogHelper.e("-------签名---异步下载证书结果描述-->>",
                                        netResultVo.getResultDesc());
                            }

                            @Override
                            public void getFailResult(NetResultVo netResultVo) {
                                LogHelper.e("-------签名---异步下载证书结果码-->>",
                                        netResultVo.getResultCode());
                                LogHelper.e("-------签名---异步下载证书结果描述-->>",
                                        netResultVo.getResultDesc());
                            }
                        });
                        // Signing does not depend on the download outcome, which is only logged.
                        signatureData(decryptPIN, signContent, flag, resultForShield,context);// 执行签名数据
                    } else if ("pin已锁".equals(resultCode)) {
                        netResult.setResultCode("-23");//PIN已锁
                        netResult.setResultDesc("证书密码已锁");
                        resultForShield.callback(netResult);
                        processFinish(context);
                    } else {
                        netResult.setResultCode("-20");//PIN错误
                        netResult.setResultDesc("证书密码错误");
                        resultForShield.callback(netResult);
                        processFinish(context);
                    }
                }
            }
            }

            @Override
            public void getFailResult(NetResultVo netResultVo) {
                // A business query failure forwards the query's own result and ends the flow.
                LogHelper.e("---------->>", "业务资料查询失败");
                resultForShield.callback(netResultVo);
                processFinish(context);
            }
        });
    }

    /**
     * 四合一签名
     * @param flag 1:标准签名  2非标准签名
     */
    private void signatureDatas(String pin, byte[] input, String flag, ResultForShieldInterface resultForShield, Context parentContext) {
        // Signing helper for the equipment-ID flows. The SDK algorithm comes from the stored CSR
        // algorithm keyed by EquipmentID plus businessUserID. The user ID comes from the stored
        // businessUserIDIntent value, which those flows set to the container ID. A null signature
        // reports -7. Otherwise it reports code 0 with the encrypted PIN, Base64 signature,
        // certificate and serial numbers, then logs. A record sync runs after both outcomes.
        LogHelper.e("-------------->","---进入四合一签名---");
        String alg = securePreOperate.getPlatCode(EquipmentID + businessUserID + "CSRalgorithm");
        // Stays 0 when the stored value is missing or not a number. The exception is only printed.
        int algorithm=0;
        try {
            algorithm = Integer.parseInt(alg);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Passed as 0 to every overload here that takes it.
        int signflag = 0;

        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
        // Overwrites the shared field, so getCert and the sync below use the stored container ID
        // rather than the caller's user ID.
        businessUserID = securePreOperate.getInfoOfCustomer("businessUserIDIntent");

        // Flag 1 signs the input parameter. Flag 2 signs signContentByte, the hash stored by
        // signatureByHash.
        if ("1".equals(flag)) {
            //数据签名
            if (CAFlag.equals("SDCA00")) {
                LogHelper.e("进去","山东");
                sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
                        .signatureShanD(algorithm,1,input, pin, businessUserID,signflag);
            } else {
                LogHelper.e("----sdk签名入参----->>","-1--"+algorithm);
                LogHelper.e("----sdk签名入参----->>","-2--"+input);
                LogHelper.e("----sdk签名入参----->>","-3--******");
                LogHelper.e("----sdk签名入参----->>","-4--"+businessUserID);
                LogHelper.e("----sdk签名入参----->>","-5--"+signStructType);

                sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
                        .signature(algorithm, 1, input, pin,
                                businessUserID,signStructType,"扩展字段");
            }
        } else if ("2".equals(flag)) {
            LogHelper.e("--------->>","非标准签名的核心流程");
            LogHelper.e("----1----->>","---"+algorithm);
            LogHelper.e("----2----->>","---"+signContentByte);
            LogHelper.e("----3----->>","---******");
            LogHelper.e("----4----->>","---"+businessUserID);
            LogHelper.e("----5----->>","---"+signflag);
            //原文签名
            sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
                    .signature(algorithm, 2,
                            signContentByte, pin, businessUserID,signStructType,"扩展字段");
        }
        LogHelper.e("sign",""+sign);
        // A null signature means failure (-7). The caller is answered and the flow closed before
        // the failure is logged.
        if (sign == null) {
            netResult.setResultCode("-7");//数据签名失败
            netResult.setResultDesc("签名失败");
            resultForShield.callback(netResult);
            processFinish(parentContext);
            if ("1".equals(flag)) {
                //日志记录
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName
                        ,"1","",algorithm+"1"+signContentByte+businessUserID+signflag,""
                        +sign, "标准签名失败");
            } else if ("2".equals(flag)) {
                //日志记录
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName
                        ,"1","",algorithm+"2"+signContentByte+businessUserID+signflag,""
                        +sign, "非标准签名失败");
            }
        } else {
            // The certificate for the result is read after signing, using the container ID now
            // held in businessUserID.
            String signCert = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
                    .getCert(Variables.appId,0,businessUserID);
            // Apply or update flows use a downloaded certificate when signCertDownload holds one.
            // Otherwise the locally read certificate stays.
            if ("apply".equals(operateFlag) || "update".equals(operateFlag)) {
                if (signCertDownload != null && !"".equals(signCertDownload)) {
                    signCert = signCertDownload;
                }
            }
            String platFormId = securePreOperate.getPlatCode(businessUserID + "platFormId");//获取平台编号
            // The signature serial number is the stored platform ID followed by the current time
            // in milliseconds. Example: platform ID P01 at 1234567 ms gives P011234567.
            String signNo = platFormId + System.currentTimeMillis();
            netResult.setResultCode("0");
            // The description carries the PIN encrypted by the local store. The caller can pass it
            // back as pin next time to skip the PIN screen, since the entry points decrypt that
            // argument.
            String encrypPIN = securePreOperate.encrypt(pin);
            netResult.setResultDesc(encrypPIN);
            // The signature is returned as Base64 without line breaks.
            netResult.setSignData(Base64.encodeToString(sign, Base64.NO_WRAP));
            netResult.setSignCert(signCert);
            netResult.setSerialNumberForRequest(businessNo);
            netResult.setSerialNumberForSignature(signNo);
            resultForShield.callback(netResult);
            processFinish(parentContext);
            // Success is logged by flag. The record sync that follows sends an empty message and
            // the Base64 signature on success, or a failure message and an empty signature on
            // failure. Its data is the input for flag 1 and signContentByte otherwise.
            if ("1".equals(flag)) {
                //日志记录
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName
                        ,"0","",algorithm+"1"+signContentByte+encrypPIN+businessUserID+signflag,""
                        + sign, "标准签名成功");
            } else if ("2".equals(flag)) {
                //日志记录
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName
                        ,"0","",algorithm+"2"+signContentByte+encrypPIN+businessUserID+signflag,""
                        + sign, "非标准签名成功");
            }
        }
        //签名记录同步到服务器
        externalITFService.signatureDataSyn(businessCode, businessNo, Base64.encodeToString("1".equals(flag) ? input : signContentByte, Base64.NO_WRAP), businessUserID, sign == null ? "签名失败" : "", sign == null ? "" : Base64.encodeToString(sign, Base64.NO_WRAP));
    }

	/**
	 * 签名处理流程
	 * 
	 * @param pin
	 *            获取到的用户密码
	 * @param resultForShield
	 *            结果返回接口
	 */
	private void signatureData(String pin, byte[] input, String flag,
			ResultForShieldInterface resultForShield, Context parentContext) {
		// Maps AlgFlag from the business query: 01 to 101, 02 to 103, and anything else leaves 0.
		int algorithm = 0;
		// 根据后台返回的算法标记设置签名算法标记
		if ("01".equals(AlgFlag)) {
			algorithm = 101;
		} else if ("02".equals(AlgFlag)) {
			algorithm = 103;
		}
		// Passed as 0 to every overload here that takes it.
		int signflag = 0;
		// 通过工厂方法获取实例对象
		ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
		// Flag 1 signs the input parameter. The SDCA00 CA flag has its own branches per algorithm.
		if ("1".equals(flag)) {
			if (CAFlag.equals("SDCA00")) {
				LogHelper.e("进去", "山东");

				// SDCA00 with 101 uses the plain signature overload. With 103, a non-empty
				// structure type uses the extension-field overload, and otherwise signatureShanD.
				if (algorithm == 101) {

					sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
							.signature(algorithm,
									1,
									input, pin, businessUserID, signflag);

				} else if (algorithm == 103) {

					if (signStructType != null && !"".equals(signStructType)) {// 非空判断
						//// 国密下的扩展字段签名
						LogHelper.e("-----1---->>", "attach   p7");

						sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
								.signature(algorithm,
										1,
										input, pin, businessUserID,
										signStructType, "扩展字段");

					} else {//// 空则表示不做扩展执签名
						sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
								.signatureShanD(algorithm,
										1,
										input, pin, businessUserID, signflag);

					}

				}
			} else {

				// Other CA flags: a non-empty structure type selects the extension-field overload,
				// and otherwise the plain one with signflag.
				if (signStructType != null && !"".equals(signStructType)) {// 非空判断
					//// SDK 下的扩展字段签名
					sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
							.signature(algorithm,
									1,
									input, pin, businessUserID, signStructType,
									"扩展字段");

				} else {//// 空则表示不做扩展执签名
					sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
							.signature(algorithm,
									1,
									input, pin, businessUserID, signflag);

				}


			}
		} else if ("2".equals(flag)) {
			// Flag 2 signs signContentByte, which signatureByHash set, in mode 2.
			LogHelper.e("--------->>", "非标准签名的核心流程");

			// 非标准签名核心流程（公共的）
			LogHelper.e("----1----->>", "" + "---" + algorithm);
			LogHelper.e("----2----->>", "---" + signContentByte);
			LogHelper.e("----4----->>", "---" +  businessUserID);
			LogHelper.e("----5----->>", "---" + signflag);

			
			// Same choice as for flag 1: a structure type means the extension-field overload.
			if (signStructType != null && !"".equals(signStructType)) {
				//// 扩展字段签名
				sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
						.signature(algorithm, 2,
								signContentByte, pin, businessUserID,
								signStructType, "扩展字段");
			} else {
				sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
						.signature(algorithm, 2,
								signContentByte, pin, businessUserID, signflag);
			}

		}
		// Result reporting matches signatureDatas: -7 on null, otherwise code 0 with the encrypted
		// PIN, Base64 signature, certificate and serial numbers. The record sync after both
		// outcomes also matches.
		LogHelper.e("sign", "" + sign);
		// 判断签名值
		if (sign == null) {
			// 签名失败
			netResult.setResultCode("-7");
			netResult.setResultDesc("签名失败");
			resultForShield.callback(netResult);
			processFinish(parentContext);
			if ("1".equals(flag)) {
				// 记录实时日志
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,
						Variables.businessUserID, Variables.processName, "1",
						"", algorithm + "1" + signContentByte
								+ businessUserID + signflag, "" + sign, "标准签名失败");
			} else if ("2".equals(flag)) {
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,
						Variables.businessUserID, Variables.processName, "1",
						"", algorithm + "2" + signContentByte
								+ businessUserID + signflag, "" + sign, "非标准签名失败");
			}

		} else {
			// 签名成功
			LogHelper.e("---------------->>", "签名后取证书" + businessUserID);
			// The certificate is read with the businessUserID field. The flows that reach this
			// helper leave it as the caller's user ID.
			String signCert = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
					.getCert(Variables.appId, 0, businessUserID);
			if ("apply".equals(operateFlag) || "update".equals(operateFlag)) {
				if (signCertDownload != null && !"".equals(signCertDownload)) {
					signCert = signCertDownload;
				}
			}
			// Same serial scheme as signatureDatas: the stored platform ID followed by the current
			// milliseconds.
			String signNo = securePreOperate.getPlatCode(businessUserID
					+ "platFormId")
					+ System.currentTimeMillis();
			// 设置结果
			netResult.setResultCode("0");
			// The encrypted PIN is returned as the description so the caller can reuse it as the
			// pin argument.
			String encrypt = securePreOperate.encrypt(pin);
			netResult.setResultDesc(encrypt);
			netResult.setSignData(Base64.encodeToString(sign, Base64.NO_WRAP));// 输出的签名值进行BASE64编码
			netResult.setSignCert(signCert);

			netResult.setSerialNumberForRequest(businessNo);
			netResult.setSerialNumberForSignature(signNo);
			// 回调结果
			resultForShield.callback(netResult);
			// 流程结束
			processFinish(parentContext);
			if ("1".equals(flag)) {
				// 记录实时日志
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,
						Variables.businessUserID, Variables.processName, "0",
						"", algorithm + "1" + signContentByte
								+ businessUserID + signflag, "" + sign, "标准签名成功");
			} else if ("2".equals(flag)) {
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,
						Variables.businessUserID, Variables.processName, "0",
						"", algorithm + "2" + signContentByte
								+ businessUserID + signflag, "" + sign, "非标准签名成功");
			}
		}
		// 签名记录同步到服务器
		externalITFService.signatureDataSyn(businessCode, businessNo, Base64.encodeToString("1".equals(flag) ? input : signContentByte, Base64.NO_WRAP), businessUserID, sign == null ? "签名失败" : "", sign == null ? "" : Base64.encodeToString(sign, Base64.NO_WRAP));
	}

	/**
	 * 带hash签名接口
	 * 
	 * 需算法、自定义口令、外部客户号（用户名）、业务标识（服务ID）、外部流水（交易序列号）
	 * 
	 * @param signContentHash
	 *            签名源HASH(Hash原文值)
	 * @param algorithm
	 *            杂凑算法
	 * @param businessUserID
	 *            外部客户号（用户名），客户的唯一标识
	 * @param businessCode
	 *            业务标识
	 * @param businessType
	 *            业务类型
	 * @param businessNo
	 *            业务流水号 / 交易序列号
	 * @param pin
	 *            自定义口令
	 * @param resultForShield
	 *            结果返回接口
	 * 
	 */
	@Override
	public void signatureByHash(byte[] signContentHash, int algorithm, String businessUserID,
			String businessCode, String businessType, String businessNo,
			final String pin, final ResultForShieldInterface resultForShield) {
		// Same checks and -3 reporting as signature, plus a non-zero algorithm. The hash is then
		// signed in mode 2 through the same network chain and signaturepart.
		netResult.setResultCode("-3");

		if (signContentHash.length == 0) {
			netResult.setResultDesc("签名内容字段不正确");
			resultForShield.callback(netResult);
		} else if (algorithm == 0) {
			netResult.setResultDesc("杂凑算法字段不正确");
			resultForShield.callback(netResult);
		} else if (businessUserID.length() > 32 || businessUserID.length() == 0) {
			netResult.setResultDesc("业务用户标识字段不正确");
			resultForShield.callback(netResult);
		} else if (businessCode.length() > 10 || businessCode.length() == 0) {
			netResult.setResultDesc("业务编号字段不正确");
			resultForShield.callback(netResult);
		} else if (businessType.length() > 2 || businessType.isEmpty()) {
			netResult.setResultDesc("业务类型字段不正确");
			resultForShield.callback(netResult);
		} else if (businessNo.length() > 32 || businessNo.length() == 0) {
			netResult.setResultDesc("业务流水号字段不正确");
			resultForShield.callback(netResult);
		} else {

			showNonTextRoundProcessDialog(context);
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			signCertDownload = "";

			// Stored in the field because the flag-2 branches sign signContentByte, not a content
			// parameter.
			signContentByte = signContentHash;

			this.businessNo = businessNo;
			// Variables copies feed the user logs written by the helpers.
			Variables.BusinessCode = businessCode;
			Variables.businessUserID = businessUserID;
			// 检测sdk版本号
			externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
				@Override
				public void getSuccessResult(NetResultVo result) {

					LogHelper.e("-----检测sdk版本号---->>", "成功");
					// 初始化sdk
					externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {

						@Override
						public void getSuccessResult(NetResultVo result) {

							LogHelper.e("-----初始化sdk---->>", "成功");
							// 检测平台账号
							externalITFService.checkPlatCode(businessUserID,
									new ExternalITFServiceNormalImpl.NetResult() {

										@Override
										public void getSuccessResult(
												NetResultVo result) {

											LogHelper.e("----检测平台账号---->>",
													"成功");
											// 鉴权
											externalITFService
													.userLoginForSignature(
															businessUserID,
															businessCode,
															new ExternalITFServiceNormalImpl.NetResult() {

																@Override
																public void getSuccessResult(
																		NetResultVo result) {

																	LogHelper.e(
																			"----鉴权---->>",
																			"成功");
																	// The login result supplies the server time and the
																	// operateFlag that signaturepart reads.
																	mServiceTime = result
																			.getSystemTime();
																	LogHelper.e(
																			"----获取证书---->>",
																			"成功");
																	operateFlag = result
																			.getOperateFlag();
																	// 非标准签名核心流程
																	signaturepart(
																			signContentHash,
																			"2",
																			pin,
																			resultForShield);

																}

																@Override
																public void getFailResult(
																		NetResultVo result) {
																	resultForShield
																			.callback(result);
																	processFinish(context);

																}
															});

										}

										@Override
										public void getFailResult(
												NetResultVo result) {
											resultForShield.callback(result);
											processFinish(context);
										}
									});
						}

						@Override
						public void getFailResult(NetResultVo result) {
							resultForShield.callback(result);
							processFinish(context);

						}
					});
				}

				@Override
				public void getFailResult(NetResultVo result) {
					resultForShield.callback(result);
					processFinish(context);
				}
			});

		}
	}

	/**
	 * 非对称加密
	 *
	 * 需算法、加密标识、非对称公钥/证书、加密内容、外部客户号（用户名）、业务标识（服务ID）
	 *
	 * @param algorithm
	 *            算法标识
	 * @param encryptFlag
	 *            加密标识
	 * 			  asyKey
	 *             		公钥/证书
	 * 			  input
	 *             		加密内容
	 * @param cInterface
	 *            结果返回接口
	 * @param businessUserID
	 *            外部客户号（用户名），客户的唯一标识
	 * @param businessCode
	 *            业务标识
	 */
	@Override
	public void asyEncrypt(String businessUserID, String businessCode,
			int algorithm, int encryptFlag, byte[] asyKey, byte[] input,ResultForShieldInterface cInterface) {
		// Parameters are stored in fields because asyCheckParams, asypart and encrypt read them
		// from there.
		this.businessUserID = businessUserID;
		this.businessCode = businessCode;
		this.algorithm = algorithm;
		this.encryptFlag = encryptFlag;
		this.asyKey = asyKey;
		this.input = input;
		LogHelper.e("logs", "进入非对称加密流程>>");
		// Flag 1 marks encryption for asyCheckParams and asypart.
		int flag = 1;
		asyCheckParams(flag, input, cInterface, "");
	}

	/**
	 * 非对称解密
	 *
	 * 需算法、外部客户号（用户名）、业务标识（服务ID）
	 *
	 * @param algorithm
	 *            算法标识
	 * @param encryptData
	 *            加密内容
	 * @param pin
	 *            自定义口令
	 * @param cInterface
	 *            结果返回接口
	 * @param businessUserID
	 *            外部客户号（用户名），客户的唯一标识
	 * @param businessCode
	 *            业务标识
	 */
	@Override
	public void asyDecrypt(String businessUserID, String businessCode,
			int algorithm, byte[] encryptData, String pin, ResultForShieldInterface cInterface) {
		// encryptFlag is not set here. Decryption does not read it.
		this.businessUserID = businessUserID;
		this.businessCode = businessCode;
		this.algorithm = algorithm;
		this.input = encryptData;
		LogHelper.e("logs", "进入非对称解密流程>>");
		// Flag 2 marks decryption. The PIN is passed on unchanged, and an empty PIN means the PIN
		// screen will open.
		int flag  = 2;
		asyCheckParams(flag,encryptData,cInterface, pin);
	}

	/**
	 * 加解密参数检查
	 * */
	private void asyCheckParams(final int flag, final byte[] input, final ResultForShieldInterface cInterface,final String pin){


		// 判断传入参数的正确性
		if (businessUserID == null || businessUserID.equals("")) {
			// The checks read the fields set by the caller: user ID and business code non-empty,
			// algorithm 101 or 103. The encryption flag, key and input are checked only when flag
			// is 1. Errors are built with flag 1 and null output, so they carry only -3 and a
			// description.
			NetResultVo netResultVo = returnResultasy(1
					, "参数错误：业务用户标识字段不正确",
					"-3", null);
			cInterface.callback(netResultVo);
		}else if (businessCode == null || businessCode.equals("")) {
			NetResultVo netResultVo = returnResultasy(1
					, "参数错误：业务编号字段不正确",
					"-3", null);
			cInterface.callback(netResultVo);

		} else if (algorithm != 101 && algorithm != 103) {
			NetResultVo netResultVo = returnResultasy(1
					, "参数错误：算法标识字段不正确",
					"-3", null);
			cInterface.callback(netResultVo);
		}else if(flag ==1 && encryptFlag != 1 && encryptFlag != 2){
			NetResultVo netResultVo = returnResultasy(1
					, "参数错误：加密标识字段不正确",
					"-3", null);
			cInterface.callback(netResultVo);
		} else if (flag == 1 && (asyKey == null || asyKey.length == 0)) {
			NetResultVo netResultVo = returnResultasy(1
					, "参数错误：公钥/证书字段不正确",
					"-3", null);
			cInterface.callback(netResultVo);
		} else if (flag == 1 &&(input == null || input.length == 0)) {
			NetResultVo netResultVo = returnResultasy(1
					, "参数错误：加密内容字段不正确",
					"-3", null);
			cInterface.callback(netResultVo);
		}else {
			// 参数检验通过，开始初始化>>>>
			LogHelper.e(TAG,"参数检验通过，开始初始化>>");
			// input is written back to the field before the chain starts.
			this.input = input;
			// Chain order: version check, init check, platform account check, login for signature,
			// business query, then asypart.
			showNonTextRoundProcessDialog(context);

			// 检测sdk版本号
			externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
				@Override
				public void getSuccessResult(NetResultVo result) {

					LogHelper.e("-----检测sdk版本号---->>", "成功");
					// 初始化sdk
					externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {

						@Override
						public void getSuccessResult(NetResultVo result) {

							LogHelper.e("-----sdk初始化---->>", "成功");
							// 检测平台账号
							externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {

								@Override
								public void getSuccessResult(NetResultVo result) {

									LogHelper.e("-----检测平台账号---->>", "成功");
									// 鉴权
									externalITFService.userLoginForSignature(businessUserID, businessCode,
											new ExternalITFServiceNormalImpl.NetResult() {

												@Override
												public void getFailResult(NetResultVo result) {
													cInterface.callback(result);
													processFinish(context);

												}

												@Override
												public void getSuccessResult(NetResultVo result) {
													// User code, name and server time are kept for the
													// record sync in encrypt and decrypt.
													userCode = result.getUserCode();
													userName = result.getUserName();
													mServiceTime = result.getSystemTime();
													// 业务资料查询
													externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {

														@Override
														public void getSuccessResult(NetResultVo result) {
															LogHelper.e("----业务资料查询接口---->>", "成功");
															//算法标志
															AlgFlag = result.getAlgFlag();
															//CA机构标志
															CAFlag = result.getCAFlag();
															//公钥类型
															PubKeyType = result.getPubKeyType();

															// The business query flags are stored in the static
															// fields before asypart reads them.
															asypart(flag, cInterface, pin);
														}

														@Override
														public void getFailResult(NetResultVo result) {
															cInterface.callback(result);
															processFinish(context);
														}
													});
												}
											});
								}

								@Override
								public void getFailResult(NetResultVo result) {
									cInterface.callback(result);
									processFinish(context);
								}
							});
						}

						@Override
						public void getFailResult(NetResultVo result) {
							cInterface.callback(result);
							processFinish(context);
						}
					});
				}

				@Override
				public void getFailResult(NetResultVo result) {
					cInterface.callback(result);
					processFinish(context);
				}
			});

		}

	}

	/**
	 * Routes by flag once the chain has succeeded: 1 encrypts, 2 decrypts, 3 packs an envelope and
	 * 4 opens one. It first reads the local signing certificate and both pending application
	 * numbers. With a certificate present, a pending update number starts a download alongside the
	 * work. Without a certificate, only a pending application or update lets the flow continue;
	 * otherwise the answer is -6.
	 */
	private void asypart(int flag, final ResultForShieldInterface cInterface,
			String pin) {
		// 获取证书
		String signCert = securitySDKService.getCert(Variables.appId, 0, businessUserID);
		// 查申请/更新证书流水号A
		applyNum = securePreOperate
				.getApplyNum(businessUserID + "ApplyNum");
		String applyNumUpdate = securePreOperate
				.getApplyNum(businessUserID + "ApplyNumUpdate");
		// 证书存在
		if ((signCert != null && !"".equals(signCert))) {
			// Encryption needs no PIN, so it runs at once when a certificate is present.
			if (flag == 1) {
				LogHelper.e("---------->>", "证书正常");
				encrypt(context, 1, cInterface);
			}  else if (flag == 3) {
				LogHelper.e("---------->>", "证书正常");
				LogHelper.e("---------->>", "开始封装数字信封");
				LogHelper.e("-----证书----->>", "开始封装数字信封" + cert);
				byte[] CertX509 = Base64.decode(cert.getBytes(),
						Base64.NO_WRAP);
				sig = EncryptionUtil.getAutoCreateAESKey();
				symkey = sig.getBytes();
				LogHelper.e("-----秘钥byte----->>", "开始封装数字信封" + symkey);
				LogHelper.e("-----对称全部入参1----->>", "开始封装数字信封"
						+ contentEncryAlgorithm);
				LogHelper.e("-----对称全部入参3----->>", "开始封装数字信封"
						+ input.length);
				LogHelper.e("-----非对称全部入参8----->>", "开始封装数字信封"
						+ encryKeyAlgorithm);
				byte pkcs7EnvelopedData[];
				// Chosen by Variables.CAFlag rather than the CAFlag field: SDCA00 uses
				// MakeQ7EnvelopedData, and other values use MakeP7EnvelopedData.
				if(Variables.CAFlag.equals("SDCA00")){
					pkcs7EnvelopedData = securitySDKService
							.MakeQ7EnvelopedData(encryKeyAlgorithm, CertX509,
									contentEncryAlgorithm, symkey, input);
				}else{
					pkcs7EnvelopedData = securitySDKService
							.MakeP7EnvelopedData(encryKeyAlgorithm, CertX509,
									contentEncryAlgorithm, symkey, input);
				}
				// A null envelope reports -18. Otherwise the answer is 0 with the envelope bytes
				// in envelopedData.
				if (pkcs7EnvelopedData == null) {
					// 封装结果为空
					netResult.setResultCode("-18");
					netResult.setResultDesc("封装数字信封失败");
					cInterface.callback(netResult);
					processFinish(context);
					ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", "CertX509",  "null", "封装p7数字信封失败");
				} else {
					// 封装结果成功
					netResult.setResultCode("0");
					netResult.setResultDesc("成功");
					netResult.setEnvelopedData(pkcs7EnvelopedData);
					cInterface.callback(netResult);
					processFinish(context);
					ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", Base64.encodeToString(pkcs7EnvelopedData, Base64.NO_WRAP),  Base64.encodeToString(pkcs7EnvelopedData, Base64.NO_WRAP), "封装p7数字信封成功");
				}
			} else if (flag == 4) {
				// Envelope opening: a stored update number makes this an update and downloads the
				// certificate with the PIN alongside opening. Without one, opening runs alone.
				LogHelper.e("---------->>>", "拆数字信封");
				LogHelper.e("------更新证书流水号---->>>", applyNum + "");
				// A non-empty update number is the trigger. A pending application number alone
				// does not start a download on this path.
				if (!(applyNumUpdate == null || "".equals(applyNumUpdate))) {
					// 证书更新流水号A存在
					if ("".equals(pin)) {
						// PIN码为空
						// 跳转PIN码输入界面后返回
						operateFlag = "update";
						// applyNum takes the update number so that the download uses it.
						applyNum = applyNumUpdate;
						securePreOperate.setInfoOfCustomer(
								"businessUserIDIntent", businessUserID);
						dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context,
								new InputPinActivityInterface() {
									@Override
									public void callBackSucess(
											final Context contextFromInputPin,
											InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
										// Only code 0 from the PIN screen continues. Anything else
										// is answered through returnResultasy with flag 4, so it
										// carries no data.
										if ("0".equals(inputPinActivityCallBackResultVo
												.getResultCode())) {
											// 结果码为0
											// 下载证书
											externalITFService
													.downLoadCert(
															businessCode,
															businessUserID,
															applyNum,
															AlgFlag,
															CAFlag,
															PubKeyType,
															inputPinActivityCallBackResultVo
																	.getPin(),
															new NetResult() {
																@Override
																public void getSuccessResult(
																		NetResultVo result) {
																	LogHelper
																			.e("-------异步下载证书结果码-->>",
																					result.getResultCode());
																	LogHelper
																			.e("-------异步下载证书结果描述-->>",
																					result.getResultDesc());
																	// After a successful download, the pending number is
																	// cleared under the key matching operateFlag so
																	// later calls stop downloading, and then the
																	// certificate is saved.
																	if ("0".equals(result
																			.getResultCode())) {
																		if ("update"
																				.equals(operateFlag)) {
																			securePreOperate
																					.setApplyNum(
																							businessUserID
																									+ "ApplyNumUpdate",
																							"");
																		} else {
																			securePreOperate
																					.setApplyNum(
																							businessUserID
																									+ "ApplyNum",
																							"");
																		}
																		externalITFService
																				.savePfxCert(
																						result.getCertID(),
																						result.getSignCert(),
																						result.getEncCert(),
																						result.getPfxCertPin(),
																						businessUserID,
																						new NetResult() {
																							@Override
																							public void getSuccessResult(
																									NetResultVo result) {
																								LogHelper
																										.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																												result.getResultCode()
																														+ "--"
																														+ result.getResultDesc());
																							}

																							@Override
																							public void getFailResult(
																									NetResultVo result) {
																								LogHelper
																										.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																												result.getResultCode()
																														+ "--"
																														+ result.getResultDesc());
																							}
																						});
																	}
																}

																@Override
																public void getFailResult(
																		NetResultVo result) {

																}
															});
											// Opening starts at once with the entered PIN and does
											// not wait for the download.
											showNonTextRoundProcessDialog(contextFromInputPin);
											ParseP7EnvelopedData(pkcs7Envelope,
													inputPinActivityCallBackResultVo
															.getPin(),
													cInterface);
										} else {
											NetResultVo netResultVo = returnResultasy(
													flag,
													inputPinActivityCallBackResultVo
															.getResultDesc(),
													inputPinActivityCallBackResultVo
															.getResultCode(),
													null);
											cInterface.callback(netResultVo);
											processFinish(context);
										}
									}

									@Override
									public void callBackFail(
											final Context contextFromInputPin,
											InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

									}
								});
					} else {
						// PIN码不为空
						// 解密PIN码
						String decrryOldPin = securePreOperate
								.decrypt(pin);
						// 校验PIN码解密字段
						String pinFlagDecrypt = checkPin(decrryOldPin);
						// Cached PIN path: decrypt, check, then download and open the envelope.
						// Any failed check is reported as -20.
						if ("0".equals(pinFlagDecrypt)) {
							// PIN解密校验成功
							operateFlag = "update";
							applyNum = applyNumUpdate;
							externalITFService
									.downLoadCert(
											businessCode,
											businessUserID,
											applyNum,
											AlgFlag,
											CAFlag,
											PubKeyType,
											decrryOldPin,
											new NetResult() {
												@Override
												public void getSuccessResult(
														NetResultVo result) {
													LogHelper
															.e("-------异步下载证书结果码-->>",
																	result.getResultCode());
													LogHelper
															.e("-------异步下载证书结果描述-->>",
																	result.getResultDesc());
													if ("0".equals(result
															.getResultCode())) {
														if ("update"
																.equals(operateFlag)) {
															securePreOperate
																	.setApplyNum(
																			businessUserID
																					+ "ApplyNumUpdate",
																			"");
														} else {
															securePreOperate
																	.setApplyNum(
																			businessUserID
																					+ "ApplyNum",
																			"");
														}
														externalITFService
																.savePfxCert(
																		result.getCertID(),
																		result.getSignCert(),
																		result.getEncCert(),
																		result.getPfxCertPin(),
																		businessUserID,
																		new NetResult() {
																			@Override
																			public void getSuccessResult(
																					NetResultVo result) {
																				LogHelper
																						.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																								result.getResultCode()
																										+ "--"
																										+ result.getResultDesc());
																			}

																			@Override
																			public void getFailResult(
																					NetResultVo result) {
																				LogHelper
																						.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																								result.getResultCode()
																										+ "--"
																										+ result.getResultDesc());
																			}
																		});
													}
												}

												@Override
												public void getFailResult(
														NetResultVo result) {

												}
											});
							// Opening runs right after the download is requested, as on the PIN
							// screen path.
							ParseP7EnvelopedData(pkcs7Envelope,
									decrryOldPin, cInterface);
						} else {
							// PIN解密校验失败
							NetResultVo netResultVo = returnResultasy(
									flag, "pin码错误", "-20", null);
							// The lock case is not separated here. Every failed check gives -20.
							cInterface.callback(netResultVo);
							processFinish(context);
						}
					}
				} else {
					// 证书更新流水号A不存在
					operateFlag = "";
					// No update pending: after operateFlag is cleared, the envelope is opened once
					// the PIN is known.
					if ("".equals(pin)) {
						// PIN码为空
						// 跳转PIN码输入界面后返回
						LogHelper.e(TAG, "非对称解密，跳转输Pin页面>>");
						securePreOperate.setInfoOfCustomer(
								"businessUserIDIntent", businessUserID);
						dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context,

								new InputPinActivityInterface() {
									@Override
									public void callBackSucess(
											final Context contextFromInputPin,
											final InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
										// Screen code 0 opens the envelope with the entered PIN.
										// Other codes answer with the screen's own code and
										// description.
										if ("0".equals(inputPinActivityCallBackResultVo
												.getResultCode())) {// 结果码为0
											// 解密
											showNonTextRoundProcessDialog(contextFromInputPin);
											ParseP7EnvelopedData(pkcs7Envelope,
													inputPinActivityCallBackResultVo
															.getPin(),
													cInterface);
										} else {
											NetResultVo netResultVo = returnResultasy(
													flag,
													inputPinActivityCallBackResultVo
															.getResultDesc(),
													inputPinActivityCallBackResultVo
															.getResultCode(),
													null);
											cInterface.callback(netResultVo);
											processFinish(context);
										}
									}

									@Override
									public void callBackFail(
											final Context contextFromInputPin,
											InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

									}
								});
					} else {
						// PIN码不为空
						// 解密PIN码
						String decrryOldPin = securePreOperate
								.decrypt(pin);
						// 校验PIN解密码
						String pinFlagDecrypt = checkPin(decrryOldPin);
						// The cached PIN is checked locally. A failure gives -20 whatever checkPin
						// returned.
						if ("0".equals(pinFlagDecrypt)) {
							// PIN解密校验成功
							// 解密
							ParseP7EnvelopedData(pkcs7Envelope,
									decrryOldPin, cInterface);
						} else {
							// PIN解密校验失败
							LogHelper.e(TAG, "非对称解密，验Pin结果3--->>"
									+ flag);
							NetResultVo netResult = returnResultasy(
									flag, "pin码错误", "-20", null);
							cInterface.callback(netResult);
							processFinish(context);
						}
					}
				}
			} else {
				// Remaining flags with a certificate present, in practice decryption, since flag 1
				// was handled above. An update number starts a download with the PIN alongside
				// decrypting.
				LogHelper.e("------更新证书流水号---->>>", applyNum + "");
				if (!(applyNumUpdate == null || "".equals(applyNumUpdate))) {
					// 证书更新流水号A存在
					if ("".equals(pin)) {
						// PIN码为空
						// 跳转PIN码输入界面后返回
						operateFlag = "update";
						// operateFlag becomes update so that a successful download clears the
						// update number rather than the application number.
						applyNum = applyNumUpdate;
						securePreOperate.setInfoOfCustomer(
								"businessUserIDIntent", businessUserID);
						dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context,
								new InputPinActivityInterface() {
									@Override
									public void callBackSucess(
											final Context contextFromInputPin,
											InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
										if ("0".equals(inputPinActivityCallBackResultVo
												.getResultCode())) {
											// 结果码为0
											// 下载证书
											externalITFService
													.downLoadCert(
															businessCode,
															businessUserID,
															applyNum,
															AlgFlag,
															CAFlag,
															PubKeyType,
															inputPinActivityCallBackResultVo
																	.getPin(),
															new NetResult() {
																@Override
																public void getSuccessResult(
																		NetResultVo result) {
																	LogHelper
																			.e("-------异步下载证书结果码-->>",
																					result.getResultCode());
																	LogHelper
																			.e("-------异步下载证书结果描述-->>",
																					result.getResultDesc());
																	if ("0".equals(result
																			.getResultCode())) {
																		if ("update"
																				.equals(operateFlag)) {
																			securePreOperate
																					.setApplyNum(
																							businessUserID
																									+ "ApplyNumUpdate",
																							"");
																		} else {
																			securePreOperate
																					.setApplyNum(
																							businessUserID
																									+ "ApplyNum",
																							"");
																		}
																		externalITFService
																				.savePfxCert(
																						result.getCertID(),
																						result.getSignCert(),
																						result.getEncCert(),
																						result.getPfxCertPin(),
																						businessUserID,
																						new NetResult() {
																							@Override
																							public void getSuccessResult(
																									NetResultVo result) {
																								LogHelper
																										.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																												result.getResultCode()
																														+ "--"
																														+ result.getResultDesc());
																							}

																							@Override
																							public void getFailResult(
																									NetResultVo result) {
																								LogHelper
																										.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																												result.getResultCode()
																														+ "--"
																														+ result.getResultDesc());
																							}
																						});
																	}
																}

																@Override
																public void getFailResult(
																		NetResultVo result) {

																}
															});
											// Decryption uses the PIN from the screen. The dialog
											// is shown on the screen's context.
											showNonTextRoundProcessDialog(contextFromInputPin);
											if (flag==1) {
												encrypt(contextFromInputPin, 1,
														cInterface);
											} else if (flag==2) {
												decrypt(contextFromInputPin,
														inputPinActivityCallBackResultVo
																.getPin(), 2,
														cInterface);
											}
										} else {
											NetResultVo netResultVo = returnResultasy(
													flag,
													inputPinActivityCallBackResultVo
															.getResultDesc(),
													inputPinActivityCallBackResultVo
															.getResultCode(),
													null);
											cInterface.callback(netResultVo);
											processFinish(context);
										}
									}

									@Override
									public void callBackFail(
											final Context contextFromInputPin,
											InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

									}
								});
					} else {
						// PIN码不为空
						// 解密PIN码
						String decrryOldPin = securePreOperate
								.decrypt(pin);
						// 校验PIN码解密字段
						String pinFlagDecrypt = checkPin(decrryOldPin);
						if ("0".equals(pinFlagDecrypt)) {
							// PIN解密校验成功
							operateFlag = "update";
							applyNum = applyNumUpdate;
							externalITFService
									.downLoadCert(
											businessCode,
											businessUserID,
											applyNum,
											AlgFlag,
											CAFlag,
											PubKeyType,
											decrryOldPin,
											new NetResult() {
												@Override
												public void getSuccessResult(
														NetResultVo result) {
													LogHelper
															.e("-------异步下载证书结果码-->>",
																	result.getResultCode());
													LogHelper
															.e("-------异步下载证书结果描述-->>",
																	result.getResultDesc());
													if ("0".equals(result
															.getResultCode())) {
														if ("update"
																.equals(operateFlag)) {
															securePreOperate
																	.setApplyNum(
																			businessUserID
																					+ "ApplyNumUpdate",
																			"");
														} else {
															securePreOperate
																	.setApplyNum(
																			businessUserID
																					+ "ApplyNum",
																			"");
														}
														externalITFService
																.savePfxCert(
																		result.getCertID(),
																		result.getSignCert(),
																		result.getEncCert(),
																		result.getPfxCertPin(),
																		businessUserID,
																		new NetResult() {
																			@Override
																			public void getSuccessResult(
																					NetResultVo result) {
																				LogHelper
																						.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																								result.getResultCode()
																										+ "--"
																										+ result.getResultDesc());
																			}

																			@Override
																			public void getFailResult(
																					NetResultVo result) {
																				LogHelper
																						.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																								result.getResultCode()
																										+ "--"
																										+ result.getResultDesc());
																			}
																		});
													}
												}

												@Override
												public void getFailResult(
														NetResultVo result) {

												}
											});
							// Decryption starts right after the download is requested and does not
							// wait for it.
							if (flag==1) {
								encrypt(context, 1, cInterface);
							} else if (flag==2) {
								decrypt(context, decrryOldPin, 2,
										cInterface);
							}
						} else {
							// PIN解密校验失败
							if ("pin已锁".equals(pinFlagDecrypt)) {
								// PIN码已锁
								NetResultVo netResultVo = returnResultasy(
										flag, "pin码已锁", "-23", null);
								cInterface.callback(netResultVo);
								processFinish(context);
							} else {
								NetResultVo netResultVo = returnResultasy(
										flag, "pin码错误", "-20", null);
								cInterface.callback(netResultVo);
								processFinish(context);
							}
						}
					}
				} else {
					// 证书更新流水号A不存在
					operateFlag = "";
					// No update pending: decryption runs after the PIN step without any download.
					if ("".equals(pin)) {
						// PIN码为空
						// 跳转PIN码输入界面后返回
						LogHelper.e(TAG, "非对称解密，跳转输Pin页面"
								+ "---->>" + "无缓存");
						securePreOperate.setInfoOfCustomer(
								"businessUserIDIntent", businessUserID);
						dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context,

								new InputPinActivityInterface() {
									@Override
									public void callBackSucess(
											final Context contextFromInputPin,
											final InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
										if ("0".equals(inputPinActivityCallBackResultVo
												.getResultCode())) {// 结果码为0
											// 解密
											showNonTextRoundProcessDialog(contextFromInputPin);
											// Decrypts with the entered PIN in mode 2, so decData
											// carries the plaintext on success.
											decrypt(contextFromInputPin,
													inputPinActivityCallBackResultVo
															.getPin(), 2,
													cInterface);
										} else {
											NetResultVo netResultVo = returnResultasy(
													flag,
													inputPinActivityCallBackResultVo
															.getResultDesc(),
													inputPinActivityCallBackResultVo
															.getResultCode(),
													null);
											cInterface.callback(netResultVo);
											processFinish(context);
										}
									}

									@Override
									public void callBackFail(
											final Context contextFromInputPin,
											InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

									}
								});
					} else {
						// PIN码不为空
						// 解密PIN码
						LogHelper.e(TAG, "非对称解密，跳转输Pin页面"
								+ "---->>" + "有缓存");
						String decrryOldPin = securePreOperate
								.decrypt(pin);
						// 校验PIN解密码
						String pinFlagDecrypt = checkPin(decrryOldPin);
						// Cached PIN path with the same codes: 0 decrypts, the lock text gives
						// -23, and anything else gives -20.
						if ("0".equals(pinFlagDecrypt)) {
							// PIN解密校验成功
							// 解密
							decrypt(context, decrryOldPin, 2,
									cInterface);
						} else {
							// PIN解密校验失败
							if ("pin已锁".equals(pinFlagDecrypt)) {
								// PIN码已锁
								NetResultVo netResult = returnResultasy(
										flag, "pin码已锁", "-23", null);
								cInterface.callback(netResult);
								processFinish(context);
							} else {
								NetResultVo netResult = returnResultasy(
										flag, "pin码错误", "-20", null);
								cInterface.callback(netResult);
								processFinish(context);
							}
						}
					}
				}
			}
		} else {
			// No local certificate: a pending application number means apply. Otherwise a pending
			// update number means update and becomes applyNum. Otherwise neither. These checks
			// trim the values, so a number made only of spaces counts as missing.
			LogHelper.e("------申请证书流水号---->>>", applyNum + "");
			if (!(applyNum == null || applyNum.trim().equals(""))) {
				// 证书申请流水号A存在
				operateFlag = "apply";
			} else if (!(applyNumUpdate == null || applyNumUpdate.trim().equals(""))) {
				operateFlag = "update";
				applyNum = applyNumUpdate;
			} else {
				operateFlag = "";
			}
			// Only apply or update lets the flow continue. Encryption goes ahead with the caller's
			// key even without a local certificate.
			if ("apply".equals(operateFlag) || "update".equals(operateFlag)) {
				if (flag == 1) {
					
					encrypt(context, 1, cInterface);
				} else if (flag == 2) {
					// Decryption needs the PIN, and the certificate download is started with it
					// before decrypting.
					if ("".equals(pin)) {
						securePreOperate.setInfoOfCustomer(
								"businessUserIDIntent", businessUserID);
						dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context,
								new InputPinActivityInterface() {
									@Override
									public void callBackSucess(
											final Context contextFromInputPin,
											InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
										if ("0".equals(inputPinActivityCallBackResultVo
												.getResultCode())) {
											// 结果码为0
											securePreOperate
													.getCertFlag(businessUserID
															+ "CertFlag");
											// 下载证书
											externalITFService
													.downLoadCert(
															businessCode,
															businessUserID,
															applyNum,
															AlgFlag,
															CAFlag,
															PubKeyType,
															inputPinActivityCallBackResultVo
																	.getPin(),
															new NetResult() {
																@Override
																public void getSuccessResult(
																		NetResultVo result) {
																	LogHelper
																			.e("-------异步下载证书结果码-->>",
																					result.getResultCode());
																	LogHelper
																			.e("-------异步下载证书结果描述-->>",
																					result.getResultDesc());
																	if ("0".equals(result
																			.getResultCode())) {
																		if ("update"
																				.equals(operateFlag)) {
																			securePreOperate
																					.setApplyNum(
																							businessUserID
																									+ "ApplyNumUpdate",
																							"");
																		} else {
																			securePreOperate
																					.setApplyNum(
																							businessUserID
																									+ "ApplyNum",
																							"");
																		}
																		externalITFService
																				.savePfxCert(
																						result.getCertID(),
																						result.getSignCert(),
																						result.getEncCert(),
																						result.getPfxCertPin(),
																						businessUserID,
																						new NetResult() {
																							@Override
																							public void getSuccessResult(
																									NetResultVo result) {
																								LogHelper
																										.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																												result.getResultCode()
																														+ "--"
																														+ result.getResultDesc());
																							}

																							@Override
																							public void getFailResult(
																									NetResultVo result) {
																								LogHelper
																										.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																												result.getResultCode()
																														+ "--"
																														+ result.getResultDesc());
																							}
																						});
																	}
																}

																@Override
																public void getFailResult(
																		NetResultVo result) {

																}
															});
											// Decryption starts right after the download is
											// requested, on the PIN screen's context.
											showNonTextRoundProcessDialog(contextFromInputPin);
											decrypt(contextFromInputPin,
													inputPinActivityCallBackResultVo
															.getPin(), 2,
													cInterface);
										}
									}

									@Override
									public void callBackFail(
											final Context contextFromInputPin,
											InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

									}
								});
					} else {
						String decrryOldPin = securePreOperate
								.decrypt(pin);
						String pinFlagDecrypt = checkPin(decrryOldPin);
						// Cached PIN path: 0 downloads and decrypts. The lock text and other
						// failures answer through the shared result with -23 or -20.
						if ("0".equals(pinFlagDecrypt)) {
							externalITFService
									.downLoadCert(
											businessCode,
											businessUserID,
											applyNum,
											AlgFlag,
											CAFlag,
											PubKeyType,
											decrryOldPin,
											new NetResult() {
												@Override
												public void getSuccessResult(
														NetResultVo result) {
													LogHelper
															.e("-------异步下载证书结果码-->>",
																	result.getResultCode());
													LogHelper
															.e("-------异步下载证书结果描述-->>",
																	result.getResultDesc());
													if ("0".equals(result
															.getResultCode())) {
														if ("update"
																.equals(operateFlag)) {
															securePreOperate
																	.setApplyNum(
																			businessUserID
																					+ "ApplyNumUpdate",
																			"");
														} else {
															securePreOperate
																	.setApplyNum(
																			businessUserID
																					+ "ApplyNum",
																			"");
														}
														externalITFService
																.savePfxCert(
																		result.getCertID(),
																		result.getSignCert(),
																		result.getEncCert(),
																		result.getPfxCertPin(),
																		businessUserID,
																		new NetResult() {
																			@Override
																			public void getSuccessResult(
																					NetResultVo result) {
																				LogHelper
																						.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																								result.getResultCode()
																										+ "--"
																										+ result.getResultDesc());
																			}

																			@Override
																			public void getFailResult(
																					NetResultVo result) {
																				LogHelper
																						.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																								result.getResultCode()
																										+ "--"
																										+ result.getResultDesc());
																			}
																		});
													}
												}

												@Override
												public void getFailResult(
														NetResultVo result) {
												}
											});
							decrypt(context, decrryOldPin, 2,
									cInterface);
						} else {
							if ("pin已锁".equals(pinFlagDecrypt)) {
								netResult.setResultCode("-23");
								netResult.setResultDesc("pin码已锁");
								cInterface.callback(netResult);
								processFinish(context);
							} else {
								netResult.setResultCode("-20");
								netResult.setResultDesc("pin码错误");
								cInterface.callback(netResult);
								processFinish(context);
							}
						}
					}
				}
			} else {
				// No certificate and nothing pending: reports -6 and closes the flow.
				operateFlag = "";
				NetResultVo netResultVo = returnResultasy(flag, "证书不存在",
						"-6", null);
				cInterface.callback(netResultVo);
				processFinish(context);
			}
		}
		
	}

    /**
     * Opens a PKCS#7 envelope with the user's PIN through the SDK and reports the result. It
     * passes Variables.businessUserID rather than the businessUserID field. Success returns code
     * 0, the PIN encrypted by the local store as the description, and the plaintext in decData. A
     * null result returns -19. Both outcomes are logged after the caller is answered.
     */
    @SuppressWarnings("static-access")
	private void ParseP7EnvelopedData(byte[] pkcs7Envelope,String inputPin,final ResultForShieldInterface cInterface){
        LogHelper.e(TAG,"pkcs7Envelope："+ android.util.Base64.encodeToString(pkcs7Envelope,android.util.Base64.NO_WRAP));
        LogHelper.e(TAG,"businessUserID："+ Variables.businessUserID);

        // A null return from the SDK is the only failure signal checked.
        byte[] result = securitySDKService.ParseP7EnvelopedData(Variables.businessUserID,inputPin, pkcs7Envelope);

        if(result != null){
            netResult.setResultCode("0");
            // The encrypted PIN goes back as the description so the caller can pass it as svs_pin
            // next time.
            String asyEncryptKey= securePreOperate.encrypt(inputPin);
            netResult.setResultDesc(asyEncryptKey);
            netResult.setDecData(result);

            cInterface.callback(netResult);
            processFinish(context);
            //记录日志
            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "",asyEncryptKey+":"+pkcs7Envelope, android.util.Base64.encodeToString(result,android.util.Base64.NO_WRAP),"拆解p7数字信封成功");

        }else{
            netResult.setResultCode("-19");
            netResult.setResultDesc("拆解数字信封失败!");

            cInterface.callback(netResult);
            processFinish(context);
            //记录日志
            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "","***"+":"+pkcs7Envelope, "null","拆解p7数字信封失败");

        }
    }

    /**
     * Encrypts input with the public key in asyKey according to encryptFlag. It answers through
     * returnResultasy with the given flag, logs, and syncs the record. A null result gives -1 and
     * an exception gives -4. On success, flag 1 puts the ciphertext into encData.
     */
    @SuppressWarnings("static-access")
	private void encrypt(Context parentContext,int flag,final ResultForShieldInterface cInterface) {
        // This local variable shadows the static field of the same name.
        byte[] enpassWord = null;
        LogHelper.e(TAG, "加密方法------->>");
        LogHelper.e(TAG, "加密方法------->>" + algorithm + asyKey + input);

        try {
            // encryptFlag 1 passes raw key bytes. 2 turns the bytes into a String with the
            // platform default charset, as PEM text. Any other value yields null and so -1.
            if (encryptFlag==1){
                    enpassWord = securitySDKService.asyEncrypt(algorithm, asyKey, input);//asyKey为非对称公钥
                } else if (encryptFlag == 2) {
                    enpassWord = securitySDKService.asyEncrypt(algorithm, new String(asyKey),input);//asyKey为非对称公钥的X509pem编码
                }else {
                    enpassWord=null;
                }
                LogHelper.e(TAG,"加密结果------->>"+enpassWord);
            // Failure is detected by a null result.
            if ("".equals(enpassWord) || enpassWord == null) {
                NetResultVo netResultVo = returnResultasy(flag, "加密失败", "-1", null);
                cInterface.callback(netResultVo);
                processFinish(parentContext);
                //记录日志
                if (encryptFlag==1){
                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",""+algorithm+asyKey+input, ""+enpassWord,"非对称加密失败");
                }else if (encryptFlag==2){
                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",algorithm+(new String(asyKey))+input, ""+enpassWord,"非对称加密失败");
                }
            } else {
                LogHelper.e(TAG, "非对称解密,加密密文---->>" + new String(enpassWord) + "-----base64.encode---->>" + android.util.Base64.encodeToString(enpassWord, android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP));
                // The ciphertext goes into encData because encrypt is always called with flag 1.
                NetResultVo netResultVo = returnResultasy(flag, "加密成功", "0", enpassWord);
                cInterface.callback(netResultVo);
                processFinish(parentContext);
                //记录日志
                if (encryptFlag==1){
                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "",""+algorithm+asyKey+input, ""+enpassWord,"非对称加密成功");
                }else if (encryptFlag==2){
                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "",algorithm+(new String(asyKey))+input, ""+enpassWord,"非对称加密成功");
                }
            }
            //加密记录同步到服务器
            externalITFService.asyEncAndDecDataSyn(businessCode, businessUserID, userCode, userName, "1", input, encryptFlag + "", new String(asyKey), AlgFlag, enpassWord == null ? "加密失败" : "加密成功", enpassWord == null ? "-1" : "0");
        } catch (Exception e) {
            // An exception anywhere above, including the sync, reports -4 and ends the flow.
            LogHelper.e(TAG, "error------->>" + e);
            NetResultVo netResultVo = returnResultasy(flag, "系统异常", "-4", null);
            cInterface.callback(netResultVo);
            processFinish(parentContext);
            //记录日志
            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",String.valueOf(enpassWord), "", "非对称加密系统异常");

        }
    }

    /**
     * Decrypts input with the user's private key, unlocked by inputPin, through the SDK, and
     * answers with returnResultasy using the given flag. Null gives -1 and an exception gives -4.
     * Success gives code 0, the PIN encrypted by the local store as the description and, for flag
     * 2, the plaintext in decData. A record sync with operation 2 follows both outcomes.
     */
    @SuppressWarnings("static-access")
	public void decrypt(final Context parentContext, String inputPin, final int flag, final ResultForShieldInterface cInterface){
        LogHelper.e(TAG,"进入非对称解密");
        LogHelper.e(TAG, "非对称解密,待解密原文---->>" + new String(input) + "-----base64.encode---->>" + android.util.Base64.encodeToString(input, android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP));
        // This local variable shadows the static depassWord.
        byte[] depassWord = null;
        try {
            depassWord =securitySDKService.asyDecrypt(algorithm,input,inputPin,businessUserID);
        LogHelper.e("解密",""+depassWord);
        if("".equals(depassWord)||depassWord==null){
            NetResultVo netResultVo = returnResultasy(flag, "解密失败", "-1", null);
            cInterface.callback(netResultVo);
            processFinish(parentContext);
            //记录日志
            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",""+algorithm+input+"***"+businessUserID, depassWord+"","非对称解密失败");

        }else{
            LogHelper.e(TAG, "非对称解密,解密后原文---->>" + new String(depassWord) + "-----base64.encode---->>" + android.util.Base64.encodeToString(depassWord, android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP));
            // The encrypted PIN as the description lets the caller pass it back as pin later and
            // skip the PIN screen.
            String asyEncryptKey= securePreOperate.encrypt(inputPin);
            NetResultVo netResultVo=returnResultasy(flag,asyEncryptKey,"0",depassWord);
            cInterface.callback(netResultVo);
            processFinish(parentContext);
            //记录日志
            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "",""+algorithm+input+asyEncryptKey+businessUserID, depassWord+"","非对称解密成功");

        }
        //解密记录同步到服务器
        externalITFService.asyEncAndDecDataSyn(businessCode, businessUserID, userCode, userName, "2", input, "", "", AlgFlag, depassWord == null ? "解密失败" : "解密成功", depassWord == null ? "-1" : "0");
        }catch (Exception e){
            e.printStackTrace();
            NetResultVo netResultVo = returnResultasy(flag, "系统异常", "-4", null);
            cInterface.callback(netResultVo);
            processFinish(parentContext);
            //记录日志
            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",String.valueOf(depassWord), "","非对称解密系统异常");

        }
    }


    @SuppressWarnings("static-access")
	@Override
    public SymResultVo symEncrypt(String businessUserID, String businessCode, int algorithm, int mod, byte[] IV, byte[] symkey, byte[] input){
        // Synchronous: validates, calls the SDK, and returns a SymResultVo without network steps,
        // dialogs or callbacks. Missing input, user ID, business code or key gives -3. Algorithm,
        // mode and IV are passed through unchecked.
        SymResultVo resultVo = new SymResultVo();
        if(input==null || input.length==0 || businessUserID==null || businessUserID.equals("") || businessCode==null
                || businessCode.equals("") || symkey==null|| symkey.length==0 ){
            LogHelper.e("","1");
            //参数错误
            resultVo.setResultCode("-3");
            resultVo.setResultDesc("参数错误");
        }else {
            try{
                // Stores the ciphertext in the static enpassWord.
                enpassWord = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).symEncrypt(algorithm, mod, IV,symkey,input);
                LogHelper.e("加密",android.util.Base64.encodeToString(enpassWord,android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP));
                if("".equals(enpassWord)||enpassWord==null){
                    resultVo.setResultCode("-1");
                    resultVo.setResultDesc("加密失败");
                    resultVo.setEncData(enpassWord);
                    // The handler fields are set for a later myHandler log. This method sends no
                    // message itself.
                    handlerResult = "1";
                    handlerDesc = "对称加密失败";
                    handlerInput = android.util.Base64.encodeToString(input,android.util.Base64.NO_WRAP);
                }else{
                    LogHelper.e("","jinqu");
                    //加密成功
                    resultVo.setResultCode("0");
                    resultVo.setResultDesc("成功");
                    resultVo.setEncData(enpassWord);
                    handlerResult = "0";
                    handlerDesc = "对称加密成功";
                    handlerInput = android.util.Base64.encodeToString(input,android.util.Base64.NO_WRAP);
                    handlerOutput =android.util.Base64.encodeToString(enpassWord,android.util.Base64.NO_WRAP);
                }
            }catch (Exception ex){
                // Any exception gives -1 with the failure description and no data.
                LogHelper.e("","2");
                resultVo.setResultCode("-1");
                resultVo.setResultDesc("加密失败");
            }
        }
        return resultVo;
    }


    @SuppressWarnings("static-access")
	@Override
    public SymResultVo symDecrypt(String businessUserID, String businessCode, int algorithm, int mod, byte[] IV, byte[] symkey, byte[] encrypt){
        // Mirrors symEncrypt: the same checks, -3 for bad arguments, -1 for a null result or an
        // exception, and 0 with decData on success.
        SymResultVo resultVo = new SymResultVo();

        if(encrypt==null || encrypt.length==0 || businessUserID==null || businessUserID.equals("") || businessCode==null
                || businessCode.equals("") || symkey==null||symkey.length==0){
            //参数错误
            resultVo.setResultCode("-3");
            resultVo.setResultDesc("参数错误");
        }else {
            try{
                // Stores the plaintext in the static depassWord.
                depassWord = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).symDecrypt(algorithm, mod, IV, symkey, encrypt);
                LogHelper.e("解密",""+depassWord);
                if("".equals(depassWord)||depassWord==null){
                    resultVo.setResultCode("-1");
                    resultVo.setResultDesc("解密失败");
                    resultVo.setDecData(depassWord);
                    handlerResult = "1";
                    handlerDesc = "对称解密失败";
                    handlerInput = android.util.Base64.encodeToString(encrypt,android.util.Base64.NO_WRAP);
                }else{
                    //解密成功
                    resultVo.setResultCode("0");
                    resultVo.setResultDesc("成功");
                    resultVo.setDecData(depassWord);
                    handlerResult = "0";
                    handlerDesc = "对称解密成功";
                    handlerInput = android.util.Base64.encodeToString(encrypt,android.util.Base64.NO_WRAP);
                    handlerOutput =android.util.Base64.encodeToString(depassWord,android.util.Base64.NO_WRAP);
                }
            }catch (Exception ex){
                resultVo.setResultCode("-1");
                resultVo.setResultDesc("解密失败");
            }
        }
        return resultVo;
    }

    @Override
    public String getVersion() {
        // Version string constant from ConstantPartOfURL.
        return ConstantPartOfURL.sdk_version;
    }

    @SuppressWarnings("static-access")
    @Override
    public void getHash(String businessUserID, String businessCode, String algorithm, byte[] input, final ResultForShieldInterface rInterface) {
        // Accepts algorithm codes 301 to 304 as strings. Errors answer synchronously with -3
        // through returnResult, before any dialog is shown.
        if (businessUserID == null || businessUserID.equals("")) {
            NetResultVo netResultVo = returnResult("参数错误：业务用户标识字段不正确","-3",null);
            rInterface.callback(netResultVo);
        } else if (businessCode == null || businessCode.equals("")) {
            NetResultVo netResultVo = returnResult("参数错误：业务编号字段不正确","-3",null);
            rInterface.callback(netResultVo);
        } else if (!"301".equals(algorithm)&&!"302".equals(algorithm)&&!"303".equals(algorithm)&&!"304".equals(algorithm)) {
            NetResultVo netResultVo = returnResult("参数错误：摘要算法标识字段不正确","-3",null);
            rInterface.callback(netResultVo);
        } else if (input == null || "".equals(input)) {
            NetResultVo netResultVo = returnResult("参数错误: 摘要原文为空","-3",null);
            rInterface.callback(netResultVo);
        } else {
            showNonTextRoundProcessDialog(context);

            this.businessCode=businessCode;
            this.businessUserID=businessUserID;
            // parseInt cannot fail here, because the algorithm has already matched one of the four
            // numeric codes.
            this.algorithm=Integer.parseInt(algorithm);
            this.input=input;

            // Only the version and init checks precede hashing. There is no login or business
            // query.
            externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getSuccessResult(NetResultVo netResultVo) {
                    externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo netResultVo) {
                            // The digest is computed inside the init success callback, using the
                            // SDK from the shared factory.
                            byte[] data=serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getHash(Integer.parseInt(algorithm),input);
                            if ("".equals(data) || data == null) {
                                // Failure uses code 1, not a negative code.
                                rInterface.callback(returnResult("摘要错误", "1", null));
                                handlerResult = "1";
                                handlerDesc = "摘要失败";
                                handlerInput = android.util.Base64.encodeToString(input,android.util.Base64.NO_WRAP);

                                // Message 1009 makes myHandler log with the handler fields set
                                // just above.
                                Message msg = new Message();
                                msg.what = 1009;
                                myHandler.sendMessage(msg);
                            } else {
                                // encData holds the Base64 text as bytes, not the raw digest.
                                // Example: a 32-byte digest becomes 44 bytes.
                                rInterface.callback(returnResult("成功", "0", android.util.Base64.encode(data, android.util.Base64.NO_WRAP)));
                                handlerResult = "0";
                                handlerDesc = "摘要成功";
                                handlerInput = android.util.Base64.encodeToString(input,android.util.Base64.NO_WRAP);
                                handlerOutput = android.util.Base64.encodeToString(data,android.util.Base64.NO_WRAP);

                                Message msg = new Message();
                                msg.what =1009;
                                myHandler.sendMessage(msg);
                            }
                            // The dialog and screens close after the caller has been answered,
                            // whichever branch ran.
                            processFinish(context);
                        }

                        @Override
                        public void getFailResult(NetResultVo netResultVo) {
                            rInterface.callback(returnResult(netResultVo.getResultDesc(), netResultVo.getResultCode(), null));
                            processFinish(context);
                        }
                    });
                }

                @Override
                public void getFailResult(NetResultVo netResultVo) {
                    rInterface.callback(returnResult(netResultVo.getResultDesc(), netResultVo.getResultCode(), null));
                    processFinish(context);
                }
            });
        }
    }


    @Override
    @SuppressWarnings("static-access")
    public byte[] getHash(int algorithm,byte[] src){
        // Synchronous digest taken straight from the SDK, with no checks or logging.
        return serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getHash(algorithm,src);
    }

    /**
     * Verifies a signature after checking the SDK version, SDK initialisation,
     * platform account, user login and business configuration.
     *
     * @param businessUserID business user identifier
     * @param businessCode   business code
     * @param algorithm      digest algorithm identifier (101 or 103)
     * @param input          signed plain data
     * @param cert           X509 certificate
     * @param sign           signature value
     */
    @Override
    public void verifySignature(final String businessUserID, final String businessCode, int algorithm, final byte[] input,
                                final String cert, final byte[] sign, final String signStructType, final ResultForShieldInterface resultForShield) {


        // Uses its own result object for each call rather than the shared netResult. Each
        // parameter error gives -3 with an escaped message and ends the call.
        final NetResultVo netResultVo = new NetResultVo();
        netResultVo.setResultCode("-3");
        if (businessUserID == null || businessUserID.equals("")) {
            netResultVo.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1a\u4e1a\u52a1\u7528\u6237\u6807\u8bc6\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultForShield.callback(netResultVo);
        } else if (businessCode == null || businessCode.equals("")) {
            netResultVo.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1a\u4e1a\u52a1\u7f16\u53f7\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultForShield.callback(netResultVo);
        } else if (103 != algorithm
                && 101 != algorithm) {
            netResultVo.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1a\u6458\u8981\u7b97\u6cd5\u6807\u8bc6\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultForShield.callback(netResultVo);
        } else if (input == null || input.length <= 0) {
            netResultVo.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1a\u7b7e\u540d\u539f\u6587\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultForShield.callback(netResultVo);
        } else if (cert == null || cert.equals("")) {
            netResultVo.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1aX509\u8bc1\u4e66\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultForShield.callback(netResultVo);
        } else if (sign == null || sign.length <= 0) {
            netResultVo.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1a\u7b7e\u540d\u503c\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultForShield.callback(netResultVo);
        } else {
            // Parameters are kept in fields. The chain then runs: version, init, platform account,
            // login, local certificate check, business query, verification.
            showNonTextRoundProcessDialog(context);
            this.businessCode = businessCode;
            this.businessUserID = businessUserID;
            this.algorithm = algorithm;
            this.input = input;
            this.cert = cert;
            this.sign = sign;
            this.signStructType = signStructType;

            LogHelper.e("\u5f00\u59cb\u68c0\u6d4b\u7248\u672c", "--->>");
            externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getSuccessResult(NetResultVo result) {
                    externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo result) {
                            externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                @Override
                                public void getSuccessResult(NetResultVo result) {
                                    // Uses plain userLogin rather than the signature login
                                    // variant.
                                    externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getSuccessResult(NetResultVo result) {
                                            // the user's own signing certificate must exist locally
                                            String signCert = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId, 0, businessUserID);

                                            // The caller must hold a local signing certificate,
                                            // otherwise -6, even though verification uses the
                                            // certificate passed in.
                                            if (signCert == null || "".equals(signCert)) {
                                                netResultVo.setResultDesc("\u8bc1\u4e66\u4e0d\u5b58\u5728");
                                                netResultVo.setResultCode("-6");
                                                resultForShield.callback(netResultVo);
                                                processFinish(context);
                                            } else {
                                                externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                                    @Override
                                                    public void getSuccessResult(NetResultVo result) {
                                                        // The business flags are stored, although the
                                                        // verification call below does not read them.
                                                        AlgFlag = result.getAlgFlag();
                                                        CAFlag = result.getCAFlag();
                                                        PubKeyType = result.getPubKeyType();

                                                        LogHelper.e("-----\u9a8c\u7b7e\u5165\u53c2--\u7b97\u6cd5\u6807\u8bc6--->>", algorithm + "");
                                                        LogHelper.e("-----\u9a8c\u7b7e\u5165\u53c2--\u8bc1\u4e66--->>", cert);
                                                        LogHelper.e("-----\u9a8c\u7b7e\u5165\u53c2--\u7b7e\u540d\u539f\u6587--->>", Base64.encodeToString(input, Base64.DEFAULT));
                                                        LogHelper.e("-----\u9a8c\u7b7e\u5165\u53c2--\u7b7e\u540d\u503c--->>", Base64.encodeToString(sign, Base64.DEFAULT));
                                                        int resultVerifhSign = 0;

                                                        // A non-empty structure type selects the
                                                        // extension-field verify overload. Otherwise the
                                                        // four-argument one is used.
                                                        if (signStructType != null && !"".equals(signStructType)) {
                                                            LogHelper.e("---------->", "\u5e7f\u897fso\u9a8c\u7b7e");
                                                            resultVerifhSign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).verifySignature(
                                                                    algorithm,
                                                                    cert,
                                                                    input,
                                                                    sign,
                                                                    signStructType,
                                                                    "\u6269\u5c55\u5b57\u6bb5"
                                                            );
                                                        } else {
                                                            resultVerifhSign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).verifySignature(algorithm, cert, input, sign);
                                                        }


                                                        LogHelper.e("-----\u9a8c\u7b7e\u7ed3\u679c\u7801--->>", resultVerifhSign + "");
                                                        String batid = algorithm + cert + Base64.encodeToString(sign, Base64.DEFAULT) + Base64.encodeToString(sign, Base64.DEFAULT);
                                                        // An SDK result of 0 means verified and gives code
                                                        // 0. Any other value gives code 1.
                                                        if (resultVerifhSign == 0) {
                                                            netResultVo.setResultDesc("\u9a8c\u7b7e\u6210\u529f");
                                                            netResultVo.setResultCode("0");
                                                            resultForShield.callback(netResultVo);

                                                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", batid, "", netResultVo.getResultDesc());
                                                            processFinish(context);
                                                        } else {
                                                            netResultVo.setResultDesc("\u9a8c\u7b7e\u5931\u8d25");
                                                            netResultVo.setResultCode("1");
                                                            resultForShield.callback(netResultVo);

                                                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", batid, "", netResultVo.getResultDesc());
                                                            processFinish(context);
                                                        }

                                                    }

                                                    @Override
                                                    public void getFailResult(NetResultVo result) {
                                                        resultForShield.callback(result);
                                                        processFinish(context);
                                                    }

                                                });

                                            }


                                        }

                                        @Override
                                        public void getFailResult(NetResultVo result) {
                                            resultForShield.callback(result);
                                            processFinish(context);
                                        }
                                    });
                                }

                                @Override
                                public void getFailResult(NetResultVo result) {
                                    resultForShield.callback(result);
                                    processFinish(context);
                                }
                            });

                        }

                        @Override
                        public void getFailResult(NetResultVo result) {
                            resultForShield.callback(result);
                            processFinish(context);
                        }
                    });
                }

                @Override
                public void getFailResult(NetResultVo result) {
                    resultForShield.callback(result);
                    processFinish(context);
                }
            });
        }
    }

    /**
     * Checks the PIN of the given user and keeps the count of wrong entries.
     */
    private String checkPin(String pin, final String businessUserID) {
        // Checks a PIN against the given ID and keeps the wrong-entry count stored under that ID
        // plus pin. -50 increments the count and returns the lock text. 0 resets it and returns
        // "0". -13 increments and returns a wrong-PIN text. Any other code returns an empty
        // string. Example: a count of 2 with -13 stores 3.
        int number = securePreOperate.getInputPinNum(businessUserID + "pin");

        try {
            // modifyPin calls this overload with the container ID as the ID.
            checkresult = securitySDKService.checkPin(pin, businessUserID);

        } catch (Exception e1) {
            e1.printStackTrace();

            LogHelper.e("-----sdk\u9a8cpin\u7ed3\u679c---->", checkresult.getResultCode() + "-----" + checkresult.getResidueTime());
            // An exception from the SDK returns a separate failure text. Callers treat it like any
            // return other than "0" or the lock text.
            return "\u9a8cpin\u5931\u8d25";
        }
        if (checkresult.getResultCode() == -50) {
            number++;
            securePreOperate.setInputPinNum(businessUserID + "pin", number);
            return "pin\u5df2\u9501";
        } else if (checkresult.getResultCode() == 0) {
            // a correct PIN resets the count of wrong entries
            securePreOperate.setInputPinNum(businessUserID + "pin", 0);
            return "0";
        } else if (checkresult.getResultCode() == -13) {
            // Reads the count again before incrementing. The value read at the start is used only
            // for -50.
            number = securePreOperate.getInputPinNum(businessUserID + "pin");
            number++;
            securePreOperate.setInputPinNum(businessUserID + "pin", number);
            return "pin\u7801\u9519\u8bef";
        } else {
            return "";
        }
    }

    /**
     * Same counting as the two-argument overload, but keyed by the businessUserID field, with one
     * more case: -51 returns its own text. Callers compare returns against "0" and a lock text and
     * report anything else as a wrong PIN. Example: a count of 4 with -50 stores 5.
     */
    private String checkPin(String pin) {
        int number = securePreOperate.getInputPinNum(businessUserID + "pin");
        try {
            checkresult = securitySDKService.checkPin(pin, businessUserID);

        } catch (Exception e1) {

            e1.printStackTrace();
            LogHelper.e("-----sdk\u9a8cpin\u7ed3\u679c---->", checkresult.getResultCode() + "-----" + checkresult.getResidueTime());
            return "\u9a8cpin\u5931\u8d25";
        }

        if (checkresult.getResultCode() == -50) {
            number++;
            securePreOperate.setInputPinNum(businessUserID + "pin", number);
            return "pin\u5df2\u9501";
        } else if (checkresult.getResultCode() == 0) {
            // a correct PIN resets the count of wrong entries
            securePreOperate.setInputPinNum(businessUserID + "pin", 0);
            return "0";
        } else if (checkresult.getResultCode() == -13) {
            number = securePreOperate.getInputPinNum(businessUserID + "pin");
            number++;
            securePreOperate.setInputPinNum(businessUserID + "pin", number);
            return "pin\u7801\u9519\u8bef";
        } else if (checkresult.getResultCode() == -51) {
            return "pin\u7801\u672a\u8bbe\u7f6e";
        } else {
            return "";
        }
    }

    /**
     * Packs data into a digital envelope.
     *
     * @param businessUserID
     * @param businessCode
     * @param contentEncryAlgorithm content encryption algorithm identifier (201 or 202)
     * @param encryKeyAlgorithm     key encryption algorithm identifier (101, 102 or 103)
     * @param input                 data to encrypt
     * @param cert                  X509 certificate
     */
    @Override
    public void envelopedData(final String businessUserID, final String businessCode, String contentEncryAlgorithm, String encryKeyAlgorithm,
                              byte[] input, String cert, final ResultForShieldInterface rInterface) {
        // Logs every argument, including the data in Base64, before any check.
        LogHelper.e("\u6253\u5370\u5165\u53c2-1-------\u300b\u300b", businessUserID);
        LogHelper.e("\u6253\u5370\u5165\u53c2-2-------\u300b\u300b", businessCode);
        LogHelper.e("\u6253\u5370\u5165\u53c2-3-------\u300b\u300b", contentEncryAlgorithm);
        LogHelper.e("\u6253\u5370\u5165\u53c2-4-------\u300b\u300b", encryKeyAlgorithm);
        LogHelper.e("\u6253\u5370\u5165\u53c2-5-------\u300b\u300b", Base64.encodeToString(input, Base64.NO_WRAP));
        LogHelper.e("\u6253\u5370\u5165\u53c2-6-------\u300b\u300b", cert);

        // Fields are set before validation. A non-numeric algorithm string throws
        // NumberFormatException here, before the caller is answered.
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        this.contentEncryAlgorithm = Integer.parseInt(contentEncryAlgorithm);
        this.encryKeyAlgorithm = Integer.parseInt(encryKeyAlgorithm);
        this.input = input;
        this.cert = cert;

        LogHelper.e("logs", "\u8fdb\u5165\u5c01\u88c5\u6570\u5b57\u8bc1\u4e66\u5bc6\u6d41\u7a0b>>");
        // Errors go through the shared netResult with -3 and end the call.
        if (businessUserID == null || businessUserID.equals("")) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1a\u4e1a\u52a1\u7528\u6237\u6807\u8bc6\u5b57\u6bb5\u4e0d\u6b63\u786e");
            rInterface.callback(netResult);
        } else if (businessCode == null || businessCode.equals("")) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1a\u4e1a\u52a1\u7f16\u53f7\u5b57\u6bb5\u4e0d\u6b63\u786e");
            rInterface.callback(netResult);
        } else if (this.contentEncryAlgorithm != 201 && this.contentEncryAlgorithm != 202) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1a\u5185\u5bb9\u52a0\u5bc6\u7b97\u6cd5\u6807\u8bc6");
            rInterface.callback(netResult);
        } else if (this.encryKeyAlgorithm != 101 && this.encryKeyAlgorithm != 102 && this.encryKeyAlgorithm != 103) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1a\u52a0\u5bc6\u5bc6\u94a5\u52a0\u5bc6\u7b97\u6cd5\u6807\u8bc6");
            rInterface.callback(netResult);
        } else if (input == null || input.length == 0) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1a\u52a0\u5bc6\u5185\u5bb9");
            rInterface.callback(netResult);
        } else if (cert == null || cert.equals("")) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("\u53c2\u6570\u9519\u8bef\uff1aX509\u8bc1\u4e66");
            rInterface.callback(netResult);
        } else {
            LogHelper.e(TAG, "\u53c2\u6570\u68c0\u9a8c\u901a\u8fc7\uff0c\u5f00\u59cb\u521d\u59cb\u5316>>");
            showNonTextRoundProcessDialog(context);

            // Chain order: version, init, platform account, login for signature, business query,
            // then asypart with flag 3.
            externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getFailResult(NetResultVo result) {
                    rInterface.callback(result);
                    processFinish(context);
                }

                @Override
                public void getSuccessResult(NetResultVo result) {
                    LogHelper.e("-----\u68c0\u6d4bsdk\u7248\u672c\u53f7---->>", "\u6210\u529f");
                    externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getFailResult(NetResultVo result) {
                            rInterface.callback(result);
                            processFinish(context);
                        }

                        @Override
                        public void getSuccessResult(NetResultVo result) {
                            LogHelper.e("-----sdk\u521d\u59cb\u5316---->>", "\u6210\u529f" + businessUserID);
                            externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                @Override
                                public void getFailResult(NetResultVo result) {
                                    rInterface.callback(result);
                                    processFinish(context);
                                }

                                @Override
                                public void getSuccessResult(NetResultVo result) {
                                    LogHelper.e("-----\u68c0\u6d4b\u5e73\u53f0\u8d26\u53f7---->>", "\u6210\u529f");
                                    externalITFService.userLoginForSignature(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getFailResult(NetResultVo result) {
                                            rInterface.callback(result);
                                            processFinish(context);
                                        }

                                        @Override
                                        public void getSuccessResult(NetResultVo result) {
                                            // Login values are stored, although envelope packing
                                            // sends no record sync.
                                            userCode=result.getUserCode();
                                            userName=result.getUserName();
                                            mServiceTime=result.getSystemTime();

                                            externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getFailResult(NetResultVo result) {
                                                    rInterface.callback(result);
                                                    processFinish(context);
                                                }

                                                @Override
                                                public void getSuccessResult(NetResultVo result) {
                                                    LogHelper.e("----\u4e1a\u52a1\u8d44\u6599\u67e5\u8be2\u63a5\u53e3---->>", "\u6210\u529f");
                                                    AlgFlag = result.getAlgFlag();
                                                    CAFlag = result.getCAFlag();
                                                    PubKeyType = result.getPubKeyType();

                                                    // Flag 3 with an empty PIN: packing needs no PIN,
                                                    // but it does need a local certificate. With none
                                                    // and nothing pending, the caller gets -6.
                                                    asypart(3, rInterface, "");
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            });


        }
    }

    @Override
    public void ParseP7EnvelopedData(final String businessUserID, final String businessCode, final String envelopedData, String svs_pin, final ResultForShieldInterface rInterface) {
        // Fields are set before validation. The user ID check encloses the other checks, so a
        // missing ID is reported regardless of the other arguments.
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        this.envelopedData = envelopedData;
        LogHelper.e("logs", "进入拆解数字证书流程>>");
        if (businessUserID != null && !businessUserID.equals("")) {
            if (businessCode == null || businessCode.equals("")) {
                netResult.setResultCode("-3");
                netResult.setResultDesc("参数错误：业务编号字段不正确");
                rInterface.callback(netResult);
            } else if (envelopedData == null || "".equals(envelopedData)) {
                netResult.setResultCode("-3");
                netResult.setResultDesc("参数错误：加密内容");
                rInterface.callback(netResult);
            } else {
                this.businessUserID = businessUserID;
                this.businessCode = businessCode;
                // The envelope is decoded here into pkcs7Envelope. Invalid Base64 makes
                // Base64.decode throw IllegalArgumentException before the chain starts.
                pkcs7Envelope = Base64.decode(envelopedData, Base64.NO_WRAP);
                LogHelper.e(TAG,"参数检验通过，开始初始化>>");
                showNonTextRoundProcessDialog(context);
                externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getFailResult(NetResultVo result) {
                        rInterface.callback(result);
                        processFinish(context);
                    }

                    @Override
                    public void getSuccessResult(NetResultVo result) {
                        LogHelper.e("-----检测sdk版本号---->>","成功");
                        externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo result) {
                                LogHelper.e("-----sdk初始化---->>","成功");
                                externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getSuccessResult(NetResultVo result) {
                                        LogHelper.e("-----检测平台账号---->>","成功");
                                        externalITFService.userLoginForSignature(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo result) {
                                                userCode = result.getUserCode();
                                                userName = result.getUserName();
                                                mServiceTime = result.getSystemTime();
                                                externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                                    @Override
                                                    public void getSuccessResult(NetResultVo result) {
                                                        LogHelper.e("----业务资料查询接口---->>","成功");
                                                        AlgFlag = result.getAlgFlag();
                                                        CAFlag = result.getCAFlag();
                                                        PubKeyType = result.getPubKeyType();
                                                        // Flag 4 opens the envelope. svs_pin is either the
                                                        // encrypted cached PIN or empty, which opens the PIN
                                                        // screen.
                                                        asypart(4,rInterface,svs_pin);
                                                    }
                                                    @Override
                                                    public void getFailResult(NetResultVo result) {
                                                        rInterface.callback(result);
                                                        processFinish(context);
                                                    }
                                                });
                                            }
                                            @Override
                                            public void getFailResult(NetResultVo result) {
                                                rInterface.callback(result);
                                                processFinish(context);
                                            }
                                        });
                                    }
                                    @Override
                                    public void getFailResult(NetResultVo result) {
                                        rInterface.callback(result);
                                        processFinish(context);
                                    }
                                });
                            }
                            @Override
                            public void getFailResult(NetResultVo result) {
                                rInterface.callback(result);
                                processFinish(context);
                            }
                        });
                    }
                });

            }
        } else {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：业务用户标识字段不正确");
            rInterface.callback(netResult);
        }
    }

    @Override
    public void signature(byte[] signContent, String businessUserID, String businessCode, String businessType, String businessNo, String pin, String equipmentID, String signStructType, String extend1, ResultForShieldInterface resultForShield) {
        // Equipment-ID variant of signature: the same -3 checks, plus an equipment ID of 1 to 32
        // characters and a non-empty structure type. The chain is initSDKLocal, container lookup
        // by equipment ID, initinalCheck, then the signaturepart overload that takes the check
        // result.
        netResult.setResultCode("-3");
        if (signContent.length == 0) {
            netResult.setResultDesc("签名内容字段不正确");
            resultForShield.callback(netResult);
        } else if (businessUserID.length() > 32 || businessUserID.length() == 0) {
            netResult.setResultDesc("业务用户标识字段不正确");
            resultForShield.callback(netResult);
        } else if (businessCode.length() > 10 || businessCode.length() == 0) {
            netResult.setResultDesc("业务编号字段不正确");
            resultForShield.callback(netResult);
        } else if (businessType.length() > 2 || businessType.isEmpty()) {
            netResult.setResultDesc("业务类型字段不正确");
            resultForShield.callback(netResult);
        } else if (businessNo.length() > 32 || businessNo.length() == 0) {
            netResult.setResultDesc("业务流水号字段不正确");
            resultForShield.callback(netResult);
        } else if (equipmentID.length() > 32 || equipmentID.length() == 0) {
            netResult.setResultDesc("手机盾设备ID字段不正确");
            resultForShield.callback(netResult);
        } else if (signStructType == null || signStructType.length() == 0) {
            netResult.setResultDesc("签名值结构类型字段不正确");
            resultForShield.callback(netResult);
        } else {
            showNonTextRoundProcessDialog(context);
            this.businessCode = businessCode;
            this.businessUserID = businessUserID;
            signCertDownload = "";
            this.businessNo = businessNo;
            this.EquipmentID = equipmentID;
            this.signStructType = signStructType;
            Variables.BusinessCode = businessCode;
            Variables.businessUserID = businessUserID;
            LogHelper.e("--------->>","流程提示1");
            // Local initialisation replaces the version and init checks of the plain variant.
            externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getSuccessResult(NetResultVo result) {
                    externalITFService.getContainerIDByEquipmentID(equipmentID, businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo result) {
                            // The container ID is stored under businessUserIDIntent.
                            // signatureDatas reads it from there as the signing ID.
                            securePreOperate.setInfoOfCustomer("businessUserIDIntent", result.getContainerId());
                            // initinalCheck with type 1001 returns operateFlag, person and
                            // enterprise details and the business flags that the next step uses.
                            externalITFService.initinalCheck(businessUserID, businessCode, equipmentID, "1001", new ExternalITFServiceNormalImpl.NetResult() {
                                @Override
                                public void getSuccessResult(NetResultVo result) {
                                    operateFlag = result.getOperateFlag();
                                    // Kept for resetPin, which builds a certificate subject from
                                    // these details.
                                    userVo = result.getUserInfoVo();
                                    entVo = result.getEntInfoVo();
                                    signaturepart(signContent, "1", pin, result, resultForShield);
                                }

                                @Override
                                public void getFailResult(NetResultVo result) {
                                    resultForShield.callback(result);
                                    processFinish(context);
                                }
                            });
                        }

                        @Override
                        public void getFailResult(NetResultVo result) {
                            resultForShield.callback(result);
                            processFinish(context);
                        }
                    });
                }

                @Override
                public void getFailResult(NetResultVo result) {
                    resultForShield.callback(result);
                    processFinish(context);
                }
            });

        }

    }

    @Override
    public void signatureByHash(final byte[] signContentHash, final int algorithm, String businessUserID, String businessCode, String businessType, String businessNo, String pin, String equipmentID, String signStructType, String extend1, final ResultForShieldInterface resultForShield) {
        // Hash variant with the same checks as the equipment-ID signature, plus a null check on
        // the hash and a non-zero algorithm.
        netResult.setResultCode("-3");
        if (signContentHash == null || signContentHash.length == 0) {
            netResult.setResultDesc("签名内容字段不正确");
            resultForShield.callback(netResult);
        } else if (algorithm == 0) {
            netResult.setResultDesc("杂凑算法字段不正确");
            resultForShield.callback(netResult);
        } else if (businessUserID.length() > 32 || businessUserID.length() == 0) {
            netResult.setResultDesc("业务用户标识字段不正确");
            resultForShield.callback(netResult);
        } else if (businessCode.length() > 10 || businessCode.length() == 0) {
            netResult.setResultDesc("业务编号字段不正确");
            resultForShield.callback(netResult);
        } else if (businessType.length() > 2 || businessType.isEmpty()) {
            netResult.setResultDesc("业务类型字段不正确");
            resultForShield.callback(netResult);
        } else if (businessNo.length() > 32 || businessNo.length() == 0) {
            netResult.setResultDesc("业务流水号字段不正确");
            resultForShield.callback(netResult);
        } else if (equipmentID == null || equipmentID.length() > 32 || equipmentID.equals("")) {
            netResult.setResultDesc("手机盾设备ID字段不正确");
            resultForShield.callback(netResult);
        } else if (signStructType == null || signStructType.equals("")) {
            netResult.setResultDesc("签名值结构字段不正确");
            resultForShield.callback(netResult);
        } else {
            showNonTextRoundProcessDialog(context);
            this.businessCode = businessCode;
            this.businessUserID = businessUserID;
            signCertDownload = "";
            // The hash is stored for the flag-2 branches, which sign signContentByte.
            this.signContentByte = signContentHash;
            this.signStructType = signStructType;
            this.businessNo = businessNo;
            this.EquipmentID = equipmentID;
            Variables.BusinessCode = businessCode;
            Variables.businessUserID = businessUserID;
            externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getSuccessResult(NetResultVo result) {
                    externalITFService.getContainerIDByEquipmentID(equipmentID, businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo result) {
                            securePreOperate.setInfoOfCustomer("businessUserIDIntent", result.getContainerId());
                            externalITFService.initinalCheck(businessUserID, businessCode, equipmentID, "1001", new ExternalITFServiceNormalImpl.NetResult() {
                                @Override
                                public void getSuccessResult(NetResultVo result) {
                                    operateFlag = result.getOperateFlag();
                                    userVo = result.getUserInfoVo();
                                    entVo = result.getEntInfoVo();
                                    // Flag 2 selects hash signing in the helpers.
                                    signaturepart(signContentHash, "2", pin, result, resultForShield);
                                }

                                @Override
                                public void getFailResult(NetResultVo result) {
                                    resultForShield.callback(result);
                                    processFinish(context);
                                }
                            });
                        }

                        @Override
                        public void getFailResult(NetResultVo result) {
                            resultForShield.callback(result);
                            processFinish(context);
                        }
                    });
                }

                @Override
                public void getFailResult(NetResultVo result) {
                    resultForShield.callback(result);
                    processFinish(context);
                }
            });

        }
    }

	@Override
	public void modifyPin(final String businessUserID, final String businessCode, final String equipmentId, final String oldPin, final String newPin, String extend1, final ResultForShieldInterface rInterface) {
		// Validates the equipment ID (1 to 32 characters) and both PINs (exactly 6 characters).
		// The business user ID and code are not checked. Then the flow runs initSDKLocal, the
		// container lookup, initinalCheck, a lock-expiry unlock attempt, the old PIN check and the
		// SDK PIN change.
		netResult.setResultCode("-3");

		if (equipmentId == null || equipmentId.length() == 0 || equipmentId.length() > 32) {
			netResult.setResultDesc("手机盾设备ID字段不正确");
			rInterface.callback(netResult);
			// Each check returns on failure because the checks are separate if statements, not an
			// else chain.
			return;
		}
		if (oldPin == null || oldPin.length() == 0 || oldPin.length() != 6) {
			netResult.setResultDesc("旧证书密码字段不正确");
			rInterface.callback(netResult);
			return;
		}
		if (newPin == null || newPin.length() == 0 || newPin.length() != 6) {
			netResult.setResultDesc("新证书密码字段不正确 ");
			rInterface.callback(netResult);
			return;
		}
		// Shown only after all three checks pass, so argument errors leave no dialog to close.
		showNonTextRoundProcessDialog(context);
		
		this.businessCode = businessCode;
		this.businessUserID = businessUserID;
		this.oldPin = oldPin;
		this.newPin = newPin;
		// 日志
		Variables.BusinessCode = businessCode;
		Variables.businessUserID = businessUserID;

		externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {

			@Override
			public void getFailResult(NetResultVo result) {
				rInterface.callback(result);
				processFinish(context);
				return;
			}

			@Override
			public void getSuccessResult(NetResultVo result) {

				externalITFService.getContainerIDByEquipmentID(equipmentId, businessUserID, new ExternalITFServiceNormalImpl.NetResult() {

					@Override
					public void getFailResult(NetResultVo result) {
						rInterface.callback(result);
						processFinish(context);
						return;
					}

					@Override
					public void getSuccessResult(NetResultVo result) {
						// The container ID keys the counters and lock time used below.
						containerId = result.getContainerId();
						LogHelper.e("----最新取出的容器ID--->>", businessUserID);
						externalITFService.initinalCheck(businessUserID, businessCode, equipmentId, "1001", new ExternalITFServiceNormalImpl.NetResult() {

							@Override
							public void getFailResult(NetResultVo result) {
								rInterface.callback(result);
								processFinish(context);
								return;
							}

							@Override
							public void getSuccessResult(NetResultVo result) {
								LogHelper.e("initinalCheck", "成功");
								operateFlag = result.getOperateFlag();
								// Start time for the lock check below.
								oneMinBefore = System.currentTimeMillis();
								LogHelper.e("----容器id--->>",  "--" + containerId);
								errorNum = securePreOperate.getInputPinNum(containerId + "pin");
								LogHelper.e("-----开始次数-1--->>", errorNum + "...");

								lockPinTime = securePreOperate.getLockTime(containerId + "locktime");
								LogHelper.e("-----开始次数-0--->>", lockPinTime + "...");


								// 输错次数已满且锁定超过一天时尝试解锁
								if (errorNum >= 5) {
									LogHelper.e("-----开始次数--2-->>", errorNum + "");
									LogHelper.e("-----时间差值--2-->>", (oneMinBefore - lockPinTime) + "....");
									// 60 * 60 * 1000 * 24 is 86,400,000 ms, 24 hours, and fits in
									// an int. Example: a lock set 25 hours ago triggers an unlock,
									// and one set 23 hours ago skips it, leaving the PIN check
									// below to report the lock.
									if (oneMinBefore - lockPinTime >= 60 * 60 * 1000 * 24) {
										LogHelper.e("-----开始时间----->>", (oneMinBefore - lockPinTime >= 60 * 60 * 1000 * 24) + "");


										ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
										SecuritySDKService securitySDKService = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);
										// A return of 0 means unlocked, and the wrong-entry count
										// is reset. Other values leave the count unchanged.
										int c = securitySDKService.UnLockPin(containerId);
										// 如果pin码解锁成功，就要给她重置掉
										if (c == 0) {
											LogHelper.e("-----解锁成功--2-->>", c + "....");
											securePreOperate.setInputPinNum(containerId + "pin", 0);
										}

										LogHelper.e("-----解锁成功--3-->>", c + "....");
									}
								}

								// The old PIN is checked against the container, which also updates
								// the container's wrong-entry count.
								String code = checkPin(oldPin, containerId);
								if ("0".equals(code)) {

									ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
									SecuritySDKService sdkImpl = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);
									// Changes the PIN in the container. 3333 is passed through as
									// given.
									ResultVo resultVo = sdkImpl.modPin(oldPin, newPin, containerId, 3333);
									if (resultVo.getResultCode() == 0) {
										LogHelper.e("resultVo.getResultCode()---->>", "成功");

										// After a successful change, the cached password is
										// cleared and the counter is reset.
										securePreOperate.setCache(containerId + "password", "");
										securePreOperate.setInputPinNum(containerId + "pin", 0);

										netResult.setResultCode("0");
										netResult.setResultDesc("pin码修改成功");
										rInterface.callback(netResult);
										processFinish(context);

										ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", containerId + 3333, "", "修改pin成功");
									} else {
										// Failure reports the SDK's numeric code as text.
										netResult.setResultCode(String.valueOf(resultVo.getResultCode()));
										netResult.setResultDesc("pin码修改失败");
										rInterface.callback(netResult);
										processFinish(context);
									}

								} else if ("pin已锁".equals(code)) {
									netResult.setResultCode("-23");
									netResult.setResultDesc("证书密码已锁");
									rInterface.callback(netResult);
									processFinish(context);

									ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "", code, "证书密码锁定");
								} else {
									netResult.setResultCode("-20");
									netResult.setResultDesc("证书密码错误");
									rInterface.callback(netResult);
									processFinish(context);

									//失败记录
									ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "", code, "证书密码错误");
								}
							}
						});
					}
				});

			}
		});
	}

	/**
	 * 根据业务资料查询结果选择签名流程
	 */
	private void signaturepart(final byte[] signContent, final String flag, final String pin, NetResultVo result, final ResultForShieldInterface resultForShield) {
		// Variant used by the equipment-ID flows: it takes the flags from the initinalCheck result
		// instead of a business query. With no apply or update pending it signs through
		// signatureDatas. With one pending it signs through signatureData after setting
		// businessUserIDIntent to the user ID.
		LogHelper.e("----业务资料查询接口---->>", "成功");
		AlgFlag = result.getAlgFlag();
		CAFlag = result.getCAFlag();
		PubKeyType = result.getPubKeyType();

		// 日志
		Variables.AlgFlag = AlgFlag;
		Variables.CAFlag = CAFlag;
		Variables.PubKeyType = PubKeyType;

		// 本地是否存证书
		securePreOperate.getCertFlag(businessUserID + "CertFlag");
		// No pending application: uses signatureDatas, which reads the container ID stored under
		// businessUserIDIntent.
		if (!"apply".equals(operateFlag) && !"update".equals(operateFlag)) {
			if ("".equals(pin)) {
				// businessUserIDIntent is not reset here, so the container ID stored earlier stays
				// in place for signatureDatas.
				dismissRoundProcessDialog(context);
				
				viewService.showInputPinActivity(context, new InputPinActivityInterface() {

					@Override
					public void callBackSucess(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
						if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())){	
							netResult.setResultCode("-4");
							netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
							resultForShield.callback(netResult);
							processFinish(contextFromInputPin);
							//失败记录
							ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "businessUserIDIntent" + businessUserID, "", "签名失败");
						}else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
							// 处理输入完成Pin的逻辑
							if (inputPinActivityCallBackResultVo.getTime() >= 60 * 1000) {
								// An entry time of 60000 ms or more gives -22.
								netResult.setResultCode("-22");
								netResult.setResultDesc("签名超时");
								resultForShield.callback(netResult);
								processFinish(contextFromInputPin);
								

								//失败记录
								ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "businessUserIDIntent" + businessUserID, "", "签名超时");
							} else {
								LogHelper.e("---签名方法------->>", "走签名流程");
								showNonTextRoundProcessDialog(contextFromInputPin);
								// Signs with the entered PIN. signatureDatas picks the algorithm
								// from the stored CSR algorithm.
								signatureDatas(inputPinActivityCallBackResultVo.getPin(), signContent, flag, resultForShield, contextFromInputPin);
							}

						}
					}

					@Override
					public void callBackFail( Context contextFromInputPin,InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

						LogHelper.e("----------inputPinActivityCallBackResultVo.getResultCode()------------", inputPinActivityCallBackResultVo.getResultCode());
						// Code 9999 keeps the screen context for resetPin and answers the caller
						// without processFinish, so the screens stay open for the reset.
						if ("9999".equals(inputPinActivityCallBackResultVo.getResultCode())) {
							// 特殊响应码
							resetPinContext = contextFromInputPin;
							netResult.setResultCode("9999");
							netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
							resultForShield.callback(netResult);
						}
					}
				});

			} else {
				// 已有pin码，直接校验
				processFinish(context);
				// 0---成功
				String pin1 = securePreOperate.decrypt(pin);
				// The check uses the businessUserID field, which here still holds the caller's
				// user ID.
				String code = checkPin(pin1);
				if ("0".equals(code)) {
					// 在这里直接签名就可以了
					signatureDatas(pin1, signContent, flag, resultForShield, context);
				} else if ("pin已锁".equals(code)) {
					netResult.setResultCode("-23");
					netResult.setResultDesc("pin码已锁");
					resultForShield.callback(netResult);
					processFinish(context);
				} else {
					netResult.setResultCode("-20");
					netResult.setResultDesc("pin码错误");
					resultForShield.callback(netResult);
					processFinish(context);
				}
			}
		} else {
			if ("".equals(pin)) {
				// Replaces the stored container ID with the user ID, which is the ID that
				// signatureData signs with.
				securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
				//填写Pin码
				dismissRoundProcessDialog(context);
				viewService.showInputPinActivity(context, new InputPinActivityInterface() {
					
					@Override
					public void callBackSucess(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
						//拿到pin码后
						if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {
							netResult.setResultCode("-4");
							netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
							resultForShield.callback(netResult);
							processFinish(contextFromInputPin);
						}else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {

							// Same application number fallback as the other signing path: the
							// update number is used when no application number is stored.
							applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
							String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
							if (applyNum.isEmpty() && !applyNumUpdate.isEmpty()) {
								applyNum = applyNumUpdate;
							}
							if (!applyNum.isEmpty()) {
								externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, inputPinActivityCallBackResultVo.getPin(), new ExternalITFServiceNormalImpl.NetResult() {

									@Override
									public void getSuccessResult(NetResultVo result) {
										LogHelper.e("-------签名---异步下载证书结果码-->>", result.getResultCode());
										LogHelper.e("-------签名---异步下载证书结果描述-->>", result.getResultDesc());

										if ("0".equals(result.getResultCode())) {
											externalITFService.savePfxCert(result.getCertID(), result.getSignCert(), result.getEncCert(), result.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {

												@Override
												public void getFailResult(NetResultVo result) {
												}

												@Override
												public void getSuccessResult(NetResultVo result) {
												}
											});
										}
									}

									@Override
									public void getFailResult(NetResultVo result) {
										LogHelper.e("-------签名---异步下载证书结果码-->>", result.getResultCode());
										LogHelper.e("-------签名---异步下载证书结果描述-->>", result.getResultDesc());
									}
								});


							}

							showNonTextRoundProcessDialog(contextFromInputPin);
							// signatureData picks the algorithm from AlgFlag, not from the stored
							// CSR algorithm.
							signatureData(inputPinActivityCallBackResultVo.getPin(), signContent, flag, resultForShield, contextFromInputPin);
						}
					}
					
					@Override
					public void callBackFail(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
						// The context is saved on any failure, but only 9999 is reported to the
						// caller.
						resetPinContext = contextFromInputPin;
						if ("9999".equals(inputPinActivityCallBackResultVo.getResultCode())) {
							netResult.setResultCode(inputPinActivityCallBackResultVo.getResultCode());
							netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
							resultForShield.callback(netResult);
						}
						
					}
				});
				
			} else {
				
				//本地已经有pin码
				String pin1 = securePreOperate.decrypt(pin);
				String code = checkPin(pin1);
				if ("0".equals(code)) {
					//异步更新下证书
					externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, pin1, new ExternalITFServiceNormalImpl.NetResult(){
						
						@Override
						public void getSuccessResult(NetResultVo result) {
							LogHelper.e("-------签名---异步下载证书结果码-->>", result.getResultCode());
							LogHelper.e("-------签名---异步下载证书结果描述-->>", result.getResultDesc());
						}
						
						@Override
						public void getFailResult(NetResultVo result) {
							LogHelper.e("-------签名---异步下载证书结果码-->>", result.getResultCode());
							LogHelper.e("-------签名---异步下载证书结果描述-->>", result.getResultDesc());
						}
					});
					
					// Signing runs without waiting for the download.
					signatureData(pin1, signContent, flag, resultForShield, context);
				} else if ("pin已锁".equals(code)) {
					netResult.setResultCode("-23");
					netResult.setResultDesc("证书密码已锁");
					resultForShield.callback(netResult);
					processFinish(context);
				} else {
					netResult.setResultCode("-20");
					netResult.setResultDesc("证书密码错误");
					resultForShield.callback(netResult);
					processFinish(context);
				}
			}
		}
	}

    @Override
    public void verifySignature(String businessUserID, String businessCode, int algorithm, byte[] input,
                                String cert, byte[] sign, String signStructType, String extend1, ResultForShieldInterface resultForShield) {

        // Returns after each failed check and uses its own result object. The structure type must
        // be one of five literal values.
        final NetResultVo netResultVo = new NetResultVo();

        netResultVo.setResultCode("-3");

        if (businessUserID==null||businessUserID.equals("")){
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            resultForShield.callback(netResultVo);
            return ;
        }
        if (businessCode==null||businessCode.equals("")){
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            resultForShield.callback(netResultVo);
            return ;
        }

        if (103!=algorithm&&101!=algorithm){
            netResultVo.setResultDesc("参数错误：摘要算法标识字段不正确");
            resultForShield.callback(netResultVo);
            return ;
        }
        if (input==null||input.length<=0){
            netResultVo.setResultDesc("参数错误：签名原文字段不正确");
            resultForShield.callback(netResultVo);
            return ;
        }
        if (cert==null||cert.equals("")){
            netResultVo.setResultDesc("参数错误：X509证书字段不正确");
            resultForShield.callback(netResultVo);
            return ;
        }
        if (sign==null||sign.length<=0){
            netResultVo.setResultDesc("参数错误：签名值字段不正确");
            resultForShield.callback(netResultVo);
            return ;
        }
        // Accepted values are bare_signbare_sign, P7_attached, P7_detach, custom_made and P1.
        // Anything else, including null, gives -3.
        if (!"bare_signbare_sign".equals(signStructType)&&!"P7_attached".equals(signStructType)&&!"P7_detach".equals(signStructType)&&
                !"custom_made".equals(signStructType)&&!"P1".equals(signStructType)){
            netResultVo.setResultDesc("签名值结构类型字段不正确");
            resultForShield.callback(netResultVo);
            return ;
        }
        // Shown only after every check has passed.
        showNonTextRoundProcessDialog(context);

        this.businessCode = businessCode;

        this.businessUserID = businessUserID;

        this.algorithm = algorithm;

        this.input = input;

        this.cert = cert;

        this.sign = sign;

        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getFailResult(NetResultVo result) {
                resultForShield.callback(result);
                processFinish(context);
            }

            @Override
            public void getSuccessResult(NetResultVo result) {
                // The equipment ID is looked up from the user ID and algorithm rather than passed
                // in.
                externalITFService.getEquipmentID(businessUserID, algorithm, new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getFailResult(NetResultVo result) {
                        processFinish(context);
                        resultForShield.callback(result);

                    }

                    @Override
                    public void getSuccessResult(NetResultVo result) {

                        final String equipmentId = result.getEquipmentID();

                        // initinalCheck supplies the business flags. No local certificate is
                        // required on this path.
                        externalITFService.initinalCheck(businessUserID, businessCode, equipmentId,"1001", new ExternalITFServiceNormalImpl.NetResult() {

                            @Override
                            public void getFailResult(NetResultVo result) {
                                resultForShield.callback(result);

                            }

                            @Override
                            public void getSuccessResult(NetResultVo result) {

                                        AlgFlag = result.getAlgFlag();

                                        CAFlag = result.getCAFlag();

                                        PubKeyType = result.getPubKeyType();

                                LogHelper.e("-----验签入参--算法标识--->>",algorithm+"");

                                LogHelper.e("-----验签入参--证书--->>",cert+"");

                                LogHelper.e("-----验签入参--签名原文--->>",Base64.encodeToString(input,Base64.DEFAULT));

                                LogHelper.e("-----验签入参--签名值--->>",Base64.encodeToString(sign,Base64.DEFAULT));

                                LogHelper.e("-----验签入参--结构--->>",signStructType+"");



                                // Always the six-argument overload, with the caller's structure
                                // type and extend1.
                                int resultVerifhSign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).verifySignature(algorithm, cert, input, sign, signStructType, extend1);

                                LogHelper.e("-----验签结果码--->>",resultVerifhSign+"");

                                // This local named input shadows the field and parameter. It only
                                // feeds the log.
                                String input = algorithm +cert+Base64.encodeToString(sign,Base64.DEFAULT)+Base64.encodeToString(sign,Base64.DEFAULT);

                                // 0 means verified. Any other SDK result gives code 1.
                                if (resultVerifhSign==0){
                                    netResultVo.setResultDesc("验签成功");
                                    netResultVo.setResultCode("0");

                                    resultForShield.callback(netResultVo);
                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", input, "", "验签成功");
                                    processFinish(context);

                                }else {
                                    netResultVo.setResultDesc("验签失败");
                                    netResultVo.setResultCode("1");
                                    resultForShield.callback(netResultVo);

                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", input, "", "验签失败");
                                    processFinish(context);
                                }

                            }
                        });

                    }
                });
            }
        });

    }

    @Override
    public void resetPin(final ResultForShieldInterface rInterface) {

        // Meant to run after a PIN screen reported 9999. It reads resetPinContext, EquipmentID,
        // businessUserID, userVo and entVo as the equipment-ID signing flow left them.
        LogHelper.e("----密码重置---->>","业务编号："+businessCode+"---业务用户标识："+businessUserID+"---设备id:"+EquipmentID);

        // When the PIN setting screen succeeds, this builds a subject, deletes the old certificate
        // by container, finishes the screen and generates a new CSR with the new PIN.
        viewService.showSetPinActivity(resetPinContext, new SetPinActivityInterface() {
            @Override
            public void callBackSucess(Context contextFromSetPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

                String subject = "";

                String commonName = "";

                String organizationalUnitName = "";

                String organizationName = "";

                String localityName = "";

                String stateOrProvinceName = "";

                String countryName = "";

                //组织单位名称

                String ou = "";


                // Person details are used when the user name is non-empty. Otherwise enterprise
                // details are used when the enterprise name is non-empty. If neither holds, only
                // the country part is added.
                if (userVo != null && userVo.getUserName() != null && !"" .equals(userVo.getUserName())){

                    commonName = userVo.getUserName(); //姓名

                    organizationalUnitName = userVo.getUnit(); //单位

                    organizationName = userVo.getOrg();  //组织机构

                    localityName = userVo.getCity();   //市县

                    stateOrProvinceName = userVo.getProvince();   //省

                    countryName = userVo.getCountryName();      //国家

                }else if (entVo != null && entVo.getEntName() != null && !"" .equals(entVo.getEntName())){

                    // For enterprises, the common name is the credit code and the unit is the
                    // city.
                    commonName = entVo.getEntCreditCode(); //统一社会信用代码
                    entVo.getEntEmail(); //邮箱
                    organizationalUnitName = entVo.getEntCity(); //所在市县
                    String Unit = entVo.getEntAdress(); //单位绑定地址
                    LogHelper.e("Unit", Unit);
                    if (Unit != null && (!"" .equals(Unit)) && !(Unit.isEmpty())){
                        // The address is split on commas, and each part becomes an
                        // organizationalUnitName entry. Example: A,B gives
                        // organizationalUnitName,A;organizationalUnitName,B;.
                        String strarray[] = Unit.split("[,]");
                        for (int i = 0; i < strarray.length; i ++){
                            ou = ou + "organizationalUnitName," + strarray[i] + ";";
                        }
                    }
                    organizationName = entVo.getEntProvince(); //所在省
                    countryName = entVo.getEntCountry(); //所在国家

                }

                // Subject parts are added only when non-empty, in this order: commonName,
                // organizationalUnitName, organizationName, address units, localityName,
                // stateOrProvinceName, countryName. Each part is written as name comma value
                // semicolon.
                if (commonName != null && !"" .equals(commonName)){

                    subject = subject+"commonName,"+commonName+";";
                }

                if (organizationalUnitName != null && !"" .equals(organizationalUnitName)){
                    subject = subject+"organizationalUnitName,"+organizationalUnitName+";";
                }

                if (organizationName != null && !"" .equals(organizationName)){
                    subject = subject+"organizationName,"+organizationName+";";
                }

                if (!"" .equals(ou)){
                    subject = subject+ou;
                }

                if (localityName != null && !"" .equals(localityName)){
                    subject = subject+"localityName,"+localityName+";";
                }

                if (stateOrProvinceName != null && !"" .equals(stateOrProvinceName)){
                    subject = subject+"stateOrProvinceName,"+stateOrProvinceName+";";
                }

                // countryName ends the subject without a trailing semicolon and defaults to CN.
                // Example: common name X and unit D give
                // commonName,X;organizationalUnitName,D;countryName,CN.
                if (countryName != null && !"" .equals(countryName)){
                    subject = subject+"countryName,"+countryName;
                }else {
                    subject = subject+"countryName,CN";
                }

                LogHelper.e("subject",subject);

                // The container ID and CSR algorithm are read with keys built from EquipmentID
                // plus businessUserID.
                String containerID = securePreOperate.getPlatCode(EquipmentID + businessUserID + "ContainerId");
                String alg  = securePreOperate.getPlatCode(EquipmentID + businessUserID + "CSRalgorithm");
                // A missing or non-numeric algorithm leaves the algorithm field at its previous
                // value.
                try {
                    algorithm = Integer.parseInt(alg);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    LogHelper.e("获取算法失败","error");
                }

                // The old certificate for the container is deleted before the new CSR is made. The
                // result is only logged.
                int result = securitySDKService.delCertByCId(Variables.appId, containerID);


                LogHelper.e("----删除旧csr结果码--->>>", result + "");

                final String subjectForRecordLog = subject;

                ((SetPinActivity) contextFromSetPin).finish();
                // On success the equipment ID is added to the result. A failure is passed through
                // as it is.
                createCSRNEW(subject,containerID,inputPinActivityCallBackResultVo.getPin(),new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getFailResult(NetResultVo netResultVo) {
                        rInterface.callback(netResultVo);
                    }

                    @Override
                    public void getSuccessResult(NetResultVo netResultVo) {

                        netResultVo.setEquipmentID(EquipmentID);
                        rInterface.callback(netResultVo);

                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", subjectForRecordLog, netResultVo.getPubkey(), "密码重置成功");
                    }
                });
            }

            @Override
            public void callBackFail(Context contextFromSetPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
            }
        });
    }

    /**
     * 用新口令生成CSR
     * @param subjectCSR 证书主题
     * @param containerID 容器id
     * @param pin 新口令
     * @param netResult 结果回调
     */
    private void createCSRNEW(String subjectCSR,String containerID,String pin,final ExternalITFServiceNormalImpl.NetResult netResult){

        // Synchronous despite the callback: generateCSR runs at once, and the matching callback
        // method fires before this method returns. Code 0 gives 0 with the CSR as pubkey. Any
        // other code, or an exception, gives -13 and a failure log.
        final NetResultVo netResultVo = new NetResultVo();
        try {
            LogHelper.e("------csrinput--1-------》",Variables.appId);
            LogHelper.e("------csrinput--2-------》",algorithm+"...");
            LogHelper.e("------csrinput--3-------》","******");
            LogHelper.e("------csrinput--4-------》",containerID);
            LogHelper.e("------csrinput--5-------》",subjectCSR);

            // 生成csr
            ResultVo resultVo = securitySDKService.generateCSR(Variables.appId,algorithm, pin, containerID, subjectCSR,1);

            LogHelper.e("resultVo", resultVo.getResultCode()+"");
            LogHelper.e("resultVo", resultVo.getPublicKey()+"");

            if (resultVo.getResultCode() == 0) {

                // The CSR text is returned in the pubkey field.
                String publicKey = resultVo.getCsr();

                LogHelper.e("------------ publicKey---》", publicKey);

                netResultVo.setResultCode("0");

                netResultVo.setResultDesc("密码重置成功");

                netResultVo.setPubkey(publicKey);

                netResult.getSuccessResult(netResultVo);
            }  else {
                netResultVo.setResultCode("-13");
                netResultVo.setResultDesc("密码重置失败!");
                netResult.getFailResult(netResultVo);
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", subjectCSR, resultVo.getResultCode()+"", "密码重置失败");
            }
        } catch (Exception e) {

            e.printStackTrace();
            netResultVo.setResultCode("-13");
            netResultVo.setResultDesc("密码重置失败");
            netResult.getFailResult(netResultVo);
            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", subjectCSR, "密码重置失败(catch异常)", "密码重置失败");
        }

    }

    /**
     * 数字签名使用方法
     *
     * @param businessUserID    业务用户标识
     * @param businessCode      业务编号
     * @param keyword        关键字
     * @param moveType          移动类型
     * @param searchOrder       搜索顺序
     * @param pdfBty            签章文件字节
     * @param fileType          签章文件类型
     * @param digestAlgorithm   摘要算法
     * @param signatureAlgorithm 签名算法
     * @param sealType          签章类型
     * @param moveSize          左右偏移
     * @param heightMoveSize    上下偏移
     * @param resultForShield   回调接口
     */
    @Override
    public void generateElectronicSign(String businessUserID, String businessCode, String keyword, String moveType, String searchOrder, byte[] pdfBty, String fileType,
                                       int digestAlgorithm, int signatureAlgorithm, String sealType,
                                       Integer moveSize, Integer heightMoveSize, ResultForShieldInterface resultForShield) {
        //返回结果
        final NetResultVo netResultVo = new NetResultVo();
        // Each check answers -3 with its own description and returns. Offsets must be non-null and
        // algorithms non-negative.
        netResultVo.setResultCode("-3");//参数错误
        //检查参数：
        //1.业务用户标识
        if (businessUserID == null || businessUserID.equals("")) {
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        //2.业务编号
        if (businessCode == null || businessCode.equals("")) {
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        //3.关键字
        if (keyword == null || keyword.equals("")) {
            netResultVo.setResultDesc("参数错误：关键字字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        //4.移动类型
        if (moveType == null || moveType.equals("")) {
            netResultVo.setResultDesc("参数错误：移动类型字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        //5.关键字查找顺序
        if (searchOrder == null || searchOrder.equals("")) {
            netResultVo.setResultDesc("参数错误：关键字查找顺序字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        //6.签章文件
        if (pdfBty == null || pdfBty.length <= 0) {
            netResultVo.setResultDesc("参数错误：签章文件字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        //7.签章文件类型
        if (fileType == null || fileType.equals("")) {
            netResultVo.setResultDesc("参数错误：文件类型字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        //8.摘要算法
        if (digestAlgorithm < 0) {
            netResultVo.setResultDesc("参数错误：摘要算法字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        //9.签名算法
        if (signatureAlgorithm < 0) {
            netResultVo.setResultDesc("参数错误：摘要算法字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        //10.签章类型
        if (sealType == null || sealType.equals("")) {
            netResultVo.setResultDesc("参数错误：签章类型字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        //11.左右偏移
        if (moveSize == null) {
            netResultVo.setResultDesc("参数错误：左右偏移字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }
        //12.上下偏移
        if (heightMoveSize == null) {
            netResultVo.setResultDesc("参数错误：上下偏移字段不正确");
            resultForShield.callback(netResultVo);
            return;
        }

        showNonTextRoundProcessDialog(context);

        // Only the business code and user ID go into fields. The other arguments are captured by
        // the callbacks.
        this.businessCode=businessCode;
        this.businessUserID=businessUserID;
        LogHelper.e("开始检测版本", "--->>");
        // Chain: version, init, platform account (which supplies the platform ID), login, local
        // certificate check, business query, handwriting screen, PIN screen, server digest, client
        // signature, then the server-side seal.
        externalITFService.
                checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getFailResult(NetResultVo result) {
                        resultForShield.callback(result);
                        processFinish(context);
                    }

                    @Override
                    public void getSuccessResult(NetResultVo result) {
                        externalITFService.
                                checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getFailResult(NetResultVo result) {
                                        resultForShield.callback(result);
                                        processFinish(context);
                                    }

                                    @Override
                                    public void getSuccessResult(NetResultVo result) {
                                        externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getFailResult(NetResultVo result) {
                                                resultForShield.callback(result);
                                                processFinish(context);
                                            }

                                            @Override
                                            public void getSuccessResult(NetResultVo result) {
                                                final String platFormID = result.getPlatFormId();
                                                externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                                    @Override
                                                    public void getFailResult(NetResultVo result) {
                                                        resultForShield.callback(result);
                                                        processFinish(context);
                                                    }

                                                    @Override
                                                    public void getSuccessResult(NetResultVo result) {
                                                        //从安全区获取签名证书
                                                        final String signCert = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId, 0, businessUserID);
                                                        //bussinessQuery
                                                        if (null != signCert && !"".equals(signCert)) {
                                                            // Runs only when a local signing certificate exists.
                                                            // Otherwise the answer is -6.
                                                            externalITFService.busQuery(businessCode,
                                                                    new ExternalITFServiceNormalImpl.NetResult() {
                                                                        @Override
                                                                        public void getFailResult(NetResultVo result) {
                                                                            resultForShield.callback(result);
                                                                            processFinish(context);
                                                                        }

                                                                        @Override
                                                                        public void getSuccessResult(NetResultVo result) {
                                                                            AlgFlag = result.getAlgFlag();
                                                                            CAFlag = result.getCAFlag();
                                                                            PubKeyType = result.getPubKeyType();
                                                                            LogHelper.e(TAG, "pdf签章，跳转输Pin页面>>");
                                                                            securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);

                                                                            dismissRoundProcessDialog(context);
                                                                            // The handwriting screen comes first. Cancelling it
                                                                            // gives -4.
                                                                            viewService.showHandwriteSignActivity(context, new HandwriteSignActivityInterface() {
                                                                                @Override
                                                                                public void callBackFail(Context contextFromInputPin, ElectronicSignResult electronicSignResult) {
                                                                                    netResultVo.setResultDesc("用户取消签名");
                                                                                    netResultVo.setResultCode("-4");
                                                                                    resultForShield.callback(netResultVo);
                                                                                    processFinish(context);
                                                                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "pdf签章失败（用户取消手写签名）", "pdf签章失败（用户取消手写签名）", "pdf签章失败（用户取消手写签名）");
                                                                                }

                                                                                @Override
                                                                                public void callBackSucess(final Context contextFromHandwriteSign, ElectronicSignResult electronicSignResult) {
                                                                                    final byte[] sealImgByte = electronicSignResult.getSealImg();
                                                                                    LogHelper.e("----签名图片--->>","----"+ Arrays.toString(sealImgByte));
                                                                                    // The PIN screen opens on the original context once
                                                                                    // the seal image is captured.
                                                                                    viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                                                                        @Override
                                                                                        public void callBackSucess(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                                                                            //已经输入PIN，调用签名
                                                                                            String pinInput = inputPinActivityCallBackResultVo.getPin();
                                                                                            // Only code 0 continues. Other codes give -4.
                                                                                            if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                                                                                                //PIN输入成功
                                                                                                showNonTextRoundProcessDialog(contextFromInputPin);
                                                                                                // The server builds the digest to sign from the
                                                                                                // document, keyword position, certificate and seal
                                                                                                // image.
                                                                                                externalITFService.genElectronicSignDigest(
                                                                                                        businessCode,
                                                                                                        platFormID,
                                                                                                        keyword,
                                                                                                        moveType,
                                                                                                        searchOrder,
                                                                                                        pdfBty,
                                                                                                        fileType,
                                                                                                        signCert,
                                                                                                        digestAlgorithm,
                                                                                                        sealType,
                                                                                                        sealImgByte,
                                                                                                        moveSize,
                                                                                                        heightMoveSize,
                                                                                                        new ExternalITFServiceNormalImpl.NetResult() {
                                                                                                            @Override
                                                                                                            public void getFailResult(NetResultVo result) {
                                                                                                                resultForShield.callback(result);
                                                                                                                processFinish(contextFromInputPin);

                                                                                                            }

                                                                                                            @Override
                                                                                                            public void getSuccessResult(NetResultVo result) {
                                                                                                                String signUniqueId = result.getSignUniqueId();
                                                                                                                String fileUniqueId = result.getFileUniqueId();
                                                                                                                String signDigestData = result.getSignDigestData();
                                                                                                                // Only a non-empty digest continues. It is
                                                                                                                // Base64-decoded and signed locally.
                                                                                                                if (signDigestData!=null && !signDigestData.equals("")){
                                                                                                                    int certAlg = 101;
                                                                                                                    int hashAlg = 2;
                                                                                                                    byte[] base64Decode = Base64.decode(signDigestData, Base64.NO_WRAP);
                                                                                                                    // Certificate algorithm 101 and hash mode 2, with
                                                                                                                    // the structure bare_sign concatenated with itself,
                                                                                                                    // which gives bare_signbare_sign, one of the values
                                                                                                                    // that verifySignature accepts.
                                                                                                                    byte[] clientSignData = securitySDKService.signature(certAlg, hashAlg, base64Decode, pinInput, businessUserID, "bare_sign"+"bare_sign", "");
                                                                                                                    //提交客户端签名值，生成电子签章
                                                                                                                    externalITFService.genElectronicSign(
                                                                                                                            businessCode,
                                                                                                                            platFormID,
                                                                                                                            signUniqueId,
                                                                                                                            fileUniqueId,
                                                                                                                            digestAlgorithm,
                                                                                                                            signatureAlgorithm,
                                                                                                                            clientSignData,
                                                                                                                            new ExternalITFServiceNormalImpl.NetResult() {
                                                                                                                                @Override
                                                                                                                                public void getFailResult(NetResultVo result) {
                                                                                                                                    resultForShield.callback(result);
                                                                                                                                    processFinish(contextFromInputPin);

                                                                                                                                }

                                                                                                                                @Override
                                                                                                                                public void getSuccessResult(NetResultVo result) {
                                                                                                                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", "pdf签名成功", "pdf签名成功", "pdf签名成功");

                                                                                                                                    resultForShield.callback(result);
                                                                                                                                    processFinish(contextFromInputPin);
                                                                                                                                }
                                                                                                                            });
                                                                                                                }

                                                                                                            }
                                                                                                        });
                                                                                            } else {
                                                                                                netResultVo.setResultDesc("pin输入出错");
                                                                                                netResultVo.setResultCode("-4");
                                                                                                resultForShield.callback(netResultVo);
                                                                                                processFinish(context);
                                                                                                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "pin输入出错", "pin输入出错", "pin输入出错");
                                                                                            }

                                                                                        }

                                                                                        @Override
                                                                                        public void callBackFail(Context contextFromHandwriteSign, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                                                                            netResultVo.setResultDesc("用户取消输入pin");
                                                                                            netResultVo.setResultCode("-4");
                                                                                            resultForShield.callback(netResultVo);
                                                                                            processFinish(context);
                                                                                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "pdf签章失败（用户取消输入pin）", "pdf签章失败（用户取消输入pin）", "pdf签章失败（用户取消输入pin）");
                                                                                        }
                                                                                    });
                                                                                }
                                                                            });
                                                                        }
                                                                    });
                                                        } else {
                                                            netResultVo.setResultDesc("证书不存在");
                                                            netResultVo.setResultCode("-6");
                                                            resultForShield.callback(netResultVo);
                                                            processFinish(context);
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                    }
                });
    }

	/**
	 * 验证电子签名
	 */
	@Override
	public void verifyElectronicSign(String businessUserID, final String businessCode, int digestAlgorithm, int signatureAlgorithm,
									 byte[] pdfBty, final ResultForShieldInterface resultForShield) {
		// Checks the user ID, business code, non-negative algorithms and a non-empty file, each
		// giving -3.
		final NetResultVo netResultVo = new NetResultVo();
		netResultVo.setResultCode("-3");
		if (businessUserID == null || businessUserID.equals("")) {
			netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
			resultForShield.callback(netResultVo);
		} else if (businessCode == null || businessCode.equals("")) {
			netResultVo.setResultDesc("参数错误：业务编号字段不正确");
			resultForShield.callback(netResultVo);
		} else if (digestAlgorithm < 0) {
			netResultVo.setResultDesc("参数错误：摘要算法标识字段不正确");
			resultForShield.callback(netResultVo);
		} else if (signatureAlgorithm < 0) {
			netResultVo.setResultDesc("参数错误：签名算法字段不正确");
			resultForShield.callback(netResultVo);
		} else if (pdfBty == null || pdfBty.length == 0) {
			netResultVo.setResultDesc("参数错误：签章文件字段不正确");
			resultForShield.callback(netResultVo);

		} else {
			showNonTextRoundProcessDialog(context);
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			LogHelper.e("开始检测版本","--->>");
			externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
				@Override
				public void getFailResult(NetResultVo result) {
					resultForShield.callback(result);
					processFinish(context);
				}

				@Override
				public void getSuccessResult(NetResultVo result) {
					externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
						@Override
						public void getSuccessResult(NetResultVo result) {
							externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
								@Override
								public void getSuccessResult(NetResultVo result) {
									final String platFormID = result.getPlatFormId();
									externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
										@Override
										public void getSuccessResult(NetResultVo result) {
											// A local signing certificate must exist. Otherwise
											// the answer is -6.
											final String signCert = securitySDKService.getCert(Variables.appId, 0, businessUserID);
											if (signCert == null || "".equals(signCert)) {// 证书不存在
												netResultVo.setResultDesc("证书不存在");
												netResultVo.setResultCode("-6");
												resultForShield.callback(netResultVo);
												processFinish(context);
											} else {// 证书存在
												externalITFService.busQuery(businessCode,
														new ExternalITFServiceNormalImpl.NetResult() {
															@Override
															public void getSuccessResult(
																	NetResultVo result) {
																AlgFlag = result.getAlgFlag();
																CAFlag = result.getCAFlag();
																PubKeyType = result.getPubKeyType();
																// Verification is done by the server, using the
																// platform ID from the platform check.
																externalITFService.verifyElectronicSign(businessCode, platFormID,
																		digestAlgorithm, signatureAlgorithm, pdfBty,
																		new ExternalITFServiceNormalImpl.NetResult() {

																			@Override
																			public void getSuccessResult(
																					NetResultVo result) {

																				resultForShield.callback(result);
																				processFinish(context);
																				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", "pdf验签成功", "pdf验签成功", "pdf验签成功");

																			}

																			@Override
																			public void getFailResult(
																					NetResultVo result) {
																				resultForShield.callback(result);
																				processFinish(context);
																			}
																		});
															}

															@Override
															public void getFailResult(
																	NetResultVo result) {
																resultForShield.callback(result);
																processFinish(context);
															}
														});
											}

										}

										@Override
										public void getFailResult(NetResultVo result) {
											resultForShield.callback(result);
											processFinish(context);
										}
									});
								}

								@Override
								public void getFailResult(NetResultVo result) {
									resultForShield.callback(result);
									processFinish(context);
								}
							});
						}

						@Override
						public void getFailResult(NetResultVo result) {
							resultForShield.callback(result);
							processFinish(context);
						}
					});
				}
			});
		}
	}

	@Override
	public String SOF_SignData(String certID, byte[] srcData) throws Exception {
		// Returns null without doing any work. Every SOF_ method here returns a fixed null, false
		// or 0.
		return null;
	}

	@Override
	public boolean SOF_VerifySignedDataByP7(String signedDataBase64)
			throws Exception {
		// Fixed false regardless of the input.
		return false;
	}

	@Override
	public String SOF_CertEncryptData(String certBase64, byte[] srcData)
			throws Exception {
		return null;
	}

	@Override
	public byte[] SOF_CertDecryptData(int type, String encryptDataBase64)
			throws Exception {
		// Fixed null. The type argument is not read.
		return null;
	}

	@Override
	public byte[] SOF_EnvelopeEncrypt(String certBase64, byte[] srcData)
			throws Exception {
		return null;
	}

	@Override
	public byte[] SOF_EnvelopeDecrypt(byte[] encryptData) throws Exception {
		return null;
	}

	@Override
	public boolean SOF_EnvelopeEncryptFromFile(String certBase64,
											   String strInFile, String strOutFile) throws Exception {
		return false;
	}

	@Override
	public boolean SOF_EnvelopeDecryptFromFile(String strInFile,
											   String strOutFile) throws Exception {
		return false;
	}

	@Override
	public String SOF_GenSymmKey(String certBase64) throws Exception {
		return null;
	}

	@Override
	public long SOF_GetSymmKeyID(int type, String strSymmKeyBase64)
			throws Exception {
		// Fixed 0 for any input.
		return 0;
	}

	@Override
	public boolean SOF_DestroySymmKey(long uiSymmKeyIndex) throws Exception {
		return false;
	}

	@Override
	public byte[] SOF_EncryptData(long uiSymmKeyIndex, byte[] srcData)
			throws Exception {

		return null;
	}

	@Override
	public byte[] SOF_DecryptData(long uiSymmKeyIndex, byte[] encryptData)
			throws Exception {
		return null;
	}

	@Override
	public String SOF_GenRandom(int uiRandLen) throws Exception {
		return null;
	}

	@Override
	public String SOF_Base64Encode(byte[] srcData) throws Exception {
		return null;
	}

	@Override
	public byte[] SOF_Base64Decode(String base64Data) throws Exception {
		return null;
	}

	/**
	 * 用户业务系统根据业务编号和业务用户标识获取用户的密钥数据
	 */
	@Override
	public void getCert(final String businessUserID, final String businessCode, final int certType, final ResultForShieldInterface certServiceImplInterface) {
		// Checks in order: user ID, certificate type (0 for signing, 1 for encryption), business
		// code. Then it runs the version and init checks, reads the stored platform code and
		// checks the pending application numbers before reading the certificate locally.
		final NetResultVo netResultVo = new NetResultVo();
		if (businessUserID == null || businessUserID.equals("")) {
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
			certServiceImplInterface.callback(netResultVo);
		} else if (certType != 1 && certType != 0) {
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：证书类型字段不正确");
			certServiceImplInterface.callback(netResultVo);
		} else if (businessCode == null || businessCode.equals("")) {
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：业务编号字段不正确");
			certServiceImplInterface.callback(netResultVo);
		} else {
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			Variables.BusinessCode = businessCode;
			Variables.businessUserID = businessUserID;
			showNonTextRoundProcessDialog(context);
			externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {

				@Override
				public void getFailResult(NetResultVo result) {
					// The screens close before the caller is answered with the step's code and
					// description.
					processFinish(context);
					netResultVo.setResultCode(result.getResultCode());
					netResultVo.setResultDesc(result.getResultDesc());
					certServiceImplInterface.callback(netResultVo);
				}

				@Override
				public void getSuccessResult(NetResultVo result) {
					externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {

						@Override
						public void getSuccessResult(NetResultVo result) {
							// The screens close before the local checks, so every answer below
							// comes after processFinish.
							processFinish(context);
							final String platCode = securePreOperate.getPlatCode(businessUserID + "platFormId");
							LogHelper.e("platCode", platCode);
							// A missing platform code gives -6.
							if ("".equals(platCode) || platCode == null) {// 证书不存在
								netResultVo.setResultDesc("证书不存在");
								netResultVo.setResultCode("-6");
								certServiceImplInterface.callback(netResultVo);
							} else {
								// 1.判断本地是否已申请
								final String applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
								final String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");

								// && binds before ||, so a non-empty application number or a
								// non-empty update number gives -6. Example: ApplyNum A1 with an
								// existing certificate still gives -6.
								if (!"".equals(applyNum) && applyNum != null || !"".equals(applyNumUpdate) && applyNumUpdate != null) {
									netResultVo.setResultCode("-6");
									netResultVo.setResultDesc("证书不存在");
									certServiceImplInterface.callback(netResultVo);

								} else {
									// Reads through SecuritySDKServiceNormalImpl directly, not
									// through the switch-selected field.
									String cert = SecuritySDKServiceNormalImpl.getIntence(context).getCert(Variables.appId, certType, businessUserID);
									// A null certificate gives -29.
									if (cert == null) {
										netResultVo.setResultCode("-29");
										netResultVo.setResultDesc("获取证书失败");
										certServiceImplInterface.callback(netResultVo);
									} else {
										netResultVo.setResultCode("0");
										netResultVo.setResultDesc("获取成功");
										// Type 1 goes to encCert and 0 to signCert.
										if (1 == certType) {
											netResultVo.setEncCert(cert);
										} else {
											netResultVo.setSignCert(cert);
										}
										certServiceImplInterface.callback(netResultVo);
									}


								}
							}
						}

						@Override
						public void getFailResult(NetResultVo result) {
							processFinish(context);
							netResultVo.setResultCode(result.getResultCode());
							netResultVo.setResultDesc(result.getResultDesc());
							certServiceImplInterface.callback(netResultVo);
						}
					});

				}
			});

		}
	}

	/**
	 * 根据业务编号和设备唯一标识，获取证书。
	 */
	@Override
	public void getCert(final String businessUserID, final String businessCode, final int certType, final String equipmentId, final ResultForShieldInterface certServiceImplInterface) {
		// Equipment variant: also requires an equipment ID. It then runs initSDKLocal, looks up
		// the stored container ID, and reads the certificate by container after initinalCheck.
		final NetResultVo netResultVo = new NetResultVo();
		if (businessUserID == null || businessUserID.equals("")) {
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
			certServiceImplInterface.callback(netResultVo);
		} else if (certType != 1 && certType != 0) {
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：证书类型字段不正确");
			certServiceImplInterface.callback(netResultVo);
		} else if (businessCode == null || businessCode.equals("")) {
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：业务编号字段不正确");
			certServiceImplInterface.callback(netResultVo);
		} else if (equipmentId == null || equipmentId.equals("")) {
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：手机盾设备字段不正确");
			certServiceImplInterface.callback(netResultVo);
		} else {

			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			Variables.BusinessCode = businessCode;
			Variables.businessUserID = businessUserID;
			showNonTextRoundProcessDialog(context);
			externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {

				@Override
				public void getSuccessResult(NetResultVo result) {
					// The key is the equipment ID plus the user ID plus ContainerId. A missing
					// value gives -6 without further calls.
					final String ContainerId = securePreOperate.getPlatCode(equipmentId + businessUserID + "ContainerId");
					if (ContainerId == null || ContainerId.equals("")) {
						netResultVo.setResultCode("-6");
						netResultVo.setResultDesc("证书不存在");
						certServiceImplInterface.callback(netResultVo);
						processFinish(context);
					} else {
						externalITFService.initinalCheck(businessUserID,
								businessCode, equipmentId, "1001",
								new ExternalITFServiceNormalImpl.NetResult() {

									@Override
									public void getSuccessResult(
											NetResultVo result) {
										processFinish(context);
										// The certificate is read by container ID rather than by
										// user ID.
										String cert = SecuritySDKServiceNormalImpl
												.getIntence(context).getCert(
														Variables.appId,
														certType,
														ContainerId);
										if (cert == null) {
											netResultVo.setResultCode("-29");
											netResultVo.setResultDesc("获取证书失败");
											certServiceImplInterface.callback(netResultVo);
										} else {
											netResultVo.setResultCode("0");
											netResultVo.setResultDesc("获取成功");
											if (1 == certType) {
												netResultVo.setEncCert(cert);
											} else {
												netResultVo.setSignCert(cert);
											}
											certServiceImplInterface.callback(netResultVo);
										}
									}

									@Override
									public void getFailResult(
											NetResultVo result) {
										processFinish(context);
										netResultVo.setResultCode(result
												.getResultCode());
										netResultVo.setResultDesc(result
												.getResultDesc());
										certServiceImplInterface
												.callback(netResultVo);
									}
								});
					}
				}

				@Override
				public void getFailResult(NetResultVo result) {
					processFinish(context);
					netResultVo.setResultCode(result
							.getResultCode());
					netResultVo.setResultDesc(result
							.getResultDesc());
					certServiceImplInterface
							.callback(netResultVo);

				}
			});

		}

	}
}
