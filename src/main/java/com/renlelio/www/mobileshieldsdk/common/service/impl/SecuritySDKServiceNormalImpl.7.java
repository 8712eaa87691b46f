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
    private static CryptographicLib mCore;
    private static boolean hasInit = false;
    private Context mContext;
    private String cip;
    //0,标准base64,2去掉换行符
    private int Base64Type = 2;

    private static SecuritySDKServiceNormalImpl sdk;
    private ExternalITFService externalITFService;
    @Override
    public int importCertInfo_DA_GuiZhou(String appID, int algorithm, final String CipherEquipmentID,
                                         String containerId, String pin, String signatureCert,
                                         String encryptCert, String encryptedPrivateKey,
                                         int synAlgorithm) {
        LogHelper.d(TAG,"------------->>写入证书开始");
        int ir = 0;
        //1.用户输入信息有效性检查
        //检查是否有空的,如果有空的,则立即返回参数错误
        final String signcert=signatureCert;
        final String encrypt=encryptCert;
        String listParams[] =
                new String[]{appID, String.valueOf(algorithm), containerId, pin, signcert, "" + encryptedPrivateKey};
        if (!StringUtil.checkNull(listParams)) {//检查传入参数是否为空
            ir = -3;
            GetLog.ShowLog(TAG, "params error", "D");
            return ir;
        }

        //是否已初始化
        if (!hasInit) {
            return -23;
        }
        //2.关键参数检查
        if(checkPin(pin, containerId).getResultCode()!=0){
            LogHelper.d(TAG,"--------pin结果吗----->>"+checkPin(pin, containerId).getResultCode());
            return checkPin(pin, containerId).getResultCode();
        }
        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }


        //3.使用核心组件sdk进行远端操作和本地的证书P7结构封装
        //加密证书不为空
        LogHelper.d(TAG,"------------->>加密锁证书是否为空");
        if (!("".equals(encryptCert) || encryptCert == null)){
            LogHelper.d(TAG,"------------->>加密不为空");
            //获取私钥
            if (synAlgorithm == 206) {       //SM1
                LogHelper.d(TAG,"--------进入----->>SM1");
                if("".equals(encryptedPrivateKey)||encryptedPrivateKey == null){
                    //密钥为空
                }else{
                    LogHelper.d(TAG,"--------进入----->>拆解");

                    LogHelper.d(TAG,"--------进入2----->>"+algorithm);

                    LogHelper.d(TAG,"--------进入3--String--->>"+encryptedPrivateKey);

                    LogHelper.d(TAG,"--------进入4----->>"+containerId);
                    //拆解
                    String mPin = Base64.encodeToString(sdk.getHash(301,pin.getBytes()),2);
                    byte[] sm1Key = GetSM1KeyFromGZStructure(mPin,
                            algorithm, Base64.decode(encryptedPrivateKey.getBytes(), Base64Type), containerId);
                    LogHelper.d(TAG,"--------拆解的结果----->>"+sm1Key);

                    if(sm1Key!=null){
                        //末字节为SM1密钥长度，其前依次为SM1密钥和密文
                        int indexMw = 0;
                        int len = sm1Key.length;
                        LogHelper.d(TAG, "长度：" + len);
                        if(len<=3){

                            LogHelper.d(TAG, "错误了："+(int)sm1Key[0]);
                            return ResultUtil.CoreComponentResultCheck(sm1Key[0]);
                        }else{
                            byte[] sm = new byte[sm1Key[len - 1]];
                            for (int i = 0; i < sm1Key[len - 1]; i++) {
                                sm[i] = sm1Key[i];
                            }
                            byte[] mw = new byte[len - 1 - sm1Key[len - 1]];
                            for (int i = sm1Key[len - 1]; i < len - 1; i++) {
                                mw[indexMw++] = sm1Key[i];
                            }
                            final String sm1Key1 = Base64.encodeToString(sm,Base64Type);
                            final String mm = Base64.encodeToString(mw,Base64Type);
                            LogHelper.d(TAG, "密文："+mm);


                            CertInfo cert1 = analysisCert(signcert.getBytes());
                            LogHelper.d(TAG, "签名证书公钥："+cert1.getPubkey());

                            final CountDownLatch latch = new CountDownLatch(1);//调用子线程进行网络运算
                            final CertInfo finalCert = cert1;
                            try {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        externalITFService.anaSM1DigEnv(sm1Key1, 1110, Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(finalCert.getPubkey(),Base64Type)),Base64Type), mm, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo result) {
                                                cip = result.getCipherText();
                                                latch.countDown();
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo result) {
                                                latch.countDown();
                                            }
                                        });
                                    }
                                }).start();

                                latch.await();
                                LogHelper.d(TAG, "--------cip----->>"+cip);
                                if(cip!=null){
                                    LogHelper.d(TAG, "成功解信封:"+cip);

                                    //导入密钥对证书

                                    LogHelper.d(TAG,"------guizhou--algorithm----->>"+algorithm);
                                    LogHelper.d(TAG,"------guizhou--encrypt----->>"+encrypt);
                                    LogHelper.d(TAG,"------guizhou--containerId----->>"+containerId);
                                    LogHelper.d(TAG,"------guizhou--AlgorithmConstant.SYM_SM4----->>202");



                                    ir = mCore.ImportP7StructureEncKeyPair(mPin ,algorithm, 111,
                                            new byte[16], Base64.decode(encrypt.getBytes(),Base64Type) , Base64.decode(cip.getBytes(),Base64Type), containerId, 202);
                                    LogHelper.d(TAG,"---guizhou---ir------->>"+ir);
                                    if (ir != 0) {
                                        return ir;
                                    }}else{
                                    ir = -9998;//外部错误
                                    LogHelper.d(TAG, "解信封失败：");
                                    return ir;
                                }
                            } catch (InterruptedException e) {
                                return -9998;
                            }
                        }
                    }else{
                        ir = -9999;//外部错误
                        LogHelper.d(TAG, "没有秘钥");
                        return ir;
                    }
                }
            } else if (synAlgorithm == 202) {  //SM4
                LogHelper.d(TAG,"------------->>SM4");
                if("".equals(encryptedPrivateKey)||encryptedPrivateKey == null){
                    //密钥为空
                }else{
                    ir = mCore.ImportP7StructureEncKeyPair(pin , algorithm, 111,
                            new byte[16], Base64.decode(encrypt.getBytes(),Base64Type) , Base64.decode(encryptedPrivateKey.getBytes(),Base64Type), containerId, synAlgorithm);
                    if (ir != 0) {
                        return ir;
                    }}
            } else if (synAlgorithm == 201) {  //AES
                LogHelper.d(TAG,"------------->>AES");
                if("".equals(encryptedPrivateKey)||encryptedPrivateKey == null){
                    //密钥为空
                }else{
                    ir = mCore.ImportP7StructureEncKeyPair(pin , synAlgorithm, 111,
                            new byte[16], Base64.decode(encrypt.getBytes(),Base64Type) , Base64.decode(encryptedPrivateKey.getBytes(),Base64Type), containerId, synAlgorithm);
                    if (ir != 0) {
                        return ir;
                    }}
            } else {
                return -301;
            }

            //保存加密证书
            String mEncryptCertTag = getEncryptCertTag(appID, CipherEquipmentID, containerId);
            AgentSettingsUtil.setmCert(mContext, encryptCert, mEncryptCertTag);
        }
        //保存签名证书
        String mSigCertTag = getSigCertTag(appID, CipherEquipmentID, containerId);
        AgentSettingsUtil.setmCert(mContext, signatureCert, mSigCertTag);
        return 0;
    }

    @Override
    public int importCertInfo_JX(String appID, int algorithm, String cipherEquipmentID,
                                 String containerId, String pin, String signatureCert,
                                 String encryptCert, String encryptedPrivateKey,
                                 int synAlgorithm) {
        LogHelper.d(TAG,"------------->>写入证书开始");
        int ir = 0;
        //1.用户输入信息有效性检查
        //检查是否有空的,如果有空的,则立即返回参数错误
        final String signcert=signatureCert;
        final String encrypt=encryptCert;
        String listParams[] =
                new String[]{appID, String.valueOf(algorithm), containerId, pin, signcert, "" + encryptedPrivateKey};
        if (!StringUtil.checkNull(listParams)) {//检查传入参数是否为空
            ir = -3;
            GetLog.ShowLog(TAG, "params error", "D");
            return ir;
        }

        //是否已初始化
        if (!hasInit) {
            return -23;
        }
        //2.关键参数检查

        //pin检查

        if(checkPin(pin, containerId).getResultCode()!=0){
            LogHelper.d(TAG,"--------pin结果吗----->>"+checkPin(pin, containerId).getResultCode());
            return checkPin(pin, containerId).getResultCode();
        }


        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }


        //3.使用核心组件sdk进行远端操作和本地的证书P7结构封装
        //加密证书不为空

        if (!("".equals(encryptCert) || encryptCert == null)){
            LogHelper.d(TAG,"------------->>加密证书不为空");
            //获取私钥
            if(synAlgorithm == 206){//SM1
                if("".equals(encryptedPrivateKey)||encryptedPrivateKey == null){
                    //密钥为空
                    ir = -3;
                }else{
                    LogHelper.d(TAG,"--------进入----->>拆解");

                    LogHelper.d(TAG,"--------进入2----->>"+algorithm);

                    LogHelper.d(TAG,"--------进入3--String--->>"+encryptedPrivateKey);

                    LogHelper.d(TAG,"--------进入4----->>"+containerId);
                    //拆解
                    String mPin = Base64.encodeToString(sdk.getHash(301,pin.getBytes()),2);
                    byte[] sm1Key = GetSM1KeyFromJiangXiStructure(mPin,
                            algorithm, Base64.decode(encryptedPrivateKey.getBytes(), Base64Type), containerId);
                    LogHelper.d(TAG,"--------拆解的结果----->>"+sm1Key);

                    if(sm1Key!=null){
                        //末字节为SM1密钥长度，其前依次为SM1密钥和密文
                        int indexMw = 0;
                        int len = sm1Key.length;
                        LogHelper.d(TAG, "长度：" + len);
                        if(len<=3){

                            LogHelper.d(TAG, "错误了："+(int)sm1Key[0]);
                            return ResultUtil.CoreComponentResultCheck(sm1Key[0]);
                        }else{
                            byte[] sm = new byte[sm1Key[len - 1]];
                            for (int i = 0; i < sm1Key[len - 1]; i++) {
                                sm[i] = sm1Key[i];
                            }
                            byte[] mw = new byte[len - 1 - sm1Key[len - 1]];
                            for (int i = sm1Key[len - 1]; i < len - 1; i++) {
                                mw[indexMw++] = sm1Key[i];
                            }
                            final String sm1Key1 = Base64.encodeToString(sm,Base64Type);
                            final String mm = Base64.encodeToString(mw,Base64Type);
                            LogHelper.d(TAG, "密文："+mm);


                            byte[] sig_jx=GetCertFromPKCS7BStructure(Base64.decode(signcert,Base64Type));
                            LogHelper.d(TAG, "sig_jx:"+Base64.encodeToString(sig_jx,Base64Type));
                            CertInfo cert1 = analysisCert(Base64.encode(sig_jx,Base64Type));
                            LogHelper.d(TAG, "签名证书公钥："+cert1.getPubkey());

                            final CountDownLatch latch = new CountDownLatch(1);//调用子线程进行网络运算
                            final CertInfo finalCert = cert1;
                            try {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        externalITFService.anaSM1DigEnv(sm1Key1, 1110, Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(finalCert.getPubkey(),Base64Type)),Base64Type), mm, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo result) {
                                                cip = result.getCipherText();
                                                latch.countDown();
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo result) {
                                                latch.countDown();
                                            }
                                        });
                                    }
                                }).start();

                                latch.await();
                                LogHelper.d(TAG, "--------cip----->>"+cip);
                                if(cip!=null){
                                    LogHelper.d(TAG, "成功解信封:"+cip);
                                    //导入密钥对证书

                                    LogHelper.d(TAG,"------江西--algorithm----->>"+algorithm);
                                    LogHelper.d(TAG,"------江西--encrypt----->>"+encrypt);
                                    LogHelper.d(TAG,"------江西--containerId----->>"+containerId);
                                    LogHelper.d(TAG,"------江西--AlgorithmConstant.SYM_SM4----->>202");

                                    byte[] encrypt_jx = GetCertFromPKCS7BStructure(Base64.decode(encrypt,Base64Type));
                                    LogHelper.d(TAG,"---江西---encrypt_jx------->>"+new String(Base64.encode(encrypt_jx,Base64Type)));


                                    ir = mCore.ImportP7StructureEncKeyPair(mPin ,algorithm, 111,
                                            new byte[16], encrypt_jx, Base64.decode(cip.getBytes(),Base64Type), containerId, 202);
                                    LogHelper.d(TAG,"---江西---ir------->>"+ir);
                                    if (ir != 0) {
                                        return ir;
                                    }
                                    LogHelper.d(TAG,"保存密钥对成功:");

                                    //保存加密证书
                                    String mEncryptCertTag = getEncryptCertTag(appID, cipherEquipmentID, containerId);
                                    AgentSettingsUtil.setmCert(mContext, Base64.encodeToString(encrypt_jx,Base64Type), mEncryptCertTag);
                                    String mSigCertTag = getSigCertTag(appID, cipherEquipmentID, containerId);
                                    AgentSettingsUtil.setmCert(mContext,Base64.encodeToString(sig_jx,Base64Type), mSigCertTag);


                                }else{
                                    ir = -9998;//外部错误
                                    LogHelper.d(TAG, "解信封失败：");
                                    return ir;
                                }
                            } catch (InterruptedException e) {
                                return -9998;
                            }
                        }
                    }else{
                        ir = -9999;//外部错误
                        LogHelper.d(TAG, "没有秘钥");
                        return ir;
                    }
                }
            } else {
                ir = -301;
            }
        }else{
            LogHelper.d(TAG,"单证书流程");
            //保存签名证书

            byte[] sig_jx = GetCertFromPKCS7BStructure(Base64.decode(signcert,Base64Type));
            String mSigCertTag = getSigCertTag(appID, cipherEquipmentID, containerId);
            AgentSettingsUtil.setmCert(mContext,Base64.encodeToString(sig_jx, Base64Type), mSigCertTag);



        }

        return ir;

    }

    @Override
    public int importCertInfo_JX(String appID, String cipherEquipmentID, String containerId, String signatureCert, String encryptCert) {
        LogHelper.d(TAG,"------------->>写入证书开始");
        final String signcert=signatureCert;
        final String encrypt=encryptCert;

        //是否已初始化
        if (!hasInit) {
            return -23;
        }

        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }

        //加密证书不为空

        if (!("".equals(encryptCert) || encryptCert == null)){
            byte[] sig_jx=GetCertFromPKCS7BStructure(Base64.decode(signcert,Base64Type));
            LogHelper.d(TAG, "sig_jx:"+Base64.encodeToString(sig_jx, Base64Type));


            byte[] encrypt_jx = GetCertFromPKCS7BStructure(Base64.decode(encrypt,Base64Type));
            LogHelper.d(TAG,"---江西---encrypt_jx------->>"+new String(Base64.encode(encrypt_jx,Base64Type)));

            //保存加密证书
            LogHelper.d(TAG,"保存密钥对成功:");
            String mEncryptCertTag = getEncryptCertTag(appID, cipherEquipmentID, containerId);
            AgentSettingsUtil.setmCert(mContext, Base64.encodeToString(encrypt_jx,Base64Type), mEncryptCertTag);
            String mSigCertTag = getSigCertTag(appID, cipherEquipmentID, containerId);
            AgentSettingsUtil.setmCert(mContext,Base64.encodeToString(sig_jx,Base64Type), mSigCertTag);

        }else{
            LogHelper.d(TAG,"单证书流程");
            //保存签名证书

            byte[] sig_jx = GetCertFromPKCS7BStructure(Base64.decode(signcert,Base64Type));
            String mSigCertTag = getSigCertTag(appID, cipherEquipmentID, containerId);
            AgentSettingsUtil.setmCert(mContext,Base64.encodeToString(sig_jx, Base64Type), mSigCertTag);



        }

        return 0;

    }

    @Override
    public int importCertInfoWithoutKey(String appID, String cipherEquipmentID, String containerId,
                                        String signatureCert, String encryptCert) {
        int ir = 0;
        LogHelper.d(TAG,"------------->>写入证书开始");

        //是否已初始化
        if (!hasInit) {
            return -23;
        }
        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }
        //加密证书不为空
        if (!("".equals(encryptCert) || encryptCert == null)){
            //保存密钥对证书
            LogHelper.d(TAG,"保存密钥对成功:");
            String mEncryptCertTag = getEncryptCertTag(appID, cipherEquipmentID, containerId);
            AgentSettingsUtil.setmCert(mContext, encryptCert, mEncryptCertTag);
            String mSigCertTag = getSigCertTag(appID, cipherEquipmentID, containerId);
            AgentSettingsUtil.setmCert(mContext, signatureCert, mSigCertTag);
        }else{
            LogHelper.d(TAG,"单证书流程");
            //保存签名证书
            String mSigCertTag = getSigCertTag(appID, cipherEquipmentID, containerId);
            AgentSettingsUtil.setmCert(mContext, signatureCert, mSigCertTag);
        }
        return ir;

    }

}
