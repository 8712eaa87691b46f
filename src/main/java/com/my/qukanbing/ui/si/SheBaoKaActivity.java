package com.my.qukanbing.ui.si;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.ShebaokaBean;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.common.UauthActivity;
import com.my.qukanbing.util.CodeUtils;
import com.my.qukanbing.util.Dao;
import com.my.qukanbing.util.IDCardUtil;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.dialog.DialogUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 社保卡
 */
public class SheBaoKaActivity extends BasicActivity implements View.OnClickListener {


    private ImageView back;
    private TextView titletext;
    private TextView shebaokano;
    private TextView shenfenid;
    private TextView username;
    private TextView gender;
    private ImageView image;
    private ImageView qrcode;

    private LinearLayout no_yibao_item;
    private RelativeLayout yibao_item;
    private TextView card_yibao_account;

    private LinearLayout no_jingrong_item;
    private RelativeLayout jingrong_item;
    private TextView card_jingrong_account;

    ShebaokaBean bean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //需要登录
        if(!UserUtils.needLogined(this)){
            finish();
        }
        //准实名验证
        else if(!UserUtils.needQuasiRealname(this)){
            finish();
        }
        //实名验证
        else if(!UserUtils.isRealname(this)){
            Utils.start_Activity(this, UauthActivity.class);
            finish();
        }else{
            setContentView(R.layout.activity_shebaoka);
            findViewById();
            initView();
            realUserInfoRequest();
        }
    }


    protected void findViewById() {
        titletext = (TextView) findViewById(R.id.titletext);
        back = (ImageView) findViewById(R.id.btn_back);
        username = (TextView) findViewById(R.id.username);
        gender = (TextView) findViewById(R.id.gender);
        image = (ImageView) findViewById(R.id.image);
        shebaokano = (TextView) findViewById(R.id.shebaokano);
        shenfenid = (TextView) findViewById(R.id.shenfenid);
        qrcode = (ImageView) findViewById(R.id.qrcode);
        no_yibao_item = (LinearLayout)findViewById(R.id.no_yibao_item);
        yibao_item = (RelativeLayout)findViewById(R.id.yibao_item);
        card_yibao_account = (TextView) findViewById(R.id.card_yibao_account);
        no_jingrong_item = (LinearLayout)findViewById(R.id.no_jingrong_item);
        jingrong_item = (RelativeLayout)findViewById(R.id.jingrong_item);
        card_jingrong_account = (TextView) findViewById(R.id.card_jingrong_account);
    }

    protected void initView() {
        titletext.setText("电子社保卡");
        back.setOnClickListener(this);
        User user = UserUtils.getUser(this);
        username.setText(user.getFamilyMember().getPatientName());
        String sCardId = user.getFamilyMember().getCardId();
        String sGender = IDCardUtil.getSex(sCardId);
        gender.setText(("0".equals(sGender)?"女":"男"));
        image.setImageResource("0".equals(sGender)?R.drawable.image_woman:R.drawable.image_man);

        shenfenid.setText(sCardId);
        qrcode.setOnClickListener(this);

        //社保卡点击绑定
        no_yibao_item.setOnClickListener(this);

        //金融账户点击绑定
        no_jingrong_item.setOnClickListener(this);
    }

    public void initData(){
        if(bean!=null){

            //社保卡状态
            if(bean.getVisitcardIsBing()==1){
                //已经绑定，账号不为空则显示
                if(!Utils.isNull(bean.getVisitcardNum())){
                    shebaokano.setText(bean.getVisitcardNum());
                    no_yibao_item.setVisibility(View.GONE);
                    yibao_item.setVisibility(View.VISIBLE);
                    card_yibao_account.setText(bean.getVisitcardNum());
                }
            }else{
                //判断解绑了，还有元数据？账号不为空仍显示
                if(!Utils.isNull(bean.getVisitcardNum())){
                    shebaokano.setText(bean.getVisitcardNum());
                    no_yibao_item.setVisibility(View.GONE);
                    yibao_item.setVisibility(View.VISIBLE);
                    card_yibao_account.setText(bean.getVisitcardNum());
                }
                //未绑定显示
                else{
                    no_yibao_item.setVisibility(View.VISIBLE);
                    yibao_item.setVisibility(View.GONE);
                }
            }

            //金融账户
            if(bean.getFinancialIsBing()==1){
                //判断已经绑定，显示
                no_jingrong_item.setVisibility(View.GONE);
                jingrong_item.setVisibility(View.VISIBLE);
                card_jingrong_account.setText(bean.getFinancialAccount());
            }else{
                //判断解绑了，还有元数据？账号不为空仍显示
                if(!Utils.isNull(bean.getFinancialAccount())){
                    no_jingrong_item.setVisibility(View.GONE);
                    jingrong_item.setVisibility(View.VISIBLE);
                    card_jingrong_account.setText(bean.getFinancialAccount());
                }else{
                    //未绑定显示
                    no_jingrong_item.setVisibility(View.VISIBLE);
                    jingrong_item.setVisibility(View.GONE);
                }
                no_jingrong_item.setVisibility(View.GONE);
                jingrong_item.setVisibility(View.GONE);
            }




        }
    }



    public void QRCodeRequest(){
        User user = UserUtils.getUser(this);
        RequestParams params = new RequestParams(this, "getQRCode");
        params.put("userName",""+user.getFamilyMember().getPatientName());
        params.put("type",0);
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
                        String code =jsonBean.getResponseItem("code");
                        try {
                            Bitmap QRcode = CodeUtils.createQRCode(code, 800);
                            Bitmap bitmap = CodeUtils.creatBarcode(SheBaoKaActivity.this, code, 400, 50, false);
                            bitmap = getBitmap(bitmap);
                            DialogUtils.showQRCode(SheBaoKaActivity.this, QRcode,bitmap);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(ResponseBean jsonBean) {
                        showCode();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showCode();
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        hideLoading();
                    }
                });
    }


    public void realUserInfoRequest(){
        UserUtils.getUser(this);
        RequestParams params = new RequestParams(this, "realUserInfo");
        params.put("mflag",0);
        params.put("uflag",0);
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
                        Gson gson = new Gson();
                        bean= gson.fromJson(jsonBean.getResponse(), new TypeToken<ShebaokaBean>() {}.getType());
                        initData();
                    }

                    @Override
                    public void onFail(ResponseBean jsonBean) {
                        String msg = jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")";
                        Utils.showTipError(msg);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showCookieBar(SheBaoKaActivity.this);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        hideLoading();
                        if(bean!=null){
                            findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
                            findViewById(R.id.text_emptyview).setVisibility(View.GONE);
                        }else{
                            findViewById(R.id.ll_content).setVisibility(View.GONE);
                            findViewById(R.id.text_emptyview).setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    private void showCode(){
        String code =Dao.getInstance("user").getString(SheBaoKaActivity.this,"code");
        if(!Utils.isNull(code)){
            try {
                Bitmap QRcode = CodeUtils.createQRCode(code, 800);
                Bitmap bitmap = CodeUtils.creatBarcode(SheBaoKaActivity.this, code, 400, 50, false);
                bitmap = getBitmap(bitmap);
                DialogUtils.showQRCode(SheBaoKaActivity.this, QRcode,bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }else{
            showCookieBar(SheBaoKaActivity.this);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.qrcode:
                QRCodeRequest();
                break;
            case R.id.no_yibao_item:
                if(bean!=null){
                    if(bean.getVisitcardIsBing()==1){
                        Utils.showTip("已经绑定，无需重复绑定");
                    }else{
                        Utils.start_Activity(this,SheBaoKaBindConfirmActivity.class);
                    }
                }
                break;
        }
    }



    private Bitmap getBitmap(Bitmap bm){
        int w = bm.getWidth();
        int h = bm.getHeight();
        int newWidth = 750;
        int newHeight = 150;
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / w;
        float scaleHeight = ((float) newHeight) / h;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, w, h, matrix, true);
        return newbm;
    }
}
