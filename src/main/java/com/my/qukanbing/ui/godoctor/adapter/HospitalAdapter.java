package com.my.qukanbing.ui.godoctor.adapter;

import android.content.Context;

/**
 * 医院列表：与导诊的医院列表同一行（item_find_yy）
 */
public class HospitalAdapter extends com.my.qukanbing.ui.daozhen.adapter.HospitalAdapter {

    public HospitalAdapter(Context context) {
        super(context);
    }
}
