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

/**
 * @Describe 调Android密码服务接口
 */
public class SecuritySDKServiceNormalImpl implements SecuritySDKService {

    //密码服务接口
    private static CryptographicLib mCore = null;
    private static boolean hasInit = false;
    private String cip;
    //log日志标识
    private String TAG = "SecuritySDKServiceNormalImpl";
    private int Base64Type = 2;

    //上下文
    private Context mContext;
    private ExternalITFService externalITFService;


    /**
     * @param :[appID, algorithm, CipherEquipmentID, containerId, pinHash, signatureCert, encryptCert, encryptSharedKey,
     *                   skaType, encKeyType, encCertPin]
     * @return : [错误码]
     * @Describe : 并在容器中写入相关证书
     */
    @Override
    public int importCertInfo(String appID, int algorithm, String CipherEquipmentID, String containerId, String pinHash, String signatureCert, String encryptCert,
                              String encryptSharedKey, int skaType, String encKeyType, String encCertPin) {
        LogHelper.d(TAG, "------------->>" + "写入证书开始");
        int ret;
        String[] variables = new String[]{appID, algorithm + "", containerId, pinHash, signatureCert, skaType + ""};
        if (!"".equals(encryptCert)) {
            LogHelper.d(TAG, "加密证书：" + encryptCert);
            if (!StringUtil.checkNull(variables)) {
                GetLog.ShowLog(TAG, "params error", "D");
                return -3;
            } else {
                if (!hasInit) {
                    return -23;
                } else if (checkPin(pinHash, containerId).getResultCode() != 0) {
                    return checkPin(pinHash, containerId).getResultCode();
                } else {
                    //初始化密码服务接口
                    if (null == mCore) {
                        mCore = CryptographicFactory.getCryLib();
                    }
                    byte[] resultByte = getHash(301, pinHash.getBytes());
                    String pin = Base64.encodeToString(resultByte, 2);
                    if (!"".equals(encryptCert) && null != encryptCert) {
                        if (skaType == 206) {//SM1
                            LogHelper.d(TAG, "------------->>" + "SM1");
                            LogHelper.d(TAG, "------------->>EncryptedPrivateKey" + encryptSharedKey);
                            if (!"".equals(encryptSharedKey) && null != encryptSharedKey && !"encKey_pfx".equals(encKeyType)) {
                                LogHelper.d(TAG, "------------->>SM1in");
                                LogHelper.d(TAG, "------------->>SM1in" + encKeyType);
                                byte[] keretStr = null;
                                //如果是P7格式的数字信封
                                if (encKeyType.endsWith("encKey_p7")) {//p7格式
                                    keretStr = GetSM1KeyFromP7Structure(pin, algorithm, Base64.decode(encryptSharedKey.getBytes(), Base64Type), containerId);
                                    LogHelper.d(TAG, "encKey_p7" + keretStr);
                                } else if (encKeyType.endsWith("encKey_gb")) {//国密数字信封
                                    keretStr = GetSymKeyFromEnvelope(pin, algorithm, Base64.decode(encryptSharedKey.getBytes(), Base64Type), containerId);
                                    LogHelper.d(TAG, "encKey_gb" + keretStr);
                                }
                                if (null != keretStr) {//末字节为对称密钥长度，其前依次为对称密钥和密文
                                    int n = keretStr.length - 1;
                                    LogHelper.d(TAG, "长度：" + keretStr.length);
                                    if (keretStr.length <= 3) {//长度过短时首字节为密码服务接口返回的错误码
                                        LogHelper.d(TAG, "错误了：" + (int) keretStr[0]);
                                        return ResultUtil.CoreComponentResultCheck(keretStr[0]);
                                    } else {
                                        //对称密钥
                                        byte[] pasKey = new byte[keretStr[n]];
                                        for (int i = 0; i < keretStr[n]; i++) {
                                            pasKey[i] = keretStr[i];
                                        }
                                        //密文
                                        byte[] enCode = new byte[n - keretStr[n]];
                                        for (int i = 0, j = keretStr[n]; j < n; i++, j++) {
                                            enCode[i] = keretStr[j];
                                        }

                                        String symKey = Base64.encodeToString(pasKey, Base64Type);//对称密钥
                                        String cipher = Base64.encodeToString(enCode, Base64Type);//密文
                                        LogHelper.d(TAG, "对称秘钥：");
                                        LogHelper.d(TAG, "密文：" + cipher);
                                        final CertInfo certInfo = analysisCert(signatureCert.getBytes());
                                        LogHelper.d(TAG, "加密证书公钥：" + certInfo.getPubkey());

                                        final CountDownLatch latch = new CountDownLatch(1);
                                        ret = -9998;
                                        try {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    externalITFService.anaSM1DigEnv(symKey, 1110, Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(certInfo.getPubkey(), Base64Type)), Base64Type), cipher, new ExternalITFServiceNormalImpl.NetResult() {
                                                        @Override
                                                        public void getSuccessResult(NetResultVo netResultVo) {
                                                            cip = netResultVo.getCipherText();
                                                            latch.countDown();
                                                        }

                                                        @Override
                                                        public void getFailResult(NetResultVo netResultVo) {
                                                            latch.countDown();
                                                        }
                                                    });
                                                }
                                            }).start();
                                            latch.await();
                                        } catch (InterruptedException e) {
                                            return ret;
                                        }
                                        if (cip != null) {
                                            LogHelper.d(TAG, "成功解信封:" + cip);
                                            ret = -9998;
                                            byte[] key = sm2PubKeyDerEncode(Base64.decode(certInfo.getPubkey(), Base64Type));
                                            if (encKeyType.endsWith("encKey_p7")) {//p7格式
                                                ret = mCore.ImportP7StructureEncKeyPair(pin, algorithm, 111, new byte[16], key, Base64.decode(cip.getBytes(), Base64Type), containerId, 202);
                                                LogHelper.d(TAG, "mCore.ImportP7导入" + ret);
                                            } else if (encKeyType.endsWith("encKey_gb")) {//国密数字信封导入
                                                LogHelper.d(TAG, "mCore.ImportGM导入sm1");
                                                ret = mCore.ImportP7StructureEncKeyPair(pin, algorithm, 111, new byte[16], Base64.decode(encryptCert.getBytes(), Base64Type)
                                                        , Base64.decode(cip.getBytes(), Base64Type), containerId, 202);
                                                LogHelper.d(TAG, "mCore.ImportGM导入" + ret);
                                            }
                                            if (0 != ret) {
                                                return ret;
                                            }
                                        } else {
                                            LogHelper.d(TAG, "解信封失败：");
                                            return -9998;
                                        }
                                    }
                                } else {
                                    LogHelper.d(TAG, "没有秘钥");
                                    return -9999;
                                }
                            } else if (encKeyType.endsWith("encKey_pfx")) {
                                LogHelper.d(TAG, "------------->>" + "pfx/p12文件");
                                //加密证书+私钥密文
                                byte[] encCert_p12 = new byte[8192];
                                Integer encCertLen_p12 = new Integer(8192);
                                LogHelper.d(TAG, "---------->>" + "algorithm: " + algorithm);
                                LogHelper.d(TAG, "---------->>" + "encrypt: " + encryptCert);
                                LogHelper.d(TAG, "---------->>" + "encCertPin: ");
                                LogHelper.d(TAG, "---------->>" + "containerId: " + containerId);
                                LogHelper.d(TAG, "---------->>" + "encCert_p12: " + encCert_p12);
                                LogHelper.d(TAG, "---------->>" + "encCertLen_p12: " + encCertLen_p12);
                                ret = mCore.ImportP12StructureEncKeyPair(pin, algorithm
                                        , Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(encCertPin.getBytes(), Base64Type), containerId, encCert_p12, encCertLen_p12);
                                LogHelper.d(TAG, "------开始调用p12导入结果------->>" + ret);
                                if (0 != ret) {
                                    return ret;
                                } else {
                                    byte[] resultByte1 = new byte[encCertLen_p12.intValue()];
                                    System.arraycopy(encCert_p12, 0, resultByte1, 0, encCertLen_p12);
                                    LogHelper.d(TAG, "------开始调用p12导入结果------->>" + new String(resultByte1));
                                    encryptCert = new String(Base64.encode(resultByte1, Base64Type));
                                }
                            } else {
                                GetLog.ShowLog(TAG, "params error---EncryptedPrivateKey" + encryptSharedKey, "D");
                                LogHelper.d(TAG, "params error---EncryptedPrivateKey");
                                return -3;
                            }
                        } else if (skaType == 202) {//SM4
                            LogHelper.d(TAG, "------------->>" + "SM4");
                            LogHelper.d(TAG, "------EncryptedPrivateKey------->>" + encryptSharedKey);
                            LogHelper.d(TAG, "------encryptKeyType------->>" + encKeyType);

                            if (!"".equals(encryptSharedKey) && null != encryptSharedKey) {
                                LogHelper.d(TAG, "------encryptKeyType1111------->>" + encKeyType);
                                if (encKeyType.endsWith("encKey_p7")) {//p7格式
                                    LogHelper.d(TAG, "------开始调用p7导入------->>" + "pin：");
                                    LogHelper.d(TAG, "------开始调用p7导入------->>" + "algorithm：" + algorithm);
                                    LogHelper.d(TAG, "------开始调用p7导入------->>" + "Base64.decode(encrypt, Base64Type)：" + encryptCert);
                                    LogHelper.d(TAG, "------开始调用p7导入------->>" + "EncryptedPrivateKey.getBytes()：" + encryptSharedKey);
                                    LogHelper.d(TAG, "------开始调用p7导入------->>" + "containerId：" + containerId);
                                    LogHelper.d(TAG, "------开始调用p7导入------->>" + "synAlgorithm：" + skaType);
                                    ret = mCore.ImportP7StructureEncKeyPair(pin, algorithm, 111, new byte[16], Base64.decode(encryptCert, Base64Type)
                                            , Base64.decode(encryptSharedKey.getBytes(), Base64Type), containerId, skaType);
                                    LogHelper.d(TAG, "------开始调用p7导入结果------->>" + ret);
                                    if (0 != ret) {
                                        return ret;
                                    }
                                } else if (encKeyType.endsWith("encKey_gb")) {//国密数字信封导入
                                    LogHelper.d(TAG, "------开始调用国密导入------->>" + "pin：");
                                    LogHelper.d(TAG, "------开始调用国密导入------->>" + "algorithm：" + algorithm);
                                    LogHelper.d(TAG, "------开始调用国密导入------->>" + "Base64.decode(encrypt, Base64Type)：" + encryptCert);
                                    LogHelper.d(TAG, "------开始调用国密导入------->>" + "EncryptedPrivateKey.getBytes()：" + encryptSharedKey);
                                    LogHelper.d(TAG, "------开始调用国密导入------->>" + "containerId：" + containerId);
                                    LogHelper.d(TAG, "------开始调用国密导入------->>" + "synAlgorithm：" + skaType);
                                    ret = mCore.ImportGMStructureEncKeyPair(pin, algorithm, 111, new byte[16], Base64.decode(encryptCert, Base64Type)
                                            , Base64.decode(encryptSharedKey.getBytes(), Base64Type), containerId, skaType);
                                    if (0 != ret) {
                                        return ret;
                                    }
                                } else if (encKeyType.endsWith("encKey_pfx")) {
                                    byte[] encCert = new byte[8192];
                                    Integer encCertLen = new Integer(8192);
                                    int ir = mCore.ImportP12StructureEncKeyPair(pin, algorithm
                                            , Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(encCertPin.getBytes(), Base64Type), containerId, encCert, encCertLen);
                                    LogHelper.d(TAG, "------开始调用p12导入结果------->>" + ir);
                                } else {
                                    return -301;
                                }
                            }
                        } else if (skaType == 201 || skaType == 203) {//AES
                            LogHelper.d(TAG, "------------->>" + "AES");
                            if (!"".equals(encryptSharedKey) && null != encryptSharedKey) {
                                if (encKeyType.endsWith("encKey_p7")) {//p7格式
                                    //将二进制证书写入私钥容器中
                                    ret = mCore.ImportP7StructureEncKeyPair(pin, algorithm, 111, new byte[16], Base64.decode(encryptCert, Base64Type)
                                            , Base64.decode(encryptSharedKey.getBytes(), Base64Type), containerId, skaType);
                                    if (0 != ret) {
                                        return ret;
                                    }
                                } else if (encKeyType.endsWith("encKey_gb")) {//国密数字信封导入
                                    ret = mCore.ImportGMStructureEncKeyPair(pin, algorithm, 111, new byte[16], Base64.decode(encryptCert, Base64Type)
                                            , Base64.decode(encryptSharedKey.getBytes(), Base64Type), containerId, skaType);
                                    if (0 != ret) {
                                        return ret;
                                    }
                                } else if (encKeyType.endsWith("encKey_pfx")) {
                                    LogHelper.d(TAG, "------------->>" + "pfx/p12文件");
                                    //加密证书+私钥密文
                                    byte[] encCert_p12 = new byte[8192];
                                    Integer encCertLen_p12 = new Integer(8192);
                                    LogHelper.d(TAG, "---------->>" + "algorithm: " + algorithm);
                                    LogHelper.d(TAG, "---------->>" + "encrypt: " + encryptCert);
                                    LogHelper.d(TAG, "---------->>" + "encCertPin: ");
                                    LogHelper.d(TAG, "---------->>" + "containerId: " + containerId);
                                    LogHelper.d(TAG, "---------->>" + "encCert_p12: " + encCert_p12);
                                    LogHelper.d(TAG, "---------->>" + "encCertLen_p12: " + encCertLen_p12);
                                    ret = mCore.ImportP12StructureEncKeyPair(pin, algorithm
                                            , Base64.decode(encryptSharedKey.getBytes(), Base64Type), Base64.decode(encCertPin.getBytes(), Base64Type), containerId, encCert_p12, encCertLen_p12);
                                    LogHelper.d(TAG, "------开始调用p12导入结果------->>" + ret);
                                    if (0 != ret) {
                                        return ret;
                                    } else {
                                        byte[] resultByte1 = new byte[encCertLen_p12.intValue()];
                                        System.arraycopy(encCert_p12, 0, resultByte1, 0, encCertLen_p12);
                                        LogHelper.d(TAG, "------开始调用p12导入结果------->>" + new String(resultByte1));
                                        encryptCert = new String(Base64.encode(resultByte1, Base64Type));
                                    }
                                } else {
                                    GetLog.ShowLog(TAG, "params error---EncryptedPrivateKey" + encryptSharedKey, "D");
                                    LogHelper.d(TAG, "params error---EncryptedPrivateKey");
                                    return -3;
                                }
                            }
                        } else {
                            return -301;
                        }
                        String encryptCertTag = getEncryptCertTag(appID, CipherEquipmentID, containerId); //获取加密证书保存标签
                        LogHelper.d(TAG, "------加密证书保存标签------->>" + encryptCertTag);
                        LogHelper.d(TAG, "------加密证书保存参数1------->>" + encryptCert);
                        LogHelper.d(TAG, "------加密证书保存参数2------->>" + mContext);
                        AgentSettingsUtil.setmCert(mContext, encryptCert, encryptCertTag);

