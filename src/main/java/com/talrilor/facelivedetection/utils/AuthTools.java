/*
 * Starts the Tool activity with the caller's authentication inputs and keeps the result callback
 * in a public static field. The constructor stores the Activity in a static field that all
 * instances share. identityAuth therefore uses the Activity of the most recently constructed
 * instance, and it needs a constructor call first so that field is set.
 */
package com.talrilor.facelivedetection.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talrilor.facelivedetection.ui.Tool;

public class AuthTools {
    private static Activity context;
    public static AutheCallBack autheCallBack;

    public AuthTools(Activity context) {
        this.context = context;
    }

    /**
     * @param businessUserID 用户请求标识
     * @param AppID          应用ID
     * @param AppKey         应用密钥
     * @param autheCallBack  返回结果
     */
    public void identityAuth(String businessUserID,
                             String AppID, String AppKey,
                             String name, String idCardNum,
                             String mIsFornt, final String mIsUpDown, AutheCallBack autheCallBack) {
        Log.d("", "identityAuth");
        // Assigning through this still writes the static field, so a later call replaces the
        // callback stored by an earlier one.
        this.autheCallBack = autheCallBack;
        Intent intent = new Intent(context, Tool.class);//使用意图跳转到 Tool 页面
        // The started screen receives every argument except the callback as a string extra under
        // exactly these key names.
        Bundle bundle = new Bundle();
        bundle.putString("appid", AppID);
        bundle.putString("appkey", AppKey);
        bundle.putString("name", name);
        bundle.putString("businessUserID", businessUserID);
        bundle.putString("idCardNum", idCardNum);
        bundle.putString("mIsFornt", mIsFornt);
        bundle.putString("mIsUpDown", mIsUpDown);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
