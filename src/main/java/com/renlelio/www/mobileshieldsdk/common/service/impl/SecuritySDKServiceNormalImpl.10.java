package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.renlelio.SecureCredential.CoreComponent.Base64;
import com.renlelio.SecureCredential.CoreComponent.CryptographicLib;
import com.renlelio.SecureCredential.algorithm.AlgorithmFactory;
import com.renlelio.SecureCredential.algorithm.AsymmAlgorithm;
import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.util.GetLog;
import com.renlelio.SecureCredential.util.ResultUtil;
import com.renlelio.SecureCredential.util.SpiteLogHelper;
import com.renlelio.SecureCredential.util.SystemInfoUtil;
import com.renlelio.base.se.LogHelper;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import java.util.ArrayList;

public class SecuritySDKServiceNormalImpl implements SecuritySDKService
{
    //SDK上下文对象
    private Context mContext;

    public static String AppId;
    private SystemInfoUtil mSysInfo = null;

    //软加密组件服务对象实例
    private static CryptographicLib mCore;
    private static String checkAppId;
    private static int pinErrorCount = 0;
    private static int mResult;
    private String TAG = "SecuritySDKServiceNormalImpl";
    private SpiteLogHelper logSql;

//---------软加密特有的方法-------------//
    /**
     * So组件初始化
     * @param appID 应用标识
     * @return 组件初始化结果码；获取apk路径失败返回-1，apk路径为空返回-22
     */
    private int initSoComponent(String appID) {
        checkAppId = appID;
        String app_path = mContext.getFilesDir().getPath();
        String apk_path = "";

        try {
            PackageManager pack = mContext.getPackageManager();  
            String pname = mContext.getPackageName();  
            ApplicationInfo apinfo = pack.getApplicationInfo(pname, 0);  
            apk_path = apinfo.sourceDir;  
        } catch (PackageManager.NameNotFoundException e) {  
            e.printStackTrace();
            GetLog.ShowLog( TAG, "get apk path error:" + e.getMessage(), "E");
            return -1;  
        }

        if(apk_path == null || apk_path.equals("")) {
            GetLog.ShowLog( TAG, "the apk_path is null", "E");
            return -22;
        }

        String imei = mSysInfo.getIMEI();
        String imsi = mSysInfo.getIMSI();

        String rn = imei;
        if(imsi != null) {
            rn = rn + imsi;
        }

        //调用So组件初始化接口
        int init_rs = mCore.InitSoComponent(appID, app_path, rn, apk_path);
        GetLog.ShowLog( TAG, "jni;So初始化返回结果：" + init_rs, "D");
        return ResultUtil.CoreComponentResultCheck(init_rs);
    }
    /**
     * 核心组件层的初始化函数 初始化时, 会去判断设备信息的MD5值是否有更改,若有更改则清除证书记录.
     */

    private int initComponent(boolean isBindSimCard) {
        String oldSerialNumberMD5 = AgentSettingsUtil.getmSerialNumberMD5(mContext);
        if(oldSerialNumberMD5 != null && !oldSerialNumberMD5.equals("")) {
            if(!mSysInfo.SerialNumberMD5(isBindSimCard).equals(oldSerialNumberMD5)) {
                GetLog.ShowLog(this.TAG, "init:设备信息发生改变，清除证书", "I");
                destoryPin();
                AgentSettingsUtil.setmSerialNumberMD5(mContext, mSysInfo.SerialNumberMD5(isBindSimCard));
            }
        }
        return ResultUtil.CoreComponentResultCheck(0);
    }

    /**
     * 销毁设备上所有密钥
     * @return 销毁结果码
     */

    private int destoryPin() {
        //调用销毁设备上所有密钥组件接口
        int rs = this.mCore.DestroyAllKeys();
        GetLog.ShowLog(this.TAG, "jni;销毁设备上所有密钥返回结果：" + rs, "D");
        AgentSettingsUtil.deleteAllCerts(mContext);
        return ResultUtil.CoreComponentResultCheck(rs);
    }

