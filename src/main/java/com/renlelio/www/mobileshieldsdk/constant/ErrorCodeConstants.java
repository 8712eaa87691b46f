/*
 * Collects the string result codes, description texts and operation flags that the SDK exchanges.
 * "0" means success, negative values are failures, and positive "1"/"2" report certificate states.
 * The two-digit flags name operations, and the _DEMO/_DEC strings are their success messages. All
 * values are strings, so code must compare them with equals and exact spelling.
 */
package com.renlelio.www.mobileshieldsdk.constant;

/**
 * Description: 作为错误码和错误信息以及demo字段 <br/>
 */
public class ErrorCodeConstants {
    /**
     * Failure codes run from "-1" to "-13" with no gaps. CREAT_GET breaks that run with "-29".
     */
    public static final String SUCCESS = "0";
    public static final String CERT_FAIL = "-1";
    public static final String CLIENT_UNLAWFUL = "-2";
    public static final String PARAM_ERROR = "-3";
    public static final String SYSTEM_EXCEPTION = "-4";
    public static final String DOWNLOAD_ERROR = "-5";
    public static final String CERT_NOTEXIST = "-6";
    public static final String SIGN_ERROR = "-7";
    public static final String ACTIVATI_ERROR = "-8";
    public static final String CERT_EXPIRED = "-9";
    public static final String CERT_UPDATE_ERROR = "-10";
    public static final String CERT_REVOKE = "-11";
    public static final String CERT_FROZEN = "-12";
    public static final String CREAT_CSR = "-13";
    public static final String CREAT_GET = "-29";

    /**
     * These positive codes are not failures: they report that a certificate is under audit or
     * already exists.
     */
    public static final String CERT_AUDIT = "1";
    public static final String CERT_EXIST = "2";

    /**
     * Uses "0"/"1" for upload status. This matches SUCCESS in value but is a separate constant.
     */
    public static final String LOG_UPLOAD_FLAG_SUCCESS = "0";
    public static final String LOG_UPLOAD_FLAG_FAIL = "1";

    /**
     * Each _DEC string is a readable description that goes with a result code.
     */
    public static final String SUCCESS_DEC = "成功";
    public static final String CERT_NOTEXIST_DEC = "证书不存在";
    public static final String MOBILE_SHIELD_EXIST_DEC = "手机盾设备已存在";
    public static final String MOBILE_SHIELD_NOTEXIST_DEC = "手机盾设备不存在";


    //接口
    public static final String APPLY_CERT_FLAG_ = "00"; //申请证书
    /**
     * The flags are zero-padded two-digit strings and are not declared in numeric order: "02"
     * comes before "01". "1" and "01" are different values.
     */
    public static final String REAPPLY_CERT_FLAG_ = "02";//证书补办
    public static final String UPDATE_CERT_FLAG_ = "01";//更新证书
    public static final String DOWN_CERT_FLAG_ = "16"; //下载证书
    public static final String EXTEND_CERT_FLAG_ = "17"; //延期证书
    public static final String QUERY_CERT_FLAG_ = "18";//证书状态查询
    public static final String UPDATE_USER_INFO_FLAG_ = "03"; //数字证书更新用户信息
    public static final String CHANGE_CERT_STATUS_FLAG_ = "04"; //证书状态变更
    public static final String CREATE_CSR_FLAG_ = "05"; //生成csr
    public static final String SAVE_CERT_FLAG_ = "06";//保存证书到中间件
    /**
     * Success texts such as this one are placed near the flag of the operation they report.
     */
    public static final String SAVE_CERT_CSCCESS_DEMO = "保存证书成功";
    public static final String CONTENT_SIGN_FLAG_ = "07";//生成ContentSign
    public static final String DIGEST_SIGN_FLAG_ = "08";//生成digestSign
    public static final String VERIFY_SIGN_FLAG_ = "10";//验证数字签名
    public static final String DIGEST_FLAG_ = "11";//生成摘要
    public static final String VERIFY_SIGNATURE_DEMO = "验证签名成功";
    public static final String DIGEST_DEMO = "生成摘要成功";
    public static final String UPDATE_CERT_CSCCESS_DEMO = "证书更新成功";
    public static final String SYM_ENCRYPT_FLAG_ = "12";//对称加密
    public static final String SYM_DECRYPT_FLAG_ = "13";//对称解密
    public static final String ASY_ENCRYPT_FLAG_ = "14";//非对称加密
    public static final String ASY_DECRYPT_FLAG_ = "15";//非对称解密
    public static final String ASYDECRYPT_DEMO = "非对称解密成功";
    public static final String SYMRESULTVo_CSCCESS_DEMO = "对称加密成功";
    public static final String SYMDECRYPTVo_CSCCESS_DEMO = "对称解密成功";
    public static final String EXTEND_CERT_CSCCESS_DEMO = "证书延期成功";
    public static final String QUERY_CERT_CSCCESS_DEMO = "查询证书成功";
    public static final String CHANG_USER_INFO_CSCCESS_DEMO = "用户信息变更成功";
    public static final String CHANG_CERT_STATUS_CSCCESS_DEMO = "证书状态变更成功";
    public static final String CREATE_CSR_CSCCESS_DEMO = "生成CSR成功";
    public static final String REAPPLY_CERT_CSCCESS_DEMO = "证书补办成功";
    public static final String APPLY_CERT_CSCCESS_DEMO = "申请证书成功";
    public static final String DOWNLOAD_CERT_CSCCESS_DEMO = "下载证书成功";
    public static final String P7_MAKE_FLAG_ = "19";//封装p7签名信封
    public static final String P7_ANALYSIS_FLAG_ = "20";//解析p7签名信封
    public static final String MAKE_P7_CSCCESS_DEMO = "封装p7数字信封成功";
    public static final String ANALYSIS_P7_CSCCESS_DEMO = "解析p7数字信封成功";

    /**
     * Extends the flag series after "20" with "21", then "22" to "24" below. The upload flag has
     * its own success and failure texts.
     */
    public static final String CERT_UPLOAD = "21";
    public static final String CERT_UPLOAD_DESC_FAIL = "同步证书失败";
    public static final String CERT_UPLOAD_DESC_SUCCESS = "同步证书成功";

    public static final String MODIFY_PIN = "22";//修改pin
    public static final String ELECTRONIC_SIGN = "23";//电子签名
    public static final String ELECTRONIC_SIGN_VERIFY = "24";//电子验签

    /**
     * This field is not final, so any code can switch the proxy setting at runtime and every later
     * reader sees the change.
     */
    public static String IS_AGENT = "0";//是否走代理服务器（0是不走，1是走）
    /**
     * Also non-final and mutable. Its meaning is not given here, beyond the name.
     */
    public static String IS_SOFT_OR_HARD = "1";

    public static final String GET_CERT = "导出证书成功";
}
