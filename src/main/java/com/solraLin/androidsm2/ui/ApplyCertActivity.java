/*
 * Drives certificate application from an intent flag. For "apply" and "phone_email" it reads the
 * user fields from the intent and the stored SSN. With no SSN it asks the presenter for one first;
 * otherwise it requests a verification code for "phone_email" or starts face liveness detection
 * for "apply". For "phone_email_apply" it checks the entered code using the stored token. A passed
 * liveness check sends the Base64 thumbnail to identity authentication, and applyCertAsyn asks the
 * shield SDK to apply with the stored SSN. Outcomes are reported through the static
 * CertTools.applyCallBack before the activity finishes.
 */
package com.solraLin.androidsm2.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.RelativeLayout;

import com.renlelio.www.mobileshieldsdk.ShieldSDKWithPin;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertSynResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.dravelin.CTID.facelivedetection.CTIDLiveDetectActivity;
import com.dravelin.CTID.utilty.ToolsUtilty;
import com.solraLin.androidsm2.R;
import com.solraLin.androidsm2.base.BaseActivity;
import com.solraLin.androidsm2.interfaces.ApplyCertView;
import com.solraLin.androidsm2.presenter.ApplyCertPresenter;
import com.solraLin.androidsm2.util.CertTools;
import com.solraLin.androidsm2.util.LogUtils;
import com.solraLin.androidsm2.util.SPUtils;

/**
 * 申领证书
 */
