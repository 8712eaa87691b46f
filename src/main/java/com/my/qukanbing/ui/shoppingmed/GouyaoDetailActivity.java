/*
 * Shows one pharmacy's details from the bean passed by the list screen as the "data" extra, and
 * lets the user call it or open its online shop. onCreate reads the bean first, then looks up the
 * views, and only then fills them, because initView dereferences bean throughout. Tapping the open
 * button runs enterShop. enterShop checks that the store is open and that the user is logged in,
 * builds a login URL with the user's mobile number, openid, the store id and its direct URL, and
 * opens it in WebTbsActivity.
 */
package com.my.qukanbing.ui.shoppingmed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.bean.DingdianStoreBean;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.LOG;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.x5webview.WebTbsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;

//购药-药店详情页
public class GouyaoDetailActivity extends BasicActivity implements View.OnClickListener {
    DingdianStoreBean bean;
    ImageView button_qrback;
    ImageView img;
    LinearLayout makecall;
    TextView text_name;
    TextView text_address;
    TextView text_phone;
    TextView text_time;
    TextView text_desc;
    TextView text_ding;
    TextView text_open;
    LinearLayout bj_dingdian;
    LinearLayout bj_fu;
    LinearLayout bj_gou;
    LinearLayout bj_song;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gouyaodetail);
        getData();
        findViewById();
        initView();
    }

    public void getData() {
        // bean stays null when the extra is missing or has another type.
        Serializable obj = getIntent().getSerializableExtra("data");
        if (obj != null && obj instanceof DingdianStoreBean) {
            bean = (DingdianStoreBean) obj;
        }
    }

    public void findViewById() {
        img = (ImageView) findViewById(R.id.img);
        text_name = (TextView) findViewById(R.id.text_name);
        bj_dingdian = (LinearLayout) findViewById(R.id.bj_dingdian);
        bj_fu = (LinearLayout) findViewById(R.id.bj_fu);
        bj_gou = (LinearLayout) findViewById(R.id.bj_gou);
        bj_song = (LinearLayout) findViewById(R.id.bj_song);
        makecall = (LinearLayout) findViewById(R.id.makecall);
        text_address = (TextView) findViewById(R.id.text_address);
        text_phone = (TextView) findViewById(R.id.text_phone);
        text_time = (TextView) findViewById(R.id.text_time);
        text_desc = (TextView) findViewById(R.id.text_desc);
        text_open = (TextView) findViewById(R.id.text_open);
        text_ding = (TextView) findViewById(R.id.text_ding);
        button_qrback = (ImageView) findViewById(R.id.button_qrback);
    }

    public void initView() {
        text_name.setText(Utils.isNull(bean.getPharmName()) ? "暂无" : bean.getPharmName());//名称
        text_address.setText(Utils.isNull(bean.getAddress()) ? "暂无" : bean.getAddress());//地址
        // The call handler is attached only when a phone number exists; otherwise the phone text
        // reads "暂无" and tapping the row does nothing.
        if (!Utils.isNull(bean.getPhone1())) {
            text_phone.setText(bean.getPhone1());//电话
            makecall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Appending "" turns the phone value into a String for Utils.call.
                    Utils.call(GouyaoDetailActivity.this, bean.getPhone1() + "");
                }
            });
        } else {
            text_phone.setText("暂无");//电话
        }
        text_time.setText(Utils.isNull(bean.getBusinessTime()) ? "暂无" : bean.getBusinessTime());// 营业时间
        text_desc.setText(Utils.isNull(bean.getDetail()) ? "暂无" : bean.getDetail());//描述
        // 功能列表
        String funlist = bean.getFunlist();
        // Same funlist substring rules as the list rows; the "point" feature also fills text_ding
        // with the city name followed by "医保定点药店".
        if (Utils.isNull(funlist) || !funlist.contains("point")) {
            bj_dingdian.setVisibility(View.GONE);
        } else {
            bj_dingdian.setVisibility(View.VISIBLE);
            text_ding.setText(bean.getCityName() + "医保定点药店");//下方内容
        }
        if (Utils.isNull(funlist) || !funlist.contains("yibao")) {
            bj_fu.setVisibility(View.GONE);
        } else {
            bj_fu.setVisibility(View.VISIBLE);
        }
        if (Utils.isNull(funlist) || !funlist.contains("delivery")) {
            bj_song.setVisibility(View.GONE);
        } else {
            bj_song.setVisibility(View.VISIBLE);
        }
        // When isOpen is not "1", the buy section is hidden and the enter button gets a
        // disabled-style background. It stays clickable, and enterShop shows a tip in that case.
        if (Utils.isNull(bean.getIsOpen()) || !"1".equals(bean.getIsOpen())) {
            bj_gou.setVisibility(View.GONE);
            text_open.setBackgroundResource(R.drawable.btn_blue_enable_shape);
        } else {
            bj_gou.setVisibility(View.VISIBLE);
            text_open.setBackgroundResource(R.drawable.btn_blue);
        }
        //图片
        if (!Utils.isNull(bean.getBackdrop())) {
            // The backdrop path is relative and is prefixed with the sub-platform address, as the
            // list logos are.
            ImageLoader.getInstance().displayImage(RequestParams.getSubPlatformIp()
                    + bean.getBackdrop(), img);
        } else {
            img.setImageResource(R.drawable.yaodian_default_logo);
        }

        text_open.setOnClickListener(this);
        button_qrback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_open:
                enterShop();
                break;
            case R.id.button_qrback:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 进入药店
     */
    public void enterShop() {
        // Repeats the isOpen test from initView, because the button can still be tapped while
        // shown as disabled.
        if (Utils.isNull(bean.getIsOpen()) || !"1".equals(bean.getIsOpen())) {
            Utils.showTipError("本药店暂未开通网上购药功能");
            return;
        }
        // Stops without opening anything when UserUtils.needLogined returns false, so the user
        // lookup below runs only after that check passes.
        if (!UserUtils.needLogined(this)) {
            return;
        }
        User user = UserUtils.getUser(this);
        // The query carries u as the mobile number, t as the openid, s as the store id and uri as
        // the store's direct URL, all concatenated as they are.
        String url = RequestParams.getMainplatformIp() + "yaodian/login?u=" + user.getUser().getMobileNo() + "&t=" + user.getUser().getOpenid() +
                "&s=" + bean.getId() + "&uri=" + bean.getDirectUrl();
        // 日志中不带用户手机号和凭证
        LOG.LogShitou("药店授权url" + RequestParams.getMainplatformIp() + "yaodian/login?s=" + bean.getId() + "&uri=" + bean.getDirectUrl());
        Intent intent = new Intent();
        // WebTbsActivity receives the page to load under "url" and its title under "titlename",
        // which here is the pharmacy name.
        intent.putExtra("url", url);
        intent.putExtra("titlename", bean.getPharmName());
        Utils.start_Activity(this, WebTbsActivity.class, intent);
    }
}
