package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.DownLoadResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;

public class ExternalITFServiceNormalImpl implements ExternalITFService {

    private static Context context;
    private String url; // 请求连接url
    private String Alg = "";
    private static NetResultVo result; // 通过异步网络访问接口的方式，返回解密之后的结果
    private static SecurePreOperate securePreOperate;
    private String InParamForRecordLog;
    private String OutParamForRecordLog;
    private String CipherEquipmentID;
    private String signCert;
    private int flag = 0;
    private String EncrptCert = "";
    private String EncrptKey = "";
    private String PfxCertPin = "";
    private String EncKeyType = "";
    private String SignCert = "";
    private String certID = "";
    private int alg = 0;

    private static SecuritySDKService sdkImpl;

    // 异步调用，获得结果回调
    public interface NetResult {
        void getSuccessResult(NetResultVo result);

        void getFailResult(NetResultVo result);
    }


    /**
     * 异步下载证书方法。
     *
     * @param businessCode        业务系统应用编码
     * @param businessUserId      业务系统用户ID
     * @param applyNum            下载证书密钥码
     * @param AlgFlag             算法标识（01、02）
     * @param CAFlag              CA标识
     * @param PubKeyType          公钥标识
     * @param pin                 证书保护密码
     * @param netResult           证书下载回调类
     *                            结果码：
     *                            <p>   “0”为成功，“1”为证书审核中，其他失败</p>
     *                            结果描述：
     *                            <p>   失败均有失败原因描述</p>
     */
    @Override
    public void downLoadCert(String businessCode, final String businessUserId, final String applyNum, final String AlgFlag, String CAFlag, String PubKeyType, final String pin, final NetResult netResult) {
        try {
            LogHelper.e("-----进入异步调用下载证书接口---->>", "OK");

            String sm4Key = EncryptionUtil.getAutoCreateAESKey();
            String platFormId = securePreOperate.getPlatCode(businessUserId + "platFormId");
            String sr = applyNum + platFormId + CAFlag + sm4Key;
            LogHelper.e("-----原文----------->>", sr);
            String sigValues = sdkImpl.signatureByDev(sr);
            LogHelper.e("-----签名值----------->>", sigValues);
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("ApplyNum", applyNum);
            jsonObj.addProperty("PlatformId", platFormId);
            jsonObj.addProperty("CAFlag", CAFlag);
            jsonObj.addProperty("Sm4Key", sm4Key);
            jsonObj.addProperty("Signature", sigValues);
            InParamForRecordLog = jsonObj.toString();
            LogHelper.e("---证书下载--请求json--->>>", jsonObj.toString());
            String secTxt = sdkImpl.encrypt(jsonObj.toString());
            OkHttpUtils
                    .post()
                    .url(ConstantPartOfURL.base_url + "/services/loadCert.action")
                    .addParams("inputJson", secTxt)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogHelper.e("-----异步调用证书下载接口---->>", "系统异常(下载证书请求失败)");
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常(下载证书请求失败)");
                            netResult.getFailResult(result);

                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "" + e, "证书下载--请求超时");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogHelper.e("---证书下载返回值-->>", response);
                            byte[] base64DecriptPacket = null;
                            try {
                                base64DecriptPacket = Base64.decode(response, Base64.DEFAULT);
                            } catch (Exception e) {
                                LogHelper.e("-----异步调用证书下载接口---->>", "Base64解码出错");
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常(Base64解码出错)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, "" + e, "证书下载--回参Base64解码出错");
                                return;
                            }

