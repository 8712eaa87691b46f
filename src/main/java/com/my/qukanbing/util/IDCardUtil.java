package com.my.qukanbing.util;

import java.util.Calendar;

/**
 * 身份证号工具（18位）
 */
public class IDCardUtil {

    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 校验18位身份证号：格式、出生日期、校验码
     */
    public static boolean isIDCard(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int year = Integer.parseInt(id.substring(6, 10));
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        Calendar c = Calendar.getInstance();
        c.setLenient(false);
        try {
            c.set(year, month - 1, day);
            c.getTime();
        } catch (Exception e) {
            return false;
        }
        if (year < 1900 || c.after(Calendar.getInstance())) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHT[i];
        }
        return Character.toUpperCase(id.charAt(17)) == CHECK[sum % 11];
    }

    /**
     * 周岁
     */
    public static int getAge(String id) {
        if (id == null || id.length() < 14) {
            return 0;
        }
        int year = Integer.parseInt(id.substring(6, 10));
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        if (now.get(Calendar.MONTH) + 1 < month
                || (now.get(Calendar.MONTH) + 1 == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }

    /**
     * 性别：第17位奇数为男 "1"，偶数为女 "0"
     */
    public static String getSex(String id) {
        if (id == null || id.length() < 17) {
            return "";
        }
        return (id.charAt(16) - '0') % 2 == 1 ? "1" : "0";
    }
}
