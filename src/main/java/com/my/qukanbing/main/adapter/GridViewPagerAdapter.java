package com.my.qukanbing.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.bean.MyGridViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格分页：每页一个 GridView
 */
public class GridViewPagerAdapter extends PagerAdapter {

    /**
     * 每页个数、列数
     */
    public static final int PAGE_SIZE = 8;
    public static final int NUM_COLUMNS = 4;

    private Context context;
    private List<View> views = new ArrayList<View>();

    public GridViewPagerAdapter(Context context) {
        this.context = context;
    }

    public void setView(List<View> views) {
        this.views = views;
        notifyDataSetChanged();
    }

    /**
     * 把列表分成每页 PAGE_SIZE 个的 GridView
     */
    public static List<View> getViewPage(Context context, List<MyGridViewBean> list, AdapterView.OnItemClickListener listener) {
        List<View> pages = new ArrayList<View>();
        for (int i = 0; i < list.size(); i += PAGE_SIZE) {
            GridView gridView = new GridView(context);
            gridView.setNumColumns(NUM_COLUMNS);
            gridView.setAdapter(new GridAdapter(context, list.subList(i, Math.min(list.size(), i + PAGE_SIZE))));
            gridView.setOnItemClickListener(listener);
            pages.add(gridView);
        }
        return pages;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    static class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<MyGridViewBean> list;

        GridAdapter(Context context, List<MyGridViewBean> list) {
            this.inflater = LayoutInflater.from(context);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public MyGridViewBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_gridview, parent, false);
            }
            MyGridViewBean bean = getItem(position);
            ((ImageView) convertView.findViewById(R.id.item_image)).setImageResource(bean.getIconRes());
            ((TextView) convertView.findViewById(R.id.item_title)).setText(bean.getTitle());
            return convertView;
        }
    }
}
