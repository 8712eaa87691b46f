package com.my.qukanbing.ui.realname;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.BroadCastUtil;
import com.my.qukanbing.util.IDCardUtil;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 实名认证：姓名、身份证号提交实名信息，成功后更新本地用户
 */
public class ShiMingInfoActivity extends BasicActivity implements View.OnClickListener {

    private ImageView btn_back;
    private TextView titletext;
    private EditText name;
    private EditText cardId;
    private Button btn_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shiming_info);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        titletext = (TextView) findViewById(R.id.titletext);
        name = (EditText) findViewById(R.id.name);
        cardId = (EditText) findViewById(R.id.cardId);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);

        titletext.setText("实名认证");
        User user = UserUtils.getUser(this);
        name.setText(user.getFamilyMember().getPatientName());
        cardId.setText(user.getFamilyMember().getCardId());
        btn_back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_confirm:
                realUserInfoRequest();
                break;
        }
    }

    private void realUserInfoRequest() {
        final String patientName = name.getText().toString().trim();
        if (Utils.isNull(patientName)) {
            Utils.showTipError("姓名不能为空");
            return;
        }
        final String mCardId = cardId.getText().toString().trim();
        if (!IDCardUtil.isIDCard(mCardId)) {
            Utils.showTipError("请输入正确的身份证号码");
            return;
        }
        RequestParams params = new RequestParams(this, "realUserInfo");
        params.put("mflag", 1);
        params.put("uflag", 1);
        params.put("patientName", patientName);
        params.put("cardId", mCardId);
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
                        super.onSuccess(jsonBean);
                        User user = UserUtils.getUser(ShiMingInfoActivity.this);
                        user.setRealUserInfo(new Gson().fromJson(jsonBean.getResponse(), User.RealUserInfo.class));
                        user.getFamilyMember().setPatientName(patientName);
                        user.getFamilyMember().setCardId(mCardId);
                        user.getUser().setIsReal(1);
                        user.getUser().setBindFlag(1);
                        UserUtils.saveUser(ShiMingInfoActivity.this, user);
                        BroadCastUtil.MAIN(ShiMingInfoActivity.this, BroadCastUtil.ACTION_MAIN_LOGIN, null);
                        Utils.showTipSuccess("实名认证成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFail(ResponseBean jsonBean) {
                        Utils.showTipError(jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showCookieBar(ShiMingInfoActivity.this);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        hideLoading();
                    }
                });
    }
}
