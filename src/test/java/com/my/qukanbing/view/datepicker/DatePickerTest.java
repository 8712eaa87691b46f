package com.my.qukanbing.view.datepicker;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {
    private String picked;

    private DatePicker picker(int year, int month) {
        DatePicker picker = new DatePicker(RuntimeEnvironment.getApplication());
        picker.setDate(year, month);
        picker.setMode(DPMode.SINGLE);
        picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                picked = date;
            }
        });
        return picker;
    }

    /** 最后一个文字为 text 的控件（日格在星期、标题之后） */
    private static View find(View v, String text) {
        View found = null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            found = v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    found = f;
                }
            }
        }
        return found;
    }

    @Test
    public void pickedDayComesBackAsYearMonthDay() {
        DatePicker picker = picker(2017, 3);
        find(picker, "5").performClick();
        assertEquals("2017-3-5", picked);
    }

    @Test
    public void nextMonthAfterDecemberIsJanuaryOfNextYear() {
        DatePicker picker = picker(2017, 12);
        find(picker, ">").performClick();
        find(picker, "31").performClick();
        assertEquals("2018-1-31", picked);
    }
}
