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
import com.renlelio.SecureCredential.util.SystemInfoUtil;
import com.renlelio.base.se.LogHelper;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

/**
 * 安全接口实现类
 */
public class SecuritySDKServiceNormalImpl implements SecuritySDKService {
    private static int mResult;
    String CipherEquipmentID;
    private static CryptographicLib mCore;
    private static boolean hasInit = false;
    private String TAG = SecuritySDKServiceNormalImpl.class.getSimpleName();
    private Context mContext;
    private ExternalITFService externalITFService;
    private SystemInfoUtil mSysInfo = null;
    private int Base64Type = 2;
    private String cip;

    private ResultVo policySyn(String appID, boolean isAgent, String Version, boolean isBindSimCard) throws Exception {

        final CountDownLatch latch = new CountDownLatch(1);

        final ResultVo vo = new ResultVo();
        GetLog.ShowLog(TAG,"信息同步入参"+ appID,"E");
        GetLog.ShowLog(TAG,"信息同步入参"+ isAgent,"E");
        GetLog.ShowLog(TAG,"信息同步入参"+ Version,"E");
        //获取设备号
        final String ciperDeviceId = getCiperDeviceId(mContext);
        final String ciperDeviceIdFinal = ciperDeviceId == null ? "" : ciperDeviceId;

        new Thread(new Runnable() {
            @Override
            public void run() {
                externalITFService.securityPolicySyn(ciperDeviceIdFinal, new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo resultVo) {
                        CipherEquipmentID = resultVo.getCipherEquipmentID();
                        if (CipherEquipmentID != null) {
                            byte[] CipherEquipmentIDByte = CipherEquipmentID.getBytes();
                            String phoneDeviceId = mSysInfo.getIMEI();
                            if (phoneDeviceId != null) {
                                String key = getSysmKey(phoneDeviceId);
                                if (key != null) {
                                    byte[] ciperId_byte = mCore.SymEncrypt(
                                            201,
                                            111, new byte[16], key.getBytes(),
                                            CipherEquipmentIDByte);
                                    if (ciperId_byte != null) {
                                        String ciperId = Base64.encodeToString(ciperId_byte, Base64Type);
                                        if (ciperId != null) {
                                            AgentSettingsUtil.setCiperDeviceIdSM4(mContext, ciperId);
                                        }
                                    }
                                }
                            }
                            vo.setCipherDeviceId(CipherEquipmentID);
                        }
                        latch.countDown();
                    }

                    @Override
                    public void getFailResult(NetResultVo resultVo) {
                        if (resultVo.getResultCode().equals("4")) {
                            mResult = -40;
                        } else if (resultVo.getResultCode().equals("3")) {
                            mResult = -44;
                        } else if (resultVo.getResultCode().equals("5")) {
                            mResult = -38;
                        } else if (resultVo.getResultCode().equals("2")) {
                            mResult = -30;
                        } else {
                            mResult = -22;
                        }
                        latch.countDown();
                    }
                });
            }
        }).start();
        latch.await();

        if (mResult == -40) {
            clearDevice(appID, ciperDeviceIdFinal);
            mResult = -22;
        }
        vo.setResultCode(mResult);
        hasInit = true;
        return vo;
    }


    /**
     * 验证服务器签名
     *
     * @param src 签名原文
     * @param sig 签名值
     */
    public int verifyServerSig(byte[] src, byte[] sig) {
        if (src == null || sig == null) {
            return -3;
        }
        return verifyServerSigSecurity(src, sig);
    }

    @Override
    public String decryptByDeviceKey(byte[] input) {
        if (input == null) {
            mResult =  -3;
            return null;
        }
        String s = decryptAgentParam(input);
        return s;
    }

    @Override
    public int checkCertTime(String appId, String serviceTime, String CipherEquipmentID, String ContainerId) {

        String[] params = new String[]{appId, serviceTime, CipherEquipmentID, ContainerId};

        if (!StringUtil.checkNull(params)) {
            GetLog.ShowLog(TAG, "参数错误 ", "D");
            return -3;
        }
        int mResult;
        String mSigCata = appId + CipherEquipmentID + ContainerId + "sig";
        String mCert = AgentSettingsUtil.getmCert(mContext, mSigCata);
        if (mCert == null || mCert.equals("")) {
            GetLog.ShowLog(TAG, "未查询到证书 ", "D");
            mResult = -1;
        } else {
            CertInfo mCertInfo = analysisCert(mCert.getBytes());
            if (mCertInfo == null) {
                GetLog.ShowLog(TAG, "证书解析失败 ", "D");
                mResult = -2;
            } else {
                GetLog.ShowLog(TAG, "证书到期时间：" + mCertInfo.getNotAfter(), "D");
                Date datevalue = new Date(System.currentTimeMillis());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                Date dserviceTime;
                Date dNotBefore;
                try {
                    dserviceTime = sdf.parse(serviceTime);
                    String NotAfter = mCertInfo.getNotAfter();
                    NotAfter = NotAfter.substring(0, 4) + "-" + NotAfter.substring(4, 6) + "-" + NotAfter.substring(6, 8);
                    dNotBefore = sdf.parse(NotAfter);
                } catch (ParseException e) {
                    GetLog.ShowLog(TAG, "证书解析失败 ", "D");
                    return -2;
                }
                boolean flagNotBefore = dserviceTime.before(dNotBefore);
                GetLog.ShowLog(TAG, "服务器时间是否小于证书时间：" + flagNotBefore, "D");
                if (flagNotBefore) {
                    long offsetTime = (dNotBefore.getTime() - dserviceTime.getTime()) / (60 * 60 * 1000 * 24);
                    GetLog.ShowLog(TAG, "证书距离到期时间还有---->" + offsetTime + "<----天", "D");
                    if (offsetTime <= 30) {

                        mResult = 101;//签发新证书入口
                    } else {
                        mResult = 0;
                    }
                } else {
                    mResult = 102;//签发新证书入口
                }
            }
        }
        return mResult;
    }

    @Override
    public int verifySigBySM2Pubkey(int algorithm, byte[] signature, byte[] pubkey, byte[] src) {


        if (pubkey == null || src == null || signature == null) {
            mResult = -3;
            GetLog.ShowLog(TAG, "verifySigBySM2Pubkey params error ", "D");
            return -3;
        }

        byte[] sm2PubKey = new byte[64];


        if (pubkey.length == 91) {
            System.arraycopy(pubkey, 27, sm2PubKey, 0, 64);
        } else if (pubkey.length == 64) {
            System.arraycopy(pubkey, 0, sm2PubKey, 0, 64);
        } else {
            mResult = -3;
            GetLog.ShowLog(TAG, "public key length is error ", "D");
            return -3;
        }

        return verifySigBySM2PubkeySecurity(algorithm, signature, sm2PubKey, src);
    }


    @Override
    public ResultVo generateKeyPair(String appID, int algorithm, String pin, String CipherEquipmentID, String containerId) {

        ResultVo resultVo = new ResultVo();
        String[] params = new String[]{appID, pin};
        if (!StringUtil.checkNull(params)) {
            GetLog.ShowLog(TAG, "params error", "D");
            resultVo.setResultCode(-3);
            return resultVo;
        }

        if (!hasInit) {
            resultVo.setResultCode(-23);
            return resultVo;
        } else {
            resultVo = generateKeyPairSecurity(appID, algorithm, pin, CipherEquipmentID, containerId);
        }
        return resultVo;
    }

    @Override
    public int importCertInfo_Sh(String appID, int algorithm, String CipherEquipmentID, String containerId, String pin,
                                 String signatureCert, String encryptCert, String p7, int p7Algorithm) {
        LogHelper.d(TAG,"------------->>写入证书开始");
        String[] params = new String[]{appID, algorithm+"", containerId, pin, signatureCert, p7Algorithm+""};

        if (!StringUtil.checkNull(params)) {
            GetLog.ShowLog(TAG, "params error", "D");
            return -3;
        }
        int mResult = -9999;
        if (!hasInit) {
            mResult = -23;
            return mResult;
        } else {
            if (checkPin(pin, containerId).getResultCode() != 0) {
                return checkPin(pin, containerId).getResultCode();
            } else {
                if (mCore == null) {
                    mCore = CryptographicFactory.getCryLib();
                }
            }
        }

        if (!"".equals(encryptCert) && encryptCert != null) {
            switch (p7Algorithm) {
                case 206:
                    LogHelper.d(TAG,"------------->>SM1");
                    if (!"".equals(p7) && p7 != null) {
                        byte[] p7Mix = GetSymKeyFromEnvelope(pin, algorithm, Base64.decode(p7.getBytes(), Base64Type),containerId);
                        if (p7Mix != null){
                            int length = p7Mix.length;
                            LogHelper.d(TAG,"长度："+length);
                            if (length<=3){
                                LogHelper.d(TAG,"错误了："+p7Mix[0]);
                                return ResultUtil.CoreComponentResultCheck(p7Mix[0]);
                            }else {

                                // 末字节为对称密钥长度，其前为密钥，再后为密文
                                byte[] symKey = new byte[p7Mix[length-1]];
                                int i, j;
                                for (i = 0; i < p7Mix[length-1]; i++) {
                                    symKey[i] = p7Mix[i];
                                }
                                byte[] cipBytes = new byte[length-1-p7Mix[length-1]];
                                for (i = p7Mix[length-1], j = 0; i < length-1; i++, j++) {
                                    cipBytes[j] = p7Mix[i];
                                }
                                String SymKey = Base64.encodeToString(symKey, Base64Type);
                                String Cip = Base64.encodeToString(cipBytes, Base64Type);
                                LogHelper.d(TAG,"对称秘钥长度："+symKey.length);
                                LogHelper.d(TAG,"密文："+Cip);

                                final String symKey1 = SymKey;
                                final String cip1 = Cip;
                                final CertInfo certInfo = analysisCert(signatureCert.getBytes());
                                LogHelper.d(TAG,"签名公钥："+certInfo.getPubkey());
                                final CountDownLatch latch = new CountDownLatch(1);
                                mResult = -9998;
                                try {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            externalITFService.anaSM1DigEnv(symKey1, 1110, Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(certInfo.getPubkey(),Base64Type)),Base64Type), cip1, new ExternalITFServiceNormalImpl.NetResult() {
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
                                    return mResult;
                                }
                                if (cip != null){
                                    mResult = 0;
                                    LogHelper.d(TAG,"成功解信封");
                                    mResult = mCore.ImportP7StructureEncKeyPair(pin, algorithm, 111, new byte[16],
                                            Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(cip.getBytes(), Base64Type),containerId,202);
                                    if (mResult != 0) {
                                        return mResult;
                                    }
                                } else {
                                    LogHelper.d(TAG,"解信封失败：");
                                    return -9998;
                                }

                            }
                        }else {
                            LogHelper.d(TAG,"没有秘钥");
                            return mResult;
                        }
                    }
                    break;
                case 202:
                    LogHelper.d(TAG,"------------->>SM4");
                    if (!"".equals(p7) && p7 != null) {
                        mResult = mCore.ImportP7StructureEncKeyPair(pin, algorithm, 111, new byte[16],
                                Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(p7.getBytes(), Base64Type),containerId,p7Algorithm);
                        if (mResult != 0) {
                            return mResult;
                        }
                    }
                    break;
                case 201:
                    LogHelper.d(TAG,"------------->>AES");
                    if (!"".equals(p7) && p7 != null) {
                        mResult = mCore.ImportP7StructureEncKeyPair(pin, p7Algorithm, 111, new byte[16],
                                Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(p7.getBytes(), Base64Type),containerId,p7Algorithm);
                        if (mResult != 0) {
                            return mResult;
                        }
                    }
                    break;
                default:
                    return -301;
            }


            String mEncCataBefore = getEncryptCertTag(appID, CipherEquipmentID, containerId);
            AgentSettingsUtil.setmCert(mContext, encryptCert, mEncCataBefore);
        }

        String mSigCataBefore = getSigCertTag(appID, CipherEquipmentID, containerId);
        AgentSettingsUtil.setmCert(mContext, signatureCert, mSigCataBefore);
        return 0;
    }

}
