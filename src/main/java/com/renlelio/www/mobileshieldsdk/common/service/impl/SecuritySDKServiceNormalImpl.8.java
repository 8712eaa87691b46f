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
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.util.Util;
import java.util.concurrent.CountDownLatch;

/**
 * 说明:  App开发组件Service实现
 */

public class SecuritySDKServiceNormalImpl implements SecuritySDKService {
    private static SecuritySDKServiceNormalImpl sdk = null;
    private static boolean hasInit = false;
    private static CryptographicLib mCore = null;
    private Context mContext;
    private ExternalITFService externalITFService;
    private int Base64Type = 2;
    private String TAG = "SecuritySDKServiceNormalImpl";
    private String cip;

    @Override
    public int importCertInfo_HB(String appID, int algorithm, String cipherEquipmentID, String containerId, String pin, String signatureCert, String encryptCert, String encryptedPrivateKey, int synAlgorithm) {
        LogHelper.d(TAG,"------------->>河北写入证书开始");
        String[] params = new String[]{
                appID,
                algorithm + "",
                containerId,
                pin,
                signatureCert,
                encryptedPrivateKey + ""
        };
        if (!StringUtil.checkNull(params)) {
            GetLog.ShowLog(TAG, "params error", "D");
            return -3;
        } else if (!hasInit) {
            return -23;
        } else {
            //判断pin是否解锁
            LogHelper.d(TAG,"-----pin-------->>");
            if (checkPin(pin, containerId).getResultCode() != 0) {
                LogHelper.d(TAG,"--------pin结果吗----->>" + checkPin(pin, containerId).getResultCode());
                return checkPin(pin, containerId).getResultCode();
            }

            if (mCore == null) {
                mCore = CryptographicFactory.getCryLib();
            }
            if (!"".equals(encryptCert) && encryptCert != null){
                LogHelper.d(TAG,"------------->>加密证书不为空");
                LogHelper.d("-----synAlgorithm------", synAlgorithm + "....");
                String key ;
                if (synAlgorithm == 202){//如果是SM4
                    LogHelper.d(TAG,"------------->>SM4");
                    LogHelper.d(TAG,"-------containerId------>>" + containerId );
                    if ("".equals(encryptedPrivateKey) || encryptedPrivateKey == null){
                        LogHelper.d(TAG,"没有秘钥");
                        return -9999;
                    }
                    LogHelper.d(TAG,"------------->>截取密钥");
                    String encPriKeyCipher = encryptedPrivateKey.substring(0, encryptedPrivateKey.indexOf("|"));
                    LogHelper.d(TAG,"------------->>私钥密文" + encPriKeyCipher );
                    String PrivateKey = encryptedPrivateKey.substring(encryptedPrivateKey.indexOf("|")+1);
                    LogHelper.d(TAG,"------------->>对称密钥密文" + PrivateKey );
                    String hashpassw = Base64.encodeToString(sdk.getHash(301, pin.getBytes()), 2);
                    key = hashpassw;
                    int ir = mCore.ImportHeBeiStructureEncKeyPair(key, algorithm, Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(encPriKeyCipher.getBytes(), Base64Type), Base64.decode(PrivateKey.getBytes(), Base64Type), containerId);
                    if (ir == 0) {
                        LogHelper.d(TAG,"保存密钥对成功:");
                        //encryptCert
                        String encryptCertTag = getEncryptCertTag(appID, cipherEquipmentID, containerId);

                        AgentSettingsUtil.setmCert(mContext, encryptCert, encryptCertTag);
                        //signatureCert
                        String sigCertTag = getSigCertTag(appID, cipherEquipmentID, containerId);
                        AgentSettingsUtil.setmCert(mContext, signatureCert, sigCertTag);
                        return 0;
                    }
                    return ir;
                }
                return -301;
            }else {
                String sigCertTag = getSigCertTag(appID, cipherEquipmentID, containerId);
                AgentSettingsUtil.setmCert(mContext, signatureCert, sigCertTag);
                return 0;
            }
        }
    }

