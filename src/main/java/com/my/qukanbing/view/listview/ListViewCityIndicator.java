package com.my.qukanbing.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.my.qukanbing.bean.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表的字母条，字母取城市的 sortindex（首字母）
 */
public class ListViewCityIndicator extends LetterIndicator {

    public ListViewCityIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ListView listView, List<City> cities) {
        List<String> letters = new ArrayList<>();
        for (City city : cities) {
            letters.add(city.getSortindex());
        }
        setItems(listView, cities, letters);
    }
}
