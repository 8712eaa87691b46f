package com.belriza.android.nanningauth.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belriza.android.nanningauth.sdk.R;
import com.belriza.android.nanningauth.sdk.request.ResultCallback;
import com.belriza.android.nanningauth.sdk.request.WebServiceAuthRequest;

/**
 * 输入身份证号，向服务查询参保信息
 */
public class VerifyInputActivity extends Activity {
    public static final String EXTRA_ID_CARD = "id_card";
    /**
     * 身份证号查询方式
     */
    private static final int ID_CARD_MODE = 1;

    private EditText idCardEdit;
    private TextView msgTv;
    private View submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nn_auth_activity_verify_input);
        idCardEdit = (EditText) findViewById(R.id.id_card_edittext);
        msgTv = (TextView) findViewById(R.id.msg_tv);
        submitBtn = findViewById(R.id.btn_start);
        idCardEdit.setText(getIntent().getStringExtra(EXTRA_ID_CARD));

        findViewById(R.id.id_card_clear_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idCardEdit.setText("");
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        final String idCard = idCardEdit.getText().toString().trim();
        boolean sent = new WebServiceAuthRequest().query(idCard, ID_CARD_MODE, new ResultCallback() {
            @Override
            public void result(String[] data) {
                Intent intent = new Intent(VerifyInputActivity.this, CardVerifyResultActivity.class);
                intent.putExtra(CardVerifyResultActivity.EXTRA_DATA, data);
                startActivity(intent);
                finish();
            }

            @Override
            public void authFail(String msg) {
                AuthResultActivity.show(VerifyInputActivity.this, false, msg);
                finish();
            }
        });
        if (sent) {
            submitBtn.setEnabled(false);
            msgTv.setText("正在验证，请稍候…");
        } else {
            Toast.makeText(this, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
        }
    }
}
