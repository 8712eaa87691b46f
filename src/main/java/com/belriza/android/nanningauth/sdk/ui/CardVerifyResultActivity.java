package com.belriza.android.nanningauth.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belriza.android.nanningauth.sdk.R;
import com.belriza.android.nanningauth.sdk.open.AuthRequest;
import com.dravelin.CTID.facelivedetection.CTIDLiveDetectActivity;

/**
 * 显示查询到的参保人信息，本人确认后进行活体检测
 */
public class CardVerifyResultActivity extends Activity {
    public static final String EXTRA_DATA = "data";
    private static final int REQUEST_LIVE_DETECT = 1;

    private String[] data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nn_auth_activity_card_verify_result);
        // 查询结果：姓名, 身份证号, 参保信息
        data = getIntent().getStringArrayExtra(EXTRA_DATA);
        ((TextView) findViewById(R.id.name_tv)).setText(item(0));
        ((TextView) findViewById(R.id.id_card_number_tv)).setText(item(1));
        ((TextView) findViewById(R.id.msg_tv)).setText(item(2));

        findViewById(R.id.verify_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle set = new Bundle();
                set.putString("mIsFornt", "0");
                set.putString("mIsUpDown", "1");
                Intent intent = new Intent(CardVerifyResultActivity.this, CTIDLiveDetectActivity.class);
                intent.putExtra("mSet", set);
                startActivityForResult(intent, REQUEST_LIVE_DETECT);
            }
        });
        findViewById(R.id.verify_wrong_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthRequest.openAuth(CardVerifyResultActivity.this, item(1));
                finish();
            }
        });
    }

    private String item(int index) {
        return data != null && data.length > index ? data[index] : "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != REQUEST_LIVE_DETECT) {
            return;
        }
        Bundle result = resultCode == RESULT_OK && intent != null ? intent.getBundleExtra("result") : null;
        if (result == null) {
            AuthResultActivity.show(this, false, "无法启动活体检测");
        } else if (result.getBoolean("check_pass")) {
            AuthResultActivity.show(this, true, "认证成功");
        } else {
            AuthResultActivity.show(this, false, badReason(result.getString("mBadReason")));
        }
        finish();
    }

    private static String badReason(String code) {
        if ("001".equals(code)) {
            return "未检测到人脸";
        } else if ("002".equals(code)) {
            return "检测到多张人脸";
        } else if ("004".equals(code)) {
            return "照片采集失败";
        } else if ("008".equals(code)) {
            return "检测超时";
        }
        return "活体检测未通过";
    }
}
