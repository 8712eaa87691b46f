package com.solraLin.androidsm2.api;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 按 key 管理 baseUrl，并为每个 baseUrl 创建 Retrofit 接口
 */
public class ApiFactory {

    private static ApiFactory factory;

    private Map<String, Retrofit> retrofits = new HashMap<>();

    public static synchronized ApiFactory getFactory() {
        if (factory == null) {
            factory = new ApiFactory();
        }
        return factory;
    }

    public synchronized boolean checkBaseUrlAdded(String key) {
        return retrofits.containsKey(key);
    }

    /**
     * 添加 baseUrl，系统属性 androidsm2.baseUrl 设置时以它为服务地址
     */
    public synchronized void add(String key, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("androidsm2.baseUrl", baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        retrofits.put(key, retrofit);
    }

    public synchronized <T> T create(String key, Class<T> service) {
        return retrofits.get(key).create(service);
    }
}
