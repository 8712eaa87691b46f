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
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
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
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.util.CertTimeCheck;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.activity.SetPinActivity;
import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinActivityInterface;

public class SecurityServiceImplLocal implements SecurityService {

	/**
	 * Log tag used by returnResultasy, encrypt, decrypt and the private envelope parser.
	 */
	private String TAG = "SecurityServiceImpl";

    /**
     * Single NetResultVo built in the constructor and reused by the signing, PIN, envelope and
     * PIN-change flows. Each flow sets code and description on it and hands this same object to
     * the caller's callback, so a caller that keeps the reference sees it change on the next
     * operation.
     */
    private NetResultVo netResult;

    /**
     * Holds "apply", "update" or an empty string. asypart sets it from which stored apply number
     * exists, and modifyPin copies it from the container lookup result. The signing paths read it
     * to decide whether to download a certificate first and whether signCertDownload replaces the
     * certificate returned with a signature.
     */
    private String operateFlag;

    /**
     * Separate from Variables.appId, which is the value the certificate, CSR and delete calls
     * below pass to the SDK.
     */
    public static String appId = "";
    /**
     * signatureData maps "01" to algorithm 101 and "02" to 103; any other value leaves the
     * algorithm at 0. It is reloaded from SecurePreOperate at the start of each signing entry
     * point.
     */
    public static String AlgFlag = "";
    /**
     * "SDCA00" routes standard signing to signatureShanD; the value is also forwarded to every
     * certificate download.
     */
    public static String CAFlag = "";
    /**
     * Filled only from a business query result and forwarded to certificate downloads.
     */
    public static String PubKeyType = ""; //公钥类型

    /**
     * Cleared at the start of every signing entry point. When it is non-empty during an apply or
     * update operation, it replaces the certificate read back from the SDK in the signing result.
     */
    private String signCertDownload = "";

    private static SignatureResultVo signatureResultVo;

    private static AsyResultVo asyResultVo;

    private static DigestResultVo abstractResultVo;// 摘要

    private static SignatureByHashResultVo signatureByHashResultVo;// 摘要签名

    private static AsyEncAndDecResultVo asyEncAndDecResultVo;// 非对称加密和解密

    private InputPinActivityCallBackResultVo inputPinCallBackResultVo = null;

    /**
     * The one instance handed out by both getInstance overloads, created on the first call.
     */
    private static SecurityService securityServiceImpl;

    /**
     * Tracks activities so that processFinish can finish all of them at the end of an operation.
     */
    private static ActivtyManager activtyManager;

    /**
     * Also read directly by symEncrypt, symDecrypt, getHash and the second verifySignature to
     * fetch the SDK service by sdk_switch.
     */
    private static ServiceFactory serviceFactory;

    /**
     * The three switch values select which implementations ServiceFactory returns for the external
     * interface, view and SDK services in the constructor.
     */
    private String netSwitch = ConstantPartOfURL.net_switch;

    private String viewSwitch = ConstantPartOfURL.view_switch;

    private String sdkSwitch = ConstantPartOfURL.sdk_switch;

    private ExternalITFService externalITFService;

    private ViewService viewService;

    private SecuritySDKService securitySDKService;

    /**
     * Shared algorithm id. asyEncrypt, asyDecrypt, getHash and both verifySignature overloads set
     * it, and encrypt, decrypt and asyCheckParams read it. resetPin overwrites it from the stored
     * CSR algorithm before createCSRNEW uses it.
     */
    private int algorithm;// 算法标识
    /**
     * In signatureData an empty string selects the signature overload without a structure type.
     */
    private String signStructType; // 签名结构标识

    /**
     * A value of 1 passes asyKey to the SDK as raw bytes and 2 passes it as a String built from
     * those bytes. asyCheckParams rejects any other value when encrypting.
     */
    private int encryptFlag;// 是否加密标识
    /**
     * Parsed from the string arguments of envelopedData; only 101, 102 or 103 pass its check.
     */
    private int encryKeyAlgorithm;// 加密密钥算法
    /**
     * Parsed from the string arguments of envelopedData; only 201 or 202 pass its check.
     */
    private int contentEncryAlgorithm;// 加密内容算法
    /**
     * Base64 X.509 certificate text, decoded with NO_WRAP when asypart builds an envelope.
     */
    private String cert;
    private int cacheTime;

    private String businessUserID;

    private String businessCode;

    /**
     * Set only by the equipment-id signing overload. It prefixes the SecurePreOperate keys for the
     * CSR algorithm and the container id in signatureDatas and resetPin.
     */
    private String EquipmentID;//设备号

    /**
     * These four log fields are filled by the symmetric and hash operations just before they post
     * message 1009 to myHandler.
     */
    private String handlerResult = "0";// 手机盾签名结果

    private String handlerDesc = "";// 签名结果描述

    private String handlerInput = "input is null";// 签名入参

    private String handlerOutput = "output is null";// 签名出参

    private String userCode;

    private String oldPin;

    private String newPin;

    private String sig;

    /**
     * Passed to CertTimeCheck as the reference time when asypart checks certificate validity.
     */
    private String mServiceTime;

    /**
     * Filled by the equipment lookup in modifyPin and used there as the key prefix for the PIN
     * counters.
     */
    private String containerId;
    
    private String businessNo;
    
    /**
     * Pending certificate apply number; a non-empty value means a certificate still has to be
     * downloaded.
     */
    private String applyNum;

    /**
     * Envelope bytes decoded from the Base64 argument of the public ParseP7EnvelopedData. Its PIN
     * callbacks and asypart's flag 4 branch pass these bytes to the private parser.
     */
    private byte[] pkcs7Envelope;

    private String envelopedData;

    /**
     * Hash signed in mode "2". signatureByHash sets it before signatureData or signatureDatas
     * reads it, because in that mode those helpers ignore their input argument.
     */
    private byte[] signContentByte;

    /**
     * Last signature produced; null after the SDK call means the signing failed.
     */
    private byte[] sign;

    private byte[] asyKey; // 非对称用

    /**
     * Static, and replaced on every getInstance(Context) call, so dialogs and the PIN activity
     * open on the Context of the most recent caller.
     */
    private static Context context;


    private String userName;// 姓名

    /**
     * PIN error count read in modifyPin to decide whether an automatic unlock is attempted.
     */
    private int errorNum;// 错误次数

    private byte[] input;

    private EntVo entVo;

    private UserVo userVo;

    /**
     * Last result from securitySDKService.checkPin, shared by both checkPin overloads.
     */
    private ResultVo checkresult;

    /**
     * Static buffers holding the last symmetric encryption and decryption outputs.
     */
    private static byte[] enpassWord = null;

    private static byte[] depassWord = null;

    /**
     * Created once, with the Context of the first getInstance(Context) call; only that overload
     * creates it.
     */
    private static SecurePreOperate securePreOperate;


    /**
     * Context of the PIN input screen, captured when that screen reports code "9999". resetPin
     * opens the set-PIN screen on it, so resetPin depends on that failure report having happened
     * first.
     */
    private Context resetPinContext = null;
    /**
     * Time fields for the lock check in modifyPin: oneMinBefore takes the current time and
     * lockPinTime the stored lock time.
     */
    private long oneMinBefore = 0;
    private long oneMinAfter = 0;
    private long lockPinTime = 0;// 锁定的时间
    /**
     * Session key bytes, taken from the generated AES key string when an envelope is built.
     */
    private byte[] symkey;

