/*
 * Adapter that shows hospital products in a list backed by the list passed to ArrayAdapter. Each
 * row has a name, a summary, an original price struck through, a discounted price and a picture.
 * getView reuses rows through a ViewHolder kept in the row's tag and hands the picture to
 * Universal Image Loader, which loads it into the row's ImageView asynchronously.
 */
package com.my.qukanbing.ui.godoctor.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.bean.HospitalProduct;
import com.my.qukanbing.net.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HpProductAdapter extends ArrayAdapter<HospitalProduct> {

    private LayoutInflater mLayoutInflater;
    private File cache;

    public HpProductAdapter(Context context, List<HospitalProduct> ddbeans,File cache) {
        // Resource id 0 is passed because getView inflates item_product itself rather than relying
        // on ArrayAdapter's default row.
        super(context, 0, ddbeans);
        this.cache = cache;
        mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate( R.layout.item_product, null);
            holder.hpName = (TextView) convertView.findViewById(R.id.hpName);
            holder.hpAbstract = (TextView) convertView.findViewById(R.id.hpAbstract);
            holder.hpPrice = (TextView) convertView.findViewById(R.id.hpPrice);
            holder.hpDisPrice = (TextView) convertView.findViewById(R.id.hpDisPrice);
            holder.hqPic =(ImageView) convertView.findViewById(R.id.hqPic);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        final  HospitalProduct ddbean = getItem(position);
        holder.hpName.setText(ddbean.getHpName());
        holder.hpAbstract.setText(ddbean.getHpAbstract());
        holder.hpPrice.setText(ddbean.getHpPrice()+"元");
        // The strike-through flag is set on every bind, recycled rows included, so the original
        // price is crossed out on each row while the discounted price next to it is not.
        holder.hpPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   //中划线
        holder.hpDisPrice.setText(ddbean.getHpDisPrice()+"元");

        String fileurl= ddbean.getHqPic();
        ls.add(holder.hqPic);
        // The picture URL is built by appending the product's picture path directly to the address
        // from RequestParams.getSubPlatformIp(), with no separator added between them.
        ImageLoader.getInstance().displayImage(RequestParams.getSubPlatformIp()+fileurl, holder.hqPic);

        return convertView;
    }

    public void recycleBitmapCaches(){
        for (int del = 0; del < ls.size(); del++) {
        }
    }

    class ViewHolder{
        TextView hpName;
        TextView hpAbstract;
        TextView hpPrice;
        TextView hpDisPrice;
        ImageView hqPic;
    }
    private List<ImageView>ls = new ArrayList<ImageView>();
}
