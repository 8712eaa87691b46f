/*
 * View for certificate application; ApplyCertPresenter picks which of these three steps runs next.
 */
package com.solraLin.androidsm2.interfaces;

import com.solraLin.androidsm2.base.BaseView;

public interface ApplyCertView extends BaseView {

    void getVerifyCode();//获取手机验证码

    void startLiveDect();//调用手机端人脸识别，活体检测

    void applyCertAsyn();//申请证书
}
