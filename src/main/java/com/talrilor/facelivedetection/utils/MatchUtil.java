/*
 * Turns a four-character result code into a message string by looking only at the code's second
 * character.
 */
package com.talrilor.facelivedetection.utils;

public class MatchUtil {
    public static String matchResult(String str) {
        String result = "";
        // A code of any other length returns XXXX, and a null argument throws at length().
        if (str.length() == 4) {
            //第2位验证结果
            switch (str.substring(1, 2)) {
                // For example, 1E00 selects E and returns the image-format message. An unlisted
                // character and a listed one mapped to empty both return an empty string.
                case "0":
                    result = "";
                    break;
                case "1":
                    result = "";
                    break;
                case "W":
                    result = "";
                    break;
                case "E":// 图像格式不支持
                    result = "图像格式不支持";
                    break;
                case "A":
                    result = "数据库操作错误";
                    break;
                case "B":
                    result = "人像比对异常";
                    break;
                case "C":
                    result = "";
                    break;
                case "D":
                    result = "";
                    break;
                case "2":
                    result = "";
                    break;
                // 3 is the only case here whose text reports a match; every other non-empty text
                // describes an error.
                case "3":// 同一人
                    result = "同一人(人像没加密)";
                    break;
                case "5":
                    result = "";
                    break;
                case "4":
                    result = "";
                    break;
                case "K":
                    //公安制证照片或人口照片小于5K
                    result = "公安制证照片或人口照片小于5K";
                    break;
                case "J":
                    //现场照片小于5K字节
                    result = "现场照片小于5K字节";
                    break;
                case "I":
                    result = "";
                    break;
                case "H":
                    //活体检测控件版本过期
                    result = "活体检测控件版本过期";
                    break;
                case "G":
                    //身份证照片模版不存在
                    result = "身份证照片模版不存在";
                    break;
                case "F":
                    result = "";
                    break;
            }
        } else {
            result = "XXXX";
        }
        return result;
    }
}
