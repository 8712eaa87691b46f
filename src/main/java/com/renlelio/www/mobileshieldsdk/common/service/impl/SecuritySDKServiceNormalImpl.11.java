package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;

import com.renlelio.SecureCredential.CoreComponent.Base64;
import com.renlelio.SecureCredential.CoreComponent.CryptographicFactory;
import com.renlelio.SecureCredential.CoreComponent.CryptographicLib;
import com.renlelio.SecureCredential.algorithm.AlgorithmFactory;
import com.renlelio.SecureCredential.algorithm.AsymmAlgorithm;
import com.renlelio.SecureCredential.algorithm.DigestAlgorithm;
import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.base.SIDUnique;
import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.SecureCredential.util.GetLog;
import com.renlelio.SecureCredential.util.ResultUtil;
import com.renlelio.SecureCredential.util.SecuritySm2;
import com.renlelio.SecureCredential.util.SpiteLogHelper;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;

public class SecuritySDKServiceNormalImpl implements SecuritySDKService {

    private Context mContext;

    private static String checkAppId;
    private String TAG = "SecuritySDKServiceNormalImpl";
    private static CryptographicLib mCore;
    private int Base64Type = 2;

    private static int mResult = 0;
    private SpiteLogHelper logSql;

    private int VerifySigDataWithNoHash(int algorithm, byte[] signature, byte[] pubkey, byte[] src){
        GetLog.ShowLog(TAG, "algorithm=" + algorithm, "E");
        GetLog.ShowLog(TAG, "src=" + new String(signature), "E");
        GetLog.ShowLog(TAG, "src=" + new String(pubkey), "E");
        GetLog.ShowLog(TAG, "src=" + new String(src), "E");
        AsymmAlgorithm asyAlg = AlgorithmFactory.getAsymmAlgorithm(algorithm, mContext);
        int iResult = asyAlg.VerifySigDataWithNoHash(signature, pubkey, src);
        GetLog.ShowLog(TAG, "错误码=" + iResult, "E");
        return ResultUtil.CoreComponentResultCheck(iResult);
    }

    private byte[] getCertSecurity(String mAppID, int mCertType,String containerId){
        byte[] cert = null;
        String mCipherDeviceId = getCiperDeviceId(mContext);
        if(mCipherDeviceId != null){
            String encryptCertTag = getEncryptCertTag(mAppID,mCipherDeviceId,containerId);
            String sigCertTag = getSigCertTag(mAppID,mCipherDeviceId,containerId);

            GetLog.ShowLog(TAG,"encryptCertTag:"+encryptCertTag,"D");
            GetLog.ShowLog(TAG,"sigCertTag:"+sigCertTag,"D");
            /**获取证书*/
            if (mCertType == 0) {
                String cert_sig = AgentSettingsUtil.getmCert(mContext, sigCertTag);
                GetLog.ShowLog(TAG, "sig cert:" + cert_sig, "D");
                /**如果为空*/
                if (!cert_sig.equals("")) {
                    cert = cert_sig.getBytes();
                } else {
                    mResult = -18;
                }

            } else if (mCertType == 1) {
                String cert_enc = AgentSettingsUtil.getmCert(mContext, encryptCertTag);
                GetLog.ShowLog(TAG, "encrypt cert:" + cert_enc, "D");
                /**如果为空*/
                if (!cert_enc.equals("")) {
                    cert = cert_enc.getBytes();
                } else {
                    mResult = -18;
                }
            } else {
                mResult = -3;
            }
        }
        return cert;
    }

