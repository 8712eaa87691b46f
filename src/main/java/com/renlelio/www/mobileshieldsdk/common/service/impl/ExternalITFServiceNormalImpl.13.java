package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.activity.ReviewDialogActivity;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ExtendCertDateResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class ExternalITFServiceNormalImpl implements ExternalITFService {
    private static Context context;
    private static SecuritySDKService sdkImpl;
    private static NetResultVo result;
    private static NetResult handlerNetResult;


    //数据缓存管理
    private static SecurePreOperate securePreOperate;

    private String url;
    private String CipherEquipmentID;

    /**
     *证书加密密钥信息
     */
    private String EncrptCert = "";
    private String EncKeyType = "";
    private String SignCert = "";

    //调用接口的输入输出参数
    private String InParamForRecordLog;
    private String OutParamForRecordLog;

    public interface NetResult{
        void getSuccessResult(NetResultVo result);

        void getFailResult(NetResultVo result);
    }

    @Override
    public void extendCertMethod(String BusinessCode,String businessUserID, String pin, String StartDate, String EndDate,
                                  final String realTimeFlag ,int AlgFlag,String CAFlag , final NetResult netResult) {
        handlerNetResult = netResult;
        //第一步：获取本地证书序列号
        String signCert = sdkImpl.getCert(Variables.appId ,0 ,businessUserID);
        CertInfo signCertInfo = sdkImpl.analysisCert(signCert.getBytes());
        String SignCertSn = signCertInfo.getCertSN();
        String encCert = sdkImpl.getCert(Variables.appId ,1,businessUserID);
        CertInfo encCertInfo = sdkImpl.analysisCert(encCert.getBytes());
        String EncCertSn = encCertInfo.getCertSN();
        LogHelper.e("------证书延期接口调用 签名证书序列号---->>",SignCertSn);
        LogHelper.e("------证书延期接口调用 加密证书序列号---->>",EncCertSn);
        //第二步：组装序列号原文
        String str = "" + SignCertSn + EncCertSn + BusinessCode + securePreOperate.getPlatCode(businessUserID + "platFormId") + businessUserID;
        LogHelper.e("----证书延期接口调用 序列号原文-->>",str);

        //第三步：签名值（固定值）
        byte[] Signature = "signature".getBytes();
        LogHelper.e("----证书延期接口调用 序列号签名值---->>",new String(Base64.encode(Signature,Base64.DEFAULT)));
        if (Signature == null){
            LogHelper.e("---证书延期接口调用 异常-->>","证书序列号签名失败");
            result.setResultCode("-4");
            result.setResultDesc("系统异常（证书延期签名）");
            netResult.getFailResult(result);

        }else {
            LogHelper.e("---证书延期接口调用-->>","开始调用证书延期接口>>");
            //组装json串
            com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject json = new  JsonObject();
            json.addProperty("SignCertSn",SignCertSn);
            json.addProperty("EncCertSn",EncCertSn);
            json.addProperty("BusinessCode",BusinessCode);
            json.addProperty("PlatformId",securePreOperate.getPlatCode(businessUserID + "platFormId"));
            json.addProperty("BusiUserCode",businessUserID);
            if(!StartDate.equals("")){
                json.addProperty("StartDate",StartDate);
            }
            if(!EndDate.equals("")){
                json.addProperty("EndDate",EndDate);
            }
            json.addProperty("Signature",new String(Base64.encode(Signature,Base64.DEFAULT)));

            //对称密钥
            String sig = EncryptionUtil.getAutoCreateAESKey();
            if ("1001".equals(realTimeFlag)) {
                url = "/services/certDateExtend.action";
            } else {
                url = "/services/certDateExtendSyn.action";
            }

            LogHelper.e("------------url---》" , url);

            InParamForRecordLog = json.toString();

            OkHttpUtils.post().url(ConstantPartOfURL.base_url + url)
                    .addParams("inputJson", new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP)))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogHelper.e("---证书延期接口调用 异常-->>",e.toString());
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常（网络异常）");
                            netResult.getFailResult(result);

                            //记录日志
                            recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,
                                    "1","" ,json.toString(),e+"","系统异常（网络异常）");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogHelper.e("--结果-->", response);

                            byte[] json = null;
                            //Base64解码响应，得到原文
                            try {
                                json = Base64.decode(response,Base64.DEFAULT);
                            } catch (Exception e1) {
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常（json解析异常）");
                                netResult.getFailResult(result);
                                return;
                            }
                            if (json == null){
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常(回调数据为空)");
                                netResult.getFailResult(result);
                            }else {

                                LogHelper.e("---证书延期结>>", new String(json)+"-->");
                                Gson gson = new Gson();
                                //使用gson库解析响应报文，得到响应实体
                                ExtendCertDateResult extendCertDateResult = gson.fromJson(new String(json),ExtendCertDateResult.class);

                                //记录日志参数，输入输出参数
                                OutParamForRecordLog = new String(json);
                                String resultCode = extendCertDateResult.getResultCode();
                                String resultDesc = extendCertDateResult.getResultDesc();
                                LogHelper.e("-----Flag-->>", resultCode);
                                LogHelper.e("-----Flag-->>", resultDesc);
                                SignCert = extendCertDateResult.getSignCert();
                                EncrptCert = extendCertDateResult.getEncCert();

                                if ( "0000".equals(resultCode)) {
                                    LogHelper.e("-----Flag-->>", realTimeFlag);
                                    securePreOperate.setCertFlag(businessUserID + "CertFlag",realTimeFlag);
                                    //证书延期导入到容器
                                    if ("1001".equals(realTimeFlag)){
                                        if (CAFlag.equals("JXCA00")){
                                            int importResult = sdkImpl.importCertInfo_JX(Variables.appId, Variables.CipherEquipmentID, businessUserID, SignCert, EncrptCert);
                                            if (importResult == 0){
                                                result.setResultDesc("证书延期成功");
                                                result.setResultCode("0");
                                                result.setSignCert(sdkImpl.getCert(Variables.appId ,0 ,businessUserID));
                                                result.setEncCert(sdkImpl.getCert(Variables.appId ,1 ,businessUserID));
                                                result.setCertID(extendCertDateResult.getCertId());
                                                netResult.getSuccessResult(result);

                                                //记录日志
                                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,
                                                        "0","" ,InParamForRecordLog,
                                                        OutParamForRecordLog,"证书延期成功");
                                            }else {
                                                result.setResultDesc("系统异常（证书延期）");
                                                result.setResultCode("-4");
                                                netResult.getFailResult(result);

                                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,
                                                        "1","" , InParamForRecordLog,
                                                        OutParamForRecordLog,"证书延期失败");
                                            }
                                        }else {
                                            int importResult = sdkImpl.importCertInfoWithoutKey(Variables.appId, Variables.CipherEquipmentID, businessUserID, SignCert, EncrptCert);
                                            if (importResult == 0){
                                                result.setResultDesc("证书延期成功");
                                                result.setResultCode("0");
                                                result.setSignCert(SignCert);
                                                result.setEncCert(EncrptCert);
                                                result.setCertID(extendCertDateResult.getCertId());
                                                netResult.getSuccessResult(result);

                                                //记录日志
                                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,
                                                        "0","" ,InParamForRecordLog,
                                                        OutParamForRecordLog,"证书延期成功");
                                            }else {
                                                result.setResultDesc("系统异常（证书延期）");
                                                result.setResultCode("-4");
                                                netResult.getFailResult(result);

                                                //记录日志
                                                recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,
                                                        "1","" , InParamForRecordLog,
                                                        OutParamForRecordLog,"证书延期失败");

                                            }

                                        }

                                    }else{
                                        //将申请流水号记录下来，保存在sp中
                                        String ApplyNum = extendCertDateResult.getApplyNum();
                                        String EncPubKey = extendCertDateResult.getEncPubKey();
                                        String EncPriKey = extendCertDateResult.getEncPriKey();
                                        String   EncKeyType = extendCertDateResult.getEncKeyType();
                                        LogHelper.e("applyNum",""+ApplyNum);
                                        LogHelper.e("-----平台账号---1---->>", securePreOperate.getPlatCode(businessUserID + "platFormId"));
                                        securePreOperate.setApplyNum(businessUserID+"ApplyNumUpdate",ApplyNum);

                                        LogHelper.e("-----平台账号---2---->>", securePreOperate.getPlatCode(businessUserID + "platFormId"));
                                        String ApplyNumUpdate = securePreOperate.getApplyNum(businessUserID+"ApplyNumUpdate");
                                        LogHelper.e("非实时更新applyNum",""+ApplyNumUpdate);
                                        if(ApplyNumUpdate.isEmpty()){
                                            result.setResultCode("-4");
                                            result.setResultDesc("系统异常(更新流水号为空)");
                                            netResult.getFailResult(result);

                                        }else{

                                            if ("01".equals(AlgFlag) || !"02".equals(AlgFlag)) {
                                            }

                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getInstance().downLoadCert(BusinessCode, businessUserID,ApplyNumUpdate, AlgFlag+"", CAFlag,EncKeyType, pin, new NetResult() {
                                                        @Override
                                                        public void getSuccessResult(NetResultVo result) {
                                                            LogHelper.e("-------异步下载证书结果码-->>", result.getResultCode());
                                                            LogHelper.e("-------异步下载证书结果描述-->>", result.getResultDesc());
                                                            securePreOperate.setApplyNum(businessUserID+"ApplyNumUpdate","");
                                                        }

                                                        @Override
                                                        public void getFailResult(NetResultVo result) {
                                                            LogHelper.e("-------异步下载证书结果码-->>", result.getResultCode());
                                                            LogHelper.e("-------异步下载证书结果描述-->>", result.getResultDesc());

                                                        }
                                                    });
                                                }
                                            }).start();

                                            Intent intent = new Intent(context, ReviewDialogActivity.class);
                                            //页面标识，证书延期
                                            intent.putExtra("fromFlag", "updateCert");
                                            context.startActivity(intent);
                                        }
                                    }
                                } else if("2024".equals(resultCode)){
                                    result.setResultDesc("证书已冻结");
                                    result.setResultCode("-12");
                                    netResult.getFailResult(result);

                                    //记录日志
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,
                                            "1","" ,json.toString(),new String(resultDesc),"系统异常（证书已冻结）");

                                }else if("2025".equals(resultCode)){
                                    result.setResultDesc("证书已吊销");
                                    result.setResultCode("-11");
                                    netResult.getFailResult(result);

                                    //记录日志
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,
                                            "1","" ,json.toString(),new String(resultDesc),"系统异常（证书已吊销）");
                                }else if("2026".equals(resultCode)){
                                    result.setResultDesc("证书已作废");
                                    result.setResultCode("-11");
                                    netResult.getFailResult(result);

                                    //记录日志
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,
                                            "1","" ,json.toString(),new String(resultDesc),"系统异常（证书已做废）");
                                }else if("2004".equals(resultCode)){
                                    result.setResultCode("-4");
                                    result.setResultDesc("用户状态异常(证书延期)");
                                    netResult.getFailResult(result);

                                    //记录日志
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,
                                            "1","" ,json.toString(),new String(json),"用户状态异常(证书延期)");
                                }else if("1015".equals(resultCode)){
                                    result.setResultCode("-4");
                                    result.setResultDesc("系统异常（安全服务不可用）");
                                    netResult.getFailResult(result);

                                    //记录日志
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,
                                            "1","" ,json.toString(),new String(json),"系统异常（安全服务不可用）");
                                }else if("7777".equals(resultCode)){
                                    result.setResultCode("-24");
                                    result.setResultDesc("系统内部网络异常");
                                    netResult.getFailResult(result);

                                    //记录日志
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,
                                            "1","" ,json.toString(),response,"系统内部网络异常");

                                }else {
                                    result.setResultCode("-4");
                                    result.setResultDesc("系统异常（证书延期）");

                                    netResult.getFailResult(result);

                                    //记录日志
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID, Variables.processName,
                                            "1","" ,json.toString(),new String(json),"系统异常（证书延期）");
                                }
                            }
                        }

                    });
        }

    }

}
