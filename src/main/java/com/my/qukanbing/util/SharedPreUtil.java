package com.my.qukanbing.util;

import android.content.Context;

import java.util.ArrayList;

/**
 * 搜索历史
 */
public class SharedPreUtil {

    private static final String KEY = "searchHistory";
    private static final int MAX = 10;
    private static Context context;

    public SharedPreUtil(Context context) {
        SharedPreUtil.context = context.getApplicationContext();
    }

    public static void saveSearchHistory(String text) {
        if (Utils.isNull(text)) {
            return;
        }
        ArrayList<String> list = loadSearchHistory();
        list.remove(text);
        list.add(0, text);
        while (list.size() > MAX) {
            list.remove(list.size() - 1);
        }
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(s);
        }
        Dao.getInstance("search").save(context, KEY, sb.toString());
    }

    public static ArrayList<String> loadSearchHistory() {
        ArrayList<String> list = new ArrayList<String>();
        String data = Dao.getInstance("search").getData(context, KEY);
        if (!Utils.isNull(data)) {
            for (String s : data.split("\n")) {
                list.add(s);
            }
        }
        return list;
    }

    public static void clearSearchHistory() {
        Dao.getInstance("search").del(context, KEY);
    }
}