    private CertInfo analysisCertSecurity(byte[] x509cert){
        CertInfo mCertInfo = new CertInfo();
        byte[] x509certBytes = Base64.decode(x509cert, Base64Type);
        byte[] version = mCore.GetCertItem(x509certBytes, 1);
        if (version != null) {
            mCertInfo.setVersion(new String(version));
            GetLog.ShowLog(TAG, "analysisCert--version:" + new String(version), "D");
        }
        byte[] serial = mCore.GetCertItem(x509certBytes, 2);
        if (serial != null) {
            mCertInfo.setCertSN(new String(serial));
            GetLog.ShowLog(TAG, "analysisCert--serial:" + new String(serial), "D");
        }
        byte[] subject = mCore.GetCertItem(x509certBytes, 3);
        if (subject != null) {
            mCertInfo.setSubjectDN(new String(subject));
            GetLog.ShowLog(TAG, "analysisCert--subject:" + new String(subject), "D");
        }
        byte[] issuer = mCore.GetCertItem(x509certBytes, 4);
        if (issuer != null) {
            mCertInfo.setIssuerDN(new String(issuer));
            GetLog.ShowLog(TAG, "analysisCert--issuer:" + new String(issuer), "D");
        }
        byte[] after_time = mCore.GetCertItem(x509certBytes, 5);
        if (after_time != null) {
            mCertInfo.setNotAfter(new String(after_time));
            GetLog.ShowLog(TAG, "analysisCert--after_time:" +  mCertInfo.getNotAfter(), "D");
        }
        byte[] before_time = mCore.GetCertItem(x509certBytes, 6);
        if (before_time != null) {
            GetLog.ShowLog(TAG, "analysisCert--before_time:" + new String(before_time), "D");
            mCertInfo.setNotBefore(new String(before_time));
        }
        byte[] pubkey = mCore.GetCertItem(x509certBytes, 7);
        if (pubkey != null) {
            GetLog.ShowLog(TAG,"analysisCert--pubkey:"+Base64.encodeToString(pubkey, Base64Type),"D");
            mCertInfo.setPubkey(Base64.encodeToString(pubkey,Base64Type));
        }
        byte[] custom_phone = mCore.GetCertItem(x509certBytes, 8);
        if (custom_phone != null) {
            GetLog.ShowLog(TAG, "analysisCert--custom_phone:" + new String(custom_phone), "D");
            mCertInfo.setPhone(new String(custom_phone));
        }
        byte[] cert_usercn = mCore.GetCertItem(x509certBytes, 9);
        if (cert_usercn != null) {
            GetLog.ShowLog(TAG, "analysisCert--cert_usercn:" + new String(cert_usercn), "D");
            mCertInfo.setUsercn(new String(cert_usercn));
        }
        byte[] cert_sign_alg = mCore.GetCertItem(x509certBytes, 10);
        if (cert_sign_alg != null) {
            GetLog.ShowLog(TAG, "analysisCert--cert_sign_alg:" + new String(cert_sign_alg), "D");
            mCertInfo.setSign_alg(new String(cert_sign_alg));
        }
        byte[] cert_issuerou = mCore.GetCertItem(x509certBytes, 11);
        if (cert_issuerou != null) {
            GetLog.ShowLog(TAG, "analysisCert--cert_issuerou:" + new String(cert_issuerou), "D");
            mCertInfo.setIssuerou(new String(cert_issuerou));
        }
        byte[] cert_issuero = mCore.GetCertItem(x509certBytes, 12);
        if (cert_issuero != null) {
            GetLog.ShowLog(TAG, "analysisCert--cert_issuero:" + new String(cert_issuero), "D");
            mCertInfo.setIssuero(new String(cert_issuero));
        }
        byte[] cert_issuerl = mCore.GetCertItem(x509certBytes, 13);
        if (cert_issuerl != null) {
            GetLog.ShowLog(TAG, "analysisCert--cert_issuerl:" + new String(cert_issuerl), "D");
            mCertInfo.setIssuerl(new String(cert_issuerl));
        }
        byte[] cert_issuers = mCore.GetCertItem(x509certBytes, 14);
        if (cert_issuers != null) {
            GetLog.ShowLog(TAG, "analysisCert--cert_issuers:" + new String(cert_issuers), "D");
            mCertInfo.setIssuers(new String(cert_issuers));
        }
        byte[] cert_issuerc = mCore.GetCertItem(x509certBytes, 15);
        if (cert_issuerc != null) {
            GetLog.ShowLog(TAG, "analysisCert--cert_issuerc:" + new String(cert_issuerc), "D");
            mCertInfo.setIssuerc(new String(cert_issuerc));
        }
        GetLog.ShowLog(TAG, "********使用者OU**Constant.SSIM_GET_CERT_USEROU***16*****", "D");
        byte[] cert_userou = mCore.GetCertItem(x509certBytes, 16);
        if (cert_userou != null) {
            GetLog.ShowLog(TAG, "analysisCert--cert_userou:" + new String(cert_userou), "D");
            mCertInfo.setUserou(new String(cert_userou));
        }
        byte[] cert_usero = mCore.GetCertItem(x509certBytes, 17);
        if (cert_usero != null) {
            GetLog.ShowLog(TAG, "analysisCert--cert_usero:" + new String(cert_usero), "D");
            mCertInfo.setUsero(new String(cert_usero));
        }
        byte[] cert_userl = mCore.GetCertItem(x509certBytes, 18);
        if (cert_userl != null) {
            GetLog.ShowLog(TAG, "analysisCert--cert_userl:" + new String(cert_userl), "D");
            mCertInfo.setUserl(new String(cert_userl));
        }
        byte[] cert_users = mCore.GetCertItem(x509certBytes, 19);
        if (cert_users != null) {
            GetLog.ShowLog(TAG, "analysisCert--cert_users:" + new String(cert_users), "D");
            mCertInfo.setUsers(new String(cert_users));
        }
        byte[] cert_userc = mCore.GetCertItem(x509certBytes, 20);
        if (cert_userc != null) {
            GetLog.ShowLog(TAG, "analysisCert--cert_userc:" + new String(cert_userc), "D");
            mCertInfo.setUserc(new String(cert_userc));
        }
        GetLog.ShowLog(TAG, "********使用者**Constant.SSIM_GET_CERT_USER**21**********", "D");
        byte[] cert_user = mCore.GetCertItem(x509certBytes, 21);
        if (cert_user != null) {
            GetLog.ShowLog(TAG, "analysisCert--cert_user:" + new String(cert_user), "D");
            mCertInfo.setUser(new String(cert_user));
        }
        return mCertInfo;
    }
    private ResultVo modPin(String oldPIN, String newPIN, String containerId) {
        ResultVo mSDKResult = new ResultVo();
        int result = mCore.ModifyUserPin(oldPIN,newPIN,containerId);
        mSDKResult.setResultCode(ResultUtil.CoreComponentResultCheck(result));
        int[] mResult = mCore.GetPINInfo(containerId);
        if (mResult != null) {
            if (mResult[0] == 0) {
                mSDKResult.setResidueTime(mResult[2]);
            }
        }
        return mSDKResult;
    }

