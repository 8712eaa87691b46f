/*
 * Demo screen for symmetric encryption through the shield SDK. The encrypt button uses the second
 * text field as the key to encrypt the first field, keeps the result in symResultVo and shows it
 * as Base64. The decrypt button decrypts that stored ciphertext with whatever key text is in the
 * field at that moment and shows the plaintext. Decryption therefore needs a successful encryption
 * first, and the two handlers share only symResultVo.
 */
package com.solraLin.androidsm2.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renlelio.www.mobileshieldsdk.ShieldSDK;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.solraLin.androidsm2.R;
import com.solraLin.androidsm2.util.CertTools;
import com.solraLin.androidsm2.util.LogUtils;

/**
 * SM4加解密结果显示和功能界面
 */
public class Sm4Activity extends AppCompatActivity{
    EditText edit1;
    EditText edit2;
    Button button_en;
    Button button_de;
    TextView text1;
    TextView text2;
    /**
     * The last encryption result, written by the encrypt button and read by the decrypt button.
     */
    SymResultVo symResultVo;
    CertTools tools;
    ImageButton imageButton;
    TextView common_title_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sm4);

        edit1 = (EditText) findViewById(R.id.edit);
        edit2 = (EditText) findViewById(R.id.edit2);
        button_en = (Button) findViewById(R.id.button_en);
        button_de = (Button) findViewById(R.id.button_de);
        text1 = (TextView) findViewById(R.id.text4);
        text2 = (TextView) findViewById(R.id.text5);
        imageButton = (ImageButton) findViewById(R.id.common_button_finsh);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        text1.setMovementMethod(new ScrollingMovementMethod());
        text2.setMovementMethod(new ScrollingMovementMethod());
        tools = new CertTools(this, "10009");
        button_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShieldSDK shieldSDK = ShieldSDK.getInstance(Sm4Activity.this);
                // Key bytes come from edit2 and plaintext from edit1, both encoded with the
                // platform default charset.
                symResultVo = shieldSDK.symEncrypt("1111", "1111", 202, edit2.getText().toString().getBytes(), edit1.getText().toString().getBytes());
                if ("0".equals(symResultVo.getResultCode())) {
                    LogUtils.e("密文", encode(symResultVo.getEncData()));
                    // The ciphertext is shown as unpadded, unwrapped Base64 for display only;
                    // decryption uses the stored bytes, not this text.
                    text1.setText(encode(symResultVo.getEncData()));
                } else {
                    LogUtils.e("Sm4Demo", "加密失败！");
                }

            }
        });
        button_de.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShieldSDK shieldSDK = ShieldSDK.getInstance(Sm4Activity.this);
                // Decrypting before any successful encryption only logs a failure.
                if (symResultVo != null && "0".equals(symResultVo.getResultCode())) {
                    // The key is read again from edit2, so editing it between clicks decrypts with
                    // a different key than was used to encrypt.
                    SymResultVo decResultVo = shieldSDK.symDecrypt("1111", "1111", 202, edit2.getText().toString().getBytes(), symResultVo.getEncData());
                    if ("0".equals(decResultVo.getResultCode())) {
                        text2.setText(new String(decResultVo.getDecData()));
                    } else {
                        LogUtils.e("Sm4Demo", "解密失败！");
                    }
                } else {
                    LogUtils.e("Sm4Demo", "解密失败！");
                }

            }
        });

        common_title_msg = (TextView) findViewById(R.id.common_title_msg);
        common_title_msg.setText("对称加解密");
    }


    /**
     * NO_PADDING drops trailing '=' and NO_WRAP keeps the output on a single line.
     */
    private static String encode(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * Uses the same flags as encode, so it reverses that encoding.
     */
    private static byte[] decode(String input) {
        return Base64.decode(input, Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
