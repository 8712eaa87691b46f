package com.my.qukanbing.bean;

/**
 * 关注的医院（与 Hospital 同一结构）
 */
public class UserAttentionHospital extends Hospital {
}