    private ResultVo checkPinSecurity(String pin, String containerID){
        ResultVo resultVo = new ResultVo();
        int result = mCore.CheckPin(pin,containerID);
        int[] mResult = mCore.GetPINInfo(containerID);
        if (mResult != null) {
            resultVo.setResidueTime(mResult[2]);
        }
        resultVo.setResultCode(ResultUtil.CoreComponentResultCheck(result));
        return resultVo;
    }

    private int UnLockpin(String containerID) {
        int iResult;
        int response = mCore.UnLockPin(containerID);
        GetLog.ShowLog(TAG, "jni;解锁pin返回结果：" + response, "D");
        if (response == 0) {
            iResult = 0;
        } else {
            iResult = -37;
        }
        return iResult;
    }

    private ResultVo sendUpdateCertStatusReq(String mAppID, String mContainerId) {
        mResult = 0;
        ResultVo mSDKResult = new ResultVo();
        String CipherDeviceId = getCiperDeviceId(mContext);
        if (CipherDeviceId == null) {
            mSDKResult.setResultCode(-38);
            return mSDKResult;
        } else {
            if (!"".equals(mContainerId)) {
                String sigCertTag = getSigCertTag(mAppID, CipherDeviceId, mContainerId);
                String sigCert = AgentSettingsUtil.getmCert(mContext, sigCertTag);
                AgentSettingsUtil.clearId(mContext, sigCertTag);
                GetLog.ShowLog(TAG, "sigCertTag:" + sigCertTag, "I");
                AgentSettingsUtil.clearId(mContext, sigCertTag);
                if ("".equals(sigCert)) {
                    mSDKResult.setResultCode(-18);
                    return mSDKResult;
                } else {
                    GetLog.ShowLog(TAG, "sigCert:" + sigCert, "I");
                    CertInfo certInfo = analysisCert(sigCert.getBytes());
                    String certSN = certInfo.getCertSN();
                    GetLog.ShowLog(TAG, "certSN:" + certSN, "I");
                }
            }else {
                GetLog.ShowLog(TAG, "删除证书开始:", "D");
                AgentSettingsUtil.deleteAllCerts(mContext);
                GetLog.ShowLog(TAG, "删除证书结束:", "D");
            }
            mSDKResult.setCipherDeviceId(CipherDeviceId);
            /**向数据库记录数据**/
            String time = getCurTime();
            String deviceId = getDeviceId();
            logSql.insertRecord("10", time, checkAppId, CipherDeviceId, deviceId);
            logSql.closeDB();
            mSDKResult.setResultCode(mResult);
            GetLog.ShowLog(TAG, "sendUpdateCertStatusReq iResult = " + mResult, "V");
        }
        return mSDKResult;
    }

    private int verifyServerSigSecurity(byte[] data,byte[] sig){
        int iResult;
        iResult = mCore.VerifyByServerCert(data, sig);
        GetLog.ShowLog(TAG, "jni;服务器签名验证返回结果：" + iResult, "D");
        return ResultUtil.CoreComponentResultCheck(iResult);
    }

