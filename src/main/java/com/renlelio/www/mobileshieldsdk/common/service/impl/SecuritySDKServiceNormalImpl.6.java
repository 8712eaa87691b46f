package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;

import com.renlelio.SecureCredential.CoreComponent.Base64;
import com.renlelio.SecureCredential.CoreComponent.CryptographicFactory;
import com.renlelio.SecureCredential.CoreComponent.CryptographicLib;
import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.SecureCredential.util.GetLog;
import com.renlelio.SecureCredential.util.ResultUtil;
import com.renlelio.SecureCredential.util.StringUtil;
import com.renlelio.base.se.LogHelper;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import java.util.concurrent.CountDownLatch;

public class SecuritySDKServiceNormalImpl implements SecuritySDKService {
    private static boolean hasInit = false;
    private static CryptographicLib mCore = null;
    private String cip;
    private String TAG="SecuritySDKServiceNormalImpl";

    private int Base64Type = 2;

    private Context mContext;    //上下文

    private ExternalITFService externalITFService;



    @Override
    public int importCertInfo(String AppID, int algorithm, int enc_mod, byte[] IVCertData, String EquipmentID, String containerID, String PIN, String signatureCertCertData, String encCertData, String EncryptedPrivateKey, int symmetricAlgorithm,String encryptKeyType, String encCertPin) {
        LogHelper.d(TAG,"------------->>写入证书开始");
        int lRet;
        String errorInfo;
        String encryptCert = encCertData;

        //参数非空判断
        String[] params = new String[] {AppID, algorithm + "", containerID, PIN, signatureCertCertData,
                symmetricAlgorithm + ""};
        if (!("".equals(encCertData))) {
            LogHelper.d(TAG,"加密证书："+encryptCert);
            if (!( StringUtil.checkNull(params))) {
                errorInfo = "params error";
                GetLog.ShowLog(TAG, errorInfo, "D");
                return -3;
            }

            if (!hasInit) {
                return -23;
            }

            if (checkPin(PIN,containerID).getResultCode()!=0) {
                return checkPin(PIN, containerID).getResultCode();
            } else {
                if (null == mCore) {
                    mCore = CryptographicFactory.getCryLib();
                }
                byte[] PINHASH=getHash(301, PIN.getBytes());
                String PINHASHString= Base64.encodeToString(PINHASH,2);

                if (!("".equals(encCertData)) && null != encCertData) {

                    importKey:
                    {
                    if (symmetricAlgorithm == 206) {
                        LogHelper.d(TAG,"------------->>SM1");
                        LogHelper.d(TAG,"------------->>EncryptedPrivateKey"+EncryptedPrivateKey);
                        if (("".equals(EncryptedPrivateKey)) || (null == EncryptedPrivateKey)||"encKey_pfx".equals(encryptKeyType)) {
                            if(encryptKeyType.endsWith("encKey_pfx")){
                                LogHelper.d(TAG,"------------->>pfx/p12文件");
                                int pfxPrivateKeyLen = 8192;
                                byte[] pfxPrivateKey_P12 = new byte[pfxPrivateKeyLen];

                                Integer encCertLen_p12 = new Integer(pfxPrivateKeyLen);
                                LogHelper.d(TAG, "---------->>algorithm: "+algorithm);
                                LogHelper.d(TAG, "---------->>encrypt: "+encryptCert);
                                LogHelper.d(TAG, "---------->>encCertPin: ***");
                                LogHelper.d(TAG, "---------->>containerId: "+containerID);
                                LogHelper.d(TAG, "---------->>encCert_p12: "+pfxPrivateKey_P12);
                                LogHelper.d(TAG, "---------->>encCertLen_p12: "+encCertLen_p12);
                                lRet=mCore.ImportP12StructureEncKeyPair(PINHASHString,algorithm, Base64.decode(encryptCert.getBytes(),Base64Type),Base64.decode(encCertPin.getBytes(),Base64Type),containerID,pfxPrivateKey_P12,encCertLen_p12);
                                LogHelper.d(TAG,"------开始调用p12导入结果------->>"+lRet);
                                if(lRet!=0)
                                {
                                    return lRet;
                                }
                                byte []pfxb = new byte[encCertLen_p12];
                                System.arraycopy(pfxPrivateKey_P12,0,pfxb,0,encCertLen_p12);
                                LogHelper.d(TAG,"------开始调用p12导入结果------->>" + new String(pfxb));
                                encryptCert = new String(Base64.encode(pfxb,Base64Type));
                                break importKey;
                            }else {
                                GetLog.ShowLog(TAG, "params error---EncryptedPrivateKey" + EncryptedPrivateKey, "D");
                                LogHelper.d(TAG, "params error---EncryptedPrivateKey");
                                return -3;
                            }

                        }
                        LogHelper.d(TAG,"------------->>SM1in");
                        LogHelper.d(TAG,"------------->>SM1in"+encryptKeyType);
                        byte[] SM1key=null;
                        if(encryptKeyType.endsWith("encKey_p7")) {
                            SM1key=GetSM1KeyFromP7Structure(PINHASHString,algorithm,Base64.decode(EncryptedPrivateKey.getBytes(), Base64Type),containerID);
                            LogHelper.d(TAG,"encKey_p7"+SM1key);
                        }else if (encryptKeyType.endsWith("encKey_gb")){
                            SM1key=GetSymKeyFromEnvelope(PINHASHString,algorithm,Base64.decode(EncryptedPrivateKey.getBytes(), Base64Type),containerID);
                            LogHelper.d(TAG,"encKey_gb"+SM1key);
                        }
                        //算法解析SM1key密文，从平台获取明文
                        if(SM1key!=null){
                            int length=SM1key.length;

                            LogHelper.d(TAG,"长度："+length);
                            if(length<=3){
                                LogHelper.d(TAG,"错误了："+SM1key[0]);
                                return ResultUtil.CoreComponentResultCheck(SM1key[0]);
                            }
                            //密钥数组
                            byte[] key=new byte[SM1key[length-1]];
                            //密文数组
                            byte[] mw = new byte[length-1-SM1key[length-1]] ;
                            for(int i=0;i < SM1key[length-1];i++){
                                key[i]= SM1key[i];
                            }
                            int s=0;
                            for(int j= SM1key[length-1];j<length-1;j++){
                                mw[s]= SM1key[j];
                                s++;
                            }
                            final String outKey= Base64.encodeToString(key,Base64Type);
                            final String cipher= Base64.encodeToString(mw,Base64Type);
                            LogHelper.d(TAG,"对称秘钥：***");
                            LogHelper.d(TAG,"密文："+cipher);
                            CertInfo encCertInfo = analysisCert(signatureCertCertData.getBytes());
                            LogHelper.d(TAG,"加密证书公钥："+encCertInfo.getPubkey());
                            //开始解信封
                            final CountDownLatch latch = new CountDownLatch(1);
                            lRet=-9998;
                            final CertInfo finalEncCertInfo = encCertInfo;
                            try {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        externalITFService.anaSM1DigEnv(outKey, 1110, Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(finalEncCertInfo.getPubkey(),Base64Type)),Base64Type), cipher, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo sdkResultVo) {
                                                cip = sdkResultVo.getCipherText();
                                                latch.countDown();
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo sdkResultVo) {
                                                latch.countDown();
                                            }
                                        });

                                    }
                                }).start();
                                latch.await();
                            }catch (InterruptedException e){
                                return lRet;
                            }
                            if(cip!=null){
                                LogHelper.d(TAG,"成功解信封:"+cip);
                                lRet=-9998;
                                byte[] signEncPuk=sm2PubKeyDerEncode(Base64.decode(encCertInfo.getPubkey(),Base64Type));
                                if(encryptKeyType.endsWith("encKey_p7")) {
                                    lRet = mCore.ImportP7StructureEncKeyPair(PINHASHString, algorithm, 111, new byte[16],signEncPuk,Base64.decode(cip.getBytes(), Base64Type), containerID, 202);
                                    LogHelper.d(TAG,"mCore.ImportP7导入"+lRet);
                                }else if (encryptKeyType.endsWith("encKey_gb")){
                                    LogHelper.d(TAG,"mCore.ImportGM导入sm1");
                                    lRet = mCore.ImportP7StructureEncKeyPair(PINHASHString, algorithm, 111, new byte[16], Base64.decode(encryptCert.getBytes(),Base64Type),Base64.decode(cip.getBytes(), Base64Type), containerID, 202);
                                    LogHelper.d(TAG,"mCore.ImportGM导入"+lRet);
                                }
                                if (lRet == 0) break importKey;
                                return lRet;
                            }else{
                                LogHelper.d(TAG,"解信封失败：");
                                return -9998;
                            }
                        }else{
                            LogHelper.d(TAG,"没有秘钥");
                            return -9999;
                        }

                    }else if(symmetricAlgorithm == 202){
                        LogHelper.d(TAG,"------------->>SM4");

                        LogHelper.d(TAG,"------EncryptedPrivateKey------->>"+EncryptedPrivateKey);
                        LogHelper.d(TAG,"------encryptKeyType------->>"+encryptKeyType);
                        if (!("".equals(EncryptedPrivateKey)) && (null != EncryptedPrivateKey)) {
                            LogHelper.d(TAG,"------encryptKeyType1111------->>"+encryptKeyType);
                            if(encryptKeyType.endsWith("encKey_p7")){

                                LogHelper.d(TAG,"------开始调用p7导入------->>SM4");
                                LogHelper.d(TAG,"------开始调用p7导入------->>新版导入密钥对");

                                lRet=mCore.ImportP7StructureEncKeyPair(PINHASHString, algorithm, enc_mod, IVCertData, Base64.decode(encryptCert,Base64Type),Base64.decode(EncryptedPrivateKey.getBytes(),Base64Type), containerID, symmetricAlgorithm) ;
                                LogHelper.d(TAG,"------开始调用p7导入结果------->>"+lRet);
                                if(lRet!=0)
                                {
                                    return lRet;
                                }
                            }else if (encryptKeyType.endsWith("encKey_gb")){
                                lRet = mCore.ImportGMStructureEncKeyPair(PINHASHString, algorithm, enc_mod, IVCertData, Base64.decode(encryptCert,Base64Type),Base64.decode(EncryptedPrivateKey.getBytes(), Base64Type), containerID, symmetricAlgorithm) ;
                                if (lRet == 0) break importKey;
                                return lRet;
                            }else if(encryptKeyType.endsWith("encKey_pfx")){
                                int pfxPrivateKeyLen = 8192;
                                byte[] pfxPrivateKey_P12 = new byte[pfxPrivateKeyLen];

                                Integer encCertLen_p12 = new Integer(pfxPrivateKeyLen);
                                lRet=mCore.ImportP12StructureEncKeyPair(PINHASHString,algorithm, Base64.decode(encryptCert.getBytes(),Base64Type),Base64.decode(encCertPin.getBytes(),Base64Type),containerID,pfxPrivateKey_P12,encCertLen_p12);
                                LogHelper.d(TAG,"------开始调用p12导入结果------->>"+lRet);
                            }else {
                                return -301;
                            }

                        }
                    }else if (symmetricAlgorithm == 201||symmetricAlgorithm == 203) {
                        LogHelper.d(TAG,"------------->>AES");
                        if (!("".equals(EncryptedPrivateKey)) && (null != EncryptedPrivateKey)) {
                            if(encryptKeyType.endsWith("encKey_p7")){
                                LogHelper.d(TAG,"------------->>AES--------encKey_p7");
                                lRet=mCore.ImportP7StructureEncKeyPair(PINHASHString, algorithm, 111, new byte[16], Base64.decode(encryptCert,Base64Type),Base64.decode(EncryptedPrivateKey.getBytes(), Base64Type), containerID, symmetricAlgorithm) ;
                                if (lRet != 0) return lRet;
                            }else if (encryptKeyType.endsWith("encKey_gb")){
                                lRet=mCore.ImportGMStructureEncKeyPair(PINHASHString, algorithm, enc_mod, IVCertData, Base64.decode(encryptCert,Base64Type),Base64.decode(EncryptedPrivateKey.getBytes(), Base64Type), containerID, symmetricAlgorithm) ;
                                if (lRet != 0) return lRet;
                            }else if(encryptKeyType.endsWith("encKey_pfx")){

                            }
                        }
                    } else {
                        return -301;
                    }
                    }
                    String encryptCertTag = getEncryptCertTag(AppID, EquipmentID, containerID);
                    LogHelper.d(TAG,"------加密证书保存标签------->>"+encryptCertTag);
                    LogHelper.d(TAG,"------加密证书保存参数1------->>"+encryptCert);
                    LogHelper.d(TAG,"------加密证书保存参数2------->>"+mContext);
                    AgentSettingsUtil.setmCert(mContext, encryptCert,encryptCertTag);
                    LogHelper.d(TAG,"------加密证书保存参数5------->>");

                    String signCert = getCert(Variables.appId,1,containerID);
                    LogHelper.d(TAG,"------加密证书保存参数6------->>");
                    String Cert = getCert(Variables.appId,0,containerID);
                    LogHelper.d(TAG,"------加密证书保存参数3------->>"+signCert);
                    LogHelper.d(TAG,"------加密证书保存参数4------->>"+Cert);
                }

                String sig = getSigCertTag(AppID, EquipmentID, containerID);
                AgentSettingsUtil.setmCert(mContext, signatureCertCertData,sig);
                return 0;
            }
        }else{
            if (!( StringUtil.checkNull(params))) {
                errorInfo = "params error";
                GetLog.ShowLog(TAG, errorInfo, "D");
                return -3;
            }
            LogHelper.d(TAG,"------加密证书保存标签------->>"+AppID);
            LogHelper.d(TAG,"------加密证书保存参数1------->>"+EquipmentID);
            LogHelper.d(TAG,"------加密证书保存参数2------->>"+containerID);
            String sig = getSigCertTag(AppID, EquipmentID, containerID);
            AgentSettingsUtil.setmCert(mContext, signatureCertCertData,sig);

            String signCert = getCert(Variables.appId,0,containerID);
            LogHelper.d(TAG,"------加密证书保存参数3------->>"+signCert);
            return 0;
        }
    }





}
