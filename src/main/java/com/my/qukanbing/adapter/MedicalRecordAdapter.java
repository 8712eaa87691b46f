package com.my.qukanbing.adapter;

import android.content.Context;

import com.my.qukanbing.ui.godoctor.adapter.ReservationAdapter;

/**
 * 我的病历：历史预约记录列表
 */
public class MedicalRecordAdapter extends ReservationAdapter {

    public MedicalRecordAdapter(Context pContext) {
        super(pContext, null);
    }
}
