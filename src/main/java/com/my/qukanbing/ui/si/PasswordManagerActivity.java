package com.my.qukanbing.ui.si;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.my.qukanbing.util.Utils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 支付密码：未设置时设置，已设置时凭原密码修改
 */
public class PasswordManagerActivity extends BasicActivity implements View.OnClickListener {

    private ImageView btn_back;
    private TextView titletext;
    private EditText old_password;
    private EditText new_password;
    private EditText confirm_password;
    private Button btn_confirm;
    private boolean hasPassword = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_manager);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        titletext = (TextView) findViewById(R.id.titletext);
        old_password = (EditText) findViewById(R.id.old_password);
        new_password = (EditText) findViewById(R.id.new_password);
        confirm_password = (EditText) findViewById(R.id.confirm_password);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        titletext.setText("支付密码");
        btn_back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        hasPayPassWordRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_confirm:
                updatePayPassWord();
                break;
        }
    }

    private void showPasswordState() {
        titletext.setText(hasPassword ? "修改支付密码" : "设置支付密码");
        old_password.setVisibility(hasPassword ? View.VISIBLE : View.GONE);
    }

    //是否已设置支付密码
    private void hasPayPassWordRequest() {
        RequestParams params = new RequestParams(this, "hasPayPassWord");
        OkGo.post(RequestParams.getMainplatformUrl())
                .tag(this)
                .params(params.getParams())
                .execute(new RequestCallback() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        showLoading("");
                    }

                    @Override
                    public void onSuccess(ResponseBean jsonBean) {
                        hasPassword = true;
                        showPasswordState();
                    }

                    @Override
                    public void onFail(ResponseBean jsonBean) {
                        hasPassword = false;
                        showPasswordState();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showCookieBar(PasswordManagerActivity.this);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        hideLoading();
                    }
                });
    }

    private void updatePayPassWord() {
        String oldPaw = old_password.getText().toString();
        String newPaw = new_password.getText().toString();
        if (hasPassword && Utils.isNull(oldPaw)) {
            Utils.showTipError("请输入原支付密码");
            return;
        }
        if (Utils.isNull(newPaw)) {
            Utils.showTipError("支付密码不能为空");
            return;
        }
        if (!newPaw.equals(confirm_password.getText().toString())) {
            Utils.showTipError("两次输入的密码不一致");
            return;
        }
        RequestParams params = new RequestParams(this, "updatePayPassWord");
        if (hasPassword) {
            params.put("oldPayPassword", ComUtil.getPaw(oldPaw));
        }
        params.put("payPassword", ComUtil.getPaw(newPaw));
        OkGo.post(RequestParams.getMainplatformUrl())
                .tag(this)
                .params(params.getParams())
                .execute(new RequestCallback() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        showLoading("");
                    }

                    @Override
                    public void onSuccess(ResponseBean jsonBean) {
                        super.onSuccess(jsonBean);
                        Utils.showTipSuccess(hasPassword ? "支付密码修改成功" : "支付密码设置成功");
                        finish();
                    }

                    @Override
                    public void onFail(ResponseBean jsonBean) {
                        Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showCookieBar(PasswordManagerActivity.this);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        hideLoading();
                    }
                });
    }
}
