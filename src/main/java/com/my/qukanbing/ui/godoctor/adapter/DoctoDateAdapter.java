package com.my.qukanbing.ui.godoctor.adapter;

import android.content.Context;

import com.my.qukanbing.main.adapter.FamousDoctorAdapter;

/**
 * 科室医生列表（全部 / 按日期），行与专家推荐相同
 */
public class DoctoDateAdapter extends FamousDoctorAdapter {

    public DoctoDateAdapter(Context context) {
        super(context);
    }
}
