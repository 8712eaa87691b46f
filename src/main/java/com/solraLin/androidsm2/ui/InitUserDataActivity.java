/*
 * Fetches the user's KMC certificate and key material once and stores it for later encryption.
 * init passes the intent's name, idCardNum, AppID and AppKey, plus the stored ssn and the device
 * IMEI, to the presenter. getKMCSuccess saves the returned fields to shared preferences under
 * fixed keys, reports code "0" through CertTools.initResultVo and closes the screen.
 * EncryptFileActivity later reads "publicData" from there, so this step must succeed before files
 * can be encrypted.
 */
package com.solraLin.androidsm2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.solraLin.androidsm2.R;
import com.solraLin.androidsm2.base.BaseActivity;
import com.solraLin.androidsm2.bean.KMCInfo;
import com.solraLin.androidsm2.interfaces.InitUserDataView;
import com.solraLin.androidsm2.presenter.InitUserDataPresenter;
import com.solraLin.androidsm2.util.CertTools;
import com.solraLin.androidsm2.util.SPUtils;
import com.solraLin.androidsm2.util.ToolUtils;

public class InitUserDataActivity extends BaseActivity<InitUserDataView, InitUserDataPresenter> implements InitUserDataView {

    private final String TAG = InitUserDataActivity.class.getSimpleName();
    String AppID;
    String AppKey;
    private RelativeLayout parent;
    String name;
    String idCardNum;

    @Override
    protected int getLayoutId() {
        return R.layout.waitting_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        parent = (RelativeLayout) this.findViewById(R.id.parent);
        Intent intent = getIntent();
        // No "flag" extra is required here, and the request starts as soon as an intent is
        // present.
        if (intent != null) {
            AppID = intent.getStringExtra("AppID");
            AppKey = intent.getStringExtra("AppKey");
            name = intent.getStringExtra("name");
            idCardNum = intent.getStringExtra("idCardNum");

            String ssn = SPUtils.getValue(this, "ssn", "");
            String deviceId = ToolUtils.getDeviceIMEI(this);
            presenter.getKMCCert(name, idCardNum, ssn, deviceId, AppID, AppKey);
        }

    }

    @Override
    protected InitUserDataPresenter createPresenter() {
        return new InitUserDataPresenter();
    }

    @Override
    public void getKMCSuccess(KMCInfo kmcInfo) {
        // These preference keys are what other screens look up, so renaming one breaks its
        // readers, e.g. "publicData" in EncryptFileActivity.
        SPUtils.putValue(this, "publicData", kmcInfo.publicData);
        SPUtils.putValue(this, "privateData", kmcInfo.privateData);
        SPUtils.putValue(this, "encryptCertPfx", kmcInfo.encryptCertPfx);
        SPUtils.putValue(this, "certPassword", kmcInfo.certPassword);
        SPUtils.putValue(this, "encryptCertId", kmcInfo.encryptCertId);
        SPUtils.putValue(this, "email", kmcInfo.email);
        ResultVo resultVo = new ResultVo();
        resultVo.setResultCode("0");
        // The callback is optional; the screen finishes whether or not a listener is registered.
        if (CertTools.initResultVo != null) {
            CertTools.initResultVo.initDataCallBack(resultVo);
        }
        this.finish();
    }
}
