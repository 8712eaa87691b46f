package com.my.qukanbing.ui.godoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.my.qukanbing.R;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.bean.PhotoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 检查报告图片
 */
public class ImageAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private ArrayList<PhotoBean> list = new ArrayList<PhotoBean>();

    public ImageAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<PhotoBean> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 图片地址，给大图浏览
     */
    public ArrayList<String> getUrls() {
        ArrayList<String> urls = new ArrayList<String>();
        for (PhotoBean pb : list) {
            urls.add(pb.getPhotoPath());
        }
        return urls;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PhotoBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_report_image, parent, false);
        }
        image = (ImageView) convertView.findViewById(R.id.report_image);
        ImageLoader.getInstance().displayImage(getItem(position).getPhotoPath(), image, BaseApplication.options1);
        return convertView;
    }
}
