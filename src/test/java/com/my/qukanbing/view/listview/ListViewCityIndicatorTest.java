package com.my.qukanbing.view.listview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.my.qukanbing.bean.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListViewCityIndicatorTest {

    private static City city(String name, String letter) {
        City c = new City();
        c.setCity(name);
        c.setSortindex(letter);
        return c;
    }

    @Test
    public void touchedLetterScrollsListToItsFirstCity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<City> cities = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            cities.add(city("A" + i, "A"));
        }
        cities.add(city("北海", "B"));
        cities.add(city("北流", "B"));
        for (int i = 0; i < 20; i++) {
            cities.add(city("N" + i, "N"));
        }
        // 城市页的列表前两行是当前城市和已开通城市
        List<Object> rows = new ArrayList<>();
        rows.add("当前城市");
        rows.add("已开通");
        rows.addAll(cities);
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        activity.setContentView(listView);
        ListViewCityIndicator indicator = new ListViewCityIndicator(activity, null);
        indicator.setData(listView, cities);
        indicator.layout(0, 0, 40, 300);

        // 三个字母各占 100px：按在 B 上
        long t = SystemClock.uptimeMillis();
        indicator.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 150, 0));
        listView.measure(480, 800);
        listView.layout(0, 0, 480, 800);

        assertEquals(22, listView.getFirstVisiblePosition());
    }
}
