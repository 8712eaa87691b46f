package com.belriza.android.nanningauth.sdk.open;

import android.app.Activity;
import android.content.Intent;

import com.belriza.android.nanningauth.sdk.ui.VerifyInputActivity;

/**
 * 社保网络认证入口：核对身份证号 → 确认本人信息 → 活体检测 → 认证结果
 */
public class AuthRequest {

    /**
     * 打开认证流程
     *
     * @param activity     调用方
     * @param idCardNumber 预先填入的身份证号码
     */
    public static void openAuth(Activity activity, String idCardNumber) {
        Intent intent = new Intent(activity, VerifyInputActivity.class);
        intent.putExtra(VerifyInputActivity.EXTRA_ID_CARD, idCardNumber);
        activity.startActivity(intent);
    }
}
