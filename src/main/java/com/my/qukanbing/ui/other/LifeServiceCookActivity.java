/*
 * Lists recipe categories fetched from a remote web API and opens a recipe list for the chosen
 * one. initView sets up an adapter over an empty list and then starts the request. The success
 * callback reads the array under key tngou and appends its objects to the adapter, which refreshes
 * the list. Tapping a row passes that category's id to LifeServiceCooklistActivity. A request
 * error is shown as a tip that holds the exception message and stack trace.
 */
package com.my.qukanbing.ui.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class LifeServiceCookActivity extends BasicActivity implements OnClickListener, OnItemClickListener{
	private ListView classifylist;
	private ClassifyAdapter adapter;

	private TextView titletext;
	private ImageView btn_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lifeservice_cook);

		findViewById();
		initView();
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	protected void findViewById() {
		titletext = (TextView) findViewById(R.id.titletext);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		classifylist = (ListView) findViewById(R.id.classifylist);
		
	}

	protected void initView() {
		titletext.setText("食谱分类");
		btn_back.setOnClickListener(this);
		classifylist.setOnItemClickListener(this);
		// The empty view is shown while the adapter has no rows, including the time before the
		// response arrives.
		classifylist.setEmptyView(findViewById(R.id.empty));
		List<JSONObject> list = new ArrayList<JSONObject>();
		adapter = new ClassifyAdapter(this, list);
		classifylist.setAdapter(adapter);
		apiTest();
	}

	/**
	 * 通过百度 API Store 获取食谱分类
	 */
	private void apiTest() {
		// onComplete hides this indicator.
		showLoading("");
		Parameters para = new Parameters();
		// The base address can be overridden by the apistore.url system property; the path selects
		// the category endpoint, and no parameters are sent.
		ApiStoreSDK.execute(System.getProperty("apistore.url", "http://apis.baidu.com/") + "tngou/cook/classify",
				"GET",
				para, 
				new ApiCallBack() {

					@Override
					public void onSuccess(int status, String responseString) {
						try {
							JSONObject json = new JSONObject(responseString);
							// Items are appended only after the whole array is read, so a
							// JSONException at any step leaves the adapter unchanged.
							List<JSONObject> list = new ArrayList<JSONObject>();
							JSONArray ja = json.getJSONArray("tngou");
							for (int i = 0; i < ja.length(); i++) {
								list.add(ja.getJSONObject(i));
							}
							adapter.addData(list);
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onComplete() {
						hideLoading();
					}

					@Override
					public void onError(int status, String responseString, Exception e) {
						Utils.showTipError(getStackTrace(e));
					}
				});
	}

	/**
	 * Builds the exception message followed by one line per stack frame; a null exception gives an
	 * empty string.
	 */
	String getStackTrace(Throwable e) {
		if (e == null)
			return "";
		StringBuilder str = new StringBuilder();
		str.append(e.getMessage() + "\n");
		for (int i = 0; i < e.getStackTrace().length; i++) {
			str.append(e.getStackTrace()[i] + "\n");
		}
		return str.toString();
	}

	class ClassifyAdapter extends BaseAdapter {
		ImageLoader imageLoader;
		DisplayImageOptions options;

		private LayoutInflater mLayoutInflater;
		private List<JSONObject> mList;

		/**
		 * The adapter keeps the passed list itself, so addData also changes the caller's list.
		 */
		public ClassifyAdapter(Context pContext, List<JSONObject> pList) {
			imageLoader = ImageLoader.getInstance();
			mList = pList;
			mLayoutInflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			options = new DisplayImageOptions.Builder()
					.cacheInMemory(false)
					.cacheOnDisc(true)
					.showImageForEmptyUri(R.drawable.loadpic)
					.showImageOnFail(R.drawable.loadpic)
					.showStubImage(R.drawable.loadpic)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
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
		
		/**
		 * Appends rather than replaces, so each call adds its rows after the existing ones,
		 * duplicates included.
		 */
		public void addData(List<JSONObject> ml){
			mList.addAll(ml);
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Rows are recycled: a holder is created only for a new view and read back from the
			// view's tag otherwise.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.item_daozhen, null);
				viewHolder.daozhen = (TextView) convertView.findViewById(R.id.daozhen);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			JSONObject item = getItem(position);
			
			// When name is absent or JSON null, setText is skipped and the row keeps whatever text
			// it already had.
			if (!item.isNull("name")) {
				try {
					viewHolder.daozhen.setText(item.getString("name"));
				} catch (JSONException e) {
					e.printStackTrace();
					Utils.showTipError("网络错误");
				}
			}
			
			return convertView;
		}

		class ViewHolder {
			TextView daozhen;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is read back through the adapter; a missing or null id is sent as an empty
		// string extra.
		Object obj = parent.getAdapter().getItem(position);
		if(obj != null && obj instanceof JSONObject){
			JSONObject o = (JSONObject) obj;
			Intent intent = new Intent(this, LifeServiceCooklistActivity.class);
			try {
				intent.putExtra("id", o.isNull("id") ? "" : o.getString("id"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			startActivity(intent);
		}
	}
	
}
