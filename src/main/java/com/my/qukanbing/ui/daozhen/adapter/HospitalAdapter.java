/*
 * Adapts a list of Hospital beans into list rows showing name, level, address, distance, an
 * open/closed marker and a photo. Callers swap or extend the data through setData, addData and
 * clearData, and Android then calls getView once per visible row. getView reuses row views through
 * a ViewHolder kept in each view's tag, so the findViewById lookups happen only when a row is
 * first inflated. Photos are fetched through the shared universal-image-loader instance using the
 * sub-platform address from RequestParams as the URL prefix.
 */
package com.my.qukanbing.ui.daozhen.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HospitalAdapter extends ArrayAdapter<Hospital> {

	private LayoutInflater mLayoutInflater;
	/**
	 * Disk-only caching with RGB_565 decoding, which uses 2 bytes per pixel instead of 4. The
	 * loadpic drawable covers empty URIs, failed loads and the in-progress state.
	 */
	DisplayImageOptions options;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

	public HospitalAdapter(Context context, List<Hospital> ddlist) {
		// ArrayAdapter keeps the given list as its backing store, so the clear and addAll calls
		// below change the caller's list too.
		super(context, 0, ddlist);
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		options = new DisplayImageOptions.Builder()
		.cacheInMemory(false)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片解码类型
		.showImageForEmptyUri(R.drawable.loadpic) // 默认图片
		.showImageOnFail(R.drawable.loadpic) // 加载失败图片
		.showStubImage(R.drawable.loadpic) // 载入过程中的图片
		.build();
		
	}

	public HospitalAdapter(Context context) {
		this(context, new ArrayList<Hospital>());
	}

	/**
	 * Replaces all rows; setData(null) only empties the adapter because addData ignores null.
	 */
	public void setData(List<Hospital> list) {
		clear();
		addData(list);
	}

	public void addData(List<Hospital> list) {
		if (list != null) {
			addAll(list);
		}
	}

	public void clearData() {
		clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_find_yy, null);
			viewHolder.item_name_yy = (TextView) convertView
					.findViewById(R.id.item_name_yy);
			viewHolder.text_msg_yy = (TextView) convertView
					.findViewById(R.id.text_msg_yy);
			viewHolder.text_msg2_yy = (TextView) convertView
					.findViewById(R.id.text_msg2_yy);
			viewHolder.item_imageview_yy = (ImageView) convertView
					.findViewById(R.id.item_imageview_yy);
			viewHolder.distance = (TextView) convertView
					.findViewById(R.id.distance);
			viewHolder.alive = (TextView) convertView.findViewById(R.id.alive);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Hospital ddbean = getItem(position);
		
		if (ddbean != null) {
			viewHolder.item_name_yy.setText(ddbean.getName());
			viewHolder.text_msg_yy.setText(ddbean.getLevel()+"医院");
			viewHolder.text_msg2_yy.setText(ddbean.getAddress());
			
			// Status 1 hides the marker with INVISIBLE rather than GONE, so the row keeps its
			// layout width.
			viewHolder.alive
					.setVisibility(1 == ddbean.getStatus() ? View.INVISIBLE
							: View.VISIBLE);
			
		}
		// Distance is shown as a plain number with "km" appended, e.g. 2.5 becomes "2.5km".
		viewHolder.distance.setText(ddbean.getDistance()+"km");
		//获得图片
		if(!Utils.isNull(ddbean.getPhotoUrl())){
			// The URL is the sub-platform address plus the relative photo path. The else branch
			// must always set an image so that a recycled row does not keep the previous
			// hospital's photo.
			ImageLoader.getInstance().displayImage(RequestParams.getSubPlatformIp()+ddbean.getPhotoUrl(), viewHolder.item_imageview_yy);
		}else{
			viewHolder.item_imageview_yy.setImageResource(R.drawable.no_hospital);
		}
		
		return convertView;
	}

	class ViewHolder {
		TextView item_name_yy;
		TextView text_msg_yy;
		TextView text_msg2_yy;
		ImageView item_imageview_yy;
		TextView distance;
		TextView alive;

	}
	
	/**
	 * gps坐标转换为百度坐标
	 * @param sourceLatLng
	 * @return 转换后的百度坐标
	 */
	private LatLng convert(LatLng sourceLatLng) {
		// The converter must be told the source type and given the point before convert() is
		// called.
		CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordinateConverter.CoordType.GPS);
		converter.coord(sourceLatLng);
		return converter.convert();
	} 
}
