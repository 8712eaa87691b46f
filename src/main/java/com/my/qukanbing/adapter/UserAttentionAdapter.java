package com.my.qukanbing.adapter;

import android.content.Context;

import com.my.qukanbing.main.adapter.FamousDoctorAdapter;

/**
 * 我关注的医生（UserAttention 即 DoctorBean），行与专家推荐相同
 */
public class UserAttentionAdapter extends FamousDoctorAdapter {

    public UserAttentionAdapter(Context context) {
        super(context);
    }
}
