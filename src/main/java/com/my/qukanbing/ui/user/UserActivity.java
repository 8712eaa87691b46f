/*
 * Shows and edits the signed-in user's profile: the avatar and, until the account is verified, the
 * real name and ID card number. onCreate binds the views, then initView builds the screen from the
 * stored user. Tapping the avatar opens a photo dialog. Its result arrives in takeSuccess and is
 * uploaded as a multipart POST. The confirm button checks the form and posts a profile update.
 * Each successful request stores the returned data, runs initView again and broadcasts
 * ACTION_MAIN_LOGIN.
 */
package com.my.qukanbing.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicTakePhotoActivity;
import com.my.qukanbing.util.BroadCastUtil;
import com.my.qukanbing.util.Dao;
import com.my.qukanbing.util.IDCardUtil;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.dialog.DialogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class UserActivity extends BasicTakePhotoActivity implements View.OnClickListener,TextWatcher,TakePhoto.TakeResultListener, InvokeListener {
    private TextView          titletext;
    private ImageView         btn_back, user_image;
    private EditText cardId,name;
    private TextView btn_confirm;

    /**
     * findViewById must run before initView, because initView uses every view field and would
     * throw NullPointerException on a null one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        findViewById();
        initView();
    }

    protected void findViewById() {
        titletext = (TextView) findViewById(R.id.titletext);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        cardId = (EditText) findViewById(R.id.cardId);
        user_image = (ImageView) findViewById(R.id.user_image);
        name = (EditText) findViewById(R.id.name);
        btn_confirm = (TextView) findViewById(R.id.btn_confirm);
    }

    /**
     * Runs from onCreate and again after each successful request, so it rebuilds the whole screen
     * from the stored user and not from what is on screen.
     */
    protected void initView() {
        btn_confirm.setOnClickListener(this);
        user_image.setOnClickListener(this);
        titletext.setText("个人资料管理");
        btn_back.setOnClickListener(this);
        cardId.addTextChangedListener(this);
        User user = UserUtils.getUser(this);

        // The stored photo is a path relative to the main platform address, so it is appended to
        // getMainplatformIp(). When Utils.isNull reports no photo, the bundled default drawable is
        // shown.
        String photo = user.getUser().getPhoto();
        if (Utils.isNull(photo)) {
            user_image.setImageResource(R.drawable.tx);
        } else {
            ImageLoader.getInstance().displayImage(RequestParams.getMainplatformIp() + photo, user_image, BaseApplication.options3);
        }
        // Real-name and quasi-real-name accounts show the stored name and ID read-only, with the
        // confirm button disabled. The two cases differ only in the button label. The real-name
        // check comes first, so it wins if both report true.
        if (UserUtils.isRealname(this)) {
            cardId.setText(user.getFamilyMember().getCardId());
            name.setText(user.getFamilyMember().getPatientName());
            cardId.setEnabled(false);
            name.setEnabled(false);
            btn_confirm.setText("已认证");
            btn_confirm.setEnabled(false);
        } else if (UserUtils.isQuasiRealname(this)) {
            cardId.setText(user.getFamilyMember().getCardId());
            name.setText(user.getFamilyMember().getPatientName());
            cardId.setEnabled(false);
            name.setEnabled(false);
            btn_confirm.setText("已准实名认证");
            btn_confirm.setEnabled(false);
        }else {
            // Unverified accounts get an empty, editable form. Because initView runs again after
            // an avatar upload, any name or ID typed before the upload is cleared at that point.
            cardId.setText("");
            name.setText("");
            cardId.setEnabled(true);
            name.setEnabled(true);
            btn_confirm.setText("确认修改");
            btn_confirm.setEnabled(true);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the ID field feeds this watcher. If its text is empty after trimming, including
        // whitespace only, the button goes back to the initial label set in initView; anything
        // else switches it to the verification label.
        if (TextUtils.isEmpty(s.toString().trim())){
            btn_confirm.setText("确认修改");
        }else {
            btn_confirm.setText("确认认证");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.user_image:
                // DialogUtils.showTakePhoto gets two listeners: the first starts takePhoto2 and
                // the second takePhoto1, both with the base class's TakePhoto instance. The result
                // comes back through takeSuccess.
                DialogUtils.showTakePhoto(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePhoto2(getTakePhoto());
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePhoto1(getTakePhoto());
                    }
                });
                break;
            case R.id.btn_confirm:
                UserUtils.getUser(this);
                changeUserinfo();
                break;
        }
    }
    // 照相后回调
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Uses the compressed file path, so the upload sends the image as TakePhoto compressed it.
        // The variable is final so the Runnable below can capture it.
        final String uri = result.getImage().getCompressPath();
        // runOnUiThread makes the upload and its loading dialog start on the main thread, whatever
        // thread delivers this result.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                changeUserinfoHeadImgRequest(uri);
            }
        });

    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    // 修改头像请求网络
    private void changeUserinfoHeadImgRequest(String fileName) {
        // If the compressed file is gone, shows an error tip and stops before any network call.
        File headimgfile = new File(fileName);
        if (!headimgfile.exists()) {
            Utils.showTipError("头像文件不存在");
            return;
        }
        RequestParams params = new RequestParams(this, "HeadPortrait");
        // The file name goes in as a plain form field and the file itself as a multipart part,
        // both under the key file. The common request parameters are added first, then multipart
        // mode, then the file part.
        params.put("file", headimgfile.getName());
        PostRequest request = OkGo.post(RequestParams.getMainplatformUrl()).tag(this);
        request.params(params.getParams()).isMultipart(true).params("file", headimgfile).execute(new RequestCallback(false) {
            @Override
            public void onBefore(BaseRequest request) {
                showLoading("");
            }

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                super.onSuccess(jsonBean);
                // Writes the returned imageurl to the user preferences under photo before initView
                // runs again and reloads the avatar. Dao.getInstance("user") also switches the
                // shared Dao file to user.
                Dao.getInstance("user").save(UserActivity.this, "photo", jsonBean.getResponseItem("imageurl"));
                initView();
                Utils.showTipSuccess(jsonBean.getMsg());
                BroadCastUtil.MAIN(UserActivity.this, BroadCastUtil.ACTION_MAIN_LOGIN, null);
            }
            @Override
            public void onFail(ResponseBean jsonBean) {
                super.onFail(jsonBean);
                // Shows the server message followed by its error code in parentheses; for example,
                // message "failed" with code 500 shows "failed(500)".
                Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                showCookieBar(UserActivity.this);
            }
            @Override
            public void onAfter(String body, Exception e) {
                // Closes the loading dialog opened in onBefore.
                hideLoading();
            }
        });
    }

    // 修改个人资料请求网络
    private void changeUserinfo() {
        // The name is trimmed and must not be empty. The ID number is taken exactly as typed,
        // without trimming, and must pass IDCardUtil.isIDCard.
        String patientName = name.getText().toString().trim();
        if (Utils.isNull(patientName)) {
            Utils.showTipError("姓名不能为空");
            return;
        }
        String mCardId = cardId.getText().toString();
        if (!IDCardUtil.isIDCard(mCardId)) {
            Utils.showTipError("请输入正确的身份证号码");
            return;
        }
        User.LoginUser loginUser   = UserUtils.getUser(this).getUser();
        RequestParams  params      = new RequestParams(this, "UserDataUpadte");
        params.put("patientName", patientName);
        // Gender and age are not asked for: IDCardUtil derives both from the ID number. userId and
        // bindFlag come from the stored login user.
        params.put("gender", IDCardUtil.getSex(mCardId));
        params.put("age", IDCardUtil.getAge(mCardId));
        params.put("userId", loginUser.getUserId());
        params.put("cardId", mCardId);
        params.put("bindFlag", loginUser.getBindFlag());
        PostRequest request = OkGo.post(RequestParams.getMainplatformUrl()).tag(this);
        request.params(params.getParams()).execute(new RequestCallback() {

            @Override
            public void onBefore(BaseRequest request) {
                showLoading("");
            }
            @Override
            public void onSuccess(ResponseBean jsonBean) {
                super.onSuccess(jsonBean);
                Gson g = new Gson();
                // The response body is the whole updated User. It is saved through UserUtils with
                // the application context, then the screen is refreshed, ACTION_MAIN_LOGIN is
                // broadcast and the activity closes.
                User obj = g.fromJson(jsonBean.getResponse(), new TypeToken<User>() {
                }.getType());
                // 本地、全局、刷新
                UserUtils.saveUser(BaseApplication.getBaseApplication(),obj);
                initView();
                Utils.showTipSuccess(jsonBean.getMsg());
                BroadCastUtil.MAIN(UserActivity.this, BroadCastUtil.ACTION_MAIN_LOGIN, null);
                finish();
            }
            @Override
            public void onFail(ResponseBean jsonBean) {
                super.onFail(jsonBean);
                Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                showCookieBar(UserActivity.this);
            }
            @Override
            public void onAfter(String body, Exception e) {
                hideLoading();
            }
        });
    }

}
