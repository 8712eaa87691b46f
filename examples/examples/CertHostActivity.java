package examples;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.renlelio.www.mobileshieldsdk.ShieldSDK;
import com.renlelio.www.mobileshieldsdk.ShieldSDKWithPin;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertSynResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.AsyEncAndDecResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.DownLoadCerResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.GetCertVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.UpdateCertStatusResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CommonResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SignResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.solraLin.androidsm2.callback.AutheCallBack;
import com.solraLin.androidsm2.callback.AutheResultVo;
import com.solraLin.androidsm2.callback.DecyptFileResultVo;
import com.solraLin.androidsm2.callback.EncyptFileResultVo;
import com.solraLin.androidsm2.callback.InitResultVo;
import com.solraLin.androidsm2.callback.PubKeyResultVo;
import com.solraLin.androidsm2.ui.Sm4Activity;
import com.solraLin.androidsm2.util.CertTools;
import com.solraLin.androidsm2.util.SPUtils;
import com.talrilor.facelivedetection.utils.AuthTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 示例宿主：商户 App 调用 androidsm2 的 CertTools 和 talrilor 的 AuthTools，实现各回调并显示结果。
 * 用户张三（业务标识 zhangsan），文件接收者李四（lisi）。
 */
public class CertHostActivity extends Activity implements ApplyCertSynResultVo, InitResultVo, AutheCallBack,
        com.talrilor.facelivedetection.utils.AutheCallBack, EncyptFileResultVo, DecyptFileResultVo, PubKeyResultVo,
        SignatureResultVo, UpdateCertStatusResultVo, AsyEncAndDecResultVo, GetCertVo, DownLoadCerResultVo {

    public static final String APP_ID = "10009001";
    public static final String APP_KEY = "k7Qp2xVb9LmN4sTz";
    /** 双证书业务：CA 随签名证书签发加密证书和加密密钥对（证书状态变更、数据加解密都要用到） */
    public static final String BUSINESS_CODE = "1004";
    public static final String NAME = "张三";
    public static final String ID_CARD = "450102199001011234";
    public static final String BUSINESS_USER_ID = "zhangsan";
    public static final String RECIPIENTS = "lisi";
    public static final String SIGN_CONTENT = "合同 2026-001：张三同意。";

    private CertTools certTools;
    private EditText verifyCode;
    private TextView result;
    private String encryptedFile;
    private SignResultVo signResult;
    private byte[] cipherData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.example_host);
        verifyCode = (EditText) findViewById(R.id.verify_code);
        result = (TextView) findViewById(R.id.result);
        certTools = new CertTools(this, BUSINESS_CODE);

        onClick(R.id.apply_cert, new Runnable() {
            public void run() {
                certTools.applyCert(user(), BUSINESS_USER_ID, APP_ID, APP_KEY, CertHostActivity.this);
            }
        });
        onClick(R.id.get_verify_code, new Runnable() {
            public void run() {
                certTools.phoneOrEmailGetCode(user(), "1", BUSINESS_USER_ID, APP_ID, APP_KEY);
            }
        });
        onClick(R.id.apply_by_code, new Runnable() {
            public void run() {
                certTools.phoneOrEmailApply(user(), APP_ID, APP_KEY, verifyCode.getText().toString(), CertHostActivity.this);
            }
        });
        onClick(R.id.download_cert, new Runnable() {
            public void run() {
                // CA 审核通过后下载证书：CertTools 以 SSN 为业务用户标识、PIN 123456 申请
                ShieldSDKWithPin.getInstance(CertHostActivity.this).downLoadCer(
                        SPUtils.getValue(CertHostActivity.this, "ssn", ""), CertTools.businessCode, "123456",
                        CertHostActivity.this);
            }
        });
        onClick(R.id.init_user_data, new Runnable() {
            public void run() {
                certTools.initUserData(CertHostActivity.this, APP_ID, APP_KEY, NAME, ID_CARD, CertHostActivity.this);
            }
        });
        onClick(R.id.identity_auth, new Runnable() {
            public void run() {
                certTools.identityAuth(BUSINESS_USER_ID, APP_ID, APP_KEY, NAME, ID_CARD, CertHostActivity.this);
            }
        });
        onClick(R.id.talrilor_auth, new Runnable() {
            public void run() {
                new AuthTools(CertHostActivity.this).identityAuth(BUSINESS_USER_ID, APP_ID, APP_KEY, NAME, ID_CARD,
                        "0", "1", CertHostActivity.this);
            }
        });
        onClick(R.id.file_encrypt, new Runnable() {
            public void run() {
                certTools.fileEncrypt(RECIPIENTS, contractFile(), APP_ID, APP_KEY, CertHostActivity.this,
                        dir("encrypted"));
            }
        });
        onClick(R.id.file_decrypt, new Runnable() {
            public void run() {
                certTools.fileDecrypt(BUSINESS_USER_ID, encryptedFile, APP_ID, APP_KEY, CertHostActivity.this,
                        dir("decrypted"));
            }
        });
        onClick(R.id.sign_pubkey, new Runnable() {
            public void run() {
                certTools.getSignPubkey(NAME, ID_CARD, APP_ID, APP_KEY, CertHostActivity.this);
            }
        });
        onClick(R.id.sign, new Runnable() {
            public void run() {
                certTools.signature(SIGN_CONTENT, BUSINESS_USER_ID, "10", APP_ID, APP_KEY, CertHostActivity.this);
            }
        });
        onClick(R.id.verify, new Runnable() {
            public void run() {
                if (signResult == null) {
                    show("验签", "-1", "请先签名");
                    return;
                }
                int ret = certTools.verify(SIGN_CONTENT, Base64.decode(signResult.getSignData(), Base64.DEFAULT),
                        Base64.decode(signResult.getSignCert(), Base64.DEFAULT));
                show("验签", ret == 0 ? "0" : String.valueOf(ret), ret == 0 ? "签名有效" : "签名无效");
            }
        });
        onClick(R.id.update_cert_status, new Runnable() {
            public void run() {
                certTools.updateCertStatus(BUSINESS_USER_ID, 10, APP_ID, APP_KEY);
            }
        });
        onClick(R.id.data_encrypt, new Runnable() {
            public void run() {
                // 先向移动盾 SDK 取本人（SSN 下）的加密证书，回调里用它加密：解密用的是容器里与它成对的加密私钥
                ShieldSDK.getInstance(CertHostActivity.this).getCert(SPUtils.getValue(CertHostActivity.this, "ssn", ""),
                        BUSINESS_CODE, 1, CertHostActivity.this);
            }
        });
        onClick(R.id.data_decrypt, new Runnable() {
            public void run() {
                certTools.dataDecrypt(BUSINESS_USER_ID, cipherData, APP_ID, APP_KEY);
            }
        });
        onClick(R.id.sm4_demo, new Runnable() {
            public void run() {
                startActivity(new Intent(CertHostActivity.this, Sm4Activity.class));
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

    private User user() {
        User user = new User();
        user.setUserName(NAME);
        user.setCardType("1");
        user.setCardNum(ID_CARD);
        return user;
    }

    /** 待加密的示例文件 */
    private String contractFile() {
        File file = new File(getFilesDir(), "contract.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(SIGN_CONTENT.getBytes("utf-8"));
        } catch (IOException e) {
            show("加密文件", "-1", e.toString());
        }
        return file.getPath();
    }

    private String dir(String name) {
        File dir = new File(getFilesDir(), name);
        dir.mkdirs();
        return dir.getPath() + "/";
    }

    private void show(String job, String code, String desc) {
        result.append(job + "：" + code + (desc == null ? "" : " " + desc) + "\n");
    }

    @Override
    public void applyCertSynCallBack(ResultVo resultVo) {
        show("申请证书", resultVo.getResultCode(), resultVo.getResultDesc());
    }

    @Override
    public void downLoadCerCallBack(ResultVo resultVo) {
        show("下载证书", resultVo.getResultCode(), resultVo.getResultDesc());
    }

    @Override
    public void initDataCallBack(ResultVo resultVo) {
        show("初始化用户数据", resultVo.getResultCode(), resultVo.getResultDesc());
    }

    @Override
    public void onAutheResult(AutheResultVo resultVo) {
        show("身份认证", resultVo.getResultCode(), resultVo.getResultDescribe());
    }

    @Override
    public void authResult(com.talrilor.facelivedetection.utils.AutheResultVo resultVo) {
        show("身份认证（talrilor）", resultVo.isAutheResult() ? "通过" : resultVo.getResultCode(),
                resultVo.getResultDescribe());
    }

    @Override
    public void encyptFileCallBack(ResultVo resultVo) {
        if ("0".equals(resultVo.getResultCode())) {
            encryptedFile = resultVo.getResultDesc();
        }
        show("加密文件", resultVo.getResultCode(), resultVo.getResultDesc());
    }

    @Override
    public void decyptFileCallBack(ResultVo resultVo) {
        show("解密文件", resultVo.getResultCode(), resultVo.getResultDesc());
    }

    @Override
    public void pubKeyCallBack(ResultVo resultVo) {
        show("签名公钥", resultVo.getResultCode(), resultVo.getResultDesc());
    }

    @Override
    public void signatureCallBack(SignResultVo signResultVo) {
        if ("0".equals(signResultVo.getResultCode())) {
            signResult = signResultVo;
        }
        // 失败的结果没有自己的签名值（SDK 复用结果对象，可能还带着上次的）：显示结果描述
        show("签名", signResultVo.getResultCode(), "0".equals(signResultVo.getResultCode()) ? signResultVo.getSignData()
                : signResultVo.getResultDesc());
    }

    @Override
    public void updateCertStatusCallBack(ResultVo resultVo) {
        show("更新证书状态", resultVo.getResultCode(), resultVo.getResultDesc());
    }

    @Override
    public void GetCertSynCallBack(CommonResultVo commonResultVo) {
        if ("0".equals(commonResultVo.getResultCode())) {
            certTools.dataEncrypt(BUSINESS_USER_ID, commonResultVo.getEnCert().getBytes(), SIGN_CONTENT.getBytes(),
                    APP_ID, APP_KEY);
        } else {
            show("数据加解密", commonResultVo.getResultCode(), commonResultVo.getResultDesc());
        }
    }

    @Override
    public void AsyEncAndDecCallBack(AsyResultVo asyResultVo) {
        if (asyResultVo.getEncData() != null) {
            cipherData = asyResultVo.getEncData();
        }
        show("数据加解密", asyResultVo.getResultCode(), asyResultVo.getDecData() != null
                ? new String(asyResultVo.getDecData()) : asyResultVo.getResultDesc());
    }
}
