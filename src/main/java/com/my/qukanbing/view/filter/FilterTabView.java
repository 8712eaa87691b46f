package com.my.qukanbing.view.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 筛选栏上的一个标签，选中时显示为蓝色
 */
public class FilterTabView extends TextView {
    private boolean checked;

    public FilterTabView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setChecked(false);
    }

    void setChecked(boolean checked) {
        this.checked = checked;
        setTextColor(checked ? Color.parseColor("#3574D5") : Color.parseColor("#666666"));
    }

    boolean isChecked() {
        return checked;
    }
}
