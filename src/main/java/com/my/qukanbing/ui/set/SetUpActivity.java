/*
 * Settings screen for account actions and in-app updates. initView fills in the version, the
 * account number and the message-receive checkbox from stored user data, and wires the click
 * handlers. Toggling the checkbox posts the new flag ("1" receive, "2" refuse) and saves it
 * locally only after the server accepts it. The update check runs updateVer and then
 * getVersionInfo; when a newer version exists, doDownload fetches the APK. Download progress and
 * errors reach the UI through mHandler via the shared total and count fields, and install opens
 * the installer only for an APK signed like this app.
 */
package com.my.qukanbing.ui.set;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.app.Constants;
import com.my.qukanbing.bean.UpdateInfo;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.user.ModifyPasswordActivity;
import com.my.qukanbing.util.BroadCastUtil;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 设置
 */
public class SetUpActivity extends BasicActivity implements View.OnClickListener {
    /**
     * Message codes for mHandler; the download callbacks and install send them, and handleMessage
     * switches on them.
     */
    protected static final int GUI_STOP_NOTIFIER=0x108;
    protected static final int GUI_THREADING_NOTIFIER=0x109;
    protected static final int GUI_ERROR_NOTIFIER=0x110;
    private ImageView btn_back;
    private TextView titletext;
    private TextView tv_version;

    private CheckBox cb_receive_msg;
    private TextView tv_modify_password;
    private TextView tv_check_update;
    private TextView tv_statement;
    private TextView tv_about;
    private TextView tv_account;

    private Button btn_logout;  // 注销按钮

