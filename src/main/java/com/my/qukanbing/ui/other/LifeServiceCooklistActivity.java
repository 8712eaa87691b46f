/*
 * Shows a paged list of recipes for a category id from the launching Intent, and opens a detail
 * screen for a tapped row. onCreate reads the id extra, binds views, then initView wires the
 * listeners and sends one GET through ApiStoreSDK with the id, the current page and a row count of
 * 20. The success callback turns the reply's "tngou" array into a list of JSONObjects, creating
 * the adapter on the first reply and appending on later ones. Each row shows name, food and an
 * image loaded by Universal Image Loader; a tap passes the row's JSON text as the "data" extra.
 */
package com.my.qukanbing.ui.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.apistore.sdk.ApiCallBack;
import com.baidu.apistore.sdk.ApiStoreSDK;
import com.baidu.apistore.sdk.network.Parameters;
import com.my.qukanbing.R;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LifeServiceCooklistActivity extends BasicActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView titletext;
	private ImageView btn_back;
	private ListView yaofanglist;
	private YaofangAdapter adapter;
	/**
	 * Page sent with each request; it starts at 1 and only advances after a reply carrying at
	 * least 20 rows.
	 */
	private int page=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lifeservice_yaofang);

		// getData must run before initView, because initView passes id straight into the request.
		getData();
		findViewById();
		initView();
	}

	protected void findViewById() {
		titletext = (TextView) findViewById(R.id.titletext);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		yaofanglist = (ListView) findViewById(R.id.yaofanglist);
	}
	/**
	 * Starts as an empty string until getData overwrites it; it becomes null if the Intent has no
	 * "id" extra.
	 */
	private String id="";
	private void getData() {
		id = getIntent().getStringExtra("id");
	}

	protected void initView() {
		titletext.setText("菜谱列表");
		btn_back.setOnClickListener(this);
		yaofanglist.setOnItemClickListener(this);
		// The view with id empty stays visible while the list has no adapter or zero rows, such as
		// before the first reply arrives.
		yaofanglist.setEmptyView(findViewById(R.id.empty));
		apiTest(id);
	}
	private void apiTest(String id) {
		// Paired with hideLoading in onComplete.
		showLoading("");
		Parameters para = new Parameters();
		para.put("id", id);
		para.put("page", String.valueOf(page));
		para.put("rows", "20");
		ApiStoreSDK.execute(System.getProperty("apistore.url", "http://apis.baidu.com/") + "tngou/cook/list",
				"GET", para, new ApiCallBack() {

					@Override
					public void onSuccess(int status, String responseString) {
						try {
							JSONObject maindata=new JSONObject(responseString);
							// getJSONArray throws if "tngou" is missing, which sends control to
							// the catch that shows the raw response.
							JSONArray  jsonArray=maindata.getJSONArray("tngou");
							List<JSONObject> list=new ArrayList<JSONObject>();
							for(int i=0;i<jsonArray.length();i++){
								JSONObject temp=jsonArray.getJSONObject(i);
								list.add(temp);
							}
							// The first reply wraps its own list in a new adapter; later replies
							// append to it, so rows accumulate across pages.
							if(adapter==null){
								adapter = new YaofangAdapter(LifeServiceCooklistActivity.this, list);
								yaofanglist.setAdapter(adapter);
							}else{
								adapter.addData(list);
							}
							// a full page means more results may follow
							if(list.size()>=20){
								page++;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Utils.showTipError("数据异常："+responseString);
						}
					}

					@Override
					public void onComplete() {
						hideLoading();
					}

					@Override
					public void onError(int status, String responseString,
							Exception e) {
						try {
							// A body that parses as JSON and has a retMsg key is shown raw; any
							// other body, including non-JSON text, gives the generic network error
							// tip.
							JSONObject json =new JSONObject(responseString);
							String retMsg=json.getString("retMsg");
							Utils.showTipError(responseString);
						} catch (JSONException e1) {
							e1.printStackTrace();
							Utils.showTipError("网络错误");
						}
					}
				});

	}
	
	/**
	 * Builds the message followed by one stack frame per line, and returns an empty string for
	 * null.
	 */
	String getStackTrace(Throwable e) {
		if (e == null)
			return "";
		StringBuilder builder = new StringBuilder();
		builder.append(e.getMessage()).append("\n");
		for (int i = 0; i < e.getStackTrace().length; i++)
			builder.append(e.getStackTrace()[i]).append("\n");
		return builder.toString();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object obj = parent.getAdapter().getItem(position);
		// Items come from YaofangAdapter.getItem; the instanceof test also rejects null.
		if (obj != null && obj instanceof JSONObject) {
			JSONObject json = (JSONObject) obj;
			Intent intent = new Intent(this,
					LifeServiceCookDetailActivity.class);
			// Sends the row as serialized JSON text, so the detail screen gets every field the
			// list reply carried.
			intent.putExtra("data", json.toString());
			startActivity(intent);
		}

	}
	
	/**
	 * Keeps the list it is given by reference, and addData appends into that same list.
	 */
	class YaofangAdapter extends BaseAdapter {

		private List<JSONObject> mList;

		private LayoutInflater mLayoutInflater;

		public YaofangAdapter(Context pContext, List<JSONObject> pList) {
			mList = pList;
			mLayoutInflater = (LayoutInflater) pContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Images are cached on disk but not in memory, decoded as RGB_565, and show the
			// loadpic drawable while loading, on failure and for an empty URI.
			options = new DisplayImageOptions.Builder()
					.cacheInMemory(false).cacheOnDisc(true).showImageForEmptyUri(R.drawable.loadpic)
					.showImageOnFail(R.drawable.loadpic).showStubImage(R.drawable.loadpic).bitmapConfig(Bitmap.Config.RGB_565).build();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public JSONObject getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public void addData(List<JSONObject> ml){
			this.mList.addAll(ml);
			// Makes the ListView call getCount again and redraw after the append.
			this.notifyDataSetChanged();
		}
		ImageLoader imageLoader=ImageLoader.getInstance();
		DisplayImageOptions options;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder=null;
			// Recycled rows reuse the ViewHolder kept in the tag, which skips inflation and child
			// lookups.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.item_yaofang, null);
				viewHolder.list_ico = (ImageView) convertView.findViewById(R.id.list_ico);
				viewHolder.name=(TextView)convertView.findViewById(R.id.name);
				viewHolder.address=(TextView)convertView.findViewById(R.id.address);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}

			JSONObject item = getItem(position);
			// A field is set only when present and non-null, so a recycled row keeps its earlier
			// text for a missing field.
			if(!item.isNull("name")){
				try {
					viewHolder.name.setText(item.getString("name"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if(!item.isNull("food")){
				try {
					viewHolder.address.setText(item.getString("food"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if(!item.isNull("img")){
				// The image host can be replaced through the tngou.imageUrl system property.
				try {
					// "img" holds a path relative to the image host
					imageLoader.displayImage(System.getProperty("tngou.imageUrl", "http://tnfs.tngou.net/image")+item.getString("img"), viewHolder.list_ico, options);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return convertView;
		}
		/**
		 * Holds the three child views of one item_yaofang row.
		 */
		class ViewHolder{
			ImageView list_ico;
			TextView name;
			TextView address;
		}

	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
