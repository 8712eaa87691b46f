package com.my.qukanbing.view.listview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.my.qukanbing.bean.Department;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListViewLetterIndicatorTest {

    private static Department department(String name) {
        Department d = new Department();
        d.setName(name);
        return d;
    }

    @Test
    public void touchedLetterScrollsListToItsFirstDepartment() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 已按拼音首字母排序（RoomActivity 的排序）：E、F、N、W 四组
        List<Department> departments = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            departments.add(department("儿科" + i));
        }
        departments.add(department("妇科"));
        for (int i = 0; i < 20; i++) {
            departments.add(department("内科" + i));
        }
        departments.add(department("外科"));
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, departments));
        activity.setContentView(listView);
        ListViewLetterIndicator indicator = new ListViewLetterIndicator(activity, null);
        indicator.setData(listView, departments);
        indicator.layout(0, 0, 40, 400);

        // 四个字母各占 100px：按在 N 上
        long t = SystemClock.uptimeMillis();
        indicator.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 250, 0));
        listView.measure(480, 800);
        listView.layout(0, 0, 480, 800);

        assertEquals(21, listView.getFirstVisiblePosition());
    }
}