    private int  delCertByCIdSecurity(String appID, String containerId){
        int rs = this.mCore.DeleteContainer(containerId);
        GetLog.ShowLog(this.TAG, "jni;删除业务签名和加密公私钥信息返回结果：" + rs, "D");

        rs = ResultUtil.CoreComponentResultCheck(rs);
        if(rs == 0){
            String ciperDeviceId = getCiperDeviceId(mContext);
            String encryptCertTag = getEncryptCertTag(appID,ciperDeviceId,containerId);
            String sigCertTag = getSigCertTag(appID,ciperDeviceId,containerId);
            AgentSettingsUtil.clearId(mContext,encryptCertTag);
            AgentSettingsUtil.clearId(mContext, sigCertTag);
        }
        return rs;
    }

    private static String getEncryptCertTag(String mAppID, String mCiperDeviceId, String mContainerId)
    {
        return mAppID + mCiperDeviceId + mContainerId + "encrypt";
    }
    private static String getSigCertTag(String mAppID,String mCiperDeviceId,String mContainerId)
    {
        return mAppID + mCiperDeviceId + mContainerId + "sig";
    }

    /**
     * 数字信封解密（获取SM1对称密钥）--广州电子方式-- Soft加密
     */
    private byte[] GetSM1KeyFromGZStructure(String pin, int userCertFlag, byte[] p7Envelope, String containerId)
    {
        return this.mCore.GetSM1KeyFromGZStructure(pin, userCertFlag, p7Envelope, containerId);
    }
    /**
     * 数字信封解密（获取SM1对称密钥）--德安方式-- Soft加密
     */
    private byte[] GetSM1KeyFromDeAnStructure(String pin, int userCertFlag, byte[] p7Envelope, String containerId)
    {
        return this.mCore.GetSM1KeyFromDeAnStructure(pin, userCertFlag, p7Envelope, containerId);
    }
    /**
     * 数字信封解密（获取SM1对称密钥）--青岛方式-- Soft加密
     */
    private byte[] GetSM1KeyFromQingDaoStructure(String pin, int userCertFlag, byte[] p7Envelope, String containerId)
    {
        return this.mCore.GetSM1KeyFromQingDaoStructure(pin, userCertFlag, p7Envelope, containerId);
    }
    /**
     * 数字信封解密（获取SM1对称密钥）--广东方式-- Soft加密
     */
    private byte[] GetSM1KeyFromGuangDongStructure(String pin, int userCertFlag, byte[] p7Envelope, String containerId)
    {
        return this.mCore.GetSM1KeyFromDeAnStructure(pin, userCertFlag, p7Envelope, containerId);
    }
    /**
     * 数字信封解密（获取SM1对称密钥）--P7方式-- Soft加密
     */

    private byte[] GetSM1KeyFromP7Structure(String pin, int userCertFlag, byte[] p7Envelope, String containerId)
    {
        return this.mCore.GetSM1KeyFromP7Structure(pin, userCertFlag, p7Envelope, containerId);
    }

    /**
     * 数字信封解密（获取SM1对称密钥）--江西方式-- Soft加密
     */
    private byte[] GetSM1KeyFromJiangXiStructure(String pin, int userCertFlag, byte[] p7Envelope, String containerId)
    {
        return this.mCore.GetSM1KeyFromJiangXiStructure(pin, userCertFlag, p7Envelope, containerId);
    }

    /**
     * 从PKCS7b结构中取出证书二进制数据
     * @param pkcs7b
     * @return
     */

    private byte[] GetCertFromPKCS7BStructure(byte[] pkcs7b) {
        return this.mCore.GetCertFromPKCS7BStructure(pkcs7b);
    }

    /**
     * 验证数字签名
     */
    private  int verifySigBySM2PubkeySecurity(int signType, byte[] signData, byte[] pubkey, byte[] inData) {
        int rs = this.mCore.VerifySigData(signType, signData, pubkey, inData);
        return ResultUtil.CoreComponentResultCheck(rs);
    }

    /**
     * 获取数字信封加密过的对称密钥
     * @return
     */
    private byte[] GetSymKeyFromEnvelope(String pin, int KeyAlgId, byte[] env, String containerId) {
        return this.mCore.GetSM1KeyFromGMStructure(pin, KeyAlgId, env, containerId);
    }

