package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.BusQueryResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class ExternalITFServiceNormalImpl implements ExternalITFService {

    private static NetResultVo result;
    private BusQueryResultVo busQueryResultVo;
    private static SecuritySDKService sdkImpl;
    private String OutParamForRecordLog;
    private String InParamForRecordLog;
    private String url;
    private String signCert;
    private static SecurePreOperate securePreOperate;
    private String operateFlag;

    public interface NetResult {
        void getSuccessResult(NetResultVo result);

        void getFailResult(NetResultVo result);
    }

    @Override
    public void getCertByID(final String appId, final String containerId, final String Flag, final NetResult netResult) {

        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
        sdkImpl = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);

        String signCert = sdkImpl.getCert(Variables.appId, 0, containerId);
        LogHelper.e("---取出的证书-->>", "--->>" + signCert);
        if (signCert != null && !signCert.equals("") && !"outtime".equals(securePreOperate.getInfoOfCustomer(Variables.businessUserID + "OUTTIMECERT"))) {
            LogHelper.e("---取出的证书1-->>", "1");
            result.setResultCode("2");
            result.setResultDesc("证书已存在");
            netResult.getFailResult(result);
            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "appId:" + appId + ";businessUserId:" + containerId, "", "证书查询--证书已存在");
        } else {
            LogHelper.e("---取出的证书1-->>", "2");
            if (Flag.equals("1001")) {
                result.setResultCode("1");
                result.setResultDesc("调用业务查询");
                netResult.getSuccessResult(result);
            } else if (Flag.equals("1002")) {
                LogHelper.e("---取出的证书1-->>", "4");
                String applyNum = securePreOperate.getApplyNum(Variables.businessUserID + "ApplyNum");
                String applyNumUpdate = securePreOperate.getApplyNum(Variables.businessUserID + "ApplyNumUpdate");
                if (applyNum.isEmpty() && applyNumUpdate.isEmpty()) {
                    LogHelper.e("---取出的证书1-->>", "5");
                    result.setResultCode("1");
                    result.setResultDesc("调用业务查询");
                    netResult.getSuccessResult(result);
                } else {
                    LogHelper.e("---取出的证书1-->>", "6");
                    result.setResultCode("1");
                    result.setResultDesc("证书审核中");
                    netResult.getFailResult(result);
                }
            } else {
                LogHelper.e("---取出的证书1-->>", "7");
                result.setResultCode("-4");
                result.setResultDesc("系统异常(查看证书状态失败)");
                netResult.getFailResult(result);
                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "appId:" + appId + ";businessUserId:" + containerId, "", "证书查询--系统异常(查看证书状态失败)");
            }
        }
    }

    @Override
    public void getCertByIDSignature(final String appId, String businessUserID, final NetResult netResult) {

        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
        sdkImpl = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);

        LogHelper.e("-------签名获取证书入参--1-->>", appId);
        LogHelper.e("-------签名获取证书入参--2-->>", businessUserID);
        String signCert = sdkImpl.getCert(appId, 0, businessUserID);
        String FLAG = securePreOperate.getCertFlag(businessUserID + "CertFlag");
        if (signCert != null && !"".equals(signCert)){
            if ("1001".equals(FLAG)) {
                operateFlag = "";
            } else if ("1002".equals(FLAG)) {
                String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
                if (applyNumUpdate != null && !applyNumUpdate.trim().equals("")) {
                    operateFlag = "update";
                } else {
                    operateFlag = "";
                }
            }
            result.setResultCode("1");
            result.setResultDesc("调用业务查询");
            result.setResultDesc(operateFlag);
            netResult.getSuccessResult(result);
        } else {
            if ("1001".equals(FLAG)) {
                result.setResultCode("-6");
                result.setResultDesc("证书不存在");
                netResult.getFailResult(result);
                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "appId:" + appId + ";businessUserId:" + businessUserID, "", "证书查询--证书不存在");
            } else if ("1002".equals(FLAG)) {
                String applyNum = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
                String applyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");
                if (applyNum != null && !applyNum.trim().equals("")) {
                    operateFlag = "apply";
                    result.setResultCode("1");
                    result.setResultDesc("调用业务查询");
                    result.setOperateFlag(operateFlag);
                    netResult.getSuccessResult(result);
                } else if (applyNumUpdate != null && !applyNumUpdate.trim().equals("")) {
                    operateFlag = "update";
                    result.setResultCode("1");
                    result.setResultDesc("调用业务查询");
                    result.setOperateFlag(operateFlag);
                    netResult.getSuccessResult(result);
                } else {
                    result.setResultCode("-6");
                    result.setResultDesc("证书不存在");
                    netResult.getFailResult(result);
                    recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "appId:" + appId + ";businessUserId:" + businessUserID, "", "证书查询--证书不存在");
                }
            }
        }

    }

    @Override
    public void checkPlatCodeForAuth(String businessUserID, final NetResult netResult) {

        String businessUserId = securePreOperate.getBusinessUserId("businessUserID");
        LogHelper.e("-----证书已存在0--->>", businessUserId + "");

        LogHelper.e("-----证书已存在2--->>", sdkImpl + "-");
        if (businessUserId.length() != 0) {
            ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
            sdkImpl = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch);
            String signCert = sdkImpl.getCert(Variables.appId, 0, businessUserId);

            LogHelper.e("-----证书已存在1--->>", signCert + "");

            if (signCert != null && !signCert.equals("") && !"outtime".equals(securePreOperate.getInfoOfCustomer(businessUserId + "OUTTIMECERT"))) {
                result.setResultCode("2");
                result.setResultDesc("证书已经存在");
                netResult.getFailResult(result);
                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", businessUserId, "", "平台账号检测--证书已经存在");
            } else {
                LogHelper.e("-----证书过期--->>", "");
                result.setResultCode("0");
                result.setResultDesc("走注册流程");
                netResult.getSuccessResult(result);
            }
        } else {
            LogHelper.e("-------->>", "开始注册");
            result.setResultCode("0");
            result.setResultDesc("走注册流程");
            netResult.getSuccessResult(result);
        }
    }

    @Override
    public void bussQueryForAuth(String businessCodes, final NetResult netResult) {

        JsonObject json = new JsonObject();

        json.addProperty("BusinessCode", businessCodes);

        InParamForRecordLog = json.toString();
        OkHttpUtils.post()
                .url(ConstantPartOfURL.base_url + "/services/busQuery.action")
                .addParams("inputJson", new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        result.setResultCode("-4");
                        result.setResultDesc("系统异常(超时)");
                        netResult.getFailResult(result);
                        LogHelper.e("--异常-->", e + "");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogHelper.e("", "进入了busQuery");
                        byte[] base64Decode = Base64.decode(response, Base64.DEFAULT);

                        LogHelper.e("---业务资料结果-->>", new String(base64Decode) + "-->");
                        OutParamForRecordLog = new String(base64Decode);
                        try {
                            Gson gson = new Gson();
                            busQueryResultVo = gson.fromJson(new String(base64Decode), BusQueryResultVo.class);
                        } catch (Exception e) {
                            result.setResultCode("-4");
                            result.setResultDesc("系统异常(数据解析异常)");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "业务资料查询--回参数据解析异常");
                            e.printStackTrace();
                            return;
                        }
                        if (!"0000".equals(busQueryResultVo.getResultCode())) {
                            result.setResultCode("-4");
                            result.setResultDesc("用户状态异常(业务资料查询接口异常)");
                            netResult.getFailResult(result);
                            recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "业务资料查询--用户状态异常(业务资料查询接口异常)");
                        } else {
                            if ("2".equals(busQueryResultVo.getBusStatus())) {
                                Variables.AlgFlag = busQueryResultVo.getAlgFlag();
                                Variables.CAFlag = busQueryResultVo.getCAFlag();
                                Variables.PubKeyType = busQueryResultVo.getPubKeyType();
                                result.setAlgFlag(busQueryResultVo.getAlgFlag());
                                result.setCAFlag(busQueryResultVo.getCAFlag());
                                result.setPubKeyType(busQueryResultVo.getPubKeyType());
                                result.setResultCode("0");
                                result.setResultDesc("跳转输入激活码界面");
                                netResult.getSuccessResult(result);
                            } else if ("1".equals(busQueryResultVo.getBusStatus())) {
                                result.setResultCode("-4");
                                result.setResultDesc("用户状态异常(业务待发布)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "业务资料查询--用户状态异常(业务待发布)");
                            } else if ("3".equals(busQueryResultVo.getBusStatus())) {
                                result.setResultCode("-4");
                                result.setResultDesc("用户状态异常(业务停用)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "业务资料查询--用户状态异常(业务停用)");
                            } else if ("4".equals(busQueryResultVo.getBusStatus())) {
                                result.setResultCode("-4");
                                result.setResultDesc("用户状态异常(业务注销)");
                                netResult.getFailResult(result);
                                recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", InParamForRecordLog, OutParamForRecordLog, "业务资料查询--用户状态异常(业务注销)");
                            }
                        }
                    }
                });
    }

}
