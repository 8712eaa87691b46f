/*
 * Static helpers with no shared state: a date-picker dialog that writes the chosen date back into
 * a TextView, prefixed account names, MD5 hex digests, a time-based name, and ViewPager heights
 * derived from screen width.
 */
package com.my.qukanbing.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.qukanbing.net.Md5Encrypt;
import com.my.qukanbing.view.datepicker.DPMode;
import com.my.qukanbing.view.datepicker.DatePicker;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ComUtil {


    public static void setTime(final TextView tv_str, Context mContext) {

    }

    /**
     * The TextView must already hold text that starts with year and month joined by dashes,
     * because its first two parts seed the picker. Fewer parts or non-digit parts make
     * Integer.valueOf or the array index throw after the empty dialog is already shown.
     */
    public static void setdata(final TextView tv_str, Context mContext) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        DatePicker picker = new DatePicker(mContext);
        String [] data = tv_str.getText().toString().split("-");
        picker.setDate(Integer.valueOf(data[0]), Integer.valueOf(data[1]));
        picker.setMode(DPMode.SINGLE);
        picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                String [] s = date.split("-");
                // Pads month and day to two digits, so a month part of 3 becomes 03. The year is
                // written back unchanged.
                s[1] = (s[1].length()==1?"0":"") + s[1];
                s[2] = (s[2].length()==1?"0":"") + s[2];
                tv_str.setText(s[0]+"-"+s[1]+"-"+s[2]);
                dialog.dismiss();
            }
        });

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The picker replaces the window content after show(), because AlertDialog installs its
        // own layout when it first shows and would otherwise cover the picker.
        dialog.getWindow().setContentView(picker, params);
        dialog.getWindow().setGravity(Gravity.CENTER);

    }

    /**
     * Prefixes the id with a fixed user prefix. getDoctorName does the same with a doctor prefix,
     * so the two never give the same name for one id.
     */
    public static String getUserName(String userName) {
        String name = "qukanbinguser_" + userName;
        return name;
    }

    public static String getDoctorName(String userName) {
        String name = "qukanbingdoctor_" + userName;
        return name;
    }

    /**
     * Appends a fixed suffix before hashing through Md5Encrypt, so the result depends only on the
     * name.
     */
    public static String getPaw(String name) {
        String name_md5 = Md5Encrypt.md5(name + "dean");
        return name_md5;
    }

    //获取MD5字符串
    public static String getMD5Str(String str) {
        // Returns the MD5 of the string's UTF-8 bytes as 32 lowercase hex characters.
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // Integer.toHexString drops leading zeros, so a one-digit result gets a 0 in front:
            // byte 0x0A gives a and is written as 0a, keeping two characters per byte.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        return md5StrBuff.toString();
    }

    //以当前时间生成名字
    public static String getTimeName() {
        Date dt = new Date();
        String timeName = "";
        // The single trailing S writes milliseconds with as few digits as needed. So 7 ms adds one
        // digit and 250 ms adds three, and names made in the same second can differ in length.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssS");
        timeName = sdf.format(dt);
        return timeName;
    }

    // ViewPager设置宽高
    public static void setSH(Activity c, ViewPager vp, LinearLayout limg) {
        DisplayMetrics dm = new DisplayMetrics();
        c.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Integer arithmetic: a screen 1080 pixels wide gives a pager 1080/3-20 = 340 pixels high,
        // and the container 20 more, 360.
        int screenHeight = screenWidth / 3 - 20;

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
        vp.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams1 =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight + 20);
        limg.setLayoutParams(layoutParams1);

    }

    // ViewPager设置宽高
    public static void setZH(Activity c, ViewPager vp, RelativeLayout limg) {
        DisplayMetrics dm = new DisplayMetrics();
        c.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Half the width: a screen 1080 pixels wide gives a height of 540 for both the pager and
        // the container.
        int screenHeight = screenWidth / 2;

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
        vp.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams1 =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
        limg.setLayoutParams(layoutParams1);

    }

    // ViewPager按300:480设置宽高,返回高度
    public static int setInformationZH(Activity c, ViewPager vp, RelativeLayout limg) {
        DisplayMetrics dm = new DisplayMetrics();
        c.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Multiplies before dividing, so integer division loses less: 1080 * 300 / 480 = 675. The
        // same height goes to both views and is returned.
        int screenHeight = screenWidth * 300 / 480;

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
        vp.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams1 =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
        limg.setLayoutParams(layoutParams1);
        
        return screenHeight;
    }


}
