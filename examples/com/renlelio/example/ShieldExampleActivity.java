package com.renlelio.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.renlelio.www.mobileshieldsdk.ShieldSDKWithPin;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertSynResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.AsyEncAndDecResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.GetCertVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.VerifySignatureResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CommonResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SignResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;

/**
 * 示例宿主：商户 App 调用移动盾 SDK（ShieldSDKWithPin，PIN 由 App 自己输入），实现各结果回调并显示结果。
 * 申请个人证书 → 签名 → 验签 → 取加密证书加密 → 解密。用户张三（业务标识 zhangsan），业务编号 1004（双证书：签名证书和加密证书）。
 */
public class ShieldExampleActivity extends Activity implements ApplyCertSynResultVo, SignatureResultVo,
        VerifySignatureResultVo, GetCertVo, AsyEncAndDecResultVo {

    public static final String BUSINESS_CODE = "1004";
    public static final String BUSINESS_USER_ID = "zhangsan";
    public static final String SIGN_CONTENT = "Contract 2026-001: Zhang San agrees.";
    /** 签名算法：103 SM2 */
    public static final int ALGORITHM = 103;

    private ShieldSDKWithPin shieldSDK;
    private EditText pin;
    private TextView result;
    private SignResultVo signResult;
    private byte[] cipherData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shield_example);
        pin = (EditText) findViewById(R.id.shield_pin);
        result = (TextView) findViewById(R.id.shield_result);
        // 初始化：取得 SDK 实例（以本界面为上下文，结果回调到本界面）
        shieldSDK = ShieldSDKWithPin.getInstance(this);
        show("初始化", "0", "SDK " + shieldSDK.getVersion());

        onClick(R.id.shield_apply_cert, new Runnable() {
            public void run() {
                shieldSDK.applyCert(user(), BUSINESS_USER_ID, BUSINESS_CODE, pin());
            }
        });
        onClick(R.id.shield_sign, new Runnable() {
            public void run() {
                shieldSDK.signature(SIGN_CONTENT.getBytes(), BUSINESS_USER_ID, BUSINESS_CODE, "01", "B2026001", pin());
            }
        });
        onClick(R.id.shield_verify, new Runnable() {
            public void run() {
                if (signResult == null || signResult.getSignData() == null) {
                    show("验签", "-", "没有签名值，请先签名");
                    return;
                }
                shieldSDK.verifySignature(BUSINESS_USER_ID, BUSINESS_CODE, ALGORITHM, SIGN_CONTENT.getBytes(),
                        signResult.getSignCert(), Base64.decode(signResult.getSignData(), Base64.DEFAULT));
            }
        });
        onClick(R.id.shield_encrypt, new Runnable() {
            public void run() {
                // 先取本人的加密证书，回调里用它加密
                shieldSDK.getCert(BUSINESS_USER_ID, BUSINESS_CODE, 1);
            }
        });
        onClick(R.id.shield_decrypt, new Runnable() {
            public void run() {
                shieldSDK.asyDecrypt(BUSINESS_USER_ID, BUSINESS_CODE, ALGORITHM, cipherData, pin());
            }
        });
    }

    private void onClick(int id, final Runnable job) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                job.run();
            }
        });
    }

    private String pin() {
        return pin.getText().toString();
    }

    private User user() {
        User user = new User();
        user.setUserName("张三");
        user.setCardType("01");
        user.setCardNum("450102199001011234");
        user.setProvince("广西");
        user.setCity("南宁");
        user.setMobilePhone("13800000000");
        return user;
    }

    private void show(String job, String code, String desc) {
        result.append(job + "：" + code + " " + desc + "\n");
    }

    @Override
    public void applyCertSynCallBack(ResultVo resultVo) {
        show("申请证书", resultVo.getResultCode(), resultVo.getResultDesc());
    }

    @Override
    public void signatureCallBack(SignResultVo signResultVo) {
        // SDK 复用结果对象，失败的结果里还带着上次的签名值：只留下成功的签名给验签
        signResult = "0".equals(signResultVo.getResultCode()) ? signResultVo : null;
        show("签名", signResultVo.getResultCode(), signResult != null
                ? signResultVo.getResultDesc() + " " + signResultVo.getSignData() : signResultVo.getResultDesc());
    }

    @Override
    public void verifySignatureCallBack(ResultVo resultVo) {
        show("验签", resultVo.getResultCode(), resultVo.getResultDesc());
    }

    @Override
    public void GetCertSynCallBack(CommonResultVo commonResultVo) {
        show("取证书", commonResultVo.getResultCode(), commonResultVo.getResultDesc());
        if ("0".equals(commonResultVo.getResultCode())) {
            shieldSDK.asyEncrypt(BUSINESS_USER_ID, BUSINESS_CODE, ALGORITHM, 2, commonResultVo.getEnCert().getBytes(),
                    SIGN_CONTENT.getBytes());
        }
    }

    @Override
    public void AsyEncAndDecCallBack(AsyResultVo asyResultVo) {
        if (asyResultVo.getEncData() != null) {
            cipherData = asyResultVo.getEncData();
        }
        show("加解密", asyResultVo.getResultCode(), asyResultVo.getDecData() != null
                ? asyResultVo.getResultDesc() + " " + new String(asyResultVo.getDecData()) : asyResultVo.getEncData() != null
                ? asyResultVo.getResultDesc() + " " + Base64.encodeToString(asyResultVo.getEncData(), Base64.NO_WRAP)
                : asyResultVo.getResultDesc());
    }
}
