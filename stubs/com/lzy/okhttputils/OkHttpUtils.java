package com.lzy.okhttputils;

import android.app.Application;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Stand-in for lzy's okhttputils (com.lzy:okhttputils, not served): the global OkHttp configuration that
 * talrilor's Tool sets up (init, debug tag, timeouts) and the client built from it.
 */
public class OkHttpUtils {

    private static OkHttpUtils instance;
    private static Application context;

    private String debugTag;
    private int connectTimeout = 10000;
    private int readTimeOut = 10000;
    private int writeTimeOut = 10000;
    private OkHttpClient client;

    public static void init(Application app) {
        context = app;
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public OkHttpUtils debug(String tag) {
        debugTag = tag;
        return this;
    }

    public OkHttpUtils setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        client = null;
        return this;
    }

    public OkHttpUtils setReadTimeOut(int readTimeOut) {
        this.readTimeOut = readTimeOut;
        client = null;
        return this;
    }

    public OkHttpUtils setWriteTimeOut(int writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        client = null;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }
}
