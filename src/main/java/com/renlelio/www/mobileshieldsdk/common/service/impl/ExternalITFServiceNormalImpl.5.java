package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.gsonutil.Gson;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonObject;
import com.renlelio.www.mobileshieldsdk.gsonutil.JsonSyntaxException;
import com.renlelio.www.mobileshieldsdk.okutils.okhttp3.Call;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.BusQueryResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.util.CertTimeCheck;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class ExternalITFServiceNormalImpl implements ExternalITFService{
    private String url;
    private BusQueryResultVo busQueryResultVo;
    private static Context context;
    private static NetResultVo result;
    private static SecurePreOperate securePreOperate;

    public interface NetResult {
        void getFailResult(NetResultVo p0);

        void getSuccessResult(NetResultVo p0);
    }

    @Override
    public void busQuery(String BusinessCode,final NetResult netResult) {
        final JsonObject json = new JsonObject();
        json.addProperty("BusinessCode", BusinessCode);

        OkHttpUtils
                .post()
                .url(ConstantPartOfURL.base_url+"/services/busQuery.action")
                .addParams("inputJson", new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP)))
                .build()
                .execute(
                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常(超时)");
                                netResult.getFailResult(result);
                                LogHelper.e("--异常-->",""+e);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),"" ," 业务资料查询接口请求发送失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogHelper.e("","进入了");
                                byte[] bytes = Base64.decode(response, Base64.DEFAULT);

                                LogHelper.e("---业务资料结果-->>", new String(bytes) + "-->");
                                try {
                                    Gson gson = new Gson();
                                    busQueryResultVo = gson.fromJson(new String(bytes), BusQueryResultVo.class);
                                } catch (JsonSyntaxException e) {
                                    result.setResultCode("-4");
                                    result.setResultDesc("系统异常(json解析异常)");
                                    netResult.getFailResult(result);
                                    e.printStackTrace();
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes),"json参数异常");
                                    return;
                                }
                                if ("0000".equals(busQueryResultVo.getResultCode())) {
                                    if ("2".equals(busQueryResultVo.getBusStatus())) {
                                        // 保存相关信息
                                        result.setAlgFlag(busQueryResultVo.getAlgFlag());
                                        result.setCAFlag(busQueryResultVo.getCAFlag());

                                        // 设置全局变量
                                        Variables.CAFlag = busQueryResultVo.getCAFlag();
                                        Variables.AlgFlag = busQueryResultVo.getAlgFlag();

                                        // 本地存储 算法标识 和 机构标识
                                        securePreOperate.setCertFlag(Variables.businessUserID + "LocalAlgFlag",busQueryResultVo.getAlgFlag());
                                        securePreOperate.setCertFlag(Variables.businessUserID + "LocalCAFlag",busQueryResultVo.getCAFlag());

                                        result.setPubKeyType(busQueryResultVo.getPubKeyType());

                                        // 签名标识码
                                        result.setSignFlagCode(busQueryResultVo.getSignFlagCode());
                                        result.setResultCode("0");
                                        result.setResultDesc("根据用户标识获取证书");
                                        netResult.getSuccessResult(result);
                                    } else if ("1".equals(busQueryResultVo.getBusStatus())) {
                                        result.setResultCode("-4");
                                        result.setResultDesc("用户状态异常(业务待发布)");
                                        netResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes),"用户状态异常(业务待发布)");
                                    } else if ("3".equals(busQueryResultVo.getBusStatus())) {
                                        result.setResultCode("-4");
                                        result.setResultDesc("用户状态异常(业务停用)");
                                        netResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes),"用户状态异常(业务停用)");
                                    } else if ("4".equals(busQueryResultVo.getBusStatus())) {
                                        result.setResultCode("-4");
                                        result.setResultDesc("用户状态异常(业务注销)");
                                        netResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes),"用户状态异常(业务注销)");
                                    }
                                } else {
                                    result.setResultCode("-4");
                                    result.setResultDesc("用户状态异常(业务资料查询接口异常)");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes),"用户状态异常(业务资料查询接口异常)");
                                }
                            }
                        }
                );

    }

    public void busQueryForSignature(String businessCode, final String systemTime, final String operateFlag, final String Flag, final String businessUserID, final NetResult netResult) {
        final JsonObject json = new JsonObject();
        json.addProperty("BusinessCode", businessCode);

        OkHttpUtils
                .post()
                .url(ConstantPartOfURL.base_url+"/services/busQuery.action")
                .addParams("inputJson", new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP)))
                .build()
                .execute(
                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                result.setResultCode("-4");
                                result.setResultDesc("系统异常(超时)");
                                netResult.getFailResult(result);
                                LogHelper.e("--异常-->",""+e);
                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),"" ,"系统异常(超时)");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogHelper.e("","进入了");
                                byte[] bytes = Base64.decode(response, Base64.DEFAULT);

                                LogHelper.e("---业务资料结果-->>", new String(bytes) + "-->");
                                BusQueryResultVo busQueryResultVo;
                                try {
                                    Gson gson = new Gson();
                                    busQueryResultVo = gson.fromJson(new String(bytes), BusQueryResultVo.class);
                                } catch (JsonSyntaxException e) {
                                    result.setResultCode("-4");
                                    result.setResultDesc("系统异常(json解析异常)");
                                    netResult.getFailResult(result);
                                    e.printStackTrace();
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes) ,"系统异常(json解析异常)");
                                    return; 
                                }
                                if ("0000".equals(busQueryResultVo.getResultCode())) {
                                    if ("2".equals(busQueryResultVo.getBusStatus())) {
                                        LogHelper.e("-------------验证证书入参---------->>", "开始" );
                                        // 保存相关信息
                                        result.setAlgFlag(busQueryResultVo.getAlgFlag());
                                        result.setCAFlag(busQueryResultVo.getCAFlag());

                                        // 设置全局变量
                                        Variables.CAFlag = busQueryResultVo.getCAFlag();

                                        result.setPubKeyType(busQueryResultVo.getPubKeyType());

                                        if ("1002".equals(Flag) && ("apply".equals(operateFlag)||"update".equals(operateFlag))) {
                                            LogHelper.e("------接口值---->>", "异步下载");
                                            result.setResultCode("0");
                                            result.setResultDesc("进行异步下载");
                                            netResult.getSuccessResult(result);
                                        } else {
                                            LogHelper.e("-------解析证书入参systemTime------>>", systemTime + "");

                                            LogHelper.e("-------解析证书入参appId------>>", Variables.appId + "");
                                            LogHelper.e("-------解析证书入参businessUserID------>>", businessUserID + "");


                                            // 判断证书
                                            long resultvo = CertTimeCheck.checkCertTimeByCert(context,systemTime, Variables.appId, businessUserID);
                                            if (0L == resultvo) {
                                                //本地存储
                                                securePreOperate.setInfoOfCustomer(businessUserID + "OUTTIMECERT", "outtime");
                                                LogHelper.e("---------->>", "证书已过期");
                                                result.setResultCode("-9");//证书已过期
                                                result.setResultDesc("证书已过期");
                                                netResult.getFailResult(result);
                                                recordUserLog( Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes) ,"证书已过期");
                                            } else if (-1L == resultvo) {
                                                LogHelper.e("---------->>", "证书不存在");
                                                result.setResultCode("-6");//证书不存在
                                                result.setResultDesc("证书不存在");
                                                netResult.getFailResult(result);
                                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes),"证书不存在");
                                            } else if (-2L == resultvo){
                                                LogHelper.e("---------->>", "证书不存在");
                                                result.setResultCode("-7");//签名失败
                                                result.setResultDesc("签名失败");
                                                netResult.getFailResult(result);
                                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes),"签名失败");
                                            } else if (-3L == resultvo) {
                                                LogHelper.e("---------->>", "系统异常");
                                                result.setResultCode("-4");//系统异常
                                                result.setResultDesc("系统异常");
                                                netResult.getFailResult(result);
                                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes) ,"系统异常");
                                            } else if (-4L == resultvo) {
                                                LogHelper.e("---------->>", "系统异常");
                                                result.setResultCode("-4");//系统异常
                                                result.setResultDesc("系统异常");
                                                netResult.getFailResult(result);
                                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes),"系统异常");
                                            } else if (0L < resultvo) {
                                                LogHelper.e("------接口值---->>", "进行签名");
                                                result.setResultCode("1");
                                                result.setResultDesc("进行签名");//签名
                                                netResult.getSuccessResult(result);
                                            } else {
                                                LogHelper.e("---------->>", "系统异常");
                                                result.setResultCode("-4");//系统异常
                                                result.setResultDesc("系统异常");
                                                netResult.getFailResult(result);
                                                recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","", json.toString(),new String(bytes) ,"系统异常");

                                            }
                                        }
                                    } else if ("1".equals(busQueryResultVo.getBusStatus())) {
                                        result.setResultCode("-4");
                                        result.setResultDesc("用户状态异常(业务待发布)");
                                        netResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes),"用户状态异常(业务待发布)");
                                    } else if ("3".equals(busQueryResultVo.getBusStatus())) {
                                        result.setResultCode("-4");
                                        result.setResultDesc("用户状态异常(业务停用)");
                                        netResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes),"用户状态异常(业务停用)");
                                    } else if ("4".equals(busQueryResultVo.getBusStatus())) {
                                        result.setResultCode("-4");
                                        result.setResultDesc("用户状态异常(业务注销)");
                                        netResult.getFailResult(result);
                                        recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes) ,"用户状态异常(业务注销)");
                                    }
                                } else {
                                    result.setResultCode("-4");
                                    result.setResultDesc("用户状态异常(业务资料查询接口异常)");
                                    netResult.getFailResult(result);
                                    recordUserLog(Variables.BusinessCode,Variables.businessUserID,Variables.processName,"1","",json.toString(),new String(bytes) ,"用户状态异常(业务资料查询接口异常)");
                                }
                            }
                        }
                );

    }

}
