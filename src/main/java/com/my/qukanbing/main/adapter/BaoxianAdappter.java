package com.my.qukanbing.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.bean.BaoxianBean;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 保险产品
 */
public class BaoxianAdappter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<BaoxianBean> list = new ArrayList<BaoxianBean>();

    public BaoxianAdappter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<BaoxianBean> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public BaoxianBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_product, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.hpName = (TextView) convertView.findViewById(R.id.hpName);
            viewHolder.hpAbstract = (TextView) convertView.findViewById(R.id.hpAbstract);
            viewHolder.hpPrice = (TextView) convertView.findViewById(R.id.hpPrice);
            viewHolder.hqPic = (ImageView) convertView.findViewById(R.id.hqPic);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BaoxianBean bean = getItem(position);
        viewHolder.hpName.setText(bean.getHpName());
        viewHolder.hpAbstract.setText(Utils.isNull(bean.getHpDesc()) ? "" : bean.getHpDesc());
        viewHolder.hpPrice.setText(bean.getHpPrice() + "元");
        if (!Utils.isNull(bean.getHpImg())) {
            ImageLoader.getInstance().displayImage(RequestParams.getSubPlatformIp() + bean.getHpImg(), viewHolder.hqPic);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.hqPic);
            viewHolder.hqPic.setImageDrawable(null);
        }
        return convertView;
    }

    class ViewHolder {
        TextView hpName;
        TextView hpAbstract;
        TextView hpPrice;
        ImageView hqPic;
    }
}