    private String decryptAgentParam(byte[] encData){
        String decData = null;
        byte[] result = mCore.DecryptByDevKey(encData, encData.length, checkAppId);
        GetLog.ShowLog(TAG, "jni;软密码设备解密返回结果：" + (result != null ? new String(result) : null), "D");
        if (result != null) {
            decData = new String(result);
        }
        return decData;
    }

    public ResultVo generateKeyPairSecurity(String mAppID, int mAlg, String mPIN,String mCipherDeviceId, String containerId) {
        ResultVo mSDKResult = new ResultVo();
        if (mCore == null) {
            //此处强制刷新丢失的mCore
            mCore = CryptographicFactory.getCryLib();
        }
        // 创建容器，如果在容器id不为空时就使用原来的containerId
        if (containerId.isEmpty() || "".endsWith(containerId)) {
            containerId = SIDUnique.getSIDUnique(mAppID.length());
        }
        mSDKResult.setContainerId(containerId);

        //获取pin的hash
        byte[] pinHashByte = getHash(301, mPIN.getBytes());
        String pinHash = Base64.encodeToString(pinHashByte, 2);

        // 调用C++接口生产业务密钥对
        byte[] publickey = mCore.GenKeyPair(mAlg, pinHash, containerId);
        GetLog.ShowLog(TAG, "jni非门限;生成业务密钥对返回结果：" + (publickey != null ? new String(publickey) : null), "E");

        byte[] publicKeyAfterSM2PubKeyDerEncode=publickey;
        if(mAlg == 103){
            publicKeyAfterSM2PubKeyDerEncode = SecuritySm2.sm2PubKeyDerEncode(publickey);
            String publicKeyStrBase64=new String(Base64.encode(publicKeyAfterSM2PubKeyDerEncode,2));
            GetLog.ShowLog(TAG, "once,base64,pubKey="+publicKeyStrBase64, "E");
        }

        // 生成密钥对出错
        if (publicKeyAfterSM2PubKeyDerEncode == null) {
            mSDKResult = null;
            mResult = -2;
            GetLog.ShowLog(TAG, "Generate KeyPair error,mResult :"+ mResult, "E");
            return null;
        } else {
            GetLog.ShowLog(TAG, "jni非门限执行结束", "E");
            String publicKeyBase64 = new String(Base64.encode(publicKeyAfterSM2PubKeyDerEncode,Base64Type));
            mSDKResult.setPublicKey(publicKeyBase64);
            GetLog.ShowLog(TAG, "sendApplyCertReq, publicKeyBase64="
                    + publicKeyBase64 + "; length="
                    + publicKeyBase64.length(), "D");
            return mSDKResult;
        }
    }

    public ResultVo genCSR(String mAppID, int mAlg, String mPIN,String subject, String containerId,int keyFlag) {
        ResultVo mSDKResult = new ResultVo();
        if (mCore == null) {
            //此处强制刷新丢失的mCore
            mCore = CryptographicFactory.getCryLib();
        }
        // 创建容器，如果在容器id不为空时就使用原来的containerId
        if (containerId.isEmpty() || "".endsWith(containerId)) {
            containerId = SIDUnique.getSIDUnique(mAppID.length());
        }
        mSDKResult.setContainerId(containerId);

        //将pin做hash
        byte[] pinHashByte = getHash(301, mPIN.getBytes());
        String pinHash = Base64.encodeToString(pinHashByte, 2);

        // 调用C++接口生产业务密钥对 genCsrByExistKeyPair
        byte[] publickey = null;
        if(1==keyFlag) {
        	GetLog.ShowLog(TAG, "入参:"+mAlg+"-"+"***"+"-"+subject+"-"+containerId, "E");
            publickey = mCore.GenCSR(mAlg, pinHash, subject, containerId);
            GetLog.ShowLog(TAG, "回参:"+publickey, "E");
            GetLog.ShowLog(TAG, "jni非门限;生成业务密钥对返回结果1：" + Base64.encodeToString(publickey,2), "E");
        }else if(2==keyFlag) {
        	publickey = mCore.GenCSRByExistKeyPair(mAlg, pinHash, subject, "", containerId);
            GetLog.ShowLog(TAG, "jni非门限;生成业务密钥对返回结果2：" + Base64.encodeToString(publickey,2), "E");
        }
        GetLog.ShowLog(TAG, "jni非门限;生成业务密钥对返回结果：" + (publickey != null ? new String(publickey) : null), "E");

        byte[] publicKeyAfterSM2PubKeyDerEncode=publickey;

        // 生成密钥对出错
        if (publicKeyAfterSM2PubKeyDerEncode == null) {
            mSDKResult = null;
            mResult = -2;
            GetLog.ShowLog(TAG, "Generate KeyPair error,mResult :"+ mResult, "E");
            return null;
        } else {
            GetLog.ShowLog(TAG, "jni非门限执行结束", "E");
            String publicKeyBase64 = new String(Base64.encode(publicKeyAfterSM2PubKeyDerEncode,Base64Type));
            mSDKResult.setCsr(publicKeyBase64);
            GetLog.ShowLog(TAG, "sendApplyCertReq, publicKeyBase64="
                    + publicKeyBase64 + "; length="
                    + publicKeyBase64.length(), "D");
            return mSDKResult;
        }
    }