    /**
     * 验证PIN码后对数据签名
     * @param algorithm	算法
     * @param input	待签名数据
     * @param pin	用户口令
     * @param containerId	容器ID
     * @return	签名值，失败返回null
     */

    private byte[] signature(int algorithm, byte[] input, String pin, String containerId) {
        //验证PIN码
        int checkPinRs = this.checkPinSecurity(pin, containerId).getResultCode();

        byte[] data = null;
        if(checkPinRs != 0) {
            mResult = -13;	//PIN码错误
            GetLog.ShowLog(this.TAG, "验pin错误", "D");
        } else {    //PIN码验证通过
            //获取识别设备sim卡号
            String deviceId = getDeviceId();
            if(deviceId == null) {		//若获取sim卡号为空，则直接返回
                GetLog.ShowLog(this.TAG, "获取sim卡信息失败", "D");
                return null;
            } else {	//若获取sim卡号成功
                if(checkPinRs == -13) {
                    pinErrorCount++;
                    String ciperDeviceId = getCiperDeviceId(mContext);
                    //检查PIN错误次数
                    checkPinErrorCount(this.checkAppId,ciperDeviceId, deviceId);

                    String curTime = getCurTime();
                    logSql.insertRecord("8", curTime, this.checkAppId,ciperDeviceId,deviceId);
                    logSql.closeDB();
                    return null;
                } else {    //签名
                    LogHelper.e("------------签名入参算法----->>",algorithm+"");
                    AsymmAlgorithm asy = AlgorithmFactory.getAsymmAlgorithm(algorithm, this.mContext);

                    LogHelper.e("------------签名入参----->>",containerId + ";" + new String(input) + ";" + checkAppId);
                    String sigValues = "";
                    try{
                        byte[] sigV = asy.signature(containerId, input, pin, this.checkAppId);
                        sigValues = Base64.encodeToString(sigV, 2);
                    }catch (Exception e){

                    }

                    GetLog.ShowLog(this.TAG, "----->>签名值" + sigValues, "D");

                    return Base64.decode(sigValues, 2);
                }
            }
        }
        return data;
    }

    private byte[] SignDataFormatP1(int algorithm, byte[] msg, String pin,String containerID) {
        AsymmAlgorithm asy = AlgorithmFactory.getAsymmAlgorithm(algorithm, this.mContext);

        LogHelper.e("------------签名入参----->>",containerID + ";" + msg + ";" + checkAppId);
        byte[] cert= asy.SignDataFormatP1(msg, pin, containerID);
        if(cert == null) {
            return null;
        } else {
            String sigValues = Base64.encodeToString(cert, 2);
            GetLog.ShowLog(this.TAG, "签名值" + sigValues, "D");

            return Base64.decode(sigValues, 2);
        }
    }

    private  byte[] MakeDetachPKCS7(byte[] certBin, byte[] derSigBin) {
        if(certBin != null && derSigBin != null) {
            return this.mCore.MakeDetachPKCS7(certBin, derSigBin);
        } else {
            return null;
        }
    }



