package com.my.qukanbing.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.my.qukanbing.bean.Department;
import com.my.qukanbing.util.PinyinUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室列表的字母条，字母取科室名称的拼音首字母（与科室列表的分组一致）
 */
public class ListViewLetterIndicator extends LetterIndicator {

    public ListViewLetterIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ListView listView, List<Department> departments) {
        List<String> letters = new ArrayList<>();
        for (Department department : departments) {
            letters.add(PinyinUtil.getHeadChar(department.getName()).toUpperCase());
        }
        setItems(listView, departments, letters);
    }
}
