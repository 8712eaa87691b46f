/*
 * Checks and converts the five payment strings of an H5 purchase: checkH5Paydata rejects any blank
 * field, and createH5PayBean parses the four amounts into an H5PayBean.
 */
package com.my.qukanbing.util;

import com.my.qukanbing.bean.H5GouYaoBean;

public class H5PayUtil {

    /**
     * 校验H5支付数据
     */
    public static boolean checkH5Paydata(String out_trade_no,
                                       String totalMoney,
                                       String overMoney,
                                       String payMoney,
                                       String cashMoney) {
        // Checks the fields in order and returns false at the first one Utils.isNull flags.
        // Returns true only when all five pass.
        if (Utils.isNull(out_trade_no)) {
            return false;
        }
        if (Utils.isNull(totalMoney)) {
            return false;
        }
        if (Utils.isNull(overMoney)) {
            return false;
        }

        if (Utils.isNull(payMoney)) {
            return false;
        }

        if (Utils.isNull(cashMoney)) {
            return false;
        }
        return true;
    }

    /**
     *  创建H5支付对象
     */
    public static H5GouYaoBean.H5PayBean createH5PayBean(String out_trade_no,
                                                  String totalMoney,
                                                  String overMoney,
                                                  String payMoney,
                                                  String cashMoney) {
        H5GouYaoBean.H5PayBean h5Paybean = new H5GouYaoBean.H5PayBean();
        try {
            // Parses all four amounts before any setter runs. An unparsable or null string throws,
            // and the catch returns null instead of a half-filled bean: "12.50" becomes 12.5, but
            // "abc" gives null.
            double totalMoneyD = Double.parseDouble(totalMoney);
            double overMoneyD = Double.parseDouble(overMoney);
            double payMoneyD = Double.parseDouble(payMoney);
            double cashMoneyD = Double.parseDouble(cashMoney);
            h5Paybean.setOut_trade_no(out_trade_no);
            h5Paybean.setTotalMoney(totalMoneyD);
            h5Paybean.setOverMoney(overMoneyD);
            h5Paybean.setPayMoney(payMoneyD);
            h5Paybean.setCashMoney(cashMoneyD);
        } catch (Exception e) {
            e.printStackTrace();
            h5Paybean = null;
        }
        return h5Paybean;
    }
}
