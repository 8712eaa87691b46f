package com.solraLin.androidsm2.api;

import com.solraLin.androidsm2.bean.AppTimestamp;
import com.solraLin.androidsm2.bean.BaseData;
import com.solraLin.androidsm2.bean.IdentityAuth;
import com.solraLin.androidsm2.bean.VerifyCode;
import com.solraLin.androidsm2.bean.VerifyInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * auth
 */
public interface AuthApi {

    /**
     * @return 认证服务：获取应用时间戳
     */
    @POST(Urls.getAuthTimestamp)
    Observable<BaseData<AppTimestamp>> getTimestamp(@Query("appId") String appId
    );

    /**
     * 获取验证码
     *
     * @param verifyType 获取验证码方式
     */
    @FormUrlEncoded
    @POST(Urls.getVerifyCode)
    Observable<BaseData<VerifyCode>> getVerifyCode(
            @Field("timestamp") String timestamp,
            @Field("appId") String appId,
            @Field("name") String name,
            @Field("pno") String pno,
            @Field("verifyType") String verifyType,
            @Field("signature") String signature);

    /**
     * 人脸验证
     */
    @FormUrlEncoded
    @POST(Urls.identityAuth)
    Observable<BaseData<IdentityAuth>> identityAuth(
            @Field("timestamp") String timestamp,
            @Field("appId") String appId,
            @Field("businessUserID") String businessUserID,
            @Field("name") String name,
            @Field("pno") String pno,
            @Field("authLevel") String authLevel,
            @Field("pic") String pic,
            @Field("signature") String signature);

    /**
     * 验证用户信息
     */
    @FormUrlEncoded
    @POST(Urls.verifyUserInfo)
    Observable<BaseData<VerifyInfo>> verifyUserInfo(
            @Field("timestamp") String timestamp,
            @Field("appId") String appId,
            @Field("name") String name,
            @Field("pno") String pno,
            @Field("token") String token,
            @Field("code") String code,
            @Field("verifyType") String verifyType,
            @Field("signature") String signature);

}
