package com.my.qukanbing.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可滑动的标签栏：即 com.astuetz:pagerslidingtabstrip 的 PagerSlidingTabStrip
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
