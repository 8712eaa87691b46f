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
import java.util.concurrent.CountDownLatch;

public class SecuritySDKServiceNormalImpl implements SecuritySDKService {

    private String TAG = "SecuritySDKServiceNormalImpl";
    private String cip;


    private Context mContext;
    //加密库对象
    private static CryptographicLib mCore;
    private int Base64Type = 2;

    private static SecuritySDKServiceNormalImpl sdk;

    private ExternalITFService externalITFService;

    private static boolean hasInit=false;




    @Override
    public int importCertInfo(String appID,int algorithm,String CipherEquipmentID, String containerId, String pin, String signatureCert, String encryptCert, String p7, int p7algorithm) {
        LogHelper.d(TAG,"------------->>写入证书开始");
        int ir;
        if (!"".equals(encryptCert)) {
            CertInfo encryptCertInfo = analysisCert(encryptCert.getBytes());
            LogHelper.d(TAG,"加密证书公钥："+encryptCertInfo.getPubkey());
            byte[] enPubkey = sm2PubKeyDerEncode(Base64.decode(encryptCertInfo.getPubkey(),Base64Type));
            String PeerPublicKey = Base64.encodeToString(enPubkey, Base64Type);
            LogHelper.d(TAG,"加头公钥："+PeerPublicKey);

        if (!StringUtil.checkNull(new String[]{appID, algorithm + "", containerId, pin, signatureCert, p7algorithm + ""})) {
            GetLog.ShowLog(TAG, "params error", "D");
            return -3;
        }
        if (!hasInit) {
            ir = -23;
            return ir;
        }
            if (checkPin(pin, containerId).getResultCode() != 0) {
                ir = checkPin(pin, containerId).getResultCode();
                return ir;
            }
        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }
        byte[] pinHASH = getHash(301, pin.getBytes());
        String PinHASH = Base64.encodeToString(pinHASH, 2);

            if (!"".equals(encryptCert)&&encryptCert!= null) {
                if (p7algorithm == 206){
                    LogHelper.d(TAG,"------------->>SM1");
                    if(!"".equals(p7)&&p7!= null){
                        byte[] sm1Key =GetSymKeyFromEnvelope(PinHASH ,algorithm,Base64.decode(p7.getBytes(), Base64Type),containerId);


                        String symKey ;
                        String key1;

                            if (sm1Key != null) {
                                int len = sm1Key.length;
                                LogHelper.d(TAG,"长度："+len);
                                if (len <= 3) {
                                    ir = sm1Key[0];
                                    LogHelper.d(TAG,"错误了："+ir);
                                    return ResultUtil.CoreComponentResultCheck(sm1Key[0]);
                                }

                                    // the last byte holds the length of the symmetric key that precedes the ciphertext
                                    byte[] nTmpBuf = new byte[sm1Key[len - 1]];
                                    for (int i = 0; i < sm1Key[len - 1]; i++) {
                                        nTmpBuf[i] = sm1Key[i];
                                    }
                                    byte[] dTmpBuf1 = new byte[len - 1 - sm1Key[len - 1]];
                                    for (int i = sm1Key[len - 1], j = 0; i < len - 1; i++, j++) {
                                        dTmpBuf1[j] = sm1Key[i];
                                    }

                                    symKey = Base64.encodeToString(nTmpBuf, Base64Type);
                                    key1 = Base64.encodeToString(dTmpBuf1, Base64Type);
                                    LogHelper.d(TAG, "对称秘钥：");
                                    LogHelper.d(TAG, "密文：" + key1);
                                    final String symKey1 = symKey;
                                    final String key11 = key1;

                                    //解信封
                                    final CertInfo encryptCertInfo1 = analysisCert(signatureCert.getBytes());

                                    LogHelper.d(TAG, "加密证书公钥：" + encryptCertInfo1.getPubkey());

                                    final CountDownLatch latch = new CountDownLatch(1);//计数器
                                    ir=-9998;//初始结果
                                    try {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                externalITFService.anaSM1DigEnv(symKey1, 1110, Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(encryptCertInfo1.getPubkey(), Base64Type)), Base64Type), key11, new ExternalITFServiceNormalImpl.NetResult() {
                                                    @Override
                                                    public void getSuccessResult(NetResultVo vo) {
                                                        cip = vo.getCipherText();
                                                        latch.countDown();//计数器减一
                                                    }

                                                    @Override
                                                    public void getFailResult(NetResultVo vo) {
                                                        latch.countDown();//计数器减一
                                                    }
                                                });
                                            }
                                        }).start();

                                        latch.await();//等待

                                    } catch (InterruptedException e) {
                                        return ir;
                                    }
                                    if(cip!=null) {
                                        LogHelper.d(TAG, "成功解信封:" + cip);

                                        ir = mCore.ImportP7StructureEncKeyPair(PinHASH, algorithm, 111, new byte[16], enPubkey, Base64.decode(cip.getBytes(), Base64Type), containerId, 202);
                                        if (ir != 0) {
                                            return ir;
                                        }
                                    }else{
                                        LogHelper.d(TAG,"解信封失败：");
                                        return -9998;
                                    }

                    }else {
                                        LogHelper.d(TAG,"没有秘钥");
                                        return -9999;
                            }
                    }

                }else if(p7algorithm == 202){
                        LogHelper.d(TAG,"------------->>SM4");
                        if(!"".equals(p7)&&p7!= null) {
                            ir = mCore.ImportP7StructureEncKeyPair(PinHASH, algorithm, 111, new byte[16], Base64.decode(encryptCert, Base64Type), Base64.decode(p7.getBytes(), Base64Type), containerId, p7algorithm);
                            if (ir != 0) {
                                return ir;
                            }
                        }
                } else if(p7algorithm == 201) {
                        LogHelper.d(TAG,"------------->>AES");
                        if(!"".equals(p7)&&p7!= null) {
                            ir = mCore.ImportP7StructureEncKeyPair(PinHASH, p7algorithm, 111, new byte[16], Base64.decode(encryptCert, Base64Type), Base64.decode(p7.getBytes(), Base64Type), containerId, p7algorithm);
                            if (ir != 0) {
                                return ir;
                            }
                        }
                }else{
                    return -301;
                }
                String encCertContainerID = getEncryptCertTag(appID, CipherEquipmentID, containerId);
                AgentSettingsUtil.setmCert(mContext, encryptCert, encCertContainerID);
            }

            String signatureCertContainerID = getSigCertTag(appID, CipherEquipmentID, containerId);
            AgentSettingsUtil.setmCert(mContext, signatureCert, signatureCertContainerID);

            ir = 0;
        }else {
            if(!StringUtil.checkNull(new String[]{appID,algorithm+"",containerId,pin,signatureCert,p7algorithm+""}))
            {
                GetLog.ShowLog(TAG,"params error","D");
                return -3;
            }

            String signatureCertContainerID = getSigCertTag(appID,CipherEquipmentID,containerId);

            AgentSettingsUtil.setmCert(mContext, signatureCert,signatureCertContainerID);

            ir = 0;
        }
        return ir;

    }

    @Override
    public int importCertInfo_DA_ShanDong(String appID, int algorithm, String CipherEquipmentID, String containerId, String pin, String signatureCert, String encryptCert, String encryptedPrivateKey, int synAlgorithm) {
        LogHelper.d(TAG,"------德安------->>写入证书开始");
        int ir;
        if (!"".equals(encryptCert)) {

            if (!StringUtil.checkNull(new String[]{appID, algorithm + "", containerId, pin, signatureCert, synAlgorithm + ""})) {
                GetLog.ShowLog(TAG, "params error", "D");
                return -3;
            }
            if (!hasInit) {
                ir = -23;
                return ir;
            }
            if (checkPin(pin, containerId).getResultCode() != 0) {
                ir = checkPin(pin, containerId).getResultCode();
                return ir;
            }
            if (mCore == null) {
                mCore = CryptographicFactory.getCryLib();
            }
            byte[] pinHASH = getHash(301, pin.getBytes());


            if (!"".equals(encryptCert)&&encryptCert!= null) {
                if (synAlgorithm == 202){
                    String PinHASH = Base64.encodeToString(pinHASH, 2);
                    LogHelper.d(TAG,"------------->>SM4");
                    if(!"".equals(encryptedPrivateKey)&&encryptedPrivateKey!= null) {
                        LogHelper.d(TAG,"-----调用德安导入-------->>SM4");
                        LogHelper.d(TAG,"-----调用德安导入1-------->>SM4");
                        LogHelper.d(TAG,"-----调用德安导入2-------->>SM4"+algorithm);
                        LogHelper.d(TAG,"-----调用德安导入3-------->>SM4"+Base64.decode(encryptCert, Base64Type));
                        LogHelper.d(TAG,"-----调用德安导入4-------->>SM4"+Base64.decode(encryptedPrivateKey.getBytes(), Base64Type));
                        LogHelper.d(TAG,"-----调用德安导入6-------->>SM4"+containerId);
                        LogHelper.d(TAG,"-----调用德安导入7-------->>SM4"+synAlgorithm);
                        ir = mCore.ImportDeAnStructureEncKeyPair(PinHASH, algorithm, Base64.decode(encryptCert, Base64Type), Base64.decode(encryptedPrivateKey.getBytes(), Base64Type), containerId, synAlgorithm);
                        if (ir != 0) {
                            return ir;
                        }
                    }
                }else if(synAlgorithm == 206) {
                    LogHelper.d(TAG,"------------->>SM1");
                    if(!"".equals(encryptedPrivateKey)&&encryptedPrivateKey!= null){
                        LogHelper.d(TAG,"--------进入----->>SM1");
                        if(!"".equals(encryptedPrivateKey)&&encryptedPrivateKey!= null){
                            LogHelper.d(TAG,"--------进入----->>拆解");
                            LogHelper.d(TAG,"--------进入1----->>");
                            LogHelper.d(TAG,"--------进入2----->>"+algorithm);
                            LogHelper.d(TAG,"--------进入3--String--->>"+encryptedPrivateKey);
                            LogHelper.d(TAG,"--------进入4----->>"+containerId);
                            String PinHASH = Base64.encodeToString(sdk.getHash(301, pin.getBytes()),2);
                            LogHelper.d(TAG,"--------哈希pin----->>");
                            LogHelper.d(TAG,"--------GetSM1KeyFromDeAnStructure---->>");
                            byte[] sm1Key =GetSM1KeyFromDeAnStructure(
                                    PinHASH ,
                                    algorithm,
                                    Base64.decode(encryptedPrivateKey.getBytes(), Base64Type),
                                    containerId);
                            LogHelper.d(TAG,"--------拆解的结果----->>"+sm1Key);

                            String symKey ;
                            String key1;

                            if (sm1Key != null) {
                                int len = sm1Key.length;
                                LogHelper.d(TAG,"长度："+len);
                                if (len <= 3) {
                                    ir = sm1Key[0];
                                    LogHelper.d(TAG,"错误了："+ir);
                                    return ResultUtil.CoreComponentResultCheck(sm1Key[0]);
                                }
                                // the last byte holds the length of the symmetric key that precedes the ciphertext
                                final byte[] nTmpBuf = new byte[sm1Key[len - 1]];
                                for (int i = 0; i < sm1Key[len - 1]; i++) {
                                    nTmpBuf[i] = sm1Key[i];
                                }
                                byte[] dTmpBuf1 = new byte[len - 1 - sm1Key[len - 1]];
                                for (int i = sm1Key[len - 1], j = 0; i < len - 1; i++, j++) {
                                    dTmpBuf1[j] = sm1Key[i];
                                }

                                symKey = Base64.encodeToString(nTmpBuf, Base64Type);
                                key1 = Base64.encodeToString(dTmpBuf1, Base64Type);
                                LogHelper.d(TAG, "对称秘钥：");
                                LogHelper.d(TAG, "密文：" + key1);
                                final String symKey1 = symKey;
                                final String key11 = key1;
                                //解信封
                                final CertInfo encryptCertInfo = analysisCert(signatureCert.getBytes());

                                LogHelper.d(TAG, "签名证书公钥：" + encryptCertInfo.getPubkey());

                                final CountDownLatch latch = new CountDownLatch(1);//计数器
                                ir=-9998;//初始结果
                                try {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            externalITFService.anaSM1DigEnv(symKey1, 1110, Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(encryptCertInfo.getPubkey(), Base64Type)), Base64Type), key11, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getSuccessResult(NetResultVo vo) {
                                                    cip = vo.getCipherText();
                                                    latch.countDown();//计数器减一
                                                }

                                                @Override
                                                public void getFailResult(NetResultVo vo) {
                                                    latch.countDown();//计数器减一
                                                }
                                            });
                                        }
                                    }).start();

                                    latch.await();//等待

                                } catch (InterruptedException e) {
                                    return ir;
                                }
                                LogHelper.d(TAG,"--------cip----->>"+cip);
                                if(cip!=null) {
                                    LogHelper.d(TAG, "成功解信封:" + cip);
                                    LogHelper.d(TAG, "------shandong--pin----->>");
                                    LogHelper.d(TAG, "------shandong--algorithm----->>"+algorithm);
                                    LogHelper.d(TAG, "------shandong--encrypt----->>"+encryptCert);
                                    LogHelper.d(TAG, "------shandong--containerId----->>"+containerId);
                                    LogHelper.d(TAG, "------shandong--AlgorithmConstant.SYM_SM4----->>202");

                                    ir = mCore.ImportP7StructureEncKeyPair(PinHASH, algorithm, 111, new byte[16], Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(cip.getBytes(), Base64Type), containerId, 202);
                                    LogHelper.d(TAG,"---shandong---ir------->>"+ir);
                                    if (ir != 0) {
                                        return ir;
                                    }
                                }else{
                                    LogHelper.d(TAG,"解信封失败：");
                                    return -9998;
                                }

                            }else {
                                LogHelper.d(TAG,"没有秘钥");
                                return -9999;
                            }
                        }
                    }
                }else{
                    return -301;
                }
                String encCertContainerID = getEncryptCertTag(appID, CipherEquipmentID, containerId);
                AgentSettingsUtil.setmCert(mContext, encryptCert, encCertContainerID);
            }

            String signatureCertContainerID = getSigCertTag(appID, CipherEquipmentID, containerId);
            AgentSettingsUtil.setmCert(mContext, signatureCert, signatureCertContainerID);

            ir = 0;
        }else {
            if(!StringUtil.checkNull(new String[]{appID,algorithm+"",containerId,pin,signatureCert,synAlgorithm+""})) {
                GetLog.ShowLog(TAG, "params error", "D");
                return -3;
            }

            String signatureCertContainerID = getSigCertTag(appID,CipherEquipmentID,containerId);

            AgentSettingsUtil.setmCert(mContext, signatureCert,signatureCertContainerID);

            ir = 0;
        }
        return ir;

    }

}