                            // 使用请求中发送的会话密钥解密响应
                            SymEncryptandDecrypt symEncryptandDecrypt = SymEncryptandDecrypt.getIntence(context);
                            SymResultVo symResultVo = symEncryptandDecrypt.decrypt(businessUserId, businessCode, 202, 111, new byte[16], sm4Key.getBytes(), base64DecriptPacket);
                            OutParamForRecordLog = new String(symResultVo.getDecData());
                            LogHelper.e("-----解密结果-----", symResultVo.getResultCode() + "-----" + symResultVo.getDecData());
                            if ("0".equals(symResultVo.getResultCode())) {
                                LogHelper.e("--解密原文-->", new String(symResultVo.getDecData()));
                                Gson gson = new Gson();
                                DownLoadResult downLoadResultVo = gson.fromJson(new String(symResultVo.getDecData()), DownLoadResult.class); // json解析
                                String resultCode = downLoadResultVo.getResultCode();
                                String resultDesc = downLoadResultVo.getResultDesc();
                                LogHelper.e("---证书下载成功结果码--->>", resultCode);
                                LogHelper.e("---证书下载成功结果描述--->>", resultDesc);
                                LogHelper.e("---证书下载成功签名证书--->>", downLoadResultVo.getSignCert());
                                LogHelper.e("---证书下载成功加密证书--->>", downLoadResultVo.getEncrptCert());
                                LogHelper.e("---证书下载成功加密密要--->>", downLoadResultVo.getEncrptKey());
                                if ("0000".equals(resultCode)) {
                                    boolean flag = ResponseSignatureCheck.checkSignature("/services/loadCert.action", new String(symResultVo.getDecData()), context);
                                    if (flag) {
                                        final String SignCert = downLoadResultVo.getSignCert(); // 签名证书
                                        String EncrptCert = downLoadResultVo.getEncrptCert(); // 加密证书
                                        String EncrptKey = downLoadResultVo.getEncrptKey(); // 非对称加密的密要数据
                                        String Alg = downLoadResultVo.getAlg();
                                        String certID = downLoadResultVo.getCertId();
                                        final String PfxCertPin = downLoadResultVo.getPfxCertPin(); // pin码
                                        LogHelper.e("---PfxCertPin--->>", "///" + (PfxCertPin != null ? "***" : null));
                                        final String EncKeyType = downLoadResultVo.getEncKeyType(); // 加密密钥类型
                                        result.setCertID(certID);
                                        result.setPfxCertPin(PfxCertPin);
                                        result.setAlgFlag(Alg);
                                        if (SignCert.isEmpty()) {
                                            LogHelper.e("-----异步调用证书下载接口---->>", "证书审核中");
                                            result.setResultCode("1");
                                            result.setResultDesc("证书审核中");
                                            netResult.getFailResult(result);
                                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--证书审核中");
                                        } else {
                                            int alg = 0;
                                            int flag1 = 0;
                                            if ("01".equals(AlgFlag)) {
                                                flag1 = 101;
                                            } else if ("02".equals(AlgFlag)) {
                                                flag1 = 103;
                                            }
                                            if ("alg_des".equals(Alg)) {
                                                alg = 203;
                                            } else if ("alg_3des".equals(Alg)) {
                                                alg = 204;
                                            } else if ("alg_aes".equals(Alg)) {
                                                alg = 201;
                                            } else if ("alg_sm1".equals(Alg)) {
                                                alg = 206;
                                            } else if ("alg_sm4".equals(Alg)) {
                                                alg = 202;
                                            }
                                            LogHelper.e("---alg--->>", "///" + alg);
                                            LogHelper.e("---EncKeyType--->>", "///" + EncKeyType);
                                            int saveResult = sdkImpl.importCertInfo(Variables.appId, flag1, Variables.CipherEquipmentID, businessUserId, pin, SignCert, EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
                                            String signCert = sdkImpl.getCert(Variables.appId, 0, businessUserId);
                                            String encrytCert = sdkImpl.getCert(Variables.appId, 1, businessUserId);
                                            result.setSignCert(signCert);
                                            result.setEncCert(encrytCert);
                                            LogHelper.e("---取出的证书--->>", "///" + signCert);
                                            if (saveResult != 0) {
                                                LogHelper.e("-----异步调用证书下载接口---->>", "证书下载失败");
                                                result.setResultCode("-4");
                                                result.setResultDesc("系统异常");
                                                netResult.getFailResult(result);
                                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--系统异常（so保存证书出错，结果码：" + saveResult + "）");

                                            } else {
                                                try {
                                                    LogHelper.e("-------pfx12-save入参1-->>", businessCode);
                                                    LogHelper.e("-------pfx12-save入参2-->>", platFormId);
                                                    LogHelper.e("-------pfx12-save入参3-->>", signCert);
                                                    LogHelper.e("-------pfx12-save入参4-->>", encrytCert);
                                                    LogHelper.e("-------pfx12-save入参5-->>", PfxCertPin != null ? "***" : null);
                                                    LogHelper.e("-------pfx12-save入参6-->>", businessUserId);
                                                    LogHelper.e("-------pfx12-save入参7-->>", applyNum);
                                                    securePreOperate.setApplyNum(businessUserId + "ApplyNum", "");
                                                    securePreOperate.setApplyNum(businessUserId + "ApplyNumUpdate", "");
                                                    result.setResultCode("0");
                                                    result.setResultDesc("证书下载成功");
                                                    netResult.getSuccessResult(result);
                                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", InParamForRecordLog, OutParamForRecordLog, "");
                                                } catch (Exception e) {
                                                    LogHelper.e("-------pfx12-save-->>", "保存p12失败");
                                                    result.setResultCode("-4");
                                                    result.setResultDesc("系统异常（证书类型保存失败）");
                                                    netResult.getFailResult(result);
                                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--系统异常（证书类型保存失败）");
                                                }
                                            }
                                        }
                                    } else {
                                        LogHelper.e("-----异步调用证书下载接口---->>", "系统异常");
                                        result.setResultCode("-4");
                                        result.setResultDesc("系统异常");
                                        netResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--回参验签出错");
                                    }
                                } else if ("1001".equals(resultCode)) {
                                    result.setResultCode("-3");
                                    result.setResultDesc("参数异常");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--参数异常");

                                } else if ("3003".equals(resultCode)) {
                                    LogHelper.e("-----异步调用证书下载接口---->>", "证书正在审核中，结果码3003");
                                    result.setResultCode("1");
                                    result.setResultDesc("证书审核中");
                                    netResult.getSuccessResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--证书审核中");
                                } else {
                                    LogHelper.e("-----异步调用证书下载接口---->>", "系统异常");
                                    result.setResultCode("-4");
                                    result.setResultDesc("系统异常");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--系统异常");
                                }

                            } else {
                                LogHelper.e("-----异步调用证书下载接口---->>", "系统异常");
                                result.setResultCode("-1");
                                result.setResultDesc("系统异常");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "证书下载--回参解密失败");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
