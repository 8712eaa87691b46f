/*
 * A form that changes the signed-in user's password. modPassword checks the old, new and
 * confirmation fields in turn and shows only the first problem it finds. If all pass, it posts
 * "PassWordUpdateUserId" with lowercase MD5 hashes of the old and new passwords. The loading
 * indicator appears in onBefore and is hidden in onAfter, so it clears on every outcome; success
 * shows the server message and closes the screen.
 */
package com.my.qukanbing.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.ComUtil;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BasicActivity implements android.view.View.OnClickListener {

    private ImageView btn_back;
    private TextView btn_next;
    private TextView titletext;
    private EditText et_old_password;
    private EditText et_new_password;
    private EditText et_confirm_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        findViewById();
        initView();
    }

    /**
     * 初始化控件
     */
    private void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        titletext = (TextView) findViewById(R.id.titletext);
        et_old_password = (EditText) findViewById(R.id.et_old_password);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
        btn_next = (TextView) findViewById(R.id.btn_next);
    }

    /**
     * 初始化数据
     */
    private void initView() {
        titletext.setText("修改密码");
        btn_back.setOnClickListener(this);
        // Sets each field's hint through Utils.setHintTextSize at size 16.
        Utils.setHintTextSize(et_old_password,"请输入旧密码",16);
        Utils.setHintTextSize(et_new_password,"请输入新密码",16);
        Utils.setHintTextSize(et_confirm_password,"请重新输入新密码",16);
        btn_next.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                modPassword();
                break;

        }
    }

    /**
     * 修改密码
     */
    public void modPassword() {
        String old_password = et_old_password.getText().toString().trim();
        String new_password = et_new_password.getText().toString().trim();
        String confirm_password = et_confirm_password.getText().toString().trim();
        // Each input is trimmed, so leading or trailing spaces never count toward length or
        // equality.
        if (Utils.isNull(old_password)) {
            Utils.showTipError("请输入旧密码");
        } else if (Utils.isNull(new_password)) {
            Utils.showTipError("新密码不能为空");
        } else if (6 > new_password.length() || 6 > confirm_password.length()) {
            Utils.showTipError("新密码不能少于6位数");
        } else if (!TextUtils.equals(new_password, confirm_password)) {
            Utils.showTipError("两次输入的密码不一致");
        } else {
            //获取登陆用户
            UserUtils.getUser(ModifyPasswordActivity.this).getUser().getUserId();
            RequestParams params = new RequestParams(this, "PassWordUpdateUserId");
            // Hashed the same way as at login, lowercase MD5, so the server can compare it with
            // the stored hash.
            String pawMd5 = ComUtil.getMD5Str(old_password).toLowerCase();
            String newPassMd5 = ComUtil.getMD5Str(new_password).toLowerCase();
            params.put("password", pawMd5);
            params.put("newPass", newPassMd5);

            OkGo.post(RequestParams.getMainplatformUrl())
                    .params(params.getParams())
                    .execute(new RequestCallback() {
                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);
                            showLoading("");
                        }

                        @Override
                        public void onSuccess(ResponseBean jsonBean) {
                            super.onSuccess(jsonBean);
                            Utils.showTipSuccess(jsonBean.getMsg());
                            finish();
                        }

                        @Override
                        public void onFail(ResponseBean jsonBean) {
                            super.onFail(jsonBean);
                            // A failed change shows the server message and leaves the form open
                            // for another try.
                            Utils.showTipError(jsonBean.getMsg());
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            showCookieBar(ModifyPasswordActivity.this);
                        }

                        @Override
                        public void onAfter(String s, Exception e) {
                            super.onAfter(s, e);
                            // Runs after success, failure or error alike, so the indicator never
                            // stays on.
                            hideLoading();
                        }
                    });
        }

    }

}