    @Override
    public int importCertInfo_AH(String appID, int algorithm, String cipherEquipmentID, final String containerId, String pin, final String signatureCert, String encryptCert, String encryptedPrivateKey, int synAlgorithm) {
        LogHelper.d(TAG,"------------->>河北写入证书开始");
        String[] params = new String[]{
                appID,
                algorithm + "",
                containerId,
                pin,
                signatureCert,
                encryptedPrivateKey + ""
        };
        final String symKey;
        final String cipher;
        if (!StringUtil.checkNull(params)) {
            GetLog.ShowLog(TAG, "params error", "D");
            return -3;
        } else if (!hasInit) {
            return -23;
        } else {
            //判断pin是否解锁
            LogHelper.d(TAG,"-----pin-------->>");
            if (checkPin(pin, containerId).getResultCode() != 0) {
                LogHelper.d(TAG,"--------pin结果吗----->>" + checkPin(pin, containerId).getResultCode());
                return checkPin(pin, containerId).getResultCode();
            }

            if (mCore == null) {
                mCore = CryptographicFactory.getCryLib();
            }
            if (!"".equals(encryptCert) && encryptCert != null){
                LogHelper.d(TAG,"------------->>加密证书不为空");
                LogHelper.d("-----synAlgorithm------", synAlgorithm + "....");
                int num = Util.countStr(encryptedPrivateKey,"|");
                Util.counter = 0;
                LogHelper.d("-----num------", num + "....");
                LogHelper.d("-----encryptedPrivateKey------", encryptedPrivateKey + "....");
                if(num == 2){
                    String s = encryptedPrivateKey.substring(encryptedPrivateKey.indexOf("|")+1, encryptedPrivateKey.length());
                    String encPriKeyCipher = s.substring(0, s.indexOf("|"));
                    LogHelper.d(TAG,"------------->>SM1|个数" + num );
                    if(!"".equals(encPriKeyCipher) && encPriKeyCipher != null){
                        LogHelper.d(TAG,"--------进入----->>SM1" + num );
                        if(!"".equals(encPriKeyCipher) && encPriKeyCipher != null) {
                            LogHelper.d(TAG,"--------进入----->>拆解" );
                            LogHelper.d(TAG,"--------进入1----->>");
                            LogHelper.d(TAG,"--------进入2----->>" + algorithm);
                            LogHelper.d(TAG,"--------进入3--String--->>" + encPriKeyCipher);
                            LogHelper.d(TAG,"--------进入4----->>" + containerId);
                            String hashpassw = Base64.encodeToString(sdk.getHash(301, pin.getBytes()), 2);
                            LogHelper.d(TAG,"--------哈希pin----->>");
                            byte[] sm1Key = mCore.GetSM1KeyFromGMStructure(hashpassw, algorithm, Base64.decode(encPriKeyCipher.getBytes(), Base64Type), containerId);
                            LogHelper.d(TAG,"--------拆解的结果----->>" + sm1Key);
                            if(sm1Key != null){
                                int len = sm1Key.length;
                                LogHelper.d(TAG,"长度：" + len);
                                if(len <= 3){
                                    LogHelper.d(TAG,"错误了：" + sm1Key[0]);
                                    return ResultUtil.CoreComponentResultCheck(sm1Key[0]);
                                }
                                // 最后一个字节是对称密钥的长度，其后为密文
                                byte[] SymKey = new byte[sm1Key[len - 1]];//对称密钥
                                for(int i = 0; i < sm1Key[len - 1]; i ++){
                                    SymKey[i] = sm1Key[i];
                                }
                                byte[] MWKey = new byte[len - 1 - sm1Key[len - 1]];//密文
                                int j = 0;
                                for(int i = sm1Key[len - 1]; i < len - 1; i ++){
                                    MWKey[j] = sm1Key[i];
                                    j ++;
                                }
                                symKey= Base64.encodeToString(SymKey, Base64Type);//对称塞秘钥
                                cipher= Base64.encodeToString(MWKey, Base64Type); //密文
                                LogHelper.d(TAG,"对称秘钥：");
                                LogHelper.d(TAG,"密文：" + cipher);
                                final CertInfo certInfo = this.analysisCert(signatureCert.getBytes());
                                LogHelper.d(TAG,"签名证书公钥：" + certInfo.getPubkey());
                                final CountDownLatch latch = new CountDownLatch(1);
                                try{
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            externalITFService.anaSM1DigEnv(symKey, 1110, Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(certInfo.getPubkey(), Base64Type)), Base64Type), cipher, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getSuccessResult(NetResultVo resultVo) {
                                                    cip = resultVo.getCipherText();
                                                    latch.countDown();
                                                }

                                                @Override
                                                public void getFailResult(NetResultVo resultVo) {
                                                    latch.countDown();
                                                }
                                            });
                                        }
                                    }).start();

                                    latch.await();
                                } catch (InterruptedException e) {
                                    return -9998;
                                }
                                LogHelper.d(TAG,"--------cip----->>" + cip);
                                if(cip != null){
                                    //成功解信封
                                    LogHelper.d(TAG,"成功解信封:" + cip);
                                    LogHelper.d(TAG,"------AH--pin----->>");
                                    LogHelper.d(TAG,"------AH--algorithm----->>" + algorithm);
                                    LogHelper.d(TAG,"------AH--encrypt----->>" + encryptCert);
                                    LogHelper.d(TAG,"------AH--containerId----->>" + containerId);
                                    LogHelper.d(TAG,"------AH--AlgorithmConstant.SYM_SM4----->>202");
                                    int ir = mCore.ImportP7StructureEncKeyPair(hashpassw, algorithm, 111, new byte[16], Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(cip.getBytes(), Base64Type), containerId, 202);
                                    LogHelper.d(TAG,"---shandong---ir------->>" + ir);
                                    if(ir != 0){
                                        return ir;
                                    }
                                }
                            }else {
                                LogHelper.d(TAG,"解信封失败：");
                                return -9998;
                            }
                        }else {
                            LogHelper.d(TAG,"没有秘钥");
                            return -9999;
                        }
                    }
                }else {
                    LogHelper.d(TAG,"------------->>SM4");
                    LogHelper.d(TAG,"-------containerId------>>" + containerId );
                    if ("".equals(encryptedPrivateKey) || encryptedPrivateKey == null){
                        LogHelper.d(TAG,"没有秘钥");
                        return -9999;
                    }
                    LogHelper.d(TAG,"------------->>截取密钥");
                    String encPriKeyCipher = encryptedPrivateKey.substring(0, encryptedPrivateKey.indexOf("|"));
                    LogHelper.d(TAG,"------------->>私钥密文" + encPriKeyCipher );
                    String PrivateKey = encryptedPrivateKey.substring(encryptedPrivateKey.indexOf("|")+1);
                    LogHelper.d(TAG,"------------->>对称密钥密文" + PrivateKey );
                    String hashpassw = Base64.encodeToString(sdk.getHash(301, pin.getBytes()), 2);
                    int ir = mCore.ImportHeBeiStructureEncKeyPair(hashpassw, algorithm, Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(encPriKeyCipher.getBytes(), Base64Type), Base64.decode(PrivateKey.getBytes(), Base64Type), containerId);
                    if (ir != 0){
                        return ir;
                    }
                }

                LogHelper.d(TAG,"encryptCert保存密钥对成功:" + encryptCert);
                //encryptCert
                String encryptCertTag = getEncryptCertTag(appID,
                        cipherEquipmentID, containerId);
                AgentSettingsUtil.setmCert(mContext, encryptCert, encryptCertTag);
                LogHelper.d(TAG,"signatureCert保存密钥对成功:" + signatureCert);
                //signatureCert
                String sigCertTag = getSigCertTag(appID, cipherEquipmentID, containerId);
                AgentSettingsUtil.setmCert(mContext, signatureCert, sigCertTag);
                return 0;
            }else {
                String sigCertTag = getSigCertTag(appID, cipherEquipmentID, containerId);
                AgentSettingsUtil.setmCert(mContext, signatureCert, sigCertTag);
                return 0;
            }
        }
    }
}
