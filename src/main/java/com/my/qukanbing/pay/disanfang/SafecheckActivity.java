/*
 * Reads payment order fields from the launching intent into a DisanfangBean and recomputes its
 * signature, closing the screen if it differs from the supplied one. It then gets a SafecheckBean
 * with five check flags: in demo mode it builds one locally, otherwise it posts the order to the
 * main platform and parses the reply. initView runs a background thread that reveals the five
 * check results one second apart through safecheckHandler. The handler alone touches the views,
 * and it turns the final message into either a demo payment dialog or a real payment. findView
 * must fill listcheck before any result message arrives, and pd and orderData are shared by the
 * worker thread, the handler, the demo dialogs and pay.
 */
package com.my.qukanbing.pay.disanfang;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.app.Constants;
import com.my.qukanbing.demo.PayDisanfangDemoUtil;
import com.my.qukanbing.demo.PayDisanfangNoPreDemoUtil;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.pay.disanfang.bean.DisanfangBean;
import com.my.qukanbing.pay.disanfang.bean.SafecheckBean;
import com.my.qukanbing.pay.disanfangnopre.DisanfangNoPreUtil;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Screen that validates an incoming payment request and walks the user through five animated
 * checks before payment starts.
 */
public class SafecheckActivity extends BasicActivity implements OnClickListener {
    private static final String TAG = SafecheckActivity.class.getName();


    LinearLayout ll_root;