                        LogHelper.d(TAG, "------加密证书保存参数5------->>");
                        String signCertTag = getCert(Variables.appId, 1, containerId);
                        LogHelper.d(TAG, "------加密证书保存参数6------->>");
                        String agreeCertTag = getCert(Variables.appId, 0, containerId);
                        LogHelper.d(TAG, "------加密证书保存参数3------->>" + signCertTag);
                        LogHelper.d(TAG, "------加密证书保存参数4------->>" + agreeCertTag);
                    }
                    String signCertTag = getSigCertTag(appID, CipherEquipmentID, containerId);
                    //保存签名证书
                    AgentSettingsUtil.setmCert(mContext, signatureCert, signCertTag);
                    ret = 0;
                }
            }
        } else {
            if (!StringUtil.checkNull(variables)) {
                GetLog.ShowLog(TAG, "params error", "D");
                return -3;
            } else {
                String encryptCertTag = getSigCertTag(appID, CipherEquipmentID, containerId);
                LogHelper.d(TAG, "------加密证书保存标签------->>" + appID);
                LogHelper.d(TAG, "------加密证书保存参数1------->>" + CipherEquipmentID);
                LogHelper.d(TAG, "------加密证书保存参数2------->>" + containerId);
                AgentSettingsUtil.setmCert(mContext, signatureCert, encryptCertTag);
                String signCertTag = getCert(Variables.appId, 0, containerId);
                LogHelper.d(TAG, "------加密证书保存参数3------->>" + signCertTag);
                ret = 0;
            }
        }
        return ret;
    }
}