    public ResultVo generateKeyPair_nonSecurity(String mAppID, int mAlg, String mPIN, String pubKeyType, String mCipherDeviceId, String containerId) {
        ResultVo mSDKResult = new ResultVo();
        if (mCore == null) {
            //此处强制刷新丢失的mCore
            mCore = CryptographicFactory.getCryLib();
        }
        // 创建容器，如果在容器id不为空时就使用原来的containerId
        if (containerId.isEmpty() || "".endsWith(containerId)) {
            containerId = SIDUnique.getSIDUnique(mAppID.length());
        }
        mSDKResult.setContainerId(containerId);

        //将pin做hash
        byte[] pinHashByte = getHash(301, mPIN.getBytes());
        String pinHash = Base64.encodeToString(pinHashByte, 2);

        // 调用C++接口生产业务密钥对
        byte[] publickey = mCore.GenKeyPair(mAlg, pinHash, containerId);
        GetLog.ShowLog(TAG, "jni非门限;生成业务密钥对返回结果：" + (publickey != null ? new String(publickey) : null), "E");
        GetLog.ShowLog(TAG, "算法标识" + mAlg, "E");

        byte[] publicKeyAfterSM2PubKeyDerEncode = null;
        if (mAlg == 103) {
            // 按公钥格式类型对SM2公钥编码
            if ("cert_pub_xy".endsWith(pubKeyType)) {
                publicKeyAfterSM2PubKeyDerEncode = publickey;
            } else if ("cert_pub_04xy".endsWith(pubKeyType)) {
                publicKeyAfterSM2PubKeyDerEncode = SecuritySm2.sm2PubKeyDerEncodefor_04xy(publickey);
            } else if ("cert_pub_bits".endsWith(pubKeyType)) {
                publicKeyAfterSM2PubKeyDerEncode = SecuritySm2.sm2PubKeyDerEncodefor_BitString(publickey);
            }

            GetLog.ShowLog(TAG, "before,base64,pubKey=" + publicKeyAfterSM2PubKeyDerEncode, "E");
            String publicKeyStrBase64 = new String(Base64.encode(publicKeyAfterSM2PubKeyDerEncode, 2));
            GetLog.ShowLog(TAG, "once,base64,pubKey=" + publicKeyStrBase64, "E");
        } else {
            publicKeyAfterSM2PubKeyDerEncode = publickey;
        }

        // 生成密钥对出错
        if (publicKeyAfterSM2PubKeyDerEncode == null) {
            mSDKResult = null;
            mResult = -2;
            GetLog.ShowLog(TAG, "Generate KeyPair error,mResult :" + mResult, "E");
            return null;
        } else {
            GetLog.ShowLog(TAG, "jni非门限执行结束", "E");
            String publicKeyBase64 = new String(Base64.encode(publicKeyAfterSM2PubKeyDerEncode, Base64Type));
            mSDKResult.setPublicKey(publicKeyBase64);
            GetLog.ShowLog(TAG, "sendApplyCertReq, publicKeyBase64="
                    + publicKeyBase64 + "; length="
                    + publicKeyBase64.length(), "D");
            return mSDKResult;
        }
    }

    public byte[] getHashSecurity(int digestID, byte[] src){
        /**计算哈希值*/
        DigestAlgorithm da = AlgorithmFactory.getDigestAlgorithm(digestID, mContext);
        byte[] result = da.getHash(src);
        return result;
    }

    class UpdateCertStatusThread extends Thread {
        private String appId;
        private String containerId;
        public UpdateCertStatusThread(String appId,String contaierId){
            this.appId = appId;
            this.containerId = contaierId;
        }

        @Override
        public void start() {
            super.start();
            ResultVo resultVo = sendUpdateCertStatusReq(this.appId,this.containerId);
            int rs = resultVo.getResultCode();
            if(rs != 0){
                GetLog.ShowLog(TAG,"delCertByCId by containerId, error rs:"+rs,"E");
            } else {
                GetLog.ShowLog(TAG,"delCertByCId by containerId, Sucess rs:"+rs,"E");
            }
        }
    }

}
