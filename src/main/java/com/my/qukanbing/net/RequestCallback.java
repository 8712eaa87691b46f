package com.my.qukanbing.net;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.util.Dao;
import com.my.qukanbing.util.LOG;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 接口回调：errorcode 为 0 时 onSuccess，否则 onFail；网络或解析失败 onError
 */
public class RequestCallback extends StringCallback {

    /**
     * 登录超时的返回码
     */
    public static final String LOGIN_TIMEOUT = "-9";

    private boolean checkLogin = true;

    public RequestCallback() {
    }

    /**
     * @param checkLogin 是否检查登录超时
     */
    public RequestCallback(boolean checkLogin) {
        this.checkLogin = checkLogin;
    }

    @Override
    public void onSuccess(String s, Call call, Response response) {
        ResponseBean bean;
        try {
            bean = new Gson().fromJson(s, ResponseBean.class);
        } catch (Exception e) {
            onError(call, response, e);
            return;
        }
        if (bean == null || bean.getErrorcode() == null) {
            onError(call, response, new IllegalStateException("返回数据异常"));
        } else if ("0".equals(bean.getErrorcode())) {
            onSuccess(bean);
        } else {
            if (checkLogin && LOGIN_TIMEOUT.equals(bean.getErrorcode())) {
                Dao.getInstance("user").save(BaseApplication.getBaseApplication(), "logintimeout", 1);
            }
            onFail(bean);
        }
    }

    public void onSuccess(ResponseBean jsonBean) {
    }

    public void onFail(ResponseBean jsonBean) {
        LOG.e("RequestCallback", jsonBean.getMsg() + "(" + jsonBean.getErrorcode() + ")");
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        LOG.e("RequestCallback", "" + e);
    }
}
