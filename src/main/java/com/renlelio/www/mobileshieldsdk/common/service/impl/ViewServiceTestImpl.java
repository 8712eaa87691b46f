/*
 * Implements the same ViewService with no screens at all. Each show method calls the supplied
 * callback right away, on the calling thread, with fixed values: PIN "111111", activation code
 * "123456", and a preset phone number and success results. Flows that depend on ViewService can
 * therefore finish without user input. The class is used through a lazily created shared instance,
 * like the screen-based implementation. getPinForCheck returns null and closeInputPinView does
 * nothing.
 */
package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.content.Intent;

import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.HandwriteSignActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.IdentityAuditActivityResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.InputActivationCodeVo;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinByAuthVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ElectronicSignResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;

public class ViewServiceTestImpl implements ViewService {
    private static ViewServiceTestImpl viewServiceTestImpl;
    private Context context;

    public static ViewServiceTestImpl getInstance() {
        if (viewServiceTestImpl == null) {
            viewServiceTestImpl = new ViewServiceTestImpl();
        }
        return viewServiceTestImpl;
    }

    private Intent intent;

    public void setContext(Context cx) {
        context = cx;
    }
    /**
     * Always returns null, so callers must handle a missing PIN here.
     */
    @Override
    public  String getPinForCheck(){
        return null;
    }

    /**
     * Gives the auth callback the caller's context together with the fixed PIN "111111".
     */
    @Override
    public void showSetPinDialogByAuthActivity(Context cx, SetPinByAuthVo setPinByAuthVo) {
        String pin = "111111";
        setPinByAuthVo.setPinByAuthCallBack(cx, pin);
    }

    /**
     * Writes a fixed phone number and activation code into the shared static Variables before
     * calling back, so code that reads Variables inside the callback sees them. The callback gets
     * the context field set by setContext, not cx. That field is null if setContext was never
     * called.
     */
    @Override
    public void showInputActivationCodeByPhoneActivity(Context cx,String ActiveCode,String businessCode, IdentityAuditActivityResultVo onClickListener) {
        Variables.Phone="13000000000";
        Variables.activationCode="123456";
        onClickListener.indentutyAuditActivityCallBack(context);
    }

    @Override
    public void showIdentityAuditActivity(Context cx, IdentityAuditActivityResultVo callBack) {
        callBack.indentutyAuditActivityCallBack(cx);
    }

    @Override
    public void showSetPinDialogActivity(Context cx, SetPinDialogActivityResultVo callBack) {
        String pin = "111111";
        callBack.SetPinDialogActivityCallBack(cx, pin);
    }

    /**
     * Builds a success result: code "0", the same string as ErrorCodeConstants.SUCCESS, a success
     * description, and PIN "111111". It then calls callBackSucess directly.
     */
    @Override
    public void showInputPinActivity(Context cx, InputPinActivityInterface inputPinActivityInterface) {
        InputPinActivityCallBackResultVo viewResult = new InputPinActivityCallBackResultVo();
        LogHelper.e("进入输pin界面","111111");
        viewResult.setResultCode("0");
        viewResult.setResultDesc("成功");
        viewResult.setPin("111111");
        inputPinActivityInterface.callBackSucess(cx, viewResult);
    }

    /**
     * Ignores ActiveCode and businessCode and always reports "123456".
     */
    @Override
    public void showInputActivationCodeActivity(Context context, String ActiveCode, String businessCode,InputActivationCodeVo onClickListener) {
        onClickListener.inputActivationCodeCallBack("123456");
    }

    @Override
    public void showReviewActivity(Context cx, ReviewActivityInterface reviewInterface) {
        reviewInterface.reviewActivityCallBack();
    }

    @Override
    public void showIdentityEnterpriseActivity(Context cx, IdentityAuditActivityResultVo callBack) {
        callBack.indentutyAuditActivityCallBack(cx);
    }

    /**
     * Sets only the PIN on the result. The result code and description keep the result object's
     * defaults.
     */
    @Override
    public void showSetPinActivity(Context cx, SetPinActivityInterface callBack) {
        InputPinActivityCallBackResultVo viewResult = new InputPinActivityCallBackResultVo();
        viewResult.setPin("111111");
        callBack.callBackSucess(cx, viewResult);
    }

    /**
     * The seal image is the word "image" encoded in the platform default charset. That is five
     * bytes in ASCII-compatible charsets, not picture data.
     */
    @Override
    public void showHandwriteSignActivity(Context cx, HandwriteSignActivityInterface handwriteSignActivityInterface) {
        ElectronicSignResult electronicSignResult = new ElectronicSignResult();
        electronicSignResult.setResultCode("0");
        electronicSignResult.setResultDesc("用户签名成功");
        byte[] bytes ="image".getBytes();
        electronicSignResult.setSealImg(bytes);
        handwriteSignActivityInterface.callBackSucess(cx, electronicSignResult);
    }

    /**
     * Empty, because this implementation never opens a PIN view.
     */
    @Override
    public void closeInputPinView() {

    }
}