public class ApplyCertActivity extends BaseActivity<ApplyCertView, ApplyCertPresenter>
        implements ApplyCertView, ApplyCertSynResultVo {


    private final String TAG = "ApplyCert";

    private Intent intent;
    private RelativeLayout parent;
    MediaPlayer mediaPlayerfail;
    String businessUserID;
    String imgBase64;
    String type;
    String filePath;

    String AppID;
    String AppKey;

    String name;
    String idCardNum;
    String code;
    String verifyType;

    private byte[] mSuiJiShuShuJu;

    @Override
    protected int getLayoutId() {
        return R.layout.waitting_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        //失败提示音
        mediaPlayerfail = MediaPlayer.create(this.getApplicationContext(), ToolsUtilty.getResIdByTypeAndName(
                this.getApplicationContext(), "raw", "ctidfail"));

        initView();

        intent = getIntent();
        // Without a flag extra nothing is started, and the activity stays open on the waiting
        // layout.
        if (intent != null && intent.hasExtra("flag")) {

            type = intent.getStringExtra("flag");


            // 申领证书前先拿到SSN码  再用SSN进行申领
            if (intent.getStringExtra("flag").equals("apply") || type.equals("phone_email")) {
                if (type.equals("phone_email")) {
                    // The phone/email path hides the parent layout, while the apply path keeps it
                    // visible.
                    parent.setVisibility(View.GONE);
                }
                //商户下用户编码
                businessUserID = intent.getStringExtra("businessUserID");

                AppID = intent.getStringExtra("AppID");
                AppKey = intent.getStringExtra("AppKey");

                name = intent.getStringExtra("name");
                idCardNum = intent.getStringExtra("idCardNum");

                String ssn = SPUtils.getValue(ApplyCertActivity.this, "ssn", "");

                LogUtils.d("debug", "ssn-->" + ssn);

                // verifyType defaults to 1 when nothing was stored.
                verifyType = SPUtils.getValue(ApplyCertActivity.this, "verifyType", "1");

                // An empty or missing stored SSN makes the presenter fetch one first, with the
                // current type passed along, before any verification or liveness step runs here.
                if (TextUtils.isEmpty(ssn)) {
                    //没有SSN码 先获取SSN
                    presenter.getSSN(CertTools.appleyUser, businessUserID, AppID, AppKey, type);

                } else if (type.equals("phone_email")) {
                    //有SSN码 通过邮箱或手机号获取验证码
                    getVerifyCode();
                } else {
                    //有SSN码 进行活体检测
                    startLiveDect();
                }


            } else if (intent.getStringExtra("flag").equals("phone_email_apply")) {

                AppID = intent.getStringExtra("AppID");
                AppKey = intent.getStringExtra("AppKey");

                name = intent.getStringExtra("name");
                idCardNum = intent.getStringExtra("idCardNum");

                code = intent.getStringExtra("code");
                verifyType = SPUtils.getValue(ApplyCertActivity.this, "verifyType", "1");

                String token = SPUtils.getValue(ApplyCertActivity.this, "token", "");

                // Unlike the other branch, this one does not read businessUserID and relies on the
                // token already stored in preferences.
                presenter.verifyUserInfo(idCardNum, name, code, verifyType, token, AppID, AppKey);
            }
        }


    }

    @Override
    protected ApplyCertPresenter createPresenter() {
        return new ApplyCertPresenter();
    }


    private void initView() {
        parent = (RelativeLayout) findViewById(R.id.parent);
    }

    /**
     * Starts the liveness detection screen with request code 20, which onActivityResult matches.
     * The two option extras are fixed strings.
     */
    @Override
    public void startLiveDect() {
        Intent intent = new Intent();
        intent.setClass(ApplyCertActivity.this, CTIDLiveDetectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putByteArray("randomNomber", mSuiJiShuShuJu);
        bundle.putString("mIsFornt", "0");
        bundle.putString("mIsUpDown", "1");
        intent.putExtra("mSet", bundle);
        startActivityForResult(intent, 20);
    }

    @Override
    public void getVerifyCode() {
        presenter.getVerifyCode(name, idCardNum, verifyType, AppID, AppKey);
    }

    @Override
    public void applyCertAsyn() {
        // The SSN is read again from preferences rather than from a field, so it reflects any
        // value stored after init ran.
        String ssn = SPUtils.getValue(ApplyCertActivity.this, "ssn", "");
        ShieldSDKWithPin.getInstance(ApplyCertActivity.this).applyCertAsyn(CertTools.appleyUser, ssn, CertTools.businessCode, "123456");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //人脸检测完成
        if (requestCode == 20) {

            LogUtils.d(TAG, "requestCode==>" + requestCode);

            String mBadReason = "";
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getBundleExtra("result");
                boolean check_pass = bundle.getBoolean("check_pass");
                bundle.getString("mBadReason");
                if (check_pass) {
                    byte[] imgArr = bundle.getByteArray("pic_thumbnail");//图片缩略图数据流

                    if (imgArr != null) {
                        // Base64.DEFAULT inserts line breaks, so the string is longer than 4/3 of
                        // the byte count: 3,000 bytes give 4,000 characters plus the breaks.
                        imgBase64 = new String(Base64.encode(imgArr, Base64.DEFAULT));

                        LogUtils.d(TAG, "imgBase64--" + imgBase64 + "/n" + " length==>" + imgBase64.length());
                        LogUtils.d(TAG, "imgBase64--" + "length==>" + imgBase64.length());

                        // The 2 passed here is the same value AutheActivity sends for this call.
                        presenter.identityAuth(businessUserID, AppID, name, idCardNum, "2", imgBase64, AppKey);

                    } else {
                        ResultVo resultVo = new ResultVo();
                        resultVo.setResultCode("-8");
                        resultVo.setResultDesc("返回图片数据为空");
                        if (CertTools.applyCallBack != null) {
                            CertTools.applyCallBack.applyCertSynCallBack(resultVo);
                        }

                        finish();
                    }


                } else {
                    ResultVo resultVo = new ResultVo();
                    resultVo.setResultCode("-7");
                    resultVo.setResultDesc("人脸检测失败");
                    if (CertTools.applyCallBack != null) {
                        CertTools.applyCallBack.applyCertSynCallBack(resultVo);
                    }

                    finish();
                }


            } else {//其他情况
                ResultVo resultVo = new ResultVo();
                resultVo.setResultCode("-5");
                resultVo.setResultDesc(mBadReason);
                if (CertTools.applyCallBack != null) {
                    CertTools.applyCallBack.applyCertSynCallBack(resultVo);
                }
                finish();

            }
        }
    }

    /**
     * Required by ApplyCertSynResultVo: forwards the result unchanged to applyCallBack, when one
     * is set, and closes the activity.
     */
    @Override
    public void applyCertSynCallBack(ResultVo resultVo) {

        if (CertTools.applyCallBack != null) {
            CertTools.applyCallBack.applyCertSynCallBack(resultVo);
        }

        finish();
    }


}
