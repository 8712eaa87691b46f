/*
 * Global mutable state shared across the SDK: server settings, user and certificate request
 * fields, and exported certificate data. Every field is a public static with no locking, so the
 * last write wins for all readers. Fields with no initializer start as null, while most others
 * start as "". For example, ViewServiceTestImpl writes Phone and activationCode here before
 * calling back.
 */
package com.renlelio.www.mobileshieldsdk.constant;

/**
 * Description:保存参数变量的类 <br/>
 */
public class Variables {

    public static  String processName;
    /**
     * Kept as the string "6000", not a number, so readers have to parse it.
     */
    public static String serviceTime = "6000";
    public static String pin;
    public static  String BusinessCode;
    public static  String SignFlagCode;
    public static  String CertId;
    public static String appId = "YOUR_APP_ID";
    public static boolean sim = false;
    /**
     * Stored as host:port with no scheme. A URL must be built from it before use.
     */
    public static String serviceUrl = "203.0.113.10:18189";

    public static String businessUserID;  //用户标识


    public static String city = "";
    public static String Province = "";
    public static String UserEmail = "";
    public static String UserMobile = "";
    public static String UserName = "";
    public static String FLAG = "";
    public static String businessNo = "";
    public static String signContent = "";  //原文字符串
    public static String AlgFlag = "";
    public static String CAFlag = "";
    public static String PubKeyType = "";
    public static String unitname = "";
    public static String userorg = "";
    public static String Sex = "";
    public static String Zip = "";
    public static String Adress = "";
    public static String CountryName = "";
    public static String Extend1 = "";
    public static String Extend2 = "";
    public static String Extend3 = "";
    public static String Extend4 = "";
    public static String Extend5 = "";

    public static String serialNo = "";
    public static String platFormId = "";
    public static String activationCode = "";
    /**
     * SignCert, EncrptCert, PfxCertPin and CipherEquipmentID have no initializer and stay null
     * until assigned. Their Sn neighbours start as "".
     */
    public static String SignCert; //导出签名证书
    public static String SignCertSn = ""; //导出签名证书Sn
    public static String EncrptCert; //导出加密证书
    public static String EncCertSn = ""; //导出加密证书Sn
    public static String PfxCertPin; //P12(PFX)证书和密钥对保护口令
    public static String CipherEquipmentID; //设备Id
    public static String Phone = "";//手机号
    public static String toneVal = "";//应答码
    /**
     * The text values "0" and "1" select manual or automatic audit. The default "" selects
     * neither.
     */
    public static String UserAudit = "";//0：人工审核 1:自动审核
    public static String algorithm = "";//算法标识中心保存
    /**
     * The default "" is neither of the two documented values.
     */
    public static String netWorking = "";//是否走内网 0：外网  1：内网
}
