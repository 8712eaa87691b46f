/*
 * The outer class has no members and serves only as a namespace for the nested payment bean, used
 * as H5GouYaoBean.H5PayBean. That bean holds a trade number and four double amounts; nothing
 * derives or checks one amount from the others.
 */
package com.my.qukanbing.bean;

public class H5GouYaoBean {
    /**
     * Static nested class, so it can be instantiated without an outer H5GouYaoBean object.
     */
    public static class H5PayBean {

        /**
         * Package-private fields, so other classes in the same package can read or write them
         * directly and bypass the accessors.
         */
        String out_trade_no;
        /**
         * Primitive doubles default to 0.0, so an amount that was never set reads as zero.
         */
        double totalMoney;
        double overMoney;
        double payMoney;
        double cashMoney;

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public double getOverMoney() {
            return overMoney;
        }

        public void setOverMoney(double overMoney) {
            this.overMoney = overMoney;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }

        public double getCashMoney() {
            return cashMoney;
        }

        public void setCashMoney(double cashMoney) {
            this.cashMoney = cashMoney;
        }
    }
}
