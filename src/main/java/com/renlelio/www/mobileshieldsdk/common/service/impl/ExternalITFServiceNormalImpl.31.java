package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ElectronicSignResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;

public class ExternalITFServiceNormalImpl implements ExternalITFService {

    private String url;// 服务地址
    private static NetResultVo result;
    private String InParamForRecordLog;//用于写用户日志
    private String OutParamForRecordLog;//用于写用户日志

    @Override
    public void verifyElectronicSign(String businessCode,//业务方标识
                                     String userCode,
                                     int digestAlgorithm,//摘要算法
                                     int signatureAlgorithm,//签名算法
                                     byte[] pdfBty,//PDF的二进制数据
                                     final NetResult netResult) {

        final JsonObject params = new JsonObject();

        params.addProperty("businessCode", businessCode);
        params.addProperty("platformId", userCode);
        params.addProperty("digestAlgorithm", digestAlgorithm);
        params.addProperty("signatureAlgorithm", signatureAlgorithm);
        params.addProperty("pdfBty", Base64.encodeToString(pdfBty, Base64.NO_WRAP));

        InParamForRecordLog = params.toString();
        try {
            LogHelper.e("PDF验签入参---->>", params.toString());
            OkHttpUtils
                    .post()
                    .url(ConstantPartOfURL.base_url + "/services/pdfVerify.action")
                    .addParams("inputJson", new String(Base64.encode(params.toString().getBytes(), Base64.NO_WRAP)))
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogHelper.e("------PDF验签接口调用异常--->>", e.toString());
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                    Variables.processName, "1", "", "", "",
                                    "PDF签章摘要接口调用网络请求异常");

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogHelper.e("--结果-->", response);
                            byte[] json = null;//用于存储Base64解码后的json数据
                            try {
                                json = Base64.decode(response, Base64.DEFAULT);
                            } catch (Exception e) {
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常（json解析异常）");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                        Variables.processName, "1", "", "", "",
                                        "PDF签章摘要接口调用(回参解析异常)");
                            }
                            if (json == null) {
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常(回调数据为空)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                        Variables.processName, "1", "", "", "",
                                        "PDF签章摘要接口调用(回调数据为空)");
                                return;
                            }
                            LogHelper.e("---pdf验签-->>", new String(json) + "-->");
                            Gson gson = new Gson();
                            ElectronicSignResult elecSignResult = gson.fromJson(new String(json), ElectronicSignResult.class);
                            OutParamForRecordLog = new String(json);
                            String resultCode = elecSignResult.getResultCode();
                            String resultDesc = elecSignResult.getResultDesc();
                            LogHelper.e("-----Flag-->>", resultCode);
                            LogHelper.e("-----Flag-->>", resultDesc);
                            if ("0000".equals(resultCode)) {
                                result.setResultCode("0");
                                result.setResultDesc("pdf签章验签成功");
                                netResult.getSuccessResult(result);
                            } else if ("1001".equals(resultCode)) {
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                        Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
                                        "参数错误" + resultCode);
                            } else if ("2001".equals(resultCode)) {
                                result.setResultCode("-4");
                                result.setResultDesc("用户不存在");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                        Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
                                        "用户不存在" + resultCode);
                            } else if ("2003".equals(resultCode)) {
                                result.setResultCode("-4");
                                result.setResultDesc("平台账号不存在");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                        Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
                                        "平台账号不存在" + resultCode);
                            } else if ("2004".equals(resultCode)) {
                                result.setResultCode("-4");
                                result.setResultDesc("用户状态异常");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                        Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
                                        "用户状态异常" + resultCode);
                            } else if ("8000".equals(resultCode)) {
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(PDF文档错误)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                        Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
                                        "参数错误(PDF文档错误)" + resultCode);
                            } else if ("8001".equals(resultCode)) {
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(关键字不存在)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                        Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
                                        "参数错误(关键字不存在)" + resultCode);
                            } else if ("8002".equals(resultCode)) {
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(签章证书有效期错误)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                        Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
                                        "参数错误(签章证书有效期错误)" + resultCode);
                            } else if ("8003".equals(resultCode)) {
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(验证签名错误)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                        Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
                                        "参数错误(验证签名错误)" + resultCode);
                            } else if ("8004".equals(resultCode)) {
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(PDF文档已篡改)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                        Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
                                        "参数错误(PDF文档已篡改)" + resultCode);
                            } else if ("8005".equals(resultCode)) {
                                result.setResultCode("-4");
                                result.setResultDesc("证书链验证失败");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                        Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
                                        "证书链验证失败" + resultCode);
                            } else if ("8007".equals(resultCode)) {
                                result.setResultCode("-4");
                                result.setResultDesc("合并PDF签章文件失败");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                        Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
                                        "合并PDF签章文件失败" + resultCode);
                            } else {
                                result.setResultCode("-4");
                                result.setResultDesc("验证签名失败");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                                        Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog,
                                        "产生客户端签章摘要失败-服务端返回结果码" + resultCode);
                            }
                        }

                    });
        } catch (Exception e) {
            LogHelper.e("PDF验签---->>", e.toString());
            result.setResultDesc("系统异常");
            result.setResultCode("-4");
            netResult.getFailResult(result);
            recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                    Variables.processName, "1", "", InParamForRecordLog, "",
                    "PDF签章摘要接口调用(catch异常)");
        }

    }

    public interface NetResult {
        public void getSuccessResult(NetResultVo netReturnVo);

        public void getFailResult(NetResultVo netReturnVo);
    }

}
