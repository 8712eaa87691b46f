/*
 * Shows the pharmacies linked to one hospital, filtered by a name typed into the search box and
 * queried with the device's current coordinates, and opens a web page for buying a prescription
 * online when an enabled pharmacy is tapped. onCreate reads the hospital and hospitalFee objects
 * from the intent, binds the views, wires the listeners, then calls shopRequest. shopRequest is
 * the single loader: a text change, the search or enter key, pull-to-refresh and load-more all
 * call it. Its response replaces the adapter's whole list, and onAfter then ends the refresh state
 * and switches the empty-view text.
 */
package com.my.qukanbing.ui.shoppingmed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout.BGARefreshLayoutDelegate;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.bean.DingdianStoreBean;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.bean.HospitalFee;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.LOG;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.x5webview.WebTbsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GouChufangShopListActivity extends BasicActivity implements OnClickListener,
OnItemClickListener , BGARefreshLayoutDelegate{
	
	private ImageView back;
	private TextView titletext;
	ListView listview;
	YaofangAdapter adapter;
	private TextView righttext;
	
	EditText search;
	BGARefreshLayout mRefreshLayout;
	Hospital hospital;
	HospitalFee hospitalFee;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gouchufangshoplist);
		// Both extras must be present: shopRequest reads hospital at once, and onItemClick uses
		// both to build the pharmacy URL.
		hospital=(Hospital) getIntent().getSerializableExtra("hospital");
		hospitalFee=(HospitalFee) getIntent().getSerializableExtra("hospitalFee");
		// Views must be bound before initView attaches listeners and before shopRequest reads the
		// search field.
		findViewById();
		initView();
		// First load, sent while the search text is still empty.
		shopRequest();
	}
	
	public void findViewById() {
		titletext = (TextView) findViewById(R.id.titletext);
		back = (ImageView) findViewById(R.id.btn_back);
		listview=(ListView)findViewById(R.id.listview);
		righttext=(TextView)findViewById(R.id.righttext);
		search=(EditText)findViewById(R.id.search);
		mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
	}

	public void initView() {
		titletext.setText("选择药店");
		righttext.setText("地图");
		righttext.setOnClickListener(this);
		// The map label is hidden, and its click handler in onClick only closes the screen.
		righttext.setVisibility(View.INVISIBLE);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GouChufangShopListActivity.this.finish();
			}
		});
		search.addTextChangedListener(new TextChange());
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// 判断是否是搜索键或回车键
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// 隐藏软键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// The keyboard is hidden before the query is sent; shopRequest reads the
					// search field itself rather than taking the typed text as an argument.
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					String content = search.getText().toString();
					// 执行搜索
					shopRequest();
					// Returning true consumes the search or enter action so the editor's default
					// handling does not also run.
					return true;
				}
				return false;
			}
		});
		search.setFocusableInTouchMode(true);
		search.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		
		adapter=new YaofangAdapter(this);
		listview.setAdapter(adapter);
		mRefreshLayout.setDelegate(this);
		Utils.setBGAViewHolder(this, mRefreshLayout, true, false);
		listview.setOnItemClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.righttext:
			finish();
			break;

		default:
			break;
		}
	}




	/**
	 * Holds the rows shown in the list: setData replaces them, addData appends and clear empties.
	 * Each calls notifyDataSetChanged so the ListView redraws.
	 */
	class YaofangAdapter extends BaseAdapter {
		Context context;

		public YaofangAdapter(Context pContext) {
			this.context = pContext;
			this.mList = new ArrayList<>();
			mLayoutInflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		private List<DingdianStoreBean> mList;
		private LayoutInflater mLayoutInflater;

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public DingdianStoreBean getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the row position, not a store id.
			return position;
		}

		public void addData(List<DingdianStoreBean> ml) {
			mList.addAll(ml);
			notifyDataSetChanged();
		}

		public void clear() {
			mList.clear();
			notifyDataSetChanged();
		}

		public void setData(List<DingdianStoreBean> ml) {
			mList.clear();
			mList.addAll(ml);
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.item_gouyao, null);
				holder.list_ico = (ImageView) convertView.findViewById(R.id.list_ico);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.address = (TextView) convertView.findViewById(R.id.address);
				holder.distance = (TextView) convertView.findViewById(R.id.distance);
				holder.phone = (TextView) convertView.findViewById(R.id.phone);
				holder.iv_ding = (ImageView) convertView.findViewById(R.id.iv_ding);
				holder.iv_fu = (ImageView) convertView.findViewById(R.id.iv_fu);
				holder.iv_gou = (ImageView) convertView.findViewById(R.id.iv_gou);
				holder.iv_song = (ImageView) convertView.findViewById(R.id.iv_song);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Final so the phone click listener below can capture this row's store.
			final DingdianStoreBean item = getItem(position);
			// Rows are numbered from 1: position 0 with name "A" shows "1.A".
			holder.name.setText((position+1)+"."+item.getPharmName());
			holder.address.setText(item.getAddress());
			// The distance is multiplied by 1000 before formatting, so a value of 1.5 is passed to
			// getDistanceStr as 1500.0.
			holder.distance.setText(Utils.getDistanceStr(item.getDistance()*1000.0));
			// The logo path is relative and is prefixed with the sub-platform host. The else
			// branch resets the icon, because a recycled row would otherwise keep the previous
			// store's logo.
			if(!Utils.isNull(item.getLogoUrl())){
				try {
					ImageLoader.getInstance().displayImage(RequestParams.getSubPlatformIp() + item.getLogoUrl(), holder.list_ico,
							BaseApplication.options7);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				holder.list_ico.setImageResource(R.drawable.yaodian_default);
			}
			if(!Utils.isNull(item.getPhone1())){
				// The listener is attached only when a phone number exists; otherwise the view is
				// hidden, so a listener left from a recycled row cannot be tapped.
				holder.phone.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!Utils.isNull(item.getPhone1())){
							Utils.call(context, item.getPhone1());
						}else{
							Utils.showTipError("该药店暂无联系电话");
						}
					}
				});
				holder.phone.setVisibility(View.VISIBLE);
			}else{
				holder.phone.setVisibility(View.GONE);
			}
			
			String funlist=item.getFunlist();
			// Each badge is a separate substring test on funlist. For example "point,delivery"
			// shows iv_ding and iv_song and hides iv_fu.
			if(!Utils.isNull(funlist)&&funlist.contains("point")){
				holder.iv_ding.setVisibility(View.VISIBLE);
			}else{
				holder.iv_ding.setVisibility(View.GONE);
			}
			if(!Utils.isNull(funlist)&&funlist.contains("yibao")){
				holder.iv_fu.setVisibility(View.VISIBLE);
			}else{
				holder.iv_fu.setVisibility(View.GONE);
			}
			if(!Utils.isNull(funlist)&&funlist.contains("delivery")){
				holder.iv_song.setVisibility(View.VISIBLE);
			}else{
				holder.iv_song.setVisibility(View.GONE);
			}
			// The iv_gou badge appears only when isOpen is exactly "1", the same rule onItemClick
			// uses to allow opening the store.
			if(!Utils.isNull(item.getIsOpen())&&"1".equals(item.getIsOpen())){
				holder.iv_gou.setVisibility(View.VISIBLE);
			}else{
				holder.iv_gou.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			ImageView list_ico,iv_ding,iv_fu,iv_gou,iv_song;
			TextView name, address, distance,phone;
		}
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read back through the list's adapter and used only if it is a
		// DingdianStoreBean.
		Object obj=parent.getAdapter().getItem(position);
		if(obj!=null&&obj instanceof DingdianStoreBean){
			User user=UserUtils.getUser(this);
			DingdianStoreBean store=(DingdianStoreBean)obj;
			// A store whose isOpen is empty or not "1" only shows a tip, and no page is opened.
			if(Utils.isNull(store.getIsOpen())||!"1".equals(store.getIsOpen())){
				Utils.showTipError("本药店暂未开通网上购药功能");
				return;
			}
			Intent intent = new Intent();
			// Every query value goes through encodeParam, so characters such as & or = inside a
			// value cannot split the query string.
			String url = RequestParams.getMainplatformIp()+"yaodian/recipeLogin?u="+encodeParam(user.getUser().getMobileNo())+"&t="+
					encodeParam(user.getUser().getOpenid())+"&s="+encodeParam(store.getId())+"&uri="+encodeParam(store.getDirectUrl())+"&hospitalId="+encodeParam(hospital.getHospitalId())+"&hiFeeNo="+encodeParam(hospitalFee.getHiFeeNo())+"&localMedNos="+encodeParam(hospitalFee.getLocalMedNos());
			// 不记录带用户凭据的参数
			LOG.Long("药店URL："+RequestParams.getMainplatformIp()+"yaodian/recipeLogin?s="+store.getId());
			intent.putExtra("url", url);
			Utils.start_Activity(this, WebTbsActivity.class, intent);
		}
	}

	/**
	 * String.valueOf turns null into the text "null", so a missing field is sent as the word null
	 * rather than omitted.
	 */
	private static String encodeParam(Object value) {
		return Uri.encode(String.valueOf(value));
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// Pull-to-refresh runs the same query as every other trigger, and the result replaces the
		// list.
		shopRequest();
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// Load-more also re-runs the full query, and its result replaces the list rather than
		// appending. Returning true starts the load-more state, and onAfter calls Utils.endBGA
		// after the request.
		shopRequest();
		return true;
	}
	
	public void shopRequest(){
		// The location is taken from the application object, and its longitude and latitude are
		// sent with each query.
		BDLocation location=BaseApplication.getBaseApplication().getLocation();
		RequestParams params = new RequestParams(this, "getPharmacyByHospitalId");
		params.put("hospitalId", hospital.getHospitalId());
		params.put("chemistShopName", search.getText().toString());
		params.put("longitude", location.getLongitude());
		params.put("latitude", location.getLatitude());
		// The base URL comes from the system property qukanbing.mainUrl, with the given default
		// when it is unset. The request is tagged with this activity.
		OkGo.post(RequestParams.getCustomPlatformUrl(System.getProperty("qukanbing.mainUrl", "http://203.0.113.10:8081/mainweb/"))).tag(this).params(params.getParams()).execute(new RequestCallback() {
			@Override
			public void onBefore(BaseRequest request) {
			}

			@Override
			public void onSuccess(ResponseBean jsonBean) {
				super.onSuccess(jsonBean);
				// The response item is parsed as a JSON array of stores.
				List<DingdianStoreBean> objlist = new Gson().fromJson(jsonBean.getResponseItem(),
						new TypeToken<List<DingdianStoreBean>>() {}.getType());
				adapter.setData(objlist);
			}

			@Override
			public void onFail(ResponseBean jsonBean) {
				// The server message is shown with its error code in brackets, as in "msg(1001)".
				Utils.showTipError(jsonBean.getMsg()+"("+jsonBean.getErrorcode()+")");
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				// A transport-level error shows the cookie bar instead of a tip.
				showCookieBar(GouChufangShopListActivity.this);
			}

			@Override
			public void onAfter(String s, Exception e) {
				// onAfter runs after success, failure and error alike, so the spinner is always
				// hidden. The empty view reflects whatever the adapter holds at that point.
				Utils.endBGA(mRefreshLayout);
				findViewById(R.id.progressBar).setVisibility(View.GONE);
				if(adapter.getCount()>0){
					findViewById(R.id.text_emptyview).setVisibility(View.GONE);
				}else{
					findViewById(R.id.text_emptyview).setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Only onTextChanged acts; the other two callbacks are empty.
	 */
	class TextChange implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence search1, int start,
				int before, int count) {
			String search_value = search.getText().toString();
			// Each keystroke sends its own request, and each response replaces the list, so the
			// response that arrives last decides what is shown.
			shopRequest();
		}
	}
}
