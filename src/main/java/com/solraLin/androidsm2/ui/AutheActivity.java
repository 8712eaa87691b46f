/*
 * Performs a one-shot identity check by face liveness. init copies the user fields from the intent
 * and immediately launches the detection screen. A passed check with a thumbnail sends the Base64
 * image to the presenter for identity authentication. Every outcome fills the single shared
 * autheResultVo, hands it to the static CertTools.autheCallBack when one is set, and finishes the
 * activity. Failures detected locally use code -1, while the presenter's callbacks report 200 for
 * success and 201 for failure or error.
 */
package com.solraLin.androidsm2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ProgressBar;

import com.dravelin.CTID.facelivedetection.CTIDLiveDetectActivity;
import com.solraLin.androidsm2.R;
import com.solraLin.androidsm2.base.BaseActivity;
import com.solraLin.androidsm2.callback.AutheResultVo;
import com.solraLin.androidsm2.interfaces.AutheView;
import com.solraLin.androidsm2.presenter.AuthePresenter;
import com.solraLin.androidsm2.util.CertTools;

/**
 * 身份认证
 */
public class AutheActivity extends BaseActivity<AutheView, AuthePresenter>
        implements AutheView {

    private final String TAG = AutheActivity.class.getSimpleName();

    private byte[] mSuiJiShuShuJu;

    ProgressBar progressBar;

    /**
     * Created once in init and reused by whichever result path runs, so it must exist before any
     * presenter callback arrives.
     */
    AutheResultVo autheResultVo;
    String businessUserID;
    String AppID;
    String AppKey;
    String name;
    String idCardNum;

    private final int TIME_STAMP = 1;

    private final int AUTH = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.waitting_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Hidden while the detection screen is up, and shown only once the authentication request
        // starts.
        progressBar.setVisibility(View.GONE);
        autheResultVo = new AutheResultVo();

        Intent intent = getIntent();
        // With no intent, detection never starts and the activity stays open.
        if (intent != null) {
            //商户下用户编码
            businessUserID = intent.getStringExtra("businessUserID");
            AppID = intent.getStringExtra("AppID");
            AppKey = intent.getStringExtra("AppKey");
            name = intent.getStringExtra("name");
            idCardNum = intent.getStringExtra("idCardNum");

            //跳转人脸检测
            startLiveDect();
        }

    }

    @Override
    protected AuthePresenter createPresenter() {
        return new AuthePresenter();
    }

    public void startLiveDect() {
        Intent intent = new Intent();
        intent.setClass(AutheActivity.this, CTIDLiveDetectActivity.class);

        Bundle bundle = new Bundle();
        bundle.putByteArray("randomNomber", mSuiJiShuShuJu);
        bundle.putString("mIsFornt", "0");
        bundle.putString("mIsUpDown", "1");
        intent.putExtra("mSet", bundle);
        // Request code 20 is the one onActivityResult checks; other codes are ignored there.
        startActivityForResult(intent, 20);
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //人脸检测完成
        if (requestCode == 20) {

            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getBundleExtra("result");
                boolean check_pass = bundle.getBoolean("check_pass");
                // mBadReason is kept so the failure paths below can report the detector's own
                // reason.
                String mBadReason = bundle.getString("mBadReason");
                if (check_pass) {

                    byte[] imgArr = bundle.getByteArray("pic_thumbnail");

                    if (imgArr != null) {

                        String imgBase64 = new String(Base64.encode(imgArr, Base64.DEFAULT));

                        progressBar.setVisibility(View.VISIBLE);

                        presenter.identityAuth(businessUserID, AppID, name, idCardNum, "2", imgBase64, AppKey);

                    } else {
                        // A passed check without thumbnail data is still reported as a failure,
                        // with the detector's reason as the description.
                        autheResultVo.setAutheResult(false);
                        autheResultVo.setResultCode("-1");
                        autheResultVo.setResultDescribe(mBadReason);
                        if (CertTools.autheCallBack != null) {
                            CertTools.autheCallBack.onAutheResult(autheResultVo);
                        }

                        finish();
                    }


                } else {
                    autheResultVo.setAutheResult(false);
                    autheResultVo.setResultCode("-1");
                    autheResultVo.setResultDescribe(mBadReason);
                    if (CertTools.autheCallBack != null) {
                        CertTools.autheCallBack.onAutheResult(autheResultVo);
                    }

                    finish();

                }
            } else {
                autheResultVo.setAutheResult(false);
                autheResultVo.setResultCode("-1");
                // Any result other than RESULT_OK, including a cancelled detection screen, is
                // reported as detection not completed.
                autheResultVo.setResultDescribe("人脸检测未完成");
                if (CertTools.autheCallBack != null) {
                    CertTools.autheCallBack.onAutheResult(autheResultVo);
                }

                finish();
            }
        }
    }

    @Override
    public void onError(String message) {

        // 201 is shared with identityFailed, so the callback cannot tell a request error from a
        // rejected identity by code alone; only the message differs.
        autheResultVo.setResultCode("201");
        autheResultVo.setResultDescribe(message);
        autheResultVo.setAutheResult(false);
        if (CertTools.autheCallBack != null) {
            CertTools.autheCallBack.onAutheResult(autheResultVo);
        }

        finish();
    }

    @Override
    public void identitySuccess() {

        // The only path that reports a true result, with code 200.
        autheResultVo.setResultCode("200");
        autheResultVo.setResultDescribe("成功");
        autheResultVo.setAutheResult(true);
        if (CertTools.autheCallBack != null) {
            CertTools.autheCallBack.onAutheResult(autheResultVo);
        }

        finish();
    }

    @Override
    public void identityFailed(String message) {

        autheResultVo.setResultCode("201");
        autheResultVo.setResultDescribe(message);
        autheResultVo.setAutheResult(false);
        if (CertTools.autheCallBack != null) {
            CertTools.autheCallBack.onAutheResult(autheResultVo);
        }

        finish();
    }
}
