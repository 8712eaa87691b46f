package com.my.qukanbing.view.datepicker;

/**
 * 日期选择方式
 */
public enum DPMode {
    /**
     * 单选：点中一天即返回
     */
    SINGLE
}
