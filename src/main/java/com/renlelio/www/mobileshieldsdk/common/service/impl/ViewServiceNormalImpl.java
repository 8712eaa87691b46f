/*
 * Opens the SDK's screens. Each show method first passes the caller's callback to a static setter
 * on the target activity class, then builds an explicit Intent for that activity and starts it
 * from the supplied context. The callback goes through that static setter, not as an Intent extra,
 * so the setter call has to come before startActivity. Only the two activation-code methods add
 * extras. The class is used through one lazily created shared instance. Its intent field is shared
 * by every method and is overwritten on each launch.
 */
package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.content.Intent;

import com.renlelio.www.mobileshieldsdk.activity.HandwriteSignActivity;
import com.renlelio.www.mobileshieldsdk.activity.IdentityAuditActivity;
import com.renlelio.www.mobileshieldsdk.activity.IdentityEnterpriseActivity;
import com.renlelio.www.mobileshieldsdk.activity.InputActivationCodeActivity;
import com.renlelio.www.mobileshieldsdk.activity.InputPinActivity;
import com.renlelio.www.mobileshieldsdk.activity.PhoneInputActivationCodeActivity;
import com.renlelio.www.mobileshieldsdk.activity.ReviewDialogActivity;
import com.renlelio.www.mobileshieldsdk.activity.SetPinActivity;
import com.renlelio.www.mobileshieldsdk.activity.SetPinDialogActivity;
import com.renlelio.www.mobileshieldsdk.activity.SetPinDialogByAuthActivity;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.interfaces.HandwriteSignActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.IdentityAuditActivityResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.InputActivationCodeVo;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinByAuthVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;

public class ViewServiceNormalImpl implements ViewService {
    /**
     * Created on the first getInstance call. Later calls return that same object.
     */
    private static ViewServiceNormalImpl viewServiceNormalImpl;
    private Context context;


    /**
     * Uses no locking. The null check and the assignment are separate steps.
     */
    public static ViewServiceNormalImpl getInstance() {
        if (viewServiceNormalImpl == null) {
            viewServiceNormalImpl = new ViewServiceNormalImpl();
        }
        return viewServiceNormalImpl;
    }

    /**
     * Holds only the Intent from the most recent show call, because every show method replaces it.
     */
    private Intent intent;

    public void setContext(Context cx) {
        this.context = cx;
    }


    /**
     * The context should be an Activity: no FLAG_ACTIVITY_NEW_TASK is added, and Android rejects
     * activity starts from other contexts without that flag. The context is logged before
     * launching.
     */
    @Override
    public void showIdentityAuditActivity(Context context,IdentityAuditActivityResultVo onClickListenerCallBack) {
        IdentityAuditActivity.setOnClickListenerCallBack(onClickListenerCallBack);
        LogHelper.e("--假面跳转--->>",context+"--");
        intent = new Intent(context, IdentityAuditActivity.class);
        context.startActivity(intent);

    }

    @Override
    public void showSetPinDialogActivity(Context context,SetPinDialogActivityResultVo callBack) {
        SetPinDialogActivity.setOnClickListenerCallBack(callBack);
        intent = new Intent(context, SetPinDialogActivity.class);
        context.startActivity(intent);
    }
    /**
     * Makes a SetPinDialogActivity with its constructor instead of through startActivity, so none
     * of its lifecycle methods run. The returned pin is whatever getPin gives for that bare new
     * instance.
     */
    @Override
    public  String getPinForCheck (){
        SetPinDialogActivity setPinDialogActivity = new SetPinDialogActivity();
        String getPinResult = setPinDialogActivity.getPin();
        return  getPinResult;
    }


    @Override
    public void showInputPinActivity(Context context, InputPinActivityInterface inputPinActivityInterface) {
        InputPinActivity.setOnClickListenerCallBack(inputPinActivityInterface);
        intent = new Intent(context, InputPinActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sends the code under the key "ActiveCode" and businessCodes under the singular key
     * "businessCode". The receiving activity has to read exactly these keys.
     */
    @Override
    public void showInputActivationCodeActivity(Context context, String ActiveCode, String businessCodes, InputActivationCodeVo onClickListener) {
        InputActivationCodeActivity.setCallBack(onClickListener);
        intent = new Intent(context, InputActivationCodeActivity.class);
        intent.putExtra("ActiveCode",ActiveCode);
        intent.putExtra("businessCode",businessCodes);
        context.startActivity(intent);
    }


    /**
     * The callback is registered through setCallBack rather than setOnClickListenerCallBack, but
     * it follows the same register-then-start order.
     */
    @Override
    public void showSetPinDialogByAuthActivity(Context context, SetPinByAuthVo setPinByAuthVo) {
        SetPinDialogByAuthActivity.setCallBack(setPinByAuthVo);
        intent = new Intent(context, SetPinDialogByAuthActivity.class);
        context.startActivity(intent);
    }

    /**
     * Uses the same two extra keys as showInputActivationCodeActivity. The result callback type is
     * the one the identity screens use, not InputActivationCodeVo.
     */
    @Override
    public void showInputActivationCodeByPhoneActivity(Context context,String ActiveCode,String businessCodes,IdentityAuditActivityResultVo onClickListener) {
        PhoneInputActivationCodeActivity.setCallBack(onClickListener);
        intent = new Intent(context, PhoneInputActivationCodeActivity.class);
        intent.putExtra("ActiveCode",ActiveCode);
        intent.putExtra("businessCode",businessCodes);
        context.startActivity(intent);
    }
    /**
     * Uses the cx parameter for both the Intent and the start call.
     */
    @Override
    public void showReviewActivity(Context cx, ReviewActivityInterface reviewInterface) {
        ReviewDialogActivity.setCallBack(reviewInterface);
        intent = new Intent(cx, ReviewDialogActivity.class);
        cx.startActivity(intent);
    }

    /**
     * Follows the same steps as showIdentityAuditActivity, including the log line, but targets
     * IdentityEnterpriseActivity.
     */
    @Override
    public void showIdentityEnterpriseActivity(Context cx, IdentityAuditActivityResultVo callBack) {
        IdentityEnterpriseActivity.setOnClickListenerCallBack(callBack);
        LogHelper.e("--假面跳转--->>",cx+"--");
        intent = new Intent(cx, IdentityEnterpriseActivity.class);
        cx.startActivity(intent);
    }

    @Override
    public void showSetPinActivity(Context cx, SetPinActivityInterface callBack) {
        SetPinActivity.setOnClickListenerCallBack(callBack);
        intent = new Intent(cx, SetPinActivity.class);
        cx.startActivity(intent);
    }

    /**
     * The signature screen's callback is registered just before the screen is launched.
     */
    @Override
    public void showHandwriteSignActivity(Context cx, HandwriteSignActivityInterface handwriteSignActivityInterface) {
        HandwriteSignActivity.setOnClickListenerCallBack(handwriteSignActivityInterface);
        intent = new Intent(cx, HandwriteSignActivity.class);
        cx.startActivity(intent);
    }

    /**
     * Works through a static method on InputPinActivity, so the caller needs no reference to a
     * running screen instance.
     */
    @Override
    public void closeInputPinView() {
        InputPinActivity.closeActivity();
    }
}
