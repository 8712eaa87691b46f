package com.my.qukanbing.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.my.qukanbing.app.BaseApplication;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * 常用工具：判空、提示、对话框、页面跳转
 */
public class Utils {

    public static boolean isNull(String text) {
        return text == null || text.trim().length() == 0 || "null".equals(text);
    }

    public static boolean isNull(Object obj) {
        return obj == null || isNull(obj.toString());
    }

    /******************** 提示 ********************/

    public static void showTip(String msg) {
        Toast.makeText(BaseApplication.getBaseApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showTipError(String msg) {
        showTip(msg);
    }

    public static void showTipInfo(String msg) {
        showTip(msg);
    }

    public static void showTipSuccess(String msg) {
        showTip(msg);
    }

    public static void showTipEmpty() {
        showTip("暂无数据");
    }

    public static void showTipInfoEmpty() {
        showTip("暂未开通，敬请期待！");
    }

    /******************** 对话框 ********************/

    /**
     * 确定/取消
     */
    public static void showDialog(Activity activity, String msg, View.OnClickListener ok, View.OnClickListener cancel) {
        showTipsDialog(activity, "提示", msg, "取消", "确定", ok, cancel);
    }

    public static void showDialogSingle(Activity activity, String msg, View.OnClickListener ok) {
        showDialogSingle(activity, "提示", msg, "确定", ok);
    }

    public static void showDialogSingle(Activity activity, String title, String msg, View.OnClickListener ok) {
        showDialogSingle(activity, title, msg, "确定", ok);
    }

    public static void showDialogSingle(Activity activity, String title, String msg, String btn, View.OnClickListener ok) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton(btn, null).setCancelable(false).create();
        show(dialog, ok, null);
    }

    public static void showTipsDialog(Activity activity, String title, String msg, View.OnClickListener ok, View.OnClickListener cancel) {
        showTipsDialog(activity, title, msg, "取消", "确定", ok, cancel);
    }

    /**
     * 左右两个按钮，right 为右边按钮（确认）的事件，left 为左边按钮的事件
     */
    public static void showTipsDialog(Activity activity, String title, String msg, String leftBtn, String rightBtn,
                                      View.OnClickListener right, View.OnClickListener left) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton(rightBtn, null).setNegativeButton(leftBtn, null).create();
        show(dialog, right, left);
    }

    private static void show(final AlertDialog dialog, final View.OnClickListener positive, final View.OnClickListener negative) {
        dialog.show();
        bind(dialog, dialog.getButton(DialogInterface.BUTTON_POSITIVE), positive);
        bind(dialog, dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negative);
    }

    private static void bind(final AlertDialog dialog, Button button, final View.OnClickListener listener) {
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /******************** 页面跳转 ********************/

    public static void start_Activity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void start_Activity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void start_Activity(Activity activity, Class<?> cls, Intent intent) {
        intent.setClass(activity, cls);
        activity.startActivity(intent);
    }

    public static void start_Activity_updown(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void finish_updown(Activity activity) {
        activity.finish();
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /******************** 列表 ********************/

    /**
     * 下拉刷新 / 上拉加载
     */
    public static void setBGAViewHolder(Context context, BGARefreshLayout layout, boolean refresh, boolean loadMore) {
        layout.setRefreshViewHolder(new BGANormalRefreshViewHolder(context, loadMore));
        layout.setPullDownRefreshEnable(refresh);
    }

    public static void endBGA(BGARefreshLayout layout) {
        layout.endRefreshing();
        layout.endLoadingMore();
    }

    /**
     * ScrollView 中的 ListView 按内容定高
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    public static void setHintTextSize(EditText editText, String hint, int sp) {
        SpannableString ss = new SpannableString(hint);
        ss.setSpan(new AbsoluteSizeSpan(sp, true), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(ss);
    }

    /******************** 其他 ********************/

    public static void call(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 距离：不足1公里显示米
     */
    public static String getDistanceStr(double metres) {
        if (metres < 1000) {
            return (int) metres + "m";
        }
        return new DecimalFormat("0.0").format(metres / 1000) + "km";
    }

    public static String getDayWeek(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        return weeks[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * "d1,d2,b5" 转成 {d1=true, d2=true, b5=true}
     */
    public static Map<String, Boolean> splitStringMap(String text) {
        Map<String, Boolean> map = new HashMap<String, Boolean>();
        if (!isNull(text)) {
            for (String s : text.split("[,;|]")) {
                if (!isNull(s)) {
                    map.put(s.trim(), true);
                }
            }
        }
        return map;
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 是否已是最新版本：本地版本不低于服务器版本，或服务器返回 0000
     */
    public static boolean checkupdate(Context context, String versionno) {
        boolean result = true;
        if (versionno != null) {
            try {
                result = compareVersion(getVersion(context), versionno) >= 0;
                if (!result) {
                    result = versionno.equals("0000");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result = false;
        }
        return result;
    }

    private static int compareVersion(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    public static boolean checkLength(String text, int length) {
        return text != null && text.length() >= length;
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
