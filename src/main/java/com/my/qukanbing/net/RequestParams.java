package com.my.qukanbing.net;

import android.content.Context;

import com.my.qukanbing.app.Constants;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.util.DomainUtils;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：接口名和当前用户，加上调用者的参数
 */
public class RequestParams {

    private Map<String, String> params = new LinkedHashMap<String, String>();

    public RequestParams(Context context, String serviceName) {
        params.put("serviceName", serviceName);
        User user = UserUtils.getUser(context);
        if (user.getUser() != null && !Utils.isNull(user.getUser().getMobileNo())) {
            params.put("userId", "" + user.getUser().getUserId());
            params.put("mobileNo", user.getUser().getMobileNo());
        }
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void put(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    public void put(String key, double value) {
        params.put(key, String.valueOf(value));
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * 中心服务器
     */
    public static String getMainplatformIp() {
        return Constants.DEFAULT_CITY[2];
    }

    public static String getMainplatformUrl() {
        return getMainplatformIp() + Constants.actionUrl;
    }

    /**
     * 当前城市服务器
     */
    public static String getSubPlatformIp() {
        String host = DomainUtils.getCityHost(BaseApplication.getBaseApplication());
        return Utils.isNull(host) ? Constants.DEFAULT_CITY[2] : host;
    }

    public static String getSubPlatformUrl() {
        return getSubPlatformIp() + Constants.actionUrl;
    }

    /**
     * 当前城市服务器的 https 接口（设置 qukanbing.secureScheme 可换用别的协议，如只有 http 的本机后台）
     */
    public static String getSubHttpsPlatformUrl() {
        return getSubPlatformUrl().replaceFirst("^http://", System.getProperty("qukanbing.secureScheme", "https") + "://");
    }

    /**
     * 指定服务器（地址可能已带接口名）
     */
    public static String getCustomPlatformUrl(String url) {
        if (url != null && url.endsWith(Constants.actionUrl)) {
            return url;
        }
        return url + Constants.actionUrl;
    }
}
