package com.my.qukanbing.view.filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选栏：一排标签，点中一个时回调 onSelected，由调用方给出下拉内容（setExpandView），在筛选栏下方展开
 */
public class ExpandTabView extends LinearLayout {
    private final List<FilterTabView> tabs = new ArrayList<>();
    private OnFilterSelected onFilterSelected;
    private PopupWindow popupWindow;

    public interface OnFilterSelected {
        /**
         * @param singleCheck true：该标签被选中（需展开）；false：再次点击，收起
         */
        void onSelected(FilterTabView view, int position, boolean singleCheck);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnFilterSelected(OnFilterSelected onFilterSelected) {
        this.onFilterSelected = onFilterSelected;
    }

    public void setNameList(ArrayList<String> names) {
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < names.size(); i++) {
            final FilterTabView tab = new FilterTabView(getContext());
            tab.setText(names.get(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean open = !tab.isChecked();
                    closeExpand();
                    tab.setChecked(open);
                    if (onFilterSelected != null) {
                        onFilterSelected.onSelected(tab, position, open);
                    }
                }
            });
            tabs.add(tab);
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setLeftName(String name) {
        if (!tabs.isEmpty()) {
            tabs.get(0).setText(name);
        }
    }

    public void setRightName(String name) {
        if (!tabs.isEmpty()) {
            tabs.get(tabs.size() - 1).setText(name);
        }
    }

    /**
     * 在筛选栏下方展开 view
     */
    public void setExpandView(View view) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        view.setBackgroundColor(Color.WHITE);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popupWindow.showAsDropDown(this);
    }

    public void closeExpand() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        for (FilterTabView tab : tabs) {
            tab.setChecked(false);
        }
    }
}
