/*
 * Lets a user sign in with phone number and password, then signs into the Hyphenate chat client
 * before closing. The login button runs LoginRequest, which checks both fields, hashes the
 * password with MD5 and posts a "Login" request. On success the parsed User is saved with the
 * hashed password, and control goes either through RegisterEaseRequest (when the user has no
 * easemob id) or straight to LoginIM. Phone numbers used before are read from the "used" Dao store
 * into datas and offered in a dropdown whose filtered content lives in tip_datas. The list is
 * written back to the store in onBackPressed.
 */
package com.my.qukanbing.ui.user;

import android.app.Service;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.my.qukanbing.ui.user.adapter.UsedAdapter;
import com.my.qukanbing.util.BroadCastUtil;
import com.my.qukanbing.util.ComUtil;
import com.my.qukanbing.util.Dao;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 登录界面
 */


public class LoginActivity extends BasicActivity implements View.OnClickListener, UsedAdapter.OnDeleteListener,
        AdapterView.OnItemClickListener, TextWatcher {

    private TextView register;//注册

    private TextView forget;//忘记密码

    private TextView titletext;

    private ImageView back;

    TextView btn_login;//登录

    private ImageView used;

    private ListView drop_ls;

    private UsedAdapter adapter;

    private EditText userName;//用户名

    private EditText paw;//密码

    /**
     * Every remembered phone number, loaded from the store's comma-separated "used" value;
     * onDelete removes entries and onBackPressed saves it back.
     */
    private List<String> datas;

    /**
     * The list object the adapter was built on, so it is cleared and refilled in place rather than
     * reassigned; it only ever holds entries copied from datas.
     */
    private List<String> tip_datas;

    /**
     * Title tap counter that wraps: a fourth tap takes it from 3 to 4, which is over 3, so it
     * resets to 0.
     */
    int clicktimes = 0;//标题点击次数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        //添加到队列中
        AppManager.getInstance().addActivity(LoginActivity.this);
        // Views must be looked up before initView, which sets listeners on them.
        findViewById();
        initView();
    }

    /**
     * 收起输入法
     */
    public void CloseJ() {
        View view = this.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Service.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground; an empty or missing "def" leaves the field as it
        // is, and setText fires onTextChanged, which refilters the dropdown.
        String def = Dao.getInstance("used").getData(this, "def");
        if (!TextUtils.isEmpty(def)) {
            userName.setText(def);
        }
        super.onResume();
    }

    /**
     * A no-argument overload beside Activity.findViewById(int); it binds every view field this
     * class uses.
     */
    protected void findViewById() {
        register = (TextView) findViewById(R.id.register);
        forget = (TextView) findViewById(R.id.forget);
        btn_login = (TextView) findViewById(R.id.btn_login);
        titletext = (TextView) findViewById(R.id.titletext);
        userName = (EditText) findViewById(R.id.userName);
        back = (ImageView) findViewById(R.id.btn_back);
        btn_login = (TextView) findViewById(R.id.btn_login);
        used = (ImageView) findViewById(R.id.used);
        drop_ls = (ListView) findViewById(R.id.drop_ls);
        paw = (EditText) findViewById(R.id.paw);
    }

    /**
     * 初始化事件
     */
    protected void initView() {

        titletext.setText("登录");
        titletext.setOnClickListener(this);
        datas = new ArrayList<>();
        tip_datas = new ArrayList<>();
        // The stored value is comma-separated, e.g. "13800001111,13900002222" gives two entries;
        // addAll copies into the ArrayList, so datas stays modifiable for onDelete.
        String useds = Dao.getInstance("used").getData(this, "used");
        if (!TextUtils.isEmpty(useds)) {
            datas.addAll(Arrays.asList(useds.split(",")));
        }
        // The activity is the adapter's delete listener, so onDelete receives row positions within
        // tip_datas.
        adapter = new UsedAdapter(this, tip_datas, this);
        drop_ls.setAdapter(adapter);
        drop_ls.setOnItemClickListener(this);
        used.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        register.setOnClickListener(this);
        forget.setOnClickListener(this);
        back.setOnClickListener(this);
        // Registered last, because onTextChanged reads datas, tip_datas and adapter, which must
        // already exist.
        userName.addTextChangedListener(this);
    }

    /**
     * 登录网络请求
     */
    private void LoginRequest() {
        final String userNameStr=userName.getText().toString().trim();
        final String passwordStr=paw.getText().toString().trim();

        // Each empty check shows a tip and returns before any request is sent.
        if (Utils.isNull(userNameStr)) {
            Utils.showTip("手机号不能为空");
            return ;
        }

        if (Utils.isNull(passwordStr)) {
            Utils.showTip("密码不能为空");
            return ;
        }
        // The same lowercase MD5 hash is sent to the server, stored in the saved User and passed
        // on to RegisterEaseRequest.
        final String pawMd5=ComUtil.getMD5Str(passwordStr).toLowerCase();

        //拼接请求参数
        RequestParams params = new RequestParams(this,"Login");
            params.put("mobileNo", userNameStr);
            params.put("password", pawMd5);

        // Tagged with this activity so OkGo can cancel its requests by that tag.
        OkGo.post(RequestParams.getMainplatformUrl()).tag(this)
                .params(params.getParams())
                .execute(new RequestCallback(false) {

                    @Override
                    public void onBefore(BaseRequest request) {
                        showLoading("");
                    }

                    @Override
                    public void onSuccess(ResponseBean jsonBean) {
                        Gson gson = new Gson();
                        User obj = gson.fromJson(jsonBean.getResponse(), new TypeToken<User>() {
                        }.getType());
                        // Replaces the password in the server response with the hash before the
                        // user is saved.
                        obj.getUser().setPassword(pawMd5);//保存密码
                        UserUtils.saveUser(BaseApplication.getBaseApplication(), obj);
                        UserUtils.delBingTips(BaseApplication.getBaseApplication());
                        //是否注册环信
                        if (Utils.isNull(obj.getUser().getEasemobuuid())) {
                            RegisterEaseRequest(userNameStr, pawMd5);
                        } else {
                            LoginIM();
                        }
                    }

                    @Override
                    public void onFail(ResponseBean jsonBean) {
                        // Shows the server message with its error code in brackets; failure paths
                        // hide the loading indicator here.
                        Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
                        hideLoading();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showCookieBar(LoginActivity.this);
                        hideLoading();
                    }

                    // Empty on purpose for the success path: the indicator must stay visible
                    // through the chat login, and LoginIM's callbacks hide it.
                    @Override
                    public void onAfter(String s, Exception e) {

                    }
                });
    }

    /**
     * 环信注册
     */
    private void RegisterEaseRequest(String mobileNo,String password) {
        // Sends the same phone number and hashed password as the login; only a successful response
        // continues into LoginIM.
        RequestParams params = new RequestParams(this, "RegisterEase");
            params.put("mobileNo", mobileNo);
            params.put("password", password);
        OkGo.post(RequestParams.getMainplatformUrl()).tag(this)
                .params(params.getParams())
                .execute(new RequestCallback(false) {

                    @Override
                    public void onBefore(BaseRequest request) {
                        showLoading("");
                    }

                    @Override
                    public void onSuccess(ResponseBean jsonBean) {
                        LoginIM();
                    }

                    @Override
                    public void onFail(ResponseBean jsonBean) {
                        Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
                        hideLoading();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showCookieBar(LoginActivity.this);
                        hideLoading();
                    }

                    @Override
                    public void onAfter(String s, Exception e) {

                    }
                });
    }

    @Override
    protected void onStop() {
        // Hides the soft keyboard whenever the screen stops being visible.
        CloseJ();
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://返回
                Utils.finish_updown(this);
                break;
            case R.id.titletext://点击标题计数
                clicktimes++;
                if (clicktimes > 3) {
                    clicktimes=0;
                }
                break;
            case R.id.used:
                // Opens the history list only when it is hidden and history exists, showing all of
                // datas; otherwise it closes, even when there is no history to show.
                if (View.GONE == drop_ls.getVisibility() && datas.size() > 0) {
                    used.setImageResource(R.drawable.find_sjt);
                    tip_datas.clear();
                    tip_datas.addAll(datas);
                    drop_ls.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } else {
                    used.setImageResource(R.drawable.xiajiantou);
                    drop_ls.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_login://登录
                LoginRequest();
                break;
            case R.id.forget://忘记密码
                Utils.start_Activity(LoginActivity.this, RePawActivity.class);
                break;
            case R.id.register://注册
                Utils.start_Activity(LoginActivity.this, RegisterActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDelete(int position) {
        // Removes by value the first entry in datas that equals the row's text, then empties both
        // fields and hides the list.
        datas.remove(tip_datas.get(position));
        userName.setText("");
        paw.setText("");
        tip_datas.clear();
        drop_ls.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Joins entries with a trailing comma that is then cut off: ["a","b"] gives "a,b," and is
        // saved as "a,b". An empty history calls delAll on the "used" store instead.
        if (datas.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String data : datas) {
                sb.append(data).append(",");
            }
            int index = sb.toString().lastIndexOf(",");
            String used = sb.toString().substring(0, index);
            Dao.getInstance("used").save(this, "used", used);
        } else {
            Dao.getInstance("used").delAll(this);
        }
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Focus moves to the password field first; setText then fires onTextChanged, where an
        // exact single match clears the suggestions.
        paw.requestFocus();
        userName.setText(tip_datas.get(position));
        drop_ls.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Builds tip_datas from entries that start with the trimmed text; empty text matches
        // nothing, so the list hides.
        String content = s.toString().trim();
        tip_datas.clear();
        if (!TextUtils.isEmpty(content)) {
            for (String data : datas
                    ) {
                if (data.indexOf(content) == 0) {
                    tip_datas.add(data);
                }
            }
        }

        // With history ["13800001111","13900002222"], typing "138" keeps one non-equal match and
        // the list shows; typing the full "13800001111" leaves one equal match, which is cleared
        // and hidden.
        if (tip_datas.size() == 1 && tip_datas.get(0).equals(content)) {
            tip_datas.clear();
            drop_ls.setVisibility(View.GONE);
        } else if (tip_datas.size() == 0) {
            drop_ls.setVisibility(View.GONE);
        } else {
            drop_ls.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        // Resets the arrow image to the same one the used button sets when the list closes.
        used.setImageResource(R.drawable.xiajiantou);
    }

    /**
     * 登录IM
     */
    public void LoginIM() {
        // Reads the user saved by LoginRequest; nothing happens when its mobile number is empty.
        User user = UserUtils.getUser(BaseApplication.getBaseApplication());
        String userName = user.getUser().getMobileNo();
        if (!Utils.isNull(userName)) {
            String md5password = ComUtil.getMD5Str(userName);
            // The chat account id is "u_" plus the mobile number, and the password is the MD5 of
            // the mobile number.
            EMClient.getInstance().login("u_" + userName, md5password, new EMCallBack() {
                @Override
                public void onSuccess() {
                    // 加载所有群组和会话到内存
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    Log.d("main", "登录聊天服务器成功！");
                    hideLoading();
                    BroadCastUtil.MAIN(LoginActivity.this, BroadCastUtil.ACTION_MAIN_LOGIN, null);
                    //关闭登录界面
                    Utils.finish_updown(LoginActivity.this);
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                    // A chat login error still broadcasts the login and closes the screen, just as
                    // success does, so the app login stands either way.
                    Utils.showTipError("登录聊天服务器失败");
                    hideLoading();
                    BroadCastUtil.MAIN(LoginActivity.this, BroadCastUtil.ACTION_MAIN_LOGIN, null);
                    //关闭登录界面
                    Utils.finish_updown(LoginActivity.this);
                }
            });
        }
    }
}