    private byte[] signatureP7(int algorithm, byte[] input, String pin,String containerId, String signStructType, int inputType) {
        //验证PIN码
        int checkPinRs = this.checkPinSecurity(pin, containerId).getResultCode();

        byte[] data = null;
        if(checkPinRs != 0) {
            mResult = -13;	//PIN码错误
            GetLog.ShowLog(this.TAG, "验pin错误", "D");
        } else {    //PIN码验证通过
            //获取识别设备sim卡号
            String deviceId = getDeviceId();
            if(deviceId == null) {		//若获取sim卡号为空，则直接返回
                GetLog.ShowLog(this.TAG, "获取sim卡信息失败", "D");
                return null;
            } else {	//若获取sim卡号成功
                if(checkPinRs == -13) {
                    pinErrorCount++;
                    //检查PIN错误次数
                    String ciperDeviceId = getCiperDeviceId(mContext);
                    checkPinErrorCount(this.checkAppId, ciperDeviceId, deviceId);

                    String curTime = getCurTime();
                    logSql.insertRecord("8", curTime, this.checkAppId, ciperDeviceId,deviceId);
                    logSql.closeDB();
                    return null;
                } else {    //读取签名证书，签名后封装为PKCS7
                    String ciperDeviceId = getCiperDeviceId(mContext);
                    
                    String sigCertTag = getSigCertTag(this.AppId,ciperDeviceId,containerId);
                    String cert = AgentSettingsUtil.getmCert(mContext,sigCertTag);
                    LogHelper.e(this.TAG, "签名证书："+ cert);

                    byte[] sigV = null;
                    AsymmAlgorithm asy = AlgorithmFactory.getAsymmAlgorithm(algorithm, this.mContext);
                    if(inputType==1){
                       sigV = asy.signature(containerId,input, pin, this.checkAppId);
                    }else if(inputType==2) {
                        sigV = asy.SignDataWithNoHash(input, pin, containerId);
                    }

                    if(sigV == null) {
                        return null;
                    } else {
                        byte[] p7Sigv;
                        if(signStructType.equals("P7_attached")) {

                            LogHelper.e(this.TAG, "签名值："+ Base64.encodeToString(sigV, 2));
                            LogHelper.e(this.TAG, "证书："+ cert);
                            LogHelper.e(this.TAG, "原文："+ Base64.encodeToString(input, 2));

                            p7Sigv = this.mCore.MakeAttachPKCS7(Base64.decode(cert, 2), sigV, input);
                        } else {
                            LogHelper.e(this.TAG, "签名值："+ Base64.encodeToString(sigV, 2));
                            p7Sigv = this.mCore.MakeDetachPKCS7(Base64.decode(cert, 2), sigV);
                            
                        }

                        if(p7Sigv == null) {
                            return null;
                        } else {
                            return p7Sigv;
                        }
                    }
                }
            }
        }
        return data;
    }

    /**
     * 签名并封装为山东PKCS7格式
     *
     * @param input 数据原文
     * @param pin   用户口令
     *
     * @return 得到的签名数据
     */

    private byte[] signatureShanD(int algorithm, byte[] input, String pin,String containerId) {
        //验证PIN码
        int checkPinRs = this.checkPinSecurity(pin, containerId).getResultCode();

        byte[] data = null;
        if(checkPinRs != 0){
            mResult = -13;	//PIN码错误
            GetLog.ShowLog(this.TAG, "验pin错误", "D");
        } else {    //PIN码验证通过
            //获取识别设备sim卡号
            String deviceId = getDeviceId();
            if(deviceId == null) {		//若获取sim卡号为空，则直接返回
                GetLog.ShowLog(this.TAG, "获取sim卡信息失败", "D");
                return null;
            } else {	//若获取sim卡号成功
                if(checkPinRs == -13) {
                    pinErrorCount++;
                    //检查PIN错误次数
                    String ciperDeviceId = getCiperDeviceId(mContext);
                    checkPinErrorCount(this.checkAppId, ciperDeviceId, deviceId);

                    String curTime = getCurTime();
                    logSql.insertRecord("8", curTime, this.checkAppId, ciperDeviceId,deviceId);
                    logSql.closeDB();
                    return null;
                } else {    //生成P7原文并签名，再封装完整P7
                    AsymmAlgorithm asy = AlgorithmFactory.getAsymmAlgorithm(algorithm, this.mContext);

                    byte[] p7data = this.mCore.MakePKCS7forShanDongPart(input);
                    if(p7data == null) {
                        LogHelper.e(this.TAG, "p7原文："+ Base64.encodeToString(p7data, 2));
                        return  null;
                    }

                    LogHelper.e(this.TAG, "p7原文："+ Base64.encodeToString(p7data, 2));
                    byte[] sigdata = asy.signature(containerId, p7data, pin, this.checkAppId);
                    if(sigdata == null) {
                        LogHelper.e(this.TAG, "签名值："+ Base64.encodeToString(sigdata, 2));
                        return null;
                    } else {
                        LogHelper.e(this.TAG, "签名值："+ Base64.encodeToString(sigdata, 2));
                       
                        String ciperDeviceId = getCiperDeviceId(mContext);
                        String sigCertTag = getSigCertTag(this.AppId,ciperDeviceId,containerId);
                        String cert = AgentSettingsUtil.getmCert(mContext,sigCertTag);
                        LogHelper.e(this.TAG, "签名证书："+ cert);

                        byte[] p7Sigv = this.mCore.MakePKCS7forShanDongFull(input, Base64.decode(cert, 2), p7data, sigdata);
                        if(p7Sigv == null) {
                            LogHelper.e(this.TAG, "p7签名："+ Base64.encodeToString(p7Sigv, 2));
                            return null;
                        } else {
                            LogHelper.e(this.TAG, "p7签名："+ Base64.encodeToString(p7Sigv, 2));
                            return p7Sigv;
                        }
                    }
                }
            }
        }
        return data;
    }

