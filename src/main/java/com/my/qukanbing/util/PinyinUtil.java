package com.my.qukanbing.util;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 拼音
 */
public class PinyinUtil {

    /**
     * 首字的拼音首字母（小写）；非汉字原样返回首字符，空串返回 "#"
     */
    public static String getHeadChar(String text) {
        if (Utils.isNull(text)) {
            return "#";
        }
        char c = text.trim().charAt(0);
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyin != null && pinyin.length > 0) {
            return pinyin[0].substring(0, 1);
        }
        return String.valueOf(c).toLowerCase();
    }
}
