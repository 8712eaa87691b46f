package com.my.qukanbing.bean;

/**
 * 关注的医生（与 DoctorBean 同一结构）
 */
public class UserAttention extends DoctorBean {
}