    private static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        for(int i = begin; i < begin + count; ++i) {
            bs[i - begin] = src[i];
        }
        return bs;
    }

    /**
     * 验证签名数据
     * @param cert			证书（base64编码）
     * @param src			原文数据
     * @param sign			签名数据
     * @return
     */

    private int verifySignature(int algorithm,byte[] cert, byte[] src, byte[] sign) {

        GetLog.ShowLog( TAG, "algorithm="+algorithm, "E");
        GetLog.ShowLog( TAG, "cert="+new String(cert), "E");
        GetLog.ShowLog( TAG, "src="+new String(src),   "E");
        GetLog.ShowLog( TAG, "sign="+new String(Base64.encode(sign, 2)), "E");
        AsymmAlgorithm asy = AlgorithmFactory.getAsymmAlgorithm(algorithm, this.mContext);
        int rs = asy.verifySignature(Base64.decode(cert, 2), src, sign);

        GetLog.ShowLog( TAG, "错误码="+rs,   "E");
        return ResultUtil.CoreComponentResultCheck(rs);
    }


    /**
     * 验证签名数据 签名结构 验证的签名的数据结构为： bare_signbare_sign P7_attached P7_detach
     * custom_made P1
     *
     *
     * @param cert
     *            证书（base64编码）
     * @param src
     *            原文数据
     * @param sign
     *            签名数据
     * @param signStructType
     *            签名结构体类型（bare_signbare_sign、P7_attached、P7_detach、custom_made、P1）
     * @return 验签结果码；未知签名结构返回-301
     *
     *         签名结构具体描述说明：
     *
     *         bare_signbare_sign，裸签名值
     *
     *         P1 裸签名值
     *
     *         P7_attached：attached pkcs7，签名值与证书从签名数据中解析
     *
     *         P7_detach: detach pkcs7，签名值与证书从签名数据中解析
     *
     *         custom_made: 不做验证，直接返回0
     */

    private int verifySignature(int algorithm, byte[] cert, byte[] src, byte[] sign,
                                String signStructType, String extend) {
        int rs = 0;
        GetLog.ShowLog( TAG, "algorithm="+algorithm, "E");
        GetLog.ShowLog( TAG, "cert="+new String(cert), "E");
        GetLog.ShowLog( TAG, "src="+new String(src), "E");
        GetLog.ShowLog( TAG, "signStructType="+signStructType, "E");
        GetLog.ShowLog( TAG, "sign="+new String(Base64.encode(sign, 2)), "E");

        if(signStructType.equals("bare_signbare_sign")) {
            AsymmAlgorithm asy = AlgorithmFactory.getAsymmAlgorithm(algorithm, this.mContext);
            rs = asy.verifySignature(Base64.decode(cert, 2), src, sign);

            GetLog.ShowLog( TAG, "错误码="+rs,   "E");
            return ResultUtil.CoreComponentResultCheck(rs);
        } else if(signStructType.equals("P7_attached")) {

            ArrayList<byte[]> testList = this.mCore.ParsePKCS7(sign);

            if(testList.get(0)!=null) {
                GetLog.ShowLog( TAG, "sig:"+Base64.encodeToString(testList.get(0), 2),   "D");
            }

            if(testList.get(1)!=null) {
                GetLog.ShowLog( TAG, "cert:"+ new String(Base64.encode(testList.get(1), 2)),   "D");
                GetLog.ShowLog( TAG, "key:"+ new String(analysisCert(Base64.encode(testList.get(1), 2)).getPubkey().getBytes()),   "D");
            }

            if(testList.size() == 3) {
                GetLog.ShowLog( TAG, "src:"+ new String(Base64.encode(testList.get(2), 2)),   "D");
            }
            AsymmAlgorithm asy = AlgorithmFactory.getAsymmAlgorithm(algorithm, this.mContext);
            rs = asy.verifySignature(Base64.decode(analysisCert(Base64.encode(testList.get(1), 2)).getPubkey().getBytes(), 2), src, testList.get(0));
            GetLog.ShowLog( TAG, "**********************错误码=**********************",   "E");
            GetLog.ShowLog( TAG, "错误码="+rs,   "E");
            return ResultUtil.CoreComponentResultCheck(rs);
        } else if(signStructType.equals("P7_detach")) {

            ArrayList<byte[]> testList = this.mCore.ParsePKCS7(sign);
            if(testList.get(0)!=null) {
                GetLog.ShowLog( TAG, "sig:"+Base64.encodeToString(testList.get(0), 2),   "D");
            }

            if(testList.get(1)!=null) {
                GetLog.ShowLog( TAG, "cert:"+ new String( testList.get(1)),   "D");
            }

            AsymmAlgorithm asy = AlgorithmFactory.getAsymmAlgorithm(algorithm, this.mContext);
            rs = asy.verifySignature(Base64.decode(analysisCert(Base64.encode(testList.get(1), 2)).getPubkey().getBytes(), 2), src, testList.get(0));
            GetLog.ShowLog( TAG, "错误码="+rs,   "E");
            return ResultUtil.CoreComponentResultCheck(rs);
        } else if(signStructType.equals("custom_made")) {
            return 0;
        } else if(signStructType.equals("P1")) {
            AsymmAlgorithm asy = AlgorithmFactory.getAsymmAlgorithm(algorithm, this.mContext);
            rs = asy.verifySignature(Base64.decode(cert, 2), src, sign);

            GetLog.ShowLog( TAG, "错误码="+rs,   "E");
            return ResultUtil.CoreComponentResultCheck(rs);
        }

        return -301;
    }
    
    /**
     * 签名私钥保护区无Hash签名--SoftSDK
     *
     * @param algorithm   算法
     * @param input       待签名原始数据
     * @param pin         签名私钥保护区口令
     * @param containerId 签名私钥保护区容器ID
     * @return 得到的无Hash签名数据
     */

    private byte[] SignDataWithNoHash(int algorithm, byte[] input, String pin,
                                      String containerId) {
        //验证PIN码
        int checkPinRs = this.checkPinSecurity(pin, containerId).getResultCode();

        byte[] data = null;

        if (checkPinRs != 0) {
            mResult = -13;
            GetLog.ShowLog(this.TAG, "验pin错误", "D");
        } else {
            //获取识别设备sim卡号
            String deviceId = getDeviceId();
            if (deviceId == null) {
                GetLog.ShowLog(this.TAG, "获取sim卡信息失败", "D");
                return null;
            } else {
                if (checkPinRs == -13) {
                    pinErrorCount++;

                    //检查PIN错误次数
                    String ciperDeviceId = getCiperDeviceId(mContext);
                    checkPinErrorCount(this.checkAppId, ciperDeviceId, deviceId);

                    String curTime = getCurTime();
                    logSql.insertRecord("8", curTime, this.checkAppId,ciperDeviceId, deviceId);
                    logSql.closeDB();
                    return null;
                } else {    //无Hash签名
                    AsymmAlgorithm asy = AlgorithmFactory.getAsymmAlgorithm(algorithm, this.mContext);

                    if (asy == null) {
                        return null;
                    }

                    byte[] sigV = asy.SignDataWithNoHash(input, pin,containerId);
                    if (sigV == null) {
                        return null;
                    } else {
                        String sigValues = Base64.encodeToString(sigV, 2);
                        GetLog.ShowLog(this.TAG, "签名值" + sigValues, "D");

                        return Base64.decode(sigValues, 2);
                    }
                }
            }
        }
        return data;
    }
}