    /**
     * Null until onCreate (demo) or the safecheck success callback sets it; initView and pay do
     * nothing while it is null, and the worker thread reads its S001–S005 flags.
     */
    SafecheckBean orderData;
    /**
     * Exactly five holders in fixed order, so index 0..4 matches checks S001..S005 and the Integer
     * carried in msg.obj of a -1 message.
     */
    List<SafeCheckHolder> listcheck = new ArrayList<SafeCheckHolder>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        findView();
        getData();
        // getData calls finish() on a signature mismatch without returning early, so this check is
        // what stops the demo setup or the network request from running.
        if (isFinishing()) {//签名错误
            return;
        }
        // Demo mode sets all five flags true, so every check passes and the thread ends by posting
        // 77, the demo mode-selection dialog.
        if (Constants.demoModel) {
            orderData = new SafecheckBean();
            orderData.setS001(true);
            orderData.setS002(true);
            orderData.setS003(true);
            orderData.setS004(true);
            orderData.setS005(true);
            orderData.setUrl("");
            initView();
        } else {
            safecheck();
        }

    }


    public void findView() {

        // Inflated with a null parent because setContentView attaches it next; the root view is
        // kept so the child lookups below search this layout.
        View view = getLayoutInflater().inflate(R.layout.yibao_safecheck, null);
        setContentView(view);

        ll_root = view.findViewById(R.id.ll_root);

        ImageView btn_back = (ImageView) view.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        TextView title = (TextView) view.findViewById(R.id.titletext);
        title.setText("收银台");

        // Each holder starts with its spinner visible and flag 0; while the flag is 0 the handler
        // only swaps the spinner for the image and sets no result icon.
        SafeCheckHolder s1 = new SafeCheckHolder();
        s1.imageView = (ImageView) view.findViewById(R.id.imageView1);
        s1.progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        s1.progressBar.setVisibility(View.VISIBLE);
        s1.flag = 0;
        listcheck.add(s1);

        SafeCheckHolder s2 = new SafeCheckHolder();
        s2.imageView = (ImageView) view.findViewById(R.id.imageView2);
        s2.progressBar = (ProgressBar) view.findViewById(R.id.progressBar2);
        s2.progressBar.setVisibility(View.VISIBLE);
        s2.flag = 0;
        listcheck.add(s2);


        SafeCheckHolder s3 = new SafeCheckHolder();
        s3.imageView = (ImageView) view.findViewById(R.id.imageView3);
        s3.progressBar = (ProgressBar) view.findViewById(R.id.progressBar3);
        s3.progressBar.setVisibility(View.VISIBLE);
        s3.flag = 0;
        listcheck.add(s3);


        SafeCheckHolder s4 = new SafeCheckHolder();
        s4.imageView = (ImageView) view.findViewById(R.id.imageView4);
        s4.progressBar = (ProgressBar) view.findViewById(R.id.progressBar4);
        s4.progressBar.setVisibility(View.VISIBLE);
        s4.flag = 0;
        listcheck.add(s4);

        SafeCheckHolder s5 = new SafeCheckHolder();
        s5.imageView = (ImageView) view.findViewById(R.id.imageView5);
        s5.progressBar = (ProgressBar) view.findViewById(R.id.progressBar5);
        s5.progressBar.setVisibility(View.VISIBLE);
        s5.flag = 0;
        listcheck.add(s5);


    }

    /**
     * Filled by getData during onCreate, before safecheck serialises it or any pay path receives
     * it.
     */
    DisanfangBean pd = new DisanfangBean();

    //    取值
    public void getData() {
        // Every extra may be absent; getStringExtra then gives null, the bean stores null, and the
        // "" + prefix makes the log print the text null instead of failing.
        String appName = getIntent().getStringExtra("appName");
        Log.e("appNames", "" + appName);
        String packageName = getIntent().getStringExtra("packageName");
        Log.e("packageNames", "" + packageName);
        String successActivity = getIntent().getStringExtra("successActivity");
        Log.e("successActivitys", "" + successActivity);
        String appId = getIntent().getStringExtra("appId");
        Log.e("appIds", "" + appId);
        String body = getIntent().getStringExtra("body");
        Log.e("bodys", "" + body);
        String cardId = getIntent().getStringExtra("cardId");
        Log.e("cardIds", "" + cardId);
        String hiFeeNo = getIntent().getStringExtra("hiFeeNo");
        Log.e("hiFeeNos", "" + hiFeeNo);
        String insCode = getIntent().getStringExtra("insCode");
        Log.e("insCodes", "" + insCode);
        String mch_id = getIntent().getStringExtra("mch_id");
        Log.e("mch_ids", "" + mch_id);
        String notice_url = getIntent().getStringExtra("notice_url");
        Log.e("notice_urls", "" + notice_url);
        String out_trade_no = getIntent().getStringExtra("out_trade_no");
        Log.e("out_trade_nos", "" + out_trade_no);
        String sigkey = getIntent().getStringExtra("sigkey");
        String totalAmount = getIntent().getStringExtra("totalAmount");
        Log.e("totalAmounts", "" + totalAmount);
        String sign = getIntent().getStringExtra("sign");
        Log.e("signs", "" + sign);


        pd.setAppName(appName);
        pd.setPackageName(packageName);
        pd.setSuccessActivity(successActivity);
        pd.setAppId(appId);
        pd.setBody(body);
        pd.setCardId(cardId);
        pd.setHiFeeNo(hiFeeNo);
        pd.setInsCode(insCode);
        pd.setMch_id(mch_id);
        pd.setNotice_url(notice_url);
        pd.setOut_trade_no(out_trade_no);
        pd.setSigkey(sigkey);
        pd.setTotalAmount(totalAmount);
        // The signature is computed from the fields set above before setSign runs, so the incoming
        // sign value cannot affect the comparison; a null sign extra never equals fsign and counts
        // as a mismatch.
        String fsign = pd.sign();
        if (!fsign.equals(sign)) {
            Utils.showTipError("签名错误");
            // finish() only schedules closing: the lines after it still run, and onCreate checks
            // isFinishing() to stop.
            finish();
        }
        pd.setSign(sign);


    }

    /**
     * Binds one check row's result icon and spinner; flag is 1 for passed, -1 for failed and 0 for
     * not yet decided.
     */
    class SafeCheckHolder {
        ImageView imageView;
        ProgressBar progressBar;
        int flag;

        public SafeCheckHolder() {
        }

        public SafeCheckHolder(ImageView imageView, ProgressBar progressBar, int flag) {
            this.imageView = imageView;
            this.progressBar = progressBar;
            this.flag = flag;
        }
    }

    /**
     * Pairs a row layout with its checkbox so the helpers below can highlight the row together
     * with the box.
     */
    class CBHolder {
        RelativeLayout relativeLayout;
        CheckBox cb;

        public CBHolder(RelativeLayout relativeLayout, CheckBox cb) {
            this.relativeLayout = relativeLayout;
            this.cb = cb;
        }

    }

    // -1 shows the result of the check at index msg.obj; 1-5 report which check failed
    private Handler safecheckHandler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that builds the activity,
        // which is the main thread, so the worker thread in initView posts here instead of
        // touching views itself.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case -1:
                    Object obj = msg.obj;
                    if (obj != null && obj instanceof Integer) {
                        // The index comes from msg.obj; initView only sends 0..4, and a value
                        // outside that range would throw from List.get.
                        SafeCheckHolder sh = listcheck.get((Integer) obj);
                        sh.progressBar.setVisibility(View.GONE);
                        sh.imageView.setVisibility(View.VISIBLE);
                        // The flag is written by the worker thread before it sends the message, so
                        // the value read here is the result for this row.
                        if (sh.flag == 1) {
                            sh.imageView.setBackgroundResource(R.drawable.safe_yes);
                        } else if (sh.flag == -1) {
                            sh.imageView.setBackgroundResource(R.drawable.safe_wrong);
                        }
                    }
                    break;

                case 1:
                    // Codes 1..5 match the failed check's position plus one, and each ends in
                    // showErrorView, whose confirm button closes the screen.
                    showErrorView("APP安全监测不通过");
                    break;
                case 2:
                    showErrorView("收款机构校验失败");
                    break;
                case 3:
                    showErrorView("个人信息核对失败");
                    break;
                case 4:
                    showErrorView("交易信息核对失败");
                    break;
                case 5:
                    showErrorView("医保预结算失败");
                    break;
                case 77:
                    // Sent only in demo mode; the first button posts 88, which runs
                    // showDemoPayNoPre, and the second posts 99, which runs showDemoPay, both
                    // through this same handler.
                    Utils.showTipsDialog(SafecheckActivity.this, "提示", "选择有预结算支付模式(南宁)/无预结算(梧州)", "有预结算", "无预结算",
                            new OnClickListener() {
                                public void onClick(View v) {
                                    android.os.Message mm = new android.os.Message();
                                    mm.what = 88;
                                    safecheckHandler.sendMessage(mm);
                                }
                            }, new OnClickListener() {
                                public void onClick(View v) {
                                    android.os.Message mm = new android.os.Message();
                                    mm.what = 99;
                                    safecheckHandler.sendMessage(mm);
                                }
                            });
                    break;
                // Live mode reaches here through message 100 once all five checks pass.
                case 6:
                case 100:
                    pay();
                    break;
                case 88:
                    showDemoPayNoPre();
                    break;
                case 99:
                    showDemoPay();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Both buttons copy the total into orderData before starting the demo flow; with totalAmount
     * "10" the first sets payMoney 9.99 and cashMoney 0.01 and calls pay(2), while the second sets
     * payMoney 10 and cashMoney 0 and calls pay(1). An absent amount leaves money at 0, and text
     * that is not a number makes Double.parseDouble throw.
     */
    public void showDemoPay() {
        Utils.showTipsDialog(SafecheckActivity.this, "提示", "选择支付流程有预结算", "纯医保", "混合+现金", new OnClickListener() {
            @Override
            public void onClick(View view) {
                double money = 0;
                if (!Utils.isNull(pd.getTotalAmount())) {
                    money = Double.parseDouble(pd.getTotalAmount());
                }
                orderData.setTotalMoney(money);
                orderData.setOverMoney(0);
                orderData.setPayMoney(money - 0.01);
                orderData.setCashMoney(0.01);
                PayDisanfangDemoUtil payDisanfangDemoUtil = PayDisanfangDemoUtil.getInstance();
                payDisanfangDemoUtil.init(getFragmentManager(), SafecheckActivity.this, pd, orderData);
                payDisanfangDemoUtil.pay(2);
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View view) {
                double money = 0;
                if (!Utils.isNull(pd.getTotalAmount())) {
                    money = Double.parseDouble(pd.getTotalAmount());
                }
                orderData.setTotalMoney(money);
                orderData.setOverMoney(0);
                orderData.setPayMoney(money);
                orderData.setCashMoney(0);
                PayDisanfangDemoUtil payDisanfangDemoUtil = PayDisanfangDemoUtil.getInstance();
                payDisanfangDemoUtil.init(getFragmentManager(), SafecheckActivity.this, pd, orderData);
                payDisanfangDemoUtil.pay(1);
            }
        });
    }

    /**
     * Uses the same money split as showDemoPay, e.g. "10" gives 9.99 plus 0.01 cash or 10 with no
     * cash, but runs the no-pre demo util, which also receives ll_root; both buttons call pay(1).
     */
    public void showDemoPayNoPre() {
        Utils.showTipsDialog(SafecheckActivity.this, "提示", "选择支付流程无预结算", "纯医保", "混合+现金", new OnClickListener() {
            @Override
            public void onClick(View view) {
                double money = 0;
                if (!Utils.isNull(pd.getTotalAmount())) {
                    money = Double.parseDouble(pd.getTotalAmount());
                }
                orderData.setTotalMoney(money);
                orderData.setOverMoney(0);
                orderData.setPayMoney(money - 0.01);
                orderData.setCashMoney(0.01);
                PayDisanfangNoPreDemoUtil payDisanfangNoPreDemoUtil = PayDisanfangNoPreDemoUtil.getInstance();
                payDisanfangNoPreDemoUtil.init(getFragmentManager(), SafecheckActivity.this, pd, orderData, ll_root);
                payDisanfangNoPreDemoUtil.pay(1);
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View view) {
                double money = 0;
                if (!Utils.isNull(pd.getTotalAmount())) {
                    money = Double.parseDouble(pd.getTotalAmount());
                }
                orderData.setTotalMoney(money);
                orderData.setOverMoney(0);
                orderData.setPayMoney(money);
                orderData.setCashMoney(0);
                PayDisanfangNoPreDemoUtil payDisanfangNoPreDemoUtil = PayDisanfangNoPreDemoUtil.getInstance();
                payDisanfangNoPreDemoUtil.init(getFragmentManager(), SafecheckActivity.this, pd, orderData, ll_root);
                payDisanfangNoPreDemoUtil.pay(1);
            }
        });
    }

    // Shows the five check results one second apart, stopping at the first failed one
    public void initView() {
        // With no orderData no thread starts and all five spinners keep spinning.
        if (orderData != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    android.os.Message m1 = new android.os.Message();
                    m1.what = -1;
                    m1.obj = 0;
                    // The flag is set before the message is sent, so the handler sees the result
                    // when it processes m1.
                    listcheck.get(0).flag = orderData.isS001() ? 1 : -1;
                    safecheckHandler.sendMessage(m1);

                    // Returning here leaves checks 2..5 with their spinners, and the failure code
                    // sent is one more than the row index.
                    if (!orderData.isS001()) {
                        android.os.Message mm = new android.os.Message();
                        mm.what = 1;
                        safecheckHandler.sendMessage(mm);
                        return;
                    }
                    // Row 1 appears at once and each later row one second after the previous, so a
                    // run where all checks pass takes about four seconds before the final message.
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    android.os.Message m2 = new android.os.Message();
                    m2.what = -1;
                    m2.obj = 1;
                    listcheck.get(1).flag = orderData.isS002() ? 1 : -1;
                    safecheckHandler.sendMessage(m2);
                    if (!orderData.isS002()) {
                        android.os.Message mm = new android.os.Message();
                        mm.what = 2;
                        safecheckHandler.sendMessage(mm);
                        return;
                    }

                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    android.os.Message m3 = new android.os.Message();
                    m3.what = -1;
                    m3.obj = 2;
                    listcheck.get(2).flag = orderData.isS003() ? 1 : -1;
                    safecheckHandler.sendMessage(m3);
                    if (!orderData.isS003()) {
                        android.os.Message mm = new android.os.Message();
                        mm.what = 3;
                        safecheckHandler.sendMessage(mm);
                        return;
                    }

                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    android.os.Message m4 = new android.os.Message();
                    m4.what = -1;
                    m4.obj = 3;
                    listcheck.get(3).flag = orderData.isS004() ? 1 : -1;
                    safecheckHandler.sendMessage(m4);
                    if (!orderData.isS004()) {
                        android.os.Message mm = new android.os.Message();
                        mm.what = 4;
                        safecheckHandler.sendMessage(mm);
                        return;
                    }

                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    android.os.Message m5 = new android.os.Message();
                    m5.what = -1;
                    m5.obj = 4;
                    listcheck.get(4).flag = orderData.isS005() ? 1 : -1;
                    safecheckHandler.sendMessage(m5);
                    if (!orderData.isS005()) {
                        android.os.Message mm = new android.os.Message();
                        mm.what = 5;
                        safecheckHandler.sendMessage(mm);
                        return;
                    }

                    // After all five pass, demo mode asks the user to pick a flow (77) and live
                    // mode pays directly (100).
                    if (Constants.demoModel) {
                        android.os.Message mm = new android.os.Message();
                        mm.what = 77;
                        safecheckHandler.sendMessage(mm);
                    } else {
                        android.os.Message mm = new android.os.Message();
                        mm.what = 100;
                        safecheckHandler.sendMessage(mm);
                    }

                }
            }).start();
        }
    }


    public void pay() {
        // Both beans are needed because the pay utilities receive the request (pd) and the
        // server's order result (orderData).
        if (pd != null && orderData != null) {

            // A nosettle value of 1 selects the no-pre utility with pay(1) and the root layout;
            // any other value, including 0, uses DisanfangUtil with pay(2).
            if (orderData.getNosettle() == 1) {//无预结算
                DisanfangNoPreUtil disanfangNoPreUtil = DisanfangNoPreUtil.getInstance().init(getFragmentManager(), this, pd, orderData, ll_root);
                disanfangNoPreUtil.pay(1);
            } else {
                DisanfangUtil disanfangUtil = DisanfangUtil.getInstance().init(getFragmentManager(), this, pd, orderData);
                disanfangUtil.pay(2);
            }

        }
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Works like a radio group: only the box whose id equals checkboxId is checked and its row
     * gets the highlight shape, and every other row is unchecked and turned white. If no id
     * matches, all rows end up unchecked.
     */
    public void updataCheckBox(List<CBHolder> lc, int checkboxId) {
        for (CBHolder ch : lc) {
            if (checkboxId != ch.cb.getId()) {
                ch.cb.setChecked(false);
                ch.relativeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                ch.cb.setChecked(true);
                ch.relativeLayout.setBackgroundResource(R.drawable.shape_pay_bg);
            }
        }
    }

    /**
     * Returns the index of the first checked box, e.g. 2 when only the third is checked, or -1 for
     * an empty list or no checked box.
     */
    public int getCheckBoxPosition(List<CBHolder> lc) {
        int tempposition = -1;
        for (int i = 0; i < lc.size(); i++) {
            if (lc.get(i).cb.isChecked()) {
                tempposition = i;
                break;
            }
        }
        return tempposition;
    }

    /**
     * Only the first checked box is considered: its tag is returned when it is a String, otherwise
     * the loop stops and null is returned even if a later box is checked.
     */
    public String getCheckBoxTag(List<CBHolder> lc) {
        for (int i = 0; i < lc.size(); i++) {
            if (lc.get(i).cb.isChecked()) {
                Object obj = lc.get(i).cb.getTag();
                if (obj != null && obj instanceof String) {
                    return (String) obj;
                }
                break;
            }
        }
        return null;
    }

    public void safecheck() {
        // Each of the two gates shows a dialog and returns, so the request below is sent only for
        // a logged-in, real-name user; the given listener redirects the user and closes this
        // screen, and the second listener is null.
        if (!UserUtils.isLogined(this)) {
            Utils.showTipsDialog(this, "错误提示", "用户未登录，请先登录", "取消", "去登录", new OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserUtils.needLogined(SafecheckActivity.this);
                    finish();
                }
            }, null);
            return;
        }

        if (!UserUtils.isRealname(this)) {
            Utils.showTipsDialog(this, "错误提示", "用户未登录，请先登录", "取消", "去登录", new OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserUtils.needRealname(SafecheckActivity.this);
                    finish();
                }
            }, null);
            return;
        }

        // The whole signed request goes as JSON in biz_content, with action "third" choosing the
        // operation on the "tesumDoPay" endpoint.
        RequestParams params = new RequestParams(this, "tesumDoPay");
        params.put("biz_content", pd.toJSONString());
        params.put("action", "third");


        // The tag lets OkGo cancel this request by name; onBefore shows the loading view and
        // onAfter hides it on both success and failure.
        OkGo.post(RequestParams.getMainplatformUrl())
                .tag("tesumDoPaythird")
                .params(params.getParams())
                .execute(new RequestCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showLoading("");
                    }

                    @Override
                    public void onSuccess(ResponseBean jsonBean) {

                        // Gson returns null for a null or empty response string, which is handled
                        // below as an error using the server's message.
                        orderData = new Gson().fromJson(jsonBean.getResponse(), SafecheckBean.class);
                        if (orderData == null) {
                            showErrorView(jsonBean.getMsg());
                        } else {
                            // Runs on the parsed bean before initView starts, so the worker thread
                            // reads the bean only after this step.
                            orderData.TargetData();
                            initView();
                        }
                    }

                    @Override
                    public void onFail(ResponseBean jsonBean) {
                        showErrorView(jsonBean.getMsg());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Transport failures get a fixed message, while server-side failures in
                        // onFail show the server's own message.
                        showErrorView("网络连接错误");
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        hideLoading();
                    }
                });
    }

    public void showErrorView(String msg) {
        // The "" + prefix turns a null message into the text null; confirming always closes the
        // screen, so every error path ends the payment flow.
        Utils.showDialogSingle(this, "错误提示", "" + msg, "确定", new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
