package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;

import com.renlelio.SecureCredential.CoreComponent.Base64;
import com.renlelio.SecureCredential.CoreComponent.CryptographicFactory;
import com.renlelio.SecureCredential.CoreComponent.CryptographicLib;
import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.bean.ResultVo;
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
    private static CryptographicLib mCore = null;
    private String TAG = "SecuritySDKServiceNormalImpl";
    private Context mContext;
    private static boolean hasInit = false;
    private static int mResult = 0;
    private static SecuritySDKServiceNormalImpl sdk = null;
    private static String checkAppId;
    private boolean testFlag = true;
    private String cip;
    private int Base64Type = 2;
    private ExternalITFService externalITFService;

    @Override
    public int importCertInfo_GD(String appID, int algorithm, String CipherEquipmentID, String containerId, String pin, String signatureCert, String encryptCert, String encryptedPrivateKey, int synAlgorithm) {
        LogHelper.d(TAG, "------广东------->>写入证书开始");
         int ir;
        String[] params = {appID, algorithm + "", containerId, pin, signatureCert,synAlgorithm+""};
        if (!"".equals(encryptCert) && encryptCert != null) {
            if (!StringUtil.checkNull(params)) {
                GetLog.ShowLog(TAG, "params error", "D");
                ir = -3;
            } else if (!hasInit) {
                ir = -23;//未登录判断
            } else if (checkPin(pin, containerId).getResultCode() != 0) {
                ir = checkPin(pin, containerId).getResultCode();
            } else {
                if (mCore == null)
                    mCore = CryptographicFactory.getCryLib(); /* 获取算法库实例 */
                byte[] pinHash = getHash(301, pin.getBytes());
                LogHelper.d(TAG, "------广东synAlgorithm------->>" + synAlgorithm);
                switch (synAlgorithm) {
                    case 201:
                        LogHelper.d(TAG, "------------->>AES");
                        String encryptedPinHash2 = Base64.encodeToString(pinHash, 2);
                        if (!"".equals(encryptedPrivateKey) && encryptedPrivateKey != null) {
                            LogHelper.d(TAG, "-----调用广东导入-------->>AES");
                            LogHelper.d(TAG, "-----调用广东导入1-------->>AES");
                            LogHelper.d(TAG, "-----调用广东导入2-------->>AES" + algorithm);
                            LogHelper.d(TAG, "-----调用广东导入3-------->>AES" + Base64.decode(encryptCert, Base64Type));
                            LogHelper.d(TAG, "-----调用广东导入4-------->>AES" + Base64.decode(encryptedPrivateKey.getBytes(), Base64Type));
                            LogHelper.d(TAG, "-----调用广东导入6-------->>AES" + containerId);
                            LogHelper.d(TAG, "-----调用广东导入7-------->>AES" + synAlgorithm);
                            ir = mCore.ImportGuangDongStructureEncKeyPair(encryptedPinHash2, algorithm, Base64.decode(encryptCert, Base64Type), Base64.decode(encryptedPrivateKey.getBytes(), Base64Type), containerId);
                            if (ir != 0) {
                                return ir;
                            }
                        }
                        break;
                    case 206:
                        LogHelper.d(TAG, "------------->>SM1");
                        if (!"".equals(encryptedPrivateKey) && encryptedPrivateKey != null) {
                            LogHelper.d(TAG, "--------进入广东----->>SM1");
                            //进行拆解
                            if (!"".equals(encryptedPrivateKey) && encryptedPrivateKey != null) {
                                LogHelper.d(TAG, "--------进入----->>拆解");
                                LogHelper.d(TAG, "--------进入1----->>");
                                LogHelper.d(TAG, "--------进入2----->>" + algorithm);
                                LogHelper.d(TAG, "--------进入3--String--->>" + encryptedPrivateKey);
                                LogHelper.d(TAG, "--------进入4----->>" + containerId);
                                String encryptedPinHash = Base64.encodeToString(sdk.getHash(301, pin.getBytes()), 2);
                                LogHelper.d(TAG, "--------哈希pin----->>");
                                byte[] SM1Key = GetSM1KeyFromGuangDongStructure(encryptedPinHash, algorithm, Base64.decode(encryptedPrivateKey.getBytes(), Base64Type), containerId);
                                LogHelper.d(TAG, "--------拆解的结果----->>" + SM1Key);
                                if (SM1Key != null) {
                                    //若大于3的话，成功可能性比较大，
                                    int length = SM1Key.length;
                                    LogHelper.d(TAG, "长度：" + length);
                                    if (length <= 3) {
                                        LogHelper.d(TAG, "错误了：" + SM1Key[0]);
                                        return ResultUtil.CoreComponentResultCheck(SM1Key[0]);
                                    } else {
                                        //开始拆解-> 对称秘钥
                                        byte[] symkey = new byte[SM1Key[length - 1]];
                                        int pos = 0;//计数
                                        for (int i = 0; i < SM1Key[length - 1]; i++) {
                                            symkey[pos] = SM1Key[i];
                                            pos++;
                                        }
                                        pos = 0;
                                        //密文数组
                                        byte[] byteCipher = new byte[length - 1 - SM1Key[length - 1]];
                                        for (int i = SM1Key[length - 1]; i < length - 1; i++) {
                                            byteCipher[pos] = SM1Key[i];
                                            pos++;
                                        }
                                        String encryptedSymkey = Base64.encodeToString(symkey, Base64Type);
                                        String cipher = Base64.encodeToString(byteCipher, Base64Type);
                                        LogHelper.d(TAG, "对称秘钥：");
                                        LogHelper.d(TAG, "密文：" + cipher);
                                        final String symKey = encryptedSymkey;
                                        final String cipherKey = cipher;
                                        // 解析cert，得到公钥
                                        final CertInfo certInfo = analysisCert(signatureCert.getBytes());
                                        LogHelper.d(TAG, "签名证书公钥：" + certInfo.getPubkey());
                                        //开启线程执行网路请求，拿到解信封的结果，此处用于同步线程
                                        final CountDownLatch latch2 = new CountDownLatch(1);
                                        int result = -9998;
                                        try {
                                            //子线程执行网络请求
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    externalITFService.anaSM1DigEnv(symKey, 1110, Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(certInfo.getPubkey(), Base64Type)), Base64Type), cipherKey, new ExternalITFServiceNormalImpl.NetResult() {

                                                        @Override
                                                        public void getSuccessResult(NetResultVo netResultVo) {
                                                            //获取请求得到的结果存入字段，在获取结果后取消阻塞
                                                            cip = netResultVo.getCipherText();
                                                            latch2.countDown();
                                                        }

                                                        @Override
                                                        public void getFailResult(NetResultVo netResultVo) {
                                                            latch2.countDown();
                                                        }
                                                    });
                                                }
                                            }).start();
                                            latch2.await();//设置为阻塞，知道countDownLatch计数为0
                                        } catch (InterruptedException e) {
                                            return result;
                                        }
                                        LogHelper.d(TAG, "--------cip----->>" + (cip != null));
                                        if (cip != null) {
                                            LogHelper.d(TAG, "成功解信封:");
                                            LogHelper.d(TAG, "------shandong--pin----->>");
                                            LogHelper.d(TAG, "------shandong--algorithm----->>" + algorithm);
                                            LogHelper.d(TAG, "------shandong--encrypt----->>" + encryptCert);
                                            LogHelper.d(TAG, "------shandong--containerId----->>" + containerId);
                                            LogHelper.d(TAG, "------shandong--AlgorithmConstant.SYM_SM4----->>202");
                                            ir = mCore.ImportP7StructureEncKeyPair(encryptedPinHash, algorithm, 111, new byte[16], Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(cip.getBytes(), Base64Type), containerId, 202);
                                            LogHelper.d(TAG, "---shandong---ir------->>" + ir);
                                            if (ir != 0) {
                                                return ir;
                                            }
                                        } else {
                                            LogHelper.d(TAG, "解信封失败：");
                                            return result;
                                        }
                                    }
                                } else {
                                    LogHelper.d(TAG, "没有秘钥");
                                    return -9999;
                                }
                            }
                        }
                        break;
                    default:
                        ir = -301;
                        return ir;
                }

                //向外部进行保存数据
                String mEncTag = getEncryptCertTag(appID, CipherEquipmentID, containerId);
                AgentSettingsUtil.setmCert(mContext, encryptCert, mEncTag);
                String mSigTag = getSigCertTag(appID, CipherEquipmentID, containerId);
                AgentSettingsUtil.setmCert(mContext, signatureCert, mSigTag);
                ir = 0;
            }
        } else {
            if (!StringUtil.checkNull(params)) {
                GetLog.ShowLog(TAG, "params error", "D");
                ir = -3;
            } else {
                //向外部进行保存数据
                String mSigTag = getSigCertTag(appID, CipherEquipmentID, containerId);
                AgentSettingsUtil.setmCert(mContext, signatureCert, mSigTag);
                ir = 0;
            }

        }
        return ir;
    }


    @Override
    public int importCertInfo_SHAANX(String appID, int algorithm, String CipherEquipmentID, String containerId, String pin, String signatureCert, String encryptCert, String encryptedPrivateKey, int synAlgorithm) {
        LogHelper.d(TAG, "------陕西------->>写入证书开始");
        int ir;
        String[] params = {appID, algorithm + "", containerId, pin, signatureCert,synAlgorithm+""};
        if (!"".equals(encryptCert) && encryptCert != null) {
            analysisCert(encryptCert.getBytes());
            if (!StringUtil.checkNull(params)) {
                GetLog.ShowLog(TAG, "params error", "D");
                ir = -3;
            } else if (!hasInit) {
                ir = -23;//未登录判断
            } else if (checkPin(pin, containerId).getResultCode() != 0) {
                ir = checkPin(pin, containerId).getResultCode();
            } else {
                if (mCore == null)
                    mCore = CryptographicFactory.getCryLib(); /* 获取算法库实例 */
                byte[] pinHash = getHash(301, pin.getBytes());
                LogHelper.d(TAG, "------陕西synAlgorithm------->>" + synAlgorithm);
                switch (synAlgorithm) {
                    case 202:
                        LogHelper.d(TAG, "------------->>AES");
                        String encryptedPinHash2 = Base64.encodeToString(pinHash, 2);
                        if (!"".equals(encryptedPrivateKey) && encryptedPrivateKey != null) {
                            LogHelper.d(TAG, "-----调用陕西导入-------->>AES");
                            LogHelper.d(TAG, "-----调用陕西导入1-------->>AES");
                            LogHelper.d(TAG, "-----调用陕西导入2-------->>AES" + algorithm);
                            LogHelper.d(TAG, "-----调用陕西导入3-------->>AES" + Base64.decode(encryptCert, Base64Type));
                            LogHelper.d(TAG, "-----调用陕西导入4-------->>AES" + Base64.decode(encryptedPrivateKey.getBytes(), Base64Type));
                            LogHelper.d(TAG, "-----调用陕西导入6-------->>AES" + containerId);
                            LogHelper.d(TAG, "-----调用陕西导入7-------->>AES" + synAlgorithm);
                            ir = mCore.ImportShaanXiStructureEncKeyPair(encryptedPinHash2, algorithm, Base64.decode(encryptCert, Base64Type), Base64.decode(encryptedPrivateKey.getBytes(), Base64Type), containerId);
                            LogHelper.d(TAG, "-----调用陕西导入结果-------->>" + "ir~~~~~~~~" + ir);
                            if (ir != 0) {
                                return ir;
                            }
                        }
                        //向外部进行保存数据
                        String mEncTag = getEncryptCertTag(appID, CipherEquipmentID, containerId);
                        AgentSettingsUtil.setmCert(mContext, encryptCert, mEncTag);
                        String mSigTag = getSigCertTag(appID, CipherEquipmentID, containerId);
                        AgentSettingsUtil.setmCert(mContext, signatureCert, mSigTag);
                        ir = 0;
                        break;
                    default:
                        ir = -301;
                        return ir;
                }
            }
        } else {
            if (!StringUtil.checkNull(params)) {
                GetLog.ShowLog(TAG, "params error", "D");
                ir = -3;
            } else {
                //向外部进行保存数据
                String mSigTag = getSigCertTag(appID, CipherEquipmentID, containerId);
                AgentSettingsUtil.setmCert(mContext, signatureCert, mSigTag);
                ir = 0;
            }

        }
        return ir;
    }

    private static byte[] sm2PubKeyDerEncode(byte[] sm2pubkey_XY) {
        if (sm2pubkey_XY != null) {
            byte[] SM2PublicKeyMark3059 = {
                    0x30, 0x59,
                    0x30, 0x13,
                    0x06, 0x07, 0x2A, (byte) 0x86, 0x48, (byte) 0xCE, 0x3D, 0x02, 0x01,
                    0x06, 0x08, 0x2A, (byte) 0x81, 0x1C, (byte) 0xCF, 0x55, 0x01, (byte) 0x82, 0x2D,
                    0x03, 0x42, 0x00, 0x04
            };
            byte[] SM2PublicKey_XY = sm2pubkey_XY;
            byte[] SM2PublicKeyInfo = new byte[91];
            for (int i = 0; i < SM2PublicKeyMark3059.length; i++) {
                SM2PublicKeyInfo[i] = SM2PublicKeyMark3059[i];
            }
            for (int i = 0; i < SM2PublicKey_XY.length; i++) {
                SM2PublicKeyInfo[SM2PublicKeyMark3059.length + i] = SM2PublicKey_XY[i];
            }
            return SM2PublicKeyInfo;
        } else {
            return null;
        }
    }

    //生成csr
    @Override
    public ResultVo generateCSR(String appID, int algorithm, String pin, String containerId, String subject, int keyFlag) {
        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib(); /* 获取算法实例 */
        }
        GetLog.ShowLog(TAG, "So-Version:" + mCore.getLibVersion(), "D");
        ResultVo resultVo = new ResultVo();
        String[] params = {appID, pin, subject};
        if (!StringUtil.checkNull(params)) {
            GetLog.ShowLog(TAG, "initService params error ", "D");
            mResult = -3;
            resultVo.setResultCode(mResult);
        } else {
            checkAppId = appID;
            if (testFlag)
                checkAppId = "1111";
            if (!hasInit) {
                resultVo.setResultCode(-23);
            } else {
                return resultVo = genCSR(appID, algorithm, pin, subject, containerId, keyFlag);
            }
        }
        return resultVo;
    }

    //无任何安全校验生成密钥对
    @Override
    public ResultVo generateKeyPair_non(String appID, int algorithm, String pin, String pubType, String CipherEquipmentID, String containerId) {
        ResultVo resultVo = new ResultVo();
        String[] params = {appID, pin};
        if (!StringUtil.checkNull(params)) {
            GetLog.ShowLog(TAG, "params error", "D");
            resultVo.setResultCode(-3);
        } else if (!hasInit) { //未登录判断
            resultVo.setResultCode(-23);
        } else {
            return resultVo = generateKeyPair_nonSecurity(appID, algorithm, pin, pubType, CipherEquipmentID, containerId);
        }
        return resultVo;
    }

}
