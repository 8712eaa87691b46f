/*
 * Runs the second step of registration. It checks the password pair, posts the mobile number and
 * the MD5 of the password to "RegisterUser", then saves the returned User locally with that hash.
 * If the saved user has no easemobuuid, it first asks the server to create the chat account via
 * "RegisterEase". Both paths then reach LoginIM, which logs into the chat server, broadcasts a
 * login action, leaves the registration screens and clears the activity stack. The RegisterEase
 * callback leaves hiding the loading indicator to its failure branches or to LoginIM.
 */
package com.my.qukanbing.ui.user;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.BroadCastUtil;
import com.my.qukanbing.util.ComUtil;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterPawActivity extends BasicActivity implements View.OnClickListener {

    private TextView titletext, btn_next;
    private ImageView btn_back;
    private EditText paw, re_paw;
    /**
     * Both values arrive as Intent extras from RegisterActivity.
     */
    private String userName, checkCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_paw);
        findViewById();
        initView();
    }


    protected void findViewById() {
        btn_next = (TextView) findViewById(R.id.btn_next);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        titletext = (TextView) findViewById(R.id.titletext);
        paw = (EditText) findViewById(R.id.paw);
        re_paw = (EditText) findViewById(R.id.re_paw);
    }

    protected void initView() {
        btn_next.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        titletext.setText("设置密码");
        userName = getIntent().getStringExtra("userName");
        checkCode = getIntent().getStringExtra("checkCode");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_next:
                RegisterRequest();
                break;
        }
    }


    /**
     * 注册提交数据
     */
    public void RegisterRequest() {
        String password = paw.getText().toString().trim();
        String re_password = re_paw.getText().toString().trim();
        // Uses the same check order as the password reset: empty, shorter than 6, then mismatch.
        if (Utils.isNull(password)) {
            Utils.showTipError("密码不能为空哦");
        } else if (6 > password.length()) {
            Utils.showTipError("密码不能少于6位数");
        } else if (!password.equals(re_password)) {
            Utils.showTipError("两次输入的密码不一致");
        } else {

            // The same lowercase hash is sent to the server, written into the saved User and
            // passed to RegisterEase.
            String pawMd5 = ComUtil.getMD5Str(password).toLowerCase();
            RequestParams params = new RequestParams(this, "RegisterUser");
            params.put("mobileNo", userName);
            params.put("password", pawMd5);

            OkGo.post(RequestParams.getMainplatformUrl()).tag(this).params(params.getParams()).execute(new RequestCallback() {

                @Override
                public void onBefore(BaseRequest request) {
                    showLoading("");
                }

                @Override
                public void onSuccess(ResponseBean jsonBean) {
                    super.onSuccess(jsonBean);

                    // Gson maps the response JSON onto User, whose nested user object holds the
                    // account fields used below.
                    User obj = new Gson().fromJson(jsonBean.getResponse(), new TypeToken<User>() {
                    }.getType());
                    // The locally computed hash replaces the password field before the user is
                    // saved.
                    obj.getUser().setPassword(pawMd5);
                    // Saving comes before the chat step because LoginIM reads the user back from
                    // storage, not from this response.
                    UserUtils.saveUser(BaseApplication.getBaseApplication(), obj);//用户实例
                    // An empty easemobuuid is taken to mean no chat account exists yet, so one is
                    // created before logging in.
                    if (Utils.isNull(obj.getUser().getEasemobuuid())) {
                        RegisterEaseRequest(userName, pawMd5);
                    } else {
                        LoginIM();//登陆环信
                    }
                }

                @Override
                public void onFail(ResponseBean jsonBean) {
                    Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    showCookieBar(RegisterPawActivity.this);
                }

                @Override
                public void onAfter(String s, Exception e) {
                    hideLoading();
                }
            });
        }

    }


    /**
     * 注册环信IM账号
     */

    private void RegisterEaseRequest(String mobileNo, String password) {

        RequestParams params = new RequestParams(this, "RegisterEase");
        params.put("mobileNo", mobileNo);
        params.put("password", password);

        OkGo.post(RequestParams.getMainplatformUrl()).tag(this).params(params.getParams()).execute(new RequestCallback(false) {

            @Override
            public void onBefore(BaseRequest request) {
                showLoading("");
            }

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                // The loading indicator stays visible here, and LoginIM hides it on either outcome
                // of the chat login.
                LoginIM();
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
                hideLoading();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                showCookieBar(RegisterPawActivity.this);
                hideLoading();
            }

            // Left empty so the indicator is not hidden while LoginIM is still running; the
            // failure branches hide it themselves.
            @Override
            public void onAfter(String s, Exception e) {

            }
        });
    }


    /**
     * 登录IM
     */

    public void LoginIM() {
        // Depends on saveUser having run in RegisterRequest, since this reads the stored user.
        User user = UserUtils.getUser(BaseApplication.getBaseApplication());
        final String username = user.getUser().getMobileNo();
        // Without a stored number it returns silently, with no navigation and no broadcast.
        if (Utils.isNull(username)) {
            return;
        }
        // The chat account name is "u_" followed by the mobile number, and the chat password is
        // the MD5 of that number, not the registration password.
        String md5password = ComUtil.getMD5Str(username);
        EMClient.getInstance().login("u_"+username, md5password, new EMCallBack() {

            @Override
            public void onSuccess() {
                // Loads groups and conversations so they are ready once the user screen opens.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("main", "登录聊天服务器成功！");
                hideLoading();
                // Notifies receivers of ACTION_MAIN_LOGIN before switching screens.
                BroadCastUtil.MAIN(RegisterPawActivity.this,BroadCastUtil.ACTION_MAIN_LOGIN,null);
                Utils.start_Activity(RegisterPawActivity.this, UserActivity.class);
                AppManager.getInstance().killAllActivity();//销毁所有以上的Activity
                finish();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                // The account and saved user remain, so the same login broadcast is sent and the
                // flow closes with finish_updown instead of opening UserActivity.
                Utils.showTipError("登录聊天服务器失败");
                hideLoading();
                BroadCastUtil.MAIN(RegisterPawActivity.this, BroadCastUtil.ACTION_MAIN_LOGIN, null);
                Utils.finish_updown(RegisterPawActivity.this);
                AppManager.getInstance().killAllActivity();//销毁所有以上的Activity
                finish();
            }
        });
    }


}
