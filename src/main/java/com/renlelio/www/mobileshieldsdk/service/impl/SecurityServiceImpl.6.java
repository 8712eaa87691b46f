package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.util.Base64;

import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class SecurityServiceImpl implements SecurityService {

    private String TAG = "SecurityServiceImpl";

    private static Context context;
    private static ServiceFactory serviceFactory;
    private NetResultVo netResult;

    private int algorithm;
    private byte[] input;
    private String cert;
    private byte[] sign;
    private int contentEncryAlgorithm;
    private int encryKeyAlgorithm;
    private String envelopedData;
    private String userName;
    private String userCode;
    private String businessCode;
    private String businessUserID;
    private ResultVo checkresult;
    private String mServiceTime;
    public static String appId = "";
    public static String AlgFlag = "";
    public static String CAFlag = "";
    public static String PubKeyType = "";
    private static SecurePreOperate securePreOperate;
    private String signStructType = "";

    private SecuritySDKService securitySDKService;
    private ExternalITFService externalITFService;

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
                                    externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getSuccessResult(NetResultVo result) {
                                            // the user's own signing certificate must exist locally
                                            String signCert = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getCert(Variables.appId, 0, businessUserID);

                                            if (signCert == null || "".equals(signCert)) {
                                                netResultVo.setResultDesc("\u8bc1\u4e66\u4e0d\u5b58\u5728");
                                                netResultVo.setResultCode("-6");
                                                resultForShield.callback(netResultVo);
                                                processFinish(context);
                                            } else {
                                                externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                                    @Override
                                                    public void getSuccessResult(NetResultVo result) {
                                                        AlgFlag = result.getAlgFlag();
                                                        CAFlag = result.getCAFlag();
                                                        PubKeyType = result.getPubKeyType();

                                                        LogHelper.e("-----\u9a8c\u7b7e\u5165\u53c2--\u7b97\u6cd5\u6807\u8bc6--->>", algorithm + "");
                                                        LogHelper.e("-----\u9a8c\u7b7e\u5165\u53c2--\u8bc1\u4e66--->>", cert);
                                                        LogHelper.e("-----\u9a8c\u7b7e\u5165\u53c2--\u7b7e\u540d\u539f\u6587--->>", Base64.encodeToString(input, Base64.DEFAULT));
                                                        LogHelper.e("-----\u9a8c\u7b7e\u5165\u53c2--\u7b7e\u540d\u503c--->>", Base64.encodeToString(sign, Base64.DEFAULT));
                                                        int resultVerifhSign = 0;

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
        } else {
            return "";
        }
    }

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
        LogHelper.e("\u6253\u5370\u5165\u53c2-1-------\u300b\u300b", businessUserID);
        LogHelper.e("\u6253\u5370\u5165\u53c2-2-------\u300b\u300b", businessCode);
        LogHelper.e("\u6253\u5370\u5165\u53c2-3-------\u300b\u300b", contentEncryAlgorithm);
        LogHelper.e("\u6253\u5370\u5165\u53c2-4-------\u300b\u300b", encryKeyAlgorithm);
        LogHelper.e("\u6253\u5370\u5165\u53c2-5-------\u300b\u300b", Base64.encodeToString(input, Base64.NO_WRAP));
        LogHelper.e("\u6253\u5370\u5165\u53c2-6-------\u300b\u300b", cert);

        this.businessUserID = businessUserID;
        this.businessCode = businessCode;
        this.contentEncryAlgorithm = Integer.parseInt(contentEncryAlgorithm);
        this.encryKeyAlgorithm = Integer.parseInt(encryKeyAlgorithm);
        this.input = input;
        this.cert = cert;

        LogHelper.e("logs", "\u8fdb\u5165\u5c01\u88c5\u6570\u5b57\u8bc1\u4e66\u5bc6\u6d41\u7a0b>>");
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
}
