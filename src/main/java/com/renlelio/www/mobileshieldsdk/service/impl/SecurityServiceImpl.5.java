package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.os.Message;
import android.util.Base64;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

public class SecurityServiceImpl implements SecurityService {

    private String TAG = SecurityServiceImpl.class.getSimpleName();
    private static byte[] enpassWord = null; //加密时的密文
    private static byte[] depassWord = null; //解密后的明文
    private static Context context;
    private static SecurePreOperate securePreOperate;
    private byte[] pkcs7Envelope;

    private NetResultVo netResult;
    private int algorithm;
    private byte[] asyKey;//非对称加密公钥
    private byte[] input;
    private int encryptFlag;
    private String businessCode;
    private String businessUserID;
    private byte[] symkey;
    private SecuritySDKService securitySDKService;
    private ExternalITFService externalITFService;
    private static ServiceFactory serviceFactory;


    @SuppressWarnings("static-access")
	private void ParseP7EnvelopedData(byte[] pkcs7Envelope,String inputPin,final ResultForShieldInterface cInterface){
        LogHelper.e(TAG,"pkcs7Envelope："+ android.util.Base64.encodeToString(pkcs7Envelope,android.util.Base64.NO_WRAP));
        LogHelper.e(TAG,"businessUserID："+ Variables.businessUserID);

        byte[] result = securitySDKService.ParseP7EnvelopedData(Variables.businessUserID,inputPin, pkcs7Envelope);

        if(result != null){
            netResult.setResultCode("0");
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

    @SuppressWarnings("static-access")
	private void encrypt(Context parentContext,int flag,final ResultForShieldInterface cInterface) {
        byte[] enpassWord = null;
        LogHelper.e(TAG, "加密方法------->>");
        LogHelper.e(TAG, "加密方法------->>" + algorithm + asyKey + input);

        try {
            if (encryptFlag==1){
                    enpassWord = securitySDKService.asyEncrypt(algorithm, asyKey, input);//asyKey为非对称公钥
                } else if (encryptFlag == 2) {
                    enpassWord = securitySDKService.asyEncrypt(algorithm, new String(asyKey),input);//asyKey为非对称公钥的X509pem编码
                }else {
                    enpassWord=null;
                }
                LogHelper.e(TAG,"加密结果------->>"+enpassWord);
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
        } catch (Exception e) {
            LogHelper.e(TAG, "error------->>" + e);
            NetResultVo netResultVo = returnResultasy(flag, "系统异常", "-4", null);
            cInterface.callback(netResultVo);
            processFinish(parentContext);
            //记录日志
            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",String.valueOf(enpassWord), "", "非对称加密系统异常");

        }
    }

    @SuppressWarnings("static-access")
	public void decrypt(final Context parentContext, String inputPin, final int flag, final ResultForShieldInterface cInterface){
        LogHelper.e(TAG,"进入非对称解密");
        LogHelper.e(TAG, "非对称解密,待解密原文---->>" + new String(input) + "-----base64.encode---->>" + android.util.Base64.encodeToString(input, android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP));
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
            String asyEncryptKey= securePreOperate.encrypt(inputPin);
            NetResultVo netResultVo=returnResultasy(flag,asyEncryptKey,"0",depassWord);
            cInterface.callback(netResultVo);
            processFinish(parentContext);
            //记录日志
            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "",""+algorithm+input+asyEncryptKey+businessUserID, depassWord+"","非对称解密成功");

        }
        }catch (Exception e){
            e.printStackTrace();
            NetResultVo netResultVo = returnResultasy(flag, "系统异常", "-4", null);
            cInterface.callback(netResultVo);
            processFinish(parentContext);
            //记录日志
            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "",String.valueOf(depassWord), "","非对称解密系统异常");

        }
    }

	/**
	 * 记录日志和线程处理结果
	 */
	private String handlerResult = "0";//handler处理结果
	private String handlerDesc = "";
	private String handlerInput = "input is null";
	private String handlerOutput = "output is null";


    @SuppressWarnings("static-access")
	@Override
    public SymResultVo symEncrypt(String businessUserID, String businessCode, int algorithm, int mod, byte[] IV, byte[] symkey, byte[] input){
        SymResultVo resultVo = new SymResultVo();
        if(input==null || input.length==0 || businessUserID==null || businessUserID.equals("") || businessCode==null
                || businessCode.equals("") || symkey==null|| symkey.length==0 ){
            LogHelper.e("","1");
            //参数错误
            resultVo.setResultCode("-3");
            resultVo.setResultDesc("参数错误");
        }else {
            try{
                enpassWord = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).symEncrypt(202, 111, new byte[16],symkey,input);
                LogHelper.e("加密",android.util.Base64.encodeToString(enpassWord,android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP));
                if("".equals(enpassWord)||enpassWord==null){
                    resultVo.setResultCode("-1");
                    resultVo.setResultDesc("加密失败");
                    resultVo.setEncData(enpassWord);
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
        SymResultVo resultVo = new SymResultVo();

        if(encrypt==null || encrypt.length==0 || businessUserID==null || businessUserID.equals("") || businessCode==null
                || businessCode.equals("") || symkey==null||symkey.length==0){
            //参数错误
            resultVo.setResultCode("-3");
            resultVo.setResultDesc("参数错误");
        }else {
            try{
                depassWord = serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).symDecrypt(202, 111, new byte[16], symkey, encrypt);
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
        return ConstantPartOfURL.sdk_version;
    }

    @SuppressWarnings("static-access")
    @Override
    public void getHash(String businessUserID, String businessCode, String algorithm, byte[] input, final ResultForShieldInterface rInterface) {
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
            this.algorithm=Integer.parseInt(algorithm);
            this.input=input;

            externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getSuccessResult(NetResultVo netResultVo) {
                    externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo netResultVo) {
                            byte[] data=serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getHash(Integer.parseInt(algorithm),input);
                            if ("".equals(data) || data == null) {
                                rInterface.callback(returnResult("摘要错误", "1", null));
                                handlerResult = "1";
                                handlerDesc = "摘要失败";
                                handlerInput = android.util.Base64.encodeToString(input,android.util.Base64.NO_WRAP);

                                Message msg = new Message();
                                msg.what = 1009;
                                myHandler.sendMessage(msg);
                            } else {
                                rInterface.callback(returnResult("成功", "0", android.util.Base64.encode(data, android.util.Base64.NO_WRAP)));
                                handlerResult = "0";
                                handlerDesc = "摘要成功";
                                handlerInput = android.util.Base64.encodeToString(input,android.util.Base64.NO_WRAP);
                                handlerOutput = android.util.Base64.encodeToString(data,android.util.Base64.NO_WRAP);

                                Message msg = new Message();
                                msg.what =1009;
                                myHandler.sendMessage(msg);
                            }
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
                    returnResult(netResultVo.getResultDesc(), netResultVo.getResultCode(), null);
                    processFinish(context);
                }
            });
        }
    }


    @Override
    @SuppressWarnings("static-access")
    public byte[] getHash(int algorithm,byte[] src){
        return serviceFactory.getSecuritySDKService(ConstantPartOfURL.sdk_switch).getHash(algorithm,src);
    }
}
