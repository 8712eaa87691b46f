package com.my.qukanbing.net;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.my.qukanbing.Launch;
import com.my.qukanbing.app.Constants;
import com.my.qukanbing.util.Dao;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import standin.qukanbing.QukanbingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * The request layer every screen stands on: the envelope's errorcode decides between onSuccess and onFail, a
 * network failure goes to onError, and onAfter always ends the call.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestCallbackTest {

    @BeforeClass
    public static void startServer() {
        QukanbingServer.start();
    }

    /** Records which callbacks ran, in order. */
    static class Recorder extends RequestCallback {
        final List<String> calls = new ArrayList<>();

        Recorder(boolean checkLogin) {
            super(checkLogin);
        }

        @Override
        public void onSuccess(ResponseBean jsonBean) {
            calls.add("success " + jsonBean.getResponseItem("versionno"));
        }

        @Override
        public void onFail(ResponseBean jsonBean) {
            calls.add("fail " + jsonBean.getErrorcode() + " " + jsonBean.getMsg());
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            calls.add("error");
        }

        @Override
        public void onAfter(String s, Exception e) {
            calls.add("after");
        }
    }

    private static Recorder post(String url, String service, boolean checkLogin) {
        Context context = RuntimeEnvironment.getApplication();
        Recorder callback = new Recorder(checkLogin);
        OkGo.post(url).params(new RequestParams(context, service).getParams()).execute(callback);
        Launch.settle();
        return callback;
    }

    @Test
    public void theErrorcodeDecidesBetweenSuccessAndFail() {
        assertEquals("[success 1.0, after]", post(RequestParams.getMainplatformUrl(), "Version", false).calls.toString());
        assertEquals("[fail 404 无此接口：NoSuchService, after]",
                post(RequestParams.getMainplatformUrl(), "NoSuchService", false).calls.toString());
    }

    @Test
    public void anExpiredLoginIsMarkedOnlyWhenTheCallbackChecksIt() {
        Context context = RuntimeEnvironment.getApplication();
        Dao.getInstance("user").save(context, "mobileNo", "13900000000");
        Dao.getInstance("user").save(context, "userId", "99999");

        post(RequestParams.getMainplatformUrl(), "getQRCode", false);
        assertNotEquals(1, Dao.getInstance("user").getInt(context, "logintimeout"));

        Recorder checked = post(RequestParams.getMainplatformUrl(), "getQRCode", true);
        assertEquals("[fail -9 登录已过期，请重新登录, after]", checked.calls.toString());
        assertEquals(1, Dao.getInstance("user").getInt(context, "logintimeout"));
    }

    @Test
    public void anUnreachableServerGoesToOnError() {
        assertEquals("[error, after]", post("http://127.0.0.1:9/mainweb/" + Constants.actionUrl, "Version", false).calls.toString());
    }

    @Test
    public void aCustomHostGetsTheActionOnlyOnce() {
        String host = QukanbingServer.start().hostUrl("nanning");
        assertEquals(host + Constants.actionUrl, RequestParams.getCustomPlatformUrl(host));
        assertEquals(host + Constants.actionUrl, RequestParams.getCustomPlatformUrl(host + Constants.actionUrl));
    }
}
