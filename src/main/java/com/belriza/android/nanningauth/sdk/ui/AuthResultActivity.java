package com.belriza.android.nanningauth.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belriza.android.nanningauth.sdk.R;

/**
 * 认证结果
 */
public class AuthResultActivity extends Activity {
    public static final String EXTRA_SUCCESS = "success";
    public static final String EXTRA_MSG = "msg";

    public static void show(Context context, boolean success, String msg) {
        Intent intent = new Intent(context, AuthResultActivity.class);
        intent.putExtra(EXTRA_SUCCESS, success);
        intent.putExtra(EXTRA_MSG, msg);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nn_auth_activity_auth_result);
        boolean success = getIntent().getBooleanExtra(EXTRA_SUCCESS, false);
        ((ImageView) findViewById(R.id.auth_result_bg)).setImageResource(
                success ? R.drawable.auth_success_bg : R.drawable.auth_fail_bg);
        ((TextView) findViewById(R.id.msg_tv)).setText(getIntent().getStringExtra(EXTRA_MSG));
        findViewById(R.id.auth_result_opt_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
