package com.solraLin.androidsm2.api;

import com.solraLin.androidsm2.bean.AGCert;
import com.solraLin.androidsm2.bean.AppTimestamp;
import com.solraLin.androidsm2.bean.BaseData;
import com.solraLin.androidsm2.bean.KMCInfo;
import com.solraLin.androidsm2.bean.ListData;
import com.solraLin.androidsm2.bean.RecipientsInfo;
import com.solraLin.androidsm2.bean.SSN;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * cert
 */
public interface CertApi {

    /**
     * @return 证书服务：获取应用时间戳
     */
    @POST(Urls.getCertTimestamp)
    Observable<BaseData<AppTimestamp>> getTimestamp(@Query("appId") String appId
    );

    /**
     * 移动端申请UKEY SSN
     */
    @FormUrlEncoded
    @POST(Urls.mobileGetSSN)
    Observable<BaseData<SSN>> mobileGetSSN(
            @Field("timestamp") String timestamp,
            @Field("appId") String appId,
            @Field("businessUserID") String businessUserID,
            @Field("algorithm") String algorithm,
            @Field("certType") String certType,
            @Field("month") String month,
            @Field("publicKey") String publicKey,
            @Field("commonName") String commonName,
            @Field("idType") String idType,
            @Field("idNo") String idNo,
            @Field("deviceId") String deviceId,
            @Field("gender") String gender,
            @Field("phone") String phone,
            @Field("email") String email,
            @Field("postCode") String postCode,
            @Field("organization") String organization,
            @Field("department") String department,
            @Field("province") String province,
            @Field("city") String city,
            @Field("address") String address,
            @Field("countryName") String countryName,
            @Field("extend1") String extend1,
            @Field("extend2") String extend2,
            @Field("extend3") String extend3,
            @Field("extend4") String extend4,
            @Field("extend5") String extend5,
            @Field("signature") String signature);

    /**
     * 获取cn及pubkey的哈希
     */
    @FormUrlEncoded
    @POST(Urls.getUserAgCert)
    Observable<BaseData<AGCert>> getUserAgCert(
            @Field("timestamp") String timestamp,
            @Field("appId") String appId,
            @Field("name") String name,
            @Field("pno") String pno,
            @Field("ssn") String ssn,
            @Field("deviceId") String deviceId,
            @Field("signature") String signature);
    /**
     * 获取ak key等信息
     */
    @FormUrlEncoded
    @POST(Urls.getUserKMCCert)
    Observable<BaseData<KMCInfo>> getUserKMCCert(
            @Field("timestamp") String timestamp,
            @Field("appId") String appId,
            @Field("name") String name,
            @Field("pno") String pno,
            @Field("ssn") String ssn,
            @Field("deviceId") String deviceId,
            @Field("certSignature") String certSignature,
            @Field("signature") String signature);

    /**
     * batchGetUserKMCPubKey
     */
    @FormUrlEncoded
    @POST(Urls.batchGetUserKMCPubKey)
    Observable<BaseData<ListData<RecipientsInfo>>> batchGetUserKMCPubKey(
            @Field("timestamp") String timestamp,
            @Field("appId") String appId,
            @Field("ssn") String ssn,
            @Field("deviceId") String deviceId,
            @Field("businessUserIDs") String businessUserIDs,
            @Field("certSignature") String certSignature,
            @Field("signature") String signature);



}