    // Message 1009 re-runs the SDK initialization check
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1009:
                    // The Handler was built with no arguments, so it runs on the Looper of the
                    // thread that created the instance. The success callback only logs the
                    // business values copied into Variables, and a failure is ignored.
                    externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo result) {
                            LogHelper.e("-----business-1---->>", "test" + Variables.BusinessCode);
                            LogHelper.e("-----business-2---->>", "test" + Variables.businessUserID);
                        }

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
     * Reads the static context, which getInstance(Context) sets just before calling this, to get
     * the factory. It then picks the three service implementations by their switch values.
     */
    private SecurityServiceImplLocal() {
        serviceFactory = ServiceFactoryImpl.getInstance(context);

        externalITFService = serviceFactory.getExternalITFService(netSwitch);
        securitySDKService = serviceFactory.getSecuritySDKService(sdkSwitch);
        viewService = serviceFactory.getViewService(viewSwitch);
        netResult = new NetResultVo();


    }

    /**
     * Stores the Context on every call but builds the instance and securePreOperate only once. A
     * later Context therefore changes where dialogs appear, but not which SecurePreOperate is
     * used.
     */
    public static SecurityService getInstance(Context cx) {
        context = cx;
        if (securityServiceImpl == null) {
            securityServiceImpl = new SecurityServiceImplLocal();
            securePreOperate = new SecurePreOperate(cx);
        }
        if (activtyManager == null) {
            activtyManager = ActivtyManager.getInstance();
        }
        return securityServiceImpl;
    }

    /**
     * Returns the existing instance. If none exists, it builds one with whatever the static
     * context holds and does not create securePreOperate, which the operations below rely on.
     */
    public static SecurityService getInstance() {
        if (securityServiceImpl == null) {
            securityServiceImpl = new SecurityServiceImplLocal();
            return securityServiceImpl;
        }
        return securityServiceImpl;
    }

    /**
     * One dialog helper shared by all operations; the show and dismiss calls pass the Context to
     * use.
     */
    private RoundProcessDialog roundProcessDialogloding = new RoundProcessDialog();

    public void showRoundProcessDialog(Context cx) {
        roundProcessDialogloding.showRoundProcessDialog(cx);
    }

    public void showNonTextRoundProcessDialog(Context cx) {
        roundProcessDialogloding.showRoundProcessDialogloading(cx);
    }

    public void dismissRoundProcessDialog(Context cx) {
        roundProcessDialogloding.dissmissProcessDialog(cx);
    }

    /**
     * Ends an operation. It dismisses the waiting dialog for the given Context and finishes every
     * activity held by the ActivtyManager, including the PIN screen.
     */
    private void processFinish(Context parentContext) {
        dismissRoundProcessDialog(parentContext);
        activtyManager.finishAllActivity();
    }


    /**
     * Builds a fresh result for the asymmetric flows. Flag 1 stores output as encData and flag 2
     * as decData; other flags such as 3 and 4 carry only code and description. For example,
     * returnResultasy(2, "x", "0", new byte[]{1}) sets a one-byte decData, while an empty array
     * with flag 1 stores nothing and only logs.
     */
    public NetResultVo returnResultasy(int flag, String resultDescribe, String ResultCode, byte[] output) {
        NetResultVo netResultVo = new NetResultVo();
        netResultVo.setResultCode(ResultCode);
        netResultVo.setResultDesc(resultDescribe);
        // Data is stored when output is null or non-empty; only a zero-length array skips it.
        if (output == null || output.length != 0) {
            LogHelper.e(TAG, "加密成功------->>");
            if (flag == 1) {
                netResultVo.setEncData(output);
            } else if (flag == 2) {
                netResultVo.setDecData(output);
            }
        } else {
            if (flag == 1) {
                LogHelper.e(TAG, "加密失败------->>");
            }
        }
        return netResultVo;
    }

    /**
     * Builds a fresh result with description, code and encData; the private getHash uses it.
     */
    private NetResultVo returnResult(String resultDesc, String ResultCode, byte[] encData) {
        NetResultVo resultVo = new NetResultVo();
        resultVo.setResultDesc(resultDesc);
        resultVo.setResultCode(ResultCode);
        resultVo.setEncData(encData);
        return resultVo;
    }

    /**
     * Standard signing with a PIN. After validation it stores the business values, loads the
     * AlgFlag and CAFlag saved locally for this user, initialises the SDK and checks the platform
     * code. It then signs signContent in mode "1" through signatureData, either after the PIN
     * screen or after checking the supplied encrypted PIN. Every path answers through
     * resultForShield.
     */
    @Override
    public void signature(final byte[] signContent, final String businessUserID,final String businessCode,
                          final String businessType, final String businessNo,String pin,
                          final String signStructType, final ResultForShieldInterface resultForShield) {

        // Set before validation, so each rejected argument reports code -3 with its own
        // description.
        netResult.setResultCode("-3");
        if (signContent.length == 0) {
            netResult.setResultDesc("签名内容字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        // Accepted lengths are 1 to 32 characters for the user id, 1 to 10 for the business code,
        // 1 to 2 for the business type and 1 to 32 for the serial number.
        if (businessUserID.length() > 32 || businessUserID.length() == 0) {
            netResult.setResultDesc("业务用户标识字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (businessCode.length() > 10 || businessCode.length() == 0) {
            netResult.setResultDesc("业务编号字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (businessType.length() > 2 || businessType.isEmpty()) {
            netResult.setResultDesc("业务类型字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (businessNo.length() > 32  || businessNo.length() == 0) {
            netResult.setResultDesc("业务流水号字段不正确");
            resultForShield.callback(netResult);
            return;
        }

        // The waiting dialog appears only after validation passes; the PIN branches dismiss it
        // before showing the PIN screen.
        showNonTextRoundProcessDialog(context);

        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        signCertDownload = "";
        this.businessNo = businessNo;
        // Mirrored into Variables because code outside this class, such as the message 1009 check,
        // reads them there.
        Variables.BusinessCode = businessCode;
        Variables.businessUserID = businessUserID;
        this.signStructType = signStructType;
        // The keys are the user id followed by "LocalAlgFlag" or "LocalCAFlag". signatureData
        // later maps AlgFlag to the algorithm id and tests CAFlag.
        AlgFlag = securePreOperate.getCertFlag(Variables.businessUserID+"LocalAlgFlag");
        CAFlag = securePreOperate.getCertFlag(Variables.businessUserID+"LocalCAFlag");

        LogHelper.e("--------->>", "流程提示1");
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {

            @Override
            public void getSuccessResult(NetResultVo result) {


                if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
                    Variables.CipherEquipmentID = businessUserID;
                }
                //相关检查
                externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo result) {
                                // An empty pin means none was supplied, so the PIN input activity
                                // collects one. The user id is first saved under
                                // "businessUserIDIntent" for that screen to read.
                                if ("".equals(pin)) {
                                    dismissRoundProcessDialog(context);
                                    //弹出PIN码输入框

                                    securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                                    viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                        @Override
                                        public void callBackSucess(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                            // Code "-4" from the PIN screen is passed straight to
                                            // the caller with the screen's own description.
                                            if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                                                netResult.setResultCode("-4");
                                                netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                                                resultForShield.callback(netResult);
                                            } else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                                                // The screen reports how long entry took, in
                                                // milliseconds. 60 * 1000 = 60000, so an entry that
                                                // took 60000 ms or more ends with "-22" instead of
                                                // signing.
                                                if (inputPinActivityCallBackResultVo.getTime() >= 60 * 1000L) {
                                                    netResult.setResultCode("-22");
                                                    netResult.setResultDesc("签名超时");
                                                    resultForShield.callback(netResult);
                                                } else {
                                                    LogHelper.e("---签名方法------->>", "走签名流程");
                                                    showNonTextRoundProcessDialog(contextFromInputPin);
                                                    signatureData(inputPinActivityCallBackResultVo.getPin(), signContent,"1", resultForShield, contextFromInputPin);
                                                }
                                            }
                                        }

                                        @Override
                                        public void callBackFail(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                        }
                                    });

                                } else {
                                    dismissRoundProcessDialog(context);
                                    // A supplied pin is encrypted with SecurePreOperate, so it is
                                    // decrypted here and checked against the SDK before signing.
                                    // checkPin returns "0" on success, the locked string when
                                    // locked, and any other string falls into the wrong-PIN
                                    // branch.
                                    String decryptPin = securePreOperate.decrypt(pin);
                                    String checkResult = checkPin(decryptPin);
                                    if ("0".equals(checkResult)) {
                                        showNonTextRoundProcessDialog(context);
                                        signatureData(decryptPin, signContent, "1", resultForShield, context);
                                    } else if ("pin已锁".equals(checkResult)) {
                                        // A locked PIN maps to -23 and any other non-"0" result to
                                        // -20; both end the operation with processFinish.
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

                            }

                            @Override
                            public void getFailResult(NetResultVo result) {
                                resultForShield.callback(result);
                                processFinish(context);
                            }
                        }
                );
            }


            @Override
            public void getFailResult(NetResultVo result) {

                resultForShield.callback(result);
                processFinish(context);
                return;
            }
        });

    }


	/**
	 * Business-query variant of the signing flow. It queries by businessCode, stores the returned
	 * AlgFlag, CAFlag and PubKeyType both here and in Variables, then signs. When operateFlag is
	 * "apply" or "update", it also starts a certificate download for the pending apply number
	 * before signing.
	 */
	private void signaturepart(final byte[] signContent, final String flag, final String pin, final ResultForShieldInterface resultForShield){
		externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
			@Override
			public void getSuccessResult(NetResultVo result) {
				LogHelper.e("----业务资料查询接口---->>","成功");
				// Values from the query replace the locally stored flags for this operation and
				// for later ones.
				AlgFlag = result.getAlgFlag();
				CAFlag  = result.getCAFlag();
				PubKeyType = result.getPubKeyType();
				Variables.AlgFlag = AlgFlag;
				Variables.CAFlag = CAFlag;
				Variables.PubKeyType = PubKeyType;
				securePreOperate.getCertFlag(businessUserID + "CertFlag");
				// Plain signing branch, with no certificate download involved.
				if(!"apply".equals(operateFlag) && !"update".equals(operateFlag)){
					if("".equals(pin)){
						//	调用UI接口，弹出输入pin码界面，等待操作输入进入签名流程
						securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
						//弹框开始之前先关闭等待弹框
						dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context, new InputPinActivityInterface() {
							@Override
							public void callBackSucess(Context contextFromInputPin,	InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
								if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {
									netResult.setResultCode("-4");
									netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
									resultForShield.callback(netResult);
									processFinish(contextFromInputPin);
								} else if("0".equals(inputPinActivityCallBackResultVo.getResultCode())){

									//成功
									long timeD = inputPinActivityCallBackResultVo.getTime();
									if(timeD >=1 * 60 *1000){ //设置输入pin码的超时时间,入参单位是毫秒
										netResult.setResultCode("-22");
										netResult.setResultDesc("签名超时");
										resultForShield.callback(netResult);
										processFinish(contextFromInputPin);
									}else{
										LogHelper.e("---签名方法------->>","走签名流程");
										showNonTextRoundProcessDialog(contextFromInputPin);
										//输入完pin后开始签名：
										signatureData(inputPinActivityCallBackResultVo.getPin(), signContent, flag, resultForShield, contextFromInputPin);
									}
								}
							}

							@Override
							public void callBackFail(Context contextFromInputPin,
								InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
									
							}
						});
					}else{
						// Closes the dialog and the activities before checking the decrypted PIN,
						// so the signing that follows runs without a dialog.
						processFinish(context);
						//对设置的pin进行解密
						String decryptPin = securePreOperate.decrypt(pin);
						String str = checkPin(decryptPin);
						if("0".equals(str)){
							signatureData(decryptPin, signContent, flag, resultForShield, context);
						}else if("pin已锁".equals(str)){
							netResult.setResultCode("-23");
							netResult.setResultDesc("pin码已锁");
							resultForShield.callback(netResult);
							processFinish(context);
						}else{
							netResult.setResultCode("-20");
                            netResult.setResultDesc("pin码错误");
							resultForShield.callback(netResult);
							processFinish(context);
						}
					}
				}else{ //申请、更新业务
					// Apply/update branch: the same PIN handling, plus a certificate download
					// keyed by the pending apply number.
					if("".equals(pin)){
						//	调用UI接口，弹出输入pin码界面，等待操作输入进入签名流程
						securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
						//弹框开始之前先关闭等待弹框
						dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context, new InputPinActivityInterface() {
							@Override
							public void callBackSucess(Context contextFromInputPin, 
													   InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
								if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {
									netResult.setResultCode("-4");
									netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
									resultForShield.callback(netResult);
									processFinish(contextFromInputPin);
								} else if("0".equals(inputPinActivityCallBackResultVo.getResultCode())){
									// 从securePreOperate处取得applyNum，若没有该项则不下载证书
									applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
									String signApplyNumUpdata = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
									// 去除申请证书和更新证书的差异
									if(applyNum.isEmpty() && signApplyNumUpdata.isEmpty() == false){
										applyNum = signApplyNumUpdata;
									}
									if(applyNum.isEmpty() == false){
										// savePfxCert runs only on result code "0". Signing below
										// starts right after this call rather than inside its
										// callback, so it does not wait for the download.
										externalITFService.downLoadCert(businessCode, businessUserID, applyNum,
												AlgFlag, CAFlag, PubKeyType, inputPinActivityCallBackResultVo.getPin(),
												new ExternalITFServiceNormalImpl.NetResult() {
													@Override
													public void getSuccessResult(NetResultVo result) {
														LogHelper.e("-------签名---异步下载证书结果码-->>",result.getResultCode());
														LogHelper.e("-------签名---异步下载证书结果描述-->>",result.getResultDesc());
														if("0".equals(result.getResultCode())){
															externalITFService.savePfxCert(result.getCertID(), result.getSignCert(),
																	result.getEncCert(), result.getPfxCertPin(),
																	businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
																		@Override
																		public void getSuccessResult(NetResultVo result) {
																		}
																		@Override
																		public void getFailResult(NetResultVo result) {
																		}
																	});
														}
													}
													@Override
													public void getFailResult(NetResultVo result) {
														LogHelper.e("-------签名---异步下载证书结果码-->>",result.getResultCode());
														LogHelper.e("-------签名---异步下载证书结果描述-->>",result.getResultDesc());
													}
												});
									}
									//成功
									showNonTextRoundProcessDialog(contextFromInputPin);
									//输入完pin后开始签名：
									signatureData(inputPinActivityCallBackResultVo.getPin(), signContent, flag, resultForShield, contextFromInputPin);
								}
							}
							@Override
							public void callBackFail(Context contextFromInputPin,
													 InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
						}
						});
					}else{
						//对设置的pin进行解密
						String decryptPin = securePreOperate.decrypt(pin);
						String str = checkPin(decryptPin);
						// With a supplied PIN, the download uses the applyNum field as it was last
						// set elsewhere, and signatureData is called directly after the download
						// request.
						if("0".equals(str)){
							// 签名之前先进行证书的下载
							externalITFService.downLoadCert(businessCode, businessUserID, applyNum,
									AlgFlag, CAFlag, PubKeyType, decryptPin,
									new ExternalITFServiceNormalImpl.NetResult() {
										@Override
										public void getSuccessResult(NetResultVo result) {
											LogHelper.e("-------签名---异步下载证书结果码-->>",result.getResultCode());
											LogHelper.e("-------签名---异步下载证书结果描述-->>",result.getResultDesc());
										}
										@Override
										public void getFailResult(NetResultVo result) {
											LogHelper.e("-------签名---异步下载证书结果码-->>",result.getResultCode());
											LogHelper.e("-------签名---异步下载证书结果描述-->>",result.getResultDesc());
										}
									});
							signatureData(decryptPin, signContent, flag, resultForShield, context);
							
						}else if("pin已锁".equals(str)){
							netResult.setResultCode("-23");
							netResult.setResultDesc("证书密码已锁");
							resultForShield.callback(netResult);
							processFinish(context);
						}else{
							//返回pin码错误
							netResult.setResultCode("-20");
							netResult.setResultDesc("证书密码错误");
							resultForShield.callback(netResult);
							processFinish(context);
						}
					}
				}
			}
			@Override
			public void getFailResult(NetResultVo result) {
				// A failed business query is passed to the caller unchanged.
				LogHelper.e("---------->>","业务资料查询失败");
				resultForShield.callback(result);
				processFinish(context);
			}
		});
	}

	/**
	 * 签名方法（四合一签名）
	 */
	private void signatureDatas(String pin, byte[] input, String flag, ResultForShieldInterface resultForShield, Context parentContext) {
		LogHelper.e("-------------->","---进入四合一签名---");
		// The algorithm is read from "<EquipmentID><user>CSRalgorithm". If the stored value is
		// missing or not a number, the parse fails and the algorithm stays 0.
		String alg = securePreOperate.getPlatCode(EquipmentID+businessUserID+"CSRalgorithm");  // 签名算法
		int algorithm = 0;
		try {
			algorithm = Integer.parseInt(alg);
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}
		int signflag = 0;
		ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
		// The user id used from here on comes from "businessUserIDIntent". The equipment signing
		// flows store the container id there, so the SDK signs with that container.
		businessUserID = securePreOperate.getInfoOfCustomer("businessUserIDIntent");
		// Mode "1" signs input: "SDCA00" uses signatureShanD, and any other CA flag uses the
		// structured signature call with signStructType.
		if ("1".equals(flag)) {
			// 标准签名
			if (CAFlag.equals("SDCA00")) {
				LogHelper.e("进去","山东");
				sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signatureShanD(algorithm, 1, input, pin, businessUserID, signflag);   // 标准签名
			}else{
				LogHelper.e("----sdk签名入参----->>","-1--"+algorithm);
				LogHelper.e("----sdk签名入参----->>","-2--"+input);
				LogHelper.e("----sdk签名入参----->>","-4--"+businessUserID);
				LogHelper.e("----sdk签名入参----->>","-5--"+signStructType);
				// 标准签名
				sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algorithm, 1, input, pin, businessUserID, signStructType, "扩展字段");
			}
		} else if ("2".equals(flag)) {
			// 非标准签名
			LogHelper.e("--------->>","非标准签名的核心流程");
			LogHelper.e("----1----->>","---"+algorithm);
			LogHelper.e("----2----->>","---"+signContentByte);
			LogHelper.e("----4----->>","---"+businessUserID);
			LogHelper.e("----5----->>","---"+signflag);
			// Mode "2" signs the stored signContentByte hash, not the input argument.
			sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algorithm, 2, signContentByte, pin, businessUserID, signStructType, "扩展字段");   // 非标准签名
		}

		LogHelper.e("sign", "" + sign);
		// A null signature from either branch is reported as -7.
		if (sign == null) {
			netResult.setResultCode("-7");
			netResult.setResultDesc("签名失败");
			resultForShield.callback(netResult);
			processFinish(parentContext);
		} else {
			// Reads back the type 0 certificate for the user id. During apply or update, a
			// non-empty downloaded certificate is returned instead.
			String signCert = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId, 0, businessUserID);
			if(("apply".equals(operateFlag) || "update".equals(operateFlag)) && signCertDownload != null && !"".equals(signCertDownload)){
				//申请证书时直接返回下载的证书
				signCert = signCertDownload;
			}
			// The signature serial number is the stored platform id string followed by the current
			// time in milliseconds; for example, "P9" at 1234 ms gives "P91234".
			String signNo = securePreOperate.getPlatCode(businessUserID+"platFormId")+ System.currentTimeMillis();
			netResult.setResultCode("0");
			// The description carries the PIN re-encrypted by SecurePreOperate, the same form that
			// the pin arguments of these methods are decrypted from.
			String s = securePreOperate.encrypt(pin);
			netResult.setResultDesc(s);
			// 签名结果返回 （签名数据、签名证书、请求报文流水号、签名生成流水号）
			netResult.setSignData(Base64.encodeToString(sign, Base64.NO_WRAP));
			netResult.setSignCert(signCert);
			netResult.setSerialNumberForRequest(businessNo);
			netResult.setSerialNumberForSignature(signNo);
			resultForShield.callback(netResult);
			processFinish(parentContext);
		}
	}

	/**
	 * 签名方法，数字签名/非标准签名
	 * @param pin 用户输入的pin码
	 * @param resultForShield 	调用者传入的回调接口
	 * @param flag				1:标准签名 2:非标准签名
	 * @param parentContext		上下文Context
	 *  	成功：将签名后的数据返回
	 *  	失败：返回失败原因
	 */
	private void signatureData(String pin, byte[] input, String flag,
			ResultForShieldInterface resultForShield, Context parentContext) {

		// 根据算法标识确定签名算法
		int algorithm = 0;
		// "01" gives 101 and "02" gives 103. Any other AlgFlag leaves 0, and that 0 is still
		// passed to the SDK.
		if("01".equals(AlgFlag)){
			algorithm = 101;
		}else if("02".equals(AlgFlag)){
			algorithm = 103;
		}
		int signflag = 0;
		ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
		// In mode "1", SDCA00 goes to signatureShanD. Otherwise a non-empty signStructType selects
		// the structured overload and an empty one selects the overload that takes signflag.
		if ("1".equals(flag)) {
			// 标准签名
			if (CAFlag.equals("SDCA00")) {
				LogHelper.e("进去","山东");
				sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signatureShanD(algorithm, 1, input, pin, businessUserID, signflag);   // 标准签名
			}else{
				if(!"".equals(signStructType)){
					// 标准签名
					sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algorithm, 1, input, pin, businessUserID, signStructType, "扩展字段");
				}else{
					// 标准签名
					sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algorithm, 1, input, pin, businessUserID, signflag);
				}
			} 
		} else if ("2".equals(flag)) {
			// 非标准签名
			LogHelper.e("--------->>","非标准签名的核心流程");
			LogHelper.e("----1----->>","---"+algorithm);
			LogHelper.e("----2----->>","---"+signContentByte);
			LogHelper.e("----4----->>","---"+businessUserID);
			LogHelper.e("----5----->>","---"+signflag);
			// Mode "2" signs signContentByte with the unstructured overload, whatever
			// signStructType holds.
			sign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).signature(algorithm, 2, signContentByte, pin, businessUserID, signflag);
		}

		LogHelper.e("sign", "" + sign);
		if (sign == null) {
			netResult.setResultCode("-7");
			netResult.setResultDesc("签名失败");
			resultForShield.callback(netResult);
			processFinish(parentContext);
		} else {
			LogHelper.e("---------------->>","签名后取证书"+businessUserID);
			// The user id here is the field set by the entry point, not the "businessUserIDIntent"
			// value that signatureDatas uses.
			String signCert = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId, 0, businessUserID);
			if(("apply".equals(operateFlag) || "update".equals(operateFlag)) && signCertDownload != null && !"".equals(signCertDownload)){
				//申请证书时直接返回下载的证书
				signCert = signCertDownload;
			}
			// Same serial-number scheme as signatureDatas: platform id followed by the millisecond
			// clock.
			String signNo = securePreOperate.getPlatCode(businessUserID+"platFormId")+ System.currentTimeMillis();
			netResult.setResultCode("0");
			String s = securePreOperate.encrypt(pin);
			netResult.setResultDesc(s);
			// 签名结果返回 （签名数据、签名证书、请求报文流水号、签名生成流水号）
			netResult.setSignData(Base64.encodeToString(sign, Base64.NO_WRAP));
			netResult.setSignCert(signCert);
			netResult.setSerialNumberForRequest(businessNo);
			netResult.setSerialNumberForSignature(signNo);

			resultForShield.callback(netResult);
			processFinish(parentContext);
			LogHelper.e("内部流程走万","成功");
		}
	}

    /**
     * Hash signing. It uses the same validation and PIN flow as signature, and additionally
     * rejects an algorithm of zero. The hash is stored in signContentByte and signed in mode "2",
     * and signStructType is cleared so signatureData uses the unstructured call.
     */
    @Override
    public void signatureByHash(byte[] signContentHash, int algorithm, String businessUserID, String businessCode, String businessType, String businessNo, final String pin, final ResultForShieldInterface resultForShield) {
        netResult.setResultCode("-3");
        if (signContentHash.length == 0) {
            netResult.setResultDesc("签名内容字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (algorithm == 0) {
            netResult.setResultDesc("杂凑算法字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (businessUserID.length() > 32 || businessUserID.length() == 0) {
            netResult.setResultDesc("业务用户标识字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (businessCode.length() > 10 || businessCode.length() == 0) {
            netResult.setResultDesc("业务编号字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (businessType.length() > 2 || businessType.isEmpty()) {
            netResult.setResultDesc("业务类型字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        if (businessNo.length() > 32 || businessNo.length() == 0) {
            netResult.setResultDesc("业务流水号字段不正确");
            resultForShield.callback(netResult);
            return;
        }
        showNonTextRoundProcessDialog(context);
        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        signCertDownload = "";
        // Must be set before signatureData runs, because mode "2" reads this field.
        signContentByte = signContentHash;
        this.businessNo = businessNo;
        Variables.BusinessCode = businessCode;//为本地加密时的应用ID赋值
        Variables.businessUserID = businessUserID;
        signStructType = "";
        AlgFlag = securePreOperate.getCertFlag(Variables.businessUserID + "LocalAlgFlag");
        CAFlag = securePreOperate.getCertFlag(Variables.businessUserID + "LocalCAFlag");
        LogHelper.e("--------->>", "流程提示2");
        //登录安全盾
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {

            @Override
            public void getFailResult(NetResultVo result) {
                resultForShield.callback(result);
                processFinish(context);
            }

            @Override
            public void getSuccessResult(NetResultVo result) {
                //移动密钥设备标识
                if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
                    Variables.CipherEquipmentID = businessUserID;
                }
                externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {

                    @Override
                    public void getFailResult(NetResultVo result) {
                        resultForShield.callback(result);
                        processFinish(context);
                    }

                    @Override
                    public void getSuccessResult(NetResultVo result) {
                        if ("".equals(pin)) {
                            dismissRoundProcessDialog(context);
                            securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                            viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                @Override
                                public void callBackSucess(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                    if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                                        netResult.setResultCode("-4");
                                        netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                                        resultForShield.callback(netResult);
                                    } else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                                        // Same 60000 ms entry limit as in signature.
                                        if (inputPinActivityCallBackResultVo.getTime() >= 60000L) {
                                            netResult.setResultCode("-22");
                                            netResult.setResultDesc("签名超时");
                                            resultForShield.callback(netResult);
                                        } else {
                                            //输入PIN码后开始签名流程
                                            LogHelper.e("---签名方法------->>", "走签名流程");
                                            showNonTextRoundProcessDialog(contextFromInputPin);
                                            // Mode "2" makes signatureData sign the stored hash.
                                            signatureData(inputPinActivityCallBackResultVo.getPin(), signContentHash, "2", resultForShield, contextFromInputPin);
                                        }
                                    }
                                }

                                @Override
                                public void callBackFail(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

                                }
                            });
                        } else {
                            dismissRoundProcessDialog(context);
                            String decryptPin = securePreOperate.decrypt(pin);
                            String checkResult = checkPin(decryptPin);
                            if ("0".equals(checkResult)) {
                                //开始签名流程
                                showNonTextRoundProcessDialog(context);
                                signatureData(decryptPin, signContentHash, "2", resultForShield, context);
                            } else if ("pin已锁".equals(checkResult)) {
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
                    }
                });
            }
        });

    }


    /**
     * 本地加密接口
     *
     * @param businessUserID 业务用户标识
     * @param businessCode   业务编号
     * @param algorithm      算法标识
     * @param encryptFlag    加密标识
     * @param asyKey         非对称加密公钥或证书
     * @param input          需要加密的数据
     */
    @Override
    public void asyEncrypt(String businessUserID, String businessCode, int algorithm, int encryptFlag, byte[] asyKey, byte[] input, ResultForShieldInterface cInterface) {

        // The parameters are copied into fields because asyCheckParams, encrypt and decrypt read
        // the fields, not arguments.
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        this.algorithm = algorithm;
        this.encryptFlag = encryptFlag;
        this.asyKey = asyKey;
        this.input = input;

        LogHelper.e("logs", "进入非对称加密流程>>");
        asyCheckParams(1, input, cInterface, "");
    }

    /**
     * 本地解密接口
     *
     * @param businessUserID 业务用户标识
     * @param businessCode   业务编号
     * @param algorithm      算法标识
     * @param encryptData    需要解密的数据
     * @param pin            用户pin
     */
    @Override
    public void asyDecrypt(String businessUserID, String businessCode, int algorithm, byte[] encryptData, String pin, ResultForShieldInterface cInterface) {
        // encryptFlag and asyKey keep their values from the last encryption; asyCheckParams skips
        // those checks when decrypting.
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        this.algorithm = algorithm;
        this.input = encryptData;

        LogHelper.e("logs", "进入非对称解密流程>>");
        asyCheckParams(2, encryptData, cInterface, pin);
    }

    /*
    * 前置非对称加解密参数判断
    * */
    private void asyCheckParams(final int flag, byte[] input, final ResultForShieldInterface cInterface, final String pin) {
        // Validates the shared fields, with flag 1 for encrypt and 2 for decrypt. The user id and
        // business code must be non-empty and the algorithm 101 or 103; encryption also needs
        // encryptFlag 1 or 2 and a non-empty key and input. Failures report -3 through
        // returnResultasy with flag 1. It then initialises the SDK, checks the platform code, and
        // either encrypts at once or obtains a PIN and decrypts.
        NetResultVo netResultVo;
        //判断各个参数
        if (businessUserID == null || businessUserID.equals("")) {
            String resultDescribe = "参数错误：业务用户标识字段不正确";
            netResultVo = returnResultasy(1, resultDescribe, "-3", null);
            cInterface.callback(netResultVo);
            return;
        }

        if (businessCode == null || businessCode.equals("")) {
            String resultDescribe = "参数错误：业务编号字段不正确";
            netResultVo = returnResultasy(1, resultDescribe, "-3", null);
            cInterface.callback(netResultVo);
            return;
        }
        // Only 101 and 103 are accepted; for example, algorithm 102 ends here with -3.
        if (algorithm != 101 &&
                algorithm != 103) {

            String resultDescribe = "参数错误：算法标识字段不正确";
            netResultVo = returnResultasy(1, resultDescribe, "-3", null);
            cInterface.callback(netResultVo);
            return;
        }
        // These three checks apply to encryption only; a decryption with empty data passes them.
        if (flag == 1 && (encryptFlag != 1 &&
                encryptFlag != 2)) {
            String resultDescribe = "参数错误：加密标识字段不正确";
            netResultVo = returnResultasy(1, resultDescribe, "-3", null);
            cInterface.callback(netResultVo);
            return;
        }
        if (flag == 1 && (asyKey == null || asyKey.length == 0)) {
            String resultDescribe = "参数错误：公钥/证书字段不正确";
            netResultVo = returnResultasy(1, resultDescribe, "-3", null);
            cInterface.callback(netResultVo);
            return;
        }
        if (flag == 1 && (input == null || input.length == 0)) {
            String resultDescribe = "参数错误：待处理字段不正确";
            netResultVo = returnResultasy(1, resultDescribe, "-3", null);
            cInterface.callback(netResultVo);
            return;
        }
        /*
        * 登录
        * */
        LogHelper.e("--------->>", "流程提示1");
        externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {

            @Override
            public void getFailResult(NetResultVo result) {
                cInterface.callback(result);
                processFinish(context);
            }

            @Override
            public void getSuccessResult(NetResultVo result) {

                //移动密钥设备标识
                if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
                    Variables.CipherEquipmentID = businessUserID;
                }
                /*
        * 校验平台标识
        * */
                externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getFailResult(NetResultVo result) {
                        cInterface.callback(result);
                        processFinish(context);
                    }

                    @Override
                    public void getSuccessResult(NetResultVo result) {
                        // Encryption needs no PIN, so it runs as soon as the platform code check
                        // succeeds.
                        if (flag == 1) {
                            encrypt(context, 1, cInterface);
                        } else if (flag == 2) {
                            if ("".equals(pin)) {
                                //存一个businessUserID的intent
                                securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                                // The PIN screen's result code is not examined here; decrypt runs
                                // with whatever PIN the screen returns.
                                viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                    @Override
                                    public void callBackSucess(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                        LogHelper.e("---非对称加解密方法------->>", "走非对称加解密流程");
                                        showNonTextRoundProcessDialog(contextFromInputPin);
                                        decrypt(contextFromInputPin, inputPinActivityCallBackResultVo.getPin(), 2, cInterface);

                                    }

                                    @Override
                                    public void callBackFail(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                    }
                                });
                            } else {
                                // A supplied PIN is decrypted and checked first: locked gives -23
                                // and any other failure -20.
                                String decryptPin = securePreOperate.decrypt(pin);
                                String checkResult = checkPin(decryptPin);
                                if ("0".equals(checkResult)) {
                                    //开始解密流程
                                    showNonTextRoundProcessDialog(context);
                                    decrypt(context, decryptPin, 2, cInterface);
                                } else if ("pin已锁".equals(checkResult)) {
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
                });
            }
        });
    }

	/**
	 * Certificate-aware dispatcher: flag 1 encrypts, 3 builds an envelope, 4 parses an envelope
	 * and any other value decrypts. When a signing certificate exists, it checks validity for
	 * flags 1 and 3 and for the no-update paths of 4 and decrypt. A pending update number in flag
	 * 4 or decrypt instead downloads the new certificate. When no certificate exists, it continues
	 * only if an apply or update number is pending, requesting the download with the PIN before
	 * the operation.
	 */
	private void asypart(final int flag,
			final ResultForShieldInterface cInterface, String inputPin) {
		// Reads the type 0 certificate for the user; null or empty means none is installed.
		String signCert = securitySDKService.getCert(Variables.appId, 0,
				businessUserID);
		applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
		String applyNumUpdate = securePreOperate.getApplyNum(businessUserID
				+ "ApplyNumUpdate");
		// 判断 证书 是否存在
		if (signCert != null && !"".equals(signCert)) {// 证书存在
			// 判断证书的有效期
			
			if (flag == 1) {// 加密
				// For CertTimeCheck, a positive result means valid. Zero means expired, giving -9
				// and setting "<user>OUTTIMECERT" to "outtime"; a negative result is a check
				// error, giving -4.
				long checkCertResult = CertTimeCheck
						.checkCertTimeByCert(context, mServiceTime,
								Variables.appId, businessUserID);
				if (checkCertResult > 0) {// 证书有效
					LogHelper.e("---------->>", "证书正常");
					this.encrypt(context, 1, cInterface);
				} else if (checkCertResult == 0) {
					securePreOperate.setInfoOfCustomer(businessUserID
							+ "OUTTIMECERT", "outtime");
					LogHelper.e("---------->>", "证书已过期");
					NetResultVo netResultVo = returnResultasy(flag, "证书已过期",
							"-9", null);
					cInterface.callback(netResultVo);
					processFinish(context);
				} else {// 证书检查有效期异常
					LogHelper.e("---------->>", "系统异常");
					NetResultVo netResultVo = returnResultasy(flag,
							"验证证书有效出错--系统异常", "-4", null);
					cInterface.callback(netResultVo);
					processFinish(context);
					return;
				}
			} else if (flag == 3) { // 数字信封
				// Envelope branch: the same validity rule, then input is wrapped with the cert
				// field using encryKeyAlgorithm and contentEncryAlgorithm.
				long checkCertResult = CertTimeCheck
						.checkCertTimeByCert(context, mServiceTime,
								Variables.appId, businessUserID);
				if (checkCertResult > 0) {// 证书有效
					LogHelper.e("---------->>", "证书正常");
					// 封装数字信封
					LogHelper.e("---------->>", "开始封装数字信封");
					LogHelper.e("-----证书----->>", "开始封装数字信封" + cert);
					byte[] CertX509;
					// The cert field must be set, as envelopedData does, before this branch runs.
					CertX509 = Base64.decode(cert.getBytes(), Base64.NO_WRAP);
					// 生产密钥
					sig = EncryptionUtil.getAutoCreateAESKey();
					// The session key bytes are the bytes of the key string that EncryptionUtil
					// generates.
					symkey = sig.getBytes();
					LogHelper.e("-----对称全部入参1----->>", "开始封装数字信封"
							+ contentEncryAlgorithm);
					LogHelper.e("-----非对称全部入参8----->>", "开始封装数字信封"
							+ encryKeyAlgorithm);
					// A null envelope is reported as -18; on success the envelope is returned in
					// envelopedData on the shared netResult.
					byte[] pkcs7Envelope = securitySDKService.MakeP7EnvelopedData(
							encryKeyAlgorithm, CertX509, contentEncryAlgorithm,
							symkey, input);
					if (pkcs7Envelope == null) {
						netResult.setResultCode("-18");
						netResult.setResultDesc("封装数字信封失败");
						cInterface.callback(netResult);
						processFinish(context);
					} else {
						netResult.setResultCode("0");
						netResult.setResultDesc("成功");
						netResult.setEnvelopedData(pkcs7Envelope);
						cInterface.callback(netResult);
						processFinish(context);
					}
				} else if (checkCertResult == 0) {
					securePreOperate.setInfoOfCustomer(businessUserID
							+ "OUTTIMECERT", "outtime");
					LogHelper.e("---------->>", "证书已过期");
					NetResultVo netResultVo = returnResultasy(flag, "证书已过期",
							"-9", null);
					cInterface.callback(netResultVo);
					processFinish(context);
				} else {// 证书检查有效期异常
					LogHelper.e("---------->>", "系统异常");
					NetResultVo netResultVo = returnResultasy(flag,
							"验证证书有效出错--系统异常", "-4", null);
					cInterface.callback(netResultVo);
					processFinish(context);
				}
			} else if (flag == 4) {// 数字信封拆解
				LogHelper.e("---------->>>", "拆数字信封");
				LogHelper.e("------更新证书流水号---->>>", applyNum + "");
				// Without a pending update number, operateFlag is cleared and the certificate's
				// validity is checked before the PIN is asked for or checked.
				if (applyNumUpdate == null || "".equals(applyNumUpdate)) {// 无更新流水号
					operateFlag = "";
					long checkCertResult = CertTimeCheck
							.checkCertTimeByCert(context, mServiceTime,
									Variables.appId, businessUserID);
					if (checkCertResult > 0) {// 证书有效
						if ("".equals(inputPin)) {
							LogHelper.e(TAG, "非对称解密，跳转输Pin页面>>");
							securePreOperate.setInfoOfCustomer(
									"businessUserIDIntent",
									businessUserID);
							this.dismissRoundProcessDialog(context);
							viewService.showInputPinActivity(context,
									new InputPinActivityInterface() {// 调用Ui接口输入pin码
										@Override
										public void callBackSucess(
												final Context contextFromInputPin,
												final InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
											// Any code other than "0" from the PIN screen is
											// returned as it is, with flag 4.
											if ("0"
													.equals(inputPinActivityCallBackResultVo
															.getResultCode())) {
												showNonTextRoundProcessDialog(contextFromInputPin);
												// 使用私钥解密数字信封
												ParseP7EnvelopedData(
														pkcs7Envelope,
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
												Context contextFromInputPin,
												InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

										}

									});
						} else {// 判断PIN
							// This branch has no lock case: every non-"0" check result is returned
							// as -20.
							String decryPin = securePreOperate.decrypt(inputPin);
							String pinFlag = checkPin(decryPin);
							if ("0".equals(pinFlag)) {
								// 使用私钥解密数字信封
								ParseP7EnvelopedData(pkcs7Envelope,
										decryPin, cInterface);
							} else {// PIN码错误
								NetResultVo netResult = returnResultasy(flag,
										"pin码错误", "-20", null);
								cInterface.callback(netResult);
								processFinish(context);
							}

						}

					} else if (checkCertResult == 0) {
						securePreOperate.setInfoOfCustomer(businessUserID
								+ "OUTTIMECERT", "outtime");
						LogHelper.e("---------->>", "证书已过期");
						NetResultVo netResultVo = returnResultasy(flag, "证书已过期",
								"-9", null);
						cInterface.callback(netResultVo);
						processFinish(context);
					} else {// 证书检查有效期异常
						LogHelper.e("---------->>", "系统异常");
						NetResultVo netResultVo = returnResultasy(flag, "系统异常",
								"-4", null);
						cInterface.callback(netResultVo);
						processFinish(context);
					}
				} else {// 更新流水号存在
					// A pending update number becomes the apply number and operateFlag becomes
					// "update", so the download callback clears "<user>ApplyNumUpdate".
					if ("".equals(inputPin)) {
						operateFlag = "update";
						applyNum = applyNumUpdate;
						// 跳转到输PIN页面 对流水号再次进行下载证书保存证书
						securePreOperate.setInfoOfCustomer(
								"businessUserIDIntent", businessUserID);
						this.dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context,
								new InputPinActivityInterface() {// 调用Ui接口输入pin码
									@Override
									public void callBackSucess(
											final Context contextFromInputPin,
											final InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
										if ("0"
												.equals(inputPinActivityCallBackResultVo
														.getResultCode())) {
											// 下载证书、保存证书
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
															new ExternalITFServiceNormalImpl.NetResult() {
																@Override
																public void getSuccessResult(
																		NetResultVo result) {
																	LogHelper
																			.e("-------异步下载证书结果码-->>",
																					result.getResultCode());
																	LogHelper
																			.e("-------异步下载证书结果描述-->>",
																					result.getResultDesc());
																	// On a successful download, the pending number for
																	// the current operateFlag is cleared before the
																	// certificate is saved, so a later call no longer
																	// takes the update path.
																	if ("0"
																			.equals(result
																					.getResultCode())) {
																		// 保存证书成功
																		// 将流水号置为空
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
																						new ExternalITFServiceNormalImpl.NetResult() {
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
											showNonTextRoundProcessDialog(contextFromInputPin);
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
											Context contextFromInputPin,
											InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

									}

								});
					} else {// 判断PIN
						String decryPin = securePreOperate.decrypt(inputPin);
						String pinFlag = checkPin(decryPin);
						if ("0".equals(pinFlag)) {
							// With a supplied PIN, the download is started and the envelope is
							// parsed right after, without waiting for the download callback.
							operateFlag = "update";
							applyNum = applyNumUpdate;
							// 下载证书、保存证书
							externalITFService
							.downLoadCert(
									businessCode,
									businessUserID,
									applyNum,
									AlgFlag,
									CAFlag,
									PubKeyType,
									decryPin,
									new ExternalITFServiceNormalImpl.NetResult() {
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
												// 保存证书成功
												// 将流水号置为空
												if ("update".equals(operateFlag)) {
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
														new ExternalITFServiceNormalImpl.NetResult() {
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
							// 使用私钥解密数字信封
							ParseP7EnvelopedData(pkcs7Envelope, decryPin,
									cInterface);
						} else {// PIN码错误
							NetResultVo netResultVo = returnResultasy(flag,
									"pin码错误", "-20", null);
							cInterface.callback(netResultVo);
							processFinish(context);
						}

					}

				}
			} else {// 解密
				// Decryption branch: a pending update number is handled first; otherwise the
				// certificate validity check decides.
				LogHelper.e("------更新证书流水号---->>>", applyNum + "");
				// Example: a stored update number "U1" with an empty inputPin shows the PIN
				// screen, requests a download for "U1", then decrypts with the entered PIN.
				if (applyNumUpdate != null && !"".equals(applyNumUpdate)) {// 更新流水号存在
					if ("".equals(inputPin)) {
						operateFlag = "update";
						applyNum = applyNumUpdate;
						// 跳转到输PIN页面 对流水号再次进行下载证书保存证书
						securePreOperate.setInfoOfCustomer(
								"businessUserIDIntent", businessUserID);
						this.dismissRoundProcessDialog(context);
						viewService.showInputPinActivity(context,
								new InputPinActivityInterface() {// 调用Ui接口输入pin码
									@Override
									public void callBackSucess(
											final Context contextFromInputPin,
											final InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
										if ("0".equals(inputPinActivityCallBackResultVo
												.getResultCode())) {
											// 下载证书、保存证书
											externalITFService.downLoadCert(
													businessCode,
													businessUserID,
													applyNum,
													AlgFlag,
													CAFlag,
													PubKeyType,
													inputPinActivityCallBackResultVo.getPin(),
													new ExternalITFServiceNormalImpl.NetResult() {
														@Override
														public void getSuccessResult(
																NetResultVo result) {
															LogHelper.e("-------异步下载证书结果码-->>",
																	result.getResultCode());
															LogHelper.e("-------异步下载证书结果描述-->>",
																	result.getResultDesc());
															if ("0".equals(result.getResultCode())) {
																// 保存证书成功
																// 将流水号置为空
																if ("update".equals(operateFlag)) {
																	securePreOperate.setApplyNum(
																			businessUserID + "ApplyNumUpdate", "");
																} else {
																	securePreOperate.setApplyNum(
																			businessUserID + "ApplyNum", "");
																}
																externalITFService.savePfxCert(
																		result.getCertID(),
																		result.getSignCert(),
																		result.getEncCert(),
																		result.getPfxCertPin(),
																		businessUserID,
																		new ExternalITFServiceNormalImpl.NetResult() {
																			@Override
																			public void getSuccessResult(
																					NetResultVo result) {
																				LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																						result.getResultCode()
																								+ "--"
																								+ result.getResultDesc());
																			}

																			@Override
																			public void getFailResult(
																					NetResultVo result) {
																				LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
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
											showNonTextRoundProcessDialog(contextFromInputPin);
											if (flag == 1) {
												encrypt(contextFromInputPin, 1, cInterface);
											} else if (flag == 2) {
												decrypt(contextFromInputPin,
														inputPinActivityCallBackResultVo.getPin(),
														2, cInterface);
											}
										} else {
											NetResultVo netResultVo = returnResultasy(
													flag,
													inputPinActivityCallBackResultVo.getResultDesc(),
													inputPinActivityCallBackResultVo.getResultCode(),
													null);
											cInterface.callback(netResultVo);
											processFinish(context);
										}

									}

									@Override
									public void callBackFail(
											Context contextFromInputPin,
											InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

									}

								});
					} else {// 判断PIN
						String decryPin = securePreOperate.decrypt(inputPin);
						String pinFlag = checkPin(decryPin);
						if ("0".equals(pinFlag)) {
							operateFlag = "update";
							applyNum = applyNumUpdate;
							// 下载证书、保存证书
							externalITFService.downLoadCert(
									businessCode,
									businessUserID,
									applyNum,
									AlgFlag,
									CAFlag,
									PubKeyType,
									decryPin,
									new ExternalITFServiceNormalImpl.NetResult() {
										@Override
										public void getSuccessResult(
												NetResultVo result) {
											LogHelper.e("-------异步下载证书结果码-->>",
													result.getResultCode());
											LogHelper.e("-------异步下载证书结果描述-->>",
													result.getResultDesc());
											if ("0".equals(result.getResultCode())) {
												// 保存证书成功
												// 将流水号置为空
												if ("update".equals(operateFlag)) {
													securePreOperate.setApplyNum(
															businessUserID + "ApplyNumUpdate", "");
												} else {
													securePreOperate.setApplyNum(
															businessUserID + "ApplyNum", "");
												}
												externalITFService.savePfxCert(
														result.getCertID(),
														result.getSignCert(),
														result.getEncCert(),
														result.getPfxCertPin(),
														businessUserID,
														new ExternalITFServiceNormalImpl.NetResult() {
															@Override
															public void getSuccessResult(
																	NetResultVo result) {
																LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																		result.getResultCode()
																				+ "--"
																				+ result.getResultDesc());
															}

															@Override
															public void getFailResult(
																	NetResultVo result) {
																LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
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
							if (flag == 1) {
								encrypt(context, 1, cInterface);
							} else if (flag == 2) {
								decrypt(context, decryPin, 2, cInterface);
							}
						} else if ("pin已锁".equals(pinFlag)) {// pin码已锁
							NetResultVo netResultVo = returnResultasy(flag,
									"pin码已锁", "-23", null);
							cInterface.callback(netResultVo);
							processFinish(context);
						} else {// PIN码错误
							NetResultVo netResultVo = returnResultasy(flag,
									"pin码错误", "-20", null);
							cInterface.callback(netResultVo);
							processFinish(context);
						}

					}
				} else {// 无更新流水号
					// No update pending: operateFlag is cleared, then the validity check decides
					// whether decryption goes on.
					operateFlag = "";
					long checkCertResult = CertTimeCheck
							.checkCertTimeByCert(context, mServiceTime,
									Variables.appId, businessUserID);
					if (checkCertResult > 0) {// 证书有效
						if ("".equals(inputPin)) {
							LogHelper.e(TAG, "非对称解密，跳转输Pin页面>>");
							securePreOperate.setInfoOfCustomer(
									"businessUserIDIntent",
									businessUserID);
							this.dismissRoundProcessDialog(context);
							viewService.showInputPinActivity(context,
									new InputPinActivityInterface() {// 调用Ui接口输入pin码
										@Override
										public void callBackSucess(
												final Context contextFromInputPin,
												final InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
											if ("0".equals(inputPinActivityCallBackResultVo
													.getResultCode())) {
												showNonTextRoundProcessDialog(contextFromInputPin);
												decrypt(contextFromInputPin,
														inputPinActivityCallBackResultVo.getPin(),
														2, cInterface);
											} else {
												NetResultVo netResultVo = returnResultasy(
														flag,
														inputPinActivityCallBackResultVo.getResultDesc(),
														inputPinActivityCallBackResultVo.getResultCode(),
														null);
												cInterface.callback(netResultVo);
												processFinish(context);
											}

										}

										@Override
										public void callBackFail(
												Context contextFromInputPin,
												InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

										}

									});
						} else {// 判断PIN
							// A locked PIN gives -23 and any other failure -20, each built through
							// returnResultasy with the current flag.
							String decryPin = securePreOperate.decrypt(inputPin);
							String pinFlag = checkPin(decryPin);
							if ("0".equals(pinFlag)) {
								decrypt(context, decryPin, 2, cInterface);
							} else if ("pin已锁".equals(pinFlag)) {// pin码已锁
								NetResultVo netResult = returnResultasy(flag,
										"pin码已锁", "-23", null);
								cInterface.callback(netResult);
								processFinish(context);
							} else {// PIN码错误
								NetResultVo netResult = returnResultasy(flag,
										"pin码错误", "-20", null);
								cInterface.callback(netResult);
								processFinish(context);
							}
						}
					} else if (checkCertResult == 0) {
						securePreOperate.setInfoOfCustomer(businessUserID
								+ "OUTTIMECERT", "outtime");
						LogHelper.e("---------->>", "证书已过期");
						NetResultVo netResultVo = returnResultasy(flag, "证书已过期",
								"-9", null);
						cInterface.callback(netResultVo);
						processFinish(context);
					} else {// 证书检查有效期异常
						LogHelper.e("---------->>", "系统异常");
						NetResultVo netResultVo = returnResultasy(flag, "系统异常",
								"-4", null);
						cInterface.callback(netResultVo);
						processFinish(context);
					}
				}
			}
		} else {// 证书不存在  判断申请表流水号  
			// No installed certificate. A non-blank apply number gives "apply", otherwise a
			// non-blank update number gives "update", and otherwise the call ends with -6.
			LogHelper.e("------申请证书流水号---->>>", applyNum + "");
			// Because of trim(), an apply number made only of spaces counts as missing.
			if (applyNum == null || applyNum.trim().equals("")) {// 申请表流水号为空，检查更新表流水号
				if (applyNumUpdate == null
						|| applyNumUpdate.trim().equals("")) {// 更新表流水号也为空  无证书操作流水号
					operateFlag = "";
					NetResultVo netResultVo = returnResultasy(flag, "证书不存在",
							"-6", null);
					cInterface.callback(netResultVo);
					processFinish(context);
				} else {// 更新流水号存在
					// The update number is copied into applyNum so that the download below uses
					// it.
					applyNum = applyNumUpdate;
					operateFlag = "update";
				}
			} else {// 申请表流水号存在
				operateFlag = "apply";
			}
			// After a -6 result operateFlag is "", so nothing below runs.
			if ("apply".equals(operateFlag) || "update".equals(operateFlag)) {
				if ("".equals(inputPin)) {
					// 跳转到输PIN页面 对流水号再次进行下载证书保存证书
					securePreOperate.setInfoOfCustomer(
							"businessUserIDIntent",
							businessUserID);
					this.dismissRoundProcessDialog(context);
					viewService.showInputPinActivity(context,
							new InputPinActivityInterface() {// 调用Ui接口输入pin码
								@Override
								public void callBackSucess(
										final Context contextFromInputPin,
										final InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {// 输入PIN码的回调方法
									if ("0".equals(inputPinActivityCallBackResultVo
											.getResultCode())) {
										securePreOperate.getCertFlag(businessUserID + "CertFlag");
										// 下载证书、保存证书
										externalITFService.downLoadCert(
												businessCode,
												businessUserID,
												applyNum,
												AlgFlag,
												CAFlag,
												PubKeyType,
												inputPinActivityCallBackResultVo.getPin(),
												new ExternalITFServiceNormalImpl.NetResult() {
													@Override
													public void getSuccessResult(
															NetResultVo result) {
														LogHelper.e("-------异步下载证书结果码-->>",
																result.getResultCode());
														LogHelper.e("-------异步下载证书结果描述-->>",
																result.getResultDesc());
														if ("0".equals(result.getResultCode())) {
															// 保存证书成功
															// 将流水号置为空
															if ("update".equals(operateFlag)) {
																securePreOperate.setApplyNum(
																		businessUserID + "ApplyNumUpdate", "");
															} else {
																securePreOperate.setApplyNum(
																		businessUserID + "ApplyNum", "");
															}
															externalITFService.savePfxCert(
																	result.getCertID(),
																	result.getSignCert(),
																	result.getEncCert(),
																	result.getPfxCertPin(),
																	businessUserID,
																	new ExternalITFServiceNormalImpl.NetResult() {
																		@Override
																		public void getSuccessResult(
																				NetResultVo result) {
																			LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
																					result.getResultCode()
																							+ "--"
																							+ result.getResultDesc());
																		}

																		@Override
																		public void getFailResult(
																				NetResultVo result) {
																			LogHelper.e("-------非对称加解密异步下载证书--证书同步--结果-->>",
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
										showNonTextRoundProcessDialog(contextFromInputPin);
										if (flag == 1) {
											encrypt(contextFromInputPin, 1, cInterface);
										} else if (flag == 2) {
											decrypt(contextFromInputPin,
													inputPinActivityCallBackResultVo.getPin(),
													2, cInterface);
										}
									}

								}
								@Override
								public void callBackFail(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
								}
							});
				} else {// 判断PIN码是否正确
					String decryPin = securePreOperate.decrypt(inputPin);
					String pinFlag = checkPin(decryPin);
					if ("0".equals(pinFlag)) {
						// 下载证书、保存证书
						externalITFService
								.downLoadCert(businessCode,
										businessUserID, applyNum,
										AlgFlag, CAFlag, PubKeyType,
										decryPin,
										new ExternalITFServiceNormalImpl.NetResult() {
											@Override
											public void getSuccessResult(
													NetResultVo result) {
												LogHelper.e(
														"-------异步下载证书结果码-->>",
														result.getResultCode());
												LogHelper.e(
														"-------异步下载证书结果描述-->>",
														result.getResultDesc());
												if ("0".equals(result
														.getResultCode())) {
													// 保存证书成功
													// 将流水号置为空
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
																	new ExternalITFServiceNormalImpl.NetResult() {
																		@Override
																		public void getSuccessResult(
																				NetResultVo result) {

																			LogHelper.e(
																					"-------非对称加解密异步下载证书--证书同步--结果-->>",
																					result.getResultCode()
																							+ "--"
																							+ result.getResultDesc());
																		}

																		@Override
																		public void getFailResult(
																				NetResultVo result) {

																			LogHelper.e(
																					"-------非对称加解密异步下载证书--证书同步--结果-->>",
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
						if (flag == 1) {
							this.encrypt(context, 1, cInterface);
						} else if (flag == 2) {
							decrypt(context, decryPin,2, cInterface);
						}

					} else if ("pin已锁".equals(pinFlag)) {// pin码已锁
						netResult.setResultCode("-23");
						netResult.setResultDesc("pin码已锁");
						cInterface.callback(netResult);
						processFinish(context);
					} else {// pin码错误
						netResult.setResultCode("-20");
						netResult.setResultDesc("pin码错误");
						cInterface.callback(netResult);
						processFinish(context);
					}

				}
			}
		}
	
}

	/**
	 * Parses an envelope with the private key of Variables.businessUserID and the PIN. On success
	 * it returns decData with the re-encrypted PIN as the description; a null result returns -19.
	 */
	private void ParseP7EnvelopedData(byte[] pkcs7Envelope, String inputPin,
			ResultForShieldInterface cInterface){
		LogHelper.e(TAG, "pkcs7Envelope：" + Base64.encodeToString(pkcs7Envelope, Base64.NO_WRAP));
		LogHelper.e(TAG, "businessUserID：" + Variables.businessUserID);
		byte[] result = securitySDKService.ParseP7EnvelopedData(Variables.businessUserID, inputPin, pkcs7Envelope);
		if (result != null) {
			netResult.setResultCode("0");
			String s = securePreOperate.encrypt(inputPin);
			netResult.setResultDesc(s);
			netResult.setDecData(result);
			cInterface.callback(netResult);
			processFinish(context);
		}else{
			netResult.setResultCode("-19");
			netResult.setResultDesc("拆解数字信封失败!");
			cInterface.callback(netResult);
			processFinish(context);
		}
	}

	/**
	 * Encrypts the input field with asyKey and the algorithm field, and encryptFlag decides
	 * whether the key goes to the SDK as bytes or as a String. A null result reports -1 and an
	 * exception -4. On success the code is "0", and with flag 1 the ciphertext is set as encData.
	 */
	private void encrypt(Context parentContext, int flag, ResultForShieldInterface cInterface){
		LogHelper.e(TAG, "加密方法------->>");
		LogHelper.e(TAG, "加密方法------->>" + algorithm + asyKey + input);
		try {
			byte[] enpassWord = null;
			if(encryptFlag == 1){
				enpassWord = securitySDKService.asyEncrypt(algorithm, asyKey, input);
			}else if(encryptFlag == 2){
				// The key bytes are turned into a String with the platform default charset.
				enpassWord = securitySDKService.asyEncrypt(algorithm, new String(asyKey), input);
			}
			LogHelper.e(TAG, "加密结果------->>" + enpassWord);
			if("".equals(enpassWord)||enpassWord==null){
				NetResultVo netResultVo = returnResultasy(flag, "加密失败", "-1", null);
				cInterface.callback(netResultVo);
				processFinish(parentContext);
			}else{
				LogHelper.e(TAG, "非对称解密,加密密文---->>" + new String(enpassWord)+"-----base64.encode---->>" + Base64.encodeToString(enpassWord, Base64.NO_PADDING | Base64.NO_WRAP));
				NetResultVo netResultVo = returnResultasy(flag, "加密成功", "0", enpassWord);
				cInterface.callback(netResultVo);
				processFinish(parentContext);
			}
		} catch (Exception e) {
			LogHelper.e(TAG, "error------->>" + e);
			NetResultVo netResultVo = returnResultasy(flag, "系统异常", "-"+"4", null);
			cInterface.callback(netResultVo);
			processFinish(parentContext);
		}

	}
	/**
	 * Decrypts the input field with the user's private key, unlocked by the PIN; asyCheckParams
	 * and asypart call it. A null result gives -1 and an exception -4. Success gives decData, with
	 * the re-encrypted PIN as the description.
	 */
	public void decrypt(Context parentContext, String inputPin, int flag, ResultForShieldInterface cInterface){
		LogHelper.e(TAG, "进入非对称解密");
		LogHelper.e(TAG, "非对称解密,待解密原文---->>" + new String(input)+"-----base64.encode---->>" + Base64.encodeToString(input, Base64.NO_PADDING | Base64.NO_WRAP));
		try {
			byte[] depassWord = securitySDKService.asyDecrypt(algorithm, input, inputPin,businessUserID);
			LogHelper.e("解密", "" + depassWord);
			if("".equals(depassWord)||depassWord==null){
				NetResultVo netResultVo = returnResultasy(flag, "解密失败", "-1", null);
				cInterface.callback(netResultVo);
				processFinish(parentContext);
			}else{
				LogHelper.e(TAG, "非对称解密,解密后原文---->>" + new String(depassWord)+"-----base64.encode---->>" + Base64.encodeToString(depassWord, Base64.NO_PADDING | Base64.NO_WRAP));
				NetResultVo netResultVo = returnResultasy(flag, securePreOperate.encrypt(inputPin), "0", depassWord);
				cInterface.callback(netResultVo);
				processFinish(parentContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
			NetResultVo netResultVo = returnResultasy(flag, "系统异常", "-"+"4",null);
			cInterface.callback(netResultVo);
			processFinish(parentContext);
		}
	}


	/**
	 * (对称加密)
	 * 对称加密
	 * @param businessUserID
	 *            业务用户标识
	 * @param businessCode
	 *            业务标识
	 * @param algorithm
	 *            算法标识
	 * @param mod
	 *            加密模式
	 * @param IV
	 *            IV向量
	 * @param symkey
	 *            对称会话密钥
	 * @param input
	 *            待加密原文
	 * @return ResultVo
	 */
	@Override
	public SymResultVo symEncrypt(String businessUserID,
			String businessCode, int algorithm, int mod, byte[] IV,
			byte[] symkey, byte[] input) {

		// 结果集
		SymResultVo resultVo = new SymResultVo();


		// 参数校验
		if (input == null || input.length == 0 || businessUserID == null
				|| businessUserID.equals("") || businessCode == null
				|| businessCode.equals("") || symkey == null
				|| symkey.length == 0) {

			// Synchronous. A null or empty input, user id, business code or symkey returns -3;
			// algorithm, mod and IV are not checked.
			LogHelper.e("", "1");

			resultVo.setResultCode("-3");
			resultVo.setResultDesc("参数错误");

		} else {
			try {
				// The SDK is called with the fixed values 202 and 111 and a new 16-byte array; the
				// algorithm, mod and IV arguments are not passed on. The result is kept in the
				// static enpassWord.
				enpassWord = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
						.symEncrypt(202, 111, new byte[16], symkey, input);
				LogHelper.e("加密", Base64.encodeToString(enpassWord, Base64.NO_PADDING | Base64.NO_WRAP));
				if ("".equals(enpassWord) || enpassWord == null) {
					resultVo.setResultCode("-1");
					resultVo.setResultDesc("加密失败");
					resultVo.setEncData(enpassWord);
					// 记录日志----开始
					handlerResult = "1";
					handlerDesc = "对称加密失败";
					handlerInput = Base64.encodeToString(input, Base64.NO_WRAP);
					Message msg = new Message();
					msg.what = 1009;
					// Message 1009 makes myHandler re-run checkInitSDK after the handler fields
					// are filled. It runs later on the handler's thread, not before this method
					// returns.
					myHandler.sendMessage(msg);
					// 记录日志----结束
				} else {
					LogHelper.e("", "jinqu");
					resultVo.setResultCode("0");
					resultVo.setResultDesc("成功");
					resultVo.setEncData(enpassWord);
					// 记录日志----开始
					handlerResult = "0";
					handlerDesc = "对称加密成功";
					handlerInput = Base64.encodeToString(input, Base64.NO_WRAP);
					handlerOutput = Base64.encodeToString(enpassWord, Base64.NO_WRAP);
					Message msg = new Message();
					msg.what = 1009;
					myHandler.sendMessage(msg);
					// 记录日志----结束
				}
			} catch (Exception e) {
				// Any exception ends as -1 with the encryption-failure description.
				LogHelper.e("", "2");
				resultVo.setResultCode("-1");
				resultVo.setResultDesc("加密失败");
			}
		}
		return resultVo;
	}

	/**
	 * (对称解密)
	 * 对称解密
	 *
	 * @param businessUserID
	 *            业务用户标识
	 * @param businessCode
	 *            业务标识
	 * @param algorithm
	 *            算法标识
	 * @param mod
	 *            加密模式
	 * @param IV
	 *            IV向量
	 * @param symkey
	 *            对称会话密钥
	 * @param encrypt
	 *            待解密数据
	 */
	@Override
	public SymResultVo symDecrypt(String businessUserID,
			String businessCode, int algorithm, int mod, byte[] IV,
			byte[] symkey, byte[] encrypt) {

		// 结果集
		SymResultVo resultVo = new SymResultVo();


		// 参数校验
		if (encrypt == null || encrypt.length == 0 || businessUserID == null
				|| businessUserID.equals("") || businessCode == null
				|| businessCode.equals("") || symkey == null
				|| symkey.length == 0) {

			resultVo.setResultCode("-3");
			resultVo.setResultDesc("参数错误");

		} else {
			try {
				// Uses the same fixed parameters as symEncrypt; the plaintext is kept in the
				// static depassWord.
				depassWord = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
						.symDecrypt(202, 111, new byte[16], symkey, encrypt);
				LogHelper.e("解密", "" + depassWord);
				if ("".equals(depassWord) || depassWord == null) {
					resultVo.setResultCode("-1");
					resultVo.setResultDesc("解密失败");
					resultVo.setDecData(depassWord);
					// 记录日志----开始
					handlerResult = "1";
					handlerDesc = "对称解密失败";
					handlerInput = Base64.encodeToString(encrypt, Base64.NO_WRAP);
					Message msg = new Message();
					msg.what = 1009;
					myHandler.sendMessage(msg);
					// 记录日志----结束
				} else {
					resultVo.setResultCode("0");
					resultVo.setResultDesc("成功");
					resultVo.setDecData(depassWord);
					// 记录日志----开始
					handlerResult = "0";
					handlerDesc = "对称解密成功";
					handlerInput = Base64.encodeToString(encrypt, Base64.NO_WRAP);
					handlerOutput = Base64.encodeToString(depassWord, Base64.NO_WRAP);
					Message msg = new Message();
					msg.what = 1009;
					myHandler.sendMessage(msg);
					// 记录日志----结束
				}
			} catch (Exception e) {
				resultVo.setResultCode("-1");
				resultVo.setResultDesc("解密失败");
			}
		}
		return resultVo;
	}

	/**
	 * 获取版本号
	 * 
	 * @return
	 */
	@Override
	public String getVersion() {
		return ConstantPartOfURL.sdk_version;
	}
	/**
	 * (摘要)
	 * 摘要接口
	 *
	 * @param businessUserID
	 *            业务用户标识
	 * @param businessCode
	 *            业务编号
	 * @param algorithm
	 *            摘要算法标识
	 * @param input
	 *            待摘要原文
	 * @param rInterface	回调接口对象，此处为局部内部类完成成功后的回调
	 */
	@Override
	public void getHash(final String businessUserID, final String businessCode,
			final String algorithm, final byte[] input,
			final ResultForShieldInterface rInterface) {

		// Validates the user id and business code, and accepts only "301" to "304" as the
		// algorithm string. It stores the values, initialises the SDK and hashes in its success
		// callback; every result is delivered through rInterface.
		final NetResultVo netResultVo = new NetResultVo();
		netResultVo.setResultCode("-3");

		if (businessUserID == null || businessUserID.equals("")) {
			netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
			rInterface.callback(netResultVo);
		} else if (businessCode == null || businessCode.equals("")) {
			netResultVo.setResultDesc("参数错误：业务编号字段不正确");
			rInterface.callback(netResultVo);
		} else if (!"301".equals(algorithm) && !"302".equals(algorithm)
				&& !"303".equals(algorithm) && !"304".equals(algorithm)) {
			netResultVo.setResultDesc("参数错误：摘要算法标识字段不正确");
			rInterface.callback(netResultVo);
		} else if ("".equals(input)) {
			netResultVo.setResultDesc("参数错误: 摘要原文为空");
			rInterface.callback(netResultVo);
		} else {
			// 保存入参
			showNonTextRoundProcessDialog(context);
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			// parseInt cannot fail here, because the string was already checked against the four
			// accepted values.
			this.algorithm = Integer.parseInt(algorithm);
			this.input = input;

			// 初始化环境变量
			externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
				@Override
				public void getSuccessResult(NetResultVo result) {
					// 设备ID为空时使用业务用户标识
					if(Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")){
						Variables.CipherEquipmentID = businessUserID;
					}
					// Hashing runs inside the init callback, then processFinish ends the
					// operation.
					SecurityServiceImplLocal.this.getHash(algorithm, input, rInterface);
					SecurityServiceImplLocal.this.processFinish(context);
				}

				@Override
				public void getFailResult(NetResultVo result) {
					rInterface.callback(result);
					SecurityServiceImplLocal.this.processFinish(context);
				}
			});

		}
	}


	private void getHash(String algorithm, byte[] input,
			ResultForShieldInterface rInterface) {
		// The algorithm string is parsed again for the SDK call.
		byte[] output = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
				.getHash(Integer.parseInt(algorithm), input);
		if ("".equals(output)) {
			rInterface.callback(returnResult("摘要错误", "1", null));
			// 记录日志----开始
			handlerResult = "1";
			handlerDesc = "摘要失败";
			handlerInput = Base64.encodeToString(input, Base64.NO_WRAP);
			Message msg = new Message();
			msg.what = 1009;
			myHandler.sendMessage(msg);
			// 记录日志----结束
		} else {
			// encData holds the Base64 bytes of the digest (NO_WRAP), not the raw digest; for
			// example, a 32-byte digest becomes 44 ASCII bytes.
			rInterface.callback(returnResult("成功", "0", Base64.encode(output, Base64.NO_WRAP)));
			// 记录日志----开始
			handlerResult = "0";
			handlerDesc = "摘要成功";
			handlerInput = Base64.encodeToString(input, Base64.NO_WRAP);
			handlerOutput = Base64.encodeToString(output, Base64.NO_WRAP);
			Message msg = new Message();
			msg.what = 1009;
			myHandler.sendMessage(msg);
			// 记录日志----结束
		}
	}

	/**
	 * 摘要接口
	 * 
	 * @param algorithm
	 *            摘要算法
	 * @param src
	 *            待摘要原文
	 * @return 摘要后的数据
	 */
	@Override
	public byte[] getHash(int algorithm, byte[] src) {
		// Direct pass-through, without SDK initialisation or argument checks.
		return serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getHash(algorithm, src);
	}

	/**
	 * (签名验签)
	 * 验签接口
	 *
	 * @param businessUserID
	 *            业务用户标识
	 * @param businessCode
	 *            业务编码
	 * @param algorithm
	 *            签名算法
	 * @param input
	 *            签名原文
	 * @param cert
	 *            X509证书
	 * @param sign
	 *            签名值
	 * @param signStructType
	 *            签名结构类型，为空串时使用默认验签
	 * @param resultForShield	回调接口对象，此处为局部内部类完成成功后的回调
	 */
	@Override
	public void verifySignature(final String businessUserID,
			final String businessCode, final int algorithm, final byte[] input,
			final String cert, final byte[] sign,
			final String signStructType,final ResultForShieldInterface resultForShield) {

		// Verification with SDK initialisation. It checks the user id, business code, algorithm
		// (101 or 103), input, cert and sign in that order, reporting the first failure as -3.
		// After init it verifies and answers "0" or "1".
		final NetResultVo netResultVo = new NetResultVo();
		netResultVo.setResultCode("-3");

		if (businessUserID == null || businessUserID.equals("")) {
			netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
			resultForShield.callback(netResultVo);
		} else if (businessCode == null || businessCode.equals("")) {
			netResultVo.setResultDesc("参数错误：业务编号字段不正确");
			resultForShield.callback(netResultVo);
		} else if (!(103 == algorithm) && !(101 == algorithm)) {
			netResultVo.setResultDesc("参数错误：摘要算法标识字段不正确");
			resultForShield.callback(netResultVo);
		} else if (input == null || input.length <= 0) {
			netResultVo.setResultDesc("参数错误：签名原文字段不正确");
			resultForShield.callback(netResultVo);
		} else if (cert == null || cert.equals("")) {
			netResultVo.setResultDesc("参数错误：X509证书字段不正确");
			resultForShield.callback(netResultVo);
		} else if (sign == null || sign.length <= 0) {
			netResultVo.setResultDesc("参数错误：签名值字段不正确");
			resultForShield.callback(netResultVo);
		} else {

			// 保存入参
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			this.algorithm = algorithm;
			this.input = input;
			this.cert = cert;
			this.sign = sign;
			Variables.BusinessCode = businessCode;
			Variables.businessUserID = businessUserID;
			this.signStructType = signStructType;
			// The flags come from Variables, as a business query last set them.
			AlgFlag = Variables.AlgFlag;
			CAFlag = Variables.CAFlag;
			PubKeyType = Variables.PubKeyType;
			LogHelper.e("--------->>", "流程提示1");
			LogHelper.e("-----验签入参--算法标识--->>", algorithm+"");
			LogHelper.e("-----验签入参--证书--->>", cert);
			LogHelper.e("-----验签入参--签名原文--->>", Base64.encodeToString(input, Base64.DEFAULT));
			LogHelper.e("-----验签入参--签名值--->>", Base64.encodeToString(sign, Base64.DEFAULT));

			// 初始化环境变量
			externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
				@Override
				public void getSuccessResult(NetResultVo result) {

					// 设备ID为空时使用业务用户标识
					if(Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")){
						Variables.CipherEquipmentID = businessUserID;
					}
					int resultVerifhSign;
					// An empty signStructType uses the four-argument verification; any other value
					// uses the six-argument one with the fixed extension string.
					if ("".equals(signStructType)) {
						resultVerifhSign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
								.verifySignature(algorithm, cert, input, sign);
					} else {
						LogHelper.e("---------->", "广西so验签");
						resultVerifhSign = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch)
								.verifySignature(algorithm, cert, input, sign, signStructType,"扩展字段");
					}
					// Only an SDK result of 0 counts as verified; every other value, including
					// errors, becomes "1".
					if (resultVerifhSign == 0) {
						netResultVo.setResultDesc("验签成功");
						netResultVo.setResultCode("0");
						resultForShield.callback(netResultVo);
						SecurityServiceImplLocal.this.processFinish(context);
					} else {
						netResultVo.setResultDesc("验签失败");
						netResultVo.setResultCode("1");
						resultForShield.callback(netResultVo);
						SecurityServiceImplLocal.this.processFinish(context);
					}
				}
				@Override
				public void getFailResult(NetResultVo result) {
					resultForShield.callback(result);
					SecurityServiceImplLocal.this.processFinish(context);
				}
			});
		}
	}

	/**
	 * PIN check against an explicit key, which is the container id when modifyPin calls it. -50
	 * gives the locked string and adds 1 to the error count; 0 gives "0" and resets the count; -13
	 * gives the wrong-PIN string and adds 1. Other codes give "", and an exception gives the
	 * check-failed string. The counters live under "<id>pin".
	 */
	private String checkPin(String pin, String businessUserID) {
		String string = "";
		// 1、从缓存中获取输入次数
		int errorNum = securePreOperate.getInputPinNum(businessUserID + "pin");
		// 2、验证pin码
		try {
			checkresult = securitySDKService.checkPin(pin, businessUserID);
		} catch (Exception e) {
			e.printStackTrace();
			LogHelper.e("-----sdk验pin结果---->", checkresult.getResultCode() + "-----" + checkresult.getResidueTime());
			return "验pin失败";
		}

		if (checkresult.getResultCode() == -50) {
			errorNum++;
			securePreOperate.setInputPinNum(businessUserID + "pin", errorNum);
			string = "pin已锁";
		} else if (checkresult.getResultCode() == 0) {
			securePreOperate.setInputPinNum(businessUserID + "pin", 0);
			string = "0";
		} else if (checkresult.getResultCode() == -13) {
			// The counter is read again before incrementing; for example, a stored count of 2
			// becomes 3.
			errorNum = securePreOperate.getInputPinNum(businessUserID + "pin");
			errorNum += 1;
			securePreOperate.setInputPinNum(businessUserID + "pin", errorNum);
			string = "pin码错误";
		} else {
			string = "";
		}

		return string;
	}

    //在此处检查PIN，并按业务用户标识记录输错次数
    private String checkPin(String pin) {
        // Same mapping as the two-argument overload, but keyed by the businessUserID field. "0"
        // resets "<user>pin" to 0, and -13 and -50 each add one. Most callers treat any result
        // other than "0" and the locked string as a wrong PIN.
        String bCheckPin = ""; //验PIN结果
        int nInputPinNum = securePreOperate.getInputPinNum(businessUserID + "pin");//获取以前的输入错误的次数

        try {
            checkresult= securitySDKService.checkPin(pin, businessUserID);
        } catch (Exception e) {
            e.printStackTrace();
            bCheckPin = "验pin失败";
            LogHelper.e("-----sdk验pin结果---->", checkresult.getResultCode() + "-----" + checkresult.getResidueTime());
            return bCheckPin;
        }
        if (checkresult.getResultCode() == -50) {
            bCheckPin = "pin已锁";
            nInputPinNum++;
            securePreOperate.setInputPinNum(businessUserID + "pin", nInputPinNum);
        } else if (checkresult.getResultCode() == 0) {
            bCheckPin = "0";
            nInputPinNum = 0;
            securePreOperate.setInputPinNum(businessUserID + "pin", nInputPinNum);

        } else if (checkresult.getResultCode() == -13) {
            //pin错误需要，输错数据+1
            nInputPinNum = securePreOperate.getInputPinNum(businessUserID + "pin");
            nInputPinNum = nInputPinNum + 1;
            securePreOperate.setInputPinNum(businessUserID + "pin", nInputPinNum);
            bCheckPin = "pin码错误";
        }
        return bCheckPin;
    }

    /**
     * 封装方法-证书公钥密流程
     */
    @Override
    public void envelopedData(final String businessUserID, final String businessCode, String contentEncryAlgorithm,
                              String encryKeyAlgorithm, final byte[] input, final String cert,
                              final ResultForShieldInterface rInterface) {
        LogHelper.e("打印入参-1-------》》", businessUserID);
        LogHelper.e("打印入参-2-------》》", businessCode);
        LogHelper.e("打印入参-3-------》》", contentEncryAlgorithm);
        LogHelper.e("打印入参-4-------》》", encryKeyAlgorithm);
        LogHelper.e("打印入参-5-------》》", input == null ? "null" : String.valueOf(input.length));
        LogHelper.e("打印入参-6-------》》", cert);
        // Both algorithm strings are parsed before any validation, so a non-numeric value throws
        // NumberFormatException instead of reaching a callback.
        this.contentEncryAlgorithm = Integer.parseInt(contentEncryAlgorithm);
        this.encryKeyAlgorithm = Integer.parseInt(encryKeyAlgorithm);
        LogHelper.e("logs","进入封装数字证书密流程>>");
        if (businessUserID == null || businessUserID.equals("")) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：业务用户标识字段不正确");
            rInterface.callback(netResult);
        }else if (businessCode == null || businessCode.equals("")) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：业务编号字段不正确");
            rInterface.callback(netResult);
        } else if (this.contentEncryAlgorithm != 201
                && this.contentEncryAlgorithm != 202) {
            // Accepted values are 201 or 202 for the content algorithm and 101, 102 or 103 for the
            // key algorithm; for example, "203" fails here with -3.
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：内容加密算法标识");
            rInterface.callback(netResult);

        } else if (this.encryKeyAlgorithm != 101
                && this.encryKeyAlgorithm != 102
                && this.encryKeyAlgorithm != 103) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：加密密钥加密算法标识");
            rInterface.callback(netResult);
        } else if (input == null) {
            // Only a null input is rejected; an empty array goes on to the SDK.
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：加密内容");
            rInterface.callback(netResult);
        } else if (cert == null || cert.equals("")) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：X509证书");
            rInterface.callback(netResult);
        } else {
            showNonTextRoundProcessDialog(context);
            // 声明全局变量供上层使用
            this.businessUserID = businessUserID;
            this.businessCode = businessCode;
            this.input = input;
            this.cert = cert;
            LogHelper.e("--------->>", "流程提示1");
            externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getFailResult(NetResultVo failResult) {
                    rInterface.callback(failResult);
                    processFinish(context);
                }

                @Override
                public void getSuccessResult(NetResultVo successResult) {
                    if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
                        Variables.CipherEquipmentID = businessUserID;
                    }
                    // Building an envelope needs no PIN, so the dialog is closed as soon as init
                    // succeeds.
                    dismissRoundProcessDialog(context);
                    LogHelper.e("---P7数字信封封装方法------->>", "走P7数字信封封装流程");
                    // The Base64 certificate text is decoded with NO_WRAP into the certificate
                    // bytes passed to the SDK.
                    byte[] CertX509 = Base64.decode(cert.getBytes(), Base64.NO_WRAP);
                    //  EncryptionUtil.getAutoCreateAESKey()定义了一个AES密钥
                    sig = EncryptionUtil.getAutoCreateAESKey();
                    // A key string is generated for each call, and its bytes become the session
                    // key stored in symkey.
                    symkey = sig.getBytes();
                    LogHelper.e("-----秘钥byte----->>", "开始封装数字信封" + symkey);
                    LogHelper.e("-----对称全部入参1----->>", "开始封装数字信封" + SecurityServiceImplLocal.this.contentEncryAlgorithm);
                    LogHelper.e("-----对称全部入参3----->>", "开始封装数字信封" + input.length);
                    LogHelper.e("-----非对称全部入参8----->>", "开始封装数字信封" + SecurityServiceImplLocal.this.encryKeyAlgorithm);
                    // A null envelope is reported as -18; on success it is returned in
                    // envelopedData on the shared netResult.
                    byte[] pkcs7Envelope = securitySDKService.MakeP7EnvelopedData(SecurityServiceImplLocal.this.encryKeyAlgorithm, CertX509, SecurityServiceImplLocal.this.contentEncryAlgorithm, symkey, input);

                    if (pkcs7Envelope == null) {
                        netResult.setResultCode("-18");
                        netResult.setResultDesc("封装数字信封失败");
                        rInterface.callback(netResult);
                        processFinish(context);
                    } else {
                        netResult.setResultCode("0");
                        netResult.setResultDesc("成功");
                        netResult.setEnvelopedData(pkcs7Envelope);
                        rInterface.callback(netResult);
                        processFinish(context);
                    }

                }
            });

        }
    }

    /**
     * 拆封方法
     */
    @Override
    public void ParseP7EnvelopedData(final String businessUserID, final String businessCode, String envelopedData,
                                     final String displayFlag, final ResultForShieldInterface rInterface) {
        // Parses a Base64 envelope. It validates, decodes into pkcs7Envelope and initialises the
        // SDK. It then takes the PIN from the screen when displayFlag is empty, or from the
        // encrypted displayFlag otherwise, and calls the private parser.
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        LogHelper.e("logs","进入拆解数字证书流程>>");
        if (businessUserID == null || businessUserID.equals("")) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：业务用户标识字段不正确");
            rInterface.callback(netResult);
        }else if (businessCode == null || businessCode.equals("")) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：业务编号字段不正确");
            rInterface.callback(netResult);
        } else if (envelopedData == null || "".equals(envelopedData)) {
            netResult.setResultCode("-3");
            netResult.setResultDesc("参数错误：加密内容");
            rInterface.callback(netResult);
        } else {
            showNonTextRoundProcessDialog(context);
            // 声明全局变量供上层使用
            this.businessUserID = businessUserID;
            this.businessCode = businessCode;
            // Stored in a field because the PIN callbacks read it later.
            this.pkcs7Envelope = Base64.decode(envelopedData, Base64.NO_WRAP);
            LogHelper.e("--------->>", "流程提示1");
            externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getFailResult(NetResultVo failResult) {
                    rInterface.callback(failResult);
                    processFinish(context);
                }

                @Override
                public void getSuccessResult(NetResultVo successResult) {
                    if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
                        Variables.CipherEquipmentID = businessUserID;
                    }

                    if ("".equals(displayFlag)) {//未传入PIN码,弹出输入PIN码页面
                        dismissRoundProcessDialog(context);
                        securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                        viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                            @Override
                            public void callBackSucess(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                                if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                                    showNonTextRoundProcessDialog(contextFromInputPin);
                                    ParseP7EnvelopedData(pkcs7Envelope, inputPinActivityCallBackResultVo.getPin(), rInterface);
                                } else {
                                    // A non-"0" code from the PIN screen is returned as it is;
                                    // flag 4 carries no data.
                                    NetResultVo netResultVo = returnResultasy(4, inputPinActivityCallBackResultVo.getResultDesc(), inputPinActivityCallBackResultVo.getResultCode(), null);
                                    rInterface.callback(netResultVo);
                                    processFinish(context);
                                }
                            }

                            @Override
                            public void callBackFail(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {


                            }
                        });
                    } else {//验证PIN码逻辑
                        // In this overload, displayFlag holds the encrypted PIN.
                        String displayFlagDecrest = securePreOperate.decrypt(displayFlag);
                        String isCheckPinResult = checkPin(displayFlagDecrest);
                        if ("0".equals(isCheckPinResult)) {
                            ParseP7EnvelopedData(pkcs7Envelope, displayFlagDecrest, rInterface);

                        } else if ("pin已锁".equals(isCheckPinResult)) {
                            netResult.setResultCode("-23");
                            netResult.setResultDesc("pin码已锁");
                            rInterface.callback(netResult);
                            processFinish(context);
                        } else {
                            netResult.setResultCode("-20");
                            netResult.setResultDesc("pin码错误");
                            rInterface.callback(netResult);
                            processFinish(context);
                        }
                    }
                }
            });

        }
    }

    /**
     * 签名方法
     */
    @Override
    public void signature(final byte[] signContent, final String businessUserID, final String businessCode,
                          String businessType, final String businessNo, final String displayFlag,
                          final String equipmentId, final String signStructType, String extend1,
                          final ResultForShieldInterface resultForShield) {
        // Equipment-bound signing. It adds an equipment id of 1 to 32 characters and a required
        // signStructType to the signature checks. With no PIN, the PIN screen is keyed to the
        // stored container id and signing goes through signatureDatas. With an encrypted PIN,
        // signing goes through signatureData with the user id.
        netResult.setResultCode("-3");
        if (signContent.length == 0) {//签名原文不能为空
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
        } else if (equipmentId.length() > 32 || equipmentId.length() == 0) {
            netResult.setResultDesc("手机盾设备ID字段不正确");
            resultForShield.callback(netResult);
        } else if (signStructType == null || signStructType.length() == 0) {
            netResult.setResultDesc("签名值结构类型字段不正确");
            resultForShield.callback(netResult);

        } else {
            this.businessCode = businessCode;
            this.businessUserID = businessUserID;
            signCertDownload = "";
            this.businessNo = businessNo;
            // signatureDatas and resetPin read EquipmentID to build their storage keys.
            this.EquipmentID = equipmentId;
            com.renlelio.www.mobileshieldsdk.constant.Variables.BusinessCode = businessCode;
            com.renlelio.www.mobileshieldsdk.constant.Variables.businessUserID = businessUserID;
            this.signStructType = signStructType;
            AlgFlag = securePreOperate.getCertFlag(Variables.businessUserID + "LocalAlgFlag");
            CAFlag = securePreOperate.getCertFlag(Variables.businessUserID + "LocalCAFlag");
            LogHelper.e("--------->>", "流程提示1");
            externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getFailResult(NetResultVo failResult) {
                    resultForShield.callback(failResult);
                    processFinish(context);
                }

                @Override
                public void getSuccessResult(NetResultVo successResult) {
                    if (Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) {
                        Variables.CipherEquipmentID = businessUserID;
                    }
                    if ("".equals(displayFlag)) {//未传入PIN码,弹出输入PIN码页面
                        // The container id is stored under "<equipmentId><user>ContainerId". It is
                        // put into "businessUserIDIntent" so that both the PIN screen and
                        // signatureDatas use it.
                        String plateCode = securePreOperate.getPlatCode(equipmentId + businessUserID + "ContainerId");
                        securePreOperate.setInfoOfCustomer("businessUserIDIntent", plateCode);
                        viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                            @Override
                            public void callBackSucess(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

                                if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                                    netResult.setResultCode("-4");
                                    netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                                    resultForShield.callback(netResult);
                                } else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                                    //输入PIN耗时超过60秒视为签名超时
                                    long time = inputPinActivityCallBackResultVo.getTime();
                                    if (time >= 60000L) {
                                        netResult.setResultCode("-22");
                                        netResult.setResultDesc("签名超时");
                                        resultForShield.callback(netResult);
                                    } else {
                                        LogHelper.e("---签名方法------->>", "走签名流程");
                                        showNonTextRoundProcessDialog(contextFromInputPin);
                                        signatureDatas(inputPinActivityCallBackResultVo.getPin(), signContent,
                                                "1", resultForShield, contextFromInputPin);

                                    }
                                }
                            }

                            @Override
                            public void callBackFail(Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

                            }
                        });
                    } else {//验证PIN码逻辑
                        String displayFlagDecrest = securePreOperate.decrypt(displayFlag);
                        String isCheckPinResult = checkPin(displayFlagDecrest);
                        if ("0".equals(isCheckPinResult)) {
                            showNonTextRoundProcessDialog(context);
                            // The supplied-PIN path uses signatureData, so AlgFlag and the
                            // businessUserID field decide the algorithm and key, not the stored
                            // CSR algorithm and container id.
                            signatureData(displayFlagDecrest, signContent, "1", resultForShield, context);

                        } else if ("pin已锁".equals(isCheckPinResult)) {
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

                }
            });
        }
    }

	/**
	 * Equipment-bound hash signing, with the same shape as the equipment signature. It requires a
	 * non-zero algorithm and checks the hash and equipment id for null. The hash is stored in
	 * signContentByte and signed in mode "2".
	 */
	@Override
	public void signatureByHash(byte[] signContentHash, int algorithm,
			String businessUserID, String businessCode, String businessType,
			String businessNo, String pin, String equipmentId,
			String signStructType, String extend1,
			final ResultForShieldInterface resultForShield) {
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
		} else if (equipmentId == null || equipmentId.length() > 32
				|| equipmentId.equals("")) {
			netResult.setResultDesc("手机盾设备ID字段不正确");
			resultForShield.callback(netResult);
		} else if (signStructType == null || signStructType.equals("")) {
			netResult.setResultDesc("签名值结构字段不正确");
			resultForShield.callback(netResult);
		} else {

			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			signCertDownload = "";
			this.businessNo = businessNo;
			Variables.BusinessCode = businessCode;
			Variables.businessUserID = businessUserID;
			this.signStructType = signStructType;
			// Set before init so that mode "2" signing finds the hash.
			signContentByte = signContentHash;
			
			AlgFlag=securePreOperate.getCertFlag((Variables.businessUserID)+ "LocalAlgFlag");
			CAFlag=securePreOperate.getCertFlag((Variables.businessUserID)+ "LocalCAFlag");
			LogHelper.e("--------->>","流程提示1");
			externalITFService
					.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {

						public void getFailResult(NetResultVo result) {

							resultForShield.callback(result);
							processFinish(context);
						}

						public void getSuccessResult(NetResultVo result) {
							if (Variables.CipherEquipmentID == null
									|| Variables.CipherEquipmentID.equals("")) {
								Variables.CipherEquipmentID = businessUserID;
							}
							// No PIN supplied: ask the user for it on the input screen
							if ("".equals(pin)) {
								// Same container-id lookup as in the equipment signature.
								String ContainerId = securePreOperate
										.getPlatCode(equipmentId
											+ businessUserID
											+ "ContainerId");
								securePreOperate.setInfoOfCustomer("businessUserIDIntent", ContainerId);
								viewService
										.showInputPinActivity(
												context,
												new InputPinActivityInterface() {

													public void callBackSucess(
															Context contextFromInputPin,
															InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
														if ("-4"
																.equals(inputPinActivityCallBackResultVo
																		.getResultCode())) {
															SecurityServiceImplLocal.this.netResult
																	.setResultCode("-4");
															SecurityServiceImplLocal.this.netResult
																	.setResultDesc(inputPinActivityCallBackResultVo
																			.getResultDesc());
															resultForShield
																	.callback(SecurityServiceImplLocal.this.netResult);
														} else if ("0"
																.equals(inputPinActivityCallBackResultVo
																		.getResultCode())) {
															if (inputPinActivityCallBackResultVo
																	.getTime() >= 60000L) {
																SecurityServiceImplLocal.this.netResult
																		.setResultCode("-22");
																SecurityServiceImplLocal.this.netResult
																		.setResultDesc("签名超时");
																resultForShield
																		.callback(SecurityServiceImplLocal.this.netResult);
															} else {
																LogHelper.e("---签名方法------->>","走签名流程");
																showNonTextRoundProcessDialog(contextFromInputPin);

																signatureDatas(
																		inputPinActivityCallBackResultVo
																				.getPin(),
																		signContentHash,
																		"2",
																		resultForShield,
																		contextFromInputPin);
															}
														}

													}

													public void callBackFail(
															Context contextFromInputPin,
															InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

													}

												});
							} else {
								String decryptPin = securePreOperate
										.decrypt(pin);
								String checkResult = checkPin(decryptPin);
								if ("0".equals(checkResult)) {
									showNonTextRoundProcessDialog(context);
									// The supplied-PIN path signs the hash in mode "2" through
									// signatureData with the user id.
									signatureData(decryptPin, signContentHash,
											"2", resultForShield, context);
								}else if("pin已锁".equals(checkResult)){
									netResult.setResultCode("-23");
									netResult.setResultDesc("pin码已锁");
									resultForShield.callback(netResult);
									processFinish(context);
								}else {
									netResult.setResultCode("-20");
									netResult.setResultDesc("pin码错误");
									resultForShield.callback(netResult);
									processFinish(context);
								}

							}

						}
					});
		}

	}


	/**
	 * Changes the PIN of the container linked to the equipment id. It validates a 32-character
	 * equipment id and 6-character old and new PINs, initialises the SDK and looks up the
	 * container. It unlocks the container when the lock has lasted a day, checks the old PIN and
	 * calls modPin.
	 */
	@Override
	public void modifyPin(final String businessUserID, String businessCode,
			final String equipmentId, final String oldPin, final String newPin,
			String extend1, final ResultForShieldInterface rInterface) {
		netResult.setResultCode("-3");
		// The equipment id must be exactly 32 characters long.
		if (equipmentId == null || equipmentId.length() != 32
				|| equipmentId.length() == 0) {

			netResult.setResultDesc("手机盾设备ID字段不正确");
			rInterface.callback(netResult);
		} else if (oldPin == null || oldPin.length() == 0) {
			netResult.setResultDesc("请输入旧证书密码");
			rInterface.callback(netResult);

		} else if (oldPin == null || oldPin.length() != 6) {
			// The old PIN must be exactly six characters, so "12345" and "1234567" are both
			// rejected; the same rule applies to the new PIN.
			netResult.setResultDesc("请输入6位字符旧密码");
			rInterface.callback(netResult);

		} else if (newPin == null || newPin.length() == 0) {
			netResult.setResultDesc("请输入新证书密码");
			rInterface.callback(netResult);

		} else if (newPin == null || newPin.length() != 6) {
			netResult.setResultDesc("请输入6位字符新密码");
			rInterface.callback(netResult);

		} else {
			showNonTextRoundProcessDialog(context);
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;
			this.oldPin = oldPin;
			this.newPin = newPin;
			Variables.BusinessCode = businessCode;
			Variables.businessUserID = businessUserID;

			externalITFService
					.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
						public void getFailResult(NetResultVo result) {

							rInterface.callback(result);
							processFinish(context);
						}

						public void getSuccessResult(NetResultVo result) {
							externalITFService
									.getContainerIDByEquipmentID(
											equipmentId,
											businessUserID,
											new ExternalITFServiceNormalImpl.NetResult() {

												public void getFailResult(
														NetResultVo result) {
													rInterface.callback(result);
													processFinish(context);

												}

												public void getSuccessResult(
														NetResultVo result) {
													containerId = result
															.getContainerId();
													LogHelper
													.e("----最新取出的容器ID--->>",
															businessUserID);														
													LogHelper.e("initinalCheck", "成功");
													// operateFlag is overwritten with the value from the
													// container lookup, which the later signing and
													// asymmetric flows read.
													operateFlag=result.getOperateFlag();
													oneMinBefore=System.currentTimeMillis();													
													LogHelper.e("----容器id--->>",
															"--"+containerId);
													// The counter and lock time are keyed by the
													// container id, as "<container>pin" and
													// "<container>locktime".
													errorNum= securePreOperate.getInputPinNum(containerId+"pin");
													LogHelper.e("-----开始次数-1--->>",errorNum+"...");				
													lockPinTime = securePreOperate.getLockTime(containerId+"locktime");
													LogHelper.e("-----开始次数-0--->>",lockPinTime+"...");				
													
													// After 5 failures the PIN is unlocked once 24 hours have passed since the lock
													if(errorNum>=5){
														   LogHelper.e("-----开始次数--2-->>",errorNum+"");
														   LogHelper.e("-----时间差值--2-->>",oneMinBefore-lockPinTime+"....");
														
														 // 86400000 ms is 24 hours. For example, a lock
														 // stored 25 hours ago gives 90000000 ≥ 86400000, so
														 // UnLockPin runs and a 0 result resets the counter.
														 // With fewer than 5 errors, no unlock is attempted.
														 if(oneMinBefore-lockPinTime>= 86400000L){
															 LogHelper.e("-----开始时间---->>",(oneMinBefore-lockPinTime>= 86400000L)+"");

															    ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
																SecuritySDKService securitySDKService = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);
																int unlockResult=securitySDKService.UnLockPin(containerId);
																if(unlockResult==0){
																	LogHelper.e("-----解锁成功--2-->>",unlockResult+"....");
																	securePreOperate.setInputPinNum(containerId+"pin",0);																	
																}
																LogHelper.e("-----解锁成功--3-->>",unlockResult+"....");
														}
													}
													// The two-argument checkPin counts errors against
													// the container id.
													String code = checkPin(oldPin,containerId);
													if ("0".equals(code)) {
														ServiceFactory serviceFactory=ServiceFactoryImpl.getInstance();
														SecuritySDKService sdkImpl = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);
														// The container's PIN is changed only after the old
														// PIN checks out; a non-zero SDK code is returned as
														// the result code.
														ResultVo resultVo=sdkImpl.modPin(oldPin, newPin, containerId, 3333);
														if(resultVo.getResultCode()==0){
															LogHelper.e("resultVo.getResultCode()---->>", "成功");
															// On success the cached "<container>password" entry
															// is emptied and the error counter is reset.
															securePreOperate.setCache(containerId+"password", "");
															securePreOperate.setInputPinNum(containerId+"pin",0);	
															netResult.setResultCode("0");
															netResult.setResultDesc("pin码修改成功");
															rInterface
																	.callback(netResult);
															processFinish(context);
														} else {
															netResult.setResultCode(String.valueOf(resultVo.getResultCode()));
															netResult.setResultDesc("pin码修改失败");
															rInterface.callback(netResult);
															processFinish(context);
														}
													
													}else if("pin已锁".equals(code)){
														netResult.setResultCode("-23");
														netResult.setResultDesc("证书密码已锁");
														rInterface
																.callback(netResult);
														processFinish(context);														
													} else {
														netResult.setResultCode("-20");
														netResult.setResultDesc("证书密码错误");
														rInterface.callback(netResult);
														processFinish(context);

													}

												}
											});
						}
					});
		}
	}

    /**
     * 业务资料查询成功后的签名流程
     */
    private void signaturepart(final byte[] signContent, final String flag, final String pin, NetResultVo result, final ResultForShieldInterface resultForShield) {
        LogHelper.e("----业务资料查询接口---->>", "成功");

        // Business-query overload. It takes CAFlag and PubKeyType from the given result, keeps
        // AlgFlag as already set, and publishes all three to Variables before signing.
        CAFlag = result.getCAFlag();
        PubKeyType = result.getPubKeyType();

        Variables.AlgFlag = AlgFlag;
        Variables.CAFlag = CAFlag;
        Variables.PubKeyType = PubKeyType;

        securePreOperate.getCertFlag(businessUserID + "CertFlag");

        // Outside apply/update, both the PIN-screen path and the supplied-PIN path sign with
        // signatureDatas. No intent value is stored in this branch, so signatureDatas reads
        // whichever id was last saved under "businessUserIDIntent".
        if (!"apply".equals(operateFlag) && !"update".equals(operateFlag)) {
            if ("".equals(pin)) {
                dismissRoundProcessDialog(context);
                viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                    @Override
                    public void callBackSucess(final Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                        if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                            netResult.setResultCode("-4");
                            netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                            resultForShield.callback(netResult);
                            processFinish(contextFromInputPin);
                        } else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                            //超时
                            if (inputPinActivityCallBackResultVo.getTime() >= 60000L) {
                                netResult.setResultCode("-22");
                                netResult.setResultDesc("签名超时");
                                resultForShield.callback(netResult);
                                processFinish(contextFromInputPin);
                            } else {
                                LogHelper.e("---签名方法------->>", "走签名流程");
                                showNonTextRoundProcessDialog(contextFromInputPin);
                                signatureDatas(inputPinActivityCallBackResultVo.getPin(), signContent, flag, resultForShield, contextFromInputPin);
                            }

                        }
                    }

                    @Override
                    public void callBackFail(final Context contextFromInputPin, InputPinActivityCallBackResultVo
                            inputPinActivityCallBackResultVo) {
                        LogHelper.e("----------inputPinActivityCallBackResultVo.getResultCode()------------", inputPinActivityCallBackResultVo.getResultCode());
                        // Code "9999" from the PIN screen's failure callback keeps that screen's
                        // Context for resetPin and tells the caller, without ending the operation.
                        if ("9999".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                            resetPinContext = contextFromInputPin;
                            netResult.setResultCode("9999");
                            netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                            resultForShield.callback(netResult);
                        }
                    }
                });
            } else {
                processFinish(context);
                String decryptPin = securePreOperate.decrypt(pin);
                String pinResult = checkPin(decryptPin);
                if ("0".equals(pinResult)) {
                    signatureDatas(decryptPin, signContent, flag, resultForShield, context);
                } else if ("pin已锁".equals(pinResult)) {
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
        } else if ("".equals(pin)) {
            securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
            dismissRoundProcessDialog(context);
            viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                @Override
                public void callBackSucess(final Context contextFromInputPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
                    if ("-4".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                        netResult.setResultCode("-4");
                        netResult.setResultDesc(inputPinActivityCallBackResultVo.getResultDesc());
                        resultForShield.callback(netResult);
                        processFinish(contextFromInputPin);
                    } else if ("0".equals(inputPinActivityCallBackResultVo.getResultCode())) {
                        //取出申请号，没有时改用更新证书的申请号
                        applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
                        // Same fallback from the apply number to the update number as in the other
                        // signaturepart.
                        String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
                        if (applyNum.isEmpty() && !applyNumUpdate.isEmpty()) {
                            applyNum = applyNumUpdate;
                        }
                        if (!applyNum.isEmpty()) {
                            //异步下载证书
                            externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, inputPinActivityCallBackResultVo.getPin(), new ExternalITFServiceNormalImpl.NetResult() {
                                @Override
                                public void getSuccessResult(NetResultVo result) {
                                    LogHelper.e("-------签名---异步下载证书结果码-->>", result.getResultCode());
                                    LogHelper.e("-------签名---异步下载证书结果描述-->>", result.getResultDesc());
                                    if ("0".equals(result.getResultCode())) {
                                        externalITFService.savePfxCert(result.getCertID(), result.getSignCert(), result.getEncCert(), result.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo result) {
                                                //保存结果不作处理
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo result) {
                                                //保存结果不作处理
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
                        signatureData(inputPinActivityCallBackResultVo.getPin(), signContent, flag, resultForShield, contextFromInputPin);
                    }
                }

                @Override
                public void callBackFail(final Context contextFromInputPin, InputPinActivityCallBackResultVo
                        inputPinActivityCallBackResultVo) {
                    // Here the Context is kept on every failure, but only "9999" is passed to the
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
            // Supplied PIN in apply/update: the download is requested, then signatureData runs
            // immediately.
            String decryptPin = securePreOperate.decrypt(pin);
            String pinResult = checkPin(decryptPin);
            if ("0".equals(pinResult)) {
                //异步下载证书
                externalITFService.downLoadCert(businessCode, businessUserID, applyNum, AlgFlag, CAFlag, PubKeyType, decryptPin, new ExternalITFServiceNormalImpl.NetResult() {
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
                signatureData(decryptPin, signContent, flag, resultForShield, context);
            } else if ("pin已锁".equals(pinResult)) {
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

    /**
     * 验签
     *
     * @param businessUserID  业务用户标识
     * @param businessCode    业务编号
     * @param algorithm       哈希算法标识
     * @param input           签名原文
     * @param cert            X509证书
     * @param sign            签名值
     * @param signStructType  签名结构类型
     * @param extend1         扩展字段1
     * @param resultForShield
     */
    @Override
    public void verifySignature(String businessUserID, String businessCode, int algorithm, byte[] input, String cert, byte[] sign, String signStructType, String extend1, ResultForShieldInterface resultForShield) {
        //默认结果码为参数错误
        NetResultVo netResultVo = new NetResultVo();
        // Synchronous variant, with no SDK initialisation and no waiting dialog. It runs the same
        // argument checks and also requires a signStructType from a fixed list. The result "0" or
        // "1" goes to the callback, followed by processFinish.
        netResultVo.setResultCode("-3");
        //检查输入参数是否异常
        if (businessUserID == null || businessUserID.equals("")) {
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            resultForShield.callback(netResultVo);
        } else if (businessCode == null || businessCode.equals("")) {
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            resultForShield.callback(netResultVo);
        } else if (103 != algorithm && 101 != algorithm) {
            netResultVo.setResultDesc("参数错误：摘要算法标识字段不正确");
            resultForShield.callback(netResultVo);
        } else if (input == null || input.length <= 0) {
            netResultVo.setResultDesc("参数错误：签名原文字段不正确");
            resultForShield.callback(netResultVo);
        } else if (cert == null || cert.equals("")) {
            netResultVo.setResultDesc("参数错误：X509证书字段不正确");
            resultForShield.callback(netResultVo);
        } else if (sign == null || sign.length <= 0) {
            netResultVo.setResultDesc("参数错误：签名值字段不正确");
            resultForShield.callback(netResultVo);
        } else if (!"bare_signbare_sign".equals(signStructType) && !"P7_attached".equals(signStructType) && !"P7_detach".equals(signStructType) && !"custom_made".equals(signStructType) && !"P1".equals(signStructType)) {
            // The accepted structure types are exactly "bare_signbare_sign", "P7_attached",
            // "P7_detach", "custom_made" and "P1". None of them is empty, so the call below always
            // takes the six-argument verification.
            netResultVo.setResultDesc("签名值结构类型字段不正确");
            resultForShield.callback(netResultVo);
        } else {
            this.businessCode = businessCode;
            this.businessUserID = businessUserID;
            this.algorithm = algorithm;
            this.input = input;
            this.cert = cert;
            this.sign = sign;

            Variables.BusinessCode = businessCode;
            Variables.businessUserID = businessUserID;

            this.signStructType = signStructType;
            // Flags are copied from Variables, as in the other overload.
            AlgFlag = Variables.AlgFlag;
            CAFlag = Variables.CAFlag;
            PubKeyType = Variables.PubKeyType;

            LogHelper.e("--------->>","流程提示1");
            LogHelper.e("-----验签入参--算法标识--->>",algorithm+"");
            LogHelper.e("-----验签入参--证书--->>",cert);
            LogHelper.e("-----验签入参--签名原文--->>",Base64.encodeToString(input,Base64.DEFAULT));
            LogHelper.e("-----验签入参--签名值--->>",Base64.encodeToString(sign,Base64.DEFAULT));

            int resultVerifhSign;
            //签名值结构类型为空时使用不带结构类型的验签接口
            if("".equals(signStructType)){
                resultVerifhSign=serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).verifySignature(algorithm, cert, input, sign);
            }
            else {
                //带签名值结构类型的验签接口
                LogHelper.e("---------->","广西so验签");
                resultVerifhSign=serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).verifySignature(algorithm, cert, input, sign,signStructType,"扩展字段");
            }
            if(resultVerifhSign == 0){
                netResultVo.setResultDesc("验签成功");
                netResultVo.setResultCode("0");
                resultForShield.callback(netResultVo);
                processFinish(context);
            }else {
                netResultVo.setResultDesc("验签失败");
                netResultVo.setResultCode("1");
                resultForShield.callback(netResultVo);
                processFinish(context);
            }
        }

    }

	/**
	 * 描述：密码重置
	 */
	@Override
	public void resetPin(final ResultForShieldInterface rInterface) {
		// Re-creates the key after a PIN reset. It opens the set-PIN screen on resetPinContext,
		// builds a subject from the user or enterprise data and deletes the container's old
		// certificate. It then closes the screen and generates a new CSR with the new PIN. The CSR
		// is returned in pubkey and logged through recordUserLog.
		LogHelper.e("----密码重置---->>", "业务编号："
				+ businessCode + "---业务用户标识："
				+ businessUserID + "---设备id:" + EquipmentID);
		viewService.showSetPinActivity(resetPinContext, new SetPinActivityInterface() {
			@Override
			public void callBackSucess(final Context contextFromSetPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {
				String subject = "";
				String commonName="";
				String organizationalUnitName="";
				String organizationName="";
				String localityName="";//实体所在地市
				String stateOrProvinceName="";//实体所在地省
				String countryName="";//实体所在地国家
				String ou="";
				// userVo takes precedence over entVo; with neither set, only the country entry,
				// "CN" by default, is added.
				if (userVo!=null){
					commonName =userVo.getUserName();
					organizationalUnitName =userVo.getUnit();
					organizationName =userVo.getOrg();
					localityName =userVo.getCity();//实体所在地市
					stateOrProvinceName =userVo.getProvince();//实体所在地省
					countryName =userVo.getCountryName();//实体所在地国家
				}else if (entVo!=null){
					commonName =entVo.getEntCreditCode();
					entVo.getEntEmail();
					organizationalUnitName =entVo.getEntCity();
					String Unit=entVo.getEntAdress();
					LogHelper.e("Unit",Unit);
					// Each comma-separated part of the enterprise address becomes its own
					// organizationalUnitName entry; for example, "A,B" gives
					// "organizationalUnitName,A;organizationalUnitName,B;".
					if (!Unit.isEmpty()){
						// 以逗号分隔的每一项各自作为一个 organizationalUnitName
						String[] strarray=Unit.split("[,]");
						for (int i=0;i<strarray.length;i++){
							ou += "organizationalUnitName,"+strarray[i]+";"+"";
						}
					}
					organizationName =entVo.getEntProvince();
					countryName =entVo.getEntCountry();
				}
				// Entries are "name,value;" pairs in a fixed order, and empty values are skipped;
				// countryName comes last, with no trailing semicolon. Example: common name "X",
				// unit "Y" and no country give
				// "commonName,X;organizationalUnitName,Y;countryName,CN".
				if (commonName!=null&&!"".equals(commonName)){
					subject+="commonName,"+commonName+";";
				}
				if (organizationalUnitName!=null&&!"".equals(organizationalUnitName)){
					subject+="organizationalUnitName,"+organizationalUnitName+";";
				}
				if (organizationName!=null&&!"".equals(organizationName)){
					subject+="organizationName,"+organizationName+";";
				}
				if (!"".equals(ou)){
					subject+=ou;
				}
				if (localityName!=null&&!"".equals(localityName)){
					subject+="localityName,"+localityName+";";
				}
				if (stateOrProvinceName!=null&&!"".equals(stateOrProvinceName)){
					subject+="stateOrProvinceName,"+stateOrProvinceName+";";
				}
				if (countryName!=null&&!"".equals(countryName)){
					subject+="countryName,"+countryName+"";
				}else {
					subject+="countryName,"+"CN"+"";
				}
				LogHelper.e("subject",subject);
				// The container id and CSR algorithm come from keys prefixed by EquipmentID and
				// the user id, as stored for the equipment signing flows.
				String containerID = securePreOperate.getPlatCode(EquipmentID + businessUserID + "ContainerId");//需要重新更新证书的container id
                String alg = securePreOperate.getPlatCode(EquipmentID + businessUserID + "CSRalgorithm");
                try {
                    // When the stored algorithm is missing or non-numeric, the previous value of
                    // the algorithm field stays in use.
                    algorithm = Integer.parseInt(alg);
                } catch (NumberFormatException e){
                    e.printStackTrace();
                    LogHelper.e("获取算法失败","error");
                }

                // The container's old certificate is deleted before the new CSR is generated; the
                // result code is only logged.
                int i = securitySDKService.delCertByCId(Variables.appId, containerID);
                LogHelper.e("----删除旧csr结果码--->>>",""+i);
                final String subjectForRecordLog =subject;
                ((SetPinActivity)contextFromSetPin).finish();
                // contextFromSetPin is cast to SetPinActivity and finished first, so the set-PIN
                // screen must be that activity.
                createCSRNEW(subject, containerID, inputPinActivityCallBackResultVo.getPin(), new ExternalITFServiceNormalImpl.NetResult() {
					@Override
					public void getSuccessResult(NetResultVo result) {
                        result.setEquipmentID(EquipmentID);
                        rInterface.callback(result);
						ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"0","",subjectForRecordLog,result.getPubkey(),"密码重置成功");
					}

					@Override
					public void getFailResult(NetResultVo result) {
						rInterface.callback(result);
					}
				});
            }
			@Override
			public void callBackFail(Context contextFromSetPin, InputPinActivityCallBackResultVo inputPinActivityCallBackResultVo) {

			}
		});
	}

    /**
     * Generates a CSR for the container with the algorithm field and the new PIN. Result code 0
     * sends "0" with the CSR in pubkey to getSuccessResult. Any other code, or an exception, sends
     * "-13" to getFailResult and logs the failure.
     */
    private void createCSRNEW(String subject, String containerID, String pin, ExternalITFServiceNormalImpl.NetResult netResult) {
        NetResultVo netResultVo = new NetResultVo();
        try {
            LogHelper.e("------csrinput--1-------》", Variables.appId);
            LogHelper.e("------csrinput--2-------》", algorithm + "...");
            LogHelper.e("------csrinput--3-------》", "******");
            LogHelper.e("------csrinput--4-------》", containerID);
            LogHelper.e("------csrinput--5-------》", subject);

            ResultVo resultVo = this.securitySDKService.generateCSR(Variables.appId, algorithm, pin, containerID, subject, 1);

            LogHelper.e("resultVo",resultVo.getResultCode()+"");
            LogHelper.e("resultVo",resultVo.getPublicKey()+"");
            if (resultVo.getResultCode() == 0) {

                String pubc = resultVo.getCsr();
                LogHelper.e("------------ publicKey---》",pubc);
                netResultVo.setResultCode("0");
                netResultVo.setResultDesc("密码重置成功");
                netResultVo.setPubkey(pubc);
                netResult.getSuccessResult(netResultVo);
            } else {
                netResultVo.setResultCode("-13");
                netResultVo.setResultDesc("密码重置失败!");
                netResult.getFailResult(netResultVo);
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",subject,resultVo.getResultCode()+"","密码重置失败");
            }
        } catch (Exception e){
            e.printStackTrace();
            netResultVo.setResultCode("-13");
            netResultVo.setResultDesc("密码重置失败");
            netResult.getFailResult(netResultVo);
			ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",subject,"密码重置失败(catch异常)","密码重置失败");
        }
    }

	/**
	 * 描述：生成PDF电子签章
	 */
	@Override
	public void generateElectronicSign(String businessUserID, String businessCode, String keyword, String moveType,
			String searchOrder, byte[] pdfBty, String fileType, int digestAlgorithm, int signatureAlgorithm,
			String sealType, Integer moveSize, Integer heightMoveSize, ResultForShieldInterface resultForShield) {

	}

	/**
	 * 描述：验证电子签章
	 */
	@Override
	public void verifyElectronicSign(String businessUserID, String businessCode, int digestAlgorithm,
			int signatureAlgorithm, byte[] pdfBty, ResultForShieldInterface resultForShield) {

	}

    /**
     * 描述：获取证书
     */
    @Override
    public void getCert(final String businessUserID, final String businessCode, final int certType, final ResultForShieldInterface rInterface) {
        // Returns the user's signing certificate (type 0) or encryption certificate (type 1) after
        // init. It answers -6 when no platform id is stored or an apply or update number is
        // pending, and -29 when the SDK returns null.
        final NetResultVo netResultVo = new NetResultVo();
        if (businessUserID == null || businessUserID.equals("")) {
            netResultVo.setResultCode("-3");
            netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
            rInterface.callback(netResultVo);
        }
        else if (certType!=1&&certType!=0){
            netResultVo.setResultCode("-3");
            netResultVo.setResultDesc("参数错误：证书类型字段不正确");
            rInterface.callback(netResultVo);
        }
        else if (businessCode == null || businessCode.equals("")) {
            netResultVo.setResultDesc("参数错误：业务编号字段不正确");
            rInterface.callback(netResultVo);
        } else {
            this.businessCode = businessCode;
            this.businessUserID = businessUserID;

            Variables.BusinessCode = businessCode;
            Variables.businessUserID = businessUserID;
			externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
				@Override
				public void getFailResult(NetResultVo result) {
					rInterface.callback(result);
					processFinish(context);
				}

				@Override
				public void getSuccessResult(NetResultVo result) {
					if ((Variables.CipherEquipmentID == null || Variables.CipherEquipmentID.equals("")) ) {
						Variables.CipherEquipmentID = businessUserID;
					}
                    String platCode = securePreOperate.getPlatCode(businessUserID + "platFormId");
					LogHelper.e("platCode",platCode);
					if ("".equals(platCode)||platCode==null){
                        netResultVo.setResultCode("-6");
                        netResultVo.setResultDesc("证书不存在");
                        rInterface.callback(netResultVo);
					}else {
						String applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
						String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
						// 存在任一申请编号时按证书不存在处理
						if ((!"".equals(applyNum)&&applyNum!=null)||(!"".equals(applyNumUpdate)&&applyNumUpdate!=null)) {
							netResultVo.setResultCode("-6");
							netResultVo.setResultDesc("证书不存在");
							rInterface.callback(netResultVo);
						} else {
							LogHelper.e("appid", Variables.appId + "~~~~");
							// Read through SecuritySDKServiceNormalImpl directly, not through the
							// factory-selected service.
							String sig = SecuritySDKServiceNormalImpl.getIntence(context).getCert(Variables.appId, certType, businessUserID);
							if (sig == null) {
								netResultVo.setResultCode("-29");
								netResultVo.setResultDesc("获取证书失败");
								rInterface.callback(netResultVo);
							} else {
								netResultVo.setResultCode("0");
								netResultVo.setResultDesc("获取成功");
								// Type 1 goes to encCert and type 0 to signCert.
								if (1 == certType) {
									netResultVo.setEncCert(sig);

								} else {
									netResultVo.setSignCert(sig);

								}
								rInterface.callback(netResultVo);
							}
						}
					}
				}
			});

			}


	}

	/**
	 * 描述：获取证书
	 */
	@Override
	public void getCert(final String businessUserID, final String businessCode, final int certType, final String equipmentId, final ResultForShieldInterface rInterface) {
		// Equipment-bound lookup that reads the certificate by the container id stored under
		// "<equipmentId><user>ContainerId". A missing container gives -6 and a null certificate
		// -29; an init failure passes its own code and description on.
		final NetResultVo netResultVo = new NetResultVo();
		if (businessUserID == null || businessUserID.equals("")) {
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
			rInterface.callback(netResultVo);
		}
		else if (certType!=1&&certType!=0){
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：证书类型字段不正确");
			rInterface.callback(netResultVo);
		}
		else if (businessCode == null || businessCode.equals("")) {
			netResultVo.setResultDesc("参数错误：业务编号字段不正确");
			rInterface.callback(netResultVo);
		}
		else if (equipmentId == null || equipmentId.equals("")) {
			netResultVo.setResultCode("-3");
			netResultVo.setResultDesc("参数错误：手机盾设备字段不正确");
			rInterface.callback(netResultVo);
		}else {
			this.businessCode = businessCode;
			this.businessUserID = businessUserID;

			Variables.BusinessCode = businessCode;
			Variables.businessUserID = businessUserID;
			showNonTextRoundProcessDialog(context);
			externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
				@Override
				public void getSuccessResult(NetResultVo result) {
					String ContainerId = securePreOperate.getPlatCode(equipmentId + businessUserID + "ContainerId");
					if (ContainerId == null || ContainerId.equals("")){
						netResultVo.setResultCode("-6");
						netResultVo.setResultDesc("证书不存在");
						rInterface.callback(netResultVo);
						processFinish(context);
					}else {
						// processFinish runs before the certificate read, so the dialog closes
						// first.
						processFinish(context);
						String sig = SecuritySDKServiceNormalImpl.getIntence(context).getCert(Variables.appId, certType, ContainerId);
						if (sig == null) {
							netResultVo.setResultCode("-29");
							netResultVo.setResultDesc("获取证书失败");
							rInterface.callback(netResultVo);
						} else {
							netResultVo.setResultCode("0");
							netResultVo.setResultDesc("获取成功");
							if (1 == certType) {
								netResultVo.setEncCert(sig);

							} else {
								netResultVo.setSignCert(sig);

							}
							rInterface.callback(netResultVo);
						}
					}
				}

				@Override
				public void getFailResult(NetResultVo result) {
					processFinish(context);
					netResultVo.setResultCode(result.getResultCode());
					netResultVo.setResultDesc(result.getResultDesc());
					rInterface.callback(netResultVo);
				}
			});
		}
	}

    @Override
    public String SOF_SignData(String certID, byte[] srcData) throws Exception {
        return null;
    }

    @Override
    public boolean SOF_VerifySignedDataByP7(String signedDataBase64) throws Exception {
        return false;
    }

    @Override
    public String SOF_CertEncryptData(String certBase64, byte[] srcData) throws Exception {
        return null;
    }

    @Override
    public byte[] SOF_CertDecryptData(int type, String encryptDataBase64) throws Exception {
        return null;
    }

    @Override
    public byte[] SOF_EnvelopeEncrypt(String certBase64, byte[] srcData) throws Exception {
        return null;
    }

    @Override
    public byte[] SOF_EnvelopeDecrypt(byte[] encryptData) throws Exception {
        return null;
    }

    @Override
    public boolean SOF_EnvelopeEncryptFromFile(String certBase64, String strInFile, String strOutFile) throws Exception {
        return false;
    }

    @Override
    public boolean SOF_EnvelopeDecryptFromFile(String strInFile, String strOutFile) throws Exception {
        return false;
    }

    @Override
    public String SOF_GenSymmKey(String certBase64) throws Exception {
        return null;
    }

    @Override
    public long SOF_GetSymmKeyID(int type, String strSymmKeyBase64) throws Exception {
        return 0;
    }

    @Override
    public boolean SOF_DestroySymmKey(long uiSymmKeyIndex) throws Exception {
        return false;
    }

    @Override
    public byte[] SOF_EncryptData(long uiSymmKeyIndex, byte[] srcData) throws Exception {
        return null;
    }

    @Override
    public byte[] SOF_DecryptData(long uiSymmKeyIndex, byte[] encryptData) throws Exception {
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
}
