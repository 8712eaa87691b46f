package com.my.qukanbing.app;

import android.os.Environment;

/**
 * 常量
 */
public class Constants {

    /**
     * 演示模式：用测试数据，不连服务器
     */
    public static boolean demoModel = false;

    /**
     * 中心服务器地址（系统属性 qukanbing.mainUrl 可改）
     */
    public static final String MAIN_URL = System.getProperty("qukanbing.mainUrl", "http://203.0.113.10:8081/mainweb/");

    /**
     * 默认城市：0 cityId，1 城市名，2 服务器地址，3 H5地址，4 应用列表，5 医保列表
     */
    public static String[] DEFAULT_CITY = {"450400", "梧州市", MAIN_URL, MAIN_URL + "index.jsp", "takeno", "yibao"};

    /**
     * 接口地址
     */
    public static String actionUrl = "clientAction.do";

    /**
     * 图片缓存目录
     */
    public static String BASE_IMAGE_CACHE = Environment.getExternalStorageDirectory() + "/qukanbing/image/";

    public static class APP {
        /**
         * 分享地址
         */
        public static String SHAREURL = MAIN_URL + "download.jsp";
    }
}
