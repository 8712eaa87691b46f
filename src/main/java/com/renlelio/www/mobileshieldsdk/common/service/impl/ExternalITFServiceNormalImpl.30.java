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

    private static NetResultVo result;
    private String url;
    private String OutParamForRecordLog;
    private String InParamForRecordLog;
    /**
     * 生成业务数据的电子签名
     *
     * @param businessCode       业务标识代码
     * @param userCode           平台用户唯一标识
     * @param signUniqueId       电子签名唯一编码
     * @param fileUniqueId       文件唯一编码
     * @param digestAlgorithm    摘要算法
     * @param signatureAlgorithm 签名算法
     * @param clientSignData     客户端签名数据
     * @param netResult          结果
     */
    @Override
    public void genElectronicSign(
            final String businessCode, final String userCode,
            final String signUniqueId , final String fileUniqueId,
            final int digestAlgorithm, final int signatureAlgorithm,
            final byte[] clientSignData, final NetResult netResult) {
        JsonObject object = new JsonObject();
        object.addProperty("businessCode", businessCode);
        object.addProperty("platformId", userCode);
        object.addProperty("signUniqueId", signUniqueId);
        object.addProperty("fileUniqueId", fileUniqueId);
        object.addProperty("digestAlgorithm", digestAlgorithm);
        object.addProperty("signatureAlgorithm", signatureAlgorithm);
        object.addProperty("clientSignData", Base64.encodeToString(clientSignData, Base64.NO_WRAP));

        InParamForRecordLog=object.toString();

        try {
            LogHelper.e("合并PDF签名入参---->>", object.toString());
            OkHttpUtils
                    .post()
                    .url(ConstantPartOfURL.base_url +"/services/genClientSign.action")
                    .addParams("inputJson", new String(Base64.encode(object.toString().getBytes(), Base64.NO_WRAP)))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogHelper.e("------合并PDF签名接口调用异常--->>", e.toString());
                            recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, "", "PDF签章摘要接口调用网络请求异常");
                        }
                        @Override
                        public void onResponse(String string, int id) {
                            LogHelper.e("--结果-->", string);
                            byte[] decode = null;
                            try {
                                decode = Base64.decode(string, Base64.DEFAULT);
                            } catch (Exception e) {
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常（json解析异常）");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, "", "PDF签章摘要接口调用(回参解析异常)");
                                return;
                            }
                            if (decode == null) {
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常(回调数据为空)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, "", "PDF签章摘要接口调用(回调数据为空)");
                                return;
                            }
                            LogHelper.e("---合并pdf签名-->>", new String(decode) + "-->");
                            Gson gson = new Gson();
                            // 根据返回结果码进行解析
                            ElectronicSignResult resultCode = gson.fromJson(new String(decode), ElectronicSignResult.class);
                            ExternalITFServiceNormalImpl.this.OutParamForRecordLog=new String(decode);
                            String resultDesc = resultCode.getResultCode();
                            String errorCode = resultCode.getResultDesc();
                            LogHelper.e("-----Flag-->>", resultDesc);
                            LogHelper.e("-----Flag-->>", errorCode);
                            if("0000".equals(resultDesc)){
                                result.setResultCode("0");
                                result.setResultDesc("pdf签名成功");
                                if(resultCode.getPdfBty()!=null&&!"".equals(resultCode.getPdfBty())){
                                    result.setPdfBty(resultCode.getPdfBty());
                                    byte[] bty = Base64.decode(resultCode.getPdfBty(),Base64.NO_WRAP);
                                    result.setElecSign(bty);//设置签名
                                }
                                netResult.getSuccessResult(result);
                            }else if("1001".equals(resultDesc)){
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, ExternalITFServiceNormalImpl.this.OutParamForRecordLog, "参数错误" + resultDesc);
                            }else if("2001".equals(resultDesc)){
                                result.setResultCode("-4");
                                result.setResultDesc("用户不存在");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, ExternalITFServiceNormalImpl.this.OutParamForRecordLog, "用户不存在" + resultDesc);
                            }else if("2003".equals(resultDesc)){
                                result.setResultCode("-4");
                                result.setResultDesc("平台账号不存在");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, ExternalITFServiceNormalImpl.this.OutParamForRecordLog, "平台账号不存在" + resultDesc);
                            }else if("2004".equals(resultDesc)){
                                result.setResultCode("-4");
                                result.setResultDesc("用户状态异常");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, ExternalITFServiceNormalImpl.this.OutParamForRecordLog, "用户状态异常" + resultDesc);
                            }else if("8000".equals(resultDesc)){
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(PDF文档错误)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, ExternalITFServiceNormalImpl.this.OutParamForRecordLog, "参数错误(PDF文档错误)" + resultDesc);
                            } else if("8001".equals(resultDesc)){
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(关键字不存在)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, ExternalITFServiceNormalImpl.this.OutParamForRecordLog, "参数错误(关键字不存在)" + resultDesc);
                            } else if("8002".equals(resultDesc)){
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(签章证书有效期错误)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, ExternalITFServiceNormalImpl.this.OutParamForRecordLog, "参数错误(签章证书有效期错误)" + resultDesc);
                            } else if("8003".equals(resultDesc)){
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(验证签名错误)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, ExternalITFServiceNormalImpl.this.OutParamForRecordLog, "参数错误(验证签名错误)" + resultDesc);
                            } else if("8004".equals(resultDesc)){
                                result.setResultCode("-3");
                                result.setResultDesc("参数错误(PDF文档已篡改)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, ExternalITFServiceNormalImpl.this.OutParamForRecordLog, "参数错误(PDF文档已篡改)" + resultDesc);
                            } else if("8005".equals(resultDesc)){
                                result.setResultCode("-4");
                                result.setResultDesc("证书链验证失败");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, ExternalITFServiceNormalImpl.this.OutParamForRecordLog, "证书链验证失败" + resultDesc);
                            }else if("8007".equals(resultDesc)){
                                result.setResultCode("-4");
                                result.setResultDesc("合并PDF签章文件失败");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, ExternalITFServiceNormalImpl.this.OutParamForRecordLog, "合并PDF签章文件失败" + resultDesc);
                            }else{
                                result.setResultCode("-4");
                                result.setResultDesc("产生客户端签章摘要失败");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, ExternalITFServiceNormalImpl.this.OutParamForRecordLog, "产生客户端签章摘要失败-服务端返回结果码"+resultDesc);
                            }
                        }
                    });
        } catch (Exception e) {
            LogHelper.e("pdf签名---->>", e.toString());
            result.setResultDesc("系统异常");
            result.setResultCode("-4");
            netResult.getFailResult(result);
            recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName, "1", "", ExternalITFServiceNormalImpl.this.InParamForRecordLog, "", "PDF签章摘要接口调用(catch异常)");
        }
    }

    public interface NetResult {
        void getSuccessResult(NetResultVo result);

        void getFailResult(NetResultVo result);
    }
}
