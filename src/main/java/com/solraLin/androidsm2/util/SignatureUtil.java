/*
 * Builds the parameter maps for server requests and signs each one with ParameterUtil.getSignData
 * using the app key. The keys and values put into each map are exactly the signing input, so they
 * must stay in step with the parameters the matching request sends. Most methods return only the
 * signature string. getKMCSignature and getbatchKMCSignature return the whole map, which also
 * carries a certSignature made by getSignData2 without the app key. That entry is added before
 * signing and is therefore covered by the signature.
 */
package com.solraLin.androidsm2.util;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;

import java.util.HashMap;
import java.util.Map;

public class SignatureUtil {

    /**
     * 获取ssn会话的签名字段
     */
    public static String getSSNSignature(User user, String businessUserID, String AppID, String AppKey, String deviceId, String timeStamp) {
        // Certificate fields that are not filled in are still put in as empty strings, so their
        // keys are part of what getSignData receives. Adding or removing a key changes the signing
        // input.
        Map<String, String> ssn_params = new HashMap<>();
        ssn_params.put("timestamp", timeStamp);
        ssn_params.put("appId", AppID);
        ssn_params.put("businessUserID", businessUserID);
        ssn_params.put("algorithm", "");
        ssn_params.put("certType", "");
        ssn_params.put("month", "");
        ssn_params.put("publicKey", "");
        // The name, card type and card number come from the user, so user must be non-null.
        ssn_params.put("commonName", user.getUserName());
        ssn_params.put("idType", user.getCardType());
        ssn_params.put("idNo", user.getCardNum());
        ssn_params.put("deviceId", deviceId);
        ssn_params.put("gender", "");
        ssn_params.put("phone", "");
        ssn_params.put("email", "");
        ssn_params.put("postCode", "");
        ssn_params.put("organization", "");
        ssn_params.put("department", "");
        ssn_params.put("province", "");
        ssn_params.put("city", "");
        ssn_params.put("address", "");
        ssn_params.put("countryName", "");
        ssn_params.put("extend1", "");
        ssn_params.put("extend2", "");
        ssn_params.put("extend3", "");
        ssn_params.put("extend4", "");
        ssn_params.put("extend5", "");
        String signature = ParameterUtil.getSignData(ssn_params, AppKey);
        // signature is put in only after signing, so it is never part of its own input. The caller
        // receives just the string.
        ssn_params.put("signature", signature);

        return signature;
    }

    /**
     * 获取身份认证字段
     */
    public static String getIdentityAuthSignature(String timeStamp, String businessUserID, String appID,
                                           String name, String idCardNum, String authLevel, String imgBase64, String appKey) {
        Map<String, String> params = new HashMap<>();
        //自定义参数
        params.put("businessUserID", businessUserID);
        params.put("appId", appID);
        params.put("name", name);
        params.put("pno", idCardNum);
        params.put("authLevel", authLevel);
        // pic carries the Base64 image, so the whole image string is part of the signed data
        // alongside the identity fields.
        params.put("pic", imgBase64);
        //系统参数
        params.put("timestamp", timeStamp);
        String signature = ParameterUtil.getSignData(params, appKey);
        params.put("signature", signature);
        return signature;
    }

    /**
     * 获取手机或邮箱获取验证码接口的签名字段
     */
    public static String getVerifyCodeSignature(String timeStamp, String appID, String name, String idCardNum, String verifyType,
                                                String appKey) {
        Map<String, String> code_params = new HashMap<>();
        code_params.put("appId", appID);
        code_params.put("name", name);
        code_params.put("pno", idCardNum);
        code_params.put("verifyType", verifyType);
        code_params.put("timestamp", timeStamp);
        String signature = ParameterUtil.getSignData(code_params, appKey);
        code_params.put("signature", signature);
        return signature;
    }

    /**
     * 获取手机或邮箱的接口的签名字段
     */
    public static String getVerifyInfoSignature(String timeStamp, String appID, String name, String idCardNum, String verifyType,
                                                String appKey, String code, String token) {
        // Signs the same keys as getVerifyCodeSignature plus code and token, so both must match
        // what the verification request sends.
        Map<String, String> ver_params = new HashMap<>();
        ver_params.put("appId", appID);
        ver_params.put("name", name);
        ver_params.put("pno", idCardNum);
        ver_params.put("code", code);
        ver_params.put("verifyType", verifyType);
        ver_params.put("token", token);
        ver_params.put("timestamp", timeStamp);
        String signature = ParameterUtil.getSignData(ver_params, appKey);
        ver_params.put("signature", signature);

        return signature;
    }


    /**
     * Order matters here. certSignature is computed from the six inputs by getSignData2 and put in
     * before getSignData runs, so signature covers it too. The returned map holds eight entries:
     * the six inputs and both signatures.
     */
    public static Map<String, String> getKMCSignature(String timeStamp,String name,String idCard,String deviceId,String ssn,String appID,String appKey){
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("appId", appID);
        paramMap.put("name", name);
        paramMap.put("pno", idCard);
        paramMap.put("ssn", ssn);
        paramMap.put("deviceId", deviceId);
        paramMap.put("timestamp", timeStamp);
        String paramString = ParameterUtil.getSignData2(paramMap);
        paramMap.put("certSignature", paramString);
        String signature = ParameterUtil.getSignData(paramMap, appKey);
        paramMap.put("signature", signature);
        return paramMap;
    }

    /**
     * 获取用户签名证书和公钥的签名字段
     */
    public static String getUserAgCertSignature(String timeStamp, String name, String idCard, String deviceId, String ssn, String appID, String appKey) {
        // Signs exactly the keys that getSignPubkeyFormNet in CertTools puts into signKey_params.
        // The same values therefore give both routes the same signing input.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("appId", appID);
        paramMap.put("name", name);
        paramMap.put("pno", idCard);
        paramMap.put("ssn", ssn);
        paramMap.put("deviceId", deviceId);
        paramMap.put("timestamp", timeStamp);
        String signature = ParameterUtil.getSignData(paramMap, appKey);
        paramMap.put("signature", signature);
        return signature;
    }

    /**
     * 批量签发密钥签名
     *
     * @param businessUserIDs 用户标识列表
     */
    public static Map<String, String> getbatchKMCSignature(String timeStamp, String businessUserIDs, String deviceId, String ssn, String appID, String appKey) {
        // Like getKMCSignature, but businessUserIDs takes the place of name and pno, and that
        // string is signed exactly as given.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("appId", appID);
        paramMap.put("ssn", ssn);
        paramMap.put("deviceId", deviceId);
        paramMap.put("timestamp", timeStamp);
        paramMap.put("businessUserIDs", businessUserIDs);
        // certSignature is added before getSignData, so the final signature covers it as well. The
        // returned map holds seven entries.
        String paramString = ParameterUtil.getSignData2(paramMap);
        paramMap.put("certSignature", paramString);
        String signature = ParameterUtil.getSignData(paramMap, appKey);
        paramMap.put("signature", signature);
        return paramMap;
    }

}