    private String userId; // 用户ID
    private String receiveFlag; // 接收消息状态 1 接收， 2 拒绝


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        findViewById();
        initView();
    }

    private void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        titletext = (TextView)findViewById(R.id.titletext);
        tv_version = (TextView)findViewById(R.id.tv_version);

        cb_receive_msg = (CheckBox)findViewById(R.id.cb_receive_msg);
        tv_modify_password = (TextView)findViewById(R.id.tv_modify_password);
        tv_check_update = (TextView)findViewById(R.id.tv_check_update);
        tv_statement = (TextView)findViewById(R.id.tv_statement);
        tv_about = (TextView)findViewById(R.id.tv_about);
        tv_account = (TextView)findViewById(R.id.tv_account);

        btn_logout = (Button) findViewById(R.id.btn_logout);
    }

    private void initView() {
        titletext.setText("设置");
        btn_back.setOnClickListener(this);
        tv_modify_password.setOnClickListener(this);
        tv_check_update.setOnClickListener(this);
        tv_statement.setOnClickListener(this);
        tv_about.setOnClickListener(this);
        btn_logout.setOnClickListener(this);

        if (UserUtils.isLogined(this))
        {
            btn_logout.setVisibility(View.VISIBLE);
        } else
        {
            btn_logout.setVisibility(View.GONE);
        }

        tv_version.setText("版本号："+ Utils.getVersion(this));

        // The stored flag sets the box before the listener is attached below, so this first
        // setChecked sends no request. Only "2" unchecks it; "1", null or any other value leaves
        // it checked.
        userId = UserUtils.getUser(this).getUser().getUserId();
        receiveFlag = UserUtils.getUserReceiveFlag(this);
        if ("2".equals(receiveFlag))
        {
            cb_receive_msg.setChecked(false);
        } else
        {
            cb_receive_msg.setChecked(true);
        }
        cb_receive_msg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    receiveFlag = "1";
                } else
                {
                    receiveFlag = "2";
                }
                // Each toggle sends its own request straight away, so flipping the box twice sends
                // two requests.
                updateReceiveFlag(userId, receiveFlag);
            }
        });

        String mobileNo = UserUtils.getUser(SetUpActivity.this).getUser().getMobileNo();

        // A missing number, or one that Utils.isMobileNO rejects, is shown as "-".
        if (Utils.isNull(mobileNo) || !Utils.isMobileNO(mobileNo))
        {
            tv_account.setText("-");
        } else
        {
            tv_account.setText(mobileNo);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.tv_modify_password:
                if (UserUtils.needLogined(SetUpActivity.this))
                {
                    Utils.start_Activity(this, ModifyPasswordActivity.class);
                }
                break;

            case R.id.tv_check_update:
                updateVer();
                break;

            case R.id.tv_statement:
                Utils.start_Activity(this, StatementActivity.class);
                break;

            case R.id.tv_about:
                Utils.start_Activity(this, AboutActivity.class);
                break;

            case R.id.btn_logout:
                // Stored user data and the chat session are cleared before the screen closes; the
                // logout broadcast then goes out through BroadCastUtil.MAIN.
                UserUtils.clearUser(this);
                UserUtils.logoutIm(); //退出聊天登陆
                finish();
                BroadCastUtil.MAIN(this, BroadCastUtil.ACTION_MAIN_LOGOUT, null);
                break;
        }
    }

    /**
     * 更新消息接受状态
     * @param userId
     * @param receiveFlag
     */
    public void updateReceiveFlag(String userId, final String receiveFlag) {
        // receiveFlag is final so the callback below can save exactly the value that was sent.
        RequestParams params = new RequestParams(this, "UpdReceiveFlag");
        params.put("receiveFlag", receiveFlag);
        OkGo.post(RequestParams.getMainplatformUrl()).params(params.getParams()).execute(new RequestCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoading("正在更改消息设置，请稍等 …");
            }

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                super.onSuccess(jsonBean);
                // The local flag changes only on success; on failure the server's message is shown
                // and the stored value stays as it was.
                UserUtils.saveUserReceiveFlag(SetUpActivity.this, receiveFlag);
                hideLoading();
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                super.onFail(jsonBean);


                Utils.showTipError(jsonBean.getMsg());
                hideLoading();

            }
        });
    }

    /**
     * dialog holds the current progress dialog so a new one can replace it and the cancel button
     * can close it; progressBar is the bar inside that dialog, which mHandler updates.
     */
    private Dialog dialog=null;
    ProgressBar progressBar=null;
    /**
     * total starts at a preset size and is overwritten with the real size by each progress
     * callback; count is the number of bytes received so far. downloadProgress writes both fields
     * and mHandler reads them.
     */
    private long total=30000000;//apk的大小
    private long count=0;

    public void updateVer() {
        // Makes sure the ALBUM_PATH directory exists, creating missing parent directories too,
        // before asking the server for version info.
        File dirFile = new File(ALBUM_PATH);
        if (!dirFile.exists()) {
            dirFile.mkdirs();// 创建文件夹
        }

        getVersionInfo();
    }

    private boolean checkupdate(String version) {
        boolean result=true;
        if (version != null) {
            try{
                result=Double.valueOf(Utils.getVersion(this))>=Double.valueOf(version);
                if(!result){
                    result=version.equals("0000");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } else
            result=false;
        return result;
    }

    public void getVersionInfo()  {
        RequestParams params = new RequestParams(this, "Version");
        // This request goes to DEFAULT_CITY[2] plus Constants.actionUrl, not to getMainplatformUrl
        // like the other requests on this screen.
        OkGo.post(Constants.DEFAULT_CITY[2 ]+ Constants.actionUrl).params(params.getParams()).execute(new RequestCallback(false) {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoading("正在获取最新版本...");
            }

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                super.onSuccess(jsonBean);
                // The response body is parsed as UpdateInfo. When Utils.checkupdate returns true
                // the installed version counts as current. Otherwise a dialog shows the version
                // description, and its confirm button downloads versionsrc.
                Gson gson = new Gson(); UpdateInfo updateInfo = gson.fromJson(jsonBean.getResponse().toString(), new TypeToken<UpdateInfo>() {}.getType());
                if (Utils.checkupdate(SetUpActivity.this, updateInfo.getVersionno()))
                {
                    Utils.showTipSuccess("已是最新版本");
                } else
                {
                    Utils.showTipsDialog(SetUpActivity.this, "发现新版本", updateInfo.getVersiondesc(), "取消", "马上更新", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doDownload(updateInfo.getVersionsrc());
                        }
                    }, null);
                }
            }
            @Override
            public void onFail(ResponseBean jsonBean) {
                super.onFail(jsonBean);
                Utils.showTipError(jsonBean.getMsg());
            }

            @Override
            public void onAfter(String s, Exception e) {
                // hideLoading is called in onAfter so the loading view closes after both the
                // success and the failure path.
                super.onAfter(s, e);
                hideLoading();
            }
        });
    }

    /* * 下载新版本，显示进度条 */
    public void updateVerProgressDialog() {
        // Any earlier dialog is dismissed first, so only one progress dialog is shown and the
        // field always refers to the visible one.
        if(dialog!=null){
            dialog.dismiss();
        }
        dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_versionprogresdialog);
        TextView tv_cancelupdate=(TextView) dialog.findViewById(R.id.tv_cancelupdate);
        progressBar=(ProgressBar) dialog.findViewById(R.id.progressBar);
        tv_cancelupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels every OkGo request tagged with this activity, which includes the
                // download that doDownload starts with tag(this).
                OkGo.getInstance().cancelTag(SetUpActivity.this);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Touching outside the dialog does not close it, so closing it by touch goes through the
        // cancel text, which also stops the download.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void doDownload(String url) {
        // When Utils.isNull reports the url, nothing is downloaded. URLs starting with "http"
        // (https included) are used as given; any other URL is appended to DEFAULT_CITY[2], so
        // "apk/app.apk" becomes that prefix followed by apk/app.apk.
        if(!Utils.isNull(url)){
            String srurl;
            if(url.startsWith("http")){
                srurl=url;
            }else{
                srurl=Constants.DEFAULT_CITY[2 ]+url;
            }
            OkGo.post(srurl).tag(this).execute(new FileCallback() {
                @Override
                public void onSuccess(File file, Call call, Response response) {
                    // The downloaded file is kept in apkfile, and install then checks it and opens
                    // it.
                    apkfile = file;
                    install();
                }

                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);
                    // The progress dialog opens before the request starts, so progressBar is set
                    // before the first progress message arrives.
                    updateVerProgressDialog();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    mHandler.sendEmptyMessage(GUI_ERROR_NOTIFIER);
                }

                @Override
                public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    // The sizes go into the shared fields, and the handler turns them into a
                    // percentage.
                    total = totalSize;
                    count = currentSize;
                    mHandler.sendEmptyMessage(GUI_THREADING_NOTIFIER);
                }
            });
        }
    }
    private static final String ALBUM_PATH=Environment.getExternalStorageDirectory()+ "/jqTemp/";
    File apkfile = null;

    /**
     * The Handler is created while the activity is being built on the main thread, so
     * handleMessage runs there and can touch views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GUI_STOP_NOTIFIER:
                    Utils.showTipsDialog(SetUpActivity.this, "安装提示", "是否覆盖安装梧州智慧社保客户端", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            install();
                            finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    break;
                case GUI_THREADING_NOTIFIER:
                    // Percent from bytes: count 15,000,000 of total 30,000,000 gives 1,500,000,000
                    // / 30,000,000 = 50. The multiply happens in long, so it does not overflow int
                    // before the division.
                    progressBar.setProgress((int)(count*100/total));
                    break;
                case GUI_ERROR_NOTIFIER:
                    // This message is also sent when install rejects the APK's signature; closing
                    // the dialog finishes the settings screen.
                    Utils.showDialogSingle(SetUpActivity.this, "客户端更新错误", "造成您的不便,我们深感抱歉,如需帮助,请您联系我们,谢谢 !", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    break;
            }
        };
    };
    /**
     * Three outcomes: no file shows a tip; a file not signed like this app shows the error dialog;
     * otherwise the system package installer opens on the file and this screen finishes.
     */
    private void install() {
        if(apkfile==null){
            Utils.showTipInfo("APK文件为空");
        }else if(!isSameSignedPackage(apkfile)){
            mHandler.sendEmptyMessage(GUI_ERROR_NOTIFIER);
        }else{
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setDataAndType(Uri.fromFile(apkfile),"application/vnd.android.package-archive");
            startActivity(intent);
            finish();
        }

    }

    /**
     * Returns true only if the archive parses, declares this app's package name, and has a
     * signature set equal to the installed app's non-empty set. Sets ignore order, so [A,B]
     * matches [B,A], but installed {A} against archive {A,B} fails. A parse failure or missing
     * package info gives false.
     */
    private boolean isSameSignedPackage(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            Set<Signature> expected = new HashSet<Signature>(Arrays.asList(installed.signatures));
            Set<Signature> actual = new HashSet<Signature>(Arrays.asList(archive.signatures));
            return !expected.isEmpty() && expected.equals(actual);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


}
