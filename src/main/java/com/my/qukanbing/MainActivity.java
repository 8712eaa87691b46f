/*
 * Hosts the app's five-tab home screen. Tab buttons swap fragments inside one container, and a
 * broadcast receiver passes login, logout, city, message, insured-place and hospital events to all
 * five fragments. On a fresh start it also asks to skip battery optimization, offers a city switch
 * when the located city differs from the saved one, checks for a new version, and fetches a code
 * for real-name users. A version update can start an APK download: its callbacks store byte counts
 * in fields and post messages to a Handler, which updates the progress bar before the file is
 * opened for install. A chat-connection listener turns a login on another device into a logout
 * broadcast.
 */
package com.my.qukanbing;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.NetUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.app.Constants;
import com.my.qukanbing.bean.City;
import com.my.qukanbing.bean.CityList;
import com.my.qukanbing.bean.UpdateInfo;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.main.BasicMainFragment;
import com.my.qukanbing.main.FindFragment;
import com.my.qukanbing.main.GoDoctorFragment;
import com.my.qukanbing.main.MineFragment;
import com.my.qukanbing.main.ShoppingMedFragment;
import com.my.qukanbing.main.SiFragment;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.realname.ShiMingInfoActivity;
import com.my.qukanbing.ui.user.UserActivity;
import com.my.qukanbing.util.BroadCastUtil;
import com.my.qukanbing.util.Dao;
import com.my.qukanbing.util.LOG;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.x5webview.WebTbsActivity;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

    protected static final String TAG = "MainActivity";
    /**
     * Message codes that mHandler switches on; download callbacks post these instead of touching
     * views directly.
     */
    protected static final int GUI_STOP_NOTIFIER = 264;
    protected static final int GUI_THREADING_NOTIFIER = 265;
    protected static final int GUI_ERROR_NOTIFIER = 272;

    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first back
     * press always shows it.
     */
    long exitTime = 0;
    GoDoctorFragment goDoctorFragment;
    ShoppingMedFragment shoppingMedFragment;
    SiFragment siFragment;
    MineFragment mineFragment;
    FindFragment healthyFragment;

    private Button[] mTabs;
    private BasicMainFragment[] fragments;

    private RelativeLayout mBingtips;
    private TextView mMessage;
    private TextView mTv_details;
    private ImageView mIv_remove;
    /**
     * index is the tab just clicked and currentTabIndex the one on screen; both start at 0,
     * matching the first fragment that initView shows.
     */
    private int index;
    private int currentTabIndex;
    private BroadcastReceiver broadcastReceiver;

    public static int LaunchNewmsgflag = -1;//标记进入聊天界面前的状态


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        /**
         * 调用 super.onCreate(null)，不恢复旧的 fragment，界面每次重新创建
         */
        if (savedInstanceState == null) {

            // Runs only on a fresh start (null bundle), not on recreation;
            // isIgnoringBatteryOptimizations exists from API 23, so older versions skip this, and
            // an app that is not yet exempt opens the system prompt for this package.
            if (Build.VERSION.SDK_INT >= 23) {
                String packageName = getPackageName();
                PowerManager pm = (PowerManager) this.getSystemService(POWER_SERVICE);
                if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                    startActivity(intent);
                }
            }
        }

        // findView binds the banner views that bingTip reads, and the receiver is registered
        // before cityRequest can broadcast a city change back to it.
        setContentView(R.layout.activity_main);
        findView();
        initView();
        registerBroadcastReceiver();
        bingTip();
        EMClient.getInstance().addConnectionListener(new MyConnectionListener());
        // As with the battery prompt, the startup requests run only on a fresh start, not when the
        // activity is rebuilt from saved state.
        if (savedInstanceState == null) {
            checkCityChange();
            //获取新版本信息
            getVersionInfo();
            BaseApplication.getBaseApplication().uploadBugs();//上传BUG
            QRCodeRequest();
        }

    }

    /**
     * 检测城市是否变化
     */
    public void checkCityChange(){
        // The located city comes from the application's stored location; when Utils.isNull reports
        // its name empty, nothing is compared.
        BDLocation bdlocation= BaseApplication.getBaseApplication().getLocation();
        if(!Utils.isNull(bdlocation.getCity())){
            final String cityname=bdlocation.getCity();
            City city=UserUtils.getCity(this);
            LOG.LogShitou("cityname"+cityname+"-"+city.getCity());
            // The saved city is prefixed with an empty string, so a null becomes the text "null"
            // instead of throwing; a located name that differs from the saved one shows the
            // dialog, and only confirming it calls cityRequest.
            if(!cityname.equals(""+city.getCity())){
                Utils.showDialog(this, "定位为"+cityname+"，是否切换？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cityRequest(cityname);
                    }
                }, null);
            }
        };
    }

    private void findView() {
        // Positions 0–4 must match the index values onTabClicked assigns and the fragment order
        // built in initView.
        mTabs = new Button[5];
        mTabs[0] = (Button) findViewById(R.id.btn_godoctor);
        mTabs[1] = (Button) findViewById(R.id.btn_shoppingmed);
        mTabs[2] = (Button) findViewById(R.id.btn_si);
        mTabs[3] = (Button) findViewById(R.id.btn_healthy);
        mTabs[4] = (Button) findViewById(R.id.btn_mine);
        //把第一个tab设为选中状态
        mTabs[0].performClick();

        mBingtips = (RelativeLayout) findViewById(R.id.bingtips);
        mMessage = (TextView) findViewById(R.id.message);
        mTv_details = (TextView) findViewById(R.id.tv_details);
        mIv_remove = (ImageView) findViewById(R.id.iv_remove);
    }

    public void initView() {
        // All five fragments are created, but only the first and third are added, with the third
        // hidden; the rest are added the first time their tab is clicked.
        goDoctorFragment = new GoDoctorFragment();
        shoppingMedFragment =  new ShoppingMedFragment();
        siFragment = new SiFragment();
        healthyFragment = new FindFragment();
        mineFragment = new MineFragment();
        fragments = new BasicMainFragment[] {goDoctorFragment, shoppingMedFragment, siFragment, healthyFragment, mineFragment};
        // 添加显示第一个fragment
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, goDoctorFragment)
                .add(R.id.fragment_container, siFragment)
                .hide(siFragment).show(goDoctorFragment)
                .commit();
    }

    public void onTabClicked(View view) {
        // An unknown view id leaves index at its previous value, so the click just reselects the
        // last tab.
        switch (view.getId()) {
            case R.id.btn_godoctor:
                index = 0;
                break;
            case R.id.btn_shoppingmed:
                index = 1;
                break;
            case R.id.btn_si:
                index = 2;
                break;
            case R.id.btn_healthy:
                index = 3;
                break;
            case R.id.btn_mine:
                index = 4;
                break;
        }
        // Clicking the current tab skips the transaction. Otherwise the old fragment is hidden,
        // the new one is added on first use, shown and told through focusIn. For example, going
        // from tab 0 to tab 2 only hides and shows, because initView already added the third
        // fragment.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
            fragments[index].focusIn();
        }
        // Selection moves even when the tab did not change, so the first call from findView marks
        // tab 0 selected.
        mTabs[currentTabIndex].setSelected(false);
        // 把当前tab设为选中状态
        mTabs[index].setSelected(true);
        currentTabIndex = index;

    }

    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this action string arrive; the int extra "key" picks the branch,
        // and a missing key reads as -1.
        intentFilter.addAction("ACTION_MAIN");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                int key = intent.getIntExtra("key", -1);
                // After login the banner is re-evaluated for the new user, QUKANBING is sent with
                // 1, and the code is requested again; QRCodeRequest itself does nothing unless the
                // user is real-name.
                if (key == BroadCastUtil.ACTION_MAIN_LOGIN) {
                    // Every branch calls the same hook on all five fragments, whether or not a
                    // fragment has been added to the container yet.
                    for (BasicMainFragment fragment : fragments) {
                        fragment.logined();
                    }
                    bingTip();
                    BroadCastUtil.QUKANBING(MainActivity.this, 1, null);
                    //登录获取二维码
                    QRCodeRequest();
                } else if (key == BroadCastUtil.ACTION_MAIN_LOGOUT) {
                    // Logout fans out the same way but requests no code; bingTip then re-runs
                    // against the stored user state.
                    for (BasicMainFragment fragment : fragments) {
                        fragment.logout();
                    }
                    bingTip();
                    BroadCastUtil.QUKANBING(MainActivity.this, 1, null);
                } else if (key == BroadCastUtil.ACTION_MAIN_CITY) {
                    for (BasicMainFragment fragment : fragments) {
                        fragment.changeCity();
                    }
                } else if (key == BroadCastUtil.ACTION_MAIN_MESSAGE) {
                    for (BasicMainFragment fragment : fragments) {
                        fragment.newmessage();
                    }
                    BroadCastUtil.QUKANBING(MainActivity.this, 1, null);
                } else if (key == BroadCastUtil.ACTION_MAIN_INSUREDPLACE) {
                    for (BasicMainFragment fragment : fragments) {
                        fragment.changeInsuredplace();
                    }
                } else if (key == BroadCastUtil.ACTION_MAIN_HOSPITAL) {
                    for (BasicMainFragment fragment : fragments) {
                        fragment.changeHospital();
                    }
                }

            }
        };
        // Registered in onCreate and released in onDestroy, so fragments get these events only
        // while this activity exists.
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // The null check avoids unregistering when onCreate never reached registration.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
    }

    /**
     * Picks the banner state from stored user flags. If isShowBingTips returns true, the banner is
     * only hidden. A real-name user gets it hidden and closed. A quasi-real-name user sees a
     * verification prompt, a logged-in user sees a profile prompt, and anyone else gets it hidden
     * and closed.
     */
    public void bingTip() {
        if (UserUtils.isShowBingTips(this)) {
            mBingtips.setVisibility(View.GONE);
        } else if (!UserUtils.isRealname(this) && !UserUtils.isShowBingTips(this)) {
            if (UserUtils.isQuasiRealname(this)) {
                final City city = UserUtils.getCity(this);
                mMessage.setText("亲~，实名认证后才可享受医保哦~");

                // The first city ID opens the verification screen in-app; the next two open a web
                // page built from the city ID, and any other city opens one generic page.
                if ("450100".equals(city.getCityId())) {
                    mTv_details.setText("立即认证");
                    mTv_details.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainActivity.this, ShiMingInfoActivity.class);
                            startActivity(intent);
                        }
                    });
                } else if ("450200".equals(city.getCityId()) || "450400".equals(city.getCityId())) {
                    mTv_details.setText("查看详情");
                    mTv_details.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainActivity.this, WebTbsActivity.class);
                            intent.putExtra("url", "http://health-site.example/more/shiming/index_" + city.getCityId() + ".htm");
                            Utils.start_Activity(MainActivity.this, intent);
                        }
                    });
                } else {
                    mTv_details.setText("查看详情");
                    mTv_details.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainActivity.this, WebTbsActivity.class);
                            intent.putExtra("url", "http://health-site.example/more/shiming/index_not.htm");
                            Utils.start_Activity(MainActivity.this, intent);
                        }
                    });
                }

                // The close icon hides the banner and records that choice through closeBingTips.
                mIv_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBingtips.setVisibility(View.GONE);
                        UserUtils.closeBingTips(MainActivity.this);
                    }
                });
                mBingtips.setVisibility(View.VISIBLE);
            } else if (UserUtils.isLogined(this)) {
                mMessage.setText("亲~，您还没有完善身份信息哦~");
                mTv_details.setText("立即完善");
                mTv_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this, UserActivity.class);
                        startActivity(intent);
                    }
                });
                mIv_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBingtips.setVisibility(View.GONE);
                        UserUtils.closeBingTips(MainActivity.this);
                    }
                });
                mBingtips.setVisibility(View.VISIBLE);
            } else {
                mBingtips.setVisibility(View.GONE);
                UserUtils.closeBingTips(this);
            }
        } else {
            UserUtils.closeBingTips(this);
            mBingtips.setVisibility(View.GONE);
        }
    }


    public void getVersionInfo() {
        RequestParams params = new RequestParams(this, "Version");
        OkGo.post(Constants.DEFAULT_CITY[2] + Constants.actionUrl).params(params.getParams()).execute(new RequestCallback(false) {

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                super.onSuccess(jsonBean);
                final UpdateInfo updateInfo = new Gson().fromJson(jsonBean.getResponse(), new TypeToken<UpdateInfo>() {
                }.getType());
                // A dialog appears only when Utils.checkupdate returns false for the server's
                // version number. A versiontype of "1" gets a single-button dialog with no cancel,
                // and any other value gets a cancel/update pair.
                if (!Utils.checkupdate(MainActivity.this, updateInfo.getVersionno())) {
                    if ("1".equals("" + updateInfo.getVersiontype())) {//强制升级
                        Utils.showDialogSingle(MainActivity.this, "发现新版本", updateInfo.getVersiondesc(), "马上更新", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doDownload(updateInfo.getVersionsrc());
                            }
                        });
                    } else {
                        Utils.showTipsDialog(MainActivity.this, "发现新版本", updateInfo.getVersiondesc(), "取消", "马上更新", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doDownload(updateInfo.getVersionsrc());
                            }
                        }, null);
                    }
                }
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                super.onFail(jsonBean);

            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
            }
        });
    }

    /*******
     * 更新进度条
     * 更新apk
     */
    private Dialog dialog = null;
    ProgressBar progressBar = null;

    /**
     * Dismisses any earlier progress dialog, binds progressBar for mHandler to update, and lets
     * the dialog close only through its cancel text.
     */
    public void updateVerProgressDialog() {
        if (dialog != null) dialog.dismiss();
        dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_versionprogresdialog);
        TextView tv_cancelupdate = (TextView) dialog.findViewById(R.id.tv_cancelupdate);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        tv_cancelupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) dialog.dismiss();
                // cancelTag cancels every request tagged with this activity, so city and code
                // requests still in flight are dropped along with the download.
                OkGo.getInstance().cancelTag(MainActivity.this);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    //apk下载下来保存的文件
    File apkfile = null;
    /**
     * Latest byte counts from downloadProgress, read by mHandler for the bar's percentage; total
     * starts above zero, so a redraw before any progress shows 0%.
     */
    private long total = 30000000;
    private long count = 0;

    /*******
     * 更新apk
     */
    public void doDownload(String url) {
        if (!Utils.isNull(url)) {
            String srurl;
            // A URL that starts with "http" is used as given; anything else is treated as a path
            // on the DEFAULT_CITY[2] base.
            if (url.startsWith("http")) {
                srurl = url;
            } else {
                srurl = Constants.DEFAULT_CITY[2] + url;
            }
            // Tagging with this activity lets the progress dialog's cancel stop the download;
            // onBefore opens that dialog before any bytes arrive.
            OkGo.post(srurl).tag(this).execute(new FileCallback() {
                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);
                    updateVerProgressDialog();
                }

                @Override
                public void onSuccess(File file, Call call, Response response) {
                    // The file is kept in apkfile because install reads it from that field.
                    apkfile = file;
                    install();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    mHandler.sendEmptyMessage(GUI_ERROR_NOTIFIER);
                }

                @Override
                public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    // Sizes go into fields, and a message asks mHandler to redraw the bar from
                    // them.
                    total = totalSize;
                    count = currentSize;
                    mHandler.sendEmptyMessage(GUI_THREADING_NOTIFIER);
                }
            });
        }
    }


    /**
     * Created while the activity is constructed, on the main thread, so posted messages are
     * handled on the main looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case GUI_THREADING_NOTIFIER:
                    // The percentage is count*100/total in long arithmetic: 15,000,000 of
                    // 30,000,000 bytes gives 1,500,000,000/30,000,000 = 50.
                    progressBar.setProgress((int) (count * 100 / total));
                    break;
                case GUI_STOP_NOTIFIER:
                    // Asks before reinstalling; both choices finish the activity.
                    Utils.showTipsDialog(MainActivity.this, "安装提示", "是否覆盖安装梧州智慧社保客户端", new View.OnClickListener() {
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
                case GUI_ERROR_NOTIFIER:
                    // Shown after a failed download; its button listener is empty, so pressing it
                    // only closes the dialog.
                    Utils.showDialogSingle(MainActivity.this, "客户端更新错误", "造成您的不便,我们深感抱歉,如需帮助,请您联系我们,谢谢 !", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                default:
                    break;
            }
        }
    };


    private void install() {
        // A null apkfile means no download has succeeded yet, so only a tip is shown.
        if (apkfile == null) {
            Utils.showTipInfo("APK文件为空");
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // ACTION_VIEW with the APK MIME type hands the file to the system installer, and then
            // the activity finishes.
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
            startActivity(intent);
            finish();
        }
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * 连接监听listener
     */
    private class MyConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {
            // The callback's work is moved onto the UI thread because loginTimeout shows a dialog;
            // only a login on another device leads to any action.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (error == EMError.USER_REMOVED) {
                    } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                        // 帐号在其他设备登录
                        loginTimeout();
                    } else {
                        if (NetUtils.hasNetwork(MainActivity.this)){
                        }
                    }
                }

            });
        }
    }

    public void loginTimeout() {
        // Clears the stored user and the chat login, then broadcasts logout so the receiver
        // updates every fragment and the banner, and shows a notice.
        UserUtils.clearUser(this);
        UserUtils.logoutIm();
        BroadCastUtil.MAIN(MainActivity.this, BroadCastUtil.ACTION_MAIN_LOGOUT, null);
        Utils.showDialogSingle(this, "异地登录提示", "您的帐号在其他设备登录，为了您的账号，请重新登录。", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 重写退出事件，两次点击退出
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back events more than 2000 ms after the last toast are swallowed and return false; every
        // other event goes to super. A back press at 10,000 ms shows the toast, and one at 11,500
        // ms comes 1,500 ms later, so it is handled normally.
        boolean isExit=false;

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && (System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            isExit=super.dispatchKeyEvent(event);
        }
        return isExit;
    }

    /**
     * 切换城市
     * @param cityname
     */
    private void cityRequest(final String cityname) {
        RequestParams params = new RequestParams(this, "GetCity");
        // Fetches the city list. The first released city whose name equals the located name is
        // saved, and ACTION_MAIN_CITY is broadcast, which this activity's receiver turns into
        // changeCity on every fragment.
        OkGo.post(RequestParams.getMainplatformUrl()).tag(this).params(params.getParams()).execute(new RequestCallback(false) {
            @Override
            public void onBefore(BaseRequest request) {
            }

            @Override
            public void onSuccess(ResponseBean jsonBean) {
                CityList objlist = new Gson().fromJson(jsonBean.getResponse(), CityList.class);
                List<City> releasedList = objlist.getReleased();
                City ct=null;
                for(City city:releasedList){
                    // The empty-string prefix turns a null city name into "null", so equals never
                    // throws.
                    if((""+city.getCity()).equals(cityname)){
                        ct=city;
                        break;
                    }
                }
                if(ct==null){
                    Utils.showTipError("该城市暂未开通，敬请期待！");
                }else{
                    UserUtils.saveCity(MainActivity.this,ct);
                    BroadCastUtil.MAIN(MainActivity.this, BroadCastUtil.ACTION_MAIN_CITY, null);
                }
            }

            @Override
            public void onFail(ResponseBean jsonBean) {
                // A failure shows the server message with its error code in parentheses.
                Utils.showTipError(jsonBean.getMsg()+"("+jsonBean.getErrorcode()+")");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }

            @Override
            public void onAfter(String s, Exception e) {

            }
        });
    }

    /**
     * 请求二维码
     */
    public void QRCodeRequest(){
        // A code is requested only for real-name users, sending the family member's patient name
        // with type 1.
        if(UserUtils.isRealname(this)){
            User user=UserUtils.getUser(this);
            RequestParams params = new RequestParams(this, "getQRCode");
            params.put("userName", ""+user.getFamilyMember().getPatientName());
            params.put("type", 1);
            OkGo.post(RequestParams.getMainplatformUrl()).tag(this).params(params.getParams()).execute(new RequestCallback() {
                @Override
                public void onBefore(BaseRequest request) {
                }

                @Override
                public void onSuccess(ResponseBean jsonBean) {
                    //{"response":{"code":"440682","envelopesNo":"49798"}}
                    String code=jsonBean.getResponseItem("code");
                    // The returned code is stored under the key "code" in the "user" Dao store.
                    Dao.getInstance("user").save(MainActivity.this, "code", code);
                }

                @Override
                public void onFail(ResponseBean jsonBean) {
                }

                @Override
                public void onError(Call call, Response response, Exception e) {

                }

                @Override
                public void onAfter(String s, Exception e) {

                }
            });
        }
    }
}
