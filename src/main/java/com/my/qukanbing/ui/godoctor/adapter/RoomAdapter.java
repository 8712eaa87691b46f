package com.my.qukanbing.ui.godoctor.adapter;

import android.content.Context;

/**
 * 科室列表：与导诊的科室列表同一行（item_find2，按拼音首字母分组）
 */
public class RoomAdapter extends com.my.qukanbing.ui.daozhen.adapter.RoomAdapter {

    public RoomAdapter(Context context) {
        super(context);
    }
}
